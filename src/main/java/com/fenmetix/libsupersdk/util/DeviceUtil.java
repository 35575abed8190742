/*
 * Produces a device identifier that stays stable across calls by caching it in SharedPreferences.
 * getDeviceId first reads the cached value from a preferences file named by identifyKey. Only when
 * that value is empty does it derive a fresh id, either from the telephony service or as a random
 * UUID, and store it. Later calls then return the stored value instead of a new UUID each time.
 */
package com.fenmetix.libsupersdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class DeviceUtil {

    /**
     * Each identifyKey names its own preferences file, so different keys can hold different ids.
     */
    public static String getDeviceId(Activity activity, String identifyKey){
        String deviceId = readLocalDeviceId(activity, identifyKey);
        if(TextUtils.isEmpty(deviceId)){
            deviceId = readDeviceId(activity);
            saveDeviceId(activity, identifyKey, deviceId);
        }
        return deviceId;
    }

    public static String readLocalDeviceId(Activity activity, String identifyKey){
        SharedPreferences prefs = activity.getSharedPreferences(identifyKey, Context.MODE_PRIVATE);
        // A missing entry yields the empty string, which getDeviceId treats as not cached.
        String deviceId = prefs.getString("device_id","");
        LogUtil.d("从本地数据中读取: "+deviceId);
        return deviceId;
    }

    public static void saveDeviceId(Activity activity, String identifyKey, String deviceId){
        LogUtil.d("保存到本地数据: " + deviceId);
        SharedPreferences prefs = activity.getSharedPreferences(identifyKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("device_id", deviceId);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a later read in the same process sees the new id.
        editor.apply();
    }

    /**
     * Returns a new random UUID on every call when READ_PHONE_STATE is not granted on Android 6.0
     * and above, when the platform refuses the telephony id (Android 10 and above), or when it is
     * empty.
     */
    public static String readDeviceId(Activity activity){

        TelephonyManager telephonyManager = null;

        //获取TelephonyManager实例
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //Android 6.0 动态权限
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED){
                telephonyManager = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
            }
        }else{
            telephonyManager = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
        }

        String deviceId = "";

        if(telephonyManager!=null){
            //识别码
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                // Android 10 and above refuse the hardware id to ordinary apps; a UUID stands in.
            }
            Log.d("SuperSDK","读取设备ID: "+ deviceId);
        }

        // Catches a null manager, a null or empty id, and the swallowed SecurityException alike,
        // all of which fall through to a UUID.
        if(TextUtils.isEmpty(deviceId)){
            //用随机UUID标识设备
            deviceId = UUID.randomUUID().toString();
            Log.d("SuperSDK","用UUID标识设备: "+ deviceId);
        }

        return deviceId;
    }
}
