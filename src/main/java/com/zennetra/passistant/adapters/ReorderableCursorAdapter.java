package com.zennetra.passistant.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cursor adapter whose item positions can be reordered.
 */
public abstract class ReorderableCursorAdapter extends CursorAdapter {

    /**
     * Maps positions to new positions.
     */
    public HashMap positionMap = new HashMap();
    /**
     * Position of the Header View.
     */
    public int headerPosition = -1;
    /**
     * ID of the Header View.
     */
    public long headerId = -1;

    /**
     * Starts without auto-requery; the cursor is supplied later through swapCursor or
     * changeCursor.
     */
    public ReorderableCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // Mapped positions index rows of the old cursor, so they are dropped before the new data
        // arrives.
        positionMap.clear();
        return super.swapCursor(newCursor);
    }

    @Override
    public void changeCursor(Cursor newCursor) {
        positionMap.clear();
        super.changeCursor(newCursor);
    }

    public abstract Context getHostContext();

    /**
     * Resets the positionMap.
     */
    public final void resetPositions() {
        // The header slot is removed as well, which lowers getCount by one.
        headerPosition = -1;
        positionMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Maps the positions and returns the requested position.
     *
     * @param position Position to get the item from.
     * @return Returns the requested position.
     */
    @Override
    public Object getItem(int position) {
        return super.getItem(mapPosition(position));
    }

    /**
     * Maps the position of the item with the passed in position,
     * to find the record id of the actual position of the item in the dataset.
     *
     * @param position Position of the item in the ListView
     * @return Returns the ID of the record that should be located in this position.
     */
    @Override
    public long getItemId(int position) {
        if (position == headerPosition) {
            // The header position bypasses the cursor entirely.
            return headerId;
        }
        if (getCursor().moveToPosition(mapPosition(position))) {
            return (getCursor().getLong(getCursor().getColumnIndexOrThrow("_id")));
        }
        // -2 stands apart from the -1 default header id when the mapped row does not exist.
        return -2;
    }

    /**
     * Returns requested dropdownview
     *
     * @param position    Position of the view to get information from.
     * @param convertView Possible view to reuse
     * @param parent      Layout where view will eventually add itself.
     * @return Returns the view.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(mapPosition(position), convertView, parent);
    }

    /**
     * Returns a view for the item requested.
     *
     * @param position    Position of the view to get information from.
     * @param convertView Possible view to reuse
     * @param parent      Layout where view will eventually add itself.
     * @return Returns the view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A mapped position one past the last cursor row is the extra slot added for the header;
        // it gets an invisible placeholder view instead of a cursor row.
        if (mapPosition(position) == super.getCount()) {
            view = newView(getHostContext(), getCursor(), parent);
            view.setVisibility(View.INVISIBLE);
        } else {
            view = super.getView(mapPosition(position), convertView, parent);
        }
        return view;
    }

    /**
     * Moves an item from the old position to the new position.
     *
     * @param oldPosition Starting position of the item.
     * @param newPosition Destination that we are moving the item to.
     */
    public final void moveItem(int oldPosition, int newPosition) {
        // Dropping onto the header's slot moves the header to the slot the item left.
        if (newPosition == headerPosition) {
            headerPosition = oldPosition;
        }

        if (oldPosition != newPosition) {
            // The moved item's source row is captured before the loop overwrites its mapping.
            int indexStart = mapPosition(oldPosition);
            if (oldPosition > newPosition) {
                // Each slot between the two positions takes its neighbour's row, so the rows in
                // between shift by one; the moved row then lands at newPosition.
                while (oldPosition > newPosition) {
                    // Math.max keeps the shifted index from going below 0.
                    positionMap.put(oldPosition, Math.max(mapPosition(oldPosition - 1), 0));
                    oldPosition--;
                }
            } else {
                while (oldPosition < newPosition) {
                    positionMap.put(oldPosition, mapPosition(oldPosition + 1));
                    oldPosition++;
                }
            }
            positionMap.put(newPosition, indexStart);

            // Keeps the map minimal, so an item moved back to its start leaves no entry behind.
            removeIdentityMappings();

            notifyDataSetChanged();
        }
    }

    /**
     * Removes entries that map a position to itself.
     */
    public final void removeIdentityMappings() {
        List<Integer> identityMappings = new ArrayList<>();
        for (Map.Entry val : (Set<Map.Entry>) positionMap.entrySet()) {
            if (val.getKey().equals(val.getValue())) {
                identityMappings.add((Integer) val.getKey());
            }
        }
        for (Integer key : identityMappings) {
            positionMap.remove(key);
        }
    }

    /**
     * Returns the number of items in the cursor.
     *
     * @return Returns the number of items in the cursor.
     */
    @Override
    public int getCount() {
        int cursorCount = super.getCount();
        // Adds one slot while a header position is set; -1 means there is no header.
        return (cursorCount + (headerPosition == -1 ? 0 : 1));
    }

    /**
     * Checks to see if there is a mapped position for the passed in position in the HashMap.
     *
     * @param position The position to check for the reordered position.
     * @return Returns positionMap integer of new position that this item was moved to.
     * Or if there is no mapping, returns the original position.
     */
    public final int mapPosition(int position) {
        if (positionMap.containsKey(position)) {
            // The map holds boxed Integer keys and values, so an int lookup autoboxes and matches
            // them.
            return (Integer) positionMap.get(position);
        } else {
            return position;
        }
    }
}
