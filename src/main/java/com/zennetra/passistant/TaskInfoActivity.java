package com.zennetra.passistant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.zennetra.passistant.fragment.details.TaskDetailFragment;

/**
 * Shows the details of the task passed as extra "task", as started from a reminder or a widget.
 */
public class TaskInfoActivity extends BaseActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, so the details can appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Also dismisses a keyguard that is not secure, so the details respond without unlocking;
        // a secure one still asks for the credentials.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailactivity);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // A copy of the intent's extras, so the keys added below do not change the intent.
            Bundle bundle = new Bundle(getIntent().getExtras());
            bundle.putInt("layout_height", LayoutParams.WRAP_CONTENT);
            bundle.putBoolean("show_spinner", true);
            Fragment details = new TaskDetailFragment();
            details.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, details);
            ft.commit();
        }
    }

    /**
     * Final, so no subclass can set up an action bar here.
     */
    @Override
    public final void setupActionBar() {
        // No action bar needed here
    }

    @Override
    public final View getCustomActionBarView() {
        // Both views resolve to the button row in detailactivity.
        return findViewById(R.id.actionbar_buttons);
    }

    @Override
    public final View getActionBarButtonsView() {
        return findViewById(R.id.actionbar_buttons);
    }

    @Override
    public final int getStatusAndActionBarHeight() {
        // Counts only the action bar size; the status bar height is not added.
        return getActionBarSize();
    }
}
