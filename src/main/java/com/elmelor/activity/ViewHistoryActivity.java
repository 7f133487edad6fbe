/*
 * Shows the user's view history in a RecyclerView. loadHistory does the first and manual loads
 * (TYPE_INIT) with a progress indicator, and ErrorPageHelper provides the content, empty and error
 * pages. reloadHistory (TYPE_RELOAD), run on ImmediatelyApplySuccessEvent, refreshes silently and
 * ignores failures. The shared loading flag blocks overlapping requests. Both result handlers
 * clear it, fill the adapter with items and server time, save the total count in LastingSharedPref
 * and toggle the empty view.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.elmelor.adapter.ViewHistoryAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.GetViewHistoryInfo;
import com.elmelor.entity.ViewHistoryInfo;
import com.elmelor.entity.json.GetViewHistoryResp;
import com.elmelor.event.ImmediatelyApplySuccessEvent;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ErrorPageHelper;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilLog;
import com.dkhelperpro.R;

public class ViewHistoryActivity extends BaseActivity {

    private static final String TAG = "ViewHistory";

    /**
     * Request codes that tell handleNetEvent which result handler a reply belongs to.
     */
    private static final int TYPE_INIT = 0;
    private static final int TYPE_RELOAD = 1;

    private RecyclerView recyclerView;
    private View emptyView;
    private Button homeButton;
    private ViewHistoryAdapter adapter;
    private ErrorPageHelper errorPageHelper;

    /**
     * True from sending until either handler runs; a load or reload asked for meanwhile is
     * dropped, not queued.
     */
    private boolean loading = false;

    public static void start(Activity context) {
        Intent intent = new Intent(context, ViewHistoryActivity.class);
        context.startActivity(intent);
    }

    public static void start(Fragment context) {
        // The Intent is built from the host activity but started through the fragment.
        Intent intent = new Intent(context.getActivity(), ViewHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag value of 1 triggers a full load with progress, and the flag is cleared so it acts
        // once.
        if (Util.resumeFlag == 1) {
            Util.resumeFlag = 0;
            loadHistory();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ImmediatelyApplySuccessEvent event) {
        reloadHistory();
    }

    @Override
    protected void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.aiW);
        emptyView = findViewById(R.id.Kx);
        homeButton = (Button) findViewById(R.id.ex);

        // The helper treats recyclerView as its content view when switching among content, empty
        // and error pages.
        errorPageHelper = new ErrorPageHelper(this, recyclerView);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.Jz));
        setRightStutesBtn(false, false, 0, "");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ViewHistoryAdapter(this);
        recyclerView.setAdapter(adapter);

        // Content stays hidden until the first successful load calls showContentPage.
        errorPageHelper.hideContentView();

        bindListeners();
        loadHistory();
    }

    private void bindListeners() {
        // The activity itself is the click listener, so taps land in onClick below.
        homeButton.setOnClickListener(this);

        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener() {
            @Override
            public void onReloadClick() {
                loadHistory();
            }
        });

        adapter.setOnItemClickListener(new ViewHistoryAdapter.OnViewHistoryItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Util.fromPage = 8;
                ViewHistoryInfo product = adapter.getRecord(position);
                // Logs the page name with "name|id" and the position, e.g. a product named A with
                // id 12 at position 3 logs "A|12" and 3.
                DKHelperUpload.reportEventWithIndex(getPageName(),
                        product.getProductName() + "|" + product.getProductId(), position);
                Bundle data = new Bundle();
                data.putString("ProductName", product.getProductName());
                data.putInt("ProductID", product.getProductId());
                overlay(FindLoanDetailActivity.class, data);
            }
        });

    }

    private void loadHistory() {
        // When offline the error page shows and loading is never set, so the reload button can try
        // again.
        if (isNetworkAvailable()) {
            if (!loading) {
                loading = true;
                showProgress(true);
                // The progress shown here is closed by end() in either result handler.
                DKHelperService.getInstance().getViewHistory(null, new NetEventType<>(getEventClass(), TYPE_INIT, GetViewHistoryResp.class, false));
            }
        } else {
            errorPageHelper.showErrorPage();
        }
    }

    private void reloadHistory() {
        if (!loading) {
            loading = true;
            DKHelperService.getInstance().getViewHistory(null, new NetEventType<>(getEventClass(), TYPE_RELOAD, GetViewHistoryResp.class, false));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent ne) {
        super.handleNetEvent(ne);
        switch (ne.type.requestCode) {
            case TYPE_INIT:
                handleLoadResult(ne);
                break;
            case TYPE_RELOAD:
                handleReloadResult(ne);
                break;
            default:
                break;
        }
    }

    private void handleLoadResult(NetEvent ne) {
        // Cleared before branching, so any outcome allows the next load.
        loading = false;
        end();

        switch (ne.getResult()) {
            case SUCCESS: {
                UtilLog.logDebug(TAG, "InitViewHistory success");

                errorPageHelper.showContentPage();

                GetViewHistoryResp getViewHistoryResp = (GetViewHistoryResp) ne.type.response;
                GetViewHistoryInfo content = getViewHistoryResp.getContent();
                adapter.setItems(content.getProductsInfo());
                adapter.setCurrentTime(content.getSysTime());
                adapter.notifyDataSetChanged();

                // The empty view follows the server's total count, not the size of the item list;
                // a count of 0 or less shows it.
                int count = Integer.valueOf(content.getTotalCount());
                LastingSharedPref.getInstance(this).setViewHistoryCount(count);
                if (count <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            }
            case FAILED:
                UtilLog.logDebug(TAG, "InitViewHistory failed : " + ne.getCode());
                // A failed reply shows the empty page rather than the error page.
                errorPageHelper.showEmptyPage();
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "InitViewHistory error : " + ne.getCode());
                // Codes 1026 and 1016 leave the current page as it is; any other error shows the
                // error page.
                if (ne.getCode() != 1026 &&
                    ne.getCode() != 1016) {
                    errorPageHelper.showErrorPage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only success is handled; a failed or erroring reload leaves the list unchanged but still
     * clears loading and calls end().
     */
    private void handleReloadResult(NetEvent ne) {
        loading = false;
        end();

        switch (ne.getResult()) {
            case SUCCESS: {
                GetViewHistoryResp getViewHistoryResp = (GetViewHistoryResp) ne.type.response;
                GetViewHistoryInfo content = getViewHistoryResp.getContent();
                adapter.setItems(content.getProductsInfo());
                adapter.setCurrentTime(content.getSysTime());
                adapter.notifyDataSetChanged();

                int count = Integer.valueOf(content.getTotalCount());
                LastingSharedPref.getInstance(this).setViewHistoryCount(count);
                if (count <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ex: {
                Bundle data = new Bundle();
                // Opens MainActivityNew with "which" set to 1.
                data.putInt("which", 1);
                overlay(MainActivityNew.class, data);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aV;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected String getPageName() {
        return getString(R.string.zx);
    }

}
