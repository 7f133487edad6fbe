/*
 * Collects the first page of a loan application (loan type, amount, period, name, age and region)
 * and submits it on a background thread, moving the hosting activity to step two on success.
 * onCreateView builds the views, reads the product arguments, installs the name validator and
 * input watchers, prefills name and age from a saved user profile, and then restores a draft that
 * onStop saved, so draft values override the profile. The next button is enabled only when
 * InputCompleteTextWatcher reports its fields complete, the region is not the placeholder and the
 * name passed validation. SubmitTask calls the loan service, and SubmitListener stores the
 * response in fields shared with the UI thread and posts messages to MyHandler. MyHandler fills
 * the shared Constants and Util result holders and switches the activity to the next step.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elmelor.activity.HaodaiCityActivtiy;
import com.elmelor.activity.HaodaiInfoActivity;
import com.elmelor.activity.HaodaiResultInfo;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LoanApplicationInfo;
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
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilUI;
import com.elmelor.utils.validations.EditTextValidator;
import com.elmelor.utils.validations.ValidationExecutor;
import com.elmelor.utils.validations.ValidationModel;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class FragmentHaodaiStep1 extends BasicFragment implements
        View.OnClickListener {

    /**
     * Host activity, cast in onCreateView, so this fragment must be attached to a
     * HaodaiInfoActivity or the cast throws ClassCastException.
     */
    HaodaiInfoActivity infoActivity;

    // 确定
    private TextView popupConfirm;
    // loan_amount
    private RepaymentNoticeViewNoDelete amountView;
    // peroid_view
    private RepaymentNoticeViewNoDelete periodView;
    // name_view
    private RepaymentNoticeViewNoDelete nameView;
    // age_view
    private RepaymentNoticeViewNoDelete ageView;
    // zone view
    private RepaymentNoticeViewNoDelete zoneView;

    // 个人/企业贷款
    RadioButton enterpriseRadio, personalRadio;
    // popup view
    private View popupView;
    // pop window
    private PopupWindow popupWindow;
    // 滚动数字
    private WheelView wheelView;
    // next button
    private Button submitButton;
    // input complete flag
    private boolean inputComplete;

    // activity
    Activity activity;

    /**
     * Watches five text views and reports overall completeness through InputCompleteForwarder to
     * updateNextButton.
     */
    InputCompleteTextWatcher inputWatcher;
    /**
     * Feeds the wheel in the popup; getItemText and getItemsCount read the periods list directly,
     * so setPeriods must be called before the wheel asks for items.
     */
    private MyAdapterNoticeDate periodAdapter;

    // 提交申请
    LoanApplicationInfo applicationInfo = new LoanApplicationInfo();
    // 状态标识
    boolean submitting = false;

    /**
     * Guards the submitting flag, which the UI thread sets in submitApply and the worker thread
     * clears in SubmitTask.
     */
    final Object lock = new Object();
    // 申请贷款响应
    LoanApplyResp applyResp;

    // 问候语
    private TextView greetingView;
    // 还款期数
    private List<LoanPeriod> loanPeriods = new ArrayList<>();

    private TextView zoneText;

    /**
     * MyHandler compares msg.arg1 against this; SubmitListener.onSuccess sends 273, which equals
     * 0x111.
     */
    private static final int STEP_OK_CODE = 0x111;
    private static final int STEP_FAIL_CODE = 0x222;

    // 借貸方式
    String loanType = "0";

    /**
     * resMsg and resCode are written by SubmitListener or by the BusinessException catch, and are
     * read in SubmitTask's finally block for the upload call.
     */
    String resMsg;
    int resCode;

    /**
     * Receives messages from SubmitListener; it is created in initViews and replaced again by
     * initHandler.
     */
    Handler handler;

    private String productId;
    private String productCode;
    private String loanAmount;
    private String loanTerm;
    String productName;
    /**
     * Written only by AccountValidation and read by updateNextButton, so the button stays disabled
     * until the validator has accepted a name.
     */
    private boolean nameValid = false;

    private EditTextValidator nameValidator;

    /**
     * Region code from the city picker result or the restored draft; onStop saves it together with
     * the zone name.
     */
    String cityCode;

    // set once the input state has been updated
    public static boolean ready = false;

    private String hintText = "陛下,您有一封十万火急的奏折,请批阅~";

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    private String loanTypeLabel;
    private String loanTypeHint;
    private DatePicker datePicker;
    private TimePicker timePicker;

    private AlertDialog alertDialog;
    private String nameValue;
    private String noticeText;

    String pageTitle;
    String nextStepLabel;
    String supplementTitle;

    /**
     * current step, starting at 1.
     */
    private int stepIndex = 1;
    /**
     * popup code that shows the wheel popup.
     */
    private static int wheelPopupCode = 0;

    /**
     * Argument keys here must match those read in initData; note that timeNew is read back into
     * loanTerm and prefilled into the period view.
     */
    public static FragmentHaodaiStep1 newInstance(final String productName, final String productCode, final String productId,
                                                  final String loanAmount, final String timeNew) {
        FragmentHaodaiStep1 instance = new FragmentHaodaiStep1();
        Bundle arguments = new Bundle();
        arguments.putString("productCode", productCode);
        arguments.putString("productId", productId);
        arguments.putString("loanAmount", loanAmount);
        arguments.putString("timeNew", timeNew);
        arguments.putString("productName", productName);
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * create view
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout_* attributes are not applied
        // against a container.
        View view = inflater.inflate(R.layout.ci, null);
        this.activity = this.getActivity();
        infoActivity = (HaodaiInfoActivity) this.getActivity();
        // Order matters: initData and initListeners use views found by initViews, restoreSavedInfo
        // needs inputWatcher from initListeners, and running loadUserProfile before
        // restoreSavedInfo lets draft name and age win over the profile.
        initViews(view);
        initData();
        initListeners();
        loadUserProfile();
        restoreSavedInfo();

        return view;
    }

    protected void initData() {

        // Expects arguments set by newInstance; without them getArguments returns null and the
        // following reads throw NullPointerException.
        final Bundle arg = getArguments();
        productId = arg.getString("productId");
        productCode = arg.getString("productCode");
        loanAmount = arg.getString("loanAmount");
        loanTerm = arg.getString("timeNew");
        productName = arg.getString("productName");
        EditText editText = (EditText) nameView.findViewById(R.id.km);
        // strip spaces from the name input and validate it
        editText.addTextChangedListener(new SpaceRemovingWatcher(this, editText));
        // AccountValidation sets nameValid as a side effect each time it runs on the name field,
        // and updateNextButton relies on that flag.
        nameValidator = new EditTextValidator(activity).setView(submitButton).addModel(
                new ValidationModel(editText, new AccountValidation())).attachListeners();

        periodAdapter = new MyAdapterNoticeDate(activity);
        // The greeting shows the masked saved account followed by a "hello" suffix.
        String maskedAccount = UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode());
        greetingView.setText(maskedAccount + "，您好！");

        hideSoftKeyboard();

    }

    /**
     * Replaces the shared Constants.haodaiResultInfo result holder each time views are built; the handler fills
     * it after a successful submit.
     */
    private void initViews(View root) {
        // instance for result
        Constants.haodaiResultInfo = new HaodaiResultInfo();
        // Handler's no-argument constructor binds to the current thread's Looper; onCreateView
        // runs on the main thread, so posted results are handled on the UI thread.
        handler = this.new MyHandler();

        // next button
        submitButton = (Button) root.findViewById(R.id.bK);
        // loan_amount
        amountView = (RepaymentNoticeViewNoDelete) root.findViewById(R.id.Da);
        // peroid_view
        periodView = (RepaymentNoticeViewNoDelete) root.findViewById(R.id.Dc);
        // name_view
        nameView = (RepaymentNoticeViewNoDelete) root.findViewById(R.id.De);
        // 个人
        personalRadio = (RadioButton) root.findViewById(R.id.dS);
        // 企业
        enterpriseRadio = (RadioButton) root.findViewById(R.id.eb);
        // age_view
        ageView = (RepaymentNoticeViewNoDelete) root.findViewById(R.id.CW);
        // zone view
        zoneView = (RepaymentNoticeViewNoDelete) root.findViewById(R.id.CX);
        // text view
        greetingView = (TextView) root.findViewById(R.id.GF);
        // popup
        popupView = LayoutInflater.from(activity).inflate(
                R.layout.dg, null);
        // The popup's wheel is a MyWheelView, held through the WheelView type.
        wheelView = (MyWheelView) popupView.findViewById(R.id.mj);

        popupConfirm = (TextView) popupView.findViewById(R.id.bE);
        // Same text view that inputWatcher watches for the zone; its placeholder "请选择" ("please
        // select") is rejected separately in updateNextButton.
        zoneText = (TextView) zoneView.findViewById(R.id.Hs);

    }

    /**
     * lets the input complete listener update the next button
     */
    static void notifyInputComplete(FragmentHaodaiStep1 fragment, boolean state) {
        // Static entry point so the listener in InputCompleteForwarder can reach the private
        // updater.
        fragment.updateNextButton(state);
    }

    /**
     * update button state
     *
     * @param state
     */
    private void updateNextButton(final boolean state) {
        // save the input complete flag
        inputComplete = state;
        // Example: a zone text of " 请选择 " trims to the placeholder, so zoneFlag is true and the
        // button stays disabled even with every field filled and a valid name.
        boolean zoneFlag = zoneText.getText().toString().trim().equals("请选择");
        submitButton.setEnabled(state && !zoneFlag && nameValid);
        // Static flag that becomes true after the first completeness update and is never reset
        // here.
        ready = true;
    }

    /**
     * set the listeners
     */
    private void initListeners() {
        inputWatcher = new InputCompleteTextWatcher(
                new InputCompleteForwarder(this));
        // input listener
        inputWatcher.addWatchedView((TextView) ageView.findViewById(R.id.km));
        inputWatcher.addWatchedView((TextView) nameView.findViewById(R.id.km));
        inputWatcher.addWatchedView((TextView) periodView.findViewById(R.id.km));
        inputWatcher.addWatchedView((TextView) amountView.findViewById(R.id.km));
        inputWatcher.addWatchedView((TextView) zoneView.findViewById(R.id.Hs));

        // Evaluates the initial completeness before any typing; restoreSavedInfo calls this again
        // after filling in draft values.
        inputWatcher.checkComplete();
        // button listener
        submitButton.setOnClickListener(this);

        // customer listener
        zoneView.setOnClickListener(this);
        popupConfirm.setOnClickListener(this);

        // Both radio buttons share one listener, which keeps loanType in step with whichever
        // button changes.
        personalRadio.setOnCheckedChangeListener(loanTypeListener);
        enterpriseRadio.setOnCheckedChangeListener(loanTypeListener);

    }

    /**
     * 展示详情
     *
     * @param code
     */
    private void showPopup(int code) {
        // Dismisses any open popup first, so at most one popup window is tracked in popupWindow.
        if (popupWindow != null)
            popupWindow.dismiss();

        // wheelPopupCode is 0, so only code 0 opens the wheel popup; any other code just closes
        // the current popup.
        if (code == wheelPopupCode) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, popupView);
            initWheel(popupView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * init wheel data.
     */
    private void initWheel(View root) {
        // Shows five rows at once, with a shadow running from black through half-transparent black
        // (alpha 0x88) to transparent.
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelView.setViewAdapter(periodAdapter);

        TextView cancel = (TextView) root.findViewById(R.id.bg);
        cancel.setOnClickListener(this);
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        // Copies current view values into the shared applicationInfo on every attempt; the zone
        // name and id were already stored by onActivityResult or restoreSavedInfo.
        applicationInfo.setLoanType(loanType);
        applicationInfo.setApplyAmount(amountView.getValue());
        applicationInfo.setApplyPeroid(periodView.getValue());
        applicationInfo.setName(nameView.getValue());
        // The age field must hold digits; Integer.parseInt throws NumberFormatException on empty
        // or non-numeric text.
        applicationInfo.setAge(Integer.parseInt(ageView.getValue()));
        applicationInfo.setValidStatus("2");
        applicationInfo.setLat(LastingSharedPref.getInstance(activity).getLantitude());
        applicationInfo.setLng(LastingSharedPref.getInstance(activity).getLontitude());
        applicationInfo.setProductCode(productCode);
        applicationInfo.setProductId(productId);

        // A request is started only when none is running and the network is available; otherwise
        // the call only refreshes applicationInfo or shows the network toast.
        if (!submitting) {
            if (!isNetworkAvailable()) {
                showToast(getString(R.string.fm));
            } else {
                // Marked busy before the worker thread starts; SubmitTask clears the flag in its
                // finally block.
                synchronized (lock) {
                    submitting = true;
                }
                // MyHandler dismisses this progress for every message kind it handles.
                showProgress(false);
                new Thread(submitTask).start();
            }
        }
    }

    /**
     * submits the loan application
     */
    private Runnable submitTask = new SubmitTask(this);

    /**
     * Strips all spaces and requires at least two remaining characters; for example "A B" becomes
     * "AB", which has length 2 and is valid, while "A " becomes "A" and fails.
     */
    private class AccountValidation extends ValidationExecutor {
        @Override
        public boolean validate(Context context, String content) {
            boolean nameResult = true;
            content = content.replace(" ", "");
            nameValue = content;
            if (nameValue == null || nameValue.trim().length() < 2) {
                nameResult = false;
                nameValid = false;
            } else
                nameValid = true;
            return nameResult;
        }
    }

    /**
     * 创建消息处理器
     */
    @Override
    protected void initHandler() {
        // Replaces the handler created in initViews; SubmitListener posts to whichever instance
        // the field holds when the response arrives.
        handler = this.new MyHandler();
    }

    /**
     * 返回title
     *
     * @return
     */
    @Override
    protected String getPageName() {
        return this.getString(R.string.cX);
    }

    /**
     * myHandler
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // what 1 is a server response, 2 is a request failure, and 0x99999 carries exception
            // text. 0x99999 falls through into default, so the progress is also dismissed after the message.
            switch (msg.what) {
                case 1:
                    dismissProgress();
                    // This local shadows the resCode field: it is msg.arg1, which SubmitListener
                    // fixes at 273 (0x111), so it matches STEP_OK_CODE on every success message;
                    // the server's own code stays in the field.
                    int resCode = msg.arg1;

                    // Fills the shared result holder that initViews replaced with a fresh
                    // instance.
                    Constants.haodaiResultInfo.setPhone(DkHelperAppaction.getInstance().getSavedSecondaryCode());
                    Constants.haodaiResultInfo.setName(nameView.getValue());
                    Constants.haodaiResultInfo.setLoanEdu(amountView.getValue());
                    Constants.haodaiResultInfo.setLoanPeroid(periodView.getValue());

                    // Publishes the server response through the static Constants holder.
                    Constants.loanApplyResp = applyResp;

                    // Util.myMessageProfile is one shared profile object. It is cleared and refilled here, so
                    // every holder sees only this application's name, age and zone.
                    final MyMessageProfile profile = Util.myMessageProfile;
                    profile.clear();

                    profile.setName(applicationInfo.getName());
                    profile.setAge(applicationInfo.getAge() + "");
                    profile.setAddress(applicationInfo.getZoneName());

                    // Both branches move the activity to step 2; enterprise sets user type and
                    // result type 1 with the label "企业贷款", and personal sets 0 with "个人贷款".
                    if (resCode == STEP_OK_CODE) {
                        if (enterpriseRadio.isChecked()) {
                            infoActivity.setCurrentStep(2);
                            infoActivity.setUserType(1);
                            // 企业贷款
                            Constants.haodaiResultInfo.setLoanType("企业贷款");
                            Constants.haodaiResultInfo.setType(1);
                        } else {
                            infoActivity.setCurrentStep(2);
                            infoActivity.setUserType(0);
                            // 个人贷款
                            Constants.haodaiResultInfo.setLoanType("个人贷款");
                            Constants.haodaiResultInfo.setType(0);
                        }
                        // Runs after the step and user type are set, so the reloaded fragment
                        // reflects step 2.
                        infoActivity.reloadFragment();
                    }
                    break;

                // Failure posted by SubmitListener.onFailure; the message comes from the bundle,
                // with "提交失败~" ("submit failed") shown when it is null.
                case 2:
                    dismissProgress();
                    int errCode = msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    String errMsg = msg.getData().getString("REQ_MSG");
                    if (errMsg == null) {
                        errMsg = "提交失败~";
                    }
                    showToast(errMsg);

                    break;

                // Uses msg.obj's text when present and "数据异常~" ("data error") otherwise.
                case 0x99999:
                    String exceptionMsg = null;
                    if (msg.obj == null) {
                        exceptionMsg = "数据异常~";
                    } else {
                        exceptionMsg = msg.obj.toString();
                    }
                    showToast(exceptionMsg);
                default:
                    dismissProgress();
                    break;
            }
        }
    }

    /**
     * Shown when loanApply throws BusinessException; cancel only closes the dialog, while confirm
     * closes it and finishes the host activity.
     */
    public void showErrorDialog(String errMsg) {
        DialogUtils util = new DialogUtils();
        util.showTitleMessageDialog(infoActivity);
        util.getMessageView().setText(errMsg);
        util.getLeftButton().setText("取消");
        util.getLeftButton().setOnClickListener(new DialogCancelListener(this, util));
        util.getRightButton().setText("确定");
        util.getRightButton().setOnClickListener(new DialogConfirmListener(this, util));

    }

    private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {

        private List<LoanPeriod> periods;

        protected MyAdapterNoticeDate(Context context) {
            super(context, R.layout.cW);
            setItemTextResource(R.id.Hs);
        }

        public void setPeriods(List<LoanPeriod> periods) {
            this.periods = periods;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Each wheel row shows the period's getDispaly text; index must lie within the periods
            // list.
            return periods.get(index).getDispaly();
        }

        @Override
        public int getItemsCount() {
            return periods.size();
        }
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only position 0 records an analytics event, the one for the next button; other positions are
     * ignored.
     */
    private void trackEvent(int eventPosition) {
        switch (eventPosition) {
            case 0:
                UtilEvent.onEvent(infoActivity, "好贷网_基本信息-下一步");
                break;
            default:
                break;
        }
    }

    @Override
    @TargetApi(11)
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: UtilText name format, then the amount, which must be nonzero
            // and a multiple of 100; for example 5000 % 100 is 0 so it submits, 5050 leaves 50 and
            // 0 fails the nonzero test, both showing a toast.
            case R.id.bK: // next button
                trackEvent(0);
                if (!UtilText.isValidName(nameView.getValue().toString())) {
                    showToast("姓名格式不合法");
                } else {
                    // With a null amount nothing happens and no toast is shown.
                    if (amountView.getValue() != null) {
                        // Integer.parseInt throws NumberFormatException on non-numeric amount
                        // text.
                        int amount = Integer.parseInt(amountView.getValue());
                        if (amount != 0 && amount % 100 == 0) {
                            submitApply();
                        } else {
                            showToast("贷款金额必须为100的整数倍");
                        }
                    }

                }

                break;

            case R.id.CX: // zone
                Intent intent = new Intent();
                intent.setClass(getActivity(), HaodaiCityActivtiy.class);
                // Uses request code 11 on the activity, so the result goes to the activity first;
                // this fragment's onActivityResult runs only if the host forwards it.
                getActivity().startActivityForResult(intent, 11);
                UtilUI.applyTransitionType2(getActivity());
                break;

            case R.id.bg: // bt_cancel
                dismissPopup();
                break;
            default:
                break;
        }
    }

    /***
     * activity interface communication
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 11:
                // Only result code 11 with a non-null "city" extra updates the zone; cityCode is
                // taken as given and may be null.
                if (requestCode == 11 && resultCode == 11) {
                    if (data != null && data.getStringExtra("city") != null) {
                        String zoneValue = data.getStringExtra("city");
                        cityCode = data.getStringExtra("cityCode");
                        zoneText.setText(zoneValue);
                        applicationInfo.setZoneName(zoneValue);
                        applicationInfo.setZoneId(cityCode);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Builds a fresh draft on every stop; empty fields are left unset, so a later restore
        // skips them.
        LoanApplicationInfo draftCashInfo = new LoanApplicationInfo();
        draftCashInfo.setLoanType(loanType);
        if (!TextUtils.isEmpty(amountView.getValue())) {
            draftCashInfo.setApplyAmount(amountView.getValue());
        }
        if (!TextUtils.isEmpty(periodView.getValue())) {
            draftCashInfo.setApplyPeroid(periodView.getValue());
        }
        if (!TextUtils.isEmpty(nameView.getValue())) {
            draftCashInfo.setName(nameView.getValue());
        }
        if (!TextUtils.isEmpty(ageView.getValue())) {
            // Integer.parseInt throws if the age text is non-empty but not numeric.
            draftCashInfo.setAge(Integer.parseInt(ageView.getValue()));
        }
        if (!TextUtils.isEmpty(zoneView.getValue())) {
            // The placeholder "请选择" and "全国" ("nationwide") are not saved as a zone, so a restore
            // does not put them back as a selected region.
            if (!"全国".equals(zoneView.getValue()) && !"请选择".equals(zoneView.getValue())) {
                draftCashInfo.setZoneName(zoneView.getValue());
                draftCashInfo.setZoneId(cityCode);
            }
        }

        // The "save" file and the "haodaiOneEntity" key must match restoreSavedInfo; commit writes
        // the draft before onStop returns.
        ComplexPreferences preferences = ComplexPreferences.getInstance(activity,
                "save", Context.MODE_PRIVATE);
        preferences.put("haodaiOneEntity", draftCashInfo);
        preferences.commit();
    }

    /**
     * Restores the draft written by onStop, while amount and period always come from the fragment
     * arguments, in both branches.
     */
    public void restoreSavedInfo() {
        ComplexPreferences preferences = ComplexPreferences.getInstance(activity,
                "save", Context.MODE_PRIVATE);
        LoanApplicationInfo draftCashInfo = preferences.get("haodaiOneEntity",
                LoanApplicationInfo.class);
        if (draftCashInfo != null) {
            // A loan type of "0" selects personal and any other value, including null, selects
            // enterprise; setChecked fires LoanTypeListener, and the next step then overwrites
            // loanType with the draft value.
            if ("0".equals(draftCashInfo.getLoanType())) {
                personalRadio.setChecked(true);
            } else {
                enterpriseRadio.setChecked(true);
            }

            this.loanType = draftCashInfo.getLoanType();
            if (!TextUtils.isEmpty(loanAmount)) {
                amountView.setValue(loanAmount);
            }
            if (!TextUtils.isEmpty(loanTerm)) {
                periodView.setValue(loanTerm);
            }

            if (!TextUtils.isEmpty(draftCashInfo.getName())) {
                nameView.setValue(draftCashInfo.getName());
            }
            if (draftCashInfo.getAge() != null) {
                ageView.setValue(draftCashInfo.getAge() + "");
            }
            // The zone is copied into applicationInfo as well, because submitApply does not read
            // it from the view.
            if (!TextUtils.isEmpty(draftCashInfo.getZoneName())) {
                zoneView.setValue(draftCashInfo.getZoneName());
                cityCode = draftCashInfo.getZoneId();
                applicationInfo.setZoneName(draftCashInfo.getZoneName());
                applicationInfo.setZoneId(draftCashInfo.getZoneId());
            }

            // Rechecks completeness now that restored values are in the watched views.
            inputWatcher.checkComplete();
        } else {
            if (!TextUtils.isEmpty(loanAmount)) {
                amountView.setValue(loanAmount);
            }
            if (!TextUtils.isEmpty(loanTerm)) {
                periodView.setValue(loanTerm);
            }
        }
    }

    /**
     * Reads the "userProfile" entry from the same "save" file; age is stored as a string, so it
     * goes into the view unchanged.
     */
    public void loadUserProfile() {
        ComplexPreferences preferences = ComplexPreferences.getInstance(activity,
                "save", Context.MODE_PRIVATE);
        UserProfile userProfile = preferences.get("userProfile",
                UserProfile.class);
        if (userProfile != null) {
            if (!TextUtils.isEmpty(userProfile.getName())) {
                nameView.setValue(userProfile.getName());
            }

            if (!TextUtils.isEmpty(userProfile.getAge())) {
                ageView.setValue(userProfile.getAge());
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener loanTypeListener = new LoanTypeListener(this);

    // 日期
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Removes spaces as they are typed while keeping the cursor at the same logical position.
     */
    private static class SpaceRemovingWatcher implements TextWatcher {
        final FragmentHaodaiStep1 step;
        final EditText text;

        SpaceRemovingWatcher(FragmentHaodaiStep1 step, EditText text) {
            this.step = step;
            this.text = text;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String content = s.toString();
            if (content.length() > 0) {
                if (content.contains(" ")) {
                    content = content.replace(" ", "");
                    // Example: typing a space after "ab" gives s = "ab " with start 2 and count 1;
                    // the prefix "ab " strips to "ab", so the cursor goes to 2. The setText call
                    // fires this callback again, but with no space left it stops there.
                    int cursor = s.subSequence(0, start + count).toString().replace(" ", "").length();
                    text.setText(content);
                    text.setSelection(cursor);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Holds a reference to the fragment and routes completeness changes through the static
     * notifyInputComplete.
     */
    private static class InputCompleteForwarder implements InputCompleteTextWatcher.InputCompleteListener {
        final FragmentHaodaiStep1 outer;

        InputCompleteForwarder(FragmentHaodaiStep1 step) {
            outer = step;
        }

        @Override
        public void onInputComplete(boolean state) {
            FragmentHaodaiStep1.notifyInputComplete(outer, state);
        }
    }

    /**
     * Runs on the worker thread started by submitApply; the finally block always clears submitting
     * and reports the outcome, even when loanApply throws.
     */
    private static class SubmitTask implements Runnable {
        final FragmentHaodaiStep1 outer;

        SubmitTask(FragmentHaodaiStep1 step) {
            outer = step;
        }

        @Override
        public void run() {
            // request data sync from network
            try {
                DKHelperRequestFactory.getService().loanApply(outer.activity,
                        outer.applicationInfo, new SubmitListener(this));
            } catch (BusinessException e) {
                // A BusinessException's code and message become the reported result, and the error
                // dialog offers to leave the activity.
                outer.resCode = e.getCode();
                outer.resMsg = e.getMessage();
                e.printStackTrace();
                outer.showErrorDialog(e.getMessage());
            } finally {
                synchronized (outer.lock) {
                    outer.submitting = false;
                }
                // report the result
                if (outer.resCode == 0) {
                    if ("0".equals(outer.loanType)) {
                        outer.supplementTitle = outer.productName + "个人补充信息页";
                    } else {
                        outer.supplementTitle = outer.productName + "企业补充信息页";
                    }
                } else {
                    outer.supplementTitle = outer.productName + "提交失败";
                }
                outer.pageTitle = outer.productName + "基本信息页";
                outer.nextStepLabel = "下一步";
                // Uploads the page title, button label, next page title, request path, result code
                // as text and the result message.
                DKHelperUpload.upload(outer.pageTitle, outer.nextStepLabel,
                        outer.supplementTitle, "/loan/loanApply", outer.resCode
                                + "", outer.resMsg);
            }
        }
    }

    /**
     * Callback for loanApply that writes the result into the fragment through SubmitTask's
     * reference and hands off to MyHandler.
     */
    private static class SubmitListener implements DKHelperRequestListener {
        final SubmitTask outer;

        SubmitListener(SubmitTask step) {
            outer = step;
        }

        @Override
        public void onSuccess(BaseResp resp) {
            outer.outer.resCode = resp.getResCode();
            outer.outer.resMsg = resp.getResMsg();
            // The cast assumes the service passes a LoanApplyResp for this request; MyHandler
            // later publishes it in Constants.loanApplyResp.
            outer.outer.applyResp = (LoanApplyResp) resp;

            Message msg = outer.outer.handler.obtainMessage();
            msg.what = 1;
            // step ok code
            msg.arg1 = 273;
            msg.sendToTarget();

        }

        @Override
        public void onFailure(int reqStatusCode,
                      String reqSuccessMessage) {
            outer.outer.resCode = reqStatusCode;
            outer.outer.resMsg = reqSuccessMessage;

            // obtainMessage(2) sets what to 2; the REQ_STATUS and REQ_MSG keys must match what
            // MyHandler case 2 reads.
            Message msg = outer.outer.handler.obtainMessage(2);
            Bundle data = new Bundle();
            data.putInt("REQ_STATUS", reqStatusCode);
            data.putString("REQ_MSG", reqSuccessMessage);
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * Unchecking personal yields "1" and checking enterprise yields "1", so when exactly one
     * button is checked both callbacks agree; otherwise the last callback decides.
     */
    private static class LoanTypeListener implements CompoundButton.OnCheckedChangeListener {
        final FragmentHaodaiStep1 outer;

        LoanTypeListener(FragmentHaodaiStep1 step) {
            outer = step;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isCheck) {

            if (buttonView == outer.personalRadio) {
                if (isCheck) {
                    outer.loanType = "0";
                } else {
                    outer.loanType = "1";
                }
            } else if (buttonView == outer.enterpriseRadio) {
                if (isCheck) {
                    outer.loanType = "1";
                } else {
                    outer.loanType = "0";
                }
            }
        }
    }

    /**
     * Closes the error dialog and leaves the fragment as it was.
     */
    private static class DialogCancelListener implements View.OnClickListener {
        final FragmentHaodaiStep1 outer;
        final DialogUtils dialog;

        DialogCancelListener(FragmentHaodaiStep1 step, DialogUtils utils) {
            outer = step;
            dialog = utils;
        }

        @Override
        public void onClick(View v) {
            dialog.dismissDialog();

        }
    }

    /**
     * Closes the error dialog and finishes the host activity, ending the application flow.
     */
    private static class DialogConfirmListener implements View.OnClickListener {
        final FragmentHaodaiStep1 outer;
        final DialogUtils dialog;

        DialogConfirmListener(FragmentHaodaiStep1 step, DialogUtils utils) {
            outer = step;
            dialog = utils;
        }

        @Override
        public void onClick(View v) {
            dialog.dismissDialog();
            outer.infoActivity.finish();

        }
    }
}
