/*
 * A row showing one title whose text colour and container background switch between two looks in
 * setSelected. Built from code, it inflates at once with the given text; inflated from XML, it
 * waits for onFinishInflate, drops any XML children and inflates with no text.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

public class RepayYearItemView extends LinearLayout {

	private Context context;
	private TextView titleView;
	private LinearLayout container;
	private String text;

	public RepayYearItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RepayYearItemView(Context context, String text) {
		super(context);
		this.context = context;
		this.text = text;
		initViews();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		removeAllViews();
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.nx, null);
		this.addView(view);
		titleView = (TextView) view.findViewById(R.id.ayw);
		container = (LinearLayout) view.findViewById(R.id.atP);
		bindText();
	}
	
	@Override
	public void setSelected(boolean selected) {
		// Changes only colours; super is not called, so isSelected keeps its previous value.
		if(selected){
			titleView.setTextColor(getResources().getColor(R.color.mZ));
			container.setBackgroundResource(R.drawable.gb);
		} else {
			titleView.setTextColor(getResources().getColor(R.color.le));
			container.setBackgroundResource(R.color.mZ);
		}
	}

	private void bindText() {
		titleView.setText(text);
	}

	public int getTitleRight() {
		Log.e("aaa", "ddd = " + titleView.getRight());
		// Returns 0 until the view has been laid out.
		return titleView.getRight();
	}

}
