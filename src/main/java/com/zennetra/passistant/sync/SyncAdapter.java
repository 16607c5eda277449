/*
 * Each sync checks three switches in a fixed order: Trello, then Google Tasks, then Dropbox. Every
 * syncer runs in turn on the framework's sync thread. Trello and Dropbox post a login notification
 * instead of syncing when they have no usable credentials. After a sync they notify the provider's
 * observers so that screens reload. ACCOUNT and AUTHORITY are shared with SyncService's
 * authenticator and with the calls that request syncs.
 */
package com.zennetra.passistant.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;

import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxDatastore;
import com.dropbox.sync.android.DbxException;
import com.zennetra.passistant.R;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.sync.plugins.DropboxSyncer;
import com.zennetra.passistant.sync.plugins.GoogleTasksSync;
import com.zennetra.passistant.sync.plugins.TrelloNoteSync;
import com.zennetra.passistant.util.AppUtils;

import java.util.Date;

/**
 * Runs, when the framework syncs the app's account, each syncer whose switch is on
 * (trello_sync_on, gtasks_sync_on, dropbox_sync_on).
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    /** The account and authority the screens request syncs for and watch. */
    public static final Account ACCOUNT = new Account("MindFlux", "passistant.example");
    public static final String AUTHORITY = "com.example.passistantdatabaseprovider";

    public SyncAdapter(Context context) {
        // With autoInitialize true, the base class marks the account syncable when the framework
        // sends an initialization sync.
        super(context, true);
    }

    /**
     * Adds the account once and lets it sync the provider.
     */
    public static void addAccount(Context context) {
        // addAccountExplicitly returns false when the account already exists, so setIsSyncable
        // runs only on the first add.
        if (AccountManager.get(context).addAccountExplicitly(ACCOUNT, null, null)) {
            ContentResolver.setIsSyncable(ACCOUNT, AUTHORITY, 1);
        }
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        Context context = getContext();
        if (AppUtils.getBoolean(context, "trello_sync_on", false)) {
            syncTrello(context);
        }
        // Only the first Google account is synced. With no Google account, Google Tasks is skipped
        // even when its switch is on.
        Account[] googleAccounts = AccountManager.get(context).getAccountsByType("com.google");
        if (AppUtils.getBoolean(context, "gtasks_sync_on", false) && googleAccounts.length > 0) {
            new GoogleTasksSync(context).sync(googleAccounts[0]);
        }
        if (AppUtils.getBoolean(context, "dropbox_sync_on", false)) {
            syncDropbox(context);
        }
    }

    /**
     * Pulls the board's lists and cards, then pushes the local changes; an expired or missing
     * token asks the user to log in instead.
     */
    private static void syncTrello(Context context) {
        TrelloNoteSync trello = new TrelloNoteSync(context);
        if (!trello.isTokenValid()) {
            showTrelloLogin(context);
            return;
        }
        String board = AppUtils.getPreference(context, "notes_board", "OFF");
        // "OFF" means no board is chosen. A board that is not open is skipped as well.
        if (board.equals("OFF") || !trello.checkBoardOpen(board)) {
            return;
        }
        // The time is taken before the pull starts, and it is stored as last_note_sync only when
        // pullLists returns true.
        String started = trello.timestampFormat.format(new Date());
        try {
            if (trello.pullLists(board)) {
                AppUtils.setPreference(context, "last_note_sync", started);
            }
        } catch (Exception e) {
            // A failed pull is only logged; the pushes below still run.
            Analytics.logException(e, context, SyncAdapter.class);
        }
        // Keep this order: new lists are created before new notes, updates come next, and deleted
        // notes are archived before lists are deleted on the server.
        trello.pushNewLists();
        trello.pushNewNotes();
        trello.pushUpdatedLists();
        trello.pushUpdatedNotes();
        trello.archiveDeletedNotes();
        trello.deleteListsOnServer();
        // Observers are told only about tables that changed. Passing false for syncToNetwork keeps
        // the notification from requesting another sync.
        if (trello.listsChanged) {
            context.getContentResolver().notifyChange(AssistantContentProvider.CATEGORIES_URI, null, false);
        }
        if (trello.notesChanged) {
            context.getContentResolver().notifyChange(AssistantContentProvider.NOTES_URI, null, false);
        }
    }

    /** The Dropbox account manager of the app (its key and secret). */
    public static DbxAccountManager dropbox(Context context) {
        // The application context is used, so the manager does not hold on to a caller's activity.
        return DbxAccountManager.getInstance(context.getApplicationContext(), "YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
    }

    /**
     * Takes in the datastore's changes, then pushes the local ones, lists first; without a linked
     * account it asks the user to link one instead.
     */
    private static void syncDropbox(Context context) {
        DropboxSyncer syncer = new DropboxSyncer(context);
        syncer.accountManager = dropbox(context);
        if (!syncer.accountManager.hasLinkedAccount()) {
            syncer.showLoginNotification();
            return;
        }
        try {
            syncer.datastore = DbxDatastore.openDefault(syncer.accountManager.getLinkedAccount());
            // The first sync() takes in the server's changes before the local ones are pushed. The
            // second uploads the pushes and takes in whatever arrived meanwhile.
            syncer.applyServerChanges(syncer.datastore.sync());
            // Categories are pushed first and deleted last, with notes and tasks in between.
            syncer.pushInsertedCategories();
            syncer.pushInsertedNotes();
            syncer.pushInsertedTasks();
            syncer.pushUpdatedCategories();
            syncer.pushUpdatedNotes();
            syncer.pushUpdatedTasks();
            syncer.pushDeletedNotes();
            syncer.pushDeletedTasks();
            syncer.pushDeletedCategories();
            syncer.applyServerChanges(syncer.datastore.sync());
            syncer.datastore.close();
        } catch (DbxException e) {
            Analytics.logException(e, context, SyncAdapter.class);
        }
        // All three tables are notified whether or not the Dropbox steps succeeded, again without
        // asking for another sync.
        for (Uri uri : new Uri[]{AssistantContentProvider.CATEGORIES_URI, AssistantContentProvider.NOTES_URI, AssistantContentProvider.TASKS_URI}) {
            context.getContentResolver().notifyChange(uri, null, false);
        }
    }

    /**
     * The Trello login notification (1514); its tap sends the LOGIN_TRELLO broadcast, as the
     * Dropbox one does LOGIN_DROPBOX.
     */
    private static void showTrelloLogin(Context context) {
        PendingIntent tap = PendingIntent.getBroadcast(context, 0, new Intent("com.zennetra.passistant.LOGIN_TRELLO"), 0);
        Notification notification = new Notification.Builder(context).setContentTitle(context.getString(R.string.trello_notif_title))
                .setSmallIcon(R.drawable.trello).setContentIntent(tap).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1514, notification);
    }
}
