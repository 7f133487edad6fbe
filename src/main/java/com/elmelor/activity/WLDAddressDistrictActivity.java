/*
 * Shows the districts under a chosen city and hands the full address to a form page. The province
 * and city arrive in the intent; initViews finds the state-page views and builds a request keyed
 * by the city id, then initData sets the title and loads. handleNetEvent fills the list on success
 * or shows an error state on failure. A city with no districts, like a tapped district, goes
 * straight to the form page picked by src_page, with the district null in the first case.
 */
package com.elmelor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.adapter.WLDAdressdapter;
import com.elmelor.entity.ILoanGetCityInfo;
import com.elmelor.entity.json.WLDLoanGetCitysResp;
import com.elmelor.entity.requestobject.WLDGetProviencesDetailInfo;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.dkhelperpro.R;

import java.util.ArrayList;

public class WLDAddressDistrictActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private Button retryButton;
    private String cityName;
    /**
     * 0 opens WLDPerMsgVerifyActivity, 1 opens ILoanCompanyInfoAuthActivity, -1 means the intent
     * had no src_page, and any other value opens nothing.
     */
    private int srcPage;
    /*....butterknife初始化绑定...*/
    @InjectView(R.id.aqR)
    LinearLayout titlebarContainer;
    @InjectView(R.id.PX)
    ListView lstAddress;
    private RelativeLayout stateLayout;
    private ImageView stateIcon;
    /**
     * Only passed on to the form page; the request is keyed by the city.
     */
    WLDGetProviencesDetailInfo province;
    WLDGetProviencesDetailInfo city;
    /*...状态页相关..*/
    private TextView stateText;
    /**
     * Text for state 2, filled from the failed event just before showState(2).
     */
    String errorMessage = "";
    /**
     * Backs the adapter, so a row position in onItemClick indexes straight into it.
     */
    ArrayList<WLDGetProviencesDetailInfo> districts = new ArrayList<>();
    private WLDAdressdapter adapter;
    /**
     * Reused by every load and by the onResume refresh; stays null when the intent has no city.
     */
    ILoanGetCityInfo cityRequest;

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        setRightStutesBtn(false, false, 0, "");

        province = (WLDGetProviencesDetailInfo) getIntent().getSerializableExtra("provience");
        city = (WLDGetProviencesDetailInfo) getIntent().getSerializableExtra("city");
        // The state views and the request are only set up when a city is present.
        if (city != null) {
            stateLayout = (RelativeLayout) findViewById(R.id.Ts);
            stateIcon = (ImageView) stateLayout.findViewById(R.id.bQ);
            stateText = (TextView) stateLayout.findViewById(R.id.bU);
            retryButton = (Button) stateLayout.findViewById(R.id.er);
            retryButton.setOnClickListener(this);
            cityRequest = new ILoanGetCityInfo();
            cityRequest.setSuperId(city.getId());
        }
    }

    @Override
    protected void initData() {
        // Reads the city set in initViews, so initViews must run first.
        cityName = city.getCityName();
        srcPage = getIntent().getIntExtra("src_page", -1);
        setTitle(cityName);
        lstAddress.setOnItemClickListener(this);

        loadDistricts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a pending refresh request reloads the list once
        if (Util.refreshFlag == 1) {
            // The shared static flag is cleared before sending, so later resumes skip the reload
            // until it is set to 1 again; this path has no network check or progress view.
            Util.refreshFlag = 0;
            DKHelperService.getInstance().iLoanGetCitys(cityRequest, new NetEventType<>(getEventClass(), 1, WLDLoanGetCitysResp.class, false));
        }
    }

    private void loadDistricts() {
        // Offline, nothing is sent and state 0 shows the retry button.
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().iLoanGetCitys(cityRequest, new NetEventType<>(getEventClass(), 1, WLDLoanGetCitysResp.class, false));
        } else {
            showState(0);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pb;
    }

    @Override
    protected String getPageName() {
        return cityName;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void handleNetEvent(com.elmelor.http.NetEvent event) {
        super.handleNetEvent(event);
        // Runs for every result; results other than SUCCESS and FAILED do nothing more.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                WLDLoanGetCitysResp response = (WLDLoanGetCitysResp) event.type.response;
                // Clearing first and building a new adapter makes each load replace the rows
                // rather than add to them.
                if (response.getContent().getCities().size() > 0) {
                    districts.clear();
                    districts.addAll(response.getContent().getCities());
                    adapter = new WLDAdressdapter(this, districts);
                    lstAddress.setAdapter(adapter);
                } else {
                    // No districts means the address stops at the city, so the district goes on as
                    // null; for example srcPage 0 opens WLDPerMsgVerifyActivity with province and
                    // city, while srcPage -1 stays here.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("distric", null);
                    bundle.putSerializable("city", city);
                    bundle.putSerializable("provience", province);

                    if (srcPage == 0) {// 个人补材料完善资料
                        overlay(WLDPerMsgVerifyActivity.class, bundle);
                    } else if (srcPage == 1) {// 企业补材料完善资料
                        overlay(ILoanCompanyInfoAuthActivity.class, bundle);
                    }
                }
                break;
            case FAILED:
                // Falls back to a string resource when the event carries no message.
                errorMessage = event.getMessage() == null ? getString(R.string.Ej)
                        : event.getMessage();
                showState(2);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.er:
                // Hides the state page before reloading; if still offline, loadDistricts shows
                // state 0 again.
                stateLayout.setVisibility(View.GONE);
                loadDistricts();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * @param state 0 网络错误，点击重试按钮重新发送请求
     *                    1 无数据状态
     *                    2 错误页面
     */
    private void showState(int state) {
        stateLayout.setVisibility(View.VISIBLE);
        stateLayout.setEnabled(false);
        switch (state) {
            case 0:
                // Every state shows the layout disabled except state 0, which enables it and shows
                // retry but leaves the icon and text unchanged.
                stateLayout.setEnabled(true);
                retryButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                stateIcon.setImageResource(R.drawable.tC);
                stateText.setText(R.string.yA);
                retryButton.setVisibility(View.GONE);
                break;
            case 2:
                stateIcon.setImageResource(R.drawable.bt);
                stateText.setText(errorMessage);
                retryButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        Bundle bundle = new Bundle();
        // pos indexes districts, the list behind the adapter; here the tapped district takes the
        // place of the null one in the empty-list case.
        bundle.putSerializable("distric", districts.get(pos));
        bundle.putSerializable("city", city);
        bundle.putSerializable("provience", province);

        // Same routing as the empty-list case in handleNetEvent.
        if (srcPage == 0) {// 个人补材料完善资料
            overlay(WLDPerMsgVerifyActivity.class, bundle);
        } else if (srcPage == 1) {// 企业补材料完善资料
            overlay(ILoanCompanyInfoAuthActivity.class, bundle);
        }
    }
}
