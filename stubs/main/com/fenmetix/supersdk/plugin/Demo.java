package com.fenmetix.supersdk.plugin;

import com.fenmetix.libsupersdk.constants.DataKeys;
import com.fenmetix.libsupersdk.event.PluginEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;
import com.fenmetix.supersdk.SuperSDKMessager;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a plugin that a channel ships (none comes with this code), found by DataManager's
 * scan of this package. It answers the game's plugin calls (PluginWrapper) with the device facts
 * the SDK holds, to the object and method named by the UNITY_OBJ and UNITY_PLUGIN_CALLBACK keys.
 */
public class Demo {

    @Subscribe
    public void onPlugin(PluginEvent event) {
        try {
            JSONObject call = new JSONObject(event.getPluginData());
            String type = call.optString(DataKeys.PluginInfo.TYPE);
            Map<String, String> answer = new HashMap<String, String>();
            answer.put(DataKeys.PluginInfo.TYPE, type);
            if ("deviceInfo".equals(type)) {
                answer.put(DataKeys.Common.DEVICE_ID, DataManager.getInstance().getDeviceId());
                answer.put(DataKeys.Common.OS_VERSION, DataManager.getInstance().getOsVersion());
                answer.put(DataKeys.Common.APP_VERSION_NAME, DataManager.getInstance().getAppVersionName());
            } else {
                answer.put(DataKeys.Error.ERROR_MSG, "unsupported type");
            }
            SuperSDKMessager.sendMessage(3, call.optString(DataKeys.Plugin.UNITY_OBJ),
                    call.optString(DataKeys.Plugin.UNITY_PLUGIN_CALLBACK), JSONUtil.mapToJsonStr(answer));
        } catch (JSONException e) {
            LogUtil.e("Demo plugin: bad call " + event.getPluginData(), e);
        }
    }
}
