/*
 * Robolectric tests of Trello sync of note categories and notes against the TrelloServer object in
 * StandIns.trello. setUp registers token tokA on it, looks up the Notes board and stores the
 * token, board id and trello_sync_on in the default preferences. Each test then builds items on
 * the server with trello.add and syncs by requesting a sync and idling the main looper. It checks
 * local rows through value() against the server's JSONObjects. The tests cover lists, cards,
 * labels, checklists, attachments, newer-timestamp conflicts, sign-in and board choice from the
 * sync settings screen, and a closed board.
 */
package com.zennetra.passistant.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.zennetra.passistant.RemindersTest;
import com.zennetra.passistant.SettingsActivity;
import com.zennetra.passistant.StandIns;
import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.fragment.settingsfragment.SyncSettingsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TrelloSyncTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private TrelloServer trello;
    /**
     * Id of the Notes board found right after register(); setUp saves it as the notes_board
     * preference.
     */
    private String board;

    @Before
    public void setUp() throws Exception {
        StandIns.register();
        SyncAdapter.addAccount(context);
        trello = StandIns.trello;
        // Registers tokA with a null expiry before it is stored as access_token.
        trello.tokenExpiry.put("tokA", null);
        board = trello.find("b", "name", "Notes").get(0).getString("id");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("trello_sync_on", true)
                .putString("access_token", "tokA").putString("notes_board", board).commit();
    }

    /** The app asks for a sync; the system's sync manager runs it. */
    private void sync() {
        ContentResolver.requestSync(SyncAdapter.ACCOUNT, SyncAdapter.AUTHORITY, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login page loads in the device's browser: the authorize page redirects to the app with a token, and the page closes. */
    public static void signIn(Activity settings) throws Exception {
        // Only waits, through RemindersTest.await, until the activity's first fragment is a
        // SyncSettingsFragment; the caller then checks through tokenExpiry that the stored
        // access_token is one the server knows.
        RemindersTest.await(() -> settings.getFragmentManager().getFragments().get(0) instanceof SyncSettingsFragment);
    }

    private JSONObject card(String list, String name) throws Exception {
        // Every card gets pos 1. dateLastActivity is backdated to 2020 so local edits count as
        // newer, and the same object is returned so tests can read what the sync later changes on
        // it.
        JSONObject card = trello.add("c", new JSONObject().put("idList", list).put("name", name).put("pos", 1));
        return card.put("dateLastActivity", "2020-01-01T00:00:00.000Z");
    }

    private String value(Uri uri, String column, String where) {
        Cursor cursor = resolver.query(uri, new String[]{column}, where, null, null);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /**
     * Encodes a blank 40 by 30 RGB image as JPEG bytes with ImageIO, used as a card attachment.
     */
    private static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void syncPullsTheBoardAndPushesLocalChanges() throws Exception {
        String shop = trello.add("l", new JSONObject().put("idBoard", board).put("name", "Shop").put("pos", 1).put("closed", false)).getString("id");
        // Old is added closed, and its id is also put on a local sync row below, so the pull must
        // remove that category.
        String gone = trello.add("l", new JSONObject().put("idBoard", board).put("name", "Old").put("pos", 2).put("closed", true)).getString("id");
        JSONObject milk = card(shop, "Milk").put("desc", "2 litres").put("labels", new JSONArray("[{color:green}]"));
        JSONObject checklist = trello.add("k", new JSONObject().put("idCard", milk.get("id"))
                .put("checkItems", new JSONArray("[{id:i9,name:skim,state:complete}]")));
        // The card already carries a checklists array from trello.add; the new checklist is
        // appended to it so the pull finds it on Milk.
        milk.getJSONArray("checklists").put(checklist);
        trello.attach(milk.getString("id"), "milk.jpg", jpeg());
        String bread = card(shop, "Bread").getString("id");
        // Tea is closed on the server and also given a local row through the sync URI, so the pull
        // must remove the local Tea note.
        String tea = card(shop, "Tea").put("closed", true).getString("id");
        ContentValues old = new ContentValues();
        old.put("category_name", "Old");
        old.put("on_server_id", gone);
        resolver.insert(AssistantContentProvider.CATEGORIES_SYNC_URI, old);
        ContentValues teaRow = new ContentValues();
        teaRow.put("note_title", "Tea");
        teaRow.put("on_server_id", tea);
        resolver.insert(AssistantContentProvider.NOTES_SYNC_URI, teaRow);

        sync();

        // Pulled lists become note categories whose sync_account is 'Trello-' plus the board id;
        // the list created locally below uses plain 'Trello'.
        String shopId = value(AssistantContentProvider.CATEGORIES_URI, "_id", "category_name='Shop' AND category_type='note' AND sync_account='Trello-" + board + "'");
        assertEquals(null, value(AssistantContentProvider.CATEGORIES_URI, "_id", "category_name='Old'"));
        assertEquals(null, value(AssistantContentProvider.NOTES_URI, "_id", "note_title='Tea'"));
        String milkWhere = "note_title='Milk' AND note_content='2 litres' AND note_category=" + shopId;
        // The green label becomes this note colour; the int has its top bit set, so the cursor
        // returns it as the negative decimal -10371761.
        assertEquals(String.valueOf(0xff61bd4f), value(AssistantContentProvider.NOTES_URI, "note_color", milkWhere));
        // note_checklist is JSON holding a Checklist array whose items carry the item name as
        // text.
        JSONObject items = new JSONObject(value(AssistantContentProvider.NOTES_URI, "note_checklist", milkWhere));
        assertEquals("skim", items.getJSONArray("Checklist").getJSONObject(0).getString("text"));
        // The attachment is downloaded to a local file whose URI is stored in note_image.
        assertTrue(new File(Uri.parse(value(AssistantContentProvider.NOTES_URI, "note_image", milkWhere)).getPath()).length() > 0);

        // the user adds a note and a list with a note, renames Milk and deletes Bread
        ContentValues eggs = new ContentValues();
        eggs.put("note_title", "Eggs");
        eggs.put("note_category", shopId);
        resolver.insert(AssistantContentProvider.NOTES_URI, eggs);
        ContentValues home = new ContentValues();
        home.put("category_name", "Home");
        home.put("category_type", "note");
        home.put("sync_account", "Trello");
        ContentValues keys = new ContentValues();
        keys.put("note_title", "Keys");
        keys.put("note_category", resolver.insert(AssistantContentProvider.CATEGORIES_URI, home).getLastPathSegment());
        resolver.insert(AssistantContentProvider.NOTES_URI, keys);
        ContentValues oat = new ContentValues();
        oat.put("note_title", "Oat milk");
        resolver.update(AssistantContentProvider.NOTES_URI, oat, "note_title='Milk'", null);
        resolver.delete(AssistantContentProvider.NOTES_URI, "note_title='Bread'", null);

        // Two syncs run before the checks; Eggs is then found exactly once, so the second pass
        // added no copy.
        sync();
        sync();

        assertEquals("Oat milk", milk.getString("name"));
        // Deleting Bread locally closes its card on the server rather than removing it.
        assertTrue(trello.items.get(bread).getBoolean("closed"));
        assertEquals(1, trello.find("c", "name", "Eggs").size());
        // Home, created locally with sync_account 'Trello', is placed on the chosen board, and
        // Keys is put on it.
        String homeList = trello.find("l", "name", "Home").get(0).getString("id");
        assertEquals(board, trello.items.get(homeList).getString("idBoard"));
        assertEquals(homeList, trello.find("c", "name", "Keys").get(0).getString("idList"));
        assertEquals(null, value(AssistantContentProvider.NOTES_SYNC_URI, "_id", "note_title='Bread'"));
        assertEquals("0", value(AssistantContentProvider.NOTES_SYNC_URI, "count(*)", "status<>'synced'"));
    }

    @Test
    public void newerSideWinsAndDeletedListsAreClosedOnTheServer() throws Exception {
        JSONObject shop = trello.add("l", new JSONObject().put("idBoard", board).put("name", "Shop").put("pos", 1).put("closed", false));
        JSONObject milk = card(shop.getString("id"), "Milk");
        JSONObject tea = card(shop.getString("id"), "Tea");
        JSONObject home = trello.add("l", new JSONObject().put("idBoard", board).put("name", "Home").put("pos", 2).put("closed", false));
        sync();
        ContentValues title = new ContentValues();
        title.put("note_title", "Soy milk");
        resolver.update(AssistantContentProvider.NOTES_URI, title, "note_title='Milk'", null);
        title.put("note_title", "Green tea");
        resolver.update(AssistantContentProvider.NOTES_URI, title, "note_title='Tea'", null);
        // Tea changes on another device after the local edit
        tea.put("name", "Black tea").put("dateLastActivity", "2099-01-01T00:00:00.000Z");
        resolver.delete(AssistantContentProvider.CATEGORIES_URI, "category_name='Home'", null);

        sync();

        // Milk's card still has its 2020 time, so the local rename wins. Tea's 2099 time beats the
        // local Green tea, and the local row takes Black tea too.
        assertEquals("Soy milk", milk.getString("name"));
        assertEquals("Black tea", tea.getString("name"));
        assertEquals("Black tea", value(AssistantContentProvider.NOTES_URI, "note_title", "on_server_id='" + tea.get("id") + "'"));
        // Deleting the Home category locally closes the server list and drops its sync row.
        assertTrue(home.getBoolean("closed"));
        assertEquals(null, value(AssistantContentProvider.CATEGORIES_SYNC_URI, "_id", "category_name='Home'"));
    }

    @Test
    public void aDeletedChecklistItemIsDeletedOnTheServerOnce() throws Exception {
        String shop = trello.add("l", new JSONObject().put("idBoard", board).put("name", "Shop").put("pos", 1).put("closed", false)).getString("id");
        JSONObject milk = card(shop, "Milk");
        JSONObject checklist = trello.add("k", new JSONObject().put("idCard", milk.get("id"))
                .put("checkItems", new JSONArray("[{id:i9,name:skim,state:complete},{id:i8,name:oat,state:incomplete}]")));
        milk.getJSONArray("checklists").put(checklist);
        sync();
        // the user deletes the first item, syncs, then renames the note
        JSONObject items = new JSONObject(value(AssistantContentProvider.NOTES_URI, "note_checklist", "note_title='Milk'"));
        // Setting deleted to true on an item inside note_checklist is how the local side removes a
        // checklist item.
        items.getJSONArray("Checklist").getJSONObject(0).put("deleted", true);
        ContentValues edit = new ContentValues();
        edit.put("note_checklist", items.toString());
        resolver.update(AssistantContentProvider.NOTES_URI, edit, "note_title='Milk'", null);
        sync();
        // Reset after that sync so the card is again older than the local rename that follows.
        milk.put("dateLastActivity", "2020-01-01T00:00:00.000Z");
        edit.clear();
        edit.put("note_title", "Milk 2");
        resolver.update(AssistantContentProvider.NOTES_URI, edit, "note_title='Milk'", null);

        sync();

        assertEquals("Milk 2", milk.getString("name"));
        // Only oat remains: skim was removed by the earlier sync, and the sync that pushes the
        // rename removes nothing more.
        assertEquals(1, checklist.getJSONArray("checkItems").length());
        assertEquals("0", value(AssistantContentProvider.NOTES_SYNC_URI, "count(*)", "status<>'synced'"));
    }

    @Test
    public void loginFromSyncSettingsOffersTheBoardsAndLeavingABoardArchivesItsLists() throws Exception {
        // Sync is off and no token is stored, so the settings screen starts signed out.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("trello_sync_on", false).remove("access_token").commit();
        JSONObject shop = trello.add("l", new JSONObject().put("idBoard", board).put("name", "Shop").put("closed", false));
        String work = trello.add("b", new JSONObject().put("name", "Work").put("closed", false)).getString("id");
        // AsyncTasks run inline, so network work started from the settings screen finishes during
        // the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent()
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SyncSettingsFragment.class.getName())).setup().get();
        PreferenceFragment sync = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        ListView prefs = sync.getView().findViewById(android.R.id.list);
        // Clicks the first preference in the sync settings list, which starts the sign-in here.
        prefs.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        signIn(settings);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(trello.tokenExpiry.containsKey(PreferenceManager.getDefaultSharedPreferences(context).getString("access_token", "")));
        // With a token stored, the second preference opens a dialog listing the boards; Work sits
        // at index 2 and is chosen.
        prefs.performItemClick(null, 1, 1);
        ListView boards = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("Work", boards.getAdapter().getItem(2).toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(work, PreferenceManager.getDefaultSharedPreferences(context).getString("notes_board", ""));
        // Switching notes_board to Work closes the Shop list on the old board.
        assertTrue(shop.getBoolean("closed"));
    }


    @Test
    public void closedBoardTurnsTheBoardChoiceOffAndNothingIsPushed() throws Exception {
        // Closes the Notes board on the server before the first sync, while a local Trello
        // category is waiting to be pushed.
        trello.items.get(board).put("closed", true);
        ContentValues home = new ContentValues();
        home.put("category_name", "Home");
        home.put("category_type", "note");
        home.put("sync_account", "Trello");
        resolver.insert(AssistantContentProvider.CATEGORIES_URI, home);

        sync();

        // The closed board turns notes_board to OFF, and the server ends with no entries of kind
        // l, so Home was not pushed.
        assertEquals("OFF", PreferenceManager.getDefaultSharedPreferences(context).getString("notes_board", ""));
        assertEquals(0, trello.find("l", null, null).size());
    }
}
