/*
 * Shows the repayment plan of a small card loan: a collapsing header with the user's name, card
 * number and two outstanding amounts, and a list of plan entries below it. initData reads the
 * intent extras, wires the views and listeners, hides the content behind a loading window and
 * calls queryRepayPlan. That method sends the stored flow id with request code 1, and
 * handleNetEvent routes the reply to handlePlanResult, which switches the window state and fills
 * the list and amounts. The same query runs again from a tap on the window or from onResume when
 * the shared refresh flag is set, and chat events either toggle the unread badge or open the loan
 * agreement page.
 */
package com.elmelor.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.adapter.SmallCardRepayAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.SmallCardLoanSendInfo;
import com.elmelor.entity.SmallRepayInfo;
import com.elmelor.entity.SmallRepayPlanList;
import com.elmelor.entity.json.SmallRepayResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilText;
import com.elmelor.views.BaseWindowLayout;
import com.dkhelperpro.R;

import java.util.List;

/**
 * Description: 还款计划页
 */

public class SmallCardRepayActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView rightIcon;
    private ImageView unreadBadge;
    private TextView onlineServiceButton;
    /**
     * Set to the activity itself in initViews; used for shared preferences, the adapter and amount
     * formatting.
     */
    private Context context;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private RecyclerView recyclerView;
    private TextView userNameText;
    private TextView cardNumberText;
    private TextView cardTitleText;
    private TextView noRepayAccrualView;
    private TextView noRepayAmountView;
    private TextView repayPlanLabel;
    /**
     * Used both as the label above the list and as the page title.
     */
    private String repayTitle = "还款计划";

    private BaseWindowLayout windowLayout;
    private CoordinatorLayout contentLayout;
    /**
     * 页面来源标记
     **/
    private String sourcePage = null;
    /**
     * 事件来源标记
     **/
    private String sourceClick = null;
    /**
     * resultCode and resultMsg hold the outcome of the last plan request: the server's code and
     * message on success, or the event's code and message on failure or error.
     */
    private int resultCode = 0;
    private String resultMsg = null;

    private SmallCardLoanSendInfo sendInfo;
    private SmallRepayInfo repayInfo;
    private SmallCardRepayAdapter repayAdapter;
    private List<SmallRepayPlanList> repayPlanList;
    /**
     * Initial values that initData overwrites with the mEtName and mEtCardNum extras;
     * getStringExtra returns null for a missing extra, so either can become null before it is
     * passed on to the agreement page.
     */
    private String userName = "xxx";
    private String cardNumber = "xxxx xxxx xxxx xxxx";
    /**
     * Read from the pre_page extra in initData.
     */
    private String prePage;

    @Override
    protected void initViews() {
        // initViews runs before initData, which needs these views to be bound before it sets text
        // and listeners on them.
        context = this;
        //初始化
        appBarLayout = (AppBarLayout) findViewById(R.id.amC);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.amE);
        recyclerView = (RecyclerView) findViewById(R.id.amA);
        userNameText = (TextView) findViewById(R.id.amh);
        cardNumberText = (TextView) findViewById(R.id.amz);
        cardTitleText = (TextView) findViewById(R.id.amx);
        noRepayAccrualView = (TextView) findViewById(R.id.amy);
        noRepayAmountView = (TextView) findViewById(R.id.amg);
        repayPlanLabel = (TextView) findViewById(R.id.amB);

        onlineServiceButton = (TextView) findViewById(R.id.aml);
        backButton = (ImageView) findViewById(R.id.ami);
        unreadBadge = (ImageView) findViewById(R.id.amk);
        rightIcon = (ImageView) findViewById(R.id.amj);
        windowLayout = (BaseWindowLayout) findViewById(R.id.amD);
        contentLayout = (CoordinatorLayout) findViewById(R.id.amF);
    }

    @Override
    protected void initData() {
        // 页面来源参数传递
        this.sourceClick = this.getIntent().getStringExtra("source_click");
        this.sourcePage = this.getIntent().getStringExtra("source_page");
        userName = this.getIntent().getStringExtra("mEtName");
        cardNumber = this.getIntent().getStringExtra("mEtCardNum");
        prePage = this.getIntent().getStringExtra("pre_page");

        repayPlanLabel.setText(repayTitle);

        setTitle(repayTitle);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.es));

        // The list needs a layout manager before the adapter set in handlePlanResult can lay out
        // any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Drives the header text fade through setTextAlpha as the app bar scrolls.
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        //添加监听
        backButton.setOnClickListener(this);
        onlineServiceButton.setOnClickListener(this);
        // A tap on the status window retries the plan query, covering the no-network, error and
        // failure states.
        windowLayout.setBaseClickListener(windowClickListener);

        try {
            // The badge reflects the stored new-message flag; if reading it throws, the exception
            // is printed and the badge keeps its layout visibility.
            if (LastingSharedPref.getInstance(context).hasNewMessage()) {
                unreadBadge.setVisibility(View.VISIBLE);
            } else {
                unreadBadge.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化界面
        contentLayout.setVisibility(View.GONE);
        // Content stays hidden under window state 1 until the reply: state 0 with content on
        // success, 2 with no network or an error, 3 on failure.
        windowLayout.setWindow(1);
        //联网查询还款计划
        queryRepayPlan();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.oi;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.jK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 点击在线客服时未登录，返回后进入在线客服
        if (Util.openChatPending) {
            Util.openChatPending = false;
            Bundle bundle = new Bundle();
            bundle.putInt("img_selected", 2);
            bundle.putString("Chat_Name", "还款计划");
            bundle.putString("source_page", "还款计划");
            bundle.putString("source_click", "在线专家");
            overlay(LoginActivity.class, bundle);
        }

        // 需要刷新时重新加载还款计划
        if (Util.refreshState == 1) {
            // The flag is reset before the query, so one refresh request triggers exactly one
            // reload here.
            Util.refreshState = 0;
            queryRepayPlan();
        }
    }

    @Override
    protected void handleNetEvent(NetEvent e) {
        // The base handler runs first; only request code 1 is handled by this page.
        super.handleNetEvent(e);
        // Request code 1 is the one given to NetEventType in queryRepayPlan; both must change
        // together.
        switch (e.type.requestCode) {
            case 1:
                handlePlanResult(e);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ami:
                // The back tap is reported before finish so the event is sent while the page is
                // still alive.
                reportClick(2);
                finish();
                break;
            case R.id.aml:
                // A saved user code counts as logged in; then the chat opens only with a network,
                // otherwise a toast is shown.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {//登录
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "小赢卡贷");
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                } else {//未登录
                    // Marks the chat as pending so onResume opens it once the login page returns
                    // here.
                    Util.openChatPending = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage", "还款计划详情页");
                    bundle.putString("SourceClick", "在线专家");
                    overlay(LandAndRegisterActivitiy.class, bundle);
                    overridePendingTransition(R.anim.I, R.anim.J);
                }
                // Reached from all three branches, so every tap on online service is reported
                // whatever happened above.
                reportClick(1);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the five header texts white and changes only their alpha, 0 to 255.
     */
    public void setTextAlpha(int alpha) {
        userNameText.setTextColor(Color.argb(alpha, 255, 255, 255));
        cardNumberText.setTextColor(Color.argb(alpha, 255, 255, 255));
        cardTitleText.setTextColor(Color.argb(alpha, 255, 255, 255));
        noRepayAmountView.setTextColor(Color.argb(alpha, 255, 255, 255));
        noRepayAccrualView.setTextColor(Color.argb(alpha, 255, 255, 255));
    }

    /**
     * Retries the query when the status window is tapped.
     */
    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {

        @Override
        public void clickWindow() {
            queryRepayPlan();
        }
    };

    /**
     * 查询还款计划
     */
    private void queryRepayPlan() {
        // Without a network no request is sent and window state 2 is shown; a later tap on the
        // window calls this again.
        if (isNetworkAvailable()) {
            String flowId = LastingSharedPref.getInstance(this).getFlowId();
            // A new request object is built on each call with the flow id stored in shared
            // preferences.
            sendInfo = new SmallCardLoanSendInfo();
            sendInfo.setFlowId(flowId);
            DKHelperService.getInstance().queryPlan(sendInfo, new NetEventType(getEventClass(),
                    1, SmallRepayResp.class, false));
        } else {
            windowLayout.setWindow(2);
        }
    }

    private void handlePlanResult(NetEvent e) {
        switch (e.getResult()) {
            case SUCCESS:
                // The response object is read from the event type, as the SmallRepayResp class
                // named in queryRepayPlan.
                SmallRepayResp resp = (SmallRepayResp) e.type.response;
                resultCode = resp.getResCode();
                resultMsg = resp.getResMsg();
                repayInfo = resp.getContent();
                // Content is shown and the window cleared on any success, even when the reply
                // carries no plan content.
                contentLayout.setVisibility(View.VISIBLE);
                windowLayout.setWindow(0);
                // With null content the list and both amounts keep whatever they showed before.
                if (repayInfo != null) {
                    repayAdapter = new SmallCardRepayAdapter(context, repayInfo);
                    recyclerView.setAdapter(repayAdapter);
                    // Both amounts are formatted to two decimals and then styled with sizes 20 and
                    // 16 by formatAmountText.
                    String noRepayAmount = UtilBusiness.formatAmount(repayInfo.getNoRepayAmount(), 2);
                    String noRepayAccrual = UtilBusiness.formatAmount(repayInfo.getNoRepayAccrual(), 2);
                    noRepayAmountView.setText(UtilText.formatAmountText(context, noRepayAmount, 20, 16, true));
                    noRepayAccrualView.setText(UtilText.formatAmountText(context, noRepayAccrual, 20, 16, true));
                }
                end();
                break;
            case FAILED:
                // 请求失败，显示失败页并提示
                end();
                resultCode = e.getCode();
                resultMsg = e.getMessage();
                windowLayout.setWindow(3);
                showToast(resultMsg);
                break;
            // ERROR records code and message and shows window 2, as with no network; content stays
            // hidden.
            case ERROR:
                resultCode = e.getCode();
                resultMsg = e.getMessage();
                windowLayout.setWindow(2);
                break;
            default:
                break;
        }

    }

    /**
     * Registered in initData on the app bar; see setTextAlpha for the colour applied.
     */
    AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when fully expanded and goes negative as the bar collapses. Text
            // is opaque at 0 and once the absolute offset reaches appBarLayout.getTotalScrollRange(). In between,
            // alpha drops by one per pixel, down to 0: an offset of -100 gives 155, and -300 gives 0.
            if (verticalOffset == 0) {
                setTextAlpha(255);
            } else {
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    setTextAlpha(255);
                } else {
                    int alpha = Math.max(0, 255 - Math.abs(verticalOffset));
                    setTextAlpha(alpha);
                }
            }
        }
    };


    /**
     * Called with chat events; a chat_new event with code 1 shows the unread badge and any other
     * code hides it.
     */
    public void onEventMainThread(ChatEvent event) {
        if (event != null && event.getAction().equals("chat_new")) {
            int code = event.getCode();
            if (code == 1) {
                unreadBadge.setVisibility(View.VISIBLE);
            } else {
                unreadBadge.setVisibility(View.INVISIBLE);
            }
        } else if (event != null && event.getAction().equals("smallrePay")) {
            Bundle bundle = new Bundle();
            bundle.putInt("smallagree", 4);
            bundle.putString("mEtName", userName);
            bundle.putString("mEtCardNum", cardNumber);
            overlay(SmallCardLoanAgreement.class, bundle);
            reportClick(0);
        }
    }

    /**
     * Maps 0, 1 and 2 to the contract, online service and back labels; any other value reports the
     * page event with a null label.
     */
    private void reportClick(int which) {
        String clickLabel = null;
        switch (which) {
            case 0:
                clickLabel = "借款合同";
                break;
            case 1:
                clickLabel = "在线客服";
                break;
            case 2:
                clickLabel = "返回";
                break;
            default:
                break;
        }
        DKHelperUpload.reportEvent("还款计划页", clickLabel);
    }
}
