/*
 * Base for icons that build a Path on demand and cache it. Setting bounds or insets clears the
 * cache, so the next getPath rebuilds from the current values.
 */
package com.galvivel.lib.svgicon;

import android.graphics.Path;
import android.graphics.RectF;

public abstract class PathIcon {
    private Path cachedPath;
    private Insets insets = new Insets();
    /**
     * Package-visible so subclasses such as SvgIcon can read it in createPath; it stays null until
     * setBounds is called.
     */
    RectF bounds;

    PathIcon() {
    }
    
    abstract Path createPath();
    
    public final void setBounds(final RectF rectF){
        this.bounds = rectF;
        cachedPath = null;
    }
    public final void setInsets(final Insets insets){
        this.insets = insets;
        cachedPath = null;
    }
    public final Path getPath(){
        if ( null == cachedPath ){
            cachedPath = createPath();
        }
        return cachedPath;
    }
}
