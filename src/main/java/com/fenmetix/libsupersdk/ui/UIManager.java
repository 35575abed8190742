/*
 * Process-wide singleton that holds one Activity and a single reusable loading dialog, and runs
 * every toast and dialog change on that Activity's UI thread. init must be called first with a
 * non-null Activity: it stores the Activity and builds the dialog on the UI thread. Until then the
 * show, dismiss and toast methods return without doing anything. The two-argument toast turns an
 * error code and an optional message into one string and passes it to the single-argument toast.
 */
package com.fenmetix.libsupersdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * description:UI管理类
 */

public class UIManager {
    private static UIManager instance;
    private Activity mActivity;
    private ProgressDialog progressDialog;

    private UIManager() {
        progressDialog = null;
    }

    /**
     * Synchronized so that threads racing on the first call still create only one instance.
     */
    public synchronized static UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        if (activity == null) {
            return;
        }

        mActivity = activity;

        // The dialog is built inside the UI-thread task rather than directly, so it exists only
        // once that task has run.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 *  初始化等待对话框
                 */
                progressDialog = new ProgressDialog(mActivity);
                progressDialog.setMessage("loading......");
                // Neither the back key nor a touch outside closes the dialog, so only
                // dismissLoadingDialog hides it.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    /**
     * 显示等待对话框
     */
    public void showLoadingDialog() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });

    }

    /**
     * 取消等待对话框
     */
    public void dismissLoadingDialog() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 显示Toast
     */
    public void showToast(final String msg) {
        if (mActivity == null) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // msg is final so the posted task can capture it; every message uses LENGTH_LONG.
                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showToast(int errorCode, String errorMessage) {
        // A null or empty message gives only the code label, e.g. code 1001 shows the label
        // followed by 1001; otherwise the message follows after three spaces.
        if (TextUtils.isEmpty(errorMessage)) {
            showToast("错误码：" + errorCode);
        } else {
            showToast("错误码：" + errorCode + "   错误消息：" + errorMessage);
        }
    }
}
