/*
 * Shows a centered detail popup with one close button and fills three text views from string
 * resources. Two are formatted with message, and one with a value read from LastingSharedPref. The
 * activity is dimmed to 0.1 while the popup shows and restored 300 ms after dismissal. Back and
 * the close button are the two ways to close it.
 */
package com.elmelor.views;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.data.LastingSharedPref;
import com.dkhelperpro.R;

public class PopIntelligenceDetail implements View.OnClickListener {

    private Activity activity;
    private PopupWindow popupWindow;

    private Button closeButton;
    private TextView labelView;
    private TextView detailView;
    private TextView nameView;
    /**
     * Stays an empty string when the stored preference is null or empty, so the format at
     * initViews always gets a non-null argument.
     */
    private String savedValue = "";
    private String message;


    public PopIntelligenceDetail(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }


    public void showPopup(View view) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View v = inflater.inflate(R.layout.la, null);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setAnimationStyle(R.style.dc);

        // Back closes the popup and consumes the event. This works because the root view was made
        // focusable in touch mode above.
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        initViews(v);

       // Outside-touch events reaching the content view are consumed, so a tap outside never
       // closes the popup.
       v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });


        // Dims the activity strongly; the dismiss listener restores full opacity after 300 ms.
        setWindowAlpha(0.1f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setWindowAlpha(1f);
                    }
                }, 300L);
            }
        });
    }

    /**
     * Only an exact 1.0 clears FLAG_DIM_BEHIND; any other alpha sets it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }


    private void initViews(View v) {
        this.closeButton = (Button) v.findViewById(R.id.VU);
        this.labelView = (TextView) v.findViewById(R.id.WP);
        this.detailView = (TextView) v.findViewById(R.id.WQ);
        this.nameView = (TextView) v.findViewById(R.id.WR);

        LastingSharedPref pref = LastingSharedPref.getInstance(activity);
        // The preference is read a second time when non-empty; otherwise the empty default is
        // kept.
        if (!TextUtils.isEmpty(pref.getServicePhoneVer())) {
            this.savedValue = pref.getServicePhoneVer();
        }
        this.nameView.setText(activity.getString(R.string.sZ, this.savedValue));

        this.closeButton.setOnClickListener(this);

        // A null message leaves the label and detail views with their layout text.
        if (message != null) {
            this.labelView.setText(activity.getString(R.string.sV, message));
            this.detailView.setText(activity.getString(R.string.sX, message));
        }
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The close button is the only click target registered here.
        switch (view.getId()) {
            case R.id.VU:
                dismissPopup();
                break;

        }
    }
}
