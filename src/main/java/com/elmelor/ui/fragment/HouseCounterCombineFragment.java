/*
 * Computes a combined mortgage with a commercial part and a 公积金 part, each held in its own
 * CaculateCounterNew, and shows the monthly payment, interest and totals for either the 等额本息 or
 * the 等额本金 method. Rates come from the response read through UtilsFile.getHouseRate in loadRates,
 * and the period and each rate are picked on wheel popups. A JugeIsNullAuto status listener reads
 * the confirmed wheels, rebuilds loanMonths and the two percent rates, then calls calculate.
 * calculate copies amounts, rates and months into both counters, runs CatulateCounterUtilNew, and
 * writes results into one of two view groups chosen by equalInstallmentMode. A finished result can
 * open the details screen or be saved: the name from CollectDialog fills collectInfo, a worker
 * thread sends it, and MyHandler reports the outcome.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elmelor.activity.CaculateTipActivity;
import com.elmelor.activity.HouseCounterActivity;
import com.elmelor.activity.HouseCounterDetailsCombile;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.CommonRate;
import com.elmelor.entity.DetailsPaymentNew;
import com.elmelor.entity.GongjijinRate;
import com.elmelor.entity.HouseCollectInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.json.HouseRateResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.CollectNameListener;
import com.elmelor.listener.CollectSaveListener;
import com.elmelor.listener.ListenerManager;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.views.CollectDialog;
import com.elmelor.views.JugeIsNullAuto;
import com.dkhelperpro.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Implements OnClickListener so a single onClick handles the rate labels, rate views, period view,
 * popup close views, collect button, details view and tip view by id.
 */
public class HouseCounterCombineFragment extends BasicFragment implements View.OnClickListener {
    private static final String TAG = HouseCounterCombineFragment.class.getName();
    /**
     * Set in onCreateView before anything else, and used as the context for adapters, popups,
     * analytics events and color resources.
     */
    private Activity activity;
    /**
     * calculate overwrites this counter's amount, yearly rate and months on every run; the details
     * screen and the collect listener read its results afterwards.
     */
    private CaculateCounterNew commercialCalc;
    private CaculateCounterNew cpfCalc;
    /**
     * true selects 等额本息, whose results go to monthRepayView, interestView, commercialTotalView and
     * cpfTotalView; false selects 等额本金 and the other five result views. It also decides the
     * counter type and the calculateType that are saved.
     */
    private boolean equalInstallmentMode = true;
    /**
     * Multipliers from UtilsBusinessData.getDiscountRates: each value string is multiplied onto a
     * base rate, and the display strings fill the period wheel of both rate popups.
     */
    private List<LoanPeriod> loanPeriods;
    /**
     * Cleared at the start of every calculate run and set only when a result branch finishes; it
     * gates the details view and the collect dialog.
     */
    private boolean hasResult;
    private Handler handler;
    private Button collectButton;
    private boolean statusFlag;
    public static HouseCounterCombineFragment newInstance() {
        return new HouseCounterCombineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.gV, null);
        // Order matters: initViews finds the views, loadRates writes default texts into them and
        // builds the period lists, and bindListeners needs both of these to be done.
        initViews(view);
        loadRates();
        bindListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void onInitData() {
    }

    @Override
    protected String getPageName() {
        return "房贷计算器_组合";
    }

    private TextView detailsView;
    private TextView tipView;
    private RadioGroup modeGroup;
    private View commercialModeView;
    private View cpfModeView;
    private TextView loanPeriodView;
    private EditText commercialLoanInput;
    private TextView commercialRateLabel;
    private TextView commercialRateView;
    private EditText cpfLoanInput;
    private TextView cpfRateLabel;
    private TextView cpfRateView;
    private TextView monthRepayView;
    private TextView interestView;
    private TextView commercialTotalView;
    private TextView cpfTotalView;
    private TextView monthRepayCombinedView;
    private TextView monthDecreaseView;
    private TextView interestTotalView;
    private TextView commercialRepayTotalView;
    private TextView cpfRepayTotalView;
    /**
     * Views checked for emptiness and views tracked for enabled state; both lists go to
     * JugeIsNullAuto, which reports back through statusChangeListener.
     */
    private List<TextView> emptyCheckViews = new ArrayList<>();
    private List<TextView> enabledCheckViews = new ArrayList<>();
    /**
     * All three popups are inflated from the same layout, so each one has its own confirm view and
     * pair of wheels under the same ids. statusChangeListener tells them apart only by which
     * confirm view object arrives as lastView.
     */
    private void initViews(View view){
        hideSoftKeyboard();
        this.commercialCalc = new CaculateCounterNew();
        this.cpfCalc = new CaculateCounterNew();
        // yearAdapter serves only the year wheel. monthAdapter is shared by the month wheel and
        // the period wheels of both rate popups, so onClick resets its items before each popup is
        // shown.
        yearAdapter = new MyAdapter(activity);
        monthAdapter = new MyAdapter(activity);
        fundRateAdapter = new MyAdapterGJJ(activity);
        commercialRateAdapter = new MyAdapterBusi(activity);
        detailsView = view.findViewById(R.id.atC);
        tipView = view.findViewById(R.id.fp);
        modeGroup = view.findViewById(R.id.afe);
        commercialModeView = view.findViewById(R.id.EY);
        cpfModeView = view.findViewById(R.id.EX);
        loanPeriodView = view.findViewById(R.id.aus);
        commercialLoanInput = view.findViewById(R.id.te);
        commercialRateView = view.findViewById(R.id.arR);
        commercialRateLabel = view.findViewById(R.id.dK);
        cpfLoanInput = view.findViewById(R.id.tD);
        cpfRateView = view.findViewById(R.id.atB);
        cpfRateLabel = view.findViewById(R.id.ev);
        monthRepayView = view.findViewById(R.id.arN);
        interestView = view.findViewById(R.id.arJ);
        commercialTotalView = view.findViewById(R.id.arL);
        cpfTotalView = view.findViewById(R.id.arM);
        monthRepayCombinedView = view.findViewById(R.id.arD);
        monthDecreaseView = view.findViewById(R.id.arI);
        interestTotalView = view.findViewById(R.id.arE);
        commercialRepayTotalView = view.findViewById(R.id.arG);
        cpfRepayTotalView = view.findViewById(R.id.arH);
        collectButton = view.findViewById(R.id.ee);
        periodPopupView = LayoutInflater.from(activity).inflate(
                R.layout.if_, null);
        periodConfirmView = (TextView)periodPopupView.findViewById(R.id.eP);
        yearWheel = (WheelView) periodPopupView.findViewById(R.id.WT);
        monthWheel = (WheelView) periodPopupView.findViewById(R.id.WS);

        commercialPopupView = LayoutInflater.from(activity).inflate(
                R.layout.if_, null);
        commercialConfirmView = (TextView)commercialPopupView.findViewById(R.id.eP);
        commercialRateWheel = (WheelView) commercialPopupView.findViewById(R.id.WT);
        commercialPeriodWheel = (WheelView) commercialPopupView.findViewById(R.id.WS);

        fundPopupView = LayoutInflater.from(activity).inflate(
                R.layout.if_, null);
        fundConfirmView = (TextView)fundPopupView.findViewById(R.id.eP);
        fundRateWheel = (WheelView) fundPopupView.findViewById(R.id.WT);
        fundPeriodWheel = (WheelView) fundPopupView.findViewById(R.id.WS);

        // The three confirm views are registered so that a confirmation reaches
        // statusChangeListener with that view as lastView.
        emptyCheckViews.add(periodConfirmView);
        emptyCheckViews.add(commercialConfirmView);
        emptyCheckViews.add(fundConfirmView);
        emptyCheckViews.add(commercialLoanInput);
        emptyCheckViews.add(cpfLoanInput);
        enabledCheckViews.add(loanPeriodView);
        enabledCheckViews.add(commercialRateView);
        enabledCheckViews.add(commercialLoanInput);
        enabledCheckViews.add(cpfRateView);
        enabledCheckViews.add(cpfLoanInput);
        new JugeIsNullAuto(emptyCheckViews, enabledCheckViews)
                .setStatusListener(statusChangeListener);
        // Handler is built here on the thread running onCreateView, so its messages, including
        // message 5 sent from the save thread, are handled on that thread's looper.
        handler = new MyHandler();
        // Stays disabled until calculate reaches a result branch.
        collectButton.setEnabled(false);
    }
    private PopupWindow popupWindow;
    private View periodPopupView;
    private TextView periodConfirmView;
    private TextView periodPopupLabel;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private List<LoanPeriod> yearPeriods;
    private List<LoanPeriod> monthPeriods;
    private MyAdapter yearAdapter;
    private MyAdapter monthAdapter;
    /**
     * Paints the radio texts for the default mode and records event 6, which matches
     * equalInstallmentMode starting as true.
     */
    private void bindListeners(){
        updateRadioColors();
        trackEvent(6);
        commercialRateLabel.setOnClickListener(this);
        cpfRateLabel.setOnClickListener(this);
        loanPeriodView.setOnClickListener(this);
        commercialRateView.setOnClickListener(this);
        cpfRateView.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        detailsView.setOnClickListener(this);
        tipView.setOnClickListener(this);
        // Each case sets the mode before calculateOrClear, because calculate reads
        // equalInstallmentMode to pick the method; updateRadioColors runs last for the same
        // reason.
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.abg://等额本息
                        // Shows the result group for this method and hides the other one.
                        toggleModeViews(true);
                        equalInstallmentMode = true;
                        // A malformed amount makes calculate throw NumberFormatException, and
                        // calculateOrClear turns that into zeroed result views.
                        calculateOrClear(true);
                        trackEvent(6);
                        break;
                    case R.id.abf://等额本金
                        toggleModeViews(false);
                        equalInstallmentMode = false;
                        calculateOrClear(true);
                        trackEvent(7);
                        break;
                    default:
                        break;
                }
                updateRadioColors();
            }
        });
    }
    /**
     * new BigDecimal throws NumberFormatException for text such as "." or "1.2.3"; callers either
     * catch it or let it end their handler.
     */
    private BigDecimal parseDecimal(String number){
        return new BigDecimal(number);
    }
    private void calculateOrClear(boolean check){
        try{
            calculate(check);
        }catch (NumberFormatException e){
            clearResults();
        }
    }
    /**
     * Writes "0" into all nine result views of both methods; the collect button and hasResult are
     * left as calculate set them.
     */
    private void clearResults(){
        monthRepayView.setText("0");interestView.setText("0");commercialTotalView.setText("0");cpfTotalView.setText("0");
        monthRepayCombinedView.setText("0");monthDecreaseView.setText("0");interestTotalView.setText("0");commercialRepayTotalView.setText("0");
        cpfRepayTotalView.setText("0");
    }
    /**
     * Each run starts by disabling collection and clearing hasResult, so any early return below
     * leaves no result to view or save.
     */
    private void calculate(boolean check){
        collectButton.setEnabled(false);
        hasResult = false;
        // -1 stands for no chosen period; nothing is computed or cleared.
        if(loanMonths == -1){
            return;
        }
        // periodState 1 marks a zero period, set by the status listener.
        if(periodState == 1){
            showToast("期限不能为0");
            return;
        }
        boolean cpfLoanInputEmpty;
        boolean commercialLoanInputEmpty;
        // An input counts as empty when its text is null or blank after trim; an empty side is
        // treated as an amount of 0 further down.
        if(cpfLoanInput.getText() == null || cpfLoanInput.getText().toString().trim().equals("")){
            cpfLoanInputEmpty = true;
        }else{
            cpfLoanInputEmpty = false;
        }
        if(commercialLoanInput.getText() == null || commercialLoanInput.getText().toString().trim().equals("")){
            commercialLoanInputEmpty = true;
        }else{
            commercialLoanInputEmpty = false;
        }
        // 商贷和公积金利率都为0
        if((commercialRate.compareTo(BigDecimal.valueOf(0)) == 0) && cpfRate.compareTo(BigDecimal.valueOf(0)) == 0){
            // Both rates are zero when, for example, loadRates found no rate lists, so there is
            // nothing to compute.
            clearResults();
            return;
        }
        // 商贷和公积金贷款额都未填写
        if(cpfLoanInputEmpty && commercialLoanInputEmpty){
            clearResults();
            return;};
        // A side is computed when its input is empty or its rate is nonzero, so it is skipped only
        // for a filled amount with a zero rate. Example: 公积金 40 at rate 0 with commercial 60 at
        // 4.9 sets cpfCalcEnabled false and leads to the commercial-only branch. Both sides cannot
        // be skipped, because two zero rates already returned above.
        cpfCalcEnabled = false;// 公积金是否计算
        if((!cpfLoanInputEmpty) && cpfRate.compareTo(BigDecimal.valueOf(0)) != 0){cpfCalcEnabled = true;}
        if(cpfLoanInputEmpty){cpfCalcEnabled = true;}
        commercialCalcEnabled = false;// 商业贷款是否计算
        if((!commercialLoanInputEmpty) && commercialRate.compareTo(BigDecimal.valueOf(0)) != 0){commercialCalcEnabled = true;}
        if(commercialLoanInputEmpty){commercialCalcEnabled = true;}
        BigDecimal zero = new BigDecimal(0);
        BigDecimal commercialAmount = BigDecimal.valueOf(0);
        // The amount stays in the units typed; formatAmount later multiplies by 10000, so 60 here
        // is shown as 600000.
        if(commercialLoanInput.getText() != null){
            if(commercialLoanInput.getText().toString().trim().equals("")){
                commercialAmount = new BigDecimal("0");
            }else{
                commercialAmount = parseDecimal(commercialLoanInput.getText().toString());
            }
        }
        commercialCalc.setLoanPayment(commercialAmount);
        // Rates are held as percents, so dividing by 100 turns 4.9 into 0.049. Division by 100
        // always terminates, so BigDecimal.divide without a scale does not throw here.
        commercialCalc.setYearRate(commercialRate.divide(BigDecimal.valueOf(100)));
        commercialCalc.setLoanMonth(loanMonths);

        BigDecimal cpfAmount = BigDecimal.valueOf(0);
        if(cpfLoanInput.getText() != null){
            if(cpfLoanInput.getText().toString().trim().equals("")){
                cpfAmount = new BigDecimal("0");
            }else{
                cpfAmount = parseDecimal(cpfLoanInput.getText().toString());
            }
        }
        cpfCalc.setLoanPayment(cpfAmount);
        cpfCalc.setYearRate(cpfRate.divide(BigDecimal.valueOf(100)));
        cpfCalc.setLoanMonth(loanMonths);
        // Sum in input units for the collect dialog title; for example, 60 and 40 give "100".
        totalLoanText = commercialAmount.add(cpfAmount).toString();

        // intValue truncates, so this also stops when both amounts are below 1, for example 0.5
        // and 0.3, and the collect button stays disabled.
        if(commercialAmount.intValue() == 0 && cpfAmount.intValue() == 0){
            return;
        }
        // In 等额本息 mode only the enabled counters are run with runEqualInstallmentFirstMonth, and
        // the first entry of each details list gives the month payment.
        if(equalInstallmentMode){
            BigDecimal monthPayment = BigDecimal.valueOf(0);
            BigDecimal totalInterest;
            if(commercialCalcEnabled && cpfCalcEnabled){
                CatulateCounterUtilNew.runEqualInstallmentFirstMonth(commercialCalc);
                CatulateCounterUtilNew.runEqualInstallmentFirstMonth(cpfCalc);
                List<DetailsPaymentNew> commercialDetails = commercialCalc.getDetailsPayments();
                List<DetailsPaymentNew> cpfDetails = cpfCalc.getDetailsPayments();
                // A counter whose details list is null adds nothing, and the branch picks which
                // first entries exist.
                if(commercialDetails != null && cpfDetails != null){
                    DetailsPaymentNew commercialFirst = commercialDetails.get(0);
                    DetailsPaymentNew cpfFirst = cpfDetails.get(0);
                    // A null first payment counts as zero; the other part is still added.
                    monthPayment = (commercialFirst.getMonthPayment() == null ? zero : commercialFirst.getMonthPayment()).add(cpfFirst.getMonthPayment() == null ? zero : cpfFirst.getMonthPayment());
                }else if(commercialDetails != null){
                    DetailsPaymentNew commercialFirst = commercialDetails.get(0);
                    monthPayment = commercialFirst.getMonthPayment() == null ? zero : commercialFirst.getMonthPayment().add(zero);
                }else{
                    DetailsPaymentNew cpfFirst = cpfDetails.get(0);
                    monthPayment = cpfFirst.getMonthPayment() == null ? zero : cpfFirst.getMonthPayment().add(zero);
                }
                collectButton.setEnabled(true);
                totalInterest = (commercialCalc.getAllLixi() == null ? zero : commercialCalc.getAllLixi()).add(cpfCalc.getAllLixi() == null ? zero : cpfCalc.getAllLixi());
            }else if(cpfCalcEnabled){
                CatulateCounterUtilNew.runEqualInstallmentFirstMonth(cpfCalc);
                List<DetailsPaymentNew> cpfDetails = cpfCalc.getDetailsPayments();
                if(cpfDetails != null){
                    DetailsPaymentNew cpfFirst = cpfDetails.get(0);
                    monthPayment = cpfFirst.getMonthPayment() == null ? zero : cpfFirst.getMonthPayment();
                }
                collectButton.setEnabled(true);
                totalInterest = cpfCalc.getAllLixi() == null ? zero : cpfCalc.getAllLixi();
            }else{
                CatulateCounterUtilNew.runEqualInstallmentFirstMonth(commercialCalc);
                List<DetailsPaymentNew> commercialDetails = commercialCalc.getDetailsPayments();
                if(commercialDetails != null){
                    DetailsPaymentNew commercialFirst = commercialDetails.get(0);
                    monthPayment = commercialFirst.getMonthPayment() == null ? zero : commercialFirst.getMonthPayment();
                }
                collectButton.setEnabled(true);
                totalInterest = commercialCalc.getAllLixi() == null ? zero : commercialCalc.getAllLixi();
            }
            // Values pass through formatAmount, which scales by 10000 before formatting.
            monthRepayView.setText(formatAmount(monthPayment));
            interestView.setText(formatAmount(totalInterest));
            commercialTotalView.setText(formatAmount(commercialCalc.getAllPayment() == null ? zero : commercialCalc.getAllPayment()));
            cpfTotalView.setText(formatAmount(cpfCalc.getAllPayment() != null ? cpfCalc.getAllPayment() : zero));
            hasResult = true;
        }else{
            CatulateCounterUtilNew.runEqualPrincipalSimple(commercialCalc);
            CatulateCounterUtilNew.runEqualPrincipalSimple(cpfCalc);
            List<DetailsPaymentNew> cpfDetails = cpfCalc.getDetailsPayments();
            List<DetailsPaymentNew> commercialDetails = commercialCalc.getDetailsPayments();
            BigDecimal monthPayment;
            if(cpfDetails != null && commercialDetails != null){
                DetailsPaymentNew cpfFirst = cpfDetails.get(0);
                DetailsPaymentNew commercialFirst = commercialDetails.get(0);
                monthPayment = (cpfFirst.getMonthPayment() == null ? zero : cpfFirst.getMonthPayment()).add(commercialFirst.getMonthPayment() == null ? zero : commercialFirst.getMonthPayment());
            }else if(cpfDetails != null){
                DetailsPaymentNew cpfFirst = cpfDetails.get(0);
                monthPayment = cpfFirst.getMonthPayment() == null ? zero : cpfFirst.getMonthPayment().add(zero);
            }else{
                DetailsPaymentNew commercialFirst = commercialDetails.get(0);
                monthPayment = commercialFirst.getMonthPayment() == null ? zero : commercialFirst.getMonthPayment().add(zero);
            }
            collectButton.setEnabled(true);
            monthRepayCombinedView.setText(formatAmount(monthPayment));
            // The monthly decrease of the combined loan is the sum of each part's decrease, with
            // nulls counting as zero.
            BigDecimal monthDecrease = (commercialCalc.getMonthByMonth() == null ? zero : commercialCalc.getMonthByMonth()).add(cpfCalc.getMonthByMonth() == null ? zero : cpfCalc.getMonthByMonth());
            monthDecreaseView.setText(formatAmount(monthDecrease));
            BigDecimal totalInterest = (commercialCalc.getAllLixi() == null ? zero : commercialCalc.getAllLixi()).add(cpfCalc.getAllLixi() == null ? zero : cpfCalc.getAllLixi());
            interestTotalView.setText(formatAmount(totalInterest));
            commercialRepayTotalView.setText(formatAmount(commercialCalc.getAllPayment() == null ? zero : commercialCalc.getAllPayment()));
            cpfRepayTotalView.setText(formatAmount(cpfCalc.getAllPayment() != null ? cpfCalc.getAllPayment() : zero));
            hasResult = true;
        }
    }
    /**
     * Like formatAmount but with commas removed, for values stored in collectInfo; null counts as
     * 0. Example: 0.25 becomes "2500.00" before formatting.
     */
    private String formatAmountPlain(BigDecimal number){
        if(number == null){
            number = new BigDecimal("0");
        }
        String formatted = UtilBusiness.formatAmount(number.multiply(parseDecimal("10000")).toString(), 2);
        return formatted.replace(",", "");
    }
    /**
     * Wheel adapter over LoanPeriod items. setItems must run before the wheel asks for text or
     * count, since items starts as null.
     */
    private class MyAdapter extends AbstractWheelTextAdapter {
        private List<LoanPeriod> items;
        private int mode;
        protected MyAdapter(Context context) {
            super(context, R.layout.hL);
            setItemTextResource(R.id.ayg);
        }
        public void setItems(List<LoanPeriod> items, int mode){
            this.mode = mode;
            this.items = items;
        }
        @Override
        protected CharSequence getItemText(int index) {
            // Modes 0, 1 and 3 show the display string, such as "30年"; any other mode shows the
            // raw value, such as "30".
            return (mode == 0 || mode == 1 || mode == 3) ? items.get(index).getDisplayStr() : items.get(index).getValue();

        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }
    /**
     * Shows GongjijinRate entries by nameJ, which loadRates fills from each entry's name.
     */
    private class MyAdapterGJJ extends AbstractWheelTextAdapter {
        private List<GongjijinRate> items;
        protected MyAdapterGJJ(Context context) {
            super(context, R.layout.hL);
            setItemTextResource(R.id.ayg);
        }
        public void setItems(List<GongjijinRate> items){
            this.items = items;
        }
        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).getNameJ();

        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }
    /**
     * Shows CommonRate entries by nameJ, which loadRates fills from each entry's name.
     */
    private class MyAdapterBusi extends AbstractWheelTextAdapter {
        private List<CommonRate> items;
        protected MyAdapterBusi(Context context) {
            super(context, R.layout.hL);
            setItemTextResource(R.id.ayg);
        }
        public void setItems(List<CommonRate> items){
            this.items = items;
        }
        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).getNameJ();

        }
        @Override
        public int getItemsCount() {
            return items.size();
        }
    }

    private View commercialPopupView;
    private TextView commercialConfirmView;
    private TextView commercialPopupLabel;
    private WheelView commercialRateWheel;
    private WheelView commercialPeriodWheel;
    private MyAdapterBusi commercialRateAdapter;
    private View fundPopupView;
    private TextView fundConfirmView;
    private TextView fundPopupLabel;
    private WheelView fundRateWheel;
    private WheelView fundPeriodWheel;
    private MyAdapterGJJ fundRateAdapter;
    /**
     * Dismisses any open popup first, so the shared popupWindow field refers only to the popup now
     * shown; all three show methods use this field.
     */
    public void showPeriodPopup(Activity context, View parent) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = PopWindowUtil.showPopupWindow(context, parent);
        setupPeriodPopup(parent);
    }
    private int yearIndex;
    private int monthIndex;
    public void showCommercialPopup(Activity context, View parent) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = PopWindowUtil.showPopupWindow(context, parent);
        // Mode 1 styles the commercial wheels; showFundPopup passes 0 for the 公积金 wheels.
        setupRatePopup(parent, 1);
    }

    public void showFundPopup(Activity context, View parent) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = PopWindowUtil.showPopupWindow(context, parent);
        setupRatePopup(parent, 0);
    }
    /**
     * Sets five visible rows and shading on both period wheels, and routes the popup's close view
     * to onClick, where R.id.dN dismisses the current popup.
     */
    private void setupPeriodPopup(View popup){
        yearWheel.setVisibleItems(5);
        yearWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
        monthWheel.setVisibleItems(5);
        monthWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
        ((TextView) popup.findViewById(R.id.dN)).setOnClickListener(this);
    }
    private int commercialRateIndex;
    /**
     * Both rate popups open their period wheel at index 3 of loanPeriods until a choice is
     * confirmed; the initial rate text from loadRates uses multiplier 1 independently of this
     * index.
     */
    private int commercialPeriodIndex = 3;
    private int fundRateIndex;
    private int fundPeriodIndex = 3;
    /**
     * Set by calculate for the current run only.
     */
    private boolean cpfCalcEnabled;
    private boolean commercialCalcEnabled;
    /**
     * Holds the last dialog from showCollectDialog; the name listener dismisses it after a name
     * arrives or is cleared.
     */
    private CollectDialog collectDialog;
    private void setupRatePopup(View popup, int mode){
        if(mode == 0){
            fundRateWheel.setVisibleItems(5);
            fundRateWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
            fundPeriodWheel.setVisibleItems(5);
            fundPeriodWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
        }else{
            commercialRateWheel.setVisibleItems(5);
            commercialRateWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
            commercialPeriodWheel.setVisibleItems(5);
            commercialPeriodWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
        }
        ((TextView) popup.findViewById(R.id.dN)).setOnClickListener(this);
    }
    private List<CommonRate> commercialRates;
    private List<GongjijinRate> fundRates;
    private void toggleModeViews(boolean commercialMode){
        if(commercialMode){
            commercialModeView.setVisibility(View.VISIBLE);
            cpfModeView.setVisibility(View.GONE);
        }else{
            commercialModeView.setVisibility(View.GONE);
            cpfModeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "-1" stands for no confirmed rate, and the collect listener sends "0" in its place.
     */
    private String commercialRateId = "-1";
    private String cpfRateId = "-1";
    /**
     * Runs with the checker's result and the view that changed last. Only a lastView equal to one
     * of the three confirm views updates the period or a rate; for any other view, such as an
     * amount input, only statusFlag and calculate run.
     */
    private JugeIsNullAuto.OnStatusChangeListener statusChangeListener = new JugeIsNullAuto.OnStatusChangeListener() {
        @Override
        public void onStatusChanged(boolean result, View lastView) {
            // Any exception ends the handler with a toast, and the later steps and calculate do
            // not run. This includes NumberFormatException from a rate string or an out-of-range
            // index.
            try{
                if (lastView == periodConfirmView){
                    int yearPosition = yearWheel.getCurrentItem();
                    yearIndex = yearPosition;
                    // Wheel positions index yearPeriods (0 to 30) and monthPeriods (0 to 11),
                    // whose values are the numbers shown on the wheels.
                    String yearStr = yearPeriods.get(yearPosition).getValue();
                    int monthPosition = monthWheel.getCurrentItem();
                    String monthStr = monthPeriods.get(monthPosition).getValue();
                    monthIndex = monthWheel.getCurrentItem();

                    // Total instalments, e.g. 2 years and 3 months give 27. loanMonths is assigned
                    // only after the zero check below, so a 0年0月 choice keeps the previous period.
                    int months = Integer.parseInt(yearStr) * 12 + Integer.parseInt(monthStr);
                    String monthDisplay = "";
                    // Zero parts are left out of the label: 0 years 6 months shows "6月(6期)", and 2
                    // years 3 months shows "2年3月(27期)".
                    if(!monthStr.equals("0")){
                        monthDisplay = monthStr + "月";
                    }
                    String yearDisplay = "";
                    if(!yearStr.equals("0")){
                        yearDisplay = yearStr + "年"; }
                    // Returning here keeps the popup open and skips calculate, so the user can
                    // pick again.
                    if(monthDisplay.equals("") && yearDisplay.equals("")){
                        showToast("贷款期限不能为0~");return;
                    }
                    loanMonths = months;
                    loanPeriodView.setText(yearDisplay
                            + monthDisplay + "(" + loanMonths + "期)");
                    // periodState 2 allows the details view to open.
                    periodState = 2;
                    if(loanMonths == 0){
                        clearResults();
                        periodState = 1;
                    }
                    // The base rates depend on the period tier, so the chosen rates are rebuilt
                    // for the new period with the same multipliers.
                    if(commercialRates != null && commercialRates.size() > 0){
                        // Uses the indexes stored by the last confirmed rate popup. For example,
                        // moving from 360 to 60 months switches the commercial base from
                        // getSixtyMoreMonth to getSixtyMonth and the 公积金 base from getFiveUp to
                        // getFiveLow.
                        BigDecimal base = commercialBaseRate(commercialRateIndex);
                        String periodStr = loanPeriods.get(commercialPeriodIndex).getValue();
                        commercialRate = base.multiply(parseDecimal(periodStr));
                        // The label shows base, multiplier and result; a base of 4.9 with
                        // multiplier 1.1 gives "4.9%*1.1(5.39%)".
                        commercialRateView.setText(base + "%*" + periodStr + "(" + commercialRate + "%)");
                    }
                    if(fundRates != null && fundRates.size() > 0){
                        BigDecimal base = cpfBaseRate(fundRateIndex);
                        String periodStr = loanPeriods.get(fundPeriodIndex).getValue();
                        cpfRate = base.multiply(parseDecimal(periodStr));
                        cpfRateView.setText(base + "%*" + periodStr + "(" + cpfRate + "%)");
                    }
                    // Dismissed only after the rates are updated, so an exception above leaves the
                    // popup open.
                    popupWindow.dismiss();
                }
                if(lastView == commercialConfirmView){
                    // Indexes are stored before parsing, so the next opening of this popup starts
                    // at these positions even if parsing below fails.
                    int ratePos = commercialRateWheel.getCurrentItem();
                    commercialRateIndex = ratePos;
                    String rateName = commercialRates.get(ratePos).getName();
                    int periodPos = commercialPeriodWheel.getCurrentItem();
                    commercialPeriodIndex = periodPos;
                    String periodName = loanPeriods.get(periodPos).getDisplayStr();
                    String periodStr = loanPeriods.get(periodPos).getValue();
                    // This local holds the base rate and shadows the field; the field, written
                    // through HouseCounterCombineFragment.this, gets the base times the
                    // multiplier.
                    BigDecimal commercialRate = BigDecimal.valueOf(0);
                    // The base tier is chosen from loanMonths: up to 6, 12, 36 or 60 months, or
                    // longer.
                    if(loanMonths <= 6){
                        commercialRate = parseDecimal(commercialRates.get(ratePos).getSixMonth());
                    }else if(loanMonths <= 12){
                        commercialRate = parseDecimal(commercialRates.get(ratePos).getTwelveMonth());
                    }else if(loanMonths <= 36){
                        commercialRate = parseDecimal(commercialRates.get(ratePos).getThirtySixMonth());
                    }else if(loanMonths <= 60){
                        commercialRate = parseDecimal(commercialRates.get(ratePos).getSixtyMonth());
                    }else{
                        commercialRate = parseDecimal(commercialRates.get(ratePos).getSixtyMoreMonth());
                    }
                    HouseCounterCombineFragment.this.commercialRate = commercialRate.multiply(parseDecimal(periodStr));
                    String newRate = String.valueOf(HouseCounterCombineFragment.this.commercialRate) + "%";
                    String rateText = commercialRate + "%" + "*" + periodStr;
                    commercialRateView.setText(rateText + "(" + newRate + ")");
                    // The rate id is kept for collectInfo's rateGeneralId.
                    commercialRateId = ""+commercialRates.get(ratePos).getId();
                    popupWindow.dismiss();
                }
                if(lastView == fundConfirmView){
                    int ratePos = fundRateWheel.getCurrentItem();
                    fundRateIndex = ratePos;
                    String rateName = fundRates.get(ratePos).getName();
                    int periodPos = fundPeriodWheel.getCurrentItem();
                    fundPeriodIndex = periodPos;
                    String periodName = loanPeriods.get(periodPos).getDisplayStr();
                    String periodStr = loanPeriods.get(periodPos).getValue();
                    BigDecimal cpfRate = BigDecimal.valueOf(0);
                    // 公积金 has two tiers: up to 60 months uses getFiveLow, and anything longer uses
                    // getFiveUp; 360 months therefore uses getFiveUp.
                    if(loanMonths <= 60){
                        cpfRate = parseDecimal(fundRates.get(ratePos).getFiveLow());
                    }else{
                        cpfRate = parseDecimal(fundRates.get(ratePos).getFiveUp());
                    }
                    HouseCounterCombineFragment.this.cpfRate = cpfRate.multiply(parseDecimal(periodStr));
                    String newRate = String.valueOf(HouseCounterCombineFragment.this.cpfRate) + "%";
                    String rateText = cpfRate + "%" + "*" + periodStr;
                    cpfRateView.setText(rateText + "(" + newRate + ")");
                    cpfRateId = ""+fundRates.get(ratePos).getId();
                    popupWindow.dismiss(); } statusFlag = result;
                // Runs on every status change, including changes from amount inputs; an exception
                // from calculate goes to the catch below and shows a toast instead of zeroing the
                // views as calculateOrClear does.
                calculate(result);
            }catch (Exception e){
                showToast("数据异常~");
            }
        }
    };
    /**
     * Current percent rates after the multiplier; calculate divides them by 100, and the collect
     * listener stores them as strings.
     */
    private BigDecimal commercialRate = BigDecimal.valueOf(0);
    private BigDecimal cpfRate = BigDecimal.valueOf(0);
    /**
     * Returns the text unchanged; loadRates copies each rate name into nameJ through it.
     */
    private String toDisplayText(String text){
        return text;
    }
    /**
     * Base rate of the commercial entry at pos for the tier of the current period.
     */
    private BigDecimal commercialBaseRate(int pos){
        CommonRate rate = commercialRates.get(pos);
        // The boundaries are inclusive: 6, 12, 36 and 60 months stay in the lower tier, and 61
        // months uses getSixtyMoreMonth.
        if(loanMonths <= 6){
            return parseDecimal(rate.getSixMonth());
        }else if(loanMonths <= 12){
            return parseDecimal(rate.getTwelveMonth());
        }else if(loanMonths <= 36){
            return parseDecimal(rate.getThirtySixMonth());
        }else if(loanMonths <= 60){
            return parseDecimal(rate.getSixtyMonth());
        }
        return parseDecimal(rate.getSixtyMoreMonth());
    }
    /**
     * Base rate of the 公积金 entry at pos for the tier of the current period.
     */
    private BigDecimal cpfBaseRate(int pos){
        GongjijinRate rate = fundRates.get(pos);
        // Exactly 60 months still uses getFiveLow.
        if(loanMonths <= 60){
            return parseDecimal(rate.getFiveLow());
        }
        return parseDecimal(rate.getFiveUp());
    }
    /**
     * Starts at 360 to match the "30年(360期)" text written by loadRates; only the period confirm
     * branch changes it, and only to a nonzero value.
     */
    private int loanMonths = 360;

    /**
     * Reads the rate response, fills nameJ on every entry, then sets the default period text,
     * builds the period lists and multipliers, and shows each list's first entry at the longest
     * tier times 1. An exception while reading is only printed, and the lists stay as far as they
     * were assigned. With no lists both rates stay 0, and calculate then clears the results.
     */
    private void loadRates(){
        try {
            HouseRateResp response = UtilsFile.getHouseRate(activity);
            if(response != null){
                fundRates = response.getContent().getHouseRateDetail().getCpfList();
                for (GongjijinRate rate : fundRates){
                    rate.setNameJ(toDisplayText(rate.getName()));
                }
                commercialRates = response.getContent().getHouseRateDetail().getGeneralList();
                for(CommonRate rate : commercialRates){
                    rate.setNameJ(toDisplayText(rate.getName()));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        loanPeriodView.setText("30年(360期)");
        initLoanPeriods();
        loanPeriods = UtilsBusinessData.getDiscountRates();
        if(commercialRates != null && commercialRates.size() > 0){
            CommonRate commonRate = commercialRates.get(0);
            // The default period is 360 months, so the starting base is getSixtyMoreMonth with
            // multiplier 1; a base of 4.9 shows "4.9%*1(4.9%)".
            commercialRate = new BigDecimal(commonRate.getSixtyMoreMonth()).multiply(new BigDecimal("1"));
            String name = commonRate.getSixtyMoreMonth() + "%*1(" + commercialRate + "%)";
            commercialRateView.setText(name);
        }
        if(fundRates != null && fundRates.size() > 0){
            GongjijinRate commonRate = fundRates.get(0);
            // The 公积金 default likewise uses getFiveUp, the tier above 60 months.
            cpfRate = new BigDecimal(commonRate.getFiveUp()).multiply(new BigDecimal("1"));
            String name = commonRate.getFiveUp() + "%*1(" + cpfRate + "%)";
            cpfRateView.setText(name);
        }
    }
    /**
     * Builds 31 year items for 0 to 30 and 12 month items for 0 to 11; their value strings are
     * parsed back in the status listener.
     */
    private void initLoanPeriods(){
        yearPeriods = new ArrayList<>();
        monthPeriods = new ArrayList<>();
        for(int i = 0; i <= 30; i++){
            LoanPeriod item = new LoanPeriod();
            item.setDisplayStr(i + "年");
            item.setValue(String.valueOf(i));
            yearPeriods.add(item);
        }
        // Index 30 is the last item, so the year wheel first opens on 30年 to match loanMonths 360;
        // monthIndex keeps its default of 0.
        yearIndex = yearPeriods.size() - 1;
        for(int j = 0; j < 12; j++){
            LoanPeriod item = new LoanPeriod();
            item.setDisplayStr(j + "月");
            item.setValue(String.valueOf(j));
            monthPeriods.add(item);
        }
    }
    private int hiddenChangeCount = 0;
    /**
     * 2 means a valid nonzero period and 1 a zero period; calculate and the details view both
     * check it.
     */
    private int periodState = 2;
    /**
     * Sum of the two amounts in input units, kept as a string for the collect dialog title.
     */
    private String totalLoanText = "0";
    @Override
    public void onClick(View v) {
        // The ids match the views found in initViews and the close view inside the popups.
        switch (v.getId()) {
            case R.id.fp:
                CaculateTipActivity.start(activity, 1, null, null);
                break;
            // The details view needs a result and a valid period. The counter type, 0 or 1, is set
            // on both counters before launching, so HouseCounterDetailsCombile receives them with
            // the chosen method.
            case R.id.atC:
                if(hasResult && periodState == 2){
                    if(equalInstallmentMode){
                        commercialCalc.setType(0);
                        cpfCalc.setType(0);
                    }else{
                        commercialCalc.setType(1);
                        cpfCalc.setType(1);
                    }
                    trackEvent(8);
                    HouseCounterDetailsCombile.launch(activity, commercialCalc, cpfCalc, false);
                }else if(hasResult && periodState == 1){
                    showToast("期限不能为0");
                }else{
                    showToast("请补充完整信息~");
                }
                break;
            // Rebinds both adapters every time, because monthAdapter may still hold loanPeriods
            // from a rate popup, then restores the last confirmed wheel positions.
            case R.id.aus:
                hideSoftKeyboard();
                yearAdapter.setItems(this.yearPeriods, 0);
                yearWheel.setViewAdapter(yearAdapter);
                monthAdapter.setItems(this.monthPeriods, 1);
                monthWheel.setViewAdapter(monthAdapter);
                yearWheel.setCurrentItem(yearIndex);
                monthWheel.setCurrentItem((monthIndex));
                showPeriodPopup(activity, periodPopupView);
                trackEvent(3);
                break;
            case R.id.arR:
            case R.id.dK:
                hideSoftKeyboard();
                // The base rate depends on the period tier, so a rate popup needs a period first.
                if(loanMonths == -1){
                    showToast("请选择贷款期限~"); return;}
                if(loanMonths == 0){
                    showToast("贷款期限不能为0~");return;}
                commercialRateAdapter.setItems(this.commercialRates);
                commercialRateWheel.setViewAdapter(commercialRateAdapter);
                // Mode 0 shows loanPeriods by display string in this popup's period wheel.
                monthAdapter.setItems(this.loanPeriods, 0);
                commercialPeriodWheel.setViewAdapter(monthAdapter);
                commercialRateWheel.setCurrentItem(commercialRateIndex);
                commercialPeriodWheel.setCurrentItem(commercialPeriodIndex);
                showCommercialPopup(activity, commercialPopupView);
                trackEvent(4);
                break;
            case R.id.atB:
            case R.id.ev:
                hideSoftKeyboard();
                if(loanMonths == -1){showToast("请选择贷款期限~");return;}
                if(loanMonths == 0){showToast("贷款期限不能为0~");return;}
                fundRateAdapter.setItems(this.fundRates);
                fundRateWheel.setViewAdapter(fundRateAdapter);
                monthAdapter.setItems(this.loanPeriods, 0);
                fundPeriodWheel.setViewAdapter(monthAdapter);
                fundRateWheel.setCurrentItem(fundRateIndex);
                fundPeriodWheel.setCurrentItem(fundPeriodIndex);
                showFundPopup(activity, fundPopupView);
                trackEvent(5);
                break;
            // The close view inside any of the popups.
            case R.id.dN:
                popupWindow.dismiss();
                break;
            // With a saved user code and a result, the name dialog opens. Otherwise
            // needRefreshBusiness is cleared and the login screen opens, and onResume later shows
            // the dialog once a user code is saved.
            case R.id.ee:
                try {
                if(DkHelperAppaction.getInstance().hasSavedUserCode()){
                    if(hasResult){showCollectDialog();}
                }else{
                    HouseCounterActivity.needRefreshBusiness = false;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage","房贷计算器公积金页"); // 记录启动来源
                    bundle.putString("SourceClick","收藏"); // 记录点击位
                    openActivity(LandAndRegisterActivitiy.class, bundle);
                    activity.overridePendingTransition(R.anim.I, R.anim.J);
                }
                }catch (Exception e) {showToast("数据异常~");}
                break;
            default:
                break;
        }
    }
    /**
     * Reused for each save; every field is set again before submitCollect.
     */
    private HouseCollectInfo collectInfo = new HouseCollectInfo();
    /**
     * CollectDialog's name reaches this listener while it is registered in ListenerManager under
     * "houseCounterCombine"; onResume, onHiddenChanged and onStop manage that registration.
     */
    CollectNameListener collectNameListener = new CollectNameListener(){
        @Override
        public void onNameCollected(String name) {
            BigDecimal zero = new BigDecimal("0");
            try {
                collectInfo.setName(name);
                // "-1" means no rate was confirmed on the popup, so "0" is stored.
                if(commercialRateId.equals("-1")){
                    collectInfo.setRateGeneralId("0");
                }else{
                    collectInfo.setRateGeneralId(commercialRateId);
                }
                if(cpfRateId.equals("-1")){
                    collectInfo.setRateCpfId("0");
                }else{
                    collectInfo.setRateCpfId(cpfRateId);
                }
                collectInfo.setCollectionType("2");
                String collectType = equalInstallmentMode ? "0" : "1";
                collectInfo.setCalculateType(collectType);
                collectInfo.setBuyType("0");
                // The total amount is stored in plain units: 60 plus 40, times 10000, gives
                // "1000000".
                collectInfo.setAmount(commercialCalc.getLoanPayment().add(cpfCalc.getLoanPayment()).multiply(new BigDecimal("10000")) + "".replace(",", ""));
                collectInfo.setDiscount("0");
                collectInfo.setArea("0");
                collectInfo.setSquarePrice("0");
                collectInfo.setMortgageNumber("0");
                collectInfo.setLoanPeriods(loanMonths + "");
                collectInfo.setLoanCommercialAmount(formatAmountPlain(commercialCalc.getLoanPayment()));
                collectInfo.setLoanCpfAmount(formatAmountPlain(cpfCalc.getLoanPayment()));
                // The month repayment is the first details entry of each counter, the same sum
                // that calculate showed.
                List<DetailsPaymentNew> cpfs = cpfCalc.getDetailsPayments();
                List<DetailsPaymentNew> comm = commercialCalc.getDetailsPayments();
                if(cpfs != null && comm != null){
                    DetailsPaymentNew cpf = cpfs.get(0);
                    DetailsPaymentNew coms = comm.get(0);
                    BigDecimal monthPayment = (coms.getMonthPayment() == null ? zero : coms.getMonthPayment()).add(cpf.getMonthPayment() == null ? zero : cpf.getMonthPayment());
                    collectInfo.setMonthRepayAmount(formatAmountPlain(monthPayment) + "");

                }else if(cpfs != null){
                    DetailsPaymentNew cpf = cpfs.get(0);
                    collectInfo.setMonthRepayAmount(formatAmountPlain(zero.add(cpf.getMonthPayment() == null ? zero : cpf.getMonthPayment())));
                }else{
                    DetailsPaymentNew com = comm.get(0);
                    collectInfo.setMonthRepayAmount(formatAmountPlain(com.getMonthPayment() == null ? zero : com.getMonthPayment().add(zero)));
                }
                // Interest and repayment totals go through formatAmountPlain, so they are stored
                // in plain units without commas.
                collectInfo.setAccrualAmount(formatAmountPlain((commercialCalc.getAllLixi() == null ? zero : commercialCalc.getAllLixi()).add(cpfCalc.getAllLixi() == null ? zero : cpfCalc.getAllLixi())) + "");
                collectInfo.setRepayCommerialTotal(formatAmountPlain(commercialCalc.getAllPayment()) + "");
                collectInfo.setRepayCpfTotal(formatAmountPlain(cpfCalc.getAllPayment()) + "");
                collectInfo.setLoanRateCommercial(commercialRate + "");
                collectInfo.setLoanRateCpf(cpfRate + "");
                collectInfo.setDownPaymentAmount("0");
                // Only 等额本金 has a monthly decrease; 等额本息 stores "0".
                if(equalInstallmentMode){
                    collectInfo.setMonthDecrease("0");
                }else{
                    collectInfo.setMonthDecrease(formatAmountPlain((commercialCalc.getMonthByMonth() == null ? zero : commercialCalc.getMonthByMonth()).add(cpfCalc.getMonthByMonth() != null ? cpfCalc.getMonthByMonth() : zero)) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // submitCollect runs even when filling collectInfo threw, since the catch above only
            // prints the exception.
            submitCollect();
            if(collectDialog != null){
                collectDialog.dismiss();
            }
        }

        @Override
        public void onCollectNameCleared() {
            if(collectDialog != null){
                collectDialog.dismiss();
            }
        }
    };

    /**
     * True while a save request is out, so repeated calls do not send a second one; it is guarded
     * by saveLock because the worker thread resets it.
     */
    private boolean saved = false;
    private final Object saveLock = new Object();
    private void submitCollect(){
        // saved is set while the request is out; later calls return immediately until its answer.
        // Without a network, saved stays false and a later call tries again.
        if(saved){
            return;
        }
        // Without a network only a toast is shown, and nothing is queued for later.
        if(isNetworkAvailable()){
            synchronized (saveLock){
                saved = true;
            }
            showProgress(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The listener is built on handler, whose message codes MyHandler handles.
                        DKHelperRequestFactory.getService().saveHouseCollect(appContext, collectInfo, new CollectSaveListener(handler));
                    } catch (BusinessException e) {
                        e.printStackTrace();
                        handleException(e);
                        // Message 5 makes MyHandler show the failure toast and dismiss the
                        // progress shown before the thread started.
                        handler.obtainMessage(5).sendToTarget();
                    } finally {
                        synchronized (saveLock){
                            saved = false;
                        }
                    }
                }
            }).start();
        }else{
            showToast("网络连接失败");
        }
    }

    /**
     * The title is built from totalLoanText with commas removed, so it shows the total in input
     * units.
     */
    private void showCollectDialog() {
        trackEvent(9);
        String amountText = UtilBusiness.formatAmount("" + totalLoanText, 2);
        amountText = amountText.replace(",", "");
        collectDialog = new CollectDialog(activity, "房贷￥" + amountText + "万");
        collectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        collectDialog.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registers the name listener under the key that onHiddenChanged and onStop also use.
        ListenerManager.setCollectNameListener("houseCounterCombine", collectNameListener);
        // After returning from login (needRefreshBusiness false) with a saved user code, the
        // dialog opens once and the flag is set back, so later resumes skip it.
        if(!HouseCounterActivity.needRefreshBusiness && DkHelperAppaction.getInstance().hasSavedUserCode()){
            showCollectDialog();
            HouseCounterActivity.needRefreshBusiness = true;
        }
        // A pending save for tab 2 is flagged through Util.collectState; the flag is reset before
        // submitting, so a second resume does not send it again.
        if(HouseCounterActivity.currentTab == 2 && Util.collectState == 1){
            Util.collectState = 0;
            submitCollect();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unregisters while hidden, so this fragment does not receive names then.
        if(hidden){
            ListenerManager.removeCollectNameListener("houseCounterCombine");
        }else{
            ListenerManager.setCollectNameListener("houseCounterCombine", collectNameListener);
        }
        hiddenChangeCount++;
    }

    @Override
    public void onStop() {
        super.onStop();
        ListenerManager.removeCollectNameListener("houseCounterCombine");
    }
    /**
     * 1 is success, 2 an error whose text comes from REQ_MSG in the message data, and 5 a failure
     * from the save thread; each of these dismisses the progress.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("收藏成功");
                    dismissProgress();
                    break;
                case 2:
                    int errorType = msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    String errorMessage = msg.getData().getString("REQ_MSG");
                    showToast(errorMessage);
                    break;
                case 5:
                    showToast("收藏失败");
                    dismissProgress();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
    /**
     * Maps a code to an analytics event name through UtilEvent; codes outside 0 to 9 record
     * nothing.
     */
    private void trackEvent(int state){
        switch (state){
            case 0:
                UtilEvent.onEvent(this.activity, "房贷计算器_组合-我的");
                break;
            case 1:
                UtilEvent.onEvent(this.activity, "房贷计算器_组合-商业");
                break;
            case 2:
                UtilEvent.onEvent(this.activity, "房贷计算器_组合-公积金");
                break;
            case 3:
                UtilEvent.onEvent(this.activity, "房贷计算器_组合-贷款期限");
                break;
            case 4:
                UtilEvent.onEvent(this.activity, "房贷计算器_组合-商业贷款利率");
                break;
            case 5:
                UtilEvent.onEvent(this.activity, "房贷计算器_组合-公积金贷款利率");
                break;
            case 6:
                UtilEvent.onEvent(this.activity, "房贷计算器_组合-等额本息");
                break;
            case 7:
                UtilEvent.onEvent(this.activity, "房贷计算器_组合-等额本金");
                break;
            case 8:
                UtilEvent.onEvent(this.activity, "房贷计算器_组合-查看详情");
                break;
            case 9:
                UtilEvent.onEvent(this.activity, "房贷计算器_组合-收藏");
                break;
            default:
                break;
        }
    }

    /**
     * Called after equalInstallmentMode changes, so the highlighted radio follows the current
     * mode.
     */
    private void updateRadioColors(){
        // While equalInstallmentMode is true, child 0 gets R.color.bo; otherwise child 1 gets it.
        // Reordering the radio buttons swaps the colors.
        RadioButton r1 = (RadioButton)modeGroup.getChildAt(1);
        RadioButton r2 = (RadioButton)modeGroup.getChildAt(0);
        if(equalInstallmentMode){
            r1.setTextColor(activity.getResources()
                    .getColor(R.color.lt));
            r2.setTextColor(activity.getResources()
                    .getColor(R.color.bo));
        }else{
            r1.setTextColor(activity.getResources()
                    .getColor(R.color.bo));
            r2.setTextColor(activity.getResources()
                    .getColor(R.color.lt));
        }
    }

    /**
     * Scales an amount in input units by 10000 and formats it with 2 as the digits argument; null
     * is shown as 0. Example: 0.5 becomes "5000.0" before formatting.
     */
    private String formatAmount(BigDecimal number){

        if(number == null){
            number = new BigDecimal("0");
        }
        return UtilBusiness.formatAmount(number.multiply(parseDecimal("10000")).toString(), 2);
    }
}
