/*
 * Supplies the open and new-page document actions on top of DocumentController. Open picks the
 * chooser's MIME filter from a preference. newPage creates a page in the session's page storage
 * and hands it straight to the listener.
 */
package com.galvivel.app.coto.note.plus;

import com.galvivel.lib.coto.note.app.DocumentActions;
import com.galvivel.lib.coto.note.app.DocumentController;
import com.galvivel.lib.coto.note.app.ResultActivity;
import com.galvivel.lib.coto.note.app.c.ItemChangeListener;
import com.galvivel.lib.coto.note.app.c.SelectionListener;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.storage.StorageHolder;

/**
 * The action implementations for Open.
 */
abstract class AppDocumentController
        extends DocumentController implements DocumentActions {

    AppDocumentController(ResultActivity activity) {
        super(activity);
    }

    @Override
    public final void openDocument(ItemChangeListener listener) {
        final String mimeType
                = AppPreferences.isMimeFilteringPrevented(activity.getApplicationContext())
                    ? "*/*" : "application/vnd.galvivel.cotonote";
        super.launchOpenChooser(listener, mimeType);
    }

    /**
     *
     * @param session container of editor context
     * @param listener listener
     */
    @Override
    public final void newPage(final EditorSession session
            , final SelectionListener listener) {
        StorageHolder access = session.getStorage().getPageStorage();
        // The page is created in the session's page storage and passed synchronously to the
        // listener.
        listener.onSelected(this.getPageManager().createPage(access));
    }
}
