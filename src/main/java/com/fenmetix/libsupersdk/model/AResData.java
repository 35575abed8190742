package com.fenmetix.libsupersdk.model;

import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.util.JSONUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response envelope with a status plus data, common and extra maps. Error details are kept in data
 * under error, error_no and error_msg.
 */
public abstract class AResData {

	public static final String STATUS_FAIL = "fail";
	public static final String STATUS_OK = "ok";

	/**
	 * Starts as "", so isOk() is false until a status is set.
	 */
	protected String status = "";
	protected Map<String, String> data = new HashMap<String, String>();
	protected Map<String, String> common = new HashMap<String, String>();
	protected Map<String, String> extra = new HashMap<String, String>();

	public AResData() {

	}

	/**
	 * 解析 Json 字符串为当前对象
	 * @param json
	 */
	public AResData(String json) {
		// status and data are required. If either is missing, the object fails with
		// SERVER_RESPONSE_FORMAT_ILLEGAL. extra is optional (an "extra" that is not an object is
		// skipped), and common is never read from the JSON.
		JSONObject jsonRoot;
		try {
			jsonRoot = new JSONObject(json);
			this.setStatus(jsonRoot.getString("status"));
			this.setData(JSONUtil.getMapFromJSONObj(jsonRoot.getJSONObject("data")));
			if (jsonRoot.has("extra") && jsonRoot.optJSONObject("extra") != null) {
				this.setExtra(JSONUtil.getMapFromJSONObj(jsonRoot.getJSONObject("extra")));
			}
		} catch (JSONException e) {
			LogUtil.e("Json parse error.", e);
			fail();
			setError(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL, e.getMessage());
		}
	}

	/**
	 * 是否成功
	 * @return
	 */
	public boolean isOk() {
		// Throws if status was set to null.
		return status.equals(STATUS_OK);
	}

	/**
	 * 设置为失败
	 */
	public void fail() {
		status = STATUS_FAIL;
	}

	/**
	 * 设置为成功
	 */
	public void ok() {
		status = STATUS_OK;
	}

	/**
	 * 设置错误信息
	 * @param errorAction
	 */
	public void setError(ErrorAction errorAction) {
		// error gets the enum constant's name and error_no its errorNo; error_msg is left as it
		// was.
		setError(errorAction.name());
		setErrorNo(errorAction.errorNo);
	}

	/**
	 * 设置错误信息
	 * @param errorAction
	 * @param errorMsg
	 */
	public void setError(ErrorAction errorAction, String errorMsg) {
		setError(errorAction.name());
		setErrorNo(errorAction.errorNo);
		setErrorMsg(errorMsg);
	}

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
	 * 获取错误的名字
	 * 
	 * @return
	 */
	public String getError() {
		return getData("error");
	}

	/**
	 * 设置错误码应的名字
	 * 
	 * @param error
	 */
	public void setError(String error) {
		this.data.put("error", error);
	}

	/**
	 * 获取错误码
	 * 
	 * @return
	 */
	public Integer getErrorNo() {
		// A missing error_no reads as "", which parseInt rejects with NumberFormatException, so
		// check for the key first.
		return Integer.parseInt(this.getData("error_no"));
	}

	/**
	 * 设置错误码
	 * 
	 * @param errorNo
	 */
	public void setErrorNo(Integer errorNo) {
		// errorNo must not be null.
		this.data.put("error_no", errorNo.toString());
	}

	/**
	 * 获取错误信息
	 * 
	 * @return
	 */
	public String getErrorMsg() {
		return this.getData("error_msg");
	}

	/**
	 * 设置错误信息
	 * 
	 * @param errorMsg
	 */
	public void setErrorMsg(String errorMsg) {
		this.data.put("error_msg", errorMsg);
	}

	/**
	 * 获取Data字段中的一个值
	 * 
	 * @return 字段值
	 */
	public String getData(String key) {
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
		// Writes status, data, common and extra; null map values are dropped by JSONObject.put.
		JSONObject rootJson = new JSONObject();

		try {
			// 添加状态
			rootJson.put("status", this.status);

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, String> getData() {
		return data;
	}

	public void setData(Map<String, String> data) {
		this.data = data;
	}



	public Map<String, String> getCommon() {
		return common;
	}

	public void setCommon(Map<String, String> common) {
		this.common = common;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}

}
