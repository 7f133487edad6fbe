/*
 * Lets the user type a card-statement mailbox address and password, then starts verification or
 * declares that no card has been used. Submitting validates the address and opens
 * VerifyCardActivity with both values in a Bundle. Choosing the unused option asks for
 * confirmation and, once confirmed, sends a card-auth request whose reply comes back through
 * handleNetEvent under request code 0. The mailbox is saved to ComplexPreferences in onStop and
 * restored in initData. Text watchers refresh a suffix drop-down and enable the submit button only
 * while both fields are non-empty, and most user actions are logged through trackStep.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AuthInfo;
import com.elmelor.entity.json.CardAuthResp;
import com.elmelor.entity.requestobject.CardAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.AutoCompleteClearEditText;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

public class AuthCardActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private Button submitButton;
    private RadioGroup authTypeGroup;
    private RadioButton usedRadio;
    private RadioButton unusedRadio;
    private EditText passwordEdit;
    private AutoCompleteClearEditText emailEdit;
    /**
     * Feeds the mailbox drop-down; its two lists are refilled together by emailTextWatcher, so
     * they always have the same size.
     */
    private AutoCompleteAdatper suggestionAdapter;
    /**
     * Loaded in loadSavedAuthInfo and written back in onStop, so only the mailbox name round-trips
     * between visits.
     */
    private AuthInfo authInfo;

    @Override
    protected void initViews() {
        authTypeGroup = (RadioGroup) findViewById(R.id.afc);
        usedRadio = (RadioButton) findViewById(R.id.abw);
        unusedRadio = (RadioButton) findViewById(R.id.abv);
        emailEdit = (AutoCompleteClearEditText) findViewById(R.id.tk);
        passwordEdit = (EditText) findViewById(R.id.th);
        submitButton = (Button) findViewById(R.id.ea);
    }

    @Override
    protected void initData() {
        context = this;
        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.bP));
        authTypeGroup.setOnClickListener(this);
        usedRadio.setOnClickListener(this);
        unusedRadio.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Runs before the text watchers and the checked-change listener are attached, so restoring
        // the mailbox opens no drop-down and checking usedRadio logs no step.
        loadSavedAuthInfo();
        suggestionAdapter = new AutoCompleteAdatper(this);
        emailEdit.setNoClearDrawable(true);
        emailEdit.setAdapter(suggestionAdapter);
        emailEdit.setDropDownVerticalOffset(0);
        emailEdit.addTextChangedListener(emailTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        authTypeGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.bq;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.bP);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ea:
                // Step 4 is logged on every tap, even when the checks below stop the submit.
                trackStep(4);
                String userName;
                String password;
                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.yJ));
                } else {
                    userName = emailEdit.getText().toString();
                    // Only a string that UtilText.isEmail accepts goes on; the password itself is
                    // not checked here.
                    if (!UtilText.isEmail(userName)) {
                        showToast(getString(R.string.bT));
                    } else {
                        password = passwordEdit.getText().toString();
                        // The "status" value "1" travels with the credentials; the card-auth
                        // request below sends hasCard "0" instead.
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "1");
                        bundle.putString("userName", userName);
                        bundle.putString("password", password);
                        overlay(VerifyCardActivity.class, bundle);
                        DKHelperUpload.reportEvent("信用卡信用解读页", "开始信用卡解读");
                    }
                }
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (authInfo == null) {
            authInfo = new AuthInfo();
        }
        // An empty field is stored as "" rather than keeping an older name, so clearing the field
        // also clears the saved mailbox.
        String email = emailEdit.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            authInfo.setEmailName(email);
        } else {
            authInfo.setEmailName("");
        }
        // Uses the same "save" store and "my_auth_info" key that loadSavedAuthInfo reads.
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        complexPreferences.put("my_auth_info", authInfo);
        complexPreferences.commit();
    }

    private void loadSavedAuthInfo() {
        // Returns null when nothing has been saved yet, in which case a fresh AuthInfo is used.
        authInfo = ComplexPreferences.getInstance(this, "save",
                Context.MODE_PRIVATE).get("my_auth_info", AuthInfo.class);
        if (authInfo != null) {
            if (!TextUtils.isEmpty(authInfo.getEmailName())) {
                emailEdit.setText(authInfo.getEmailName());
            }
        } else {
            authInfo = new AuthInfo();
        }
        // Every visit starts on the used option, whatever was chosen before.
        usedRadio.setChecked(true);
        unusedRadio.setChecked(false);
    }

    TextWatcher emailTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String emailInputString = s.toString();
            // Both lists are cleared on each edit, so input without "@" leaves the drop-down
            // empty.
            suggestionAdapter.emailSuggestions.clear();
            suggestionAdapter.suffixLabels.clear();
            if (emailInputString.contains("@")) {
                // The loop length comes from emailSuffixes while the entries come from
                // emailDomains; both arrays hold seven items.
                for (int i = 0; i < emailSuffixes.length; i++) {
                    suggestionAdapter.suffixLabels.add(emailDomains[i]);
                    suggestionAdapter.emailSuggestions.add(emailInputString + emailDomains[i]);
                }
                suggestionAdapter.notifyDataSetChanged();
                emailEdit.showDropDown();
            }
            // Runs on every edit, with or without "@".
            updateSubmitState();
        }
    };

    TextWatcher passwordTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    private void updateSubmitState() {
        String email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        boolean enable;
        // For example, an address with an empty password gives false and disables the button.
        enable = !(TextUtils.isEmpty(email) || TextUtils.isEmpty(password));
        submitButton.setEnabled(enable);
    }

    /**
     * Setting usedRadio back to checked inside this listener fires it again with usedRadio's id,
     * which logs step 0 a second time.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (usedRadio.getId() == i) {
                trackStep(0);
            } else if (unusedRadio.getId() == i) {
                trackStep(1);
                // 弹出框确认
                dialog = new DialogUtils();
                // The left button reverts to the used option; the right button confirms that no
                // card has been used.
                dialog.showMessageDialogNoTitle(context, getString(R.string.bM), getString(R.string.eS),
                        getString(R.string.LC));
                dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        trackStep(2);
                        usedRadio.setChecked(true);
                        unusedRadio.setChecked(false);
                        dialog.dismissDialog();
                    }
                });
                dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        trackStep(3);
                        dialog.dismissDialog();
                        // The network is checked again at confirmation time; when offline, the
                        // choice is reverted so the radios match what was actually sent.
                        if (isNetworkAvailable()) {
                            requestCardAuth();
                        } else {
                            showToast(getString(R.string.yJ));
                            usedRadio.setChecked(true);
                            unusedRadio.setChecked(false);
                        }
                    }
                });
                // With back-dismissal off, the dialog can only close through one of its two
                // buttons, so the radio state is always settled.
                dialog.setDismissOnBack(false);
            }
        }
    };

    /**
     * Needs a report check id saved earlier in LastingSharedPref; without one, the page shows a
     * message and closes instead of sending.
     */
    private void requestCardAuth() {
        LastingSharedPref sharedPref = LastingSharedPref.getInstance(context);
        String reportCheckId = sharedPref.getReportCheckId();
        if (!TextUtils.isEmpty(reportCheckId)) {
            showProgress(true);
            showToast(getString(R.string.dC));
            CardAuthObj cardAuthObj = new CardAuthObj();
            cardAuthObj.setReportCheckId(reportCheckId);
            cardAuthObj.setHasCard("0");
            // Request code 0 in the NetEventType is what routes the reply to handleAuthResult
            // through handleNetEvent.
            DKHelperService.getInstance().authCard(cardAuthObj,
                    new NetEventType<>(getEventClass(), 0,
                            CardAuthResp.class, false));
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
                handleAuthResult(event);
                break;
        }
    }

    private void handleAuthResult(NetEvent event) {
        // A reply arriving after the page has begun finishing is dropped, so no toast or
        // navigation happens on a closing screen.
        if (this.isFinishing()) {
            return;
        }
        end();
        switch (event.getResult()) {
            case SUCCESS:
                showToast(getString(R.string.dA));
                // Sets the refresh flag to "1" before moving on to IntelligencePhysicalActivity.
                LastingSharedPref.getInstance(context).setNeedRefreshMain("1");
                overlay(IntelligencePhysicalActivity.class);
                this.finish();
                break;
            case FAILED:
                showToast(event.getMessage());
                usedRadio.setChecked(true);
                unusedRadio.setChecked(false);
                break;
            // An error reverts the radios like a failure but shows no message.
            case ERROR:
                usedRadio.setChecked(true);
                unusedRadio.setChecked(false);
                break;
        }
    }

    /**
     * Shows suffixLabels entries in each row while getItem returns the matching emailSuggestions
     * entry, so the drop-down text and the value that AutoCompleteTextView inserts on selection
     * can differ.
     */
    class AutoCompleteAdatper extends BaseAdapter implements Filterable {
        private Context context;
        List<String> emailSuggestions;
        List<String> suffixLabels;

        public AutoCompleteAdatper(Context ctx) {
            context = ctx;
            emailSuggestions = new ArrayList<String>();
            suffixLabels = new ArrayList<String>();
        }

        @Override
        public int getCount() {
            return emailSuggestions == null ? 0 : emailSuggestions.size();
        }

        @Override
        public Object getItem(int position) {
            return emailSuggestions == null ? null : emailSuggestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are recycled through the ViewHolder tag, so inflation happens only when no
                // convertView is supplied.
                convertView = LayoutInflater.from(AuthCardActivity.this).inflate(R.layout.nX, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.ajU);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(suffixLabels.get(position));
            return convertView;
        }

        class ViewHolder {
            public TextView label;
        }

        private AutoCompleteFilter filter;

        /**
         * Created lazily and reused across calls.
         */
        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new AutoCompleteFilter();
            }
            return filter;
        }

        private class AutoCompleteFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (emailSuggestions == null) {
                    emailSuggestions = new ArrayList<>();
                }
                filterResults.values = emailSuggestions;
                filterResults.count = emailSuggestions.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A count of zero invalidates the list, so the drop-down shows nothing instead of
                // stale rows.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    /**
     * Only the right button gets a handler here; it dismisses the dialog and then finishes the
     * activity.
     */
    private void showExitDialog() {
        final DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showTitleContentDialog(context, "", getString(R.string.bL), "");
        dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
                finish();
            }
        });
        dialogUtils.setDismissOnBack(false);
    }

    /**
     * 邮箱后缀提示
     */
    private static final String[] emailSuffixes = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            ""};
    /**
     * 邮箱域名提示
     */
    private static final String[] emailDomains = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            ""};


    /**
     * Maps ids 0 to 4 to fixed step names, each logged through UtilEvent and then reported under
     * the "信用卡信用解读页" page.
     */
    private void trackStep(int stepId) {
        String step = null;
        switch (stepId) {
            case 0:
                step = "信用卡信息输入页-用过";
                UtilEvent.onEvent(this, step);
                break;
            case 1:
                step = "信用卡信息输入页-没用过";
                UtilEvent.onEvent(this, step);
                break;
            case 2:
                step = "是否使用过信用卡确认弹窗-取消";
                UtilEvent.onEvent(this, step);
                break;
            case 3:
                step = "是否使用过信用卡确认弹窗-确定";
                UtilEvent.onEvent(this, step);
                break;
            case 4:
                step = "信用卡信息输入页-开始信用卡解读";
                UtilEvent.onEvent(this, step);
                break;
        }
        // For an id outside 0 to 4, UtilEvent is skipped and step is still null when it reaches
        // this call.
        DKHelperUpload.reportEvent("信用卡信用解读页", step);
    }

}
