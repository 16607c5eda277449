/*
 * Style settings screen that only inflates its preference XML; the constants hold the keys for the
 * action bar style, button style and random colors settings.
 */
package com.zennetra.passistant.fragment.settingsfragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.zennetra.passistant.R;

public class StyleSettingsFragment extends PreferenceFragment {

    public static final String AB_STYLE_KEY = "ab_style";
    public static final String BUTTONS_STYLE_KEY = "buttons_style";
    public static final String RANDOM_COLORS_KEY = "random_colors";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.stylesettings);
    }

}
