/*
 * Shows a horizontal run of day columns under a strip of day-number headers, both fed by adapters
 * built over a window from 60 days before the shown day to 60 days after. onCreateView wires up
 * the lists and gesture listeners. onResume picks the column count and calls refresh, which
 * resizes the list and leaves adapter creation to DayViewPreDrawListener until the root view is
 * measured. onScroll keeps currentJulianDay and scrollOffset current and mirrors the body's
 * position onto the headers. It also fills in the month title in seven-day mode and asks
 * DayRangeLoader to shift the window by 21 days near either end. The isLoadingMoreData flag on
 * dayListView holds those loads back.
 */
package com.zennetra.passistant.fragment.contentfragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.adapters.DayGridAdapter;
import com.zennetra.passistant.adapters.DayColumnAdapter;
import com.zennetra.passistant.animation.CalendarDragListener;
import com.zennetra.passistant.animation.PinchZoomListener;
import com.zennetra.passistant.async.DayRangeLoader;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.views.CustomScrollView;
import com.zennetra.passistant.views.Orientation;
import com.zennetra.passistant.views.RecyclerListener;
import com.zennetra.passistant.views.OnScrollListener;
import com.zennetra.passistant.views.TwoWayView;
import com.zennetra.passistant.views.calendar.DayGrid;
import com.zennetra.passistant.views.calendar.DayView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DayViewFragment extends Fragment implements OnScrollListener, RecyclerListener {

	/**
	 * Item ids of this list are Julian days; its scrolling drives the header strip and the month
	 * title.
	 */
	public TwoWayView dayListView;
	public TwoWayView dayNumbersView;
	DayColumnAdapter dayAdapter;
	DayGridAdapter dayNumbersAdapter;
	EventQuery eventQuery;
	ViewGroup rootView;
	CustomScrollView scrollView;
	private TextView monthTitle;
	private SimpleDateFormat monthFormat;
	/**
	 * Julian day of the first visible column, updated on each scroll and used by refresh to
	 * rebuild around the same day.
	 */
	int currentJulianDay;
	/**
	 * Pixel x of the first visible column, recorded by syncDayNumbers and applied again after a
	 * refresh.
	 */
	private int scrollOffset;
	/**
	 * Scales the captured base height; updateHeight applies whatever value it holds at the time of
	 * the call.
	 */
	public float zoomFactor = 1.5f;
	
	/**
	 * -1 means not yet captured; updateHeight stores the list's measured height here once and
	 * scales from it afterwards.
	 */
	private int baseHeight = -1;
	/**
	 * Columns per screen, replaced from the number_of_days preference and forced to 7 in
	 * landscape.
	 */
	int numberOfDays = 3;
	/**
	 * 2.0 in landscape, 1.0 otherwise; multiplied in with zoomFactor by updateHeight.
	 */
	private float heightMultiplier = 1.0f;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The preference is stored as a string, so it is parsed here; onResume reads it again and
		// may override it.
		numberOfDays = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("number_of_days", "3"));
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
	    super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			
			rootView = (ViewGroup) getView();
			
			// Setup the month title:
			monthTitle = (TextView) rootView.findViewById(R.id.month_title);
			Locale locale = AppUtils.getLocale(getActivity());
			monthFormat = new SimpleDateFormat(getActivity().getString(R.string.month_with_year_name_format), locale);
			
			// Landscape always shows a full week at double height, with the month title hidden.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				numberOfDays = 7;
				heightMultiplier = 2.0f;
				monthTitle.setVisibility(View.GONE);
			} else {
				numberOfDays = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("number_of_days", "3"));
				heightMultiplier = 1.0f;
				// onScroll fills in the month title only in seven-day mode, so the title is shown
				// only then.
				if (numberOfDays == 7) {
					monthTitle.setVisibility(View.VISIBLE);
				} else {
					monthTitle.setVisibility(View.GONE);
				}
			}
			
			// Refresh the content:
			refresh();
		} catch (NumberFormatException e) {
			// A non-numeric number_of_days preference ends up here, and refresh is skipped.
			AppUtils.showError(getActivity(), e);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// Inflate the view:
			View view = inflater.inflate(R.layout.dayviewfragment, container, false);
			rootView = (DayView) view;
			
			// Setup the drag handle:
			View dragHandle = rootView.findViewById(R.id.drag_handle);
			// DragTouchBlocker consumes every touch, so touches on the handle go no further.
			dragHandle.setOnTouchListener(new DragTouchBlocker(this));
			
			// For detecting pinches:
			ScaleGestureDetector sgd = new ScaleGestureDetector(getActivity(), new PinchZoomListener(this));
			((DayView) rootView).setScaleGestureDetector(sgd);
			
			final Time currentTimeInfo = new Time();
			currentTimeInfo.setToNow();
			// Today's Julian day, taken with the device's GMT offset so the day boundary is local;
			// the first refresh is built around it.
			currentJulianDay = Time.getJulianDay(currentTimeInfo.toMillis(false), TimeUtils.getGmtOffset(getActivity()));
			
			// Setup the RecyclerViews:
			dayListView = (TwoWayView) rootView.findViewById(R.id.dayview_listview);
			dayListView.setOrientation(Orientation.HORIZONTAL);
			// This is set before any adapter exists, so onScroll starts no range loads.
			// DayViewPreDrawListener clears it once both adapters are in place.
			dayListView.setIsLoadingMoreData(true);
			dayListView.setOnScrollListener(this);
			dayListView.setOnDragListener(new CalendarDragListener((BaseActivity) getActivity()));
			dayListView.setRecyclerListener(this);
			dayListView.setFriction(0.45f);
			dayNumbersView = (TwoWayView) rootView.findViewById(R.id.daynumbers);
			dayNumbersView.setOrientation(Orientation.HORIZONTAL);
			// Drags on the header strip scroll the day list, and syncDayNumbers then brings the
			// headers into line.
			dayNumbersView.setOnTouchListener(new DayNumbersTouchListener(this));
			
			// Setup the "outer" scrollview:
			scrollView = (CustomScrollView) rootView.findViewById(R.id.dayview_scrollview);
			scrollView.nestedViews.add(dayListView);
		} catch (Exception e) {
			AppUtils.showError(getActivity(), e);
		}
		return rootView;
	}
	
	/**
	 * Resizes with the current adapter first. Adapter building waits for the next pre-draw pass,
	 * when measured sizes can be read.
	 */
	private void refreshAt(Integer julianDay, float scrollOffset) {
		updateHeight();
		rootView.getViewTreeObserver().addOnPreDrawListener(new DayViewPreDrawListener(this, julianDay, scrollOffset));
	}
	
	public final void refresh() {
		// Rebuilds around the first visible day and its pixel offset as recorded by the last
		// scroll.
		refreshAt(currentJulianDay, scrollOffset);
	}
	
	public final void updateHeight() {
		if (dayAdapter != null) {
			// Captured once, on the first call that finds an adapter, so repeated zooms scale the
			// original height instead of compounding.
			if (baseHeight == -1) {
				baseHeight = dayListView.getMeasuredHeight();
			}

			// For example, a 600 px base with zoom 1.5 in landscape (multiplier 2.0) gives 1800
			// px.
			int height = (int) (baseHeight * zoomFactor * heightMultiplier);

			ViewGroup.LayoutParams params = dayListView.getLayoutParams();
			// If no params exist yet, new ones are made with WRAP_CONTENT width; the height is set
			// just below either way.
			if (params == null) {
				params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, height);
			}

			params.height = height;
			dayListView.setLayoutParams(params);

			// Inform the adapter about the current height:
			dayAdapter.setDisplayHeight(height);

			// Also the currently visible DayGrids need to refresh their layouts
			for (int i = 0; i < dayListView.getChildCount(); i++) {
				DayGrid dayGrid = (DayGrid) dayListView.getChildAt(i);
				dayAdapter.dayBinder.layoutDay(dayGrid);
			}

			// The list's container is given the same height.
			rootView.findViewById(R.id.dayview_listcontainer).getLayoutParams().height = height;
			rootView.findViewById(R.id.dayview_listcontainer).invalidate();
		}
	}

	@Override
	public final void onScrollStateChanged(int state) {
		// When the list reports state 0, the header strip is resized to fit its tallest header and
		// the grid keeps its scroll position.
		if (state == 0) {
			animateDayNumbersHeight(false);
		}
	}

	/**
	 * Animates the height of the daynumbers-view so all the information can be seen.
	 *
	 * @param scrollToMorning
	 * 	True if the day grid should afterwards be scrolled to 8 o'clock; false to keep its scroll position.
	 */
	public final void animateDayNumbersHeight(boolean scrollToMorning) {
		final int scrollY = scrollView.getScrollY();
		final int fromHeight = dayNumbersView.getMeasuredHeight();
		final int toHeight;

		// Set a minimum height:
		int minHeight = AppUtils.dpToPx(46, getActivity());
		// Fit the tallest of the day number views:
		for (int index = 0; index < dayListView.getChildCount(); index++) {
			View view = dayNumbersView.getChildAt(index);
			if (view != null) {
				// Uses the layout-param height of each header, not its measured height, with 46 dp
				// as the floor.
				minHeight = Math.max(minHeight, view.getLayoutParams().height);
			}
		}
		toHeight = minHeight;

		// Posted so the animation starts after the current pass. scrollY is captured now, before
		// the height changes.
		dayNumbersView.post(new HeightAnimationRunnable(this, fromHeight, toHeight, scrollToMorning, scrollY));
	}

	@Override
	public final void onScroll(final int listViewCurrentPosition, final int listViewSize) {
		// When we're still initializing the fragment, we return immediately:
		if (dayAdapter == null || dayNumbersAdapter == null) return;
		rememberFirstVisibleDay(listViewCurrentPosition);
		
		// Display the current month, if necessary:
		if (numberOfDays == 7) {
			String firstMonth;
			String lastMonth;
			Calendar nowCalendar = Calendar.getInstance();

			// Get the month name of the first visible day:
			Date nowDate = nowCalendar.getTime();
		    long nowJulianDay = Time.getJulianDay(nowDate.getTime(), TimeUtils.getGmtOffset(getActivity()));
			Calendar startCal = Calendar.getInstance();
			// Item ids are Julian days, so subtracting today's Julian day gives the number of days
			// to add to today. An id five above today moves startCal five days ahead.
			startCal.add(Calendar.DAY_OF_MONTH, (int) ((dayAdapter.getItemId(listViewCurrentPosition)) - nowJulianDay));
			firstMonth = monthFormat.format(startCal.getTime());
			
			// Get the month name of the last visible day:
			startCal.add(Calendar.DAY_OF_MONTH, listViewSize - 1);
			lastMonth = monthFormat.format(startCal.getTime());
			
			// Only use one if both are the same month:
			if (!firstMonth.equals(lastMonth)) {
				// Across two months, the title becomes the first word of the first title, a dash,
				// then the whole last title. This relies on the format putting the month name
				// before the first space.
				firstMonth = firstMonth.split(" ")[0] + " - " + lastMonth;
			}
			monthTitle.setText(firstMonth);
		}
		
		//Scroll the other RecyclerView as well:
        syncDayNumbers(listViewCurrentPosition, listViewSize);

		// Dynamically load more data when we're at the end or beginning:
		if (dayListView.isLoadingMoreData()) return;

		// Position 0 starts no load in either direction.
		if (listViewCurrentPosition != 0) {
			// Loading starts near the end of the data. For example, with 121 items, position 95
			// and 7 visible columns, 102 is more than 100, so the window moves 21 days forward.
			if (listViewCurrentPosition + listViewSize > Math.max((dayAdapter.getCount() - 21), 0)) {
				new DayRangeLoader(eventQuery, dayAdapter, dayNumbersAdapter, dayListView, dayNumbersView).execute(
				dayAdapter.firstDay + 21,
				dayAdapter.lastDay + 21);
			} else if (listViewCurrentPosition < 21) {
				// Otherwise, within the first 21 positions, the window moves 21 days back.
				new DayRangeLoader(eventQuery, dayAdapter, dayNumbersAdapter, dayListView, dayNumbersView).execute(
				dayAdapter.firstDay - 21,
				dayAdapter.lastDay - 21);
			}
		}
	}

	// Remembers the julian day of the first visible position:
	private void rememberFirstVisibleDay(int listViewCurrentPosition) {
		// Item ids are Julian days; the value is kept as an int for refresh to rebuild around.
		currentJulianDay = (int) dayAdapter.getItemId(listViewCurrentPosition);
	}

	private void syncDayNumbers(int currentPosition, int listViewSize) {
		// Synchronize the scroll-position with the body-day rows:
		if (dayAdapter != null && dayNumbersView.getAdapter() != null) {
			boolean synced = false;
			// The first child's x is negative when that column is partly scrolled off to the left,
			// and refresh applies this offset again.
			scrollOffset = (int) dayListView.getChildAt(0).getX();
			// Try to sync with a body row that is close to the beginning:
			for (int i = currentPosition; i < (currentPosition + listViewSize) && !synced; i++) {
				long julianDay = dayAdapter.getItemId(i);
				for (int pos = dayNumbersView.getFirstVisiblePosition(); pos <= dayNumbersView.getLastVisiblePosition() && !synced; pos++) {
					if (dayNumbersView.getAdapter().getItemId(pos) == julianDay) {
						// A child index is the adapter position minus the first visible position.
						float headerX = dayNumbersView.getChildAt(pos - dayNumbersView.getFirstVisiblePosition()).getX();
						View child = dayListView.getChildAt(i - dayListView.getFirstVisiblePosition());
						float bodyX = child.getX();
						// Scrolling the headers by body x minus header x lines them up; a body
						// column at -40 and a header at 20 give -60.
						final int offset = (int) (bodyX - headerX);
						dayNumbersView.scrollListItemsBy(offset);
						synced = true;
					}
				}
			}
			
			// If all the previous failed, just adjust the scroll position of the day numbers
			// relative to the header- ListView:
			if (!synced) {
				// With no visible day in common, the headers jump to the body's first visible
				// position, without a pixel offset.
				dayNumbersView.setSelection(dayListView.getFirstVisiblePosition());
			}
		}
	}
	
	public final void showDate(Date date) {
		// The picked date becomes a local Julian day and is shown at offset 0, which rebuilds both
		// adapters around it.
		long julian = Time.getJulianDay(date.getTime(), TimeUtils.getGmtOffset(getActivity()));
		refreshAt((int) julian, 0);
	}
}
