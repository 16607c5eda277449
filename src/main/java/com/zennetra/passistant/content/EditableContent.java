/*
 * Gives a ContentRecord a mutable form. The copy constructor pulls each value through the source's
 * getters, gives both reminder lists fresh Reminder objects and gives the attendees a map of their
 * own; the setters then change the copy field by field. reset returns most fields to defaults so
 * the object can be filled again. dedupeReminders sorts reminderList by Reminder.compareTo and
 * drops neighbours that Reminder.equals matches. Some fields move together: setPosition and
 * setColor also set their has-flags, and setReminderList sets shared from whether the new list has
 * entries.
 */
package com.zennetra.passistant.content;

import com.zennetra.passistant.util.ReminderSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public final class EditableContent extends ContentRecord {
    /**
     * Starts at -2 and is assigned by neither constructor nor reset, so it keeps its value across
     * a reset and is not carried over from a source record.
     */
    public int sourceTaskId = -2;

    public EditableContent() {
    }

    /**
     * Every field other than the reminder lists and attendees takes the getter's result as is.
     * This constructor makes no copy of those values, so whether objects such as settings end up
     * shared depends on the getter.
     */
    public EditableContent(ContentRecord source) {
        name = source.getName();
        id = source.getId();
        calendarId = source.getCalendarId();
        calendarName = source.getCalendarName();
        position = source.getPosition();
        hasPosition = source.hasPosition();
        content = source.getContent();
        checklist = source.getChecklist();
        type = source.getType();
        category = source.getCategory();
        rrule = source.getRrule();
        location = source.getLocation();
        serverId = source.getServerId();
        thumbnail = source.getThumbnail();
        image = source.getImage();
        settings = source.getSettings();
        color = source.getColor();
        hasColor = source.hasColor();
        reminders = source.getReminders();
        title = source.getTitle();
        eventLocation = source.getEventLocation();
        description = source.getDescription();
        recurrenceRule = source.getRecurrenceRule();
        imagePath = source.getImagePath();
        audioPath = source.getAudioPath();
        organizer = source.isOrganizer();
        visible = source.isVisible();
        instanceStart = source.getInstanceStart();
        start = source.getStart();
        deletedAt = source.getDeletedAt();
        end = source.getEnd();
        subtitle = source.getSubtitle();
        timeZone = source.getTimeZone();
        tag = source.getTag();
        allDay = source.isAllDay();
        shared = source.isShared();
        sortOrder = source.getSortOrder();
        pinned = source.isPinned();
        colorIndex = source.getColorIndex();
        iconIndex = source.getIconIndex();
        icon = source.getIcon();
        startedAt = source.getStartedAt();
        extra = source.getExtra();
        footer = source.getFooter();
        modifiableByGuests = source.isModifiableByGuests();
        favorite = source.isFavorite();
        flagged = source.isFlagged();
        synced = source.isSynced();
        accessLevel = source.getAccessLevel();
        scale = source.getScale();
        dirty = source.isDirty();
        mode = source.getMode();
        // Each entry is cast to Reminder, so a source list holding anything else throws
        // ClassCastException. Building new Reminder objects keeps a later change to a label on
        // this record from reaching the source's entries.
        for (Object entry : source.getReminderList()) {
            reminderList.add(new Reminder((Reminder) entry));
        }
        for (Object entry : source.getExtraReminders()) {
            extraReminders.add(new Reminder((Reminder) entry));
        }
        // The map is copied, so the attendees here and in the source record are kept apart.
        attendees = new LinkedHashMap(source.getAttendees());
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
        // A new list replaces the old one rather than clearing it, so a list handed in earlier
        // through setReminderList keeps its entries. Because shared was set to false above, the
        // record still follows setReminderList's rule that shared is true only for a non-empty
        // list.
        reminderList = new ArrayList();
        // The map is emptied in place, not replaced; after the copy constructor it belongs to this
        // record alone, so the source keeps its attendees.
        attendees.clear();
    }

    // Sorts the reminders and drops entries equal to their sorted neighbour.
    public final boolean dedupeReminders() {
        // flag never changes, so the method returns true on every path, including lists of zero or
        // one entry, which are left unsorted.
        boolean flag = true;
        // A null reminderList, which setReminderList accepts, makes this size call throw
        // NullPointerException.
        if (reminderList.size() > 1) {
            // compareTo puts larger minutes first and, for equal minutes, lower method codes
            // first. Entries that equals matches (same minutes, and methods equal or 0 against 1)
            // therefore end up next to each other.
            Collections.sort(reminderList);
            Reminder later = (Reminder) reminderList.get(reminderList.size() - 1);
            int i;
            // The loop walks from the end toward the front, compares each entry with the one after
            // it and removes the later of an equal pair. Removing at i + 1 leaves every index
            // below i in place. Example with minutes/method: [30/1, 15/0, 15/1] compares 15/0 with
            // 15/1, finds them equal and removes 15/1, then keeps 30/1, giving [30/1, 15/0].
            for (i = reminderList.size() - 2; i >= 0; i--) {
                Reminder current = (Reminder) reminderList.get(i);
                if (later.equals(current))
                    reminderList.remove(i + 1);
                later = current;
            }

        }
        return flag;
    }

    /**
     * Also sets hasPosition, which in this class only reset clears, so position counts as set even
     * when given -1.
     */
    public final void setPosition(int position) {
        this.position = position;
        hasPosition = true;
    }

    /**
     * Sets hasColor as well; clearColor unsets only the flag and leaves the old color value in place.
     */
    public final void setColor(int color) {
        this.color = color;
        hasColor = true;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public final void setCalendarName(String calendarName) {
        this.calendarName = calendarName;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setChecklist(String checklist) {
        this.checklist = checklist;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public final void setSettings(ReminderSettings settings) {
        this.settings = settings;
    }

    public final void clearColor() {
        hasColor = false;
    }

    public final void setReminders(String reminders) {
        this.reminders = reminders;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setRecurrenceRule(String recurrenceRule) {
        this.recurrenceRule = recurrenceRule;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    @Override
    public final boolean isOrganizer() {
        return organizer;
    }

    public final void setOrganizer(boolean organizer) {
        this.organizer = organizer;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    public final void setInstanceStart(long instanceStart) {
        this.instanceStart = instanceStart;
    }

    public final void setStart(long start) {
        this.start = start;
    }

    public final void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public final void setEnd(long end) {
        this.end = end;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public final void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public final void setShared(boolean shared) {
        this.shared = shared;
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Reads the field directly. reset turns pinned, organizer and visible to true, while every
     * other boolean flag it touches goes to false.
     */
    @Override
    public final boolean isPinned() {
        return pinned;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public final void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public final void setModifiableByGuests(boolean modifiableByGuests) {
        this.modifiableByGuests = modifiableByGuests;
    }

    public final void setSynced(boolean synced) {
        this.synced = synced;
    }

    public final void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public final void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * Apart from the copy constructor, only this method sets dirty to true and only reset sets it
     * back to false.
     */
    public final void markDirty() {
        dirty = true;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Stores the caller's list itself, so the caller's later changes show up here, and removals
     * made by dedupeReminders show up in the caller's list.
     */
    public final void setReminderList(ArrayList reminderList) {
        this.reminderList = reminderList;
        boolean flag;
        // shared follows the list. It is true for one or more entries and false for an empty or
        // null list; for example, an empty ArrayList turns a true shared to false.
        if (reminderList != null && reminderList.size() > 0)
            flag = true;
        else
            flag = false;
        shared = flag;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
