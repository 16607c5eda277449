/*
 * Receives sync status callbacks, which can arrive off the UI thread, and posts a
 * ProgressBarUpdater to MainActivity's UI thread to refresh the progress bars.
 */
package com.zennetra.passistant;

import android.content.SyncStatusObserver;

final class SyncStatusListener implements SyncStatusObserver {
    final MainActivity activity;

    SyncStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatusChanged(int which) {
        activity.runOnUiThread(new ProgressBarUpdater(this));
    }
}
