/*
 * Shows the announcement list (message type 1); tapping a row does nothing. initData requests the
 * list once, and onResume reloads only when the shared Util.refreshFlag is 1. Offline requests
 * post message 200 to MyHandler, which shows the retry panel. A success saves the first item's
 * create time as sysTime, the timestamp MessageActivity sends with its category request. The flag
 * extra read in initViews decides what the back control and the back key do.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.MessagePlacardAdapter;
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

public class MessagePlacardActivity extends BaseActivity implements OnClickListener,
        XListView.IXListViewListener {

    @Override
    protected int getLayoutId() {
        return R.layout.jR;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.xc);
    }

    LinearLayout layoutRoot;

    XListView listView;

    private boolean isRefreshing = false;
    private final Object lockRefresh = new Object();

    private boolean isLoading = false;
    private final Object lockLoad = new Object();

    /**
     * Request id passed to NetEventType. The list is never paged.
     */
    public final static int REQUEST_ID = 30;

    private List<MessageInfo.ContentEntity> messageList;

    private MessagePlacardAdapter adapter;
    private Context context;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button retryButton;
    String errorMessage;
    /**
     * Read once in initViews. Only the exact string "true" makes leaving open MainActivityNew;
     * null or any other value finishes the page.
     */
    private String flag;
    
    @Override
    protected void initViews() {
        setRightStutesBtn(false, false, 0, "");
        flag = getIntent().getStringExtra("flag");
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
        // Bound to the looper of the thread running initViews, which handles the message 200 that
        // loadMessages posts when offline.
        mHandler = new MyHandler();
        setTitle(getString(R.string.xf));
        setHide(false);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        context = this;
        showProgress(true);
        loadMessages();
        // Registered with an empty body, so tapping a row has no effect.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before reloading, so each setting of the flag triggers one reload here.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            emptyLayout.setVisibility(View.GONE);
            showProgress(true);
            loadMessages();
        }
    }

    /**
     * Requests type 1 under REQUEST_ID, and the reply arrives in handleNetEvent. Offline, message
     * 200 goes through MyHandler to show the retry panel on a later looper pass.
     */
    private void loadMessages() {
        if (isNetworkAvailable()) {
            MessageObj para = new MessageObj();
            para.setMsgType(1);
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
                    // The first item's createTime becomes sysTime, which MessageActivity reads and
                    // sends on its next category request.
                    LastingSharedPref.getInstance(this).setSysTime(messageList.get(0).getCreateTime());
                    adapter = new MessagePlacardAdapter(MessagePlacardActivity.this, messageList);
                    listView.setAdapter(adapter);
                } else {
                    // An empty reply still installs a new adapter, which replaces rows from an
                    // earlier load, before the empty panel appears.
                    adapter = new MessagePlacardAdapter(MessagePlacardActivity.this, messageList);
                    listView.setAdapter(adapter);
                    showState(1);
                }
                end();
                break;
            case FAILED:
                end();
                errorMessage = event.getMessage() == null?getString(R.string.Ej):event.getMessage();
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
        switch (v.getId()) {
            case R.id.er:
                trackClick(1);
                emptyLayout.setVisibility(View.GONE);
                showProgress(true);
                loadMessages();
                break;
            // Panel taps only reach here in state 0, since showState disables the panel in every
            // other state.
            case R.id.Ts:
                trackClick(1);
                emptyLayout.setVisibility(View.GONE);
                showProgress(true);
                loadMessages();
                break;
            case R.id.IS:
                trackClick(0);
                // With flag "true" the back control starts MainActivityNew and does not call
                // finish; otherwise the page finishes.
                if(!TextUtils.isEmpty(flag) && "true".equals(flag))
                startActivity(new Intent(this,MainActivityNew.class));
                else
                	finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed. With flag "true" MainActivityNew is started, otherwise
        // finish is called, and the back event is logged last.
        if(!TextUtils.isEmpty(flag) && "true".equals(flag))
        startActivity(new Intent(this,MainActivityNew.class));
        else
        	finish();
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
                UtilEvent.onEvent(context, "公告列表页-返回");
                break;
            case 1:
                UtilEvent.onEvent(context, "公告列表页-点击页面刷新");
                break;
            default:
                break;
        }
    }


    /**
     * Shows the panel without hiding the list and disables it; only state 0 enables panel taps and
     * shows retry, keeping the last image and text. State 1 uses the same empty image and text as
     * the message centre; state 2 shows errorMessage.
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
                emptyImage.setImageResource(R.drawable.tC);
                emptyText.setText(R.string.yA);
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
     * Dispatches on msg.what like the personal list's handler, but case 1 saves sysTime; every
     * case, the default included, ends the progress.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // An empty list here shows the empty panel but leaves the current adapter in
                    // place.
                    if (messageList.size() > 0) {
                        LastingSharedPref.getInstance(MessagePlacardActivity.this).setSysTime(messageList.get(0).getCreateTime());
                        adapter = new MessagePlacardAdapter(MessagePlacardActivity.this, messageList);
                        listView.setAdapter(adapter);
                    } else {
                        showState(1);
                    }
                    end();
                    break;
                case 2:
                    end();
                    // Reads the REQ_MSG bundle key with the usual fallback and shows it as a
                    // toast, not in the panel.
                    errorMessage = msg.getData().getString("REQ_MSG") == null ? getString(R.string.Ej) : msg.getData().getString("REQ_MSG");
                    showToast(errorMessage);
                    break;
                case 629145:
                    String errorInfo = msg.obj == null ? getString(R.string.ht) : msg.obj.toString();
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
