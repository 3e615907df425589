/*
 * Builds an alert that asks the user to confirm an ad's download and forwards each of its two
 * buttons to one listener method.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/** The confirmation asked before a download ad starts its download. */
public class UnionSDKDialog {

    /**
     * The negative button calls onCancel and the positive one calls onDownload; neither click is
     * otherwise handled here.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /** Returns the dialog unshown; it is built on the current activity when there is one. */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        // The resumed activity from UnionActivityUtils is preferred; the passed context is used
        // only when no activity is known.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // A null ad info or app name leaves the name out of the message rather than printing null.
        String appName = adInfo != null && adInfo.appName != null ? adInfo.appName : "";
        return new AlertDialog.Builder(activity != null ? activity : context)
                .setMessage("确定下载 " + appName + "?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }
}
