package com.galvivel.lib.coto.note.transfer.json;

/**
 * ID converter interface.
 *
 */
interface IdMapper {

    // map the ID.
    String mapId(final String pId);

    // reset contents
    void reset();
}
