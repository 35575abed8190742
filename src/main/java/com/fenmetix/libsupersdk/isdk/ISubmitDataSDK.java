/*
 * Passes game data, given as named string parameters, to the SDK.
 */
package com.fenmetix.libsupersdk.isdk;

import java.util.Map;

public interface ISubmitDataSDK {
    void submitData(Map<String, String> params);
}
