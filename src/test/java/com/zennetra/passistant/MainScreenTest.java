/*
 * Robolectric tests of MainActivity's main screen at a fixed 360x640 dp xhdpi size, with lists,
 * tasks and notes inserted as rows through AssistantContentProvider's URIs before or during each
 * run. A test inserts rows with insert(), starts the activity with start(), and then reads what is
 * shown: screenTexts() collects the visible texts under a view, showTab() switches tabs through
 * the tab strip, and cardColour() reads a card's fill colour. pick() opens a tab's overflow popup
 * and runs one item, after which tests check the started intent, the sync request or the
 * activity's flags. AsyncTask work runs inline, and each step idles the main looper so loaders and
 * posted work finish before the asserts.
 */
package com.zennetra.passistant;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zennetra.passistant.adapters.CategoryPagerAdapter;
import com.zennetra.passistant.content.ItemType;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: start with and without lists, the password gate, the tabs' overflow menus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {
    /**
     * The application's resolver, used both for inserts and for the change notice in
     * aListAddedWhileOpenBecomesAPage.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        StandIns.register();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() runs only the work that is due now; unlike a timed idle, it does not move the
        // clock forward.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * pairs holds key and value in turn, so its length must be even; every value is stored as a
     * string, for example String.valueOf(0xffcc0000) is "-3407872".
     */
    private long insert(Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        // The new row's id is read from the last segment of the returned URI.
        return Long.parseLong(resolver.insert(uri, values).getLastPathSegment());
    }

    /** The texts the user sees on the activity's screen. */
    private static List<String> screenTexts(View view, List<String> texts) {
        // A view that is hidden or wholly off screen cuts off its whole subtree, so pages of the
        // pager outside the window add nothing.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            if (view instanceof TextView) {
                // Subclasses such as buttons and edit fields count as TextViews, so their text is
                // collected too.
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                screenTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        // Returns the list it was given, so a call can be used in place.
        return texts;
    }

    private static void showTab(MainActivity activity, int tab) {
        // The tab strip lives in the custom action bar view, not in the content view, so it is
        // looked up there; its child at a page index is that page's tab.
        ViewGroup tabs = (ViewGroup) activity.getCustomActionBarView().findViewById(R.id.pagerslidingtabstrip);
        tabs.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheItemsOfEachList() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Call the plumber", "task_category", String.valueOf(work));
        long home = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "note");
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Shopping", "note_content", "Milk", "note_category", String.valueOf(home));

        MainActivity activity = start();
        List<String> tabs = screenTexts(activity.getCustomActionBarView(), new ArrayList<String>());
        assertTrue(tabs.containsAll(java.util.Arrays.asList("Calendar", "Tasks", "Notes")));
        // The tasks tab is the page shown at start, so its item is visible without switching tabs.
        assertTrue(screenTexts(activity.findViewById(R.id.main_pager), new ArrayList<String>()).contains("Call the plumber"));

        showTab(activity, MainActivity.PAGE_NOTES);
        List<String> notes = screenTexts(activity.findViewById(R.id.main_pager), new ArrayList<String>());
        assertTrue(notes.contains("Shopping"));
        assertTrue(notes.contains("Milk"));
    }

    /** The colour of the view's card: its own shape's, or the shape of its colour layer. */
    private static int cardColour(View card) {
        // getCurrent() resolves a state list background to the drawable for the view's current
        // state.
        android.graphics.drawable.Drawable background = card.getBackground().getCurrent();
        if (background instanceof android.graphics.drawable.LayerDrawable) {
            background = ((android.graphics.drawable.LayerDrawable) background).findDrawableByLayerId(R.id.colorlayer);
        }
        // getColor() returns a ColorStateList; its default colour is the fill set for the card.
        return ((android.graphics.drawable.GradientDrawable) background).getColor().getDefaultColor();
    }

    @Test
    public void eachCardShowsItsOwnColour() {
        long work = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Red task", "task_color", String.valueOf(0xffcc0000), "task_category", String.valueOf(work));
        insert(AssistantContentProvider.TASKS_URI, "task_title", "Blue task", "task_color", String.valueOf(0xff0000cc), "task_category", String.valueOf(work));
        long home = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "note");
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Red note", "note_content", "Milk", "note_color", String.valueOf(0xffcc0000), "note_category", String.valueOf(home));
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Blue note", "note_content", "Eggs", "note_color", String.valueOf(0xff0000cc), "note_category", String.valueOf(home));

        MainActivity activity = start();
        View tasks = activity.findViewById(R.id.tasks_pager);
        // A task's title sits two levels below its card.
        assertEquals(0xffcc0000, cardColour((View) ManageListsTest.find(tasks, "Red task").getParent().getParent()));
        assertEquals(0xff0000cc, cardColour((View) ManageListsTest.find(tasks, "Blue task").getParent().getParent()));

        showTab(activity, MainActivity.PAGE_NOTES);
        View notes = activity.findViewById(R.id.notes_pager);
        // For notes, the title and the content both sit directly in the card, so each must report
        // the note's colour.
        assertEquals(0xffcc0000, cardColour((View) ManageListsTest.find(notes, "Red note").getParent()));
        assertEquals(0xffcc0000, cardColour((View) ManageListsTest.find(notes, "Milk").getParent()));
        assertEquals(0xff0000cc, cardColour((View) ManageListsTest.find(notes, "Blue note").getParent()));
        assertEquals(0xff0000cc, cardColour((View) ManageListsTest.find(notes, "Eggs").getParent()));
    }

    @Test
    public void comingBackToTheScreenAddsNoMoreBlankSpaceUnderTheLists() {
        insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "note");
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 2; i++) {
            // Each round runs the full stop and restart path; two rounds catch a footer being
            // added again on every return.
            controller.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View pager = controller.get().findViewById(R.id.main_pager);
        // The two lists are found by their ItemType tags; each must keep a single footer however
        // often the screen comes back.
        assertEquals(1, ((ListView) pager.findViewWithTag(ItemType.TASK)).getFooterViewsCount());
        assertEquals(1, ((ListView) pager.findViewWithTag(ItemType.NOTE)).getFooterViewsCount());
    }

    @Test
    public void withoutListsEachTabShowsThePlaceholderPage() {
        // A note stored before any list exists has no list (-1); the placeholder page lists it.
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Loose note", "note_category", "-1");

        MainActivity activity = start();
        ViewPager tasksPager = (ViewPager) activity.findViewById(R.id.tasks_pager);
        assertEquals(1, tasksPager.getAdapter().getCount());
        // The single placeholder page reports category id -2.
        assertEquals(-2, ((CategoryPagerAdapter) tasksPager.getAdapter()).getCategoryIdAt(0));

        showTab(activity, MainActivity.PAGE_NOTES);
        ViewPager notesPager = (ViewPager) activity.findViewById(R.id.notes_pager);
        assertEquals(1, notesPager.getAdapter().getCount());
        assertTrue(screenTexts(notesPager, new ArrayList<String>()).contains("Loose note"));
    }

    @Test
    public void aListAddedWhileOpenBecomesAPage() {
        MainActivity activity = start();
        insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Errands", "category_type", "task");
        // As CreateListListener does after its insert.
        resolver.notifyChange(AssistantContentProvider.CATEGORIES_URI, null, false);
        // Idling lets the observer reload the lists and rebuild the pager before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager tasksPager = (ViewPager) activity.findViewById(R.id.tasks_pager);
        assertEquals("Errands", tasksPager.getAdapter().getPageTitle(0));
        assertTrue(screenTexts(tasksPager, new ArrayList<String>()).contains("Errands"));
    }

    @Test
    public void showTasksActionSwitchesToTheTasksTab() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        showTab(activity, MainActivity.PAGE_NOTES);
        // As NotificationUtils sends it for DO_TASK.
        controller.newIntent(new Intent("com.zennetra.passistant.SHOW_TASKS"));
        assertEquals(MainActivity.PAGE_TASKS, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
    }

    @Test
    public void passwordGateKeepsContentHiddenUntilTheRightPassword() {
        // With a password stored, the content stays out of the view tree until the gate dialog
        // accepts it.
        AppUtils.setPreference(RuntimeEnvironment.getApplication(), "password_settings_key", "secret");
        MainActivity activity = start();
        assertNull(activity.findViewById(R.id.main_pager));

        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) gate.findViewById(R.id.password)).setText("wrong");
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong entry shows the incorrect_pass toast and leaves the pager out.
        assertEquals(activity.getString(R.string.incorrect_pass), ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.main_pager));

        // The latest dialog is read again, since after a wrong entry the gate still has to be
        // showing, whether the same dialog or a new one.
        gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        ((EditText) gate.findViewById(R.id.password)).setText("secret");
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.main_pager));
        // unlocked is set only after the right password.
        assertTrue(activity.unlocked);
    }

    /** Opens the overflow menu of the tab's action fragment and picks the item. */
    private static void pick(MainActivity activity, int actionFragment, int item) {
        // Each tab has its own action fragment; the button is found inside that fragment's view,
        // so the notes tab must be showing before its fragment is used.
        activity.getSupportFragmentManager().findFragmentById(actionFragment).getView()
                .findViewById(R.id.menu_button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // The item is run through the popup's listener directly rather than by a click on the
        // shown menu; findItem gives null for an id not in this menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void overflowItemsOpenWhatTheyName() {
        long home = insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Home", "category_type", "note");
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Diary", "note_secured", "1", "note_category", String.valueOf(home));
        MainActivity activity = start();
        pick(activity, R.id.tasksactionfragment, R.id.menu_manage_lists);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageListsActivity.class.getName(), started.getComponent().getClassName());
        // The manage lists screen is told which kind of list to show through the "type" extra:
        // "task" here, "note" from the notes tab.
        assertEquals("task", started.getStringExtra("type"));

        pick(activity, R.id.tasksactionfragment, R.id.menu_suggested_schedule);
        assertEquals(SuggestedScheduleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pick(activity, R.id.tasksactionfragment, R.id.menu_sync);
        // Sync is checked as one sync request recorded by the resolver for the app's account and
        // authority.
        assertEquals(1, ShadowContentResolver.getStatus(new Account("MindFlux", "passistant.example"),
                "com.example.passistantdatabaseprovider").syncRequests);

        showTab(activity, MainActivity.PAGE_NOTES);
        pick(activity, R.id.notesactionfragment, R.id.menu_manage_lists);
        assertEquals("note", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));

        pick(activity, R.id.notesactionfragment, R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ViewPager notesPager = (ViewPager) activity.findViewById(R.id.notes_pager);
        // A note marked note_secured stays out of the list until the show secured item is picked.
        assertTrue(!screenTexts(notesPager, new ArrayList<String>()).contains("Diary"));
        pick(activity, R.id.notesactionfragment, R.id.menu_show_secured);
        // Picking the item sets noteFilter, and the notes pager then lists the secured note.
        assertTrue(activity.noteFilter);
        assertTrue(screenTexts(notesPager, new ArrayList<String>()).contains("Diary"));
    }
}
