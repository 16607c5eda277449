package com.zennetra.passistant.views.dslv;

/**
 * Declares no methods, so any class may implement it.
 */
public interface SortListener {

}
