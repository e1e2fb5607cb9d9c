package com.galvivel.lib.coto.note.touch;

import com.galvivel.lib.coto.note.selection.MutableSelection;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;

import java.util.List;

/**
 * 1本指タッチセッションの状態.
 *
 * <p>選択集合・stroke 集合・ペンディングテキストを提供する。
 */
public interface TouchSessionState {

  /**
   * Moves phase to SELECTED even from COMMITTED, so getActiveSnapshot then returns this selection.
   */
  public void setSelection(ReadOnlySelection selection);

  public void setSelectedGroup(String groupUuid);

  /**
   * Builds the stroke set from the listed uuids and moves to COMMITTED, but only while a page is
   * open.
   */
  public void loadStrokes(List<String> strokeUuids);

  public boolean hasStrokes();

  /**
   * 現在の stroke 集合を返す. redrawPending を選択状態として設定してから返す。
   * 集合がない場合は null.
   */
  public MutableSelection getStrokeSet();

  /**
   * 現在の stroke 集合のスナップショットを取る.
   *
   * @return stroke 集合のコピー。集合がnullの場合は null
   */
  public ReadOnlySelection getStrokeSnapshot();

  /**
   * 現在の選択集合のスナップショットを取る.
   *
   * @return 選択集合のコピー。選択がnullの場合は null
   */
  public ReadOnlySelection getSelectionSnapshot();

  /**
   * フェーズに応じたスナップショットを取る.
   *
   * <p>内部分岐:
   * <ul>
   *   <li>{@link TouchSessionState.Phase#COMMITTED COMMITTED}: stroke 集合があれば返す</li>
   *   <li>それ以外: 選択集合 (selection) があれば返す</li>
   * </ul>
   *
   * @return 選択集合のコピー。該当するものがnullの場合は null
   */
  public ReadOnlySelection getActiveSnapshot();

  public String getSelectedGroup();

  /**
   * These are plain int constants, and phase fields hold one of these three values.
   */
  public final class Phase {
    public final static int IDLE = 1;
    public final static int SELECTED = 2;
    public final static int COMMITTED = 3;
    private final static int[] VALUES = {
      IDLE, SELECTED, COMMITTED};
    protected Phase() {}
  }
}
