/*
 * Runs a one-page loan application form. It prefills fields from saved pick lists, intent extras,
 * the located city, the saved user profile and a saved draft, and keeps the save button enabled
 * only while the required fields are filled. On submit it checks the name, amount and city, copies
 * the form into applyInfo and starts a location request. A broadcast receiver registered in
 * onResume sends the application when a location result tagged 3 arrives. Responses with request
 * code DEFAULT_STATE go to handleLoanResult, which opens a follow-up screen and deletes the draft.
 * onStop unregisters the receiver and, unless the form was submitted, stores the form as a draft
 * under the key that restoreDraft reads.
 */
package com.elmelor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AllPullTemp;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.YiXInGuangDongInfo;
import com.elmelor.entity.YiXinGuangDongPull;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilCommon;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilText;
import com.elmelor.views.PopWindowSelelct;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class YiXinGuangZhouActivity extends BaseActivity implements OnClickListener, PopWindowSelelct.CallBack {
	/**
	 * Request code attached to every loan submission; handleNetEvent passes only responses
	 * carrying it to handleLoanResult.
	 */
	protected static final int DEFAULT_STATE = 1;

	@InjectView(R.id.aqR)
	LinearLayout titlebarContainer;

	@InjectView(R.id.AW)
	TextView helloUser;

	@InjectView(R.id.anu)
	RepaymentNoticeViewNoDelete step1RealName;

	@InjectView(R.id.anp)
	// 年龄
	RepaymentNoticeViewNoDelete step1IdAge;

	@InjectView(R.id.ano)
	RepaymentNoticeView step1Edu;

	@InjectView(R.id.uB)
	EditText etxLoanM;

	@InjectView(R.id.Fb)
	// 收入
	RepaymentNoticeViewNoDelete incomMonth;

	@InjectView(R.id.anr)
	// 收入形式
	RepaymentNoticeView step1IncomeType;

	@InjectView(R.id.anv)
	// 工作年限
	RepaymentNoticeView step1WorkTime;

	@InjectView(R.id.anl)
	// 城市
	RepaymentNoticeView step1City;

	@InjectView(R.id.kM)
	LinearLayout cmbStepOneNameLin;

	@InjectView(R.id.fd)
	Button btnSave;

	/**
	 * Type tags handed to popWindow.show and returned in onSelected, telling which list the chosen
	 * index belongs to.
	 */
	private static final int PICK_INCOME = 0;

	private static final int PICK_WORK_YEAR = 1;

	private PopWindowSelelct popWindow;

	private boolean hasInitialized = false;

	private Context context;

	private boolean popupShown = false;

	private boolean locationEnabled = false;

	private boolean networkChecked = false;

	private boolean hintShown = false;

	private boolean confirmed = false;

	/**
	 * Set by clearSavedInfo once the server has answered. While it is true, onStop skips saving
	 * the draft, so a finished application is not restored on the next visit.
	 */
	private boolean submitted;

	private String idNumber;

	private String mobileNumber;

	private int resCode;

	private String resMsg;

	private String savedCity;

	/**
	 * Stays null when no saved pick lists exist; the income-form popup and draft matching are then
	 * skipped.
	 */
	private List<UserProfileEntity> incomeForms;

	/**
	 * Row preselected in the popup. onSelected and restoreDraft keep it in step with
	 * incomeFormCode.
	 */
	private int incomeFormIndex = 0;

	private String incomeFormCode;

	private List<UserProfileEntity> workYears;

	private int workYearIndex = 0;

	private String workTimeCode;

	private String productCode;

	private String productId;

	private String loanAmount;

	private String loanTerm;

	private String loanName;

	private String loanUse;

	/**
	 * Created in initData and filled by submitApplication. The location receiver and the resubmit
	 * branch of onResume send it as it stands.
	 */
	private YiXInGuangDongInfo applyInfo;

	private YiXinGuangDongPull pullData;

	LoanApplyResp loanApplyResp;

	LoanApplyInfo loanApplyInfo;

	String productTitle;

	private String productDetailPage = "";

	private String basicInfoPage = "";

	private String confirmSubmitLabel = "";

	/**
	 * Null whenever no receiver is registered. registerLocateReceiver relies on this to avoid
	 * registering twice, and onStop resets it.
	 */
	private LocatBroadCastReciever locateReceiver;

	@Override
	protected void initViews() {
		// Must come first, because every injected field stays null until this call.
		ButterKnife.inject(this);
		setRightStutesBtn(true, false, 0, getString(R.string.fD));
		setLeftStutesBtn(true, true);
		((ImageView) step1City.findViewById(R.id.GW)).setImageResource(R.drawable.pb);
		btnSave.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Set before restoreUserName, restoreDraft and the ComplexPreferences reads below, all of
		// which use it.
		context = this;
		// 取值
		AllPullTemp allPullTemp = ComplexPreferences
				.getInstance(context, "save", Context.MODE_PRIVATE)
				.get("allSelect", AllPullTemp.class);
		// mergeFilteredLists fills pullData from the saved selections, and the first entry of each
		// list becomes the default. For example, with income forms [A, B] the row shows A and
		// incomeFormCode holds A's code until the user picks again.
		pullData = new YiXinGuangDongPull();
		if (allPullTemp != null) {
			try {
				UtilCommon.mergeFilteredLists(allPullTemp, pullData, null);

				incomeForms = pullData.getIncomeForm();
				if (incomeForms != null && incomeForms.size() > 0) {
					incomeFormCode = incomeForms.get(0).getCode();
					step1IncomeType.setValue(incomeForms.get(0).getName());
				}

				workYears = pullData.getWorkyear();
				if (workYears != null && workYears.size() > 0) {
					step1WorkTime.setValue(workYears.get(0).getName());
					workTimeCode = workYears.get(0).getCode();
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {
			// finish only schedules closing, so the rest of initData still runs with null pick
			// lists.
			showToast("数据有误！！！");
			finish();
		}

		// 获取intent传入的字段
		productCode = getIntent().getStringExtra("productCode");
		productId = getIntent().getStringExtra("productId");
		loanAmount = getIntent().getStringExtra("loanAmount");
		loanTerm = getIntent().getStringExtra("timeNew"); // 借款期限
		loanName = getIntent().getStringExtra("loanName"); // 产品名称
		// productTitle also prefixes every tracking event and is passed to the follow-up screens.
		productTitle = TextUtils.isEmpty(loanName) ? "广州专享贷" : loanName; // 标题上的产品名称
		// 为输入框添加监听
		addTextWatchers();
		// 城市
		final String cityName = LastingSharedPref.getInstance(this).getLocatedCity();
		// 显示定位城市
		if (!TextUtils.isEmpty(cityName) && !getString(R.string.KC).equals(cityName)) {
			step1City.setValue(cityName);
		}

		applyInfo = new YiXInGuangDongInfo();
		setTitle(productTitle);

		// 添加点击事件
		step1IncomeType.setOnClickListener(this);
		step1WorkTime.setOnClickListener(this);
		step1City.setOnClickListener(this);

		helloUser.setText(UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode()) + " ， 您好 ！");
		// 工具类实例化
		popWindow = new PopWindowSelelct();
		// 输入金额

		try {
			// An amount saved in the draft, restored below, replaces this intent value.
			if (!TextUtils.isEmpty(loanAmount)) {
				etxLoanM.setText(loanAmount);
			}
		} catch (Exception e) {

		}

		// 判断是否有姓名
		restoreUserName();
		// Runs after restoreUserName, so a draft name overrides the profile name. It ends by
		// refreshing the button state for the prefilled values.
		restoreDraft();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 标记置位时，重新提交之前的贷款申请
		if (Util.needResubmit == 1) {
			// Util.needResubmit is a static flag shared with other screens. Clearing it before
			// sending makes each setting of the flag produce a single request. applyInfo holds
			// whatever the last submitApplication in this instance put there.
			Util.needResubmit = 0; // 防止下次还判断，重置标记
			UtilLog.logDebug("=======", applyInfo.toString());
			DKHelperService.getInstance().loanYiXinGuangDong(applyInfo,
					new NetEventType<LoanApplyResp>(getEventClass(), DEFAULT_STATE, LoanApplyResp.class, false));
		}

		// Registers on every resume; the null guard inside prevents duplicates, and onStop
		// unregisters.
		registerLocateReceiver();

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.pj;
	}

	@Override
	protected String getPageName() {
		return this.getString(R.string.MM);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Moves focus to the greeting text when the page comes back, away from the form's input
		// fields.
		helloUser.setFocusableInTouchMode(true);
		helloUser.requestFocusFromTouch();
	}

	/**
	 * 根据输入的参数来控制按钮的可点击性
	 */
	private void updateSaveButtonState() {
		// 第一步，保存按钮
		boolean save = step1RealName.getValue().length() > 1; // 姓名
		boolean age = step1IdAge.getValue().length() > 0; // 年龄
		boolean loanNumber = etxLoanM.getText().toString().length() > 0; // 贷款金额
		boolean income = incomMonth.getValue().length() > 0; // 月均收入
		boolean city = step1City.getValue().equals("请选择");
		// The name needs at least 2 characters, age, amount and income at least 1 each, and the
		// city must differ from the placeholder. For example, name "Li", age "30", amount "5000",
		// income "8000" and a chosen city enable the button, while name "L" leaves it disabled.
		btnSave.setEnabled(save && age && loanNumber && income && !city);
	}

	/**
	 * 为输入框添加监听
	 */
	private void addTextWatchers() {
		// Each custom row wraps an EditText with id uv, and the watcher goes on that inner field.
		// The education and city rows are not watched; city changes refresh the button from
		// onActivityResult.
		EditText realName = (EditText) step1RealName.findViewById(R.id.uv);
		realName.addTextChangedListener(new myTextWatcher(realName));

		EditText idAge = (EditText) step1IdAge.findViewById(R.id.uv);
		idAge.addTextChangedListener(new myTextWatcher(idAge));

		etxLoanM.addTextChangedListener(new myTextWatcher(etxLoanM));

		EditText money = (EditText) incomMonth.findViewById(R.id.uv);
		money.addTextChangedListener(new myTextWatcher(money));

	}

	/**
	 * 去除空格和开头的 0，并刷新按钮状态
	 */
	class myTextWatcher implements TextWatcher {
		EditText editText;

		public myTextWatcher(EditText editText) {
			super();
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 去除空格
			String text = s.toString();
			// Calling setText inside onTextChanged makes this watcher fire again with the cleaned
			// text. That nested pass finds no space or leading zero, so the loop ends. The cursor
			// returns to where the edit began: typing a space after "12" leaves "12" with the
			// cursor at 2.
			if (text.contains(" ")) {
				text = text.replace(" ", "");
				editText.setText(text);
				editText.setSelection(start);

			}
			// 不能以 0 开头
			if (text.startsWith("0")) {
				// Removes every leading zero, for example "0050" becomes "50" and "000" becomes
				// empty. This applies to all four watched fields, the name included.
				String withoutLeadingZeros = text.replaceFirst("^0+", "");
				editText.setText(withoutLeadingZeros);
				editText.setSelection(start);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Also runs after the nested setText passes, so the button follows the final cleaned
			// text.
			updateSaveButtonState();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			// Same exit flow as the hardware back key in onKeyDown.
			case R.id.IS:
				trackClick(1); // 事件统计：返回
				showExitConfirmDialog();
				break;
			case R.id.fd:
				trackClick(0); // 事件统计：确认提交
				// Checks the name format, then the amount, then the city. Only the first failing
				// check shows a toast, and submission starts only when all three pass.
				boolean isName = UtilText.isValidName(step1RealName.getValue().toLowerCase());
				if (!isName) {
					showToast("姓名格式不正确");
				} else {
					// 金额必须为100的整数倍
					int loanNumber;
					try {
						// Text that is not an int, including values too large for one, counts as 0
						// and gets the multiple-of-100 message. For example, 1500 passes, while
						// 1550 and 0 do not.
						loanNumber = Integer.parseInt(etxLoanM.getText().toString().trim());
					} catch (NumberFormatException e) {
						loanNumber = 0;
					}
					if (loanNumber == 0 || loanNumber % 100 != 0) {
						showToast("贷款金额必须为100的整数倍");
					} else {
						// 这里加入地址判断
						String cityAddress = step1City.getValue();
						// The city text must equal this literal exactly; any other value blocks
						// submission with a toast.
						if (!cityAddress.equals("广州市")) {
							showToast("本产品只服务于广州地区");
						}

						else {
							submitApplication();
						}
					}
				}
				break;

			case R.id.anl:
				Intent intent = new Intent();
				intent.setClass(context, CityListActivity.class);
				// onActivityResult does not check this request code.
				startActivityForResult(intent, 0);
				break;
			case R.id.anr:
				// The popups open only when their pick list was loaded in initData.
				if (incomeForms != null) {
					popWindow.show(YiXinGuangZhouActivity.this, incomeForms, incomeFormIndex, YiXinGuangZhouActivity.this,
							PICK_INCOME);
				}
				break;
			case R.id.anv:
				if (workYears != null) {
					popWindow.show(YiXinGuangZhouActivity.this, workYears, workYearIndex, YiXinGuangZhouActivity.this,
							PICK_WORK_YEAR);
				}
				break;
			case R.id.afj:

				// The chat screen opens only when a user code is saved and the network is up. The
				// report event below is sent in every case, even when nothing opens.
				if (DkHelperAppaction.getInstance().hasSavedUserCode()) {

					if (isNetworkAvailable()) {
						trackClick(8);

						Bundle bundle = new Bundle();
						bundle.putInt("img_selected", 2);
						bundle.putString("Chat_Name", productTitle);
						bundle.putString("source_page", productTitle);
						bundle.putString("source_click", "在线专家");
						overlay(LoginActivity.class, bundle);
					} else {
						showToast("网络异常，请检查您的网络");
					}
				}

				DKHelperUpload.reportEvent(productTitle + "产品申请页", "在线客服");

				break;
			default:
				break;
		}

	}

	/**
	 * 页面埋点统计
	 */
	private void trackClick(int eventId) {
		// Only ids 0 and 1 send events; the 8 passed from onClick sends nothing here.
		switch (eventId) {
			case 1:
				UtilEvent.onEvent(this, productTitle + "基本信息页" + "-" + "返回");
				break;
			case 0:
				UtilEvent.onEvent(this, productTitle + "基本信息页" + "-" + "确认提交");
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result carrying data updates the city row. The button is refreshed here because
		// no text watcher covers this row.
		if (resultCode == RESULT_OK && data != null) {
			step1City.setValue(data.getStringExtra("city"));
			updateSaveButtonState();
		}
	}

	@Override
	public void onSelected(int index, int type) {
		// Index, code and displayed name change together, so the draft and the submission read the
		// same choice.
		switch (type) {
			case PICK_INCOME:
				incomeFormIndex = index;
				incomeFormCode = incomeForms.get(index).getCode();
				step1IncomeType.setValue(incomeForms.get(index).getName());
				break;
			case PICK_WORK_YEAR:
				workYearIndex = index;
				workTimeCode = workYears.get(index).getCode();
				step1WorkTime.setValue(workYears.get(index).getName());
				break;
			default:
				break;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Errors from unregistering are ignored. The field is then cleared so the next
			// onResume registers a new receiver.
			unregisterReceiver(locateReceiver);
		} catch (Exception ex) {
		}
		locateReceiver = null;

		// Saves a draft of the form so restoreDraft can restore it on the next visit.
		if (!submitted) {
			YiXInGuangDongInfo yiXinGuangDongInfo = new YiXInGuangDongInfo();
			if (!TextUtils.isEmpty(step1RealName.getValue())) {
				yiXinGuangDongInfo.setName(step1RealName.getValue());
			}
			if (!TextUtils.isEmpty(step1IdAge.getValue())) {
				yiXinGuangDongInfo.setAge(step1IdAge.getValue());
			}
			if (!TextUtils.isEmpty(etxLoanM.getText().toString().trim())) {
				yiXinGuangDongInfo.setApplyAmount(etxLoanM.getText().toString().trim());
			}
			if (!TextUtils.isEmpty(incomMonth.getValue())) {
				yiXinGuangDongInfo.setIncome(incomMonth.getValue());
			}
			yiXinGuangDongInfo.setIncomeForm(incomeFormCode);
			yiXinGuangDongInfo.setWorkTime(workTimeCode);
			if (!step1City.getValue().equals("全国"))
				yiXinGuangDongInfo.setCityName(step1City.getValue());

			ComplexPreferences complexPreferences = ComplexPreferences.getInstance(context, "save",
					Context.MODE_PRIVATE);
			// Uses the same key that restoreDraft reads and clearSavedInfo removes.
			complexPreferences.put("yiXinGuangZhouEntity", yiXinGuangDongInfo);
			complexPreferences.commit();
		}
	}

	/**
	 * 恢复之前保存的填写信息
	 */
	public void restoreDraft() {
		try {
			ComplexPreferences complexPreferences = ComplexPreferences.getInstance(context, "save",
					Context.MODE_PRIVATE);
			YiXInGuangDongInfo yiXinGuangDongInfo = complexPreferences.get("yiXinGuangZhouEntity", YiXInGuangDongInfo.class);
			// A field is restored only when its draft value is non-empty, so a saved blank never
			// erases an intent or profile value. Pick-list codes are matched against the loaded
			// lists: if the stored code matches the third entry, workYearIndex becomes 2. A code
			// that is no longer present keeps the default first entry.
			if (yiXinGuangDongInfo != null) {
				if (!TextUtils.isEmpty(yiXinGuangDongInfo.getName())) {
					step1RealName.setValue(yiXinGuangDongInfo.getName());
				}
				if (!TextUtils.isEmpty(yiXinGuangDongInfo.getAge())) {
					step1IdAge.setValue(yiXinGuangDongInfo.getAge());
				}
				if (!TextUtils.isEmpty(yiXinGuangDongInfo.getApplyAmount())) {
					etxLoanM.setText(yiXinGuangDongInfo.getApplyAmount());
				}
				if (!TextUtils.isEmpty(yiXinGuangDongInfo.getIncome())) {
					incomMonth.setValue(yiXinGuangDongInfo.getIncome());

				}
				if (!TextUtils.isEmpty(yiXinGuangDongInfo.getCityName())) {
					step1City.setValue(yiXinGuangDongInfo.getCityName()); // 城市
				}
				if (!TextUtils.isEmpty(yiXinGuangDongInfo.getIncomeForm()) && incomeForms != null) {
					int size = incomeForms.size();
					for (int i = 0; i < size; i++) {
						UserProfileEntity entity = incomeForms.get(i);
						if (yiXinGuangDongInfo.getIncomeForm().equals(entity.getCode())) {
							incomeFormIndex = i;
							incomeFormCode = entity.getCode();
							step1IncomeType.setValue(entity.getName());
						}
					}
				}
				if (!TextUtils.isEmpty(yiXinGuangDongInfo.getWorkTime()) && workYears != null) {
					int size = workYears.size();
					for (int i = 0; i < size; i++) {
						UserProfileEntity entity = workYears.get(i);
						if (yiXinGuangDongInfo.getWorkTime().equals(entity.getCode())) {
							workYearIndex = i;
							workTimeCode = entity.getCode();
							step1WorkTime.setValue(entity.getName());
						}
					}
				}

			}
		} catch (Exception e) {
		}

		updateSaveButtonState();
	}

	/**
	 * 恢复用户名
	 */
	public void restoreUserName() {
		try {
			// 取值
			UserProfile userProfile = ComplexPreferences.getInstance(context, "save", Context.MODE_PRIVATE)
					.get("userProfile", UserProfile.class);
			// restoreDraft runs afterwards and can replace this name.
			if (userProfile != null && !TextUtils.isEmpty(userProfile.getName())) {
				step1RealName.setValue(userProfile.getName());
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// For the back key super is not called, so the default back handling is skipped. The page
		// closes only if the user confirms the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			trackClick(1); // 事件统计：返回
			showExitConfirmDialog();
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	private void showExitConfirmDialog() {
		// The shared dialog field holds one dialog at a time, so an earlier one is dismissed
		// before it is replaced.
		if (dialog != null) {
			dialog.dismissDialog();
		}
		dialog = new DialogUtils();
		dialog.showMessageDialogNoTitle(context, "尚未完成信息填写，确定要返回吗？", "取消", "确定");
		dialog.getLeftButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.getRightButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming finishes the page without sending anything; onStop then saves the
				// draft.
				if (dialog != null) {
					dialog.dismissDialog();
				}
				finish();
				dialog.dismissDialog();
			}
		});
	}

	/**
	 * 提交申请
	 */
	private void submitApplication() {
		// These labels are set here and used only for the report call below.
		productDetailPage = productTitle + "产品详情页";
		basicInfoPage = productTitle + "基本信息页";
		confirmSubmitLabel = "确认提交";

		DKHelperUpload.reportEvent(basicInfoPage, confirmSubmitLabel); // 数据上报
		// The stored coordinates go in first. The receiver overwrites them when a fresh location
		// arrives.
		applyInfo.setProductId(productId);
		applyInfo.setProductCode(productCode);
		applyInfo.setName(step1RealName.getValue());
		applyInfo.setAge(step1IdAge.getValue());
		applyInfo.setApplyAmount(etxLoanM.getText().toString()
				.trim());
		applyInfo.setIncome(incomMonth.getValue());
		applyInfo.setIncomeForm(incomeFormCode);
		applyInfo.setWorkTime(workTimeCode);
		applyInfo.setCityName(step1City.getValue());
		LastingSharedPref lastingSharedPref = LastingSharedPref.getInstance(this);
		// Without a stored located city code, applyInfo keeps whatever city code it already had.
		if (!TextUtils.isEmpty(lastingSharedPref.getLocatedCityCode())) {
			applyInfo.setCityCode(lastingSharedPref.getLocatedCityCode());
		}
		applyInfo.setLat(lastingSharedPref.getLantitude());
		applyInfo.setLng(lastingSharedPref.getLontitude());
		applyInfo.setValidStatus("0");
		// Nothing is sent here. With network and location services on, a location request tagged 3
		// starts and the receiver sends the application. With location off, a dialog offers the
		// settings page and the user must press submit again afterwards.
		if (isNetworkAvailable()) {
			if (LocationServiceUtils.isLocationEnabled(this)) {
				// Paired with the end() calls in the receiver's failure branch and in
				// handleLoanResult.
				showProgress(true);
				// 调用定位方法
				LocationUtil.getInstance().startLocation(this, 3);
			} else {
				showLocationDialog("请在“设置”-“定位服务”中确认“定位”和“小橙”是否为开启状态");// 弹出定位提示框
			}
		} else {
			showToast("网络异常，请检查您的网络");
		}
	}

	/**
	 * 定位弹框
	 * @param message 提示信息
	 */
	public void showLocationDialog(String message) {
		// A local dialog, separate from the shared exit-dialog field, so the two do not replace
		// each other.
		final DialogUtils dialog = new DialogUtils();
		dialog.showTitleMessageDialog(this);
		dialog.getMessageView().setText(message);
		dialog.getLeftButton().setText("取消");
		dialog.getLeftButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();

			}
		});

		dialog.getRightButton().setText("立即开启");
		dialog.getRightButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationServiceUtils.openLocationSettings(YiXinGuangZhouActivity.this);
				dialog.dismissDialog();
			}
		});
	}

	/**
	 * 定位后进行数据提交更新
	 */
	private void registerLocateReceiver() {
		// Stops a second registration when onResume runs again without an onStop in between.
		if (locateReceiver != null) {
			return;
		}
		locateReceiver = new LocatBroadCastReciever();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dkhelper.locate");
		registerReceiver(locateReceiver, filter);
	}

	private class LocatBroadCastReciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int locateResult = intent.getIntExtra("data", 0);

			int locationTag = intent.getIntExtra("Location_tag", 0);
			// Only broadcasts tagged 3, the tag submitApplication passes to startLocation, are
			// handled. A nonzero "data" extra reads the fresh coordinates and sends the
			// application; zero shows a failure toast.
			if (locationTag == 3) { // 定位
				if (locateResult != 0) {
					LastingSharedPref lastingSharedPref = LastingSharedPref.getInstance(YiXinGuangZhouActivity.this);
					String lat = lastingSharedPref.getLantitude();
					String lng = lastingSharedPref.getLontitude();
					// Nothing is sent when either stored coordinate is null.
					if (lat != null && lng != null) {
						applyInfo.setLat(lat);
						applyInfo.setLng(lng);
						UtilLog.logDebug("=======", applyInfo.toString());
						DKHelperService.getInstance().loanYiXinGuangDong(applyInfo, new NetEventType<LoanApplyResp>(
								getEventClass(), DEFAULT_STATE, LoanApplyResp.class, false));
					}

				} else {
					showToast("定位失败");
					end();
				}
			}
		}
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		if (event.type.requestCode == DEFAULT_STATE) {
			handleLoanResult(event);
		}
	}

	/**
	 * 清除用户信息
	 */
	private void clearSavedInfo() {
		// submitted is set before the removal, so a later onStop does not write the draft back.
		submitted = true;
		ComplexPreferences.getInstance(context, "save", Context.MODE_PRIVATE).remove("yiXinGuangZhouEntity");
	}

	private void handleLoanResult(NetEvent event) {
		switch (event.getResult()) {
			case SUCCESS:
				try {
					// The summary takes its values from applyInfo and the displayed pick-list
					// names. parseInt throws for a non-numeric age; the catch then skips clearing
					// and navigation, but end() still runs.
					loanApplyResp = (LoanApplyResp) event.type.response;
					loanApplyInfo = loanApplyResp.getContent();
					LoanApplicationInfo loanApplicationInfo = new LoanApplicationInfo();
					loanApplicationInfo.setName(applyInfo.getName());
					loanApplicationInfo.setAge(Integer.parseInt(applyInfo.getAge()));
					loanApplicationInfo.setIncome(applyInfo.getIncome());
					loanApplicationInfo.setApplyAmount(applyInfo.getApplyAmount());
					loanApplicationInfo.setIncomeForm(step1IncomeType.getValue());
					loanApplicationInfo.setWorkyear(step1WorkTime.getValue());
					loanApplicationInfo.setCityCode(applyInfo.getCityName());

					clearSavedInfo();
					resCode = loanApplyResp.getResCode();
					resMsg = loanApplyResp.getResMsg();
					// resCode 0 opens the success screen with the summary. Any other code opens
					// the second application screen with flag 0 and the returned loan apply id.
					if (loanApplyResp.getResCode() == 0) { // 受理成功
						Bundle bundle = new Bundle();
						bundle.putInt("changeFragment", 4);
						bundle.putSerializable("loanApplicationInfo", loanApplicationInfo);
						bundle.putSerializable("loanApplyInfo", loanApplyInfo);
						overlay(SubmitSuccessWantLoanActivity.class, bundle);
					} else {
						// 清除用户信息
						clearSavedInfo();
						Bundle bundle = new Bundle();
						bundle.putInt("paipai", 0);
						bundle.putString("productId", productId);
						bundle.putString("productName", productTitle);
						bundle.putString("LOAN_APPLY_ID", loanApplyResp.getContent().getLoanApplyId());

						bundle.putString("source_page", productTitle);
						bundle.putString("source_click", "确认提交");

						overlay(LoanApplicationTwoActivity.class, bundle);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				end();
				break;
			case FAILED:
				end();
				String message = event.getMessage();
				int code = event.getCode();
				resCode = event.getCode();
				resMsg = event.getMessage();
				// Codes 3002 and 3003 open the same second screen with flag 1 and no apply id.
				// Other failures only show the server message and keep the draft.
				if (3003 == code || 3002 == code) {

					// 清除用户信息
					clearSavedInfo();
					Bundle bundle = new Bundle();
					bundle.putInt("paipai", 1);
					bundle.putString("productName", productTitle);
					bundle.putString("productId", productId);

					bundle.putString("source_page", productTitle);
					bundle.putString("source_click", "确认提交");

					overlay(LoanApplicationTwoActivity.class, bundle);
				} else {
					showToast(message);
				}

				break;
			case ERROR:
				// Records the code and message without a toast or navigation.
				end();
				resCode = event.getCode();
				resMsg = event.getMessage();
				break;
			default:
				break;
		}
	}
}
