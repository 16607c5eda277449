/*
 * Hour ruler for the day view. It draws one horizontal line and one label per hour from minHour to
 * maxHour inclusive, spaced evenly over its height, plus a bottom border and a right-edge
 * separator. Labels use 24-hour numbers or 12-hour am/pm text, depending on the device setting. In
 * 12-hour mode the measured width grows by 15%.
 */
package com.zennetra.passistant.views.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zennetra.passistant.R;
import com.zennetra.passistant.util.AppUtils;

public class HourGrid extends FrameLayout {

	Paint linePaint = new Paint();
	Paint textPaint = new Paint();
	private int minHour = 0;
	private int maxHour = 24;
	
	public HourGrid(Context context) {
		super(context);
		setWillNotDraw(false);
	}
	
	public HourGrid(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	setWillNotDraw(false);
    }
    
    public HourGrid(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	setWillNotDraw(false);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    	int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    	// For a 100px default width, 12-hour mode measures 115px; the height is left as measured.
    	float scale  = 1;
    	if (!AppUtils.is24HourFormat(this.getContext())) {
    		scale = 1.15f;
    	}
    	setMeasuredDimension((int)(width*scale), height);
    }
    
    @Override
	protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);

    	int height = getHeight();
    	int width = getWidth();

        linePaint.setColor(getResources().getColor(R.color.calendar_grid_line_inner_horizontal_color));
        textPaint.setColor(getResources().getColor(R.color.calendar_hour_label));
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(25 - 1);

        // maxHour must exceed minHour, because their span divides the height. With 24 hours and a
        // height of 1200 the rows sit 50px apart and label i is drawn at y=30+50i. Multiplying
        // before dividing keeps the rounding per row; for example, a height of 1000 puts row 1 at
        // 41 and row 2 at 83.
        for (int i = 0; i <= maxHour-minHour; i++) {
    		canvas.drawLine(0, i * height / (maxHour - minHour), width, i * height / (maxHour - minHour), linePaint);
    		String timeText = "";
    		if (AppUtils.is24HourFormat(this.getContext())) {
    			timeText = String.valueOf(minHour+i);
    			canvas.drawText(timeText, 10, 30 + (i * height / (maxHour - minHour)), textPaint);
    		} else {
    			// Hour 0 maps to 12 am, hour 13 to 1 pm and the closing hour 24 to 12 pm.
    			int number = (minHour+i) % 12;
    			if (number == 0) {
    				number = 12;
    			}
    			timeText = String.valueOf(number);
    			if (minHour+i < 12) {
    				timeText = timeText + " am";
    			} else {
    				timeText = timeText + " pm";
    			}
    			canvas.drawText(timeText, 10, 30 + (i * height / (maxHour - minHour)), textPaint);
    		}
    	}
    	
    	// The row at y=height lies just outside the view, so the bottom border is drawn one pixel
    	// higher.
    	canvas.drawLine(0, height -1, width, height -1, linePaint);

        linePaint.setColor(getResources().getColor(R.color.calendar_grid_line_inner_vertical_color));
        canvas.drawLine(width, height, width, 0, linePaint);
    }

	public int getMinHour() {
		return minHour;
	}

	public void setMinHour(int minHour) {
		this.minHour = minHour;
	}

	public int getMaxHour() {
		return maxHour;
	}

	public void setMaxHour(int maxHour) {
		this.maxHour = maxHour;
	}

}
