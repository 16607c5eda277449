/*
 * Robolectric test of two-way Dropbox sync, with the datastore kept as datastore.json plus a files
 * directory inside a temporary folder. setUp registers StandIns, adds the sync account, points the
 * dropbox.standin.dir property at that folder and turns dropbox_sync_on on. sync() requests a sync
 * and idles the main looper. Local changes go through the content provider, while remote ones are
 * written straight into datastore.json by write(). The checks read both sides back through value()
 * and record().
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
import android.os.Environment;
import android.preference.PreferenceManager;

import com.zennetra.passistant.StandIns;
import com.zennetra.passistant.database.AssistantContentProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DropboxSyncTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so every test
     * starts with no datastore.json and no files directory.
     */
    @Rule
    public TemporaryFolder dropboxFolder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Before
    public void setUp() {
        StandIns.register();
        SyncAdapter.addAccount(context);
        // Set before any sync runs; datastore.json and the files directory, which the test reads
        // and writes directly, are resolved under this folder.
        System.setProperty("dropbox.standin.dir", dropboxFolder.getRoot().getPath());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("dropbox_sync_on", true).commit();
    }

    /** The app asks for a sync; the system's sync manager runs it. */
    private void sync() {
        ContentResolver.requestSync(SyncAdapter.ACCOUNT, SyncAdapter.AUTHORITY, new android.os.Bundle());
        // The test relies on this idle to finish the requested sync before it asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the column of the first matching row as a string, or null when no row matches;
     * numbers come back in decimal form, e.g. count(*) gives "0".
     */
    private String value(Uri uri, String column, String where) {
        Cursor cursor = resolver.query(uri, new String[]{column}, where, null, null);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    private JSONObject store() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(dropboxFolder.getRoot(), "datastore.json").toPath()), "UTF-8"));
    }

    /**
     * Throws JSONException when the table or id is missing from datastore.json, so a missing
     * record fails the test at this call.
     */
    private JSONObject record(String table, String id) throws Exception {
        return store().getJSONObject("tables").getJSONObject(table).getJSONObject(id);
    }

    /** What another device linked to the account writes into the datastore. */
    private void write(String table, String id, JSONObject fields) throws Exception {
        // The store's rev goes up by one and the record gets that same new rev, e.g. store rev 5
        // becomes 6 and the record is written with rev 6. The table must already exist in the
        // file, so this is only called after a sync has written it.
        JSONObject store = store();
        store.put("rev", store.getInt("rev") + 1);
        store.getJSONObject("tables").getJSONObject(table).put(id, new JSONObject().put("rev", store.getInt("rev"))
                .put("deleted", false).put("fields", fields));
        Files.write(new File(dropboxFolder.getRoot(), "datastore.json").toPath(), store.toString().getBytes("UTF-8"));
    }

    private Uri insert(Uri uri, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Arguments are column and value pairs, all stored as strings; an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        return resolver.insert(uri, values);
    }

    @Test
    public void syncPushesLocalChangesAndTakesInTheDatastoresChanges() throws Exception {
        SyncAdapter.dropbox(context).startLink(null, 0);
        File image = new File(Environment.getExternalStorageDirectory(), "Notes/paint.jpg");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The last path segment of the returned URI is the new category's local _id, used below as
        // note_category and in where clauses.
        String ideas = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Ideas", "category_type", "note", "sync_account", "Dropbox").getLastPathSegment();
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Paint", "note_category", ideas, "note_image", Uri.fromFile(image).toString());
        String chores = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Chores", "category_type", "task", "sync_account", "Dropbox").getLastPathSegment();
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Sweep", "task_category", chores, "task_rrule", "FREQ=WEEKLY");

        sync();

        String ideasId = value(AssistantContentProvider.CATEGORIES_URI, "on_server_id", "_id=" + ideas);
        assertEquals("Ideas", record("Categories", ideasId).getJSONObject("fields").getString("category_name"));
        String paintId = value(AssistantContentProvider.NOTES_URI, "on_server_id", "note_title='Paint'");
        JSONObject paint = record("Notes", paintId).getJSONObject("fields");
        // The note's list_on_server carries the category's server id, not its local _id.
        assertEquals(ideasId, paint.getString("list_on_server"));
        // metadata names the uploaded copy under files/; length 3 matches the three bytes written
        // to paint.jpg.
        assertEquals(3, new File(dropboxFolder.getRoot(), "files/" + paint.getString("metadata")).length());
        String sweepId = value(AssistantContentProvider.TASKS_URI, "on_server_id", "task_title='Sweep'");
        assertEquals("FREQ=WEEKLY", record("Tasks", sweepId).getJSONObject("fields").getString("task_rrule"));

        // here the user renames Paint and deletes Sweep; on another device a note with an image is added
        ContentValues title = new ContentValues();
        title.put("note_title", "Paint the door");
        resolver.update(AssistantContentProvider.NOTES_URI, title, "note_title='Paint'", null);
        resolver.delete(AssistantContentProvider.TASKS_URI, "task_title='Sweep'", null);
        Files.write(new File(dropboxFolder.getRoot(), "files/sky.jpg").toPath(), new byte[]{4, 5});
        write("Notes", "other-1", new JSONObject().put("note_title", "Sky").put("list_on_server", ideasId).put("metadata", "sky.jpg"));

        sync();

        assertEquals("Paint the door", record("Notes", paintId).getJSONObject("fields").getString("note_title"));
        assertTrue(record("Tasks", sweepId).getBoolean("deleted"));
        // Querying the sync URI as well shows that the deleted task's row is gone entirely once
        // the deletion has reached the datastore.
        assertEquals(null, value(AssistantContentProvider.TASKS_SYNC_URI, "_id", "task_title='Sweep'"));
        // The remote note's list_on_server, ideasId, must map back to the local Ideas category.
        // note_image holds a file URI of the downloaded copy, whose two bytes are checked next.
        String sky = value(AssistantContentProvider.NOTES_URI, "note_image", "note_title='Sky' AND note_category=" + ideas);
        assertEquals(2, new File(Uri.parse(sky).getPath()).length());
        assertEquals("0", value(AssistantContentProvider.NOTES_SYNC_URI, "count(*)", "status<>'synced'"));
    }
}
