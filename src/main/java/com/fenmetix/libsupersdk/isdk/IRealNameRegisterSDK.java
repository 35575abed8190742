/*
 * Offered by an SDK that supports real-name registration.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IRealNameRegisterSDK {
    void realNameRegister();
}
