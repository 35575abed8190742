package com.fenmetix.libsupersdk.model;

/**
 * The user as the SDK server verified it.
 */
public class UserInfo extends AResData {

	/**
	 * Takes over the status and the maps of a server response.
	 */
	public UserInfo(AResData resData) {
		setStatus(resData.getStatus());
		setData(resData.getData());
		setCommon(resData.getCommon());
		setExtra(resData.getExtra());
	}

	public String getSuperSDKUid() {
		return getData("supersdk_uid");
	}

	public String getSdkUid() {
		return getData("sdk_uid");
	}
}
