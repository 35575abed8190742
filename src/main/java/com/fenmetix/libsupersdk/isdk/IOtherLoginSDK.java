/*
 * SDK-side sign-in by another method, taking named string parameters.
 */
package com.fenmetix.libsupersdk.isdk;

import java.util.Map;

public interface IOtherLoginSDK {
    void otherLogin(Map<String, String> params);
}
