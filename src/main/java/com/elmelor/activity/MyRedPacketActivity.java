/*
 * Shows the user's red packet list in one of four mutually exclusive views chosen by showState:
 * list, empty, network error or load failed. Loading starts in initData when online, runs again
 * from the retry button, and runs again in onResume when the global Util.redPacketRefresh flag is
 * 1. Every request uses code 0, and its reply reaches handleRedPacketResult, which clears the
 * isLoading guard, picks the view and, on success, broadcasts the red-packet "no" action.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elmelor.adapter.MyRedPacketAdapter;
import com.elmelor.entity.MyRedPacketInfo;
import com.elmelor.entity.json.MyRedPacketResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.reveiver.MessageNewReveiver;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilLog;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 拆红包列表
 */
public class MyRedPacketActivity extends BaseActivity {

    private static final String TAG = "MyRedPacketActivity";
    private String prePage;
    private String sourcePage;
    private String sourceClick;

    private RelativeLayout listContainer;

    private RelativeLayout networkErrorView;
    private RelativeLayout loadFailedView;
    private RelativeLayout emptyView;

    private Button retryButton;
    private ListView packetListView;
    private MyRedPacketAdapter adapter;

    private List<MyRedPacketInfo> redPackets;

    /**
     * Guards against overlapping list requests; loadRedPackets sets it and handleRedPacketResult
     * clears it, both inside a lock.
     */
    private boolean isLoading = false;
    private final Object lock = new Object();

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            prePage = intent.getStringExtra("pre_page");
            sourcePage = intent.getStringExtra("source_page");
            sourceClick = intent.getStringExtra("source_click");
        }

        listContainer = (RelativeLayout) findViewById(R.id.acp);
        networkErrorView = (RelativeLayout) findViewById(R.id.acn);
        loadFailedView = (RelativeLayout) findViewById(R.id.aco);
        emptyView = (RelativeLayout) findViewById(R.id.acl);

        // The retry button is looked up inside the network-error layout, so it can only be pressed
        // while showState(2) is displayed.
        retryButton = (Button) networkErrorView.findViewById(R.id.er);

        packetListView = (ListView) findViewById(R.id.acm);

    }

    @Override
    protected void initData() {

        setTitle(getString(R.string.ya));
        setRightStutesBtn(false, false, 0, "");


        retryButton.setOnClickListener(this);
        // Offline at start, no request is made and the network-error view is shown directly.
        if (isNetworkAvailable()) {
            loadRedPackets();
        } else {
            showState(2);
        }

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kd;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ya);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.er:

                // Switches to the list view before reloading, which hides the network-error view
                // that held the retry button.
                showState(0);
                loadRedPackets();

                break;

            case R.id.IS:

                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before loading, so a single set of the flag causes exactly one reload
        // on the next resume.
        if (Util.redPacketRefresh == 1) {
            Util.redPacketRefresh = 0;
            showProgress(true);
            loadRedPackets();
        }
    }


    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            // Request code 0 matches the one sent by loadRedPackets.
            case 0:
                handleRedPacketResult(event);
                break;
        }
    }


    /**
     * Requests the red packet list unless a request is already running.
     */
    private void loadRedPackets() {
        // While a request is still running, a second call returns without sending anything, so a
        // retry or resume during loading does not send a duplicate.
        if (!isLoading) {
            synchronized (lock) {
                isLoading = true;
            }
            showProgress(true);

            DKHelperService.getInstance().getMyRedPacket( null,
                    new NetEventType<>(getEventClass(), 0, MyRedPacketResp.class, false, true));

        }

    }

    private void handleRedPacketResult(NetEvent event) {
        // The progress and the guard are cleared before the result is checked, so every outcome,
        // including unhandled ones, allows the next load.
        end();

        synchronized (lock) {
            isLoading = false;
        }
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "getMyRedPacket onSuccess");
                MyRedPacketResp resp = (MyRedPacketResp) event.type.response;
                redPackets = resp.getContent();
                // A null or empty list shows the empty view (state 1); otherwise a new adapter
                // replaces any earlier one and the list view is shown.
                if (redPackets != null &&
                        !redPackets.isEmpty()) {

                    adapter = new MyRedPacketAdapter(MyRedPacketActivity.this, redPackets);
                    packetListView.setAdapter(adapter);

                    showState(0);

                } else {
                    // show empty page
                    showState(1);

                }
                String code = resp.getResCode() + "";
                String message = resp.getResMsg();
                // Sent on every successful load, including an empty one.
                MessageNewReveiver.sendMessageNewBroadcast(getApplicationContext(), "com.yixin.dkhepler.redpacket_no");
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "getMyRedPacket onFailed");
                showState(3);
                String failedCode = event.getCode() + "";
                String failedMsg = event.getMessage();
                break;
            case ERROR:
                // handle error.
                int errorCode = event.getCode();
                String errorMessage = event.getMessage();
                UtilLog.logDebug(TAG, "getMyRedPacket onError : " + errorCode);
                // Error codes 1026 and 1016 go to showTips with the server message instead of the
                // network-error view; every other error code shows state 2.
                if ((errorCode == 1026 || errorCode == 1016)) {
                    showTips(errorCode, errorMessage);
                } else {
                    showState(2);
                }
                String errCode = event.getCode() + "";

                String errMessage = event.getMessage();

                break;
            default:
                break;
        }
    }


    /**
     * State 0 is the list, 1 is empty, 2 is the network error and 3 is load failed; each case
     * makes exactly one of the four views visible. Any other value leaves the views unchanged.
     */
    private void showState(int state) {
        switch (state) {
            case 0:

                listContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);

                break;
            case 2:

                listContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);

                break;
            case 1:

                listContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                loadFailedView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);

                break;

            case 3:

                listContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.GONE);

                break;
        }
    }


}
