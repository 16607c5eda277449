package com.zennetra.passistant.fragment.settingsfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.TextUtils;

import com.zennetra.passistant.R;
import com.dropbox.sync.android.DbxAccountManager;
import com.zennetra.passistant.sync.SyncAdapter;
import com.zennetra.passistant.sync.TrelloBoardsTask;
import com.zennetra.passistant.sync.oauth.TrelloLoginFragment;
import com.zennetra.passistant.util.AppUtils;

/**
 * Switches sync with Trello, Google Tasks and Dropbox on or off and holds the Trello board of the
 * notes (notes_board, "OFF" while none is chosen).
 */
public class SyncSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.syncsettings);
        // Turning Trello on opens its login page (so does the LOGIN_TRELLO notification, through
        // the argument trello_login); once logged in, the board choice lists the user's boards.
        // Turning Dropbox on links the account.
        findPreference("trello_sync_on").setOnPreferenceChangeListener(this);
        findPreference("notes_board").setOnPreferenceChangeListener(this);
        findPreference("dropbox_sync_on").setOnPreferenceChangeListener(this);
        // savedInstanceState is null only on first creation, so a recreated screen does not open
        // the login a second time.
        if (savedInstanceState == null && getArguments() != null && getArguments().getBoolean("trello_login")) {
            showTrelloLogin();
        }
        // A stored token means a login already happened, so the boards are fetched right away.
        if (!TextUtils.isEmpty(AppUtils.getPreference(getActivity(), "access_token", ""))) {
            new TrelloBoardsTask((ListPreference) findPreference("notes_board")).execute();
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        if (preference.getKey().equals("trello_sync_on")) {
            // Turning Trello on opens the login; turning it off does nothing here.
            if ((Boolean) value) {
                showTrelloLogin();
            }
        } else if (preference.getKey().equals("dropbox_sync_on")) {
            DbxAccountManager dropbox = SyncAdapter.dropbox(getActivity());
            // Links only when no account is linked yet; request code 0.
            if ((Boolean) value && !dropbox.hasLinkedAccount()) {
                dropbox.startLink(getActivity(), 0);
            }
        } else {
            // the notes leave the old board: its lists are archived there
            String board = AppUtils.getPreference(getActivity(), "notes_board", "OFF");
            // Nothing to archive when no board was set or the same board is chosen again.
            if (!board.equals("OFF") && !board.equals(value)) {
                new TrelloBoardsTask((ListPreference) preference).execute(board);
            }
        }
        // Always true, so every change is stored, even when a login or link follows.
        return true;
    }

    /**
     * Trello's login page over these settings; OAuthWebViewClient reports back through
     * onActivityResult(1, RESULT_OK, null).
     */
    private void showTrelloLogin() {
        TrelloLoginFragment login = new TrelloLoginFragment();
        login.setTargetFragment(this, 1);
        ((PreferenceActivity) getActivity()).startPreferenceFragment(login, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result leaves the board list as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            new TrelloBoardsTask((ListPreference) findPreference("notes_board")).execute();
        }
    }
}
