/*
 * Saves a stroke given as untransformed points plus a matrix. The constructor captures the fields
 * from Args and passes ArrayCopy.copyOf of the points to the points store; execute maps a copy of
 * the points through the matrix only to compute the record's bounds, then enqueues the record,
 * adding the serialized raw points only when the points table has no row for ptsUuid yet. Undo
 * flushes the save queue and flags the stroke removed; redo clears the flag.
 */
package com.galvivel.lib.coto.note.action;

import android.graphics.Matrix;

import com.galvivel.lib.coto.note.db.StrokeTable;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.geometry.ArrayCopy;
import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.ByteArrayData;
import com.galvivel.lib.coto.note.model.StrokeRecordImpl;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.query.bounds.FloatBounds;

import java.util.Calendar;

public final class StrokeSaveCommand extends Action
{
	private final EditorSession session;
	private final String strokeUuid;
	private final String ptsUuid;
	private final String pageUuid;
	private final int color;
	private final int logicalStrokeWidth;
	private final float[] points;
	private final float[] matrix;

	/**
	 * matrix must hold at least nine values, since Android's Matrix.setValues reads nine.
	 */
	static final class Args
	{
		EditorSession session;
		String strokeUuid;
		String ptsUuid;
		int color;
		int logicalStrokeWidth;
		float[] points;
		float[] matrix;
	}
	
	StrokeSaveCommand(Args args)
	{
		this.session = args.session;
		this.strokeUuid = args.strokeUuid;
		this.ptsUuid = args.ptsUuid;
		this.pageUuid = this.session.getPageUuid();
		this.color = args.color;
		this.logicalStrokeWidth = args.logicalStrokeWidth;
		this.points = ArrayCopy.copyOf(args.points);
		this.matrix = args.matrix;
		this.session.getPointsStore().putPoints(ptsUuid, ArrayCopy.copyOf(args.points));
	}

	public final void redo()
	{
		NoteDao.updateRemoved(
			this.session.getStorage().getStrokeStorage(),
			this.strokeUuid,
			false);
	}

	public final void execute() {
		long now = Calendar.getInstance().getTimeInMillis();
		
		// Bounds use the transformed copy while the stored points stay untransformed: with a
		// matrix scaling by 2, the point (10, 5) bounds as (20, 10) but is saved as (10, 5).
		final float[] orig = ArrayCopy.copyOf(this.points);
		final Matrix m = new Matrix();
		m.setValues(this.matrix);
		m.mapPoints(orig);
		
		try {
			byte[] matrixBlob = FloatArrayCodec.serialize(this.matrix);
			StrokeRecordImpl record = new StrokeRecordImpl(
				this.strokeUuid,
				this.pageUuid,
				"0",
				this.ptsUuid,
				now,
				now,
				this.color,
				this.logicalStrokeWidth,
				matrixBlob,
				FloatBounds.min(orig),
				FloatBounds.minOdd(orig),
				FloatBounds.max(orig),
				FloatBounds.maxOdd(orig),
				false,
				false);
			// When the points already exist in storage only the record is queued, so the blob is
			// not written twice.
			if (false == StrokeTable.existsPts(
				this.session.getStorage().getStrokePtsStorage(),
				ptsUuid))
			{
				BinaryData data = new ByteArrayData(this.ptsUuid);
				data.setData(FloatArrayCodec.serialize(this.points));
				this.session.getStrokeSaveService().enqueue(
					record,
					data);
			} else {
				this.session.getStrokeSaveService().enqueue(record);
			}
		} catch (Exception e) {
		}
		this.session.requestRedraw();
	}

	public final void undo() {
		this.session.getStrokeSaveService().flush();
		NoteDao.updateRemoved(this.session.getStorage().getStrokeStorage(), this.strokeUuid, true);
	}
}
