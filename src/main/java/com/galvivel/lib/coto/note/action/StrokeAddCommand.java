/*
 * Turns a freshly drawn point list into a stored stroke. The constructor simplifies the points,
 * runs MatrixMapper.mapInverse over the array and puts it in the session's points store under a
 * new points UUID; execute then builds a stroke record linked to that UUID, with an identity
 * matrix and bounds from those points, and enqueues it with the serialized points on the save
 * queue. Undo flushes the queue and sets the stroke's removed flag; redo clears that flag, so it
 * relies on the record written by the first execute.
 */
package com.galvivel.lib.coto.note.action;

import android.graphics.PointF;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.geometry.MatrixMapper;
import com.galvivel.lib.coto.note.geometry.PathSimplifier;
import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.ByteArrayData;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.StrokeRecordImpl;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.query.bounds.FloatBounds;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public final class StrokeAddCommand extends Action
{
	private final EditorSession session;
	private final String strokeUuid;
	private final String ptsUuid;
	private final String pageUuid;
	private final int color;
	private final int logicalStrokeWidth;
	private final float[] points;
	private final float[] identityMatrix;
	
	public StrokeAddCommand(
		EditorSession session, 
		List<PointF> points, 
		int logicalStrokeWidth, 
		int color)
	{
		super();
		this.session = session;
		this.strokeUuid = UUID.randomUUID().toString();
		this.ptsUuid = UUID.randomUUID().toString();
		// The page is fixed at construction, so the stroke stays on the page it was drawn on even
		// if the session's page changes before execute runs.
		this.pageUuid = this.session.getPage().getUuid();
		this.identityMatrix = StrokeRecord.IDENTITY_MATRIX;
		this.logicalStrokeWidth = logicalStrokeWidth;
		this.color = color;
		this.points = PathSimplifier.simplifyPoints(points);
		new MatrixMapper(this.session).mapInverse(this.points);
		this.session.getPointsStore().putPoints(ptsUuid, this.points);
	}

	@Override
	public final void redo() {
		NoteDao.updateRemoved(
				this.session.getStorage().getStrokeStorage(),
				this.strokeUuid,
				false
				);
	}

	@Override
	public final void execute() {
		// Creation and update times get the same timestamp.
		long now = Calendar.getInstance().getTimeInMillis();
		
		final float[] orig = this.points;
		try {
			byte[] matrixBlob = FloatArrayCodec.serialize(this.identityMatrix);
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
			BinaryData data = new ByteArrayData(this.ptsUuid);
			data.setData(FloatArrayCodec.serialize(this.points));
			this.session.getStrokeSaveService().enqueue(
				record,
				data);
		} catch (Exception e) {
		}
		this.session.requestRedraw();
	}

	@Override
	public final void undo() {
		// Flushing first puts this stroke's queued save ahead of the removed-flag update.
		this.session.getStrokeSaveService().flush();
		NoteDao.updateRemoved(
				this.session.getStorage().getStrokeStorage(),
				this.strokeUuid,
				true
				);
	}
}
