/*
 * Shows a tailored-recommendation page with a real-name item, a basic-info item, a product list
 * and a "view products" button. loadRecommendInfo sends request code 1 on creation, on a retry
 * click in the window layout, on resume when the shared refresh flag is 1, and after every
 * returning activity result. handleRecommendResult fills the list, and bindUserProfile saves the
 * profile through UserProfileParser and reads the two status strings back to label the items. The
 * product button only appears once some activity has returned RESULT_OK and a profile is present.
 * Clicking it while either status is "0" shows a leave-confirmation dialog before opening the main
 * screen.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.elmelor.adapter.JPRecomAdapter;
import com.elmelor.entity.JPRecommendGetInfo;
import com.elmelor.entity.json.JPRecommendGetResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UserProfileParser;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.AutoLinkStyleTextView;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.JPRecommendItemView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

public class JPRecommendActivity extends BaseActivity implements View.OnClickListener {

    private AutoLinkStyleTextView descriptionText;
    private JPRecommendItemView realNameItem;
    private JPRecommendItemView basicInfoItem;
    private Button viewProductButton;
    private BaseWindowLayout windowLayout;
    private DialogUtils dialog;

    /**
     * Taken from the intent; it is used as the title, the page name and the first argument of
     * event reports.
     */
    private String titleName;
    private String sourcePage;
    /**
     * Filled by bindUserProfile from UserProfileParser after saving the profile; onClick compares
     * them with "0", and they are parsed as integers for the item labels.
     */
    private String realNameStatus;
    private String basicInfoStatus;
    private JPRecommendGetInfo recommendInfo;
    private RecyclerView recyclerView;
    private JPRecomAdapter adapter;
    private Context context;

    /**
     * Set by the first RESULT_OK in onActivityResult and never reset, so the product button can
     * show from then on.
     */
    private boolean authResultOk = false;

    @Override
    protected void initViews() {
        context = this;
        descriptionText = (AutoLinkStyleTextView) findViewById(R.id.ID);
        realNameItem = (JPRecommendItemView) findViewById(R.id.IA);
        basicInfoItem = (JPRecommendItemView) findViewById(R.id.IB);
        viewProductButton = (Button) findViewById(R.id.Ir);
        windowLayout = (BaseWindowLayout) findViewById(R.id.IC);
        recyclerView = (RecyclerView) findViewById(R.id.IE);
    }

    @Override
    protected void initData() {
        // Window states used in this class: 1 at start, 0 after a successful load, 2 when offline,
        // 3 when the request fails.
        windowLayout.setWindow(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setLeftStutesBtn(true, true);
        setRightStutesBtn(false, false, 0, getString(R.string.fD));

        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        sourcePage = intent.getStringExtra("SourcePage");
        setTitle(titleName);

        descriptionText.setOnClickCallBack(agreementClickListener);
        realNameItem.setOnClickListener(this);
        basicInfoItem.setOnClickListener(this);
        viewProductButton.setOnClickListener(this);

        descriptionText.setOnClickCallBack(agreementClickListener);

        windowLayout.setBaseClickListener(windowClickListener);
        // Index 0 sets up the real-name item and 1 the basic-info item; the same index is passed
        // as the second argument of setRightText.
        realNameItem.setLeftImage(0);
        realNameItem.setNameText(0);

        basicInfoItem.setLeftImage(1);
        basicInfoItem.setNameText(1);

        loadRecommendInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the shared static flag so one refresh request triggers only one reload.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            loadRecommendInfo();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hO;
    }

    @Override
    protected String getPageName() {
        return titleName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK sets the flag, but the reload runs for any result, including a cancelled
        // one.
        if (resultCode == RESULT_OK) {
            authResultOk = true;
        }
        loadRecommendInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the product-button branch below puts anything in this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.IS:
                finish();
                break;
            case R.id.IA:
                DKRealNameAuthActivity.start(this);
                DKHelperUpload.reportEvent(titleName, "实名认证");
                trackClickEvent(0);
                break;
            case R.id.IB:
                DKBasicInfoActivity.start(this);
                DKHelperUpload.reportEvent(titleName, "基本信息");
                trackClickEvent(1);
                break;
            case R.id.Ir:
                // If either status is "0", the leave dialog asks first; otherwise the main screen
                // opens directly with which=0. The same event is reported in both branches.
                if (realNameStatus.equals("0") ||
                        basicInfoStatus.equals("0")) {
                    showLeaveDialog();
                    DKHelperUpload.reportEvent(titleName, "点击查看最新推荐的产品");
                } else {
                    bundle.putInt("which", 0);
                    overlay(MainActivityNew.class, bundle);
                    DKHelperUpload.reportEvent(titleName, "点击查看最新推荐的产品");
                }
                trackClickEvent(4);
                break;
            default:
                break;
        }
    }

    /**
     * The window layout calls this on a click, so a user on the offline or failed state can retry
     * the load.
     */
    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            loadRecommendInfo();
        }
    };

    private void loadRecommendInfo() {
        // When offline, no request is sent; the toast and window state 2 stand in for a result.
        if (isNetworkAvailable()) {
            showProgress(true);

            DKHelperService instance = DKHelperService.getInstance();
            // Request code 1 matches the only case handled in handleNetEvent.
            NetEventType<JPRecommendGetResp> type = new NetEventType<>(
                    getEventClass(), 1, JPRecommendGetResp.class,
                    false);
            instance.showMyInfo(null, type);
        } else {
            showToast("网络异常，请检查您的网络");
            windowLayout.setWindow(2);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);

        switch (event.type.requestCode) {
            case 1:
                handleRecommendResult(event);
                break;

            default:
                break;
        }
    }

    private void handleRecommendResult(NetEvent event) {
        // Only SUCCESS and FAILED are handled; any other result falls to default and changes
        // nothing here.
        switch ((event.getResult())) {
            case SUCCESS:
                JPRecommendGetResp resp = (JPRecommendGetResp) event.type.response;
                recommendInfo = resp.getContent();
                // The adapter is replaced only when the list is non-null; otherwise the
                // RecyclerView keeps its previous adapter.
                if (recommendInfo.getUserProfileContents() != null) {
                    adapter = new JPRecomAdapter(context, recommendInfo.getUserProfileContents());
                    recyclerView.setAdapter(adapter);
                }

                bindUserProfile();
                windowLayout.setWindow(0);

                end();
                break;

            case FAILED:
                end();
                windowLayout.setWindow(3);
                String errorMsg = event.getMessage();
                event.getCode();
                showToast(errorMsg);

                break;

            default:
                break;
        }
    }

    private void bindUserProfile() {
        // Saves the profile first so the status getters read the new values. For example, a status
        // of "1" is parsed to 1 and passed to setRightText. Without a profile, both items show 0
        // and the button is hidden.
        if (recommendInfo.getUserProfile() != null) {
            UserProfileParser.getInstance().saveUserProfile(context, recommendInfo.getUserProfile());
            realNameStatus = UserProfileParser.getInstance().getRealNameStatus(context);
            basicInfoStatus = UserProfileParser.getInstance().getBasicInfoStatus(context);
            realNameItem.setRightText(Integer.parseInt(realNameStatus), 0);
            basicInfoItem.setRightText(Integer.parseInt(basicInfoStatus), 1);

            // The button is shown only after an activity has returned RESULT_OK during this
            // screen's life.
            if (!authResultOk) {
                viewProductButton.setVisibility(View.GONE);
            } else {
                viewProductButton.setVisibility(View.VISIBLE);
            }
        } else {
            realNameItem.setRightText(0, 0);
            basicInfoItem.setRightText(0, 1);
            viewProductButton.setVisibility(View.GONE);
        }
    }

    /**
     * A click on the description's link opens the agreement screen with smallagree=7.
     */
    AutoLinkStyleTextView.ClickCallBack agreementClickListener = new AutoLinkStyleTextView.ClickCallBack() {
        @Override
        public void onLinkClick(int page) {
           Bundle bundle = new Bundle();
           bundle.putInt("smallagree", 7);
           overlay(SmallCardLoanAgreement.class, bundle);
           trackClickEvent(3);
        }
    };

    private void showLeaveDialog() {
        // Any dialog already open is dismissed before a new one replaces it, so only one is shown.
        // setDismissOnBack(false) keeps back from closing it.
        if (dialog != null) {
            dialog.dismissDialog();
        }
        dialog = new DialogUtils();
        dialog.showPromptDialog(this, "量身推荐产品已更新\n\n信息填写越完整，推荐更精准。\n\n" +
                "是否确认离开？\n", "离开",
                "不离开");
        dialog.setDismissOnBack(false);
        // The right button only closes the dialog; the left one closes it and then opens the main
        // screen with which=0.
        dialog.getRightButton().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DKHelperUpload.reportEvent("量身推荐提示弹窗",
                                "不离开");
                        trackClickEvent(6);
                        dialog.dismissDialog();
                    }
                });


        dialog.getLeftButton().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismissDialog();
                        }
                        DKHelperUpload.reportEvent("量身推荐提示弹窗",
                                "离开");
                        trackClickEvent(5);
                        dialog.dismissDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("which", 0);
                        overlay(MainActivityNew.class, bundle);
                    }
                });

    }

    /**
     * Maps action codes 0 to 6 to analytics event names; other codes do nothing.
     */
    private void trackClickEvent(int action) {
        switch (action) {
            case 0:
                // 实名认证
                UtilEvent.onEvent(context, "实名认证");
                break;

            case 1:
                // 基本信息
                UtilEvent.onEvent(context, "基本信息");
                break;

            case 2:
                // 授权提额
                UtilEvent.onEvent(context, "授权提额");
                break;

            case 3:
                // 个人信息使用授权书
                UtilEvent.onEvent(context, "个人信息使用授权书");
                break;

            case 4:
                UtilEvent.onEvent(context, "点击查看最新推荐的产品");
                break;

            case 5:
                // 离开
                UtilEvent.onEvent(context, "离开");
                break;

            case 6:
                // 不离开
                UtilEvent.onEvent(context, "不离开");
                break;

            default:
                break;
        }
    }

}
