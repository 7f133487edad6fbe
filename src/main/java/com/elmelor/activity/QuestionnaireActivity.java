/*
 * Collects a loan questionnaire profile, made of a birthday and ten coded choices, and saves it to
 * the server before sending the user into a product-specific apply flow. The answer options come
 * from a dictionary cached in preferences, and the form is prefilled from the server's basic-info
 * reply. The ten choice rows share one popup wheel: a click stores a picker type, showPicker loads
 * that row's options and last index, and confirmSelection writes the chosen code back. Each
 * request carries a request code that handleNetEvent uses to pick a handler, and most handlers end
 * the progress display and open the next screen through overlay.
 */
package com.elmelor.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elmelor.adapter.BasicInfoTipsAdapter;
import com.elmelor.adapter.CommonWheelAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.Codes;
import com.elmelor.entity.FindLoanDetailTime;
import com.elmelor.entity.GNHAccessInfo;
import com.elmelor.entity.GNHAppleInfo;
import com.elmelor.entity.ILoanInfo;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.PublicParamenterInfo;
import com.elmelor.entity.SmallCardAccessInfo;
import com.elmelor.entity.SmallCardLoanDetailInfo;
import com.elmelor.entity.UserBasicInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.GNHAccessBesp;
import com.elmelor.entity.json.GNHAppleResp;
import com.elmelor.entity.json.GetUserBasicInfoResp;
import com.elmelor.entity.json.ILoanResp;
import com.elmelor.entity.json.ImmediatelyApplyResp;
import com.elmelor.entity.json.SmallCardAccessResp;
import com.elmelor.entity.json.SmallCardLoanDetailResp;
import com.elmelor.event.ImmediatelyApplySuccessEvent;
import com.elmelor.event.SaveQuestionResultSuccessEvent;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.ErrorPageHelper;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.UserProfileParser;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilDate;
import com.elmelor.utils.UtilText;
import com.elmelor.views.SelectFormView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.ppdai.loan.PPDLoanAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.WheelView;

/**
 * 问卷调查页面
 */
public class QuestionnaireActivity extends BaseActivity {

    /**
     * Holds the whole form. validateForm scrolls it to the first unanswered row, and
     * ErrorPageHelper swaps it for the error or empty page while the profile is unavailable.
     */
    private ScrollView scrollView;
    private RecyclerView recyclerView;
    /**
     * Lists the text lines from the basic-info reply above the form. fillFormFromProfile replaces
     * its content as a whole each time a profile arrives.
     */
    private BasicInfoTipsAdapter tipsAdapter;
    /**
     * The salary type, work years, credit overdue and credit limit rows are the only ones whose
     * visibility is tested. When one of them is hidden, validateForm does not require it, and both
     * saveProfile and updateLocalProfile write an empty string in place of its code.
     */
    private SelectFormView birthdayView;
    private SelectFormView phoneRealNameView;
    private SelectFormView salaryTypeView;
    private SelectFormView workYearsView;
    private SelectFormView shoppingView;
    private SelectFormView propertyView;
    private SelectFormView payView;
    private SelectFormView degreeView;
    private SelectFormView creditScoreView;
    private SelectFormView creditOverdueView;
    private SelectFormView creditLimitView;
    private Button submitButton;
    private ErrorPageHelper errorPageHelper;

    /**
     * Values stored in pickerType that tell the shared wheel which coded field it is editing.
     * setupWheelAdapter, setWheelCurrentItem and confirmSelection each switch on them, so a new
     * field needs a matching case in all three, or the wheel will show one list and write to
     * another.
     */
    private static final int PICKER_PHONE_REAL_NAME = 2;
    private static final int PICKER_SALARY_TYPE = 3;
    private static final int PICKER_WORK_YEARS = 4;
    private static final int PICKER_SHOPPING = 5;
    private static final int PICKER_CREDIT_SCORE = 6;
    private static final int PICKER_CREDIT_OVERDUE = 7;
    private static final int PICKER_CREDIT_LIMIT = 8;
    private static final int PICKER_DEGREE = 9;
    private static final int PICKER_PAY = 10;
    private static final int PICKER_PROPERTY = 11;
    /**
     * Created again by PopWindowUtil on every showPicker call around the same pickerView.
     * dismissPicker closes it only when it is still showing, so a second cancel or confirm does
     * nothing.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated once in initViews and reused by every picker popup. Its wheel and its confirm and
     * cancel labels are bound to onClick in bindListeners.
     */
    private View pickerView;
    private WheelView wheelView;
    private CommonWheelAdapter wheelAdapter;
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Set by onClick just before showPicker, and read again when the confirm label is tapped. It
     * keeps the value of the last row opened, so a confirm always applies to that row.
     */
    private int pickerType;

    /**
     * Dictionary of options per field, read from ComplexPreferences under the key
     * dict_table_for_user_profile. Each list's order is the wheel order, so an index saved in a
     * *Index field is only meaningful against the same list.
     */
    private Codes codes;
    /**
     * Copied from the server profile in fillFormFromProfile and sent back unchanged by saveProfile
     * and updateLocalProfile. Nothing on this page edits it, not even a birthday change.
     */
    private String age;
    /**
     * Selected dictionary codes, null until prefilled or confirmed. validateForm treats null as
     * unanswered, and the save methods send these values as they stand.
     */
    private String phoneRealNameCode;
    private String salaryTypeCode;
    private String workYearsCode;
    private String shoppingCode;
    private String payCode;
    private String propertyCode;
    private String degreeCode;
    private String creditScoreCode;
    private String creditOverdueCode;
    private String creditLimitCode;

    /**
     * Position of the current code within its dictionary list, starting at 0. setWheelCurrentItem
     * opens the wheel here. For example, a salary type prefilled from the second list entry
     * reopens the wheel at index 1, while an unanswered field opens at the first entry.
     */
    private int phoneRealNameIndex = 0;
    private int salaryTypeIndex = 0;
    private int workYearsIndex = 0;
    private int shoppingIndex = 0;
    private int payIndex = 0;
    private int propertyIndex = 0;
    private int degreeIndex = 0;
    private int creditScoreIndex = 0;
    private int creditOverdueIndex = 0;
    private int creditLimitIndex = 0;

    /**
     * Kept so that showLocationDialog builds a new dialog only when the previous one is gone or no
     * longer showing. Repeated location prompts therefore do not stack.
     */
    private DialogUtils dialogUtils = null;
    /**
     * Read from the enterWay extra with a default of 0. After an apply status of "1", a value of 1
     * leads to dispatchProductApply and a value of 3 leads to openProductWeb; any other value
     * opens nothing.
     */
    private int enterWay;
    private String productName;
    private String productId;
    private String productCode;
    private String loanAmount;
    private String applyPeriodNew;
    private String applyPeriodSum;
    private String redirectUrl;
    private String activityCode;
    /**
     * Read from the isClose extra with a default of -1. It is passed on as is_close or isClose to
     * the next screens, and as text inside MyLoanApplicationInfo.
     */
    private int closeFlag;
    /**
     * Unchecked cast of a serializable extra, null when the extra is absent. It is forwarded under
     * the key loanPeriod to RResultsActivity and under loantime to the apply screens in
     * navigateByProductCode.
     */
    private List<FindLoanDetailTime> loanPeriods;
    private boolean isPage = false;
    /**
     * Read from the fromQ extra with a default of -1. It is posted as the result code of
     * SaveQuestionResultSuccessEvent. After a save, only 0 finishes the page; every other value,
     * including the default, goes on to the immediate-apply request.
     */
    private int fromQuestionnaire = -1;
    /**
     * Becomes true only in fillFormFromProfile, when the stored real-name auth state equals "1",
     * and nothing on this page sets it back to false. While it is true, a tap on the birthday row
     * shows a toast instead of the date dialog.
     */
    private boolean profileLocked = false;
    private String monthPay;

    /**
     * Request codes that handleNetEvent switches on. NET_TYPE_IMMEDIATELY_APPLY (1) and
     * NET_TYPE_GNH_ACCESS (6) are declared further down. All eight values must stay distinct, or
     * replies would reach the wrong handler.
     */
    private static final int NET_TYPE_USER_BASIC = -1;
    private static final int NET_TYPE_SAVE_PROFILE = 0;
    private static final int NET_TYPE_SMALL_CARD_DETAIL = 2;
    private static final int NET_TYPE_ILOAN = 3;
    private static final int NET_TYPE_GNH_APPLE = 4;
    private static final int NET_TYPE_SMALL_CARD_ACCESS = 5;

    /**
     * Set in onSaveProfile when the flow goes on to the apply request. onStop then unregisters the
     * location receiver and finishes, so this page closes once a following screen covers it,
     * rather than at the moment of saving.
     */
    private boolean finishOnStop = false;
    /**
     * Registered only through registerLocationReceiver, which first removes any previous instance.
     * unregisterLocationReceiver clears it to null.
     */
    private LocatBroadCastReciever locationReceiver;

    /**
     * Handles the com.dkhelper.locate broadcast that follows LocationUtil.startLocation. On a
     * non-zero data extra with stored coordinates, it opens WebBrowserFastmode for DMPBJSMS or
     * WebBrowser for DMP20160719, each with a different bundle. On a zero extra, it reports the
     * failure. In both cases it ends the progress display and unregisters itself, so each
     * registration serves one broadcast.
     */
    private class LocatBroadCastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of 0 makes a broadcast without a data extra count as a failure.
            if (intent.getIntExtra("data", 0) != 0) {
                end();
                String lat = LastingSharedPref.getInstance(context).getLantitude();
                String lon = LastingSharedPref.getInstance(context).getLontitude();
                // Navigation needs both stored coordinates. If either is missing, the progress
                // display has already ended and no screen opens.
                if (lat != null && lon != null) {
                    // Only the two codes that openProductWeb sends through requestLocation are
                    // handled here. Any other productCode opens nothing.
                    if (productCode.equals("DMPBJSMS")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", redirectUrl);
                        bundle.putString("title", productName);
                        bundle.putString("productId", productId);
                        bundle.putInt("choose", 0);
                        bundle.putInt("is_close", closeFlag);
                        bundle.putBoolean("from_detail", true);
                        overlay(WebBrowserFastmode.class, bundle);
                    } else if (productCode.equals("DMP20160719")) {
                        // Same WebBrowser bundle that openProductWeb builds for codes without
                        // location, except that boolRight is not set here.
                        Bundle bundle = new Bundle();
                        bundle.putInt("banner_is", 1);
                        bundle.putString("url", redirectUrl);
                        bundle.putString("title", productName);
                        bundle.putInt("is_close", closeFlag);
                        bundle.putBoolean("from_detail", true);
                        bundle.putString("productId", String.valueOf(productId));
                        bundle.putString("activity_code", null == activityCode ? "" : activityCode);
                        overlay(WebBrowser.class, bundle);
                    }
                }
            } else {
                // Resets the shared Util.locationStatus to 0 before the failure toast.
                Util.locationStatus = 0;
                QuestionnaireActivity.this.showToast("定位失败");
                end();
            }
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The empty catch absorbs that, so a later unregister of the same instance
            // cannot crash.
            if (locationReceiver != null) {
                try {
                    unregisterReceiver(locationReceiver);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reloads the profile when the shared Util.refreshProfileFlag is 1. The flag is cleared first,
     * so a single request to refresh leads to a single reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (1 == Util.refreshProfileFlag) {
            Util.refreshProfileFlag = 0;
            loadUserProfile();
        }
    }

    /**
     * Binds the form rows, inflates the picker layout once, and wraps scrollView in
     * ErrorPageHelper. initData uses errorPageHelper, wheelView and the picker labels created
     * here, so this has to run before it.
     */
    @Override
    protected void initViews() {
        scrollView = (ScrollView) findViewById(R.id.apI);
        recyclerView = (RecyclerView) findViewById(R.id.aiR);
        birthdayView = (SelectFormView) findViewById(R.id.akb);
        phoneRealNameView = (SelectFormView) findViewById(R.id.akj);
        salaryTypeView = (SelectFormView) findViewById(R.id.akl);
        workYearsView = (SelectFormView) findViewById(R.id.akn);
        shoppingView = (SelectFormView) findViewById(R.id.akm);
        payView = (SelectFormView) findViewById(R.id.aki);
        propertyView = (SelectFormView) findViewById(R.id.akk);
        degreeView = (SelectFormView) findViewById(R.id.akg);
        creditScoreView = (SelectFormView) findViewById(R.id.akf);
        creditOverdueView = (SelectFormView) findViewById(R.id.ake);
        creditLimitView = (SelectFormView) findViewById(R.id.akd);
        submitButton = (Button) findViewById(R.id.fk);

        pickerView = LayoutInflater.from(this).inflate(R.layout.id, null);
        wheelView = (WheelView) pickerView.findViewById(R.id.aBC);
        confirmView = (TextView) pickerView.findViewById(R.id.asz);
        cancelView = (TextView) pickerView.findViewById(R.id.arV);

        // The helper toggles scrollView between content, error and empty pages. Its reload button
        // is wired to loadUserProfile in bindListeners.
        errorPageHelper = new ErrorPageHelper(this, scrollView);
    }

    /**
     * Reads the product context from the intent, hides the form until data arrives, prepares the
     * tips list and the wheel, and then starts the dictionary and profile load. Listeners are
     * bound last, after the request is already on its way.
     */
    @Override
    protected void initData() {
        setTitle(getString(R.string.Jn));
        setLeftStutesBtn(true, false);
        setRightStutesBtn(false, false, 0, "");

        loanPeriods = (List<FindLoanDetailTime>) getIntent().getSerializableExtra("loanPeriod");
        enterWay = getIntent().getIntExtra("enterWay", 0);
        productName = getIntent().getStringExtra("productName");
        productId = getIntent().getStringExtra("productId");
        productCode = getIntent().getStringExtra("productCode");
        loanAmount = getIntent().getStringExtra("loanAmount");
        applyPeriodNew = getIntent().getStringExtra("timeNew");
        applyPeriodSum = getIntent().getStringExtra("timeSum");
        // The key is written as edirectUrl, and the bundles built in onImmediatelyApply use the
        // same spelling, so the key has to change in both places together.
        redirectUrl = getIntent().getStringExtra("edirectUrl");
        activityCode = getIntent().getStringExtra("mActivityCode");
        closeFlag = getIntent().getIntExtra("isClose", -1);
        isPage = getIntent().getBooleanExtra("isPage", false);
        // Decides the step that follows a save: 0 finishes the page, anything else continues to
        // requestImmediatelyApply.
        fromQuestionnaire = getIntent().getIntExtra("fromQ", -1);
        monthPay = getIntent().getStringExtra("monthPay");

        // The form stays hidden until onUserBasicInfo calls showContentPage on success.
        errorPageHelper.hideContentView();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tipsAdapter = new BasicInfoTipsAdapter(this);
        recyclerView.setAdapter(tipsAdapter);

        // Five rows are visible on the wheel at once, with a shadow that runs from black to
        // transparent over the rows at the edges.
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(Color.BLACK, 0x88000000, 0x00000000);
        // Created once. setupWheelAdapter swaps its option list each time the picker opens and
        // then attaches it again.
        wheelAdapter = new CommonWheelAdapter(this);

        loadDictionary();

        bindListeners();
    }

    /**
     * Loads the cached dictionary before asking for the profile. fillFormFromProfile matches
     * profile codes against these lists when the reply arrives.
     */
    private void loadDictionary() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(
                this, "save", Context.MODE_PRIVATE);
        codes = complexPreferences.get("dict_table_for_user_profile",
                Codes.class);
        loadUserProfile();
    }

    /**
     * Shows the tips and prefills every field it can. For each coded field, it searches that
     * field's dictionary list for the profile's code. On a match, it stores the index, the code
     * and the display name and colours the value. A code with no match, or an empty one, leaves
     * the field null, so validateForm will ask for it. For example, a salary type of "2" against
     * list codes "1","2","3" gives salaryTypeIndex 1.
     */
    private void fillFormFromProfile(List<String> userProfileContents, UserProfile userProfile) {
        tipsAdapter.setTips(userProfileContents);
        tipsAdapter.notifyDataSetChanged();

        if (userProfile != null) {
            // The lock depends on a locally stored auth state, not on the server reply. A state
            // other than "1" leaves any earlier lock in place.
            String realNameState = LastingSharedPref.getInstance(this).getRealNameAuthState();
            if (!TextUtils.isEmpty(realNameState) && realNameState.equals("1")) {
                profileLocked = true;
            }

            // Copied even when null, since age is only passed back on save and is never shown.
            age = userProfile.getAge();
            // The birthday text is shown as received. showBirthdayDialog expects yyyy-MM-dd and
            // falls back to 1990-01-01 for anything else.
            if (!TextUtils.isEmpty(userProfile.getBirthday())) {
                birthdayView.setValue(userProfile.getBirthday());
                birthdayView.setValueTextColor(R.color.lH);
            }

            String phoneRealName = userProfile.getPhoneRealName();
            if (!TextUtils.isEmpty(phoneRealName)) {
                List<UserProfileEntity> options = codes.getUserProfile_phoneRealName();
                // A missing list counts as zero length, so the loop is skipped and the field stays
                // unanswered.
                int length = options != null ? options.size() : 0;
                for (int i = 0; i < length; i++) {
                    UserProfileEntity entity = options.get(i);
                    // Null entries are skipped, and the break means the first entry with a
                    // matching code wins when codes repeat.
                    if (entity != null && phoneRealName.equals(entity.getCode())) {
                        phoneRealNameIndex = i;
                        phoneRealNameCode = phoneRealName;

                        phoneRealNameView.setValue(entity.getName());
                        phoneRealNameView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String salaryType = userProfile.getSalaryType();
            if (!TextUtils.isEmpty(salaryType)) {
                List<UserProfileEntity> options = codes.getUserProfile_salaryType();
                int length = options != null ? options.size() : 0;
                for (int i = 0; i < length; i++) {
                    UserProfileEntity entity = options.get(i);
                    if (entity != null && salaryType.equals(entity.getCode())) {
                        salaryTypeIndex = i;
                        salaryTypeCode = salaryType;

                        salaryTypeView.setValue(entity.getName());
                        salaryTypeView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String workYears = userProfile.getWorkYears();
            if (!TextUtils.isEmpty(workYears)) {
                List<UserProfileEntity> options = codes.getUserProfile_workYears();
                int length = options != null ? options.size() : 0;
                for (int i = 0; i < length; i++) {
                    UserProfileEntity entity = options.get(i);
                    if (entity != null && workYears.equals(entity.getCode())) {
                        workYearsIndex = i;
                        workYearsCode = workYears;

                        workYearsView.setValue(entity.getName());
                        workYearsView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String shoppingTaobao = userProfile.getShoppingTaobao();
            if (!TextUtils.isEmpty(shoppingTaobao)) {
                List<UserProfileEntity> options = codes.getUserProfile_shoppingTaobao();
                int length = options != null ? options.size() : 0;
                for (int i = 0; i < length; i++) {
                    UserProfileEntity entity = options.get(i);
                    if (entity != null && shoppingTaobao.equals(entity.getCode())) {
                        shoppingIndex = i;
                        shoppingCode = shoppingTaobao;

                        shoppingView.setValue(entity.getName());
                        shoppingView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String degreeEducation = userProfile.getDegreeEducation();
            if (!TextUtils.isEmpty(degreeEducation)) {
                List<UserProfileEntity> options = codes.getUserProfile_degreeEducation();
                int length = options != null ? options.size() : 0;
                for (int i = 0; i < length; i++) {
                    UserProfileEntity entity = options.get(i);
                    if (entity != null && degreeEducation.equals(entity.getCode())) {
                        degreeIndex = i;
                        degreeCode = degreeEducation;

                        degreeView.setValue(entity.getName());
                        degreeView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String pay = userProfile.getPay();
            if (!TextUtils.isEmpty(pay)) {
                List<UserProfileEntity> options = codes.getUserProfile_pay();
                int length = options != null ? options.size() : 0;
                for (int i = 0; i < length; i++) {
                    UserProfileEntity entity = options.get(i);
                    if (entity != null && pay.equals(entity.getCode())) {
                        payIndex = i;
                        payCode = pay;

                        payView.setValue(entity.getName());
                        payView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String property = userProfile.getProperty();
            if (!TextUtils.isEmpty(property)) {
                List<UserProfileEntity> options = codes.getUserProfile_property();
                int length = options != null ? options.size() : 0;
                for (int i = 0; i < length; i++) {
                    UserProfileEntity entity = options.get(i);
                    if (entity != null && property.equals(entity.getCode())) {
                        propertyIndex = i;
                        propertyCode = property;

                        propertyView.setValue(entity.getName());
                        propertyView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String creditScore = userProfile.getCreditScore();
            if (!TextUtils.isEmpty(creditScore)) {
                List<UserProfileEntity> options = codes.getUserProfile_creditScore();
                int length = options != null ? options.size() : 0;
                for (int i = 0; i < length; i++) {
                    UserProfileEntity entity = options.get(i);
                    if (entity != null && creditScore.equals(entity.getCode())) {
                        creditScoreIndex = i;
                        creditScoreCode = creditScore;

                        creditScoreView.setValue(entity.getName());
                        creditScoreView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String creditOverdue = userProfile.getCreditOverdue();
            if (!TextUtils.isEmpty(creditOverdue)) {
                List<UserProfileEntity> options = codes.getUserProfile_creditOverdue();
                int length = options != null ? options.size() : 0;
                for (int i = 0; i < length; i++) {
                    UserProfileEntity entity = options.get(i);
                    if (entity != null && creditOverdue.equals(entity.getCode())) {
                        creditOverdueIndex = i;
                        creditOverdueCode = creditOverdue;

                        creditOverdueView.setValue(entity.getName());
                        creditOverdueView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }
            String creditLimit = userProfile.getCreditLimit();
            if (!TextUtils.isEmpty(creditLimit)) {
                List<UserProfileEntity> options = codes.getUserProfile_creditLimit();
                int length = options != null ? options.size() : 0;
                for (int i = 0; i < length; i++) {
                    UserProfileEntity entity = options.get(i);
                    if (entity != null && creditLimit.equals(entity.getCode())) {
                        creditLimitIndex = i;
                        creditLimitCode = creditLimit;

                        creditLimitView.setValue(entity.getName());
                        creditLimitView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }
        }

        // Runs even when the profile is null. It derives the credit limit row's visibility from
        // whatever creditOverdueCode now holds, which is null (and so hidden) if the overdue field
        // was not prefilled.
        updateCreditLimitVisibility();
    }

    /**
     * Requests the basic-info reply under NET_TYPE_USER_BASIC, which onUserBasicInfo handles. When
     * offline, it shows the error page instead, whose reload button calls this method again. It is
     * also reached from loadDictionary and from onResume.
     */
    private void loadUserProfile() {
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().showMyInfo(null,
                    new NetEventType<>(getEventClass(), NET_TYPE_USER_BASIC, GetUserBasicInfoResp.class, false));
        } else {
            errorPageHelper.showErrorPage();
        }
    }

    /**
     * Routes every form row, the submit button and the picker's confirm and cancel labels to
     * onClick, which tells them apart by view id.
     */
    private void bindListeners() {
        birthdayView.setOnClickListener(this);
        phoneRealNameView.setOnClickListener(this);
        salaryTypeView.setOnClickListener(this);
        workYearsView.setOnClickListener(this);
        shoppingView.setOnClickListener(this);
        payView.setOnClickListener(this);
        propertyView.setOnClickListener(this);
        degreeView.setOnClickListener(this);
        creditScoreView.setOnClickListener(this);
        creditOverdueView.setOnClickListener(this);
        creditLimitView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener() {
            @Override
            public void onReloadClick() {
                loadUserProfile();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first gap: it shows the same toast and
     * scrolls to that row, then returns false. Rows that can be hidden are required only while
     * visible. The birthday is checked last. For example, with a phone real-name code chosen but
     * the salary row visible and still null, it scrolls to the salary row and returns false.
     */
    private boolean validateForm() {
        boolean isValid = false;

        if (phoneRealNameCode == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(phoneRealNameView.getLeft(), phoneRealNameView.getTop());
        } else if (salaryTypeView.getVisibility() == View.VISIBLE
                && salaryTypeCode == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(salaryTypeView.getLeft(), salaryTypeView.getTop());
        } else if (workYearsView.getVisibility() == View.VISIBLE
                && workYearsCode == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(workYearsView.getLeft(), workYearsView.getTop());
        } else if (shoppingCode == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(shoppingView.getLeft(), shoppingView.getTop());
        } else if (payCode == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(payView.getLeft(), payView.getTop());
        } else if (propertyCode == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(propertyView.getLeft(), propertyView.getTop());
        } else if (degreeCode == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(degreeView.getLeft(), degreeView.getTop());
        } else if (creditScoreCode == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(creditScoreView.getLeft(), creditScoreView.getTop());
        } else if (creditOverdueView.getVisibility() == View.VISIBLE
                && creditOverdueCode == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(creditOverdueView.getLeft(), creditOverdueView.getTop());
        } else if (creditLimitView.getVisibility() == View.VISIBLE
                && creditLimitCode == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(creditLimitView.getLeft(), creditLimitView.getTop());
        } else if (TextUtils.isEmpty(birthdayView.getValue())) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(birthdayView.getLeft(), birthdayView.getTop());
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Builds a fresh UserProfile from the form and sends it under NET_TYPE_SAVE_PROFILE. Hidden
     * conditional rows are sent as empty strings rather than their last code. That way, a credit
     * limit chosen before the overdue answer hid the row is not saved.
     */
    private void saveProfile() {
        if (isNetworkAvailable()) {
            showProgress(false);
            UserProfile userProfile = new UserProfile();
            userProfile.setAge(age);
            userProfile.setBirthday(birthdayView.getValue());
            userProfile.setPhoneRealName(phoneRealNameCode);
            // Visibility, not the stored code, decides what is sent, because the codes remain set
            // after their row is hidden.
            if (salaryTypeView.getVisibility() == View.VISIBLE) {
                userProfile.setSalaryType(salaryTypeCode);
            } else {
                userProfile.setSalaryType("");
            }
            if (workYearsView.getVisibility() == View.VISIBLE) {
                userProfile.setWorkYears(workYearsCode);
            } else {
                userProfile.setWorkYears("");
            }
            userProfile.setShoppingTaobao(shoppingCode);
            userProfile.setPay(payCode);
            userProfile.setProperty(propertyCode);
            userProfile.setDegreeEducation(degreeCode);
            userProfile.setCreditScore(creditScoreCode);
            if (creditOverdueView.getVisibility() == View.VISIBLE) {
                userProfile.setCreditOverdue(creditOverdueCode);
            } else {
                userProfile.setCreditOverdue("");
            }
            if (creditLimitView.getVisibility() == View.VISIBLE) {
                userProfile.setCreditLimit(creditLimitCode);
            } else {
                userProfile.setCreditLimit("");
            }
            // The reply is handled by onSaveProfile, which goes on to write the same values into
            // the locally cached profile.
            DKHelperService.getInstance().saveUserInformation(
                    userProfile,
                    new NetEventType<>(getEventClass(), NET_TYPE_SAVE_PROFILE, BaseResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    /**
     * The base class handles the event first. The request code set when the call was made then
     * picks the handler, and a code with no case here is ignored.
     */
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case NET_TYPE_USER_BASIC:
                onUserBasicInfo(event);
                break;

            case NET_TYPE_SAVE_PROFILE:
                onSaveProfile(event);
                break;

            case NET_TYPE_SMALL_CARD_DETAIL:
                onSmallCardDetail(event);
                break;

            case NET_TYPE_ILOAN:
                onLoanStatus(event);
                break;

            case NET_TYPE_GNH_APPLE:
                onGnhApple(event);
                break;

            case NET_TYPE_SMALL_CARD_ACCESS:
                onSmallCardAccess(event);
                break;

            case NET_TYPE_IMMEDIATELY_APPLY:
                onImmediatelyApply(event);
                break;

            case NET_TYPE_GNH_ACCESS:
                onGnhAccess(event);
                break;
        }
    }

    /**
     * On success, shows the form, fills it, and caches the server profile through
     * UserProfileParser. An ERROR result only ends the progress display, so the form stays hidden.
     * A FAILED result shows the empty page.
     */
    private void onUserBasicInfo(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                GetUserBasicInfoResp resp = (GetUserBasicInfoResp) event.type.response;
                UserBasicInfo content = resp.getContent();
                errorPageHelper.showContentPage();
                fillFormFromProfile(content.getUserProfileContents(), content.getUserProfile());

                // The cache gets the server copy before any edits. updateLocalProfile later
                // overlays the answers on this same cached object.
                UserProfileParser.getInstance().saveUserProfile(this, content.getUserProfile());
                break;

            case ERROR:
                break;

            case FAILED:
                errorPageHelper.showEmptyPage();
                break;
        }
    }

    /**
     * On success, updates the cached profile, marks the questionnaire status as 1, and posts the
     * save event carrying fromQuestionnaire. It then either finishes the page or continues to the
     * apply request. Finally, it posts the string init_recommend on the bus. A FAILED result shows
     * the server message and leaves the form as it was.
     */
    private void onSaveProfile(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                // Done before the events are posted, so the cached profile already holds the saved
                // answers by the time they go out.
                updateLocalProfile();

                LastingSharedPref.getInstance(this).setQuestionStatus(1);
                SaveQuestionResultSuccessEvent successEvent = new SaveQuestionResultSuccessEvent();
                successEvent.setResultCode(fromQuestionnaire);
                EventBusProvider.getBus().post(successEvent);

                // 0 is the only value that ends the flow here. Any other value, including the
                // default of -1, goes on to requestImmediatelyApply.
                if (fromQuestionnaire == 0) {
                    finish();
                } else {
                    // Set before the request, so that onStop finishes this page once the screen
                    // opened by the apply reply covers it.
                    finishOnStop = true;
                    requestImmediatelyApply();
                }
                EventBusProvider.getBus().post("init_recommend");
                break;

            case ERROR:
                break;

            case FAILED:
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * Writes the same values as saveProfile onto the cached profile rather than onto a new object.
     * Fields this page does not touch, such as the name and ID number, are therefore kept. The
     * conditional rows follow the same visibility rule, so the two methods must be changed
     * together.
     */
    private void updateLocalProfile() {
        UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
        userProfile.setAge(age);
        userProfile.setBirthday(birthdayView.getValue());
        userProfile.setPhoneRealName(phoneRealNameCode);
        if (salaryTypeView.getVisibility() == View.VISIBLE) {
            userProfile.setSalaryType(salaryTypeCode);
        } else {
            userProfile.setSalaryType("");
        }
        if (workYearsView.getVisibility() == View.VISIBLE) {
            userProfile.setWorkYears(workYearsCode);
        } else {
            userProfile.setWorkYears("");
        }
        userProfile.setShoppingTaobao(shoppingCode);
        userProfile.setPay(payCode);
        userProfile.setProperty(propertyCode);
        userProfile.setDegreeEducation(degreeCode);
        userProfile.setCreditScore(creditScoreCode);
        if (creditOverdueView.getVisibility() == View.VISIBLE) {
            userProfile.setCreditOverdue(creditOverdueCode);
        } else {
            userProfile.setCreditOverdue("");
        }
        if (creditLimitView.getVisibility() == View.VISIBLE) {
            userProfile.setCreditLimit(creditLimitCode);
        } else {
            userProfile.setCreditLimit("");
        }
        UserProfileParser.getInstance().saveUserProfile(this, userProfile);
    }

    /**
     * Shows the credit limit row only when an overdue code has been chosen and it is not "1". For
     * example, null gives GONE, "1" gives GONE, and "2" gives VISIBLE. A hidden row is skipped by
     * validateForm and saved as an empty string.
     */
    private void updateCreditLimitVisibility() {
        if (creditOverdueCode != null && !creditOverdueCode.equals("1")) {
            creditLimitView.setVisibility(View.VISIBLE);
        } else {
            creditLimitView.setVisibility(View.GONE);
        }
    }

    /**
     * Each coded row records its pickerType and opens the shared wheel. The birthday row opens its
     * own date dialog unless the profile is locked. Submit reports an analytics event before
     * validating. Cancel only closes the popup.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.akb:
                if (profileLocked) {
                    showToastRes(R.string.JI);
                } else {
                    showBirthdayDialog();
                }
                break;
            case R.id.akj:
                pickerType = PICKER_PHONE_REAL_NAME;
                showPicker();
                break;
            case R.id.akl:
                pickerType = PICKER_SALARY_TYPE;
                showPicker();
                break;
            case R.id.akn:
                pickerType = PICKER_WORK_YEARS;
                showPicker();
                break;
            case R.id.akm:
                pickerType = PICKER_SHOPPING;
                showPicker();
                break;
            case R.id.akf:
                pickerType = PICKER_CREDIT_SCORE;
                showPicker();
                break;
            case R.id.ake:
                pickerType = PICKER_CREDIT_OVERDUE;
                showPicker();
                break;
            case R.id.akd:
                pickerType = PICKER_CREDIT_LIMIT;
                showPicker();
                break;
            // The event is reported on every tap, including taps where validation fails.
            case R.id.fk:
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.aY));
                submit();
                break;
            case R.id.akg:
                pickerType = PICKER_DEGREE;
                showPicker();
                break;
            case R.id.aki:
                pickerType = PICKER_PAY;
                showPicker();
                break;
            case R.id.akk:
                pickerType = PICKER_PROPERTY;
                showPicker();
                break;
            case R.id.arV:
                dismissPicker();
                break;
            // confirmSelection reads the wheel's current item while the popup is still up, and
            // only then does the popup close.
            case R.id.asz:
                confirmSelection();
                dismissPicker();
                break;
        }
    }

    /**
     * Nothing is sent unless every required row is answered. validateForm has already scrolled to
     * and reported the first gap.
     */
    private void submit() {
        if (validateForm()) {
            saveProfile();
        }
    }

    /**
     * Takes the wheel's current index from the same list that setupWheelAdapter attached for this
     * pickerType. It then updates the index, the code, the label and the colour only when the code
     * differs, so confirming the current choice again changes nothing.
     */
    private void confirmSelection() {
        int index = wheelView.getCurrentItem();
        UserProfileEntity entity;

        // Only the credit overdue case goes on to change another row. Choosing an overdue code
        // other than "1" makes the credit limit row visible and required.
        switch (pickerType) {
            case PICKER_PHONE_REAL_NAME:
                entity = codes.getUserProfile_phoneRealName().get(index);
                if (phoneRealNameCode == null
                        || !phoneRealNameCode.equals(entity.getCode())) {
                    phoneRealNameIndex = index;
                    phoneRealNameCode = entity.getCode();
                    phoneRealNameView.setValue(entity.getName());
                    phoneRealNameView.setValueTextColor(R.color.lH);
                }
                break;
            case PICKER_SALARY_TYPE:
                entity = codes.getUserProfile_salaryType().get(index);
                if (salaryTypeCode == null
                        || !salaryTypeCode.equals(entity.getCode())) {
                    salaryTypeIndex = index;
                    salaryTypeCode = entity.getCode();
                    salaryTypeView.setValue(entity.getName());
                    salaryTypeView.setValueTextColor(R.color.lH);
                }
                break;
            case PICKER_WORK_YEARS:
                entity = codes.getUserProfile_workYears().get(index);
                if (workYearsCode == null
                        || !workYearsCode.equals(entity.getCode())) {
                    workYearsIndex = index;
                    workYearsCode = entity.getCode();
                    workYearsView.setValue(entity.getName());
                    workYearsView.setValueTextColor(R.color.lH);
                }
                break;
            case PICKER_SHOPPING:
                entity = codes.getUserProfile_shoppingTaobao().get(index);
                if (shoppingCode == null
                        || !shoppingCode.equals(entity.getCode())) {
                    shoppingIndex = index;
                    shoppingCode = entity.getCode();
                    shoppingView.setValue(entity.getName());
                    shoppingView.setValueTextColor(R.color.lH);
                }
                break;
            case PICKER_CREDIT_SCORE:
                entity = codes.getUserProfile_creditScore().get(index);
                if (creditScoreCode == null
                        || !creditScoreCode.equals(entity.getCode())) {
                    creditScoreIndex = index;
                    creditScoreCode = entity.getCode();
                    creditScoreView.setValue(entity.getName());
                    creditScoreView.setValueTextColor(R.color.lH);
                }
                break;
            case PICKER_CREDIT_OVERDUE:
                entity = codes.getUserProfile_creditOverdue().get(index);
                if (creditOverdueCode == null
                        || !creditOverdueCode.equals(entity.getCode())) {
                    creditOverdueIndex = index;
                    creditOverdueCode = entity.getCode();
                    creditOverdueView.setValue(entity.getName());
                    creditOverdueView.setValueTextColor(R.color.lH);
                    // Called only when the code actually changed, so the credit limit row flips
                    // exactly when the overdue answer moves between "1" and another code.
                    updateCreditLimitVisibility();
                }
                break;
            case PICKER_CREDIT_LIMIT:
                entity = codes.getUserProfile_creditLimit().get(index);
                if (creditLimitCode == null
                        || !creditLimitCode.equals(entity.getCode())) {
                    creditLimitIndex = index;
                    creditLimitCode = entity.getCode();
                    creditLimitView.setValue(entity.getName());
                    creditLimitView.setValueTextColor(R.color.lH);
                }
                break;
            case PICKER_DEGREE:
                entity = codes.getUserProfile_degreeEducation().get(index);
                if (degreeCode == null
                        || !degreeCode.equals(entity.getCode())) {
                    degreeIndex = index;
                    degreeCode = entity.getCode();
                    degreeView.setValue(entity.getName());
                    degreeView.setValueTextColor(R.color.lH);
                }
                break;
            case PICKER_PAY:
                entity = codes.getUserProfile_pay().get(index);
                if (payCode == null
                        || !payCode.equals(entity.getCode())) {
                    payIndex = index;
                    payCode = entity.getCode();
                    payView.setValue(entity.getName());
                    payView.setValueTextColor(R.color.lH);
                }
                break;
            case PICKER_PROPERTY:
                entity = codes.getUserProfile_property().get(index);
                if (propertyCode == null
                        || !propertyCode.equals(entity.getCode())) {
                    propertyIndex = index;
                    propertyCode = entity.getCode();
                    propertyView.setValue(entity.getName());
                    propertyView.setValueTextColor(R.color.lH);
                }
                break;
        }
    }

    /**
     * Gives the wheel the option list for the current pickerType. It must run before
     * setWheelCurrentItem, so that the restored index refers to the list now shown.
     */
    private void setupWheelAdapter() {
        switch (pickerType) {
            case PICKER_PHONE_REAL_NAME:
                wheelAdapter.setProfiles(codes.getUserProfile_phoneRealName());
                break;
            case PICKER_SALARY_TYPE:
                wheelAdapter.setProfiles(codes.getUserProfile_salaryType());
                break;
            case PICKER_WORK_YEARS:
                wheelAdapter.setProfiles(codes.getUserProfile_workYears());
                break;
            case PICKER_SHOPPING:
                wheelAdapter.setProfiles(codes.getUserProfile_shoppingTaobao());
                break;
            case PICKER_CREDIT_SCORE:
                wheelAdapter.setProfiles(codes.getUserProfile_creditScore());
                break;
            case PICKER_CREDIT_OVERDUE:
                wheelAdapter.setProfiles(codes.getUserProfile_creditOverdue());
                break;
            case PICKER_CREDIT_LIMIT:
                wheelAdapter.setProfiles(codes.getUserProfile_creditLimit());
                break;
            case PICKER_DEGREE:
                wheelAdapter.setProfiles(codes.getUserProfile_degreeEducation());
                break;
            case PICKER_PAY:
                wheelAdapter.setProfiles(codes.getUserProfile_pay());
                break;
            case PICKER_PROPERTY:
                wheelAdapter.setProfiles(codes.getUserProfile_property());
                break;
        }
        // The adapter is attached again even though it is the same object, which makes the wheel
        // take up the new list.
        wheelView.setViewAdapter(wheelAdapter);
    }

    /**
     * Restores the last confirmed position for the field being edited, or 0 when the field was
     * never answered.
     */
    private void setWheelCurrentItem() {
        switch (pickerType) {
            case PICKER_PHONE_REAL_NAME:
                wheelView.setCurrentItem(phoneRealNameIndex);
                break;
            case PICKER_SALARY_TYPE:
                wheelView.setCurrentItem(salaryTypeIndex);
                break;
            case PICKER_WORK_YEARS:
                wheelView.setCurrentItem(workYearsIndex);
                break;
            case PICKER_SHOPPING:
                wheelView.setCurrentItem(shoppingIndex);
                break;
            case PICKER_CREDIT_SCORE:
                wheelView.setCurrentItem(creditScoreIndex);
                break;
            case PICKER_CREDIT_OVERDUE:
                wheelView.setCurrentItem(creditOverdueIndex);
                break;
            case PICKER_CREDIT_LIMIT:
                wheelView.setCurrentItem(creditLimitIndex);
                break;
            case PICKER_DEGREE:
                wheelView.setCurrentItem(degreeIndex);
                break;
            case PICKER_PAY:
                wheelView.setCurrentItem(payIndex);
                break;
            case PICKER_PROPERTY:
                wheelView.setCurrentItem(propertyIndex);
                break;
        }
    }

    /**
     * Shows the popup first, then loads the list and the position. The wheel is ready by the time
     * the user can touch it.
     */
    private void showPicker() {
        popupWindow = PopWindowUtil.showPopupWindow(this, pickerView);
        setupWheelAdapter();
        setWheelCurrentItem();
    }

    /**
     * The null and showing checks let cancel or confirm be tapped safely before or after the popup
     * is gone.
     */
    private void dismissPicker() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aI;
    }

    /**
     * This name is passed to DKHelperUpload.reportEvent when submit is tapped.
     */
    @Override
    protected String getPageName() {
        return getString(R.string.zv);
    }

    /**
     * The birthday format. showBirthdayDialog splits on "-" to read a date back, so both must keep
     * the yyyy-MM-dd form.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Working date shared by showBirthdayDialog, its change listener and updateBirthdayValue. It
     * holds the date being edited between the dialog opening and the positive button.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog datePickerDialog;
    /**
     * Created by showIdVerifyDialog. The access reply handlers dismiss it, so those requests are
     * only sent from its button.
     */
    private Dialog idVerifyDialog;
    private static final int NET_TYPE_IMMEDIATELY_APPLY = 1;
    private static final int NET_TYPE_GNH_ACCESS = 6;

    /**
     * Sends only the product id, under NET_TYPE_IMMEDIATELY_APPLY. It is reached only after a
     * successful save with fromQuestionnaire not equal to 0, and the reply goes to
     * onImmediatelyApply.
     */
    private void requestImmediatelyApply() {
        if (isNetworkAvailable()) {
            showProgress(true);
            PublicParamenterInfo info = new PublicParamenterInfo();
            info.setProductId(String.valueOf(productId));
            DKHelperService.getInstance().immediatelyApply(info,
                    new NetEventType<>(getEventClass(), NET_TYPE_IMMEDIATELY_APPLY, ImmediatelyApplyResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * On success, posts ImmediatelyApplySuccessEvent and then routes on the status string. "0"
     * opens RResultsActivity with isPage true. "1" goes to the product flow chosen by enterWay.
     * "3" opens RResultsActivity with isPage false. Other statuses open no screen. ERROR and
     * FAILED end the progress display, and FAILED also shows the server message.
     */
    private void onImmediatelyApply(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                String status = ((ImmediatelyApplyResp) event.type.response).getContent().getStatus();
                // The status is compared as text, so a numeric string with extra characters
                // matches none of the branches.
                if (status.equals("0")) {
                    Bundle bundle = new Bundle();
                    // Forwards the intent extras this page read, under the same keys, so the
                    // results page gets the same product context. Only isPage differs between this
                    // bundle and the one for status "3".
                    bundle.putSerializable("loanPeriod", (Serializable) loanPeriods);
                    bundle.putInt("enterWay", enterWay);
                    bundle.putString("productName", productName);
                    bundle.putString("productId", productId);
                    bundle.putString("productCode", productCode);
                    bundle.putString("loanAmount", loanAmount);
                    bundle.putString("timeNew", applyPeriodNew);
                    bundle.putString("timeSum", applyPeriodSum);
                    bundle.putString("edirectUrl", redirectUrl);
                    bundle.putString("mActivityCode", activityCode);
                    bundle.putString("monthPay", monthPay);
                    bundle.putInt("isClose", closeFlag);
                    bundle.putBoolean("isPage", true);
                    overlay(RResultsActivity.class, bundle);
                } else {
                    // enterWay 1 takes the native product flow and 3 takes the web flow. Any other
                    // value leaves the user on this page.
                    if (status.equals("1")) {
                        if (enterWay == 1) {
                            dispatchProductApply();
                        } else if (enterWay == 3) {
                            openProductWeb();
                        }
                    } else {
                        if (status.equals("2")) {

                        } else {
                            if (status.equals("3")) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("loanPeriod", (Serializable) loanPeriods);
                                bundle.putInt("enterWay", enterWay);
                                bundle.putString("productName", productName);
                                bundle.putString("productId", productId);
                                bundle.putString("productCode", productCode);
                                bundle.putString("loanAmount", loanAmount);
                                bundle.putString("timeNew", applyPeriodNew);
                                bundle.putString("timeSum", applyPeriodSum);
                                bundle.putString("edirectUrl", redirectUrl);
                                bundle.putString("mActivityCode", activityCode);
                                bundle.putString("monthPay", monthPay);
                                bundle.putInt("isClose", closeFlag);
                                bundle.putBoolean("isPage", false);
                                overlay(RResultsActivity.class, bundle);
                            }
                        }
                    }
                }
                break;
            case ERROR:
                end();
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * Shows a toast and stops when offline. The two codes handled by the location receiver wait
     * for a location fix. Every other code opens WebBrowser at once, with boolRight set and
     * activity_code sent as an empty string when absent.
     */
    private void openProductWeb() {
        if (!isNetworkAvailable()) {
            showToastRes(R.string.yJ);
            return;
        }
        if (productCode.equals("DMPBJSMS") || productCode.equals("DMP20160719")) {
            requestLocation();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("banner_is", 1);
            bundle.putString("url", redirectUrl);
            bundle.putString("title", productName);
            bundle.putInt("is_close", closeFlag);
            bundle.putBoolean("from_detail", true);
            bundle.putBoolean("boolRight", true);

            bundle.putString("productId", productId);
            bundle.putString("activity_code", null == (activityCode) ? "" : activityCode);
            overlay(WebBrowser.class, bundle);
        }
    }

    /**
     * Checks the network first, then the device location setting. When location is off, it opens
     * the settings prompt instead. The receiver is registered before startLocation so that the
     * resulting broadcast has a listener.
     */
    private void requestLocation() {
        if (isNetworkAvailable()) {
            if (LocationServiceUtils.isLocationEnabled(this)) {
                showProgress(false);
                registerLocationReceiver();
                LocationUtil.getInstance().startLocation(this, 3);
            } else
                showLocationDialog("请在“设置”-“定位服务”中确认“定位”和“贷嘛”是否为开启状态");
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Tolerates a receiver that has already been unregistered, through the empty catch, and then
     * clears the field so a repeat call does nothing.
     */
    private void unregisterLocationReceiver() {
        if (locationReceiver != null) {
            try {
                unregisterReceiver(locationReceiver);
            } catch (Exception e) {
            }
            locationReceiver = null;
        }
    }

    /**
     * Removes any earlier receiver before registering the new one, so this method never leaves two
     * of them listening for com.dkhelper.locate.
     */
    private void registerLocationReceiver() {
        unregisterLocationReceiver();
        locationReceiver = new LocatBroadCastReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dkhelper.locate");
        registerReceiver(locationReceiver, intentFilter);
    }

    /**
     * Builds the dialog only when none is showing. The left button just closes it, and the right
     * one opens the location settings and then closes it. Any exception while building it is
     * swallowed, so the prompt may silently not appear.
     */
    public void showLocationDialog(String content) {
        try {
            if (dialogUtils == null || !dialogUtils.isDialogShowing()) {
                dialogUtils = new DialogUtils();
                dialogUtils.showTitleMessageDialog(this);
                dialogUtils.getMessageView().setText(content);
                dialogUtils.getLeftButton().setText("取消");
                dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtils.dismissDialog();
                    }
                });
                dialogUtils.getRightButton().setText("立即开启");
                dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocationServiceUtils.openLocationSettings(QuestionnaireActivity.this);
                        dialogUtils.dismissDialog();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends reapplyFlag as text. That field starts at 0 and nothing on this page changes it, so
     * "0" is sent. The reply is handled by onSmallCardDetail.
     */
    private void requestSmallCardDetail() {
        if (isNetworkAvailable()) {
            PublicParamenterInfo info = new PublicParamenterInfo();
            info.setIsReapply(String.valueOf(this.reapplyFlag));
            showProgress(true);
            DKHelperService.getInstance().smallCardDetail(info,
                    new NetEventType<>(getEventClass(), NET_TYPE_SMALL_CARD_DETAIL,
                            SmallCardLoanDetailResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Calls autoLogin with no parameters under NET_TYPE_ILOAN. The reply is read as ILoanResp by
     * onLoanStatus.
     */
    private void requestLoanStatus() {
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().autoLogin(null,
                    new NetEventType<>(getEventClass(), NET_TYPE_ILOAN, ILoanResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Asks for the apply status under NET_TYPE_GNH_APPLE. The reply is routed by onGnhApple.
     */
    private void requestGnhStatus() {
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().geinihuaApply(null,
                    new NetEventType<>(getEventClass(), NET_TYPE_GNH_APPLE, GNHAppleResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * The parameter hides the field of the same name, but dispatchProductApply passes that field,
     * so both hold the same value. The code 0000 and any unmatched code open the same
     * LoanApplicationNewActivity bundle. DM20160909 starts PPDLoanAgent with channel "1" and the
     * saved secondary code, and DMP20170420 posts a ChatEvent rather than opening a screen.
     */
    private void navigateByProductCode(String productCode) {
        if (productCode.equals("0000")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("loantime", (Serializable) loanPeriods);
            bundle.putString("loanAmount", loanAmount);
            bundle.putString("timeNew", applyPeriodNew);
            bundle.putString("loanName", productName);
            bundle.putString("productId", productId);
            bundle.putInt("loan_sum", 0);
            overlay(LoanApplicationNewActivity.class, bundle);
        } else if (productCode.equals("DMPB65844629")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("loantime", (Serializable) loanPeriods);
            bundle.putString("loanAmount", loanAmount);
            bundle.putString("loanName", productName);
            bundle.putString("timeNew", applyPeriodNew);
            bundle.putString("productCode", productCode);
            bundle.putString("productId", productId);
            overlay(PPLoanActivity.class, bundle);
        } else if (productCode.equals("DMPC20160829")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("loantime", (Serializable) loanPeriods);
            bundle.putString("loanAmount", loanAmount);
            bundle.putString("loanName", productName);
            bundle.putString("timeNew", applyPeriodNew);
            bundle.putString("productCode", productCode);
            bundle.putString("productId", productId);
            overlay(YiXinGuangZhouActivity.class, bundle);
        } else if (productCode.equals("DM20160909")) {
            // The entity channel is set before initLaunch.
            PPDLoanAgent.getInstance().setEntityChannel(getApplicationContext(), "1");
            PPDLoanAgent.getInstance()
                    .initLaunch(this, DkHelperAppaction.getInstance().getSavedSecondaryCode());
        } else if (productCode.equals("DMP20170420")) {
            EventBusProvider.getBus().post(new ChatEvent("GFDAgent", 0));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("loantime", (Serializable) loanPeriods);
            bundle.putString("loanAmount", loanAmount);
            bundle.putString("timeNew", applyPeriodNew);
            bundle.putString("loanName", productName);
            bundle.putString("productId", productId);
            bundle.putInt("loan_sum", 0);
            overlay(LoanApplicationNewActivity.class, bundle);
        }
    }

    /**
     * Opens a date-only dialog. Its start date is parsed from the current birthday text, and
     * 1990-01-01 is used when the text is empty, does not have three "-" parts, or is not numeric.
     * For example, 1985-07-20 sets year 1985, MONTH 6 and day 20. The earliest selectable date is
     * 1917-01-01. A pick later than now is ignored by the positive button.
     */
    public AlertDialog showBirthdayDialog() {
        final LinearLayout datePickerLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.df, null);
        datePicker = (DatePicker) datePickerLayout.findViewById(R.id.b);
        timePicker = (TimePicker) datePickerLayout.findViewById(R.id.n);
        //隐藏时
        timePicker.setVisibility(View.GONE);
        // Keeps the shared calendar in step while the user scrolls the picker. The positive button
        // still reads the picker directly, so a cancel leaves the row's value unchanged.
        DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };
        //默认是1990 1 1
        String value = birthdayView.getValue();
        if (TextUtils.isEmpty(value)) {
            calendar.set(Calendar.YEAR, 1990);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            String[] parts = value.split("-");
            // Anything other than exactly three parts, such as 1990/01/01 or 1990-01, falls back
            // to the default date.
            if (parts.length == 3) {
                try {
                    int year = Integer.valueOf(parts[0]);
                    int month = Integer.valueOf(parts[1]);
                    int day = Integer.valueOf(parts[2]);
                    calendar.set(Calendar.YEAR, year);
                    // Calendar months start at 0, so a stored month of 7 becomes 6, and
                    // datePicker.init receives the same zero-based month.
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                } catch (Exception e) {
                    calendar.set(Calendar.YEAR, 1990);
                    calendar.set(Calendar.MONTH, 0);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                }
            } else {
                calendar.set(Calendar.YEAR, 1990);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }

        }
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), dateChangedListener);
        datePicker.setMinDate(UtilDate.parseDateToMillis("1917-01-01"));

        datePickerDialog = new AlertDialog.Builder(this)
                .setTitle("设置日期时间")
                .setView(datePickerLayout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // pickedDate keeps the current time of day, so picking today gives a time
                        // just before the currentTimeMillis read next and passes the check.
                        // Picking tomorrow fails it, and the row keeps its old value.
                        Calendar pickedDate = Calendar.getInstance();
                        pickedDate.set(Calendar.YEAR, datePicker.getYear());
                        pickedDate.set(Calendar.MONTH, datePicker.getMonth());
                        pickedDate.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                        long currentTimeMillis = System.currentTimeMillis();
                        long pickedMillis = pickedDate.getTime().getTime();
                        // Only dates not later than now reach the calendar and
                        // updateBirthdayValue.
                        if (currentTimeMillis >= pickedMillis) {
                            calendar.set(Calendar.YEAR, datePicker.getYear());
                            calendar.set(Calendar.MONTH, datePicker.getMonth());
                            calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                            updateBirthdayValue();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
        return datePickerDialog;
    }


    /**
     * 更新 并检测选择的日期是否晚于当前日期 是：恢复为当天 反之：按照设置进行执行
     */
    public void updateBirthdayValue() {
        // The only caller in this file is the dialog's positive button, after its
        // not-later-than-now check. The picked date therefore normally stays in the calendar and
        // is formatted into the row.
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Date date = calendar.getTime();
            if (date.getTime() > currentTimeMillis) {
                calendar.setTime(DATE_FORMAT.parse(new Date(currentTimeMillis).toString()));
            } else {
                calendar.setTime(date);
            }
            // The birthday is stored as yyyy-MM-dd, for example 1990-01-01. This is the form
            // showBirthdayDialog splits on "-".
            birthdayView.setValue(DATE_FORMAT.format(calendar.getTime()));
            // Colours the value the same way as a prefilled or confirmed answer. validateForm only
            // needs the text to be non-empty.
            birthdayView.setValueTextColor(R.color.lH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by onSmallCardDetail. onSmallCardAccess reads its flow id, so the access request has to
     * follow a detail reply on this page.
     */
    private SmallCardLoanDetailInfo smallCardDetail;
    /**
     * Sent as the reapply flag in requestSmallCardDetail.
     */
    private int reapplyFlag = 0;

    /**
     * 跳转产品流程
     */
    private void dispatchProductApply() {
        // Three codes need a server status call before any screen opens. Every other code goes
        // straight to navigateByProductCode.
        if (productCode.equals("DMP20170215")) {
            requestSmallCardDetail();
        } else if (productCode.equals("DMP20170510")) {
            requestLoanStatus();
        } else if (productCode.equals("DMP20170613")) {
            requestGnhStatus();
        } else {
            navigateByProductCode(productCode);
        }
    }

    /**
     * On success, posts ImmediatelyApplySuccessEvent, keeps the reply, and routes on its numeric
     * status. The listed statuses open the results page, 108 opens the form, and 401 either opens
     * the ID dialog or the form. Any other status shows the server message. The flow id is then
     * stored. A status that cannot be parsed ends in the catch, so no navigation happens and the
     * flow id is not stored.
     */
    private void onSmallCardDetail(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                SmallCardLoanDetailResp smallCardLoanDetailResp =
                        (SmallCardLoanDetailResp) event.type.response;
                smallCardDetail = smallCardLoanDetailResp.getContent();
                end();
                try {
                    if (smallCardDetail != null) {
                        // The status is text in the reply, so it is parsed to an int here to use
                        // it in the switch.
                        int status = Integer.parseInt(smallCardDetail.getStatus());
                        switch (status) {
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 109:
                            case 111:
                                Bundle bundle = new Bundle();
                                // The results page gets the raw status, so every status in this
                                // group shares one screen.
                                bundle.putInt("results", status);
                                bundle.putString("productId", String.valueOf(productId));
                                bundle.putString("flowId", smallCardDetail.getFlowId());
                                bundle.putString("productName", productName);
                                bundle.putString("applyAmount", loanAmount);
                                bundle.putString("applyPeriod", applyPeriodNew);
                                bundle.putString("month_Repay", monthPay);
                                bundle.putString("pre_page", "小赢卡贷产品详情页");
                                overlay(SmallCardApplyResultsActivity.class, bundle);
                                break;
                            case 108:
                                Bundle formBundle = new Bundle();
                                formBundle.putString("productName", productName);
                                formBundle.putString("productId", String.valueOf(productId));
                                formBundle.putString("flowId", smallCardDetail.getFlowId());
                                formBundle.putString("applyAmount", loanAmount);
                                formBundle.putString("applyPeriod", applyPeriodNew);
                                formBundle.putString("month_Repay", monthPay);
                                overlay(SmallCardLoanFormActivity.class, formBundle);
                                break;
                            case 400:
                                showToast(smallCardDetail.getStatusMsg());
                                break;
                            case 401:
                                // An isAuth of "0" asks for identity first, prefilling the dialog
                                // with the cached name and ID number. Any other value goes
                                // straight to the form, as status 108 does.
                                if (smallCardDetail.getIsAuth().equals("0")) {
                                    UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
                                    showIdVerifyDialog(getString(R.string.lX), getString(R.string.lY), "继续", userProfile.getName(), userProfile.getIdNo());
                                } else {
                                    Bundle verifiedFormBundle = new Bundle();
                                    verifiedFormBundle.putString("productName", productName);
                                    verifiedFormBundle.putString("productId", String.valueOf(productId));
                                    verifiedFormBundle.putString("flowId", smallCardDetail.getFlowId());
                                    verifiedFormBundle.putString("applyAmount", loanAmount);
                                    verifiedFormBundle.putString("applyPeriod", applyPeriodNew);
                                    verifiedFormBundle.putString("month_Repay", monthPay);
                                    overlay(SmallCardLoanFormActivity.class, verifiedFormBundle);
                                }
                                break;
                            case 404:
                                showToast(smallCardDetail.getStatusMsg());
                                break;
                            default:
                                showToast(smallCardDetail.getStatusMsg());
                                break;
                        }
                        // Runs after the navigation above. A missing flow id stores an empty
                        // string, replacing any earlier value.
                        if (!TextUtils.isEmpty(smallCardDetail.getFlowId())) {
                            LastingSharedPref.getInstance(this).setFlowId(smallCardDetail.getFlowId());
                        } else
                            LastingSharedPref.getInstance(this).setFlowId("");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ERROR:
                break;
            case FAILED:
                end();
                String msg = event.getMessage();
                event.getCode();
                showToast(msg);
                break;
        }
    }

    /**
     * Routes on the status number: -1, 6 and 7 open the form, and -2 opens the ID dialog. 2, 3, 4,
     * 5 and 9 open the progress detail flagged is_gnh, and 10 opens the confirm screen. Other
     * values open nothing after the event is posted. FAILED shows the server message.
     */
    private void onGnhApple(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                GNHAppleResp gnhAppleResp = (GNHAppleResp) event.type.response;
                GNHAppleInfo gnhAppleInfo = gnhAppleResp.getContent();
                // applyPeriodSum is used here and in onLoanStatus, whereas the small-card flow
                // sends applyPeriodNew.
                if (gnhAppleInfo.getStatus() == -1 || gnhAppleInfo.getStatus() == 6 || gnhAppleInfo.getStatus() == 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    bundle.putInt("id", gnhAppleInfo.getId());
                    bundle.putString("applyAmount", loanAmount);
                    bundle.putString("applyPeriod", applyPeriodSum);
                    bundle.putString("month_Repay", monthPay);
                    bundle.putString("productName", productName);
                    bundle.putString("productCode", productCode);
                    overlay(GNHFormActivity.class, bundle);
                } else if (gnhAppleInfo.getStatus() == -2) {
                    // Prefills the ID dialog from the cached profile. Its button sends
                    // requestGnhAccess, because productCode is DMP20170613 on this path.
                    UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
                    showIdVerifyDialog(getString(R.string.lX), getString(R.string.lY), "继续", userProfile.getName(), userProfile.getIdNo());
                } else if (gnhAppleInfo.getStatus() == 2 || gnhAppleInfo.getStatus() == 3 || gnhAppleInfo.getStatus() == 4 || gnhAppleInfo.getStatus() == 5 || gnhAppleInfo.getStatus() == 9) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_gnh", true);
                    bundle.putInt("gnh_status", gnhAppleInfo.getStatus());
                    bundle.putString("gnh_substatus", gnhAppleInfo.getSubStatus());
                    bundle.putString("gnh_tele", gnhAppleInfo.getConsultPhone());
                    bundle.putString("gnh_date", gnhAppleInfo.getApplyDate());
                    bundle.putString("gnh_name", gnhAppleInfo.getProductName());
                    bundle.putString("gnh_rec_id", gnhAppleInfo.getProductId());
                    overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                } else if (gnhAppleInfo.getStatus() == 10) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ID", gnhAppleInfo.getId());
                    bundle.putString("geinihuaUserId", gnhAppleInfo.getGeinihuaUserId());
                    bundle.putString("productName", gnhAppleInfo.getProductName());
                    overlay(GNHConfirmActivity.class, bundle);
                }
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * Routes on the status number: -1 opens the form with the reply's id, 6 and 7 open the form
     * with a null id, and 900 shows a toast. Any other status opens the progress detail built from
     * MyLoanApplicationInfo with productType 0. FAILED shows the server message.
     */
    private void onLoanStatus(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                ILoanInfo iLoanInfo = ((ILoanResp) event.type.response).getContent();
                if (iLoanInfo.getStatus() == -1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    // String.valueOf on a null object gives the text "null", so a null id is
                    // passed as an actual null instead.
                    if (iLoanInfo.getId() == null) {
                        bundle.putString("id", null);
                    } else {
                        bundle.putString("id", String.valueOf(iLoanInfo.getId()));
                    }
                    bundle.putString("applyAmount", loanAmount);
                    bundle.putString("applyPeriod", applyPeriodSum);
                    bundle.putString("month_Repay", monthPay);
                    bundle.putString("productName", productName);
                    bundle.putString("token", iLoanInfo.getToken());
                    bundle.putString("productCode", productCode);
                    bundle.putString("pre_page", productName + "产品详情页");
                    overlay(ILoanFormActivity.class, bundle);
                } else if (iLoanInfo.getStatus() == 6 || iLoanInfo.getStatus() == 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    bundle.putString("id", null);
                    bundle.putString("applyAmount", loanAmount);
                    bundle.putString("applyPeriod", applyPeriodSum);
                    bundle.putString("month_Repay", monthPay);
                    bundle.putString("productName", productName);
                    bundle.putString("token", iLoanInfo.getToken());
                    bundle.putString("productCode", productCode);
                    bundle.putString("pre_page", productName + "产品详情页");
                    overlay(ILoanFormActivity.class, bundle);

                } else if (iLoanInfo.getStatus() == 900) {
                    // 900 is the only status that keeps the user on this page.
                    showToast(getString(R.string.ot));
                } else {
                    // The status and the product context are passed as text inside the
                    // serializable info object, with the status also sent under its own key.
                    MyLoanApplicationInfo myLoanApplicationInfo = new MyLoanApplicationInfo();
                    myLoanApplicationInfo.setProductName(productName);
                    myLoanApplicationInfo.setProductId(String.valueOf(productId));
                    myLoanApplicationInfo.setProductCode(productCode);
                    myLoanApplicationInfo.setIsClose(String.valueOf(closeFlag));
                    myLoanApplicationInfo.setConsultPhone(iLoanInfo.getConsultPhone());
                    myLoanApplicationInfo.setStatus(String.valueOf(iLoanInfo.getStatus()));
                    myLoanApplicationInfo.setApplyDate(iLoanInfo.getApplyTime());
                    Bundle bundle = new Bundle();
                    bundle.putInt("productType", 0);
                    bundle.putString("status", String.valueOf(iLoanInfo.getStatus()));
                    bundle.putSerializable("productDetail", myLoanApplicationInfo);
                    overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                }
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * On success, hides the keyboard, closes the ID dialog, and stores the name and identity
     * returned by the server in the cached profile. It then opens the form with the flow id kept
     * from onSmallCardDetail. FAILED leaves the dialog open with the server message shown, so the
     * input can be corrected. ERROR closes the dialog.
     */
    private void onSmallCardAccess(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                SmallCardAccessResp smallCardAccessResp =
                        (SmallCardAccessResp) event.type.response;
                SmallCardAccessInfo smallCardAccessInfo = smallCardAccessResp.getContent();
                end();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden through the dialog's focused view before the dialog
                // is dismissed.
                imm.hideSoftInputFromWindow(idVerifyDialog.getCurrentFocus().getWindowToken(), 0);
                idVerifyDialog.dismiss();
                // The name and identity come from the server reply, not from the text typed into
                // the dialog.
                UserProfile userProfileLocal = UserProfileParser.getInstance().getUserProfile(this);
                userProfileLocal.setName(smallCardAccessInfo.getName());
                userProfileLocal.setIdNo(smallCardAccessInfo.getIdentity());
                UserProfileParser.getInstance().saveUserProfile(this, userProfileLocal);
                Bundle bundle = new Bundle();
                bundle.putString("productName", productName);
                bundle.putString("productId", String.valueOf(productId));
                bundle.putString("flowId", smallCardDetail.getFlowId());
                bundle.putString("applyAmount", loanAmount);
                bundle.putString("applyPeriod", applyPeriodNew);
                bundle.putString("month_Repay", monthPay);
                overlay(SmallCardLoanFormActivity.class, bundle);
                break;
            case FAILED:
                end();
                String msg = event.getMessage();
                event.getCode();
                showToast(msg);
                break;
            // Unlike FAILED, this branch closes the dialog and does not end the progress display.
            case ERROR:
                InputMethodManager errorImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                errorImm.hideSoftInputFromWindow(idVerifyDialog.getCurrentFocus().getWindowToken(), 0);
                idVerifyDialog.dismiss();
                break;
        }
    }

    /**
     * On success, a status of 1 closes the dialog and opens the form with the returned id. Any
     * other status shows a toast and closes the dialog. FAILED shows the server message and keeps
     * the dialog open, and ERROR closes it.
     */
    private void onGnhAccess(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                GNHAccessInfo gnhAccess = ((GNHAccessBesp) event.type.response).getContent();
                // Only status 1 allows the form to open.
                if (gnhAccess.getStatus() == 1) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(idVerifyDialog.getCurrentFocus().getWindowToken(), 0);
                    idVerifyDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    bundle.putInt("id", gnhAccess.getId());
                    bundle.putString("applyAmount", loanAmount);
                    bundle.putString("applyPeriod", applyPeriodSum);
                    bundle.putString("month_Repay", monthPay);
                    bundle.putString("productName", productName);
                    bundle.putString("productCode", productCode);
                    overlay(GNHFormActivity.class, bundle);
                } else {
                    showToast("暂时不能申请该产品，换其他产品试试吧");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(idVerifyDialog.getCurrentFocus().getWindowToken(), 0);
                    idVerifyDialog.dismiss();
                }
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
            case ERROR:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(idVerifyDialog.getCurrentFocus().getWindowToken(), 0);
                idVerifyDialog.dismiss();
                break;
        }
    }

    /**
     * Builds a dialog pinned to the top of the screen that cannot be cancelled. It holds name and
     * ID fields prefilled from the cached profile. The button is enabled while the name has at
     * least 2 characters and the ID has 15 to 18. A tap runs stricter checks through UtilText and
     * then sends the access request that matches productCode. For example, a 2-character name with
     * an 18-character ID enables it, and a 14-character ID disables it.
     */
    private void showIdVerifyDialog(String title, String content, String btnContent, String name, String identityNo) {
        idVerifyDialog = new Dialog(this, R.style.cF);
        View contentView = LayoutInflater.from(this).inflate(R.layout.fK, null);
        ImageView close = (ImageView) contentView.findViewById(R.id.Gn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(idVerifyDialog.getCurrentFocus().getWindowToken(), 0);
                idVerifyDialog.dismiss();
            }
        });
        TextView titleText = (TextView) contentView.findViewById(R.id.axL);
        titleText.setText(title);
        TextView contentText = (TextView) contentView.findViewById(R.id.atd);
        contentText.setText(content);
        final Button button = (Button) contentView.findViewById(R.id.eh);
        button.setText(btnContent);
        final EditText nameEditText = (EditText) contentView.findViewById(R.id.tV);
        // A null prefill shows as empty text, so the watchers and the click handler never read a
        // null.
        nameEditText.setText(name == null ? "" : name);
        final EditText idNoEditText = (EditText) contentView.findViewById(R.id.tY);
        idNoEditText.setText(identityNo == null ? "" : identityNo);
        // The starting enabled state is set only when both prefills are present. Otherwise the
        // button keeps the state from its layout until the user types.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(identityNo)) {
            button.setEnabled(!TextUtils.isEmpty(name) && name.length() >= 2 && !TextUtils.isEmpty(identityNo)
                    && identityNo.length() >= 15 && identityNo.length() <= 18);
        }
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editText = s.toString();
                // Spaces are stripped from the name as the user types, and the cursor is moved to
                // the end of the cleaned text.
                if (editText.contains(" ")) {
                    String removeSpace = editText.replace(" ", "");
                    // setText starts this watcher again, but the second pass finds no spaces, so
                    // the recursion stops after one level.
                    nameEditText.setText(removeSpace);
                    nameEditText.setSelection(removeSpace.length());
                }
                String inputName = nameEditText.getText().toString();
                String inputID = idNoEditText.getText().toString();
                boolean buttonState = !TextUtils.isEmpty(inputName) && inputName.length() >= 2
                        && !TextUtils.isEmpty(inputID) && (inputID.length()
                        >= 15 && inputID.length() <= 18);
                button.setEnabled(buttonState);
            }
        });
        // Applies the same length rule as the name watcher, so edits to either field re-evaluate
        // the button.
        idNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputName = nameEditText.getText().toString();
                String inputID = idNoEditText.getText().toString();
                boolean buttonState = !TextUtils.isEmpty(inputName) && inputName.length() >= 2
                        && !TextUtils.isEmpty(inputID) && (inputID.length()
                        >= 15 && inputID.length() <= 18);
                button.setEnabled(buttonState);
            }
        });
        idVerifyDialog.setContentView(contentView);
        // With cancel turned off, the dialog closes only through the close icon or the access
        // reply handlers.
        idVerifyDialog.setCancelable(false);
        Window dialogWindow = idVerifyDialog.getWindow();
        if (dialogWindow != null) {
            // Top gravity, zero decor padding and full width make the dialog span the top of the
            // screen, with the background dimmed to 0.8.
            dialogWindow.setGravity(Gravity.TOP);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(attributes);
            dialogWindow.setDimAmount(0.8f);//背景透明度
        }
        // The length checks only enable the button. The format checks in UtilText run here, and a
        // failure shows a toast without sending anything.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(nameEditText.getText().toString()) && nameEditText.getText().toString().length() >= 2
                        && UtilText.isValidName(nameEditText.getText().toString())) {
                    if (!TextUtils.isEmpty(idNoEditText.getText().toString()) && UtilText.isValidIdCard(idNoEditText.getText().toString())) {
                        // Only these two codes send a request. Any other productCode passes the
                        // checks but sends nothing.
                        if (productCode.equals("DMP20170215")) {
                            requestSmallCardAccess(nameEditText.getText().toString(), idNoEditText.getText().toString());
                        } else if (productCode.equals("DMP20170613")) {
                            requestGnhAccess(nameEditText.getText().toString(), idNoEditText.getText().toString());
                        }
                    } else {
                        showToast("请输入正确的身份证号码");
                    }
                } else {
                    showToast("请输入正确的姓名");
                }
                // Reported on every tap, whether the input passed the checks or not.
                DKHelperUpload.reportEventWithExtra(productName + "资质不符页", "身份认证弹窗-继续", "4.8.0");
            }
        });
        idVerifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        idVerifyDialog.show();
    }

    /**
     * Sends the name and identity under NET_TYPE_SMALL_CARD_ACCESS, with the identity in
     * setIdentity. The reply goes to onSmallCardAccess.
     */
    private void requestSmallCardAccess(String name, String identityNo) {
        if (isNetworkAvailable()) {
            PublicParamenterInfo paramenterInfo = new PublicParamenterInfo();
            paramenterInfo.setName(name);
            paramenterInfo.setIdentity(identityNo);
            showProgress(true);
            DKHelperService.getInstance().smallCardAccess(paramenterInfo,
                    new NetEventType<>(getEventClass(), NET_TYPE_SMALL_CARD_ACCESS,
                            SmallCardAccessResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Sends the same two inputs under NET_TYPE_GNH_ACCESS, but here the ID goes into setCardId, as
     * this endpoint's parameter requires.
     */
    private void requestGnhAccess(String name, String identityNo) {
        if (isNetworkAvailable()) {
            PublicParamenterInfo paramenterInfo = new PublicParamenterInfo();
            paramenterInfo.setName(name);
            paramenterInfo.setCardId(identityNo);
            showProgress(true);
            DKHelperService.getInstance().geinihuaAccess(paramenterInfo,
                    new NetEventType<>(getEventClass(), NET_TYPE_GNH_ACCESS,
                            GNHAccessBesp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }


    /**
     * Takes effect only after a save that continued into the apply flow. At the first stop after
     * that, the location receiver is removed and the page finishes, so going back from the next
     * screen skips this form.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (finishOnStop) {
            unregisterLocationReceiver();
            finish();
        }
    }
}
