/*
 * One-shot pre-draw listener that animates list rows from their old positions to the places a
 * reorder gave them. ListDragListener builds it with a map of item id to row top, captured before
 * the adapter moves an item. On the next frame, after layout has applied the new order, each moved
 * row is shifted back to its old top and slides to its new one.
 */
package com.zennetra.passistant.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class AnimateReorderPreDraw implements ViewTreeObserver.OnPreDrawListener {

    final ListDragListener owner;
    final ViewTreeObserver observer;
    /**
     * Item id (Integer) to the row's top in pixels before the reorder.
     */
    final Map positions;

    AnimateReorderPreDraw(ListDragListener owner, ViewTreeObserver observer, Map positions) {
        this.owner = owner;
        this.observer = observer;
        this.positions = positions;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so it acts only on this frame; left registered it would animate again on
        // every draw.
        observer.removeOnPreDrawListener(this);
        // After the reorder a different row may hold the dragged item, so every row is made
        // visible and then only the one now showing it is hidden, keeping the gap under the drag
        // shadow.
        owner.resetVisibility();

        View v = owner.findViewForItem(owner.draggedItemId);
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
        // Animate position changes.
        AnimatorSet set = new AnimatorSet();
        ArrayList<ObjectAnimator> animations = new ArrayList<ObjectAnimator>();
        Iterator iterator = this.positions.entrySet().iterator();
        Map.Entry entry;
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            // Items scrolled off screen have no view and are skipped.
            View view = owner.findViewForItem(((Integer) entry.getKey()).intValue());
            if (view != null) {
                int newTop = view.getTop();
                int oldTop = ((Integer) entry.getValue()).intValue();
                // The row starts offset back at its old top and animates to zero; for example old
                // 260 and new 200 gives +60.
                int delta = oldTop - newTop;
                // Rows moving up accelerate and rows moving down decelerate, both over 200 ms;
                // unmoved rows get no animator.
                if (delta > 0) {
                    view.setTranslationY(delta);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(view,
                            View.TRANSLATION_Y, new float[]{0.0F});
                    anim.setInterpolator(new AccelerateInterpolator());
                    anim.setDuration(200);
                    animations.add(anim);
                } else {
                    if (delta < 0) {
                        view.setTranslationY(delta);
                        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, new float[]{0.0F});
                        anim.setInterpolator(new DecelerateInterpolator());
                        anim.setDuration(200);
                        animations.add(anim);
                    }
                }
            }
        }
        // All animators share one set so the rows move together; nothing starts when no row moved.
        if (animations.size() > 0) {
            set.playTogether(animations.toArray(new ObjectAnimator[animations.size()]));
            set.start();
        }
        // Returning true lets this frame draw with the offsets just set.
        return true;
    }
}
