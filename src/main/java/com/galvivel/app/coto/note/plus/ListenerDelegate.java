/*
 * Routes a close-action choice to whichever listener the MainActivity registered under the same
 * tag, so one delegate can serve several dialogs.
 */
package com.galvivel.app.coto.note.plus;

import com.galvivel.lib.coto.note.closing.CloseActionListener;

/**
 *
 * delegate of CloseActionListener
 */
final class ListenerDelegate implements CloseActionListener {
    final MainActivity activity;

    ListenerDelegate(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChosen(int which, String tag) {
        final CloseActionListener listener
                = activity.listenerMap.get(tag);
        // If no listener was registered for the tag, get returns null and this call throws
        // NullPointerException.
        listener.onChosen(which, tag);
    }
}
