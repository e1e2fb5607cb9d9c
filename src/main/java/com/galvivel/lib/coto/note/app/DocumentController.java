/*
 * Runs document open, close, save, save-as and PDF export against an EditorSession. It uses the
 * system document chooser and an asynchronous page reader and writer. Chooser results come back
 * through the activity's resultHandlers map: a handler is registered under a request code just
 * before the intent is launched. Each asynchronous write or read is wrapped in beginOperation and
 * endOperation. Completion tasks run from the callbacks, so callers see results only after the
 * background work ends. When a close saves successfully, the local page copy is deleted; when that
 * save fails, the local copy is kept.
 */
package com.galvivel.lib.coto.note.app;

import android.content.Intent;
import android.net.Uri;

import com.galvivel.lib.coto.note.app.c.ActivityRequestCode;
import com.galvivel.lib.coto.note.app.c.CancelableTask;
import com.galvivel.lib.coto.note.app.c.CompletionTask;
import com.galvivel.lib.coto.note.app.c.IntentHandler;
import com.galvivel.lib.coto.note.app.c.ItemChangeListener;
import com.galvivel.lib.coto.note.app.c.RetryableTask;
import com.galvivel.lib.coto.note.app.c.Task;
import com.galvivel.lib.coto.note.app.c.UriActionFactory;
import com.galvivel.lib.coto.note.app.c.UriPermissionActionFactory;
import com.galvivel.lib.coto.note.app.c.VoidCallback;
import com.galvivel.lib.coto.note.db.DoneCallback;
import com.galvivel.lib.coto.note.db.PaperListener;
import com.galvivel.lib.coto.note.db.PaperWriter;
import com.galvivel.lib.coto.note.db.UriSource;
import com.galvivel.lib.coto.note.document.DocumentNames;
import com.galvivel.lib.coto.note.closing.CloseAction;
import com.galvivel.lib.coto.note.closing.CloseActionListener;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.EditorStatus;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.export.PdfExportTask;
import com.galvivel.lib.coto.note.transfer.json.ProgressListener;

import java.io.File;

public abstract class DocumentController implements DocumentActions {
    /**
     * Built on first use by getUriPermissions from the application context, then reused.
     */
    private UriActionFactory uriPermissions;
    /**
     * Package-visible and filled lazily by getPageManager; the save-as result handler reads this
     * field directly.
     */
    UriSource pageManager;
    protected final ResultActivity activity;

    public DocumentController(ResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Subclasses show the dialog; deleteLocalPage passes true for an indeterminate spinner.
     */
    protected abstract void showProgress(boolean isInfinite);

    protected abstract void beginOperation();

    protected abstract void endOperation();

    protected abstract ProgressListener getProgressListener();

    protected abstract void startIntentForResult(Intent downloadIntent, int requestCode);

    /**
     * Deletes the session's page from local storage on a background task, then ends the operation
     * and runs the task on completion. No page is written to a Uri here.
     */
    protected final void deleteLocalPage(final EditorSession session, final CompletionTask task) {
        showProgress(true);
        final PageDeleteTask removalTask = new PageDeleteTask(session.getStorage(),
                session.getPage(),
                new DoneCallback() {
                    public void onDone() {
                        endOperation();
                        task.perform();
                    }
                });
        removalTask.execute();
    }

    /**
     * Opens a create-document chooser and, once a Uri is picked, writes the page there. If task is
     * a CompletionTask, meaning a close is in progress, the local page is deleted after a
     * successful write and before the task runs. Any other task runs after the write whether it
     * succeeded or failed.
     */
    protected final void launchSaveAs(final EditorSession session,
                                      final Task task) {
        ActivityRequestCode selectFileUri = ActivityRequestCode.LAUNCH_FILE_CHOOSER_AND_SELECT_SAVE_FILE;
        // Registered before the chooser starts so that the result finds it. The map is keyed by
        // request code, so this replaces any earlier save handler.
        activity.resultHandlers.put(
                selectFileUri,
                new IntentHandler() {
                    public void handleIntent(final Intent intent) {
                        // A null intent comes back when the chooser is dismissed, so nothing is
                        // saved and the task is not run.
                        if (intent != null) {
                            // The editor's pending changes are flushed into the page before its
                            // Uri and record are updated.
                            session.savePage();
                            // Takes the Uri permission before the page records the new Uri, so
                            // that later saves to the same Uri can reuse the grant.
                            getUriPermissions().takePermission(intent).run();
                            Page page = session.getPage();
                            Uri targetUri = intent.getData();
                            page.setUri(targetUri);
                            // Stores the new Uri in the local page record, so a later save() finds
                            // a target through page.getUri.
                            PaperWriter.save(session.getStorage().getPageStorage(), page);
                            beginOperation();
                            pageManager.savePage(targetUri,
                                    page,
                                    getProgressListener(),
                                    new DoneCallback() {
                                        public void onDone() {
                                            endOperation();
                                            // A failed write never runs a CompletionTask, so the
                                            // close stops and the local page stays.
                                            if (task instanceof CompletionTask) {
                                                deleteLocalPage(session, (CompletionTask)task);
                                            } else {
                                                task.perform();
                                            }
                                        }

                                        // A failed write keeps the local page.
                                        public void onFailed() {
                                            endOperation();
                                            if (!(task instanceof CompletionTask)) {
                                                task.perform();
                                            }
                                        }
                                    });
                        }
                    }
                }
        );
        // Defaults to PageManager's fixed name; a page that already has a save target gets its
        // display name from DocumentNames as the suggested title.
        String documentName = getPageManager().getName();
        EditorStatus editorStatus = session.getEditorStatus();
        if (EditorStatus.isEditable(editorStatus)) {
            if (EditorStatus.isSaving(editorStatus)) {
                Page page = session.getPage();
                documentName = DocumentNames.getDisplayName(
                        activity.getApplicationContext(), page);
            }
        }
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // This type filters the chooser, and EXTRA_TITLE on the next line pre-fills the file name
        // field.
        intent.setType("application/vnd.galvivel.cotonote");
        intent.putExtra(Intent.EXTRA_TITLE, documentName);
        startIntentForResult(intent, selectFileUri.getRequestCode());
    }

    @Override
    public final UriActionFactory getUriPermissions() {
        // Lazy creation lets the controller be built before the activity has an application
        // context.
        if (this.uriPermissions == null) {
            this.uriPermissions = new UriPermissionActionFactory(activity.getApplicationContext());
        }
        return this.uriPermissions;
    }

    @Override
    public final UriSource getPageManager() {
        if (this.pageManager == null) {
            this.pageManager = new PageManager(this);
        }
        return this.pageManager;
    }

    /**
     * Opens a chooser for a file of mimeType and loads the chosen Uri into a Page, which is passed
     * to onNoteOpen after endOperation.
     */
    protected final void launchOpenChooser(final ItemChangeListener onNoteOpen, String mimeType) {
        ActivityRequestCode pickFileUri = ActivityRequestCode.LAUNCH_FILE_CHOOSER_AND_SELECT_OPEN_FILE;
        activity.resultHandlers.put(
                pickFileUri,
                new IntentHandler() {
                    public void handleIntent(final Intent intent) {
                        if (intent != null) {
                            // Taking the Uri permission before the load lets the page be read
                            // again later without reopening the chooser.
                            getUriPermissions().takePermission(intent).run();
                            final Uri sourceUri = intent.getData();
                            beginOperation();
                            getPageManager().loadPage(sourceUri,
                                    getProgressListener(),
                                    new PaperListener() {
                                        public void onPaper(final Page page) {
                                            endOperation();
                                            onNoteOpen.onItemChanged(page);
                                        }
                                    });
                        }
                    }
                }
        );

        Intent downloadIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        downloadIntent.addCategory(Intent.CATEGORY_OPENABLE);
        downloadIntent.setType(mimeType);
        startIntentForResult(downloadIntent, pickFileUri.getRequestCode());
    }

    @Override
    public final void closeDocument(final EditorSession session, final CompletionTask completionTask) {
        // Captured once: the save branch inside the listener tests this status from when close was
        // requested, not the status at the moment the user answers.
        EditorStatus editorStatus = session.getEditorStatus();
        if (EditorStatus.isEditable(editorStatus)) {
            // A paused editor prompts for save or discard before closing. Any other editable state
            // deletes the local page straight away. A session that is not editable does nothing,
            // and completionTask is not run.
            if (EditorStatus.isPaused(editorStatus)) {
                // CANCEL returns without running completionTask. DISCARD deletes the local page
                // and then runs it. SAVE writes the page first.
                askSaveDiscard("close-action-and-page-modified", new CloseActionListener() {
                    public void onChosen(final int closeAction, final String listenerKey) {
                        if (closeAction == CloseAction.CANCEL) {
                            return;
                        }
                        if (closeAction == CloseAction.DISCARD) {
                            deleteLocalPage(session, completionTask);
                            return;
                        }
                        if (closeAction == CloseAction.SAVE) {
                            // A page that already has a target Uri is written there. Otherwise the
                            // save-as chooser runs with completionTask, so its local copy is
                            // deleted only after the chosen file is written.
                            if (EditorStatus.isSaving(editorStatus)) {
                                Page page = session.getPage();
                                Uri targetUri = page.getUri(activity.getApplicationContext());
                                beginOperation();
                                getPageManager().savePage(targetUri, page, getProgressListener(), new DoneCallback() {
                                    public void onDone() {
                                        endOperation();
                                        deleteLocalPage(session, completionTask);
                                    }

                                    // A failed write keeps the local page.
                                    public void onFailed() {
                                        // completionTask is not run here, so the document stays
                                        // open.
                                        endOperation();
                                    }
                                });
                            } else {
                                launchSaveAs(session, completionTask);
                            }
                        }
                    }
                });
            } else {
                deleteLocalPage(session, completionTask);
            }
        }
    }

    @Override
    public final void save(final EditorSession session, final RetryableTask retryableTask) {
        EditorStatus editorStatus = session.getEditorStatus();
        // The session must be editable, otherwise retryableTask is not run. A page with a target
        // Uri is written in place and the task runs after the write; any other page goes to
        // saveAs.
        if (EditorStatus.isEditable(editorStatus)) {
            if (EditorStatus.isSaving(editorStatus)) {
                Page page = session.getPage();
                Uri targetUri = page.getUri(activity.getApplicationContext());
                beginOperation();
                getPageManager().savePage(targetUri, page, getProgressListener(), new DoneCallback() {
                    public void onDone() {
                        endOperation();
                        retryableTask.perform();
                    }
                });
            } else {
                saveAs(session, retryableTask);
            }
        }
    }

    @Override
    public final void saveAs(final EditorSession session, final CancelableTask task) {
        EditorStatus editorStatus = session.getEditorStatus();
        if (EditorStatus.isEditable(editorStatus)) {
            Page page = session.getPage();
            // For a page that already has a target, its current Uri is remembered so the wrapper
            // below can release that grant once launchSaveAs runs it.
            final Uri targetUri = EditorStatus.isSaving(editorStatus) ? page.getUri(activity.getApplicationContext()) : null;
            final UriActionFactory uriPermissions = getUriPermissions();
            // The wrapper first releases the old Uri's permission and then runs the caller's task.
            // When launchSaveAs calls it depends on whether the wrapper counts as a CompletionTask
            // there.
            launchSaveAs(session,
                    new CancelableTask() {
                        public void perform() {
                            if (targetUri != null) {
                                uriPermissions.releasePermission(targetUri).run();
                            }
                            task.perform();
                        }
                    }
            );
        }
    }

    public final void exportToFile(final EditorSession session,
                                   final File exportTarget,
                                   final VoidCallback callback) {
        EditorStatus editorStatus = session.getEditorStatus();
        // Export happens only for an editable session, and callback is invoked only then, after
        // the PDF task reports done.
        if (EditorStatus.isEditable(editorStatus)) {
            Page page = session.getPage();
            beginOperation();
            PdfExportTask pdfTask = new PdfExportTask(
                    session,
                    page,
                    exportTarget, getProgressListener(), new DoneCallback() {
                @Override
                public void onDone() {
                    endOperation();
                    callback.invoke();
                }
            });
            pdfTask.execute();
        }
    }

}
