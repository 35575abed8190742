/*
 * Receives an activity result: request code, result code and returned intent.
 */
package com.fenmetix.libsupersdk.isdk;

import android.content.Intent;

public interface IActivityResultSDK {
    void activityResult(int requestCode, int resultCode, Intent data);
}
