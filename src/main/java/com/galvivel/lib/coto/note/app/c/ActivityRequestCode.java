/*
 * Each of the five constants overrides getRequestCode with its own fixed value, and no two values
 * are equal, so a returned result can be matched to the one constant whose launch it answers.
 */
package com.galvivel.lib.coto.note.app.c;

/**
 * Request codes used when starting activities for a result.
 */
public enum ActivityRequestCode {
    LAUNCH_FILE_CHOOSER_AND_SELECT_OPEN_FILE {
        @Override
        public int getRequestCode() {
            return 0x03f2;
        }

    },
    LAUNCH_FILE_CHOOSER_AND_SELECT_SAVE_FILE_WHEN_SAVE_AS {
        @Override
        public int getRequestCode() {
            return 0x03eb;
        }

    },
    LAUNCH_FILE_CHOOSER_AND_SELECT_SAVE_FILE_WHEN_SAVE {
        @Override
        public int getRequestCode() {
            return 0x03ea;
        }

    },
    LAUNCH_FILE_CHOOSER_AND_SELECT_SAVE_FILE {
        @Override
        public int getRequestCode() {
            return 0x03e9;
        }

    },
    GO_BACK_FROM_SETTINGS {
        @Override
        public int getRequestCode() {
            return 0x03e8;
        }
    };

    /**
     * Abstract, so every constant has to supply its own code; callers get the int through this
     * method.
     */
    public abstract int getRequestCode();

}
