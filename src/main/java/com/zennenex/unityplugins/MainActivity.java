/*
 * Registers itself with Helper when created, turns debug mode on, and reapplies immersive mode on
 * every window focus change.
 */
package com.zennenex.unityplugins;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.SetContext(this);
        Helper.SetDebugMode(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImmersiveMode.Apply();
    }
}
