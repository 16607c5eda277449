package com.zennetra.passistant.widget.provider;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.zennetra.passistant.R;
import com.zennetra.passistant.widget.BaseWidgetProvider;

/**
 * The notes widget: the notes of its list under the new, voice and photo note buttons. It also
 * receives the clicks of every widget (see BaseWidgetProvider).
 */
public class NoteWidgetProvider extends BaseWidgetProvider {

    @Override
    public RemoteViews buildViews(Context context) {
        // The only widget with its own layout, widget_notes. The other three share widget_list.
        return new RemoteViews(context.getPackageName(), R.layout.widget_notes);
    }

    @Override
    public int[] getWidgetIds(Context context, AppWidgetManager appWidgetManager) {
        // Only this provider's widgets, not those of the other widget kinds.
        return appWidgetManager.getAppWidgetIds(new ComponentName(context, NoteWidgetProvider.class));
    }

    @Override
    public void updateViews(Context context, int appWidgetId, RemoteViews views) {
        // Each provider passes its own value (1 to 4) to setListAdapter.
        setListAdapter(context, appWidgetId, 1, views);
    }
}
