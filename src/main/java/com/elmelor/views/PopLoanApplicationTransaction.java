/*
 * Shows a bottom-anchored wheel picker over the names in a list of UserProfileEntity objects. When
 * the confirm view is tapped, it passes the stored profileId and the wheel's current index to a
 * new ListenerAssignment. open stores the activity, id, list and start index, dismisses any popup
 * still held, then calls showWindow. showWindow wires the wheel in initViews, builds the
 * PopupWindow and has createWindow dim the activity. The adapter reads the profiles field on every
 * request, so the wheel shows the list stored by the most recent open call. A tap on either view,
 * or outside the popup, dismisses it, and dismissal sets the activity's alpha back to 1.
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

import com.elmelor.entity.GetProductTypeInputTowInfo;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class PopLoanApplicationTransaction {

	private PopupWindow popupWindow;
	private WheelView wheelView;
	/**
	 * Index handed to the listener on confirm. It starts as initialIndex, is refreshed when a
	 * scroll settles and is read again from the wheel on confirm.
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
	 * Backing list for ProfileAdapter. It is the caller's list itself, held by reference, and is
	 * read on every count and text request.
	 */
	private List<UserProfileEntity> profiles;


	public void open(Activity activity, int profileId,List<UserProfileEntity> profiles, int initPosition) {
		this.initialIndex = initPosition;
		this.activity = activity;
		this.profileId = profileId;
		this.profiles = profiles;
		changed = false;
		// Dismissing the old popup runs its dismiss listener, which restores alpha 1 just before
		// the new popup dims the activity to 0.4.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		this.showWindow(activity);
	}

	/** 以产品选项（编号、名称）打开，同open */
	public void showPopWindow(Activity activity, int profileId, List<GetProductTypeInputTowInfo> items, int initPosition) {
		// Builds a fresh list with one UserProfileEntity(id, name) per item, in the same order. An
		// empty items list opens a wheel with no rows.
		List<UserProfileEntity> options = new ArrayList<UserProfileEntity>();
		for (GetProductTypeInputTowInfo item : items) {
			options.add(new UserProfileEntity(item.getId(), item.getName()));
		}
		open(activity, profileId, options, initPosition);
	}

	public void showWindow(Activity activity) {
		listener = new ListenerAssignment();
		// initViews runs before the PopupWindow is built, so the wheel and click handlers are
		// wired first. createWindow then configures this new window, because popupWindow is no
		// longer null.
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
		// The dim uses this.activity, so open must already have set it. The dismiss listener
		// restores alpha through the activity parameter instead.
		setWindowAlpha(this.activity, 0.4f);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.kP);
		// With focus, a background drawable and outside touch enabled, a tap outside the popup
		// dismisses it and so also triggers the alpha reset.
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
		// Only exactly 1 clears FLAG_DIM_BEHIND. 0.4f adds the flag with alpha 0.4, while 1f
		// clears it and restores full opacity.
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
		wheelView.setViewAdapter(new ProfileAdapter(activity, profileId));

		// The wheel opens on initPosition, and selectedIndex copies it so that a confirm without
		// any scrolling still has the start index.
		wheelView.setCurrentItem(this.initialIndex);
        selectedIndex = this.initialIndex;
		titleView.setOnClickListener(clickListener);
		confirmView.setOnClickListener(clickListener);
		OnWheelChangedListener changedListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(!scrollIdle){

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
				// Stores the wheel position once a drag or fling has settled.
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
					// Only the confirm view notifies, and it re-reads the wheel's position at tap
					// time. A tap on the title view skips the switch and only dismisses.
					selectedIndex = wheelView.getCurrentItem();
					listener.notifyLoanApplication(profileId, selectedIndex);
					break;
			}
			popupWindow.dismiss();	
		}
	};

	private class ProfileAdapter extends AbstractWheelTextAdapter {
		protected ProfileAdapter(Context context,int profileId) {
			super(context, R.layout.bH, NO_RESOURCE);
			setItemTextResource(R.id.aji);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}
		@Override
		public int getItemsCount() {
			// Yields the list size: 3 profiles give 3 rows and an empty list gives 0. A null
			// profiles list throws here.
			return profiles.size()>0?profiles.size():0;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Row text is the name at that index in the current profiles list.
			return profiles.get(index).getName();
		}
	}
	
}
