/*
 * Static helpers that work on the calling Activity's own package. They look up resource ids by
 * name and type, read manifest meta-data as strings with a fallback, and compute the
 * colon-separated SHA-1 fingerprint of the first signing certificate. A package-name read
 * tolerates a null Activity. The typed id getters all funnel into the three-argument
 * getIdentifier. The meta-data overloads all funnel into the Application-plus-default form, and
 * the shorter ones supply an empty-string default.
 */
package com.fenmetix.libsupersdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AndroidUtil {

	private static String RAW = "raw";
	private static String ANIM = "anim";
	private static String STRING = "string";
	private static String DRAWABLE = "drawable";
	private static String LAYOUT = "layout";
	private static String ID = "id";
	
	public static int getRawIdentifier(Activity activity, String name) {
		return getIdentifier(activity, name, RAW);
    }
	
	public static int getAnimIdentifier(Activity activity, String name) {
		return getIdentifier(activity, name, ANIM);
    }

	public static int getStringIdentifier(Activity activity, String name) {
		return getIdentifier(activity, name, STRING);
	}

	public static int getDrawableIdentifier(Activity activity, String name) {
		return getIdentifier(activity, name, DRAWABLE);
	}

	public static int getLayoutIdentifier(Activity activity, String name) {
		return getIdentifier(activity, name, LAYOUT);
	}

	public static int getIdentifier(Activity activity, String name) {
		return getIdentifier(activity, name, ID);
	}
	
	/**
	 * Looks the name up in the Activity's own package; Resources.getIdentifier returns 0 when no
	 * resource of that name and type exists.
	 */
	public static int getIdentifier(Activity activity, String name, String defaultType) {
		return activity.getResources().getIdentifier(name, defaultType , activity.getPackageName());
	}

	public static String getStringResource(Activity activity, String name){
		int resourceId = getStringIdentifier(activity, name);
		// A name with no string resource gives id 0 here, which getString rejects with
		// Resources.NotFoundException.
		return activity.getResources().getString(resourceId);
	}



	public static String getAppMetaData(Activity activity, String key) {
		return getAppMetaData(activity.getApplication(), key);
	}

	public static String getAppMetaData(Application app, String key) {
		return getAppMetaData(app,key,"");
	}


	public static String getAppMetaData(Activity activity, String key, String defaultValue) {
		return getAppMetaData(activity.getApplication(), key, defaultValue);
	}

	public static String getAppMetaData(Application app, String key, String defaultValue) {

		LogUtil.d("metaData key:  "+key);

		// An empty key returns the default before the package manager is queried; a null key would
		// throw a NullPointerException on this line.
		if (key.length() == 0){
			return defaultValue;
		}

		Object objValue = null;

		try {
			ApplicationInfo ai = app.getPackageManager()
					.getApplicationInfo(app.getPackageName(),
							PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null) {
				// Bundle.get returns whatever type the manifest value parsed to, such as an
				// Integer for a numeric value, which is why the result is converted with toString
				// below.
				objValue = ai.metaData.get(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("Get meta-data error.", e);
		}

		if (objValue == null) {
			LogUtil.d("can't find value");
			return defaultValue;
		}

		LogUtil.d("metaData value: " + objValue.toString());

		return objValue.toString();
	}


	/**
	 * 获取签名证书的SHA1指纹
	 */
	public static String getCertificateSHA1Fingerprint(Activity activity) {
		String value = "";

		PackageManager pm = activity.getPackageManager();
		String packageName = activity.getPackageName();

		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.d("getCertificateSHA1Fingerprint:" +e.getMessage());
			e.printStackTrace();
		}

		// A failed lookup of the app's own package is logged above and ends in an empty string
		// rather than an exception.
		if(packageInfo ==null){
			return "";
		}

		//签名信息
		Signature[] signatures = packageInfo.signatures;
		//证书编码
		byte[] rawCert = signatures[0].toByteArray();
		InputStream certStream = new ByteArrayInputStream(rawCert);

		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X509");
			X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
			// SHA-1 over the certificate's DER encoding gives 20 bytes, rendered as 20 hex pairs
			// joined by colons; any of the caught exceptions leaves value as the empty string.
			value = byte2HexFormatted(MessageDigest.getInstance("SHA1").digest(x509Cert.getEncoded()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateEncodingException e) {
			LogUtil.d("getCertificateSHA1Fingerprint:" +e.getMessage());
			e.printStackTrace();
		} catch (CertificateException e) {
			LogUtil.e("CertificateException",e);
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff" and is cut to its
	 * last two characters, "FF"; 10 gives "a" and is padded to "0A". A colon follows every byte
	 * but the last, so {10, -1} becomes "0A:FF".
	 */
	private static String byte2HexFormatted(byte[] arr) {
		StringBuilder str = new StringBuilder(arr.length * 2);
		for (int i = 0; i < arr.length; i++) {
			String h = Integer.toHexString(arr[i]);
			int l = h.length();
			if (l == 1) h = "0" + h;
			if (l > 2) h = h.substring(l - 2, l);
			str.append(h.toUpperCase());
			if (i < (arr.length - 1)) str.append(':');
		}
		return str.toString();
	}

	public static String getPackageName(Activity activity){
		// A null activity is logged and gives an empty string instead of throwing.
		if(activity==null){
			LogUtil.d("*********getPackageName error*************");
			LogUtil.d("err_msg : activiy is null");
			LogUtil.d("*********error*************");
			return "";
		}
		return activity.getPackageName();
	}
}
