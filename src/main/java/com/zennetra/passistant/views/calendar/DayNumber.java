/*
 * Day-number cell layout that draws a vertical separator on its right edge over the lower 70% of
 * its height; for a 100px-tall cell the line runs from y=100 up to y=30.
 */
package com.zennetra.passistant.views.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zennetra.passistant.R;

public class DayNumber extends RelativeLayout {

    private Paint linePaint = new Paint();

    public DayNumber(Context context) {
        super(context);
        // Layouts skip onDraw unless this flag is cleared, so every constructor clears it.
        setWillNotDraw(false);
    }

    public DayNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public DayNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        linePaint.setColor(getResources().getColor(R.color.calendar_grid_line_inner_vertical_color));
        canvas.drawLine(width, height, width, 0.3f * height, linePaint);
    }
}
