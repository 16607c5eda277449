package com.zennetra.passistant.async;

import android.os.AsyncTask;
import android.view.View;

import com.zennetra.passistant.adapters.DayGridAdapter;
import com.zennetra.passistant.adapters.DayColumnAdapter;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.views.TwoWayView;

/**
 * Moves the calendar's window of days to the range given to execute (first day, day after the
 * last): loads the days that come in, then shifts both adapters and keeps the shown day in place.
 * The day list counts as loading until it is done.
 */
public final class DayRangeLoader extends AsyncTask<Integer, Void, Integer[]> {
    private final DayColumnAdapter dayAdapter;
    private final DayGridAdapter numbersAdapter;
    private final TwoWayView dayList;
    private final TwoWayView dayNumbers;

    /**
     * The adapters read the events through their own EventQuery, which is the one given here.
     */
    public DayRangeLoader(EventQuery eventQuery, DayColumnAdapter dayAdapter, DayGridAdapter numbersAdapter,
                          TwoWayView dayList, TwoWayView dayNumbers) {
        this.dayAdapter = dayAdapter;
        this.numbersAdapter = numbersAdapter;
        this.dayList = dayList;
        this.dayNumbers = dayNumbers;
    }

    @Override
    protected void onPreExecute() {
        dayList.setIsLoadingMoreData(true);
    }

    @Override
    protected Integer[] doInBackground(Integer... range) {
        // Only the days not in the current window are new.
        int from = range[0] < dayAdapter.firstDay ? range[0] : dayAdapter.lastDay;
        // Ends are inclusive here. With window 10..20 (lastDay 20 exclusive), range (5, 21) loads
        // 5..9 and range (12, 25) loads 20..24.
        int to = range[0] < dayAdapter.firstDay ? dayAdapter.firstDay - 1 : range[1] - 1;
        dayAdapter.loadDays(from, to);
        numbersAdapter.cacheEventRange(from, to);
        return range;
    }

    @Override
    protected void onPostExecute(Integer[] range) {
        // Read before the adapters change: the day at the top of the list and its pixel offset, so
        // that day stays in place.
        long shownDay = dayAdapter.getItemId(dayList.getFirstVisiblePosition());
        View first = dayList.getChildAt(0);
        // With no child laid out yet there is no offset to keep.
        int offset = first == null ? 0 : first.getLeft();
        dayAdapter.firstDay = range[0];
        dayAdapter.lastDay = range[1];
        numbersAdapter.startJulianDay = range[0];
        numbersAdapter.endJulianDay = range[1];
        dayAdapter.notifyDataSetChanged();
        numbersAdapter.notifyDataSetChanged();
        // The old day's position in the new window, for both lists alike. For example, shownDay 15
        // with new first day 12 gives position 3.
        dayNumbers.setSelection((int) (shownDay - range[0]));
        dayNumbers.scrollListItemsBy(offset);
        dayList.setSelection((int) (shownDay - range[0]));
        dayList.scrollListItemsBy(offset);
        dayList.setIsLoadingMoreData(false);
    }
}
