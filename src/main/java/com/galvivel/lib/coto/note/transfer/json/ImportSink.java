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
import com.galvivel.lib.coto.note.transfer.ProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives items parsed from an archive stream and writes them to the
 * target storage. Items are collected in batches that are written once
 * they grow past the batch size.
 */
final class ImportSink implements NoteItemVisitor {

  final ArchiveImporter importer;
  final ProgressListener progress;
  final PageSink pageSink;
  final Uri uri;
  final StorageGroup storage;

  /**
   * Pending points, stroke records and frames. Each list is flushed when it grows past
   * ArchiveImporter.batchSize and again when its own array ends in the archive.
   */
  private List<BinaryData> pendingStrokes;
  private List<StrokeRecord> pendingShapes;
  private List<CanvasElement> pendingDots;

  ImportSink(
      ArchiveImporter importer,
      ProgressListener progress,
      PageSink pageSink,
      Uri uri,
      StorageGroup storage
  ) {
    this.importer = importer;
    this.progress = progress;
    this.pageSink = pageSink;
    this.uri = uri;
    this.storage = storage;
    pendingStrokes = new ArrayList<>();
    pendingShapes = new ArrayList<>();
    pendingDots = new ArrayList<>();
  }

  /**
   * Points go to stroke storage through insertMissing, while strokes and frames go to page
   * storage. Each flush empties the list it was given.
   */
  private void flushStrokes(List<BinaryData> batch) {
    PtsWriter.insertMissing(storage.getStrokePtsStorage(), batch);
    batch.clear();
  }

  private void flushShapes(List<StrokeRecord> batch) {
    StrokeWriter.insertAll(storage.getStrokeStorage(), batch);
    for (StrokeRecord shape : batch) {}
    batch.clear();
  }

  private void flushDots(List<CanvasElement> batch) {
    BoundsWriter.insertAll(storage.getStrokeStorage(), batch);
    for (CanvasElement frame : batch) {}
    batch.clear();
  }

  /**
   * The parser calls this after the strokePts array, so it writes the last batch of points.
   */
  @Override
  public void onStart() {
    if (pendingStrokes.size() > 0) {
      flushStrokes(pendingStrokes);
    }
  }

  /**
   * This must arrive before the items for percentages to use the archive's row count.
   */
  @Override
  public void onMeta(MetaInfo meta) {
    progress.setTotal(meta.getRowCount());
  }

  @Override
  public void onFrame(CanvasElement record) {
    progress.step();
    pendingDots.add(record);
    if (pendingDots.size() > ArchiveImporter.batchSize) {
      flushDots(pendingDots);
    }
  }

  /**
   * Pages are saved at once rather than batched and do not count as a progress step. The sink is
   * told only after the save.
   */
  @Override
  public void onPage(Page page) {
    page.setUri(uri);
    PaperWriter.save(storage.getPageStorage(), page);
    pageSink.onPage(page);
  }

  @Override
  public void onStroke(StrokeRecord record) {
    progress.step();
    pendingShapes.add(record);
    if (pendingShapes.size() > ArchiveImporter.batchSize) {
      flushShapes(pendingShapes);
    }
  }

  @Override
  public void onStrokePoints(BinaryData pts) {
    progress.step();
    pendingStrokes.add(pts);
    if (pendingStrokes.size() > ArchiveImporter.batchSize) {
      flushStrokes(pendingStrokes);
    }
  }

  /**
   * The parser calls this after the stroke array, so it writes the last batch of strokes.
   */
  @Override
  public void onEnd() {
    if (pendingShapes.size() > 0) {
      flushShapes(pendingShapes);
    }
  }

  /**
   * The parser calls this after the group array, so it writes the last batch of frames.
   */
  @Override
  public void onCancel() {
    if (pendingDots.size() > 0) {
      flushDots(pendingDots);
    }
  }
}
