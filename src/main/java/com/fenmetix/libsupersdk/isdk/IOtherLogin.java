/*
 * Sign-in by another method, described by named string parameters.
 */
package com.fenmetix.libsupersdk.isdk;

import java.util.Map;

public interface IOtherLogin {
    void otherLogin(Map<String, String> params);
}
