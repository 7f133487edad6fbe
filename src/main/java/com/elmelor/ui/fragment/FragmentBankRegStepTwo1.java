/*
 * Runs the first step of a credit-account registration form. The user types a name, an identity
 * document number and a six-digit code read from a server image, picks a document type from a
 * wheel in a popup, and accepts a service agreement. Three ValidationExecutor inner classes store
 * each field's validity in shared boolean fields, and through EditTextValidator they enable the
 * next button only while every field passes and the agreement box is checked. A code image is
 * requested when the view is created (request code 301), and again when the image is tapped or a
 * submit fails; pressing next builds a BankRegisterInfo and sends it (request code 302).
 * handleNetEvent routes both responses by request code, stores the returned sid in
 * Constants.deviceId, and after a successful submit asks the host activity to show the next
 * registration step.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportTwoActivity;
import com.elmelor.activity.BankLoginActivity;
import com.elmelor.activity.BankRegisterActivity;
import com.elmelor.activity.CaculateTipActivity;
import com.elmelor.data.Constants;
import com.elmelor.entity.BankLoginValidInfo;
import com.elmelor.entity.BankRegisterInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.json.BankLoginValidInfoResp;
import com.elmelor.entity.json.BankRegisterCommonResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.utils.validations.EditTextValidator;
import com.elmelor.utils.validations.ValidationExecutor;
import com.elmelor.utils.validations.ValidationModel;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.ValidCodeView;
import com.dkhelperpro.R;

import java.util.List;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * The views are bound once in onCreateView. The type of the host activity decides where the login
 * link and a successful submit lead: BankCreditReportTwoActivity swaps fragments,
 * BankRegisterActivity shows its step 2, and for the login link any other host starts
 * BankLoginActivity and finishes itself.
 */
public class FragmentBankRegStepTwo1 extends BasicFragment implements View.OnClickListener {

    private Activity activity;

    private TextView loginView;
    private Button nextButton;
    private EditText accountEdit;
    private EditText cardEdit;
    private EditText codeEdit;

    private ValidCodeView validCodeView;
    private RepaymentNoticeView repaymentNoticeView;
    private CheckBox agreeCheckBox;
    private TextView agreementView;
    private MyWheelView wheelView;
    private TextView wheelConfirmView;
    private View wheelContainer;

    private PopupWindow popupWindow;
    /**
     * Document types from UtilsBusinessData.getIdCardTypes(), also used as the wheel items, so a
     * wheel index maps directly to an entry in this list.
     */
    private List<LoanPeriod> loanPeriods;
    private MyAdapterCardsType cardsTypeAdapter;
    private BankRegisterInfo registerInfo;

    /**
     * The value "0" selects identity-card rules: a trimmed length of 15 to 18 in CardValidation
     * and the UtilText.isValidIdCard check on next. Any other value only needs non-blank text.
     */
    private String cardType = "0"; // 身份证类型

    /**
     * The validators write these flags as a side effect of validating, and the checkbox listener
     * reads them, so checking the box can enable the button without any text changing.
     */
    private boolean accountValid;
    private boolean cardValid;
    private boolean codeValid;

    private EditTextValidator validator;

    private String pendingValue = null;

    protected Handler handler;


    /**
     * The arguments bundle is attached empty; nothing in this fragment puts values into it.
     */
    public static FragmentBankRegStepTwo1 newInstance() {
        FragmentBankRegStepTwo1 fragment = new FragmentBankRegStepTwo1();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews must run first, because initData and initCheckListener use the fields it
        // assigns.
        View rootView = inflater.inflate(R.layout.eQ, null);
        bindViews(rootView);
        initData();
        initCheckListener();
        return rootView;
    }

    private void bindViews(View rootView) {
        activity = getActivity();
        loginView = (TextView) rootView.findViewById(R.id.fq);
        nextButton = (Button) rootView.findViewById(R.id.eL);
        accountEdit = (EditText) rootView.findViewById(R.id.uk);
        cardEdit = (EditText) rootView.findViewById(R.id.tg);
        codeEdit = (EditText) rootView.findViewById(R.id.ul);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.jH);
        agreementView = (TextView) rootView.findViewById(R.id.axa);
        validCodeView = (ValidCodeView) rootView.findViewById(R.id.aAs);
        repaymentNoticeView = (RepaymentNoticeView) rootView.findViewById(R.id.bE);

        // The wheel layout is inflated once and reused by every popup, so the wheel and its
        // confirm listener keep their state between openings.
        wheelContainer = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        wheelView = (MyWheelView) wheelContainer.findViewById(R.id.wy);
        wheelConfirmView = (TextView) wheelContainer.findViewById(R.id.eP);
        loginView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        repaymentNoticeView.setOnClickListener(this);
        wheelConfirmView.setOnClickListener(this);
        validCodeView.setOnClickListener(this);
    }

    protected void initData() {
        getArguments();
        agreementView.setText(Html.fromHtml("<u>《服务协议》</u>"));
        loginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The adapter starts with no list; the wheel-opening click calls setCardTypes before the
        // popup is shown, because getItemsCount reads that list.
        cardsTypeAdapter = new MyAdapterCardsType(activity);
        // The next button is enabled only while every field passes its validation
        validator = new EditTextValidator(activity).setView(nextButton)
                .addModel(new ValidationModel(accountEdit, new AccountValidation()))
                .addModel(new ValidationModel(cardEdit, new CardValidation()))
                .addModel(new ValidationModel(codeEdit, new CodeValidation())).attachListeners();
        // Spaces are removed while typing. For example, "Li Ming" becomes "LiMing". The setText
        // call re-enters this watcher, but the new text has no space, so the replacement stops
        // after one pass. The cursor is then moved to the end.
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.length() > 0) {
                    if (text.contains(" ")) {
                        text = text.replace(" ", "");
                        accountEdit.setText(text);
                    }
                    accountEdit.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // When UtilText.isValidName rejects the text, its last character is dropped. The
                // setText call runs the watcher again, so trimming repeats until the remaining
                // text is accepted or becomes empty.
                if (text.length() > 0 && UtilText.isValidName(text)) {
                    return;
                }
                // Drop the last typed character when the name is not accepted
                if (text.length() > 0) {
                    if (text.length() > 1) {
                        accountEdit.setText(text.substring(0, text.length() - 1));
                    } else {
                        accountEdit.setText("");
                    }
                }
            }
        });
        // The first code image is fetched only when online; otherwise the view stays idle until it
        // is tapped.
        if (isNetworkAvailable()) {
            DKHelperService.getInstance().getRegisterRegCode(null, new NetEventType<>(getEventClass(),
                    301, BankLoginValidInfoResp.class, false));
        }
    }

    private void initCheckListener() {
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the box is logged as an event; unchecking is not.
                if (isChecked) {
                    recordEvent(2);
                }
                // This repeats the validator's rule using the flags cached by the last validation
                // run, because toggling the box does not change any text and so does not re-run
                // the validators.
                if (isChecked && accountValid && cardValid && codeValid) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
        // The list is loaded after initData, before any click can open the wheel.
        loanPeriods = UtilsBusinessData.getIdCardTypes();
    }

    /**
     * A new object is built for each submit. The sid comes from Constants.deviceId, which the most
     * recent code or submit response set.
     */
    private void fillRegisterInfo() {
        registerInfo = new BankRegisterInfo();
        registerInfo.setCertType(cardType);
        registerInfo.setIdCard(cardEdit.getText().toString());
        registerInfo.setRealName(accountEdit.getText().toString());
        registerInfo.setVerifyCode(codeEdit.getText().toString());
        registerInfo.setSid(Constants.deviceId);
    }

    protected void initialize() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.hf);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id, and the wheel confirm view is also checked by reference
        // after the switch.
        switch (v.getId()) {
            case R.id.fq:
                recordEvent(6);
                DKHelperUpload.reportEvent("征信注册页1", "登录");
                if (activity instanceof BankCreditReportTwoActivity) {
                    ((BankCreditReportTwoActivity) activity).showLoginFragment();
                } else {
                    activity.startActivity(new Intent(activity, BankLoginActivity.class).putExtra("SourcePage", "征信注册页1").putExtra("SourceClick", "登录"));
                    activity.finish();
                }
                break;
            case R.id.eL:
                // The format check applies only to identity cards (type "0"); other document types
                // go straight to submit.
                if (!(UtilText.isValidIdCard(cardEdit.getText().toString().trim())) && cardType.equals("0")) {
                    showToast("身份证号码格式不正确");
                    return;
                }
                recordEvent(5);
                DKHelperUpload.reportEvent("征信注册页1", "下一步");
                fillRegisterInfo();
                submitRegister();
                break;
            // R.id.dN is the cancel control inside the wheel layout (its listener is set in
            // setupWheel); it closes the popup without changing the selection.
            case R.id.dN:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.aAs:
                // The isLoading guard stops repeated taps from sending a second request while one
                // is pending. Loading mode ends in handleValidCodeResult, or in requestValidCode
                // when offline.
                if (!validCodeView.isLoading()) {
                    validCodeView.setLoadingMode(true);
                    DKHelperUpload.reportEvent("征信注册页1", "图片验证码");
                    recordEvent(4);
                    requestValidCode();
                }
                break;
            case R.id.bE:
                cardsTypeAdapter.setCardTypes(loanPeriods);
                DKHelperUpload.reportEvent("征信注册页1", "身份证");
                showCardTypePopup();
                break;
            case R.id.axa:
                recordEvent(3);
                DKHelperUpload.reportEvent("征信注册页1", "服务协议");
                CaculateTipActivity.start(activity, 3, "征信注册页1", "服务协议");
                break;
            default:
                break;
        }
        // The confirm view's id has no case above, so it is matched here by reference. It applies
        // the wheel's current index and then closes the popup.
        if (v == wheelConfirmView) {
            selectCardType(wheelView.getCurrentItem());
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK checks the box, whatever the request code. setChecked fires the checkbox
        // listener, which may then enable the next button.
        if (resultCode == Activity.RESULT_OK) {
            recordEvent(12);
            agreeCheckBox.setChecked(true);
        }
    }

    private void selectCardType(int currentItem) {
        // The label and value come from the same list entry. Choosing a different type clears the
        // number field so the old number is not checked under the new rules; choosing the same
        // type again keeps the text.
        String name = loanPeriods.get(currentItem).getDispaly();
        String cardType = loanPeriods.get(currentItem).getValue();
        if (!cardType.equals(this.cardType)) {
            cardEdit.setText("");
        }
        this.cardType = cardType;
        repaymentNoticeView.setValue(name);
    }

    private void showCardTypePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Any open popup is dismissed first, so only one is shown. It always wraps the same
        // wheelContainer.
        popupWindow = PopWindowUtil.showPopupWindow(activity, wheelContainer);
        setupWheel(wheelContainer);
    }

    private void setupWheel(View rootView) {
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelView.setViewAdapter(cardsTypeAdapter);
        // The wheel starts at the entry whose label the notice view currently shows.
        wheelView.setValue(repaymentNoticeView.getValue(), activity);
        rootView.findViewById(R.id.dN).setOnClickListener(this);
    }

    /**
     * Maps a numeric id to an analytics event name passed to UtilEvent.onEvent; ids without a case
     * log nothing.
     */
    private void recordEvent(int eventId) {
        switch (eventId) {
            case 1:
                // 注册征信账号-返回按钮
                UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-返回");
                break;
            case 2:
                // 注册征信账号-同意服务协议按钮
                UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-同意服务协议");
                break;
            case 3:
                // 注册征信账号-《服务协议》
                UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-《服务协议》");
                break;
            case 4:
                // 注册征信账号-换验证码
                UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-换验证码");
                break;
            case 5:
                // 注册征信账号-下一步按钮
                UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-下一步");
                break;
            case 6:
                // 注册征信账号-直接登录按钮
                UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-直接登录");
                break;
            case 7:
                // 下一步（填写补充信息）-密码可显示键
                UtilEvent.onEvent(getActivity().getApplicationContext(), "下一步（填写补充信息）-密码可显示");
                break;
            case 8:
                // 下一步（填写补充信息）-获取动态码按钮
                UtilEvent.onEvent(getActivity().getApplicationContext(), "下一步（填写补充信息）-获取动态码");
                break;
            case 9:
                // 下一步（填写补充信息）-提交按钮
                UtilEvent.onEvent(getActivity().getApplicationContext(), "下一步（填写补充信息）-提交");
                break;
            case 10:
                // 提交_注册成功-换图片验证码
                UtilEvent.onEvent(getActivity().getApplicationContext(), "提交_注册成功-换图片验证码");
                break;
            case 11:
                // 提交_注册成功-ok
                UtilEvent.onEvent(getActivity().getApplicationContext(), "提交_注册成功-ok");
                break;
            case 12:
                // 注册征信账号_《服务协议》-同意
                UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号_《服务协议》-同意");
                break;
            default:
                break;
        }
    }

    /**
     * Used by the image tap and by a failed submit. When offline, it resets the view out of
     * loading mode so it can be tapped again.
     */
    private void requestValidCode() {
        if (isNetworkAvailable()) {
            DKHelperService.getInstance().getRegisterRegCode(null, new NetEventType<>(getEventClass(),
                    301, BankLoginValidInfoResp.class, false));
        } else {
            validCodeView.setLoadingMode(false);
            validCodeView.setImageOnlyMode(false);
            showToast("网络异常,请检查您的网络");
        }
    }

    /**
     * The progress indicator is shown before sending; the failure and error branches of
     * handleRegisterResult dismiss it.
     */
    private void submitRegister() {
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getVerifyRegisterInfo(registerInfo, new NetEventType<>(getEventClass(),
                    302, BankRegisterCommonResp.class, false));
        } else {
            showToast("网络异常,请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Responses with other request codes are handled only by the superclass.
        if (event.type.requestCode == 301) {
            handleValidCodeResult(event);
        } else if (event.type.requestCode == 302) {
            handleRegisterResult(event);
        }
    }

    /**
     * On success, the sid is saved globally before the image is decoded. Any exception, such as
     * missing content or an undecodable string, drops back to non-image mode. Every branch ends
     * loading mode, so the view can be tapped again.
     */
    private void handleValidCodeResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    BankLoginValidInfo data = ((BankLoginValidInfoResp) event.type.response).getContent();
                    String sid = data.getSid();
                    Constants.deviceId = sid;
                    String imgValidCode = data.getVerifyCode();
                    // An empty image string only ends loading mode so the view can be tapped again.
                    if (imgValidCode.length() > 0) {
                        Bitmap bitmap = UtilApp.base64ToBitmap(imgValidCode);
                        validCodeView.setLoadingMode(false);
                        validCodeView.setImageOnlyMode(true);
                        validCodeView.setValidCode(bitmap);
                    } else {
                        validCodeView.setLoadingMode(false);
                        validCodeView.setImageOnlyMode(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    validCodeView.setLoadingMode(false);
                    validCodeView.setImageOnlyMode(false);
                }
                dismissProgress();
                break;
            case FAILED:
                dismissProgress();
                String message = event.getMessage();
                event.getCode();
                validCodeView.setLoadingMode(false);
                validCodeView.setImageOnlyMode(false);
                showToast(message);
                break;
            case ERROR:
                String errorMessage = event.getMessage();
                event.getCode();
                validCodeView.setLoadingMode(false);
                validCodeView.setImageOnlyMode(false);
                showToast(errorMessage);
                break;
            default:
                break;
        }
    }

    /**
     * On success, the new sid is saved before the host switches steps; hosts of other types do
     * nothing. The cast or getContent() is inside the try, and if either throws, only the progress
     * is dismissed.
     */
    private void handleRegisterResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    Constants.deviceId = ((BankRegisterCommonResp) event.type.response).getContent().getSid();
                    if (activity instanceof BankRegisterActivity) {
                        ((BankRegisterActivity) activity).showRegisterStep2();
                    } else if (activity instanceof BankCreditReportTwoActivity) {
                        ((BankCreditReportTwoActivity) activity).showRegisterStepTwoB();
                    }
                } catch (Exception e) {
                    dismissProgress();
                    return;
                }
                break;
            case FAILED:
                dismissProgress();
                String message = event.getMessage();
                event.getCode();
                // The failed code is cleared and a new image is requested, so the user must enter
                // the code shown on the fresh image.
                codeEdit.setText("");
                requestValidCode();
                showToast(message);
                break;
            case ERROR:
                showToast(event.getMessage());
                dismissProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Example for type "0": an 18-character number sets cardValid to true, and "12345" (5
     * characters) sets it to false. The returned value also requires the agreement box, so
     * cardValid can be true while this returns false.
     */
    private class CardValidation extends ValidationExecutor {

        @Override
        public boolean validate(Context context, String s) {
            boolean isValid = false;
            if (cardType.equals("0")) {
                if (s == null || s.trim().length() < 15 || s.trim().length() > 18) {
                    cardValid = false;
                } else {
                    cardValid = isValid = true;
                }
            } else {
                if (s == null || s.trim().length() < 1) {
                    cardValid = false;
                } else {
                    cardValid = isValid = true;
                }
            }
            return isValid && agreeCheckBox.isChecked();
        }
    }

    /**
     * The name is checked only by its trimmed length: "张" (1 character) fails and "张三" (2
     * characters) passes. The result also requires the agreement box.
     */
    private class AccountValidation extends ValidationExecutor {

        @Override
        public boolean validate(Context context, String s) {

            boolean isValid = false;

            if (s == null || s.trim().length() < 2) {

                accountValid = false;
            } else {
                accountValid = isValid = true;
            }

            return isValid && agreeCheckBox.isChecked();
        }

    }

    /**
     * The trimmed code must be exactly 6 characters: "12345" fails and "123456" passes, and 7
     * characters also fail. The result also requires the agreement box.
     */
    private class CodeValidation extends ValidationExecutor {

        @Override
        public boolean validate(Context context, String s) {

            boolean isValid = false;

            if (s == null || s.trim().length() != 6) {
                codeValid = false;
            } else {
                codeValid = isValid = true;
            }

            return isValid && agreeCheckBox.isChecked();
        }

    }


    /**
     * Feeds the document-type wheel. Each row inflates R.layout.hL and shows the entry's
     * getDispaly() text in R.id.ayg.
     */
    private class MyAdapterCardsType extends AbstractWheelTextAdapter {

        private List<LoanPeriod> cardTypes;

        protected MyAdapterCardsType(Context context) {
            super(context, R.layout.hL);
            setItemTextResource(R.id.ayg);
        }

        /**
         * Keeps the given list reference as it is; the item count and labels are read from it each
         * time the wheel asks.
         */
        public void setCardTypes(List<LoanPeriod> cardTypes) {
            this.cardTypes = cardTypes;
        }

        @Override
        protected CharSequence getItemText(int i) {
            return cardTypes.get(i).getDispaly();
        }

        @Override
        public int getItemsCount() {
            return cardTypes.size();
        }
    }
}
