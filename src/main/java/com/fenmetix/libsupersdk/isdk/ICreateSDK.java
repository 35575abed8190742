/*
 * Lifecycle hook for creation; takes no arguments, returns nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface ICreateSDK {
    void create();
}
