/*
 * Derives one MD5 fingerprint from the META-INF entries of the running app's APK and caches it in
 * the private "SuperSDK" preferences under "package_meta_md5". initMetaInfoMd5 returns the cached
 * value, or computes and stores it; getMetaInfoMd5 only reads it. Each matching entry is hashed by
 * content and name, or by name and timestamp when it is large. The hex strings are then
 * concatenated and hashed once more.
 */
package com.fenmetix.libsupersdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenmetix.libsupersdk.manager.DataManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MetaInfMd5Util {
    private final static String SP_NAME = "SuperSDK";

    /**
     * 获取Meta-Inf文件的md5
     * @param context
     */
    private static String computeMd5(Activity context) {
        // Holds the per-entry hex digests in ZIP directory order, and the final hash depends on
        // that order.
        ArrayList<String> metaArray = new ArrayList<String>();
        StringBuilder md5AllString = new StringBuilder();
        ZipFile zipFile = null;
        try {
            String apkPath = context.getApplicationInfo().sourceDir;
            zipFile = new ZipFile(apkPath);
            Enumeration<?> enu = zipFile.entries();
            while (enu.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enu.nextElement();
                String zipEntryName = zipEntry.getName();
                // Uses contains rather than startsWith, so any entry with META-INF/ anywhere in
                // its path is included.
                if (zipEntryName.contains("META-INF/")) {
                    long zipEntrySize = zipEntry.getSize();
                    long zipEntryTime = zipEntry.getTime();//注意:此处获取的是文件修改后的时间戳
                    Date date = new Date(zipEntryTime);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String formatDateString = dateFormat.format(date);
                    LogUtil.d("META-INF file name:" + zipEntryName);
                    LogUtil.d("META-INF file date:" + formatDateString);
                    LogUtil.d("META-INF file time:" + zipEntryTime);
                    LogUtil.d("META-INF file size:" + zipEntrySize);
                    // 30 * 1024 * 1024 = 31,457,280 bytes; only larger entries skip content
                    // hashing. An entry of unknown size reports -1 and is hashed by content.
                    if (zipEntrySize > 30 * 1024 * 1024) {
                        // 文件体积过大时不计算内容md5，改用文件名和时间戳的md5作为标示
                        String zipEntryMd5 = MetaInfMd5Util.getMD5ByString(zipEntryName);
                        String zipTimeMd5 = MetaInfMd5Util.getMD5ByString(String.valueOf(zipEntryTime));
                        metaArray.add(zipEntryMd5);
                        metaArray.add(zipTimeMd5);
                        continue;
                    }
                    // Adds two strings per entry, the content digest and then the name digest, so
                    // renaming an entry changes the fingerprint even when its bytes are identical.
                    metaArray.add(MetaInfMd5Util.getMD5ByInputStream(zipFile.getInputStream(zipEntry)));
                    metaArray.add(MetaInfMd5Util.getMD5ByString(zipEntryName));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O error makes the whole fingerprint empty rather than partial; the finally
            // block still closes the ZIP.
            return "";
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        for (int i = 0; i < metaArray.size(); i++) {
            md5AllString.append(metaArray.get(i));
        }
        // Example: two small entries give four 32-character hex strings, so a 128-character string
        // is hashed into the returned 32-character digest.
        return MetaInfMd5Util.getMD5ByString(md5AllString.toString());
    }

    /**
     * [获取输入流内容的md5]
     */
    private static String getMD5ByInputStream(InputStream is) {
        // Feeds the whole stream into the digest in 1024-byte chunks; on an error the hex built so
        // far, possibly empty, is returned.
        StringBuilder result = new StringBuilder();
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            int count;
            byte[] buffer = new byte[1024]; // 每次读1024byte
            while ((count = is.read(buffer)) != -1) {
                md5Digest.update(buffer, 0, count);
            }
            byte[] digest = md5Digest.digest();
            for (int i = 0; i < digest.length; ++i) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                // giving two digits per byte: 0x0A becomes 0x10A, then "10a", then "0a".
                String hex = Integer.toString((digest[i] & 0xFF) + 0x100, 16).substring(1);
                result.append(hex);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * [获得字符串的md5]
     */
    private static String getMD5ByString(String str) {
        // Hashes the UTF-8 bytes of str and returns "" if MD5 or UTF-8 is unavailable; a null str
        // throws NullPointerException.
        StringBuilder md5 = new StringBuilder();
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(str.getBytes("UTF-8"));
            byte[] digest = md5Digest.digest();
            for (int i = 0; i < digest.length; ++i) {
                // Pads single-digit bytes with a leading zero, so the result is 32 hex characters,
                // the same format getMD5ByInputStream produces.
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    md5.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    md5.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
        return md5.toString();
    }

    /**
     * 初始化app的meta-info签名的md5值
     */
    public static String initMetaInfoMd5(Activity activity) {
        // A null activity returns "" without touching the preferences.
        if (activity == null) {
            return "";
        }
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String md5 = sp.getString("package_meta_md5", "");
        if (md5.isEmpty()) {
            // The digest is computed from the activity held by DataManager, while the passed
            // activity supplies only the preferences. An empty result from a failed scan is stored
            // as well, so the next call computes again.
            md5 = MetaInfMd5Util.computeMd5(DataManager.getInstance().getActivity());
            // commit writes synchronously before returning.
            sp.edit().putString("package_meta_md5", md5).commit();
        }
        return md5;
    }

    /**
     * 获取已保存的app的meta-info签名的md5值
     */
    public static String getMetaInfoMd5(Activity activity) {
        // Reads without computing, so it returns "" until initMetaInfoMd5 has stored a non-empty
        // value.
        if (activity == null) {
            return "";
        }
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString("package_meta_md5", "");
    }
}
