/*
 * Builds the rows for a today-only agenda widget. onDataSetChanged lays out today's timed events,
 * lets TaskScheduler fit eligible tasks among them, and stores the result as EventEntry rows in
 * items, while all-day events and left-over tasks go into allDayItems. getCount, getViewAt and
 * getItemId share one position rule: a non-empty allDayItems adds a header row at position 0 and
 * shifts every timed row down by one. Each entry carries the id and completion of the task linked
 * to its event, or -2 when none is linked, which decides whether checkboxes and a complete action
 * appear.
 */
package com.zennetra.passistant.widget.remote;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.DayEventLayout;
import com.zennetra.passistant.util.EventEntry;
import com.zennetra.passistant.util.EventGroup;
import com.zennetra.passistant.util.TaskScheduler;
import com.zennetra.passistant.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows today's events mixed, as timed rows, with the tasks that have a duration and no deadline,
 * scheduled into the day. Tasks with neither and today's all-day events share one leading header
 * row.
 */
public final class AgendaRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context context;
    /**
     * EventEntry rows for the timed part, in the order the scheduled groups give; getViewAt and
     * getItemId read them at position minus the header offset.
     */
    private List items = new ArrayList();
    /**
     * EventEntry rows drawn together inside the single header row: today's all-day events first,
     * then the unscheduled tasks.
     */
    private List allDayItems = new ArrayList();

    public AgendaRemoteViewsFactory(Context context) {
        this.context = context;

        onDataSetChanged();
    }

    public final void onCreate() {
    }

    public final void onDataSetChanged() {
        // Both lists are rebuilt from scratch on each refresh; without clearing, rows would pile
        // up on every call.
        items.clear();
        allDayItems.clear();

        // Queries and preference reads below run under this app's identity instead of the calling
        // process; the token is handed back at the end of the method.
        long callingId = Binder.clearCallingIdentity();
        Time today = new Time();
        today.setToNow();
        // Julian day number of now; passed as both start and end day so the queries cover only
        // today.
        int todayDay = Time.getJulianDay(today.toMillis(true), TimeUtils.getGmtOffset(context));
        EventQuery query = new EventQuery(context);
        TaskDao taskDao = new TaskDao(context);

        List eventInstances = query.queryEvents(todayDay, todayDay);
        List allDayInstances = query.queryAllDayEvents(todayDay, todayDay);

        // Every task, ordered by the task_duration column; the loop below decides which ones
        // survive.
        List tasks = taskDao.queryAllSorted("task_duration");
        ArrayList scheduledTasks = new ArrayList();

        // Tasks to be scheduled into the day are moved out; the remaining ones are shown as all-day items
        for (int i = 0; i < tasks.size(); i++) {
            TaskDraft task = (TaskDraft) tasks.get(i);
            // Any task with a deadline is dropped, and a no-deadline task with zero or negative
            // duration stays in tasks. Removing while indexing would skip the next task, so i
            // steps back: with [A, B] and A removed at i = 0, i becomes -1, the loop raises it to
            // 0 and B is examined.
            if (task.getDeadline() == -1) {
                if (task.getDuration() > 0) {
                    scheduledTasks.add(task);
                    tasks.remove(task);
                    i--;
                }
            } else {
                tasks.remove(task);
                i--;
            }
        }

        DayEventLayout dayEventLayout = new DayEventLayout();
        // Working window as hour strings, default 7 and 22; both must parse as integers or
        // parseInt throws.
        String minHour = PreferenceManager.getDefaultSharedPreferences(context).getString("preferences_min_hour", "7");
        String maxHour = PreferenceManager.getDefaultSharedPreferences(context).getString("preferences_max_hour", "22");

        // Hours become minutes from midnight: 7 gives 420 and 22 gives 1320, the bounds handed to
        // TaskScheduler.
        int startMinute = Integer.parseInt(minHour) * 60;
        int endMinute = Integer.parseInt(maxHour) * 60;
        TaskScheduler taskScheduler = new TaskScheduler(context, todayDay, startMinute, endMinute);
        // DayEventLayout arranges today's timed events, and the scheduler combines that layout
        // with scheduledTasks, returning EventGroup objects whose items become the timed rows.
        List eventGroups = taskScheduler.schedule(dayEventLayout.layoutEvents(eventInstances, todayDay), scheduledTasks);
        // The event list is reused as the flat result; cleared so only items from the scheduled
        // groups remain.
        eventInstances.clear();

        // The empty-bodied loop does its work in the update clause, appending each group's sorted
        // items, so rows follow group order and then the order inside each group.
        for (Iterator iterator = eventGroups.iterator(); iterator.hasNext(); eventInstances.addAll(((EventGroup) iterator.next()).getSortedItems()))
            ;

        for (Iterator iterator = eventInstances.iterator(); iterator.hasNext();) {
            EventInstance eventInstance = (EventInstance) iterator.next();

            // One query per instance looks for a task whose eventID matches; column 0 is its id
            // and column 1 its completion, where only 100 counts as done.
            Cursor c = context.getContentResolver().query(AssistantContentProvider.TASKS_URI,
                    new String[]{"_id", "task_completed"}, "eventID = " + eventInstance.eventId, null, null);

            if (c.moveToFirst()) {
                items.add(new EventEntry(eventInstance, c.getInt(0), c.getInt(1) == 100));
            } else {
                // No linked task: -2 tells getViewAt to hide both checkboxes and attach no
                // complete action.
                items.add(new EventEntry(eventInstance, -2, false));
            }

            c.close();
        }

        for (Iterator iterator = allDayInstances.iterator(); iterator.hasNext();) {
            EventInstance eventInstance = (EventInstance) iterator.next();

            Cursor c = context.getContentResolver().query(AssistantContentProvider.TASKS_URI,
                    new String[]{"_id", "task_completed"}, "eventID = " + eventInstance.eventId, null, null);

            if (c.moveToFirst()) {
                allDayItems.add(new EventEntry(eventInstance, c.getInt(0), c.getInt(1) == 100));
            } else {
                allDayItems.add(new EventEntry(eventInstance, -2, false));
            }

            c.close();
        }

        // Unscheduled tasks are added after the all-day events, using the task's row id as taskId
        // and a 100 completion value as completed.
        for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
            TaskDraft task = (TaskDraft) iterator.next();

            // TaskScheduler.createEvent wraps the task as an EventInstance for today, so the
            // header draws it with the same code as an all-day event.
            allDayItems.add(new EventEntry(taskScheduler.createEvent(task, todayDay, 0),
                    task.getId(), task.getCompleted() == 100));
        }

        Binder.restoreCallingIdentity(callingId);
    }

    public final void onDestroy() {
    }

    public final int getCount() {
        // One extra row for the header when any all-day item exists: 5 timed and 2 all-day entries
        // give 6 rows, 5 timed and none give 5.
        return items.size() + (allDayItems.size() > 0 ? 1 : 0);
    }

    public final int getViewTypeCount() {
        return 1;
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final RemoteViews getViewAt(int position) {

        // The first row collects all all-day items, if there are any
        if (position == 0 && allDayItems.size() > 0) {
            // The header reuses the row layout with the timed part hidden and the all-day
            // container shown; the container is emptied before one child per item is added.
            RemoteViews header = new RemoteViews(context.getPackageName(), R.layout.widget_event_item);
            header.setViewVisibility(R.id.nonalldayevent, View.GONE);
            header.setViewVisibility(R.id.alldayevents, View.VISIBLE);

            header.removeAllViews(R.id.alldayevents);

            for (Object o : allDayItems) {
                EventEntry entry = (EventEntry) o;
                EventInstance event = (EventInstance) entry.event;

                RemoteViews eventItem = new RemoteViews(context.getPackageName(), R.layout.widget_allday_event_item);

                // Each all-day item's background is its event color, turned into a color value by
                // AppUtils.resolveColor.
                eventItem.setInt(R.id.allday_event, "setBackgroundColor",
                        AppUtils.resolveColor(event.color));

                eventItem.setTextViewText(R.id.title, event.title);

                // A real task id shows the checkbox that matches its completion and makes the
                // checkbox area send that id.
                if (((Integer) entry.taskId).intValue() != -2) {
                    boolean completed = (Boolean) entry.completed;
                    if (completed) {
                        eventItem.setViewVisibility(R.id.task_checkbox_checked, View.VISIBLE);
                        eventItem.setViewVisibility(R.id.task_checkbox_unchecked, View.GONE);
                    } else {
                        eventItem.setViewVisibility(R.id.task_checkbox_checked, View.GONE);
                        eventItem.setViewVisibility(R.id.task_checkbox_unchecked, View.VISIBLE);
                    }
                    Intent fillInIntent = new Intent();
                    // Tapping the checkboxes sends action complete with the task id and the state
                    // before the tap, merged into the collection's pending intent template.
                    fillInIntent.setAction("complete")
                            .putExtra("itemID", (Serializable) entry.taskId)
                            .putExtra("completed", completed);

                    eventItem.setOnClickFillInIntent(R.id.checkboxes, fillInIntent);
                } else {
                    eventItem.setViewVisibility(R.id.task_checkbox_checked, View.GONE);
                    eventItem.setViewVisibility(R.id.task_checkbox_unchecked, View.GONE);
                }

                Intent fillInIntent = new Intent();
                // Tapping the title opens the event, passing its id and its start and end times.
                fillInIntent.setAction("openEvent");
                fillInIntent.putExtra("itemID", event.eventId);
                fillInIntent.putExtra("beginTime", event.startMillis);
                fillInIntent.putExtra("endTime", event.endMillis);
                eventItem.setOnClickFillInIntent(R.id.title, fillInIntent);

                header.addView(R.id.alldayevents, eventItem);
            }

            return header;
        } else {
            // Timed rows sit one lower when a header exists: position 3 with a header reads items
            // index 2, without one index 3.
            int minus = allDayItems.size() > 0 ? 1 : 0;
            int index = position - minus;

            EventEntry eventEntry = (EventEntry) items.get(index);
            EventInstance event = (EventInstance) eventEntry.event;

            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_event_item);
            rv.setViewVisibility(R.id.nonalldayevent, View.VISIBLE);
            rv.setViewVisibility(R.id.alldayevents, View.GONE);
            rv.removeAllViews(R.id.alldayevents);

            rv.setTextViewText(R.id.title, event.title);
            rv.setTextColor(R.id.title, context.getResources().getColor(R.color.black));
            rv.setTextColor(R.id.time, context.getResources().getColor(R.color.black));

            if (((Integer) eventEntry.taskId).intValue() != -2) {
                boolean completed = (Boolean) eventEntry.completed;
                if (completed) {
                    rv.setViewVisibility(R.id.task_checkbox_checked, View.VISIBLE);
                    rv.setViewVisibility(R.id.task_checkbox_unchecked, View.GONE);
                } else {
                    rv.setViewVisibility(R.id.task_checkbox_checked, View.GONE);
                    rv.setViewVisibility(R.id.task_checkbox_unchecked, View.VISIBLE);
                }

                Intent fillInIntent = new Intent();
                fillInIntent.setAction("complete")
                        .putExtra("itemID", (Serializable) eventEntry.taskId)
                        .putExtra("completed", completed);
                rv.setOnClickFillInIntent(R.id.checkboxes, fillInIntent);
            } else {
                rv.setViewVisibility(R.id.task_checkbox_checked, View.GONE);
                rv.setViewVisibility(R.id.task_checkbox_unchecked, View.GONE);
            }

            rv.setInt(R.id.color_square, "setBackgroundColor", AppUtils.resolveColor(event.color));

            // All-day instances show only the date; timed ones show the date, a comma, then start
            // and end times joined by a hyphen.
            rv.setTextViewText(R.id.time, event.allDay ? TimeUtils.formatDate(event.startMillis, context) :
                    TimeUtils.formatDate(event.startMillis, context) + ", "
                            + TimeUtils.formatTime(event.startMillis, context) + "-"
                            + TimeUtils.formatTime(event.endMillis, context));

            Intent fillInIntent = new Intent();
            fillInIntent.setAction("openEvent");
            fillInIntent.putExtra("itemID", event.eventId);
            fillInIntent.putExtra("beginTime", event.startMillis);
            fillInIntent.putExtra("endTime", event.endMillis);
            rv.setOnClickFillInIntent(R.id.title, fillInIntent);
            // Both title and time open the same event.
            rv.setOnClickFillInIntent(R.id.time, fillInIntent);

            return rv;
        }
    }

    public final RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    public final long getItemId(int position) {
        // The header row, when there is one, gives -1; the other rows their instance's id.
        int index = position - (allDayItems.size() > 0 ? 1 : 0);
        return index >= 0 ? ((EventInstance) ((EventEntry) items.get(index)).event).id : -1;
    }
}
