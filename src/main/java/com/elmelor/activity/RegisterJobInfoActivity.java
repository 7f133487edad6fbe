/*
 * First step of the registration questionnaire: the user picks a job identity, and the page opens
 * RegisterCardInfoActivity with a job code and job name. The code comes from matching the option's
 * string resource against the cached product-tag dictionary, or from a fixed fallback when no
 * dictionary is cached. On start the page records progress in LastingSharedPref, keyed by the
 * saved secondary code when one exists. It listens for the close_page broadcast that later pages
 * send, so it closes when the questionnaire ends, and it ignores the back key.
 */
package com.elmelor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.Codes;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.dkhelperpro.R;

import java.util.List;

public class RegisterJobInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView skipView;
	private Button workerButton;
	private Button studentButton;
	private Button otherButton;
	
	/**
	 * Job options as name/code pairs from the cached dictionary; null when nothing is cached.
	 */
	private List<UserProfileEntity> productTags;

	
	@Override
	protected void initViews() {
		skipView = (TextView) findViewById(R.id.atT);
		workerButton = (Button) findViewById(R.id.eF);
		studentButton = (Button) findViewById(R.id.fj);
		otherButton = (Button) findViewById(R.id.eS);

	}

	@Override
	protected void initData() {
		skipView.setOnClickListener(this);
		workerButton.setOnClickListener(this);
		studentButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		ComplexPreferences complexPreferences = ComplexPreferences
				.getInstance(this, "save", MODE_PRIVATE);
		Codes codes = complexPreferences.get(
				"dict_table_for_user_profile", Codes.class);
		// Only the product-tag list is read here. Without a cached dictionary, productTags stays
		// null and each option uses its fallback code.
		if (codes != null)
			productTags = codes.getProductTags();
		// 注册关闭页面的广播
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("close_page");
		registerReceiver(closeReceiver, iFilter);

		// Marks the questionnaire as started. With a saved user code, status "1" is stored under
		// the secondary code; otherwise the start-question flag is set to "1".
		if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
			String code = DkHelperAppaction.getInstance()
					.getSavedSecondaryCode();
			LastingSharedPref sharedPref = LastingSharedPref
					.getInstance(this);
			sharedPref.setUserStatus(code, "1");
		} else {
			LastingSharedPref.getInstance(this).setStartQuestion("1");
		}
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ni;
	}

	@Override
	protected String getPageName() {
		return "注册成功-我的职业身份";
	}

	/**
	 * Unregisters itself before finishing, because the close_page broadcast arrives only after a
	 * later page ends the questionnaire.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 关闭该页面
			unregisterReceiver(this);
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.atT:
			// Skipping stores no answers. The receiver is unregistered here because this path
			// closes the page without sending a close_page broadcast.
			overlay(MainActivityNew.class);
			unregisterReceiver(closeReceiver);
			this.finish();
			DKHelperUpload.reportEvent("职业身份选择页",
					"跳过");
			break;
		case R.id.eF:// 上班族
		{
			String content = getString(R.string.DH);
			// 无匹配项时不跳转
			if (productTags != null && !productTags.isEmpty()) {
				for (UserProfileEntity p : productTags) {
					if (p != null && p.getName() != null
							&& p.getName().equals(content)) {
						openCardInfoPage(p.getCode(), content);
						break;
					}
				}
			} else {
				openCardInfoPage("1", content);
			}
		}
			DKHelperUpload.reportEvent("职业身份选择页",
					"上班族");
			break;
		case R.id.fj:// 学生族
		{
			String content = getString(R.string.Dz);
			// 无匹配项时不跳转
			if (productTags != null && !productTags.isEmpty()) {
				for (UserProfileEntity p : productTags) {
					if (p != null && p.getName() != null
							&& p.getName().equals(content)) {
						openCardInfoPage(p.getCode(), content);
						break;
					}
				}
			} else {
				openCardInfoPage("9", content);
			}
		}
			DKHelperUpload.reportEvent("职业身份选择页",
					"学生族");
			break;
		case R.id.eS:// 其他
		{
			String content = getString(R.string.Dv);
			// 无匹配项时不跳转
			if (productTags != null && !productTags.isEmpty()) {
				for (UserProfileEntity p : productTags) {
					if (p != null && p.getName() != null
							&& p.getName().equals(content)) {
						openCardInfoPage(p.getCode(), content);
						break;
					}
				}
			} else {
				openCardInfoPage("6", content);
			}
		}
			DKHelperUpload.reportEvent("职业身份选择页",
					"其他");
			break;
		default:
			break;
		}
	}

	/**
	 * Null arguments become empty strings. The bundle keys match the extras that
	 * RegisterCardInfoActivity reads: job, jobname and pre_page.
	 */
	private void openCardInfoPage(String code, String jobName) {
		Bundle bundle = new Bundle();
		bundle.putString("job", code == null ? "" : code);
		bundle.putString("jobname", jobName == null ? "" : jobName);
		bundle.putString("pre_page", "职业身份选择页");
		overlay(RegisterCardInfoActivity.class, bundle);
	}

	
	/**
	 * Returning true for the back key means the first question can be left only by skipping or
	 * answering.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
