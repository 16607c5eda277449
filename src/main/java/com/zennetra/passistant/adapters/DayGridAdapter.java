package com.zennetra.passistant.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.database.EventQuery;
import com.zennetra.passistant.loaders.EventLoader;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TimeUtils;
import com.zennetra.passistant.views.ColumnLayoutParams;
import com.zennetra.passistant.views.calendar.EventView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Grid of day cells from startJulianDay up to endJulianDay, showing up to three all-day events per
 * day.
 */
public class DayGridAdapter extends BaseAdapter {
    /**
     * The source for event data.
     */
    private EventQuery eventSource;

    /**
     * The application context.
     */
    private Context context;

    /**
     * The number of columns to show.
     */
    public int columnCount;

    /**
     * Total width used for rendering.
     */
    public int totalWidth;

    /**
     * The first julian day shown.
     */
    public int startJulianDay;

    /**
     * The last julian day shown.
     */
    public int endJulianDay;

    /**
     * The currently processed julian day.
     */
    private int currentJulianDay;

    /**
     * A cache for event instances.
     */
    private final SparseArray eventCache = new SparseArray();

    public DayGridAdapter(Context context, EventQuery eventQuery,
                          int columns, int startDay, int endDay) {
        this.eventSource = eventQuery;
        this.columnCount = columns;
        this.startJulianDay = startDay;
        this.endJulianDay = endDay;
        this.context = context;

        // Loading starts at construction, so cells created before it finishes load their days one
        // by one in getView.
        final EventLoader loader = new EventLoader(context, eventCache, startDay, endDay);
        loader.execute(new Void[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // find the julian day of the current item
        currentJulianDay = startJulianDay + position;

        if (convertView == null) {
            // inflate a new view
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.daynumber, null);

            // create a new view holder
            DayCellHolder holder = new DayCellHolder(this);
            holder.dayDate = (TextView) convertView.findViewById(R.id.day_date);
            holder.dayName = (TextView) convertView.findViewById(R.id.day_name);
            holder.monthName = (TextView) convertView.findViewById(R.id.month_name);
            holder.allDayContainer = (FrameLayout) convertView.findViewById(R.id.all_day_events);

            // remember this holder
            convertView.setTag(holder);
        }

        // find the events of the current day
        List events = (List) eventCache.get(currentJulianDay);

        // if it is not in the cache load it individually
        if (events == null) {
            // A miss queries just this day and stores it, so each day is queried at most once.
            events = eventSource.queryAllDayEvents(currentJulianDay, currentJulianDay);
            synchronized (eventCache) {
                eventCache.put(currentJulianDay, events);
            }
        }

        // get the views of the cell
        DayCellHolder holder = (DayCellHolder) convertView.getTag();
        TextView dayDate = holder.dayDate;
        TextView dayName = holder.dayName;
        TextView monthName = holder.monthName;
        FrameLayout allDayContainer = holder.allDayContainer;

        // remove all events
        allDayContainer.removeAllViews();

        // create a view for at most three events
        for (int pos = 0; pos < Math.min(events.size(), 3); ++pos) {
            // get the event instance
            EventInstance instance = ((EventInstance) events.get(pos));

            // create a view for this event
            EventView eventView = (EventView) LayoutInflater.from(context).inflate(R.layout.view_event, null);
            eventView.setEventInstance(instance);
            eventView.setJulianDay(currentJulianDay);

            // add the view to the container
            FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(totalWidth / columnCount, AppUtils.dpToPx(20, context));
            lparams.topMargin = AppUtils.dpToPx(20, context) * pos;
            eventView.setLayoutParams(lparams);
            eventView.invalidate();
            eventView.setText(instance.title);
            eventView.setBackgroundColor(AppUtils.resolveColor(instance.color));
            allDayContainer.addView(eventView);
        }

        // calculate the date texts of the current day
        Calendar calendar = Calendar.getInstance();
        // Today is worked out in local time, so the calendar can be moved by the day difference.
        long today = Time.getJulianDay(calendar.getTimeInMillis(), TimeUtils.getGmtOffset(context));
        // Moving by the difference in days gives this cell's date, e.g. today+3 for 3 days after
        // today.
        calendar.add(Calendar.DAY_OF_MONTH, (int)(currentJulianDay - today));
        Locale locale = AppUtils.getLocale(context);
        SimpleDateFormat monthNameFormat = new SimpleDateFormat(context.getString(R.string.month_name_format), locale);
        SimpleDateFormat dayNameFormat = new SimpleDateFormat(context.getString(R.string.day_name_format), locale);
        dayName.setText(dayNameFormat.format(calendar.getTime()));
        monthName.setText(monthNameFormat.format(calendar.getTime()));
        dayDate.setText(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));

        // color the date and background
        if(currentJulianDay == today) {
            dayDate.setBackgroundResource(R.drawable.calendar_selector_bg);
            dayDate.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            dayDate.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            dayDate.setTextColor(context.getResources().getColor(R.color.black));
        }

        // store the day to the date container
        dayDate.setTag(currentJulianDay);

        // get the container layout params
        ViewGroup.LayoutParams containerParams = allDayContainer.getLayoutParams();

        // ensure the container size
        containerParams.height = AppUtils.dpToPx(20, context) * Math.min(events.size(), 3);
        allDayContainer.setLayoutParams(containerParams);

        // set the width of this grid cell
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // Recycled cells may carry other layout params; they are swapped for ColumnLayoutParams.
        if((params == null) || !(params instanceof ColumnLayoutParams)) {
            params = new ColumnLayoutParams(totalWidth / columnCount, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = totalWidth / columnCount;
        }

        // set the date and day name width and height
        RelativeLayout.LayoutParams dateParams = (RelativeLayout.LayoutParams) dayDate.getLayoutParams();
        RelativeLayout.LayoutParams dayNameParams = (RelativeLayout.LayoutParams) dayName.getLayoutParams();
        RelativeLayout.LayoutParams monthNameParams = (RelativeLayout.LayoutParams) monthName.getLayoutParams();

        // handle the 7 column grid (portrait mode)
        if((columnCount == 7) && (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)) {
            // addRule keeps rules from earlier binds, so a recycled cell can carry rules from the
            // other layout.
            dateParams.addRule(RelativeLayout.BELOW, R.id.day_name);
            dateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            dayNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            dateParams.height = AppUtils.dpToPx(32, context);
            dateParams.width = dateParams.height;
            dayNameParams.height = AppUtils.dpToPx(14, context);

            monthName.setVisibility(View.GONE);
        } else {
            dateParams.addRule(RelativeLayout.RIGHT_OF, R.id.day_name);
            monthNameParams.addRule(RelativeLayout.RIGHT_OF, R.id.day_date);
            dateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            dayNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            monthNameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            dateParams.height = AppUtils.dpToPx(46, context);
            dayNameParams.height = AppUtils.dpToPx(46, context);
            dateParams.width = dateParams.height;
            // Name and month split the rest of the width; e.g. 140px cell and 46px date gives 47px
            // each.
            dayNameParams.width = (totalWidth / columnCount - dateParams.width) / 2;

            monthNameParams.width = dayNameParams.width;
            monthNameParams.height = dayNameParams.height;
        }

        // Cell height is the 46dp header plus the event container.
        params.height = (AppUtils.dpToPx(46, context) + containerParams.height);

        // set text alignment
        dayName.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        monthName.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // set layout params
        dayDate.setLayoutParams(dateParams);
        dayName.setLayoutParams(dayNameParams);
        monthName.setLayoutParams(monthNameParams);
        convertView.setLayoutParams(params);

        // store holder in tag
        convertView.setTag(holder);

        // return the view
        return convertView;
    }

    @Override
    public int getCount() {
        // The end day is excluded, so days 10 to 17 give 7 cells.
        return endJulianDay - startJulianDay;
    }

    @Override
    public Object getItem(int position) {
        return startJulianDay + position;
    }

    @Override
    public long getItemId(int position) {
        return startJulianDay + position;
    }

    /**
     * Fills the cache for start to end, both included, from a single query; errors are logged and
     * later days stay uncached.
     */
    public final void cacheEventRange(int start, int end) {
        try {
            // load all events
            List events = eventSource.queryAllDayEvents(start, end);

            // process every cell
            for(int cell = start; cell <= end; ++cell) {
                // find all events of the current day
                List<EventInstance> dayEvents = new ArrayList<EventInstance>();
                for(EventInstance instance : (List<EventInstance>) events) {
                    // instance is on the current day
                    if((instance.startDay <= cell) && (instance.endDay >= cell)) {
                        dayEvents.add(instance);
                    }
                }

                // store the result to the cache
                synchronized (eventCache) {
                    eventCache.put(cell, dayEvents);
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, context, DayGridAdapter.class);
        }
    }
}
