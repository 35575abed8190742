package com.fenmetix.libsupersdk.asdk;

import android.app.Activity;

import com.fenmetix.libsupersdk.model.UserInfo;

/**
 * Base of a channel's sign-in SDK. SDKContainer creates it by name; it reports its results
 * through UserSDKCallback.
 */
public abstract class AUserSDK {
    protected Activity mActivity;
    protected UserInfo mUserInfo;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public abstract void init(Activity activity);

    public abstract void login();
}
