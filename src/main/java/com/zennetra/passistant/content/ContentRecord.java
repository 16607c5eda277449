package com.zennetra.passistant.content;

import com.zennetra.passistant.util.ReminderSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Calendar event record. Callers keep the event's values in these fields: updatedAt is the start
 * and archivedAt the end (ms), syncAccount the title, metadata the description, status the
 * location, rank the colour and syncTime the calendar id.
 */
public class ContentRecord extends EntityBase {
    protected String name;
    protected long id;
    protected long syncTime;
    protected String title;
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
    protected int rank;
    protected boolean hasRank;
    protected String reminders;
    protected String syncAccount;
    protected String status;
    protected String metadata;
    protected String note;
    protected String imagePath;
    protected String audioPath;
    protected boolean enabled;
    protected boolean visible;
    protected long timestamp;
    protected long updatedAt;
    protected long deletedAt;
    protected long archivedAt;
    protected String subtitle;
    protected String summary;
    protected String tag;
    protected boolean locked;
    protected boolean shared;
    protected int sortOrder;
    protected boolean pinned;
    protected int colorIndex;
    protected int iconIndex;
    protected String icon;
    protected long startedAt;
    protected String extra;
    protected String footer;
    protected boolean hidden;
    protected boolean favorite;
    protected boolean flagged;
    protected boolean synced;
    protected int limit;
    protected int scale;
    protected boolean dirty;
    protected int mode;
    protected ArrayList reminderList = new ArrayList();
    protected ArrayList extraReminders = new ArrayList();
    protected LinkedHashMap<Long, ContactEntry> metadataMap = new LinkedHashMap<Long, ContactEntry>();

    public ContentRecord() {
    }

    /**
     * Returns a copy of the given event taken now, so later edits to the event leave it unchanged.
     */
    public final ContentRecord fromContent(ContentRecord source) {
        return new EditableContent(source);
    }

    /**
     * Start of the event (ms), from which a drag measures its length to TimeUtils.getRecordDuration,
     * its end.
     */
    public final long getDuration() {
        return updatedAt;
    }

    public final String getName() {
        return name;
    }

    public final long getId() {
        return id;
    }

    public final long getSyncTime() {
        return syncTime;
    }

    public final String getTitle() {
        return title;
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

    public final int getRank() {
        return rank;
    }

    public final boolean hasRank() {
        return hasRank;
    }

    public final String getReminders() {
        return reminders;
    }

    public final String getSyncAccount() {
        return syncAccount;
    }

    public final String getStatus() {
        return status;
    }

    public final String getMetadata() {
        return metadata;
    }

    public final String getNote() {
        return note;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final String getAudioPath() {
        return audioPath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final long getUpdatedAt() {
        return updatedAt;
    }

    public final long getDeletedAt() {
        return deletedAt;
    }

    public final long getArchivedAt() {
        return archivedAt;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getTag() {
        return tag;
    }

    public final boolean isLocked() {
        return locked;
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

    public final boolean isHidden() {
        return hidden;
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

    public final int getLimit() {
        return limit;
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

    public final ArrayList getReminderList() {
        return reminderList;
    }

    public final ArrayList getExtraReminders() {
        return extraReminders;
    }

    public final LinkedHashMap<Long, ContactEntry> getMetadataMap() {
        return metadataMap;
    }
}
