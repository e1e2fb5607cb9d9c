/*
 * Holds the open tabs and the selected index for the editor's tab strip. The tab page uuids are
 * mirrored into a StoredTabKeeper. On construction, TabList reads the stored uuids back, uses the
 * active page directly when its uuid matches, and asks loadPage for the others before picking the
 * selection. Adding is capped at 5 tabs. EditorActivity removes tabs from items and the store
 * together and sets selectedIndex itself.
 */
package com.galvivel.app.coto.note.plus;

import com.galvivel.lib.coto.note.db.PaperReader;
import com.galvivel.lib.coto.note.tool.StoredTabKeeper;
import com.galvivel.lib.coto.note.tool.TabKeeper;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class TabModel {

    final TabList tabs;

    public TabModel(final StorageHolder storageHolder) {
        // getActivePage and loadPage are called from here, during TabModel construction, before
        // any subclass constructor body has run.
        tabs = new TabList(new StoredTabKeeper(storageHolder));
    }

    public abstract Page getActivePage();

    /**
     * Tabs are matched by identity, not equals; -1 means the tab is not in the list.
     */
    public final int indexOfTab(final TabPage page) {
        final int count = tabs.size();
        for (int i = 0; i < count; i++) {
            final TabPage tab = tabs.getTab(i);
            if (tab == page) {
                return i;
            }
        }
        return -1;
    }

    public final TabPage getTab(final int tabIndex) {
        return tabs.getTab(tabIndex);
    }

    public final void addTab(final TabPage tabPage) {
        // At 5 tabs the new tab is dropped with no notification, and the store is left unchanged.
        if (tabs.size() >= 5) {
            return;
        }
        tabs.add(tabPage);
        notifyListeners();
    }

    public abstract void loadPage(final String uuid, final PaperReader.PaperCallback paperCallback);

    private final List<Object> listeners = new ArrayList<Object>();

    final void notifyListeners() {
        for (final Object observer : listeners) {
        }
    }

    /**
     * -1 means no tab is selected, which is the case for an empty list.
     */
    int selectedIndex;

    final class TabList {

        final TabKeeper store;

        final List<TabPage> items;

        TabList(final TabKeeper keeper) {
            store = keeper;
            items = new ArrayList<>();
            final List<String> uuids = new ArrayList<>();
            final int count = keeper.size();
            for (int i = 0; i < count; i++) {
                uuids.add(keeper.get(i));
            }
            final String[] keptPageUuids = uuids.toArray(new String[0]);
            if (keptPageUuids.length > 0) { // restore stored pages
                final Page activePage = getActivePage();
                int activeIndex = -1;
                for (final String uuid : keptPageUuids) {
                    if (activePage != null && uuid.equals(activePage.getUuid())) {
                        final TabPage addedPage = new TabPage(activePage);
                        // Restored tabs go into items directly, not through add, so uuids already
                        // in the store are not appended again.
                        items.add(addedPage);
                        activeIndex = items.indexOf(addedPage);
                    } else {
                        // Loaded pages are appended in the order onPaper runs. Only tabs already
                        // added when the selection is chosen below are counted.
                        PaperReader.PaperCallback callback = new PaperReader.PaperCallback() {
                            @Override
                            public void onPaper(Page p) {
                                final TabPage addedPage = new TabPage(p);
                                items.add(addedPage);
                            }
                        };
                        loadPage(uuid, callback);
                    }
                }
                // The active page's tab wins, otherwise the first tab is selected. With stored
                // uuids a, b, c, active page b, and a loaded at once, items hold a and b,
                // activeIndex is 1, and selectedIndex is 1.
                if (activeIndex >= 0) {
                    selectedIndex = activeIndex;
                } else {
                    if (items.size() > 0) {
                        selectedIndex = 0;
                    } else {
                        selectedIndex = -1;
                    }
                }
            } else {
                selectedIndex = -1;
            }
        }

        final int size() {
            return items.size();
        }

        final TabPage getTab(final int tabIndex) {
            return items.get(tabIndex);
        }

        /**
         * Appending to both items and the store keeps their positions aligned, which closeTab
         * relies on when it removes by index.
         */
        final void add(final TabPage tabPage) {
            items.add(tabPage);
            store.append(tabPage.page.getUuid());
        }

    }

}
