/*
 * Receives the new Configuration after a device configuration change.
 */
package com.fenmetix.libsupersdk.isdk;

import android.content.res.Configuration;

public interface IConfigurationChange {
    void configurationChange(Configuration newConfig);
}
