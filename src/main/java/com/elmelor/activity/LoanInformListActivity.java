/*
 * Lists the user's loan notices and opens LoanInformActivity for the one tapped, passing its id.
 * The list is requested once in initData, again when the shared Util.refreshFlag is raised on
 * resume, and when the retry window is tapped. A successful non-empty response also stores the
 * first item's create time in LastingSharedPref before the adapter is filled.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elmelor.adapter.LoanInformListAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LoanInformListInfo;
import com.elmelor.entity.json.LoanInformListResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.ItemOnClickListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.RecycleViewItemDecoration;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 贷款通知列表页
 */
public class LoanInformListActivity extends BaseActivity implements View.OnClickListener {
    //界面控件(data)
    private Context context;
    /**
     * Replaced on each successful response; null or empty makes the screen show the empty view.
     */
    private List<LoanInformListInfo> infos;
    //界面控件(view)
    private RecyclerView recyclerView;
    private LoanInformListAdapter adapter;
    private BaseWindowLayout windowLayout;
    private TextView emptyView;

    @Override
    protected void initViews() {
        context = this;
        setTitle("贷款通知");
        setRightStutesBtn(false, false, 0, "");
        recyclerView = (RecyclerView) findViewWithType(R.id.Nt);
        windowLayout = (BaseWindowLayout) findViewWithType(R.id.Ns);
        emptyView = (TextView) findViewWithType(R.id.Nu);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewItemDecoration(20));
        // The adapter takes the click listener at construction; it is attached to the RecyclerView
        // only once data arrives.
        adapter = new LoanInformListAdapter(context, itemClickListener);
        windowLayout.setBaseClickListener(windowClickListener);
        requestRefuseList();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jk;
    }

    @Override
    protected String getPageName() {
        return "贷款通知列表页";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            requestRefuseList();
        }
    }

    //以下为网络模块
    private void requestRefuseList() {
        if (isNetworkAvailable()) {
            showProgress(true);
            // Sent with no parameters; request code 1 is the only code handleNetEvent routes to
            // handleListEvent.
            DKHelperService.getInstance().refuseList(null, new NetEventType(getEventClass(), 1, LoanInformListResp.class, false));
        } else {
            // Offline, the list is hidden and window mode 2 is shown; a tap re-runs this method.
            recyclerView.setVisibility(View.INVISIBLE);
            windowLayout.setVisibility(View.VISIBLE);
            windowLayout.setWindow(2);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        if (event.type.requestCode == 1) {
            handleListEvent(event);
        }
    }

    private void handleListEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                LoanInformListResp resp = (LoanInformListResp) event.type.response;
                infos = resp.getContent().getInfos();
                if (infos == null || infos.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // The create time of the first item in server order is saved through
                    // setPersonalTime.
                    LastingSharedPref.getInstance(this).setPersonalTime(infos.get(0).getCreateTime());
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The adapter is attached before setInfos, so setting the data updates a list
                    // that is already bound.
                    recyclerView.setAdapter(adapter);
                    adapter.setInfos(infos);
                }
                windowLayout.setVisibility(View.GONE);
                end();
                break;
            case FAILED:
                // Failure shows window mode 3. Results other than SUCCESS and FAILED match no case
                // and change nothing here.
                windowLayout.setVisibility(View.VISIBLE);
                windowLayout.setWindow(3);
                end();
                break;
        }
    }

    //以上为网络模块

    //以下为监听器

    ItemOnClickListener itemClickListener = new ItemOnClickListener() {
        @Override
        public void onItemClicked(int groupPosition, int childPosition, Object param) {
            // The adapter passes the row's LoanInformListInfo as param; its id goes in the "id"
            // extra that LoanInformActivity reads, and childPosition is reported as the index.
            LoanInformListInfo info = (LoanInformListInfo) param;
            Bundle bundle = new Bundle();
            bundle.putInt("id", info.getId());
            overlay(LoanInformActivity.class, bundle);
            DKHelperUpload.reportEventWithIndexExtra("贷款通知页", info.getProductName(), childPosition, "4.9.1");
        }
    };


    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {

            requestRefuseList();
        }
    };

}
