/*
 * Generic extension entry point taking string parameters by name.
 */
package com.fenmetix.libsupersdk.isdk;

import java.util.Map;

public interface IExtendSDK {
    void func(Map<String, String> params);
}
