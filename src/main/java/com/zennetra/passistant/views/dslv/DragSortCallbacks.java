package com.zennetra.passistant.views.dslv;

/**
 * Combines {@link DragListener}, {@link DropListener} and
 * {@link DragStateListener}.
 */
public interface DragSortCallbacks extends DragListener, DropListener,
		DragStateListener {
}
