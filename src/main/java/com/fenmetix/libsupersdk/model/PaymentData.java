/*
 * Outgoing payment request model. It is an AReqData whose fields are string entries in the
 * inherited data map, except payment_type, which goes to the extra map. One constructor copies the
 * product, role, order, callback, currency and ticket fields from an SSDKPayInfo. Getters read
 * through getData(key), so absent fields come back as empty strings, and AReqData's toJson emits
 * the maps as the data and extra objects.
 */
package com.fenmetix.libsupersdk.model;

public class PaymentData extends AReqData {

    /**
     * This leaves all three maps empty and the time at zero, so every field must be set through
     * the setters.
     */
    public PaymentData() {

    }

    /**
     * Each value is stored exactly as ssdkPayInfo returns it, with no checks. order_id,
     * pay_status, pay_time, pay_type, supersdk_uid, app_id, channel_id, sign and the time are not
     * set here and stay empty until set separately.
     */
    public PaymentData(SSDKPayInfo ssdkPayInfo) {
        this.setProductId(ssdkPayInfo.getProductId());
        this.setProductCount(ssdkPayInfo.getProductCount());
        this.setProductName(ssdkPayInfo.getProductName());

        this.setGameUid(ssdkPayInfo.getGameUid());
        this.setServerId(ssdkPayInfo.getServerId());

        this.setOrderAmount(ssdkPayInfo.getOrderAmount());

        this.setRoleId(ssdkPayInfo.getRoleId());
        this.setRoleName(ssdkPayInfo.getRoleName());
        this.setRoleGrade(ssdkPayInfo.getRoleGrade());
        this.setRoleBalance(ssdkPayInfo.getRoleBalance());

        this.setCpOrderId(ssdkPayInfo.getCpOrderId());
        this.setNoticeUrl(ssdkPayInfo.getNoticeUrl());

        // This is the only copied field that lands in the extra map rather than the data map.
        this.setPaymentType(ssdkPayInfo.getPaymentType());

        this.setAppData(ssdkPayInfo.getAppData());

        // The currency is stored under currency_type, the same key AppPayInfo uses, so the method
        // name and the stored key differ.
        this.setCurrency(ssdkPayInfo.getCurrency());

        this.setTicket(ssdkPayInfo.getTicket());
    }

    public String getTicket() {
        return getData("ticket");
    }

    public void setTicket(String ticket) {
        // ticket is an ordinary data-map entry, so toJson emits it inside the data object along
        // with the other fields.
        this.setData("ticket", ticket);
    }

    /*
     * (超级联运SDK参数)获取角色ID
     *
     * @return 角色ID
     */
    public String getRoleId() {
        // This returns an empty string, not null, when role_id has not been set, as do all getters
        // in this class.
        return getData("role_id");
    }

    /**
     * (超级联运SDK参数)设置角色ID
     *
     * @param roleId
     *            角色ID
     */
    public void setRoleId(String roleId) {
        this.setData("role_id", roleId);
    }

    /**
     * (超级联运SDK参数)获取角色名称
     *
     * @return 角色名称
     */
    public String getRoleName() {
        return getData("role_name");
    }

    /**
     * (超级联运SDK参数)设置角色名称
     *
     * @param roleName
     *            角色名称
     */
    public void setRoleName(String roleName) {
        this.setData("role_name", roleName);
    }

    /**
     * (超级联运SDK参数)获取角色等级
     *
     * @return 角色等级
     */
    public String getRoleGrade() {
        return getData("role_grade");
    }

    /**
     * (超级联运SDK参数)设置角色等级
     *
     * @param roleGrade
     *            角色等级
     */
    public void setRoleGrade(String roleGrade) {
        this.setData("role_grade", roleGrade);
    }

    /**
     * (超级联运SDK参数)获取角色余额
     *
     * @return 角色余额
     */
    public String getRoleBalance() {
        return getData("role_balance");
    }

    /**
     * (超级联运SDK参数)设置角色余额
     *
     * @param roleBalance
     *            角色余额
     */
    public void setRoleBalance(String roleBalance) {
        this.setData("role_balance", roleBalance);
    }

    /**
     * (超级联运SDK参数)获取订单号
     *
     * @return 订单号
     */
    public String getOrderId() {
        return getData("order_id");
    }

    /**
     * (超级联运SDK参数)设置订单号
     *
     * @param orderId
     *            订单号
     */
    public void setOrderId(String orderId) {
        this.setData("order_id", orderId);
    }

    /**
     * (超级联运SDK参数)获取订单金额
     *
     * @return 订单金额
     */
    public String getOrderAmount() {
        return getData("order_amount");
    }

    /**
     * (超级联运SDK参数)设置订单金额
     *
     * @param orderAmount
     *            订单金额
     */
    public void setOrderAmount(String orderAmount) {
        // Amounts and counts are plain strings here, and no numeric parsing or range check happens
        // in this class.
        this.setData("order_amount", orderAmount);
    }

    /**
     * (超级联运SDK参数)获取支付状态
     *
     * @return 支付状态
     */
    public String getPayStatus() {
        return getData("pay_status");
    }

    /**
     * (超级联运SDK参数)设置支付状态
     *
     * @param payStatus
     *            支付状态
     */
    public void setPayStatus(String payStatus) {
        this.setData("pay_status", payStatus);
    }

    /**
     * (超级联运SDK参数)获取支付时间
     *
     * @return 支付时间
     */
    public String getPayTime() {
        return getData("pay_time");
    }

    /**
     * (超级联运SDK参数)设置支付时间
     *
     * @param payTime
     *            支付时间
     */
    public void setPayTime(String payTime) {
        this.setData("pay_time", payTime);
    }

    /**
     * (超级联运SDK参数)获取支付类型
     *
     * @return 支付类型
     */
    public String getPayType() {
        return getData("pay_type");
    }

    public void setPayType(String payType) {
        this.setData("pay_type", payType);
    }

    /**
     * (超级联运SDK参数)获取SuperSDK用户ID
     *
     * @return SuperSDK用户ID
     */
    public String getSuperSDKUid() {
        return getData("supersdk_uid");
    }

    public void setSuperSDKUid(String superSdkUid) {
        this.setData("supersdk_uid", superSdkUid);
    }

    public String getGameUid() {
        return getData("game_uid");
    }

    public void setGameUid(String gameUid) {
        this.setData("game_uid", gameUid);
    }

    public String getServerId() {
        return getData("server_id");
    }

    public void setServerId(String serverId) {
        this.setData("server_id", serverId);
    }

    public String getProductId() {
        return getData("product_id");
    }

    public void setProductId(String productId) {
        this.setData("product_id", productId);
    }

    /**
     * (超级联运SDK参数)获取商品个数
     *
     * @return 商品个数
     */
    public String getProductCount() {
        return getData("product_count");
    }

    /**
     * (超级联运SDK参数)设置商品个数
     *
     * @param productCount
     *            商品个数
     */
    public void setProductCount(String productCount) {
        this.setData("product_count", productCount);
    }

    public String getProductName() {
        return getData("product_name");
    }

    public void setProductName(String productName) {
        this.setData("product_name", productName);
    }

    /**
     * (超级联运SDK参数)获取灵活字段内容
     *
     * @return 灵活字段内容
     */
    public String getAppData() {
        return getData("app_data");
    }

    /**
     * (超级联运SDK参数)设置灵活字段
     *
     * @param appData
     *            灵活字段内容
     */
    public void setAppData(String appData) {
        this.setData("app_data", appData);
    }

    /**
     * (超级联运SDK参数)设置ＣＰ方订单ＩＤ
     *
     * @param cpOrderId
     *            CP方订单ID
     */
    public void setCpOrderId(String cpOrderId) {
        // cp_order_id and order_id are separate keys, so setting one never changes the other.
        this.setData("cp_order_id", cpOrderId);
    }

    /**
     * (超级联运SDK参数)获取ＣＰ方订单ＩＤ
     *
     * @return CP方订单ID
     */
    public String getCpOrderId() {
        return getData("cp_order_id");
    }

    /**
     * (超级联运SDK参数)设置ＣＰ方订单回调地址
     *
     * @param noticeUrl CP 订单回调地址
     */
    public void setNoticeUrl(String noticeUrl) {
        // notice_url is carried as an ordinary data field, and nothing here checks its format.
        this.setData("notice_url", noticeUrl);
    }

    /**
     * (超级联运SDK参数)获取ＣＰ方订单回调地址
     *
     * @return CP 订单回调地址
     */
    public String getNoticeUrl() {
        return getData("notice_url");
    }

    /**
     * 设置支付方式
     *
     * @param paymentType
     *            支付方式
     */
    public void setPaymentType(String paymentType) {
        // Because this writes to the extra map, getData("payment_type") stays empty and the value
        // appears under extra, not data, in toJson.
        super.extra.put("payment_type", paymentType);
    }

    /**
     * (超级联运SDK参数)获取支付方式
     *
     * @return 支付方式
     */
    public String getPaymentType() {
        // This reads through getExtra(key), which also returns an empty string when payment_type
        // is absent.
        return super.getExtra("payment_type");
    }

    public void setCurrency(String currency) {
        this.setData("currency_type", currency);
    }

    public String getCurrency(){
        return getData("currency_type");
    }
}
