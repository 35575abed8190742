/*
 * Lifecycle hook for starting; takes no arguments, returns nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IStartSDK {
    void start();
}
