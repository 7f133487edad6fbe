/*
 * Builds a horizontal strip of tappable cells from a SwipeMenu, one centered vertical LinearLayout
 * per menu item holding an optional icon above an optional title. Each cell gets its item's index
 * as its view id and sends clicks back to this view, which passes that index to the registered
 * OnSwipeItemClickListener. Clicks are passed on only while the SwipeMenuLayout given to setLayout
 * reports itself open, so setLayout has to run before a click reaches a view that has a listener.
 */
package com.elmelor.views.swiplist;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuView extends LinearLayout implements OnClickListener {

	private SwipeMenuListView listView;
	private SwipeMenuLayout swipeMenuLayout;
	private SwipeMenu menu;
	private OnSwipeItemClickListener itemClickListener;
	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
		super(menu.getContext());
		this.listView = listView;
		this.menu = menu;
		// Ids start at 0 and rise by one in menu order, so the id reported on click equals the
		// item's index in getMenuItems; the third item gets id 2.
		int id = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			addMenuItemView(item, id++);
		}
	}

	private void addMenuItemView(SwipeMenuItem item, int id) {
		// The item sets the cell width and the cell fills the strip's height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				item.getWidth(), LayoutParams.MATCH_PARENT);
		LinearLayout parent = new LinearLayout(getContext());
		parent.setId(id);
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(params);
		parent.setBackgroundDrawable(item.getBackground());
		parent.setOnClickListener(this);
		addView(parent);

		// The icon is added before the title, so it sits on top inside the vertical cell; an item
		// with no icon and an empty title gives a cell that shows only its background.
		if (item.getIcon() != null) {
			parent.addView(createIconView(item));
		}
		if (!TextUtils.isEmpty(item.getTitle())) {
			parent.addView(createTitleView(item));
		}

	}

	private ImageView createIconView(SwipeMenuItem item) {
		ImageView iv = new ImageView(getContext());
		iv.setImageDrawable(item.getIcon());
		return iv;
	}

	private TextView createTitleView(SwipeMenuItem item) {
		TextView tv = new TextView(getContext());
		tv.setText(item.getTitle());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(item.getTitleSize());
		tv.setTextColor(item.getTitleColor());
		return tv;
	}

	@Override
	public void onClick(View v) {
		// v is always one of the cells built above, so v.getId() is the menu index, and nothing is
		// reported while the menu layout is not open.
		if (itemClickListener != null && swipeMenuLayout.isOpen()) {
			itemClickListener.onItemClick(this, menu, v.getId());
		}
	}

	public OnSwipeItemClickListener getOnSwipeItemClickListener() {
		return itemClickListener;
	}

	public void setOnSwipeItemClickListener(
			OnSwipeItemClickListener onSwipeItemClickListener) {
		this.itemClickListener = onSwipeItemClickListener;
	}

	public static interface OnSwipeItemClickListener {
		void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
	}

	public void setLayout(SwipeMenuLayout swipeMenuLayout) {
		this.swipeMenuLayout = swipeMenuLayout;
	}
}
