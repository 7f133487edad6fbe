/*
 * Runs the second step of a loan application form: the user picks a loan use and an income form
 * from wheel popups, picks a hire date from a date dialog, and enters income and an ID card
 * number. A text watcher enables the submit button only when every row is filled in. Submitting
 * fills a HaodaiSubmitInfo and sends it on a worker thread, and the result returns to the main
 * thread through a Handler. That Handler then advances the host activity to step 3. onStop saves
 * the entries as a draft in ComplexPreferences, and onCreateView restores the draft after loading
 * the user profile, so the saved draft takes precedence.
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dkhelperpro.R;
import com.elmelor.activity.HaodaiInfoActivity;
import com.elmelor.data.Constants;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.MyMessageProfile;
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
 * The fragment listens to its own clicks. onClick tells the shared popup buttons apart by view
 * identity, because all three popups are inflated from the same layout.
 */
public class FragmentHaodaiStep2_ extends BasicFragment implements View.OnClickListener {
    /**
     * Carried in arg1 of the success message sent by submitTask.
     */
    private static final int MSG_ARG_SUCCESS = 0x111;
    private static final int MSG_ARG_FAILURE = 0x222;


    /**
     * Static, so it is shared by every instance and stays true once updateSubmitState has run.
     */
    public static boolean initialized = false;


    /**
     * Selectors passed to showPopup; each value picks the view that is shown and the wheel that is
     * set up.
     */
    private static int POPUP_LOAN_USE = 0;
    private static int POPUP_INCOME_FORM = 1;
    private static int POPUP_HIRE_DATE = 2;

    /**
     * Built in initViews and again in initHandler. Because MyHandler is created on the main
     * thread, the messages that submitTask posts from its worker thread are handled on the main
     * thread.
     */
    Handler handler;

    /**
     * Holds only the most recently shown popup; showPopup dismisses any earlier one before storing
     * the new one.
     */
    private PopupWindow popupWindow;

    private WheelView loanUseWheel;
    private MyAdapterNoticeDate loanUseAdapter;
    private View loanUseView;
    private TextView loanUseConfirm;

    private WheelView incomeFormWheel;
    private MyAdapterNoticeDate incomeFormAdapter;
    private View incomeFormView;
    private TextView incomeFormConfirm;

    private WheelView hireDateWheel;
    private MyAdapterNoticeDate hireDateAdapter;
    private View hireDateView;
    private TextView hireDateConfirm;

    private EditText idCardInput;
    private boolean submitEnabled;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * Holds the loan-use options; the position of an option in this list is also its row in the
     * loan-use wheel.
     */
    private List<LoanPeriod> loanUseList;
    private List<LoanPeriod> periodList;
    private List<LoanPeriod> incomeFormList;
    private String productId;
    private TextView loanUseText;
    private TextView hireDateText;
    private TextView incomeFormText;
    /**
     * The value of the chosen LoanPeriod, which is what gets sent and saved; the text shown on the
     * row is its display string.
     */
    private String loanUseCode;
    private String pendingIncome;
    /**
     * Set from the wheel whose adapter holds incomeFormList, or restored from the draft.
     */
    private String incomeFormCode;
    private AlertDialog dateDialog;
    DatePicker datePicker;
    private Button submitButton;

    private RepaymentNoticeViewNoDelete loanUseNotice;

    private RepaymentNoticeViewNoDelete hireDateNotice;

    private RepaymentNoticeViewNoDelete incomeFormNotice;

    private RepaymentNoticeViewNoDelete incomeNotice;

    private RepaymentNoticeViewNoDelete idCardNotice;

    HaodaiInfoActivity hostActivity;
    private TimePicker timePicker;

    /**
     * The two strings go into the arguments Bundle, and initData reads them back, so they survive
     * when the fragment is recreated.
     */
    public static FragmentHaodaiStep2_ newInstance(String name, String id) {
        FragmentHaodaiStep2_ fragment = new FragmentHaodaiStep2_();
        Bundle arg = new Bundle();
        arg.putString("productId", id);
        arg.putString("productName", name);
        fragment.setArguments(arg);
        return fragment;

    }

    Activity activity;


    /**
     * The setup order matters. Views are bound first, then listeners are attached, and only then
     * are the profile and draft values written. The restore step's setChecked calls therefore pass
     * through checkChangeListener, and the draft's income and ID overwrite the profile's.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_haodai_step2, null);
        activity = getActivity();
        // The cast requires that this fragment is only ever hosted by HaodaiInfoActivity; any
        // other host fails here with a ClassCastException.
        hostActivity = (HaodaiInfoActivity) getActivity();//获取宿主Activity
        this.initViews(view);
        this.initData();
        this.initListeners();
        this.loadUserProfile();
        this.restoreSavedInfo();
        return view;
    }

    /**
     * Requires arguments from newInstance; with no arguments Bundle, getArguments returns null and
     * the next line fails.
     */
    protected void initData() {
        Bundle arguments = getArguments();
        this.productId = arguments.getString("productId");
        this.productName = arguments.getString("productName");
        // Sets the type on the shared Constants.haodaiResultInfo, which other screens can read.
        Constants.haodaiResultInfo.setType(0);

        // The two option lists come from UtilsBusinessData. restoreSavedInfo relies on their order
        // when it maps saved codes to rows.
        this.loanUseList = UtilsBusinessData.getLoanPurposes();
        this.incomeFormList = UtilsBusinessData.getIncomeSources();

        this.loanUseAdapter = new MyAdapterNoticeDate(this.activity);
        this.incomeFormAdapter = new MyAdapterNoticeDate(this.activity);
        this.hireDateAdapter = new MyAdapterNoticeDate(this.activity);

        // Each adapter must get its list before it is bound to a wheel, because getItemsCount
        // reads the list directly.
        this.loanUseAdapter.setPeriods(this.loanUseList);
        // The hire-date adapter is given the income-form list; the income-form row opens the popup
        // that uses this adapter.
        this.hireDateAdapter.setPeriods(this.incomeFormList);


        Calendar calendar = Calendar.getInstance();
        this.currentYear = calendar.get(Calendar.YEAR);
        this.currentMonth = calendar.get(Calendar.MONTH);
        this.currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        this.hideSoftKeyboard();
    }


    /**
     * The row widgets are reached through the notice views' inner tv_content or et_content
     * children. updateSubmitState and onStop read those children or the notice values.
     */
    private void initViews(View view) {
        this.handler = new MyHandler();
        this.submitButton = (Button) view.findViewById(R.id.btn_submit);

        this.loanUseNotice = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.notice_loan_use);
        this.hireDateNotice = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.notice_hire_date);
        this.incomeFormNotice = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.notice_income_form);
        this.incomeNotice = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.notice_income);
        this.idCardNotice = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.notice_id_card);

        this.cpfYesRadio = (RadioButton) view.findViewById(R.id.rb_cpf_yes);
        this.cpfNoRadio = (RadioButton) view.findViewById(R.id.rb_cpf_no);
        this.socialYesRadio = (RadioButton) view.findViewById(R.id.rb_social_yes);
        this.socialNoRadio = (RadioButton) view.findViewById(R.id.rb_social_no);

        // Each popup gets its own inflation of popup_wheel, so the three popups share view ids but
        // not view objects.
        this.loanUseView = LayoutInflater.from(this.activity).inflate(R.layout.popup_wheel, null);
        this.loanUseWheel = (MyWheelView) this.loanUseView.findViewById(R.id.wheel);
        this.loanUseConfirm = (TextView) this.loanUseView.findViewById(R.id.tv_confirm);

        this.incomeFormView = LayoutInflater.from(this.activity).inflate(R.layout.popup_wheel, null);
        this.incomeFormWheel = (MyWheelView) this.incomeFormView.findViewById(R.id.wheel);
        this.incomeFormConfirm = (TextView) this.incomeFormView.findViewById(R.id.tv_confirm);

        this.hireDateView = LayoutInflater.from(this.activity).inflate(R.layout.popup_wheel, null);
        this.hireDateWheel = (MyWheelView) this.hireDateView.findViewById(R.id.wheel);
        this.hireDateConfirm = (TextView) this.hireDateView.findViewById(R.id.tv_confirm);

        // The ID card row is an editable row, so its input is the et_content child; the selection
        // rows expose tv_content instead.
        this.idCardInput = (EditText) this.idCardNotice.findViewById(R.id.et_content);

        this.loanUseText = (TextView) this.loanUseNotice.findViewById(R.id.tv_content);
        this.hireDateText = (TextView) this.hireDateNotice.findViewById(R.id.tv_content);
        this.incomeFormText = (TextView) this.incomeFormNotice.findViewById(R.id.tv_content);



    }

    /**
     * The button is enabled only when the watcher reports the inputs complete, the ID text has at
     * least 15 characters, and none of the three selection rows still shows the 请选择 placeholder.
     */
    private void updateSubmitState(boolean inputComplete) {
        this.submitEnabled = inputComplete;
        Editable text = this.idCardInput.getText();
        // Example: an 18-character ID passes, but a 14-character one keeps the button disabled
        // even when every other row is filled in.
        boolean checkIdCard = (text != null && text.toString() != null) && text.toString().length() >= 15;
        // These flags are true while a row is still unselected, so the enable test below negates
        // them.
        boolean checkLoanUse = this.loanUseText.getText().toString().trim().equals("请选择");
        boolean checkHireDate = this.hireDateText.getText().toString().trim().equals("请选择");
        boolean checkIncomeForm = this.incomeFormText.getText().toString().trim().equals("请选择");
        this.submitButton.setEnabled(inputComplete && checkIdCard && !checkLoanUse && !checkHireDate && !checkIncomeForm);
        this.initialized = true;
    }

    //初始化点击事件
    private void initListeners() {
        // The watcher calls back with one completeness flag for all the watched fields, and
        // updateSubmitState adds the per-field checks on top of it.
        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean complete) {
                updateSubmitState(complete);
            }
        });

        watcher.addWatchedView((TextView) this.loanUseNotice.findViewById(R.id.tv_content));
        watcher.addWatchedView((TextView) this.hireDateNotice.findViewById(R.id.tv_content));
        watcher.addWatchedView((TextView) this.incomeFormNotice.findViewById(R.id.tv_content));
        watcher.addWatchedView((TextView) this.idCardNotice.findViewById(R.id.et_content));
        watcher.addWatchedView((TextView) this.incomeNotice.findViewById(R.id.et_content));

        // Runs the check once at setup, so the button starts in the right state before any text
        // changes.
        watcher.checkComplete();

        // All the row and popup button clicks go to onClick, which branches by view id and by view
        // identity.
        this.submitButton.setOnClickListener(this);
        this.loanUseNotice.setOnClickListener(this);
        this.hireDateNotice.setOnClickListener(this);
        this.incomeFormNotice.setOnClickListener(this);
        this.loanUseConfirm.setOnClickListener(this);
        this.incomeFormConfirm.setOnClickListener(this);
        this.hireDateConfirm.setOnClickListener(this);


        // Both radios of each pair share one listener, which writes the same value from either
        // side of a change.
        this.socialNoRadio.setOnCheckedChangeListener(this.checkChangeListener);
        this.socialYesRadio.setOnCheckedChangeListener(this.checkChangeListener);
        this.cpfNoRadio.setOnCheckedChangeListener(this.checkChangeListener);
        this.cpfYesRadio.setOnCheckedChangeListener(this.checkChangeListener);
    }


    /**
     * Any popup already showing is dismissed before the new one replaces the popupWindow
     * reference, so dismissPopup always acts on the current one.
     */
    private void showPopup(int popupWhat) {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        // Each popup is shown first and its wheel is configured afterwards, so setup runs on every
        // open.
        if (popupWhat == POPUP_LOAN_USE) {
            this.popupWindow = PopWindowUtil.showPopupWindow(this.activity, this.loanUseView);
            initLoanUsePopup(this.loanUseView);
        } else if (popupWhat == POPUP_INCOME_FORM) {
            this.popupWindow = PopWindowUtil.showPopupWindow(this.activity, this.incomeFormView);
            this.initIncomeFormPopup(this.incomeFormView);
        } else if (popupWhat == POPUP_HIRE_DATE) {
            this.popupWindow = PopWindowUtil.showPopupWindow(this.activity, this.hireDateView);
            this.initHireDatePopup(this.hireDateView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initLoanUsePopup(View view) {
        this.loanUseWheel.setVisibleItems(5);
        this.loanUseWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
        this.loanUseWheel.setViewAdapter(this.loanUseAdapter);
        // Preselects the last confirmed or restored loan use; the other two wheels are not given a
        // current item.
        this.loanUseWheel.setCurrentItem(this.loanUseIndex);
        // Every popup's cancel view has the same id, so the single tv_cancel case in onClick
        // closes whichever popup is open.
        TextView closeBtn = (TextView) view.findViewById(R.id.tv_cancel);
        closeBtn.setOnClickListener(this);
    }

    private void initIncomeFormPopup(View view) {
        this.incomeFormWheel.setVisibleItems(5);
        this.incomeFormWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
        this.incomeFormWheel.setViewAdapter(this.incomeFormAdapter);
        TextView closeBtn = (TextView) view.findViewById(R.id.tv_cancel);
        closeBtn.setOnClickListener(this);
    }

    private void initHireDatePopup(View view) {
        this.hireDateWheel.setVisibleItems(5);
        this.hireDateWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
        this.hireDateWheel.setViewAdapter(this.hireDateAdapter);
        TextView closeBtn = (TextView) view.findViewById(R.id.tv_cancel);
        closeBtn.setOnClickListener(this);

    }

    /**
     * Reused by every submit; submit overwrites its fields each time, and the success branch of
     * MyHandler reads income and card ID back from it.
     */
    HaodaiSubmitInfo submitInfo = new HaodaiSubmitInfo();
    /**
     * True from the moment a request thread starts until that thread's finally block runs; submit
     * starts no new thread while it is true.
     */
    boolean submitting = false;
    final Object submitLock = new Object();

    /**
     * Constants.loanApplyResp and its content must be non-null here. The fields are filled
     * before the checks, so submitInfo is updated even when nothing is sent.
     */
    private void submit() {
        // Each field is read at the moment of the call. Loan use and income form come from the
        // stored codes, not from the row text.
        this.submitInfo.setAge(null);
        this.submitInfo.setProductId(this.productId);
        this.submitInfo.setLoanApplyId(Constants.loanApplyResp.getContent().getLoanApplyId());
        this.submitInfo.setLoanInfoId(Constants.loanApplyResp.getContent().getLoanInfoId());
        this.submitInfo.setLoanType("0");
        this.submitInfo.setLoanUse(this.loanUseCode);
        this.submitInfo.setHiredate(this.hireDateNotice.getValue());
        this.submitInfo.setIncome(this.incomeNotice.getValue());
        this.submitInfo.setIncomeForm(this.incomeFormCode);
        this.submitInfo.setCardId(this.idCardNotice.getValue());
        this.submitInfo.setIsCpfHalf(this.isCpfHalf);
        this.submitInfo.setIsSocialHalf(this.isSocialHalf);
        this.submitInfo.setIsEnd("0");

        // The flag is read without the lock but written under it. A second click during a request
        // is ignored without a message.
        if (!this.submitting) {
            if (!isNetworkAvailable()) {
                this.showToast(getString(R.string.cannot_submit));
            } else {

                synchronized (this.submitLock) {
                    this.submitting = true;
                }
                // The progress indicator is dismissed by MyHandler when the success or failure
                // message arrives.
                this.showProgress(false);
                new Thread(this.submitTask).start();
            }
        }
    }

    /**
     * Success posts what=1 through handler. Failure posts what=2 through handler, with status
     * and message in a Bundle. A BusinessException goes to handleException and posts nothing here.
     */
    private Runnable submitTask = new Runnable() {
        @Override
        public void run() {
            try {
                // The listener callbacks only record the result and post a message; all UI work is
                // done in MyHandler on the main thread.
                DKHelperRequestFactory.getService().submitLoanInfoSupplement(activity, FragmentHaodaiStep2_.this.submitInfo, new DKHelperRequestListener() {
                    @Override
                    public void onSuccess(BaseResp resp) {
                        FragmentHaodaiStep2_.this.resultCode = resp.getResCode();
                        FragmentHaodaiStep2_.this.resultMessage= resp.getResMsg();
                        // The cast requires the success response for this call to be a
                        // LoanApplyResp; the loan info id it carries is stored in the shared
                        // Constants.
                        Constants.loanInfoId =  ((LoanApplyResp)resp).getContent().getLoanInfoId();
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.arg1 = MSG_ARG_SUCCESS;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        FragmentHaodaiStep2_.this.resultCode = status;
                        FragmentHaodaiStep2_.this.resultMessage= msg;
                        // Message what 2 is the failure case in MyHandler. The status and text
                        // travel in the data Bundle under REQ_STATUS and REQ_MSG.
                        Message message = handler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        bundle.putInt("REQ_STATUS", status);
                        bundle.putString("REQ_MSG", msg);
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                });
            } catch (BusinessException e) {
                // The exception's code and message become the reported result, so the upload in
                // finally reports the failure as well.
                FragmentHaodaiStep2_.this.resultCode = e.getCode();
                FragmentHaodaiStep2_.this.resultMessage = e.getMessage();
                e.printStackTrace();
                FragmentHaodaiStep2_.this.handleException(e);
            } finally {
                // Clearing the flag in finally lets a new submit start after success, failure or
                // an exception.
                synchronized (FragmentHaodaiStep2_.this.submitLock) {
                    FragmentHaodaiStep2_.this.submitting = false;
                }
                // resultName is built from resultCode as it stands when finally runs: 0 gives the
                // 个人其他页 suffix, any other value gives the 个人提交失败 suffix.
                if (FragmentHaodaiStep2_.this.resultCode == 0) {
                    FragmentHaodaiStep2_.this.resultName = FragmentHaodaiStep2_.this.productName +
                            "个人其他页";
                } else {
                    FragmentHaodaiStep2_.this.resultName = FragmentHaodaiStep2_.this.productName +
                            "个人提交失败";
                }
                FragmentHaodaiStep2_.this.pageName = FragmentHaodaiStep2_.this.productName +
                        "个人补充信息页";
                FragmentHaodaiStep2_.this.stepName = "下一步";
                // Sends the page, step and result names, the request path, and the result code and
                // message to DKHelperUpload after every attempt.
                DKHelperUpload.upload(FragmentHaodaiStep2_.this.pageName
                        , FragmentHaodaiStep2_.this.stepName,
                        FragmentHaodaiStep2_.this.resultName, "/loan/loanInfoSupplement",
                        FragmentHaodaiStep2_.this.resultCode + "",
                        FragmentHaodaiStep2_.this.resultMessage);
            }

        }
    };

    String productName;
    String pageName;
    String stepName;
    String resultName;
    int resultCode;
    String resultMessage;

    /**
     * Both default to "1", which is sent unless a radio change or the restored draft sets another
     * value.
     */
    String isCpfHalf = "1";
    String isSocialHalf = "1";

    RadioButton cpfYesRadio;
    RadioButton cpfNoRadio;
    RadioButton socialYesRadio;
    RadioButton socialNoRadio;

    /**
     * A checked yes radio or an unchecked no radio gives "1"; the opposite gives "0". Example:
     * checking cpfNo unchecks cpfYes, which sets "0", and checks cpfNo, which also sets "0", so
     * the result does not depend on which callback runs first.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The CPF and social-security pairs are tested separately, so one callback updates at
            // most one of the two fields.
            if (compoundButton == FragmentHaodaiStep2_.this.cpfYesRadio) {
                if (b) {
                    FragmentHaodaiStep2_.this.isCpfHalf = "1";
                } else {
                    FragmentHaodaiStep2_.this.isCpfHalf = "0";
                }
            } else if (compoundButton == FragmentHaodaiStep2_.this.cpfNoRadio) {
                if (b) {
                    FragmentHaodaiStep2_.this.isCpfHalf = "0";
                } else {
                    FragmentHaodaiStep2_.this.isCpfHalf = "1";
                }
            }
            if (compoundButton == FragmentHaodaiStep2_.this.socialYesRadio) {
                if (b) {
                    FragmentHaodaiStep2_.this.isSocialHalf = "1";
                } else {
                    FragmentHaodaiStep2_.this.isSocialHalf = "0";
                }
            } else if (compoundButton == FragmentHaodaiStep2_.this.socialNoRadio) {
                if (b) {
                    FragmentHaodaiStep2_.this.isSocialHalf = "0";
                } else {
                    FragmentHaodaiStep2_.this.isSocialHalf = "1";
                }
            }
        }
    };

    /**
     * Overrides the BasicFragment hook with the same MyHandler type that initViews creates.
     */
    @Override
    protected void initHandler() {
        this.handler = new MyHandler();
    }

    @Override
    protected String getPageName() {
        return getString(R.string.title_haodai_step2);
    }

    /**
     * The switch handles clicks by view id. The confirm buttons share the id R.id.tv_confirm
     * across popups, so they are matched afterwards by reference.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The event is recorded before submit, so the count includes clicks that submit then
            // ignores.
            case R.id.btn_submit:
                trackPageEvent(0);
                this.submit();
                break;
            case R.id.notice_loan_use:
                showPopup(FragmentHaodaiStep2_.POPUP_LOAN_USE);
                break;
            // The hire date is picked in a date dialog rather than a wheel popup.
            case R.id.notice_hire_date:
                showDatePickerDialog();
                break;
            // Opens the popup whose wheel adapter holds incomeFormList; its confirm button is
            // handled by the hireDateConfirm branch below.
            case R.id.notice_income_form:
                showPopup(FragmentHaodaiStep2_.POPUP_HIRE_DATE);
                break;
            case R.id.tv_cancel:
                this.dismissPopup();
                break;
        }

        // The wheel adapter shows loanUseList, so the wheel index is also the list index. The
        // display text goes both to the row and to the shared Constants.haodaiResultInfo.
        if (v == this.loanUseConfirm) {
            int index = this.loanUseWheel.getCurrentItem();
            FragmentHaodaiStep2_.this.loanUseIndex = index;
            this.loanUseCode = this.loanUseList.get(index).getValue();
            this.loanUseNotice.setValue(this.loanUseList.get(index).getDispaly());
            Constants.haodaiResultInfo.setLoanUse(this.loanUseList.get(index).getDispaly());
            this.dismissPopup();
        } else if (v == this.hireDateConfirm) {
            // The wheel index is used directly as an incomeFormList index, which holds because
            // this wheel's adapter was given that same list.
            int index = this.hireDateWheel.getCurrentItem();
            this.incomeFormCode = this.incomeFormList.get(index).getValue();
            this.incomeFormNotice.setValue(this.incomeFormList.get(index).getDispaly());
            this.dismissPopup();
        }
    }

    /**
     * The confirm button finishes the whole host activity; the cancel button only closes the
     * dialog.
     */
    public void showDialog(String msg) {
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
                hostActivity.finish();//结束Activity
            }
        });
    }

    /**
     * One static formatter is shared by updateHireDateText and setHireDate for both parsing and
     * formatting the yyyy-MM-dd text.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Opens a date-only dialog; the time picker in the layout is hidden.
     */
    public AlertDialog showDatePickerDialog() {
        LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.dialog_date_time, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.time_picker);
        timePicker.setVisibility(View.GONE);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH), null);
        // The change listener writes every scroll into the shared calendar right away. That is why
        // the snapshot below is taken and why each button restores it before anything else.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
            }
        });
        // A copy of the calendar as it was when the dialog opened. Confirm, cancel and back each
        // restore it first, so the live edits are undone.
        final Calendar appliedDay = (Calendar) calendar.clone();
        dateDialog = new AlertDialog.Builder(hostActivity)
                .setTitle("设置日期时间")
                .setView(dateTimeLayout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After restoring the snapshot, the picked date is applied only if it is
                        // not after now. A rejected pick therefore leaves both the calendar and
                        // the row text unchanged.
                        calendar.setTime(appliedDay.getTime());
                        //选择的日期不晚于当前时间时才更新
                        Calendar cal = Calendar.getInstance();
                        // cal keeps the current time of day, so picking today gives a time
                        // slightly earlier than the timestamp read next and passes the check,
                        // while tomorrow fails it.
                        cal.set(Calendar.YEAR, datePicker.getYear());
                        cal.set(Calendar.MONTH, datePicker.getMonth());
                        cal.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                        long timestamp = System.currentTimeMillis();
                        //时间相同返回true，时间大着返回true,时间小返回false
                        if (timestamp >= cal.getTime().getTime()) {
                            calendar.set(Calendar.YEAR, datePicker.getYear());
                            calendar.set(Calendar.MONTH, datePicker.getMonth());
                            calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                            updateHireDateText();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel and back both restore the snapshot, discarding every date
                        // scrolled in the dialog.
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
     * True only when the picker's year is below 1971, the same lower bound that updateHireDateText
     * uses.
     */
    private boolean isBeforeMinYear(DatePicker picker) {
        boolean result = false;
        if (picker.getYear() < 1971) result = true;
        return result;
    }

    /**
     * Uses the current time of day with the picked date. It is true only when that moment lies
     * after now, so today counts as not in the future.
     */
    private boolean isFutureDate(DatePicker picker) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, picker.getYear());
        cal.set(Calendar.MONTH, picker.getMonth());
        cal.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
        long timestamp = System.currentTimeMillis();
        return timestamp < cal.getTime().getTime() ? true : false;
    }

    /**
     * Keeps the hire date between 1971-01-01 at midnight (Calendar.MONTH is zero-based, so 0 is
     * January) and now. A date outside that range is replaced with today at midnight.
     */
    public void updateHireDateText() {
        try {
            // Builds midnight at the start of 1971; every field is set, so the current time of day
            // does not leak into the bound.
            Calendar minYear = Calendar.getInstance();
            minYear.set(Calendar.YEAR, 1971);
            minYear.set(Calendar.MONTH, 0);
            minYear.set(Calendar.DAY_OF_MONTH, 1);
            minYear.set(Calendar.HOUR_OF_DAY, 0);
            minYear.set(Calendar.MINUTE, 0);
            minYear.set(Calendar.SECOND, 0);
            minYear.set(Calendar.MILLISECOND, 0);
            long timestamp = System.currentTimeMillis();
            Date timeCalendar=calendar.getTime();
            // Both ends are inclusive. A date inside the range is kept as it is, including its
            // time of day; only the date part is shown.
            if ((timeCalendar.getTime()<=timestamp)
                    &&(timeCalendar.getTime()>=minYear.getTime().getTime())){
                calendar.setTime(timeCalendar);
            }else{
                // Formatting and parsing back through yyyy-MM-dd drops the time, which yields
                // today at midnight.
                String todayText=dateFormat.format(new Date(timestamp));
                java.util.Date today = dateFormat.parse(todayText);
                calendar.setTime(today);
            }
            // The row text is always the yyyy-MM-dd form of the calendar. If a ParseException
            // occurs, the row is left unchanged.
            hireDateNotice.setValue(dateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects yyyy-MM-dd text. A date after now is replaced with today at midnight, and the result
     * then goes through the range check in updateHireDateText. Text that does not parse is logged,
     * and the calendar stays as it was.
     */
    public void setHireDate(String date) {
        try {
            //如果日期晚于当前日期就使用当前日期，否则使用传入的日期
            long timestamp = System.currentTimeMillis();
            String dateTimeStr=date;
            java.util.Date parsedDate = dateFormat.parse(dateTimeStr);
            if (parsedDate.getTime()>timestamp){
                dateTimeStr=dateFormat.format(new Date(timestamp));
                parsedDate = dateFormat.parse(dateTimeStr);
            }
            // The calendar is set before updateHireDateText, which reads it and may move it again
            // if the date is before 1971.
            calendar.setTime(parsedDate);
            updateHireDateText();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only field 0 records an event; any other value does nothing.
     */
    private void trackPageEvent(int field) {
        switch (field) {
            case 0:
                UtilEvent.onEvent(hostActivity, "好贷网_补充信息（个人）-下一步");
                break;
        }
    }

    /**
     * The working hire date, shared by the date dialog, setHireDate and updateHireDateText; it
     * starts at the current moment.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Set on confirm and by restoreSavedInfo, and read when the loan-use wheel opens to preselect
     * its row.
     */
    private int loanUseIndex = 0;
    private int incomeFormIndex = 0;
    private int hireDateIndex = 0;


    /**
     * Saves a fresh draft on every stop. It is written under the same file and key that
     * restoreSavedInfo reads, so the two must be changed together.
     */
    @Override
    public void onStop() {
        super.onStop();
        HaodaiSubmitInfo submitInfo = new HaodaiSubmitInfo();
        // Rows still showing the 请选择 placeholder leave their draft fields unset, so the restore
        // step skips them.
        if (!"请选择".equals(loanUseNotice.getValue())) {
            submitInfo.setLoanUse(loanUseCode);
        }
        if (!"请选择".equals(hireDateNotice.getValue())) {
            submitInfo.setHiredate(hireDateNotice.getValue());
        }
        // Empty text fields are left unset for the same reason; the two radio values are always
        // saved.
        if (!TextUtils.isEmpty(incomeNotice.getValue())) {
            submitInfo.setIncome(incomeNotice.getValue());
        }
        if (!"请选择".equals(incomeFormNotice.getValue())) {
            submitInfo.setIncomeForm(incomeFormCode);
        }
        if (!TextUtils.isEmpty(idCardNotice.getValue())) {
            submitInfo.setCardId(idCardNotice.getValue());
        }

        submitInfo.setIsCpfHalf(isCpfHalf);
        submitInfo.setIsSocialHalf(isSocialHalf);

        // The file name "save" and the key "haodaiGerenTwoEntity" are the contract with
        // restoreSavedInfo.
        ComplexPreferences preferences = ComplexPreferences.getInstance(this.activity, "save", Context.MODE_PRIVATE);
        preferences.put("haodaiGerenTwoEntity", submitInfo);
        preferences.commit();
    }

    /**
     * Loan-use codes "1" to "12" map to wheel index code minus one and to a fixed label. These
     * must stay in the same order as UtilsBusinessData.getLoanPurposes(). An unknown code keeps the
     * old index and shows an empty label, but the code itself is still kept.
     */
    public void restoreSavedInfo() {
        // A missing draft returns null, which leaves the form as loadUserProfile filled it in.
        HaodaiSubmitInfo submitInfo = ComplexPreferences.getInstance(this.activity, "save", Context.MODE_PRIVATE).get("haodaiGerenTwoEntity", HaodaiSubmitInfo.class);
        if (submitInfo != null) {
            if (!TextUtils.isEmpty(submitInfo.getLoanUse())) {
                String showResult = "";
                switch (submitInfo.getLoanUse()) {
                    case "1":
                        this.loanUseIndex = 0;
                        showResult = "新车购车贷款";
                        break;
                    case "2":
                        this.loanUseIndex = 1;
                        showResult = "二手车购车贷款";
                        break;
                    case "3":
                        this.loanUseIndex = 2;
                        showResult = "新房首付贷款";
                        break;
                    case "4":
                        this.loanUseIndex = 3;
                        showResult = "新房购房贷款";
                        break;
                    case "5":
                        this.loanUseIndex = 4;
                        showResult = "二手房购房贷款";
                        break;
                    case "6":
                        this.loanUseIndex = 5;
                        showResult = "过桥短期贷款";
                        break;
                    case "7":
                        this.loanUseIndex = 6;
                        showResult = "装修贷款";
                        break;
                    case "8":
                        this.loanUseIndex = 7;
                        showResult = "教育培训贷款";
                        break;
                    case "9":
                        this.loanUseIndex = 8;
                        showResult = "旅游贷款";
                        break;
                    case "10":
                        this.loanUseIndex = 9;
                        showResult = "股票配资贷款";
                        break;
                    case "11":
                        this.loanUseIndex = 10;
                        showResult = "三农贷款";
                        break;
                    case "12":
                        this.loanUseIndex = 11;
                        showResult = "其他";
                        break;
                    default:
                        break;
                }
                // Row text, stored code and the shared Constants.haodaiResultInfo are updated
                // together, matching what a wheel confirm does.
                this.loanUseNotice.setValue(showResult);
                this.loanUseCode =  submitInfo.getLoanUse();
                Constants.haodaiResultInfo.setLoanUse(showResult);
            }

            if (!TextUtils.isEmpty(submitInfo.getHiredate())) {
                this.hireDateNotice.setValue(submitInfo.getHiredate());
            }

            if (!TextUtils.isEmpty(submitInfo.getIncome())) {
                this.incomeNotice.setValue(submitInfo.getIncome());
            }

            if (!TextUtils.isEmpty(submitInfo.getIncomeForm())) {
                // Codes "1" to "4" map to rows 0 to 3 with fixed labels. Any other code leaves
                // expType at -1, so the row shows an empty label while the unknown code is still
                // kept.
                int expType = -1;
                String showResult = "";
                switch (submitInfo.getIncomeForm()) {
                    case "1":
                        expType = 0;
                        break;
                    case "2":
                        expType = 1;
                        break;
                    case "3":
                        expType = 2;
                        break;
                    case "4":
                        expType = 3;
                        break;
                }
                switch (expType) {
                    case 0:
                        showResult = "银行代发";
                        this.incomeFormIndex = 0;
                        break;
                    case 1:
                        showResult = "转账工资";
                        this.incomeFormIndex = 1;
                        break;
                    case 2:
                        showResult = "现金发放";
                        this.incomeFormIndex = 2;
                        break;
                    case 3:
                        showResult = "自由职业收入";
                        this.incomeFormIndex = 3;
                        break;
                }
                // Sets the row text even when the label is empty, replacing the placeholder.
                this.incomeFormNotice.setValue(showResult);
                this.incomeFormCode = submitInfo.getIncomeForm();
            }

            if (!TextUtils.isEmpty(submitInfo.getCardId())) {
                this.idCardNotice.setValue(submitInfo.getCardId());
            }

            // Only the exact value "1" checks the yes radio; anything else, including a missing
            // value, checks the no radio.
            if ("1".equals(submitInfo.getIsCpfHalf())) {
                this.cpfYesRadio.setChecked(true);
            } else {
                this.cpfNoRadio.setChecked(true);
            }
            // The field is assigned after setChecked, so the stored value replaces whatever the
            // radio listener just wrote.
            this.isCpfHalf = submitInfo.getIsCpfHalf();

            if ("1".equals(submitInfo.getIsSocialHalf())) {
                this.socialYesRadio.setChecked(true);
            } else {
                this.socialNoRadio.setChecked(true);
            }
            this.isSocialHalf = submitInfo.getIsSocialHalf();
        }
    }




    /**
     * Reads the userProfile entry from the same preference file. Only non-empty salary and ID
     * values are copied into the income and ID rows.
     */
    public void loadUserProfile() {
        UserProfile profile = ComplexPreferences.getInstance(this.activity, "save", Context.MODE_PRIVATE).get("userProfile", UserProfile.class);
        if (profile != null) {
            if (!TextUtils.isEmpty(profile.getSalary())) {
                this.incomeNotice.setValue(profile.getSalary());
            }
            if (!TextUtils.isEmpty(profile.getIdNo())) {
                this.idCardNotice.setValue(profile.getIdNo());
            }
        }
    }

    /**
     * Wheel adapter that shows each LoanPeriod's display text; its row index matches the list
     * index that onClick reads back.
     */
    private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
        private List<LoanPeriod> periods;
        // Constructor
        protected MyAdapterNoticeDate(Context context) {
            // Each wheel row inflates item_wheel_text and writes its text into that layout's
            // tv_content.
            super(context, R.layout.item_wheel_text);
            setItemTextResource(R.id.tv_content);
        }

        /**
         * The list is kept by reference, so later changes to it show up in the wheel.
         */
        public void setPeriods(List<LoanPeriod> periods) {
            this.periods = periods;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return this.periods.get(index).getDispaly();
        }

        /**
         * Reads the stored list directly, so setPeriods must have run before the wheel asks for
         * items.
         */
        @Override
        public int getItemsCount() {
            return this.periods.size();
        }
    }

    /**
     * Runs on the main thread and turns the worker's result messages into UI changes: toasts,
     * progress dismissal and the step change.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    dismissProgress();
                    // The status is read from the Bundle but not used further; only the message
                    // text is shown.
                    int state = msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    // Shows the server message when one is present, otherwise the fixed 提交失败~
                    // text.
                    showToast(msg.getData().getString(
                            "REQ_MSG") != null ? msg
                            .getData().getString(
                                    "REQ_MSG")
                            : "提交失败~");
                    break;
                case 1:
                    dismissProgress();
                    int whatSuc = msg.arg1;
                    // On success, income and ID card are copied into the shared
                    // Util.myMessageProfile before the host moves to step 3 and reloads its
                    // fragment.
                    MyMessageProfile myMessageProfile = Util.myMessageProfile;
                    myMessageProfile.setSalary(submitInfo.getIncome());
                    myMessageProfile.setIdNo(submitInfo.getCardId());

                    // Moves the host to step 3 before reloading, so the reload shows the next
                    // step's fragment.
                    hostActivity.setCurrentStep(3);
                    hostActivity.setUserType(0);
                    hostActivity.reloadFragment();
                    break;
                // Shows the text of msg.obj, or 数据异常~ when obj is null, and then dismisses the
                // progress indicator.
                case 629145:
                    String errMsg = msg.obj != null ? msg.obj.toString()
                            : "数据异常~";
                    showToast(errMsg);
                    dismissProgress();
                    break;
                // Any other message only dismisses the progress indicator.
                default:
                    dismissProgress();
                    break;
            }
        }
    }
}
