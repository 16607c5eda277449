/*
 * Decides in onInterceptTouchEvent whether a gesture belongs to this vertical scroll view or to a
 * child listed in nestedViews. The down event records where the touch began and whether it lies on
 * one of those views; a later move from there that is more sideways than vertical is left
 * uncaught.
 */
package com.zennetra.passistant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll view that leaves a sideways drag starting on one of its nestedViews to that
 * view, so a horizontal list inside it can scroll.
 */
public class CustomScrollView extends ScrollView {
    /**
     * Filled by the owner; positions are compared in screen coordinates.
     */
    public List<View> nestedViews = new ArrayList<View>();
    private float downX;
    private float downY;
    private boolean onNestedView;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are used because getLocationOnScreen gives screen positions.
            downX = ev.getRawX();
            downY = ev.getRawY();
            onNestedView = false;
            int[] location = new int[2];
            for (View view : nestedViews) {
                view.getLocationOnScreen(location);
                onNestedView |= downX >= location[0] && downX < location[0] + view.getWidth()
                        && downY >= location[1] && downY < location[1] + view.getHeight();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && onNestedView
                && Math.abs(ev.getRawX() - downX) > Math.abs(ev.getRawY() - downY)) {
            // For example, a move 30 px right and 10 px down from the down point is left to the
            // nested view.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
