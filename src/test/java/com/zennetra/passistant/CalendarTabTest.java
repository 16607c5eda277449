/*
 * Robolectric tests that fill the calendar content provider with calendars and events, start
 * MainActivity, and check what the day strip (a TwoWayView of DayGrid columns) shows. setUp runs
 * AsyncTask work inline, inserts two calendars and records today's julian day; each test inserts
 * its events and sets preferences before start(), so the activity's first load already sees them.
 * The helpers find views by walking the hierarchy: day() finds a column by julian day, blocks()
 * finds shown EventViews by title, and dayCell() finds a month picker cell by its Date tag. drag()
 * and pinch() build touch sequences, with idle() between steps so layout and posted work can run.
 */
package com.zennetra.passistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetra.passistant.views.TwoWayView;
import com.zennetra.passistant.views.calendar.DayGrid;
import com.zennetra.passistant.views.calendar.EventView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The Calendar tab as a user sees it, over events in the system calendar's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {
    /**
     * Set by start(); null until a test calls it.
     */
    MainActivity activity;
    /**
     * Row ids of the two calendars inserted in setUp, used as Events.CALENDAR_ID and in the
     * per-calendar preference key.
     */
    long work;
    long home;
    /**
     * Julian day of the local date, the same numbering that DayGrid.getJulianDay is compared
     * against.
     */
    int today;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask background work on the calling thread, so a load started by the activity
        // has finished by the time idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StandIns.register();
        work = calendar("Work", 0xFF90CAF9);
        home = calendar("Home", 0xFFA5D6A7);
        Time now = new Time();
        now.setToNow();
        // Time.getJulianDay takes the UTC offset in seconds; now.gmtoff is in that unit, so the
        // result follows the local date and not the UTC one.
        today = Time.getJulianDay(now.toMillis(false), now.gmtoff);
    }

    static long calendar(String name, int color) {
        ContentValues values = new ContentValues();
        values.put(Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(Calendars.CALENDAR_COLOR, color);
        // The insert returns the new row's URI; parseId reads the id from its last segment.
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(Calendars.CONTENT_URI, values));
    }

    /**
     * Every event gets the same location; rrule may be null, which stores a null RRULE, so the
     * event does not repeat.
     */
    static long event(long calendar, String title, long start, long end, boolean allDay, String rrule) {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendar);
        values.put(Events.TITLE, title);
        values.put(Events.EVENT_LOCATION, "Room 4");
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, end);
        values.put(Events.ALL_DAY, allDay ? 1 : 0);
        values.put(Events.RRULE, rrule);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(Events.CONTENT_URI, values));
    }

    /** Local time, the given number of days after today. */
    static long at(int days, int hour) {
        // For example, at(1, 15) is tomorrow at 15:00:00.000 local time; add() rolls over into the
        // next month or year as needed.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** UTC midnight of the local day, the given number of days after today. */
    static long utcDay(int days) {
        // All-day events in CalendarContract are kept at UTC midnight, so the local date is taken
        // first and then rebuilt in UTC.
        Calendar local = Calendar.getInstance();
        local.add(Calendar.DAY_OF_MONTH, days);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the hour, minute, second and millisecond fields, so the result is 00:00
        // UTC of that date.
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    void start() {
        // setup() drives the activity through create, start, resume and visible before the queued
        // work is run.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        // Six rounds of 100 ms move the main looper clock on by 600 ms in all, so delayed posts
        // also run, not only the ones due now.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    TwoWayView days() {
        return (TwoWayView) activity.findViewById(R.id.dayview_listview);
    }

    /** The shown day column of the julian day, or null. */
    DayGrid day(int julianDay) {
        // Only columns that are currently attached are searched; a day scrolled out of view gives
        // null. Every child is assumed to be a DayGrid.
        for (int i = 0; i < days().getChildCount(); i++) {
            if (((DayGrid) days().getChildAt(i)).getJulianDay() == julianDay) {
                return (DayGrid) days().getChildAt(i);
            }
        }
        return null;
    }

    static List<EventView> blocks(View view, String title) {
        List<EventView> found = new ArrayList<>();
        // Hidden EventViews are left out. The search still goes on into the children, so nested
        // matches are found too; if nothing matches, the list is empty.
        if (view instanceof EventView && title.equals(String.valueOf(((TextView) view).getText())) && view.isShown()) {
            found.add((EventView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(blocks(((ViewGroup) view).getChildAt(i), title));
        }
        return found;
    }

    /**
     * toX must hold at least one value, because the final ACTION_UP is placed at its last entry.
     * Each event is 1000 ms after the one before.
     */
    static void drag(View view, float fromX, float y, float... toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (float x : toX) {
            time += 1000;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
            // Idling after each move lets the strip scroll and load the columns that come into
            // view before the next move arrives.
            idle();
        }
        time += 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX[toX.length - 1], y, 0));
        idle();
    }

    @Test
    public void daysShowTheEventsOfTheCalendarsSwitchedOn() {
        event(work, "Standup", at(0, 10), at(0, 11), false, null);
        event(work, "Holiday", utcDay(1), utcDay(2), true, null);
        event(home, "Dentist", at(1, 15), at(1, 16), false, null);
        // Turning off the calendar_id_<id> preference before start() hides that calendar from the
        // first load, so its Dentist event must not show.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("calendar_id_" + home, false).commit();
        start();

        assertEquals(today, ((DayGrid) days().getChildAt(0)).getJulianDay());
        // The strip shows three columns by default: its width divided by one column's width.
        assertEquals(3, days().getWidth() / days().getChildAt(0).getWidth());
        EventView standup = blocks(day(today), "Standup").get(0);
        DayGrid grid = day(today);
        // With the hours stacked from the top, 10:00 lies at 10/24 of the grid height; the 2 px
        // delta allows for rounding.
        assertEquals(grid.getHeight() * 10 / 24, standup.getTop(), 2);
        assertEquals(grid.getHeight() / 24, standup.getHeight(), 2);
        // All-day events appear in the header above the columns (daynumbers), not in the hour
        // grid.
        assertEquals(1, blocks(activity.findViewById(R.id.daynumbers), "Holiday").size());
        assertTrue(blocks(days(), "Dentist").isEmpty());
    }

    @Test
    public void theFirstDayLiesBesideTheHourLabels() {
        event(work, "Nine", at(0, 9), at(0, 10), false, null);
        start();
        int[] hours = new int[2];
        ((ViewGroup) days().getParent().getParent()).getChildAt(0).getLocationInWindow(hours);
        int[] block = new int[2];
        blocks(day(today), "Nine").get(0).getLocationInWindow(block);
        int[] header = new int[2];
        ((ViewGroup) activity.findViewById(R.id.daynumbers)).getChildAt(0).getLocationInWindow(header);

        // The first column, and so its event block, starts exactly one hour column width to the
        // right of the labels.
        assertEquals(hours[0] + activity.getResources().getDimensionPixelSize(R.dimen.hour_column_width), block[0]);
        assertEquals(block[0], header[0]);
        assertEquals(days().getWidth(), 3 * days().getChildAt(0).getWidth(), 2);
    }

    @Test
    public void scrollingTheDayStripLoadsTheNextDays() {
        event(work, "Far away", at(70, 9), at(70, 10), false, null);
        start();
        int column = days().getChildAt(0).getWidth();
        // moves[0] is a first 20 px step; each further entry is one more column width to the left.
        // With a 120 px column that gives 280, 160, 40 and so on: 70 columns in all, ending on
        // today + 70.
        float[] moves = new float[71];
        moves[0] = 300 - 20;
        for (int i = 1; i < moves.length; i++) {
            moves[i] = moves[0] - i * column;
        }
        drag(days(), 300, 200, moves);

        assertEquals(today + 70, ((DayGrid) days().getChildAt(0)).getJulianDay());
        // The event at 70 days out is loaded only once its column scrolls into view.
        assertEquals(1, blocks(day(today + 70), "Far away").size());
    }

    @Test
    public void pickingADateInTheMonthPickerMovesTheDaysThere() {
        start();
        activity.findViewById(R.id.monthview_button).performClick();
        idle();
        View picker = activity.findViewById(R.id.calendar_picker);
        Calendar fifteenth = Calendar.getInstance();
        // Sets the 15th of the current month, keeping the current time of day.
        fifteenth.set(Calendar.DAY_OF_MONTH, 15);
        TextView cell = dayCell(picker, fifteenth);
        cell.performClick();
        idle();

        // Picking a date closes the picker, so its view is no longer found.
        assertNull(activity.findViewById(R.id.calendar_picker));
        // getOffset returns milliseconds; dividing by 1000 gives the seconds that getJulianDay
        // expects.
        assertEquals(Time.getJulianDay(fifteenth.getTimeInMillis(), fifteenth.getTimeZone().getOffset(fifteenth.getTimeInMillis()) / 1000),
                ((DayGrid) days().getChildAt(0)).getJulianDay());
    }

    @Test
    public void aWeekEndingOnTheMonthsLastDayIsTitledWithThatMonthAlone() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("number_of_days", "7").commit();
        start();
        Calendar first = Calendar.getInstance();
        // The week's first day, so that its last shown column is the month's last day.
        first.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH) - days().getChildCount() + 1);
        activity.findViewById(R.id.monthview_button).performClick();
        idle();
        dayCell(activity.findViewById(R.id.calendar_picker), first).performClick();
        idle();

        // The span from the first to the last column must equal the days left in the month, 31 -
        // 25 = 6 in that example, so the week ends on the month's last day.
        assertEquals(first.getActualMaximum(Calendar.DAY_OF_MONTH) - first.get(Calendar.DAY_OF_MONTH),
                ((DayGrid) days().getChildAt(days().getChildCount() - 1)).getJulianDay() - ((DayGrid) days().getChildAt(0)).getJulianDay());
        // Formatted in the default locale, the title must name that one month, with no second
        // month beside it.
        assertEquals(new java.text.SimpleDateFormat("MMMM yyyy").format(first.getTime()),
                ((TextView) activity.findViewById(R.id.month_title)).getText().toString());
    }

    static TextView dayCell(View view, Calendar day) {
        // A cell matches when its Date tag falls on the same year and day of year; the time of day
        // is ignored.
        if (view.getTag() instanceof Date) {
            Calendar cell = Calendar.getInstance();
            cell.setTime((Date) view.getTag());
            if (cell.get(Calendar.YEAR) == day.get(Calendar.YEAR) && cell.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return (TextView) view;
            }
        }
        // Depth first: the first match found is returned, and null if no view in the subtree has a
        // matching tag.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = dayCell(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pinchingTheGridChangesTheHourHeightUpToThreeTimes() {
        start();
        int before = days().getHeight();
        // The touches go to the day view fragment's root view, so the pinch reaches the strip
        // through the normal touch path.
        pinch(activity.getSupportFragmentManager().findFragmentById(R.id.dayview_fragment).getView(), 200, 1200);
        idle();

        // The grid starts at 1.5 times its base height and zooms to at most 3 times.
        assertEquals(before * 2, days().getHeight(), 2);
        assertNotNull(day(today));
        // Each day column must grow with the strip, not stay at its old height.
        assertEquals(days().getHeight(), day(today).getHeight());
    }

    /** Two fingers moving apart from fromSpan to toSpan pixels. */
    static void pinch(View view, float fromSpan, float toSpan) {
        long time = SystemClock.uptimeMillis();
        // Pointer ids 0 and 1, both fingers, are shared by every event in the sequence.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // The sequence is first finger down, second finger down (index 1), three moves, second
        // finger up, then last finger up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        // The span grows in thirds over the three moves; for 200 to 1200 this gives 200, 200,
        // 533.3, 866.7, 1200, 1200, 1200.
        float[] spans = {fromSpan, fromSpan, fromSpan + (toSpan - fromSpan) / 3, fromSpan + 2 * (toSpan - fromSpan) / 3, toSpan, toSpan, toSpan};
        for (int step = 0; step < actions.length; step++) {
            // Only the first ACTION_DOWN and the final ACTION_UP carry one pointer; every other
            // step carries both.
            int pointers = step == 0 || step == actions.length - 1 ? 1 : 2;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
            for (int i = 0; i < pointers; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                // The fingers sit on either side of x = 200, half the span away, so at a span of
                // 1200 the first finger is at x = -400.
                coords[i].x = 200 + (i == 0 ? -spans[step] / 2 : spans[step] / 2);
                coords[i].y = 300;
                coords[i].pressure = 1;
                coords[i].size = 1;
            }
            time += 50;
            // The trailing arguments are meta state, button state, x and y precision, device id,
            // edge flags, source and flags.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[step], pointers, properties, coords,
                    0, 0, 1, 1, 0, 0, 0, 0));
        }
    }
}
