/*
 * Runnable that, when run, removes the stored pre-draw listener from the current ViewTreeObserver
 * of the controller's list view, so the removal can be posted for later.
 */
package com.zennetra.passistant.animation;

import android.view.ViewTreeObserver;

final class PreDrawListenerRemover implements Runnable {

    final ListActionController controller;

    final ViewTreeObserver.OnPreDrawListener listener;

    PreDrawListenerRemover(ListActionController controller, ViewTreeObserver.OnPreDrawListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    public final void run() {
        controller.listView.getViewTreeObserver().removeOnPreDrawListener(listener);
    }

}
