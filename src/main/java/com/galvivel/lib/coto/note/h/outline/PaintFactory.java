/*
 * Builds the paints used across the editor and caches each one in a field. Every getter creates
 * its paint on the first call, taking the color from the session's style manager by ColorRole, and
 * returns the same object on later calls. A listener registered through Broadcaster.getInstance()
 * at construction clears all caches on STYLE_CHANGED, so the next get picks up new colors;
 * changing the graph line opacity clears only the graph line paint. Callers receive the shared
 * cached object, so anything they set on it, such as a stroke width, stays until the cache is
 * cleared.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Color;
import android.graphics.Paint;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;
import com.galvivel.lib.coto.note.paper.ColorRole;

public final class PaintFactory implements PaintProvider {

  /**
   * create paint for strokes
   */
  public static Paint createStrokePaint( final int color ) {
    // Antialiased stroke with round caps and a 1 pixel width; callers that need another width set
    // it on the returned paint.
    final Paint ret = createAntiAliasedPaint();
    ret.setStyle( Paint.Style.STROKE );
    ret.setStrokeCap( Paint.Cap.ROUND );

    ret.setColor( color );
    ret.setStrokeWidth( 1f );

    return ret;
  }

  /**
   * Antialiased fill in the given color, used for the icons and the paper background.
   */
  private static Paint createFillPaint( final int color ) {
    final Paint ret = createAntiAliasedPaint();
    ret.setStyle( Paint.Style.FILL );
    ret.setColor( color );
    return ret;
  }

  /**
   * create anti-aliased paint
   */
  private static Paint createAntiAliasedPaint() {
    final Paint p = new Paint();
    p.setAntiAlias( true );
    return p;
  }

  /**
   * Used only to reach the style manager for colors.
   */
  private final EditorSession session;

  Paint graphLinePaint;
  /**
   * Opacity step for the graph lines, 0 until it is set; only values from -5 to 5 change the line
   * alpha.
   */
  private int backgroundGraphLineOpacity;
  Paint reservedPaint;
  Paint extraPaint;
  Paint disabledIconPaint;
  Paint enabledIconPaint;
  Paint trashcanPaint;
  Paint groupingStrokePaint;
  private Paint selectedGroupBorderPaint;
  Paint eraserCursorPaint;
  Paint groupBorderPaint;
  Paint auxiliaryPaint;
  Paint standbyPaint;
  Paint paperBackgroundPaint;

  public PaintFactory( final EditorSession session ) {
    this.session = session;
    // Registered once per factory; every action type other than STYLE_CHANGED is ignored.
    Broadcaster.getInstance().register( new Listener() {
      @Override
      public final void onEvent( final int actionType ) {
        switch ( actionType ) {
        case ActionType.STYLE_CHANGED:
          reservedPaint = null;
          extraPaint = null;
          disabledIconPaint = null;
          enabledIconPaint = null;
          trashcanPaint = null;
          groupBorderPaint = null;
          selectedGroupBorderPaint = null;
          auxiliaryPaint = null;
          standbyPaint = null;
          groupingStrokePaint = null;
          eraserCursorPaint = null;
          paperBackgroundPaint = null;

          graphLinePaint = null;
          break;
        }
      }
    } );
  }

  @Override
  public Paint getGraphLinePaint() {
    if ( graphLinePaint == null ) {
      int color = session.getStyleManager().getColor( ColorRole.PAPER_GRAPH_LINE );
      // Inside -5..5 the alpha is (n + 5) * 21 + 16: -5 gives 16, 0 gives 121 and 5 gives 226.
      // Outside that range the style color is used with its own alpha.
      final int n = backgroundGraphLineOpacity;
      if ( -5 <= n && 5 >= n ) {
        int r = Color.red( color );
        int g = Color.green( color );
        int b = Color.blue( color );
        final int alpha = Math.min( 255, Math.max( 0, ( n + 5 ) * 21 + 16 ) );
        color = Color.argb( alpha, r, g, b );
      }
      graphLinePaint = createStrokePaint( color );
      graphLinePaint.setStrokeWidth( 1f );
    }
    return graphLinePaint;
  }

  @Override
  public Paint getDisabledIconPaint() {
    if ( disabledIconPaint == null ) {
      disabledIconPaint = createFillPaint( session.getStyleManager().getColor(
          ColorRole.TOOL_ICON_DISABLED ) );
    }
    return disabledIconPaint;
  }

  @Override
  public Paint getEnabledIconPaint() {
    if ( enabledIconPaint == null ) {
      enabledIconPaint = createFillPaint( session.getStyleManager().getColor(
          ColorRole.TOOL_ICON_ENABLED ) );
    }
    return enabledIconPaint;
  }

  @Override
  public Paint getTrashcanPaint() {
    if ( trashcanPaint == null ) {
      trashcanPaint = createFillPaint( session.getStyleManager().getColor(
          ColorRole.TRASHCAN_ENABLED ) );
    }
    return trashcanPaint;
  }

  @Override
  public Paint getGroupingStrokePaint() {
    if ( groupingStrokePaint == null ) {
      groupingStrokePaint = createStrokePaint( session.getStyleManager().getColor(
          ColorRole.GROUPING_STROKE ) );
    }
    return groupingStrokePaint;
  }

  @Override
  public Paint getEraserCursorPaint() {
    if ( eraserCursorPaint == null ) {
      eraserCursorPaint = createStrokePaint( session.getStyleManager().getColor(
          ColorRole.ERASER_CURSOR ) );
    }
    return eraserCursorPaint;
  }

  @Override
  public Paint getGroupBorderPaint() {
    if ( groupBorderPaint == null ) {
      groupBorderPaint = createStrokePaint( session.getStyleManager().getColor(
          ColorRole.GROUP_BORDER ) );
    }
    return groupBorderPaint;
  }

  @Override
  public int getBackgroundGraphLineOpacityValue() {
    return backgroundGraphLineOpacity;
  }

  @Override
  public Paint getSelectedGroupBorderPaint() {
    if ( selectedGroupBorderPaint == null ) {
      selectedGroupBorderPaint = createStrokePaint( session.getStyleManager()
          .getColor( ColorRole.SELECTED_GROUP_BORDER ) );
    }
    return selectedGroupBorderPaint;
  }

  @Override
  public Paint getPaperBackgroundPaint() {
    if ( paperBackgroundPaint == null ) {
      paperBackgroundPaint = createFillPaint( session.getStyleManager().getColor(
          ColorRole.PAPER_BACKGROUND ) );
    }
    return paperBackgroundPaint;
  }

  @Override
  public void setBackgroundGraphLineOpacityValue( final int val ) {
    // Dropping the cached paint makes the next getGraphLinePaint rebuild it with the new opacity.
    graphLinePaint = null;
    backgroundGraphLineOpacity = val;
  }

}
