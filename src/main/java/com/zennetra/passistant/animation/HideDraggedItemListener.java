/*
 * Before each draw pass, makes every visible row of the controller's list visible again and then
 * hides only the row that shows the dragged item, so that item is seen just as the drag shadow.
 */
package com.zennetra.passistant.animation;

import android.view.View;
import android.view.ViewTreeObserver;

final class HideDraggedItemListener implements ViewTreeObserver.OnPreDrawListener {

    final ListActionController controller;

    HideDraggedItemListener(final ListActionController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onPreDraw() {
        controller.resetVisibility();
        final View draggedView = controller.findViewForItem(controller.draggedItemId);
        // A dragged row scrolled off screen has no view to hide.
        if (draggedView != null) {
            draggedView.setVisibility(View.INVISIBLE);
        }

        // Returning true lets the pending draw go ahead with the updated visibility.
        return true;
    }
}
