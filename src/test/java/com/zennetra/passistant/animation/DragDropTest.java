package com.zennetra.passistant.animation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetra.passistant.MainActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.StandIns;
import com.zennetra.passistant.database.AssistantContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drags as the platform delivers them: a long press on a card starts the drag, then the drag
 * events go to the listeners the app registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DragDropTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        StandIns.register();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private long insert(Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return Long.parseLong(resolver.insert(uri, values).getLastPathSegment());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the pager's current page (all pages are kept, left to right). */
    private static ListView shownList(MainActivity activity, int pagerId) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        List<View> lists = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(android.R.id.list) != null) {
                lists.add(pager.getChildAt(i));
            }
        }
        lists.sort((x, y) -> x.getLeft() - y.getLeft());
        return (ListView) lists.get(pager.getCurrentItem()).findViewById(android.R.id.list);
    }

    /** Long-presses the card at a position and returns the drag's local state. */
    private static Object longPress(ListView list, int position) {
        View card = list.getChildAt(position - list.getFirstVisiblePosition());
        // A finger on the screen puts the window in touch mode.
        ReflectionHelpers.callInstanceMethod(list.getRootView().getParent(), "ensureTouchModeLocally",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        list.getOnItemLongClickListener().onItemLongClick(list, card, position, list.getItemIdAtPosition(position));
        return ReflectionHelpers.getField(list.getRootView().getParent(), "mLocalDragState");
    }

    /** Delivers a drag event to the listener the app set on the view, in its own coordinates. */
    private static boolean drag(View target, int action, float x, float y, Object state) {
        View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "mListenerInfo"), "mOnDragListener");
        return listener.onDrag(target, DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(state).build());
    }

    /** The card is let go over a list: the events it gets, then the end of the drag at its source. */
    private static void dropOn(View list, View source, float x, float y, Object state) {
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            drag(list, action, x, y, state);
        }
        drag(source, DragEvent.ACTION_DRAG_ENDED, x, y, state);
        idle();
    }

    /** The finger rests at the right edge; each event after a 750 ms pause may page once. */
    private static void holdAtRightEdge(View root, Object state, int times) {
        holdAtEdge(root, state, root.getWidth() - 5, times);
    }

    private static void holdAtEdge(View root, Object state, int x, int times) {
        for (int i = 0; i < times; i++) {
            drag(root, DragEvent.ACTION_DRAG_LOCATION, x, 100, state);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        }
    }

    private static List<String> titles(ListView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(titleId);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private int column(Uri uri, long id, String column) {
        Cursor c = resolver.query(uri, new String[]{column}, "_id=?", new String[]{String.valueOf(id)}, null);
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        return value;
    }

    @Test
    public void reorderTaskStoresAndShowsTheNewOrder() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        long a = insert(AssistantContentProvider.TASKS_URI, "task_title", "Alpha", "task_category", String.valueOf(work), "task_position", "0");
        long b = insert(AssistantContentProvider.TASKS_URI, "task_title", "Bravo", "task_category", String.valueOf(work), "task_position", "1");
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Charlie", "task_category", String.valueOf(work), "task_position", "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView list = shownList(activity, R.id.tasks_pager);
        Object state = longPress(list, 0);
        View bravo = list.getChildAt(1);
        float y = bravo.getBottom() - 1;
        drag(list, DragEvent.ACTION_DRAG_STARTED, 10, y, state);
        drag(list, DragEvent.ACTION_DRAG_LOCATION, 10, y, state);
        drag(list, DragEvent.ACTION_DROP, 10, y, state);
        drag(list, DragEvent.ACTION_DRAG_ENDED, 10, y, state);
        idle();
        assertEquals(1, column(AssistantContentProvider.TASKS_URI, a, "task_position"));
        assertEquals(0, column(AssistantContentProvider.TASKS_URI, b, "task_position"));
        assertEquals(java.util.Arrays.asList("Bravo", "Alpha", "Charlie"), titles(list, R.id.task_title));
    }

    @Test
    public void taskDraggedOntoTheDoneListPageMovesThereCompletedWithItsSubtasks() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task", "category_position", "0");
        long done = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Done", "category_type", "task", "category_position", "1");
        long a = insert(AssistantContentProvider.TASKS_URI, "task_title", "Alpha", "task_category", String.valueOf(work),
                "task_subtasks", "{\"Subtasks\":[{\"title\":\"Screws\",\"completed\":false}]}");
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Old", "task_category", String.valueOf(done));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView workList = shownList(activity, R.id.tasks_pager);
        Object state = longPress(workList, 0);
        View root = (View) activity.findViewById(R.id.tasks_pager).getParent();
        drag(workList, DragEvent.ACTION_DRAG_STARTED, 10, 10, state);
        drag(root, DragEvent.ACTION_DRAG_STARTED, 10, 10, state);
        holdAtRightEdge(root, state, 2);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.tasks_pager)).getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ListView doneList = shownList(activity, R.id.tasks_pager);
        assertEquals(java.util.Arrays.asList("Old"), titles(doneList, R.id.task_title));
        dropOn(doneList, workList, 10, 5, state);
        assertEquals(done, column(AssistantContentProvider.TASKS_URI, a, "task_category"));
        assertEquals(100, column(AssistantContentProvider.TASKS_URI, a, "task_completed"));
        Cursor c = resolver.query(AssistantContentProvider.TASKS_URI, new String[]{"task_subtasks"}, "_id=" + a, null, null);
        c.moveToFirst();
        assertEquals("{\"Subtasks\":[{\"title\":\"Screws\",\"completed\":true}]}", c.getString(0));
        c.close();
        assertEquals(java.util.Arrays.asList("Alpha", "Old"), titles(doneList, R.id.task_title));
    }

    @Test
    public void repeatingTaskDroppedOnTheDeleteButtonAsksThenStopsItsRecurrenceAndDeletesIt() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        long a = insert(AssistantContentProvider.TASKS_URI, "task_title", "Standup", "task_category", String.valueOf(work), "task_rrule", "FREQ=DAILY");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView list = shownList(activity, R.id.tasks_pager);
        Object state = longPress(list, 0);
        drag(list, DragEvent.ACTION_DRAG_STARTED, 10, 10, state);
        View delete = activity.findViewById(R.id.tasksactionfragment).findViewById(R.id.delete_button);
        assertEquals(View.VISIBLE, delete.getVisibility());
        drag(delete, DragEvent.ACTION_DRAG_ENTERED, 5, 5, state);
        drag(delete, DragEvent.ACTION_DROP, 5, 5, state);
        drag(list, DragEvent.ACTION_DRAG_ENDED, 5, 5, state);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_this_task_title), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog recurrence = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.stop_recurrence), shadowOf(recurrence).getMessage().toString());
        recurrence.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Cursor c = resolver.query(AssistantContentProvider.TASKS_URI, null, "_id=" + a, null, null);
        assertEquals(0, c.getCount());
        c.close();
        assertEquals(new ArrayList<String>(), titles(shownList(activity, R.id.tasks_pager), R.id.task_title));
    }

    @Test
    public void noteDroppedOnTheDeleteButtonIsDeletedAfterOk() {
        long home = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "note");
        long note = insert(AssistantContentProvider.NOTES_URI, "note_title", "Old receipt", "note_category", String.valueOf(home));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(MainActivity.PAGE_NOTES, false);
        idle();
        ListView list = shownList(activity, R.id.notes_pager);
        Object state = longPress(list, 0);
        drag(list, DragEvent.ACTION_DRAG_STARTED, 10, 10, state);
        View delete = activity.findViewById(R.id.notesactionfragment).findViewById(R.id.delete_button);
        drag(delete, DragEvent.ACTION_DROP, 5, 5, state);
        drag(list, DragEvent.ACTION_DRAG_ENDED, 5, 5, state);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_this_note_title), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Cursor c = resolver.query(AssistantContentProvider.NOTES_URI, null, "_id=" + note, null, null);
        assertEquals(0, c.getCount());
        c.close();
        assertEquals(new ArrayList<String>(), titles(shownList(activity, R.id.notes_pager), R.id.note_title));
    }

    @Test
    public void taskDraggedOntoTheNotesTabOpensTheNoteEditorFilledFromIt() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "note");
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Call the plumber", "task_content", "Leak under the sink", "task_category", String.valueOf(work));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView tasks = shownList(activity, R.id.tasks_pager);
        Object state = longPress(tasks, 0);
        View root = (View) activity.findViewById(R.id.tasks_pager).getParent();
        drag(root, DragEvent.ACTION_DRAG_STARTED, 10, 10, state);
        holdAtRightEdge(root, state, 3);
        assertEquals(MainActivity.PAGE_NOTES, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
        ListView notes = shownList(activity, R.id.notes_pager);
        dropOn(notes, tasks, 10, 5, state);
        View editor = activity.findViewById(R.id.notesfragment);
        assertEquals("Call the plumber", ((TextView) editor.findViewById(R.id.note_title)).getText().toString());
        assertEquals("Leak under the sink", ((TextView) editor.findViewById(R.id.note_content)).getText().toString());
    }

    @Test
    public void noteDraggedOntoTheTasksTabBecomesATaskAndIsDeletedWhenTheUserSaysYes() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        long home = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "note");
        long note = insert(AssistantContentProvider.NOTES_URI, "note_title", "Groceries", "note_content", "Milk and bread", "note_category", String.valueOf(home));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(MainActivity.PAGE_NOTES, false);
        idle();
        ListView notes = shownList(activity, R.id.notes_pager);
        Object state = longPress(notes, 0);
        View root = (View) activity.findViewById(R.id.notes_pager).getParent();
        drag(root, DragEvent.ACTION_DRAG_STARTED, 10, 10, state);
        holdAtEdge(root, state, 5, 3);
        assertEquals(MainActivity.PAGE_TASKS, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
        ListView tasks = shownList(activity, R.id.tasks_pager);
        dropOn(tasks, notes, 10, 5, state);
        View editor = activity.findViewById(R.id.tasksfragment);
        assertEquals("Groceries", ((TextView) editor.findViewById(R.id.task_title)).getText().toString());
        assertEquals("Milk and bread", ((TextView) editor.findViewById(R.id.task_content)).getText().toString());
        activity.findViewById(R.id.save_button).performClick();
        idle();
        Cursor c = resolver.query(AssistantContentProvider.TASKS_URI, new String[]{"task_title", "task_category"}, null, null, null);
        c.moveToFirst();
        assertEquals("Groceries", c.getString(0));
        assertEquals(work, c.getLong(1));
        c.close();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_note_question), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        c = resolver.query(AssistantContentProvider.NOTES_URI, null, "_id=" + note, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void scrollingTheTaskListDownHidesTheButtonsAndUpShowsThem() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        for (int i = 0; i < 30; i++) {
            insert(AssistantContentProvider.TASKS_URI, "task_title", "Task " + i, "task_category", String.valueOf(work), "task_position", String.valueOf(i));
        }
        // A finger on the screen: the window is in touch mode from the start.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView list = shownList(activity, R.id.tasks_pager);
        View actions = activity.findViewById(R.id.tasksactionfragment);
        View firstButton = ((ViewGroup) actions.findViewById(R.id.buttons_container)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            list.scrollListBy(60);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(actions.getMeasuredHeight(), firstButton.getTranslationY(), 0.5f);
        for (int i = 0; i < 3; i++) {
            list.scrollListBy(-60);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0f, firstButton.getTranslationY(), 0.5f);
    }

    @Test
    public void taskDroppedOnTheAlarmListOpensTheAlarmEditorAnHourBeforeItsDeadline() throws Exception {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.DATE, 1);
        due.set(java.util.Calendar.HOUR_OF_DAY, 14);
        due.set(java.util.Calendar.MINUTE, 30);
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Dentist", "task_deadline", String.valueOf(due.getTimeInMillis()), "task_category", String.valueOf(work));
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        ListView tasks = shownList(activity, R.id.tasks_pager);
        Object state = longPress(tasks, 0);
        // While the card is held, the alarm notification's action opens the alarm list.
        controller.newIntent(new android.content.Intent(activity, MainActivity.class).setAction("com.zennetra.passistant.SHOW_ALARMS"));
        com.zennetra.passistant.AlarmListTest.settle();
        ListView alarms = (ListView) activity.findViewById(R.id.alarms_list);
        drag(alarms, DragEvent.ACTION_DRAG_STARTED, 10, 10, state);
        drag(alarms, DragEvent.ACTION_DROP, 10, 10, state);
        drag(tasks, DragEvent.ACTION_DRAG_ENDED, 10, 10, state);
        idle();
        android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alarm_time");
        picker.getDialog().findViewById(com.doomonafireball.betterpickers.R.id.done_button).performClick();
        com.zennetra.passistant.AlarmListTest.settle();
        Cursor c = resolver.query(com.zennetra.passistant.content.alarm.Alarm.CONTENT_URI, new String[]{"hour", "minutes", "label"}, null, null, null);
        c.moveToFirst();
        assertEquals(13, c.getInt(0));
        assertEquals(30, c.getInt(1));
        assertEquals("Dentist", c.getString(2));
        c.close();
        assertEquals(1, alarms.getCount());
    }

    @Test
    public void taskDraggedOntoTheCalendarOpensTheEventEditorAtThatHour() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Write report", "task_content", "Quarterly", "task_category", String.valueOf(work));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView tasks = shownList(activity, R.id.tasks_pager);
        Object state = longPress(tasks, 0);
        View root = (View) activity.findViewById(R.id.tasks_pager).getParent();
        drag(root, DragEvent.ACTION_DRAG_STARTED, 10, 10, state);
        holdAtEdge(root, state, 5, 3);
        assertEquals(MainActivity.PAGE_CALENDAR, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
        ViewGroup days = (ViewGroup) activity.findViewById(R.id.dayview_listview);
        com.zennetra.passistant.views.calendar.DayGrid day = (com.zennetra.passistant.views.calendar.DayGrid) days.getChildAt(0);
        float x = day.getLeft() + day.getWidth() / 2, y = day.getHeight() / 2;
        dropOn(days, tasks, x, y, state);
        View editor = activity.findViewById(R.id.calendarfragment);
        assertEquals("Write report", ((TextView) editor.findViewById(R.id.event_title)).getText().toString());
        long start = com.zennetra.passistant.util.TimeUtils.toCalendar(activity, day.getJulianDay(), day.getHourAt(y) - 1, 0).getTimeInMillis();
        assertEquals(com.zennetra.passistant.util.TimeUtils.formatTime(start, activity),
                ((TextView) editor.findViewById(R.id.event_start_time)).getText().toString());
    }
}
