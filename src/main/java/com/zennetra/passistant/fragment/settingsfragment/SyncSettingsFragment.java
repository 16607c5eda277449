package com.zennetra.passistant.fragment.settingsfragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.zennetra.passistant.R;

/**
 * Switches sync with Trello, Google Tasks and Dropbox on or off and holds the Trello board of the
 * notes (notes_board, "OFF" while none is chosen).
 */
public class SyncSettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.syncsettings);
        // Join point for the sync area: signing in to a service when its switch is turned on
        // (Trello's login page reports back through onActivityResult(1, RESULT_OK, null) from
        // OAuthWebViewClient) and filling notes_board with the user's boards belong here.
    }
}
