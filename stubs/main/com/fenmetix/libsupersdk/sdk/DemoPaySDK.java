package com.fenmetix.libsupersdk.sdk;

import android.app.Activity;

import com.fenmetix.libsupersdk.asdk.APaySDK;
import com.fenmetix.libsupersdk.asdk.PaySDKCallback;
import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.model.PayInfo;
import com.fenmetix.libsupersdk.model.PaymentData;
import com.fenmetix.libsupersdk.util.LogUtil;
import com.fenmetix.libsupersdk.util.SDKUtil;

/**
 * Stand-in for a channel's billing SDK (the channel's real billing can't be had here), loaded by
 * SDKContainer for SSDK_SDKID "Demo". It creates the order on the SDK server, opens its billing,
 * which takes no money and so answers unpaid, and then has the order checked and kept for
 * recovery, as a channel adapter does.
 */
public class DemoPaySDK extends APaySDK {

    private static final String TAG = "DemoPaySDK";

    @Override
    public void init(Activity activity) {
        LogUtil.d(TAG, "init");
    }

    @Override
    public void pay(final PaymentData paymentData) {
        SDKUtil.createOrder(paymentData, new IInfoListener() {
            @Override
            public void onGotInfo(AResData data) {
                if (!data.isOk()) {
                    PaySDKCallback.getInstance().payFail(data);
                    return;
                }
                PayInfo order = new PayInfo(data);
                paymentData.setOrderId(order.getOrderId());
                LogUtil.d(TAG, "billing for order " + order.getOrderId() + ": unpaid");
                SDKUtil.checkOrder(order, paymentData.getExtra(), true);
            }
        });
    }
}
