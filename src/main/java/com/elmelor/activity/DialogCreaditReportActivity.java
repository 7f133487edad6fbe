/*
 * Collects a six-character image verification code and steps the user toward a credit report. The
 * input field's text is mirrored one character per box into six digit views, and the submit button
 * is enabled only at exactly six characters. Clicks, the network check and the
 * requesting/submitting flags run on the UI thread, while handleMessage reacts to result codes: it
 * draws a returned image code, resets the entry on failure, or opens GetPersonalCreditActivity
 * with the report id from smsCodeInfo. initData uses the views looked up in initViews, so that
 * lookup must run first.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.core.AppManager;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.GetPdfCodeInfo;
import com.elmelor.entity.VerifSmsCodeInfo;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.ValidCodeView;
import com.dkhelperpro.R;

/**
 * 征信报告
 */
public class DialogCreaditReportActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 图片验证码view
     */
    private ValidCodeView validCodeView;
    /**
     * 提交按钮
     */
    private Button submitButton;
    /**
     * 验证码输入框
     */
    private EditText inputEditText;
    /**
     * Six boxes that each show one character of inputCode, filled by refreshDigitViews from the
     * digit fields below.
     */
    private TextView digitView1;
    private TextView digitView2;
    private TextView digitView3;
    private TextView digitView4;
    private TextView digitView5;
    private TextView digitView6;
    /**
     * Per-box characters; each is "" when the typed code is shorter than its position, so a box
     * empties when text is deleted.
     */
    private String digit1 = "";
    private String digit2 = "";
    private String digit3 = "";
    private String digit4 = "";
    private String digit5 = "";
    private String digit6 = "";

    /**
     * 输入的验证码
     */
    private String inputCode;
    /**
     * 上个页面
     */
    private String sourcePage = null;
    /**
     * 上个页面的点击事件
     */
    private String sourceClick = null;
    /**
     * 关闭按钮
     */
    private ImageView closeImage;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 是否正在获取验证码
     */
    private boolean verifyRequesting = false;
    /**
     * Lock taken only to set verifyRequesting; reads of the flag are not synchronized.
     */
    private final Object requestLock = new Object();
    /**
     * Either Constants.channelCode or Constants.accountNo, chosen once in initData by
     * Util.useChannelCode and passed to submitCreditQuery.
     */
    private String reqSource;
    /**
     * Read by message 1; a null value or an empty code string falls back to the text-only view
     * mode.
     */
    private GetPdfCodeInfo pdfCodeInfo;
    /**
     * Message 3 reads its report id without a null check, so it must be set before that message
     * arrives.
     */
    private VerifSmsCodeInfo smsCodeInfo;
    /**
     * 提交状态变量
     */
    private boolean submitting = false;
    /**
     * Same pattern as requestLock, here guarding only the write of submitting.
     */
    private final Object submitLock = new Object();

    //handle默认的处理变量
    private Handler handler = new Handler() {
        // The Handler is built with no Looper argument during field setup, so it binds to the
        // thread that creates the activity and its messages run there, where touching the views is
        // allowed.
        @Override
        public void handleMessage(Message msg) {
            int reqStatus;
            String reqMsg;
            Bundle bundle;
            // Odd codes (1, 3) are success results and even codes (2, 4) failures; 629145 is a
            // generic system error, and any other code is ignored.
            switch (msg.what) {
                case 1:
                    //请求图形验证码
                    Constants.lastUpdateTime = System.currentTimeMillis();
                    // Every branch ends in loading mode off, so the view accepts taps again
                    // through requestValidCode's isLoading check.
                    if (pdfCodeInfo != null) {
                        String imageCode = pdfCodeInfo.getPdfVerifyCode();
                        // An empty code string leaves loading mode and drops image-only mode.
                        if (imageCode.length() > 0) {
                            // The image arrives as base64 text and is decoded to a Bitmap before
                            // image-only mode is turned on.
                            Bitmap imageBitmap = UtilApp.base64ToBitmap(imageCode);
                            validCodeView.setLoadingMode(false);
                            validCodeView.setImageOnlyMode(true);
                            validCodeView.setValidCode(imageBitmap);
                        } else {
                            validCodeView.setLoadingMode(false);
                            validCodeView.setImageOnlyMode(false);
                        }
                    } else {
                        validCodeView.setLoadingMode(false);
                        validCodeView.setImageOnlyMode(false);
                    }
                    end();
                    break;
                case 2:
                    //请求图形验证码
                    reqStatus = msg.getData().getInt("REQ_STATUS");
                    reqMsg = msg.getData().getString("REQ_MSG");
                    showToast(reqMsg);
                    // Clearing the field also fires afterTextChanged, which empties the boxes too;
                    // the explicit reset keeps them empty even if that listener throws.
                    inputEditText.setText("");
                    digit1 = "";
                    digit2 = "";
                    digit3 = "";
                    digit4 = "";
                    digit5 = "";
                    digit6 = "";
                    refreshDigitViews();
                    validCodeView.setLoadingMode(false);
                    validCodeView.setImageOnlyMode(false);
                    end();
                    break;
                case 3:
                    //获取征信报告
                    Constants.lastUpdateTime = System.currentTimeMillis();
                    // end() runs before the screen switch, so the finish() below does not skip it.
                    end();
                    //登录名
                    String loginName = null;
                    // A failure to read the stored bank user leaves loginName null, and the next
                    // screen is still opened.
                    try {
                        loginName = LastingSharedPref.getInstance(context).getBankUser();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle = new Bundle();
                    bundle.putString("SRID", smsCodeInfo.getRptId());
                    bundle.putString("loginName", loginName);
                    bundle.putString("SourcePage", "征信报告请输入图片验证码");
                    bundle.putString("SourceClick", "确定");
                    // SourcePage and SourceClick describe this screen and its confirm button to
                    // the next page, not the values read from this activity's own intent.
                    overlay(GetPersonalCreditActivity.class, bundle);
                    finish();
                    // Closing the bank credit report screen as well means going back from the new
                    // page skips both dialogs.
                    AppManager.getAppManager().finishActivity(BankCreditReportActivity.class);
                    break;
                case 4:
                    //获取征信报告
                    end();
                    reqStatus = msg.getData().getInt("REQ_STATUS");
                    reqMsg = msg.getData().getString("REQ_MSG");
                    showToast(reqMsg);
                    // A failed report fetch asks for a new image code, since the old one is
                    // treated as spent.
                    requestValidCode();
                    break;
                case 629145:
                    //系统异常
                    end();
                    showToast("系统异常，请您稍后再试");
                    break;
            }
        }

    };

    @Override
    protected void initViews() {
        // Kept as a field so the handler and click code can reach the shared preferences through
        // the activity.
        this.context = this;
        //图形验证码view
        validCodeView = (ValidCodeView) findViewById(R.id.Wm);
        //提交按钮
        submitButton = (Button) findViewById(R.id.Wl);
        digitView1 = (TextView) findViewById(R.id.UL);
        digitView2 = (TextView) findViewById(R.id.UM);
        digitView3 = (TextView) findViewById(R.id.UN);
        digitView4 = (TextView) findViewById(R.id.UO);
        digitView5 = (TextView) findViewById(R.id.UP);
        digitView6 = (TextView) findViewById(R.id.UQ);
        //验证码输入的框框
        inputEditText = (EditText) findViewById(R.id.Wn);
        //关闭按钮
        closeImage = (ImageView) findViewById(R.id.Ey);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Stored only; no code here reads these two fields after this point.
        sourcePage = getIntent().getStringExtra("SourcePage");
        sourceClick = getIntent().getStringExtra("SourceClick");
        // Stays disabled until afterTextChanged sees exactly six characters.
        submitButton.setEnabled(false);
        //点击事件绑定在Activity
        submitButton.setOnClickListener(this);
        validCodeView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        //检测输入的内容
        watchCodeInput();
        if (Util.useChannelCode) {
            reqSource = Constants.channelCode;
        } else {
            reqSource = Constants.accountNo;
        }
        //初始化图形验证码
        requestValidCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lk;
    }

    /**
     * 监听验证码输入，逐位显示
     */
    private void watchCodeInput() {
        // 输入完成回调
        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {

            @Override
            public void onInputComplete(boolean b) {
            }
        });
        // The completion watcher's listener does nothing; the second TextWatcher below does the
        // digit mapping and submit gating.
        watcher.addWatchedView(inputEditText);
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means leading or trailing spaces do not count toward the six
                // characters.
                inputCode = s.toString().trim();
                // Disabled first so every length except six ends with the button off.
                submitButton.setEnabled(false);
                try {
                    //获取输入内容的长度
                    int length = inputCode.length();
                    switch (length) {
                        case 0:
                            digit1 = "";
                            digit2 = "";
                            digit3 = "";
                            digit4 = "";
                            digit5 = "";
                            digit6 = "";
                            refreshDigitViews();
                            break;
                        case 1:
                            // getCharAt is called with positions counting from 1, so position n
                            // fills box n; for "ab12c" boxes one to five get a, b, 1, 2, c and box
                            // six is empty.
                            digit1 = UtilText.getCharAt(inputCode, 1);
                            digit2 = "";
                            digit3 = "";
                            digit4 = "";
                            digit5 = "";
                            digit6 = "";
                            refreshDigitViews();
                            break;
                        case 2:
                            digit1 = UtilText.getCharAt(inputCode, 1);
                            digit2 = UtilText.getCharAt(inputCode, 2);
                            digit3 = "";
                            digit4 = "";
                            digit5 = "";
                            digit6 = "";
                            refreshDigitViews();
                            break;
                        case 3:
                            digit1 = UtilText.getCharAt(inputCode, 1);
                            digit2 = UtilText.getCharAt(inputCode, 2);
                            digit3 = UtilText.getCharAt(inputCode, 3);
                            digit4 = "";
                            digit5 = "";
                            digit6 = "";
                            refreshDigitViews();
                            break;
                        case 4:
                            digit1 = UtilText.getCharAt(inputCode, 1);
                            digit2 = UtilText.getCharAt(inputCode, 2);
                            digit3 = UtilText.getCharAt(inputCode, 3);
                            digit4 = UtilText.getCharAt(inputCode, 4);
                            digit5 = "";
                            digit6 = "";
                            refreshDigitViews();
                            break;
                        case 5:
                            digit1 = UtilText.getCharAt(inputCode, 1);
                            digit2 = UtilText.getCharAt(inputCode, 2);
                            digit3 = UtilText.getCharAt(inputCode, 3);
                            digit4 = UtilText.getCharAt(inputCode, 4);
                            digit5 = UtilText.getCharAt(inputCode, 5);
                            digit6 = "";
                            refreshDigitViews();
                            break;
                        case 6:
                            digit1 = UtilText.getCharAt(inputCode, 1);
                            digit2 = UtilText.getCharAt(inputCode, 2);
                            digit3 = UtilText.getCharAt(inputCode, 3);
                            digit4 = UtilText.getCharAt(inputCode, 4);
                            digit5 = UtilText.getCharAt(inputCode, 5);
                            digit6 = UtilText.getCharAt(inputCode, 6);
                            // Typing a sixth character, for example "3" after "ab12c", is the only
                            // case that enables submit.
                            submitButton.setEnabled(true);
                            refreshDigitViews();
                            break;
                        // More than six characters keeps the previous boxes unchanged while submit
                        // stays disabled and selected.
                        default:
                            break;
                    }
                    // A six-character code passes true, which clears the selected state, as
                    if (length == 6) {
                        setSubmitState(true);
                    } else {
                        setSubmitState(false);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Writes all six boxes from the digit fields, so callers must set every digit field first.
     */
    private void refreshDigitViews() {
        digitView1.setText(digit1);
        digitView2.setText(digit2);
        digitView3.setText(digit3);
        digitView4.setText(digit4);
        digitView5.setText(digit5);
        digitView6.setText(digit6);
    }

    /**
     * The selected state is the inverse of completeness: incomplete input marks the button
     * selected, six characters clear it.
     */
    private void setSubmitState(boolean complete) {
        if (complete) {
            submitButton.setSelected(false);
        } else {
            submitButton.setSelected(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the close image, the image-code view and the submit button share
        // this listener.
        switch (v.getId()) {
            case R.id.Ey:
                //点击取消按钮
                finish();
                break;
            case R.id.Wm:
                // The loading check stops repeat taps from starting a second request while the
                // view shows loading.
                //request the verify code
                requestValidCode();
                break;
            case R.id.Wl:
                // Rechecks the length, because inputCode stays null until the first text change
                // and the button is disabled until then.
                if (inputCode.length() == 6) {
                    try {
                        //登录名
                        String loginName = LastingSharedPref.getInstance(context).getBankUser();
                        //提交征信查询
                        submitCreditQuery(reqSource, inputCode, loginName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected String getPageName() {
        // No page name is reported for this screen.
        return null;
    }

    /**
     * 请求图形验证码
     */
    private void requestValidCode() {

        // Loading mode is switched on before the network check, so a second tap while loading does
        // nothing.
        if (!validCodeView.isLoading()) {
            validCodeView.setLoadingMode(true);

            // If verifyRequesting is already true, loading mode stays on and no toast is shown.
            if (!verifyRequesting) {
                //check the network statue

                if (!isNetworkAvailable()) {
                    // With no network the view leaves loading and drops image-only mode, matching
                    // the empty-result path in message 1.
                    validCodeView.setLoadingMode(false);
                    validCodeView.setImageOnlyMode(false);
                    showToast(getResources().getString(R.string.yJ));
                } else {

                    // The flag is set only when the network check passes; nothing in this class
                    // sets it back to false.
                    synchronized (requestLock) {
                        verifyRequesting = true;
                    }
                }

            }
        }
    }

    /**
     * 提交征信查询
     *
     * @param reqSource 请求来源
     * @param verifyCode 验证码
     * @param loginName  登入名
     */
    private void submitCreditQuery(String reqSource, String verifyCode, String loginName) {
        // A second tap while submitting is ignored, and with no network only a toast is shown and
        // the flag stays false.
        if (!submitting) {

            if (!isNetworkAvailable()) {
                showToast("网络异常，请检查您的网络");
            } else {
                // Once set, submitting stays true here, so later taps do nothing until the
                // activity is recreated.
                synchronized (submitLock) {
                    submitting = true;
                }
                //设置等待
                showProgress(true);
            }
        }
    }
}
