package com.fenmetix.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fenmetix.libsupersdk.model.AResData;
import com.weldevel.plugin.WeldevelPluginActivity;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Stand-in for the Unity host (Unity can't be had here). Under Robolectric, the Android host, it
 * starts the SDK server stand-in, sets the device up as a phone would have it (a connected network,
 * the package's signing certificate, running processes, memory figures), launches
 * WeldevelPluginActivity in WeldevelPluginApplication, then performs the game's calls from the
 * script named by -Dhost.script, one a line, as Unity's AndroidJavaClass/AndroidJavaObject do:
 * <pre>
 *   name = new com.example.Class arg...     create an object and name it
 *   [name =] name method arg...             call a method of a named object
 *   [name =] com.example.Class method arg...  call a static method
 * </pre>
 * A JSON argument ({...}) takes the rest of the line; other arguments are words, "quoted text",
 * numbers, true/false, null or $name. "activity" and "controller" (its ActivityController) are
 * named from the start; an interface argument written print gets a proxy that prints each call
 * it receives.
 * After each call the main looper runs and network answers are awaited; return values print as
 * "= value", Unity messages as "UnitySendMessage object method message".
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private final Map<String, Object> names = new HashMap<>();

    /** Sets the device up, starts the server stand-in and launches the game's activity. */
    public static ActivityController<WeldevelPluginActivity> launch() throws Exception {
        SdkServerStub.start();
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(Files.readAllBytes(Paths.get("stubs/host/host-cert.der")))};
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = HostActivityManager.kiloBytes("/proc/meminfo", "MemTotal:") * 1024L;
        memory.availMem = HostActivityManager.kiloBytes("/proc/meminfo", "MemAvailable:") * 1024L;
        shadowOf(activityManager).setMemoryInfo(memory);
        shadowOf(activityManager).setProcesses(runningProcesses(app.getPackageName()));
        return Robolectric.buildActivity(WeldevelPluginActivity.class).setup().windowFocusChanged(true);
    }

    /** The app's own process in front, and this machine's processes in the background. */
    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(String packageName) throws Exception {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(packageName, android.os.Process.myPid(), new String[]{packageName});
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        processes.add(own);
        File[] dirs = new File("/proc").listFiles((dir, name) -> name.matches("\\d+"));
        for (File dir : dirs == null ? new File[0] : dirs) {
            try {
                String name = new String(Files.readAllBytes(new File(dir, "comm").toPath())).trim();
                ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(name, Integer.parseInt(dir.getName()), new String[]{name});
                process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                processes.add(process);
            } catch (java.io.IOException e) {
                // the process ended while being listed
            }
        }
        return processes;
    }

    /**
     * Runs the main looper, its clock going with real time, until the network has been quiet for a
     * while (5 s at most).
     */
    public static void settle() throws Exception {
        int quiet = 0;
        int seen = -1;
        for (long end = System.currentTimeMillis() + 5000; quiet < 8 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            int now = SdkServerStub.start().requests.get();
            quiet = now == seen && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            seen = now;
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        ActivityController<WeldevelPluginActivity> controller = launch();
        names.put("controller", controller);
        names.put("activity", controller.get());
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("host.script", "stubs/scripts/init-login.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                perform(line);
            } catch (Throwable e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("! " + cause);
            }
            settle();
        }
    }

    private void perform(String line) throws Throwable {
        String target = null;
        Matcher assign = Pattern.compile("^(\\w+)\\s*=\\s*(.*)$").matcher(line);
        if (assign.matches()) {
            target = assign.group(1);
            line = assign.group(2);
        }
        String[] head = line.split("\\s+", 3);
        String rest = head.length > 2 ? head[2] : "";
        Object result;
        if (head[0].equals("new")) {
            Class<?> type = Class.forName(head[1]);
            Object[] args = new Object[1];
            Constructor<?> constructor = (Constructor<?>) pick(type.getConstructors(), parse(rest), args);
            result = constructor.newInstance((Object[]) args[0]);
        } else {
            Object self = names.get(head[0]);
            Class<?> type = self != null ? self.getClass() : Class.forName(head[0]);
            List<Method> candidates = new ArrayList<>();
            for (Method method : type.getMethods()) {
                if (method.getName().equals(head.length > 1 ? head[1] : "") && (self != null || Modifier.isStatic(method.getModifiers()))) {
                    candidates.add(method);
                }
            }
            Object[] args = new Object[1];
            Method method = (Method) pick(candidates.toArray(new Executable[0]), parse(rest), args);
            method.setAccessible(true);
            result = invoke(method, self, (Object[]) args[0]);
            if (method.getReturnType() == void.class) {
                return;
            }
        }
        if (target != null) {
            names.put(target, result);
        }
        System.out.println("= " + result);
    }

    /** Calls the method; a process exit is stopped and reported with the restart alarm it left. */
    @SuppressWarnings("removal")
    private static Object invoke(Method method, Object self, Object[] args) throws Throwable {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit(" + status + ")");
            }
        });
        try {
            return method.invoke(self, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (!(e.getCause() instanceof SecurityException)) {
                throw e;
            }
            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
            System.out.println("process " + e.getCause().getMessage() + " stopped by the host; restart alarm for "
                    + (alarm == null ? "nothing" : shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()));
            return null;
        } finally {
            System.setSecurityManager(null);
        }
    }

    private List<String> parse(String rest) {
        List<String> tokens = new ArrayList<>();
        if (rest.startsWith("{") || rest.startsWith("[")) {
            tokens.add(rest);
            return tokens;
        }
        Matcher m = TOKEN.matcher(rest);
        while (m.find()) {
            tokens.add(m.group(1) != null ? "\"" + m.group(1) : m.group(2));
        }
        return tokens;
    }

    /** The first candidate whose parameters take the tokens; its arguments go to out[0]. */
    private Executable pick(Executable[] candidates, List<String> tokens, Object[] out) {
        for (Executable candidate : candidates) {
            Class<?>[] types = candidate.getParameterTypes();
            if (types.length != tokens.size()) {
                continue;
            }
            try {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = convert(tokens.get(i), types[i]);
                }
                out[0] = args;
                return candidate;
            } catch (IllegalArgumentException e) {
                // try the next overload
            }
        }
        throw new IllegalArgumentException("no overload takes " + tokens);
    }

    private Object convert(String token, Class<?> type) {
        if (token.startsWith("\"")) {
            if (type != String.class) {
                throw new IllegalArgumentException(token);
            }
            return token.substring(1);
        }
        if (token.startsWith("$")) {
            Object value = names.get(token.substring(1));
            if (value != null && !type.isInstance(value)) {
                throw new IllegalArgumentException(token);
            }
            return value;
        }
        if (token.equals("null") && !type.isPrimitive()) {
            return null;
        }
        if (type == String.class) {
            return token;
        }
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(token);
        }
        if (type == long.class || type == Long.class) {
            return Long.parseLong(token);
        }
        if (type == float.class || type == Float.class) {
            return Float.parseFloat(token);
        }
        if ((type == boolean.class || type == Boolean.class) && (token.equals("true") || token.equals("false"))) {
            return Boolean.parseBoolean(token);
        }
        if (type.isInterface() && token.equals("print")) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
                }
                List<Object> shown = new ArrayList<>();
                for (Object arg : args == null ? new Object[0] : args) {
                    shown.add(arg instanceof AResData ? ((AResData) arg).toJson() : arg);
                }
                System.out.println(type.getSimpleName() + "." + method.getName() + " " + shown);
                return null;
            });
        }
        throw new IllegalArgumentException(token);
    }
}
