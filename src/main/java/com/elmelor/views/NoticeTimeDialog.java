/*
 * A PopupWindow subclass that inflates its layout and looks up two wheels in its constructor.
 * MyAdapterNoticeDate is a wheel text adapter that labels each row with LoanPeriod.getDispaly()
 * from the list given to setPeriods.
 */
package com.elmelor.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.entity.LoanPeriod;
import com.dkhelperpro.R;

import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class NoticeTimeDialog extends PopupWindow {
    private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    private MyAdapterNoticeDate yearAdapter, monthAdapter, dayAdapter;
    private TextView titleView;

    private View contentView;
    private List<LoanPeriod> yearPeriods, monthPeriods, dayPeriods, halfYearPeriods, weekPeriods;
    private Activity activity;

    public NoticeTimeDialog(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        // Inflation uses the activity stored just before in the constructor.
        contentView = LayoutInflater.from(activity).inflate(R.layout.ic,null);
        hourWheel = (WheelView)contentView.findViewById(R.id.aBB);
        dayWheel = (WheelView)contentView.findViewById(R.id.aBx);
    }

    private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
        private List<LoanPeriod> periods;

        protected MyAdapterNoticeDate(Context context) {
            super(context, R.layout.hL);
            setItemTextResource(R.id.ayg);
        }

        /**
         * The adapter keeps a reference to the list. getItemsCount and getItemText read it
         * directly, so it must be set before the wheel asks for items, or both throw a
         * NullPointerException.
         */
        public void setPeriods(List<LoanPeriod> periods) {
            this.periods = periods;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return periods.get(index).getDispaly();
        }

        @Override
        public int getItemsCount() {
            return periods.size();
        }

    }

}
