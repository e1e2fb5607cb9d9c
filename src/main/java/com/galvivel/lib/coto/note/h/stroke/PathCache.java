/*
 * Holds built stroke paths in two concurrent maps keyed by points uuid. The primary map holds
 * polylines built below the flatness threshold, and the secondary map holds the rest. getPath
 * applies the same PathSmoother.isFlat test the builder used, so a path is found only for a scale
 * on the same side of the threshold.
 */
package com.galvivel.lib.coto.note.h.stroke;

import android.graphics.Path;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PathCache {

    // =========================================================================
    // CONSTANTS
    // =========================================================================

    static int maxEntries = 5000;

    // =========================================================================
    // FIELDS
    // =========================================================================

    final Map<String, Path> primaryCache = new ConcurrentHashMap<String, Path>();

    final Map<String, Path> secondaryCache = new ConcurrentHashMap<String, Path>();

    // =========================================================================
    // DATA ACCESS
    // =========================================================================

    private Path lookupPath(boolean isHighTolerance, String key) {
        Map<String, Path> cache = isHighTolerance ? primaryCache : secondaryCache;
        return cache.get(key);
    }

    public final Path getPath(float tolerance, String key) {
        boolean isHighTolerance = PathSmoother.isFlat(tolerance);
        return lookupPath(isHighTolerance, key);
    }
}
