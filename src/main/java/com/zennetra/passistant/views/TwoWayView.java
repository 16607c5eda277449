/*
 * Lays adapter items out left to right from firstPosition, shifted by firstOffset pixels, and
 * scrolls by changing those two values. Touch drags and flingRunnable frames both go through
 * scrollListItemsBy, which re-runs layoutChildren. layoutChildren binds, clamps and recycles views
 * through the scrap list that obtainView draws from. Adapter changes reach it through the
 * DataSetObserver, which flags dataChanged and requests a layout, and each scroll state (0, 1, 2)
 * and move is reported to the OnScrollListener.
 */
package com.zennetra.passistant.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Horizontal list of adapter views (the calendar's day columns and day headers). Each item is as
 * wide as its layout params say; the list scrolls by dragging, flinging and scrollListItemsBy,
 * and keeps the views that scroll out for reuse.
 */
public class TwoWayView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private OnScrollListener scrollListener;
    private boolean loadingMoreData;
    /** Adapter position of the first child and the left edge of that child (0 or less). */
    private int firstPosition;
    private int firstOffset;
    /**
     * Starts true so the first layout binds every item from the adapter.
     */
    private boolean dataChanged = true;
    /** Views scrolled out, handed to the adapter again as convertView (its items are of one type). */
    private final ArrayList<View> scrap = new ArrayList<View>();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * These are density-scaled thresholds from ViewConfiguration: a drag starts beyond touchSlop
     * pixels, and a release faster than minFlingVelocity, capped at maxFlingVelocity, flings.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Holds the Scroller x at the previous fling frame; each frame scrolls by the difference.
     */
    private int lastFlingX;
    private boolean dragging;
    private int scrollState;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Kept views must be bound again, as their positions may now hold other data.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset is true while the fling runs; each animation frame moves the
            // items by the distance since the last frame and posts itself again, and the finished
            // fling returns the state to idle.
            if (scroller.computeScrollOffset()) {
                scrollListItemsBy(scroller.getCurrX() - lastFlingX);
                lastFlingX = scroller.getCurrX();
                postOnAnimation(this);
            } else {
                setScrollState(0);
            }
        }
    };

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** HORIZONTAL is the only orientation; items are laid out from left to right. */
    public void setOrientation(Orientation orientation) {
    }

    /** While set, the owner does not start loading another range of items. */
    public void setIsLoadingMoreData(boolean loadingMoreData) {
        this.loadingMoreData = loadingMoreData;
    }

    public boolean isLoadingMoreData() {
        return loadingMoreData;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** The owner of the recycled views; reuse goes through the adapter's convertView alone. */
    public void setRecyclerListener(RecyclerListener recyclerListener) {
    }

    /** Friction of a fling; lower values fling further. */
    public void setFriction(float friction) {
        scroller.setFriction(friction);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter from triggering layouts of this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A selection made before the adapter is kept.
        scrap.clear();
        // Marks all data changed and requests a layout, so the new adapter binds every item; the
        // scrap was emptied so no view of the old adapter is handed to it as convertView.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Shows the item at the left edge. */
    @Override
    public void setSelection(int position) {
        // Any previous scroll offset is dropped; layoutChildren later clamps the position to the
        // adapter's range.
        firstPosition = position;
        firstOffset = 0;
        requestLayout();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        return firstPosition + getChildCount() - 1;
    }

    /** Adapter position of the item under x, or INVALID_POSITION. */
    public int findMotionRowOrColumn(int x) {
        // x is in this view's coordinates, as the children's left and right are.
        for (int i = 0; i < getChildCount(); i++) {
            if (x >= getChildAt(i).getLeft() && x < getChildAt(i).getRight()) {
                return firstPosition + i;
            }
        }
        return INVALID_POSITION;
    }

    /** Moves the items by dx pixels, to the right for a positive dx. */
    public void scrollListItemsBy(int dx) {
        firstOffset += dx;
        // Before the first layout the width is 0 and the offset is only stored; the next onLayout
        // applies it.
        if (getWidth() > 0) {
            layoutChildren();
        }
        // The listener hears the position and child count after clamping, not the raw offset.
        if (scrollListener != null && adapter != null) {
            scrollListener.onScroll(firstPosition, getChildCount());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A wrapping list is as tall as its tallest item.
            int tallest = 0;
            if (adapter != null && adapter.getCount() > 0) {
                // Measures one item, the one at firstPosition clamped to the last, as the height
                // guess; with height 0 a MATCH_PARENT item is measured unspecified. The view then
                // goes to scrap for layout to reuse.
                View first = obtainView(Math.min(firstPosition, adapter.getCount() - 1));
                tallest = measureItem(first, 0).getMeasuredHeight();
                scrap.add(first);
            }
            for (int i = 0; i < getChildCount(); i++) {
                tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
            }
            // AT_MOST caps the tallest height at the given size; UNSPECIFIED takes it as it is.
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, tallest) : tallest;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    /**
     * Rebuilds the children from firstPosition and firstOffset: it backfills items on the left,
     * drops items scrolled out on the left, adds items until the width is filled and pulls the
     * last item to the right edge. It moves firstPosition and firstOffset so they again name the
     * first shown child and its left edge.
     */
    private void layoutChildren() {
        // Shown items keep their views; after a data change they are all bound again.
        SparseArray<View> shown = new SparseArray<View>();
        for (int i = 0; i < getChildCount(); i++) {
            if (dataChanged) {
                scrap.add(getChildAt(i));
            } else {
                shown.put(firstPosition + i, getChildAt(i));
            }
        }
        // Cleared here so the recursive call below keeps the views it just bound.
        dataChanged = false;
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        // Keeps firstPosition in range; with an empty adapter, count - 1 is -1 and the result is
        // 0.
        firstPosition = Math.max(0, Math.min(firstPosition, count - 1));
        // Items come in from the left while the first one starts right of the edge.
        while (count > 0 && firstOffset > 0 && firstPosition > 0) {
            firstPosition--;
            View previous = keep(shown, firstPosition);
            shown.put(firstPosition, previous);
            // For example, firstPosition 3 with offset 40 and 100 px items becomes position 2 with
            // offset -60.
            firstOffset -= measureItem(previous, getHeight()).getMeasuredWidth();
        }
        // The first item cannot start to the right of the left edge.
        if (firstPosition == 0 && firstOffset > 0) {
            firstOffset = 0;
        }
        int x = firstOffset;
        for (int position = firstPosition; position < count && x < getWidth(); position++) {
            View child = measureItem(keep(shown, position), getHeight());
            // The last item is never dropped this way. For example, offset -150 with 100 px items
            // drops the first item and continues at the next position with offset -50.
            if (x + child.getMeasuredWidth() <= 0 && position < count - 1) {
                // Scrolled out on the left.
                scrap.add(child);
                x += child.getMeasuredWidth();
                firstPosition = position + 1;
                firstOffset = x;
                continue;
            }
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Shown views that no position claimed go to the scrap for reuse.
        for (int i = 0; i < shown.size(); i++) {
            scrap.add(shown.valueAt(i));
        }
        // For example, with width 300, items ending at x = 250 and offset -80, the offset becomes
        // -30 and the pass repeats. Nothing happens when the list already starts at position 0
        // with offset 0.
        if (x < getWidth() && (firstPosition > 0 || firstOffset < 0) && firstPosition + getChildCount() == count) {
            // The last item is reached: the list stops with it at the right edge.
            firstOffset += getWidth() - x;
            layoutChildren();
        }
        invalidate();
    }

    private View keep(SparseArray<View> shown, int position) {
        View view = shown.get(position);
        shown.remove(position);
        return view != null ? view : obtainView(position);
    }

    private View obtainView(int position) {
        // Reuses the most recently scrapped view as convertView, or passes null when there is
        // none.
        View view = adapter.getView(position, scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1), this);
        if (!(view.getLayoutParams() instanceof ColumnLayoutParams)) {
            // Items without ColumnLayoutParams get wrap-content width and match-parent height, so
            // only ColumnLayoutParams keep their own fixed width.
            view.setLayoutParams(new ColumnLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    private View measureItem(View child, int height) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Non-negative sizes are exact and wrap content is unspecified. A match-parent height is
        // exact to the given height when that is above 0.
        int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : params.height == ViewGroup.LayoutParams.MATCH_PARENT && height > 0
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
        return child;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                // A touch during a fling is taken at once as a drag and stops the fling.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture only for a horizontal move past the slop that is more sideways
                // than vertical.
                if (Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    startDragging(ev);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker lives for one gesture and is recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Here the view already owns the gesture, so no direction check is needed.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDragging(ev);
                }
                if (dragging) {
                    // A positive dx moves the items right, following the finger.
                    scrollListItemsBy((int) (ev.getX() - lastX));
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    lastFlingX = 0;
                    // The fling starts at 0 to match lastFlingX and has near-unbounded limits, so
                    // the scroller never stops at an edge; layoutChildren clamps the items
                    // instead.
                    scroller.fling(0, 0, velocity, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                    setScrollState(2);
                    postOnAnimation(flingRunnable);
                } else {
                    setScrollState(0);
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Always true, so the rest of the gesture arrives here.
        return true;
    }

    private void startDragging(MotionEvent ev) {
        dragging = true;
        // Resets lastX so the slop distance is not applied as a jump.
        lastX = ev.getX();
        if (getParent() != null) {
            // Parents such as a vertical scroll view stop intercepting this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(1);
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(state);
            }
        }
    }
}
