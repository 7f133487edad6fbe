/*
 * Runs a credit-query step screen with one text field and three buttons, and uses a button's
 * selected state as its disabled look. A text watcher updates inputValid and the query button's
 * look on every edit, and a query tap only acts when inputValid is set. A query tap calls
 * submitQuery, which marks a request as running and shows progress, and then opens
 * GetPersonalCreditActivity. The question-verify button opens QuestionVerifyActivity with labels
 * naming where the user came from. A Handler dismisses progress when a result message arrives,
 * opening the report screen on success or showing the returned text on failure.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elmelor.activity.GetPersonalCreditActivity;
import com.elmelor.activity.QuestionVerifyActivity;
import com.elmelor.data.Constants;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.dkhelperpro.R;

public class CreditQuerySixFragment extends BasicFragment implements View.OnClickListener{
    private Button queryButton;
    private Button questionVerifyButton;
    private Button thirdTabButton;
    private ClearEditText inputEditText;

    private String inputText;
    /**
     * Set only in afterTextChanged and read by onClick, so it always matches the query button's
     * look after the first edit.
     */
    private boolean inputValid = false;
    /**
     * Set to true inside submitQuery under lock; while it stays true, later submitQuery calls do
     * nothing.
     */
    private boolean requesting = false;
    private final Object lock = new Object();

    private Activity activity;

    public static CreditQuerySixFragment newInstance() {
        return new CreditQuerySixFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.da,container,false);
        activity = getActivity();

        queryButton = view.findViewById(R.id.nS);
        questionVerifyButton = view.findViewById(R.id.nT);
        thirdTabButton = view.findViewById(R.id.nU);
        inputEditText = view.findViewById(R.id.qs);

        questionVerifyButton.setSelected(false);
        // The third button is marked selected here, while the question-verify button is not.
        thirdTabButton.setSelected(true);

        queryButton.setOnClickListener(this);
        questionVerifyButton.setOnClickListener(this);
        thirdTabButton.setOnClickListener(this);

        // False selects the query button, which is its disabled look until the input reaches a
        // valid length.
        updateQueryButton(false);
        updateQueryButton(false);
        setupInputWatcher();
        return view;
    }

    private void setupInputWatcher() {
        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean complete) {

            }
        });
        watcher.addWatchedView(inputEditText);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputText = s.toString();
                // Accepts 4 to 6 characters: "12345" is valid, while "", "123" or "1234567" are
                // not.
                if(inputText.length() >= 4 && inputText.length() <= 6){
                    updateQueryButton(true);
                    inputValid = true;
                } else {
                    updateQueryButton(false);
                    inputValid = false;
                }
            }
        });
    }

    private void updateQueryButton(boolean enable){
        // The look is inverted: enabling clears the selected state and disabling sets it.
        if(enable)
            queryButton.setSelected(false);
        else queryButton.setSelected(true);
    }


    protected void onPreload() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nS:
                // GetPersonalCreditActivity opens as soon as submitQuery returns, whether or not
                // progress was shown.
                if(inputValid){
                    submitQuery();
                    openActivity(GetPersonalCreditActivity.class);
                }
                break;
            case R.id.nT:
                Bundle bundle = new Bundle();
                bundle.putString("SourcePage", "征信问题验证选择页");
                bundle.putString("SourceClick", "问题验证");
                openActivity(QuestionVerifyActivity.class,bundle);
                break;
        }
    }

    private void submitQuery() {
        if(!requesting){

            // Offline, only a toast is shown and requesting stays false, so a later tap can try
            // again.
            if (isNetworkAvailable()){
                synchronized (lock){
                    requesting=true;
                }

                showProgress(true);
            } else {
                showToast("网络异常，请检查您的网络");
            }
        }
    }

    /**
     * What 1 is success and what 2 is failure, with the text under REQ_MSG in the message data;
     * both dismiss progress.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Constants.lastUpdateTime is shared static state that
                    // CreditQueryThreeFragment also sets on success.
                    Constants.lastUpdateTime = System.currentTimeMillis();
                    openActivity(GetPersonalCreditActivity.class);
                    dismissProgress();
                    break;
                case 2:
                    Bundle data = msg.getData();
                    data.getInt("REQ_STATUS");
                    showToast(data.getString("REQ_MSG"));
                    dismissProgress();
                    break;
                default:
                    break;
            }
        }
    };


}
