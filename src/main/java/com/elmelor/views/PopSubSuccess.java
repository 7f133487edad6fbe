/*
 * Builds and shows a bottom-anchored confirmation popup whose texts depend on the type and state
 * given to the constructor, and reports the pressed button through CallBack. show() inflates the
 * layout and shows the window, then binds and fills the views, so the view fields stay null until
 * show() has run. While the popup is up the activity window is dimmed to alpha 0.5, and closing
 * it, through dismiss() or otherwise, brings the window back to full alpha.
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

import com.dkhelperpro.R;

/**
 * 提交成功弹框
 */
public class PopSubSuccess {

    private Activity activity;
    private PopupWindow popupWindow;

    private CallBack callBack;

    /**
     * Only 0 selects texts in show(); any other value leaves the layout's own texts in place.
     */
    private int type;       // 弹框类型
    /**
     * Read only when type is 0: 0 picks the query prompt, and any other value picks the
     * authorization prompt.
     */
    private int state;      // 弹框状态

    private TextView titleView, messageView, tipView;
    private Button cancelButton, confirmButton;

    public PopSubSuccess(Activity activity, int type, int state, CallBack callBack) {
        this.activity = activity;
        this.type = type;
        this.state = state;
        this.callBack = callBack;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View parent) {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.ll, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.dc);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // bindViews runs after showAtLocation but before any setText, and the texts below need the
        // fields it fills.
        bindViews(contentView);

        if (type == 0) {
            if (state == 0) {
                cancelButton.setText("暂不查询");
                confirmButton.setText("去查询");
                titleView.setText("是否现在进行信用报告查询？");
                messageView.setText("信贷经理会要求你提供14天内的信用报告");
                tipView.setText("了解信用情况，能更快的处理您的贷款申请");
            } else {
                cancelButton.setText("暂不授权");
                confirmButton.setText("授权");
                titleView.setText("是否将你的信用报告授权给该公司查看？");
                messageView.setText("授权有助于该公司更直接地了解您的信用情况");
                tipView.setText("能更快、更精准的处理您的贷款申请");
            }
        } else if (type == 1) {

        }

        // Neither button closes the popup; the callback only receives false here or true for
        // confirm, and the caller decides whether to call dismiss().
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onResult(false);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onResult(true);
            }
        });

        setWindowAlpha(0.5f);
        // The restore is posted to the decor view with an 800 ms delay, so the dim lasts that long
        // after the popup is gone, however it was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹框消失之后再还原窗口透明度
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setWindowAlpha(1f);
                    }
                }, 800L);
            }
        });
    }

    // 设置窗口的透明度
    public void setWindowAlpha(float alpha) {
        // Only exactly 1f counts as restored: 1f clears FLAG_DIM_BEHIND, while any other value,
        // such as 0.5f from show(), lowers alpha and adds the flag; the change applies only once
        // written back with setAttributes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * Receives the user's choice: true for the confirm button, false for cancel.
     */
    public interface CallBack {
        void onResult(boolean confirmed);
    }


    public void bindViews(View contentView) {
        titleView = (TextView) contentView.findViewById(R.id.Xa);
        messageView = (TextView) contentView.findViewById(R.id.Xb);
        tipView = (TextView) contentView.findViewById(R.id.Xc);
        cancelButton = (Button) contentView.findViewById(R.id.WU);
        confirmButton = (Button) contentView.findViewById(R.id.WV);
    }
}
