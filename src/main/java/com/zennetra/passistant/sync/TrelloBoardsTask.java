/*
 * Runs on a background thread. It first archives the lists of every board id it is given, then
 * fetches the user's open boards. On the UI thread, it rebuilds the preference's entries, keeping
 * the original first entry. On a network or JSON failure the entries stay as they were.
 */
package com.zennetra.passistant.sync;

import android.os.AsyncTask;
import android.preference.ListPreference;

import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.sync.plugins.TrelloNoteSync;
import com.zennetra.passistant.util.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

/**
 * Archives the lists of the boards the notes leave, then offers the user's open Trello boards in
 * the board choice, after its first entry ("Off").
 */
public class TrelloBoardsTask extends AsyncTask<String, Void, JSONArray> {
    private final ListPreference boards;
    private final TrelloNoteSync trello;

    public TrelloBoardsTask(ListPreference boards) {
        this.boards = boards;
        trello = new TrelloNoteSync(boards.getContext());
    }

    @Override
    protected JSONArray doInBackground(String... leftBoards) {
        // Calling execute() without arguments archives nothing and only reloads the boards.
        for (String board : leftBoards) {
            trello.closeAllLists(board);
        }
        try {
            return HttpHelper.parseJsonArray(HttpHelper.sendGet(TrelloNoteSync.withParam(
                    trello.withAuth("https://api.trello.com/1/members/me/boards"), "filter", "open")));
        } catch (IOException e) {
            Analytics.logException(e, trello.context, TrelloBoardsTask.class);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        if (result == null) {
            return;
        }
        // There is one extra slot for the kept first entry: 3 boards give arrays of 4, with board
        // i at index i + 1.
        CharSequence[] names = new CharSequence[result.length() + 1];
        CharSequence[] ids = new CharSequence[result.length() + 1];
        names[0] = boards.getEntries()[0];
        ids[0] = boards.getEntryValues()[0];
        try {
            for (int i = 0; i < result.length(); i++) {
                names[i + 1] = result.getJSONObject(i).getString("name");
                ids[i + 1] = result.getJSONObject(i).getString("id");
            }
        } catch (JSONException e) {
            Analytics.logException(e, trello.context, TrelloBoardsTask.class);
            return;
        }
        boards.setEntries(names);
        boards.setEntryValues(ids);
    }
}
