/*
 * Shows a saved full-payment car purchase without recalculating anything: every figure comes from
 * the saved MyCollectInfo. newInstance stores that record under the "label" argument. onCreateView
 * binds every view and then calls bindData, which reads the record back, fills the headline
 * amounts through showAmounts and the per-item cost fields, and styles the first tab as selected.
 * After that, only clicks change state: the two tabs swap backgrounds, label colors and visible
 * panel, and the tip panel opens CaculateTipActivity, with each click logging an analytics event
 * through trackEvent.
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

/**
 * 全款购车计算器收藏详情
 */
@SuppressWarnings("deprecation")
public class CollectCarFullFragment extends BasicFragment implements View.OnClickListener {

    // 收藏的信息
    private MyCollectInfo collectInfo;

    // 金额
    private TextView amountText;
    private TextView costAmountText;
    private TextView needSpendText;

    /**
     * Headline total for the commercial insurance tab; setTabTextColor recolors it together with
     * commercialLabel, the same way needSpendText follows mustPayLabel.
     */
    private TextView commercialAmountText;

    /**
     * Tab headers that act as buttons; onClick tells them apart only by view id, so the layout ids
     * and the case labels there must match.
     */
    private LinearLayout mustPayTab;
    private LinearLayout commercialTab;

    /**
     * Content panels for the two tabs; each tab click makes its own panel VISIBLE and the other
     * GONE, so the two never show at once after a click.
     */
    private RelativeLayout mustPayPanel;
    private RelativeLayout commercialPanel;
    private TextView mustPayLabel;
    private TextView commercialLabel;
    private RelativeLayout calcTipPanel;

    // 必须花费
    private TextView purchaseTaxText;
    private TextView boardAmountText;
    private TextView vehicleTaxText;
    private TextView trafficForceAmountText;

    // 商业保险
    private TextView thirdInsuranceText;
    private TextView insuranceSdewText;
    private TextView insuranceLiabilityText;
    private TextView insuranceLoseText;
    private TextView insuranceStealText;
    private TextView grassBrokenText;
    private TextView insuranceNatureText;
    private TextView insurancePeopleText;
    private TextView carScratchText;

    /**
     * Serializes the saved record into the arguments Bundle under the key "label", which bindData
     * reads back with the same key. A fragment created any other way gets null from
     * getArguments(), and bindData then fails on its first line.
     */
    public static CollectCarFullFragment newInstance(MyCollectInfo collectInfo)
    {
        CollectCarFullFragment fragment = new CollectCarFullFragment();
        Bundle args = new Bundle();
        args.putSerializable("label", collectInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cf, container, false);

        // 金额板块
        amountText = (TextView) view.findViewById(R.id.lm);
        costAmountText = (TextView) view.findViewById(R.id.ln);
        needSpendText = (TextView) view.findViewById(R.id.lo);
        commercialAmountText = (TextView) view.findViewById(R.id.lj);
        calcTipPanel = (RelativeLayout) view.findViewById(R.id.ll);

        mustPayTab = (LinearLayout) view.findViewById(R.id.kV);
        commercialTab = (LinearLayout) view.findViewById(R.id.kU);
        mustPayPanel = (RelativeLayout) view.findViewById(R.id.lE);
        commercialPanel = (RelativeLayout) view.findViewById(R.id.lD);
        mustPayLabel = (TextView) view.findViewById(R.id.lp);
        commercialLabel = (TextView) view.findViewById(R.id.lk);

        // 必须花费
        purchaseTaxText = (TextView) view.findViewById(R.id.gU);
        boardAmountText = (TextView) view.findViewById(R.id.gV);
        vehicleTaxText = (TextView) view.findViewById(R.id.gW);
        trafficForceAmountText = (TextView) view.findViewById(R.id.gX);

        // 商业保险
        thirdInsuranceText = (TextView) view.findViewById(R.id.fU);
        insuranceSdewText = (TextView) view.findViewById(R.id.fV);
        insuranceLiabilityText = (TextView) view.findViewById(R.id.fW);
        insuranceLoseText = (TextView) view.findViewById(R.id.fX);
        insuranceStealText = (TextView) view.findViewById(R.id.fY);
        grassBrokenText = (TextView) view.findViewById(R.id.fZ);
        insuranceNatureText = (TextView) view.findViewById(R.id.ga);
        insurancePeopleText = (TextView) view.findViewById(R.id.gb);
        carScratchText = (TextView) view.findViewById(R.id.gc);

        // bindData must run after all the findViewById calls above, because it writes text into
        // these fields and attaches listeners to them.
        bindData();
        return view;
    }

    private void bindData()
    {
        // The record is read from the arguments on every view creation, so a recreated fragment
        // restores it from the same Bundle rather than from a field.
        collectInfo = (MyCollectInfo) getArguments().getSerializable("label");

        // Both styling calls take the same flag, so backgrounds and text colors start in step on
        // the first tab; panel visibility is not set here and stays as the layout defines it.
        setTabBackground(true);
        setTabTextColor(true);

        // Only these three views use the fragment as click listener, which is why onClick handles
        // exactly three ids.
        mustPayTab.setOnClickListener(this);
        commercialTab.setOnClickListener(this);
        calcTipPanel.setOnClickListener(this);

        // 显示金额
        showAmounts();

        amountText.setText(String.valueOf(collectInfo.getAmount()));
        // Each per-item figure is turned into text with String.valueOf and passed to
        // UtilBusiness.formatAmount with 0 as the second argument, whereas the headline totals in
        // showAmounts pass 2.
        purchaseTaxText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getPurchaseTax()), 0));
        boardAmountText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getBoardAmount()), 0));
        vehicleTaxText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getChechuanAmount()), 0));
        trafficForceAmountText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getTrafficForceAmount()), 0));
        thirdInsuranceText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getThirdInsuranceAmount()), 0));
        insuranceSdewText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsuranceSdew()), 0));
        insuranceLiabilityText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsuranceLiability()), 0));
        insuranceLoseText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsuranceLose()), 0));
        insuranceStealText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsuranceSteal()), 0));
        grassBrokenText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getGrassBroken()), 0));
        insuranceNatureText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsuranceNature()), 0));
        insurancePeopleText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getInsurancePepole()), 0));
        carScratchText.setText(UtilBusiness.formatAmount(String.valueOf(collectInfo.getCarScratch()), 0));
    }

    /**
     * 显示金额
     */
    private void showAmounts()
    {
        amountText.setText(collectInfo.getAmount());
        // The headline totals are passed to formatAmount directly, without String.valueOf, with 2
        // as the second argument.
        costAmountText.setText(UtilBusiness.formatAmount(collectInfo.getCostAmount(), 2));
        needSpendText.setText(UtilBusiness.formatAmount(collectInfo.getNeedSpend(), 2));
        commercialAmountText.setText(UtilBusiness.formatAmount(collectInfo.getCommericalAmount(), 2));
    }

    protected void onLoadData()
    {

    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id; an id that matches no case falls through and does
        // nothing.
        switch (v.getId())
        {
            // 必须花费
            case R.id.kV:
                // Selecting the first tab changes styling, panel visibility and event type 0
                // together; the second case mirrors this with false and event type 1.
                setTabBackground(true);
                setTabTextColor(true);
                mustPayPanel.setVisibility(View.VISIBLE);
                commercialPanel.setVisibility(View.GONE);
                trackEvent(0);
                break;

            // 商业保险
            case R.id.kU:
                setTabBackground(false);
                setTabTextColor(false);
                mustPayPanel.setVisibility(View.GONE);
                commercialPanel.setVisibility(View.VISIBLE);
                trackEvent(1);
                break;

            // 计算提示
            case R.id.ll:
                // Opens the explanation screen with 2 as the second argument and null for the last
                // two; the general-loan page passes 0 in the same position.
                CaculateTipActivity.start(getActivity(), 2, null, null);
                trackEvent(2);
                break;
        }
    }

    /**
     * 设置Tab背景
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setTabBackground(boolean isFirstTab)
    {
        // View.setBackground only exists from API 16, which is why the method carries the
        // JELLY_BEAN target annotation. Resources.getDrawable(int) is deprecated, and the
        // class-level suppression covers it. Each branch sets both tabs, so no background from the
        // previous selection is left behind.
        if (isFirstTab)
        {
            mustPayTab.setBackground(getResources().getDrawable(R.drawable.dS));
            commercialTab.setBackground(getResources().getDrawable(R.drawable.dT));
        }
        else
        {
            mustPayTab.setBackground(getResources().getDrawable(R.drawable.dR));
            commercialTab.setBackground(getResources().getDrawable(R.drawable.dU));
        }
    }

    /**
     * 设置Tab选项字体颜色
     */
    private void setTabTextColor(boolean isFirstTab)
    {
        // Besides the two tab labels, the headline amount belonging to each tab (needSpendText for
        // the first, commercialAmountText for the second) takes the same color as its label. The
        // selected tab's pair uses R.color.bo and the other pair uses R.color.lt.
        if (isFirstTab)
        {
            mustPayLabel.setTextColor(getResources().getColor(R.color.bo));
            commercialLabel.setTextColor(getResources().getColor(R.color.lt));
            needSpendText.setTextColor(getResources().getColor(R.color.bo));
            commercialAmountText.setTextColor(getResources().getColor(R.color.lt));
        }
        else
        {
            mustPayLabel.setTextColor(getResources().getColor(R.color.lt));
            commercialLabel.setTextColor(getResources().getColor(R.color.bo));
            needSpendText.setTextColor(getResources().getColor(R.color.lt));
            commercialAmountText.setTextColor(getResources().getColor(R.color.bo));
        }
    }

    @Override
    protected String getPageName()
    {
        return "收藏/全款购车";
    }

    private void trackEvent(int type)
    {
        // Maps 0, 1 and 2 to the must-pay tab, commercial insurance tab and explanation events;
        // any other value logs nothing because there is no default case.
        switch (type)
        {
            case 0:
                UtilEvent.onEvent(getActivity(), "收藏/全款购车-必须花费");
                break;

            case 1:
                UtilEvent.onEvent(getActivity(), "收藏/全款购车-商业保险");
                break;

            case 2:
                UtilEvent.onEvent(getActivity(), "收藏/全款购车-名词解释");
                break;
        }
    }
}
