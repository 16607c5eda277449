/*
 * Backs a fragment pager with an ordered list of title and fragment entries. addPage appends an
 * entry and notifies the pager, and every position indexes that list.
 */
package com.zennetra.passistant.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class DayPagerAdapter extends FragmentPagerAdapter {

    private List pages = new ArrayList();

    public DayPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Pages stay in the order they are added; a repeated title simply adds another page.
     */
    public final void addPage(String title, Fragment fragment) {
        pages.add(new PageEntry(this, title, fragment));
        notifyDataSetChanged();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return ((PageEntry) pages.get(position)).title;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return ((PageEntry) pages.get(position)).fragment;
    }

    /**
     * Stores the fragment instance the pager actually uses for the given position.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The pager may hand back a fragment it restored instead of calling getItem, so the entry
        // is updated to hold that instance.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        ((PageEntry) pages.get(position)).fragment = f;
        return f;
    }
}
