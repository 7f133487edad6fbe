/*
 * Shows one "other" repayment reminder loaded by its id and lets the user switch between a
 * read-only view and an edit form using the host activity's right-hand title button. onCreateView
 * builds the option lists, wheels and popups, and loadData reads the id and requests the detail.
 * handleNetEvent routes each response by its request code to a handler that fills the views from
 * the returned item. In edit mode, confirming a row popup or the date-time dialog, or ticking a
 * checkbox, writes into the shared repaymentNoticeItem. Save checks that a reminder method is
 * chosen and sends that same object to the modify call. The object is replaced by the server copy
 * on every detail load, so a reload discards unsent edits.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dkhelperpro.R;
import com.elmelor.activity.RepaymentDetailActivity;
import com.elmelor.adapter.UnrepayAdapter;
import com.elmelor.data.Constants;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.PublicParamenterInfo;
import com.elmelor.entity.RepaymentNoticeItem;
import com.elmelor.entity.UnrepayInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.RepaymentNoticeDetailResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilDate;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.util.DialogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 其他提醒详情界面
 */
public class RepaymentNoticeDetailOthresNew extends BasicFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * These request codes travel with each call and route the response in handleNetEvent.
	 */
	private static final int	TYPE_LOAD_DETAIL	= 0;
	// 修改
	private static final int	TYPE_MODIFY			= 1;
	// 完成
	private static final int	TYPE_MARK			= 2;
	/**
	 * Codes expected in msg.arg1 when MyHandler receives a message with what == 1; each selects
	 * one branch there.
	 */
	private static final int	MSG_ARG_DETAIL_LOADED	= 11;
	@SuppressWarnings("unused")
	private static final int	MSG_ARG_RESERVED_12		= 12;
	private static final int	MSG_ARG_MARK_SUCCESS	= 13;
	@SuppressWarnings("unused")
	private static final int	MSG_ARG_RESERVED_14		= 14;
	private static final int	MSG_ARG_MODIFY_SUCCESS	= 15;
	@SuppressWarnings("unused")
	private static final int	MSG_ARG_RESERVED_16		= 16;
	/**
	 * Selectors for showPopup; each picks which prebuilt popup view is shown and how its wheels
	 * are set up.
	 */
	private static int	POPUP_CUSTOM_SELECTOR	= 0;
	private static int	POPUP_TIME				= 1;
	private static int	POPUP_CYCLE				= 2;
	private ImageView			bankIconView;
	private TextView			typeText;
	private TextView			remarkText;
	private TextView			nameText;
	private TextView			dueStatusText;
	private ImageView			finishedIcon;
	private DisplayImageOptions	options;
	private EditText			remarkEdit;
	// 查看模式
	private RelativeLayout		viewLayout;
	// 修改模式
	private RepaymentNoticeView	nameView;
	private LinearLayout		editLayout;
	// 提醒方式
	private CheckBox			messageBox;
	private CheckBox			setMessageBox;
	private Button				saveBtn;
	private TextView			headText;
	private RepaymentDetailActivity detailActivity;
	private TextView			titleText;
	// 提醒时间
	private View	reminderView;
	// 提醒周期
	private View	periodView;
	// 个性化定制
	private View	customView;
	private MyHandler			handler;
	// 为 true 时点击右上按钮进入修改模式
	private boolean				editing	= true;
	// 提醒周期、提醒时间、个性化定制行
	private RepaymentNoticeView	periodCycleTitle;
	private RepaymentNoticeView	reminderViewTitle;
	private RepaymentNoticeView	customViewTitle;
	// 获取唯一表示
	private String prompt;
	// 提醒时间Pop回送
	private TextView			reminderConfirm;
	private TextView			customConfirm;
	private TextView			periodConfirm;

	private View		periodPopView;
	private View		customPopView;
	private View		reminderPopView;
	private MyWheelView	periodWheel;
	private MyWheelView	customWheel;
	// 提醒周期选项
	private List<LoanPeriod> periodCycleOptions;
	// 个性化定制选项
	private List<LoanPeriod> customOptions;
	private MyAdapterNoticeDate		periodAdapter;
	// 提醒时间选项
	private MyAdapterNoticeDate		advanceDayAdapter;
	private MyAdapterNoticeDate		advanceHourAdapter;
	private MyAdapterNoticeDate		advanceMinuteAdapter;
	private List<LoanPeriod>		advanceDayOptions;
	private List<LoanPeriod>		advanceHourOptions;
	private List<LoanPeriod>		advanceMinuteOptions;
	private WheelView			advanceDayWeel;
	private WheelView			advanceHourWeel;
	private WheelView			advanceMinuteWeel;
	/**
	 * Push type sent to the server: 0 means only setMessageBox (system push) is ticked, 1 means
	 * only messageBox (SMS), and 2 means both. This matches the mapping handleDetailResponse uses
	 * when it restores the checkboxes.
	 */
	private int					pushTypeFlag			= 1;
	private SimpleDateFormat pushTimeFormat;
	// 未还款
	private View	unRepayment;
	private UnrepayAdapter	adapter;
	private List<UnrepayInfo> unrepayInfoList;
	private RepaymentNoticeItem repaymentNoticeItem;

	/**
	 * Packs the reminder id and two display values into the arguments; loadData reads the id back
	 * under the key "id" for every request.
	 */
	public static RepaymentNoticeDetailOthresNew newInstance(String prompt, String repaymentDate, String imgurl) {
		RepaymentNoticeDetailOthresNew fragment = new RepaymentNoticeDetailOthresNew();
		Bundle args = new Bundle();
		args.putString("id", prompt);
		args.putString("dueDay", repaymentDate);
		args.putString("bankIcon", imgurl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fz, null);
		// hostActivity must be set before initViews, because initAdapters builds the wheel
		// adapters with it as their context.
		hostActivity = getActivity();
		initViews(view);
		// Assigned after initViews and before loadData, which calls detailActivity right away to
		// set the title button.
		detailActivity = (RepaymentDetailActivity) getActivity();
		// Image options use the same placeholder for loading, empty URI and failure, are cached in
		// memory and on disk, and have corners rounded with radius 20.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pc)
				.showImageForEmptyUri(R.drawable.pc).showImageOnFail(R.drawable.pc).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
		setupUi();
		loadData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shared refresh flag is cleared before fetching, so one raised flag causes exactly
		// one reload here.
		if (Util.needRefresh == 1) {
			Util.needRefresh = 0;
			showProgress(false);
			requestDetail();
		}
	}

	/**
	 * 初始化View
	 */
	private void initViews(View view) {
		// Option lists and adapters are built first so they exist before any row click opens a
		// popup.
		initAdapters();
		finishedIcon = (ImageView) view.findViewById(R.id.EV);
		typeText = (TextView) view.findViewById(R.id.auZ);
		remarkText = (TextView) view.findViewById(R.id.awB);
		nameText = (TextView) view.findViewById(R.id.arz);
		dueStatusText = (TextView) view.findViewById(R.id.asV);
		bankIconView = (ImageView) view.findViewById(R.id.Eu);
		remarkEdit = (EditText) view.findViewById(R.id.um);
		//查看
		viewLayout = (RelativeLayout) view.findViewById(R.id.TR);
		//修改姓名
		nameView = (RepaymentNoticeView) view.findViewById(R.id.aeu);
		//修改周期
		periodCycleTitle = (RepaymentNoticeView) view.findViewById(R.id.aew);
		//修改提醒时间
		reminderViewTitle = (RepaymentNoticeView) view.findViewById(R.id.aev);
		//个性定制
		customViewTitle = (RepaymentNoticeView) view.findViewById(R.id.ael);
		editLayout = (LinearLayout) view.findViewById(R.id.TU);
		//提醒方式多选
		messageBox = (CheckBox) view.findViewById(R.id.TS);
		setMessageBox = (CheckBox) view.findViewById(R.id.TT);
		//保存Button
		saveBtn = (Button) view.findViewById(R.id.ee);
		headText = (TextView) view.findViewById(R.id.fc);
		//提醒周期
		periodPopView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
		periodWheel = (MyWheelView) periodPopView.findViewById(R.id.wy);
		periodConfirm = (TextView) periodPopView.findViewById(R.id.eP);
		//个性化定制
		customPopView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
		customWheel = (MyWheelView) customPopView.findViewById(R.id.wy);
		customConfirm = (TextView) customPopView.findViewById(R.id.eP);
		//提前多久提醒
		reminderPopView = LayoutInflater.from(activity).inflate(R.layout.ib, null);
		reminderConfirm = (TextView) reminderPopView.findViewById(R.id.eP);
		advanceDayWeel = (WheelView) reminderPopView.findViewById(R.id.aBx);
		advanceHourWeel = (WheelView) reminderPopView.findViewById(R.id.aBy);
		advanceMinuteWeel = (WheelView) reminderPopView.findViewById(R.id.aBA);
		//未还款
		unRepayment = view.findViewById(R.id.aia);
		periodView = view.findViewById(R.id.aii);
		reminderView = view.findViewById(R.id.ahh);
		customView = view.findViewById(R.id.agp);
		handler = new MyHandler();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Today's date is kept so the date picker can snap back when an earlier year is chosen.
		Calendar calendar = Calendar.getInstance();
		todayYear = calendar.get(Calendar.YEAR);
		todayMonth = calendar.get(Calendar.MONTH);
		todayDay = calendar.get(Calendar.DAY_OF_MONTH);
		prompt = getArguments().getString("id");
		// This label is immediately replaced by showViewMode at the end of this method.
		detailActivity.setRightStutesBtn(true, false, 0, "退出");
		repaymentNoticeItem = new RepaymentNoticeItem();
		showProgress(false);
		requestDetail();
		// On this first call refreshCount is 0, so showViewMode skips a second detail request and
		// only raises the count to 1.
		showViewMode();
	}

	// enable周期、提醒时间、个性定制
	private void enableRowClicks() {
		periodView.setOnClickListener(this);
		reminderView.setOnClickListener(this);
		customView.setOnClickListener(this);
	}

	// disable周期、提醒时间、个性定制
	private void disableRowClicks() {
		periodView.setOnClickListener(null);
		reminderView.setOnClickListener(null);
		customView.setOnClickListener(null);
	}

	// 浏览模式
	private void showViewMode() {
		remarkEdit.setVisibility(View.GONE);
		remarkText.setVisibility(View.VISIBLE);
		nameView.setVisibility(View.GONE);
		nameView.setFocusable(false);
		detailActivity.setRightStutesBtn(true, false, 0, "修改");
		disableRowClicks();
		viewLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
		typeText.setVisibility(View.VISIBLE);
		periodCycleTitle.setDownVisible(false);
		reminderViewTitle.setDownVisible(false);
		customViewTitle.setDownVisible(false);
		saveBtn.setVisibility(View.GONE);
		loadAnimations();
		detailActivity.right_btn_text.setOnClickListener(this);
		if (refreshCount != 0) {
			requestDetail();
		}
		refreshCount++;
	}

	// 编写模式
	private void showEditMode() {
		detailActivity.setRightStutesBtn(true, false, 0, "取消");
		remarkEdit.setVisibility(View.VISIBLE);
		remarkText.setVisibility(View.GONE);
		enableRowClicks();
		nameView.setVisibility(View.VISIBLE);
		nameView.setFocusable(true);
		viewLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
		typeText.setVisibility(View.GONE);
		periodCycleTitle.setDownVisible(true);
		reminderViewTitle.setDownVisible(true);
		customViewTitle.setDownVisible(true);
		saveBtn.setVisibility(View.VISIBLE);
		messageBox.setOnCheckedChangeListener(this);
		setMessageBox.setOnCheckedChangeListener(this);
		saveBtn.setOnClickListener(this);
		reminderConfirm.setOnClickListener(this);
		customConfirm.setOnClickListener(this);
		periodConfirm.setOnClickListener(this);
	}

	// 请求提醒详情
	private void requestDetail() {
		PublicParamenterInfo params = new PublicParamenterInfo();
		params.setId(prompt);
		DKHelperService.getInstance().getRepaymentNoticeDetails(params, new NetEventType<>(getEventClass(), TYPE_LOAD_DETAIL, RepaymentNoticeDetailResp.class, false));
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		// The base class handles the event first; request codes not listed below are ignored here.
		super.handleNetEvent(event);
		switch (event.type.requestCode) {
		case TYPE_LOAD_DETAIL:
			handleDetailResponse(event);
			break;
		// 修改
		case TYPE_MODIFY:
			handleModifyResponse(event);
			break;
		case TYPE_MARK:
			handleMarkResponse(event);
			break;
		}
	}

	/**
	 * Wheel text adapter over a LoanPeriod list. setItems must be called before the adapter is
	 * attached to a wheel, because getItemsCount reads mItems.size() directly.
	 */
	private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
		private List<LoanPeriod> mItems;

		protected MyAdapterNoticeDate(Context context) {
			super(context, R.layout.hL);
			setItemTextResource(R.id.ayg);
		}

		public void setItems(List<LoanPeriod> items) {
			this.mItems = items;
		}
		@Override
		protected CharSequence getItemText(int index) {
			return mItems.get(index).getDispaly();
		}
		@Override
		public int getItemsCount() {
			return mItems.size();
		}
	}
	// 请求结果
	private void handleDetailResponse(NetEvent event) {
		dismissProgress();
		switch (event.getResult()) {
		case SUCCESS:
			repaymentNoticeItem = ((RepaymentNoticeDetailResp) event.type.response).getContent();
			reminderViewTitle.setValue(UtilDate.formatDateTime(Long.parseLong(repaymentNoticeItem.getPushTime())));
			typeText.setText(UtilsBusinessData.getPushTypeName(Integer.parseInt(repaymentNoticeItem.getPushType())));
			String pushCircle = repaymentNoticeItem.getPushCircle();
			for (LoanPeriod period : periodCycleOptions) {
				if (period.getValue().equals(pushCircle)) {
					pushCircle = period.getDisplayStr();
					break;
				}
			}

			// Restores the checkboxes from pushType: 0 ticks only the system-push box, 1 ticks
			// only the SMS box, and any other value ticks both.
			int bs = Integer.parseInt(repaymentNoticeItem.getPushType());
			if (bs == 0) {
				setMessageBox.setChecked(true);
				messageBox.setChecked(false);
			} else if (bs == 1) {
				setMessageBox.setChecked(false);
				messageBox.setChecked(true);
			} else {
				setMessageBox.setChecked(true);
				messageBox.setChecked(true);
			}
			periodCycleTitle.setValue(pushCircle);
			// Defaults to the first template when the item's mCode matches none, so customOptions
			// must not be empty.
			String templateText = customOptions.get(0).getDisplayStr();
			for (LoanPeriod period : customOptions) {
				if (period.getValue().equals(repaymentNoticeItem.getmCode())) {
					templateText = period.getDisplayStr();
					break;
				}
			}
			customViewTitle.setValue(templateText);
			nameView.setValue(repaymentNoticeItem.getShortName());
			remarkText.setText(repaymentNoticeItem.getRemark());
			remarkEdit.setText(repaymentNoticeItem.getRemark());
			nameText.setText(repaymentNoticeItem.getShortName());

			unrepayInfoList = repaymentNoticeItem.getUnrepayList();
			if (unrepayInfoList != null && unrepayInfoList.size() <= 0) {
			}
			// Due label, for example: 3 gives "3天到期" in color lf, 0 gives "今天到期", and -1 shows the
			// finished icon and "已结束".
			int dueDays = Integer.parseInt(repaymentNoticeItem.getDueDays());
			String value;
			int color;
			if (dueDays > 0) {
				value = dueDays + "天到期";
				color = hostActivity.getResources().getColor(R.color.lf);
			} else if (dueDays == 0) {
				value = "今天到期";
				color = hostActivity.getResources().getColor(R.color.ee);
			} else {
				finishedIcon.setVisibility(View.VISIBLE);
				value = "已结束";
				color = hostActivity.getResources().getColor(R.color.ee);
			}
			dueStatusText.setTextColor(color);
			dueStatusText.setText(value);
			break;
		case FAILED:
			showToast(event.getMessage());
			break;
		}
	}
	//标记已还款
	public void requestMark() {
		PublicParamenterInfo params = new PublicParamenterInfo();
		params.setId(prompt);
		DKHelperService.getInstance().markRepaymentNotice(params, new NetEventType<>(getEventClass(), TYPE_MARK, BaseResp.class, false));
	}

	private void handleMarkResponse(NetEvent event) {
		dismissProgress();
		switch (event.getResult()) {
		case SUCCESS:
			showToast("标记成功~");
			break;
		case FAILED:
			showToast(event.getMessage());
			break;
		}
	}

	/**
	 * Sends the whole repaymentNoticeItem, with every field edited in place by onClick and
	 * onCheckedChanged, instead of a separate request object.
	 */
	public void requestModify() {
		DKHelperService.getInstance().modifyRepaymentNotice(repaymentNoticeItem, new NetEventType<>(getEventClass(), TYPE_MODIFY, BaseResp.class, false));
	}

	private void handleModifyResponse(NetEvent event) {
		dismissProgress();
		switch (event.getResult()) {
		case SUCCESS:
			showToast("修改成功~");
			Constants.enabled = true;
			// On success the host activity is closed instead of returning to view mode.
			detailActivity.finish();
			break;
		case FAILED:
			showToast(event.getMessage());
			break;
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected String getPageName() {
		return "其它提醒详情";
	}

	/**
	 * Holds the date written by onDateSetListener and read by applyPickedDate; it is separate from
	 * chinaCalendar, which the date-time dialog uses.
	 */
	Calendar		calendar		= Calendar.getInstance();
	private int		todayYear;
	private int		todayMonth;
	private int		todayDay;
	/**
	 * Counts showViewMode calls; 0 marks the first call, which must not fetch the detail a second
	 * time.
	 */
	private int							refreshCount			= 0;
	private Activity				hostActivity;
	/***
	 * 加载动画
	 */
	private Animation showAnimation;
	private Animation hideAnimation;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//点击修改&保存
		case R.id.afj:
			// editing is true in view mode, so a tap enters edit mode; in edit mode the same
			// button cancels and reloads the detail through showViewMode.
			if (editing) {
				showEditMode();
				editing = false;
			} else {
				detailActivity.hideKeyboard();
				showViewMode();
				editing = true;
			}
			break;
		// 提醒时间
		case R.id.ahh:
			trackEvent(2);
			showDateTimeDialog();
			break;
		// 个性化定制
		case R.id.agp:
			trackEvent(4);
			periodAdapter.setItems(customOptions);
			showPopup(POPUP_CUSTOM_SELECTOR);
			break;
		// 提醒周期
		case R.id.aii:
			trackEvent(1);
			periodAdapter.setItems(periodCycleOptions);
			showPopup(POPUP_CYCLE);
			break;
		case R.id.ee:
			// At least one reminder method must be ticked before saving; nothing is sent
			// otherwise.
			if (!messageBox.isChecked() && !setMessageBox.isChecked()) {
				showToast("请选择提醒方式~");
				return;
			}
			String shortName = nameView.getValue();
			// An empty short name is replaced by "提醒" before it is stored.
			shortName = shortName.equals("") ? "提醒" : shortName;
			repaymentNoticeItem.setShortName(shortName);
			String remarkStr = remarkEdit.getText() == null ? "" : remarkEdit.getText().toString();
			repaymentNoticeItem.setRemark(remarkStr);
			trackEvent(5);
			showProgress(true);
			requestModify();
			break;
		case R.id.dN:
			dismissPopup();
			break;
		default:
			break;
		}
		if (view == customConfirm) {
			int ccodeItem = customWheel.getCurrentItem();
			String templateText = customOptions.get(ccodeItem).getDisplayStr();
			customViewTitle.setValue(templateText);
			// Both the template code and its display text are written, so the item carries the
			// chosen mCode and message together.
			selectedCode = customOptions.get(ccodeItem).getValue();
			repaymentNoticeItem.setmCode(selectedCode);
			repaymentNoticeItem.setMessage(templateText);
			dismissPopup();
		} else if (view == periodConfirm) {
			int periodItem = periodWheel.getCurrentItem();
			String cycle = periodCycleOptions.get(periodItem).getDisplayStr();
			periodCycleTitle.setValue(cycle);
			repaymentNoticeItem.setPushCircle(periodCycleOptions.get(periodItem).getValue());
			dismissPopup();
		} else if (view == reminderConfirm) {
			// The title shows the three display strings joined. For example, indexes 2, 0 and 4
			// give "提前3天1时5分", and the stored pushTime becomes "3,1,5分" from the day value, the
			// hour value and the minute display string.
			int beforeDayItem = advanceDayWeel.getCurrentItem();
			int beforeTimeItem = advanceHourWeel.getCurrentItem();
			int beforeMinuteItem = advanceMinuteWeel.getCurrentItem();

			String beforeDay = advanceDayOptions.get(beforeDayItem).getDisplayStr();
			String beforeTime = advanceHourOptions.get(beforeTimeItem).getDisplayStr();
			String beforeMinute = advanceMinuteOptions.get(beforeMinuteItem).getDisplayStr();
			String pushTimeStr = beforeDay + beforeTime + beforeMinute;
			reminderViewTitle.setValue(pushTimeStr);
			pushTimeStr = advanceDayOptions.get(beforeDayItem).getValue() + "," + advanceHourOptions.get(beforeTimeItem).getValue()
					+ "," + advanceMinuteOptions.get(beforeMinuteItem).getDisplayStr();
			repaymentNoticeItem.setPushTime(pushTimeStr);
			dismissPopup();
		}
		// The keyboard is hidden after every click, including those matched by no branch.
		detailActivity.hideKeyboard();
	}

	/**
	 * Formats the calendar to minute precision and stores the result as a millisecond string, the
	 * form handleDetailResponse parses with Long.parseLong.
	 */
	private void applyPickedDate() {
		pushTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String pushTime = pushTimeFormat.format(calendar.getTime());
		reminderViewTitle.setValue(pushTime);
		repaymentNoticeItem.setPushTime(UtilDate.parseDateTimeToMillis(pushTime) + "");
	}

	private void dismissPopup() {
		// popupWindow stays null until the first popup opens.
		if (popupWindow != null)
			popupWindow.dismiss();
	}

	/**
	 * The left button only closes the dialog; the right one closes it and then sends the mark
	 * request.
	 */
	public void showConfirmDialog(String message) {
		final DialogUtils dialog = new DialogUtils();
		dialog.showWideTitleDialog(detailActivity);
		dialog.getMessageView().setText(message);
		dialog.getLeftButton().setText("取消");
		dialog.getLeftButton().setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.getRightButton().setText("确定");
		dialog.getRightButton().setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
				requestMark();
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.TS:
			if (isChecked && setMessageBox.isChecked()) {
				trackEvent(3);
				pushTypeFlag = 2;
			} else if (isChecked) {
				trackEvent(3);
				pushTypeFlag = 1;
			} else {
				pushTypeFlag = 0;
			}
			break;
		case R.id.TT:
			if (isChecked && messageBox.isChecked()) {
				trackEvent(6);
				pushTypeFlag = 2;
			} else if (isChecked) {
				trackEvent(6);
				pushTypeFlag = 0;
			} else {
				pushTypeFlag = 1;
			}
			break;
		}
		// The flag is stored as its decimal string after every change, so the item always reflects
		// the last checkbox event.
		repaymentNoticeItem.setPushType(pushTypeFlag + "");
	}

	/**
	 * Shared minute-precision pattern used both to format and to parse push times in the dialog
	 * path.
	 */
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Holds the date and time the dialog edits. Picker changes are written here immediately and
	 * kept between dialog openings, so the dialog reopens at the last value set on its pickers.
	 */
	public Calendar chinaCalendar = Calendar.getInstance(Locale.CHINA);
	private AlertDialog timeDialog;
	/**
	 * Copies the picked date into calendar, keeping its time of day, then stores it through
	 * applyPickedDate.
	 */
	private DatePickerDialog.OnDateSetListener	onDateSetListener	= new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			applyPickedDate();
		}
	};

	/**
	 * Reports one named edit action to both analytics helpers; indexes 0 to 6 each have a label,
	 * and any other index does nothing.
	 */
	private void trackEvent(int index) {
		switch (index) {
		case 0:
			DKHelperUpload.reportEvent("还款提醒页", "其它提醒详情修改-提醒简称");
			UtilEvent.onEvent(detailActivity, "其它提醒详情修改-提醒简称");
			break;
		case 1:
			DKHelperUpload.reportEvent("还款提醒页", "其它提醒详情修改-提醒周期");
			UtilEvent.onEvent(detailActivity, "其它提醒详情修改-提醒周期");
			break;
		case 2:
			DKHelperUpload.reportEvent("还款提醒页", "其它提醒详情修改-提醒时间");
			UtilEvent.onEvent(detailActivity, "其它提醒详情修改-提醒时间");
			break;
		case 3:
			DKHelperUpload.reportEvent("还款提醒页", "其它提醒详情修改-短信提醒");
			UtilEvent.onEvent(detailActivity, "其它提醒详情修改-提醒方式-短信提醒");
			break;
		case 4:
			DKHelperUpload.reportEvent("还款提醒页", "其它提醒详情修改-个性化定制");
			UtilEvent.onEvent(detailActivity, "其它提醒详情修改-个性化定制");
			break;
		case 5:
			DKHelperUpload.reportEvent("还款提醒页", "其它提醒详情修改-保存");
			UtilEvent.onEvent(detailActivity, "其它提醒详情修改-保存");
			break;
		case 6:
			DKHelperUpload.reportEvent("还款提醒页", "其它提醒详情修改-系统推送");
			UtilEvent.onEvent(detailActivity, "其它提醒详情修改-提醒方式-系统推送");
			break;
		default:
			break;
		}
	}

	/**
	 * The format-then-parse round trip drops seconds and milliseconds before the time is stored as
	 * a millisecond string.
	 */
	public void updatePushTimeFromCalendar(){
		String pushTime = DATE_TIME_FORMAT.format(chinaCalendar.getTime());
		reminderViewTitle.setValue(pushTime);
		repaymentNoticeItem.setPushTime(UtilDate.parseDateTimeToMillis(pushTime)+"");
	
	}
	private DatePicker datePicker;
	private TimePicker timePicker;
	private DatePickerDialog	datePickerDialog;
	/**
	 * Inflates a fresh layout on each call and starts both pickers at chinaCalendar, in 24-hour
	 * mode.
	 */
	public AlertDialog showDateTimeDialog() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(detailActivity).inflate(
				R.layout.df, null);
		datePicker = (DatePicker) layout.findViewById(R.id.b);
		timePicker = (TimePicker) layout.findViewById(R.id.n);
		timePicker.setIs24HourView(true);
		TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
				chinaCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				chinaCalendar.set(Calendar.MINUTE, minute);
			}
		};
		timePicker.setOnTimeChangedListener(timeChangedListener);
		DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				if(isYearAfter(view)){
				}
				// 不允许选择今年之前的年份
				if(isYearBefore(view)){
					// Resets the picker to today with the same listener when an earlier year is
					// picked. The positive button reads the pickers themselves, so this reset is
					// what gets saved.
					view.init(todayYear, todayMonth, todayDay, this);
				}
				chinaCalendar.set(Calendar.YEAR, year);
				chinaCalendar.set(Calendar.MONTH, monthOfYear);
				chinaCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			}
		};
		datePicker.init(
				chinaCalendar.get(Calendar.YEAR),
				chinaCalendar.get(Calendar.MONTH),
				chinaCalendar.get(Calendar.DAY_OF_MONTH),
				dateChangedListener);
		timePicker.setCurrentHour(chinaCalendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(chinaCalendar.get(Calendar.MINUTE));
		
		// The positive button reads all five fields back from the pickers instead of trusting
		// chinaCalendar, then stores the result.
		timeDialog = new AlertDialog.Builder(detailActivity)
					.setTitle("设置日期时间")
					.setView(layout)
					.setPositiveButton("确定",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							chinaCalendar.set(Calendar.YEAR, datePicker.getYear());
							chinaCalendar.set(Calendar.MONTH, datePicker.getMonth());
							chinaCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
							chinaCalendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
							chinaCalendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
							updatePushTimeFromCalendar();
				
				}})
				.setNegativeButton("取消",new DialogInterface.OnClickListener(){

					// Cancel leaves repaymentNoticeItem unchanged, though chinaCalendar keeps any
					// picker changes already made.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}})
				.show();
		// The same dialog is also kept in timeDialog.
		return timeDialog;
	}

	/**
	 * Expects text in DATE_TIME_FORMAT; text that does not parse only prints the stack trace and
	 * leaves both the calendar and the item unchanged.
	 */
	public void setPushTimeFromString(String dateString1) {
		try {
			chinaCalendar.setTime(DATE_TIME_FORMAT.parse(dateString1));
			updatePushTimeFromCalendar();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private String selectedCode;
	/**
	 * Both year checks compare the picker against todayYear, which loadData captures.
	 */
	private boolean isYearAfter(DatePicker view){
		return view.getYear() > todayYear;
	}
	private boolean isYearBefore(DatePicker view){
		return view.getYear() < todayYear;
	}
	/**
	 * Handles message what 1, where arg1 picks one of the MSG_ARG branches; what 2, which toasts
	 * the bundle's REQ_MSG; and what 629145, which toasts msg.obj or "数据异常". The loaded-detail
	 * branch renders from the current repaymentNoticeItem and does not read a response.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismissProgress();
				int type = msg.arg1;
				if (type == MSG_ARG_DETAIL_LOADED) {
					reminderViewTitle.setValue(UtilDate.formatDateTime(Long.parseLong(repaymentNoticeItem.getPushTime())));
					typeText.setText(UtilsBusinessData.getPushTypeName(Integer.parseInt(repaymentNoticeItem.getPushType())));
					String pushCircle = repaymentNoticeItem.getPushCircle();
					for (LoanPeriod period : periodCycleOptions) {
						if (period.getValue().equals(pushCircle)) {
							pushCircle = period.getDisplayStr();
							break;
						}
					}

					int bs = Integer.parseInt(repaymentNoticeItem.getPushType());
					if (bs == 0) {
						setMessageBox.setChecked(true);
						messageBox.setChecked(false);
					} else if (bs == 1) {
						setMessageBox.setChecked(false);
						messageBox.setChecked(true);
					} else {
						setMessageBox.setChecked(true);
						messageBox.setChecked(true);
					}
					periodCycleTitle.setValue(pushCircle);
					String templateText = customOptions.get(0).getDisplayStr();
					for (LoanPeriod period : customOptions) {
						if (period.getValue().equals(repaymentNoticeItem.getmCode())) {
							templateText = period.getDisplayStr();
							break;
						}
					}
					customViewTitle.setValue(templateText);
					nameView.setValue(repaymentNoticeItem.getShortName());
					remarkText.setText(repaymentNoticeItem.getRemark());
					remarkEdit.setText(repaymentNoticeItem.getRemark());
					nameText.setText(repaymentNoticeItem.getShortName());

					unrepayInfoList = repaymentNoticeItem.getUnrepayList();
					if (unrepayInfoList != null && unrepayInfoList.size() <= 0) {
					}
					int dueDays = Integer.parseInt(repaymentNoticeItem.getDueDays());
					String value;
					int color;
					if (dueDays > 0) {
						value = dueDays + "天到期";
						color = hostActivity.getResources().getColor(R.color.lf);
					} else if (dueDays == 0) {
						value = "今天到期";
						color = hostActivity.getResources().getColor(R.color.ee);
					} else {
						finishedIcon.setVisibility(View.VISIBLE);
						value = "已结束";
						color = hostActivity.getResources().getColor(R.color.ee);
					}
					dueStatusText.setTextColor(color);
					dueStatusText.setText(value);
				} else if (type == MSG_ARG_MARK_SUCCESS) {
					showToast("标记成功~");
				} else if (type == MSG_ARG_MODIFY_SUCCESS) {
					showToast("修改成功~");
					Constants.enabled = true;
					detailActivity.finish();
				}
				break;
			case 2:
				Bundle bundle = msg.getData();
				bundle.getInt("REQ_STATUS");
				dismissProgress();
				String body = bundle.getString("REQ_MSG");
				showToast(body);
				break;
			case 629145:
				String failedMsg = msg.obj == null ? "数据异常" : msg.obj.toString();
				showToast(failedMsg);
				dismissProgress();
				break;
			}
		}
	}

	private void setupUi() {
		loadAnimations();
	}

	/**
	 * The same periodAdapter serves both the cycle and the template wheel; onClick refills it with
	 * the right list before each popup.
	 */
	private void initAdapters() {
		periodAdapter = new MyAdapterNoticeDate(hostActivity);
		advanceDayAdapter = new MyAdapterNoticeDate(hostActivity);
		advanceHourAdapter = new MyAdapterNoticeDate(hostActivity);
		advanceMinuteAdapter = new MyAdapterNoticeDate(hostActivity);
		periodCycleOptions = UtilsBusinessData.getRepaymentPeriods();
		customOptions = UtilsBusinessData.getCustomTemplates();
		// The first template entry is dropped, so index 0 here is the second entry of the list
		// UtilsBusinessData returns.
		customOptions.remove(0);
		initOptionLists();
	}

	/**
	 * Builds the advance-time choices: days 1 to 10, hours 1 to 23 and minutes 1 to 60. Each value
	 * is the number as a string, so wheel index i holds value i + 1.
	 */
	private void initOptionLists() {
		//提前时间
		advanceDayOptions = new ArrayList<LoanPeriod>();
		for (int i = 1; i <= 10; i++) {
			LoanPeriod option = new LoanPeriod();
			option.setDisplayStr("提前" + i + "天");
			option.setValue(i + "");
			advanceDayOptions.add(option);
		}
		advanceHourOptions = new ArrayList<LoanPeriod>();
		for (int i = 1; i <= 23; i++) {
			LoanPeriod option = new LoanPeriod();
			option.setDisplayStr(i + "时");
			option.setValue(i + "");
			advanceHourOptions.add(option);
		}
		advanceMinuteOptions = new ArrayList<LoanPeriod>();
		for (int i = 1; i <= 60; i++) {
			LoanPeriod option = new LoanPeriod();
			option.setDisplayStr(i + "分");
			option.setValue(i + "");
			advanceMinuteOptions.add(option);
		}
	}

	private PopupWindow	popupWindow;
	private void showPopup(int selectedPopup) {
		// Any open popup is dismissed first, so at most one is shown at a time.
		if (popupWindow != null)
			popupWindow.dismiss();
		if (selectedPopup == POPUP_CUSTOM_SELECTOR) {
			popupWindow = PopWindowUtil.showPopupWindow(hostActivity, customPopView);
			setupCustomPopup(customPopView);
		} else if (selectedPopup == POPUP_TIME) {
			popupWindow = PopWindowUtil.showPopupWindow(hostActivity, reminderPopView);
			setupTimePopup(reminderPopView);
		} else if (selectedPopup == POPUP_CYCLE) {
			popupWindow = PopWindowUtil.showPopupWindow(hostActivity, periodPopView);
			setupCyclePopup(periodPopView);
		}
	}

	private void setupCyclePopup(View view) {
		periodWheel.setVisibleItems(5);
		periodWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
		periodWheel.setViewAdapter(periodAdapter);
		// Preselects the wheel item whose text matches the value currently shown in the row.
		periodWheel.setValue(periodCycleTitle.getValue(), detailActivity);
		view.findViewById(R.id.dN).setOnClickListener(this);
	}

	private void setupCustomPopup(View view) {
		customWheel.setVisibleItems(5);
		customWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
		// Uses periodAdapter, which onClick has just filled with customOptions before calling
		// showPopup.
		customWheel.setViewAdapter(periodAdapter);
		customWheel.setValue(customViewTitle.getValue(), detailActivity);
		view.findViewById(R.id.dN).setOnClickListener(this);
	}

	private void setupTimePopup(View view) {
		advanceDayAdapter.setItems(advanceDayOptions);
		advanceDayWeel.setVisibleItems(5);
		advanceDayWeel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
		advanceDayWeel.setViewAdapter(advanceDayAdapter);
		// The time wheels start at their first item on every opening instead of restoring an
		// earlier choice.
		advanceDayWeel.setCurrentItem(0);

		advanceHourAdapter.setItems(advanceHourOptions);
		advanceHourWeel.setVisibleItems(5);
		advanceHourWeel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
		advanceHourWeel.setViewAdapter(advanceHourAdapter);
		advanceHourWeel.setCurrentItem(0);

		advanceMinuteAdapter.setItems(advanceMinuteOptions);
		advanceMinuteWeel.setVisibleItems(5);
		advanceMinuteWeel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
		advanceMinuteWeel.setViewAdapter(advanceMinuteAdapter);
		advanceMinuteWeel.setCurrentItem(0);
		view.findViewById(R.id.dN).setOnClickListener(this);
	}

	/**
	 * Reloads both animations on each call; showViewMode calls this again every time it runs.
	 */
	private void loadAnimations() {
		showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.aN);
		hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.aO);
	}
}
