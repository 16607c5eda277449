/*
 * Forwards the Checkable calls a ListView makes on a row to the row's first child, so checked rows
 * keep working once they are wrapped.
 */
package com.zennetra.passistant.views.dslv;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

/**
 * Row wrapper for a checkable row: the checked state is its child's.
 */
public class DragSortItemViewCheckable extends DragSortItemView implements Checkable {

    public DragSortItemViewCheckable(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        View child = getChildAt(0);
        // A child that isn't Checkable always reads as unchecked and ignores setChecked, so toggle
        // leaves such a row unchecked.
        return child instanceof Checkable && ((Checkable) child).isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        View child = getChildAt(0);
        if (child instanceof Checkable) {
            ((Checkable) child).setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
