/*
 * Supplies the widget base with the widget_list layout, the ids of this provider's own instances,
 * and the number 2 that setListAdapter receives for each one; the events and agenda widgets use
 * the same layout with their own numbers.
 */
package com.zennetra.passistant.widget.provider;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.zennetra.passistant.R;
import com.zennetra.passistant.widget.BaseWidgetProvider;

/**
 * The tasks widget: the tasks of its list, each with its checkbox.
 */
public class TaskWidgetProvider extends BaseWidgetProvider {

    @Override
    public RemoteViews buildViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_list);
    }

    @Override
    public int[] getWidgetIds(Context context, AppWidgetManager appWidgetManager) {
        return appWidgetManager.getAppWidgetIds(new ComponentName(context, TaskWidgetProvider.class));
    }

    @Override
    public void updateViews(Context context, int appWidgetId, RemoteViews views) {
        setListAdapter(context, appWidgetId, 2, views);
    }
}
