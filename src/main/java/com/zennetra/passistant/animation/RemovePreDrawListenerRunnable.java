/*
 * Delayed task that unregisters a pre-draw listener from the owner's list view, which ends the
 * drawing pause ListDragListener starts on a drop.
 */
package com.zennetra.passistant.animation;

import android.view.ViewTreeObserver;

final class RemovePreDrawListenerRunnable implements Runnable {

    final ListDragListener owner;
    final ViewTreeObserver.OnPreDrawListener listener;

    RemovePreDrawListenerRunnable(ListDragListener owner, ViewTreeObserver.OnPreDrawListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        owner.listView.getViewTreeObserver().removeOnPreDrawListener(listener);
    }
}
