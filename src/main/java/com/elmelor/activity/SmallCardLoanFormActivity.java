/*
 * Shows the overview page of a card-loan application: it fetches the four step statuses from the
 * server, lists them in a RecyclerView, and shows the submit area only when every step is
 * complete. initData reads the amount, period and product from the launching Intent and sends the
 * first form request. Taps on list rows arrive as ChatEvent messages in onEventMainThread, which
 * opens the screen for each step with the data it already holds. Network replies come back through
 * handleNetEvent with request code 1 for the form and 2 for the apply call. The static Util flags,
 * read in onResume, decide whether one of the two requests is sent again when the page returns to
 * the front.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.SmallFormAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.SmallCardLaonVerified;
import com.elmelor.entity.SmallCardLoanBaseInfo;
import com.elmelor.entity.SmallCardLoanBasic;
import com.elmelor.entity.SmallCardLoanGetInfo;
import com.elmelor.entity.SmallCardLoanSendInfo;
import com.elmelor.entity.XiaoYingAuthInfo;
import com.elmelor.entity.json.SmallCardLoanBaseResp;
import com.elmelor.entity.json.SmallCardLoanFormResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

/**
 * 卡贷表单总览页
 */
public class SmallCardLoanFormActivity extends BaseActivity implements View.OnClickListener {
	//context
	private Context context;
	//数据实体类
	private SmallCardLoanGetInfo formInfo;
	/**
	 * Rebuilt on every form or apply request, so no fields from an earlier request carry over.
	 */
	private SmallCardLoanSendInfo sendInfo;
	/**
	 * Holds the four statuses in row order (verified, basic info, phone, credit card), so adapter
	 * position 0 to 3 matches the switch in onEventMainThread.
	 */
	private List<String> statusList;
	//附加属性
	private String flowId = null;
	/**
	 * These defaults are overwritten in initData by the Intent extras, which are null when an
	 * extra is absent.
	 */
	private String applyAmount = "0";
	private String applyPeriod = "0";
	/**
	 * Derived from applyPeriod by trimPeriodUnit and sent as the periods value of the apply
	 * request.
	 */
	private String repayPeriods = "0";
	private String monthRepay = "0";
	private String productId;
	private String productName;
	/**
	 * Mirrors the agreement checkbox; onClick only sends the apply request while this is true.
	 */
	private boolean agreed = true;
	private boolean submitUnselected = false;

	/**
	 * Records whether the last request was the apply call, so a refresh in onResume repeats that
	 * same request rather than reloading the form.
	 */
	private boolean applying = false;
	/**
	 * Hold the code and message of the latest reply; only the FAILED branches show resMsg to the
	 * user.
	 */
	private int resCode = 0;
	private String resMsg = null;
	/**
	 * Loaded from ComplexPreferences on each onResume and refreshed by saveAuthInfo; its name and
	 * card id go to the confirm page after a successful apply.
	 */
	private XiaoYingAuthInfo authInfo;
	// 四步流程的状态：实名认证、基本信息、手机号验证、绑定放款信用卡
	private String verifiedStatus;
	private String basicInfoStatus;
	private String telStatus;
	private String bindCreditCardStatus;
	//加载异常状态显示界面
	private BaseWindowLayout windowLayout;
	//各个控件
	private RecyclerView recyclerView;
	private CheckBox agreeCheckBox;
	private TextView agreementText;
	private SmallFormAdapter formAdapter;
	private Button submitButton;
	private RelativeLayout bottomLayout;
	private DialogUtils dialog;
	private ImageView headerImage;
	@Override
	protected void initViews() {

		context = this;
		recyclerView = (RecyclerView) findViewById(R.id.amf);
		agreeCheckBox = (CheckBox) findViewById(R.id.alP);
		agreementText = (TextView) findViewById(R.id.alS);
		submitButton = (Button) findViewById(R.id.alQ);
		bottomLayout = (RelativeLayout) findViewById(R.id.alO);
		windowLayout = (BaseWindowLayout) findViewById(R.id.alt);
		headerImage = (ImageView) findViewById(R.id.alU);

	}

	@Override
	protected void initData() {

		// Set before the form request; handleFormResponse switches it to 0 when content arrives
		// and to 3 on failure.
		windowLayout.setWindow(1);

		flowId = getIntent().getStringExtra("flowId");
		productId = getIntent().getStringExtra("productId");
		applyAmount = getIntent().getStringExtra("applyAmount");
		applyPeriod = getIntent().getStringExtra("applyPeriod");
		monthRepay = getIntent().getStringExtra("month_Repay");
		productName = getIntent().getStringExtra("productName");

		this.setTitle(productName);
		setRightStutesBtn(true, false, 0, getString(R.string.fD));
		setLeftStutesBtn(true, true);

		// Stretches the header image to the full screen width and lets its height follow the
		// image.
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
		layoutParams.width = metrics.widthPixels;
		layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		headerImage.setLayoutParams(layoutParams);
		headerImage.setMaxWidth(layoutParams.width);

		//去掉 applyPeriod 中的单位
		repayPeriods = trimPeriodUnit(applyPeriod);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Turned off so the list scrolls with the page rather than on its own.
		recyclerView.setNestedScrollingEnabled(false);

		agreementText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		windowLayout.setBaseClickListener(windowClickListener);
		agreeCheckBox.setOnCheckedChangeListener(agreeCheckListener);
		// Always loads the form on creation; the list and bottom area are filled only when the
		// reply arrives.
		requestFormInfo(); //请求表单总览接口

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only replaces the stored Intent; the fields read in initData keep their old values.
		setIntent(intent);
	}

	/**
	 * Removes a trailing unit so only the number is sent, e.g. "12个月" loses two chars to give "12"
	 * and "30日" loses one to give "30"; null or empty input gives "0".
	 */
	public static String trimPeriodUnit(String periods) {
		String result = periods;
		if (!org.apache.http.util.TextUtils.isEmpty(periods)) {
			int len = periods.length();
			// The test only checks that the unit occurs somewhere, but the cut always removes the
			// last two or one characters.
			if (periods.contains("个月")) {
				len -= 2;
				result = result.substring(0, len);
			} else if (periods.contains("日")) {
				len -= 1;
				result = result.substring(0, len);
			}
		} else {
			result = "0";
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ComplexPreferences cPreferences =
				ComplexPreferences.getInstance(this, "save",
						Context.MODE_PRIVATE);
		authInfo =
				cPreferences.get("xy_auth_info", XiaoYingAuthInfo.class);
		if (authInfo == null) {
			authInfo = new XiaoYingAuthInfo();
		}
		// A static one-shot flag, cleared before use so the chat page opens only once per setting.
		if (Util.openChatOnResume) {
			Util.openChatOnResume = false;
			Bundle bundle = new Bundle();
			bundle.putInt("img_selected", 2);
			bundle.putString("Chat_Name", productName);
			bundle.putString("source_page", productName);
			bundle.putString("source_click", "在线专家");
			overlay(LoginActivity.class, bundle);
		}
		// Cleared before the request so the refresh runs once; applying picks the apply call or
		// the form reload.
		if (Util.refreshState == 1) {
			Util.refreshState = 0;
			if (applying) {
				requestApply();
			} else {
				requestFormInfo();
			}
		}
		// Checked separately from refreshState, so if both flags are set the form may be requested
		// twice.
		if (Util.refreshFlag == 1) {
			Util.refreshFlag = 0;
			requestFormInfo();
		}
	}

	@Override
	protected void initListeners() {

	}

	/**
	 * 获得布局文件
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.op;
	}

	@Override
	protected String getPageName() {
		return getString(R.string.jH);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.IS:
				reportStep(8);
				goBack();
				break;
			// The chat page opens only when a user code is saved and the network is up, yet the
			// click is reported in either case.
			case R.id.afj:
				if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
					if (isNetworkAvailable()) {
						Bundle bundle = new Bundle();
						bundle.putInt("img_selected", 2);
						bundle.putString("Chat_Name", productName);
						overlay(LoginActivity.class, bundle);
					} else {
						showToast("网络异常，请检查您的网络");
					}
				}
				reportStep(7);
				break;
			case R.id.alS:
				Bundle bundle = new Bundle();
				bundle.putInt("smallagree", 0);
				overlay(SmallCardLoanAgreement.class, bundle);
				reportStep(6);
				break;
			// The analytics event and the report are sent even when the agreement is unchecked and
			// nothing is submitted.
			case R.id.alQ:
				trackStepEvent(4);
				if (agreed) {
					requestApply();
				}
				reportStep(5);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false after handling Back, the same value as the initial flag.
		boolean onKeyDown = false;
		// Back is routed through goBack instead of the default handler, so
		// Util.smallCardEntry decides where it goes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}

	/**
	 * 返回时按入口类型决定关闭页面或回到首页
	 */
	private void goBack() {
		// Entry 2 opens the main screen without finishing this one; entry 1 and every other value
		// close the page.
		if (Util.smallCardEntry == 1) {
			finish();
		} else if (Util.smallCardEntry == 2) {
			overlay(MainActivityNew.class, new Bundle());
		} else {
			finish();
		}
	}
	/**
	 * Marks the submit button as not selected while the agreement is checked and selected while it
	 * is not.
	 */
	private void updateSubmitState() {
		if (agreed) {
			submitUnselected = true;
			submitButton.setSelected(false);
		} else {
			submitUnselected = false;
			submitButton.setSelected(true);
		}
	}

	// 错误界面刷新按钮的监听
	BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
		@Override
		public void clickWindow() {
			requestFormInfo();
		}
	};

	/**
	 * Keeps agreed and the button look in step with the checkbox.
	 */
	CompoundButton.OnCheckedChangeListener agreeCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			agreed = isChecked;
			updateSubmitState();
		}
	};
	/**
	 * Row taps come in as "smallrecycler" events whose position is the row index; these branches
	 * read formInfo and the status fields, so they rely on a form reply having arrived.
	 */
	public void onEventMainThread(ChatEvent event) {
		if (event != null) {
			if (event.getType().equals("smallrecycler")) {
				Bundle bundle = new Bundle();
				switch (event.getPosition()) {

					// The identity step always opens; the stored name, id number and photo URLs
					// are passed only when it is finished ("2").
					case 0:
						bundle.putString("productId", productId);
						if (!TextUtils.isEmpty(verifiedStatus)) {
							bundle.putString("status", verifiedStatus);
							if (verifiedStatus.equals("2")) {
								SmallCardLaonVerified verified = formInfo.getVerified();
								bundle.putString("name", verified.getName());
								bundle.putString("card", verified.getIdentity());
								bundle.putString("front", verified.getIdFrontUrl());
								bundle.putString("back", verified.getIdBackUrl());
								bundle.putString("hand", verified.getIdHandUrl());

							}
						}
						bundle.putString("periods", applyPeriod);
						bundle.putString("amount", applyAmount);
						overlay(RealNameAuthActivity.class, bundle);
						trackStepEvent(0);
						reportStep(0);
						break;


					// A basic-info status of "0" shows the missing-step message instead of opening
					// the screen.
					case 1:
						if (basicInfoStatus.equals("0")) {
							showMissingStepTip();
							break;
						}

						SmallCardLoanBasic basic = formInfo.getBasic();
						if (basic != null) {
							if (basic.getCity() != null) {
								bundle.putString("city", basic.getCity().getName());
								bundle.putString("code", basic.getCity().getCode());
							}
							if (basic.getEmergencyContact() != null) {
								bundle.putInt("contact1type", basic.getEmergencyContact().getContactType());
								bundle.putString("contact1name", basic.getEmergencyContact().getName());
								bundle.putString("contact1mobile", basic.getEmergencyContact().getMobile());
							}
							if (basic.getFrequentContact() != null) {
								bundle.putInt("contact2type", basic.getFrequentContact().getContactType());
								bundle.putString("contact2name", basic.getFrequentContact().getName());
								bundle.putString("contact2mobile", basic.getFrequentContact().getMobile());
							}
							bundle.putString("address", basic.getAddress());

						}
						bundle.putString("status", basicInfoStatus);
						if (!TextUtils.isEmpty(verifiedStatus)) {
							if (verifiedStatus.equals("2")) {
								SmallCardLaonVerified verified = formInfo.getVerified();
								bundle.putString("name", verified.getName());
								bundle.putString("id_card_no", verified.getIdentity());
							}
						}
						bundle.putString("periods", applyPeriod);
						bundle.putString("amount", applyAmount);
						//来源页面
						bundle.putString("pre_page", "小赢卡贷表单总览页");
						overlay(BaseInfoAuthActivity.class, bundle);
						trackStepEvent(1);
						reportStep(1);
						break;

					// "0" shows the missing-step message, "2" shows a dialog that blocks changes,
					// and any other value opens the phone check with the verified name and id.
					case 2:
						if (telStatus.equals("0")) {
							showMissingStepTip();
						} else if (telStatus.equals("2")) {
							reportStep(3);
							dialog = new DialogUtils();
							dialog.showSingleButtonDialog(context, "手机号验证成功，不允许修改", "知道了");
							dialog.getConfirmButton().setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismissDialog();
									}
								});
							// The dialog can then only be closed with its confirm button.
							dialog.setDismissOnBack(false);

						} else {

							if (!TextUtils.isEmpty(verifiedStatus)) {
								if (verifiedStatus.equals("2")) {
									SmallCardLaonVerified
										verified =
										formInfo.getVerified();
									bundle.putString("name", verified.getName());
									bundle.putString("id_card_no", verified.getIdentity());
								}
							}
							bundle.putString("periods", applyPeriod);
							bundle.putString("amount", applyAmount);
							bundle.putString("status", telStatus);

							bundle.putString("pre_page", "小赢卡贷表单总览页");
							overlay(MobileAuthActivity.class, bundle);
							reportStep(2);
						}
						trackStepEvent(2);
						break;

					// Any status except "0" opens card binding, using the name and id from
					// formInfo's verified data.
					case 3:
						if (bindCreditCardStatus.equals("0")) {
							showMissingStepTip();
						} else {
							XYBindCreditCardActivity.start(
								this,
								formInfo.getVerified().getName(),
								formInfo.getVerified().getIdentity(),
								applyAmount, applyPeriod, bindCreditCardStatus);
						}
						trackStepEvent(3);
						reportStep(4);
						break;
				}
			} else if (event.getType().equals("smallagreestatus")) {
				// Setting the flag directly as well covers the case where the box was already
				// checked and the listener does not fire.
				agreeCheckBox.setChecked(true);
				agreed = true;
			}
		}
	}

	/**
	 * Names the first blocked step in the order basic info, phone, card; e.g. basic "1" with phone
	 * "0" shows the phone message, and when no status is "0" nothing is shown.
	 */
	private void showMissingStepTip() {
		if (basicInfoStatus.equals("0")) {
			showToast(getResources().getString(R.string.Hu));
			return;
		} else if (!basicInfoStatus.equals("0") && telStatus.equals("0")) {
			showToast(getResources().getString(R.string.Hv));
			return;
		} else if (!basicInfoStatus.equals("0") && !telStatus.equals("0") && bindCreditCardStatus.equals("0")) {
			showToast(getResources().getString(R.string.Hw));
			return;
		}
	}

	/**
	 * Uses request code 1 and takes the flow id from LastingSharedPref, not from the Intent field
	 * of the same name.
	 */
	private void requestFormInfo() {
		if (isNetworkAvailable()) {
			applying = false;
			sendInfo = new SmallCardLoanSendInfo();
			String flowId = LastingSharedPref.getInstance(this).getFlowId();
			if (!TextUtils.isEmpty(flowId)) {
				sendInfo.setFlowId(flowId);
			}
			DKHelperService.getInstance().smallCardMainPage(sendInfo, new NetEventType<>(getEventClass(), 1, SmallCardLoanFormResp.class, false));
		} else {
			showToast("网络异常，请检查您的网络");
		}
	}

	/**
	 * Uses request code 2 and sends the amount, trimmed period count and card id from the last
	 * form reply.
	 */
	private void requestApply() {
		if (isNetworkAvailable()) {
			applying = true;
			sendInfo = new SmallCardLoanSendInfo();
			String flowId = LastingSharedPref.getInstance(this).getFlowId();
			if (!TextUtils.isEmpty(flowId)) {
				sendInfo.setFlowId(flowId);
			}
			this.showProgress(true);
			sendInfo.setAmount(applyAmount);
			sendInfo.setPeriods(repayPeriods);
			sendInfo.setCardId(formInfo.getCardId());
			DKHelperService.getInstance().applyBase(sendInfo, new NetEventType<>(getEventClass(), 2, SmallCardLoanBaseResp.class, false));
		} else {
			showToast("网络异常，请检查您的网络");
		}
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		// Routes the reply by the request code given when the call was sent.
		if (event.type.requestCode == 1) {
			handleFormResponse(event);
		} else if (event.type.requestCode == 2) {
			handleApplyResponse(event);
		}
	}

	private void handleFormResponse(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			SmallCardLoanFormResp response = (SmallCardLoanFormResp) event.type.response;
			resCode = response.getResCode();
			resMsg = response.getResMsg();

			formInfo = response.getContent();
			if (formInfo != null) {
				windowLayout.setWindow(0);
				verifiedStatus = formInfo.getVerifiedStatus();
				basicInfoStatus = formInfo.getBasicInfoStatus();
				telStatus = formInfo.getTelStatus();
				bindCreditCardStatus = formInfo.getBindCreditCardStatus();
				// Builds a new adapter on every reply so the rows show the latest statuses.
				statusList = new ArrayList<>();
				statusList.add(verifiedStatus);
				statusList.add(basicInfoStatus);
				statusList.add(telStatus);
				statusList.add(bindCreditCardStatus);
				formAdapter = new SmallFormAdapter(context, statusList);
				recyclerView.setAdapter(formAdapter);
				recyclerView.setNestedScrollingEnabled(false);
				recyclerView.setHasFixedSize(true);

				// The submit area is shown only when all four steps are "2"; e.g. a phone status
				// of "1" hides it.
				if (verifiedStatus.equals("2") && basicInfoStatus.equals("2")
					&& telStatus.equals("2") && bindCreditCardStatus.equals("2")) {

					bottomLayout.setVisibility(View.VISIBLE);
				} else {
					bottomLayout.setVisibility(View.GONE);
				}
				// Stores the form id, or an empty string when it is missing, so an old id is not
				// kept.
				if (!TextUtils.isEmpty(formInfo.getId())) {
					LastingSharedPref.getInstance(this).setXyAuthId(formInfo.getId());
				} else {
					LastingSharedPref.getInstance(this).setXyAuthId("");
				}

				saveAuthInfo();

			}

			// Called on SUCCESS and FAILED; the ERROR branch does not call it.
			end();
			break;
		case FAILED:
			end();
			resCode = event.getCode();
			resMsg = event.getMessage();

			bottomLayout.setVisibility(View.GONE);
			showToast(resMsg);
			windowLayout.setWindow(3);
			break;
		// ERROR only records the code and message, with no toast and no change to the window
		// state.
		case ERROR:
			this.resCode = event.getCode();
			this.resMsg = event.getMessage();

			bottomLayout.setVisibility(View.GONE);
			break;
		}
	}

	private void handleApplyResponse(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			SmallCardLoanBaseResp response = (SmallCardLoanBaseResp) event.type.response;
			resCode = response.getResCode();
			resMsg = response.getResMsg();

			SmallCardLoanBaseInfo info = response.getContent();

			// The status comes back as a string and is parsed to pick the next step.
			int status = Integer.valueOf(info.getStatus());
			navigateByStatus(status, info);
			end();
			break;
		case FAILED:
			end();
			resMsg = event.getMessage();
			resCode = event.getCode();
			showToast(resMsg);
			break;
		case ERROR:
			resCode = event.getCode();
			resMsg = event.getMessage();
			break;
		}
	}

	/**
	 * Status 0 moves on to the confirm page with the reply and stored identity; 1011 shows its
	 * message and reloads the form; the other listed codes only show a message, and unlisted codes
	 * do nothing.
	 */
	private void navigateByStatus(int status, SmallCardLoanBaseInfo info) {
		switch (status) {
		case 0:
			Bundle bundle = new Bundle();
			bundle.putSerializable("SmallCardLoanBaseInfo", info);
			bundle.putString("productId", productId);
			bundle.putString("mEtName", authInfo.getName());
			bundle.putString("mEtCardNum", authInfo.getCardId());
			//来源页面
			bundle.putString("pre_page", "小赢卡贷表单总览页");

			overlay(SmallCardConfirmActivity.class, bundle);
			break;
		case 1:
			showToastRes(R.string.Hi);
			break;
		case 1009:
			showToastRes(R.string.Hj);
			break;
		case 1010:
			showToastRes(R.string.Hk);
			break;
		case 1011:
			showToastRes(R.string.Hl);
			requestFormInfo();
			break;
		case 1012:
			showToast(getString(R.string.Hm));
			break;
		case 1013:
			showToast(getString(R.string.Hn));
			break;
		}
	}

	/**
	 * Saves only when the reply holds verified data; an empty name or id is stored as an empty
	 * string.
	 */
	private void saveAuthInfo() {
		if (authInfo == null) {
			authInfo = new XiaoYingAuthInfo();
		}
		if (formInfo.getVerified() != null) {
			if (!TextUtils.isEmpty(formInfo.getVerified().getName())) {
				authInfo.setName(formInfo.getVerified().getName());
			} else {
				authInfo.setName("");
			}

			if (!TextUtils.isEmpty(formInfo.getVerified().getIdentity())) {
				authInfo.setCardId(formInfo.getVerified().getIdentity());
			} else {
				authInfo.setCardId("");
			}

			ComplexPreferences cPreferences =
					ComplexPreferences.getInstance(this, "save",
							Context.MODE_PRIVATE);
			cPreferences.put("xy_auth_info", authInfo);
			cPreferences.commit();
		}
	}

	/**
	 * This only sends a labelled analytics event for the given position. Nothing
	 * is displayed.
	 */
	private void trackStepEvent(int position) {
		// Positions 0 to 3 come from the row taps and 4 from the submit button; other values send
		// nothing.
		switch (position) {
		case 0:
			UtilEvent.onEventWithLabel(context, getString(R.string.jl),
					getString(R.string.jV));
			break;
		case 1:
			UtilEvent.onEventWithLabel(context, getString(R.string.jm),
					getString(R.string.jW));
			break;
		case 2:
			UtilEvent.onEventWithLabel(context, getString(R.string.jn),
					getString(R.string.jX));
			break;
		case 3:
			UtilEvent.onEventWithLabel(context, getString(R.string.jo),
					getString(R.string.jY));
			break;
		case 4:
			UtilEvent.onEventWithLabel(context, getString(R.string.jp),
					getString(R.string.jZ));
			break;
		case 5:
			UtilEvent.onEventWithLabel(context, getString(R.string.jq),
					getString(R.string.ka));
			break;
		}
	}

	/**
	 * 上报埋点
	 */
	private void reportStep(int type) {
		// Types 2 and 3 both report the phone step; an unlisted type leaves typeName null.
		String typeName = null;
		switch (type) {
			case 0:
				typeName = "实名认证";
				break;
			case 1:
				typeName = "基本信息";
				break;
			case 2:
				typeName = "验证手机号";
				break;
			case 3:
				typeName = "验证手机号";
				break;
			case 4:
				typeName = "绑定放款信用卡";
				break;
			case 5:
				typeName = "马上申请";
				break;
			case 6:
				typeName = "小赢理财服务协议";
				break;
			case 7:
				typeName = "在线客服";
				break;
			case 8:
				typeName = "返回";
				break;
		}
		DKHelperUpload.reportEvent("小赢卡贷表单总览页", typeName);
	}
}
