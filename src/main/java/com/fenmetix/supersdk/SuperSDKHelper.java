/*
 * Bridges string commands from the game to SuperSDK. Each public method takes one encoded
 * parameter string, parses it with ParamInfo and calls the matching SuperSDK method, and yes/no
 * answers come back as the text "true" or "false". init must run first: it stores the user and pay
 * callback target names and hands SuperSDK two listeners. Each listener puts the SDK status under
 * "action" and the result under "resData", turns that map into text with JSONUtil.mapToJsonStr,
 * and passes it to SuperSDKMessager.sendMessage on channel 1 for user events or channel 2 for pay
 * events.
 */
package com.fenmetix.supersdk;

import com.fenmetix.libsupersdk.SuperSDK;
import com.fenmetix.libsupersdk.isdk.ISDKListener;
import com.fenmetix.libsupersdk.model.ParamInfo;
import com.fenmetix.libsupersdk.model.SSDKPayInfo;
import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SuperSDKHelper {
    /**
     * These callback target and method names stay empty until init copies them from its parameter,
     * so a listener that fires before init sends to empty names.
     */
    private String gameObjectUserCallBack = "";
    private String userCallBackFun = "";
    private String gameObjectPayCallBack = "";
    private String payCallBackFun = "";

    public void init(String param) {
        // 参数中含有appSecret和privateKey，不写入日志
        LogUtil.d("Init Param received");
        ParamInfo paramObject = new ParamInfo(param);
        gameObjectUserCallBack = paramObject.getParams("game_object_for_usercallback");
        userCallBackFun = paramObject.getParams("usercallback");
        gameObjectPayCallBack = paramObject.getParams("game_object_for_paycallback");
        payCallBackFun = paramObject.getParams("paycallback");
        //初始化SDK
        SuperSDK.init(paramObject.getParams("appId"), paramObject.getParams("appSecret"), paramObject.getParams("privateKey"), userSDKListener, paySDKListener);
    }

    public void release() {
        // 释放资源
        SuperSDK.release();
    }

    public String isLogin() {
        return SuperSDK.isLogin() ? "true" : "false";
    }

    public void login(String param) {
        LogUtil.d("superSDK", "Login Param: " + param);
        Map<String, String> paramInfo = new ParamInfo(param).getParams();
        // The branches are tried in order, so serverID is used only when loginReqUrl and data are
        // also present. With only serverID, the call falls through to login(""), and with only
        // loginReqUrl it becomes login(url, ""). Integer.valueOf throws NumberFormatException if
        // serverID is not a number.
        if (paramInfo.containsKey("serverID") && paramInfo.containsKey("loginReqUrl") && paramInfo.containsKey("data")) {
            SuperSDK.login(Integer.valueOf(paramInfo.get("serverID")), paramInfo.get("loginReqUrl"), paramInfo.get("data"));
        } else if (paramInfo.containsKey("loginReqUrl") && paramInfo.containsKey("data")) {
            SuperSDK.login(paramInfo.get("loginReqUrl"), paramInfo.get("data"));
        } else if (paramInfo.containsKey("loginReqUrl") && !paramInfo.containsKey("data")) {
            SuperSDK.login(paramInfo.get("loginReqUrl"), "");
        } else if (paramInfo.containsKey("data")) {
            SuperSDK.login(paramInfo.get("data"));
        } else {
            SuperSDK.login("");
        }
    }

    public void pay(String param) {
        LogUtil.d("Pay Param: " + param);
        Map<String, String> paramInfo = new ParamInfo(param).getParams();
        SSDKPayInfo sdkPayParams = new SSDKPayInfo();
        // For any of these keys that is missing, Map.get yields null, and that null goes to the
        // setter unchanged.
        sdkPayParams.setUid(paramInfo.get("supersdk_uid"));
        sdkPayParams.setProductId(paramInfo.get("product_id"));
        sdkPayParams.setProductCount(paramInfo.get("product_count"));
        sdkPayParams.setProductName(paramInfo.get("product_name"));
        sdkPayParams.setGameUid(paramInfo.get("game_uid"));
        sdkPayParams.setServerId(paramInfo.get("server_id"));
        sdkPayParams.setOrderAmount(paramInfo.get("order_amount"));
        sdkPayParams.setRoleId(paramInfo.get("role_id"));
        sdkPayParams.setRoleName(paramInfo.get("role_name"));
        sdkPayParams.setRoleGrade(paramInfo.get("role_grade"));
        sdkPayParams.setRoleBalance(paramInfo.get("role_balance"));
        sdkPayParams.setAppData(paramInfo.get("app_data"));

        // Optional fields are set only when their key is present, so absent ones keep whatever
        // value SSDKPayInfo starts with.
        if (paramInfo.containsKey("cp_order_id")) {
            sdkPayParams.setCpOrderId(paramInfo.get("cp_order_id"));
        }
        if (paramInfo.containsKey("notice_url")) {
            sdkPayParams.setNoticeUrl(paramInfo.get("notice_url"));
        }
        if (paramInfo.containsKey("payment_type")) {
            sdkPayParams.setPaymentType(paramInfo.get("payment_type"));
        }
        if (paramInfo.containsKey("currency_type")) {
            sdkPayParams.setCurrency(paramInfo.get("currency_type"));
        }
        SuperSDK.pay(sdkPayParams);
    }

    public String isSupported(String param) {
        LogUtil.d("superSDK_isSupported", param);
        return SuperSDK.isSupported(param) ? "true" : "false";
    }

    public void call(String param) {
        LogUtil.d("superSDK_call", param);
        ParamInfo paramInfo = new ParamInfo(param);
        String funName = paramInfo.getFunName();
        Map<String, String> params = paramInfo.getParams();
        // This is an identity check: only the Collections.EMPTY_MAP instance itself selects the
        // name-only call, and any other map, even an empty one, is passed along with the name.
        if (params == Collections.EMPTY_MAP) {
            SuperSDK.call(funName);
        } else {
            SuperSDK.call(funName, params);
        }
    }

    public String hasExitDialog() {
        // SuperSDK.hasExitDialog is called twice, once for the log and once for the returned
        // value.
        LogUtil.d("SuperSDK", "HasExitDialog: " + SuperSDK.hasExitDialog());
        return SuperSDK.hasExitDialog() ? "true" : "false";
    }

    public String getVersionCode() {
        return SuperSDK.getVersionCode();
    }

    public String getVersionName() {
        return SuperSDK.getVersionName();
    }

    public String getUserDefinedValue(String key) {
        return SuperSDK.getUserDefinedValue(key);
    }

    public void restartApp() {
        SuperSDK.restartApp();
    }

    ISDKListener userSDKListener = new ISDKListener() {
        @Override
        public void onCallback(int status, String result) {
            // For example, status 1 with result "ok" becomes the map action="1", resData="ok",
            // because the status is stored as its string form.
            Map<String, String> resultJson = new HashMap<String, String>();
            resultJson.put("action", String.valueOf(status));
            resultJson.put("resData", result);
            String resultStr = JSONUtil.mapToJsonStr(resultJson);
            LogUtil.d(resultStr);
            SuperSDKMessager.sendMessage(1, gameObjectUserCallBack, userCallBackFun, resultStr);
        }
    };

    ISDKListener paySDKListener = new ISDKListener() {
        @Override
        public void onCallback(int status, String result) {
            Map<String, String> resultJson = new HashMap<String, String>();
            resultJson.put("action", String.valueOf(status));
            resultJson.put("resData", result);
            String resultStr = JSONUtil.mapToJsonStr(resultJson);
            LogUtil.d(resultStr);
            // This listener builds the same shape as the user listener but sends it on channel 2
            // to the pay callback target.
            SuperSDKMessager.sendMessage(2, gameObjectPayCallBack, payCallBackFun, resultStr);
        }
    };
}
