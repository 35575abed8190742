/*
 * Lifecycle hook for pausing; takes no arguments, returns nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IPauseSDK {
    void pause();
}
