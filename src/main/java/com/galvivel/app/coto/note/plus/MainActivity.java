/*
 * Hosts the note editor. It wires the editor view, the page tab strip and one lazily built storage
 * group that is shared by the editor, the tab model, the limit policy and the settings host. It
 * shows and hides the pen settings fragment and applies the fullscreen and status-bar settings
 * after the EULA check and after settings close. It broadcasts tab, page, pause, resume and
 * settings events. On destroy it releases the editor's background work and bitmap. fragmentShown
 * is the single record of whether the pen fragment is up, and togglePenSettings and
 * hidePenSettings must keep it in step.
 */
package com.galvivel.app.coto.note.plus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.q;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galvivel.app.coto.note.plus.limit.ActionLimiter;
import com.galvivel.app.coto.note.plus.limit.BaseLimitPolicy;
import com.galvivel.app.coto.note.plus.limit.LimitPolicy;
import com.galvivel.app.coto.note.plus.host.ActivityHost;
import com.galvivel.lib.coto.note.app.commons.AppSettings;
import com.galvivel.lib.coto.note.db.PaperReader;
import com.galvivel.lib.coto.note.closing.CloseActionListener;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.surface.EditorBitmapCache;
import com.galvivel.lib.coto.note.tool.PersistentToolSet;
import com.galvivel.lib.coto.note.tool.ToolSet;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.query.LatestPageQuery;
import com.galvivel.lib.coto.note.storage.StorageGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Main activity.
 */
public class MainActivity extends SaveDiscardActivity {
    /**
     * The same tag names both the added fragment and its back-stack entry.
     */
    private static String penSettingsTag = "PEN_SETTINGS";
    private LimitPolicy settingsModel;
    private StorageGroup storage;
    private MyEditorView editorView;
    private PenSettingsFragment penSettingsFragment;
    private ActivityHost settingsHelper;
    private PageTabView tabView;
    /**
     * Set to true when the pen fragment is added and to false when it is hidden, so
     * hidePenSettings does nothing while nothing is shown.
     */
    private boolean fragmentShown;

    /**
     * Maps dialog tag to listener; filled by setListener and read by ListenerDelegate. Registering
     * a tag again replaces the earlier listener.
     */
    final Map<String, CloseActionListener>
            listenerMap = new HashMap<>();
    CloseActionListener listener;

    /**
     * hides the pen settings fragment if it is shown
     */
    private void hidePenSettings() {
        if (!fragmentShown) return;
        this.c().b();
        fragmentShown = false;
    }

    /**
     * Created on first use and then reused, so every caller in this activity gets the same
     * instance.
     */
    private StorageGroup getStorageGroup() {
        if (storage == null) {
            storage = new ProviderStores(
                    getApplication(),
                    getApplicationContext().getContentResolver());
        }
        return storage;
    }

    @Override
    public final void setListener(String tag, CloseActionListener listener) {
        listenerMap.put(tag, listener);
    }

    @Override
    protected final PageTabView getTabView() {
        return this.tabView;
    }

    @Override
    public final EditorSession getDocument() {
        return editorView;
    }

    @Override
    protected final LimitPolicy getBillingManager() {
        // Built once; isExempt reads the premium preference on every call, so an unlock takes
        // effect without rebuilding the policy.
        if (settingsModel == null) {
            settingsModel = new BaseLimitPolicy(
                    new ActionLimiter(getStorageGroup().getKeyValueStorage())) {
                @Override
                public final boolean isExempt() {
                    return AppPreferences.isPremiumUnlocked(getApplicationContext());
                }
            };

        }
        return settingsModel;
    }

    @Override
    protected final void togglePenSettings() {
        final boolean visible = this.fragmentShown;
        if (visible) {
            hidePenSettings();
        } else {
            if (!visible) {
                if (this.penSettingsFragment == null) {
                    this.penSettingsFragment = new PenSettingsFragment();
                }
                final PenSettingsFragment psf = this.penSettingsFragment;
                final MyEditorView cv = this.editorView;
                if (cv != null) {
                    // location of the editor view on screen
                    final int origin[] = {0, 0};
                    ((View)cv).getLocationOnScreen(origin);
                    // get status bar height
                    final Rect rectangle = new Rect();
                    final Window window = getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                    // Makes the y origin relative to the visible window area. For example, an
                    // editor at screen y 120 with a visible frame starting at y 24 gives an origin
                    // y of 96.
                    origin[1] -= rectangle.top;
                    if (psf.penSettingsView != null) {
                        psf.penSettingsView.editorOrigin = origin;
                    }
                    // The fragment also keeps the location, for when penSettingsView does not exist
                    // yet.
                    psf.editorOrigin = origin;
                }
                final q ft = c().a();
                ft.a(android.R.id.content, psf, penSettingsTag);
                ft.a(penSettingsTag);
                ft.b();
                // Marked as shown only after the transaction is committed, so the next toggle
                // takes the hide branch.
                this.fragmentShown = true;
            }
        }
    }

    @Override
    public final void onEulaChecked() {
        // Any open pen settings are closed before the window mode changes.
        hidePenSettings();
        final Context ctx = this.getApplicationContext();
        final boolean fullscreen
                = AppSettings.isFullscreen(ctx);
        // hide-show title bar
        final android.support.v7.app.a_2 ab = this.d().a();
        // Without an action bar, the window flags are left untouched as well.
        if (ab != null) {
            // In fullscreen the window always gets FLAG_FULLSCREEN; otherwise the status-bar
            // setting decides whether that flag is cleared or set.
            if (fullscreen) {
                ab.f();
                Window w = getWindow();
                w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ab.e();
                final Context ctx2 = this.getApplicationContext();
                final boolean shown =
                        AppSettings.isStatusBarShown(ctx2);
                final Window w = getWindow();
                if (shown) {
                    // setFlags with value 0 and FLAG_FULLSCREEN as the mask clears only that flag.
                    w.setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }

        if (null != editorView) {
            // The editor's toolbar is told the fullscreen state even when there is no action bar.
            editorView.getToolbarManager().setFullscreen(fullscreen);
        }
    }

    @Override
    public final String getDialogTitle() {
        return this.getResources().getString(R.string.d_title_eula);
    }

    @Override
    public final String getDialogContents() {
        return this.getResources().getString(R.string.d_msg_eula_contents);
    }

    @Override
    public final String getAcceptLabel() {
        return this.getResources().getString(R.string.d_msg_eula_accept);
    }

    @Override
    public final String getOkLabel() {
        return this.getResources().getString(R.string.ok_label);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Drops every listener registered before this instance is built and restarts id numbering
        // at 0, under the lock on the list, before super.onCreate can trigger any registration.
        final Broadcaster broadcaster = Broadcaster.getInstance();
        synchronized (broadcaster.listeners) {
            broadcaster.listeners.clear();
            broadcaster.nextId = 0;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        editorView = findViewById(R.id.my_editor_view);
        // The editor needs the storage group before any page is set on it below.
        editorView.setDsParams(getStorageGroup());
        editorView.setActivity(this);
        editorView.setVibrationEnabled(true);

        tabView = new PageTabView(this) {
            @Override
            public final TabModel createTabModel() {
                // The latest page is looked up on the first call and then cached; later calls
                // return that same page.
                return new TabModel(getStorageGroup().getKeyValueStorage()) {
                    private Page latestPage;

                    @Override
                    public final Page getActivePage() {
                        if (latestPage == null) {
                            latestPage = LatestPageQuery.findLatest(
                                    getStorageGroup().getPageStorage());
                        }
                        return latestPage;
                    }

                    @Override
                    public final void loadPage(String paperId, PaperReader.PaperCallback callback) {
                        // Loads a page by id from the shared page storage; the result goes to the
                        // given callback.
                        PaperReader.queryPaper(getStorageGroup().getPageStorage(), paperId, callback);
                    }
                };
            }
        };
        tabView.setEditorView(editorView);
        final TabListener tl = new TabListener() {
            @Override
            public final void onAddTab() {
                addPage();
            }

            @Override
            public final void onCloseClicked(PageTabView pageTabView, int index) {
                closeTab(pageTabView, index);
            }

            @Override
            public final void onTabSelected(PageTabView pageTabView, int selectedIndex) {
                // if an invalid index
                if (selectedIndex < 0) return;
                // finish current editing
                editorView.savePage();

                final TabModel tabModel = pageTabView.getTabModel();
                // The index is stored before invalidate so the redraw highlights the new tab.
                tabModel.selectedIndex = selectedIndex;
                pageTabView.invalidate();
                final TabPage page = tabModel.getTab(selectedIndex);
                if (page != null) {
                    editorView.setPage(page.page);
                    final Broadcaster broadcaster
                            = Broadcaster.getInstance();
                    // Listeners receive TAB_CHANGED first, then PAGE_CHANGED, and only after the
                    // editor holds the new page.
                    for (int e: new int[]{
                            ActionType.TAB_CHANGED,
                            ActionType.PAGE_CHANGED}) {
                        broadcaster.dispatch(e);
                    }
                    editorView.requestRedraw();
                }
            }
        };
        tabView.listeners.add(tl);

        if (null != editorView) {
            if (null != tabView) {
                final TabModel tabModel = tabView.getTabModel();
                final int tabIndex = tabModel.selectedIndex;
                // A negative selected index means no tab is open, which is handed to onNoTabsLeft.
                if (tabIndex < 0) {
                    onNoTabsLeft();
                } else {
                    final TabPage tabPage = tabModel.getTab(tabIndex);
                    // A non-negative index is taken to name an existing tab; a null TabPage would
                    // throw here.
                    editorView.setPage(tabPage.page);
                }
            }
        }

        // get Toolbar
        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        a(toolbar);
        // ActionBar
        final android.support.v7.app.a_2 ab = this.d().a();
        if (ab != null) {
            ab.a(new ColorDrawable(Color.TRANSPARENT));
            ab.a("");

            ab.b(false);

            ab.a();
            ab.b();
            ab.c();

            // add page tab manager
            ab.a(tabView);
        }

        // The action bar is fetched again. The activity starts fullscreen whenever one exists;
        // onEulaChecked may change that later from the settings.
        android.support.v7.app.a_2 actionBar = this.d().a();
        if (actionBar != null) {
            final int flags =
                    WindowManager.LayoutParams.FLAG_FULLSCREEN;
            final Window w = getWindow();

            actionBar.f();
            w.setFlags(flags, flags);
        }
    }

    @Override
    public final void onDestroy() {
        if (null != editorView) {
            // The save service is stopped before the bitmap it may draw from is released.
            editorView.getStrokeSaveService().stop();
            final EditorBitmapCache buffer = editorView.offscreenBuffer;
            if (buffer.canvas != null) {
                buffer.canvas = null;
            }
            if (buffer.bitmap != null) {
                // recycle frees the pixel memory and the field is cleared; dirty is set so any
                // later use rebuilds the buffer.
                buffer.bitmap.recycle();
                buffer.bitmap = null;
            }
            buffer.dirty = true;
            // shutdownNow interrupts running tasks and drops queued ones instead of waiting for
            // them.
            editorView.executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // PAUSED is sent before super.onPause, and RESUMED below after super.onResume, so
        // listeners run while the activity is still or already active.
        Broadcaster.getInstance().dispatch(ActionType.PAUSED);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Broadcaster.getInstance().dispatch(ActionType.RESUMED);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The pen fragment is hidden and the current page saved before the framework records
        // state.
        hidePenSettings();
        if (null != editorView) {
            editorView.savePage();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean isEulaAccepted() {
        final boolean accepted =
                AppPreferences.isEulaAccepted(this.getApplicationContext());
        return accepted;
    }

    @Override
    public final void onEulaAccepted() {
        // Acceptance is stored first, so the dialog is not shown again even if the steps below
        // fail.
        AppPreferences.setEulaAccepted(this.getApplicationContext());

        /*
         * create a new document if the coto is empty
         */
        final Page lastPage = LatestPageQuery.findLatest(
                getStorageGroup().getPageStorage());
        // A page is created only when storage holds none; otherwise nothing else happens and the
        // dialog is not dismissed here.
        if (lastPage == null) {
            final Page page = getDocumentActions().getPageManager()
                    .createPage(getStorageGroup().getPageStorage());
            // add a new tab and select
            final TabModel tabModel = tabView.getTabModel();
            final TabPage tab = new TabPage(page);
            tabModel.addTab(tab);
            // The index is looked up after adding, because addTab decides where the tab goes.
            final int selectedIndex = tabModel.indexOfTab(tab);
            tabModel.selectedIndex = selectedIndex;
            tabView.invalidate();
            editorView.setPage(page);

            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     *
     * preferences
     */
    @Override
    protected final void onSettingsClosed() {
        // The host is created on first use and kept for later calls.
        if (settingsHelper == null) {
            settingsHelper = new ActivityHost(this, getStorageGroup());
        }
        final ActivityHost tmp = this.settingsHelper;

        // The pen tool set is backed by the host's key-value storage, so the widths set below go
        // through that storage.
        final ToolSet toolset = new PersistentToolSet(tmp.callback.getKeyValueStorage());

        final Context ctx = tmp.activity.getApplicationContext();
        // Each of the three pens gets its width from the settings for its own index.
        final int w0 = AppSettings.getPenWidth(ctx, AppSettings.PenIndex.PEN_0, toolset);
        final int w1 = AppSettings.getPenWidth(ctx, AppSettings.PenIndex.PEN_1, toolset);
        final int w2 = AppSettings.getPenWidth(ctx, AppSettings.PenIndex.PEN_2, toolset);
        toolset.getPen0().setWidth(w0);
        toolset.getPen1().setWidth(w1);
        toolset.getPen2().setWidth(w2);

        final Broadcaster broadcaster
                = Broadcaster.getInstance();
        // SETTINGS_CHANGED is sent after the widths are updated, so listeners see the new values.
        // onEulaChecked then reapplies the fullscreen and status-bar settings.
        broadcaster.dispatch(ActionType.SETTINGS_CHANGED);
        this.onEulaChecked();

        // screen management
        final Context ctx2 = this.getApplicationContext();
        final boolean screenIsKeepOn =
                AppSettings.isScreenKeptOn(ctx2);
        final Window w = getWindow();
        // The keep-screen-on flag is added or cleared to match the setting each time settings
        // close.
        if (screenIsKeepOn) {
            w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
