/*
 * Converts float arrays to comma-separated text and back. Parsing never throws on bad fields:
 * unparsable values become 0, and an odd trailing value is dropped so the result always has an
 * even length.
 */
package com.galvivel.lib.coto.note.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  float の 1次元配列を String:CSVに変換するヘルパ
 */
public final class FloatArrayStrings {
	public static String toCsv(final float[] ps) {
		final List<Float> list = new ArrayList<Float>();
		for (final float p : ps) {
			list.add(p);
		}
		// Each Float prints through its toString, so {1f, 2.5f} becomes "1.0,2.5".
		return (TextUtils.join(",", list));
	}

	public final static float[] parseFloats(final String csv) {
		if (csv == null) {
			return (new float[] {});
		}
		final List<Float> list = splitFloats(csv);

		if (list.size() % 2 == 0) {
			final int size = list.size();
			final float[] ret = new float[size];
			for (int i = 0; i < size; i++) {
				ret[i] = list.get(i);
			}
			return (ret);
		} else {
			// An odd count drops its last value, so "1,2,3" gives {1,2}. An empty string splits
			// into one field that parses as 0, so it yields an empty array.
			if (list.size() > 0) {
				// 2つ単位でないので無視
				final int size = list.size() - 1;
				final float[] ret = new float[size];
				for (int i = 0; i < size; i++) {
					ret[i] = list.get(i);
				}
				return (ret);
			}
		}
		return (new float[] {});
	}

	private final static List<Float> splitFloats(final String csv) {
		final List<Float> list = new ArrayList<Float>();
		try {
			final String[] vs = csv.split(",");
			for (final String v : vs) {
				list.add(parseFloat(v));
			}
		} catch (final Exception e) {
		}
		return (list);
	}

	private static float parseFloat(final String s) {
		try {
			// An empty or non-numeric field becomes 0 instead of failing, so one bad field does
			// not cut the list short.
			return (Float.parseFloat(s));
		} catch (final Exception e) {
			return (0f);
		}
	}
}
