/*
 * Hosts the city selection fragment, sets the title from an optional "city" extra, and tells the
 * fragment to refresh each time the window regains focus.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elmelor.ui.fragment.XiaoYingCityListFragment;
import com.dkhelperpro.R;

/**
 * 选择城市
 */
public class XiaoYingCityListActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData() {
		String city = null;
		
		Intent intent = this.getIntent();
		if (intent != null) {
			city = intent.getStringExtra("city");
		}
		
		String title = "城市选择";
		// The default title stays when the extra is missing, empty or the placeholder "请选择"; a
		// city of "Beijing" gives "当前选择城市-Beijing".
		if (!TextUtils.isEmpty(city)&&!city.equals("请选择")) {
			title = "当前选择城市-"+city;
		}
		
		this.setTitle(title);
		this.setRightStutesBtn(false, false, 0, "");
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.bc;
	}

	@Override
	protected String getPageName() {
        return getString(R.string.fP);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, such as coming back from a dialog or another activity, and
		// looks the fragment up from the layout each time.
		if (hasFocus) {
			XiaoYingCityListFragment frag = (XiaoYingCityListFragment) getSupportFragmentManager().findFragmentById(R.id.yd);
			frag.onRefresh();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
}
