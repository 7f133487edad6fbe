/*
 * Lets the user pick a bank from a list served by the server and hands its name and code back to
 * the caller as the activity result. start launches the page for a result. initData builds the
 * RecyclerView and adapter, wires the reload and item listeners and sends the first request.
 * handleNetEvent routes replies with REQUEST_BANK_LIST to handleBankList, which fills the adapter
 * or switches ErrorPageHelper to its error or empty page. The reload button and a value of 1 in
 * Util.refreshFlag on resume both send the request again.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elmelor.adapter.GNHBankListAdapter;
import com.elmelor.entity.GNHBankInfo;
import com.elmelor.entity.json.GNHBankListResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ErrorPageHelper;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 给你花选择银行列表
 */

public class GNHBankListActivity extends BaseActivity {
    private static final String TAG = "GNHBankList";

    /**
     * Keys under which the chosen bank's name and code are put in the result intent; the caller
     * reads them in onActivityResult.
     */
    public static final String BANK_NAME_EXTRA = "result_param_bank_name";
    public static final String BANK_CODE_EXTRA = "result_param_bank_code";

    /**
     * Passed in the NetEventType so handleNetEvent can match the reply to this request.
     */
    private static final int REQUEST_BANK_LIST = 0;

    private RecyclerView bankListView;
    private GNHBankListAdapter bankListAdapter;

    private ErrorPageHelper errorPageHelper;

    /**
     * The caller gets the choice back under the requestCode it passes here, with RESULT_OK set by
     * the item click handler.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GNHBankListActivity.class), requestCode);
        UtilUI.applyTransitionType2(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the request so only one reload happens per time it is set.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            requestBankList();
        }
    }

    @Override
    protected void initViews() {
        bankListView = (RecyclerView) findViewById(R.id.gnh_bank_list);
        // The helper switches bankListView between content, empty and error pages, so it must
        // exist before any request completes.
        errorPageHelper = new ErrorPageHelper(this, bankListView);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.gnh_bank_list_title));
        setRightStutesBtn(false, false, 0, "");
        bankListView.setLayoutManager(new LinearLayoutManager(this));
        bankListAdapter = new GNHBankListAdapter(this);
        bankListView.setAdapter(bankListAdapter);
        // setUpListeners only wires the reload and item listeners here. It runs before the first
        // request so both work as soon as any page appears.
        setUpListeners();
        loadBankList();
    }

    @Override
    protected void initListeners() {

    }

    private void setUpListeners() {
        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener() {
            @Override
            public void onReloadClick() {
                requestBankList();
            }
        });
        bankListAdapter.setOnBankItemClickListener(new GNHBankListAdapter.OnGNHBankItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the adapter's current list, the same list set in
                // handleBankList.
                GNHBankInfo bankInfo = bankListAdapter.getBank(position);
                // The position is reported together with the bank name.
                DKHelperUpload.reportEventWithIndex(getPageName(), bankInfo.getBank_name(), position);
                Intent result = new Intent();
                result.putExtra(BANK_NAME_EXTRA, bankInfo.getBank_name());
                result.putExtra(BANK_CODE_EXTRA, bankInfo.getBank_code());
                // The result must be set before finish so it reaches the caller.
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * Only delegates to requestBankList.
     */
    private void loadBankList() {
        requestBankList();
    }

    private void requestBankList() {
        // With no network no request is sent and only the error page is shown.
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().gnhGetBankList(
                    null,
                    new NetEventType(getEventClass(), REQUEST_BANK_LIST, GNHBankListResp.class,
                            false));
        } else {
            errorPageHelper.showErrorPage();
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case REQUEST_BANK_LIST:
                handleBankList(event);
                break;
            default:
                break;
        }
    }

    private void handleBankList(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "GetBankList success");
                errorPageHelper.showContentPage();
                // The response is read as GNHBankListResp, the class given in the NetEventType.
                List<GNHBankInfo> bankInfoList = ((GNHBankListResp)event.type.response).getContent();
                bankListAdapter.setBanks(bankInfoList);
                // Called after setBanks so the RecyclerView redraws with the new list.
                bankListAdapter.notifyDataSetChanged();
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "GetBankList failed : " + event.getCode());
                // A failed reply shows the empty page rather than the error page.
                errorPageHelper.showEmptyPage();
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "GetBankList error : " + event.getCode());
                // For APP_OTHER_LAND and APP_OVERTIME no error page is shown, so the page visible
                // before the reply stays up.
                if (event.getCode() != BusinessException.APP_OTHER_LAND && event.getCode() != BusinessException.APP_OVERTIME) {
                    errorPageHelper.showErrorPage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gnh_bank_list;
    }

    @Override
    protected String getPageName() {
        // Used as the page name for the item click event as well.
        return getString(R.string.gnh_bank_list_page_name);
    }
}
