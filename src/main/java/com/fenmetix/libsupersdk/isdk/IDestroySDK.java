/*
 * Lifecycle hook for destruction; takes no arguments, returns nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IDestroySDK {
    void destroy();
}
