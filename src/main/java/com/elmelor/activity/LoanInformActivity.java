/*
 * Shows the outcome of one loan review, picked by the "id" intent extra, and under it a list of
 * other loan products. initData builds a three-page pager, wires the listeners and sends the
 * detail request with code 1; handleNetEvent routes each response by its request code. The product
 * list request, code 2, is sent only after a detail response succeeds, so the two always run in
 * that order. The retry window and a set Util.refreshFlag on resume both restart from the detail
 * request, which then chains into the list again.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elmelor.adapter.LoanInformAdapter;
import com.elmelor.adapter.LoanInformTextAdaper;
import com.elmelor.adapter.LoanInformViewPageAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.PublicParamenterInfo;
import com.elmelor.entity.RProductsInfo;
import com.elmelor.entity.RefuseDetailInfo;
import com.elmelor.entity.json.RefuseDetailResp;
import com.elmelor.entity.json.RefuseListDetailResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.NoNestedViewPager;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款详情，审核决定贷款情况
 */
public class LoanInformActivity extends BaseActivity {
    private NoNestedViewPager viewPager;
    private RecyclerView recyclerView;
    private LoanInformAdapter adapter;
    private RecyclerView productRecycler;
    private LoanInformTextAdaper textAdapter;
    private Context context;
    private LoanInformViewPageAdapter pageAdapter;
    private List<View> pageViews;
    //界面控件(view)
    private BaseWindowLayout windowLayout;
    //界面控件(view)
    private TextView approvalTextOne;
    private TextView approvalTextTwo;
    private TextView approvalTextThree;
    private TextView actionButton;
    private int status = 0;
    /**
     * Stays null until a detail response succeeds; it is prefixed to every reported event label,
     * so string concatenation writes "null" for events sent before then.
     */
    private String productName = null;
    private List<RProductsInfo> products;
    /**
     * Read from the "id" extra, which LoanInformListActivity puts in; -1 when the extra is absent,
     * and then sent to the server as the string "-1".
     */
    private int loanId;

    @Override
    protected void initViews() {
        context = this;
        setTitle("贷款通知");
        setRightStutesBtn(false, false, 0, "");
        viewPager = (NoNestedViewPager) findViewWithType(R.id.Nm);
        recyclerView = (RecyclerView) findViewWithType(R.id.Nv);
        windowLayout = (BaseWindowLayout) findViewWithType(R.id.Nl);
    }

    @Override
    protected void initData() {
        loanId = getIntent().getIntExtra("id", -1);
        pageViews = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoanInformAdapter(context);
        adapter.setStatusListener(adapterListener);
        windowLayout.setBaseClickListener(windowClickListener);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The order pages are added in fixes their pager indexes: 0 is jt, which holds the action
        // button, 1 is jv, and 2 is ju, which holds the product list. handleDetailEvent's
        // setCurrentItem values depend on this order.
        View firstPage = inflater.inflate(R.layout.jt, null);
        View secondPage = inflater.inflate(R.layout.jv, null);
        View thirdPage = inflater.inflate(R.layout.ju, null);
        pageViews.add(firstPage);
        pageViews.add(secondPage);
        pageViews.add(thirdPage);
        // A limit of 2 with three pages keeps every page instantiated, so the text views looked up
        // below stay attached whichever page is current.
        viewPager.setOffscreenPageLimit(2);
        pageAdapter = new LoanInformViewPageAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
        // Views are looked up on the inflated page views directly; they work before the pager
        // shows any page because pageViews keeps the same view objects the adapter displays.
        approvalTextOne = (TextView) firstPage.findViewById(R.id.Nn);
        approvalTextTwo = (TextView) secondPage.findViewById(R.id.No);
        approvalTextThree = (TextView) thirdPage.findViewById(R.id.Np);
        actionButton = (TextView) firstPage.findViewById(R.id.Nx);
        productRecycler = (RecyclerView) thirdPage.findViewById(R.id.Nq);
        productRecycler.setLayoutManager(new LinearLayoutManager(this));
        textAdapter = new LoanInformTextAdaper(context);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A saved user code leads to the basic info form. Without one, the login screen
                // opens with "image" set to 0 and a custom transition. The two branches report
                // different event labels.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    DKBasicInfoActivity.start(LoanInformActivity.this);
                    DKHelperUpload.reportEventWithExtra(productName + "贷款通知页", "完善信息，急速助贷", "4.9.1");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 0);
                    overlay(LandAndRegisterActivitiy.class, bundle);
                    overridePendingTransition(R.anim.I, R.anim.J);
                    DKHelperUpload.reportEventWithExtra(productName + "贷款通知页", "立即登录", "4.9.1");
                }
            }
        });
        requestRefuseDetail();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.refreshFlag is a static flag shared with other screens; it is cleared before the
        // request, so one raise causes one reload. LoanInformListActivity also reads and clears
        // it, so whichever screen resumes first uses it up.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            requestRefuseDetail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jj;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    //以下处理网络
    private void requestRefuseDetail() {
        // Offline, no request is sent and window mode 2 is shown; tapping it calls
        // requestRefuseDetail again through windowClickListener.
        if (isNetworkAvailable()) {
            showProgress(true);
            PublicParamenterInfo info = new PublicParamenterInfo();
            info.setId(String.valueOf(loanId));
            // Request code 1 is the value handleNetEvent matches to send the response to
            // handleDetailEvent.
            DKHelperService.getInstance().refuseDetail(info, new NetEventType(getEventClass(), 1, RefuseDetailResp.class, false));
        } else {
            windowLayout.setVisibility(View.VISIBLE);
            windowLayout.setWindow(2);
        }
    }

    private void requestRefuseList() {
        if (isNetworkAvailable()) {
            showProgress(true);
            PublicParamenterInfo info = new PublicParamenterInfo();
            // The product list depends on the city code kept in LastingSharedPref, not on the loan
            // id.
            info.setCityCode(LastingSharedPref.getInstance(context).getLocatedCityCode());
            DKHelperService.getInstance().refuseProducts(info, new NetEventType(getEventClass(), 2, RefuseListDetailResp.class, false));
        } else {
            windowLayout.setVisibility(View.VISIBLE);
            windowLayout.setWindow(2);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Codes other than 1 and 2 get only the base class handling.
        if (event.type.requestCode == 1) {
            handleDetailEvent(event);
        } else if (event.type.requestCode == 2) {
            handleRefuseListEvent(event);
        }
    }

    private void handleDetailEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                RefuseDetailResp resp = (RefuseDetailResp) event.type.response;
                RefuseDetailInfo info = resp.getContent().getRefuesInfo();
                productName = info.getProductName();
                String refuseStatus = info.getStatus();
                // Page choice: status "0" shows page 0 with the login or info button. Any other
                // status with null or empty contents shows page 1. Otherwise page 2 lists the
                // contents; for example, status "1" with three content lines shows page 2 with
                // three rows.
                if (refuseStatus.equals("0")) {
                    viewPager.setCurrentItem(0);
                    approvalTextOne.setText(productName + "产品未通过审核");
                } else if (info.getContents() == null || info.getContents().size() == 0) {
                    viewPager.setCurrentItem(1);
                    approvalTextTwo.setText(productName + "产品未通过审核");
                } else {
                    viewPager.setCurrentItem(2);
                    approvalTextThree.setText(productName + "产品未通过审核");
                    textAdapter.setLines(info.getContents());
                    productRecycler.setAdapter(textAdapter);
                }
                windowLayout.setVisibility(View.GONE);
                // Chains the second request, so the product list loads only after the detail has
                // succeeded; it shows the progress again.
                requestRefuseList();
                break;
            // FAILED shows window mode 1. Tapping it runs requestRefuseDetail again, restarting from
            // the detail request. ERROR only hides the progress.
            case FAILED:
                end();
                windowLayout.setVisibility(View.VISIBLE);
                windowLayout.setWindow(1);
                break;
            case ERROR:
                end();
                break;
        }
    }

    /**
     * Fills the lower product list. On success with a null or empty list no adapter is set, so
     * whatever the list showed before remains.
     */
    private void handleRefuseListEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                RefuseListDetailResp resp = (RefuseListDetailResp) event.type.response;
                List<RProductsInfo> productList = resp.getContent().getProductsInfo();
                if (productList != null && productList.size() != 0) {
                    adapter.setProducts(productList);
                    recyclerView.setAdapter(adapter);
                }
                windowLayout.setVisibility(View.GONE);
                break;
            case FAILED:
                end();
                // Window mode 1 here is also handled by windowClickListener, so a tap restarts
                // from the detail request and not from this list request.
                windowLayout.setVisibility(View.VISIBLE);
                windowLayout.setWindow(1);
                break;
            case ERROR:
                end();
                break;
        }

    }

    //网络以上

    //以下是监听器

    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            requestRefuseDetail();
        }
    };

    LoanInformAdapter.loanInformAdapterStatus adapterListener = new LoanInformAdapter.loanInformAdapterStatus() {
        @Override
        public void onProductClick(RProductsInfo product, int position) {
            DKHelperUpload.reportEventWithIndexExtra(productName + "贷款通知页", product.getProductName() + "|" + product.getProductId(), position, "4.9.1");
            Util.smallCardEntry = 1;
            Bundle bundle = new Bundle();
            bundle.putString("ProductName", product.getProductName());
            bundle.putInt("ProductID", product.getProductId());
            overlay(FindLoanDetailActivity.class, bundle);
        }


        @Override
        public void onMoreClick() {
            // Questionnaire status 0 opens the questionnaire with "fromQ" 0, and 1 opens
            // PrivateOrderActivity. Any other value opens nothing, yet the event below is still
            // reported.
            int questionStatus = LastingSharedPref.getInstance(context).getQuestionStatus();
            if (questionStatus == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("fromQ", 0);
                overlay(QuestionnaireActivity.class, bundle);
            } else if (questionStatus == 1) {
                overlay(PrivateOrderActivity.class);
            }
            DKHelperUpload.reportEventWithExtra(productName + "贷款通知页", "更多适合您的产品", "4.9.1");
        }
    };
}
