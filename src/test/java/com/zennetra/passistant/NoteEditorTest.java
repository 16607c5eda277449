/*
 * Robolectric tests with native graphics create notes and check what is stored and listed. Notes
 * come from the Notes tab's new-note buttons, from share and mail intents, and from
 * NewNoteActivity started with its own actions. The tests cover turning text into a checklist,
 * camera, gallery and voice input, setting the note password, and keeping editor state across
 * pause, stop and recreation. Each test starts from NotesScreen.setUp and a list made with list.
 * After saving, lastNote gives the newest note's id, which is -1 when none was stored, and column
 * reads its values back.
 */
package com.zennetra.passistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennetra.passistant.util.AppUtils;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.zennetra.passistant.NotesScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: creating notes from the Notes tab and setting the note password.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoteEditorTest {

    @Before
    public void setUp() throws Exception {
        NotesScreen.setUp();
    }

    private static View newNote(MainActivity activity) {
        // The first new-note button opens an empty editor, whose container is returned.
        tabButton(activity, R.id.new_note_button1);
        return activity.findViewById(R.id.input_detail_container);
    }

    @Test
    public void newNoteTurnedIntoAChecklistIsStoredInItsSlotsAndListed() throws Exception {
        long home = list("Home");
        MainActivity activity = notesTab();
        View editor = newNote(activity);
        ((EditText) editor.findViewById(R.id.note_title)).setText("Groceries");
        ((EditText) editor.findViewById(R.id.note_content)).setText("Milk\n\nBread");
        press(activity, R.id.checklist_button);
        LinearLayout items = (LinearLayout) editor.findViewById(R.id.note_detail_checklist);
        // The converted editor shows three rows for two items.
        assertEquals(3, items.getChildCount());
        ((CheckBox) items.getChildAt(1).findViewById(R.id.checklist_box)).performClick();
        press(activity, R.id.save_button);

        long id = lastNote();
        assertEquals("Groceries", column(id, "note_title"));
        assertEquals("", column(id, "note_content"));
        // The only list, Home, becomes the note's list.
        assertEquals(String.valueOf(home), column(id, "note_category"));
        // A note that was never locked is stored with note_secured "0".
        assertEquals("0", column(id, "note_secured"));
        JSONArray checklist = new JSONObject(column(id, "note_checklist")).getJSONArray("Checklist");
        assertEquals("Bread", checklist.getJSONObject(1).getString("text"));
        assertTrue(checklist.getJSONObject(1).getBoolean("checked"));
        assertTrue(!checklist.getJSONObject(0).getBoolean("checked"));
        View card = activity.findEventView(id);
        assertEquals("Groceries", text(card, R.id.note_title));
        // The card in the tab shows three checklist rows as well.
        assertEquals(3, ((LinearLayout) card.findViewById(R.id.note_checklist)).getChildCount());
    }

    @Test
    public void photoAndGalleryPictureAreKeptWithTheirThumbnails() throws Exception {
        list("Home");
        MainActivity activity = notesTab();
        View editor = newNote(activity);
        press(activity, R.id.add_camera);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera is asked to write into the file named by EXTRA_OUTPUT, so the result carries
        // no data.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        takePicture((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.note_image).getVisibility());
        press(activity, R.id.save_button);
        long id = lastNote();
        // A non-empty photo file and an existing thumbnail file must both be on disk after saving.
        assertTrue(new File(Uri.parse(column(id, "note_image")).getPath()).length() > 0);
        assertTrue(new File(Uri.parse(column(id, "note_thumbnail")).getPath()).isFile());
        assertEquals(View.VISIBLE, activity.findEventView(id).findViewById(R.id.note_image).getVisibility());

        editor = newNote(activity);
        press(activity, R.id.add_image);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery is opened with ACTION_PICK, and the picked URI comes back as the result's
        // data.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = galleryPicture("beach.jpg");
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertNotNull(((ImageView) editor.findViewById(R.id.note_image)).getDrawable());
        press(activity, R.id.save_button);
        id = lastNote();
        // A gallery picture is stored by its own URI, not copied. Its thumbnail is named after it
        // under /Notes, for example beach.jpg gives beach_thumb.jpg.
        assertEquals(picked.toString(), column(id, "note_image"));
        assertTrue(column(id, "note_thumbnail").endsWith("/Notes/beach_thumb.jpg"));
    }

    @Test
    public void voiceResultBecomesTheTitleAndWithoutRecogniserADialogSaysSo() {
        list("Home");
        // With this preference false, the second new-note button starts speech recognition, as the
        // following assertion requires.
        AppUtils.putBoolean(RuntimeEnvironment.getApplication(), "buttons_style", false);
        MainActivity activity = notesTab();
        tabButton(activity, R.id.new_note_button2);
        ShadowActivity.IntentForResult voice = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        shadowOf(activity).receiveResult(voice.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("call the bank", "tall the bank"))));
        idle();
        assertEquals("call the bank", text(activity.findViewById(R.id.input_detail_container), R.id.note_title));

        activity.onBackPressed();
        idle();
        // checkActivities(true) makes starting an intent with no matching activity throw, so the
        // next voice request finds no recogniser and a dialog explains it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tabButton(activity, R.id.new_note_button2);
        assertEquals(activity.getString(R.string.ane_speech), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void lockingAsksForAPasswordAndHidesTheSavedNote() {
        list("Home");
        MainActivity activity = notesTab();
        View editor = newNote(activity);
        ((EditText) editor.findViewById(R.id.note_title)).setText("Diary");
        // Each try is a pair of password and repeat. The empty pair and the mismatched pair each
        // give their toast, and the matching pair gives no toast at all.
        String[][] tries = {{"", ""}, {"one", "two"}, {"one", "one"}};
        String[] toasts = {activity.getString(R.string.empty_pass), activity.getString(R.string.not_matching_pass), null};
        for (int i = 0; i < tries.length; i++) {
            // Resetting the toasts each round makes the null expected for the last try meaningful.
            ShadowToast.reset();
            press(activity, R.id.lock);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.new_password)).setText(tries[i][0]);
            ((EditText) dialog.findViewById(R.id.repeat_password)).setText(tries[i][1]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // The accepted password is kept in the "password_settings_key" preference.
        assertEquals("one", AppUtils.getPreference(activity, "password_settings_key", ""));
        press(activity, R.id.save_button);
        long id = lastNote();
        assertEquals("1", column(id, "note_secured"));
        // A locked note gets no card while noteFilter is off.
        assertNull(activity.findEventView(id));

        // Setting noteFilter and refreshing brings the locked note's card back.
        activity.noteFilter = true;
        activity.refreshAll();
        idle();
        assertNotNull(activity.findEventView(id));
    }

    @Test
    public void sharedTextPictureAndMailOpenTheEditorFilledAndAreSaved() throws Exception {
        list("Inbox");
        Uri picture = galleryPicture("shared.jpg");
        // Three shares: text with a subject, a JPEG stream, and a mail auto-send action with text
        // only.
        Intent[] shares = {
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, "Recipe").putExtra(Intent.EXTRA_TEXT, "Flour, eggs"),
                new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, picture),
                new Intent("com.google.android.gm.action.AUTO_SEND").setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Call the bank")};
        // Each row holds two column names, each followed by its expected value. The shared picture
        // leaves the title empty, and mail text becomes the title with empty content.
        String[][] expected = {{"note_title", "Recipe", "note_content", "Flour, eggs"}, {"note_image", picture.toString(), "note_title", ""},
                {"note_title", "Call the bank", "note_content", ""}};
        for (int i = 0; i < shares.length; i++) {
            Intent share = shares[i];
            // The manifest's filters must resolve each share to NewNoteActivity before the test
            // builds that activity explicitly.
            assertEquals(NewNoteActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(share, 0).activityInfo.name);
            share.setClassName(RuntimeEnvironment.getApplication(), NewNoteActivity.class.getName());
            NewNoteActivity activity = Robolectric.buildActivity(NewNoteActivity.class, share).setup().get();
            idle();
            press(activity, R.id.save_button);
            // Saving a shared note finishes the activity.
            assertTrue(activity.isFinishing());
            long id = lastNote();
            assertEquals(expected[i][1], column(id, expected[i][0]));
            assertEquals(expected[i][3], String.valueOf(column(id, expected[i][2])));
        }
    }

    @Test
    public void saveOnTheScreenOfAPhoneStoresTheNote() {
        list("Home");
        MainActivity activity = notesTab();
        ((EditText) newNote(activity).findViewById(R.id.note_title)).setText("Bills");
        // The same save reached through tap instead of press.
        tap(activity, R.id.save_button);
        assertEquals("Bills", column(lastNote(), "note_title"));
    }

    @Test
    public void emptyNoteIsNotSaved() {
        list("Home");
        MainActivity activity = notesTab();
        newNote(activity);
        press(activity, R.id.save_button);
        assertEquals(activity.getString(R.string.no_title_message), ShadowToast.getTextOfLatestToast());
        // lastNote returns -1 because saving a note with no title and no content stored nothing.
        assertEquals(-1, lastNote());
    }

    @Test
    public void checklistRowsAreNotDuplicatedWhenTheEditorResumes() {
        list("Home");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        // noteFilter is set off and the Notes tab is chosen through the tab strip, instead of the
        // shared helper.
        activity.noteFilter = false;
        ((ViewGroup) activity.getCustomActionBarView().findViewById(R.id.pagerslidingtabstrip)).getChildAt(MainActivity.PAGE_NOTES).performClick();
        idle();
        View editor = newNote(activity);
        ((EditText) editor.findViewById(R.id.note_content)).setText("Milk\nBread");
        press(activity, R.id.checklist_button);
        // A full pause, save, stop, start and resume cycle must not add the checklist rows again:
        // two lines still give three rows.
        controller.pause().saveInstanceState(new Bundle()).stop().start().resume();
        idle();
        assertEquals(3, ((LinearLayout) editor.findViewById(R.id.note_detail_checklist)).getChildCount());
    }

    @Test
    public void whatIsTypedIntoAChecklistRowStaysWhenTheEditorOnlyPauses() {
        list("Home");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        ((ViewGroup) activity.getCustomActionBarView().findViewById(R.id.pagerslidingtabstrip)).getChildAt(MainActivity.PAGE_NOTES).performClick();
        idle();
        View editor = newNote(activity);
        ((EditText) editor.findViewById(R.id.note_content)).setText("Milk");
        press(activity, R.id.checklist_button);
        controller.pause().saveInstanceState(new Bundle()).stop().start().resume();
        idle();
        LinearLayout items = (LinearLayout) editor.findViewById(R.id.note_detail_checklist);
        // Row 1 is the empty row after Milk; focusing it makes the key events dispatched to the
        // decor view reach it.
        items.getChildAt(1).findViewById(R.id.checklist_inputtext).requestFocus();
        // The virtual keyboard map turns "Eggs" into key events, so the text arrives as typed
        // input rather than through setText.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Eggs".toCharArray())) {
            activity.getWindow().getDecorView().dispatchKeyEvent(key);
        }
        // A dialog-styled screen takes the focus and gives it back: paused, not stopped.
        controller.pause().resume();
        idle();
        assertEquals("Eggs", text(items.getChildAt(1), R.id.checklist_inputtext));
    }

    @Test
    public void aChecklistWithoutTitleIsSaved() throws Exception {
        list("Home");
        MainActivity activity = notesTab();
        ((EditText) newNote(activity).findViewById(R.id.note_content)).setText("Milk");
        press(activity, R.id.checklist_button);
        press(activity, R.id.save_button);
        // The checklist is stored even though the title is empty; its first item is Milk.
        assertEquals("Milk", new JSONObject(column(lastNote(), "note_checklist")).getJSONArray("Checklist").getJSONObject(0).getString("text"));
    }

    /** Starts NewNoteActivity for the action, recreates it while the camera it started is in front, returns the photo, saves. */
    private static void photoAcrossRecreation(String action, boolean pressCamera) throws Exception {
        // The newest id before this run; the save must produce a larger one.
        long before = lastNote();
        ActivityController<NewNoteActivity> controller = Robolectric.buildActivity(NewNoteActivity.class,
                new Intent(action).setClassName(RuntimeEnvironment.getApplication(), NewNoteActivity.class.getName())).setup();
        idle();
        // The "imageNote" action opens the camera by itself, so only the "newNote" action needs
        // the camera button pressed.
        if (pressCamera) {
            press(controller.get(), R.id.add_camera);
        }
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        takePicture((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        controller.recreate();
        idle();
        NewNoteActivity activity = controller.get();
        // The recreated activity must not start the camera a second time.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // One child in the container means the editor was not duplicated by the recreation.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        press(activity, R.id.save_button);
        assertTrue(lastNote() > before);
        // The photo file written during the capture must be stored with the note and must not be
        // empty.
        assertTrue(new File(Uri.parse(column(lastNote(), "note_image")).getPath()).length() > 0);
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedIsKept() throws Exception {
        list("Home");
        // Both entry actions are run in one test, one after the other.
        photoAcrossRecreation("imageNote", false);
        photoAcrossRecreation("newNote", true);
    }
}
