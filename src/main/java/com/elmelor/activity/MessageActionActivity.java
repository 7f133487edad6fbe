/*
 * Lists activity messages (message type 2) in an XListView and opens a tapped message in
 * WebBrowserAction, passing share details when the message is shareable. initData shows progress
 * and calls loadMessages. With a network, loadMessages requests the list under REQUEST_ID; without
 * one, it posts code 200 to MyHandler, which shows the no-network error view. handleNetEvent fills
 * the list on success and stores the first entry's creation time in LastingSharedPref, or shows
 * the empty or failure variant of the error layout. The retry button, a tap on the error layout
 * and onResume with Util.refreshFlag set to 1 all hide the error layout and reload.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.MessageActionAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.MessageInfo;
import com.elmelor.entity.requestobject.MessageObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.pulltorefresh.XListView;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 活动消息
 */
public class MessageActionActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Passed as the second NetEventType argument, the slot that carries the request id.
     */
    public static final int REQUEST_ID = 30;
    private Context context;

    private MessageActionAdapter messageAdapter;

    /**
     * Replaced whole by each successful response. The item click handler and MyHandler case 1
     * index into it, and it stays null until the first success.
     */
    private List<MessageInfo.ContentEntity> messageList;
    LinearLayout contentLayout;
    XListView listView;
    String errorMessage;

    private RelativeLayout errorLayout;
    private ImageView errorImage;
    private TextView errorText;
    private Button retryButton;
    private boolean isLoadingMore = false;
    private final Object loadMoreLock = new Object();

    private boolean isRefreshing = false;
    private final Object refreshLock = new Object();

    @Override
    protected void initViews() {
        setRightStutesBtn(false, false, 0, "");
        contentLayout = (LinearLayout) findViewById(R.id.aqR);
        listView = (XListView) findViewById(R.id.SV);
        // All three XListView gestures are turned off, so reloads go through the retry button, the
        // error layout and onResume instead.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);

        errorLayout = (RelativeLayout) findViewById(R.id.Ts);
        errorImage = (ImageView) errorLayout.findViewById(R.id.bQ);
        errorText = (TextView) errorLayout.findViewById(R.id.bU);
        retryButton = (Button) errorLayout.findViewById(R.id.er);
        retryButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        // loadMessages posts to mHandler when offline, so this assignment has to happen before the
        // first load in initData.
        mHandler = new MyHandler();
        setTitle(getString(R.string.wQ));
        setHide(false);
    }

    @Override
    protected void initData() {
        context = this;
        showProgress(true);
        loadMessages();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                trackClickEvent(2);
                // The list position is shifted down by one before indexing messageList: position 1
                // opens entry 0.
                MessageInfo.ContentEntity msgInfo = messageList.get(pos - 1);
                Intent intent = new Intent(MessageActionActivity.this, WebBrowserAction.class);
                intent.putExtra("title", getString(R.string.aJ));
                intent.putExtra("url", msgInfo.getActivityPage());
                intent.putExtra("isShared", msgInfo.getIsShared());
                // "isShared" is always passed, but the share extras are added only when it is
                // exactly "1" and shared content exists.
                if ("1".equals(msgInfo.getIsShared())) {
                    if (msgInfo.getSharedContent() != null) {
                        intent.putExtra("share_title", msgInfo.getSharedContent().getTitle());
                        intent.putExtra("share_logoUrl", msgInfo.getSharedContent().getLogoUrl());
                        intent.putExtra("share_redirectUrl", msgInfo.getSharedContent().getRedirectUrl());
                        intent.putExtra("share_desc", msgInfo.getSharedContent().getDesc());
                    }
                }
                startActivity(intent);
                /*埋点统计*/
                if (msgInfo.getSharedContent() != null) {
                    DKHelperUpload.reportEvent(getString(R.string.wU), msgInfo.getSharedContent().getTitle());
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 全局刷新标志为1时重新加载
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            errorLayout.setVisibility(View.GONE);
            showProgress(true);
            loadMessages();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jR;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.wU);
    }

    /**
     * 获取消息列表
     */
    private void loadMessages() {
        if (isNetworkAvailable()) {
            MessageObj messageObj = new MessageObj();
            messageObj.setMsgType(2);
            DKHelperService.getInstance().getMessageType(messageObj,
                    new NetEventType<>(getEventClass(), REQUEST_ID, MessageInfo.class, false));
        } else {
            // Code 200 makes MyHandler show the no-network variant of the error view and end the
            // progress.
            mHandler.obtainMessage(200).sendToTarget();
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);

        // Each event is treated as the message-list reply and is branched on its result alone,
        // with the response cast to MessageInfo.
        switch (event.getResult()) {
        case SUCCESS:
            messageList = ((MessageInfo) event.type.response).getContent();
            if (messageList.size() > 0) {
                messageAdapter = new MessageActionAdapter(this, messageList);
                // Stores the creation time of the entry at index 0.
                LastingSharedPref.getInstance(this).setActTime(messageList.get(0).getCreateTime());
                listView.setAdapter(messageAdapter);
            } else {
                showErrorView(1);
            }
            end();
            break;
        case FAILED:
            end();
            // A null message falls back to string Ej, which showErrorView(2) then displays as the
            // error text.
            errorMessage = event.getMessage() == null ? getString(R.string.Ej) : event.getMessage();
            showErrorView(2);
            break;
        default:
            break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void stopRefresh() {
        listView.stopRefresh();
    }

    private void stopLoadMore() {
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // This case only records the event; super.onClick above runs first for every click.
        case R.id.IS:
            trackClickEvent(0);
            break;
        // Retry and a tap on the error layout reload the same way. The layout only receives taps
        // after showErrorView(0) has enabled it.
        case R.id.er:
            trackClickEvent(1);
            errorLayout.setVisibility(View.GONE);
            showProgress(true);
            loadMessages();
            break;
        case R.id.Ts:
            trackClickEvent(1);
            errorLayout.setVisibility(View.GONE);
            showProgress(true);
            loadMessages();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Flag 0 is used for back presses and the IS view, 1 for reload taps and 2 for opening a
     * message; other values record nothing.
     */
    private void trackClickEvent(int flag) {
        switch (flag) {
        case 0:
            UtilEvent.onEvent(context, "\u6d3b\u52a8\u6d88\u606f\u5217\u8868\u9875-\u8fd4\u56de");
            break;
        case 1:
            UtilEvent.onEvent(context, "\u6d3b\u52a8\u6d88\u606f\u5217\u8868\u9875-\u70b9\u51fb\u9875\u9762\u5237\u65b0");
            break;
        case 2:
            UtilEvent.onEvent(context,
                    "\u6d3b\u52a8\u6d88\u606f\u5217\u8868\u9875-\u70b9\u51fb\u6d3b\u52a8\u6d88\u606f\u8be6\u60c5");
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trackClickEvent(0);
    }

    /**
     * Handles codes posted to mHandler. Code 1 fills the list as a success does, 2 shows the
     * failure view using the "REQ_MSG" bundle string, and 200 shows the no-network view. Every
     * case, unknown codes included, ends the progress.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                if (messageList.size() > 0) {
                    messageAdapter = new MessageActionAdapter(MessageActionActivity.this, messageList);
                    LastingSharedPref.getInstance(MessageActionActivity.this)
                            .setActTime(messageList.get(0).getCreateTime());
                    listView.setAdapter(messageAdapter);
                } else {
                    showErrorView(1);
                }
                end();
                break;
            case 2:
                end();
                errorMessage = msg.getData().getString("REQ_MSG") == null ? getString(R.string.Ej) : msg
                        .getData().getString("REQ_MSG");
                showErrorView(2);
                break;
            case 200:
                showErrorView(0);
                end();
                break;
            // msg.obj is shown through toString, with string ht as the fallback when it is null.
            case 629145: {
                // 提示消息
                String toastMsg = msg.obj == null ? getString(R.string.ht) : msg.obj.toString();
                showToast(toastMsg);
                end();
                break;
            }
            default:
                end();
                break;
            }
        }
    }

    /**
     * The layout is disabled first, so only flag 0, the no-network case, leaves it tappable and
     * shows retry. Flags 1 and 2 hide retry and set their own image and text. Flag 0 sets neither,
     * so it keeps whatever image and text the layout last held.
     */
    private void showErrorView(int flag) {
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setEnabled(false);
        switch (flag) {
        case 0:
            errorLayout.setEnabled(true);
            retryButton.setVisibility(View.VISIBLE);
            break;
        case 1:
            errorImage.setImageResource(R.drawable.tC);
            errorText.setText(R.string.yA);
            retryButton.setVisibility(View.GONE);
            break;
        case 2:
            errorImage.setImageResource(R.drawable.bt);
            errorText.setText(errorMessage);
            retryButton.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
}
