/*
 * Replaces ids with random UUID strings, keeping one replacement per id until reset and returning
 * "0" unchanged.
 */
package com.galvivel.lib.coto.note.transfer.json;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * random ID converter.
 *
 */
final class RandomIdMapper implements IdMapper {

    /**
     * Maps each original id to its generated replacement.
     */
    private final Map<String, String> uuidMap = new HashMap<String, String>();

    /**
     * A null id throws NullPointerException at the equals check.
     */
    @Override
    public final String mapId(final String pId) {

        // "0" is kept as is
        if (pId.equals("0")) {
            return pId;
        }

        String newId = uuidMap.get(pId);
        if (newId == null) {
            newId = UUID.randomUUID().toString();
            uuidMap.put(pId, newId);
        }

        return newId;
    }

    @Override
    public final void reset() {
        uuidMap.clear();
    }

}
