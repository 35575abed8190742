/*
 * Tests what starting an activity sets up: the values read from config at launch, the channel's
 * user and pay SDKs, and the activity that DataManager and the plugin Helper hold as current.
 * Later activities take that place and post a CreateEvent on the bus. The device id falls back to
 * a UUID saved in preferences when the hardware id can't be read.
 */
package com.fenmetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.event.CreateEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.sdk.DemoUserSDK;
import com.fenmetix.libsupersdk.sdk.SDKContainer;
import com.squareup.otto.Subscribe;
import com.zennenex.unityplugins.Helper;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends SdkTestBase {

    @Test
    public void launcherStartReadsConfigAndCreatesChannel() {
        // The launched host activity is both the SDK's current activity and the plugin context.
        assertSame(controller.get(), DataManager.getInstance().getActivity());
        assertSame(controller.get(), Helper.GetContext());
        assertEquals("Demo", DataManager.getInstance().getSdkId());
        assertEquals("http://127.0.0.1:18765/app/", DataManager.getInstance().getSUrl());
        assertEquals("demo", DataManager.getInstance().getAppChannelId());
        assertEquals("1.2", DataManager.getInstance().getFrameworkVersion());
        assertTrue(DataManager.getInstance().isEnableRemoteSdkConfig());
        assertTrue(SDKContainer.instance().getUserSDK() instanceof DemoUserSDK);
        assertNotNull(SDKContainer.instance().getPaySDK());
    }

    /**
     * Set by the bus subscriber below, and only after the test has registered itself.
     */
    private CreateEvent created;

    @Subscribe
    public void on(CreateEvent event) {
        created = event;
    }

    @Test
    public void otherActivitiesStartAndPostCreate() {
        // Registering before the activity is built lets on() receive the CreateEvent it posts;
        // otherwise created would stay null.
        BusProvider.getInstance().register(this);
        MainActivity sdkActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A newly started activity replaces the launched host as the current one, in DataManager
        // here and in Helper for the plugin activity.
        assertSame(sdkActivity, DataManager.getInstance().getActivity());
        assertSame(sdkActivity, created.getContext());
        com.zennenex.unityplugins.MainActivity pluginActivity =
                Robolectric.buildActivity(com.zennenex.unityplugins.MainActivity.class).setup().get();
        assertSame(pluginActivity, Helper.GetContext());
    }

    @Test
    public void deviceIdFallsBackToUuidWhenThePlatformRefusesTheHardwareId() {
        Context app = controller.get().getApplicationContext();
        // The permission is granted but the telephony shadow still refuses phone-state reads, and
        // clearing the prefs removes any saved id, so a new id has to be made.
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        app.getSharedPreferences("SuperSDK", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        String deviceId = DataManager.getInstance().getDeviceId();
        // Parsing and reprinting through UUID shows the id is a well-formed UUID; it must also be
        // saved under device_id.
        assertEquals(deviceId, UUID.fromString(deviceId).toString());
        assertEquals(deviceId, app.getSharedPreferences("SuperSDK", Context.MODE_PRIVATE).getString("device_id", ""));
    }
}
