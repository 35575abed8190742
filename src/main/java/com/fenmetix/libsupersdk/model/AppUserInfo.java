/*
 * Login result model for the game side, built either by parsing a response string or from a
 * UserInfo. From a successful UserInfo it adopts the data map, mirrors the SuperSDK uid under the
 * deprecated uid key, and carries over only app_data from extra. From a failed one it copies
 * whichever error fields exist and fills the gaps with empty strings.
 */
package com.fenmetix.libsupersdk.model;

public class AppUserInfo extends AResData {

	public AppUserInfo() {
		super();
	}
	
	public AppUserInfo(String resStr) {
		super(resStr);
	}

	public AppUserInfo(UserInfo userInfo) {
		// 复制状态
		this.status = userInfo.getStatus();
		
		// 对GameServer只返回成功情况下的参数
		if (userInfo.isOk()) {
			this.setData(userInfo.getData());
			
			// setData has just adopted the map returned by userInfo.getData(), so this uid entry
			// is written into that same map.
			this.setUid(userInfo.getSuperSDKUid());

			if(userInfo.getExtra().containsKey("app_data")){
				this.setExtra("app_data", userInfo.getExtra("app_data"));
			}
		} else if (userInfo.getData().containsKey("error") && userInfo.getData().containsKey("error_no") && userInfo.getData().containsKey("error_msg")) {
			this.setError(userInfo.getError());
			this.setErrorNo(userInfo.getErrorNo());
			this.setErrorMsg(userInfo.getErrorMsg());
		} else if (userInfo.getData().containsKey("error") && userInfo.getData().containsKey("error_no")) {
			this.setError(userInfo.getError());
			this.setErrorNo(userInfo.getErrorNo());
			this.setErrorMsg("");
		} else if (userInfo.getData().containsKey("error_no")) {
			this.setError("");
			this.setErrorNo(userInfo.getErrorNo());
			this.setErrorMsg("");
		}
	}

	/**
	 * 获取SuperSDK用户ID
	 * @return SuperSDK用户ID
	 */
	@Deprecated
	public String getUid() {
		return super.getData("uid");
	}

	/**
	 * 设置用户id
	 * 
	 * @param uid
	 *            用户id
	 */
	@Deprecated
	public void setUid(String uid) {
		super.setData("uid", uid);
	}

	/**
	 * 获取灵活字段内容
	 * @return 灵活字段内容
	 */
	public String getAppData() {
		// app_data is read from the extra map, which is where the constructor copies it.
		return super.getExtra("app_data");
	}
	
	/**
	 * 获取防沉迷信息
	 * 
	 * @return
	 */
	public String getAntiaddictionQuery() {
		return super.getData("antiaddiction_query");
	}
	
	/**
	 * 获取用户实名信息
	 * 
	 * @return
	 */
	public String getRealNameRegister() {
		return super.getData("realname_register");
	}

	/**
	 * 设置SuperSDK用户的 Token
	 *
	 * @param token 令牌
	 */
	public void setSuperSDKToken(String token) {
		this.setData("supersdk_token", token);
	}

	/**
	 * 获取SuperSDK用户的 Token
	 * @return 令牌
	 */
	public String getSuperSDKToken() {
		return super.getData("supersdk_token");
	}

	/**
	 * 获取SuperSDK用户ID
	 * @return SuperSDK用户ID
	 */
	public String getSuperSDKUid() {
		return super.getData("supersdk_uid");
	}

	/**
	 * 获取渠道用户ID
	 * @return 渠道用户ID
	 */
	public String getSdkUid() {
		return super.getData("sdk_uid");
	}

}
