/*
 * Shows a bottom popup after a successful submission, with two buttons and an underlined link, and
 * turns each tap into a SuccessLoanEvent posted on the shared event bus. show() inflates the
 * layout, wires a back-key handler, shows the window, binds the clickable views and dims the
 * activity to alpha 0.3 until shortly after the popup closes. Every tap first dismisses the popup,
 * then posts an event whose code tells which view was tapped.
 */
package com.elmelor.views;

import android.app.Activity;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.KeyEvent;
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
public class PopSuccessLoan implements View.OnClickListener {

    private Activity activity;
    private PopupWindow popupWindow;


    private String subject; 
    private Button firstButton, secondButton;
    private TextView linkText;


    public PopSuccessLoan(Activity activity, String subject) {
        this.activity = activity;
        this.subject = subject;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View parent) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.oz, null);
        // The content view has to be focusable to receive the key events handled by the listener
        // below.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // 设置动画效果

        popupWindow.setAnimationStyle(R.style.dc);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any back-key event, down or up, closes the popup and returns true, so the event
                // counts as handled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        bindViews(contentView);

        setWindowAlpha(0.3f);
        // Alpha returns to 1 only 300 ms after the popup has gone, through a post on the decor
        // view.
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

        firstButton = (Button) contentView.findViewById(R.id.apv);
        secondButton = (Button) contentView.findViewById(R.id.apw);
        linkText = (TextView) contentView.findViewById(R.id.apB);
        // setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG alone, so anti-aliasing has
        // to be switched back on afterwards.
        linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkText.getPaint().setAntiAlias(true);
        // This object is the one listener for all three views; onClick tells them apart by id.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        linkText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apv:
                // dismiss() comes before posting, so the popup is already closing when the event
                // goes out; the codes are 1, 2 and 3 for the first button, the second button and
                // the link.
                dismiss();
                EventBusProvider.getBus().post(new SuccessLoanEvent(1));
                break;
            case R.id.apw:
                dismiss();
                EventBusProvider.getBus().post(new SuccessLoanEvent(2));
                break;
            case R.id.apB:
                dismiss();
                EventBusProvider.getBus().post(new SuccessLoanEvent(3));
                break;
            default:
                break;
        }
    }
}
