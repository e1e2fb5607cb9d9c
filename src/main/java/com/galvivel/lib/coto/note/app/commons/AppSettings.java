/*
 * Reads and writes app preferences in the default SharedPreferences, keyed by the string fields
 * here. Boolean settings go through getBooleanSetting and setBooleanSetting, and an absent key
 * reads as false; the fullscreen, status bar and keep-screen-on methods are thin wrappers over
 * them. Pen stroke widths are read per pen index and fall back to the width of the matching pen in
 * the given ToolSet.
 */
package com.galvivel.lib.coto.note.app.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galvivel.lib.coto.note.tool.ToolSet;

/**
 * Application settings kept in the default shared preferences.
 */
public final class AppSettings {

    /**
     * Pen indexes start at 1, so 0 is not a pen index, and getPenWidth returns 0 for it.
     */
    public final static class PenIndex {
        protected PenIndex() {
        }

        public static final int PEN_0 = 1;
        public static final int PEN_1 = 2;
        public static final int PEN_2 = 3;
        private static final int[] VALUES = new int[] {
            PEN_0,
            PEN_1,
            PEN_2
        };
    }

    /**
     * Preference keys.
     */
    public static String pen0StrokeWidthKey = "pen_0_logical_stroke_width";
    public static String pen1StrokeWidthKey = "pen_1_logical_stroke_width";
    public static String pen2StrokeWidthKey = "pen_2_logical_stroke_width";
    public static String stylusACheckedKey = "stylus_a_checked";
    public static String stylusBCheckedKey = "stylus_b_checked";
    public static String stylusCCheckedKey = "stylus_c_checked";
    public static String backgroundGraphLineOpacityKey = "set_background_graph_line_opacity";
    public static String preventDefaultBackKeyBehaviourKey = "prevent_default_back_key_behaviour";
    public static String showStatusBarKey = "show_status_bar";
    public static String keepScreenOnKey = "keep_screen_on";

    /**
     * Private key, reached only through setFullscreen and isFullscreen.
     */
    private static String fullscreenKey = "fullscreen";

    private static String calibrationXStylusAKey = "calibration_x_coordinate_stylus_a";
    private static String calibrationYStylusAKey = "calibration_y_coordinate_stylus_a";
    private static String calibrationXStylusBKey = "calibration_x_coordinate_stylus_b";
    private static String calibrationYStylusBKey = "calibration_y_coordinate_stylus_b";
    private static String calibrationXStylusCKey = "calibration_x_coordinate_stylus_c";
    private static String calibrationYStylusCKey = "calibration_y_coordinate_stylus_c";

    private static String locateToolbarOnTheRightKey = "locate_toolbar_on_the_right";

    /**
     * Reads all three default widths before branching, so toolSet and all three of its pens must
     * be non-null even though only one width is used. A stored int wins over the default; for
     * example, penIndex 2 (PEN_1) with nothing saved returns toolSet.getPen1().getWidth().
     */
    public static int getPenWidth(Context context, int penIndex, ToolSet toolSet) {
        int defaultPen0StrokeWidth = toolSet.getPen0().getWidth();
        int defaultPen1StrokeWidth = toolSet.getPen1().getWidth();
        int defaultPen2StrokeWidth = toolSet.getPen2().getWidth();
        if (penIndex == PenIndex.PEN_0) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(pen0StrokeWidthKey, defaultPen0StrokeWidth);
        } else if (penIndex == PenIndex.PEN_1) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(pen1StrokeWidthKey, defaultPen1StrokeWidth);
        } else if (penIndex == PenIndex.PEN_2) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(pen2StrokeWidthKey, defaultPen2StrokeWidth);
        }
        // Any index other than 1, 2 or 3 gets width 0.
        return 0;
    }

    public static void setFullscreen(Context context, boolean isFullscreen) {
        setBooleanSetting(fullscreenKey, context, isFullscreen);
    }

    /**
     * The null check skips the write instead of throwing when no preferences are returned.
     */
    public static void setBooleanSetting(String key, Context context, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp != null) {
            boolean b = value;
            // commit writes synchronously, so the value is stored by the time this method returns.
            sp.edit().putBoolean(key, b).commit();
        }
    }

    public static boolean isFullscreen(Context context) {
        return getBooleanSetting(fullscreenKey, context);
    }

    public static boolean getBooleanSetting(String key, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset key reads as false, so a flag nobody has written counts as off.
        return sp.getBoolean(key, false);
    }

    /**
     * 設定画面の ステータスバーを表示するフラグをみる
     */
    public static boolean isStatusBarShown(Context context) {
        return getBooleanSetting(showStatusBarKey, context);
    }

    /**
     * 設定画面の 画面をスリープさせないフラグをみる
     */
    public static boolean isScreenKeptOn(Context context) {
        return getBooleanSetting(keepScreenOnKey, context);
    }

}
