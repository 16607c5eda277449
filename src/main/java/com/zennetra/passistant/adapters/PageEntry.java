/*
 * Pairs a page title with its fragment for DayPagerAdapter, which replaces the fragment once the
 * pager instantiates it.
 */
package com.zennetra.passistant.adapters;

import android.support.v4.app.Fragment;

final class PageEntry {

    final DayPagerAdapter pager;
    public String title;
    public Fragment fragment;

    public PageEntry(DayPagerAdapter pagerAdapter, String title, Fragment createdFragment) {
        pager = pagerAdapter;
        this.title = title;
        fragment = createdFragment;
    }
}
