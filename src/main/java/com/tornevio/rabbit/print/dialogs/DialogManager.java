/*
 * Static helpers that build a tips dialog, show it at once and return it so the caller can keep a
 * handle on it. Each helper passes the caller's message and callback straight to the dialog's
 * constructor.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.app.Dialog;

import com.hjq.permissions.XXPermissions;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;

public class DialogManager {
    // 消息提示框
    public static Dialog showAlertDialog(Activity context, String msg, DialogTipsDIY.ResultCallback callback) {
        DialogTipsDIY dlg = new DialogTipsDIY(context, msg, callback);
        dlg.show();
        return dlg;
    }

    // 显示按钮提示
    public static Dialog showAlertDialog(Activity context, String msg, String canceltext, String enterText, DialogTipsDIY.ResultCallback callback) {
        DialogTipsDIY dlg = new DialogTipsDIY(context, msg, canceltext, enterText, callback);
        dlg.show();
        return dlg;
    }

    // 开启手机权限页面
    public static Dialog openSystemPermissionPage(Activity context, String[] premissions) {
        // Confirming this dialog sends the user to the system permission settings page for the
        // given permissions through XXPermissions. The message comes from a string resource.
        DialogTips dlg = new DialogTips(context, AppContext.getStringProxy(R.string.openpermission), enter -> XXPermissions.startPermissionActivity(context, premissions));
        dlg.setCancelable(false);
        dlg.setCancelable(false);
        dlg.show();
        return dlg;
    }

    // 显示提示
    public static Dialog showTipsDialog(Activity context, String msg, DialogTips.BackString backString) {
        DialogTips dlg = new DialogTips(context, msg, backString);
        // With cancel turned off, the back key and taps outside the dialog do not close it.
        dlg.setCancelable(false);
        dlg.setCancelable(false);
        dlg.show();
        return dlg;
    }
}
