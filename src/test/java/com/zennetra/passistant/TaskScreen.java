package com.zennetra.passistant;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.notification.StopwatchService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the task tests share: the started main screen, rows put into the provider, the views of a
 * fragment.
 */
final class TaskScreen {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private TaskScreen() {
    }

    /**
     * The services have to be in place before the activity is built, so that binds made during
     * setup find them.
     */
    static MainActivity start() throws Exception {
        services();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** What a device does for the app: stand-ins, bound local services, AsyncTasks run at once. */
    static void services() throws Exception {
        StandIns.register();
        // AsyncTasks run on the calling thread as soon as they are executed, so their results
        // exist before the next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Any bind to StopwatchService is answered with this instance's binder.
        StopwatchService stopwatch = Robolectric.setupService(StopwatchService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, StopwatchService.class), stopwatch.onBind(null));
    }

    /** Runs what is due, animations included. */
    static void idle() {
        // Advances the main looper's clock by two seconds, so delayed posts due within that time
        // run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Pairs alternate column name and value, and every value is stored as its String.valueOf form.
     * An odd count throws on the missing value. The id is the returned URI's last segment, so a
     * URI ending in "/3" gives 3.
     */
    static long insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values).getLastPathSegment());
    }

    /** The stored task row, by column name. */
    static ContentValues task(long id) {
        // A missing row yields empty values rather than null, which callers check with size().
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(AssistantContentProvider.TASKS_URI,
                null, "_id=?", new String[]{String.valueOf(id)}, null);
        ContentValues row = new ContentValues();
        if (c.moveToFirst()) {
            android.database.DatabaseUtils.cursorRowToContentValues(c, row);
        }
        c.close();
        return row;
    }

    static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /** Closes the picker the code showed under the tag, after the listener got its value. */
    static void done(android.support.v4.app.FragmentManager fm, String tag) {
        ((android.support.v4.app.DialogFragment) fm.findFragmentByTag(tag)).dismiss();
        idle();
    }

    static void click(View view) {
        // Runs the main looper afterwards, so work the click posted is done before the next step.
        view.performClick();
        idle();
    }

    /** The texts shown under the view. */
    static List<String> texts(View view, List<String> texts) {
        // Hidden views and everything under them are skipped. Results are appended to the given
        // list in depth-first order.
        if (view.isShown()) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
