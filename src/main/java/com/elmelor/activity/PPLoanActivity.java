/*
 * Runs a loan application form and submits it. initData reads the product, preset amount and
 * preset period from the launching intent. It then fills fields from a saved user profile and a
 * saved draft. Four text watchers and a period-picker listener keep five validity flags and the
 * shared applicationInfo object in step with the inputs. A submit click checks the flags, the name
 * format and that the amount is a multiple of 100, then sends applicationInfo with request code 1.
 * handleSubmitResult opens the next screen and drops the draft on acceptance; until then, onStop
 * saves the form as a draft.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.FindLoanDetailTime;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.MyMessageProfile;
import com.elmelor.entity.PPloanGetInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.PPLoanGetResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.LoanApplicationListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.LoanTransactionNew;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.List;

/**
 * Handles its own clicks: initData registers this activity as the click listener of periodLayout
 * and submitButton, and onClick passes every click to the base class first.
 */
public class PPLoanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each of the five flags is set by its own input watcher, by the period listener or by the
     * prefill steps; updateSubmitButton and the submit click both require all five to be true.
     */
    private boolean nameValid = false; 
    //姓名是否有效的标识                                                                                                                                                
    private boolean amountValid = false;
    //申请的金额是否有效、
    private boolean ageValid =  false; 
    //年龄是否有效
    private boolean incomeValid = false;
    //收入是否有效
    private boolean timeValid =  false;
    //是否选中了期限
    private EditText nameInput;
    //姓名编辑框
    private TextView welcomeText;
    private TextView loanPeriodText;
    private EditText amountInput;
    private EditText ageInput;
    private EditText incomeInput;
    private RelativeLayout periodLayout;

    private LoanTransactionNew loanTransaction;
    private Button submitButton;
    private Context context;
    /**
     * Single request object written by every watcher, the period listener and the prefill steps,
     * then saved by onStop and sent by submitApplication; initData creates it before
     * addTextWatchers attaches the watchers that write into it.
     */
    private LoanApplicationInfo applicationInfo;
    /**
     * Period options taken from the "loantime" extra; periodIndex indexes into this list, and the
     * period click opens the picker only when the list is non-null.
     */
    private List<FindLoanDetailTime> periodList;
    private String productCode;
    private String productId;
    private String redirectUrl;
    private boolean resumeFlag = false;
    private String loanAmount;
    private String timeNew;
    private String loanName;
    private String loanTypeName;
    String title;
    private int defaultPeriodType = 2;
    /**
     * 选中的期限下标
     */
    private int periodIndex = 0;
    private String periodValueText;
    private String periodLabel;
    private int resultCode;
    private String resultMessage;
    /**
     * Set to true only when a reply is treated as accepted (a redirect URL, or failure code 3003);
     * from then on onStop no longer writes the draft.
     */
    private boolean submitted;

    /**
     * 页面名称
     */
    private String detailPageTitle = "";
    /**
     * Analytics labels that stay empty until submitApplication builds them from title.
     */
    private String pageTag = "";
    private String actionLabel = "";

    @Override
    protected void initViews() {
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setLeftStutesBtn(true, true);
        // onStop removes this registration, which is why onResume registers the same key again.
        ListenerManager.setLoanApplicationListener( "PPLoanActivity",periodListener);
        nameInput = (EditText) findViewById(R.id.Ym);
        ageInput = (EditText) findViewById(R.id.Ya);
        welcomeText = (TextView) findViewById(R.id.Yw);
        incomeInput = (EditText) findViewById(R.id.Yk);
        periodLayout = (RelativeLayout) findViewById(R.id.Yh);
        amountInput = (EditText) findViewById(R.id.Yi);
        loanPeriodText = (TextView) findViewById(R.id.Yv);
        submitButton = (Button) findViewById(R.id.Yc);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

        // A missing extra leaves periodList null, because getSerializableExtra returns null for an
        // absent key.
        periodList = (List<FindLoanDetailTime>) getIntent().getSerializableExtra("loantime");
        productCode = getIntent().getStringExtra("productCode");
        productId = getIntent().getStringExtra("productId");
        loanAmount = getIntent().getStringExtra("loanAmount");
        timeNew = getIntent().getStringExtra("timeNew");
        loanName = getIntent().getStringExtra("loanName");
        // title also prefixes the analytics labels built in submitApplication.
        title = TextUtils.isEmpty(loanName) ? "拍拍贷" : loanName;
        setTitle(title);
        context = this;
        periodLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        applicationInfo = new LoanApplicationInfo();
        applicationInfo.setProductCode(productCode);
        applicationInfo.setProductId(productId);
        welcomeText.setText(UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode()) + " ， 您好 ！");
        // Watchers are attached before any setText below, so the preset values and the restored
        // fields also pass through them and update applicationInfo.
        addTextWatchers();
        loanTransaction = new LoanTransactionNew();
        try {
            if (!TextUtils.isEmpty(loanAmount)) {
                amountInput.setText(loanAmount);
                applicationInfo.setApplyAmount(loanAmount);
                // Set after setText, so this overrides the watcher's verdict; a preset amount of
                // "0500" is first marked invalid by the watcher and then forced valid here.
                amountValid = true;
            } else {
                amountValid = false;
            }
            // If timeNew is set but periodList is null, size() throws and the catch skips the rest
            // of the period setup, leaving timeValid false.
            if (!TextUtils.isEmpty(timeNew)) {
                // Here timeNew is matched against the bare period value. In restoreDraft it is
                // matched against the value plus its unit suffix. When several entries match, the
                // last one wins. With no match, periodIndex stays 0.
                for (int i = 0; i < periodList.size(); i++) {
                    if (timeNew.equals(periodList.get(i).getPeroidVal())) {
                        periodIndex = i;
                    }
                }
                loanPeriodText.setText(timeNew);
                applicationInfo.setApplyPeroid(timeNew);
                applicationInfo.setApplyPeroidZ(timeNew);
                applicationInfo.setApplyPeroidId(periodIndex);
                timeValid = true;
            } else {
                timeValid = false;
            }
        } catch (Exception e) {
        }
        // Profile first, then draft: restoreDraft runs second, so a non-empty draft name replaces
        // the profile name. Only then does updateSubmitButton show the combined flags.
        loadUserProfile();
        restoreDraft();
        updateSubmitButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared Util.pageFlag only when it is 1; other values are left unchanged.
        if (Util.pageFlag == 1) {
            Util.pageFlag = 0;
        }
        ListenerManager.setLoanApplicationListener( "PPLoanActivity",periodListener);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.At);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mC;
    }



    private void addTextWatchers() {
        // Its completion callback does nothing; the submit state comes only from the flag watchers
        // attached below.
        InputCompleteTextWatcher inputCompleteTextWatcher = new InputCompleteTextWatcher(
                new InputCompleteTextWatcher.InputCompleteListener() {

                    @Override
                    public void onInputComplete(boolean isAllFilled) {
                    }
                });
        inputCompleteTextWatcher.addWatchedView(nameInput);
        inputCompleteTextWatcher.addWatchedView(ageInput);
        inputCompleteTextWatcher.addWatchedView(incomeInput);
        inputCompleteTextWatcher.addWatchedView(amountInput);
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Spaces are stripped as they are typed, and the cursor is kept after the edit.
                // Example: typing a space after "ab" gives start 2 and count 1. The prefix "ab "
                // becomes "ab", so the cursor goes to 2 in the new text. Calling setText fires
                // this watcher again, but the new text has no spaces, so the recursion stops
                // there.
                if (text.contains(" ")) {
                    String textWithoutSpaces = text.replace(" ", "");
                    int cursor = s.subSequence(0, start + count).toString().replace(" ", "").length();
                    nameInput.setText(textWithoutSpaces);
                    nameInput.setSelection(cursor);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                try {
                    // Counts characters, so any two-character name passes; UtilText.isValidName
                    // checks the format later, at submit time.
                    if (name.length() >= 2) {
                        nameValid = true;
                    } else {
                        nameValid = false;
                    }
                    String nameWithoutSpaces = name.replace(" ", "");
                    applicationInfo.setName(nameWithoutSpaces);
                } catch (Exception e) {
                }
                updateSubmitButton();
            }
        });
        ageInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String age = s.toString();
                try {
                    // Valid means non-empty with no leading zero, so "0" and "025" fail. If
                    // Integer.valueOf throws, for example on a number too large for an int, the
                    // catch marks the flag false but leaves the previously stored age in place.
                    if (!TextUtils.isEmpty(age) && !age.startsWith("0")) {
                        ageValid = true;
                        applicationInfo.setAge(Integer.valueOf(age));
                    } else {
                        ageValid = false;
                        // Storing null keeps an invalid age out of the draft, and restoreDraft
                        // skips a null age.
                        applicationInfo.setAge(null);
                    }
                } catch (Exception e) {
                    ageValid = false;
                }
                updateSubmitButton();
            }
        });
        incomeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String income = s.toString();
                try {
                    if (!TextUtils.isEmpty(income) && !income.startsWith("0")) {
                        incomeValid = true;
                    } else {
                        incomeValid = false;
                    }
                    // The text is stored even when it fails the check, so a draft can hold a value
                    // such as "0".
                    applicationInfo.setIncome(income);
                } catch (Exception e) {
                    incomeValid = false;
                }
                updateSubmitButton();
            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                try {
                    if (!TextUtils.isEmpty(amount) && !amount.startsWith("0")) {
                        amountValid = true;
                    } else {
                        amountValid = false;
                    }
                    // Stored even when invalid; the submit click later parses this stored text,
                    // not the field.
                    applicationInfo.setApplyAmount(amount);
                } catch (Exception e) {
                    amountValid = false;
                }
                updateSubmitButton();
            }
        });
    }

    private void updateSubmitButton() {
        // The button is only marked, never disabled: the selected state is used while any flag is
        // false, which is why the submit click checks the flags again.
        if (nameValid && amountValid && ageValid && incomeValid && timeValid) {
            submitButton.setSelected(false);
        } else {
            submitButton.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; each case below then acts on the view id.
        super.onClick(v);
        switch (v.getId()) {
            // 返回
            case R.id.IS:
                logEvent(1);
                showExitDialog();
                break;
            case R.id.afj:
                // A chat screen opens only with a saved user code, a network connection and a
                // non-null loanName, but the event report after this block is sent in every case.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        if (loanName != null) {
                            // logEvent has no case for 8, so this call records nothing.
                            logEvent(8);
                            Bundle bundle = new Bundle();
                            bundle.putInt("img_selected", 2);
                            bundle.putString("Chat_Name", loanName);
                            bundle.putString("source_page", loanName);
                            bundle.putString("source_click", "在线专家");
                            overlay(LoginActivity.class, bundle);
                        }
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                }
                DKHelperUpload.reportEvent("拍拍贷产品申请页", "在线客服");
                break;
            // 贷款期限
            case R.id.Yh:
                if (periodList != null) {
                    // Picker id 1 is the id periodListener reacts to, and periodIndex preselects
                    // the current choice.
                    loanTransaction.show(this, 1, periodList, periodIndex);
                }
                break;
            case R.id.Yc:
                // Rechecked here because a selected button can still be clicked. After the flags
                // pass, the name format is checked, then the amount: "250" gives 250 % 100 = 50
                // and shows a toast, while "300" is submitted.
                if (nameValid && amountValid && ageValid && incomeValid && timeValid) {
                    logEvent(0);
                    if (UtilText.isValidName(applicationInfo.getName())) {
                        int amount = Integer.parseInt(applicationInfo.getApplyAmount());
                        if (amount == 0 || amount % 100 != 0)
                            showToast("贷款金额必须为100的整数倍");
                        else
                            submitApplication();
                    } else {
                        showToast("姓名格式不正确");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The form is saved as a draft on every stop until a submission is accepted.
        // restoreDraft restores it on the next open.
        if (!submitted) {
            // Uses the "save" store and the "ppEntity" key, the same pair restoreDraft reads and a
            // successful reply removes.
            ComplexPreferences complexPreferences = ComplexPreferences.getInstance(context, "save", Context.MODE_PRIVATE);
            complexPreferences.put("ppEntity", applicationInfo);
            complexPreferences.commit();
        }
        // Removed on every stop; onResume registers the listener again.
        ListenerManager.removeLoanApplicationListener( "PPLoanActivity");
    }

    LoanApplicationListener periodListener = new LoanApplicationListener() {

        @Override
        public void onLoanApplicationChanged(int id, int index) {
            switch (id) {
                case 1:
                    periodIndex = index;
                    String periodText = null;
                    if (periodList.get(index).getPeroidEx().equals("月")) {
                        periodText = periodList.get(index).getPeroidVal() + "个月";
                    }
                    else if(periodList.get(index).getPeroidEx().equals("日")){
                        periodText = periodList.get(index).getPeroidVal() + "日";
                    }
                    loanPeriodText.setText(periodText);
                    applicationInfo.setApplyPeroid(periodText);
                    applicationInfo.setApplyPeroidZ(periodText);
                    applicationInfo.setApplyPeroidId(periodIndex);
                    timeValid = true;
                    updateSubmitButton();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies only non-empty draft fields. Each flag is set to true after setText, overriding the
     * watcher's own check; a saved income of "0" ends up valid. Unlike initData, it does not set
     * timeValid.
     */
    public void restoreDraft() {
        try {
            ComplexPreferences complexPreferences = ComplexPreferences.getInstance(context, "save", Context.MODE_PRIVATE);
            LoanApplicationInfo draft = complexPreferences.get("ppEntity", LoanApplicationInfo.class);
            if (draft != null) {
                if (!TextUtils.isEmpty(draft.getName())) {
                    nameInput.setText(draft.getName());
                    applicationInfo.setName(draft.getName());
                    nameValid = true;
                }
                // String.valueOf on a null Integer gives "null", so both tests pass only for a
                // real age.
                if (!String.valueOf(draft.getAge()).equals("null") && draft.getAge() != null) {
                    ageInput.setText(draft.getAge().toString());
                    applicationInfo.setAge(draft.getAge());
                    ageValid = true;
                }
                if (!TextUtils.isEmpty(draft.getIncome())) {
                    incomeInput.setText(draft.getIncome());
                    applicationInfo.setIncome(draft.getIncome());
                    incomeValid = true;
                }
            }
            // Any exception, such as periodList being null, is swallowed by the catch, so the
            // draft fields already copied stay in place.
            if (!TextUtils.isEmpty(timeNew)) {
                for (int i = 0; i < periodList.size(); i++) {
                    if (periodList.get(i).getPeroidEx().equals("月")) {
                        if (timeNew.equals(periodList.get(i).getPeroidVal() + "个月")) {
                            periodIndex = i;
                        }
                    } else if(periodList.get(i).getPeroidEx().equals("日")){
                        if (timeNew.equals(periodList.get(i).getPeroidVal() + "日")) {
                            periodIndex = i;
                        }
                    }
                }
                loanPeriodText.setText(timeNew);
                applicationInfo.setApplyPeroid(timeNew);
                applicationInfo.setApplyPeroidZ(timeNew);
                applicationInfo.setApplyPeroidId(periodIndex);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads "userProfile" from the same "save" store as the draft. A profile without a name clears
     * nameValid; a missing profile leaves it unchanged.
     */
    public void loadUserProfile() {
        try {
            ComplexPreferences complexPreferences = ComplexPreferences.getInstance(context, "save", Context.MODE_PRIVATE);
            UserProfile savedProfile = complexPreferences.get("userProfile", UserProfile.class);
            if (savedProfile != null) {
                if (!TextUtils.isEmpty(savedProfile.getName())) {
                    nameInput.setText(savedProfile.getName());
                    applicationInfo.setName(savedProfile.getName());
                    nameValid = true;
                } else {
                    nameValid = false;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without calling super, so the activity closes only through the dialog's
        // confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logEvent(1);
            showExitDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showExitDialog() {
        // Any open dialog is dismissed before the field is replaced, so at most one exit dialog is
        // shown at a time.
        if (dialog != null) {
            dialog.dismissDialog();
        }
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(context, "尚未完成信息填写，确定要返回吗？", "取消",
                "确定");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        // Confirm closes the dialog and finishes the activity; onStop then still saves the draft
        // unless submitted is true.
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismissDialog();
                }
                finish();
                dialog.dismissDialog();
            }
        });
    }

    private void submitApplication() {
        // Labels are title plus a fixed suffix, so a loanName of "X" yields "X基本信息页".
        pageTag = title + "基本信息页";
        detailPageTitle = title + "产品详情页";
        actionLabel = "确认提交";
        DKHelperUpload.reportEvent(pageTag,actionLabel);
        if (isNetworkAvailable()) {
            showProgress(true);
            // Request code 1 is the code handleNetEvent routes to handleSubmitResult.
            DKHelperService.getInstance().getPaiPai(applicationInfo,
                    new NetEventType<PPLoanGetResp>(getEventClass(), 1, PPLoanGetResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Replies with any other request code are left to the base class.
        if (event.type.requestCode == 1) {
            handleSubmitResult(event);
        }
    }

    private void handleSubmitResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    PPLoanGetResp resp = (PPLoanGetResp) event.type.response;
                    PPloanGetInfo info = resp.getContent();
                    if (info != null) {
                        redirectUrl = info.getRedirectUrl();
                    }
                    resultCode = resp.getResCode();
                    resultMessage = resp.getResMsg();

                    // A reply without a redirect URL changes nothing but the recorded code and
                    // message, and the draft is kept.
                    if (redirectUrl != null) {
                        submitted = true;
                        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(context, "save", Context.MODE_PRIVATE);
                        complexPreferences.remove("ppEntity");
                        // Refills the shared Util.myMessageProfile with the submitted name, age
                        // and income after clearing it.
                        MyMessageProfile profile = Util.myMessageProfile;
                        profile.clear();
                        profile.setName(applicationInfo.getName());
                        profile.setAge("" + applicationInfo.getAge());
                        profile.setSalary(applicationInfo.getIncome());
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), WebBrowser.class);
                        intent.putExtra("url", redirectUrl);
                        intent.putExtra("title", "拍拍贷");
                        intent.putExtra("source_page", "拍拍贷提交成功页");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                end();
                break;
            case FAILED:
                end();
                String errorMessage = event.getMessage();
                resultCode = event.getCode();
                resultMessage = errorMessage;
                // Code 3003 is handled like an acceptance: the draft is dropped and
                // LoanApplicationTwoActivity opens with the product id. Any other code only shows
                // the server message.
                if (resultCode == 3003) {
                    submitted = true;
                    ComplexPreferences complexPreferences = ComplexPreferences.getInstance(context, "save", Context.MODE_PRIVATE);
                    complexPreferences.remove("ppEntity");
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(),
                            LoanApplicationTwoActivity.class);
                    intent.putExtra("paipai", 1);
                    intent.putExtra("productName", "拍拍贷");
                    intent.putExtra("productId", applicationInfo.getProductId());
                    intent.putExtra("source_page", "拍拍贷");
                    intent.putExtra("source_click", "确认提交");
                    startActivity(intent);
                } else {
                    showToast(errorMessage);
                }
                break;
            case ERROR:
                // ERROR only records the code and message; unlike the other two branches, it shows
                // nothing and does not call end().
                resultCode = event.getCode();
                resultMessage = event.getMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 点击统计
     */
    private void logEvent(int type){
        // Only types 0 and 1 record an event; every other type falls to default and does nothing.
        switch (type){
            // 提交
            case 0:
                UtilEvent.onEvent(this, "拍拍贷_贷款申请-确认提交");
                break;
            // 返回
            case 1:
                UtilEvent.onEvent(this, "拍拍贷_贷款申请-返回");
                break;
            default:
                break;
        }
    }
}
