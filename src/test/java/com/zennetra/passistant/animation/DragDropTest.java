/*
 * Drives MainActivity's drag-and-drop and taps at the level of raw input. Touches are dispatched
 * to the window's root view while the main looper clock advances for the hold time; drag events
 * are built by hand and handed to the view root's private handleDragEvent, together with its
 * current mLocalDragState, so the app's own listeners choose the target. Each test seeds
 * categories, tasks or notes through the content provider and starts the activity. It then drags a
 * card within a list, across pager pages by holding at the screen edge, or onto buttons and other
 * tabs, and checks the stored rows and the screen.
 */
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
 * Drags and taps as a finger gives them: touches go to the window, a long press on a card starts
 * the drag, and the drag events go to the window's view root, which finds the view under the point.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DragDropTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        StandIns.register();
        // AsyncTask work runs at once on the calling thread, so loads and writes are done when the
        // next step runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Touch mode is set as a finger would leave it before any activity starts.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Alternating column and value strings; returns the new id from the inserted Uri's last path
     * segment.
     */
    private long insert(Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return Long.parseLong(resolver.insert(uri, values).getLastPathSegment());
    }

    /**
     * idle runs only what is due now; idleFor also moves the clock forward by the given time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The list of the pager's current page (all pages are kept, left to right). */
    private static ListView shownList(MainActivity activity, int pagerId) {
        // Pager children need not be in page order, so the children holding a list are sorted by
        // left edge and indexed by the current item; at 720 px wide, pages at left 0, 720 and 1440
        // with current item 1 pick the one at 720.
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

    /** A point on the view, in the window: its middle, or at (fx, fy) of its size. */
    private static float[] at(View view, float fx, float fy) {
        int[] xy = new int[2];
        // getLocationInWindow gives the view's top-left in window pixels; fx and fy scale its
        // size, so a view at (0, 100) sized 720 by 200 with (0.75, 0.5) gives (540, 200).
        view.getLocationInWindow(xy);
        return new float[]{xy[0] + view.getWidth() * fx, xy[1] + view.getHeight() * fy};
    }

    /** A finger put on the window at the view's middle right, held, then lifted (or taken by a drag). */
    public static void touch(View view, int holdMillis, int end) {
        float[] p = at(view, 0.75f, 0.5f);
        View window = view.getRootView();
        // down is the downTime of both events so they form one gesture; the second event's time is
        // read after the hold, so the gesture spans holdMillis.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        idleFor(holdMillis);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), end, p[0], p[1], 0));
        // 500 ms lets clicks posted after the lift and short animations run before the caller
        // checks anything.
        idleFor(500);
    }

    public static void tap(View view) {
        // 150 ms stays well short of getTapTimeout() plus getLongPressTimeout(), so the press ends
        // as a tap rather than a long press.
        touch(view, 150, MotionEvent.ACTION_UP);
    }

    /** Holds the card past the long-press timeout; the system then hands the pointer to the drag. */
    private static void longPress(ListView list, int position) {
        // The long-press check is scheduled after the tap timeout and fires after the long-press
        // timeout, so their sum plus 100 ms makes it fire; ACTION_CANCEL then ends the gesture as
        // when a drag takes the pointer, so no click follows.
        touch(list.getChildAt(position - list.getFirstVisiblePosition()),
                android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout() + 100, MotionEvent.ACTION_CANCEL);
    }

    /** The system's drag event at a window point, handed to the window's view root. */
    private static void drag(View window, int action, float x, float y) {
        // The root view's parent is the view root; its private mLocalDragState is the local state
        // the app passed when it began the drag, so listeners get their own object back from
        // getLocalState.
        Object root = window.getRootView().getParent();
        DragEvent event = DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
                .setLocalState(ReflectionHelpers.getField(root, "mLocalDragState")).build();
        // Idling after each event lets anything the listeners posted run before the next event.
        ReflectionHelpers.callInstanceMethod(root, "handleDragEvent", ReflectionHelpers.ClassParameter.from(DragEvent.class, event));
        idle();
    }

    private static void drag(View window, int action, float[] p) {
        drag(window, action, p[0], p[1]);
    }

    /** The finger comes to rest at the point and lets go there; the drag ends. */
    private static void dropOn(View window, float[] p) {
        // The location goes twice to the same point, so the view under it is entered and then gets
        // a move there before ACTION_DROP; ACTION_DRAG_ENDED last reaches the views that took part
        // in the drag.
        drag(window, DragEvent.ACTION_DRAG_LOCATION, p);
        drag(window, DragEvent.ACTION_DRAG_LOCATION, p);
        drag(window, DragEvent.ACTION_DROP, p);
        drag(window, DragEvent.ACTION_DRAG_ENDED, p);
    }

    /** The finger rests at the window's edge (x) mid-height; each event after a 750 ms pause may page once. */
    private static void holdAtEdge(View window, float x, int times) {
        View screen = window.getRootView();
        // A full-screen bitmap that exists only so draw can run over the whole view tree.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < times; i++) {
            // The y is mid-height; the 800 ms idle that follows exceeds the 750 ms pause after
            // which an edge hold may page.
            drag(window, DragEvent.ACTION_DRAG_LOCATION, x, screen.getHeight() / 2f);
            idleFor(800);
            // The screen's frames carry the pagers' scrolling along.
            screen.draw(canvas);
            // Each draw calls computeScroll on the pagers, so two frames move a started page
            // scroll on twice.
            screen.draw(canvas);
        }
    }

    /** Long-presses the list's card at the position and starts the drag there. */
    private static View startDrag(ListView list, int position) {
        // The position is turned into a child index by subtracting the first visible position; the
        // point matches the one longPress touches, so DRAG_STARTED arrives where the finger is.
        View card = list.getChildAt(position - list.getFirstVisiblePosition());
        float[] p = at(card, 0.75f, 0.5f);
        longPress(list, position);
        drag(list, DragEvent.ACTION_DRAG_STARTED, p);
        return list.getRootView();
    }

    /**
     * Only children holding the title view count, in on-screen order.
     */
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

    /**
     * Reads one int column of one row; with no matching row getInt throws on the empty cursor.
     */
    private int column(Uri uri, long id, String column) {
        Cursor c = resolver.query(uri, new String[]{column}, "_id=?", new String[]{String.valueOf(id)}, null);
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        return value;
    }

    /**
     * 1 when the row with the id exists, 0 when it doesn't.
     */
    private int count(Uri uri, long id) {
        Cursor c = resolver.query(uri, null, "_id=" + id, null, null);
        int count = c.getCount();
        c.close();
        return count;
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
        View window = startDrag(list, 0);
        // Dropping at 0.95 of card 1's height, its lower edge, is expected to put Alpha after
        // Bravo: positions 0 and 1 swap and Charlie keeps 2.
        dropOn(window, at(list.getChildAt(1), 0.5f, 0.95f));
        assertEquals(1, column(AssistantContentProvider.TASKS_URI, a, "task_position"));
        assertEquals(0, column(AssistantContentProvider.TASKS_URI, b, "task_position"));
        assertEquals(java.util.Arrays.asList("Bravo", "Alpha", "Charlie"), titles(list, R.id.task_title));
    }

    @Test
    public void tapOnATaskCardOpensItsDetail() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Alpha", "task_category", String.valueOf(work));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tap(shownList(activity, R.id.tasks_pager).getChildAt(0));
        View detail = activity.getSupportFragmentManager().findFragmentByTag("showDetails").getView();
        assertEquals("Alpha", ((TextView) detail.findViewById(R.id.task_title)).getText().toString());
    }

    @Test
    public void taskHeldAtTheEdgeOntoTheDoneListMovesThereCompletedWithItsSubtasks() {
        // Work at category_position 0 and Done at 1 make Done the page to the right of Work in the
        // tasks pager.
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task", "category_position", "0");
        long done = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Done", "category_type", "task", "category_position", "1");
        long a = insert(AssistantContentProvider.TASKS_URI, "task_title", "Alpha", "task_category", String.valueOf(work),
                "task_subtasks", "{\"Subtasks\":[{\"title\":\"Screws\",\"completed\":false}]}");
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Old", "task_category", String.valueOf(done));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View window = startDrag(shownList(activity, R.id.tasks_pager), 0);
        // On the 720 px wide screen this holds at x = 715, expected to page the tasks pager from
        // item 0 to 1.
        holdAtEdge(window, window.getWidth() - 5, 1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.tasks_pager)).getCurrentItem());
        // Lets the page scroll finish before the shown list is looked up by left edge.
        idleFor(1000);
        ListView doneList = shownList(activity, R.id.tasks_pager);
        dropOn(window, at(doneList, 0.5f, 0.5f));
        assertEquals(done, column(AssistantContentProvider.TASKS_URI, a, "task_category"));
        assertEquals(100, column(AssistantContentProvider.TASKS_URI, a, "task_completed"));
        Cursor c = resolver.query(AssistantContentProvider.TASKS_URI, new String[]{"task_subtasks"}, "_id=" + a, null, null);
        c.moveToFirst();
        // Moving into the done list is expected to mark the one subtask completed as well.
        assertEquals("{\"Subtasks\":[{\"title\":\"Screws\",\"completed\":true}]}", c.getString(0));
        c.close();
        assertEquals(java.util.Arrays.asList("Old", "Alpha"), titles(shownList(activity, R.id.tasks_pager), R.id.task_title));
    }

    @Test
    public void repeatingTaskDroppedOnTheDeleteButtonAsksThenStopsItsRecurrenceAndDeletesIt() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        long a = insert(AssistantContentProvider.TASKS_URI, "task_title", "Standup", "task_category", String.valueOf(work), "task_rrule", "FREQ=DAILY");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View window = startDrag(shownList(activity, R.id.tasks_pager), 0);
        View delete = activity.findViewById(R.id.tasksactionfragment).findViewById(R.id.delete_button);
        // A repeating task is expected to raise two dialogs in turn: the delete question, then
        // whether to stop its recurrence; both are answered positive.
        dropOn(window, at(delete, 0.5f, 0.5f));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_this_task_title), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog recurrence = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.stop_recurrence), shadowOf(recurrence).getMessage().toString());
        recurrence.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, count(AssistantContentProvider.TASKS_URI, a));
        assertEquals(new ArrayList<String>(), titles(shownList(activity, R.id.tasks_pager), R.id.task_title));
    }

    @Test
    public void noteDroppedOnTheDeleteButtonIsKeptOnCancelAndDeletedAfterOk() {
        long home = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "note");
        long note = insert(AssistantContentProvider.NOTES_URI, "note_title", "Old receipt", "note_category", String.valueOf(home));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(MainActivity.PAGE_NOTES, false);
        idle();
        View delete = activity.findViewById(R.id.notesactionfragment).findViewById(R.id.delete_button);
        // Cancel first keeps the note (count 1), then the same drop answered OK deletes it (count
        // 0).
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            // The drag is started again on each pass because the first one ended with its drop.
            dropOn(startDrag(shownList(activity, R.id.notes_pager), 0), at(delete, 0.5f, 0.5f));
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.delete_this_note_title), shadowOf(ask).getMessage().toString());
            ask.getButton(button).performClick();
            // 1000 ms lets the delete and the list reload finish before counting.
            idleFor(1000);
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? 1 : 0, count(AssistantContentProvider.NOTES_URI, note));
        }
        assertEquals(new ArrayList<String>(), titles(shownList(activity, R.id.notes_pager), R.id.note_title));
    }

    @Test
    public void taskDraggedOntoTheNotesTabOpensTheNoteEditorFilledFromIt() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "note");
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Call the plumber", "task_content", "Leak under the sink", "task_category", String.valueOf(work));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View window = startDrag(shownList(activity, R.id.tasks_pager), 0);
        // With one task category, the hold at the right edge is expected to move the main pager to
        // the notes tab.
        holdAtEdge(window, window.getWidth() - 5, 1);
        assertEquals(MainActivity.PAGE_NOTES, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
        // Drops near the top of the notes list, at 0.1 of its height.
        dropOn(window, at(shownList(activity, R.id.notes_pager), 0.5f, 0.1f));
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
        View window = startDrag(shownList(activity, R.id.notes_pager), 0);
        // x = 5 holds at the left edge, expected to move the main pager back to the tasks tab.
        holdAtEdge(window, 5, 1);
        assertEquals(MainActivity.PAGE_TASKS, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
        dropOn(window, at(shownList(activity, R.id.tasks_pager), 0.5f, 0.1f));
        View editor = activity.findViewById(R.id.tasksfragment);
        assertEquals("Groceries", ((TextView) editor.findViewById(R.id.task_title)).getText().toString());
        assertEquals("Milk and bread", ((TextView) editor.findViewById(R.id.task_content)).getText().toString());
        activity.findViewById(R.id.save_button).performClick();
        idle();
        // The only task is the new one, so the first row is read without a filter.
        Cursor c = resolver.query(AssistantContentProvider.TASKS_URI, new String[]{"task_title", "task_category"}, null, null, null);
        c.moveToFirst();
        assertEquals("Groceries", c.getString(0));
        assertEquals(work, c.getLong(1));
        c.close();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_note_question), shadowOf(ask).getMessage().toString());
        // The neutral button is the one expected to delete the note, as the count check below
        // shows.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(0, count(AssistantContentProvider.NOTES_URI, note));
    }

    @Test
    public void scrollingTheTaskListDownHidesTheButtonsAndUpShowsThem() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        // Thirty tasks make the list tall enough to scroll by 180 px.
        for (int i = 0; i < 30; i++) {
            insert(AssistantContentProvider.TASKS_URI, "task_title", "Task " + i, "task_category", String.valueOf(work), "task_position", String.valueOf(i));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ListView list = shownList(activity, R.id.tasks_pager);
        View actions = activity.findViewById(R.id.tasksactionfragment);
        View firstButton = ((ViewGroup) actions.findViewById(R.id.buttons_container)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            // Three 60 px scrolls with 200 ms pauses, then a second for the animation; the first
            // button is expected to move down by the action bar's full measured height, and to
            // return to 0 after scrolling back, within 0.5 px.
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
        // Calendar.getInstance uses local time, so the deadline is tomorrow at 00:30 local time.
        due.add(java.util.Calendar.DATE, 1);
        // Half past midnight: an hour before is 23:30 of the day before.
        due.set(java.util.Calendar.HOUR_OF_DAY, 0);
        due.set(java.util.Calendar.MINUTE, 30);
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Dentist", "task_deadline", String.valueOf(due.getTimeInMillis()), "task_category", String.valueOf(work));
        // The alarm notification's action opens the alarm list, in the calendar tab; the user goes back to the tasks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new android.content.Intent(
                RuntimeEnvironment.getApplication(), MainActivity.class).setAction("com.zennetra.passistant.SHOW_ALARMS")).setup().get();
        // AlarmListTest.settle runs the queued work of the alarm screen before the tap.
        com.zennetra.passistant.AlarmListTest.settle();
        // The tab strip's child at index PAGE_TASKS is tapped to return to the tasks tab.
        tap(((ViewGroup) activity.getCustomActionBarView().findViewById(R.id.pagerslidingtabstrip)).getChildAt(MainActivity.PAGE_TASKS));
        View window = startDrag(shownList(activity, R.id.tasks_pager), 0);
        // From the tasks tab the left-edge hold returns to the calendar tab, where the alarm list
        // opened by SHOW_ALARMS is shown.
        holdAtEdge(window, 5, 1);
        ListView alarms = (ListView) activity.findViewById(R.id.alarms_list);
        dropOn(window, at(alarms, 0.5f, 0.3f));
        android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alarm_time");
        // The picker's done button accepts the proposed time; the stored alarm is expected at
        // 23:30 with the task's title as label, and the list holds one alarm.
        picker.getDialog().findViewById(com.doomonafireball.betterpickers.R.id.done_button).performClick();
        com.zennetra.passistant.AlarmListTest.settle();
        Cursor c = resolver.query(com.zennetra.passistant.content.alarm.Alarm.CONTENT_URI, new String[]{"hour", "minutes", "label"}, null, null, null);
        c.moveToFirst();
        assertEquals(23, c.getInt(0));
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
        View window = startDrag(shownList(activity, R.id.tasks_pager), 0);
        holdAtEdge(window, 5, 1);
        assertEquals(MainActivity.PAGE_CALENDAR, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
        ViewGroup days = (ViewGroup) activity.findViewById(R.id.dayview_listview);
        // The first day grid of the day view, whose middle is the drop point.
        com.zennetra.passistant.views.calendar.DayGrid day = (com.zennetra.passistant.views.calendar.DayGrid) days.getChildAt(0);
        float[] p = at(day, 0.5f, 0.5f);
        dropOn(window, p);
        View editor = activity.findViewById(R.id.calendarfragment);
        assertEquals("Write report", ((TextView) editor.findViewById(R.id.event_title)).getText().toString());
        // The expected start is on the grid's Julian day at one hour less than the hour under the
        // drop point, minute 0: if getHourAt gives 13, the editor must show 12:00 formatted.
        long start = com.zennetra.passistant.util.TimeUtils.toCalendar(activity, day.getJulianDay(), day.getHourAt(day.getHeight() / 2f) - 1, 0).getTimeInMillis();
        assertEquals(com.zennetra.passistant.util.TimeUtils.formatTime(start, activity),
                ((TextView) editor.findViewById(R.id.event_start_time)).getText().toString());
    }
}
