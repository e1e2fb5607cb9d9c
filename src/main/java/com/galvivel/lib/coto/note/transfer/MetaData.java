/*
 * Plain holder for archive meta values: the format version string and the expected row count,
 * which are null and 0 until set.
 */
package com.galvivel.lib.coto.note.transfer;

public final class MetaData implements MetaInfo {
    String version;

    int rowCount;

    @Override
    public final String getVersion() {
        return version;
    }

    @Override
    public final void setRowCount(int v) {
        this.rowCount = v;
    }

    @Override
    public final void setVersion(String v) {
        this.version = v;
    }

    @Override
    public final int getRowCount() {
        return rowCount;
    }
}
