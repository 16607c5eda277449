/*
 * Holds a note's title, text, content, checklist, image and thumbnail paths, category, color,
 * position, id and secured value. This class has only getters, so changes go through a subclass.
 * The copy constructor copies each of these fields, and equals compares them as values.
 */
package com.zennetra.passistant.content;

import com.zennetra.passistant.util.AppUtils;

public class Note extends EntityBase {
    public static final String[] PROJECTION = {
            "_id", "note_position", "note_title", "note_content", "note_checklist", "note_color", "note_image", "note_thumbnail", "note_audio", "note_category", "on_server_id", "sync_account", "status", "metadata", "lastUpdated",
            "note_secured"
    };
    protected int color;
    protected int position;
    protected String title;
    protected int id;
    protected String content;
    protected Integer categoryId;
    protected String text;
    protected String checklist;
    protected String image;
    protected String thumbnail;
    protected int secured;

    /**
     * -1 for color and position marks an unset value.
     */
    public Note() {
        color = -1;
        position = -1;
    }

    /**
     * The -1 defaults are assigned first and then overwritten from the source, so the copy matches
     * it on every field. Strings and categoryId are shared by reference; String and Integer are
     * immutable, so sharing them ties nothing between the two notes.
     */
    public Note(Note note) {
        color = -1;
        position = -1;
        title = note.title;
        id = note.id;
        content = note.content;
        categoryId = note.categoryId;
        text = note.text;
        checklist = note.checklist;
        color = note.color;
        image = note.image;
        thumbnail = note.thumbnail;
        position = note.position;
        secured = note.secured;
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }

    public final String getImage() {
        return image;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final Integer getCategoryId() {
        return categoryId;
    }

    public final int getColor() {
        return color;
    }

    public final String getContent() {
        return content;
    }

    public final int getId() {
        return id;
    }

    public final int getPosition() {
        return position;
    }

    public final String getChecklist() {
        return checklist;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag;
        // instanceof lets a subclass such as NoteDraft equal a plain Note that holds the same
        // values.
        if (obj instanceof Note) {
            Note note = (Note) obj;
            // Nullable strings count as equal when both are null or equal. The checklist uses
            // AppUtils.textsMatch. For secured only zero versus nonzero matters, so 1 and 2
            // compare equal. Note has no matching hashCode override.
            flag = (title == null && note.title == null || title != null && title.equals(note.title)) && (content == null && note.content == null || content != null && content.equals(note.content)) && (categoryId == null && note.categoryId == null || categoryId != null && categoryId.equals(note.categoryId)) && (text == null && note.text == null || text != null && text.equals(note.text)) && AppUtils.textsMatch(checklist, note.checklist) && color == note.color && (image == null && note.image == null || image != null && image.equals(note.image)) && (thumbnail == null && note.thumbnail == null || thumbnail != null && thumbnail.equals(note.thumbnail)) && position == note.position && id == note.id && (secured == 0 && note.secured == 0 || secured != 0 && note.secured != 0);
        } else {
            // Reached for null as well as for any non-Note object.
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the stored int unchanged, while equals only tests it as zero or nonzero.
     */
    public final int getSecured() {
        return secured;
    }
}
