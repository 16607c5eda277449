/*
 * A one-shot pre-draw step that sets the outer scroll position while the day-number strip changes
 * height, either jumping to the morning or holding the content still.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

final class ScrollPositionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final HeightAnimatorUpdateListener listener;
	final ValueAnimator animator;
	ScrollPositionPreDrawListener(HeightAnimatorUpdateListener listener, ValueAnimator animator) {
		this.listener = listener;
		this.animator = animator;
	}

	@Override
	public final boolean onPreDraw() {
		int yPosition;
		if (listener.runnable.scrollToMorning) {
			int actionBarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68.0f,
				listener.runnable.fragment.getResources().getDisplayMetrics());
			// Scrolls a third of the way (8 of 24 hours) down the grid after taking off 68 dp. For
			// example, a 2468 px list with 136 px off gives 2332 * 8 / 24 = 777 px.
			yPosition = (listener.runnable.fragment.dayListView.getMeasuredHeight() - actionBarSize) * 8 / 24;
		} else {
			int scrollY = listener.runnable.scrollY;
			int calculatedHeight = (Integer) animator.getAnimatedValue();
			// Adds the strip's growth so far to the old position; scrollY 300, from 100, now 160
			// gives 360.
			yPosition = scrollY + calculatedHeight - listener.runnable.fromHeight;
		}

		// Removes itself so it runs once per update.
		listener.runnable.fragment.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
		listener.runnable.fragment.scrollView.setScrollY(yPosition);
		return true;
	}
}
