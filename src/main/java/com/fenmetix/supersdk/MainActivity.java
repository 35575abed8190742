/*
 * Hosts the Unity player as a full-screen activity that keeps the screen on and passes each
 * lifecycle, result, intent, permission, key and state callback to SuperSDKWrapper, so the SDK
 * sees the same events as the activity. The SDK is set up in onCreate through the wrapper and torn
 * down in onDestroy through both the wrapper and SuperSDK.release. Start, resume, pause, stop,
 * restart, activity-result, new-intent and permission events reach the base class before the
 * wrapper. Back, configuration, save, restore and window-focus events reach the wrapper first. Key
 * presses go to the wrapper first, and it can consume them.
 */
package com.fenmetix.supersdk;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.fenmetix.libsupersdk.SuperSDK;
import com.fenmetix.libsupersdk.SuperSDKWrapper;
import com.fenmetix.libsupersdk.util.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉系统标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title and fullscreen window settings come before super.onCreate because
        // requestWindowFeature has to be called before the window's content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The SDK hook runs only after the base onCreate has set up the activity.
        super.onCreate(savedInstanceState);
        //禁止手机休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //重要：SuperSDK初始化
        SuperSDKWrapper.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SuperSDKWrapper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SuperSDKWrapper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SuperSDKWrapper.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SuperSDKWrapper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SuperSDKWrapper.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SuperSDKWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperSDKWrapper.onNewIntent(intent);
    }

    /**
     * 重要：SuperSDK销毁
     */
    @Override
    protected void onDestroy() {
        LogUtil.d("supersdk", "destroy");
        // The wrapper's destroy hook runs before SuperSDK.release, and both run before
        // super.onDestroy, so SDK teardown finishes before the base class destroys the activity.
        SuperSDKWrapper.onDestroy();
        SuperSDK.release();
        super.onDestroy();
    }

    /**
     * 动态权限申请回调
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d("onRequestPermissionResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 执行SuperSDK的onRequestPermissionResult方法
        SuperSDKWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 重要： 返回键点击事件
     */
    @Override
    public void onBackPressed() {
        LogUtil.d("onBackPressed");
        // 调用SuperSDK的onBackPressed方法，然后执行游戏自己的返回逻辑
        SuperSDKWrapper.onBackPressed();
        // The base back handling always runs after the SDK hook, because the wrapper returns
        // nothing that could stop it.
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.d("onConfigurationChanged");
        // 执行SuperSDK的onConfigurationChanged方法
        SuperSDKWrapper.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.d("onSaveInstance");
        // 执行SuperSDK的onSaveInstanceState方法
        SuperSDKWrapper.onSaveInstanceState(outState);
        // The SDK writes into outState before the base class saves, so both sets of entries end up
        // in the same bundle object.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d("onRestoreInstance");
        // 执行SuperSDK的onRestoreInstanceState方法
        SuperSDKWrapper.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.d("onWindowFocusChanged");
        // 执行SuperSDK的onWindowFocusChanged方法
        SuperSDKWrapper.onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 执行SuperSDK的KeyDown方法，若SuperSDK返回true，则不执行游戏自己的KeyDown逻辑
        if (SuperSDKWrapper.KeyDown(keyCode, event)) {
            // A true result from the wrapper consumes the key, so the base class never sees it;
            // false falls through to the base handler.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
