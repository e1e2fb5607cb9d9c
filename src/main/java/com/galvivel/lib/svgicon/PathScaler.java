package com.galvivel.lib.svgicon;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;

public final class PathScaler {

    private static Matrix matrix = new Matrix();

    // Maps a path drawn on a 24x24 grid into the given rect.
    public static Path scalePathToRect(final Path path, final Rect rect) {
        int w = rect.width();
        int h = rect.height();
        matrix.reset();
        // Scaling happens before translating so the offset is not scaled; a 48x48 rect maps grid x
        // 12 to rect.left + 24.
        matrix.postScale(w / 24f, h / 24f);
        matrix.postTranslate(rect.left, rect.top);

        Path path_ = new Path(path);
        path_.transform(matrix);

        return path_;
    }
}
