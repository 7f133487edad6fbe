/*
 * Collects the enterprise-side answers for a loan submission and sends them to the server. There
 * are three wheel pickers (industry, car, house) and three yes/no radio pairs (marriage, debt,
 * existing loan). onCreateView wires the views, fills each field first from the cached user
 * profile and then from this step's saved draft, and keeps the submit button disabled while any
 * picker still reads "请选择". Submitting builds the shared submitInfo, sends it on a worker thread
 * and hands the result back to the main thread through MyHandler. onStop saves a draft unless the
 * submission succeeded, and a successful submission deletes the saved drafts.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dkhelperpro.R;
import com.elmelor.activity.SubmitSuccessHaodaiActivity;
import com.elmelor.data.Constants;
import com.elmelor.entity.HaoDaiSurnInfo;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.MyMessageProfile;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.HaoDaiSurnResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.elmelor.views.util.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A fragment that is also the click listener for the picker rows, the popup confirm and cancel
 * texts, and the submit button; onClick tells them apart by id or by view identity.
 */
public class FragmentHaodaiStep3QY extends BasicFragment implements View.OnClickListener{

	private static final int ERROR_CODE = 0X222;

	/**
	 * Put into arg1 of the success message that submitTask posts to MyHandler.
	 */
	private static final int SUCCESS_CODE = 0X111;

	/**
	 * Static, so it is shared by every instance; updateSubmitButton sets it to true on each
	 * completeness report, and nothing here resets it.
	 */
	public static boolean dataChanged = false;

	Activity activity;

	RadioButton rbDebtYes;

	RadioButton rbDebtNo;

	private RepaymentNoticeViewNoDelete industryView;

	private PopupWindow popupWindow;

	private WheelView industryWheel;

	private TextView industryText;

	private MyAdapterNoticeDate industryAdapter;

	private List<LoanPeriod> industryList;

	private View industryPopupView;

	/**
	 * Wheel position last confirmed for industry; showPopup puts the wheel back at it, and
	 * restoreSavedInfo sets it from a saved code.
	 */
	private int industryIndex;

	private TextView industryLabel;

	/**
	 * Selectors for showPopup: 0 opens industry, 1 opens car, 2 opens house.
	 */
	private static int POPUP_FIRST = 0;

	private static int POPUP_SECOND = 1;

	private static int POPUP_THIRD = 2;

	Handler handler;

	private AlertDialog alertDialog;

	private RepaymentNoticeViewNoDelete carView;

	private RepaymentNoticeViewNoDelete houseView;

	RadioButton rbMarriageYes;

	private WheelView carWheel;

	private TextView carText;

	private View carPopupView;

	private MyAdapterNoticeDate carAdapter;

	private List<LoanPeriod> carList;

	private int carIndex;

	private TextView carLabel;

	private WheelView houseWheel;

	private TextView houseText;

	private View housePopupView;

	private MyAdapterNoticeDate houseAdapter;

	private List<LoanPeriod> houseList;

	private int houseIndex;

	private TextView houseLabel;

	public static final SimpleDateFormat DATE_FORMAT=new SimpleDateFormat("yyyy-MM-dd HH:mm");

	RadioButton rbMarriageNo;

	public Calendar calendar = Calendar.getInstance(Locale.CHINA);
	// 请求提交状态
	boolean submitting = false;
	/**
	 * Watches the three picker label texts and reports completeness to updateSubmitButton.
	 */
	InputCompleteTextWatcher inputWatcher;

	private Button submitButton;

	/**
	 * Holds the last completeness value from the watcher; the button's enabled state also depends
	 * on the labels.
	 */
	private boolean submitEnabled;

	RadioButton rbLoanYes;

	RadioButton rbLoanNo;

	/**
	 * Codes sent to the server. They are set from LoanPeriod.getValue on confirm, from a saved
	 * draft, or through toStateCode from the cached profile.
	 */
	private String carCode;

	private String houseCode;

	private String industryCode;

	private DatePicker datePicker;

	private TimePicker timePicker;

	private String productId;

	String productName;

	/**
	 * Filled by the success callback on the worker thread, then passed to the success activity by
	 * MyHandler.
	 */
	HaoDaiSurnInfo surnInfo;


	Activity hostActivity;

	String otherPageTitle;

	String confirmLabel;

	String resultPageTitle;

	/**
	 * resultCode and resultMessage are written by the request callbacks or by the exception
	 * handler, and read in submitTask's finally block for the tracking upload.
	 */
	int resultCode;

	String resultMessage;


    /**
     * The only place the product arguments are set; initViews reads them back, so creating the
     * fragment any other way leaves getArguments null and initViews throws.
     */
    public static FragmentHaodaiStep3QY newInstance(String productName, String productId){
        FragmentHaodaiStep3QY fragment = new FragmentHaodaiStep3QY();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        fragment.setArguments(bundle);
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The order matters. Adapter lists must exist before restoreProfileInfo searches carList
		// and houseList. bindListeners must run before the restores so that setChecked drives the
		// radio listener and inputWatcher exists for checkComplete. The draft is applied last, so
		// its values override the profile's.
		initData();
		View view = inflater.inflate(R.layout.cm, null);
		activity = getActivity();
		hostActivity = getActivity();
		initViews(view);
		initAdapters();
		bindListeners();
		restoreProfileInfo();
		restoreSavedInfo();
		return view;
	}



	/**
	 * 初始化适配器
	 */
	private void initAdapters() {
		// The three option lists back both the wheel adapters and the code lookups in onClick; the
		// index a wheel reports is used directly as an index into the same list.
		industryList = UtilsBusinessData.getIndustryTypes();
		carList = UtilsBusinessData.getVehicleOwnership();
		houseList = UtilsBusinessData.getHousingOwnership();
		carAdapter = new MyAdapterNoticeDate(activity);
		industryAdapter = new MyAdapterNoticeDate(activity);
		houseAdapter = new MyAdapterNoticeDate(activity);
		carAdapter.setItems(carList);
		industryAdapter.setItems(industryList);
		houseAdapter.setItems(houseList);

		hideSoftKeyboard();
	}

	private void initViews(View view) {
		handler = new MyHandler();
		submitButton = (Button) view.findViewById(R.id.bK);

		// Reads the product id and name that newInstance stored.
		Bundle bundle=getArguments();
		productId =bundle.getString("productId");
		productName =bundle.getString("productName");

		// 行业情况
		industryView = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.DD);
		// 车产
		carView = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.Dv);
		// 房产情况
		houseView = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.Dw);
		// 婚姻状况
		rbMarriageYes = (RadioButton) view.findViewById(R.id.dW);
		rbMarriageNo = (RadioButton) view.findViewById(R.id.dV);
		// 债务情况
		rbDebtYes = (RadioButton) view.findViewById(R.id.dR);
		rbDebtNo = (RadioButton) view.findViewById(R.id.dQ);
		// 正在贷款
		rbLoanYes = (RadioButton) view.findViewById(R.id.eg);
		rbLoanNo = (RadioButton) view.findViewById(R.id.ef);

		// 车产
		carPopupView = LayoutInflater.from(activity).inflate(
				R.layout.dg, null);
		// All three popups inflate the same layout, so their wheels, confirm texts and cancel
		// texts share ids; separate fields keep each popup's views apart.
		carWheel = (MyWheelView) carPopupView
				.findViewById(R.id.mj);
		carText = (TextView) carPopupView
				.findViewById(R.id.bE);
		// 房产情况
		housePopupView = LayoutInflater.from(activity).inflate(
				R.layout.dg, null);
		houseWheel = (MyWheelView) housePopupView
				.findViewById(R.id.mj);
		houseText = (TextView) housePopupView
				.findViewById(R.id.bE);
		// 行业情况
		industryPopupView = LayoutInflater.from(activity).inflate(
				R.layout.dg, null);
		industryWheel = (MyWheelView) industryPopupView
				.findViewById(R.id.mj);
		industryText = (TextView) industryPopupView
				.findViewById(R.id.bE);
		// The text inside each picker row is what the watcher observes and what updateSubmitButton
		// compares against "请选择".
		industryLabel = (TextView) industryView.findViewById(R.id.Hs);
		carLabel = (TextView) carView.findViewById(R.id.Hs);
		houseLabel = (TextView) houseView.findViewById(R.id.Hs);
	}

	/**
	 * Called whenever the watcher reports. The button is enabled only if the watcher says complete
	 * and none of the three labels still reads "请选择". For example, with enabled true and only the
	 * house label unchanged, the result is true && !false && !false && !true, which is false.
	 */
	private void updateSubmitButton(boolean enabled) {
		submitEnabled = enabled;
		boolean industry=industryLabel.getText().toString().trim()
				.equals("请选择");
		boolean car=carLabel.getText().toString().trim().equals("请选择");
		boolean house=houseLabel.getText().toString().trim().equals("请选择");
		submitButton.setEnabled(enabled && ! industry && ! car && ! house);
		dataChanged = true;
	}

	private void bindListeners() {
		// Forwards every completeness change to updateSubmitButton, so the button tracks the
		// labels as they change.
		inputWatcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
			@Override
			public void onInputComplete(boolean enabled) {
				updateSubmitButton(enabled);
			}
		});
		inputWatcher.addWatchedView((TextView) industryView.findViewById(R.id.Hs));
		inputWatcher.addWatchedView((TextView) carView.findViewById(R.id.Hs));
		inputWatcher.addWatchedView((TextView) houseView.findViewById(R.id.Hs));

		// Runs one check right away so the button starts in the right state before the user
		// touches anything.
		inputWatcher.checkComplete();

		submitButton.setOnClickListener(this);
		industryView.setOnClickListener(this);
		carView.setOnClickListener(this);
		houseView.setOnClickListener(this);
		// The confirm texts of the three popups; onClick matches them by identity because they
		// share one id.
		houseText.setOnClickListener(this);
		industryText.setOnClickListener(this);
		carText.setOnClickListener(this);
		// All six radio buttons share one listener, which maps checks to the "1"/"0" state
		// strings.
		rbDebtNo.setOnCheckedChangeListener(checkedListener);
		rbDebtYes.setOnCheckedChangeListener(checkedListener);
		rbMarriageNo.setOnCheckedChangeListener(checkedListener);
		rbMarriageYes.setOnCheckedChangeListener(checkedListener);
		rbLoanNo.setOnCheckedChangeListener(checkedListener);
		rbLoanYes.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * Shows one picker popup at a time.
	 */
	private void showPopup(int index) {
		// Closing the open popup first keeps two popups from stacking, because popupWindow only
		// remembers the last one.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (index == POPUP_FIRST) {
			// The wheel is configured after the popup is shown, each time it opens, so it starts
			// at the last confirmed index.
			popupWindow = PopWindowUtil.showPopupWindow(activity, industryPopupView);
			setupIndustryWheel(industryPopupView);
		} else if (index == POPUP_SECOND) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, carPopupView);
			setupCarWheel(carPopupView);
		} else if (index == POPUP_THIRD) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, housePopupView);
			setupHouseWheel(housePopupView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setupIndustryWheel(View view) {
		// Shows five rows, sets the shadow colours, attaches the adapter and scrolls to the saved
		// index; the other two setup methods do the same for their own wheels.
		industryWheel.setVisibleItems(5);
		industryWheel.setShadowColor(Color.BLACK,
				0x88000000, Color.TRANSPARENT);
		industryWheel.setViewAdapter(industryAdapter);
		industryWheel.setCurrentItem(industryIndex);
		// Binds the shared-id cancel text of this popup to onClick, where R.id.bg dismisses the
		// popup.
		TextView cancelText = (TextView) view.findViewById(R.id.bg);
		cancelText.setOnClickListener(this);
	}

	private void setupCarWheel(View view) {
		carWheel.setVisibleItems(5);
		carWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		carWheel.setViewAdapter(carAdapter);
		carWheel.setCurrentItem(carIndex);
		TextView cancelText = (TextView) view.findViewById(R.id.bg);
		cancelText.setOnClickListener(this);
	}

	private void setupHouseWheel(View view) {
		houseWheel.setVisibleItems(5);
		houseWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		houseWheel.setViewAdapter(houseAdapter);
		houseWheel.setCurrentItem(houseIndex);
		TextView cancelText = (TextView) view.findViewById(R.id.bg);
		cancelText.setOnClickListener(this);
	}

	/**
	 * 构造提交服务端的实体
	 */
			HaodaiSubmitInfo submitInfo = new HaodaiSubmitInfo();


	 /**
	  * Fills submitInfo and starts the background request, unless a request is already running or
	  * there is no network.
	  */
	 private void submit() {
		// All fields are copied into submitInfo before the guards run, so a blocked call still
		// overwrites it with the current selections.
		submitInfo.setAge(null);
		submitInfo.setProductId(productId);
		// Depends on Constants.loanApplyResp and its content being set; if either is null, this
		// line throws.
		submitInfo.setLoanApplyId(Constants.loanApplyResp.getContent()
				.getLoanApplyId());
		submitInfo.setLoanInfoId(Constants.loanInfoId);
		submitInfo.setLoanType("1");
		submitInfo.setIsEnd("1");
		submitInfo.setCarState(carCode);
		submitInfo.setHouseState(houseCode);
		submitInfo.setMarraigeState(marriageState);
		submitInfo.setCompanyIndustry(industryCode);
		submitInfo.setLoanState(loanState);
		submitInfo.setDebtState(debtState);

		// 防止重复提交
		if (submitting) {
			return;
		}
		if (!isNetworkAvailable()) {
			showToast(getString(R.string.fm));
			return;
		}
		// The flag is set under submitLock, the same lock the worker thread uses to clear it.
		synchronized (submitLock) {
			submitting = true;
		}
		// Shows the progress indicator, then moves the network call off the main thread.
		showProgress(false);
		new Thread(submitTask).start();
	}

	// 提交任务
			private Runnable submitTask = new Runnable() {
				@Override
				public void run() {
					try {
						DKHelperRequestFactory.getService().submitHaodaiInfo(activity, submitInfo,
								new DKHelperRequestListener() {
									@Override
									public void onSuccess(BaseResp resultVO) {
										resultCode=resultVO.getResCode();
										resultMessage=resultVO.getResMsg();
										// The success response is cast to HaoDaiSurnResp to take
										// its content for the success screen; any other response
										// type would throw here.
										HaoDaiSurnResp surnResp=(HaoDaiSurnResp)resultVO;
										surnInfo=surnResp.getContent();
										// what 1 selects the success branch of MyHandler.
										Message msg = handler.obtainMessage();
										msg.what = 1;
										msg.arg1 = SUCCESS_CODE;
										msg.sendToTarget();
									}

									@Override
									public void onFailure(int status, String arg1) {
										resultCode=status;
										resultMessage=arg1;
										// what 2 selects the failure branch; the status and
										// message travel in the bundle under REQ_STATUS and
										// REQ_MSG.
										Message msg = handler.obtainMessage(2);
										Bundle data = new Bundle();
										data.putInt("REQ_STATUS", status);
										data.putString("REQ_MSG", arg1);
										msg.setData(data);
										msg.sendToTarget();
									}
								});
					} catch (BusinessException e) {
						resultCode=e.getCode();
						resultMessage=e.getMessage();
						e.printStackTrace();
						// The error code and message are recorded first so the tracking upload in
						// finally still has them.
						handleException(e);
					} finally {
						// Clearing the flag in finally allows a new submission however the call
						// ended.
						synchronized (submitLock) {
							submitting = false;
						}
						// This runs after success, failure and exception alike. resultCode 0
						// counts as success for the tracked page title; for product "X" that gives
						// "X企业提交成功页".
						if(resultCode==0){
							resultPageTitle = productName+"企业提交成功页";
						}else{
							resultPageTitle = productName+"企业提交失败页";
						}
						otherPageTitle = productName+"企业其他页";
						confirmLabel = "确认提交";
						// Reports the page titles, the action label, the endpoint path and the
						// result code and message to DKHelperUpload.
						DKHelperUpload.upload(otherPageTitle,confirmLabel,resultPageTitle,"/loan/loanInfoSupplement",resultCode+"",resultMessage);
					}
				}
			};

	// 选中状态监听
	private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			//--婚姻情况
			if(buttonView==rbMarriageYes){
				if (isChecked) {
					marriageState="1";
				} else {
					marriageState="0";
				}
			}else if (buttonView==rbMarriageNo) {
				if (isChecked) {
					marriageState="0";
				} else {
					marriageState="1";
				}
			}
			//--债务情况
			if(buttonView==rbDebtYes){
				if (isChecked) {
					debtState="1";
				} else {
					debtState="0";
				}
			}else if (buttonView==rbDebtNo) {
				if (isChecked) {
					debtState="0";
				} else {
					debtState="1";
				}
			}
			//--正在贷款
			if(buttonView==rbLoanYes){
				if (isChecked) {
					loanState="1";
				} else {
					loanState="0";
				}
			}else if (buttonView==rbLoanNo) {
				if (isChecked) {
					loanState="0";
				} else {
					loanState="1";
				}
			}
		}
	};
	/**
	 * Guards writes to submitting from the main thread and the worker thread.
	 */
	final Object submitLock = new Object();
	/**
	 * All three yes/no states start at "1" until a radio, the profile or a draft changes them.
	 */
	String marriageState="1";
	String debtState="1";
	String loanState="1";

	@Override
	protected void initData() {
		// Creates the handler before any view exists; initViews creates another MyHandler and
		// replaces it.
		handler = new MyHandler();
	}

	@Override
	protected String getPageName() {
			return getString(R.string.cZ);
	}

	/**
	 * Runs on the main thread and applies the request result to the UI.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismissProgress();
				//提交信息成功后更新缓存
				MyMessageProfile profile= Util.myMessageProfile;
					profile.setEstate(houseView.getValue());
					profile.setCarState(carView.getValue());
				if("1".equals(debtState))
					profile.setDebtState("有");
				else
					profile.setDebtState("无");
				// Marking the fragment as submitted stops onStop from saving a draft after the
				// activity finishes.
				submitted=true;
				// 清空缓存
				ComplexPreferences complexPreferences = ComplexPreferences.getInstance((Context)activity,
						"save", Context.MODE_PRIVATE);
				// Deletes this step's draft and the two other draft keys kept in the same "save"
				// store, so the next application starts empty.
				complexPreferences.remove("haoDaiGongThereEntity");
				complexPreferences.remove("haoDaiGongTwoEntity");
				complexPreferences.remove("haodaiOneEntity");
				// Opens the success screen with surnInfo and a SubmitSuccess_sum of 0, then closes
				// the host activity.
				Intent intent=new Intent(hostActivity,SubmitSuccessHaodaiActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("haoDaiSurnInfo", surnInfo);
				bundle.putInt("SubmitSuccess_sum",0);
				intent.putExtras(bundle);
				hostActivity.startActivity(intent);
				hostActivity.finish();
				break;
			case 2:
				dismissProgress();
				int reqStatus = msg.getData().getInt("REQ_STATUS");
				dismissProgress();
				String reqMsg = msg.getData().getString("REQ_MSG");
				// Falls back to "提交失败~" when the server sent no message.
				String errorMsg = reqMsg == null ? "提交失败~" : reqMsg;
				showToast(errorMsg);
				break;
			// Shows the text of msg.obj, or "数据异常~" when there is none.
			case 629145:
				showToast(msg.obj == null ? "数据异常~" : msg.obj
						.toString());
				dismissProgress();
				break;
			default:
				dismissProgress();
				break;
			}
		}
	}

	@TargetApi(11)
	@Override
	public void onClick(View view) {
		// Picker rows open their popups, the submit button logs the event and then submits, and
		// cancel closes the current popup.
		switch (view.getId()) {
			case R.id.Dv:
				showPopup(POPUP_SECOND);
				break;
			case R.id.Dw:
				showPopup(POPUP_THIRD);
				break;
		case R.id.bK:
			trackSubmitEvent(0);
			submit();
			break;
			case R.id.DD:
				showPopup(POPUP_FIRST);
				break;
		case R.id.bg:
			dismissPopup();
			break;
		default:
			break;
		}
		// Confirm texts are checked after the switch because their shared id cannot say which
		// popup they belong to. Each one stores the wheel index, shows the item's display text in
		// its row, keeps the item's value as the code and closes the popup.
		if (view == carText) {
			carIndex = carWheel.getCurrentItem();
			String code = carList.get(carIndex).getValue();
			carView.setValue(carList.get(carIndex).getDispaly());
			carCode=code;
			dismissPopup();
		} else if (view == industryText) {
			industryIndex = industryWheel.getCurrentItem();
			String code = industryList.get(industryIndex).getValue();
			industryView.setValue(industryList.get(industryIndex).getDispaly());
			industryCode=code;
			dismissPopup();
		} else if (view == houseText) {
			houseIndex = houseWheel.getCurrentItem();
			String code= houseList.get(houseIndex).getValue();
			houseView.setValue(houseList.get(houseIndex).getDispaly());
			houseCode=code;
			dismissPopup();
		}
	}
	/**
	 * Shows a two-button dialog with the given text; cancel only closes it, while confirm closes
	 * it and finishes the host activity.
	 */
	public void showErrorDialog(String body){
		final DialogUtils dialogUtils=new DialogUtils();
		dialogUtils.showTitleMessageDialog(hostActivity);
		dialogUtils.getMessageView().setText(body);
		dialogUtils.getCancelButton().setText("取消");
		dialogUtils.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogUtils.dismissDialog();
			}
		});
	    dialogUtils.getConfirmButton().setText("确定");
		dialogUtils.getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogUtils.dismissDialog();
				hostActivity.finish();
			}
		});
	}

	/**
	 * A wheel adapter over LoanPeriod items that shows getDispaly in the Hs text of layout cW;
	 * setItems must be called before a wheel uses it.
	 */
	private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {

		private List<LoanPeriod> items;

		protected MyAdapterNoticeDate(Context context) {
			super(context, R.layout.cW);
			setItemTextResource(R.id.Hs);
		}

		public void setItems(List<LoanPeriod> items) {
			this.items = items;
		}

		@Override
		protected CharSequence getItemText(int index) {
				return items.get(index).getDispaly();
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}
	}

	/**
	 * Closes the most recently shown popup, if any; calling it twice is harmless because
	 * dismissing an already dismissed PopupWindow does nothing.
	 */
	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Statuses 0 and 1 log the same confirm-submit event; any other value logs nothing. onClick
	 * passes 0.
	 */
	private void trackSubmitEvent(int status) {
		switch (status) {
		// 点击提交
		case 0:
			UtilEvent.onEvent(hostActivity,"好贷网_其他（企业）-确认提交");
			break;
		case 1:
			UtilEvent.onEvent(hostActivity,"好贷网_其他（企业）-确认提交");
			break;
		default:
			break;
		}
	}

	private boolean submitted;
	/**
	 * Saves the unsent answers as a draft under haoDaiGongThereEntity, which restoreSavedInfo
	 * reads on the next onCreateView.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if(!submitted){
			HaodaiSubmitInfo draft = new HaodaiSubmitInfo();
			// A picker still showing "请选择" leaves its code unset in the draft, so the restore
			// skips it.
			if(!"请选择".equals(industryView.getValue()))
					draft.setCompanyIndustry(industryCode);
			if(!"请选择".equals(carView.getValue()))
					draft.setCarState(carCode);
			if(!"请选择".equals(houseView.getValue()))
					draft.setHouseState(houseCode);
			draft.setMarraigeState(marriageState);
			draft.setDebtState(debtState);
			draft.setLoanState(loanState);

			ComplexPreferences complexPreferences = ComplexPreferences.getInstance((Context)activity,
					"save", Context.MODE_PRIVATE);
			complexPreferences.put("haoDaiGongThereEntity", draft);
			complexPreferences.commit();
		}
	}

	//转码公共方法。
	private String toStateCode(String s){
			// Maps a car or house display text to a code by comparing it with string resources. ff
			// or fj gives "1", ah or dz gives "2", ag or dx gives "3", dA gives "4", dy gives "5"
			// and fs gives "6". Empty or unmatched text gives "".
			String result="";
			if(TextUtils.isEmpty(s)){
			}else{
				if(s.equals(getString(R.string.ff)) || s.equals(getString(R.string.fj))){
					result="1";
				}else if(s.equals(getString(R.string.ah)) || s.equals(getString(R.string.dz))){
					result="2";
				}else if(s.equals(getString(R.string.ag)) || s.equals(getString(R.string.dx))){
					result="3";
				}else if(s.equals(getString(R.string.dA))){
					result="4";
				}else if(s.equals(getString(R.string.dy))){
					result="5";
				}else if(s.equals(getString(R.string.fs))){
					result="6";
				}
			}
			return result;

	}



	//恢复个人预存信息
	public void restoreSavedInfo() {
		//取出緩存中的数据，如果在，对页面信息进行修改插入
		// Reads the draft that onStop saved; when there is none, only the submit-button check
		// below runs.
		ComplexPreferences complexPreferences=ComplexPreferences.getInstance((Context)activity, "save", Context.MODE_PRIVATE);
		// Reads the draft of this step from the "save" store.
		HaodaiSubmitInfo savedInfo=complexPreferences.get("haoDaiGongThereEntity",HaodaiSubmitInfo.class);

		if(savedInfo!=null){
			//行业
			String industry=savedInfo.getCompanyIndustry();
			if(!TextUtils.isEmpty(industry)){
				String label="";
				// Maps each industry code "1" to "18" to its label and sets the wheel index to
				// code minus one. For example, "7" shows 通信电子 at index 6. A code outside these
				// cases shows an empty label and leaves the index unchanged.
				switch (industry) {
					case "1":
						label="批发/零售";
						industryIndex=0;
						break;
					case "2":
						label="制造业";
						industryIndex=1;
						break;
					case "3":
						label="金融/保险/证券";
						industryIndex=2;
						break;
					case "4":
						label="住宿/餐饮/旅游";
						industryIndex=3;
						break;
					case "5":
						label="商业服务/娱乐/艺术/体育";
						industryIndex=4;
						break;
					case "6":
						label="计算机/互联网";
						industryIndex=5;
						break;
					case "7":
						label="通信电子";
						industryIndex=6;
						break;
					case "8":
						label="建筑/房地产";
						industryIndex=7;
						break;
					case "9":
						label="法律/咨询";
						industryIndex=8;
						break;
					case "10":
						label="卫生/教育/社会服务";
						industryIndex=9;
						break;
					case "11":
						label="公共事业/社会团体";
						industryIndex=10;
						break;
					case "12":
						label="生物/制药";
						industryIndex=11;
						break;
					case "13":
						label="广告/媒体";
						industryIndex=12;
						break;
					case "14":
						label="能源";
						industryIndex=13;
						break;
					case "15":
						label="贸易";
						industryIndex=14;
						break;
					case "16":
						label="交通运输/仓储/物流";
						industryIndex=15;
						break;
					case "17":
						label="农林/牧/渔";
						industryIndex=16;
						break;
					case "18":
						label="其他";
						industryIndex=17;
						break;
				}
				industryView.setValue(label);
				// The saved code is kept as it is, even when no case matched it.
				this.industryCode=savedInfo.getCompanyIndustry();
			}
			//公司车产
			String carState=savedInfo.getCarState();
			if(!TextUtils.isEmpty(carState)){
				String label="";
				// Car codes "1" to "3" set wheel indexes 0 to 2; the labels come from the same
				// resources toStateCode compares against.
				switch (carState) {
					case "1":
						carIndex=0;
						label=getString(R.string.ff);
						break;
					case "2":
						carIndex=1;
						label=getString(R.string.ah);
						break;
					case "3":
						carIndex=2;
						label=getString(R.string.ag);
						break;
				}
				carView.setValue(label);
				carCode=savedInfo.getCarState();
			}
			String houseState=savedInfo.getHouseState();
			if(!TextUtils.isEmpty(houseState)){
				String label="";
				// House codes "1" to "8" set indexes 0 to 7, with labels taken from string
				// resources.
				switch (houseState) {
					case "1":
						houseIndex=0;
						label=getString(R.string.fj);
						break;
					case "2":
						houseIndex=1;
						label=getString(R.string.dz);
						break;
					case "3":
						houseIndex=2;
						label=getString(R.string.dx);
						break;
					case "4":
						houseIndex=3;
						label=getString(R.string.dA);
						break;
					case "5":
						houseIndex=4;
						label=getString(R.string.dy);
						break;
					case "6":
						houseIndex=5;
						label=getString(R.string.fs);
						break;
					case "7":
						houseIndex=6;
						label=getString(R.string.dt);
						break;
					case "8":
						houseIndex=7;
						label=getString(R.string.fs);
						break;
				}
				houseView.setValue(label);
				houseCode=savedInfo.getHouseState();
			}

			//结婚状态
			if("1".equals(savedInfo.getMarraigeState()))
				rbMarriageYes.setChecked(true);
			else
				rbMarriageNo.setChecked(true);
			// setChecked has already run the radio listener, but this line then replaces
			// marriageState with the raw saved value, which may be something other than "1" or
			// "0".
			marriageState=savedInfo.getMarraigeState();

			// An empty saved debt state falls back to Yes and "1".
			if (TextUtils.isEmpty(savedInfo.getDebtState())) {
				rbDebtYes.setChecked(true);
				debtState="1";
			} else {
				if("1".equals(savedInfo.getDebtState()))
					rbDebtYes.setChecked(true);
				else
					rbDebtNo.setChecked(true);
				debtState=savedInfo.getDebtState();
			}

			if("1".equals(savedInfo.getLoanState()))
				rbLoanYes.setChecked(true);
			else
				rbLoanNo.setChecked(true);
			loanState=savedInfo.getLoanState();

		}
		// Checks completeness again now that the picker labels may have changed.
		inputWatcher.checkComplete();
	}

	//恢复个人个人中心的存储信息
	public void restoreProfileInfo() {
		// Fills the car, house and debt fields from the cached user profile. Any exception,
		// including a null code in the profile lists, ends in the catch block, which shows a
		// toast.
		try {
			//判断缓存中是否有数据，点击按照缓存的数据
			ComplexPreferences complexPreferences=ComplexPreferences.getInstance((Context)activity, "save", Context.MODE_PRIVATE);
			UserProfile userProfile=complexPreferences.get("userProfile", UserProfile.class);
			if(userProfile!=null){
				String carState=userProfile.getCarState();
				//车产
				if(!TextUtils.isEmpty(carState)){
					// The profile stores a car code; its display name is found in the profile's
					// own car list, and that name is used only if it also matches an entry of
					// carList.
					String newCarState="";
					List<UserProfileEntity> profileCars=userProfile.getUserProfile_carState();
					boolean found=false;

					if(profileCars!=null){
						int length=profileCars.size();
						for(int i=0;i<length;i++){
							UserProfileEntity entity=profileCars.get(i);
							if(entity.getCode().equals(carState)){
								// Changes only the loaded profile object in memory; nothing here
								// writes it back.
								userProfile.setCarState(entity.getName());
								newCarState=entity.getName();
								found=true;
								break;
							}
						}
					}

					if(found){
						int len=carList.size();
						for(int j=0;j<len;j++){
							if(newCarState.equals(carList.get(j).getDisplayStr())){
								carView.setValue(newCarState);
								// Turns the matched display text into a code, which is why these
								// labels must match the resources that toStateCode checks.
								carCode=toStateCode(newCarState);
								submitInfo.setCardState(carCode);
								break;
							}
						}
					}
				}

				//房产
				String estateCode=userProfile.getEstate();
				// Same two-step lookup as for the car: profile code, then profile name, then a
				// match against houseList.
				if(!TextUtils.isEmpty(estateCode)){
					String newHouseState="";
					List<UserProfileEntity> profileEstates=userProfile.getUserProfile_estate();
					boolean found=false;

					if(profileEstates!=null){
						int length=profileEstates.size();
						for(int i=0;i<length;i++){
							UserProfileEntity entity=profileEstates.get(i);
							if(entity.getCode().equals(estateCode)){
								userProfile.setEstate(entity.getName());
								newHouseState=entity.getName();
								found=true;
								break;
							}
						}
					}

					if(found){
						int len=houseList.size();
						for(int j=0;j<len;j++){
							if(newHouseState.equals(houseList.get(j).getDisplayStr())){
								houseView.setValue(newHouseState);
								houseCode=toStateCode(newHouseState);
								submitInfo.setHouseState(houseCode);
								break;
							}
						}
					}
				}

				// An empty debt state in the profile selects Yes and "1"; otherwise "1" selects
				// Yes and any other value selects No, and the raw value is kept.
				if (TextUtils.isEmpty(userProfile.getDebtState())) {
					rbDebtYes.setChecked(true);
					debtState="1";
				} else {
					if("1".equals(userProfile.getDebtState()))
						rbDebtYes.setChecked(true);
					else
						rbDebtNo.setChecked(true);
					debtState=userProfile.getDebtState();
				}
			}

		} catch (Exception e) {
			// 得到缓存异常
			showToast("");
		}
	}
}
