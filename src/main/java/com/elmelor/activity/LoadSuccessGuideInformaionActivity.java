/*
 * Collects a personal profile (name, age, sex, ID number, job, monthly income, current city,
 * housing, car and debt states, email) on a form of rows, pre-fills it from a shared profile and
 * sends it through DKHelperService. initViews inflates one wheel popup per picker and attaches
 * input filters. initData loads the picker option lists from cached preferences, fills the form,
 * then builds wheel adapters over those same lists. Clicking a row opens either a wheel popup,
 * whose confirm stores both the shown name and a code, or a city list, whose result fills the
 * location row. submitForm validates the filled rows and sends only those. handleNetEvent merges
 * the saved values into the cached userProfile and closes the screen, and onResume re-sends the
 * profile after a login return.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.Codes;
import com.elmelor.entity.MyMessageProfile;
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
import com.elmelor.utils.UtilSharedpreferences;
import com.elmelor.utils.UtilText;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class LoadSuccessGuideInformaionActivity extends BaseActivity {
    /**
     * showPicker compares against these ids in an if chain, so each picker needs a distinct value
     * to be reachable.
     */
    private static int sexPickerId = 1;
    private static final int defaultPickerId = 1;
    private static int jobPickerId = 3;
    private static int estatePickerId = 4;
    private static int carPickerId = 5;
    private static int debtPickerId = 6;


    /**
     * Each row is a RepaymentNoticeViewNoDelete whose text is read with getValue and written with
     * setValue. initViews and initData reach the inner EditText of some rows through findViewById.
     */
    @InjectView(R.id.abX)
    RepaymentNoticeViewNoDelete realName;
    @InjectView(R.id.au)
    RepaymentNoticeViewNoDelete age;
    @InjectView(R.id.aka)
    RepaymentNoticeViewNoDelete sex;
    @InjectView(R.id.gY)
    RepaymentNoticeViewNoDelete card;
    @InjectView(R.id.aBQ)
    RepaymentNoticeViewNoDelete workType;
    @InjectView(R.id.Fb)
    RepaymentNoticeViewNoDelete incomMonth;
    @InjectView(R.id.TG)
    RepaymentNoticeViewNoDelete nowLocation;
    @InjectView(R.id.BV)
    RepaymentNoticeViewNoDelete houseState;
    @InjectView(R.id.gT)
    RepaymentNoticeViewNoDelete carState;
    @InjectView(R.id.rm)
    RepaymentNoticeViewNoDelete debtState;
    @InjectView(R.id.aAe)
    RepaymentNoticeViewNoDelete usuallEmail;
    @InjectView(R.id.fd)
    Button btnSave;
    @InjectView(R.id.dO)
    Button btnCancel1;
    @InjectView(R.id.ayS)
    TextView txtHello;
    @InjectView(R.id.Je)
    LinearLayout linAll;

    /**
     * Each picker keeps its own popup view, wheel, adapter, option list and confirm text. All five
     * popups inflate the same layout, so their inner views share ids.
     */
    private View sexPopupView;
    private WheelView sexWheel;
    private OptionWheelAdapter sexAdapter;
    private ArrayList<UserProfileEntity> sexOptions;
    private TextView sexConfirmText;


    private View jobPopupView;
    private WheelView jobWheel;
    private OptionWheelAdapter jobAdapter;
    private ArrayList<UserProfileEntity> jobOptions;
    private TextView jobConfirmText;

    private View estatePopupView;
    private WheelView estateWheel;
    private OptionWheelAdapter estateAdapter;
    private ArrayList<UserProfileEntity> estateOptions;
    private TextView estateConfirmText;


    private View carPopupView;
    private WheelView carWheel;
    private OptionWheelAdapter carAdapter;
    private ArrayList<UserProfileEntity> carOptions;
    private TextView carConfirmText;


    private View debtPopupView;
    private WheelView debtWheel;
    private OptionWheelAdapter debtAdapter;
    private ArrayList<UserProfileEntity> debtOptions;
    private TextView debtConfirmText;


    private Activity activity;
    /**
     * Holds only the most recently opened picker popup. showPicker dismisses it before opening
     * another, and dismissPopup closes it after a confirm or cancel.
     */
    private PopupWindow popupWindow;

    MyOnClick clickListener;

    /**
     * savedProfile comes from Util.myMessageProfile and is used only to pre-fill the form.
     * pendingProfile is rebuilt by each submitForm call; onResume re-sends it and handleNetEvent
     * copies it into the cache.
     */
    MyMessageProfile savedProfile;
    MyMessageProfile pendingProfile;



/**
 * Account code captured while the views are set up. onResume compares it with the current saved
 * code to decide whether a pending profile may be re-sent.
 */
private String accountKey;
    @Override
    protected void initViews() {
        // Injection must run first, because the lookups later in this method go through the card,
        // realName and usuallEmail rows.
        ButterKnife.inject(this);
        setHide(true);
        activity = this;

        accountKey=DkHelperAppaction.getInstance().getSavedUserCode();
        ComplexPreferences.getInstance(activity, "save", MODE_PRIVATE);

        // Each popup is inflated once here and reused on every showPicker call instead of being
        // inflated per opening.
        sexPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        sexWheel = (MyWheelView) sexPopupView.findViewById(R.id.wy);
        sexConfirmText = (TextView) sexPopupView.findViewById(R.id.eP);

        jobPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        jobWheel = (MyWheelView) jobPopupView.findViewById(R.id.wy);
        jobConfirmText = (TextView) jobPopupView.findViewById(R.id.eP);


        estatePopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        estateWheel = (MyWheelView) estatePopupView.findViewById(R.id.wy);
        estateConfirmText = (TextView) estatePopupView.findViewById(R.id.eP);


        carPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        carWheel = (MyWheelView) carPopupView.findViewById(R.id.wy);
        carConfirmText = (TextView) carPopupView.findViewById(R.id.eP);

        debtPopupView = LayoutInflater.from(activity).inflate(R.layout.ie, null);
        debtWheel = (MyWheelView) debtPopupView.findViewById(R.id.wy);
        debtConfirmText = (TextView) debtPopupView.findViewById(R.id.eP);

        // One listener serves all five confirm texts and, through setupWheel, every cancel text.
        clickListener = new MyOnClick();
        sexConfirmText.setOnClickListener(clickListener);
        jobConfirmText.setOnClickListener(clickListener);
        estateConfirmText.setOnClickListener(clickListener);
        carConfirmText.setOnClickListener(clickListener);
        debtConfirmText.setOnClickListener(clickListener);

        // setFilters replaces the card field's filter array with just the ID card filter.
        InputFilter idCardFilter = UtilBusiness.idCardFilter(activity);
        EditText cardText = (EditText) card.findViewById(R.id.uv);
        cardText.setFilters(new InputFilter[]{idCardFilter});

        // The name and email fields both get a watcher from UtilBusiness.noSpaceWatcher.
        EditText realNameText = (EditText) realName.findViewById(R.id.uv);
        realNameText.addTextChangedListener(UtilBusiness.noSpaceWatcher(realNameText));

        EditText emailText = (EditText) usuallEmail.findViewById(R.id.uv);
        emailText.addTextChangedListener(UtilBusiness.noSpaceWatcher(emailText));

    }

    @Override
    protected void initData() {

        // The location row's icon is swapped, and the email field is given the email address input
        // variation.
        ImageView locationIcon = (ImageView) nowLocation.findViewById(R.id.GW);
        locationIcon.setImageResource(R.drawable.pb);

        EditText emailText = (EditText) usuallEmail.findViewById(R.id.uv);
        emailText.setRawInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Static shared profile used as the pre-fill source; when it is null, fillForm leaves
        // every row as laid out.
        savedProfile=Util.myMessageProfile;

        txtHello.setText(this.getString(R.string.KY, UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode())));
        // loadOptions must run before fillForm, because fillForm searches the option lists to turn
        // saved names into codes and wheel positions. The adapters are built afterwards over the
        // same list objects, so a wheel position matches a position in the list.
        loadOptions();
        fillForm();

        sexAdapter = new OptionWheelAdapter(activity);
        sexAdapter.setOptions(sexOptions);
        jobAdapter = new OptionWheelAdapter(activity);
        jobAdapter.setOptions(jobOptions);
        estateAdapter = new OptionWheelAdapter(activity);
        estateAdapter.setOptions(estateOptions);
        carAdapter = new OptionWheelAdapter(activity);
        carAdapter.setOptions(carOptions);
        debtAdapter = new OptionWheelAdapter(activity);
        debtAdapter.setOptions(debtOptions);
    }

    /**
     * Replaces the five option lists with new ones, then copies in each list found in the Codes
     * object stored under dict_table_for_user_profile. A missing Codes entry shows a toast and
     * leaves all five lists empty, while a single missing list leaves only that one empty. Confirm
     * on an empty list only dismisses the popup.
     */
    private void loadOptions() {
        sexOptions = new ArrayList<UserProfileEntity>();
        jobOptions = new ArrayList<UserProfileEntity>();
        estateOptions = new ArrayList<UserProfileEntity>();
        carOptions = new ArrayList<UserProfileEntity>();
        debtOptions = new ArrayList<UserProfileEntity>();

        ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        Codes codes = preferences.get("dict_table_for_user_profile", Codes.class);
        if (codes == null) {
            showToast("选择项数据有误！！！");
        } else {
            List<UserProfileEntity> sexEntities;
            sexEntities = codes.getUserProfile_sex();
            if (sexEntities != null) {
                sexOptions.clear();
                sexOptions.addAll(sexEntities);
            }

            List<UserProfileEntity> jobEntities;
            jobEntities = codes.getUserProfile_job();
            if (jobEntities != null) {
                jobOptions.clear();
                jobOptions.addAll(jobEntities);
            }


            List<UserProfileEntity> estateEntities;
            estateEntities = codes.getUserProfile_estate();
            if (estateEntities != null) {
                estateOptions.clear();
                estateOptions.addAll(estateEntities);
            }

            List<UserProfileEntity> carEntities;
            carEntities = codes.getUserProfile_carState();
            if (carEntities != null) {
                carOptions.clear();
                carOptions.addAll(carEntities);
            }

            List<UserProfileEntity> debtEntities;
            debtEntities = codes.getUserProfile_debt();
            if (debtEntities != null) {
                debtOptions.clear();
                debtOptions.addAll(debtEntities);
            }

        }



    }

    @Override
    protected void initListeners() {
    }

    /**
     * Routes row and button clicks by view id. Five rows open their wheel picker, the location row
     * starts CityListActivity for a result, save runs submitForm and cancel asks before leaving.
     */
    @OnClick({R.id.aka, R.id.aBQ, R.id.TG, R.id.BV, R.id.gT, R.id.rm, R.id.aAe, R.id.fd, R.id.dO})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aka:
                showPicker(sexPickerId);
                break;
            case R.id.aBQ:
                showPicker(jobPickerId);
                break;
            case R.id.TG:
                Intent intent = new Intent();
                intent.setClass(this, CityListActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.BV:
                showPicker(estatePickerId);
                break;
            case R.id.gT:
                showPicker(carPickerId);
                break;
            case R.id.rm:
                showPicker(debtPickerId);
                break;
            case R.id.fd:
                submitForm();
                break;
            case R.id.dO:
                showLeaveDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result carrying data puts its city extra into
        // the location row, while a cancelled or data-less return leaves the row unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String name = data.getStringExtra("city");
                nowLocation.setValue(name);
            }
        }
    }

    /**
     * Used by the cancel button and the back key. The left button dismisses the dialog and
     * finishes without saving. The right one dismisses it and runs submitForm, which can still
     * stop on a validation toast and leave the screen open.
     */
    public void showLeaveDialog() {
        DialogUtils dialog = new DialogUtils();
        dialog.showTitleCloseDialog(this);
        dialog.getTitleView().setText(this.getString(R.string.mM));
        dialog.getMessageView().setText(this.getString(R.string.sK));
        dialog.getLeftButton().setText(this.getString(R.string.yN));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                finish();
            }
        });
        dialog.getRightButton().setText(R.string.Gs);
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                submitForm();

            }
        });

    }

    /**
     * Dismisses any open popup first so that only one picker shows, then opens the chosen popup
     * with its wheel set to the last confirmed index. An id matching none of the five leaves
     * nothing shown after the dismiss.
     */
    private void showPicker(int pickerId) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (pickerId == sexPickerId) {

            popupWindow = PopWindowUtil.showPopupWindow(activity, sexPopupView);
            setupWheel(sexWheel, sexAdapter, sexPopupView, sexIndex);

        } else if (pickerId == jobPickerId) {

            popupWindow = PopWindowUtil.showPopupWindow(activity, jobPopupView);
            setupWheel(jobWheel, jobAdapter, jobPopupView, jobIndex);

        } else if (pickerId == estatePickerId) {

            popupWindow = PopWindowUtil.showPopupWindow(activity, estatePopupView);
            setupWheel(estateWheel, estateAdapter, estatePopupView, estateIndex);

        } else if (pickerId == carPickerId) {

            popupWindow = PopWindowUtil.showPopupWindow(activity, carPopupView);
            setupWheel(carWheel, carAdapter, carPopupView, carIndex);

        } else if (pickerId == debtPickerId) {

            popupWindow = PopWindowUtil.showPopupWindow(activity, debtPopupView);
            setupWheel(debtWheel, debtAdapter, debtPopupView, debtIndex);

        }

    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Runs on every opening: five visible items, three black shadow colours of falling alpha, the
     * picker's adapter and the remembered index. For example, jobIndex 2 puts the third job under
     * the selector. The cancel text is looked up inside the popup that is passed in, so each
     * popup's cancel view is bound to the shared listener.
     */
    private void setupWheel(WheelView wheel, OptionWheelAdapter adapter, View view, int index) {
        wheel.setVisibleItems(5);
        wheel.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(index);
        TextView cancelText = (TextView) view.findViewById(R.id.dN);
        cancelText.setOnClickListener(clickListener);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.az;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Copies the non-empty text fields of savedProfile into their rows. For the five picker
     * fields, the saved string is compared with each option's name, not its code. On the first
     * match, the row shows that name and the matching code and index are stored, so a later submit
     * and the next picker opening agree with the pre-filled value. A saved value that matches no
     * option leaves the row empty and its code null.
     */
    private void fillForm() {

        if (savedProfile != null) {
            if (!TextUtils.isEmpty(savedProfile.getName()))
                realName.setValue(savedProfile.getName());
            if (!TextUtils.isEmpty(savedProfile.getAge()))
                age.setValue(savedProfile.getAge());
            String sexCodeReceive = savedProfile.getSex();
            if (!TextUtils.isEmpty(sexCodeReceive) && sexOptions != null) {
                int size=sexOptions.size();
                for (int i = 0; i <size; i++) {
                    UserProfileEntity entity = sexOptions.get(i);
                    if (entity != null) {
                        // Example: a saved sex equal to the name of the option at position 1 sets
                        // sexIndex to 1 and sexCode to that option's code.
                        if (sexCodeReceive.equals(entity.getName())) {
                            String nameValue=entity.getName();
                            sexCode=entity.getCode();
                            sex.setValue(nameValue);
                            sexIndex = i;
                            break;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(savedProfile.getIdNo()))
                card.setValue(savedProfile.getIdNo());
            String jobCodeReceive = savedProfile.getJob();
            if (!TextUtils.isEmpty(jobCodeReceive) && jobOptions != null) {
                int size=jobOptions.size();
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = jobOptions.get(i);
                    if (entity != null) {
                        if (jobCodeReceive.equals(entity.getName())) {
                            String nameValue=entity.getName();
                            jobCode=entity.getCode();
                            workType.setValue(nameValue);
                            jobIndex = i;
                            break;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(savedProfile.getSalary()))
                incomMonth.setValue(savedProfile.getSalary());
            if (!TextUtils.isEmpty(savedProfile.getAddress()))
                nowLocation.setValue(savedProfile.getAddress());
            String estateCodeReceive = savedProfile.getEstate();
            if (!TextUtils.isEmpty(estateCodeReceive) && estateOptions != null) {
                int size=estateOptions.size();
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = estateOptions.get(i);
                    if (entity != null) {
                        if (estateCodeReceive.equals(entity.getName())) {
                            String nameValue=entity.getName();
                            estateCode=entity.getCode();
                            houseState.setValue(nameValue);
                            estateIndex = i;
                            break;
                        }
                    }
                }
            }
            String carCodeReceive = savedProfile.getCarState();
            if (!TextUtils.isEmpty(carCodeReceive) && carOptions != null) {
                int size=carOptions.size();
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = carOptions.get(i);
                    if (entity != null) {
                        if (carCodeReceive.equals(entity.getName())) {
                            String nameValue=entity.getName();
                            carCode=entity.getCode();
                            carState.setValue(nameValue);
                            carIndex = i;
                            break;
                        }
                    }
                }
            }

            String debtCodeReceive = savedProfile.getDebtState();
            if (!TextUtils.isEmpty(debtCodeReceive) && debtOptions != null) {
                int size=debtOptions.size();
                for (int i = 0; i < size; i++) {
                    UserProfileEntity entity = debtOptions.get(i);
                    if (entity != null) {
                        if (debtCodeReceive.equals(entity.getName())) {
                            String nameValue=entity.getName();
                            debtCode = entity.getCode();
                            debtState.setValue(nameValue);
                            debtIndex = i;
                            break;
                        }
                    }
                }
            }


            if (!TextUtils.isEmpty(savedProfile.getEmail()))
                usuallEmail.setValue(savedProfile.getEmail());
        }
    }

    /**
     * The back key shows the leave dialog instead of finishing. false is returned for every key,
     * and super is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showLeaveDialog();
        }
        return false;
    }


    /**
     * True only when all eleven rows have empty values.
     */
    private boolean isFormEmpty() {
        if (TextUtils.isEmpty(realName.getValue()) &&
                TextUtils.isEmpty(age.getValue()) &&
                TextUtils.isEmpty(sex.getValue()) &&
                TextUtils.isEmpty(card.getValue()) &&
                TextUtils.isEmpty(workType.getValue()) &&
                TextUtils.isEmpty(incomMonth.getValue()) &&
                TextUtils.isEmpty(nowLocation.getValue()) &&
                TextUtils.isEmpty(houseState.getValue()) &&
                TextUtils.isEmpty(carState.getValue()) &&
                TextUtils.isEmpty(debtState.getValue()) &&
                TextUtils.isEmpty(usuallEmail.getValue())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a fresh pendingProfile by checking rows in form order; the first invalid row shows a
     * toast and returns, so nothing is sent. Empty rows are skipped and stay unset on the profile.
     * Picker rows contribute their stored code, not the displayed name.
     */
    private void submitForm() {
        // validate
        pendingProfile = new MyMessageProfile();
        String realNameText = realName.getValue();
        if (!TextUtils.isEmpty(realNameText)) {
            // Names shorter than two characters are rejected even if isValidName accepts them.
            if (!UtilText.isValidName(realNameText)||realNameText.length()<2) {
                showToast("真实姓名格式不正确");
                return;
            }
            pendingProfile.setName(realNameText);
        }
        if (!TextUtils.isEmpty(age.getValue())) {
            // A leading zero rejects the age, so "0" and "05" fail while "25" passes. No other
            // format check is made here.
            if((age.getValue()).startsWith("0")){
                showToast("年龄格式不正确");
                return;
            }
            pendingProfile.setAge(age.getValue());
        }
        if (!TextUtils.isEmpty(sex.getValue())) {

            pendingProfile.setSex(sexCode);
        }
        String cardText = card.getValue();
        if (!TextUtils.isEmpty(cardText)) {
            // A filled ID number must pass isValidIdCard; otherwise an error string is shown and
            // the submit stops.
            if (!UtilText.isValidIdCard(cardText)) {
                showToast(getString(R.string.ff));
                return;
            }
            pendingProfile.setIdNo(cardText);
        }

        if (!TextUtils.isEmpty(workType.getValue())) {
            pendingProfile.setJob(jobCode);
        }

        if (!TextUtils.isEmpty(incomMonth.getValue())) {
            // Same leading-zero rule as age: "080" is rejected and "8000" passes.
            if((incomMonth.getValue()).startsWith("0")){
                showToast("月工资收入格式不正确");
                return;
            }
            pendingProfile.setSalary(incomMonth.getValue());
        }
        if (!TextUtils.isEmpty(nowLocation.getValue())) {
            pendingProfile.setAddress(nowLocation.getValue());
        }
        if (!TextUtils.isEmpty(houseState.getValue())) {
            pendingProfile.setEstate(estateCode);
        }
        if (!TextUtils.isEmpty(carState.getValue())) {
            pendingProfile.setCarState(carCode);
        }

        if (!TextUtils.isEmpty(debtState.getValue())) {
            pendingProfile.setDebtState(debtCode);
        }

        String email = usuallEmail.getValue();
        if (!TextUtils.isEmpty(email)) {
            if (!UtilText.isEmail(email)) {
                showToast(getString(R.string.iQ));
                return;
            }
            pendingProfile.setEmail(usuallEmail.getValue());
        }
        // Validation has passed, so progress is shown and the request is sent; handleNetEvent
        // calls end() on its success-with-content, no-content and FAILED paths.
        showProgress(false);
        saveProfile(pendingProfile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a login round trip (loginReturnFlag 1) with a pending submission, the flag is
        // cleared so this runs once. If the account is unchanged, pendingProfile is re-sent; a
        // different account is sent to MainActivityNew through overlay instead.
        if (Util.loginReturnFlag == 1&&pendingProfile!=null) {
            Util.loginReturnFlag = 0;
            if(accountKey.equals( DkHelperAppaction.getInstance().getSavedUserCode())){
                showProgress(false);
                saveProfile(pendingProfile);
            }else{
                overlay(MainActivityNew.class);
            }

        }
    }



    /**
     * Sends the profile through DKHelperService; the reply reaches handleNetEvent typed as
     * SaveUserInfomationNewResp.
     */
    private void saveProfile(MyMessageProfile entity) {
        DKHelperService.getInstance().saveUserInformation(entity, new NetEventType<>(this.getEventClass(), 1, SaveUserInfomationNewResp.class, true));
    }

    /**
     * FAILED ends progress and shows the event's message, or a stored error string when that
     * message is null.
     */
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.getResult()) {
            case SUCCESS:
                SaveUserInfomationNewResp resp = (SaveUserInfomationNewResp) event.type.response;
                if (resp != null) {
                    // Only resCode 0 with content counts as saved; a cached userProfile, when there
                    // is one, takes the saved values.
                    if (resp.getResCode() == 0) {
                        if (resp.getContent() != null) {

                            ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save",
                                    Context.MODE_PRIVATE);
                            UserProfile userProfile = preferences.get("userProfile", UserProfile.class);
                            if (userProfile != null) {
                                if (resp.getContent() != null){
                                    userProfile.setCompletionRate(resp.getContent().getCompletionRate());
                                }

                                // Values are copied from pendingProfile, the profile that was just
                                // sent; sex is written from sexCode.
                                MyMessageProfile myMessageProfile=pendingProfile;
                                userProfile.setName(myMessageProfile.getName());
                                userProfile.setAge(myMessageProfile.getAge());
                                myMessageProfile.getSex();
                                userProfile.setSex(sexCode);
                                userProfile.setIdNo(myMessageProfile.getIdNo());
                                userProfile.setJob(myMessageProfile.getJob());
                                userProfile.setSalary(myMessageProfile.getSalary());
                                userProfile.setAddress(myMessageProfile.getAddress());
                                userProfile.setEstate(myMessageProfile.getEstate());
                                userProfile.setCarState(myMessageProfile.getCarState());

                                userProfile.setDebtState(myMessageProfile.getDebtState());

                                userProfile.setEmail(myMessageProfile.getEmail());


                                // The updated profile is committed before the tip flag is computed
                                // from it.
                                preferences.put("userProfile", userProfile);
                                preferences.commit();

                                String tips;
                                // The tip flag is "0" when the cached profile is not empty and "1"
                                // otherwise.
                                if (!UtilSharedpreferences.isProfileEmpty(userProfile)) {
                                    tips = "0";
                                } else {
                                    tips = "1";
                                }
                                LastingSharedPref.getInstance(activity).setMyInfoTip(tips);

                            }
                            // Success path: progress ends, a saved toast is shown and the screen
                            // closes.
                            end();
                            showToast("保存成功");
                            finish();

                        } else {
                            end();
                            showToast(getString(R.string.Ej));
                        }
                    }
                }
                break;
            case FAILED:
                end();
                String eventMsg = event.getMessage();
                showToast(eventMsg == null ? getString(R.string.Ej) : eventMsg);
                break;
        }

    }

    /**
     * Linear scan that returns the code of the first non-null option whose name equals name. It
     * returns an empty string for an empty name, a null list or no match.
     */
    private String findCodeByName(String name, List<UserProfileEntity> options) {
        if (TextUtils.isEmpty(name) || options == null) {
            return "";
        }
        int size=options.size();
        for (int i = 0; i < size; i++) {
            UserProfileEntity entity = options.get(i);
            if (entity != null) {
                if (name.equals(entity.getName())) {
                    return entity.getCode();
                }
            }
        }
        return "";
    }


    /**
     * Confirm views share one id, so the source is picked by identity; the value from getCurrentItem() is used
     * as a position in that picker's option list. Confirm on an empty list only dismisses.
     */
    class MyOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Confirm reads the wheel position and stores the index, shown name and code together.
            // For example, position 2 in carOptions makes carIndex 2 and carCode the third
            // option's code. The popup is dismissed in every case.
            switch (v.getId()) {
                case R.id.eP:
                    if (v == sexConfirmText && !sexOptions.isEmpty()) {
                        int index = sexWheel.getCurrentItem();
                        sexIndex = index;
                        sex.setValue(sexOptions.get(index).getName());
                        sexCode = sexOptions.get(index).getCode();
                    } else if (v == jobConfirmText && !jobOptions.isEmpty()) {
                        int index = jobWheel.getCurrentItem();
                        jobIndex = index;
                        workType.setValue(jobOptions.get(index).getName());
                        jobCode = jobOptions.get(index).getCode();
                    } else if (v == estateConfirmText && !estateOptions.isEmpty()) {
                        int index = estateWheel.getCurrentItem();
                        estateIndex = index;
                        houseState.setValue(estateOptions.get(index).getName());
                        estateCode = estateOptions.get(index).getCode();
                    } else if (v == carConfirmText && !carOptions.isEmpty()) {
                        int index = carWheel.getCurrentItem();
                        carIndex = index;
                        carState.setValue(carOptions.get(index).getName());
                        carCode = carOptions.get(index).getCode();
                    } else if (v == debtConfirmText && !debtOptions.isEmpty()) {
                        int index = debtWheel.getCurrentItem();
                        debtIndex = index;
                        debtState.setValue(debtOptions.get(index).getName());
                        debtCode = debtOptions.get(index).getCode();
                    }
                    dismissPopup();


                    break;
                // Cancel closes the popup and keeps the previous choice, index and code.
                case R.id.dN:
                    dismissPopup();
                    break;


            }

        }
    }


    /**
     * Last confirmed or pre-filled positions, 0 until set. showPicker passes them to setupWheel so
     * that a picker reopens on the current choice.
     */
    private int sexIndex = 0;
    private int jobIndex = 0;
    private int estateIndex = 0;
    private int carIndex = 0;
    private int debtIndex = 0;

    /**
     * Codes for the picker rows, null until fillForm finds a match or a confirm sets them.
     * submitForm sends these codes, not the displayed names.
     */
    String sexCode;
    String jobCode;
    String estateCode;
    String carCode;
    String debtCode;

    /**
     * Shows each option's name in the item layout. setOptions keeps the list reference it is
     * given, so the item count and texts follow that list. getItemText and getItemsCount rely on
     * setOptions having run.
     */
    private class OptionWheelAdapter extends AbstractWheelTextAdapter {
        private List<UserProfileEntity> options;

        protected OptionWheelAdapter(Context context) {
            super(context, R.layout.hL);
            setItemTextResource(R.id.ayg);
        }

        public void setOptions(List<UserProfileEntity> options) {
            this.options = options;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // index is a position in options, the same position that MyOnClick later reads from
            // the option list.
            return options.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return options.size();
        }
    }


}
