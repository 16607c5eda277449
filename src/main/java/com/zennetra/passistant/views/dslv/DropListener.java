/*
 * Empty interface declaring no methods; DragSortCallbacks extends it.
 */
package com.zennetra.passistant.views.dslv;

public interface DropListener {

}
