/*
 * Shows the user's personal messages (message type 3) as a list whose rows open a web page.
 * initData shows progress and requests the list once. onResume requests again only when the shared
 * Util.refreshFlag is 1. A success saves the first item's create time as the personal timestamp
 * that MessageActivity later sends, then binds a fresh adapter. A failure shows the error panel.
 * Offline, the request is replaced by message 200 to MyHandler, which shows the retry panel.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.MessagePersonalAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.MessageInfo;
import com.elmelor.entity.requestobject.MessageObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.pulltorefresh.XListView;
import com.dkhelperpro.R;

import java.util.List;

public class MessagePersonalActivity extends BaseActivity implements OnClickListener,
        XListView.IXListViewListener {

    @Override
    protected int getLayoutId() {
        return R.layout.jR;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.wZ);
    }

    LinearLayout layoutRoot;

    XListView listView;

    private boolean isRefreshing = false;
    private final Object lockRefresh = new Object();

    private boolean isLoading = false;
    private final Object lockLoad = new Object();

    /**
     * Request id passed to NetEventType. Paging callbacks are disabled, so the list is never paged.
     */
    public final static int REQUEST_ID = 30;

    /**
     * Replaced by each successful reply and read by row clicks and by MyHandler case 1; null until
     * the first success.
     */
    private List<MessageInfo.ContentEntity> messageList;

    private MessagePersonalAdapter adapter;
    private Context context;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button retryButton;
    String errorMessage;

    @Override
    protected void initViews() {
        setRightStutesBtn(false, false, 0, "");
        layoutRoot = findViewById(R.id.aqR);
        listView = (XListView) findViewById(R.id.SV);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        emptyLayout = (RelativeLayout) findViewById(R.id.Ts);
        emptyImage = emptyLayout.findViewById(R.id.bQ);
        emptyText = emptyLayout.findViewById(R.id.bU);
        retryButton = emptyLayout.findViewById(R.id.er);
        retryButton.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        // The no-argument Handler binds to the looper of the thread running initViews, so the
        // messages loadMessages posts are handled on that thread.
        mHandler = new MyHandler();
        setTitle(getString(R.string.xe));
        setHide(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before reloading, so one setting of the flag causes exactly one reload
        // here.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            emptyLayout.setVisibility(View.GONE);
            showProgress(true);
            loadMessages();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        context = this;
        showProgress(true);
        loadMessages();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position is shifted down by one, so position 1 reads messageList element 0.
                MessageInfo.ContentEntity info = messageList.get(position - 1);
                Intent intent = new Intent(MessagePersonalActivity.this, WebBrowserAction.class);
                intent.putExtra("title", info.getTitle());
                // The detail page gets the item's title and its activity page as the url extra.
                intent.putExtra("url", info.getActivityPage());
                UtilEvent.onEvent(MessagePersonalActivity.this, "个人消息列表-个人消息详情");
                startActivity(intent);
            }
        });
    }

    /**
     * Requests type 3 under REQUEST_ID, and the reply arrives in handleNetEvent. Offline, it posts
     * message 200 rather than calling showState directly, so the retry panel appears on a later
     * pass of the looper.
     */
    private void loadMessages() {
        if (isNetworkAvailable()) {
            MessageObj para = new MessageObj();
            para.setMsgType(3);
            DKHelperService.getInstance()
                    .getMessageType(para,
                            new NetEventType<>(getEventClass(),
                                    REQUEST_ID, MessageInfo.class,
                                    false));
        } else {
            mHandler.obtainMessage(200).sendToTarget();
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.getResult()) {
            case SUCCESS:
                MessageInfo data = (MessageInfo) event.type.response;
                messageList = data.getContent();
                if (messageList.size() > 0) {
                    // The first item's createTime is stored as the personal timestamp, which
                    // MessageActivity sends as privTime on its next load.
                    LastingSharedPref.getInstance(this).setPersonalTime(messageList.get(0).getCreateTime());
                    adapter = new MessagePersonalAdapter(MessagePersonalActivity.this, messageList);
                    listView.setAdapter(adapter);
                } else {
                    // An empty reply still gets a new adapter, which replaces rows from an earlier
                    // load, before the empty panel is shown.
                    adapter = new MessagePersonalAdapter(MessagePersonalActivity.this, messageList);
                    listView.setAdapter(adapter);
                    showState(1);
                }
                end();
                break;
            case FAILED:
                end();
                // Uses the same local fallback string as the other list pages when the event
                // carries no message.
                errorMessage = event.getMessage() == null ? getString(R.string.Ej) : event.getMessage();
                showState(2);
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
            case R.id.er:
                trackClick(1);
                emptyLayout.setVisibility(View.GONE);
                showProgress(true);
                loadMessages();
                break;
            // The panel tap only reaches here in state 0, because showState disables the panel for
            // the other states.
            case R.id.Ts:
                trackClick(1);
                emptyLayout.setVisibility(View.GONE);
                showProgress(true);
                loadMessages();
                break;
            // The back control only logs here; super.onClick has already run.
            case R.id.IS:
                trackClick(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        trackClick(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 跟踪点击
     *
     * @param trackEnum <p>0.返回</p><p>1.点击页面刷新</p>
     */
    private void trackClick(int trackEnum) {
        // Only codes 0 and 1 log, and only through UtilEvent; any other code does nothing.
        switch (trackEnum) {
            case 0:
                UtilEvent.onEvent(context, "个人中心列表页-返回");
                break;
            case 1:
                UtilEvent.onEvent(context, "个人中心列表页-点击页面刷新");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the panel without hiding the list and disables it. Only state 0 enables panel taps
     * again and shows retry, keeping the last image and text. State 1 uses this page's own empty
     * image and text, and state 2 shows errorMessage.
     */
    private void showState(int state) {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setEnabled(false);
        switch (state) {
            case 0://error
                emptyLayout.setEnabled(true);
                retryButton.setVisibility(View.VISIBLE);
                break;
            case 1://empty
                emptyImage.setImageResource(R.drawable.uh);
                emptyText.setText(R.string.yB);
                retryButton.setVisibility(View.GONE);
                break;
            case 2:
                emptyImage.setImageResource(R.drawable.bt);
                emptyText.setText(errorMessage);
                retryButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on msg.what. Case 1 repeats the success path from messageList, case 2 toasts the
     * REQ_MSG bundle string, and 629145 toasts msg.obj or a local string. Case 200 shows the retry
     * panel. Every case, the default included, ends the progress.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Unlike handleNetEvent, an empty list here shows the empty panel without
                    // replacing the adapter.
                    if (messageList.size() > 0) {
                        LastingSharedPref.getInstance(MessagePersonalActivity.this).setPersonalTime(messageList.get(0).getCreateTime());
                        adapter = new MessagePersonalAdapter(MessagePersonalActivity.this, messageList);
                        listView.setAdapter(adapter);
                    } else {
                        showState(1);
                    }
                    end();
                    break;
                case 2:
                    end();
                    // Reads the REQ_MSG bundle key with the usual local fallback, and shows it as
                    // a toast rather than in the panel.
                    errorMessage = msg.getData().getString("REQ_MSG") == null?getString(R.string.Ej):msg.getData().getString("REQ_MSG");
                    showToast(errorMessage);
                    break;
                case 629145:
                    String errorInfo = msg.obj == null ? getString(R.string.ht):msg.obj.toString();
                    showToast(errorInfo);
                    end();
                    break;
                case 200:
                    showState(0);
                    end();
                    break;
                default:
                    end();
                    break;
            }
        }
    }
}
