/*
 * Drives one page of a loan application form: the user answers insurance, other-bank-loan,
 * credit-card-overdue and own-bank-loan questions through radio groups and wheel pickers, then
 * presses save. Answers live in string fields holding "1"/"0" codes and in the picker views' text,
 * where "请选择" marks an unanswered item; updateSaveButton enables save only when the required items
 * are answered. Submitting builds a PingAnFragmentThree and asks for a location fix, and only a
 * successful "com.dkhelper.locate" broadcast starts the background request. The request callbacks
 * post messages to MyHandler, which navigates away on success or on code 3003. Until a submit
 * completes, onStop saves a draft to ComplexPreferences and onCreateView restores it.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.activity.HaodaiResultInfo;
import com.elmelor.activity.LoanApplicationTwoActivity;
import com.elmelor.activity.PingAnActivity;
import com.elmelor.activity.SubmitSuccessWantLoanActivity;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.GetProductTypeInputTowInfo;
import com.elmelor.entity.PingAnFragmentThree;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 平安银行其他页面
 */
public class FragmentPAStepThree extends BasicFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Used both to display dates and, through a format-then-parse round trip, to cut a timestamp
	 * down to local midnight of its day.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	@InjectView(R.id.Aj)
	RadioButton rbnTwoLoanYes;
	@InjectView(R.id.Ai)
	RadioButton rbnTwoLoanNo;
	@InjectView(R.id.Bw)
	RadioGroup rgTwoLoan;
	@InjectView(R.id.Dz)
	RepaymentNoticeView step3InsuranceCompanyName;
	@InjectView(R.id.DA)
	RepaymentNoticeView step3InsuranceTakeEffectTime;
	@InjectView(R.id.DB)
	RepaymentNoticeView step3LoanStatus;
	@InjectView(R.id.DC)
	RepaymentNoticeView step3TimeStatus;

	@InjectView(R.id.Al)
	RadioButton rbnZhaohangLoanYes;
	@InjectView(R.id.Ak)
	RadioButton rbnZhaohangLoanNo;
	@InjectView(R.id.Bx)
	RadioGroup rgZhaohangLoan;

	@InjectView(R.id.zX)
	RadioButton rbnHaveHouse;
	@InjectView(R.id.Ae)
	RadioButton rbnNoHouse;
	@InjectView(R.id.Bq)
	RadioGroup rgHouse;

	@InjectView(R.id.AA)
	RelativeLayout relHaveXinYiDai;
	@InjectView(R.id.eF)
	LinearLayout cmbStepOneNameLin;


	@InjectView(R.id.bK)
	Button btnSave;
	@InjectView(R.id.qk)
	LinearLayout linBaoxian;

	Activity activity;
	Handler handler;

	/**
	 * True from the moment submit passes its network check until the background task finishes,
	 * location fails, or the location dialog is dismissed. While true, further submit calls return
	 * early.
	 */
	boolean isSubmitting = false;
	final Object submitLock = new Object();
	private LocatBroadCastReciever locateReceiver;
	private boolean isLocked;
	/**
	 * Set only by the locate receiver; onResume uses it to decide whether a pending submit still
	 * needs a location fix.
	 */
	private boolean locationReady = false;

	final private static String LOAN_APPLY_ID = "loanApplyId";

	private boolean viewCreated = false;
	LoanApplyResp loanApplyResp;

	PingAnFragmentThree pingAnEntity = null;
	/**
	 * Runs on a thread started by LocatBroadCastReciever. The success callback posts message 1 and
	 * the failure callback posts message 2 with the status and text in a Bundle, so all UI work
	 * happens in MyHandler.
	 */
	private Runnable submitTask = new Runnable() {
		@Override
		public void run() {
			try {
				DKHelperRequestFactory.getService().submitLoanInfoSupplement(activity, pingAnEntity, new DKHelperRequestListener() {
					@Override
					public void onSuccess(BaseResp baseResp) {
						resultCode = baseResp.getResCode();
						resultMsg = baseResp.getResMsg();
						// The cast assumes submitLoanInfoSupplement answers with a LoanApplyResp;
						// any other BaseResp subclass throws ClassCastException here.
						loanApplyResp = (LoanApplyResp) baseResp;
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int statusCode, String errorMsg) {
						resultCode = statusCode;
						resultMsg = errorMsg;
						Message msg = handler.obtainMessage(2);
						Bundle bundle = new Bundle();
						bundle.putInt("REQ_STATUS", statusCode);
						bundle.putString("REQ_MSG", errorMsg);
						msg.setData(bundle);
						msg.sendToTarget();
					}
				});
			} catch (BusinessException e) {
				// The catch keeps the code and message so the finally block can report them like a
				// callback result.
				resultCode = e.getCode();
				resultMsg = e.getMessage();
				e.printStackTrace();
				handleException(e);
			} finally {
				// isSubmitting is cleared here whatever the outcome, so the button works again
				// after a failed request.
				synchronized (submitLock) {
					isSubmitting = false;
				}
				// Chooses the statistics page: code 0 maps to the success page, 3003 to the
				// failure page, and any other code to an empty page name. The upload reports the
				// result code as a string, for example "3003".
				if (resultCode == 0) {
					statPage = pingAnActivity.title + "提交成功页";
				} else if (3003 == resultCode) {
					statPage = pingAnActivity.title + "提交失败页";
				} else {
					statPage = "";
				}
				statTitle = pingAnActivity.title + "其他页";
				statAction = "确认提交";
				DKHelperUpload.upload(statTitle, statAction, statPage, "/loan/loanInfoSupplement", "" + resultCode, resultMsg);
			}
		}
	};

	private boolean submitSucceeded;
	/**
	 * Statistics fields and the last request result; they are written from the submit thread and
	 * read in its finally block.
	 */
	String statTitle, statAction, statPage;
	int resultCode;
	String resultMsg;
	PingAnActivity pingAnActivity;


	/**
	 * 页面handler
	 */
	class MyHandler extends Handler {

		/**
		 * Runs on the thread that created the handler, which is the UI thread because initViews
		 * builds it from onCreateView.
		 */
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle;
			int status;
			String errorMsg;
			switch (msg.what) {
			// Message 1 means the request succeeded. Setting submitSucceeded stops onStop from
			// writing a draft again, and the three saved page drafts are removed so a new
			// application starts empty.
			case 1:
				dismissProgress();
				submitSucceeded = true;
				ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
				complexPreferences.remove("pingAnOneEntity");
				complexPreferences.remove("pingAnTwoEntity");
				complexPreferences.remove("pingAnThereEntity");
				trackSubmitEvent(2);
				Intent intent = new Intent();
				intent.setClass(getActivity(), SubmitSuccessWantLoanActivity.class);
				Bundle bundles = new Bundle();
				bundles.putInt("changeFragment", 3);
				bundles.putSerializable("loanApplicationInfo", pingAnActivity.getLoanApplicationInfo());
				bundles.putSerializable("loanApplyInfo", pingAnActivity.loanApplyInfo);
				intent.putExtras(bundles);

				startActivity(intent);

				break;

			// Message 2 carries the failure status in REQ_STATUS and the text in REQ_MSG; a
			// missing text falls back to "提交失败~".
			case 2:
				trackSubmitEvent(2);
				dismissProgress();
				bundle = msg.getData();
				status = bundle.getInt("REQ_STATUS");
				errorMsg = bundle.getString("REQ_MSG") == null ? "提交失败~" : bundle.getString("REQ_MSG");


				// Status 3003 is handled like a completed submit: drafts are cleared and
				// LoanApplicationTwoActivity opens, while any other status only shows the error
				// text.
				if (3003 == status) {
					submitSucceeded = true;
					ComplexPreferences complexPreference = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
					complexPreference.remove("pingAnOneEntity");
					complexPreference.remove("pingAnTwoEntity");
					complexPreference.remove("pingAnThereEntity");
					Intent applicationIntent = new Intent();
					applicationIntent.setClass(pingAnActivity, LoanApplicationTwoActivity.class);
					applicationIntent.putExtra("LoanApplicationTwoActivity", 1);
					applicationIntent.putExtra("paipai", 1);
					applicationIntent.putExtra("productName", "平安银行-新一代");
					startActivity(applicationIntent);

				} else {
					showToast(errorMsg);
				}
				break;
			// Shows msg.obj as text, or "数据异常~" when it is null, then hides the progress
			// indicator.
			case 629145:
				errorMsg = msg.obj == null ? "数据异常~" : msg.obj.toString();
				showToast(errorMsg);
				dismissProgress();
				break;
			default:
				dismissProgress();
				break;
			}
		}
	}

	@Override
	protected void initHandler() {
		handler = new MyHandler();

	}

	@Override
	protected String getPageName() {
		return getString(R.string.fv);
	}

	public static FragmentPAStepThree newInstance() {
		
		return new FragmentPAStepThree();
	}


	/**
	 * Order matters: injection must precede initViews, which attaches listeners to the injected
	 * views. initData must build the adapters before the wheels use them, and restoreState comes
	 * last so saved answers overwrite the defaults from initData.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cr, null);
		ButterKnife.inject(this, view);
		activity = getActivity();
		pingAnActivity = (PingAnActivity) getActivity();
		viewCreated = true;
		initViews(view);
		initData();
		bindSaveButton();
		restoreState();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		registerLocateReceiver();
		// A location result sent while the page was paused was missed, so a pending submit
		// locates again.
		if (isSubmitting && !locationReady && LocationServiceUtils.isLocationEnabled(pingAnActivity)) {
			LocationUtil.getInstance().startLocation(pingAnActivity, 3);
		}
		// Util.needSubmit is a static flag checked on every resume; it is reset before submit runs
		// so the submit happens once.
		if (Util.needSubmit == 1) {
			Util.needSubmit = 0;
			submit();
		}
	}

	/**
	 * A new receiver is registered on each resume and unregistered in onPause, so location results
	 * arrive only while the page is in the foreground.
	 */
	private void registerLocateReceiver() {
		locateReceiver = new LocatBroadCastReciever();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dkhelper.locate");// 只有持有相同的action的接受者才能接收此广播
		pingAnActivity.registerReceiver(locateReceiver, filter);// 注册广播
	}

	/**
	 * Defaults: no insurance, own-bank loan present, loan not settled. loadOptions must run before
	 * the adapters are built because setItems stores the very list objects it creates.
	 */
	protected void initData() {
		isInsurance = "0";// 是否有保险，默认为没有
		ownBankLoanState = "1";// 是否有新一代
		isLoanSettle = "0";// 贷款是否已结清
		loadOptions();
		insuranceAdapter = new MyAdapterNoticeDate(activity);
		insuranceAdapter.setItems(insuranceItems);
		loanStatusAdapter = new MyAdapterNoticeDate(activity);
		loanStatusAdapter.setItems(loanStatusItems);
		timeStatusAdapter = new MyAdapterNoticeDate(activity);
		timeStatusAdapter.setItems(timeStatusItems);
		hideSoftKeyboard();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	/**
	 * The three popups inflate the same layout, so their confirm buttons share the id R.id.bE.
	 * onClick tells them apart by comparing the clicked view with the stored confirm views.
	 */
	private void initViews(View view) {
		Constants.haodaiResultInfo = new HaodaiResultInfo();
		insurancePopupView = LayoutInflater.from(activity).inflate(R.layout.dg, null);
		insuranceWheel = (MyWheelView) insurancePopupView.findViewById(R.id.mj);
		insuranceConfirmView = (TextView) insurancePopupView.findViewById(R.id.bE);
		insuranceConfirmView.setOnClickListener(this);

		loanStatusPopupView = LayoutInflater.from(activity).inflate(R.layout.dg, null);
		loanStatusWheel = (MyWheelView) loanStatusPopupView.findViewById(R.id.mj);
		loanStatusConfirmView = (TextView) loanStatusPopupView.findViewById(R.id.bE);
		loanStatusConfirmView.setOnClickListener(this);

		timeStatusPopupView = LayoutInflater.from(activity).inflate(R.layout.dg, null);
		timeStatusWheel = (MyWheelView) timeStatusPopupView.findViewById(R.id.mj);
		timeStatusConfirmView = (TextView) timeStatusPopupView.findViewById(R.id.bE);
		timeStatusConfirmView.setOnClickListener(this);

		rgTwoLoan.setOnCheckedChangeListener(this);

		rgHouse.setOnCheckedChangeListener(this);
		rgZhaohangLoan.setOnCheckedChangeListener(this);

		step3InsuranceCompanyName.setOnClickListener(this);
		step3InsuranceTakeEffectTime.setOnClickListener(this);
		step3LoanStatus.setOnClickListener(this);
		step3TimeStatus.setOnClickListener(this);

		handler = new MyHandler();
		btnSave = (Button) view.findViewById(R.id.bK);

	}

	/**
	 * A picker whose text is still "请选择" counts as unanswered. With isInsurance "1", the company
	 * and start date are required as well; for example, a missing company keeps the button
	 * disabled even when both status pickers are filled.
	 */
	private void updateSaveButton() {
		boolean isLoanStatusNoSelect = step3LoanStatus.getValue().toString().trim().equals("请选择");
		boolean isTimeStatusNoSelect = step3TimeStatus.getValue().toString().trim().equals("请选择");
		boolean isInsuranceCompanyNoSelect = step3InsuranceCompanyName.getValue().toString().trim().equals("请选择");
		boolean isInsuranceTakeEffectTimeNoSelect = step3InsuranceTakeEffectTime.getValue().toString().trim().equals("请选择");

		if ("1".equals(isInsurance)) {
			btnSave.setEnabled(!isLoanStatusNoSelect && !isTimeStatusNoSelect && !isInsuranceCompanyNoSelect && !isInsuranceTakeEffectTimeNoSelect);
		} else {
			btnSave.setEnabled(!isLoanStatusNoSelect && !isTimeStatusNoSelect);
		}
	}

	private void bindSaveButton() {
		btnSave.setOnClickListener(this);
	}

	// 组装提交数据，定位成功后再提交
	private void submit() {

		// The entity is rebuilt before the isSubmitting check, so a repeated click rebuilds it and
		// then returns. Insurance fields are sent only when isInsurance is "1", and isLoanSettle
		// only when ownBankLoanState is "1".
		pingAnEntity = new PingAnFragmentThree();
		pingAnEntity.setIsSurance(isInsurance);
		if ("1".equals(isInsurance)) {
			pingAnEntity.setSuranceCompanyName(step3InsuranceCompanyName.getValue());
			pingAnEntity.setSuranceStartTime("" + insuranceStartTime);
		}
		pingAnEntity.setOtherBankLoanState(otherBankLoanState); // 0:没有在其他银行申请贷款 1：有在其他银行申请贷款
		pingAnEntity.setOverdueState(overdueState); // 1:信用卡有重大逾期 0：信用卡没有重大逾期
		pingAnEntity.setOwnBankLoanState(ownBankLoanState);// 是否有新一代，0：没有
															// 1：有
		if ("1".equals(ownBankLoanState)) {
			pingAnEntity.setIsLoanSettle(isLoanSettle); // 新一代是否已结清
		}
		pingAnEntity.setIsEnd("1");
		// Requires the activity to already hold a loan apply response with content, taken from the
		// earlier pages.
		pingAnEntity.setLoanInfoId(pingAnActivity.getLoanApplyResp().getContent().getLoanInfoId());
		pingAnEntity.setLoanApplyId(pingAnActivity.getLoanApplyResp().getContent().getLoanApplyId());
		pingAnEntity.setProductId(pingAnActivity.productId);
		// 多次点击
		if (isSubmitting) {
			return;
		}
		// Without a network nothing is locked and only a toast appears. With a network, the flag
		// is set before the location check, so the settings dialog must clear it again.
		if (isNetworkAvailable()) {
			synchronized (submitLock) {
				isSubmitting = true;
			}
			// The stored location is reset so the upcoming broadcast reflects a fresh fix. The
			// actual send happens only in LocatBroadCastReciever, after a result of 1.
			LastingSharedPref.getInstance(pingAnActivity).resetLocation();
			if (LocationServiceUtils.isLocationEnabled(pingAnActivity)) {
				showProgress(false);
				locationReady = false;
				LocationUtil.getInstance().startLocation(pingAnActivity, 3);
			} else {
				showConfirmDialog("请在“设置”-“定位服务”中确认“定位”和“贷嘛”是否为开启状态");
			}
		} else {
			showToast(getString(R.string.fm));
		}
	}

	@TargetApi(11)
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bK:
			trackStepEvent(0);	
			submit();
			
			break;
		case R.id.Dz:
			showPicker(pickerInsurance);
			break;

		case R.id.DA:
			showDateDialog();
			break;

		case R.id.DB:
			showPicker(pickerLoanStatus);
			break;

		case R.id.DC:
			showPicker(pickerTimeStatus);
			break;

		case R.id.bg:
			dismissPicker();
			break;

		// Confirm saves the wheel position so the next setupWheel reopens at it. The loan and
		// overdue pickers also copy the item id into the field sent on submit, while the insurance
		// picker keeps only the name shown in the view.
		case R.id.bE:
			if (view == insuranceConfirmView) {
				int selectedIndex = insuranceWheel.getCurrentItem();
				selectedInsuranceIndex = selectedIndex;
				step3InsuranceCompanyName.setText(insuranceItems.get(selectedIndex).getName());
			} else if (view == loanStatusConfirmView) {
				int selectedIndex = loanStatusWheel.getCurrentItem();
				selectedLoanStatusIndex = selectedIndex;
				otherBankLoanState = loanStatusItems.get(selectedIndex).getId();
				step3LoanStatus.setText(loanStatusItems.get(selectedIndex).getName());
			} else if (view == timeStatusConfirmView) {
				int selectedIndex = timeStatusWheel.getCurrentItem();
				selectedTimeStatusIndex = selectedIndex;
				overdueState = timeStatusItems.get(selectedIndex).getId();
				step3TimeStatus.setText(timeStatusItems.get(selectedIndex).getName());
			}
			updateSaveButton();
			dismissPicker();
			break;
		}

	}

	/**
	 * Any open popup is dismissed first, so at most one picker is visible; an unknown pickerType
	 * only closes the current one.
	 */
	private void showPicker(int pickerType) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (pickerType == pickerInsurance) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, insurancePopupView);
			setupWheel(insuranceWheel, insuranceAdapter, insurancePopupView, selectedInsuranceIndex);
		} else if (pickerType == pickerLoanStatus) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, loanStatusPopupView);
			setupWheel(loanStatusWheel, loanStatusAdapter, loanStatusPopupView, selectedLoanStatusIndex);
		} else if (pickerType == pickerTimeStatus) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, timeStatusPopupView);
			setupWheel(timeStatusWheel, timeStatusAdapter, timeStatusPopupView, selectedTimeStatusIndex);
		}
	}

	private void dismissPicker() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Adapter and position are reapplied each time the popup opens, so the wheel starts at the
	 * last confirmed index. Each of the three popups has its own cancel view, and its listener is
	 * attached here.
	 */
	private void setupWheel(WheelView wheelView, MyAdapterNoticeDate adapter, View popupView, int selectedIndex) {

		wheelView.setVisibleItems(5);
		wheelView.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		wheelView.setViewAdapter(adapter);
		wheelView.setCurrentItem(selectedIndex);

		// 设置点击“取消”按钮的点击事件
		final TextView tvCancel = (TextView) popupView.findViewById(R.id.bg);
		tvCancel.setOnClickListener(this);
	}

	private PopupWindow popupWindow;

	/**
	 * Both buttons clear isSubmitting, because submit set it before finding location disabled.
	 * Only the confirm button opens the location settings.
	 */
	public void showConfirmDialog(String confirmMsg) {
		final DialogUtils utils = new DialogUtils();
		utils.showTitleMessageDialog(pingAnActivity);
		utils.getMessageView().setText(confirmMsg);
		utils.getLeftButton().setText("取消");
		utils.getLeftButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				utils.dismissDialog();
				isSubmitting = false;
			}
		});
		utils.getRightButton().setText("确定");
		utils.getRightButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				utils.dismissDialog();
				isSubmitting = false;
				LocationServiceUtils.openLocationSettings(pingAnActivity);

			}
		});
	}

	private int selectedInsuranceIndex = 0;
	private int selectedLoanStatusIndex = 0;
	private int selectedTimeStatusIndex = 0;

	/**
	 * Picker type codes compared in showPicker; only their distinctness matters.
	 */
	private static int pickerInsurance = 1;
	private static int pickerLoanStatus = 3;
	private static int pickerTimeStatus = 4;
	private WheelView insuranceWheel;
	private MyAdapterNoticeDate insuranceAdapter;
	private View insurancePopupView;
	private TextView insuranceConfirmView;

	private WheelView loanStatusWheel;
	private MyAdapterNoticeDate loanStatusAdapter;
	private View loanStatusPopupView;
	private TextView loanStatusConfirmView;

	private WheelView timeStatusWheel;
	private MyAdapterNoticeDate timeStatusAdapter;
	private View timeStatusPopupView;
	private TextView timeStatusConfirmView;

	private void trackStepEvent(int step) {
		switch (step) {
		case 0:
			UtilEvent.onEvent(pingAnActivity, "贷款申请--第三页（其他页）");
			break;
		default:
			break;
		}
	}

	private String isInsurance;
	private String otherBankLoanState;
	private String overdueState;
	private String ownBankLoanState; // 平安银行新一代 1有 0没有
	private String isLoanSettle;

	/**
	 * setChecked calls made in restoreState also pass through here, since RadioGroup reports
	 * changes to its checked child. Only the insurance group refreshes the save button, because it
	 * changes which items are required.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		switch (group.getId()) {
		case R.id.Bw:
			if (id == R.id.Aj) {
				this.isInsurance = "1";
				this.linBaoxian.setVisibility(View.VISIBLE);
			} else {
				this.isInsurance = "0";
				this.linBaoxian.setVisibility(View.GONE);
			}
			updateSaveButton();
			break;
		case R.id.Bx:
			if (id == R.id.Al) {
				this.ownBankLoanState = "1";
				relHaveXinYiDai.setVisibility(View.VISIBLE);
			} else {
				this.ownBankLoanState = "0";
				relHaveXinYiDai.setVisibility(View.GONE);
			}
			break;
		// Group Bq sits inside relHaveXinYiDai and sets whether the own-bank loan is settled, with
		// zX meaning "1".
		case R.id.Bq:
			if (id == R.id.zX) {
				this.isLoanSettle = "1";

			} else {
				this.isLoanSettle = "0";
			}
			break;
		default:
			break;
		}


	}


	/**
	 * The "data" extra holds the location result. Only 1 starts the submit thread; every other
	 * value, including a missing extra that defaults to 0, ends the attempt with a toast.
	 */
	private class LocatBroadCastReciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int isLocated = intent.getIntExtra("data", 0);
			if (isLocated > -1) {
				if (isLocated == 1) {
					locationReady = true;
					trackSubmitEvent(1);
					Thread submitThread = new Thread(submitTask);
					submitThread.start();
				} else {
					locationReady = false;
					dismissProgress();
					isSubmitting = false;
					showToast("提交失败");
				}
			} else {
				locationReady = false;
				dismissProgress();
				isSubmitting = false;
				showToast("提交失败");
			}
		}
	}

	/**
	 * The receiver registered in onResume is removed here. Any exception from unregistering, such
	 * as when no receiver is registered, is ignored.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try{
			pingAnActivity.unregisterReceiver(locateReceiver);// 取消广播注册
		}catch (Exception e){

		}
	}


	/**
	 * Code 1 is logged when location succeeds and the request starts; code 2 is logged by
	 * MyHandler for both success and failure replies.
	 */
	private void trackSubmitEvent(int step) {
		switch (step) {
			case 1:
				UtilEvent.onEvent(pingAnActivity, "平安银行_其它-确认提交");
				break;
			case 2:
				UtilEvent.onEvent(pingAnActivity, "平安银行_提交成功-完成");
				break;
			default:
				break;
		}
	}

	private ArrayList<GetProductTypeInputTowInfo> insuranceItems;
	private ArrayList<GetProductTypeInputTowInfo> loanStatusItems;
	private ArrayList<GetProductTypeInputTowInfo> timeStatusItems;
	/**
	 * Insurance start time in epoch milliseconds; submit and onStop send it as a decimal string.
	 */
	private  long insuranceStartTime;
	/**
	 * Working date for the date dialog. The picker listener changes it live, and it is set back
	 * from a snapshot whenever the dialog closes.
	 */
	public Calendar calendar = Calendar.getInstance(Locale.CHINA);
	DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dateDialog;

	public AlertDialog showDateDialog() {
		LinearLayout dateAndTime = (LinearLayout) LayoutInflater.from(pingAnActivity).inflate(R.layout.bo, null);
		datePicker = (DatePicker) dateAndTime.findViewById(R.id.b);
		timePicker = (TimePicker) dateAndTime.findViewById(R.id.i);
		timePicker.setVisibility(View.GONE);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

		// Every scroll writes straight into calendar, which is why all three ways of closing the
		// dialog first restore appliedDay.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			}
		});

		// Snapshot of the date before this dialog opened. A cancelled or rejected choice restores
		// it, leaving the shown date and insuranceStartTime unchanged.
		final Calendar appliedDay = (Calendar) calendar.clone();
		dateDialog = new AlertDialog.Builder(pingAnActivity).setTitle("设置日期时间").setView(dateAndTime).setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A future date is ignored, so the dialog closes with the previous date; otherwise
				// the picker's day is applied and clamped by applySelectedDate.
				calendar.setTime(appliedDay.getTime());
				// 未来的日期不生效
				if (!isFutureDate(datePicker)) {
					calendar.set(Calendar.YEAR, datePicker.getYear());
					calendar.set(Calendar.MONTH, datePicker.getMonth());
					calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
					applySelectedDate();
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				calendar.setTime(appliedDay.getTime());
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				calendar.setTime(appliedDay.getTime());
			}
		}).show();
		return dateDialog;
	}

	private boolean isBeforeMinYear(DatePicker view) {
		if (view.getYear() < 1971) {
			return true;
		} else {
			return false;

		}
	}

	/**
	 * Only year, month and day are replaced; the time of day stays at the moment of the call.
	 * Today therefore gives a timestamp not after now and is not future, while tomorrow is about
	 * 24 hours ahead and returns true.
	 */
	private boolean isFutureDate(DatePicker datePicker2) {
		Calendar selectedCalendar = Calendar.getInstance();
		int year = datePicker2.getYear();
		int month = datePicker2.getMonth();
		int day = datePicker2.getDayOfMonth();
		selectedCalendar.set(Calendar.YEAR, year);
		selectedCalendar.set(Calendar.MONTH, month);
		selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
		long time = selectedCalendar.getTime().getTime();
		long now = System.currentTimeMillis();
		if (now < time) {
			return true;
		}

		return false;
	}

	/**
	 * Keeps calendar within 1971-01-01 00:00 through now. Outside that range, the shown date
	 * becomes today at midnight but insuranceStartTime becomes the current millisecond. Inside it,
	 * both use the selected instant.
	 */
	public void applySelectedDate() {
		try {
			Calendar minCalendar = Calendar.getInstance();
			minCalendar.set(Calendar.YEAR,1971);
			minCalendar.set(Calendar.MONTH,0);
			minCalendar.set(Calendar.DAY_OF_MONTH, 1);
			minCalendar.set(Calendar.HOUR_OF_DAY, 0);
			minCalendar.set(Calendar.MINUTE, 0);
			minCalendar.set(Calendar.SECOND, 0);
			minCalendar.set(Calendar.MILLISECOND, 0);
			long now = System.currentTimeMillis();
			 Date selectedDate =calendar.getTime();

			 // 超出范围时使用当天日期
			 if (selectedDate.getTime()>now || selectedDate.getTime()<minCalendar.getTime().getTime() ){
				 // Formatting and reparsing drops the time of day; for example, now at 15:30
				 // yields today 00:00. This is the only statement here that can throw
				 // ParseException.
				 calendar.setTime(DATE_FORMAT.parse(DATE_FORMAT.format(new Date(now))));
				 insuranceStartTime=now;
			 }else {
				 calendar.setTime(selectedDate);
				 insuranceStartTime=selectedDate.getTime();
				
			 }			
			step3InsuranceTakeEffectTime.setText(DATE_FORMAT.format(calendar.getTime()));
			updateSaveButton();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A future date string is replaced by today's midnight before the clamp in applySelectedDate
	 * runs. A string DATE_FORMAT cannot parse only prints the stack trace and changes nothing.
	 */
	public void setInsuranceDate(String dateString) {
		try {
			long now = System.currentTimeMillis();
			if (DATE_FORMAT.parse(dateString).getTime()>now){
				calendar.setTime(DATE_FORMAT.parse(DATE_FORMAT.format(new Date(now))));
			}else {
				calendar.setTime(DATE_FORMAT.parse(dateString));
			}
			
			applySelectedDate();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves a draft unless a submit has completed. Pickers still showing "请选择" are left out of the
	 * draft, so restoreState keeps them unanswered.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (!submitSucceeded) {
			PingAnFragmentThree pingAnFragmentThree = new PingAnFragmentThree();
			pingAnFragmentThree.setIsSurance(isInsurance);
			if ("1".equals(isInsurance)) {
				if (!step3InsuranceCompanyName.getValue().equals("请选择")) {
					pingAnFragmentThree.setSuranceCompanyName(step3InsuranceCompanyName.getValue());
				}
				if (!step3InsuranceTakeEffectTime.getValue().equals("请选择")) {
					pingAnFragmentThree.setSuranceStartTime(""+insuranceStartTime);
				}

			}
			if (!step3LoanStatus.getValue().equals("请选择")) {
				pingAnFragmentThree.setOtherBankLoanState(otherBankLoanState);
			}
			if (!step3TimeStatus.getValue().equals("请选择")) {
				pingAnFragmentThree.setOverdueState(overdueState);
			}
			pingAnFragmentThree.setOwnBankLoanState(ownBankLoanState);
			if ("1".equals(ownBankLoanState)) {
				pingAnFragmentThree.setIsLoanSettle(isLoanSettle);
			}

			ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
			// Saved under "pingAnThereEntity", the key MyHandler removes after a completed submit.
			complexPreferences.put("pingAnThereEntity", pingAnFragmentThree);
			complexPreferences.commit();
		}
	}

	/**
	 * The wheel indexes set here must match the item order in loadOptions. Insurance names map to
	 * positions 0 to 9, and an unknown name leaves the index unchanged. Loan state "1" is index 1
	 * and overdue "1" is index 0, because the two lists are ordered the opposite way.
	 */
	public void restoreState() {
		ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
		PingAnFragmentThree pingAnFragmentThree = complexPreferences.get("pingAnThereEntity", PingAnFragmentThree.class);
		if (pingAnFragmentThree != null) {
			if ("1".equals(pingAnFragmentThree.getIsSurance())) {
				rbnTwoLoanYes.setChecked(true);
				isInsurance = "1";
				linBaoxian.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(pingAnFragmentThree.getSuranceCompanyName())) {
					step3InsuranceCompanyName.setText(pingAnFragmentThree.getSuranceCompanyName());
					switch (pingAnFragmentThree.getSuranceCompanyName()) {
					case "中国平安":
						selectedInsuranceIndex = 0;
						break;
					case "华夏人寿":
						selectedInsuranceIndex = 1;
						break;
					case "泰康人寿":
						selectedInsuranceIndex = 2;
						break;
					case "中意人寿":
						selectedInsuranceIndex = 3;
						break;
					case "新华保险":
						selectedInsuranceIndex = 4;
						break;
					case "安联保险":
						selectedInsuranceIndex = 5;
						break;
					case "中国人寿":
						selectedInsuranceIndex = 6;
						break;
					case "中国人保":
						selectedInsuranceIndex = 7;
						break;
					case "太平洋保险":
						selectedInsuranceIndex = 8;
						break;
					case "其他":
						selectedInsuranceIndex = 9;
						break;

					default:
						break;
					}

				}
				if (!TextUtils.isEmpty(pingAnFragmentThree.getSuranceStartTime())){
					// The draft stores the start time as a millisecond string; a non-numeric value
					// would throw NumberFormatException here.
					long startTime= Long.parseLong(pingAnFragmentThree.getSuranceStartTime());
					step3InsuranceTakeEffectTime.setText(DATE_FORMAT.format(new Date(startTime)));
					insuranceStartTime=startTime;
				}
			} else {
				rbnTwoLoanNo.setChecked(true);
				isInsurance = "0";
				linBaoxian.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(pingAnFragmentThree.getOtherBankLoanState())) {
				if ("1".equals(pingAnFragmentThree.getOtherBankLoanState())) {
					selectedLoanStatusIndex = 1;
					step3LoanStatus.setText("近两月内有在他行申请贷款");
				} else {
					selectedLoanStatusIndex = 0;
					step3LoanStatus.setText("近两月内没有在他行申请贷款");
				}
				otherBankLoanState = pingAnFragmentThree.getOtherBankLoanState();
			}
			if (!TextUtils.isEmpty(pingAnFragmentThree.getOverdueState())) {
				if ("1".equals(pingAnFragmentThree.getOverdueState())) {
					selectedTimeStatusIndex = 0;
					step3TimeStatus.setText("信用卡有重大逾期");
				} else {
					selectedTimeStatusIndex = 1;
					step3TimeStatus.setText("信用卡没有重大逾期");
				}
				overdueState = pingAnFragmentThree.getOverdueState();
			}

			if (!TextUtils.isEmpty(pingAnFragmentThree.getOwnBankLoanState())) {
				if ("1".equals(pingAnFragmentThree.getOwnBankLoanState())) {
					rbnZhaohangLoanYes.setChecked(true);
					ownBankLoanState = "1";
					relHaveXinYiDai.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(pingAnFragmentThree.getIsLoanSettle())) {
						if ("1".equals(pingAnFragmentThree.getIsLoanSettle())) {
							rbnHaveHouse.setChecked(true);
							isLoanSettle = "1";
						} else {
							rbnNoHouse.setChecked(true);
							isLoanSettle = "0";
						}
					}

				} else {
					rbnZhaohangLoanNo.setChecked(true);
					ownBankLoanState = "0";
					relHaveXinYiDai.setVisibility(View.GONE);
				}
			}
		}
		// Runs with or without a draft, so the save button always reflects the current answers
		// when the page opens.
		updateSaveButton();
	}

	/**
	 * Each item pairs the code sent to the server with the text shown. List position is the wheel
	 * index, so reordering these lists breaks the hard-coded indexes in restoreState.
	 */
	private void loadOptions() {
		insuranceItems = new ArrayList<GetProductTypeInputTowInfo>();
		insuranceItems.add(new GetProductTypeInputTowInfo("1", "中国平安"));
		insuranceItems.add(new GetProductTypeInputTowInfo("2", "华夏人寿"));
		insuranceItems.add(new GetProductTypeInputTowInfo("3", "泰康人寿"));
		insuranceItems.add(new GetProductTypeInputTowInfo("4", "中意人寿"));
		insuranceItems.add(new GetProductTypeInputTowInfo("5", "新华保险"));
		insuranceItems.add(new GetProductTypeInputTowInfo("6", "安联保险"));
		insuranceItems.add(new GetProductTypeInputTowInfo("7", "中国人寿"));
		insuranceItems.add(new GetProductTypeInputTowInfo("8", "中国人保"));
		insuranceItems.add(new GetProductTypeInputTowInfo("9", "太平洋保险"));
		insuranceItems.add(new GetProductTypeInputTowInfo("10", "其他"));

		loanStatusItems = new ArrayList<GetProductTypeInputTowInfo>();
		loanStatusItems.add(new GetProductTypeInputTowInfo("0", "近两月内没有在他行申请贷款"));
		loanStatusItems.add(new GetProductTypeInputTowInfo("1", "近两月内有在他行申请贷款"));

		timeStatusItems = new ArrayList<GetProductTypeInputTowInfo>();
		timeStatusItems.add(new GetProductTypeInputTowInfo("1", "信用卡有重大逾期"));
		timeStatusItems.add(new GetProductTypeInputTowInfo("0", "信用卡没有重大逾期"));
	}

	/**
	 * Wheel adapter that shows item names from a list. setItems must run before a wheel uses it,
	 * because getItemsCount and getItemText read the list directly.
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


}
