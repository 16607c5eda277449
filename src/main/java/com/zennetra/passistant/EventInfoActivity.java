package com.zennetra.passistant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.database.CalendarQueries;
import com.zennetra.passistant.fragment.details.EventDetailsFragment;

/**
 * Shows the details of the calendar event the intent's data names (.../events/<id>), for the
 * occurrence from the extra "beginTime" to "endTime", as a widget opens it.
 */
public class EventInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailactivity);
        // The last path segment is the event id. When no event has that id, the screen closes.
        EditableContent event = new CalendarQueries(this).queryEvent(getIntent().getData().getLastPathSegment());
        if (event == null) {
            finish();
        } else if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable("eventModel", event);
            // Without the extras, the occurrence falls back to the event's own start and end.
            args.putLong("start", getIntent().getLongExtra("beginTime", event.getStart()));
            args.putLong("end", getIntent().getLongExtra("endTime", event.getEnd()));
            args.putInt("layout_height", LayoutParams.WRAP_CONTENT);
            Fragment details = new EventDetailsFragment();
            details.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, details).commit();
        }
    }

    /**
     * The buttons stay in this screen's own row; there is no action bar to set up.
     */
    @Override
    public void setupActionBar() {
    }

    @Override
    public View getCustomActionBarView() {
        // Here both the custom bar and the button slot resolve to the button row in
        // detailactivity.
        return findViewById(R.id.actionbar_buttons);
    }

    @Override
    public View getActionBarButtonsView() {
        return findViewById(R.id.actionbar_buttons);
    }

    @Override
    public int getStatusAndActionBarHeight() {
        // Counts only the action bar size; the status bar height is not added.
        return getActionBarSize();
    }
}
