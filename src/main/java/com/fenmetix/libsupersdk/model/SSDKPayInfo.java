/*
 * A plain holder the game fills through setters; every value, counts and amounts included, is kept
 * as an unparsed String, so any format or range check must happen where these values are read.
 */
package com.fenmetix.libsupersdk.model;

/**
 * Pay parameters as the game gives them. The optional fields start empty.
 */
public class SSDKPayInfo {
	/**
	 * The twelve fields without initializers read as null until set, so callers must handle null
	 * for values such as uid or productId.
	 */
	private String uid;
	private String productId;
	/**
	 * Product count stays text; nothing here checks that it holds an integer.
	 */
	private String productCount;
	private String productName;
	private String gameUid;
	private String serverId;
	/**
	 * Order amount is stored as given, with no unit or decimal handling in this class.
	 */
	private String orderAmount;
	private String roleId;
	private String roleName;
	private String roleGrade;
	private String roleBalance;
	/**
	 * appData is opaque to this class: stored and returned unchanged.
	 */
	private String appData;
	/**
	 * These five start as "", so their getters return an empty string rather than null when never
	 * set; setting null replaces that default.
	 */
	private String cpOrderId = "";
	private String noticeUrl = "";
	private String paymentType = "";
	private String currency = "";
	private String ticket = "";

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getGameUid() {
		return gameUid;
	}

	public void setGameUid(String gameUid) {
		this.gameUid = gameUid;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleGrade() {
		return roleGrade;
	}

	public void setRoleGrade(String roleGrade) {
		this.roleGrade = roleGrade;
	}

	public String getRoleBalance() {
		return roleBalance;
	}

	public void setRoleBalance(String roleBalance) {
		this.roleBalance = roleBalance;
	}

	public String getAppData() {
		return appData;
	}

	public void setAppData(String appData) {
		this.appData = appData;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getTicket() {
		return ticket;
	}
}
