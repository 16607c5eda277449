/*
 * Vetoes drawing: onPreDraw returns false on every call, so each pass is skipped while this
 * listener stays registered with a view tree observer.
 */
package com.zennetra.passistant.animation;

import android.view.ViewTreeObserver;

final class CancelDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ListActionController controller;

    CancelDrawListener(ListActionController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onPreDraw() {
        // Cancels the current drawing pass
        return false;
    }
}
