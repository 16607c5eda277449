package com.zennetra.passistant.util.colorpicker;

/**
 * Receives the colour picked in a {@link ColorPickerDialog}.
 */
public interface ColorPickedListener {

    /**
     * @param color the picked ARGB colour; 0 means "no colour"
     */
    void onColorSelected(int color);
}
