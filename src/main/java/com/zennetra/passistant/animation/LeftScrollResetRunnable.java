/*
 * Posted 750 ms after a left page change to re-arm the owner's edge paging.
 */
package com.zennetra.passistant.animation;

final class LeftScrollResetRunnable implements Runnable {

    final EdgeScrollDragListener owner;

    LeftScrollResetRunnable(EdgeScrollDragListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.scrollAllowed = true;
    }
}
