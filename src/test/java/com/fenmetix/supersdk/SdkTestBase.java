/*
 * Base class for the SDK tests, run under Robolectric. Before each test it releases SDK state and
 * clears the stored user, because that state lives in singletons that outlast a test; then it
 * launches the host activity, starts the local server, drains pending work and empties the
 * captured messages, so a test only sees results of its own calls. The call helpers wrap params in
 * the funName/paramData JSON and settle after each call. The read helpers parse the recorded lines
 * for one callback target.
 */
package com.fenmetix.supersdk;

import com.fenmetix.libsupersdk.SuperSDK;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.stubs.SdkServerStub;
import com.fenmetix.stubs.UnityHost;
import com.unity3d.player.UnityPlayer;
import com.weldevel.plugin.WeldevelPluginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the app as the host does, with the server stand-in up, and calls SuperSDKHelper as the
 * game does; results are read from the UnitySendMessage lines.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * A target is the game object and method joined by a space, matching the callback names that
     * init registers.
     */
    static final String USER = "SDKCallback OnUserResult";
    static final String PAY = "SDKCallback OnPayResult";

    /**
     * A fresh helper per test; the SDK state it reaches sits in singletons, which launch resets.
     */
    protected final SuperSDKHelper helper = new SuperSDKHelper();
    protected ActivityController<WeldevelPluginActivity> controller;
    protected SdkServerStub server;

    @Before
    public void launch() throws Exception {
        SuperSDK.release();
        DataManager.getInstance().setUserInfo(null);
        controller = UnityHost.launch();
        server = SdkServerStub.start();
        UnityHost.settle();
        // Cleared last, so that messages sent during launch are not counted as results.
        UnityPlayer.sentMessages.clear();
    }

    protected void init(String appId) throws Exception {
        // The same game object receives both user and pay callbacks; the app id is the only
        // variable part, and an empty one makes the server refuse init.
        helper.init("{\"funName\":\"init\",\"paramData\":{\"appId\":\"" + appId + "\",\"appSecret\":\"demoSecret\","
                + "\"privateKey\":\"k\",\"game_object_for_usercallback\":\"SDKCallback\",\"usercallback\":\"OnUserResult\","
                + "\"game_object_for_paycallback\":\"SDKCallback\",\"paycallback\":\"OnPayResult\"}}");
        UnityHost.settle();
    }

    protected void login(String paramData) throws Exception {
        helper.login("{\"funName\":\"login\",\"paramData\":" + paramData + "}");
        UnityHost.settle();
    }

    protected void call(String funName, String paramData) throws Exception {
        // paramData is left out entirely when null, e.g. call("switchAccount", null) sends
        // {"funName":"switchAccount"}.
        helper.call("{\"funName\":\"" + funName + "\"" + (paramData == null ? "" : ",\"paramData\":" + paramData) + "}");
        UnityHost.settle();
    }

    /** The results sent to "object method", in order, as {"action":...,"resData":...}. */
    protected List<JSONObject> results(String target) throws Exception {
        List<JSONObject> results = new ArrayList<>();
        // Synchronizes on the shared list so a send from another thread cannot change it while it
        // is iterated.
        synchronized (UnityPlayer.sentMessages) {
            for (String line : UnityPlayer.sentMessages) {
                if (line.startsWith("UnitySendMessage " + target + " ")) {
                    // Strips the prefix so the rest parses as JSON; its resData field is itself a
                    // JSON string, which lastResData parses again.
                    results.add(new JSONObject(line.substring(("UnitySendMessage " + target + " ").length())));
                }
            }
        }
        return results;
    }

    protected List<Integer> actions(String target) throws Exception {
        List<Integer> actions = new ArrayList<>();
        for (JSONObject result : results(target)) {
            actions.add(result.getInt("action"));
        }
        return actions;
    }

    protected JSONObject lastResData(String target) throws Exception {
        List<JSONObject> all = results(target);
        // Throws when the target has no results yet, since it reads the last element.
        return new JSONObject(all.get(all.size() - 1).getString("resData"));
    }
}
