package com.zennetra.passistant.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.widget.RemoteViews;

import com.zennetra.passistant.EventInfoActivity;
import com.zennetra.passistant.NewNoteActivity;
import com.zennetra.passistant.NoteInfoActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.TaskInfoActivity;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.NoteCursorMapper;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.widget.provider.EventWidgetProvider;
import com.zennetra.passistant.widget.provider.NoteWidgetProvider;
import com.zennetra.passistant.widget.provider.ScheduleWidgetProvider;
import com.zennetra.passistant.widget.provider.TaskWidgetProvider;

/**
 * Common AppWidgetProvider for the app's list widgets. Subclasses supply the RemoteViews, the ids
 * of their placed widgets and per-widget setup. onUpdate wires three new-note buttons and a
 * row-click template onto each widget, pushes the views, and then tells the manager that every
 * list's data changed. onReceive handles the broadcasts that come back. It starts the new-note
 * screen, flips a task's completion in the content provider and refreshes the task, event and
 * schedule widgets, or opens a task, note or calendar event screen for the itemID extra.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Called once per widget id in onUpdate, so each widget gets its own RemoteViews instance.
     */
    public abstract RemoteViews buildViews(Context context);

    /**
     * The ids returned here, not the ones the system passes to onUpdate, decide which widgets are
     * redrawn.
     */
    public abstract int[] getWidgetIds(Context context, AppWidgetManager appWidgetManager);

    /**
     * Runs after the shared click wiring and before the views are pushed, so a subclass can bind
     * its list and other widget-specific parts.
     */
    public abstract void updateViews(Context context, int appWidgetId, RemoteViews views);

    /**
     * Points the widget's list at ListWidgetService with the factory of widgetType. The intent's
     * data holds its extras, as the service tells factories apart by Intent.filterEquals.
     */
    protected static void setListAdapter(Context context, int appWidgetId, int widgetType, RemoteViews views) {

        Intent intent = new Intent(context, ListWidgetService.class).putExtra("widgetType", widgetType)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // For example, widgetType 2 for widget 5 and widgetType 2 for widget 7 give different data
        // URIs, so each widget gets its own factory.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.noteslist, intent);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Logs the subclass's simple name each time a widget's options change.
        Analytics.logEvent("Widget placed or updated: " + this.getClass().getSimpleName(), context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {

        final int[] widgetIds = getWidgetIds(context, appWidgetManager);
        for (int widgetId : widgetIds) {
            RemoteViews views = buildViews(context);

            // A per-widget data URI keeps each widget's template PendingIntent distinct despite
            // the shared request code 0 and FLAG_UPDATE_CURRENT; for example, widget 12 gets
            // .../widget/id/12.
            Uri data = Uri.withAppendedPath(Uri.parse("STUPIDWIDGETS://widget/id/"), String.valueOf(widgetId));

            // The three note buttons differ only by action; this keeps their PendingIntents apart
            // under request code 0, and the action is what onReceive checks for.
            Intent intentCreateNewNote = new Intent(context, NoteWidgetProvider.class);
            intentCreateNewNote.setAction("newNote");
            intentCreateNewNote.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            PendingIntent pendingCreateNewNote = PendingIntent.getBroadcast(context, 0, intentCreateNewNote, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.new_note_button1, pendingCreateNewNote);

            Intent intentCreateNewVoiceNote = new Intent(context, NoteWidgetProvider.class);
            intentCreateNewVoiceNote.setAction("voiceNote");
            intentCreateNewVoiceNote.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            PendingIntent pendingCreateNewVoiceNote = PendingIntent.getBroadcast(context, 0, intentCreateNewVoiceNote, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.new_note_button2, pendingCreateNewVoiceNote);

            Intent intentCreateNewImageNote = new Intent(context, NoteWidgetProvider.class);
            intentCreateNewImageNote.setAction("imageNote");
            intentCreateNewImageNote.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            PendingIntent pendingCreateNewImageNote = PendingIntent.getBroadcast(context, 0, intentCreateNewImageNote, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.new_note_button3, pendingCreateNewImageNote);

            // Template for taps on list rows; each row's fill-in intent, carrying extras such as
            // itemID, is merged into it when tapped.
            Intent intentTemplate = new Intent(context, NoteWidgetProvider.class);
            intentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).setData(data);
            PendingIntent pendingTemplate = PendingIntent.getBroadcast(context, 0, intentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(R.id.noteslist, pendingTemplate);

            updateViews(context, widgetId, views);

            // Views are pushed one widget at a time; the single notify after the loop makes every
            // list fetch its rows again.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.noteslist);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The superclass dispatches the standard widget broadcasts, such as updates, before the
        // custom actions below are checked.
        super.onReceive(context, intent);

        // All three note actions open NewNoteActivity with the action passed on unchanged;
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an activity.
        if (intent.getAction().equals("newNote") || intent.getAction().equals("imageNote") || intent.getAction().equals("voiceNote")) {
            Intent newNoteIntent = new Intent(context, NewNoteActivity.class);
            newNoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newNoteIntent.setAction(intent.getAction());
            context.startActivity(newNoteIntent);
            super.onReceive(context, intent);
        } else if (intent.getAction().equals("complete")) {
            // -2 is the default, so a broadcast without itemID skips the branch.
            int id = intent.getIntExtra("itemID", -2);

            if (id != -2) {
                boolean isCompleted = intent.getBooleanExtra("completed", false);

                ContentValues contentValues = new ContentValues();
                // The completed extra holds the current state, so the stored value flips: a
                // completed task (true) is written as 0 and an open one as 100.
                contentValues.put("task_completed", isCompleted ? 0 : 100);
                // Which row to update, based on the ID
                String mSelectionClause = "_id = " + id;
                context.getContentResolver().update(AssistantContentProvider.TASKS_URI, contentValues, mSelectionClause, null);
                // Observers of the tasks URI are notified, then the lists of the task, event and
                // schedule widgets are told to reload.
                context.getContentResolver().notifyChange(AssistantContentProvider.TASKS_URI, null, false);

                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(new TaskWidgetProvider().getWidgetIds(context, AppWidgetManager.getInstance(context)), R.id.noteslist);
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(new EventWidgetProvider().getWidgetIds(context, AppWidgetManager.getInstance(context)), R.id.noteslist);
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(new ScheduleWidgetProvider().getWidgetIds(context, AppWidgetManager.getInstance(context)), R.id.noteslist);
            }
        } else if (intent.getAction().equals("openTask")) {
            int id = intent.getIntExtra("itemID", -2);

            if (id != -2) {
                Intent openTaskIntent = new Intent(context, TaskInfoActivity.class);

                // The task is looked up by its id as a string; when findById returns null, no
                // screen opens.
                TaskDraft taskDraft = new TaskDao(context).findById(String.valueOf(id));

                if (taskDraft != null) {
                    openTaskIntent.putExtra("task", taskDraft);
                    openTaskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(openTaskIntent);
                }
            }
        } else if (intent.getAction().equals("openNote")) {
            int id = intent.getIntExtra("itemID", -2);

            if (id != -2) {
                Intent openNoteIntent = new Intent(context, NoteInfoActivity.class);

                // Same lookup for notes; a null result opens nothing.
                NoteDraft noteDraft = new NoteCursorMapper(context).findById(String.valueOf(id));

                if (noteDraft != null) {
                    openNoteIntent.putExtra("note", noteDraft);
                    openNoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(openNoteIntent);
                }
            }
        } else if (intent.getAction().equals("openEvent")) {
            long id = intent.getLongExtra("itemID", -2);
            long beginTime = intent.getLongExtra("beginTime", -2);
            long endTime = intent.getLongExtra("endTime", -2);

            // Event id and both times are longs defaulting to -2; all three must be non-negative
            // before the event screen opens.
            if (id >= 0 && beginTime >= 0 && endTime >= 0) {
                Intent openEventIntent = new Intent(Intent.ACTION_VIEW);
                Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                builder.appendEncodedPath("events/" + String.valueOf(id));
                openEventIntent.setData(builder.build());
                // setClass keeps the view action and event URI but sends the intent to the app's
                // EventInfoActivity rather than to any calendar app.
                openEventIntent.setClass(context, EventInfoActivity.class);
                openEventIntent.putExtra("beginTime", beginTime);
                openEventIntent.putExtra("endTime", endTime);
                openEventIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(openEventIntent);
            }
        }
    }
}
