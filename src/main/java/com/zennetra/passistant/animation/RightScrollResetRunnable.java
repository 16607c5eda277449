package com.zennetra.passistant.animation;

/**
 * Re-enables edge scrolling once the delay after a right scroll has passed.
 */
final class RightScrollResetRunnable implements Runnable {

    final EdgeScrollDragListener owner;

    RightScrollResetRunnable(EdgeScrollDragListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.scrollAllowed = true;
    }
}
