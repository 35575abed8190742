/*
 * Offered by an SDK that can switch the signed-in account.
 */
package com.fenmetix.libsupersdk.isdk;

public interface ISwitchAccountSDK {
    void switchAccount();
}
