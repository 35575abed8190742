package com.fenmetix.libsupersdk.sdk;

import com.fenmetix.libsupersdk.isdk.ISDKListener;

/**
 * Holds the game's listener that the user and pay callbacks report to.
 */
public abstract class ASDKCallback {
    protected ISDKListener mSDKListener;

    public void setSDKListener(ISDKListener listener) {
        mSDKListener = listener;
    }
}
