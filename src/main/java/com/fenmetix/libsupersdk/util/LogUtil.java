/*
 * Wraps android.util.Log so that every message is dropped until setDebugMode(true) is called. The
 * one-argument forms log under the fixed tag "SuperSDK".
 */
package com.fenmetix.libsupersdk.util;

import android.util.Log;

/**
 * LOG日志工具
 */

public class LogUtil {

	private static String TAG = "SuperSDK";
	/**
	 * Off by default, so nothing is logged until a caller turns it on.
	 */
	private static boolean  isDebug = false;
	public static void setDebugMode(boolean isDebugMode){
		isDebug=isDebugMode;
	}
	
	public static  void i(String tag, String msg)
	{
		if (isDebug) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg)
	{
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg)
	{
		if (isDebug) {
			Log.e(tag, msg);
		}
	}
	
	public static void e(String tag, String msg, Throwable tr)
	{
		if (isDebug) {
			Log.e(tag, msg, tr);
		}
	}
	
	public static void i(String msg){
		i(TAG,msg);
    }
	
	public static void d(String msg){
		d(TAG,msg);
	}
	
	public static void e(String msg){
		e(TAG,msg);
	}
	
	public static void e(String msg, Throwable tr){
		e(TAG,msg,tr);
	} 
}
