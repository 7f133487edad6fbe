/*
 * Shows the state of a small-card loan application fetched from the server, and offers whatever
 * follow-up action that state allows. initData reads the result code and product fields from the
 * launching intent, then loadCardInfo sends a query tagged with request code 1. handleNetEvent
 * routes the reply to handleQueryResult, which fills the card and loan rows, sets hasRepayAccount
 * and calls showState with the current resultType to choose background, icon, text and button. The
 * single action button dispatches through onActionClick on that same resultType; in state 104 it
 * can send a confirm request tagged with code 2, whose reply goes to handleConfirmResult.
 * queryInfo and authInfo are only filled after the first successful query, and the handlers that
 * read them depend on that.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.SmallCardLoanSendInfo;
import com.elmelor.entity.SmallCardQueryInfo;
import com.elmelor.entity.XiaoYingAuthInfo;
import com.elmelor.entity.json.SmallCardConfirmResp;
import com.elmelor.entity.json.SmallCardQueryResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.SmallRelativeLayout;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.util.TextUtils;

/**
 * Implements View.OnClickListener so that one onClick handles the agreement links, the bind-card
 * link, the action button and the title-bar buttons, keyed by view id.
 */
public class SmallCardApplyResultsActivity extends BaseActivity implements
        View.OnClickListener {

    // 申请结果状态码
    private int resultType = 102;
    /**
     * Built once in initData and reused for every bank icon load in handleQueryResult.
     */
    private DisplayImageOptions imageOptions;

    private ImageView headerBackground;
    private TextView statusText;
    private TextView applyTimeText;
    private ImageView bankIconView;
    private TextView bankNameView;
    private TextView bankEnNameView;
    private TextView cardNoView;
    private ImageView cardImageView;
    private ImageView statusIcon;

    /**
     * Labels for these rows are set on each successful query; showState decides their content and,
     * for the repayment account row, whether it is visible.
     */
    private SmallRelativeLayout loanAmountRow;
    private SmallRelativeLayout loanPeriodRow;
    private SmallRelativeLayout repayTypeRow;
    private SmallRelativeLayout repayAccountRow;

    /**
     * The three agreement links all open SmallCardLoanAgreement; the smallagree value (4, 8 or 6)
     * is the only thing that tells them apart.
     */
    private TextView loanAgreementView;
    private TextView cfcaCertView;
    private TextView serviceAgreementView;

    /**
     * Its label and its click behaviour both follow resultType, through showState and
     * onActionClick.
     */
    private Button actionButton;
    /**
     * Only state 104 makes this layout visible; every other drawn state hides it.
     */
    private RelativeLayout confirmLayout;
    private TextView bindCardView;
    private TextView supplementInfoView;
    /**
     * setWindow is called with 1 while starting, 0 once content is shown, 2 when offline and 3
     * after a failed query.
     */
    private BaseWindowLayout windowLayout;
    private CheckBox agreeCheckBox;

    private String flowId;
    /**
     * initData replaces the "0" defaults with the intent extras, which are null when an extra is
     * missing. The reapply branch of onActionClick passes the three amount fields on unchanged.
     */
    private String productName;
    private String productId;
    private String applyAmount = "0";
    private String applyPeriod = "0";
    private String monthRepay = "0";

    /**
     * Null until the first successful query; showState, the bind-card link and the 107 action read
     * it.
     */
    private SmallCardQueryInfo queryInfo;
    private Context context;
    /**
     * Created and refilled by saveAuthInfo after each successful query; the agreement links and
     * the repayment-plan action read the name and id from it.
     */
    private XiaoYingAuthInfo authInfo;
    /**
     * Starts true, so before the checkbox is touched the confirm button in state 104 depends only
     * on hasRepayAccount.
     */
    private boolean agreeChecked = true;
    CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Mirrors the checkbox into agreeChecked before recomputing the button, since
            // updateActionButton reads the field rather than the view.
            agreeChecked = isChecked;
            updateActionButton();
        }
    };

    /**
     * 页面跳转缺省显示
     */
    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            // Tapping the placeholder window retries the query, so an offline (2) or failed (3)
            // load can be repeated from the same screen.
            loadCardInfo();
        }
    };


    /**
     * 是否已设置了还款账户
     */
    private boolean hasRepayAccount = false;
    /**
     * Receives ChatEvent posts on the main thread. The "smallagreestatus" action ticks the
     * agreement box. setChecked only fires checkChangeListener when the state actually changes, so
     * the explicit updateActionButton also covers a box that was already checked.
     */
    public void onEventMainThread(ChatEvent event) {
        if (null != event) {
            if (event.getAction().equals("smallagreestatus")) {
                agreeChecked = true;
                agreeCheckBox.setChecked(agreeChecked);
                updateActionButton();
            }
        }
    }

    /**
     * Only state 104 can block the button. In that state, agreeChecked=true with
     * hasRepayAccount=false gives enabled=false and selected=true, and both true gives
     * enabled=true and selected=false. Every other state is always enabled and unselected.
     */
    private void updateActionButton() {
        if(resultType == 104){
            if(!agreeChecked || !hasRepayAccount){
                actionButton.setEnabled(false);
                actionButton.setSelected(true);
            }else{
                actionButton.setSelected(false);
                actionButton.setEnabled(true);
            }
        }else{
            actionButton.setSelected(false);
            actionButton.setEnabled(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.om;
    }

    /**
     * Maps resultType to a page-name string. 102, 108 and any unlisted code fall back to
     * R.string.jQ, and 106 and 109 share one entry.
     */
    @Override
    protected String getPageName() {
        int resId = R.string.jQ;
        switch (resultType) {
            case 103:
                resId = R.string.jL;
                break;
            case 104:
                resId = R.string.jM;
                break;
            case 105:
                resId = R.string.jO;
                break;
            case 106:
            case 109:
                resId = R.string.jN;
                break;
            case 107:
                resId = R.string.jP;
                break;
            case 111:
                resId = R.string.jR;
                break;

            default:
                break;
        }
        return getString(resId);
    }

    /**
     * Only looks up views. initData dereferences these fields when it attaches listeners, so it
     * relies on this method having run first.
     */
    @Override
    protected void initViews() {
        setTitle("申请结果");
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        // Kept for the UtilEvent calls in showTipDialog and showResultTip.
        context = this;
        headerBackground = (ImageView) findViewById(R.id.alq);
        statusText = (TextView) findViewById(R.id.alr);
        applyTimeText = (TextView) findViewById(R.id.als);

        bankIconView = (ImageView) findViewById(R.id.akV);
        cardImageView = (ImageView) findViewById(R.id.akX);
        statusIcon = (ImageView) findViewById(R.id.alj);
        bankNameView = (TextView) findViewById(R.id.akW);
        bankEnNameView = (TextView) findViewById(R.id.akZ);
        cardNoView = (TextView) findViewById(R.id.akY);
        agreeCheckBox = (CheckBox) findViewById(R.id.akU);

        loanAmountRow = (SmallRelativeLayout) findViewById(R.id.alk);
        loanPeriodRow = (SmallRelativeLayout) findViewById(R.id.all);
        repayTypeRow = (SmallRelativeLayout) findViewById(R.id.alm);
        repayAccountRow = (SmallRelativeLayout) findViewById(R.id.aln);

        supplementInfoView = (TextView) findViewById(R.id.alp);
        bindCardView = (TextView) findViewById(R.id.alo);
        loanAgreementView = (TextView) findViewById(R.id.ald);
        cfcaCertView = (TextView) findViewById(R.id.ale);
        serviceAgreementView = (TextView) findViewById(R.id.alf);

        actionButton = (Button) findViewById(R.id.ala);
        confirmLayout = (RelativeLayout) findViewById(R.id.ali);
        windowLayout = (BaseWindowLayout) findViewById(R.id.amK);
    }

    @Override
    protected void initData() {
        // Sets the placeholder window before the query starts; handleQueryResult later switches it
        // to 0 or 3.
        windowLayout.setWindow(1);
        // A missing "results" extra leaves the page in state 102.
        resultType = getIntent().getIntExtra("results",
                102);
        productId = getIntent().getStringExtra("productId");
        flowId = getIntent().getStringExtra("flowId");
        productName = getIntent().getStringExtra("productName");
        applyAmount = getIntent().getStringExtra("applyAmount");
        applyPeriod = getIntent().getStringExtra("applyPeriod");
        // The key "month_Repay" is the same one written into the bundles for
        // SmallCardLoanFormActivity further down.
        monthRepay = getIntent().getStringExtra("month_Repay");

        bindCardView.setOnClickListener(this);
        loanAgreementView.setOnClickListener(this);
        cfcaCertView.setOnClickListener(this);
        serviceAgreementView.setOnClickListener(this);

        //添加页面跳转缺省显示
        windowLayout.setBaseClickListener(windowClickListener);
        //同意借款合同选择框监听
        agreeCheckBox.setOnCheckedChangeListener(checkChangeListener);
        actionButton.setSelected(false);
        actionButton.setOnClickListener(this);
        // The same placeholder drawable covers loading, an empty URI and failure, and images are
        // cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();

        // Nothing is drawn for the current state until the query reply arrives and showState runs.
        loadCardInfo();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.smallCardRefresh is a shared static flag. It is reset to 0 before reloading, so
        // each time it is raised it causes exactly one reload here.
        if (Util.smallCardRefresh == 1) {
            Util.smallCardRefresh = 0;
            loadCardInfo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras, although only FromResults is
        // read from them here.
        setIntent(intent);
        // FromResults 0 switches to state 104 and 1 to state 102. Any other value, including -1
        // when it is missing, keeps the current resultType. The query reloads in every case.
        int fromResults = intent.getIntExtra("FromResults", -1);
        switch (fromResults) {
            case 0:
                resultType = 104;
                break;
            case 1:
                resultType = 102;
                break;
            default:
                break;
        }
        loadCardInfo();
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; this switch then handles the ids it knows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.IS:
                handleBack();
                break;
            case R.id.afj:
                // Online chat opens only when a user code is saved and the network is up; without
                // a saved user code the tap does nothing.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "小赢卡贷");
                        overlay(LoginActivity.class, bundle);
                        DKHelperUpload.reportEvent(
                                productName + "申请结果页", "在线客服");

                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                }
                break;
            case R.id.alo:
                // 绑定还款银行卡
                XYBindDebitCardActivity.start(SmallCardApplyResultsActivity.this, queryInfo.getName());
                showTipDialog(0);
                DKHelperUpload.reportEvent("小赢卡贷申请状态页-审核通过页",
                        "绑定我的还款银行卡");
                break;
            case R.id.ald:
                // authInfo is only set after a successful query, so the agreement links rely on
                // the query having completed.
                Bundle data = new Bundle();

                data.putInt("smallagree", 4);
                data.putString("mEtName", authInfo.getName());
                data.putString("mEtCardNum", authInfo.getCardId());
                overlay(SmallCardLoanAgreement.class, data);
                DKHelperUpload.reportEvent("小赢卡贷申请状态页-审核通过页",
                        "借款合同");
                break;
            case R.id.alf:
                Bundle agreementData = new Bundle();
                agreementData.putInt("smallagree", 6);
                agreementData.putString("mEtName", authInfo.getName());
                agreementData.putString("mEtCardNum", authInfo.getCardId());
                overlay(SmallCardLoanAgreement.class, agreementData);
                DKHelperUpload.reportEvent("小赢卡贷申请状态页-审核通过页",
                        "咨询服务协议");
                break;
            case R.id.ale:
                Bundle certificateData = new Bundle();
                certificateData.putInt("smallagree", 8);
                certificateData.putString("mEtName", authInfo.getName());
                certificateData.putString("mEtCardNum", authInfo.getCardId());
                overlay(SmallCardLoanAgreement.class, certificateData);
                DKHelperUpload.reportEvent("小赢卡贷申请状态页-审核通过页",
                        "开通CFCA数字证书");
                break;
            case R.id.ala:
                // Dispatch uses the current resultType, the same value showState used to label the
                // button.
                onActionClick(resultType);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to handleBack and super is skipped, so the default back handling does not
        // run; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        // Util.smallCardEntry records how the flow was entered. With 2 this activity opens
        // MainActivityNew with a transition animation and is not finished; with 1 or any other
        // value it finishes.
        if (Util.smallCardEntry == 1) {
            finish();
        } else if (Util.smallCardEntry == 2) {
            Bundle data = new Bundle();
            overlay(MainActivityNew.class, data);
            overridePendingTransition(R.anim.aj, R.anim.au);
        } else {
            finish();
        }
    }

    /**
     * Views are shared across states, and onNewIntent or a successful confirm can redraw the page
     * in another state. So every case except 108 sets the visibility of the supplement, bind-card,
     * repayment-account, confirm and action views. States 102, 103 and 107 show the planned amount
     * and period, and the others show the approved ones.
     */
    private void showState(int state) {
        switch (state) {
            case 102:
                loanPeriodRow.setContent(queryInfo
                        .getLoanPeriods() + " 个月");
                loanAmountRow.setContent(UtilBusiness.formatAmount(queryInfo
                        .getPlanLoanAmount(), 2) + " 元");
                headerBackground
                        .setBackgroundResource(R.drawable.Bz);
                statusIcon
                        .setBackgroundResource(R.drawable.Bs);
                statusText.setText(getResources().getString(
                        R.string.HB));

                repayTypeRow.setLine(false);
                supplementInfoView.setVisibility(View.GONE);
                bindCardView.setVisibility(View.GONE);
                repayAccountRow.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                break;
            case 103:
                loanPeriodRow.setContent(queryInfo
                        .getLoanPeriods() + " 个月");
                loanAmountRow.setContent(UtilBusiness.formatAmount(queryInfo
                        .getPlanLoanAmount(), 2) + " 元");
                headerBackground
                        .setBackgroundResource(R.drawable.BA);
                statusIcon
                        .setBackgroundResource(R.drawable.By);
                statusText.setText(getResources().getString(
                        R.string.HD));

                repayTypeRow.setLine(false);
                supplementInfoView.setVisibility(View.GONE);
                bindCardView.setVisibility(View.GONE);
                repayAccountRow.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("查询拒贷原因");
                break;
            case 104:
                loanPeriodRow.setContent(queryInfo
                        .getApproveLoanPeriods() + " 个月");
                loanAmountRow.setContent(UtilBusiness.formatAmount(queryInfo
                        .getApproveLoanAmount(), 2) + " 元");

                headerBackground
                        .setBackgroundResource(R.drawable.BB);
                statusIcon
                        .setBackgroundResource(R.drawable.Bt);
                statusText.setText(getResources().getString(
                        R.string.HE));

                // Which of the bind-card link and the repayment-account row is visible depends on
                // hasRepayAccount, which handleQueryResult sets before calling showState.
                supplementInfoView.setVisibility(View.GONE);

                confirmLayout.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("确认借款");

                // Enables the confirm button only when a repayment account exists and the
                // agreement box is checked.
                if(hasRepayAccount){
                    bindCardView.setVisibility(View.GONE);
                    repayAccountRow.setVisibility(View.VISIBLE);
                    repayAccountRow.setLine(false);
                    actionButton.setSaveEnabled(true);
                    // With agreeChecked false this gives selected=true and enabled=false, the same
                    // pair updateActionButton produces for a blocked button.
                    actionButton.setSelected(!agreeChecked);
                    actionButton.setEnabled(agreeChecked);
                }else{
                    bindCardView.setVisibility(View.VISIBLE);
                    repayAccountRow.setVisibility(View.GONE);
                    actionButton.setSaveEnabled(false);
                    actionButton.setSelected(true);
                    actionButton.setEnabled(false);
                }


                break;
            case 105:
                loanPeriodRow.setContent(queryInfo
                        .getApproveLoanPeriods() + " 个月");
                loanAmountRow.setContent(UtilBusiness.formatAmount(queryInfo
                        .getApproveLoanAmount(), 2) + " 元");
                headerBackground
                        .setBackgroundResource(R.drawable.BC);
                statusIcon
                        .setBackgroundResource(R.drawable.Bx);
                statusText.setText(getResources().getString(
                        R.string.HF));
                supplementInfoView.setVisibility(View.GONE);
                bindCardView.setVisibility(View.GONE);
                repayAccountRow.setVisibility(View.VISIBLE);
                repayAccountRow.setLine(false);
                confirmLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("查看还款计划");
                break;
            case 106:
            case 109:
                loanPeriodRow.setContent(queryInfo
                        .getApproveLoanPeriods() + " 个月");
                loanAmountRow.setContent(UtilBusiness.formatAmount(queryInfo
                        .getApproveLoanAmount(), 2) + " 元");
                headerBackground
                        .setBackgroundResource(R.drawable.BD);
                statusIcon
                        .setBackgroundResource(R.drawable.Br);
                statusText.setText(getResources().getString(
                        R.string.HG));

                repayTypeRow.setLine(false);
                supplementInfoView.setVisibility(View.GONE);
                bindCardView.setVisibility(View.GONE);
                repayAccountRow.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("重新申请");
                break;
            case 107:
                loanPeriodRow.setContent(queryInfo
                        .getLoanPeriods() + " 个月");
                loanAmountRow.setContent(UtilBusiness.formatAmount(queryInfo
                        .getPlanLoanAmount(), 2) + " 元");
                headerBackground
                        .setBackgroundResource(R.drawable.BF);
                statusIcon
                        .setBackgroundResource(R.drawable.Bu);
                statusText.setText(getResources().getString(
                        R.string.HC));
                supplementInfoView.setVisibility(View.VISIBLE);
                bindCardView.setVisibility(View.GONE);
                repayAccountRow.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("补全资料");
                break;
            // Changes no views; it reopens the loan form prefilled from the queried plan and with
            // an empty flowId.
            case 108:
                Bundle data = new Bundle();
                data.putString("productName", productName);
                data.putString("productId", String.valueOf(productId));
                data.putString("flowId", "");
                data.putString("applyAmount", queryInfo
                        .getPlanLoanAmount());
                data.putString("applyPeriod", queryInfo
                        .getLoanPeriods() + "");
                data.putString("month_Repay", queryInfo
                        .getPlanRepayAmountInMonth());
                overlay(SmallCardLoanFormActivity.class, data);
                break;
            // Drawn by showConfirmError when the confirm status is 0. It shows the repayment
            // account and hides the action button, so nothing further can be clicked here.
            case 111:
                loanPeriodRow.setContent(queryInfo
                        .getApproveLoanPeriods() + " 个月");
                loanAmountRow.setContent(UtilBusiness.formatAmount(queryInfo
                        .getApproveLoanAmount(), 2) + " 元");
                headerBackground
                        .setBackgroundResource(R.drawable.BE);
                statusIcon
                        .setBackgroundResource(R.drawable.Bv);
                statusText.setText(getResources().getString(
                        R.string.HH));

                supplementInfoView.setVisibility(View.GONE);
                bindCardView.setVisibility(View.GONE);
                repayAccountRow.setVisibility(View.VISIBLE);
                repayAccountRow.setLine(false);
                confirmLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Each branch opens the next page, reports the click through DKHelperUpload and logs a fixed
     * event pair through showTipDialog.
     */
    private void onActionClick(int state) {
        switch (state) {
            case 105:
                Bundle dataRepay = new Bundle();
                dataRepay.putString("productName", productName);
                dataRepay.putString("source_page", "小赢卡贷申请状态页-还款中页");
                dataRepay.putString("source_click", "查看还款计划");
                dataRepay.putString("mEtName", authInfo.getName());
                dataRepay.putString("mEtCardNum", authInfo.getCardId());
                dataRepay.putString("pre_page", "申请结果页");
                overlay(SmallCardRepayActivity.class, dataRepay);
                DKHelperUpload.reportEvent("小赢卡贷申请状态页-还款中页",
                        "查看还款计划");
                showTipDialog(3);
                break;
            case 106:
            case 109:
                // When entered with smallCardEntry 2 the user goes to the product detail page.
                // Integer.valueOf throws NumberFormatException if productId is null or not
                // numeric.
                if (Util.smallCardEntry == 2) {
                    Bundle data = new Bundle();
                    data.putInt("smallcardfrom", 1);
                    data.putString("ProductName", productName);
                    data.putInt("ProductID", Integer.valueOf(productId));
                    overlay(FindLoanDetailActivity.class, data);
                    DKHelperUpload.reportEvent("小赢卡贷申请状态页-额度过期、取消页",
                            "重新申请");
                } else {
                    // loadCardInfo and confirmLoan read the flow id from LastingSharedPref.
                    // Clearing it here means later requests from this screen go out without one.
                    LastingSharedPref.getInstance(this).setFlowId(null);
                    Bundle data = new Bundle();
                    data.putString("productName", productName);
                    data.putString("productId", productId);
                    data.putString("flowId", null);
                    data.putString("applyAmount", applyAmount);
                    data.putString("applyPeriod", applyPeriod);
                    data.putString("month_Repay", monthRepay);
                    data.putString("source_page", "小赢卡贷申请状态页-额度过期、取消页");
                    data.putString("source_click", "重新申请");
                    overlay(SmallCardLoanFormActivity.class, data);
                    DKHelperUpload.reportEvent("小赢卡贷申请状态页-额度过期、取消页",
                            "重新申请");
                }
                showTipDialog(2);
                break;
            // Sets fromPage to 4 (stay) before opening the reject-reason page.
            case 103: //被拒
                // Util.fromPage is a shared static that is set before the web page opens.
                Util.fromPage = 4;
                Bundle data = new Bundle();
                data.putInt("banner_is", 0);
                data.putString("url", "http://www.loanhelper.example/20160919reject/reject_start.html");
                data.putString("source_page", "申请结果页");
                data.putString("source_click", "查询拒贷原因");
                data.putString("target_page", "拒贷原因查询H5页");
                overlay(WebBrowser.class, data);
                showTipDialog(5);
                DKHelperUpload.reportEvent("小赢卡贷申请状态页-申请结果页",
                        "查询拒贷原因");
                break;
            case 107: //[补全资料]
                // 补全资料
                Bundle dataSup = new Bundle();
                dataSup.putString("name", queryInfo.getName());
                dataSup.putString("card_id",
                        queryInfo.getIdentity());
                overlay(SupplementActivity.class, dataSup);
                showTipDialog(4);
                DKHelperUpload.reportEvent("小赢卡贷申请状态页-需补全资料页",
                        "补全资料");
                break;
            case 104: //待借款
                // The click is logged even when no repayment account exists. The request is only
                // sent with an account, which duplicates the button being disabled in that case.
                showTipDialog(1);
                if (hasRepayAccount) {
                    confirmLoan();
                }
                DKHelperUpload.reportEvent("小赢卡贷申请状态页-审核成功页",
                        "确认借款");
                break;
            default:
                break;
        }
    }

    /**
     * Sends the application query with the saved flow id, if there is a non-empty one, under
     * request code 1. The reply comes back through handleNetEvent. When offline, no request is
     * made and window 2 is shown.
     */
    private void loadCardInfo() {
        if (isNetworkAvailable()) {
            SmallCardLoanSendInfo sendInfo = new SmallCardLoanSendInfo();

            String flowId = LastingSharedPref.getInstance(this).getFlowId();
            if (!TextUtils.isEmpty(flowId)) {
                sendInfo.setFlowId(flowId);
            }

            showProgress(false);
            DKHelperService.getInstance().applyQuery(sendInfo, new NetEventType<>(getEventClass(), 1, SmallCardQueryResp.class, false));

        } else {
            windowLayout.setWindow(2);
        }
    }

    /**
     * Same pattern as loadCardInfo, but calls applyLoan under request code 2, so handleNetEvent
     * sends the reply to handleConfirmResult.
     */
    private void confirmLoan() {
        if (isNetworkAvailable()) {
            SmallCardLoanSendInfo sendInfo = new SmallCardLoanSendInfo();
            String flowId = LastingSharedPref.getInstance(this).getFlowId();
            if (!TextUtils.isEmpty(flowId)) {
                sendInfo.setFlowId(flowId);
            }

            showProgress(false);
            DKHelperService.getInstance().applyLoan(sendInfo, new NetEventType<>(getEventClass(), 2, SmallCardConfirmResp.class, false));

        } else {
            windowLayout.setWindow(2);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first. Request codes other than 1 and 2 are ignored
        // here.
        super.handleNetEvent(event);
        if (event.type.requestCode == 1) {
            handleQueryResult(event);
        }else if(event.type.requestCode == 2){
            handleConfirmResult(event);
        }
    }

    /**
     * On success, queryInfo is replaced and the whole page is redrawn for the current resultType.
     * On failure, window 3 is shown, and tapping it triggers a reload.
     */
    private void handleQueryResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                SmallCardQueryResp resp = (SmallCardQueryResp) event.type.response;
                queryInfo = resp.getContent();

                // 银行卡信息
                bankNameView.setText(queryInfo.getBankCardInfo().getBankName());
                bankEnNameView.setText(queryInfo.getBankCardInfo().getEnName());
                cardNoView.setText(UtilText.formatCardNo(queryInfo.getBankCardInfo().getCardNo()));
                applyTimeText.setText("申请时间：" + queryInfo.getCreateTime());

                // 借款信息
                loanAmountRow.setName("借款金额：");
                loanPeriodRow.setName("借款期限：");
                repayTypeRow.setName("还款方式：");
                repayTypeRow.setContent(getRepayTypeName(queryInfo.getRepayType()));
                // The icon is loaded by URL through the shared ImageLoader with the options built
                // in initData.
                ImageLoader.getInstance().displayImage(queryInfo.getBankCardInfo().getIcon(), bankIconView, imageOptions);

                // 获取还款账户
                if (null == queryInfo.getDebitCardInfo()) {
                    hasRepayAccount = false;
                } else {
                    hasRepayAccount = true;
                    repayAccountRow.setName("还款账户：");
                    String cardNo = queryInfo.getDebitCardInfo().getCardNo();
                    int length = cardNo.length();
                    // Takes the last four characters as the tail; for example, a 16-character card
                    // number gives substring(12, 16).
                    String cardTail = cardNo.substring(length - 4, length);
                    repayAccountRow.setContent(queryInfo.getDebitCardInfo().getBankName() + "  (尾号" + cardTail + ")");
                }
                // Must come after hasRepayAccount is updated, because case 104 reads it.
                showState(resultType);

                // The query id is stored as a string in LastingSharedPref, and an empty string is
                // written when the conversion yields nothing.
                String xyAuthId = String.valueOf(queryInfo.getId());
                if (!TextUtils.isEmpty(xyAuthId)) {
                    LastingSharedPref.getInstance(this).setXyAuthId(xyAuthId);
                } else {
                    LastingSharedPref.getInstance(this).setXyAuthId("");
                }
                // Called only after queryInfo has been set, since it copies the name and identity
                // from it.
                saveAuthInfo();

                windowLayout.setWindow(0);
                // end() is called in both the success and the failure branch.
                end();
                break;
            case FAILED:
                end();
                windowLayout.setWindow(3);
                break;
            default:
                break;
        }
    }

    /**
     * On success the server status string is turned into an int and handed to showConfirmError; a
     * non-numeric status makes Integer.valueOf throw. On failure the event message is shown as a
     * toast.
     */
    private void handleConfirmResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                SmallCardConfirmResp resp = (SmallCardConfirmResp) event.type.response;
                showConfirmError(Integer.valueOf(resp.getContent().getStatus()).intValue());
                end();
                break;
            case FAILED:
                end();
                String message = event.getMessage();
                event.getCode();
                showToast(message);
                break;
            default:
                break;
        }
    }

    /**
     * Status 0 redraws the page as state 111 without a toast. 1, 1014 to 1017 and 1020 each show
     * their own string resource; for example "1015" shows R.string.Hq. Any other status does
     * nothing.
     */
    private void showConfirmError(int code) {
        switch (code) {
            case 1:
                showToast(getString(R.string.Hi));
                break;
            case 1014:
                showToast(getString(R.string.Hp));
                break;
            case 1015:
                showToast(getString(R.string.Hq));
                break;
            case 1016:
                showToast(getString(R.string.Hr));
                break;
            case 1017:
                showToast(getString(R.string.Hs));
                break;
            case 1020:
                showToast(getString(R.string.Ht));
                break;
            case 0:
                showState(111);
                break;
            default:
                break;
        }
    }

    /**
     * Repayment type codes 1 to 5 map to fixed names. Any other code returns null, which is passed
     * straight to repayTypeRow.setContent.
     */
    private String getRepayTypeName(int id) {
        String name = null;
        switch (id) {
            case 1:
                name = "先息后本";
                break;
            case 2:
                name = "到期还本";
                break;
            case 3:
                name = "等额本息";
                break;
            case 4:
                name = "等额本金";
                break;
            case 5:
                name = "等本等息";
                break;
            default:
                break;
        }

        return name;
    }

    private void saveAuthInfo(){
        // The same authInfo object is reused across reloads, so later queries overwrite its
        // fields.
        if (null == authInfo) {
            authInfo = new XiaoYingAuthInfo();
        }

        // The Apache TextUtils.isEmpty is true for both null and zero length, so either case
        // stores "" rather than null.
        if (!TextUtils.isEmpty(queryInfo.getName())) {
            authInfo.setName(queryInfo.getName());
        } else {
            authInfo.setName("");
        }

        if (!TextUtils.isEmpty(queryInfo.getIdentity())) {
            authInfo.setCardId(queryInfo.getIdentity());
        } else {
            authInfo.setCardId("");
        }
        String SAVEFILENAME = "save";
        // Persists authInfo under the key "xy_auth_info" in the private preferences file "save".
        // commit writes it after put.
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, SAVEFILENAME, Context.MODE_PRIVATE);
        complexPreferences.put("xy_auth_info", authInfo);
        complexPreferences.commit();
    }

    /**
     * Flags 0 to 5 each log a fixed event and label pair through UtilEvent. Flag 6 logs according
     * to the current resultType through showResultTip, and any other flag does nothing.
     */
    private void showTipDialog(int flag) {
        switch (flag) {
            case 0:
                // 绑定还款银行卡
                UtilEvent.onEventWithLabel(context, getString(R.string.js), getString(R.string.kc));
                break;
            case 1:
                // 确认借款
                UtilEvent.onEventWithLabel(context, getString(R.string.jt), getString(R.string.kd));
                break;
            case 2:
                // 重新申请
                UtilEvent.onEventWithLabel(context, getString(R.string.ju), getString(R.string.ke));
                break;
            case 3:
                // 查看还款计划
                UtilEvent.onEventWithLabel(context, getString(R.string.jv), getString(R.string.kf));
                break;
            case 4:
                // 补全资料
                UtilEvent.onEventWithLabel(context, getString(R.string.jw), getString(R.string.kg));
                break;
            case 5:
                // 查询拒贷原因
                UtilEvent.onEventWithLabel(context, getString(R.string.jx), getString(R.string.kh));
                break;
            case 6:
                showResultTip(resultType);
                break;
            default:
                break;
        }
    }

    /**
     * State 102 logs separate event and label strings, while the other listed states pass the same
     * string for both. 108 and unlisted states log nothing.
     */
    private void showResultTip(int result) {
        // 申请结果页点击的埋点
        switch (result) {
            case 102:
                UtilEvent.onEventWithLabel(context, getString(R.string.jy), getString(R.string.ki));
                break;
            case 103:
                UtilEvent.onEventWithLabel(context, getString(R.string.jz), getString(R.string.jz));
                break;
            case 105:
                UtilEvent.onEventWithLabel(context, getString(R.string.jA), getString(R.string.jA));
                break;
            case 104:
                UtilEvent.onEventWithLabel(context, getString(R.string.jB), getString(R.string.jB));
                break;
            case 106:
            case 109:
                UtilEvent.onEventWithLabel(context, getString(R.string.jC), getString(R.string.jC));
                break;
            case 111:
                UtilEvent.onEventWithLabel(context, getString(R.string.jD), getString(R.string.jD));
                break;
            case 107:
                UtilEvent.onEventWithLabel(context, getString(R.string.jE), getString(R.string.jE));
                break;
            default:
                break;
        }
    }
}
