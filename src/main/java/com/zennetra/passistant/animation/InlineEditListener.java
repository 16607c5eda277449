/*
 * Puts a tapped TextView into edit mode and reports the edited text to an ActionHandler. A click
 * on any view other than the save and cancel buttons swaps that TextView for an EditText styled to
 * match. The click also stores both views in label and editor, which every later path relies on.
 * Save, cancel and focus loss all end in finishEditing, which hides the keyboard and puts the
 * label back. Saving passes the text and itemId to handler.setStatus. Empty text is refused unless
 * allowEmpty is set.
 */
package com.zennetra.passistant.animation;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zennetra.passistant.BaseActivity;
import com.zennetra.passistant.R;
import com.zennetra.passistant.util.AppUtils;

public final class InlineEditListener implements View.OnClickListener, View.OnFocusChangeListener {
    private final BaseActivity activity;
    TextView label;
    EditText editor;
    // Callback notified of saved text and of the editing state
    private ActionHandler handler;

    // Whether to allow saving empty text or not
    private boolean allowEmpty;

    // Whether losing focus saves the edited text
    private boolean saveOnFocusLoss;

    private int itemId;

    /**
     * Defaults: empty text is not saved, and losing focus saves.
     */
    public InlineEditListener(BaseActivity activity, ActionHandler handler, int itemId) {
        this.activity = activity;
        this.handler = handler;
        allowEmpty = false;
        saveOnFocusLoss = true;
        this.itemId = itemId;
    }

    private void showEditorKeyboard() {
        editor.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT);
    }

    // Removes the EditText from view and puts the TextView back in its place
    private void finishEditing(boolean saveText) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the editor's window token, which is read before the editor
        // is removed from the window.
        imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);

        //Now swap back the old TextView
        final ViewGroup parent = (ViewGroup) editor.getParent();
        // On cancel or a refused save the label keeps its old text.
        if (saveText) {
            label.setText(editor.getText());
        }
        if (parent != null) {
            final int index = parent.indexOfChild(editor);
            // Removing the focused editor takes its focus; that loss is no edit to save.
            editor.setOnFocusChangeListener(null);
            parent.removeView(editor);
            // The label goes back at the editor's index, so sibling order is unchanged.
            parent.addView(label, index);
        }
    }

    @Override
    public final void onFocusChange(final View v, boolean hasFocus) {
        if (hasFocus)
        {
            // On focus gain this listener is passed to the handler as its action click listener.
            handler.setActionClickListener(this);
        } else {
            // Example: with saveOnFocusLoss true, allowEmpty false and empty editor text,
            // performCallback ends up false, so setStatus is skipped and the label keeps its old
            // text.
            boolean performCallback = saveOnFocusLoss;
            if (TextUtils.isEmpty(editor.getText()) && !allowEmpty) {
                performCallback = false;
            }
            if (performCallback) {
                handler.setStatus(editor.getText().toString(), itemId);
            }
            finishEditing(performCallback);
        }
    }

    @Override
    public final void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.save_button:
                    // A refused save does nothing: the editor stays in place and keeps focus.
                    if (editor.getText() != null && (!TextUtils.isEmpty(editor.getText()) || allowEmpty)) {
                        handler.setStatus(editor.getText().toString(), itemId);
                        finishEditing(true);
                    }
                    break;
                case R.id.cancel_button:
                    // finishEditing detaches the focus listener before removing the editor, so
                    // cancelling never reaches the save path in onFocusChange; the handler is then
                    // told to refresh.
                    finishEditing(false);
                    handler.refresh();
                    break;
                default:
                    if (v instanceof TextView && v.getParent() != null && v.getParent() instanceof ViewGroup) {

                        label = (TextView) v;
                        final ViewGroup parent = (ViewGroup) label.getParent();

                        editor = new EditText(activity);
                        editor.setText(label.getText());
                        // getTextSize returns pixels, hence the pixel unit.
                        editor.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize());
                        editor.setTypeface(label.getTypeface());
                        editor.setTextAlignment(label.getTextAlignment());
                        editor.setTextScaleX(label.getTextScaleX());
                        editor.setTextColor(label.getTextColors());
                        editor.setBackground(label.getBackground());
                        editor.setInputType(InputType.TYPE_CLASS_TEXT);
                        // Fixes the editor to the label's measured height, which is 0 if the label
                        // has not been measured yet.
                        editor.setHeight(label.getMeasuredHeight());
                        editor.setPadding(label.getPaddingLeft(),label.getPaddingTop(),label.getPaddingRight(),label.getPaddingBottom());

                        // Reusing the label's layout params lets the editor fill the same slot in
                        // the parent.
                        editor.setLayoutParams(label.getLayoutParams());
                        editor.setGravity(label.getGravity());

                        // Registering for focus changes makes leaving the editor go through
                        // onFocusChange, which saves or discards.
                        editor.setOnFocusChangeListener(this);
                        editor.setSingleLine(false);

                        final int index = parent.indexOfChild(label);
                        parent.removeView(label);
                        parent.addView(editor, index);

                        // Transfer the focus to the EditText and show the keyboard
                        showEditorKeyboard();
                        showEditorKeyboard();
                    } else {
                        // This exception is caught below and passed to AppUtils.handleException,
                        // so callers never see it.
                        throw new RuntimeException(
                                "EditTextClickListener can only be used on a TextView inside a ViewGroup.");
                    }
            }
        } catch (Exception e) {
            AppUtils.handleException(activity, e);
        }
    }
}
