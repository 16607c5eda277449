/*
 * Measures and places the single child of a list row: the wrapper takes the width it is offered
 * and the height its first child wants, and puts that child at its top-left corner.
 */
package com.zennetra.passistant.views.dslv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row wrapper of a DragSortListView: holds one child, sized to it.
 */
public class DragSortItemView extends ViewGroup {

    public DragSortItemView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View child = getChildAt(0);
        int height = 0;
        if (child != null) {
            // An UNSPECIFIED height lets the child report its natural height; with no child the
            // row measures zero high.
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child != null) {
            child.layout(0, 0, getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
