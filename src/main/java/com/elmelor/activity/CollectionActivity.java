/*
 * Lists the user's saved records and lets them open or delete one. loadCollects and deleteCollect
 * block overlapping requests with the requesting and deleting flags, then run the network call on
 * a new thread. Listener callbacks and exceptions become Message codes, and messageHandler handles
 * them on the UI thread to update the list, layouts and toasts. A confirmed long press records
 * deletePosition and operationType, which the handler and onResume read later; onResume reruns the
 * pending operation when Util.refreshFlag is 1. A tap maps the record's type fields to the
 * collectType the detail screen expects.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.CollectAdapterNew;
import com.elmelor.entity.MyCollectInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.MyCollectResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 *
 */
public class CollectionActivity extends BaseActivity {
    private static String TAG = CollectionActivity.class.getSimpleName();
    private ListView listView;
    private CollectAdapterNew adapter;
    private List<String> stringList;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout noDataLayout;
    private TextView emptyText;
    private Button retryButton;

    private List<MyCollectInfo> collects;

    /**
     * Compared with modeCollect in the item click handler: modeCollect makes a tap only refresh
     * the adapter, and any other value opens the detail screen.
     */
    private int mode = 0;
    private final int modeCollect = 101;
    private final int modeDetail = 102;

    private boolean pending = false;
    private MyCollectInfo selectedInfo;
    private DialogUtils dialogUtils;

    /**
     * Index into collects of the row picked for deletion; the delete success case removes that
     * index, and onResume may resend the delete for it.
     */
    private int deletePosition;

    /**
     * 操作类型 0：加载；1：删除
     */
    private int operationType = 0;
    /**
     * Mirrors onWindowFocusChanged; item taps are ignored while the window has no focus.
     */
    private boolean windowFocused = false;


    private String sourcePage;
    private String sourceClick;

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.lI);
        emptyLayout = (RelativeLayout) findViewById(R.id.lL);
        loadingLayout = (RelativeLayout) findViewById(R.id.lM);
        noDataLayout = (RelativeLayout) findViewById(R.id.lK);
        emptyText = (TextView) noDataLayout.findViewById(R.id.bi);
        retryButton = (Button) loadingLayout.findViewById(R.id.er);
        // The retry button lives inside loadingLayout, which serves as the retry panel when the
        // device is offline or a load throws.
        retryButton.setVisibility(View.VISIBLE);
        stringList = new ArrayList<String>();
        Intent intent = getIntent();
        if(intent != null) {
            // getStringExtra returns null for extras the caller did not set.
            sourcePage = intent.getStringExtra("source_page");
            sourceClick = intent.getStringExtra("source_click");
        }
    }

    @Override
    protected void initData() {
        setTitle("我的收藏");
        setRightStutesBtn(false, false, 0, "");
        // This activity is the button's listener, so taps reach onClick below.
        retryButton.setOnClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        loadCollects();
    }

    private void updateList() {
        // Builds a fresh adapter over the current collects on every call instead of updating the
        // old one; a null or empty list hides the list and shows the empty layout.
        if (collects != null && collects.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter = new CollectAdapterNew(getApplicationContext(), collects);
            listView.setAdapter(adapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both the retry button and the loadingLayout container reload the list and log the
        // refresh event.
        switch (view.getId()) {
            case R.id.er: // 重试
                trackEvent(2);
                loadCollects();
                break;
            case R.id.lM:
                trackEvent(2);
                loadCollects();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.refreshFlag is a static flag. It is reset before acting, so one set triggers at
        // most one rerun.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            // operationType 1 means a delete started from a long press has not finished, so the
            // delete is resent for deletePosition; otherwise the list is reloaded.
            if (operationType == 1) { //删除
                deleteCollect(String.valueOf(collects.get(deletePosition).getId()),String.valueOf(collects.get(deletePosition).getType()));
            } else { //加载 0
                loadCollects();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.co;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.xj);
    }


    /**
     * 加载收藏列表
     */

    private boolean requesting = false;
    private final Object requestLock = new Object();

    /**
     * Ignores the call while a load is running. When offline no request is made, and loadingLayout
     * with its retry button is shown instead.
     */
    private void loadCollects() {
        if (!requesting) {
            if (isNetworkAvailable()) {
                synchronized (requestLock) {
                    requesting = true;
                }
                // Each handler case that ends a load calls end() once the outcome arrives.
                showProgress(true);
                fetchCollects();
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void fetchCollects() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread. onSuccess stores the response data in collects
                    // before posting message 1, so the handler sees the new list; onFailure
                    // forwards the code and message as message 2.
                    DKHelperRequestFactory.getService().getMyCollects(getApplicationContext(), new DKHelperRequestListener() {
                        @Override
                        public void onSuccess(BaseResp response) {
                            collects = ((MyCollectResp) response).getData();
                            messageHandler.obtainMessage(1).sendToTarget();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            sendFailure(2, code, msg);
                        }
                    });
                } catch (BusinessException e) {
                    e.printStackTrace();
                    // A BusinessException posts 200, which shows the retry panel instead of a
                    // toast.
                    handleException(e);
                    // 出错时显示重试界面
                    messageHandler.obtainMessage(200).sendToTarget();
                } finally {
                    // Cleared in finally, so an exception thrown by the call cannot leave
                    // loadCollects blocked.
                    synchronized (requestLock) {
                        requesting = false;
                    }
                }
            }
        }).start();
    }

    /**
     * 将失败时的错误码和错误信息交给主线程
     */
    private void sendFailure(int what, int code, String msg) {
        // The error code and message travel in the message's Bundle under REQ_STATUS and REQ_MSG;
        // the failure cases in the handler read REQ_MSG for the toast.
        Message message = messageHandler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putInt("REQ_STATUS", code);
        data.putString("REQ_MSG", msg);
        message.setData(data);
        message.sendToTarget();
    }

    /**
     * Created along with the activity on the UI thread, so every case below runs there and may
     * touch views. Codes 1 and 2 end a load, 3 and 4 end a delete, 200 follows a load that threw,
     * and 629145 follows a delete that threw.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadingLayout.setVisibility(View.GONE);
                    updateList();
                    end();
                    break;
                case 2:
                    showToast(msg.getData().getString("REQ_MSG"));
                    end();
                    break;
                case 3:// 删除成功
                    end();
                    // With operationType back at 0, a later onResume refresh reloads the list
                    // instead of resending this delete.
                    operationType = 0;
                    showToast("删除成功");
                    // Removes the row locally instead of fetching the list again, so
                    // deletePosition must still point at the item that was deleted.
                    collects.remove(deletePosition);
                    if (collects.size() > 0 && collects != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    end();
                    operationType = 0;
                    showToast(msg.getData().getString("REQ_MSG"));
                    break;
                case 200:
                    // Shows the retry panel after a load threw.
                    loadingLayout.setVisibility(View.VISIBLE);
                    end();
                    break;
                case 629145:// 请稍后再试
                    end();
                    showToast("系统异常，请您稍后再试");
                    break;
            }
        }

    };

    /**
     * 删除收藏
     */

    private boolean deleting = false;
    private final Object deleteLock = new Object();

    /**
     * Uses the same single-request guard as loadCollects, but through the deleting flag; when
     * offline it only shows a network toast.
     */
    private void deleteCollect(String id, String type) {
        if (!deleting) {
            if (isNetworkAvailable()) {
                synchronized (deleteLock) {
                    deleting = true;
                }
                showProgress(true);
                sendDeleteRequest(id,type);
            } else {
                showToast("网络异常，请检查您的网络");
            }
        }
    }

    private void sendDeleteRequest(final String id, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // onSuccess posts 3 and onFailure posts 4 with the error text; a thrown
                    // BusinessException posts 629145, which shows a generic try-later toast.
                    DKHelperRequestFactory.getService().deleteCollect(getApplicationContext(), id, type, new DKHelperRequestListener() {
                        @Override
                        public void onSuccess(BaseResp response) {
                            messageHandler.obtainMessage(3).sendToTarget();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            sendFailure(4, code, msg);
                        }
                    });
                } catch (BusinessException e) {
                    e.printStackTrace();
                    handleException(e);
                    messageHandler.obtainMessage(629145).sendToTarget();
                } finally {
                    // Reset in finally, so a failed delete does not block later ones.
                    synchronized (deleteLock) {
                        deleting = false;
                    }
                }
            }
        }).start();
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are dropped while the window lacks focus, so they cannot open the detail screen
            // while something covers the list.
            if (windowFocused) {
                trackEvent(1);
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CollectDetialItemActivity.class);
                Bundle bundle = new Bundle();
                try {
                    if (mode == modeCollect) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // Maps the record to collectType. Type 1 gives 0. Type 2 parses
                        // collectionType: 0 or 1 gives 1, and 2 gives 2. Type 3 gives 3 when
                        // buyType is "0" and 4 otherwise. Any other type keeps 0. For example,
                        // type 2 with collectionType "2" sends 2, which the detail screen shows
                        // with CollectHouseZuheFragment.
                        int type = collects.get(position).getType();
                        int collectType = 0;
                        switch(type){
                            case 1:
                                collectType = 0;
                                break;
                            case 2:
                                 int loanType = Integer.parseInt(collects.get(position).getCollectionType());
                                if(loanType==0){
                                    collectType = 1;
                                }else if(loanType==1){
                                    collectType = 1;
                                }else if(loanType==2){
                                    collectType =2;
                                }
                                break;
                            case 3:
                                String buyType =collects.get(position).getBuyType();
                                if(buyType.equals("0")){
                                    collectType = 3;
                                } else{
                                    collectType = 4;
                                }
                                break;
                        }
                        bundle.putInt("collectType", collectType);
                        // The record goes in as a Serializable extra under myCollectInfo, next to
                        // collectType; the detail screen reads both keys.
                        bundle.putSerializable("myCollectInfo", (Serializable) collects.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    // Any exception, such as NumberFormatException from parsing collectionType, is
                    // logged and the tap does nothing else.
                    e.printStackTrace();
                }
            }
        }
    };


    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // The long press only asks for confirmation. The confirm button sets deletePosition
            // and operationType = 1 before calling deleteCollect, so the handler and onResume know
            // which row and which operation are pending.
            dialogUtils = new DialogUtils();
            dialogUtils.showMessageConfirmDialog(CollectionActivity.this);
            // 点击确认
            dialogUtils.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deletePosition = position;
                    operationType = 1;
                    deleteCollect(String.valueOf(collects.get(position).getId()), String.valueOf(collects.get(position).getType()));
                    trackEvent(0);
                    dialogUtils.dismissDialog();
                }
            });
            // Returning false reports the long press as not consumed.
            return false;
        }
    }

            ;

    /**
     * Shows msg in a two-button dialog. The right button passes result as the id and id as the
     * type to deleteCollect, and it sets neither deletePosition nor operationType.
     */
    public void showDeleteDialog(String msg, final String result, final String id) {

        final DialogUtils dialog = new DialogUtils();
        dialog.showTitleMessageDialog(CollectionActivity.this);
        dialog.getMessageView().setText(msg);
        dialog.getLeftButton().setText("取消");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }

        });
        dialog.getRightButton().setText("删除");
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              dialog.dismissDialog();
                                              deleteCollect(result,id);
                                          }

                                      }
        );

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read by the item click guard.
        windowFocused = hasFocus;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 125 does anything, and it closes this screen too; the request code is
        // not checked.
        switch (resultCode) {
            case 125:
                finish();
                break;
        }
    }

    /**
     * Maps 0, 1 and 2 to the delete, detail and refresh analytics events; any other value logs
     * nothing.
     */
    private void trackEvent(int type) {
        switch (type) {
            case 0: // 删除
                UtilEvent.onEvent(getApplicationContext(), "我的收藏-删除");
                break;
            case 1: // 详情
                UtilEvent.onEvent(getApplicationContext(), "我的收藏-详情");
                break;
            case 2: // 点击刷新
                UtilEvent.onEvent(getApplicationContext(),"我的收藏-点击页面刷新");
                break;
        }
    }
}
