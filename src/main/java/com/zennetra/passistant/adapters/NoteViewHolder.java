/*
 * Keeps the views of one note card, found once in NoteAdapter.newView and stored as its tag, plus
 * the colour last applied while binding.
 */
package com.zennetra.passistant.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NoteViewHolder extends BaseViewHolder {

    final NoteAdapter owner;
    public int color;
    public TextView titleView;
    public TextView contentView;
    public LinearLayout checklistContainer;
    public ImageView imageView;
    public View titleContainer;
    public View contentContainer;

    public NoteViewHolder(NoteAdapter owner) {
        this.owner = owner;
    }
}
