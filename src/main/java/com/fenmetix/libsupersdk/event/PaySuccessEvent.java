/*
 * Bus event after a payment; order id, amount and product id are stored as string data under
 * snake_case keys.
 */
package com.fenmetix.libsupersdk.event;

public class PaySuccessEvent extends BaseEvent {

    public void setOrderId(String orderId) {
        setData("order_id", orderId);
    }

    public void setOrderAmount(String orderAmount) {
        setData("order_amount", orderAmount);
    }

    public void setProductId(String productId) {
        setData("product_id", productId);
    }
}
