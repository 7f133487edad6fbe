/*
 * Repayment reminder home screen: it fetches the reminder list through DKHelperService and shows
 * it, an empty message, a network error view or a failure view. Both requests pass a NetEventType
 * with a requestCode, and handleNetEvent routes replies by that code: 0 to the list handler and 1
 * to the status update handler. A successful status update reloads the list. The requesting and
 * updatingStatus flags drop repeat calls until the matching reply clears them, and lifecycle hooks
 * keep the scroll offset across stop and start and reload on shouldRefresh, on
 * Util.repayNoticeRefreshFlag equal to 1, or on a new intent.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmelor.adapter.RepaymentNoticeAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.RepaymentContent;
import com.elmelor.entity.RepaymentNoticeZ;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.RepayNoticeResp;
import com.elmelor.entity.requestobject.UpdateRepayStatusObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilLog;
import com.dkhelperpro.R;

import java.util.List;

public class RepaymentNoticeNewActivity extends BaseActivity {

    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private RelativeLayout listContainer;
    private RelativeLayout errorLayout;
    private RelativeLayout failLayout;
    private ListView listView;
    private TextView emptyText;
    private Button retryButton;

    private RelativeLayout strategyEntry;
    private RelativeLayout helpRepayEntry;
    private RelativeLayout addBillEntry;

    private String url;
    private int partitionId;

    /**
     * Public and static so code outside this screen can ask for a reload; onStart clears it and
     * reloads in the background.
     */
    public static boolean shouldRefresh = false;
    /**
     * Taken from the set_flag and progress_flag extras; each makes a successful list reply write
     * its click marker to LastingSharedPref.
     */
    private boolean setFlag;
    private boolean progressFlag;

    private CardView cardView;

    private List<RepaymentContent> replayments;

    private Handler handler = new Handler();
    private int scrollY;
    /**
     * Set by onNewIntent so the next onStart keeps the top position instead of restoring scrollY;
     * onStart clears it after skipping once.
     */
    private boolean skipScrollRestore;

    private View emptyView;
    /**
     * True from the moment a list request is sent until handleRepayNoticeResult runs;
     * loadRepayNotice returns early while it is set, so a retry tap during loading sends nothing.
     */
    private boolean requesting = false;
    private final Object noticeLock = new Object();

    /**
     * Same guard for updateRepayStatus, cleared first thing in handleUpdateStatusResult.
     */
    private boolean updatingStatus = false;
    private final Object statusLock = new Object();

    private boolean pushMsg = false;
    private String token;

    public String getToken() {
        return token;
    }

    public boolean isPushMsg() {
        return pushMsg;
    }

    @Override
    protected void initViews() {
        // 获取token
        token = DkHelperAppaction.getInstance().getSavedUserCode();
        Intent intent = getIntent();
        if (intent != null) {
            pushMsg = intent.getBooleanExtra("isPushMsg", false);
            // Only a push launch replaces the saved user code with the token extra; a push without
            // that extra leaves token null.
            if (pushMsg) {
                token = intent.getStringExtra("token");
            }
        }

        scrollView = (ScrollView) findViewById(R.id.apK);
        contentLayout = (LinearLayout) findViewById(R.id.LB);
        listContainer = (RelativeLayout) findViewById(R.id.agr);
        listView = (ListView) findViewById(R.id.aeq);
        emptyText = (TextView) findViewById(R.id.atm);
        errorLayout = (RelativeLayout) findViewById(R.id.adg);
        failLayout = (RelativeLayout) findViewById(R.id.adh);
        // Looked up inside errorLayout because the retry button belongs to the network error view
        // (state 2).
        retryButton = (Button) errorLayout.findViewById(R.id.er);
        cardView = (CardView) findViewById(R.id.qZ);
        addBillEntry = (RelativeLayout) findViewById(R.id.afu);
        strategyEntry = (RelativeLayout) findViewById(R.id.agE);
        helpRepayEntry = (RelativeLayout) findViewById(R.id.agA);
        emptyView = findViewById(R.id.aAK);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ny;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected String getPageName() {
        return getString(R.string.Ec);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.Ec));
        setRightStutesBtn(false, false, 0, "");

        Intent intent = getIntent();
        if (intent != null) {
            setFlag = intent.getBooleanExtra("set_flag", false);
            progressFlag = intent.getBooleanExtra("progress_flag", false);
        }

        // All four views share this activity's onClick, which tells them apart by view id.
        retryButton.setOnClickListener(this);
        strategyEntry.setOnClickListener(this);
        helpRepayEntry.setOnClickListener(this);
        addBillEntry.setOnClickListener(this);
        Util.repayNoticeVisited = true;
        // Foreground load: state 4 hides the content until the reply arrives.
        loadRepayNotice(false);

    }

    @Override
    public void onClick(View v) {

        // The base class sees the click first; the cases below handle only this screen's ids.
        super.onClick(v);

        Bundle bundle;

        switch (v.getId()) {
            case R.id.er:
                loadRepayNotice(false);
                break;
            case R.id.agE:
                bundle = new Bundle();
                // partitionId and url come from the last successful list reply; before one arrives
                // they are 0 and null.
                bundle.putInt("sortId", partitionId);
                bundle.putString("title", "帮你还款");
                overlay(ProductSortActivity.class, bundle);
                DKHelperUpload.reportEventWithExtra("还款提醒首页",
                        "帮你还款", "4.7.0");
                break;
            case R.id.agA:
                bundle = new Bundle();
                bundle.putInt("banner_is", 0);
                bundle.putString("url", url);
                overlay(WebBrowser.class, bundle);
                DKHelperUpload.reportEventWithExtra("还款提醒首页",
                        "还款攻略", "4.7.0");
                break;
            case R.id.afu:

                overlay(RepayRemindSearchActivity.class);
                DKHelperUpload.reportEventWithExtra("还款提醒首页",
                        "添加账单", "4.7.0");

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!skipScrollRestore) {
            scrollToSavedPosition();
        } else {
            skipScrollRestore = false;
        }
        if (shouldRefresh) {
            shouldRefresh = false;
            loadRepayNotice(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.repayNoticeRefreshFlag == 1) {
            Util.repayNoticeRefreshFlag = 0;
            // Read and reset here, so each time the flag is set to 1 it gives one foreground
            // reload.
            loadRepayNotice(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved on every stop so onStart can put the user back where they were.
        scrollY = scrollView.getScrollY();
    }

    private void scrollToSavedPosition() {
        // Posted rather than run at once, so the scroll happens after the current main-thread
        // work, once the content is in place.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollY);
            }
        });
    }

    private void loadRepayNotice(boolean background) {

        // 判斷网络状态
        if (!isNetworkAvailable()) {
            showState(2);
            return;
        }

        if (requesting) {
            return;
        }

        synchronized (noticeLock) {
            requesting = true;
        }

        showProgress(true);
        // A background load keeps the current views showing and relies only on the progress
        // indicator; a foreground one blanks them with state 4.
        if (!background) {
            showState(4);
        }

        DKHelperService service = DKHelperService.getInstance();

        // requestCode 0 routes the reply to handleRepayNoticeResult.
        service.replayList(null,
                new NetEventType<RepayNoticeResp>(getEventClass(),
                        0, RepayNoticeResp.class,
                        false));
    }

    public void updateRepayStatus(int id) {

        // Offline this only shows a toast; nothing is sent and updatingStatus stays false.
        if (!isNetworkAvailable()) {
            showToastRes(R.string.yJ);
            return;
        }

        if (updatingStatus) {
            return;
        }

        synchronized (statusLock) {
            updatingStatus = true;
        }

        showProgress(true);

        UpdateRepayStatusObj requestObj = new UpdateRepayStatusObj();
        requestObj.setId(id);

        DKHelperService service = DKHelperService.getInstance();

        // requestCode 1 routes the reply to handleUpdateStatusResult.
        service.updateStatus(requestObj,
                new NetEventType<BaseResp>(getEventClass(),
                        1, BaseResp.class, false));

    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // Base handling runs before the code-based routing below; replies with other codes are
        // ignored here.
        super.handleNetEvent(event);

        // 0: 还款提醒列表, 1: 更新还款状态
        switch (event.type.requestCode) {
            case 0:
                handleRepayNoticeResult(event);
                break;
            case 1:
                handleUpdateStatusResult(event);
                break;
        }
    }

    private void handleRepayNoticeResult(NetEvent event) {

        // end() runs here for every outcome of the list reply; the status handler skips it on
        // success because the reload it starts ends here instead.
        end();

        // Cleared before looking at the result, so any outcome, failure included, allows the next
        // load.
        synchronized (noticeLock) {
            requesting = false;
        }
        switch (event.getResult()) {
            case SUCCESS:

                UtilLog.logDebug("getRepayNotice", "getRepayNotice onSuccess");
                RepayNoticeResp repayNoticeResp = (RepayNoticeResp) event.type.response;
                RepaymentNoticeZ repaymentNoticeZ = repayNoticeResp.getContent();

                // A null content changes no view, so a foreground load left in state 4 stays
                // blank.
                if (repaymentNoticeZ != null) {
                    partitionId = repaymentNoticeZ.getPartitionId();
                    url = repaymentNoticeZ.getUrl();
                    replayments = repaymentNoticeZ.getReplayments();

                    // A null or empty list gives state 1, the empty view.
                    if (replayments != null && !replayments.isEmpty()) {
                        // 如果数据不为空，则显示列表
                        showState(0);
                        RepaymentNoticeAdapter adapter = new RepaymentNoticeAdapter(
                                this, replayments);
                        listView.setAdapter(adapter);
                        // The adapter is rebuilt on each reply, and the list is sized to fit all
                        // its rows.
                        setListViewHeight(listView);
                    } else {
                        showState(1);
                    }

                }

                // These writes run on any successful reply, even one with null content.
                if (setFlag) {
                    LastingSharedPref.getInstance(this).setRepayClick("1");
                    MainActivityNew.isIdAuthMissing = false;
                }
                if (progressFlag) {
                    LastingSharedPref.getInstance(this)
                            .setProgressRepayClick("1");
                }
                break;
            case FAILED:

                UtilLog.logDebug("getRepayNotice", "getRepayNotice onFailed");
                showState(3);
                break;
            case ERROR:
                UtilLog.logDebug("getRepayNotice", "getRepayNotice onError");
                // Codes 1026 and 1016 leave the views as they are; any other error code shows the
                // network error view.
                if (event.getCode() != 1026 && event.getCode() != 1016) {
                    showState(2);
                }
                break;
        }

    }

    private void handleUpdateStatusResult(NetEvent event) {
        synchronized (statusLock) {
            updatingStatus = false;
        }
        switch (event.getResult()) {

            case SUCCESS:

                UtilLog.logDebug("updateStatus", "updateStatus onSuccess");
                // The reload sends its own list request, whose handler calls end(), so end() is
                // skipped here.
                loadRepayNotice(true);
                break;
            case FAILED:
                UtilLog.logDebug("updateStatus", "updateStatus onFailed");
                end();
                showToast(event.getMessage());
                break;
            case ERROR:
                UtilLog.logDebug("updateStatus", "updateStatus onError");
                end();
                break;
        }
    }

    /**
     * Makes the ListView as tall as all its rows so it shows every row at full height. Each row is
     * built through getView with no recycled view and measured with an unspecified size
     * (measure(0, 0)). The heights are summed and count - 1 divider gaps are added; for example,
     * three rows of 120 px with 2 px dividers give 360 + 2 * 2 = 364 px. It is called only after a
     * non-empty list is set, so the gap count is never negative there.
     */
    private void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    // 0: 显示列表, 1: 无数据, 2: 网络错误, 3: 请求失败, 4: 加载中
    private void showState(int code) {

        // States 2 to 4 leave listView, emptyText and emptyView as the last 0 or 1 state set them
        // and only toggle the surrounding containers.
        switch (code) {

            case 0:
                contentLayout.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            case 1:
                contentLayout.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            case 2:
                contentLayout.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                contentLayout.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                break;
            case 4:
                contentLayout.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * activity处于stack栈顶时接收intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent starts at the top: the offset saved by onStop is dropped through
        // skipScrollRestore, and the list reloads in the background.
        scrollView.scrollTo(0, 0);
        skipScrollRestore = true;
        loadRepayNotice(true);
    }
}
