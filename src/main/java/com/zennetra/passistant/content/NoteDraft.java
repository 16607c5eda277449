package com.zennetra.passistant.content;

/**
 * Editable copy of a Note; the setters write the protected fields, and equals is inherited.
 */
public final class NoteDraft extends Note {

    public NoteDraft() {
    }

    /**
     * Starts with every field copied from the given note.
     */
    public NoteDraft(Note note) {
        super(note);
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final void setText(String s) {
        text = s;
    }

    public final void setImage(String s) {
        image = s;
    }

    public final void setThumbnail(String s) {
        thumbnail = s;
    }

    public final void setCategoryId(Integer integer) {
        categoryId = integer;
    }

    public final void setPosition(int i) {
        position = i;
    }

    public final void setId(int i) {
        id = i;
    }

    public final void setColor(int i) {
        color = i;
    }

    public final void setContent(String s) {
        content = s;
    }

    public final void setChecklist(String s) {
        checklist = s;
    }

    /**
     * Note.equals only checks whether secured is zero or nonzero, so changing between two
     * nonzero values leaves equality unchanged.
     */
    public final void setSecured(int i) {
        secured = i;
    }
}
