/*
 * Runs the second step of a loan application screen: it collects employer name, job title, an
 * income form picked from a wheel popup and five yes/no answers, then submits them and moves the
 * host activity to step three. onCreateView injects views, sets default answers, wires listeners
 * and restores a draft from ComplexPreferences, so saved values override the defaults; onStop
 * writes the draft back under the same key. Submission builds a CMBFragmentTwo and runs the
 * network call on a new thread, guarded by the submitting flag. The request listener posts results
 * as messages to MyHandler, which updates the UI. Answers are kept as "0"/"1" or id strings that
 * both submission and the draft read.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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

import com.elmelor.activity.CMBActivity;
import com.elmelor.activity.HaodaiResultInfo;
import com.elmelor.data.Constants;
import com.elmelor.entity.CMBFragmentTwo;
import com.elmelor.entity.GetProductTypeInputTowInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.PopWindowUtil;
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

public class FragmentCMBStepTwo extends BasicFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	CMBActivity cmbActivity;

	@InjectView(R.id.eF)
	LinearLayout cmbStepOneNameLin;
	/**
	 * Static, so it is shared by every instance and outlives the fragment; updateNextButton sets
	 * it to true, and nothing in this class sets it back.
	 */
	public static boolean buttonStateChecked = false;

	@InjectView(R.id.bK)
	Button btn_next;

	@InjectView(R.id.ko)
	EditText etxCmdCompany;
	@InjectView(R.id.kp)
	EditText etxCmdJob;

	@InjectView(R.id.Dg)
	RepaymentNoticeView step2CompanyName;
	@InjectView(R.id.Dl)
	RepaymentNoticeView step2Job;
	@InjectView(R.id.Ds)
	RepaymentNoticeView step2SalayHandoutForm;

	/* 是否连续收入 */
	@InjectView(R.id.Bs)
	RadioGroup rgSalay;
	@InjectView(R.id.zY)
	RadioButton rbnHaveSalay;
	@InjectView(R.id.Ag)
	RadioButton rbnNoSalay;
	/* 是否有公积金 */
	@InjectView(R.id.Bp)
	RadioGroup rgGongjinjin;
	@InjectView(R.id.zW)
	RadioButton rbnHaveGongjijin;
	@InjectView(R.id.Ad)
	RadioButton rbnNoGongjijin;
	/* 是否有社保 */
	@InjectView(R.id.Bt)
	RadioGroup rgShebao;
	@InjectView(R.id.zZ)
	RadioButton rbnHaveShebao;
	@InjectView(R.id.Ah)
	RadioButton rbnNoShebao;
	/* 婚姻状态 */
	@InjectView(R.id.Br)
	RadioGroup rgMarriage;
	@InjectView(R.id.Ab)
	RadioButton rbnMarriage;
	@InjectView(R.id.Af)
	RadioButton rbnNoMarriage;
	/* 是否有孩子 */
	@InjectView(R.id.Bn)
	RadioGroup rgBaby;
	@InjectView(R.id.zV)
	RadioButton rbnHaveBaby;
	@InjectView(R.id.Ac)
	RadioButton rbnNoBaby;

	/* 收入形式，是否连续收入，是否有公积金，是否有社保，婚姻状态，是否有孩子 */
	private String incomeForm;
	/**
	 * Each yes/no answer holds "1" for the have or married option and "0" otherwise;
	 * onCheckedChanged, initDefaults and restoreSavedState all keep that form.
	 */
	private String continuousIncome;
	private String providentFundHalf;
	private String socialSecurityHalf;
	private String marriageState;
	private String childrenState;

	/* 弹出PopupWindow */
	private View popupView;
	private TextView popupConfirmView;
	private PopupWindow popupWindow;

	private TextView incomeFormText;

	/**
	 * Set to true under submitLock before the request thread starts. It is cleared in
	 * requestTask's finally block once submitCmbStepTwo returns or throws, so taps on Next in
	 * between start no second thread.
	 */
	boolean submitting = false;
	final Object submitLock = new Object();
	private EditTextValidator validator;

	private List<GetProductTypeInputTowInfo> incomeFormList = new ArrayList<>();

	/**
	 * Assigned in initViews and in initHandler; the request callbacks post to it, so it must exist
	 * before submitForm runs.
	 */
	Handler handler;
	Activity activity;
	LoanApplyResp loanApplyResp;
	/**
	 * Rebuilt by submitForm just before the worker thread starts, and read by requestTask on that
	 * thread.
	 */
	CMBFragmentTwo cmbFragment = null;


	/**
	 * Sent as arg1 with the success message, but MyHandler dispatches only on what: 1 is success
	 * and 2 is failure.
	 */
	private static final int requestSuccessCode = 0x0111;
	private static final int requestRetryCode = 0x0222;

	/**
	 * Runs on the worker thread that submitForm starts. On success it stores the response in
	 * loanApplyResp before sending what=1, so the handler can read it. On failure it sends what=2,
	 * with the status and message in a Bundle under REQ_STATUS and REQ_MSG.
	 */
	private Runnable requestTask = new Runnable() {
		public void run() {
			try {

				 DKHelperRequestFactory.getService().submitCmbStepTwo(activity, cmbFragment,
						new DKHelperRequestListener() {
							@Override
							public void onSuccess(BaseResp response) {
								// Assumes this call answers with a LoanApplyResp; any other
								// BaseResp subtype would throw ClassCastException here.
								loanApplyResp = (LoanApplyResp) response;

								Message msg = handler.obtainMessage();
								msg.what = 1;
								msg.arg1 = requestSuccessCode;
								msg.sendToTarget();

							}

							@Override
							public void onFailure(int status, String msg) {
								Message message = handler.obtainMessage(2);
								Bundle bundle = new Bundle();
								bundle.putInt("REQ_STATUS", status);
								bundle.putString("REQ_MSG", msg);
								message.setData(bundle);
								message.sendToTarget();
							}
						});


			} catch (BusinessException e) {
				e.printStackTrace();
				// handleException is inherited from BasicFragment; the finally block below still
				// clears submitting, so Next can start a request again.
				handleException(e);
			} finally {
				synchronized (submitLock) {
					submitting = false;
				}
			}
		}
	};


	public static FragmentCMBStepTwo newInstance() {
		return new FragmentCMBStepTwo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ce, null);
		ButterKnife.inject(this, view);
		// Must be set before initViews, which inflates the popup through
		// LayoutInflater.from(activity).
		activity = getActivity();
		cmbActivity = (CMBActivity)getActivity();
		// Order matters. initViews finds popupConfirmView and incomeFormText, which bindListeners
		// and updateNextButton use. restoreSavedState runs last, so saved answers overwrite the
		// defaults from initDefaults.
		initViews(view);
		initDefaults();
		bindListeners();
		restoreSavedState();
		return view;
	}

	/* 对默认数据的初始化 */
	private void initDefaults() {

		// INIT VALUES
		continuousIncome = "0";
		providentFundHalf = "0";
		socialSecurityHalf = "0";
		marriageState = "1";
		childrenState = "1";
		incomeForm = "1";

		step2SalayHandoutForm.setOnClickListener(this);
		loadIncomeForms();
		// Created after loadIncomeForms because that method swaps in a new list object, and the
		// adapter keeps only the reference passed to setItems.
		dateAdapter = new MyAdapterNoticeDate(activity);
		dateAdapter.setItems(incomeFormList);
		hideSoftKeyboard();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	protected void initHandler() {
		handler = new MyHandler();
	}

	private void initViews(View view) {
		Constants.haodaiResultInfo = new HaodaiResultInfo();
		handler = new MyHandler();

		btn_next = (Button) view.findViewById(R.id.bK);
		popupView = LayoutInflater.from(activity).inflate(R.layout.dg, null);
		wheelView = (MyWheelView) popupView.findViewById(R.id.mj);
		popupConfirmView = (TextView) popupView.findViewById(R.id.bE);
		incomeFormText = (TextView) step2SalayHandoutForm.findViewById(R.id.Hs);

		rgSalay.setOnCheckedChangeListener(this);
		rgGongjinjin.setOnCheckedChangeListener(this);
		rgShebao.setOnCheckedChangeListener(this);
		rgMarriage.setOnCheckedChangeListener(this);
		rgBaby.setOnCheckedChangeListener(this);
	}

	@Override
	protected String getPageName() {
		return "招商银行消费贷-补充信息页";
	}

	private void updateNextButton(boolean isEnable) {

		// Next is enabled only when the watcher reports complete input and the income form row's
		// text view no longer reads "请选择".
		boolean spinnerIsChecked = !incomeFormText.getText().toString().trim()
				.equals("请选择");

		btn_next.setEnabled(isEnable && spinnerIsChecked);
		buttonStateChecked = true;
	}

	private void bindListeners() {

		etxCmdCompany.addTextChangedListener(UtilBusiness.noSpaceWatcher(etxCmdCompany));
		etxCmdCompany.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Consumes Enter key events so they trigger no default editor action; calls with a
				// null event fall through to default handling.
				if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		etxCmdJob.addTextChangedListener(UtilBusiness.noSpaceWatcher(etxCmdJob));
		etxCmdJob.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		// The watcher calls updateNextButton with whether every added view has input.
		// checkComplete runs once here so Next starts in the right state before any typing.
		InputCompleteTextWatcher textWatcher = new InputCompleteTextWatcher(
				new InputCompleteTextWatcher.InputCompleteListener() {
					@Override
					public void onInputComplete(boolean yn) {
						updateNextButton(yn);
					}
				});

		textWatcher.addWatchedView((TextView) step2SalayHandoutForm
				.findViewById(R.id.km));
		textWatcher.addWatchedView(etxCmdCompany);
		textWatcher.addWatchedView(etxCmdJob);
		textWatcher.checkComplete();
		btn_next.setOnClickListener(this);
		popupConfirmView.setOnClickListener(this);
	}

	/**
	 * Closes any earlier window first so only one popup shows at a time. The same popupView is
	 * reused, and setupWheel moves the wheel to selectedIndex so it opens on the last confirmed
	 * choice.
	 */
	private void showPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = PopWindowUtil.showPopupWindow(activity, popupView);
		setupWheel(popupView);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private WheelView wheelView;
	private MyAdapterNoticeDate dateAdapter;
	private int selectedIndex = 0;

	private void setupWheel(View popupView) {
		wheelView.setVisibleItems(5);
		wheelView.setShadowColor(Color.BLACK, Color.parseColor("#88000000"), Color.TRANSPARENT);
		wheelView.setViewAdapter(dateAdapter);
		wheelView.setCurrentItem(selectedIndex);
		TextView popupCancelView = (TextView) popupView.findViewById(R.id.bg);
		popupCancelView.setOnClickListener(this);
	}

	/**
	 * Shows each income form's name on the wheel. setItems must be called before the wheel draws,
	 * because getItemsCount reads items.size().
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

	/**
	 * Builds the request from current field values even while a submit is running; only the thread
	 * start is skipped then. The loan ids come from the activity's earlier response, so
	 * getLoanApplyResp().getContent() must be non-null by this step.
	 */
	private void submitForm() {

		String unitName = etxCmdCompany.getText().toString().trim();

		String position = etxCmdJob.getText().toString().trim();

		cmbFragment = new CMBFragmentTwo();

		cmbFragment.setLoanApplyId(cmbActivity.getLoanApplyResp().getContent().getLoanApplyId());
		cmbFragment.setLoanInfoId(cmbActivity.getLoanApplyResp().getContent().getLoanInfoId());
		cmbFragment.setUnitName(unitName);
		cmbFragment.setPosition(position);
		cmbFragment.setIncomeForm(incomeForm);
		cmbFragment.setIsContinuIncome(continuousIncome);
		cmbFragment.setIsSocialHalf(socialSecurityHalf);
		cmbFragment.setIsCpfHalf(providentFundHalf);
		cmbFragment.setMarraigeState(marriageState);
		cmbFragment.setChildrenState(childrenState);
		cmbFragment.setProductId(cmbActivity.productId);

		cmbFragment.setIsEnd("0");

		/*
		 * 提交到服务器的接口
		 */
		if (!submitting) {

			if (! isNetworkAvailable()) {
				showToast(getString(R.string.fm));
			} else {

				synchronized (submitLock) {
					submitting = true;
				}
				// MyHandler hides this progress on either result message.
				showProgress(false);

				trackStepEvent(1);  // 投点

				new Thread(requestTask).start();
			}
		}
	}

	/**
	 * Next tracks the click and submits. The popup confirm stores the wheel's index as
	 * selectedIndex, shows that entry's name and sets incomeForm to its id; for example, index 2
	 * gives id "3". Cancel closes the popup with no change, and tapping the income form row opens
	 * it.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bK:
				trackNextClick(0);
				submitForm();
				break;
			case R.id.bE:
				int i = wheelView.getCurrentItem();
				selectedIndex = i;
				step2SalayHandoutForm.setValue(incomeFormList
						.get(i).getName());
				incomeForm = incomeFormList.get(i).getId();


				dismissPopup();
				break;
			case R.id.bg:
				dismissPopup();
				break;

			case R.id.Ds:
				showPopup();
				break;

			default:
				break;
		}
	}

	/**
	 * 统一显示错误信息的弹出框
	 */
	public void showErrorDialog(String msg) {
		final DialogUtils utils = new DialogUtils();
		utils.showTitleMessageDialog(cmbActivity);

		utils.getMessageView().setText(msg);
		utils.getCancelButton().setText("取消");

		utils.getCancelButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						utils.dismissDialog();
					}
				});
		utils.getConfirmButton().setText("确定");
		utils.getConfirmButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						utils.dismissDialog();
						cmbActivity.finish();
					}
				});
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Only position 0 logs an event; other positions do nothing.
	 */
	private void trackNextClick(int position) {
		switch (position) {
			case 0:
				UtilEvent.onEvent(cmbActivity, "贷款申请--第二页--下一步（其他）");
				break;

			default:
				break;
		}
	}

	/**
	 * List order fixes the wheel index: index i holds id i+1. restoreSavedState relies on this
	 * when it maps a saved id back to selectedIndex, for example "3" to 2.
	 */
	private void loadIncomeForms() {

		incomeFormList = new ArrayList<>();
		incomeFormList.add(new GetProductTypeInputTowInfo("1", "银行代发"));
		incomeFormList.add(new GetProductTypeInputTowInfo("2", "转账工资"));
		incomeFormList.add(new GetProductTypeInputTowInfo("3", "现金发放"));
		incomeFormList.add(new GetProductTypeInputTowInfo("4", "自由职业收入"));
	}

	/**
	 * Each group maps its have or married button to "1" and any other checked id to "0", including
	 * -1 when a group is cleared.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (radioGroup.getId()) {
			case R.id.Bs:
				if (checkedId == rbnHaveSalay.getId()) {
					continuousIncome = "1";
				} else {
					continuousIncome = "0";
				}
				break;
			case R.id.Bp:
				if (checkedId == rbnHaveGongjijin.getId()) {
					providentFundHalf = "1";
				} else {
					providentFundHalf = "0";
				}
				break;
			case R.id.Bt:
				if (checkedId == rbnHaveShebao.getId()) {
					socialSecurityHalf = "1";
				} else {
					socialSecurityHalf = "0";
				}
				break;
			case R.id.Br:
				if (checkedId == rbnMarriage.getId()) {
					marriageState = "1";
				} else {
					marriageState = "0";
				}
				break;
			case R.id.Bn:
				if (checkedId == rbnHaveBaby.getId()) {
					childrenState = "1";
				} else {
					childrenState = "0";
				}
				break;
		}
	}


	/**
	 * trackStepEvent -- 投点
	 */
	private void trackStepEvent(int step) {
		switch (step) {
			case 1:
				UtilEvent.onEvent(cmbActivity, "招行消费贷(补充消息)-下一步");
				break;
			default:
				break;
		}
	}

	/**
	 * Created on the main thread in onCreateView, so messages are handled on that looper, where
	 * touching views is allowed.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			// what 1 copies the new loanInfoId into the activity's stored response before
			// switching to step 3, so later steps use it. what 2 shows the server message, or a
			// fallback text when it is null. 0x99999 shows msg.obj; any other value just hides
			// progress.
			switch (msg.what) {
				case 2:
						dismissProgress();
						int errCode = msg.getData().getInt("REQ_STATUS");

						dismissProgress();
						String errDesc = (msg.getData().getString("REQ_MSG") == null ? "提交失败~" : msg.getData().getString("REQ_MSG"));

						showToast(errDesc);
					break;

				case 1:
						dismissProgress();

						cmbActivity.getLoanApplyResp().getContent().setLoanInfoId(loanApplyResp.getContent().getLoanInfoId());

						// 跳转到第三页
						cmbActivity.setStep(3);
						cmbActivity.refreshStep();

					break;

				case 0x99999:

					showToast(msg.obj == null ? "数据异常~" : msg.obj.toString());
					dismissProgress();
					break;

				default:
					dismissProgress();
					break;
			}

		}
	}

	/**
	 * Saves a draft each time the fragment stops, under key cmbTwoEntity in the preference store
	 * named save. Empty text fields are left unset so restore skips them. Loan ids and product id
	 * are not saved.
	 */
	@Override
	public void onStop() {
		super.onStop();

		CMBFragmentTwo cmbFragmentTwo = new CMBFragmentTwo();

		/*
		 * 获取文本框的内容
		 */
		if (!TextUtils.isEmpty(etxCmdCompany.getText())) {
			cmbFragmentTwo.setUnitName(etxCmdCompany.getText().toString());
		}

		if (!TextUtils.isEmpty(etxCmdJob.getText())) {
			cmbFragmentTwo.setPosition(etxCmdJob.getText().toString());
		}

		/*
		 * 获取RadioGroup的选择
		 */
		cmbFragmentTwo.setIsContinuIncome(continuousIncome);
		cmbFragmentTwo.setIsCpfHalf(providentFundHalf);
		cmbFragmentTwo.setIsSocialHalf(socialSecurityHalf);

		cmbFragmentTwo.setMarraigeState(marriageState);
		cmbFragmentTwo.setChildrenState(childrenState);

		//放入类型
		cmbFragmentTwo.setIncomeForm(incomeForm);
		
		ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
		complexPreferences.put("cmbTwoEntity", cmbFragmentTwo);
		complexPreferences.commit();
	}
	
	/**
	 * 恢复保存过的信息
	 */
	public void restoreSavedState() {

		ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
		CMBFragmentTwo cmbFragmentTwo = complexPreferences.get("cmbTwoEntity", CMBFragmentTwo.class);

		if (cmbFragmentTwo != null) {
			if (!TextUtils.isEmpty(cmbFragmentTwo.getUnitName())) {
				etxCmdCompany.setText(cmbFragmentTwo.getUnitName());
			}

			if (!TextUtils.isEmpty(cmbFragmentTwo.getPosition())) {
				etxCmdJob.setText(cmbFragmentTwo.getPosition());
			}

			if (!TextUtils.isEmpty(cmbFragmentTwo.getIsContinuIncome())) {
				if ("1".equals(cmbFragmentTwo.getIsContinuIncome())) {
					continuousIncome = "1";
					// setChecked also fires onCheckedChanged, registered in initViews, which
					// writes the same value.
					rbnHaveSalay.setChecked(true);
				} else {
					continuousIncome = "0";
					rbnNoSalay.setChecked(true);
				}
			}

			if ("1".equals(cmbFragmentTwo.getIsCpfHalf())) {
				providentFundHalf = "1";
				rbnHaveGongjijin.setChecked(true);
			} else {
				providentFundHalf = "0";
				rbnNoGongjijin.setChecked(true);
			}

			if ("1".equals(cmbFragmentTwo.getIsSocialHalf())) {
				socialSecurityHalf = "1";
				rbnHaveShebao.setChecked(true);
			} else {
				socialSecurityHalf = "0";
				rbnNoShebao.setChecked(true);
			}

			if ("1".equals(cmbFragmentTwo.getMarraigeState())) {
				marriageState = "1";
				rbnMarriage.setChecked(true);
			} else {
				marriageState = "0";
				rbnNoMarriage.setChecked(true);
			}

			if ("1".equals(cmbFragmentTwo.getChildrenState())) {
				childrenState = "1";
				rbnHaveBaby.setChecked(true);
			} else {
				childrenState = "0";
				rbnNoBaby.setChecked(true);
			}

			// 获取收入类型
			if (!TextUtils.isEmpty(cmbFragmentTwo.getIncomeForm())) {

				// An id outside "1" to "4" is still stored in incomeForm, but the row shows an
				// empty name and selectedIndex stays unchanged.
				String incomeFormName = "";
				switch (cmbFragmentTwo.getIncomeForm()) {
					case "1":
						incomeFormName = "银行代发";
						selectedIndex = 0;
						break;
					case "2":
						incomeFormName = "转账工资";
						selectedIndex = 1;
						break;
					case "3":
						incomeFormName = "现金发放";
						selectedIndex = 2;
						break;
					case "4":
						incomeFormName = "自由职业收入";
						selectedIndex = 3;
						break;
				}

				incomeForm = cmbFragmentTwo.getIncomeForm();

				step2SalayHandoutForm.setValue(incomeFormName);
			}
		}
	}

}
