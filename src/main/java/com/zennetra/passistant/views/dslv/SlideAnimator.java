package com.zennetra.passistant.views.dslv;

import android.view.View;

/**
 * Slides the floating view back toward its drop slot and finishes the drop when the animation
 * stops.
 */
final class SlideAnimator extends SmoothAnimator {

    /**
     * position whose child is the slide target
     */
    private int dropPosition;

    /**
     * position compared with the target position
     */
    private int sourcePosition;

    /**
     * Initial vertical distance to the target.
     */
    private float yDistance;

    /**
     * Initial horizontal distance to the left padding.
     */
    private float xDistance;

    /**
     * Do nothing.
     */
    public SlideAnimator() {

    }

    /**
     * The distances captured here are scaled by the remaining fraction on each update.
     */
    @Override
    public final void onStart() {

        dropPosition = listView.floatPosition;
        sourcePosition = listView.sourcePosition;

        listView.onDropAnimationStart();

        // setup delta values
        yDistance = listView.floatLocation.y - getTargetY();
        xDistance = listView.floatLocation.x - listView.getPaddingLeft();
    }


    /**
     * Returns the target top, or -1 and stops the animation if the
     * target child is not visible.
     */
    private int getTargetY() {

        int first = listView.getFirstVisiblePosition();
        int itemHeight = listView.itemHeight;
        // Half of an item plus its divider. For example, itemHeight 40 and divider 2 give 21.
        int div = (itemHeight + listView.getDividerHeight()) / 2;

        int modDropPosition = dropPosition;
        int modHeight = listView.floatViewHeight;

        View v = listView.getChildAt(modDropPosition - first);

        int targetY = -1;
        if (v != null) {

            if (modDropPosition == sourcePosition) {
                targetY = v.getTop();
            } else if (modDropPosition < sourcePosition) {
                targetY = v.getTop() - div;
            } else {
                targetY = v.getBottom() + div - modHeight;
            }
        } else {
            // Setting stopped makes SmoothAnimator.run return without posting again.
            stopped = true;
        }
        return targetY;
    }

    @Override
    public final void onUpdate(float fraction) {

        int targetY = getTargetY();
        int targetX = listView.getPaddingLeft();

        float remaining = 1f - fraction;

        float yDelta = listView.floatLocation.y - targetY;
        float xDelta = listView.floatLocation.x - targetX;

        // The view moves only when it is farther from the target than the schedule allows, so it
        // never moves back away from the target.
        if ((remaining < Math.abs(yDelta / yDistance)) || (remaining < Math.abs(xDelta / xDistance))) {

            // Position = target + initial distance × remaining fraction. At fraction 1 the view
            // sits exactly on the target.
            listView.floatLocation.y = targetY + (int) (yDistance * remaining);
            listView.floatLocation.x = listView.getPaddingLeft() + (int) (xDistance * remaining);
            listView.updateFloatView();
        }
    }

    @Override
    public final void onStop() {

        listView.finishDrop();
    }
}
