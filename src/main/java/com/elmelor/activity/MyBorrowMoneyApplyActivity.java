/*
 * Shows the user's loan applications in a paged list, deletes one after a long press and its
 * confirm dialog, and opens a detail screen or web page on a tap. Loads start from initData,
 * onResume, the retry controls or a load-more pull, all through loadApplications, which guards
 * with the loading flag and submits a cursor-based request. A success with cursor 0 replaces the
 * list and any other success appends a page, and both update total and cursor before rebuilding
 * the adapter. A delete sends the chosen id plus the current cursor and splices the returned items
 * in, so total and cursor must stay in step with the rows shown.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.adapter.MyLoanApplicationNewAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.MyLoanApplicationZ;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.MyLoanAppliactionResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.ElmeLorRequestListener;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.net.util.RequestParamsBuilder;
import com.elmelor.request.DKHelperRequestManager;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.pulltorefresh.XListView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的贷款申请信息
 */
public class MyBorrowMoneyApplyActivity extends BaseActivity implements View.OnClickListener {
    static String TAG = "MyBorrowMoneyApplyActivity";

    Context context;
    XListView listView;

    private RelativeLayout emptyLayout;
    RelativeLayout retryLayout, errorLayout;
    TextView errorText;
    private Button retryButton;

    /**
     * loadResponse holds the latest page result and is read by the load callback and by handler
     * case 1; deleteResponse holds the latest delete result read by handler case 3 and the delete
     * callback.
     */
    MyLoanApplicationZ loadResponse, deleteResponse;
    /**
     * applications backs the adapter and is indexed by selectedPosition; newApplications only
     * carries the items of one response while they are appended.
     */
    List<MyLoanApplicationInfo> applications, newApplications;

    private int unusedPageSize;

    private DisplayImageOptions displayOptions;
    private MyLoanApplicationNewAdapter adapter;

    private ScrollView scrollView;
    DialogUtils dialog;
	private final int REQUEST_CODE_A = 101;
	private final int REQUEST_CODE_B = 102;

    /**
     * Created in setupListeners and used only to delay the pull callbacks by one second.
     */
    Handler refreshHandler;

    /**
     * Handed to every adapter built in refreshAdapter, so each image fades in the first time its
     * URI loads.
     */
    private ImageLoadingListener imageListener = new MyBorrowMoneyApplyActivity.AnimateFirstDisplayListener();

    /**
     * Set to 1 by the delete confirm button; onResume reads it to choose between repeating the
     * delete and reloading, and the delete success paths reset it to 0.
     */
    int pendingAction = 0;

    private int unusedFlag = 0;
    /**
     * Tracks window focus from onWindowFocusChanged; item taps are ignored while it is false.
     */
    boolean windowFocused = false;

    @Override
    protected void initViews() {
        setTitle("我的贷款申请");
        setLeftShow(false);
        setRightStutesBtn(false, false, 0, "");
        listView = (XListView) findViewById(R.id.uI);
        emptyLayout = (RelativeLayout) findViewById(R.id.uK);
        retryLayout = (RelativeLayout) findViewById(R.id.uL);
        errorLayout = (RelativeLayout) findViewById(R.id.uJ);
        errorText = (TextView) errorLayout.findViewById(R.id.ar);
        retryButton = (Button) retryLayout.findViewById(R.id.bt);
        retryButton.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) findViewById(R.id.uP);
        // Disable header and footer
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // The field initializer has already run when initViews is called, so the long-click
        // listener is not null here.
        listView.setOnItemLongClickListener(itemLongClickListener);

        // Starts with the scroll view shown and the empty layout hidden until the first response
        // reports a total.
        setEmptyState(false);

    }

    @Override
    protected void initData() {
        context = this;
        retryButton.setOnClickListener(this);
        setupListeners();
        retryLayout.setVisibility(View.GONE);
        // Load applications
        showProgress(true);
        loadApplications();
    }

    protected void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ek;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.eD );
    }

    /**
     * cursor is the position the server returns for the next page and total is the full count;
     * refreshAdapter compares them, so total 25 with cursor 10 keeps load-more on.
     * selectedPosition and applicationId are set by the long press and read by the delete calls.
     */
    int cursor = 0, total = 0;
    int selectedPosition = 0, applicationId = 0;

    @Override
    protected void onResume() {
        super.onResume();

        // A pending retry flag set to 1 on Util repeats the delete if one was pending, or else
        // reloads without resetting cursor, so the request continues from the page already
        // reached.
        if (Util.pendingRetry == 1) {
            Util.pendingRetry = 0;
            if (pendingAction == 1)
                deleteApplication();
            else {
                // Load applications
                retryLayout.setVisibility(View.GONE);
                loadApplications();
            }
        }

        // Resetting cursor to 0 makes the success callback replace the list instead of appending
        // to it; the progress indicator is shown first.
        if (Util.refreshWithLoading) {
            Util.refreshWithLoading = false;

            // Load applications
            cursor = 0;
            showProgress(true);
            loadApplications();
        }

        // Same full reload as above but without the progress indicator; if both flags were set,
        // this call returns early because the first one already set loading.
        if (Util.refreshWithoutLoading) {
            Util.refreshWithoutLoading = false;

            // Load applications
            cursor = 0;
            loadApplications();
        }
    }

    /**
     * Exactly one of the empty layout and the scroll view is visible after each call.
     */
    final void setEmptyState(boolean show) {
        if (show) {
            emptyLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    // flag for loading data
    boolean loading = false;
    /**
     * loading is set true before each request and cleared at the start of every callback, so a
     * second load cannot start while one is in flight.
     */
    final Object loadLock = new Object();

    /**
     * Returns at once while a load is running. Without a network it shows the retry layout and
     * calls end() instead of sending anything, and loading stays false so a later retry can
     * proceed.
     */
    final void loadApplications() {
        if (loading)
            return;

        if (isNetworkAvailable()) {
            synchronized (loadLock) {
                loading = true;
            }
            requestLoadPage();
        } else {
            retryLayout.setVisibility(View.VISIBLE);
            end();
        }
    }

    /**
     * Builds the request body from the current cursor, so whether the response replaces or extends
     * the list depends on cursor at the moment of sending.
     */
    private void requestLoadPage() {
        String jsonParams = RequestParamsBuilder.buildCursorParams(cursor);
        DKHelperRequestManager.getInstance().submit(1002, jsonParams,
                new ElmeLorRequestListener() {
                    @Override
                    public void onSuccess(BaseResp response) {
                        synchronized (loadLock) {
                            // Cleared before the response is processed, so a later load can start
                            // even if the processing below throws.
                            loading = false;
                        }
                        Log.e(TAG, "getMyLoanApplication onSuccess");
                        errorLayout.setVisibility(View.GONE);
                        final MyLoanAppliactionResp resp = (MyLoanAppliactionResp) response;
                        loadResponse = resp.getContent();

                        if (loadResponse != null) {
                            // A zero cursor means a fresh load: the list is replaced and total
                            // decides whether the empty layout shows. For example, a first page of
                            // 10 items with total 25 and cursor 10 is followed by a load-more that
                            // sends cursor 10 and appends the next items.
                            if (cursor == 0) {
                                applications = loadResponse.getInfos();
                                total = loadResponse.getTotal();
                                cursor = loadResponse.getCursor();

                                if (total == 0) {
                                    setEmptyState(true);
                                } else {
                                    setEmptyState(false);
                                }
                            } else {
                                newApplications = new ArrayList<MyLoanApplicationInfo>();
                                newApplications = loadResponse.getInfos();
                                total = loadResponse.getTotal();
                                cursor = loadResponse.getCursor();
                                // Appending needs applications to be non-null; cursor only leaves
                                // 0 through an earlier response or a delete, and both need the
                                // list to exist already.
                                for (int i = 0; i < newApplications.size(); i++) {
                                    applications.add(newApplications.get(i));
                                }
                            }
                            // Refresh the adapter
                            if (applications != null)
                                refreshAdapter();
                        }
                        end();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        synchronized (loadLock) {
                            loading = false;
                        }
                        end();
                        errorLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(msg))
                            errorText.setText(msg);
                    }

                    @Override
                    public void onException(int type, String desc) {
                        synchronized (loadLock) {
                            loading = false;
                        }
                        Log.e(TAG, "getMyLoanApplication onError");
                        handleError(type, desc);
                        retryLayout.setVisibility(View.VISIBLE);
                        end();
                    }
                });
    }

    // flag for deleting data

    boolean deleting = false;
    final Object deleteLock = new Object();

    /**
     * A Handler built with no looper argument binds to the thread that creates the activity, so
     * these cases run there even when posted from another thread. Cases 3 and 4 come from
     * deleteInBackground and repeat the UI work of the direct delete callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // Same replace-or-append merge as the load success callback, reading loadResponse
                // as stored before the message was sent.
                if (loadResponse != null) {
                    if (cursor == 0) {
                        applications = loadResponse.getInfos();
                        total = loadResponse.getTotal();
                        cursor = loadResponse.getCursor();
                        if (total == 0) {
                            setEmptyState(true);
                        } else
                            setEmptyState(false);
                    } else {
                        newApplications = new ArrayList<MyLoanApplicationInfo>();
                        newApplications = loadResponse.getInfos();
                        total = loadResponse.getTotal();
                        cursor = loadResponse.getCursor();
                        for (int i = 0; i < newApplications.size(); i++) {
                            applications.add(newApplications.get(i));
                        }
                    }
                    // Refresh the adapter
                    if (applications != null)
                        refreshAdapter();
                }
                end();
                break;
            // Shows the message carried in the bundle under REQ_MSG and then calls end().
            case 2:
                int status = msg.getData().getInt("REQ_STATUS");
                String bizMessage = msg.getData().getString("REQ_MSG");
                showToast(bizMessage);
                end();
                break;
            // The deleted row is removed by position before any returned items are appended. When
            // the server returns nothing, total and cursor each drop by one, so with 20 of 20
            // loaded a delete leaves 19 and 19 and load-more stays off.
            case 3:
                end();
                pendingAction = 0;
                applications.remove(selectedPosition);
                newApplications = new ArrayList<MyLoanApplicationInfo>();
                newApplications = deleteResponse.getInfos();
                if (newApplications.size() > 0) {
                    for (int i = 0; i < newApplications.size(); i++) {
                        applications.add(newApplications.get(i));
                    }
                    total = deleteResponse.getTotal();
                    cursor = deleteResponse.getCursor();
                } else {
                    total--;
                    cursor--;
                }
                // When total reaches 0 the empty layout is shown and the adapter is not rebuilt.
                if (total == 0) {
                    setEmptyState(true);
                } else {
                    setEmptyState(false);
                    // Refresh the adapter
                    if (applications != null)
                        refreshAdapter();
                }

                break;
            // Delete failure: clears the pending action and shows the server message.
            case 4:
                end();
                pendingAction = 0;
                status = msg.getData().getInt("REQ_STATUS");
                bizMessage = msg.getData().getString("REQ_MSG");
                showToast(bizMessage);
                break;
            // Shows the retry layout so the user can trigger the load again.
            case 200:
                retryLayout.setVisibility(View.VISIBLE);
                end();
                break;
            case 629145:
                end();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Sends the delete on a new thread with the saved user code, the chosen id and the current
     * cursor; results reach the UI through handler messages 3 and 4. Without a network it only
     * shows a toast and calls end().
     */
    private void deleteInBackground() {
        if (deleting)
            return;

        if (isNetworkAvailable()) {
            synchronized (deleteLock) {
                deleting = true;
            }
            new Thread(new Runnable() {
                public void run() {
                    try {
                        DKHelperRequestFactory.getService().deleteLoanApplication(getApplicationContext(),
                                DkHelperAppaction.getInstance().getSavedUserCode(), applicationId, cursor, new DKHelperRequestListener() {
                                    @Override
                                    public void onSuccess(BaseResp response) {
                                        synchronized (deleteLock) {
                                            deleting = false;
                                        }
                                        MyLoanAppliactionResp resp = (MyLoanAppliactionResp) response;
                                        deleteResponse = resp.getContent();
                                        handler.obtainMessage(3).sendToTarget();
                                    }

                                    @Override
                                    public void onFailure(int status, String msg) {
                                        synchronized (deleteLock) {
                                            deleting = false;
                                        }
                                        Message m = handler.obtainMessage(4);
                                        Bundle data = new Bundle();
                                        data.putInt("REQ_STATUS", status);
                                        data.putString("REQ_MSG", msg);
                                        m.setData(data);
                                        m.sendToTarget();
                                    }

                                });
                    } catch (BusinessException e) {
                        e.printStackTrace();
                        // A BusinessException thrown by the call goes to handleException, and no
                        // handler message is sent for it.
                        handleException(e);
                    } finally {
                        synchronized (deleteLock) {
                            deleting = false;
                        }
                    }
                }
            }).start();
        } else {
            showToast("网络异常，请检查您的网络");
            end();
        }
    }

    /**
     * Needs selectedPosition and applicationId from the long press. The request carries the id and
     * current cursor so the server can return items that fill the gap left at the end of the
     * loaded range.
     */
    final void deleteApplication() {
        if (deleting)
            return;

        if (!isNetworkAvailable()) {
            showToast("网络异常，请检查您的网络");
            end();
            return;
        }
        synchronized (deleteLock) {
            deleting = true;
        }
        String jsonParams = RequestParamsBuilder.buildIdCursorParams(applicationId, cursor);
        DKHelperRequestManager.getInstance().submit(1003,
                jsonParams, new ElmeLorRequestListener() {
                    @Override
                    public void onSuccess(BaseResp response) {
                        synchronized (deleteLock) {
                            deleting = false;
                        }
                        Log.e(TAG, "deleteLoanApplication onSuccess");
                        final MyLoanAppliactionResp resp = (MyLoanAppliactionResp) response;
                        deleteResponse = resp.getContent();

                        // Performs the same list update as handler case 3, directly inside the
                        // callback.
                        end();
                        pendingAction = 0;
                        applications.remove(selectedPosition);
                        newApplications = new ArrayList<MyLoanApplicationInfo>();
                        newApplications = deleteResponse.getInfos();
                        // Returned items mean the server supplies fresh counts; with none returned
                        // both counts are decremented locally, as in handler case 3.
                        if (newApplications.size() > 0) {
                            for (int i = 0; i < newApplications.size(); i++) {
                                applications.add(newApplications.get(i));
                            }
                            total = deleteResponse.getTotal();
                            cursor = deleteResponse.getCursor();
                        } else {
                            total--;
                            cursor--;
                        }
                        if (total == 0) {
                            setEmptyState(true);
                        } else {
                            setEmptyState(false);
                            // Refresh the adapter
                            if (applications != null)
                                refreshAdapter();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        synchronized (deleteLock) {
                            deleting = false;
                        }
                        Log.e(TAG, "deleteLoanApplication onFailed");
                        showToast(msg);
                        end();
                    }

                    @Override
                    public void onException(int type, String desc) {
                        synchronized (deleteLock) {
                            deleting = false;
                        }
                        Log.e(TAG, "deleteLoanApplication onError");
                        handleError(type, desc);
                        end();
                    }
                });
    }

    // ////////////////////////Bind Adapter & Others////////////////////////////////////

    // Refresh the list view
    final void refreshAdapter() {
        // Equal total and cursor mean every item is loaded, so load-more is switched off; with
        // total 25 and cursor 10 it stays on. A new adapter is built from the current list on each
        // call.
        if (total == cursor)
            listView.setPullLoadEnable(false);
        else
            listView.setPullLoadEnable(true);

        // Create list adapter
        adapter = new MyLoanApplicationNewAdapter(context, applications, imageListener);
        listView.setAdapter(adapter);
    }

    // Setup list view listeners
    private void setupListeners() {
        // onRefresh only shows a toast after one second, and pull-refresh is off anyway.
        // onLoadMore waits one second, then loads the next page with the current cursor.
        refreshHandler = new Handler();
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(MyBorrowMoneyApplyActivity.this, "refresh", Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Do work to load more items at the end of list here
                refreshHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Stop refresh animation
                        listView.stopRefresh();
                        retryLayout.setVisibility(View.GONE);
                        // Load applications
                        showProgress(true);
                        loadApplications();
                    }
                }, 1000);
            }
        });

        // On first setup applications is still null, so this only rebuilds when a list already
        // exists.
        if (applications != null)
            refreshAdapter();

        // Taps count only while the window has focus. A redirect type of "0" opens the
        // submit-success screen with the whole item; other types open a web page, and the listed
        // product code uses the fast-mode browser and records event 4.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (windowFocused) {
                        String productCode = applications.get(position).getProductCode();
                        String redirectType = applications.get(position).getRedirectType();
                        Intent intent = new Intent();
                        Log.e("", "redirectType = " + redirectType);
                        if (redirectType.equals("0")) {
                            intent.setClass(context, SubmitSuccessMyBMActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("loanName", applications.get(position).getProductName());
                            // The item is cast to Serializable for the bundle; if the cast or any
                            // lookup throws, the empty catch below swallows it and the tap does
                            // nothing.
                            bundle.putSerializable("MyLoanApplicationInfo", (Serializable) applications.get(position));

                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            if ("DMPBJSMS".equals(productCode)) {
                                trackEvent(4);
                                intent.setClass(getApplicationContext(), WebBrowserFastmode.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("url", applications.get(position).getRedirectUrl());
                                bundle.putString("title", applications.get(position).getProductName());
                                bundle.putString("productId", applications.get(position).getProductId());
                                bundle.putInt("choose", 1);
                                bundle.putString("source_page", "我的贷款申请");
                                bundle.putString("source_click", applications.get(position).getProductName());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                intent.setClass(getApplicationContext(), WebBrowser.class);

                                intent.putExtra("url", applications.get(position).getRedirectUrl());
                                intent.putExtra("title", applications.get(position).getProductName());
                                intent.putExtra("banner_is", 1);
                                intent.putExtra("productId", applications.get(position).getProductId());
                                intent.putExtra("source_page", "我的贷款申请");
                                intent.putExtra("source_click", applications.get(position).getProductName());
                                startActivity(intent);

                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Stores the row position and its id as an int (Integer.parseInt throws on a non-numeric id),
     * then asks for confirmation. Confirming sets pendingAction, shows progress and sends the
     * delete before dismissing the dialog. It returns false, so the long press is not reported as
     * consumed.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            trackEvent(2);
            // Delete Application
            selectedPosition = position;
            applicationId = Integer.parseInt(applications.get(position).getId());

            dialog = new DialogUtils();
            dialog.showMessageConfirmDialog(context);
            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    pendingAction = 1;
                    showProgress(true);
                    deleteApplication();
                    dialog.dismissDialog();
                }

            });

            return false;
        }
    };

    private void stopListRefresh() {
        // Stops the refresh animation and labels the last refresh time with the given text.
        listView.stopRefresh();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Fades an image in only the first time its URI finishes loading; later loads of the same URI
     * show without the animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The URL list is static, so it is shared by every instance of this listener and grows
         * with each new image URL that finishes loading.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load delivers a null bitmap, which is skipped, so its URI is not recorded
            // and can still fade in later.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                if (!loadedUrls.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Both the retry button and the retry layout hide the retry layout and reload from the
        // current cursor, recording event 3.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.bt:
            trackEvent(3);
            retryLayout.setVisibility(View.GONE);
            // Load applications
            showProgress(true);
            loadApplications();
            break;
        case R.id.uL:
            trackEvent(3);
            retryLayout.setVisibility(View.GONE);
            // Load applications
            showProgress(true);
            loadApplications();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked and the request code is ignored; result 125 closes this
        // screen, and any other result does nothing.
        switch (resultCode) {
        case 125:
            finish();
            break;

        default:
            break;
        }
    };

    /**
     * 我的贷款申请添加统计
     * @param type
     */
    private void trackEvent(int type) {
        // Maps a numeric type to a fixed analytics event label sent through UtilEvent; unknown
        // types record nothing.
        switch (type) {
        case 0:
            UtilEvent.onEvent(context, "我的贷款申请-产品详情");
            break;
        case 1:
            UtilEvent.onEvent(context, "我的贷款申请-贷款申请详情");
            break;
        case 2:
            UtilEvent.onEvent(context, "我的贷款申请-删除");
            break;
        case 3:
            UtilEvent.onEvent(context, "我的贷款申请-点击页面刷新");
            break;
        case 4:
            UtilEvent.onEvent(context, "我的贷款申请-宜人贷极速模式");
            break;
        default:
            break;
        }
    }
	 
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		this.windowFocused = hasFocus;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
