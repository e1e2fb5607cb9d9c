/*
 * Read and write access to an archive's version and row count.
 */
package com.galvivel.lib.coto.note.transfer;

public interface MetaInfo {
    String getVersion();

    void setVersion(String v);

    void setRowCount(int v);

    int getRowCount();
}
