/*
 * Runs a bank picker that loads the bank list once with request code 0 and shows it in a ListView
 * through BankListAdapter. Each edit of the search box filters the full list by bank name into
 * matchedBanks and swaps the list inside the adapter. showState sets the visibility of five views
 * for each of the five container states. searchCollapsed records whether search mode is open and
 * is shared by onClick, collapseSearch and onKeyDown. Tapping a row opens
 * LoanAssessmentCardActivity with that bank's code, name and description.
 */
package com.elmelor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.BankListAdapter;
import com.elmelor.entity.BankListInfo;
import com.elmelor.entity.BankListZ;
import com.elmelor.entity.json.LoanAssessBankListResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.views.ClearEditText;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

public class SelectBankActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout networkErrorLayout;  // 网络异常
    private RelativeLayout loadFailLayout;      // 数据获取失败
    private RelativeLayout listContainer;       // 银行列表容器layout
    private Button retryButton;                 // 重新加载

    private ClearEditText searchEdit;
    private View searchTrigger;                 // 搜索
    private TextView cancelText;
    private TextView emptySearchText;           // 空搜索提示
    private ListView bankListView;              // 银行列表
    private BankListAdapter bankAdapter;        // 银行列表适配器

    /**
     * Stays null until a successful response arrives; until then filterBanks returns without doing
     * anything.
     */
    private List<BankListInfo> allBanks;        // 全部银行列表
    /**
     * Created on the first non-empty search and cleared, not replaced, on later searches, so the
     * adapter may hold this same list.
     */
    private List<BankListInfo> matchedBanks;    // 匹配的银行列表

    /**
     * True while the search trigger is visible, meaning search mode is closed.
     */
    private boolean searchCollapsed = true;

    @Override
    protected void initViews() {
        searchEdit = (ClearEditText) findViewWithType(R.id.adP);
        cancelText = (TextView) findViewWithType(R.id.adO);
        searchTrigger = findViewWithType(R.id.aee);
        bankListView = (ListView) findViewWithType(R.id.Qf);
        emptySearchText = (TextView) findViewWithType(R.id.auU);
        networkErrorLayout = (RelativeLayout) findViewWithType(R.id.bL);
        loadFailLayout = (RelativeLayout) findViewWithType(R.id.bM);
        listContainer = (RelativeLayout) findViewWithType(R.id.bI);
        // The retry button sits inside the network-error layout, so it can only be reached in the
        // error state.
        retryButton = (Button) networkErrorLayout.findViewById(R.id.er);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.dL));
        setRightStutesBtn(false, false, 0, "");
        // The watcher is attached before the list loads; filterBanks returns early while there is
        // no adapter or list.
        searchEdit.addTextChangedListener(searchWatcher);

        searchTrigger.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        bankListView.setOnItemClickListener(this);
        searchEdit.setHint(R.string.dK);

        loadBankList();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nT;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.dL);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.aee:
                searchTrigger.setVisibility(View.GONE);
                // Because the trigger is hidden right away, it cannot be tapped again until
                // collapseSearch shows it, so this toggle always goes from true to false.
                searchCollapsed = !searchCollapsed;
                showKeyBord();
                searchEdit.requestFocus();

                DKHelperUpload.reportEventWithExtra("请选择发卡银行页", "搜索", "5.0.0");
                break;

            case R.id.adO:
                // Clearing the text fires the watcher, which calls filterBanks("") and restores
                // the full list before search mode closes.
                searchEdit.setText("");
                collapseSearch();

                DKHelperUpload.reportEventWithExtra("请选择发卡银行页", "取消", "5.0.0");
                break;

            case R.id.er:
                loadBankList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (bankAdapter == null) {
            return;
        }
        // The position indexes the adapter's current list, which may be the filtered one, so a tap
        // on a filtered row picks the bank shown in that row.
        List<BankListInfo> bankList = bankAdapter.getBankList();
        if (bankList == null || bankList.isEmpty()) {
            return;
        }

        BankListInfo bankInfo = bankList.get(position);
        // The bundle carries the bank code under "bankCode", the name under "title" and the
        // description under "descript".
        Bundle bankBundle = new Bundle();
        bankBundle.putInt("bankCode", bankInfo.getBankCode());
        bankBundle.putString("title", bankInfo.getBankName());
        bankBundle.putString("descript", bankInfo.getDescript());

        overlay(LoanAssessmentCardActivity.class, bankBundle);

        DKHelperUpload.reportEventWithIndexExtra("请选择发卡银行页", bankInfo.getBankName(), position, "5.0.0");
    }

    // 请求银行列表
    public void loadBankList() {
        // When offline it shows the network-error state straight away and sends no request.
        if (isNetworkAvailable()) {
            showProgress(true);
            // The loading state hides every container view, including the list container, until
            // the response arrives.
            showState(CONTAINER_STATE_LOADING);
            DKHelperService.getInstance().bankList(null,
                    new NetEventType<>(this.getEventClass(), 0, LoanAssessBankListResp.class, false));
        } else {
            showState(CONTAINER_STATE_ERROR);
        }
    }

    // 收起搜索界面
    public void collapseSearch() {
        // Only acts while search is open. It neither clears the text nor hides the keyboard, so
        // callers clear the text first.
        if (!searchCollapsed) {
            searchTrigger.setVisibility(View.VISIBLE);
            searchCollapsed = !searchCollapsed;
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 0:
                handleBankListResult(event);
                break;
            default:
                break;
        }
    }

    /**
     * Calls end() before any branch. A success with a null or empty list creates no adapter yet
     * still shows the normal state, and search then does nothing. FAILED shows the load-fail
     * layout, and ERROR shows the network-error layout with its retry button.
     */
    private void handleBankListResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                LoanAssessBankListResp response = (LoanAssessBankListResp) event.type.response;
                BankListZ bankListZ = response.getContent();
                if (bankListZ != null) {
                    allBanks = bankListZ.getBankList();

                    if (allBanks != null && !allBanks.isEmpty()) {
                        bankListView.setVisibility(View.VISIBLE);
                        bankAdapter = new BankListAdapter(this, allBanks);
                        bankListView.setAdapter(bankAdapter);
                    }
                }

                showState(CONTAINER_STATE_NORMAL);
                break;
            case FAILED:
                showState(CONTAINER_STATE_LOAD_FAIL);
                return;
            case ERROR:
                showState(CONTAINER_STATE_ERROR);
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the search open clears and collapses it instead of leaving the page. Other
        // key codes are passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When search is open, Back clears it through the same steps as the cancel text.
            if (!searchCollapsed) {
                searchEdit.setText("");
                collapseSearch();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Instance constants used only as the argument to showState; each value selects one of its
     * cases.
     */
    private final int CONTAINER_STATE_NORMAL = 0;
    private final int CONTAINER_STATE_SEARCH_EMPTY = 1;     // 数据请求成功，搜索结果为空
    private final int CONTAINER_STATE_ERROR = 2;            // 网络异常
    private final int CONTAINER_STATE_LOAD_FAIL = 3;        // 数据请求失败
    private final int CONTAINER_STATE_LOADING = 4;          // 数据获取中

    /**
     * Each case sets all five views, so switching states leaves no view from an earlier state
     * visible. The list container is visible only in the normal and empty-search states.
     */
    private void showState(int type) {
        switch (type) {
            case CONTAINER_STATE_NORMAL:
                bankListView.setVisibility(View.VISIBLE);
                emptySearchText.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                break;
            case CONTAINER_STATE_SEARCH_EMPTY:
                bankListView.setVisibility(View.GONE);
                emptySearchText.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                break;
            case CONTAINER_STATE_ERROR:
                bankListView.setVisibility(View.GONE);
                emptySearchText.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
                break;
            case CONTAINER_STATE_LOAD_FAIL:
                bankListView.setVisibility(View.GONE);
                emptySearchText.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                break;
            case CONTAINER_STATE_LOADING: //数据获取初始状态
                bankListView.setVisibility(View.GONE);
                emptySearchText.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Filtering runs on every change, including the change made when the text is cleared,
            // which restores the full list.
            filterBanks(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private void filterBanks(String keywords) {
        if (bankAdapter == null || allBanks == null) {
            return;
        }
        // Empty text puts the full list back in the adapter and returns to the normal state.
        if (TextUtils.isEmpty(keywords)) {
            bankAdapter.setBankList(allBanks);
            bankAdapter.notifyDataSetChanged();
            showState(CONTAINER_STATE_NORMAL);
        } else {
            if (matchedBanks == null) {
                matchedBanks = new ArrayList<>();
            } else {
                matchedBanks.clear();
            }
            for (BankListInfo bank : allBanks) {
                // Matching is a case-sensitive substring test on the trimmed bank name, while the
                // keyword is not trimmed. For example, "ABC" matches "ABC Bank", but "abc" does
                // not.
                if (bank.getBankName().trim().contains(keywords)) {
                    matchedBanks.add(bank);
                }
            }

            if (matchedBanks != null && !matchedBanks.isEmpty()) {
                bankAdapter.setBankList(matchedBanks);
                bankAdapter.notifyDataSetChanged();
                showState(CONTAINER_STATE_NORMAL);

            } else {
                // When nothing matches, the adapter keeps its previous list but the ListView is
                // hidden behind the empty-search text.
                showState(CONTAINER_STATE_SEARCH_EMPTY);
            }
        }
    }
}
