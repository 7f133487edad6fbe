/*
 * Makes a LinearLayout that lays out every item of a MyAskDetailAdapter as a plain child view, in
 * place of a ListView. It builds no rows on its own; the rows are built when setAdapter is called
 * or when populateViews is called again after the data changes.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elmelor.adapter.MyAskDetailAdapter;

/**
 * 自定义LinearLayout;代替于 Listview
 * 
 * 
 */
public class LinearLayoutForListView extends LinearLayout {
	public LinearLayoutForListView(Context context) {
		super(context);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private MyAskDetailAdapter adapter;

	/**
	 * All old children are dropped and a new view is built for each item, with no convertView to
	 * reuse, so the cost grows with the item count on every call. With no adapter set, the current
	 * children stay as they are.
	 */
	public void populateViews() {
		if (adapter != null) {
			int count = adapter.getCount();
			this.removeAllViews();
			for (int i = 0; i < count; i++) {
				this.addView(adapter.getView(i, null, null), i);
			}
		}
	}

	public void setAdapter(MyAskDetailAdapter adapter) {
		this.adapter = adapter;
		populateViews();
	}
}
