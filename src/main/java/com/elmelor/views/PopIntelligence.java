/*
 * Shows a bottom popup that lists messages above confirm and cancel buttons, and dims the activity
 * to 0.3 until 300 ms after dismissal. Both buttons close the popup and log an analytics event
 * under eventId. Only confirm calls CallBack.onConfirm, so setCallBack must be called before the
 * user can press it.
 */
package com.elmelor.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elmelor.adapter.PopIntelligenceAdapter;
import com.elmelor.entity.HAMessageInfo;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PopIntelligence implements View.OnClickListener {

    private Activity activity;
    private PopupWindow popupWindow;
    private PopIntelligenceAdapter adapter;
    private List<HAMessageInfo> messages;

    private Button confirmButton;
    private Button cancelButton;
    private ListView listView;
    private String eventId;

    private CallBack callBack;


    public PopIntelligence(Activity activity, List<HAMessageInfo> list, String eventId) {
        this.activity = activity;
        this.messages = list;
        this.eventId = eventId;
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }


    public void showPopup(View view) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View v = inflater.inflate(R.layout.lb, null);
        // The root view must be focusable in touch mode to receive the back key handled below.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setAnimationStyle(R.style.dc);

        // Back closes the popup and consumes the event; other keys pass through.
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

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        initViews(v);
        // Dims the activity behind the popup to 0.3 opacity; the dismiss listener restores 1.0
        // after 300 ms.
        setWindowAlpha(0.3f);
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
     * Only an exact 1.0 clears FLAG_DIM_BEHIND; any other alpha sets it before the attributes are
     * written back.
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
        // The page-start event uses eventId as its page name each time the popup is built.
        MobclickAgent.onPageStart(eventId + "");
        this.listView = (ListView) v.findViewById(R.id.Wy);

        confirmButton = (Button) v.findViewById(R.id.Wv);
        cancelButton = (Button) v.findViewById(R.id.Ww);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // A null or empty list leaves the ListView without an adapter.
        if (messages != null && messages.size() != 0) {
            adapter = new PopIntelligenceAdapter(activity, messages);
            this.listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Wv:
                // The popup is dismissed before onConfirm runs. A null callBack throws here after
                // dismissal, so the analytics calls below would not run.
                dismissPopup();
                callBack.onConfirm();
                UtilEvent.onEvent(activity, eventId + "");
                DKHelperUpload.reportEvent("", "");
                break;
            case R.id.Ww:
                dismissPopup();
                UtilEvent.onEvent(activity, eventId + "");
                DKHelperUpload.reportEvent("", "");
                break;
        }
    }


    public interface CallBack {
        void onConfirm();
    }


}
