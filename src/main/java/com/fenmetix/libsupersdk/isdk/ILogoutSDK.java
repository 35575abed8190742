/*
 * Offered by an SDK that can sign the current user out.
 */
package com.fenmetix.libsupersdk.isdk;

public interface ILogoutSDK {
    void logout();
}
