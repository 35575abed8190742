/*
 * Activity subclass of MainActivity. After the base onCreate it passes itself to Helper.SetContext
 * and calls SetDebugMode(true), and it reapplies ImmersiveMode on every window focus change.
 */
package com.weldevel.plugin;

import android.os.Bundle;
import android.util.Log;

import com.fenmetix.supersdk.MainActivity;
import com.zennenex.unityplugins.Helper;
import com.zennenex.unityplugins.ImmersiveMode;

public class WeldevelPluginActivity extends MainActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("WeldevelPlugin", "WeldevelPluginActivity OnCreate called!");

        Helper.SetContext(this);
        Helper.SetDebugMode(true);
    }
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        ImmersiveMode.Apply();
    }
}
