/*
 * Application subclass that runs SDKApplication's startup first and then logs a debug line.
 */
package com.weldevel.plugin;

import android.util.Log;

import com.fenmetix.libsupersdk.SDKApplication;

public class WeldevelPluginApplication extends SDKApplication {
    public void onCreate() {

        super.onCreate();

        Log.d("WeldevelPlugin", "WeldevelPluginApplication OnCreate called!");

    }

}
