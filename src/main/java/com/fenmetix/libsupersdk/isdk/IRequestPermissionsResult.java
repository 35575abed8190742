/*
 * Receives a permission request's code, permissions and matching grant results.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IRequestPermissionsResult {
    void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
