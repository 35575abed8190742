/*
 * Singleton that channel code reports user outcomes to: each public method may first update shared
 * state in StatusManager or DataManager, then passes an action code and JSON text to the listener
 * set through ASDKCallback.
 */
package com.fenmetix.libsupersdk.asdk;

import com.fenmetix.libsupersdk.constants.UserAction;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.sdk.ASDKCallback;
import com.fenmetix.libsupersdk.util.LogUtil;

/**
 * Delivers user outcomes to mSDKListener on the UI thread, as PaySDKCallback does for payments.
 * Init results set the init status; login results unlock the logging status.
 */
public class UserSDKCallback extends ASDKCallback {

    private static final String TAG = "SuperSDK";

    private static UserSDKCallback instance = null;

    private UserSDKCallback() {
    }

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized UserSDKCallback getInstance() {
        if (instance == null) {
            instance = new UserSDKCallback();
        }
        return instance;
    }

    /**
     * Every outcome is logged, but it reaches the game only when a listener is set; otherwise it
     * is dropped.
     */
    private void callback(final UserAction action, final String result) {
        LogUtil.d(TAG, "Callback " + action + ": " + result);
        if (mSDKListener != null) {
            // runOnUiThread runs the callback at once when already on the UI thread, and queues it
            // otherwise.
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(action.actionCode, result);
                }
            });
        }
    }

    /**
     * A null payload is sent as an empty string, not as "null" or "{}".
     */
    private static String toJson(AResData data) {
        return data == null ? "" : data.toJson();
    }

    public void initSuccess(AResData data) {
        // The flag is set before posting, so the listener already sees the new init status.
        StatusManager.setInitSuccess(true);
        callback(UserAction.INIT_SUCCESS, toJson(data));
    }

    public void initFail(AResData errorInfo) {
        StatusManager.setInitSuccess(false);
        callback(UserAction.INIT_FAIL, toJson(errorInfo));
    }

    public void loginSuccess(AResData userInfo) {
        // Every login and account-switch result, success or failure, clears the logging flag that
        // lockLoggingStatus set.
        StatusManager.unlockLoggingStatus();
        callback(UserAction.LOGIN_SUCCESS, toJson(userInfo));
    }

    public void loginFail(AResData errorInfo) {
        StatusManager.unlockLoggingStatus();
        callback(UserAction.LOGIN_FAIL, toJson(errorInfo));
    }

    public void accountSwitchSuccess(AResData userInfo) {
        StatusManager.unlockLoggingStatus();
        callback(UserAction.ACCOUNTSWITCH_SUCCESS, toJson(userInfo));
    }

    public void accountSwitchFail(AResData errorInfo) {
        StatusManager.unlockLoggingStatus();
        callback(UserAction.ACCOUNTSWITCH_FAIL, toJson(errorInfo));
    }

    public void logoutSuccess() {
        // The stored user is cleared before the listener hears of the logout.
        DataManager.getInstance().setUserInfo(null);
        callback(UserAction.LOGOUT_SUCCESS, "");
    }

    public void pausePage() {
        // Page and platform notices carry no payload and send an empty string.
        callback(UserAction.PAUSE_PAGE, "");
    }

    public void resume() {
        callback(UserAction.RESUME_PAGE, "");
    }

    public void exitPage() {
        callback(UserAction.EXIT_PAGE, "");
    }

    public void platformEnter() {
        callback(UserAction.PLATFORM_ENTER, "");
    }

    public void antiAddictionQuery(AResData result) {
        callback(UserAction.ANTIADDICTION_QUERY, toJson(result));
    }

    public void realNameRegister(AResData result) {
        callback(UserAction.REALNAME_REGISTER, toJson(result));
    }

    public void extendResult(AResData result) {
        callback(UserAction.EXTEND_SDK, toJson(result));
    }
}
