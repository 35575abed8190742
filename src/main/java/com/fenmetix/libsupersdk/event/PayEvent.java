/*
 * Bus event carrying PaymentData as object data under key "payment_data".
 */
package com.fenmetix.libsupersdk.event;

import com.fenmetix.libsupersdk.model.PaymentData;

public class PayEvent extends BaseEvent {

    public void setPaymentData(PaymentData paymentData) {
        setObjData("payment_data", paymentData);
    }
}
