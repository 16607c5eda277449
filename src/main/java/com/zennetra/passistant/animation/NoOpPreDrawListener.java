/*
 * Pre-draw listener that returns false, which cancels drawing on every frame while it stays
 * registered.
 */
package com.zennetra.passistant.animation;

import android.view.ViewTreeObserver;

final class NoOpPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ListDragListener owner;

    NoOpPreDrawListener(ListDragListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        return false;
    }
}
