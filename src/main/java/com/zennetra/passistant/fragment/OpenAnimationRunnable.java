/*
 * Runs the opening animation once the detail layout has been laid out. The hidden detail container
 * starts at the anchor view's position and size and grows to full size, while the anchor grows
 * toward the container's bounds. It computes the window offset and scale ratios, sets pivots, and
 * combines ten 400 ms animators with a 200 ms fade into the fragment's currentAnimator. The child
 * listeners read its fields on every frame to counter-scale inner views. It shows the action-bar
 * buttons before making the root view visible, and DetailFragment.expand plays the same values in
 * reverse.
 */
package com.zennetra.passistant.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.zennetra.passistant.SuggestedScheduleActivity;
import com.zennetra.passistant.fragment.details.NoteDetailFragment;
import com.zennetra.passistant.fragment.details.TaskDetailFragment;

final class OpenAnimationRunnable implements Runnable {

	/**
	 * Fragment instance.
	 */
	final DetailFragment fragment;

	/**
	 * Its scaleX and translations move the detail into place; its second child is counter-scaled
	 * by ChildScaleXListener.
	 */
	final ViewGroup inputDetailContainer;

	/**
	 * Scaled vertically from the anchor's height ratio; its first child is counter-scaled by
	 * ChildScaleYListener.
	 */
	final ViewGroup stickyScroll;

	/**
	 * The title puffer view.
	 */
	final View titlePuffer;

	final View titleContainer;

	final ViewGroup contentContainer;

	final View dropShadow;

	/**
	 * Kept invisible by onCreateView and made visible here after the animator starts.
	 */
	final View rootView;

	OpenAnimationRunnable(DetailFragment fragment, ViewGroup inputDetailContainer, ViewGroup stickyScroll, View titlePuffer, View titleContainer, ViewGroup contentContainer, View dropShadow, View rootView) {
		this.fragment = fragment;
		this.inputDetailContainer = inputDetailContainer;
		this.stickyScroll = stickyScroll;
		this.titlePuffer = titlePuffer;
		this.titleContainer = titleContainer;
		this.contentContainer = contentContainer;
		this.dropShadow = dropShadow;
		this.rootView = rootView;
	}

	@Override
	public void run() {
		// measure for hidden item

		inputDetailContainer.measure(View.MeasureSpec.makeMeasureSpec(
				ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.AT_MOST));

		int[] offset = new int[2];
		fragment.anchorView.getLocationInWindow(offset);

		// Below API 19 and in SuggestedScheduleActivity the status bar height is subtracted
		int topOffset;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
				!(fragment.host instanceof SuggestedScheduleActivity)) {
			topOffset = offset[1];
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			fragment.getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int statusBarHeight = fragment.host.getStatusBarHeight();
			topOffset = offset[1] - statusBarHeight;
		}

		// Example: a 360 x 120 anchor over a 1080 px wide container and an 1800 px tall scroll
		// view starts at scaleX 1/3 and scaleY 1/15.
		float startScaleX = fragment.anchorView.getWidth() / (float) inputDetailContainer.getWidth();
		float startScaleY = fragment.anchorView.getHeight() / (float) stickyScroll.getHeight();

		stickyScroll.setPivotY(0.0f);
		titlePuffer.setPivotY(titlePuffer.getHeight());

		inputDetailContainer.setPivotX(0.0f);

		titleContainer.setPivotY(0.0f);
		fragment.anchorView.setPivotY(0.0f);
		fragment.anchorView.setPivotX(0.0f);

		// Gives the content at least the height below the title, for example 1800 - 200 = 1600 px.
		contentContainer.setMinimumHeight(stickyScroll.getHeight() -
				titleContainer.getHeight());

		inputDetailContainer.getChildAt(1).setPivotX(0.0f);
		ObjectAnimator scaleXContainer = ObjectAnimator.ofFloat(inputDetailContainer,
				"scaleX", startScaleX, 1.0f);
		scaleXContainer.addUpdateListener(new ChildScaleXListener(this));

		stickyScroll.getChildAt(0).setPivotY(0.0f);
		ObjectAnimator scaleYContainer = ObjectAnimator.ofFloat(stickyScroll,
				"scaleY", startScaleY, 1.0f);
		scaleYContainer.addUpdateListener(new ChildScaleYListener(this));

		ObjectAnimator fadeContainer = ObjectAnimator.ofFloat(inputDetailContainer,
				"alpha", 0.0f, 1.0f);
		ObjectAnimator scaleYPuffer = ObjectAnimator.ofFloat(titlePuffer,
				"scaleY", 0.0f, 1.0f);
		ObjectAnimator translateYContainer = ObjectAnimator.ofFloat(inputDetailContainer,
				"translationY", topOffset - titlePuffer.getHeight(), 0);
		ObjectAnimator translateXContainer = ObjectAnimator.ofFloat(inputDetailContainer,
				"translationX", offset[0], 0);
		ObjectAnimator fadeDropshadow = ObjectAnimator.ofFloat(dropShadow,
				"alpha", 0.0f, 1.0f);
		// The anchor moves the opposite way and scales up, ending over the container's final
		// bounds.
		ObjectAnimator translateYAnchor = ObjectAnimator.ofFloat(fragment.anchorView,
				"translationY", 0, -topOffset + titlePuffer.getHeight());
		ObjectAnimator translateXAnchor = ObjectAnimator.ofFloat(fragment.anchorView,
				"translationX", 0, -offset[0]);
		ObjectAnimator scaleYAnchor = ObjectAnimator.ofFloat(fragment.anchorView,
				"scaleY", 1.0f, stickyScroll.getHeight() / (float) fragment.anchorView.getHeight());
		ObjectAnimator scaleXAnchor = ObjectAnimator.ofFloat(fragment.anchorView,
				"scaleX", 1.0f, inputDetailContainer.getWidth() / (float) fragment.anchorView.getWidth());

		// Same per-subclass child counter-scaling as in expand, but the listeners read scale
		// values through this runnable.
		if (fragment instanceof NoteDetailFragment) {
			if (fragment.anchorView instanceof ViewGroup) {
				// counter-scale the anchor's children so their content is not distorted

				View title = ((ViewGroup) fragment.anchorView).getChildAt(0);
				View content = ((ViewGroup) fragment.anchorView).getChildAt(1);
				View contentLabel = null;
				if (content != null && content instanceof ViewGroup) {
					contentLabel = ((ViewGroup) content).getChildAt(0);
				}

				if (title != null) {
					title.setPivotY(0.0f);
					title.setPivotX(0.0f);
				}
				if (contentLabel != null) {
					contentLabel.setPivotY(0.0f);
					contentLabel.setPivotX(0.0f);
				}
				scaleYAnchor.addUpdateListener(new PairScaleYListener(
						this, title, contentLabel));
				translateYAnchor.addUpdateListener(new PairTranslationYListener(
						this, content, title));
				scaleXAnchor.addUpdateListener(new PairScaleXListener(
						this, title, contentLabel));
			}
		} else if (fragment instanceof TaskDetailFragment) {
			if (fragment.anchorView instanceof ViewGroup) {
				View textView = ((ViewGroup) fragment.anchorView).getChildAt(0);
				textView.setPivotY(0);
				scaleYAnchor.addUpdateListener(new ScaleYListener(this, textView));
				textView.setPivotX(0);
				scaleXAnchor.addUpdateListener(new ScaleXListener(this, textView));
			}
		}

		AnimatorSet animSet = new AnimatorSet();
		fragment.currentAnimator = new AnimatorSet();
		// The fade lasts 200 ms with no delay, so the container is opaque after the first half of
		// the 400 ms movement.
		fadeContainer.setDuration(200);
		animSet.play(scaleYPuffer).with(scaleYContainer).with(scaleXContainer)
				.with(translateYContainer).with(translateXContainer).with(fadeDropshadow)
				.with(translateYAnchor).with(translateXAnchor).with(scaleYAnchor).with(scaleXAnchor);
		animSet.setDuration(400);
		fragment.currentAnimator.play(animSet)
				.with(fadeContainer);

		fragment.currentAnimator.addListener(new ViewResetAnimatorListener(this));

		// Request a garbage collection before the animation starts
		System.gc();

		// Buttons are swapped into the action bar while the details grow.
		fragment.showButtonBar();

		fragment.currentAnimator.start();

		// Made visible only after start, so the view appears at the start values rather than at
		// full size.
		rootView.setVisibility(View.VISIBLE);
	}
}
