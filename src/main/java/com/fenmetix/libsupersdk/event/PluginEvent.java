package com.fenmetix.libsupersdk.event;

/**
 * A call from the game to the plugins; the data is the game's JSON text.
 */
public class PluginEvent extends BaseEvent {
    private String pluginData;

    public String getPluginData() {
        return pluginData;
    }

    public void setData(String pluginData) {
        this.pluginData = pluginData;
    }
}
