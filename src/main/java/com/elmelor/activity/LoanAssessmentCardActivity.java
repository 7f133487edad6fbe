/*
 * Shows a credit card assessment form whose fields come from the server, then submits what the
 * user typed. initData reads the bank code, title and description from the launching Intent, wires
 * the listeners and calls requestBasicParams, which sends the stored assessment id and the bank
 * code. The reply's list of login types decides in fillLoginFields which of three panels appears:
 * one with no tabs, one with two tabs or one with three. Choosing a tab sets the shared mLoginType
 * and shows only the rows that type asks for, while TextWatchers keep the submit button enabled
 * only when every visible input has text. submitBasicParams reads the panel that is showing, and a
 * reply carrying a session token opens VerifyLoanAssessmentActivity.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.BasicParamsInfo;
import com.elmelor.entity.json.BasicParamsResp;
import com.elmelor.entity.json.SubmitBasicParamsResp;
import com.elmelor.entity.requestobject.LoanAssessCardAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilLog;

import java.util.List;

/**
 * There are three parallel view groups, one for each possible count of login types, and
 * fillLoginFields makes one of them visible and hides the others. Code that reads input picks its
 * group either from mLoginTypeSize or from which panel's watcher fired.
 */
public class LoanAssessmentCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoanAssessmentCardActivity";
    /**
     * This panel is used when the reply holds exactly one login type. It has no tabs: the login id
     * row is always shown, and the password and personal id rows depend on the login type.
     */
    private RelativeLayout mRlSinglePanel;
    private TextView mTvSingleLabel1;
    private TextView mTvSingleLabel2;
    private TextView mTvSingleLabel3;
    /**
     * Rows that wrap the password and personal id inputs. Their visibility, taken from the login
     * type, decides whether the input is checked by isSingleFormValid and whether its text is sent
     * by submitBasicParams.
     */
    private LinearLayout mLlSinglePassword;
    private LinearLayout mLlSinglePersonalId;
    private EditText mEtSingleLoginId;
    private EditText mEtSinglePassword;
    private EditText mEtSinglePersonalId;

    /**
     * This panel is used for two login types, with one tab for each. The selected tab is marked by
     * its text color and by showing only its indicator view.
     */
    private RelativeLayout mRlDualPanel;
    private RelativeLayout mRlTab1Dual;
    private RelativeLayout mRlTab2Dual;
    private TextView mTvTab1Dual;
    private TextView mTvTab2Dual;
    private TextView mTvDualLabel1;
    private TextView mTvDualLabel2;
    private TextView mTvDualLabel3;
    private View mViewTab1Indicator;
    private View mViewTab2Indicator;
    private LinearLayout mLlDualPassword;
    private LinearLayout mLlDualPersonalId;
    private EditText mEtDualLoginId;
    private EditText mEtDualPassword;
    private EditText mEtDualPersonalId;

    /**
     * This panel is used for three login types. It is laid out like the two-tab panel with one
     * more tab and indicator.
     */
    private RelativeLayout mRlTriPanel;
    private RelativeLayout mRlTab1Tri;
    private RelativeLayout mRlTab2Tri;
    private RelativeLayout mRlTab3Tri;
    private TextView mTvTab1Tri;
    private TextView mTvTab2Tri;
    private TextView mTvTab3Tri;
    private TextView mTvTriLabel1;
    private TextView mTvTriLabel2;
    private TextView mTvTriLabel3;
    private View mViewTab1TriIndicator;
    private View mViewTab2TriIndicator;
    private View mViewTab3TriIndicator;
    private LinearLayout mLlTriPassword;
    private LinearLayout mLlTriPersonalId;
    private EditText mEtTriLoginId;
    private EditText mEtTriPassword;
    private EditText mEtTriPersonalId;

    /**
     * showState switches these layouts, and each of its states shows at most one of them. The
     * submit button and the description sit outside all three panels and are shared by them.
     */
    private ScrollView mSvContent;
    private RelativeLayout mRlRetryLayout;
    private RelativeLayout mRlFailedLayout;
    private Button mBtnRetry;
    private Button mBtnSubmit;
    private TextView mTvDescription;

    /**
     * Set to this activity in initData. requestBasicParams passes it to LastingSharedPref, so it
     * must be assigned before the first request.
     */
    private Context mContext;
    /**
     * Holds the size of the login type list from the last successful reply and stays 0 until then.
     * submitBasicParams uses it to pick the panel it reads, and any value other than 1 or 2 sends
     * it to the three-tab panel.
     */
    private int mLoginTypeSize;
    /**
     * Comes from the Intent extra "bankCode": -1 when the extra is missing, and the int default 0
     * if there is no Intent. The same value is sent with both requests.
     */
    private int mBankCode;
    /**
     * Login type that goes into the submit request. fillLoginFields sets it to the first entry,
     * and selectDualTab and selectTriTab overwrite it on every tab change, so the submitted type
     * follows the tab that is showing.
     */
    private String mLoginType;
    /**
     * Login types from the basic-params reply, indexed by tab position: entry 0 feeds the first
     * tab, entry 1 the second and entry 2 the third.
     */
    private List<BasicParamsInfo> mLoginTypes;

    /**
     * 所有的edit改变  mBtnSubmit的状态
     */
    TextWatcher panel1InputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit to the single panel's login id. The password and personal id
            // watchers below run the same whole-panel check, so the button reflects all three
            // inputs whichever one changed.
            mBtnSubmit.setEnabled(isSingleFormValid());
        }
    };
    /**
     * Single-panel password watcher. While the password row is hidden, isSingleFormValid ignores
     * this input's text.
     */
    TextWatcher panel1LoginPswWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnSubmit.setEnabled(isSingleFormValid());
        }
    };
    /**
     * Single-panel personal id watcher. It applies the same whole-panel rule as the two watchers
     * above.
     */
    TextWatcher panel1LoginPersonalWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnSubmit.setEnabled(isSingleFormValid());
        }
    };
    /**
     * Watchers for the two-tab panel set the shared mBtnSubmit only from isDualFormValid, so the
     * text in the other two panels plays no part in their result.
     */
    TextWatcher panel2LoginIdWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnSubmit.setEnabled(isDualFormValid());
        }
    };
    /**
     * Two-tab password watcher. It is also fired when selectDualTab clears this input.
     */
    TextWatcher panel2LoginPswWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnSubmit.setEnabled(isDualFormValid());
        }
    };
    /**
     * Two-tab personal id watcher, following the same rule.
     */
    TextWatcher panel2LoginPersonalWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnSubmit.setEnabled(isDualFormValid());
        }
    };
    /**
     * Watchers for the three-tab panel check only the three-tab inputs through isTriFormValid.
     */
    TextWatcher panel3LoginIdWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnSubmit.setEnabled(isTriFormValid());
        }
    };
    /**
     * Three-tab password watcher. It is also fired when selectTriTab clears this input.
     */
    TextWatcher panel3LoginPswWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnSubmit.setEnabled(isTriFormValid());
        }
    };
    /**
     * Three-tab personal id watcher, following the same rule.
     */
    TextWatcher panel3LoginPersonalWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mBtnSubmit.setEnabled(isTriFormValid());
        }
    };

    /**
     * Each panel's children are looked up through that panel rather than the activity, because all
     * three panels reuse the same child ids, such as R.id.mf for the login id input. A lookup on
     * the activity would give one match for all three panels.
     */
    @Override
    protected void initViews() {
        mRlSinglePanel = (RelativeLayout) findViewById(R.id.afR);
        mTvSingleLabel1 = (TextView) mRlSinglePanel.findViewById(R.id.arZ);
        mTvSingleLabel2 = (TextView) mRlSinglePanel.findViewById(R.id.asa);
        mTvSingleLabel3 = (TextView) mRlSinglePanel.findViewById(R.id.asb);
        mLlSinglePassword = (LinearLayout) mRlSinglePanel.findViewById(R.id.mi);
        mLlSinglePersonalId = (LinearLayout) mRlSinglePanel.findViewById(R.id.mj);
        mEtSingleLoginId = (EditText) mRlSinglePanel.findViewById(R.id.mf);
        mEtSinglePassword = (EditText) mRlSinglePanel.findViewById(R.id.mk);
        mEtSinglePersonalId = (EditText) mRlSinglePanel.findViewById(R.id.mw);

        mRlDualPanel = (RelativeLayout) findViewById(R.id.afS);
        mRlTab1Dual = (RelativeLayout) mRlDualPanel.findViewById(R.id.afM);
        mRlTab2Dual = (RelativeLayout) mRlDualPanel.findViewById(R.id.afN);
        mTvTab1Dual = (TextView) mRlDualPanel.findViewById(R.id.asd);
        mTvTab2Dual = (TextView) mRlDualPanel.findViewById(R.id.ase);
        mTvDualLabel1 = (TextView) mRlDualPanel.findViewById(R.id.asg);
        mTvDualLabel2 = (TextView) mRlDualPanel.findViewById(R.id.ash);
        mTvDualLabel3 = (TextView) mRlDualPanel.findViewById(R.id.asi);
        mViewTab1Indicator = mRlDualPanel.findViewById(R.id.aAf);
        mViewTab2Indicator = mRlDualPanel.findViewById(R.id.aAg);
        mLlDualPassword = (LinearLayout) mRlDualPanel.findViewById(R.id.mi);
        mLlDualPersonalId = (LinearLayout) mRlDualPanel.findViewById(R.id.mj);
        mEtDualLoginId = (EditText) mRlDualPanel.findViewById(R.id.mf);
        mEtDualPassword = (EditText) mRlDualPanel.findViewById(R.id.mk);
        mEtDualPersonalId = (EditText) mRlDualPanel.findViewById(R.id.mw);

        mRlTriPanel = (RelativeLayout) findViewById(R.id.afT);
        mRlTab1Tri = (RelativeLayout) mRlTriPanel.findViewById(R.id.afO);
        mRlTab2Tri = (RelativeLayout) mRlTriPanel.findViewById(R.id.afP);
        mRlTab3Tri = (RelativeLayout) mRlTriPanel.findViewById(R.id.afQ);
        mTvTab1Tri = (TextView) mRlTriPanel.findViewById(R.id.asj);
        mTvTab2Tri = (TextView) mRlTriPanel.findViewById(R.id.ask);
        mTvTab3Tri = (TextView) mRlTriPanel.findViewById(R.id.asl);
        mTvTriLabel1 = (TextView) mRlTriPanel.findViewById(R.id.asm);
        mTvTriLabel2 = (TextView) mRlTriPanel.findViewById(R.id.asn);
        mTvTriLabel3 = (TextView) mRlTriPanel.findViewById(R.id.aso);
        mViewTab1TriIndicator = mRlTriPanel.findViewById(R.id.aAh);
        mViewTab2TriIndicator = mRlTriPanel.findViewById(R.id.aAi);
        mViewTab3TriIndicator = mRlTriPanel.findViewById(R.id.aAj);
        mLlTriPassword = (LinearLayout) mRlTriPanel.findViewById(R.id.mi);
        mLlTriPersonalId = (LinearLayout) mRlTriPanel.findViewById(R.id.mj);
        mEtTriLoginId = (EditText) mRlTriPanel.findViewById(R.id.mf);
        mEtTriPassword = (EditText) mRlTriPanel.findViewById(R.id.mk);
        mEtTriPersonalId = (EditText) mRlTriPanel.findViewById(R.id.mw);

        // The state layouts, the submit button and the description lie outside the panels, so they
        // are looked up on the whole activity.
        mSvContent = (ScrollView) findViewById(R.id.apJ);
        mRlRetryLayout = (RelativeLayout) findViewById(R.id.hd);
        mRlFailedLayout = (RelativeLayout) findViewById(R.id.he);
        mBtnRetry = (Button) mRlRetryLayout.findViewById(R.id.er);
        mBtnSubmit = (Button) findViewById(R.id.dV);
        mTvDescription = (TextView) findViewById(R.id.awC);
    }

    /**
     * Needs the views from initViews, because it writes to mTvDescription and attaches listeners
     * to them. It ends by starting the load, so the form stays hidden until a reply arrives.
     */
    @Override
    protected void initData() {
        mContext = this;
        setRightStutesBtn(false, false, 0, "");
        Intent intent = getIntent();
        if (intent != null) {
            // The value is kept even when it is -1 and is sent as is with both requests.
            mBankCode = intent.getIntExtra("bankCode", -1);
            this.setTitle(intent.getStringExtra("title"));
            // The description marks a line break with the two characters ^&. For example, "a^&b"
            // is shown after the R.string.us prefix as "a", a newline, then "b". The caret is
            // escaped because replaceAll treats its first argument as a regex.
            String description = intent.getStringExtra("descript");
            if (!TextUtils.isEmpty(description)) {
                description = description.replaceAll("\\^&", "\n");
                mTvDescription.setVisibility(View.VISIBLE);
                mTvDescription.setText(getString(R.string.us) + description);
            } else {
                mTvDescription.setVisibility(View.GONE);
            }
        }
        // Tab clicks, retry and submit all go to onClick. The single panel has no tabs, so nothing
        // is registered for it.
        mRlTab1Dual.setOnClickListener(this);
        mRlTab2Dual.setOnClickListener(this);
        mRlTab1Tri.setOnClickListener(this);
        mRlTab2Tri.setOnClickListener(this);
        mRlTab3Tri.setOnClickListener(this);
        mBtnRetry.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // Each input gets its own watcher, and every watcher checks the whole panel it belongs to
        // rather than only its own input.
        mEtSingleLoginId.addTextChangedListener(panel1InputWatcher);
        mEtSinglePassword.addTextChangedListener(panel1LoginPswWatcher);
        mEtSinglePersonalId.addTextChangedListener(panel1LoginPersonalWatcher);
        mEtDualLoginId.addTextChangedListener(panel2LoginIdWatcher);
        mEtDualPassword.addTextChangedListener(panel2LoginPswWatcher);
        mEtDualPersonalId.addTextChangedListener(panel2LoginPersonalWatcher);
        mEtTriLoginId.addTextChangedListener(panel3LoginIdWatcher);
        mEtTriPassword.addTextChangedListener(panel3LoginPswWatcher);
        mEtTriPersonalId.addTextChangedListener(panel3LoginPersonalWatcher);
        // The panels are filled only once handleBasicParamsResult receives a successful reply.
        requestBasicParams();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.je;
    }

    @Override
    protected String getPageName() {
        return "信用卡评测";
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so BaseActivity handles the click before the dispatch by id
        // below.
        super.onClick(v);
        // The cases match the ids of the clickable tab layouts and buttons registered in initData.
        // Each tab layout maps to its zero-based index in mLoginTypes.
        switch (v.getId()) {
            case R.id.er:
                // 重试
                requestBasicParams();
                break;
            case R.id.afO:
                selectTriTab(0);
                break;
            case R.id.afP:
                selectTriTab(1);
                break;
            case R.id.afQ:
                selectTriTab(2);
                break;
            case R.id.afM:
                selectDualTab(0);
                break;
            case R.id.afN:
                selectDualTab(1);
                break;
            case R.id.dV:
                // 确认
                submitBasicParams();
                // The event is reported every time the button is pressed, even when
                // submitBasicParams only shows the no-network toast.
                DKHelperUpload.reportEventWithExtra("信用卡评测页", "确认", "5.0.0");
                break;

            default:
                break;
        }
    }

    /**
     * 获取信用卡评测输入信息的类型
     */
    public void requestBasicParams() {
        // Without a network, only the retry layout is shown and nothing is sent. The retry
        // button's click calls this method again.
        if (isNetworkAvailable()) {
            showProgress(true);
            // Hides the content, retry and failed layouts while the request is in flight, so a
            // retry also clears an earlier error view.
            showState(3);
            // The assessment id is read from LastingSharedPref. An empty value shows a toast and
            // closes the page without sending any request.
            String id = LastingSharedPref.getInstance(mContext).getLoanAssessId();
            if (!TextUtils.isEmpty(id)) {
                LoanAssessCardAuthObj authObj = new LoanAssessCardAuthObj();
                authObj.setBankCode(mBankCode);
                // The stored id must be a decimal integer string, because Integer.valueOf throws
                // NumberFormatException for anything else.
                authObj.setId(Integer.valueOf(id));
                // Request code 0 sends the reply to handleBasicParamsResult, and the response is
                // parsed into BasicParamsResp.
                DKHelperService.getInstance().basicParams(authObj, new NetEventType<>(getEventClass(),
                        0, BasicParamsResp.class, false));
            } else {
                showToast(getString(R.string.cr));
                finish();
            }
        } else {
            showState(1);
        }
    }

    /**
     * 提交所选登录方式的输入信息
     */
    public void submitBasicParams() {
        // All three values stay null unless their input is read, so the text of a hidden password
        // or personal id row is never sent.
        String id = null, password = null, personalId = null;
        if (isNetworkAvailable()) {
            // Unlike requestBasicParams, this method does not change any state layout, so the form
            // stays visible while the request is submitted.
            showProgress(true);
            LoanAssessCardAuthObj authObj = new LoanAssessCardAuthObj();
            authObj.setBankCode(mBankCode);
            authObj.setLoginType(mLoginType);
            // The panel is chosen by mLoginTypeSize: 1 reads the single panel, 2 the two-tab
            // panel, and any other value the three-tab panel. For example, a reply with three
            // login types sets the size to 3 and reaches the else branch.
            if (mLoginTypeSize == 1) {
                id = mEtSingleLoginId.getText().toString();
                // This row's visibility was set from the login type's password field, so whether
                // the password is read follows what that login type asks for.
                if (mLlSinglePassword.getVisibility() == View.VISIBLE) {
                    password = mEtSinglePassword.getText().toString();
                }
                if (mLlSinglePersonalId.getVisibility() == View.VISIBLE) {
                    personalId = mEtSinglePersonalId.getText().toString();
                }
            } else if (mLoginTypeSize == 2) {
                id = mEtDualLoginId.getText().toString();
                if (mLlDualPassword.getVisibility() == View.VISIBLE) {
                    password = mEtDualPassword.getText().toString();
                }
                if (mLlDualPersonalId.getVisibility() == View.VISIBLE) {
                    personalId = mEtDualPersonalId.getText().toString();
                }
            } else {
                id = mEtTriLoginId.getText().toString();
                if (mLlTriPassword.getVisibility() == View.VISIBLE) {
                    password = mEtTriPassword.getText().toString();
                }
                if (mLlTriPersonalId.getVisibility() == View.VISIBLE) {
                    personalId = mEtTriPersonalId.getText().toString();
                }
            }
            authObj.setLoginId(id);
            // An empty string is treated like null here: the setter is not called, so no empty
            // password or personal id is set on the request object.
            if (!TextUtils.isEmpty(password)) {
                authObj.setPassword(password);
            }
            if (!TextUtils.isEmpty(personalId)) {
                authObj.setPersonalId(personalId);
            }
            // Request code 1 sends the reply to handleSubmitResult, and the response is parsed
            // into SubmitBasicParamsResp.
            DKHelperService.getInstance().submitBasicParams(authObj, new NetEventType<>(getEventClass(),
                    1, SubmitBasicParamsResp.class, false));
        } else {
            showToastRes(R.string.yJ);
        }

    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // BaseActivity handles the event before this dispatch on the request code, and any code
        // other than 0 or 1 is ignored here.
        super.handleNetEvent(event);
        // These request ids must match the ones passed to NetEventType in requestBasicParams (0) and
        // submitBasicParams (1).
        switch (event.type.requestCode) {
            case 0:
                handleBasicParamsResult(event);
                break;
            case 1:
                handleSubmitResult(event);
                break;
            default:
                break;
        }
    }

    /**
     * 处理获取登录方式的结果
     */
    private void handleBasicParamsResult(NetEvent event) {
        // Called before the switch, so it runs for success, failure and error alike, and also for
        // any other result.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "getBasicParams success");
                BasicParamsResp basicParamsResp = (BasicParamsResp) event.type.response;
                // A null or empty list is passed on as is. fillLoginFields then leaves every panel
                // unchanged, and showState(0) still reveals the content.
                mLoginTypes = basicParamsResp.getContent().getLoginTypes();
                // The panels are filled before showState(0) makes the scroll view visible, so the
                // first visible form already shows the fields of the selected login type.
                fillLoginFields();
                showState(0);
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "getBasicParams fail - " + event.getCode());
                // FAILED shows the failed layout, which has no listener registered in this class.
                // ERROR shows the retry layout, whose button requests again.
                showState(2);
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "getBasicParams error - " + event.getCode());
                showState(1);
                break;
            default:
                break;
        }
    }

    /**
     * 处理提交结果Object
     */
    private void handleSubmitResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "submitBasicParams success");
                SubmitBasicParamsResp response = (SubmitBasicParamsResp) event.type.response;
                BasicParamsInfo info = response.getContent();
                // The page navigates only when the reply has content with a non-empty session
                // token. Otherwise a successful reply leaves the page as it is and shows no
                // message.
                if (info != null) {
                    String sessionToken = info.getSessionToken();
                    if (!TextUtils.isEmpty(sessionToken)) {
                        Bundle bundle = new Bundle();
                        // The keys "item" and "sessionToken" must match the ones
                        // VerifyLoanAssessmentActivity reads, and this page always passes 2 for
                        // "item".
                        bundle.putInt("item", 2);
                        bundle.putString("sessionToken", sessionToken);
                        overlay(VerifyLoanAssessmentActivity.class, bundle);
                    }
                }
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "submitBasicParams fail - " + event.getCode());
                // Failures and errors show the server message as a toast and keep the form and its
                // text, so the user can correct the input and press submit again.
                showToast(event.getMessage());
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "submitBasicParams error - " + event.getCode());
                showToast(event.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the form from mLoginTypes: the list size picks the panel, and the first entry becomes
     * the default mLoginType. A null or empty list changes nothing, and a size above 3 sets
     * mLoginTypeSize but shows no panel.
     */
    private void fillLoginFields() {
        if (mLoginTypes != null && !mLoginTypes.isEmpty()) {
            // Set before the switch, so the single panel, which has no tab selection to set it,
            // still has a login type to submit.
            mLoginType = mLoginTypes.get(0).getLoginType();
            mLoginTypeSize = mLoginTypes.size();
            switch (mLoginTypeSize) {
                case 1:
                    mRlSinglePanel.setVisibility(View.VISIBLE);
                    mRlDualPanel.setVisibility(View.GONE);
                    mRlTriPanel.setVisibility(View.GONE);
                    BasicParamsInfo single = mLoginTypes.get(0);
                    // Each BasicParamsInfo string is used both as a label and, prefixed with
                    // "请输入", as the input's hint. For example, a login id text X gives the hint
                    // "请输入X". An empty password or personal id hides that row.
                    mTvSingleLabel1.setText(single.getLoginId());
                    mEtSingleLoginId.setHint("请输入" + single.getLoginId());
                    if (!TextUtils.isEmpty(single.getPassword())) {
                        mLlSinglePassword.setVisibility(View.VISIBLE);
                        mTvSingleLabel2.setText(single.getPassword());
                        mEtSinglePassword.setHint("请输入" + single.getPassword());
                    } else {
                        mLlSinglePassword.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(single.getPersonalId())) {
                        mLlSinglePersonalId.setVisibility(View.VISIBLE);
                        mTvSingleLabel3.setText(single.getPersonalId());
                        mEtSinglePersonalId.setHint("请输入" + single.getPersonalId());
                    } else {
                        mLlSinglePersonalId.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    mRlSinglePanel.setVisibility(View.GONE);
                    mRlDualPanel.setVisibility(View.VISIBLE);
                    mRlTriPanel.setVisibility(View.GONE);
                    BasicParamsInfo dualFirst = mLoginTypes.get(0);
                    mTvTab1Dual.setText(dualFirst.getLoginId());
                    // This runs before the second tab's text is set. selectDualTab fills the
                    // labels and hints from mLoginTypes entry 0, so the order of these steps does
                    // not change what the first tab shows.
                    selectDualTab(0);
                    BasicParamsInfo dualSecond = mLoginTypes.get(1);
                    mTvTab2Dual.setText(dualSecond.getLoginId());
                    break;
                case 3:
                    mRlSinglePanel.setVisibility(View.GONE);
                    mRlDualPanel.setVisibility(View.GONE);
                    mRlTriPanel.setVisibility(View.VISIBLE);
                    BasicParamsInfo triFirst = mLoginTypes.get(0);
                    mTvTab1Tri.setText(triFirst.getLoginId());
                    // Selects the first of the three tabs before the other two tab texts are
                    // filled in. The fields come from entry 0 of mLoginTypes.
                    selectTriTab(0);
                    BasicParamsInfo triSecond = mLoginTypes.get(1);
                    mTvTab2Tri.setText(triSecond.getLoginId());
                    BasicParamsInfo triThird = mLoginTypes.get(2);
                    mTvTab3Tri.setText(triThird.getLoginId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Switches the two-tab panel to the given index. It gives the chosen tab color hh and the
     * other color lH, shows only the chosen indicator, copies that entry's labels and hints, and
     * stores its login type in mLoginType. Any index other than 0 or 1 changes nothing except
     * clearing the inputs.
     */
    private void selectDualTab(int index) {
        switch (index) {
            case 0:
                mTvTab1Dual.setTextColor(getResources().getColor(R.color.hh));
                mTvTab2Dual.setTextColor(getResources().getColor(R.color.lH));
                // The label first gets the tab text, then is set to the entry's login id, which is
                // the same string fillLoginFields put on that tab.
                mTvDualLabel1.setText(mTvTab1Dual.getText().toString());
                mViewTab1Indicator.setVisibility(View.VISIBLE);
                mViewTab2Indicator.setVisibility(View.GONE);
                // Relies on mLoginTypes already holding the reply, which is true once
                // fillLoginFields has shown this panel.
                BasicParamsInfo dualFirst = mLoginTypes.get(0);
                mLoginType = dualFirst.getLoginType();
                mTvDualLabel1.setText(dualFirst.getLoginId());
                mEtDualLoginId.setHint("请输入" + dualFirst.getLoginId());
                if (!TextUtils.isEmpty(dualFirst.getPassword())) {
                    mLlDualPassword.setVisibility(View.VISIBLE);
                    mTvDualLabel2.setText(dualFirst.getPassword());
                    mEtDualPassword.setHint("请输入" + dualFirst.getPassword());
                } else {
                    mLlDualPassword.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(dualFirst.getPersonalId())) {
                    mLlDualPersonalId.setVisibility(View.VISIBLE);
                    mTvDualLabel3.setText(dualFirst.getPersonalId());
                    mEtDualPersonalId.setHint("请输入" + dualFirst.getPersonalId());
                } else {
                    mLlDualPersonalId.setVisibility(View.GONE);
                }
                break;
            case 1:
                mTvTab1Dual.setTextColor(getResources().getColor(R.color.lH));
                mTvTab2Dual.setTextColor(getResources().getColor(R.color.hh));
                mTvDualLabel1.setText(mTvTab2Dual.getText().toString());
                mViewTab1Indicator.setVisibility(View.GONE);
                mViewTab2Indicator.setVisibility(View.VISIBLE);
                BasicParamsInfo dualSecond = mLoginTypes.get(1);
                mLoginType = dualSecond.getLoginType();
                mTvDualLabel1.setText(dualSecond.getLoginId());
                mEtDualLoginId.setHint("请输入" + dualSecond.getLoginId());
                if (!TextUtils.isEmpty(dualSecond.getPassword())) {
                    mLlDualPassword.setVisibility(View.VISIBLE);
                    mTvDualLabel2.setText(dualSecond.getPassword());
                    mEtDualPassword.setHint("请输入" + dualSecond.getPassword());
                } else {
                    mLlDualPassword.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(dualSecond.getPersonalId())) {
                    mLlDualPersonalId.setVisibility(View.VISIBLE);
                    mTvDualLabel3.setText(dualSecond.getPersonalId());
                    mEtDualPersonalId.setHint("请输入" + dualSecond.getPersonalId());
                } else {
                    mLlDualPersonalId.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Clearing all three inputs after each switch keeps text typed for one login type from
        // being sent under another. Each setText fires the two-tab watchers, which recompute
        // mBtnSubmit and disable it because the login id is now empty.
        mEtDualLoginId.setText("");
        mEtDualPassword.setText("");
        mEtDualPersonalId.setText("");
    }

    /**
     * Three-tab counterpart of selectDualTab for indexes 0 to 2, with the same color, indicator,
     * label and hint steps. Any other index only clears the inputs.
     */
    private void selectTriTab(int index) {
        switch (index) {
            case 0:
                mTvTab1Tri.setTextColor(getResources().getColor(R.color.hh));
                mTvTab2Tri.setTextColor(getResources().getColor(R.color.lH));
                mTvTab3Tri.setTextColor(getResources().getColor(R.color.lH));
                mTvTriLabel1.setText(mTvTab1Tri.getText().toString());
                mViewTab1TriIndicator.setVisibility(View.VISIBLE);
                mViewTab2TriIndicator.setVisibility(View.GONE);
                mViewTab3TriIndicator.setVisibility(View.GONE);
                // Entry 0 supplies the login type and the rows that become visible. Tabs 1 and 2
                // below read entries 1 and 2 the same way.
                BasicParamsInfo triFirst = mLoginTypes.get(0);
                mLoginType = triFirst.getLoginType();
                mTvTriLabel1.setText(triFirst.getLoginId());
                mEtTriLoginId.setHint("请输入" + triFirst.getLoginId());
                if (!TextUtils.isEmpty(triFirst.getPassword())) {
                    mLlTriPassword.setVisibility(View.VISIBLE);
                    mTvTriLabel2.setText(triFirst.getPassword());
                    mEtTriPassword.setHint("请输入" + triFirst.getPassword());
                } else {
                    mLlTriPassword.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(triFirst.getPersonalId())) {
                    mLlTriPersonalId.setVisibility(View.VISIBLE);
                    mTvTriLabel3.setText(triFirst.getPersonalId());
                    mEtTriPersonalId.setHint("请输入" + triFirst.getPersonalId());
                } else {
                    mLlTriPersonalId.setVisibility(View.GONE);
                }
                break;
            case 1:
                mTvTab1Tri.setTextColor(getResources().getColor(R.color.lH));
                mTvTab2Tri.setTextColor(getResources().getColor(R.color.hh));
                mTvTab3Tri.setTextColor(getResources().getColor(R.color.lH));
                mTvTriLabel1.setText(mTvTab2Tri.getText().toString());
                mViewTab1TriIndicator.setVisibility(View.GONE);
                mViewTab2TriIndicator.setVisibility(View.VISIBLE);
                mViewTab3TriIndicator.setVisibility(View.GONE);
                BasicParamsInfo triSecond = mLoginTypes.get(1);
                mLoginType = triSecond.getLoginType();
                mTvTriLabel1.setText(triSecond.getLoginId());
                mEtTriLoginId.setHint("请输入" + triSecond.getLoginId());
                if (!TextUtils.isEmpty(triSecond.getPassword())) {
                    mLlTriPassword.setVisibility(View.VISIBLE);
                    mTvTriLabel2.setText(triSecond.getPassword());
                    mEtTriPassword.setHint("请输入" + triSecond.getPassword());
                } else {
                    mLlTriPassword.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(triSecond.getPersonalId())) {
                    mLlTriPersonalId.setVisibility(View.VISIBLE);
                    mTvTriLabel3.setText(triSecond.getPersonalId());
                    mEtTriPersonalId.setHint("请输入" + triSecond.getPersonalId());
                } else {
                    mLlTriPersonalId.setVisibility(View.GONE);
                }
                break;
            case 2:
                mTvTab1Tri.setTextColor(getResources().getColor(R.color.lH));
                mTvTab2Tri.setTextColor(getResources().getColor(R.color.lH));
                mTvTab3Tri.setTextColor(getResources().getColor(R.color.hh));
                mTvTriLabel1.setText(mTvTab3Tri.getText().toString());
                mViewTab1TriIndicator.setVisibility(View.GONE);
                mViewTab2TriIndicator.setVisibility(View.GONE);
                mViewTab3TriIndicator.setVisibility(View.VISIBLE);
                BasicParamsInfo triThird = mLoginTypes.get(2);
                mLoginType = triThird.getLoginType();
                mTvTriLabel1.setText(triThird.getLoginId());
                mEtTriLoginId.setHint("请输入" + triThird.getLoginId());
                if (!TextUtils.isEmpty(triThird.getPassword())) {
                    mLlTriPassword.setVisibility(View.VISIBLE);
                    mTvTriLabel2.setText(triThird.getPassword());
                    mEtTriPassword.setHint("请输入" + triThird.getPassword());
                } else {
                    mLlTriPassword.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(triThird.getPersonalId())) {
                    mLlTriPersonalId.setVisibility(View.VISIBLE);
                    mTvTriLabel3.setText(triThird.getPersonalId());
                    mEtTriPersonalId.setHint("请输入" + triThird.getPersonalId());
                } else {
                    mLlTriPersonalId.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // The inputs are cleared after every selection, as in selectDualTab. The resulting watcher
        // calls leave submit disabled until the new login id is typed.
        mEtTriLoginId.setText("");
        mEtTriPassword.setText("");
        mEtTriPersonalId.setText("");
    }

    /**
     * Switches the page state: 0 shows the form, 1 the retry layout (no network or ERROR), 2 the
     * failed layout (FAILED), and 3 hides all three while a request is loading. Any other value
     * leaves visibility as it was.
     */
    private void showState(int index) {
        switch (index) {
            case 0:
                mSvContent.setVisibility(View.VISIBLE);
                mRlRetryLayout.setVisibility(View.GONE);
                mRlFailedLayout.setVisibility(View.GONE);
                break;
            case 1:
                mSvContent.setVisibility(View.GONE);
                mRlRetryLayout.setVisibility(View.VISIBLE);
                mRlFailedLayout.setVisibility(View.GONE);
                break;
            case 2:
                mSvContent.setVisibility(View.GONE);
                mRlRetryLayout.setVisibility(View.GONE);
                mRlFailedLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                mSvContent.setVisibility(View.GONE);
                mRlRetryLayout.setVisibility(View.GONE);
                mRlFailedLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * An input counts only while its row is visible, and a hidden row counts as filled. Example:
     * login id "abc", password row visible but empty, and personal id row hidden give true &&
     * false && true, so submit stays disabled.
     */
    private boolean isSingleFormValid() {
        boolean needIdTemp = !TextUtils.isEmpty(mEtSingleLoginId.getText().toString());
        boolean needPasswordTemp = true;
        if (mLlSinglePassword.getVisibility() == View.VISIBLE) {
            needPasswordTemp = !TextUtils.isEmpty(mEtSinglePassword.getText().toString());
        }
        boolean needPersonalTemp = true;
        if (mLlSinglePersonalId.getVisibility() == View.VISIBLE) {
            needPersonalTemp = !TextUtils.isEmpty(mEtSinglePersonalId.getText().toString());
        }
        return needIdTemp && needPasswordTemp && needPersonalTemp;
    }

    /**
     * Same rule as isSingleFormValid, applied to the two-tab panel's inputs. The login id is
     * always required.
     */
    private boolean isDualFormValid() {
        boolean needIdTemp = !TextUtils.isEmpty(mEtDualLoginId.getText().toString());
        boolean needPasswordTemp = true;
        if (mLlDualPassword.getVisibility() == View.VISIBLE) {
            needPasswordTemp = !TextUtils.isEmpty(mEtDualPassword.getText().toString());
        }
        boolean needPersonalTemp = true;
        if (mLlDualPersonalId.getVisibility() == View.VISIBLE) {
            needPersonalTemp = !TextUtils.isEmpty(mEtDualPersonalId.getText().toString());
        }
        return needIdTemp && needPasswordTemp && needPersonalTemp;
    }

    /**
     * Same rule again, for the three-tab panel's inputs.
     */
    private boolean isTriFormValid() {
        boolean needIdTemp = !TextUtils.isEmpty(mEtTriLoginId.getText().toString());
        boolean needPasswordTemp = true;
        if (mLlTriPassword.getVisibility() == View.VISIBLE) {
            needPasswordTemp = !TextUtils.isEmpty(mEtTriPassword.getText().toString());
        }
        boolean needPersonalTemp = true;
        if (mLlTriPersonalId.getVisibility() == View.VISIBLE) {
            needPersonalTemp = !TextUtils.isEmpty(mEtTriPersonalId.getText().toString());
        }
        return needIdTemp && needPasswordTemp && needPersonalTemp;
    }
}
