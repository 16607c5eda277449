/*
 * Slides the input view down from one screen height above its place while fading it in over 300
 * ms, once the owning fragment is still attached. Before animating it measures the view and
 * stretches the content container to fill the space left under the title. The translation carries
 * a FocusInputListener, which reads this runnable's fragment field when the slide ends to focus
 * the title field and raise the keyboard.
 */
package com.zennetra.passistant.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

final class AnimateInputRunnable implements Runnable {
	/**
	 * Read by FocusInputListener to reach the title view and host activity once the slide
	 * finishes.
	 */
	final BaseInputFragment fragment;

	final View animatedView;
	final View contentContainer;
	final View stickyScroll;
	final View titleContainer;

	AnimateInputRunnable(BaseInputFragment fragment,
			View animatedView, View contentContainer, View stickyScroll, View titleContainer) {
		this.fragment = fragment;

		this.animatedView = animatedView;
		this.contentContainer = contentContainer;
		this.stickyScroll = stickyScroll;
		this.titleContainer = titleContainer;
	}

	@Override
	public final void run() {
		// A detached fragment has no resources to read, so nothing is measured, animated or shown
		// in that case.
		if (this.fragment.isAdded()) {
			int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
					ViewGroup.LayoutParams.FILL_PARENT,
					View.MeasureSpec.AT_MOST);
			int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
					ViewGroup.LayoutParams.FILL_PARENT,
					View.MeasureSpec.AT_MOST);
			this.animatedView.measure(childWidthMeasureSpec,
					childHeightMeasureSpec);

			// Stretches the content container to fill the space below the title, e.g. scroll 1200 px
			// minus title 200 px gives a minimum of 1000 px.
			this.contentContainer.setMinimumHeight(this.stickyScroll.getHeight()
					- this.titleContainer.getHeight());

			// The start offset equals the full display height, e.g. 1920 px puts the view 1920 px
			// above its final spot before it slides to 0.
			final int screenHeight = this.fragment.getResources()
					.getDisplayMetrics().heightPixels;
			final Animation translateAnimation = new TranslateAnimation(0, 0,
					-screenHeight, 0);
			final Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

			alphaAnimation.setDuration(300);
			alphaAnimation.setInterpolator(new AccelerateInterpolator());
			// Fill-after keeps the view opaque at the end instead of snapping back to the start
			// alpha.
			alphaAnimation.setFillAfter(true);

			translateAnimation.setDuration(300);
			translateAnimation.setInterpolator(new DecelerateInterpolator());
			translateAnimation.setFillAfter(true);

			// Passing false lets each child keep its own interpolator, so the fade accelerates
			// while the slide decelerates.
			final AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);

			System.gc();

			this.animatedView
					.setAnimation(animationSet);
			this.animatedView
					.startAnimation(animationSet);
			translateAnimation
					.setAnimationListener(new FocusInputListener(this));

			// Made visible after the animation starts, so the first drawn frame is already at the
			// top offset and transparent.
			this.animatedView.setVisibility(View.VISIBLE);
		}
	}
}
