package com.fenmetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.event.CreateEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.sdk.DemoUserSDK;
import com.fenmetix.libsupersdk.sdk.SDKContainer;
import com.squareup.otto.Subscribe;
import com.zennenex.unityplugins.Helper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends SdkTestBase {

    @Test
    public void launcherStartReadsConfigAndCreatesChannel() {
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

    private CreateEvent created;

    @Subscribe
    public void on(CreateEvent event) {
        created = event;
    }

    @Test
    public void otherActivitiesStartAndPostCreate() {
        BusProvider.getInstance().register(this);
        MainActivity sdkActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(sdkActivity, DataManager.getInstance().getActivity());
        assertSame(sdkActivity, created.getContext());
        com.zennenex.unityplugins.MainActivity pluginActivity =
                Robolectric.buildActivity(com.zennenex.unityplugins.MainActivity.class).setup().get();
        assertSame(pluginActivity, Helper.GetContext());
    }
}
