/*
 * Lifecycle hook for restarting; takes no arguments, returns nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IRestartSDK {
    void restart();
}
