package com.zennetra.passistant.util;

import android.content.Context;

public final class PreferenceUtil {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return AppUtils.getBoolean(context, key, defValue);
    }
}
