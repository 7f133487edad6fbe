package com.elmelor.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.elmelor.entity.UserProfileEntity;
import com.dkhelperpro.R;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Bottom wheel picker over profiles. It reports the chosen index, plus the caller's position
 * unchanged, through CallBack.
 */
public class PopWindowSelelct {

    private Activity activity;
    private WheelView wheelView;
    private PopupWindow popupWindow;
    private int position;
    public interface CallBack {
        public void onSelected(int result, int position);
    }
    private CallBack listener;
    private List<UserProfileEntity> profiles;
    private TextView cancelView;
    private TextView confirmView;
    private int selectedIndex;
    private int initialIndex;
    private int lastIndex;
    private int pendingIndex;
    private boolean idle = true;
    private boolean changed = false;

    /**
     * resultCode is the wheel's starting index, not a result. Any previous popup is dismissed
     * first, so its onDismiss restores alpha before the new one dims the activity.
     */
    public void show(Activity activity, List<UserProfileEntity> profiles, int resultCode, CallBack listener, int position) {
        this.initialIndex = resultCode;
        this.activity = activity;
        this.profiles = profiles;
        this.listener = listener;
        this.position = position;
        changed = false;
        if(popupWindow != null){
            popupWindow.dismiss();
        }
        showPopup(activity);
    }



    public void showPopup(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.kP, null);
        bindViews(view);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // popupWindow is already non-null here, so this call only configures the window built in
        // showPopup.
        createPopupWindow(activity);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public PopupWindow createPopupWindow(final Activity activity) {

        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        // A transparent background lets outside touches reach the window, so it closes on an
        // outside tap.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // PopupWindow background
        popupWindow.setBackgroundDrawable(dw);
        // PopupWindow shows fade effect
        setActivityAlpha(this.activity, 0.4f);
        popupWindow.setFocusable(true);
        // PopupWindow animation effect
        popupWindow.setAnimationStyle(R.style.kP);
        // enable popupwindow click outer window before popupwindow close
        popupWindow.setOutsideTouchable(true);
        // PopupWindow close operation
        popupWindow.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                // On close alpha is reset to 1 and the dim flag cleared, on the activity passed in.
                setActivityAlpha(activity, 1f);
            }
        });
        return popupWindow;
    }
    public static void setActivityAlpha(Activity activity,float alpha){
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Only exactly 1 clears FLAG_DIM_BEHIND. Any other value adds it.
        if(alpha == 1){
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Only confirm reports a selection. Both buttons then dismiss the popup.
                case R.id.Wf:
                    selectedIndex = wheelView.getCurrentItem();
                    listener.onSelected(selectedIndex, position);
                    break;
            }
            popupWindow.dismiss();
        }
    };

    private void bindViews(View layout) {
        cancelView = (TextView) layout.findViewById(R.id.We);
        confirmView = (TextView) layout.findViewById(R.id.Wf);
        wheelView = (WheelView) layout.findViewById(R.id.Wh);
        selectedIndex = 0;
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
        wheelView.setViewAdapter(new ProfileAdapter(activity));
        wheelView.setCurrentItem(initialIndex);
        // The selection is reset to the starting index on every show, so a cancelled choice does
        // not carry over.
        selectedIndex = initialIndex;
        cancelView.setOnClickListener(buttonClickListener);
        confirmView.setOnClickListener(buttonClickListener);
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel,
                                  int oldValue, int newValue) {
                if (!idle) {}
            }
        };
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                idle = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                idle = false;
                selectedIndex = wheel.getCurrentItem();
            }
        };
        wheelView.addChangingListener(wheelListener);
        wheelView.addScrollingListener(scrollListener);

    }

    private class ProfileAdapter extends AbstractWheelTextAdapter {
        protected ProfileAdapter(Context context) {
            super(context, R.layout.bH, NO_RESOURCE);
            setItemTextResource(R.id.aji);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return profiles.size() > 0 ? profiles.size() : 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            CharSequence result = null;
            try {
                // An entry with an empty code, or an index that throws, renders as null text
                // instead of failing.
                result = !TextUtils.isEmpty(profiles.get(index).getCode()) ? profiles.get(index).getName() : null;
            } catch (Exception e) {
            }
            return result;
        }
    }
}
