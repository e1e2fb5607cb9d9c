/*
 * Freezes a selection's kind, id, bounds, uuid lists and selected flag at construction and serves
 * them back through the getters.
 */
package com.galvivel.lib.coto.note.selection;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Snapshot of a selection. Bounds are always copied; stroke and pts uuids are copied only from a
 * MutableSelection.
 */
public final class SelectionCopy implements ReadOnlySelection {
  private final int type;

  private final String id;
  private final List<String> strokeUuids;
  private final List<String> ptsUuids;
  private final RectF bounds;

  private final boolean selected;

  /**
   * The lists are copied element by element, so later edits to the source's lists do not reach
   * this snapshot.
   */
  public SelectionCopy( final MutableSelection selection ) {
    this.type = selection.getType();
    this.id = selection.getId();
    this.bounds = new RectF( selection.getBounds() );
    this.strokeUuids = copyStrings( selection.getStrokeUuids() );
    this.ptsUuids = copyStrings( selection.getPtsUuids() );
    // The flag is read once; calling setSelected on the source afterwards leaves this copy
    // unchanged.
    this.selected = selection.isSelected();
  }

  public SelectionCopy( final ReadOnlySelection selection ) {
    this.type = selection.getType();
    this.id = selection.getId();
    this.bounds = new RectF( selection.getBounds() );
    // These lists are the source's own objects, so the copy sees any change made to them.
    this.strokeUuids = selection.getStrokeUuids();
    this.ptsUuids = selection.getPtsUuids();
    this.selected = selection.isSelected();
  }

  /**
   * Keeps order and duplicates; a null list would throw from the size call.
   */
  private static List<String> copyStrings( final List<String> ptsUuids ) {
    final List<String> ret = new ArrayList<String>( ptsUuids.size() );
    for ( final String s : ptsUuids ) {
      ret.add( s );
    }
    return ret;
  }

  @Override
  public final int getType() {
    return type;
  }

  @Override
  public final String getId() {
    return id;
  }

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
    // Returns the stored RectF itself, so a caller that changes it changes the snapshot.
    return bounds;
  }

  @Override
  public final boolean isSelected() {
    return selected;
  }

}
