/*
 * Draws the fullscreen toggle button by handing OutlinePainter a shape, a paint and the fullscreen
 * rectangle from the ToolbarManager.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.ToolbarManager;
import com.galvivel.lib.coto.note.shape.ShapeBase;
import com.galvivel.lib.coto.note.shape.SymmetricHookShape;
import com.galvivel.lib.coto.note.shape.SymmetricStarShape;

public final class ToggleIconLayer implements CanvasLayer {

  private final ToolbarManager uiState;
  private final PaintProvider paintFactory;
  /**
   * Both shapes are built once in the constructor and chosen on each draw from isFullscreen.
   */
  private final ShapeBase onIcon;
  private final ShapeBase offIcon;

  public ToggleIconLayer(final EditorSession view, final ToolbarManager uiState){
    this.paintFactory = view.getPaintFactory();
    this.uiState = uiState;
    offIcon = new SymmetricStarShape();
    onIcon = new SymmetricHookShape();
  }

  @Override
  public void draw(final Canvas canvas){
    // Drawn inside the fullscreen rect with the enabled paint in both states.
    final RectF bounds = uiState.getFullscreenRect();
    // The paint is looked up on every draw rather than stored, so a style change reaches this
    // layer.
    final Paint enabledIconPaint = paintFactory.getEnabledIconPaint();
    // Hook when fullscreen, star otherwise; state shows by shape, not color.
    final ShapeBase s = uiState.isFullscreen() ? onIcon : offIcon;
    OutlinePainter.drawOutline( canvas, enabledIconPaint, s, bounds );
  }

}
