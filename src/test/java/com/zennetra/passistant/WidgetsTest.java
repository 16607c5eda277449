package com.zennetra.passistant;

import static com.zennetra.passistant.CalendarTabTest.at;
import static com.zennetra.passistant.CalendarTabTest.calendar;
import static com.zennetra.passistant.CalendarTabTest.event;
import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.zennetra.passistant.widget.ListWidgetService;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.content.TaskDraft;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.widget.provider.EventWidgetProvider;
import com.zennetra.passistant.widget.provider.NoteWidgetProvider;
import com.zennetra.passistant.widget.provider.ScheduleWidgetProvider;
import com.zennetra.passistant.widget.provider.TaskWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home-screen widgets as a launcher runs them: a widget id bound to the provider, the update
 * broadcast, the list rows from ListWidgetService, taps sent through the list's template with the
 * row's fill-in intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    Application app;
    AppWidgetManager manager;
    int nextId = 1;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        StandIns.register();
    }

    long insert(Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return Long.parseLong(app.getContentResolver().insert(uri, values).getLastPathSegment());
    }

    /** Places a widget of the provider: binds an id, sends the update broadcast; returns the id. */
    int place(Class<? extends AppWidgetProvider> provider) {
        int id = nextId++;
        shadowOf(manager).bindAppWidgetId(id, new ComponentName(app, provider));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    ListView list(int widgetId) {
        return (ListView) shadowOf(manager).getViewFor(widgetId).findViewById(R.id.noteslist);
    }

    /**
     * The rows of the widget's list from ListWidgetService, each shown in the list inside a frame
     * as the launcher's adapter does.
     */
    View[] rows(int widgetId) {
        ListView list = list(widgetId);
        Intent intent = ReflectionHelpers.getField(list.getAdapter(), "mIntent");
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(ListWidgetService.class, intent)
                .create().get().onGetViewFactory(intent);
        final FrameLayout[] frames = new FrameLayout[factory.getCount()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new FrameLayout(app);
        }
        list.setAdapter(new ArrayAdapter<FrameLayout>(app, 0, frames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return frames[position];
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 8000);
        View[] rows = new View[frames.length];
        for (int i = 0; i < rows.length; i++) {
            RemoteViews views = factory.getViewAt(i);
            views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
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
        if (!view.performClick()) {
            // A row's own root answers through the list's item click.
            ListView list = (ListView) view.getParent().getParent();
            list.performItemClick((View) view.getParent(), list.indexOfChild((View) view.getParent()), 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notesWidgetListsTheNotesAndOpensOne() throws Exception {
        insert(AssistantContentProvider.NOTES_URI, "note_title", "Milk", "note_content", "2 litres", "note_secured", "0");
        insert(AssistantContentProvider.NOTES_URI, "note_title", "PIN", "note_content", "1234", "note_secured", "1");
        int widget = place(NoteWidgetProvider.class);
        View[] rows = rows(widget);
        assertEquals(1, rows.length);
        assertEquals("Milk", text(rows[0], R.id.title));
        assertEquals("2 litres", text(rows[0], R.id.note_content));
        Intent opened = tap(rows[0].findViewById(R.id.widget_note_item));
        assertEquals(NoteInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Milk", ((NoteDraft) opened.getSerializableExtra("note")).getTitle());
    }
}
