/*
 * Holds the SDK's process-wide state in a lazily created singleton: app credentials, request URLs,
 * manifest settings, device and version details, the logged-in user and a queue of pending HTTP
 * parameter maps. setMainActivity must run before initLocalConfig or initPlugin, because both
 * reach the application's resources and meta-data through that Activity. initLocalConfig fills
 * most fields from meta-data and Build, and builds the login URL from the base URL. reset clears
 * credentials, URLs, channel, orientation and exit-dialog settings, but leaves user info, device
 * and version data and the parameter queue as they are.
 */
package com.fenmetix.libsupersdk.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenmetix.libsupersdk.SuperSDK;
import com.fenmetix.libsupersdk.model.UserInfo;
import com.fenmetix.libsupersdk.sdk.SuperContainer;
import com.fenmetix.libsupersdk.util.AndroidUtil;
import com.fenmetix.libsupersdk.util.ClassUtil;
import com.fenmetix.libsupersdk.util.DeviceUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class DataManager {

	private static DataManager instance;

	private static final String SDK_URL = "SSDK_SURL";
	/**
	 * Appended directly to the base URL with no separator added, so a base ending in /api/ yields
	 * /api/user/loginIn.
	 */
	public static final String LOGIN_CHECK_URL = "user/loginIn";
	private static final String SDK_ID = "SSDK_SDKID";
	private static final String SDK_CHANNEL = "SSDK_CHANNEL_ID";
	private static final String SDK_EXIT_DIALOG = "SSDK_EXIT_DIALOG";
	private static final String SDK_LOG = "SSDK_LOG";
	// package name of custom plugins
	private static final String PLUGIN_PATH = "com.fenmetix.supersdk.plugin";

	/**
	 * When this meta-data key is absent or empty, remote SDK config is treated as enabled.
	 */
	private static final String SDK_CONFIG_INFO_KEY = "SSDK_REMOTE_SDKCONFIG_ENABLE";

	private DataManager() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; every later call also
	 * takes the lock.
	 */
	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	public void setMainActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Replaces only the three credentials; URLs and user state are untouched.
	 */
	public void init(String appId, String appSecret, String privateKey) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.privateKey = privateKey;
	}

	private Bundle bundle = null;

	private String curUID = "";
	public boolean isLogin() {
		// Counts as logged in only when a UserInfo is set and its isOk check passes, so
		// setUserInfo(null) means logged out.
		return null != userInfo && userInfo.isOk();
	}
	public String getCurUID() {
		// Returns an empty string rather than null when nobody is logged in.
		if (isLogin()) {
			return userInfo.getSuperSDKUid();
		}
		return "";
	}
	public void reset() {
		appId = null;
		appSecret = null;
		privateKey = null;
		curUID = null;
		loginReqUrl = null;
		initReqUrl = null;
		checkStatusReqUrl = null;
		bindReqUrl = null;
		channelId = null;
		isLandScape = false;
		sUrl = null;
		hasExitDialog = false;
	}

	/* Reflection registration plugin */
	public void initPlugin() {
		// Lists the class names found in the plugin package of the host application; each is
		// joined back to the package to form the fully qualified name passed to SuperContainer for
		// registration.
		Set<String> classNames = ClassUtil.getClassesOfPackage(
				mActivity.getApplication(), PLUGIN_PATH);
		for (String className : classNames) {
			SuperContainer.instance().initSdkClass(
					PLUGIN_PATH + "." + className);
		}
	}

	public void initLocalConfig() {

		Configuration config = mActivity.getResources().getConfiguration();

		// Orientations other than landscape or portrait, such as undefined, keep the previous
		// isLandScape value.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandScape = true;
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandScape = false;
		}

		// Boolean.valueOf(String) is true only for "true" in any case, so a missing or other value
		// leaves logging off; the exit-dialog flag below follows the same rule.
		isDebug = Boolean.valueOf(AndroidUtil.getAppMetaData(mActivity,
				SDK_LOG));

		// Set before the remaining reads so that the LogUtil.d calls at the end follow the
		// configured mode.
		LogUtil.setDebugMode(isDebug);

		sdkId = AndroidUtil.getAppMetaData(mActivity, SDK_ID);
		sUrl = AndroidUtil.getAppMetaData(mActivity, SDK_URL);
		loginReqUrl = sUrl + LOGIN_CHECK_URL;
		channelId = AndroidUtil.getAppMetaData(mActivity, SDK_CHANNEL);
		hasExitDialog = Boolean.valueOf(AndroidUtil.getAppMetaData(mActivity,
				SDK_EXIT_DIALOG));
		// Version code and name come from SuperSDK as strings, not from meta-data.
		appVersionCode = SuperSDK.getVersionCode();
		appVersionName = SuperSDK.getVersionName();
		// The three-argument lookup falls back to "unknown" when the key is missing.
		frameworkVersion = AndroidUtil.getAppMetaData(mActivity,
				FRAMEWORK_VERSION, DEFAULT_COMMON_VALUE);
		sdkVersion = AndroidUtil.getAppMetaData(mActivity, SDK_VERSION,
				DEFAULT_COMMON_VALUE);
		sdkInnerVersion = AndroidUtil.getAppMetaData(mActivity,
				SDK_INNER_VERSION, DEFAULT_COMMON_VALUE);
		deviceId = DeviceUtil.getDeviceId(mActivity, "SuperSDK");
		deviceVersion = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;

		// An empty model or release string is replaced with the same "unknown" default used for
		// the version keys.
		if (TextUtils.isEmpty(deviceVersion))
			deviceVersion = DEFAULT_COMMON_VALUE;
		if (TextUtils.isEmpty(osVersion))
			osVersion = DEFAULT_COMMON_VALUE;

		String enable = AndroidUtil.getAppMetaData(mActivity,
				SDK_CONFIG_INFO_KEY);
		if (TextUtils.isEmpty(enable)) {
			enableRemoteSdkConfig = true;
		} else {
			// An explicit value is parsed with Boolean.valueOf, so any text other than "true"
			// disables remote config.
			enableRemoteSdkConfig = Boolean.valueOf(enable);
		}

		// The logged framework version is fixed text, not the frameworkVersion field read above.
		LogUtil.d("Framework version: 1.2");
		LogUtil.d("手机型号：" + Build.MODEL); // 手机型号
		LogUtil.d("设备品牌：" + Build.BRAND);// 设备品牌
		LogUtil.d("系统版本：" + Build.VERSION.RELEASE);// 系统版本
		LogUtil.d("产品名称：" + Build.PRODUCT);// 产品名称
		LogUtil.d("设备版本号：" + Build.ID);// 设备版本号
	}

	private Activity mActivity = null;
	private String appId = null;
	private String appSecret = null;
	private String privateKey = null;
	private String initReqUrl = null;
	private String loginReqUrl = null;
	private String checkStatusReqUrl = null;
	private String bindReqUrl = null;
	/**
	 * Defaults to "1" until setServerId is called; reset does not restore it.
	 */
	private String serverId = "1";
	private String loginType = "";
	private String sUrl = null;

	private boolean isLandScape = false;
	private String sdkId = null;
	private String channelId = null;
	private boolean hasExitDialog = false;
	private boolean enableRemoteSdkConfig = false;

	private String loginAppData = null;

	private UserInfo userInfo = null;
	private boolean isDebug = false;

	private static final String DEFAULT_COMMON_VALUE = "unknown";

	private static final String SDK_VERSION = "SSDK_SDK_VERSION";
	private static final String SDK_INNER_VERSION = "SSDK_SDK_INNER_VERSION";
	private static final String FRAMEWORK_VERSION = "SSDK_FRAMEWORK_VERSION";

	private String appVersionName = "";
	private String appVersionCode = "";
	private String osVersion = "";
	private String deviceId = "";

	private String frameworkVersion = "";
	private String deviceVersion = "";
	private String sdkVersion = "";
	private String sdkInnerVersion = "";

	private boolean isSplashEnabled = true;
	/**
	 * Unbounded thread-safe FIFO, so adding never blocks and maps are handed out in insertion
	 * order.
	 */
	private LinkedBlockingQueue<Map<String, Object>> httpParamsQueue = new LinkedBlockingQueue<>();

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	/**
	 * Returns the same loginReqUrl as getLoginReqUrl.
	 */
	public String getSdkReqUrl() {
		return loginReqUrl;
	}

	public String getInitReqUrl() {
		return initReqUrl;
	}

	public void setInitReqUrl(String initReqUrl) {
		this.initReqUrl = initReqUrl;
	}

	public String getCheckStatusReqUrl() {
		return checkStatusReqUrl;
	}

	public void setCheckStatusReqUrl(String checkStatusReqUrl) {
		this.checkStatusReqUrl = checkStatusReqUrl;
	}

	public String getBindReqUrl() {
		return bindReqUrl;
	}

	public void setBindReqUrl(String bindReqUrl) {
		this.bindReqUrl = bindReqUrl;
	}

	public String getSUrl() {
		return sUrl;
	}

	public void setSUrl(String sUrl) {
		this.sUrl = sUrl;
	}

	public String getLoginReqUrl() {
		return loginReqUrl;
	}

	public void setLoginReqUrl(String loginReqUrl) {
		this.loginReqUrl = loginReqUrl;
	}

	public boolean isLandScape() {
		return isLandScape;
	}

	public String getSdkId() {
		return sdkId;
	}

	public String getLoginAppData() {
		return loginAppData;
	}

	public void setLoginAppData(String loginAppData) {
		this.loginAppData = loginAppData;
	}

	/**
	 * get the app channel id.
	 */
	public String getAppChannelId() {
		return channelId;
	}

	/**
	 * set the app channel id.
	 */
	public void setAppChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * whether has exit dialog.
	 */
	public boolean hasExitDialog() {
		return hasExitDialog;
	}

	/**
	 * set whether has exit dialog.
	 */
	public void setHasExitDialog(boolean hasExitDialog) {
		this.hasExitDialog = hasExitDialog;
	}

	/**
	 * enable remote sdk config info.
	 */
	public boolean isEnableRemoteSdkConfig() {
		return enableRemoteSdkConfig;
	}

	/**
	 * get the server Id.
	 */
	public String getServerId() {
		return serverId;
	}

	/**
	 * set the server id.
	 */
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * get the login type.
	 */
	public String getLoginType() {
		return loginType;
	}

	/**
	 * set the login type.
	 */
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public Map<String, Object> getHttpParams() {
		// Removes and returns the oldest queued map, or null when the queue is empty; another
		// thread may drain it between an httpParamsQueueIsEmpty check and this call.
		return httpParamsQueue.poll();
	}

	public void addHttpParamsQueue(Map<String, Object> params) {
		// LinkedBlockingQueue rejects null elements, so a null map throws NullPointerException.
		httpParamsQueue.add(params);
	}

	public boolean httpParamsQueueIsEmpty() {
		return httpParamsQueue.isEmpty();
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		// Setting a UserInfo whose isOk check passes makes isLogin and getCurUID report a
		// logged-in user.
		this.userInfo = userInfo;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getFrameworkVersion() {
		return frameworkVersion;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getSdkInnerVersion() {
		return sdkInnerVersion;
	}
}
