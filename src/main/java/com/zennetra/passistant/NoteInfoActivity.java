package com.zennetra.passistant;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.zennetra.passistant.fragment.details.NoteDetailFragment;

public class NoteInfoActivity extends BaseActivity {
	
	/**
	 * Called to initialize the content
	 */
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Must be set before super.onCreate, so the details can appear over the lock screen.
    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    	super.onCreate(savedInstanceState);
        // Set the content
        setContentView(R.layout.detailactivity);
        
        // See if locked or unlocked
        KeyguardManager km = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		boolean locked = km.inKeyguardRestrictedInputMode();
		if (locked) {
			findViewById(R.id.container).setBackgroundColor(getResources().getColor(R.color.blackish_trans));
		}
    }
    
    /**
     * Called to start the note details fragment
     */
    @Override
    protected void onStart() {
    	super.onStart();
    	// A detail already shown (a start after a stop, or one the recreated activity got back)
    	// stays the only one.
    	if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
    		return;
    	}
    	// Get the fragment and add it to the view
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    	// Pass the intent extras on to the fragment
		Bundle bundle = new Bundle(getIntent().getExtras());
		bundle.putInt("layout_height", LayoutParams.WRAP_CONTENT);
		bundle.putBoolean("show_spinner", true);
		// Define the note to be shown
		Fragment details = new NoteDetailFragment();
		details.setArguments(bundle);
		// Perform the new container addition
        ft.add(R.id.container, details);
        // Commit the transaction
        ft.commit();	        
    }

	/**
	 * Called to setup the custom action bar.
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
		// Reports only the action bar size; the status bar height is not included here.
		return getActionBarSize();
	}
}
