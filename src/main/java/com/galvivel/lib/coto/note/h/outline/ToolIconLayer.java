/*
 * Draws the tool settings button in the pen settings rectangle. It first draws the outline of a
 * pen or eraser shape. When a pen is selected, it then draws the pen shape's path on top, filled
 * in the pen's color.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.ToolbarManager;
import com.galvivel.lib.coto.note.shape.PenShape;
import com.galvivel.lib.coto.note.shape.EraserShape;
import com.galvivel.lib.coto.note.shape.ShapeBase;
import com.galvivel.lib.coto.note.tool.Pen;
import com.galvivel.lib.coto.note.tool.Tool;
import com.galvivel.lib.coto.note.tool.ToolType;

public final class ToolIconLayer implements CanvasLayer {

  private final EditorSession view;
  private final ToolbarManager state;
  private final PaintProvider paintFactory;
  /**
   * Both shapes are built once; getCurrentIcon picks between them from the selected tool type.
   */
  private final ShapeBase penIcon;
  private final ShapeBase eraserIcon;

  public ToolIconLayer(final EditorSession view, final ToolbarManager state) {
    this.view = view;
    this.paintFactory = view.getPaintFactory();
    this.state = state;
    penIcon = new PenShape();
    eraserIcon = new EraserShape();
  }

  /**
   * A pen gets the pen icon; any other tool gets the eraser.
   */
  private ShapeBase getCurrentIcon() {
    if ( view.getToolSet().getSelectedTool().getType() == ToolType.PEN ) {
      return penIcon;
    } else {
      return eraserIcon;
    }
  }

  @Override
  public void draw(final Canvas canvas) {
    final RectF bounds = state.getPenSettingsRect();
    final Paint enabledIconPaint = paintFactory.getEnabledIconPaint();
    final ShapeBase s = getCurrentIcon();
    OutlinePainter.drawOutline( canvas, enabledIconPaint, s, bounds );

    final Tool tool = view.getToolSet().getSelectedTool();
    if ( tool.getType() == ToolType.PEN ) {
      // The enabled icon paint is the shared cached object that the other button layers also draw
      // with. Its color is therefore saved here and restored after the pen path is drawn; without
      // the restore, later icons would be drawn in the pen color.
      final int originalColor = enabledIconPaint.getColor();
      int color = Pen.class.cast( tool ).getColor();
      enabledIconPaint.setColor( color );
      // Under PEN, getCurrentIcon returns penIcon, a PenShape, so the cast holds.
      final Path path = PenShape.class.cast( getCurrentIcon() ).getPath();
      canvas.drawPath( path, enabledIconPaint );
      enabledIconPaint.setColor( originalColor );
    }
  }

}
