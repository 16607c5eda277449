/*
 * Handles a pull-to-refresh on the notes list. It hides the spinner at once and, when either of
 * two sync preferences is on, asks the framework for an immediate sync of the app's account unless
 * one is already running. The preferences are read on each pull, through the fragment's activity.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.zennetra.passistant.sync.SyncAdapter;
import com.zennetra.passistant.util.AppUtils;

final class NoteRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  final NoteListFragment fragment;
  final SwipeRefreshLayout refreshLayout;
  
  NoteRefreshListener(NoteListFragment fragment, SwipeRefreshLayout refreshLayout)
  {
    this.fragment = fragment;
    this.refreshLayout = refreshLayout;
  }
  
  public final void onRefresh()
  {
    // The spinner is dismissed straight away, so it never tracks the sync's progress.
    refreshLayout.setRefreshing(false);
    if ((AppUtils.getBoolean(fragment.getActivity(), "trello_sync_on", false)) || (AppUtils.getBoolean(fragment.getActivity(), "dropbox_sync_on", false)))
    {
      Account account = new Account("MindFlux", "passistant.example");
      if (!ContentResolver.isSyncActive(account, SyncAdapter.AUTHORITY))
      {
        Bundle bundle = new Bundle();
        // The manual and expedited flags make the framework run the sync now, ignoring backoff and
        // auto-sync settings.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, SyncAdapter.AUTHORITY, bundle);
      }
    }
  }
}
