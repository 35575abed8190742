/*
 * Forwards a plugin data string to the event bus. callPlugin logs it and fetches the current
 * Activity from DataManager. It then posts a PluginEvent carrying the string and that Activity as
 * its context, on the Activity's UI thread.
 */
package com.fenmetix.libsupersdk.plugin;

import android.app.Activity;

import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.event.PluginEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.util.LogUtil;

@SuppressWarnings("unused")
public class PluginWrapper {

    /**
     * 在UI线程中将插件数据作为PluginEvent发送到总线
     *
     * @param data 插件数据
     */
    public void callPlugin(String data) {
        LogUtil.d("SuperSDK_Plugin:" + data);
        final Activity activity = DataManager.getInstance().getActivity();
        // With no current Activity the data is dropped and nothing is queued for later.
        if (activity == null)
            return;

        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        PluginEvent pluginEvent = new PluginEvent();
                        pluginEvent.setData(data);
                        pluginEvent.setContext(activity);
                        BusProvider.getInstance().post(pluginEvent);
                    }
                }
        );
    }
}
