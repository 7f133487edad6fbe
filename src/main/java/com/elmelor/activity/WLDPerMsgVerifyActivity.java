/*
 * Shows a personal-information form for a loan application, checks it and sends it to the server;
 * the fields are name, a fixed phone number, ID number, marital status and home region. initData
 * reads the loan form from the intent. It fills the page either from that form's person info or
 * from the locally saved user profile. The region comes back from the address page through
 * onNewIntent, and the marital status through the popup's onSelected callback. Text watchers set
 * infoModified, clear personInfoLoaded and re-check the save button; these two flags decide
 * whether back asks to save and whether save just closes the page. Save packs the checked input
 * into submitLoanForm and sends it with REQUEST_CODE; handleNetEvent then shows a failure dialog,
 * or on success stores the name and ID locally and opens the loan form page.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.ILoanFormInfo;
import com.elmelor.entity.ILoanPersonInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.entity.json.WLDLoanDetailResp;
import com.elmelor.entity.json.WLDSaveResp;
import com.elmelor.entity.requestobject.WLDGetProviencesDetailInfo;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.PopWindowSelelct;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:   我来贷——个人信息校验页面，包括姓名、手机号、身份证、婚姻状况、家乡，并进行完整性校验；<br>
 *                点击返回时将提示是否保存信息
 */
public class WLDPerMsgVerifyActivity extends BaseActivity implements View.OnClickListener, PopWindowSelelct.CallBack {

    /**
     * Tags both the save request and its response, so handleNetEvent reacts only to this page's
     * save results.
     */
    protected static final int REQUEST_CODE = 1;
    /**
     * Holds this activity as the Context for preferences, dialogs and the address-page intent.
     */
    private Context activityContext;
    /**
     * 默认的婚姻选择
     */
    private int defaultIndex;

    /**
     * Loaded from resources in initData; it is used as the page title and as the prefix of the
     * tracking event names.
     */
    String title;

    /**
     * 婚姻状况。
     取值范围：（0未婚、1已婚未育、2已婚已育、3离异）
     */
    private String marriageCode;

    /**
     * Form passed in under the "iLoanFormInfo" extra. The page finishes at once when it is absent,
     * and its id is copied into each submitted form.
     */
    private ILoanFormInfo loanFormInfo;

    /**
     * 点击保存时提交的表单数据
     */
    private ILoanFormInfo submitLoanForm;

    /**
     * 家乡——省编码
     */
    private String provinceCode;
    /**
     * The city and district codes and the three names below are set either by fillPersonInfo or by
     * onNewIntent. Codes are kept as strings and parsed to integers only in submitPersonInfo.
     */
    private String cityCode;
    private String districtCode;

    private String provinceName;
    private String cityName;
    private String districtName;


    /**
     * Description: 信息是否修改过，需要在点击返回时提示
     */
    private boolean infoModified;

    /**
     * Description: 个人信息是否从表单数据载入且未被修改，为真时点击保存直接关闭页面
     */
    private boolean personInfoLoaded;

    /**
     * Edit fields inside the name and ID rows; initData gives them cursor visibility that follows
     * focus.
     */
    private EditText usernameEditText;
    private EditText idNumberEditText;

    /**
     * Built from the caller's "prePage" extra; if that extra is missing, string concatenation
     * makes the text start with "null".
     */
    private String trackingPage;
    private String trackingTitle;

    /**
     * Last province, city and district picks from the address page; any of them is null when that
     * level was not sent.
     */
    WLDGetProviencesDetailInfo provinceDetail;

    @InjectView(R.id.aqR)
    LinearLayout titlebarContainer;

    WLDGetProviencesDetailInfo cityDetail;
    WLDGetProviencesDetailInfo districDetail;

    LoanApplyResp loanApplyResp;
    LoanApplyInfo loanApplyInfo;

    @InjectView(R.id.aBO)
    RepaymentNoticeViewNoDelete wldPhoneNumber;

	@InjectView(R.id.aBP)
	RepaymentNoticeViewNoDelete wldUserName;

	@InjectView(R.id.aBM)
	RepaymentNoticeViewNoDelete wldIdNumber;

	@InjectView(R.id.aBN)
	RepaymentNoticeView wldMarryStatus;

	@InjectView(R.id.aBL)
	RepaymentNoticeView wldHomeAddress;

	@InjectView(R.id.aBK)
	Button wldBtnSave ;

    @Override
    protected void initViews() {
        // Fills the @InjectView fields through the generated injector; every later access to those
        // views depends on this call.
        ButterKnife.inject(this);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setLeftStutesBtn(true, true);

		ImageView iv = (ImageView) wldHomeAddress.findViewById(R.id.GW);
		iv.setImageResource(R.drawable.pb);
		// Only the save button gets its listener here; the marital status and address rows get
		// theirs in initData.
		wldBtnSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        title = this.getString(R.string.nY);


        /**
         * 信息填充：姓名、手机号、身份证、婚姻状况、家乡
         */
        String prePage = this.getIntent().getStringExtra("prePage");
        // 跟踪使用：页面名称
        trackingPage = prePage + "-" + "表单总览页";
        // 跟踪使用：点击事件，格式：表单页面的title+具体按钮名称
        trackingTitle = title;

        // Every row holds an edit field with the same child id, so the lookup has to be made
        // inside the specific row.
        usernameEditText = (EditText) wldUserName.findViewById(R.id.uv);
        usernameEditText.setHint(getString(R.string.cz));
        idNumberEditText = (EditText) wldIdNumber.findViewById(R.id.uv);
        idNumberEditText.setHint(getString(R.string.cI));

        // 获得焦点时显示光标
        setCursorOnFocus(usernameEditText);
        setCursorOnFocus(idNumberEditText);

        // May be null. The null check further down closes the page only after the listeners and
        // the phone row are already set up.
        loanFormInfo = (ILoanFormInfo) getIntent().getSerializableExtra("iLoanFormInfo");

		/**
		 * 监听输入框信息变化
		 */
		addTextWatchers();
		setTitle(title);
        // The options must exist before fillPersonInfo runs, because it maps the form's marriage
        // code onto an option index.
        initMarriageOptions();
        // Must be set before fillFromUserProfile, which opens preferences with this context.
        activityContext = this;


        wldMarryStatus.setOnClickListener(this);
		wldHomeAddress.setOnClickListener(this);
        // The phone row shows the saved secondary code read-only: its edit field cannot take focus
        // and uses a separate text color.
        EditText etPhone = (EditText) wldPhoneNumber.findViewById(R.id.uv);
        etPhone.setFocusable(false);
        etPhone.setTextColor(getResources().getColor(R.color.ls));

        wldPhoneNumber.setValue(DkHelperAppaction.getInstance().getSavedSecondaryCode());
        popWindow = new PopWindowSelelct();

        // 没有传递表单数据时关闭页面
        if (null == this.loanFormInfo) {
            finish();
            return;
        }

        // With person status "2" the form's own person info is shown for editing. Any other value,
        // null included, falls back to the locally saved profile, which fills only the name and
        // the ID.
        if ("2".equals(loanFormInfo.getPersonStatus())) {
            if (null != loanFormInfo.getPersonInfo()) {
                // 拿到个人信息，填充修改
                fillPersonInfo(loanFormInfo.getPersonInfo());
            }
        }
        else {
            // 用本地存储的个人信息填充
            fillFromUserProfile();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Each level missing from the intent clears both its code and its name, so values from
            // an earlier pick are not kept.
            provinceDetail = (WLDGetProviencesDetailInfo) intent.getSerializableExtra("provience");
            if (provinceDetail == null) {
                provinceCode = null;
                provinceName = null;
            } else {
                provinceCode = provinceDetail.getCityCode();
                provinceName = provinceDetail.getCityName();
            }
            cityDetail = (WLDGetProviencesDetailInfo) intent.getSerializableExtra("city");
            if (cityDetail == null) {
                cityCode = null;
                cityName = null;
            } else {
                cityCode = cityDetail.getCityCode();
                cityName = cityDetail.getCityName();
            }
            districDetail = (WLDGetProviencesDetailInfo) intent.getSerializableExtra("distric");
            if (districDetail == null) {
                districtName = null;
                districtCode = null;
            } else {
                districtName = districDetail.getCityName();
                districtCode = districDetail.getCityCode();
            }
			// Joins the present names with "-" in province, city, district order. For example,
			// province A and district C without a city give "A-C", and a city without a province
			// gives text that starts with "-".
			StringBuilder address = new StringBuilder();
			if (provinceName != null) {
				address.append(provinceName);
			}
			if (cityName != null) {
				address.append("-").append(cityName);
			}
			if (districtName != null) {
				address.append("-").append(districtName);
			}
			wldHomeAddress.setValue(address.toString());
        }
    }

    /**
     * Description: 从LoanForm中拿到个人信息，然后填充到界面上
     */
    private void fillPersonInfo(ILoanPersonInfo personInfo) {
        if (!TextUtils.isEmpty(personInfo.getName())) {
			wldUserName.setValue(personInfo.getName());
        }

        if (!TextUtils.isEmpty(personInfo.getCnid())) {
			wldIdNumber.setValue(personInfo.getCnid());
        }

        // The marriage number is compared in string form with each option code. For example, 2
        // selects index 2 and shows that option's name. A number that matches no code leaves the
        // previous index and display unchanged.
        if (null != personInfo.getMarriage()) {
			String marriageFromNet = String.valueOf(personInfo.getMarriage());
            int marriageOptionsSize = marriageOptions.size();
            for (int i = 0; i < marriageOptionsSize; i++) {
                UserProfileEntity entity = marriageOptions.get(i);
                // 婚姻状况。取值范围：（0未婚、1已婚未育、2已婚已育、3离异）
                if (marriageFromNet.equals(entity.getCode())) {
                    selectedMarryIndex = i;
					wldMarryStatus.setValue(entity.getName());
                }
            }
        }
		// Uses the same province-city-district joining as onNewIntent, but here it takes only the
		// names; the codes are copied separately below.
		StringBuilder homeAddress = new StringBuilder();
		if (!TextUtils.isEmpty(personInfo.getProvinceName())) {
			homeAddress.append(personInfo.getProvinceName());
			provinceName = personInfo.getProvinceName();
        }

        if (!TextUtils.isEmpty(personInfo.getCityName())) {
			homeAddress.append("-").append(personInfo.getCityName());
			cityName = personInfo.getCityName();
        }

        if (!TextUtils.isEmpty(personInfo.getDistrictName())) {
			homeAddress.append("-").append(personInfo.getDistrictName());
			districtName = personInfo.getDistrictName();
        }

		if(homeAddress.toString() != null)
		{
			wldHomeAddress.setValue(homeAddress.toString());
		}

        // The codes arrive as numbers and are stored as strings, which submitPersonInfo parses
        // back.
        if (null != personInfo.getProvince()) {
            provinceCode = String.valueOf(personInfo.getProvince());
        }

        if (null != personInfo.getCity()) {
            cityCode = String.valueOf(personInfo.getCity());
        }

        if (null != personInfo.getDistrict()) {
            districtCode = String.valueOf(personInfo.getDistrict());
        }

        if (null != personInfo.getMarriage()) {
            marriageCode = String.valueOf(personInfo.getMarriage());
        }

        // Both flags are assigned after every field is filled, so they describe the end state and
        // not any change seen during filling. While personInfoLoaded stays true, save closes the
        // page without resubmitting.
        personInfoLoaded = true;
        // 填充的是已有数据，不算修改，标志为FALSE
        infoModified = false;
    }

    /**
     * 读取本地已经存储的个人信息，来填充用户名和身份证
     */
    public void fillFromUserProfile() {
        // Any exception while reading preferences is swallowed and leaves the fields as they were;
        // the flag reset below still runs. personInfoLoaded is not set here, so save will still
        // submit.
        try {
            ComplexPreferences saveUtil = ComplexPreferences.getInstance(activityContext, "save", Context.MODE_PRIVATE);
            UserProfile userProfile = saveUtil.get("userProfile", UserProfile.class);
            if (userProfile != null) {
                if (!TextUtils.isEmpty(userProfile.getName())) {
					wldUserName.setValue(userProfile.getName());
                }
                if (!TextUtils.isEmpty(userProfile.getIdNo())) {
					wldIdNumber.setValue(userProfile.getIdNo());
                }
            }
        } catch (Exception e) {
        }
        // 这里自动填充了姓名和身份证，为了防止用户点击返回时提示未保存信息，这里将INFORMODIFIED设置成FALSE
        infoModified = false;
    }

    /**
     * 婚姻状况。 取值范围：（0未婚、1已婚未育、2已婚已育、3离异）
     * 婚姻选择列表在此初始化
     */
    private List<UserProfileEntity> marriageOptions;
    /**
     * List position equals the code, so index i holds code i; onSelected and fillPersonInfo use
     * the index to get the code and the name together.
     */
    private void initMarriageOptions() {
        marriageOptions = new ArrayList<UserProfileEntity>();
        marriageOptions.add(new UserProfileEntity("0", "未婚"));
        marriageOptions.add(new UserProfileEntity("1", "已婚未育"));
        marriageOptions.add(new UserProfileEntity("2", "已婚已育"));
        marriageOptions.add(new UserProfileEntity("3", "离异"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the shared static flag is 1, it is reset to 0 first so the resend happens only
        // once. The last form built by submitPersonInfo is then saved again; if nothing was
        // submitted yet, nothing is sent.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            // 页面刷新，重新导入信息
            if (null != submitLoanForm) {
                DKHelperService.getInstance().iLoanSavePerMsg("1", submitLoanForm, new NetEventType(getEventClass(), REQUEST_CODE, WLDSaveResp.class, false));
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pc;
    }

    @Override
    protected String getPageName() {
        return this.getString(R.string.nY);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

	/**
	 * Enables save only when the name has at least 2 characters, the ID at least 16, and neither
	 * picker row shows the "请选择" placeholder. For example, a 15-character ID keeps the button
	 * disabled.
	 */
	private void updateSaveButtonState() {
		boolean isUsernameValid = wldUserName.getValue().length() > 1;
		boolean isIdNumberValid = wldIdNumber.getValue().length() > 15;
		boolean isMarryStatusSelected = !wldMarryStatus.getValue().equals("请选择");
		boolean isHomeAddressSelected = !wldHomeAddress.getValue().equals("请选择");
		wldBtnSave.setEnabled(isUsernameValid && isIdNumberValid && isMarryStatusSelected && isHomeAddressSelected);
	}

	/**
	 * Each watcher reports edits through afterTextChanged, which updates both flags and the save
	 * button.
	 */
	private void addTextWatchers() {
		EditText usernameEditText = (EditText) wldUserName.findViewById(R.id.uv);
		usernameEditText.addTextChangedListener(new myTextWatcher(usernameEditText));

		EditText idNumberEditText = (EditText) wldIdNumber.findViewById(R.id.uv);
		idNumberEditText.addTextChangedListener(new myTextWatcher(idNumberEditText));

		EditText marryStatusEditText = (EditText) wldMarryStatus.findViewById(R.id.uv);
		marryStatusEditText.addTextChangedListener(new myTextWatcher(idNumberEditText));

		EditText homeAddressEditText = (EditText) wldHomeAddress.findViewById(R.id.uv);
		homeAddressEditText.addTextChangedListener(new myTextWatcher(homeAddressEditText));
	}

    /**
     * 获得焦点时显示光标，失去焦点时隐藏光标
     * 
     * @param et 给哪个EditText设置
     */
    private void setCursorOnFocus(final EditText et) {
        // The cursor follows focus, so moving focus to the title bar in onClick hides the cursor
        // in these fields.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((EditText) v).setCursorVisible(true);
                }
                else {
                    ((EditText) v).setCursorVisible(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Focus is moved to the title bar before dispatching, so no edit field keeps focus while a
        // dialog, popup or new page opens.
        this.titlebarContainer.setFocusable(true);
        this.titlebarContainer.setFocusableInTouchMode(true);
        this.titlebarContainer.requestFocus();
        switch (v.getId()) {
        case R.id.IS:// 返回
            trackClick(1);
            confirmExit();
            break;
        // The event is reported before the checks, so it is counted even without a saved user code
        // or without network. Without a saved user code nothing more happens.
        case R.id.afj://在线专家
            DKHelperUpload.reportEvent(trackingTitle, getString(R.string.fD));
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                if (isNetworkAvailable()) {
                    trackClick(8);
                    Bundle bundle = new Bundle();
                    bundle.putInt("img_selected", 2);
                    bundle.putString("Chat_Name", "我来贷");
                    bundle.putString("source_page", "我来贷表单总览页" + "-" + title);
                    bundle.putString("source_click", "在线专家");
                    overlay(LoginActivity.class, bundle);
                } else {
                    showToast("网络异常，请检查您的网络");
                }
            }
            break;
       case R.id.aBK://确认提交(点击保存按钮)
           trackClick(0);
           String userName = wldUserName.getValue();
           // The name must be non-empty, pass UtilText.isValidName and have at least two
           // characters. On failure the row gets focus and the keyboard, and the click handler
           // returns without saving.
           if (TextUtils.isEmpty(userName) || !UtilText.isValidName(userName) || userName.length() < 2) {
               showToast(getString(R.string.da));
               wldUserName.requestFocus();
               showKeyBord();
               return;
           }
		   String identifyNumber = wldIdNumber.getValue();
           if (TextUtils.isEmpty(identifyNumber) || !UtilText.isValidIdCard(identifyNumber)) {
               showToast(getString(R.string.cZ));
               wldIdNumber.requestFocus();
               showKeyBord();
               return;
           }
           // 如果没有修改，不执行上传操作
           if (personInfoLoaded) {
               finish();
           }
           else {
               submitPersonInfo();
           }

           break;
		   // Opens the popup at the last selected index; the choice comes back through onSelected.
		   case R.id.aBN:
			   if (null != marriageOptions) {
				   popWindow.show(this, marriageOptions, selectedMarryIndex,
					   this, defaultIndex);
			   }
			   break;
        // startActivity is used without asking for a result, and the chosen region is read in
        // onNewIntent.
        case R.id.aBL://选择地区
			Intent intent = new Intent();
			intent.putExtra("title", "选择地区");
			intent.putExtra("src_page", 0);
			intent.setClass(activityContext, WLDAddressActivity.class);
			startActivity(intent);
        }
    }

    /**
     * 弹出框的单击选择回调函数
     */
    @Override
    public void onSelected(int selectedIndex, int action) {

        //selectedIndex是第几条数据被选中
        // 保存上次的选择
		selectedMarryIndex = selectedIndex;
        // 存储这次的婚姻选择情况
		marriageCode = marriageOptions.get(selectedIndex).getCode();
		// selectedIndex points into marriageOptions, so the stored code and the shown name come
		// from the same entry. For example, index 3 stores code "3".
		wldMarryStatus.setValue(marriageOptions.get(selectedIndex)
                .getName());
    }

    /**
     * Marital status popup, created in initData and reused for every opening.
     */
    PopWindowSelelct popWindow;
    /**
     * 上一次选择的位置
     */
    private int selectedMarryIndex = 0;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // For back, super is not called, so the default back handling does not close the page;
        // confirmExit decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackClick(1);
            confirmExit();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // 弹出对话框确认退出
    private void confirmExit() {
        // 如果INFORMODIFIED没有，不弹窗，直接FINISH
        if (!infoModified) {
            finish();
            return;
        }
        // Any open dialog is dismissed before the shared field is replaced, so only one dialog is
        // tracked at a time.
        if (null != dialog) {
            dialog.dismissDialog();
        }
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(this.activityContext, "填写信息尚未保存，是否保存？", "否", "是");
        // "否" discards the edits and closes the page.
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                WLDPerMsgVerifyActivity.this.finish();

            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismissDialog();
                }

				// "是" goes through the save button's own click path, with its checks, only when
				// the button is enabled. Otherwise the user is told the info is incomplete and
				// stays on the page.
				if(wldBtnSave.isEnabled() ){
					wldBtnSave.performClick();

				}else {
					showToast("您的信息不完整，请补充完整");
				}
            }
        });
        dialog.setDismissOnBack(false);
    }

    /**
     * Watcher for one row. It rewrites the given field's text and records that an edit happened.
     */
    class myTextWatcher implements TextWatcher {
        EditText editText;

        public myTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            // Removes spaces by rewriting the field, which runs the watcher again on the cleaned
            // text. The caret returns to the position where the edit started.
            if (text.contains(" ")) {
                text = text.replace(" ", "");
                editText.setText(text);
                editText.setSelection(start);
            }
            // Strips leading zeros; for example, "007" becomes "7". The caret is clamped so it
            // never passes the end of the shorter text.
            if (text.startsWith("0")) {
                String withoutLeadingZeros = text.replaceFirst("^0+", "");
                editText.setText(withoutLeadingZeros);
                editText.setSelection(Math.min(start, withoutLeadingZeros.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 个人信息域内容变化
            infoModified = true;
            // 手动变化，标志位置为FALSE
            personInfoLoaded = false;

			// Runs after every edit in any watched row, including rewrites made by onTextChanged.
			updateSaveButtonState();

        }

    }

    /**
     * 网络上传保存个人信息，得到返回的ID
     */
    private void submitPersonInfo() {
        // 跟踪使用：点击事件，格式：表单页面的title+具体按钮名称
        DKHelperUpload.reportEvent(trackingTitle, this.getString(R.string.oH));
        // A new form is built on every submit and kept in the field, so onResume can resend it.
        submitLoanForm = new ILoanFormInfo();
        ILoanPersonInfo personInfo = new ILoanPersonInfo();
        personInfo.setName(wldUserName.getValue());
        // marriageCode comes from fillPersonInfo or onSelected; its string is parsed back to the
        // integer code.
        personInfo.setMarriage(Integer.parseInt(marriageCode));
        personInfo.setCnid(wldIdNumber.getValue());
        // Region codes and names are added only when present; empty ones stay unset in the
        // request.
        if (!TextUtils.isEmpty(provinceCode)) {
            personInfo.setProvince(Integer.parseInt(provinceCode));
        }
        if (!TextUtils.isEmpty(cityCode)) {
            personInfo.setCity(Integer.parseInt(cityCode));
        }
        if (!TextUtils.isEmpty(districtCode)) {
            personInfo.setDistrict(Integer.parseInt(districtCode));
        }
        if (!TextUtils.isEmpty(provinceName)) {
            personInfo.setProvinceName(provinceName);
        }
        if (!TextUtils.isEmpty(cityName)) {
            personInfo.setCityName(cityName);
        }
        if (!TextUtils.isEmpty(districtName)) {
            personInfo.setDistrictName(districtName);
        }
        submitLoanForm.setPersonInfo(personInfo);

        // The submitted form takes the id of the form that was passed into the page.
        if (null != loanFormInfo && null != loanFormInfo.getId()) {
            submitLoanForm.setId(loanFormInfo.getId());
        }
        submitLoanForm.setId(loanFormInfo.getId());

        // Without network nothing is sent and no progress is shown, but submitLoanForm is still
        // kept.
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().iLoanSavePerMsg("1", submitLoanForm,
                    new NetEventType(getEventClass(), REQUEST_CODE, WLDSaveResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // 保存个人信息的返回
        if (event.type.requestCode == REQUEST_CODE) {
            switch (event.getResult()) {
            case SUCCESS:
                WLDSaveResp response = (WLDSaveResp) event.type.response;
                // A non-null status means the save was rejected: "2" shows the verify-failed
                // dialog, "3" shows the server's message, and any other value shows nothing. A
                // null status counts as success.
                if (response.getContent().getStatus() != null) {
                    String status = response.getContent().getStatus();
                    if ("2".equals(status)) {
                        // 认证未通过
                        this.showVerifyFailedDialog();
                    }
                    else if ("3".equals(status)) {
                        // 保存失败，显示原因
                        this.showSaveFailedDialog(response.getContent().getStatusMsg());
                    }
                }
                else {
                    // 如果认证成功，则将姓名和身份证存入preference
                    ComplexPreferences saveUtil = ComplexPreferences.getInstance(activityContext, "save", Context.MODE_PRIVATE);
                    UserProfile userProfile = saveUtil.get("userProfile", UserProfile.class);
                    // With no stored profile, a new one is made from the entered name and ID. An
                    // existing profile keeps its stored values and only fills in an empty name or
                    // ID.
                    if (userProfile == null) {
                        userProfile = new UserProfile();
						String name  = wldUserName.getValue();
						String idNo = wldIdNumber.getValue();
                        userProfile.setName(name);
                        userProfile.setIdNo(idNo);
                        saveUtil.put("userProfile", userProfile);
                        saveUtil.commit();

                    }
                    else {
                        String name = userProfile.getName();
                        if (TextUtils.isEmpty(name)) {
                            userProfile.setName(wldUserName.getValue());
                        }
                        String idNo = userProfile.getIdNo();
                        if (TextUtils.isEmpty(idNo)) {
                            userProfile.setIdNo(wldIdNumber.getValue());
                        }
                        saveUtil.put("userProfile", userProfile);
                        saveUtil.commit();
                    }
                    // 认证成功
                    Bundle bundle = new Bundle();
                    // The returned id is passed as a string, or as null when the response has
                    // none; the page then finishes after opening the loan form page.
                    bundle.putString("keyID", response.getContent().getId() == null ? null : String
                            .valueOf(response.getContent().getId()));
                    overlay(ILoanFormActivity.class, bundle);
                    finish();
                }
                // end() is called on every result branch, including the rejected-save dialogs.
                end();
                break;
            case FAILED:
                end();
                // The server's message is shown when present, otherwise a fixed failure text.
                String message = (event.getMessage() == null) ? "请求失败！！！" : event.getMessage();
                event.getCode();
                showToast(message);
                break;
            case ERROR:
                end();
                break;
            }
        }
    }

    /**
     * 信息认证失败
     */
    private void showVerifyFailedDialog() {
        // The left button only closes the dialog, so the user can edit and resubmit. The right
        // button opens the main page without finishing this one.
        if (null != dialog) {
            dialog.dismissDialog();
        }
        dialog = new DialogUtils();
        dialog.showFourTextDialog(this.activityContext, "抱歉，认证失败！", "请尝试其他产品或修改信息重新认证！", "重新认证", "看看其他");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismissDialog();
                }
                overlay(MainActivityNew.class);
            }
        });
    }

    /**
     * 信息保存失败，需要提示失败原因相关信息
     */
    private void showSaveFailedDialog(String message) {
        if (null != dialog) {
            dialog.dismissDialog();
        }
        dialog = new DialogUtils();
        // A null or empty message gives an empty dialog body.
        String messageContent = TextUtils.isEmpty(message) ? "" : message;
        dialog.showTitleSingleButtonDialog(this.activityContext, "保存失败", messageContent, "我知道啦");
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击此按钮将关闭对话框
                if (null != dialog) {
                    dialog.dismissDialog();

                }
            }
        });
        dialog.setDismissOnBack(false);
    }

    /**
     * 【跟踪使用】事件跟踪
     */
    private void trackClick(int uicode) {
        // Only codes 0 and 1 send events, for submit and back, with names built from the title.
        // Other codes, such as the 8 used in onClick, send nothing.
        switch (uicode) {
        // 跟踪使用：表单页面的title+具体按钮名称
        case 0:
            UtilEvent.onEvent(this, title + "基本信息页-确认提交");
            break;
        // 跟踪使用：表单页面的title+具体按钮名称
        case 1:
            UtilEvent.onEvent(this, title + "基本信息页-返回");
            break;
        }
    }
}
