package com.zennetra.passistant;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.zennetra.passistant.database.AssistantContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the notes tests do as a user: open the Notes tab, press the buttons an editor or detail
 * moved into the action bar (or its overflow popup), and read the notes table.
 */
final class NotesScreen {
    /**
     * One resolver for the test application; every helper reads and writes through it, so rows
     * inserted here are the rows the screens under test load.
     */
    static final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private NotesScreen() {
    }

    static void setUp() throws Exception {
        StandIns.register();
        // Background work of every AsyncTask runs on the calling thread, but results posted back
        // to the main looper still wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        // Robolectric's paused main looper runs posted work only when idled, so each click is
        // followed by this before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Arguments are column, value, column, value; an odd count throws on the missing last value.
     * Every value is stored as a string. The row id is read from the last segment of the returned
     * uri, so the provider must answer with a row uri.
     */
    static long insert(Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return Long.parseLong(resolver.insert(uri, values).getLastPathSegment());
    }

    static long list(String name) {
        // A note list is a category row whose type is "note".
        return insert(AssistantContentProvider.CATEGORIES_URI, "category_name", name, "category_type", "note");
    }

    /** The Notes tab of a started main screen. */
    static MainActivity notesTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Startup loads must settle before the tab strip is clicked.
        idle();
        ((ViewGroup) activity.getCustomActionBarView().findViewById(R.id.pagerslidingtabstrip))
                .getChildAt(MainActivity.PAGE_NOTES).performClick();
        idle();
        return activity;
    }

    /** Presses a button of the Notes tab's button row. */
    static void tabButton(MainActivity activity, int id) {
        // The Notes tab's buttons live in the view of the fragment held at notesactionfragment,
        // not in the action bar.
        activity.getSupportFragmentManager().findFragmentById(R.id.notesactionfragment).getView()
                .findViewById(id).performClick();
        idle();
    }

    /** The button row an editor or detail put into the host's action bar. */
    static ViewGroup buttons(BaseActivity activity) {
        // The host's bar container holds the row as its first child.
        return (ViewGroup) ((ViewGroup) activity.getCustomActionBarView().findViewById(R.id.actionbar_buttons)).getChildAt(0);
    }

    /** Presses the button, from the bar or, when it went there, from the overflow popup. */
    static void press(BaseActivity activity, int id) {
        ViewGroup row = buttons(activity);
        View button = row.findViewById(id);
        // A button that did not fit stays in the row but is not visible; the row's last child then
        // opens the overflow popup holding it.
        if (button.getVisibility() == View.VISIBLE) {
            button.performClick();
        } else {
            row.getChildAt(row.getChildCount() - 1).performClick();
            ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
            // Popup entries are matched by item id, which equals the button's view id. The loop
            // does not stop at the first match.
            for (int i = 0; i < popup.getListView().getAdapter().getCount(); i++) {
                if (popup.getListView().getAdapter().getItemId(i) == id) {
                    popup.getListView().performItemClick((View) popup.getListView().getAdapter().getItem(i), i, id);
                }
            }
        }
        idle();
    }

    /** Taps the bar's button where it shows on screen, as a finger on the window does; it must be wider than nothing. */
    static void tap(BaseActivity activity, int id) {
        View button = buttons(activity).findViewById(id);
        // A button not shown or of zero width has no centre to hit, and the touch would land on
        // whatever lies under that point.
        org.junit.Assert.assertTrue(button.isShown() && button.getWidth() > 0);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The centre in window coordinates, e.g. at (100, 20) with size 48 by 40 it is (124, 40).
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Sent to the decor view so hit-testing picks the target as for a real finger; down and up
        // are at the same point, 50 ms apart.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** One column of a stored note, or null when the row is gone. */
    static String column(long id, String column) {
        // Only one column of the row with this id.
        Cursor cursor = resolver.query(AssistantContentProvider.NOTES_URI, new String[]{column}, "_id=" + id, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The newest note's id. */
    static long lastNote() {
        Cursor cursor = resolver.query(AssistantContentProvider.NOTES_URI, new String[]{"_id"}, null, null, "_id DESC");
        try {
            // -1 when the notes table is empty.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /** Writes a picture where the uri points (a file, or a media store entry), as a camera app does. */
    static void takePicture(Uri uri) throws Exception {
        String path = uri.getPath();
        // For a content uri the file path is read from the row's _data column; a file uri already
        // carries its path.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = resolver.query(uri, new String[]{"_data"}, null, null, null);
            cursor.moveToFirst();
            path = cursor.getString(0);
            cursor.close();
        }
        OutputStream out = new FileOutputStream(path);
        // A 400 by 300 bitmap written as JPEG at quality 90.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** A picture in the gallery: a file in DCIM scanned into the media store; its content:// uri. */
    static Uri galleryPicture(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // DCIM may not exist yet in a fresh test file system.
        file.getParentFile().mkdirs();
        takePicture(Uri.fromFile(file));
        // The scan's result bundle carries the media store uri under Intent.EXTRA_STREAM.
        return resolver.call(Uri.parse("content://media"), "scan_file", file.getAbsolutePath(), null).getParcelable(Intent.EXTRA_STREAM);
    }
}
