package com.zennetra.passistant.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a fixed list of views.
 */
public final class ViewListAdapter extends BaseAdapter {

    /**
     * Each entry must be a View. A null list makes the adapter report itself empty.
     */
    private List views;

    public ViewListAdapter(List views) {
        this.views = views;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public final int getCount() {
        // Null is treated as zero items, so the other getters are only called with positions
        // inside a non-null list.
        return (views == null ? 0 : views.size());
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's data set.
     * @return The data at the specified position.
     */
    @Override
    public final Object getItem(int position) {
        return (views == null ? null : views.get(position));
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public final long getItemId(int position) {
        // Returns the view's own id, so views without an id all report View.NO_ID.
        return (views == null ? -1 : ((View) views.get(position)).getId());
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView View to recycle if possible.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The list's view is returned as it stands and convertView is ignored, because each
        // position owns exactly one fixed view.
        return (views == null ? null : (View) views.get(position));
    }
}
