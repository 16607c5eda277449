package com.zennetra.passistant;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.zennetra.passistant.adapters.BaseViewHolder;
import com.zennetra.passistant.adapters.CategoryPagerAdapter;
import com.zennetra.passistant.content.CategoryColumns;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.fragment.settingsfragment.GeneralPreferences;
import com.zennetra.passistant.tasks.CategoryCursorTask;
import com.zennetra.passistant.util.AppUtils;

import java.util.Locale;

/**
 * Base of every screen: the lists (categories) query, the custom action bar the editors and
 * detail views move their buttons into, and the category pagers kept fresh.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Category pagers by loader id, each observed so its lists cursor follows the provider.
     */
    private final SparseArray<ContentObserver> scheduleLoaders = new SparseArray<>();

    /**
     * Reloads the screen when tasks or notes change, wherever the change was made (an editor, a
     * widget, the stopwatch's notification, a sync).
     */
    private final ContentObserver itemsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refreshAll();
        }
    };

    /**
     * Applies the language chosen in the settings (custom_locale) before the screen lays out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String language = AppUtils.getPreference(this, GeneralPreferences.KEY_LOCALE, "");
        if (!TextUtils.isEmpty(language)) {
            Configuration conf = getResources().getConfiguration();
            conf.locale = new Locale(language);
            getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the lists of the type ("note" or "task") in their order, columns as
     * CategoryColumns.PROJECTION.
     */
    public Cursor queryCategory(String type) {
        return getContentResolver().query(AssistantContentProvider.CATEGORIES_URI, CategoryColumns.PROJECTION,
                "category_type=? AND status <> 'deleted_not_synced'", new String[]{type},
                "cast(category_position as REAL) ASC");
    }

    /**
     * Keeps the pager's lists cursor fresh: it is queried again whenever the lists change and on
     * refreshAll, which runs whenever tasks or notes change. A new adapter under the same id
     * replaces the old one.
     */
    public void registerScheduleLoader(int loaderId, final CategoryPagerAdapter adapter) {
        unregisterScheduleLoader(loaderId);
        ContentObserver observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                new CategoryCursorTask(BaseActivity.this, adapter).execute();
            }
        };
        scheduleLoaders.put(loaderId, observer);
        getContentResolver().registerContentObserver(AssistantContentProvider.CATEGORIES_URI, true, observer);
        getContentResolver().unregisterContentObserver(itemsObserver);
        getContentResolver().registerContentObserver(AssistantContentProvider.TASKS_URI, true, itemsObserver);
        getContentResolver().registerContentObserver(AssistantContentProvider.NOTES_URI, true, itemsObserver);
    }

    private void unregisterScheduleLoader(int loaderId) {
        ContentObserver old = scheduleLoaders.get(loaderId);
        if (old != null) {
            getContentResolver().unregisterContentObserver(old);
            scheduleLoaders.remove(loaderId);
        }
    }

    /**
     * Reloads what the screen shows after a data change: here the category pagers.
     */
    public void refreshAll() {
        for (int i = 0; i < scheduleLoaders.size(); i++) {
            scheduleLoaders.valueAt(i).onChange(false);
        }
    }

    @Override
    protected void onDestroy() {
        while (scheduleLoaders.size() > 0) {
            unregisterScheduleLoader(scheduleLoaders.keyAt(0));
        }
        getContentResolver().unregisterContentObserver(itemsObserver);
        super.onDestroy();
    }

    /**
     * Installs the custom action bar: the tab strip and the (hidden) slot for editor buttons.
     */
    public void setupActionBar() {
        setActionBarLayout(R.layout.actionbar);
    }

    /**
     * Replaces the custom action bar content by the layout.
     */
    public void setActionBarLayout(int layoutRes) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(layoutRes);
        }
    }

    /**
     * The custom action bar view, holding R.id.pagerslidingtabstrip and R.id.actionbar_buttons.
     */
    public View getCustomActionBarView() {
        return getActionBar() == null ? null : getActionBar().getCustomView();
    }

    public View getActionBarButtonsView() {
        View actionBar = getCustomActionBarView();
        return actionBar == null ? null : actionBar.findViewById(R.id.actionbar_buttons);
    }

    /**
     * The default colour of the action bar buttons (the start colour of the editors' blend).
     */
    public int getDefaultHeight() {
        return getResources().getColor(R.color.actionbar_color);
    }

    public int getStatusAndActionBarHeight() {
        return getStatusBarHeight() + getActionBarSize();
    }

    protected int getActionBarSize() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Finds the shown row (list item) of the item id, or null when it is not on screen.
     */
    public View findEventView(long id) {
        return findEventView(getWindow().getDecorView(), String.valueOf(id));
    }

    private static View findEventView(View view, String id) {
        if (view.getTag() instanceof BaseViewHolder && id.equals(((BaseViewHolder) view.getTag()).taskId)
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findEventView(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
