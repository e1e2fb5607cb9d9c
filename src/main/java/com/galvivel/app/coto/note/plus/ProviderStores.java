/*
 * Gives the app's StorageGroup one storage holder per content provider: pages, strokes, stroke
 * points and key-value pairs. Each holder pairs the shared context with a ResolverAccess bound to
 * that provider's content URI. The constructor builds all four once, and every getter returns the
 * same instance on each call.
 */
package com.galvivel.app.coto.note.plus;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.galvivel.app.coto.note.plus.provider.KeyValueContentProvider;
import com.galvivel.app.coto.note.plus.provider.PageContentProvider;
import com.galvivel.app.coto.note.plus.provider.StrokeContentProvider;
import com.galvivel.app.coto.note.plus.provider.StrokePtsContentProvider;
import com.galvivel.lib.coto.note.storage.ContentAccess;
import com.galvivel.lib.coto.note.storage.ResolverAccess;
import com.galvivel.lib.coto.note.storage.StorageGroup;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class ProviderStores implements StorageGroup {
	private final StorageHolder pages;
	private final StorageHolder strokes;
	private final StorageHolder strokePts;
	private final StorageHolder keyValues;

	public ProviderStores(Context context, ContentResolver resolver) {
		// The four stores differ only in URI, and all share one resolver and one context.
		pages = createStore(context, resolver, PageContentProvider.contentUri);
		strokes = createStore(context, resolver, StrokeContentProvider.contentUri);
		strokePts = createStore(context, resolver, StrokePtsContentProvider.contentUri);
		keyValues = createStore(context, resolver, KeyValueContentProvider.contentUri);
	}

	/**
	 * The anonymous holder captures both the ResolverAccess and the context, so getAccess and
	 * getContext keep returning the same objects for the holder's lifetime.
	 */
	private static StorageHolder createStore(final Context context, final ContentResolver resolver, final Uri uri) {
		final ResolverAccess access = new ResolverAccess(resolver, uri);
		return new StorageHolder() {
			@Override public final ContentAccess getAccess() { return access; }
			@Override public final Context getContext() { return context; }
		};
	}

	@Override public final StorageHolder getStrokeStorage() { return strokes; }
	@Override public final StorageHolder getStrokePtsStorage() { return strokePts; }
	@Override public final StorageHolder getKeyValueStorage() { return keyValues; }
	@Override public final StorageHolder getPageStorage() { return pages; }
}
