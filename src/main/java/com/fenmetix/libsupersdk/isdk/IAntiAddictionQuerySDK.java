/*
 * Offered by an SDK that can run an anti-addiction query.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IAntiAddictionQuerySDK {
    void antiAddictionQuery();
}
