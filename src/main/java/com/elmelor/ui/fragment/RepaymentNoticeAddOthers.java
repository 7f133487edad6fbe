package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elmelor.activity.RepaymentNoticeAddActivity;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.RepaymentNoticeItem;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilDate;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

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
 * Screen for adding an "other" repayment reminder.
 * <p/>
 * The user enters a short name and a remark, picks the reminder cycle, the
 * reminder time and the message template, and chooses SMS and/or push
 * notification. The Submit button sends the reminder to the server.
 */
public class RepaymentNoticeAddOthers extends BasicFragment implements View.OnClickListener {
    /**
     * Reference to the Submit button on the screen.
     */
    private Button submitButton;

    /**
     * Set once the user has changed any input on this screen.
     */
    public static boolean hasChanged = false;

    /**
     * Reference to the schedule short name edit view.
     */
    private EditText shortNameEdit;

    /**
     * Reference to the Remind Period spanner view.
     */
    private RepaymentNoticeView cycleView;

    /**
     * Reference to the Remind Time spanner view.
     */
    private RepaymentNoticeView timeView;

    /**
     * Reference to the SMS Content spanner view.
     */
    private RepaymentNoticeView messageView;

    /**
     * Reference to the SMS notice checker view.
     */
    private CheckBox smsCheckBox;

    /**
     * Reference to the Push notice checker view.
     */
    private CheckBox pushCheckBox;

    /**
     * Reference to the Remark edit text view.
     */
    private EditText remarkEdit;

    /**
     * Reference to the remind period pop up view.
     */
    private View cyclePopupView;

    /**
     * Reference to the remind period wheel view.
     */
    private MyWheelView cycleWheel;

    /**
     * Data adapter of the remind period wheel.
     */
    private MyAdapterNoticeDate cycleAdapter;

    /**
     * Reference to the remind period confirm text view.
     */
    private TextView cycleConfirm;

    /**
     * Reference to the sms content pop up view.
     */
    private View messagePopupView;

    /**
     * Reference to the sms content wheel view.
     */
    private MyWheelView messageWheel;

    /**
     * Reference to the sms content confirm text view.
     */
    private TextView messageConfirm;

    /**
     * Reference to the remind time pop up view.
     */
    private View timePopupView;

    /**
     * Reference to the remind time wheel view.
     */
    private WheelView dayWheel;

    /**
     * Reference to the remind hour wheel view.
     */
    private WheelView hourWheel;

    /**
     * Reference to the remind minute wheel view.
     */
    private WheelView minuteWheel;

    /**
     * Reference to the remind time confirm text view.
     */
    private TextView timeConfirm;

    /**
     * Data adapters of the remind day, remind time, remind minute wheel views.
     */
    private MyAdapterNoticeDate dayAdapter, hourAdapter, minuteAdapter;


    private static int POPUP_REMIND_TEXT = 0;

    private static int POPUP_REMIND_TIME = 1;

    private static int POPUP_REMIND_CYCLE = 2;

    /**
     * The bottom pop up window.
     */
    private PopupWindow popupWindow;

    /**
     * Edit text that takes the initial focus.
     */
    private EditText focusCatcherEdit;

    private Activity activity;

    /**
     * The parent activity.
     */
    private RepaymentNoticeAddActivity host;

    /**
     * The data model of "Remind Period" spanner view and its pop-up wheel.
     */
    private List<LoanPeriod> cycleList;

    /**
     * The data model of "SMS Content" spanner view and its pop-up wheel.
     */
    private List<LoanPeriod> messageList;

    /**
     * The advance day wheel data view.
     */
    private List<LoanPeriod> advanceDayList;

    /**
     * The remind hour wheel data view.
     */
    private List<LoanPeriod> hourList;

    /**
     * The remind minute wheel data view.
     */
    private List<LoanPeriod> minuteList;

    /**
     * Handler created in {@link #initHandler()}.
     */
    private Handler uiHandler;

    /**
     * A flag indicates whether or not the Submit button becomes available.
     */
    private boolean canSubmit;

    /**
     * The reminder cycle value selected from the cycle wheel.
     */
    private String pushCycle = "2";

    /**
     * The selected SMS message template text.
     */
    private String messageText = "陛下,您有一封十万火急的奏折,请批阅~";

    private String code = "0002";

    /**
     * The selected reminder time text.
     */
    private String selectedTime;

    /**
     * Current remind year.
     */
    private int currentYear;

    /**
     * Current remind month.
     */
    private int currentMonth;

    /**
     * Current remind day.
     */
    private int currentDay;

    /**
     * The type of Push notice. [0] : Push, [1] : SMS, [2] : Push and SMS
     */
    private int pushType = 1;

    /**
     * Animation for pop up events.
     */
    private Animation showAnimation, hideAnimation;

    /**
     * Creates a new instance.
     *
     * @return a instance of this object
     */
    public static RepaymentNoticeAddOthers newInstance() {
        // Takes no arguments; all state is set up in onCreateView.
        return new RepaymentNoticeAddOthers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activity and host must be assigned before bindViews, because the pop-up layouts are
        // inflated with activity. The cast requires the parent to be a RepaymentNoticeAddActivity,
        // otherwise it throws ClassCastException.
        View rootView = inflater.inflate(R.layout.fw, null);

        activity = getActivity();
        host = ((RepaymentNoticeAddActivity) getActivity());

        // Order matters: views are bound first, initData then writes into them, and listeners are
        // attached last to views that already exist.
        bindViews(rootView);
        initData();
        setListeners();
        return rootView;
    }

    /**
     * The data within the remind period wheel, the remind day wheel, the
     * remind hour wheel, the remind minute wheel should be initialized here.
     */
    protected void initData() {
        cycleAdapter = new MyAdapterNoticeDate(activity);
        dayAdapter = new MyAdapterNoticeDate(activity);
        hourAdapter = new MyAdapterNoticeDate(activity);
        minuteAdapter = new MyAdapterNoticeDate(activity);

        Calendar now = Calendar.getInstance();

        currentYear = now.get(Calendar.YEAR);
        currentMonth = now.get(Calendar.MONTH);
        currentDay = now.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Until the user picks a time, the reminder time defaults to the current minute in
        // "yyyy-MM-dd HH:mm" form.
        selectedTime = timeFormat.format(now.getTime());
        timeView.setValue(selectedTime);

        cycleList = UtilsBusinessData.getRepaymentPeriods();

        messageList = UtilsBusinessData.getCustomTemplates();
        // The first template is dropped, so the first remaining one becomes the default. The list
        // must hold at least two entries or get(0) throws.
        messageList.remove(0);
        code = messageList.get(0).getValue();

        messageText = messageList.get(0).getDisplayStr();
        messageView.setValue(messageText);

        // The focus catcher takes focus once and is then made non-focusable.
        focusCatcherEdit.requestFocus(View.FOCUS_BACKWARD);
        focusCatcherEdit.setFocusableInTouchMode(true);
        focusCatcherEdit.setFocusable(false);

        setTimeFromText(selectedTime);
        // Must run before the time pop-up is first shown, since setupTimePopup hands these lists
        // to the wheel adapters.
        buildPeriodLists();
    }

    /**
     * Build wheel view data model.
     */
    private void buildPeriodLists() {
        advanceDayList = new ArrayList<LoanPeriod>();
        // Ten entries. Value is the bare number and the display adds the text around it, e.g. i =
        // 5 gives value "5".
        for (int i = 1; i <= 10; i++) {
            LoanPeriod period = new LoanPeriod();
            period.setDisplayStr("提前" + i + "天");
            period.setValue(i + "");
            advanceDayList.add(period);
        }

        hourList = new ArrayList<LoanPeriod>();
        for (int i = 1; i <= 23; i++) {
            LoanPeriod period = new LoanPeriod();
            period.setDisplayStr(i + "时");
            period.setValue(i + "");
            hourList.add(period);

        }

        minuteList = new ArrayList<LoanPeriod>();
        for (int i = 1; i <= 60; i++) {
            LoanPeriod period = new LoanPeriod();
            period.setDisplayStr(i + "分");
            period.setValue(i + "");
            minuteList.add(period);
        }
    }

    /**
     * Find and initialize the main views.
     *
     * @param rootView The root view.
     */
    private void bindViews(View rootView) {
        handler = new MyHandler();
        submitButton = (Button) rootView.findViewById(R.id.fd);

        focusCatcherEdit = (EditText) rootView.findViewById(R.id.aqc);

        shortNameEdit = (EditText) rootView.findViewById(R.id.tX);

        cycleView = (RepaymentNoticeView) rootView.findViewById(R.id.aew);
        timeView = (RepaymentNoticeView) rootView.findViewById(R.id.aev);
        messageView = (RepaymentNoticeView) rootView.findViewById(R.id.aet);
        smsCheckBox = (CheckBox) rootView.findViewById(R.id.jM);
        pushCheckBox = (CheckBox) rootView.findViewById(R.id.jN);
        remarkEdit = (EditText) rootView.findViewById(R.id.um);

        cyclePopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        cycleWheel = (MyWheelView) cyclePopupView.findViewById(R.id.wy);
        cycleConfirm = (TextView) cyclePopupView.findViewById(R.id.eP);

        messagePopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        messageWheel = (MyWheelView) messagePopupView.findViewById(R.id.wy);
        messageConfirm = (TextView) messagePopupView.findViewById(R.id.eP);

        timePopupView = LayoutInflater.from(activity).inflate(R.layout.ib, null);
        timeConfirm = (TextView) timePopupView.findViewById(R.id.eP);
        dayWheel = (WheelView) timePopupView.findViewById(R.id.aBx);
        hourWheel = (WheelView) timePopupView.findViewById(R.id.aBy);
        minuteWheel = (WheelView) timePopupView.findViewById(R.id.aBA);
        // The short name field asks for focus here; initData later moves it to the focus catcher.
        shortNameEdit.requestFocus(View.FOCUS_BACKWARD);
        shortNameEdit.setFocusableInTouchMode(true);


    }

    /**
     * Submit button becomes available if <code>flag</code> is true and a
     * notice type is checked, otherwise it's in unavailable state.
     *
     * @param flag The available flag.
     */
    private void setSubmitEnabled(boolean flag) {
        // canSubmit keeps the watcher's verdict so the check box listener can combine it with the
        // check box state.
        canSubmit = flag;
        // Submit is enabled only when the inputs are complete and at least one of SMS or push is
        // checked.
        submitButton.setEnabled(flag && (smsCheckBox.isChecked() || pushCheckBox.isChecked()));
        // Any input change marks the page as changed. The field is static, so it is shared by all
        // instances of this fragment.
        hasChanged = true;
    }

    /**
     * Registers the input watcher that enables/disables the Submit button,
     * and the click and check listeners.
     */
    private void setListeners() {
        InputCompleteTextWatcher inputWatcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {

            @Override
            public void onInputComplete(boolean isInputFinished) {
                // Called by the watcher whenever completeness of the watched fields changes.
                setSubmitEnabled(isInputFinished);

            }
        });
        inputWatcher.addWatchedView(shortNameEdit);

        // The three spinner views are watched through their inner value TextView, so a value set
        // from a pop-up counts as input.
        inputWatcher.addWatchedView((TextView) cycleView.findViewById(R.id.ayg));
        inputWatcher.addWatchedView((TextView) timeView.findViewById(R.id.ayg));
        inputWatcher.addWatchedView((TextView) messageView.findViewById(R.id.ayg));

        loadAnimations();

        submitButton.setOnClickListener(this);
        cycleView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        timeConfirm.setOnClickListener(this);
        messageConfirm.setOnClickListener(this);
        cycleConfirm.setOnClickListener(this);
        smsCheckBox.setOnCheckedChangeListener(checkedListener);
        pushCheckBox.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Any open pop-up is dismissed first, so popupWindow only ever refers to the one currently
     * shown and dismissPopup can close it.
     */
    private void showPopup(int type) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (type == POPUP_REMIND_TEXT) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, messagePopupView);
            setupMessagePopup(messagePopupView);
        } else if (type == POPUP_REMIND_TIME) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, timePopupView);
            setupTimePopup(timePopupView);
        } else if (type == POPUP_REMIND_CYCLE) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, cyclePopupView);
            setupCyclePopup(cyclePopupView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before resending, so the resend happens once per set. It resends the
        // noticeItem built by the last submitNotice.
        if (Util.resubmitFlag == 1) {
            Util.resubmitFlag = 0;
            showProgress(false);
            sendNoticeRequest();
        }
    }

    /**
     * Set the period wheel can show 5 items if it can display so many items.
     * The View Adapter should be set.
     */
    private void setupCyclePopup(View popupView) {
        cycleWheel.setVisibleItems(5);
        cycleWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        // cycleAdapter is shared with the SMS content wheel, so its periods must be set by the
        // caller before this runs.
        cycleWheel.setViewAdapter(cycleAdapter);
        cycleWheel.setValue(cycleView.getValue(), host);
        TextView cancel = (TextView) popupView.findViewById(R.id.dN);
        cancel.setOnClickListener(this);
    }

    /**
     * Set the message wheel can show 5 items if it can display so many items.
     * The View Adapter should be set.
     */
    private void setupMessagePopup(View popupView) {
        messageWheel.setVisibleItems(5);
        messageWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        // This uses the same adapter as the cycle wheel. onClick loads messageList into it before
        // calling showPopup.
        messageWheel.setViewAdapter(cycleAdapter);
        messageWheel.setValue(messageText, host);
        TextView cancel = (TextView) popupView.findViewById(R.id.dN);
        cancel.setOnClickListener(this);
    }

    /**
     * Set the day, hour and minute wheels to show 5 items if they can display
     * so many items. The View Adapters should be set.
     */
    private void setupTimePopup(View popupView) {
        // Every time the pop-up opens, all three wheels are reset to their first item; the
        // previous choice is not restored.
        dayAdapter.setPeriods(advanceDayList);
        dayWheel.setVisibleItems(5);
        dayWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(0);
        hourAdapter.setPeriods(hourList);
        hourWheel.setVisibleItems(5);
        hourWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(0);
        minuteAdapter.setPeriods(minuteList);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(0);
        TextView cancel = (TextView) popupView.findViewById(R.id.dN);
        cancel.setOnClickListener(this);
    }

    /**
     * Wheel adapter backed by a list of {@link LoanPeriod}.
     */
    private class MyAdapterNoticeDate extends
            AbstractWheelTextAdapter {

        /**
         * Stores the list passed in, not a copy. It must be set before the wheel asks for items,
         * or these calls throw NullPointerException.
         */
        private List<LoanPeriod> periods;

        /**
         * Constructor.
         *
         * @param context the current context
         */
        protected MyAdapterNoticeDate(Context context) {
            super(context, R.layout.hL);
            setItemTextResource(R.id.ayg);
        }

        public void setPeriods(List<LoanPeriod> lst) {
            periods = lst;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return periods.get(index).getDispaly();
        }

        @Override
        public int getItemsCount() {
            return periods.size();
        }
    }

    /**
     * Handles save results: on success it shows a message and finishes the
     * host activity, otherwise it shows the returned message.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Success closes the loading dialog, reports the result to the host and closes it.
                case 1:
                    dismissProgress();
                    showToast("保存成功");
                    host.setResult(Activity.RESULT_OK);
                    host.finish();
                    break;

                case 629145:
                    // A missing message object falls back to a fixed text.
                    String content = (msg.obj == null) ? "数据异常~" : msg.obj.toString();
                    showToast(content);
                    dismissProgress();
                    break;

                case 2:

                    dismissProgress();
                    msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    // The toast text comes from the "REQ_MSG" entry of the message bundle.
                    String codemsg = msg.getData().getString("REQ_MSG");
                    showToast(codemsg);
                    break;
                default:
                    dismissProgress();
                    break;
            }
        }
    }

    @Override
    protected void initHandler() {
        // Messages sent to this handler are dispatched by MyHandler.
        uiHandler = new MyHandler();
    }

    @Override
    protected String getPageName() {
        return "添加其它";
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fd:
                // Submit button.
                submitNotice();

                logTipEvent(6);

                break;
            case R.id.dN:
                // cancel button
                dismissPopup();
                break;
            case R.id.aev:
                // Remind time.
                logTipEvent(1);
                showDateTimeDialog();

                break;
            case R.id.aet:
                // SMS content.
                logTipEvent(2);
                // Set the adapter's data before showPopup, because both wheels share cycleAdapter
                // and the popup setup binds it.
                cycleAdapter.setPeriods(messageList);
                showPopup(POPUP_REMIND_TEXT);
                break;
            case R.id.aew:
                // Remind period.
                logTipEvent(0);
                // Same shared adapter, loaded with the cycle entries before the pop-up binds it.
                cycleAdapter.setPeriods(cycleList);
                showPopup(POPUP_REMIND_CYCLE);
                break;
        }

        // Confirm buttons, the cancel button and the back view are checked here rather than in the
        // switch above. The switch cases and these checks can both match, because each click falls
        // through to this chain.
        if (v == timeConfirm) {
            int dayIndex = dayWheel.getCurrentItem();
            int hourIndex = hourWheel.getCurrentItem();
            int minuteIndex = minuteWheel.getCurrentItem();

            String timeDisplay = advanceDayList.get(dayIndex).getDisplayStr() + hourList.get(hourIndex).getDisplayStr() + minuteList.get(minuteIndex).getDisplayStr();

            timeView.setValue(timeDisplay);

            selectedTime = advanceDayList.get(dayIndex).getValue() + hourList.get(hourIndex).getValue() + minuteList.get(minuteIndex).getValue();

            dismissPopup();
        } else if (v == messageConfirm) {
            // SMS content.
            int index = messageWheel.getCurrentItem();
            String msg = messageList.get(index).getDisplayStr();
            messageView.setValue(msg);

            code = messageList.get(index).getValue();
            messageText = msg;
            dismissPopup();
        } else if (v == cycleConfirm) {
            // Remind period.
            int index = cycleWheel.getCurrentItem();
            String name = cycleList.get(index).getDisplayStr();
            cycleView.setValue(name);

            pushCycle = cycleList.get(index).getValue();
            dismissPopup();
        } else if (v == host.left) {
            // Leaving with changes asks for confirmation first; otherwise the host closes at once.
            if (hasChanged) {
                showConfirmDialog("页面信息有变更，确定离开？");
            } else {
                host.finish();
            }
        }

        // Runs for every click handled here.
        host.hideKeyboard();

    }

    public void showConfirmDialog(String content) {
        DialogUtils dialog = new DialogUtils();
        dialog.showWideTitleDialog(host);

        dialog.getMessageView().setText(content);
        dialog.getLeftButton().setText("取消");

        // Cancel only closes the dialog and stays on the page.
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                return;
            }
        });

        dialog.getRightButton().setText("确定");

        // Confirm closes the dialog and then the host, discarding the input.
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                host.finish();
                return;
            }
        });
    }

    /**
     * dismiss the pop up window.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private CheckBox.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // pushType rule: 2 when both boxes are checked, 1 for SMS only, 0 for push only.
            if (buttonView == smsCheckBox) {
                if (isChecked && pushCheckBox.isChecked()) {
                    logTipEvent(3);
                    pushType = 2;
                } else if (isChecked) {
                    logTipEvent(3);
                    pushType = 1;
                } else {
                    pushType = 0;
                }
            } else if (buttonView == pushCheckBox) {
                if (isChecked && smsCheckBox.isChecked()) {
                    logTipEvent(4);
                    pushType = 2;
                } else if (isChecked) {
                    logTipEvent(4);
                    pushType = 0;
                } else {
                    pushType = 1;
                }
            }

            // Same condition as setSubmitEnabled; the button state and background follow it.
            boolean flag = (smsCheckBox.isChecked() || pushCheckBox.isChecked()) && canSubmit;
            submitButton.setEnabled(flag);
            if (flag) {
                submitButton.setSelected(false);
                submitButton.setBackgroundResource(R.drawable.gP);
            } else {
                submitButton.setBackgroundResource(R.drawable.gO);
            }
        }

    };

    private void loadAnimations() {
        Context ctx = getActivity();
        showAnimation = AnimationUtils.loadAnimation(ctx,
                R.anim.aN);
        hideAnimation = AnimationUtils.loadAnimation(ctx,
                R.anim.aO);
    }

    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog dateTimeDialog;

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar dateCalendar = Calendar.getInstance();
    private SimpleDateFormat dateFormat;
    private DatePickerDialog datePickerDialog;

    private void setDefaultDate() {
        // Date-only form, with no time part, unlike updateTimeText.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = dateFormat.format(dateCalendar.getTime());
        timeView.setValue(dateString);
        selectedTime = dateString;
    }

    public AlertDialog showDateTimeDialog() {

        LinearLayout ll = (LinearLayout) LayoutInflater.from(host).inflate(R.layout.df, null);
        datePicker = (DatePicker) ll.findViewById(R.id.b);
        timePicker = (TimePicker) ll.findViewById(R.id.n);
        // Both pickers start from pickerCalendar, so reopening the dialog shows the last confirmed
        // value.
        timePicker.setIs24HourView(true);

        TimePicker.OnTimeChangedListener otcl = new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay,
                                      int minute) {
                pickerCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                pickerCalendar.set(Calendar.MINUTE, minute);
            }
        };

        timePicker.setOnTimeChangedListener(otcl);

        DatePicker.OnDateChangedListener dcl = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                if (isFutureYear(view)) {
                }

                // A year earlier than the one captured in initData resets the picker to that day.
                // Passing this keeps the same listener attached.
                if (isPastYear(view)) {
                    // A past year resets the picker to the current date.
                    view.init(currentYear, currentMonth, currentDay, this);
                }
                pickerCalendar.set(Calendar.YEAR, year);
                pickerCalendar.set(Calendar.MONTH, monthOfYear);
                pickerCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };

        // init also registers the date listener. Date changes go to pickerCalendar as they happen,
        // and the confirm button copies the final values again.
        datePicker.init(pickerCalendar.get(Calendar.YEAR), pickerCalendar.get(Calendar.MONTH), pickerCalendar.get(Calendar.DAY_OF_MONTH), dcl);
        timePicker.setCurrentHour(pickerCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(pickerCalendar.get(Calendar.MINUTE));

        dateTimeDialog = new AlertDialog.Builder(host)
                .setTitle("设置日期时间")
                .setView(ll)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /* 用户单击确定按钮后，更新日期显示 */
                        pickerCalendar.set(Calendar.YEAR, datePicker.getYear());
                        // Months are zero-based in both DatePicker and Calendar, so the value is
                        // copied without adjustment.
                        pickerCalendar.set(Calendar.MONTH, datePicker.getMonth());
                        pickerCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                        pickerCalendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        pickerCalendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        // 更新日期显示
                        updateTimeText();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /* 用户单击取消按钮后什么都不做 */
                    }
                }).show();

        return dateTimeDialog;
    }

    public void updateTimeText() {
        // selectedTime gets exactly this text, which submitNotice later turns into milliseconds.
        String format = DATE_TIME_FORMAT.format(pickerCalendar.getTime());
        timeView.setValue(format);
        selectedTime = format;
    }

    /**
     * True only for a year after the one captured in initData.
     */
    private boolean isFutureYear(DatePicker view) {
        if (view.getYear() > currentYear) {
            return true;
        }
        return false;
    }

    /**
     * True only for a year before the one captured in initData.
     */
    private boolean isPastYear(DatePicker view) {
        if (view.getYear() < currentYear) {
            return true;
        }
        return false;
    }

    public void setTimeFromText(String text) {
        try {
            // If parsing fails, pickerCalendar and the shown time stay as they were.
            pickerCalendar.setTime(DATE_TIME_FORMAT.parse(text));
            updateTimeText();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialized with the object, so it holds the current time before the dialog is first opened.
     */
    public Calendar pickerCalendar = Calendar.getInstance(Locale.CHINA);

    public void sendNoticeRequest() {
        // Request code 0 here is what handleNetEvent uses to route the reply to
        // handleSubmitResult.
        DKHelperService.getInstance().addRepaymentNotice(noticeItem, new NetEventType<BaseResp>(getEventClass(), 0, BaseResp.class, false));
    }

    private void handleSubmitResult(NetEvent event) {
        synchronized (submitLock) {
            // Cleared before anything else, so any reply allows the next submit.
            submitting = false;
        }
        dismissProgress();
        // Results other than SUCCESS and FAILED only close the loading dialog.
        switch (event.getResult()) {
            case SUCCESS:
                showToast("保存成功");
                host.setResult(Activity.RESULT_OK);
                host.finish();
                break;

            case FAILED:
                showToast(event.getMessage());
                break;
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Only request code 0, the notice submission, is handled here.
        switch (event.type.requestCode) {

            case 0:
                handleSubmitResult(event);
                break;

            default:
                break;
        }
    }

    /**
     * Replaced by every submitNotice call and resent as is by onResume.
     */
    private RepaymentNoticeItem noticeItem = new RepaymentNoticeItem();

    private boolean submitting = false;

    private final Object submitLock = new Object();

    private void submitNotice() {

        // A new item is built on every tap, even while a request is pending, so it always holds
        // the latest input.
        noticeItem = new RepaymentNoticeItem();

        String shortName = (shortNameEdit.getText() == null) ? "" : shortNameEdit.getText().toString();
        noticeItem.setShortName(shortName);
        noticeItem.setBankCode("");
        noticeItem.setRepayType("3");
        noticeItem.setRepayDate("");
        noticeItem.setBillDate("");
        String remark = (remarkEdit.getText() == null) ? "" : remarkEdit.getText().toString();
        noticeItem.setRemark(remark);

        // The push time is sent as a millisecond count in string form.
        noticeItem.setPushTime("" + UtilDate.parseDateTimeToMillis(selectedTime));
        // Sent as its digit string, e.g. pushType 2 gives "2".
        noticeItem.setPushType(pushType + "");
        noticeItem.setMessage(messageText);
        noticeItem.setPushCircle(pushCycle);
        noticeItem.setmCode(code);

        // While a request is pending, later taps send nothing.
        if (!submitting) {
            // Without a network the method returns before setting the flag, so the user can try
            // again.
            if (!isNetworkAvailable()) {
                showToast(getString(R.string.yJ));
                return;
            }
            synchronized (submitLock) {
                // Set before the request goes out, so a second tap during the call is ignored.
                submitting = true;
            }
            showProgress(false);
            sendNoticeRequest();
        }
    }

    /**
     * Maps an action index to its analytics event name. Indexes outside 0 to 6 log nothing.
     */
    private void logTipEvent(int which) {
        switch (which) {
            case 0:
                UtilEvent.onEvent(host, "添加其它提醒-提醒周期");
                break;
            case 1:
                UtilEvent.onEvent(host, "添加其它提醒-提醒时间");
                break;
            case 2:
                UtilEvent.onEvent(host, "添加其它提醒-个性化定制");
                break;
            case 3:
                UtilEvent.onEvent(host, "添加其它提醒-短信提醒");
                break;
            case 4:
                UtilEvent.onEvent(host, "添加其它提醒-系统推送");
                break;
            case 5:
                UtilEvent.onEvent(host, "添加其它提醒-更多");
                break;
            case 6:
                UtilEvent.onEvent(host, "添加其它提醒-保存");
                break;
            default:
                break;
        }
    }
}
