/*
 * Key-down hook; returns true when it consumed the key press.
 */
package com.fenmetix.libsupersdk.isdk;

import android.view.KeyEvent;

public interface IKeyDown {
    boolean keydown(int keyCode, KeyEvent event);
}
