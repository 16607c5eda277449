/*
 * Keeps the text and check box of one checklist row, stored as the row's tag so NoteAdapter can
 * rebind it.
 */
package com.zennetra.passistant.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ChecklistItemHolder {

    final NoteAdapter owner;
    public TextView checklistText;
    public CheckBox checkBox;

    public ChecklistItemHolder(NoteAdapter owner) {
        this.owner = owner;
    }
}
