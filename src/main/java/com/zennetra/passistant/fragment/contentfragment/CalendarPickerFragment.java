/*
 * Shows a month calendar picker that slides in over the day view and, when a date is picked, moves
 * the day view to that date and closes itself. onCreateView starts the picker at today, hides it
 * and posts ShowCalendarRunnable, so the slide-in starts only after layout. In landscape it also
 * pads the picker to centre it and swaps the action bar layout.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.views.calendar.timessquare.CalendarPickerView;
import com.zennetra.passistant.views.calendar.timessquare.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

public final class CalendarPickerFragment extends Fragment implements OnDateSelectedListener {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		// Initialize the view:
		CalendarPickerView calendarView = (CalendarPickerView) inflater.inflate(R.layout.calendarpickerfragment, container, false);
		Date todayDate = new Date();
		
		// Setup padding for landscape:
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			// Each side gets a third of the width minus the height, for example (1920 - 1080) / 3
			// = 280 px.
			int horizontalPadding = (screenWidth - getResources().getDisplayMetrics().heightPixels) / 3;
			calendarView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
			// The gap between pages is a 33rd of the screen width, 58 px on a 1920 px wide screen.
			calendarView.setPageMargin(screenWidth / 33);
			((BaseActivity) getActivity()).setActionBarLayout(R.layout.text);
		}
		
		calendarView.init(todayDate, AppUtils.getLocale(getActivity()), getChildFragmentManager());
		calendarView.setCurrentItem(CalendarPickerView.TODAY_PAGE);
		// The picker stays hidden until the posted runnable runs after layout, when the positions
		// it animates between are known.
		calendarView.setVisibility(View.INVISIBLE);
        calendarView.post(new ShowCalendarRunnable(this, container, calendarView));
		calendarView.setOnDateSelectedListener(this);
		return calendarView;
	}

	@Override
	public final void onDateSelected(Date date) {
		// The fragment at dayview_fragment is expected to be a DayViewFragment, or the cast
		// throws.
		DayViewFragment fragment = ((DayViewFragment) getFragmentManager().findFragmentById(R.id.dayview_fragment));
		fragment.showDate(date);
		// Pops the back stack up to and including the entry named showCalendarPicker, which
		// removes this picker.
		getFragmentManager().popBackStack("showCalendarPicker", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
