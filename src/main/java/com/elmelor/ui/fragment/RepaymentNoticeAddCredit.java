/*
 * Collects the fields of a credit-card repayment reminder and submits them as one
 * RepaymentNoticeItem. onCreateView runs four setup steps in a fixed order: look up widgets and
 * pre-inflate the picker popups, seed defaults from today's date, attach click listeners, then
 * build the bank list and option lists. Clicks on the form rows open a wheel popup. Each popup's
 * confirm button copies the selected entry into both the visible row and a plain string field such
 * as repayDate or pushTime. Save copies those fields into a new RepaymentNoticeItem and sends it
 * with request code 0, and handleNetEvent routes that code's reply to handleSubmitResult.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.activity.BankKistActivity;
import com.elmelor.activity.RepaymentNoticeAddActivity;
import com.elmelor.entity.BankInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.RepaymentNoticeItem;
import com.elmelor.entity.json.BankListResp;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.httputils.UtilJson;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 添加信用卡还款提醒页面
 */
public class RepaymentNoticeAddCredit extends BasicFragment implements View.OnClickListener {

	  /**
	   * Popup kinds that showPopup compares against; values 0 to 4 each select one popup view and
	   * its wheel setup.
	   */
	  private static int POPUP_REMIND_TYPE = 0;
	   private static int POPUP_BANK = 1;
	   private static int POPUP_REPAY_DAY = 2;
	   private static int POPUP_BILL_DAY = 3;
	   private static int POPUP_TIME = 4;
	/**
	 * Text inputs read only when buildNoticeItem copies their contents at save time.
	 */
	private EditText cardNoEdit;
	private EditText amountEdit;
	private EditText remarkEdit;
	private RepaymentNoticeView bankView;
	private RepaymentNoticeView repayDayView;
	private RepaymentNoticeView billDayView;
	private RepaymentNoticeView remindTimeView;
	private RepaymentNoticeView customView;
	private CheckBox smsCheckBox;
	private CheckBox systemPushCheckBox;

	/**
	 * Looked up with the same view ids as smsCheckBox and systemPushCheckBox, so they refer to the
	 * same widgets.
	 */
	private CheckBox smsCheckBoxLegacy;
	private CheckBox systemPushCheckBoxLegacy;

	private RepaymentNoticeAddActivity hostActivity;

	public static Bitmap cachedBitmap;
	private Activity activity;
	/**
	 * Shared by the remind-type, repay-day and bill-day wheels; whichever popup opens must load
	 * its own option list into it first.
	 */
	private MyAdapter periodAdapter;

	/**
	 * The popup currently shown, or the last one shown; showPopup dismisses it before opening
	 * another so only one is on screen.
	 */
	private PopupWindow popupWindow;
	private List<LoanPeriod> repayDayOptions;
	private View repayDayPopupView;
	private MyWheelView repayDayWheel;
	private TextView repayDayPopupConfirm;

	private List<LoanPeriod> billDayOptions;
	private MyWheelView billDayWheel;
	private TextView billDayPopupConfirm;
	private View billDayPopupView;
	private View timePopupView;

	private View bankPopupView;
	private MyWheelView bankWheel;
	private TextView bankPopupConfirm;

	private View customPopupView;
	private MyWheelView customWheel;
	private TextView customPopupConfirm;
	private MyAdapterBank bankAdapter;
	private List<BankInfo> bankList;

	// 以下为时间参数，各个子项, 如1天 12时 00分，顺序为提前天数，时，分
	private MyAdapter advanceDayAdapter;
	/**
	 * Time popup wheels in display order: days in advance, hour, minute, plus the fixed prefix and
	 * separator labels.
	 */
	private MyWheelView advanceDayWheel;

	private MyAdapter hourAdapter;
	private MyWheelView hourWheel;

	private MyAdapter minuteAdapter;
	private MyWheelView minuteWheel;

	private MyWheelView prefixWheel;
	private MyAdapter prefixAdapter;
	private MyWheelView separatorWheel;
	private MyAdapter separatorAdapter;

	private TextView timePopupConfirm;
	// 当前时间参数显示值
	private String[] timeDisplays = new String[3];

	/**
	 * Reminder message templates; the chosen entry supplies both the message text and
	 * remindTypeValue.
	 */
	private List<LoanPeriod> customOptions;

	private List<LoanPeriod> advanceDayOptions;
	private List<LoanPeriod> hourOptions;
	private List<LoanPeriod> minuteOptions;
	private List<LoanPeriod> prefixOptions; // 只放一个提前
	private List<LoanPeriod> separatorOptions; // 只放一个:

	private Animation slideInAnim;
	private Animation slideOutAnim;
	private TextView toggleText;
	private LinearLayout moreLayout;
	private Button confirmButton;

	// 当前通知项
	private RepaymentNoticeItem noticeItem;

	/**
	 * Notification channel sent with the notice: 1 for SMS only, 0 for system push only, 2 for
	 * both, kept in step with the two checkboxes by pushCheckListener.
	 */
	private int pushType = 1;
	/**
	 * True when the watcher reports every watched value filled in; it mirrors the enabled state of
	 * the save button.
	 */
	private boolean submitEnabled;
	/**
	 * Set under submitLock when a save starts and cleared when the reply arrives, so a second tap
	 * during a request returns early.
	 */
	private boolean submitting = false;
	private final Object submitLock = new Object();
	/**
	 * Static flag raised on every call to setSubmitEnabled; the back control checks it to decide
	 * whether to ask before leaving.
	 */
	public static boolean dataChanged = false;

	/**
	 * 返回一个新实例
	 */
	public static RepaymentNoticeAddCredit newInstance() {
		// Takes no arguments; all state is set up later in onCreateView.
		return new RepaymentNoticeAddCredit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// The order of the next four calls matters: initViewData reads views found by initViews,
		// and bindListeners needs the popup confirm views that initViews inflates.
		View view = inflater.inflate(R.layout.fu, null);

		initViews(view);
		initViewData();
		bindListeners();
		loadBanksAndOptions();

		return view;
	}

	/**
	 * Looks up form widgets and inflates every popup layout once, so later opens reuse the same
	 * views and wheels.
	 */
	private void initViews(View view) {
		activity = getActivity();
		bankAdapter = new MyAdapterBank(activity);
		periodAdapter = new MyAdapter(activity);
		hostActivity = (RepaymentNoticeAddActivity) getActivity();
		toggleText = (TextView)view.findViewById(R.id.auI);
		moreLayout = (LinearLayout) view.findViewById(R.id.La);
		confirmButton = (Button) view.findViewById(R.id.fd);

		// 主界面的各个控件
		bankView = (RepaymentNoticeView) view.findViewById(R.id.aei);
		repayDayView = (RepaymentNoticeView) view.findViewById(R.id.aem);
		billDayView = (RepaymentNoticeView) view.findViewById(R.id.aej);
		remindTimeView = (RepaymentNoticeView) view.findViewById(R.id.aev);
		customView = (RepaymentNoticeView) view.findViewById(R.id.aet);
		cardNoEdit = (EditText) view.findViewById(R.id.tg);
		amountEdit = (EditText) view.findViewById(R.id.un);
		remarkEdit = (EditText) view.findViewById(R.id.um);

		smsCheckBox = (CheckBox) view.findViewById(R.id.jC);
		systemPushCheckBox = (CheckBox) view.findViewById(R.id.jD);

		// 各个选择列表，先在这里inflate出来，每个列表使用各自的视图
		bankPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
		// Four popups inflate the same layout, so their confirm views share one id; onClick
		// therefore tells them apart by object identity, not by id.
		bankWheel = (MyWheelView) bankPopupView.findViewById(R.id.wy);
		bankPopupConfirm = (TextView) bankPopupView.findViewById(R.id.eP);

		customPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
		customWheel = (MyWheelView) customPopupView.findViewById(R.id.wy);
		customPopupConfirm = (TextView) customPopupView.findViewById(R.id.eP);

		repayDayPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
		repayDayWheel = (MyWheelView) repayDayPopupView.findViewById(R.id.wy);
		repayDayPopupConfirm = (TextView) repayDayPopupView.findViewById(R.id.eP);

		billDayPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
		billDayWheel = (MyWheelView) billDayPopupView.findViewById(R.id.wy);
		billDayPopupConfirm = (TextView) billDayPopupView.findViewById(R.id.eP);

		timePopupView = LayoutInflater.from(activity).inflate(R.layout.ic, null);
		timePopupConfirm = (TextView) timePopupView.findViewById(R.id.eP);
		advanceDayWheel = (MyWheelView) timePopupView.findViewById(R.id.aBx);
		hourWheel = (MyWheelView) timePopupView.findViewById(R.id.aBy);
		minuteWheel = (MyWheelView) timePopupView.findViewById(R.id.aBA);
		prefixWheel = (MyWheelView) timePopupView.findViewById(R.id.aBB);
		separatorWheel = (MyWheelView) timePopupView.findViewById(R.id.aBz);


		smsCheckBoxLegacy = (CheckBox) view.findViewById(R.id.jC);
		systemPushCheckBoxLegacy = (CheckBox) view.findViewById(R.id.jD);
	}

	@Override
	protected String getPageName() {
		return "添加信用卡还款提醒";
	}

	/**
	 * Called by the input watcher and around submission; it enables or disables the save button
	 * and always marks the page as changed.
	 */
	private void setSubmitEnabled(boolean enabled) {
		this.submitEnabled = enabled;
		dataChanged = true;
		confirmButton.setEnabled(enabled);
	}

	private void initViewData() {
		Calendar now = Calendar.getInstance();
		// Both days start at today's day of month; on the 15th, for example, both rows show "15日"
		// and both fields hold "15", replacing the "1" field defaults.
		this.repayDate = now.get(Calendar.DAY_OF_MONTH) + "";
		this.billDayView.setValue(repayDate + "日");
		this.billDate = repayDate;
		repayDayView.setValue(billDate + "日");
		// The shown default, "1 day ahead at 12:00", matches the pushTime default "1,12,00", and
		// timeDisplays holds the matching wheel labels.
		remindTimeView.setValue("提前1天 12:00");
		timeDisplays[0] = "1天";
		timeDisplays[1] = "12时";
		timeDisplays[2] = "0分";

		// The watcher decides when every picker row has a value and passes the result to
		// setSubmitEnabled.
		InputCompleteTextWatcher inputWatcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {

			@Override
			public void onInputComplete(boolean completed) {
				setSubmitEnabled(completed);
			}
		});
		// 交给输入完成状态监听器来监听各个选择项
		inputWatcher.addWatchedView((TextView) bankView.findViewById(R.id.ayg));
		// Watches the inner value TextView of each row, since setValue on these rows is what
		// changes the shown text.
		inputWatcher.addWatchedView((TextView) repayDayView.findViewById(R.id.ayg));
		inputWatcher.addWatchedView((TextView) billDayView.findViewById(R.id.ayg));
		inputWatcher.addWatchedView((TextView) remindTimeView.findViewById(R.id.ayg));
		inputWatcher.addWatchedView((TextView) customView.findViewById(R.id.ayg));

		// Animations must be loaded before the expand toggle can be clicked.
		loadAnimations();

		toggleText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Every picker row and popup confirm view goes to onClick, while the two channel checkboxes
	 * share pushCheckListener.
	 */
	private void bindListeners() {
		bankView.setOnClickListener(this);
		remindTimeView.setOnClickListener(this);
		customView.setOnClickListener(this);
		repayDayView.setOnClickListener(this);
		billDayView.setOnClickListener(this);
		customPopupConfirm.setOnClickListener(this);
		bankPopupConfirm.setOnClickListener(this);
		billDayPopupConfirm.setOnClickListener(this);
		repayDayPopupConfirm.setOnClickListener(this);
		timePopupConfirm.setOnClickListener(this);
		smsCheckBox.setOnCheckedChangeListener(pushCheckListener);
		systemPushCheckBox.setOnCheckedChangeListener(pushCheckListener);
	}

	/**
	 * Creates the time-wheel adapters before setupTimeWheels can use them, then fills the bank
	 * list and every option list.
	 */
	private void loadBanksAndOptions() {
		advanceDayAdapter = new MyAdapter(activity);
		hourAdapter = new MyAdapter(activity);
		minuteAdapter = new MyAdapter(activity);
		separatorAdapter = new MyAdapter(activity);
		prefixAdapter = new MyAdapter(activity);
		try {
			// Any exception here, including a null anywhere in the chain, falls through to an
			// inline JSON bank list.
			bankList = UtilsFile.getBankList(hostActivity).getContent().getBanks();
		} catch (Exception e) {
			String defaultBankList = "{\"resCode\":\"0000\",\"content\":" +
					"{\"banks\":[{\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"bankShort\":\"招商银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999743371_cmb.png\",\"id\":1,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999743371_cmb_b.png\"}," +
					"{\"bankCode\":\"CCB\",\"bankName\":\"建设银行\",\"bankShort\":\"建设银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999717369_ccb.png\",\"id\":2,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999717369_ccb_b.png\"}," +
					"{\"bankCode\":\"BSB\",\"bankName\":\"包商银行\",\"bankShort\":\"包商银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999701368_bsb.png\",\"id\":3,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999701368_bsb_b.png\"}," +
					"{\"bankCode\":\"BCM\",\"bankName\":\"交通银行\",\"bankShort\":\"交通银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999721369_bcm.png\",\"id\":4,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999721369_bcm_b.png\"}," +
					"{\"bankCode\":\"CMBC\",\"bankName\":\"民生银行\",\"bankShort\":\"民生银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999723370_cmbc.png\",\"id\":5,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999723370_cmbc_b.png\"}," +
					"{\"bankCode\":\"RCB\",\"bankName\":\"北京农商银行\",\"bankShort\":\"北京农商银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999703368_rcb.png\",\"id\":6,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999703368_rcb_b.png\"}," +
					"{\"bankCode\":\"BOB\",\"bankName\":\"北京银行\",\"bankShort\":\"北京银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999705369_bob.png\",\"id\":7,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999705369_bob_b.png\"}," +
					"{\"bankCode\":\"CBHB\",\"bankName\":\"渤海银行\",\"bankShort\":\"渤海银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999707369_cbhb.png\",\"id\":8,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999707369_cbhb_b.png\"}," +
					"{\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\",\"bankShort\":\"工商银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999709369_icbc.png\",\"id\":9,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999709369_icbc_b.png\"}," +
					"{\"bankCode\":\"CEB\",\"bankName\":\"光大银行\",\"bankShort\":\"光大银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999711369_ceb.png\",\"id\":10,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999711369_ceb_b.png\"}," +
					"{\"bankCode\":\"CGB\",\"bankName\":\"广发银行\",\"bankShort\":\"广发银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999713369_cgb.png\",\"id\":11,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999713369_cgb_b.png\"}," +
					"{\"bankCode\":\"HXB\",\"bankName\":\"华夏银行\",\"bankShort\":\"华夏银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999715369_hxb.png\",\"id\":12,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999715369_hxb_b.png\"}," +
					"{\"bankCode\":\"JSCB\",\"bankName\":\"江苏银行\",\"bankShort\":\"江苏银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999719369_jscb.png\",\"id\":13,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999719369_jscb_b.png\"}," +
					"{\"bankCode\":\"BNC\",\"bankName\":\"南昌银行\",\"bankShort\":\"南昌银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999725370_bnc.png\",\"id\":14,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999725370_bnc_b.png\"}," +
					"{\"bankCode\":\"BON\",\"bankName\":\"南京银行\",\"bankShort\":\"南京银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999727370_bon.png\",\"id\":15,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999727370_bon_b.png\"}," +
					"{\"bankCode\":\"ABC\",\"bankName\":\"农业银行\",\"bankShort\":\"农业银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999729370_abc.png\",\"id\":16,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999729370_abc_b.png\"}," +
					"{\"bankCode\":\"SPDB\",\"bankName\":\"浦发银行\",\"bankShort\":\"浦发银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999731370_spdb.png\",\"id\":17,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999731370_spdb_b.png\"}," +
					"{\"bankCode\":\"SRCB\",\"bankName\":\"上海农商银行\",\"bankShort\":\"上海农商银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999733370_srcb.png\",\"id\":18,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999733370_srcb_b.png\"}," +
					"{\"bankCode\":\"BOS\",\"bankName\":\"上海银行\",\"bankShort\":\"上海银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999735370_bos.png\",\"id\":19,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999735370_bos_b.png\"}," +
					"{\"bankCode\":\"TCCB\",\"bankName\":\"天津银行\",\"bankShort\":\"天津银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999737370_tccb.png\",\"id\":20,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999737370_tccb_b.png\"}," +
					"{\"bankCode\":\"UCCB\",\"bankName\":\"乌鲁木齐商业银行\",\"bankShort\":\"乌鲁木齐商业银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999739370_uccb.png\",\"id\":21,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999739370_uccb_b.png\"}," +
					"{\"bankCode\":\"CIB\",\"bankName\":\"兴业银行\",\"bankShort\":\"兴业银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999741371_cib.png\",\"id\":22,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999741371_cib_b.png\"}," +
					"{\"bankCode\":\"PINGAN\",\"bankName\":\"平安银行\",\"bankShort\":\"平安银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999745371_pingan.png\",\"id\":23,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999745371_pingan_b.png\"}," +
					"{\"bankCode\":\"BOC\",\"bankName\":\"中国银行\",\"bankShort\":\"中国银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999747371_boc.png\",\"id\":24,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999747371_boc_b.png\"}," +
					"{\"bankCode\":\"PSBC\",\"bankName\":\"邮政储蓄银行\",\"bankShort\":\"邮政储蓄银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999749371_psbc.png\",\"id\":25,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999749371_psbc_b.png\"}," +
					"{\"bankCode\":\"CITIC \",\"bankName\":\"中信银行\",\"bankShort\":\"中信银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999751371_citic.png\",\"id\":26,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999751371_citic_b.png\"}," +
					"{\"bankCode\":\"QT\",\"bankName\":\"其他\",\"bankShort\":\"其他\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1438152676572_其他银行-54.png\",\"id\":27}]},\"resMsg\":\"请求成功\"}";
			// The fallback list is parsed with the same response class; if that parse throws, the
			// exception is dropped and bankList keeps whatever it held before.
			try {
				BankListResp bankListResp = UtilJson.fromJson(defaultBankList,BankListResp.class);
				bankList = bankListResp.getContent().getBanks();
			} catch (BusinessException e1) {
			}
		}

		// The template list must have at least one entry, because its first entry sets the default
		// message and type code.
		customOptions = UtilsBusinessData.getCustomTemplates();
		remindTypeValue = customOptions.get(0).getValue();
		message = customOptions.get(0).getDisplayStr();
		customView.setValue(message);
		// Repay day and bill day each get their own month-day list so one wheel's setup cannot
		// alter the other's list.
		repayDayOptions = UtilsBusinessData.getMonthDays();
		billDayOptions = UtilsBusinessData.getMonthDays();
		initLoanPeriods();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Util.retryFlag set to 1 makes the page clear the flag, disable saving and resend the
		// noticeItem built by the last save.
		if (Util.retryFlag == 1) {
			Util.retryFlag = 0;
			setSubmitEnabled(false);
			submitNotice();
		}
	}

	/**
	 * Builds the time wheels' options. Display strings must match timeDisplays, and values are
	 * what pushTime is built from.
	 */
	private void initLoanPeriods() {
		// Seven entries: index 0 is "当天" with value "0", and indexes 1 to 6 are "i天" with value i.
		advanceDayOptions = new ArrayList<LoanPeriod>();
		LoanPeriod sameDayOption = new LoanPeriod();
		sameDayOption.setDisplayStr("当天");
		sameDayOption.setValue("0");
		sameDayOption.setDispaly("当天");
		advanceDayOptions.add(sameDayOption);
		for (int i = 1; i <= 6; i++) {
			LoanPeriod loanPeriod = new LoanPeriod();
			loanPeriod.setDisplayStr(i + "天");
			loanPeriod.setValue(i + "");
			loanPeriod.setDispaly(i + "天");
			advanceDayOptions.add(loanPeriod);
		}
		// Hours 0 to 23 show as "9时" and are stored zero-padded as "09", so the reminder text and
		// pushTime always have two-digit hours.
		hourOptions = new ArrayList<LoanPeriod>();
		for (int i = 0; i <= 23; i++) {
			LoanPeriod loanPeriod = new LoanPeriod();
			loanPeriod.setDisplayStr(i + "时");
			loanPeriod.setDispaly(i + "时");
			if (i < 10) {
				loanPeriod.setValue("0" + i);
			} else {
				loanPeriod.setValue(i + "");
			}
			hourOptions.add(loanPeriod);
		}
		// Minutes 0 to 59 use the same padding, so minute 5 is shown as "5分" and stored as "05".
		minuteOptions = new ArrayList<LoanPeriod>();
		for (int i = 0; i < 60; i++) {
			LoanPeriod loanPeriod = new LoanPeriod();
			loanPeriod.setDisplayStr(i + "分");
			loanPeriod.setDispaly(i + "分");
			if (i < 10) {
				loanPeriod.setValue("0" + i);
			} else {
				loanPeriod.setValue(i + "");
			}
			minuteOptions.add(loanPeriod);
		}

		// Single-entry lists that only fill the fixed "提前" and ":" label wheels between the real
		// selectors.
		prefixOptions = new ArrayList<LoanPeriod>();
		LoanPeriod prefixOption = new LoanPeriod();
		prefixOption.setDispaly("提前");
		prefixOption.setDisplayStr("提前");
		prefixOption.setValue("提前");
		prefixOptions.add(prefixOption);

		separatorOptions = new ArrayList<LoanPeriod>();
		LoanPeriod separatorOption = new LoanPeriod();
		separatorOption.setDispaly(":");
		separatorOption.setDisplayStr(":");
		separatorOption.setValue(":");
		separatorOptions.add(separatorOption);
	}

	/**
	 * Opens the popup for one of the POPUP_* kinds; any other value only dismisses the open popup.
	 */
	private void showPopup(int type) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

		// In each branch the popup is shown first and its wheel configured after, on the same
		// retained view.
		if (type == POPUP_REMIND_TYPE) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, customPopupView);
			setupRemindTypeWheel(customPopupView);
		} else if (type == POPUP_BANK) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, bankPopupView);
			setupBankWheel(bankPopupView);
		} else if (type == POPUP_REPAY_DAY) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, repayDayPopupView);
			setupRepayDayWheel(repayDayPopupView);
		} else if (type == POPUP_BILL_DAY) {
			// The bill-day branch loads its own list into the shared adapter here, whereas onClick
			// loads the lists for repay day and remind type.
			periodAdapter.setPeriods(billDayOptions);
			popupWindow = PopWindowUtil.showPopupWindow(activity, billDayPopupView);
			setupBillDayWheel(billDayPopupView);
		} else if (type == POPUP_TIME) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, timePopupView);
			setupTimeWheels(timePopupView);
		}
	}

	/**
	 * Each setup method loads the adapter and selects the entry that matches the row's current
	 * text via setValue.
	 */
	private void setupBankWheel(View popupView) {
		bankAdapter.setBanks(bankList);
		bankWheel.setVisibleItems(5);
		bankWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		bankWheel.setViewAdapter(bankAdapter);
		bankWheel.setValue(bankView.getValue(), hostActivity);

		// The cancel view is found inside this popup and routed to onClick, where its id leads to
		// dismissPopup.
		TextView cancel = (TextView) popupView.findViewById(R.id.dN);
		cancel.setOnClickListener(this);
	}

	/**
	 * Relies on onClick having already put customOptions into periodAdapter.
	 */
	private void setupRemindTypeWheel(View popupView) {
		customWheel.setVisibleItems(5);
		customWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		customWheel.setViewAdapter(periodAdapter);
		customWheel.setValue(customView.getValue(), hostActivity);

		TextView cancel = (TextView) popupView.findViewById(R.id.dN);
		cancel.setOnClickListener(this);
	}

	/**
	 * Relies on onClick having already put repayDayOptions into periodAdapter.
	 */
	private void setupRepayDayWheel(View popupView) {
		repayDayWheel.setVisibleItems(5);
		repayDayWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		repayDayWheel.setViewAdapter(periodAdapter);
		repayDayWheel.setValue(repayDayView.getValue(), hostActivity);

		TextView cancel = (TextView) popupView.findViewById(R.id.dN);
		cancel.setOnClickListener(this);
	}

	/**
	 * Relies on showPopup having already put billDayOptions into periodAdapter.
	 */
	private void setupBillDayWheel(View popupView) {
		billDayWheel.setVisibleItems(5);
		billDayWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		billDayWheel.setViewAdapter(periodAdapter);
		billDayWheel.setValue(billDayView.getValue(), hostActivity);

		TextView cancel = (TextView) popupView.findViewById(R.id.dN);
		cancel.setOnClickListener(this);
	}

	/**
	 * Sets up the five time wheels; the first three are preselected from timeDisplays, so
	 * reopening shows the last confirmed time.
	 */
	private void setupTimeWheels(View popupView) {

		advanceDayAdapter.setPeriods(advanceDayOptions);
		advanceDayWheel.setVisibleItems(5);
		advanceDayWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		advanceDayWheel.setViewAdapter(advanceDayAdapter);
		// With the defaults, "1天", "12时" and "0分" select advance index 1, hour index 12 and minute
		// index 0.
		advanceDayWheel.setValue(timeDisplays[0], hostActivity);

		hourAdapter.setPeriods(hourOptions);
		hourWheel.setVisibleItems(5);
		hourWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setValue(timeDisplays[1], hostActivity);

		minuteAdapter.setPeriods(minuteOptions);
		minuteWheel.setVisibleItems(5);
		minuteWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setValue(timeDisplays[2], hostActivity);

		prefixAdapter.setPeriods(prefixOptions);
		prefixWheel.setVisibleItems(5);
		prefixWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		prefixWheel.setViewAdapter(prefixAdapter);
		// The label wheels have one entry each, so index 0 is their only position.
		prefixWheel.setCurrentItem(0);

		separatorAdapter.setPeriods(separatorOptions);
		separatorWheel.setVisibleItems(5);
		separatorWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		separatorWheel.setViewAdapter(separatorAdapter);
		separatorWheel.setCurrentItem(0);

		TextView cancel = (TextView) popupView.findViewById(R.id.dN);
		cancel.setOnClickListener(this);
	}

	protected void initExtra() {
	}

	@Override
	public void onClick(View v) {
		// The switch handles the rows, cancel, the expand toggle and save; popup confirm buttons
		// fall through to the identity checks below.
		switch (v.getId()) {
			case R.id.aei:  // 选择还款银行
				// The bank row opens a separate bank list screen; its answer comes back through
				// onActivityResult.
				trackEvent(0);
				final Intent intent = new Intent(hostActivity, BankKistActivity.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.aem:  // 选择还款日
				trackEvent(1);
				// The shared adapter must get this list before showPopup configures the repay-day
				// wheel.
				periodAdapter.setPeriods(repayDayOptions);
				showPopup(POPUP_REPAY_DAY);
				break;

			case R.id.aej:  // 选择账单日
				trackEvent(2);
				showPopup(POPUP_BILL_DAY);
				break;

			case R.id.aev:  // 选择提醒时间
				trackEvent(3);
				showPopup(POPUP_TIME);
				break;

			case R.id.aet:  // 选择个性化定制类型
				trackEvent(4);
				periodAdapter.setPeriods(customOptions);
				showPopup(POPUP_REMIND_TYPE);
				break;

			case R.id.dN:  // 关闭选择列表
				dismissPopup();
				break;

			case R.id.auI: // 展开/收起更多
				// Toggles the optional section; the keyboard is hidden only when collapsing.
				if(moreLayout.getVisibility() == View.GONE){
					moreLayout.setVisibility(View.VISIBLE);
					moreLayout.startAnimation(slideInAnim);
				}else{
					hostActivity.hideKeyboard();
					moreLayout.setVisibility(View.GONE);
					moreLayout.startAnimation(slideOutAnim);
				}
				trackEvent(7);
				break;
			case R.id.fd:  // 保存
				// Save does nothing while a request is running or when neither SMS nor push is
				// checked.
				if (submitting || !(smsCheckBox.isChecked() || systemPushCheckBox.isChecked())) {
					return;
				}

				// Without a network it only shows a message, and the button stays enabled.
				if(!isNetworkAvailable()){
					showToast(getString(R.string.yJ));
					return;
				}

				// submitting is set before building and sending, so a repeat tap returns early.
				synchronized (submitLock) {
					submitting = true;
				}

				// The item is rebuilt from the current fields on every save; onResume's retry
				// sends the item built here.
				buildNoticeItem();
				trackEvent(8);
				// Disabling the button also sets dataChanged, which affects the back-press prompt.
				setSubmitEnabled(false);

				submitNotice();
				break;
		}

		// Identity comparisons are needed because all confirm views share one id.
		if (v == bankPopupConfirm) {
			int index = bankWheel.getCurrentItem();
			// The wheel index points into bankList, whose order matches the bank adapter.
			String curBankName = bankList.get(index).getBankName();
			bankView.setValue(curBankName);
			bankCode = bankList.get(index).getBankCode();
			dismissPopup();
		} else if (v == customPopupConfirm) {
			// The chosen template's display text becomes the message sent, and its value becomes
			// the type code.
			int index = customWheel.getCurrentItem();
			String customText = customOptions.get(index).getDisplayStr();
			customView.setValue(customText);
			message = customText;
			// Both fields come from the same option, so the message and type code stay paired.
			remindTypeValue = customOptions.get(index).getValue();
			dismissPopup();
		} else if (v == repayDayPopupConfirm) {
			// repayDate takes the option value, not its "日" display string.
			int index = repayDayWheel.getCurrentItem();
			String dayText = repayDayOptions.get(index).getDisplayStr();
			repayDayView.setValue(dayText);
			repayDate = repayDayOptions.get(index).getValue();
			dismissPopup();
		} else if (v == timePopupConfirm) {
			// Stores display labels in timeDisplays so the next open preselects them, then builds
			// the row text and pushTime from the values.
			int advanceIndex = advanceDayWheel.getCurrentItem();
			int hourIndex = hourWheel.getCurrentItem();
			int minuteIndex = minuteWheel.getCurrentItem();
			timeDisplays[0] = advanceDayOptions.get(advanceIndex).getDisplayStr();
			timeDisplays[1] = hourOptions.get(hourIndex).getDisplayStr();
			timeDisplays[2] = minuteOptions.get(minuteIndex).getDisplayStr();
			
			// Index 0 shows "当天" with no prefix; for example, advance 2, hour 9 and minute 5 show
			// "提前2天 09:05".
			String advanceDayStr = advanceIndex > 0 ? "提前" + advanceDayOptions.get(advanceIndex).getDisplayStr() : "当天";
			// Hour and minute use the zero-padded option values, not the "时" and "分" display
			// strings.
			String timeText = advanceDayStr + " " + hourOptions.get(hourIndex).getValue() + ":" + minuteOptions.get(minuteIndex).getValue();
					
			remindTimeView.setValue(timeText);	
			// Comma-joined days, hour and minute: the example above becomes "2,09,05", and
			// same-day 18:30 becomes "0,18,30".
			pushTime = advanceDayOptions.get(advanceIndex).getValue() + "," + hourOptions.get(hourIndex).getValue() + ","
					+ minuteOptions.get(minuteIndex).getValue();
			dismissPopup();
		} else if (v == billDayPopupConfirm) {
			int index = billDayWheel.getCurrentItem();
			String dayText = billDayOptions.get(index).getDisplayStr();
			billDayView.setValue(dayText);
			billDate = billDayOptions.get(index).getValue();
			dismissPopup();
		} else if (v == hostActivity.left) {
			if(dataChanged){
				showConfirmDialog("页面信息有变更，确定离开？");
			}else{
				hostActivity.finish();
			}
		}
		// Runs after every click except a save that returns early.
		hostActivity.hideKeyboard();
	}

	/**
	 * Any request code is accepted; only bank-list results are started from this page.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result data, such as when the list screen closes without a choice, the bank
		// fields keep their values.
		if (data != null) {
			// Name and code are read separately, so a result carrying only one of them updates
			// only that one.
			if (data.getStringExtra("bank") != null) {
				bankView.setValue(data.getStringExtra("bank"));
			}
			if (data.getStringExtra("code") != null) {
				bankCode = data.getStringExtra("code");
			}
		}
	}

		/**
		 * Confirms leaving a changed page. Cancel closes only the dialog, and confirm closes the
		 * host without setting a result.
		 */
		public void showConfirmDialog(String msg){
			final DialogUtils dialog = new DialogUtils();
			dialog.showWideTitleDialog(hostActivity);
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
					hostActivity.finish();
				}
			});

		}
	
	

	/**
	 * popupWindow is not cleared after dismiss; showPopup replaces it on the next open.
	 */
	private void dismissPopup(){
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Wheel adapter for banks; setBanks must run before the wheel asks for its count, or the list
	 * is null.
	 */
	private class MyAdapterBank extends AbstractWheelTextAdapter {
		private List<BankInfo> banks;

		protected MyAdapterBank(Context context) {
			super(context, R.layout.hL);
			setItemTextResource(R.id.ayg);
		}

		public void setBanks(List<BankInfo> lists) {
			banks = lists;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Shows the bank's full name, the same string the bank confirm writes into bankView.
			return banks.get(index).getBankName();
		}

		@Override
		public int getItemsCount() {
			return banks.size();
		}
	}

	/**
	 * Wheel adapter for LoanPeriod options; it shares the bank adapter's item layout and text view
	 * id.
	 */
	private class MyAdapter extends AbstractWheelTextAdapter {
		private List<LoanPeriod> periods;

		protected MyAdapter(Context context) {
			super(context, R.layout.hL);
			setItemTextResource(R.id.ayg);
		}

		public void setPeriods(List<LoanPeriod> lists) {
			periods = lists;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// The wheel shows the getDispaly string, so setValue targets must match that string,
			// such as "12时".
			return periods.get(index).getDispaly();
		}

		@Override
		public int getItemsCount() {
			return periods.size();
		}
	}


	/**
	 * Copies every form field into a new item; it must run before submitNotice, which sends this
	 * item.
	 */
	private void buildNoticeItem() {
		noticeItem = new RepaymentNoticeItem();
		// Empty inputs become empty strings, not null.
		String cardNo = cardNoEdit.getText() == null ? "" : cardNoEdit.getText().toString();
		noticeItem.setCardNo(cardNo);
		noticeItem.setBankCode(bankCode);
		String repayAmount = amountEdit.getText() == null ? "" : amountEdit.getText().toString();
		noticeItem.setRepayAmount(repayAmount);
		// Repay type is fixed at "2" for this credit-card form.
		noticeItem.setRepayType("2");
		noticeItem.setRepayDate(repayDate);
		noticeItem.setBillDate(billDate);
		String remark = remarkEdit.getText() == null ? "" : remarkEdit.getText().toString();
		noticeItem.setRemark(remark);
		noticeItem.setPushTime(pushTime);
		// The int channel code is sent as text, such as "2" when both channels are checked.
		noticeItem.setPushType(pushType+"");
		noticeItem.setMessage(message);
		// pushCircle is never changed on this page, so every notice carries "2".
		noticeItem.setPushCircle(pushCircle);
		noticeItem.setmCode(remindTypeValue);
	}

	/**
	 * Defaults stay in effect until a picker or lookup changes them; repayDate and billDate are
	 * replaced by today's day in initViewData.
	 */
	private String bankCode = "CMB";
	private String repayDate = "1";
	private String billDate = "1";
	/**
	 * Same comma format that the time confirm builds: days ahead, hour, minute.
	 */
	private String pushTime = "1,12,00";
	/**
	 * Replaced by the first template's text in loadBanksAndOptions before the user can save.
	 */
	private String message = "陛下,您有一封十万火急的奏折,请批阅~";
	private String pushCircle = "2";

	private String remindTypeValue = "0002";

	/**
	 * Sends noticeItem with request code 0 and BaseResp as the reply type; the reply comes back
	 * through handleNetEvent.
	 */
	public void submitNotice() {
		DKHelperService.getInstance().addRepaymentNotice(noticeItem,
				new NetEventType<>(
						getEventClass(), 0, BaseResp.class, false));
	}

	
	/**
	 * The base handler runs first, and then this page handles only request code 0.
	 */
	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		// Codes other than 0 are ignored here.
		switch (event.type.requestCode) {
		case 0:
			handleSubmitResult(event);
			break;
		}
	}

	/**
	 * The submitting flag is cleared before the status is examined, so a failed request allows
	 * another save. Only SUCCESS sets RESULT_OK and closes the host activity. FAILED shows the
	 * returned message and leaves the form open. Every result but SUCCESS enables the save button
	 * again.
	 */
	private void handleSubmitResult(NetEvent event) {
		synchronized (submitLock) {
			submitting = false;
		}
		// The progress indicator is closed before any branch, so it does not stay up after a
		// failure.
		dismissProgress();
		switch (event.getResult()) {
		case SUCCESS:
			showToast("添加成功");
			hostActivity.setResult(Activity.RESULT_OK);
			hostActivity.finish();
			break;
		case FAILED:
			showToast(event.getMessage());
			setSubmitEnabled(true);
			break;
		default:
			setSubmitEnabled(true);
			break;
		}
	}

	/**
	 * Keeps pushType in step with the two checkboxes and restyles the save button based on whether
	 * any channel is on.
	 */
	private CompoundButton.OnCheckedChangeListener pushCheckListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// For SMS: checked with push gives 2, checked alone gives 1, and unchecked gives 0,
			// meaning only push may remain.
			if (buttonView == smsCheckBox) {
				if (isChecked && systemPushCheckBox.isChecked()) {
					trackEvent(5);
					pushType = 2;
				} else if (isChecked) {
					trackEvent(5);
					pushType = 1;
				} else {
					pushType = 0;
				}
			} else if (buttonView == systemPushCheckBox) {
				// The same rules from the push side: both gives 2, push alone gives 0, and
				// unchecked gives 1, meaning only SMS may remain.
				if (isChecked && smsCheckBox.isChecked()) {
					trackEvent(6);
					pushType = 2;
				} else if (isChecked) {
					trackEvent(6);
					pushType = 0;
				} else {
					pushType = 1;
				}
			}

			// One background is used when at least one channel is on and the other when none is;
			// the save click checks the same condition.
			boolean commitEnable = (smsCheckBox.isChecked() || systemPushCheckBox.isChecked());
			if (commitEnable) {
				confirmButton.setSelected(!commitEnable);
				confirmButton.setBackgroundResource(R.drawable.gP);
			} else {
				confirmButton.setBackgroundResource(R.drawable.gO);
			}
		}

	};
	
	/**
	 * Loads the expand and collapse animations used by the expand toggle in onClick.
	 */
	private void loadAnimations(){
		slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.aN);
		slideOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.aO);
	}

	/**
	 * Returns "" for null and returns any other input unchanged.
	 */
	public String emptyIfNull(String input) {
		if (input == null) {
			return "";
		} else {
			for (int i = input.length() - 1; i > 0; i--) {
				char currentChar = input.charAt(i);
			}
		}
		return input;
	}
	
	/**
	 * Maps 0 to 8 to analytics event labels for the page's actions; other indexes log nothing.
	 */
	private void trackEvent(int index) {
		switch (index) {
		case 0:
			UtilEvent.onEvent(hostActivity, "添加信用卡还款提醒-还款银行");
			break;
			
		case 1:
			UtilEvent.onEvent(hostActivity, "添加信用卡还款提醒-还款日");
			break;
			
		case 2:
			UtilEvent.onEvent(hostActivity, "添加信用卡还款提醒-账单日");
			break;
			
		case 3:
			UtilEvent.onEvent(hostActivity, "添加信用卡还款提醒-提醒时间");
			break;
			
		case 4:
			UtilEvent.onEvent(hostActivity, "添加信用卡还款提醒-个性化定制");
			break;
			
		case 5:
			UtilEvent.onEvent(hostActivity, "添加信用卡还款提醒-短信提醒");
			break;
			
		case 6:
			UtilEvent.onEvent(hostActivity, "添加信用卡还款提醒-系统推送");
			break;
			
		case 7:
			UtilEvent.onEvent(hostActivity, "添加信用卡还款提醒-更多");
			break;
			
		case 8:
			UtilEvent.onEvent(hostActivity, "添加信用卡还款提醒-保存");
			break;

		}
	}

}
