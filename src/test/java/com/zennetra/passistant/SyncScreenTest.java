/*
 * Tests syncs started by the screens and by notification taps against the local Trello server that
 * StandIns registers and a Dropbox directory in a temporary folder. setUp adds the sync account,
 * runs AsyncTasks inline and turns on Trello sync for the server's Notes board. runSync requests a
 * sync and idles the main looper. swipe performs a pull-to-refresh with touch events and drawn
 * frames. tap fires a notification's content intent and returns the activity it started. value and
 * shows read results from the content provider and the view tree.
 */
package com.zennetra.passistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.fragment.create.TaskInputFragment;
import com.zennetra.passistant.sync.SyncAdapter;
import com.zennetra.passistant.sync.TrelloServer;
import com.zennetra.passistant.sync.TrelloSyncTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;

/**
 * Syncs as the screens ask for them: swipe to refresh, the spinner, the login notifications.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SyncScreenTest {
    @Rule
    public TemporaryFolder dropboxFolder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private TrelloServer trello;
    private String board;

    @Before
    public void setUp() throws Exception {
        StandIns.register();
        // requestSync below names SyncAdapter.ACCOUNT, so the account must exist first.
        SyncAdapter.addAccount(context);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        trello = StandIns.trello;
        // The token saved below starts with no expiry value; the login test replaces it with a
        // past time.
        trello.tokenExpiry.put("tokA", null);
        // The server must already hold an object named Notes, or get(0) throws.
        board = trello.find("b", "name", "Notes").get(0).getString("id");
        // commit writes at once, so a sync requested right after reads these values.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("trello_sync_on", true)
                .putString("access_token", "tokA").putString("notes_board", board).commit();
    }

    /** The app asks for a sync; the system's sync manager runs it. */
    private static void runSync() {
        ContentResolver.requestSync(SyncAdapter.ACCOUNT, SyncAdapter.AUTHORITY, new Bundle());
        // The idle lets work the request posted to the main looper run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user pulls the list down with a finger; the screen then draws its frames, so the
     * layout's spinner animation runs to its end and hands the refresh on.
     */
    private static void swipe(MainActivity main) {
        View list = main.findViewById(R.id.notes_pager).findViewById(R.id.srl_main);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The pull starts 20 px below the top of the refresh layout, centred across it.
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 20;
        long down = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each 80 px further down, make an 800 px drag in 100 ms. The up
        // event follows 10 ms after the last move.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 80, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y + 800, 0));
        // The off-screen canvas only receives the drawing; the frames are drawn so the layout's
        // animation advances.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each advance the clock by 960 ms.
        for (int i = 0; i < 60; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // as a frame of the view root does: the frame's time, then the drawing
            ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(frame);
        }
    }

    private static boolean shows(View view, String text) {
        // isShown also requires every ancestor to be visible, so text on a hidden page does not
        // count.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // Depth first: the first matching descendant ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void swipeOnTheNotesSyncsWhileTheSpinnerShowsAndASecondSwipeSyncsAgain() throws Exception {
        String shop = trello.add("l", new JSONObject().put("idBoard", board).put("name", "Shop").put("pos", 1).put("closed", false)).getString("id");
        trello.add("c", new JSONObject().put("idList", shop).put("name", "Milk").put("pos", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.getCustomActionBarView().findViewById(R.id.pagerslidingtabstrip);
        tabs.getChildAt(MainActivity.PAGE_NOTES).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View spinner = main.getSupportFragmentManager().findFragmentById(R.id.notesactionfragment).getView().findViewById(R.id.progress_bar);
        // The spinner stays hidden until a refresh starts.
        assertEquals(View.GONE, spinner.getVisibility());

        swipe(main);
        // Right after the swipe the sync has been requested but not yet run, so the spinner is
        // visible.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        // Once the looper has run the sync, the spinner is hidden and the card from the server is
        // on the page.
        assertEquals(View.GONE, spinner.getVisibility());
        assertTrue(shows(main.findViewById(R.id.notes_pager), "Milk"));
        // A second card and a second swipe check that a refresh can start again after the first
        // one ends.
        trello.add("c", new JSONObject().put("idList", shop).put("name", "Bread").put("pos", 2));
        swipe(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(main.findViewById(R.id.notes_pager), "Bread"));
    }

    private String value(Uri uri, String column, String where) {
        // where is a raw SQL selection. The result is the first column of the first row, or null
        // when no row matches.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, where, null, null);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /** Taps the notification; its broadcast makes the receiver start the activity it names. */
    private Intent tap(int id) throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification returns null for an id not posted, and then the send throws. The tapped
        // notification must be gone after the idle.
        shadowOf(manager).getNotification(id).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(manager).getNotification(id));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void expiredTrelloTokenAsksForLoginAndTheLoginPageItOpensLetsTheSyncRun() throws Exception {
        // A past expiry makes the server refuse the token, so the first sync imports nothing.
        trello.tokenExpiry.put("tokA", "2020-01-01T00:00:00.000Z");
        trello.add("l", new JSONObject().put("idBoard", board).put("name", "Shop").put("pos", 1).put("closed", false));
        runSync();
        assertEquals(null, value(AssistantContentProvider.CATEGORIES_URI, "_id", "category_name='Shop'"));

        // The notification's intent opens MainActivity, which starts SettingsActivity, where the
        // sign-in happens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap(1514)).setup().get();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TrelloSyncTest.signIn(settings);
        runSync();

        // After the sign-in, the next sync brings in the server's list as a note category.
        assertEquals("note", value(AssistantContentProvider.CATEGORIES_URI, "category_type", "category_name='Shop'"));
    }

    @Test
    public void newListTakesTheChosenServiceAndOnlyThatServiceSyncsIt() throws Exception {
        // The system property points the Dropbox library at the temporary folder, and startLink
        // links it, so Dropbox sync could run in this test too.
        System.setProperty("dropbox.standin.dir", dropboxFolder.getRoot().getPath());
        SyncAdapter.dropbox(context).startLink(null, 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("dropbox_sync_on", true).commit();
        ManageListsActivity lists = Robolectric.buildActivity(ManageListsActivity.class,
                new Intent().putExtra("type", "note")).setup().get();
        lists.findViewById(R.id.add_category_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Garden");
        ListView services = dialog.getListView();
        for (int i = 0; i < services.getCount(); i++) {
            // Only the Trello entry is clicked; the dialog also offers the other services switched
            // on.
            if (services.getItemAtPosition(i).equals("Trello")) {
                services.performItemClick(null, i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Before any sync, the category holds just the chosen service's name.
        assertEquals("Trello", value(AssistantContentProvider.CATEGORIES_URI, "sync_account", "category_name='Garden'"));

        runSync();

        assertEquals(board, trello.find("l", "name", "Garden").get(0).getString("idBoard"));
        // The sync creates the list on the board and adds the board id to the account value.
        // readAllBytes throws if datastore.json is missing, so the Dropbox sync must also have
        // run, without taking Garden.
        assertEquals("Trello-" + board, value(AssistantContentProvider.CATEGORIES_URI, "sync_account", "category_name='Garden'"));
        assertFalse(new String(Files.readAllBytes(new File(dropboxFolder.getRoot(), "datastore.json").toPath()), "UTF-8").contains("Garden"));
    }

    @Test
    public void unlinkedDropboxAsksForLinkingAndTheLinkFromTheNotificationLetsTheSyncRun() throws Exception {
        System.setProperty("dropbox.standin.dir", dropboxFolder.getRoot().getPath());
        // Only Dropbox is on, and it has not been linked.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("trello_sync_on", false)
                .putBoolean("dropbox_sync_on", true).commit();
        ContentValues ideas = new ContentValues();
        ideas.put("category_name", "Ideas");
        ideas.put("category_type", "note");
        context.getContentResolver().insert(AssistantContentProvider.CATEGORIES_URI, ideas);
        runSync();
        // Without a link, the sync writes no datastore file.
        assertFalse(new File(dropboxFolder.getRoot(), "datastore.json").exists());

        // The activity started from the tapped notification does the linking, so the next sync can
        // write.
        Robolectric.buildActivity(MainActivity.class, tap(1414)).setup();
        runSync();

        assertEquals("Dropbox", value(AssistantContentProvider.CATEGORIES_URI, "sync_account", "category_name='Ideas'"));
        assertTrue(new String(Files.readAllBytes(new File(dropboxFolder.getRoot(), "datastore.json").toPath()), "UTF-8").contains("Ideas"));
    }

    @Test
    public void aTaskInAGoogleListGetsADateOnlyDeadline() {
        ContentValues errands = new ContentValues();
        errands.put("category_name", "Errands");
        errands.put("category_type", "task");
        // The Google account type on the list is what makes a new task's deadline date-only.
        errands.put("sync_account", "com.google");
        context.getContentResolver().insert(AssistantContentProvider.CATEGORIES_URI, errands);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The new-task button opens TaskInputFragment under the tag showInputFragment.
        main.getSupportFragmentManager().findFragmentById(R.id.tasksactionfragment).getView().findViewById(R.id.new_task_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = main.getSupportFragmentManager();
        TaskInputFragment editor = (TaskInputFragment) fm.findFragmentByTag("showInputFragment");

        editor.getView().findViewById(R.id.task_deadline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Calls the listener directly with the date the picker would return.
        editor.onDateSet((CalendarDatePickerDialog) fm.findFragmentByTag("deadline_date"), 2030, 4, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // No time picker follows the date, and the deadline text shows the chosen year.
        assertEquals(null, fm.findFragmentByTag("deadline_time"));
        assertTrue(((TextView) editor.getView().findViewById(R.id.task_deadline)).getText().toString().contains("2030"));
    }
}
