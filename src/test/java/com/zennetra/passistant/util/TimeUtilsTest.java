package com.zennetra.passistant.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editors store a deadline by parsing the text the date and time pickers produce. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    @Test
    public void pickerTextParsesBackInBothClockFormats() {
        Context context = RuntimeEnvironment.getApplication();
        long expected = new GregorianCalendar(2015, 2, 9, 17, 45).getTimeInMillis();
        for (String clock : new String[] { "24", "12" }) {
            AppUtils.setPreference(context, "timeformat", clock);
            String text = TimeUtils.formatDate(2015, 2, 9, context) + " " + TimeUtils.formatTime(17, 45, context);
            assertEquals(text, expected, TimeUtils.parseDateTime(text, context));
            assertEquals(text, expected, TimeUtils.parseDateTime(TimeUtils.formatDateTime(expected, context), context));
        }
        assertEquals(new GregorianCalendar(2015, 2, 9).getTimeInMillis(),
                TimeUtils.parseDateTime(TimeUtils.formatDate(2015, 2, 9, context), context));
    }
}
