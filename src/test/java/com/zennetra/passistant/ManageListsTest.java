/*
 * Robolectric tests drive the list-management screen against the app's content provider. Each test
 * seeds category rows, and sometimes tasks or notes, through insert, then opens
 * ManageListsActivity for one list type. It acts on the rows, dialogs and drag events and checks
 * three things: the stored columns, the rows the screen shows, and the tab pages of a MainActivity
 * built alongside. The helpers keep no instance state; they read and write through the
 * application's content resolver. The main looper is idled after each action so posted screen
 * updates are applied before anything is read.
 */
package com.zennetra.passistant;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Manage Lists: open it for a type, add, rename, reorder and delete lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManageListsTest {

    @Before
    public void setUp() {
        StandIns.register();
        // Every AsyncTask's background step now runs inline on the calling thread, so provider
        // work the screen starts has finished before the test moves on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Values come in alternating key and value arguments, so insert(uri, "a", "1", "b", "2")
     * stores {a=1, b=2}. An odd count throws on the missing last value. Every value is stored as a
     * string.
     */
    static String insert(Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        // The last path segment of the returned row URI is the new row's id, which the tests reuse
        // in where clauses and drag local state.
        return RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values).getLastPathSegment();
    }

    /**
     * The position is passed as a string like every other value, which is why column sorts
     * categories with a numeric cast.
     */
    private String list(String name, String type, String position) {
        return insert(AssistantContentProvider.CATEGORIES_URI, "category_name", name, "category_type", type,
                "category_position", position);
    }

    /** The shown view whose text is the given one, or null. */
    static View find(View view, String text) {
        // The check is pre-order: a view is tested before its children, so the first shown
        // TextView in child order wins. isShown rejects views that are hidden themselves or
        // through an ancestor.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition also guards the cast, so a plain view skips
        // the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the one requested column as strings, one entry per row, in provider order or
     * position order.
     */
    private static List<String> column(Uri uri, String column, String where) {
        List<String> values = new ArrayList<>();
        // Positions are stored as text, so a plain sort would put "10" before "2"; casting to REAL
        // orders them numerically. The comparison is by reference, so only this exact constant
        // gets the ordering.
        String order = uri == AssistantContentProvider.CATEGORIES_URI ? "cast(category_position as REAL) ASC" : null;
        // try-with-resources closes the cursor even when an assertion elsewhere fails. A null
        // cursor would throw at moveToNext.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{column}, where, null, order)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    private static ManageListsActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible. The idle that
        // follows runs the posted work, so the rows are laid out on return.
        ManageListsActivity activity = Robolectric.buildActivity(ManageListsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ManageListsActivity open(String type) {
        // The "type" extra picks which kind of list the screen manages, for example "task" or
        // "note".
        return open(new Intent(RuntimeEnvironment.getApplication(), ManageListsActivity.class).putExtra("type", type));
    }

    /** The list names the screen shows, top to bottom. */
    private static List<String> names(ManageListsActivity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view would be missed. The fixed
        // screen qualifiers leave room for the few rows these tests use.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.list_name)).getText().toString());
        }
        return names;
    }

    private static View row(ManageListsActivity activity, int position) {
        // The index counts attached children, which equals the adapter position only while the
        // list sits at its top.
        return ((ListView) activity.findViewById(android.R.id.list)).getChildAt(position);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's effects on the provider and the list reach the screen before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tasksMenuOpensTheTaskListsInTheirOrder() {
        // Work is stored at position 1 and Home at 0, so Home must come first. Ideas is a note
        // list and must not appear.
        list("Work", "task", "1");
        list("Home", "task", "0");
        list("Ideas", "note", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentById(R.id.tasksactionfragment).getView()
                .findViewById(R.id.menu_button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the Manage Lists item, as a user's
        // choice would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_manage_lists));

        // The intent MainActivity started is opened itself, which proves the menu passes the task
        // type.
        assertEquals(Arrays.asList("Home", "Work"), names(open(shadowOf(main).getNextStartedActivity())));
    }

    @Test
    public void addingTheFirstListWithASyncServiceTakesOverLooseTasks() {
        // With this preference on, the add dialog offers the sync service, and the first task list
        // created takes over tasks that have no list.
        AppUtils.putBoolean(RuntimeEnvironment.getApplication(), "gtasks_sync_on", true);
        // A category of "-1" marks a task that belongs to no list.
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Loose", "task_category", "-1");
        // MainActivity is built first so its tasks pager can later be checked for the new list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ManageListsActivity activity = open("task");

        activity.findViewById(R.id.add_category_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Errands");
        // The dialog's choice list offers the sync service as its first item; confirming without
        // touching it still binds the new list to the service's account.
        assertEquals("Google Tasks", dialog.getListView().getAdapter().getItem(0));
        confirm();

        // get(0) fails the test outright if no list matched the name, type and account together.
        String id = column(AssistantContentProvider.CATEGORIES_URI, "_id", "category_name='Errands' AND category_type='task' AND sync_account='com.google'").get(0);
        // The loose task's category now holds the new list's id instead of -1.
        assertEquals(Arrays.asList(id), column(AssistantContentProvider.TASKS_URI, "task_category", "task_title='Loose'"));
        assertEquals(Arrays.asList("Errands"), names(activity));
        // The Tasks tab pages to the new list, its title showing the service's icon.
        TextView page = (TextView) find(main.findViewById(R.id.tasks_pager), "Errands");
        // Index 0 of getCompoundDrawables is the left drawable. getCreatedFromResId names the
        // resource it was inflated from.
        assertEquals(R.drawable.tasks, shadowOf(page.getCompoundDrawables()[0]).getCreatedFromResId());

        // A second add is confirmed with its name field left empty; no list is made and the
        // no-title toast appears.
        activity.findViewById(R.id.add_category_button).performClick();
        confirm();
        assertEquals(activity.getString(R.string.no_title_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedNameIsEditedInPlaceAndSaved() {
        // The list is stored as "Hom" so the rename to "Home" can be seen in the provider, the
        // screen and the pager.
        String id = list("Hom", "note", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ManageListsActivity activity = open("note");

        View name = row(activity, 0).findViewById(R.id.list_name);
        // Tapping a name swaps it for an editor inside the same row.
        name.performClick();
        // The screen lays out again before anything is typed.
        shadowOf(Looper.getMainLooper()).idle();
        // After the relayout, the row's first child is the editor; the cast fails if the row was
        // not switched.
        EditText editor = (EditText) ((ViewGroup) row(activity, 0)).getChildAt(0);
        editor.setText("Home");
        // The save button commits the edited name; the three assertions that follow check the
        // provider, the list and the Notes pager.
        activity.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Home"), column(AssistantContentProvider.CATEGORIES_URI, "category_name", "_id=" + id));
        assertEquals(Arrays.asList("Home"), names(activity));
        assertEquals(Arrays.asList("Home"), pages(main, R.id.notes_pager));
    }

    /** The titles of the tab's pages, one per list. */
    private static List<String> pages(MainActivity main, int pager) {
        // Idling first applies pending adapter updates caused by provider changes. Otherwise the
        // page titles could still be the old ones.
        shadowOf(Looper.getMainLooper()).idle();
        PagerAdapter adapter = ((ViewPager) main.findViewById(pager)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // String.valueOf turns a missing title into "null", so the list comparison fails with
            // a value instead of throwing.
            titles.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return titles;
    }

    private static void drag(View target, int action, float y, Object id) {
        // The event carries the dragged list's id as local state and is dispatched straight to the
        // target view, bypassing the system drag machinery.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setY(y).setLocalState(id).build());
    }

    @Test
    public void draggingAListToTheTopStoresTheNewOrder() {
        // A, B and C start at positions 0, 1 and 2; the drag must store C, A, B.
        list("A", "task", "0");
        list("B", "task", "1");
        String c = list("C", "task", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ManageListsActivity activity = open("task");
        ListView list = (ListView) activity.findViewById(android.R.id.list);

        // A long click on the third row starts the drag for list C.
        row(activity, 2).performLongClick();
        Integer state = Integer.valueOf(c);
        drag(list, DragEvent.ACTION_DRAG_STARTED, 0, state);
        // Each y value is a row's top plus one pixel, which keeps the point inside that row rather
        // than on its border with the row above.
        drag(list, DragEvent.ACTION_DRAG_LOCATION, row(activity, 1).getTop() + 1, state);
        // Idling between hovers lets the list lay out again, so row 0's top is read after the
        // first move has been applied.
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, DragEvent.ACTION_DRAG_LOCATION, row(activity, 0).getTop() + 1, state);
        drag(list, DragEvent.ACTION_DROP, row(activity, 0).getTop() + 1, state);
        drag(list, DragEvent.ACTION_DRAG_ENDED, 0, state);
        shadowOf(Looper.getMainLooper()).idle();

        // This query orders by the cast position, so the result shows the stored order rather than
        // the insertion order.
        assertEquals(Arrays.asList("C", "A", "B"), column(AssistantContentProvider.CATEGORIES_URI, "category_name", "category_type='task'"));
        // The Tasks tab pages follow the new order as well.
        assertEquals(Arrays.asList("C", "A", "B"), pages(main, R.id.tasks_pager));
    }

    @Test
    public void removingAListDeletesItsTasks() {
        String work = list("Work", "task", "0");
        String home = list("Home", "task", "1");
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Report", "task_category", work);
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Dishes", "task_category", home);
        ManageListsActivity activity = open("task");

        // Row 0 is Work, so Work and its Report task must go while Home and Dishes stay.
        row(activity, 0).findViewById(R.id.list_remove).performClick();
        confirm();

        assertEquals(Arrays.asList("Home"), names(activity));
        // A null where clause reads every task, proving no other task was touched.
        assertEquals(Arrays.asList("Dishes"), column(AssistantContentProvider.TASKS_URI, "task_title", null));
    }

    @Test
    public void onlyTheFirstListTakesOverLooseTasks() {
        list("Work", "task", "0");
        // The loose task is inserted after Work already exists, so Work was not the first list
        // when the task appeared.
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Loose", "task_category", "-1");
        ManageListsActivity activity = open("task");

        activity.findViewById(R.id.add_category_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With a list already present, the add dialog has no choice list at all.
        assertNull(dialog.getListView());
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Home");
        confirm();

        // The new list is shown above the existing one.
        assertEquals(Arrays.asList("Home", "Work"), names(activity));
        // The loose task keeps "-1"; it was not moved into the new list.
        assertEquals(Arrays.asList("-1"), column(AssistantContentProvider.TASKS_URI, "task_category", "task_title='Loose'"));
    }

    @Test
    public void aNoteListDroppedOnTheDeleteButtonGoesWithItsNotesOnly() {
        String ideas = list("Ideas", "note", "0");
        String trips = list("Trips", "note", "1");
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Poem", "note_category", ideas);
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Rome", "note_category", trips);
        ManageListsActivity activity = open("note");
        View deleteButton = activity.findViewById(R.id.delete_button);

        row(activity, 0).performLongClick();
        // The drag starts on the list with Ideas' id as local state, and that same id is dropped
        // on the delete button.
        drag(activity.findViewById(android.R.id.list), DragEvent.ACTION_DRAG_STARTED, 0, Integer.valueOf(ideas));
        drag(deleteButton, DragEvent.ACTION_DROP, 0, Integer.valueOf(ideas));
        // The deletion waits for the confirmation dialog.
        confirm();

        assertEquals(Arrays.asList("Trips"), names(activity));
        // Only Trips' note survives, so the drop deleted the Ideas notes and no others.
        assertEquals(Arrays.asList("Rome"), column(AssistantContentProvider.NOTES_URI, "note_title", null));
    }
}
