/*
 * Lists the cities of one province, fetched with the province id as the parent id, and returns the
 * chosen city to the caller. Tapping a city opens the county page for a result. When that page
 * returns OK, the city name is added to its result intent and this page finishes with it. If the
 * service returns no cities, the page finishes at once with an empty OK result. Failures and
 * errors replace the list with an empty or error page, whose reload button fetches again.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elmelor.adapter.GNHAreaListAdapter;
import com.elmelor.entity.GNHAreaInfo;
import com.elmelor.entity.json.GNHAreaListResp;
import com.elmelor.entity.requestobject.GNHAreaListReqObj;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.ErrorPageHelper;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 个你花选择城市页面
 */
public class GNHCityActivity extends BaseActivity {

    public static final String ARG_PARAM_PROVINCE_NAME = "arg_param_province_name";
    public static final String ARG_PARAM_PROVINCE_ID = "arg_param_province_id";
    /**
     * Added to the county page's result in onActivityResult. It is absent when the page finishes
     * because there are no cities.
     */
    public static final String RESULT_PARAM_CITY_NAME = "result_param_city_name";

    private static final String TAG = "GNHCity";
    /**
     * 接口请求类型_获取城市列表
     */
    private static final int TYPE_CITY_LIST = 0;
    /**
     * 选择县请求码
     */
    private static final int REQUEST_COUNTY = 10000;
    /**
     * 列表容器
     */
    private RecyclerView cityList;
    /**
     * 列表适配器
     */
    private GNHAreaListAdapter adapter;
    /**
     * 省名称
     */
    private String provinceName;
    /**
     * 省ID
     */
    private Integer provinceId;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 错误页面辅助类
     */
    private ErrorPageHelper errorPageHelper;

    /**
     * The province id is boxed. A null id is read back as 0 by getIntExtra in readIntentExtras.
     */
    public static void launch(Activity activity, int requestCode, String provinceName, Integer provinceId) {
        Intent intent = new Intent(activity, GNHCityActivity.class);
        intent.putExtra(ARG_PARAM_PROVINCE_NAME, provinceName);
        // Passing an Integer picks the Serializable overload, and getIntExtra can still read it
        // because the stored value is an Integer.
        intent.putExtra(ARG_PARAM_PROVINCE_ID, provinceId);
        activity.startActivityForResult(intent, requestCode);
        UtilUI.applyTransitionType2(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is a shared static. Resetting it before fetching means each time it is set to 1
        // causes one refetch on resume here.
        if (Util.reloadFlag == 1) {
            Util.reloadFlag = 0;
            requestCityList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTY:
                    // The county page's result intent is passed on, with the city name tapped
                    // earlier added to it.
                    data.putExtra(RESULT_PARAM_CITY_NAME, cityName);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.Y;
    }

    @Override
    protected void initViews() {
        cityList = (RecyclerView) findViewById(R.id.aiS);
        // The helper switches between the list and its empty or error pages.
        errorPageHelper = new ErrorPageHelper(this, cityList);
    }

    @Override
    protected void initData() {
        readIntentExtras();
        setTitle(provinceName);
        setLeftStutesBtn(true, false);
        setRightStutesBtn(false, false, 0, "");
        cityList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GNHAreaListAdapter(this);
        cityList.setAdapter(adapter);
        // The list stays hidden until the first successful reply calls showContentPage.
        errorPageHelper.hideContentView();
        bindListeners();
        requestInitialLoad();
    }

    /**
     * 检验传递内容
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            provinceName = intent.getStringExtra(ARG_PARAM_PROVINCE_NAME);
            // A missing extra gives 0, which becomes the superId sent in the request.
            provinceId = intent.getIntExtra(ARG_PARAM_PROVINCE_ID, 0);
        }
    }

    @Override
    protected void initListeners() {
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        adapter.setOnAreaItemClickListener(new GNHAreaListAdapter.OnAreaItemClickListener() {
            @Override
            public void onItemClick(String areaCode, String areaName, Integer areaId) {
                // Stored so onActivityResult can attach it when the county page returns.
                cityName = areaName;
                // The tapped item's id becomes the parent id for the county request.
                GNHCountyActivity.start(GNHCityActivity.this, REQUEST_COUNTY, areaName, areaId);
            }
        });
        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener() {
            @Override
            public void onReloadClick() {
                requestCityList();
            }
        });
    }

    /**
     * 初始化加载数据-发送请求
     */
    private void requestInitialLoad() {
        requestCityList();
    }

    /**
     * 加载城市列表
     */
    private void requestCityList() {
        if (isNetworkAvailable()) {
            showProgress(true);
            GNHAreaListReqObj areaListReqObj = new GNHAreaListReqObj();
            // The province id is the parent id, so the service returns that province's children.
            areaListReqObj.setSuperId(provinceId);
            DKHelperService.getInstance().gnhGetAreaList(areaListReqObj, new NetEventType<>(getEventClass(), TYPE_CITY_LIST, GNHAreaListResp.class, false));
        } else {
            errorPageHelper.showErrorPage();
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case TYPE_CITY_LIST:
                handleCityListResult(event);
                break;
        }
    }

    /**
     * 获取的城市列表结果
     *
     * @param event 返回事件
     */
    private void handleCityListResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "GetCityList success");
                errorPageHelper.showContentPage();
                GNHAreaListResp resp = (GNHAreaListResp) event.type.response;
                List<GNHAreaInfo> areas = resp.getContent().getCities();
                // A null or empty list returns RESULT_OK with a fresh intent that has no city
                // name, so the caller must allow that extra to be missing.
                if (areas != null && areas.size() > 0) {
                    adapter.setAreas(areas);
                    adapter.notifyDataSetChanged();
                } else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "GetCityList failed : " + event.getCode());
                errorPageHelper.showEmptyPage();
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "GetCityList error : " + event.getCode());
                // For these two error codes no error page is shown, and the list stays in whatever
                // state it was in.
                if (event.getCode() != BusinessException.APP_OTHER_LAND && event.getCode() != BusinessException.APP_OVERTIME) {
                    errorPageHelper.showErrorPage();
                }
                break;
        }
    }

    @Override
    protected String getPageName() {
        // Returns null as the page label, since this page sends no reportEvent calls.
        return null;
    }
}
