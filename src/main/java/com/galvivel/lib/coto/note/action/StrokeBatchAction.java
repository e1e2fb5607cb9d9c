/*
 * Turns a list of point arrays into one batch of stroke-save commands that run together. The
 * constructor builds one StrokeSaveCommand per polyline with fresh stroke and points uuids and an
 * identity matrix. Width and color come from the selected pen or, when another tool is selected,
 * from the last pen. Execute, redo and cancel forward to each command in list order, and redo also
 * announces STROKES_ADDED and asks for a redraw.
 */
package com.galvivel.lib.coto.note.action;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.tool.Pen;
import com.galvivel.lib.coto.note.tool.Tool;
import com.galvivel.lib.coto.note.tool.ToolType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class StrokeBatchAction extends Action {

  private final EditorSession host;
  private final List<UndoableAction> actions;

  public StrokeBatchAction(final EditorSession host, final List<float[]> polylines) {
    this.host = host;
    final List<UndoableAction> actions = new ArrayList<UndoableAction>();
    for (float[] points : polylines) {
      // Each polyline gets its own new uuids, so building two batches from the same input gives
      // distinct strokes.
      final String strokeUuid = UUID.randomUUID().toString();
      final String ptsUuid = UUID.randomUUID().toString();
      final Tool current = host.getToolSet().getSelectedTool();

      Pen toolParams;
      if (current.getType() == ToolType.PEN) {
        toolParams = (Pen) current;
      } else {
        toolParams = host.getToolSet().getLastPen();
      }
      final int width = toolParams.getWidth();

      Pen toolParams2;
      final Tool current2 = host.getToolSet().getSelectedTool();
      if (current2.getType() == ToolType.PEN) {
        toolParams2 = (Pen) current2;
      } else {
        toolParams2 = host.getToolSet().getLastPen();
      }
      final int color = toolParams2.getColor();

      // A 3x3 identity matrix, so the points are saved without any transform.
      final float[] matrix = new float[] { 
        1f, 0f, 0f, 
        0f, 1f, 0f, 
        0f, 0f, 1f };

      final StrokeSaveCommand.Args params = new StrokeSaveCommand.Args();
      params.session = host;
      params.strokeUuid = strokeUuid;
      params.matrix = matrix;
      params.ptsUuid = ptsUuid;
      params.points = points;
      params.logicalStrokeWidth = width;
      params.color = color;
      actions.add(new StrokeSaveCommand(params));
    }
    this.actions = actions;
  }

  @Override
  public void execute() {
    for (final UndoableAction action : this.actions) {
      action.execute();
    }
  }

  @Override
  public void redo() {
    for (final UndoableAction action : this.actions) {
      // Redo calls commit, not execute, on each batched command.
      action.commit();
    }
    Broadcaster.getInstance().dispatch(ActionType.STROKES_ADDED);
    this.host.requestRedraw();
  }

  @Override
  public void cancel() {
    for (final UndoableAction action : this.actions) {
      action.cancel();
    }
  }
}
