/*
 * Collects one emergency contact (a relationship of parents or spouse, a name and a mobile number)
 * and saves it through DKHelperService, then opens ILoanFormActivity with the same id. start packs
 * an id and an optional existing contact into the intent. initData reads them, prefills the form,
 * and only then wires listeners that set the edited flag and keep the submit button enabled while
 * the form is complete. The contact picker fills name and mobile from the device contacts.
 * Submitting validates locally, sends the save with request code INITIAL_CODE, and handleNetEvent
 * routes the reply; back presses ask for confirmation once anything was edited.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.ILoanEmergencyContactInfo;
import com.elmelor.entity.json.WLDSaveResp;
import com.elmelor.entity.requestobject.WLDSaveInfoReqObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilText;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急联系人信息录入
 */
public class WLDEmergencyContactAuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by start, which writes them, and readIntentExtras, which reads them back.
     */
    public static final String ARG_PARAM_ID_KEY = "arg_param_id";
    public static final String ARG_CONTACT_INFO_KEY = "arg_param_emergency_contact_info";
    /**
     * Request code given to startActivityForResult for the contact picker and matched again in
     * onActivityResult.
     */
    private static int PICK_CONTACT_REQUEST = 0;
    /**
     * Request code carried inside the NetEventType of the save call, so handleNetEvent can
     * recognise the reply and hand it to handleSaveResult.
     */
    private static final int INITIAL_CODE = 0;

    /**
     * Sent as the request id when non-empty, and passed on under "keyID" after a successful save;
     * null when the intent had no extras.
     */
    private String requestId;
    private RadioGroup relationGroup;
    private RadioButton parentsRadio;
    private RadioButton spouseRadio;
    private EditText nameInput;
    private EditText mobileInput;
    private ImageButton contactPickButton;
    private Button submitButton;

    /**
     * Kept as a field because the phone-choice dialog callback runs later and must write the
     * picked contact's name into nameInput together with the chosen number.
     */
    private String contactName;
    /**
     * Becomes true on any text change, relationship change or contact pick. It decides whether
     * back asks for confirmation and whether submit validates and sends or simply closes.
     */
    private boolean edited = false;

    /**
     * contactInfo may be null, in which case fillForm leaves the form empty and the submit button
     * starts disabled.
     */
    public static void start(Activity activity, String id, ILoanEmergencyContactInfo contactInfo) {
        Intent intent = new Intent(activity, WLDEmergencyContactAuthActivity.class);
        Bundle extras = new Bundle();
        extras.putString(ARG_PARAM_ID_KEY, id);
        extras.putSerializable(ARG_CONTACT_INFO_KEY, contactInfo);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aX;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.zy);
    }

    @Override
    protected void initViews() {
        relationGroup = (RadioGroup) findViewById(R.id.aeU);
        parentsRadio = (RadioButton) findViewById(R.id.abo);
        spouseRadio = (RadioButton) findViewById(R.id.abs);
        nameInput = (EditText) findViewById(R.id.to);
        contactPickButton = (ImageButton) findViewById(R.id.Cn);
        mobileInput = (EditText) findViewById(R.id.tU);
        submitButton = (Button) findViewById(R.id.dG);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.Ju));
        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        // 数据
        readIntentExtras();
        // Runs after prefilling so the button reflects the incoming data: a prefilled complete
        // contact starts with submit enabled.
        updateSubmitState();

        // Listeners are attached after fillForm, so its setText and setChecked calls do not mark
        // the form as edited; swapping these two steps would make every prefilled screen ask for
        // exit confirmation.
        bindListeners();
    }

    /**
     * 读取传入的 id 与已有的紧急联系人信息
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        requestId = extras.getString(ARG_PARAM_ID_KEY);
        ILoanEmergencyContactInfo emergencyContactInfo = (ILoanEmergencyContactInfo) extras.getSerializable(ARG_CONTACT_INFO_KEY);
        fillForm(emergencyContactInfo);
    }

    private void fillForm(ILoanEmergencyContactInfo emergencyContactInfo) {
        if (emergencyContactInfo == null) {
            return;
        }
        // Only the exact strings "parents" and "spouse" select a radio button; any other value
        // leaves both unchecked, so the form stays invalid until the user picks one.
        String relationship = emergencyContactInfo.getRelationship();
        if (relationship != null) {
            if (relationship.equals("parents")) {
                parentsRadio.setChecked(true);
            } else if (relationship.equals("spouse")) {
                spouseRadio.setChecked(true);
            }
        }

        String emergencyContactName = emergencyContactInfo.getName();
        // Empty name or mobile values are skipped, leaving the field as the layout defines it.
        if (!TextUtils.isEmpty(emergencyContactName)) {
            nameInput.setText(emergencyContactName);
        }

        String emergencyContactMobile = emergencyContactInfo.getMobile();
        if (!TextUtils.isEmpty(emergencyContactMobile)) {
            mobileInput.setText(emergencyContactMobile);
        }
    }

    private void bindListeners() {

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any space is stripped, and setText re-enters this watcher once with the cleaned
                // text, which has no space, so the recursion stops there. setSelection puts the
                // cursor at the end, e.g. typing "a b" leaves "ab" with the cursor at position 2.
                edited = true;
                String inputString = s.toString();
                if (inputString.contains(" ")) {
                    inputString = inputString.replace(" ", "");
                    nameInput.setText(inputString);
                    nameInput.setSelection(inputString.length());
                }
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
                // Unlike the name field, the mobile text is not cleaned here; only numbers filled
                // from the contact picker have spaces and hyphens removed.
                edited = true;
                updateSubmitState();
            }
        });

        relationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                edited = true;
                // 理清输入焦点
                clearFocusAll();
                updateSubmitState();
            }
        });

        contactPickButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Checks only completeness: one of the two radios is checked and both fields are non-empty.
     * Length and format rules are applied later in validateAndSubmit.
     */
    private boolean isFormValid() {
        return (relationGroup.getCheckedRadioButtonId() == parentsRadio.getId() || relationGroup.getCheckedRadioButtonId() == spouseRadio.getId())
                && !TextUtils.isEmpty(nameInput.getText().toString())
                && !TextUtils.isEmpty(mobileInput.getText().toString());
    }

    private void updateSubmitState() {
        submitButton.setEnabled(isFormValid());
    }

    /**
     * Builds a request holding a single-element contact list. The relationship is taken from the
     * checked radio; both callers reach here only after isFormValid held (the enabled submit
     * button or the exit dialog check), so one radio is checked.
     */
    private void submitContact() {
        if (isNetworkAvailable()) {
            // handleSaveResult calls end() before looking at the result, pairing with this
            // progress call on both success and failure.
            showProgress(false);
            WLDSaveInfoReqObj wldSaveInfoReqObj = new WLDSaveInfoReqObj();
            if (!TextUtils.isEmpty(requestId)) {
                wldSaveInfoReqObj.setId(requestId);
            }
            ILoanEmergencyContactInfo iLoanEmergencyContactInfo = new ILoanEmergencyContactInfo();
            if (relationGroup.getCheckedRadioButtonId() == parentsRadio.getId()) {
                iLoanEmergencyContactInfo.setRelationship("parents");
            }
            else if (relationGroup.getCheckedRadioButtonId() == spouseRadio.getId()) {
                iLoanEmergencyContactInfo.setRelationship("spouse");
            }
            iLoanEmergencyContactInfo.setName(nameInput.getText().toString());
            iLoanEmergencyContactInfo.setMobile(mobileInput.getText().toString());
            List<ILoanEmergencyContactInfo> iLoanEmergencyContactInfos = new ArrayList<>();
            iLoanEmergencyContactInfos.add(iLoanEmergencyContactInfo);
            wldSaveInfoReqObj.setEmergencyContactInfo(iLoanEmergencyContactInfos);
            DKHelperService.getInstance().iLoanSave("3", wldSaveInfoReqObj, new NetEventType(getEventClass(), INITIAL_CODE, WLDSaveResp.class, false));
        } else {
            // Offline: only a toast is shown and no request is sent, so the form stays as it is.
            showToast(getString(R.string.JW));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first; replies with any request code other than
        // INITIAL_CODE are ignored here.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case INITIAL_CODE:
                handleSaveResult(event);
                break;
        }
    }

    private void handleSaveResult(NetEvent event) {
        // A result that is neither SUCCESS nor FAILED does nothing beyond end().
        end();
        switch (event.getResult()) {
            case SUCCESS:
                Bundle bundle = new Bundle();
                // The same id this screen received is forwarded under "keyID", and finish removes
                // this screen so back from the next page does not return to the submitted form.
                bundle.putString("keyID", requestId);
                overlay(ILoanFormActivity.class, bundle);
                finish();
                break;
            case FAILED:
                // On failure the user stays on the form with all entered data kept and can retry.
                showErrorDialog(event.getMessage());
                break;
        }
    }

    private void showErrorDialog(String message) {
        final DialogUtils dialog = new DialogUtils();
        dialog.showTitleContentDialog(this, getString(R.string.iG), message, getString(R.string.nT));
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setDismissOnBack(false);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. The chat case acts only when DkHelperAppaction has
        // a saved user code and the network is up; without a saved code the tap does nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.IS:
                handleBack();
                break;
            case R.id.Cn:
                // 清空焦点
                clearFocusAll();
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, PICK_CONTACT_REQUEST);
                break;
            case R.id.dG:
                // The event is reported before validation, so every tap is logged whether or not
                // the data is later sent.
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.aB));
                validateAndSubmit();
                break;
            case R.id.afj:
                if (DkHelperAppaction.getInstance().hasSavedUserCode()){
                    if (isNetworkAvailable()){
                        Bundle bundleHuanXin = new Bundle();
                        bundleHuanXin.putInt("img_selected",2);
                        bundleHuanXin.putString("Chat_Name", "示例客服");
                        DKHelperUpload.reportEvent(getPageName(),getString(R.string.HL));
                        overlay(LoginActivity.class,bundleHuanXin);
                    }else{
                        showToast(getString(R.string.JW));
                    }

                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true consumes the back key, so the system does not close the activity itself;
        // handleBack decides between finishing and the confirm dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportBackClick();
            handleBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * An unedited form closes without any request. Name is checked before mobile, so only one
     * toast shows at a time and only the first failing field gets focus and the keyboard, e.g. a
     * one-character name fails the length rule before the mobile is looked at.
     */
    private void validateAndSubmit() {
        if (edited) {
            String name = nameInput.getText().toString();
            if (TextUtils.isEmpty(name) || name.length() < 2 || !UtilText.isValidName(name)) {
                // name error
                showToast(getString(R.string.JO));
                nameInput.requestFocus();
                showKeyBord();
            } else {
                String mobile = mobileInput.getText().toString();
                // Mobile numbers shorter than 11 characters are rejected before
                // UtilText.isMobile is even asked.
                if (TextUtils.isEmpty(mobile) || mobile.length() < 11 || !UtilText.isMobile(mobile)) {
                    showToast(getString(R.string.JP));
                    mobileInput.requestFocus();
                    showKeyBord();
                } else {
                    submitContact();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not examined; any return that carries data with a URI is read as a picked
        // contact.
        if (requestCode == PICK_CONTACT_REQUEST) {
            if (data != null) {
                Uri uri = data.getData();
                readContactUri(uri);
            }
        }
    }

    /**
     * Reads the first row of the picked contact for its display name and id, then queries the
     * phone table filtered by that CONTACT_ID and branches on how many numbers came back.
     */
    private void readContactUri(Uri contactUri) {
        if (contactUri == null) {
            return;
        }
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(contactUri, null, null, null, null);
        if (cursor == null) {
            showContactNotFound();
            return;
        }
        if (cursor.getCount() <= 0) {
            cursor.close();
            showContactNotFound();
        } else {
            cursor.moveToFirst();
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contactName = cursor.getString(nameFieldColumnIndex);
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phones != null) {
                final int phoneCount = phones.getCount();
                // No numbers: the name is filled and the mobile cleared, which leaves the form
                // incomplete and the submit button disabled.
                if (phoneCount <= 0) {
                    edited = true;
                    nameInput.setText(contactName);
                    mobileInput.setText("");
                    clearFocusAll();
                } else if (phoneCount == 1) {
                    phones.moveToFirst();
                    int numberFieldColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String phoneNumber = phones.getString(numberFieldColumnIndex);
                    if (phoneNumber != null) {
                        phoneNumber = phoneNumber.replace(" ", "");
                        phoneNumber = phoneNumber.replace("-", "");
                    }
                    edited = true;
                    nameInput.setText(contactName);
                    mobileInput.setText(phoneNumber);
                    clearFocusAll();
                } else {
                    final String[] phoneNumbers = new String[phoneCount];
                    phones.moveToFirst();
                    while (!phones.isAfterLast()) {
                        int numberFieldColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String phoneNumber = phones.getString(numberFieldColumnIndex);
                        if (phoneNumber != null) {
                            phoneNumber = phoneNumber.replace(" ", "");
                            phoneNumber = phoneNumber.replace("-", "");
                        }
                        phoneNumbers[phones.getPosition()] = phoneNumber;
                        phones.moveToNext();
                    }
                    showPhoneChoices(phoneNumbers);
                }
                // Both cursors are closed on this path, the phone cursor first; the contact cursor
                // is also closed in the empty-result branch above.
                phones.close();
            } else {
                // Reached when the phone query returns no cursor, even though the contact row
                // itself was found.
                showContactNotFound();
            }
            cursor.close();
        }
    }

    /**
     * The which index from the dialog maps straight into phoneNumbers, and contactName is read
     * when the item is tapped, so it holds the name from the same pick.
     */
    private void showPhoneChoices(final String[] phoneNumbers) {
        if (phoneNumbers != null && phoneNumbers.length > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.Gx));
            builder.setItems(phoneNumbers, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    edited = true;
                    nameInput.setText(contactName);
                    mobileInput.setText(phoneNumbers[which]);
                    clearFocusAll();
                }
            });
            builder.show();
        }

    }

    /**
     * Clears focus from the two text fields only; the radio group is not affected.
     */
    private void clearFocusAll() {
        nameInput.clearFocus();
        mobileInput.clearFocus();
    }

    private void handleBack() {
        if (edited) {
            showExitConfirm();
        } else {
            finish();
        }
    }

    /**
     * Shown only when edited is true. The left button reports and finishes, discarding input; the
     * right button reports, closes the dialog and tries to submit.
     */
    private void showExitConfirm() {
        final DialogUtils dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(this, getString(R.string.iD), getString(R.string.aR), getString(R.string.ba));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.zi) + "-" + getString(R.string.aR));
                dialog.dismissDialog();
                finish();
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.zi) + "-" + getString(R.string.ba));
                dialog.dismissDialog();
                // isFormValid checks completeness only, and validateAndSubmit still enforces the
                // length and format rules; since edited is true here, it validates rather than
                // just finishing.
                if (isFormValid()) {
                    validateAndSubmit();
                } else {
                    // The form is incomplete, so only a toast is shown and the user stays on the
                    // page.
                    showToastRes(R.string.Kb);
                }
            }
        });
        dialog.setDismissOnBack(false);
    }

    private void showContactNotFound() {
        final DialogUtils dialog = new DialogUtils();
        dialog.showTitleContentDialog(this, getString(R.string.yz), getString(R.string.GF), getString(R.string.nT));
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setDismissOnBack(false);
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a value of 1 is reset to 0; any other value of Util.resumeFlag is left unchanged.
        if (Util.resumeFlag == 1) {
            Util.resumeFlag = 0;
        }
    }

}
