package com.zennetra.passistant;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.zennetra.passistant.content.NoteDraft;
import com.zennetra.passistant.fragment.create.NoteDetailFragment;
import com.zennetra.passistant.log.Analytics;
import com.zennetra.passistant.util.ImageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Creates a note from an intent action (blank, voice, camera, Gmail auto-send or share) and can
 * show over the lock screen.
 */
public class NewNoteActivity extends BaseActivity {
	/**
	 * Set before the camera starts and read in onActivityResult for request 2345; kept in the
	 * saved state, so a recreation in between keeps it.
	 */
	Uri imageUri;
	
	/**
	 * Called to init all needed elements
	 */
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// These window flags must be added before super.onCreate and setContentView, so the window
    	// is built to show above the keyguard.
    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    	super.onCreate(savedInstanceState);
        
    	// Hide the default action bar
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
        	actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        	actionBar.setDisplayOptions(0,ActionBar.DISPLAY_SHOW_TITLE);
        	actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        	actionBar.setDisplayShowHomeEnabled(false);
        	actionBar.setDisplayShowTitleEnabled(false);
        	actionBar.setDisplayShowCustomEnabled(true);
        }
        // Set the content
        setContentView(R.layout.activity_newnote);
        
        // See if locked or unlocked
        KeyguardManager km = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		// On the lock screen the container gets a translucent dark background instead of the
		// default.
		boolean locked = km.inKeyguardRestrictedInputMode();
		if (locked) {
			findViewById(R.id.advanced_note_container).setBackgroundColor(getResources().getColor(R.color.blackish_trans));
		}
        //Get the intent that started this activity and the requested action
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        
        if(savedInstanceState != null) {
        	// Recreated: the fragment manager brings back the note fragment, and the camera or
        	// recognizer started before still answers, so the action is not run again.
        	imageUri = savedInstanceState.getParcelable("imageUri");
        } else if(action == null) {
        	// A start without an action has nothing to create, so the activity closes at once.
        	finish();
        } else if(action.equals("newNote")) {
        	showNoteFragment(null);
        } else if(action.equals("voiceNote")) {
    		try {
    			// Check if an app exists to handle the speech
    			Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    			speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    			speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "voice.recognition.test");
    			// Launching with no recognizer installed throws, which the catch below turns into
    			// a dialog; the result comes back under 1234.
    			startActivityForResult(speechIntent, 1234);
    		} catch(Exception e) {
    			Analytics.logException(e, this, NewNoteActivity.class);
    			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    			dialog.setTitle("We have a Problem :-(");
    			dialog.setMessage("There is no speech recognition app installed on your device. Please download Google Voice Search from the market and try again.");
    			dialog.setPositiveButton("I will!", null);
    			dialog.show();
    		}
    	} else if(action.equals("imageNote")) {
    		String mediaAction = MediaStore.ACTION_IMAGE_CAPTURE;
			if(locked) {
    			// When locked the secure capture action is used, so the camera can run without
    			// unlocking the device.
    			mediaAction = MediaStore.ACTION_IMAGE_CAPTURE_SECURE;
    		}
    		// Create a media action
    		Intent mediaIntent = new Intent(mediaAction);  
    		// Create a filename
    		String timeStamp = new SimpleDateFormat(
    				"yyyyMMdd_HHmmss")
    				.format(new Date());
    		// Photos go into "Notes" on external storage, named by second, e.g.
    		// note_20240131_154502.jpg; two captures in the same second share a name.
    		File f = new File(Environment.getExternalStorageDirectory(), "Notes");
    		if (!f.exists())
    			f.mkdirs();
    		// Set the desired filename
    		File file = new File(f, String.format("note_%s.jpg", timeStamp));
    		imageUri = Uri.fromFile(file);
    		mediaIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    		// Start the media activity
    		startActivityForResult(mediaIntent, 2345);	
    	} else if(action.equals("com.google.android.gm.action.AUTO_SEND")) {
    		// Getting the data passed from gmail with autosend feature
    		Bundle bundle = new Bundle();
        	NoteDraft note = new NoteDraft();
    		// String.valueOf turns a missing text extra into the literal "null" instead of
    		// throwing.
    		note.setTitle(String.valueOf(intent.getExtras().get(Intent.EXTRA_TEXT)));
    		note.setCategoryId(null);
    		bundle.putSerializable("note", note);
    		// Show the fragment
    		showNoteFragment(bundle);
    	} else if (action.equals(Intent.ACTION_SEND) && "text/plain".equals(type)) {
    		// Getting the data shared as plain text
    		Bundle bundle = new Bundle();
        	NoteDraft note = new NoteDraft();
        	// EXTRA_TITLE wins over EXTRA_SUBJECT; with neither, the title is left unset.
        	if(intent.getExtras().containsKey(Intent.EXTRA_TITLE)) {
        		note.setTitle(intent.getStringExtra(Intent.EXTRA_TITLE));
        	} else if(intent.getExtras().containsKey(Intent.EXTRA_SUBJECT)) {
        		note.setTitle(intent.getStringExtra(Intent.EXTRA_SUBJECT));
        	}
        	if(intent.getExtras().containsKey("share_screenshot")) {
        		try {
    				Parcelable screenshot = intent.getExtras().getParcelable("share_screenshot");
    				if(screenshot != null && screenshot instanceof Bitmap) {
        		    	// Store the image
            			Uri imgUri = ImageUtil.saveBitmap((Bitmap) screenshot, String.format("note_%s.jpg", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())));
                    	Uri thumbUri = ImageUtil.createThumbnail(this, imgUri.toString());
                    	note.setImage(imgUri.toString());
                    	note.setThumbnail(thumbUri.toString());
                	}
    			} catch(Exception e) {
    				Analytics.logException(e, this, NewNoteActivity.class);
    			}
        	}
        	note.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
        	note.setCategoryId(null);
        	bundle.putSerializable("note", note);
        	
            showNoteFragment(bundle);
    	} else if (action.equals(Intent.ACTION_SEND) && type != null) {
    	    // Other MIME types fall through and show nothing.
    	    if (type.startsWith("image/")) {
    	        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    	        Bundle bundle = new Bundle();
    	        NoteDraft note = new NoteDraft();
    	    	note.setImage(imageUri.toString());
    	    	note.setCategoryId(null);
    	    	bundle.putSerializable("note", note);
    	    	// Show the fragment
                showNoteFragment(bundle);
    	    }
    	}
    }
    
    /**
     * Shows the note creating fragment
     * @param args The fragment arguments, or null for a blank note
     */
    private void showNoteFragment(Bundle args) {
    	// If args are null, create a blank new note
    	if(args == null) {
    		NoteDraft note = new NoteDraft();
        	note.setCategoryId(null);
        	note.setPosition(0);
        	args = new Bundle();
        	args.putSerializable("note", note);
    	}
    	
    	// Every path adds these two arguments, so a caller's bundle only needs to carry the note.
    	args.putBoolean("noAnimation", true);
    	args.putInt("layout_height", LayoutParams.WRAP_CONTENT);
	    // Create the fragment
		Fragment newNote = new NoteDetailFragment();
		newNote.setArguments(args);
		// Get the fragment and add it to the view
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, newNote);
        // Commit the transaction
        ft.commit();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Handles the on activity results which can occur when capturing the images or
     * voice recording
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// See if locked or unlocked
        KeyguardManager km = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		boolean locked = km.inKeyguardRestrictedInputMode();
        // Set the result
    	if (resultCode == RESULT_OK || (locked && requestCode == 2345)) {
    		Bundle bundle = new Bundle();
        	NoteDraft note = new NoteDraft();
    		// The returned result data is identified by ID
        	switch (requestCode) {
	    	    case 2345: {
	    	    	note.setImage(imageUri.toString());
	    	    	note.setCategoryId(null);
	    	    	bundle.putSerializable("note", note);
	    	    	// Show the fragment
	            	showNoteFragment(bundle);
	    	        break;
	    	    }
	    	    case 1234: {
	    	    	// Fill returned data into the array
	    	    	ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	    	    	// Prepare the note
	    	    	if(text != null) {
	    	    		// Only the first and most likely recognition result becomes the title.
	    	    		note.setTitle(String.valueOf(text.get(0)));
	    	    		note.setCategoryId(null);
	    	    		bundle.putSerializable("note", note);
	    	    	}
	    	    	// Show the fragment
	            	showNoteFragment(bundle);
	    	        break;
	    	    } default: break;
    	    }
    	} else {
    		// Cancelled or failed results close the activity instead of leaving it empty.
    		finish();
    	}
    }

	/**
	 * Called to setup the action bar.
	 */
	@Override
	public final void setupActionBar() {
		// No action bar needed here
	}

	/**
	 * Returns the custom action bar view
	 */
	@Override
	public final View getCustomActionBarView() {
		return findViewById(R.id.actionbar_buttons);
	}

	/**
	 * Returns the view for the custom action bar buttons
	 */
	@Override
	public final View getActionBarButtonsView() {
		return findViewById(R.id.actionbar_buttons);
	}

	/**
	 * Returns the action bar height
	 */
	@Override
	public final int getStatusAndActionBarHeight() {
		return getActionBarSize();
	}
}
