/*
 * Drives the settings screens under Robolectric the way a user does, then checks each change where
 * the app reads it. open starts SettingsActivity on one preference fragment, tap clicks the row
 * with a given title, choose picks an entry in the list dialog that follows, and answer fills the
 * password dialog and presses its positive button. Each helper idles the main looper through
 * CalendarTabTest.idle, so dialogs, toasts and loads the last action posted have run before the
 * next step. After changing settings, the tests start MainActivity or ManageListsActivity and
 * assert on what those screens build.
 */
package com.zennetra.passistant;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennetra.passistant.fragment.settingsfragment.AlarmSettingsFragment;
import com.zennetra.passistant.fragment.settingsfragment.CalendarPreferences;
import com.zennetra.passistant.fragment.settingsfragment.CalendarSettingsFragment;
import com.zennetra.passistant.fragment.settingsfragment.GeneralPreferences;
import com.zennetra.passistant.fragment.settingsfragment.StyleSettingsFragment;
import com.zennetra.passistant.fragment.settingsfragment.SyncSettingsFragment;
import com.zennetra.passistant.fragment.settingsfragment.TasksPreferences;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.notification.StopwatchService;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.views.calendar.DayGrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screens, each setting changed as a user does and read where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    @Before
    public void setUp() {
        // Each test starts from freshly made providers, local servers and preferences, with the
        // default time zone set so the JVM clock reads around midday.
        StandIns.register();
        // AsyncTasks then run on the calling thread when they are executed, so loads and saves
        // that the screens start finish before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * EXTRA_SHOW_FRAGMENT names the screen class, so PreferenceActivity shows that fragment alone
     * instead of the header list. The cast takes the first fragment in the manager, which relies
     * on that shown fragment being the only one.
     */
    private static PreferenceFragment open(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, screen.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        CalendarTabTest.idle();
        return (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
    }

    /** The rows of the screen, by their titles. */
    private static List<String> titles(ListView list) {
        // Only rows currently laid out as children are read, so a setting below the bottom of the
        // 640dp-high screen is not listed. Every row needs a TextView with android.R.id.title, or
        // the cast or getText throws.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * The fragment must already have its view, which open's setup() ensures.
     */
    private static ListView rows(PreferenceFragment screen) {
        return (ListView) screen.getView().findViewById(android.R.id.list);
    }

    /** Taps the row of the setting with the given title. */
    private static void tap(PreferenceFragment screen, String title) {
        ListView list = rows(screen);
        // A title not on screen gives -1, and getChildAt(-1) returns null. The child index is also
        // passed as the adapter position and id, which matches only while the list sits at its
        // top.
        int row = titles(list).indexOf(title);
        list.performItemClick(list.getChildAt(row), row, row);
        CalendarTabTest.idle();
    }

    /** Picks an entry in the open choice dialog. */
    private static void choose(String entry) {
        // Takes the most recent dialog, which must be an AlertDialog with a list, as a list
        // setting's choices are. Each item's string form must equal the entry exactly, such as "30
        // minutes". No match clicks nothing, and the loop goes on after a match, so every equal
        // entry is clicked.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (entry.equals(String.valueOf(adapter.getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        CalendarTabTest.idle();
    }

    /**
     * Fields are filled in the fixed order current, new, repeat, and any field the dialog lacks is
     * skipped without using a text. For example, a dialog with only the current-password field
     * takes answer("4321") into that field, and a dialog with new and repeat fields takes two
     * texts. Fewer texts than present fields throws ArrayIndexOutOfBoundsException.
     */
    private static void answer(String... texts) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int[] fields = {R.id.password, R.id.new_password, R.id.repeat_password};
        for (int i = 0, t = 0; i < fields.length; i++) {
            TextView field = (TextView) dialog.findViewById(fields[i]);
            if (field != null) {
                field.setText(texts[t++]);
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CalendarTabTest.idle();
    }

    /**
     * Builds MainActivity through onResume and idles, so tabs and any dialog it shows at start
     * exist before the caller looks.
     */
    private static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CalendarTabTest.idle();
        return activity;
    }

    @Test
    public void eachHeaderOpensItsScreen() {
        // Without the extra, the activity shows its header list. The loop clicks each of the seven
        // headers and records the shown fragment's class with the title of its first row.
        PreferenceActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView headers = activity.getListView();
        assertEquals(Arrays.asList("General", "Calendars", "Events and reminders", "Tasks", "Alarms and notifications",
                "Style", "Sync"), titles(headers));
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            headers.performItemClick(headers.getChildAt(i), i, i);
            CalendarTabTest.idle();
            PreferenceFragment screen = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
            screens.add(screen.getClass().getSimpleName() + ":" + titles(rows(screen)).get(0));
            // Back pops the shown screen, so the header list is the activity's list again when the
            // next index is clicked.
            activity.onBackPressed();
        }
        assertEquals(Arrays.asList("GeneralPreferences:Language", "CalendarSettingsFragment:Days shown",
                "CalendarPreferences:Start view", "TasksPreferences:Default task length",
                "AlarmSettingsFragment:Day starts at", "StyleSettingsFragment:Dark action bar",
                "SyncSettingsFragment:Sync notes with Trello"), screens);
    }

    @Test
    public void aPasswordSetHereLocksTheAppAndIsAskedForBeforeItChanges() {
        // With no password stored, the first Set password dialog takes the new password and its
        // repeat. The second tap asks for the current one first, and a wrong one only brings the
        // incorrect_pass toast.
        PreferenceFragment general = open(GeneralPreferences.class);
        tap(general, "Set password");
        answer("1234", "1234");
        tap(general, "Set password");
        answer("4321");
        assertEquals(general.getString(R.string.incorrect_pass), ShadowToast.getTextOfLatestToast());
        tap(general, "Suggest a task in free time");
        tap(general, "Delete a note dragged onto the calendar");
        choose("Always");

        // The default passed is true, so false here shows the tap stored a switched-off value
        // rather than leaving the key unset.
        assertFalse(AppUtils.getBoolean(general.getActivity(), "notify_for_free_time", true));
        assertEquals("always", AppUtils.getPreference(general.getActivity(), "delete_note_after_drag", "ask"));
        MainActivity main = main();
        // With a password stored, the main screen shows the password dialog instead of building
        // its pager. Answering with the password set above makes the pager appear.
        assertNull(main.findViewById(R.id.main_pager));
        answer("1234");
        assertNotNull(main.findViewById(R.id.main_pager));
    }

    @Test
    public void calendarSettingsShowColouredCalendarsAndSetTheAppsDefaults() {
        // Two calendars with distinct colours, each with one event today, so hiding one calendar
        // shows up as its event missing from the day view.
        long job = CalendarTabTest.calendar("Work", 0xFF90CAF9);
        long home = CalendarTabTest.calendar("Home", 0xFFA5D6A7);
        CalendarTabTest.event(job, "Standup", CalendarTabTest.at(0, 10), CalendarTabTest.at(0, 11), false, null);
        CalendarTabTest.event(home, "Dentist", CalendarTabTest.at(0, 15), CalendarTabTest.at(0, 16), false, null);
        PreferenceFragment calendars = open(CalendarSettingsFragment.class);
        ListView list = rows(calendars);
        // Each calendar row's icon is a GradientDrawable filled with that calendar's colour.
        ImageView swatch = (ImageView) list.getChildAt(titles(list).indexOf("Home")).findViewById(android.R.id.icon);
        assertEquals(0xFFA5D6A7, ((GradientDrawable) swatch.getDrawable()).getColor().getDefaultColor());
        // Tapping the row switches the calendar off, so Dentist is absent from the day view below.
        tap(calendars, "Home");
        PreferenceFragment events = open(CalendarPreferences.class);
        tap(events, "Length of a new event");
        choose("30 minutes");
        tap(events, "Default reminder");
        choose("1 hour");

        // A task list and a task with a deadline give the task page a row whose details screen can
        // add a reminder.
        String work = ManageListsTest.insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        ManageListsTest.insert(AssistantContentProvider.TASKS_URI, "task_title", "Pay rent", "task_category", work,
                "task_deadline", String.valueOf(CalendarTabTest.at(2, 9)));

        MainActivity main = main();
        View days = main.findViewById(R.id.dayview_listview);
        assertEquals(1, CalendarTabTest.blocks(days, "Standup").size());
        assertTrue(CalendarTabTest.blocks(days, "Dentist").isEmpty());
        DayGrid today = (DayGrid) ((ViewGroup) days).getChildAt(0);
        long time = SystemClock.uptimeMillis();
        // The grid spans 24 hours over its height, so a touch at 13/24 of the height lands at
        // 13:00. Only ACTION_DOWN is sent.
        today.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, today.getHeight() * 13 / 24f, 0));
        // The new "+" block spans the chosen 30 minutes out of 1440 in a day; with a grid 1440 px
        // high, it is 30 px. The expected value uses int arithmetic, so it truncates.
        assertEquals(today.getHeight() * 30 / (24 * 60), CalendarTabTest.blocks(today, "+").get(0).getLayoutParams().height);

        // A device binds the stopwatch service the task details show; Robolectric needs telling.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main, StopwatchService.class), Robolectric.setupService(StopwatchService.class).onBind(null));
        View task = ManageListsTest.find(main.findViewById(R.id.tasks_pager), "Pay rent");
        // find returns the text view inside the row; climbing until the parent is the ListView
        // gives the row view that getPositionForView and performItemClick expect.
        while (!(task.getParent() instanceof ListView)) {
            task = (View) task.getParent();
        }
        ListView tasks = (ListView) task.getParent();
        tasks.performItemClick(task, tasks.getPositionForView(task), 0);
        CalendarTabTest.idle();
        // The add-reminder dialog's time spinner starts at the default reminder chosen above.
        main.findViewById(R.id.reminder_add).performClick();
        Spinner reminder = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.reminder_time);
        assertEquals("1 hour", reminder.getSelectedItem());
    }

    @Test
    public void styleAndListSettingsChangeTheTabs() {
        // Three-line contents make a max-lines limit of 1 or 2 visible on the note and task rows.
        String ideas = ManageListsTest.insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Ideas", "category_type", "note");
        ManageListsTest.insert(AssistantContentProvider.NOTES_URI, "note_title", "Trip", "note_content", "Tent\nMap\nBoots", "note_category", ideas);
        String work = ManageListsTest.insert(AssistantContentProvider.CATEGORIES_URI, "category_name", "Work", "category_type", "task");
        ManageListsTest.insert(AssistantContentProvider.TASKS_URI, "task_title", "Report", "task_content", "Intro\nBody\nEnd", "task_category", work);
        PreferenceFragment style = open(StyleSettingsFragment.class);
        // Switching this on makes the main screen show new_event_button2.
        tap(style, "Single action button");
        tap(style, "Lines shown per note");
        choose("1");
        tap(open(TasksPreferences.class), "Lines shown per task");
        choose("2");
        tap(open(CalendarSettingsFragment.class), "Days shown");
        choose("5");

        MainActivity main = main();
        assertNotNull(main.findViewById(R.id.new_event_button2));
        ViewGroup days = (ViewGroup) main.findViewById(R.id.dayview_listview);
        // The day list is split evenly among the days shown. At 360dp xhdpi, a 720 px wide list
        // gives 144 px per day, and 720 / 144 = 5.
        assertEquals(5, days.getWidth() / days.getChildAt(0).getWidth());
        assertEquals(1, ((TextView) ManageListsTest.find(main.findViewById(R.id.notes_pager), "Tent\nMap\nBoots")).getMaxLines());
        assertEquals(2, ((TextView) ManageListsTest.find(main.findViewById(R.id.tasks_pager), "Intro\nBody\nEnd")).getMaxLines());
    }

    @Test
    public void aSyncServiceSwitchedOnIsOfferedForNewLists() {
        // Switching on Google Tasks sync is what puts that service in the new-list dialog below.
        tap(open(SyncSettingsFragment.class), "Sync tasks with Google Tasks");
        tap(open(AlarmSettingsFragment.class), "Day starts at");
        choose("9:00");

        // The choice "9:00" is stored as the string "9"; the default "7" would come back if
        // nothing were written.
        assertEquals("9", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("preferences_min_hour", "7"));
        ManageListsActivity lists = Robolectric.buildActivity(ManageListsActivity.class,
                new Intent().putExtra("type", "task")).setup().get();
        lists.findViewById(R.id.add_category_button).performClick();
        ListView services = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists just the one service switched on.
        assertEquals(1, services.getCount());
        assertEquals("Google Tasks", services.getItemAtPosition(0));
    }

    @Test
    public void aChosenLanguageIsAppliedKeptAndRestartsTheApp() {
        // Choosing a language stores it, updates the current resources and starts MainActivity
        // again.
        PreferenceFragment general = open(GeneralPreferences.class);
        tap(general, "Language");
        choose("Deutsch");

        assertEquals("de", AppUtils.getPreference(general.getActivity(), "custom_locale", ""));
        assertEquals("de", general.getResources().getConfiguration().locale.getLanguage());
        Intent restart = shadowOf(general.getActivity()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restarted screen starts from the device's language, as in a new process.
        RuntimeEnvironment.setQualifiers("+en-rUS");
        // Starting from English qualifiers, a German weekday on the restarted main screen can only
        // come from the stored language being applied at start.
        assertTrue(Arrays.asList(new DateFormatSymbols(Locale.GERMAN).getShortWeekdays()).contains(dayName(restart)));
        tap(general, "Language");
        choose("English");
        assertTrue(Arrays.asList(new DateFormatSymbols(Locale.ENGLISH).getShortWeekdays()).contains(
                dayName(shadowOf(general.getActivity()).getNextStartedActivity())));
    }

    /** The first day's name in the calendar of the main screen the intent starts. */
    private static String dayName(Intent start) {
        // The intent is used as given, so any extras the settings put on the restart reach the new
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        CalendarTabTest.idle();
        return ((TextView) main.findViewById(R.id.daynumbers).findViewById(R.id.day_name)).getText().toString();
    }

    @Test
    public void aNewPasswordMustBeRepeatedToReplaceTheOldOne() {
        // A password already stored means the Set password tap opens the check of the current one
        // first.
        AppUtils.setPreference(RuntimeEnvironment.getApplication(), "password_settings_key", "1234");
        PreferenceFragment general = open(GeneralPreferences.class);
        tap(general, "Set password");
        // The right current password opens the dialog for the new password and its repeat. A
        // differing repeat gives the not_matching_pass toast and keeps the old value.
        answer("1234");
        answer("5678", "5679");

        assertEquals(general.getString(R.string.not_matching_pass), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", AppUtils.getPreference(general.getActivity(), "password_settings_key", ""));
    }
}
