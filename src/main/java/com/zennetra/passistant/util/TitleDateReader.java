package com.zennetra.passistant.util;

import com.joestelmach.natty.DateGroup;
import com.joestelmach.natty.Parser;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.content.TaskDraft;

import java.util.Date;
import java.util.List;

/**
 * Reads a date out of a spoken or typed title ("Dentist tomorrow at 3pm") before the editor
 * opens: the date becomes the item's time and leaves the title.
 */
public final class TitleDateReader {

    private TitleDateReader() {
    }

    /**
     * An event gets its start from the first date in its title and its end from the second, or
     * an hour later; a date without a time makes it an all-day event.
     */
    public static void readDate(EditableContent event) {
        DateGroup group = findDate(event.getTitle());
        if (group != null) {
            List<Date> dates = group.getDates();
            event.setTitle(strip(event.getTitle(), group));
            event.setStart(dates.get(0).getTime());
            // 3,600,000 ms is one hour.
            event.setEnd(dates.size() > 1 ? dates.get(1).getTime() : dates.get(0).getTime() + 3600000L);
            // True when the text named no time, as in "Dentist tomorrow".
            event.setAllDay(group.isTimeInferred());
        }
    }

    /**
     * A task gets the date in its title as its deadline.
     */
    public static void readDate(TaskDraft task) {
        DateGroup group = findDate(task.getTitle());
        if (group != null) {
            task.setTitle(strip(task.getTitle(), group));
            task.setDeadline(group.getDates().get(0).getTime());
        }
    }

    private static DateGroup findDate(String text) {
        if (text == null) {
            return null;
        }
        List<DateGroup> groups = new Parser().parse(text);
        // Only the first date group is used; a group without dates counts as no date.
        return groups.isEmpty() || groups.get(0).getDates().isEmpty() ? null : groups.get(0);
    }

    private static String strip(String text, DateGroup group) {
        // The matched words are cut out and the spaces collapsed, so "Dentist tomorrow at 3pm"
        // becomes "Dentist". min keeps the cut inside the text.
        String title = (text.substring(0, group.getPosition()) + text.substring(Math.min(text.length(),
                group.getPosition() + group.getText().length()))).replaceAll("\\s+", " ").trim();
        // A title that is only a date keeps it.
        return title.isEmpty() ? text : title;
    }
}
