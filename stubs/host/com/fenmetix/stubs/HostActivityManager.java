package com.fenmetix.stubs;

import android.app.ActivityManager;
import android.os.Debug;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Part of the Android host stand-in: Robolectric's ActivityManager has no per-process memory
 * figures, so this one reads them from this process's /proc/self/smaps_rollup, as a device's
 * kernel would report them.
 */
@Implements(ActivityManager.class)
public class HostActivityManager extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].otherPrivateDirty = kiloBytes("/proc/self/smaps_rollup", "Private_Dirty:");
            infos[i].otherSharedDirty = kiloBytes("/proc/self/smaps_rollup", "Shared_Dirty:");
        }
        return infos;
    }

    /** The kB figure of the line that starts with the label, or 0. */
    static int kiloBytes(String file, String label) {
        try {
            for (String line : Files.readAllLines(Paths.get(file))) {
                if (line.startsWith(label)) {
                    return Integer.parseInt(line.substring(label.length()).replace("kB", "").trim());
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        return 0;
    }
}
