package com.zennetra.passistant.content;

import com.zennetra.passistant.util.ReminderSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Mutable working copy of a ContentRecord; every setter writes the inherited field directly, so
 * changes stay on this object until the caller persists them.
 */
public final class EditableContent extends ContentRecord {
    /**
     * Starts at -2, which sits below the -1 used elsewhere in this class as the unset marker.
     */
    public int anchorIndex = -2;

    public EditableContent() {
    }

    /**
     * Copies every field of the source record; the string and object fields are shared by
     * reference, while the reminder lists get new Reminder copies.
     */
    public EditableContent(ContentRecord contentrecord) {
        name = contentrecord.getName();
        id = contentrecord.getId();
        calendarId = contentrecord.getCalendarId();
        calendarName = contentrecord.getCalendarName();
        position = contentrecord.getPosition();
        hasPosition = contentrecord.hasPosition();
        content = contentrecord.getContent();
        checklist = contentrecord.getChecklist();
        type = contentrecord.getType();
        category = contentrecord.getCategory();
        rrule = contentrecord.getRrule();
        location = contentrecord.getLocation();
        serverId = contentrecord.getServerId();
        thumbnail = contentrecord.getThumbnail();
        image = contentrecord.getImage();
        settings = contentrecord.getSettings();
        color = contentrecord.getColor();
        hasColor = contentrecord.hasColor();
        reminders = contentrecord.getReminders();
        title = contentrecord.getTitle();
        eventLocation = contentrecord.getEventLocation();
        description = contentrecord.getDescription();
        recurrenceRule = contentrecord.getRecurrenceRule();
        imagePath = contentrecord.getImagePath();
        audioPath = contentrecord.getAudioPath();
        organizer = contentrecord.isOrganizer();
        visible = contentrecord.isVisible();
        instanceStart = contentrecord.getInstanceStart();
        start = contentrecord.getStart();
        deletedAt = contentrecord.getDeletedAt();
        end = contentrecord.getEnd();
        subtitle = contentrecord.getSubtitle();
        timeZone = contentrecord.getTimeZone();
        tag = contentrecord.getTag();
        allDay = contentrecord.isAllDay();
        shared = contentrecord.isShared();
        sortOrder = contentrecord.getSortOrder();
        pinned = contentrecord.isPinned();
        colorIndex = contentrecord.getColorIndex();
        iconIndex = contentrecord.getIconIndex();
        icon = contentrecord.getIcon();
        startedAt = contentrecord.getStartedAt();
        extra = contentrecord.getExtra();
        footer = contentrecord.getFooter();
        modifiableByGuests = contentrecord.isModifiableByGuests();
        favorite = contentrecord.isFavorite();
        flagged = contentrecord.isFlagged();
        synced = contentrecord.isSynced();
        accessLevel = contentrecord.getAccessLevel();
        scale = contentrecord.getScale();
        dirty = contentrecord.isDirty();
        mode = contentrecord.getMode();
        // Each entry is copied, so editing a reminder's label here leaves the source record's
        // reminder unchanged.
        for (Object entry : contentrecord.getReminderList()) {
            reminderList.add(new Reminder((Reminder) entry));
        }
        for (Object entry : contentrecord.getExtraReminders()) {
            extraReminders.add(new Reminder((Reminder) entry));
        }
        // The map is copied, so the attendees here and in the source record are kept apart.
        attendees = new LinkedHashMap(contentrecord.getAttendees());
    }

    /**
     * Puts the record back to defaults: ids and times go to -1, organizer, visible and pinned go to
     * true, scale to 1 and accessLevel to 500. calendarName, content, checklist, type, sortOrder and
     * extraReminders are left unchanged.
     */
    public final void reset() {
        name = null;
        id = -1L;
        calendarId = -1L;
        position = -1;
        hasPosition = false;
        settings = null;
        color = -1;
        hasColor = false;
        serverId = null;
        thumbnail = null;
        image = null;
        reminders = null;
        title = null;
        eventLocation = null;
        description = null;
        recurrenceRule = null;
        imagePath = null;
        audioPath = null;
        organizer = true;
        visible = true;
        instanceStart = -1L;
        start = -1L;
        deletedAt = -1L;
        end = -1L;
        subtitle = null;
        timeZone = null;
        tag = null;
        allDay = false;
        shared = false;
        pinned = true;
        colorIndex = -1;
        iconIndex = -1;
        startedAt = -1L;
        icon = null;
        extra = null;
        footer = null;
        modifiableByGuests = false;
        favorite = false;
        flagged = false;
        mode = 0;
        scale = 1;
        synced = false;
        accessLevel = 500;
        dirty = false;
        category = null;
        rrule = null;
        location = null;
        // A fresh list replaces the old one, so a list passed in earlier through setReminderList
        // is not emptied.
        reminderList = new ArrayList();
        attendees.clear();
    }

    // Sorts the reminders and drops entries equal to their sorted neighbour.
    public final boolean dedupeReminders() {
        // The result is true on every path, including lists of zero or one entries.
        boolean flag = true;
        if (reminderList.size() > 1) {
            // Sorting puts equal reminders next to each other, so comparing each entry with its
            // neighbour is enough. Reminder.compareTo orders by minutes, largest first, then by
            // method.
            Collections.sort(reminderList);
            Reminder reminder = (Reminder) reminderList.get(reminderList.size() - 1);
            int i;
            // The walk runs from the end toward the front, so removing the entry at i + 1 never
            // shifts an index still to be visited. Example: [10/0, 10/1, 5/0] sorts and compares
            // 10/1 with 10/0, which Reminder.equals treats as equal, so one of them is dropped.
            for (i = reminderList.size() - 2; i >= 0; i--) {
                Reminder reminder1 = (Reminder) reminderList.get(i);
                if (reminder.equals(reminder1))
                    reminderList.remove(i + 1);
                reminder = reminder1;
            }

        }
        return flag;
    }

    /**
     * Setting a position also sets hasPosition, so getters can tell an explicit 0 from no value.
     */
    public final void setPosition(int i) {
        position = i;
        hasPosition = true;
    }

    /**
     * Sets hasColor as well; clearColor unsets only the flag and leaves the old color value in place.
     */
    public final void setColor(int i) {
        color = i;
        hasColor = true;
    }

    public final void setId(long l) {
        id = l;
    }

    public final void setCalendarId(long l) {
        calendarId = l;
    }

    public final void setCalendarName(String s) {
        calendarName = s;
    }

    public final void setContent(String s) {
        content = s;
    }

    public final void setChecklist(String s) {
        checklist = s;
    }

    public final void setType(int i) {
        type = i;
    }

    public final void setCategory(String s) {
        category = s;
    }

    public final void setLocation(String s) {
        location = s;
    }

    public final void setRrule(String s) {
        rrule = s;
    }

    public final void setServerId(String s) {
        serverId = s;
    }

    public final void setSettings(ReminderSettings remindersettings) {
        settings = remindersettings;
    }

    public final void clearColor() {
        hasColor = false;
    }

    public final void setReminders(String s) {
        reminders = s;
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final void setEventLocation(String s) {
        eventLocation = s;
    }

    public final void setDescription(String s) {
        description = s;
    }

    public final void setRecurrenceRule(String s) {
        recurrenceRule = s;
    }

    public final void setImagePath(String s) {
        imagePath = s;
    }

    public final void setAudioPath(String s) {
        audioPath = s;
    }

    @Override
    public final boolean isOrganizer() {
        return organizer;
    }

    public final void setOrganizer(boolean flag) {
        organizer = flag;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    public final void setInstanceStart(long l) {
        instanceStart = l;
    }

    public final void setStart(long l) {
        start = l;
    }

    public final void setDeletedAt(long l) {
        deletedAt = l;
    }

    public final void setEnd(long l) {
        end = l;
    }

    public final void setSubtitle(String s) {
        subtitle = s;
    }

    public final void setTimeZone(String s) {
        timeZone = s;
    }

    public final void setAllDay(boolean flag) {
        allDay = flag;
    }

    public final void setShared(boolean flag) {
        shared = flag;
    }

    public final void setSortOrder(int i) {
        sortOrder = i;
    }

    @Override
    public final boolean isPinned() {
        return pinned;
    }

    public final void setPinned(boolean flag) {
        pinned = flag;
    }

    public final void setColorIndex(int i) {
        colorIndex = i;
    }

    public final void setIconIndex(int i) {
        iconIndex = i;
    }

    public final void setIcon(String s) {
        icon = s;
    }

    public final void setStartedAt(long l) {
        startedAt = l;
    }

    public final void setModifiableByGuests(boolean flag) {
        modifiableByGuests = flag;
    }

    public final void setSynced(boolean flag) {
        synced = flag;
    }

    public final void setAccessLevel(int i) {
        accessLevel = i;
    }

    public final void setScale(int i) {
        scale = i;
    }

    public final void markDirty() {
        dirty = true;
    }

    public final void setMode(int i) {
        mode = i;
    }

    /**
     * shared is derived from the list. It becomes true only for a non-null, non-empty list, so any
     * earlier setShared call is overwritten. A null list is stored as given.
     */
    public final void setReminderList(ArrayList arraylist) {
        reminderList = arraylist;
        boolean flag;
        if (arraylist != null && arraylist.size() > 0)
            flag = true;
        else
            flag = false;
        shared = flag;
    }

    public final void setName(String s) {
        name = s;
    }
}
