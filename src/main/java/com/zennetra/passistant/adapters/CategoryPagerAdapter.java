package com.zennetra.passistant.adapters;

import android.database.Cursor;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ImagePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.tasks.pager.NoteSource;
import com.zennetra.passistant.log.Analytics;

/**
 * Pager adapter over a categories cursor. Column 0 is the id, 2 the name and 5 the account type.
 */
public abstract class CategoryPagerAdapter extends ImagePagerAdapter {
    public BaseActivity activity;
    public Cursor cursor;

    /** Width factor of the pages. */
    public float pageWidth = 1f;

    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Swap in a new Cursor.
     * @param newCursor new cursor to pass to pager
     */
    public final void swapCursor(Cursor newCursor) {
        // Set field to new cursor, and save reference to old value
        Cursor oldCursor = cursor;
        // Observers are notified before the old cursor is closed, so pages never read a closed
        // cursor.
        cursor = newCursor;

        // Having set new cursor, now notify observers that data changed
        notifyDataSetChanged();

        // Finally, since old cursor is no longer in use, we should close it.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        try {
            super.notifyDataSetChanged();
        } catch (IllegalStateException e) {
            Analytics.logException(e, activity, CategoryPagerAdapter.class);
        }
    }

    /**
     * Return category id for given position.
     * @param position position in pager
     * @return category id
     */
    public final int getCategoryIdAt(int position) {
        // sanity check
        ensureCursorLoaded();

        try {
            if (cursor.getCount() == 0) {
                // With no categories the single placeholder page reports -1 for notes and -2 for
                // tasks.
                return this instanceof NoteSource ? -1 : -2;
            }
            // Move to right category
            cursor.moveToPosition(position);

            // Fetch category ID
            return cursor.getInt(0);
        } catch (Exception e) {
            Analytics.logException(e, activity, CategoryPagerAdapter.class);
        }

        // Any read failure also gives -1, the same value as the empty notes case.
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // sanity check
        ensureCursorLoaded();

        try {
            if (cursor.getCount() == 0) {
                // An empty cursor gives -1, which positionOf then matches at position 0.
                return -1;
            }
            // Move to right category
            cursor.moveToPosition(position);

            // Fetch category ID
            return cursor.getLong(0);
        } catch (Exception e) {
            Analytics.logException(e, activity, CategoryPagerAdapter.class);
        }

        return -1L;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // sanity check
        ensureCursorLoaded();

        try {
            if (cursor.getCount() == 0) {
                return "";
            }
            // Move to right category
            cursor.moveToPosition(position);

            // Fetch category
            return cursor.getString(2);
        } catch (Exception e) {
            Analytics.logException(e, activity, CategoryPagerAdapter.class);
        }

        return "";
    }

    @Override
    public int getCount() {
        if (cursor == null) {
            return 0;
        } else if (cursor.getCount() == 0) {
            return 1;
        }
        return cursor.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // always recreate the pages when the data changes
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * The first page is made narrower when there are several pages.
     *
     * @param position pager item position
     * @return page width at given position
     */
    @Override
    public float getPageWidth(int position) {
        // A single page fills the width. With more, the first page is 0.92 of pageWidth, e.g. 0.92 at
        // pageWidth 1.
        if (getCount() <= 1) {
            return 1;
        } else if (position == 0) {
            return 0.92f * pageWidth;
        } else
            return pageWidth;
    }

    private void ensureCursorLoaded() {
        // A closed or missing cursor is requeried for this adapter's type, and the pager is
        // notified.
        if (cursor == null || cursor.isClosed()) {
            final String logMessage = "Categories cursor was null or closed!";
            Analytics.logEvent(logMessage, activity);
            cursor = activity.queryCategory(this instanceof NoteSource
                    ? "note" : "task");
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the position in the ViewPager corresponding to the given
     * category id. Returns -1 if that list cannot be found.
     *
     * @param catId The id we are looking for.
     *
     * @return The corresponding position, or -1 if not found.
     */
    public final int positionOf(final long catId) {
        // Linear search; each getItemId call moves the shared cursor.
        for (int pos = 0; pos < getCount(); ++pos) {
            if (getItemId(pos) == catId) {
                return pos;
            }
        }

        // not found, return -1
        return -1;
    }

    @Override
    public int getImageResource(int position) {
        // Returns 0 when no icon applies: no cursor, no categories, unknown account type or a read
        // error.
        int resource = 0;

        if (cursor == null || cursor.getCount() == 0) {
            return resource;
        }

        // make sure cursor is at correct position
        try {
            cursor.moveToPosition(position);

            // Account types are matched by substring, in the order shown.
            String accountType = cursor.getString(5);
            if (!TextUtils.isEmpty(accountType)) {
                if (accountType.contains("Trello")) {
                    resource = R.drawable.trello;
                } else if (accountType.contains("com.google")) {
                    resource = R.drawable.tasks;
                } else if (accountType.contains("Dropbox")) {
                    resource = R.drawable.dropbox;
                }
            }
        } catch (Exception e) {
            Analytics.logException(e, activity, CategoryPagerAdapter.class);
        }
        return resource;
    }
}
