/*
 * Forwards the inner adapter's change and invalidation events to the WrapperListAdapter that
 * registered it, so observers of the wrapper hear about updates to the wrapped data.
 */
package com.zennetra.passistant.views.dslv;

import android.database.DataSetObserver;

final class WrapperDataSetObserver extends DataSetObserver {
    final WrapperListAdapter adapter;
    final DragSortListView listView;

    WrapperDataSetObserver(WrapperListAdapter wrapperListAdapter, DragSortListView dragSortListView) {

        adapter = wrapperListAdapter;
        listView = dragSortListView;
    }

    @Override
    public final void onChanged() {

        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {

        adapter.notifyDataSetInvalidated();
    }
}
