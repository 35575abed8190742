package com.fenmetix.libsupersdk.asdk;

import android.app.Activity;

import com.fenmetix.libsupersdk.model.PaymentData;

/**
 * Base of a channel's billing SDK. SDKContainer creates it by name; it reports its results
 * through PaySDKCallback.
 */
public abstract class APaySDK {

    public abstract void init(Activity activity);

    public abstract void pay(PaymentData paymentData);
}
