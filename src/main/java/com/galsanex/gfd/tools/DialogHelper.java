package com.galsanex.gfd.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {

    /**
     * 只有一个按钮、不能取消的提示框；由调用者 show()
     */
    public static AlertDialog alert(Activity activity, String message, String button,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .setCancelable(false)
                .create();
    }
}
