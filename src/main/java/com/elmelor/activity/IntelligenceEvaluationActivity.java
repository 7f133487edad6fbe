/*
 * Activity that shows layout R.layout.hm and, in initViews, looks up a LinearLayout by id and
 * calls addView on it; its data and listener setup are empty, and clicks go only to the base
 * class.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dkhelperpro.R;

public class IntelligenceEvaluationActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout container;

	@Override
	protected void initViews() {
		container = (LinearLayout) findViewWithType(R.id.Fv);
		container.addView(null);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.hm;
	}

	@Override
	protected String getPageName() {
		return null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
