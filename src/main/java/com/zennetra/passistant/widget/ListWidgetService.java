/*
 * Builds the RemoteViews factory for a widget's list from the widgetType extra set by
 * BaseWidgetProvider.setListAdapter. 2 gives TaskRemoteViewsFactory, 3 AgendaRemoteViewsFactory
 * and 4 EventRemoteViewsFactory. Any other value, including a missing extra read as 0, gives
 * NoteRemoteViewsFactory. Only the task and note factories receive the intent.
 */
package com.zennetra.passistant.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.zennetra.passistant.widget.remote.AgendaRemoteViewsFactory;
import com.zennetra.passistant.widget.remote.EventRemoteViewsFactory;
import com.zennetra.passistant.widget.remote.NoteRemoteViewsFactory;
import com.zennetra.passistant.widget.remote.TaskRemoteViewsFactory;

public class ListWidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		switch (intent.getIntExtra("widgetType", 0)) {
			case 2:
				return new TaskRemoteViewsFactory(this.getApplicationContext(), intent);
			case 3:
				return new AgendaRemoteViewsFactory(this.getApplicationContext());
			case 4:
				return new EventRemoteViewsFactory(this.getApplicationContext());
			default:
				return new NoteRemoteViewsFactory(this.getApplicationContext(), intent);
		}

	}


}
