/*
 * Swaps a TextView for an EditText that copies its text, styling, layout params and id. It then
 * focuses the editor, shows the soft keyboard, and returns the editor to the caller. The swap goes
 * one way only: losing focus just hides the keyboard. The label is never put back and no text is
 * saved here.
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

public final class InlineEditSwapper implements View.OnFocusChangeListener {
    private final BaseActivity activity;
    TextView label;
    EditText editor;

    public InlineEditSwapper(BaseActivity activity) {
        this.activity = activity;
    }

    // Replaces the TextView with an EditText, focuses it and returns it
    public final EditText replaceWithEditText(View v)
    {
        if (v instanceof TextView && v.getParent() != null && v.getParent() instanceof ViewGroup) {

            label = (TextView) v;
            final ViewGroup parent = (ViewGroup) label.getParent();

            editor = new EditText(activity);
            // Empty or null label text becomes an empty string in the editor.
            editor.setText(TextUtils.isEmpty(label.getText()) ? "" : label.getText());
            editor.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize());
            editor.setTypeface(label.getTypeface());
            editor.setTextAlignment(label.getTextAlignment());
            editor.setTextScaleX(label.getTextScaleX());
            editor.setTextColor(label.getTextColors());
            editor.setBackground(label.getBackground());
            editor.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // A minimum height, rather than a fixed one, lets the multi-line editor grow past the
            // label's height.
            editor.setMinHeight(label.getMeasuredHeight());
            editor.setPadding(label.getPaddingLeft(),label.getPaddingTop(),label.getPaddingRight(),label.getPaddingBottom());
            editor.setLayoutParams(label.getLayoutParams());
            editor.setOnFocusChangeListener(this);
            // The editor takes the label's id, so lookups by that id find the editor once the
            // label is removed.
            editor.setId(label.getId());
            editor.setSingleLine(false);

            final int index = parent.indexOfChild(label);
            parent.removeView(label);
            // Inserting at the label's old index keeps the editor in the label's place among its
            // siblings.
            parent.addView(editor, index);

            editor.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT);
            return editor;

        } else {
            // Unlike InlineEditListener, this throws straight to the caller.
            throw new RuntimeException(
                    "EditTextClickListener can only be used on a TextView inside a ViewGroup.");
        }

    }


    @Override
    public final void onFocusChange(final View v, boolean hasFocus) {
        // The editor stays in the layout after losing focus; only the keyboard is dismissed.
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
    }
}
