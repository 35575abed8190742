package com.fenmetix.libsupersdk.event;

public class PaySuccessEvent extends BaseEvent {

    public String getOrderId() {
        return getData("order_id");
    }

    public void setOrderId(String orderId) {
        setData("order_id", orderId);
    }

    public String getOrderAmount() {
        return getData("order_amount");
    }

    public void setOrderAmount(String orderAmount) {
        setData("order_amount", orderAmount);
    }

    public String getProductId() {
        return getData("product_id");
    }

    public void setProductId(String productId) {
        setData("product_id", productId);
    }
}
