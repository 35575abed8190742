/*
 * Singleton that turns payment results from the underlying SDK into notifications for the app's
 * listener. Each result method first unlocks the paying status in StatusManager and logs the data.
 * If mSDKListener from ASDKCallback is set, it then posts onCallback with a PayAction code and the
 * data as JSON onto the Activity's UI thread. Only paySuccess also posts a PaySuccessEvent on the
 * bus. The deprecated error variants all report PAY_FAIL and take the Activity from SuperSDKInst
 * rather than DataManager.
 */
package com.fenmetix.libsupersdk.asdk;

import com.fenmetix.libsupersdk.SuperSDKInst;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.constants.PayAction;
import com.fenmetix.libsupersdk.event.PaySuccessEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.sdk.ASDKCallback;
import com.fenmetix.libsupersdk.util.LogUtil;

public class PaySDKCallback extends ASDKCallback {

    private static final String TAG = "SuperSDK";

    private PaySDKCallback() {

    }

    /**
     * The instance is created lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public static synchronized PaySDKCallback getInstance() {
        if (instance == null) {
            instance = new PaySDKCallback();
        }
        return instance;
    }

    private static PaySDKCallback instance = null;


    public void paySuccess(final AResData paymentData) {
        // The lock is released first, so a new payment can start even when no listener is set.
        StatusManager.unlockPayingStatus();
        PaySuccessEvent event = new PaySuccessEvent();
        // Three fields are copied by key from the result into the event: order_id, order_amount
        // and product_id.
        event.setOrderId(paymentData.getData("order_id"));
        event.setOrderAmount(paymentData.getData("order_amount"));
        event.setProductId(paymentData.getData("product_id"));
        BusProvider.getInstance().post(event);

        LogUtil.d(TAG, "Callback paySuccess. paymentData:" + paymentData.toJson());
        if (mSDKListener != null) {
            // paymentData is final so the Runnable can capture it; the listener runs later on the
            // UI thread, not on the calling thread.
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_SUCCESS.actionCode, paymentData.toJson());
                }
            });
        }
    }

    public void payFail(final AResData errorInfo) {
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payFail. errorInfo:" + errorInfo.toJson());
        if (mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

    /**
     * This no-argument variant sends an empty string as the data, whereas the overload below sends
     * payInfo as JSON.
     */
    public void payCancel() {
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payCancel.");
        if (mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_CANCEL.actionCode, "");
                }
            });
        }
    }

    public void payCancel(final AResData payInfo) {
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payCancel. payInfo: " + payInfo.toJson());
        if (mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_CANCEL.actionCode, payInfo.toJson());
                }
            });
        }
    }

    /**
     * A pending-verification result gets its own PAY_WAIT_CHECK code instead of being folded into
     * success or failure.
     */
    public void payWaitCheck(final AResData paymentData) {
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payWaitCheck. paymentData:" + paymentData.toJson());
        if (mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_WAIT_CHECK.actionCode, paymentData.toJson());
                }
            });
        }
    }

    @Deprecated
    public void payNetworkError(final AResData errorInfo) {
        // reported to the listener as PAY_FAIL
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payNetworkError. errorInfo:" + errorInfo.toJson());
        if (mSDKListener != null) {
            // Here the Activity comes from SuperSDKInst, not from DataManager as in the
            // non-deprecated methods.
            SuperSDKInst.instance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

    @Deprecated
    public void payInfoIncomplete(final AResData errorInfo) {
        // This is also reported as PAY_FAIL, so the listener can tell it apart from payFail only
        // by the JSON content.
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payInfoIncomplete. errorInfo:" + errorInfo.toJson());
        if (mSDKListener != null) {
            SuperSDKInst.instance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

    @Deprecated
    public void payUserInfoFail(final AResData errorInfo) {
        // Invalid user info is likewise reported as PAY_FAIL, with the error details only in the
        // JSON.
        StatusManager.unlockPayingStatus();
        LogUtil.d(TAG, "Callback payUserInfo Invalid. errorInfo:" + errorInfo.toJson());
        if (mSDKListener != null) {
            SuperSDKInst.instance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(PayAction.PAY_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

}
