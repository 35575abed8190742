/*
 * Lifecycle hook for stopping; takes no arguments, returns nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IStopSDK {
    void stop();
}
