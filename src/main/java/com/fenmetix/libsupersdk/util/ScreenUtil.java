/*
 * Converts sizes by the display's density factor.
 */
package com.fenmetix.libsupersdk.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // 3 dip at density 1.5 gives 4.5, plus 0.5 is 5.0, cast to 5.
        return (int) (dip * scale + 0.5f);
    }
}
