/*
 * Drives a form step that collects a city, a street address and two contacts, each with a
 * relation, then posts them through DKHelperService.collectInfo. On start, initData builds the two
 * fixed relation lists, restores values saved in ComplexPreferences, lets non-empty intent extras
 * override them, and only then attaches the text watchers, so prefilled values do not set the
 * edited flag. The watchers, the relation popup listener, the city result and the contact-picker
 * result all mark the form edited and refresh the submit button, which is enabled once every text
 * field is filled. Confirm validates the fields in a fixed order and submits; the reply arrives in
 * handleNetEvent, and on success the form is saved locally and, depending on the status extra, the
 * page either finishes or opens MobileAuthActivity. Leaving through back or the title button
 * either finishes at once or asks through a dialog whose confirm also saves the form.
 */
package com.elmelor.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.XiaoYingAuthInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.requestobject.AuthCollectObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.LoanApplicationListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilText;
import com.elmelor.views.PopLoanApplicationTransaction;
import com.elmelor.views.StepViewNew;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本信息认证页
 */
public class BaseInfoAuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for the debug lines written in handleSubmitResult.
     */
    private static final String TAG = "BaseInfoAuthActivity";

    /**
     * 步骤条
     */
    private StepViewNew stepViewFirst, stepViewSecond;

    /**
     * 所在城市、联系人1关系、联系人2关系
     */
    private RelativeLayout cityLayout, contact1TypeLayout, contact2TypeLayout;

    /**
     * 所在城市 、联系人1关系选中后的text、联系人2关系选中后的text
     */
    private TextView cityText, contact1TypeText, contact2TypeText;

    /**
     * 详细住址
     */
    private EditText addressEdit;

    /**
     * 联系人1姓名、联系人1手机、联系人2姓名、联系人2手机
     */
    private EditText contact1NameEdit, contact1PhoneEdit, contact2NameEdit, contact2PhoneEdit;

    /**
     * 确定提交按钮
     */
    private Button submitButton;

    /**
     * 手机通讯录获取联系人1、联系人2按钮
     */
    private ImageView contact1PickImage, contact2PickImage;

    /**
     * 联系人关系选择弹窗
     */
    private PopLoanApplicationTransaction popTransaction;

    /**
     * 联系人关系1、联系人关系2类型集合
     */
    private List<UserProfileEntity> contact1Types, contact2Types;

    /**
     * 本地保存的认证信息
     */
    private XiaoYingAuthInfo authInfo;

    /**
     * 用户信息
     */
    private String applicantName, idCardNo, cityCode, status, periods, amount;

    /**
     * Activity上下文
     */
    private Context activityContext;

    /**
     * 是否编辑了资料
     */
    private boolean edited = false;

    /**
     * 联系人1、联系人2关系选中的索引
     */
    private int contact1TypeIndex = 0, contact2TypeIndex = 0;

    private String prePage;

    /**
     * 通过获取手机通讯录联系人，选中后得到的姓名
     */
    private String pickedContactName;

    /**
     * 联系人关系选择监听
     */
    LoanApplicationListener relationListener = new LoanApplicationListener() {
        // type is the second argument onClick passes to popTransaction.open: 0 for the first
        // contact's list and 1 for the second's. index is a 0-based position in that list, kept so
        // the popup opens on the same row next time. Any other type is ignored.
        @Override
        public void onLoanApplicationChanged(int type, int index) {
            switch (type) {
                case 0:
                    // 联系人关系1
                    edited = true;
                    contact1TypeIndex = index;
                    // The relation is held only as the shown name; submit turns this text back
                    // into a code with getRelationCode, so it must stay equal to a list entry's
                    // name.
                    contact1TypeText.setText(contact1Types.get(index).getName());
                    break;
                case 1:
                    // 联系人关系2
                    edited = true;
                    contact2TypeIndex = index;
                    contact2TypeText.setText(contact2Types.get(index).getName());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 详细住址监听
     */
    TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Set on every change made after initData attaches this watcher, including text filled
            // in by the contact picker, but not for restored or intent values.
            edited = true;
            String content = s.toString();
            // Newlines are stripped so the address stays on one line, e.g. "ab\ncd" becomes "abcd"
            // with the cursor at 4. The setText call runs this watcher again, but the new text has
            // no newline, so it stops after one extra pass.
            if (content.contains("\n")) {
                content = content.replace("\n", "");
                addressEdit.setText(content);
                addressEdit.setSelection(content.length());
            }
            updateSubmitButton();
        }
    };

    /**
     * 联系人1姓名监听
     */
    TextWatcher contact1NameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            edited = true;
            String content = s.toString();
            // Spaces are removed the same way, e.g. "a b c" becomes "abc" with the cursor at 3;
            // the re-entrant pass finds no space and ends.
            if (content.contains(" ")) {
                content = content.replace(" ", "");
                contact1NameEdit.setText(content);
                contact1NameEdit.setSelection(content.length());
            }
            updateSubmitButton();
        }
    };

    /**
     * 联系人1手机监听
     */
    TextWatcher contact1PhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Phone text is not cleaned while typing; only the edited flag and the button state
            // change, and the number format is checked on confirm.
            edited = true;
            updateSubmitButton();
        }
    };

    /**
     * 联系人2姓名监听
     */
    TextWatcher contact2NameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            edited = true;
            String content = s.toString();
            // Same space stripping as the first contact's name watcher, e.g. " ab" becomes "ab".
            if (content.contains(" ")) {
                content = content.replace(" ", "");
                contact2NameEdit.setText(content);
                contact2NameEdit.setSelection(content.length());
            }
            updateSubmitButton();
        }
    };

    /**
     * 联系人2手机监听
     */
    TextWatcher contact2PhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Like the first phone watcher, this only marks the form edited and refreshes the
            // button.
            edited = true;
            updateSubmitButton();
        }
    };

    /**
     * Binds every view field; initData, the watchers and the click handler use these fields
     * without null checks, so each id must resolve in this page's layout.
     */
    @Override
    protected void initViews() {
        stepViewFirst = (StepViewNew) findViewById(R.id.anj);
        stepViewSecond = (StepViewNew) findViewById(R.id.anw);
        cityLayout = (RelativeLayout) findViewById(R.id.afZ);
        contact1TypeLayout = (RelativeLayout) findViewById(R.id.agd);
        contact2TypeLayout = (RelativeLayout) findViewById(R.id.age);
        cityText = (TextView) findViewById(R.id.asD);
        contact1TypeText = (TextView) findViewById(R.id.asJ);
        contact2TypeText = (TextView) findViewById(R.id.asK);
        addressEdit = (EditText) findViewById(R.id.sZ);
        contact1NameEdit = (EditText) findViewById(R.id.tt);
        contact1PhoneEdit = (EditText) findViewById(R.id.tu);
        contact2NameEdit = (EditText) findViewById(R.id.tv);
        contact2PhoneEdit = (EditText) findViewById(R.id.tw);
        submitButton = (Button) findViewById(R.id.ej);
        contact1PickImage = (ImageView) findViewById(R.id.Gy);
        contact2PickImage = (ImageView) findViewById(R.id.Gz);
    }

    @Override
    protected void initData() {
        activityContext = this;
        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setTitle(getString(R.string.dN));
        // Both step markers are drawn as checked, and the second one is also marked as the current
        // step.
        stepViewFirst.setChecked(true);
        stepViewFirst.setRightVisible(true, R.color.bo);
        stepViewSecond.setChecked(true);
        stepViewSecond.setLeftVisible(true, R.color.bo);
        stepViewSecond.setRightVisible(true, R.color.bo);
        stepViewSecond.setCurrent(true);
        cityLayout.setOnClickListener(this);
        contact1TypeLayout.setOnClickListener(this);
        contact2TypeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contact1PickImage.setOnClickListener(this);
        contact2PickImage.setOnClickListener(this);
        // Codes "1" to "3" belong to the first contact and "4" to "6" to the second.
        // getRelationName, getRelationIndex and getRelationCode all depend on this split and on
        // this order.
        contact1Types = new ArrayList<>(3);
        UserProfileEntity relation1 = new UserProfileEntity("1", getString(R.string.lp));
        contact1Types.add(relation1);
        UserProfileEntity relation2 = new UserProfileEntity("2", getString(R.string.zN));
        contact1Types.add(relation2);
        UserProfileEntity relation3 = new UserProfileEntity("3", getString(R.string.MO));
        contact1Types.add(relation3);
        contact2Types = new ArrayList<>(3);
        UserProfileEntity relation4 = new UserProfileEntity("4", getString(R.string.Kg));
        contact2Types.add(relation4);
        UserProfileEntity relation5 = new UserProfileEntity("5", getString(R.string.zO));
        contact2Types.add(relation5);
        UserProfileEntity relation6 = new UserProfileEntity("6", getString(R.string.CO));
        contact2Types.add(relation6);
        // Saved values load first, so readIntentData can overwrite any field whose extra is
        // non-empty or, for relations, positive.
        loadSavedInfo();
        readIntentData();
        // 添加监听
        addressEdit.addTextChangedListener(addressWatcher);
        // Watchers are attached only after both loaders ran, so their setText calls neither mark
        // the form edited nor trigger the cleanup passes.
        contact1NameEdit.addTextChangedListener(contact1NameWatcher);
        contact2NameEdit.addTextChangedListener(contact2NameWatcher);
        contact1PhoneEdit.addTextChangedListener(contact1PhoneWatcher);
        contact2PhoneEdit.addTextChangedListener(contact2PhoneWatcher);
        // Sets the first enabled state, because no watcher fired for the restored or passed-in
        // values.
        updateSubmitButton();
    }

    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.J;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.dN);
    }

    @Override
    protected void onResume() {
        // The relation listener is registered under a fixed key while the page is in front and
        // removed under the same key in onPause. A new popup is created on each resume, and
        // onClick uses it without a null check.
        super.onResume();
        // 添加监听
        ListenerManager.setLoanApplicationListener("LoanApplicationNewActivity", relationListener);
        popTransaction = new PopLoanApplicationTransaction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 移除监听
        ListenerManager.removeLoanApplicationListener("LoanApplicationNewActivity");
    }

    /**
     * 保存基本信息认证界面填写过的信息
     */
    private void saveAuthInfo() {
        // Reuses the object that loadSavedInfo restored or created, and creates one only if none
        // exists.
        if (authInfo == null) {
            authInfo = new XiaoYingAuthInfo();
        }
        String city = cityText.getText().toString();
        // The placeholder "请选择" is stored as an empty city, so loadSavedInfo shows the placeholder
        // again on the next visit.
        if (!TextUtils.isEmpty(city) && !city.equals("请选择")) {
            authInfo.setCity(city);
        } else {
            authInfo.setCity("");
        }
        // Unlike the other fields, an empty cityCode leaves the earlier stored code in place
        // instead of clearing it.
        if (!TextUtils.isEmpty(cityCode)) {
            authInfo.setCityCode(cityCode);
        }
        // Empty fields are stored as "" rather than skipped, so a field the user cleared
        // overwrites its older saved value.
        String address = addressEdit.getText().toString();
        if (!TextUtils.isEmpty(address)) {
            authInfo.setAddress(address);
        } else {
            authInfo.setAddress("");
        }
        String name1 = contact1NameEdit.getText().toString();
        if (!TextUtils.isEmpty(name1)) {
            authInfo.setName1(name1);
        } else {
            authInfo.setName1("");
        }
        String phone1 = contact1PhoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone1)) {
            authInfo.setPhone1(phone1);
        } else {
            authInfo.setPhone1("");
        }
        String name2 = contact2NameEdit.getText().toString();
        if (!TextUtils.isEmpty(name2)) {
            authInfo.setName2(name2);
        } else {
            authInfo.setName2("");
        }
        String phone2 = contact2PhoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone2)) {
            authInfo.setPhone2(phone2);
        } else {
            authInfo.setPhone2("");
        }
        // Relations are saved as their shown names; loadSavedInfo maps them back to list positions
        // with getRelationIndex.
        String contact1 = contact1TypeText.getText().toString();
        if (!TextUtils.isEmpty(contact1)) {
            authInfo.setContact1(contact1);
        } else {
            authInfo.setContact1("");
        }
        String contact2 = contact2TypeText.getText().toString();
        if (!TextUtils.isEmpty(contact2)) {
            authInfo.setContact2(contact2);
        } else {
            authInfo.setContact2("");
        }
        // Same preferences file and key that loadSavedInfo reads; commit writes the object so the
        // next visit restores it.
        ComplexPreferences dkPreferences = ComplexPreferences.getInstance(this, "save", MODE_PRIVATE);
        dkPreferences.put("xy_auth_info", authInfo);
        dkPreferences.commit();
    }

    /**
     * 根据关系获取index
     * @param type 关系
     * @return 关系index
     */
    private int getRelationIndex(String type) {
        // Maps a relation name from either list to its 0-based position: the names for codes 1 or
        // 4 give 0, codes 2 or 5 give 1, and codes 3 or 6 give 2. A name that matches none of them
        // also gives 0. type is dereferenced, so callers must pass a non-null name.
        int typePosition = 0;
        if (type.equals(getString(R.string.lp)) || type.equals(getString(R.string.Kg))) {
            typePosition = 0;
        } else if (type.equals(getString(R.string.zN)) || type.equals(getString(R.string.zO))) {
            typePosition = 1;
        } else if (type.equals(getString(R.string.MO)) || type.equals(getString(R.string.CO))) {
            typePosition = 2;
        }
        return typePosition;
    }

    /**
     * 根据关系index，得到关系名称
     * @param type 关系index
     * @return 关系名称
     */
    private String getRelationName(int type) {
        // Maps a relation code from 1 to 6 to its name, in the same order initData built the
        // lists, e.g. 5 gives the name of the second entry in the second contact's list. Any other
        // value returns null, and readIntentData then falls back to a default name.
        String typeName = null;
        switch (type) {
            case 1:
                typeName = getString(R.string.lp);
                break;
            case 2:
                typeName = getString(R.string.zN);
                break;
            case 3:
                typeName = getString(R.string.MO);
                break;
            case 4:
                typeName = getString(R.string.Kg);
                break;
            case 5:
                typeName = getString(R.string.zO);
                break;
            case 6:
                typeName = getString(R.string.CO);
                break;
            default:
                break;
        }
        return typeName;
    }

    /**
     * 初始化信息
     */
    private void loadSavedInfo() {
        // Reads the object saveAuthInfo wrote; null means nothing has been saved yet.
        ComplexPreferences dkPreferences = ComplexPreferences.getInstance(this, "save", MODE_PRIVATE);
        authInfo = dkPreferences.get("xy_auth_info", XiaoYingAuthInfo.class);
        if (authInfo != null) {
            // An empty or placeholder city shows the placeholder, which updateSubmitButton treats
            // as not chosen.
            if (!TextUtils.isEmpty(authInfo.getCity()) && !authInfo.getCity().equals("请选择")) {
                cityText.setText(authInfo.getCity());
            } else {
                cityText.setText("请选择");
            }
            if (!TextUtils.isEmpty(authInfo.getCityCode())) {
                cityCode = authInfo.getCityCode();
            }
            if (!TextUtils.isEmpty(authInfo.getAddress())) {
                addressEdit.setText(authInfo.getAddress());
            }
            // A stored relation name is shown and converted back to a list position so the popup
            // opens on it. Without one, the first entry of the list is shown and the index stays
            // 0.
            if (!TextUtils.isEmpty(authInfo.getContact1())) {
                contact1TypeText.setText(authInfo.getContact1());
                contact1TypeIndex = getRelationIndex(authInfo.getContact1());
            } else {
                contact1TypeText.setText(getString(R.string.lp));
            }
            if (!TextUtils.isEmpty(authInfo.getContact2())) {
                contact2TypeText.setText(authInfo.getContact2());
                contact2TypeIndex = getRelationIndex(authInfo.getContact2());
            } else {
                contact2TypeText.setText(getString(R.string.Kg));
            }
            // Text fields are set only when the stored value is non-empty; no watchers are
            // attached yet, so these calls do not mark the form edited.
            if (!TextUtils.isEmpty(authInfo.getName1())) {
                contact1NameEdit.setText(authInfo.getName1());
            }
            if (!TextUtils.isEmpty(authInfo.getPhone1())) {
                contact1PhoneEdit.setText(authInfo.getPhone1());
            }
            if (!TextUtils.isEmpty(authInfo.getName2())) {
                contact2NameEdit.setText(authInfo.getName2());
            }
            if (!TextUtils.isEmpty(authInfo.getPhone2())) {
                contact2PhoneEdit.setText(authInfo.getPhone2());
            }
        } else {
            // With nothing saved, an empty object is kept and the views keep their layout
            // defaults.
            authInfo = new XiaoYingAuthInfo();
        }
    }

    /**
     * 获取intent数据
     */
    private void readIntentData() {
        // Extras override restored values only where a string extra is non-empty or a relation
        // extra is positive.
        Intent intent = getIntent();
        if (intent != null) {
            applicantName = intent.getStringExtra("name");
            idCardNo = intent.getStringExtra("id_card_no");
            periods = intent.getStringExtra("periods");
            amount = intent.getStringExtra("amount");
            status = intent.getStringExtra("status");
            prePage = intent.getStringExtra("pre_page");
            // A null status or "1" uses one button label, and after success handleSubmitResult
            // continues to MobileAuthActivity. Any other status uses the other label, and after
            // success the page finishes.
            if (status != null && !status.equals("1")) {
                submitButton.setText(R.string.gi);
            } else {
                submitButton.setText(R.string.aI);
            }
            String city = intent.getStringExtra("city");
            if (!TextUtils.isEmpty(city)) {
                cityText.setText(city);
            }
            String code = intent.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                cityCode = code;
            }
            String address = intent.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                addressEdit.setText(address);
            }
            // Relation extras are codes from 1 to 6, read with -1 as the default, so a missing
            // extra is skipped. For example, contact1type 2 shows the code-2 name and sets the
            // index to 1.
            int contact1Type = intent.getIntExtra("contact1type", -1);
            if (contact1Type > 0) {
                String contact1 = getRelationName(contact1Type);
                if (!TextUtils.isEmpty(contact1)) {
                    contact1TypeText.setText(contact1);
                    contact1TypeIndex = getRelationIndex(contact1);
                } else {
                    // Reached for a positive code that getRelationName does not know; the default
                    // name of this list is shown instead.
                    contact1TypeText.setText(getString(R.string.lp));
                    contact1TypeIndex = 1;
                }
            }
            int contact2Type = intent.getIntExtra("contact2type", -1);
            if (contact2Type > 0) {
                String contact2 = getRelationName(contact2Type);
                if (!TextUtils.isEmpty(contact2)) {
                    contact2TypeText.setText(contact2);
                    contact2TypeIndex = getRelationIndex(contact2);
                } else {
                    // Reached for a positive code that getRelationName does not know; the second
                    // list's default name is shown.
                    contact2TypeText.setText(getString(R.string.Kg));
                    contact2TypeIndex = 4;
                }
            }
            String contact1Name = intent.getStringExtra("contact1name");
            if (!TextUtils.isEmpty(contact1Name)) {
                contact1NameEdit.setText(contact1Name);
            }
            String contact1Mobile = intent.getStringExtra("contact1mobile");
            if (!TextUtils.isEmpty(contact1Mobile)) {
                contact1PhoneEdit.setText(contact1Mobile);
            }
            String contact2Name = intent.getStringExtra("contact2name");
            if (!TextUtils.isEmpty(contact2Name)) {
                contact2NameEdit.setText(contact2Name);
            }
            String contact2Mobile = intent.getStringExtra("contact2mobile");
            if (!TextUtils.isEmpty(contact2Mobile)) {
                contact2PhoneEdit.setText(contact2Mobile);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then this switch handles this page's own view ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.IS:
                // Status "2" or "3" leaves without asking. Any other status, including null, asks
                // through showExitDialog, the same rule onKeyDown applies to the back key.
                if (status != null && (status.equals("2") || status.equals("3"))) {
                    finish();
                } else {
                    // 是否退出当前页面对话框
                    showExitDialog();
                }
                break;
            case R.id.afZ:
                // 选择所在城市
                Intent intent = new Intent();
                // The current city text is passed to the list page, and the choice comes back in
                // onActivityResult under request code 0.
                intent.putExtra("city", cityText.getText().toString());
                intent.setClass(this, XiaoYingCityListActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.agd:
                // 联系人1关系
                hideKeyboard();
                // The second argument to open is the type that relationListener receives, and the
                // last one is the row to preselect.
                if (contact1Types != null) {
                    popTransaction.open(this, 0, contact1Types, contact1TypeIndex);
                }
                break;
            case R.id.age:
                // 联系人2关系
                hideKeyboard();
                if (contact2Types != null) {
                    popTransaction.open(this, 1, contact2Types, contact2TypeIndex);
                }
                break;
            // Request codes 1 and 2 name the contact the picked entry fills; onActivityResult
            // passes the code to handleContactResult as type.
            case R.id.Gy:
                // 获取联系人1
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                break;
            case R.id.Gz:
                // 获取联系人2
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 2);
                break;
            case R.id.ej:
                // 确认
                trackEvent(0);
                // An unedited form finishes at once, skipping validation and submission; only the
                // report event is sent.
                if (!edited) {
                    // 未编辑
                    finish();
                    DKHelperUpload.reportEvent("小赢卡贷基本信息认证页", "确认");
                    return;
                }
                String name1 = contact1NameEdit.getText().toString();
                // A name must be non-empty, accepted by UtilText.isValidName and at least two
                // characters long. On failure the toast, focus and keyboard point at that field,
                // and none of the later checks run.
                if (TextUtils.isEmpty(name1) || !UtilText.isValidName(name1) || name1.length() < 2) {
                    showToast(getString(R.string.da));
                    contact1NameEdit.requestFocus();
                    showKeyBord();
                    return;
                }
                String phone1 = contact1PhoneEdit.getText().toString();
                // The length test runs before isMobile. At least 11 characters are required,
                // so a 10-digit "1380000000" fails here.
                if (TextUtils.isEmpty(phone1) || phone1.length() < 11 || !UtilText.isMobile(phone1)) {
                    showToast(getString(R.string.cn));
                    contact1PhoneEdit.requestFocus();
                    showKeyBord();
                    return;
                }
                String name2 = contact2NameEdit.getText().toString();
                if (TextUtils.isEmpty(name2) || !UtilText.isValidName(name2) || name2.length() < 2) {
                    showToast(getString(R.string.da));
                    contact2NameEdit.requestFocus();
                    showKeyBord();
                    return;
                }
                String phone2 = contact2PhoneEdit.getText().toString();
                // The second number gets the same empty, length and isMobile checks as the first.
                if (TextUtils.isEmpty(phone2) || phone2.length() < 11 || !UtilText.isMobile(phone2)) {
                    showToast(getString(R.string.cn));
                    contact2PhoneEdit.requestFocus();
                    showKeyBord();
                    return;
                }
                // Both numbers already passed the format checks, so an exact match means one
                // number was entered twice, e.g. "13800000000" in both fields stops here.
                if (phone1.equals(phone2)) {
                    // 不允许填入同一手机号
                    showToast(getString(R.string.cg));
                    return;
                }
                // 检测网络
                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.yJ));
                    return;
                }
                // submit only starts the request; the page stays open until handleSubmitResult
                // receives the reply.
                submit();
                DKHelperUpload.reportEvent("小赢卡贷基本信息认证页", "继续");
                break;
            case R.id.afj:
                // 在线专家
                trackEvent(1);
                // The chat page opens only when chat is enabled and the network is up, but the
                // click is reported in every case.
                if (DkHelperAppaction.getInstance().isChatEnabled()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "小赢卡贷");
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                }
                DKHelperUpload.reportEvent("小赢卡贷基本信息认证页", "在线客服");
                break;
            default:
                break;
        }
    }

    /**
     * 处理手机通讯录返回联系人信息
     * @param contactData URI
     * @param type 联系人1、联系人2标识
     */
    private void handleContactResult(Uri contactData, int type) {
        // A null uri is ignored without any message.
        if (contactData != null) {
            ContentResolver contentResolver = getContentResolver();
            // Queries the picked contact row; the display name is kept in pickedContactName so the
            // chooser's click handler can still use it after this method returns.
            Cursor cursor = contentResolver.query(contactData, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    // 联系人为空
                    showEmptyContactDialog();
                } else {
                    cursor.moveToFirst();
                    pickedContactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));// 获取联系人姓名
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Numbers are in a separate table and are matched to the contact through
                    // CONTACT_ID equal to the row's _ID.
                    Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                            new String[]{String.valueOf(contactId)}, null);
                    if (phoneCursor != null) {
                        int phoneCount = phoneCursor.getCount();
                        // With no number, the name is filled and the phone field cleared, so a
                        // number left over from an earlier pick does not stay next to the new
                        // name.
                        if (phoneCount <= 0) {
                            // 电话为空
                            if (type == 1) {
                                contact1NameEdit.setText(pickedContactName);
                                contact1PhoneEdit.setText("");
                            } else {
                                contact2NameEdit.setText(pickedContactName);
                                contact2PhoneEdit.setText("");
                            }
                        } else if (phoneCount == 1) {
                            // 只有一个电话
                            phoneCursor.moveToFirst();
                            // Spaces are removed from the number, so "138 0000 0000" becomes
                            // "13800000000".
                            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (phoneNumber != null) {
                                phoneNumber = phoneNumber.replace(" ", "");
                            }
                            if (type == 1) {
                                contact1NameEdit.setText(pickedContactName);
                                contact1PhoneEdit.setText(phoneNumber);
                            } else {
                                contact2NameEdit.setText(pickedContactName);
                                contact2PhoneEdit.setText(phoneNumber);
                            }
                        } else {
                            // 多个电话
                            String[] phones = new String[phoneCount];
                            // The array is sized from getCount and filled in cursor order, so
                            // position i in the chooser matches the i-th phone row.
                            int i = 0;
                            phoneCursor.moveToFirst();
                            while (phoneCursor.isAfterLast() == false) {
                                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (phoneNumber != null) {
                                    phoneNumber = phoneNumber.replace(" ", "");
                                }
                                // Spaces are stripped as in the single-number case; a null number
                                // stays null in its slot.
                                phones[i] = phoneNumber;
                                phoneCursor.moveToNext();
                                i++;
                            }
                            // The form fields are filled later, when the user taps an entry in the
                            // chooser.
                            showPhoneChooser(phones, type);
                        }
                        phoneCursor.close();
                    } else {
                        showEmptyContactDialog();
                    }
                    cursor.close();
                }
            } else {
                showEmptyContactDialog();
            }
        }
    }

    /**
     * Back follows the same status rule as the title button in onClick. Returning true consumes
     * the key, so the default back handling does not also run; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (status != null && (status.equals("2") || status.equals("3"))) {
                finish();
            } else {
                // 是否退出当前页面对话框
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data intent changes nothing, for either the city list or the contact
        // picker.
        if (data == null) return;
        // Code 0 is the city list; every other code is treated as a contact pick, using codes 1
        // and 2 set in onClick.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // 选择城市
                edited = true;
                // The city list returns the name under "city" and the code under "cityCode";
                // submit sends both.
                cityText.setText(data.getStringExtra("city"));
                cityCode = data.getStringExtra("cityCode");
                updateSubmitButton();
            }
        } else {
            handleContactResult(data.getData(), requestCode);
        }
    }

    /**
     * 获取手机通讯录联系人，可能有多个手机号，需要选择
     * @param phones 所有手机号码
     * @param type 联系人1、联系人2标识
     */
    private void showPhoneChooser(final String[] phones, final int type) {
        if (phones != null && phones.length > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.Gx));
            // which is the tapped row, so phones[which] is the number shown there. The name comes
            // from pickedContactName, which handleContactResult set before opening this dialog.
            builder.setItems(phones, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (type == 1) {
                        contact1NameEdit.setText(pickedContactName);
                        contact1PhoneEdit.setText(phones[which]);
                    } else {
                        contact2NameEdit.setText(pickedContactName);
                        contact2PhoneEdit.setText(phones[which]);
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * 获取手机联系人信息为空，弹出提示
     */
    private void showEmptyContactDialog() {
        // Shows a single-button dialog; that button only closes it, and the form is left
        // unchanged.
        final DialogUtils dialog = new DialogUtils();
        dialog.showSingleButtonDialog(activityContext, getString(R.string.yz), getString(R.string.GF),
                getString(R.string.nT));
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * 提交资料
     */
    private void submit() {
        // The progress state started here is ended by the end() call at the top of
        // handleSubmitResult.
        showProgress(true);
        AuthCollectObj param = new AuthCollectObj();
        // The request is identified by the flow id and auth id stored in LastingSharedPref.
        String flowId = LastingSharedPref.getInstance(this).getFlowId();
        String xyAuthId = LastingSharedPref.getInstance(this).getXyAuthId();
        param.setFlowId(flowId);
        param.setId(xyAuthId);
        // The city is sent as a JSON string with name and code, e.g. {"name":"<shown
        // city>","code":"<cityCode>"}.
        JSONObject city = new JSONObject();
        city.put("name", cityText.getText().toString());
        city.put("code", cityCode);
        param.setCity(city.toString());
        param.setAddress(addressEdit.getText().toString());
        // The first contact goes out as the emergency contact and the second as the frequent
        // contact. Each relation name is turned back into its code, e.g. the second entry of the
        // first list sends "2".
        String contact1 = getRelationCode(0, contact1TypeText.getText().toString());
        JSONObject emergency = new JSONObject();
        emergency.put("contactType", contact1);
        emergency.put("name", contact1NameEdit.getText().toString());
        emergency.put("mobile", contact1PhoneEdit.getText().toString());
        param.setEmergencyContact(emergency.toString());
        String contact2 = getRelationCode(1, contact2TypeText.getText().toString());
        JSONObject frequent = new JSONObject();
        frequent.put("contactType", contact2);
        frequent.put("name", contact2NameEdit.getText().toString());
        frequent.put("mobile", contact2PhoneEdit.getText().toString());
        param.setFrequentContact(frequent.toString());
        param.setType("1");
        // Operation 0 here is the value that handleNetEvent routes to handleSubmitResult.
        DKHelperService.getInstance().collectInfo(param, new NetEventType<>(getEventClass(), 0, BaseResp.class, false));
    }

    @Override
    protected void handleNetEvent(NetEvent e) {
        // The base handler runs first; this page ignores any request code other than 0.
        super.handleNetEvent(e);
        switch (e.type.requestCode) {
            case 0:
                handleSubmitResult(e);
                break;
            default:
                break;
        }
    }

    /**
     * 处理提交资料返回结果
     * @param e 返回结果封装
     */
    private void handleSubmitResult(NetEvent e) {
        // end() runs for every result, before the switch.
        end();
        switch (e.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "baseInfoAuth onSuccess");
                // Only a successful reply writes the form locally, so a failed submission leaves
                // the earlier saved copy in place.
                saveAuthInfo();
                // Uses the same status rule as readIntentData. A status other than null or "1"
                // sets Util.refreshFlag and shows a toast. Otherwise the applicant extras are
                // forwarded to MobileAuthActivity, with this page named as pre_page.
                if (status != null && !status.equals("1")) {
                    Util.refreshFlag = 1;
                    showToastRes(R.string.xr);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", applicantName);
                    bundle.putString("id_card_no", idCardNo);
                    bundle.putString("periods", periods);
                    bundle.putString("amount", amount);
                    bundle.putString("pre_page", "基本信息认证页");
                    overlay(MobileAuthActivity.class, bundle);
                }
                // finish runs in both branches, after overlay when the next page is opened.
                finish();
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "baseInfoAuth onFailed : " + e.getCode());
                // FAILED and ERROR share one message rule: a code known to getErrorMessage gives
                // its own string, and any other code falls back to the event's message.
                String msg = getErrorMessage(e.getCode());
                showToast(TextUtils.isEmpty(msg) ? e.getMessage() : msg);
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "baseInfoAuth onError : " + e.getCode());
                msg = getErrorMessage(e.getCode());
                showToast(TextUtils.isEmpty(msg) ? e.getMessage() : msg);
                break;
            default:
                break;
        }
    }

    /**
     * 获取关系code
     * @param source 0联系人1关系、其他为联系人2关系
     * @param name 关系名称
     * @return code
     */
    private String getRelationCode(int source, String name) {
        // Looks up the code by exact name within one list: source 0 searches the first contact's
        // list, and any other source the second's. For example, source 1 with the name of the
        // third entry in the second list returns "6". A name not in the searched list returns
        // null.
        if (source == 0) {
            for (UserProfileEntity entity : contact1Types) {
                if (entity.getName() != null && entity.getName().equals(name)) {
                    return entity.getCode();
                }
            }
        } else {
            for (UserProfileEntity entity : contact2Types) {
                if (entity.getName() != null && entity.getName().equals(name)) {
                    return entity.getCode();
                }
            }
        }
        return null;
    }

    /**
     * 设置按钮是否可点击
     */
    private void updateSubmitButton() {
        // Only presence is checked here, and format checks run on submit. The relation choices are
        // not part of this test.
        String city = cityText.getText().toString();
        String address = addressEdit.getText().toString();
        String name1 = contact1NameEdit.getText().toString();
        String phone1 = contact1PhoneEdit.getText().toString();
        String name2 = contact2NameEdit.getText().toString();
        String phone2 = contact2PhoneEdit.getText().toString();
        boolean complete;
        // The placeholder city counts as missing, so all five text fields filled with the city
        // still "请选择" keeps the button disabled.
        if (TextUtils.isEmpty(name1) ||
                TextUtils.isEmpty(phone1) ||
                TextUtils.isEmpty(name2) ||
                TextUtils.isEmpty(phone2) ||
                TextUtils.isEmpty(city) ||
                city.equals("请选择") ||
                TextUtils.isEmpty(address)) {
            complete = false;
        } else {
            complete = true;
        }
        submitButton.setEnabled(complete);
    }

    /**
     * 退出当前页面提示
     */
    private void showExitDialog() {
        final DialogUtils dialog = new DialogUtils();
        dialog.showFourTextDialog(this, getString(R.string.kB),
                getString(R.string.kC), getString(R.string.kz), getString(R.string.kA));
        // The left button saves the form through saveAuthInfo, sets Util.refreshFlag and finishes,
        // even when the form is incomplete.
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                Util.refreshFlag = 1;
                saveAuthInfo();
                finish();
            }
        });
        // The right button only closes the dialog, and the user stays on the page with nothing
        // saved.
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 处理返回码
     * @param code 返回码
     * @return 返回描述
     */
    private String getErrorMessage(int code) {
        // Maps the four listed codes (-1, 1005, 1007, 1008) to local strings. Any other code
        // returns null, and handleSubmitResult then shows the event's own message.
        String msg = null;
        switch (code) {
            case -1:
                msg = getString(R.string.iY);
                break;
            case 1005:
                msg = getString(R.string.iX);
                break;
            case 1007:
                msg = getString(R.string.iV);
                break;
            case 1008:
                msg = getString(R.string.iW);
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * 自定义统计事件
     */
    private void trackEvent(int action) {
        // Action 0 is sent from the confirm button before any validation, and action 1 from the
        // online-expert button; any other value sends nothing.
        switch (action) {
            case 0:
                UtilEvent.onEvent(activityContext, "小赢卡贷表单总览页-基本信息详情页-继续");
                break;
            case 1:
                UtilEvent.onEvent(activityContext, "小赢卡贷表单总览页-基本信息详情页-在线专家");
                break;
            default:
                break;
        }
    }
}
