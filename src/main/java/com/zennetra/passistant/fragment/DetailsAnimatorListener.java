/*
 * Watches an animation run by a DetailFragment. When the animation ends or is cancelled, it puts
 * the fragment's anchorView back to its untransformed state and then pops the "showDetails" back
 * stack entry. Both callbacks follow the same steps, in the same order, so the views are restored
 * whether or not the animation finishes.
 */
package com.zennetra.passistant.fragment;

import android.animation.Animator;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.zennetra.passistant.fragment.details.NoteDetailFragment;
import com.zennetra.passistant.fragment.details.TaskDetailFragment;

final class DetailsAnimatorListener implements Animator.AnimatorListener {
    /**
     * Supplies both the host activity, whose fragment manager is popped, and the anchorView being
     * restored.
     */
    final DetailFragment owner;

    DetailsAnimatorListener(DetailFragment detailFragment) {
        owner = detailFragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        resetViewState();

        try {
            // The inclusive flag removes the "showDetails" entry itself along with every entry
            // above it. popBackStackImmediate throws IllegalStateException once the host has saved
            // its state. That exception is swallowed so the callback does not crash, and the view
            // reset above has already run.
            owner.host.getSupportFragmentManager().popBackStackImmediate("showDetails", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException ignored) {

        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        resetViewState();

        try {
            owner.host.getSupportFragmentManager().popBackStackImmediate("showDetails", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException ignored) {

        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    /**
     * Sets alpha to 1, translation to 0 and scale to 1 on the anchor. Subclass-specific child
     * views are also restored, but each one only if it exists. Owners other than the two checked
     * types get only the anchor reset.
     */
    private void resetViewState() {
        owner.anchorView.setAlpha(1);
        owner.anchorView.setTranslationX(0);
        owner.anchorView.setTranslationY(0);
        owner.anchorView.setScaleX(1);
        owner.anchorView.setScaleY(1);

        // Notes expect this layout: child 0 is the header, child 1 is the header content, and
        // child 0 of the header content is the title. The header and title get their scale reset,
        // and the header content gets its translation reset.
        if (owner instanceof NoteDetailFragment) {
            if (owner.anchorView instanceof ViewGroup) {
                View headerView = ((ViewGroup) owner.anchorView).getChildAt(0);
                View headerContentView = ((ViewGroup) owner.anchorView).getChildAt(1);
                View titleView = null;
                if (headerContentView != null) {
                    if (headerContentView instanceof ViewGroup) {
                        titleView = ((ViewGroup) headerContentView).getChildAt(0);
                    }
                }

                if (headerView != null) {
                    headerView.setScaleY(1);
                }

                if (titleView != null) {
                    titleView.setScaleY(1);
                }

                if (headerContentView != null) {
                    headerContentView.setTranslationY(0);
                }

                if (headerView != null) {
                    headerView.setScaleX(1);
                }

                if (titleView != null) {
                    titleView.setScaleX(1);
                }
            }
        } else if (owner instanceof TaskDetailFragment) {
            if (owner.anchorView instanceof ViewGroup) {
                View headerView = ((ViewGroup) owner.anchorView).getChildAt(0);
                if (headerView != null) {
                    headerView.setScaleY(1);
                    headerView.setScaleX(1);
                }
            }
        }
    }
}
