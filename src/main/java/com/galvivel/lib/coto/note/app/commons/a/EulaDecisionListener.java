/*
 * Callback that receives whether the license was accepted.
 */
package com.galvivel.lib.coto.note.app.commons.a;

public interface EulaDecisionListener {

    void onDecision(boolean decision);

}
