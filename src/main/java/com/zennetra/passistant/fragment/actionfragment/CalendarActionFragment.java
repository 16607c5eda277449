/*
 * Handles the calendar tab's toolbar buttons: one opens an empty event editor, one starts speech
 * input, and one swaps the calendar container for the month picker. A recognized phrase comes back
 * through onActivityResult, becomes the title of a new EditableContent that is then passed through
 * TitleDateReader.readDate, and goes to the same showInput path. Both the editor and the month
 * picker replace the content of the calendarfragment container and are pushed on the back stack,
 * so back returns to the previous view. The layout comes from the buttons_style preference.
 */
package com.zennetra.passistant.fragment.actionfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.PopupMenu;

import com.zennetra.passistant.R;
import com.zennetra.passistant.content.EditableContent;
import com.zennetra.passistant.fragment.MenuFragment;
import com.zennetra.passistant.fragment.contentfragment.CalendarPickerFragment;
import com.zennetra.passistant.fragment.create.EventInputFragment;
import com.zennetra.passistant.util.AppUtils;
import com.zennetra.passistant.util.TitleDateReader;

import java.util.ArrayList;

/**
 * Action bar fragment element for the calendar tab.
 * This mainly includes a toolbar action for showing the month view
 * and another action for triggering the event creation procedure.
 */
public class CalendarActionFragment extends MenuFragment implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Any exception from a button action, including a failing transaction, is shown to the
        // user through AppUtils.showError instead of escaping the click handler.
        try {
            FragmentTransaction fragmentTransaction;
            switch (view.getId()) {
                case R.id.new_event_button1:
                    // Passing null makes showInput build its own default bundle with an empty
                    // model.
                    showInput(null);

                    break;
                case R.id.new_event_button2:
                    startVoiceRecognition();

                    break;
                case R.id.monthview_button:
                    CalendarPickerFragment calendarPickerFragment = new CalendarPickerFragment();

                    // The tag and the back-stack name are the same string, so this entry can be
                    // found by tag or popped by name.
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.calendarfragment, calendarPickerFragment, "showCalendarPicker");
                    fragmentTransaction.addToBackStack("showCalendarPicker");
                    fragmentTransaction.commit();

                    break;
            }
        } catch (Exception e) {
            AppUtils.showError(activity, e);
        }
    }

    /**
     * Opens the event input screen; without extras it starts from an empty event model.
     * inputShown is set after the transaction is committed.
     */
    private void showInput(Bundle extras) {
        EventInputFragment eventInputFragment = new EventInputFragment();

        // Only a null bundle gets the default; a non-null bundle is passed on unchanged with
        // whatever keys it holds.
        if (extras == null) {
            extras = new Bundle();
            extras.putSerializable("eventModel", new EditableContent());
        }

        eventInputFragment.setArguments(extras);

        // replace removes whatever fragment fills calendarfragment, and addToBackStack lets the
        // back button restore it.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.calendarfragment, eventInputFragment, "showInputFragment");
        fragmentTransaction.addToBackStack("showInputFragment");
        fragmentTransaction.commit();

        inputShown = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and request code 1234 is the only one handled; its data
        // is read as a speech result list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1234:
                    Bundle extras = new Bundle();

                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Prefill the new event with the voice recognition result, if there is one
                    if (matches != null) {
                        EditableContent editableContent = new EditableContent();
                        // Only the first, best-ranked match is used; for results ["lunch
                        // tomorrow", "launch tomorrow"] the title becomes "lunch tomorrow".
                        editableContent.setTitle(matches.get(0).toString());
                        // readDate runs only after setTitle, so it receives the object with the
                        // spoken text already in place.
                        TitleDateReader.readDate(editableContent);

                        extras.putSerializable("eventModel", editableContent);
                    }

                    showInput(extras);

                    break;
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        // When the preference is missing, the default true selects the single-button layout.
        if (AppUtils.getBoolean(activity, "buttons_style", true)) {
            return R.layout.calendaractionfragment_singlebutton;
        } else {
            return R.layout.calendaractionfragment;
        }
    }

    @Override
    protected final void populateMenu(PopupMenu popupMenu) {
        // Fills the popup passed in with the calendar menu entries.
        popupMenu.inflate(R.menu.calendar_menu);
    }
}
