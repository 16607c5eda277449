package com.zennetra.passistant.views.alarm;

/**
 * The action of the alarm list's undo bar, run when the user takes back a removal.
 */
public interface AlarmEventListener {
    /**
     * There are no arguments, so the listener must hold what was removed.
     */
    void onUndo();
}
