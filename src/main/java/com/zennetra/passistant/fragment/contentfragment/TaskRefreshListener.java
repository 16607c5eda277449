/*
 * Handles a pull-to-refresh on the task list. It hides the spinner at once and, if the sync flag
 * captured when the listener was made is true, requests an immediate sync for the app's account
 * unless one is already active.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.zennetra.passistant.sync.SyncAdapter;

final class TaskRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  final TaskListFragment fragment;
  final SwipeRefreshLayout refreshLayout;
  /**
   * Fixed at construction; a preference change only takes effect on the next resume, when the
   * fragment builds a new listener.
   */
  final boolean syncEnabled;
  
  TaskRefreshListener(TaskListFragment fragment, SwipeRefreshLayout refreshLayout, boolean syncEnabled)
  {
    this.fragment = fragment;
    this.refreshLayout = refreshLayout;
    this.syncEnabled = syncEnabled;
  }
  
  public final void onRefresh()
  {
    // Dismissing the spinner at once means it does not follow the sync's progress.
    refreshLayout.setRefreshing(false);
    if (syncEnabled)
    {
      Account account = new Account("MindFlux", "passistant.example");
      if (!ContentResolver.isSyncActive(account, SyncAdapter.AUTHORITY))
      {
        Bundle bundle = new Bundle();
        // The manual and expedited flags run the sync now, bypassing backoff and auto-sync settings.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, SyncAdapter.AUTHORITY, bundle);
      }
    }
  }
}
