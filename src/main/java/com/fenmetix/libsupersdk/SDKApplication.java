package com.fenmetix.libsupersdk;

import android.app.Application;

import com.fenmetix.libsupersdk.util.LogUtil;

/**
 * Application base of a game that uses the SDK.
 */
public class SDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("SDKApplication: onCreate");
    }
}
