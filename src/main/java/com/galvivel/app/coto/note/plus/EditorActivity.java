/*
 * Abstract editor activity that wires the options menu, tab strip and shared event bus to the
 * document operations inherited from DelegatingActivity. Menu taps call save, saveAs,
 * openDocument, newPage, exportToFile or closeDocument, and their callbacks update the tab view's
 * TabModel and the EditorSession's current page. The tabs list, selectedIndex and the session page
 * are shared state, and the callbacks change them together. Saves are gated by the LimitPolicy
 * from getBillingManager, and each completed upload is recorded there. Subclasses supply the tab
 * view, dialogs, limit policy and the reactions to no tabs left and settings closed.
 */
package com.galvivel.app.coto.note.plus;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.MenuItem;

import com.galvivel.app.coto.note.plus.limit.ActionRecords;
import com.galvivel.app.coto.note.plus.limit.LimitPolicy;
import com.galvivel.app.coto.note.plus.dialog.OnToggleListener;
import com.galvivel.lib.coto.note.app.DelegatingActivity;
import com.galvivel.lib.coto.note.app.DocumentActions;
import com.galvivel.lib.coto.note.app.ProgressActivity;
import com.galvivel.lib.coto.note.app.c.ActivityRequestCode;
import com.galvivel.lib.coto.note.app.c.CancelableTask;
import com.galvivel.lib.coto.note.app.c.CompletionTask;
import com.galvivel.lib.coto.note.app.c.IntentHandler;
import com.galvivel.lib.coto.note.app.c.ItemChangeListener;
import com.galvivel.lib.coto.note.app.c.RetryableTask;
import com.galvivel.lib.coto.note.app.c.VoidCallback;
import com.galvivel.lib.coto.note.app.commons.AppSettings;
import com.galvivel.lib.coto.note.app.commons.dialog.Mode;
import com.galvivel.lib.coto.note.app.commons.dialog.SelectionListener;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.EditorStatus;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.transfer.json.ProgressListener;
import com.galvivel.lib.coto.note.closing.CloseActionListener;

import java.io.File;

/**
 * Subclasses provide the views and dialogs; the tab, save and menu flows below stay in this class.
 */
abstract class EditorActivity extends DelegatingActivity {

    protected abstract PageTabView getTabView();

    /**
     * Closes the tab at the given index once the current document has been closed.
     *
     * @param tabView
     * @param tabIndex - index of the tab to close
     */
    protected final void closeTab(final PageTabView tabView, final int tabIndex) {
        // A negative index, such as selectedIndex -1 when nothing is selected, returns before any
        // document is closed.
        if (tabIndex < 0) {
            return;
        }
        final EditorSession session = getDocument();
        if (session == null) {
            return;
        }
        // All tab changes wait inside this task, which is handed to closeDocument, so the tab list
        // is not touched before the close runs.
        final CompletionTask completionTask = new CompletionTask() {
            @Override
            public void perform() {
                final EditorStatus editorStatus = session.getEditorStatus();
                // The page's URI permission is released only for an editable session in a saving
                // state.
                if (EditorStatus.isEditable(editorStatus)) {
                    if (EditorStatus.isSaving(editorStatus)) {
                        final Page page = session.getPage();
                        if (page != null) {
                            final Runnable releasePermission;
                            releasePermission = getDocumentActions().getUriPermissions().releasePermission(page);
                            releasePermission.run();
                        }
                    }
                }
                final TabModel tabModel = tabView.getTabModel();
                // The selection is read before removal so it can be kept at the same position
                // afterwards.
                final int currentTabIndex = tabModel.selectedIndex;
                final TabPage tabPageToClose = tabModel.getTab(tabIndex);
                final TabModel.TabList tabList = tabModel.tabs;
                // The position is taken from items before removal so the same position can be
                // removed from the store. This keeps items and the stored uuids in the same order.
                final int removedIndex = tabList.items.indexOf(tabPageToClose);
                tabList.items.remove(tabPageToClose);
                tabList.store.removeAt(removedIndex);
                tabModel.notifyListeners();
                final int tabCount = tabModel.tabs.size();
                // The old index is kept when it is still in range, otherwise it is clamped to the
                // last tab. With 3 tabs and tab 2 selected and closed, tabCount is 2 and
                // selectedIndex becomes 1. With tab 2 selected and tab 0 closed, index 2 is out of
                // range among 2 tabs and becomes 1, the same tab. With no tabs left, selectedIndex
                // is left unchanged.
                if (tabCount > 0) {
                    if (currentTabIndex < tabCount) {
                        tabModel.selectedIndex = currentTabIndex;
                    } else {
                        tabModel.selectedIndex = tabCount - 1;
                    }
                }
                tabView.invalidate();
                // When tabs remain, the selected tab's page is shown in the session. When none
                // remain, the page is cleared and the subclass is told.
                if (tabView.getTabModel().tabs.size() > 0) {
                    final int selectedIndex = tabModel.selectedIndex;
                    if (selectedIndex >= 0) {
                        final TabPage selectedTab = tabModel.getTab(selectedIndex);
                        final Page page = selectedTab.page;
                        if (page != null) {
                            session.setPage(page);
                        }
                    }
                } else {
                    // getDocument is read again here, at completion time, rather than reusing the
                    // captured session.
                    final EditorSession session = getDocument();
                    if (session != null) {
                        session.setPage(null);
                    }

                    onNoTabsLeft();
                }

            }
        };
        closeDocument(session, completionTask);
    }

    /**
     * Reached through DocumentActions.askSaveDiscard with the page uuid and its close listener.
     */
    protected abstract void showSaveDiscard(final String uuid, final CloseActionListener closeActionListener);

    protected abstract void onNoTabsLeft();

    protected abstract void showConfirmDialog(OnToggleListener listener);

    /**
     * The limit policy: isLimitReached gates saving, and recordAction counts each completed
     * upload.
     */
    protected abstract LimitPolicy getBillingManager();

    private boolean needsPurchase() {
        return getBillingManager().isLimitReached();
    }

    /**
     * Called for every TOGGLE_PEN_SETTINGS event sent through the Broadcaster.
     */
    protected abstract void togglePenSettings();

    /**
     * Registers a listener for editor events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu's fullscreen item dispatches TOGGLE_FULLSCREEN, which arrives here. Any other
        // event number is ignored.
        Broadcaster.getInstance().register(new Listener() {
            @Override
            public void onEvent(int event) {
                switch (event) {
                    case ActionType.TOGGLE_PEN_SETTINGS:
                        togglePenSettings();
                        break;
                    case ActionType.TOGGLE_FULLSCREEN:
                        final Context context = getApplicationContext();
                        // The flipped flag is stored before onEulaChecked runs, so the setting
                        // already holds the new state at that point.
                        final boolean fullscreen = !AppSettings.isFullscreen(context);
                        AppSettings.setFullscreen(context, fullscreen);
                        onEulaChecked();
                        break;
                }

            }
        });
    }

    /**
     * True when the limit is reached and the user has not asked to hide the limits message. A save
     * tap then shows the confirm dialog instead of saving.
     */
    private boolean needsUnlockPrompt() {
        return needsPurchase() && !AppPreferences.isLimitsMessageHidden(getApplicationContext());
    }

    private OnToggleListener confirmListener;

    /**
     * A single listener is created lazily and reused. Only a true toggle stores the hidden flag.
     * After that, needsUnlockPrompt returns false, so with the limit reached a save tap does
     * nothing.
     */
    private OnToggleListener getConfirmListener() {
        if (confirmListener == null) {
            confirmListener = new OnToggleListener() {
                @Override
                public void onToggled(boolean value) {
                    if (value) {
                        AppPreferences.setLimitsMessageHidden(getApplicationContext());
                    }
                }
            };
        }
        return confirmListener;
    }

    /**
     * Null until onCreateOptionsMenu runs. The file menu handler reads it to find items to update.
     */
    private Menu optionsMenu;

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.optionsMenu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Looks in the top-level menu first, then in the submenu of action_file_menu, and returns null
     * if neither has the id. The fallback needs action_file_menu to exist with a submenu.
     */
    private static MenuItem findMenuItem(final Menu menu,
                                         final int id) {
        { // top
            final MenuItem item = menu.findItem(id);
            if (item != null) {
                return item;
            }
        }
        { // under file menu
            final Menu fileMenu = menu.findItem(R.id.action_file_menu).getSubMenu();
            final MenuItem item = fileMenu.findItem(id);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        // Tapping the file menu refreshes the enabled state and icon of its five items before the
        // submenu opens. If any item is missing, none are updated.
        if (id == R.id.action_file_menu) {
            { // update item states before the menu opens
                final Menu menu = optionsMenu;
                final MenuItem addItem = findMenuItem(menu, R.id.action_add);
                final MenuItem openItem = findMenuItem(menu, R.id.action_open);
                final MenuItem saveItem = findMenuItem(menu, R.id.action_save);
                final MenuItem saveAsItem = findMenuItem(menu, R.id.action_save_as);
                final MenuItem closeItem = findMenuItem(menu, R.id.action_close);
                if (addItem != null && openItem != null && saveItem != null && saveAsItem != null && closeItem != null) {

                    final EditorSession session = getDocument();
                    final PageTabView tabView = getTabView();
                    // With no session or tab view, the items keep their previous state.
                    if (session == null || tabView == null) {
                        return true;
                    }

                    { // add item
                        final TabModel tabModel = tabView.getTabModel();
                        final PageTabView tabView2 = getTabView();
                        // The 5-tab cap matches TabModel.addTab, which drops any tab past 5.
                        final boolean enabled
                                = tabView2 != null && tabView2.getTabModel().tabs.size() < 5;
                        addItem.setEnabled(enabled);
                        addItem.setIcon(enabled ? R.drawable.ic_add : R.drawable.ic_add_disabled);
                    }
                    { // open item
                        final TabModel tabModel = tabView.getTabModel();
                        final boolean enabled = tabModel.tabs.size() < 5;
                        openItem.setEnabled(enabled);
                        openItem.setIcon(enabled ? R.drawable.ic_cloud_download
                                : R.drawable.ic_cloud_download_disabled);
                    }
                    { // save item
                        final EditorStatus editorStatus = session.getEditorStatus();
                        // Save is enabled in PAUSED or PAUSED_SAVING. Save as, below, is enabled
                        // in SAVING or PAUSED_SAVING.
                        final boolean enabled = editorStatus == EditorStatus.PAUSED
                                || editorStatus == EditorStatus.PAUSED_SAVING;
                        // Disabled only when the limit is reached and the message is hidden. With
                        // the limit reached but the message not hidden, the item stays enabled so
                        // a tap can show the confirm dialog.
                        final boolean purchaseEnabled = enabled
                                && (!needsPurchase() || !AppPreferences.isLimitsMessageHidden(getApplicationContext()));
                        saveItem.setEnabled(purchaseEnabled);
                        saveItem.setIcon(
                                purchaseEnabled ? R.drawable.ic_cloud_upload : R.drawable.ic_cloud_upload_disabled);
                    }
                    { // save as item
                        final EditorStatus editorStatus = session.getEditorStatus();
                        final boolean enabled = editorStatus == EditorStatus.SAVING
                                || editorStatus == EditorStatus.PAUSED_SAVING;
                        final boolean purchaseEnabled = enabled
                                && (!needsPurchase() || !AppPreferences.isLimitsMessageHidden(getApplicationContext()));
                        saveAsItem.setEnabled(purchaseEnabled);
                        saveAsItem.setIcon(
                                purchaseEnabled ? R.drawable.ic_cloud_upload : R.drawable.ic_cloud_upload_disabled);
                    }
                    { // close item
                        final EditorStatus editorStatus = session.getEditorStatus();
                        final boolean enabled = EditorStatus.isEditable(editorStatus);
                        closeItem.setEnabled(enabled);
                        closeItem.setIcon(enabled ? R.drawable.ic_close : R.drawable.ic_close_disabled);
                    }
                }
            }
            return true;
        } else if (id == R.id.action_share) {
            final EditorSession session = getDocument();
            if (session == null) {
                return true;
            }
            // Sharing runs only for an editable session: the page is exported to its page file,
            // then opened with ACTION_VIEW.
            final EditorStatus editorStatus = session.getEditorStatus();
            if (EditorStatus.isEditable(editorStatus)) {
                // Pending strokes are flushed before exportToFile writes the page file.
                session.getStrokeSaveService().flush();
                final Page page = session.getPage();
                final Context context = getApplicationContext();
                final File file = AppTheme.getPageFile(context, page);
                final VoidCallback callback = new VoidCallback() {
                    @Override
                    public void invoke() {
                        // If the export left no file, nothing is launched.
                        if (file.exists()) {
                            final Activity activity = EditorActivity.this;
                            final Context context = activity.getApplicationContext();
                            // FileProvider.getUriForFile throws IllegalArgumentException if this
                            // authority has no provider configured or the file lies outside its
                            // paths.
                            final Uri uri = FileProvider.getUriForFile(
                                    context,
                                    "com.galvivel.app.coto.note.plus.fileProvider",
                                    file);
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, activity.getContentResolver().getType(uri));
                            // These flags grant the app that handles the intent read and write
                            // access to the content URI.
                            intent.addFlags(
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            );
                            activity.startActivity(intent);
                        }
                    }
                };
                super.exportToFile(session, file, callback);
            }
            return true;
        } else if (id == R.id.action_add) {
            addPage();
            return true;
        } else if (id == R.id.action_open) {
            openFile();
            return true;
        } else if (id == R.id.action_save) {
            // There are three cases. If the limit is reached and the message is not hidden, the
            // dialog is shown. If the limit is reached and the message is hidden, nothing happens.
            // If the limit is not reached, the page is saved and an upload is recorded.
            if (needsUnlockPrompt()) {
                showConfirmDialog(getConfirmListener());
            } else {
                if (!needsPurchase()) {
                    final EditorSession session = getDocument();
                    final PageTabView tabView = getTabView();
                    if (session == null || tabView == null) {
                        return true;
                    }
                    // An upload record is added only after save reports completion, so an
                    // unfinished save does not count toward the limit.
                    save(session, new RetryableTask() {
                        @Override
                        public void perform() {
                            final LimitPolicy billingManager = getBillingManager();
                            billingManager.recordAction(ActionRecords.createRecord(
                                    com.galvivel.app.coto.note.plus.limit.ActionType.UPLOAD_ACTION));
                        }
                    });
                }
            }
            return true;
        } else if (id == R.id.action_save_as) {
            if (needsUnlockPrompt()) {
                showConfirmDialog(getConfirmListener());
            } else {
                if (!needsPurchase()) {
                    final EditorSession session = getDocument();
                    final PageTabView tabView = getTabView();
                    if (session == null || tabView == null) {
                        return true;
                    }
                    // Same gating as save; the upload record is passed as a CancelableTask instead
                    // of a RetryableTask.
                    saveAs(session, new CancelableTask() {
                        @Override
                        public void perform() {
                            final LimitPolicy billingManager = getBillingManager();
                            billingManager.recordAction(ActionRecords.createRecord(
                                    com.galvivel.app.coto.note.plus.limit.ActionType.UPLOAD_ACTION));
                        }
                    });
                }
            }
            return true;
        } else if (id == R.id.action_close) {
            final PageTabView tabView = getTabView();
            if (tabView != null) {
                final TabModel tabModel = tabView.getTabModel();
                final int selectedTabIndex = tabModel.selectedIndex;
                // Only a selected tab is closed; with selectedIndex -1 the tap is ignored.
                if (selectedTabIndex >= 0) {
                    closeTab(tabView, selectedTabIndex);
                }
            }
            return true;
        } else if (id == R.id.action_settings) {
            // The handler is stored under the same request code used to start SettingsActivity, so
            // the returning result can be matched to it. On return, it notifies the subclass,
            // broadcasts SETTINGS_CHANGED and redraws.
            final ActivityRequestCode requestCode = ActivityRequestCode.GO_BACK_FROM_SETTINGS;
            resultHandlers.put(requestCode, new IntentHandler() {
                @Override
                public void handleIntent(Intent intent) {
                    onSettingsClosed();
                    final EditorSession session = getDocument();
                    if (session != null) {
                        Broadcaster.getInstance().dispatch(ActionType.SETTINGS_CHANGED);
                        session.requestRedraw();
                    }
                }
            });
            final Intent nextIntent = new Intent(this, SettingsActivity.class);
            startActivityForResult(nextIntent, requestCode.getRequestCode());
            return true;
        } else if (id == R.id.action_fullscreen) {
            // Fullscreen is not toggled here. The event goes through the Broadcaster to the
            // listener registered in onCreate.
            Broadcaster.getInstance().dispatch(ActionType.TOGGLE_FULLSCREEN);
            return true;
        }

        // Returning false for any other id leaves the item to the default menu handling.
        return false;
    }

    protected abstract void onSettingsClosed();

    /**
     * Created once. NEW_PAGE_MODE adds a page, OPEN_FILE_MODE opens a file, and any other mode is
     * ignored.
     */
    public SelectionListener getDialogListener() {
        if (dialogListener == null) {
            dialogListener = new SelectionListener() {
                @Override
                public void onSelected(int mode) {
                    if (mode == Mode.NEW_PAGE_MODE) {
                        addPage();
                    }
                    if (mode == Mode.OPEN_FILE_MODE) {
                        openFile();
                    }
                }
            };
        }
        return dialogListener;
    }

    /**
     * Loaded on the first showProgress call and reused afterwards.
     */
    private String processingMessage;

    @Override
    public final DocumentActions getDocumentActions() {
        // A single AppDocumentController is created lazily. Its callbacks forward to this
        // activity's progress dialogs, activity start and save or discard prompt.
        if (activityCallbacks == null) {
            activityCallbacks = new AppDocumentController(this) {
                @Override
                public final void beginOperation() {
                    showProgress(false);
                }

                @Override
                public final void startIntentForResult(Intent i, int requestCode) {
                    EditorActivity.this.startActivityForResult(i, requestCode);
                }

                @Override
                public final void askSaveDiscard(String uuid, CloseActionListener closeActionListener) {
                    EditorActivity.this.showSaveDiscard(uuid, closeActionListener);
                }

                @Override
                public final void showProgress(boolean isInfinite) {
                    if (processingMessage == null) {
                        processingMessage = EditorActivity.this.getString(R.string.d_msg_now_processing);
                    }
                    EditorActivity.this.showProgress(processingMessage, isInfinite);
                }

                @Override
                public final void endOperation() {
                    // Only the dialog that matches the current progressMode is dismissed.
                    if (progressMode == ProgressActivity.ProgressMode.BAR) {
                        if (barDialog != null && barDialog.isShowing()) {
                            barDialog.dismiss();
                        }
                    } else {
                        if (spinnerDialog != null && spinnerDialog.isShowing()) {
                            spinnerDialog.dismiss();
                        }
                    }
                }

                private ProgressListener progressListener;

                @Override
                public final ProgressListener getProgressListener() {
                    if (progressListener == null) {
                        progressListener = new ProgressListener() {
                            @Override
                            public void onProgress(float percent) {
                                // Progress updates only the bar dialog; the float is truncated, so
                                // 42.9 sets 42.
                                if (progressMode == ProgressActivity.ProgressMode.BAR) {
                                    if (barDialog != null) {
                                        barDialog.setProgress((int) percent);
                                    }
                                }
                            }
                        };
                    }
                    return progressListener;
                }

                @Override
                public final ContentResolver getContentResolver() {
                    return EditorActivity.this.getContentResolver();
                }

                @Override
                public final EditorSession getDocument() {
                    return EditorActivity.this.getDocument();
                }
            };
        }
        return activityCallbacks;
    }

    private SelectionListener dialogListener;

    /**
     * Adds the opened page as a new tab, selects it and shows it in the session. With no session
     * or tab view, or no page read from the file (one that is not an archive), nothing is opened.
     */
    private void openFile() {
        final EditorSession session = getDocument();
        final PageTabView tabView = getTabView();
        if (session == null || tabView == null) {
            return;
        }
        openDocument(new ItemChangeListener() {
            @Override
            public void onItemChanged(Page p) {
                if (p == null) {
                    return;
                }
                final TabModel tabModel = tabView.getTabModel();
                final TabPage addedTabPage = new TabPage(p);
                tabModel.addTab(addedTabPage);
                // If addTab refused the tab because 5 were open, indexOfTab returns -1 and
                // selectedIndex becomes -1.
                final int addedTabIndex = tabModel.indexOfTab(addedTabPage);
                tabModel.selectedIndex = addedTabIndex;
                tabView.invalidate();
                // The current page's editing is finished first, as a tab tap does, so it keeps its
                // change flag.
                session.savePage();
                session.setPage(p);
            }
        });
    }

    private DocumentActions activityCallbacks;

    /**
     * Same flow as openFile, but the page comes from newPage instead of an opened document.
     */
    protected final void addPage() {
        final EditorSession session = getDocument();
        final PageTabView tabView = getTabView();
        if (session == null || tabView == null) {
            return;
        }
        // This SelectionListener is the one from the c package, which delivers a Page, not the
        // dialog SelectionListener that delivers a mode.
        newPage(session, new com.galvivel.lib.coto.note.app.c.SelectionListener() {
            @Override
            public void onSelected(Page p) {
                final TabModel tabModel = tabView.getTabModel();
                final TabPage addedTabPage = new TabPage(p);
                tabModel.addTab(addedTabPage);
                final int addedTabIndex = tabModel.indexOfTab(addedTabPage);
                tabModel.selectedIndex = addedTabIndex;
                tabView.invalidate();
                // The current page's editing is finished first, as a tab tap does, so it keeps its
                // change flag.
                session.savePage();
                session.setPage(p);
            }
        });
    }
}
