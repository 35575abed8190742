/*
 * Static builders for two modal AlertDialogs on the given Activity. One is a three-button choice
 * dialog with caller-supplied labels and listeners; the other is a one-button notice with a
 * centred custom title view. Both are non-cancelable, so the back key cannot close them and only a
 * button can.
 */
package com.fenmetix.libsupersdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * description: 对话框工具类
 */

public class DialogUtil {


    /**
     * show选择对话框
     */
    public static void showChooseDialog(Activity activity, String title,
                                        String yesBtn, String cancelBtn, String centerBtn,
                                        DialogInterface.OnClickListener yesBtnListener,
                                        DialogInterface.OnClickListener cancelBtnListener,
                                        DialogInterface.OnClickListener centerBtnListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);

        //确定
        builder.setPositiveButton(yesBtn, yesBtnListener);

        builder.setNeutralButton(centerBtn, centerBtnListener);

        builder.setNegativeButton(cancelBtn, cancelBtnListener);

        builder.setCancelable(false);

        builder.create().show();
    }

    /**
     * 显示提示对话框
     */
    public static void showNotifyDialog(Activity activity,String title,String content,
                                        DialogInterface.OnClickListener onClickListener){

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        TextView textTitle = new TextView( activity );
        textTitle.setText(title);
        // Vertical padding is 15 above and 10 below, converted through ScreenUtil.dip2px;
        // setTextSize(20) with one argument is in sp.
        textTitle.setPadding(0, ScreenUtil.dip2px(activity, 15), 0, ScreenUtil.dip2px(activity, 10));
        textTitle.setTextSize(20);
        textTitle.setGravity(Gravity.CENTER);
        builder.setCustomTitle(textTitle);

        builder.setMessage(content);

        // The single button uses the negative slot with a fixed label. A null listener still lets
        // the click close the dialog.
        builder.setNegativeButton("确定", onClickListener);

        builder.setCancelable(false);

        builder.create().show();

    }

}
