/*
 * Shows the counties under one city and returns the county the user picks to the caller. start()
 * launches the screen for a result, passing the city name and id. The city id is sent as the
 * parent id of the area-list request, and a successful reply fills the adapter. A tap on a row
 * returns that row's name with RESULT_OK. An empty reply also finishes with RESULT_OK but adds no
 * name, so callers must allow for the extra being absent.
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

public class GNHCountyActivity extends BaseActivity {

    private static final String TAG = "GNHCounty";

    /**
     * These are the intent keys shared between start(), readIntentExtras and the caller's result
     * handling.
     */
    public static final String CITY_NAME_ARG = "arg_param_city_name";
    public static final String CITY_ID_ARG = "arg_param_city_id";
    public static final String RESULT_COUNTY_NAME = "result_param_county_name";

    /**
     * The request code that handleNetEvent matches in order to route the response to
     * handleCountyListResult.
     */
    private static final int COUNTY_LIST_REQUEST = 0;

    private String cityName;
    private Integer cityId;

    private RecyclerView recyclerView;
    private ErrorPageHelper errorPageHelper;
    private GNHAreaListAdapter adapter;

    /**
     * The caller receives requestCode back in its own onActivityResult along with the picked
     * county name.
     */
    public static void start(Activity activity, int requestCode, String cityName, Integer cityId) {
        Intent intent = new Intent(activity, GNHCountyActivity.class);
        intent.putExtra(CITY_NAME_ARG, cityName);
        intent.putExtra(CITY_ID_ARG, cityId);
        activity.startActivityForResult(intent, requestCode);
        UtilUI.applyTransitionType2(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When another screen has set the shared flag to 1, the list is fetched again and the flag
        // is reset to 0.
        if (Util.needRefresh == 1) {
            Util.needRefresh = 0;
            requestCountyList();
        }
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.aiT);
        errorPageHelper = new ErrorPageHelper(this, recyclerView);
    }

    @Override
    protected void initData() {
        readIntentExtras();

        setTitle(cityName);
        setLeftStutesBtn(true, false);
        setRightStutesBtn(false, false, 0, "");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GNHAreaListAdapter(this);
        recyclerView.setAdapter(adapter);

        // Content is hidden until the first response decides whether to show the list, the empty
        // page or the error page.
        errorPageHelper.hideContentView();

        setListeners();
        loadData();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            cityName = intent.getStringExtra(CITY_NAME_ARG);
            // Becomes 0 when the extra is absent, so the request is then sent with 0 as the parent
            // id.
            cityId = intent.getIntExtra(CITY_ID_ARG, 0);
        }
    }

    @Override
    protected void initListeners() {

    }

    private void setListeners() {
        adapter.setOnAreaItemClickListener(new GNHAreaListAdapter.OnAreaItemClickListener() {
            @Override
            public void onItemClick(String areaCode, String areaName, Integer areaId) {
                // Only the name is returned; areaCode and areaId are not passed back to the
                // caller.
                Intent data = new Intent();
                data.putExtra(RESULT_COUNTY_NAME, areaName);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        // The reload button on the error page repeats the same request.
        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener() {
            @Override
            public void onReloadClick() {
                requestCountyList();
            }
        });
    }

    private void loadData() {
        requestCountyList();
    }

    private void requestCountyList() {
        if (isNetworkAvailable()) {
            showProgress(true);
            GNHAreaListReqObj reqObj = new GNHAreaListReqObj();
            reqObj.setSuperId(cityId);
            DKHelperService.getInstance().gnhGetAreaList(reqObj,
                    new NetEventType<GNHAreaListResp>(getEventClass(), COUNTY_LIST_REQUEST, GNHAreaListResp.class, false));
        } else {
            // With no network, the error page is shown directly and no request is made.
            errorPageHelper.showErrorPage();
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case COUNTY_LIST_REQUEST:
                handleCountyListResult(event);
                break;
        }
    }

    private void handleCountyListResult(NetEvent event) {
        // end() runs before the switch, so it is reached on every outcome.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "GetCountyList success");
                errorPageHelper.showContentPage();
                List<GNHAreaInfo> countyList = ((GNHAreaListResp) event.type.response).getContent().getCities();
                // A null or empty list closes the screen at once with RESULT_OK and an intent that
                // carries no county name.
                if (countyList != null && countyList.size() > 0) {
                    adapter.setAreas(countyList);
                    adapter.notifyDataSetChanged();
                } else {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "GetCountyList failed : " + event.getCode());
                errorPageHelper.showEmptyPage();
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "GetCountyList error : " + event.getCode());
                // These two error codes do not bring up the error page; every other ERROR code
                // does.
                if (event.getCode() != BusinessException.APP_OTHER_LAND && event.getCode() != BusinessException.APP_OVERTIME) {
                    errorPageHelper.showErrorPage();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.Z;
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
