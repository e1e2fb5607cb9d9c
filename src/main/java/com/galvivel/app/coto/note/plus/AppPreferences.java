/*
 * Static accessors that read and write boolean flags through AppSettings, each under its own
 * string key. The flags cover the usage-limit unlock, MIME filtering when opening, EULA acceptance
 * and hiding the limits message.
 */
package com.galvivel.app.coto.note.plus;

import android.content.Context;

import com.galvivel.lib.coto.note.app.commons.AppSettings;

public final class AppPreferences {

    private static String LIMIT_UNLOCKED_KEY = "limit_unlocked";

    public static void setLimitUnlocked(final Context context, boolean unlocked) {
        AppSettings.setBooleanSetting(LIMIT_UNLOCKED_KEY, context, unlocked);
    }

    public static boolean isLimitUnlocked(final Context context) {
        return AppSettings.getBooleanSetting(LIMIT_UNLOCKED_KEY, context);
    }

    /**
     * Reads the same key as isLimitUnlocked, so both methods return the same value.
     */
    public static boolean isPremiumUnlocked(Context context) {
        return AppSettings.getBooleanSetting(LIMIT_UNLOCKED_KEY, context);
    }

    private static String MIME_FILTER_PREVENTED_KEY = "prevent_coto_note_mime_filtering_when_open";

    public static boolean isMimeFilteringPrevented(Context context) {
        return AppSettings.getBooleanSetting(MIME_FILTER_PREVENTED_KEY, context);
    }

    private static String EULA_ACCEPTED_KEY = "eula_accepted";

    public static boolean isEulaAccepted(Context context) {
        return AppSettings.getBooleanSetting(EULA_ACCEPTED_KEY, context);
    }

    /**
     * Only ever stores true; nothing here clears the flag.
     */
    public static void setEulaAccepted(Context context) {
        AppSettings.setBooleanSetting(EULA_ACCEPTED_KEY, context, true);
    }

    /**
     * EditorActivity sets this flag from the limit confirm dialog. Once it is true and the limit
     * is reached, the save items are disabled and a save tap does nothing.
     */
    private static String LIMITS_MESSAGE_HIDDEN_KEY = "do_not_show_limits_message_again";

    public static boolean isLimitsMessageHidden(Context context) {
        return AppSettings.getBooleanSetting(LIMITS_MESSAGE_HIDDEN_KEY, context);
    }

    public static void setLimitsMessageHidden(Context context) {
        AppSettings.setBooleanSetting(LIMITS_MESSAGE_HIDDEN_KEY, context, true);
    }
}
