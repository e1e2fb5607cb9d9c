package com.galvivel.lib.coto.note.selection;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Snapshot of a selection. Bounds are always copied; names and labels are copied only from a
 * MutableSelection.
 */
public final class SelectionCopy implements ReadOnlySelection {
  private final int type;

  private final String id;
  private final List<String> names;
  private final List<String> labels;
  private final RectF bounds;

  private final boolean selected;

  public SelectionCopy( final MutableSelection selection ) {
    this.type = selection.getType();
    this.id = selection.getId();
    // A new RectF, so later edits to the source bounds leave this copy unchanged.
    this.bounds = new RectF( selection.getBounds() );
    this.names = copyStrings( selection.getNames() );
    this.labels = copyStrings( selection.getLabels() );
    this.selected = selection.isSelected();
  }

  public SelectionCopy( final ReadOnlySelection selection ) {
    this.type = selection.getType();
    this.id = selection.getId();
    this.bounds = new RectF( selection.getBounds() );
    // These lists are shared with the source, not copied.
    this.names = selection.getNames();
    this.labels = selection.getLabels();
    this.selected = selection.isSelected();
  }

  /**
   * Shallow copy: the same String objects in a new list, in the same order.
   */
  private static List<String> copyStrings( final List<String> labels ) {
    final List<String> ret = new ArrayList<String>( labels.size() );
    for ( final String s : labels ) {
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
  public final List<String> getNames() {
    return names;
  }

  @Override
  public final List<String> getLabels() {
    return labels;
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
