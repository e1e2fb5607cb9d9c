/*
 * Runs a PDF export of one page on a background thread, writing it into a file through PdfExporter
 * with the session's stroke and point storage and the editor's background view. Progress from the
 * exporter is republished and delivered to the caller's listener by onProgressUpdate, and the done
 * callback runs in onPostExecute once the work ends.
 */
package com.galvivel.lib.coto.note.export;

import android.os.AsyncTask;

import com.galvivel.lib.coto.note.db.DoneCallback;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.background.Surface;
import com.galvivel.lib.coto.note.model.UuidHolder;
import com.galvivel.lib.coto.note.storage.StorageHolder;
import com.galvivel.lib.coto.note.transfer.json.ProgressListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class PdfExportTask extends AsyncTask<Void, Float, Void> {
  private final ProgressListener listener;
  private final DoneCallback callback;
  private final UuidHolder page;
  private final StorageHolder strokeStorage;
  private final StorageHolder ptsStorage;
  private final Surface background;
  private final File file;

  public PdfExportTask(EditorSession session,
                       UuidHolder page,
                       File file,
                       ProgressListener listener,
                       DoneCallback callback) {
    this.listener = listener;
    this.callback = callback;
    this.page = page;
    // Storage and background are taken from the session when the task is built, not when it runs.
    strokeStorage = session.getStorage().getStrokeStorage();
    ptsStorage = session.getStorage().getStrokePtsStorage();
    background = session.getEditorBackgroundView();
    this.file = file;
  }

  private Void writeFile() {
    BufferedOutputStream os = null;
    try {
      // Opening the stream creates or truncates the file, so an existing file of that name is lost
      // even if the export then fails.
      os = new BufferedOutputStream(new FileOutputStream(file));
      Exportable exportable = new PdfExporter(page.getUuid(), strokeStorage, ptsStorage,
          background, os);
      exportable.export(new ProgressListener() {
        @Override
        public void onProgress(float progress) {
          // publishProgress hands the value to onProgressUpdate, which AsyncTask runs on the main
          // thread.
          publishProgress(progress);
        }
      });
    } catch (Exception e) {
      // A partial file is removed, so the done callback finds nothing to open.
      file.delete();
    } finally {
      // Closing flushes the buffered bytes into the file; errors while closing are ignored.
      if (os != null) try {
        os.close();
      } catch (Exception ignore) {
      }
    }
    return null;
  }

  @Override
  protected Void doInBackground(Void... params) {
    return writeFile();
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    // Called after every run, including runs where writeFile caught an exception and removed the
    // file.
    callback.onDone();
  }

  @Override
  protected void onProgressUpdate(Float... values) {
    // Each publishProgress call passes exactly one value, so only the first element is read.
    listener.onProgress(values[0]);
  }
}
