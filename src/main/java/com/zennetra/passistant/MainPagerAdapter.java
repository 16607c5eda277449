package com.zennetra.passistant;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages over the tab pages the main layout already holds inside the pager (Calendar, Tasks,
 * Notes), so their fragments stay in place.
 */
final class MainPagerAdapter extends PagerAdapter {
    private final View[] pages;

    MainPagerAdapter(ViewPager pager) {
        // Takes the pager's children once, when the adapter is built; views added later are not
        // paged.
        pages = new View[pager.getChildCount()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = pager.getChildAt(i);
        }
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the child already in the container without adding it again.
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pages belong to the layout and are kept.
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's object is its own view, so this is an identity check.
        return view == object;
    }
}
