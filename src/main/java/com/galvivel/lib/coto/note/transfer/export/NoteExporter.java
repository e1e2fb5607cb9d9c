package com.galvivel.lib.coto.note.transfer.export;

import android.content.ContentResolver;
import android.net.Uri;

import com.galvivel.lib.coto.note.model.UuidHolder;
import com.galvivel.lib.coto.note.storage.StorageGroup;
import com.galvivel.lib.coto.note.transfer.json.ProgressListener;

import java.io.IOException;

/**
 * Note exporter.
 *
 */
public interface NoteExporter {

	/**
	 * Exports the note data. 
	 * Here, data saved in the file is JSON compressed with GZIP.
	 * 
	 * @param pStorageGroup storage group
	 * @param pPaperHolder paper (note) holder
	 * @param pLimitTime update time limit (only items updated at or before this time are exported; null for all)
	 * @param pResolver content resolver used to open the output
	 * @param pUriOutput URI to save data
	 * @param pProgressListener progress listener
	 * @throws ExportException export failure
	 * @throws IOException failure to access
	 */
	public void export(
			final StorageGroup pStorageGroup,
			final UuidHolder pPaperHolder, 
			final Long pLimitTime,
			final ContentResolver pResolver,
			final Uri pUriOutput,
			final ProgressListener pProgressListener
			) throws ExportException, IOException;
	
}
