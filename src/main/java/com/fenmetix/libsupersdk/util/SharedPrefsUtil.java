/*
 * Reads and writes single strings in a named, app-private preferences file.
 */
package com.fenmetix.libsupersdk.util;

import android.content.Context;

public class SharedPrefsUtil {

    public static String getString(Context context, String prefsName, String key, String defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String prefsName, String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
