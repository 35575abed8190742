/*
 * Offered by an SDK that handles an exit request itself.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IExitSDK {
    void exit();
}
