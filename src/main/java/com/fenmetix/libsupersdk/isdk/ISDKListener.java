/*
 * Game-side receiver of an action code and its JSON result text.
 */
package com.fenmetix.libsupersdk.isdk;

public interface ISDKListener {
    void onCallback(int status, String result);
}
