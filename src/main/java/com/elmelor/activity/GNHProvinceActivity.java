/*
 * Lets the user pick a province and then a city, returning both to the caller. The activity loads
 * an area list through gnhGetAreaList and shows it in GNHAreaListAdapter, with ErrorPageHelper
 * switching between content, empty and error pages and offering a reload. Tapping a row stores the
 * province name and opens GNHCityActivity for a result. When that returns RESULT_OK, the province
 * name is added to the city's result Intent, which is passed back before finishing.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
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

public class GNHProvinceActivity extends BaseActivity {

    /**
     * The extra key under which the chosen province name is added to the result Intent.
     */
    public static final String PROVINCE_NAME_RESULT_KEY = "result_param_province_name";
    private static final String LOG_TAG = "GNHProvince";
    private static final int REQUEST_CODE_CITY = 10000;
    /**
     * The request code used to match the list reply in handleNetEvent.
     */
    private static final int REQUEST_PROVINCE_LIST = 0;

    private RecyclerView recyclerView;
    private ErrorPageHelper errorPageHelper;
    private GNHAreaListAdapter areaAdapter;
    /**
     * Set on each row tap and read in onActivityResult, so the returned name is the last province
     * tapped.
     */
    private String selectedProvinceName;

    /**
     * Started from a Fragment, so the fragment's onActivityResult receives the result under the
     * given requestCode.
     */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), GNHProvinceActivity.class),
                requestCode);
        UtilUI.applyTransitionType2(fragment.getActivity());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The global flag is cleared before reloading, so one resume triggers at most one reload.
        if (Util.needRefresh == 1) {
            Util.needRefresh = 0;
            requestProvinceList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code leaves this page open for another pick. The city's own data Intent
        // is reused as this activity's result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CITY:{
                    data.putExtra(PROVINCE_NAME_RESULT_KEY, selectedProvinceName);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.aiV);
        // The helper wraps the list so it can swap it for the error or empty page.
        errorPageHelper = new ErrorPageHelper(this, recyclerView);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.Jw));
        setLeftStutesBtn(true, false);
        setRightStutesBtn(false,false, 0, "");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        areaAdapter = new GNHAreaListAdapter(this);
        recyclerView.setAdapter(areaAdapter);
        // The list stays hidden until a successful reply calls showContentPage.
        errorPageHelper.hideContentView();

        setUpListeners();

        loadProvinces();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    private void setUpListeners() {
        areaAdapter.setOnAreaItemClickListener(new GNHAreaListAdapter.OnAreaItemClickListener() {
            @Override
            public void onItemClick(String code, String name, Integer id) {
                // The name is stored before the city screen opens, because onActivityResult needs
                // it when that screen returns.
                selectedProvinceName = name;
                GNHCityActivity.launch(GNHProvinceActivity.this, REQUEST_CODE_CITY, name, id);
            }
        });

        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener() {
            @Override
            public void onReloadClick() {
                requestProvinceList();
            }
        });
    }

    private void loadProvinces() {
        requestProvinceList();
    }

    private void requestProvinceList() {
        // With no network the error page shows at once, and its reload button calls this method
        // again.
        if (isNetworkAvailable()) {
            showProgress(true);
            GNHAreaListReqObj req = new GNHAreaListReqObj();
            req.setSuperId(null);
            DKHelperService.getInstance().gnhGetAreaList(req,
                    new NetEventType<>(getEventClass(), REQUEST_PROVINCE_LIST, GNHAreaListResp.class, false));
        } else {
            errorPageHelper.showErrorPage();
        }
    }

    //处理网络事件
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case REQUEST_PROVINCE_LIST:
                handleProvinceList(event);
                break;
        }
    }

    private void handleProvinceList(NetEvent event) {
        // end() runs first for every result, including ERROR.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(LOG_TAG, "GetProvinceList success");
                errorPageHelper.showContentPage();
                // The province entries are read from the reply's getCities() list.
                List<GNHAreaInfo> areaInfoList = ((GNHAreaListResp)event.type.response).getContent().getCities();
                areaAdapter.setAreas(areaInfoList);
                areaAdapter.notifyDataSetChanged();
                break;

            case FAILED:
                UtilLog.logDebug(LOG_TAG, "GetProvinceList failed : " + event.getCode());
                errorPageHelper.showEmptyPage();
                break;

            case ERROR:
                UtilLog.logDebug(LOG_TAG, "GetProvinceList error : " + event.getCode());

                // These two business error codes leave the page as it is; any other error code
                // shows the error page.
                if (event.getCode() == BusinessException.APP_OTHER_LAND || event.getCode() == BusinessException.APP_OVERTIME){
                    break;
                }
                errorPageHelper.showErrorPage();
                break;
        }
    }
}
