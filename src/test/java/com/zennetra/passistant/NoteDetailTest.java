/*
 * Robolectric tests with native graphics open stored notes and check what the detail view shows
 * and what is written back. Notes are opened in MainActivity's Notes tab or in NoteInfoActivity,
 * as the notes widget opens it; the tests then edit, tick, delete, lock, photograph and share
 * them. setUp calls NotesScreen.setUp and stores a "Home" list whose id every inserted note uses.
 * Stored checklists are JSON of the form {"Checklist":[{"text","checked","deleted"}]}. An item
 * flagged deleted stays in storage but is not shown, so a shown row's index can differ from its
 * stored index, as shopping's list makes visible. Tests call idle after each action and read
 * results back with column.
 */
package com.zennetra.passistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.zennetra.passistant.database.AssistantContentProvider;
import com.zennetra.passistant.widget.provider.NoteWidgetProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static com.zennetra.passistant.NotesScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: opening, editing, ticking, deleting a stored note; its detail from the notes widget.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoteDetailTest {
    /**
     * Stored in note_color as a decimal string. It is also compared with the colour of the detail
     * title's background.
     */
    private static final int GREEN = 0xff4caf50;
    /**
     * Id of the list made in setUp. Every inserted note uses it, and the widget test expects it as
     * the spinner's first selection.
     */
    private long home;

    @Before
    public void setUp() throws Exception {
        NotesScreen.setUp();
        home = list("Home");
    }

    /** A green note whose checklist starts with a deleted item, with a picture and its thumbnail. */
    private long shopping() throws Exception {
        // The Notes folder under external storage is created first so the two picture files can be
        // made inside it.
        File dir = new File(Environment.getExternalStorageDirectory(), "Notes");
        dir.mkdirs();
        takePicture(Uri.fromFile(new File(dir, "shop.jpg")));
        takePicture(Uri.fromFile(new File(dir, "shop_thumb.jpg")));
        // The first checklist item, Soap, is flagged deleted. The screens should show only Milk
        // and Bread, while the stored indexes stay 0, 1 and 2.
        return insert(AssistantContentProvider.NOTES_URI, "note_title", "Shopping", "note_checklist",
                "{\"Checklist\":[{\"text\":\"Soap\",\"checked\":false,\"deleted\":true},{\"text\":\"Milk\",\"checked\":false},{\"text\":\"Bread\",\"checked\":true}]}",
                "note_color", String.valueOf(GREEN), "note_category", String.valueOf(home),
                "note_image", Uri.fromFile(new File(dir, "shop.jpg")).toString(), "note_thumbnail", Uri.fromFile(new File(dir, "shop_thumb.jpg")).toString());
    }

    private long textNote(String title, String text) {
        // A colour of "-1" and plain content with no checklist make this the simplest kind of
        // stored note.
        return insert(AssistantContentProvider.NOTES_URI, "note_title", title, "note_content", text, "note_color", "-1",
                "note_category", String.valueOf(home));
    }

    /** Taps the note's card in the Notes tab; returns the detail view. */
    private static View open(MainActivity activity, long id) {
        // The card must be attached to a ListView, or the cast of its parent fails.
        View card = activity.findEventView(id);
        ListView list = (ListView) card.getParent();
        // The item click gets the card's position and the note id, as a real tap would deliver
        // them.
        list.performItemClick(card, list.getPositionForView(card), id);
        idle();
        // Returns null when no detail container was shown.
        return activity.findViewById(R.id.input_detail_container);
    }

    private static JSONArray checklist(long id) throws Exception {
        // Throws JSONException when the column is null or lacks the Checklist array.
        return new JSONObject(column(id, "note_checklist")).getJSONArray("Checklist");
    }

    @Test
    public void tappingACardShowsTheStoredNote() throws Exception {
        long id = shopping();
        View detail = open(notesTab(), id);
        assertEquals("Shopping", text(detail, R.id.note_title));
        // A checklist note hides its plain content field.
        assertEquals(View.GONE, detail.findViewById(R.id.note_content).getVisibility());
        LinearLayout items = (LinearLayout) detail.findViewById(R.id.note_detail_checklist);
        // Two rows rather than three: the deleted Soap item is left out.
        assertEquals(2, items.getChildCount());
        assertEquals("Milk", text(items.getChildAt(0), R.id.checklist_inputtext));
        assertTrue(((CheckBox) items.getChildAt(1).findViewById(R.id.checklist_box)).isChecked());
        assertNotNull(((ImageView) detail.findViewById(R.id.note_image)).getDrawable());
        // The title container is painted with the note's stored colour.
        assertEquals(GREEN, ((ColorDrawable) detail.findViewById(R.id.title_container).getBackground()).getColor());
    }

    @Test
    public void editedTitleTextColourAndChecklistAreStoredWhenClosed() throws Exception {
        long id = textNote("Weekend", "Milk");
        MainActivity activity = notesTab();
        View detail = open(activity, id);
        ((EditText) detail.findViewById(R.id.note_title)).setText("Saturday");
        ((EditText) detail.findViewById(R.id.note_content)).setText("Milk\nEggs");
        // The picker is a dialog fragment found by the "colorpicker" tag; its third swatch in the
        // first row is chosen.
        press(activity, R.id.color_chooser);
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("colorpicker");
        ViewGroup swatches = (ViewGroup) picker.getDialog().findViewById(android.R.id.custom);
        View swatch = ((ViewGroup) swatches.getChildAt(0)).getChildAt(2);
        swatch.performClick();
        // Turning "Milk\nEggs" into a checklist gives one row per line, so row 1 is Eggs and is
        // then ticked.
        press(activity, R.id.checklist_button);
        LinearLayout items = (LinearLayout) detail.findViewById(R.id.note_detail_checklist);
        ((CheckBox) items.getChildAt(1).findViewById(R.id.checklist_box)).performClick();
        // Leaving with back closes the detail and stores every edit at once.
        activity.onBackPressed();
        idle();


        assertEquals("Saturday", column(id, "note_title"));
        // The text moved into the checklist, so the stored content is empty.
        assertEquals("", column(id, "note_content"));
        // The swatch's tag holds its colour as an Integer; it is stored as the decimal string of
        // that int.
        assertEquals(String.valueOf((int) (Integer) swatch.getTag()), column(id, "note_color"));
        assertEquals("Eggs", checklist(id).getJSONObject(1).getString("text"));
        assertTrue(checklist(id).getJSONObject(1).getBoolean("checked"));
        // The card in the tab shows the new title too.
        assertEquals("Saturday", text(activity.findEventView(id), R.id.note_title));
    }

    @Test
    public void tickingAnItemOnTheCardStoresThatItem() throws Exception {
        long id = shopping();
        MainActivity activity = notesTab();
        // The card's own checklist, not the detail's, also hides the deleted item, so it has two
        // rows.
        LinearLayout items = (LinearLayout) activity.findEventView(id).findViewById(R.id.note_checklist);
        assertEquals(2, items.getChildCount());
        // Shown row 0 is Milk, which is stored at index 1 because the hidden Soap holds index 0.
        items.getChildAt(0).findViewById(R.id.checklist_box).performClick();
        idle();
        JSONArray stored = checklist(id);
        // Only Milk changes: Soap stays unchecked and Bread stays checked.
        assertTrue(stored.getJSONObject(1).getBoolean("checked"));
        assertFalse(stored.getJSONObject(0).getBoolean("checked"));
        assertTrue(stored.getJSONObject(2).getBoolean("checked"));
    }

    @Test
    public void deleteAsksThenRemovesTheNote() throws Exception {
        long id = shopping();
        MainActivity activity = notesTab();
        open(activity, id);
        press(activity, R.id.delete_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_this_note_title), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the looper for a second also runs work posted with a delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // column yields null once the row is gone.
        assertNull(column(id, "_id"));
        // The note's picture file is deleted along with the row.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Notes/shop.jpg").exists());
        // Both the open detail and the note's card are removed from the screen.
        assertNull(activity.findViewById(R.id.input_detail_container));
        assertNull(activity.findEventView(id));
    }

    @Test
    public void deleteOnTheScreenOfAPhoneRemovesTheNote() throws Exception {
        long id = textNote("Weekend", "Milk");
        MainActivity activity = notesTab();
        open(activity, id);
        // The same delete flow, reaching the button through tap instead of press.
        tap(activity, R.id.delete_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(column(id, "_id"));
    }

    @Test
    public void lockPhotoImageAndShareButtonsDoWhatTheySay() throws Exception {
        long id = shopping();
        MainActivity activity = notesTab();
        View detail = open(activity, id);
        press(activity, R.id.lock);
        // Matching passwords in both fields lock the note.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.new_password)).setText("pw");
        ((EditText) dialog.findViewById(R.id.repeat_password)).setText("pw");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        press(activity, R.id.add_camera);
        // The camera intent carries an output URI in EXTRA_OUTPUT; takePicture fills that file
        // before an OK result with no data is delivered.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        takePicture((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // Clearing the started intents ensures the next one read is the one opened by tapping the
        // image, not the camera's.
        shadowOf(activity).clearNextStartedActivities();
        detail.findViewById(R.id.note_image).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        press(activity, R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing streams the same picture URI that the image tap opened.
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.onBackPressed();
        idle();
        // Closing stores the lock as "1" and replaces note_image with the new photo, which is
        // named under /Notes/note_.
        assertEquals("1", column(id, "note_secured"));
        assertEquals(view.getData().toString(), column(id, "note_image"));
        assertTrue(column(id, "note_image").contains("/Notes/note_"));
        // A locked note no longer has a card in the tab.
        assertNull(activity.findEventView(id));
    }

    @Test
    public void noteInfoActivityShowsTheNoteTheWidgetOpensAndStoresItsNewList() throws Exception {
        long id = shopping();
        long work = list("Work");
        // The widget receiver is sent an "openNote" broadcast with the note id as an int extra.
        // The activity it starts is then built from the started intent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), NoteWidgetProvider.class)
                .setAction("openNote").putExtra("itemID", (int) id));
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<NoteInfoActivity> controller = Robolectric.buildActivity(NoteInfoActivity.class, opened).setup();
        idle();
        View detail = controller.get().findViewById(R.id.input_detail_container);
        assertEquals("Shopping", text(detail, R.id.note_title));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.note_detail_checklist)).getChildCount());
        Spinner lists = (Spinner) detail.findViewById(R.id.note_category_spinner);
        // The list spinner's first selection is the note's list, Home.
        assertEquals(home, lists.getSelectedItemId());
        // Position 1 is chosen and the activity is paused; the test expects the note stored with
        // the Work list.
        lists.setSelection(1);
        idle();
        controller.pause();
        idle();
        assertEquals(String.valueOf(work), column(id, "note_category"));
    }

    @Test
    public void colourPickerOffersTheCalendarsEventColours() {
        int[] event = {0xffd50000, 0xff33b679, 0xff039be5, 0xfff4511e};
        // Four event colours are inserted into the calendar provider's Colors table before the
        // picker opens.
        for (int colour : event) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Colors.COLOR_TYPE, CalendarContract.Colors.TYPE_EVENT);
            values.put(CalendarContract.Colors.COLOR, colour);
            values.put(CalendarContract.Colors.COLOR_KEY, String.valueOf(colour));
            resolver.insert(CalendarContract.Colors.CONTENT_URI, values);
        }
        long id = textNote("Weekend", "Milk");
        MainActivity activity = notesTab();
        open(activity, id);
        press(activity, R.id.color_chooser);
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("colorpicker");
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.getDialog().findViewById(android.R.id.custom)).getChildAt(0);
        // The picker's first row has one more swatch than the calendar supplies: 4 event colours
        // give 5 swatches.
        assertEquals(event.length + 1, swatches.getChildCount());
    }

    @Test
    public void anEditedItemAfterADeletedOneIsStoredAsThatItem() throws Exception {
        long id = shopping();
        MainActivity activity = notesTab();
        LinearLayout items = (LinearLayout) open(activity, id).findViewById(R.id.note_detail_checklist);
        ((EditText) items.getChildAt(0).findViewById(R.id.checklist_inputtext)).setText("Oat milk");
        activity.onBackPressed();
        idle();
        JSONArray stored = checklist(id);
        assertEquals("Soap", stored.getJSONObject(0).getString("text"));
        assertTrue(stored.getJSONObject(0).getBoolean("deleted"));
        assertEquals("Oat milk", stored.getJSONObject(1).getString("text"));
        assertEquals("Bread", stored.getJSONObject(2).getString("text"));
        // optBoolean returns false when the key is absent, so Bread passes whether or not it
        // carries a deleted flag.
        assertFalse(stored.getJSONObject(2).optBoolean("deleted"));
    }

    @Test
    public void noteInfoActivityRecreatedWhileTheCameraIsInFrontShowsOneDetailWithThePhoto() throws Exception {
        long id = shopping();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), NoteWidgetProvider.class)
                .setAction("openNote").putExtra("itemID", (int) id));
        idle();
        ActivityController<NoteInfoActivity> controller = Robolectric.buildActivity(NoteInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        press(controller.get(), R.id.add_camera);
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        takePicture((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Recreating while the camera is in front is what happens when the system rebuilds the
        // activity during the capture.
        controller.recreate();
        idle();
        // The container holds a single child, so the detail was not added a second time.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.container)).getChildCount());
        // The result reaches the recreated activity, and pausing stores the photo.
        shadowOf(controller.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        controller.pause();
        idle();
        assertTrue(column(id, "note_image").contains("/Notes/note_"));
    }
}
