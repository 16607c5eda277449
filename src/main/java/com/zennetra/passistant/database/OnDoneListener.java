package com.zennetra.passistant.database;

/**
 * Called when an event edit dialog has finished its work.
 */
public interface OnDoneListener {
    /**
     * Carries no result, so a listener learns nothing of what the dialog changed.
     */
    void onDone();
}
