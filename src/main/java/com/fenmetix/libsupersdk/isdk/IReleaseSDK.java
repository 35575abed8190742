/*
 * Frees the SDK's resources; takes no arguments, returns nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IReleaseSDK {
    void release();
}
