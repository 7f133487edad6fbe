/*
 * Shows a bottom popup with a wheel of loan periods and reports which period was chosen. show
 * stores the activity, type id, period list and starting index, dismisses any popup still open,
 * and calls showWindow. showWindow inflates the layout, has bindViews wire the wheel and buttons,
 * then configures and displays the window through createPopup. The wheel's adapter reads
 * periodList directly, so show must have set it before showWindow runs. The confirm button passes
 * typeId and the wheel's current item to ListenerAssignment.notifyLoanApplication; every click on
 * the title or confirm button dismisses the popup, and dismissal restores the activity's full
 * alpha.
 */
package com.elmelor.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.entity.FindLoanDetailTime;
import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class LoanTransactionNew {
    private Activity activity;
    private ListenerAssignment listener;
    private PopupWindow popupWindow;
    private TextView titleView;
    private TextView okButton;
    private WheelView periodWheel;
    private int typeId;
    private boolean scrollIdle = true;
    private boolean initialized = false;
    private int selectedIndex;

    private int initialIndex;
    private List<FindLoanDetailTime> periodList;
    private int pendingIndex;

    public void show(Activity activity, int typeId, List<FindLoanDetailTime> periodList,
                     int pendingIndex) {
        // bindViews reads initialIndex to place the wheel, so it must be stored before showWindow.
        this.initialIndex = pendingIndex;
        this.activity = activity;
        this.typeId = typeId;
        this.periodList = periodList;
        initialized = false;

        // Dismissing the previous popup fires its dismiss listener, which restores alpha before
        // the new popup dims the screen again; showWindow then replaces the field with a new
        // window.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        showWindow(activity);
    }

    public void showWindow(Activity activity) {
        // A new ListenerAssignment is created for each showing.
        listener = new ListenerAssignment();
        View view = LayoutInflater.from(activity).inflate(R.layout.kP, null);
        bindViews(view);
        // Because the window is created here, createPopup's null check is skipped and it only
        // configures this instance.
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        createPopup(activity);
        this.popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public PopupWindow createPopup(final Activity activity) {
        if (popupWindow == null)
            popupWindow = new PopupWindow();
        // A background drawable is set so the popup reacts to outside touches and back presses;
        // with alpha 0 it stays invisible.
        ColorDrawable cd = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(cd);
        // Dims the host activity to 0.4 while the popup is up; the dismiss listener below sets it
        // back to 1.
        setWindowAlpha(this.activity, 0.4f);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.kP);
        this.popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
        return popupWindow;
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param alpha 透明度，为1时取消背景变暗
     */
    public static void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        // The comparison is exact, so only a value of exactly 1 (as the dismiss listener passes)
        // clears the dim flag; 0.4 or any other value adds it.
        if (alpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changing the returned LayoutParams does not update the window until they are written
        // back here.
        context.getWindow().setAttributes(params);
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.We);
        okButton = (TextView) view.findViewById(R.id.Wf);
        periodWheel = (WheelView) view.findViewById(R.id.Wh);
        selectedIndex = 0;
        // Five rows are visible, with a shadow that fades from opaque black through
        // half-transparent black to transparent.
        periodWheel.setVisibleItems(5);
        periodWheel.setShadowColor(0xFF000000, 0x88000000,
                0x00000000);
        // The adapter labels rows from the outer periodList, so the wheel shows whatever list show
        // stored.
        PeriodAdapter adapter = new PeriodAdapter(activity, typeId);
        periodWheel.setViewAdapter(adapter);
        // The wheel starts at the index given to show, and selectedIndex mirrors it so it is valid
        // before any scroll happens.
        periodWheel.setCurrentItem(initialIndex);
        selectedIndex = initialIndex;


        // Both views share clickListener; only the confirm id triggers a notification, but both
        // dismiss.
        titleView.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (!scrollIdle) {
                    return;
                }
            }

        };


        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            // onScrollingStarted sets scrollIdle back to true. onScrollingFinished clears it and copies wheel.getCurrentItem() into selectedIndex.
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrollIdle = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrollIdle = false;
                selectedIndex = wheel.getCurrentItem();


            }
        };
        periodWheel.addChangingListener(wheelListener);
        periodWheel.addScrollingListener(scrollListener);
    }

    /**
     * Wheel adapter that turns each entry of periodList into a text row from R.layout.bH.
     */
    private class PeriodAdapter extends AbstractWheelTextAdapter {

        protected PeriodAdapter(Context context, int currentItem) {
            super(context, R.layout.bH, NO_RESOURCE);
            this.setItemTextResource(R.id.aji);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // An empty list gives a wheel with no rows.
            return periodList.size() > 0 ? periodList.size() : 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Builds the label from value and unit: value 3 with unit "月" gives "3个月", and value 7
            // with any other unit gives "7日". An empty unit, or any exception while reading the
            // entry, leaves the label null.
            String label = null;
            try {
                if (!TextUtils.isEmpty(periodList.get(index).getPeroidEx())) {
                    if (periodList.get(index).getPeroidEx().equals("月")
                            ) {
                        label = periodList.get(index).getPeroidVal() + "个月";
                    } else {
                        label = periodList.get(index).getPeroidVal() + "日";
                    }
                }
            } catch (Exception e) {

            }
            return label;

        }
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Wf:
                    // The current item is read again here, so the reported index matches the wheel
                    // even if onScrollingFinished has not run yet.
                    selectedIndex = periodWheel.getCurrentItem();
                    listener.notifyLoanApplication(typeId, selectedIndex);
                    break;
            }

            // This runs for the title as well as the confirm button; the dismiss listener then
            // restores the activity's alpha.
            popupWindow.dismiss();
        }
    };

}
