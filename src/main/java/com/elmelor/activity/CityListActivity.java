/*
 * Hosts the city-picker fragment under the title 城市选择, and tells that fragment its location step
 * is done each time the window gains focus.
 */
package com.elmelor.activity;

import android.view.MotionEvent;
import android.view.View;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.ui.fragment.CityListFragment;
import com.dkhelperpro.R;

public class CityListActivity extends BaseActivity implements View.OnClickListener {

	// 从哪儿选择城市
	private int fromType;

	@Override
	protected void initViews() {

		// Defaults to 0 when the launcher passed no "from_to" extra.
		fromType = getIntent().getIntExtra("from_to", 0);
	}

	@Override
	protected void initData() {
		String lastCity = LastingSharedPref.getInstance(CityListActivity.this).getLocatedCity();
		String userCity = "";
		if(lastCity!=null&&lastCity.length()>0){
			userCity = lastCity;
		}else{
			userCity = "全国";
		}
		String tips = "当前选择城市-"+userCity;
		if (tips.length() >= 11) {
			tips = tips.substring(0, 11)+"...";
		}

		setTitle("城市选择");
		setRightStutesBtn(false, false, 0, "");
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.N;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, not only the first, so onLocateFinished() is called
		// repeatedly. The layout must hold a CityListFragment under R.id.yc, or the cast or the
		// call fails.
		if (hasFocus) {
			((CityListFragment) (getSupportFragmentManager().findFragmentById(R.id.yc)))
					.onLocateFinished();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected String getPageName() {
		return getString(R.string.fP);
	}

}
