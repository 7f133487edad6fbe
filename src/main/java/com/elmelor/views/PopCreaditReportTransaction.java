/*
 * Shows a bottom popup inflated from R.layout.lk over a dimmed activity window and restores the
 * window when the popup is dismissed. show stores the activity, dismisses any open popup and calls
 * showPopup, which builds the popup. createPopup then sets its background, focus, animation,
 * outside touches and dismiss listener.
 */
package com.elmelor.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.entity.GetProductTypeInputTowInfo;
import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;

import java.util.List;

import kankan.wheel.widget.WheelView;

public class PopCreaditReportTransaction {

	private PopupWindow popupWindow;
	private Activity activity;
	private TextView confirmButton, titleView;
	// 滚轮
	private WheelView wheelView;
	private List<GetProductTypeInputTowInfo> productTypes;
	private ListenerAssignment assignmentListener;
	private boolean spareFlag = true;
	private boolean hasSelection = false;
	private int spareInt;

	public PopCreaditReportTransaction() {

	}

	/**
	 * The activity must be stored before showPopup, because createPopup dims this.activity.
	 */
	public void show(Activity activity) {

		this.activity = activity;
		hasSelection = false;
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		showPopup(activity);

	}

	public void showPopup(Activity activity) {

		// A new ListenerAssignment on each open.
		assignmentListener = new ListenerAssignment();
		final View view = LayoutInflater.from(activity).inflate(
				R.layout.lk, null);
		bindViews(view);
		popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		createPopup(activity);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Configures popupWindow, or a new empty one if it is null, and dims the window to 0.4 alpha.
	 */
	public PopupWindow createPopup(final Activity activity) {

		if (popupWindow == null) {
			popupWindow = new PopupWindow();
		}

		ColorDrawable dw = new ColorDrawable(0);

		popupWindow.setBackgroundDrawable(dw);
		setWindowAlpha(this.activity, 0.4f);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.kP);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				// Restores alpha and clears the dim flag set on open.
				setWindowAlpha(activity, 1f);
			}
		});
		return popupWindow;
	}

	/**
	 * Only exactly 1f clears FLAG_DIM_BEHIND; any other alpha adds it, so open and dismiss toggle
	 * the flag.
	 */
	public static void setWindowAlpha(Activity activity, float alpha) {

		WindowManager.LayoutParams layoutParams = activity.getWindow()
				.getAttributes();
		layoutParams.alpha = alpha;
		if (alpha == 1f) {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(layoutParams);
	}

	private void bindViews(View view) {

	}

	/**
	 * Every click reaches the default branch and dismisses the popup.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {

			default:
				popupWindow.dismiss();
				break;
			}
		}
	};
}
