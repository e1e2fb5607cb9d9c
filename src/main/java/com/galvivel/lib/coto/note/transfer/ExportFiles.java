/*
 * Chooses a cache file path for exporting a page as PDF. createExportFile makes an images
 * directory under the cache dir and names the file after the page's display name or today's date.
 * uniqueFile then adds a numeric suffix until the name is free. The file itself is not created
 * here.
 */
package com.galvivel.lib.coto.note.transfer;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.galvivel.lib.coto.note.document.DocumentNames;
import com.galvivel.lib.coto.note.model.Page;

import java.io.File;
import java.util.Calendar;

public final class ExportFiles {
    public static String NOTE_EXTENSION = ".cotonote";
    public static String PDF_EXTENSION = ".pdf";

    public static File createExportFile(Context context, Page page) {
        final File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.exists()) {
            final boolean hasValidUri = (null != page.getUri(context));
            String entryText = null;
            if (hasValidUri) {
                entryText = DocumentNames.getDisplayName(context, page);
            }
            // When the page has no URI or an empty display name, the file is named after the
            // current date in yyyy-MM-dd form.
            if ((null == entryText) || TextUtils.isEmpty(entryText)) {
                entryText = String.valueOf(DateFormat.format(
                        "yyyy-MM-dd", Calendar.getInstance()));
            }
            return uniqueFile(dir, entryText, page.getUuid());
        }
        // Null is returned when the directory cannot be created.
        return null;
    }

    private static File uniqueFile(File parent, String base, String fallback) {
        String ext = PDF_EXTENSION;
        File candidate = new File(parent, base + ext);
        int counter = 0;
        boolean overflow = false;
        // If Notes.pdf is taken, Notes_1.pdf is tried next, then Notes_2.pdf. Once every name
        // through Notes_9999.pdf exists, the page uuid plus .pdf is used instead.
        while (candidate.exists()) {
            counter++;
            candidate = new File(parent, base + "_" + counter + ext);
            if (counter > 9999) {
                overflow = true;
                break;
            }
        }
        if (overflow) {
            return new File(parent, fallback + ext);
        }
        return candidate;
    }
}
