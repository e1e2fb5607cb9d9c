/*
 * Renders one page's strokes into a single-page PDF sized to the page's bounds and writes it to
 * the given stream. It reuses PageRenderer's bounds, translation, stroke loading and PathPainter,
 * and reports progress as a percentage of the page's stroke count while strokes are drawn.
 */
package com.galvivel.lib.coto.note.export;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.pdf.PdfDocument;

import com.galvivel.lib.coto.note.editor.background.Surface;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.UuidValue;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.query.PageContentDao;
import com.galvivel.lib.coto.note.storage.StorageHolder;
import com.galvivel.lib.coto.note.transfer.json.ProgressListener;

import java.io.IOException;
import java.io.OutputStream;

public final class PdfExporter extends PageRenderer {
  private final Surface background;
  private final OutputStream output;

  public PdfExporter(String pageUuid, StorageHolder strokeStorage, StorageHolder ptsStorage,
                     Surface background, OutputStream output) {
    super(pageUuid, strokeStorage, ptsStorage);
    this.background = background;
    this.output = output;
  }

  @Override
  public void export(final ProgressListener listener) throws IOException {
    float[] bounds = getBounds();
    float pageWidth = bounds[2] - bounds[0];
    float pageHeight = bounds[3] - bounds[1];
    PdfDocument.PageInfo pageInfo =
        new PdfDocument.PageInfo.Builder((int) pageWidth, (int) pageHeight, 1).create();
    PdfDocument document = new PdfDocument();
    PdfDocument.Page page = document.startPage(pageInfo);
    Canvas canvas = page.getCanvas();
    Path path = new Path();
    final PathPainter painter = new PathPainter(canvas, paint, path);
    // The total comes from a separate count and serves only as the divisor for progress.
    final int total = NoteDao.countStrokes(strokeStorage, new UuidValue(pageUuid));

    // Must come before drawing so strokes land within the page rather than at their stored
    // coordinates.
    applyTranslation(canvas);
    PageContentDao.ContentCallback callback = new CountingCallback() {
      @Override
      public void onContent(final StrokeRecord sr) {
        // Progress is reported before the count grows, so with 4 strokes the listener sees 0, 25,
        // 50 and 75.
        listener.onProgress(1.0f * count * 100 / total);
        count++;
        loadStroke(sr, painter);
      }
    };
    PageContentDao.loadContents(strokeStorage, new UuidValue(pageUuid), callback);
    // The page must be finished before writeTo, and the close in the finally runs whether or not
    // the write succeeds.
    document.finishPage(page);
    // A failed write reaches the task, which then keeps no file.
    try {
      document.writeTo(output);
    } finally {
      document.close();
    }
  }
}
