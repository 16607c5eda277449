/*
 * Represents one reminder as a number of minutes and a method code, with an optional label.
 * minutes and method are final, but label can change. compareTo, equals and hashCode give the
 * order and identity that EditableContent.dedupeReminders uses.
 */
package com.zennetra.passistant.content;

public final class Reminder extends EntityBase implements Comparable {

    public final int minutes;
    public final int method;
    public String label;

    public Reminder(int minutes, int method) {
        this.minutes = minutes;
        this.method = method;
    }

    public Reminder(int minutes, int method, String label) {
        this.minutes = minutes;
        this.method = method;
        this.label = label;
    }

    public Reminder(Reminder entry) {
        minutes = entry.minutes;
        method = entry.method;
        label = entry.label;
    }

    @Override
    public final int compareTo(Object obj) {
        Reminder reminder = (Reminder) obj;
        int i;
        // Orders by minutes descending, then method ascending. Example: 30 minutes sorts before
        // 15, and 15/0 before 15/1. This order ignores the label and keeps methods 0 and 1 apart,
        // which equals treats as equal.
        if (reminder.minutes != minutes)
            i = reminder.minutes - minutes;
        else if (reminder.method != method)
            i = method - reminder.method;
        else
            i = 0;
        return i;
    }

    @Override
    public final int hashCode() {
        // Example: 15 minutes with method 2 gives 152. Methods 0 and 1, which equals treats as
        // equal, hash alike.
        return minutes * 10 + (method == 1 ? 0 : method);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean flag = true;
        if (this == obj) {
            flag = true;
        } else if ((obj instanceof Reminder)) {
            Reminder reminder = (Reminder) obj;
            // Methods 0 and 1 count as equal here, and the label is never compared.
            if (reminder.minutes != minutes)
                flag = false;
            else if (reminder.method != method && (reminder.method != 0 || method != 1) && (reminder.method != 1 || method != 0))
                flag = false;
        } else {
            // Reached for null and for any object that is not a Reminder.
            flag = false;
        }
        return flag;
    }

    @Override
    public final String toString() {
        return "ReminderEntry min=" + minutes + " meth=" + method;
    }
}
