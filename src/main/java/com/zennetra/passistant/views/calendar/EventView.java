/*
 * TextView that shows one calendar event and wires its own tap and long-press handlers at
 * construction. The listeners read the package-private activity and eventInstance fields directly,
 * so setEventInstance must be called before the view is tapped, long-pressed or asked for
 * getEventID.
 */
package com.zennetra.passistant.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.content.EventInstance;

public class EventView extends TextView{

    BaseActivity activity;

	private int startTime;
	private int endTime;

	EventInstance eventInstance;
    private  int julianDay;

    public EventView(Context context) {
        super(context);
        // The context must be a BaseActivity; any other context makes this cast throw
        // ClassCastException, and the view cannot be created.
        activity = (BaseActivity)context;
        setupListeners();
    }

    public EventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity)context;
        setupListeners();
    }

    public EventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (BaseActivity)context;
        setupListeners();
    }

    private void setupListeners() {
        setOnClickListener(new EventClickListener(this));
        setOnLongClickListener(new EventLongClickListener(this));
    }

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	/**
	 * Returns the id as text; for example, 42 gives "42" and the -3 id checked by the listeners
	 * gives "-3".
	 */
	public String getEventID () { return String.valueOf(eventInstance.eventId); }

    public void setJulianDay(int julianDay) {
        this.julianDay = julianDay;
    }

    public int getJulianDay() {
        return julianDay;
    }

    public EventInstance getEventInstance() {
        return eventInstance;
    }

    public void setEventInstance(EventInstance eventInstance) {
        this.eventInstance = eventInstance;
    }
}
