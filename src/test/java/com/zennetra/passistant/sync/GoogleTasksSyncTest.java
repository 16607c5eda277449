/*
 * Robolectric tests of Google Tasks sync against the GoogleTasksServer object that
 * StandIns.register() leaves in StandIns.google. Each test seeds lists and tasks on that object
 * and runs sync(), a requested sync finished by idling the main looper. It then compares local
 * rows read through value() with the server's JSONObjects. The tests cover pulling and pushing of
 * lists, tasks, deadlines, completion and deletions, and due days in a zone west of UTC. They also
 * cover a changed server token and the sync started by NewTaskActivity.
 */
package com.zennetra.passistant.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zennetra.passistant.NewTaskActivity;
import com.zennetra.passistant.StandIns;
import com.zennetra.passistant.database.AssistantContentProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GoogleTasksSyncTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    /**
     * Assigned in setUp after register(); the tests add lists and tasks on it and later read the
     * same JSONObjects it returned to see what the sync pushed.
     */
    private GoogleTasksServer google;

    @Before
    public void setUp() throws Exception {
        StandIns.register();
        SyncAdapter.addAccount(context);
        google = StandIns.google;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("gtasks_sync_on", true).commit();
    }

    /** The app asks for a sync; the system's sync manager runs it. */
    private void sync() {
        ContentResolver.requestSync(SyncAdapter.ACCOUNT, SyncAdapter.AUTHORITY, new android.os.Bundle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String value(Uri uri, String column, String where) {
        Cursor cursor = resolver.query(uri, new String[]{column}, where, null, null);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /**
     * Backdates the task's updated time to 2020 so any local edit made during the test is newer
     * than the server copy; the same object is returned, changed in place.
     */
    private JSONObject old(JSONObject task) throws Exception {
        return task.put("updated", "2020-01-01T00:00:00.000Z");
    }

    @Test
    public void syncPullsListsAndTasksAndPushesLocalChanges() throws Exception {
        String work = google.addList("Work").getString("id");
        JSONObject report = old(google.addTask(work, new JSONObject().put("title", "Report").put("notes", "Q3")
                .put("status", "needsAction").put("due", "2030-05-01T00:00:00.000Z")));
        JSONObject filed = old(google.addTask(work, new JSONObject().put("title", "File taxes").put("status", "completed")));

        sync();

        // Lists pulled from Google become task categories with sync_account 'com.google'.
        String workId = value(AssistantContentProvider.CATEGORIES_URI, "_id", "category_name='Work' AND category_type='task' AND sync_account='com.google'");
        String reportWhere = "task_title='Report' AND task_content='Q3' AND task_completed=0 AND task_category=" + workId;
        // Google keeps only the due's calendar day: it is stored as that day's midnight here
        assertEquals(String.valueOf(new GregorianCalendar(2030, Calendar.MAY, 1).getTimeInMillis()),
                value(AssistantContentProvider.TASKS_URI, "task_deadline", reportWhere));
        // task_completed is 0 for a needsAction task and 100 for a completed one; the edit below
        // completes Report by setting 100.
        assertEquals("100", value(AssistantContentProvider.TASKS_URI, "task_completed", "task_title='File taxes'"));

        // the user adds a list with a task, edits and completes Report, deletes File taxes
        ContentValues home = new ContentValues();
        home.put("category_name", "Home");
        home.put("category_type", "task");
        home.put("sync_account", "com.google");
        Calendar due = Calendar.getInstance();
        due.set(2031, Calendar.MARCH, 5, 18, 0);
        ContentValues bulbs = new ContentValues();
        bulbs.put("task_title", "Buy bulbs");
        // The deadline is 18:00 local time on 5 March 2031; only its day reaches the server, as
        // the due asserted below shows.
        bulbs.put("task_deadline", due.getTimeInMillis());
        bulbs.put("task_category", resolver.insert(AssistantContentProvider.CATEGORIES_URI, home).getLastPathSegment());
        resolver.insert(AssistantContentProvider.TASKS_URI, bulbs);
        ContentValues edit = new ContentValues();
        edit.put("task_title", "Report v2");
        edit.put("task_completed", 100);
        resolver.update(AssistantContentProvider.TASKS_URI, edit, "task_title='Report'", null);
        resolver.delete(AssistantContentProvider.TASKS_URI, "task_title='File taxes'", null);

        sync();

        // report and filed are the objects the server returned, so these checks read what the sync
        // pushed onto them.
        assertEquals("Report v2", report.getString("title"));
        assertEquals("completed", report.getString("status"));
        // File taxes stays on the server flagged deleted, while its local sync row is removed.
        assertTrue(filed.getBoolean("deleted"));
        assertEquals(null, value(AssistantContentProvider.TASKS_SYNC_URI, "_id", "task_title='File taxes'"));
        JSONObject homeList = google.lists.get(value(AssistantContentProvider.CATEGORIES_URI, "on_server_id", "category_name='Home'"));
        JSONObject bulbsTask = google.tasks.get(homeList.getString("id")).values().iterator().next();
        assertEquals("Buy bulbs", bulbsTask.getString("title"));
        assertEquals("2031-03-05T00:00:00.000Z", bulbsTask.getString("due"));

        // A third sync with nothing changed must not duplicate anything: Work still counts 2 tasks
        // because File taxes stays next to Report, flagged deleted.
        sync();

        assertEquals(2, google.lists.size());
        assertEquals(1, google.tasks.get(homeList.getString("id")).size());
        assertEquals(2, google.tasks.get(work).size());
        assertEquals("0", value(AssistantContentProvider.TASKS_SYNC_URI, "count(*)", "status<>'synced'"));
    }

    @Test
    public void aPulledTaskKeepsItsDueDayOnTheServerWhenOnlyItsTitleIsEditedWestOfUtc() throws Exception {
        // In this zone the due 2030-05-01T00:00Z falls on the evening of 30 April local time, so a
        // push that rebuilt the due from the local day would move it back a day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        JSONObject report = old(google.addTask(google.addList("Work").getString("id"), new JSONObject()
                .put("title", "Quarterly report").put("due", "2030-05-01T00:00:00.000Z")));
        sync();
        ContentValues edit = new ContentValues();
        edit.put("task_title", "Quarterly report final");
        resolver.update(AssistantContentProvider.TASKS_URI, edit, "task_title='Quarterly report'", null);

        sync();

        assertEquals("Quarterly report final", report.getString("title"));
        assertEquals("2030-05-01T00:00:00.000Z", report.getString("due"));
    }

    @Test
    public void refusedTokenKeepsEveryLocalList() throws Exception {
        google.addTask(google.addList("Work").getString("id"), new JSONObject().put("title", "Report"));
        sync();
        // After the first sync the token the server accepts changes; the next sync is expected to
        // leave the pulled Work list and Report task in place.
        google.token = "renewed";

        sync();

        assertEquals("Work", value(AssistantContentProvider.CATEGORIES_URI, "category_name", "sync_account='com.google'"));
        assertEquals("Report", value(AssistantContentProvider.TASKS_URI, "task_title", null));
    }

    @Test
    public void newTaskActivitySyncsTheFirstGoogleAccountAndCloses() throws Exception {
        google.addTask(google.addList("Errands").getString("id"), new JSONObject().put("title", "Post office"));
        // Makes AsyncTasks run inline on the submitting thread, so work started by the activity
        // finishes during the looper idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        NewTaskActivity activity = Robolectric.buildActivity(NewTaskActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // After the idle the activity is expected to be finishing, with the Errands task already
        // pulled into a local Errands category.
        assertTrue(activity.isFinishing());
        assertEquals("Post office", value(AssistantContentProvider.TASKS_URI, "task_title", "task_category="
                + value(AssistantContentProvider.CATEGORIES_URI, "_id", "category_name='Errands'")));
    }
}
