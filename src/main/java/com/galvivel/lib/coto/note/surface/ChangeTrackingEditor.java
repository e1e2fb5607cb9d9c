/*
 * Keeps an unsaved-changes flag and its timestamp for the page held by the drawing view, and
 * writes that flag back when the page is saved. A listener registered with the shared Broadcaster
 * in the constructor sets or clears the flag and drops the cached background painter. setPage
 * seeds the flag from the incoming page, savePage copies it onto the page, and getEditorStatus
 * pairs it with whether the page has a URI.
 */
package com.galvivel.lib.coto.note.surface;

import android.content.Context;
import android.util.AttributeSet;

import com.galvivel.lib.coto.note.db.PaperWriter;
import com.galvivel.lib.coto.note.editor.EditorStatus;
import com.galvivel.lib.coto.note.editor.background.GridPainter;
import com.galvivel.lib.coto.note.editor.background.PathPainter;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;
import com.galvivel.lib.coto.note.model.Page;

import java.util.Calendar;

public abstract class ChangeTrackingEditor extends DrawingView {
    /**
     * Built on demand by getBackgroundDrawer; BACKGROUND_CHANGED nulls it so the next call builds
     * a new GridPainter from the current background view.
     */
    private PathPainter backgroundDrawer;

    /**
     * Wall-clock milliseconds of the last setChanges call, stamped both when the flag is set and
     * when it is cleared.
     */
    private long latestChangeTime;
    private boolean hasChanges;

    public ChangeTrackingEditor(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final Broadcaster globalDispatcher = Broadcaster.getInstance();

        final Listener editorSignalHandler = new Listener() {
            @Override
            public final void onEvent(final int message) {
                switch (message) {
                    case ActionType.CONTENT_CHANGED:
                        setChanges(true);
                        break;
                    case ActionType.CHANGES_CLEARED:
                        setChanges(false);
                        break;
                    case ActionType.BACKGROUND_CHANGED:
                        backgroundDrawer = null;
                        break;
                }
            }
        };

        // Registered in the constructor, so each instance reacts to these actions from creation
        // on.
        globalDispatcher.register(editorSignalHandler);
    }

    private void setChanges(final boolean hasChanges) {
        this.hasChanges = hasChanges;
        latestChangeTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public final void savePage() {
        final Page page = getPage();
        // With no page loaded nothing is flushed or written.
        if (page == null) return;
        // Pending stroke saves are flushed before the page record is written.
        getStrokeSaveService().flush();
        // Copies the editor's flag onto the page, which lets a later setPage of the same page
        // restore it through page.hasChanges().
        page.setChanged(hasChanges);
        page.setUpdateTime(Calendar.getInstance().getTimeInMillis());
        PaperWriter.save(getStorage().getPageStorage(), page);
    }

    @Override
    protected final PathPainter getBackgroundDrawer() {
        if (backgroundDrawer == null) {
            backgroundDrawer = new GridPainter(getEditorBackgroundView());
        }

        return backgroundDrawer;
    }

    /**
     * Returns LOADING when there is no page. Otherwise the other states follow from whether the page has a URI and
     * whether there are changes.
     */
    @Override
    public final EditorStatus getEditorStatus() {
        final Page page = getPage();
        if (page == null) return EditorStatus.LOADING;

        final boolean hasUri = page.getUri(getContext()) != null;

        // Read once into a local, so every comparison below sees the same value.
        final boolean hasChanges = this.hasChanges;
        if (!hasUri && !hasChanges) return EditorStatus.EDITING;
        if (!hasUri && hasChanges) return EditorStatus.PAUSED;
        if (hasUri && !hasChanges) return EditorStatus.SAVING;
        if (hasUri && hasChanges) return EditorStatus.PAUSED_SAVING;
        return EditorStatus.UNKNOWN;
    }

    @Override
    public long getLatestChangeTime() {
        return latestChangeTime;
    }

    @Override
    public void setPage(final Page page) {
        super.setPage(page);
        // A null page clears the flag; in both cases the change time is stamped and PAGE_CHANGED
        // goes out after the superclass holds the new page.
        setChanges((page != null) ? page.hasChanges() : false);
        Broadcaster.getInstance().dispatch(ActionType.PAGE_CHANGED);
    }
}
