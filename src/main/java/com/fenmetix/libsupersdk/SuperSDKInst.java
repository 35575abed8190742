/*
 * Lazily creates one shared instance that runs every SDK operation. init stores the user and pay
 * listeners, starts the order query, requests the submit config, and then runs initSDK, either
 * right away or after the remote SDK config arrives. Most operations switch to the UI thread of
 * the activity held by DataManager. There they call the user or pay SDK from SDKContainer if one
 * is present, then post an event to BusProvider or SuperContainer. login and pay are synchronized
 * and guarded by StatusManager flags. release resets DataManager, OrderManager and StatusManager,
 * so DataManager must already hold an activity before any method that reads it.
 */
package com.fenmetix.libsupersdk;

import android.app.Activity;

import com.fenmetix.libsupersdk.asdk.PaySDKCallback;
import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.event.InitEvent;
import com.fenmetix.libsupersdk.event.LoginEvent;
import com.fenmetix.libsupersdk.event.PayEvent;
import com.fenmetix.libsupersdk.isdk.ISDKListener;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.HttpManager;
import com.fenmetix.libsupersdk.manager.OrderManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.model.ErrorInfo;
import com.fenmetix.libsupersdk.model.PaymentData;
import com.fenmetix.libsupersdk.model.SSDKPayInfo;
import com.fenmetix.libsupersdk.sdk.SDKContainer;
import com.fenmetix.libsupersdk.sdk.SuperContainer;
import com.fenmetix.libsupersdk.util.DataHelper;
import com.fenmetix.libsupersdk.util.LogUtil;
import com.fenmetix.libsupersdk.util.MetaInfMd5Util;
import com.fenmetix.libsupersdk.util.SDKUtil;

import java.util.Map;

/**
 * Super SDK 实际执行核心类，所有逻辑的核心部分。
 *
 */
public class SuperSDKInst {
    /**
     * The constant TAG.
     */
    public static final String TAG = "SuperSDK";
    /**
     * Checked in pay against getCpOrderId().length(): a 30-character order id passes, while a
     * 31-character one fails with PAY_INFO_INCOMPLETE.
     */
    private static final int CP_ORDER_ID_MAX_LENGTH = 30;
    private static SuperSDKInst instance;

    // 禁止外部实例化
    private SuperSDKInst() {
    }

    /**
     * Instance super sdk inst.
     *
     * @return the super sdk inst
     */
    public static synchronized SuperSDKInst instance() {
        // Creation happens inside the synchronized method, so two threads calling at the same time
        // still get the same object.
        if (null == instance) {
            instance = new SuperSDKInst();
        }
        return instance;
    }

    /**
     * 初始化，设置回调并获取配置
     *
     * @param userSDKListener 用户结果回调
     * @param paySDKListener  支付结果回调
     */
    public void init(ISDKListener userSDKListener, ISDKListener paySDKListener) {
        UserSDKCallback.getInstance().setSDKListener(userSDKListener);
        PaySDKCallback.getInstance().setSDKListener(paySDKListener);
        // The activity is read from DataManager here, so DataManager must already hold it before
        // this init is called.
        OrderManager.getInstance().initQueryOrder(DataManager.getInstance().getActivity());

        //获取SDK提交配置
        HttpManager.getSubmitConfig(new IInfoListener() {
            @Override
            public void onGotInfo(AResData data) {
                // The submit config is stored whenever its response comes back. initSDK below does
                // not wait for it, so the SDKs may start before it is set.
                DataHelper.instance().setSubmitConfig(data.getData());
            }
        });

        // With remote config enabled, initSDK waits until the callback has stored the SDK config.
        // Otherwise it runs at once with whatever config is already in DataHelper.
        if (DataManager.getInstance().isEnableRemoteSdkConfig()) {
            //获取SDK配置
            SDKUtil.getSdkConfig(new IInfoListener() {
                @Override
                public void onGotInfo(AResData data) {
                    DataHelper.instance().setSdkConfig(data.getData());
                    initSDK();
                }
            });
        } else {
            initSDK();
        }
    }

    /**
     * Init sdk.
     */
    private void initSDK() {
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Neither SDK is initialized unless both the user SDK and the pay SDK exist.
                // InitEvent is posted in every case.
                if ((SDKContainer.instance().getUserSDK() != null) && (SDKContainer.instance().getPaySDK() != null)) {
                    SDKContainer.instance().getUserSDK().init(DataManager.getInstance().getActivity());
                    SDKContainer.instance().getPaySDK().init(DataManager.getInstance().getActivity());
                }
                BusProvider.getInstance().post(new InitEvent());
            }

        });

        // The META-INF MD5 is computed on a separate thread so it does not block the caller. Its
        // result is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("META-INF MD5 value:" + MetaInfMd5Util.initMetaInfoMd5(DataManager.getInstance().getActivity()));
            }
        }).start();
    }

    /**
     * Is supported boolean.
     *
     * @param funcName the func name
     * @return the boolean
     */
    public boolean isSupported(String funcName) {
        // If a user SDK exists, SuperContainer decides support for that SDK. If not, support means
        // the current sdk id's plugin subscribes to an event named funcName.
        if (SDKContainer.instance().getUserSDK() != null) {
            return SuperContainer.instance().isSupported(SDKContainer.instance().getUserSDK(), funcName);
        }

        return isSubscribed(funcName);
    }

    /**
     * Call.
     *
     * @param funcName the func name
     * @param params   the params
     */
    public void call(final String funcName, final Map<String, String> params) {
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The function goes to the user SDK, if one exists, and is also posted as an event
                // with the same params. This lets subscribed plugins react to the same name.
                if (SDKContainer.instance().getUserSDK() != null) {
                    SuperContainer.instance().call(SDKContainer.instance().getUserSDK(), funcName, params);
                }
                // This already runs on the UI thread, and Activity.runOnUiThread runs at once on
                // that thread. So the event is delivered before this runnable returns.
                post(funcName, params);
            }
        });
    }

    /**
     * Is subscribed boolean.
     *
     * @param eventId the event id
     * @return the boolean
     */
    public boolean isSubscribed(String eventId) {
        // For example, sdk id "abc" gives the class name "com.fenmetix.supersdk.plugin.abc".
        return isSubscribed("com.fenmetix.supersdk.plugin." + DataManager.getInstance().getSdkId(), eventId);
    }

    /**
     * Is subscribed boolean.
     *
     * @param className the class name
     * @param eventId   the event id
     * @return the boolean
     */
    public boolean isSubscribed(String className, String eventId) {
        // The check is done by SuperContainer using the plugin class name and the event id.
        return SuperContainer.instance().isSubscribed(className, eventId);
    }

    /**
     * Post.
     *
     * @param eventId the event id
     * @param params  the params
     */
    public void post(final String eventId, final Map<String, String> params) {
        // Events are always delivered on the UI thread, whatever thread post is called from.
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuperContainer.instance().post(eventId, params);
            }
        });
    }

    /**
     * Login.
     */
    public synchronized void login() {
        // 检查Super SDK是否初始化成功
        if (!StatusManager.isInitSuccess()) {
            // Calling login before init succeeds does not throw. It reports the failure through
            // the user listener and leaves the logging flag untouched.
            LogUtil.d("[LOGIN]: 必须先初始化，才能调起登录");
            UserSDKCallback.getInstance().loginFail(
                    new ErrorInfo(ErrorAction.SDK_LOGIN_FAILED, "必须先初始化，才能调起登录"));
            return;
        }

        // 检查当前是否正在登录
        if (StatusManager.isLogging()) {
            // A repeated call while logging is in progress is dropped with only a log line. The
            // listener is not called.
            LogUtil.d("正在登录，请不要重复点击");
            return;
        } else {
            // The flag stays locked after this method returns, and nothing in this class clears it
            // except release through StatusManager.resetStatus().
            StatusManager.lockLoggingStatus();
        }

        LogUtil.d("Login");
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (SDKContainer.instance().getUserSDK() != null) {
                    SDKContainer.instance().getUserSDK().login();
                }

                // LoginEvent is posted whether or not a user SDK exists, so bus subscribers can
                // handle login without one.
                BusProvider.getInstance().post(new LoginEvent());
            }
        });
    }

    /**
     * Is login boolean.
     *
     * @return the boolean
     */
    public boolean isLogin() {
        return DataManager.getInstance().isLogin();
    }

    /**
     * Release.
     */
    public void release() {
        // The stored data, the pending order state and the status flags are all cleared. After
        // this, login reports failure until init succeeds again.
        DataManager.getInstance().reset();
        OrderManager.getInstance().reset();
        StatusManager.resetStatus();
    }

    /**
     * The Pay.
     *
     * @param ssdkPayInfo the ssdk pay info
     */
    public synchronized void pay(SSDKPayInfo ssdkPayInfo) {
        // 检查当前是否正在支付
        if (StatusManager.isPaying()) {
            LogUtil.d("正在支付，请不要重复支付");
            return;
        } else {
            // synchronized makes a second thread wait, and the paying flag makes that call return.
            // A repeated pay request is therefore dropped without any callback.
            StatusManager.lockPayingStatus();
        }

        // 检查是否已经登录
        if (!DataManager.getInstance().isLogin()) {
            LogUtil.e("[PAY] 请先登录");
            PaySDKCallback.getInstance().payFail(
                    new ErrorInfo(ErrorAction.USER_INFO_NULL, "请先登录"));
            return;
        }

        // 检查uid是否为空
        if (ssdkPayInfo.getUid() == null || ssdkPayInfo.getUid().equals("")) {
            LogUtil.e("[PAY] uid不能为null或空");
            PaySDKCallback.getInstance().payFail(
                    new ErrorInfo(ErrorAction.SSDKPAYINFO_INCOMPLETE, "uid不能为null或空"));
            return;
        }

        // 检查uid是否与当前用户匹配
        if (!ssdkPayInfo.getUid().equals(DataManager.getInstance().getCurUID())) {
            LogUtil.e("[PAY] uid与当前登录用户不符，请先验证");
            PaySDKCallback.getInstance().payFail(
                    new ErrorInfo(ErrorAction.ILLEGAL_SUPERSDK_UID, "uid与当前用户不符，请先验证"));
            return;
        }

        //检查角色等级是否是整型
        try {
            // The role grade must parse as a base-10 int. "12" passes, but "12.5", "" and null all
            // throw NumberFormatException and are reported as PAY_INFO_INCOMPLETE.
            Integer.parseInt(ssdkPayInfo.getRoleGrade());
        } catch (NumberFormatException e) {
            LogUtil.e("[PAY] 角色等级必须是整型", e);
            PaySDKCallback.getInstance().payFail(new ErrorInfo(ErrorAction.PAY_INFO_INCOMPLETE, "角色等级必须是整数"));
            return;
        }

        // 检查CpOrderID长度
        if (ssdkPayInfo.getCpOrderId().length() > CP_ORDER_ID_MAX_LENGTH) {
            LogUtil.d("[PAY] cp order id 长度不能超过" + CP_ORDER_ID_MAX_LENGTH);
            PaySDKCallback.getInstance().payFail(
                    new ErrorInfo(ErrorAction.PAY_INFO_INCOMPLETE, "cp order id 长度不能超过" + CP_ORDER_ID_MAX_LENGTH));
            return;
        }

        // paymentData is built only after every check has passed, and it carries the current
        // SuperSDK uid for the pay SDK and the bus.
        final PaymentData paymentData = new PaymentData(ssdkPayInfo);
        String curSuperSDKUid = DataManager.getInstance().getCurUID();
        paymentData.setSuperSDKUid(curSuperSDKUid);

        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The PayEvent below is posted whether or not a pay SDK exists.
                if (SDKContainer.instance().getPaySDK() != null) {
                    SDKContainer.instance().getPaySDK().pay(paymentData);
                }

                PayEvent payEvent = new PayEvent();
                payEvent.setPaymentData(paymentData);
                BusProvider.getInstance().post(payEvent);
            }
        });
    }

    /**
     * Gets m activity.
     *
     * @return the m activity
     * @deprecated
     */
    @Deprecated
    public Activity getmActivity() {
        // Returns the same activity that every method in this class uses for UI-thread work.
        return DataManager.getInstance().getActivity();
    }

    /**
     * Is debug boolean.
     *
     * @return the boolean
     * @deprecated .
     */
    @Deprecated
    public boolean isDebug() {
        return DataManager.getInstance().isDebug();
    }

    /**
     * Sets has exit dialog.
     *
     * @param hasExitDialog the has exit dialog
     * @deprecated .
     */
    @Deprecated
    public void setHasExitDialog(boolean hasExitDialog) {
        DataManager.getInstance().setHasExitDialog(hasExitDialog);
    }

    /**
     * Is land scape boolean.
     *
     * @return the boolean
     * @deprecated .
     */
    @Deprecated
    public boolean isLandScape() {
        return DataManager.getInstance().isLandScape();
    }

    /**
     * Gets app channel id.
     *
     * @return the app channel id
     * @deprecated .
     */
    @Deprecated
    public String getAppChannelId() {
        return DataManager.getInstance().getAppChannelId();
    }

    /**
     * Sets server id.
     *
     * @param serverId the server id
     * @deprecated .
     */
    @Deprecated
    public void setServerId(int serverId) {
        // The int is stored as a decimal string, so 7 becomes "7", the same form
        // SuperSDK.login(int, ...) uses.
        DataManager.getInstance().setServerId(String.valueOf(serverId));
    }

    /**
     * Sets sdk req url.
     *
     * @param sdkReqUrl the sdk req url
     * @deprecated .
     */
    @Deprecated
    public void setSdkReqUrl(String sdkReqUrl) {
        // The value is written to the login request URL, the same field the SuperSDK.login methods
        // set, so a later login call overwrites it.
        DataManager.getInstance().setLoginReqUrl(sdkReqUrl);
    }
}
