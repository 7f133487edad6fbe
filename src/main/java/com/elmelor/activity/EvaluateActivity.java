/*
 * Collects attitude, response-speed and quality ratings plus an optional short text for the topic
 * named by the "topicId" extra, and posts them through DKHelperService.evaluation. Each rating bar
 * writes its truncated integer score into the shared MyEvaluationInfo request and recomputes
 * canSubmit, which becomes true only when all three are non-zero. Text changes write the trimmed
 * content into the same request. The submitting flag blocks a second request until
 * handleEvaluateEvent clears it, and success returns result code 124 with "evaluationStatus", then
 * finishes.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elmelor.entity.EvaluationInfo;
import com.elmelor.entity.MyEvaluationInfo;
import com.elmelor.entity.json.EvaluationResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

/**
 * 评价
 *
 */
public class EvaluateActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private Button backButton;
	private MyEvaluationInfo evaluationRequest;
	private EvaluationInfo evaluationResult;

	private RatingBar attitudeBar;
	private RatingBar speedBar;
	private RatingBar qualityBar;
	private EditText contentInput;
	private Button submitButton;
	private TextView wordCountView;

	private String content;
	/**
	 * True only while all three has* flags are true; also read by onResume before retrying.
	 */
	private boolean canSubmit = false;
	private boolean hasAttitude = false;
	private boolean hasSpeed = false;
	private boolean hasQuality = false;

	/**
	 * Kept as floats, while the request receives them cast to int.
	 */
	private float attitudeScore = 0;
	private float speedScore = 0;
	private float qualityScore = 0;

	private boolean submitting = false;
	private final Object lock = new Object();

	/**
	 * The remaining count shown is 30 minus the trimmed length, so "  good  " shows 26; longer
	 * text is not blocked and would show a negative count.
	 */
	private static final int MAX_CONTENT_LENGTH = 30;

	@Override
	protected void initViews() {
		backButton = (Button) findViewById(R.id.uD);
		attitudeBar = (RatingBar) findViewById(R.id.uF);
		speedBar = (RatingBar) findViewById(R.id.uG);
		qualityBar = (RatingBar) findViewById(R.id.uH);
		contentInput = (EditText) findViewById(R.id.uE);
		wordCountView = (TextView) findViewById(R.id.vd);
		submitButton = (Button) findViewById(R.id.uC);
	}

	@Override
	protected void initData() {
		evaluationRequest = new MyEvaluationInfo();
		evaluationResult = new EvaluationInfo();
		// The extra must be a numeric string; null or non-numeric text makes parseInt throw.
		evaluationRequest.setTopicId(Integer.parseInt(getIntent().getStringExtra("topicId")));

		// With no ratings yet, this marks the button selected and leaves canSubmit false.
		updateSubmitState();

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		attitudeBar.setOnRatingBarChangeListener(new RatingBarChangeListener());
		speedBar.setOnRatingBarChangeListener(new RatingBarChangeListener());
		qualityBar.setOnRatingBarChangeListener(new RatingBarChangeListener());

		blockEnterKey();
		setupContentWatcher();
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.el;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A resumeFlag of 1 is consumed by resetting it to 0, and submission is retried only if
		// all three ratings are set.
		if (Util.resumeFlag == 1) {
			Util.resumeFlag = 0;
			if (canSubmit) {
				trySubmit();
			}

		}
	}

	private void blockEnterKey() {
		contentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Returns true only for Enter key events, consuming them. IME actions arrive with a
			// null event and pass through.
			public boolean onEditorAction(TextView textView, int i,
					KeyEvent keyEvent) {
				// 屏蔽回车键
				return keyEvent != null
						&& keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
	}

	private void setupContentWatcher() {
		contentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				content = s.toString();
				// The counter only changes for non-empty text, so clearing the field leaves the
				// last count shown; the request content is updated either way.
				if (content.length() > 0) {
					try {
						int leftCount = MAX_CONTENT_LENGTH
								- content.trim().length();
						wordCountView.setText(String.format(
								"还可输入%d字", leftCount));
					} catch (Exception e) {
					}
				}
				evaluationRequest.setEvaluateContent(content.trim());
			}
		});
	}

	@SuppressWarnings("unused")
	private void updateWordCount(String text) {
		try {
			if (text == null || text.equals("")) {
				wordCountView.setText("还可输入200字");
				wordCountView.setTextColor(getResources().getColor(
						R.color.lt));
			} else if (text.trim().length() < 10 && text.trim().length() > 0) {
				wordCountView.setText(String.format("还差%d个字",
						10 - text.trim().length()));
				wordCountView.setTextColor(getResources().getColor(
						R.color.li));
			} else {
				wordCountView.setText(String.format("还可输入%d个字",
						30 - text.trim().length()));
				wordCountView.setTextColor(getResources().getColor(
						R.color.lt));
			}
		} catch (Exception e) {

		}
	}

	private void updateSubmitState() {
		// The button is selected while any rating is missing and unselected once all three are
		// non-zero.
		if (hasAttitude && hasSpeed && hasQuality) {
			submitButton.setSelected(false);
			canSubmit = true;
		} else {
			submitButton.setSelected(true);
			canSubmit = false;
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.uD:
			trackClick(1);
			finish();
			break;
		case R.id.uC:
			trackClick(0);
			// Taps are ignored until all three ratings are set.
			if (canSubmit) {
				trySubmit();
			}
			break;
		}
	}

	private void requestEvaluate() {
		DKHelperService
				.getInstance()
				.evaluation(evaluationRequest,
						new NetEventType<EvaluationResp>(getEventClass(),
								0, EvaluationResp.class, false));
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		switch (event.type.requestCode) {
		case 0:
			handleEvaluateEvent(event);
			break;
		}
	}

	/**
	 * 处理评论事件
	 *
	 * @param event
	 */
	private void handleEvaluateEvent(NetEvent event) {
		// Cleared before the result is examined so a failed request can be retried.
		synchronized (lock) {
			submitting = false;
		}
		end();

		switch (event.getResult()) {
		case SUCCESS:
			evaluationResult = ((EvaluationResp) event.type.response).getContent();
			showToast("评价成功");
			String evaluationStatus = evaluationResult.getEvaluationStatus();

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("evaluationStatus", evaluationStatus);
			intent.putExtras(bundle);

			// Only SUCCESS finishes the screen. FAILED shows the message and keeps the entered
			// ratings and text.
			setResult(124, intent);
			finish();
			break;
		case FAILED:
			showToast(event.getMessage());
			break;
		}
	}

	/**
	 * 尝试提交
	 */
	private void trySubmit() {
		// A tap while a request is pending does nothing. When offline, submitting stays false, so
		// a later tap can try again.
		if (!submitting) {

			if (isNetworkAvailable()) {
				synchronized (lock) {
					submitting = true;
				}
				showProgress(true);
				requestEvaluate();
			} else {

				showToast("网络异常，请检查您的网络");
				return;

			}
		}
	}

	/**
	 * 评分监听
	 *
	 */
	class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {

			// A rating of 0 clears that bar's flag, and the cast truncates, so 3.5 is sent as 3.
			switch (ratingBar.getId()) {
			case R.id.uF:
				attitudeScore = rating;
				if (rating == 0) {
					hasAttitude = false;
				} else {
					hasAttitude = true;
				}
				updateSubmitState();

				// 请求接口需要
				evaluationRequest.setAttitude((int) rating);

				break;
			case R.id.uG:
				speedScore = rating;
				if (rating == 0) {
					hasSpeed = false;
				} else {
					hasSpeed = true;
				}
				updateSubmitState();

				// 请求接口需要
				evaluationRequest.setResponseSpeed((int) rating);
				break;
			case R.id.uH:
				qualityScore = rating;
				if (rating == 0) {
					hasQuality = false;
				} else {
					hasQuality = true;
				}
				updateSubmitState();

				// 请求接口需要
				evaluationRequest.setQuality((int) rating);
				break;
			default:
				break;
			}

		}
	}

	@Override
	protected String getPageName() {
		return getString(R.string.je);
	}

	/**
	 * 0 logs completing an evaluation and 1 logs going back.
	 */
	private void trackClick(int type) {
		switch (type) {
		case 0:
			UtilEvent.onEvent(this, "问嘛/评价-完成评价");
			break;
		case 1:
			UtilEvent.onEvent(this, "问嘛/我的评价-返回");
			break;
		}
	}
}
