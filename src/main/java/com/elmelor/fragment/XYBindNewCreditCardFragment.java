/*
 * Runs a credit-card binding form. On view creation it restores a cached card number and bank,
 * reads stored flow and user ids, and requests the bank list. The user types or scans a card
 * number, picks a bank and ticks the agreement box, and only then is submit enabled. Submitting
 * sends a bind request. A successful reply opens a bottom SMS dialog whose code is sent for
 * checking, and success there clears the form and its cache and asks the host activity to show its
 * card list. Every network reply comes back through handleNetEvent and is routed by the request
 * code it was sent with, and the form is written to preferences on each onStop.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.activity.SmallCardLoanAgreement;
import com.elmelor.activity.XYBankListActivity;
import com.elmelor.activity.XYBindCreditCardActivity;
import com.elmelor.activity.XYConfirmCardNoActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.XYBankInfo;
import com.elmelor.entity.XYBindCreditCardFormCacheInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.XYBankListResp;
import com.elmelor.entity.requestobject.XYBankListReqObj;
import com.elmelor.entity.requestobject.XYBindCreditCardReqObj;
import com.elmelor.entity.requestobject.XYCheckCreditCardSmsCodeReqObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.ErrorPageHelper;
import com.elmelor.utils.Util;
import com.elmelor.views.BankCardEditText;
import com.elmelor.views.StepViewNew;
import com.elmelor.views.util.DialogUtils;
import com.elmelor.wintone.bankcard.BankCardRecActivity;

import java.util.List;

/**
 * The fragment is its own click and checked-change listener, so one onClick switch on view ids
 * serves every tappable view, and ticking the checkbox reuses updateSubmitButton.
 */
public class XYBindNewCreditCardFragment extends BasicFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    // 查询银行列表
    private static final int TYPE_BANK_LIST = 0;
    // 绑定信用卡
    private static final int TYPE_BIND_CARD = 1;
    // 检查短信验证码
    private static final int TYPE_SMS_CHECK = 2;
    /**
     * Request codes for the three child screens; onActivityResult dispatches on them, so each must
     * stay distinct.
     */
    private static final int REQUEST_SCAN_CARD = 10000;
    private static final int REQUEST_CONFIRM_CARD = 10001;
    private static final int REQUEST_SELECT_BANK = 10002;
    //银行编码
    private String bankCode;
    //银行名称
    private String bankName;
    //卡号
    private String cardNo;
    //姓名
    private String userName;
    //联系方式
    private String phone;
    //流水号，用于绑卡和验证短信验证码
    private String flowId;
    //用户标识
    private String userId;
    /**
     * Set only by a successful bank-list reply and stays null until then; it is handed to the bank
     * picker and searched by matchBankByName.
     */
    private List<XYBankInfo> bankList;

    private StepViewNew stepOne;
    private StepViewNew stepTwo;
    private StepViewNew stepThree;
    private StepViewNew stepFour;
    private TextView userNameView;
    private RelativeLayout agreementLayout;
    private TextView phoneView;
    private ImageButton agreementHelpButton;
    private BankCardEditText cardNoEditText;
    private ImageButton scanCardButton;
    private TextView bankNameView;
    private ImageButton bankSelectButton;
    private CheckBox agreeCheckBox;
    private TextView agreementLinkView;
    private Button submitButton;

    /**
     * Built lazily on the first successful bind and then reused, so later binds show the same
     * dialog with whatever its input field still holds.
     */
    private Dialog smsDialog;
    private ErrorPageHelper errorPageHelper;

    /**
     * @return A new instance of fragment XYBindNewCreditCardFragment.
     */
    public static XYBindNewCreditCardFragment newInstance(String userName) {
        // The user name travels in the arguments bundle under the same key onCreate reads back.
        XYBindNewCreditCardFragment fragment = new XYBindNewCreditCardFragment();
        Bundle args = new Bundle();
        args.putString("arg_param_user_name", userName);
        fragment.setArguments(args);
        return fragment;
    }

    public XYBindNewCreditCardFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example when the no-arg constructor is used alone, userName stays
        // null and the name view is set to null text.
        if (getArguments() != null) {
            userName = getArguments().getString("arg_param_user_name");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.zG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Order matters: views must be bound before initViews touches them, and listeners are
        // attached after initViews. loadSavedUserIds runs last because it also starts the
        // bank-list request.
        View view = inflater.inflate(R.layout.fB, container, false);
        bindViews(view);
        initViews();
        bindListeners();
        loadSavedUserIds();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the shared static flag is 1 it is reset to 0 before reloading, so one flag set
        // causes one bank-list fetch rather than a fetch on every resume.
        if (Util.refreshFlag == 1) {

            Util.refreshFlag = 0;
            requestBankList();
        }
    }

    private void bindViews(View view) {
        stepOne = (StepViewNew) view.findViewById(R.id.anj);
        stepTwo = (StepViewNew) view.findViewById(R.id.anw);
        stepThree = (StepViewNew) view.findViewById(R.id.anL);
        stepFour = (StepViewNew) view.findViewById(R.id.anW);
        userNameView = (TextView) view.findViewById(R.id.ayd);
        agreementLayout = (RelativeLayout) view.findViewById(R.id.agh);
        phoneView = (TextView) view.findViewById(R.id.atF);
        agreementHelpButton = (ImageButton) view.findViewById(R.id.Ci);
        cardNoEditText = (BankCardEditText) view.findViewById(R.id.tx);
        scanCardButton = (ImageButton) view.findViewById(R.id.Ch);
        bankNameView = (TextView) view.findViewById(R.id.awM);
        bankSelectButton = (ImageButton) view.findViewById(R.id.Ck);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.hw);
        agreementLinkView = (TextView) view.findViewById(R.id.arp);
        submitButton = (Button) view.findViewById(R.id.ej);
        View rootView = view.findViewById(R.id.Kt);
        // ErrorPageHelper switches the shown area between the content root and its error or empty
        // pages.
        errorPageHelper = new ErrorPageHelper(view, rootView);

    }

    private void initViews() {
        // Content stays hidden until a successful bank-list reply shows it, so the form cannot be
        // used before that reply.
        errorPageHelper.hideContentView();
        // All four steps are marked checked and joined by lines to their neighbours, and the
        // fourth is flagged as the current step.
        stepOne.setChecked(true);
        stepOne.setRightVisible(true,R.color.bo);
        stepTwo.setChecked(true);
        stepTwo.setLeftVisible(true,R.color.bo);
        stepTwo.setRightVisible(true,R.color.bo);
        stepThree.setChecked(true);
        stepThree.setLeftVisible(true,R.color.bo);
        stepThree.setRightVisible(true,R.color.bo);
        stepFour.setChecked(true);
        stepFour.setLeftVisible(true,R.color.bo);
        stepFour.setCurrent(true);
        userNameView.setText(userName);
        phone = DkHelperAppaction.getInstance().getSavedSecondaryCode();
        // The stored number is split into groups of 3, 4 and the rest. For example, an 11-digit
        // number becomes "xxx xxxx xxxx", 13 characters with two spaces. An empty or null value
        // gives an empty string.
        String phoneValue = TextUtils.isEmpty(phone)?"":phone.substring(0, 3)+" "+ phone.substring(3, 7)+" "+phone.substring(7, phone.length());
        String phoneTemp = getString(R.string.Ja, phoneValue);
        SpannableString spannableString = new SpannableString(phoneTemp);
        // The colour span starts at index 10 and covers phoneValue's length. For the 13-character
        // example it covers indices 10 to 23; for an empty value the span is empty.
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.lQ));
        // 号码在文案中从第10个字符开始
        spannableString.setSpan(span, 10,
                phoneValue.length() + 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        phoneView.setText(spannableString);
        // restoreFormCache runs before updateSubmitButton so a restored card number and bank code
        // count toward enabling submit. The card field's text watcher is not attached yet, so this
        // explicit call is the only check made here.
        restoreFormCache();
        updateSubmitButton();

    }

    private void bindListeners() {
        // The reload button on the error page simply repeats the bank-list request.
        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener() {
            @Override
            public void onReloadClick() {
                requestBankList();
            }
        });
        cardNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including programmatic setText from scan confirmation or
                // clearForm, because the watcher is attached after initViews.
                updateSubmitButton();
            }
        });
        agreementLayout.setOnClickListener(this);
        agreementHelpButton.setOnClickListener(this);
        scanCardButton.setOnClickListener(this);
        bankNameView.setOnClickListener(this);
        bankSelectButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
        agreementLinkView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void loadSavedUserIds() {
        // Whatever flowId and userId are stored here are sent unchanged with both the bind request
        // and the SMS check.
        flowId = LastingSharedPref.getInstance(activity).getFlowId();
        userId = LastingSharedPref.getInstance(activity).getXyAuthId();
        //获取列表
        requestBankList();
    }

    /**
     * 显示同意借款协议提示
     */
    private void showAgreementDialog() {
        // Shown when a bind or SMS reply fails with code 9214. Its right button closes the dialog
        // and opens the loan agreement page.
        final DialogUtils dialog = new DialogUtils();
        dialog.showTitleContentDialog(activity, getString(R.string.iH),
                getString(R.string.iE, phone), getString(R.string.aH));
        dialog.getRightButton().setOnClickListener(
                new Button.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        openLoanAgreement();

                    }
                });
    }

    private void openLoanAgreement() {
        Bundle bundle = new Bundle();
        // The "smallagree" extra differs by caller: this path and the agreement row and help
        // button pass 9, while the agreement link view passes 1.
        bundle.putInt("smallagree", 9);
        this.openActivity(SmallCardLoanAgreement.class, bundle);
    }

    /***
     * 查询可用银行列表
     */
    private void requestBankList() {
        // Without network the error page is shown instead, and its reload button leads back here.
        if (isNetworkAvailable()) {
            showProgress(true);
            XYBankListReqObj request = new XYBankListReqObj();
            // Card type "2" is sent both here and in verifySmsCode, so the bank list and the SMS
            // check name the same card type.
            request.setCardType("2");
            // The reply arrives asynchronously in handleNetEvent tagged with TYPE_BANK_LIST.
            DKHelperService.getInstance().getXYBankList(request,
                    new NetEventType<XYBankListResp>(getEventClass(), TYPE_BANK_LIST, XYBankListResp.class, false));
        } else {
            errorPageHelper.showErrorPage();
        }
    }

    /**
     * 绑定新卡
     */
    private void submitBindCard() {
        if (isNetworkAvailable()) {
            showProgress(false);
            XYBindCreditCardReqObj request = new XYBindCreditCardReqObj();
            cardNo = cardNoEditText.getText().toString();
            // Spaces from the card field's grouping are stripped before sending, so "1234 5678" is
            // sent as "12345678". bankCode comes from the picker, a scan match or the restored
            // cache.
            request.setCardNo(cardNo.replace(" ", ""));
            request.setBank(bankCode);
            request.setPhone(phone);
            request.setFlowId(flowId);
            request.setId(userId);
            DKHelperService.getInstance().bindXYCreditCard(request,
                    new NetEventType<BaseResp>(getEventClass(), TYPE_BIND_CARD, BaseResp.class, false));
        } else {
            // Unlike the bank list, a missing network here only shows a toast and leaves the form
            // on screen.
            showToast(getString(R.string.JW));
        }
    }

    /**
     * 检查短信验证码
     */
    private void verifySmsCode(String smsCode) {
        if (isNetworkAvailable()) {
            showProgress(false);
            // Sends the same flowId and userId as the bind request, together with the trimmed code
            // typed into the SMS dialog.
            XYCheckCreditCardSmsCodeReqObj request = new XYCheckCreditCardSmsCodeReqObj();
            request.setFlowId(flowId);
            request.setCardType("2");
            request.setSmsCode(smsCode);
            request.setId(userId);
            DKHelperService.getInstance().checkXYBankCardSmsCode(request,
                    new NetEventType<BaseResp>(getEventClass(), TYPE_SMS_CHECK, BaseResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // Calls the base handler first, then routes by the requestCode each NetEventType was built
        // with. Codes not listed are ignored.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case TYPE_BANK_LIST:
                handleBankListResult(event);
                break;
            case TYPE_BIND_CARD:
                handleBindResult(event);
                break;
            case TYPE_SMS_CHECK:
                handleSmsResult(event);
                break;
        }
    }

    private void handleBankListResult(NetEvent event) {
        // Progress is dismissed whatever the outcome. On failure the empty page is shown and
        // bankList keeps its earlier value.
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                errorPageHelper.showContentPage();
                bankList = ((XYBankListResp) event.type.response).getContent().getBankList();
                break;
            case FAILED:
                errorPageHelper.showEmptyPage();
                break;
        }
    }

    private void handleBindResult(NetEvent event) {
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                // A successful bind does not finish the flow; it only opens the SMS step, which
                // completes the binding.
                showSmsDialog();
                break;
            case FAILED:
                // Failure code 9214 opens the agreement prompt instead of a toast; any other
                // failure shows the server message.
                if (event.getCode() == 9214) {
                    showAgreementDialog();
                } else {
                    showToast(event.getMessage());
                }
                break;
        }
    }

    private void handleSmsResult(NetEvent event) {
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                // Verification is sent only from the dialog's confirm button, so the dialog
                // normally exists here; the null check still guards the dismiss.
                if (smsDialog != null) {
                    smsDialog.dismiss();
                }
                // Both the fields and the stored cache are cleared so a bound card is not restored
                // later. onStop will still save the now-empty form.
                clearForm();
                ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE).clearXyBindCreditCardFormCache();
                notifyActivityFinish();
                break;
            case FAILED:
                if (event.getCode() == 9214) {
                    showAgreementDialog();
                } else {
                    showToast(event.getMessage());
                }
                break;
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButton() {
        // Submit is enabled only when the card field is non-empty, a bank code is known and the
        // agreement box is ticked. The card number's length and digits are not checked here.
        String cardNoInput = cardNoEditText.getText().toString();
        submitButton.setEnabled(!TextUtils.isEmpty(cardNoInput) // 卡号已输入
                && !TextUtils.isEmpty(bankCode) // 银行编码不为空
                && agreeCheckBox.isChecked()); // 阅读协议已勾选
    }

    private void notifyActivityFinish() {
        // Only a host of type XYBindCreditCardActivity is told to show its card list; any other
        // host is left unchanged.
        if (activity instanceof XYBindCreditCardActivity) {
            ((XYBindCreditCardActivity) activity).showCreditCardList();
        }
    }

    public void onEventMainThread(ChatEvent event) {
        // A ChatEvent whose action is "smallagreestatus" ticks the agreement box, and that in turn
        // fires onCheckedChanged and re-evaluates submit.
        if (event != null && event.getAction().equals("smallagreestatus")) {
            agreeCheckBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ej:
                submitBindCard();
                break;
            case R.id.awM:
            case R.id.Ck:
                // The loaded bankList is handed to the picker. The chosen name and code come back
                // under REQUEST_SELECT_BANK.
                XYBankListActivity.startForResultFromFragment(this,
                        bankList, REQUEST_SELECT_BANK);
                break;
            case R.id.agh:
            case R.id.Ci:
                openLoanAgreement();
                break;
            case R.id.Ch:
                // Scanning starts a two-step flow that continues in onActivityResult under
                // REQUEST_SCAN_CARD and then REQUEST_CONFIRM_CARD.
                BankCardRecActivity.startForResult(this, REQUEST_SCAN_CARD);
                break;
            case R.id.arp:
                Bundle bundle = new Bundle();
                bundle.putInt("smallagree", 1);
                this.openActivity(SmallCardLoanAgreement.class, bundle);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The form is saved at every stop so a partly filled card survives leaving the screen.
        // Empty values are stored as empty strings, and the placeholder bank text is stored as
        // empty so it is never restored as a real bank name.
        XYBindCreditCardFormCacheInfo bindCreditCardFormCache = new XYBindCreditCardFormCacheInfo();
        String cardNoCache = cardNoEditText.getText().toString();
        if (!TextUtils.isEmpty(cardNoCache)) {
            bindCreditCardFormCache.setCardNo(cardNoCache);
        } else {
            bindCreditCardFormCache.setCardNo("");
        }
        String bankNameCache = bankNameView.getText().toString();
        if (!bankNameCache.equals(getString(R.string.aS))) {
            bindCreditCardFormCache.setBankName(bankNameCache);
        } else {
            bindCreditCardFormCache.setBankName("");
        }
        if (!TextUtils.isEmpty(bankCode)) {
            bindCreditCardFormCache.setBankCode(bankCode);
        } else {
            bindCreditCardFormCache.setBankCode("");
        }
        // The same "save" preferences and key are read back by restoreFormCache and cleared after
        // a successful SMS check.
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
        complexPreferences.put("xy_bind_credit_card_form_cache", bindCreditCardFormCache);
        complexPreferences.commit();
    }

    private void restoreFormCache() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
        // A missing cache returns null and leaves every field at its default. Empty cached strings
        // leave the views untouched, but bankCode is still assigned, even if empty.
        XYBindCreditCardFormCacheInfo bindCreditCardFormCache = complexPreferences.get("xy_bind_credit_card_form_cache", XYBindCreditCardFormCacheInfo.class);
        if (bindCreditCardFormCache != null) {
            cardNo = bindCreditCardFormCache.getCardNo();
            if (!TextUtils.isEmpty(cardNo)) {
                cardNoEditText.setText(cardNo);
            }
            bankName = bindCreditCardFormCache.getBankName();
            if (!TextUtils.isEmpty(bankName)) {
                bankNameView.setText(bankName);
            }
            bankCode = bindCreditCardFormCache.getBankCode();
        }
    }

    /**
     * 清空表单数据
     */
    private void clearForm() {
        // The bank view returns to the placeholder string that onStop and matchBankByName also
        // treat as "no bank chosen".
        cardNo = null;
        bankName = null;
        bankCode = null;
        cardNoEditText.setText("");
        bankNameView.setText(R.string.aS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. The scan result only opens the confirm screen, and only
        // when both a number and an image path came back.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCAN_CARD:
                    cardNo = data.getStringExtra("result_param_bank_card_number");
                    // The scanned bank name is kept so that matchBankByName can look it up once
                    // the number is confirmed.
                    bankName = data.getStringExtra("result_param_bank_name");
                    String picPath = data.getStringExtra("result_param_pic_path");
                    if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(picPath)) {
                        XYConfirmCardNoActivity.startFromFragment(this, picPath, cardNo, REQUEST_CONFIRM_CARD);
                    }
                    break;
                case REQUEST_CONFIRM_CARD:
                    cardNo = data.getStringExtra("result_param_card_no");
                    // The card field is set from the confirm screen's result, not the raw scan, so
                    // any correction made there wins.
                    cardNoEditText.setText(cardNo);
                    // The scanned name is looked up in the loaded list to recover a bank code
                    // before submit is re-evaluated.
                    matchBankByName();
                    updateSubmitButton();
                    break;
                case REQUEST_SELECT_BANK:
                    bankName = data.getStringExtra("result_param_bank_name");
                    bankCode = data.getStringExtra("result_param_bank_code");
                    // A bank picked by hand replaces any bank found from a scan.
                    bankNameView.setText(bankName);
                    updateSubmitButton();
                    break;
            }
        }
    }

    private void matchBankByName() {
        // An exact name match is searched in list order, and the first match sets both the name
        // and the code.
        for (XYBankInfo info : bankList) {
            if (bankName != null && bankName.equals(info.getBankName())) {
                bankNameView.setText(bankName);
                bankCode = info.getBankCode();
                return;
            }
        }
        // When no entry matches or the name is null, the bank is reset to the placeholder. For
        // example, a scanned bank absent from the list leaves bankCode null, so updateSubmitButton
        // keeps submit disabled until a bank is picked.
        bankName = null;
        bankCode = null;
        bankNameView.setText(R.string.aS);
    }

    private void showSmsDialog() {
        // The dialog and its listeners are built once; later calls skip straight to the show
        // check.
        if (smsDialog == null) {
            smsDialog = new Dialog(activity, R.style.cF);
            View view = LayoutInflater.from(activity).inflate(R.layout.dH, null);
            smsDialog.setContentView(view);
            // Not cancelable, so back and outside taps do nothing. The dialog closes only by its
            // close icon or after a successful check.
            smsDialog.setCancelable(false);
            Window window = smsDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);  //设置显示在底部
                window.setWindowAnimations(R.style.cB);  //设置窗口弹出动画
                // Clearing the decor padding and using MATCH_PARENT width lets the sheet span the
                // full screen width at the bottom.
                window.getDecorView().setPadding(0, 0, 0, 0); //取消窗口的默认padding
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wlp);
            }
            ImageView closeIcon = (ImageView) view.findViewById(R.id.Gn);
            final EditText inputEdit = (EditText) view.findViewById(R.id.ur);
            final Button confirmButton = (Button) view.findViewById(R.id.eh);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    smsDialog.dismiss();
                }
            });
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Confirm is enabled only while the code field holds text, so an empty code is
                    // never sent.
                    if (!TextUtils.isEmpty(s.toString())) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is trimmed before sending, so stray spaces around it are dropped.
                    verifySmsCode(inputEdit.getText().toString().trim());
                }
            });
        }
        // Shown only while the fragment is attached, its activity is not finishing and the dialog
        // is not already up, so a late bind reply neither shows it on a closing screen nor shows
        // it twice.
        if (isAdded() && !getActivity().isFinishing() && !smsDialog.isShowing()) {
            smsDialog.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any toggle of the agreement box, by the user or by a ChatEvent, re-runs the same
        // three-part submit check.
        updateSubmitButton();
    }
}
