/*
 * Draws the four bottom-strip buttons, group, ungroup, undo and redo, as filled path icons. Each
 * draw call reads the four slot rectangles from the ToolbarManager, fits each icon to its
 * rectangle with an inset, and then chooses the enabled or disabled paint from the matching
 * can-flag. Paints come from the session's PaintProvider as shared cached objects, and this layer
 * only reads them.
 */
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

  /**
   * Source of the slot rectangles and the four can-flags, read afresh on every draw.
   */
  private final ToolbarManager state;
  private final PaintProvider paintFactory;

  private final PathIcon groupIcon;
  private final PathIcon ungroupIcon;
  private final ArrowLeftIcon undoIcon;
  private final ArrowRightIcon redoIcon;

  /**
   * Built lazily on the first draw and reused afterwards; both are derived from the group
   * rectangle only.
   */
  private Insets smallInsets;
  private Insets largeInsets;

  public ButtonsLayer( final EditorSession view, final ToolbarManager state ) {
    paintFactory = view.getPaintFactory();
    this.state = state;

    groupIcon = new NotchedSquareIcon();
    ungroupIcon = new OverlappingSquaresIcon();
    undoIcon = new ArrowLeftIcon();
    redoIcon = new ArrowRightIcon();
  }

  /**
   * The inset is a tenth of the group rectangle's width: a width of 80 gives an inset value of 8.
   */
  private Insets getSmallInsets() {
    if ( smallInsets == null ) {
      RectF toolRect = state.getGroupRect();
      float r = ( toolRect.right - toolRect.left ) * 0.1f;
      smallInsets = new Insets( r );
    }
    return smallInsets;
  }

  /**
   * The same source width at 15 percent, so a width of 80 gives 12; the arrows use this one.
   */
  private Insets getLargeInsets() {
    if ( largeInsets == null ) {
      RectF toolRect = state.getGroupRect();
      float r = ( toolRect.right - toolRect.left ) * 0.15f;
      largeInsets = new Insets( r );
    }
    return largeInsets;
  }

  @Override
  public void draw( final Canvas canvas ) {
    final RectF toolRect = state.getGroupRect();
    final RectF clearRect = state.getUngroupRect();

    groupIcon.setBounds( toolRect );
    ungroupIcon.setBounds( clearRect );

    final RectF zoomRect = state.getUndoRect();
    final RectF pageRect = state.getRedoRect();

    undoIcon.setBounds( zoomRect );
    redoIcon.setBounds( pageRect );

    // The square icons take the small inset and the arrows the large one, even though all four are
    // measured from the group rectangle's width.
    groupIcon.setInsets( getSmallInsets() );
    ungroupIcon.setInsets( getSmallInsets() );
    undoIcon.setInsets( getLargeInsets() );
    redoIcon.setInsets( getLargeInsets() );

    @SuppressWarnings( "unused" )
    final Paint paperBackgroundPaint = paintFactory
        .getPaperBackgroundPaint();
    final Paint enabledIconPaint = paintFactory.getEnabledIconPaint();
    final Paint disabledIconPaint = paintFactory.getDisabledIconPaint();

    // Each icon takes the enabled paint when its flag is on and the disabled paint otherwise:
    // group, ungroup, undo and redo, each in its own slot of the bottom strip.
    if ( state.canGroup() ) {
      canvas.drawPath( groupIcon.getPath(), enabledIconPaint );
    } else {
      canvas.drawPath( groupIcon.getPath(), disabledIconPaint );
    }
    if ( state.canUngroup() ) {
      canvas.drawPath( ungroupIcon.getPath(), enabledIconPaint );
    } else {
      canvas.drawPath( ungroupIcon.getPath(), disabledIconPaint );
    }
    if ( state.canUndo() ) {
      canvas.drawPath( undoIcon.getPath(), enabledIconPaint );
    } else {
      canvas.drawPath( undoIcon.getPath(), disabledIconPaint );
    }
    if ( state.canRedo() ) {
      canvas.drawPath( redoIcon.getPath(), enabledIconPaint );
    } else {
      canvas.drawPath( redoIcon.getPath(), disabledIconPaint );
    }
  }

}
