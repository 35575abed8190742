package com.fenmetix.libsupersdk.util;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("deprecation")
public class HttpsClient {

    /**
     * A client for http and https URLs, with the platform's trusted certificates.
     */
    public static HttpClient newHttpsClient() {
        return new DefaultHttpClient();
    }
}
