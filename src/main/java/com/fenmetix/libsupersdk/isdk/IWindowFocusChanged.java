/*
 * Receives whether the window has just gained or lost focus.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IWindowFocusChanged {
    void windowFocusChanged(boolean hasFocus);
}
