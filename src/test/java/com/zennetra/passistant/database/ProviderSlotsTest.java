package com.zennetra.passistant.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.zennetra.passistant.content.EntityBase;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.tasks.ItemSelectionListener;
import com.zennetra.passistant.tasks.SaveTaskAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderSlotsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private Integer savedId;

    private int save(EntityBase item) throws Exception {
        new SaveTaskAsyncTask(context, new ItemSelectionListener() {
            @Override
            public void onComplete(Integer result) {
                savedId = result;
            }
        }).execute(item).get();
        shadowOf(Looper.getMainLooper()).idle();
        return savedId;
    }

    private String column(Uri uri, String column, int id) {
        Cursor cursor = resolver.query(uri, new String[]{column}, "_id=" + id, null, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    @Test
    public void savedTaskAndNoteComeBackInTheirSlots() throws Exception {
        TaskDraft task = new TaskDraft();
        task.setSubtasks(3);
        task.setTitle("Pay rent");
        task.setCategory("before the 5th");
        task.setPosition(0xFF336699);
        task.setStartTime(1000L);
        task.setDeadline(3600000L);
        task.setDuration(2000000L);
        task.setLocation("Bank");
        task.setLatitude(1.5);
        task.setLongitude(2.5);
        task.setColor(40);
        task.setContent("{\"Subtasks\":[]}");
        task.setEventId(7);
        task.setElapsedTime(-1L);
        task.setCompleted(2);
        task.setSyncAccount("FREQ=DAILY");
        task.setServerId("10");
        task.setLastUpdated(5000L);
        int taskId = save(task);
        task.setPriority(taskId);
        assertEquals(task, new TaskDao(context).findById(String.valueOf(taskId)));
        assertEquals("2000000", column(AssistantContentProvider.TASKS_URI, "task_deadline", taskId));
        assertEquals("inserted_not_synced", column(AssistantContentProvider.TASKS_URI, "status", taskId));

        NoteDraft note = new NoteDraft();
        note.setSortIndex(2);
        note.setTitle("Shopping");
        note.setChecklist("milk");
        note.setCategory("{\"Checklist\":[]}");
        note.setPosition(0xFFFFFFFF);
        note.setImage("file:///sdcard/Notes/a.jpg");
        note.setThumbnail("file:///sdcard/Notes/a_thumb.jpg");
        note.setColor(4);
        note.setSyncState(1);
        int noteId = save(note);
        note.setType(noteId);
        assertEquals(note, new NoteCursorMapper(context).findById(String.valueOf(noteId)));
        assertEquals("4", column(AssistantContentProvider.NOTES_URI, "note_category", noteId));
    }

    @Test
    public void screenDeleteOfSyncedRowHidesItAndSyncDeleteRemovesIt() {
        ContentValues values = new ContentValues();
        values.put("task_title", "From Google");
        values.put("on_server_id", "g1");
        values.put("status", "synced");
        Uri row = resolver.insert(AssistantContentProvider.TASKS_TABLE_URI, values);
        int id = Integer.parseInt(row.getLastPathSegment());
        TaskDao dao = new TaskDao(context);

        resolver.delete(Uri.withAppendedPath(AssistantContentProvider.TASKS_URI, String.valueOf(id)), null, null);
        assertEquals("deleted_not_synced", column(AssistantContentProvider.TASKS_URI, "status", id));
        assertNull(dao.findById(String.valueOf(id)));
        assertTrue(dao.queryAllSorted("task_position").isEmpty());
        assertEquals(1, dao.queryAll().size());

        resolver.delete(AssistantContentProvider.TASKS_TABLE_URI, "on_server_id=?", new String[]{"g1"});
        assertTrue(dao.queryAll().isEmpty());
    }
}
