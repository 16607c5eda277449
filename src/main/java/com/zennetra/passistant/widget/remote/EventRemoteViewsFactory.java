/*
 * Builds the rows for a widget listing today's events. onDataSetChanged fills items with timed
 * events that have not ended yet and allDayItems with today's all-day events, each paired with the
 * id and completion of the task linked to it through the tasks table. getCount, getViewAt and
 * getItemId share one position rule: when allDayItems is not empty, position 0 is a header holding
 * every all-day event and timed rows start at 1. Taps send fill-in intents with action openEvent,
 * or complete for rows that have a linked task.
 */
package com.zennetra.passistant.widget.remote;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.EventEntry;
import com.zennetra.passistant.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class EventRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context context;
    /**
     * EventEntry rows for timed events still running or upcoming, in query order.
     */
    private List items = new ArrayList();
    /**
     * EventEntry rows for today's all-day events, all drawn inside the header row.
     */
    private List allDayItems = new ArrayList();

    public EventRemoteViewsFactory(Context context) {
        this.context = context;

        onDataSetChanged();
    }

    public final void onCreate() {
    }

    public final void onDataSetChanged() {
        items.clear();
        allDayItems.clear();

        // Queries below run under this app's identity rather than the caller's; restored at the
        // end of the method.
        long callingId = Binder.clearCallingIdentity();

        Time today = new Time();
        today.setToNow();

        // Julian day of now; used as both range ends so only today's instances are queried.
        int todayDay = Time.getJulianDay(today.toMillis(true), TimeUtils.getGmtOffset(context));

        EventQuery query = new EventQuery(context);

        List events = query.queryEvents(todayDay, todayDay);
        List allDayEvents = query.queryAllDayEvents(todayDay, todayDay);

        // Only events that have not ended yet are shown; -2 marks an event without a linked task
        for (Object o : events) {
            EventInstance event = (EventInstance) o;

            Cursor c = context.getContentResolver().query(AssistantContentProvider.TASKS_URI,
                    new String[]{"_id", "task_completed"}, "eventID = " + event.eventId, null, null);

            // The current time is read for each check: an event ending at 10:00 seen at 10:30 is
            // skipped whether or not a task is linked, and one ending exactly now is skipped too.
            // Column 0 is the task id and column 1 its completion, of which only 100 counts as
            // done.
            if (c.moveToFirst() && (event.endMillis > Calendar.getInstance().getTimeInMillis())) {
                items.add(new EventEntry(event, c.getInt(0), c.getInt(1) == 100));
            } else if (event.endMillis > Calendar.getInstance().getTimeInMillis()) {
                items.add(new EventEntry(event, -2, false));
            }

            c.close();
        }

        for (Object allDayEvent : allDayEvents) {
            EventInstance event = (EventInstance) allDayEvent;

            Cursor c = context.getContentResolver().query(AssistantContentProvider.TASKS_URI,
                    new String[]{"_id", "task_completed"}, "eventID = " + event.eventId, null, null);

            // All-day events are kept even if already past; there is no end-time check here.
            if (c.moveToFirst()) {
                allDayItems.add(new EventEntry(event, c.getInt(0), c.getInt(1) == 100));
            } else {
                allDayItems.add(new EventEntry(event, -2, false));
            }

            c.close();
        }

        Binder.restoreCallingIdentity(callingId);
    }

    public final void onDestroy() {
    }

    public final int getCount() {
        // Adds one header row when any all-day event exists: 4 timed and 1 all-day give 5 rows.
        return items.size() + (allDayItems.size() > 0 ? 1 : 0);
    }

    public final int getViewTypeCount() {
        return 1;
    }

    /**
     * Stable ids: getItemId gives each timed row its instance's id.
     */
    public final boolean hasStableIds() {
        return true;
    }

    public final RemoteViews getViewAt(int position) {

        // The first row collects all all-day events, if there are any
        if (position == 0 && allDayItems.size() > 0) {
            // The header reuses the row layout, hiding the timed part and showing the all-day
            // container, which is emptied before one child per event is added.
            RemoteViews header = new RemoteViews(context.getPackageName(), R.layout.widget_event_item);
            header.setViewVisibility(R.id.nonalldayevent, View.GONE);
            header.setViewVisibility(R.id.alldayevents, View.VISIBLE);

            header.removeAllViews(R.id.alldayevents);

            for (Object o : allDayItems) {
                EventEntry entry = (EventEntry) o;
                EventInstance event = (EventInstance) entry.event;

                RemoteViews eventItem = new RemoteViews(context.getPackageName(), R.layout.widget_allday_event_item);

                // The background comes from the event color through AppUtils.resolveColor.
                eventItem.setInt(R.id.allday_event, "setBackgroundColor",
                        AppUtils.resolveColor(event.color));

                eventItem.setTextViewText(R.id.title, event.title);

                // -2 means no linked task, so both checkboxes stay hidden and no complete action
                // is attached.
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
                    // The complete intent carries the task id and its state before the tap, merged
                    // into the collection's pending intent template.
                    fillInIntent.setAction("complete")
                            .putExtra("itemID", (Serializable) entry.taskId)
                            .putExtra("completed", completed);

                    eventItem.setOnClickFillInIntent(R.id.checkboxes, fillInIntent);
                } else {
                    eventItem.setViewVisibility(R.id.task_checkbox_checked, View.GONE);
                    eventItem.setViewVisibility(R.id.task_checkbox_unchecked, View.GONE);
                }

                Intent fillInIntent = new Intent();
                // Only the title opens the event, passing its id and start and end times.
                fillInIntent.setAction("openEvent");
                fillInIntent.putExtra("itemID", event.eventId);
                fillInIntent.putExtra("beginTime", event.startMillis);
                fillInIntent.putExtra("endTime", event.endMillis);
                eventItem.setOnClickFillInIntent(R.id.title, fillInIntent);

                header.addView(R.id.alldayevents, eventItem);
            }

            return header;
        } else {
            // Timed rows shift down by one under a header: position 2 reads items index 1.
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

            // All-day instances show only the date; others show the date, then start and end times
            // joined by a hyphen.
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
            // Both title and time open the event.
            rv.setOnClickFillInIntent(R.id.time, fillInIntent);

            return rv;
        }
    }

    public final RemoteViews getLoadingView() {
        // Null lets the host use its default loading view.
        return null;
    }

    public final long getItemId(int position) {
        // The header row, when there is one, gives -1; the other rows their instance's id.
        int index = position - (allDayItems.size() > 0 ? 1 : 0);
        return index >= 0 ? ((EventInstance) ((EventEntry) items.get(index)).event).id : -1;
    }
}
