package com.zennetra.passistant.util;

import android.content.Context;
import android.widget.Toast;

import com.zennetra.passistant.R;

public final class DateTimeUtil {
    /**
     * Shows how long from now until the alarm rings, e.g. "Alarm set for 7 h 30 min from now."
     */
    public static void showCountdownToast(Context context, long alarmTimeMillis) {
        // Rounded up to the next minute, so an alarm 59 s away counts as 1 min.
        long minutes = (alarmTimeMillis - System.currentTimeMillis() + 59999L) / 60000L;
        // The minute count is split into hours and the rest, so 450 minutes shows as 7 h 30 min.
        Toast.makeText(context, context.getString(R.string.alarm_countdown, minutes / 60, minutes % 60),
                Toast.LENGTH_LONG).show();
    }
}
