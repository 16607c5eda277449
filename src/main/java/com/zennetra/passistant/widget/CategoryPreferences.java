/*
 * Per-widget boolean and string settings kept in the private "NotesListWidget" preferences file,
 * with every key suffixed by the widget id. Each write commits at once and returns whether an
 * editor was available. Reads fall back to a default when the key is absent or holds a value of
 * another type.
 */
package com.zennetra.passistant.widget;

import android.content.Context;
import android.content.SharedPreferences;

public final class CategoryPreferences {

    private final int widgetId;
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    public CategoryPreferences(Context context, int widgetId) {

        this.widgetId = widgetId;
        prefs = context.getSharedPreferences("NotesListWidget", Context.MODE_PRIVATE);
    }

    private String prefKey(String key) {

        // For example, key "x" for widget 7 is stored as "x7".
        return key + String.valueOf(widgetId);
    }

    public final boolean putBoolean(String key, boolean value) {

        // The editor is created on the first write and reused for later ones.
        if (prefs != null && editor == null) {
            editor = prefs.edit();
        }

        if (editor != null) {
            editor.putBoolean(prefKey(key), value).commit();
            return true;
        }

        return false;
    }

    public final boolean getBoolean(String key) {

        boolean ret = false;

        if (prefs != null) {
            try {
                // An absent key reads as true; only a stored value of another type, caught below,
                // yields false.
                ret = prefs.getBoolean(prefKey(key), true);
            } catch (ClassCastException e) {
            }
        }
        return ret;
    }

    public final boolean putString(String key, String value) {

        if (prefs != null && editor == null) {
            editor = prefs.edit();
        }

        if (editor != null) {
            editor.putString(prefKey(key), value).commit();
            return true;
        }

        return false;
    }

    public final String getString(String key, String defValue) {

        String ret = defValue;

        if (prefs != null) {
            try {
                // An absent key or a non-string value both yield defValue.
                ret = prefs.getString(prefKey(key), defValue);
            } catch (ClassCastException e) {
            }
        }
        return ret;
    }
}
