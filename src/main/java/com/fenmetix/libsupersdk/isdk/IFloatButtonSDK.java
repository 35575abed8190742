/*
 * Shows the floating button at a named position, or hides it.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IFloatButtonSDK {
    void showFloatButton(String position);

    void hideFloatButton();
}
