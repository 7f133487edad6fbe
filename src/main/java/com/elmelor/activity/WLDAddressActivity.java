/*
 * Lists provinces returned by iLoanGetProviences in a ListView. Tapping one opens
 * WLDAddressCityActivity with that province and the source page taken from the Intent. stateLayout
 * overlays the list for the no-network, empty and failed cases, and its retry button hides the
 * overlay and loads again. handleNetEvent treats every reply as the province reply, since request
 * code 1 is the only one sent.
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
import com.elmelor.entity.json.WLDLoanGetProviencesResp;
import com.elmelor.entity.requestobject.WLDGetProviencesDetailInfo;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.dkhelperpro.R;

import java.util.ArrayList;

public class WLDAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Text for state 2, taken from the failed reply or from a default string when the message is
     * null.
     */
    String errorMessage = "";
    @InjectView(R.id.aqR)
    LinearLayout titlebarContainer;
    @InjectView(R.id.PX)
    ListView lstAddress;
    /**
     * Refilled on each non-empty reply; onItemClick indexes into it by list position.
     */
    ArrayList<WLDGetProviencesDetailInfo> provinces = new ArrayList<WLDGetProviencesDetailInfo>();
    private RelativeLayout stateLayout;
    private ImageView errorIcon;
    private TextView errorText;
    private Button retryButton;
    private WLDAdressdapter adapter;
    private String title;
    /**
     * Comes from the "src_page" extra, -1 when absent, and is passed on unchanged.
     */
    private int srcPage;

    @Override
    protected void initViews() {
        // Binds titlebarContainer and lstAddress through the generated injector.
        ButterKnife.inject(this);
        setRightStutesBtn(false, false, 0, "");
        stateLayout = (RelativeLayout) findViewById(R.id.Ts);
        errorIcon = (ImageView) stateLayout.findViewById(R.id.bQ);
        errorText = (TextView) stateLayout.findViewById(R.id.bU);
        retryButton = (Button) stateLayout.findViewById(R.id.er);
        // Retry taps go to onClick, which hides the overlay and reloads.
        retryButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        srcPage = getIntent().getIntExtra("src_page", -1);
        setTitle(title);
        loadProvinces();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.resumeFlag == 1) {
            Util.resumeFlag = 0;
            // A flag value of 1 refetches without a network check or progress indicator.
            DKHelperService.getInstance().iLoanGetProviences(null, new NetEventType<>(getEventClass(), 1, WLDLoanGetProviencesResp.class, false));
        }
    }

    private void loadProvinces() {
        if (isNetworkAvailable()) {

            showProgress(true);
            DKHelperService.getInstance().iLoanGetProviences(null, new NetEventType<>(getEventClass(), 1, WLDLoanGetProviencesResp.class, false));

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
        return title;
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
    protected void handleNetEvent(NetEvent ne) {
        super.handleNetEvent(ne);
        // end() runs for every result before branching; ERROR results get nothing beyond it.
        end();
        switch (ne.getResult()) {
            case SUCCESS:
                WLDLoanGetProviencesResp resp = (WLDLoanGetProviencesResp) ne.type.response;
                // An empty list shows state 1; a non-empty one gets a new adapter bound to
                // provinces.
                if (resp.getContent().getProviences().size() > 0) {
                    provinces.clear();
                    provinces.addAll(resp.getContent().getProviences());
                    adapter = new WLDAdressdapter(this, provinces);
                    lstAddress.setAdapter(adapter);
                    lstAddress.setOnItemClickListener(this);
                } else {
                    showState(1);
                }
                break;

            case FAILED:
                errorMessage = (ne.getMessage() == null) ? getString(R.string.Ej) : ne.getMessage();
                showState(2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.er:
                // The overlay is hidden first so the list shows if the reload succeeds.
                stateLayout.setVisibility(View.GONE);
                loadProvinces();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    // 0: no network, 1: empty list, 2: request failed
    private void showState(int state) {
        stateLayout.setVisibility(View.VISIBLE);
        stateLayout.setEnabled(false);
        switch (state) {
            case 0:
                stateLayout.setEnabled(true);
                retryButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                errorIcon.setImageResource(R.drawable.tC);
                errorText.setText(R.string.yA);
                retryButton.setVisibility(View.GONE);
                break;
            case 2:
                errorIcon.setImageResource(R.drawable.bt);
                errorText.setText(errorMessage);
                retryButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle data = new Bundle();
        data.putSerializable("data", provinces.get(position));
        // srcPage is autoboxed to an Integer by putSerializable.
        data.putSerializable("src_page", srcPage);
        overlay(WLDAddressCityActivity.class, data);
    }
}
