package com.zennetra.passistant.views.dslv;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place: every row is wrapped in a DragSortItemView,
 * the dragged row's slot is held empty while its floating copy moves, and the float slides into
 * its slot when dropped.
 */
public class DragSortListView extends ListView {
    /**
     * List position the floating item would drop into.
     */
    int floatPosition = -1;
    /**
     * List position the dragged item came from.
     */
    int sourcePosition = -1;
    /**
     * Top-left corner of the floating view, in list coordinates.
     */
    final Point floatLocation = new Point();
    int itemHeight;
    int floatViewHeight;
    int floatViewHalfHeight;
    /**
     * updateFloatView keeps this equal to floatLocation.y + floatViewHalfHeight.
     */
    int floatViewMid;
    /**
     * Last touch y of the drag.
     */
    int touchY;
    boolean blockLayoutRequests;
    boolean dropping;
    /**
     * Scrolls at most half a pixel per millisecond near an edge.
     */
    final SpeedProfile scrollProfile = new SpeedProfile() {
        @Override
        public float getSpeed() {
            return 0.5f;
        }
    };
    final ListScroller scroller = new ListScroller();
    final SlideAnimator dropAnimator = new SlideAnimator();

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller.listView = this;
        dropAnimator.listView = this;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows are wrapped by WrapperListAdapter, so super.getAdapter returns the wrapper, not the
        // given adapter.
        super.setAdapter(adapter == null ? null : new WrapperListAdapter(this, adapter));
    }

    final void onDropAnimationStart() {
        dropping = true;
    }

    /**
     * Moves the floating view to floatLocation.
     */
    final void updateFloatView() {
        floatViewMid = floatLocation.y + floatViewHalfHeight;
        invalidate();
    }

    /**
     * Ends a drop: the held slot shows its row again.
     */
    final void finishDrop() {
        dropping = false;
        // -1 in both fields means no drag is in progress.
        floatPosition = -1;
        sourcePosition = -1;
        requestLayout();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
    }

    @Override
    public void requestLayout() {
        // Requests made while blockLayoutRequests is set are dropped, not deferred.
        if (!blockLayoutRequests) {
            super.requestLayout();
        }
    }

    /**
     * After a scroll step the row under the float becomes the drop slot.
     */
    final void onDragScroll(int position, View item) {
        // This acts only during a drag (floatPosition >= 0) and only when the slot moves.
        if (floatPosition >= 0 && position != floatPosition) {
            floatPosition = position;
            adjustItem(position, item);
        }
    }

    /**
     * The held slot keeps its height but hides its row; every other row shows.
     */
    final void adjustItem(int listPosition, View item) {
        // Rows are recycled, so every row other than the slot must be reset to VISIBLE.
        item.setVisibility(listPosition == floatPosition ? View.INVISIBLE : View.VISIBLE);
    }
}
