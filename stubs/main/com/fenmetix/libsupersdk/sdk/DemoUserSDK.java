/*
 * Signs accounts in through SDKUtil.doVerifyUser after init has marked the user center supported
 * and reported initSuccess with the SDK config copied in. The uid also depends on accountIndex, so
 * one device and sign-in method always give the same uid until switchAccount raises the index;
 * saveInstanceState and restoreInstanceState carry that index under "demo_account_index".
 * realNameRegister and antiAddictionQuery answer USER_INFO_NULL until a sign-in has happened and
 * mUserInfo is set. logout and release both clear signedIn, and release also drops the role data
 * that submitData merges in. Most lifecycle hooks only log, and the back key opens the exit page.
 */
package com.fenmetix.libsupersdk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenmetix.libsupersdk.asdk.AUserSDK;
import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.isdk.IActivityResultSDK;
import com.fenmetix.libsupersdk.isdk.IAntiAddictionQuerySDK;
import com.fenmetix.libsupersdk.isdk.IBackPressed;
import com.fenmetix.libsupersdk.isdk.IConfigurationChange;
import com.fenmetix.libsupersdk.isdk.ICreateSDK;
import com.fenmetix.libsupersdk.isdk.IDestroySDK;
import com.fenmetix.libsupersdk.isdk.IEnterPlatformSDK;
import com.fenmetix.libsupersdk.isdk.IExitSDK;
import com.fenmetix.libsupersdk.isdk.IExtendSDK;
import com.fenmetix.libsupersdk.isdk.IFloatButtonSDK;
import com.fenmetix.libsupersdk.isdk.IKeyDown;
import com.fenmetix.libsupersdk.isdk.ILogoutSDK;
import com.fenmetix.libsupersdk.isdk.INewIntentSDK;
import com.fenmetix.libsupersdk.isdk.IOtherLoginSDK;
import com.fenmetix.libsupersdk.isdk.IPauseSDK;
import com.fenmetix.libsupersdk.isdk.IRealNameRegisterSDK;
import com.fenmetix.libsupersdk.isdk.IReleaseSDK;
import com.fenmetix.libsupersdk.isdk.IRequestPermissionsResult;
import com.fenmetix.libsupersdk.isdk.IRestartSDK;
import com.fenmetix.libsupersdk.isdk.IRestoreInstanceState;
import com.fenmetix.libsupersdk.isdk.IResumeSDK;
import com.fenmetix.libsupersdk.isdk.ISaveInstanceState;
import com.fenmetix.libsupersdk.isdk.IStartSDK;
import com.fenmetix.libsupersdk.isdk.IStopSDK;
import com.fenmetix.libsupersdk.isdk.ISubmitDataSDK;
import com.fenmetix.libsupersdk.isdk.ISwitchAccountSDK;
import com.fenmetix.libsupersdk.isdk.IWindowFocusChanged;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.InterfaceManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.model.ErrorInfo;
import com.fenmetix.libsupersdk.util.DataHelper;
import com.fenmetix.libsupersdk.util.EncryptUtil;
import com.fenmetix.libsupersdk.util.LogUtil;
import com.fenmetix.libsupersdk.util.SDKUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a channel's sign-in SDK (the channel's real SDK and its account service can't be
 * had here), loaded by SDKContainer for SSDK_SDKID "Demo". It signs a device account in without
 * any UI: the channel uid is made from the device id and the sign-in method, the token from the
 * uid and the time. Results go through UserSDKCallback and the SDK server, as a channel adapter's
 * would.
 */
public class DemoUserSDK extends AUserSDK implements ICreateSDK, IPauseSDK, IResumeSDK, IStartSDK,
        IStopSDK, IRestartSDK, IDestroySDK, INewIntentSDK, IActivityResultSDK, IRequestPermissionsResult,
        ISaveInstanceState, IRestoreInstanceState, IConfigurationChange, IWindowFocusChanged, IBackPressed,
        IKeyDown, ILogoutSDK, IExitSDK, IFloatButtonSDK, IEnterPlatformSDK, IRealNameRegisterSDK,
        IAntiAddictionQuerySDK, IOtherLoginSDK, IReleaseSDK, IExtendSDK, ISubmitDataSDK, ISwitchAccountSDK {

    private static final String TAG = "DemoUserSDK";
    private boolean signedIn = false;
    private int accountIndex = 0;
    private String floatButtonPosition = null;
    private Map<String, String> roleData = new HashMap<String, String>();

    @Override
    public void init(Activity activity) {
        mActivity = activity;
        InterfaceManager.getInstance().setSupportedUserCenter(true);
        AResData result = new AResData() {
        };
        result.ok();
        if (DataHelper.instance().getSdkConfig() != null) {
            result.getData().putAll(DataHelper.instance().getSdkConfig());
        }
        UserSDKCallback.getInstance().initSuccess(result);
    }

    @Override
    public void login() {
        signIn("device");
    }

    /** Signs the account of the current index in and has the SDK server verify it. */
    private void signIn(String method) {
        String sdkUid = "demo_" + EncryptUtil.md5(DataManager.getInstance().getDeviceId() + "#" + method + "#" + accountIndex).substring(0, 12);
        String token = EncryptUtil.md5(sdkUid + System.nanoTime());
        signedIn = true;
        LogUtil.d(TAG, "signed in " + sdkUid + " by " + method);
        SDKUtil.doVerifyUser(sdkUid, token);
    }

    @Override
    public void switchAccount() {
        accountIndex++;
        signIn("device");
    }

    @Override
    public void otherLogin(Map<String, String> params) {
        String method = params.containsKey("type") ? params.get("type") : "other";
        signIn(method);
    }

    @Override
    public void logout() {
        signedIn = false;
        UserSDKCallback.getInstance().logoutSuccess();
    }

    @Override
    public void exit() {
        UserSDKCallback.getInstance().exitPage();
    }

    @Override
    public void enterPlatform() {
        UserSDKCallback.getInstance().platformEnter();
    }

    @Override
    public void showFloatButton(String position) {
        floatButtonPosition = position;
        LogUtil.d(TAG, "float button shown at " + position);
    }

    @Override
    public void hideFloatButton() {
        LogUtil.d(TAG, "float button hidden from " + floatButtonPosition);
        floatButtonPosition = null;
    }

    /** The account's real-name state as the channel holds it: unknown until a user is signed in. */
    @Override
    public void realNameRegister() {
        UserSDKCallback.getInstance().realNameRegister(accountInfo("realname_register"));
    }

    @Override
    public void antiAddictionQuery() {
        UserSDKCallback.getInstance().antiAddictionQuery(accountInfo("antiaddiction_query"));
    }

    private AResData accountInfo(String key) {
        if (!signedIn || mUserInfo == null) {
            return new ErrorInfo(ErrorAction.USER_INFO_NULL, "not signed in");
        }
        AResData result = new AResData() {
        };
        result.ok();
        result.setData("sdk_uid", mUserInfo.getSdkUid());
        result.setData(key, mUserInfo.getData(key));
        return result;
    }

    @Override
    public void func(Map<String, String> params) {
        AResData result = new AResData() {
        };
        result.ok();
        result.getData().putAll(params);
        result.setData("channel", "Demo");
        UserSDKCallback.getInstance().extendResult(result);
    }

    @Override
    public void submitData(Map<String, String> params) {
        roleData.putAll(params);
        LogUtil.d(TAG, "role data: " + roleData);
    }

    @Override
    public void release() {
        signedIn = false;
        roleData.clear();
        LogUtil.d(TAG, "released");
    }

    /** The back key opens the channel's exit page. */
    @Override
    public boolean keydown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return false;
    }

    @Override
    public void pause() {
        UserSDKCallback.getInstance().pausePage();
    }

    @Override
    public void create() {
        LogUtil.d(TAG, "create");
    }

    @Override
    public void resume() {
        LogUtil.d(TAG, "resume");
    }

    @Override
    public void start() {
        LogUtil.d(TAG, "start");
    }

    @Override
    public void stop() {
        LogUtil.d(TAG, "stop");
    }

    @Override
    public void restart() {
        LogUtil.d(TAG, "restart");
    }

    @Override
    public void destroy() {
        LogUtil.d(TAG, "destroy");
    }

    @Override
    public void newIntent(Intent intent) {
        LogUtil.d(TAG, "newIntent " + intent);
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "activityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d(TAG, "requestPermissionsResult " + requestCode);
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        outState.putInt("demo_account_index", accountIndex);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        accountIndex = savedInstanceState.getInt("demo_account_index", accountIndex);
    }

    @Override
    public void configurationChange(Configuration newConfig) {
        LogUtil.d(TAG, "configurationChange " + newConfig.orientation);
    }

    @Override
    public void windowFocusChanged(boolean hasFocus) {
        LogUtil.d(TAG, "windowFocusChanged " + hasFocus);
    }

    @Override
    public void onback() {
        LogUtil.d(TAG, "onback");
    }
}
