/*
 * Collects the second step of a loan application: a career picked from a popup, a hire or license
 * date that depends on that career, and two yes/no answers. All of these are kept in a
 * HaodaiSubmitInfo that is sent to the server. Setup reads the fragment arguments and cached
 * choice lists from the "save" preferences, then fills defaults from the user profile and from a
 * draft saved by onStop. A submit needs a location result first: onClick starts location, a
 * broadcast receiver registered in onResume gets the result and calls requestSubmit, and the reply
 * arrives in handleNetEvent under request code 301. After a success the cached drafts are removed
 * and another activity opens; otherwise onStop saves the draft for the next visit.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elmelor.activity.LoanApplicationTwoActivity;
import com.elmelor.activity.SubmitSuccessWantLoanActivity;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.Codes;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.YiXinPull;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.LoanApplicationListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilTime;
import com.elmelor.views.PopLoanApplicationTransaction;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared state: submitInfo is the request body, changed by the popup listener, the radio listener,
 * the date dialog and both load methods. loanApplicationInfo comes from the arguments, mirrors the
 * career, receives the coordinates and is handed on to the success screen.
 */
public class LoanApplicationNewFragment2 extends BasicFragment implements View.OnClickListener {

    private final static String loanApplyIdKey = "loanApplyId";
    /**
     * Used to format selectedDate and to parse dates in setDateFromString and applyCalendarDate.
     * Formatting and then parsing with this pattern drops the time of day.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Career choices loaded in setupView. Popup positions and careerIndex are indexes into this
     * list.
     */
    private List<UserProfileEntity> careerList;
    /**
     * Index of the current career in careerList. It is passed to the popup so the popup opens on
     * that entry.
     */
    private int careerIndex = 0;
    /**
     * Recreated in each onResume. onClick opens the career popup with id 0 through it, and the
     * listener above handles that id.
     */
    private PopLoanApplicationTransaction mPopTransaction;
    private HaodaiSubmitInfo submitInfo;
    private TextView careerText;
    private RelativeLayout dateLayout;
    private TextView dateLabel;
    private TextView dateText;
    private LoanApplicationInfo loanApplicationInfo;
    /**
     * Gates the submit click in onClick. enableSubmit and loadSavedInfo set it to true, and no
     * shown code sets it back to false.
     */
    private boolean locationEnabled = false;
    /**
     * Popup 0 is the only case handled: a career picked from the popup at index position.
     */
    LoanApplicationListener listener = new LoanApplicationListener() {

        @Override
        public void onLoanApplicationChanged(final int popId, int position) {
            switch (popId)

            {
                case 0:
                    careerIndex = position;
                    // updateCareerUi sets careerType before refreshDateDisplay, so the date goes
                    // into the field for the new career. position must be a valid index into
                    // careerList.
                    careerText.setText(careerList.get(position).getName());
                    updateCareerUi(careerList.get(position).getName());
                    submitInfo.setCareer(careerList.get(position).getCode());
                    submitInfo.setCareerName(careerList.get(position).getName());
                    loanApplicationInfo.setCareer(careerList.get(position).getCode());
                    loanApplicationInfo.setCareerName(careerList.get(position).getName());
                    refreshDateDisplay();
                    enableSubmit();
                    break;
            }

        }
    };

    /**
     * Working date for the picker. The date listener writes into it while the dialog is open, and
     * the dialog buttons then restore it or commit it.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);// 日历
    private Button submitButton;
    private String productId;
    private String productName;
    /**
     * Non-null only while registered. registerLocateReceiver checks it, and onStop unregisters it
     * and clears it.
     */
    private LocatBroadCastReciever locateReceiver;
    /**
     * Set when a submit fails with BusinessException.APP_OTHER_LAND. onResume resubmits once if
     * Util.reconnectFlag is 1.
     */
    private boolean retrySubmit;
    private String loanName;
    private Activity activity;
    UserProfile userProfile = null;

    private RadioGroup cardStateGroup, loanStateGroup;

    private RadioButton cardStateYes, cardStateNo, loanStateYes, loanStateNo;

    private List<UserProfileEntity> cardStates;
    private List<UserProfileEntity> otherLoanStates;
    private String textBuffer1 = "";
    private String textBuffer2 = "";
    private String textBuffer3 = "";
    private int intSlot1 = 0;
    private int intSlot2 = 0;
    private int intSlot3;
    private int intSlot4;
    private int intSlot5;
    private int loanSum;

    /**
     * True once the server accepted or redirected the request. It stops onStop from saving a
     * draft.
     */
    private boolean submitted = false;
    private LoanApplyResp loanApplyResp;
    private LoanApplyInfo loanApplyInfo;

    private int careerType = 0; //0 上班族/学生族，1 企业主/个体户，2 无固定职业
    /**
     * Date text in yyyy-MM-dd form. It is shown in dateText and written by refreshDateDisplay into
     * the hire or license date.
     */
    private String selectedDate;

    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog dateDialog;

    /**
     * Set only by loadUserProfile, which setupView runs before loadSavedInfo reads this flag.
     */
    boolean jobMatched = false; //flag for matching job code

    /**
     * The keys written here are read back in setupView. There, loan_sum falls back to -1 if it is
     * absent.
     */
    public static LoanApplicationNewFragment2 newInstance(String productName, String productId, int loanSum,
                                                          String loanName, LoanApplicationInfo loanApplicationInfo) {
        LoanApplicationNewFragment2 loanApplicationNewFragment2 = new LoanApplicationNewFragment2();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        args.putString("loanName", loanName);
        args.putInt("loan_sum", loanSum);
        args.putString("productName", productName);
        args.putSerializable("loanApplicationInfo", loanApplicationInfo);
        loanApplicationNewFragment2.setArguments(args);
        return loanApplicationNewFragment2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views below must be found before setupView runs, because setupView sets their text
        // and listeners.
        View view = inflater.inflate(R.layout.jd, container, false);

        activity = getActivity();

        careerText = (TextView) view.findViewById(R.id.OK);
        dateLayout = (RelativeLayout) view.findViewById(R.id.OQ);
        dateLabel = (TextView) view.findViewById(R.id.OT);
        dateText = (TextView) view.findViewById(R.id.OU);
        cardStateGroup = (RadioGroup) view.findViewById(R.id.OH);
        cardStateYes = (RadioButton) view.findViewById(R.id.OL);
        cardStateNo = (RadioButton) view.findViewById(R.id.OM);
        loanStateGroup = (RadioGroup) view.findViewById(R.id.OI);
        loanStateYes = (RadioButton) view.findViewById(R.id.ON);
        loanStateNo = (RadioButton) view.findViewById(R.id.OO);

        submitButton = (Button) view.findViewById(R.id.OJ);

        setupView();

        return view;
    }

    private void setupView() {
        // setupView needs the arguments stored by newInstance. Without them, getString and
        // getSerializable have nothing to read.
        Bundle bundle = getArguments();
        productId = bundle.getString("productId");
        loanName = bundle.getString("loanName");
        loanSum = bundle.getInt("loan_sum", -1);
        productName = bundle.getString("productName");
        loanApplicationInfo = (LoanApplicationInfo) bundle.getSerializable("loanApplicationInfo");

        careerText.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        cardStateGroup.setOnCheckedChangeListener(cardStateListener);
        // Both groups share one listener, which tells them apart by the checked button id.
        loanStateGroup.setOnCheckedChangeListener(cardStateListener);


        // submitInfo starts with a fixed loan type and end flag plus the ids from
        // Constants.loanApplyInfo. That object must be set before this fragment is shown.
        submitInfo = new HaodaiSubmitInfo();
        submitInfo.setLoanType("0");
        submitInfo.setIsEnd("1");
        submitInfo.setLoanApplyId(Constants.loanApplyInfo.getLoanApplyId());
        submitInfo.setLoanInfoId(Constants.loanApplyInfo.getLoanInfoId());
        submitInfo.setProductId(productId);


        // The lists come from an object cached under the "save" preferences. It must exist, and
        // each state list needs at least two entries, or the lines below throw.
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(getActivity(), "save", Context.MODE_PRIVATE);
        YiXinPull pull = complexPreferences.get("yiXinPuHuiSelect", YiXinPull.class);
        careerList = pull.getUserProfile_job();
        cardStates = pull.getCardState();
        otherLoanStates = pull.getYesOrNo();

        cardStateYes.setText(cardStates.get(0).getName());
        cardStateNo.setText(cardStates.get(1).getName());

        loanStateYes.setText(otherLoanStates.get(0).getName());
        loanStateNo.setText(otherLoanStates.get(1).getName());

        // default: second option
        submitInfo.setCardState(cardStates.get(1).getCode());
        submitInfo.setOtherBankLoanState(otherLoanStates.get(1).getCode());

        // Checking No matches the default codes set just above. Because the group listener is
        // already attached, changing the check can also call cardStateListener, which writes the
        // same codes.
        cardStateYes.setChecked(false);
        cardStateNo.setChecked(true);

        loanStateYes.setChecked(false);
        loanStateNo.setChecked(true);

        // Order matters here. loadUserProfile fills career, date and card state from the profile
        // and sets jobMatched. loadSavedInfo then lets a saved draft override those values, and
        // enableSubmit opens the submit gate.
        loadUserProfile();
        loadSavedInfo();
        enableSubmit();
    }

    private RadioGroup.OnCheckedChangeListener cardStateListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            if (cardStateYes.getId() == checkId) {
                submitInfo.setCardState(cardStates.get(0).getCode());

            } else if (cardStateNo.getId() == checkId) {
                submitInfo.setCardState(cardStates.get(1).getCode());

            } else if (loanStateYes.getId() == checkId) {
                submitInfo.setOtherBankLoanState(otherLoanStates.get(0).getCode());

            } else if (loanStateNo.getId() == checkId) {
                submitInfo.setOtherBankLoanState(otherLoanStates.get(1).getCode());


            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return "宜信普惠补充信息页";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 不在最前端显示 相当于调用了onPause();
            ListenerManager.removeLoanApplicationListener("LoanApplicationNewActivity");
        } else {
            // 在最前端显示 相当于调用了onResume();
            ListenerManager.setLoanApplicationListener("LoanApplicationNewActivity", listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resubmit needs both the reconnect flag and retrySubmit. Both are reset before
        // requestSubmit, so it runs only once per reconnect.
        if (Util.reconnectFlag == 1) {
            Util.reconnectFlag = 0;
            if (retrySubmit) {
                retrySubmit = false;
                requestSubmit();
            }

        }
        // Registering here means the career popup reports back to this fragment's listener while
        // it is in front.
        ListenerManager.setLoanApplicationListener("LoanApplicationNewActivity", listener);
        mPopTransaction = new PopLoanApplicationTransaction();
        // 注册广播监听器，用来接收定位回调信息
        registerLocateReceiver();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.OK:
                hideSoftKeyboard();
                if (careerList!=null){
                    // Opens popup 0. The choice comes back through
                    // listener.onLoanApplicationChanged with the chosen position.
                    mPopTransaction.open(activity, 0, careerList, careerIndex);
                }
                break;
            case R.id.OQ: //setting date or time
                showDatePickerDialog();
                break;
            case R.id.OJ:
                // The click is tracked before any check, so attempts without a network or location
                // are counted too.
                trackSubmitClick(0);

                if (isNetworkAvailable()) {
                    if (locationEnabled) {
                        if (LocationServiceUtils.isLocationEnabled(activity)) {
                            showProgress(true);
                            // The progress stays up until the location broadcast reports a failure
                            // or handleSubmitResult dismisses it. A successful location broadcast
                            // leads to requestSubmit.
                            LocationUtil.getInstance().startLocation(activity, 3);
                        } else {
                            showLocationDialog("请在“设置”-“定位服务”中确认“定位”和“示例应用”是否为开启状态");
                        }
                    }
                } else {
                    showToast("网络异常，请检查您的网络");
                }

                break;
        }
    }

    /**
     * Turns on the submit gate read in onClick and shows the button as unselected. It is called
     * after a career change, a date change and at setup.
     */
    private void enableSubmit() {
        locationEnabled = true;
        submitButton.setSelected(false);
    }

    private void requestSubmit() {
        // Sends submitInfo as it stands. handleSubmitResult casts the response to LoanApplyResp,
        // the type given here.
        if (isNetworkAvailable()) {
            // Request code 301 must match the check in handleNetEvent.
            DKHelperService.getInstance().getLoanInfoSupplement(submitInfo,
                    new NetEventType<LoanApplyResp>(getEventClass(), 301, LoanApplyResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent e) {
        super.handleNetEvent(e);
        // Only request code 301 is handled here; other events go only to the base class.
        if (e.type.requestCode == 301) {
            handleSubmitResult(e);
        }
    }

    private void handleSubmitResult(NetEvent e) {
        switch (e.getResult()) {
            case SUCCESS:
                try {
                    // The cast and the reads happen inside the try, so a bad response is only
                    // printed. The activity is still finished below.
                    loanApplyResp = (LoanApplyResp) e.type.response;
                    loanApplyInfo = loanApplyResp.getContent();
                    // The request is marked submitted and the drafts are cleared before resCode is
                    // checked. A resCode other than 0 or 3004 therefore leaves no draft and opens
                    // no screen.
                    submitted = true;
                    clearCachedInfo();
                    if (loanApplyResp.getResCode() == 0) {
                        // With resCode 0, the profile job becomes the submitted career code. The
                        // success screen gets both info objects and changeFragment 5.
                        Util.userProfile.setJob(submitInfo.getCareer());
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("changeFragment", 5);
                        bundle1.putSerializable("loanApplicationInfo", loanApplicationInfo);
                        bundle1.putSerializable("loanApplyInfo", loanApplyInfo);
                        openActivity(SubmitSuccessWantLoanActivity.class, bundle1);
                    } else if (loanApplyResp.getResCode() == 3004) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("paipai", 0);
                        bundle1.putString("LOAN_APPLY_ID", loanApplyInfo.getLoanApplyId());
                        bundle1.putString("productId", productId);
                        bundle1.putString("productName", productName);
                        bundle1.putString("source_page", productName);
                        bundle1.putString("source_click", "确认提交");
                        openActivity(LoanApplicationTwoActivity.class, bundle1);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Runs for every SUCCESS result, whatever the resCode and even after a caught
                // exception, so this screen closes.
                getActivity().finish();
                dismissProgress();
                break;
            case FAILED: {
                dismissProgress();
                String msg = e.getMessage();
                int code = e.getCode();
                // Codes 3002 and 3003 are treated like an accepted request: the drafts are cleared
                // and LoanApplicationTwoActivity opens with paipai 1. Any other code only shows
                // the server message.
                if (3003 != code && 3002 != code) {
                    showToast(msg);
                } else {
                    submitted = true;
                    clearCachedInfo();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("paipai", 1);
                    bundle1.putString("productId", productId);
                    bundle1.putString("productName", "宜信普惠");
                    bundle1.putString("source_page", "宜信普惠");
                    bundle1.putString("source_click", "确认提交");
                    openActivity(LoanApplicationTwoActivity.class, bundle1);
                }
                break;
            }
            case ERROR: {
                // Only this code arms a retry, which onResume runs when Util.reconnectFlag is 1.
                // Other errors change nothing here.
                if (e.getCode() == BusinessException.APP_OTHER_LAND) {
                    retrySubmit = true;
                }
                break;
            }

        }
    }

    /**
     * Removes both step drafts. With submitted now true, onStop will not write
     * loanApplicationInfoTwo back.
     */
    private void clearCachedInfo() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity,
                "save", Context.MODE_PRIVATE);
        complexPreferences.remove("loanApplicationInfoTwo");
        complexPreferences.remove("loanApplicationInfoOne");


    }

    public AlertDialog showDatePickerDialog() {
        // Builds a fresh picker for each call. The time picker in the layout is hidden, so only a
        // date is chosen.
        LinearLayout pickerLayout = (LinearLayout) LayoutInflater
                .from(activity)
                .inflate(R.layout.df,
                        null);
        datePicker = (DatePicker) pickerLayout
                .findViewById(R.id.b);
        timePicker = (TimePicker) pickerLayout.findViewById(R.id.n);
        timePicker.setVisibility(View.GONE);

        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);

        DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view,
                                      int year,
                                      int monthOfYear,
                                      int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };
        // This listener writes each picker change straight into calendar. That is why every button
        // below must restore calendar or commit it.
        datePicker
                .init(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        dateChangedListener);
        // Snapshot of calendar before any edit. Every way out of the dialog first restores
        // calendar from it.
        final Calendar appliedDay = (Calendar) calendar.clone();
        dateDialog = new AlertDialog
                .Builder(activity)
                .setTitle(
                        "设置日期时间").setView(
                        pickerLayout).setPositiveButton(
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The picked date is applied only if it is not later than now.
                                // currentSetCalendar keeps the current time of day and is created
                                // before currentData is read, so picking today passes. Picking
                                // tomorrow fails and leaves calendar at the snapshot, with no
                                // change to the display.
                                calendar.setTime(appliedDay.getTime());
                                Calendar currentSetCalendar = Calendar.getInstance();
                                currentSetCalendar.set(Calendar.YEAR, datePicker.getYear());
                                currentSetCalendar.set(Calendar.MONTH, datePicker.getMonth());
                                currentSetCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                                long currentData = System.currentTimeMillis();
                                if (currentData >= currentSetCalendar.getTime().getTime()) {
                                    calendar.set(Calendar.YEAR, datePicker.getYear());
                                    calendar.set(Calendar.MONTH, datePicker.getMonth());
                                    calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                                    // applyCalendarDate also checks the 1971 lower bound, then
                                    // updates the display, submitInfo and the submit gate.
                                    applyCalendarDate();
                                }
                            }
                        }).setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Cancel discards the live edits made by the date listener.
                                calendar.setTime(appliedDay.getTime());
                            }
                        }).setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing with back or an outside tap discards the edits the
                                // same way as the cancel button.
                                calendar.setTime(appliedDay.getTime());
                            }
                        }).show();
        return dateDialog;
    }

    private boolean isYearBefore1971(DatePicker dp) {
        return dp.getYear() < 1971;
    }

    private boolean isFutureDate(DatePicker dp) {
        long currentData = System.currentTimeMillis();
        Calendar currentSetCalendar = Calendar.getInstance();
        currentSetCalendar.set(Calendar.YEAR, dp.getYear());
        currentSetCalendar.set(Calendar.MONTH, dp.getMonth());
        currentSetCalendar.set(Calendar.DAY_OF_MONTH, dp.getDayOfMonth());
        return currentData < currentSetCalendar.getTime().getTime();
    }


    /**
     * Keeps calendar between 1 Jan 1971 and now; anything outside falls back to today. Then stores
     * selectedDate as "yyyy-MM-dd" and writes it into the hire or license date field chosen by
     * careerType.
     */
    public void applyCalendarDate() {

        try {
            // firstCal starts from the current moment, so every field down to milliseconds is set
            // to get an exact bound.
            Calendar firstCal = Calendar.getInstance();
            firstCal.set(Calendar.YEAR, 1971);
            // Calendar months are zero-based, so MONTH 0 is January: the lower bound is 1
            // January 1971 at midnight.
            firstCal.set(Calendar.MONTH, 0);
            firstCal.set(Calendar.DATE, 1);
            firstCal.set(Calendar.HOUR_OF_DAY, 0);
            firstCal.set(Calendar.MINUTE, 0);
            firstCal.set(Calendar.SECOND, 0);
            firstCal.set(Calendar.MILLISECOND, 0);

            long currentDate = System.currentTimeMillis();
            Date currentSet = calendar.getTime();

            // out of range: fall back to today
            if ((currentSet.getTime() > currentDate) || (currentSet.getTime() < firstCal.getTime().getTime())) {
                // The fallback is today at midnight. For example, a calendar set to a day in 1970
                // is below the bound and becomes today, and any moment after now becomes today as
                // well.
                calendar.setTime(dateFormat.parse(dateFormat.format(new Date(currentDate))));

            } else {
                calendar.setTime(currentSet);
            }

            // selectedDate always ends in yyyy-MM-dd form. refreshDateDisplay writes it into the
            // hire date for careerType 0, the license date for 1, and nowhere for 2.
            selectedDate = dateFormat.format(calendar.getTime());
            refreshDateDisplay();
            enableSubmit();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Parses a yyyy-MM-dd string. A future date becomes today at midnight before applyCalendarDate
     * applies the 1971 bound; for example, a string for next year becomes today. A string that
     * throws ParseException is printed and leaves calendar and the display unchanged.
     */
    public void setDateFromString(String dateStr) {
        try {
            long currentDate = System.currentTimeMillis();
            Date currentSet = dateFormat.parse(dateStr);
            if (currentSet.getTime() > currentDate) {
                calendar.setTime(dateFormat.parse(dateFormat.format(new Date(currentDate))));
            } else {
                calendar.setTime(dateFormat.parse(dateStr));
            }
            applyCalendarDate();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Shows a two-button dialog. The right button opens the system location settings, and the user
     * must then press submit again.
     */
    public void showLocationDialog(String msg) {
        final DialogUtils dialog = new DialogUtils();
        dialog.showTitleMessageDialog(activity);
        dialog.getMessageView().setText(msg);
        dialog.getLeftButton().setText("取消");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setText("立即开启");
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationServiceUtils.openLocationSettings(activity);
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 接收定位结果的广播
     */
    private class LocatBroadCastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // data 0, which is also the value when the extra is missing, means the location
            // attempt failed.
            int data = intent.getIntExtra("data", 0);
            if (data == 0) {// 定位失败时，不跳转页面
                showToast("定位失败");
                dismissProgress();// 关闭加载动画
            } else {// 定位成功之后，开始调用网络
                // The coordinates are read from shared preferences, not from the intent. If either
                // is null, no request is sent.
                String lantitude = LastingSharedPref.getInstance(activity).getLantitude();
                String lontitude = LastingSharedPref.getInstance(activity).getLontitude();
                if (lantitude != null && lontitude != null) {
                    // The coordinates go into loanApplicationInfo, which is passed to the success
                    // screen; requestSubmit itself sends submitInfo.
                    loanApplicationInfo.setLat(lantitude);
                    loanApplicationInfo.setLng(lontitude);
                    requestSubmit();
                }
            }
        }
    }

    /**
     * 注册定位广播接收器
     */
    private void registerLocateReceiver() {
        // Guards against registering a second receiver when onResume runs again before onStop.
        if (locateReceiver != null) {
            return;
        }
        locateReceiver = new LocatBroadCastReciever();
        IntentFilter intentNew = new IntentFilter();
        intentNew.addAction("com.dkhelper.locate");
        // Only broadcasts with this action reach the receiver. A submit goes on past the location
        // step only through it.
        activity.registerReceiver(locateReceiver, intentNew);
    }

    /**
     * Only productType 0 sends the UtilEvent event. DKHelperUpload.reportEvent runs for every
     * value.
     */
    private void trackSubmitClick(int productType) {
        switch (productType) {
            case 0: //宜信普惠
                UtilEvent.onEvent(getActivity(), "宜信普惠_补充信息-确认提交");
                break;
        }
        DKHelperUpload.reportEvent("宜信普惠补充信息", "确认提交");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume and onHiddenChanged, so popup results stop
        // arriving once the screen is stopped.
        ListenerManager.removeLoanApplicationListener("LoanApplicationNewActivity");
        // The receiver is registered anew in the next onResume; unregistering one that is not
        // registered throws, and that is ignored here.
        try {
            activity.unregisterReceiver(locateReceiver);
        } catch (Exception e) {
        }
        locateReceiver = null;

        // A draft is saved only while nothing was submitted. loadSavedInfo reads it back under the
        // same key at the next setup.
        if (submitted == false && submitInfo != null) {
            ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity,
                    "save", Context.MODE_PRIVATE);
            complexPreferences.put("loanApplicationInfoTwo", submitInfo);
            complexPreferences.commit();
        }
    }

    /**
     * Maps the displayed career name to careerType and shows or hides the date row. For example,
     * 个体户 gives careerType 1 and the license date label. A name outside the five listed leaves
     * careerType and the row as they were.
     */
    private void updateCareerUi(String careerText) {
        if (careerText.equals("上班族") || careerText.equals("学生族")) {
            careerType = 0;
            dateLayout.setVisibility(View.VISIBLE);
            dateLabel.setText("入职时间");
        } else if (careerText.equals("企业主") || careerText.equals("个体户")) {
            careerType = 1;
            dateLayout.setVisibility(View.VISIBLE);
            dateLabel.setText("营业执照发放日期");
        } else if (careerText.equals("无固定职业")) {
            careerType = 2;
            dateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restores a draft saved by onStop. With a draft, the saved career is matched by name in
     * careerList; if no name matches, the values from setup or the profile stay. Without a draft,
     * the submit gate is turned on and, unless loadUserProfile matched the job, the first career
     * with today's date is used.
     */
    public void loadSavedInfo() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity,
                "save", Context.MODE_PRIVATE);

        HaodaiSubmitInfo info = complexPreferences.get("loanApplicationInfoTwo", HaodaiSubmitInfo.class);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getCareer())) {
                for (int i = 0; i < careerList.size(); i++) {
                    if (info.getCareerName().equals(careerList.get(i).getName())) {
                        careerIndex = i;
                        careerText.setText(info.getCareerName());
                        submitInfo.setCareer(info.getCareer());
                        submitInfo.setCareerName(info.getCareerName());
                        loanApplicationInfo.setCareer(info.getCareer());
                        loanApplicationInfo.setCareerName(info.getCareerName());
                        break;
                    }

                }
            } else if (userProfile != null && !TextUtils.isEmpty(userProfile.getJob()) && jobMatched) {
            } else {
                // default job
                if (careerList != null) {
                    // No saved career and no matched profile job, so the first career becomes the
                    // default. careerType and the date keep the values set earlier.
                    careerText.setText(careerList.get(0).getName());
                    submitInfo.setCareer(careerList.get(0).getCode());
                    submitInfo.setCareerName(careerList.get(0).getName());
                    loanApplicationInfo.setCareer(careerList.get(0).getCode());
                    loanApplicationInfo.setCareerName(careerList.get(0).getName());
                }
            }

            // The date is restored only for the saved career's type and only if it was saved
            // non-empty. careerType 2 restores no date.
            if (!TextUtils.isEmpty(info.getCareer())) {
                updateCareerUi(info.getCareerName());

                if (careerType == 0) {
                    if (!TextUtils.isEmpty(info.getHireDate())) {
                        selectedDate = info.getHireDate();
                        submitInfo.setHireDate(info.getHireDate());
                        submitInfo.setLicenseDate("");
                        dateText.setText(selectedDate);
                    }
                } else if (careerType == 1) {
                    if (!TextUtils.isEmpty(info.getLicenseDate())) {
                        selectedDate = info.getLicenseDate();
                        submitInfo.setHireDate("");
                        submitInfo.setLicenseDate(info.getLicenseDate());
                        dateText.setText(selectedDate);
                    }
                }
            }

            if (!TextUtils.isEmpty(info.getCardState())) {
                String cardState = info.getCardState();
                // Any code other than the second one, including an unknown code, checks Yes, while
                // the saved code itself is still sent.
                if (cardStates.get(1).getCode().equals(cardState)) {
                    cardStateYes.setChecked(false);
                    cardStateNo.setChecked(true);
                } else {
                    cardStateYes.setChecked(true);
                    cardStateNo.setChecked(false);
                }
                submitInfo.setCardState(cardState);
            } else {
                // No saved card state, so the first code is sent. The radio buttons are not
                // changed here.
                submitInfo.setCardState(cardStates.get(0).getCode());
            }

            if (!TextUtils.isEmpty(info.getOtherBankLoanState())) {
                String otherBankLoanState = info.getOtherBankLoanState();
                if (otherLoanStates.get(1).getCode().equals(otherBankLoanState)) {
                    loanStateYes.setChecked(false);
                    loanStateNo.setChecked(true);
                } else {
                    loanStateYes.setChecked(true);
                    loanStateNo.setChecked(false);
                }
                submitInfo.setOtherBankLoanState(otherBankLoanState);
            } else {
                // Same rule for the other-loan answer: with no saved value the first code is sent
                // and the buttons keep their check.
                submitInfo.setOtherBankLoanState(otherLoanStates.get(0).getCode());
            }

        } else {
            // No draft, so the gate is set up the same way enableSubmit does it.
            locationEnabled = true;
            submitButton.setSelected(false);
            if (userProfile != null && !TextUtils.isEmpty(userProfile.getJob()) && jobMatched) {
            } else {
                if (careerList != null) {
                    // updateCareerUi must run before refreshDateDisplay so that today's date lands
                    // in the field for the first career.
                    selectedDate = UtilTime.getTodayDate();
                    updateCareerUi(careerList.get(0).getName());
                    refreshDateDisplay();

                    careerText.setText(careerList.get(0).getName());
                    submitInfo.setCareer(careerList.get(0).getCode());
                    submitInfo.setCareerName(careerList.get(0).getName());
                    loanApplicationInfo.setCareer(careerList.get(0).getCode());
                    loanApplicationInfo.setCareerName(careerList.get(0).getName());
                }

            }
        }
    }

    private void refreshDateDisplay() {
        // careerType 2 changes nothing, so a hire or license date set earlier stays in submitInfo.
        if (careerType == 0) {
            submitInfo.setHireDate(selectedDate);
            dateText.setText(selectedDate);
        } else if (careerType == 1) {
            submitInfo.setLicenseDate(selectedDate);
            dateText.setText(selectedDate);
        }
    }

    /**
     * Maps the profile's job code to a name through codes.getProductTags, then looks that name up
     * in careerList. Any exception, for example from a missing list, is logged and swallowed, and
     * whatever was set before it stays.
     */
    public void loadUserProfile() {
        try{
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity,
                "save", Context.MODE_PRIVATE);
        userProfile = complexPreferences.get("userProfile", UserProfile.class);
        Codes codes = complexPreferences.get("dict_table_for_user_profile", Codes.class);
        if (userProfile != null) {
            if (codes != null) {
                String job = userProfile.getJob();
                boolean found = false;

                if (!TextUtils.isEmpty(job)) {
                    List<UserProfileEntity> productTags = codes.getProductTags();
                    String jobName = null;
                    if (productTags != null) {
                        for (int i = 0, size = productTags.size(); i < size; i++) {
                            UserProfileEntity entity = productTags.get(i);
                            // The first tag whose code equals the job wins, and its name is used
                            // for the lookup below.
                            if (entity.getCode().equals(job)) {
                                jobName = entity.getName();
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        // Only a name match in careerList sets jobMatched and the career fields.
                        // Without a match, updateCareerUi below still runs with jobName, which
                        // then changes nothing unless it is one of the five known names.
                        for (int i = 0; i < careerList.size(); i++) {
                            if (jobName.equals(careerList.get(i).getName())) {
                                String code = careerList.get(i).getCode();
                                jobMatched = true;
                                careerIndex = i;
                                careerText.setText(jobName);
                                submitInfo.setCareerName(jobName);
                                submitInfo.setCareer(code);
                                loanApplicationInfo.setCareerName(jobName);
                                loanApplicationInfo.setCareer(code);
                                break;
                            }
                        }

                        // An empty tag name falls back to the first career's type for the date
                        // field. Either way, the date starts as today.
                        if (!TextUtils.isEmpty(jobName)) {
                            selectedDate = UtilTime.getTodayDate();
                            updateCareerUi(jobName);
                            refreshDateDisplay();
                        } else {
                            selectedDate = UtilTime.getTodayDate();
                            updateCareerUi(careerList.get(0).getName());
                            refreshDateDisplay();
                        }
                    }
                }
                // creditOverdue "1" selects the second card state and any other value selects the
                // first. This runs whenever codes is present, even if the job lookup found
                // nothing.
                String creditOverdue = userProfile.getCreditOverdue();
                if (!TextUtils.isEmpty(creditOverdue) && creditOverdue.equals("1")) {
                    submitInfo.setCardState(cardStates.get(1).getCode());
                    cardStateYes.setChecked(false);
                    cardStateNo.setChecked(true);
                } else {
                    submitInfo.setCardState(cardStates.get(0).getCode());
                    cardStateYes.setChecked(true);
                    cardStateNo.setChecked(false);
                }
            }
        }
        } catch (Exception e) {
            Log.e("fragment2", "缓存");
        }
    }
}
