package com.fenmetix.libsupersdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing.
 */
public class EncryptUtil {

    /**
     * MD5, in lowercase hex, of the entries sorted by key and joined as "k1=v1&k2=v2", followed
     * directly by the app secret. The "sign" entry itself and entries with a null value are left
     * out; a null secret counts as empty.
     */
    public static String generateSign(Map<String, String> data, String appSecret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(data).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(appSecret == null ? "" : appSecret);
        return md5(text.toString());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            LogUtil.e("md5", e);
            return "";
        }
    }
}
