/*
 * Adapter through which DragSortListView shows another ListAdapter, with each row's view placed
 * inside a DragSortItemView container. Data, id and view-type queries go straight to the inner
 * adapter. getView reuses a recycled container, asks the inner adapter to rebind the container's
 * single child, and then passes the row to listView.adjustItem. A WrapperDataSetObserver
 * registered at construction relays the inner adapter's change events to this wrapper.
 */
package com.zennetra.passistant.views.dslv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListAdapter;

final class WrapperListAdapter extends BaseAdapter {

    final DragSortListView listView;
    ListAdapter adapter;

    public WrapperListAdapter(final DragSortListView listView, ListAdapter adapter) {

        this.listView = listView;
        this.adapter = adapter;

        adapter.registerDataSetObserver(new WrapperDataSetObserver(this, listView));
    }


    @Override
    public final long getItemId(int position) {

        return adapter.getItemId(position);
    }

    @Override
    public final Object getItem(int pos) {

        return adapter.getItem(pos);
    }

    @Override
    public final int getCount() {

        return adapter.getCount();
    }

    @Override
    public final boolean areAllItemsEnabled() {

        return adapter.areAllItemsEnabled();
    }

    @Override
    public final boolean isEnabled(int pos) {

        return adapter.isEnabled(pos);
    }

    @Override
    public final int getItemViewType(int pos) {

        return adapter.getItemViewType(pos);
    }

    @Override
    public final int getViewTypeCount() {

        return adapter.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {

        return adapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {

        return adapter.isEmpty();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View v;
        DragSortItemView item;

        // A recycled view is cast to the wrapper type built below; its child at index 0 is the
        // inner row, handed back to the inner adapter as its convertView.
        if (convertView != null) {
            item = (DragSortItemView) convertView;
            View oldChild = item.getChildAt(0);
            View newChild = adapter.getView(position, oldChild, listView);

            // The child is swapped only when the inner adapter returns a different view; rebinding
            // in place leaves the wrapper as it is.
            if (newChild != oldChild) {

                if (oldChild != null) {
                    item.removeViewAt(0);
                }
                item.addView(newChild);
            }
        } else {
            v = adapter.getView(position, null, listView);

            // create a new wrapper
            if (v instanceof Checkable) {

                item = new DragSortItemViewCheckable(listView.getContext());
            } else {

                item = new DragSortItemView(listView.getContext());
            }

            // Wrappers fill the list's width and take their child's height.
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.addView(v);
        }

        // adjustItem gets the list position, which counts header views; for example, adapter
        // position 2 with one header becomes 3.
        listView.adjustItem(position + listView.getHeaderViewsCount(), item);

        return item;
    }
}
