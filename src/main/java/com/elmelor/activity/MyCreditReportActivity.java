/*
 * Shows the signed-in user's credit report history and lets them open a report or unbind the
 * account. On every resume it reads the stored bound user name. With no name it sends the user to
 * BankLoginActivity and finishes; otherwise it shows the loading view and calls requestHistory().
 * The reply comes back through handleNetEvent() under request code 1 and is handled by
 * handleHistoryResult(). That method fills historyList, saves the returned login name and picks
 * the list or empty view with showState(). historyList is shared state: showHistoryList() wraps
 * whatever list the field holds at that moment, and onItemClick() indexes the same field.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.CreditMoerAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.GetCreditRptListHistroyInfo;
import com.elmelor.entity.GetCreditRptListHistroyZ;
import com.elmelor.entity.json.GetCreditRptListHistroyResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.MyAppManager;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

public class MyCreditReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set to the activity itself in initViews(); used as the Context for the unbind dialog,
     * analytics events and preference writes.
     */
    private Context context;
    private RelativeLayout emptyLayout;
    private RelativeLayout networkErrorLayout;
    /**
     * Shown only for FAILED results. showState() never touches it, and every handled result hides
     * it first.
     */
    private RelativeLayout failLayout;
    /**
     * Lives inside failLayout; keeps its previous text when a failure carries no message.
     */
    private TextView errorMessageText;
    private Button refreshButton;
    private ListView listView;
    private TextView loginNameText;
    /**
     * Hidden at start, shown when a request begins, and hidden again when a result arrives or the
     * network is unavailable.
     */
    private RelativeLayout loadingLayout;
    private CreditMoerAdapter adapter;
    /**
     * Content of the last successful reply, holding both the login name and the history list.
     */
    private GetCreditRptListHistroyZ creditReport;
    private DialogUtils dialog;
    /**
     * Rows shown in the list; positions passed to onItemClick() index this list.
     */
    private List<GetCreditRptListHistroyInfo> historyList;
    /**
     * Stored bound user name, forwarded to the report detail page.
     */
    private String loginName;
    /**
     * Saved user code read in initData(); passed unchanged to GetPersonalCreditActivity in
     * onItemClick().
     */
    private String token;

    @Override
    protected void initViews() {
        setTitle("我的信用报告");
        setRightStutesBtn(true, true, R.drawable.gF, "");

        context = this;
        emptyLayout = (RelativeLayout) findViewById(R.id.pC);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.py);
        failLayout = (RelativeLayout) findViewById(R.id.px);

        // Looked up inside failLayout rather than the whole window, so it is the view with id bi
        // in that container.
        errorMessageText = (TextView) failLayout.findViewById(R.id.bi);
        // Looked up inside networkErrorLayout and made visible, so the network error view always
        // offers a retry.
        refreshButton = (Button) networkErrorLayout.findViewById(R.id.er);
        refreshButton.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.pA);
        loginNameText = (TextView) findViewById(R.id.Ta);
        loadingLayout = (RelativeLayout) findViewById(R.id.pw);
        // INVISIBLE keeps its space in the layout; onResume() shows it before each request.
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        listView.setOnItemClickListener(this);
        refreshButton.setOnClickListener(this);
        token = DkHelperAppaction.getInstance().getSavedUserCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created on the first resume only, so it stays the list the adapter shows. The response
        // handler later replaces it with the server list.
        if (historyList == null) historyList = new ArrayList<GetCreditRptListHistroyInfo>();
        try {
            /**
             * 打开界面，判断之前有没有登录过，如果登录过，继续查询，反之跳去登录
             */
            loginName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBindUserName();
            String loginName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBindUserName();
            // Null, empty and whitespace-only names all count as not logged in; for example "  "
            // trims to length 0.
            if (loginName == null || loginName.trim().length() < 1) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), BankLoginActivity.class);
                intent.putExtra("target", 0);
                startActivity(intent);
                // Closing this page keeps it from staying under the login screen; a later visit
                // goes through onResume() again.
                finish();
            } else {
                Util.needRefresh = 0;
                // Loading on and error view off before the request, the same steps the refresh
                // click takes before calling requestHistory().
                loadingLayout.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                requestHistory();
            }
        } catch (Exception e) {
            // A failure reading preferences or starting the request is only logged, and the page
            // keeps whatever views it had.
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cV;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.xl);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        logClick(2);

        DKHelperUpload.reportEventWithIndex("我的征信报告页", "我的信用报告item", position);

        Intent intent = new Intent();
        intent.setClass(this, GetPersonalCreditActivity.class);
        // position indexes historyList, the list the adapter was built from in showHistoryList();
        // for example, the third row (position 2) opens the report whose getRptId() is at index 2.
        intent.putExtra("SRID", historyList.get(position).getRptId());
        intent.putExtra("token", token);
        intent.putExtra("loginName", loginName);
        intent.putExtra("SourcePage", "我的信用报告");
        intent.putExtra("SourceClick", "我的信用报告item");
        startActivity(intent);
    }

    /**
     * Switches between three mutually exclusive views: 0 shows the list, 1 the empty view and 2
     * the network error view. Any other value changes nothing. failLayout and loadingLayout are
     * left as they are.
     */
    private void showState(int type) {
        switch (type) {
            case 0:
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                break;
            case 1:
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                break;
            case 2:
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Title back button: logs code 0 and finishes through goBack().
            case R.id.IS:
                logClick(0);
                goBack();
                break;
            // Opens a cancelable confirm dialog, and only confirming goes on. Confirming registers
            // this activity with MyAppManager, reports the unbind event, opens ActivityUnbind with
            // the source page and click in a Bundle, then dismisses the dialog.
            case R.id.afi:
                logClick(1);
                dialog = new DialogUtils();
                dialog.showCancelableConfirmDialog(context);
                dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MyAppManager.getInstance().addActivity(MyCreditReportActivity.this);
                        DKHelperUpload.reportEvent("我的征信报告页", "解绑征信账号");
                        Bundle b = new Bundle();
                        b.putString("SourcePage", "我的信用报告");
                        b.putString("SourceClick", "解绑征信账号");
                        overlay(ActivityUnbind.class, b);
                        dialog.dismissDialog();
                    }
                });
                break;
            // Retry from the network error view; the button with id er is refreshButton.
            case R.id.er:
                logClick(6);
                loadingLayout.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                DKHelperUpload.reportEvent("我的征信报告页", "刷新");
                requestHistory();
                break;
            default:
                break;
        }
    }

    /**
     * A new adapter is built on each successful load, over the list handleHistoryResult() has just
     * stored.
     */
    private void showHistoryList() {
        adapter = new CreditMoerAdapter(this, historyList);
        listView.setAdapter(adapter);
    }

    /**
     * Only the first back key event is handled, and it finishes through goBack(). Repeats go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared exit path for the title back button and the back key.
     */
    private void goBack() {
        finish();
    }

    private void requestHistory() {
        // Without a network the request is skipped: the loading view is hidden and showState(2)
        // shows the retry view.
        if (isNetworkAvailable()) {
            showProgress(true);
            // Request type 1. handleNetEvent passes only events with requestCode 1 on to
            // handleHistoryResult().
            DKHelperService.getInstance().getCreditRptListHistory(null, new NetEventType<GetCreditRptListHistroyResp>(getEventClass(), 1, GetCreditRptListHistroyResp.class, false));
        } else {
            loadingLayout.setVisibility(View.GONE);
            showState(2);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // Base handling runs first for every event; only request code 1 is handled further here.
        super.handleNetEvent(event);
        if (event.type.requestCode == 1)
            handleHistoryResult(event);
    }

    @SuppressWarnings("unchecked")
    private void handleHistoryResult(NetEvent event) {
        // Each result first clears the loading and failure views, so only the views chosen below
        // stay visible.
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    // A null content or a failing getter throws here and is caught below. The
                    // views then keep their previous state, but end() still runs.
                    creditReport = ((GetCreditRptListHistroyResp) (event.type.response)).getContent();
                    loginNameText.setText(creditReport.getCloginName());
                    // Nested try, so a failure to save the name does not stop the list from being
                    // updated.
                    try {
                        // Saving the returned login name as the bound user name lets the check in
                        // onResume() pass on later visits.
                        LastingSharedPref.getInstance(context).setBindUserName( creditReport.getCloginName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Replaces the list created in onResume(). A null or empty list shows the
                    // empty view; for example, zero reports gives showState(1) and no new adapter.
                    historyList = creditReport.getHistoryResults();
                    if (historyList != null && historyList.size() > 0) {
                        showState(0);
                        showHistoryList();
                    } else {
                        showState(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                end();
                break;
            case FAILED:
                end();
                // On FAILED the failure view is shown; a null or empty message leaves the text
                // already in errorMessageText.
                String failMessage = event.getMessage();
                failLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(failMessage)) {
                    errorMessageText.setText(failMessage);
                }
                break;
            // ERROR only calls end(); loading is already hidden and no error view is shown.
            case ERROR:
                end();
                break;
            default:
                break;
        }

    }

    /**
     * Maps a click code to an analytics event name sent through UtilEvent; codes outside 0 to 6
     * send nothing.
     */
    private void logClick(int code) {
        switch (code) {
            case 0:
                UtilEvent.onEvent(context, "我的信用报告-返回");
                break;
            case 1:
                UtilEvent.onEvent(context, "我的信用报告-…(解绑)");
                break;
            case 2:
                UtilEvent.onEvent(context, "信用报告列表-信用报告详情");
                break;
            case 3:
                UtilEvent.onEvent(context, "我的信用报告…(解绑)-解绑");
                break;
            case 4:
                UtilEvent.onEvent(context, "我的信用报告-登录征信账号");
                break;
            case 5:
                UtilEvent.onEvent(context, "我的信用报告-注册征信账号");
                break;
            case 6:
                UtilEvent.onEvent(context, "我的信用报告-点击页面刷新");
                break;
            default:
                break;
        }
    }

}
