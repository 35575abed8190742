/*
 * Offered by an SDK that supports entering its platform.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IEnterPlatformSDK {
    void enterPlatform();
}
