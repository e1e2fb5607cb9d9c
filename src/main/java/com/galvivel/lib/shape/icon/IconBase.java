/*
 * Base for icons that build their Path list once from bounds and margins and return that cached
 * list afterwards.
 */
package com.galvivel.lib.shape.icon;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

public abstract class IconBase {
    public RectF bounds;
    /**
     * Five units on every side unless replaced.
     */
    public Margins margins = new Margins(5);

    public final List<Path> getPaths() {
        // Built on first call only. Setting cachedPaths to null makes the next call rebuild with
        // the current bounds and margins.
        if (this.cachedPaths == null) {
            this.cachedPaths = createPaths();
        }
        return this.cachedPaths;
    }

    protected abstract List<Path> createPaths();

    public List<Path> cachedPaths;
}
