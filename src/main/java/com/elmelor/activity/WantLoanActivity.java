/*
 * Shows loan products as an always-expanded grouped list, loaded by a background request whose
 * callbacks post numbered messages to a Handler that binds the adapter. When the request throws or
 * there is no network, it shows a JSON copy cached on file instead. Taps on a product branch on
 * its effect status: show a message, open a product page, check for updates, or open the product's
 * web page, going through the login screen first if no user code is saved. The product coded
 * "DMPBJSMS" instead waits for a location broadcast, submits a fast-mode application, and opens a
 * fast-mode browser when that succeeds.
 */
package com.elmelor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dkhelperpro.R;
import com.elmelor.adapter.WantLoanAdapterNew;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppInit;
import com.elmelor.core.UpdateManager;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.WantLoanInfoZ;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.WantLoanResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.ExpandableListViewForScrollView;
import com.elmelor.views.util.DialogUtils;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 我要贷款界面
 */

public class WantLoanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this instance. It is set just before the login screen opens for a
     * status-3 product, and onResume clears it and resumes that selection if a user code now
     * exists.
     */
    static public boolean needReloadOnResume = false;
    private ExpandableListViewForScrollView expandableListView;
    private WantLoanAdapterNew adapter;
    /**
     * Starts as an empty list in initData. It is replaced by the content of a fresh response in
     * onSuccess, or by cached content in the 629145 handler case; that content can be null, in
     * which case nothing is bound.
     */
    List<WantLoanInfoZ> wantLoanInfos;
    private ImageLoadingListener imageLoadingListener;
    private DialogUtils dialogUtils;
    RelativeLayout retryLayout;
    /**
     * These fields remember the last status-3 selection so that onResume, onProductSelected,
     * submitProduct and handler case 5 can still use it after the user leaves for the login screen
     * or waits for location.
     */
    String productName;
    String productId;
    String productUrl;
    int groupPosition;
    int childPosition;
    String productCode;
    //广播相关
    private LocatBroadCastReciever locatReceiver;
    /**
     * Every lookup indexes wantLoanInfos by group and then product position, so the bound adapter
     * must reflect this same list. effectStatus is parsed with Integer.parseInt, so a non-numeric
     * status throws; statuses outside 0 to 3 only record tracking.
     */
    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {

            if (wantLoanInfos != null) {
                // The back key and the title button open MainActivity only when this global is 1,
                // so resetting it makes a later back press just finish this screen.
                Util.returnToMain = 0;
                int didEffect = Integer.parseInt(wantLoanInfos.get(groupPosition)
                        .getProductList().get(childPosition).getEffectStatus());
                productCode = wantLoanInfos.get(groupPosition)
                        .getProductList().get(childPosition).getProductCode();
                // These locals shadow the fields of the same name; they are copied to the fields
                // only in the status-3 branch, unlike productCode, which is written to the field
                // on every tap.
                String productId = wantLoanInfos.get(groupPosition)
                        .getProductList().get(childPosition).getProductId();
                String productName = wantLoanInfos.get(groupPosition)
                        .getProductList().get(childPosition).getProductName();
                // Tracking runs before the branch, for every status; the status-3 path records the
                // same event a second time inside onProductSelected.
                trackProduct(productCode);
                if (didEffect == 0) {
                    showToast(wantLoanInfos.get(groupPosition).getProductList()
                            .get(childPosition).getStatusMsg());
                } else if (didEffect == 1) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(),
                            BorrowMoneyActivity.class);
                    intent.putExtra("content", productCode);
                    intent.putExtra("productName", productName);
                    intent.putExtra("productId", productId);
                    startActivity(intent);
                } else if (didEffect == 2) {// 检查更新
                    if (!AppInit.getInstance().hasNewVersion()) {
                        showToast("暂无更新");
                    } else {
                        checkUpdate();
                    }
                } else if (didEffect == 3) {
                    WantLoanActivity.this.productName = productName;
                    WantLoanActivity.this.productId = productId;
                    WantLoanActivity.this.groupPosition = groupPosition;
                    WantLoanActivity.this.childPosition = childPosition;
                    productUrl = wantLoanInfos.get(groupPosition)
                            .getProductList().get(childPosition).getProductUrl();
                    // Without a saved user code the selection stays in the fields and is resumed
                    // from onResume after the login screen returns.
                    if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                        onProductSelected(productName, productId, groupPosition,
                                childPosition, productCode);
                    } else {
                        // Must be set before the login screen starts, because onResume is what
                        // picks the selection back up.
                        needReloadOnResume = true;
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(),
                                LandAndRegisterActivitiy.class);
                        intent.putExtra("image", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.t, R.anim.u);
                    }
                }
            }
            // Returning false leaves the child click unconsumed by this listener.
            return false;
        }
    };

    /**
     * Consumes every group click, so the groups that bindAdapter expands cannot be collapsed by
     * tapping a header.
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            return true;
        }
    };

    /**
     * Stops loadData from starting a second list request while one is in flight; both callbacks
     * and the finally block clear it.
     */
    boolean requestingList = false;
    final Object listLock = new Object();

    /**
     * Same guard for submitProduct, cleared by either submission callback and by the finally
     * block.
     */
    boolean submitting = false;
    final Object submitLock = new Object();

    /**
     * Message codes: 1 means the list loaded, 2 the list request failed, 629145 fall back to the
     * cached list, 5 the submission succeeded, 6 the submission failed. Every case calls end() to
     * stop the progress shown before the request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    retryLayout.setVisibility(View.GONE);
                    if (wantLoanInfos != null) {
                        // A fresh response whose content was null leaves wantLoanInfos null, so
                        // nothing is rebound and the old list stays.
                        bindAdapter();
                    }
                    end();
                    break;
                }
                case 2: {
                    // The status is read but only the message text reaches the user.
                    int errno = msg.getData().getInt("REQ_STATUS");
                    String errmsg = msg.getData().getString("REQ_MSG");
                    showToast(errmsg);
                    end();
                    break;
                }
                // Also posted for offline submission attempts. With no cached response the retry
                // layout is shown; a cache with null content shows neither a toast nor the retry
                // layout.
                case 629145: {// 异常的情况下使用缓存
                    WantLoanResp resp = UtilsFile.getWantLoan(WantLoanActivity.this);
                    if (resp != null) {
                        wantLoanInfos = resp.getContent();

                        if (wantLoanInfos != null) {
                            showToast("网络异常，请检查您的网络");
                            bindAdapter();
                        }
                    } else {
                        retryLayout.setVisibility(View.VISIBLE);
                    }
                    end();
                    break;
                }
                case 5: {
                    end();// 停止进度条，
                    Intent intent = new Intent();
                    // productUrl, productName and productId come from the last status-3 click; a
                    // new empty Intent is filled in by openFastBrowser.
                    openFastBrowser(intent, productUrl, productName, productId);// 跳转到加载目标页面的URL
                    break;
                }
                case 6: {
                    end();
                    String errmsg = msg.getData().getString("REQ_MSG");
                    int errno = msg.getData().getInt("REQ_STATUS");
                    // Status 3005 or 3006 shows a toast, 3007 shows a dialog that needs
                    // dismissing, and any other status only stops the progress.
                    if (errno == 3005) {
                        showToast(errmsg);
                    } else if (errno == 3006) {
                        showToast(errmsg);
                    } else if (errno == 3007) {
                        showTipDialog(errmsg);
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void initViews() {
        expandableListView = (ExpandableListViewForScrollView) findViewById(com.dkhelperpro.R.id.ID);
        retryLayout = (RelativeLayout) findViewById(R.id.IE);
    }

    @Override
    protected void initData() {
        // Uses the views looked up in initViews, so those fields must already be set here.
        setTitle("我要贷款");
        setRightStutesBtn(false, false, 0, "");
        retryLayout.setOnClickListener(this);
        // Starts empty, so the list is non-null before the first response arrives.
        wantLoanInfos = new ArrayList<>();
        expandableListView.setOnGroupClickListener(groupClickListener);
        expandableListView.setOnChildClickListener(childClickListener);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReloadOnResume) {
            // Cleared before the user-code check, so one trip to the login screen causes at most
            // one retry; if the user came back without logging in, the selection is simply
            // dropped.
            needReloadOnResume = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                onProductSelected(productName, productId, groupPosition,
                        childPosition, productCode);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy;
    }

    @Override
    protected String getPageName() {
        return "我要贷款";
    }

    final void checkUpdate() {
        UpdateManager.getInstance().checkUpdate(this, this, true);
    }

    /**
     * The product coded "DMPBJSMS" goes through requestLocation and a later submission. Every
     * other product opens WebBrowser with the productUrl field rather than a parameter, so that
     * field must already hold this product's URL, as the status-3 click ensures.
     */
    final void onProductSelected(String productName, String productId,
                                 int groupPosition, int childPosition, String productCode) {
        trackProduct(productCode);
        Intent intent = new Intent();
        if (productCode.equals("DMPBJSMS")) {
            requestLocation();
        } else {
            intent.setClass(getApplicationContext(), WebBrowser.class);
            intent.putExtra("url", productUrl);
            intent.putExtra("title", productName);
            intent.putExtra("banner_is", 1);
            intent.putExtra("productId", productId);
            intent.putExtra("source_page", "我要贷款");
            intent.putExtra("source_click", productName);
            startActivity(intent);
        }
    }

    /**
     * Builds a new adapter on every call, so both cached and fresh data fully replace what is
     * shown.
     */
    final void bindAdapter() {
        imageLoadingListener = new AnimateFirstDisplayListener();
        adapter = new WantLoanAdapterNew(this, wantLoanInfos,
                imageLoadingListener);
        expandableListView.setAdapter(adapter);
        // Read right after setAdapter, while every group is still collapsed, so the flat row count
        // equals the group count: with 3 groups getCount is 3 and groups 0, 1 and 2 are expanded.
        // Reading it after expanding would also count child rows.
        final int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title button in onClick: record the event, then go to MainActivity when the
        // global flag is 1, otherwise finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackEvent(3);// 返回首页
            if (Util.returnToMain == 1) {
                Util.returnToMain = 0;
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
            } else {
                finish();
            }
        }
        // False is returned for every key, the back key included.
        return false;
    }

    /**
     * 缓存列表数据
     */
    private void cacheResp(WantLoanResp resp) {
        String json;
        try {
            json = UtilJson.toJson(resp);
            UtilsFile.setWantLoan(DkHelperAppaction.getInstance(), json);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below add this screen's own handling.
        super.onClick(v);
        switch (v.getId()) {
            case com.dkhelperpro.R.id.qd:
                trackEvent(3);
                if (Util.returnToMain == 1) {
                    Util.returnToMain = 0;
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            // Retrying while still offline makes loadData post 629145 straight away, which shows
            // the retry layout again if nothing is cached.
            case R.id.IE:
                trackEvent(7);
                retryLayout.setVisibility(View.GONE);
                loadData();
                break;
        }
    }

    /**
     * Maps each known product code to a trackEvent index; the codes are all distinct, so the order
     * of checks does not matter, and an unknown code records nothing.
     */
    final void trackProduct(String productCode) {
        if (productCode.equals("0000")) {
            trackEvent(0);// 宜信普惠
        } else if (productCode.equals("DMPB65844628")) {
            trackEvent(1);// 好贷网
        } else if (productCode.equals("DMPB65844629")) {
            trackEvent(2);// 拍拍贷
        } else if (productCode.equals("DMPB65844640")) {
            trackEvent(8);// 你我贷
        } else if (productCode.equals("DMPB65844641")) {
            trackEvent(9);// 招行
        } else if (productCode.equals("DMPB65844642")) {
            trackEvent(10);// 邮储
        } else if (productCode.equals("DMPB69051865")) {
            trackEvent(15);// 平安银行
        } else if (productCode.equals("DMPB65844643")) {
            trackEvent(16);// 马上金融
        } else if (productCode.equals("DMPB65844644")) {
            trackEvent(17);// 发薪贷
        } else if (productCode.equals("DMPB360")) {
            trackEvent(18);// 融360
        } else if (productCode.equals("DMPB65844639")) {
            trackEvent(4);// 手机贷
        } else if (productCode.equals("DMPB65844637")) {
            trackEvent(5);// 闪银
        } else if (productCode.equals("DMPB65844638")) {
            trackEvent(6);// 名校贷
        } else if (productCode.equals("DMPBJSMS")) {
            trackEvent(11);// 宜人贷极速模式
        }
    }

    /**
     * Each index sends one fixed label through UtilEvent. Indexes 3, 7 and 12 to 14 are page and
     * dialog actions rather than products; any other index sends nothing.
     */
    private void trackEvent(int type) {
        switch (type) {
            case 0:// 宜信普惠
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-宜信普惠");
                break;
            case 1:// 好贷网
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-好贷网");
                break;
            case 2:// 拍拍贷
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-拍拍贷");
                break;
            case 3: // 返回首页
                UtilEvent.onEvent(WantLoanActivity.this, "返回首页");
                break;
            case 4: // 手机贷
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-手机贷");
                break;
            case 5: // 闪银
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-闪银");
                break;
            case 6: // 名校贷
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-名校贷");
                break;
            case 7: // 点击页面刷新
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-点击页面刷新");
                break;
            case 8:
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-你我贷");
                break;
            case 9:
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-招行");
                break;
            case 10:
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-邮储");
                break;
            case 11:// 宜人贷极速模式
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-宜人贷极速模式");
                break;
            case 12:// 宜人贷极速模式/定位提示-立即开启
                UtilEvent.onEvent(WantLoanActivity.this, "宜人贷极速模式/定位提示-立即开启");
                break;
            case 13: // 宜人贷极速模式/定位提示-取消
                UtilEvent.onEvent(WantLoanActivity.this, "宜人贷极速模式/定位提示-取消");
                break;
            case 14: // 宜人贷极速模式/定位提示-知道了
                UtilEvent.onEvent(WantLoanActivity.this, "宜人贷极速模式/定位提示-知道了");
                break;
            case 15: // 平安银行
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-平安银行");
                break;
            case 16:// 马上金融
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-马上金融");
                break;
            case 17:// 发薪贷
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-发薪贷");
                break;
            case 18:// 融360
                UtilEvent.onEvent(WantLoanActivity.this, "我要贷款-融360");
                break;
        }
    }

    /**
     * 跳转到极速模式页面
     */
    private void openFastBrowser(Intent intent, String url, String title,
                                 String productId) {
        end();
        // The extras go in one Bundle: url, title, productId, and choose fixed at 0.
        intent.setClass(getApplicationContext(), WebBrowserFastmode.class);// 进入跳转页面
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("productId", productId);
        bundle.putInt("choose", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void requestLocation() {
        // The receiver is registered before location starts, so the result broadcast cannot arrive
        // before anything listens for it. Tag 3 matches the Location_tag check in the receiver;
        // progress stays on until the receiver or a submission result ends it.
        if (LocationServiceUtils.isLocationEnabled(this)) {
            showProgress(true);
            registerLocateReceiver();
            LocationUtil.getInstance().startLocation(this, 3);
        } else {
            showConfirmDialog("请在“设置”-“定位服务”中确认“定位”和“示例应用”是否为开启状态");
        }
    }

    private void registerLocateReceiver() {
        // A second tap unregisters the previous receiver first, so one location result never
        // triggers several submissions; the catch covers a receiver already removed by onStop.
        if (locatReceiver != null) {
            try {
                unregisterReceiver(locatReceiver);
            } catch (IllegalArgumentException e) {
                // Already unregistered, for example by onStop.
            }
        }
        locatReceiver = new LocatBroadCastReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dkhelper.locate");
        registerReceiver(locatReceiver, filter);
    }

    private class LocatBroadCastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int locateResult = intent.getIntExtra("data", 0);
            int locationTag = intent.getIntExtra("Location_tag", 0);
            // Success needs a non-zero "data" extra and tag 3. Even then both the city and the
            // community saved in preferences must be non-null: for example data 1, tag 3, a saved
            // city but no community shows "提交失败" instead of submitting.
            if (locateResult != 0 && locationTag == 3) {
                // 定位成功后检查地址信息是否已能获取到
                String locatedCity = LastingSharedPref.getInstance(WantLoanActivity.this)
                        .getLocatedCity();
                String locatedCommunity = LastingSharedPref.getInstance(WantLoanActivity.this)
                        .getCustomValue("locate_community");
                if (locatedCity != null && locatedCommunity != null) {
                    submitProduct();
                } else {
                    showToast("提交失败");
                    end();
                }
            } else {
                showToast("提交失败");
                end();
            }
        }
    }

    public void showConfirmDialog(String message) {
        // Cancel records event 13 and closes the dialog; the other button records 12, opens the
        // system location settings and closes it. Coming back from settings does not retry, so the
        // user must tap the product again.
        final DialogUtils dialog = new DialogUtils();
        dialog.showTwoButtonDialog(this);
        dialog.getMessageView().setText(message);
        dialog.getLeftButton().setText("取消");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackEvent(13);
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setText("立即开启");
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackEvent(12);
                LocationServiceUtils.openLocationSettings(WantLoanActivity.this);
                dialog.dismissDialog();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // The exception is swallowed so that a receiver that was never registered or was
            // already removed does not crash onStop. The field is kept, so the next
            // registerLocateReceiver call reaches its own catch.
            unregisterReceiver(locatReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Static, so it holds no reference to the activity. Each image that loads with a non-null
     * bitmap fades in over 500 ms; failed loads are left alone.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        static final List<String> loadedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                FadeInBitmapDisplayer.animate(imageView, 500);
            }
        }
    }

    /**
     * 数据加载，异常的情况下尝试读取缓存
     */
    private void loadData() {
        // Returns without any feedback while a request is in flight. Offline, it skips the network
        // and shows no progress, going straight to the cache case.
        if (requestingList) {
            return;
        }
        if (!isNetworkAvailable()) {
            handler.obtainMessage(629145).sendToTarget();
            return;
        }
        synchronized (listLock) {
            requestingList = true;
        }
        showProgress(true);
        // The thread only starts the call; results arrive through the listener, which posts back
        // to the handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    DKHelperRequestFactory
                            .getService()
                            .requestWantLoanList(WantLoanActivity.this.getApplicationContext(),
                                    "", "",
                                    new DKHelperRequestListener() {
                                        @Override
                                        public void onSuccess(BaseResp resp) {
                                            synchronized (listLock) {
                                                // Cleared before the message is posted, so the
                                                // handler or a retry tap can start a new request.
                                                requestingList = false;
                                            }
                                            WantLoanResp wantLoanResp = (WantLoanResp) resp;
                                            // A null response still posts message 1, and the
                                            // handler then binds whatever wantLoanInfos already
                                            // holds.
                                            if (wantLoanResp != null) {
                                                cacheResp(wantLoanResp);
                                                wantLoanInfos = wantLoanResp
                                                        .getContent();
                                            }
                                            handler.obtainMessage(1).sendToTarget();
                                        }

                                        @Override
                                        public void onFailure(int status, String msg) {
                                            synchronized (listLock) {
                                                requestingList = false;
                                            }
                                            Message message = handler.obtainMessage(2);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("REQ_STATUS", status);
                                            bundle.putString("REQ_MSG", msg);
                                            message.setData(bundle);
                                            message.sendToTarget();
                                        }
                                    });
                } catch (BusinessException e) {
                    // A BusinessException thrown while starting the request gets no callback, so
                    // the cache fallback is posted here.
                    e.printStackTrace();
                    handleException(e);
                    handler.obtainMessage(629145).sendToTarget();
                } finally {
                    // Clears the flag however the call ends, including the exception path, where
                    // no callback runs.
                    synchronized (listLock) {
                        requestingList = false;
                    }
                }
            }
        }).start();
    }

    /**
     * 数据提交
     */
    private void submitProduct() {
        // Like loadData, a repeat call while a submission is in flight is ignored.
        if (submitting) {
            return;
        }
        if (!isNetworkAvailable()) {
            // Offline, it reuses the list's cache-fallback message, which rebinds cached data or
            // shows the retry layout and ends progress.
            handler.obtainMessage(629145).sendToTarget();
            return;
        }
        synchronized (submitLock) {
            submitting = true;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Submits the productId field stored by the last status-3 click.
                    DKHelperRequestFactory
                            .getService()
                            .submitFastModeApply(WantLoanActivity.this.getApplicationContext(),
                                    productId,
                                    new DKHelperRequestListener() {
                                        @Override
                                        public void onSuccess(BaseResp resp) {
                                            synchronized (submitLock) {
                                                submitting = false;
                                            }
                                            handler.obtainMessage(5).sendToTarget();
                                        }

                                        @Override
                                        public void onFailure(int status, String msg) {
                                            synchronized (submitLock) {
                                                submitting = false;
                                            }
                                            Message message = handler.obtainMessage(6);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("REQ_STATUS", status);
                                            bundle.putString("REQ_MSG", msg);
                                            message.setData(bundle);
                                            message.sendToTarget();
                                        }
                                    });
                } catch (BusinessException e) {
                    // On this path only handleException runs; no handler message is posted.
                    e.printStackTrace();
                    handleException(e);
                } finally {
                    synchronized (submitLock) {
                        submitting = false;
                    }
                }
            }
        }).start();
    }


    /**
     * Tapping the button returned by getRightButton records event 14 and dismisses the dialog.
     */
    public void showTipDialog(String message) {
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showSingleButtonDialog(this, "提示", message, "知道了");
        dialogUtils.getMessageView().setText(message);
        dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(14);
                dialogUtils.dismissDialog();
            }
        });
    }
}
