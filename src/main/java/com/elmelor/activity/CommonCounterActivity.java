/*
 * Runs a loan calculator screen. The user types a loan amount in units of ten thousand and a
 * yearly rate in percent, picks a term from a popup, and chooses between equal-installment and
 * equal-principal repayment. Each text change parses its field into the shared loanCounter and the
 * collectInfo record, updates amountValid or rateValid, and calls calculate, which only proceeds
 * when inputsComplete, both flags and a non-zero term all hold. Results go to the views rounded to
 * two places and to collectInfo at ten places without commas. Saving runs through a name dialog
 * and a network request answered in handleNetEvent, with a detour to login tracked by pendingSave
 * and picked up again in onResume.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.CommonCollectInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.ChangeTextVListener;
import com.elmelor.listener.CollectNameListener;
import com.elmelor.listener.ListenerManager;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.CollectDialog;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.PopupWindowTransaction;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.math.BigDecimal;

public class CommonCounterActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton equalInstallmentRadio; // 等额本息单选按钮
    private RadioButton equalPrincipalRadio; // 等额本金单选按钮
    private EditText loanAmountInput; // 贷款金额输入框
    private EditText loanRateInput; // 贷款利率输入框
    private RelativeLayout termLayout; // 贷款期限选择布局
    private RadioGroup calcTypeGroup; // 还款方式单选组
    /**
     * A new popup is built on every click of the term row. Term changes are applied in
     * termChangeListener, which also updates loanYears and loanMonths so the next popup opens on
     * the current term.
     */
    private PopupWindowTransaction termPopup;

    /**
     * Holds the calculation inputs: the amount in yuan after the ×10000 step, the yearly rate as a
     * fraction, the term in months and the type. After a calculation it also holds the results
     * that calculate reads back, and the whole object is handed to the details screen.
     */
    private CaculateCounterNew loanCounter;
    private Button collectButton; // 收藏按钮

    /**
     * Selects the branch in calculate; only calcTypeListener changes it after start-up.
     */
    private int calcType = 0; // 0等额本息; 1等额本金

    // 等额本息显示布局
    private RelativeLayout equalInstallmentLayout;

    // 等额本金显示布局
    private RelativeLayout equalPrincipalLayout;

    /**
     * The last term picked, passed back into the popup. The defaults of 30 years and 0 months
     * match the 360-month default set in initData.
     */
    private int loanYears, loanMonths;

    /**
     * Used by trackEvent for its analytics calls.
     */
    private Context context;

    private DialogUtils dialogUtils;

    // 判断输入贷款金额和利率是否完整
    private boolean inputsComplete = false;

    /**
     * Created only when save is clicked with ready inputs and a saved user code.
     * collectNameListener dismisses it, so those callbacks rely on it already existing.
     */
    private CollectDialog collectDialog = null;

    /**
     * Ties the save request to its response in handleNetEvent.
     */
    public static final int COLLECT_REQUEST_CODE = 30;
    /**
     * The record that gets saved. It is filled in place as inputs and results change, holding the
     * raw amount and rate text, the period count, the repayment type and the formatted results as
     * strings; it is not rebuilt at save time.
     */
    private CommonCollectInfo collectInfo;
    private RelativeLayout taxTipLayout;

    /**
     * Set when save is clicked without a saved user code. onResume consumes it after the return
     * from login, and the afi click clears it.
     */
    private boolean pendingSave = false;
    /**
     * Written by the text watchers and overwritten again by checkAmountFormat. Every gate
     * (calculate, details, save and the button look) needs both this flag and rateValid.
     */
    private boolean amountValid = false;
    private boolean rateValid = false;
    private boolean unusedFlagOne = false;
    /**
     * One-shot flags raised on each edit. They make checkAmountFormat and checkRateFormat validate
     * and toast once per edit, not on every screen touch.
     */
    private boolean amountEdited = false;
    private boolean rateEdited = false;

    @Override
    protected void initViews() {
        // Kept so trackEvent has a context for its analytics calls.
        context = this;
        // Registered under string keys that onDestroy removes with the same strings. A key changed
        // in only one place would leave the listener registered after the activity is gone.
        ListenerManager.setChangeTextVListener("CommonCounterActivity", termChangeListener);
        ListenerManager.setCollectNameListener("CommonCounterActivity_collectName", collectNameListener);
        // calculate and clearResults write to the result views bound at the end of this method, so
        // any call to them needs this method to have run first.
        loanAmountInput = (EditText) findViewById(R.id.my);
        loanTermView = (TextView) findViewById(R.id.mJ);
        loanRateInput = (EditText) findViewById(R.id.mE);
        calcTypeGroup = (RadioGroup) findViewById(R.id.mx);
        equalInstallmentRadio = (RadioButton) findViewById(R.id.nc);
        equalPrincipalRadio = (RadioButton) findViewById(R.id.nf);
        termLayout = (RelativeLayout) findViewById(R.id.mz);
        taxTipLayout = (RelativeLayout) findViewById(R.id.mB);
        detailsButtonView = (TextView) findViewById(R.id.mA);
        collectButton = (Button) findViewById(R.id.ef);
        equalInstallmentLayout = (RelativeLayout) findViewById(R.id.mH);
        equalPrincipalLayout = (RelativeLayout) findViewById(R.id.mI);

        // 等额本息
        installmentPaymentView = (TextView) findViewById(R.id.ni);
        totalRepayView = (TextView) findViewById(R.id.nj);
        totalInterestView = (TextView) findViewById(R.id.nk);
        // 等额本金
        firstPrincipalPaymentView = (TextView) findViewById(R.id.nq);
        monthlyDecreaseView = (TextView) findViewById(R.id.np);
        equalPrincipalInterestView = (TextView) findViewById(R.id.ns);
        principalTotalRepayView = (TextView) findViewById(R.id.nr);
    }

    @Override
    protected void initData() {
        setTitle("贷款计算器");


        getIntent().getStringExtra("SourcePage");
        // The click source is passed on to reportEvent along with this page's name.
        String manualSource = getIntent().getStringExtra("SourceClick");

        DKHelperUpload.reportEvent("贷款计算器页", manualSource);

        setRightStutesBtn(false, false, 0, "");

        // 初始化数据

        loanCounter = new CaculateCounterNew();
        collectInfo = new CommonCollectInfo();
        // Type 0 matches calcType's initial value and the calculate type stored in collectInfo
        // below.
        loanCounter.setType(0);
        taxTipLayout.setOnClickListener(this);
        detailsButtonView.setOnClickListener(this);
        termLayout.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        equalInstallmentLayout.setOnClickListener(this);
        equalPrincipalLayout.setOnClickListener(this);
        loanAmountInput.setOnClickListener(this);
        loanRateInput.setOnClickListener(this);

        // 设置默认还款方式
        collectInfo.setCalculateType(String.valueOf(0));

        calcTypeGroup.setOnCheckedChangeListener(calcTypeListener);
        // The default term of 360 months is set by hand here for the counter, the label,
        // collectInfo and loanYears. termChangeListener, which normally keeps these four in step,
        // has not run yet.
        loanCounter.setLoanMonth(360);
        loanTermView.setText("30年（360期）");
        collectInfo.setRepayPeriods(String.valueOf(360));
        loanYears = 30;
        loanMonths = 0;


        attachInputListeners();

        // With no input yet, this leaves the collect button selected, which is the disabled look.
        updateSubmitState(false);
        // Highlights the equal-installment radio to match calcType 0.
        updateRadioColors(true);
    }

    private void attachInputListeners() {
        // inputsComplete changes only through this callback. calculate and the click gates read
        // it, so while the watcher reports a field incomplete, no results appear even if both
        // parsed flags are true.
        InputCompleteTextWatcher inputWatcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean isComplete) {
                inputsComplete = isComplete;
            }
        });
        inputWatcher.addWatchedView(loanAmountInput);
        // The term label is watched as well, so the text set by initData and termChangeListener
        // counts toward completeness.
        inputWatcher.addWatchedView(loanTermView);
        inputWatcher.addWatchedView(loanRateInput);
        loanAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amountText = s.toString();
                try {
                    //判断字符串是否正确，返回1 正确
                    amountEdited = true;
                    // Per the inline comments, 1 means a valid number, 0 a bad format and 2 empty.
                    // Any other value leaves amountValid and the shown results as they were.
                    int validateResult = UtilText.validateNumber(amountText);
                    if (validateResult == 1) {
                        //转化BigDecimal
                        BigDecimal amount = new BigDecimal(amountText);
                        // compareTo ignores scale, so "0", "0.0" and "00" all count as zero and
                        // clear the results.
                        if (amount != null && amount.compareTo(new BigDecimal(0)) != 0) {
                            //乘以一万
                            amount = amount.multiply(BigDecimal.valueOf(10000));
                            loanCounter.setLoanPayment(amount);
                            amountValid = true;
                            //计算
                            calculate();
                        } else {
                            amountValid = false;
                            clearResults();
                        }
                    }else if (validateResult == 0) {// 数据格式错误
                        showToast("您输入的格式不正确");
                        amountValid = false;
                        clearResults();
                    } else if (validateResult == 2) { // 字符串为空
                        amountValid = false;
                        clearResults();
                    }
                    // Stores the raw ten-thousands text, not the multiplied value;
                    // checkAmountFormat and the collect dialog title read it back. If anything
                    // earlier throws, the catch skips this line and collectInfo keeps the previous
                    // text.
                    collectInfo.setLoanTotal(amountText);
                } catch (Exception e) {
                }
                // Runs even after a swallowed exception, so the collect button look is refreshed
                // on every edit.
                updateSubmitState(inputsComplete);
            }
        });

        loanRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable mEdit) {
                CharSequence text = mEdit.toString();
                try {
                    rateEdited = true;
                    int validateRateResult = UtilText.validateNumber(text.toString());
                    if (validateRateResult == 1) {
                        double rate = Double.parseDouble(text.toString());
                        if (rate != 0.0) {
                            rateValid = true;
                            // new BigDecimal(double) keeps the double's binary value, so a typed
                            // 4.9 is not stored as exactly 4.9.
                            BigDecimal ratePercent = new BigDecimal(rate);
                            // Converts percent to a fraction, so 4.9 becomes about 0.049. Dividing
                            // by 100 always gives a terminating decimal, so this divide without a
                            // rounding mode does not throw.
                            loanCounter.setYearRate(ratePercent.divide(BigDecimal.valueOf(100.0)));
                            collectInfo.setLoanRate(text.toString());
                            calculate();
                        } else {

                            rateValid = false;
                            clearResults();

                        }
                    }
                    else if (validateRateResult == 0) {// 数据格式错误
                        showToast("您输入的利率格式不正确");
                        rateValid = false;
                        clearResults();

                    } else if (validateRateResult == 2) { // 字符串为空
                        rateValid = false;
                        clearResults();
                    }
                    // Stored for every outcome, including empty and badly formatted text, so
                    // checkRateFormat judges whatever was typed last.
                    collectInfo.setLoanRate(text.toString());
                } catch (Exception e) {
                    // Any exception while parsing or calculating stores "0" as the rate text, and
                    // that is what checkRateFormat later checks.
                    collectInfo.setLoanRate("0");
                }
                updateSubmitState(inputsComplete);
            }
        });
        loanAmountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the amount field checks both fields, while Done on the rate field checks
                // only the rate. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();

                    checkAmountFormat();
                    checkRateFormat();
                    return true;
                }
                return false;
            }
        });

        loanRateInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    checkRateFormat();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //touch屏幕是先执行当前方法
        hideKeyboard();
        checkAmountFormat();
        checkRateFormat();
        return super.dispatchTouchEvent(event);
    }

    private void checkAmountFormat() {
        if (amountEdited) {
            amountEdited = false;
            // Reads the text the watcher stored in collectInfo, not the EditText. The flag ends up
            // as isValidAmount's verdict alone, separate from the watcher's zero test.
            String amountText = collectInfo.getLoanTotal();
            if (UtilText.isValidAmount(amountText)) {
                amountValid = true;
            } else {
                amountValid = false;
                showToast("您输入的金额格式不正确");
            }
        }
    }

    private void checkRateFormat() {
        if (rateEdited) {
            rateEdited = false;
            // Same pattern as the amount check. After an exception in the rate watcher, the text
            // checked here is "0".
            String rateText = collectInfo.getLoanRate(); //利率
            if (UtilText.isValidAmount(rateText)) {
                rateValid = true;
            } else {
                rateValid = false;
                showToast("您输入的利率格式不正确");
            }
        }
    }

    private void updateRadioColors(boolean selected) {
        // true highlights the equal-installment radio and false the equal-principal one. It is
        // called from initData and calcTypeListener.
        if (selected) {
            equalInstallmentRadio.setTextColor(getResources().getColor(
                    R.color.bo));
            equalPrincipalRadio.setTextColor(getResources().getColor(R.color.lt));

        } else {
            equalInstallmentRadio.setTextColor(getResources().getColor(
                    R.color.lt));
            equalPrincipalRadio.setTextColor(getResources().getColor(R.color.bo));

        }
    }


    private void clearResults() {
        // Resets both result sets whatever the current type. The results already stored in
        // collectInfo are left unchanged.
        installmentPaymentView.setText("0");
        totalRepayView.setText("0");
        totalInterestView.setText("0");
        firstPrincipalPaymentView.setText("0");
        monthlyDecreaseView.setText("0");
        equalPrincipalInterestView.setText("0");
        principalTotalRepayView.setText("0");
    }

    /**
     * This does nothing until the completeness callback has reported true and both the amount and
     * the rate are valid. A zero-month term is
     * skipped here, and the term listener clears the results for it instead. Any failure during
     * the calculation only shows a toast, and the previous results stay on screen.
     */
    private void calculate() {
        if (inputsComplete && amountValid && rateValid) {
            try {
                if (loanCounter != null && loanCounter.getLoanMonth() != 0) {


                    // The type is written to loanCounter on every run because calcType can change
                    // between calculations, and the same object is handed to the details screen.
                    if (calcType == 0) { //0 代表等额本息 1代表等额本金
                        // 等额本息
                        loanCounter.setType(0);
                        // Both branches read getDetailsPayments().get(0), so the utility must
                        // leave at least one entry. An empty list throws into the catch below and
                        // shows the toast.
                        CatulateCounterUtilNew
                                .calculateEqualInstallmentFirstMonth(loanCounter);

                        // Two decimals for display. collectInfo gets the ten-decimal form from
                        // this class's formatAmount.
                        String monthlyRepayment = UtilBusiness.formatAmount(
                                String.valueOf(loanCounter
                                        .getDetailsPayments().get(0)
                                        .getMonthPayment()), 2);

                        String totalInterest = UtilBusiness.formatAmount(
                                String.valueOf(loanCounter.getAllLixi()), 2);

                        String totalRepayment = UtilBusiness.formatAmount(
                                String.valueOf(loanCounter.getAllPayment()), 2);

                        // 显示内容
                        installmentPaymentView.setText(monthlyRepayment);
                        totalRepayView.setText(totalRepayment);
                        totalInterestView.setText(totalInterest);

                        collectInfo.setMonthRepayAmount(formatAmount(loanCounter
                                .getDetailsPayments().get(0).getMonthPayment()));
                        collectInfo.setAccrualTotal(formatAmount(loanCounter.getAllLixi()));
                        collectInfo.setRepayTotal(formatAmount(loanCounter.getAllPayment()));

                    } else {
                        // 等额本金
                        loanCounter.setType(1);
                        // Here the first entry fills the first-month payment view, and
                        // getMonthByMonth fills the monthly-decrease view.
                        CatulateCounterUtilNew
                                .calculateEqualPrincipalSimple(loanCounter);
                        String monthlyRepayment = UtilBusiness.formatAmount(
                                String.valueOf(loanCounter
                                        .getDetailsPayments().get(0)
                                        .getMonthPayment()), 2);

                        String monthlyDecrease = UtilBusiness.formatAmount(
                                String.valueOf(loanCounter.getMonthByMonth()),
                                2);
                        String totalInterest = UtilBusiness.formatAmount(
                                String.valueOf(loanCounter.getAllLixi()), 2);
                        String totalPayment = UtilBusiness.formatAmount(
                                String.valueOf(loanCounter.getAllPayment()), 2);

                        firstPrincipalPaymentView.setText(monthlyRepayment);
                        monthlyDecreaseView.setText(monthlyDecrease);
                        equalPrincipalInterestView.setText(totalInterest);
                        principalTotalRepayView.setText(totalPayment);
                        collectInfo.setMonthRepayAmount(formatAmount(loanCounter
                                .getDetailsPayments().get(0).getMonthPayment()));
                        collectInfo.setMonthDecrease(formatAmount(loanCounter.getMonthByMonth()));
                        collectInfo.setAccrualTotal(formatAmount(loanCounter
                                .getAllLixi()));
                        collectInfo.setRepayTotal(formatAmount(loanCounter
                                .getAllPayment()));
                    }
                }
            } catch (Exception e) {
                // This same toast is shown for any exception caught here, whatever its cause.
                showToast("数据不能为0");
            }
        }
    }

    private String formatAmount(BigDecimal bigDecimal) {
        // A missing result on loanCounter is saved as zero rather than failing.
        if (bigDecimal == null) {
            bigDecimal = new BigDecimal("0");
        }
        bigDecimal = bigDecimal.multiply(new BigDecimal("1"));
        // Ten decimals with commas removed, so the saved strings are plain numbers.
        return UtilBusiness.formatAmount(bigDecimal.toString(), 10).replace(",", "");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Only a return with a saved user code and a pending save opens the loan recommendation
        // page; the collect dialog is not reopened. The flag is cleared first, so this happens
        // once per save attempt.
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
            if (pendingSave) {
                pendingSave = false;
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    openLoanRecommend();

                }
            }

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ct;
    }

    @Override
    protected String getPageName() {
        return "贷款计算页";
    }

    @Override
    public void onClick(View view) {
        // The base class handles every click first.
        super.onClick(view);
        new BigDecimal(0);
        switch (view.getId()) {
            case R.id.afi:

                // Clearing the flag stops a later onResume from opening the recommendation page.
                pendingSave = false;
                trackEvent(0);
                break;
            case R.id.mA:

                // Same readiness test as updateSubmitState. The live loanCounter is passed, so the
                // details screen sees the last calculated results. trackEvent(6) runs whether or
                // not the screen opens.
                if (inputsComplete && amountValid && rateValid && loanCounter.getLoanMonth() != 0) {
                    HouseCounterDetails.launch(this, loanCounter, true);
                }else{
                    showToast("内容不能为空");
                }
                trackEvent(6);
                break;
            case R.id.mz:

                hideKeyboard();
                // 弹出对话框 选择时间
                termPopup = new PopupWindowTransaction();
                // Seeds the popup with the current term so it opens on it.
                termPopup.showWithSelection(this, loanYears,
                        loanMonths);
                trackEvent(1);
                break;
            case R.id.my:
                // Moves the cursor to the end of the text when the field is tapped.
                loanAmountInput.setSelection(loanAmountInput.getText().length());


                break;
            case R.id.mE:
                loanRateInput.setSelection(loanRateInput.getText().length());
                break;

            case R.id.mB:
                // Opens the explanation page with type 0 and no extra arguments.
                CaculateTipActivity.start(this, 0,
                        null, null);
                trackEvent(5);
                break;
            case R.id.ef: //点击收藏按钮
                try {
                    // When inputs are not ready, the click does nothing and is not tracked.
                    if (inputsComplete && amountValid && rateValid && loanCounter.getLoanMonth() != 0) {
                        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                            pendingSave = false;
                            loanCounter.getLoanPayment();
                            // The dialog title uses the raw amount text, so "150" gives 通用￥150万.
                            String amountText ="通用￥"+collectInfo.getLoanTotal()+"万";
                            collectDialog = new CollectDialog(this, amountText);
                            collectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            collectDialog.show();
                            //收藏
                        } else {
                            // Set before leaving for login so onResume knows a save was
                            // interrupted.
                            pendingSave = true;
                            Bundle bundle = new Bundle();
                            bundle.putInt("image", 1);
                            bundle.putString("SourcePage", "贷款计算器");
                            bundle.putString("SourceClick", "保存");
                            overlay(LandAndRegisterActivitiy.class, bundle);
                            overridePendingTransition(R.anim.I, R.anim.J);
                            //跳转到登录界面
                        }
                        // Tracked on both the dialog path and the login path.
                        trackEvent(7);
                    }
                    break;
                }
                catch (Exception e) {
                    // Any exception on the save path shows a generic toast. The break in both try
                    // and catch keeps control from reaching default.
                    showToast("数据异常");
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Reached only from onResume, after a save that was interrupted by login.
     */
    private void openLoanRecommend() {
        Bundle bundle = new Bundle();
        bundle.putString("SourcePage", "贷款计算器");
        bundle.putString("SourceClick", "贷款推荐");
        overlay(LoanRecommendActivity.class, bundle);
    }

    /**
     * The selected state is inverted:
     * selected=true gives the disabled look, and it is cleared only when all inputs are valid and
     * the term is non-zero.
     */
    private void updateSubmitState(boolean complete) {
        boolean shouldEnable = complete && amountValid && rateValid && loanCounter.getLoanMonth() != 0;
        if (shouldEnable) {
            collectButton.setSelected(false);
        } else {
            collectButton.setSelected(true);
        }
    }

    private RadioGroup.OnCheckedChangeListener calcTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Matched against the radio ids. An id that matches neither leaves calcType unchanged,
            // but calculate still runs.
            if (equalInstallmentRadio.getId() == checkedId) {
                calcType = 0;
                updateRadioColors(true);
                equalInstallmentLayout.setVisibility(View.VISIBLE);
                equalPrincipalLayout.setVisibility(View.GONE);
                collectInfo.setCalculateType(String.valueOf(0));
                trackEvent(3);
            } else if (equalPrincipalRadio.getId() == checkedId) {
                calcType = 1;
                updateRadioColors(false);
                equalInstallmentLayout.setVisibility(View.GONE);
                equalPrincipalLayout.setVisibility(View.VISIBLE);
                collectInfo.setCalculateType(String.valueOf(1));
                trackEvent(4);
            }
            // Recalculates right away so the newly visible layout shows results for the current
            // inputs.
            calculate();
        }
    };
    ChangeTextVListener termChangeListener = new ChangeTextVListener() {

        @Override
        public void onTextValueChanged(int years, int months) {

            loanYears = years;
            loanMonths = months;
            // Example: 2 years and 6 months gives 12 × 2 + 6 = 30 periods.
            int totalMonths = 12 * years + months;

            // Set before calculate below runs, so the new term is used.
            loanCounter.setLoanMonth(totalMonths);


            if (months == 0) {
                loanTermView.setText(years + "年" + "（" + totalMonths + "期）");
            } else {
                loanTermView.setText(years + "年" + months + "月" + "（"
                        + totalMonths + "期）");
            }

            // This block writes the final label. 0 years and 0 months shows only （0期）, 0 years and
            // 8 months shows 8月（8期）, and 2 years and 6 months shows 2年6月（30期）.
            if (years == 0) {
                if (months == 0) {
                    //都为0
                    loanTermView.setText("（" + totalMonths + "期）");
                } else {
                    loanTermView.setText(months + "月" + "（" + totalMonths + "期）");
                }
            } else {
                if (months == 0) {
                    loanTermView.setText(years + "年" + "（" + totalMonths + "期）");
                } else {
                    loanTermView.setText(years + "年" + months + "月" + "（" + totalMonths + "期）");
                }
            }
            collectInfo.setRepayPeriods(String.valueOf(totalMonths));
            // A zero term cannot be calculated, so the old results are cleared rather than left on
            // screen.
            if (totalMonths == 0) {
                //总期数==0
                clearResults();
            } else {
                calculate();
            }

            // Refreshes the button look because a zero or non-zero term changes readiness.
            updateSubmitState(inputsComplete);
        }
    };

    CollectNameListener collectNameListener = new CollectNameListener() {
        @Override
        public void onNameCollected(String nameString) {
            // The entered name completes collectInfo before it is sent. The progress shown here is
            // closed by end() in handleNetEvent.
            collectInfo.setName(nameString);
            collectDialog.dismiss();
            showProgress(true);
            // The request code lets handleNetEvent pick out this save's response.
            DKHelperService.getInstance().saveCommonCollect(collectInfo,
                    new NetEventType<>(getEventClass(), COLLECT_REQUEST_CODE, BaseResp.class, false));
        }

        @Override
        public void onCollectNameCleared() {
            collectDialog.dismiss();
        }
    };


    // 等额本息-每月还款
    private TextView installmentPaymentView;

    // 等额本金-总利息
    private TextView equalPrincipalInterestView;

    private TextView loanTermView;

    private TextView firstPrincipalPaymentView;

    private TextView monthlyDecreaseView;

    private TextView principalTotalRepayView;

    private TextView totalRepayView;
    private TextView totalInterestView;

    private TextView detailsButtonView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListenerManager.removeChangeTextVListener("CommonCounterActivity");
        ListenerManager.removeCollectNameListener("CommonCounterActivity_collectName");
    }

    @Override
    protected void handleNetEvent(
            NetEvent event) {
        super.handleNetEvent(event);
        // Only the save response is handled here. Results other than success or failure leave the
        // screen as it is.
        if (COLLECT_REQUEST_CODE == event.type.requestCode) {
            switch (event.getResult()) {
                case SUCCESS:
                    end();
                    showToast("收藏成功");
                    break;
                case FAILED:
                    end();
                    // Shows the server's message when present, otherwise a generic failure text.
                    showToast(event.getMessage() == null ? "提交失败" : event.getMessage());
                    break;
                default:
                    break;
            }
        }
    }

    private final Object lock = new Object();
    /**
     * A Handler made without a Looper binds to the Looper of the thread that constructs the
     * activity, so its messages are handled there.
     */
    private Handler messageHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    end();
                    CommonCounterActivity.this.showToast("收藏成功");
                    break;
                case 2:
                    end();
                    // The toast text comes from the "REQ_MSG" entry of the message's data bundle.
                    showToast(msg.getData().getString("REQ_MSG"));
                    break;
                case 629145: // 系统异常
                    end();

                    showToast("系统异常，请您稍后再试");
                    break;
                default:
                    break;
            }
        }
    };

    private boolean unusedFlagTwo = false;

    /**
     * Maps each code to an analytics event name sent with the stored context. Unknown codes send
     * nothing.
     */
    private void trackEvent(int eventCode) {
        switch (eventCode) {
            case 0:
                UtilEvent.onEvent(this.context, "通用贷款计算器-我的");
                break;
            case 1:
                UtilEvent.onEvent(this.context, "通用贷款计算器-贷款期限");
                break;
            case 2:
                UtilEvent.onEvent(this.context, "通用贷款计算器-贷款利率");
                break;
            case 3:
                UtilEvent.onEvent(this.context, "通用贷款计算器-等额本息");
                break;
            case 4:
                UtilEvent.onEvent(this.context, "通用贷款计算器-等额本金");
                break;
            case 5:
                UtilEvent.onEvent(this.context, "通用贷款计算器-名词解释");
                break;
            case 6:
                UtilEvent.onEvent(this.context, "通用贷款计算器-查看详情");
                break;
            case 7:
                UtilEvent.onEvent(this.context, "通用贷款计算器-收藏");
                break;
            case 8:
                UtilEvent.onEvent(this.context, "贷款计算器页-贷款推荐");
                break;
            default:
                break;
        }
    }
}
