/*
 * Parses a JSON string into a required function name (funName) and an optional string map from
 * paramData. A parse error is only logged, so the object keeps whatever was set before the
 * failure, starting from an empty funName and an empty mutable map.
 */
package com.fenmetix.libsupersdk.model;

import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamInfo {

    private String funName = "";
    private Map<String, String> param = new HashMap<>();

    public ParamInfo(String params){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(params);
            funName=jsonObject.getString("funName");
            //扩展字段是可选的，若无需要不做处理
            if(jsonObject.has("paramData")&&jsonObject.getJSONObject("paramData")!=null){
                param= JSONUtil.getMapFromJSONObj(jsonObject.getJSONObject("paramData"));
            }else{
                // Collections.emptyMap is immutable, so when paramData is absent any attempt to
                // put into the map returned by getParams() throws UnsupportedOperationException.
                param= Collections.emptyMap();
            }
        } catch (JSONException e) {
            LogUtil.d("SuperSDK", "ParamInfo parse error!");
            e.printStackTrace();
        }
    }

    public String getFunName() {
        return funName;
    }

    public Map<String, String> getParams() {
        return param;
    }

    public String getParams(String key) {
        if (param.containsKey(key)) {
            return param.get(key);
        }
        return "";
    }
}
