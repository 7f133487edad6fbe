/*
 * Builds the form that adds a car or house loan repayment reminder, with loanType 0 meaning car
 * and any other value meaning house. onCreateView binds the views, then initData fills the
 * defaults and wheel data, then setupListeners wires the clicks; each step relies on the one
 * before it. Popup wheels, the bank list activity and a date picker write their choices into
 * shared fields such as bankCode, repayDate, cycleValue, pushTime, messageCode and messageText. On
 * save, buildNoticeItem copies those fields into noticeItem and submitNotice sends it. The reply
 * comes back through handleNetEvent under request code 0, which clears the submitting flag and, on
 * success, finishes the activity with RESULT_OK.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.activity.BankKistActivity;
import com.elmelor.activity.RepaymentNoticeAddActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.BankInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.RepaymentNoticeItem;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 添加车贷或房贷还款提醒
 * 
 */
public class RepaymentNoticeAddHouse extends BasicFragment implements View.OnClickListener,RepaymentNoticeView.ClickListener {
	/**
	 * Popup selectors for showPopup; each value picks which inflated wheel view is shown and how
	 * it is configured.
	 */
	private static int TAB_MESSAGE = 0;
	private static int TAB_BANK = 1;
	private static int TAB_CYCLE = 2;
	private static int TAB_REMIND = 3;

	
	private Context appContext;
	private RepaymentNoticeAddActivity activity;
	private RepaymentNoticeView bankView;
	private RepaymentNoticeView dateView;
	private RepaymentNoticeView cycleView;
	private RepaymentNoticeView remindTimeView;
	private RepaymentNoticeView messageView;
	private Button submitButton;
	private TextView toggleView;
	private LinearLayout panelLayout;

	private Animation slideInAnim;

	private Animation slideOutAnim;
	/**
	 * Last completeness state from the input watcher; checkedListener combines it with the
	 * checkbox state to choose the save button background.
	 */
	private boolean submitEnabled = true;
	/**
	 * Reminder channel sent as the push type: 2 when both boxes are checked, 1 for SMS only, 0 for
	 * push only (see checkedListener).
	 */
	private int pushType = 1;

	private CheckBox smsCheckBox;
    private CheckBox pushCheckBox;

    private List<BankInfo> bankList;
    private MyAdapterBank bankAdapter;
    private List<LoanPeriod> cycleOptions;
    /**
     * Shared by the cycle wheel and the message wheel, so its items are swapped to cycleOptions or
     * messageOptions just before either popup opens.
     */
    private MyAdapterNoticeDate cycleAdapter;
    private MyAdapterNoticeDate dayAdapter;
    private MyAdapterNoticeDate hourAdapter;
    private MyAdapterNoticeDate minuteAdapter;
    private MyAdapterNoticeDate advanceAdapter;
    private MyAdapterNoticeDate colonAdapter;
    private List<LoanPeriod> dayItems;
    private List<LoanPeriod> hourItems;
    private List<LoanPeriod> minuteItems;
    private List<LoanPeriod> advanceItems;
    private List<LoanPeriod> colonItems;
    private List<LoanPeriod> messageOptions;

    private MyWheelView bankWheel;
    private MyWheelView dayWheel;
    private MyWheelView hourWheel;
    private MyWheelView minuteWheel;
    private MyWheelView advanceWheel;
    private MyWheelView colonWheel;
    private MyWheelView cycleWheel;
    private WheelView unusedWheel;
    private MyWheelView messageWheel;

    private TextView bankConfirmText;
    private TextView cycleConfirmText;
    private TextView remindConfirmText;
    private TextView unusedWheelText;
    private TextView messageConfirmText;

    private View bankWheelView;
    private View cycleWheelView;
    private View remindPopupView;
    private View unusedWheelView;
    private View messageWheelView;
    private View cycleRow;
    private PopupWindow popupWindow;

    /**
     * Current selections that buildNoticeItem sends; the confirm handlers and onActivityResult
     * overwrite them, and initData replaces repayDate, messageCode and messageText at startup.
     */
    private String cycleValue = "2";
    private String messageText = "陛下,您有一封十万火急的奏折,请批阅~";
    private String repayDate = "2015-7-30";
    private String messageCode = "0002";
    private String bankCode = "CMB";
    /**
     * Day offset, hour and minute joined by commas, matching the "1天", "12时", "0分" defaults in
     * remindParts.
     */
    private String pushTime = "1,12,00";


    private Handler uiHandler;
    /**
     * Today's year, month and day, captured in initData; the date picker opens on them and snaps
     * back to them when an earlier year is picked.
     */
    private int calYear;
    private int calMonth;
    private int calDay;
    /**
     * Read from the "label" argument; it selects the car or house wording in getPageName and
     * reportEvent and is sent as the repay type.
     */
    private int loanType;
	/**
	 * Inflates the layout without a parent, then runs the three setup steps in order: bindViews
	 * must run before initData writes into the row views, and initData must create the adapters
	 * and lists before listeners can open popups.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fv,
				null);
		appContext = DkHelperAppaction.getInstance();

		activity = (RepaymentNoticeAddActivity) getActivity();
		// Throws if the fragment was not built through createInstance, because getArguments()
		// would then be null.
		loanType=getArguments().getInt("label");
		bindViews(view);
		initData();
		setupListeners();
		
	
		return view;
	}

    /**
     * Factory that stores the loan type under "label" so onCreateView can read it back after the
     * fragment is recreated.
     */
    public static RepaymentNoticeAddHouse createInstance(int label) {
        RepaymentNoticeAddHouse fragment = new RepaymentNoticeAddHouse();
        Bundle bundle = new Bundle();
        bundle.putInt("label", label);
        fragment.setArguments(bundle);
        return fragment;
    }
	
	/**
	 * The same wheel layout is inflated four times, so the bank, cycle, message and unused popups
	 * each get their own wheel and confirm text. All the confirm texts share one id, so onClick
	 * tells them apart by object identity, not by id.
	 */
	private void bindViews(View view) {
		toggleView = (TextView) view.findViewById(R.id.auI);
		panelLayout = (LinearLayout) view.findViewById(R.id.La);

		submitButton = (Button) view.findViewById(R.id.fd);
		smsCheckBox = (CheckBox) view.findViewById(R.id.jC);
		pushCheckBox = (CheckBox) view
				.findViewById(R.id.jD);
		bankView = (RepaymentNoticeView) view.findViewById(R.id.aei);
		dateView = (RepaymentNoticeView) view.findViewById(R.id.aey);
		cycleView = (RepaymentNoticeView) view.findViewById(R.id.aeB);
		remindTimeView = (RepaymentNoticeView) view
				.findViewById(R.id.aev);
		messageView = (RepaymentNoticeView) view.findViewById(R.id.aet);
		cardNoEdit = (EditText) view.findViewById(R.id.tg);
		amountEdit = (EditText) view.findViewById(R.id.un);
		remarkEdit = (EditText) view.findViewById(R.id.um);

		bankWheelView = LayoutInflater.from(activity).inflate(
				R.layout.ie, null);
		bankWheel = (MyWheelView) bankWheelView.findViewById(R.id.wy);
		bankConfirmText = (TextView) bankWheelView.findViewById(R.id.eP);

		remindPopupView = LayoutInflater.from(activity).inflate(
				R.layout.ic, null);
		remindConfirmText = (TextView) remindPopupView
				.findViewById(R.id.eP);

		dayWheel = (MyWheelView) remindPopupView
				.findViewById(R.id.aBx);
		hourWheel = (MyWheelView) remindPopupView
				.findViewById(R.id.aBy);
		minuteWheel = (MyWheelView) remindPopupView
				.findViewById(R.id.aBA);
		advanceWheel = (MyWheelView) remindPopupView
				.findViewById(R.id.aBB);
		colonWheel = (MyWheelView) remindPopupView
				.findViewById(R.id.aBz);

		cycleWheelView = LayoutInflater.from(activity).inflate(
				R.layout.ie, null);
		cycleWheel = (MyWheelView) cycleWheelView.findViewById(R.id.wy);
		cycleConfirmText = (TextView) cycleWheelView.findViewById(R.id.eP);

		unusedWheelView = LayoutInflater.from(activity).inflate(
				R.layout.ie, null);
		unusedWheel = (WheelView) unusedWheelView.findViewById(R.id.wy);
		unusedWheelText = (TextView) unusedWheelView.findViewById(R.id.eP);

		messageWheelView = LayoutInflater.from(activity).inflate(
				R.layout.ie, null);
		messageWheel = (MyWheelView) messageWheelView
				.findViewById(R.id.wy);
		messageConfirmText = (TextView) messageWheelView
				.findViewById(R.id.eP);
		// This row shares its click handling with the fragment; onClick has no case for its id, so
		// a click only reaches the common keyboard hiding at the end.
		cycleRow = view.findViewById(R.id.ahb);

	}
    /**
     * Hooks every row, confirm text and checkbox to this fragment. It also logs event 5 once when
     * it runs, before any checkbox is touched.
     */
    private void setupListeners() {

        reportEvent(5);


        // Watches the value text inside each of the five rows and passes the watcher's
        // completeness flag to setSubmitEnabled.
        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(
                new InputCompleteTextWatcher.InputCompleteListener() {
                    @Override
                    public void onInputComplete(boolean complete) {
                        setSubmitEnabled(complete);
                    }
                });

        watcher.addWatchedView((TextView) bankView.findViewById(R.id.ayg));
        watcher.addWatchedView((TextView) dateView.findViewById(R.id.ayg));
        watcher.addWatchedView((TextView) cycleView
                .findViewById(R.id.ayg));
        watcher.addWatchedView((TextView) remindTimeView
                .findViewById(R.id.ayg));
        watcher.addWatchedView((TextView) messageView
                .findViewById(R.id.ayg));

        loadAnimations();
        toggleView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        this.bankView.setOnClickListener(this);
        this.dateView.setOnClickListener(this);
        this.cycleView.setOnClickListener(this);
        this.remindTimeView.setOnClickListener(this);
        this.messageView.setOnClickListener(this);
        messageConfirmText.setOnClickListener(this);
        bankConfirmText.setOnClickListener(this);
        cycleConfirmText.setOnClickListener(this);
        remindConfirmText.setOnClickListener(this);
        pushCheckBox.setOnCheckedChangeListener(checkedListener);
        smsCheckBox.setOnCheckedChangeListener(checkedListener);
        cycleRow.setOnClickListener(this);
        // These defaults equal the display strings of dayItems[1], hourItems[12] and
        // minuteItems[0], so the first opening of the remind popup matches remindTimeText "提前1天
        // 12:00" and pushTime "1,12,00".
        remindParts[0] = "1天";
        remindParts[1] = "12时";
        remindParts[2] = "0分";

    }
    /**
     * Besides enabling the button, any completeness change marks the page as edited, so leaving
     * through activity.left then asks for confirmation.
     */
    private void setSubmitEnabled(boolean enable) {
        this.submitEnabled = enable;
        submitButton.setEnabled(enable);
        infoChanged = true;
    }

	/**
	 * Stores the picked date in the calendar field; updateDateView then formats it as yyyy-MM-dd
	 * into both the row and repayDate.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener=new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDateView();
		}
	};

	private SimpleDateFormat dateFormat;
	private DatePickerDialog datePickerDialog;

	/**
	 * Holds the last picked repayment date, separate from the local calendar in initData that only
	 * supplies today's values.
	 */
	Calendar calendar = Calendar.getInstance();

	private EditText cardNoEdit;

	private EditText amountEdit;

	private EditText remarkEdit;

	/**
	 * When Util.resubmitFlag is 1, clears the flag and sends whatever noticeItem currently holds
	 * again. It does not rebuild the item or set the submitting flag.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (Util.resubmitFlag == 1) {
			Util.resubmitFlag = 0;
			showProgress(false);
			submitNotice();
		}
	}

	/**
	 * Static, so its value is shared across instances; this class only ever sets it to true.
	 */
	public static boolean infoChanged;
	private DatePickerDialog unusedDatePicker;

	/** 添加页面的初始化数据 */
	protected void initData() {
		// This local calendar shadows the field, so the field keeps its own construction time
		// until a date is picked. For example, today formats as "2024-03-05" both in the row and
		// in repayDate.
		final Calendar calendar = Calendar.getInstance();
		calYear = calendar.get(Calendar.YEAR);
		calMonth = calendar.get(Calendar.MONTH);
		calDay = calendar.get(Calendar.DAY_OF_MONTH);
		repayDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar
				.getTime());
		dateView.setValue(repayDate);

		bankAdapter = new MyAdapterBank(activity);
		dayAdapter = new MyAdapterNoticeDate(activity);
		hourAdapter = new MyAdapterNoticeDate(activity);
		minuteAdapter = new MyAdapterNoticeDate(activity);
		advanceAdapter = new MyAdapterNoticeDate(activity);
		colonAdapter = new MyAdapterNoticeDate(activity);
		cycleAdapter = new MyAdapterNoticeDate(activity);

		// Any exception while loading the banks is swallowed, leaving bankList with its previous
		// value, which is null on the first call.
		try {
			bankList = UtilsFile.getBankList(activity).getContent().getBanks();

		} catch (Exception e) {
		}
		cycleOptions = UtilsBusinessData.getRepaymentPeriods();
		initLoanPeriods();

		messageOptions = UtilsBusinessData.getCustomTemplates();
		// Requires at least one template; the first one becomes the default code and message text
		// shown in the row.
		messageCode = messageOptions.get(0).getValue();
		messageText = messageOptions.get(0).getDisplayStr();
		messageView.setValue(messageText);
		// The day offset and "提前" wheels start visible because the default cycle is not a daily
		// one; the cycle confirm hides them for daily cycles.
		dayWheel.setVisibility(View.VISIBLE);
		advanceWheel.setVisibility(View.VISIBLE);
	}


	/**
	 * Wheel adapter that shows bank names; setItems must be called before the wheel asks for a
	 * count, or items is still null.
	 */
	private class MyAdapterBank extends AbstractWheelTextAdapter {
		private List<BankInfo> items;

		protected MyAdapterBank(Context context) {
			super(context, R.layout.hL);
			setItemTextResource(R.id.ayg);
		}

		public void setItems(List<BankInfo> items) {
			this.items = items;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.get(index).getBankName();
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}
	}
	/**
	 * Wheel adapter for LoanPeriod lists; it shows getDispaly(), while the confirm handlers read
	 * getDisplayStr() and getValue() from the same lists.
	 */
	private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
		private List<LoanPeriod> items;

		protected MyAdapterNoticeDate(Context context) {
			super(context, R.layout.hL);
			setItemTextResource(R.id.ayg);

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
	private void reserved() {
	}
	/**
	 * Builds the remind time wheels. Days run 0 to 6, with index 0 shown as "当天" and valued "0".
	 * Hours run 0 to 23 and minutes 0 to 59; their values are zero padded to two digits, while
	 * their displays are not.
	 */
	private void initLoanPeriods() {
		dayItems = new ArrayList<LoanPeriod>();
		LoanPeriod period = new LoanPeriod();
		period.setDisplayStr("当天");
		period.setValue("0");
		period.setDispaly("当天");
		dayItems.add(period);
		for (int i = 1; i <= 6; i++) {
			LoanPeriod item = new LoanPeriod();
			item.setDisplayStr("" + i + "天");
			item.setValue("" + i);
			item.setDispaly("" + i + "天");
			dayItems.add(item);
		}

		hourItems = new ArrayList<LoanPeriod>();
		for (int i = 0; i <= 23; i++) {
			LoanPeriod item = new LoanPeriod();
			item.setDisplayStr("" + i + "时");
			item.setDispaly("" + i + "时");
			// For i = 7 the display is "7时" and the value is "07", so composed times read as
			// "07:05", not "7:5".
			if (i < 10) {
				item.setValue("0" + i);
			} else {
				item.setValue("" + i);
			}

			hourItems.add(item);
		}

		minuteItems = new ArrayList<LoanPeriod>();
		for (int i = 0; i < 60; i++) {
			LoanPeriod item = new LoanPeriod();
			item.setDisplayStr("" + i + "分");
			item.setDispaly("" + i + "分");
			if (i < 10) {
				item.setValue("0" + i);
			} else {
				item.setValue("" + i);
			}

			minuteItems.add(item);
		}
		// Single-item wheels that only show the fixed "提前" label and the ":" separator between the
		// real wheels.
		advanceItems = new ArrayList<LoanPeriod>();
		LoanPeriod advancePeriod = new LoanPeriod();
		advancePeriod.setDispaly("提前");
		advancePeriod.setDisplayStr("提前");
		advancePeriod.setValue("提前");
		advanceItems.add(advancePeriod);
		colonItems = new ArrayList<LoanPeriod>();
		LoanPeriod colonPeriod = new LoanPeriod();
		colonPeriod.setDispaly(":");
		colonPeriod.setDisplayStr(":");
		colonPeriod.setValue(":");
		colonItems.add(colonPeriod);
	}
    /**
     * Summary shown for non-daily cycles; remindClockText is shown instead when the cycle text
     * contains "每天".
     */
    String remindTimeText = "提前1天 12:00";
    String remindClockText = "12:00";
	// 窗口滚轮对应的item的字符串数组
    private String[] remindParts = new String[3];
    /**
     * Set before a submit and cleared when its result arrives, so repeated save taps send only one
     * request; both writes are made under submitLock.
     */
    private boolean submitting=false;
    private final Object submitLock = new Object();
	@Override
	protected void initHandler() {
		uiHandler = new MyHandler();
	}

	@Override
	protected String getPageName() {
		// Car wording when loanType is 0, house wording for any other value.
		return loanType==0?"添加车贷还款提醒":"添加房贷还款提醒";
	}

	/**
	 * Handles the form clicks: the id switch covers the rows, the save button and the shared popup
	 * cancel text, and the identity checks after it cover the confirm texts and the activity's
	 * back view. Paths that return early also skip the final keyboard hiding.
	 */
	@TargetApi(11)
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fd:
			//保存
			if (!submitting && (smsCheckBox.isChecked() || pushCheckBox.isChecked())) {
				if (!isNetworkAvailable()) {
					showToast(getString(R.string.yJ));
					return;
				}
				synchronized (submitLock) {
					submitting = true;
				}
				// The item is built before the request so it captures the fields as they are at
				// the tap; onResume later resends this same item.
				buildNoticeItem();
				reportEvent(8);
				showProgress(false);
				submitNotice();
				break;
			}
			return;
		// Every popup's cancel text has this id, so one case closes whichever popup is open
		// without applying its wheel.
		case R.id.dN:
			dismissPopup();
			break;
		case R.id.aei:
			//银行
			reportEvent(0);
			// The chosen bank comes back through onActivityResult as "bank" and "code" extras.
			startActivityForResult(new Intent(activity,
					BankKistActivity.class), 0);
			break;
		case R.id.aev:
			//提醒 时间
			reportEvent(3);
			showPopup(TAB_REMIND);
			break;
		case R.id.aet:
			//提醒信息
			reportEvent(4);
			// Points the shared cycleAdapter at the templates before the message wheel is
			// configured to use it.
			cycleAdapter.setItems(messageOptions);
			showPopup(TAB_MESSAGE);
			break;
		case R.id.auI:
			//收缩；更多
			if (panelLayout.getVisibility() == View.GONE) {
				panelLayout.setVisibility(View.VISIBLE);
				panelLayout.startAnimation(slideInAnim);
			} else {
				activity.hideKeyboard();
				panelLayout.setVisibility(View.GONE);
				panelLayout.startAnimation(slideOutAnim);
			}
			reportEvent(7);
			break;
		case R.id.aey:
			//还款时间
			reportEvent(1);
			// The dialog is recreated on each tap with the last picked date, but init below then
			// moves the picker to today's date.
			datePickerDialog = new DatePickerDialog(activity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			datePickerDialog.getDatePicker().init(calYear, calMonth, calDay, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
					if (isYearAfterCurrent(view)) {

					}
					// Only the year is compared, so any date in the current year is kept, even an
					// earlier month. Picking 2023 while calYear is 2024 resets the picker to
					// today; a later year is kept unchanged.
					if (isYearBeforeCurrent(view)) {
						view.init(calYear, calMonth, calDay, this);
					}

				}

				private boolean isYearAfterCurrent(DatePicker view) {
					return view.getYear() > calYear;
				}

				private boolean isYearBeforeCurrent(DatePicker view) {
					return view.getYear() < calYear;
				}


			});
			datePickerDialog.show();
			break;
		case R.id.aeB:
			//提醒周期
			reportEvent(2);
			// Loads the cycle options into the shared adapter, replacing any templates left from
			// the message popup.
			cycleAdapter.setItems(cycleOptions);
			showPopup(TAB_CYCLE);
			break;
		default:
			break;
		}

		// All confirm texts share one id, so they are matched here by reference after the switch
		// has run.
		if (view == messageConfirmText) {
			int selectionIndex = messageWheel.getCurrentItem();
			String selectionText = messageOptions.get(selectionIndex)
					.getDisplayStr();
			messageView.setValue(selectionText);
			messageCode = messageOptions.get(selectionIndex).getValue();
			messageText = selectionText;
			dismissPopup();

		} else if (view == bankConfirmText) {
			int selectionIndex = bankWheel.getCurrentItem();

			// Indexes bankList directly, so it relies on the list that the bank wheel displayed.
			String selectionText = bankList.get(selectionIndex)
					.getBankName();
			bankView.setValue(selectionText);
			bankCode = bankList.get(selectionIndex).getBankCode();

			dismissPopup();
		} else if (view == cycleConfirmText) {
			int selectionIndex = cycleWheel.getCurrentItem();
			String selectionText = cycleOptions.get(selectionIndex)
					.getDisplayStr();
			cycleView.setValue(selectionText);
			cycleValue = cycleOptions.get(selectionIndex).getValue();
			dismissPopup();
			// The daily check uses the displayed text: a daily cycle hides the day wheels and
			// shows only the clock time.
			if (selectionText.contains("每天")) {
				dayWheel.setVisibility(View.GONE);
				advanceWheel.setVisibility(View.GONE);
				remindTimeView.setValue(remindClockText);
			} else {
				dayWheel.setVisibility(View.VISIBLE);
				advanceWheel.setVisibility(View.VISIBLE);
				remindTimeView.setValue(remindTimeText);
			}

		} else if (view == remindConfirmText) {
			// Example: indices 2, 8 and 5 give remindParts "2天", "8时", "5分", remindTimeText "提前2天
			// 08:05", remindClockText "08:05" and pushTime "2,08,05". Index 0 for the day gives
			// "当天 08:05" and "0,08,05". The day wheel is read even while it is hidden for daily
			// cycles.
			int dayIndex = dayWheel.getCurrentItem();
			int hourIndex = hourWheel.getCurrentItem();
			int minuteIndex = minuteWheel.getCurrentItem();

			remindParts[0] = dayItems.get(dayIndex).getDisplayStr();
			remindParts[1] = hourItems.get(hourIndex).getDisplayStr();
			remindParts[2] = minuteItems.get(minuteIndex).getDisplayStr();
			if (dayIndex > 0) {
				remindTimeText = "提前" + dayItems.get(dayIndex).getDisplayStr() + " "
						+ hourItems.get(hourIndex).getValue() + ":"
						+ minuteItems.get(minuteIndex).getValue();
			}else{
				remindTimeText = "当天"  + " "
						+ hourItems.get(hourIndex).getValue() + ":"
						+ minuteItems.get(minuteIndex).getValue();
			}
			remindClockText = hourItems.get(hourIndex).getValue() + ":"
					+ minuteItems.get(minuteIndex).getValue();
			// Chooses the text by the cycle currently shown, so the summary stays consistent with
			// the earlier cycle confirm.
			if (cycleView.getValue().contains("每天")) {
				remindTimeView.setValue(remindClockText);
			} else {
				remindTimeView.setValue(remindTimeText);
			}

			pushTime = dayItems.get(dayIndex).getValue() + ","
					+ hourItems.get(hourIndex).getValue() + ","
					+ minuteItems.get(minuteIndex).getValue();
			dismissPopup();


		} else if (view == activity.left) {
			if (infoChanged) {
				showLeaveConfirm("页面信息有变更，确定离开？");
			} else {
				activity.finish();
			}
		}
		activity.hideKeyboard();
	}
	/**
	 * Parses a yyyy-MM-dd date to epoch millis at local midnight in the default time zone, and
	 * returns 0 if parsing fails.
	 */
	private long parseDateMillis(String date) {
		SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
		long millis = 0;
		try {
			Date parsed=format.parse(date);
			millis=parsed.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}
	/**
	 * Replaces noticeItem with a new item built from the current fields. Empty edits become "",
	 * the bill date is always "0", and the repay date is sent as a millis string, for example
	 * "2024-03-05" becomes its local midnight millis.
	 */
	private void buildNoticeItem(){
		noticeItem = new RepaymentNoticeItem();
		String cardNo = cardNoEdit.getText() == null ? "" : cardNoEdit
				.getText().toString();
		noticeItem.setCardNo(cardNo);
		noticeItem.setBankCode(bankCode);
		String amount = amountEdit.getText() == null ? "" : amountEdit
				.getText().toString();
		noticeItem.setRepayAmount(amount);
		noticeItem.setRepayType(loanType+"");
		noticeItem.setRepayDate(parseDateMillis(repayDate)+"");
		noticeItem.setBillDate("0");
		String remark = remarkEdit.getText() == null ? "" : remarkEdit
				.getText().toString();
		noticeItem.setRemark(remark);
		noticeItem.setPushTime(pushTime);

		noticeItem.setPushType(pushType + "");
		noticeItem.setMessage(messageText);
		noticeItem.setPushCircle(cycleValue);
		noticeItem.setmCode(messageCode);
	}
	/**
	 * Starts as an empty item, so a resubmit from onResume before any save would send it with no
	 * fields set.
	 */
	private RepaymentNoticeItem noticeItem = new RepaymentNoticeItem();

	// 添加保存信息到网络
	public void submitNotice() {
		// Uses request code 0, which handleNetEvent routes to handleSubmitResult.
		DKHelperService.getInstance().addRepaymentNotice(noticeItem,
				new NetEventType<BaseResp>(getEventClass(), 0, BaseResp.class,false));
	}
	/**
	 * Only request code 0, the add-notice call, is handled here; other codes get only the base
	 * class handling.
	 */
	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		switch (event.type.requestCode) {
			case 0:
				handleSubmitResult(event);
				break;
			default:
				break;
		}
	}
	private void handleSubmitResult(NetEvent event){
		// Clears the flag first so a failed save can be retried. Success closes the activity with
		// RESULT_OK, failure shows the server message, and other results only remove the progress.
		synchronized (submitLock) {
			submitting = false;
		}
		dismissProgress();
		switch (event.getResult()) {
			case SUCCESS:
				showToast("保存成功");
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;
			case FAILED:
				showToast(event.getMessage());
				break;
			default:
				break;
		}
	}
	/**
	 * Message handler created by initHandler. It closes the activity on what 1, shows REQ_MSG on
	 * what 2 and shows the message object on 629145, falling back to "数据异常~" when it is null;
	 * every case removes the progress.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case 1:
					dismissProgress();
					showToast("保存成功");
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
					break;
				case 2: {
					message.getData().getInt("REQ_STATUS");
					String reqMsg = message.getData().getString("REQ_MSG");
					showToast(reqMsg);
					dismissProgress();
					break;
				}
				case 629145: {
					String text = message.obj == null ? "数据异常~" : message.obj.toString();
					showToast(text);
					dismissProgress();
					break;
				}
				default:
					dismissProgress();
					break;
			}
		}
    }

	/**
	 * Two-button dialog: the left button only closes the dialog, and the right one closes it and
	 * finishes the activity.
	 */
	public void showLeaveConfirm(String msg) {
		final DialogUtils dialog = new DialogUtils();
		dialog.showWideTitleDialog(activity);
		dialog.getMessageView().setText(msg);
		dialog.getLeftButton().setText("取消");
		dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.getRightButton().setText("确定");
		dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
				activity.finish();
			}
		});
	}
	/**
	 * Null check needed because no popup exists until showPopup first runs.
	 */
	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	/**
	 * Closes any open popup before replacing the reference, so only one wheel popup is tracked at
	 * a time; the wheel is configured after the popup is created.
	 */
	private void showPopup(int type) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

		if (type == TAB_MESSAGE) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, messageWheelView);
			setupMessageWheel(messageWheelView);
		} else if (type == TAB_BANK) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, bankWheelView);
			setupBankWheel(bankWheelView);

		} else if (type == TAB_CYCLE) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, cycleWheelView);
			setupCycleWheel(cycleWheelView);
		} else if (TAB_REMIND == type) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, remindPopupView);
			setupRemindWheels(remindPopupView);
		}
	}

	/**
	 * Fills the wheel from bankList and hands it the bank row's current text; setting the cancel
	 * listener again on each opening replaces the earlier one.
	 */
	private void setupBankWheel(View contentView) {
		bankAdapter.setItems(bankList);
		bankWheel.setVisibleItems(5);
		bankWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		bankWheel.setViewAdapter(bankAdapter);
		bankWheel.setValue(bankView.getValue(), activity);

		TextView cancelText = (TextView) contentView.findViewById(R.id.dN);
		cancelText.setOnClickListener(this);
	}

	private void setupCycleWheel(View contentView) {
		cycleWheel.setVisibleItems(5);
		cycleWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		cycleWheel.setViewAdapter(cycleAdapter);
		cycleWheel.setValue(cycleView.getValue(), activity);
		TextView cancelText = (TextView) contentView.findViewById(R.id.dN);
		cancelText.setOnClickListener(this);

	}

	private void setupMessageWheel(View contentView) {
		messageWheel.setVisibleItems(5);
		messageWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		// Reuses cycleAdapter, which onClick has just loaded with messageOptions.
		messageWheel.setViewAdapter(cycleAdapter);
		messageWheel.setValue(messageView.getValue(), activity);
		TextView cancelText = (TextView) contentView.findViewById(R.id.dN);
		cancelText.setOnClickListener(this);

	}

	/**
	 * Sets up all five remind wheels from the stored lists. The day, hour and minute wheels
	 * receive the last confirmed remindParts, and the two label wheels are fixed at their only
	 * item.
	 */
	private void setupRemindWheels(View contentView) {
		dayAdapter.setItems(dayItems);
		dayWheel.setVisibleItems(5);
		dayWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setValue(remindParts[0], activity);

		hourAdapter.setItems(hourItems);
		hourWheel.setVisibleItems(5);
		hourWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setValue(remindParts[1], activity);

		minuteAdapter.setItems(minuteItems);
		minuteWheel.setVisibleItems(5);
		minuteWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setValue(remindParts[2], activity);

		advanceAdapter.setItems(advanceItems);
		advanceWheel.setVisibleItems(5);
		advanceWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		advanceWheel.setViewAdapter(advanceAdapter);
		advanceWheel.setCurrentItem(0);

		colonAdapter.setItems(colonItems);
		colonWheel.setVisibleItems(5);
		colonWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		colonWheel.setViewAdapter(colonAdapter);
		colonWheel.setCurrentItem(0);

		TextView cancelText = (TextView) contentView.findViewById(R.id.dN);
		cancelText.setOnClickListener(this);

	}


	/**
	 * Ignores requestCode and resultCode and applies "bank" and "code" independently when present,
	 * so a result with only a name changes the display but keeps the old bankCode.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (data.getStringExtra("bank") != null)
				bankView.setValue(data.getStringExtra("bank"));
			if (data.getStringExtra("code") != null)
				bankCode = data.getStringExtra("code");
		}
	}

	/**
	 * Loads the slide in and slide out animations that the panel toggle in onClick plays.
	 */
	private void loadAnimations() {
		slideInAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.aN);
		slideOutAnim = AnimationUtils.loadAnimation(
				getActivity(), R.anim.aO);
	}

	// 更改dateView还款日期时间
	private void updateDateView() {
		// Formats the same calendar instant twice, so the row and repayDate always hold the same
		// yyyy-MM-dd text.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateView.setValue(dateFormat.format(calendar.getTime()));
		repayDate = dateFormat.format(calendar.getTime());
	}

	// CheckBox事件监听
	private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
									 boolean isChecked) {
			// Recomputes pushType from both boxes. Only SMS checked gives 1, only push gives 0,
			// both give 2. With neither checked the value depends on which box was cleared last (0
			// or 1), but saving is blocked then anyway.
			if (buttonView == smsCheckBox) {
				if (isChecked && pushCheckBox.isChecked()) {
					reportEvent(5);
					pushType = 2;
				} else if (isChecked) {
					reportEvent(5);
					pushType = 1;
				} else {
					pushType = 0;
				}

			} else if (buttonView == pushCheckBox) {
				if (isChecked && smsCheckBox.isChecked()) {
					reportEvent(6);
					pushType = 2;
				} else if (isChecked) {
					reportEvent(6);
					pushType = 0;
				} else {
					pushType = 1;
				}

			}
			// Uses the highlighted background only when a channel is checked and the watcher last
			// reported complete input.
			boolean valid = pushCheckBox.isChecked()
					|| smsCheckBox.isChecked();
			valid = valid && submitEnabled;
			if (valid) {
				submitButton.setSelected(!valid);
				submitButton.setBackgroundResource(R.drawable.gP);
			} else {
				submitButton.setBackgroundResource(R.drawable.gO);
			}
		}
	};

	/**
	 * Required by RepaymentNoticeView.ClickListener; arrow clicks do nothing here.
	 */
	@Override
	public void onArrowClick() {
	}

	/**
	 * Maps an action index to an analytics event name, car or house by loanType: 0 bank, 1
	 * repayment date, 2 cycle, 3 remind time, 4 custom message, 5 SMS, 6 push, 7 more, 8 save. Any
	 * other index logs nothing.
	 */
	private void reportEvent(int position) {
		switch (position) {
			case 0:
				if (loanType == 0) {
					UtilEvent.onEvent(activity, "添加车贷还款提醒-还款银行");
				} else {
					UtilEvent.onEvent(activity, "添加房贷还款提醒-还款银行");
				}
				break;
			case 1:
				if (loanType == 0) {
					UtilEvent.onEvent(activity, "添加车贷还款提醒-还款时间");
				} else {
					UtilEvent.onEvent(activity, "添加房贷还款提醒-还款时间");
				}
				break;
			case 2:
				if (loanType == 0) {
					UtilEvent.onEvent(activity, "添加车贷还款提醒-提醒周期");
				} else {
					UtilEvent.onEvent(activity, "添加房贷还款提醒-提醒周期");
				}
				break;
			case 3:
				if (loanType == 0) {
					UtilEvent.onEvent(activity, "添加车贷还款提醒-提醒时间");
				} else {
					UtilEvent.onEvent(activity, "添加房贷还款提醒-提醒时间");
				}
				break;
			case 4:
				if (loanType == 0) {
					UtilEvent.onEvent(activity, "添加车贷还款提醒-个性化定制");
				} else {
					UtilEvent.onEvent(activity, "添加房贷还款提醒-个性化定制");
				}
				break;
			case 5:
				if (loanType == 0) {
					UtilEvent.onEvent(activity, "添加车贷还款提醒-短信提醒");
				} else {
					UtilEvent.onEvent(activity, "添加房贷还款提醒-短信提醒");
				}
				break;
			case 6:
				if (loanType == 0) {
					UtilEvent.onEvent(activity, "添加车贷还款提醒-系统推送");
				} else {
					UtilEvent.onEvent(activity, "添加房贷还款提醒-系统推送");
				}
				break;
			case 7:
				if (loanType == 0) {
					UtilEvent.onEvent(activity, "添加车贷还款提醒-更多");
				} else {
					UtilEvent.onEvent(activity, "添加房贷还款提醒-更多");
				}
				break;
			case 8:
				if (loanType == 0) {
					UtilEvent.onEvent(activity, "添加车贷还款提醒-保存");
				} else {
					UtilEvent.onEvent(activity, "添加房贷还款提醒-保存");
				}
				break;
			default:
				break;
		}
	}
}
