/*
 * Makes a note editable. It adds a setter for every Note field, and it can start from a stored
 * note through Note's copy constructor, so the draft changes without touching that note.
 */
package com.zennetra.passistant.content;

public final class NoteDraft extends Note {

    public NoteDraft() {
    }

    public NoteDraft(Note note) {
        super(note);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Accepts null; equals then matches only another note whose categoryId is also null.
     */
    public final void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setChecklist(String checklist) {
        this.checklist = checklist;
    }

    /**
     * Note.equals only checks whether secured is zero or nonzero, so changing between two
     * nonzero values leaves equality unchanged.
     */
    public final void setSecured(int secured) {
        this.secured = secured;
    }
}
