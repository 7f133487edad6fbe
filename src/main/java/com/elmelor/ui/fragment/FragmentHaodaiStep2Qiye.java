/*
 * Collects a company loan applicant's supplementary details and submits them: company type from a
 * wheel popup, licence date from a date dialog, private and public monthly income, and a card id.
 * A text watcher over the five inputs calls updateSubmitState, which enables the next button only
 * when the watcher reports complete and the card id, type and date also pass their own checks.
 * Tapping next fills the shared submitInfo and runs submitTask on a new thread; its callbacks post
 * messages to MyHandler, which on success moves the host activity to step 3. A draft is written to
 * the "save" preferences in onStop and read back when the view is created.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dkhelperpro.R;
import com.elmelor.activity.HaodaiInfoActivity;
import com.elmelor.data.Constants;
import com.elmelor.entity.HaodaiCtiesInfo;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 好贷网第二步企业
 *
 */
public class FragmentHaodaiStep2Qiye extends BasicFragment implements View.OnClickListener {
    /**
     * Placed in arg1 of the success message; handleMessage switches only on what, so neither value
     * decides the branch.
     */
    private static final int REQUEST_SUCCESS = 0x111;
    private static final int REQUEST_FAILURE = 0x222;
    /**
     * Static, so it is shared by every instance; each updateSubmitState call sets it to true and
     * nothing here sets it back.
     */
    public static boolean inputReady = false;

    /**
     * Static and never reassigned here, so it stays 0 and onClick always passes the value
     * showWheelPopup compares against.
     */
    private static int popupRequestCode = 0;

    Activity activity;

    /**
     * Each field view is a RepaymentNoticeViewNoDelete; its inner tv_content or et_content child
     * is what the watcher and the validity checks read.
     */
    private RepaymentNoticeViewNoDelete companyTypeView;
    /**
     * 成立日期
     */
    private RepaymentNoticeViewNoDelete licenseDateView;
    /**
     * 月收入
     */
    private RepaymentNoticeViewNoDelete incomePrivateView;
    private RepaymentNoticeViewNoDelete incomePublicView;
    private RepaymentNoticeViewNoDelete cardIdView;

    private PopupWindow popupWindow;
    private View popupView;
    private WheelView wheelView;
    private TextView wheelConfirmText;
    private List<LoanPeriod> loanPeriods;
    private MyAdapterNoticeDate wheelAdapter;
    /**
     * Last completeness flag from the input watcher; it is stored here but only the argument
     * passed to updateSubmitState decides the button.
     */
    private boolean canSubmit;

    private String productId;
    private Button submitButton;

    private EditText cardIdEdit;
    private TextView companyTypeText;
    private TextView licenseDateText;


    /**
     * Server code of the chosen company type, from LoanPeriod.getValue; the view shows the display
     * name instead. It is null until a choice is confirmed or restored.
     */
    private String companyTypeCode;

    /**
     * Nothing in this class reads or writes the cities list.
     */
    private List<HaodaiCtiesInfo> cities;

    HaodaiInfoActivity hostActivity;
    String productName;

    /**
     * Labels and outcome for the statistics upload in submitTask; resultCode and resultMsg are
     * written by the submission callbacks or the exception path.
     */
    String statTitle;
    String nextStepLabel;
    String resultTitle;
    int resultCode;
    String resultMsg;




    /**
     * Places the product name and id in the arguments bundle; initViews reads them back with the
     * same keys, so a fragment made without this factory would fail there when getArguments
     * returns null.
     */
    public static FragmentHaodaiStep2Qiye newInstance(String productName, String productId) {
        FragmentHaodaiStep2Qiye fragment = new FragmentHaodaiStep2Qiye();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        args.putString("productName", productName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initViews needs activity, bindListeners must create inputWatcher before
        // restoreSavedData calls checkComplete, and restoreUserIdNo runs before restoreSavedData so a
        // card id in the saved draft replaces the profile's id number.
        View v = inflater.inflate(R.layout.fragment_haodai_step2_qiye, null);
        activity = getActivity();
        hostActivity = (HaodaiInfoActivity) getActivity();
        initViews(v);
        initData();
        bindListeners();
        restoreUserIdNo();
        // Restoring last lets the watcher's final checkComplete see the restored values and set the
        // button state from them.
        restoreSavedData();
        return v;
    }

    /**
     * Sets the shared result info to type 1, loads the company types for the wheel, and records
     * today's year, month and day as the values the date picker snaps back to when a choice is
     * rejected.
     */
    protected void initData() {
        Constants.haodaiResultInfo.setType(1);

        // The same list backs the wheel adapter and the confirm handler, so a wheel index maps
        // directly to an entry in loanPeriods.
        loanPeriods = UtilsBusinessData.getCompanyTypes();
        wheelAdapter = new MyAdapterNoticeDate(activity);
        wheelAdapter.setPeriods(loanPeriods);
        Calendar now = Calendar.getInstance();
        initYear = now.get(Calendar.YEAR);
        initMonth = now.get(Calendar.MONTH);
        initDay = now.get(Calendar.DAY_OF_MONTH);
        hideSoftKeyboard();

    }



    /**
     * Reads the arguments and finds every view. It also creates the handler, so messages can be
     * posted even before initHandler runs.
     */
    private void initViews(View v) {
        handler = new MyHandler();
        submitButton = (Button) v.findViewById(R.id.btn_next);

        Bundle args = getArguments();
        productId = args.getString("productId");
        productName = args.getString("productName");
        companyTypeView = (RepaymentNoticeViewNoDelete) v.findViewById(R.id.view_company_type);
        licenseDateView = (RepaymentNoticeViewNoDelete) v.findViewById(R.id.view_license_date);
        incomePrivateView = (RepaymentNoticeViewNoDelete) v.findViewById(R.id.view_income_private);
        incomePublicView = (RepaymentNoticeViewNoDelete) v.findViewById(R.id.view_income_public);
        cardIdView = (RepaymentNoticeViewNoDelete) v.findViewById(R.id.view_card_id);
        // The popup layout is inflated once and reused, so every showing of the wheel popup
        // displays the same wheel and its last position.
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_wheel, null);
        wheelView = (MyWheelView) popupView.findViewById(R.id.wheel_view);
        wheelConfirmText = (TextView) popupView.findViewById(R.id.tv_confirm);
        cardIdEdit = (EditText) cardIdView.findViewById(R.id.et_content);
        companyTypeText = (TextView) companyTypeView.findViewById(R.id.tv_content);
        licenseDateText = (TextView) licenseDateView.findViewById(R.id.tv_content);

    }

    /**
     * Combines the watcher's verdict with three extra checks. The button is enabled only when all
     * four hold: watcher complete, card id at least 15 characters, and neither the type nor the
     * date still showing the "请选择" placeholder.
     */
    private void updateSubmitState(boolean canSubmit) {
        this.canSubmit = canSubmit;
        Editable idCardText = cardIdEdit.getText();
        boolean idCardValid = true;
        // Length is the only card id check here; a 14-character entry disables the button even
        // when the watcher says complete.
        if (idCardText == null || idCardText.toString() == null || idCardText.toString().length() < 15) {
            idCardValid = false;
        }
        // "请选择" is the placeholder text; trim lets surrounding spaces still count as unselected.
        boolean companyTypeValid = (companyTypeText.getText().toString().trim()).equals("请选择") ? false : true;
        boolean licenseDateValid = (licenseDateText.getText().toString().trim()).equals("请选择") ? false : true;
        submitButton.setEnabled(canSubmit && idCardValid && companyTypeValid && licenseDateValid);

        inputReady = true;
    }

    InputCompleteTextWatcher inputWatcher;


    /**
     * The watcher must exist before restoreSavedData runs, because that method ends by calling
     * inputWatcher.checkComplete.
     */
    private void bindListeners() {
        inputWatcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {

            @Override
            public void onInputComplete(boolean canSubmit) {
                updateSubmitState(canSubmit);
            }
        });

        inputWatcher.addWatchedView((TextView) companyTypeView.findViewById(R.id.tv_content));
        inputWatcher.addWatchedView((TextView) licenseDateView.findViewById(R.id.tv_content));
        inputWatcher.addWatchedView((TextView) incomePrivateView.findViewById(R.id.et_content));
        inputWatcher.addWatchedView((TextView) incomePublicView.findViewById(R.id.et_content));
        inputWatcher.addWatchedView((TextView) cardIdView.findViewById(R.id.et_content));
        // Computes the initial button state right away, before any input changes.
        inputWatcher.checkComplete();
        companyTypeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        wheelConfirmText.setOnClickListener(this);
        licenseDateView.setOnClickListener(this);

    }

    /**
     * Dismisses any popup already showing, so repeated taps never stack popups, and shows a new
     * one only when wheelType matches popupRequestCode.
     */
    @SuppressWarnings("deprecation")
    private void showWheelPopup(int wheelType) {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }

        if(wheelType == popupRequestCode) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, popupView);
            // Rebinds the adapter and sets the wheel to selectedCompanyIndex each time, so the
            // popup opens on the last confirmed or restored type.
            setupWheelView(popupView);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wheel position of the chosen type; the confirm handler and restoreSavedData update it and
     * setupWheelView applies it.
     */
    private int selectedCompanyIndex = 0;
    private void setupWheelView(View popupView) {
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelView.setViewAdapter(wheelAdapter);
        wheelView.setCurrentItem(selectedCompanyIndex);

        TextView cancelButton = (TextView) popupView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Copies the current inputs into submitInfo, then starts submitTask unless a submission is
     * already running or the network is down.
     */
    private void submitForm() {
        submitInfo.setAge(null);
        submitInfo.setProductId(productId);
        // Constants.loanApplyResp and its content are read with no null check, so both must
        // already be set when next is tapped.
        submitInfo.setLoanApplyId(Constants.loanApplyResp.getContent().getLoanApplyId());
        submitInfo.setLoanInfoId(Constants.loanApplyResp.getContent().getLoanInfoId());
        // loanType "1" and isEnd "0" are fixed for this company step.
        submitInfo.setLoanType("1");
        submitInfo.setIsEnd("0");
        submitInfo.setCompanyType(companyTypeCode);
        submitInfo.setLicenseDate(licenseDateView.getValue());
        submitInfo.setMonthIncomePri(incomePrivateView.getValue());
        submitInfo.setMonthIncomePub(incomePublicView.getValue());
        submitInfo.setCardId(cardIdView.getValue());
        // submitting is cleared only in submitTask's finally block, so further taps do nothing
        // until the request ends.
        if (!submitting) {
            if (!isNetworkAvailable()) {
                showToast(getString(R.string.network_unavailable));
            } else {
                synchronized (submitLock) {
                    submitting = true;
                }
                showProgress(false);
                // The request runs on a plain thread, and its results reach the UI only through
                // handler messages.
                new Thread(submitTask).start();
            }
        }
    }

    /**
     * One instance is kept for the fragment's lifetime and refilled on each submit; the background
     * thread reads it.
     */
    HaodaiSubmitInfo submitInfo = new HaodaiSubmitInfo();
    boolean submitting = false;
    final Object submitLock = new Object();
    Handler handler;
    /**
     * Success is posted to handler as what 1, failure to handler (created in initHandler) as
     * what 2. A BusinessException goes to handleException instead of either.
     */
    private Runnable submitTask = new Runnable() {
        @Override
        public void run() {
            try {
                // resultCode and resultMsg are written from whichever callback the service
                // invokes, and the finally block below reads them for the statistics upload.
                DKHelperRequestFactory.getService().submitLoanInfoSupplement(activity, submitInfo, new DKHelperRequestListener() {
                    @Override
                    public void onSuccess(BaseResp response) {
                        resultCode = response.getResCode();
                        resultMsg = response.getResMsg();
                        // Casts the response to LoanApplyResp and stores its loanInfoId in the
                        // static Constants.loanInfoId.
                        String loanInfoId = ((LoanApplyResp) response).getContent().getLoanInfoId();
                        Constants.loanInfoId = loanInfoId;
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = REQUEST_SUCCESS;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        resultCode = status;
                        resultMsg = msg;
                        Message message = handler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        bundle.putInt("REQ_STATUS", status);
                        bundle.putString("REQ_MSG", msg);
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                });
            } catch (BusinessException e) {
                resultCode = e.getCode();
                resultMsg = e.getMessage();
                e.printStackTrace();
                // handleException belongs to the base class; any message it posts goes to the same
                // handler.
                handleException(e);
            } finally {
                // Clearing the flag in finally means a later tap can submit again even after an
                // exception.
                synchronized (submitLock) {
                    submitting = false;
                }
                // Code 0 counts as success, giving a title ending "其他页"; any other code gives
                // "提交失败". Both start with the product name and "企业".
                if(resultCode == 0) {
                    resultTitle = productName + "企业" + "其他页";
                } else {
                    resultTitle = productName + "企业" + "提交失败";
                }
                statTitle = productName + "企业" + "补充信息页";
                nextStepLabel = "下一步";

                DKHelperUpload.upload(statTitle, nextStepLabel, resultTitle, "/loan/loanInfoSupplement", ""+resultCode, resultMsg);
            }
        }
    };
    /**
     * The yyyy-MM-dd pattern formats the licence date; resetDateToToday also formats and reparses
     * with it to drop the time of day.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Runs on the thread that created it; each branch hides the progress indicator shown by
     * submitForm.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissProgress();
                    // Copies the submitted card id into the in-memory profile before the host
                    // activity moves to step 3 as user type 1 and reloads its fragment.
                    Util.userProfile.setIdNo(cardIdView.getValue());
                    hostActivity.setCurrentStep(3);
                    hostActivity.setUserType(1);
                    hostActivity.reloadFragment();
                    break;
                // what 629145 carries a message text in obj rather than a Bundle.
                case 629145:
                    String message = null;
                    // A null payload gets a fixed fallback text, so showToast always receives a
                    // string.
                    if (msg.obj == null) {
                        message = "数据异常~";
                    } else {
                        message = msg.obj.toString();
                    }
                    showToast(message);
                    dismissProgress();

                    break;
                // Failure text comes from the Bundle that onFailure filled under "REQ_MSG".
                case 2:
                    dismissProgress();
                    int status = msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    String result = msg.getData().getString("REQ_MSG");
                    showToast(result);
                    break;
                default:
                    dismissProgress();
            }

        }
    }

    /**
     * Replaces the handler made in initViews with a new MyHandler of the same kind.
     */
    @Override
    protected void initHandler() {
        handler = new MyHandler();
    }

    @Override
    protected String getPageName() {
        return getString(R.string.title_haodai_step2_qiye);
    }

    /**
     * The switch routes the next, company type, cancel and licence date taps; the wheel confirm
     * label is checked separately after it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                // Logs the event before submitForm, so a tap counts even when no request is sent.
                logPageEvent(0);
                submitForm();
                break;
            case R.id.view_company_type:
                showWheelPopup(popupRequestCode);
                break;
            case R.id.tv_cancel:
                dismissPopup();
                break;
            case R.id.view_license_date:
                showDatePickerDialog();
                break;
        }

        // Matches the popup's confirm label by reference; it applies the wheel's current row to
        // the view, the shared result info, companyTypeCode and selectedCompanyIndex.
        if (v == wheelConfirmText) {
            int selectedIndex = wheelView.getCurrentItem();
            selectedCompanyIndex = selectedIndex;
            String id = loanPeriods.get(selectedIndex).getValue();

            companyTypeView.setValue(loanPeriods.get(selectedIndex).getDispaly());

            Constants.haodaiResultInfo.setQiyeType(loanPeriods.get(selectedIndex).getDispaly());
            companyTypeCode = id;

            dismissPopup();
        }
    }

    /**
     * Shows a message with two buttons: cancel only closes the dialog, and confirm also finishes
     * the host activity.
     */
    public void showConfirmDialog(String msg) {
        final DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showTitleMessageDialog(hostActivity);
        dialogUtils.getMessageView().setText(msg);
        dialogUtils.getCancelButton().setText("取消");
        dialogUtils.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
            }
        });
        dialogUtils.getConfirmButton().setText("确定");
        dialogUtils.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
                hostActivity.finish();
            }
        });
    }

    /**
     * Wheel adapter that draws each LoanPeriod's getDispaly text into tv_content of
     * item_wheel_text.
     */
    private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
        private List<LoanPeriod> periods;

        /**
         * Constructor
         */
        protected MyAdapterNoticeDate(Context context) {
            super(context, R.layout.item_wheel_text);
            setItemTextResource(R.id.tv_content);
        }

        /**
         * periods stays null until this is called; initData calls it before the adapter is
         * attached to the wheel.
         */
        public void setPeriods(List<LoanPeriod> periods) {
            this.periods = periods;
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
     * Safe to call before any popup exists; it does nothing then.
     */
    private void dismissPopup() {
        if (null != popupWindow) popupWindow.dismiss();
    }

    DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Holds the last applied licence date and persists across dialog openings; the first opening
     * starts at the current time.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private AlertDialog dateDialog;
    int initYear;
    int initMonth;
    int initDay;

    /**
     * Builds a date dialog with its time picker hidden. The picker starts at calendar's date, and
     * every dialog outcome first restores calendar from the appliedDay snapshot, so edits made
     * while scrolling matter only through what confirm reads back from the picker.
     */
    public AlertDialog showDatePickerDialog() {
        LinearLayout dateLayout = (LinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.dialog_date_time, null);
        datePicker = (DatePicker) dateLayout.findViewById(R.id.date_picker);
        timePicker = (TimePicker) dateLayout.findViewById(R.id.time_picker);
        timePicker.setVisibility(View.GONE);
        timePicker.setIs24HourView(true);
        TimePicker.OnTimeChangedListener timePickerListener = new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
            }
        };
        DatePicker.OnDateChangedListener datePickerListener = new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                // A date after now, or a year before 1971, makes the picker jump back to the date
                // recorded in initData, keeping the same listener.
                if (isDateAfterToday(view)) {
                    view.init(initYear, initMonth, initDay, this);
                }
                if (isYearBefore1971(view)) {
                    view.init(initYear, initMonth, initDay, this);
                }

                // These writes use the values the callback received, even when the picker was just
                // reset; confirm and cancel both restore calendar from appliedDay, so they do not
                // last.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };
        // Snapshot of calendar when the dialog opens, used to undo the listener's writes on
        // confirm, cancel or dismiss.
        final Calendar appliedDay = (Calendar) calendar.clone();
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                datePickerListener);
        dateDialog = new AlertDialog.Builder(hostActivity)
                .setTitle("设置日期时间")
                .setView(dateLayout)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                calendar.setTime(appliedDay.getTime());
                                // selectDay keeps the current time of day with the picked date, so
                                // picking today yields a time no later than nowTime read just
                                // after; today is accepted and a future date is not.
                                Calendar selectDay = Calendar.getInstance();
                                selectDay.set(Calendar.YEAR, datePicker.getYear());
                                selectDay.set(Calendar.MONTH, datePicker.getMonth());
                                selectDay.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                                long selectTime = selectDay.getTime().getTime();
                                long nowTime = System.currentTimeMillis();
                                // A rejected future date leaves calendar at appliedDay and the
                                // licence date view unchanged.
                                if (nowTime >= selectTime) {
                                    calendar.set(Calendar.YEAR, datePicker.getYear());
                                    calendar.set(Calendar.MONTH, datePicker.getMonth());
                                    calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                                    resetDateToToday();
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

    /**
     * 判断所选日期是否在当前时间之后
     */
    private boolean isDateAfterToday(DatePicker view) {
        Calendar selectDay = Calendar.getInstance();
        selectDay.set(Calendar.YEAR, view.getYear());
        selectDay.set(Calendar.MONTH, view.getMonth());
        selectDay.set(Calendar.DAY_OF_MONTH, view.getDayOfMonth());
        long selectTime = selectDay.getTime().getTime();
        long nowTime = System.currentTimeMillis();
        return nowTime < selectTime;
    }

    /**
     * Years before 1971 are rejected; the same bound appears as minDay in resetDateToToday.
     */
    private boolean isYearBefore1971(DatePicker view) {
        return view.getYear() < 1971;
    }

    /**
     * Keeps calendar when it lies between midnight on the first day of 1971 and now; otherwise it
     * uses today at midnight, then writes calendar as yyyy-MM-dd into the licence date view.
     */
    public void resetDateToToday() {
        try {
            Calendar minDay = Calendar.getInstance();
            minDay.set(Calendar.YEAR, 1971);
            // Calendar months are zero-based, so 0 is January and the lower bound is 1 January
            // 1971 at midnight.
            minDay.set(Calendar.MONTH, 0);
            minDay.set(Calendar.DATE, 1);
            minDay.set(Calendar.HOUR_OF_DAY, 0);
            minDay.set(Calendar.MINUTE, 0);
            minDay.set(Calendar.SECOND, 0);
            minDay.set(Calendar.MILLISECOND, 0);
            long currentTime = System.currentTimeMillis();
            Date selectTime = calendar.getTime();
            if (selectTime.getTime() <= currentTime
                    && selectTime.getTime() >= minDay.getTime().getTime()) {
                calendar.setTime(selectTime);
            } else {
                // Formatting and parsing with the date-only pattern gives today at midnight in the
                // default time zone.
                String todayText = dateFormat.format(new Date(currentTime));
                Date todayTime = dateFormat.parse(todayText);
                calendar.setTime(todayTime);
            }
            licenseDateView.setValue(dateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Types 0 and 1 log the same event name; any other type logs nothing.
     */
    private void logPageEvent(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(hostActivity, "好贷网_补充信息（企业）-下一步");
                break;
            case 1:
                UtilEvent.onEvent(hostActivity, "好贷网_补充信息（企业）-下一步");

                break;
        }
    }

    /**
     * Writes a fresh draft on each stop, replacing the previous one under "haoDaiGongTwoEntity".
     * Placeholder or empty fields stay unset, so only filled values are restored later.
     */
    @Override
    public void onStop() {
        super.onStop();

        HaodaiSubmitInfo draft = new HaodaiSubmitInfo();

        if (!("请选择").equals(companyTypeView.getValue())) {
            // The stored value is the company type code, not the display name; restoreSavedData
            // maps it back to a name.
            draft.setCompanyType(companyTypeCode);
        }

        if (!("请选择").equals(licenseDateView.getValue())) {
            draft.setLicenseDate(licenseDateView.getValue());
        }

        if (!TextUtils.isEmpty(incomePrivateView.getValue())) {
            draft.setMonthIncomePri(incomePrivateView.getValue());
        }

        if (!TextUtils.isEmpty(incomePublicView.getValue())) {
            draft.setMonthIncomePub(incomePublicView.getValue());
        }

        if (!TextUtils.isEmpty(cardIdView.getValue())) {
            draft.setCardId(cardIdView.getValue());
        }

        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
        complexPreferences.put("haoDaiGongTwoEntity", draft);
        complexPreferences.commit();

    }

    /**
     * Fills the views from the saved draft and ends with checkComplete so the button matches the
     * restored values.
     */
    public void restoreSavedData() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
        HaodaiSubmitInfo savedInfo = complexPreferences.get("haoDaiGongTwoEntity", HaodaiSubmitInfo.class);
        if (savedInfo != null) {
            if (!TextUtils.isEmpty(savedInfo.getCompanyType())) {
                String companyTypeName = "";
                // Codes "1" to "9" map to fixed names and to wheel index code minus one; for
                // example "3" gives "国有企业" and index 2. This lines up with the wheel only if
                // getCompanyTypes lists the types in code order.
                switch (savedInfo.getCompanyType()) {
                    case "1":
                        companyTypeName = "政府";
                        selectedCompanyIndex = 0;
                        break;
                    case "2":
                        companyTypeName = "事业单位";
                        selectedCompanyIndex = 1;
                        break;
                    case "3":
                        companyTypeName = "国有企业";
                        selectedCompanyIndex = 2;
                        break;
                    case "4":
                        companyTypeName = "上市公司";
                        selectedCompanyIndex = 3;
                        break;
                    case "5":
                        companyTypeName = "外资企业";
                        selectedCompanyIndex = 4;
                        break;
                    case "6":
                        companyTypeName = "大型企业（年收入5亿以上）";
                        selectedCompanyIndex = 5;
                        break;
                    case "7":
                        companyTypeName = "中小型企业（年收入5000万-5亿）";
                        selectedCompanyIndex = 6;
                        break;
                    case "8":
                        companyTypeName = "小微型企业（年收入5000万以下）";
                        selectedCompanyIndex = 7;
                        break;
                    case "9":
                        companyTypeName = "个体户";
                        selectedCompanyIndex = 8;
                        break;
                }
                // Any other non-empty code leaves companyTypeName empty and the index unchanged,
                // but the code is still stored in companyTypeCode.
                companyTypeView.setValue(companyTypeName);
                companyTypeCode = savedInfo.getCompanyType();
                Constants.haodaiResultInfo.setQiyeType(companyTypeName);
            }
            if (!TextUtils.isEmpty(savedInfo.getLicenseDate())) {
                licenseDateView.setValue(savedInfo.getLicenseDate());
            }
            if (!TextUtils.isEmpty(savedInfo.getMonthIncomePri())) {
                incomePrivateView.setValue(savedInfo.getMonthIncomePri());
            }
            if (!TextUtils.isEmpty(savedInfo.getMonthIncomePub())) {
                incomePublicView.setValue(savedInfo.getMonthIncomePub());
            }
            if (!TextUtils.isEmpty(savedInfo.getCardId())) {
                cardIdView.setValue(savedInfo.getCardId());
            }
        }
        inputWatcher.checkComplete();
    }

    /**
     * Prefills the card id from the stored profile's id number when one exists; onCreateView runs
     * it before restoreSavedData so a saved draft card id takes precedence.
     */
    public void restoreUserIdNo() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
        UserProfile userProfile = complexPreferences.get("userProfile", UserProfile.class);
        if(userProfile != null) {
            if (!TextUtils.isEmpty(userProfile.getIdNo())) {
                cardIdView.setValue(userProfile.getIdNo());
            }
        }

    }
}
