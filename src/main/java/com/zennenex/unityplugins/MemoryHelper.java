/*
 * Reports this process's memory figures in bytes and frees memory by killing background apps,
 * using the ActivityManager of the Activity held in Helper. The per-process figures come from a
 * single getProcessMemoryInfo call for the current pid. The getters return -1 when the Activity,
 * the manager or the memory info is missing.
 */
package com.zennenex.unityplugins;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.List;

public class MemoryHelper {
    private static Debug.MemoryInfo[] getMemoryInfo() {
        if (null == Helper.GetContext())
            return null;
        ActivityManager activityManager = (ActivityManager)Helper.GetContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return null;
        int[] pids = new int[1];
        pids[0] = android.os.Process.myPid();
        return activityManager.getProcessMemoryInfo(pids);
    }

    public static long getPss() {
        Debug.MemoryInfo[] memoryInfos = getMemoryInfo();
        if (null == memoryInfos || memoryInfos.length <= 0)
            return -1;
        // The result is the sum of private and shared dirty memory, converted from KB to bytes.
        // For example, 2000 KB private and 500 KB shared give 2,560,000. Multiplying by 1024L does
        // the arithmetic in long, so large totals don't overflow int.
        long pss = memoryInfos[0].getTotalPrivateDirty() * 1024L;
        pss += memoryInfos[0].getTotalSharedDirty() * 1024L;
        return pss;
    }

    public static long getPrivateDirtyMemory() {
        Debug.MemoryInfo[] memoryInfos = getMemoryInfo();
        if (null == memoryInfos || memoryInfos.length <= 0)
            return -1;
        return memoryInfos[0].getTotalPrivateDirty() * 1024L;
    }

    public static long getSharedDirtyMemory() {
        Debug.MemoryInfo[] memoryInfos = getMemoryInfo();
        if (null == memoryInfos || memoryInfos.length <= 0)
            return -1;
        return memoryInfos[0].getTotalSharedDirty() * 1024L;
    }

    public static long getAvailableMemory() {
        if (null == Helper.GetContext())
            return -1;
        ActivityManager activityManager = (ActivityManager) Helper.GetContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return -1;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is already in bytes and describes the whole device, not this process.
        return memoryInfo.availMem;
    }

    public static void cleanMemory() {
        if (null == Helper.GetContext())
            return;
        ActivityManager activityManager = (ActivityManager) Helper.GetContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (int i = 0; i < runningAppProcesses.size(); i++) {
            ActivityManager.RunningAppProcessInfo processInfo = runningAppProcesses.get(i);
            // Larger importance values mean less important, so only processes ranked below visible
            // are targeted.
            if (processInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                String[] pkgs = processInfo.pkgList;
                for (int j = 0; j < pkgs.length; j++) {
                    try {
                        // A refusal ends only the inner loop; the outer loop still moves on to the
                        // next process.
                        activityManager.killBackgroundProcesses(pkgs[j]);
                    } catch (SecurityException e) {
                        // stop with this process' packages once killing is refused
                        break;
                    }
                }
            }
        }
    }
}
