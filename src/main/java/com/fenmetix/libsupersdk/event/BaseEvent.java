/*
 * Subclasses add typed setters that write fixed keys into these maps, and subscribers read them
 * back by the same keys.
 */
package com.fenmetix.libsupersdk.event;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Common part of the bus events: the activity they concern, string data and object data.
 */
public class BaseEvent {
    private Activity context;
    private Map<String, String> data = new HashMap<String, String>();
    private Map<String, Object> objData = new HashMap<String, Object>();

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * Replaces the whole string map; passing null makes later getData and setData calls throw
     * NullPointerException.
     */
    public void setData(Map<String, String> data) {
        this.data = data;
    }

    /**
     * A key never set yields null, as getObjData does.
     */
    public String getData(String key) {
        return data.get(key);
    }

    public void setData(String key, String value) {
        data.put(key, value);
    }

    public Object getObjData(String key) {
        return objData.get(key);
    }

    public void setObjData(String key, Object value) {
        objData.put(key, value);
    }
}
