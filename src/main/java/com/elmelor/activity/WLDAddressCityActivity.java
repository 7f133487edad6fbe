/*
 * Shows the cities under one province and lets the user pick one. The province arrives in the
 * intent under "data"; initViews finds the state-page views and builds a request keyed by the
 * province id, then initData sets the title and sends it. handleNetEvent fills the list on
 * success, jumps straight to the form page chosen by src_page when the province has no cities, and
 * shows an error state on failure. Tapping a row opens the district page with the province, the
 * city and src_page.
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

public class WLDAddressCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Set from the province in initData; until then getPageName returns null.
     */
    private String cityName;
    /**
     * 0 and 1 each pick a form page, -1 means the intent had no src_page, and any other value
     * opens nothing.
     */
    private int srcPage;
    /*....butterknife初始化绑定...*/
    @InjectView(R.id.aqR)
    LinearLayout titlebarContainer;
    @InjectView(R.id.PX)
    ListView lstAddress;
    private RelativeLayout stateLayout;
    private ImageView stateIcon;
    WLDGetProviencesDetailInfo province;
    /*...状态页相关..*/
    private TextView stateText;
    private Button retryButton;
    /**
     * Text for state 2, filled from the failed event just before showState(2).
     */
    String errorMessage = "";
    /**
     * Backs the adapter, so a row position in onItemClick indexes straight into it.
     */
    ArrayList<WLDGetProviencesDetailInfo> cities = new ArrayList<>();
    private WLDAdressdapter adapter;
    /**
     * Reused by every load and by the onResume refresh; stays null when the intent has no
     * province.
     */
    ILoanGetCityInfo cityRequest;

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        setRightStutesBtn(false, false, 0, "");

        province = (WLDGetProviencesDetailInfo) getIntent().getSerializableExtra("data");
        if (province != null) {
            stateLayout = (RelativeLayout) findViewById(R.id.Ts);
            stateIcon = (ImageView) stateLayout.findViewById(R.id.bQ);
            stateText = (TextView) stateLayout.findViewById(R.id.bU);
            retryButton = (Button) stateLayout.findViewById(R.id.er);
            retryButton.setOnClickListener(this);
            cityRequest = new ILoanGetCityInfo();
            cityRequest.setSuperId(province.getId());
        }
    }

    @Override
    protected void initData() {
        // Reads the province set in initViews, so initViews must run first.
        cityName = province.getCityName();
        srcPage = getIntent().getIntExtra("src_page", -1);
        setTitle(province.getCityName());
        lstAddress.setOnItemClickListener(this);

        loadCities();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a pending refresh request reloads the list once
        if (Util.refreshFlag == 1) {
            // The shared static flag is cleared before sending, so later resumes skip the reload
            // until something sets it to 1 again; this path has no network check or progress view.
            Util.refreshFlag = 0;
            DKHelperService.getInstance().iLoanGetCitys(cityRequest, new NetEventType<>(getEventClass(), 1, WLDLoanGetCitysResp.class, false));
        }
    }

    private void loadCities() {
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
                    cities.clear();
                    cities.addAll(response.getContent().getCities());
                    adapter = new WLDAdressdapter(this, cities);
                    lstAddress.setAdapter(adapter);
                } else {
                    // No cities means the address stops at the province, so city and district go
                    // on as null; for example srcPage 1 opens ILoanCompanyInfoAuthActivity with
                    // only the province filled.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("distric", null);
                    bundle.putSerializable("city", null);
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
                // Hides the state page before reloading; if still offline, loadCities shows state
                // 0 again.
                stateLayout.setVisibility(View.GONE);
                loadCities();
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
     *                    1 无数据状态页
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
        // pos indexes cities, the same list the adapter shows.
        bundle.putSerializable("city", cities.get(pos));
        bundle.putSerializable("provience", province);
        bundle.putString("from", "1");
        // Forwarded so the district page sends the address to the same form page.
        bundle.putSerializable("src_page", srcPage);
        overlay(WLDAddressDistrictActivity.class, bundle);
    }
}
