/*
 * Collects marital status from a wheel popup, a province-city-county address from
 * GNHProvinceActivity and a typed detail address, then passes them to the host
 * GNHBasicInfoAuthActivity. Starting values arrive through the argument Bundle, and the marital
 * options come from the "gnh_product_codes" entry in ComplexPreferences. Every picker result,
 * wheel confirmation and detail-address edit re-runs updateSubmitState. Submit rejects a detail
 * address containing emoji; otherwise it hands all five values to the host and asks it to switch
 * to step 3. onBack hands the values over without advancing.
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
 * 家庭信息Fragment
 */
public class GNHFamilyInfoFragment extends BasicFragment implements View.OnClickListener,
        GNHBasicInfoAuthActivity.OnBackClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate. getInt yields 0 for a
     * missing marital key, and the page treats 0 as nothing chosen.
     */
    public static final String ARG_PARAM_MARITAL = "arg_param_marital";
    public static final String ARG_PARAM_FAMILY_PROVINCE = "arg_param_family_province";
    public static final String ARG_PARAM_FAMILY_CITY = "arg_param_family_city";
    public static final String ARG_PARAM_FAMILY_COUNTY = "arg_param_family_county";
    public static final String ARG_PARAM_FAMILY_DETAIL_ADDRESS = "arg_param_family_detail_address";

    /**
     * Request code passed to GNHProvinceActivity.start and matched in onActivityResult to
     * recognise the address result.
     */
    private static final int REQUEST_CODE_PROVINCE = 10000;

    // 初始值
    private int maritalCode;
    /**
     * The address parts start from the arguments and are replaced by each picker result. Only
     * familyProvince is required for submit; city and county only change the displayed text.
     */
    private String familyProvince;
    private String familyCity;
    private String familyCounty;
    private String familyDetailAddress;

    // 婚姻状况相关
    private TextView maritalView;
    /**
     * Wheel options filled by loadMaritalData. A list index equals the wheel row index, which is
     * how selectedMaritalIndex and getCurrentItem map to entries.
     */
    private List<UserProfileEntity> maritalList;

    // 家庭地址相关
    private TextView provinceView;
    private EditText detailAddressEdit;

    // 提交按钮
    private Button submitButton;

    // PopWindow相关
    private PopupWindow wheelPopup;
    /**
     * popupView is inflated once in initViews, so the wheel and its confirm and cancel views
     * persist between openings. wheelPopup stays null until the first showPopup.
     */
    private View popupView;
    private WheelView wheelView;
    private CommonWheelAdapter wheelAdapter;
    private TextView confirmView;
    private TextView cancelView;

    // 标记选中的滚轮下标
    private int selectedMaritalIndex = 0;

    /**
     * 创建实例
     */
    public static GNHFamilyInfoFragment newInstance(int marital, String familyProvince,
                               String familyCity, String familyCounty, String familyDetailAddress) {
        // Packs the starting values into arguments so onCreate can restore them. Pass 0 as marital
        // to mean unselected.
        GNHFamilyInfoFragment fragment = new GNHFamilyInfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_MARITAL, marital);
        args.putString(ARG_PARAM_FAMILY_PROVINCE, familyProvince);
        args.putString(ARG_PARAM_FAMILY_CITY, familyCity);
        args.putString(ARG_PARAM_FAMILY_COUNTY, familyCounty);
        args.putString(ARG_PARAM_FAMILY_DETAIL_ADDRESS, familyDetailAddress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.zq);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keys absent from the Bundle come back as 0 or null, which leaves the fields unset.
            maritalCode = getArguments().getInt(ARG_PARAM_MARITAL);
            familyProvince = getArguments().getString(ARG_PARAM_FAMILY_PROVINCE);
            familyCity = getArguments().getString(ARG_PARAM_FAMILY_CITY);
            familyCounty = getArguments().getString(ARG_PARAM_FAMILY_COUNTY);
            familyDetailAddress = getArguments().getString(ARG_PARAM_FAMILY_DETAIL_ADDRESS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the address untouched. On RESULT_OK all three name extras
        // overwrite the stored parts, so a result without a city also replaces the previous city.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 省份、城市、区县数据
                case REQUEST_CODE_PROVINCE:
                    familyProvince = data.getStringExtra("result_param_province_name");
                    familyCity = data.getStringExtra("result_param_city_name");
                    familyCounty = data.getStringExtra("result_param_county_name");
                    updateAddressText();
                    updateSubmitState();
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. The views must exist before initWheel, and the adapter made there is
        // needed by loadMaritalData. maritalList must be loaded before showSavedValues looks up
        // codes. setListeners runs last, so restoring the detail text does not fire the watcher;
        // that is why updateSubmitState is called explicitly before it.
        View view = inflater.inflate(R.layout.fa, container, false);
        initViews(view);
        initWheel();
        loadMaritalData();
        showSavedValues();
        updateSubmitState();
        setListeners();
        return view;
    }

    /**
     * 初始化Views
     */
    private void initViews(View parent) {
        maritalView = (TextView) parent.findViewById(R.id.awU);
        provinceView = (TextView) parent.findViewById(R.id.awS);
        detailAddressEdit = (EditText) parent.findViewById(R.id.tz);
        submitButton = (Button) parent.findViewById(R.id.eL);

        // Inflated with a null parent because it is shown inside a PopupWindow, not attached to
        // the fragment layout.
        popupView = LayoutInflater.from(activity).inflate(R.layout.id, null);
        wheelView = (WheelView) popupView.findViewById(R.id.aBC);
        confirmView = (TextView) popupView.findViewById(R.id.asz);
        cancelView = (TextView) popupView.findViewById(R.id.arV);
    }

    /**
     * 初始化滚轮
     */
    private void initWheel() {
        // Shows five rows, with a shadow running from opaque black through semi-transparent black
        // to fully transparent.
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(0xFF000000, 0x88000000, 0);
        wheelAdapter = new CommonWheelAdapter(activity);
    }

    /**
     * 绑定监听器
     */
    private void setListeners() {
        maritalView.setOnClickListener(this);
        provinceView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Only afterTextChanged does work: each edit of the detail address re-evaluates whether
        // submit may be enabled.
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
        // Called before opening the wheel, the address picker or submitting, so focus leaves the
        // detail address field.
        detailAddressEdit.clearFocus();
    }

    /**
     * 加载婚姻状况数据
     */
    private void loadMaritalData() {
        // Reads the "gnh_product_codes" object from the private "save" preferences and feeds its
        // marital list to the wheel. The entry must already be stored, because productCodes is
        // used directly.
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(activity,
                "save", Context.MODE_PRIVATE);
        GNHProductCodes productCodes = complexPreferences.get("gnh_product_codes", GNHProductCodes.class);
        maritalList = productCodes.getGnhMarital();
        wheelAdapter.setProfiles(maritalList);
        wheelView.setViewAdapter(wheelAdapter);
    }

    /**
     * 显示已保存的值
     */
    private void showSavedValues() {
        // 婚姻状况
        if (maritalCode != 0) {
            // Maps the saved code back to a wheel row by comparing its decimal string with each
            // entry's code. For example, maritalCode 2 matches an entry with code "2"; if that
            // entry sits at index 1, the name is shown and the wheel later opens on row 1. With no
            // match, the text and the index stay as they were.
            int size = maritalList != null ? maritalList.size() : 0;
            for (int i = 0; i < size; i++) {
                UserProfileEntity entity = maritalList.get(i);
                if (entity != null && String.valueOf(maritalCode).equals(entity.getCode())) {
                    selectedMaritalIndex = i;
                    maritalView.setText(entity.getName());
                    maritalView.setTextColor(ContextCompat.getColor(activity, R.color.lp));
                    break;
                }
            }
        }

        // 家庭地址
        updateAddressText();

        // An empty saved detail address is not written, so the field keeps what the layout gives
        // it.
        if (!TextUtils.isEmpty(familyDetailAddress)) {
            detailAddressEdit.setText(familyDetailAddress);
        }
    }

    /**
     * 更新地址文案
     */
    private void updateAddressText() {
        // Joins the parts with hyphens: "A", "B", "C" gives "A-B-C". A county is appended only
        // when a city is present. With no province, the view keeps its existing text and colour.
        if (!TextUtils.isEmpty(familyProvince)) {
            StringBuilder address = new StringBuilder(familyProvince);
            if (!TextUtils.isEmpty(familyCity)) {
                address.append("-").append(familyCity);
                if (!TextUtils.isEmpty(familyCounty)) {
                    address.append("-").append(familyCounty);
                }
            }
            provinceView.setText(address.toString());
            provinceView.setTextColor(ContextCompat.getColor(activity, R.color.lp));
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // Submit needs a non-zero marital code, a province and non-empty detail text. The detail
        // text is read live from the field, not from familyDetailAddress.
        boolean enable = maritalCode != 0
                && !TextUtils.isEmpty(familyProvince)
                && !TextUtils.isEmpty(detailAddressEdit.getText().toString());

        submitButton.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
             // 提交
            case R.id.eL:
                // Focus is cleared and the submit event is reported before validation, so the
                // event is logged even when the emoji check fails.
                clearEditFocus();
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.aQ));
                // Emoji in the detail address blocks submission: a message is shown, and focus and
                // the keyboard return to the field for correction.
                if (EmojiUtils.containsEmoji(detailAddressEdit.getText().toString())) {
                    showToast(getString(R.string.JK, getString(R.string.uj)));
                    detailAddressEdit.requestFocus();
                    showKeyboard();
                } else {
                    // Values reach the host before it is asked to move to step 3.
                    saveFamilyInfo();
                    goToNextStep();
                }
                break;
            // PopWindow取消按钮
            case R.id.arV:
                dismissPopup();
                break;
            // 婚姻状况弹窗
            case R.id.awU:
                clearEditFocus();
                showPopup();
                break;
            // 家庭地址选择
            case R.id.awS:
                clearEditFocus();
                // The chosen names return through onActivityResult under REQUEST_CODE_PROVINCE.
                GNHProvinceActivity.start(this, REQUEST_CODE_PROVINCE);
                break;
            // PopWindow确定按钮，记录选择的婚姻状况下标并更新选中的文案
            case R.id.asz:
                // Confirm applies the wheel's current row before closing. Cancel closes without
                // touching maritalCode.
                confirmMaritalSelection();
                dismissPopup();
                break;
        }
    }

    /**
     * 显示弹窗
     */
    private void showPopup() {
        // Stores the window returned by PopWindowUtil for dismissPopup, then resets the wheel to
        // the last confirmed row. A row scrolled to but cancelled is therefore not kept.
        wheelPopup = PopWindowUtil.showPopupWindow(activity, popupView);
        scrollWheelToSelected();
    }

    /**
     * 隐藏弹窗
     */
    private void dismissPopup() {
        // Guards against a popup that was never shown or is already closed.
        if (wheelPopup != null && wheelPopup.isShowing()) {
            wheelPopup.dismiss();
        }
    }

    /**
     * 确认选择的婚姻状况
     */
    private void confirmMaritalSelection() {
        // Writes only when nothing was chosen yet or the code differs, so confirming the current
        // choice again changes nothing. The entry's code is parsed with Integer.valueOf, so it
        // must be a numeric string or NumberFormatException is thrown.
        int index = wheelView.getCurrentItem();
        UserProfileEntity entity = maritalList.get(index);
        if (maritalCode == 0 || !String.valueOf(maritalCode).equals(entity.getCode())) {
            selectedMaritalIndex = index;
            maritalCode = Integer.valueOf(entity.getCode());
            maritalView.setText(entity.getName());
            maritalView.setTextColor(ContextCompat.getColor(activity, R.color.lp));
            updateSubmitState();
        }
    }

    /**
     * 滚动到选中的位置
     */
    private void scrollWheelToSelected() {
        // selectedMaritalIndex stays 0 until a saved code or a confirmation sets it, so the first
        // opening starts on the first row.
        wheelView.setCurrentItem(selectedMaritalIndex);
    }

    /**
     * 保存家庭信息
     */
    private void saveFamilyInfo() {
        // Copies the typed detail text into the field first, so the host receives what is
        // currently entered. The host is updated only when it is a GNHBasicInfoAuthActivity.
        familyDetailAddress = detailAddressEdit.getText().toString();
        if (activity != null && activity instanceof GNHBasicInfoAuthActivity) {
            ((GNHBasicInfoAuthActivity) activity).setFamilyInfo(maritalCode, familyProvince,
                    familyCity, familyCounty, familyDetailAddress);
        }
    }

    /**
     * 进入下一步
     */
    private void goToNextStep() {
        // Does nothing when the fragment is detached or hosted by another activity type.
        if (activity != null && activity instanceof GNHBasicInfoAuthActivity) {
            ((GNHBasicInfoAuthActivity) activity).goToStep(3);
        }
    }

    @Override
    public void onBack() {
        // Called by the host through OnBackClickListener. It saves without the emoji check or the
        // submit conditions, so partial entries are kept when leaving this page backwards.
        saveFamilyInfo();
    }
}
