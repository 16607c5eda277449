/*
 * When a page is selected, animates every button in the action fragment's buttons container back
 * to a vertical translation of 0 over 300 ms with deceleration. The start delays are staggered, so
 * the buttons settle one after another rather than together. Scroll and scroll-state events are
 * ignored.
 */
package com.zennetra.passistant.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.zennetra.passistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager fragment that animates the buttons of its action fragment back into place when a page is
 * selected.
 */
public abstract class AnimatedPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * Must be assigned, with its view created, before page selection has any effect.
	 */
	public MenuFragment actionFragment;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		return;
	}

	@Override
	public void onPageSelected(int position) {
		// Nothing happens until an action fragment is set and its view exists.
		if (this.actionFragment != null) {
			if (this.actionFragment.getView() != null) {
				final ViewGroup container = (ViewGroup) this.actionFragment.getView().findViewById(R.id.buttons_container);
				final AnimatorSet animatorSet = new AnimatorSet();
				final List<Animator> animators = new ArrayList<>();

				// Delays spread across 200 ms by child index, e.g. four buttons start at 0, 50,
				// 100 and 150 ms; with no children the loop is skipped and an empty set is
				// started.
				for (int i = 0; i < container.getChildCount(); i++) {
					final Animator anim = ObjectAnimator.ofFloat(container.getChildAt(i), "translationY", 0);
					anim.setStartDelay((i * 200) / container.getChildCount());
					animators.add(anim);
				}

				animatorSet.playTogether(animators);
				animatorSet.setInterpolator(new DecelerateInterpolator());
				animatorSet.setDuration(300);
				animatorSet.start();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		return;
	}
}
