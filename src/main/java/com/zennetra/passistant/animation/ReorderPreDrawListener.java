/*
 * Animates list rows from their old tops to their new ones after a reorder, on the first pre-draw
 * after the change. startTops maps item ids to the tops recorded before the change. Once layout
 * has placed the rows, each moved row is offset back by the difference and animated to translation
 * 0 over 200 ms, all together in one AnimatorSet. The dragged item's row is kept invisible during
 * this.
 */
package com.zennetra.passistant.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ListActionController controller;
    final ViewTreeObserver observer;
    final Map startTops;

    ReorderPreDrawListener(ListActionController controller, ViewTreeObserver observer, Map startTops) {
        this.controller = controller;
        this.observer = observer;
        this.startTops = startTops;
    }

    public final boolean onPreDraw() {
        // Removing itself first makes the animation run for this one frame only.
        observer.removeOnPreDrawListener(this);

        controller.resetVisibility();

        View dragView = controller.findViewForItem(controller.draggedItemId);

        if (dragView != null) {
            dragView.setVisibility(View.INVISIBLE);
        }

        AnimatorSet animatorSet = new AnimatorSet();

        List<ObjectAnimator> animations = new ArrayList<>();

        for (Map.Entry<Integer, Integer> startPos : ((Map<Integer, Integer>) startTops).entrySet()) {
            View item = controller.findViewForItem(startPos.getKey());
            if (item != null) {
                int endTop = item.getTop();
                int startTop = startPos.getValue();
                // Example: a row recorded at top 300 that is now at 200 gets delta 100, so it
                // starts drawn at 300 and slides up to 200.
                int delta = startTop - endTop;

                //The item moved up: slide it from its old position into place
                if (delta > 0) {
                    item.setTranslationY(delta);

                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, 0);
                    objectAnimator.setInterpolator(new AccelerateInterpolator());
                    objectAnimator.setDuration(200);
                    animations.add(objectAnimator);
                } //The item moved down: slide it from its old position into place
                else if (delta < 0) {
                    item.setTranslationY(delta);

                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, 0);
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                    objectAnimator.setDuration(200);
                    animations.add(objectAnimator);
                }
            }
        }

        if (animations.size() > 0) {
            animatorSet.playTogether(animations.toArray(new ObjectAnimator[animations.size()]));
            animatorSet.start();
        }

        // Returning true lets this frame draw, with the rows already at their offset starting
        // positions.
        return true;
    }

}
