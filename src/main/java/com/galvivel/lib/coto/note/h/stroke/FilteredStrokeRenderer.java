/*
 * Adds two exclusion lists to the stroke renderer, one of stroke uuids and one of group rectangle
 * uuids, so that matching items are left out when the base renderer draws. Both draw hooks check
 * their list under one shared lock and then delegate to the base drawing. The add and clear
 * methods change the lists under the same lock, so a check never sees a list halfway through a
 * change.
 */
package com.galvivel.lib.coto.note.h.stroke;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import com.galvivel.lib.coto.note.model.BoundedItem;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.editor.EditorSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A stroke renderer which checks whether individual items are excluded from being drawn.
 */
public final class FilteredStrokeRenderer extends AbstractStrokeRenderer {
    /**
     * Matched against PointedStroke.getUuid(), not against the points uuid that keys the path
     * cache.
     */
    private final List<String> excludedStrokeKeys;
    private final List<String> excludedRectKeys;
    private final Object lock;

    public FilteredStrokeRenderer(EditorSession host, ExecutorService executor) {
        super(host, executor);
        this.lock = new Object();
        this.excludedStrokeKeys = new ArrayList<String>();
        this.excludedRectKeys = new ArrayList<String>();
    }

    @Override
    protected final void drawGroupBorder(Canvas canvas, BoundedItem rect, Path path, Matrix combinedMatrix, float scale) {
        boolean exempt;
        synchronized (lock) {
            // An empty list skips the contains lookup. The lock is released between this check and
            // the lookup, so a key added after this point takes effect on the next draw.
            exempt = excludedRectKeys.size() == 0;
        }
        if (exempt) {
            super.drawGroupBorder(canvas, rect, path, combinedMatrix, scale);
        } else {
            boolean isExcluded;
            synchronized (lock) {
                // Duplicate keys are kept; contains matches as long as one copy remains.
                isExcluded = excludedRectKeys.contains(rect.getUuid());
            }
            if (!isExcluded) {
                super.drawGroupBorder(canvas, rect, path, combinedMatrix, scale);
            }
        }
    }

    @Override

    protected final void drawColoredPath(Canvas canvas, PointedStroke stroke, Path path, Matrix matrix, float scale) {
        boolean exempt;
        synchronized (lock) {
            exempt = excludedStrokeKeys.size() == 0;
        }
        if (exempt) {
            super.drawColoredPath(canvas, stroke, path, matrix, scale);
        } else {
            boolean isExcluded;
            synchronized (lock) {
                isExcluded = excludedStrokeKeys.contains(stroke.getUuid());
            }
            if (!isExcluded) {
                super.drawColoredPath(canvas, stroke, path, matrix, scale);
            }
        }
    }

    @Override
    public final void addExcludedRectKey(String uuid) {
        synchronized (lock) {
            excludedRectKeys.add(uuid);
        }
    }

    @Override
    public final void addExcludedStrokeKeys(List<String> strokeKeys) {
        // Keys are appended within one lock hold, so a draw sees either none of this batch or all
        // of it.
        synchronized (lock) {
            for (String key : strokeKeys) {
                excludedStrokeKeys.add(key);
            }
        }
    }

    @Override
    public final void clearExcludedStrokeKeys() {
        // After clearing, every stroke is drawn again on the next pass.
        synchronized (lock) {
            excludedStrokeKeys.clear();
        }
    }

    @Override
    public final void clearExcludedRectKeys() {
        synchronized (lock) {
            excludedRectKeys.clear();
        }
    }
}
