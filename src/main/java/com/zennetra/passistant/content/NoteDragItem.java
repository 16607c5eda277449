package com.zennetra.passistant.content;

/**
 * Drag-local state of a dragged note card; drop targets accept it because it is a Note.
 */
public final class NoteDragItem extends Note {

    public NoteDragItem(Note note) {
        // Takes its fields from the given note through Note's constructor.
        super(note);
    }
}
