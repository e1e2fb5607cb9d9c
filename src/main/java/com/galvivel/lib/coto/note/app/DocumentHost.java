package com.galvivel.lib.coto.note.app;

import android.content.ContentResolver;

import com.galvivel.lib.coto.note.editor.EditorSession;

/**
 * Supplies the session and ContentResolver that background load and save tasks capture when they
 * are constructed.
 */
public interface DocumentHost {
    /**
     * @return the current Document being edited
     */
    EditorSession getDocument();

    /**
     * get a ContentResolver from the environment in which the Document is edited
     * @return a ContentResolver
     */
    ContentResolver getContentResolver();
}
