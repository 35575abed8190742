/*
 * Sends SDK requests to the backend through HttpManager and turns the responses into app-facing
 * callbacks and shared state. Config, login verification and the order checks wrap the request in
 * their own IInfoListener. That listener inspects the AResData, updates DataManager or the
 * OrderManager pending-order list, and reports through UserSDKCallback or PaySDKCallback. Order
 * creation and the binding calls pass the caller's listener straight through. Pending orders added
 * by checkOrder are removed later by the response handling in checkOrder or queryOrder.
 */
package com.fenmetix.libsupersdk.util;

import com.fenmetix.libsupersdk.asdk.PaySDKCallback;
import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.event.LoginSuccessEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.HttpManager;
import com.fenmetix.libsupersdk.manager.OrderManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.model.AppPayInfo;
import com.fenmetix.libsupersdk.model.AppUserInfo;
import com.fenmetix.libsupersdk.model.ErrorInfo;
import com.fenmetix.libsupersdk.model.PayInfo;
import com.fenmetix.libsupersdk.model.PaymentData;
import com.fenmetix.libsupersdk.model.UserInfo;
import com.fenmetix.libsupersdk.sdk.SDKContainer;

import java.util.Collections;
import java.util.Map;

/**
 * All members are static; the overloads without a map send an empty immutable map.
 */
public class SDKUtil {
    /**
     * 获取初始化配置信息
     */
    public static void getSdkConfig(final IInfoListener listener) {
        // The caller's listener hears only successful responses. A failed one goes to
        // UserSDKCallback.initFail with SDK_INIT_FAILED instead, and the caller gets no callback.
        IInfoListener l = new IInfoListener() {
            @Override
            public void onGotInfo(AResData data) {
                if (data.isOk()) {
                    listener.onGotInfo(data);
                } else {
                    UserSDKCallback.getInstance().initFail(new ErrorInfo(ErrorAction.SDK_INIT_FAILED, "获取初始化参数失败"));
                }
            }
        };
        HttpManager.getSdkConfig(l);
    }


    /**
     * 校验用户信息
     *
     * @param uid   用户id
     * @param token 用户token
     */
    public static void doVerifyUser(String uid, String token) {
        doVerifyUser(uid, token, "", Collections.<String, String>emptyMap());
    }

    /**
     * 校验用户信息
     *
     * @param uid         用户id
     * @param token       用户token
     * @param channelUid  渠道uid
     * @param channelData 渠道扩展字段
     */
    public static void doVerifyUser(String uid, String token, String channelUid, Map<String, String> channelData) {
        // Both success and failure hand an AppUserInfo to UserSDKCallback; the current login state
        // decides which callback runs.
        HttpManager.verifyUser(uid, token, channelUid, channelData, new IInfoListener() {
            @Override
            public void onGotInfo(AResData data) {
                UserInfo userInfo = new UserInfo(data);
                AppUserInfo appUserInfo = new AppUserInfo(userInfo);
                if (userInfo.isOk()) {
                    // Computed before setUserInfo below, so getCurUID still holds the previous
                    // account. Example: logged in as uid A, a reply of B gives
                    // accountSwitchSuccess and a reply of A gives loginSuccess.
                    boolean isSwitch = DataManager.getInstance().isLogin() && !DataManager.getInstance().getCurUID().equals(userInfo.getSuperSDKUid());
                    if (isSwitch) {
                        UserSDKCallback.getInstance().accountSwitchSuccess(appUserInfo);
                    } else {
                        UserSDKCallback.getInstance().loginSuccess(appUserInfo);
                    }

                    // State is updated after the app callback fires. It is then copied into the
                    // channel user SDK when one is registered and announced on the bus with the
                    // new uid.
                    DataManager.getInstance().setUserInfo(userInfo);
                    if (SDKContainer.instance().getUserSDK() != null)
                        SDKContainer.instance().getUserSDK().setUserInfo(userInfo);

                    LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
                    loginSuccessEvent.setSupersdkUid(userInfo.getSuperSDKUid());
                    BusProvider.getInstance().post(loginSuccessEvent);
                } else {
                    //验证失败的时候，一定要把userinfo清空
                    if (DataManager.getInstance().isLogin()) {
                        DataManager.getInstance().setUserInfo(null);
                        appUserInfo.setErrorNo(ErrorAction.SDK_LOGIN_FAILED.errorNo);
                        UserSDKCallback.getInstance().accountSwitchFail(appUserInfo);
                    } else {
                        appUserInfo.setErrorNo(ErrorAction.SDK_LOGIN_FAILED.errorNo);
                        UserSDKCallback.getInstance().loginFail(appUserInfo);
                    }

                }
            }
        });
    }

    /**
     * 系统内部判单
     *
     * @param payInfo 支付信息
     */
    public synchronized static void checkOrder(PayInfo payInfo) {
        checkOrder(payInfo, Collections.<String, String>emptyMap());
    }

    /**
     * 系统内部判单
     *
     * @param payInfo  支付信息
     * @param message  透传信息
     */
    public synchronized static void checkOrder(PayInfo payInfo, Map<String, String> message) {
        checkOrder(payInfo, message, false);
    }

    /**
     * 系统内部判单
     *
     * @param payInfo  支付信息
     * @param message  透传信息
     * @param isNeedQueryOrder 是否支持系统内部维护订单队列
     */
    public synchronized static void checkOrder(final PayInfo payInfo, Map<String, String> message, final boolean isNeedQueryOrder) {
        // payInfo must be non-null; its uid and order id are captured for both the request and the
        // response handler. These order methods are synchronized on the class, so calls to them
        // run one at a time.
        final String uid = payInfo.getSuperSDKUid();
        final String orderid = payInfo.getOrderId();
        // With queueing on, the order is recorded before the request, so it stays pending unless a
        // final answer removes it.
        if (isNeedQueryOrder) {
            OrderManager.getInstance().addPayInfoToList(uid, orderid, message);
        }
        IInfoListener l = new IInfoListener() {

            @Override
            public void onGotInfo(AResData data) {

                PayInfo payResultInfo = new PayInfo(data);
                if (payResultInfo.isOk()) {
                    AppPayInfo appPayInfo = new AppPayInfo(payResultInfo);
                    // An ok response with any status other than "SUCCESS" is reported as awaiting
                    // check and stays in the pending list.
                    if (appPayInfo.getPayStatus().equals("SUCCESS")) {
                        if (isNeedQueryOrder) {
                            // Removes by the order id in the response, while the failure branch
                            // below uses the requested id.
                            OrderManager.getInstance().deletePayInfoForOrderId(payResultInfo.getOrderId());
                        }
                        PaySDKCallback.getInstance().paySuccess(appPayInfo);
                    } else {
                        PaySDKCallback.getInstance().payWaitCheck(appPayInfo);
                    }
                } else {
                    // A malformed server response counts as unknown rather than failed: the app
                    // gets payWaitCheck and the pending entry is kept.
                    if (payResultInfo.getErrorNo().equals(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL.errorNo)) {
                        //response数据格式有误
                        PaySDKCallback.getInstance().payWaitCheck(new AppPayInfo(payResultInfo));
                    } else {
                        // Any other error is final: payFail receives the PayInfo itself rather
                        // than an AppPayInfo, and the pending entry is dropped.
                        PaySDKCallback.getInstance().payFail(payResultInfo);
                        if (isNeedQueryOrder) {
                            OrderManager.getInstance().deletePayInfoForOrderId(orderid);
                        }

                    }
                }
            }
        };
        HttpManager.checkOrder(uid, orderid, message, l);
    }

    /**
     * 手动判单
     *
     * @param uid     SDK内部用户id
     * @param orderid SDK内部订单id
     */
    public synchronized static void queryOrder(String uid, String orderid) {
        queryOrder(uid, orderid, Collections.<String, String>emptyMap());
    }

    /**
     * 手动判单
     *
     * @param uid     SDK内部用户id
     * @param orderid SDK内部订单id
     * @param message 透传信息
     */
    public synchronized static void queryOrder(String uid, final String orderid, Map<String, String> message) {
        // Rechecks a pending order without notifying the app; the response only prunes
        // OrderManager.
        LogUtil.d("SDKUtil: queryOrder@" + orderid);
        StatusManager.lockQueryOrder();
        IInfoListener l = new IInfoListener() {

            @Override
            public void onGotInfo(AResData data) {
                // Released first in the handler, before any parsing, so the lock taken before the
                // request ends once a response arrives.
                StatusManager.unlockQueryOrder();
                PayInfo payResultInfo = new PayInfo(data);
                if (payResultInfo.isOk()) {
                    AppPayInfo appPayInfo = new AppPayInfo(payResultInfo);
                    // Only a confirmed "SUCCESS" removes the entry; an ok but unpaid status keeps
                    // it for a later query.
                    if (appPayInfo.getPayStatus().equals("SUCCESS")) {

                        OrderManager.getInstance().deletePayInfoForOrderId(payResultInfo.getOrderId());
                    }
                } else {
                    if (payResultInfo.getErrorNo().equals(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL.errorNo)) {
                        // 由于内部存有查询队列，此处查询返回的数据校验失败的时候不能清除记录，
                        // 因为不能确定查询是否失败
                    } else {
                        //不等于失败的时候，才在列表中删除
                        OrderManager.getInstance().deletePayInfoForOrderId(orderid);
                    }
                }

            }
        };
        HttpManager.checkOrder(uid, orderid, message, l);
    }

    /**
     * 根据支付信息，在SDK后台下单
     *
     * @param paymentData 支付信息
     * @param listener    回调接口
     */
    public synchronized static void createOrder(PaymentData paymentData, IInfoListener listener) {
        createOrder(paymentData, Collections.<String, String>emptyMap(), listener);
    }

    /**
     * 根据支付信息，在SDK后台下单
     *
     * @param paymentData 支付信息
     * @param message     透传信息
     * @param listener    回调接口
     */
    public synchronized static void createOrder(PaymentData paymentData, Map<String, String> message, IInfoListener listener) {
        // The caller's listener receives the raw response with no handling here.
        HttpManager.createOrder(paymentData, message, listener);
    }

    /**
     * 初始化绑定信息
     *
     * @param uid      SDK用户id
     * @param bindUid  三方登录用户id
     * @param listener 回调接口
     */
    public static void doInitBindInfo(String uid, String bindUid, IInfoListener listener) {
        // This and the binding calls below pass their arguments on unchanged and leave all
        // response handling to the caller's listener.
        HttpManager.initBindInfo(uid, bindUid, listener);
    }

    /**
     * 校验三方登录用户和绑定用户
     *
     * @param supersdkUid   SDK用户id
     * @param supersdkToken SDK用户token
     * @param bindUid       三方登录用户id
     * @param bindToken     三方登录用户token
     * @param message       透传信息
     * @param listener      回调接口
     */
    public static void doVerifyBindUser(String supersdkUid, String supersdkToken, String bindUid, String bindToken, final Map<String, String> message, IInfoListener listener) {
        HttpManager.verifyBindUser(supersdkUid, supersdkToken, bindUid, bindToken, message, listener);
    }

    /**
     * 检查三方登录用户的绑定状态
     *
     * @param supersdkUid   SDK用户id
     * @param supersdkToken SDK用户token
     * @param bindUid       三方登录用户id
     * @param bindToken     三方登录用户token
     * @param message       透传信息
     * @param listener      回调接口
     */
    public static void doCheckBindStatus(String supersdkUid, String supersdkToken, String bindUid, String bindToken, final Map<String, String> message, IInfoListener listener) {
        HttpManager.checkBindStatus(supersdkUid, supersdkToken, bindUid, bindToken, message, listener);
    }

    /**
     * 绑定三方登录用户
     *
     * @param supersdkUid   SDK用户id
     * @param supersdkToken SDK用户token
     * @param bindUid       三方登录用户id
     * @param bindToken     三方登录用户token
     * @param bindAction    绑定动作
     * @param message       透传信息
     * @param listener      回调接口
     */
    public static void doBindUser(String supersdkUid, String supersdkToken, String bindUid, String bindToken, String bindAction, final Map<String, String> message, IInfoListener listener) {
        HttpManager.bindUser(supersdkUid, supersdkToken, bindUid, bindToken, bindAction, message, listener);
    }

    /**
     * Reads "supersdk_uid" from the "bind_user_info" preferences of DataManager's activity,
     * returning "" when nothing is stored.
     */
    public static String checkLocalSuperSdkUid() {
        return SharedPrefsUtil.getString(DataManager.getInstance().getActivity(), "bind_user_info", "supersdk_uid", "");
    }

    /**
     * Writes to the same file and key that checkLocalSuperSdkUid reads.
     */
    public static void saveLocalSuperSDKUid(String supersdkUid) {
        SharedPrefsUtil.putString(DataManager.getInstance().getActivity(), "bind_user_info", "supersdk_uid", supersdkUid);
    }
}
