/*
 * Computes a car purchase on credit from a price entered in units of ten thousand, a down-payment
 * ratio or amount, a loan term, fees and insurance covers, and shows the first outlay, monthly
 * repayment, interest and total cost. Input handlers write numbers into one CarSureInfo and mirror
 * them as strings into one CarCollectInfo. refreshCalculation then shows results only while inputs
 * are both complete and valid, and otherwise zeroes them. Popup and dialog listeners are
 * registered by key with ListenerManager, and the price is also kept in a static field of
 * CarCounterActivity so it can be restored. Favourites are saved on a background thread that
 * reports back through a Handler.
 */
package com.elmelor.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.CaculateTipActivity;
import com.elmelor.activity.CarCounterActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.CarCollectInfo;
import com.elmelor.entity.CarSureInfo;
import com.elmelor.entity.json.CarRateResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.CarCounterTextListener;
import com.elmelor.listener.CarTexListener;
import com.elmelor.listener.ChangeCheckBoxListener;
import com.elmelor.listener.CollectNameListener;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.listener.CollectSaveListener;
import com.elmelor.listener.ListenerManager;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.CollectDialog;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.PopCarSafeTransaction;
import com.elmelor.views.PopTransactionCarCounter;
import com.dkhelperpro.R;

import java.math.BigDecimal;

/**
 * 车贷计算器/贷款
 */
public class CarCounterFragment extends BasicFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Captured in onCreateView and used for popups, dialogs, the rate lookup and analytics events,
     * so none of those paths can run before the view exists.
     */
    private Activity hostActivity;
    /**
     * Loan choice popup: onClick opens it with type 1 for the ratio list and type 0 for the term
     * list, and passes both current indices each time.
     */
    private PopTransactionCarCounter popRepay;
    /**
     * The type numbers passed in onClick match the type cases in insuranceOptionListener: 0 third
     * party, 1 glass, 2 scratch, 3 transport fee, 4 compulsory traffic, 5 passengers.
     */
    private PopCarSafeTransaction popSafe;
    /**
     * Numeric model of the calculation: price, purchase tax, ratio, down payment, rate, term and
     * every fee and premium. calcFullCost and calcSimpleCost read only from here, so a figure that
     * is shown but not written here does not enter the totals.
     */
    private CarSureInfo sureInfo;

    private LinearLayout tabLayoutLoan;
    private LinearLayout tabLayoutCash;
    private TextView tabLoanText;
    private TextView tabCashText;

    private EditText priceInput;
    private EditText downPaymentInput;
    private TextView downPaymentRatioText;
    private TextView loanYearsText;
    private TextView totalCostText;
    private TextView totalInterestText;
    private TextView firstPayText;
    private TextView monthlyRepayText;
    private TextView needSpendText;
    private TextView commercialText;

    private TextView purchaseTaxText;
    private TextView boardText;
    private TextView transportText;
    private TextView trafficText;

    private CheckBox checkThirdPartyDuty;
    private CheckBox checkDamage;
    private CheckBox checkLiability;
    private CheckBox checkLose;
    private CheckBox checkSteal;
    private CheckBox checkGlass;
    private CheckBox checkNature;
    private CheckBox checkThirdParty;
    private CheckBox checkScratch;

    private TextView thirdPartyText;
    private TextView damageText;
    private TextView liabilityText;
    private TextView loseText;
    private TextView stealText;
    private TextView glassText;
    private TextView natureText;
    private TextView passengerText;
    private TextView scratchText;

    private RelativeLayout tipLayout;
    private Button collectButton;
    /**
     * Set only by the InputCompleteTextWatcher callback. Together with amountValid it gates the
     * full results, the collect button and saving.
     */
    private boolean amountComplete = false;
    /**
     * Created each time the collect action opens the naming dialog. collectNameListener dismisses
     * it, so it must be non-null before a name callback arrives.
     */
    private CollectDialog collectDialog = null;
    /**
     * Shared zero amount written into sureInfo whenever a cover is switched off. BigDecimal is
     * immutable, so one instance can back every field.
     */
    private BigDecimal zeroMoney = new BigDecimal(0);
    /**
     * String copy of inputs and results that onCollectNameSaved sends when saving a favourite. It
     * is kept in step by the same handlers that update sureInfo.
     */
    private CarCollectInfo collectInfo;
    /**
     * Becomes true only after the price has been parsed as a usable number. While it is false,
     * onCheckedChanged ignores every box, the fee and cover popups stay closed, and
     * refreshCalculation zeroes the results.
     */
    private boolean amountValid = false;
    private ListenerAssignment listenerAssignment;
    private RelativeLayout layoutLoanDetail;
    private RelativeLayout layoutCashDetail;
    private boolean amountEdited = false;// 车价是否被编辑,完成输入时重新校验
    private boolean pendingRefresh = false;

    // 可供选择的首付比列
    private final float[] downPaymentRatios = { 0.3f, 0.4f, 0.5f, 0.6f, 0.7f };
    /**
     * Parallel to downPaymentRatios: one popup position indexes both arrays, so they must keep the
     * same length and order.
     */
    private final String[] downPaymentLabels = { "30%", "40%", "50%", "60%", "70%" };
    /**
     * Position of the chosen ratio in downPaymentRatios. initData starts it at 0 (30%), and
     * onClick hands it back to the popup when the popup is reopened.
     */
    private int loanRateIndex;
    /**
     * Zero-based term index. initData starts it at 2 to match the three-year default.
     */
    private int loanYearsIndex;
    // 各弹窗当前选中项
    private int thirdPartyIndex;
    /**
     * Each of these remembers the last choice made in its popup and is passed back when that popup
     * reopens. resetDefaultInsurance sets them all to 0 whenever a new valid price arrives.
     */
    private int glassIndex;
    private int passengerIndex;
    private int scratchIndex;
    private int transportIndex;
    private int trafficIndex;

    // 收藏名称确定按钮回调监听
    CollectNameListener collectNameListener = new CollectNameListener() {

        @Override
        public void onNameCollected(String name) {
            // The name completes collectInfo before the save thread starts, so the request carries
            // it. The dialog closes at once while saving continues in the background.
            collectInfo.setName(name);
            onCollectNameSaved();
            collectDialog.dismiss();
        }

        @Override
        public void onCollectNameCleared() {
            // Cancelling only closes the dialog: nothing is saved and collectInfo keeps its
            // earlier name.
            collectDialog.dismiss();
        }
    };

    /**
     * popupwindow，首付比例及贷款年限选择
     */
    CarCounterTextListener loanListener = new CarCounterTextListener() {

        @Override
        public void onCarCounterRangeChanged(int year, int month) {
            // year is the term in years, 1 to 5. The popup works with a zero-based index, so 3
            // years is stored as 2 and as 36 months.
            loanYearsIndex = year - 1;
            // The rate is reloaded for the new term before recalculating, because the monthly
            // repayment uses sureInfo's rate.
            loadRate(year);
            loanYearsText.setText(String.valueOf(year) + "年");
            collectInfo.setLoanPeriods(String.valueOf(year * 12));
            sureInfo.setRepayTime(year * 12);
            // This path recalculates directly, since changing the term writes no EditText whose
            // watcher would do it.
            refreshCalculation();
        }

        // 选择首付比例后重新计算首付金额
        @Override
        public void onCarCounterChanged(int position) {
            loanRateIndex = position;
            downPaymentRatioText.setText(downPaymentLabels[position]);
            // 首付=车价*首付比例
            BigDecimal loanAmount = sureInfo.getBuyCarMoney();
            // Without a price there is nothing to scale, so only the ratio label, the stored ratio
            // and the saved ratio number change.
            if (loanAmount == null || loanAmount.toString().equals("")) {
            } else {
                // Example: price 150000 at position 0 gives 150000 × 0.3. BigDecimal.valueOf
                // widens 0.3f to 0.30000001192092896, so the raw product is about 45000.0018, and
                // Math.rint brings it back to the whole amount 45000.
                float downPayment = loanAmount.multiply(BigDecimal.valueOf(downPaymentRatios[position])).floatValue();
                int payment = (int) Math.rint(downPayment);
                BigDecimal paymentAmount = new BigDecimal(payment);
                sureInfo.setFirstMoney(paymentAmount);
                collectInfo.setDpAmount(paymentAmount.toString());
                // Writing the field fires the down-payment watcher, which stores the amount again
                // and calls refreshCalculation. The ratio popup first asks focus for the price
                // field, so when this field lacks focus its onTextChanged leaves the chosen ratio
                // alone.
                downPaymentInput.setText(paymentAmount.toString());
            }
            // Stores the ratio and its number of tenths (3 to 7) for saving. This switch must stay
            // in step with downPaymentRatios, and a position outside 0 to 4 already throws at the
            // label lookup above.
            switch (position) {
                case 0:
                    sureInfo.setFirstB(BigDecimal.valueOf(0.3f));
                    collectInfo.setDpNumber("3");
                    break;
                case 1:
                    sureInfo.setFirstB(BigDecimal.valueOf(0.4f));
                    collectInfo.setDpNumber("4");
                    break;
                case 2:
                    sureInfo.setFirstB(BigDecimal.valueOf(0.5f));
                    collectInfo.setDpNumber("5");
                    break;
                case 3:
                    sureInfo.setFirstB(BigDecimal.valueOf(0.6f));
                    collectInfo.setDpNumber("6");
                    break;
                case 4:
                    sureInfo.setFirstB(BigDecimal.valueOf(0.7f));
                    collectInfo.setDpNumber("7");
                    break;
            }
        }

        // 重置车贷数据
        @Override
        public void onCarCounterReset() {
            // Only the two labels change; the stored term, ratio and rate keep their values.
            loanYearsText.setText("0");
            downPaymentRatioText.setText("0");
        }
    };

    // 必要花费及保险选项
    private final String[][] insuranceOptions = {
            { "516", "746", "924", "1252", "1630" },
            { "进口=新车购置价×0.25%", "国产=新车购置价×0.15%" },
            { "400", "570", "760", "1140" },
            { "300", "420", "480", "900", "1920", "3480", "5280" },
            { "950", "1100" }, { "1", "2", "3", "4", "5", "6" } };

    // 第三方责任险价格，按座位档次及保额档次
    private final String[][] thirdPartyPremiums = {
            { "516", "746", "924", "1252", "1630" },
            { "478", "674", "821", "1094", "1425" }
    };

    /**
     * type selects the row of insuranceOptions and position the entry within it. The label text is
     * parsed as an amount only for rows 0, 3, 4 and 5; rows 1 and 2 use just the position. Every
     * case ends in refreshCalculation.
     */
    CarTexListener insuranceOptionListener = new CarTexListener() {
        @Override
        public void onCarTextChanged(int type, int position) {
            String label = insuranceOptions[type][position];
            switch (type) {
                case 0:
                    // The tier goes into three_sum, and recalcInsuranceBySeat then reads
                    // thirdPartyPremiums[seatSum][tier] and recomputes the covers that follow from
                    // it.
                    thirdPartyIndex = position;
                    BigDecimal price = new BigDecimal(label);
                    sureInfo.setThree_sum(position);
                    recalcInsuranceBySeat();
                    break;
                case 1:
                    glassIndex = position;
                    // The position is stored in jinkou before calculateGlassInsure reads sureInfo,
                    // so the new choice is priced.
                    sureInfo.setJinkou(position);
                    BigDecimal gjinsure = CatulateCounterUtilNew.calculateGlassInsure(sureInfo);
                    glassText.setText(UtilBusiness.formatAmount(String.valueOf(gjinsure), 0));
                    sureInfo.setBoli_insure(gjinsure);
                    collectInfo.setGrassBroken(String.valueOf(gjinsure));
                    break;
                case 2:
                    scratchIndex = position;
                    int carPrice = 0;

                    if (sureInfo.getBuyCarMoney() == null || sureInfo.getBuyCarMoney().equals("")) {
                        carPrice = 0;
                    } else {
                        carPrice = sureInfo.getBuyCarMoney().intValue();
                    }
                    // The premium depends on both the level and the price band, e.g. level 1 on a
                    // 350000 car gives 900. Without a price, or with scratch cover switched off,
                    // it is 0.
                    int scratchPremium = calcPremiumByLevel(position, carPrice);
                    scratchText.setText(UtilBusiness.formatAmount(String.valueOf(scratchPremium), 0));
                    sureInfo.setHuahen_insure(BigDecimal.valueOf(scratchPremium));
                    collectInfo.setCarScratch(String.valueOf(scratchPremium));
                    break;
                case 3:
                    transportIndex = position;
                    // The label text itself is the amount, so it is parsed for sureInfo and shown
                    // unchanged.
                    BigDecimal transportFee = new BigDecimal(label);
                    transportText.setText(UtilBusiness.formatAmount(String.valueOf(label), 0));
                    sureInfo.setTransport_fees(transportFee);
                    collectInfo.setChechuanAmount(String.valueOf(label));
                    break;
                case 4:
                    trafficIndex = position;
                    BigDecimal trafficFee = new BigDecimal(label);
                    trafficText.setText(UtilBusiness.formatAmount(String.valueOf(label), 0));
                    // The traffic choice also selects the seat row of thirdPartyPremiums: position
                    // 0 (950) uses the first row and position 1 (1100) the second. For example,
                    // tier 2 then costs 924 or 821, which is why third party and its dependents
                    // are recalculated.
                    sureInfo.setSeatSum(position);
                    sureInfo.setTraffic_accident(trafficFee);
                    collectInfo.setTrafficForceAmount(String.valueOf(label));
                    recalcInsuranceBySeat();
                    break;
                case 5:
                    passengerIndex = position;
                    // The premium is seats × 50, e.g. 3 seats gives 150, replacing any amount
                    // calculatePassengerInsure produced earlier.
                    int peopleprice = Integer.parseInt(label) * 50;
                    passengerText.setText(UtilBusiness.formatAmount(String.valueOf(peopleprice), 0));
                    sureInfo.setCheshagnrenyuan_insure(new BigDecimal(peopleprice));
                    collectInfo.setInsurancePepole(String.valueOf(peopleprice));
                    break;
            }
            refreshCalculation();
        }
    };
    // 商业保险选中状态监听
    ChangeCheckBoxListener checkBoxListener = new ChangeCheckBoxListener() {

        @Override
        public void onCheckBoxChanged(int position, boolean checked) {
            // Dependent covers are cleared first, so the totals computed next already exclude
            // them.
            onInsuranceToggle(position, checked);
            refreshCalculation();
        }
    };
    /**
     * These cover flags start true to match resetDefaultInsurance ticking every box.
     * onCheckedChanged sets them and reads them to block dependent covers, onClick reads them to
     * keep a switched-off cover's popup closed, and calcPremiumByLevel returns 0 while
     * scratchEnabled is false.
     */
    private boolean thirdPartyEnabled = true;
    private boolean loseEnabled = true;
    private boolean glassEnabled = true;
    private boolean scratchEnabled = true;
    private boolean passengerEnabled = true;
    private boolean pendingReset = false;
    private final Object syncLock = new Object();
    /**
     * A no-argument Handler binds to the looper of the thread that created the fragment, so
     * messages from the save thread are handled there and may touch views. Codes 1 and 2 both
     * close the progress indicator; 2 shows the REQ_MSG string from the message bundle.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    showToast("收藏成功");
                    dismissProgress();
                    return;
                case 2:
                    int msgId = message.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    String desc = message.getData().getString("REQ_MSG");
                    showToast(desc);
                    return;

                // Posted by onCollectNameSaved when saving throws BusinessException.
                case 629145:// 系统异常
                    dismissProgress();
                    showToast("系统异常，请您稍后再试");
                    break;
            }
        }
    };

    /**
     * Plain factory: the fragment takes no arguments, and its state is rebuilt in initData and
     * restoreFromActivity.
     */
    public static CarCounterFragment newInstance() {
        return new CarCounterFragment();
    }

    /**
     * 根据保险档次及车价计算车身划痕险金额，未投保时为0
     *
     * @param level
     *            保险档次
     * @param carPrice
     *            购车价格
     */
    private int calcPremiumByLevel(int level, int carPrice) {
        // Bands are up to 300000, above 300000 up to 500000, and above 500000. A price of 0 or
        // less, a level outside 0 to 3, or scratchEnabled false all leave 0. Example: level 3 at
        // 600000 gives 2250.
        int init = 0;
        if (scratchEnabled) {
            if (level == 0) {
                if (carPrice > 0 && carPrice <= 300000)
                    init = 400;
                else if (carPrice > 300000 && carPrice <= 500000)
                    init = 585;
                else if (carPrice > 500000)
                    init = 850;
            } else if (level == 1) {
                if (carPrice > 0 && carPrice <= 300000)
                    init = 570;
                else if (carPrice > 300000 && carPrice <= 500000)
                    init = 900;
                else if (carPrice > 500000)
                    init = 1100;
            } else if (level == 2) {
                if (carPrice > 0 && carPrice <= 300000)
                    init = 760;
                else if (carPrice > 300000 && carPrice <= 500000)
                    init = 1170;
                else if (carPrice > 500000)
                    init = 1500;
            } else if (level == 3) {
                if (carPrice > 0 && carPrice <= 300000)
                    init = 1140;
                else if (carPrice > 300000 && carPrice <= 500000)
                    init = 1780;
                else if (carPrice > 500000)
                    init = 2250;
            }
        }
        return init;
    }

    /**
     * 初始化界面控件
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views, including those bound by the two helpers below, must be found before
        // initData, which attaches listeners to them and calls restoreFromActivity.
        View view = inflater.inflate(R.layout.bJ, container, false);
        // Captured before initData so loadRate and later popups have a context.
        hostActivity = getActivity();

        tabLayoutLoan = (LinearLayout) view.findViewById(R.id.dR);
        tabLayoutCash = (LinearLayout) view.findViewById(R.id.dQ);
        tabLoanText = (TextView) view.findViewById(R.id.go);
        tabCashText = (TextView) view.findViewById(R.id.ge);

        priceInput = (EditText) view.findViewById(R.id.gg);
        downPaymentInput = (EditText) view.findViewById(R.id.gm);
        downPaymentRatioText = (TextView) view.findViewById(R.id.gn);
        loanYearsText = (TextView) view.findViewById(R.id.gk);
        totalCostText = (TextView) view.findViewById(R.id.gj);
        totalInterestText = (TextView) view.findViewById(R.id.gi);
        firstPayText = (TextView) view.findViewById(R.id.gh);
        monthlyRepayText = (TextView) view.findViewById(R.id.hs);
        needSpendText = (TextView) view.findViewById(R.id.hr);
        commercialText = (TextView) view.findViewById(R.id.gd);
        tipLayout = (RelativeLayout) view.findViewById(R.id.gD);
        collectButton = (Button) view.findViewById(R.id.dP);
        layoutLoanDetail = (RelativeLayout) view.findViewById(R.id.Fa);
        layoutCashDetail = (RelativeLayout) view.findViewById(R.id.EZ);
        // Tapping either amount field only moves the cursor to the end of its text; see onClick.
        priceInput.setOnClickListener(this);
        downPaymentInput.setOnClickListener(this);

        bindTaxViews(view);
        bindInsuranceViews(view);
        initData();
        return view;
    }

    /**
     * 初始化监听及默认数据
     */
    protected void initData() {
        // Fresh models are made each time the view is created. Everything below writes into them,
        // so they must exist first.
        sureInfo = new CarSureInfo();
        collectInfo = new CarCollectInfo();
        collectInfo.setBuyType("0");
        tabLayoutLoan.setOnClickListener(this);
        tabLayoutCash.setOnClickListener(this);
        downPaymentRatioText.setOnClickListener(this);
        loanYearsText.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        tipLayout.setOnClickListener(this);

        transportText.setOnClickListener(this);
        trafficText.setOnClickListener(this);
        checkThirdPartyDuty.setOnCheckedChangeListener(this);
        checkDamage.setOnCheckedChangeListener(this);
        checkLiability.setOnCheckedChangeListener(this);
        checkLose.setOnCheckedChangeListener(this);
        checkSteal.setOnCheckedChangeListener(this);
        checkGlass.setOnCheckedChangeListener(this);
        checkNature.setOnCheckedChangeListener(this);
        checkThirdParty.setOnCheckedChangeListener(this);
        checkScratch.setOnCheckedChangeListener(this);
        thirdPartyText.setOnClickListener(this);
        glassText.setOnClickListener(this);
        scratchText.setOnClickListener(this);
        passengerText.setOnClickListener(this);
        // The screen starts on the first tab with its matching colours.
        updateTabBackground(true);

        listenerAssignment = new ListenerAssignment();
        popRepay = new PopTransactionCarCounter();
        popSafe = new PopCarSafeTransaction();
        // Watchers are attached before the defaults and restoreFromActivity run, so a price text
        // set during restore also passes through the price watcher.
        setupTextWatchers();
        // The collect button starts in its selected state, which updateSubmitState uses for the
        // not-ready case.
        updateSubmitState(false);
        updateTabTextColors(true);
        // Defaults are 30% down (ratio index 0) and a 3-year, 36-month term (term index 2). The
        // label texts, stored values and popup indices must agree.
        downPaymentRatioText.setText("30%");
        loanYearsText.setText("3年");
        loadRate(3);
        collectInfo.setLoanPeriods(String.valueOf(36));
        sureInfo.setRepayTime(36);
        sureInfo.setFirstB(BigDecimal.valueOf(0.3f));
        collectInfo.setDpNumber("3");
        loanRateIndex = 0;
        loanYearsIndex = 2;
        // Runs last, so a price kept on CarCounterActivity from an earlier visit is applied on top
        // of these defaults.
        restoreFromActivity();
    }

    /**
     * The button is unselected only when the caller's completeness flag and amountValid are both
     * true; every other combination selects it.
     */
    private void updateSubmitState(boolean valid) {
        if (valid && amountValid) {
            collectButton.setSelected(false);
        } else {
            collectButton.setSelected(true);
        }
    }

    /**
     * setBackground needs API 16, hence the target annotation. The first drawable pair is used
     * while the dR tab is active.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateTabBackground(boolean loanSelected) {
        if (loanSelected) {
            tabLayoutLoan.setBackground(getResources().getDrawable(R.drawable.dS));
            tabLayoutCash.setBackground(getResources().getDrawable(R.drawable.dT));
        } else {
            tabLayoutLoan.setBackground(getResources().getDrawable(R.drawable.dR));
            tabLayoutCash.setBackground(getResources().getDrawable(R.drawable.dU));
        }
    }

    private void setupTextWatchers() {
        // The watcher observes the two amount fields and the two choice labels. Its callback
        // records the flag and restyles the collect button, but does not recalculate.
        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean complete) {
                amountComplete = complete;
                updateSubmitState(complete);
            }
        });
        watcher.addWatchedView(priceInput);
        watcher.addWatchedView(downPaymentInput);
        watcher.addWatchedView(loanYearsText);
        watcher.addWatchedView(downPaymentRatioText);
        priceInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The price is entered in units of ten thousand, so "15" becomes 150000, and the
            // purchase tax is computed from that amount. The raw text goes to the static
            // CarCounterActivity.carPrice so that restoreFromActivity can rebuild the screen
            // later.
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                try {
                    amountEdited = true;
                    // Only result 1 is parsed. Result 0 also warns the user, and both 0 and 2 mark
                    // the price invalid and set the down payment text to "0".
                    int result = UtilText.validateNumber(amount);
                    if (result == 1) {
                        BigDecimal total = new BigDecimal(amount);
                        BigDecimal totalValue = total.multiply(BigDecimal.valueOf(10000L));// 购车价格
                        BigDecimal tax = CatulateCounterUtilNew.calculateTaxOnPrice(total.multiply(BigDecimal
                                .valueOf(10000L)));
                        CarCounterActivity.carPrice = amount;
                        sureInfo.setBuyCarMoney(totalValue);
                        sureInfo.setPurchase_tax(tax);
                        // amountValid must be true before resetDefaultInsurance ticks the boxes,
                        // because onCheckedChanged ignores every change while it is false.
                        amountValid = true;
                        // A new valid price always drops earlier fee and cover choices back to
                        // their defaults.
                        resetDefaultInsurance();
                        updateTaxDisplay();
                        // Only while inputs are not yet complete is the simpler total (price plus
                        // fees and insurance) written, and calcSimpleCost also records those
                        // figures in collectInfo.
                        if (!amountComplete) {
                            calcSimpleCost();
                        }
                        // With a stored ratio, the down payment follows the new price, e.g. 200000
                        // × 0.4 = 80000. After a hand-typed down payment the ratio is null, so the
                        // typed amount is kept.
                        if (sureInfo.getFirstB() == null
                                || sureInfo.getFirstB().toString().equals(""))
                            ;
                        else {
                            String payTxt = downPaymentInput.getText().toString().trim();
                            int payment = (int) Math.rint(totalValue.multiply(sureInfo.getFirstB()).floatValue());
                            BigDecimal paymentAmount = new BigDecimal(payment);
                            downPaymentInput.setText(paymentAmount.toString());
                            sureInfo.setFirstMoney(paymentAmount);
                        }
                    } else if (result == 0) {
                        showToast("您输入的格式不正确");
                        amountValid = false;
                        CarCounterActivity.carPrice = "0";
                        // Zeroing the down payment text also re-runs its watcher.
                        downPaymentInput.setText("0");
                    } else if (result == 2) {
                        amountValid = false;
                        CarCounterActivity.carPrice = "0";
                        downPaymentInput.setText("0");
                    }
                    // collectInfo keeps the raw text even when it is invalid. checkAmountInput
                    // re-checks this stored text when the done key is pressed.
                    collectInfo.setAmount(amount);
                } catch (Exception e) {

                }
                // Runs even after an exception above, so the button state and results follow the
                // latest flags.
                updateSubmitState(amountComplete);
                refreshCalculation();
            }

        });
        downPaymentInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a typed change (the field has focus) breaks the link to a preset ratio. The
                // label shows "--", firstB becomes null so later price edits no longer rescale the
                // amount, and the saved ratio number is cleared. Programmatic updates made while
                // another view has focus keep the ratio.
                if (downPaymentInput.hasFocus()) {
                    downPaymentRatioText.setText("--");
                    sureInfo.setFirstB(null);
                    collectInfo.setDpNumber("");
                }

            }


            // A rejected or unparseable amount leaves the previous firstMoney in place; result 0
            // also warns the user.
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                try {
                    int result = UtilText.validateNumber(amount);
                    if (result == 1) {
                        BigDecimal total = new BigDecimal(amount);
                        sureInfo.setFirstMoney(total);
                        collectInfo.setDpAmount(total.toString());
                    } else if (result == 0) {
                        showToast("您输入的格式不正确");
                    }
                } catch (Exception e) {

                }
                refreshCalculation();
            }

        });
        // The done key closes the keyboard and re-validates the price once per edit through
        // checkAmountInput.
        priceInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard();
                    checkAmountInput();
                    return true;
                }
                return false;
            }
        });
        // Done here only closes the keyboard, since the watcher has already applied the value.
        downPaymentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * amountEdited is set by every price change and cleared here, so repeated done presses without
     * an edit do not repeat the warning. Validity comes from UtilText.isValidAmount on the text
     * stored in collectInfo.
     */
    private void checkAmountInput() {
        if (!amountEdited)
            return;
        amountEdited = false;
        String amount = collectInfo.getAmount();
        if (UtilText.isValidAmount(amount)) {
            amountValid = true;
        } else {
            amountValid = false;
            showToast("您输入的金额格式不正确");
        }
    }

    /**
     * Single entry point after an input change. Full loan figures and the fee labels need both
     * completeness and a valid price; otherwise every result and fee label reads "0", while the
     * models keep their values.
     */
    private void refreshCalculation() {
        if (amountComplete && amountValid) {
            if (sureInfo != null) {
                calcFullCost();// 总购车费， 月供,等
                updateTaxDisplay();
            }
        } else {
            clearResults();
        }
    }

    protected void onLoadData() {
    }

    @Override
    protected String getPageName() {
        return "车贷计算器/贷款";
    }

    /**
     * The section total that belongs to the active tab gets the same colour as that tab's label:
     * necessary spending with the first tab, commercial insurance with the second.
     */
    private void updateTabTextColors(boolean loanSelected) {
        if (loanSelected) {
            tabLoanText.setTextColor(getResources().getColor(R.color.bo));
            tabCashText.setTextColor(getResources().getColor(R.color.lt));
            needSpendText.setTextColor(getResources().getColor(R.color.bo));
            commercialText.setTextColor(getResources().getColor(R.color.lt));
        } else {
            tabLoanText.setTextColor(getResources().getColor(R.color.lt));
            tabCashText.setTextColor(getResources().getColor(R.color.bo));
            needSpendText.setTextColor(getResources().getColor(R.color.lt));
            commercialText.setTextColor(getResources().getColor(R.color.bo));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The ids map to fields as bound in onCreateView and the two bind
        // helpers, e.g. gW is transportText and fU is thirdPartyText.
        switch (view.getId()) {
            // The dR tab shows layoutLoanDetail and logs the necessary-spending event; dQ shows
            // layoutCashDetail and logs the commercial-insurance event.
            case R.id.dR:
                updateTabBackground(true);
                updateTabTextColors(true);
                layoutLoanDetail.setVisibility(View.VISIBLE);
                layoutCashDetail.setVisibility(View.GONE);
                trackTab(2);
                break;
            case R.id.dQ:
                updateTabBackground(false);
                updateTabTextColors(false);
                layoutLoanDetail.setVisibility(View.GONE);
                layoutCashDetail.setVisibility(View.VISIBLE);
                trackTab(3);
                break;
            case R.id.dP:// 保存收藏
                try {
                    // Collecting needs complete, valid inputs; otherwise the tap does nothing.
                    // With a saved user code the naming dialog opens now. Without one the login
                    // screen opens, and collectAfterLogin makes onResume open the dialog on
                    // return.
                    if (amountComplete && amountValid) {
                        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                            CarCounterActivity.collectAfterLogin = false;
                            collectDialog = new CollectDialog(hostActivity, "车价￥"
                                    + collectInfo.getAmount() + "万");
                            collectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
                            collectDialog.show();
                        } else {
                            CarCounterActivity.collectAfterLogin = true;
                            Bundle bundle = new Bundle();
                            bundle.putInt("image", 1);
                            bundle.putString("SourcePage", "车贷购车页");
                            bundle.putString("SourceClick", "收藏");
                            openActivity(LandAndRegisterActivitiy.class, bundle);

                            hostActivity.overridePendingTransition(R.anim.I, R.anim.J);
                        }
                        trackTab(5);
                    }
                } catch (Exception e) {
                    showToast("数据异常");
                }

                break;
            case R.id.gD:
                CaculateTipActivity.start(hostActivity, 2, null, null);
                trackTab(4);
                break;
            // Keeps the cursor at the end of the existing text when the field is tapped.
            case R.id.gg:
                priceInput.setSelection(priceInput.getText().length());
                break;
            case R.id.gm:
                downPaymentInput.setSelection(downPaymentInput.getText().length());
                break;
            case R.id.gn:
                hideSoftKeyboard();
                // Focus moves to the price field before the ratio popup opens, so the down payment
                // written for the chosen ratio is not treated as typed input, which would clear
                // the ratio.
                priceInput.requestFocus();
                popRepay.show(hostActivity, 1, loanYearsIndex, loanRateIndex);
                trackTab(0);
                break;
            case R.id.gk:
                hideSoftKeyboard();
                popRepay.show(hostActivity, 0, loanYearsIndex, loanRateIndex);
                trackTab(1);
                break;
            //车船使用费
            case R.id.gW:
                // Fee popups open only with a valid price, and cover popups also only while their
                // cover is switched on. The third argument is the last choice made in that popup.
                if (amountValid) {
                    hideSoftKeyboard();
                    popSafe.show(hostActivity, 3, transportIndex);
                    trackInsuranceEvent(0);
                }
                break;
            //交强险
            case R.id.gX:
                if (amountValid) {
                    hideSoftKeyboard();
                    popSafe.show(hostActivity, 4, trafficIndex);
                    trackInsuranceEvent(1);
                }
                break;
            //第三方责任险
            case R.id.fU:
                if (amountValid && thirdPartyEnabled) {
                    hideSoftKeyboard();
                    popSafe.show(hostActivity, 0, thirdPartyIndex);
                    trackInsuranceEvent(2);
                }
                break;
            //玻璃单独破碎险
            case R.id.fZ:
                if (amountValid && glassEnabled) {
                    hideSoftKeyboard();
                    popSafe.show(hostActivity, 1, glassIndex);
                    trackInsuranceEvent(3);
                }
                break;
            //车上人员责任险
            case R.id.gb:
                if (amountValid && passengerEnabled) {
                    hideSoftKeyboard();
                    popSafe.show(hostActivity, 5, passengerIndex);
                    trackInsuranceEvent(4);
                }
                break;
            //车身划痕险
            case R.id.gc: {
                if (amountValid && scratchEnabled) {
                    hideSoftKeyboard();
                    popSafe.show(hostActivity, 2, scratchIndex);
                    trackInsuranceEvent(5);
                }
                break;
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Callbacks are unregistered while the fragment is hidden and registered again when it is
        // shown. The keys are the same as in onCreate and onDestroy, so each key holds only this
        // fragment's listener.
        super.onHiddenChanged(hidden);
        if (hidden) {
            ListenerManager.removeCarCounterTextListener("CarCounterFragment_pop");
            ListenerManager.removeCarTexListener("CarCounterFragment_pop_tex");
            ListenerManager.removeChangeCheckBoxListener("CarCounterFragment_checkbox");
            ListenerManager.removeCollectNameListener("CarCounterFragment_collectName");
        } else {

            ListenerManager.setCarCounterTextListener("CarCounterFragment_pop", loanListener);
            ListenerManager.setCarTexListener("CarCounterFragment_pop_tex",
                    insuranceOptionListener);
            ListenerManager.setChangeCheckBoxListener("CarCounterFragment_checkbox",
                    checkBoxListener);
            ListenerManager.setCollectNameListener("CarCounterFragment_collectName",
                    collectNameListener);

            // Showing re-applies the kept price; when that price is valid, fee and cover choices
            // return to their defaults.
            restoreFromActivity();
        }
    }

    /**
     * 按页面保存的车价恢复计算数据
     */
    private void restoreFromActivity() {
        // Nothing happens when no price has been kept yet. The text is put into the field first,
        // and its watcher runs before the checks below.
        if (CarCounterActivity.carPrice != null) {
            priceInput.setText(CarCounterActivity.carPrice);
            BigDecimal total = new BigDecimal(CarCounterActivity.carPrice);
            // A kept "0" (stored after invalid input) or a price that truncates to 0, such as
            // "0.5", ends with the price marked invalid and nothing rebuilt.
            if (total == null || total.intValue() == 0) {
                amountValid = false;
            } else {
                // Same derivation as in the price watcher: units of ten thousand become an amount,
                // then the purchase tax is computed.
                BigDecimal totalValue = total.multiply(BigDecimal.valueOf(10000L));
                BigDecimal tax = CatulateCounterUtilNew.calculateTaxOnPrice(total.multiply(BigDecimal
                        .valueOf(10000L)));// 购置税
                sureInfo.setBuyCarMoney(totalValue);
                sureInfo.setPurchase_tax(tax);
                collectInfo.setAmount(CarCounterActivity.carPrice);
                amountValid = true;
                resetDefaultInsurance();
                updateTaxDisplay();
                if (!amountComplete) {
                    calcSimpleCost();
                }
                // Keeps the down payment tied to the preset ratio, as in the price watcher; a
                // hand-typed amount (ratio null) is left alone.
                if (sureInfo.getFirstB() == null
                        || sureInfo.getFirstB().toString().equals(""))
                    ;
                else {
                    String payTxt = downPaymentInput.getText().toString().trim();
                    int payment = (int) Math.rint(totalValue.multiply(sureInfo.getFirstB()).floatValue());
                    BigDecimal paymentAmount = new BigDecimal(payment);
                    downPaymentInput.setText(paymentAmount.toString());
                    sureInfo.setFirstMoney(paymentAmount);
                }
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered at creation under the same keys that onHiddenChanged and onDestroy use.
        ListenerManager.setCarCounterTextListener("CarCounterFragment_pop", loanListener);
        ListenerManager.setCarTexListener("CarCounterFragment_pop_tex", insuranceOptionListener);
        ListenerManager.setChangeCheckBoxListener("CarCounterFragment_checkbox", checkBoxListener);
        ListenerManager.setCollectNameListener("CarCounterFragment_collectName",
                collectNameListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a collect interrupted by login. The static flag is cleared first, so the
        // dialog opens only once.
        if (DkHelperAppaction.getInstance().hasSavedUserCode() && CarCounterActivity.collectAfterLogin) {
            CarCounterActivity.collectAfterLogin = false;
            collectDialog = new CollectDialog(hostActivity, "车价￥" + collectInfo.getAmount() + "万");
            collectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
            collectDialog.show();
        }
        // A static refresh flag of 1 triggers one more save of collectInfo; it is reset first so
        // the save happens once.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            onCollectNameSaved();
        }

    }

    // 贷款利率查询
    private void loadRate(int year) {
        // Rates are stored as percentages and become fractions at scale 16, e.g. "4.75" gives
        // 0.0475000000000000. Only the first detail entry is used, and its id is recorded with the
        // favourite.
        CarRateResp carRateResp = UtilsFile.getCarRate(hostActivity);
        if (carRateResp != null) {
            // Price entry is made focusable whenever rate data is present.
            priceInput.setFocusable(true);
            try {
                BigDecimal rate = null;
                // A year outside 1 to 5 matches no case and stores a null rate.
                switch (year) {
                    case 1:
                        rate = new BigDecimal(
                                carRateResp.getContent().getCarRateDetail()
                                        .get(0).getOneYear()).divide(
                                BigDecimal.valueOf(100L), 16, BigDecimal.ROUND_HALF_UP);
                        break;

                    case 2:
                        rate = new BigDecimal(
                                carRateResp.getContent().getCarRateDetail()
                                        .get(0).getTwoYear()).divide(
                                BigDecimal.valueOf(100L), 16, BigDecimal.ROUND_HALF_UP);
                        break;

                    case 3:
                        rate = new BigDecimal(
                                carRateResp.getContent().getCarRateDetail()
                                        .get(0).getThreeYear()).divide(
                                BigDecimal.valueOf(100L), 16, BigDecimal.ROUND_HALF_UP);
                        break;

                    case 4:
                        rate = new BigDecimal(
                                carRateResp.getContent().getCarRateDetail()
                                        .get(0).getFourYear()).divide(
                                BigDecimal.valueOf(100L), 16, BigDecimal.ROUND_HALF_UP);
                        break;

                    case 5:
                        rate = new BigDecimal(
                                carRateResp.getContent().getCarRateDetail()
                                        .get(0).getFiveYear()).divide(
                                BigDecimal.valueOf(100L), 16, BigDecimal.ROUND_HALF_UP);
                        break;
                }
                sureInfo.setCarRate(rate);
                collectInfo.setCreditRateCarId(String.valueOf(carRateResp.getContent()
                        .getCarRateDetail().get(0).getId()));
            } catch (Exception e) {
                // If the failure happens while reading the rate, setCarRate is not reached and the
                // earlier rate stays in sureInfo.
                showToast("数据获取失败，请查看网络状态");
            }
        } else {
            showToast("数据获取失败，请查看网络状态");
        }
    }

    /**
     * These lifecycle hooks only call the base class; listener cleanup happens in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all four keyed listeners so that ListenerManager no longer holds callbacks into
        // this fragment.
        ListenerManager.removeCarCounterTextListener("CarCounterFragment_pop");
        ListenerManager.removeCarTexListener("CarCounterFragment_pop_tex");
        ListenerManager.removeChangeCheckBoxListener("CarCounterFragment_checkbox");
        ListenerManager.removeCollectNameListener("CarCounterFragment_collectName");
    }

    private void clearResults() {
        // Only labels are reset; sureInfo and collectInfo keep their amounts. The next full
        // refresh recomputes the totals and fee labels, but cover labels stay at "0" until their
        // own handlers write them again.
        totalCostText.setText("0");
        totalInterestText.setText("0");
        firstPayText.setText("0");
        monthlyRepayText.setText("0");
        needSpendText.setText("0");
        commercialText.setText("0");
        purchaseTaxText.setText("0");
        boardText.setText("0");
        transportText.setText("0");
        trafficText.setText("0");
        thirdPartyText.setText("0");
        damageText.setText("0");
        liabilityText.setText("0");
        loseText.setText("0");
        stealText.setText("0");
        glassText.setText("0");
        natureText.setText("0");
        passengerText.setText("0");
        scratchText.setText("0");
    }

    private void bindTaxViews(View view) {
        // Must run before initData, which attaches click listeners to transportText and
        // trafficText.
        purchaseTaxText = (TextView) view.findViewById(R.id.gU);
        boardText = (TextView) view.findViewById(R.id.gV);
        transportText = (TextView) view.findViewById(R.id.gW);
        trafficText = (TextView) view.findViewById(R.id.gX);
    }

    private void bindInsuranceViews(View view) {
        // Nine checkboxes are paired with nine amount labels; onClick uses several of the label
        // ids to open cover popups.
        checkThirdPartyDuty = (CheckBox) view.findViewById(R.id.gK);
        checkDamage = (CheckBox) view.findViewById(R.id.gL);
        checkLiability = (CheckBox) view.findViewById(R.id.gM);
        checkLose = (CheckBox) view.findViewById(R.id.gN);
        checkSteal = (CheckBox) view.findViewById(R.id.gO);
        checkGlass = (CheckBox) view.findViewById(R.id.gP);
        checkNature = (CheckBox) view.findViewById(R.id.gQ);
        checkThirdParty = (CheckBox) view.findViewById(R.id.gR);
        checkScratch = (CheckBox) view.findViewById(R.id.gS);
        thirdPartyText = (TextView) view.findViewById(R.id.fU);
        damageText = (TextView) view.findViewById(R.id.fV);
        liabilityText = (TextView) view.findViewById(R.id.fW);
        loseText = (TextView) view.findViewById(R.id.fX);
        stealText = (TextView) view.findViewById(R.id.fY);
        glassText = (TextView) view.findViewById(R.id.fZ);
        natureText = (TextView) view.findViewById(R.id.ga);
        passengerText = (TextView) view.findViewById(R.id.gb);
        scratchText = (TextView) view.findViewById(R.id.gc);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Box changes are ignored until a valid price exists, so ticks made before then leave the
        // amounts untouched.
        if (!amountValid)
            return;
        switch (buttonView.getId()) {
            case R.id.gK: //第三方责任险
                // Third party restarts at the lowest tier of the current seat row, 516 or 478. Its
                // new state goes to listenerAssignment as position 1, the position for which
                // onInsuranceToggle clears dependent covers.
                if (isChecked) {
                    thirdPartyEnabled = true;
                    int seatSum = sureInfo.getSeatSum();
                    String value = thirdPartyPremiums[seatSum][0];
                    thirdPartyText.setText(UtilBusiness.formatAmount(value, 0));
                    sureInfo.setThree_duty(new BigDecimal(value));
                    collectInfo.setThirdInsuranceAmount(value);
                    trackInsuranceEvent(6);
                } else {
                    thirdPartyEnabled = false;
                    thirdPartyText.setText("0");
                    sureInfo.setThree_duty(zeroMoney);
                    collectInfo.setThirdInsuranceAmount("0");
                    trackInsuranceEvent(7);
                }
                listenerAssignment.notifyCheckBoxChanged(1, thirdPartyEnabled);
                break;
            case R.id.gL: //不计免赔特约险
                // Non-deductible cover needs both third-party and vehicle-loss cover; otherwise
                // the box is forced off, which re-enters this method with false.
                if (!thirdPartyEnabled || !loseEnabled) {
                    checkDamage.setChecked(false);
                    break;
                }
                if (isChecked) {
                    BigDecimal damageInsure = CatulateCounterUtilNew.calculateNonDeductibleInsure(sureInfo);
                    damageText.setText(UtilBusiness.formatAmount(String.valueOf(damageInsure), 0));
                    collectInfo.setInsuranceSdew(String.valueOf(damageInsure));
                    trackInsuranceEvent(8);
                } else {
                    damageText.setText("0");
                    sureInfo.setMianpei_insure(zeroMoney);
                    collectInfo.setInsuranceSdew("0");
                    trackInsuranceEvent(9);
                }
                break;
            case R.id.gM: //无过责任险
                // No-fault liability is allowed only with third-party cover; otherwise the box is
                // unticked.
                if (thirdPartyEnabled) {
                    if (isChecked) {
                        BigDecimal insure = CatulateCounterUtilNew.calculateNoFaultInsure(sureInfo);
                        liabilityText.setText(UtilBusiness.formatAmount(String.valueOf(insure), 0));
                        collectInfo.setInsuranceLiability(String.valueOf(insure));
                        trackInsuranceEvent(10);
                    } else {
                        liabilityText.setText("0");
                        sureInfo.setWuguo_insure(zeroMoney);
                        collectInfo.setInsuranceLiability("0");
                        trackInsuranceEvent(11);
                    }
                    break;
                }
                checkLiability.setChecked(false);
                break;
            case R.id.gN: //车辆损失险
                // Vehicle loss is the base for theft, scratch and non-deductible cover. Its state
                // is reported as position 2, which onInsuranceToggle uses to clear those covers.
                if (isChecked) {
                    loseEnabled = true;
                    BigDecimal loseInsure = CatulateCounterUtilNew.calculateCarInsure(sureInfo);
                    loseText.setText(UtilBusiness.formatAmount(String.valueOf(loseInsure), 0));
                    collectInfo.setInsuranceLose(String.valueOf(loseInsure));
                    trackInsuranceEvent(12);
                } else {
                    loseEnabled = false;
                    loseText.setText("0");
                    sureInfo.setCar_insure(zeroMoney);
                    collectInfo.setInsuranceLose("0");
                    trackInsuranceEvent(13);
                }
                listenerAssignment.notifyCheckBoxChanged(2, loseEnabled);
                break;
            case R.id.gO: //全车盗抢险
                // Theft cover is allowed only while vehicle-loss cover is on.
                if (!loseEnabled) {
                    checkSteal.setChecked(false);
                    break;
                }
                if (isChecked) {
                    BigDecimal theftInsure = CatulateCounterUtilNew.calculateTheftInsure(sureInfo);
                    stealText.setText(UtilBusiness.formatAmount(String.valueOf(theftInsure), 0));
                    collectInfo.setInsuranceSteal(String.valueOf(theftInsure));
                    trackInsuranceEvent(14);
                } else {
                    stealText.setText("0");
                    sureInfo.setDaoqiang_duty(zeroMoney);
                    collectInfo.setInsuranceSteal("0");
                    trackInsuranceEvent(15);
                }
                break;
            case R.id.gP: //玻璃单独破碎险
                // glassEnabled and passengerEnabled follow their boxes directly, so onClick opens
                // their popups only while the boxes are ticked.
                glassEnabled = isChecked;
                if (isChecked) {
                    BigDecimal glassInsure = CatulateCounterUtilNew.calculateGlassInsure(sureInfo);
                    glassText.setText(UtilBusiness.formatAmount(String.valueOf(glassInsure), 0));
                    sureInfo.setBoli_insure(glassInsure);
                    collectInfo.setGrassBroken(glassInsure.toString());
                    trackInsuranceEvent(16);
                } else {
                    glassText.setText("0");
                    sureInfo.setBoli_insure(zeroMoney);
                    collectInfo.setGrassBroken("0");
                    trackInsuranceEvent(17);
                }
                break;
            case R.id.gQ: //自然损失险
                if (isChecked) {
                    BigDecimal naturalInsure = CatulateCounterUtilNew.calculateNatureInsure(sureInfo);
                    natureText.setText(UtilBusiness.formatAmount(String.valueOf(naturalInsure), 0));
                    collectInfo.setInsuranceNature(String.valueOf(naturalInsure));
                    trackInsuranceEvent(18);
                } else {
                    natureText.setText("0");
                    sureInfo.setNature_insure(zeroMoney);
                    collectInfo.setInsuranceNature("0");
                    trackInsuranceEvent(19);
                }
                break;
            case R.id.gR: //车上人员责任险
                passengerEnabled = isChecked;
                if (isChecked) {
                    // Re-ticking prices the cover through calculatePassengerInsure, not through
                    // the seats × 50 rule of the passenger popup.
                    BigDecimal passengerInsure = CatulateCounterUtilNew.calculatePassengerInsure(sureInfo, 1);
                    passengerText.setText(UtilBusiness.formatAmount(String.valueOf(passengerInsure), 0));
                    collectInfo.setInsurancePepole(String.valueOf(passengerInsure));
                    trackInsuranceEvent(20);
                } else {
                    passengerText.setText("0");
                    sureInfo.setCheshagnrenyuan_insure(zeroMoney);
                    collectInfo.setInsurancePepole("0");
                    trackInsuranceEvent(21);
                }
                break;
            case R.id.gS: //车身划痕险
                // Without vehicle-loss cover the scratch box leaves the premium unchanged; the
                // label only stops responding to taps.
                if (!loseEnabled) {
                    scratchText.setClickable(false);
                    break;
                }
                // scratchEnabled is set before pricing, because calcPremiumByLevel returns 0 while
                // it is false. Re-ticking restarts at level 0 for the current band, e.g. 400 up to
                // 300000.
                scratchEnabled = isChecked;
                if (isChecked) {
                    scratchText.setClickable(true);
                    int carPrice = 0;
                    if (sureInfo.getBuyCarMoney() == null || sureInfo.getBuyCarMoney().equals("")) {
                        carPrice = 0;
                    } else {
                        carPrice = sureInfo.getBuyCarMoney().intValue();
                    }
                    int price = calcPremiumByLevel(0, carPrice);
                    scratchText.setText(UtilBusiness.formatAmount(String.valueOf(price), 0));
                    sureInfo.setHuahen_insure(BigDecimal.valueOf(price));
                    collectInfo.setCarScratch(String.valueOf(price));
                    trackInsuranceEvent(22);
                    break;
                } else {
                    scratchText.setText("0");
                    sureInfo.setHuahen_insure(zeroMoney);
                    collectInfo.setCarScratch("0");
                    trackInsuranceEvent(23);
                }
                break;
        }
        // Runs for every case, including the ones that force a box off.
        refreshCalculation();
    }

    /**
     * 计算车贷相关金额
     */
    private void calcFullCost() {
        // Total cost = down payment + monthly repayment × months + necessary spending + commercial
        // insurance. Interest = down payment + repayments − price. Example: price 150000, down
        // payment 45000 and 3200 a month for 36 months give repayments of 115200 and interest of
        // 10200.
        try {
            // 车价
            BigDecimal carPrice = sureInfo.getBuyCarMoney();

            BigDecimal firstMoney = sureInfo.getFirstMoney(); // 首付金额
            BigDecimal carRate = sureInfo.getCarRate(); // 贷款利率
            // 还款期限
            int time = sureInfo.getRepayTime();

            // 必要支出费用
            BigDecimal needSpend = sureInfo.getPurchase_tax()
                    .add(sureInfo.getShangpai_cost())
                    .add(sureInfo.getTransport_fees())
                    .add(sureInfo.getTraffic_accident());

            // 商业保险总费用
            BigDecimal commercialInsure = sureInfo.getThree_duty()
                    .add(sureInfo.getMianpei_insure())
                    .add(sureInfo.getWuguo_insure())
                    .add(sureInfo.getCar_insure())
                    .add(sureInfo.getDaoqiang_duty())
                    .add(sureInfo.getBoli_insure())
                    .add(sureInfo.getNature_insure())
                    .add(sureInfo.getCheshagnrenyuan_insure())
                    .add(sureInfo.getHuahen_insure());

            // 每月还款
            BigDecimal monthRepay = CatulateCounterUtilNew.calcMonthlyRepay(carPrice, firstMoney, carRate, time);

            // 总购车费用
            BigDecimal totalBuyCar = firstMoney.add(monthRepay.multiply(BigDecimal.valueOf(time))) // 每月还款*期限
                    .add(needSpend)
                    .add(commercialInsure);

            // 购车总费用
            totalCostText.setText(UtilBusiness.formatAmount(String.valueOf(totalBuyCar), 2));

            // collectInfo receives unformatted strings, while the screen shows amounts formatted
            // to two decimals.
            collectInfo.setCostAmount(totalBuyCar.toString());

            // 总利息
            BigDecimal totalInterest = firstMoney.add(monthRepay.multiply(BigDecimal
                    .valueOf(time))).subtract(carPrice);
            totalInterestText.setText(UtilBusiness.formatAmount(String.valueOf(totalInterest), 2));

            // 首期支出
            BigDecimal firstPay = firstMoney.add(needSpend).add(commercialInsure);
            // The first outlay pays all fees and insurance up front. With the example above plus
            // 12000 spending and 5000 insurance, it is 62000.
            firstPayText.setText(UtilBusiness.formatAmount(String.valueOf(firstPay), 2));
            collectInfo.setFirstPayAmount(String.valueOf(firstPay));

            // 月供
            monthlyRepayText.setText(UtilBusiness.formatAmount(String.valueOf(monthRepay), 2));
            collectInfo.setMonthRepayAmount(String.valueOf(monthRepay));

            // 必要支出
            needSpendText.setText(UtilBusiness.formatAmount(String.valueOf(needSpend), 2));
            collectInfo.setNeedSpend(String.valueOf(needSpend));

            // 商业保险
            commercialText.setText(UtilBusiness.formatAmount(String.valueOf(commercialInsure), 2));
            collectInfo.setCommericalAmount(String.valueOf(commercialInsure));

        } catch (Exception e) {
            // Any exception while combining the amounts is logged and reported; labels already
            // written in this pass keep their new values.
            e.printStackTrace();
            showToast("数据异常");
        }
    }

    /**
     * Total without financing is price + necessary spending + commercial insurance, e.g. 150000 +
     * 12000 + 5000 = 167000. It is called only right after a valid price and its tax have been
     * stored.
     */
    private void calcSimpleCost() {

        BigDecimal carPrice = sureInfo.getBuyCarMoney();
        BigDecimal needSpend = sureInfo.getPurchase_tax()
                .add(sureInfo.getShangpai_cost())
                .add(sureInfo.getTransport_fees())
                .add(sureInfo.getTraffic_accident());

        // 商业保险总费用
        BigDecimal commercialCost = sureInfo.getThree_duty()
                .add(sureInfo.getMianpei_insure())
                .add(sureInfo.getWuguo_insure())
                .add(sureInfo.getCar_insure())
                .add(sureInfo.getDaoqiang_duty())
                .add(sureInfo.getBoli_insure())
                .add(sureInfo.getNature_insure())
                .add(sureInfo.getCheshagnrenyuan_insure())
                .add(sureInfo.getHuahen_insure());

        BigDecimal totalCost = carPrice.add(needSpend).add(commercialCost);
        totalCostText.setText(UtilBusiness.formatAmount(String.valueOf(totalCost), 2));
        collectInfo.setCostAmount(String.valueOf(totalCost));
        needSpendText.setText(UtilBusiness.formatAmount(String.valueOf(needSpend), 2));
        collectInfo.setNeedSpend(String.valueOf(needSpend));
        commercialText.setText(UtilBusiness.formatAmount(String.valueOf(commercialCost), 2));
        collectInfo.setCommericalAmount(String.valueOf(commercialCost));
    }

    private void updateTaxDisplay() {
        // The null branch covers calls made before initData. Otherwise the four fee labels show
        // whole amounts, and purchase_tax and shangpai_cost are copied to collectInfo.
        if (sureInfo != null) {
            purchaseTaxText.setText(UtilBusiness.formatAmount(String.valueOf(sureInfo.getPurchase_tax()), 0));
            boardText.setText(UtilBusiness.formatAmount(String.valueOf(sureInfo.getShangpai_cost()), 0));
            transportText.setText(UtilBusiness.formatAmount(String.valueOf(sureInfo.getTransport_fees()), 0));
            trafficText.setText(UtilBusiness.formatAmount(String.valueOf(sureInfo.getTraffic_accident()), 0));
            collectInfo.setPurchaseTax(String.valueOf(sureInfo.getPurchase_tax()));
            collectInfo.setBoardAmount(String.valueOf(sureInfo.getShangpai_cost()));
        } else {
            purchaseTaxText.setText("0");
            boardText.setText("0");
            transportText.setText("0");
            trafficText.setText("0");
            collectInfo.setPurchaseTax("0");
            collectInfo.setBoardAmount("0");
            collectInfo.setChechuanAmount("0");
            collectInfo.setTrafficForceAmount("0");
        }
    }

    // 取消主险时清除依附于它的附加险
    private void onInsuranceToggle(int position, boolean checked) {
        // Position 1 (third party off) clears non-deductible and no-fault cover; position 2
        // (vehicle loss off) clears non-deductible, theft and scratch. Switching a cover on clears
        // nothing. Unticking each box re-enters onCheckedChanged, and the amounts are also zeroed
        // here explicitly.
        switch (position) {
            case 1:
                if (!checked) {
                    checkDamage.setChecked(false);
                    checkLiability.setChecked(false);
                    damageText.setText("0");
                    liabilityText.setText("0");
                    sureInfo.setMianpei_insure(zeroMoney);
                    sureInfo.setWuguo_insure(zeroMoney);
                    collectInfo.setInsuranceSdew("0");
                    collectInfo.setInsuranceLiability("0");
                }
                break;
            case 2:
                if (!checked) //不计免赔 全车盗抢险 车身划痕险
                {
                    checkDamage.setChecked(false);
                    checkSteal.setChecked(false);
                    checkScratch.setChecked(false);
                    damageText.setText("0");
                    stealText.setText("0");
                    scratchText.setText("0");
                    sureInfo.setMianpei_insure(zeroMoney);
                    sureInfo.setDaoqiang_duty(zeroMoney);
                    sureInfo.setHuahen_insure(zeroMoney);
                    collectInfo.setInsuranceSdew("0");
                    collectInfo.setInsuranceSteal("0");
                    collectInfo.setCarScratch("0");
                }
                break;
        }
    }

    private void onCollectNameSaved() {
        // Saves collectInfo off the main thread; messageHandler closes the progress indicator
        // shown here. Only BusinessException is caught: it goes to handleException and becomes
        // code 629145.
        showProgress(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DKHelperRequestFactory.getService().saveCarCollect(appContext, collectInfo, new CollectSaveListener(messageHandler));
                } catch (BusinessException e) {
                    e.printStackTrace();
                    handleException(e);
                    messageHandler.obtainMessage(629145).sendToTarget();
                }
            }
        }).start();
    }

    private void resetDefaultInsurance() {
        // Defaults equal the first entries of the popup tables: 300 transport fee, 950 traffic
        // (seat row 0), third-party tier 0 at 516, and every popup index 0; shangpai_cost is fixed
        // at 500. Ticking runs onCheckedChanged only for boxes that were unticked, so the amounts
        // are rewritten explicitly below.
        sureInfo.setShangpai_cost(BigDecimal.valueOf(500L));
        sureInfo.setSeatSum(0);
        sureInfo.setThree_sum(0);
        String transportCost = "300";
        transportText.setText(transportCost);
        sureInfo.setTransport_fees(BigDecimal.valueOf(Integer.parseInt(transportCost)));
        collectInfo.setChechuanAmount(transportCost);
        String trafficCost = "950";
        trafficText.setText(trafficCost);
        sureInfo.setTraffic_accident(BigDecimal.valueOf(Integer.parseInt(trafficCost)));
        collectInfo.setTrafficForceAmount(trafficCost);
        thirdPartyIndex = 0;
        glassIndex = 0;
        passengerIndex = 0;
        scratchIndex = 0;
        transportIndex = 0;
        trafficIndex = 0;
        checkThirdPartyDuty.setChecked(true);
        checkDamage.setChecked(true);
        checkLiability.setChecked(true);
        checkLose.setChecked(true);
        checkSteal.setChecked(true);
        checkGlass.setChecked(true);
        checkNature.setChecked(true);
        checkThirdParty.setChecked(true);
        checkScratch.setChecked(true);
        String thirdPartyPremium = "516";
        thirdPartyText.setText("516");
        sureInfo.setThree_duty(BigDecimal.valueOf(Integer.parseInt(thirdPartyPremium)));
        collectInfo.setThirdInsuranceAmount(thirdPartyPremium);
        // Derived covers are computed after three_duty, seat row and tier are reset, so helpers
        // that read sureInfo get the defaults.
        BigDecimal wuguoInsure = CatulateCounterUtilNew.calculateNoFaultInsure(sureInfo);
        liabilityText.setText(UtilBusiness.formatAmount(String.valueOf(wuguoInsure), 0));
        collectInfo.setInsuranceLiability(wuguoInsure.toString());
        BigDecimal loseInsure = CatulateCounterUtilNew.calculateCarInsure(sureInfo);
        loseText.setText(UtilBusiness.formatAmount(String.valueOf(loseInsure), 0));
        collectInfo.setInsuranceLose(loseInsure.toString());
        BigDecimal damageInsure = CatulateCounterUtilNew.calculateNonDeductibleInsure(sureInfo);
        damageText.setText(UtilBusiness.formatAmount(String.valueOf(damageInsure), 0));
        collectInfo.setInsuranceSdew(damageInsure.toString());
        BigDecimal theftInsure = CatulateCounterUtilNew.calculateTheftInsure(sureInfo);
        stealText.setText(UtilBusiness.formatAmount(String.valueOf(theftInsure), 0));
        collectInfo.setInsuranceSteal(theftInsure.toString());
        BigDecimal glassInsure = CatulateCounterUtilNew.calculateGlassInsure(sureInfo);
        glassText.setText(UtilBusiness.formatAmount(String.valueOf(glassInsure), 0));
        collectInfo.setGrassBroken(glassInsure.toString());
        BigDecimal natureInsure = CatulateCounterUtilNew.calculateNatureInsure(sureInfo);
        natureText.setText(UtilBusiness.formatAmount(String.valueOf(natureInsure), 0));
        collectInfo.setInsuranceNature(natureInsure.toString());
        BigDecimal maxpeople = CatulateCounterUtilNew.calculatePassengerInsure(sureInfo, 1);
        passengerText.setText(UtilBusiness.formatAmount(String.valueOf(maxpeople), 0));
        collectInfo.setInsurancePepole(maxpeople.toString());
        int carPrice = 0;
        if (sureInfo.getBuyCarMoney() == null || sureInfo.getBuyCarMoney().equals("")) {
            carPrice = 0;
        } else {
            carPrice = sureInfo.getBuyCarMoney().intValue();
        }
        // Scratch uses level 0 for the current band, e.g. 585 for a 400000 car, provided
        // scratchEnabled is still true.
        int scratchPremium = calcPremiumByLevel(0, carPrice);
        scratchText.setText(UtilBusiness.formatAmount(String.valueOf(scratchPremium), 0));
        sureInfo.setHuahen_insure(BigDecimal.valueOf(scratchPremium));
        collectInfo.setCarScratch(String.valueOf(scratchPremium));
    }

    private void recalcInsuranceBySeat() {
        // The row comes from the traffic choice and the column from the third-party tier, e.g. row
        // 1, tier 3 gives 1094. Vehicle loss, theft, non-deductible and no-fault follow in that
        // order, each stored in sureInfo before the next helper runs.
        String seatInsurance = thirdPartyPremiums[sureInfo.getSeatSum()][sureInfo.getThree_sum()];
        thirdPartyText.setText(UtilBusiness.formatAmount(String.valueOf(seatInsurance), 0));
        sureInfo.setThree_duty(new BigDecimal(seatInsurance));
        collectInfo.setThirdInsuranceAmount(seatInsurance);
        BigDecimal loseInsure1 = CatulateCounterUtilNew.calculateCarInsure(sureInfo);
        loseText.setText(UtilBusiness.formatAmount(String.valueOf(loseInsure1), 0));
        sureInfo.setCar_insure(loseInsure1);
        collectInfo.setInsuranceLose(loseInsure1.toString());
        BigDecimal theftInsure = CatulateCounterUtilNew.calculateTheftInsure(sureInfo);
        stealText.setText(UtilBusiness.formatAmount(String.valueOf(theftInsure), 0));
        sureInfo.setDaoqiang_duty(theftInsure);
        collectInfo.setInsuranceSteal(theftInsure.toString());
        BigDecimal damageInsure = CatulateCounterUtilNew.calculateNonDeductibleInsure(sureInfo);
        damageText.setText(UtilBusiness.formatAmount(String.valueOf(damageInsure), 0));
        sureInfo.setMianpei_insure(damageInsure);
        collectInfo.setInsuranceSdew(damageInsure.toString());
        BigDecimal wuguoInsure = CatulateCounterUtilNew.calculateNoFaultInsure(sureInfo);
        liabilityText.setText(UtilBusiness.formatAmount(String.valueOf(wuguoInsure), 0));
        sureInfo.setWuguo_insure(wuguoInsure);
        collectInfo.setInsuranceLiability(wuguoInsure.toString());
    }

    private void trackTab(int position) {
        // Maps codes 0 to 5 used by onClick to analytics event names; any other code sends
        // nothing.
        switch (position) {
            case 0:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款-首付比例");
                break;
            case 1:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款-还款期限");
                break;
            case 2:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款-必要花费");
                break;
            case 3:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款-商业保险");
                break;
            case 4:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款-名词解释");
                break;
            case 5:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款-收藏");
                break;
        }
    }

    private void trackInsuranceEvent(int position) {
        // Codes 0 to 5 mark popup openings. From 6 on, onCheckedChanged sends an even code when a
        // cover is switched on and the next odd code when the same cover is switched off.
        switch (position) {
            case 0:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_必要花费-车船使用费");
                break;
            case 1:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_必要花费-交强险");
                break;
            case 2:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-第三方责任险金额");
                break;
            case 3:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-玻璃单独破碎险金额");
                break;
            case 4:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-车上人员责任险金额");
                break;
            case 5:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-车身划痕险金额");
                break;
            case 6:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-第三方责任险_亮");
                break;
            case 7:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-第三方责任险_灭");
                break;
            case 8:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-不计免赔特约险_亮");
                break;
            case 9:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-不计免赔特约险_灭");
                break;
            case 10:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-无过责任险_亮");
                break;
            case 11:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-无过责任险_灭");
                break;
            case 12:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-车辆损失险_亮");
                break;
            case 13:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-车辆损失险_灭");
                break;
            case 14:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-全车盗抢险_亮");
                break;
            case 15:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-全车盗抢险_灭");
                break;
            case 16:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-玻璃单独破碎险_亮");
                break;
            case 17:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-玻璃单独破碎险_灭");
                break;
            case 18:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-自然损失险_亮");
                break;
            case 19:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-自然损失险_灭");
                break;
            case 20:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-车上人员责任险_亮");
                break;
            case 21:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-车上人员责任险_灭");
                break;
            case 22:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-车身划痕险_亮");
                break;
            case 23:
                UtilEvent.onEvent(hostActivity, "车贷计算器_贷款_商业保险-车身划痕险_灭");
                break;
        }
    }
}
