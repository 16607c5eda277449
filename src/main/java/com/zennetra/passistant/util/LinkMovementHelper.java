/*
 * Extends arrow-key text movement so that touching a clickable span in a TextView selects the span
 * on press and fires its onClick on release. obtain hands out one shared instance, created on
 * first use.
 */
package com.zennetra.passistant.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class LinkMovementHelper extends ArrowKeyMovementMethod {
    //~ Static fields/initializers *****************************************************************************************************************************
    private static LinkMovementHelper instance = null;

    public static MovementMethod obtain() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }
    
    /**
     * Handles touches on clickable spans: selects the span on touch down and clicks it on touch up.
     */
    @Override
    public final boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates. For a touch at x 50 with 10 pixels
            // of left padding and a horizontal scroll of 30, the layout position is 50 - 10 + 30 =
            // 70.
            x = x - widget.getTotalPaddingLeft();
            y = y - widget.getTotalPaddingTop();

            x = x + widget.getScrollX();
            y = y + widget.getScrollY();

            final Layout layout = widget.getLayout();
            final int line = layout.getLineForVertical(y);
            final int off = layout.getOffsetForHorizontal(line, x);

            // Only the first span at the touched offset is used, and the event is consumed so the
            // base movement method does not also handle it.
            final ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            }
        }
        // Moves, and touches outside any link, keep the normal arrow-key behaviour.
        return super.onTouchEvent(widget, buffer, event);
    }
}
