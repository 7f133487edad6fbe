/*
 * A load-more footer whose content view holds a hint text and a loading view. setState chooses
 * which of them is shown. XListView uses the content view's bottom margin as the footer's pull
 * offset, and hideContent and showContent collapse or restore its height.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dkhelperpro.R;

public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	private Context context;
	private View contentView;
	private View loadingView;
	private TextView hintText;

	
	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}
	
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both parts are hidden first, and then one is shown: READY shows hint MD, LOADING shows the
	 * loading view, and any other value shows hint MC. INVISIBLE keeps the footer at a steady
	 * size.
	 */
	public void setState(int state) {
		hintText.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.MD);
		} else if (state == STATE_LOADING) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.MC);
		}
	}
	
	public void setBottomMargin(int height) {
		// Negative values are ignored, so the margin never goes below 0.
		if (height < 0) return ;
		// The content view's params must be LinearLayout.LayoutParams, or this cast throws
		// ClassCastException.
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	public void showHintView() {
		hintText.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}
	
	public void showLoadingView() {
		// GONE, unlike setState's INVISIBLE, frees the hidden view's space.
		hintText.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

 	/**
 	 * 隐藏内容（高度设为0）
 	 */
 	public void hideContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
 	}
 	
 	/**
 	 * 显示内容
 	 */
 	public void showContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
 	}
 	
	private void init(Context context) {
		this.context = context;	
		// Inflated with no parent, so the next lines add it and give it full width and
		// wrap-content height.
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.pf, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.aBU);
		loadingView = moreView.findViewById(R.id.aBW);
		hintText = (TextView) moreView.findViewById(R.id.aBV);
	}

	
}
