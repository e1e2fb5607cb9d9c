/*
 * Adds editor status, latest change time, background surface and page saving to PageEditor.
 */
package com.galvivel.lib.coto.note.editor;

import com.galvivel.lib.coto.note.editor.background.Surface;

public interface EditorSession extends PageEditor
{
	EditorStatus getEditorStatus();
	long getLatestChangeTime();
	Surface getEditorBackgroundView();
	void savePage();
}
