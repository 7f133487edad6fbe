/*
 * Shows the user's loan applications as a paged list, with long-press deletion, per-product detail
 * lookups before opening a detail page, and an optional banner footer downloaded to device
 * storage. initViews builds the views and initData wires the listeners and requests the first
 * page; every request carries a request code, and handleNetEvent routes each response by that code
 * to its handler. cursor and total track paging, and loanApplications is changed in place before
 * the adapter is refreshed. Click handlers store the selection in selectedPosition, selectedId and
 * selectedInfo, so the response handlers can act on it later. pendingAction and the static Util
 * flags decide what onResume does: retry a delete, reload, or reload from the first page.
 */
package com.elmelor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.adapter.MyLoanProgressCheckAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.MyLoanApplicationZ;
import com.elmelor.entity.SmallCardLoanDetailInfo;
import com.elmelor.entity.WLDLoanDetailInfo;
import com.elmelor.entity.json.MyLoanAppliactionResp;
import com.elmelor.entity.json.SmallCardLoanDetailResp;
import com.elmelor.entity.json.WLDLoanDetailResp;
import com.elmelor.entity.requestobject.MyLoanDeleteObj;
import com.elmelor.entity.requestobject.MyLoanListObj;
import com.elmelor.entity.requestobject.MyLoanWldStatusObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilImage;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilPhone;
import com.elmelor.views.pulltorefresh.XListView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 贷款进度查询列表页面
 */
public class MyBorrowMoneyApplyNewActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in initViews and used to inflate views, build the adapter, show dialogs
     * and log events, so it is null before initViews runs.
     */
    private Context activityContext;
    /**
     * Tag for the debug logs written by the banner download thread.
     */
    private static String LOG_TAG = "MyBorrowMoneyApplyNewActivity";

    // 网络返回结果
    private MyLoanApplicationZ pageContent,deleteContent;
    /**
     * Backing data for the adapter; handlers add, remove and clear entries here and then call
     * refreshAdapter or notifyDataSetChanged.
     */
    private List<MyLoanApplicationInfo> loanApplications;
    /**
     * Holds the entries of a later page, or of a delete response, before they are appended to
     * loanApplications.
     */
    private List<MyLoanApplicationInfo> newPageInfos;

    /**
     * These codes tag each NetEventType so handleNetEvent can route the response; the SmallCard
     * detail request uses the literal 5 instead of a constant.
     */
    public static final int REQUEST_LIST_CODE = 30; // 请求列表
    public static final int REQUEST_DELETE_CODE = 31;
    public static final int REQUEST_WLD_DETAIL_CODE = 32;

    // 控件
    private XListView listView;
    /**
     * noDataLayout replaces the list when total is 0, loadingLayout is shown when there is no
     * network and holds the retry button, and failLayout shows the error text of a failed list
     * request.
     */
    private RelativeLayout noDataLayout, loadingLayout, failLayout;
    private TextView failText;
    private Button retryButton,findLoanButton;

    // 适配器及视图
    private MyLoanProgressCheckAdapter adapter;
    /**
     * Inflated without a parent and added to the list only once a banner bitmap has been decoded.
     */
    private View footerView;  // listview的foot
    private ImageView bannerView;   // banner图
    private RelativeLayout bannerLayout;    // banner
    /**
     * Keeps the footer from being added again when later list responses download the banner again.
     */
    private boolean footerAdded = false;

    // 分页
    private int cursor = 0, total = 0;
    /**
     * selectedPosition is an index into loanApplications, already shifted down by one from the
     * list position; selectedId is the parsed id sent with the delete request.
     */
    private int selectedPosition = 0, selectedId = 0;

    private ImageLoadingListener imageLoadingListener = new AnimateFirstDisplayListener();
    /**
     * Set to 1 when a delete is confirmed and cleared only on delete success, so onResume with
     * Util.resumeAction 1 sends the delete again instead of reloading.
     */
    private int pendingAction = 0;  // 挂起的操作标识，1为删除
    /**
     * Item clicks are ignored while this is false, for example while the delete dialog holds the
     * focus.
     */
    private boolean hasWindowFocus = false;
    private Handler refreshHandler;

    /**
     * Decides how a list response stops its indicator: 0 calls end(), 1 stops the load-more
     * footer.
     */
    private int refreshMode = 0;    // 刷新方式：0为自动刷新，1为加载更多
    private DialogUtils dialog; // 长按删除的dialog
    /**
     * Timestamp of the latest list request. A response whose stamp differs is dropped, so if two
     * loads overlap only the later one updates the list.
     */
    private long requestTime = 0;
    private String sourcePage,sourceClick;  // 来源页面及来源点击
    /**
     * Kept so that the asynchronous SmallCard and WLD detail responses can pass the clicked entry
     * to the detail page.
     */
    private MyLoanApplicationInfo selectedInfo; // 记录选中的详情，用于后续跳转
    private String sourcePageName = "",listPageName = "",fallbackTitle = "";
    private int unusedCount;

    @Override
    protected int getLayoutId() {
        return R.layout.kj;
    }

    @Override
    protected String getPageName() {
        // The page name is the title string followed by the suffix "列表页" (list page).
        return getString(R.string.xF) + "列表页";
    }

    @Override
    protected void initViews() {
        activityContext = this;

        setHide(false);
        // Shows the right header button with the R.string.Ec label; its click is handled by the
        // base class or by onClick below.
        setRightStutesBtn(true, false, 0, getString(R.string.Ec));
        setTitle(getString(R.string.xF));

        loanApplications = new LinkedList<>();
        listView = (XListView) findViewById(R.id.SV);
        noDataLayout = (RelativeLayout) findViewById(R.id.SX);
        loadingLayout = (RelativeLayout) findViewById(R.id.SY);
        failLayout = (RelativeLayout) findViewById(R.id.SW);
        failText = (TextView) failLayout.findViewById(R.id.bi);
        // The retry button lives inside loadingLayout and the find-loan button inside
        // noDataLayout, so each button appears only with its state layout.
        retryButton = (Button) loadingLayout.findViewById(R.id.er);
        findLoanButton = (Button) noDataLayout.findViewById(R.id.ep);
        retryButton.setVisibility(View.VISIBLE);

        footerView = LayoutInflater.from(activityContext).inflate(R.layout.iY, null);
        bannerView = (ImageView) footerView.findViewById(R.id.GM);
        bannerLayout = (RelativeLayout) footerView.findViewById(R.id.agL);
        // Load-more stays off until refreshAdapter sees a cursor that differs from total;
        // pull-to-refresh stays off for good.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnItemLongClickListener(longClickListener);

        setNoDataVisible(false);
        Intent intent = getIntent();
        // The extras are read only when an intent is present; without one, sourcePageName keeps
        // its empty default.
        if (null != intent) {
            sourcePage = intent.getStringExtra("source_page");
            sourceClick = intent.getStringExtra("source_click");
            sourcePageName = sourcePage;
        }
        // Used as the prePage value for detail pages and as the page name in click reports.
        listPageName = getTitleBase() + "列表页";
    }

    @SuppressLint("HandlerLeak")
    private Handler fileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FileInputStream fin = null;
            String filePath;
            switch (msg.what) {
                case 0:
                    // Must match the directory and file name that the download thread passes to
                    // UtilImage.downloadImage.
                    filePath = UtilPhone.getStoragePath(activityContext) + "DKHepler/" + PRO_IMAGE_NAME;
                    try {
                        fin = new FileInputStream(filePath);
                        // If the file cannot be decoded, decodeStream returns null and the banner
                        // image is cleared, but the footer is still added.
                        Bitmap bitmap = BitmapFactory.decodeStream(fin);
                        bannerView.setImageBitmap(bitmap);

                        if (!footerAdded) {
                            listView.addFooterView(footerView);
                            footerAdded = true;
                        }

                        // Creates the adapter if none exists yet; otherwise it only notifies the
                        // adapter, so the list redraws with the new footer content.
                        if (adapter == null) {
                            adapter = new MyLoanProgressCheckAdapter(activityContext, loanApplications, imageLoadingListener);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fin != null) {
                            try {
                                fin.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // In the finally block, the downloaded file is removed even when it could
                        // not be opened; each banner display needs a fresh download.
                        File tempFile = new File(filePath);
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                    }
                    break;
            }
        }
    };


    @Override
    protected void initData() {
        retryButton.setOnClickListener(this);
        findLoanButton.setOnClickListener(this);
        bannerLayout.setOnClickListener(this);
        // Runs before the first load so the click and load-more listeners exist before any
        // response arrives; it also creates the adapter over the still empty list.
        setupListeners();
        loadingLayout.setVisibility(View.GONE);
        showProgress(true);
        // The first load uses mode 0, so its response ends the progress shown on the line above.
        refreshMode = 0;
        loadList();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The red point shows while the stored getProgressRepayClick value is empty.
        setRightRedPointVisible(TextUtils.isEmpty(LastingSharedPref.getInstance(this)
                .getProgressRepayClick()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.resumeAction is a static flag set outside this page and reset here, so it triggers
        // only one action.
        if (Util.resumeAction == 1) {
            Util.resumeAction = 0;
            if (pendingAction == 1) {
                showProgress(true);
                requestDelete();
            } else {
                loadingLayout.setVisibility(View.GONE);
                showProgress(true);
                refreshMode = 0;
                // cursor is not reset here, so if it is non-zero the response is appended as a
                // next page instead of replacing the list.
                loadList();
            }
        } else if (Util.refreshLoanProgress) {
            Util.refreshLoanProgress = false;
            loadingLayout.setVisibility(View.GONE);
            showProgress(true);
            refreshMode = 0;
            // Resetting cursor to 0 makes handleListResponse clear and rebuild the list from the
            // first page.
            cursor = 0;
            loadList();
        }
    }

    // 设置无数据背景的显示，否则显示列表
    private void setNoDataVisible(boolean visible) {
        // The list and the no-data layout are shown one at a time, never both.
        if (visible) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    // 加载列表数据
    private void loadList() {
        if (isNetworkAvailable()) {
            requestList();
        } else {
            // With no network the retry layout replaces the list, and end() closes the progress
            // that the caller opened.
            loadingLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            end();
        }
    }

    // 网络请求列表
    private void requestList() {
        // Stored before sending so that handleListResponse can match the response by its stamp.
        requestTime = System.currentTimeMillis();
        MyLoanListObj obj = new MyLoanListObj();
        obj.setCursor(cursor + "");
        DKHelperService.getInstance().getMyLoanList(obj,
                new NetEventType<>(getEventClass(), REQUEST_LIST_CODE, MyLoanAppliactionResp.class,
                        false, requestTime));
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class sees every event first; this class then handles only the four request
        // codes below.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case REQUEST_LIST_CODE:
                handleListResponse(event);
                break;
            case REQUEST_DELETE_CODE:
                handleDeleteResponse(event);
                break;
            case REQUEST_WLD_DETAIL_CODE:
                handleWldDetailResponse(event);
                break;
            // 5 is the literal code used by requestSmallCardDetail.
            case 5: // SmallCard贷款详情
                handleSmallCardDetailResponse(event);
                break;
        }
    }

    // 处理列表请求响应
    private void handleListResponse(NetEvent event) {
        // A stale response returns before end() or stopLoadMore, so its indicator is left for the
        // current request to close.
        if (event.type.requestTime != requestTime) {
            return;
        }
        if (refreshMode == 0) {
            end();
        } else {
            listView.stopLoadMore();
        }
        switch (event.getResult()) {
            case SUCCESS:
                failLayout.setVisibility(View.GONE);
                pageContent = ((MyLoanAppliactionResp) event.type.response).getContent();
                if (pageContent != null) {
                    // cursor 0 means first page: the list is cleared and refilled, and a total of
                    // 0 swaps in the no-data layout.
                    if (cursor == 0) {
                        loanApplications.clear();
                        loanApplications.addAll(pageContent.getInfos());
                        total = pageContent.getTotal();
                        cursor = pageContent.getCursor();
                        if (total == 0) {
                            setNoDataVisible(true);
                        } else {
                            setNoDataVisible(false);
                        }
                    } else {
                        // A later page is appended and total and cursor are taken from the
                        // response. For example, total 25 with a returned cursor of 10 keeps
                        // load-more on, while a returned cursor of 25 turns it off in
                        // refreshAdapter.
                        newPageInfos = new ArrayList<MyLoanApplicationInfo>();
                        newPageInfos = pageContent.getInfos();
                        total = pageContent.getTotal();
                        cursor = pageContent.getCursor();
                        for (int i = 0; i < newPageInfos.size(); i++) {
                            loanApplications.add(newPageInfos.get(i));
                        }
                    }
                    if (loanApplications != null) {
                        refreshAdapter();
                    }
                    // banner
                    if (loanApplications != null && !loanApplications.isEmpty()
                            && !TextUtils.isEmpty(pageContent.getBannerImg())
                            && !TextUtils.isEmpty(pageContent.getBannerUrl())) {
                        final String storagePath = UtilPhone.getStoragePath(activityContext);
                        final File bannerDir = new File(storagePath + "DKHepler/");
                        if (!bannerDir.exists()) {
                            // mkdir creates only the last directory level; if the storage path
                            // itself is missing, the download fails and is only logged.
                            bannerDir.mkdir();
                        }
                        // The download runs off the main thread; pageContent is read when the
                        // thread runs, not when it is started.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    if (UtilImage.downloadImage(pageContent.getBannerImg(), bannerDir, PRO_IMAGE_NAME) != null) {
                                        fileHandler.sendEmptyMessage(0);
                                    } else {
                                        UtilLog.logDebug(LOG_TAG, "imageUri is null, return");
                                    }
                                } catch (MalformedURLException e) {
                                    UtilLog.logDebug(LOG_TAG, "MalformedURLException: " + e);
                                } catch (IOException e) {
                                    UtilLog.logDebug(LOG_TAG, "IOException: " + e);
                                }
                            }
                        }).start();
                    }
                }
                break;
            case FAILED:
                failLayout.setVisibility(View.VISIBLE);
                String failMessage;
                // A failure without a server message shows "提交失败~" instead; result types other
                // than SUCCESS and FAILED change nothing.
                if (event.getMessage() == null) {
                    failMessage = "提交失败~";
                } else {
                    failMessage = event.getMessage();
                }
                failText.setText(failMessage);
                break;
        }
    }

    private void handleDeleteResponse(NetEvent event) {
        // Progress is closed first, whatever the result.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                deleteContent = ((MyLoanAppliactionResp) event.type.response).getContent();
                pendingAction = 0;
                // Removes the row chosen by the long-press; the delete response brings no index of
                // its own.
                loanApplications.remove(selectedPosition);
                newPageInfos = new ArrayList<MyLoanApplicationInfo>();
                newPageInfos = deleteContent.getInfos();

                // When the server returns records, they are appended to fill the gap and total and
                // cursor are replaced. Otherwise both are decremented locally: total 10 with
                // cursor 10 becomes 9 and 9, so load-more stays off.
                if(newPageInfos.size()>0){
                    for (int i = 0; i < newPageInfos.size(); i++) {
                        loanApplications.add(newPageInfos.get(i));
                    }
                    total = deleteContent.getTotal();
                    cursor = deleteContent.getCursor();
                }else{
                    total--;
                    cursor--;
                }

                // When total reaches 0 the no-data layout is shown and the adapter is not
                // refreshed.
                if (total == 0) {
                    setNoDataVisible(true);
                } else {
                    setNoDataVisible(false);
                    if (loanApplications != null) {
                        refreshAdapter();
                    }
                }
                break;
            case FAILED:
                String failMessage;
                if (event.getMessage() == null) {
                    failMessage = "提交失败~";
                } else {
                    failMessage = event.getMessage();
                }
                showToast(failMessage);
                break;
        }
    }

    // 删除
    private void requestDelete() {
        // With no network, pendingAction stays as it was, so a confirmed delete is retried on the
        // next resume that has resumeAction 1.
        if (!isNetworkAvailable()) {
            showToast("网络异常，请检查您的网络");
            end();
            return;
        }
        MyLoanDeleteObj obj = new MyLoanDeleteObj();
        // The current cursor goes with the id so the server can return the records that follow the
        // loaded page.
        obj.setCursor(cursor + "");
        obj.setId(selectedId + "");
        DKHelperService.getInstance().myLoanListDelete(obj,
                new NetEventType<>(getEventClass(),
                        REQUEST_DELETE_CODE, MyLoanAppliactionResp.class, false));
    }

    // SmallCard贷款详情查询结果
    private void handleSmallCardDetailResponse(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                SmallCardLoanDetailInfo info = ((SmallCardLoanDetailResp) event.type.response).getContent();
                if (info != null) {
                    String flowId = info.getFlowId();
                    String status = info.getStatus();
                    // The flow id is saved only when it is non-empty, so an earlier value is kept
                    // otherwise.
                    if (!TextUtils.isEmpty(flowId)) {
                        LastingSharedPref.getInstance(MyBorrowMoneyApplyNewActivity1.this)
                                .setFlowId(flowId);
                    }
                    // productType 0 and a status string, together with the clicked entry stored in
                    // selectedInfo, tell the detail page what to show.
                    Bundle bundle = new Bundle();
                    bundle.putInt("productType", 0);
                    bundle.putString("status", status);
                    bundle.putSerializable("productDetail", selectedInfo);
                    bundle.putString("prePage", listPageName);
                    bundle.putBoolean("from_list", true);
                    overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                }
                break;
            case FAILED:
                showToast(event.getMessage());
                break;
        }
    }

    // WLD贷款状态查询结果
    private void handleWldDetailResponse(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                WLDLoanDetailInfo info = ((WLDLoanDetailResp) event.type.response).getContent();
                if (info != null) {
                    int status = info.getStatus();
                    Bundle bundle = new Bundle();
                    bundle.putInt("productType", 0);
                    // The WLD status is an int and is turned into the string key that the
                    // SmallCard path also uses.
                    bundle.putString("status", status + "");
                    bundle.putSerializable("productDetail", selectedInfo);
                    bundle.putString("prePage", listPageName);
                    bundle.putBoolean("from_list", true);
                    overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                }
                break;
            case FAILED:
                showToast(event.getMessage());
                break;
        }
    }

    private void refreshAdapter() { // 刷新列表适配器
        // Load-more is offered only while the loaded position differs from the server total.
        if (total == cursor) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
        // The adapter is created once and notified afterwards.
        if (adapter == null) {
            adapter = new MyLoanProgressCheckAdapter(
                    activityContext, loanApplications, imageLoadingListener);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupListeners() {
        // Created on the main thread, so both delayed runnables below run on the UI thread.
        refreshHandler = new Handler();
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is turned off in initViews, so this delayed toast runs only if
                // that setting is changed.
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyBorrowMoneyApplyNewActivity1.this, "refresh", Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // After a two second delay the next page is requested from the current cursor, in
                // mode 1 so the response stops the load-more footer.
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        refreshMode = 1;
                        loadList();
                    }
                }, 2000);
            }
        });

        if (loanApplications != null) {
            refreshAdapter();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // The click is dropped without window focus, so a click while a dialog is open
                    // does nothing.
                    if (hasWindowFocus) {
                        // List positions are one higher than indexes into loanApplications, the
                        // same offset the long-click range check uses.
                        MyLoanApplicationInfo info = loanApplications.get(position - 1);
                        recordClickEvent("贷款进度查询-" + info.getProductName());

                        // Two product codes fetch details over the network first, and their
                        // response handlers open the detail page. One code opens it at once with
                        // the numeric id, and every other code opens it with the entry itself.
                        String productCode = info.getProductCode();
                        if (productCode != null) {
                            selectedInfo = info;
                            switch (productCode) {
                                case "DMP20170215":
                                    requestSmallCardDetail();
                                    break;
                                case "DMP20170510":
                                    requestWldStatus(info.getId());
                                    break;
                                case "DMP20170613":
                                    try {
                                        if (!TextUtils.isEmpty(info.getId())) {
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("is_gnh", true);
                                            // A non-numeric id throws NumberFormatException, which
                                            // is caught below, so nothing opens.
                                            bundle.putInt("gnh_apply_id", Integer.valueOf(info.getId()).intValue());
                                            bundle.putBoolean("from_list", true);
                                            overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                                        }
                                    } catch (NumberFormatException e) {
                                    }
                                    break;
                                default:
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("productDetail", info);
                                    bundle.putString("prePage", listPageName);
                                    bundle.putBoolean("from_list", true);
                                    overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                                    break;
                            }
                        }
                        // Reported for every focused click, including entries whose product code
                        // is null.
                        DKHelperUpload.reportEventWithIndex(listPageName, info.getProductName() + "|" + info.getProductId(), position);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Rejects positions that do not map to an entry, such as the row before the first one
            // or the footer.
            if (position < 1 || position > loanApplications.size()) {
                return false;
            }
            try {
                // A non-numeric id returns without showing the dialog, so selectedPosition keeps
                // its earlier value.
                selectedId = Integer.parseInt(loanApplications.get(position - 1).getId());
            } catch (NumberFormatException e) {
                return false;
            }
            recordPageEvent(2);
            selectedPosition = position - 1;
            dialog = new DialogUtils();
            dialog.showMessageConfirmDialog(activityContext);
            // Confirming marks the delete as pending before sending it, so onResume can retry it
            // if it does not succeed.
            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingAction = 1;
                    showProgress(true);
                    requestDelete();
                    dialog.dismissDialog();
                }
            });
            return false;
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Tracks window focus for the item click handler.
        hasWindowFocus = hasFocus;
    }

    /**
     * Fades an image in over 500 ms only when the view's tag still equals the loaded address, so a
     * reused row now bound to another image is not animated. loadedUris is static and shared by
     * every instance.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());
        int count = 0;

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                if (imageView.getTag() != null && imageView.getTag().equals(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                }
                loadedUris.add(imageUri);
            }
        }
    }

    /**
     * File name for the banner, inside the storage subdirectory that both the download thread and
     * fileHandler use.
     */
    private static final String PRO_IMAGE_NAME = "pro";

    // SmallCard贷款详情查询
    private void requestSmallCardDetail() {
        if (isNetworkAvailable()) {
            showProgress(true);
            // Sent without a request body, and tagged with code 5 so handleNetEvent hands the
            // response to handleSmallCardDetailResponse.
            DKHelperService.getInstance().smallCardDetail(null,
                    new NetEventType<>(getEventClass(), 5, SmallCardLoanDetailResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    // WLD贷款状态查询
    private void requestWldStatus(String applyInfoId) {
        if (isNetworkAvailable()) {
            showProgress(true);
            MyLoanWldStatusObj obj = new MyLoanWldStatusObj();
            // The entry's id is sent as the apply info id; the response comes back under
            // REQUEST_WLD_DETAIL_CODE.
            obj.setApplyInfoId(applyInfoId);
            DKHelperService.getInstance().wldStatusCheck(obj,
                    new NetEventType<>(getEventClass(), REQUEST_WLD_DETAIL_CODE, WLDLoanDetailResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and this switch then acts on the view ids used
        // on this page.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.IS:
                goBack();
                break;
            case R.id.afj:
                // 还款通知
                Bundle bundle = new Bundle();
                // Passes the current red point state to the repayment notice page.
                bundle.putBoolean("progress_flag", getRightRedPointVisible());
                overlay(RepaymentNoticeNewActivity.class, bundle);
                DKHelperUpload.reportEventWithExtra("贷款进度查询列表页", getString(R.string.Ec), "4.7.0");
                break;
            case R.id.agL:
                // Opens the banner URL only when the last list response had one.
                if (pageContent != null && !TextUtils.isEmpty(pageContent.getBannerUrl())) {
                    bundle = new Bundle();
                    bundle.putInt("banner_is", 0);
                    bundle.putString("url",
                            pageContent.getBannerUrl());
                    overlay(WebBrowser.class, bundle);
                    DKHelperUpload.reportEventWithExtra("贷款进度查询列表页", "banner", "4.9.0");
                }
                break;
            case R.id.er:
                // The retry keeps the current cursor, so after a next-page failure the same
                // position is requested again.
                recordPageEvent(3);
                loadingLayout.setVisibility(View.GONE);
                showProgress(true);
                refreshMode = 0;
                loadList();
                break;
            case R.id.ep:
                // The loan tab's refresh flag is set and its type code cleared before the main
                // page opens with which = 1.
                Util.findLoanNeedRefresh = true;
                Util.findLoanTypeCode = null;
                bundle = new Bundle();
                bundle.putInt("which", 1);
                overlay(MainActivityNew.class, bundle);
                DKHelperUpload.reportEvent("贷款进度查询列表页", "找贷款");
                break;
        }
    }

    /**
     * The back key is consumed and routed to goBack; other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // Util.fromPage is set by the calling page and reset before navigating, so it applies
        // once. 100 just closes this page, and any other value returns to the main page.
        if (Util.fromPage == 1) { // 借款排列
            Util.fromPage = 0;
            overlay(ProductSortActivity.class);

        } else if (Util.fromPage == 2) { // 借款推荐
            Util.fromPage = 0;
            overlay(LoanRecommendListActivity.class);

        } else if (Util.fromPage == 8) {
            Util.fromPage = 0;   // 重置标识
            ViewHistoryActivity.start(this);
        } else if (Util.fromPage == 100) {
            Util.fromPage = 0;
            finish();
        } else {
            overlay(MainActivityNew.class);
            // The transition animation is applied only on the path that returns to the main page.
            overridePendingTransition(R.anim.aj, R.anim.au);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 125 is acted on and it closes this page; the request code is not
        // checked.
        switch (resultCode) {
            case 125:
                finish();
                break;
        }
    }

    /**
     * Maps an index to an analytics label; labels 2 and 3 are built from the R.string.xF title.
     */
    private void recordPageEvent(int which) {
        switch (which) {
            case 0:
                UtilEvent.onEvent(activityContext, "我的贷款申请-产品详情");
                break;
            case 1:
                UtilEvent.onEvent(activityContext, "我的贷款申请-贷款申请详情");
                break;
            case 2:
                UtilEvent.onEvent(activityContext, getString(R.string.xF) + "-删除");
                break;
            case 3:
                UtilEvent.onEvent(activityContext, getString(R.string.xF) + "-点击页面刷新");
                break;
            case 4:
                UtilEvent.onEvent(activityContext, "我的贷款申请-示例平台极速模式");
                break;
        }
    }

    private void recordClickEvent(String currentLabel) {
        // Logs the label exactly as given, without the page prefix that recordPageEvent uses.
        UtilEvent.onEvent(activityContext, currentLabel);
    }

}
