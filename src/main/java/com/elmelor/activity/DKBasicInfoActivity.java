/*
 * Lets a user view and edit a basic profile form of dictionary-coded choices plus a birthday. It
 * loads the profile from DKHelperService, saves it back, and caches it through UserProfileParser.
 * On start, initData reads the code dictionary from ComplexPreferences and requests the profile;
 * the reply comes back through handleNetEvent, which fills each row by matching stored codes to
 * dictionary entries. Tapping a row sets pickerType, which the shared wheel popup uses to pick its
 * list, restore its last position and, on confirm, write the chosen code, index and label back.
 * Any real change sets profileChanged, which decides whether saving sends a request and whether
 * leaving asks for confirmation, while the real-name auth state in LastingSharedPref decides which
 * header shows and whether the birthday row is required.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elmelor.adapter.CommonWheelAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.Codes;
import com.elmelor.entity.UserBasicInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.GetUserBasicInfoResp;
import com.elmelor.event.DKRealNameAuthStateChangedEvent;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.ErrorPageHelper;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.UserProfileParser;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilDate;
import com.elmelor.views.SelectFormView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.WheelView;

public class DKBasicInfoActivity extends BaseActivity {

    /**
     * Request codes passed inside NetEventType so handleNetEvent can route each reply to its
     * handler; the two values must stay distinct.
     */
    private static final int REQUEST_BASIC_INFO = 0;
    private static final int REQUEST_SUBMIT = 1;

    /**
     * Values for pickerType, one per wheel-picked row. bindPickerAdapter, restorePickerPosition
     * and applyPickerSelection all switch on this same set, so a new row needs a case in each of
     * the three.
     */
    private static final int PICK_PHONE_REAL_NAME = 2;
    private static final int PICK_SALARY_TYPE = 3;
    private static final int PICK_WORK_YEARS = 4;
    private static final int PICK_SHOPPING_TAOBAO = 5;

    private static final int PICK_CREDIT_SCORE = 6;
    private static final int PICK_CREDIT_OVERDUE = 7;
    private static final int PICK_CREDIT_LIMIT = 8;

    private static final int PICK_PAY = 9;
    private static final int PICK_DEGREE_EDUCATION = 10;
    private static final int PICK_PROPERTY = 11;

    public interface Flag {
        String PRODUCT = "product";
        String MY_PAGE = "my_page";
    }

    private ScrollView scrollView;
    private View unauthLayout;
    private TextView unauthText;
    private View realNameAuthRow;
    private View authedLayout;
    private TextView authedName;
    private TextView authedPhone;
    private TextView authedIdNo;

    private SelectFormView birthdayView;
    private SelectFormView phoneRealNameView;
    private SelectFormView salaryTypeView;
    private SelectFormView workYearsView;
    private SelectFormView shoppingTaobaoView;
    private SelectFormView propertyView;
    private SelectFormView degreeEducationView;
    private SelectFormView payView;
    private SelectFormView creditScoreView;
    private SelectFormView creditOverdueView;
    private SelectFormView creditLimitView;

    private ErrorPageHelper errorPageHelper;

    /**
     * Recreated each time showDatePickerDialog inflates its layout; the dialog's confirm button
     * reads the picked date from this field.
     */
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog dateDialog;

    /**
     * Popup returned by the latest showPicker call; popContentView and wheelView are built once in
     * initViews and reused by every picker.
     */
    private PopupWindow popWindow;
    private View popContentView;
    private WheelView wheelView;
    private CommonWheelAdapter wheelAdapter;
    private TextView popConfirmText;
    private TextView popCancelText;
    /**
     * Which row the open wheel belongs to. It is set in onClick before showPicker and read again
     * when the confirm text is tapped, so it must stay unchanged while the popup is open.
     */
    private int pickerType;

    /**
     * Shared by the exit-confirm and save-tip dialogs; each builds a new dialog only when this one
     * is absent or not showing, so a second dialog is not opened over a showing one.
     */
    private DialogUtils dialogUtils;

    /**
     * Dictionary of allowed choices per field, read once in loadCodes; fillProfile,
     * bindPickerAdapter and applyPickerSelection all index into its lists.
     */
    private Codes codes;
    /**
     * Selected dictionary codes, null until a value is loaded or picked; validateRequired treats
     * null as unanswered.
     */
    private String phoneRealName;
    private String salaryType;
    private String workYears;
    private String shoppingTaobao;
    private String property;
    private String degreeEducation;
    private String pay;
    private String creditScore;
    private String creditOverdue;
    private String creditLimit;

    /**
     * Wheel positions last loaded or chosen for each row, so reopening a picker starts on the
     * current choice; they default to the first entry.
     */
    private int phoneRealNameIndex = 0;
    private int salaryTypeIndex = 0;
    private int workYearsIndex = 0;
    private int shoppingTaobaoIndex = 0;
    private int propertyIndex = 0;
    private int payIndex = 0;
    private int degreeEducationIndex = 0;
    private int creditScoreIndex = 0;
    private int creditOverdueIndex = 0;
    private int creditLimitIndex = 0;

    /**
     * Set once the user picks a different code or confirms a birthday; cleared only after a
     * successful save.
     */
    private boolean profileChanged = false;


    /**
     * Formats the birthday row as year-month-day; showDatePickerDialog splits that same text on
     * dashes when the dialog is reopened.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Working date shared by the date listener, the dialog's initial date and applyDateFromPicker.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DKBasicInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Util.refreshFlag acts as a one-shot signal; resetting it before reloading means a later
        // resume does not fetch again unless the flag is set anew.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            loadUserBasicInfo();
        }
    }

    /**
     * Event-bus callback for a change in real-name auth; it redraws the header and the birthday
     * row from the locally cached profile without a network call.
     */
    public void onEventMainThread(DKRealNameAuthStateChangedEvent event) {
        UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
        showAuthInfo(userProfile);
        refreshNameVisibility();
    }

    @Override
    protected void initViews() {
        scrollView = (ScrollView) findViewById(R.id.apI);

        unauthLayout = findViewById(R.id.KF);
        unauthText = (TextView) findViewById(R.id.auE);
        realNameAuthRow = findViewById(R.id.KG);
        authedLayout = findViewById(R.id.Kz);
        authedName = (TextView) findViewById(R.id.auN);
        authedPhone = (TextView) findViewById(R.id.auD);
        authedIdNo = (TextView) findViewById(R.id.atK);

        birthdayView = (SelectFormView) findViewById(R.id.akb);
        phoneRealNameView = (SelectFormView) findViewById(R.id.akj);
        salaryTypeView = (SelectFormView) findViewById(R.id.akl);
        workYearsView = (SelectFormView) findViewById(R.id.akn);
        payView = (SelectFormView) findViewById(R.id.akc);
        shoppingTaobaoView = (SelectFormView) findViewById(R.id.akm);
        propertyView = (SelectFormView) findViewById(R.id.ako);
        degreeEducationView = (SelectFormView) findViewById(R.id.akh);
        creditScoreView = (SelectFormView) findViewById(R.id.akf);
        creditOverdueView = (SelectFormView) findViewById(R.id.ake);
        creditLimitView = (SelectFormView) findViewById(R.id.akd);

        // The wheel popup content is inflated once with no parent and handed to PopWindowUtil on
        // each showPicker call, so its click listeners only need binding once.
        popContentView = LayoutInflater.from(this).inflate(R.layout.id, null);
        wheelView = (WheelView) popContentView.findViewById(R.id.aBC);
        popConfirmText = (TextView) popContentView.findViewById(R.id.asz);
        popCancelText = (TextView) popContentView.findViewById(R.id.arV);

        // Wraps the scroll view so the loading, error and empty states can take the form's place.
        errorPageHelper = new ErrorPageHelper(this, scrollView);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.Jn));
        setTitleBgResource(R.color.mQ);
        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, getString(R.string.aV));

        // The right button stays hidden until handleBasicInfoResult succeeds, so a save cannot be
        // tried before the form has been filled from the server.
        right_btn.setVisibility(View.INVISIBLE);

        // The form stays hidden while the first request runs.
        errorPageHelper.hideContentView();

        // Five rows are visible on the wheel; the shadow fades from black through translucent
        // black to fully clear.
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(Color.BLACK, 0x88000000, 0);
        wheelAdapter = new CommonWheelAdapter(this);

        // Order matters: the dictionary is read before the profile request goes out, because
        // fillProfile looks codes up in it when the reply arrives.
        loadCodes();
        bindClickListeners();
    }

    private void loadCodes() {
        // The dictionary comes from the private preferences store rather than the network, so it
        // must have been saved there earlier for the pickers and fillProfile to find entries.
        ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        codes = preferences.get("dict_table_for_user_profile", Codes.class);
        loadUserBasicInfo();
    }

    /**
     * When the auth state is "1" and a profile exists, the authed block shows name, masked
     * secondary code and masked ID number; otherwise only the masked secondary code shows, in the
     * unauthed block.
     */
    private void showAuthInfo(UserProfile userProfile) {
        //获取副号
        String secondaryCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
        // Stars each digit that has three digits before it and four after it, so the eleven-digit
        // value 12345678901 becomes 123****8901.
        secondaryCode = secondaryCode.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
        // Splits the value into groups of three, four and the rest with spaces, so 123****8901
        // shows as 123 **** 8901; this assumes the value has at least seven characters.
        secondaryCode = secondaryCode.substring(0, 3) + " " + secondaryCode.substring(3, 7) + " " + secondaryCode.substring(7, secondaryCode.length());

        String realNameAuthState = LastingSharedPref.getInstance(this).getRealNameAuthState();
        if (userProfile != null && !TextUtils.isEmpty(realNameAuthState) && realNameAuthState.equals("1")) {
            authedLayout.setVisibility(View.VISIBLE);
            unauthLayout.setVisibility(View.GONE);
            authedName.setText(userProfile.getName());
            authedPhone.setText(secondaryCode);
            // Keeps the first two and last two characters of the ID number and stars each digit
            // between them, so 123456789012345678 becomes 12**************78.
            authedIdNo.setText(userProfile.getIdNo().replaceAll("(?<=\\d{2})\\d(?=\\S{2})", "*"));
        } else {
            authedLayout.setVisibility(View.GONE);
            unauthLayout.setVisibility(View.VISIBLE);
            unauthText.setText(secondaryCode);
        }
    }

    /**
     * The birthday is asked only of users whose auth state is not "1". Because validateRequired
     * checks this row's visibility, hiding the row also drops its check there.
     */
    private void refreshNameVisibility() {
        String realNameAuthState = LastingSharedPref.getInstance(this).getRealNameAuthState();
        if (!TextUtils.isEmpty(realNameAuthState) && realNameAuthState.equals("1")) {
            this.birthdayView.setVisibility(View.GONE);
            // With the birthday row gone, the phone-name row becomes the top row, so its top
            // divider is hidden; the else branch leaves that divider as it is.
            phoneRealNameView.setTopDividerVisibility(View.GONE);
        } else {
            this.birthdayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For each coded field, walks that field's dictionary list and, at the first entry whose code
     * equals the stored code, records the index, the code and the display name. An empty code, a
     * null list or a code with no match leaves that field untouched. For example, a stored salary
     * type "2" that matches entry 1 sets salaryTypeIndex to 1.
     */
    private void fillProfile(UserProfile userProfile) {
        // The header is redrawn even for a null profile, so the unauthed block still shows.
        showAuthInfo(userProfile);
        if (userProfile != null) {
            refreshNameVisibility();

            if (!TextUtils.isEmpty(userProfile.getBirthday())) {
                this.birthdayView.setValue(userProfile.getBirthday());
                // Every path that sets a row value also applies this color.
                this.birthdayView.setValueTextColor(R.color.lH);
            }

            String phoneRealNameCode = userProfile.getPhoneRealName();
            if (!TextUtils.isEmpty(phoneRealNameCode)) {
                List<UserProfileEntity> phoneRealNameList = codes.getUserProfile_phoneRealName();
                // A null list counts as empty, so the loop simply does nothing; each coded field
                // below repeats this same lookup pattern.
                int size = phoneRealNameList != null ? phoneRealNameList.size() : 0;
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = phoneRealNameList.get(i);
                    // Null entries are skipped, and break keeps the first match when a code
                    // appears more than once.
                    if (entity != null && phoneRealNameCode.equals(entity.getCode())) {
                        phoneRealNameIndex = i;
                        phoneRealName = phoneRealNameCode;
                        phoneRealNameView.setValue(entity.getName());
                        phoneRealNameView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String salaryTypeCode = userProfile.getSalaryType();
            if (!TextUtils.isEmpty(salaryTypeCode)) {
                List<UserProfileEntity> salaryTypeList = codes.getUserProfile_salaryType();
                int size = salaryTypeList != null ? salaryTypeList.size() : 0;
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = salaryTypeList.get(i);
                    if (entity != null && salaryTypeCode.equals(entity.getCode())) {
                        salaryTypeIndex = i;
                        salaryType = salaryTypeCode;
                        salaryTypeView.setValue(entity.getName());
                        salaryTypeView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String workYearsCode = userProfile.getWorkYears();
            if (!TextUtils.isEmpty(workYearsCode)) {
                List<UserProfileEntity> workYearsList = codes.getUserProfile_workYears();
                int size = workYearsList != null ? workYearsList.size() : 0;
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = workYearsList.get(i);
                    if (entity != null && workYearsCode.equals(entity.getCode())) {
                        workYearsIndex = i;
                        workYears = workYearsCode;
                        workYearsView.setValue(entity.getName());
                        workYearsView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }


            String shoppingTaobaoCode = userProfile.getShoppingTaobao();
            if (!TextUtils.isEmpty(shoppingTaobaoCode)) {
                List<UserProfileEntity> shoppingTaobaoList = codes.getUserProfile_shoppingTaobao();
                int size = shoppingTaobaoList != null ? shoppingTaobaoList.size() : 0;
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = shoppingTaobaoList.get(i);
                    if (entity != null && shoppingTaobaoCode.equals(entity.getCode())) {
                        shoppingTaobaoIndex = i;
                        shoppingTaobao = shoppingTaobaoCode;
                        shoppingTaobaoView.setValue(entity.getName());
                        shoppingTaobaoView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String propertyCode = userProfile.getProperty();
            if (!TextUtils.isEmpty(propertyCode)) {
                List<UserProfileEntity> propertyList = codes.getUserProfile_property();
                int size = propertyList != null ? propertyList.size() : 0;
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = propertyList.get(i);
                    if (entity != null && propertyCode.equals(entity.getCode())) {
                        propertyIndex = i;
                        property = propertyCode;
                        propertyView.setValue(entity.getName());
                        propertyView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String degreeEducationCode = userProfile.getDegreeEducation();
            if (!TextUtils.isEmpty(degreeEducationCode)) {
                List<UserProfileEntity> degreeEducationList = codes.getUserProfile_degreeEducation();
                int size = degreeEducationList != null ? degreeEducationList.size() : 0;
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = degreeEducationList.get(i);
                    if (entity != null && degreeEducationCode.equals(entity.getCode())) {
                        degreeEducationIndex = i;
                        degreeEducation = degreeEducationCode;
                        degreeEducationView.setValue(entity.getName());
                        degreeEducationView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String payCode = userProfile.getPay();
            if (!TextUtils.isEmpty(payCode)) {
                List<UserProfileEntity> payList = codes.getUserProfile_pay();
                int size = payList != null ? payList.size() : 0;
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = payList.get(i);
                    if (entity != null && payCode.equals(entity.getCode())) {
                        payIndex = i;
                        pay = payCode;
                        payView.setValue(entity.getName());
                        payView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String creditScoreCode = userProfile.getCreditScore();
            if (!TextUtils.isEmpty(creditScoreCode)) {
                List<UserProfileEntity> creditScoreList = codes.getUserProfile_creditScore();
                int size = creditScoreList != null ? creditScoreList.size() : 0;
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = creditScoreList.get(i);
                    if (entity != null && creditScoreCode.equals(entity.getCode())) {
                        creditScoreIndex = i;
                        creditScore = creditScoreCode;
                        creditScoreView.setValue(entity.getName());
                        creditScoreView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }


            String creditOverdueCode = userProfile.getCreditOverdue();
            if (!TextUtils.isEmpty(creditOverdueCode)) {
                List<UserProfileEntity> creditOverdueList = codes.getUserProfile_creditOverdue();
                int size = creditOverdueList != null ? creditOverdueList.size() : 0;
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = creditOverdueList.get(i);
                    if (entity != null && creditOverdueCode.equals(entity.getCode())) {
                        creditOverdueIndex = i;
                        creditOverdue = creditOverdueCode;
                        creditOverdueView.setValue(entity.getName());
                        creditOverdueView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }

            String creditLimitCode = userProfile.getCreditLimit();
            if (!TextUtils.isEmpty(creditLimitCode)) {
                List<UserProfileEntity> creditLimitList = codes.getUserProfile_creditLimit();
                int size = creditLimitList != null ? creditLimitList.size() : 0;
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = creditLimitList.get(i);
                    if (entity != null && creditLimitCode.equals(entity.getCode())) {
                        creditLimitIndex = i;
                        creditLimit = creditLimitCode;
                        creditLimitView.setValue(entity.getName());
                        creditLimitView.setValueTextColor(R.color.lH);
                        break;
                    }
                }
            }
        }

        // Runs even for a null profile, so the credit limit row follows whatever creditOverdue
        // holds and stays hidden while that code is null.
        updateCreditLimitVisibility();
    }

    /**
     * Offline, this shows the error page, whose reload button is bound in bindClickListeners;
     * online, the reply comes back through handleNetEvent under REQUEST_BASIC_INFO.
     */
    private void loadUserBasicInfo() {
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().showMyInfo(null,
                    new NetEventType<>(getEventClass(), REQUEST_BASIC_INFO, GetUserBasicInfoResp.class, false));
        } else {
            errorPageHelper.showErrorPage();
        }
    }

    /**
     * The activity itself handles all row and popup clicks in onClick; only the reload button gets
     * its own listener.
     */
    private void bindClickListeners() {

        realNameAuthRow.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        phoneRealNameView.setOnClickListener(this);
        salaryTypeView.setOnClickListener(this);
        workYearsView.setOnClickListener(this);
        shoppingTaobaoView.setOnClickListener(this);
        propertyView.setOnClickListener(this);
        degreeEducationView.setOnClickListener(this);
        payView.setOnClickListener(this);
        creditScoreView.setOnClickListener(this);
        creditOverdueView.setOnClickListener(this);
        creditLimitView.setOnClickListener(this);
        popConfirmText.setOnClickListener(this);
        popCancelText.setOnClickListener(this);

        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener() {
            @Override
            public void onReloadClick() {
                loadUserBasicInfo();
            }
        });
    }

    /**
     * Checks fields top to bottom in a fixed order and stops at the first unanswered one, showing
     * the same toast and scrolling to that row. Rows that can be hidden are required only while
     * visible: with creditOverdue "1" the credit limit row is hidden, so a null creditLimit
     * passes.
     */
    private boolean validateRequired() {
        if (phoneRealName == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(phoneRealNameView.getLeft(), phoneRealNameView.getTop());
            return false;
        }

        if (salaryTypeView.getVisibility() == View.VISIBLE && salaryType == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(salaryTypeView.getLeft(), salaryTypeView.getTop());
            return false;
        }

        if (workYearsView.getVisibility() == View.VISIBLE && workYears == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(workYearsView.getLeft(), workYearsView.getTop());
            return false;
        }

        if (shoppingTaobao == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(shoppingTaobaoView.getLeft(), shoppingTaobaoView.getTop());
            return false;
        }

        if (property == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(propertyView.getLeft(), propertyView.getTop());
            return false;
        }

        if (degreeEducation == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(degreeEducationView.getLeft(), degreeEducationView.getTop());
            return false;
        }

        if (pay == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(payView.getLeft(), payView.getTop());
            return false;
        }

        if (creditScore == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(creditScoreView.getLeft(), creditScoreView.getTop());
            return false;
        }

        if (creditOverdueView.getVisibility() == View.VISIBLE && creditOverdue == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(creditOverdueView.getLeft(), creditOverdueView.getTop());
            return false;
        }

        if (creditLimitView.getVisibility() == View.VISIBLE && creditLimit == null) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(creditLimitView.getLeft(), creditLimitView.getTop());
            return false;
        }

        // The birthday is read from the row's text rather than from a field, and it is required
        // only while the row shows.
        if (birthdayView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(birthdayView.getValue())) {
            showToastRes(R.string.JH);
            scrollView.scrollTo(birthdayView.getLeft(), birthdayView.getTop());
            return false;
        }
        return true;
    }

    /**
     * Builds a new UserProfile from the current selections and sends it under REQUEST_SUBMIT.
     * Offline, it only shows a toast, and profileChanged stays set.
     */
    private void submitProfile() {
        if (isNetworkAvailable()) {
            showProgress(false);

            UserProfile profile = new UserProfile();
            // The birthday is sent even when its row is hidden, carrying whatever text the row
            // holds.
            profile.setBirthday(birthdayView.getValue());
            profile.setPhoneRealName(phoneRealName);

            // Hidden rows send an empty string rather than a stale code, so a value picked before
            // the row was hidden is not saved.
            if (salaryTypeView.getVisibility() == View.VISIBLE) {
                profile.setSalaryType(salaryType);
            } else {
                profile.setSalaryType("");
            }

            if (workYearsView.getVisibility() == View.VISIBLE) {
                profile.setWorkYears(workYears);
            } else {
                profile.setWorkYears("");
            }

            profile.setShoppingTaobao(shoppingTaobao);
            profile.setProperty(property);
            profile.setDegreeEducation(degreeEducation);
            profile.setPay(pay);
            profile.setCreditScore(creditScore);

            if (creditOverdueView.getVisibility() == View.VISIBLE) {
                profile.setCreditOverdue(creditOverdue);
            } else {
                profile.setCreditOverdue("");
            }
            if (creditLimitView.getVisibility() == View.VISIBLE) {
                profile.setCreditLimit(creditLimit);
            } else {
                profile.setCreditLimit("");
            }

            DKHelperService.getInstance().saveUserInformation(profile,
                    new NetEventType<>(getEventClass(), REQUEST_SUBMIT, BaseResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class sees each event first; the switch then routes by the request code given
        // when the call was made and ignores any other code.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case REQUEST_BASIC_INFO:
                handleBasicInfoResult(event);
                break;
            case REQUEST_SUBMIT:
                handleSubmitResult(event);
                break;
            default:
                break;
        }
    }

    /**
     * On failure the server message is toasted and the edits stay unsaved. On success the dirty
     * flag is cleared before the tip dialog opens, so leaving afterward needs no confirmation; the
     * local cache, the saved marker and the result are all set before the dialog shows.
     */
    private void handleSubmitResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case FAILED:
                showToast(event.getMessage());
                break;
            case SUCCESS:
                profileChanged = false;
                saveLocalProfile();
                // Persistent marker that basic info has been saved at least once.
                LastingSharedPref.getInstance(this).putCustomValue("basic_info_saved", "1");
                setResult(RESULT_OK);
                showSaveTipDialog();
                // Posts a plain string on the event bus for other subscribers to act on.
                EventBusProvider.getInstance().post("init_recommend");
                break;
            default:
                break;
        }
    }

    /**
     * Failure shows the empty page instead of the form. Success reveals the save button and the
     * form, fills the form, then caches the server profile as the local copy that saveLocalProfile
     * and the auth event read later.
     */
    private void handleBasicInfoResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case FAILED:
                errorPageHelper.showEmptyPage();
                break;
            case SUCCESS:
                right_btn.setVisibility(View.VISIBLE);
                errorPageHelper.showContentPage();
                // The response object travels on the event type and is cast to the class passed
                // when the request was made.
                GetUserBasicInfoResp respData = (GetUserBasicInfoResp) event.type.response;
                UserBasicInfo userBasicInfo = respData.getContent();

                UserProfile userProfile = userBasicInfo.getUserProfile();
                fillProfile(userProfile);
                UserProfileParser.getInstance().saveUserProfile(this, userBasicInfo.getUserProfile());
                break;
            default:
                break;
        }
    }

    /**
     * Merges the current choices into the cached profile, so fields not edited here, such as name
     * and ID number, are kept. Unlike submitProfile, this does not write the birthday, and hidden
     * rows again get empty strings.
     */
    private void saveLocalProfile() {
        Context context = DKBasicInfoActivity.this;
        UserProfile profile = UserProfileParser.getInstance().getUserProfile(context);
        profile.setPhoneRealName(phoneRealName);

        if (salaryTypeView.getVisibility() == View.VISIBLE) {
            profile.setSalaryType(salaryType);
        } else {
            profile.setSalaryType("");
        }

        if (workYearsView.getVisibility() == View.VISIBLE) {
            profile.setWorkYears(workYears);
        } else {
            profile.setWorkYears("");
        }

        profile.setShoppingTaobao(shoppingTaobao);
        profile.setProperty(property);
        profile.setDegreeEducation(degreeEducation);
        profile.setPay(pay);
        profile.setCreditScore(creditScore);

        if (creditOverdueView.getVisibility() == View.VISIBLE) {
            profile.setCreditOverdue(creditOverdue);
        } else {
            profile.setCreditOverdue("");
        }

        if (creditLimitView.getVisibility() == View.VISIBLE) {
            profile.setCreditLimit(creditLimit);
        } else {
            profile.setCreditLimit("");
        }

        UserProfileParser.getInstance().saveUserProfile(context, profile);
    }

    /**
     * The credit limit row shows only when creditOverdue is set and is not "1". Hiding it also
     * removes it from validation and makes a save send an empty value for it.
     */
    private void updateCreditLimitVisibility() {
        if (creditOverdue == null || creditOverdue.equals("1")) {
            creditLimitView.setVisibility(View.GONE);
        } else {
            creditLimitView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each row tap records pickerType and then opens the shared wheel. The confirm text
        // applies the selection before closing, while the cancel text only closes, so the wheel's
        // position is discarded.
        switch (view.getId()) {
            case R.id.IS:
                handleExit();
                break;
            case R.id.afj:
                // The tap is reported before validation and saving start.
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.aV));
                attemptSubmit();
                break;
            case R.id.KG:
                // The tap is reported, then the real-name auth screen opens.
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.HO));
                DKRealNameAuthActivity.start(this);
                break;
            case R.id.arV:
                dismissPicker();
                break;
            case R.id.asz:
                applyPickerSelection();
                dismissPicker();
                break;
            case R.id.akb:
                showDatePickerDialog();
                break;
            case R.id.akj:
                pickerType = PICK_PHONE_REAL_NAME;
                showPicker();
                break;
            case R.id.akl:
                pickerType = PICK_SALARY_TYPE;
                showPicker();
                break;
            case R.id.akn:
                pickerType = PICK_WORK_YEARS;
                showPicker();
                break;
            case R.id.akm:
                pickerType = PICK_SHOPPING_TAOBAO;
                showPicker();
                break;
            case R.id.akf:
                pickerType = PICK_CREDIT_SCORE;
                showPicker();
                break;
            case R.id.ake:
                pickerType = PICK_CREDIT_OVERDUE;
                showPicker();
                break;
            case R.id.akd:
                pickerType = PICK_CREDIT_LIMIT;
                showPicker();
                break;
            case R.id.akc:
                pickerType = PICK_PAY;
                showPicker();
                break;
            case R.id.akh:
                pickerType = PICK_DEGREE_EDUCATION;
                showPicker();
                break;
            case R.id.ako:
                pickerType = PICK_PROPERTY;
                showPicker();
                break;
        }
    }

    /**
     * Validation runs first, so an incomplete form toasts about the missing row even when nothing
     * changed; only a valid and changed form reaches the network.
     */
    private void attemptSubmit() {
        if (validateRequired()) {
            if (profileChanged) {
                submitProfile();
            } else {
                showToastRes(R.string.Kf);
            }
        }
    }

    /**
     * Shared by the back key and the exit id in onClick: unsaved changes ask for confirmation
     * first, otherwise the screen closes at once.
     */
    private void handleExit() {
        if (profileChanged) {
            showExitConfirmDialog();
        } else {
            finish();
        }
    }

    /**
     * Uses the wheel's current position as an index into the dictionary list of the row named by
     * pickerType; bindPickerAdapter loaded that same list. A pick equal to the current code
     * changes nothing and leaves profileChanged as it was.
     */
    private void applyPickerSelection() {
        int selectIndex = wheelView.getCurrentItem();
        switch (pickerType) {
            case PICK_PHONE_REAL_NAME:
                UserProfileEntity phoneRealNameEntity = codes.getUserProfile_phoneRealName().get(selectIndex);
                if (phoneRealName == null || !phoneRealName.equals(phoneRealNameEntity.getCode())) {
                    profileChanged = true;
                    phoneRealNameIndex = selectIndex;
                    phoneRealName = phoneRealNameEntity.getCode();
                    phoneRealNameView.setValue(phoneRealNameEntity.getName());
                    phoneRealNameView.setValueTextColor(R.color.lH);
                }
                break;
            case PICK_SALARY_TYPE:
                UserProfileEntity salaryTypeEntity = codes.getUserProfile_salaryType().get(selectIndex);
                if (salaryType == null || !salaryType.equals(salaryTypeEntity.getCode())) {
                    profileChanged = true;
                    salaryTypeIndex = selectIndex;
                    salaryType = salaryTypeEntity.getCode();
                    salaryTypeView.setValue(salaryTypeEntity.getName());
                    salaryTypeView.setValueTextColor(R.color.lH);
                }
                break;
            case PICK_WORK_YEARS:
                UserProfileEntity workYearsEntity = codes.getUserProfile_workYears().get(selectIndex);
                if (workYears == null || !workYears.equals(workYearsEntity.getCode())) {
                    profileChanged = true;
                    workYearsIndex = selectIndex;
                    workYears = workYearsEntity.getCode();
                    workYearsView.setValue(workYearsEntity.getName());
                    workYearsView.setValueTextColor(R.color.lH);
                }
                break;
            case PICK_SHOPPING_TAOBAO:
                UserProfileEntity shoppingTaobaoEntity = codes.getUserProfile_shoppingTaobao().get(selectIndex);
                if (shoppingTaobao == null || !shoppingTaobao.equals(shoppingTaobaoEntity.getCode())) {
                    profileChanged = true;
                    shoppingTaobaoIndex = selectIndex;
                    shoppingTaobao = shoppingTaobaoEntity.getCode();
                    shoppingTaobaoView.setValue(shoppingTaobaoEntity.getName());
                    shoppingTaobaoView.setValueTextColor(R.color.lH);
                }
                break;
            case PICK_CREDIT_SCORE:
                UserProfileEntity creditScoreEntity = codes.getUserProfile_creditScore().get(selectIndex);
                if (creditScore == null || !creditScore.equals(creditScoreEntity.getCode())) {
                    profileChanged = true;
                    creditScoreIndex = selectIndex;
                    creditScore = creditScoreEntity.getCode();
                    creditScoreView.setValue(creditScoreEntity.getName());
                    creditScoreView.setValueTextColor(R.color.lH);
                }
                break;
            case PICK_CREDIT_OVERDUE:
                UserProfileEntity creditOverdueEntity = codes.getUserProfile_creditOverdue().get(selectIndex);
                if (creditOverdue == null || !creditOverdue.equals(creditOverdueEntity.getCode())) {
                    profileChanged = true;
                    creditOverdueIndex = selectIndex;
                    creditOverdue = creditOverdueEntity.getCode();
                    creditOverdueView.setValue(creditOverdueEntity.getName());
                    creditOverdueView.setValueTextColor(R.color.lH);
                    // Credit limit visibility depends on the overdue answer, so it is refreshed
                    // right after that code changes.
                    updateCreditLimitVisibility();
                }
                break;
            case PICK_CREDIT_LIMIT:
                UserProfileEntity creditLimitEntity = codes.getUserProfile_creditLimit().get(selectIndex);
                if (creditLimit == null || !creditLimit.equals(creditLimitEntity.getCode())) {
                    profileChanged = true;
                    creditLimitIndex = selectIndex;
                    creditLimit = creditLimitEntity.getCode();
                    creditLimitView.setValue(creditLimitEntity.getName());
                    creditLimitView.setValueTextColor(R.color.lH);
                }
                break;
            case PICK_PAY:
                UserProfileEntity payEntity = codes.getUserProfile_pay().get(selectIndex);
                if (pay == null || !pay.equals(payEntity.getCode())) {
                    profileChanged = true;
                    payIndex = selectIndex;
                    pay = payEntity.getCode();
                    payView.setValue(payEntity.getName());
                    payView.setValueTextColor(R.color.lH);
                }
                break;
            case PICK_DEGREE_EDUCATION:
                UserProfileEntity degreeEducationEntity = codes.getUserProfile_degreeEducation().get(selectIndex);
                if (degreeEducation == null || !degreeEducation.equals(degreeEducationEntity.getCode())) {
                    profileChanged = true;
                    degreeEducationIndex = selectIndex;
                    degreeEducation = degreeEducationEntity.getCode();
                    degreeEducationView.setValue(degreeEducationEntity.getName());
                    degreeEducationView.setValueTextColor(R.color.lH);
                }
                break;
            case PICK_PROPERTY:
                UserProfileEntity propertyEntity = codes.getUserProfile_property().get(selectIndex);
                if (property == null || !property.equals(propertyEntity.getCode())) {
                    profileChanged = true;
                    propertyIndex = selectIndex;
                    property = propertyEntity.getCode();
                    propertyView.setValue(propertyEntity.getName());
                    propertyView.setValueTextColor(R.color.lH);
                }
                break;
        }
    }

    /**
     * Moves the wheel to the remembered index of the row being edited; this runs after the adapter
     * is set, so the position refers to the new list.
     */
    private void restorePickerPosition() {
        switch (pickerType) {
            case PICK_PHONE_REAL_NAME:
                wheelView.setCurrentItem(phoneRealNameIndex);
                break;
            case PICK_SALARY_TYPE:
                wheelView.setCurrentItem(salaryTypeIndex);
                break;
            case PICK_WORK_YEARS:
                wheelView.setCurrentItem(workYearsIndex);
                break;
            case PICK_SHOPPING_TAOBAO:
                wheelView.setCurrentItem(shoppingTaobaoIndex);
                break;
            case PICK_CREDIT_SCORE:
                wheelView.setCurrentItem(creditScoreIndex);
                break;
            case PICK_CREDIT_OVERDUE:
                wheelView.setCurrentItem(creditOverdueIndex);
                break;
            case PICK_CREDIT_LIMIT:
                wheelView.setCurrentItem(creditLimitIndex);
                break;
            case PICK_PAY:
                wheelView.setCurrentItem(payIndex);
                break;
            case PICK_DEGREE_EDUCATION:
                wheelView.setCurrentItem(degreeEducationIndex);
                break;
            case PICK_PROPERTY:
                wheelView.setCurrentItem(propertyIndex);
                break;
        }
    }

    /**
     * Swaps the list held by the single shared adapter, then reattaches the adapter so the wheel
     * redraws with the new rows.
     */
    private void bindPickerAdapter() {
        switch (pickerType) {
            case PICK_PHONE_REAL_NAME:
                wheelAdapter.setProfiles(codes.getUserProfile_phoneRealName());
                break;
            case PICK_SALARY_TYPE:
                wheelAdapter.setProfiles(codes.getUserProfile_salaryType());
                break;
            case PICK_WORK_YEARS:
                wheelAdapter.setProfiles(codes.getUserProfile_workYears());
                break;
            case PICK_SHOPPING_TAOBAO:
                wheelAdapter.setProfiles(codes.getUserProfile_shoppingTaobao());
                break;
            case PICK_CREDIT_SCORE:
                wheelAdapter.setProfiles(codes.getUserProfile_creditScore());
                break;
            case PICK_CREDIT_OVERDUE:
                wheelAdapter.setProfiles(codes.getUserProfile_creditOverdue());
                break;
            case PICK_CREDIT_LIMIT:
                wheelAdapter.setProfiles(codes.getUserProfile_creditLimit());
                break;
            case PICK_PAY:
                wheelAdapter.setProfiles(codes.getUserProfile_pay());
                break;
            case PICK_DEGREE_EDUCATION:
                wheelAdapter.setProfiles(codes.getUserProfile_degreeEducation());
                break;
            case PICK_PROPERTY:
                wheelAdapter.setProfiles(codes.getUserProfile_property());
                break;
        }
        wheelView.setViewAdapter(wheelAdapter);
    }

    private void showPicker() {
        // The order is fixed: show the popup, bind the list for pickerType, then restore the
        // remembered position on that list.
        popWindow = PopWindowUtil.showPopupWindow(this, popContentView);
        bindPickerAdapter();
        restorePickerPosition();
    }

    private void dismissPicker() {
        // Does nothing when no popup exists yet or it is already closed.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    /**
     * The left button drops the edits and closes the screen. The right button runs attemptSubmit,
     * which may still stop on validation or on the no-change toast.
     */
    private void showExitConfirmDialog() {
        if (dialogUtils == null || !dialogUtils.isDialogShowing()) {
            dialogUtils = new DialogUtils();
            dialogUtils.showFourTextDialog(this, getString(R.string.iH), getString(R.string.iC), getString(R.string.aZ), getString(R.string.aV));
            dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DKHelperUpload.reportEvent(getPageName(), getString(R.string.zi) + "-" + getString(R.string.aZ));
                    dialogUtils.dismissDialog();
                    finish();
                }
            });
            dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DKHelperUpload.reportEvent(getPageName(), getString(R.string.zi) + "-" + getString(R.string.aV));
                    dialogUtils.dismissDialog();
                    attemptSubmit();
                }
            });
        }
    }

    /**
     * Shown only after a successful save: the left button closes this screen, and the right button
     * hands PrivateOrderActivity to overlay.
     */
    private void showSaveTipDialog() {
        if (dialogUtils == null || !dialogUtils.isDialogShowing()) {
            dialogUtils = new DialogUtils();
            dialogUtils.showFourTextDialog(this, getString(R.string.gl), getString(R.string.hu), getString(R.string.nT), getString(R.string.Mo));
            dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DKHelperUpload.reportEventWithExtra(getPageName(), "保存提示弹框-我知道了", "4.8.0");
                    dialogUtils.dismissDialog();
                    finish();
                }
            });
            dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DKHelperUpload.reportEventWithExtra(getPageName(), "保存提示弹框-立即查看", "4.8.0");
                    dialogUtils.dismissDialog();
                    DKBasicInfoActivity.this.overlay(PrivateOrderActivity.class);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so handleExit can ask about unsaved changes instead of the
        // default close running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideKeyboard();
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Listeners are bound in bindClickListeners, which initData calls.
     */
    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.P;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.zk);
    }


    /**
     * Builds a date-only dialog, hiding the time picker from the same layout, that starts on the
     * current birthday, or on 1990-01-01 when the row is empty or unreadable.
     */
    public AlertDialog showDatePickerDialog() {
        LinearLayout dateAndTime = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.df, null);
        datePicker = (DatePicker) dateAndTime.findViewById(R.id.b);
        timePicker = (TimePicker) dateAndTime.findViewById(R.id.n);
        timePicker.setVisibility(View.GONE);

        // Moves the shared calendar as the wheels turn. Cancelling leaves the calendar moved, but
        // the next open resets it from the row's text, and the confirm path reads the picker
        // directly.
        DatePicker.OnDateChangedListener listener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };

        String originDate = birthdayView.getValue();
        if (TextUtils.isEmpty(originDate)) {
            calendar.set(Calendar.YEAR, 1990);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            // Parses the row text back as year-month-day: "1988-07-15" gives year 1988, month 6
            // because Calendar months start at 0, and day 15. A value without three parts, or with
            // a part that is not a number, falls back to the default date.
            String[] data = originDate.split("-");
            if (data.length == 3) {
                try {
                    int year = Integer.valueOf(data[0]);
                    int month = Integer.valueOf(data[1]);
                    int day = Integer.valueOf(data[2]);

                    calendar.set(Calendar.YEAR, year);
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
        // The dialog opens on the calendar's date, and the listener keeps the calendar in step
        // from then on.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), listener);
        // The earliest selectable date is taken from the fixed string passed to UtilDate.
        datePicker.setMinDate(UtilDate.parseDateToMillis("1917-01-01"));
        dateDialog = new AlertDialog.Builder(this).setTitle("设置日期时间").setView(dateAndTime)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A new Calendar carries the current time of day, so picking today gives a
                        // time just before nowTime and passes the check, while any later day fails
                        // it and the dialog closes with no change.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, datePicker.getYear());
                        calendar.set(Calendar.MONTH, datePicker.getMonth());
                        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                        long nowTime = System.currentTimeMillis();
                        long selectTime = calendar.getTime().getTime();
                        // only dates that are not in the future are accepted
                        if (nowTime >= selectTime) {
                            // Copies the accepted date into the shared calendar before formatting,
                            // since applyDateFromPicker reads only that calendar.
                            DKBasicInfoActivity.this.calendar.set(Calendar.YEAR, datePicker.getYear());
                            DKBasicInfoActivity.this.calendar.set(Calendar.MONTH, datePicker.getMonth());
                            DKBasicInfoActivity.this.calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                            applyDateFromPicker();
                            // Confirming counts as a change even when the same date is chosen
                            // again.
                            profileChanged = true;
                        }

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
        return dateDialog;
    }

    /**
     * Writes the shared calendar to the birthday row as year-month-day, for example 1990-01-01. A
     * date after now first goes through the reset branch, and a ParseException is printed and
     * leaves the row unchanged.
     */
    public void applyDateFromPicker() {
        try {
            long nowTime = System.currentTimeMillis();
            Date date = calendar.getTime();
            if (date.getTime() > nowTime) {
                String dateStr = (new Date(nowTime)).toString();
                calendar.setTime(DATE_FORMAT.parse(dateStr));
            } else {
                calendar.setTime(date);
            }
            birthdayView.setValue(DATE_FORMAT.format(calendar.getTime()));
            birthdayView.setValueTextColor(R.color.lH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
