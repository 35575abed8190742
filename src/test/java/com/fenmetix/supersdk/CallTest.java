/*
 * Drives named SDK calls end to end and checks what they leave behind: user action codes in
 * callback order, the bus events this class records, server submissions and Unity plugin answers.
 * Tests that check bus traffic register the test instance on BusProvider before any call, and
 * init, login, call and the result readers are inherited from SdkTestBase.
 */
package com.fenmetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.constants.UserAction;
import com.fenmetix.libsupersdk.event.BaseEvent;
import com.fenmetix.libsupersdk.event.LogoutEvent;
import com.fenmetix.libsupersdk.event.NewIntentEvent;
import com.fenmetix.libsupersdk.event.ReleaseEvent;
import com.fenmetix.libsupersdk.event.ShowFloatButtonEvent;
import com.fenmetix.libsupersdk.event.StopEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.plugin.PluginWrapper;
import com.fenmetix.stubs.UnityHost;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class CallTest extends SdkTestBase {
    /**
     * Filled only while this instance is registered on the bus; JUnit creates a new instance for
     * each test, so every test starts with an empty list.
     */
    private final List<BaseEvent> events = new ArrayList<>();

    /**
     * Only these five event types are recorded, so pause, resume and other posted events never
     * appear in eventNames().
     */
    @Subscribe
    public void on(LogoutEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(ShowFloatButtonEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(ReleaseEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(NewIntentEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(StopEvent event) {
        events.add(event);
    }

    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (BaseEvent event : events) {
            names.add(event.getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void extendedFunctionsReachTheChannelAndTheUserCallback() throws Exception {
        init("demoApp");
        login("{}");
        call("logout", null);
        assertEquals("false", helper.isLogin());
        call("exit", null);
        call("enterPlatform", null);
        call("extend_call", "{\"type\":\"share\"}");
        // An unknown call name adds no user callback, so the expected codes end with EXTEND_SDK.
        call("fly", null);
        assertEquals(Arrays.asList(1001, 1101, UserAction.LOGOUT_SUCCESS.actionCode, UserAction.EXIT_PAGE.actionCode,
                UserAction.PLATFORM_ENTER.actionCode, UserAction.EXTEND_SDK.actionCode), actions(USER));
        // The extend call's JSON arguments return inside the result's "data" object.
        assertEquals("share", lastResData(USER).getJSONObject("data").getString("type"));
    }

    @Test
    public void extendedFunctionsArePostedOnTheBus() throws Exception {
        // Registration must come before the calls, since the bus delivers only to subscribers
        // registered when an event is posted.
        BusProvider.getInstance().register(this);
        init("demoApp");
        call("logout", null);
        call("showFloatButton", "{\"position\":\"top\"}");
        call("releaseSDK", null);
        call("fly", null);
        assertEquals(Arrays.asList("LogoutEvent", "ShowFloatButtonEvent", "ReleaseEvent"), eventNames());
        // The "position" field of the JSON argument becomes string data on the event.
        assertEquals("top", events.get(1).getData("position"));
    }

    @Test
    public void otherLoginAndAccountQueriesNeedASignedInUser() throws Exception {
        init("demoApp");
        // Without a signed-in user, realNameRegister answers with error_no 10001 yet is still
        // reported as REALNAME_REGISTER.
        call("realNameRegister", null);
        assertEquals(10001, lastResData(USER).getJSONObject("data").getInt("error_no"));
        // otherLogin signs in without login(); its "data" value is kept as the login app data.
        call("otherLogin", "{\"type\":\"guest\",\"data\":\"other\"}");
        assertEquals("true", helper.isLogin());
        assertEquals("other", DataManager.getInstance().getLoginAppData());
        call("antiAddictionQuery", null);
        assertEquals(Arrays.asList(1001, UserAction.REALNAME_REGISTER.actionCode, UserAction.LOGIN_SUCCESS.actionCode,
                UserAction.ANTIADDICTION_QUERY.actionCode), actions(USER));
        assertEquals("ok", lastResData(USER).getString("status"));
    }

    @Test
    public void submitDataGoesToTheServerWithHeartbeat() throws Exception {
        init("demoApp");
        login("{}");
        // Only submissions after this point count; init and login may have sent earlier ones.
        int before = server.submissions.size();
        call("submitData", "{\"ext\":\"login\",\"roleId\":\"r1\",\"roleLevel\":\"3\"}");
        // Polls for at most 3 seconds, settling the host each pass, until two new submissions
        // exist: the role data first, then the "onLine" heartbeat.
        for (long end = System.currentTimeMillis() + 3000; server.submissions.size() < before + 2 && System.currentTimeMillis() < end; ) {
            UnityHost.settle();
        }
        List<Map<String, String>> sent = server.submissions.subList(before, server.submissions.size());
        assertEquals("login", sent.get(0).get("ext"));
        assertEquals(DataManager.getInstance().getCurUID(), sent.get(0).get("supersdk_uid"));
        assertEquals("r1", sent.get(0).get("roleId"));
        assertEquals("onLine", sent.get(1).get("ext"));
    }

    @Test
    public void submitDataIsNotSentWhenTheSwitchIsOff() throws Exception {
        // Set before init and cleared in finally, so other tests in the same JVM see the default
        // switch.
        System.setProperty("ssdk.submit_switch", "false");
        try {
            init("demoApp");
            int before = server.submissions.size();
            call("submitData", "{\"ext\":\"CreateRole\",\"roleId\":\"r1\"}");
            assertEquals(before, server.submissions.size());
        } finally {
            System.clearProperty("ssdk.submit_switch");
        }
    }

    @Test
    public void isSupportedAnswersFromTheChannelInterfaces() throws Exception {
        init("demoApp");
        // Answers are the strings "true" and "false"; an unknown name such as "fly" gives "false".
        assertEquals("true", helper.isSupported("logout"));
        assertEquals("true", helper.isSupported("enterPlatform"));
        assertEquals("true", helper.isSupported("keyDown"));
        assertEquals("false", helper.isSupported("fly"));
    }

    @Test
    public void pluginAnswersThroughItsCallbackKeys() throws Exception {
        // No init is needed for plugins; UNITY_OBJ and UNITY_PLUGIN_CALLBACK name the receiver,
        // and the answers are read back under "Game OnPlugin".
        new PluginWrapper().callPlugin("{\"UNITY_OBJ\":\"Game\",\"UNITY_PLUGIN_CALLBACK\":\"OnPlugin\",\"type\":\"deviceInfo\"}");
        new PluginWrapper().callPlugin("{\"UNITY_OBJ\":\"Game\",\"UNITY_PLUGIN_CALLBACK\":\"OnPlugin\",\"type\":\"fly\"}");
        UnityHost.settle();
        List<JSONObject> answers = results("Game OnPlugin");
        assertEquals(DataManager.getInstance().getDeviceId(), answers.get(0).getString("device_id"));
        assertEquals("unsupported type", answers.get(1).getString("error_msg"));
    }

    @Test
    public void lifecycleReachesChannelUserCallbackAndBus() throws Exception {
        BusProvider.getInstance().register(this);
        init("demoApp");
        controller.pause();
        controller.resume();
        // Back is consumed and produces the EXIT_PAGE code in the list below; volume-up is not
        // consumed.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        UnityHost.settle();
        assertEquals(Arrays.asList(1001, UserAction.PAUSE_PAGE.actionCode, UserAction.RESUME_PAGE.actionCode,
                UserAction.EXIT_PAGE.actionCode), actions(USER));
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // Saving state let a receiver add "demo_account_index" to the Bundle.
        assertTrue(state.containsKey("demo_account_index"));
        Intent intent = new Intent("open");
        controller.newIntent(intent);
        // pause() returns the controller so stop() chains; PauseEvent has no subscriber here, so
        // only StopEvent is recorded after NewIntentEvent.
        controller.pause().stop();
        assertEquals(Arrays.asList("NewIntentEvent", "StopEvent"), eventNames());
        // Intent does not override equals, so this holds only when the very same Intent object was
        // passed through.
        assertEquals(intent, events.get(0).getObjData("intent_data"));
    }
}
