/*
 * Lets the user pick a year value from 0 to 30 and a month value from 0 to 11 on two wheels in a
 * bottom popup that dims the activity. showWithSelection stores the activity and starting indices
 * and dismisses any earlier popup. showPopup then inflates the layout, builds the wheels from
 * lists made by loadData and applies the popup settings. Finishing a scroll copies that wheel's
 * index into selectedYear or selectedMonth. Confirm reads both wheels, hands the indices to a
 * ListenerAssignment and dismisses, and any dismissal restores full alpha. The activity field must
 * be set before showPopup, since the adapters and the dimming read it.
 */
package com.elmelor.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.entity.YearsAndMonthsInfo;
import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class PopupWindowTransaction {

	private PopupWindow popupWindow;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private TextView cancelButton;
	private TextView confirmButton;
	private List<YearsAndMonthsInfo> years;
	private List<YearsAndMonthsInfo> months;

	private Activity activity;
	private boolean initialized = false;
	private boolean dismissing = false;

	private ListenerAssignment listener;
	/**
	 * Both are wheel indices, which equal the labelled numbers because loadData uses the loop
	 * counter for both; the default 5 starts the year wheel on the entry for 5.
	 */
	private int selectedYear = 5;
	private int selectedMonth = 0;

	private int pendingIndex = 0;

	public void showWithSelection(Activity activity, int selectedYear, int selectedMonth){
		this.activity = activity;
		this.selectedYear = selectedYear;
		this.selectedMonth = selectedMonth;
		// Dismissing the old popup runs its listener, restoring alpha before the new popup dims
		// the window again.
		if(popupWindow != null){
			popupWindow.dismiss();
		}
		showPopup(activity);
	}

	public void showPopup(Activity activity){
		View contentView = LayoutInflater.from(activity).inflate(R.layout.jl, null);
		initViews(contentView);
		// The popup exists before createPopupWindow runs, so its null branch is not taken on this
		// path.
		popupWindow = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		createPopupWindow(activity);
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}

	public PopupWindow createPopupWindow(final Activity activity) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow();
		}

		// 设置透明背景
		ColorDrawable dw = new ColorDrawable(0x0);
		popupWindow.setBackgroundDrawable(dw);

		// 设置窗口的透明度
		setActivityAlpha(this.activity, 0.4f);

		// 设置触摸可获取焦点
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.kP);

		// 设置触摸popupwindow外部时及时消失
		popupWindow.setOutsideTouchable(true);

		// 设置消失监听
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full alpha on the activity passed in and clears the dim flag.
				setActivityAlpha(activity, 1f);
			}
		});

		return popupWindow;
	}

	/**
	 * 设置窗口透明度，不透明时取消背景变暗
	 */
	public static void setActivityAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		// Only exactly 1f clears the dim flag; the 0.4f from createPopupWindow sets it.
		if(alpha==1f){
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(layoutParams);
	}

	private void initViews(View parentView){
		yearWheel = (WheelView)parentView.findViewById(R.id.NG);
		monthWheel = (WheelView)parentView.findViewById(R.id.ND);
		cancelButton = (TextView)parentView.findViewById(R.id.NC);
		confirmButton = (TextView)parentView.findViewById(R.id.NE);
		loadData();
		listener = new ListenerAssignment();
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		yearWheel.setVisibleItems(5);
		yearWheel.setShadowColor(Color.BLACK, 0x88000000, 0x00000000);
		yearWheel.setViewAdapter(new YearAdapter(activity));
		yearWheel.setCurrentItem(selectedYear);

		monthWheel.setVisibleItems(5);
		monthWheel.setShadowColor(Color.BLACK, 0x88000000, 0x00000000);
		monthWheel.setViewAdapter(new MonthAdapter(activity));
		monthWheel.setCurrentItem(selectedMonth);
		// Shared by both wheels; onScrollingFinished tells them apart by view id, so the selection
		// fields follow a wheel only after its scroll settles.
		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel){

			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				if(wheel.getId() == R.id.NG){
					selectedYear = yearWheel.getCurrentItem();
				} else if(wheel.getId() == R.id.ND){
					selectedMonth = monthWheel.getCurrentItem();
				}
			}
		};
		yearWheel.addScrollingListener(scrolledListener);
		monthWheel.addScrollingListener(scrolledListener);
	}

	private void loadData(){
		years = new ArrayList<YearsAndMonthsInfo>();
		months = new ArrayList<YearsAndMonthsInfo>();
		YearsAndMonthsInfo year;
		// 31 entries, indices 0 to 30, each labelled with its number and a year suffix.
		for (int i = 0; i < 31; i++) {
			year = new YearsAndMonthsInfo(i+"年", i);
			years.add(year);
		}

		// 12 entries, indices 0 to 11, so the first month is labelled 0.
		for (int j = 0; j < 12; j++) {
			year = new YearsAndMonthsInfo(j+"月", j);
			months.add(year);
		}
	}

	private class YearAdapter extends AbstractWheelTextAdapter {

		protected YearAdapter(Context context) {
			super(context, R.layout.bH, NO_RESOURCE);
			setItemTextResource(R.id.aji);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// Sized from years, so loadData must have run before the adapter is set.
			return years.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			final YearsAndMonthsInfo amInfo = years.get(index);
			return amInfo.getYear_or_month();
		}
	}

	private class MonthAdapter extends AbstractWheelTextAdapter {

		protected MonthAdapter(Context context) {
			super(context, R.layout.bH, NO_RESOURCE);
			setItemTextResource(R.id.aji);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return months.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			final YearsAndMonthsInfo amInfo = months.get(index);
			return amInfo.getYear_or_month();
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.NE:
				// Reads the wheels directly rather than relying on the scroll callback, so the
				// current items are reported even if no scroll has finished.
				selectedYear = yearWheel.getCurrentItem();
				selectedMonth = monthWheel.getCurrentItem();
				// Passes list indices; with the defaults and no wheel moved this sends 5 and 0.
				listener.notifyTextValueChanged(selectedYear, selectedMonth);
				popupWindow.dismiss();
				break;
			case R.id.NC:
				popupWindow.dismiss();
				break;

			default:
				break;
			}
		}
	};
}
