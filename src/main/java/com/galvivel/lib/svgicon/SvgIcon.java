/*
 * Parses an SVG path string once, in the constructor, into an Android Path in 24-unit grid
 * coordinates. Each command goes by its letter to an SvgPathParser dispatcher paired with a
 * handler. The dispatchers share the current point through two FloatRefs, and the handlers see the
 * previous command through an ObjectRef. createPath scales the stored path into the
 * integer-truncated bounds from PathIcon. A letter with no case adds nothing to the path but still
 * becomes the previous command.
 */
package com.galvivel.lib.svgicon;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public abstract class SvgIcon extends PathIcon {
    private final Path path;

    SvgIcon(final String svgCmds) {
        super();
        new SvgPathParser();
        // Rejects a null command string before any parsing starts.
        Intrinsics.checkParameterIsNotNull(svgCmds, "svgCmds");

        Path path_ = new Path();

        // The current point starts at (0,0) and is shared by all three dispatchers, so an update
        // made by one is visible to the others.
        final Ref.FloatRef curX_ = new Ref.FloatRef();
        curX_.element = 0;
        final Ref.FloatRef curY_ = new Ref.FloatRef();
        curY_.element = 0;

        Function2 lineHandlers = (Function2) (new SvgPathParser.LineDispatcher(curX_, curY_));
        Function2 quadHandlers = (Function2) (new SvgPathParser.QuadDispatcher(curX_, curY_));
        Function2 cubicHandlers = (Function2) (new SvgPathParser.CubicDispatcher(curX_, curY_));

        // Holds the previously handled command.
        Ref.ObjectRef prev = new Ref.ObjectRef<SvgPathParser.Command>();
        // Null means nothing has been handled yet, which decides which handler a leading S or s
        // gets.
        prev.element = null;

        // Upper and lower case of a letter share a handler, which receives the command carrying
        // its own type.
        for (SvgPathParser.Command what_ : SvgPathParser.parse(svgCmds)) {
            switch (what_.type) {
                case 'M': {
                    lineHandlers.invoke(what_, new SvgPathParser.MoveToHandler(lineHandlers, path_,
                            cubicHandlers, prev, quadHandlers));
                    break;
                }
                case 'm': {
                    lineHandlers.invoke(what_, new SvgPathParser.MoveToHandler(lineHandlers, path_,
                            cubicHandlers, prev, quadHandlers));
                    break;
                }
                case 'l':
                case 'L':
                case 'h':
                case 'H':
                case 'v':
                case 'V': {
                    lineHandlers.invoke(what_, new SvgPathParser.LineToHandler(lineHandlers, path_,
                            cubicHandlers, prev, quadHandlers));
                    break;
                }
                case 'c':
                case 'C': {
                    cubicHandlers.invoke(what_, new SvgPathParser.CubicToHandler(lineHandlers, path_,
                            cubicHandlers, prev, quadHandlers));
                    break;
                }
                case 's':
                case 'S': {
                    Lambda handler_;
                    // A smooth curve with an earlier command uses SmoothCurveHandler; when S is
                    // the very first command, FirstSmoothCurveHandler is used.
                    if (null != prev.element) {
                        handler_ = new SvgPathParser.SmoothCurveHandler(lineHandlers, path_,
                                cubicHandlers, prev, quadHandlers);
                    } else {
                        handler_ = new SvgPathParser.FirstSmoothCurveHandler(lineHandlers, path_,
                                cubicHandlers, prev, quadHandlers);
                    }
                    quadHandlers.invoke(what_, handler_);
                    break;
                }
                case 'q':
                case 'Q': {
                    quadHandlers.invoke(what_, new SvgPathParser.QuadToHandler(lineHandlers, path_,
                            cubicHandlers, prev, quadHandlers));
                    break;
                }
                case 'z':
                case 'Z': {
                    // Closing only ends the current subpath; the shared current point FloatRefs
                    // are left as they were.
                    path_.close();
                    break;
                }
            }
            // Updated after every command, including z and unmatched letters.
            prev.element = what_;
        }

        this.path = path_;
    }

    @Override
    protected final Path createPath() {
        RectF bounds_ = bounds;
        if (null == bounds_) {
            return new Path();
        }
        // Casting truncates toward zero, so bounds (0.5, 0.5, 24.9, 24.9) become Rect(0, 0, 24,
        // 24), giving a scale of exactly 1.
        Rect rect = new Rect((int) bounds_.left, (int) bounds_.top,
                (int) bounds_.right, (int) bounds_.bottom);
        // The scaler transforms a copy, so the parsed path stays in grid units and can be rescaled
        // whenever the bounds change.
        return PathScaler.scalePathToRect(path, rect);
    }
}
