package com.galvivel.lib.coto.note.util;

import java.io.Closeable;

/**
 * Null-safe close of cursors, readers and writers; a failing close is ignored.
 */
public final class CursorUtils {
	private CursorUtils() {
	}

	public static void close(final Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// nothing to do
			}
		}
	}

	public static void closeQuietly(final Closeable c) {
		close(c);
	}
}
