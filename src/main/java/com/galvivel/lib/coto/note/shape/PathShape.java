/*
 * Adds a second, single Path to ShapeBase. It is built lazily by createPath, cached apart from the
 * path list, and dropped together with that list whenever setBounds runs.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Path;
import android.graphics.RectF;

public abstract class PathShape extends ShapeBase {
	private Path cachedPath;
	PathShape(){
		
	}
	@Override
	public final void setBounds(RectF bounds) {
		super.setBounds(bounds);
		this.cachedPath = null;
	}

	protected abstract Path createPath();

	public Path getPath() {
		if (this.cachedPath == null) {
			cachedPath = createPath();
		}
		return cachedPath;
	}
}
