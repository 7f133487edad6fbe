/*
 * Confirmation screen for a small card loan application. initData reads the user name, card
 * number, product id and a SmallCardLoanBaseInfo from the intent. It fills the bank card header
 * and four rows: actual loan, period, monthly repayment and repayment day. The three agreement
 * links open SmallCardLoanAgreement, the edit link opens the form, and the header's right button
 * opens the chat login. Submit runs only while the shared agreed flag is true; the checkbox
 * listener and the ChatEvent handler also set that flag. Submit posts confirm with request code
 * 0x0001, and the reply goes through handleNetEvent and handleApplyResult to handleApplyStatus,
 * which picks a page or a toast by status.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.SmallCardLoanBaseInfo;
import com.elmelor.entity.SmallCardLoanSendInfo;
import com.elmelor.entity.json.SmallCardConfirmResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.SmallRelativeLayout;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.util.TextUtils;

public class SmallCardConfirmActivity extends BaseActivity implements View.OnClickListener{

    private TextView bankName, bankEnName, cardNoText, amountText, editInfoText;
    private SmallRelativeLayout loanRow, periodRow, repayRow, dateRow;
    private CheckBox agreeCheckBox;
    private Button submitButton;
    private ImageView  bankIcon, headerIcon;
    private DisplayImageOptions imageOptions;
    private TextView agreementLink, entrustAgreementLink, trustAgreementLink;

    /**
     * These defaults are overwritten in initData by intent extras, which become null when the
     * extras are missing.
     */
    private String productId,userName="xxx",cardNumber="xxxx xxxx xxxx xxxx";
    private SmallCardLoanBaseInfo loanInfo;
    /**
     * agreed starts as true, so a submit click before any checkbox change still sends the request.
     */
    private boolean agreed = true, agreeStateMarked = false;
    private Context context;
    /**
     * resCode and resMsg keep the code and message of the latest confirm reply, from SUCCESS,
     * FAILED or ERROR alike.
     */
    private int resCode = 0;
    private String resMsg = null;

    /**
     * Keeps agreed in step with the checkbox and updates the submit button's look on every change.
     */
    CompoundButton.OnCheckedChangeListener agreeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            agreed = isChecked;
            updateAgreeState();
        }
    };

    @Override
    protected void initViews() {
        context = this;
        bankIcon = (ImageView) findViewById(R.id.alv);
        headerIcon= (ImageView) findViewById(R.id.alx);
        bankName = (TextView) findViewById(R.id.alw);
        bankEnName = (TextView) findViewById(R.id.alz);
        cardNoText = (TextView) findViewById(R.id.aly);
        amountText = (TextView) findViewById(R.id.alE);
        loanRow = (SmallRelativeLayout) findViewById(R.id.alF);
        periodRow = (SmallRelativeLayout) findViewById(R.id.alG);
        repayRow = (SmallRelativeLayout) findViewById(R.id.alH);
        dateRow = (SmallRelativeLayout)findViewById(R.id.alI);
        editInfoText = (TextView) findViewById(R.id.alJ);
        agreeCheckBox = (CheckBox) findViewById(R.id.alu);
        agreementLink = (TextView) findViewById(R.id.alL);
        entrustAgreementLink = (TextView)findViewById(R.id.alN);
        trustAgreementLink = (TextView) findViewById(R.id.alM);
        submitButton = (Button) findViewById(R.id.alA);
    }

    @Override
    protected void initData() {
        setTitle("请确认申请");
        setRightStutesBtn(true,false,0,getString(R.string.fD));

        Intent intent = getIntent();
        userName = intent.getStringExtra("mEtName");
        cardNumber = intent.getStringExtra("mEtCardNum");
        productId = intent.getStringExtra("productId");
        // loanInfo and its bank card info are dereferenced directly below, so the caller must pass
        // the SmallCardLoanBaseInfo extra.
        loanInfo = (SmallCardLoanBaseInfo) getIntent().getSerializableExtra("SmallCardLoanBaseInfo");

        agreementLink.setOnClickListener(this);
        entrustAgreementLink.setOnClickListener(this);
        trustAgreementLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        editInfoText.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(agreeListener);

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        bankName.setText(loanInfo.getBankCardInfo().getBankName());
        bankEnName.setText(loanInfo.getBankCardInfo().getEnName());
        cardNoText.setText(UtilText.formatCardNo(loanInfo.getBankCardInfo().getCardNo()));
        // The to-account amount is formatted to two decimals before being styled, and the loan and
        // repayment rows use the same two-decimal format.
        String amount = UtilBusiness.formatAmount(loanInfo.getToAccountAmount(), 2);
        amountText.setText(UtilText.formatAmountText(context, amount, 20, 16, true));
        loanRow.setName("实际借款：");
        loanRow.setContent(UtilBusiness.formatAmount(loanInfo.getPlanLoanAmount(), 2)+" 元");
        periodRow.setName("借款期限：");
        periodRow.setContent(loanInfo.getLoanPeriods()+" 个月");
        repayRow.setName("每月还款：");
        repayRow.setContent(UtilBusiness.formatAmount(loanInfo.getPlanRepayAmountInMonth(), 2) + " 元");
        dateRow.setName("还款日：");
        dateRow.setContent("每月"+loanInfo.getPlanDateInMonth()+" 日");
        // Only the last row, the repayment day, gets setLine(false).
        dateRow.setLine(false);

        ImageLoader.getInstance().displayImage(loanInfo.getBankCardInfo().getIcon(), bankIcon, imageOptions);

    }

    @Override
    protected void initListeners() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.on;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.jF);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The three agreement links differ only in the smallagree value (2, 3 or 11) and the
            // tracking step. Each passes the same name and card number.
            case R.id.alL:
                Bundle bundle = new Bundle();
                bundle.putInt("smallagree", 2);
                bundle.putString("mEtName", userName);
                bundle.putString("mEtCardNum", cardNumber);
                overlay(SmallCardLoanAgreement.class,bundle);
                trackClick(1);
                break;
            case R.id.alN:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("smallagree", 3);
                bundle1.putString("mEtName", userName);
                bundle1.putString("mEtCardNum", cardNumber);
                overlay(SmallCardLoanAgreement.class, bundle1);
                trackClick(2);
                break;
            case R.id.alM:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("smallagree", 11);
                bundle2.putString("mEtName", userName);
                bundle2.putString("mEtCardNum", cardNumber);
                overlay(SmallCardLoanAgreement.class, bundle2);
                trackClick(5);
                break;
            case R.id.alA:
                // Both tracking calls run on every click, even when the request is not sent.
                trackClick(0);
                trackPage(0);
                // Nothing is sent while agreed is false, and no message tells the user why.
                if(agreed)
                    submitApply();
                break;
            case R.id.alJ://编辑申请资料
                trackPage(1);
                // The shared static Util.refreshFlag is set to 1 before the form screen opens.
                Util.refreshFlag = 1;
                Bundle bundle3 = new Bundle();
                bundle3.putString("source_page", "小赢卡贷确认申请页");
                bundle3.putString("source_click", "修改申请资料");
                overlay(SmallCardLoanFormActivity.class,bundle3);
                trackClick(3);
                break;
            case R.id.afj:
                trackPage(2);
                // Without a saved user code, the click only records page step 2 and click step 4.
                // The network is checked only once a code exists.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if(isNetworkAvailable()) {
                        Bundle bundle4 = new Bundle();
                        bundle4.putInt("img_selected", 2);
                        bundle4.putString("Chat_Name", "小赢卡贷确认申请页");
                        bundle4.putString("source_page", "小赢卡贷确认申请页");
                        bundle4.putString("source_click", "在线专家");
                        overlay(LoginActivity.class, bundle4);
                    }else{
                        showToast("网络异常，请检查您的网络");
                    }
                }
                trackClick(4);
                break;
        }
    }

    /**
     * Uses the same convention as the send button elsewhere: selected means the user has not
     * agreed.
     */
    private void updateAgreeState(){
        if(agreed){
            agreeStateMarked = true;
            submitButton.setSelected(false);
        }else{
            agreeStateMarked = false;
            submitButton.setSelected(true);
        }
    }

    /**
     * A ChatEvent with action "smallagreestatus" ticks the checkbox and sets agreed. setChecked
     * also fires agreeListener when the state changes, which refreshes the button.
     */
    public void onEventMainThread(ChatEvent event) {
        if (event != null && event.getAction().equals("smallagreestatus")) {
            agreeCheckBox.setChecked(true);
            agreed = true;
        }
    }

    private void submitApply(){
        if(!isNetworkAvailable()){
            showToast("网络异常，请检查您的网络");
        }else {
            SmallCardLoanSendInfo info = new SmallCardLoanSendInfo();
            // flowId is stored only when non-empty; otherwise the request carries no flow id.
            String flowId = LastingSharedPref.getInstance(SmallCardConfirmActivity.this).getFlowId();
            if(!TextUtils.isEmpty(flowId)){
                info.setFlowId(flowId);
            }

            showProgress(true);
            // Request code 0x0001 lets handleNetEvent route the reply to handleApplyResult, parsed
            // as SmallCardConfirmResp.
            DKHelperService.getInstance().confirm(info,new NetEventType<>(getEventClass(), 0x0001, SmallCardConfirmResp.class, false));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);

        switch (event.type.requestCode) {
            case 0x0001:
                handleApplyResult(event);
                break;
        }
    }

    private void handleApplyResult(NetEvent event) {
        switch (event.getResult()){
            case SUCCESS: {
                SmallCardConfirmResp resp = (SmallCardConfirmResp) event.type.response;
                resCode = resp.getResCode();
                resMsg = resp.getResMsg();
                // The content status is a string parsed with Integer.valueOf and dispatched before
                // end() is called.
                handleApplyStatus(Integer.valueOf(resp.getContent().getStatus()));
                end();
                break;
            }
            case FAILED: {
                end();
                resCode = event.getCode();
                resMsg = event.getMessage();
                showToast(resMsg);
                break;
            }
            // ERROR only records the code and message, with no toast and no end() call.
            case ERROR: {
                resCode = event.getCode();
                resMsg = event.getMessage();
                break;
            }
        }
    }

    /**
     * Status 0 opens the results page. Statuses 1 and 1009 to 1014 each show their own string
     * resource, and any other status does nothing.
     */
    private void handleApplyStatus(int status) {
        switch (status){
            case 0://跳到申请结果页
                Bundle bundle = new Bundle();
                // The results page gets result code 102, the product id and the loan figures from
                // loanInfo, with the period converted to a string.
                bundle.putInt("results", 102);
                bundle.putString("productId", productId);
                bundle.putString("applyAmount", loanInfo.getPlanLoanAmount());
                bundle.putString("applyPeriod", String.valueOf(loanInfo.getLoanPeriods()));
                bundle.putString("month_Repay", loanInfo.getPlanRepayAmountInMonth());
                bundle.putString("source_page", "小赢卡贷确认申请页");
                bundle.putString("source_click", "确认申请");
                bundle.putString("pre_page", "小赢卡贷确认申请页");
                overlay(SmallCardApplyResultsActivity.class, bundle);
                break;
            case 1:
                showToast(getString(R.string.Hi));
                break;
            case 1009:
                showToast(getString(R.string.Hj));
                break;
            case 1010:
                showToast(getString(R.string.Hk));
                break;
            case 1011:
                showToast(getString(R.string.Hl));
                break;
            case 1012:
                showToast(getString(R.string.Hm));
                break;
            case 1013:
                showToast(getString(R.string.Hn));
                break;
            case 1014:
                showToast(getString(R.string.Ho));
                break;
            default:
                break;
        }
    }

    /**
     * All three page steps use the same label string. Any step other than 0 to 2 reports nothing.
     */
    private void trackPage(int step){
        switch(step){
            case 0:
                UtilEvent.onEventWithLabel(context, getString(R.string.ji), getString(R.string.jS));
                break;
            case 1:
                UtilEvent.onEventWithLabel(context, getString(R.string.jj), getString(R.string.jS));
                break;
            case 2:
                UtilEvent.onEventWithLabel(context, getString(R.string.jk), getString(R.string.jS));
                break;
        }
    }

    private void trackClick(int step){
        // Each click step maps to a fixed Chinese label. A step outside 0 to 5 leaves eventName
        // null, which is still passed to reportEvent.
        String eventName=null;
        switch(step){
            case 0:
                eventName = "确认申请";
                break;
            case 1:
                eventName = "个人信息查询及使用授权书";
                break;
            case 2:
                eventName = "个人征信查询授权书";
                break;
            case 3:
                eventName = "修改申请资料";
                break;
            case 4:
                eventName = "在线客服";
                break;
            case 5:
                eventName = "委托担保合同";
                break;
        }
        DKHelperUpload.reportEvent("小赢卡贷确认申请页", eventName);
    }

}
