/*
 * Contract for buffering stroke records, with optional point data, until flush or stop writes
 * them.
 */
package com.galvivel.lib.coto.note.stroke;

import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.StrokeRecord;

public interface StrokeSaveQueue {

  void flush();

  void enqueue(StrokeRecord stroke);

  void enqueue(StrokeRecord stroke, BinaryData pts);

  void stop();
}
