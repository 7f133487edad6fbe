/*
 * Middle step of a registration questionnaire. It asks whether the user has used a credit card and
 * carries along the job code and job name received in the launching Intent. A choice maps the
 * button text to a code from the cached credit-state dictionary, then opens RegisterTaobaoActivity
 * with job, jobname and that code. Skipping stores the job answers, sends the close_page broadcast
 * and opens MainActivityNew. The page registers its own close_page receiver in initData, so a
 * later page can close it, and it ignores the back key.
 */
package com.elmelor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.Codes;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.dkhelperpro.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCardInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private String job;
	private String jobName;
	private String prePage;
	private TextView prevQuestionView;
	private TextView skipView;
	private Button usedButton;
	private Button notUsedButton;
	/**
	 * Name/code pairs for the credit-card answers, read from the cached dictionary in initData. It
	 * stays null when no dictionary is cached, and the click handlers then use fixed fallback
	 * codes.
	 */
	private List<UserProfileEntity> creditStates;

	
	@Override
	protected void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			job = intent.getStringExtra("job");
			jobName = intent.getStringExtra("jobname");
			prePage = intent.getStringExtra("pre_page");
		}
		prevQuestionView = (TextView) findViewById(R.id.aun);
		skipView = (TextView) findViewById(R.id.atT);
		usedButton = (Button) findViewById(R.id.fA);
		notUsedButton = (Button) findViewById(R.id.fz);
	}

	@Override
	protected void initData() {

		prevQuestionView.setOnClickListener(this);
		skipView.setOnClickListener(this);
		usedButton.setOnClickListener(this);
		notUsedButton.setOnClickListener(this);
		ComplexPreferences complexPreferences = ComplexPreferences
				.getInstance(this, "save", MODE_PRIVATE);
		// Reads the dictionary saved under "dict_table_for_user_profile" in the "save"
		// preferences; a null result leaves creditStates null.
		Codes codes = complexPreferences.get("dict_table_for_user_profile",
				Codes.class);
		if (codes != null) {
			creditStates = codes.getUserProfile_creditState();
		}

		// 注册关闭页面的广播
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("close_page");
		registerReceiver(closeReceiver, iFilter);
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.nh;
	}

	@Override
	protected String getPageName() {
		return "注册成功-我的信用卡使用情况";
	}

	/**
	 * Closes this page when any page sends close_page. It unregisters itself first, so it is not
	 * left registered after finish.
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
		case R.id.aun:
			// Goes back one question by closing only this page. The receiver is unregistered
			// before finishing, and no close_page broadcast is sent, so the other questionnaire
			// pages stay open.
			unregisterReceiver(closeReceiver);
			this.finish();
			DKHelperUpload
					.reportEvent("信用卡使用情况页", "上一题");
			break;
		case R.id.atT:
			// The job answers are saved before the broadcast closes the other pages, and then the
			// main screen opens.
			saveStartAnswer();
			sendClosePageBroadcast();
			overlay(MainActivityNew.class);
			this.finish();
			DKHelperUpload
					.reportEvent("信用卡使用情况页", "跳过");
			break;
		case R.id.fA:// 用过信用卡
		{
			String content = usedButton.getText().toString();
			// 无匹配项时不跳转
			if (creditStates != null && !creditStates.isEmpty()) {
				for (UserProfileEntity p : creditStates) {
					if (p != null && p.getName() != null
							&& p.getName().equals(content)) {
						openTaobaoRegister(p.getCode());
						break;
					}
				}
			} else {
				openTaobaoRegister("1");
			}
		}
			DKHelperUpload
					.reportEvent("信用卡使用情况页", "用过");
			break;
		case R.id.fz:// 没用过信用卡
		{
			String content = notUsedButton.getText().toString();
			// 无匹配项时不跳转
			if (creditStates != null && !creditStates.isEmpty()) {
				for (UserProfileEntity p : creditStates) {
					if (p != null && p.getName() != null
							&& p.getName().equals(content)) {
						openTaobaoRegister(p.getCode());
						break;
					}
				}
			} else {
				openTaobaoRegister("0");
			}
		}
			DKHelperUpload
					.reportEvent("信用卡使用情况页", "没用过");
			break;
		default:
			break;
		}
	}

	/**
	 * Passes on the job answers received from the job page and adds the chosen card code, with an
	 * empty string for a null code, so RegisterTaobaoActivity reads all of them from its Intent.
	 */
	private void openTaobaoRegister(String code) {
		Bundle bundle = new Bundle();
		bundle.putString("job", job);
		bundle.putString("jobname", jobName);
		bundle.putString("card", code == null ? "" : code);
		bundle.putString("pre_page", "信用卡使用情况页");
		overlay(RegisterTaobaoActivity.class, bundle);
	}

	/**
	 * Stores the answers gathered so far as JSON, for example {"job":"1","jobname":"..."}, with
	 * null fields turned into empty strings. A JSONException is only printed, so nothing is saved
	 * in that case.
	 */
	private void saveStartAnswer() {
		try {
			JSONObject object = new JSONObject();
			object.put("job", job == null ? "" : job);
			object.put("jobname", jobName == null ? "" : jobName);
			String input = object.toString();
			if (!TextUtils.isEmpty(input)) {
				LastingSharedPref lastingSharedPref = LastingSharedPref
						.getInstance(this);
				lastingSharedPref.setStartAnswer(input);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendClosePageBroadcast() {
		Intent intent = new Intent();
		intent.setAction("close_page");
		sendBroadcast(intent);
	}

	
	/**
	 * Swallows the back key by returning true, so this page closes only through its own views or
	 * the close_page broadcast.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
