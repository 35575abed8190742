/*
 * Callback delivering one AResData result when requested information is ready.
 */
package com.fenmetix.libsupersdk.common;

import com.fenmetix.libsupersdk.model.AResData;

public interface IInfoListener {
    void onGotInfo(AResData data);
}
