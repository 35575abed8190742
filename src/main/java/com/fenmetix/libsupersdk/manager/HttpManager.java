/*
 * Sends the SDK's server requests over HTTP and turns each reply into an AResData result for an
 * IInfoListener. Each public request method builds its body with ReqDataManager and picks a URL
 * from DataManager. It then posts doRequest onto the activity's UI thread. doRequest calls doPost
 * at once when online. When offline it queues the arguments in DataManager and relies on the timer
 * started by checkNetworkStatus to resend a queued request once connectivity returns. submitData
 * and doSubmitRequest form a separate signed reporting path that sends plain form fields and drops
 * the request when offline; DataManager's activity must be set before any of these methods run.
 */
package com.fenmetix.libsupersdk.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.manager.i.IHttpListener;
import com.fenmetix.libsupersdk.model.AReqData;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.model.ErrorInfo;
import com.fenmetix.libsupersdk.model.PaymentData;
import com.fenmetix.libsupersdk.model.UserInfo;
import com.fenmetix.libsupersdk.ui.UIManager;
import com.fenmetix.libsupersdk.util.EncryptUtil;
import com.fenmetix.libsupersdk.util.HttpTask;
import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the class handle to send the request data via HTTP.
 * Support to check connection and send the request in MainThread.
 */
public class HttpManager {

    /**
     * Paths appended to DataManager.getSUrl(); SUBMIT_DATA_PATH is instead appended to the prefix
     * that getSubmitUrl cuts from that base URL.
     */
    private static final String QUERY_SUBMIT_SWITCH = "/query/querySwitch";
    private static final String SDK_CONFIG_QUERY_PATH = "/query/queryConfig";
    private static final String CREATE_ORDER_REQUEST_PATH = "/pay/createOrder";
    private static final String QUERY_ORDER_PATH = "/pay/checkOrder";
    private static final String SUBMIT_DATA_PATH = "/v2/app/trace/submit";
    /**
     * Period in milliseconds of the retry timer; with TIME_BEFORE_EXECUTE as the first delay, the
     * timer checks at once and then every 3 seconds.
     */
    private static final int NETWORK_CHECK_INTERVAL = 3000;
    private static final int TIME_BEFORE_EXECUTE = 0;

    // 检查网络状态，当网络正常时，去请求数据
    private static boolean checkNetworkStatus(final Context context) {
        if (HttpManager.isOnline(context)) {
            return true;
        } else {
            // Each offline call starts its own Timer, whose run method executes on the timer's
            // background thread rather than the UI thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // While still offline, each tick shows a toast unless the app is on the
                    // desktop, and the timer keeps running.
                    if (!HttpManager.isOnline(context)) {
                        if(!StatusManager.isBackToDesktop()){
                            UIManager.getInstance().showToast("网络连接失败，请检查网络设置");
                        }
                        LogUtil.d("check network");
                    } else if (!DataManager.getInstance().httpParamsQueueIsEmpty()) {
                        // Once online with a queued request, one params map is taken from
                        // DataManager and sent using the same four keys doRequest stored, then
                        // this timer stops.
                        Map<String, Object> params = DataManager.getInstance().getHttpParams();
                        doPost((Context) params.get("context"), (String) params.get("url"),
                                (AReqData) params.get("data"), (IInfoListener) params.get("listener"));
                        timer.cancel();
                    }
                    LogUtil.d("timer is running");
                }
            }, TIME_BEFORE_EXECUTE, NETWORK_CHECK_INTERVAL);
            // The timer is scheduled before doRequest queues the request, so its first tick may
            // find the queue empty and simply wait for the next period.
            return false;
        }
    }

    /**
     * 请求SDK配置信息
     */
    public static synchronized void getSdkConfig(final IInfoListener listener) {
        LogUtil.d("Get Sdk Config from Server");
        // Both data and extra are empty maps. The work is posted to the UI thread, so the
        // synchronized lock covers only the scheduling, not the HTTP call.
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doRequest(DataManager.getInstance().getActivity(),
                        DataManager.getInstance().getSUrl() + SDK_CONFIG_QUERY_PATH,
                        ReqDataManager.generateReqData(Collections.EMPTY_MAP, Collections.EMPTY_MAP), listener);
            }
        });
    }

    /**
     * 获取服务器上传开关配置
     */
    public static synchronized void getSubmitConfig(final IInfoListener listener) {
        LogUtil.d("初始化获取上报数据的开关配置");
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same empty-map request as getSdkConfig, sent to the switch query path instead.
                doRequest(DataManager.getInstance().getActivity(),
                        DataManager.getInstance().getSUrl() + QUERY_SUBMIT_SWITCH,
                        ReqDataManager.generateReqData(Collections.EMPTY_MAP, Collections.EMPTY_MAP), listener);
            }
        });
    }

    /**
     * 登录三方状态校验(sdkUid, accessToken)
     */
    public static synchronized void verifyUser(final String sdkUid, final String accessToken, final String refreshToken,
                                               final Map<String, String> extra, final IInfoListener listener) {
        LogUtil.d("Check SDK Login Status.");
        // 将demo传入的app_data放入extra
        LogUtil.d("Add app_data:" + DataManager.getInstance().getLoginAppData() + " to Login Check");
        // An empty extra is replaced by a new HashMap because callers may pass an immutable empty
        // map such as Collections.EMPTY_MAP, on which put throws. A non-empty map is written into
        // directly, so the caller's map gains app_data. extra must not be null, since isEmpty is
        // called on it.
        final Map<String, String> extraData = extra.isEmpty() ? new HashMap<String, String>() : extra;
        extraData.put("app_data", DataManager.getInstance().getLoginAppData());
        // With no login verification URL the login failure callback fires synchronously, and the
        // listener passed in is never called.
        if (TextUtils.isEmpty(DataManager.getInstance().getSdkReqUrl())) {
            UserSDKCallback.getInstance().loginFail(new ErrorInfo(ErrorAction.SDK_LOGIN_FAILED, "登录验证地址无效"));
            return;
        }

        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doRequest(DataManager.getInstance().getActivity(), DataManager.getInstance().getSdkReqUrl(),
                        ReqDataManager.generateLoginData(sdkUid, accessToken, refreshToken, extraData), listener);
            }
        });
    }

    /**
     * 登录三方状态校验(channelId, superSdkUid, accessToken)
     */
    public static synchronized void verifyBindUser(final String sdkUid, final String superSdkUid, final String accessToken,
                                                   final String refreshToken, final Map<String, String> extra, final IInfoListener listener) {
        LogUtil.d("SSDK Login Check.");
        // 将demo传入的app_data放入extra
        LogUtil.d("Add SSDK Login app_data:" + DataManager.getInstance().getLoginAppData() + " to Login Check");
        // Same app_data merge as verifyUser: a non-empty extra is modified in place, an empty one
        // is swapped for a fresh map.
        final Map<String, String> extraData = extra.isEmpty() ? new HashMap<String, String>() : extra;
        extraData.put("app_data", DataManager.getInstance().getLoginAppData());
        if (TextUtils.isEmpty(DataManager.getInstance().getSdkReqUrl())) {
            UserSDKCallback.getInstance().loginFail(new ErrorInfo(ErrorAction.SDK_LOGIN_FAILED, "登录验证地址无效"));
            return;
        }
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doRequest(DataManager.getInstance().getActivity(), DataManager.getInstance().getSdkReqUrl(),
                        ReqDataManager.generateLoginBindData(sdkUid, superSdkUid, accessToken, refreshToken, extraData), listener);
            }
        });
    }

    /**
     * 登录三方绑定
     */
    public static synchronized void bindUser(final String bindChannelId, final String superSdkUid, final String sdkUid,
                                             final String accessToken, final String refreshToken, final Map<String, String> extra, final IInfoListener listener) {
        LogUtil.d("Bind User Login .");
        // 将demo传入的app_data放入extra
        LogUtil.d("Add Login app_data:" + DataManager.getInstance().getLoginAppData() + " to Bind User");
        // Same app_data merge as verifyUser, done before the URL check, so the caller's non-empty
        // map is changed even when the method returns early.
        final Map<String, String> extraData = extra.isEmpty() ? new HashMap<String, String>() : extra;
        extraData.put("app_data", DataManager.getInstance().getLoginAppData());
        if (TextUtils.isEmpty(DataManager.getInstance().getSdkReqUrl())) {
            UserSDKCallback.getInstance().loginFail(new ErrorInfo(ErrorAction.SDK_LOGIN_FAILED, "登录验证地址无效"));
            return;
        }
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doRequest(DataManager.getInstance().getActivity(), DataManager.getInstance().getBindReqUrl(),
                        ReqDataManager.generateBindUserData(bindChannelId, superSdkUid, sdkUid, accessToken, refreshToken, extraData), listener);
            }
        });
    }

    /**
     * 创建支付订单
     */
    public static synchronized void createOrder(final PaymentData data, final IInfoListener listener) {
        // Delegates with an immutable empty map; the three-argument form swaps an empty extra for
        // a fresh HashMap before building the body.
        createOrder(data, Collections.EMPTY_MAP, listener);
    }

    /**
     * 创建支付订单
     */
    public static synchronized void createOrder(final PaymentData data, final Map<String, String> extra, final IInfoListener listener) {
        LogUtil.d("Create Order Request.");
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The order fields come from data.getData(); extra is passed as the second
                // argument to generateReqData, after the empty-map swap.
                doRequest(DataManager.getInstance().getActivity(), DataManager.getInstance().getSUrl() + CREATE_ORDER_REQUEST_PATH,
                        ReqDataManager.generateReqData(data.getData(), extra.isEmpty() ? new HashMap<String, String>() : extra), listener);
            }
        });
    }

    /**
     * 查询订单状态
     */
    public static synchronized void checkOrder(final String superSdkUid, final String orderId, final Map<String, String> extra, final IInfoListener listener) {
        LogUtil.d("Query Order Status Request.");
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike createOrder, extra reaches generateCheckOrderData exactly as the caller
                // passed it, with no empty-map swap.
                doRequest(DataManager.getInstance().getActivity(), DataManager.getInstance().getSUrl() + QUERY_ORDER_PATH,
                        ReqDataManager.generateCheckOrderData(superSdkUid, orderId, extra), listener);
            }
        });

    }

    /**
     * Generate the request data and send to server.
     *
     * @param mReqUrl     Server Url.
     * @param jsonBuilder Request Data in JSON Format Wrapper.
     */
    public static synchronized void doRequest(final Context context, final String mReqUrl, final AReqData jsonBuilder, final IInfoListener mListener) {
        // toJson is called here for logging and again in doPost, so a sent body is serialized
        // twice.
        LogUtil.d("Request to: " + mReqUrl);
        LogUtil.d("Request Body: " + jsonBuilder.toJson());
        // 检查网络状态
        if (checkNetworkStatus(context)) {
            doPost(context, mReqUrl, jsonBuilder, mListener);
        } else {
            // These four keys must match those read back by the timer in checkNetworkStatus, which
            // casts each value to Context, String, AReqData and IInfoListener.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("context", context);
            params.put("url", mReqUrl);
            params.put("data", jsonBuilder);
            params.put("listener", mListener);
            DataManager.getInstance().addHttpParamsQueue(params);
        }
    }

    // 上报接口
    public static synchronized void doSubmitRequest(final Context context, final String reqUrl, final Map<String, String> params, final IHttpListener listener) {
        LogUtil.d("Request to: " + reqUrl);
        LogUtil.d("Request Body: " + JSONUtil.mapToJsonStr(params));
        // When offline nothing is sent and neither listener callback ever fires.
        if (isOnline(context)) {
            ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
            // Each map entry becomes one form field; the capacity of 2 only presizes the list.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                nameValuePair.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            // The inner listener forwards both callbacks unchanged to the caller's listener.
            new HttpTask(context).doPost(nameValuePair, reqUrl, new IHttpListener() {
                @Override
                public void onResponse(String resp) {
                    listener.onResponse(resp);
                }

                @Override
                public void onCancelled() {
                    listener.onCancelled();
                }
            });
        }
    }

    private static synchronized void doPost(final Context context, final String mReqUrl, final AReqData jsonBuilder, final IInfoListener mListener) {
        // The whole request travels as a single form field named jsonData that holds the
        // serialized AReqData.
        final ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
        nameValuePair.add(new BasicNameValuePair("jsonData", jsonBuilder.toJson()));
        // 当不是查询漏单信息的时候显示等待页面
        if(!StatusManager.isQueryOrder()){
            UIManager.getInstance().showLoadingDialog();
        }
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new HttpTask(context).doPost(nameValuePair, mReqUrl, new IHttpListener() {

                    @Override
                    public void onResponse(String resp) {
                        // Dismissing before parsing closes the dialog on every reply, parsed or
                        // not.
                        UIManager.getInstance().dismissLoadingDialog();
                        final AResData jsonWrapper = new AResData() {

                        };
                        if (resp != null) {
                            LogUtil.d("Response Body: " + resp);
                            try {
                                JSONObject jsonObject = new JSONObject(resp);
                                // status and data are required. A missing key, or a data value
                                // that is not an object, throws JSONException and marks the result
                                // failed with SERVER_RESPONSE_FORMAT_ILLEGAL. status may already
                                // be set when data fails.
                                jsonWrapper.setStatus(jsonObject.getString("status"));
                                jsonWrapper.setData(JSONUtil.getMapFromJSONObj(jsonObject.getJSONObject("data")));
                                // An "extra" that is not an object (JSON null, say) is skipped.
                                if (jsonObject.has("extra") && jsonObject.optJSONObject("extra") != null) {
                                    jsonWrapper.setExtra(JSONUtil.getMapFromJSONObj(jsonObject.getJSONObject("extra")));
                                }
                            } catch (JSONException e) {
                                LogUtil.e("Response Json Decode Error.", e);
                                jsonWrapper.fail();
                                jsonWrapper.setError(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL, e.getMessage());
                            }
                        } else {
                            LogUtil.e("Get Info Response is Null.");
                            jsonWrapper.fail();
                            jsonWrapper.setError(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL, "Response is NULL");
                        }
                        // The listener gets exactly one result per reply, either the parsed fields
                        // or the failure set above.
                        mListener.onGotInfo(jsonWrapper);
                    }

                    @Override
                    public void onCancelled() {
                        UIManager.getInstance().dismissLoadingDialog();
                        LogUtil.e("Check SDK Status HTTP Request Cancelled.");
                        final AResData jsonWrapper = new AResData() {

                        };
                        // A cancelled request is reported with the same error code and message as
                        // a null response, so the error alone cannot tell the two apart.
                        jsonWrapper.fail();
                        jsonWrapper.setError(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL, "Response is NULL");
                        mListener.onGotInfo(jsonWrapper);
                    }
                });
            }
        });
    }

    /**
     * check network status.
     *
     * @param context {@link Context}
     * @return whether a network connection is available or being established
     */
    public static boolean isOnline(Context context) {
        // A null context counts as offline, which also makes doRequest queue the request.
        if (context == null) {
            return false;
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A connection that is still being established already counts as online.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    // 初始化绑定信息
    public static void initBindInfo(final String appId, final String channelId, final IInfoListener bindInfoListener) {
        LogUtil.d("Init bind info");
        // Not synchronized, unlike the request methods above. The URL is taken whole from
        // getInitReqUrl rather than built from the base URL plus a path.
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doRequest(DataManager.getInstance().getActivity(), DataManager.getInstance().getInitReqUrl(),
                        ReqDataManager.generateInitBindData(appId, channelId), bindInfoListener);
            }
        });
    }

    // 校验当前绑定状态
    public static void checkBindStatus(final String bindChannelId, final String appId, final String superSdkUid, final String accessToken, final Map<String, String> extra, final IInfoListener bindInfoListener) {
        LogUtil.d("Check Bind User Status.");
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // extra goes to ReqDataManager as given, without the app_data merge used by the
                // login methods.
                doRequest(DataManager.getInstance().getActivity(), DataManager.getInstance().getCheckStatusReqUrl(),
                        ReqDataManager.generateBindUserStatus(bindChannelId, appId, superSdkUid, accessToken, extra), bindInfoListener);
            }
        });
    }

    // 上报数据
    public static void submitData(final Map<String, String> params, final IHttpListener listener) {
        LogUtil.d("submit data");
        // A null map stops here and the listener is never called. A non-null map must be mutable,
        // because the common fields are put into it.
        if(params == null){
            LogUtil.d("submit params is null!");
            return ;
        }
        UserInfo userInfo = DataManager.getInstance().getUserInfo();
        String superSdkUid = "";
        String sdkUid = "";
        // Without a logged-in user, both uid fields are sent as empty strings.
        if(userInfo != null){
            superSdkUid = userInfo.getSuperSDKUid();
            sdkUid = userInfo.getSdkUid();
        }
        params.put("supersdk_uid", superSdkUid);
        params.put("sdk_uid", sdkUid);
        params.put("channel_id", DataManager.getInstance().getAppChannelId());
        params.put("platform", "Android");
        params.put("app_id", DataManager.getInstance().getAppId());
        params.put("device_id", DataManager.getInstance().getDeviceId());
        params.put("device_type", Build.MODEL);
        params.put("os_version", DataManager.getInstance().getOsVersion());
        params.put("app_inner_version", DataManager.getInstance().getAppVersionCode());
        // The sign is computed last, with the app secret, over the caller's fields plus every
        // field put above. A field added after this line would not be covered by the sign.
        params.put("sign", EncryptUtil.generateSign(params, DataManager.getInstance().getAppSecret()));
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getSubmitUrl is evaluated when the runnable runs on the UI thread, not when
                // submitData is called.
                doSubmitRequest(DataManager.getInstance().getActivity(), getSubmitUrl(), params, listener);
            }
        });
    }

    // 获取上报地址
    private static String getSubmitUrl(){
        String sUrl = DataManager.getInstance().getSUrl();
        // Returns an empty URL when the base URL is empty or contains no "app".
        if(TextUtils.isEmpty(sUrl) || !sUrl.contains("app"))
            return "";
        // Everything from the first "app" onward is cut. For a base URL whose first "app" starts
        // at index 20, characters 0 to 19 are kept and /v2/app/trace/submit is appended.
        int index = sUrl.indexOf("app");
        sUrl = sUrl.substring(0, index);
        return sUrl + SUBMIT_DATA_PATH;
    }
}
