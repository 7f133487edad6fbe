/*
 * Shows a centered message popup with a single confirm button, dimming the activity while it is up
 * and restoring it after dismissal. The message given to the constructor replaces the layout's
 * text when not null. A confirm tap closes the popup and posts SuccessLoanEvent with code 4 on the
 * shared event bus.
 */
package com.elmelor.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.entity.SuccessLoanEvent;
import com.elmelor.http.EventBusProvider;
import com.dkhelperpro.R;

/**
 * 提交成功后的弹框
 */
public class PopSuccessLoanMessage implements View.OnClickListener {

    private Activity activity;
    private PopupWindow popupWindow;
    private String message;


    private Button confirmButton;
    private TextView messageView;


    public PopSuccessLoanMessage(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }


    public void show(View parent) {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.fR, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.dc);

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // Views are bound after the window is shown, so the message and listener are applied to
        // content that is already on screen.
        bindViews(contentView);

        // At 0.1 the activity window keeps only a tenth of its opacity while the popup is up.
        setWindowAlpha(0.1f);
        // The restore to alpha 1 is posted with a 300 ms delay after the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹框消失之后再还原窗口透明度
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setWindowAlpha(1f);
                    }
                }, 300L);
            }
        });
    }

    // 设置窗口的透明度
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    private void bindViews(View contentView) {

        confirmButton = (Button) contentView.findViewById(R.id.Wx);
        messageView = (TextView) contentView.findViewById(R.id.Wz);

        confirmButton.setOnClickListener (this);

        // A null message leaves whatever text the layout defines.
        if(message != null) {
            messageView.setText(message);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this listener, so any other id falls through without action.
        switch (v.getId()) {
            case R.id.Wx:
                dismiss();
                EventBusProvider.getBus().post(new SuccessLoanEvent(4));

                break;
            default:
                break;
        }
    }
}
