/*
 * Keeps a cache of lazily created SDK objects keyed by class name and sends named actions to them.
 * The deprecated path checks which interface an SDK implements and calls it directly, while post
 * turns the action into a bus event. initSdkClass creates, caches and registers an SDK on first
 * request, and isSubscribed uses it to test bus subscriptions. Posting submitData also uploads the
 * data, gated by a submit config, and a login report can start a heartbeat on a shared Timer. Both
 * otherLogin paths store login settings in DataManager and stop early while StatusManager reports
 * a login in progress.
 */
package com.fenmetix.libsupersdk.sdk;

import android.text.TextUtils;

import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.event.AntiAddictionQueryEvent;
import com.fenmetix.libsupersdk.event.EnterPlatformEvent;
import com.fenmetix.libsupersdk.event.ExitEvent;
import com.fenmetix.libsupersdk.event.ExtendEvent;
import com.fenmetix.libsupersdk.event.HideFloatButtonEvent;
import com.fenmetix.libsupersdk.event.LogoutEvent;
import com.fenmetix.libsupersdk.event.OtherLoginEvent;
import com.fenmetix.libsupersdk.event.RealNameRegisterEvent;
import com.fenmetix.libsupersdk.event.ReleaseEvent;
import com.fenmetix.libsupersdk.event.ShowFloatButtonEvent;
import com.fenmetix.libsupersdk.event.SubmitDataEvent;
import com.fenmetix.libsupersdk.event.SwitchAccountEvent;
import com.fenmetix.libsupersdk.isdk.IActivityResultSDK;
import com.fenmetix.libsupersdk.isdk.IAntiAddictionQuerySDK;
import com.fenmetix.libsupersdk.isdk.IBackPressed;
import com.fenmetix.libsupersdk.isdk.IConfigurationChange;
import com.fenmetix.libsupersdk.isdk.ICreateSDK;
import com.fenmetix.libsupersdk.isdk.IDestroySDK;
import com.fenmetix.libsupersdk.isdk.IEnterPlatformSDK;
import com.fenmetix.libsupersdk.isdk.IExitSDK;
import com.fenmetix.libsupersdk.isdk.IExtendSDK;
import com.fenmetix.libsupersdk.isdk.IFloatButtonSDK;
import com.fenmetix.libsupersdk.isdk.IKeyDown;
import com.fenmetix.libsupersdk.isdk.ILogoutSDK;
import com.fenmetix.libsupersdk.isdk.INewIntentSDK;
import com.fenmetix.libsupersdk.isdk.IOtherLogin;
import com.fenmetix.libsupersdk.isdk.IOtherLoginSDK;
import com.fenmetix.libsupersdk.isdk.IPauseSDK;
import com.fenmetix.libsupersdk.isdk.IRealNameRegisterSDK;
import com.fenmetix.libsupersdk.isdk.IReleaseSDK;
import com.fenmetix.libsupersdk.isdk.IRequestPermissionsResult;
import com.fenmetix.libsupersdk.isdk.IRestartSDK;
import com.fenmetix.libsupersdk.isdk.IRestoreInstanceState;
import com.fenmetix.libsupersdk.isdk.IResumeSDK;
import com.fenmetix.libsupersdk.isdk.ISaveInstanceState;
import com.fenmetix.libsupersdk.isdk.IStartSDK;
import com.fenmetix.libsupersdk.isdk.IStopSDK;
import com.fenmetix.libsupersdk.isdk.ISubmitDataSDK;
import com.fenmetix.libsupersdk.isdk.ISwitchAccountSDK;
import com.fenmetix.libsupersdk.isdk.IWindowFocusChanged;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.HttpManager;
import com.fenmetix.libsupersdk.manager.InterfaceManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.manager.i.IHttpListener;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.ui.UIManager;
import com.fenmetix.libsupersdk.util.DataHelper;
import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;
import com.fenmetix.libsupersdk.util.TypeCheckUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将需要执行同一个action的AUserSDK/APaySDK子类实例，加入同一个容器，
 * 然后统一进行事件的分发，并将sdk的初始化放到需要时,而不是在程序初始化时全部初始化完
 */
public class SuperContainer {
    /**
     * Maps the class name passed to initSdkClass to the one instance created for it; only
     * initSdkClass adds entries, and containerCall iterates them.
     */
    private Map<String, Object> sdkRecord;

    private static SuperContainer instance = null;

    /**
     * Drives the online heartbeat; each submitOnline call cancels and purges the previous timer
     * before creating a new one.
     */
    private Timer timer;

    private SuperContainer() {
        sdkRecord = new HashMap<String, Object>();
    }

    /**
     * Synchronized so that concurrent first calls still create only one container.
     */
    public static synchronized SuperContainer instance() {
        if (instance == null) {
            instance = new SuperContainer();
        }
        return instance;
    }

    /**
     * Returns the cached instance for className, or creates one through its public no-argument
     * constructor, caches it and registers it on the bus. On any reflection failure it returns
     * null and caches nothing, so the next call tries again.
     */
    public Object initSdkClass(String className) {

        // A cached instance is returned as is, without registering it on the bus a second time.
        for (Map.Entry<String, Object> entry : sdkRecord.entrySet()) {
            if (className.equals(entry.getKey().toString()))
                return entry.getValue();
        }

        Object sdk = null;
        try {
            // The instance is cached under the exact string passed in, so a different spelling of
            // the same class would create and register a second instance.
            sdk = Class.forName(className).newInstance();
            sdkRecord.put(className, sdk);
            BusProvider.getInstance().register(sdk);
        } catch (InstantiationException e) {
            LogUtil.e("", e);
        } catch (IllegalAccessException e) {
            LogUtil.e("", e);
        } catch (ClassNotFoundException e) {
            LogUtil.d("class name: " + className + " not found");
            LogUtil.e("", e);
        }

        return sdk;
    }

    /**
     * Runs the deprecated direct dispatch over every cached SDK in HashMap order, which is
     * unspecified. SDKs never created through initSdkClass are not reached, and params go
     * unchanged to each call.
     */
    public void containerCall(String action, Map<String, String> params) {
        for (Map.Entry<String, Object> entry : sdkRecord.entrySet()) {
            if (isSupported(entry.getValue(), action))
                call(entry.getValue(), action, params);
        }
    }

    /**
     * 各个sdk是否支持此接口
     */
    @Deprecated
    public boolean isSupported(Object sdk, String action) {
        // Each branch pairs an action string with the interface the SDK must implement, and an
        // unknown action or non-matching type ends in false. For example, "pause" with an
        // IPauseSDK returns true, while "pause" with an object implementing only IResumeSDK falls
        // through to false.
        if (action.equals("logout") && sdk instanceof ILogoutSDK) {
            return true;
        } else if (action.equals("enterPlatform")
                && sdk instanceof IEnterPlatformSDK) {
            // enterPlatform also depends on InterfaceManager reporting user-center support, so an
            // IEnterPlatformSDK can still be reported unsupported.
            return InterfaceManager.getInstance().isSupportedUserCenter();
        } else if ((action.equals("showFloatButton") || action
                .equals("hideFloatButton")) && sdk instanceof IFloatButtonSDK) {
            return true;
        } else if (action.equals("switchAccount")
                && sdk instanceof ISwitchAccountSDK) {
            return true;
        } else if (action.equals("exit") && sdk instanceof IExitSDK) {
            return true;
        } else if (action.equals("pause") && sdk instanceof IPauseSDK) {
            return true;
        } else if (action.equals("destroy") && sdk instanceof IDestroySDK) {
            return true;
        } else if (action.equals("realNameRegister")
                && sdk instanceof IRealNameRegisterSDK) {
            return true;
        } else if (action.equals("antiAddictionQuery")
                && sdk instanceof IAntiAddictionQuerySDK) {
            return true;
        } else if (action.equals("submitData")) {
            // submitData is reported as supported for any SDK object, with no type check.
            return true;
        } else if (action.equals("resume") && sdk instanceof IResumeSDK) {
            return true;
        } else if (action.equals("stop") && sdk instanceof IStopSDK) {
            return true;
        } else if (action.equals("restart") && sdk instanceof IRestartSDK) {
            return true;
        } else if (action.equals("start") && sdk instanceof IStartSDK) {
            return true;
        } else if (action.equals("activityResult")
                && sdk instanceof IActivityResultSDK) {
            return true;
        } else if (action.equals("newIntent") && sdk instanceof INewIntentSDK) {
            return true;
        } else if (action.equals("otherLogin")) {
            // Either login interface qualifies; if neither matches, control leaves the chain and
            // reaches the final return false.
            if (sdk instanceof IOtherLoginSDK || sdk instanceof IOtherLogin)
                return true;
        } else if (action.equals("requestPermissionsResult")
                && sdk instanceof IRequestPermissionsResult) {
            return true;
        } else if (action.equals("onBackPressed")
                && sdk instanceof IBackPressed) {
            return true;
        } else if (action.equals("onConfigurationChanged") && sdk instanceof IConfigurationChange) {
            return true;
        } else if (action.equals("create") && sdk instanceof ICreateSDK) {
            return true;
        } else if (action.equals("releaseSDK") && sdk instanceof IReleaseSDK) {
            return true;
        } else if (action.equals("extend_call") && sdk instanceof IExtendSDK) {
            return true;
        } else if (action.equals("restoreInstanceState")
                && sdk instanceof IRestoreInstanceState) {
            return true;
        } else if (action.equals("saveInstanceState")
                && sdk instanceof ISaveInstanceState) {
            return true;
        } else if (action.equals("keyDown") && sdk instanceof IKeyDown) {
            return true;
        } else if (action.equals("onWindowFocusChanged")
                && sdk instanceof IWindowFocusChanged) {
            return true;
        }

        return false;
    }

    @Deprecated
    public void call(Object sdk, String action, Map<String, String> params) {
        // A null SDK is ignored, so the result of initSdkClass can be passed straight in.
        if (null == sdk)
            return;

        // Uses the same action strings as isSupported, but each branch also casts and invokes.
        // Actions that isSupported accepts but that have no branch here, such as resume, stop or
        // create, do nothing. Of the branches, only showFloatButton and otherLogin read params
        // themselves.
        if (action.equals("logout") && sdk instanceof ILogoutSDK) {
            ((ILogoutSDK) sdk).logout();
        } else if (action.equals("enterPlatform")
                && sdk instanceof IEnterPlatformSDK) {
            if (InterfaceManager.getInstance().isSupportedUserCenter()) {
                ((IEnterPlatformSDK) sdk).enterPlatform();
            }
        } else if (action.equals("showFloatButton")
                && sdk instanceof IFloatButtonSDK) {
            ((IFloatButtonSDK) sdk).showFloatButton(params.get("position"));
        } else if (action.equals("hideFloatButton")
                && sdk instanceof IFloatButtonSDK) {
            ((IFloatButtonSDK) sdk).hideFloatButton();
        } else if (action.equals("switchAccount")
                && sdk instanceof ISwitchAccountSDK) {
            ((ISwitchAccountSDK) sdk).switchAccount();
        } else if (action.equals("exit") && sdk instanceof IExitSDK) {
            ((IExitSDK) sdk).exit();
        } else if (action.equals("pause") && sdk instanceof IPauseSDK) {
            ((IPauseSDK) sdk).pause();
        } else if (action.equals("destroy") && sdk instanceof IDestroySDK) {
            ((IDestroySDK) sdk).destroy();
        } else if (action.equals("releaseSDK") && sdk instanceof IReleaseSDK) {
            ((IReleaseSDK) sdk).release();
        } else if (action.equals("realNameRegister")
                && sdk instanceof IRealNameRegisterSDK) {
            ((IRealNameRegisterSDK) sdk).realNameRegister();
        } else if (action.equals("antiAddictionQuery")
                && sdk instanceof IAntiAddictionQuerySDK) {
            ((IAntiAddictionQuerySDK) sdk).antiAddictionQuery();
        } else if (action.equals("submitData") && sdk instanceof ISubmitDataSDK) {
            ((ISubmitDataSDK) sdk).submitData(params);
        } else if (action.equals("otherLogin")) {
            // 设置一些必要参数,登陆启动和过程中的一些参数
            if (params.containsKey("serverID"))
                DataManager.getInstance().setServerId(params.get("serverID"));

            // Without an explicit loginReqUrl, the URL is the stored base URL with "user/loginIn"
            // appended directly, so the base must already end in a separator for the path to join
            // correctly.
            if (params.containsKey("loginReqUrl"))
                DataManager.getInstance().setLoginReqUrl(params.get("loginReqUrl"));
            else {
                String loginReqUrl = DataManager.getInstance().getSUrl() + "user/loginIn";
                DataManager.getInstance().setLoginReqUrl(loginReqUrl);
            }

            // All three login values are stored before the busy check below, so a rejected repeat
            // click still overwrites server ID, login URL and app data.
            if (params.containsKey("data"))
                DataManager.getInstance().setLoginAppData(params.get("data"));

            // IOtherLogin is tested first, so an SDK implementing both interfaces is called once,
            // through IOtherLogin.
            if (sdk instanceof IOtherLogin) {
                // StatusManager acts as a single login lock: while a login is in progress a second
                // request returns without calling the SDK. The lock is taken before the SDK call,
                // so a call made from inside otherLogin is also rejected.
                if (StatusManager.isLogging()) {
                    LogUtil.d("正在登录，请不要重复点击");
                    return;
                }

                StatusManager.lockLoggingStatus();
                ((IOtherLogin) sdk).otherLogin(params);
            } else if (sdk instanceof IOtherLoginSDK) {
                if (StatusManager.isLogging()) {
                    LogUtil.d("正在登录，请不要重复点击");
                    return;
                }

                StatusManager.lockLoggingStatus();
                ((IOtherLoginSDK) sdk).otherLogin(params);
            }
        } else if (action.equals("extend_call") && sdk instanceof IExtendSDK) {
            ((IExtendSDK) sdk).func(params);
        }
    }

    /**
     * 上报数据的逻辑
     */
    private void submitData(final Map<String, String> params) {
        LogUtil.d("上报数据params：" + JSONUtil.mapToJsonStr(params));

        Map<String, String> submitConfig = DataHelper.instance().getSubmitConfig();
        // With a cached config the report is decided at once. Otherwise the config is fetched and
        // the decision continues in the listener, so nothing is sent until that response arrives.
        if (submitConfig != null) {
            submitBySwitch(params, submitConfig);
        } else {
            // 上报配置为空时，重新向服务器请求
            LogUtil.d("submitConfig is null,重新请求服务器！");
            HttpManager.getSubmitConfig(new IInfoListener() {
                @Override
                public void onGotInfo(AResData resData) {
                    // The fetched data is used as the submit config for this report.
                    submitBySwitch(params, resData.getData());
                }
            });
        }
    }

    private void submitBySwitch(final Map<String, String> params, Map<String, String> submitConfig) {
        // All three settings are strings. Missing or empty ones fall back to reporting off,
        // heartbeat off and a 300-second interval.
        String submitSwitch = submitConfig.get("submit_switch");
        String heartbeatSwitch = submitConfig.get("heartbeat_switch");
        String heartbeatInterval = submitConfig.get("heartbeat_interval");
        // 全部置为默认值
        if (TextUtils.isEmpty(submitSwitch))
            submitSwitch = "false";
        if (TextUtils.isEmpty(heartbeatSwitch))
            heartbeatSwitch = "false";
        if (TextUtils.isEmpty(heartbeatInterval))
            heartbeatInterval = "300";//单位：秒

        // 上报数据的开关总控
        if (Boolean.parseBoolean(submitSwitch)) {
            LogUtil.d("上报数据开关打开");
            // 如果是在线标识上报，就需要走定时器的循环
            if (params.containsKey("ext")) {
                if (params.get("ext").equals("login")) {
                    doSubmitData(params);
                    // 上报在线标识上报的开关
                    if (Boolean.parseBoolean(heartbeatSwitch)) {
                        LogUtil.d("上报在线标识数据开关打开");
                        submitOnline(params, heartbeatInterval);
                    } else {
                        LogUtil.d("上报在线标识数据开关关闭");
                    }
                } else if (params.get("ext").equals("CreateRole")) {
                    // 如果是创角上报
                    doSubmitData(params);
                } else if (params.get("ext").equals("LevelUp")) {
                    // 等级提升上报
                    doSubmitData(params);
                } else if (params.get("ext").equals("Pay")) {
                    // 充值发起上报数据
                    doSubmitData(params);
                } else if (params.get("ext").equals("FinishGuide")) {
                    // 完新手指引上报数据
                    doSubmitData(params);
                }
            }
        } else {
            LogUtil.d("上报数据开关关闭");
        }
    }

    /**
     * 在线标识数据上报，如果配置返回值错误，就会取默认值，使用默认策略，就是如果需要上报在线标识数据，
     * 就使用默认的间隔时间进行上报
     *
     * @param heartbeatInterval 上报间隔，单位秒
     */
    private void submitOnline(final Map<String, String> params, String heartbeatInterval) {
        // One copy of the login params is made before scheduling, so later changes to the caller's
        // map never reach the heartbeat. Every tick reuses this copy with ext replaced by onLine.
        final Map<String, String> onlineParams = new HashMap<String, String>();

        int intervalTime = 300 * 1000;//单位是毫秒
        // Interval example: "60" gives 60 × 1000 = 60000 ms. A non-integer, zero or negative value
        // keeps the 300000 ms default.
        if (TypeCheckUtil.checkIsInt(heartbeatInterval)) {
            int heartbeatSeconds = Integer.parseInt(heartbeatInterval);
            if (heartbeatSeconds > 0)
                intervalTime = heartbeatSeconds * 1000;
        }

        onlineParams.putAll(params);
        // 如果当前sdk中有任务在执行，就取消掉
        if (null != timer) {
            // Cancelling the earlier timer stops an older heartbeat, so a repeated login report
            // does not leave two loops running; purge drops its cancelled tasks.
            timer.cancel();
            timer.purge();
        }
        timer = new Timer();
        // Delay 0 sends the first online report immediately, then again every intervalTime ms on
        // the timer's background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {  //在固定时间执行的方法
                LogUtil.d("submitOnline run!");
                // The heartbeat stops itself once DataManager no longer reports a login. Only
                // another login report through submitBySwitch starts a new one.
                if (DataManager.getInstance().isLogin()) {
                    LogUtil.d("登录成功，开始上报在线状态！");
                    // ext is overwritten on the shared copy, and that same map object is handed to
                    // every request.
                    onlineParams.put("ext", "onLine");
                    doSubmit(onlineParams);
                } else {
                    timer.cancel();
                }
            }
        }, 0, intervalTime);
    }

    /**
     * Sends the params and only logs the outcome. A JSON body whose status is exactly "ok" counts
     * as success. Any other status, a missing status key (getString throws), an unparseable body
     * or a null response is logged as failure. Both callbacks dismiss the loading dialog first.
     */
    private void doSubmit(Map<String, String> params) {
        HttpManager.submitData(params, new IHttpListener() {
            @Override
            public void onResponse(String resp) {
                UIManager.getInstance().dismissLoadingDialog();
                if (resp != null) {
                    LogUtil.d("Response Body: " + resp);

                    try {
                        JSONObject jObj = new JSONObject(resp);
                        String status = jObj.getString("status");
                        if (!TextUtils.isEmpty(status)
                                && "ok".equals(status)) {
                            LogUtil.d("上报数据成功！");
                        } else {
                            LogUtil.d("上报数据失败！");
                        }
                    } catch (JSONException e) {
                        LogUtil.e("Response Json Decode Error.", e.getMessage());
                        LogUtil.d("上报数据失败——>Json Decode Error！");
                    }
                } else {
                    LogUtil.d("上报数据失败——>response is null!");
                }
            }

            @Override
            public void onCancelled() {
                UIManager.getInstance().dismissLoadingDialog();
                LogUtil.d("上报数据失败——>onCancelled！");
            }
        });
    }

    /**
     * 复制一份参数集合后进行上报
     */
    private void doSubmitData(Map<String, String> params) {
        // Copying gives the request a map that later changes by the caller cannot alter.
        Map<String, String> paramsCopy = new HashMap<String, String>();
        paramsCopy.putAll(params);//拷贝参数
        doSubmit(paramsCopy);
    }

    /**
     * 判断某个sdk是否订阅了action对应的事件
     */
    public boolean isSubscribed(String className, String action) {
        // Creates and registers the SDK if it is not cached yet, so a mere check can instantiate
        // the class. A class that cannot be created yields false.
        Object sdk = this.initSdkClass(className);
        if (null == sdk) {
            LogUtil.d(className + " does not exist");
            return false;
        }

        // Each action maps to one event class, and the bus is asked whether this SDK subscribes to
        // it. submitData answers true without asking. An action with no event here, such as pause,
        // returns false.
        if (action.equals("logout")
                && BusProvider.getInstance().isInBus(sdk, LogoutEvent.class)) {
            return true;
        } else if (action.equals("enterPlatform")
                && BusProvider.getInstance().isInBus(sdk, EnterPlatformEvent.class)) {
            return true;
        } else if (action.equals("showFloatButton")
                && BusProvider.getInstance().isInBus(sdk, ShowFloatButtonEvent.class)) {
            return true;
        } else if (action.equals("hideFloatButton")
                && BusProvider.getInstance().isInBus(sdk, HideFloatButtonEvent.class)) {
            return true;
        } else if (action.equals("switchAccount")
                && BusProvider.getInstance().isInBus(sdk, SwitchAccountEvent.class)) {
            return true;
        } else if (action.equals("exit")
                && BusProvider.getInstance().isInBus(sdk, ExitEvent.class)) {
            return true;
        } else if (action.equals("realNameRegister")
                && BusProvider.getInstance().isInBus(sdk, RealNameRegisterEvent.class)) {
            return true;
        } else if (action.equals("antiAddictionQuery")
                && BusProvider.getInstance().isInBus(sdk, AntiAddictionQueryEvent.class)) {
            return true;
        } else if (action.equals("submitData")) {
            return true;
        } else if (action.equals("otherLogin")
                && BusProvider.getInstance().isInBus(sdk, OtherLoginEvent.class)) {
            return true;
        } else if (action.equals("releaseSDK")
                && BusProvider.getInstance().isInBus(sdk, ReleaseEvent.class)) {
            return true;
        } else if (action.equals("extend_call")
                && BusProvider.getInstance().isInBus(sdk, ExtendEvent.class)) {
            return true;
        }

        return false;
    }

    /**
     * 将action对应的事件发送到总线
     */
    public void post(String action, Map<String, String> data) {
        // Actions outside this list post nothing. Only showFloatButton, submitData, otherLogin and
        // extend_call attach the data map to their event.
        if (action.equals("logout")) {
            BusProvider.getInstance().post(new LogoutEvent());
        } else if (action.equals("enterPlatform")) {
            BusProvider.getInstance().post(new EnterPlatformEvent());
        } else if (action.equals("showFloatButton")) {
            ShowFloatButtonEvent event = new ShowFloatButtonEvent();
            event.setData(data);
            BusProvider.getInstance().post(event);
        } else if (action.equals("hideFloatButton")) {
            BusProvider.getInstance().post(new HideFloatButtonEvent());
        } else if (action.equals("switchAccount")) {
            BusProvider.getInstance().post(new SwitchAccountEvent());
        } else if (action.equals("exit")) {
            BusProvider.getInstance().post(new ExitEvent());
        } else if (action.equals("realNameRegister")) {
            BusProvider.getInstance().post(new RealNameRegisterEvent());
        } else if (action.equals("antiAddictionQuery")) {
            BusProvider.getInstance().post(new AntiAddictionQueryEvent());
        } else if (action.equals("submitData")) {
            // Subscribers receive the event first, and then the container uploads the same map
            // itself through the config-gated submit path.
            SubmitDataEvent event = new SubmitDataEvent();
            event.setData(data);
            BusProvider.getInstance().post(event);
            // post之后支持直接进行数据上报
            submitData(data);
        } else if (action.equals("releaseSDK")) {
            BusProvider.getInstance().post(new ReleaseEvent());
        } else if (action.equals("otherLogin")) {
            // 设置一些必要参数,登陆启动和过程中的一些参数
            if (StatusManager.isLogging()) {
                LogUtil.d("正在登录，请不要重复点击");
                return;
            }

            // Unlike call, the busy check above runs before these values are stored, so a rejected
            // repeat leaves DataManager unchanged. post does not take the login lock itself.
            if (data.containsKey("serverID"))
                DataManager.getInstance().setServerId(data.get("serverID"));

            if (data.containsKey("loginReqUrl"))
                DataManager.getInstance().setLoginReqUrl(data.get("loginReqUrl"));
            else {
                String loginReqUrl = DataManager.getInstance().getSUrl() + "user/loginIn";
                DataManager.getInstance().setLoginReqUrl(loginReqUrl);
            }

            if (data.containsKey("data"))
                DataManager.getInstance().setLoginAppData(data.get("data"));

            // The event carries the whole map, including the serverID, loginReqUrl and data keys
            // when present.
            OtherLoginEvent event = new OtherLoginEvent();
            event.setData(data);
            BusProvider.getInstance().post(event);
        } else if (action.equals("extend_call")) {
            ExtendEvent event = new ExtendEvent();
            event.setData(data);
            BusProvider.getInstance().post(event);
        }
    }
}
