/*
 * Tests for the SDKUtil toolkit: account binding, user verification, config fetches, dialogs, and
 * requests made while offline. Listener results collect in answers, and answer() settles pending
 * work then takes the oldest one, so each call is matched by one answer() in the same order. The
 * bind URLs are pointed at the local server's bind paths by the test itself, derived from the base
 * server URL.
 */
package com.fenmetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.constants.UserAction;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.HttpManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.util.DialogUtil;
import com.fenmetix.libsupersdk.util.SDKUtil;
import com.fenmetix.stubs.UnityHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ToolkitTest extends SdkTestBase {
    /**
     * Results in arrival order; answer() takes them from the front.
     */
    private final List<AResData> answers = new ArrayList<>();
    private final IInfoListener listener = answers::add;

    private AResData answer() throws Exception {
        UnityHost.settle();
        // Throws when nothing has arrived, failing the test wherever a result was expected.
        return answers.remove(0);
    }

    private void loggedInWithBindUrls() throws Exception {
        String base = DataManager.getInstance().getSUrl();
        DataManager.getInstance().setInitReqUrl(base + "bind/initBind");
        DataManager.getInstance().setCheckStatusReqUrl(base + "bind/checkBindStatus");
        DataManager.getInstance().setBindReqUrl(base + "bind/bindUser");
        init("demoApp");
        login("{}");
    }

    @Test
    public void bindFlowsSendSignedRequestsAndHandBackTheResult() throws Exception {
        loggedInWithBindUrls();
        String uid = DataManager.getInstance().getCurUID();
        // Walks the bind flow in order: bind info, status unbound, bind, status bound, then
        // verify; each answer belongs to the call just before it.
        SDKUtil.doInitBindInfo("demoApp", "demo", listener);
        assertEquals("true", answer().getData("bind_switch"));
        SDKUtil.doCheckBindStatus("google", "demoApp", uid, "token", new HashMap<String, String>(), listener);
        assertEquals("false", answer().getData("is_bind"));
        SDKUtil.doBindUser("google", uid, "g-123", "token", "refresh", new HashMap<String, String>(), listener);
        assertTrue(answer().isOk());
        SDKUtil.doCheckBindStatus("google", "demoApp", uid, "token", new HashMap<String, String>(), listener);
        assertEquals("true", answer().getData("is_bind"));
        // Verification takes the sdk uid that login stored in the user info, alongside the
        // supersdk uid.
        String sdkUid = DataManager.getInstance().getUserInfo().getSdkUid();
        SDKUtil.doVerifyBindUser(sdkUid, uid, "token", "refresh", new HashMap<String, String>(), listener);
        assertEquals(uid, answer().getData("supersdk_uid"));
        SDKUtil.saveLocalSuperSDKUid(uid);
        // Saving the uid locally and reading it back gives the same value.
        assertEquals(uid, SDKUtil.checkLocalSuperSdkUid());
    }

    @Test
    public void toolkitErrorsReachTheListener() throws Exception {
        loggedInWithBindUrls();
        SDKUtil.doBindUser("google", "nobody", "g-1", "token", "refresh", new HashMap<String, String>(), listener);
        AResData refused = answer();
        assertFalse(refused.isOk());
        // A refused bind comes back non-ok with the server's numeric error, while a mismatched sdk
        // uid in verification comes back as a string error instead.
        assertEquals(10013, (int) refused.getErrorNo());
        SDKUtil.doVerifyBindUser("someone-else", DataManager.getInstance().getCurUID(), "t", "r", new HashMap<String, String>(), listener);
        assertEquals("ILLEGAL_SUPERSDK_UID", answer().getError());
        DataManager.getInstance().setInitReqUrl("");
        SDKUtil.doInitBindInfo("demoApp", "demo", listener);
        UnityHost.settle();
        // With an empty init URL nothing is sent and the listener is never called, so the list is
        // checked directly rather than through answer(), which would throw.
        assertTrue("an empty URL sends nothing", answers.isEmpty());
    }

    @Test
    public void verifyUserWithChannelDataLogsIn() throws Exception {
        init("demoApp");
        Map<String, String> channelData = new HashMap<>();
        channelData.put("zone", "eu");
        // Verification with channel data counts as a login even without login(): the second user
        // result (index 1) after the init success is a login success.
        SDKUtil.doVerifyUser("acc-7", "token", "ch-7", channelData);
        UnityHost.settle();
        assertEquals(UserAction.LOGIN_SUCCESS.actionCode, (int) actions(USER).get(1));
        SDKUtil.getSdkConfig(listener);
        // The config fetch answers with the app id given at init.
        assertEquals("demoApp", answer().getData("app_id"));
    }

    @Test
    public void dialogsShowTheirTextsAndButtons() {
        // A listener that does nothing, since only texts and buttons are checked.
        DialogInterface.OnClickListener none = (dialog, which) -> { };
        DialogUtil.showChooseDialog(controller.get(), "Bind account?", "Yes", "No", "Later", none, none, none);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bind account?", shadowOf(choose).getTitle().toString());
        assertEquals("Later", choose.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No", choose.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        DialogUtil.showNotifyDialog(controller.get(), "Notice", "Bound.", none);
        AlertDialog notify = ShadowAlertDialog.getLatestAlertDialog();
        // The notify dialog puts its title in a custom view, so the title is read from that
        // TextView instead of getTitle.
        assertEquals("Notice", ((TextView) shadowOf(notify).getCustomTitleView()).getText().toString());
        assertEquals("Bound.", shadowOf(notify).getMessage().toString());
    }

    @Test
    public void offlineRequestIsQueuedWithToastAndSentWhenBackOnline() throws Exception {
        init("demoApp");
        ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored; setting null makes the SDK see
        // no connection.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int submitted = server.submissions.size();
        HttpManager.submitData(new HashMap<>(java.util.Collections.singletonMap("ext", "Pay")), null);
        SDKUtil.getSdkConfig(listener);
        // Gives the background work time to reach the offline check before the main looper runs
        // the toast it posts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // While offline the network-failure toast is shown and the listener gets nothing.
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // After the network is back, waits up to five seconds for work to reach the main looper,
        // then runs one task only, so the loading dialog can be seen before the answer arrives.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("loading shown while waiting", loading.isShowing());
        // answer() settles the rest, which delivers the config and closes the loading dialog.
        assertEquals("demoApp", answer().getData("app_id"));
        assertFalse(loading.isShowing());
        // Only the config request is sent again after reconnecting; the submit made offline is
        // never sent.
        assertEquals("the submit was dropped", submitted, server.submissions.size());
    }
}
