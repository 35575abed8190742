/*
 * Lifecycle hook for resuming; takes no arguments, returns nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IResumeSDK {
    void resume();
}
