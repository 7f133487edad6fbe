/*
 * Collects two frequent contacts, each a name, a phone number and a self/other type chosen by
 * radio buttons. It validates them on submit and sends them as a ContactsAuthObj through
 * DKHelperService.authContacts. The reply comes back through handleNetEvent with request code 0
 * and is handled in handleSubmitResult. A draft of the form is written to the ComplexPreferences
 * store "save" under "my_auth_info" in onStop and restored by loadSavedInfo during initData.
 * AuthIdentityActivity uses the same AuthInfo key, so both screens read the stored object first
 * and rewrite only their own fields. The submit button is enabled only while all four fields are
 * non-empty and each group has a checked button.
 */
package com.elmelor.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AuthInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.requestobject.ContactObj;
import com.elmelor.entity.requestobject.ContactsAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人认证页面
 */
public class AuthContactsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in initData; submitContacts and handleSubmitResult rely on it for
     * LastingSharedPref and the dialog, so neither may run before initData.
     */
    private Context context;

    private RadioGroup firstTypeGroup;
    private RadioButton firstTypeSelfButton;
    private RadioButton firstTypeOtherButton;
    private EditText firstNameEdit;
    private EditText firstPhoneEdit;
    private RadioGroup secondTypeGroup;
    private RadioButton secondTypeSelfButton;
    private RadioButton secondTypeOtherButton;
    private EditText secondNameEdit;
    private EditText secondPhoneEdit;
    private Button submitButton;
    /**
     * The AuthInfo read in loadSavedInfo (or a fresh one if none was stored). Reusing it in onStop
     * keeps the identity fields that AuthIdentityActivity stored in the same object.
     */
    private AuthInfo authInfo;


    @Override
    protected void initViews() {

        firstTypeGroup = (RadioGroup) findViewById(R.id.aeS);
        firstTypeSelfButton = (RadioButton) findViewById(R.id.abj);
        firstTypeOtherButton = (RadioButton) findViewById(R.id.abk);
        firstNameEdit = (EditText) findViewById(R.id.tp);
        firstPhoneEdit = (EditText) findViewById(R.id.tq);
        secondTypeGroup = (RadioGroup) findViewById(R.id.aeT);
        secondTypeSelfButton = (RadioButton) findViewById(R.id.abl);
        secondTypeOtherButton = (RadioButton) findViewById(R.id.abm);
        secondNameEdit = (EditText) findViewById(R.id.tr);
        secondPhoneEdit = (EditText) findViewById(R.id.ts);
        submitButton = (Button) findViewById(R.id.ei);
    }

    @Override
    protected void initData() {
        context = this;
        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.ck));

        firstTypeGroup.setOnClickListener(this);
        firstTypeSelfButton.setOnClickListener(this);
        firstTypeOtherButton.setOnClickListener(this);
        secondTypeGroup.setOnClickListener(this);
        secondTypeSelfButton.setOnClickListener(this);
        secondTypeOtherButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Restoring happens before any watcher or check listener is attached, so the setText and
        // setChecked calls inside it fire none of them. That is why loadSavedInfo calls
        // updateSubmitState itself.
        loadSavedInfo();
        firstNameEdit.addTextChangedListener(firstNameWatcher);
        firstPhoneEdit.addTextChangedListener(firstPhoneWatcher);
        secondNameEdit.addTextChangedListener(secondNameWatcher);
        secondPhoneEdit.addTextChangedListener(secondPhoneWatcher);
        firstTypeGroup.setOnCheckedChangeListener(firstTypeListener);
        secondTypeGroup.setOnCheckedChangeListener(secondTypeListener);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.br;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ck);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A static flag shared through Util. It is reset before submitting so that a later
        // onResume does not send the request a second time. This path skips the field validation
        // and network check done in onClick.
        if (Util.resubmitFlag == 1) {
            Util.resubmitFlag = 0;
            submitContacts();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ei:
                // Counted on every tap, before validation, so taps that fail a check are tracked
                // too.
                trackEvent(0);
                String firstName = firstNameEdit.getText().toString();
                // Checks run in field order and each failure returns at once, so only the first
                // problem is shown and focused. The length test short-circuits: a one-character
                // name never reaches isValidName.
                if (TextUtils.isEmpty(firstName) || firstName.length() < 2 || !UtilText.isValidName(firstName)) {
                    showToast(getString(R.string.cm));
                    firstNameEdit.requestFocus();
                    showKeyBord();
                    return;
                }

                String firstPhone = firstPhoneEdit.getText().toString();
                // At least 11 characters is required before isMobile is consulted. For example, a
                // 10-digit entry fails here without calling it.
                if (TextUtils.isEmpty(firstPhone) || firstPhone.length() < 11 || !UtilText.isMobile(firstPhone)) {
                    showToast(getString(R.string.cn));
                    firstPhoneEdit.requestFocus();
                    showKeyBord();
                    return;
                }

                String secondName = secondNameEdit.getText().toString();
                if (TextUtils.isEmpty(secondName) || secondName.length() < 2 || !UtilText.isValidName(secondName)) {
                    showToast(getString(R.string.cm));
                    secondNameEdit.requestFocus();
                    showKeyBord();
                    return;
                }

                String secondPhone = secondPhoneEdit.getText().toString();
                if (TextUtils.isEmpty(secondPhone) || secondPhone.length() < 11 || !UtilText.isMobile(secondPhone)) {
                    showToast(getString(R.string.cn));
                    secondPhoneEdit.requestFocus();
                    showKeyBord();
                    return;
                }

                // Exact string comparison after both phones passed the checks above. The same
                // number in both fields is rejected.
                if (firstPhone.equals(secondPhone)) {
                    showToast(getString(R.string.cg));
                    return;
                }

                // Connectivity is checked last, so validation messages still appear while offline.
                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.yJ));
                    return;
                }

                submitContacts();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the two-contact request from the current widget state and posts it asynchronously.
     * Without a stored report check id it shows a message and closes the screen instead of sending
     * anything.
     */
    public void submitContacts() {
        String reportCheckId = LastingSharedPref.getInstance(context).getReportCheckId();
        if (!TextUtils.isEmpty(reportCheckId)) {
            // The progress shown here is closed by the end() call at the start of
            // handleSubmitResult.
            showProgress(false);
            ContactsAuthObj request = new ContactsAuthObj();
            request.setReportCheckId(reportCheckId);
            List<ContactObj> contactList = new ArrayList<>(2);
            ContactObj contact1 = new ContactObj();
            // Contact type codes sent to the server are "1"/"2" for the first contact and "3"/"4"
            // for the second. If neither button is checked, the default equals the "self" code.
            // These differ from the "0"/"1" codes used in the stored draft.
            String contactType1 = "1";
            if (firstTypeSelfButton.isChecked()) {
                contactType1 = "1";
            } else if (firstTypeOtherButton.isChecked()) {
                contactType1 = "2";
            }
            contact1.setcType(contactType1);
            contact1.setName(firstNameEdit.getText().toString());
            contact1.setMobilePhone(firstPhoneEdit.getText().toString());
            contactList.add(contact1);

            ContactObj contact2 = new ContactObj();
            String contactType2 = "3";
            if (secondTypeSelfButton.isChecked()) {
                contactType2 = "3";
            } else if (secondTypeOtherButton.isChecked()) {
                contactType2 = "4";
            }
            contact2.setcType(contactType2);
            contact2.setName(secondNameEdit.getText().toString());
            contact2.setMobilePhone(secondPhoneEdit.getText().toString());
            contactList.add(contact2);

            request.setContracts(contactList);
            // Request code 0 in the NetEventType is what handleNetEvent switches on to route the
            // reply to handleSubmitResult.
            DKHelperService.getInstance().authContacts(request, new NetEventType<BaseResp>(getEventClass(), 0, BaseResp.class, false));
        } else {
            showToast(getString(R.string.cr));
            finish();
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);

        switch (event.type.requestCode) {
            case 0:
                handleSubmitResult(event);
                break;

            default:
                break;
        }
    }

    /**
     * 处理提交的返回值
     *
     * @param event
     */
    private void handleSubmitResult(NetEvent event) {
        // end() runs before the finishing check, so the progress started in submitContacts is
        // closed even when the activity is already finishing.
        end();
        if (isFinishing()) {
            return;
        }

        switch (event.getResult()) {
            case SUCCESS:
                trackEvent(1);
                // Flags the main screen for refresh before closing; this also happens for codes
                // 4209 and 6040.
                LastingSharedPref.getInstance(context).setNeedRefreshMain("1");
                showToast(getString(R.string.dA));
                finish();
                break;
            case FAILED:
                // Code 4209 shows the server message in a non-cancelable dialog. Only its confirm
                // button closes the screen, and it then takes the same steps as SUCCESS: it tracks
                // event 1, flags a refresh and finishes.
                if (event.getCode() == 4209) {
                    final DialogUtils dialog = new DialogUtils();
                    dialog.showMessageDialogNoTitle(context, "", event.getMessage(), "");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent(1);
                            dialog.dismissDialog();
                            LastingSharedPref.getInstance(context).setNeedRefreshMain("1");
                            finish();
                            DKHelperUpload.reportEvent(getPageName(), "常用联系人验证成功弹窗-确定");
                        }
                    });
                    dialog.setCancelable(false);
                } else if (event.getCode() == 6040) {
                    LastingSharedPref.getInstance(context).setNeedRefreshMain("1");
                    finish();
                } else {
                    showToast(event.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听单选按钮
     */
    private RadioGroup.OnCheckedChangeListener firstTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (firstTypeSelfButton.getId() == checkedId || firstTypeOtherButton.getId() == checkedId) {
                updateSubmitState();
            }
        }
    };
    /**
     * 监听单选按钮
     */
    private RadioGroup.OnCheckedChangeListener secondTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (secondTypeSelfButton.getId() == checkedId || secondTypeOtherButton.getId() == checkedId) {
                updateSubmitState();
            }
        }
    };
    /**
     * 监听名称输入框，将空格剔除
     */
    TextWatcher firstNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            if (string.contains(" ")) {
                String msg = string.replace(" ", "");
                firstNameEdit.setText(msg);
                firstNameEdit.setSelection(msg.length());
            }
            updateSubmitState();
        }
    };
    /**
     * Phone fields are not filtered; they only refresh the button state.
     */
    TextWatcher firstPhoneWatcher = new TextWatcher() {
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
    };
    TextWatcher secondNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            if (string.contains(" ")) {
                String msg = string.replace(" ", "");
                secondNameEdit.setText(msg);
                secondNameEdit.setSelection(msg.length());
            }
            updateSubmitState();
        }
    };
    TextWatcher secondPhoneWatcher = new TextWatcher() {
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
    };

    @Override
    public void onStop() {
        super.onStop();
        if (authInfo == null) {
            authInfo = new AuthInfo();
        }
        if (firstTypeSelfButton.isChecked()) {
            authInfo.setFirstContacts("0");
        } else if (firstTypeOtherButton.isChecked()) {
            authInfo.setFirstContacts("1");
        } else {
            authInfo.setFirstContacts("");
        }
        if (secondTypeSelfButton.isChecked()) {
            authInfo.setSecondContacts("0");
        } else if (secondTypeOtherButton.isChecked()) {
            authInfo.setSecondContacts("1");
        } else {
            authInfo.setSecondContacts("");
        }
        String firstName = firstNameEdit.getText().toString();
        if (!TextUtils.isEmpty(firstName)) {
            authInfo.setFirstContactsName(firstName);
        } else {
            authInfo.setFirstContactsName("");
        }
        String firstPhone = firstPhoneEdit.getText().toString();
        if (!TextUtils.isEmpty(firstPhone)) {
            authInfo.setFirstContactsPhone(firstPhone);
        } else {
            authInfo.setFirstContactsPhone("");
        }

        String secondName = secondNameEdit.getText().toString();
        if (!TextUtils.isEmpty(secondName)) {
            authInfo.setSecondContactsName(secondName);
        } else {
            authInfo.setSecondContactsName("");
        }
        String secondPhone = secondPhoneEdit.getText().toString();
        if (!TextUtils.isEmpty(secondPhone)) {
            authInfo.setSecondContactsPhone(secondPhone);
        } else {
            authInfo.setSecondContactsPhone("");
        }
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        complexPreferences.put("my_auth_info", authInfo);
        // commit() writes the object to the store; without it the put would not reach storage.
        complexPreferences.commit();
    }

    /**
     * Any stored type other than "1", including empty or unknown values, restores as "self". Empty
     * saved text leaves the layout's text in place. When nothing is stored, both groups default to
     * self and a new AuthInfo is created for onStop.
     */
    private void loadSavedInfo() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        authInfo = complexPreferences.get("my_auth_info", AuthInfo.class);
        if (authInfo != null) {
            if (!TextUtils.isEmpty(authInfo.getFirstContacts())) {
                if ("0".equals(authInfo.getFirstContacts())) {
                    firstTypeSelfButton.setChecked(true);
                    firstTypeOtherButton.setChecked(false);
                } else if ("1".equals(authInfo.getFirstContacts())) {
                    firstTypeSelfButton.setChecked(false);
                    firstTypeOtherButton.setChecked(true);
                } else {
                    firstTypeSelfButton.setChecked(true);
                    firstTypeOtherButton.setChecked(false);
                }
            } else {
                firstTypeSelfButton.setChecked(true);
                firstTypeOtherButton.setChecked(false);
            }
            if (!TextUtils.isEmpty(authInfo.getSecondContacts())) {
                if ("0".equals(authInfo.getSecondContacts())) {
                    secondTypeSelfButton.setChecked(true);
                    secondTypeOtherButton.setChecked(false);
                } else if ("1".equals(authInfo.getSecondContacts())) {
                    secondTypeSelfButton.setChecked(false);
                    secondTypeOtherButton.setChecked(true);
                } else {
                    secondTypeSelfButton.setChecked(true);
                    secondTypeOtherButton.setChecked(false);
                }
            } else {
                secondTypeSelfButton.setChecked(true);
                secondTypeOtherButton.setChecked(false);
            }

            if (!TextUtils.isEmpty(authInfo.getFirstContactsName())) {
                firstNameEdit.setText(authInfo.getFirstContactsName());
            }
            if (!TextUtils.isEmpty(authInfo.getFirstContactsPhone())) {
                firstPhoneEdit.setText(authInfo.getFirstContactsPhone());
            }

            if (!TextUtils.isEmpty(authInfo.getSecondContactsName())) {
                secondNameEdit.setText(authInfo.getSecondContactsName());
            }
            if (!TextUtils.isEmpty(authInfo.getSecondContactsPhone())) {
                secondPhoneEdit.setText(authInfo.getSecondContactsPhone());
            }

            updateSubmitState();
        } else {
            authInfo = new AuthInfo();
            firstTypeSelfButton.setChecked(true);
            firstTypeOtherButton.setChecked(false);
            secondTypeSelfButton.setChecked(true);
            secondTypeOtherButton.setChecked(false);
        }
    }

    /**
     * Checks only that the four fields are non-empty and both groups have a selection. Format
     * rules are applied later in onClick.
     */
    private void updateSubmitState() {
        String firstName = firstNameEdit.getText().toString();
        String firstPhone = firstPhoneEdit.getText().toString();
        String secondName = secondNameEdit.getText().toString();
        String secondPhone = secondPhoneEdit.getText().toString();

        boolean isEnable = !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstPhone) && !TextUtils.isEmpty(secondName) && !TextUtils.isEmpty(secondPhone) && (firstTypeSelfButton.isChecked() || firstTypeOtherButton.isChecked()) && (secondTypeSelfButton.isChecked() || secondTypeOtherButton.isChecked());
        submitButton.setEnabled(isEnable);
    }

    /**
     * Type 0 marks a submit tap and type 1 a successful submission or confirmation of the 4209
     * dialog; other values are ignored.
     */
    private void trackEvent(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(this, "常用联系人信息输入页-开始联系人认证");
                break;
            case 1:
                UtilEvent.onEvent(this, "常用联系人验证成功弹窗-确定");
                break;
            default:
                break;
        }
    }
}
