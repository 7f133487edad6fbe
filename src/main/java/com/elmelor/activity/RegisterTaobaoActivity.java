/*
 * Last step of the registration questionnaire: the user picks how often they use Taobao. Job, job
 * name and card code arrive in the Intent from RegisterCardInfoActivity. Answering or skipping
 * saves the answers as JSON in LastingSharedPref, sends close_page so earlier questionnaire pages
 * finish, and opens MainActivityNew; a skip leaves out the usage answer. This page does not listen
 * for close_page itself, and it ignores the back key.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.request.DKHelperUpload;
import com.dkhelperpro.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTaobaoActivity extends BaseActivity implements
		View.OnClickListener {

	private String job;
	private String jobName;
	private String cardType;
	/**
	 * Set by the answer buttons just before saveProgress reads it; stays null until an answer is
	 * chosen.
	 */
	private String usageCount;
	private String prePage;
	private TextView prevQuestionView;
	private TextView skipView;
	private Button overThreeButton;
	private Button oneToThreeButton;
	private Button zeroButton;

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			job = intent.getStringExtra("job");
			jobName = intent.getStringExtra("jobname");
			cardType = intent.getStringExtra("card");
			prePage = intent.getStringExtra("pre_page");
		}
		prevQuestionView = (TextView) findViewById(R.id.aun);
		skipView = (TextView) findViewById(R.id.atT);
		overThreeButton = (Button) findViewById(R.id.eQ);
		oneToThreeButton = (Button) findViewById(R.id.fw);
		zeroButton = (Button) findViewById(R.id.fo);
	}

	@Override
	protected void initData() {
		prevQuestionView.setOnClickListener(this);
		skipView.setOnClickListener(this);
		overThreeButton.setOnClickListener(this);
		oneToThreeButton.setOnClickListener(this);
		zeroButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.nj;
	}

	@Override
	protected String getPageName() {
		return "注册成功-我的职业身份";
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aun:
			// Closes only this page. No close_page broadcast is sent, so the earlier questionnaire
			// pages stay open.
			this.finish();
			DKHelperUpload
					.reportEvent("淘宝使用次数页", "上一题");
			break;
		case R.id.atT:
			saveProgress(false);
			openMainAndClose();
			DKHelperUpload
					.reportEvent("淘宝使用次数页", "跳过");
			break;
		case R.id.eQ:
			// Each answer sets its code before saving, so the JSON carries it: this button saves
			// taobao "2", the 1~3 button "1" and the zero button "0".
			usageCount = "2";
			saveProgress(true);
			openMainAndClose();
			DKHelperUpload
					.reportEvent("淘宝使用次数页", "大于3次");
			break;
		case R.id.fw:
			usageCount = "1";
			saveProgress(true);
			openMainAndClose();
			DKHelperUpload
					.reportEvent("淘宝使用次数页", "1~3次");
			break;
		case R.id.fo:
			usageCount = "0";
			saveProgress(true);
			openMainAndClose();
			DKHelperUpload
					.reportEvent("淘宝使用次数页", "0次");
			break;
		default:
			break;
		}
	}

	/**
	 * The broadcast closes any questionnaire page still listening for it. Then the main screen
	 * opens, and this page, which has no receiver, finishes itself.
	 */
	private void openMainAndClose() {
		sendClosePageBroadcast();
		overlay(MainActivityNew.class);
		this.finish();
	}

	/**
	 * Builds JSON with job, jobname and card, turning each null into an empty string. The taobao
	 * key is added only when isSelectPage is true, so a skip saves something like
	 * {"job":"1","jobname":"...","card":"0"} without it. A JSONException is only printed.
	 */
	private void saveProgress(boolean isSelectPage) {
		try {
			JSONObject object = new JSONObject();
			object.put("job", job == null ? "" : job);
			object.put("jobname", jobName == null ? "" : jobName);
			object.put("card", cardType == null ? "" : cardType);
			// 选择了淘宝使用次数时才保存该项
			if (isSelectPage) {
				object.put("taobao", usageCount == null ? "" : usageCount);
			}
			String input = object.toString();
			if (!TextUtils.isEmpty(input)) {
				LastingSharedPref.getInstance(this).setStartAnswer(input);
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
	 * Swallows the back key, so the page closes only through its own views.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
