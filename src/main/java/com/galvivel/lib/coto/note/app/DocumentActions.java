/*
 * Declares the document operations (open, close, save, save as, new page, export) and the prompt
 * and factories they use. It extends DocumentHost, so any implementation also supplies the current
 * EditorSession and a ContentResolver.
 */
package com.galvivel.lib.coto.note.app;

import com.galvivel.lib.coto.note.app.c.CancelableTask;
import com.galvivel.lib.coto.note.app.c.CompletionTask;
import com.galvivel.lib.coto.note.app.c.ItemChangeListener;
import com.galvivel.lib.coto.note.app.c.RetryableTask;
import com.galvivel.lib.coto.note.app.c.SelectionListener;
import com.galvivel.lib.coto.note.app.c.UriActionFactory;
import com.galvivel.lib.coto.note.app.c.VoidCallback;
import com.galvivel.lib.coto.note.db.UriSource;
import com.galvivel.lib.coto.note.closing.CloseActionListener;
import com.galvivel.lib.coto.note.editor.EditorSession;

import java.io.File;

public interface DocumentActions extends DocumentHost {
    void openDocument(ItemChangeListener onNoteOpen);
    void closeDocument(EditorSession dataSource, CompletionTask completionTask);
    /**
     * The completionTask runs after saving in place. Otherwise it is handed to
     * saveAs.
     */
    void save(EditorSession session, RetryableTask completionTask);
    void saveAs(EditorSession session, CancelableTask completionTask);
    void newPage(EditorSession session, SelectionListener listener);
    void exportToFile(EditorSession session, File file, VoidCallback method);
    /**
     * DocumentController passes a fixed key and branches on the CloseAction value the listener
     * receives: CANCEL, DISCARD or SAVE.
     */
    void askSaveDiscard(String listenerKey, CloseActionListener closeActionListener);
    UriActionFactory getUriPermissions();
    /**
     * In DocumentController this is created lazily as a PageManager bound to the controller
     * itself.
     */
    UriSource getPageManager();
}
