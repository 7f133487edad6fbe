/*
 * Collects a repayment debit card and binds it in two network steps. submitBindCard sends card
 * number, bank code, phone, city code and the saved flowId and id, and on success an SMS dialog
 * passes the typed code to verifySmsCode. Network replies come back through handleNetEvent keyed
 * by the REQUEST_ codes, while the bank, city, scan and card confirmation screens return through
 * onActivityResult keyed by the REQUEST_CODE_ values. The fields cardNo, bankName, bankCode,
 * cityName and cityCode are shared by these paths. They are saved to the "save" preferences in
 * onStop and read back in initData, and the submit button is re-evaluated whenever one of its
 * inputs changes.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.XYBankInfo;
import com.elmelor.entity.XYBindDebitCardFormCacheInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.XYBankListResp;
import com.elmelor.entity.requestobject.XYBankListReqObj;
import com.elmelor.entity.requestobject.XYBindDebitCardReqObj;
import com.elmelor.entity.requestobject.XYCheckCreditCardSmsCodeReqObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.ErrorPageHelper;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.BankCardEditText;
import com.elmelor.views.util.DialogUtils;
import com.elmelor.wintone.bankcard.BankCardRecActivity;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 绑定还款银行卡
 */
public class XYBindDebitCardActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener
{
    //============================================================================================
    //================================== 请求码
    //============================================================================================
    /**
     * 用户名
     */
    public static final String ARG_PARAM_USER_NAME = "arg_param_user_name";

    /**
     * 银行列表请求码
     */
    private static final int REQUEST_BANK_LIST = 0;

    /**
     * 绑定银行卡请求码
     */
    private static final int REQUEST_BIND_CARD = 1;

    /**
     * 验证短信验证码的请求码
     */
    private static final int REQUEST_CHECK_SMS_CODE = 2;

    /**
     * 银行卡扫描请求码
     */
    private static final int REQUEST_CODE_SCAN_CARD = 10000;

    /**
     * 卡号确认的请求码
     */
    private static final int REQUEST_CODE_CONFIRM_CARD_NO = 10001;

    /**
     * 银行选择的请求码
     */
    private static final int REQUEST_CODE_SELECT_BANK = 10002;

    /**
     * 城市选择的请求码
     */
    private static final int REQUEST_CODE_SELECT_CITY = 10003;

    //============================================================================================
    //================================== 参数
    //============================================================================================
    /**
     * 用户名
     */
    private String userName;

    /**
     * 流程号
     */
    private String flowId;

    /**
     * 认证id
     */
    private String id;

    /**
     * 支持的银行列表
     */
    private List<XYBankInfo> bankList;

    /**
     * 银行卡号
     */
    private String cardNo;

    /**
     * 开户银行名称
     */
    private String bankName;

    /**
     * 开户银行代码
     */
    private String bankCode;

    /**
     * 开户城市
     */
    private String cityName;

    /**
     * 开户城市代码
     */
    private String cityCode;

    /**
     * 手机号码
     */
    private String phone;

    //============================================================================================
    //================================== 用户操作界面
    //============================================================================================
    /**
     * 姓名
     */
    private TextView userNameText;

    /**
     * 绑卡协议
     */
    private RelativeLayout agreementLayout;

    /**
     * 预留手机号
     */
    private TextView phoneText;

    /**
     * 绑卡协议
     */
    private ImageButton agreementButton;

    /**
     * 银行卡号输入
     */
    private BankCardEditText cardNoInput;

    /**
     * 银行卡扫描
     */
    private ImageButton scanButton;

    /**
     * 开户银行名称
     */
    private TextView bankNameText;

    /**
     * 银行选择，点击触发银行列表选择界面
     */
    private ImageButton bankSelectButton;

    /**
     * 开户城市
     */
    private TextView cityNameText;

    /**
     * 城市选择，点击触发开户城市选择界面
     */
    private ImageButton citySelectButton;

    /**
     * 同意绑卡协议
     */
    private CheckBox agreeCheckBox;

    /**
     * 协议链接
     */
    private TextView agreementLink;

    /**
     * 提交
     */
    private Button submitButton;

    //============================================================================================
    //================================== 短信验证
    //============================================================================================
    /**
     * 短信验证界面
     */
    private Dialog smsDialog;

    //============================================================================================
    //================================== 辅助工具
    //============================================================================================
    /**
     * 加载状态以及网络状态辅助工具
     */
    private ErrorPageHelper errorPageHelper;

    //============================================================================================
    //================================== 启动
    //============================================================================================

    /**
     * 启动该Activity
     * @param activity 当前工作的Activity
     */
    public static void start(Activity activity, String userName){
        Intent intent = new Intent(activity, XYBindDebitCardActivity.class);
        intent.putExtra(ARG_PARAM_USER_NAME, userName);
        activity.startActivity(intent);
    }

    //============================================================================================
    //================================== 生命周期
    //============================================================================================
    @Override
    protected void onResume(){
        super.onResume();

        // The static flag is cleared before reloading, so each time it is raised triggers exactly
        // one reload here.
        if(Util.reloadBankListFlag == 1){
            Util.reloadBankListFlag = 0;
            loadBankList();
        }
    }

    //============================================================================================
    //================================== 初始化
    //============================================================================================

    @Override
    protected void initViews(){
        userNameText = (TextView) findViewById(R.id.ayd);
        agreementLayout = (RelativeLayout) findViewById(R.id.agh);
        phoneText = (TextView) findViewById(R.id.atF);
        agreementButton = (ImageButton) findViewById(R.id.Ci);
        cardNoInput = (BankCardEditText) findViewById(R.id.ty);
        scanButton = (ImageButton) findViewById(R.id.Ch);
        bankNameText = (TextView) findViewById(R.id.awM);
        bankSelectButton = (ImageButton) findViewById(R.id.Ck);
        cityNameText = (TextView) findViewById(R.id.awN);
        citySelectButton = (ImageButton) findViewById(R.id.Cl);
        agreeCheckBox = (CheckBox) findViewById(R.id.hw);
        agreementLink = (TextView) findViewById(R.id.arp);
        submitButton = (Button) findViewById(R.id.ej);
        ScrollView scrollView = (ScrollView) findViewById(R.id.apI);
        // ErrorPageHelper switches the scroll view between content, empty and error states for the
        // bank list request.
        errorPageHelper = new ErrorPageHelper(this, scrollView);
    }

    @Override
    protected void initData(){
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setTitle(getString(R.string.Jq));

        readIntentExtras();
        // Content stays hidden until the bank list loads; onBankListResult shows it on success.
        errorPageHelper.hideContentView();
        userNameText.setText(userName);

        //手机号按 3-4-4 分段显示
        phone = DkHelperAppaction.getInstance().getSavedSecondaryCode();
        String splitPhone;
        // Splits after the 3rd and 7th characters, e.g. 12345678901 becomes 123 4567 8901; an
        // empty or null phone gives an empty string.
        if(TextUtils.isEmpty(phone)){
            splitPhone = "";
        }else{
            splitPhone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, phone.length());
        }
        String text = getString(R.string.Ja, splitPhone);
        SpannableString spannableString = new SpannableString(text);
        // Colours splitPhone.length() characters starting at offset 10 of the formatted text; for
        // the 13-character split above that is offsets 10 to 22, and an empty phone gives a
        // zero-length span.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.lQ)), 10, 10 + splitPhone.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        phoneText.setText(spannableString);

        // Restoring runs before bindListeners, so setting the cached card number does not reach
        // the text watcher; that is why updateSubmitState is called explicitly next.
        restoreFormCache();

        updateSubmitState();

        bindListeners();

        // Runs last: flowId and id are read before the bank list request, and submit and SMS
        // verification need both of them later.
        loadSavedIds();
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        if(intent != null){
            userName = intent.getStringExtra(ARG_PARAM_USER_NAME);
        }
    }

    private void bindListeners(){
        // The reload button retries only the bank list, the one request whose outcome drives the
        // error page.
        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener(){
            @Override
            public void onReloadClick(){
                loadBankList();
            }
        });

        TextWatcher watcher = new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }

            @Override
            public void afterTextChanged(Editable s){
                updateSubmitState();
            }
        };

        // Passing this works because onClick is overridden below; every one of these clicks goes
        // through its switch.
        agreementLayout.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
        // Only the card number has a text watcher; bank and city refresh the button from
        // onActivityResult, and the checkbox refreshes it through onCheckedChanged.
        cardNoInput.addTextChangedListener(watcher);
        scanButton.setOnClickListener(this);
        bankNameText.setOnClickListener(this);
        bankSelectButton.setOnClickListener(this);
        cityNameText.setOnClickListener(this);
        citySelectButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
        agreementLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void loadSavedIds(){
        flowId = LastingSharedPref.getInstance(this).getFlowId();
        id = LastingSharedPref.getInstance(this).getXyAuthId();
        loadBankList();
    }

    private void showCancelDialog(){
        final DialogUtils dialog = new DialogUtils();

        // The message includes the phone read in initData; the single button is wired through
        // getRightButton, closing the dialog and then opening the agreement page.
        String message = getString(R.string.iE, phone);
        dialog.showSingleButtonDialog(this,
                getString(R.string.iH),
                message,
                getString(R.string.aH));

        dialog.getRightButton().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                dialog.dismissDialog();
                openLoanAgreement();
            }
        });
    }

    private void openLoanAgreement(){
        Bundle bundle = new Bundle();
        // Passes 9 under smallagree, while the agreement link in onClick passes 1.
        bundle.putInt("smallagree", 9);
        overlay(SmallCardLoanAgreement.class, bundle);
    }

    //============================================================================================
    //================================== 网络请求
    //============================================================================================

    /**
     * 拉取支持的银行列表
     */
    private void loadBankList(){
        if(isNetworkAvailable()){
            showProgress(true);
            XYBankListReqObj reqObj = new XYBankListReqObj();
            // Card type "1" is used here and again in verifySmsCode.
            reqObj.setCardType("1");
            DKHelperService.getInstance().getXYBankList(reqObj, new NetEventType<>(
                    getEventClass(), REQUEST_BANK_LIST, XYBankListResp.class, false));
        }else{
            // Offline, the error page is shown, and its reload button calls back into this method.
            errorPageHelper.showErrorPage();
        }
    }

    /**
     * 提交银行卡绑定请求
     */
    private void submitBindCard(){
        if(isNetworkAvailable()){
            showProgress(false);
            XYBindDebitCardReqObj reqObj = new XYBindDebitCardReqObj();
            // The cardNo field keeps the text as typed; only the request copy has spaces removed,
            // e.g. "6222 0000 1111" is sent as "622200001111".
            cardNo = cardNoInput.getText().toString();
            reqObj.setCardNo(cardNo.replace(" ", ""));
            reqObj.setBank(bankCode);
            reqObj.setPhone(phone);
            reqObj.setFlowId(flowId);
            reqObj.setId(id);
            reqObj.setCityCode(cityCode);
            // The reply is handled in onBindCardResult, which opens the SMS dialog on success.
            DKHelperService.getInstance().bindXYDebitCard(reqObj, new NetEventType<>(
                    getEventClass(), REQUEST_BIND_CARD, BaseResp.class, false));
        }else{
            showToast(getString(R.string.JW));
        }
    }

    /**
     * 验证短信验证码
     */
    private void verifySmsCode(String smsCode){
        if(isNetworkAvailable()){
            showProgress(false);
            XYCheckCreditCardSmsCodeReqObj reqObj = new XYCheckCreditCardSmsCodeReqObj();
            // Reuses flowId and id from loadSavedIds so the code is checked against the same bind
            // attempt.
            reqObj.setFlowId(flowId);
            reqObj.setCardType("1");
            reqObj.setSmsCode(smsCode);
            reqObj.setId(id);
            DKHelperService.getInstance().checkXYBankCardSmsCode(reqObj, new NetEventType<>(
                    getEventClass(), REQUEST_CHECK_SMS_CODE, BaseResp.class, false));
        }else{
            showToast(getString(R.string.JW));
        }
    }

    //============================================================================================
    //================================== 处理网络请求
    //============================================================================================
    @Override
    protected void handleNetEvent(NetEvent event){
        // Base handling runs first; request codes other than these three are ignored here.
        super.handleNetEvent(event);
        switch(event.type.requestCode){
            case REQUEST_BANK_LIST:
                onBankListResult(event);
                break;
            case REQUEST_BIND_CARD:
                onBindCardResult(event);
                break;
            case REQUEST_CHECK_SMS_CODE:
                onSmsVerifyResult(event);
                break;
        }
    }

    private void onBankListResult(NetEvent event){
        // end() is called for every outcome before branching.
        end();
        switch(event.getResult()){
            case SUCCESS:
                errorPageHelper.showContentPage();
                // The stored list feeds the bank picker in onClick and matchBankByName after a
                // scan; until this succeeds it is null.
                bankList = ((XYBankListResp) event.type.response).getContent().getBankList();
                break;
            case FAILED:
                errorPageHelper.showEmptyPage();
                break;
            case ERROR:
                errorPageHelper.showErrorPage();
                break;
        }
    }

    private void onBindCardResult(NetEvent event){
        end();
        switch(event.getResult()){
            case SUCCESS:
                showSmsDialog();
                break;
            case FAILED:
                // Code 9214 shows the dialog that leads to the agreement page instead of a toast;
                // results other than SUCCESS and FAILED do nothing beyond end().
                if(event.getCode() == 9214){
                    showCancelDialog();
                }else{
                    showToast(event.getMessage());
                }
                break;
        }
    }

    private void onSmsVerifyResult(NetEvent event){
        end();
        switch(event.getResult()){
            case SUCCESS:
                if(smsDialog != null){
                    smsDialog.dismiss();
                }
                // clearForm also empties cardNoInput, which fires the watcher and disables submit.
                clearForm();
                // Clears the whole "save" store, form cache included; the next onStop writes a
                // cache of empty values because the views now hold empty text and the placeholder.
                ComplexPreferences.getInstance(this, "save", MODE_PRIVATE).clearAll();
                Bundle bundle = new Bundle();
                bundle.putInt("FromResults", 0);
                bundle.putString("pre_page", "绑定还款银行卡页");
                overlay(SmallCardApplyResultsActivity.class, bundle);
                break;
            case FAILED:
                if(event.getCode() == 9214){
                    showCancelDialog();
                }else{
                    showToast(event.getMessage());
                }
                break;
        }
    }

    //============================================================================================
    //================================== 交互触发
    //============================================================================================

    /**
     * 更新提交按钮的enable state
     */
    private void updateSubmitState(){
        String cardNo = cardNoInput.getText().toString();
        // The card number, a non-empty bankCode and the agreement box are all required. City is
        // not checked.
        submitButton.setEnabled(!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(bankCode) && agreeCheckBox.isChecked());
    }

    /**
     * 收到同意协议的事件时勾选同意框
     * @param chatEvent
     */
    public void onEventMainThread(ChatEvent chatEvent){
        // Only the "smallagreestatus" action is acted on; setChecked fires onCheckedChanged, which
        // re-evaluates the submit button.
        if(chatEvent != null){
            if(chatEvent.getAction().equals("smallagreestatus")){
                agreeCheckBox.setChecked(true);
            }
        }
    }

    //============================================================================================
    //================================== 按键事件
    //============================================================================================
    @Override
    public void onClick(View v){
        super.onClick(v);
        switch(v.getId()){
            case R.id.ej://提交
                submitBindCard();
                break;
            case R.id.awM: //开户银行
            case R.id.Ck:
                // Passes bankList as currently loaded; the chosen bank comes back under
                // REQUEST_CODE_SELECT_BANK.
                XYBankListActivity.startForResultFromActivity(this, bankList, REQUEST_CODE_SELECT_BANK);
                break;
            case R.id.agh://跳转到绑卡协议
            case R.id.Ci:
                openLoanAgreement();
                break;
            case R.id.Ch://银行卡扫描
                // The scan result returns under REQUEST_CODE_SCAN_CARD and, when complete, moves
                // on to the confirmation screen.
                BankCardRecActivity.startForResult(this, REQUEST_CODE_SCAN_CARD);
                break;
            case R.id.awN: //开户城市
            case R.id.Cl:
                XYCityListForBankCardActivity.start(this, REQUEST_CODE_SELECT_CITY);
                break;
            case R.id.arp://协议
                Bundle bundle = new Bundle();
                bundle.putInt("smallagree", 1);
                overlay(SmallCardLoanAgreement.class, bundle);
                break;
            case R.id.afj://客服
                // With no saved user code this case does nothing; otherwise it reports the event
                // and opens chat, or shows a toast when offline.
                if (DkHelperAppaction.getInstance().hasSavedUserCode())
                {
                    if (isNetworkAvailable())
                    {
                        Bundle chatBundle = new Bundle();
                        chatBundle.putInt("img_selected", 2);
                        chatBundle.putString("Chat_Name", "示例贷款");
                        DKHelperUpload.reportEvent(getPageName(), getString(R.string.HL));
                        overlay(LoginActivity.class, chatBundle);
                    } else
                    {
                        showToast(getString(R.string.JW));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void clearForm(){
        // Fields are nulled and both text views reset to placeholder aS, the same text onStop
        // treats as nothing chosen.
        cardNo = null;
        bankName = null;
        bankCode = null;
        cityName = null;
        cityCode = null;
        cardNoInput.setText("");
        bankNameText.setText(R.string.aS);
        cityNameText.setText(R.string.aS);
    }

    //============================================================================================
    //================================== 卡号缓存
    //============================================================================================
    @Override
    public void onStop(){
        super.onStop();

        // Runs on every stop and always writes a cache; missing values are saved as empty strings.
        XYBindDebitCardFormCacheInfo formCache = new XYBindDebitCardFormCacheInfo();
        String enteredCardNo = cardNoInput.getText().toString();
        if(!TextUtils.isEmpty(enteredCardNo)){
            formCache.setCardNo(enteredCardNo);
        }else{
            formCache.setCardNo("");
        }

        String shownBankName = bankNameText.getText().toString();
        // The placeholder text means no bank was chosen, so it is stored as an empty string rather
        // than as a name.
        if(!shownBankName.equals(getString(R.string.aS))){
            formCache.setBankName(shownBankName);
        }else{
            formCache.setBankName("");
        }

        if(!TextUtils.isEmpty(bankCode)){
            formCache.setBankCode(bankCode);
        }else{
            formCache.setBankCode("");
        }

        String shownCityName = cityNameText.getText().toString();
        if(!shownCityName.equals(getString(R.string.aS))){
            formCache.setCityName(shownCityName);
        }else{
            formCache.setCityName("");
        }

        if(!TextUtils.isEmpty(cityCode)){
            formCache.setCityCode(cityCode);
        }else{
            formCache.setCityCode("");
        }

        // Stored under one key in the "save" store, which restoreFormCache reads and a verified
        // SMS code clears.
        ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save", MODE_PRIVATE);
        preferences.put("xy_bind_debit_card_form_cache", formCache);
        preferences.commit();
    }

    private void restoreFormCache(){
        ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save", MODE_PRIVATE);
        XYBindDebitCardFormCacheInfo formCache = preferences.get("xy_bind_debit_card_form_cache",
                XYBindDebitCardFormCacheInfo.class);
        // Null when nothing has been cached yet, leaving all fields null and the placeholders
        // shown.
        if(formCache != null){
            cardNo = formCache.getCardNo();
            // Only non-empty values go into the views, so an empty cached name keeps the
            // placeholder; the codes are restored as stored, possibly empty, and an empty bankCode
            // keeps submit disabled.
            if(!TextUtils.isEmpty(cardNo)){
                cardNoInput.setText(cardNo);
            }

            bankName = formCache.getBankName();
            if(!TextUtils.isEmpty(bankName)){
                bankNameText.setText(bankName);
            }

            bankCode = formCache.getBankCode();
            cityName = formCache.getCityName();
            if(!TextUtils.isEmpty(cityName)){
                cityNameText.setText(cityName);
            }

            cityCode = formCache.getCityCode();
        }
    }

    //============================================================================================
    //================================== 返回结果
    //============================================================================================
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Cancelled screens change nothing; for RESULT_OK, data is read without a null check.
        if(resultCode != RESULT_OK){
            return;
        }

        switch(requestCode){
            case REQUEST_CODE_SCAN_CARD:
                cardNo = data.getStringExtra("result_param_bank_card_number");
                // The scanned bank name stays in the field so matchBankByName can use it once the
                // number is confirmed.
                bankName = data.getStringExtra("result_param_bank_name");
                String picPath = data.getStringExtra("result_param_pic_path");
                // Without both a number and an image path the scan is dropped and no confirmation
                // screen opens.
                if(TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(picPath)){
                    break;
                }

                XYConfirmCardNoActivity.start(this, picPath, cardNo, REQUEST_CODE_CONFIRM_CARD_NO);
                break;
            case REQUEST_CODE_CONFIRM_CARD_NO:
                cardNo = data.getStringExtra("result_param_card_no");
                cardNoInput.setText(cardNo);
                // A bank code is set only if the scanned name matches a loaded bank; otherwise the
                // bank selection is reset.
                matchBankByName();
                updateSubmitState();
                break;
            case REQUEST_CODE_SELECT_BANK:
                bankName = data.getStringExtra("result_param_bank_name");
                bankCode = data.getStringExtra("result_param_bank_code");
                bankNameText.setText(bankName);
                updateSubmitState();
                break;
            case REQUEST_CODE_SELECT_CITY:
                cityName = data.getStringExtra("result_param_city");
                cityCode = data.getStringExtra("result_param_city_code");
                cityNameText.setText(cityName);
                updateSubmitState();
                break;
        }
    }

    /**
     * 依据扫描得到的银行名称匹配银行代码
     */
    private void matchBankByName(){
        if(bankList != null){
            for(XYBankInfo info : bankList){
                // True only when bankName is non-null and equals this entry's name; the first
                // match wins and returns.
                if(!(bankName == null || !bankName.equals(info.getBankName()))){
                    bankNameText.setText(bankName);
                    bankCode = info.getBankCode();
                    return;
                }
            }
        }
        // Reached when bankList is null, bankName is null or no entry matches: name and code are
        // cleared and the placeholder shown, so submit stays disabled until a bank is picked.
        bankName = null;
        bankCode = null;
        bankNameText.setText(R.string.aS);
    }

    private void showSmsDialog(){
        // Built once and reused, so a code typed earlier remains in the field the next time it
        // shows.
        if(smsDialog == null){
            smsDialog = new Dialog(this, R.style.cF);
            View view = LayoutInflater.from(this).inflate(R.layout.dH, null);
            smsDialog.setContentView(view);
            // Not cancelable, so back presses and outside taps leave it open; only the close image
            // or a verified code dismisses it.
            smsDialog.setCancelable(false);

            Window window = smsDialog.getWindow();
            if(window != null){
                // Anchored to the bottom at full width with the decor view's padding removed.
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.cB);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }

            ImageView closeImage = (ImageView) view.findViewById(R.id.Gn);
            final EditText codeEdit = (EditText) view.findViewById(R.id.ur);
            final Button confirmButton = (Button) view.findViewById(R.id.eh);

            closeImage.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    smsDialog.dismiss();
                }
            });

            codeEdit.addTextChangedListener(new TextWatcher(){
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after){

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count){

                }

                @Override
                public void afterTextChanged(Editable s){
                    String smsCode = s.toString();
                    // Confirm is enabled only while the field holds text.
                    if(!TextUtils.isEmpty(smsCode)){
                        confirmButton.setEnabled(true);
                    }else{
                        confirmButton.setEnabled(false);
                    }
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    UtilEvent.onEventWithLabel(XYBindDebitCardActivity.this,getString(R.string.jh),getString(R.string.jJ));
                    DKHelperUpload.reportEvent(getPageName(),getString(R.string.HK));
                    // Sends the trimmed code; the reply arrives in onSmsVerifyResult, which
                    // dismisses this dialog on success.
                    verifySmsCode(codeEdit.getText().toString().trim());
                }
            });
        }

        // Skips showing while the activity is finishing, and does not show again when already
        // visible.
        if(!isFinishing() && !smsDialog.isShowing()){
            smsDialog.show();
        }
    }

    //============================================================================================
    //================================== 交互：控件事件监听
    //============================================================================================
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        updateSubmitState();
    }

    @Override
    protected void initListeners(){

    }

    @Override
    protected int getLayoutId(){
        return R.layout.bb;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.zF);
    }
}
