package com.fenmetix.libsupersdk.event;

import com.fenmetix.libsupersdk.model.PaymentData;

public class PayEvent extends BaseEvent {
    private PaymentData paymentData;

    public PaymentData getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(PaymentData paymentData) {
        this.paymentData = paymentData;
    }
}
