/*
 * Completion callback that refreshes everything in the owner's activity when a task finishes,
 * ignoring the count it receives.
 */
package com.zennetra.passistant.animation;

import com.zennetra.passistant.tasks.OnCompleteListener;

final class SelectionRefresher implements OnCompleteListener {

    final CalendarDragListener owner;

    SelectionRefresher(CalendarDragListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Integer items) {
        owner.activity.refreshAll();
    }
}
