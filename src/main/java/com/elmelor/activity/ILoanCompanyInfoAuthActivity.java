/*
 * Collects company details (name, phone, street, region and entry date) and submits them as one
 * JSON string through DKHelperService.iLoanSavePerMsg. initData pre-fills the fields from an
 * ILoanFormInfo extra and then attaches the watchers and click handlers. After that, every edit,
 * region pick or date pick sets formModified and calls refreshSubmitState, so the submit button
 * follows isFormFilled. Region codes and names arrive through onNewIntent, while onActivityResult
 * only replaces the visible region text. The server reply comes back through handleNetEvent with
 * request code 0. Both the back key and the back button go through handleBackPress, which asks for
 * confirmation when formModified is true.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.ILoanAuthContent;
import com.elmelor.entity.ILoanCompanyInfo;
import com.elmelor.entity.ILoanFormInfo;
import com.elmelor.entity.json.ILoanAuthResp;
import com.elmelor.entity.requestobject.ILoanAuthInfoObj;
import com.elmelor.entity.requestobject.WLDGetProviencesDetailInfo;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilLog;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 公司信息
 */
public class ILoanCompanyInfoAuthActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = "ILoanCompanyInfoAuthActivity";
    private EditText nameEdit;           // 公司名称编辑框
    private EditText phoneEdit;          // 公司电话编辑框
    private EditText streetEdit;         // 详细地址编辑框
    private TextView entryTimeText;      // 入职时间
    private TextView addressText;        // 所在地区
    private RelativeLayout entryTimeLayout; // 入职时间布局
    private RelativeLayout addressLayout; // 所在地区布局

    private Button submitButton;                // 完成提交
    private LinearLayout rootLayout;            // Root 子View

    private DatePicker datePicker;
    private TimePicker timePicker;

    /**
     * Copied from the form info. Together with formModified it decides whether the submit button
     * closes the page without sending a request (see onClick).
     */
    private String companyStatus;
    /**
     * Holds the chosen entry date. The date dialog reads its starting day from here and writes
     * picks back, so reopening the dialog starts at the last pick.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);// 初始时间
    /**
     * Used for the displayed text and for the format/parse round trip in updateEntryTime.
     * submitAuth sends the displayed text as entryTime, so the server receives this pattern.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Built as the id plus "", so any id becomes its text form. It stays null without a form info
     * extra; submitAuth then sends no id and the success path passes null as keyID.
     */
    private String formId;
    /**
     * Starts false and is set only by changes made after initData attaches its listeners, so the
     * prefilled values alone never count as a modification.
     */
    private boolean formModified = false;
    private String prePage;
    /**
     * Region codes and names are filled from the form info in initData and replaced in
     * onNewIntent. submitAuth adds each non-empty one to the JSON.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;

    @Override
    protected int getLayoutId() {
        return R.layout.pe;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.on);
    }

    @Override
    protected void initViews() {
        // The root layout is made focusable in onClick so it can take focus away from the edit
        // texts.
        rootLayout = (LinearLayout) findViewById(R.id.aqR);

        nameEdit = (EditText) findViewById(R.id.Dl);
        phoneEdit = (EditText) findViewById(R.id.Do);
        streetEdit = (EditText) findViewById(R.id.CO);

        entryTimeLayout = (RelativeLayout) findViewById(R.id.Ds);
        addressLayout = (RelativeLayout) findViewById(R.id.CE);
        entryTimeText = (TextView) findViewById(R.id.Dv);
        addressText = (TextView) findViewById(R.id.CN);
        submitButton = (Button) findViewById(R.id.CK);
    }

    @Override
    protected void initData() {
        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setTitle(getString(R.string.on));

        Intent intent = getIntent();
        if (intent != null) {
            prePage = intent.getStringExtra("pre_page");
            ILoanFormInfo formInfo = (ILoanFormInfo) intent.getSerializableExtra("iLoanFormInfo");
            if (formInfo != null) {
                formId = formInfo.getId() + "";
                companyStatus = formInfo.getCompanyStatus();
                ILoanCompanyInfo companyInfo = formInfo.getCompanyInfo();
                if (companyInfo != null) {
                    nameEdit.setText(companyInfo.getName());
                    entryTimeText.setText(companyInfo.getEntryTime());
                    phoneEdit.setText(companyInfo.getTelephone());
                    streetEdit.setText(companyInfo.getStreet());
                    provinceCode = companyInfo.getProvince() + "";
                    cityCode = companyInfo.getCity() + "";
                    districtCode = companyInfo.getDistrict() + "";
                    provinceName = companyInfo.getProvinceName();
                    cityName = companyInfo.getCityName();
                    districtName = companyInfo.getDistrictName();
                    // Joins the non-empty region names with "-". For example, province A, city B
                    // and an empty district give "A-B". With an empty province but a city, the
                    // text starts with "-".
                    StringBuilder address = new StringBuilder();
                    if (!TextUtils.isEmpty(provinceName)) {
                        address.append(provinceName);
                    }
                    if (!TextUtils.isEmpty(cityName)) {
                        address.append("-").append(cityName);
                    }
                    if (!TextUtils.isEmpty(districtName)) {
                        address.append("-").append(districtName);
                    }
                    addressText.setText(address.toString());
                }
            }
        }
        // Listeners are attached only after the prefill above, so setting the saved values does
        // not trigger the watchers or mark the form modified.
        entryTimeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(nameWatcher);
        phoneEdit.addTextChangedListener(phoneWatcher);
        streetEdit.addTextChangedListener(streetWatcher);
        // Each edit text shows its cursor only while it has focus.
        bindCursorOnFocus(nameEdit);
        bindCursorOnFocus(phoneEdit);
        bindCursorOnFocus(streetEdit);

        // The button's first state reflects the prefilled data, so complete saved info enables
        // submit right away.
        refreshSubmitState();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Builds a new dialog on each call. The time picker in the layout is hidden, so only a date is
     * chosen.
     */
    public android.support.v7.app.AlertDialog createEntryDateDialog() {

        LayoutInflater inflater = LayoutInflater.from(ILoanCompanyInfoAuthActivity.this);
        LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.df, null);

        datePicker = (DatePicker) dialogView.findViewById(R.id.b);
        timePicker = (TimePicker) dialogView.findViewById(R.id.n);
        timePicker.setVisibility(View.GONE);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

        // Writes every scroll of the picker straight into calendar. The displayed text changes
        // only when updateEntryTime runs from the confirm button.
        DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };
        // This second init attaches the listener while keeping the same starting day from
        // calendar.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), dateChangedListener);

        return new android.support.v7.app.AlertDialog.Builder(ILoanCompanyInfoAuthActivity.this)
                .setTitle("设置日期时间")
                .setView(dialogView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // pickedDate starts at the current time and only its year, month and day
                        // are replaced. Picking today therefore gives a moment no later than now
                        // and passes the check. Any later day fails it, and confirm then writes
                        // nothing and leaves the text unchanged.
                        Calendar pickedDate = Calendar.getInstance();
                        pickedDate.set(Calendar.YEAR, datePicker.getYear());
                        pickedDate.set(Calendar.MONTH, datePicker.getMonth());
                        pickedDate.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                        long now = System.currentTimeMillis();

                        if (now >= pickedDate.getTime().getTime()) {
                            calendar.set(Calendar.YEAR, datePicker.getYear());
                            calendar.set(Calendar.MONTH, datePicker.getMonth());
                            calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                            updateEntryTime();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
    }


    /**
     * Keeps calendar within the range checked below, shows it as yyyy-MM-dd, marks the form
     * modified and refreshes the submit button.
     */
    public void updateEntryTime() {
        try {
            // lowerBound keeps the current time of day; only its year, month and day fields are
            // set.
            Calendar lowerBound = Calendar.getInstance();
            lowerBound.set(Calendar.YEAR, 1970);
            lowerBound.set(Calendar.MONTH, 1);
            lowerBound.set(Calendar.DAY_OF_MONTH, 1);
            long now = System.currentTimeMillis();
            Date entryDate = calendar.getTime();
            //判断选择的时间是否为从1970到今天
            if (entryDate.getTime() > now || entryDate.getTime() < lowerBound.getTime().getTime()) {
                // A date after now or before lowerBound falls back to today;
                // formatting to yyyy-MM-dd and parsing back drops the time of day, so the calendar
                // lands on midnight.
                calendar.setTime(dateFormat.parse(dateFormat.format(new Date(now))));
            } else {
                // An in-range date is kept as is, including whatever time of day the calendar
                // holds.
                calendar.setTime(entryDate);
            }
            formModified = true;
            entryTimeText.setText(dateFormat.format(calendar.getTime()));

            refreshSubmitState();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入框获得光标
     */
    private void bindCursorOnFocus(EditText edit) {

        // Focus changes toggle the cursor, so an edit text that loses focus (for example when
        // onClick moves focus to the root layout) hides its cursor.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    ((EditText) v).setCursorVisible(true);
                } else {
                    ((EditText) v).setCursorVisible(false);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Moving focus to the root layout takes it off any edit text before the click is handled.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();

        switch (v.getId()) {
            // Opens the region picker with src_page 1 and request code 0. Its results are handled
            // in onActivityResult and onNewIntent.
            case R.id.CE:
                Intent intent = new Intent();
                intent.putExtra("title", "选择地区");
                intent.putExtra("src_page", 1);
                intent.setClass(ILoanCompanyInfoAuthActivity.this, WLDAddressActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.Ds:
                createEntryDateDialog().show();
                break;
            case R.id.CK:
                // When companyStatus equals "2" and nothing has changed since the page opened,
                // submit just closes the page. Any edit, date pick or region pick forces a real
                // submit.
                if (companyStatus != null && companyStatus.equals("2") && !formModified) {
                    finish();
                } else {
                    submitAuth();
                }
                break;
            case R.id.IS:
                handleBackPress();
                break;
            case R.id.afj:
                // The chat screen opens only with a saved user code and a network connection. The
                // event below is reported whichever way these checks go.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {

                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "我来贷");
                        overlay(LoginActivity.class, bundle); // 跳转到登录界面
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                }
                DKHelperUpload.reportEvent("我来贷公司信息认证页", "在线客服");
                break;
            default:
                break;
        }
    }

    /**
     * 请求公司信息认证
     */
    private void submitAuth() {
        // The network is checked before showProgress, so no progress is shown when offline.
        if (!isNetworkAvailable()) {
            showToastRes(R.string.yJ);
            return;
        }

        showProgress(true);

        ILoanAuthInfoObj authInfoObj = new ILoanAuthInfoObj();
        // The id is sent only when a form id is known.
        if (!TextUtils.isEmpty(formId)) {
            authInfoObj.setId(formId);
        }

        // 公司信息
        JSONObject jsonObject = new JSONObject();
        // The text fields are sent as they stand; the watchers have already trimmed the name and
        // street and removed all spaces from the phone.
        jsonObject.put("name", nameEdit.getText().toString());
        jsonObject.put("entryTime", entryTimeText.getText().toString());
        jsonObject.put("telephone", phoneEdit.getText().toString());
        jsonObject.put("street", streetEdit.getText().toString());
        // Each region code and name is added only when non-empty, so missing parts are left out of
        // the JSON rather than sent empty.
        if (!TextUtils.isEmpty(provinceCode)) {
            jsonObject.put("province", provinceCode);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            jsonObject.put("city", cityCode);
        }
        if (!TextUtils.isEmpty(districtCode)) {
            jsonObject.put("district", districtCode);
        }
        if (!TextUtils.isEmpty(provinceName)) {
            jsonObject.put("provinceName", provinceName);
        }
        if (!TextUtils.isEmpty(cityName)) {
            jsonObject.put("cityName", cityName);
        }
        if (!TextUtils.isEmpty(districtName)) {
            jsonObject.put("districtName", districtName);
        }
        // The company info travels as a JSON string set on the request object, not as a nested
        // object.
        authInfoObj.setCompanyInfo(jsonObject.toString());

        // Request code 0 in NetEventType is what handleNetEvent matches to route the reply to
        // handleAuthResult.
        DKHelperService.getInstance().iLoanSavePerMsg("2", authInfoObj, new NetEventType(getEventClass(), 0, ILoanAuthResp.class, false));
        DKHelperUpload.reportEvent("我来贷公司信息认证页", "认证并保存");
    }

    @Override
    protected void handleNetEvent(NetEvent e) {
        super.handleNetEvent(e);
        // Only request code 0 is handled here; other codes get only the base handling.
        switch (e.type.requestCode) {
            case 0:
                handleAuthResult(e);
                break;
        }
    }

    // 请求认证后结果回调
    private void handleAuthResult(NetEvent e) {
        // end() is called first, before every outcome is handled.
        end();

        switch (e.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(logTag, "companyInfoAuth onSuccess");
                ILoanAuthResp authResp = (ILoanAuthResp) e.type.response;
                ILoanAuthContent auth = authResp.getContent();
                // An empty status opens ILoanFormActivity with formId under "keyID" and closes
                // this page. A non-empty status keeps the page open and shows statusMsg in a
                // dialog.
                if (TextUtils.isEmpty(auth.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyID", formId);
                    overlay(ILoanFormActivity.class, bundle);
                    finish();
                } else {
                    showStatusDialog(auth.getStatusMsg());
                }
                break;
            case FAILED:
                UtilLog.logDebug(logTag, "companyInfoAuth onFailed : " + e.getCode());
                showToast(e.getMessage());
                break;
            case ERROR:
                UtilLog.logDebug(logTag, "companyInfoAuth onError : " + e.getCode());
                // Errors with codes APP_OTHER_LAND or APP_OVERTIME are only logged. Any other
                // error code shows its message.
                if (e.getCode() != BusinessException.APP_OTHER_LAND && e.getCode() != BusinessException.APP_OVERTIME) {
                    showToast(e.getMessage());
                }
                break;
        }
    }

    private void handleBackPress() {
        // Unchanged forms close at once; otherwise the user is asked first.
        if (formModified) {
            showLeaveConfirmDialog();
        } else {
            finish();
        }
    }

    // 离开确认提示弹窗，确定,取消
    private void showLeaveConfirmDialog() {
        final DialogUtils dialogUtils = new DialogUtils();
        // The left button leaves without saving. The right button submits only if isFormFilled
        // passes; otherwise it shows a toast and stays.
        dialogUtils.showMessageDialogNoTitle(this, getString(R.string.iD), getString(R.string.aR), getString(R.string.ba));
        dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
                finish();
            }
        });
        dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
                if (isFormFilled()) {
                    submitAuth();
                } else {
                    showToastRes(R.string.Kb);
                }
            }
        });

        // The dialog cannot be cancelled, so the user must press one of its two buttons.
        dialogUtils.setCancelable(false);
    }

    // 提示消息弹窗，确认
    private void showStatusDialog(String msg) {
        // Any previous dialog in the shared field is dismissed before it is replaced, so at most
        // one status dialog stays open.
        if (dialog != null) {
            dialog.dismissDialog();
        }
        dialog = new DialogUtils();
        // A null message becomes "" before it is shown.
        msg = msg == null ? "" : msg;
        dialog.showSingleButtonDialog(this, getString(R.string.iG), msg, getString(R.string.nT));
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismissDialog();
                }
            }
        });

        dialog.setCancelable(false);
    }

    // 判断表单是否有填写
    private boolean isFormFilled() {
        String nameText = nameEdit.getText().toString();
        String phoneText = phoneEdit.getText().toString();
        String streetText = streetEdit.getText().toString();
        String entryTime = entryTimeText.getText().toString();
        String area = addressText.getText().toString();
        // Every field must be non-empty, and the phone must have at least 11 characters, so a
        // 10-character number keeps submit disabled. An entry time or region still showing "请选择"
        // counts as empty.
        return !(TextUtils.isEmpty(nameText) || TextUtils.isEmpty(phoneText) || phoneText.length() < 11
                || TextUtils.isEmpty(streetText) || TextUtils.isEmpty(entryTime) || entryTime.equals("请选择")
                || TextUtils.isEmpty(area) || area.equals("请选择"));
    }

    // 刷新提交按钮状态，根据表单是否有填写这个判断
    private void refreshSubmitState() {
        // Called after every change that can affect isFormFilled, so the button state always
        // follows the current fields.
        submitButton.setEnabled(isFormFilled());
    }

    // 公司名称文本检测
    TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Set on every change, including the setText below that this watcher triggers itself.
            formModified = true;
            String textString = s.toString();

            // 文字检测，首尾去空格
            if (textString.startsWith(" ")
                    || textString.endsWith(" ")) {
                // setText re-enters afterTextChanged once. The trimmed text no longer starts or
                // ends with a space, so the recursion stops there, and the cursor moves to the
                // end. For example, "  abc " becomes "abc", while inner spaces are kept.
                textString = textString.trim();
                nameEdit.setText(textString);
                nameEdit.setSelection(textString.length());
            }

            refreshSubmitState();
        }
    };

    // 公司电话文本检测
    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            formModified = true;
            String textString = s.toString();

            // 文字检测，去空格
            if (textString.contains(" ")) {
                // Removes every space, not just the outer ones: "138 0013" becomes "1380013". The
                // nested setText call finds no spaces and stops.
                textString = textString.replace(" ", "");
                phoneEdit.setText(textString);
                phoneEdit.setSelection(textString.length());
            }

            refreshSubmitState();
        }
    };

    // 详细地址文本检测
    TextWatcher streetWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            formModified = true;
            String textString = s.toString();

            // 文字检测，首尾去空格
            if (textString.startsWith(" ") || textString.endsWith(" ")) {
                // Trims the street the same way as the name, keeping inner spaces such as those
                // between house number and road.
                textString = textString.trim();
                streetEdit.setText(textString);
                streetEdit.setSelection(textString.length());
            }

            refreshSubmitState();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key goes through handleBackPress and is consumed; every other key keeps its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the visible region text changes here; the codes and names come through onNewIntent.
        // A cancelled pick leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK && intent != null) {

            addressText.setText(intent.getStringExtra("city"));
            formModified = true;
            refreshSubmitState();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Each of the three extras is read separately. A missing extra clears both its code
            // and name, so picking only a province also drops the previous city and district.
            WLDGetProviencesDetailInfo provinceInfo = (WLDGetProviencesDetailInfo) intent.getSerializableExtra("provience");
            if (provinceInfo == null) {
                provinceCode = null;
                provinceName = null;
            } else {
                provinceCode = provinceInfo.getCityCode();
                provinceName = provinceInfo.getCityName();
            }

            WLDGetProviencesDetailInfo cityInfo = (WLDGetProviencesDetailInfo) intent.getSerializableExtra("city");
            if (cityInfo == null) {
                cityCode = null;
                cityName = null;
            } else {
                cityCode = cityInfo.getCityCode();
                cityName = cityInfo.getCityName();
            }

            WLDGetProviencesDetailInfo districtInfo = (WLDGetProviencesDetailInfo) intent.getSerializableExtra("distric");
            if (districtInfo == null) {
                districtCode = null;
                districtName = null;
            } else {
                districtCode = districtInfo.getCityCode();
                districtName = districtInfo.getCityName();
            }

            // Unlike initData, this checks for null rather than empty, so an empty city name still
            // adds a "-".
            StringBuilder address = new StringBuilder();
            if (provinceName != null) {
                address.append(provinceName);
            }
            if (cityName != null) {
                address.append("-").append(cityName);
            }
            if (districtName != null) {
                address.append("-").append(districtName);
            }
            addressText.setText(address.toString());
            // Any region delivered this way marks the form modified and rechecks the submit
            // button.
            formModified = true;
            refreshSubmitState();
        }
    }
}
