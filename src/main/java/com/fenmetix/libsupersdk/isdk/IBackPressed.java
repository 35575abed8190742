/*
 * Hook for back presses; takes no arguments and returns nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IBackPressed {
    void onback();
}
