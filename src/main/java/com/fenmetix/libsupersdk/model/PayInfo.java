package com.fenmetix.libsupersdk.model;

/**
 * An order as the SDK server reports it, or as it is kept locally until it is settled.
 */
public class PayInfo extends AResData {

	public PayInfo() {
		super();
	}

	/**
	 * Takes over the status and the maps of a server response.
	 */
	public PayInfo(AResData resData) {
		setStatus(resData.getStatus());
		setData(resData.getData());
		setCommon(resData.getCommon());
		setExtra(resData.getExtra());
	}

	public String getOrderId() {
		return getData("order_id");
	}

	public void setOrderId(String orderId) {
		setData("order_id", orderId);
	}

	public String getSuperSDKUid() {
		return getData("supersdk_uid");
	}

	public void setSuperSDKUid(String superSDKUid) {
		setData("supersdk_uid", superSDKUid);
	}
}
