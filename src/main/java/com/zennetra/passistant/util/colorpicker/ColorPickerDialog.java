/*
 * Builds a dialog of colour swatches from the array given to setColors and reports the tapped
 * swatch's colour to the listener set by setOnColorPickedListener. setColors must run before
 * onCreateDialog builds the grid, while the listener is read only at tap time; the dialog closes
 * after any tap.
 */
package com.zennetra.passistant.util.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

/**
 * Shows the palette as a grid of swatches; tapping one reports its colour to the listener and
 * closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Empty until setColors is called, so a dialog shown without it has no swatches.
     */
    private int[] colors = new int[0];
    private ColorPickedListener listener;

    public final void setColors(int[] colors) {
        this.colors = colors;
    }

    public final void setOnColorPickedListener(ColorPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(4);
        // This is 48 dp in pixels; at density 2 each swatch is 96 px square with 12 px margins.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int color : colors) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            // This is the hex of the RGB part only, for accessibility; 0xFF336699 reads "#336699".
            swatch.setContentDescription(String.format("#%06X", color & 0xFFFFFF));
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(swatch, params);
        }
        return new AlertDialog.Builder(getActivity()).setView(grid).create();
    }

    @Override
    public void onClick(View swatch) {
        // With no listener the tap only dismisses the dialog.
        if (listener != null) {
            listener.onColorSelected((Integer) swatch.getTag());
        }
        dismiss();
    }
}
