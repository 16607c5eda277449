package com.zennetra.passistant.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.zennetra.passistant.content.EntityBase;
import com.zennetra.passistant.content.Note;
import com.zennetra.passistant.content.Task;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.NoteCursorMapper;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.notification.TaskAlerts;

/**
 * Stores new notes and tasks (the editors' drafts, a repeating task's next occurrence) as new
 * rows in the background, then hands the listener, if any, the id of the row written last.
 */
public final class SaveTaskAsyncTask extends AsyncTask<EntityBase, Void, Integer> {
    private final Context context;
    private final OnCompleteListener listener;

    public SaveTaskAsyncTask(Context context) {
        this(context, null);
    }

    public SaveTaskAsyncTask(Context context, OnCompleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(EntityBase... items) {
        Integer id = null;
        for (EntityBase item : items) {
            // Anything that is not a Note is treated as a Task; any other subclass fails the cast.
            Uri uri = item instanceof Note ? AssistantContentProvider.NOTES_URI : AssistantContentProvider.TASKS_URI;
            Uri row = context.getContentResolver().insert(uri, item instanceof Note
                    ? NoteCursorMapper.toValues((Note) item, context) : TaskDao.toValues((Task) item));
            // Each insert is announced on its own, so lists update item by item.
            context.getContentResolver().notifyChange(uri, null, false);
            // The id is the new row URI's last segment, such as .../42 giving 42. With several
            // items the last one wins; with none the result is null.
            id = Integer.valueOf(row.getLastPathSegment());
        }
        // A saved task's reminders and recurrence are armed.
        TaskAlerts.rescheduleAll(context);
        return id;
    }

    @Override
    protected void onPostExecute(Integer id) {
        if (listener != null) {
            listener.onComplete(id);
        }
    }
}
