/*
 * Builds the two staggered button animations that ScrollHideListener plays, every time the
 * observed view tree finishes a layout pass. Each child of the buttons container gets a
 * translationY animator. The show set moves each child back to 0, and the hide set moves it down
 * by the fragment view's measured height. Both sets are stored on the shared ScrollHideListener,
 * and their listeners write its screenState as they start, end or are cancelled.
 */
package com.zennetra.passistant.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

final class ButtonsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScrollHideListener scrollListener;

    final ViewGroup buttonsContainer;

    ButtonsLayoutListener(ScrollHideListener listener, ViewGroup buttonsContainer) {
        scrollListener = listener;
        this.buttonsContainer = buttonsContainer;
    }

    public final void onGlobalLayout() {
        final List<Animator> showAnimators = new ArrayList();
        scrollListener.showAnimator = new AnimatorSet();

        for (int i = 0; i < buttonsContainer.getChildCount(); i++) {

            Animator showAnimator = ObjectAnimator.ofFloat(buttonsContainer.getChildAt(i), "translationY", 0);
            // Children start in turn across 200 ms, using integer division: with 4 children the
            // delays are 0, 50, 100 and 150 ms.
            showAnimator.setStartDelay((i * 200) / buttonsContainer.getChildCount());
            showAnimators.add(showAnimator);
        }

        scrollListener.showAnimator.playTogether(showAnimators);
        scrollListener.showAnimator.setInterpolator(new DecelerateInterpolator());
        scrollListener.showAnimator.setDuration(300);
        scrollListener.showAnimator.addListener(new ShowAnimatorListener(this));

        final List<Animator> hideAnimators = new ArrayList();
        scrollListener.hideAnimator = new AnimatorSet();

        for (int i = 0; i < buttonsContainer.getChildCount(); i++) {
            Animator hideAnimator = ObjectAnimator.ofFloat(buttonsContainer.getChildAt(i), "translationY",
                    scrollListener.fragment.getView().getMeasuredHeight());
            // Hide delays are spread over 300 ms instead, so 4 children start at 0, 75, 150 and
            // 225 ms.
            hideAnimator.setStartDelay((i * 300) / buttonsContainer.getChildCount());
            hideAnimators.add(hideAnimator);
        }
        scrollListener.hideAnimator.playTogether(hideAnimators);
        scrollListener.hideAnimator.setInterpolator(new AccelerateInterpolator());
        scrollListener.hideAnimator.setDuration(300);
        scrollListener.hideAnimator.addListener(new HideAnimatorListener(this));
    }
}
