package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.ToolbarManager;
import com.galvivel.lib.svgicon.ArrowLeftIcon;
import com.galvivel.lib.svgicon.ArrowRightIcon;
import com.galvivel.lib.svgicon.Insets;
import com.galvivel.lib.svgicon.NotchedSquareIcon;
import com.galvivel.lib.svgicon.OverlappingSquaresIcon;
import com.galvivel.lib.svgicon.PathIcon;

public final class ButtonsLayer implements CanvasLayer {

  private final ToolbarManager state;
  private final PaintProvider paintFactory;

  private final PathIcon topLeftShape;
  private final PathIcon topRightShape;
  private final ArrowLeftIcon bottomLeftShape;
  private final ArrowRightIcon bottomRightShape;

  private Insets smallRoundedRect;
  private Insets largeRoundedRect;

  public ButtonsLayer( final EditorSession view, final ToolbarManager state ) {
    paintFactory = view.getPaintFactory();
    this.state = state;

    topLeftShape = new NotchedSquareIcon();
    topRightShape = new OverlappingSquaresIcon();
    bottomLeftShape = new ArrowLeftIcon();
    bottomRightShape = new ArrowRightIcon();
  }

  /**
   * Inset is 10% of the tool rect width, e.g. 80 px gives 8. It is computed once, so later size
   * changes are not picked up.
   */
  private Insets getSmallRoundedRect() {
    if ( smallRoundedRect == null ) {
      RectF toolRect = state.getToolRect();
      float r = ( toolRect.right - toolRect.left ) * 0.1f;
      smallRoundedRect = new Insets( r );
    }
    return smallRoundedRect;
  }

  /**
   * Inset is 15% of the tool rect width, e.g. 80 px gives 12. It is cached like the small inset.
   */
  private Insets getLargeRoundedRect() {
    if ( largeRoundedRect == null ) {
      RectF toolRect = state.getToolRect();
      float r = ( toolRect.right - toolRect.left ) * 0.15f;
      largeRoundedRect = new Insets( r );
    }
    return largeRoundedRect;
  }

  @Override
  public void draw( final Canvas canvas ) {
    final RectF toolRect = state.getToolRect();
    final RectF clearRect = state.getClearRect();

    // Bounds are set again on every draw so the icons follow the current rects.
    topLeftShape.setBounds( toolRect );
    topRightShape.setBounds( clearRect );

    final RectF zoomRect = state.getZoomRect();
    final RectF pageRect = state.getPageRect();

    bottomLeftShape.setBounds( zoomRect );
    bottomRightShape.setBounds( pageRect );

    topLeftShape.setInsets( getSmallRoundedRect() );
    topRightShape.setInsets( getSmallRoundedRect() );
    bottomLeftShape.setInsets( getLargeRoundedRect() );
    bottomRightShape.setInsets( getLargeRoundedRect() );

    @SuppressWarnings( "unused" )
    final Paint paperBackgroundPaint = paintFactory
        .getPaperBackgroundPaint();
    final Paint enabledIconPaint = paintFactory.getEnabledIconPaint();
    final Paint disabledIconPaint = paintFactory.getDisabledIconPaint();

    // Each icon takes the enabled paint when its flag is on and the disabled paint otherwise. Redo
    // is top left, eraser top right, pen bottom left, hand bottom right.
    if ( state.isRedoable() ) {
      canvas.drawPath( topLeftShape.getPath(), enabledIconPaint );
    } else {
      canvas.drawPath( topLeftShape.getPath(), disabledIconPaint );
    }
    if ( state.isEraserOn() ) {
      canvas.drawPath( topRightShape.getPath(), enabledIconPaint );
    } else {
      canvas.drawPath( topRightShape.getPath(), disabledIconPaint );
    }
    if ( state.isPenOn() ) {
      canvas.drawPath( bottomLeftShape.getPath(), enabledIconPaint );
    } else {
      canvas.drawPath( bottomLeftShape.getPath(), disabledIconPaint );
    }
    if ( state.isHandOn() ) {
      canvas.drawPath( bottomRightShape.getPath(), enabledIconPaint );
    } else {
      canvas.drawPath( bottomRightShape.getPath(), disabledIconPaint );
    }
  }

}
