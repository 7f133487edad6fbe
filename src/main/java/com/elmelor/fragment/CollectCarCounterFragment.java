/*
 * Shows a saved car-loan calculation passed in as a MyCollectInfo. newInstance puts that object in
 * the fragment arguments. onCreateView looks up every view and then calls bindData, which reads
 * the object back and fills in the loan totals, the down-payment and period figures, and the tax
 * and insurance breakdowns. Two tabs switch between the must-spend panel and the
 * commercial-insurance panel. setTabBackground and setTabTextColor take the same flag and are
 * always called together, so the backgrounds, tab text and summary amount colours stay in step. A
 * third clickable area opens an explanation screen, and each of the three clicks is logged through
 * UtilEvent.
 */
package com.elmelor.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.CaculateTipActivity;
import com.elmelor.entity.MyCollectInfo;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class CollectCarCounterFragment extends BasicFragment implements View.OnClickListener {

    private TextView amountText;
    private TextView dpNumberText;
    private TextView dpAmountText;
    private TextView loanYearsText;
    private TextView costAmountText;
    private TextView interestText;
    private TextView firstPayAmountText;
    private TextView monthRepayAmountText;
    private TextView needSpendText;
    private TextView commercialAmountText;
    private RelativeLayout tipLayout;

    private TextView headerText;

    private LinearLayout mustSpendLayout;
    private LinearLayout commercialLayout;
    private RelativeLayout mustSpendContent;
    private RelativeLayout commercialContent;
    private TextView mustSpendTab;
    private TextView commercialTab;

    private TextView purchaseTaxText;
    private TextView boardAmountText;
    private TextView vehicleVesselTaxText;
    private TextView trafficForceAmountText;

    private TextView thirdInsuranceText;
    private TextView insuranceWaterDamageText;
    private TextView insuranceLiabilityText;
    private TextView insuranceLossText;
    private TextView insuranceTheftText;
    private TextView grassDamageText;
    private TextView insuranceNatureText;
    private TextView insurancePeopleText;
    private TextView carScratchText;


    private MyCollectInfo collectInfo;

    /**
     * Stores the info under the key "label" in the arguments Bundle, which bindData reads back.
     * This requires MyCollectInfo to be Serializable.
     */
    public static CollectCarCounterFragment newInstance(MyCollectInfo collectInfo) {
        CollectCarCounterFragment loanFragment = new CollectCarCounterFragment();
        Bundle args = new Bundle();
        args.putSerializable("label", collectInfo);
        loanFragment.setArguments(args);
        return loanFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field must be assigned before bindData runs, because bindData and the tab
        // helpers use them without null checks.
        View view = inflater.inflate(R.layout.ce, container, false);
        amountText = (TextView) view.findViewById(R.id.lb);
        dpNumberText = (TextView) view.findViewById(R.id.lh);
        dpAmountText = (TextView) view.findViewById(R.id.lg);
        loanYearsText = (TextView) view.findViewById(R.id.lf);
        costAmountText = (TextView) view.findViewById(R.id.le);
        interestText = (TextView) view.findViewById(R.id.ld);
        firstPayAmountText = (TextView) view.findViewById(R.id.lc);
        monthRepayAmountText = (TextView) view.findViewById(R.id.lr);
        needSpendText = (TextView) view.findViewById(R.id.lq);
        commercialAmountText = (TextView) view.findViewById(R.id.kY);
        tipLayout = (RelativeLayout) view.findViewById(R.id.la);
        headerText=(TextView) view.findViewById(R.id.lu);

        mustSpendLayout = (LinearLayout) view.findViewById(R.id.kT);
        commercialLayout = (LinearLayout) view.findViewById(R.id.kS);
        mustSpendContent=(RelativeLayout) view.findViewById(R.id.lH);
        commercialContent=(RelativeLayout) view.findViewById(R.id.lG);

        mustSpendTab=(TextView) view.findViewById(R.id.li);
        commercialTab=(TextView) view.findViewById(R.id.kZ);

        purchaseTaxText=(TextView) view.findViewById(R.id.gU);
        boardAmountText=(TextView) view.findViewById(R.id.gV);
        vehicleVesselTaxText=(TextView) view.findViewById(R.id.gW);
        trafficForceAmountText=(TextView) view.findViewById(R.id.gX);

        thirdInsuranceText=(TextView) view.findViewById(R.id.fU);
        insuranceWaterDamageText=(TextView) view.findViewById(R.id.fV);
        insuranceLiabilityText=(TextView) view.findViewById(R.id.fW);
        insuranceLossText=(TextView) view.findViewById(R.id.fX);
        insuranceTheftText=(TextView) view.findViewById(R.id.fY);
        grassDamageText=(TextView) view.findViewById(R.id.fZ);
        insuranceNatureText=(TextView) view.findViewById(R.id.ga);
        insurancePeopleText=(TextView) view.findViewById(R.id.gb);
        carScratchText=(TextView) view.findViewById(R.id.gc);

        bindData();
        return view;
    }

    private void bindData() {
        // getArguments is null if the fragment was created without newInstance, so bindData would
        // then fail here.
        collectInfo = (MyCollectInfo) getArguments().getSerializable("label");

        // The first (must-spend) tab starts out selected, which matches the initial layout state.
        setTabBackground(true);
        setTabTextColor(true);

        mustSpendLayout.setOnClickListener(this);
        commercialLayout.setOnClickListener(this);
        tipLayout.setOnClickListener(this);

        // bindLoanData parses amount, down payment, periods and monthly repayment. A value that
        // cannot be parsed throws NumberFormatException before any of the fields below are filled.
        bindLoanData();

        amountText.setText(String.valueOf(collectInfo.getAmount()));
        // A "--" placeholder is shown unchanged. Any other value gets the 成 suffix, so "3" becomes
        // "3成".
        if(collectInfo.getDpNumber().equals("--")){
            dpNumberText.setText("--");
        }
        else{
            dpNumberText.setText(collectInfo.getDpNumber() + "成");
        }
         
        dpAmountText.setText(String.valueOf(collectInfo.getDpAmount()));
        // Integer division truncates the period count, so 36 shows as "3年" and 18 as "1年". This
        // throws if the period count is not an integer string.
        loanYearsText.setText(String.valueOf(Integer.parseInt(collectInfo.getLoanPeriods()) / 12) + "年");

        // The tax and insurance amounts are converted with String.valueOf and passed to
        // formatAmount with 0 as the second argument. The loan figures in bindLoanData pass 2.
        purchaseTaxText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getPurchaseTax()), 0));
        boardAmountText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getBoardAmount()), 0));
        vehicleVesselTaxText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getChechuanAmount()), 0));
        trafficForceAmountText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getTrafficForceAmount()), 0));

        thirdInsuranceText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getThirdInsuranceAmount()), 0));
        insuranceWaterDamageText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsuranceSdew()), 0));
        insuranceLiabilityText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsuranceLiability()), 0));
        insuranceLossText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsuranceLose()), 0));
        insuranceTheftText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsuranceSteal()), 0));
        grassDamageText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getGrassBroken()), 0));
        insuranceNatureText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsuranceNature()), 0));
        insurancePeopleText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsurancePepole()), 0));
        carScratchText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getCarScratch()), 0));
    }

    private void bindLoanData() {
        // amount is entered in units of ten thousand, which is why the interest line below
        // multiplies it by 10000.
        float amount = Float.parseFloat(collectInfo.getAmount());
        float dpAmount = Float.parseFloat(collectInfo.getDpAmount());
        int periods = Integer.parseInt(collectInfo.getLoanPeriods());
        float monthRepay = Float.parseFloat(collectInfo.getMonthRepayAmount());

        costAmountText.setText(UtilBusiness.formatAmount(collectInfo.getCostAmount(), 2));
        // Interest is everything paid minus the price: the down payment plus periods times the
        // monthly repayment, minus amount × 10000. For example, amount 10, down payment 30000, 36
        // periods and a repayment of 2000 give 30000 + 72000 − 100000 = 2000.
        interestText.setText(UtilBusiness.formatAmount(String.valueOf(dpAmount + (periods * monthRepay) - (amount * 10000)), 2));
        firstPayAmountText.setText(UtilBusiness.formatAmount(collectInfo.getFirstPayAmount(), 2));
        monthRepayAmountText.setText(UtilBusiness.formatAmount(collectInfo.getMonthRepayAmount(), 2));
        needSpendText.setText(UtilBusiness.formatAmount(collectInfo.getNeedSpend(), 2));
        commercialAmountText.setText(UtilBusiness.formatAmount(collectInfo.getCommericalAmount(), 2));
    }

    /**
     * When isLeft is true, the must-spend tab gets the selected drawables. View.setBackground
     * needs API 16, which is why the method is annotated for JELLY_BEAN.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setTabBackground(boolean isLeft) {
        if (isLeft) {
            mustSpendLayout.setBackground(getResources().getDrawable(R.drawable.dS));
            commercialLayout.setBackground(getResources().getDrawable(R.drawable.dT));
        } else {
            mustSpendLayout.setBackground(getResources().getDrawable(R.drawable.dR));
            commercialLayout.setBackground(getResources().getDrawable(R.drawable.dU));
        }
    }

    /**
     * Swaps the two colours between the tabs and, in the same way, between needSpendText and
     * commercialAmountText, so the highlighted summary amount matches the selected tab.
     */
    private void setTabTextColor(boolean isLeft) {
        if (isLeft) {
            mustSpendTab.setTextColor(getResources().getColor(R.color.bo));
            commercialTab.setTextColor(getResources().getColor(R.color.lt));

            needSpendText.setTextColor(getResources().getColor(R.color.bo));
            commercialAmountText.setTextColor(getResources().getColor(R.color.lt));
        } else {
            mustSpendTab.setTextColor(getResources().getColor(R.color.lt));
            commercialTab.setTextColor(getResources().getColor(R.color.bo));

            needSpendText.setTextColor(getResources().getColor(R.color.lt));
            commercialAmountText.setTextColor(getResources().getColor(R.color.bo));
        }
    }

    /**
     * The same label is used as the prefix of every event name in trackTabEvent.
     */
    @Override
    protected String getPageName() {
        return "收藏/贷款购车";
    }

    protected void onDataLoad() {

    }

    @Override
    public void onClick(View view) {
        // kT and kS are the two tab layouts, and la is tipLayout. These are the three views
        // registered as click listeners in bindData.
        switch (view.getId()) {
            case R.id.kT:
                setTabBackground(true);
                setTabTextColor(true);

                // Only one content panel is visible at a time. The other is set to GONE, so it
                // takes up no space.
                mustSpendContent.setVisibility(View.VISIBLE);
                commercialContent.setVisibility(View.GONE);
                trackTabEvent(0);
                break;
            case R.id.kS:
                setTabBackground(false);
                setTabTextColor(false);

                mustSpendContent.setVisibility(View.GONE);
                commercialContent.setVisibility(View.VISIBLE);
                trackTabEvent(1);
                break;
            case R.id.la:
                // Opens the explanation screen with 2 and two nulls as its arguments.
                CaculateTipActivity.start(getActivity(), 2, null, null);
                trackTabEvent(2);
                break;
        }
    }

    // 点击事件埋点
    private void trackTabEvent(int type) {
        // Codes 0, 1 and 2 map to the must-spend, commercial-insurance and explanation events. Any
        // other value logs nothing.
        switch (type) {
            case 0:
                UtilEvent.onEvent(getActivity(), "收藏/贷款购车-必须花费");
                break;
            case 1:
                UtilEvent.onEvent(getActivity(), "收藏/贷款购车-商业保险");
                break;
            case 2:
                UtilEvent.onEvent(getActivity(), "收藏/贷款购车-名词解释");
                break;
        }
    }

}
