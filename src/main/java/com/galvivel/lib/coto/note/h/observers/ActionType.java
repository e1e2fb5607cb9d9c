/*
 * Integer event codes shared by senders and listeners. Base names take their own values from 1 to
 * 57, and every later name is assigned from a base name, so it carries exactly that value. A
 * listener switching on a value cannot tell apart names that share it: SELECTED, DESELECTED and
 * UNDO_DONE all arrive as PAGES_CHANGED, 24. These are compile-time constants, so code that uses
 * them holds the number itself, and changing a value needs every user recompiled.
 */
package com.galvivel.lib.coto.note.h.observers;

/**
 * Editor events carried by Broadcaster.dispatch and Listener.onEvent. A sent name that stands for the
 * same event as a heard name shares its value.
 */
public final class ActionType {
    /**
     * Base codes start at 1 and differ from one another; only the alias groups further down share
     * values.
     */
    public static final int ALPHA_TEXT_CLEARED = 1;
    public static final int APP_PAUSING = 2;
    public static final int BACKGROUND_CHANGED = 3;
    public static final int CALIBRATION_OFFSET_CHANGED = 4;
    public static final int CANCEL_TEXT = 5;
    public static final int CHANGES_CLEARED = 6;
    public static final int GROUP_SELECTION = 7;
    public static final int CONTENT_CHANGED = 8;
    public static final int COPIED = 9;
    public static final int DIAGRAM_CHANGED = 10;
    public static final int DISABLE_MODE = 11;
    public static final int DISMISS_TEXT = 12;
    public static final int TOGGLE_PEN_SETTINGS = 13;
    public static final int UNGROUP = 14;
    public static final int FINISH_DRAG = 15;
    public static final int FIRST_SELECTION_EXCLUDED = 16;
    public static final int FIRST_SELECTION_INCLUDED = 17;
    public static final int FLUSH_STROKES = 18;
    public static final int GROUP_ALIGNED = 19;
    public static final int LINE_COLOR_CHANGED = 20;
    public static final int NEW_GROUP_CLICKED = 21;
    public static final int NIB_SETTINGS_CHANGED = 22;
    public static final int NOTE_CLOSING = 23;
    public static final int PAGES_CHANGED = 24;
    public static final int PAGE_CHANGING = 25;
    public static final int PAGE_SELECTED = 26;
    public static final int PASTED_FROM_CLIPBOARD = 27;
    public static final int PEN_SETTINGS_CHANGED = 28;
    public static final int PEN_STROKE_ENDED = 29;
    public static final int PEN_STROKE_STARTED = 30;
    public static final int REDO = 31;
    public static final int REDRAW = 32;
    public static final int REDRAW_REQUESTED = 33;
    public static final int RESET_GESTURE = 34;
    public static final int RESTART_GESTURE = 35;
    public static final int RESTART_STROKE = 36;
    public static final int RESUMED = 37;
    public static final int ROTATED = 38;
    public static final int SAVE_REQUESTED = 39;
    public static final int SCHEDULE_REDRAW = 40;
    /**
     * Base values jump from 40 to 42; no name equals 41.
     */
    public static final int SECOND_SELECTION_EXCLUDED = 42;
    public static final int SECOND_SELECTION_INCLUDED = 43;
    public static final int GROUP_TAPPED = 44;
    public static final int SIZE_CHANGED = 45;
    public static final int STROKE_COLOR_CHANGED = 46;
    public static final int STROKE_WIDTH_CHANGED = 47;
    public static final int STYLE_CHANGED = 48;
    public static final int TOGGLE_FULLSCREEN = 49;
    public static final int TOOLBAR_HIDDEN = 50;
    public static final int TOOLBAR_SHOWN = 51;
    public static final int TOOLBAR_VALUE_CHANGED = 52;
    public static final int TOOLBAR_VISIBILITY_CHANGED = 53;
    public static final int TOUCH_DOWN = 54;
    // A lifted finger (lasso or tap) repaints the page, so the lasso path leaves no trace.
    public static final int TOUCH_UP = REDRAW_REQUESTED;
    /**
     * UNDO takes 56 while no name takes 55, because TOUCH_UP reuses the 33 of REDRAW_REQUESTED.
     */
    public static final int UNDO = 56;
    public static final int VIEW_CHANGED = 57;

    // Canvas toolbar slots (RegionTouchHandler) and the handlers that hear them
    public static final int UNGROUP_RECT_TAPPED = UNGROUP;
    /**
     * GROUP_RECT_TAPPED is 7, the value of GROUP_SELECTION.
     */
    public static final int GROUP_RECT_TAPPED = GROUP_SELECTION;
    /**
     * UNDO_RECT_TAPPED and UNDO_REQUESTED both equal UNDO, 56, so a tap and a request reach the
     * same handler.
     */
    public static final int UNDO_RECT_TAPPED = UNDO;
    public static final int UNDO_REQUESTED = UNDO;
    public static final int REDO_RECT_TAPPED = REDO;
    public static final int PEN_SETTINGS_RECT_TAPPED = TOGGLE_PEN_SETTINGS;
    public static final int FULLSCREEN_RECT_TAPPED = TOGGLE_FULLSCREEN;

    // Stored data and the modified flag
    public static final int STROKES_READY = TOOLBAR_VISIBILITY_CHANGED;
    /**
     * SAVED shares 6 with CHANGES_CLEARED, and STROKES_READY above shares 53 with
     * TOOLBAR_VISIBILITY_CHANGED, so a listener for one also receives the other.
     */
    public static final int SAVED = CHANGES_CLEARED;
    public static final int BEFORE_CHANGE = CONTENT_CHANGED;
    public static final int PAUSED = APP_PAUSING;
    public static final int ERASER_STARTED = FLUSH_STROKES;
    /**
     * PEN_CHANGED and TOOLBAR_CHANGED are both 28, the value of PEN_SETTINGS_CHANGED.
     */
    public static final int PEN_CHANGED = PEN_SETTINGS_CHANGED;
    public static final int TOOLBAR_CHANGED = PEN_SETTINGS_CHANGED;
    public static final int SETTINGS_CHANGED = NIB_SETTINGS_CHANGED;
    public static final int TAB_CHANGED = BACKGROUND_CHANGED;
    public static final int PAGE_CHANGED = PAGE_CHANGING;

    // View and layout
    public static final int SCHEME_CHANGED = STYLE_CHANGED;
    /**
     * LAYOUT_CHANGED is 57; the next three names are all 10, so panning, scaling and
     * DIAGRAM_CHANGED are one event.
     */
    public static final int LAYOUT_CHANGED = VIEW_CHANGED;
    public static final int VIEW_PANNED = DIAGRAM_CHANGED;
    public static final int VIEW_SCALED = DIAGRAM_CHANGED;
    public static final int SCALE = DIAGRAM_CHANGED;

    // Drag hides and shows the selections
    public static final int HIDE_NON_LASSO = FIRST_SELECTION_EXCLUDED;
    /**
     * ENABLE_MODE is 42, the value of SECOND_SELECTION_EXCLUDED, paired with HIDE_NON_LASSO at 16
     * above.
     */
    public static final int ENABLE_MODE = SECOND_SELECTION_EXCLUDED;
    public static final int DEFAULT_MODE_APPLIED = FIRST_SELECTION_INCLUDED;
    public static final int SECOND_MODE_APPLIED = SECOND_SELECTION_INCLUDED;

    // Page content changed: repaint the stored strokes
    public static final int ERASER_MOVED = PAGES_CHANGED;
    /**
     * UNDO_DONE, REDO_DONE, SELECTED, DESELECTED and STROKES_SAVED all equal 24 with ERASER_MOVED,
     * so each asks for the same repaint.
     */
    public static final int UNDO_DONE = PAGES_CHANGED;
    public static final int REDO_DONE = PAGES_CHANGED;
    /**
     * OBJECT_ADDED and OBJECT_REMOVED are both 19, so GroupAction and UngroupAction send one code
     * for adding and for removing.
     */
    public static final int OBJECT_ADDED = GROUP_ALIGNED;
    public static final int OBJECT_REMOVED = GROUP_ALIGNED;
    /**
     * STROKES_ADDED is 27, apart from the 24 group.
     */
    public static final int STROKES_ADDED = PASTED_FROM_CLIPBOARD;
    public static final int SELECTED = PAGES_CHANGED;
    public static final int DESELECTED = PAGES_CHANGED;
    public static final int STROKES_SAVED = PAGES_CHANGED;

    /**
     * The private constructor allows no instances outside this class.
     */
    private ActionType() {
    }
}
