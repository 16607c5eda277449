package com.zennetra.passistant.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.EventInstance;
import com.zennetra.passistant.views.ColumnLayoutParams;
import com.zennetra.passistant.views.calendar.DayGrid;
import com.zennetra.passistant.views.calendar.EventView;

import java.util.List;

/**
 * Puts the event blocks of one day on a DayGrid: the events of each EventGroup side by side, one
 * column each, every block reaching from its start to its end minute on the grid's hour scale.
 */
public final class DayGridBinder {
    /**
     * Pixel height the grids are drawn at; 0 keeps the height given to the constructor.
     */
    public int displayHeight;
    /**
     * The constructor's height applies whenever displayHeight is 0 or less.
     */
    private final int height;
    private final int width;
    private final LayoutInflater inflater;

    public DayGridBinder(Context context, int height, int width, LayoutInflater inflater) {
        this.height = height;
        this.width = width;
        this.inflater = inflater;
    }

    /**
     * Adds a block for every event of the groups (as DayEventLayout.layoutEvents makes them) to
     * the grid of the given day.
     */
    public void bindEvents(List groups, int julianDay, DayGrid grid) {
        grid.setJulianDay(julianDay);
        for (Object item : groups) {
            EventGroup group = (EventGroup) item;
            for (int column = 0; column < group.columns.size(); column++) {
                for (Object entry : (List) group.columns.get(column)) {
                    EventInstance event = (EventInstance) entry;
                    EventView view = (EventView) inflater.inflate(R.layout.view_event, grid, false);
                    view.setEventInstance(event);
                    view.setJulianDay(julianDay);
                    // A block running over midnight is cut at the edges of this day.
                    view.setStartTime(event.startDay < julianDay ? 0 : event.startMinute);
                    view.setEndTime(event.endDay > julianDay ? 1440 : event.endMinute);
                    view.setText(event.title);
                    view.setBackgroundColor(AppUtils.resolveColor(event.color));
                    // Columns share the width evenly; 300 px with 3 columns gives 100 px each.
                    // layoutDay sets the height of 0 later.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / group.columns.size(), 0);
                    // Multiplying before dividing keeps margins accurate; with width 300 and 3
                    // columns, column 2 starts at 200 px.
                    params.leftMargin = column * width / group.columns.size();
                    grid.addView(view, params);
                }
            }
        }
        // Sizing runs after all blocks are added, so the grid's hour range applies to every block.
        layoutDay(grid);
    }

    /**
     * Sizes the grid to the display height and its blocks to their times.
     */
    public void layoutDay(DayGrid grid) {
        int gridHeight = displayHeight > 0 ? displayHeight : height;
        // Only missing params or params of this type are replaced; params of any other type are
        // kept.
        if (grid.getLayoutParams() == null || grid.getLayoutParams() instanceof ColumnLayoutParams) {
            grid.setLayoutParams(new ColumnLayoutParams(width, gridHeight));
        }
        // The number of minutes the grid shows; hours 8 to 20 give 720.
        int minutes = (grid.getMaxHour() - grid.getMinHour()) * 60;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // The "+" placeholder of a press carries no event and keeps its place.
            if (child instanceof EventView && ((EventView) child).getEventInstance() != null) {
                EventView view = (EventView) child;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Minutes after the first shown hour, scaled to pixels: 9:00 on an 8 to 20 grid
                // 1440 px high gives (540 − 480) × 1440 / 720 = 120 px.
                params.topMargin = (view.getStartTime() - grid.getMinHour() * 60) * gridHeight / minutes;
                // At least 1 px, so a zero-length event still gets a visible block.
                params.height = Math.max(1, (view.getEndTime() - view.getStartTime()) * gridHeight / minutes);
                view.setLayoutParams(params);
            }
        }
    }
}
