package com.zennetra.passistant;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceActivity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zennetra.passistant.adapters.NoteAdapter;
import com.zennetra.passistant.adapters.TaskCursorAdapter;
import com.zennetra.passistant.fragment.BaseListFragment;
import com.zennetra.passistant.fragment.DetailFragment;
import com.zennetra.passistant.fragment.alarms.AlarmListFragment;
import com.zennetra.passistant.fragment.alarms.NotesFragment;
import com.zennetra.passistant.fragment.alarms.TasksFragment;
import com.zennetra.passistant.fragment.contentfragment.DayViewFragment;
import com.zennetra.passistant.notification.LocalBinder;
import com.zennetra.passistant.notification.NotificationUtils;
import com.zennetra.passistant.notification.StopwatchService;
import com.zennetra.passistant.sync.SyncAdapter;
import com.zennetra.passistant.tasks.NoteCursorTask;
import com.zennetra.passistant.tasks.TaskCursorTask;
import com.zennetra.passistant.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: pages between the Calendar, Tasks and Notes tabs, each an action fragment over a
 * content fragment, behind the password gate when a password is set.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        DialogInterface.OnDismissListener, ServiceConnection {
    /**
     * Pager positions. They must match the order of the pages in activity_main and of the tab
     * strip's children, since onClick and onPageSelected map a tab's index straight to a page.
     */
    public static final int PAGE_CALENDAR = 0;
    public static final int PAGE_TASKS = 1;
    public static final int PAGE_NOTES = 2;

    /** Set once the password gate is passed (or there is no password). */
    public boolean unlocked;
    /** Whether the note lists include secured notes. */
    public boolean noteFilter;
    public StopwatchService stopwatchService;
    /** List adapters cached per category id. */
    public final Map<Integer, NoteAdapter> noteAdapters = new HashMap<>();
    public final Map<Integer, TaskCursorAdapter> taskAdapters = new HashMap<>();
    private final Map<Long, BaseListFragment> listFragments = new HashMap<>();
    private ViewPager pager;
    private Object syncObserverHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the account the sync requests and the spinner name
        SyncAdapter.addAccount(this);
        // The evening checks are otherwise armed only at boot.
        NotificationUtils.scheduleAlarms(this);
        // The lists start and stop tracking a task dropped on "In Progress" or "Done".
        bindService(new Intent(this, StopwatchService.class), this, BIND_AUTO_CREATE);
        // Keeps the gate's state across recreation, so a rotation does not ask for the password
        // again.
        unlocked = savedInstanceState != null && savedInstanceState.getBoolean("unlocked");
        // With no password set, the content opens directly.
        if (unlocked || TextUtils.isEmpty(AppUtils.getPreference(this, "password_settings_key", ""))) {
            unlocked = true;
            showContent();
        } else {
            showPasswordDialog();
        }
    }

    private void showPasswordDialog() {
        View view = getLayoutInflater().inflate(R.layout.password_input, null);
        new AlertDialog.Builder(this)
                .setTitle(R.string.enter_password)
                .setView(view)
                .setPositiveButton(R.string.ok, new PasswordDialogListener(this, view))
                .setOnDismissListener(this)
                .show();
    }

    /**
     * A dismissed gate asks again until the password is right; Back leaves the app.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // While still locked, every dismissal opens the dialog again. Once unlocked, or when the
        // activity is finishing, it stays closed.
        if (!unlocked && !isFinishing()) {
            showPasswordDialog();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment details = getSupportFragmentManager().findFragmentByTag("showDetails");
        // Before unlocking, Back always finishes the activity.
        if (unlocked && details instanceof DetailFragment && details.isVisible()) {
            // A detail view closes into its card, which brings the tabs back over its buttons.
            ((DetailFragment) details).collapse();
        } else if (unlocked) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Builds the main screen: the tabs pager and the custom action bar.
     */
    public void showContent() {
        setContentView(R.layout.activity_main);
        // In front of their lists, where a drag finds the delete button as a tap finds the buttons.
        findViewById(R.id.tasksactionfragment).bringToFront();
        findViewById(R.id.notesactionfragment).bringToFront();
        pager = (ViewPager) findViewById(R.id.main_pager);
        pager.setAdapter(new MainPagerAdapter(pager));
        // With three pages, a limit of 2 keeps all of them attached.
        pager.setOffscreenPageLimit(2);
        pager.setOnPageChangeListener(this);
        setupActionBar();
        pager.setCurrentItem(PAGE_TASKS);
        // Called directly, so the tabs highlight the Tasks page whether or not the listener fired.
        onPageSelected(pager.getCurrentItem());
        // Handled only now, because the actions need the pager.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent; showContent reads getIntent(), so it acts on this intent once
        // the gate is passed.
        setIntent(intent);
        // While locked there is no pager to act on.
        if (unlocked) {
            handleIntent(intent);
        }
    }

    /**
     * Acts on the actions the notifications send.
     */
    private void handleIntent(Intent intent) {
        // A null intent or action becomes "", which matches none of the actions.
        String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
        if (action.equals("com.zennetra.passistant.SHOW_TASKS")) {
            pager.setCurrentItem(PAGE_TASKS, false);
        } else if (action.equals("com.zennetra.passistant.SHOW_ALARMS")) {
            // In the calendar tab, where a held card is paged to as to the calendar.
            pager.setCurrentItem(PAGE_CALENDAR, false);
            // On the back stack, so Back returns to the calendar content.
            getSupportFragmentManager().beginTransaction().replace(R.id.calendarfragment, new AlarmListFragment(), "alarms")
                    .addToBackStack("showAlarms").commit();
        } else if (action.equals("com.zennetra.passistant.LOGIN_DROPBOX")) {
            SyncAdapter.dropbox(this).startLink(this, 0);
        } else if (action.equals("com.zennetra.passistant.LOGIN_TRELLO")) {
            // Trello's login page opens over the sync settings.
            Bundle login = new Bundle();
            login.putBoolean("trello_login", true);
            // The Bundle becomes the arguments of the sync settings fragment.
            startActivity(new Intent(this, SettingsActivity.class).putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                    "com.zennetra.passistant.fragment.settingsfragment.SyncSettingsFragment")
                    .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS, login));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("unlocked", unlocked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SyncStatusListener syncStatusListener = new SyncStatusListener(this);
        // Listens for both active and pending syncs; the handle is kept so onPause can remove this
        // listener.
        syncObserverHandle = ContentResolver.addStatusChangeListener(
                ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE | ContentResolver.SYNC_OBSERVER_TYPE_PENDING, syncStatusListener);
        // Called once by hand, so the current sync state shows now rather than at the next change.
        syncStatusListener.onStatusChanged(0);
    }

    @Override
    protected void onPause() {
        ContentResolver.removeStatusChangeListener(syncObserverHandle);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with bindService in onCreate.
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // stopwatchService is null until the connection arrives, and null again after a
        // disconnect.
        stopwatchService = ((LocalBinder) service).service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        stopwatchService = null;
    }

    /**
     * Installs the custom action bar and lets its tabs switch the pages.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // The strip's children are the tabs, and each one's index is its page.
        ViewGroup tabs = (ViewGroup) getCustomActionBarView().findViewById(R.id.pagerslidingtabstrip);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
            // When the pager does not exist yet, no tab is marked selected.
            tabs.getChildAt(i).setSelected(pager != null && i == pager.getCurrentItem());
        }
    }

    /**
     * A tab of the strip was clicked.
     */
    @Override
    public void onClick(View tab) {
        // The clicked tab's index in the strip is used as the page index; switching happens
        // without animation.
        pager.setCurrentItem(((ViewGroup) tab.getParent()).indexOfChild(tab), false);
    }

    @Override
    public void onPageSelected(int position) {
        View customActionBar = getCustomActionBarView();
        // Without the custom bar there is nothing to highlight.
        ViewGroup tabs = customActionBar == null ? null : (ViewGroup) customActionBar.findViewById(R.id.pagerslidingtabstrip);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item may be missing from the current menu.
        MenuItem secured = menu.findItem(R.id.menu_show_secured);
        if (secured != null) {
            secured.setChecked(noteFilter);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handles the items of the tabs' overflow menus.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_manage_lists:
                startActivity(new Intent(this, ManageListsActivity.class)
                        .putExtra("type", pager.getCurrentItem() == PAGE_NOTES ? "note" : "task"));
                return true;
            case R.id.menu_suggested_schedule:
                startActivity(new Intent(this, SuggestedScheduleActivity.class));
                return true;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.menu_show_secured:
                // Reloads every list, so secured notes appear or vanish at once.
                noteFilter = !noteFilter;
                item.setChecked(noteFilter);
                refreshAll();
                return true;
            case R.id.menu_sync:
                Bundle extras = new Bundle();
                // A manual, expedited sync runs now, ahead of the queue and regardless of the
                // automatic sync settings.
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                ContentResolver.requestSync(SyncAdapter.ACCOUNT,
                        SyncAdapter.AUTHORITY, extras);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the category pagers, every cached task and note list and the calendar's days.
     */
    @Override
    public void refreshAll() {
        // The base class reloads the category pagers.
        super.refreshAll();
        DayViewFragment dayView = (DayViewFragment) getSupportFragmentManager().findFragmentById(R.id.dayview_fragment);
        // A fragment without a view has no days to redraw.
        if (dayView != null && dayView.getView() != null) {
            dayView.refresh();
        }
        for (Map.Entry<Integer, TaskCursorAdapter> entry : taskAdapters.entrySet()) {
            // The map key is the category id the list is loaded for.
            new TaskCursorTask(this, entry.getValue(), entry.getKey()).execute();
        }
        for (Map.Entry<Integer, NoteAdapter> entry : noteAdapters.entrySet()) {
            // Each note list is reloaded with the current secured-notes filter.
            new NoteCursorTask(this, entry.getValue(), entry.getKey(), noteFilter).execute();
        }
    }

    public void setActiveListFragment(Long categoryId, BaseListFragment fragment) {
        // Keyed by category id; a later fragment for the same id replaces the earlier one.
        listFragments.put(categoryId, fragment);
    }

    /**
     * The list page shown in the Notes tab when it is the current tab, else the one in the Tasks
     * tab; null before it resumed.
     */
    public BaseListFragment getListFragment() {
        // Null until showContent builds the pager.
        if (pager == null) {
            return null;
        }
        // By tag: an editor that replaced the tab's content fragment now holds its id.
        Fragment content = getSupportFragmentManager().findFragmentByTag(
                pager.getCurrentItem() == PAGE_NOTES ? "notesfragment" : "tasksfragment");
        // Any other fragment under the tag, such as an editor, gives null.
        if (content instanceof NotesFragment) {
            return listFragments.get(((NotesFragment) content).getCurrentId());
        } else if (content instanceof TasksFragment) {
            return listFragments.get(((TasksFragment) content).getCurrentId());
        }
        return null;
    }

    /**
     * The note lists started loading; they show their rows when the cursor arrives.
     */
    public void onNotesLoading() {
    }

    /**
     * The task lists started loading; they show their rows when the cursor arrives.
     */
    public void onTasksLoading() {
    }
}
