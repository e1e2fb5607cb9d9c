package com.galvivel.lib.svgicon;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The SVG string is parsed once at construction; each createPath scales a copy of that parsed path
 * to the current bounds.
 */
public abstract class SvgIcon extends PathIcon {
    private final Path path;

    SvgIcon(final String svgCmds) {
        super();
        new SvgPathParser();
        a.c.b.a_2.b(svgCmds, "svgCmds");

        Path path_ = new Path();

        // The current point starts at (0,0), and the same holders go to all three dispatchers, so
        // they share it.
        final a.c.b.c.a_2 curX_ = new a.c.b.c.a_2();
        curX_.a = 0;
        final a.c.b.c.a_2 curY_ = new a.c.b.c.a_2();
        curY_.a = 0;

        a.c.a.b lineHandlers = (a.c.a.b) (new SvgPathParser.LineDispatcher(curX_, curY_));
        a.c.a.b quadHandlers = (a.c.a.b) (new SvgPathParser.QuadDispatcher(curX_, curY_));
        a.c.a.b cubicHandlers = (a.c.a.b) (new SvgPathParser.CubicDispatcher(curX_, curY_));

        // Holds the previously handled command.
        a.c.b.c.b prev = new a.c.b.c.b<SvgPathParser.Command>();
        prev.a = null;

        // Moves and straight segments go through lineHandlers, cubics through cubicHandlers, and
        // quadratic and smooth curves through quadHandlers.
        for (SvgPathParser.Command what_ : SvgPathParser.parse(svgCmds)) {
            switch (what_.type) {
                case 'M': {
                    lineHandlers.a(what_, new SvgPathParser.MoveToHandler(lineHandlers, path_,
                            cubicHandlers, prev, quadHandlers));
                    break;
                }
                case 'm': {
                    lineHandlers.a(what_, new SvgPathParser.MoveToHandler(lineHandlers, path_,
                            cubicHandlers, prev, quadHandlers));
                    break;
                }
                case 'l':
                case 'L':
                case 'h':
                case 'H':
                case 'v':
                case 'V': {
                    lineHandlers.a(what_, new SvgPathParser.LineToHandler(lineHandlers, path_,
                            cubicHandlers, prev, quadHandlers));
                    break;
                }
                case 'c':
                case 'C': {
                    cubicHandlers.a(what_, new SvgPathParser.CubicToHandler(lineHandlers, path_,
                            cubicHandlers, prev, quadHandlers));
                    break;
                }
                case 's':
                case 'S': {
                    a.c.b.b handler_;
                    // An S with no preceding command gets its own handler, because there is no
                    // earlier control point to reflect.
                    if (null != prev.a) {
                        handler_ = new SvgPathParser.SmoothCurveHandler(lineHandlers, path_,
                                cubicHandlers, prev, quadHandlers);
                    } else {
                        handler_ = new SvgPathParser.FirstSmoothCurveHandler(lineHandlers, path_,
                                cubicHandlers, prev, quadHandlers);
                    }
                    quadHandlers.a(what_, handler_);
                    break;
                }
                case 'q':
                case 'Q': {
                    quadHandlers.a(what_, new SvgPathParser.QuadToHandler(lineHandlers, path_,
                            cubicHandlers, prev, quadHandlers));
                    break;
                }
                // Close ends the subpath directly without going through any dispatcher.
                case 'z':
                case 'Z': {
                    path_.close();
                    break;
                }
            }
            // Updated after every command, including z and unlisted letters, so the next S sees
            // the command just before it.
            prev.a = what_;
        }

        this.path = path_;
    }

    @Override
    protected final Path createPath() {
        RectF bounds_ = bounds;
        // With no bounds an empty path is returned, and it stays cached until setBounds or
        // setInsets runs.
        if (null == bounds_) {
            return new Path();
        }
        // Bounds are truncated to ints, so a left of 10.7 becomes 10.
        Rect rect = new Rect((int) bounds_.left, (int) bounds_.top,
                (int) bounds_.right, (int) bounds_.bottom);
        return PathScaler.scalePathToRect(path, rect);
    }
}
