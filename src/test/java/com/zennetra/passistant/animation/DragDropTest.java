package com.zennetra.passistant.animation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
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

    /** The shown list of the pager (tasks_pager or notes_pager). */
    private static ListView shownList(MainActivity activity, int pagerId) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(android.R.id.list);
            if (list != null && list.isShown() && list.getLeft() + pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ListView) list;
            }
        }
        return (ListView) pager.findViewById(android.R.id.list);
    }

    /** Long-presses the card at a position and returns the drag's local state. */
    private static Object longPress(ListView list, int position) {
        View card = list.getChildAt(position - list.getFirstVisiblePosition());
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        list.getOnItemLongClickListener().onItemLongClick(list, card, position, list.getItemIdAtPosition(position));
        return ReflectionHelpers.getField(list.getRootView().getParent(), "mLocalDragState");
    }

    private static boolean drag(View target, int action, float x, float y, Object state) {
        return ReflectionHelpers.callInstanceMethod(target, "dispatchDragEvent",
                ReflectionHelpers.ClassParameter.from(DragEvent.class,
                        DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(state).build()));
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
}
