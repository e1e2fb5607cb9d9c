package com.galvivel.lib.coto.note.selection;

import android.graphics.RectF;

import com.galvivel.lib.coto.note.model.BoundsArray;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.query.PointsStore;
import com.galvivel.lib.coto.note.query.bounds.ListBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection built from strokes, with stroke and pts uuids and bounds fixed at construction and
 * only the selected flag changeable.
 */
public final class SelectionItem implements MutableSelection {

  private final int type;

  private static String defaultId = "10536e6e-a835-4ca7-95d9-b0c8a425663b";

  private final String id;
  private final List<String> strokeUuids;
  private final List<String> ptsUuids;
  private final RectF bounds;
  private final String pageUuid;

  private boolean selected;

  private SelectionItem( final String id, final String pageUuid,
      final List<PointedStroke> strokes, final PointsStore pointsStore ) {
    // Only the defaultId gives KIND_LASSO; any other id gives KIND_GROUP.
    this.type = id.equals( defaultId ) ? ItemKind.KIND_LASSO : ItemKind.KIND_GROUP;
    this.id = id;
    this.pageUuid = pageUuid;
    this.strokeUuids = extractStrokeUuids( strokes );
    this.ptsUuids = extractPtsUuids( strokes );

    final List<BoundsArray> boundsList = new ArrayList<BoundsArray>(
        strokes.size() );
    for ( final PointedStroke ps : strokes ) {
      // One box of transformed points per stroke, in stroke order.
      final float[] box = pointsStore.getTransformedPoints( ps );
      final BoundsArray ba = new BoundsArray( box );
      boundsList.add( ba );
    }
    // Union of all stroke boxes. For example, (0,0,10,10) and (5,-2,20,8) give (0,-2,20,10).
    bounds = new RectF( ListBounds.minLeft( boundsList ).floatValue(), ListBounds
        .minTop( boundsList ).floatValue(), ListBounds.maxRight( boundsList ).floatValue(), ListBounds
            .maxBottom( boundsList ).floatValue() );
  }

  /**
   * creates {@link MutableSelection}
   */
  public static MutableSelection create( final String id, final String pageUuid,
      final List<PointedStroke> strokes, final PointsStore pointsStore ) {
    return new SelectionItem( id, pageUuid, strokes, pointsStore );
  }

  /**
   * Uses defaultId, so the result's type is KIND_LASSO.
   */
  public static MutableSelection createDefault( final String pageUuid,
      final List<PointedStroke> strokes, final PointsStore pointsStore ) {
    return SelectionItem.create( defaultId, pageUuid, strokes, pointsStore );
  }

  /**
   * One uuid per stroke, in stroke order, at the same index as ptsUuids.
   */
  private static List<String> extractStrokeUuids( final List<PointedStroke> strokes ) {
    final List<String> ret = new ArrayList<String>( strokes.size() );
    for ( final PointedStroke ps : strokes ) {
      ret.add( ps.getUuid() );
    }
    return ret;
  }

  /**
   * One pts uuid per stroke, in the same order as strokeUuids.
   */
  private static List<String> extractPtsUuids( final List<PointedStroke> strokes ) {
    final List<String> ret = new ArrayList<String>( strokes.size() );
    for ( final PointedStroke ps : strokes ) {
      ret.add( ps.getPtsUuid() );
    }
    return ret;
  }

  @Override
  public final int getType() {
    return type;
  }

  @Override
  public final void setSelected( final boolean selected ) {
    this.selected = selected;
  }

  @Override
  public final String getId() {
    return id;
  }

  /**
   * Returns the held list itself, so changes made through it show up in this item.
   */
  @Override
  public final List<String> getStrokeUuids() {
    return strokeUuids;
  }

  @Override
  public final List<String> getPtsUuids() {
    return ptsUuids;
  }

  @Override
  public final RectF getBounds() {
    return bounds;
  }

  @Override
  public final boolean isSelected() {
    return selected;
  }

}
