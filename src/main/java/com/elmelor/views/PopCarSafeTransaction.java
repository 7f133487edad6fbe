/*
 * Shows a bottom popup with one wheel listing the options of one row of categoryNames, and reports
 * the confirmed choice. show records the row (resid) and the start item, dismisses any open popup
 * and rebuilds the view. bindViews wires the wheel and buttons, and createPopup dims the activity
 * window until dismissal. Confirm sends the row and the wheel's current item through a new
 * ListenerAssignment; both buttons dismiss the popup.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class PopCarSafeTransaction {

	private WheelView wheelView;
	/**
	 * A category index selects one of the six rows, and the wheel shows that row's entries; row 1,
	 * for example, has two.
	 */
	private final String[][] categoryNames = {
			{ "5 万", "10 万", "20 万", "50 万", "100 万" }, { "进口", "国产" },
			{ "2 千", "5 千", "1 万", "2 万" },
			{ "1.0L(含)以下300元", "1.0L-1.6L(含)420元",
					"1.6L-2.0L(含)480元", "2.0L-2.5L(含)900元",
					"2.5L-3.0L(含)1920元", "3.0L-4.0L(含)3480元",
					"4.0L以上5280元" }, { "家用6座以下", "家用6座及以上" },
			{ "1座", "2座", "3座", "4座", "5座", "6座" } };
	/**
	 * selectedCategory is set by OptionAdapter's constructor to the row shown and is reported on
	 * confirm.
	 */
	private int selectedCategory, selectedItem;
	private int categoryIndex;
	private int initialItem;
	private String title;
	private PopupWindow popupWindow;
	private Activity activity;
	private TextView cancelButton, confirmButton;
	private ListenerAssignment assignmentListener;
	/**
	 * True while the wheel is scrolling, false after a scroll ends.
	 */
	private boolean scrolling = true, hasSelection = false;
	private int spareInt1, spareInt2, spareInt3, spareInt4, spareInt5, spareInt6;

	public PopCarSafeTransaction() {

	}

	/**
	 * resid must be a row index from 0 to 5; selectId is the wheel's starting position.
	 */
	public void show(Activity activity, int resid, int selectId) {

		initialItem = selectId;
		this.activity = activity;
		this.categoryIndex = resid;
		hasSelection = false;
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		showPopup(activity);

	}

	public void showPopup(Activity activity) {

		// A new ListenerAssignment on each open; confirm notifies through it.
		assignmentListener = new ListenerAssignment();
		final View view = LayoutInflater.from(activity).inflate(
				R.layout.kP, null);
		bindViews(view);
		popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		createPopup(activity);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Configures the existing popupWindow, or a new empty one if none exists. Dimming uses the
	 * stored activity and restoring uses the argument; showPopup passes the same activity to both.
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

				setWindowAlpha(activity, 1f);
			}
		});
		return popupWindow;
	}

	/**
	 * Only exactly 1f clears FLAG_DIM_BEHIND; any other value, such as 0.4f on open, sets that
	 * alpha and adds the flag.
	 */
	public static void setWindowAlpha(Activity activity, float alpha) {

		final WindowManager.LayoutParams layoutParams = activity.getWindow()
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

		cancelButton = (TextView) view.findViewById(R.id.We);
		confirmButton = (TextView) view.findViewById(R.id.Wf);

		wheelView = (WheelView) view.findViewById(R.id.Wh);

		// Reset on every open, and changed only when a wheel scroll ends. A confirm with no scroll
		// reports initialItem.
		selectedItem = initialItem;

		// Five rows are visible at once.
		wheelView.setVisibleItems(5);
		// The shadow over the edge rows fades from opaque black through half-transparent to fully
		// transparent.
		wheelView.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
		wheelView.setViewAdapter(new OptionAdapter(activity, categoryIndex));
		wheelView.setCurrentItem(initialItem);

		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);

		// 滚轮添加滑动事件
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue,
					int newValue) {

				if (!scrolling) {

				}
			}
		};

		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Marks the end of a scroll and records the item the wheel stopped on.
				scrolling = false;
				selectedItem = wheel.getCurrentItem();
			}

		};

		wheelView.addChangingListener(wheelListener);
		wheelView.addScrollingListener(scrolledListener);
	}

	/**
	 * Only the confirm id reads the wheel and notifies; cancel falls straight through to the
	 * dismiss.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.Wf:
				// Reads the wheel directly, so the report does not depend on a scroll having
				// finished.
				selectedItem = wheelView.getCurrentItem();
				assignmentListener.notifyCarTextChanged(selectedCategory,
						selectedItem);
				break;
			}
			popupWindow.dismiss();
		}
	};

	/**
	 * Each entry is inflated from R.layout.bH, and its text is placed in R.id.aji.
	 */
	private class OptionAdapter extends AbstractWheelTextAdapter {

		String[] items = null;

		protected OptionAdapter(Context context, int selectId) {

			super(context, R.layout.bH,
					NO_RESOURCE);
			// Side effect: fixes which category row the confirm reports.
			selectedCategory = selectId;
			items = categoryNames[selectId];
			setItemTextResource(R.id.aji);
		}

		@Override
		public View getItem(int index, View convertView,
				ViewGroup parent) {

			View view = super.getItem(index, convertView, parent);

			return view;
		}

		@Override
		public int getItemsCount() {

			// The entry count follows the chosen row, for example 7 for row 3.
			return items.length;
		}

		@Override
		protected CharSequence getItemText(int index) {

			return items[index];
		}
	}
}
