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

    public final void setChecklist(String s) {
        checklist = s;
    }

    public final void setImage(String s) {
        image = s;
    }

    public final void setThumbnail(String s) {
        thumbnail = s;
    }

    public final void setColor(Integer integer) {
        color = integer;
    }

    public final void setSortIndex(int i) {
        sortIndex = i;
    }

    public final void setType(int i) {
        type = i;
    }

    public final void setPosition(int i) {
        position = i;
    }

    public final void setContent(String s) {
        content = s;
    }

    public final void setCategory(String s) {
        category = s;
    }

    /**
     * Note.equals only checks whether syncState is zero or nonzero, so changing between two
     * nonzero values leaves equality unchanged.
     */
    public final void setSyncState(int i) {
        syncState = i;
    }
}
