/*
 * Contract for exporters that write their output while reporting progress to a listener.
 */
package com.galvivel.lib.coto.note.export;

import com.galvivel.lib.coto.note.transfer.json.ProgressListener;

import java.io.IOException;

public interface Exportable {
  void export(ProgressListener listener) throws IOException;
}
