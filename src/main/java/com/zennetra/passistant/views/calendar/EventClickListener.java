/*
 * Opens the details screen for a tapped event by replacing main_container and pushing the
 * transaction on the back stack under showDetails. Items whose eventId is -3 get
 * TaskDetailFragment with the task found by taskId. All others get EventDetailsFragment with the
 * queried event plus this instance's start and end. Any exception while building or committing the
 * fragment is reported through AppUtils.showError and is not rethrown.
 */
package com.zennetra.passistant.views.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.database.TaskDao;
import com.zennetra.passistant.fragment.details.EventDetailsFragment;
import com.zennetra.passistant.fragment.details.TaskDetailFragment;
import com.zennetra.passistant.util.AppUtils;

final class EventClickListener implements View.OnClickListener {
    final EventView eventView;

    EventClickListener(EventView eventView) {
        this.eventView = eventView;
    }

    @Override
    public final void onClick(View v) {
        try {
        Fragment fragment;
        Bundle args = new Bundle();

        if(eventView.eventInstance.eventId == -3) {
            fragment = new TaskDetailFragment(eventView);
            TaskDao taskDao = new TaskDao(eventView.getContext());
            args.putSerializable("task", taskDao.findById(String.valueOf(eventView.eventInstance.taskId)));
        } else {
            fragment = new EventDetailsFragment(eventView);
            CalendarQueries calendarQueries = new CalendarQueries(eventView.activity);
            EditableContent editableContent = calendarQueries.queryEvent(String.valueOf(eventView.eventInstance.eventId));
            // No transaction is made when the event query finds nothing, so the tap has no visible
            // effect.
            if (editableContent == null) {
                return;
            }
            // The times are taken from the displayed instance, not from the queried content.
            args.putLong("start", eventView.eventInstance.startMillis);
            args.putLong("end", eventView.eventInstance.endMillis);
            args.putSerializable("eventModel", editableContent);
        }
        fragment.setArguments(args);
        FragmentTransaction ft = eventView.activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_container, fragment,"showDetails");
        ft.addToBackStack("showDetails");
        ft.commit();
        } catch (Exception e) {
            AppUtils.showError(eventView.getContext(), e);
        }
    }
}
