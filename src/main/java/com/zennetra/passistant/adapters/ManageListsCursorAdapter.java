/*
 * Binds category rows from a cursor into list_item rows for ManageListsActivity. newView inflates
 * a row, stores a ListItemHolder as its tag and attaches the shared GridTouchListener for touches
 * and long clicks. bindView then fills the holder from column 0 (id) and column 2 (name). It also
 * wires per-row listeners for inline rename, delete and long click. bindView reads the tag, so it
 * relies on the view having come from newView.
 */
package com.zennetra.passistant.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetra.passistant.ManageListsActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.animation.GridTouchListener;
import com.zennetra.passistant.animation.InlineEditListener;
import com.zennetra.passistant.content.ItemType;

public final class ManageListsCursorAdapter extends ReorderableCursorAdapter {
    ManageListsActivity activity;
    private LayoutInflater inflater;

    final GridTouchListener itemListener;

    public ManageListsCursorAdapter(ManageListsActivity activity,
                                    Cursor c, GridTouchListener itemListener) {
        super(activity, c);

        this.activity = activity;
        this.itemListener = itemListener;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final Context getHostContext() {
        return activity;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // inflate the list item layout
        View view = inflater.inflate(R.layout.list_item, parent, false);

        // view holder for the items in the list
        ListItemHolder holder = new ListItemHolder(this);
        holder.nameView = (TextView) view.findViewById(R.id.list_name);
        holder.removeButton = view.findViewById(R.id.list_remove);

        view.setTag(holder);

        // The same GridTouchListener instance serves every row, so it must tell rows apart by the
        // view it is given.
        view.setOnTouchListener(itemListener);
        view.setOnLongClickListener(itemListener);
        return view;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ListItemHolder holder = (ListItemHolder) view.getTag();
        // Column 0 has to hold a numeric id, since it is parsed with Integer.parseInt for the
        // inline edit listener below.
        holder.taskId = cursor.getString(0);
        holder.itemType = ItemType.CATEGORY;
        holder.nameView.setText(cursor.getString(2));
        // New listeners are created on every bind, so a recycled view acts on its current row
        // rather than the one it showed before.
        holder.nameView.setOnClickListener(new InlineEditListener(activity,
                activity, Integer.parseInt(holder.taskId)));
        holder.removeButton.setOnClickListener(new ListItemClickListener(this, holder));

        // The name and remove button handle their own clicks and so receive the long press
        // themselves; this listener reports it for the whole row instead.
        ListItemLongClickListener listener = new ListItemLongClickListener(
                this, view);
        holder.nameView.setOnLongClickListener(listener);
        holder.removeButton.setOnLongClickListener(listener);
    }
}
