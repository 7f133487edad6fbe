/*
 * Shows the about page: the app version and two underlined phone numbers that can be tapped.
 * initData fills the views found in initViews. For each number it uses the value stored in
 * LastingSharedPref and falls back to a built-in default. onClick opens the phone dialer with the
 * tapped number and then reports an event through DKHelperUpload.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elmelor.utils.UtilApp;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.request.DKHelperUpload;
import com.dkhelperpro.R;

public class AboutUs extends BaseActivity implements View.OnClickListener {

	/** 版本号 */
	private TextView versionView;
	/** 合作联系电话 */
	private TextView cooperationPhoneView;
	private TextView servicePhoneView;
	/**
	 * Default cooperation number. initData replaces it when a stored value exists, and onClick
	 * dials whatever this field holds at that moment.
	 */
	private String cooperationPhone = "010-55550101";
	private String servicePhone = "010-55550102";

	@Override
	protected void initViews() {
		versionView = (TextView) findViewById(R.id.ayp);
		servicePhoneView = (TextView) findViewById(R.id.ajY);
		cooperationPhoneView = (TextView) findViewById(R.id.t);
	}

	@Override
	protected void initData() {
		setRightStutesBtn(false, false, 0, "");
		setTitle("关于");
		StringBuilder sb = new StringBuilder();
		sb.append("版本号： ");
		sb.append(UtilApp.getVersionName(this));
		LastingSharedPref sharedPref = LastingSharedPref.getInstance(this);
		// Only a non-empty stored value wins, so a null or empty preference keeps the default
		// number.
		if (!TextUtils.isEmpty(sharedPref.getBusinessPhoneVer())) {
			cooperationPhone = sharedPref.getBusinessPhoneVer();
		}
		// The number is wrapped in u tags and parsed as HTML so it renders underlined. The field
		// itself stays plain text for the tel: URI.
		cooperationPhoneView.setText(Html.fromHtml("<u>" + cooperationPhone
				+ "</u>"));
		cooperationPhoneView.setOnClickListener(this);
		if (!TextUtils.isEmpty(sharedPref.getServicePhoneVer())) {
			servicePhone = sharedPref.getServicePhoneVer();
		}
		servicePhoneView.setText(Html.fromHtml("<u>" + servicePhone + "</u>"));
		servicePhoneView.setOnClickListener(this);
		versionView.setText(sb.toString());
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.E;
	}

	@Override
	protected String getPageName() {
		return getString(R.string.ay);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.t:// 合作联系电话
			// ACTION_DIAL opens the dialer with the number, so it needs no CALL_PHONE permission.
			Intent cooperationDial = new Intent(Intent.ACTION_DIAL);
			cooperationDial.setData(Uri.parse("tel:" + cooperationPhone));
			startActivity(cooperationDial);
			DKHelperUpload.reportEvent("关于我们", "合作联系");
			break;
		case R.id.ajY:// 客服电话
			Intent serviceDial = new Intent(Intent.ACTION_DIAL);
			serviceDial.setData(Uri.parse("tel:" + servicePhone));
			startActivity(serviceDial);
			DKHelperUpload.reportEvent("关于我们", "客服联系");
			break;
		default:
			break;
		}
	}

}
