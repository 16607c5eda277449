/*
 * Holds the fields of one stored item or calendar event as protected fields behind read-only
 * getters; there are no setters here, so values come from subclasses or code in the same package.
 * CalendarQueries reads an event into an EditableContent through its setters, then writes it back
 * to the calendar from these getters, so what the getters return is what gets saved. Extending
 * EntityBase makes the record serializable as one saveable type.
 */
package com.zennetra.passistant.content;

import com.zennetra.passistant.util.ReminderSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Calendar event record; start and end are in ms.
 */
public class ContentRecord extends EntityBase {
    protected String name;
    /**
     * Event id; 0 (the default) or less makes CalendarQueries.saveEvent insert a new event rather
     * than update one.
     */
    protected long id;
    protected long calendarId;
    protected String calendarName;
    protected int position;
    protected boolean hasPosition;
    protected String content;
    protected String checklist;
    protected int type;
    protected String category;
    protected String rrule;
    protected String location;
    protected String serverId;
    protected String thumbnail;
    protected String image;
    protected ReminderSettings settings;
    protected int color;
    /**
     * Tells whether color was set; CalendarQueries writes EVENT_COLOR only when this is true, so a
     * record with color 0 and this false leaves the calendar's colour unchanged on update.
     */
    protected boolean hasColor;
    protected String reminders;
    /**
     * CalendarQueries reads and writes title, description, eventLocation and recurrenceRule; name,
     * content, location and rrule are separate fields this class does not keep in step with them.
     */
    protected String title;
    protected String eventLocation;
    protected String description;
    /**
     * Empty or null means a single event: CalendarQueries then stores DTEND, and otherwise a
     * DURATION of end minus start in seconds.
     */
    protected String recurrenceRule;
    protected String imagePath;
    protected String audioPath;
    /**
     * Set true by CalendarQueries when the calendar reports no organizer or the organizer equals
     * the owner account; together with accessLevel and modifiableByGuests it decides isEditable.
     */
    protected boolean organizer;
    protected boolean visible;
    /**
     * Start in ms of the occurrence being edited; on read it equals start, and saveEvent uses it
     * to replace or split a repeating series at that occurrence.
     */
    protected long instanceStart;
    /**
     * For an all-day event CalendarQueries moves start and end to UTC midnights, with end at least
     * one day after start; for example, a start and end on the same day are stored as one full
     * day.
     */
    protected long start;
    protected long deletedAt;
    protected long end;
    protected String subtitle;
    protected String timeZone;
    protected String tag;
    protected boolean allDay;
    protected boolean shared;
    protected int sortOrder;
    protected boolean pinned;
    protected int colorIndex;
    protected int iconIndex;
    protected String icon;
    protected long startedAt;
    protected String extra;
    protected String footer;
    protected boolean modifiableByGuests;
    protected boolean favorite;
    protected boolean flagged;
    protected boolean synced;
    /**
     * Calendar access level from CalendarContract; it must be at least CAL_ACCESS_CONTRIBUTOR for
     * isEditable to return true.
     */
    protected int accessLevel;
    protected int scale;
    protected boolean dirty;
    protected int mode;
    /**
     * Raw-typed list of Reminder objects (minutes, method); it starts empty, so a new record
     * writes HAS_ALARM as 0.
     */
    protected ArrayList reminderList = new ArrayList();
    protected ArrayList extraReminders = new ArrayList();
    /**
     * Maps attendee id to name and e-mail; LinkedHashMap keeps the order the entries were put in,
     * which is the query order in CalendarQueries.
     */
    protected LinkedHashMap<Long, ContactEntry> attendees = new LinkedHashMap<Long, ContactEntry>();

    /**
     * Leaves every field at its Java default (ids 0, flags false, strings null); only the three
     * collections start non-null.
     */
    public ContentRecord() {
    }

    /**
     * Returns a copy of the given event taken now, so later edits to the event leave it unchanged.
     */
    public final ContentRecord fromContent(ContentRecord source) {
        // Built from source alone; the receiver's own fields play no part, so any instance can
        // serve.
        return new EditableContent(source);
    }

    public final String getName() {
        return name;
    }

    public final long getId() {
        return id;
    }

    public final long getCalendarId() {
        return calendarId;
    }

    public final String getCalendarName() {
        return calendarName;
    }

    public final int getPosition() {
        return position;
    }

    public final boolean hasPosition() {
        return hasPosition;
    }

    public final String getContent() {
        return content;
    }

    public final String getChecklist() {
        return checklist;
    }

    public final int getType() {
        return type;
    }

    public final String getCategory() {
        return category;
    }

    public final String getRrule() {
        return rrule;
    }

    public final String getLocation() {
        return location;
    }

    public final String getServerId() {
        return serverId;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getImage() {
        return image;
    }

    public final ReminderSettings getSettings() {
        return settings;
    }

    public final int getColor() {
        return color;
    }

    public final boolean hasColor() {
        return hasColor;
    }

    public final String getReminders() {
        return reminders;
    }

    public final String getTitle() {
        return title;
    }

    public final String getEventLocation() {
        return eventLocation;
    }

    public final String getDescription() {
        return description;
    }

    public final String getRecurrenceRule() {
        return recurrenceRule;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final String getAudioPath() {
        return audioPath;
    }

    /**
     * Not final, unlike most getters, so a subclass may override isOrganizer, isVisible and
     * isPinned.
     */
    public boolean isOrganizer() {
        return organizer;
    }

    public boolean isVisible() {
        return visible;
    }

    public final long getInstanceStart() {
        return instanceStart;
    }

    public final long getStart() {
        return start;
    }

    public final long getDeletedAt() {
        return deletedAt;
    }

    public final long getEnd() {
        return end;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    public final String getTag() {
        return tag;
    }

    public final boolean isAllDay() {
        return allDay;
    }

    public final boolean isShared() {
        return shared;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public boolean isPinned() {
        return pinned;
    }

    public final int getColorIndex() {
        return colorIndex;
    }

    public final int getIconIndex() {
        return iconIndex;
    }

    public final String getIcon() {
        return icon;
    }

    public final long getStartedAt() {
        return startedAt;
    }

    public final String getExtra() {
        return extra;
    }

    public final String getFooter() {
        return footer;
    }

    public final boolean isModifiableByGuests() {
        return modifiableByGuests;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final boolean isSynced() {
        return synced;
    }

    public final int getAccessLevel() {
        return accessLevel;
    }

    public final int getScale() {
        return scale;
    }

    public final boolean isDirty() {
        return dirty;
    }

    public final int getMode() {
        return mode;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes alter this record.
     */
    public final ArrayList getReminderList() {
        return reminderList;
    }

    public final ArrayList getExtraReminders() {
        return extraReminders;
    }

    /**
     * Returns the map itself; CalendarQueries.queryEvent fills the attendees by putting entries
     * straight into it.
     */
    public final LinkedHashMap<Long, ContactEntry> getAttendees() {
        return attendees;
    }
}
