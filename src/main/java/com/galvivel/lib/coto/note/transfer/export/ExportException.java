package com.galvivel.lib.coto.note.transfer.export;

/**
 * Export exception. It is thrown when export error occurs.
 *
 */
public final class ExportException extends Exception {
}
