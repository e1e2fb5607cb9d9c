/*
 * Contract for a transformable page with a content uri, a paper type, an update time and a changed
 * flag; reading the uri needs a Context.
 */
package com.galvivel.lib.coto.note.model;

import android.content.Context;
import android.net.Uri;

public interface Page extends Identifiable, Transformable, UuidHolder, Updated {
	void setUri(Uri newUri);
	Uri getUri(Context context);

	void setPaperType(PaperType newPaperType);
	PaperType getPaperType();

	void setChanged(boolean changed);
	boolean hasChanges();
}
