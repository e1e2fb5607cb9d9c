package com.galvivel.lib.coto.note.touch;

import com.galvivel.lib.coto.note.stroke.StrokeTracker;

/**
 * トラッカーを公開するモード用インターフェース.
 */
interface TrackerProvider {
  /**
   * このモードが公開しているストロークトラッカーを返す.
   *
   * @return ストロークトラッカー
   */
  public StrokeTracker getTracker();
}
