/*
 * Turns an SVG path-data string into a list of commands, each a letter with its numbers, and
 * replays them onto an android Path. Two float references hold the current point and are shared by
 * the dispatchers. Each dispatcher splits a command's numbers into segment groups, makes them
 * absolute, calls a handler with the control points and the end point, and only then moves the
 * current point to that end. The handlers draw into the path. The smooth-curve handlers read the
 * current point through the quad dispatcher's references and the previous command from a shared
 * reference, so they rely on that call order.
 */
package com.galvivel.lib.svgicon;

import android.graphics.Path;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads SVG path data. The dispatchers resolve relative coordinates and the h and v shorthands
 * against the shared current point, hand absolute points to a handler, and then move the current
 * point; the handlers add the segments to the path.
 */
final class SvgPathParser {

    /**
     * Group 1 is one command letter. Group 2 is a number with an optional sign, fraction and
     * exponent. Anything else, such as spaces and commas, is skipped by find. For example
     * "M10-5.5.5" gives M, 10, -5.5 and .5, because a second dot starts a new number.
     */
    private static final Pattern TOKEN =
            Pattern.compile("([A-Za-z])|([-+]?(?:\\d*\\.\\d+|\\d+\\.?)(?:[eE][-+]?\\d+)?)");

    static final class Command {
        final char type;
        final float[] values;
        /**
         * The absolute points of the last segment, end point last, once it has been dispatched.
         */
        float[] points;

        Command(final char type, final float[] values) {
            this.type = type;
            this.values = values;
        }
    }

    /**
     * Each letter starts a command that takes the numbers after it, whether separated by spaces,
     * commas or signs.
     */
    static List<Command> parse(final String svgCmds) {
        final List<Command> commands = new ArrayList<Command>();
        final Matcher m = TOKEN.matcher(svgCmds);
        char type = 0;
        // Numbers collect here until the next letter closes the command. Numbers before the first
        // letter are dropped, because this list is replaced when that letter arrives. A letter
        // with no numbers, such as Z, still becomes a command with an empty array, and an empty
        // string gives an empty list.
        List<Float> values = new ArrayList<Float>();
        while (m.find()) {
            if (m.group(1) != null) {
                if (type != 0) {
                    commands.add(toCommand(type, values));
                }
                type = m.group(1).charAt(0);
                values = new ArrayList<Float>();
            } else {
                values.add(Float.parseFloat(m.group(2)));
            }
        }
        // The last command has no letter after it to close it, so it is added here.
        if (type != 0) {
            commands.add(toCommand(type, values));
        }
        return commands;
    }

    private static Command toCommand(final char type, final List<Float> values) {
        // Unboxes into an array sized exactly to the numbers read, so the dispatchers can use
        // values.length as the count.
        final float[] v = new float[values.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = values.get(i);
        }
        return new Command(type, v);
    }

    /**
     * Resolves each group of numbers to absolute x,y pairs; a lower-case command is relative to
     * the current point.
     */
    abstract static class Dispatcher implements Function2<Object, Object, Object> {
        final Ref.FloatRef x;
        final Ref.FloatRef y;
        /**
         * The number of values in one segment: 2 for a move or line, 4 for a quadratic, 6 for a
         * cubic.
         */
        private final int size;

        Dispatcher(final Ref.FloatRef x, final Ref.FloatRef y, final int size) {
            this.x = x;
            this.y = y;
            this.size = size;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final Object invoke(final Object what, final Object handler) {
            final Command c = (Command) what;
            final Function2<float[], float[], Object> h = (Function2<float[], float[], Object>) handler;
            final boolean relative = Character.isLowerCase(c.type);
            // H and V take one number per segment, whatever the dispatcher size. The loop stops
            // when fewer numbers than a full group remain, so "L 1 2 3" draws one line and drops
            // the 3.
            final int step = "HhVv".indexOf(c.type) >= 0 ? 1 : size;
            for (int i = 0; i + step <= c.values.length; i += step) {
                // The offset is read again for each group, so "l 10 0 10 0" from (0,0) ends first
                // at (10,0) and then at (20,0).
                final float dx = relative ? x.element : 0f;
                final float dy = relative ? y.element : 0f;
                // At least two slots, so H and V, which read one number, still produce an x,y end
                // point.
                final float[] pts = new float[Math.max(step, 2)];
                // H keeps the current y and V keeps the current x. For example, h 5 at (3,4) ends
                // at (8,4).
                if (c.type == 'H' || c.type == 'h') {
                    pts[0] = c.values[i] + dx;
                    pts[1] = y.element;
                } else if (c.type == 'V' || c.type == 'v') {
                    pts[0] = x.element;
                    pts[1] = c.values[i] + dy;
                } else {
                    for (int k = 0; k < step; k += 2) {
                        pts[k] = c.values[i + k] + dx;
                        pts[k + 1] = c.values[i + k + 1] + dy;
                    }
                }
                // Everything before the last pair is a control point: none for moves and lines,
                // one pair for a quadratic and two pairs for a cubic.
                final float[] controls = new float[pts.length - 2];
                System.arraycopy(pts, 0, controls, 0, controls.length);
                // Kept on the command, and overwritten by each group, so that a later smooth curve
                // can reflect this command's last second control point.
                c.points = pts;
                // The handler runs before the current point moves, so the x and y references still
                // hold the segment's start while it draws.
                h.invoke(controls, new float[] {pts[pts.length - 2], pts[pts.length - 1]});
                x.element = pts[pts.length - 2];
                y.element = pts[pts.length - 1];
            }
            return null;
        }
    }

    static final class LineDispatcher extends Dispatcher {
        LineDispatcher(final Ref.FloatRef x, final Ref.FloatRef y) {
            super(x, y, 2);
        }
    }

    static final class QuadDispatcher extends Dispatcher {
        QuadDispatcher(final Ref.FloatRef x, final Ref.FloatRef y) {
            super(x, y, 4);
        }
    }

    static final class CubicDispatcher extends Dispatcher {
        CubicDispatcher(final Ref.FloatRef x, final Ref.FloatRef y) {
            super(x, y, 6);
        }
    }

    /**
     * Adds one segment, given its absolute control points and end point, to the path.
     */
    abstract static class Handler extends Lambda<Object> implements Function2<float[], float[], Object> {
        final Path path;
        final Ref.ObjectRef<Command> prev;
        final Dispatcher quadHandlers;

        @SuppressWarnings("unchecked")
        Handler(final Function2 lineHandlers, final Path path, final Function2 cubicHandlers,
                final Ref.ObjectRef prev, final Function2 quadHandlers) {
            // The arity of 2 matches invoke(controls, end).
            super(2);
            this.path = path;
            this.prev = prev;
            // Must be a Dispatcher. Its x and y references are the shared current point that the
            // smooth-curve handlers read.
            this.quadHandlers = (Dispatcher) quadHandlers;
        }

        @Override
        public final Object invoke(final float[] controls, final float[] end) {
            add(controls, end);
            return null;
        }

        abstract void add(float[] controls, float[] end);
    }

    static final class MoveToHandler extends Handler {
        MoveToHandler(Function2 l, Path p, Function2 c, Ref.ObjectRef prev, Function2 q) {
            super(l, p, c, prev, q);
        }

        @Override
        void add(final float[] controls, final float[] end) {
            path.moveTo(end[0], end[1]);
        }
    }

    static final class LineToHandler extends Handler {
        LineToHandler(Function2 l, Path p, Function2 c, Ref.ObjectRef prev, Function2 q) {
            super(l, p, c, prev, q);
        }

        @Override
        void add(final float[] controls, final float[] end) {
            path.lineTo(end[0], end[1]);
        }
    }

    static final class QuadToHandler extends Handler {
        QuadToHandler(Function2 l, Path p, Function2 c, Ref.ObjectRef prev, Function2 q) {
            super(l, p, c, prev, q);
        }

        @Override
        void add(final float[] controls, final float[] end) {
            path.quadTo(controls[0], controls[1], end[0], end[1]);
        }
    }

    static final class CubicToHandler extends Handler {
        CubicToHandler(Function2 l, Path p, Function2 c, Ref.ObjectRef prev, Function2 q) {
            super(l, p, c, prev, q);
        }

        @Override
        void add(final float[] controls, final float[] end) {
            path.cubicTo(controls[0], controls[1], controls[2], controls[3], end[0], end[1]);
        }
    }

    /**
     * S after a C or S reflects that command's second control point about the current point; after
     * any other command the first control point is the current point.
     */
    static final class SmoothCurveHandler extends Handler {
        SmoothCurveHandler(Function2 l, Path p, Function2 c, Ref.ObjectRef prev, Function2 q) {
            super(l, p, c, prev, q);
        }

        @Override
        void add(final float[] controls, final float[] end) {
            // This is the segment's start point, because the dispatcher moves the current point
            // only after the handler returns.
            final float cx = quadHandlers.x.element;
            final float cy = quadHandlers.y.element;
            final Command before = prev.element;
            float x1 = cx;
            float y1 = cy;
            // Example: a previous C whose second control point is (4,6), with the current point at
            // (5,5), gives a first control point of (6,4). After any other command, or while the
            // previous command has no points yet, the first control point stays at the current
            // point.
            if ("CcSs".indexOf(before.type) >= 0 && before.points != null) {
                final float[] p = before.points;
                // The second control point is always the pair just before the end pair, at
                // length-4 and length-3, for both C (6 values) and S (4 values).
                x1 = 2 * cx - p[p.length - 4];
                y1 = 2 * cy - p[p.length - 3];
            }
            // Only the first pair of controls is read; it becomes the cubic's second control
            // point.
            path.cubicTo(x1, y1, controls[0], controls[1], end[0], end[1]);
        }
    }

    /**
     * S as the first command: the first control point is the current point.
     */
    static final class FirstSmoothCurveHandler extends Handler {
        FirstSmoothCurveHandler(Function2 l, Path p, Function2 c, Ref.ObjectRef prev, Function2 q) {
            super(l, p, c, prev, q);
        }

        @Override
        void add(final float[] controls, final float[] end) {
            // The first control point is the current point, read before the dispatcher moves it.
            path.cubicTo(quadHandlers.x.element, quadHandlers.y.element, controls[0], controls[1], end[0], end[1]);
        }
    }
}
