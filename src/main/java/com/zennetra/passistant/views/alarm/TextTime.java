package com.zennetra.passistant.views.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zennetra.passistant.util.TimeUtils;

/**
 * Shows a time of day in the 12 or 24 hour format the user chose.
 */
public final class TextTime extends TextView {

    public TextTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text is set once. A later change of the 12 or 24 hour setting does not update it.
     */
    public void setTime(int hour, int minute) {
        setText(TimeUtils.formatTime(hour, minute, getContext()));
    }
}
