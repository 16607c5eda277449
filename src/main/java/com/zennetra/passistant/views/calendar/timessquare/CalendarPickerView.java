/*
 * Pages through months with a FragmentPagerAdapter in which a page index minus TODAY_PAGE is the
 * month offset from the given day. Each MonthFragment reads today, locale and listener from the
 * pager that hosts it, so init must run before pages are created. A page shows the month title, a
 * row of weekday names and week rows. The in-month cells in those rows carry their Date as tag and
 * send it to the listener when tapped.
 */
package com.zennetra.passistant.views.calendar.timessquare;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetra.passistant.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month picker: pages through the months without end, page 1073741823 being the month of the
 * given day; tapping a day tells the OnDateSelectedListener.
 */
public class CalendarPickerView extends ViewPager {
    /**
     * This is half of Integer.MAX_VALUE, so the page count leaves as many pages after it as before
     * it.
     */
    public static final int TODAY_PAGE = 1073741823;
    Date today;
    Locale locale;
    OnDateSelectedListener listener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the months around today; the month pages are fragments of the given manager.
     */
    public void init(Date today, Locale locale, FragmentManager fragmentManager) {
        this.today = today;
        this.locale = locale;
        setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                MonthFragment month = new MonthFragment();
                Bundle args = new Bundle();
                // For example, page TODAY_PAGE + 2 shows the month two after today's, and
                // TODAY_PAGE - 1 the month before.
                args.putInt("month", position - TODAY_PAGE);
                month.setArguments(args);
                return month;
            }

            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }
        });
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * One month: its name, the weekday names and a row per week of day buttons.
     */
    public static final class MonthFragment extends Fragment implements View.OnClickListener {
        private CalendarPickerView picker;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The pager itself is the container, so the fragment works only as a page of this
            // view.
            picker = (CalendarPickerView) container;
            Context context = container.getContext();
            Calendar day = Calendar.getInstance(picker.locale);
            day.setTime(picker.today);
            // Year times 1000 plus day of year names a single day, as a day of year is at most
            // 366; it marks today's cell below.
            int today = day.get(Calendar.YEAR) * 1000 + day.get(Calendar.DAY_OF_YEAR);
            // Moving to the 1st before adding months keeps the month exact; from the 31st, add
            // would clamp to a shorter month's last day.
            day.set(Calendar.DAY_OF_MONTH, 1);
            day.add(Calendar.MONTH, getArguments().getInt("month"));
            int month = day.get(Calendar.MONTH);

            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setBackgroundColor(getResources().getColor(R.color.white));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(getResources().getColor(R.color.black));
            page.addView(title);
            title.setText(new SimpleDateFormat(getString(R.string.month_with_year_name_format), picker.locale).format(day.getTime()));
            // Back to the first day of the week holding the 1st.
            day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
            // day now starts the first week. With Sunday first and the 1st a Wednesday it went (4
            // - 1 + 7) % 7 = 3 days back; with Monday first and the 1st a Sunday, 6. The names row
            // counts seven days on a clone, so day stays put.
            LinearLayout names = row(context, page);
            Calendar name = (Calendar) day.clone();
            for (int i = 0; i < 7; i++, name.add(Calendar.DAY_OF_MONTH, 1)) {
                cell(context, names).setText(new SimpleDateFormat(getString(R.string.day_name_format), picker.locale).format(name.getTime()));
            }
            // Each pass adds one week row; the loop stops once a full week leaves day in the next
            // month, giving four to six rows.
            do {
                LinearLayout week = row(context, page);
                for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                    TextView cell = cell(context, week);
                    // Days of neighbouring months stay blank and take no taps.
                    if (day.get(Calendar.MONTH) == month) {
                        cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                        // getTime gives a new Date, which carries the time of day of today since
                        // only days were moved.
                        cell.setTag(day.getTime());
                        cell.setOnClickListener(this);
                        if (day.get(Calendar.YEAR) * 1000 + day.get(Calendar.DAY_OF_YEAR) == today) {
                            cell.setBackgroundResource(R.drawable.calendar_selector_bg);
                        }
                    }
                }
            } while (day.get(Calendar.MONTH) == month);
            return page;
        }

        private static LinearLayout row(Context context, ViewGroup parent) {
            LinearLayout row = new LinearLayout(context);
            // Height 0 with weight 1 shares the page height evenly between rows.
            parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            return row;
        }

        private static TextView cell(Context context, ViewGroup parent) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(context.getResources().getColor(R.color.black));
            // Width 0 with weight 1 makes the seven cells of a row equally wide.
            parent.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return cell;
        }

        @Override
        public void onClick(View view) {
            if (picker.listener != null) {
                picker.listener.onDateSelected((Date) view.getTag());
            }
        }
    }
}
