/*
 * Checks whether any running process name or installed package name matches one of a list of
 * regular expressions, and returns true on the first match. Both methods take the patterns as one
 * '#'-separated string and use the Activity stored in Helper. They return false when that
 * Activity, the input or the system manager is missing.
 */
package com.zennenex.unityplugins;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AntiCheat {
    public static boolean FindCheatProcess(String processes) {
        if (null == Helper.GetContext())
            return false;
        if (null == processes || processes.length() <= 0)
            return false;
        ActivityManager activityManager = (ActivityManager) Helper.GetContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (null == activityManager)
            return false;
        // Each entry is a regular expression searched anywhere in the name with find, so
        // "speed#hack" matches "com.x.speedup". An empty entry, such as the one between the two
        // '#' in "a##b", matches every name. A malformed entry throws PatternSyntaxException.
        String[] arr = processes.split("#");
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (int i = 0; i < runningAppProcesses.size(); i++) {
            ActivityManager.RunningAppProcessInfo process = runningAppProcesses.get(i);
            for (int j = 0; j < arr.length; j++) {
                // The pattern is recompiled for every process, so the work grows as processes
                // times patterns.
                Pattern pattern = Pattern.compile(arr[j]);
                Matcher matcher = pattern.matcher(process.processName);
                if (matcher.find()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean FindCheatPackage(String packages) {
        if (null == Helper.GetContext())
            return false;
        if (null == packages || packages.length() <= 0)
            return false;
        PackageManager manager = Helper.GetContext().getPackageManager();
        if (null == manager)
            return false;
        String[] arr = packages.split("#");
        // A flags value of 0 asks for basic package info; only packageName is read from it.
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            for (int j = 0; j < arr.length; j++) {
                Pattern pattern = Pattern.compile(arr[j]);
                Matcher matcher = pattern.matcher(packageInfo.packageName);
                if (matcher.find()) {
                    return true;
                }
            }
        }
        return false;
    }
}
