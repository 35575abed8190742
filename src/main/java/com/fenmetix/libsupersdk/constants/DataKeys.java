/*
 * Holds the fixed string names that parts of the SDK use as keys, and in a few places as values,
 * when passing data to each other, grouped by topic into static nested classes such as common app
 * and device fields, user, payment, errors, submitted game data, lifecycle callbacks, function
 * names, init settings and float-button positions. Nothing here has state or behaviour: every
 * member is a public static final String, so each value is a compile-time constant copied into the
 * code that reads it, and changing a value means recompiling those callers. Code that writes an
 * entry under one of these keys and code that reads it back must use the same exact text, because
 * only that string ties them together.
 */
package com.fenmetix.libsupersdk.constants;

/**
 * 内部传参key
 * 
 * 
 */

public class DataKeys {

	/**
	 * DATA is the same text as LoginInfo.DATA and HttpParams.DATA, so all three name the same map
	 * entry rather than three separate ones.
	 */
	public static final String DATA = "data";
	public static final String STATUS = "status";
	/**
	 * STATUS_OK and STATUS_FAIL hold lowercase status words rather than key names; String.equals
	 * is case-sensitive, so "OK" would not match STATUS_OK.
	 */
	public static final String STATUS_OK = "ok";	
	public static final String STATUS_FAIL = "fail";
	public static final String JSON_DATA = "jsonData";
	public static final String EXTRA = "extra";
	
	/**
	 * App holds only the plain "uid" key, which is a different string from the SDK_UID,
	 * SUPERSDK_UID and OPENSDK_UID keys in Common and User.
	 */
	public static class App {
		public static final String UID = "uid";
	}

	/**
	 * Common keys are snake_case, and APP_ID, CHANNEL_ID, SDK_ID, SUPERSDK_TOKEN and SUPERSDK_UID
	 * hold the same text as the User constants of those names, so a map filled using one class can
	 * be read using the other.
	 */
	public static class Common {
		public static final String FRAMEWORK_VERSION = "framework_version";
		public static final String PLATFORM = "platform";
		public static final String APP_ID = "app_id";
		/**
		 * The constant names and the stored text differ here: APP_VERSION_NAME is "app_version"
		 * and APP_VERSION_CODE is "app_inner_version", so match keys by their value, not by the
		 * constant name.
		 */
		public static final String APP_VERSION_NAME = "app_version";
		public static final String APP_VERSION_CODE = "app_inner_version";
		public static final String PACKAGE_NAME = "package_name";
		public static final String PACKAGE_SIGN = "package_sign";
		public static final String META_INF_MD5 = "package_meta_md5";
		public static final String CHANNEL_ID = "channel_id";   //渠道ID
		public static final String SDK_ID = "sdk_id";           //SDK ID
		public static final String SDK_VERSION = "sdk_version";  //SDK版本
		public static final String SDK_INNER_VERSION = "sdk_inner_version"; //SDK内部版本
		public static final String DEVICE_ID = "device_id";
		public static final String OS_VERSION = "os_version";
		public static final String DEVICE_VERSION = "device_version";
		public static final String IP = "ip";
		public static final String SUPERSDK_TOKEN = "supersdk_token";
		public static final String SUPERSDK_UID = "supersdk_uid";
		public static final String SIGN = "sign";
	}

	/**
	 * User mixes keys for tokens and ids with keys for switches and bind prompts; APP_DATA is the
	 * same text as Payment.APP_DATA.
	 */
	public static class User {
		public static final String APP_DATA = "app_data";
		public static final String IS_BIND_USER = "is_bind";
		public static final String LOGIN_CHOOSE_SWITCH = "login_choose_switch";
		public static final String PAY_CHOOSE_SWITCH = "pay_choose_switch";
		public static final String BIND_SWITCH= "bind_switch";
		public static final String IS_FORCE_BIND= "is_force_bind";
		public static final String BIND_NOTIFY_TITLE= "bind_notify_title";
		public static final String BIND_NOTIFY_CONTENT= "bind_notify_content";
		public static final String BIND_CHANNEL_ID= "bind_channel_id";
		public static final String SDK_SWITCH= "sdk_switch";
		public static final String BIND_USER_INFO= "bind_user_info";
		public static final String ACCESS_TOKEN = "access_token";
		public static final String REFRESH_TOKEN = "refresh_token";
		public static final String APP_ID = "app_id";
		public static final String CHANNEL_ID = "channel_id";
		public static final String SDK_ID = "sdk_id";
		public static final String SDK_UID = "sdk_uid";
		public static final String SUPERSDK_TOKEN = "supersdk_token";
		public static final String SUPERSDK_UID = "supersdk_uid";
		public static final String OPENSDK_UID = "opensdk_uid";
	}

	/**
	 * Payment keys are snake_case and several repeat text used elsewhere, for example APP_DATA,
	 * SUPERSDK_UID and CURRENCY_TYPE.
	 */
	public static class Payment {
		public static final String APP_DATA = "app_data";
		public static final String CP_ORDER_ID = "cp_order_id";
		public static final String CREATE_TIME = "create_time";
		public static final String CURRENCY_TYPE = "currency_type";
		/**
		 * FAIL_ORDER, NEW_ORDER and SUCCESS_ORDER hold uppercase words, unlike the lowercase
		 * snake_case names around them.
		 */
		public static final String FAIL_ORDER = "FAIL";
		public static final String GAME_UID = "game_uid";
		public static final String NOTICE_URL = "notice_url";
		public static final String NEW_ORDER = "NEW";
		public static final String ORDER_AMOUNT = "order_amount";
		public static final String ORDER_ID = "order_id";
		public static final String PAYMENT_TYPE = "payment_type";
		public static final String PAY_STATUS = "pay_status";
		public static final String PAY_TIME = "pay_time";
		public static final String PAY_TYPE = "pay_type";
		public static final String PRODUCT_COUNT = "product_count";
		public static final String PRODUCT_ID = "product_id";
		public static final String PRODUCT_NAME = "product_name";
		public static final String ROLE_BALANCE = "role_balance";
		public static final String ROLE_GRADE = "role_grade";
		public static final String ROLE_ID = "role_id";
		public static final String ROLE_NAME = "role_name";
		public static final String SDK_ORDER_ID = "sdk_order_id";
		public static final String SERVER_ID = "server_id";
		public static final String SUCCESS_ORDER = "SUCCESS";
		public static final String SUPERSDK_UID = "supersdk_uid";
		public static final String TICKET = "ticket";
		public static final String VIRTUAL_CURRENCY_AMOUNT = "virtual_currency_amount";
	}

	/**
	 * Error keys are lowercase snake_case; ERROR_NO is a different key from the numeric codes
	 * defined in ErrorAction.
	 */
	public static class Error {
		public static final String ERROR = "error";
		public static final String ERROR_MSG = "error_msg";
		public static final String ERROR_NO = "error_no";
	}
	
	public static class ExpandInterfaceKeys {
		public static final String SHOW_ADS_WALL = "showAdsWall";
	}

	/**
	 * SubmitInfo mixes naming styles: the ACTION_ constants are PascalCase words except
	 * ACTION_LOGIN, which is lowercase "login", most keys are camelCase, and HEART_BEAT_SWITCH,
	 * HEART_BEAT_INTERVAL, ROLE_CREATE_TIME, ROLE_LEVEL_UP_TIME and SUBMIT_SWITCH are snake_case;
	 * only the exact text has to match.
	 */
	public static class SubmitInfo {
		public static final String ACTION_CREATE_ORDER = "CreateOrder";
		public static final String ACTION_CREATE_ROLE = "CreateRole";
		public static final String ACTION_EXIT = "Exit";
		public static final String ACTION_FINISH_GUIDE = "FinishGuide";
		public static final String ACTION_FIRST_INIT = "FirstInit";
		public static final String ACTION_LOGIN = "login";
		public static final String ACTION_LEVEL_UP = "LevelUp";
		public static final String ACTION_LOGOUT = "Logout";
		public static final String ACTION_PAY = "Pay";
		/**
		 * This CURRENCY_TYPE is "currency" while Payment.CURRENCY_TYPE is "currency_type", so the
		 * two are not interchangeable even though they share a name.
		 */
		public static final String CURRENCY_TYPE = "currency";//虚拟币种
		public static final String DATA_TYPE = "dataType";
		public static final String EXT = "ext";
		public static final String FRIEND_LIST = "friendList";
		public static final String HEART_BEAT_SWITCH = "heartbeat_switch";//是否需要上报心跳
		public static final String HEART_BEAT_INTERVAL = "heartbeat_interval";//上报心跳的间隔时间
		public static final String IS_ONLINE = "isOnline";
		public static final String ORDER_ID = "orderId";
		public static final String ORDER_AMOUNT = "orderAmount";    //订单金额
		public static final String ORDER_TYPE = "orderType";        //支付渠道
		public static final String PARTY_ID = "partyId";
		public static final String PART_ROLE_ID = "partyRoleId";
		public static final String PARTYNAME = "partyName";
		public static final String PRODUCT_ID = "productId";
		public static final String PRODUCT_NAME = "productName";
		public static final String PROFESSION_ID = "professionId";
		public static final String PROFESSION_NAME = "professionName";
		public static final String ROLE_BALANCE = "roleBalance";
		public static final String ROLE_CREATE_TIME = "role_create_time";
		public static final String ROLE_GENDER = "roleGender";
		public static final String ROLE_ID = "roleId";
		public static final String ROLE_LEVEL = "roleLevel";
		public static final String ROLE_LEVEL_UP_TIME = "role_level_up_time";
		public static final String ROLE_NAME = "roleName";
		public static final String ROLE_VIP = "roleVip";
		public static final String PROWER = "power";
		public static final String SCENE_ID = "sceneId";
		public static final String SUBMIT_SWITCH = "submit_switch";
		public static final String USER_AGE = "userAge";
		public static final String USER_GENDER = "userGender";
		public static final String USER_TYPE = "userType";
		public static final String VIRTUAL_CURRENCY_AMOUNT = "virtualCurrencyAmount";
		public static final String VIRTUAL_PRODUCT_COUNT = "virtualProductCount";
		public static final String ZONE_ID = "zoneId";
		public static final String ZONE_NAME = "zoneName";
	}
	
	/**
	 * These snake_case values differ from the Function constants of the same names, which hold
	 * "antiAddictionQuery" and "realNameRegister", so the two groups name different entries.
	 */
	public static class Other {

		public static final String ANTIADDICTION_QUERY = "antiaddiction_query";
		public static final String REALNAME_REGISTER = "realname_register";

	}
	
	public static class ParamInfo {
		public static final String PARAM = "paramData";
		public static final String FUN_NAME = "funName";
	}
	
	public static class PluginInfo {
		public static final String TYPE = "type";
	}
	
	/**
	 * ANDROID holds a capitalized word rather than a snake_case key, and DEVICE_ID is the same
	 * text as Common.DEVICE_ID.
	 */
	public static class Device {
		public static final String ANDROID = "Android";
		public static final String DEVICE_ID = "device_id";
		public static final String DEVICE_TYPE = "device_type";
	}
	
	public static class LoginInfo {
		public static final String DATA = "data";
		public static final String TYPE = "type";
		/**
		 * This SERVER_ID is camelCase "serverID", a different key from Payment.SERVER_ID, which is
		 * "server_id".
		 */
		public static final String SERVER_ID = "serverID";
		public static final String LOGIN_REQURL = "loginReqUrl";
	}

	public static class Plugin {
		public static final String UNITY_OBJ = "UNITY_OBJ";
		public static final String UNITY_PLUGIN_CALLBACK = "UNITY_PLUGIN_CALLBACK";
	}
	
	public static class WindowFocusChanged {
		public static final String HAS_FOCUS = "has_focus";
	}
	
	public static class ConfigurationChanged {
		public static final String CONFIGURATIN = "configuration";
	}
	/**
	 * REQUEST_CODE is the same text as OnActivityResult.REQUEST_CODE, and NewIntent.INTENT_DATA
	 * matches OnActivityResult.INTENT_DATA, so each pair names one shared map entry.
	 */
	public static class RequestPermissionsResult {
		public static final String REQUEST_CODE = "request_code";
		public static final String PERMISSIONS = "permissions";
		public static final String GRANT_RESULTS = "grant_results";
	}
	
	public static class NewIntent {
		public static final String INTENT_DATA = "intent_data";
	}
	
	public static class OnActivityResult {

		public static final String REQUEST_CODE = "request_code";
		public static final String RESULT_CODE = "result_code";
		public static final String INTENT_DATA = "intent_data";
	}
	
	public static class CheckOrder {
		public static final String TYPE = "check_order";
	}
	
	/**
	 * DATA here is the same text as the top-level DATA and LoginInfo.DATA.
	 */
	public static class HttpParams {

		public static final String CONTEXT = "context";
		public static final String URL = "url";
		public static final String DATA = "data";
		public static final String LISTENER = "listener";
	}
	
	

	/**
	 * Function values name lifecycle events and SDK calls as text, and several differ from their
	 * constant names, for example RELEASE is "releaseSDK", EXTEND_SDK is "extend_call" and
	 * WINDOW_FOCUS_CHANGED is "onWindowFocusChanged", so any dispatch on these strings must go
	 * through the constants.
	 */
	public static class Function {

		public static final String INIT = "init";
		public static final String CREATE = "create";
		public static final String START = "start";
		public static final String RESTART = "restart";
		public static final String RESUME = "resume";
		public static final String NEW_INTENT = "newIntent";
		public static final String WINDOW_FOCUS_CHANGED = "onWindowFocusChanged";
		public static final String REQUEST_PERMISSIONS_RESULT = "requestPermissionsResult";
		public static final String RESTORE_INSTANCE_STATE = "restoreInstanceState";
		public static final String SAVE_INSTANCE_STATE = "saveInstanceState";
		public static final String ACTIVITY_RESULT = "activityResult";
		public static final String PAUSE = "pause";
		public static final String STOP = "stop";
		public static final String DESTROY = "destroy";
		/**
		 * LOGIN is the same text as SubmitInfo.ACTION_LOGIN, so code that checks against both
		 * groups cannot tell them apart by value alone.
		 */
		public static final String LOGIN = "login";
		public static final String OTHER_LOGIN = "otherLogin";
		public static final String LOGOUT = "logout";
		public static final String SWITCH_ACCOUNT = "switchAccount";
		public static final String PAY = "pay";
		public static final String EXIT = "exit";
		public static final String SHOW_FLOAT_BUTTON = "showFloatButton";
		public static final String HIDE_FLOAT_BUTTON = "hideFloatButton";
		public static final String SUBMIT_DATA = "submitData";
		public static final String RELEASE = "releaseSDK";
		public static final String BACK_PRESSED = "onBackPressed";
		public static final String ANTIADDICTION_QUERY = "antiAddictionQuery";
		public static final String EXTEND_SDK = "extend_call";
		public static final String ENTER_PLATFORM = "enterPlatform";
		public static final String REALNAME_REGISTER = "realNameRegister";
		public static final String CONFIGURATION_CHANGED = "onConfigurationChanged";
		public static final String KEYDOWN = "keyDown";
	}

	public static class VerifyInfo {
		/**
		 * IS_DEBUG is uppercase like the Plugin keys, unlike the lowercase keys in most other
		 * groups.
		 */
		public static final String IS_DEBUG = "IS_DEBUG";
	}

	public static class ResultInfo {
		public static final String ACTION = "action";
		public static final String RES_DATA = "resData";
	}
	
	/**
	 * LEFT is capitalized as "Left" while every other position begins lowercase; compare against
	 * these constants rather than typed text, since a match is case-sensitive.
	 */
	public static class FloatPosition {
		public static final String TOP = "top";
		public static final String BOTTOM = "bottom";
		public static final String LEFT = "Left";
		public static final String RIGHT = "right";
		public static final String TOP_LEFT = "topLeft";
		public static final String BOTTOM_LEFT = "bottomLeft";
		public static final String TOP_RIGHT = "topRight";
		public static final String BOTTOM_RIGHT = "bottomRight";
	}

	public static class InitInfo {

		/**
		 * InitInfo keys are camelCase or all lowercase, except the two game_object_ entries, which
		 * are snake_case.
		 */
		public static final String APP_ID = "appId";
		public static final String APP_SECRET = "appSecret";
		public static final String PRIVATE_KEY = "privateKey";
		public static final String USERCALLBACK = "usercallback";
		public static final String PAYCALLBACK = "paycallback";
		public static final String GAME_OBJECT_FOR_USERCALLBACK = "game_object_for_usercallback";
		public static final String GAME_OBJECT_FOR_PAYCALLBACK = "game_object_for_paycallback";
	}
	

	public static class FloatButton {

		public static final String POSITION = "position";
	}

}
