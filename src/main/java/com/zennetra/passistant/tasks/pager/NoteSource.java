/*
 * Supplies one note list fragment per category row for a pager. It reads the category id from
 * column 0 and the name from column 2 of the cursor. The cursor and activity are stored in fields
 * inherited from CategoryPagerAdapter.
 */
package com.zennetra.passistant.tasks.pager;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.adapters.CategoryPagerAdapter;
import com.zennetra.passistant.content.CategoryColumns;
import com.zennetra.passistant.fragment.contentfragment.NoteListFragment;

public final class NoteSource extends CategoryPagerAdapter {
    public NoteSource(FragmentManager fm, Cursor cursor, BaseActivity activity) {
        super(fm);
        this.cursor = cursor;
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        NoteListFragment noteListFragment;

        // With no categories, a single placeholder category is returned, with id -1, an empty name
        // and flag 0.
        if (this.cursor.getCount() == 0) {
            noteListFragment = new NoteListFragment();
            noteListFragment.setCategory(new CategoryColumns(-1, ""), 0);
        } else {
            // Moves the shared cursor to the requested row; the first row gets flag 1 and every
            // later row gets 2.
            this.cursor.moveToPosition(position);
            noteListFragment = new NoteListFragment();
            noteListFragment.setCategory(new CategoryColumns(this.cursor.getInt(0),
                    this.cursor.getString(2)), this.cursor.isFirst() ? 1 : 2);
        }
        return noteListFragment;
    }
}
