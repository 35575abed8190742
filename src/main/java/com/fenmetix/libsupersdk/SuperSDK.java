package com.fenmetix.libsupersdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenmetix.libsupersdk.isdk.ISDKListener;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.model.SSDKPayInfo;
import com.fenmetix.libsupersdk.util.AndroidUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.Collections;
import java.util.Map;

/**
 * Super SDK 接口类
 */
public class SuperSDK {
    /**
     * Super SDK 初始化
     *
     * @param gameId  gameId
     * @param appKey  appKey
     * @param channel 当前CP的渠道标识
     * @param uL      用户回调
     * @param pL      支付回调
     */
    public static void init(String gameId, String appKey, String channel, ISDKListener uL, ISDKListener pL) {
        // DataManager is filled first because SuperSDKInst.init reads the activity and the
        // remote-config flag from it, and may start SDK init immediately.
        DataManager.getInstance().init(gameId, appKey, channel);
        SuperSDKInst.instance().init(uL, pL);
    }

    /**
     * Is supported boolean.
     *
     * @param funcName 判断当前CP是否存在某插件的指定功能
     * @return the boolean
     */
    public static boolean isSupported(String funcName) {
        return SuperSDKInst.instance().isSupported(funcName);
    }

    /**
     * Call.
     * 调用指定的功能
     *
     * @param funcName 要调用的功能名称
     */
    public static void call(String funcName) {
        // An empty immutable map is passed instead of null, so handlers can read params without a
        // null check but cannot add to them.
        call(funcName, Collections.<String, String>emptyMap());
    }

    /**
     * Call.
     *
     * @param funcName 要调用的功能名称
     * @param params   功能调用所需参数
     */
    public static void call(String funcName, Map<String, String> params) {
        SuperSDKInst.instance().call(funcName, params);
    }

    /**
     * 判断插件订阅了指定的事件
     *
     * @param pluginName 插件名称
     * @param eventId    插件订阅的事件ID
     * @return 是否已订阅 boolean
     */
    public static boolean isSubscribed(String pluginName, String eventId) {
        return SuperSDKInst.instance().isSubscribed(pluginName, eventId);
    }

    /**
     * Post.
     *
     * @param eventId 事件ID
     */
    public static void post(String eventId) {
        // As with call(), an empty immutable map stands in for missing params.
        post(eventId, Collections.<String, String>emptyMap());
    }

    /**
     * Post.
     *
     * @param eventId 事件ID
     * @param params  参数
     */
    public static void post(String eventId, Map<String, String> params) {
        SuperSDKInst.instance().post(eventId, params);
    }

    /**
     * 登录。
     *
     * @param loginReqUrl  CP登录校验Url
     * @param loginAppData 通过loginAppData传输一些CP的特定信息
     */
    public static void login(String loginReqUrl, String loginAppData) {
        // Both values are stored before login() starts, so the login flow reads them from
        // DataManager; each call overwrites the previous ones.
        DataManager.getInstance().setLoginReqUrl(loginReqUrl);
        DataManager.getInstance().setLoginAppData(loginAppData);
        SuperSDKInst.instance().login();
    }

    public static void login(int serverID, String loginReqUrl, String loginAppData) {
        DataManager.getInstance().setLoginReqUrl(loginReqUrl);
        DataManager.getInstance().setLoginAppData(loginAppData);
        // The server id is stored as its decimal string, e.g. 7 becomes "7", before login starts.
        DataManager.getInstance().setServerId(String.valueOf(serverID));
        SuperSDKInst.instance().login();
    }

    /**
     * 登录方法，使用配置的SDK请求地址
     * 登录地址为 SDK请求地址 + "user/loginIn"
     *
     * @param loginAppData 通过loginAppData传输一些CP的特定信息
     */
    public static void login(String loginAppData) {
        String sdkReqUrl = DataManager.getInstance().getSUrl();
        // No separator is added, so the configured URL must end with one: a base of "x/" yields
        // "x/user/loginIn".
        String loginReqUrl = sdkReqUrl + "user/loginIn";
        DataManager.getInstance().setLoginReqUrl(loginReqUrl);
        DataManager.getInstance().setLoginAppData(loginAppData);
        SuperSDKInst.instance().login();
    }

    /**
     * 判断是否已经登录。
     *
     * @return the boolean
     */
    public static boolean isLogin() {
        return SuperSDKInst.instance().isLogin();
    }

    /**
     * 环境重置
     * SDK资源清理
     */
    public static void release() {
        SuperSDKInst.instance().release();
    }

    /**
     * 调用支付
     *
     * @param payInfo 支付信息
     */
    public static void pay(SSDKPayInfo payInfo) {
        SuperSDKInst.instance().pay(payInfo);
    }

    /**
     * The versionCode of the current apk.
     *
     * @return versionCode as string
     */
    public static String getVersionCode() {
        try {
            // Uses the activity held by DataManager, so init must have supplied one.
            Activity activity = DataManager.getInstance().getActivity();
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.getMessage());
            // On failure the error text is returned instead of a number, so callers must check
            // before parsing the result as an integer.
            return "error:no packageName";
        }
    }

    /**
     * The versionCode of the given activity's apk.
     *
     * @param context your app Context
     * @return versionCode as string
     */
    public static String getVersionCode(Activity context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.getMessage());
            return "error:no packageName";
        }
    }

    /**
     * Get version name string.
     *
     * @return the string
     */
    public static String getVersionName() {
        Activity activity = DataManager.getInstance().getActivity();
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            // versionName is returned unchanged and is null when the manifest declares none.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "error:no packageName";
        }
    }

    /**
     * Get version name string.
     *
     * @param context the context
     * @return the string
     */
    public static String getVersionName(Activity context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "error:no packageName";
        }
    }

    /**
     * 读取配置在AndroidManifest.xml文件中的值
     *
     * @param name 配置名
     * @return the user defined value
     */
    public static String getUserDefinedValue(String name) {
        Activity activity = DataManager.getInstance().getActivity();
        LogUtil.d("getUserDefinedValue:  " + name);
        // Looks up application meta-data through the activity held by DataManager.
        return AndroidUtil.getAppMetaData(activity, name);
    }

    /**
     * 读取配置在AndroidManifest.xml文件中的值
     *
     * @param activity the activity
     * @param name     the name
     * @return the user defined value
     */
    public static String getUserDefinedValue(Activity activity, String name) {
        LogUtil.d("getUserDefinedValue:  " + name);
        return AndroidUtil.getAppMetaData(activity, name);
    }

    /**
     * Restart.
     * 重启整个应用
     */
    public static void restartApp() {
        LogUtil.d("restart app");
        Activity activity = DataManager.getInstance().getActivity();
        Intent in = new Intent(activity, activity.getClass());
        // The intent relaunches the same activity class in a new task.
        PendingIntent intent = PendingIntent.getActivity(activity, 123456, in, Intent.FLAG_ACTIVITY_NEW_TASK);
        android.app.AlarmManager mgr = (android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time, so the alarm fires 100 ms after now, by which point
        // System.exit has ended this process.
        mgr.set(android.app.AlarmManager.RTC, System.currentTimeMillis()
                + 100, intent);
        // Ends the process at once; nothing after this line runs.
        System.exit(0);
    }

    /**
     * Restart app.
     *
     * @param activity current activity
     */
    public static void restartApp(Activity activity) {
        LogUtil.d("restart app");
        Intent in = new Intent(activity, activity.getClass());
        // Same restart sequence as restartApp(), but it uses the caller's activity instead of the
        // one in DataManager.
        PendingIntent intent = PendingIntent.getActivity(activity, 123456, in, Intent.FLAG_ACTIVITY_NEW_TASK);
        android.app.AlarmManager mgr = (android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(android.app.AlarmManager.RTC, System.currentTimeMillis()
                + 100, intent);
        System.exit(0);
    }

    /**
     * Has exit dialog boolean.
     *
     * @return the boolean
     */
    public static boolean hasExitDialog() {
        return DataManager.getInstance().hasExitDialog();
    }
}
