package com.zennetra.passistant.views;

import android.view.ViewGroup;

/**
 * Layout params of a TwoWayView item: its width is the column width, its height the item's.
 */
public class ColumnLayoutParams extends ViewGroup.LayoutParams {
    /**
     * layoutDay replaces only missing params or params of this type.
     */
    public ColumnLayoutParams(int width, int height) {
        super(width, height);
    }
}
