/*
 * Shows a credit evaluation report for the record whose "id" arrives as an intent extra, together
 * with up to two recommended loan products. initData builds the section views once and fires two
 * requests, code 1 for the report and code 2 for products. handleNetEvent routes each result by
 * that code. The report handler fills the header and sections and removes the section pairs whose
 * data is absent. onResume repeats both requests when Util.refreshFlag is 1, and a tap on the base
 * window retries only the report.
 */
package com.elmelor.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.CreditMasterAnswerAdapter;
import com.elmelor.adapter.CreditReportPublicAdaper;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CreditReportNewInfo;
import com.elmelor.entity.POrderSend;
import com.elmelor.entity.RProductsInfo;
import com.elmelor.entity.RecommendProductsInfo;
import com.elmelor.entity.json.CreditReportNewResp;
import com.elmelor.entity.json.RecommendProductsResp;
import com.elmelor.entity.requestobject.DKRealNameAuthReqObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.ItemOnClickListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.CommerceView;
import com.elmelor.views.CommonTopLayout;
import com.elmelor.views.CreditMailView;
import com.elmelor.views.HeadlineLayout;
import com.elmelor.views.NameAuthenticationView;
import com.elmelor.views.PeratorVerificationView;
import com.dkhelperpro.R;

import java.util.List;

public class CreditReportNewActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameText;

    private TextView idText;

    private TextView invalidTimeText;

    private CommonTopLayout headTopLayout;

    private TextView showCompleteReportText;

    private LinearLayout secondLayout;

    private CommonTopLayout horProductTopLayout;

    private RecyclerView horProductList;

    private RelativeLayout completeReportLayout;

    private BaseWindowLayout baseWindowLayout;

    private LinearLayout reportCompleteLayout;

    private CommonTopLayout vertProductTopLayout;

    private RecyclerView vertProductList;

    private RecyclerView askedList;

    private CreditMasterAnswerAdapter answerAdapter;

    private CreditReportPublicAdaper horReportPublicAdaper;

    private int id;

    private CreditReportNewInfo creditReportNewInfo;

    private NameAuthenticationView naView;

    private PeratorVerificationView pvView;

    private CreditMailView creditMailView;

    private CommerceView commerceView;

    private CreditReportPublicAdaper verReportPublicAdapter;
    private HeadlineLayout audtiView;
    private HeadlineLayout commerceViewText;
    private HeadlineLayout cardviewText;

    /**
     * Shared by both product adapters: casts the item to RProductsInfo, logs it with index
     * position as "name|id" (for example "A|7"), and opens FindLoanDetailActivity with ProductName
     * and ProductID in the bundle.
     */
    ItemOnClickListener listener = new ItemOnClickListener() {
        @Override
        public void onItemClicked(int v, int position, Object o) {
            RProductsInfo productsInfo = (RProductsInfo) o;
            DKHelperUpload.reportEventWithIndexExtra("个人贷款评测报告页", productsInfo.getProductName()+"|"+productsInfo.getProductId(), position, "5.0.0");
            Bundle bundle = new Bundle();
            bundle.putString("ProductName", productsInfo.getProductName());
            bundle.putInt("ProductID", productsInfo.getProductId());
            overlay(FindLoanDetailActivity.class, bundle);
        }
    };

    /**
     * Tapping the base window, as shown after an offline or failed load, sends the report request
     * again.
     */
    BaseWindowLayout.ClickWindowListener clickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            requestReport();
        }
    };

    /**
     * Binds the views from the layout; initData uses them, so this must run before it.
     */
    @Override
    protected void initViews() {
        headTopLayout = (CommonTopLayout) findViewWithType(R.id.oH);
        nameText = (TextView) findViewWithType(R.id.oD);
        idText = (TextView) findViewWithType(R.id.os);
        invalidTimeText = (TextView) findViewWithType(R.id.ow);
        secondLayout = (LinearLayout) findViewWithType(R.id.ov);
        horProductTopLayout = (CommonTopLayout) findViewWithType(R.id.oI);
        horProductList = (RecyclerView) findViewWithType(R.id.oy);
        showCompleteReportText = (TextView) findViewWithType(R.id.oA);
        completeReportLayout = (RelativeLayout) findViewWithType(R.id.ou);
        reportCompleteLayout = (LinearLayout) findViewWithType(R.id.oC);
        askedList = (RecyclerView) findViewWithType(R.id.oz);
        baseWindowLayout = (BaseWindowLayout) findViewWithType(R.id.ot);
        vertProductTopLayout = (CommonTopLayout) findViewWithType(R.id.oJ);
        vertProductList = (RecyclerView) findViewWithType(R.id.ox);
    }

    @Override
    protected void initData() {
        setTitle("个人贷款评测报告");
        setRightStutesBtn(false,false,0,"");
        // Falls back to 0 when the extra is absent, and that value is sent as the report id.
        id = getIntent().getIntExtra("id",0);
        headTopLayout.setTopVisible(false);
        horProductTopLayout.setTopVisible(false);
        vertProductTopLayout.setTopVisible(false);
        showCompleteReportText.setOnClickListener(this);
        baseWindowLayout.setBaseClickListener(clickListener);
        // The answer list scrolls vertically, while both product lists use two-column grids.
        askedList.setLayoutManager(new LinearLayoutManager(this));
        horProductList.setLayoutManager(new GridLayoutManager(this, 2));
        vertProductList.setLayoutManager(new GridLayoutManager(this, 2));
        answerAdapter = new CreditMasterAnswerAdapter(this);
        horReportPublicAdaper = new CreditReportPublicAdaper(this,listener);
        verReportPublicAdapter = new CreditReportPublicAdaper(this, listener);
        naView = new NameAuthenticationView(this);
        pvView = new PeratorVerificationView(this);
        creditMailView = new CreditMailView(this);
        commerceView = new CommerceView(this);

        // Each header is added directly before its content view, so secondLayout holds four
        // header/content pairs in a fixed order. The report handler removes a pair whenever its
        // data is null. Only this method adds them, so a pair removed once stays gone for the life
        // of the activity.
        headlineLayoutid = new HeadlineLayout(this);
        audtiView = new HeadlineLayout(this);
        cardviewText = new HeadlineLayout(this);
        commerceViewText = new HeadlineLayout(this);
        secondLayout.addView(headlineLayoutid);
        secondLayout.addView(naView);
        secondLayout.addView(audtiView);
        secondLayout.addView(pvView);
        secondLayout.addView(cardviewText);
        secondLayout.addView(creditMailView);
        secondLayout.addView(commerceViewText);
        secondLayout.addView(commerceView);

        headlineLayoutid.setText("身份认证信息");
        audtiView.setText("运营商评测");
        cardviewText.setText("信用卡评测");
        commerceViewText.setText("电商评测");
        // Both requests start together; their results arrive separately through handleNetEvent
        // under codes 1 and 2.
        requestReport();
        loadRecommendProducts();
    }

    /**
     * Requests the report. When offline it shows window state 2 and
     * sends nothing, so no progress indicator is left open.
     */
    private void requestReport(){
        if (!isNetworkAvailable()){
            baseWindowLayout.setWindow(2);
            return;
        }

        // Progress is shown only after the network check, so the offline branch has nothing to
        // close; end() in the report handler closes it.
        showProgress(false);
        DKRealNameAuthReqObj request = new DKRealNameAuthReqObj();
        request.setId(id);
        // Request code 1 routes the response to handleCredReportNewEvent.
        DKHelperService.getInstance().getNewReport(request, new NetEventType<>(getEventClass(), 1, CreditReportNewResp.class, false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.oA:
                DKHelperUpload.reportEventWithExtra("个人贷款评测报告页", "展开完整报告", "5.0.0");
                // Hiding this overlay reveals the rest of the report underneath; nothing makes it
                // visible again here.
                completeReportLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Builds the product query from the stored located city code and sends it as request code 2.
     * When offline it only shows a toast and leaves the lists as they are.
     */
    private void loadRecommendProducts() {
        if (isNetworkAvailable()) {
            String locatedCityCode = LastingSharedPref.getInstance(this).getLocatedCityCode();
            POrderSend request = new POrderSend("0", "0", null, null, null, locatedCityCode, null, null);
            DKHelperService.getInstance().searchRecommendProducts(request,
                    new NetEventType<>(getEventClass(), 2, RecommendProductsResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cQ;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so later resumes do not fetch again until
        // something sets it back to 1.
        if (Util.refreshFlag == 1){
            Util.refreshFlag = 0;
            requestReport();
            loadRecommendProducts();
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Codes without a case here are ignored after the base class has seen the event.
        switch (event.type.requestCode){
            case 1:
                handleCredReportNewEvent(event);
                break;
            case 2:
                handleRecommendProductEvent(event);
                break;
        }
    }

    private HeadlineLayout headlineLayoutid;
    private void handleCredReportNewEvent(NetEvent event){
        // end() runs for every result, closing the progress shown in requestReport.
        end();
        switch (event.getResult()){
            case SUCCESS:
                CreditReportNewResp response = (CreditReportNewResp)event.type.response;
                creditReportNewInfo = response.getContent();
                // The name and ID fields are filled only when a real-name report exists; otherwise
                // they keep their layout defaults.
                if (creditReportNewInfo.getRealNameReport() != null) {
                    nameText.setText(creditReportNewInfo.getRealNameReport().getName());
                }
                invalidTimeText.setText(("报告有效期："+creditReportNewInfo.getLimitDay()));
                String identityCardId = creditReportNewInfo.getRealNameReport() != null ? creditReportNewInfo.getRealNameReport().getIdNo() : null;
                if (!TextUtils.isEmpty(identityCardId)) {
                    // Masking example: an 18-character ID becomes its first two characters, 14
                    // asterisks and its last two. For lengths up to 2, idText is not set.
                    int count = identityCardId.length();
                    if (count > 2){
                        // keep the first and last two characters, mask the rest
                        StringBuilder sb = new StringBuilder();
                        for (int i = 2; i < count - 2; i++) {
                            sb.append("*");
                        }
                        identityCardId = identityCardId.substring(0,2) + (sb.append(identityCardId.substring((count - 2))).toString());
                        idText.setText((identityCardId));
                    }

                }
                // The adapter is set again on every success, so a refresh rebinds the list with
                // the new answers.
                answerAdapter.setAnswers(creditReportNewInfo.getMasterAnswer());
                askedList.setAdapter(answerAdapter);

                if (creditReportNewInfo.getRealNameReport() != null){
                    naView.setContents(creditReportNewInfo.getRealNameReport());
                } else {
                    // Removing a view that is no longer a child does nothing, so repeated failures
                    // of the same section on refresh are harmless.
                    secondLayout.removeView(headlineLayoutid);
                    secondLayout.removeView(naView);
                }

                if (creditReportNewInfo.getTelReport() != null) {
                    pvView.setContents(creditReportNewInfo.getTelReport());
                } else {
                    secondLayout.removeView(audtiView);
                    secondLayout.removeView(pvView);
                }

                if (creditReportNewInfo.getCardReport() != null) {
                    creditMailView.setDatas(creditReportNewInfo.getCardReport());
                } else {
                    secondLayout.removeView(cardviewText);
                    secondLayout.removeView(creditMailView);
                }

                if (creditReportNewInfo.getBizReport() != null){
                    commerceView.setContents(creditReportNewInfo.getBizReport());
                } else {
                    secondLayout.removeView(commerceViewText);
                    secondLayout.removeView(commerceView);
                }

                // Other subscribers get the plain string event "init_reportstatus" after the
                // sections are filled, and window state 0 then shows the content.
                EventBusProvider.getBus().post("init_reportstatus");
                baseWindowLayout.setWindow(0);
                break;
            case FAILED:
                showToast(event.getMessage());
                // Window state 3 is the failure state; its click listener can retry the report.
                baseWindowLayout.setWindow(3);
                break;
        }
    }

    private void handleRecommendProductEvent(NetEvent event){
        switch (event.getResult()){
            case SUCCESS:
                RecommendProductsResp response = (RecommendProductsResp) event.type.response;
                RecommendProductsInfo content = response.getContent();
                List<RProductsInfo> info = null;
                // Caps the list at two: five products become the first two, while one, two or null
                // pass through unchanged. subList returns a view backed by the response list.
                if ((content.getProductsInfo() != null) && (content.getProductsInfo().size() > 2)){
                    info = content.getProductsInfo().subList(0,2);
                } else {
                    info = content.getProductsInfo();
                }
                // Both adapters receive the same list, so the horizontal and vertical sections
                // show the same products.
                horReportPublicAdaper.setProducts(info);
                horProductList.setAdapter(horReportPublicAdaper);
                verReportPublicAdapter.setProducts(info);
                vertProductList.setAdapter(verReportPublicAdapter);
                break;
            case FAILED:

                break;
        }
    }
}
