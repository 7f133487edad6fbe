/*
 * Lets the user pick a city from a list fetched over the network and hands the chosen name and
 * code back to the caller. initData calls fetchCityList, which sends the request through
 * sendCityListRequest. The reply comes back through handleNetEvent to handleCityListResult, which
 * calls showCityList; that builds the sort models in buildCityModels, sorts them and binds the
 * adapter. The requesting flag stops overlapping requests, and cityDataLoaded keeps the letter
 * side bar idle until a list is on screen. Tapping a row returns that city as the result and
 * closes the screen.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elmelor.adapter.XYCityListForBankAdapter;
import com.elmelor.entity.XYCityInfo;
import com.elmelor.entity.XYCitySortModel;
import com.elmelor.entity.json.XYDebitCityListResp;
import com.elmelor.entity.requestobject.XyCityInfoObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.ErrorPageHelper;
import com.elmelor.utils.PinYin2Abbreviation;
import com.elmelor.utils.UtilUI;
import com.elmelor.utils.XYCityComparator;
import com.dkhelperpro.R;
import com.sortlistview.HanyuParser;
import com.sortlistview.SideBar;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class XYCityListForBankCardActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    /**
     * Result extra keys under which onItemClick returns the tapped city's name and code to whoever
     * started this screen through start.
     */
    public static final String resultParamCity = "result_param_city";
    public static final String resultParamCityCode = "result_param_city_code";

    /**
     * Request code attached to the city list request and matched in handleNetEvent to route its
     * response.
     */
    private static final int defaultEventType = 0;

    private StickyListHeadersListView cityListView;
    private SideBar sideBar;
    private TextView letterHintView;

    private ErrorPageHelper errorPageHelper;
    /**
     * Monitor for writes to requesting, which fetchCityList sets and handleCityListResult clears.
     */
    private final Object lock = new Object();

    private List<XYCityInfo> cityInfoList;
    /**
     * Distinct section letters gathered while building models; a letter is added only if absent,
     * then the list is sorted and pushed to the side bar.
     */
    private List<String> sectionLetters = new ArrayList<>();
    private XYCityListForBankAdapter cityAdapter;
    /**
     * True once a list is shown; until then side bar touches do nothing, and it drops back to
     * false on no network or a failed request.
     */
    private boolean cityDataLoaded = false;
    private XYCityComparator cityComparator;
    /**
     * Static, so the sorted list outlives this instance; each successful load replaces it.
     */
    public static List<XYCitySortModel> sortedCityList;

    private boolean requesting = false;

    /**
     * Opens the picker for a result; the caller reads resultParamCity and resultParamCityCode from
     * the returned intent under requestCode.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, XYCityListForBankCardActivity.class);
        context.startActivityForResult(intent, requestCode);
        UtilUI.applyTransitionType2(context);
    }

    @Override
    protected void initViews() {
        setTitle(this.getString(R.string.Jy));
        this.setRightStutesBtn(false, false, 0, "");

        cityListView = (StickyListHeadersListView) findViewById(R.id.Qh);
        sideBar = (SideBar) findViewById(R.id.akx);
        letterHintView = (TextView) findViewById(R.id.asN);
        View contentView = findViewById(R.id.wA);
        // The helper wraps contentView and switches it between the content, error and empty pages.
        errorPageHelper = new ErrorPageHelper(this, contentView);
    }

    @Override
    protected void initData() {
        // Content stays hidden until the first successful response shows it.
        errorPageHelper.hideContentView();
        cityInfoList = new ArrayList<>();
        // While a letter is touched, the side bar shows it in letterHintView.
        sideBar.setTextView(letterHintView);
        bindListeners();

        fetchCityList();
    }

    private void bindListeners() {
        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener() {
            @Override
            public void onReloadClick() {
                fetchCityList();
            }
        });
        // 设置字母导航触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Guards against touches before showCityList has created cityAdapter.
                if (cityDataLoaded) {
                    if (s.equals("热")) {// top
                        cityListView.setSelection(0);
                    } else {// 点击字母导航到对应的城市
                        // Any other letter is looked up by its first char in the adapter; -1 means
                        // no city sits under that letter, so the list does not move.
                        int section = cityAdapter.getPositionForSection(s.charAt(0));
                        if (section != -1) {
                            cityListView.setSelection(section + 1);// 这里要+1
                        }
                    }
                }
            }
        });
        cityListView.setOnItemClickListener(this);
        cityListView.setOnHeaderClickListener(this);
        cityListView.setOnStickyHeaderChangedListener(this);
        cityListView.setOnStickyHeaderOffsetChangedListener(this);

        cityListView.setDrawingListUnderStickyHeader(true);
        cityListView.setAreHeadersSticky(true);

        cityListView.setStickyHeaderTopOffset(-10);

        cityListView.setFastScrollEnabled(true);
        cityListView.setFastScrollAlwaysVisible(true);

        // 获取城市列表comparator
        cityComparator = new XYCityComparator();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bd;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * 将城市信息转换为排序模型,并收集侧边栏字母
     */
    private List<XYCitySortModel> buildCityModels() {
        // 城市列表
        List<XYCitySortModel> cityModels = new ArrayList<>();

        // A null list counts as empty: no models are built, and the side bar gets only letters
        // collected earlier.
        int cityCount = cityInfoList != null ? cityInfoList.size() : 0;
        for (int i = 0; i < cityCount; i++) {
            XYCitySortModel model = new XYCitySortModel();
            XYCityInfo cityInfo = cityInfoList.get(i);
            if (cityInfo == null) {
                continue;
            }
            String cityName = cityInfo.getCityName();
            String cityCode = cityInfo.getCityCode();

            // Entries missing a name or a code are dropped entirely, so they get no row and add no
            // letter.
            if ((cityName != null) && (cityCode != null)) {
                model.setCityName(cityName);
                model.setCityCode(cityCode);
                // 设置城市简称
                model.setTopLetters(PinYin2Abbreviation.toAbbreviation(cityName));

                // The section letter is the upper-cased first char of the name's pinyin: pinyin
                // starting with "b" files the city under "B", while a first char outside A–Z, such
                // as a digit, files it under "#".
                String pinyin = new HanyuParser().toPinyin(cityName);
                String sortLetter = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());

                // 正则表达式，判断首字母是否是英文字母
                if (sortLetter.matches("[A-Z]")) {
                    model.setSortLetters(sortLetter.toUpperCase(Locale.getDefault()));
                    if (!sectionLetters.contains(sortLetter)) {
                        sectionLetters.add(sortLetter);
                    }
                } else {
                    model.setSortLetters("#");
                    if (!sectionLetters.contains("#")) {
                        sectionLetters.add("#");
                    }
                }
                cityModels.add(model);
            }
        }
        // 排序
        Collections.sort(sectionLetters);
        // Letters are sorted in String order, so "#" (0x23) comes before "A" (0x41) on the side
        // bar.
        String[] sectionsStr = new String[sectionLetters.size()];
        // SideBar.letters is static, so this sets the letters for every side bar, not just this
        // one.
        SideBar.letters = sectionLetters
                .toArray(sectionsStr);
        return cityModels;
    }

    /**
     * Builds the models, orders them with XYCityComparator and binds a new adapter; the side bar
     * listener and onItemClick both use this adapter's positions.
     */
    private void showCityList() {
        cityDataLoaded = true;
        sortedCityList = buildCityModels();
        Collections.sort(sortedCityList, cityComparator);
        cityAdapter = new XYCityListForBankAdapter(this, sortedCityList);
        cityListView.setAdapter(cityAdapter);
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View header, int itemPosition, long headerId, boolean currentlySticky) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes the adapter's sorted list, so this is the model of the tapped row.
        XYCitySortModel model = (XYCitySortModel) cityAdapter.getItem(position);
        Bundle bundle = new Bundle();
        intent.putExtra(resultParamCity, model.getCityName());
        intent.putExtra(resultParamCityCode, model.getCityCode());
        intent.putExtras(bundle);
        // Returns RESULT_OK with the name and code, then closes the screen at once.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
    }

    private void fetchCityList() {
        // Ignores calls while a request is in flight, such as repeated taps on reload.
        if (requesting) {
            return;
        }
        if (isNetworkAvailable()) {
            synchronized (lock) {
                requesting = true;
            }
            sendCityListRequest();
        } else {
            // When offline, the error page shows instead; its reload button calls back into this
            // method.
            errorPageHelper.showErrorPage();
            cityDataLoaded = false;
        }
    }

    // 获取城市列表
    private void sendCityListRequest() {
        this.showProgress(true);
        XyCityInfoObj obj = new XyCityInfoObj();
        obj.setCityType("2");
        // The reply arrives later through handleNetEvent as an XYDebitCityListResp tagged with
        // defaultEventType.
        DKHelperService.getInstance().cityInfo(obj,
                new NetEventType<>(getEventClass(), defaultEventType,
                        XYDebitCityListResp.class, false));
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first; here only defaultEventType is routed, and other
        // codes are ignored.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case defaultEventType:
                handleCityListResult(event);
                break;
        }
    }

    private void handleCityListResult(NetEvent event) {
        synchronized (lock) {
            // Cleared before the result is checked, so a reload can start again after either
            // success or failure.
            requesting = false;
        }
        this.end();
        switch (event.getResult()) {
            case SUCCESS:
                errorPageHelper.showContentPage();
                XYDebitCityListResp resp = (XYDebitCityListResp) event.type.response;
                // Replaces the whole list; showCityList rebuilds the models from it.
                cityInfoList = resp.getContent().getAllCities();
                showCityList();
                break;
            case FAILED:
                // On failure the empty page shows and side bar navigation is switched off.
                cityDataLoaded = false;
                errorPageHelper.showEmptyPage();
                break;
        }
    }
}
