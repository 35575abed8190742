/*
 * Holds static state shared across the process by the other plugin classes: the current Activity,
 * which they read through GetContext, and a debug flag, plus a debug log under the tag "helper".
 */
package com.zennenex.unityplugins;

import android.app.Activity;
import android.util.Log;

public class Helper {
    /**
     * This stays null until SetContext or Init runs, and a later call replaces it with the new
     * activity.
     */
    private static Activity context;
    private static boolean debugMode;
    final public static String TAG = "helper";

    public static void SetContext(Activity context) {
        Helper.context = context;
    }

    public static Activity GetContext() {
        return Helper.context;
    }

    public static void SetDebugMode(boolean debugMode) {
        Helper.debugMode = debugMode;
    }

    public static boolean IsDebugMode() {
        return Helper.debugMode;
    }

    public static void Log(String msg) {
        Log.d(Helper.TAG, msg);
    }

    public static void Init(Activity context) {
        Helper.SetContext(context);
    }
}
