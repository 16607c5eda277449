/*
 * Runs on the UI thread, posted by SyncStatusListener, to show or hide the progress_bar views
 * inside the notes and tasks action fragments of the listener's MainActivity. It asks AppUtils
 * whether a sync is active for the SyncAdapter account and authority, and sets both bars to
 * VISIBLE if so and to GONE otherwise. The fragment, its view and the bar are each checked for
 * null, so a fragment that is absent or has no view is skipped.
 */
package com.zennetra.passistant;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zennetra.passistant.sync.SyncAdapter;
import com.zennetra.passistant.util.AppUtils;

final class ProgressBarUpdater implements Runnable {
    final SyncStatusListener observer;

    ProgressBarUpdater(SyncStatusListener observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        // The sync state is read once per run, so both bars get the same visibility even if the
        // sync ends while they are being updated.
        if (AppUtils.isSyncActive(SyncAdapter.ACCOUNT, SyncAdapter.AUTHORITY)) {
            Fragment notesFragment = observer.activity.getSupportFragmentManager().findFragmentById(R.id.notesactionfragment);
            // getView is null before the fragment's view is created or after it is destroyed; that
            // bar then waits for the next status change.
            if (notesFragment != null && notesFragment.getView() != null) {
                View progBar = notesFragment.getView().findViewById(R.id.progress_bar);
                if (progBar != null) {
                    progBar.setVisibility(View.VISIBLE);
                }
            }

            Fragment tasksFragment = observer.activity.getSupportFragmentManager().findFragmentById(R.id.tasksactionfragment);
            if (tasksFragment != null && tasksFragment.getView() != null) {
                View progBar = tasksFragment.getView().findViewById(R.id.progress_bar);
                if (progBar != null) {
                    progBar.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Same lookups as the branch above, hiding each bar instead of showing it.
            Fragment notesFragment = observer.activity.getSupportFragmentManager().findFragmentById(R.id.notesactionfragment);
            if (notesFragment != null && notesFragment.getView() != null) {
                View progBar = notesFragment.getView().findViewById(R.id.progress_bar);
                if (progBar != null) {
                    progBar.setVisibility(View.GONE);
                }
            }

            Fragment tasksFragment = observer.activity.getSupportFragmentManager().findFragmentById(R.id.tasksactionfragment);
            if (tasksFragment != null && tasksFragment.getView() != null) {
                View progBar = tasksFragment.getView().findViewById(R.id.progress_bar);
                if (progBar != null) {
                    progBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
