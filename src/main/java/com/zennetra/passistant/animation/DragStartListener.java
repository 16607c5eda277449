/*
 * Starts drags and opens details for rows of a list. Touch positions from onTouch are kept in
 * touchX and touchY, so a long click that follows a touch anchors the drag shadow at the finger.
 * onItemClick hands tagged rows to the fragment. onItemLongClick looks up the note or task by row
 * id and starts a drag with it as local state. It records the dragged row's id and its neighbours'
 * ids on the shared ListActionController.
 */
package com.zennetra.passistant.animation;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.zennetra.passistant.adapters.BaseViewHolder;
import com.zennetra.passistant.content.NoteDragItem;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.content.TaskDragItem;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.NoteCursorMapper;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.fragment.BaseListFragment;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.TouchPointShadowBuilder;

public final class DragStartListener implements View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private BaseListFragment fragment;
    /**
     * Last touch position as reported by MotionEvent.getX/getY; both start at 0, which the
     * long-click path reads as "no touch recorded".
     */
    private float touchX;
    private float touchY;

    /**
     * Shared drag controller; its listView, activity and id fields are read and written during a
     * long click.
     */
    public ListActionController dragState;

    public DragStartListener(ListActionController dragState, BaseListFragment fragment)
    {
        this.dragState = dragState;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        touchX = event.getX();
        touchY = event.getY();
        // Returning false leaves the touch unconsumed, so the list still performs its own click
        // and long-click handling.
        return false;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        //Ignore clicks on views without a tag
        if (view.getTag() != null)
        {
            fragment.showDetails(view);
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {

        //Ignore clicks on views without a tag

        if (view.getTag() != null)
        {
            View.DragShadowBuilder shadowBuilder;
            // Without a recorded touch point, use the default shadow
            if (touchX == 0.0F && touchY == 0.0F) {
                shadowBuilder = new View.DragShadowBuilder(view);
            } else {
                shadowBuilder = new TouchPointShadowBuilder(view, touchX, touchY);
            }
            // The row is hidden so only the shadow shows while dragging; the code below makes it
            // visible again only when no record is found.
            view.setVisibility(View.INVISIBLE);
            // Ids come from the list adapter at the long-clicked position and its two neighbours,
            // and are stored before the record lookup.
            dragState.draggedItemId = dragState.listView.getAdapter().getItemId(position);
            dragState.previousItemId = dragState.listView.getAdapter().getItemId(position - 1);
            dragState.nextItemId = dragState.listView.getAdapter().getItemId(position + 1);
            // The tag must be a BaseViewHolder; types other than NOTE and TASK start no drag.
            if (((BaseViewHolder) view.getTag()).itemType == ItemType.NOTE) {
                NoteDraft note = new NoteCursorMapper(dragState.activity)
                        .findById(String.valueOf(dragState.draggedItemId));
                // A missing record is reported and no drag starts, so the row shows again.
                if (note == null) {
                    Analytics.logException(new RuntimeException("NoteResource returned null for id "
                            + String.valueOf(dragState.draggedItemId)), dragState.activity, ListActionController.class);
                    view.setVisibility(View.VISIBLE);
                } else {
                    NoteDragItem dragItem = new NoteDragItem(note);
                    // The title serves as both the clip label and its plain-text content.
                    ClipData data = ClipData.newPlainText(note.getTitle(), note.getTitle());
                    try {
                        // The drag item goes in as local state, which drag listeners in the same
                        // app can read through DragEvent.getLocalState().
                        view.startDrag(data, shadowBuilder, dragItem, 0);
                    } catch (Exception e) {
                        // Retry with the default shadow
                        Analytics.logException(e, dragState.activity, ListActionController.class);
                        view.startDrag(data, new View.DragShadowBuilder(view), dragItem, 0);
                    }
                }
            } else if (((BaseViewHolder) view.getTag()).itemType == ItemType.TASK) {
                TaskDraft task = new TaskDao(dragState.activity)
                        .findById(String.valueOf(dragState.draggedItemId));
                if (task == null) {
                    Analytics.logException(new RuntimeException("TaskResource returned null for id "
                            + String.valueOf(dragState.draggedItemId)), dragState.activity, ListActionController.class);
                    view.setVisibility(View.VISIBLE);
                } else {
                    TaskDragItem dragItem = new TaskDragItem(task);
                    ClipData data = ClipData.newPlainText(task.getTitle(), task.getTitle());
                    try {
                        view.startDrag(data, shadowBuilder, dragItem, 0);
                    } catch (Exception e) {
                        // Retry with the default shadow
                        Analytics.logException(e, dragState.activity, ListActionController.class);
                        view.startDrag(data, new View.DragShadowBuilder(view), dragItem, 0);
                    }
                }
            }
        }
        // Always true, even for untagged rows, so the long click is consumed and no item click
        // follows it.
        return true;
    }
}
