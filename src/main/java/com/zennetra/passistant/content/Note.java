package com.zennetra.passistant.content;

import com.zennetra.passistant.util.AppUtils;

/**
 * Note record. PROJECTION lists the column names for a query; its order does not match the field
 * order here.
 */
public class Note extends EntityBase {
    public static final String[] PROJECTION = {
            "_id", "note_position", "note_title", "note_content", "note_checklist", "note_color", "note_image", "note_thumbnail", "note_audio", "note_category", "on_server_id", "sync_account", "status", "metadata", "lastUpdated",
            "note_secured"
    };
    protected int position;
    protected int sortIndex;
    protected String title;
    protected int type;
    protected String content;
    protected Integer color;
    protected String checklist;
    protected String category;
    protected String image;
    protected String thumbnail;
    protected int syncState;

    /**
     * -1 for position and sortIndex marks an unset value.
     */
    public Note() {
        position = -1;
        sortIndex = -1;
    }

    /**
     * The initial -1 values are overwritten by the copied values.
     */
    public Note(Note note) {
        position = -1;
        sortIndex = -1;
        title = note.title;
        type = note.type;
        content = note.content;
        color = note.color;
        checklist = note.checklist;
        category = note.category;
        position = note.position;
        image = note.image;
        thumbnail = note.thumbnail;
        sortIndex = note.sortIndex;
        syncState = note.syncState;
    }

    public final String getTitle() {
        return title;
    }

    public final String getChecklist() {
        return checklist;
    }

    public final String getImage() {
        return image;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final Integer getColor() {
        return color;
    }

    public final int getPosition() {
        return position;
    }

    public final String getContent() {
        return content;
    }

    public final int getType() {
        return type;
    }

    public final int getSortIndex() {
        return sortIndex;
    }

    public final String getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag;
        if (obj instanceof Note) {
            Note note = (Note) obj;
            // Nullable strings count as equal when both are null or equal. Category uses
            // AppUtils.categoriesMatch. For syncState only zero versus nonzero matters, so 1 and 2
            // compare equal. Note has no matching hashCode override.
            flag = (title == null && note.title == null || title != null && title.equals(note.title)) && (content == null && note.content == null || content != null && content.equals(note.content)) && (color == null && note.color == null || color != null && color.equals(note.color)) && (checklist == null && note.checklist == null || checklist != null && checklist.equals(note.checklist)) && AppUtils.categoriesMatch(category, note.category) && position == note.position && (image == null && note.image == null || image != null && image.equals(note.image)) && (thumbnail == null && note.thumbnail == null || thumbnail != null && thumbnail.equals(note.thumbnail)) && sortIndex == note.sortIndex && type == note.type && (syncState == 0 && note.syncState == 0 || syncState != 0 && note.syncState != 0);
        } else {
            flag = false;
        }
        return flag;
    }

    public final int getSyncStateValue() {
        return syncState;
    }
}
