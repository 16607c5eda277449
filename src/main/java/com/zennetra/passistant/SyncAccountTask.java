/*
 * Runs a Google Tasks sync for the first account off the UI thread, then finishes the
 * NewTaskActivity once the background work has returned.
 */
package com.zennetra.passistant;

import android.accounts.Account;
import android.os.AsyncTask;

import com.zennetra.passistant.sync.plugins.GoogleTasksSync;

final class SyncAccountTask extends AsyncTask {
    final NewTaskActivity activity;
    final Account[] accounts;

    SyncAccountTask(NewTaskActivity activity, Account[] accounts) {
        super();
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return syncAccount();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // finish runs on the UI thread after the sync, whether or not an account was synced.
        activity.finish();
    }

    private Void syncAccount() {
        GoogleTasksSync gts = new GoogleTasksSync(activity);
        // Without a Google account there is nothing to sync.
        if (accounts.length > 0) {
            // Only the first account is synced; any further accounts in the array are ignored.
            gts.sync(accounts[0]);
        }
        return null;
    }
}
