/*
 * Gives an activity short names for the document operations and passes each call, with its
 * arguments unchanged, to the DocumentActions object that the subclass supplies. Each helper is
 * final, so subclasses cannot change how the call is routed. The activity keeps no document state
 * of its own.
 */
package com.galvivel.lib.coto.note.app;

import com.galvivel.lib.coto.note.app.c.CancelableTask;
import com.galvivel.lib.coto.note.app.c.CompletionTask;
import com.galvivel.lib.coto.note.app.c.ItemChangeListener;
import com.galvivel.lib.coto.note.app.c.RetryableTask;
import com.galvivel.lib.coto.note.app.c.SelectionListener;
import com.galvivel.lib.coto.note.app.c.VoidCallback;
import com.galvivel.lib.coto.note.editor.EditorSession;

import java.io.File;

public abstract class DelegatingActivity extends ResultActivity implements DocumentHost {
    /**
     * Called again on every helper call and not cached here, so the subclass decides whether it
     * returns one shared controller or a new one each time.
     */
    protected abstract DocumentActions getDocumentActions();

    protected final void openDocument(ItemChangeListener onNoteOpen) {
        getDocumentActions().openDocument(onNoteOpen);
    }

    protected final void closeDocument(EditorSession dataSource, CompletionTask closeCompletionTask) {
        getDocumentActions().closeDocument(dataSource, closeCompletionTask);
    }

    protected final void newPage(EditorSession session, SelectionListener listener) {
        getDocumentActions().newPage(session, listener);
    }

    protected final void save(EditorSession session, RetryableTask completionTask) {
        getDocumentActions().save(session, completionTask);
    }

    protected final void saveAs(EditorSession session, CancelableTask completionTask) {
        getDocumentActions().saveAs(session, completionTask);
    }

    protected final void exportToFile(EditorSession session, File exportTarget, VoidCallback method) {
        getDocumentActions().exportToFile(session, exportTarget, method);
    }
}
