/*
 * Drives drag-to-reorder of list rows and drag-to-delete onto a delete button. A drag carries the
 * list id as Integer local state. While it moves over the list, passing a neighbouring row's
 * middle by a 20 dp margin swaps the dragged item with that neighbour in the adapter, and a
 * one-shot pre-draw listener animates the rows. A drop on the list saves the order in a background
 * task, and a drop on the button opens a delete dialog. The end of the drag hides the button and
 * makes the rows visible again.
 */
package com.zennetra.passistant.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zennetra.passistant.ManageListsActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.adapters.ReorderableCursorAdapter;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.tasks.SaveListOrderTask;
import com.zennetra.passistant.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class ListDragListener implements View.OnDragListener {

    /**
     * Package-visible for the helper listeners, which read rows and the view tree observer through
     * it.
     */
    final ListView listView;
    private String listName = null;
    /**
     * Margin past a neighbour's middle that a drag must cross before a swap.
     */
    private final int thresholdPx;
    /**
     * Latest order save; its status decides whether positions are reset when a drag ends.
     */
    private AsyncTask saveTask;
    /**
     * Cached by resolveAdapter on first use.
     */
    private ReorderableCursorAdapter adapter = null;
    ManageListsActivity activity;
    /**
     * Ids of the dragged item and of the rows now above and below it, set by GridTouchListener and
     * updated after each swap.
     */
    long draggedItemId, previousItemId, nextItemId;

    public ListDragListener(ListView listView, String listName, ManageListsActivity activity) {
        this.listView = listView;
        this.listName = listName;
        this.activity = activity;
        // 20 dp in pixels, for example 60 at a density of 3.
        this.thresholdPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
    }

    /**
     * Unwraps the adapter from a HeaderViewListAdapter when the list has headers; if the adapter
     * is of neither type the cache stays null and is tried again on the next call.
     */
    private ReorderableCursorAdapter resolveAdapter() {
        if (adapter == null) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter instanceof HeaderViewListAdapter) {
                adapter = (ReorderableCursorAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
            } else if (listAdapter instanceof ReorderableCursorAdapter) {
                adapter = (ReorderableCursorAdapter) listView.getAdapter();
            }
        }
        return adapter;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DRAG_STARTED sets this to true, which is what keeps the view receiving the
        // rest of the drag's events.
        boolean result = false;
        if (event != null) {
            try {
                // Drags whose local state is not an Integer list id are ignored.
                if (event.getLocalState() != null && event.getLocalState() instanceof Integer) {
                    Integer itemId = (Integer) event.getLocalState();
                    // False while an earlier save is still running; an exception while reading the
                    // status is logged and counts as finished.
                    boolean saveFinished = true;
                    try {
                        if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
                            saveFinished = false;
                        }
                    } catch (Exception e) {
                        Analytics.logException(e, activity, ListDragListener.class);
                    }

                    int action = event.getAction();
                    switch (action) {
                        case DragEvent.ACTION_DRAG_STARTED: {
                            View deleteButton = activity.findViewById(R.id.delete_button);
                            // The button gets this listener on each drag start so that it reports
                            // entry, exit and drop; it then slides back to translationY 0 over 300
                            // ms, undoing the offset set when a drag ends.
                            deleteButton.setOnDragListener(this);
                            Animator animation = ObjectAnimator.ofFloat(deleteButton, "translationY", 0);
                            animation.setInterpolator(new DecelerateInterpolator());
                            animation.setDuration(300);
                            animation.start();
                            result = true;
                            break;
                        }
                        case DragEvent.ACTION_DRAG_LOCATION:
                            // Location events from the delete button are ignored here.
                            if (v.getId() == android.R.id.list) {
                                // Within 100 px of the list's top the list scrolls up 40 px, and
                                // within 250 px of its bottom it scrolls down 40 px, each over 100
                                // ms and again on every location event.
                                if (event.getY() < listView.getTop() + 100) {
                                    listView.smoothScrollBy(-40, 100);
                                } else if (event.getY() > listView.getBottom() - 250) {
                                    listView.smoothScrollBy(40, 100);
                                }
                                View nextView = findViewForItem(nextItemId);
                                View previousView = findViewForItem(previousItemId);
                                // With thresholdPx 40, a next row at top 300 with height 100 is
                                // passed when y exceeds 390, and a previous row at top 100 with
                                // height 100 when y is below 110; neighbours off screen have no
                                // view and never trigger.
                                boolean hasNext = nextView != null && (int) event.getY() > nextView.getTop() + (nextView.getHeight() / 2) + thresholdPx;
                                boolean hasPrevious = previousView != null && (int) event.getY() < previousView.getTop() + (previousView.getHeight() / 2) - thresholdPx;
                                if (hasNext || hasPrevious) {
                                    long switchItem;
                                    // When both hold, the next row wins.
                                    if (hasNext) {
                                        switchItem = nextItemId;
                                    } else {
                                        switchItem = previousItemId;
                                    }
                                    View switchItemView = hasNext ? nextView : previousView;

                                    // Row tops must be captured before the adapter moves, so the
                                    // pre-draw listener can animate from the old layout.
                                    snapshotPositions();

                                    View startView = findViewForItem(draggedItemId);
                                    if (startView != null) {
                                        if (switchItem == nextItemId) {
                                            if (resolveAdapter() != null) {
                                                // Visibility is swapped between the two rows to
                                                // match the order after the move;
                                                // AnimateReorderPreDraw sets it again on the next
                                                // frame.
                                                startView.setVisibility(View.VISIBLE);
                                                switchItemView.setVisibility(View.INVISIBLE);

                                                int switchIndex = findPosition(switchItem);
                                                // moveItem gets the neighbour's adapter index and
                                                // the index one above it; for the previous row it
                                                // gets the index one below.
                                                resolveAdapter().moveItem(switchIndex, switchIndex - 1);
                                            }
                                        } else if (switchItem == previousItemId) {
                                            if (resolveAdapter() != null) {
                                                startView.setVisibility(View.VISIBLE);
                                                switchItemView.setVisibility(View.INVISIBLE);

                                                int switchIndex = findPosition(switchItem);
                                                resolveAdapter().moveItem(switchIndex, switchIndex + 1);
                                            }
                                        }
                                    }
                                    // Neighbours are read again from the new order, so the next
                                    // swap compares against the rows now beside the dragged item.
                                    // findPosition counts without the list's header rows, which
                                    // the list's own adapter counts.
                                    int draggedIndex = findPosition(draggedItemId) + listView.getHeaderViewsCount();
                                    previousItemId = listView.getAdapter().getItemId(draggedIndex - 1);
                                    nextItemId = listView.getAdapter().getItemId(draggedIndex + 1);
                                }
                            }
                            break;
                        case DragEvent.ACTION_DRAG_ENDED: {
                            // Slides the button down by the action area's height plus 50 px over
                            // 300 ms.
                            Animator animation = ObjectAnimator.ofFloat(activity.findViewById(R.id.delete_button), "translationY", activity.getResources().getDimensionPixelSize(R.dimen.actionfragment_height) + 50);
                            animation.setInterpolator(new AccelerateInterpolator());
                            animation.setDuration(300);

                            animation.start();
                            // Skipped while the previous save is still running, as checked at the
                            // top of this call.
                            if (saveFinished) {
                                resolveAdapter().resetPositions();
                            }
                            resetVisibility();
                            break;
                        }
                        case DragEvent.ACTION_DROP:
                            switch (v.getId()) {
                                case android.R.id.list: {
                                    // Suppress drawing briefly while the new order is saved
                                    final ViewTreeObserver.OnPreDrawListener noOpListener = new NoOpPreDrawListener(this);
                                    // Posted before the listener is added; the removal runs 1000
                                    // ms later however far the save has got.
                                    new Handler().postDelayed(new RemovePreDrawListenerRunnable(this, noOpListener), 1000);
                                    listView.getViewTreeObserver().addOnPreDrawListener(noOpListener);

                                    // Kept so later drag events can see whether this save has
                                    // finished.
                                    saveTask = new SaveListOrderTask(resolveAdapter(), activity);
                                    saveTask.execute(new String[]{listName});
                                    break;
                                }
                                case R.id.delete_button:
                                    // Passes the list id from the drag's local state to the delete
                                    // dialog.
                                    activity.showDeleteDialog(String.valueOf(itemId));
                                    // The button was enlarged on entry, so it is shrunk back after
                                    // the drop.
                                    v.setScaleX(1);
                                    v.setScaleY(1);
                                    break;
                            }
                            break;
                        case DragEvent.ACTION_DRAG_ENTERED:
                            if (v.getId() == R.id.delete_button) {
                                // Enlarges the button by 25% while the drag is over it.
                                v.setScaleX(1.25f);
                                v.setScaleY(1.25f);
                            }
                            break;
                        case DragEvent.ACTION_DRAG_EXITED:
                            if (v.getId() == R.id.delete_button) {
                                v.setScaleX(1);
                                v.setScaleY(1);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // Any failure is shown to the user and the event returns the result reached so
                // far.
                AppUtils.showError(activity, e);
            }
        }

        return result;
    }

    /**
     * Maps each visible row's item id, narrowed to int, to its top, then registers the one-shot
     * animator that compares them after the next layout.
     */
    private void snapshotPositions() {
        final Map itemIdTopMap = new HashMap();
        // The reorderable adapter counts no header rows.
        int firstVisiblePosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        for (int i = 0; i < listView.getChildCount(); ++i) {
            View child = listView.getChildAt(i);
            if (child != null) {
                itemIdTopMap.put((int) resolveAdapter().getItemId(firstVisiblePosition + i), child.getTop());
            }
        }

        final ViewTreeObserver observer = listView.getViewTreeObserver();
        if (observer != null) {
            observer.addOnPreDrawListener(new AnimateReorderPreDraw(this, observer, itemIdTopMap));
        }
    }

    /**
     * Makes every attached row visible, which shows the hidden dragged row again.
     */
    final void resetVisibility() {
        for (int i = 0; i < listView.getChildCount(); ++i) {
            View child = listView.getChildAt(i);
            if (child != null) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Linear scan of the reorderable adapter; returns -1 when the id is absent.
     */
    private int findPosition(long id) {
        for (int i = 0; i < resolveAdapter().getCount(); i++) {
            if (resolveAdapter().getItemId(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null when the item is scrolled off screen.
     */
    public final View findViewForItem(long id) {
        // The reorderable adapter counts no header rows.
        int firstVisiblePosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        // Child i stands at adapter position firstVisiblePosition + i; with first visible position
        // 5 and one header row, child 0 is item 4.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View v = listView.getChildAt(i);
            if (resolveAdapter().getItemId(firstVisiblePosition + i) == id) {
                return v;
            }
        }

        return null;
    }
}
