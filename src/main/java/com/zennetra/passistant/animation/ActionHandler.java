/*
 * Contract for a status line keyed by item id, a redraw, and a click listener for the action.
 */
package com.zennetra.passistant.animation;

import android.view.View;

public interface ActionHandler {
    void setStatus(String text, int itemId);

    void refresh();

	void setActionClickListener(View.OnClickListener listener);
}
