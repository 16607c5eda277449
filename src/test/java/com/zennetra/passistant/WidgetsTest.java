/*
 * Drives the four home-screen widget providers the way a launcher would, with notes, tasks and
 * categories inserted straight through the content provider and calendar rows made with the
 * CalendarTabTest helpers. place binds a fresh widget id and delivers the update broadcast. rows
 * then builds the list's factory from the Intent kept on the list's remote adapter and applies
 * each RemoteViews row inside its own frame of a laid-out ListView. tap clicks a view, or falls
 * back to the list's item click so the row's fill-in intent merges with the list template.
 * Factories are cached per widget id, so a repeated rows call acts as a data-changed refresh, and
 * tearDown destroys them after each test.
 */
package com.zennetra.passistant;

import static com.zennetra.passistant.CalendarTabTest.at;
import static com.zennetra.passistant.CalendarTabTest.calendar;
import static com.zennetra.passistant.CalendarTabTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.zennetra.passistant.widget.CategoryPreferences;
import com.zennetra.passistant.widget.ListWidgetService;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.widget.provider.EventWidgetProvider;
import com.zennetra.passistant.widget.provider.NoteWidgetProvider;
import com.zennetra.passistant.widget.provider.ScheduleWidgetProvider;
import com.zennetra.passistant.widget.provider.TaskWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The home-screen widgets as a launcher runs them: a widget id bound to the provider, the update
 * broadcast, the list rows from ListWidgetService, taps sent through the list's template with the
 * row's fill-in intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    Application app;
    AppWidgetManager manager;
    /**
     * Ids handed out by place, starting at 1 and rising by one per placed widget;
     * eachNotesWidgetShowsItsOwnList reads it to write preferences for the id the next place call
     * will bind.
     */
    int nextId = 1;
    /**
     * One factory per widget id, created on the first rows call and refreshed on later ones;
     * tearDown calls onDestroy on each of them after every test.
     */
    Map<Integer, RemoteViewsService.RemoteViewsFactory> factories = new HashMap<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        StandIns.register();
    }

    @After
    public void tearDown() {
        for (RemoteViewsService.RemoteViewsFactory factory : factories.values()) {
            factory.onDestroy();
        }
    }

    /**
     * Builds ContentValues from alternating column and value strings and returns the new row id
     * parsed from the last path segment of the inserted Uri; an odd count of arguments throws on
     * the last key, e.g. insert(NOTES_URI, "note_title", "Milk", "note_content") fails.
     */
    long insert(Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return Long.parseLong(app.getContentResolver().insert(uri, values).getLastPathSegment());
    }

    /** Places a widget of the provider: binds an id, sends the update broadcast; returns the id. */
    int place(Class<? extends AppWidgetProvider> provider) {
        // Post-increment: the first placed widget gets id 1, the second id 2.
        int id = nextId++;
        shadowOf(manager).bindAppWidgetId(id, new ComponentName(app, provider));
        // setClass makes the broadcast explicit to this provider, and EXTRA_APPWIDGET_IDS carries
        // only the new id.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Runs the queued broadcast so the provider has pushed its views before getViewFor reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    ListView list(int widgetId) {
        // The shadow manager keeps the views last pushed for the id; every provider tested here
        // shows its rows in R.id.noteslist.
        return (ListView) shadowOf(manager).getViewFor(widgetId).findViewById(R.id.noteslist);
    }

    /**
     * The rows of the widget's list from ListWidgetService, each shown in the list inside a frame
     * as the launcher's adapter does.
     */
    View[] rows(int widgetId) {
        ListView list = list(widgetId);
        RemoteViewsService.RemoteViewsFactory factory = factories.get(widgetId);
        if (factory == null) {
            // The remote adapter's private mIntent holds the Intent the provider gave
            // setRemoteAdapter; the same intent starts ListWidgetService and is passed to
            // onGetViewFactory, so the factory sees whatever the provider put into it.
            Intent intent = ReflectionHelpers.getField(list.getAdapter(), "mIntent");
            factory = Robolectric.buildService(ListWidgetService.class, intent).create().get().onGetViewFactory(intent);
            factories.put(widgetId, factory);
        } else {
            // The list was told its data changed.
            factory.onDataSetChanged();
        }
        // The frame count follows the factory's count after creation or after the refresh above,
        // so rows added or removed since the last call show up.
        final FrameLayout[] frames = new FrameLayout[factory.getCount()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new FrameLayout(app);
        }
        // Replaces the remote adapter with one that returns the prepared frames, so each row ends
        // up inside a frame whose parent is the ListView; tap relies on that row, frame, list
        // chain.
        list.setAdapter(new ArrayAdapter<FrameLayout>(app, 0, frames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return frames[position];
            }
        });
        // An 800 by 8000 px exact layout leaves room for a handful of rows to become children at
        // once, so the child index of a frame matches its position.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 8000);
        View[] rows = new View[frames.length];
        for (int i = 0; i < rows.length; i++) {
            RemoteViews views = factory.getViewAt(i);
            // Marks the row as a collection child, as the launcher's adapter does, so its fill-in
            // intents are wired against the list's pending intent template.
            views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
            // apply inflates the row using the frame as parent for layout, then the result is
            // added to that same frame.
            rows[i] = views.apply(app, frames[i]);
            frames[i].addView(rows[i]);
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the view; returns the activity that opened, if any. */
    Intent tap(View view) {
        // performClick returns false when no click listener took the click.
        if (!view.performClick()) {
            // A row's own root answers through the list's item click.
            ListView list = (ListView) view.getParent().getParent();
            // The view's parent is the frame built in rows and its grandparent the ListView; the
            // frame's child index serves as the position and 0 as the row id.
            list.performItemClick((View) view.getParent(), list.indexOfChild((View) view.getParent()), 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the oldest started intent not yet taken, or null if nothing opened.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notesWidgetListsTheNotesAndOpensOne() throws Exception {
        // The secured note is expected to be left out: only the unsecured one makes a row.
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Milk", "note_content", "2 litres", "note_secured", "0");
        insert(AssistantContentProvider.NOTES_URI, "note_title", "PIN", "note_content", "1234", "note_secured", "1");
        int widget = place(NoteWidgetProvider.class);
        View[] rows = rows(widget);
        assertEquals(1, rows.length);
        assertEquals("Milk", text(rows[0], R.id.title));
        assertEquals("2 litres", text(rows[0], R.id.note_content));
        // If this root view has no listener of its own, tap goes through the list's item click.
        Intent opened = tap(rows[0].findViewById(R.id.widget_note_item));
        assertEquals(NoteInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Milk", ((NoteDraft) opened.getSerializableExtra("note")).getTitle());
    }

    /**
     * Reads task_completed for one task; with no matching row the cursor is empty and getInt
     * throws.
     */
    int completion(long task) {
        Cursor cursor = app.getContentResolver().query(AssistantContentProvider.TASKS_URI, new String[]{"task_completed"},
                "_id = ?", new String[]{String.valueOf(task)}, null);
        cursor.moveToFirst();
        int completion = cursor.getInt(0);
        cursor.close();
        return completion;
    }

    @Test
    public void tasksWidgetTicksAndOpensATask() throws Exception {
        // The category id is stored as a string, like every value insert puts.
        String home = String.valueOf(insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "task"));
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Pay rent", "task_category", home, "task_position", "1");
        long plumber = insert(AssistantContentProvider.TASKS_URI, "task_title", "Call the plumber", "task_category", home,
                "task_position", "2", "task_priority", "2");
        // TaskScreen.start runs AsyncTasks inline and binds StopwatchService, so the app's list is
        // loaded before the widget changes anything.
        MainActivity open = TaskScreen.start();
        int widget = place(TaskWidgetProvider.class);
        // Row 1 is the plumber, ordered after "Pay rent" by task_position 2 against 1.
        View row = rows(widget)[1];
        assertEquals("Call the plumber", text(row, R.id.title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.task_checkbox_unchecked).getVisibility());
        tap(row.findViewById(R.id.checkboxes));
        assertEquals(100, completion(plumber));
        // The app's open list shows the tick at once.
        assertTrue(((CheckBox) open.findEventView(plumber).findViewById(R.id.task_checkbox)).isChecked());
        // The second rows call reuses the cached factory and calls onDataSetChanged, so the row
        // shows the stored tick.
        row = rows(widget)[1];
        assertEquals(View.VISIBLE, row.findViewById(R.id.task_checkbox_checked).getVisibility());
        Intent opened = tap(row.findViewById(R.id.title));
        assertEquals(TaskInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Call the plumber", ((TaskDraft) opened.getSerializableExtra("task")).getTitle());
    }

    @Test
    public void eventsWidgetListsTodaysEventsAndOpensOne() throws Exception {
        // now is read once so the expected times match exactly: the event starts one minute (60000
        // ms) ahead and ends ten minutes (600000 ms) ahead.
        long now = System.currentTimeMillis();
        long dentist = event(calendar("Home", 0xFF90CAF9), "Dentist", now + 60000, now + 600000, false, null);
        int widget = place(EventWidgetProvider.class);
        View[] rows = rows(widget);
        assertEquals(1, rows.length);
        assertEquals("Dentist", text(rows[0], R.id.title));
        assertEquals(TimeUtils.formatDate(now + 60000, app) + ", " + TimeUtils.formatTime(now + 60000, app) + "-"
                + TimeUtils.formatTime(now + 600000, app), text(rows[0], R.id.time));
        Intent opened = tap(rows[0].findViewById(R.id.time));
        assertEquals(EventInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("content://com.android.calendar/events/" + dentist, opened.getData().toString());
        assertEquals(now + 60000, opened.getLongExtra("beginTime", 0));
    }

    @Test
    public void agendaWidgetSchedulesTasksAroundTheDaysEvents() throws Exception {
        // Agenda hours 10 to 12 leave the dentist's 10 to 11 block and one free hour from 11 to
        // 12.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("preferences_min_hour", "10")
                .putString("preferences_max_hour", "12").commit();
        event(calendar("Home", 0xFF90CAF9), "Dentist", at(0, 10), at(0, 11), false, null);
        // 1800000 ms is 30 minutes; the check below expects the report in the free hour right
        // after the dentist, 11:00 to 11:30.
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Write report", "task_duration", "1800000", "task_deadline", "-1");
        // A zero-duration task is expected in the header row with the all-day items, not in a
        // timed slot.
        long stamps = insert(AssistantContentProvider.TASKS_URI, "task_title", "Buy stamps", "task_category", "4",
                "task_duration", "0", "task_deadline", "-1");
        int widget = place(ScheduleWidgetProvider.class);
        View[] rows = rows(widget);
        // Three rows: the header, the dentist and the report.
        assertEquals(3, rows.length);
        View header = rows[0].findViewById(R.id.alldayevents);
        assertEquals("Buy stamps", text(header, R.id.title));
        assertEquals("Dentist", text(rows[1], R.id.title));
        assertEquals("Write report", text(rows[2], R.id.title));
        assertEquals(TimeUtils.formatDate(at(0, 11), app) + ", " + TimeUtils.formatTime(at(0, 11), app) + "-"
                + TimeUtils.formatTime(at(0, 11) + 1800000, app), text(rows[2], R.id.time));
        tap(header.findViewById(R.id.checkboxes));
        assertEquals(100, completion(stamps));
    }

    @Test
    public void notesWidgetButtonsOpenTheNoteEditor() {
        int widget = place(NoteWidgetProvider.class);
        View frame = shadowOf(manager).getViewFor(widget);
        // Buttons and expected actions pair up by index.
        int[] buttons = {R.id.new_note_button1, R.id.new_note_button2, R.id.new_note_button3};
        String[] actions = {"newNote", "voiceNote", "imageNote"};
        for (int i = 0; i < buttons.length; i++) {
            Intent opened = tap(frame.findViewById(buttons[i]));
            assertEquals(NewNoteActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(actions[i], opened.getAction());
        }
    }

    @Test
    public void eachNotesWidgetShowsItsOwnList() {
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Milk", "note_category", "3", "note_secured", "0");
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Tyres", "note_category", "5", "note_secured", "0",
                "note_checklist", "{\"Checklist\":[{\"text\":\"Front\",\"checked\":true},{\"text\":\"Back\",\"checked\":false}]}");
        int all = place(NoteWidgetProvider.class);
        // nextId already equals the id the next place call binds, so this widget's preferences
        // exist before its update broadcast; all_categories false with category_id 5 limits it to
        // the Tyres note.
        CategoryPreferences car = new CategoryPreferences(app, nextId);
        car.putBoolean("all_categories", false);
        car.putString("category_id", "5");
        View[] carRows = rows(place(NoteWidgetProvider.class));
        // The first widget's cached factory is refreshed and still lists both notes.
        assertEquals(2, rows(all).length);
        assertEquals(1, carRows.length);
        // The checklist JSON gives two children, Front then Back; Back is unchecked so its
        // unchecked box shows, and the checklist note's content view is gone.
        ViewGroup checklist = (ViewGroup) carRows[0].findViewById(R.id.note_checklist);
        assertEquals("Back", text(checklist.getChildAt(1), R.id.text));
        assertEquals(View.VISIBLE, checklist.getChildAt(1).findViewById(R.id.note_checkbox_unchecked).getVisibility());
        assertEquals(View.GONE, carRows[0].findViewById(R.id.note_content).getVisibility());
    }

    @Test
    public void eventsWidgetLeavesOutEndedEventsAndHeadsWithAllDayOnes() throws Exception {
        long home = calendar("Home", 0xFF90CAF9);
        long now = System.currentTimeMillis();
        // Breakfast ended a second ago and is expected to be dropped; Fair spans UTC day 0 to 1 as
        // all-day; Dentist is a minute ahead, so two rows remain: header and Dentist.
        event(home, "Breakfast", at(0, 0), now - 1000, false, null);
        long fair = event(home, "Fair", CalendarTabTest.utcDay(0), CalendarTabTest.utcDay(1), true, null);
        event(home, "Dentist", now + 60000, now + 600000, false, null);
        int widget = place(EventWidgetProvider.class);
        View[] rows = rows(widget);
        assertEquals(2, rows.length);
        View header = rows[0].findViewById(R.id.alldayevents);
        assertEquals("Fair", text(header, R.id.title));
        assertEquals("Dentist", text(rows[1], R.id.title));
        Intent opened = tap(header.findViewById(R.id.title));
        assertEquals("content://com.android.calendar/events/" + fair, opened.getData().toString());
    }
}
