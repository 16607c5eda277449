package com.zennetra.passistant.views.dslv;

import android.view.View;

/**
 * Slides the floating view back toward its drop slot and finishes the drop when the animation
 * stops.
 */
final class SlideAnimator extends SmoothAnimator {

    /**
     * List whose floating view is animated.
     */
    DragSortListView listView2;

    /**
     * position whose child is the slide target
     */
    private int srcPosition;

    /**
     * position compared with the target position
     */
    private int dstPosition;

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

        srcPosition = listView2.floatPosition;
        dstPosition = listView2.sourcePosition;

        listView2.onDropAnimationStart();

        // setup delta values
        yDistance = listView2.floatLocation.y - getTargetY();
        xDistance = listView2.floatLocation.x - listView2.getPaddingLeft();
    }


    /**
     * Returns the target top, or -1 and stops the animation if the
     * target child is not visible.
     */
    private int getTargetY() {

        int first = listView2.getFirstVisiblePosition();
        int dividerHeight = listView2.itemHeight;
        // Half of an item plus its divider. For example, itemHeight 40 and divider 2 give 21.
        int div = (dividerHeight + listView2.getDividerHeight()) / 2;

        int modDropPosition = srcPosition;
        int modHeight = listView2.floatViewHeight;

        View v = listView2.getChildAt(modDropPosition - first);

        int tY = -1;
        if (v != null) {

            if (modDropPosition == dstPosition) {
                tY = v.getTop();
            } else if (modDropPosition < dstPosition) {
                tY = v.getTop() - div;
            } else {
                tY = v.getBottom() + div - modHeight;
            }
        } else {
            // Setting stopped makes SmoothAnimator.run return without posting again.
            stopped = true;
        }
        return tY;
    }

    @Override
    public final void onUpdate(float fraction) {

        int tY = getTargetY();
        int mY = listView2.getPaddingLeft();

        float f1 = 1f - fraction;

        float yDelta = listView2.floatLocation.y - tY;
        float xDelta = listView2.floatLocation.x - mY;

        // The view moves only when it is farther from the target than the schedule allows, so it
        // never moves back away from the target.
        if ((f1 < Math.abs(yDelta / yDistance)) || (f1 < Math.abs(xDelta / xDistance))) {

            // Position = target + initial distance × remaining fraction. At fraction 1 the view
            // sits exactly on the target.
            listView2.floatLocation.y = tY + (int) (yDistance * f1);
            listView2.floatLocation.x = listView2.getPaddingLeft() + (int) (xDistance * f1);
            listView2.updateFloatView();
        }
    }

    @Override
    public final void onStop() {

        listView2.finishDrop();
    }
}
