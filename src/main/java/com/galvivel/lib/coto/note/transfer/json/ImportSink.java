/*
 * Turns parser events into storage writes for one import. Each point, stroke and frame entry
 * counts one progress step before it joins its pending list. onMeta sets the progress total,
 * onPage saves the page and passes it on, and the three end events write whatever is left. Each
 * end event must follow the items it closes, or leftovers below the batch size are never written.
 */
package com.galvivel.lib.coto.note.transfer.json;

import android.net.Uri;

import com.galvivel.lib.coto.note.db.BoundsWriter;
import com.galvivel.lib.coto.note.db.PaperWriter;
import com.galvivel.lib.coto.note.db.PtsWriter;
import com.galvivel.lib.coto.note.db.StrokeWriter;
import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.storage.StorageGroup;
import com.galvivel.lib.coto.note.transfer.MetaInfo;
import com.galvivel.lib.coto.note.transfer.ProgressSteps;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives items parsed from an archive stream and writes them to the
 * target storage. Items are collected in batches that are written once
 * they grow past the batch size.
 */
final class ImportSink implements NoteItemVisitor {

  final ArchiveImporter importer;
  final ProgressSteps progress;
  final PageSink pageSink;
  final Uri uri;
  final StorageGroup storage;

  /**
   * There is one pending list per kind, created once and reused, because each flush clears it in
   * place.
   */
  private List<BinaryData> pendingPoints;
  private List<StrokeRecord> pendingStrokes;
  private List<CanvasElement> pendingFrames;

  ImportSink(
      ArchiveImporter importer,
      ProgressSteps progress,
      PageSink pageSink,
      Uri uri,
      StorageGroup storage
  ) {
    this.importer = importer;
    this.progress = progress;
    this.pageSink = pageSink;
    this.uri = uri;
    this.storage = storage;
    pendingPoints = new ArrayList<>();
    pendingStrokes = new ArrayList<>();
    pendingFrames = new ArrayList<>();
  }

  /**
   * Points go to points storage through insertMissing, while strokes and frames go to stroke
   * storage. Each flush empties the list it was given.
   */
  private void flushPoints(List<BinaryData> batch) {
    PtsWriter.insertMissing(storage.getStrokePtsStorage(), batch);
    batch.clear();
  }

  private void flushStrokes(List<StrokeRecord> batch) {
    StrokeWriter.insertAll(storage.getStrokeStorage(), batch);
    for (StrokeRecord shape : batch) {}
    batch.clear();
  }

  private void flushFrames(List<CanvasElement> batch) {
    BoundsWriter.insertAll(storage.getStrokeStorage(), batch);
    for (CanvasElement frame : batch) {}
    batch.clear();
  }

  @Override
  public void onPointsEnd() {
    // Writes the remainder. With 100 points, a batch is written when the 65th point arrives, and
    // the last 35 are written here.
    if (pendingPoints.size() > 0) {
      flushPoints(pendingPoints);
    }
  }

  @Override
  public void onMeta(MetaInfo meta) {
    // With the ImportProgressCounter that ArchiveImporter passes in, percent becomes steps divided
    // by rowCount times 100. If meta comes after the items, their steps were measured against the
    // earlier total.
    progress.setTotal(meta.getRowCount());
  }

  @Override
  public void onFrame(CanvasElement record) {
    progress.step();
    pendingFrames.add(record);
    if (pendingFrames.size() > ArchiveImporter.batchSize) {
      flushFrames(pendingFrames);
    }
  }

  @Override
  public void onPage(Page page) {
    // The archive uri is set on the page before saving, so the stored page carries the import
    // source uri.
    page.setUri(uri);
    PaperWriter.save(storage.getPageStorage(), page);
    // The listener receives the page only after it has been saved.
    pageSink.onPage(page);
  }

  @Override
  public void onStroke(StrokeRecord record) {
    progress.step();
    pendingStrokes.add(record);
    if (pendingStrokes.size() > ArchiveImporter.batchSize) {
      flushStrokes(pendingStrokes);
    }
  }

  @Override
  public void onStrokePoints(BinaryData pts) {
    progress.step();
    pendingPoints.add(pts);
    if (pendingPoints.size() > ArchiveImporter.batchSize) {
      flushPoints(pendingPoints);
    }
  }

  @Override
  public void onStrokesEnd() {
    if (pendingStrokes.size() > 0) {
      flushStrokes(pendingStrokes);
    }
  }

  @Override
  public void onGroupsEnd() {
    if (pendingFrames.size() > 0) {
      flushFrames(pendingFrames);
    }
  }
}
