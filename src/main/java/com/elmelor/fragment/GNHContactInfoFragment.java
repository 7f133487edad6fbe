/*
 * Shows a form for one family contact and one colleague contact, prefilled from the arguments that
 * newInstance stores, where the user can type each contact or pick it from the device's contacts.
 * The pick buttons launch the system contact picker, and onActivityResult passes the returned URI
 * to handlePickResult. That method fills the fields directly, or through a choice dialog when the
 * contact has several numbers. Text watchers keep the submit button enabled only while all four
 * fields are non-empty, and submit runs validateForm, which pushes the inputs to the host activity
 * and then sends a save request whose reply arrives in handleNetEvent. Back navigation also pushes
 * the inputs to the host first, then asks for confirmation when the host reports changed info.
 * Every hand-off to the host happens only when it is a GNHBasicInfoAuthActivity; otherwise that
 * step is skipped.
 */
package com.elmelor.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elmelor.activity.GNHBasicInfoAuthActivity;
import com.elmelor.entity.GNHBaseInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.requestobject.GNHSaveBasicInfoReqObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilText;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * Implements OnClickListener so the submit button and both pick buttons share one onClick, and
 * OnBackClickListener so the host can route back presses to onBack.
 */
public class GNHContactInfoFragment extends BasicFragment implements View.OnClickListener, GNHBasicInfoAuthActivity.OnBackClickListener {

    /**
     * updateMaritalLabel compares only against MARITAL_MARRIED, so any other value, including a
     * missing argument read as 0, shows the unmarried label.
     */
    private static final int MARITAL_UNMARRIED = 0;
    private static final int MARITAL_MARRIED = 1;

    /**
     * Argument keys: newInstance writes values under them and onCreate reads them back.
     */
    public static final String KEY_ID = "arg_param_id";
    public static final String KEY_MARITAL = "arg_param_marital";
    public static final String KEY_FAMILY_CONTACT_NAME = "arg_param_family_contact_name";
    public static final String KEY_FAMILY_CONTACT_PHONE = "arg_param_family_contact_phone";
    public static final String KEY_COLLEAGUE_CONTACT_NAME = "arg_param_colleague_contact_name";
    public static final String KEY_COLLEAGUE_CONTACT_PHONE = "arg_param_colleague_contact_phone";

    /**
     * These codes tell onActivityResult which pair of fields a picker result belongs to; results
     * with any other code are ignored.
     */
    private static int REQUEST_PICK_FAMILY_CONTACT = 10000;
    private static int REQUEST_PICK_COLLEAGUE_CONTACT = 10001;

    /**
     * Null when no id argument was given, in which case saveInfo leaves the request's id unset.
     */
    private Integer contactId;
    private TextView maritalText;
    private int marital;
    private ImageButton familyPickButton;
    private EditText familyNameInput;
    private EditText familyPhoneInput;
    private ImageButton colleaguePickButton;
    private EditText colleagueNameInput;
    private EditText colleaguePhoneInput;
    private Button submitButton;

    /**
     * Start as the argument values used by fillFields; later overwritten by picked contact names
     * and by the copies taken in validateForm and syncInputsToActivity.
     */
    private String familyContactName;
    private String familyContactPhone;
    private String colleagueContactName;
    private String colleagueContactPhone;

    /**
     * contactId is stored only when non-null, so onCreate can use containsKey to tell "no id"
     * apart from an id of 0. For example, newInstance(null, 1, ...) writes no KEY_ID, and
     * contactId ends up null.
     */
    public static GNHContactInfoFragment newInstance(Integer contactId, int marital, String familyContactName, String familyContactPhone, String colleagueContactName, String colleagueContactPhone) {
        GNHContactInfoFragment fragment = new GNHContactInfoFragment();
        Bundle args = new Bundle();
        if (contactId != null) {
            args.putInt(KEY_ID, contactId);
        }
        args.putInt(KEY_MARITAL, marital);
        args.putString(KEY_FAMILY_CONTACT_NAME, familyContactName);
        args.putString(KEY_FAMILY_CONTACT_PHONE, familyContactPhone);
        args.putString(KEY_COLLEAGUE_CONTACT_NAME, colleagueContactName);
        args.putString(KEY_COLLEAGUE_CONTACT_PHONE, colleagueContactPhone);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The containsKey check is needed because Bundle.getInt returns 0 for a missing key,
            // which would otherwise look like a real id of 0.
            contactId = args.containsKey(KEY_ID) ? Integer.valueOf(args.getInt(KEY_ID)) : null;
            marital = args.getInt(KEY_MARITAL);
            familyContactName = args.getString(KEY_FAMILY_CONTACT_NAME);
            familyContactPhone = args.getString(KEY_FAMILY_CONTACT_PHONE);
            colleagueContactName = args.getString(KEY_COLLEAGUE_CONTACT_NAME);
            colleagueContactPhone = args.getString(KEY_COLLEAGUE_CONTACT_PHONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        // The same page name labels the analytics events sent through DKHelperUpload.reportEvent.
        return getString(R.string.contact_info_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the views must be bound before anything touches them. The fields are
        // filled before the watchers are attached, so the prefill does not fire them. That is why
        // updateSubmitState is called explicitly to set the button's initial state.
        View view = inflater.inflate(R.layout.fragment_gnh_contact_info, container, false);
        bindViews(view);
        updateMaritalLabel();
        fillFields();
        updateSubmitState();
        bindListeners();
        return view;
    }

    private void bindViews(View view) {
        maritalText = (TextView) view.findViewById(R.id.tv_family_relation);
        familyNameInput = (EditText) view.findViewById(R.id.et_family_name);
        familyPickButton = (ImageButton) view.findViewById(R.id.btn_pick_family);
        familyPhoneInput = (EditText) view.findViewById(R.id.et_family_phone);
        colleagueNameInput = (EditText) view.findViewById(R.id.et_colleague_name);
        colleaguePickButton = (ImageButton) view.findViewById(R.id.btn_pick_colleague);
        colleaguePhoneInput = (EditText) view.findViewById(R.id.et_colleague_phone);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
    }

    private void updateMaritalLabel() {
        if (marital == MARITAL_MARRIED) {
            maritalText.setText(R.string.family_relation_married);
        } else {
            maritalText.setText(R.string.family_relation_unmarried);
        }
    }

    /**
     * Null or empty values leave a field as the layout defines it.
     */
    private void fillFields() {
        if (!TextUtils.isEmpty(familyContactName)) {
            familyNameInput.setText(familyContactName);
        }
        if (!TextUtils.isEmpty(familyContactPhone)) {
            familyPhoneInput.setText(familyContactPhone);
        }
        if (!TextUtils.isEmpty(colleagueContactName)) {
            colleagueNameInput.setText(colleagueContactName);
        }
        if (!TextUtils.isEmpty(colleagueContactPhone)) {
            colleaguePhoneInput.setText(colleagueContactPhone);
        }
    }

    private void bindListeners() {
        familyPickButton.setOnClickListener(this);
        colleaguePickButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        familyNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips every ASCII space from the name. The setText call fires this watcher
                // again, but the second pass finds no space and only updates the button. The
                // cursor is moved to the end because setText resets the selection. For example,
                // "Li Lei" becomes "LiLei" with the cursor at 5.
                String name = s.toString();
                if (name.contains(" ")) {
                    name = name.replace(" ", "");
                    familyNameInput.setText(name);
                    familyNameInput.setSelection(name.length());
                }
                updateSubmitState();
            }
        });
        familyPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Phone fields are only re-checked for emptiness here; spaces and hyphens are
                // removed only for numbers taken from the picker.
                updateSubmitState();
            }
        });
        colleagueNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same space stripping as the family name watcher, for the same
                // re-entry reason.
                String name = s.toString();
                if (name.contains(" ")) {
                    name = name.replace(" ", "");
                    colleagueNameInput.setText(name);
                    colleagueNameInput.setSelection(name.length());
                }
                updateSubmitState();
            }
        });
        colleaguePhoneInput.addTextChangedListener(new TextWatcher() {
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
    }

    @Override
    public void onClick(View v) {
        // Focus is cleared before each action so no field keeps an active cursor while a picker or
        // validation runs.
        switch (v.getId()) {
            case R.id.btn_submit:
                clearAllFocus();
                // The submit event is reported before validation, so it is logged even when
                // validation rejects the form.
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.event_submit));
                validateForm();
                break;
            case R.id.btn_pick_family:
                clearAllFocus();
                // ACTION_PICK on Contacts.CONTENT_URI makes the picker return the chosen contact's
                // URI in the result Intent's data.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_FAMILY_CONTACT);
                break;
            case R.id.btn_pick_colleague:
                clearAllFocus();
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_COLLEAGUE_CONTACT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any result with one of the two pick codes and a non-null
        // Intent is processed.
        if ((requestCode == REQUEST_PICK_FAMILY_CONTACT || requestCode == REQUEST_PICK_COLLEAGUE_CONTACT) && data != null) {
            Uri uri = data.getData();
            handlePickResult(uri, requestCode);
        }
    }

    // Reads the picked contact's name and phone numbers into the matching fields
    private void handlePickResult(Uri uri, int requestCode) {
        // A null URI does nothing at all and shows no dialog.
        if (uri != null) {
            ContentResolver cr = activity.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                // An empty contact cursor is closed right away and reported with the read-failure
                // dialog.
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    showNoContactDialog();
                } else {
                    cursor.moveToFirst();
                    // The cached name is replaced here, before the phone numbers are known; the
                    // visible fields are updated only in the branches below.
                    int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    if (requestCode == REQUEST_PICK_FAMILY_CONTACT) {
                        familyContactName = cursor.getString(nameIndex);
                    } else {
                        colleagueContactName = cursor.getString(nameIndex);
                    }
                    // Phone._ID is the common "_id" column, so this reads the contact row's own
                    // id. The phone query then matches it against Phone.CONTACT_ID, using a
                    // selection built by string concatenation.
                    int contentIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                    String contactId = cursor.getString(contentIndex);
                    Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

                    if (phone != null) {
                        int phoneCount = phone.getCount();
                        // Branches on the number of phone rows: none fills the name and clears the
                        // phone, one fills both directly, and more than one defers to a choice
                        // dialog.
                        if (phoneCount <= 0) {
                            if (requestCode == REQUEST_PICK_FAMILY_CONTACT) {
                                familyNameInput.setText(familyContactName);
                                familyPhoneInput.setText("");
                            } else {
                                colleagueNameInput.setText(colleagueContactName);
                                colleaguePhoneInput.setText("");
                            }
                            clearAllFocus();
                        } else if (phoneCount == 1) {
                            phone.moveToFirst();
                            int phoneIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            String phoneNumber = phone.getString(phoneIndex);
                            if (phoneNumber != null) {
                                // Removes spaces and hyphens so the number can pass the length and
                                // isMobile checks in validateForm; for example, "12-34 56" becomes
                                // "123456".
                                phoneNumber = phoneNumber.replace(" ", "");
                                phoneNumber = phoneNumber.replace("-", "");
                            }
                            if (requestCode == REQUEST_PICK_FAMILY_CONTACT) {
                                familyNameInput.setText(familyContactName);
                                familyPhoneInput.setText(phoneNumber);
                            } else {
                                colleagueNameInput.setText(colleagueContactName);
                                colleaguePhoneInput.setText(phoneNumber);
                            }
                            clearAllFocus();
                        } else {
                            // The array is sized from getCount, and the loop writes one cleaned
                            // number per row in cursor order; which index the dialog later reports
                            // refers back to this order.
                            String[] phoneItems = new String[phoneCount];
                            phone.moveToFirst();
                            int phoneIndex = 0;
                            while (!phone.isAfterLast()) {
                                //get phone
                                int phoneColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                String phoneNumber = phone.getString(phoneColumnIndex);
                                if (phoneNumber != null) {
                                    phoneNumber = phoneNumber.replace(" ", "");
                                    phoneNumber = phoneNumber.replace("-", "");
                                }
                                phoneItems[phoneIndex++] = phoneNumber;
                                //next
                                phone.moveToNext();
                            }

                            // The fields are not touched until the user taps an item; dismissing
                            // the dialog leaves the inputs as they were.
                            showPhoneChoiceDialog(phoneItems, requestCode);
                        }
                        // The cursor can be closed here because the dialog only holds the copied
                        // strings.
                        phone.close();
                    }else {
                        // A null phone cursor gets the same failure dialog as an unreadable
                        // contact, after the name has already been cached.
                        showNoContactDialog();
                    }
                    cursor.close();
                }
            } else {
                showNoContactDialog();
            }
        }
    }


    private void showNoContactDialog() {
        // Single-button dialog whose button only dismisses it; the dialog is also marked not
        // cancelable.
        final DialogUtils dialog = new DialogUtils();
        dialog.showSingleButtonDialog(activity, getString(R.string.contact_read_failed_title), getString(R.string.contact_read_failed_message), getString(R.string.dialog_ok));
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setCancelable(false);
    }

    private void showPhoneChoiceDialog(final String[] items, final int requestCode) {
        // A null or empty list shows nothing.
        if (items != null && items.length > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getString(R.string.choose_phone_number));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (requestCode == REQUEST_PICK_FAMILY_CONTACT) {
                        familyNameInput.setText(familyContactName);
                        familyPhoneInput.setText(items[which]);
                    } else {
                        colleagueNameInput.setText(colleagueContactName);
                        colleaguePhoneInput.setText(items[which]);
                    }
                    clearAllFocus();
                }
            });
            builder.show();
        }
    }

    private void clearAllFocus() {
        familyNameInput.clearFocus();
        familyPhoneInput.clearFocus();
        colleagueNameInput.clearFocus();
        colleaguePhoneInput.clearFocus();
    }

    private void validateForm() {
        // Checks run in field order, and the first failure stops the method, focuses the offending
        // field and opens the keyboard, so at most one toast appears per submit.
        familyContactName = familyNameInput.getText().toString();

        // A name must have at least 2 characters, so "A" is rejected before UtilText.isValidName
        // is asked. The name watcher has already removed any spaces.
        if (TextUtils.isEmpty(familyContactName) || familyContactName.length() < 2 || !UtilText.isValidName(familyContactName)) {
            showToast(getString(R.string.invalid_name));
            familyNameInput.requestFocus();
            showKeyboard();
            return;
        }

        familyContactPhone = familyPhoneInput.getText().toString();
        // At least 11 characters are required before the format check; UtilText.isMobile
        // then decides the rest.
        if (TextUtils.isEmpty(familyContactPhone) || familyContactPhone.length() < 11 || !UtilText.isMobile(familyContactPhone)) {
            showToast(getString(R.string.invalid_phone));
            familyPhoneInput.requestFocus();
            showKeyboard();
            return;
        }

        colleagueContactName = colleagueNameInput.getText().toString();
        // The colleague name uses the same rules as the family name.
        if (TextUtils.isEmpty(colleagueContactName) || colleagueContactName.length() < 2 || !UtilText.isValidName(colleagueContactName)) {
            showToast(getString(R.string.invalid_name));
            colleagueNameInput.requestFocus();
            showKeyboard();
            return;
        }

        colleagueContactPhone = colleaguePhoneInput.getText().toString();
        // For example, a 10-character phone such as "1234567890" fails the length test without
        // reaching UtilText.isMobile.
        if (TextUtils.isEmpty(colleagueContactPhone) || colleagueContactPhone.length() < 11 || !UtilText.isMobile(colleagueContactPhone)) {
            showToast(getString(R.string.invalid_phone));
            colleaguePhoneInput.requestFocus();
            showKeyboard();
            return;
        }

        // Compares the exact strings once both numbers are individually valid. No field is focused
        // here, because neither number is wrong on its own.
        if (familyContactPhone.equals(colleagueContactPhone)) {
            showToast(getString(R.string.phone_numbers_same));
            return;
        }
        // The inputs are pushed to the host first, so the activity holds the current contact
        // values before saveInfo asks it for getEditedInfo.
        syncInputsToActivity();
        saveInfo();
    }

    private void saveInfo() {
        // With no network, the method only shows a toast; no progress is shown and no request is
        // sent.
        if (isNetworkAvailable()) {
            // The progress shown here is dismissed in handleSaveResult when the reply arrives.
            showProgress(false);
            GNHSaveBasicInfoReqObj reqObj = new GNHSaveBasicInfoReqObj();
            if (contactId != null) {
                reqObj.setId(contactId);
            }
            reqObj.setBaseInfo(getBaseInfo());
            // Request code 0 must match the case 0 in handleNetEvent, or the save result is never
            // handled.
            DKHelperService.getInstance().gnhSaveBasicInfo(reqObj, new NetEventType<>(getEventClass(), 0, BaseResp.class, false));
        } else {
            showToast(getString(R.string.network_unavailable));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first; this fragment then dispatches on the request
        // code given to NetEventType.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 0:
                handleSaveResult(event);
                break;
        }
    }

    /**
     * Progress is dismissed on every result. SUCCESS moves the host on, FAILED shows the server
     * message, and any other result only dismisses the progress.
     */
    private void handleSaveResult(NetEvent event) {
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                onSaveSuccess();
                break;
            case FAILED:
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * Tells the host to show its next form; if the host is another type, nothing happens after a
     * successful save.
     */
    private void onSaveSuccess() {
        if (activity != null && activity instanceof GNHBasicInfoAuthActivity) {
            ((GNHBasicInfoAuthActivity)activity).openForm();
        }
    }

    /**
     * Returns null when the host is not a GNHBasicInfoAuthActivity, so the request then carries
     * null base info.
     */
    private GNHBaseInfo getBaseInfo() {
        if(activity != null && activity instanceof GNHBasicInfoAuthActivity) {
            return ((GNHBasicInfoAuthActivity)activity).getEditedInfo();
        }
        return null;
    }

    /**
     * Defers to the host's change tracking; with any other host it returns false, and onBack goes
     * straight to goBack.
     */
    private boolean isConfirmRequired() {
        if(activity != null && activity instanceof GNHBasicInfoAuthActivity) {
            return ((GNHBasicInfoAuthActivity)activity).isInfoChanged();
        }
        return false;
    }

    private void syncInputsToActivity() {
        // The cached fields are refreshed from the inputs, so they match exactly what is pushed to
        // the host.
        familyContactName = familyNameInput.getText().toString();
        familyContactPhone = familyPhoneInput.getText().toString();
        colleagueContactName = colleagueNameInput.getText().toString();
        colleagueContactPhone = colleaguePhoneInput.getText().toString();
        if (activity != null && activity instanceof GNHBasicInfoAuthActivity) {
            ((GNHBasicInfoAuthActivity)activity).setContactInfo(familyContactName, familyContactPhone, colleagueContactName, colleagueContactPhone);
        }
    }

    @Override
    public void onBack() {
        // The inputs are pushed before the host is asked isInfoChanged, so the check runs after
        // the host has received the current text.
        syncInputsToActivity();
        if (isConfirmRequired()) {
            showExitConfirmDialog();
        } else {
            goBack();
        }
    }

    /**
     * Pops this step from the host's flow; it does nothing when the host is another type.
     */
    public void goBack() {
        if (activity != null && activity instanceof GNHBasicInfoAuthActivity) {
            ((GNHBasicInfoAuthActivity)activity).popStep();
        }
    }

    /**
     * Only tests for emptiness; a phone field holding just spaces counts as filled. The name
     * fields cannot hold spaces because of their watchers.
     */
    private boolean allFieldsFilled() {
        return !TextUtils.isEmpty(familyNameInput.getText().toString())
                && !TextUtils.isEmpty(familyPhoneInput.getText().toString())
                && !TextUtils.isEmpty(colleagueNameInput.getText().toString())
                && !TextUtils.isEmpty(colleaguePhoneInput.getText().toString());
    }

    private void updateSubmitState() {
        // Runs at view creation and after every edit in any of the four fields, so the button
        // always reflects the current text.
        submitButton.setEnabled(allFieldsFilled());
    }

    private void showExitConfirmDialog() {
        final DialogUtils dialog = new DialogUtils();
        // The left button exits without saving and the right button tries to save; the dialog is
        // marked not cancelable.
        dialog.showMessageDialogNoTitle(activity, getString(R.string.exit_confirm_message), getString(R.string.exit_button), getString(R.string.save_button));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event label is the exit-dialog event text, a hyphen and the tapped button's
                // label.
                DKHelperUpload.reportEvent(getPageName(), new StringBuilder(getString(R.string.event_exit_dialog)).append("-").append(getString(R.string.exit_button)).toString());
                dialog.dismissDialog();
                goBack();
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DKHelperUpload.reportEvent(getPageName(),  new StringBuilder(getString(R.string.event_exit_dialog)).append("-").append(getString(R.string.save_button)).toString());
                dialog.dismissDialog();
                // The emptiness check is repeated here, so an incomplete form shows the
                // fill-all-fields toast instead of running validateForm. Either way the user stays
                // on this page unless the save succeeds.
                if (allFieldsFilled()) {
                    validateForm();
                } else {
                    showToast(getString(R.string.fill_all_fields));
                }
            }
        });
        dialog.setCancelable(false);
    }

}
