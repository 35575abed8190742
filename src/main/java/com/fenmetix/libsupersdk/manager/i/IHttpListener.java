/*
 * Receives an HTTP response body as text, or a cancellation notice.
 */
package com.fenmetix.libsupersdk.manager.i;

public interface IHttpListener {
    void onResponse(String resp);

    void onCancelled();
}
