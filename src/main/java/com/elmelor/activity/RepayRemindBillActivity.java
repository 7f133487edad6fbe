/*
 * Collects one repayment reminder and saves it through DKHelperService. The intent's showState
 * picks the form: 0 arrives with a chosen platform's id, name and image, and any other value shows
 * the manual-entry header and needs a typed name. Each input writes straight into the shared
 * RepayRemindBillSendInfo and then calls updateSubmitState, which recomputes canSubmit and the
 * save button's selected look. The inputs are the four text watchers, the date picker callback and
 * the period-type popup callback. A save tap sends only while canSubmit is set, and the
 * request-code 1 reply is routed by handleNetEvent to handleSubmitResult, which opens
 * RepaymentNoticeNewActivity on success.
 */
package com.elmelor.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elmelor.entity.RepayRemindBillSendInfo;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.PopWindowSelelct;
import com.dkhelperpro.R;
import com.example.timepickerdialog.TimePickerDialog;
import com.example.timepickerdialog.data.Type;
import com.example.timepickerdialog.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加还款账单界面
 */
public class RepayRemindBillActivity extends BaseActivity implements View.OnClickListener, PopWindowSelelct.CallBack, OnDateSetListener {

    private RelativeLayout adLayout;
    private ImageView productImage;
    private TextView productNameView, repayDateView, periodTypeView;
    private RelativeLayout adLayoutHeader;
    private LinearLayout periodsLayout;

    private EditText nameInput, amountInput, periodsInput, periodInput;

    private Button submitButton;

    /**
     * Filled from the intent in initData, with -1 when the extra is absent; only 0 counts as the
     * platform form, and every other value takes the manual branch in both switchShowState and
     * isFormComplete.
     */
    private int showState = 0;//0:已选择还款平台   1:手动输入
    //还款日期选择
    private TimePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormat;
    /**
     * Set by onDateSet and handed back to the picker each time it opens; it stays 0 until the
     * first date is chosen.
     */
    private long selectedDateMillis;

    //还款周期选择
    private List<UserProfileEntity> periodTypes;
    private PopWindowSelelct periodTypePopup;
    /**
     * Position in periodTypes of the last popup choice, passed to the popup so it reopens on that
     * row; 0 before any choice.
     */
    private int selectedPeriodTypeIndex = 0;

    //10年范围
    private long maxDateSpan = 10 * 365 * 24 * 3600 * 1000L;

    //发送数据实体类
    private RepayRemindBillSendInfo sendInfo;

    //传递的产品
    private String productName;
    private String imageUrl;

    //能否提交
    private boolean canSubmit = false;

    @Override
    protected void initViews() {
        // Looks up the widgets of R.layout.np, the layout getLayoutId returns, and casts each one
        // to the type that the later code uses it as.
        adLayout = (RelativeLayout) findViewWithType(R.id.adl);
        productImage = (ImageView) findViewWithType(R.id.adm);
        productNameView = (TextView) findViewWithType(R.id.adn);
        adLayoutHeader = (RelativeLayout) findViewWithType(R.id.ads);
        nameInput = (EditText) findViewWithType(R.id.adq);
        amountInput = (EditText) findViewWithType(R.id.adj);
        repayDateView = (TextView) findViewWithType(R.id.adI);
        periodTypeView = (TextView) findViewWithType(R.id.adH);
        periodsLayout = (LinearLayout) findViewWithType(R.id.ado);
        periodsInput = (EditText) findViewWithType(R.id.adp);
        periodInput = (EditText) findViewWithType(R.id.adr);
        submitButton = (Button) findViewWithType(R.id.adk);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.DR));
        setRightStutesBtn(false, false, 0, "");
        // A missing extra yields -1, so the page then behaves as the manual form.
        showState = getIntent().getIntExtra("showState", -1);
        sendInfo = new RepayRemindBillSendInfo();
        periodTypes = new ArrayList<>();

        // In the platform form the product name is written into sendInfo up front, which is why
        // isFormComplete does not demand a typed name here. The id goes out as text, "-1" when the
        // extra is missing. An empty image URL falls back to the placeholder drawable.
        if (showState == 0) {
            int productId = getIntent().getIntExtra("id", -1);
            productName = getIntent().getStringExtra("productName");
            imageUrl = getIntent().getStringExtra("imageUrl");

            productNameView.setText(productName);
            sendInfo.setName(productName);
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(this).load(imageUrl).placeholder(R.drawable.mQ).centerCrop().into(productImage);
            } else {
                productImage.setImageResource(R.drawable.mQ);
            }
            sendInfo.setId(String.valueOf(productId));
        }
        switchShowState(showState);
        submitButton.setOnClickListener(this);
        repayDateView.setOnClickListener(this);
        periodTypeView.setOnClickListener(this);
        // The watchers and nameFilter are field initializers, so they already exist when they are
        // registered here.
        nameInput.addTextChangedListener(nameWatcher);
        //name输入过滤表情符号和特殊字符  限制50个字符
        nameInput.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(50)});
        amountInput.addTextChangedListener(amountWatcher);
        periodsInput.addTextChangedListener(periodsWatcher);
        periodInput.addTextChangedListener(periodWatcher);

        // Codes "0" to "3" follow list order, so a popup position is also the index of its code;
        // position 0 is the one type that hides the periods fields in setPeriodsVisible.
        periodTypes.add(new UserProfileEntity("0", getString(R.string.DS)));
        periodTypes.add(new UserProfileEntity("1", getString(R.string.DT)));
        periodTypes.add(new UserProfileEntity("2", getString(R.string.DU)));
        periodTypes.add(new UserProfileEntity("3", getString(R.string.DV)));

        nameInput.setInputType(InputType.TYPE_TEXT_VARIATION_PHONETIC);

        // Pattern comes from a string resource; its output is both shown in repayDateView and sent
        // as the repay date.
        dateFormat = new SimpleDateFormat(getString(R.string.DW));
        long current = System.currentTimeMillis();
        // Range runs from now to now plus maxDateSpan. 10*365*24*3600 is 315,360,000, which fits
        // in an int, and the 1000L factor turns it into the long 315,360,000,000 ms: ten 365-day
        // years with no leap days.
        datePickerDialog = new TimePickerDialog.Builder().setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .setTitleStringId(getString(R.string.Ag))
                .setThemeColor(ContextCompat.getColor(this, R.color.mf))
                .setCyclic(false)
                .setMinMillseconds(current)
                .setMaxMillseconds(current + maxDateSpan)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.mg))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.mf))
                .build();
        periodTypePopup = new PopWindowSelelct();

        // selected=true is the incomplete look. updateSubmitState clears it once every required
        // field is filled.
        submitButton.setSelected(true);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.np;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.DR);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.adI:
                // The dialog is shown first and then moved to the last picked date.
                datePickerDialog.show(getSupportFragmentManager(), "year_month_day");
                datePickerDialog.setCurrentMillseconds(selectedDateMillis);
                trackClick(1);
                break;
            case R.id.adH:
                if (periodTypes != null) {
                    // Opens on the previous choice; onSelected receives the tapped position.
                    periodTypePopup.show(this, periodTypes, selectedPeriodTypeIndex, this, 0);
                }
                trackClick(2);
                break;
            case R.id.adk:
                trackClick(0);
                // canSubmit is kept current by updateSubmitState on every field change, so taps on
                // an incomplete form do nothing.
                if (canSubmit) {
                    // When the chosen type differs from the R.string.DQ value, isPeriodValid has
                    // already required both counts, and the total periods must be at least the
                    // current period. For example, periods 12 and period 3 submits, while periods
                    // 3 and period 12 shows the DP toast instead.
                    if (!getString(R.string.DQ).equals(sendInfo.getPeriodType())) {
                        if (Integer.parseInt(sendInfo.getPeriods()) >= Integer.parseInt(sendInfo.getPeriod())) {
                            //提交保存还款提醒
                            submitRepayRemind();
                        } else {
                            showToast(getString(R.string.DP));
                        }
                    } else {
                        submitRepayRemind();
                    }
                }
                break;
        }
    }

    /**
     * 选择界面展示
     * state  0 已选择还款平台     1 手动输入
     */
    private void switchShowState(int state) {
        // Only 0 shows the platform block; every other state shows the manual-entry header.
        switch (state) {
            case 0:
                adLayout.setVisibility(View.VISIBLE);
                adLayoutHeader.setVisibility(View.GONE);
                break;
            default:
                adLayout.setVisibility(View.GONE);
                adLayoutHeader.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示还款期数
     *
     * @param code
     */
    private void setPeriodsVisible(int code) {
        // The code is the popup position, so only the first period type hides the periods and
        // period inputs.
        if (code == 0) {
            periodsLayout.setVisibility(View.GONE);
        } else {
            periodsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置还款日期
     *
     * @param timePickerView
     * @param millSeconds
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // Kept so the picker can reopen on this date; the formatted text, not the millis, goes
        // into sendInfo.
        selectedDateMillis = millSeconds;
        String text = formatDate(millSeconds);
        repayDateView.setText(text);
        repayDateView.setTextColor(ContextCompat.getColor(this, R.color.lH));

        sendInfo.setReplalyDate(text);
        updateSubmitState();
    }

    public String formatDate(long millSeconds) {
        // Relies on dateFormat, which initData creates.
        Date date = new Date(millSeconds);
        return dateFormat.format(date);
    }

    /**
     * 选择还款周期
     *
     * @param whichPosition
     * @param window
     */
    @Override
    public void onSelected(int whichPosition, int window) {
        // The window argument is ignored. sendInfo stores the type's code, while the view shows
        // its name.
        selectedPeriodTypeIndex = whichPosition;
        String name = periodTypes.get(whichPosition).getName();
        periodTypeView.setText(name);
        periodTypeView.setTextColor(ContextCompat.getColor(this, R.color.lH));
        setPeriodsVisible(whichPosition);

        sendInfo.setPeriodType(periodTypes.get(whichPosition).getCode());
        updateSubmitState();
    }

    /**
     * 姓名输入框监听
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit replaces the name in sendInfo, including one preset from the product
            // name.
            sendInfo.setName(editable.toString());
            updateSubmitState();
        }
    };

    /**
     * 还款金额输入框监听
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stored as raw text; only emptiness is checked before sending.
            sendInfo.setAmount(editable.toString());
            updateSubmitState();
        }
    };

    /**
     * 期数输入框监听
     */
    TextWatcher periodsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Raw text; onClick parses it as an int when comparing it with the current period.
            sendInfo.setPeriods(editable.toString());
            updateSubmitState();
        }
    };

    /**
     * 第几期输入框监听
     */
    TextWatcher periodWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Raw text; parsed next to the periods count when save is tapped.
            sendInfo.setPeriod(editable.toString());
            updateSubmitState();
        }
    };

    /**
     * 检查按钮状态
     */
    private void updateSubmitState() {
        // This only toggles the save button's state from the form contents.
        if (isFormComplete()) {
            // canSubmit and the selected state are always set as opposites, so the button's look
            // matches whether a tap will send.
            canSubmit = true;
            submitButton.setSelected(false);
        } else {
            canSubmit = false;
            submitButton.setSelected(true);
        }
    }

    /**
     * 是否已完全填写
     */
    private boolean isFormComplete() {
        // Both forms need valid period info, an amount and a date; only the manual form also needs
        // a non-empty name.
        boolean state = true;
        if (showState == 0) {
            if (!isPeriodValid() || TextUtils.isEmpty(sendInfo.getAmount()) || TextUtils.isEmpty(sendInfo.getReplalyDate())) {
                state = false;
            }
        } else {
            if (!isPeriodValid() || TextUtils.isEmpty(sendInfo.getName()) || TextUtils.isEmpty(sendInfo.getAmount()) || TextUtils.isEmpty(sendInfo.getReplalyDate())) {
                state = false;
            }
        }
        return state;
    }

    /**
     * 还款周期信息
     */
    private boolean isPeriodValid() {
        boolean isValid = true;
        // No type chosen fails. Any type other than the R.string.DQ value also needs both the
        // periods and the period text to be non-empty.
        if (TextUtils.isEmpty(sendInfo.getPeriodType())) {
            isValid = false;
        } else {
            if (!getString(R.string.DQ).equals(sendInfo.getPeriodType())) {
                if (TextUtils.isEmpty(sendInfo.getPeriods()) || TextUtils.isEmpty(sendInfo.getPeriod())) {
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    /**
     * 姓名输入过滤表情符号和特殊字符
     */
    InputFilter nameFilter = new InputFilter() {

        // Matches any single character outside ASCII letters, digits, underscore and the U+4E00 to
        // U+9FA5 range.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            // One matching character rejects the whole inserted chunk by returning "", so pasting
            // "ab!" keeps none of it; returning null accepts the insertion unchanged.
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                showToast("不支持输入特殊字符、表情");
                return "";
            }
            return null;
        }
    };

    /**
     * 提交还款提醒
     */
    private void submitRepayRemind() {
        if (isNetworkAvailable()) {
            showProgress(true);

            // Request code 1 is the one handleNetEvent checks to route the reply to
            // handleSubmitResult.
            DKHelperService.getInstance().saveReplay(sendInfo, new NetEventType<>(getEventClass(), 1, BaseResp.class, false));
        } else {
            showToast(getString(R.string.yJ));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Other request codes are left to the base class call above.
        if (event.type.requestCode == 1) {
            handleSubmitResult(event);
        }
    }

    /**
     * 处理提交回调
     */
    private void handleSubmitResult(NetEvent event) {
        // Each outcome calls end() first. FAILED shows the server message, and ERROR shows nothing
        // further.
        switch (event.getResult()) {
            case SUCCESS:
                end();
                showToast("保存成功");

                overlay(RepaymentNoticeNewActivity.class);
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
            case ERROR:
                end();
                break;
        }
    }

    /**
     * 数据上报
     *
     * @param position
     */
    private void trackClick(int position) {
        String name = null;
        // 0 is save, 1 is the date view and 2 is the period-type view, matching the calls in
        // onClick.
        switch (position) {
            case 0:
                name = "保存";
                break;
            case 1:
                name = "还款日期";
                break;
            case 2:
                name = "还款周期";
                break;
        }
        if (name != null) {
            UtilEvent.onEvent(this, name);
        }
        // Sent for every call under the manual-entry page label; an unlisted position passes a
        // null name here, although it skips UtilEvent.
        DKHelperUpload.reportEventWithExtra("手动记账页", name, "4.7.0");
    }
}
