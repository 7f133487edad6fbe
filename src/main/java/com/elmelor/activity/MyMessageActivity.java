/*
 * Shows the signed-in user's profile, lets the user edit it, and saves the changes to a server
 * before merging them into the locally stored profile. initViews binds the views and reads the
 * stored profile and account, and builds six wheel popups from one shared layout with one shared
 * confirm listener. initData loads the option lists and fills the fields before it attaches the
 * text watchers. Every edit, wheel confirm or city result sets profileModified, which gates saving
 * and the exit dialog. submitProfile validates the fields into editedProfile and sends it, and
 * handleNetEvent writes the accepted values back and redraws the completion bar.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dkhelperpro.R;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.Codes;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.SaveUserInfomationNewResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilSharedpreferences;
import com.elmelor.utils.UtilText;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.elmelor.views.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 我的信息界面
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 保存用户信息的请求码
     */
    public static final int SAVE_PROFILE_REQUEST_CODE = 300;
    /**进度百分比上限*/
    private static final int PERCENT_MAX = 100;
    /**
     * Pixel width that the completion bar is scaled against. initData sets it from the progress
     * container's layout width, or 440 when that width is not positive. It is static, so a later
     * instance overwrites it. Example: at 440 and 75%, the bar is 330 pixels wide.
     */
    private static int wheelWidth;
    private TextView completionTitle;
    private TextView completionHint;
    private RelativeLayout progressContainer; // 进度条的容器
    private TextView progressBar;// 进度条
    private TextView lowProgressText;// 进度不超过50%时显示的百分比
    private TextView highProgressText;// 进度超过50%时显示的百分比
    private TextView accountText;
    private WheelView sexWheel;
    private TextView sexConfirmButton;
    private WheelView jobWheel;
    private TextView jobConfirmButton;
    private WheelView estateWheel;
    private TextView estateConfirmButton;
    private WheelView carStateWheel;
    private TextView carStateConfirmButton;
    private WheelView debtWheel;
    private TextView debtConfirmButton;
    private WheelView creditWheel;
    private TextView creditConfirmButton;
    /**
     * Holds only the popup shown most recently. showPicker dismisses it before replacing it, so at
     * most one picker popup is tracked at a time.
     */
    private PopupWindow popupWindow;// 跳出来的控件
    /**
     * Each popup view is inflated separately from the same layout, so the wheel, confirm and
     * cancel ids repeat across all six. MyOnClick therefore tells the confirm buttons apart by
     * object identity, not by id.
     */
    private View sexPopupView;
    private View jobPopupView;
    private View estatePopupView;
    private View carStatePopupView;
    private View debtPopupView;
    private View creditPopupView;
    /**
     * Set by any watched text change, any picker confirm or a city result, and cleared only after
     * a successful save. The save button and the exit dialog react only while it is true.
     */
    private boolean profileModified = false;
    /**
     * Wheel positions that are restored when a picker reopens. They are set either by a confirm or
     * by matching the stored code in fillProfileFields, and stay 0 when neither happens.
     */
    private int sexIndex = 0;
    private int jobIndex = 0;
    private int estateIndex = 0;
    private int carStateIndex = 0;
    private int debtStateIndex = 0;
    private int creditStateIndex = 0;
    /**
     * Set only by the exit dialog's save button. handleNetEvent checks it after a successful save
     * to decide whether to close the page.
     */
    private boolean finishAfterSave = false;
    /**
     * Option lists for the pickers. initProfileLists always creates them, so they are non-null but
     * may be empty when the dictionary or a category is missing.
     */
    private ArrayList<UserProfileEntity> sexList;
    private ArrayList<UserProfileEntity> jobList;
    private ArrayList<UserProfileEntity> estateList;
    private ArrayList<UserProfileEntity> carStateList;
    private ArrayList<UserProfileEntity> debtStateList;
    private ArrayList<UserProfileEntity> creditStateList;
    private MyAdapterNoticeDate sexAdapter;
    private MyAdapterNoticeDate jobAdapter;
    private MyAdapterNoticeDate estateAdapter;
    private MyAdapterNoticeDate carStateAdapter;
    private MyAdapterNoticeDate debtAdapter;
    private MyAdapterNoticeDate creditAdapter;
    @InjectView(R.id.au)
    RepaymentNoticeViewNoDelete age; // 年龄
    @InjectView(R.id.aka)
    RepaymentNoticeViewNoDelete sex; // 性别
    @InjectView(R.id.gY)
    RepaymentNoticeViewNoDelete card;// 身份证号
    @InjectView(R.id.aAe)
    RepaymentNoticeViewNoDelete usuallEmail;// 常用邮箱
    @InjectView(R.id.aBQ)
    RepaymentNoticeViewNoDelete workType;// 工作类型
    @InjectView(R.id.Fb)
    RepaymentNoticeViewNoDelete incomMonth;// 月收入
    @InjectView(R.id.TG)
    RepaymentNoticeViewNoDelete nowLocation;// 现在所在的城市
    @InjectView(R.id.BV)
    RepaymentNoticeViewNoDelete houseState;// 房产状态
    @InjectView(R.id.gT)
    RepaymentNoticeViewNoDelete carState;// 车辆状态
    @InjectView(R.id.rm)
    RepaymentNoticeViewNoDelete debtState;// 负债状态
    @InjectView(R.id.oK)
    RepaymentNoticeViewNoDelete creditState;// 信用状态
    @InjectView(R.id.abX)
    RepaymentNoticeViewNoDelete realName; // 真实姓名
    private Activity activity;
    /**
     * Account code captured at startup. onResume compares it with the current saved code to decide
     * whether a pending save may be resent.
     */
    private String loginAccount;
    /**
     * Selector values for showPicker. They only need to differ from each other.
     */
    private static int POPUP_SEX = 1;
    private static int POPUP_JOB = 3;
    private static int POPUP_ESTATE = 4;
    private static int POPUP_CAR_STATE = 5;
    private static int POPUP_DEBT_STATE = 6;
    private static int POPUP_CREDIT_STATE = 7;
    MyOnClick popupClickListener;
    /**
     * Dictionary codes sent on save for the picker fields. Each stays null until the user confirms
     * a pick or fillProfileFields finds a matching stored code.
     */
    String sexCode;
    String jobCode;
    String estateCode;
    String carStateCode;
    String debtStateCode;
    String creditStateCode;
    Codes dictCodes;
    /**
     * Profile snapshot read from the "save" store at startup. It may be null, and
     * fillProfileFields then leaves every field empty.
     */
    UserProfile userProfile;
    /**
     * Built anew by each submitProfile call. It is kept so that onResume can resend it after a
     * re-login and so that handleNetEvent can copy its values into the stored profile.
     */
    UserProfile editedProfile;

    @Override
    protected void initViews() {
        // Injection must run first, because the injected card row is used below to reach its
        // EditText.
        ButterKnife.inject(this);
        activity = this;
        loginAccount = DkHelperAppaction.getInstance().getSavedUserCode();
        // The profile is stored as an object under the key "userProfile" in the preferences store
        // named "save". handleNetEvent writes it back under the same name and key.
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", MODE_PRIVATE);
        userProfile = complexPreferences.get("userProfile", UserProfile.class);
        progressContainer = (RelativeLayout) findViewById(R.id.acT);
        progressBar = (TextView) findViewById(R.id.awa);
        lowProgressText = (TextView) findViewById(R.id.avZ);
        highProgressText = (TextView) findViewById(R.id.avY);
        completionTitle = (TextView) findViewById(R.id.avX);
        completionHint = (TextView) findViewById(R.id.awb);
        accountText = (TextView) findViewById(R.id.avz);

        // Each picker gets its own inflated copy of the layout, so the six wheels keep independent
        // adapters and positions.
        sexPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        sexWheel = (MyWheelView) sexPopupView.findViewById(R.id.wy);
        sexConfirmButton = (TextView) sexPopupView.findViewById(R.id.eP);
        jobPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        jobWheel = (MyWheelView) jobPopupView.findViewById(R.id.wy);
        jobConfirmButton = (TextView) jobPopupView.findViewById(R.id.eP);
        estatePopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        estateWheel = (MyWheelView) estatePopupView.findViewById(R.id.wy);
        estateConfirmButton = (TextView) estatePopupView.findViewById(R.id.eP);
        carStatePopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        carStateWheel = (MyWheelView) carStatePopupView.findViewById(R.id.wy);
        carStateConfirmButton = (TextView) carStatePopupView.findViewById(R.id.eP);
        debtPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        debtWheel = (MyWheelView) debtPopupView.findViewById(R.id.wy);
        debtConfirmButton = (TextView) debtPopupView.findViewById(R.id.eP);
        creditPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        creditWheel = (MyWheelView) creditPopupView.findViewById(R.id.wy);
        creditConfirmButton = (TextView) creditPopupView.findViewById(R.id.eP);
        // One listener instance serves all six confirm buttons, and setupWheel later binds the
        // same listener to each cancel button.
        popupClickListener = new MyOnClick();
        sexConfirmButton.setOnClickListener(popupClickListener);
        jobConfirmButton.setOnClickListener(popupClickListener);
        estateConfirmButton.setOnClickListener(popupClickListener);
        carStateConfirmButton.setOnClickListener(popupClickListener);
        debtConfirmButton.setOnClickListener(popupClickListener);
        creditConfirmButton.setOnClickListener(popupClickListener);
        // The ID-card filter goes on the EditText inside the card row, because the row itself is
        // not the text input.
        InputFilter idCardInputFilter = UtilBusiness.idCardFilter(activity);
        EditText editCard = (EditText) card.findViewById(R.id.uv);
        editCard.setFilters(new InputFilter[]{idCardInputFilter});
    }

    @Override
    protected void initData() {
        setLeftStutesBtn(true, false);
        setRightStutesBtn(true, false, 0, getString(R.string.Gs));
        setTitle(getString(R.string.xW));
        // The container width is read here, before fillProfileFields runs, because
        // showCompletionProgress scales the bar with wheelWidth.
        ViewGroup.LayoutParams params = progressContainer.getLayoutParams();
        if (params != null && params.width > 0) {
            wheelWidth = params.width;
        } else {
            wheelWidth = 440;
        }
        String account = UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode());
        accountText.setText(account);
        // Starts the right button in the colour for the unmodified state. markModified switches it
        // to another colour, and a successful save switches it back.
        right_btn_text.setTextColor(getResources().getColor(R.color.lt));
        ImageView nowLocationRight = (ImageView) nowLocation.findViewById(R.id.GW);
        nowLocationRight.setImageResource(R.drawable.pb);
        EditText editUsuallEmail = (EditText) usuallEmail.findViewById(R.id.uv);
        editUsuallEmail.setRawInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The lists must be filled before fillProfileFields, because that method finds display
        // names and wheel indexes by searching these lists for the stored codes.
        initProfileLists();
        fillProfileFields();
        // 真实姓名
        EditText editRealName = (EditText) realName.findViewById(R.id.uv);
        // The watchers are attached only after fillProfileFields has set the initial values, so
        // the prefilled text does not mark the profile as modified.
        editRealName.addTextChangedListener(UtilBusiness.noSpaceWatcher(editRealName));
        editRealName.addTextChangedListener(newModifiedWatcher());
        EditText editEmail = (EditText) usuallEmail.findViewById(R.id.uv);
        editEmail.addTextChangedListener(UtilBusiness.noSpaceWatcher(editEmail));
        editEmail.addTextChangedListener(newModifiedWatcher());
        EditText editAge = (EditText) age.findViewById(R.id.uv);
        editAge.addTextChangedListener(newModifiedWatcher());
        EditText editCard = (EditText) card.findViewById(R.id.uv);
        editCard.addTextChangedListener(newModifiedWatcher());
        EditText editIncomMonth = (EditText) incomMonth.findViewById(R.id.uv);
        editIncomMonth.addTextChangedListener(newModifiedWatcher());

        // setItems stores the list reference itself, so each adapter shows whatever its list holds
        // when a wheel asks for items. The lists were already filled a few steps above.
        sexAdapter = new MyAdapterNoticeDate(activity);
        sexAdapter.setItems(sexList);
        jobAdapter = new MyAdapterNoticeDate(activity);
        jobAdapter.setItems(jobList);
        estateAdapter = new MyAdapterNoticeDate(activity);
        estateAdapter.setItems(estateList);
        carStateAdapter = new MyAdapterNoticeDate(activity);
        carStateAdapter.setItems(carStateList);
        debtAdapter = new MyAdapterNoticeDate(activity);
        debtAdapter.setItems(debtStateList);
        creditAdapter = new MyAdapterNoticeDate(activity);
        creditAdapter.setItems(creditStateList);

        // Opens the prompt page only when the ban tip is not "1" and the my-info tip is "0".
        // handleNetEvent sets that tip to "0" after saving a profile that UtilSharedpreferences
        // judges empty, and to "1" otherwise.
        if (!"1".equals(LastingSharedPref.getInstance(activity).getBanTip())
                && "0".equals(LastingSharedPref.getInstance(activity).getMyInfoTip())) {
            Intent intent = new Intent();
            intent.setClass(this, InformaionPromptActivity.class);
            intent.putExtra("from_my_info", true);
            startActivity(intent);
        }

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Returns a new watcher on each call, so every field gets its own instance. Only
     * afterTextChanged acts, and it does so once for each edit.
     */
    public TextWatcher newModifiedWatcher() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                markModified();
            }
        };
    }

    /**
     * Records that there are unsaved changes and recolours the save button so the enabled state is
     * visible.
     */
    private void markModified() {
        profileModified = true;
        right_btn_text.setTextColor(getResources().getColor(R.color.mZ));
    }

    /**
     * Creates all six lists before checking the dictionary, so they exist even on failure. If the
     * dictionary is missing, a toast is shown and every list stays empty. Each category is copied
     * only when its getter returns non-null.
     */
    private void initProfileLists() {
        sexList = new ArrayList<>();
        jobList = new ArrayList<>();
        estateList = new ArrayList<>();
        debtStateList = new ArrayList<>();
        carStateList = new ArrayList<>();
        creditStateList = new ArrayList<>();
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", MODE_PRIVATE);
        dictCodes = complexPreferences.get("dict_table_for_user_profile", Codes.class);
        if (dictCodes == null) {
            showToast("选择项数据有误！！！");
            return;
        }
        List<UserProfileEntity> data = dictCodes.getUserProfile_sex();
        if (data != null) {
            sexList.clear();
            sexList.addAll(data);
        }
        data = dictCodes.getUserProfile_job();
        if (data != null) {
            jobList.clear();
            jobList.addAll(data);
        }
        data = dictCodes.getUserProfile_creditState();
        if (data != null) {
            creditStateList.clear();
            creditStateList.addAll(data);
        }
        data = dictCodes.getUserProfile_estate();
        if (data != null) {
            estateList.clear();
            estateList.addAll(data);
        }
        data = dictCodes.getUserProfile_carState();
        if (data != null) {
            carStateList.clear();
            carStateList.addAll(data);
        }
        data = dictCodes.getUserProfile_debt();
        if (data != null) {
            debtStateList.clear();
            debtStateList.addAll(data);
        }

    }

    /**
     * Each listed row opens its own wheel popup, except the location row, which opens
     * CityListActivity with request code 0 and gets its value back through onActivityResult.
     */
    @OnClick({R.id.aka, R.id.aBQ, R.id.TG, R.id.BV, R.id.gT, R.id.rm, R.id.oK,
            R.id.aBo})
    public void onPickerClick(View view) {
        switch (view.getId()) {
            case R.id.aka:
                showPicker(POPUP_SEX);
                break;
            case R.id.aBQ:
                showPicker(POPUP_JOB);
                break;
            case R.id.TG:
                Intent intent = new Intent();
                intent.setClass(this, CityListActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.BV:
                showPicker(POPUP_ESTATE);
                break;
            case R.id.gT:
                showPicker(POPUP_CAR_STATE);
                break;
            case R.id.rm:
                showPicker(POPUP_DEBT_STATE);
                break;
            case R.id.oK:
                showPicker(POPUP_CREDIT_STATE);
                break;
        }
    }

    /**
     * Confirm buttons share one id, so the button object identifies the category. The selected
     * index is read from the wheel and used both as the restore position and to look up the
     * display name and code. The list.isEmpty() check keeps get() from running on an empty list.
     * Example: a job wheel at item 2 sets jobIndex to 2, shows jobList[2]'s name, and stores its
     * code.
     */
    class MyOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.eP:
                    if (v == sexConfirmButton && !sexList.isEmpty()) {
                        int index = sexWheel.getCurrentItem();
                        sexIndex = index;
                        sex.setValue(sexList.get(index).getName());
                        sexCode = sexList.get(index).getCode();
                    } else if (v == jobConfirmButton && !jobList.isEmpty()) {
                        int index = jobWheel.getCurrentItem();
                        jobIndex = index;
                        workType.setValue(jobList.get(index).getName());
                        jobCode = jobList.get(index).getCode();
                    } else if (v == estateConfirmButton && !estateList.isEmpty()) {
                        int index = estateWheel.getCurrentItem();
                        estateIndex = index;
                        houseState.setValue(estateList.get(index).getName());
                        estateCode = estateList.get(index).getCode();
                    } else if (v == carStateConfirmButton && !carStateList.isEmpty()) {
                        int index = carStateWheel.getCurrentItem();
                        carStateIndex = index;
                        carState.setValue(carStateList.get(index).getName());
                        carStateCode = carStateList.get(index).getCode();
                    } else if (v == debtConfirmButton && !debtStateList.isEmpty()) {
                        int index = debtWheel.getCurrentItem();
                        debtStateIndex = index;
                        debtState.setValue(debtStateList.get(index).getName());
                        debtStateCode = debtStateList.get(index).getCode();
                    } else if (v == creditConfirmButton && !creditStateList.isEmpty()) {
                        int index = creditWheel.getCurrentItem();
                        creditStateIndex = index;
                        creditState.setValue(creditStateList.get(index).getName());
                        creditStateCode = creditStateList.get(index).getCode();
                    }
                    // Dismissing and marking as modified happen for every confirm click, including
                    // one whose list was empty and therefore changed nothing.
                    dismissPopup();
                    markModified();
                    break;
                // Cancel only closes the popup, so the index and code from the previous pick stay
                // in place.
                case R.id.dN:
                    dismissPopup();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Any request code is accepted. The city extra is applied only when the result is RESULT_OK
     * and an Intent came back, so a backed-out city picker changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                nowLocation.setValue(data.getStringExtra("city"));
                markModified();
            }
        }
    }

    /**
     * Closes any open popup before showing the next one, so the field only ever refers to the
     * newest popup. An unmatched type leaves the old, now dismissed, popup in the field.
     */
    private void showPicker(int type) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (type == POPUP_SEX) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, sexPopupView);
            setupWheel(sexWheel, sexAdapter, sexPopupView, sexIndex);
        } else if (type == POPUP_JOB) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, jobPopupView);
            setupWheel(jobWheel, jobAdapter, jobPopupView, jobIndex);
        } else if (type == POPUP_ESTATE) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, estatePopupView);
            setupWheel(estateWheel, estateAdapter, estatePopupView, estateIndex);
        } else if (type == POPUP_CAR_STATE) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, carStatePopupView);
            setupWheel(carStateWheel, carStateAdapter, carStatePopupView, carStateIndex);
        } else if (type == POPUP_DEBT_STATE) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, debtPopupView);
            setupWheel(debtWheel, debtAdapter, debtPopupView, debtStateIndex);
        } else if (type == POPUP_CREDIT_STATE) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, creditPopupView);
            setupWheel(creditWheel, creditAdapter, creditPopupView, creditStateIndex);
        }
    }

    /**
     * Runs each time a popup is shown. It reattaches the adapter, sets five visible rows, restores
     * the last confirmed index and rebinds the cancel button, so reopening starts from the
     * previous choice.
     */
    private void setupWheel(WheelView wheelView, MyAdapterNoticeDate myAdapter, View view, int currentItem) {
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(Color.BLACK, 0x88000000, 0);
        wheelView.setViewAdapter(myAdapter);
        wheelView.setCurrentItem(currentItem);
        TextView cancel = (TextView) view.findViewById(R.id.dN);
        cancel.setOnClickListener(popupClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aC;
    }

    @Override
    protected String getPageName() {
        return "我的信息页";
    }

    /**
     * Wheel adapter over a list of dictionary entries. setItems must be called before a wheel uses
     * it, because both the item text and the item count read the stored list directly.
     */
    private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
        private List<UserProfileEntity> items;

        protected MyAdapterNoticeDate(Context context) {
            super(context, R.layout.hL);
            setItemTextResource(R.id.ayg);
        }

        public void setItems(List<UserProfileEntity> items) {
            this.items = items;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }

    /**
     * Closes the current popup when one exists. Repeated calls only dismiss the same window again.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * With unsaved changes, the IS button logs event 0 and asks before leaving, and otherwise it
     * finishes at once. The afj button logs event 1 and submits only when something changed, and
     * otherwise does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IS:
                if (profileModified) {
                    trackEvent(0);
                    showExitDialog();
                } else {
                    finish();
                }

                break;
            case R.id.afj:
                if (profileModified) {
                    trackEvent(1);
                    submitProfile();
                }
                break;
        }

    }

    /**
     * 保存信息
     */
    private void submitProfile() {
        // Each call starts a new editedProfile. Fields are checked in the order name, age, ID
        // card, income, then email. The first failure shows a toast and returns without sending,
        // and an empty field is left unset. The picker fields send their stored code only while
        // the row shows text.
        editedProfile = new UserProfile();
        // 真实姓名 姓名正则验证
        String nameStr = realName.getValue();
        if (!TextUtils.isEmpty(nameStr)) {
            // A name is rejected when UtilText.isValidName fails or when it is shorter than two
            // characters, so a single-character name never reaches the server.
            if (!UtilText.isValidName(nameStr) || nameStr.length() < 2) {
                showToast("真实姓名格式不正确");
                return;
            }
            editedProfile.setName(nameStr);
        }
        // 年龄
        String ageStr = age.getValue();
        if (!TextUtils.isEmpty(ageStr)) {
            // Rejects leading zeros but allows a lone zero. Example: "07" fails, while "0" and "7"
            // pass. The income check below uses the same rule.
            if (ageStr.startsWith("0") && !ageStr.equals("0")) {
                showToast("年龄格式不正确");
                return;
            }
            editedProfile.setAge(ageStr);
        }
        // 性别
        if (!TextUtils.isEmpty(sex.getValue())) {
            editedProfile.setSex(sexCode);
        }
        // 身份证号
        String cardValue = card.getValue();
        if (!TextUtils.isEmpty(cardValue)) {
            if (!UtilText.isValidIdCard(cardValue)) {
                showToast(getString(R.string.ff));
                return;
            }
            editedProfile.setIdNo(cardValue);
        }
        // 工作类型
        if (!TextUtils.isEmpty(workType.getValue())) {
            editedProfile.setJob(jobCode);
        }
        // 月收入
        if (!TextUtils.isEmpty(incomMonth.getValue())) {
            if (incomMonth.getValue().startsWith("0") && !incomMonth.getValue().equals("0")) {
                showToast("月工资收入格式不正确");
                return;
            }
            editedProfile.setSalary(incomMonth.getValue());
        }
        // 居住地址
        if (!TextUtils.isEmpty(nowLocation.getValue())) {
            editedProfile.setAddress(nowLocation.getValue());
        }
        // 房产状态
        if (!TextUtils.isEmpty(houseState.getValue())) {
            editedProfile.setEstate(estateCode);
        }
        // 车辆状态
        if (!TextUtils.isEmpty(carState.getValue())) {
            editedProfile.setCarState(carStateCode);
        }
        // 负债状态
        if (!TextUtils.isEmpty(debtState.getValue())) {
            editedProfile.setDebtState(debtStateCode);
        }
        // 信用状态
        if (!TextUtils.isEmpty(creditState.getValue())) {
            editedProfile.setCreditScore(creditStateCode);
        }
        // 邮箱
        String emailValue = usuallEmail.getValue();
        if (!TextUtils.isEmpty(emailValue)) {
            if (!UtilText.isEmail(emailValue)) {
                showToast(getString(R.string.iQ));
                return;
            }
            editedProfile.setEmail(usuallEmail.getValue());
        }
        // The progress indicator is shown before sending. handleNetEvent hides it with end() on
        // success, on a rejected response and on FAILED.
        showProgress(false);
        requestSaveProfile(editedProfile);
    }

    /**
     * When the re-login flag is 1 and a save is pending, the flag is reset so this runs once. The
     * same edited profile is then resent if the logged-in account is unchanged, and the page is
     * closed if the account differs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Util.reloginFlag == 1 && editedProfile != null) {
            Util.reloginFlag = 0;
            // 判断登录
            String localAccount = DkHelperAppaction.getInstance().getSavedUserCode();
            if (loginAccount.equals(localAccount)) {
                showProgress(false);
                requestSaveProfile(editedProfile);
            } else {
                finish();
            }
        }
    }

    /**
     * Copies the stored profile into the rows, and does nothing when it is null. For picker
     * categories, the stored code is searched in the option list; the first match sets the code,
     * the display name and the wheel index. No match leaves the code null and the index at 0, and
     * the row stays blank.
     */
    private void fillProfileFields() {
        if (userProfile != null) {
            showCompletionProgress(userProfile);
            // 姓名
            if (!TextUtils.isEmpty(userProfile.getName())) {
                realName.setValue(userProfile.getName());
                // A name auth value of "1" makes the row non-focusable, and a tap on it only shows
                // a toast. The ID card below follows the same rule with its own auth value.
                if (!TextUtils.isEmpty(userProfile.getNameAuth())) {
                    if (userProfile.getNameAuth().equals("1")) {
                        realName.setFocusable(false);
                        realName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showToast(getString(R.string.by));
                            }
                        });
                    }
                }
            } else {
                // With no stored name, the row is explicitly made editable.
                realName.setEditEnabled(true);
            }
            // 年龄
            if (!TextUtils.isEmpty(userProfile.getAge())) {
                age.setValue(userProfile.getAge());
            }
            // 性别
            String userSex = userProfile.getSex();
            if (!TextUtils.isEmpty(userSex) && sexList != null) {
                int len = sexList.size();
                for (int i = 0; i < len; i++) {
                    UserProfileEntity item = sexList.get(i);
                    if (item != null && userSex.equals(item.getCode())) {
                        String name = item.getName();
                        sexCode = item.getCode();
                        sex.setValue(name);
                        sexIndex = i;
                        break;
                    }
                }
            }
            // 身份证
            if (!TextUtils.isEmpty(userProfile.getIdNo())) {
                card.setValue(userProfile.getIdNo());
                if (!TextUtils.isEmpty(userProfile.getIdNoAuth())) {
                    if (userProfile.getIdNoAuth().equals("1")) {
                        card.setFocusable(false);
                        card.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showToast(getString(R.string.by));
                            }
                        });
                    }
                }
            } else {
                card.setEditEnabled(true);
            }
            // 工作类型
            String jobProfile = userProfile.getJob();
            if (!TextUtils.isEmpty(jobProfile) && jobList != null) {
                int len = jobList.size();
                for (int i = 0; i < len; i++) {
                    UserProfileEntity item = jobList.get(i);
                    if (item != null && jobProfile.equals(item.getCode())) {
                        String name = item.getName();
                        jobCode = item.getCode();
                        workType.setValue(name);
                        jobIndex = i;
                        break;
                    }
                }
            }
            // 月收入
            if (!TextUtils.isEmpty(userProfile.getSalary())) {
                incomMonth.setValue(userProfile.getSalary());
            }
            // 居住地址
            if (!TextUtils.isEmpty(userProfile.getAddress())) {
                nowLocation.setValue(userProfile.getAddress());
            }
            // 房产状态
            String estateProfile = userProfile.getEstate();
            if (!TextUtils.isEmpty(estateProfile) && estateList != null) {
                int len = estateList.size();
                for (int i = 0; i < len; i++) {
                    UserProfileEntity item = estateList.get(i);
                    if (item != null && estateProfile.equals(item.getCode())) {
                        String name = item.getName();
                        estateCode = item.getCode();
                        houseState.setValue(name);
                        estateIndex = i;
                        break;
                    }
                }
            }
            // 车辆状态
            String carStateProfile = userProfile.getCarState();
            if (!TextUtils.isEmpty(carStateProfile) && carStateList != null) {
                int len = carStateList.size();
                for (int i = 0; i < len; i++) {
                    UserProfileEntity item = carStateList.get(i);
                    if (item != null && carStateProfile.equals(item.getCode())) {
                        String name = item.getName();
                        carStateCode = item.getCode();
                        carState.setValue(name);
                        carStateIndex = i;
                        break;
                    }
                }
            }
            // 负债状态
            String debtStateProfile = userProfile.getDebtState();
            if (!TextUtils.isEmpty(debtStateProfile) && debtStateList != null) {
                int len = debtStateList.size();
                for (int i = 0; i < len; i++) {
                    UserProfileEntity item = debtStateList.get(i);
                    if (item != null && debtStateProfile.equals(item.getCode())) {
                        String name = item.getName();
                        debtStateCode = item.getCode();
                        debtState.setValue(name);
                        debtStateIndex = i;
                        break;
                    }
                }
            }
            // 信用状态
            String creditStateProfile = userProfile.getCreditScore();
            if (!TextUtils.isEmpty(creditStateProfile) && creditStateList != null) {
                int len = creditStateList.size();
                for (int i = 0; i < len; i++) {
                    UserProfileEntity item = creditStateList.get(i);
                    if (item != null && creditStateProfile.equals(item.getCode())) {
                        String name = item.getName();
                        creditStateCode = item.getCode();
                        creditState.setValue(name);
                        creditStateIndex = i;
                        break;
                    }
                }
            }
            // 邮箱
            if (!TextUtils.isEmpty(userProfile.getEmail())) {
                usuallEmail.setValue(userProfile.getEmail());
            }
        }
    }

    /**
     * 显示进度条
     */
    private void showCompletionProgress(UserProfile userProfile) {
        if (userProfile == null) {
            return;
        }
        String completionRateStr = userProfile.getCompletionRate();
        int completionPercent = 0;
        if (!TextUtils.isEmpty(completionRateStr)) {
            // The cast truncates. Example: "0.756" gives 75.6, which becomes 75.
            completionPercent = (int) (Float.parseFloat(completionRateStr) * 100);
        }
        // The multiplication comes before the division, so integer division keeps precision.
        // Example: 440 * 75 / 100 = 330, while dividing 75 by 100 first would give 0.
        int barWidth = wheelWidth * completionPercent / PERCENT_MAX;
        completionTitle.setText(getResources().getString(R.string.xS));
        completionHint.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(barWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        progressBar.setLayoutParams(lp);
        if (completionPercent > 50) {
            lowProgressText.setVisibility(View.GONE);
            highProgressText.setVisibility(View.VISIBLE);
            int highTextLeftMargin;
            // At 100 percent, the label's left margin is 43% of the bar: with 440, round(189.2)
            // gives 189. Below 100 it is placed 80 pixels before the bar's end: with 330, the
            // margin is 250.
            if (completionPercent >= PERCENT_MAX) {
                highTextLeftMargin = Math.round(barWidth * 0.43f);
            } else {
                highTextLeftMargin = barWidth - 80;
            }
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(highTextLeftMargin, 0, 0, 0);
            highProgressText.setLayoutParams(lp2);
            highProgressText.setText(String.format(getString(R.string.xR), completionPercent));
            highProgressText.setTextColor(getResources().getColor(R.color.lZ));
            progressBar.setBackgroundResource(R.drawable.dp);
        } else {
            highProgressText.setVisibility(View.GONE);
            lowProgressText.setVisibility(View.VISIBLE);
            lowProgressText.setText(String.format(getString(R.string.xR), completionPercent));
            lowProgressText.setTextColor(getResources().getColor(R.color.ad));
            progressBar.setBackgroundResource(R.drawable.do__2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 请求保存用户信息
     */
    private void requestSaveProfile(UserProfile profile) {
        DKHelperService.getInstance().saveUserInformation(profile,
                new NetEventType<>(getEventClass(), SAVE_PROFILE_REQUEST_CODE, SaveUserInfomationNewResp.class, true));

    }

    /**
     * Success counts only when the response is non-null, resCode is 0 and content is present. Any
     * other successful call ends the progress and shows the server message, or a default string
     * when there is none.
     */
    @Override
    protected void handleNetEvent(NetEvent netEvent) {
        super.handleNetEvent(netEvent);
        switch (netEvent.getResult()) {
            case SUCCESS:
                SaveUserInfomationNewResp response = (SaveUserInfomationNewResp) netEvent.type.response;
                if (response != null && response.getResCode() == 0 && response.getContent() != null) {
                    // 保存用户信息
                    ComplexPreferences userprofile = ComplexPreferences.getInstance(this, "save", MODE_PRIVATE);
                    // The stored profile is read again and updated in place, instead of using the
                    // startup snapshot. If nothing is stored, the local merge and the tip update
                    // are skipped, but the save is still reported.
                    UserProfile saveProfile = userprofile.get("userProfile", UserProfile.class);
                    if (saveProfile != null) {
                        if (response.getContent() != null) {
                            saveProfile.setCompletionRate(response.getContent().getCompletionRate());
                        }
                        UserProfile submitProfile = editedProfile;
                        // Every field is copied from editedProfile, so a field that was empty at
                        // submit time is stored as null here.
                        saveProfile.setName(submitProfile.getName());
                        saveProfile.setAge(submitProfile.getAge());
                        submitProfile.getSex();
                        saveProfile.setSex(sexCode);
                        saveProfile.setIdNo(submitProfile.getIdNo());
                        saveProfile.setJob(submitProfile.getJob());
                        saveProfile.setSalary(submitProfile.getSalary());
                        saveProfile.setAddress(submitProfile.getAddress());
                        saveProfile.setEstate(submitProfile.getEstate());
                        saveProfile.setCarState(submitProfile.getCarState());
                        saveProfile.setDebtState(submitProfile.getDebtState());
                        saveProfile.setCreditScore(submitProfile.getCreditScore());
                        saveProfile.setEmail(submitProfile.getEmail());
                        userprofile.put("userProfile", saveProfile);
                        userprofile.commit();
                        showCompletionProgress(saveProfile);
                        // The tip is stored as "0" for an empty profile and "1" otherwise.
                        // initData reads this value to decide whether to open the prompt page.
                        String isProfileEmpty = UtilSharedpreferences.isProfileEmpty(saveProfile) ? "0" : "1";
                        LastingSharedPref.getInstance(activity).setMyInfoTip(isProfileEmpty);
                        response.getResCode();
                        response.getResMsg();
                    }
                    end();
                    showToast("保存成功");
                    // Clearing the flag and restoring the button colour means a second save does
                    // nothing until the next edit.
                    profileModified = false;
                    right_btn_text.setTextColor(getResources().getColor(R.color.lt));
                    // 从退出提示中选择保存时，保存后关闭页面
                    if (finishAfterSave) {
                        finish();
                    }
                } else {
                    end();
                    showToast(response != null && response.getResMsg() != null ? response.getResMsg() : getString(R.string.Ej));
                }
                break;
            // A failed request ends the progress and shows the event's message, or the default
            // string when the message is null.
            case FAILED:
                end();
                showToast(netEvent.getMessage() == null ? getString(R.string.Ej) : netEvent.getMessage());
                netEvent.getCode();
                netEvent.getMessage();
                break;
            case ERROR:
                netEvent.getCode();
                netEvent.getMessage();
                break;
            default:
                break;
        }
    }

    /**
     * Back with unsaved changes logs event 0 and opens the exit dialog. Back without changes
     * finishes. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (profileModified && keyCode == KeyEvent.KEYCODE_BACK) {
            trackEvent(0);
            showExitDialog();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * The left button discards the changes: it logs event 2, closes the dialog and finishes. The
     * right button sets finishAfterSave before calling submitProfile, so a successful save then
     * closes the page.
     */
    public void showExitDialog() {
        final DialogUtils dialog = new DialogUtils();
        dialog.showTitleCloseDialog(this);
        dialog.getTitleView().setText(getString(R.string.mM));
        dialog.getMessageView().setText(getString(R.string.sK));
        dialog.getLeftButton().setText(getString(R.string.yN));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackEvent(2);
                dialog.dismissDialog();
                finish();
            }
        });
        dialog.getRightButton().setText(R.string.Gs);
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                finishAfterSave = true;
                trackEvent(3);
                submitProfile();
            }
        });
    }

    /**
     * Maps the four action codes to analytics event names through UtilEvent. Back is 0, save is 1,
     * discard in the dialog is 2 and save in the dialog is 3. Any other value sends nothing.
     */
    private void trackEvent(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(this, "我的信息-返回");
                break;
            case 1:
                UtilEvent.onEvent(this, "我的信息-保存");
                break;
            case 2:
                UtilEvent.onEvent(this, "我的信息提示-暂不保存");
                break;
            case 3:
                UtilEvent.onEvent(this, "我的信息提示-保存");
                break;
        }
    }
}
