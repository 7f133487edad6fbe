/*
 * Binds a debit card for the user passed in the intent. It shows the name and a masked ID card
 * number, takes the bank from a bank list screen, and takes the card number and phone from input
 * fields. The submit button stays enabled only while bank code, card number and phone are all
 * non-empty, and this is re-checked after each edit and each bank pick. A bind reply with status 1
 * goes straight to the confirm page; any other status opens an SMS code dialog, whose code is
 * checked by a second request. handleNetEvent routes both replies by their request type constant.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.json.GNHBindDebitCardResp;
import com.elmelor.entity.requestobject.GNHBindDebitCardReqObj;
import com.elmelor.entity.requestobject.GNHCheckBankCardSmsCodeReqObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilText;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * 个你花绑定借记卡页面
 */
public class GNHBindDebitCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These keys are written by launch and read back by readIntentExtras, so a renamed key must
     * change in both places.
     */
    public static final String ARG_PARAM_ID = "arg_param_id";
    public static final String ARG_PARAM_GNH_USER_ID = "arg_param_gnh_user_id";
    public static final String ARG_PARAM_USER_NAME = "arg_param_user_name";
    public static final String ARG_PARAM_USER_ID_CARD = "arg_param_user_id_card";
    public static final String ARG_PARAM_PRODUCT_NAME = "arg_param_product_name";
    /**
     * 接口请求类型_绑定借记卡
     */
    private static final int REQUEST_TYPE_BIND_CARD = 0;
    /**
     * 接口请求类型_绑卡获取的验证码验证
     */
    private static final int REQUEST_TYPE_CHECK_SMS_CODE = 1;
    /**
     * 选择银行列表
     */
    private static final int REQUEST_CODE_BANK_LIST = 10000;
    /**
     * 用户姓名
     */
    private TextView nameView;
    /**
     * 用户身份证号
     */
    private TextView idCardView;
    /**
     * 银行名称
     */
    private TextView bankNameView;
    /**
     * 银行卡号
     */
    private EditText bankCardInput;
    /**
     * 手机号
     */
    private EditText mobileInput;
    /**
     * 客服电话提示
     */
    private TextView hotlineView;
    /**
     * 提交按钮
     */
    private Button submitButton;
    /**
     * 验证码弹框
     */
    private Dialog smsDialog;
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 个你花用户ID
     */
    private String gnhUserId;
    /**
     * 用户姓名
     */
    private String userName;
    /**
     * 用户身份证号
     */
    private String userIdCard;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 银行代码
     */
    private String bankCode;

    /**
     * Starts the page without expecting a result. The extra keys here must match the ones read
     * back in readIntentExtras.
     */
    public static void launch(Activity activity, int userId, String gnhUserId, String userName, String userIdCard, String productName) {
        Intent intent = new Intent(activity, GNHBindDebitCardActivity.class);
        intent.putExtra(ARG_PARAM_ID, userId);
        intent.putExtra(ARG_PARAM_GNH_USER_ID, gnhUserId);
        intent.putExtra(ARG_PARAM_USER_NAME, userName);
        intent.putExtra(ARG_PARAM_USER_ID_CARD, userIdCard);
        intent.putExtra(ARG_PARAM_PRODUCT_NAME, productName);
        // startActivity is used rather than startActivityForResult, so this page returns no result
        // to the caller.
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A cancelled bank pick keeps the previous bank name and
        // code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_BANK_LIST:
                    String bankName = data.getStringExtra(GNHBankListActivity.BANK_NAME_EXTRA);
                    // An empty name leaves the placeholder text and its colour in place, but
                    // bankCode below is still overwritten.
                    if (!TextUtils.isEmpty(bankName)) {
                        bankNameView.setText(bankName);
                        bankNameView.setTextColor(ContextCompat.getColor(this, R.color.lH));
                    }
                    // The code is stored even when no name came back. A missing code empties
                    // bankCode, and the refresh then disables submit.
                    bankCode = data.getStringExtra(GNHBankListActivity.BANK_CODE_EXTRA);
                    updateSubmitState();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.X;
    }

    @Override
    protected void initViews() {
        // initData, bindListeners and the form checks all use these fields, so they must be found
        // before any of those run.
        nameView = (TextView) findViewById(R.id.auM);
        idCardView = (TextView) findViewById(R.id.atL);
        bankNameView = (TextView) findViewById(R.id.awM);
        bankCardInput = (EditText) findViewById(R.id.ty);
        mobileInput = (EditText) findViewById(R.id.tU);
        hotlineView = (TextView) findViewById(R.id.avS);
        submitButton = (Button) findViewById(R.id.ej);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.Jt));
        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        // Declared final so the anonymous span can read its characters when building the dial URI.
        final SpannableString hotlineText = new SpannableString(getString(R.string.Jd));
        // The phone number starts at offset 16 and is made clickable to place a call
        hotlineText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The dial URI is built from the same characters the span covers, from offset 16
                // to the end. If the hotline string changes, that offset must change in both
                // places. ACTION_DIAL opens the dialer, so it needs no CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.uH) + hotlineText.subSequence(16, hotlineText.length()))));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the number like a link. The super call keeps its default underline.
                ds.setColor(ContextCompat.getColor(GNHBindDebitCardActivity.this, R.color.lQ));
            }
        }, 16, hotlineText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        hotlineView.setText(hotlineText);
        // Without a LinkMovementMethod the TextView never passes taps to the ClickableSpan, so the
        // number would draw but not dial.
        hotlineView.setMovementMethod(new LinkMovementMethod());
        // Sets the colour of the pressed-span highlight.
        hotlineView.setHighlightColor(ContextCompat.getColor(this, R.color.mQ));
        // The order matters. Extras must be read before showUserInfo shows them, and the submit
        // state is set before listeners are bound, so the button starts disabled on an empty form.
        // The guide dialog goes on top last.
        readIntentExtras();
        showUserInfo();
        updateSubmitState();
        bindListeners();
        showGuideDialog();
    }

    /**
     * 检验传递内容
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing id becomes 0 and is sent as-is in both requests. Missing strings stay
            // null, and showUserInfo skips those.
            userId = intent.getIntExtra(ARG_PARAM_ID, 0);
            gnhUserId = intent.getStringExtra(ARG_PARAM_GNH_USER_ID);
            userName = intent.getStringExtra(ARG_PARAM_USER_NAME);
            userIdCard = intent.getStringExtra(ARG_PARAM_USER_ID_CARD);
            productName = intent.getStringExtra(ARG_PARAM_PRODUCT_NAME);
        }
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        if (!TextUtils.isEmpty(userName)) {
            nameView.setText(userName);
        }
        if (!TextUtils.isEmpty(userIdCard)) {
            // A digit is masked when the next four characters are all digits. An 18-digit number
            // shows 14 stars and its last 4 digits. With a trailing X, only the first 13 digits
            // qualify, so the last five characters such as 1123X stay visible.
            idCardView.setText(userIdCard.replaceAll("\\d(?=\\d{4})", "*"));
        }
    }

    /**
     * Left empty because listeners are bound by bindListeners, which initData calls after the form
     * state is set up.
     */
    @Override
    protected void initListeners() {
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        // Taps reach onClick, which opens the bank list for a result.
        bankNameView.setOnClickListener(this);
        // afterTextChanged re-checks the whole form on every edit, including deletions. The other
        // two callbacks are unused.
        bankCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        // The submit button's id is the R.id.ej case in onClick.
        submitButton.setOnClickListener(this);
    }

    /**
     * 绑定借记卡-发送请求
     */
    private void requestBindCard() {
        // When offline, only a toast is shown and nothing is sent.
        if (isNetworkAvailable()) {
            showProgress(false);
            GNHBindDebitCardReqObj bindDebitCardReqObj = new GNHBindDebitCardReqObj();
            bindDebitCardReqObj.setBank_code(bankCode);
            // Card number and phone are sent exactly as typed, without trimming.
            bindDebitCardReqObj.setBank_card(bankCardInput.getText().toString());
            bindDebitCardReqObj.setMobile(mobileInput.getText().toString());
            bindDebitCardReqObj.setId(userId);
            // REQUEST_TYPE_BIND_CARD tags the reply so handleNetEvent hands it to
            // handleBindResult.
            DKHelperService.getInstance().gnhBindDebitCard(bindDebitCardReqObj, new NetEventType<>(getEventClass(), REQUEST_TYPE_BIND_CARD, GNHBindDebitCardResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    /**
     * 验证绑定借记卡时获取的短信验证码-发送请求
     *
     * @param smsCode 短信验证码
     */
    private void requestCheckSmsCode(String smsCode) {
        if (isNetworkAvailable()) {
            showProgress(false);
            GNHCheckBankCardSmsCodeReqObj checkSmsCodeReqObj = new GNHCheckBankCardSmsCodeReqObj();
            // Only the user id and the code are sent; the card details are not sent again.
            checkSmsCodeReqObj.setId(userId);
            checkSmsCodeReqObj.setVerify_code(smsCode);
            // The reply is parsed into the same response type as the bind call and routed to
            // handleSmsCheckResult.
            DKHelperService.getInstance().gnhCheckBankCardSmsCode(checkSmsCodeReqObj, new NetEventType<>(getEventClass(), REQUEST_TYPE_CHECK_SMS_CODE, GNHBindDebitCardResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    /**
     * 显示退出弹框
     */
    private void showExitDialog() {
        // The left button leaves the page and drops the input. The right button submits if the
        // form is complete, and otherwise shows a toast.
        final DialogUtils utils = new DialogUtils();
        utils.showMessageDialogNoTitle(this, getString(R.string.iD), getString(R.string.aR), getString(R.string.ba));
        utils.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event label joins a shared prefix with the tapped button's text, so both
                // buttons report under the same prefix.
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.zi) + "-" + getString(R.string.aR));
                utils.dismissDialog();
                finish();
            }
        });
        utils.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.zi) + "-" + getString(R.string.ba));
                utils.dismissDialog();
                // The form is re-checked here because handleBack opens this dialog even when only
                // one field is filled.
                if (isFormComplete()) {
                    checkMobileAndSubmit();
                } else {
                    showToastRes(R.string.Kb);
                }
            }
        });
        // A non-cancelable dialog makes the user choose one of the two buttons.
        utils.setCancelable(false);
    }

    /**
     * 判断手机号是否正确，是则提交绑卡请求
     */
    private void checkMobileAndSubmit() {
        String mobile = mobileInput.getText().toString();
        // All three checks must pass. For example, a 10-character number fails the length check
        // before UtilText.isMobile runs. On failure the phone field gets focus and the keyboard
        // opens.
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11 && UtilText.isMobile(mobile)) {
            requestBindCard();
        } else {
            showToast(getString(R.string.JP));
            mobileInput.requestFocus();
            showKeyBord();
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Uses the requestCode set in NetEventType when the request was sent. Other codes are
        // ignored here.
        switch (event.type.requestCode) {
            case REQUEST_TYPE_BIND_CARD:
                handleBindResult(event);
                break;
            case REQUEST_TYPE_CHECK_SMS_CODE:
                handleSmsCheckResult(event);
                break;
        }
    }

    /**
     * 绑定结果
     *
     * @param event 返回事件
     */
    private void handleBindResult(NetEvent event) {
        // The progress indicator is ended before the switch, so it closes on every outcome. Result
        // types other than SUCCESS and FAILED get nothing here beyond the super call.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                GNHBindDebitCardResp resp = (GNHBindDebitCardResp) event.type.response;
                // Status 1 means the card is bound without a code. Any other status asks for the
                // SMS code.
                if (resp.getContent().getStatus() == 1) {
                    navigateToConfirm();
                } else {
                    showSmsDialog();
                }
                break;
            case FAILED:
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * 短信验证码结果
     *
     * @param event 返回事件
     */
    private void handleSmsCheckResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                GNHBindDebitCardResp resp = (GNHBindDebitCardResp) event.type.response;
                // A status other than 1 shows no message and leaves the SMS dialog open, so the
                // user can edit and resend the code.
                if (resp.getContent().getStatus() == 1) {
                    navigateToConfirm();
                }
                break;
            case FAILED:
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * 显示输入短信验证码弹框
     */
    private void showSmsDialog() {
        // The dialog is built once and reused. A later bind reply that needs a code shows the same
        // dialog, with the earlier code still typed.
        if (smsDialog == null) {
            smsDialog = new Dialog(this, R.style.cF);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dH, null);
            smsDialog.setContentView(dialogView);
            // Since back cannot dismiss it, the close image is the only way out besides a
            // successful check.
            smsDialog.setCancelable(false);
            Window window = smsDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.cB);

                // Removing the decor padding and using full width makes the dialog span the screen
                // at the bottom.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            ImageView closeImage = (ImageView) dialogView.findViewById(R.id.Gn);
            final EditText codeInput = (EditText) dialogView.findViewById(R.id.ur);
            final Button confirmButton = (Button) dialogView.findViewById(R.id.eh);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    smsDialog.dismiss();
                }
            });
            codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The button is enabled by untrimmed text. Its state before the first edit
                    // comes from the layout, because the watcher only fires on change.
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
                    DKHelperUpload.reportEvent(getPageName(), getString(R.string.HK));
                    // The code is trimmed before it is sent.
                    requestCheckSmsCode(codeInput.getText().toString().trim());
                }
            });
        }
        // Showing a dialog on a finishing activity would fail, and the isShowing check stops the
        // dialog being shown twice.
        if (!isFinishing() && !smsDialog.isShowing()) {
            smsDialog.show();
        }
    }

    /**
     * 跳转到确认页面
     */
    private void navigateToConfirm() {
        // These literal keys are all the confirm page receives; the name, ID card and card details
        // are not passed.
        Bundle bundle = new Bundle();
        bundle.putInt("ID", userId);
        bundle.putString("geinihuaUserId", gnhUserId);
        bundle.putString("productName", productName);
        overlay(GNHConfirmActivity.class, bundle);
        // Dismissed before finish so the dialog's window does not outlive the activity.
        if (smsDialog != null && smsDialog.isShowing()) {
            smsDialog.dismiss();
        }
        // Finishing means back from the confirm page does not return to this form.
        finish();
    }

    /**
     * 显示引导弹框
     */
    private void showGuideDialog() {
        // The flag is set only when the button is tapped. If the page closes while the guide is
        // open, the guide shows again on the next visit.
        if (!LastingSharedPref.getInstance(this).isGnhBindDebitCardTipShowed()) {
            final Dialog dialog = new Dialog(this, R.style.cF);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dJ, null);
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.gc);

                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Full height, unlike the SMS dialog, so the guide covers the whole screen.
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            ImageButton iKnowButton = (ImageButton) dialogView.findViewById(R.id.Cj);
            iKnowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    LastingSharedPref.getInstance(GNHBindDebitCardActivity.this).setGnhBindDebitCardTipShowed(true);
                }
            });
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the system never closes the page directly; handleBack
        // decides. Other keys go to super.
        boolean ret = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            reportBackClick();
            handleBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    protected String getPageName() {
        // Used as the page label in every reportEvent call here.
        return getString(R.string.zs);
    }

    @Override
    public void onClick(View v) {
        // Super runs first, so the base class sees every click before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            // Uses the same back logic as the hardware key, but without reportBackClick.
            case R.id.IS:
                handleBack();
                break;
            case R.id.ej:
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.aI));
                // The phone check runs again even though the button is only enabled when the form
                // is complete.
                checkMobileAndSubmit();
                break;
            case R.id.awM:
                // The pick comes back through onActivityResult under REQUEST_CODE_BANK_LIST.
                GNHBankListActivity.start(this, REQUEST_CODE_BANK_LIST);
                break;
            case R.id.afj:
                // Without a saved user code the tap does nothing, not even a toast.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "给你花");
                        DKHelperUpload.reportEvent(getPageName(), getString(R.string.HL));
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast(getString(R.string.JW));
                    }
                }
                break;
        }
    }

    /**
     * 处理返回操作
     */
    private void handleBack() {
        // An empty form closes at once; any input asks first.
        if (hasAnyInput()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /**
     * 银行名称、银行卡号、手机号是否填写完整
     *
     * @return 银行名称、银行卡号、手机号是否填写完整
     */
    private boolean isFormComplete() {
        // The bank is judged by bankCode, not the shown name. Nothing is trimmed, so a single
        // space counts as filled.
        return !TextUtils.isEmpty(bankCode) && !TextUtils.isEmpty(bankCardInput.getText().toString()) && !TextUtils.isEmpty(mobileInput.getText().toString());
    }

    /**
     * 是否有已填写内容
     *
     * @return 是否有已填写内容
     */
    private boolean hasAnyInput() {
        // The same three fields as isFormComplete, joined with OR, so one filled field is enough.
        return !TextUtils.isEmpty(bankCode) || !TextUtils.isEmpty(bankCardInput.getText().toString()) || !TextUtils.isEmpty(mobileInput.getText().toString());
    }

    /**
     * 刷新提交按钮状态
     */
    private void updateSubmitState() {
        // Called at start, after a bank pick and after every edit of either input.
        submitButton.setEnabled(isFormComplete());
    }
}
