/*
 * Drives the home screen: a banner carousel, a recommended-strategy card, a hot-loan list, a city
 * label and shortcut tiles for credit report, housing fund and loan calculator. Network fetches
 * run on worker threads or through the request manager, and their results reach the UI thread as
 * Messages to MyHandler, which fills views and opens the next screens. Callbacks write shared
 * fields such as bannerInfo, fundContent and the pending product fields, and the matching handler
 * case reads them afterwards. Each request kind has a boolean flag, written under its lock object,
 * that is checked before starting, so a call made while the flag is set does nothing. Location
 * results arrive by broadcast to a receiver that is registered and unregistered across the
 * lifecycle. The static needLogin flags let onResume continue a fund query or a product opening
 * after the login screen returns.
 */
package com.elmelor.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CityListActivity;
import com.elmelor.activity.CommonCounterActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.FindLoadDetialActivity;
import com.elmelor.activity.HouseingFundCityActivity;
import com.elmelor.activity.HouseingFundDetailActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.activity.MainActivity;
import com.elmelor.activity.RaidersListActivity;
import com.elmelor.activity.WebBrowser;
import com.elmelor.activity.WebBrowserAction;
import com.elmelor.activity.WebBrowserFastmode;
import com.elmelor.adapter.HotLoanAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppInit;
import com.elmelor.core.UpdateManager;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.BannerInfo;
import com.elmelor.entity.HotLoanListContent;
import com.elmelor.entity.MainRaidersZ;
import com.elmelor.entity.ProductLoadToDetailInfo;
import com.elmelor.entity.RaidersInfo;
import com.elmelor.entity.json.BannerInfoResp;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.HotLoanListResp;
import com.elmelor.entity.json.HouseingHunkDetailResp;
import com.elmelor.entity.json.MainRaidersResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.ElmeLorRequestListener;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.request.DKHelperRequestManager;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.NetworkImageHolderView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment实现的首页
 */
public class FragmentMain extends BasicFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, OnItemClickListener {

    /** 开发者日志标签 */
    private static final String TAG = "MainActivity";
    /** 轮播图数据回调 */
    private static final int HANDLER_BANNER_CALLBACK = 1;
    /** 获取公积金信息成功，跳转公积金页面 */
    private static final int REQ_HOUSING_FUND_SUCCESS = 9000;
    /** 获取公积金详情失败 */
    private static final int REQ_HOUSING_FUND_FAILED = 9001;
    /** 推荐攻略回调 */
    private static final int HANDLER_GET_IFRAME_DATA_CALLBACK = 7;
    /** 获取产品详情成功的回调 */
    private static final int HANDLER_GET_IFRAME_DETAIL_CALLBACK = 8;
    /** 获取产品详情失败 */
    private static final int HANDLER_GET_IFRAME_FALURE = 9;
    /** 轮播 */
    private ConvenientBanner bannerView;
    /** 没数据时候占位图 */
    private View bannerPlaceholder;
    /** 轮播集合 */
    private List<String> bannerImages;
    /** 点击间隔时间 **/
    private final static int CLICK_INTERVAL_MS = 600;
    /** 轮播 */
    BannerInfoResp bannerInfo;
    /**
     * Rebuilt in the HANDLER_GET_IFRAME_DATA_CALLBACK case each time a cached strategy entry is
     * shown; holds the placeholder, caching and rounded-corner settings used to load the card
     * image.
     */
    private DisplayImageOptions raidersImageOptions;
    /**
     * The card image, title and intro are filled from the RaidersInfo cached in LastingSharedPref,
     * not straight from the network response.
     */
    private ImageView raidersImage;
    private TextView raidersTitle;
    private TextView raidersIntro;
    /** 公积金 */
    HouseingHunkDetailResp.ContentEntity fundContent;
    /** 推荐攻略布局 */
    private RelativeLayout raidersLayout;
    /** 专属页 head 布局 */
    RelativeLayout headerLayout;
    /** 公积金 */
    HouseingHunkDetailResp fundDetailResp;
    /** 上下文 */
    private Context context;
    /** 父 Activity */
    MainActivity activity;
    /** 消息处理 handler */
    Handler handler;
    /** 选择城市 */
    private TextView cityText;
    /** 攻略信息 */
    MainRaidersZ raidersContent;
    /**
     * initListeners sets this to an empty list before raidersTask starts, and raidersTask replaces
     * it on success; only its first entry is cached for the card.
     */
    List<RaidersInfo> loanStrategyList;
    /** 热贷列表视图 */
    private ListView hotLoanListView;
    /** 热贷列表适配器 */
    HotLoanAdapter hotLoanAdapter;
    /** 热贷列表 */
    List<HotLoanListContent> hotLoanContents;
    /** 信用报告 */
    private RelativeLayout creditReportLayout;
    /** 公积金查询 */
    private RelativeLayout fundLayout;
    /** 贷款计算 */
    private RelativeLayout calculatorLayout;
    /** 不带料的产品名称 */
    private String pendingProductName;
    /** 不带料的产品 ID */
    String pendingProductId;
    /** 不带料的产品 Url */
    private String pendingProductUrl;
    /** 不带料的产品代码 */
    private String pendingProductCode;
    /** 上报 */
    String uploadPage;
    /**
     * uploadPage, uploadModule and uploadSubPage are all set in fundTask's finally block just
     * before the upload call.
     */
    String uploadModule;
    /** 上报子 page */
    String uploadSubPage;
    /** 缓存上报返回值 CODE */
    int fundResultCode;
    /** 缓存上报返回值 MSG */
    String fundResultMsg;
    /** 从其他页面回到首页，需要登录（公积金） */
    public static boolean needLoginForFund = false;
    /** 从其他页面回到首页，需要登录（不带料） */
    public static boolean needLoginForProduct = false;
    /** receiver是否注册 */
    private boolean receiverRegistered = false;

    private int unusedCounter;

    /** onClick 事件最小间隔时间标记，防止重复点击 */
    private long lastClickTime = 0L;

    /** 热点 */
    boolean hotLoanLoaded = false;
    /**
     * True from the moment requestHotLoans submits until any one of its three callbacks runs;
     * while it is true, requestHotLoans does nothing.
     */
    boolean hotLoanRequesting = false;
    /**
     * Writes of hotLoanRequesting are wrapped in this lock.
     */
    final Object hotLoanLock = new Object();
    /** 图片 */
    boolean bannerLoaded = false;
    /**
     * Set by requestBanner before the worker starts, and cleared by the success callback, the
     * failure callback or the catch block, whichever runs.
     */
    boolean bannerRequesting = false;
    /**
     * Writes of bannerRequesting are wrapped in this lock.
     */
    final Object bannerLock = new Object();

    /**
     * Runs on a thread started by requestBanner. On success it stores the response in bannerInfo
     * and posts HANDLER_BANNER_CALLBACK so MyHandler builds the carousel on the UI thread; on
     * failure it posts what-code 2 with the status and message in the data Bundle.
     */
    private Runnable bannerTask = new Runnable() {

        @Override
        public void run() {
            try {
                // fetchBannerList can throw BusinessException before any callback runs, which is
                // why the flag is also cleared in the catch block.
                DKHelperRequestFactory.getService().fetchBannerList(activity, new DKHelperRequestListener() {

                    @Override
                    public void onSuccess(BaseResp baseResp) {
                        // Clearing the flag first lets a later requestBanner call start a fresh
                        // fetch.
                        synchronized (bannerLock) {
                            bannerRequesting = false;
                        }
                        // Set before the message is queued, so isBannerLoaded can report true
                        // slightly before the carousel is actually filled.
                        bannerLoaded = true;
                        bannerInfo = (BannerInfoResp) baseResp;
                        Message msg = handler.obtainMessage(HANDLER_BANNER_CALLBACK);
                        msg.what = HANDLER_BANNER_CALLBACK;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorInfo) {
                        synchronized (bannerLock) {
                            bannerRequesting = false;
                        }
                        // What-code 2 is the banner-failure case in MyHandler, which only
                        // dismisses the progress dialog.
                        Message msg = handler.obtainMessage(2);
                        Bundle data = new Bundle();
                        data.putInt("REQ_STATUS", errorCode);
                        data.putString("REQ_MSG", errorInfo);
                        msg.setData(data);
                        msg.sendToTarget();
                    }

                });
            } catch (BusinessException e) {
                // When the fetch throws, no callback runs, so this is the only place the flag is
                // reset; without it requestBanner would never start another fetch.
                synchronized (bannerLock) {
                    bannerRequesting = false;
                }
                e.printStackTrace();
                handleException(e);
            }
        }

    };

    /**
     * Fetches strategy list page "1" on a worker thread. The success path, the failure path and
     * the BusinessException path each post HANDLER_GET_IFRAME_DATA_CALLBACK, so the card is drawn
     * from the cache or from defaults in each of those cases.
     */
    private Runnable raidersTask = new Runnable() {

        @Override
        public void run() {
            try {
                DKHelperRequestFactory.getService().fetchLoanStrategyList(activity, "1", new DKHelperRequestListener() {

                    @Override
                    public void onSuccess(BaseResp baseResp) {
                        // The response is cast to MainRaidersResp; raidersContent and
                        // loanStrategyList are replaced with its content.
                        MainRaidersResp raidersResp = (MainRaidersResp) baseResp;
                        raidersContent = raidersResp.getContent();
                        loanStrategyList = raidersContent.getLoanStrategyList();
                        // Only a non-empty list updates the cached entry; otherwise the card keeps
                        // whatever entry was cached earlier, possibly from a previous launch.
                        if (loanStrategyList != null && !loanStrategyList.isEmpty()) {
                            LastingSharedPref.getInstance(getActivity()).setRaidersInfo(loanStrategyList.get(0));
                        }
                        Message msg = handler.obtainMessage(HANDLER_GET_IFRAME_DATA_CALLBACK);
                        msg.what = HANDLER_GET_IFRAME_DATA_CALLBACK;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorInfo) {
                        // The status and message are put in the Bundle, but the handler case draws
                        // only from the cache, so a failure shows the last cached or default
                        // strategy.
                        Message msg = handler.obtainMessage(HANDLER_GET_IFRAME_DATA_CALLBACK);
                        Bundle data = new Bundle();
                        data.putInt("REQ_STATUS", errorCode);
                        data.putString("REQ_MSG", errorInfo);
                        msg.setData(data);
                        msg.sendToTarget();
                    }

                });
            } catch (BusinessException e) {
                e.printStackTrace();
                handleException(e);
                // Posting after an exception still lets the card be drawn from the cache or the
                // built-in default.
                Message msg = handler.obtainMessage(HANDLER_GET_IFRAME_DATA_CALLBACK);
                msg.what = HANDLER_GET_IFRAME_DATA_CALLBACK;
                msg.sendToTarget();
            }
        }
    };

    /**
     * Creates the fragment with no arguments; all state is built in onCreateView.
     */
    public static FragmentMain newInstance() {
        return new FragmentMain();
    }

    /** 不带料产品详情请求锁 */
    boolean productRequesting = false;
    /**
     * Writes of productRequesting are wrapped in this lock; requestProductDetail sets it, and the
     * callbacks and the worker's finally block clear it.
     */
    final Object productLock = new Object();

    /**
     * 1：页面可见 0：页面不可见
     */
    private int pageVisibleState = 0;

    /**
     * initViews must run before initListeners, because it creates the handler and finds the views
     * the listeners are attached to. With a network, it starts the strategy thread and the banner
     * request; without one, it shows a toast and posts the strategy callback so the card still
     * appears.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.cp, null);
        initViews(mainView);
        initListeners();

        // This check gates the strategy and banner fetches only; initHotLoanList makes its own
        // network check for the hot-loan request.
        if (isNetworkAvailable()) {
            new Thread(raidersTask).start();
            requestBanner();
        } else {
            showToast("网络异常，请检查您的网络");
            // Without a network the card is still drawn, from the cached entry or the built-in
            // default.
            Message msg = handler.obtainMessage(HANDLER_GET_IFRAME_DATA_CALLBACK);
            msg.what = HANDLER_GET_IFRAME_DATA_CALLBACK;
            msg.sendToTarget();
        }
        return mainView;
    }

    /**
     * Public entry for a banner fetch. It does nothing while a fetch is in flight, and it sets the
     * flag before starting the thread so the worker's reset cannot happen before it.
     */
    public void requestBanner() {
        if (!bannerRequesting) {
            synchronized (bannerLock) {
                bannerRequesting = true;
            }
            new Thread(bannerTask).start();
        }
    }

    /**
     * 初始化页面视图
     * 
     * @param v
     */
    private void initViews(View v) {
        // Created first because the worker tasks, callbacks and receiver all post to it; the
        // no-argument Handler binds to the looper of the calling thread, the UI thread here.
        handler = new MyHandler();
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
        raidersContent = new MainRaidersZ();
        context = activity;
        headerLayout = (RelativeLayout) v.findViewById(R.id.AL);
        // The city label is looked up in the activity's view tree, not in the fragment's inflated
        // layout.
        cityText = (TextView) activity.findViewById(R.id.Fq);
        bannerView = (ConvenientBanner) v.findViewById(R.id.gq);
        bannerPlaceholder = v.findViewById(R.id.tS);
        raidersImage = (ImageView) v.findViewById(R.id.tK);
        raidersListIcon = (ImageView) v.findViewById(R.id.tU);
        raidersTitle = (TextView) v.findViewById(R.id.tM);
        raidersIntro = (TextView) v.findViewById(R.id.tN);
        raidersLayout = (RelativeLayout) v.findViewById(R.id.tL);
        creditReportLayout = (RelativeLayout) v.findViewById(R.id.Ca);
        fundLayout = (RelativeLayout) v.findViewById(R.id.Cb);
        calculatorLayout = (RelativeLayout) v.findViewById(R.id.Cc);
        hotLoanListView = (ListView) v.findViewById(R.id.tD);

        // 获取定位缓存城市
        boolean gpsSatus = LocationServiceUtils.isGpsEnabled(activity);
        boolean netSatus = LocationServiceUtils.isNetworkLocationEnabled(activity);
        boolean isServiceEnable = LocationServiceUtils.isLocationEnabled(activity);
        // A saved city that is non-blank and not "全国" is shown directly; otherwise the location
        // service state decides between locating, falling back to "全国", and asking the user to
        // enable location.
        String selectedCity = LastingSharedPref.getInstance(activity).getCustomValue("selected_city");
        if (selectedCity != null && selectedCity.trim().length() > 0 && !selectedCity.equals("全国")) {
            cityText.setText(selectedCity);
        } else if (isServiceEnable) {
            if (!gpsSatus && !netSatus) {// 如果gps 和 网络定位都关闭, 不启动定位
                showToast("网络异常，请检查网络设置");
                cityText.setText("全国");
            }
             // 启动定位
            else {
                // Location is started with tag 0, and the receiver acts only on broadcasts whose
                // Location_tag is 0.
                LocationUtil.getInstance().startLocation(getActivity(), 0);
            }
        }
        else {
            // With the location service off, the user is offered a shortcut to the system location
            // settings.
            showOpenLocationDialog("请在“设置”-“定位服务”中确认“定位”和“贷嘛”是否为开启状态");
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // Besides the click listeners, this loads the hot-loan list, sizes it and registers the
        // location receiver.
        raidersLayout.setOnClickListener(this);
        raidersListIcon.setOnClickListener(this);
        // Runs before onCreateView starts raidersTask, so this reset cannot overwrite the task's
        // result.
        loanStrategyList = new ArrayList<>();
        cityText.setOnClickListener(this);
        creditReportLayout.setOnClickListener(this);
        fundLayout.setOnClickListener(this);
        calculatorLayout.setOnClickListener(this);
        // 热点
        hotLoanListView.setOnItemClickListener(this);
        initHotLoanList();
        // The height is measured here from the cached or default rows already in the adapter, and
        // again after a refresh. The list is never empty here because initHotLoanList falls back
        // to three defaults.
        fixListViewHeight(hotLoanListView);
        // 注册定位receiver
        registerLocationReceiver();
    }

    /**
     * 初始化热贷列表
     */
    private void initHotLoanList(){
        // Cached rows are shown first, so the list has content before any network reply.
        hotLoanContents = loadHotLoanCache();
        if (hotLoanContents == null || hotLoanContents.isEmpty()) {
            // No cache, or an empty one, falls back to the three built-in rows.
            createDefaultHotLoans();
        }
        // requestHotLoans later clears and refills this same list object in place, then calls
        // notifyDataSetChanged on this adapter.
        hotLoanAdapter = new HotLoanAdapter(activity.getApplicationContext(), hotLoanContents);
        hotLoanListView.setAdapter(hotLoanAdapter);
        // A refresh is requested only with a network; otherwise the cached or default rows stay
        // and a toast is shown.
        if (isNetworkAvailable()) {
            requestHotLoans();
        } else {
            showToast(getString(R.string.fm));
        }
    }

    /**
     * 创建默认的热贷产品
     */
    private void createDefaultHotLoans() {
        // Builds exactly three rows, for indices 0, 1 and 2.
        hotLoanContents = new ArrayList<>();
        HotLoanListContent item;
        for (int i = 0; i < 3; i++) {
            item = buildDefaultLoan(i);
            hotLoanContents.add(item);
        }
    }

    /**
     * 构建默认产品
     *
     * @param index 索引
     * @return 产品内容
     */
    private HotLoanListContent buildDefaultLoan(int index) {
        // Each field comes from a string resource, and every row uses the same image resource; an
        // index outside 0 to 2 matches no case and returns an empty item.
        HotLoanListContent item = new HotLoanListContent();
        switch (index) {
            case 0:
                item.setImageRes(R.drawable.ew);
                item.setProductName(getString(R.string.cd));
                item.setScans(getString(R.string.cp));
                item.setMonthRate(getString(R.string.cj));
                item.setProductAdvantage(getString(R.string.ca));
                item.setProductId(getString(R.string.cg));
                item.setEffectStatus(getString(R.string.cm));
                item.setProductCode(getString(R.string.bX));
                break;
            case 1:
                item.setImageRes(R.drawable.ew);
                item.setProductName(getString(R.string.ce));
                item.setScans(getString(R.string.cq));
                item.setMonthRate(getString(R.string.ck));
                item.setProductAdvantage(getString(R.string.cb));
                item.setProductId(getString(R.string.ch));
                item.setEffectStatus(getString(R.string.cn));
                item.setProductCode(getString(R.string.bY));
                break;
            case 2:
                item.setImageRes(R.drawable.ew);
                item.setProductName(getString(R.string.cf));
                item.setScans(getString(R.string.cr));
                item.setMonthRate(getString(R.string.cl));
                item.setProductAdvantage(getString(R.string.cc));
                item.setProductId(getString(R.string.ci));
                item.setEffectStatus(getString(R.string.co));
                item.setProductCode(getString(R.string.bZ));
                break;
        }
        return item;
    }

    /**
     * 获取首页热贷的 数据
     */
    public void requestHotLoans() {
        // Requests the hot-loan list with code 1009 and no parameters. A non-empty reply replaces
        // the rows, resizes the list and rewrites the offline cache; an empty reply or a failure
        // leaves the current rows unchanged.
        if (!hotLoanRequesting) {
            synchronized (hotLoanLock) {
                hotLoanRequesting = true;
            }
            // The request time is stored before submitting, whatever the outcome.
            LastingSharedPref.getInstance(context).setLastHotLoan(System.currentTimeMillis());
            DKHelperRequestManager.getInstance().submit(1009, null, new ElmeLorRequestListener() {

                @Override
                public void onSuccess(BaseResp baseResp) {
                    // Each of the three callbacks clears the flag, so any outcome allows the next
                    // request.
                    synchronized (hotLoanLock) {
                        hotLoanRequesting = false;
                    }
                    // Set on any successful reply, even an empty one.
                    hotLoanLoaded = true;
                    List<HotLoanListContent> content = ((HotLoanListResp) baseResp).getContent();
                    // A null or empty reply keeps the current rows and the existing cache.
                    if (content != null && !content.isEmpty()) {
                        // Clearing and refilling in place keeps the list object the adapter was
                        // built with.
                        if (hotLoanContents == null) {
                            hotLoanContents = new ArrayList<>();
                        }else {
                            hotLoanContents.clear();
                        }
                        hotLoanContents.addAll(content);
                        hotLoanAdapter.notifyDataSetChanged();
                        // The row count may have changed, and the list is sized to its full
                        // content, so its height is recomputed.
                        fixListViewHeight(hotLoanListView);
                        // The cache is written only from a successful, non-empty reply, so the
                        // built-in default rows are never saved.
                        saveHotLoanCache(hotLoanContents);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    synchronized (hotLoanLock) {
                        hotLoanRequesting = false;
                    }
                    Log.e(TAG, "getHotLoanList onFailed");
                }

                @Override
                public void onException(int i, String s) {
                    synchronized (hotLoanLock) {
                        hotLoanRequesting = false;
                    }
                    Log.e(TAG, "getHotLoanList onError");
                }
            });
        }
    }

    /**
     * 保存热贷数据离线缓存
     *
     * @param list 列表
     */
    private void saveHotLoanCache(List<HotLoanListContent> list) {
        // Stores the list as {"content":[...]} with twelve string fields per item, matching the
        // keys loadHotLoanCache reads; the image resource is not among them.
        JSONObject root = new JSONObject();
        JSONArray items = new JSONArray();
        try {
            for (HotLoanListContent item : list) {
                JSONObject hotLoanObj = new JSONObject();
                hotLoanObj.put("productId", item.getProductId());
                hotLoanObj.put("logo", item.getLogo());
                hotLoanObj.put("productName", item.getProductName());
                hotLoanObj.put("monthPay", item.getMonthPay());
                hotLoanObj.put("totalInterest", item.getTotalInterest());
                hotLoanObj.put("monthRate", item.getMonthRate());
                hotLoanObj.put("scans", item.getScans());
                hotLoanObj.put("productCode", item.getProductCode());
                hotLoanObj.put("effectStatus", item.getEffectStatus());
                hotLoanObj.put("statusMsg", item.getStatusMsg());
                hotLoanObj.put("productUrl", item.getProductUrl());
                hotLoanObj.put("productAdvantage", item.getProductAdvantage());
                items.put(hotLoanObj);
            }
            root.put("content", items);
        } catch (JSONException e) {
            e.printStackTrace();
            root = null;
        }
        String cache = null;
        if (root != null) {
            cache = root.toString();
        }
        // The toString result is written only when it is non-empty.
        if (!TextUtils.isEmpty(cache)) {
            LastingSharedPref.getInstance(context).setHotLoanCache(cache);
        }
    }

    /**
     * 加载热贷离线缓存
     * @return 热贷列表
     */
    private List<HotLoanListContent> loadHotLoanCache(){
        // Returns null when there is no cache or the array is empty. If parsing fails partway, it
        // returns the rows read so far; for example, a bad third item yields two rows, while a
        // failure before the list is created yields null.
        List<HotLoanListContent> hotLoanContents = null;
        String cache = LastingSharedPref.getInstance(context).getHotLoanCache();
        if (TextUtils.isEmpty(cache)) {
            return hotLoanContents;
        }
        try {
            JSONObject result = new JSONObject(cache);
            // getJSONArray throws when "content" is missing, which is caught, and the method
            // returns null.
            JSONArray items = result.getJSONArray("content");
            final int contentSize = items.length();
            if (contentSize <= 0) {
                return hotLoanContents;
            }
            hotLoanContents = new ArrayList<>(contentSize);
            for (int i = 0; i < contentSize; i++) {
                JSONObject item = items.getJSONObject(i);
                HotLoanListContent hotLoanItem = new HotLoanListContent();
                // optString gives "" for a missing key; since JSONObject.put with a null value
                // stores nothing, a null field saved earlier, such as statusMsg, comes back as "".
                hotLoanItem.setProductId(item.optString("productId"));
                hotLoanItem.setLogo(item.optString("logo"));
                hotLoanItem.setProductName(item.optString("productName"));
                hotLoanItem.setMonthPay(item.optString("monthPay"));
                hotLoanItem.setTotalInterest(item.optString("totalInterest"));
                hotLoanItem.setMonthRate(item.optString("monthRate"));
                hotLoanItem.setScans(item.optString("scans"));
                hotLoanItem.setProductCode(item.optString("productCode"));
                hotLoanItem.setEffectStatus(item.optString("effectStatus"));
                hotLoanItem.setStatusMsg(item.optString("statusMsg"));
                hotLoanItem.setProductUrl(item.optString("productUrl"));
                hotLoanItem.setProductAdvantage(item.optString("productAdvantage"));
                hotLoanContents.add(hotLoanItem);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return hotLoanContents;
    }

    /**
     * 按所有子项重新计算ListView的高度
     * @param listView 列表
     */
    public static void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the layout height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built fresh with a null convertView, and measure(0, 0) passes UNSPECIFIED
        // specs, so every row reports its natural height.
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
            //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(index, null, listView);
            //计算子项View 的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights are added, plus one divider between each pair of rows; for example, three
        // rows of 120 px with 2 px dividers give 360 + 2 × 2 = 364.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 自定义监听定位结果的receiver
     */
    private class LocatBroadCastReciever extends BroadcastReceiver {
        /**
         * Receives the location-finished broadcast. A non-zero "data" extra means a result: when
         * the tag is 0 and the page is visible, it shows the saved city, may continue the pending
         * product, and unregisters itself. A zero value shows "全国".
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to 0 when missing, so a broadcast without "data" is treated as a
            // failed location.
            int locationData = intent.getIntExtra("data", 0);
            int locationTag = intent.getIntExtra("Location_tag", 0);
            if (locationData != 0) {
                // pageVisibleState is 1 only between onResume and onStop, so broadcasts that
                // arrive while the page is stopped are ignored.
                if (locationTag == 0 && pageVisibleState == 1) {
                    // The city is read from preferences, not from the intent.
                    String selectedCity = LastingSharedPref.getInstance(activity).getCustomValue("selected_city");
                    if (selectedCity != null && !selectedCity.equals("")) {
                        cityText.setText(selectedCity);
                        String firstCityId = LastingSharedPref.getInstance(activity).getCustomValue("selected_city_id_first");
                        String secondCityId = LastingSharedPref.getInstance(activity).getCustomValue("selected_city_id_second");
                        // The product detail is requested only when both city ids are saved and
                        // the pending product code is "DMPBJSMS", the code that openProductPage
                        // sends through checkLocationAndLocate.
                        if (firstCityId != null && secondCityId != null
                                && "DMPBJSMS".equals(pendingProductCode)) {
                            requestProductDetail();
                        }
                        // The receiver unregisters itself once a usable city is found; the
                        // exception unregisterReceiver throws for a receiver that is not
                        // registered is swallowed.
                        if (locationReceiver != null) {
                            try {
                                activity.unregisterReceiver(locationReceiver);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } else {
                cityText.setText("全国");
            }
            // Runs for every broadcast, including ignored ones, closing the progress dialog opened
            // by checkLocationAndLocate.
            dismissProgress();
        }
    }

    /**
     * 注册定位receiver
     */
    private void registerLocationReceiver() {
        // Creates a new receiver on every call, after unregistering the one held in
        // locationReceiver.
        receiverRegistered = true;
        // Unregistering the old instance first means at most one receiver created here is
        // registered at a time; its filter matches the action "com.dkhelper.locate".
        if (locationReceiver != null) {
            try {
                activity.unregisterReceiver(locationReceiver);
            } catch (Exception e) {
            }
        }
        locationReceiver = new LocatBroadCastReciever();
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dkhelper.locate");
        // 注册广播
        activity.registerReceiver(locationReceiver, intentFilter);
    }

    private void emptyHook() {
    }

    protected void onBannerLoadDone() {
    }

    /**
     * 轮播图点击
     */
    @Override
    public void onItemClick(int position) {
        // The click debounce is shared with onClick. bannerInfo is non-null here, because the
        // carousel gets this listener only in the handler case that reads bannerInfo.
        if (isClickTooFast()) { return; }
        // The position must fall within 0 to size - 1 of the banner list; otherwise the click is
        // ignored.
        if ((bannerInfo.getContent().getAppBannerList() != null && !bannerInfo.getContent().getAppBannerList().isEmpty())
                && position <= bannerInfo.getContent().getAppBannerList().size() - 1) {
            String state = bannerInfo.getContent().getAppBannerList().get(position).getStatus();
            // Only status "0" opens a page; any other status does nothing.
            if (state.equals("0")) {
                String productCode = bannerInfo.getContent().getAppBannerList().get(position).getName();
                UtilEvent.onEventWithLabel(getActivity(), "banner_home_title", productCode);
                // This local variable hides the field, so the field is reached through
                // this.bannerInfo.
                BannerInfo bannerInfo = this.bannerInfo.getContent().getAppBannerList().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("url", bannerInfo.getDirectUrl());
                bundle.putString("title", productCode);
                // banner_is is 0 for banner clicks and 1 in openProductPage.
                bundle.putInt("banner_is", 0);
                bundle.putString("isShared", bannerInfo.getIsShared());
                bundle.putString("source_page", "首页");
                bundle.putString("source_click", "banner" + productCode);
                // Share fields are added only when isShared is "1" and shared content is present.
                if ("1".equals(bannerInfo.getIsShared()) && bannerInfo.getSharedContent() != null) {
                    bundle.putString("share_title", bannerInfo.getSharedContent().getTitle());
                    bundle.putString("share_logoUrl", bannerInfo.getSharedContent().getLogoUrl());
                    bundle.putString("share_redirectUrl", bannerInfo.getSharedContent().getRedirectUrl());
                    bundle.putString("share_desc", bannerInfo.getSharedContent().getDesc());
                }
                openActivity(WebBrowser.class, bundle);
            }
        }
    }

    /**
     * The three ViewPager.OnPageChangeListener callbacks are empty; the interface requires them.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The receiver currently held. registerLocationReceiver replaces it; onReceive, onPause and
     * onDetach unregister it.
     */
    private LocatBroadCastReciever locationReceiver;

    /**
     * Shows a one-button dialog whose button only closes it; it is used for status 3007 from the
     * product detail request.
     */
    public void showTipDialog(String message) {
        final DialogUtils utils = new DialogUtils();
        utils.showSingleButtonDialog(context, "提示", message, "知道了");
        utils.getMessageView().setText(message);
        utils.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                utils.dismissDialog();
            }

        });
    }

    protected String getEmptyTitle() {
        return null;
    }

    /**
     * 热贷点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a position past the current rows, for example after a refresh shortens
        // the list.
        if (hotLoanContents == null || position >= hotLoanContents.size()) {
            return;
        }
        HotLoanListContent item = hotLoanContents.get(position);
        String effectStatus = item.getEffectStatus();
        final String productCode = item.getProductCode();
        final String productId = item.getProductId();
        final String productName = item.getProductName();
        final String monthRate = item.getMonthRate();
        // effectStatus picks the action: "0" shows statusMsg, "1" opens the loan detail page, "2"
        // checks for an app update, "3" opens the product page, logging in first if needed. Any
        // other value does nothing.
        if ("0".equals(effectStatus)) {
            showToast(item.getStatusMsg());
            return;
        }
        if ("1".equals(effectStatus)) {
            logBannerEvent(0, productName);
            ProductLoadToDetailInfo productLoadToDetailInfo = new ProductLoadToDetailInfo();
            productLoadToDetailInfo.setProductId(productId);
            productLoadToDetailInfo.setProductName(productName);
            productLoadToDetailInfo.setProductCode(productCode);
            productLoadToDetailInfo.setProductMonthRate(monthRate); // 热贷
            Bundle dataBundle = new Bundle();
            dataBundle.putSerializable("productLoadToDetailInfo", productLoadToDetailInfo); // 热贷
            dataBundle.putString("source_page", "首页");
            dataBundle.putString("source_click", productName);
            openActivity(FindLoadDetialActivity.class, dataBundle);
            return;
        }

        if ("2".equals(effectStatus)) {
            // With no newer version known, only a toast is shown; otherwise the update check runs
            // with its third argument set to true.
            if (!AppInit.getInstance().hasNewVersion()) {
                showToast("暂无更新");
            } else {
                UpdateManager.getInstance().checkUpdate(getActivity(), getActivity(), true);
            }
            return;
        }
        // The product fields are kept in instance fields so onResume can open the same product
        // after login through needLoginForProduct.
        if ("3".equals(effectStatus)) {
            // 保存产品信息，登录后自动跳转用
            pendingProductName = productName;
            pendingProductId = productId;
            pendingProductUrl = item.getProductUrl();
            pendingProductCode = productCode;
            logBannerEvent(0, productName);
            // A logged-in user goes straight to the product. Otherwise the static flag is set and
            // the login screen opens, and onResume later opens the product with the stored fields.
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                openProductPage(pendingProductName, pendingProductId, pendingProductCode, pendingProductUrl);
            } else {
                FragmentMain.needLoginForProduct = true;

                Bundle bundle = new Bundle();
                // 使用快捷登录
                bundle.putInt("image", 1);
                openActivity(LandAndRegisterActivitiy.class, bundle);
                // The custom transition must follow the activity start to apply to it.
                getActivity().overridePendingTransition(R.anim.t, R.anim.u);
            }
        }
    }

    /**
     * 定位判断
     */
    private void checkLocationAndLocate() {
        // The progress dialog shown here is dismissed by the receiver's next broadcast. A fresh
        // receiver is registered before location starts, so the result broadcast has a listener.
        if (LocationServiceUtils.isLocationEnabled(context)) {
            showProgress(true);
            registerLocationReceiver();// 注册locatReceiver()
            LocationUtil.getInstance().startLocation(getActivity(), 0);
        }
        else {
            showOpenLocationDialog("请在“设置”-“定位服务”中确认“定位”和“贷嘛”是否为开启状态");
        }
    }

    /**
     * 打开产品页面
     *
     * @param productName 产品名称
     * @param productId   产品 ID
     * @param productCode 产品代码
     * @param productUrl  产品 url
     */
    private void openProductPage(String productName, String productId, String productCode, String productUrl) {
        // Code "DMPBJSMS" goes location → receiver → requestProductDetail → fast-mode page; any
        // other code opens the web page directly with the product url.
        if (productCode.equals("DMPBJSMS")) {
            checkLocationAndLocate();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("banner_is", 1);
            bundle.putString("url", productUrl);
            bundle.putString("title", productName);
            bundle.putString("productId", productId);
            bundle.putString("source_page", "首页");
            bundle.putString("source_click", productName);
            openActivity(WebBrowser.class, bundle);
        }
    }

    /**
     * 请求不带料产品详情
     */
    private void requestProductDetail() {
        // Skips while a request is in flight. Without a network it posts what-code 629145, which
        // MyHandler shows as the no-network toast. The request uses pendingProductId set in
        // onItemClick.
        if (!productRequesting) {
            if (isNetworkAvailable()) {
                synchronized (productLock) {
                    productRequesting = true;
                }
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // On success the handler opens the fast-mode page with the pending
                            // url, name and id; nothing from the response is used.
                            DKHelperRequestFactory.getService().fetchProductDetail(getActivity(), pendingProductId, new DKHelperRequestListener() {

                                @Override
                                public void onSuccess(BaseResp baseResp) {
                                    synchronized (productLock) {
                                        productRequesting = false;
                                    }
                                    handler.obtainMessage(HANDLER_GET_IFRAME_DETAIL_CALLBACK).sendToTarget();
                                }

                                @Override
                                public void onFailure(int errorCode, String errorInfo) {
                                    synchronized (productLock) {
                                        productRequesting = false;
                                    }
                                    Message message = handler.obtainMessage(HANDLER_GET_IFRAME_FALURE);
                                    Bundle data = new Bundle();
                                    data.putInt("REQ_STATUS", errorCode);
                                    data.putString("REQ_MSG", errorInfo);
                                    message.setData(data);
                                    message.sendToTarget();
                                }

                            });
                        } catch (BusinessException e) {
                            e.printStackTrace();
                            handleException(e);
                        } finally {
                            // The finally block also clears the flag when fetchProductDetail
                            // throws, so a later location broadcast can try again.
                            synchronized (productLock) {
                                productRequesting = false;
                            }
                        }
                    }

                }).start();
            } else {
                // What-code 629145 maps to the no-network toast case in MyHandler.
                handler.obtainMessage(629145).sendToTarget();
            }
        }
    }

    /**
     * 打开快速模式页面
     *
     * @param url       url
     * @param title     标题
     * @param productId 产品 ID
     */
    private void openFastmodePage(String url, String title, String productId) {
        // Passes the url, title and product id with choose set to 0, plus the home-page source
        // fields.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("productId", productId);
        bundle.putInt("choose", 0);
        bundle.putString("source_page", "首页");
        bundle.putString("source_click", title);
        openActivity(WebBrowserFastmode.class, bundle);
    }

    /**
     * 首页item点击打log
     * 
     * @param flag
     */
    private void logHomeEvent(int flag) {
        // Maps 0 city, 1 credit report, 2 housing fund, 3 calculator, 4 latest strategy and 5 more
        // strategies to event names; any other flag logs nothing.
        switch (flag) {
        case 0:
            UtilEvent.onEvent(context, "首页-全国");
            break;
        case 1:
            UtilEvent.onEvent(context, "首页-信用报告查询");
            break;
        case 2:
            UtilEvent.onEvent(context, "首页-公积金查询");
            break;
        case 3:
            UtilEvent.onEvent(context, "首页-贷款计算");
            break;
        case 4:
            UtilEvent.onEvent(context, "首页-最新攻略");
            break;
        case 5:
            UtilEvent.onEvent(context, "首页-更多攻略");
            break;
        default:
            break;
        }
    }

    /**
     * banner item点击打log
     * 
     * @param flag
     * @param name
     */
    private void logBannerEvent(int flag, String name) {
        // Flag 0 logs with the "首页-" prefix and flag 1 with "首页banner"; the callers shown here
        // pass 0.
        switch (flag) {
        case 0:
            UtilEvent.onEvent(context, "首页-" + name);
            break;
        case 1:
            UtilEvent.onEvent(context, "首页banner" + name);
            break;
        default:
            break;
        }
    }

    /**
     * 防止重复点击
     *
     * @return 距上次点击不足间隔时间时返回 true
     */
    private boolean isClickTooFast() {
        // A rejected click does not move lastClickTime. For example, with a click accepted at 1000
        // ms, a tap at 1400 (400 < 600) is rejected, and a tap at 1700 (700 ≥ 600) is accepted and
        // becomes the new mark.
        long currentTimeMillis = System.currentTimeMillis();
        boolean tooFast;
        if (currentTimeMillis - lastClickTime < CLICK_INTERVAL_MS) {
            tooFast = true;
        } else {
            lastClickTime = currentTimeMillis;
            tooFast = false;
        }
        return tooFast;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marking the page invisible makes the receiver ignore location broadcasts until onResume.
        pageVisibleState = 0;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The exception from an unregistered or null receiver is swallowed.
            activity.unregisterReceiver(locationReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Two-button dialog: cancel closes it, and confirm opens the system location settings, then
     * closes it.
     */
    public void showOpenLocationDialog(String message) {
        final DialogUtils utils = new DialogUtils();
        utils.showTitleMessageDialog(activity);
        utils.getMessageView().setText(message);
        utils.getCancelButton().setText("取消");
        utils.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                utils.dismissDialog();
            }

        });
        utils.getConfirmButton().setText("立即开启");
        utils.getConfirmButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LocationServiceUtils.openLocationSettings(activity);
                utils.dismissDialog();
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result carries a "city" extra; the request and result codes are not
        // checked.
        if (data == null || data.getStringExtra("city") == null) { return; }
        cityText.setText(data.getStringExtra("city"));
        // Saving the city lets onResume and initViews show it next time without locating.
        LastingSharedPref.getInstance(activity).putCustomValue("selected_city", data.getStringExtra("city"));
    }

    /**
     * The "more strategies" icon; a click opens the strategy list.
     */
    private ImageView raidersListIcon;

    @Override
    public void onPause() {
        super.onPause();
        // Auto-turning stops while paused, and the receiver is unregistered, with any exception
        // swallowed.
        bannerView.stopTurning();
        try {
            bannerView.stopTurning();
            activity.unregisterReceiver(locationReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-turning restarts on each resume, one page every 5000 ms.
        bannerView.startTurning(5000L); // 开始自动翻页。
        // Lets the receiver act on location broadcasts again.
        pageVisibleState = 1;
        String selectedCity = LastingSharedPref.getInstance(activity).getCustomValue("selected_city");
        boolean gpsSatus = LocationServiceUtils.isGpsEnabled(activity);
        boolean netSatus = LocationServiceUtils.isNetworkLocationEnabled(activity);
        boolean isServiceEnable = LocationServiceUtils.isLocationEnabled(activity);
        // A non-blank saved city, "全国" included, is shown as is; otherwise location is started, or
        // "全国" is shown and saved.
        if (selectedCity != null && selectedCity.trim().length() > 0) {
            if (selectedCity == null || selectedCity.trim().length() <= 0) {
                cityText.setText("全国");
                LastingSharedPref.getInstance(activity).putCustomValue("selected_city", "全国");
            } else {
                cityText.setText(selectedCity);
            }
        }
        else if (isServiceEnable) {
            // 开启了位置服务，且gps或网络定位开启时启动定位
            if (gpsSatus || netSatus) {
                // A fresh receiver is registered before location starts, since onPause
                // unregistered the previous one.
                registerLocationReceiver();
                LocationUtil.getInstance().startLocation(getActivity(), 0);
            } else {
                // Saving "全国" here means the next resume takes the saved-city branch and does not
                // try to locate again.
                cityText.setText("全国");
                LastingSharedPref.getInstance(activity).putCustomValue("selected_city", "全国");
            }
        }
        else {
            cityText.setText("全国");
            LastingSharedPref.getInstance(activity).putCustomValue("selected_city", "全国");
        }

        // Each static flag is cleared before acting, so one return from login triggers the action
        // once.
        if (needLoginForFund) {
            needLoginForFund = false;
            requestFundInfo();
        }

        if (needLoginForProduct) {
            needLoginForProduct = false;
            // Opens the product with the pending fields that onItemClick stored on this instance.
            openProductPage(pendingProductName, pendingProductId, pendingProductCode, pendingProductUrl);
        }
    }

    /**
     * 查询公积金信息
     */
    private void requestFundInfo() {
        // Skips while a fund request is in flight. Otherwise it shows a cancelable progress dialog
        // and starts fundTask; cancelling clears the flag, so a new request can start while the
        // old thread may still be running.
        if (!fundRequesting) {
            if (!isNetworkAvailable()) {
                showToast(getString(R.string.fm));
            } else {
                synchronized (fundLock) {
                    fundRequesting = true;
                }
                showProgress(true);
                getProgressDialog().getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        fundRequesting = false;
                        dialog.dismiss();
                    }
                });
                new Thread(fundTask).start();
            }
        }
    }

    /**
     * 公积金
     */
    boolean fundRequesting = false;
    /**
     * Writes of fundRequesting in requestFundInfo and fundTask's finally block are wrapped in this
     * lock.
     */
    final Object fundLock = new Object();
    /**
     * Fetches housing-fund info. Success stores the result code and message, the response and its
     * content, then posts REQ_HOUSING_FUND_SUCCESS; failure posts REQ_HOUSING_FUND_FAILED with
     * status and message; an exception stores its code and message. The finally block clears the
     * flag and uploads a report of the outcome.
     */
    private Runnable fundTask = new Runnable() {

        @Override
        public void run() {
            try {
                DKHelperRequestFactory.getService().fetchAccumulationFundInfo(activity, new DKHelperRequestListener() {

                    @Override
                    public void onSuccess(BaseResp baseResp) {
                        fundResultCode = baseResp.getResCode();
                        fundResultMsg = baseResp.getResMsg();
                        fundDetailResp = (HouseingHunkDetailResp) baseResp;
                        fundContent = fundDetailResp.getContent();
                        handler.obtainMessage(REQ_HOUSING_FUND_SUCCESS).sendToTarget();
                    }

                    @Override
                    public void onFailure(int retCode, String retMsg) {
                        fundResultCode = retCode;
                        fundResultMsg = retMsg;
                        Message message = handler.obtainMessage(REQ_HOUSING_FUND_FAILED);
                        Bundle data = new Bundle();
                        data.putInt("REQ_STATUS", retCode);
                        data.putString("REQ_MSG", retMsg);
                        message.setData(data);
                        message.sendToTarget();
                    }

                });
            } catch (BusinessException e) {
                e.printStackTrace();
                handleException(e);
                fundResultCode = e.getCode();
                fundResultMsg = e.getMessage();
            } finally {
                synchronized (fundLock) {
                    fundRequesting = false;
                }
                // fundContent may come from this run or an earlier one. isneed "1" reports the
                // city selection page, any other non-empty value the detail page, and no content
                // an empty sub page.
                if (fundContent != null && !TextUtils.isEmpty(fundContent.getIsneed())) {
                    // 1 地区选择页面，其他跳转详情页面
                    if ("1".equals(fundContent.getIsneed())) {
                        uploadSubPage = "公积金城市选择页";
                    } else {
                        uploadSubPage = "公积金详情页";
                    }
                } else {
                    uploadSubPage = "";
                }
                uploadPage = "首页";
                uploadModule = "公积金";
                String resourceUrl = "/accumulationfund/isneedlogin";
                // The result code is sent as a string, for example 0 becomes "0", together with
                // the page, module, sub page and resource path.
                DKHelperUpload.upload(uploadPage, uploadModule, uploadSubPage, resourceUrl, "" + fundResultCode, fundResultMsg);
            }
        }

    };

    @Override
    public void onClick(View v) {
        // A click inside the 600 ms window is dropped; one Bundle serves whichever case runs.
        if (isClickTooFast()) { return; }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        // 城市选择
        case R.id.Fq:
            logHomeEvent(0);
            openActivityForResult(CityListActivity.class, 0);
            break;
        // 信用报告查询
        case R.id.Ca:
            bundle.putString("SourcePage", "首页");
            bundle.putString("SourceClick", "信用报告查询");
            logHomeEvent(1);
            // The static credit report channel is set to 3 before either branch runs.
            Constants.creditReportChannel = 3;
            // 判断信用报告是否已经认证
            if (!LastingSharedPref.getInstance(activity.getApplicationContext()).hasCreditReport()) {// 未认证，进行快速认证
                // Without a saved credit report, the entry point is set to 1 and the report home
                // screen opens.
                Constants.creditReportEntry = 1;// 判断从哪个地方进
                bundle.putInt("changeLoanCreditRep", 0);
                bundle.putString("SourcePage", "首页页面");
                bundle.putString("SourceClick", "信用报告查询");
                openActivity(CreditReportHomeActivity.class, bundle);
            }
            else {
                // A null token or address is treated as "". An expired session opens the bank
                // report page with flag 1. Otherwise "whitch" is 1 only when both the token and
                // the address are empty, and 0 in every other case; for example, an empty token
                // with address "x" gives 0. Any exception falls back to "whitch" 0.
                try {
                    String token = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getLandToken();
                    if (token == null) token = "";
                    String address = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getCustomValue("address");
                    if (address == null) address = "";
                    if (UtilUI.isSessionExpired()) {
                        Log.e("flag", "flag");
                        bundle.putInt("flag", 1);
                        bundle.putString("SourcePage", "首页页面");
                        bundle.putString("SourceClick", "信用报告查询");
                        openActivity(BankCreditReportActivity.class, bundle);
                    } else if (token.equals("")) {
                            if(address.equals(""))
                            {
                                bundle.putInt("whitch", 1);
                                bundle.putString("SourcePage", "首页页面");
                                bundle.putString("SourceClick", "信用报告查询");
                                openActivity(BankCreditReportActivity.class, bundle);
                                Constants.creditReportEntry = 1;
                            } else {
                                bundle.putInt("whitch", 0);
                                bundle.putString("SourcePage", "首页页面");
                                bundle.putString("SourceClick", "信用报告查询");
                                openActivity(BankCreditReportActivity.class, bundle);
                                Constants.creditReportEntry = 1;
                            }
                            }
                    else {
                        bundle.putInt("whitch", 0);
                        bundle.putString("SourcePage", "首页页面");
                        bundle.putString("SourceClick", "信用报告查询");
                        openActivity(BankCreditReportActivity.class, bundle);
                        Constants.creditReportEntry = 1;
                    }
                } catch (Exception e) {
                    bundle.putInt("whitch", 0);
                    bundle.putString("SourcePage", "首页页面");
                    bundle.putString("SourceClick", "信用报告查询");
                    openActivity(BankCreditReportActivity.class, bundle);
                    Constants.creditReportEntry = 1;
                    e.printStackTrace();
                }
            }
            break;
        // 公积金查询
        case R.id.Cb:
            logHomeEvent(2);
            // 判断用户是否登录
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                // A logged-in user starts the fund query now; otherwise needLoginForFund makes
                // onResume start it after the login screen returns.
                requestFundInfo();
            } else {
                FragmentMain.needLoginForFund = true;
                // 使用快捷登录
                bundle.putInt("image", 1);
                bundle.putString("from", getString(R.string.gL));
                openActivity(LandAndRegisterActivitiy.class, bundle);
                getActivity().overridePendingTransition(R.anim.t, R.anim.u);
            }
            break;
        // 贷款计算
        case R.id.Cc:
            logHomeEvent(3);
            bundle.putString("SourcePage", "首页");
            bundle.putString("SourceClick", "贷款计算");
            openActivity(CommonCounterActivity.class, bundle);
            break;
        // 导航推荐攻略
        case R.id.tL:
            logHomeEvent(4);
            // The card opens the cached strategy; the data callback saves a default when none is
            // cached, so after the first callback an entry exists.
            RaidersInfo raidersData = LastingSharedPref.getInstance(getActivity()).getRaidersInfo();
            if (raidersData != null) {
                bundle.putInt("isShare", 1);
                bundle.putSerializable("raiders", raidersData);
                openActivity(WebBrowserAction.class, bundle);
            }
            break;
        // Opens the full strategy list without extras.
        case R.id.tU:
            logHomeEvent(5);
            openActivity(RaidersListActivity.class);
            break;
        default:
            break;
        }
    }
    
    
    /**
     * Bound to the UI looper, because initViews creates it on that thread; every view update and
     * every screen opened after a fetch goes through here.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLER_BANNER_CALLBACK: {
                // A null banner list is treated as empty. The placeholder is hidden only when
                // banners exist. Looping and the indicator are enabled only for more than one
                // page: one banner gives a static page, three give a looping carousel. Pages and
                // the click listener are set last.
                bannerImages = new ArrayList<String>();
                List<BannerInfo> bannerList = bannerInfo.getContent().getAppBannerList();
                if (bannerList == null) {
                    bannerList = new ArrayList<BannerInfo>();
                }
                if (bannerList == null || bannerList.isEmpty()) {

                } else {
                    bannerPlaceholder.setVisibility(View.GONE);
                }
                for (BannerInfo bannerInfo : bannerList) {
                    bannerImages.add(bannerInfo.getLogo());
                }
                if (bannerList.size() > 1) {
                    bannerView.setCanLoop(true);
                    bannerView.setPageIndicator(new int[] { R.drawable.eO, R.drawable.eP })
                            .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
                } else {
                    bannerView.setCanLoop(false);
                }
                bannerView.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerImages).setOnItemClickListener(FragmentMain.this);
                break;
            }
            // 轮播图获取失败
            case 2: {
                // A banner failure only dismisses progress; the carousel and placeholder stay as
                // they were.
                dismissProgress();
                int errorCode = msg.getData().getInt("REQ_STATUS");
                String errorInfo = msg.getData().getString("REQ_MSG");
                break;
            }
            case HANDLER_GET_IFRAME_DATA_CALLBACK: {
                // 没有推荐攻略数据时使用默认数据并缓存
                RaidersInfo raidersInfo = LastingSharedPref.getInstance(getActivity()).getRaidersInfo();
                if (raidersInfo != null) {
                    raidersTitle.setText(raidersInfo.getTitle());
                    raidersIntro.setText(raidersInfo.getIntro());

                    // The same placeholder is used while loading, for an empty URL and on failure;
                    // images are cached in memory and on disk and drawn with a 20 px corner
                    // radius.
                    raidersImageOptions = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.hE)
                            .showImageForEmptyUri(R.drawable.hE)
                            .showImageOnFail(R.drawable.hE)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .displayer(new RoundedBitmapDisplayer(20))
                            .build();
                    String loadImageUrl = raidersInfo.getImgUrl();
                    if (loadImageUrl != null) {
                        // The listener fades an image in only the first time its URL loads.
                        ImageLoader.getInstance().displayImage(loadImageUrl, raidersImage, raidersImageOptions, imageListener);
                    } else {
                        raidersImage.setBackgroundResource(R.drawable.gv);
                    }
                } else {
                    // The saved default and the displayed text differ in source: the view shows
                    // string resources, while the saved entry holds the literal title, intro and
                    // redirect URL.
                    RaidersInfo failedRaidersInfo = new RaidersInfo();
                    failedRaidersInfo.setTitle("如何没有收入也能贷到款？");
                    failedRaidersInfo.setIntro("对于没有打卡工资流水或是非受薪人群，贷款的大门是否就永远关闭了？");
                    failedRaidersInfo.setRedirectUrl("http://dwz.cn/2P6O5I");
                    LastingSharedPref.getInstance(getActivity()).setRaidersInfo(failedRaidersInfo);
                    raidersTitle.setText(R.string.ej);
                    raidersIntro.setText(R.string.eh);
                    raidersImage.setBackgroundResource(R.drawable.gv);
                }
                break;
            }
            case REQ_HOUSING_FUND_SUCCESS: {
                Bundle data = new Bundle();
                // Without content the progress dialog is closed and nothing opens.
                if (fundContent == null) {
                    dismissProgress();
                    break;
                }
                // isneed "1" opens the city chooser; any other value opens the detail page with
                // the accumulation content serialized to JSON by Gson.
                if ("1".equals(fundContent.getIsneed())) {
                    data.putString("from", "main");
                    openActivity(HouseingFundCityActivity.class, data);
                } else {
                    data.putString("data", new Gson().toJson(fundDetailResp.getContent().getAccumulationContent()));
                    openActivity(HouseingFundDetailActivity.class, data);
                }
                dismissProgress();
                break;
            }
            case REQ_HOUSING_FUND_FAILED: {
                dismissProgress();
                int errorCode = msg.getData().getInt("REQ_STATUS");
                String errorInfo = msg.getData().getString("REQ_MSG");
                showToast(errorInfo);
                break;
            }
            // The detail request succeeded, so the fast-mode page opens with the pending url, name
            // and id.
            case HANDLER_GET_IFRAME_DETAIL_CALLBACK:
                dismissProgress();
                openFastmodePage(pendingProductUrl, pendingProductName, pendingProductId);
                break;
            case HANDLER_GET_IFRAME_FALURE: {
                dismissProgress();
                String errorMsg = msg.getData().getString("REQ_MSG");
                int code = msg.getData().getInt("REQ_STATUS");
                // Codes 3005 and 3006 show a toast, 3007 shows a dialog, and any other code only
                // closes the progress dialog.
                if (code == 3005) {
                    showToast(errorMsg);
                } else if (code == 3006) {
                    showToast(errorMsg);
                } else if (code == 3007) {
                    showTipDialog(errorMsg);
                }
                break;
            }
            // 无网络
            case 629145:
                // No network for the product detail request.
                showToast(getString(R.string.fm));
                break;
            // Any other what-code only closes the progress dialog.
            default:
                dismissProgress();
                break;
            }
        }
    }

    /**
     * True after any successful hot-loan reply, even an empty one.
     */
    public boolean isHotLoanLoaded() {
        return hotLoanLoaded;
    }

    /**
     * True once a banner fetch succeeds; it stays false after failures.
     */
    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    /**
     * 图片加载效果
     */
    private ImageLoadingListener imageListener = new AnimateFirstDisplayListener();

    /**
     * The static URL list is shared by all instances. The first completed load of each URL sets
     * the bitmap and runs a 500 ms fade; later loads of that URL are left to the loader's own
     * display.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * A synchronized list, so callbacks on different threads can check and add URLs; entries
         * are only ever added.
         */
        static final List<String> loadedImageUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedImageUrls.contains(imageUri);
                if (firstDisplay) {
                    imageView.setImageBitmap(loadedBitmap);
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedImageUrls.add(imageUri);
                }
            }
        }
    }

}
