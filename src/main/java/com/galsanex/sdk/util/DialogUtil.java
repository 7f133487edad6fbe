package com.galsanex.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;

import com.galsanex.gfd.tools.model.NotificationModel;
import com.galsanex.sdk.adapter.NotificationAdapter;

import java.util.List;

public class DialogUtil {

    /**
     * 以可左右滑动的图片弹框显示通知，点图片打开通知的页面；没有通知时不显示
     */
    public static void showNotificationDialog(Activity activity, List<NotificationModel> notifications) {
        if (notifications == null || notifications.isEmpty() || activity.isFinishing()) {
            return;
        }
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new NotificationAdapter(notifications, activity));
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360,
                activity.getResources().getDisplayMetrics());
        dialog.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
