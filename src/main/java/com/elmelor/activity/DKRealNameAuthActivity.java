/*
 * Lets the user submit a real name and ID card number for verification. On open it shows a masked
 * stored code and pre-fills both fields from the saved profile. Text watchers keep the submit
 * button enabled only while both inputs are long enough. A click validates both fields, then sends
 * request code 0. On result code "1" the user's input is saved to the profile and auth state, and
 * the screen posts a state-changed event and closes 2.5 seconds later.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.DKRealNameAuthResp;
import com.elmelor.entity.requestobject.DKRealNameAuthReqObj;
import com.elmelor.event.DKRealNameAuthStateChangedEvent;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UserProfileParser;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilText;
import com.dkhelperpro.R;

public class DKRealNameAuthActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameTxt;

    private EditText realNameEdit;

    private EditText idCardEdit;

    private Button authButton;

    /**
     * Request code that matches submitAuth's call with its handler in handleNetEvent.
     */
    private static final int AUTH_REQUEST_TYPE = 0;

    /**
     * Delay in milliseconds between the success toast and posting the event and closing.
     */
    private static final int FINISH_DELAY_MS = 2500;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DKRealNameAuthActivity.class));
    }

    @Override
    protected void initViews() {
        nameTxt = (TextView) findViewById(R.id.auF);
        realNameEdit = (EditText) findViewById(R.id.uk);
        idCardEdit = (EditText) findViewById(R.id.tH);
        authButton = (Button) findViewById(R.id.dF);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.Jv));
        setRightStutesBtn(false, false, 0, "");
        String secondaryCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
        // Without a saved code the screen closes before any view is filled or any watcher is
        // attached.
        if (secondaryCode == null) {
            finish();
            return;
        }
        // mask the middle digits and split into groups of 3-4-rest
        secondaryCode = secondaryCode.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
        secondaryCode = secondaryCode.substring(0, 3) + " " + secondaryCode.substring(3, 7) + " " + secondaryCode.substring(7, secondaryCode.length());
        nameTxt.setText(secondaryCode);
        // Pre-filling runs before the watchers are attached, so setText here fires no watcher;
        // that is why fillFromProfile calls refreshSubmitButton itself.
        fillFromProfile();
        attachInputWatchers();
    }

    private void attachInputWatchers() {
        realNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Writing the text back fires this watcher again, but the second pass finds no
                // space and stops. The cursor is moved to the end because setText resets it.
                if (content.contains(" ")){
                    String withoutSpaces = content.replace(" ", "");
                    realNameEdit.setText(withoutSpaces);
                    realNameEdit.setSelection(withoutSpaces.length());
                }
                refreshSubmitButton();
            }
        });

        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitButton();
            }
        });

        // The ID field's only filter comes from UtilBusiness; setFilters replaces any filters set
        // in the layout.
        InputFilter spaceIdFilter = UtilBusiness.idCardFilter(this);

        idCardEdit.setFilters(new InputFilter[] {spaceIdFilter});
        authButton.setOnClickListener(this);
    }

    /**
     * Only checks lengths: the name needs at least 2 characters and the ID at least 15. For
     * example a 2-character name with a 14-character ID leaves the button disabled. Content is
     * validated in onClick.
     */
    private void refreshSubmitButton() {
        String realName = realNameEdit.getText().toString();
        String idCard = idCardEdit.getText().toString();
        final boolean clickable = !TextUtils.isEmpty(realName)
                && realName.length() >= 2
                && !TextUtils.isEmpty(idCard)
                && idCard.length() >= 15;
        authButton.setEnabled(clickable);
    }

    private void fillFromProfile() {
        UserProfile profile = UserProfileParser.getInstance().getUserProfile(this);
        if (profile != null) {
            String name = profile.getName();
            String idCard = profile.getIdNo();
            if (!TextUtils.isEmpty(name)) {
                realNameEdit.setText(name);
                realNameEdit.setSelection(name.length());
            }
            if (!TextUtils.isEmpty(idCard)) {
                idCardEdit.setText(idCard);
                idCardEdit.setSelection(idCard.length());
            }
        }
        refreshSubmitButton();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.Q;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.zl);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dF:
                // The click is logged with the button's current label before validation, so
                // rejected attempts are logged too.
                DKHelperUpload.reportEvent(getPageName(), authButton.getText().toString());
                String name = realNameEdit.getText().toString();
                // On a failed check the matching field gets focus and the keyboard opens, and
                // nothing is sent.
                if (TextUtils.isEmpty(name) || !UtilText.isValidName(name) ||name.length() < 2) {
                    showToast(getString(R.string.da));
                    realNameEdit.requestFocus();
                    showKeyBord();
                    return;
                }
                String idCard = idCardEdit.getText().toString();
                if (TextUtils.isEmpty(idCard) || !UtilText.isValidIdCard(idCard)) {
                    showToast(getString(R.string.cZ));
                    idCardEdit.requestFocus();
                    showKeyBord();
                    return;
                }
                submitAuth();
                break;
            default:
                break;
        }
    }

    private void submitAuth() {
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.JW));
            return;
        }

        // The progress shown here is closed by end() in onAuthResult for both success and failure.
        showProgress(false);
        DKRealNameAuthReqObj request = new DKRealNameAuthReqObj();
        request.setName(realNameEdit.getText().toString());
        request.setIdNumber(idCardEdit.getText().toString());
        DKHelperService.getInstance().dkRealNameAuth(request, new NetEventType<>(getEventClass(), AUTH_REQUEST_TYPE,
                DKRealNameAuthResp.class, false));
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case AUTH_REQUEST_TYPE:
                onAuthResult(event);
                break;
            default:
                break;
        }
    }

    private void onAuthResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                DKRealNameAuthResp response = (DKRealNameAuthResp) event.type.response;
                String resultCode = response.getContent().getResultCode();
                // A null result code, or any code other than "1", "2" or "3", shows nothing and
                // leaves the screen open.
                if (resultCode != null) {
                    switch (resultCode) {
                        case "1":
                            LastingSharedPref.getInstance(this).setRealNameAuthState("1");
                            saveProfile();
                            showToastRes(R.string.Ke);
                            // Posting the event and finishing are delayed together, so listeners
                            // are told only once the screen is about to close.
                            authButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusProvider.getBus().post(new DKRealNameAuthStateChangedEvent());
                                    DKRealNameAuthActivity.this.finish();
                                }
                            }, FINISH_DELAY_MS);
                            break;
                        case "2":
                            showToastRes(R.string.JV);
                            break;
                        case "3":
                            showToastRes(R.string.JM);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case FAILED:
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * Copies the two field values into the stored profile and saves it, replacing the name and ID
     * set before.
     */
    private void saveProfile() {
        UserProfile profile = UserProfileParser.getInstance().getUserProfile(this);
        profile.setName(realNameEdit.getText().toString());
        profile.setIdNo(idCardEdit.getText().toString());
        UserProfileParser.getInstance().saveUserProfile(this, profile);
    }
}
