/*
 * Forwards the host Activity's lifecycle callbacks to the active user SDK, then posts a matching
 * event on the shared bus so other listeners can react. onCreate must run first. It stores the
 * Activity (and optionally the saved Bundle) in DataManager, loads local config and plugin data,
 * initialises UIManager and builds SDKContainer from the configured SDK id. Most later methods
 * fetch the user SDK from SDKContainer and check SuperSDKInst.isSupported with a capability name
 * before casting it to the matching interface. Pause, resume, start and the instance-state pair
 * also require StatusManager.isInitSuccess(). KeyDown is the only method that posts no bus event.
 */
package com.fenmetix.libsupersdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.event.ActivityResultEvent;
import com.fenmetix.libsupersdk.event.BackPressedEvent;
import com.fenmetix.libsupersdk.event.ConfigurationChangedEvent;
import com.fenmetix.libsupersdk.event.CreateEvent;
import com.fenmetix.libsupersdk.event.DestroyEvent;
import com.fenmetix.libsupersdk.event.NewIntentEvent;
import com.fenmetix.libsupersdk.event.PauseEvent;
import com.fenmetix.libsupersdk.event.RequestPermissionsResultEvent;
import com.fenmetix.libsupersdk.event.RestartEvent;
import com.fenmetix.libsupersdk.event.RestoreInstanceStateEvent;
import com.fenmetix.libsupersdk.event.ResumeEvent;
import com.fenmetix.libsupersdk.event.SaveInstanceStateEvent;
import com.fenmetix.libsupersdk.event.StartEvent;
import com.fenmetix.libsupersdk.event.StopEvent;
import com.fenmetix.libsupersdk.event.WindowFocusChangedEvent;
import com.fenmetix.libsupersdk.isdk.IActivityResultSDK;
import com.fenmetix.libsupersdk.isdk.IBackPressed;
import com.fenmetix.libsupersdk.isdk.IConfigurationChange;
import com.fenmetix.libsupersdk.isdk.ICreateSDK;
import com.fenmetix.libsupersdk.isdk.IDestroySDK;
import com.fenmetix.libsupersdk.isdk.IKeyDown;
import com.fenmetix.libsupersdk.isdk.INewIntentSDK;
import com.fenmetix.libsupersdk.isdk.IPauseSDK;
import com.fenmetix.libsupersdk.isdk.IRequestPermissionsResult;
import com.fenmetix.libsupersdk.isdk.IRestartSDK;
import com.fenmetix.libsupersdk.isdk.IRestoreInstanceState;
import com.fenmetix.libsupersdk.isdk.IResumeSDK;
import com.fenmetix.libsupersdk.isdk.ISaveInstanceState;
import com.fenmetix.libsupersdk.isdk.IStartSDK;
import com.fenmetix.libsupersdk.isdk.IStopSDK;
import com.fenmetix.libsupersdk.isdk.IWindowFocusChanged;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.sdk.SDKContainer;
import com.fenmetix.libsupersdk.ui.UIManager;
import com.fenmetix.libsupersdk.util.LogUtil;

/**
 * SDKWrapper : Handle activity event, transfer event to specified sdk
 */
public class SuperSDKWrapper {

    /**
     * The saved-state Bundle is stored as given before delegating, so DataManager already holds it
     * while the one-argument onCreate runs the SDK setup.
     */
    public static void onCreate(Activity mainActivity, Bundle savedInstanceState) {
        DataManager.getInstance().setBundle(savedInstanceState);
        onCreate(mainActivity);
    }

    public static void onCreate(Activity mainActivity) {
        // A null Activity stops setup here, so nothing is initialised and no CreateEvent is
        // posted.
        if (mainActivity == null) {
            Log.d("supersdk", "onCreate: Activity is null");
            return;
        }
        // Debug logging is switched on unconditionally, before any of the setup below logs.
        LogUtil.setDebugMode(true);

        // PaySDKCallback later reads this Activity back through DataManager.getActivity() to run
        // listener callbacks on the UI thread.
        DataManager.getInstance().setMainActivity(mainActivity);

        DataManager.getInstance().initLocalConfig();

        //set plugin data
        DataManager.getInstance().initPlugin();

        UIManager.getInstance().init(mainActivity);

        LogUtil.d("SuperSDKWrapper: onCreate");

        // The container is built only after config and plugin data are loaded, using the SDK id
        // that DataManager holds at that point.
        SDKContainer.init(DataManager.getInstance().getSdkId());

        // Without a user SDK, create is skipped, but the CreateEvent below is still posted.
        if (SDKContainer.instance().getUserSDK() != null) {
            SDKContainer.instance().getUserSDK().setActivity(mainActivity);
            // The Activity is handed to the user SDK whatever its capabilities are; create()
            // itself runs only when "create" is supported.
            if (SuperSDKInst.instance().isSupported("create")) {
                ((ICreateSDK) SDKContainer.instance().getUserSDK()).create();
            }
        }

        CreateEvent event = new CreateEvent();
        event.setContext(mainActivity);
        BusProvider.getInstance().post(event);
    }

    public static void onPause() {
        LogUtil.d("SuperSDKWrapper: onPause");
        // Exactly one of pause() or UserSDKCallback.pausePage() runs. pausePage is the fallback
        // when there is no user SDK, when initialisation has not succeeded, or when "pause" is
        // unsupported.
        if (SDKContainer.instance().getUserSDK() != null) {
            if (StatusManager.isInitSuccess()) {
                if (SuperSDKInst.instance().isSupported("pause")) {
                    ((IPauseSDK) SDKContainer.instance().getUserSDK()).pause();
                } else {
                    UserSDKCallback.getInstance().pausePage();
                }
            } else {
                UserSDKCallback.getInstance().pausePage();
            }
        } else {
            UserSDKCallback.getInstance().pausePage();
        }
        BusProvider.getInstance().post(new PauseEvent());
    }

    public static void onResume() {
        // Both the paying and the logging locks are released on every resume, before and
        // independent of any SDK check.
        StatusManager.unlockPayingStatus();
        StatusManager.unlockLoggingStatus();

        LogUtil.d("SuperSDKWrapper: onResume");
        if (SDKContainer.instance().getUserSDK() != null) {
            // only resumes user sdk when initialization is successful
            if (StatusManager.isInitSuccess()) {
                if (SuperSDKInst.instance().isSupported("resume")) {
                    ((IResumeSDK) SDKContainer.instance().getUserSDK()).resume();
                }
            }
        }
        // Unlike the pause fallback, UserSDKCallback.resume() runs in every case, including after
        // the user SDK's own resume().
        UserSDKCallback.getInstance().resume();

        BusProvider.getInstance().post(new ResumeEvent());
    }

    public static void onSaveInstanceState(Bundle savedInstanceState) {
        LogUtil.d("SuperSDKWrapper: onSaveInstanceState");

        // The Bundle reaches the user SDK only after successful initialisation, but the event
        // below carries the same Bundle in every case.
        if (SDKContainer.instance().getUserSDK() != null) {
            if (StatusManager.isInitSuccess()) {
                if (SuperSDKInst.instance().isSupported("saveInstanceState")) {
                    ((ISaveInstanceState) SDKContainer.instance().getUserSDK()).saveInstanceState(savedInstanceState);
                }
            }
        }
        BusProvider.getInstance().post(new SaveInstanceStateEvent(savedInstanceState));

    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d("SuperSDKWrapper: onRestoreInstanceState");

        // This follows the same gating as onSaveInstanceState: an SDK must be present,
        // initialisation must have succeeded, and the capability must be supported.
        if (SDKContainer.instance().getUserSDK() != null) {
            if (StatusManager.isInitSuccess()) {
                if (SuperSDKInst.instance().isSupported("restoreInstanceState")) {
                    ((IRestoreInstanceState) SDKContainer.instance().getUserSDK()).restoreInstanceState(savedInstanceState);
                }
            }
        }

        BusProvider.getInstance().post(new RestoreInstanceStateEvent(savedInstanceState));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("SuperSDKWrapper: onActivityResult");

        // Activity results are forwarded without checking initialisation success, unlike pause,
        // resume and start.
        if (SDKContainer.instance().getUserSDK() != null) {
            if (SuperSDKInst.instance().isSupported("activityResult")) {
                ((IActivityResultSDK) SDKContainer.instance().getUserSDK()).activityResult(requestCode, resultCode, data);
            }
        }

        // bus
        ActivityResultEvent event = new ActivityResultEvent();
        // The codes are stored on the event as strings, so requestCode 1001 becomes "1001". The
        // Intent, which may be null, travels as object data.
        event.setData("request_code", String.valueOf(requestCode));
        event.setData("result_code", String.valueOf(resultCode));
        event.setObjData("intent_data", data);
        BusProvider.getInstance().post(event);
    }

    public static void onNewIntent(Intent data) {
        LogUtil.d("SuperSDKWrapper: onNewIntent");

        if (SDKContainer.instance().getUserSDK() != null) {
            if (SuperSDKInst.instance().isSupported("newIntent")) {
                ((INewIntentSDK) SDKContainer.instance().getUserSDK()).newIntent(data);
            }
        }

        // bus
        NewIntentEvent event = new NewIntentEvent();
        // The Intent is passed unchanged to the bus under the key "intent_data", the same key
        // onActivityResult uses.
        event.setObjData("intent_data", data);
        BusProvider.getInstance().post(event);
    }

    public static void onStop() {
        LogUtil.d("SuperSDKWrapper: onStop");
        // lock flag when app goes to the background.
        StatusManager.lockBackToDesktopFlag();

        // Stop is forwarded without an initialisation check, while onStart requires one. The
        // back-to-desktop flag is locked before this either way.
        if (SDKContainer.instance().getUserSDK() != null) {
            if (SuperSDKInst.instance().isSupported("stop")) {
                ((IStopSDK) SDKContainer.instance().getUserSDK()).stop();
            }
        }

        // bus
        BusProvider.getInstance().post(new StopEvent());
    }

    // called when a key is pressed
    public static boolean KeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("SuperSDKWrapper: keydown");

        // The SDK's keydown result is returned so the host can tell whether the key was consumed.
        // The result is false when there is no user SDK or "keyDown" is unsupported.
        if (SDKContainer.instance().getUserSDK() != null) {
            if (SuperSDKInst.instance().isSupported("keyDown")) {
                return ((IKeyDown) SDKContainer.instance().getUserSDK()).keydown(keyCode, event);
            }
        }
        return false;
    }

    public static void onRestart() {
        LogUtil.d("SuperSDKWrapper: onRestart");
        // Restart is forwarded with no initialisation check and no status flag changes; the bus
        // event follows in every case.
        if (SDKContainer.instance().getUserSDK() != null) {
            if (SuperSDKInst.instance().isSupported("restart")) {
                ((IRestartSDK) SDKContainer.instance().getUserSDK()).restart();
            }
        }

        // bus
        BusProvider.getInstance().post(new RestartEvent());
    }

    public static void onStart() {
        LogUtil.d("SuperSDKWrapper: onStart");
        // unlock flag when app comes to the foreground.
        StatusManager.unlockBackToDesktopFlag();

        if (SDKContainer.instance().getUserSDK() != null) {
            // Start requires successful initialisation, while the flag above is unlocked
            // unconditionally beforehand.
            if (StatusManager.isInitSuccess()) {
                if (SuperSDKInst.instance().isSupported("start")) {
                    ((IStartSDK) SDKContainer.instance().getUserSDK()).start();
                }
            }
        }

        BusProvider.getInstance().post(new StartEvent());
    }

    public static void onDestroy() {
        LogUtil.d("SuperSDKWrapper: onDestroy");

        // Destroy is forwarded without an initialisation check; the DestroyEvent is posted whether
        // or not the SDK handled it.
        if (SDKContainer.instance().getUserSDK() != null) {
            if (SuperSDKInst.instance().isSupported("destroy")) {
                ((IDestroySDK) SDKContainer.instance().getUserSDK()).destroy();
            }
        }

        // bus
        BusProvider.getInstance().post(new DestroyEvent());
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        LogUtil.d("SuperSDKWrapper: onRequestPermissionsResult");

        if (SDKContainer.instance().getUserSDK() != null) {
            if (SuperSDKInst.instance().isSupported("requestPermissionsResult")) {
                ((IRequestPermissionsResult) SDKContainer.instance().getUserSDK()).requestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        // The request code is stored as a string, while the permissions and grantResults arrays go
        // under separate keys as objects, index-aligned as delivered.
        RequestPermissionsResultEvent event = new RequestPermissionsResultEvent();
        event.setData("request_code", String.valueOf(requestCode));
        event.setObjData("permissions", permissions);
        event.setObjData("grant_results", grantResults);
        BusProvider.getInstance().post(event);
    }

    public static void onBackPressed() {
        LogUtil.d("SuperSDKWrapper: onBackPressed");

        // This method, onConfigurationChanged and onWindowFocusChanged gate on SuperSDKInst
        // holding an Activity rather than on the user SDK being present, then check the capability
        // name before casting.
        if (SuperSDKInst.instance().getmActivity() != null) {
            if (SuperSDKInst.instance().isSupported("onBackPressed")) {
                ((IBackPressed) SDKContainer.instance().getUserSDK()).onback();
            }
        }
        //bus
        BusProvider.getInstance().post(new BackPressedEvent());
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        LogUtil.d("SuperSDKWrapper: IConfigurationChange");

        if (SuperSDKInst.instance().getmActivity() != null) {
            // Configuration changes are passed to the SDK without an initialisation check; the bus
            // event below carries the same Configuration object.
            if (SuperSDKInst.instance().isSupported("onConfigurationChanged")) {
                ((IConfigurationChange) SDKContainer.instance().getUserSDK()).configurationChange(newConfig);
            }
        }
        //bus
        ConfigurationChangedEvent event = new ConfigurationChangedEvent();
        event.setObjData("configuration", newConfig);
        BusProvider.getInstance().post(event);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.d("SuperSDKWrapper: IWindowFocusChanged");

        if (SuperSDKInst.instance().getmActivity() != null) {
            // Focus changes go to the SDK under the "onWindowFocusChanged" capability name, and
            // the flag is then posted as "has_focus".
            if (SuperSDKInst.instance().isSupported("onWindowFocusChanged")) {
                ((IWindowFocusChanged) SDKContainer.instance().getUserSDK()).windowFocusChanged(hasFocus);
            }
        }
        //bus
        WindowFocusChangedEvent event = new WindowFocusChangedEvent();
        event.setObjData("has_focus", hasFocus);
        BusProvider.getInstance().post(event);
    }

}
