/*
 * Collects education from a wheel popup, a company name, a province-city-county company address
 * from GNHProvinceActivity and a typed detail address, then passes them to the host
 * GNHBasicInfoAuthActivity. Starting values arrive through the argument Bundle, and education
 * options come from the "gnh_product_codes" entry in ComplexPreferences. Both text fields, every
 * picker result and each wheel confirmation re-run updateSubmitState. Submit checks the company
 * name first and then the detail address for emoji. Only when both pass does it save to the host
 * and ask it to switch to step 2.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.activity.GNHBasicInfoAuthActivity;
import com.elmelor.activity.GNHProvinceActivity;
import com.elmelor.adapter.CommonWheelAdapter;
import com.elmelor.entity.GNHProductCodes;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.EmojiUtils;
import com.elmelor.utils.PopWindowUtil;
import com.dkhelperpro.R;

import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * 工作信息Fragment
 */
public class GNHJobInfoFragment extends BasicFragment implements View.OnClickListener{

    /**
     * Argument keys written by newInstance and read back in onCreate. A missing education key
     * yields 0, which the page treats as nothing chosen.
     */
    public static final String ARG_PARAM_EDUCATION = "arg_param_education";
    public static final String ARG_PARAM_COMPANY = "arg_param_company";
    public static final String ARG_PARAM_COMPANY_PROVINCE = "arg_param_company_province";
    public static final String ARG_PARAM_COMPANY_CITY = "arg_param_company_city";
    public static final String ARG_PARAM_COMPANY_COUNTY = "arg_param_company_county";
    public static final String ARG_PARAM_COMPANY_DETAIL_ADDRESS = "arg_param_company_detail_address";

    /**
     * Request code given to GNHProvinceActivity.start and matched in onActivityResult for the
     * company address.
     */
    private static final int REQUEST_CODE_PROVINCE = 10000;

    // 初始值
    private int educationCode;
    /**
     * Start from the arguments. companyName and companyDetailAddress are refreshed from their
     * fields only in saveCompanyInfo; the address parts change with each picker result.
     */
    private String companyName;
    private String companyProvince;
    private String companyCity;
    private String companyCounty;
    private String companyDetailAddress;

    // 学历相关
    private TextView educationView;
    /**
     * Wheel options set by loadEducationData. List indices equal wheel rows, which lets
     * selectedEducationIndex and getCurrentItem address entries directly.
     */
    private List<UserProfileEntity> educationList;

    // 公司相关
    private EditText companyNameEdit;
    private TextView companyAddressView;
    private EditText detailAddressEdit;

    // 提交按钮
    private Button submitButton;

    // PopWindow相关
    private PopupWindow wheelPopup;
    /**
     * popupView is inflated once and reused on every opening, so the wheel keeps its adapter.
     * wheelPopup stays null until the first showPopup.
     */
    private View popupView;
    private WheelView wheelView;
    private CommonWheelAdapter wheelAdapter;
    private TextView confirmView;
    private TextView cancelView;

    // 标记选中的滚轮下标
    private int selectedEducationIndex = 0;

    /**
     * 创建实例
     */
    public static GNHJobInfoFragment newInstance(int education, String company,
                                String companyProvince, String companyCity,
                                String companyCounty, String companyDetailAddress) {
        // Stores the six starting values as arguments for onCreate. An education of 0 means none
        // selected.
        GNHJobInfoFragment fragment = new GNHJobInfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_EDUCATION, education);
        args.putString(ARG_PARAM_COMPANY, company);
        args.putString(ARG_PARAM_COMPANY_PROVINCE, companyProvince);
        args.putString(ARG_PARAM_COMPANY_CITY, companyCity);
        args.putString(ARG_PARAM_COMPANY_COUNTY, companyCounty);
        args.putString(ARG_PARAM_COMPANY_DETAIL_ADDRESS, companyDetailAddress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.zr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys leave educationCode at 0 and the strings null, i.e. unset.
            educationCode = getArguments().getInt(ARG_PARAM_EDUCATION);
            companyName = getArguments().getString(ARG_PARAM_COMPANY);
            companyProvince = getArguments().getString(ARG_PARAM_COMPANY_PROVINCE);
            companyCity = getArguments().getString(ARG_PARAM_COMPANY_CITY);
            companyCounty = getArguments().getString(ARG_PARAM_COMPANY_COUNTY);
            companyDetailAddress = getArguments().getString(ARG_PARAM_COMPANY_DETAIL_ADDRESS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. All three address parts are replaced together, so a result
        // without a county also replaces the previous county.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 省份、城市、区县数据
                case REQUEST_CODE_PROVINCE:
                    companyProvince = data.getStringExtra("result_param_province_name");
                    companyCity = data.getStringExtra("result_param_city_name");
                    companyCounty = data.getStringExtra("result_param_county_name");
                    updateAddressText();
                    updateSubmitState();
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same required order as elsewhere: the views come first, then the wheel adapter, then
        // educationList, then the restored values. The watchers are attached last, so restoring
        // text fires nothing; the explicit updateSubmitState call before that sets the initial
        // button state.
        View view = inflater.inflate(R.layout.fb, container, false);
        initViews(view);
        initWheel();
        loadEducationData();
        showSavedValues();
        updateSubmitState();
        setListeners();
        return view;
    }

    /**
     * 初始化Views
     */
    private void initViews(View parent) {
        educationView = (TextView) parent.findViewById(R.id.awT);
        companyNameEdit = (EditText) parent.findViewById(R.id.tn);
        companyAddressView = (TextView) parent.findViewById(R.id.awO);
        detailAddressEdit = (EditText) parent.findViewById(R.id.tz);
        submitButton = (Button) parent.findViewById(R.id.eL);

        // Inflated with no parent because it is displayed in a PopupWindow rather than in the
        // fragment layout.
        popupView = LayoutInflater.from(activity).inflate(R.layout.id, null);
        wheelView = (WheelView) popupView.findViewById(R.id.aBC);
        confirmView = (TextView) popupView.findViewById(R.id.asz);
        cancelView = (TextView) popupView.findViewById(R.id.arV);
    }

    /**
     * 初始化滚轮
     */
    private void initWheel() {
        // Shows five rows, with a shadow fading from opaque black to semi-transparent to
        // transparent.
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(0xFF000000, 0x88000000, 0);
        wheelAdapter = new CommonWheelAdapter(activity);
    }

    /**
     * 绑定监听器
     */
    private void setListeners() {
        educationView.setOnClickListener(this);
        companyAddressView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Company name edits re-check the submit conditions after each change.
        companyNameEdit.addTextChangedListener(new TextWatcher() {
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

        // Detail address edits re-check the submit conditions in the same way.
        detailAddressEdit.addTextChangedListener(new TextWatcher() {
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

    /**
     * 取消编辑框的焦点
     */
    private void clearEditFocus() {
        // Both text fields lose focus before the wheel, the picker or submit take over.
        companyNameEdit.clearFocus();
        detailAddressEdit.clearFocus();
    }

    /**
     * 加载学历数据
     */
    private void loadEducationData() {
        // Loads the stored "gnh_product_codes" object from the private "save" preferences and
        // gives its education list to the wheel. The entry must already be present, as the result
        // is used directly.
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity,
                "save", Context.MODE_PRIVATE);
        GNHProductCodes productCodes = complexPreferences.get("gnh_product_codes", GNHProductCodes.class);
        educationList = productCodes.getGnhEducation();
        wheelAdapter.setProfiles(educationList);
        wheelView.setViewAdapter(wheelAdapter);
    }

    /**
     * 显示已保存的值
     */
    private void showSavedValues() {
        // 学历
        if (educationCode != 0) {
            // Finds the row whose code equals the saved number as a string. For example,
            // educationCode 3 matches an entry with code "3"; at index 2 that sets
            // selectedEducationIndex to 2 and shows the entry's name. Without a match, the view
            // and the index are unchanged.
            int size = educationList != null ? educationList.size() : 0;
            for (int i = 0; i < size; i++) {
                UserProfileEntity entity = educationList.get(i);
                if (entity != null && String.valueOf(educationCode).equals(entity.getCode())) {
                    selectedEducationIndex = i;
                    educationView.setText(entity.getName());
                    educationView.setTextColor(ContextCompat.getColor(activity, R.color.lp));
                    break;
                }
            }
        }

        // 公司名称
        if (!TextUtils.isEmpty(companyName)) {
            // Empty saved strings are skipped, so each field keeps what the layout gives it.
            companyNameEdit.setText(companyName);
        }

        // 公司地址
        updateAddressText();

        if (!TextUtils.isEmpty(companyDetailAddress)) {
            detailAddressEdit.setText(companyDetailAddress);
        }
    }

    /**
     * 更新地址文案
     */
    private void updateAddressText() {
        // Builds "province-city-county", e.g. "A-B-C", or "A-B" without a county. A county is
        // skipped when the city is empty. With no province, nothing is written.
        if (!TextUtils.isEmpty(companyProvince)) {
            StringBuilder address = new StringBuilder(companyProvince);
            if (!TextUtils.isEmpty(companyCity)) {
                address.append("-").append(companyCity);
                if (!TextUtils.isEmpty(companyCounty)) {
                    address.append("-").append(companyCounty);
                }
            }
            companyAddressView.setText(address.toString());
            companyAddressView.setTextColor(ContextCompat.getColor(activity, R.color.lp));
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // All four must hold: a non-zero education code, non-empty company name text, a province
        // and non-empty detail address text. Both texts are read from the fields at call time.
        boolean enable = educationCode != 0
                && !TextUtils.isEmpty(companyNameEdit.getText().toString())
                && !TextUtils.isEmpty(companyProvince)
                && !TextUtils.isEmpty(detailAddressEdit.getText().toString());

        submitButton.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交
            case R.id.eL:
                // The submit event is reported before validation, so it is logged even when an
                // emoji check fails.
                clearEditFocus();
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.aQ));
                // The company name is checked before the detail address, so only the first
                // offending field gets the message, focus and keyboard.
                if (EmojiUtils.containsEmoji(companyNameEdit.getText().toString())) {
                    showToast(getString(R.string.JK, getString(R.string.tV)));
                    companyNameEdit.requestFocus();
                    showKeyboard();
                } else if (EmojiUtils.containsEmoji(detailAddressEdit.getText().toString())) {
                    showToast(getString(R.string.JK, getString(R.string.uj)));
                    detailAddressEdit.requestFocus();
                    showKeyboard();
                } else {
                    // The values are handed to the host before it is asked for step 2.
                    saveCompanyInfo();
                    goToNextStep();
                }
                break;
            // PopWindow取消按钮
            case R.id.arV:
                dismissPopup();
                break;
            // 学历弹窗
            case R.id.awT:
                clearEditFocus();
                showPopup();
                break;
            // 公司地址选择
            case R.id.awO:
                clearEditFocus();
                // The result is delivered to onActivityResult with REQUEST_CODE_PROVINCE.
                GNHProvinceActivity.start(this, REQUEST_CODE_PROVINCE);
                break;
            // PopWindow确定按钮，记录选择的学历下标并更新选中的文案
            case R.id.asz:
                // Confirm applies the wheel row, then closes. Cancel only closes, keeping
                // educationCode.
                confirmEducationSelection();
                dismissPopup();
                break;
        }
    }

    /**
     * 显示弹窗
     */
    private void showPopup() {
        // Keeps the window returned by PopWindowUtil for dismissPopup, then moves the wheel to the
        // last confirmed row, discarding any cancelled scrolling.
        wheelPopup = PopWindowUtil.showPopupWindow(activity, popupView);
        scrollWheelToSelected();
    }

    /**
     * 隐藏弹窗
     */
    private void dismissPopup() {
        // Safe to call before any popup was shown or after it closed.
        if (wheelPopup != null && wheelPopup.isShowing()) {
            wheelPopup.dismiss();
        }
    }

    /**
     * 确认选择的学历
     */
    private void confirmEducationSelection() {
        // Updates only when nothing is chosen or the chosen code differs, so repeating the same
        // choice is a no-op. Integer.valueOf requires the entry's code to be numeric and throws
        // NumberFormatException otherwise.
        int index = wheelView.getCurrentItem();
        UserProfileEntity entity = educationList.get(index);
        if (educationCode == 0 || !String.valueOf(educationCode).equals(entity.getCode())) {
            selectedEducationIndex = index;
            educationCode = Integer.valueOf(entity.getCode());
            educationView.setText(entity.getName());
            educationView.setTextColor(ContextCompat.getColor(activity, R.color.lp));
            updateSubmitState();
        }
    }

    /**
     * 滚动到选中的位置
     */
    private void scrollWheelToSelected() {
        // Row 0 until a restored code or a confirmation changes selectedEducationIndex.
        wheelView.setCurrentItem(selectedEducationIndex);
    }

    /**
     * 保存公司信息
     */
    private void saveCompanyInfo() {
        // Pulls the current text of both fields before passing all six values on. The host is
        // updated only if it is a GNHBasicInfoAuthActivity.
        companyName = companyNameEdit.getText().toString();
        companyDetailAddress = detailAddressEdit.getText().toString();
        if (activity != null && activity instanceof GNHBasicInfoAuthActivity) {
            ((GNHBasicInfoAuthActivity) activity).setJobInfo(educationCode, companyName,
                    companyProvince, companyCity, companyCounty, companyDetailAddress);
        }
    }

    /**
     * 进入下一步
     */
    private void goToNextStep() {
        // Skipped when detached or attached to a different activity type.
        if (activity != null && activity instanceof GNHBasicInfoAuthActivity) {
            ((GNHBasicInfoAuthActivity) activity).goToStep(2);
        }
    }
}
