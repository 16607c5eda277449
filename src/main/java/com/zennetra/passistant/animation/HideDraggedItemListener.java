package com.zennetra.passistant.animation;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Before each draw, shows every row and then hides the dragged one again, because views recycled
 * by scrolling or rebinding would otherwise show the dragged item twice.
 */
final class HideDraggedItemListener implements ViewTreeObserver.OnPreDrawListener {

    final ListActionController controller;

    HideDraggedItemListener(final ListActionController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onPreDraw() {
        controller.resetVisibility();
        final View draggedView = controller.findViewForItem(controller.draggedItemId);
        // Throws if the dragged row is off-screen, since findViewForItem then returns null.
        draggedView.setVisibility(View.INVISIBLE);

        return true;
    }
}
