/*
 * Tests for the Unity-side plugins: matching running processes and installed packages, memory
 * figures and cleanup through ActivityManager, immersive mode, the in-game WebView, and restarting
 * the app. Robolectric shadows supply the processes, packages and alarms, so each test sets those
 * up first and then calls the plugin directly. The restart test also catches System.exit so it can
 * check the exit status.
 */
package com.fenmetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.weldevel.plugin.WebViewPlugin;
import com.weldevel.plugin.WeldevelPluginActivity;
import com.zennenex.unityplugins.AntiCheat;
import com.zennenex.unityplugins.MemoryHelper;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWebView;

public class UnityPluginsTest extends SdkTestBase {

    private ActivityManager activityManager() {
        return (ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Builds a process entry whose only package is its own name, at the given importance.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, 100, new String[]{name});
        info.importance = importance;
        return info;
    }

    @Test
    public void antiCheatMatchesRunningProcessesAndInstalledPackages() {
        shadowOf(activityManager()).setProcesses(Arrays.asList(
                process("com.britemex.op1sea", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process("org.cheatengine.speed", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));
        PackageInfo gg = new PackageInfo();
        gg.packageName = "com.gameguardian.x";
        shadowOf(controller.get().getPackageManager()).installPackage(gg);
        // Patterns are split on '#', and one matching piece is enough: "cheat.?engine" matches the
        // cached process as a regular expression, "other" matches nothing, and an empty string
        // matches nothing.
        assertTrue(AntiCheat.FindCheatProcess("nothing#cheat.?engine"));
        assertFalse(AntiCheat.FindCheatProcess("nothing#other"));
        assertFalse(AntiCheat.FindCheatProcess(""));
        assertTrue(AntiCheat.FindCheatPackage("gameguardian"));
        assertFalse(AntiCheat.FindCheatPackage("luckypatcher#freedom"));
    }

    @Test
    public void memoryFiguresComeFromActivityManager() {
        long privateDirty = MemoryHelper.getPrivateDirtyMemory();
        assertTrue(privateDirty > 0);
        // PSS should roughly equal private plus shared dirty memory, within a tenth of the private
        // figure.
        assertEquals(privateDirty + MemoryHelper.getSharedDirtyMemory(), MemoryHelper.getPss(), privateDirty / 10);
        assertTrue(MemoryHelper.getAvailableMemory() > 0);
        shadowOf(activityManager()).setProcesses(Arrays.asList(
                process("com.britemex.op1sea", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process("com.idle.app", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));
        // Cleanup kills the background processes of the cached entry but not of the foreground
        // one, so the shadow's last killed package is the cached one.
        MemoryHelper.cleanMemory();
        assertEquals("com.idle.app", shadowOf(activityManager()).getBackgroundPackage());
    }

    @Test
    public void immersiveModeSetsTheFlagsOnTheDecorView() {
        controller.windowFocusChanged(true);
        // Immersive mode is applied after focus is gained, so the main looper is run 700 ms ahead
        // before the decor view flags are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(5894, controller.get().getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void webViewShowsOverTheGameKeepsHttpLinksAndClosesItself() {
        WeldevelPluginActivity activity = controller.get();
        WebViewPlugin web = new WebViewPlugin(activity, true, Color.WHITE);
        // init adds the view to the activity's content frame.
        web.init(activity, 800, 600);
        assertSame(activity.findViewById(android.R.id.content), web.getParent());
        ShadowWebView shadow = shadowOf(web);
        web.loadUrl("https://example.test/start");
        assertEquals("https://example.test/start", shadow.getLastLoadedUrl());
        // The first child is the progress bar: shown with the current progress while loading,
        // hidden at 100.
        ProgressBar bar = (ProgressBar) web.getChildAt(0);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // Both kinds of link return true as handled: http links load inside the view, while other
        // schemes such as tel: go to an outside activity through an intent.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://example.test/next"));
        assertEquals("http://example.test/next", shadow.getLastLoadedUrl());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:12345"));
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:12345", external.getDataString());
        web.setWebLayoutParams(10, 20, 0, 0, 300, 200);
        // The bar takes the width passed to setWebLayoutParams, 300 here.
        assertEquals(300, bar.getLayoutParams().width);
        web.close();
        // close hides the view, loads a blank page and removes its children, the bar included.
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        assertEquals(0, web.getChildCount());
    }

    @Test
    @SuppressWarnings("removal")
    public void restartSetsAnAlarmForTheLauncherThenEndsTheProcess() {
        // Permits every check except exit, which turns into an exception carrying the status, so
        // the test JVM keeps running; finally removes it so later tests are not affected.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String ended = null;
        try {
            helper.restartApp();
        } catch (SecurityException e) {
            ended = e.getMessage();
        } finally {
            System.setSecurityManager(null);
        }
        // The restart must exit with status 0, after scheduling an alarm whose pending intent
        // starts the host activity at a nonzero time.
        assertEquals("exit 0", ended);
        AlarmManager alarms = (AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(WeldevelPluginActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertNotEquals(0, alarm.triggerAtTime);
    }
}
