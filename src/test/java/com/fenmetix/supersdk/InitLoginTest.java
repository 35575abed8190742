/*
 * Tests for init, login, account switch and release as the game drives them through the helper,
 * each checking the action codes and payloads sent to the user callback target. Each test starts
 * from the reset launch in the base class, so the list of user results begins with the test's own
 * first call. Init must succeed before a login can succeed. Several checks read a result by its
 * position, e.g. index 3 is the fourth result after two inits and two logins.
 */
package com.fenmetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenmetix.libsupersdk.constants.UserAction;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.util.DataHelper;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

public class InitLoginTest extends SdkTestBase {

    @Test
    public void initSucceedsAndFetchesSwitchesAndConfig() throws Exception {
        init("demoApp");
        assertEquals(Collections.singletonList(UserAction.INIT_SUCCESS.actionCode), actions(USER));
        assertEquals("demoApp", lastResData(USER).getJSONObject("data").getString("app_id"));
        // The submit config holds its switch as the string "true", so the check compares strings
        // rather than booleans.
        assertEquals("true", DataHelper.instance().getSubmitConfig().get("submit_switch"));
    }

    @Test
    public void initFailsForAnAppIdTheServerDoesNotKnow() throws Exception {
        init("");
        assertEquals(Collections.singletonList(UserAction.INIT_FAIL.actionCode), actions(USER));
        // The failure payload carries the server's numeric error under data.error_no.
        assertEquals(10010, lastResData(USER).getJSONObject("data").getInt("error_no"));
    }

    @Test
    public void queriesAnswerFromStateAndManifest() throws Exception {
        // No init runs here, so these answers come from local state and the app manifest alone; an
        // unknown manifest key answers an empty string rather than null.
        assertEquals("false", helper.isLogin());
        assertEquals("true", helper.hasExitDialog());
        assertEquals("1", helper.getVersionCode());
        assertEquals("1.0", helper.getVersionName());
        assertEquals("Demo", helper.getUserDefinedValue("SSDK_SDKID"));
        assertEquals("", helper.getUserDefinedValue("NO_SUCH_KEY"));
    }

    @Test
    public void loginVerifiesOnTheServerAndAnswersTheSupersdkUid() throws Exception {
        init("demoApp");
        // The data field of the login params comes back under extra.app_data, next to the verified
        // uid.
        login("{\"data\":\"game data\"}");
        assertEquals(Arrays.asList(UserAction.INIT_SUCCESS.actionCode, UserAction.LOGIN_SUCCESS.actionCode), actions(USER));
        JSONObject user = lastResData(USER);
        // The uid sent to the game must equal the one DataManager stored after verification.
        assertEquals(DataManager.getInstance().getCurUID(), user.getJSONObject("data").getString("supersdk_uid"));
        assertEquals("game data", user.getJSONObject("extra").getString("app_data"));
        assertEquals("true", helper.isLogin());
    }

    @Test
    public void loginFormsSetServerUrlAndData() throws Exception {
        String url = "http://127.0.0.1:18765/app/user/loginIn";
        // No init precedes these logins, so only how the params are stored is checked, not whether
        // the login goes through.
        login("{\"serverID\":\"7\",\"loginReqUrl\":\"" + url + "\",\"data\":\"d1\"}");
        assertEquals("7", DataManager.getInstance().getServerId());
        assertEquals("d1", DataManager.getInstance().getLoginAppData());
        login("{\"loginReqUrl\":\"http://127.0.0.1:18765/x/user/loginIn\"}");
        assertEquals("http://127.0.0.1:18765/x/user/loginIn", DataManager.getInstance().getLoginReqUrl());
        // The second login gives no data, so the stored app data falls back to empty instead of
        // keeping "d1".
        assertEquals("", DataManager.getInstance().getLoginAppData());
        login("{}");
        // The third login gives no URL, and the stored URL goes back to the first one rather than
        // keeping the second.
        assertEquals(url, DataManager.getInstance().getLoginReqUrl());
    }

    @Test
    public void loginFailsBeforeInitAndWhenTheServerRefuses() throws Exception {
        // A failed init makes the next login fail too; after a good init, a loginReqUrl the server
        // does not serve makes the fourth result (index 3) a login failure and leaves the user
        // logged out.
        init("");
        login("{\"data\":\"x\"}");
        assertEquals(Arrays.asList(UserAction.INIT_FAIL.actionCode, UserAction.LOGIN_FAIL.actionCode), actions(USER));
        init("demoApp");
        login("{\"loginReqUrl\":\"http://127.0.0.1:18765/app/user/unknown\",\"data\":\"x\"}");
        assertEquals(UserAction.LOGIN_FAIL.actionCode, (int) actions(USER).get(3));
        assertEquals("false", helper.isLogin());
    }

    @Test
    public void repeatedLoginWhileLoggingIsDropped() throws Exception {
        init("demoApp");
        // Both logins are sent before any settle, so the second arrives while the first is still
        // running; exactly one login success must follow the init success.
        helper.login("{\"funName\":\"login\",\"paramData\":{}}");
        helper.login("{\"funName\":\"login\",\"paramData\":{}}");
        com.fenmetix.stubs.UnityHost.settle();
        assertEquals(Arrays.asList(UserAction.INIT_SUCCESS.actionCode, UserAction.LOGIN_SUCCESS.actionCode), actions(USER));
    }

    @Test
    public void accountSwitchReportsTheNewAccountOrTheFailure() throws Exception {
        init("demoApp");
        login("{}");
        String first = DataManager.getInstance().getCurUID();
        // With no params, the third user result (index 2) must be a switch success carrying a uid
        // different from the first login's.
        call("switchAccount", null);
        assertEquals(UserAction.ACCOUNTSWITCH_SUCCESS.actionCode, (int) actions(USER).get(2));
        assertNotEquals(first, lastResData(USER).getJSONObject("data").getString("supersdk_uid"));
        // Pointing the login URL at an unserved path makes the next switch fail, and that failure
        // also clears the logged-in state.
        DataManager.getInstance().setLoginReqUrl("http://127.0.0.1:18765/app/user/unknown");
        call("switchAccount", null);
        assertEquals(UserAction.ACCOUNTSWITCH_FAIL.actionCode, (int) actions(USER).get(3));
        assertEquals("false", helper.isLogin());
    }

    @Test
    public void releaseResetsStateSoLoginNeedsInitAgain() throws Exception {
        init("demoApp");
        assertTrue(StatusManager.isInitSuccess());
        // Release must clear the app id as well as the init flag, so the next login fails as the
        // second user result (index 1), right after the init success.
        helper.release();
        assertEquals(null, DataManager.getInstance().getAppId());
        login("{}");
        assertEquals(UserAction.LOGIN_FAIL.actionCode, (int) actions(USER).get(1));
    }
}
