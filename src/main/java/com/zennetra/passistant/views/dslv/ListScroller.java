/*
 * Runnable that auto-scrolls a DragSortListView during a drag, one step per posted run. Each run
 * checks that the list can still move and turns the scrollProfile speed and the time since the
 * last step into a pixel offset. It shifts the first or last visible child by that offset, reports
 * the step through onDragScroll and posts itself again. The loop ends when stopScroll is called or
 * the list reaches an edge.
 */
package com.zennetra.passistant.views.dslv;

import android.os.SystemClock;
import android.view.View;

final class ListScroller implements Runnable {

	DragSortListView listView;
	int scrollDirection;
	/**
	 * Guards startScroll, so a second call while running does not post a second loop.
	 */
	boolean scrolling;

	private long startTime;

	private long lastUpdateTime;

	private long currentTime;

	private boolean stopRequested;

	/**
	 * current scrolling speed in pixels per millisecond
	 */
	private float scrollSpeed;

	/**
	 * milliseconds since the last update
	 */
	private float elapsedTime;

	private int scrollOffset;

	/**
	 * Starts scrolling the list unless it is already scrolling.
	 * @param scrollDirection 0 scrolls up, any other value scrolls down
	 */
	public final void startScroll(int scrollDirection) {

		if (!scrolling) {
			stopRequested = false;
			scrolling = true;
			startTime = SystemClock.uptimeMillis();
			lastUpdateTime = startTime;
			this.scrollDirection = scrollDirection;
			listView.post(this);
		}
	}

	/**
	 * Stops scrolling the list.
	 */
	public final void stopScroll() {

		listView.removeCallbacks(this);
		scrolling = false;
	}

	@Override
    public final void run() {

		int listHeight;

		int yExtent;

		if (stopRequested) {
			scrolling = false;
			return;
		}
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		int count = listView.getCount();
		int padTop = listView.getPaddingTop();
		listHeight = listView.getHeight() - padTop - listView.getPaddingBottom();

		yExtent = Math.min(listView.touchY, listView.floatViewMid + listView.floatViewHalfHeight);
		yExtent = Math.max(listView.touchY, listView.floatViewMid - listView.floatViewHalfHeight);

		if (scrollDirection == 0) {
			View v = listView.getChildAt(0);

			if (v == null) {
				scrolling = false;
				return;
			}

			// The first row is already flush with the top padding, so there is nothing left to
			// reveal above.
			if (first == 0 && v.getTop() == padTop) {
				scrolling = false;
				return;
			}

			scrollSpeed = listView.scrollProfile.getSpeed();
		} else {
			View v = listView.getChildAt(last - first);
			if (v == null) {
				scrolling = false;
				return;
			}

			// The last row's bottom is already inside the padded height, so the list is at its
			// bottom.
			if (last == count - 1 && v.getBottom() <= listHeight + padTop) {
				scrolling = false;
				return;
			}

			scrollSpeed = -listView.scrollProfile.getSpeed();
		}

		currentTime = SystemClock.uptimeMillis();
		elapsedTime = (float) (currentTime - lastUpdateTime);

		// The offset is speed times elapsed milliseconds, capped at one list height; for example,
		// 0.5 px/ms over 16 ms gives 8 px.
		scrollOffset = Math.round(scrollSpeed * elapsedTime);
		if (scrollOffset >= 0) {
			scrollOffset = Math.min(listHeight, scrollOffset);
			// A positive offset moves content down, so the first visible child is repositioned; a
			// negative one keeps the last visible child.
			last = first;
		} else {
			scrollOffset = Math.max(-listHeight, scrollOffset);
		}

		View moveItem = listView.getChildAt(last - first);
		int nextTop = moveItem.getTop() + scrollOffset;
		if (last == 0) {
			if (nextTop > padTop) {
				// don't let the first item move below the top padding
				nextTop = padTop;
			}
		}

		listView.blockLayoutRequests = true;
		// blockLayoutRequests is raised only around these calls; layoutChildren applies the new
		// selection at once, before the redraw.
		listView.setSelectionFromTop(last, nextTop - padTop);
		listView.layoutChildren();
		listView.invalidate();
		listView.blockLayoutRequests = false;

		listView.onDragScroll(last, moveItem);
		lastUpdateTime = currentTime;

		listView.post(this);
	}

}
