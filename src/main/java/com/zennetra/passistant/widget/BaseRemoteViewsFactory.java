/*
 * Shared base for widget list factories backed by a Cursor that subclasses supply. The widget id
 * comes from the launching intent, or INVALID_APPWIDGET_ID when the extra is absent. The row count
 * comes from the cursor, or is zero while there is no cursor. Item ids are read from column 0, the
 * cursor is closed on destroy, and there is one view type with stable ids.
 */
package com.zennetra.passistant.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

public abstract class BaseRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    public Cursor cursor;
    public Context context;
    public int appWidgetId;

    public BaseRemoteViewsFactory(Context context, Intent intent) {

        this.context = context;
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
        // Not needed
    }

    @Override
    public void onDestroy() {

        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public int getCount() {

        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public RemoteViews getLoadingView() {

        return null;
    }

    @Override
    public int getViewTypeCount() {

        return 1;
    }

    @Override
    public long getItemId(int position) {

        // Gives -1 when the cursor cannot move to the position.
        return cursor.moveToPosition(position) ? cursor.getLong(0) : -1;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }
}
