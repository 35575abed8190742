/*
 * Builds a JSONObject from only the data and extra maps and returns the object rather than a
 * string, leaving out status, common and time. On a JSONException the stack trace is printed and
 * the partly filled object is returned.
 */
package com.fenmetix.libsupersdk.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalPayInfo extends PayInfo {

	public JSONObject convertJSON(){
		JSONObject infoJSON=new JSONObject();
		
		try {
			// 添加Data字段
			JSONObject dataJson = new JSONObject();
			for (Map.Entry<String, String> entry : this.data.entrySet()) {
				dataJson.put(entry.getKey(), entry.getValue());
			}
			infoJSON.put("data", dataJson);
			
			JSONObject extraJson = new JSONObject();
			for (Map.Entry<String, String> entry : this.extra.entrySet()) {
				extraJson.put(entry.getKey(), entry.getValue());
			}
			infoJSON.put("extra", extraJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoJSON;
	}
}
