/*
 * Keeps the activity's window in immersive sticky fullscreen by reapplying the system UI flags
 * every 600 ms until the decor view reports them in place. Apply arms needResetVisibility and
 * schedules ResetVisibility. ResetVisibility sets the flags and reschedules itself while the flag
 * stays set. A listener on the decor view clears the flag once the visibility reads back as 5894.
 */
package com.zennenex.unityplugins;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.view.View;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ImmersiveMode {
    /**
     * The handler is created when the class is first initialized, so its runnables run on that
     * thread's Looper.
     */
    private static Handler handler = new Handler();
    private static boolean needResetVisibility = false;
    private static View listenedDecorView;

    public static void Apply() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        if (null == Helper.GetContext())
            return;
        // Returning early when the window lacks focus means losing focus never starts the retry
        // loop.
        if (!Helper.GetContext().hasWindowFocus())
            return;
        needResetVisibility = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ResetVisibility();
            }
        }, 600);
        // The listener is set once per decor view, so a recreated activity gets it too.
        if (listenedDecorView != Helper.GetContext().getWindow().getDecorView()) {
            listenedDecorView = Helper.GetContext().getWindow().getDecorView();
            listenedDecorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    int currentVisibility = Helper.GetContext().getWindow().getDecorView().getSystemUiVisibility();
                    if (currentVisibility == 5894)//immersive sticky fullscreen UI flags
                        needResetVisibility = false;
                }
            });
        }
    }

    public static void ResetVisibility() {
        if (!needResetVisibility)
            return;
        Helper.GetContext().getWindow().getDecorView().setSystemUiVisibility(5894);//immersive sticky fullscreen UI flags
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ResetVisibility();
            }
        }, 600);
    }
}
