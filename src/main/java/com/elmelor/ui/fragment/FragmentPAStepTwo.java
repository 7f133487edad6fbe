/*
 * Drives one page of a loan application hosted by PingAnActivity. The user picks an education
 * level and a housing-fund (cpf) status from wheel popups, sets the marriage, children and house
 * radio groups, and types a company and a job. onCreateView injects the views, builds the pickers
 * and adapters and binds the listeners, then restores house state from the saved user profile and
 * the draft written by onStop, in that order so the draft's house value wins. submit copies this
 * state into a PingAnFragmentTwo and, guarded by the submitting flag, runs SubmitTask on a worker
 * thread. SubmitListener stores the result and posts a message that MyHandler turns into either a
 * move to step 3 or a toast.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.activity.HaodaiResultInfo;
import com.elmelor.activity.PingAnActivity;
import com.elmelor.data.Constants;
import com.elmelor.entity.GetProductTypeInputTowInfo;
import com.elmelor.entity.PingAnFragmentTwo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.validations.EditTextValidator;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class FragmentPAStepTwo extends BasicFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	@InjectView(R.id.eF)
	LinearLayout cmbStepOneNameLin;
	@InjectView(R.id.Dj)
	RepaymentNoticeView step2HigherForm;
	@InjectView(R.id.Dg)
	RepaymentNoticeView step2CompanyName;
	@InjectView(R.id.Ab)
	RadioButton rbnMarriage;
	@InjectView(R.id.Af)
	RadioButton rbnNoMarriage;
	@InjectView(R.id.Br)
	RadioGroup rgMarriage;
	@InjectView(R.id.zV)
	RadioButton rbnHaveBaby;
	@InjectView(R.id.Ac)
	RadioButton rbnNoBaby;
	@InjectView(R.id.Bn)
	RadioGroup rgBaby;
	@InjectView(R.id.zX)
	RadioButton rbnHaveHouse;
	@InjectView(R.id.Ae)
	RadioButton rbnNoHouse;
	@InjectView(R.id.Bq)
	RadioGroup rgHouse;
	@InjectView(R.id.ko)
	EditText etxCmdCompany;
	@InjectView(R.id.Dl)
	RepaymentNoticeView step2Job;
	@InjectView(R.id.kp)
	EditText etxCmdJob;
	@InjectView(R.id.Di)
	RepaymentNoticeView step2Gongjijin;
	@InjectView(R.id.bK)
	Button btnSave;

	/**
	 * Flags passed to showPopup; they choose which picker view and wheel are shown.
	 */
	private static int POPUP_EDU = 1;
	private static int POPUP_CPF = 2;
	private static final int REQUEST_CODE_OK = 0x111;
	private static final int REQUEST_CODE_RETRY = 0x222;

	/**
	 * Only one popup is kept; showPopup dismisses the previous one before replacing this
	 * reference.
	 */
	private PopupWindow popupWindow;
	private TextView eduConfirmView, cpfConfirmView;
	/**
	 * Both picker views are inflated from the same layout, so their confirm and dismiss controls
	 * share ids. onClick tells them apart by view identity.
	 */
	private View eduPickerView, cpfPickerView;
	private TextView higherFormText;// 学历

	private WheelView eduWheel;
	private WheelView cpfWheel;

	/**
	 * The request body. submit rebuilds it on every call, and SubmitTask reads it on the worker
	 * thread.
	 */
	PingAnFragmentTwo pingAnFragment = null;
	/**
	 * These are the codes sent to the server. eduDegree and cpfHalf hold the id of the chosen list
	 * entry. The three states hold "1" when the yes button of their group is checked and "0"
	 * otherwise.
	 */
	private String eduDegree;
	private String marriageState;
	private String childrenState;
	private String houseState;
	private String cpfHalf;
	PingAnActivity pingAnActivity;

	private EditTextValidator validator;
	Handler handler;

	/**
	 * Set before the worker thread starts and cleared in SubmitTask's finally block, so a save tap
	 * made while a request is running is ignored.
	 */
	boolean submitting = false;
	final Object submitLock = new Object();

	/**
	 * The order of the entries fixes the wheel positions that restoreFromCache maps saved codes
	 * back to, so the two must change together.
	 */
	private List<GetProductTypeInputTowInfo> eduList = new ArrayList<GetProductTypeInputTowInfo>();
	private List<GetProductTypeInputTowInfo> cpfList = new ArrayList<GetProductTypeInputTowInfo>();
	private MyAdapterNoticeDate eduAdapter;
	private MyAdapterNoticeDate cpfAdapter;
	Activity activity;

	InputCompleteTextWatcher inputWatcher;
	String pageName;
	String nextStepName;
	/**
	 * Written by SubmitListener or by the exception branch, and read in SubmitTask's finally block
	 * for the upload report.
	 */
	int resultCode;
	String resultMsg;
	/**
	 * The response from the last successful submit; MyHandler copies its loan info id into the
	 * activity.
	 */
	LoanApplyResp loanApplyResp;

	public static FragmentPAStepTwo newInstance() {
		return new FragmentPAStepTwo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Injection must come first, because initViews registers listeners on the injected radio
		// groups. restoreFromCache must follow bindListeners, because it calls
		// inputWatcher.checkComplete. It also follows restoreHouseState, so a cached house value
		// replaces the profile's value.
		View view = inflater.inflate(R.layout.cs, null);
		ButterKnife.inject(this, view);
		activity = getActivity();
		pingAnActivity = (PingAnActivity) getActivity();
		initViews(view);
		initDefaults();
		bindListeners();
		restoreHouseState();
		restoreFromCache();
		return view;
	}

	private void initDefaults() {
		// These values are sent if no radio button is changed and nothing is restored: married and
		// has children ("1"), no house ("0").
		marriageState = "1";
		childrenState = "1";
		houseState = "0";
		step2HigherForm.setOnClickListener(this);
		step2Gongjijin.setOnClickListener(this);
		// The lists must exist before the adapters receive them. The adapters keep the list
		// reference, so the wheels show exactly these entries.
		initEduList();
		eduAdapter = new MyAdapterNoticeDate(activity);
		eduAdapter.setItems(eduList);
		initCpfList();
		cpfAdapter = new MyAdapterNoticeDate(activity);
		cpfAdapter.setItems(cpfList);
		hideSoftKeyboard();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears every injected field; the views must not be touched after this.
		ButterKnife.reset(this);
	}

	private void initViews(View view) {
		Constants.haodaiResultInfo = new HaodaiResultInfo();
		handler = new MyHandler();
		btnSave = (Button) view.findViewById(R.id.bK);
		eduPickerView = LayoutInflater.from(activity).inflate(R.layout.dg,
				null);
		eduWheel = (MyWheelView) eduPickerView.findViewById(R.id.mj);
		eduConfirmView = (TextView) eduPickerView.findViewById(R.id.bE);

		cpfPickerView = LayoutInflater.from(activity).inflate(R.layout.dg,
				null);
		cpfWheel = (MyWheelView) cpfPickerView.findViewById(R.id.mj);
		cpfConfirmView = (TextView) cpfPickerView.findViewById(R.id.bE);
		higherFormText = (TextView) step2HigherForm.findViewById(R.id.Hs);
		rgMarriage.setOnCheckedChangeListener(this);
		rgBaby.setOnCheckedChangeListener(this);
		rgHouse.setOnCheckedChangeListener(this);
	}

	/**
	 * textFill comes from the input watcher. A picker counts as unfilled while its row still shows
	 * the placeholder 请选择 ("please choose"). For example, with both texts typed but no cpf choice
	 * made, cpfError is true and the button stays disabled.
	 */
	void updateSaveButton(boolean textFill) {
		boolean higherError = step2HigherForm.getValue().toString().trim()
				.equals("请选择");
		boolean cpfError = step2Gongjijin.getValue().toString().trim()
				.equals("请选择");
		btnSave.setEnabled(textFill && !higherError && !cpfError);
	}

	private void bindListeners() {
		// Both text fields get the no-space watcher and an Enter-key blocker.
		etxCmdCompany.addTextChangedListener(UtilBusiness
				.noSpaceWatcher(etxCmdCompany));
		etxCmdCompany.setOnEditorActionListener(new CompanyEnterKeyBlocker(this));
		etxCmdJob
				.addTextChangedListener(UtilBusiness.noSpaceWatcher(etxCmdJob));
		etxCmdJob
				.setOnEditorActionListener(new JobEnterKeyBlocker(this));
		// The watcher reports whether the two text fields are complete to updateSaveButton through
		// InputCompleteForwarder. The first checkComplete sets the button state before any typing
		// happens.
		inputWatcher = new InputCompleteTextWatcher(
				new InputCompleteForwarder(this));
		inputWatcher.addWatchedView(etxCmdCompany);
		inputWatcher.addWatchedView(etxCmdJob);
		inputWatcher.checkComplete();
		btnSave.setOnClickListener(this);
		eduConfirmView.setOnClickListener(this);
		cpfConfirmView.setOnClickListener(this);

	}

	/**
	 * The wheel is rebound each time its popup opens and positioned at the last confirmed index,
	 * so reopening shows the current choice. A flag other than the two constants only dismisses
	 * the open popup.
	 */
	private void showPopup(int flag) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (flag == POPUP_EDU) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, eduPickerView);
			setupEduWheel(eduPickerView);
		} else if (flag == POPUP_CPF) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, cpfPickerView);
			setupCpfWheel(cpfPickerView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before submit, so each time the flag is set it causes only one
		// resubmission, even if onResume runs again.
		if (Util.resubmitFlag == 1) {
			Util.resubmitFlag = 0;
			submit();
		}
	}

	private void setupEduWheel(View pickerView) {
		eduWheel.setVisibleItems(5);
		eduWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		eduWheel.setViewAdapter(eduAdapter);
		eduWheel.setCurrentItem(eduIndex);
		// The popup's R.id.bg control goes to onClick, which only dismisses the popup without
		// keeping the wheel position.
		TextView textOk = (TextView) pickerView.findViewById(R.id.bg);
		textOk.setOnClickListener(this);
	}

	private void setupCpfWheel(View pickerView) {
		cpfWheel.setVisibleItems(5);
		cpfWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		cpfWheel.setViewAdapter(cpfAdapter);
		cpfWheel.setCurrentItem(cpfIndex);
		TextView textOk = (TextView) pickerView.findViewById(R.id.bg);
		textOk.setOnClickListener(this);
	}

	/**
	 * Both ids are read from the activity's loan apply response, so that response and its content
	 * must be set before this page submits.
	 */
	private void submit() {
		// 提交个人信息
		String company = etxCmdCompany.getText().toString().trim();
		String job = etxCmdJob.getText().toString().trim();
		pingAnFragment = new PingAnFragmentTwo();
		pingAnFragment.setEduDegree(eduDegree);// 学历情况
		pingAnFragment.setLoanApplyId(pingAnActivity.getLoanApplyResp()
				.getContent().getLoanApplyId());// 贷款申请id
		pingAnFragment.setLoanInfoId(pingAnActivity.getLoanApplyResp()
				.getContent().getLoanInfoId());// 贷款信息id
		pingAnFragment.setUnitName(company);// 单位名称
		pingAnFragment.setPosition(job);// 职位
		pingAnFragment.setMarraigeState(marriageState);// 婚姻状况
		pingAnFragment.setChildrenState(childrenState);// 子女状况
		pingAnFragment.setHouseState(houseState); // 房产情况
		pingAnFragment.setProductId(pingAnActivity.productId);// 产品id
		pingAnFragment.setIsCpfHalf(cpfHalf);
		pingAnFragment.setIsEnd("0");

		// With no network, only a toast is shown and submitting stays false, so the user can
		// retry.
		if (!submitting) {
			if (!isNetworkAvailable()) {
				showToast(getString(R.string.fm));
			} else {
				// The flag is set and progress is shown before the thread starts; the request
				// itself runs in SubmitTask, off the UI thread.
				synchronized (submitLock) {
					submitting = true;
				}
				showProgress(false);
				trackSubmitEvent(1);
				new Thread(submitRunnable).start();
			}
		}
	}

	@Override
	protected void initHandler() {
		handler = new MyHandler();
	}

	@Override
	protected String getPageName() {
		return getString(R.string.ft);
	}

	@Override
	public void onClick(View v) {
		// The confirm controls of both pickers share R.id.bE, so that branch compares v with
		// eduConfirmView and treats any other bE view as the cpf confirm.
		switch (v.getId()) {

		case R.id.bK:
			submit();
			break;

		case R.id.bE:
			if (v == eduConfirmView) {
				// Example: confirming wheel position 5 stores eduIndex 5, shows 本科 and sets
				// eduDegree to "6".
				int index = eduWheel.getCurrentItem();
				eduIndex = index;
				step2HigherForm.setValue(eduList.get(index).getName());
				eduDegree = eduList.get(index).getId();
			} else {
				int index = cpfWheel.getCurrentItem();
				cpfIndex = index;
				step2Gongjijin.setValue(cpfList.get(index).getName());
				cpfHalf = cpfList.get(index).getId();
			}
			// Rechecks completion so that updateSaveButton sees the new picker text.
			inputWatcher.checkComplete();
			dismissPopup();
			break;
		case R.id.Dj:
			showPopup(POPUP_EDU);
			break;
		case R.id.Di:
			showPopup(POPUP_CPF);
			break;
		case R.id.bg:
			dismissPopup();
			break;
		default:
			break;
		}

	}

	/**
	 * A two-button dialog: cancel only dismisses it, while confirm dismisses it and finishes the
	 * hosting activity.
	 */
	public void showConfirmDialog(String msg) {

		final DialogUtils dialog = new DialogUtils();
		dialog.showTitleMessageDialog(pingAnActivity);
		dialog.getMessageView().setText(msg);
		dialog.getCancelButton().setText("取消");
		dialog.getCancelButton().setOnClickListener(new DialogCancelListener(this, dialog));
		dialog.getConfirmButton().setText("确定");
		dialog.getConfirmButton().setOnClickListener(new DialogConfirmListener(this, dialog));
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Only step 0 logs an analytics event; any other value does nothing.
	 */
	private void trackStepEvent(int step) {
		switch (step) {
			case 0:
				UtilEvent.onEvent(pingAnActivity, "平安银行_补充信息-下一步");
				break;
			default:
				break;
		}
	}

	/**
	 * Ids 1 to 8 sit at positions 0 to 7, the same mapping that restoreFromCache hard-codes.
	 */
	private void initEduList() {
		eduList = new ArrayList<GetProductTypeInputTowInfo>();
		eduList.add(new GetProductTypeInputTowInfo("1", "小学及以下"));
		eduList.add(new GetProductTypeInputTowInfo("2", "初中"));
		eduList.add(new GetProductTypeInputTowInfo("3", "高中"));
		eduList.add(new GetProductTypeInputTowInfo("4", "中专"));
		eduList.add(new GetProductTypeInputTowInfo("5", "大专"));
		eduList.add(new GetProductTypeInputTowInfo("6", "本科"));
		eduList.add(new GetProductTypeInputTowInfo("7", "硕士研究生"));
		eduList.add(new GetProductTypeInputTowInfo("8", "博士及以上"));
	}

	/**
	 * Ids start at 2, so position i holds id i+2; for example, position 1 is id "3".
	 */
	private void initCpfList() {
		cpfList = new ArrayList<GetProductTypeInputTowInfo>();
		cpfList.add(new GetProductTypeInputTowInfo("2",
				"（非北京）连续缴纳未满半年"));
		cpfList.add(new GetProductTypeInputTowInfo("3",
				"（非北京）连续缴纳满半年"));
		cpfList.add(new GetProductTypeInputTowInfo("4",
				"（北京）连续缴纳未满半年"));
		cpfList.add(new GetProductTypeInputTowInfo("5", "（北京）连续缴纳满半年"));
	}

	/**
	 * A wheel adapter that shows each entry's name. getItemsCount reads the list directly, so
	 * setItems must be called before the wheel is bound.
	 */
	private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
		private List<GetProductTypeInputTowInfo> items;

		protected MyAdapterNoticeDate(Context context) {
			super(context, R.layout.cW);
			setItemTextResource(R.id.Hs);
		}

		public void setItems(List<GetProductTypeInputTowInfo> items) {
			this.items = items;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.get(index).getName();
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int id) {
		// Any checked id other than the yes button, including -1 when a group is cleared, maps to
		// "0".
		switch (rg.getId()) {
			case R.id.Bn:
				if (id == R.id.zV)
					childrenState = "1";
				else
					childrenState = "0";
				break;

			case R.id.Br:
				if (id == R.id.Ab)
					marriageState = "1";
				else
					marriageState = "0";
				break;

			case R.id.Bq:
				if (id == R.id.zX)
					houseState = "1";
				else
					houseState = "0";
				break;

			default:
				break;
		}

	}

	/**
	 * Only step 1 logs an event; submit passes 1.
	 */
	private void trackSubmitEvent(int step) {
		switch (step) {
			case 1:
				UtilEvent.onEvent(pingAnActivity, "平安银行_补充信息-下一步");
				break;
			default:
				break;
		}
	}

	/**
	 * Saves a draft under the key pingAnTwoEntity in the "save" preferences each time the fragment
	 * stops. A picker code is stored only if its row no longer shows the placeholder, a text only
	 * if it is non-empty, and the three radio states are always stored. restoreFromCache therefore
	 * treats empty draft fields as not saved.
	 */
	@Override
	public void onStop() {
		super.onStop();
		PingAnFragmentTwo draft = new PingAnFragmentTwo();
		if (!step2HigherForm.getValue().equals("请选择")) {
			draft.setEduDegree(eduDegree);
		}
		draft.setMarraigeState(marriageState);
		draft.setChildrenState(childrenState);
		draft.setHouseState(houseState);
		if (!TextUtils.isEmpty(etxCmdCompany.getText().toString())) {
			draft.setUnitName(etxCmdCompany.getText().toString());
		}
		if (!TextUtils.isEmpty(etxCmdJob.getText().toString())) {
			draft.setPosition(etxCmdJob.getText().toString());
		}
		if (!step2Gongjijin.getValue().equals("请选择")) {
			draft.setIsCpfHalf(cpfHalf);
		}
		ComplexPreferences preferences = ComplexPreferences
				.getInstance(activity, "save",
						Context.MODE_PRIVATE);
		preferences.put("pingAnTwoEntity", draft);
		preferences.commit();
	}

	/**
	 * The last confirmed wheel positions. They are set by the confirm branch of onClick and by
	 * restoreFromCache, and used to position the wheels when a popup opens.
	 */
	private int eduIndex = 0;
	private int cpfIndex = 0;

	/**
	 * Reverses onStop by turning each saved code back into its display text and wheel index. An
	 * education code outside 1 to 8 is still kept as eduDegree, but the row shows an empty text
	 * and eduIndex keeps its previous value.
	 */
	public void restoreFromCache() {
		PingAnFragmentTwo pingAnFragment;
		ComplexPreferences preferences = ComplexPreferences
				.getInstance(activity, "save",
						Context.MODE_PRIVATE);
		pingAnFragment = preferences.get("pingAnTwoEntity",
				PingAnFragmentTwo.class);
		if (pingAnFragment != null) {
			if (!TextUtils.isEmpty(pingAnFragment.getEduDegree())) {
				String educationName = "";
				switch (pingAnFragment.getEduDegree()) {
					case "1":
						educationName = "小学及以下";
						eduIndex = 0;
						break;
					case "2":
						educationName = "初中";
						eduIndex = 1;
						break;
					case "3":
						educationName = "高中";
						eduIndex = 2;
						break;
					case "4":
						educationName = "中专";
						eduIndex = 3;
						break;
					case "5":
						educationName = "大专";
						eduIndex = 4;
						break;
					case "6":
						educationName = "本科";
						eduIndex = 5;
						break;
					case "7":
						educationName = "硕士研究生";
						eduIndex = 6;
						break;
					case "8":
						educationName = "博士及以上";
						eduIndex = 7;
						break;
				}
				eduDegree = pingAnFragment.getEduDegree();
				step2HigherForm.setValue(educationName);
			}
			if (!TextUtils.isEmpty(pingAnFragment.getMarraigeState())) {

				// Only "0" selects the no button; any other non-empty value selects yes.
				if ("0".equals(pingAnFragment.getMarraigeState())) {
					rbnNoMarriage.setChecked(true);
					marriageState = "0";
				} else {
					rbnMarriage.setChecked(true);
					marriageState = "1";
				}
			}
			if (!TextUtils.isEmpty(pingAnFragment.getChildrenState())) {

				if ("0".equals(pingAnFragment.getChildrenState())) {
					rbnNoBaby.setChecked(true);
					childrenState = "0";
				} else {
					rbnHaveBaby.setChecked(true);
					childrenState = "1";
				}
			}
			if (!TextUtils.isEmpty(pingAnFragment.getHouseState())) {
				if ("0".equals(pingAnFragment.getHouseState())) {
					rbnNoHouse.setChecked(true);
					houseState = "0";
				} else {
					rbnHaveHouse.setChecked(true);
					houseState = "1";
				}
			}
			if (!TextUtils.isEmpty(pingAnFragment.getUnitName())) {
				etxCmdCompany.setText(pingAnFragment.getUnitName());
			}
			if (!TextUtils.isEmpty(pingAnFragment.getPosition())) {
				etxCmdJob.setText(pingAnFragment.getPosition());
			}
			// The mapping takes two steps: code to index, then index to text. For example, "3"
			// gives index 1, the text （非北京）连续缴纳满半年 and cpfIndex 1. An unknown code leaves index at
			// -1, so the row shows an empty string while cpfHalf keeps the raw code.
			if (!TextUtils.isEmpty(pingAnFragment.getIsCpfHalf())) {
				String cpf = "";
				int index = -1;
				switch (pingAnFragment.getIsCpfHalf()) {
					case "2":
						index = 0;
						break;
					case "3":
						index = 1;
						break;
					case "4":
						index = 2;
						break;
					case "5":
						index = 3;
						break;
				}
				switch (index) {
					case 0:
						cpf = "（非北京）连续缴纳未满半年";
						cpfIndex = 0;
						break;
					case 1:
						cpf = "（非北京）连续缴纳满半年";
						cpfIndex = 1;
						break;
					case 2:
						cpf = "（北京）连续缴纳未满半年";
						cpfIndex = 2;
						break;
					case 3:
						cpf = "（北京）连续缴纳满半年";
						cpfIndex = 3;
						break;
				}
				step2Gongjijin.setValue(cpf);
				cpfHalf = pingAnFragment.getIsCpfHalf();
			}

		}
		// Runs even when there is no draft, so the button reflects whatever inputs were restored
		// or left empty.
		inputWatcher.checkComplete();
	}

	/**
	 * Presets the house radio from the stored user profile. The profile's estate code is looked up
	 * in its estate list and replaced with the matching name on this in-memory object. Then 无
	 * selects no house and 有 selects has house. No match, a missing list or any other name leaves
	 * the defaults as they were.
	 */
	public void restoreHouseState() {
		UserProfile profile;
		ComplexPreferences prefs = ComplexPreferences
				.getInstance(activity, "save",
						Context.MODE_PRIVATE);
		profile = prefs.get("userProfile", UserProfile.class);


		if (profile != null && !TextUtils.isEmpty(profile.getEstate())) {
			List<UserProfileEntity> list = profile.getUserProfile_estate();
			boolean flagIn = false;
			if (list != null) {
				// 将房产代码换成对应的名称
				for (UserProfileEntity userProfileEntity : list) {
					if (userProfileEntity.getCode().equals(
							profile.getEstate())) {
						profile.setEstate(userProfileEntity.getName());
						flagIn = true;
						break;
					}
				}
				if (flagIn) {
					if (!TextUtils.isEmpty(profile.getEstate())) {
						if ("无".equals(profile.getEstate())) {
							rbnNoHouse.setChecked(true);
							houseState = "0";
						} else if ("有".equals(profile
								.getEstate())) {
							rbnHaveHouse.setChecked(true);
							houseState = "1";
						}
					}
				}
			}
		}

	}

	/**
	 * Created together with the fragment, so every submit reuses this single runnable.
	 */
	private Runnable submitRunnable = new SubmitTask(this);

	/**
	 * Handles results posted by SubmitListener, where 1 means success and 2 means failure. Code
	 * 629145 shows msg.obj as a toast, or a fallback text when obj is null.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 629145:
					Object obj = msg.obj;
					if (obj == null) {
						obj = "数据异常~";
					}
					String errMsg = obj.toString();
					showToast(errMsg);
					dismissProgress();
					break;
				case 1:
					dismissProgress();
					// On success, the house choice is written into the shared Util.userProfile and
					// the new loan info id replaces the activity's, so later steps use it. Then
					// the activity moves to step 3.
					Util.userProfile.setEstate("" + houseState);
					pingAnActivity.getLoanApplyResp().getContent()
							.setLoanInfoId(loanApplyResp.getContent().getLoanInfoId());
					pingAnActivity.setStep(3);
					pingAnActivity.refreshStep();
					break;
				case 2:
					dismissProgress();

					msg.getData().getInt("REQ_STATUS");
					dismissProgress();
					// Shows the server's message, or a fallback text when none was sent.
					showToast(msg.getData().getString(
							"REQ_MSG") == null ? "提交失败~" : msg
							.getData().getString("REQ_MSG"));
					break;
				default:
					dismissProgress();
					break;
			}
		}
	}

	/**
	 * Returning true marks a hardware Enter key as handled, so the field takes no further action.
	 * Every other case returns false and leaves the default handling in place.
	 */
	private static class CompanyEnterKeyBlocker implements TextView.OnEditorActionListener {
		final FragmentPAStepTwo outer;

		CompanyEnterKeyBlocker(FragmentPAStepTwo two) {
			outer = two;
		}

		// 屏蔽回车键；软键盘动作键传入的 event 为 null
		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				return true;
			else
				return false;
		}
	}

	/**
	 * Handles Enter the same way as CompanyEnterKeyBlocker, but for the job field.
	 */
	private static class JobEnterKeyBlocker implements TextView.OnEditorActionListener {
		final FragmentPAStepTwo outer;

		JobEnterKeyBlocker(FragmentPAStepTwo two) {
			outer = two;
		}

		// 屏蔽回车键；软键盘动作键传入的 event 为 null
		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				return true;
			else
				return false;
		}
	}

	/**
	 * Passes the watcher's completion callback on to updateSaveButton.
	 */
	private static class InputCompleteForwarder implements
			InputCompleteTextWatcher.InputCompleteListener {
		final FragmentPAStepTwo outer;

		InputCompleteForwarder(FragmentPAStepTwo two) {
			outer = two;
		}

		@Override
		public void onInputComplete(boolean complete) {
			outer.updateSaveButton(complete);
		}
	}

	private static class DialogCancelListener implements View.OnClickListener {
		final FragmentPAStepTwo outer;
		final DialogUtils dialog;

		DialogCancelListener(FragmentPAStepTwo two, DialogUtils dialogUtils) {
			outer = two;
			dialog = dialogUtils;
		}

		@Override
		public void onClick(View v) {
			dialog.dismissDialog();
		}
	}

	private static class DialogConfirmListener implements View.OnClickListener {
		final FragmentPAStepTwo outer;
		final DialogUtils dialog;

		DialogConfirmListener(FragmentPAStepTwo two, DialogUtils dialogUtils) {
			outer = two;
			dialog = dialogUtils;
		}

		@Override
		public void onClick(View v) {
			dialog.dismissDialog();
			// Finishing the activity ends the whole hosted flow, not only this page.
			outer.pingAnActivity.finish();
		}
	}

	/**
	 * Sends the supplement request with outer.pingAnFragment. A BusinessException records its code
	 * and message before handleException runs. In every case, finally clears submitting and
	 * uploads a tracking record built from the activity title and the last stored resultCode and
	 * resultMsg.
	 */
	private static class SubmitTask implements Runnable {
		final FragmentPAStepTwo outer;

		SubmitTask(FragmentPAStepTwo two) {
			outer = two;
		}

		@Override
		public void run() {
			try {
				DKHelperRequestFactory.getService().loanInfoSupplement(outer.activity,
						outer.pingAnFragment, new SubmitListener(this));
			} catch (BusinessException e) {
				outer.resultCode = e.getCode();
				outer.resultMsg = e.getMessage();
				e.printStackTrace();
				outer.handleException(e);
			} finally {
				synchronized (outer.submitLock) {
					outer.submitting = false;
				}
				outer.pageName = outer.pingAnActivity.title + "补充信息页";
				outer.nextStepName = "下一步";
				String targetPage = outer.pingAnActivity.title + "其他页";
				String url = "/loan/loanInfoSupplement";
				DKHelperUpload.upload(outer.pageName, outer.nextStepName, targetPage,
						url, "" + outer.resultCode, outer.resultMsg);
			}
		}
	}

	/**
	 * Each callback stores the result fields first and then posts to the fragment's handler, so
	 * the stored values are in place before MyHandler handles the message.
	 */
	private static class SubmitListener implements DKHelperRequestListener {
		final SubmitTask outer;

		SubmitListener(SubmitTask o) {
			outer = o;
		}

		@Override
		public void onSuccess(BaseResp data) {
			outer.outer.resultCode = data.getResCode();
			outer.outer.resultMsg = data.getResMsg();

			// The cast expects the service to return a LoanApplyResp for this request; MyHandler
			// reads its content to get the new loan info id.
			outer.outer.loanApplyResp = (LoanApplyResp) data;
			Message msg = outer.outer.handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = 273;
			msg.sendToTarget();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			outer.outer.resultCode = code;
			outer.outer.resultMsg = errMsg;
			Message msg = outer.outer.handler.obtainMessage(2);
			Bundle extras = new Bundle();
			extras.putInt("REQ_STATUS", code);
			extras.putString("REQ_MSG", errMsg);
			msg.setData(extras);
			msg.sendToTarget();
		}
	}
}
