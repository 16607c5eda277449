package com.zennetra.passistant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a task or note list page (the list fragments' layouts name it).
 */
public class CustomListView extends ListView {
    /**
     * Layout inflation calls this two-argument constructor.
     */
    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
