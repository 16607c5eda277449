/*
 * Abstract base fragment for screens that have a row of buttons and an options popup menu.
 * onCreateView inflates the layout the subclass names and makes this fragment the click handler
 * for every child of buttons_container. All those children share one press-scale touch listener.
 * It then builds the popup menu, which the subclass fills through populateMenu. imageUri survives
 * recreation through the saved instance state.
 */
package com.zennetra.passistant.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.PopupMenuCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.animation.PressScaleTouchListener;
import com.zennetra.passistant.log.Analytics;

public abstract class MenuFragment extends Fragment implements View.OnClickListener {
    public BaseActivity activity;
    protected LayoutInflater inflater;
    protected InputMethodManager inputMethodManager;
    protected View rootView;
    public boolean inputShown;
    /**
     * Written by onSaveInstanceState under the key "imageUri" and read back in onCreateView.
     */
    public String imageUri;
    public ViewPager viewPager;

    protected abstract int getLayoutId();

    protected abstract void populateMenu(PopupMenu menu);

    /**
     * Refreshes activity, inputMethodManager and rootView. inputMethodManager is set only here, so
     * it stays null until the first onResume.
     */
    public void onResume() {
        super.onResume();
        this.activity = ((BaseActivity) getActivity());
        this.inputMethodManager = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        this.rootView = this.getView();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Restores only when the key is present, so a fresh creation leaves imageUri null.
        if ((savedInstanceState != null) && (savedInstanceState.containsKey("imageUri"))) {
            imageUri = savedInstanceState.getString("imageUri");
        }

        this.activity = ((BaseActivity) getActivity());
        this.rootView = inflater.inflate(this.getLayoutId(), container, false);

        // The layout must contain buttons_container and menu_button. If either is missing, a null
        // is dereferenced below.
        final ViewGroup buttonsContainer = (ViewGroup) this.rootView.findViewById(R.id.buttons_container);

        PressScaleTouchListener touchListener = new PressScaleTouchListener();

        for (int i = 0; i < buttonsContainer.getChildCount(); i++) {
            View v = buttonsContainer.getChildAt(i);
            v.setOnClickListener(this);
            v.setOnTouchListener(touchListener);
        }

        // monthview_button is optional. When present, it gets click handling but not the
        // press-scale touch listener.
        if (this.rootView.findViewById(R.id.monthview_button) != null) {
            this.rootView.findViewById(R.id.monthview_button).setOnClickListener(this);
        }

        final View menu = this.rootView.findViewById(R.id.menu_button);

        final OptionsPopupMenu popupMenu = new OptionsPopupMenu(this, menu.getContext(), menu);
        this.populateMenu(popupMenu);
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        // The drag-to-open listener lets a drag that starts on the menu button open the popup and
        // select an item in one gesture.
        menu.setOnTouchListener(PopupMenuCompat.getDragToOpenListener(popupMenu));
        menu.setOnClickListener(new PopupMenuClickListener(this, popupMenu));
        return this.rootView;
    }

    /**
     * Launches the free-form speech recognizer with request code 1234, so the result reaches
     * onActivityResult under that code. If the launch throws, for example because no activity
     * handles the intent, the exception is logged and a dialog shows the ane_speech message.
     */
    public final void startVoiceRecognition() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "voice.recognition.test");
            startActivityForResult(intent, 1234);
        } catch (Exception ane) {
            Analytics.logException(ane, activity, MenuFragment.class);
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(activity.getString(R.string.ane_speech));
            dialog.setPositiveButton("I will!", null);
            dialog.show();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when imageUri is null.
        outState.putString("imageUri", imageUri);
    }
}
