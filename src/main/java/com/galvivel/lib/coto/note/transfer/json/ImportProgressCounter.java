package com.galvivel.lib.coto.note.transfer.json;

import com.galvivel.lib.coto.note.transfer.ProgressCounter;

/**
 * Importer-specific progress counter. Forwards the computed completion
 * percentage to the supplied callback on every step.
 */
final class ImportProgressCounter extends ProgressCounter {

  final ArchiveImporter importer;
  final ProgressListener progress;

  ImportProgressCounter(
      ArchiveImporter importer,
      ProgressListener progress
  ) {
    this.importer = importer;
    this.progress = progress;
  }

  /**
   * Reports after every counted item. Until onMeta calls setTotal, the percentage is measured
   * against 100.
   */
  @Override
  public void step() {
    super.step();
    progress.onProgress(percent());
  }
}
