/*
 * Payment result model for the game side. Every field is a string in the inherited data map under
 * a fixed snake_case key. It is either parsed from a response string through the AResData
 * constructor or derived from a PayInfo. Derived from a PayInfo, a successful payment carries its
 * data, common and extra maps across, and a failed one carries only its error triple. Getters go
 * through getData(key), so an absent field reads as an empty string, with getCurrencyType as the
 * one exception.
 */
package com.fenmetix.libsupersdk.model;

import com.fenmetix.libsupersdk.asdk.PaySDKCallback;
import com.fenmetix.libsupersdk.constants.ErrorAction;

public class AppPayInfo extends AResData {

    public AppPayInfo() {
        super();
    }

    public AppPayInfo(String resStr) {
        super(resStr);
    }

    /**
     * The implicit super() runs first and leaves empty data, common and extra maps. The status is
     * copied whichever branch below runs, so in the incomplete case the object keeps payInfo's
     * status and no fields.
     */
    public AppPayInfo(PayInfo payInfo) {
        // 复制状态
        this.setStatus(payInfo.getStatus());

        // 对GameServer只返回成功情况下的参数
        if (payInfo.isOk()) {
            // The maps returned by payInfo's getters are adopted as they are, not copied entry by
            // entry, so setter calls on this object write into whichever maps those getters
            // returned.
            this.setData(payInfo.getData());
            this.setCommon(payInfo.getCommon());
            this.setExtra(payInfo.getExtra());
        } else if (payInfo.getData().containsKey("error") && payInfo.getData().containsKey("error_no") && payInfo.getData().containsKey("error_msg")) {
            this.setError(payInfo.getError());
            this.setErrorNo(payInfo.getErrorNo());
            this.setErrorMsg(payInfo.getErrorMsg());
        } else {
            PaySDKCallback.getInstance().payFail(new ErrorInfo(ErrorAction.SSDKPAYINFO_INCOMPLETE, "AppPayInfo InComplete"));
        }
    }

    /**
     * 获取角色ID
     * 
     * @return 角色ID
     */
    public String getRoleId() {
        // This returns an empty string rather than null when the key is absent, as does every
        // getter here except getCurrencyType.
        return super.getData("role_id");
    }

    /**
     * 设置角色ID
     * 
     * @param roleId
     *            角色ID
     */
    public void setRoleId(String roleId) {
        // Writing to the inherited map field directly has the same effect as setData(key, value).
        super.data.put("role_id", roleId);
    }

    /**
     * 获取角色名称
     * 
     * @return 角色名称
     */
    public String getRoleName() {
        return super.getData("role_name");
    }

    /**
     * 设置角色名称
     * 
     * @param roleName
     *            角色名称
     */
    public void setRoleName(String roleName) {
        super.data.put("role_name", roleName);
    }

    /**
     * 获取角色等级
     * 
     * @return 角色等级
     */
    public String getRoleGrade() {
        return super.getData("role_grade");
    }

    /**
     * 设置角色等级
     * 
     * @param roleGrade
     *            角色等级
     */
    public void setRoleGrade(String roleGrade) {
        super.data.put("role_grade", roleGrade);
    }

    /**
     * 获取角色余额
     * 
     * @return 角色余额
     */
    public String getRoleBalance() {
        return super.getData("role_balance");
    }

    /**
     * 设置角色余额
     * 
     * @param roleBalance
     *            角色余额
     */
    public void setRoleBalance(String roleBalance) {
        super.data.put("role_balance", roleBalance);
    }

    /**
     * 获取订单号
     * 
     * @return 订单号
     */
    public String getOrderId() {
        return super.getData("order_id");
    }

    /**
     * 设置订单号
     * 
     * @param orderId
     *            订单号
     */
    public void setOrderId(String orderId) {
        super.data.put("order_id", orderId);
    }

    /**
     * 获取订单金额
     * 
     * @return 订单金额
     */
    public String getOrderAmount() {
        return super.getData("order_amount");
    }

    /**
     * 设置订单金额
     * 
     * @param orderAmount
     *            订单金额
     */
    public void setOrderAmount(String orderAmount) {
        // The amount stays a string and is never parsed here, so its format is whatever the
        // response or caller supplied.
        super.data.put("order_amount", orderAmount);
    }

    /**
     * 获取支付状态
     * 
     * @return 支付状态
     */
    public String getPayStatus() {
        return super.getData("pay_status");
    }

    /**
     * 设置支付状态
     * 
     * @param payStatus
     *            支付状态
     */
    public void setPayStatus(String payStatus) {
        // pay_status is a data field only and is never compared with the ok or fail status that
        // isOk reads.
        super.data.put("pay_status", payStatus);
    }

    /**
     * 获取支付时间
     * 
     * @return 支付时间
     */
    public String getPayTime() {
        return super.getData("pay_time");
    }

    /**
     * 设置支付时间
     * 
     * @param payTime
     *            支付时间
     */
    public void setPayTime(String payTime) {
        super.data.put("pay_time", payTime);
    }

    /**
     * 获取创建时间
     * 
     * @return 创建时间
     */
    public String getCreateTime() {
        // create_time can only arrive through a parsed response or a map adopted from PayInfo,
        // since this class has no setter for it.
        return super.getData("create_time");
    }

    /**
     * 获取支付类型
     * 
     * @return 支付类型
     */
    public String getPayType() {
        return super.getData("pay_type");
    }

    public void setPayType(String payType) {
        super.data.put("pay_type", payType);
    }

    /**
     * 获取SuperSDK用户ID
     * 
     * @return SuperSDK用户ID
     */
    public String getSuperSDKUid() {
        return super.getData("supersdk_uid");
    }

    public void setSuperSDKUid(String superSdkUid) {
        super.data.put("supersdk_uid", superSdkUid);
    }

    public String getGameUid() {
        return super.getData("game_uid");
    }

    public void setGameUid(String gameUid) {
        super.data.put("game_uid", gameUid);
    }

    public String getServerId() {
        return super.getData("server_id");
    }

    public void setServerId(String serverId) {
        super.data.put("server_id", serverId);
    }

    /**
     * 获取商品ID
     *
     * @return 商品ID
     */
    public String getProductId() {
        return super.getData("product_id");
    }

    public void setProductId(String productId) {
        super.data.put("product_id", productId);
    }

    /**
     * 获取商品个数
     * 
     * @return 商品个数
     */
    public String getProductCount() {
        return super.getData("product_count");
    }

    /**
     * 设置商品个数
     * 
     * @param productCount
     *            商品个数
     */
    public void setProductCount(String productCount) {
        super.data.put("product_count", productCount);
    }

    /**
     * 获取商品名称
     * 
     * @return 商品名称
     */
    public String getProductName() {
        return super.getData("product_name");
    }

    /**
     * 设置商品名称
     * 
     * @param productName
     *            商品名称
     */
    public void setProductName(String productName) {
        super.data.put("product_name", productName);
    }
    
    /**
     * 获取灵活字段内容
     * @return 灵活字段内容
     */
    public String getAppData() {
        return super.getData("app_data");
    }
    
    /**
     * 设置灵活字段
     * @param appData 灵活字段内容
     */
    public void setAppData(String appData) {
        // Here app_data is a data-map field, while AppUserInfo reads its app_data from the extra
        // map.
        super.data.put("app_data", appData);
    }

    /**
     * payment_type is kept in the data map here, whereas PaymentData keeps the same key in its
     * extra map.
     */
    public String getPaymentType() {
        return super.getData("payment_type");
    }

    public void setPaymentType(String paymentType) {
        super.data.put("payment_type", paymentType);
    }

    public void setCurrencyType(String currencyType) {
        super.data.put("currency_type", currencyType);
    }

    public String getCurrencyType() {
        // This uses data.get directly instead of getData(key), so an absent currency_type yields
        // null rather than an empty string.
        return super.data.get("currency_type");
    }
}
