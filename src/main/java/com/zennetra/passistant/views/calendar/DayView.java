/*
 * Day column layout that passes touches with two or more pointers to an optional
 * ScaleGestureDetector before its children see them. When the detector consumes the event,
 * dispatch stops there. Single-pointer events, and any event when no detector was set, go through
 * normal dispatch.
 */
package com.zennetra.passistant.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.LinearLayout;

public class DayView extends LinearLayout {

	private ScaleGestureDetector scaleGestureDetector;
	
	public DayView(Context context) {
		super(context);
	}

	public DayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setScaleGestureDetector(ScaleGestureDetector scaleGestureDetector) {
		this.scaleGestureDetector = scaleGestureDetector;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getPointerCount() > 1 && scaleGestureDetector != null) {
			if (scaleGestureDetector.onTouchEvent(ev)) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
