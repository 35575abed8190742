package com.fenmetix.libsupersdk.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request envelope with four parts: time, common, data and extra. app_id, channel_id, sign and the
 * other named fields all live in data.
 */
public abstract class AReqData {

	protected long time = 0;
	protected Map<String, String> common = new HashMap<String, String>();
	protected Map<String, String> data = new HashMap<String, String>();
	protected Map<String, String> extra = new HashMap<String, String>();

	/**
	 * 获取应用ID
	 * 
	 * @return
	 */
	public String getAppId() {

		return this.getData("app_id");
	}

	/**
	 * 设置应用ID
	 * 
	 * @param appId
	 */
	public void setAppId(String appId) {
		this.data.put("app_id", appId);
	}


	/**
	 * 获取商户号
	 *
	 * @return
	 */
	public String getSdkId() {

		return this.getData("sdk_id");
	}

	/**
	 * 设置商户号
	 *
	 * @param sdkId
	 */
	public void setSdkId(String sdkId) {
		this.data.put("sdk_id", sdkId);
	}

	/**
	 * 获取游戏渠道ID
	 * 
	 * @return
	 */
	public String getAppChannelId() {

		return this.getData("channel_id");
	}

	/**
	 * 设置游戏渠道ID
	 * 
	 * @param channelId
	 */
	public void setAppChannelId(String channelId) {
		this.data.put("channel_id", channelId);
	}

	/**
	 * 设置服务端的签名
	 * @param sign
	 */
	public void setSign(String sign) {
		this.data.put("sign", sign);
	}

	/**
	 * 获取Data字段中的一个值
	 * 
	 * @return 字段值
	 */
	public String getData(String key) {
		// A missing key gives "", but a key stored with a null value gives null.
		if (this.data.containsKey(key)) {
			return this.data.get(key);
		} else {
			return "";
		}
	}
	/**
	 * 获取Extra字段中的一个值
	 * 
	 * @return 字段值
	 */
	public String getExtra(String key) {
		if (this.extra.containsKey(key)) {
			return this.extra.get(key);
		} else {
			return "";
		}
	}

	/**
	 * 设置Data字段中的一个值
	 * 
	 * @param key
	 * @param value
	 */
	public void setData(String key, String value) {
		this.data.put(key, value);
	}


	/**
	 * 设置Extra字段中的一个值
	 * 
	 * @param key
	 * @param value
	 */
	public void setExtra(String key, String value) {
		this.extra.put(key, value);
	}

	/**
	 * 将当前对象转换为 json 字符串
	 * @return
	 */
	public String toJson() {
		// JSONObject.put drops a key whose value is null, so null entries are absent from the
		// output. On JSONException the trace is printed and whatever was built so far is returned.
		JSONObject rootJson = new JSONObject();

		try {
			// 添加时间戳
			rootJson.put("time", time);

			// 添加Data字段
			JSONObject dataJson = new JSONObject();
			for (Map.Entry<String, String> entry : this.data.entrySet()) {
				dataJson.put(entry.getKey(), entry.getValue());
			}
			rootJson.put("data", dataJson);

			// 添加Common字段
			JSONObject commonJson = new JSONObject();
			for (Map.Entry<String, String> entry : this.common.entrySet()) {
				commonJson.put(entry.getKey(), entry.getValue());
			}
			rootJson.put("common", commonJson);
			
			// 添加Extra字段
			JSONObject extraJson = new JSONObject();
			for (Map.Entry<String, String> entry : this.extra.entrySet()) {
				extraJson.put(entry.getKey(), entry.getValue());
			}
			rootJson.put("extra", extraJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rootJson.toString();
	}

	/**
	 * 获取时间戳(毫秒)
	 * 
	 * @return 时间戳
	 */
	public long getTime() {
		return time;
	}

	/**
	 * 设置时间戳(毫秒)
	 * 
	 * @param time
	 *            时间戳
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * 获取 Data 部分内容，可用于校验签名
	 * @return
	 */
	public Map<String, String> getData() {
		// Returns the live map, not a copy; changes show up in toJson and in any sign computed
		// from it.
		return data;
	}

	/**
	 * 设置 Data 部分内容
	 * @param data
	 */
	public void setData(Map<String, String> data) {
		// Keeps the caller's map itself. Setting null makes later key lookups and puts throw.
		this.data = data;
	}

	/**
	 * 获取 Extra 部分内容
	 * @return
	 */
	public Map<String, String> getExtra() {
		return extra;
	}

	/**
	 * 设置 Extra 部分内容
	 * @param extra
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}

	/**
	 * 获取 Common 部分内容，可用于校验签名
	 * @return
	 */
	public Map<String, String> getCommon() {
		return common;
	}

	/**
	 * 设置 Common 部分内容
	 * @param common
	 */
	public void setCommon(Map<String, String> common) {
		this.common = common;
	}

}
