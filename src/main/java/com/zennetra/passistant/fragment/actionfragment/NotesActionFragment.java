/*
 * Drives the notes tab's toolbar: a blank note, speech input or a camera photo each end in
 * showInput, which replaces the notesfragment container with a NoteDetailFragment carrying a
 * NoteDraft under the "note" key and pushes it on the back stack. For a photo, onClick builds a
 * file path under the external Notes folder, keeps it in imageUri and asks the camera to write
 * there; onActivityResult with code 2345 then puts that path into the draft. Speech results arrive
 * with code 1234 and become the draft's title. Each draft put in the bundle gets its category from
 * the page the notes pager shows, with a database fallback.
 */
package com.zennetra.passistant.fragment.actionfragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupMenu;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.adapters.CategoryPagerAdapter;
import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.fragment.MenuFragment;
import com.zennetra.passistant.fragment.create.NoteDetailFragment;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Action bar fragment element for the notes tab.
 * This includes toolbar actions for triggering the manual and voice assisted note creation
 * as well as capturing a note directly by snapping a photo with the device camera.
 */
public class NotesActionFragment extends MenuFragment {
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.new_note_button1:
                    showInput(null);

                    break;
                case R.id.new_note_button2:
                    startVoiceRecognition();

                    break;
                case R.id.new_note_button3:
                    // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT asks the camera app to save the full
                    // picture at the given Uri rather than return a thumbnail.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // Create a unique file name and save it for later usage
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    // The Notes folder on external storage is created on first use.
                    File f = new File(Environment.getExternalStorageDirectory(), "Notes");
                    if (!f.exists()) {
                        f.mkdirs();
                    }

                    // Names have one-second resolution, so two photos taken within the same second
                    // map to the same path.
                    File file = new File(f, String.format("note_%s.jpg", timeStamp));
                    Uri uri = Uri.fromFile(file);
                    // The path is kept in a field because the result callback reads it from
                    // imageUri, not from the returned Intent.
                    imageUri = uri.toString();

                    // Put file extras into the intent and start the activity.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // 2345 is the request code that onActivityResult matches to attach the photo.
                    startActivityForResult(cameraIntent, 2345);

                    break;
            }
        } catch (Exception e) {
            AppUtils.showError(activity, e);
        }
    }

    private void showInput(Bundle extras) {
        NoteDetailFragment noteDetailFragment = new NoteDetailFragment();

        // A fresh draft starts at position 0 with the category of the page currently shown.
        if (extras == null) {
            extras = new Bundle();

            NoteDraft noteDraft = new NoteDraft();
            noteDraft.setPosition(0);
            assignCategory(noteDraft);
            extras.putSerializable("note", noteDraft);
        }

        noteDetailFragment.setArguments(extras);

        // replace removes whatever fragment fills notesfragment, and addToBackStack lets back
        // restore it.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.notesfragment, noteDetailFragment, "showInputFragment");
        fragmentTransaction.addToBackStack("showInputFragment");
        fragmentTransaction.commit();

        inputShown = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the base class first, then the cases below run.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The bundle and draft are built before the switch and shared by both request codes.
            Bundle extras = new Bundle();

            NoteDraft noteDraft = new NoteDraft();

            switch (requestCode) {
                case 1234:

                    // Prefill the new note with the voice recognition result, if there is one
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (matches != null) {
                        // Only the first, best-ranked recognition match becomes the title.
                        noteDraft.setTitle((String.valueOf(matches.get(0))));

                        assignCategory(noteDraft);
                        extras.putSerializable("note", noteDraft);
                    }

                    showInput(extras);

                    break;
                case 2345:
                    // The photo path set in onClick is stored as the image; no image data is read
                    // from the Intent.
                    noteDraft.setImage(imageUri);

                    assignCategory(noteDraft);
                    extras.putSerializable("note", noteDraft);
                    showInput(extras);

                    break;
            }
        }
    }

    private void assignCategory(NoteDraft noteDraft) {
        try {
            // The activity and pager are looked up lazily: the pager is found by notes_pager
            // inside the view of the fragment in notesfragment.
            if (viewPager == null || activity == null) {
                activity = (BaseActivity) getActivity();
                View content = activity.getSupportFragmentManager().findFragmentById(R.id.notesfragment).getView();
                viewPager = (ViewPager) content.findViewById(R.id.notes_pager);
            }

            // The category id is taken from the page that is currently shown.
            noteDraft.setCategoryId(((CategoryPagerAdapter) viewPager.getAdapter()).getCategoryIdAt(viewPager.getCurrentItem()));
        } catch (Exception e) {
            // Any failure, such as a missing fragment or view or an adapter of another class, is
            // logged and the category is taken from the database instead.
            Analytics.logException(e, activity, NotesActionFragment.class);

            Cursor categoryCursor = activity.queryCategory("note");

            // The first row's column 0 is used as the id; if "note" categories with ids 3 and 7
            // are returned in that order the draft gets 3, and an empty result gives -1.
            if (categoryCursor.moveToFirst()) {
                noteDraft.setCategoryId(categoryCursor.getInt(0));
            } else {
                noteDraft.setCategoryId(-1);
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        // When the preference is missing, the default true selects the single-button layout.
        if (AppUtils.getBoolean(activity, "buttons_style", true)) {
            return R.layout.notesactionfragment_singlebutton;
        } else {
            return R.layout.notesactionfragment;
        }
    }

    @Override
    protected final void populateMenu(PopupMenu popupMenu) {
        popupMenu.inflate(R.menu.notes_menu);
    }
}
