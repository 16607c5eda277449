/*
 * Starts a drag of a list row on long click and shares its state with ListDragListener through the
 * owner's fields. Before the drag begins it hides the row and records the ids of the dragged item
 * and of its neighbours above and below. ListDragListener compares against these ids to decide
 * swaps.
 */
package com.zennetra.passistant.animation;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.zennetra.passistant.adapters.BaseViewHolder;
import com.zennetra.passistant.log.Analytics;

public final class GridTouchListener implements View.OnLongClickListener, View.OnTouchListener {

    private final ListDragListener owner;
    private float touchX;
    private float touchY;

    public GridTouchListener(ListDragListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Records the last touch point and returns false so the touch continues to other handlers.
        touchX = event.getX();
        touchY = event.getY();
        return false;
    }

    @Override
    public final boolean onLongClick(View view) {
        int position = owner.listView.getPositionForView(view);
        if (position != AdapterView.INVALID_POSITION) {
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
            view.setVisibility(View.INVISIBLE);
            owner.draggedItemId = owner.listView.getAdapter().getItemId(position);
            // Ids come from the list's own adapter, so header rows count in these positions.
            owner.previousItemId = owner.listView.getAdapter().getItemId(position - 1);
            owner.nextItemId = owner.listView.getAdapter().getItemId(position + 1);
            try {
                // The list id goes in as local state; ListDragListener ignores drags whose state
                // is not an Integer.
                view.startDrag(null, shadow,
                        Integer.parseInt(((BaseViewHolder) view.getTag()).taskId), 0);
            } catch (Exception e) {
                Analytics.logException(e, owner.activity, ListDragListener.class);
            }
        }

        // The long click is consumed even when the view has no list position.
        return true;
    }
}
