package com.zennetra.passistant.animation;

import android.util.SparseArray;
import android.widget.AbsListView;

//Records the tops of the visible list items so the scroll direction can be measured
public final class ListScrollState {

    //The list view to keep track of
    AbsListView listView;

    //The current positions
    SparseArray positions;

    public ListScrollState(AbsListView listView) {
        this.listView = listView;
    }
}
