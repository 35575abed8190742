/*
 * Receives the Intent delivered to an already running activity.
 */
package com.fenmetix.libsupersdk.isdk;

import android.content.Intent;

public interface INewIntentSDK {
    void newIntent(Intent intent);
}
