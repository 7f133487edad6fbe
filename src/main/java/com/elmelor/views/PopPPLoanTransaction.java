/*
 * Shows a bottom-anchored wheel picker whose rows are the content strings of a list of PPLoanInfo
 * entries. When the confirm view is tapped, it passes the stored profileId and the wheel's current
 * index to a new ListenerAssignment. open records the activity, id, list and start index, closes
 * any popup still held and calls showWindow. showWindow wires the wheel through initViews, creates
 * the PopupWindow and has createWindow dim the activity to 0.4. LoanAdapter reads the loans field
 * directly, so the rows always reflect the list from the latest open call. Any dismissal restores
 * the activity to full opacity.
 */
package com.elmelor.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.entity.PPLoanInfo;
import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class PopPPLoanTransaction {

    private PopupWindow popupWindow;
    private WheelView wheelView;
    /**
     * Index reported on confirm. It starts at initialIndex, is updated when scrolling stops and is
     * re-read from the wheel when confirm is tapped.
     */
    private int selectedIndex;
    private int unusedIndex;
    private int initialIndex;
    private ListenerAssignment listener;
    private int profileId;
    private boolean scrollIdle = true;
    private boolean changed = false;
    private TextView titleView;
    private TextView confirmView;
    private Activity activity;
    /**
     * The list passed to open, kept by reference. LoanAdapter reads it for the row count and each
     * row's text.
     */
    private List<PPLoanInfo> loans;


    public void open(Activity activity, int profileId, List<PPLoanInfo> loans, int initPosition) {
        this.initialIndex = initPosition;
        this.activity = activity;
        this.profileId = profileId;
        this.loans = loans;
        changed = false;
        // Closing the previous popup runs its dismiss listener, which resets alpha to 1 before
        // this call dims the activity again.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        this.showWindow(activity);
    }

    public void showWindow(Activity activity) {
        listener = new ListenerAssignment();
        // Views are wired in initViews before the PopupWindow is built, and createWindow then
        // configures that same window, since popupWindow is already non-null.
        View view = LayoutInflater.from(activity).inflate(R.layout.kP, null);
        initViews(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.createWindow(activity);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public PopupWindow createWindow(final Activity activity) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        ColorDrawable dw = new ColorDrawable(0x00000000);

        this.popupWindow.setBackgroundDrawable(dw);
        // Dims via the field set by open, not the parameter. The dismiss listener below uses the
        // parameter to restore alpha.
        setWindowAlpha(this.activity, 0.4f);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.kP);
        // Focus, the background drawable and outside touch together let a tap outside close the
        // popup, which runs the alpha reset.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
        return popupWindow;
    }

    public static void setWindowAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The comparison is exact: 1f clears FLAG_DIM_BEHIND, and any other value, for example
        // 0.4f, adds it.
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.We);
        confirmView = (TextView) view.findViewById(R.id.Wf);
        wheelView = (WheelView) view.findViewById(R.id.Wh);

        this.selectedIndex = 0;
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
        wheelView.setViewAdapter(new LoanAdapter(activity, profileId));

        // Starts the wheel at initPosition and copies it into selectedIndex, so confirming without
        // scrolling reports that start index.
        wheelView.setCurrentItem(this.initialIndex);
        selectedIndex = this.initialIndex;
        titleView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrollIdle) {

                }
            }
        };
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrollIdle = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrollIdle = false;
                // Takes the settled wheel position once a drag or fling ends.
                selectedIndex = wheel.getCurrentItem();
            }
        };

        wheelView.addChangingListener(changedListener);
        wheelView.addScrollingListener(scrollListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Wf:
                    // Only the confirm view reaches the listener, with the wheel's position read
                    // at tap time. A title tap just dismisses.
                    selectedIndex = wheelView.getCurrentItem();
                    listener.notifyLoanApplication(profileId, selectedIndex);
                    break;
            }
            popupWindow.dismiss();
        }
    };

    private class LoanAdapter extends AbstractWheelTextAdapter {
        protected LoanAdapter(Context context, int profileId) {
            super(context, R.layout.bH, NO_RESOURCE);
            setItemTextResource(R.id.aji);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // Gives the list size: 4 loans give 4 rows and an empty list gives 0. A null loans
            // list throws.
            return loans.size() > 0 ? loans.size() : 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Row text is the content string of the loan at that index.
            return loans.get(index).getContent();
        }
    }

}
