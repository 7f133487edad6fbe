/*
 * Makes a ListView that measures itself at the full height of all its rows and records whether a
 * measure pass is under way.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义 listviewForScrollview
 * 
 * 
 */
public class ListViewForScrollView extends ListView {

	public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListViewForScrollView(Context context) {
		this(context, null);
	}

	/**
	 * This is true from the start of onMeasure until the next onLayout, and it is public so that
	 * outside code can check whether the list is only being measured.
	 */
	public boolean measuring;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuring = true;
		// AT_MOST with the largest size the spec can encode lets the list report the height of all
		// its rows instead of a single screen.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		measuring = false;
		super.onLayout(changed, l, t, r, b);
	}
}
