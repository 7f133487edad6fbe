/*
 * Shows a list of loan products for an amount and term passed in the launching intent, and lets
 * the user change both through a filter popup. initData reads the intent extras, picks the term
 * options, sets up the list, and moves the page to its initial state. Network results come back
 * through handleNetEvent, which sends them by request code to the list handler or the
 * supported-city handler. Some products need a location first: openProductPage sets
 * Util.openPageType, a broadcast receiver waits for the location, requestSupportCity asks the
 * server, and openWebPage then picks the browser screen from that shared flag. helperListener is
 * registered with ListenerManager in onResume and removed in onStop.
 */
package com.elmelor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.adapter.ChooseLoadAdapter;
import com.elmelor.adapter.FindloadAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.UpdateManager;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FindLoadListContent;
import com.elmelor.entity.FindLoadListInfo;
import com.elmelor.entity.FindLoadTime;
import com.elmelor.entity.FindLoadTimeInfo;
import com.elmelor.entity.ProductLoadToDetailInfo;
import com.elmelor.entity.SupportCityInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.FindLoadListInfoResp;
import com.elmelor.entity.json.FindLoadTimeInfoResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.httputils.UtilJson;
import com.elmelor.listener.HelperChooseListener;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.listener.ListenerManager;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.pulltorefresh.XListView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProductLoadChooseActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
    /**
     * Request codes are attached to outgoing requests and compared in handleNetEvent, so each
     * value must stay unique among the requests this screen sends.
     */
    public static final int TYPE_FIND_LOAD_LIST = 1;//贷款列表请求
    public static final int TYPE_SUPPORT_CITY = 2;//支持城市请求
    private Context context;//上下文
    private RelativeLayout timeLayout,moneyLayout;//顶部筛选条件布局
    private RelativeLayout loadingLayout, retryLayout, errorLayout, emptyLayout;//各状态布局
    private Button retryButton;//点击页面刷新按钮
    private XListView listView;
    private String selectedMoney, selectedTime;//用户选择的金额，时间
    private FindLoadListInfo listInfo;//贷款列表信息
    /**
     * contentList holds the list from the latest successful response; the adapter and the item
     * click handler both read it.
     */
    private List<FindLoadListContent> contentList, tempContentList;
    private FindloadAdapter adapter;
    private ImageLoadingListener imageListener;
    private FindLoadTimeInfoResp timeInfoResp;//筛选条件响应
    private List<FindLoadTimeInfo> timeInfoList;
    /**
     * timeItems holds the term options shown in the popup grid, either the seven defaults or the
     * saved set read in initData.
     */
    private List<FindLoadTime> timeList, timeItems;
    //绑定筛选浮层
    private View anchorView;//view 锚
    private PopupWindow popupWindow;//浮层
    private EditText moneyInput;//金额输入框
    private GridView timeGrid;//时间网格
    private Button confirmButton;//确定按钮
    private ChooseLoadAdapter chooseAdapter;//筛选时间的网格适配器
    private String selectedTimeAttr, inputMoney;//选择的时间属性，用户输入金额的值
    private TextView moneyText, timeText;//金额 时间 文本
    private ListenerAssignment listenerAssignment;//筛选事件的分发
    /**
     * refreshListView compares these two values to decide whether pull-to-load-more is enabled;
     * onHelperChosen resets both to 0 when the filter changes.
     */
    private int currentPage = 0, totalPage = 0;//当前页和总页数
    private int productId;//商品的Id
    private FindLoadListInfo cacheInfo;//缓存贷款信息
    //位置检测
    private LocatBroadCastReciever locateReceiver;//系统位置检测 广播接受者
    private String productUrl, productTitle;//产品地址 产品名称
    /**
     * onResume checks this flag and clears it before reopening the product, so the reopen happens
     * at most once for each time the flag is set.
     */
    private boolean needRefresh = false;//是否需要刷新 默认为不需要
    private ProductLoadToDetailInfo detailInfo;
    private int position;//记录位置
    private String productCode;//产品代码
    //是否能开始记录筛选条件
    private boolean filterReady = false;
    /**
     * Shared by the location dialog and the product tip dialog; a new dialog is built only when
     * the current one is absent or closed, so repeated calls do not stack dialogs.
     */
    DialogUtils dialogUtils = null;
    private boolean requesting = false;
    private final Object lock = new Object();

    /**
     * 初始化页面控件
     */
    @Override
    protected void initViews() {
        // Kept as a field so that listeners and the inner receiver can use this activity as their
        // context.
        context = this;
        timeLayout = (RelativeLayout) this.findViewById(R.id.YP);
        moneyLayout = (RelativeLayout) this.findViewById(R.id.YU);
        emptyLayout = (RelativeLayout) this.findViewById(R.id.YK);
        retryLayout = (RelativeLayout) this.findViewById(R.id.YM);
        errorLayout = (RelativeLayout) this.findViewById(R.id.YN);
        loadingLayout = (RelativeLayout) this.findViewById(R.id.YT);

        moneyText = (TextView) this.findViewById(R.id.YQ);
        timeText = (TextView) this.findViewById(R.id.YV);

        listView = (XListView) this.findViewById(R.id.YL);
        retryButton = (Button) findViewById(R.id.er);
        anchorView = findViewById(R.id.aqR);
    }

    /**
     * 注册筛选监听，判断是否需要重新打开产品页
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume under the same key that onStop removes, so filter events
        // reach this screen only while it is in the foreground.
        ListenerManager.setHelperChooseListener("ProductLoadChooseActivity", helperListener);
        if (needRefresh) {//如果需要刷新
            needRefresh = false;
            // The product page reopens only when a user code is saved; otherwise the pending
            // reopen is dropped, because needRefresh is already cleared.
            if(DkHelperAppaction.getInstance().hasSavedUserCode()){
                openProductPage(productTitle, productId, position, productCode);
            }
        }
    }

    /**
     * 获取选择的时间，金额等信息，进行加载前页封装信息
     */
    @Override
    protected void initData() {
        setTitle("贷款");
        setRightStutesBtn(true, false, 0, "筛选");
        // The extras are shown as they are; if either one is missing, the label shows the literal
        // text "null" before its unit.
        selectedTime = this.getIntent().getStringExtra("fragment_time");
        selectedMoney = this.getIntent().getStringExtra("fragment_money");
        //展示获取到用户选择的金融信息
        moneyText.setText(selectedMoney + "元");
        timeText.setText(selectedTime + "个月");
        //初始化监听程序
        listenerAssignment = new ListenerAssignment();
        //详细信息
        detailInfo = new ProductLoadToDetailInfo();
        //图片加载监听
        imageListener = new AnimateFirstDisplayListener();
        timeInfoList = new ArrayList<FindLoadTimeInfo>();
        timeList = new ArrayList<FindLoadTime>();

        //设置listener
        timeLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        //筛选用的时间选项
        timeItems = new ArrayList<FindLoadTime>();
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(listItemClickListener);

        //读取本地保存的筛选时间
        timeInfoResp = ComplexPreferences
                .getInstance(context, "save", Context.MODE_PRIVATE)
                .get("chooseLoadTime",FindLoadTimeInfoResp.class);
        // With no saved response, seven default terms from 3 to 48 months are used; otherwise the
        // items of the first saved content entry replace the list, so the saved response must have
        // at least one entry.
        if (timeInfoResp == null){//如果为空，则默认为3个月 6个月 12个月 18个月 24个月 36个月 48个月
            timeItems.add(new FindLoadTime("3", "3个月"));
            timeItems.add(new FindLoadTime("6", "6个月"));
            timeItems.add(new FindLoadTime("12", "12个月"));
            timeItems.add(new FindLoadTime("18", "18个月"));
            timeItems.add(new FindLoadTime("24", "24个月"));
            timeItems.add(new FindLoadTime("36", "36个月"));
            timeItems.add(new FindLoadTime("48", "48个月"));
        } else {//否则使用保存的筛选时间
            timeItems = timeInfoResp.getContent().get(0).getItems();
        }
        // Only the no-network path below can undo this, so with a network the filter can be opened
        // right away.
        filterReady = true;
        setViewState(3);
        // checkNetwork acts only when there is no network; it then switches to the retry state (1)
        // and turns filterReady back off.
        checkNetwork();
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mI;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * 处理顶部时间，金额布局的点击事件
     * 在重试状态进行，页面刷新（重试）的配置，并开启浮层，以及指示箭头的方向
     * @param v 根据控件Id进行时间监听
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The retry button rechecks the network; the three filter entries open the popup only when
        // there is a network and filterReady is set.
        switch (v.getId()) {
            case R.id.er: //重试，点击页面刷新
                recordClickEvent(1);
                checkNetwork();
                break;
            case R.id.afj:
            case R.id.YP:
            case R.id.YU:
                if (isNetworkAvailable()) {//有网
                    if (filterReady) {//如果已经准备好
                        //实现过滤的浮层效果
                        showFilterPopup();
                        popupWindow.showAsDropDown(anchorView);
                        //显示下箭头
                        listenerAssignment.notifyHelperToggled(false);
                    }
                } else {//无网
                    showToast("网络异常，请检查您的网络");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * 自带监听下拉刷新方法
     */
    @Override
    public void onRefresh() {
    }

    /**
     * 上拉加载更多方法
     */
    @Override
    public void onLoadMore() {
        checkNetwork();
    }

    /**
     * 列表项的点击处理
     * @param tempContentList 接受传递过来的集合
     * @param position 在列表中的位置
     */
    private void selectContent(List<FindLoadListContent> tempContentList, int position) {
    }

    /***
     * 根据数据编码获取对应的产品名称
     */
    private String getProductName(String productCode) {
        // Maps fixed product codes to display labels. Any code not listed falls back to the same
        // label as "0000", and one listed code maps to an empty label. productCode must not be
        // null, because equals is called on it.
        String productName = "";
        if (productCode.equals("0000")) {
            productName = "宜信普惠产品";
        } else if (productCode.equals("DMPB65844628")) {
            productName = "好贷产品";
        } else if (productCode.equals("DMPB65844629")) {
            productName = "拍拍贷产品";
        } else if (productCode.equals("DMPB65844640")) {
            productName = "你我贷产品";
        } else if (productCode.equals("DMPB65844641")) {
            productName = "";
        } else if (productCode.equals("DMPB69051865")) {
            productName = "平安银行-新一贷产品";
        } else {
            productName = "宜信普惠产品";
        }
        return productName;
    }


    /**
     * 检查更新
     */
    private void checkAppUpdate() {
        UpdateManager.getInstance().checkUpdate(context,this,true);

    }

    /**
     * 根据产品id确定打开的界面
     * @param title 产品标题
     * @param productId  产品id
     * @param position 位置
     * @param productCode 产品编号
     */
    private void openProductPage(String title, int productId, int position, String productCode) {
        //判断产品
        if(productCode.equals("DMPBJSMS")){
            Util.openPageType = 1;
            //需要位置信息
            requestLocation();
        } else if(productId == 62) {
            Util.openPageType = 2;
            requestLocation();
        }else {
            //否则跳到普通的web页面
            Bundle bundle = new Bundle();
            // This branch uses the productUrl field, not a parameter, so the field must already
            // hold the URL of the product being opened.
            bundle.putString("url", productUrl);
            bundle.putString("title", title);
            bundle.putString("productId",String.valueOf(productId));
            bundle.putInt("banner_is", 1);
            bundle.putString("source_page", "贷款筛选结果页");
            bundle.putString("source_click", title);
            overlay(WebBrowser.class, bundle);//自定义WebView 加载H5页面
        }
    }

    /**
     * 以不同的方式打开页面
     * @param url
     * @param title
     * @param productId
     */
    private void openWebPage(String url, String title, int productId) {
        end();
        // Util.openPageType is read here and reset to 0 before the matching screen opens. Type 1
        // opens the fast-mode browser with "choose" set to 0, type 2 opens the normal browser with
        // a banner, and type 0 opens nothing.
        if (Util.openPageType == 1) {
            Util.openPageType = 0;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putString("productId", String.valueOf(productId));
            bundle.putInt("choose", 0);
            bundle.putString("source_page", "贷款筛选结果页");
            bundle.putString("source_click", title);
            overlay(WebBrowserFastmode.class, bundle);//极速版
        } else if (Util.openPageType == 2) {
            Util.openPageType = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("banner_is", 1);
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putString("productId", String.valueOf(productId));
            bundle.putString("source_page", "贷款筛选结果页");
            bundle.putString("source_click", title);
            overlay(WebBrowser.class, bundle);
        }
    }

    /**
     * 请求位置信息
     */
    private void requestLocation() {
        // Without a network the page switches to the retry state. With location services off, a
        // dialog offers to open settings. Otherwise a progress indicator shows, the receiver is
        // registered, and then location starts, so the broadcast cannot arrive before anything is
        // listening.
        if (isNetworkAvailable()) {
            if (LocationServiceUtils.isLocationEnabled(context)) {//如果位置信息正常
                showProgress(false);
                registerLocateReceiver();
                LocationUtil.getInstance().startLocation(this, 3);
            } else {//不正常
                showLocationDialog("请在“设置”-“定位服务”中确认“定位”和“贷嘛”是否为开启状态");
            }
        } else {//否则直接显示网络异常
            setViewState(1);
        }
    }

    /**
     * 注册位置广播接收者
     */
    private void registerLocateReceiver() {
        // Each call makes a new receiver and replaces the field, so the field only ever refers to
        // the receiver from the latest request; the one it replaces is unregistered first.
        if (locateReceiver != null) {
            try {
                unregisterReceiver(locateReceiver);
            } catch (IllegalArgumentException e) {
                // Already unregistered, by itself or by onStop.
            }
        }
        locateReceiver = new LocatBroadCastReciever();
        IntentFilter intentFilter = new IntentFilter();
        // This action must match the broadcast that the location utility sends when it finishes;
        // LocatBroadCastReciever handles it.
        intentFilter.addAction("com.dkhelper.locate");
        registerReceiver(locateReceiver, intentFilter);
    }

    /**
     * 提示开启定位服务
     * @param str
     */
    public void showLocationDialog(String message) {
        try {
            // Any exception while building the dialog is swallowed, so a failure here shows
            // nothing and leaves dialogUtils as it was at that point.
            if (dialogUtils == null || !dialogUtils.isDialogShowing()) {
                dialogUtils = new DialogUtils();
                dialogUtils.showTitleMessageDialog(context);
                dialogUtils.getMessageView().setText(message);
                dialogUtils.getLeftButton().setText("取消");
                dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtils.dismissDialog();
                    }
                });
                dialogUtils.getRightButton().setText("立即开启");
                dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LocationServiceUtils.openLocationSettings(context);
                        dialogUtils.dismissDialog();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 注销位置广播接收者和筛选监听
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            // The receiver may be null or already unregistered by onReceive, and either case
            // throws; the catch keeps onStop from failing.
            this.unregisterReceiver(locateReceiver);
        } catch (Exception e) {
        }

        ListenerManager.removeHelperChooseListener("ProductLoadChooseActivity");
    }

    /**
     * 获取支持的城市
     */
    private void requestSupportCity() {
        if (isNetworkAvailable()){
            SupportCityInfo info = new SupportCityInfo();
            // The product id is sent as a string; the reply is tagged with TYPE_SUPPORT_CITY, so
            // it reaches handleCityResult.
            info.setProductId(String.valueOf(productId));
            showProgress(true);
            DKHelperService.getInstance().getSupportCity(info,
                    new NetEventType<BaseResp>(getEventClass(), TYPE_SUPPORT_CITY, BaseResp.class, false));
        } else {
            setViewState(1);
        }
    }

    /**
     * 弹出提示框
     * @param message 提示语
     */
    public void showProductTipDialog(String message) {
        try {
            if (dialogUtils == null || !dialogUtils.isDialogShowing()) {
                dialogUtils = new DialogUtils();
                // The message is also set on the message view right after the dialog is shown with
                // it.
                dialogUtils.showTitleContentDialog(this, "提示", message, "知道了");
                dialogUtils.getMessageView().setText(message);
                dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//记录统计并关闭
                        UtilEvent.onEvent(context, "宜人贷极速模式-知道了");
                        dialogUtils.dismissDialog();
                    }
                });
                dialogUtils.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back dismisses the dialog, but onKey returns false, so the key event is
                        // not marked as consumed.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialogUtils.dismissDialog();
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    //检查网络
    private void checkNetwork() {
        // Only the no-network case is handled here; with a network, nothing on screen changes.
        if (!isNetworkAvailable()) {
            filterReady = false;//过滤没有准备好
            setViewState(1);
        }
    }

    /**
     * 网络请求处理
     * @param event
     */
    @Override
    protected void handleNetEvent(final NetEvent event) {
        super.handleNetEvent(event);
        // The request code stored on the event type decides which handler runs; events with other
        // codes are passed only to the base class.
        if (event.type.requestCode == TYPE_FIND_LOAD_LIST) {//贷款列表事件
            handleListResult(event);//处理贷款列表结果
        } else if (event.type.requestCode == TYPE_SUPPORT_CITY){//支持城市事件
            handleCityResult(event);//处理支持城市结果
        }
    }

    /**
     * 贷款列表处理
     * @param event
     */
    private void handleListResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS://成功
                // On success the response is cast to FindLoadListInfoResp; listInfo being non-null
                // is also what lets list item clicks through.
                listInfo = ((FindLoadListInfoResp) event.type.response).getContent();//获取贷款列表信息
                contentList = listInfo.getInfos();
                // The adapter is rebuilt first, the empty layout is toggled next, and the page is
                // set to state 0 last.
                refreshListView();
                updateEmptyState();
                setViewState(0);
                end();
                break;
            case FAILED:
                end();
                //显示失败布局
                filterReady = false;
                setViewState(2);
                break;
            case ERROR:
                end();
                showTips(event.getCode(), event.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * 处理支持城市请求的结果
     * @param event
     */
    private void handleCityResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS://成功
                try {
                    BaseResp resp = (BaseResp) event.type.response;
                    end();
                    // Success opens the page for the page type set by openProductPage; the
                    // response object itself is not read further.
                    openWebPage(productUrl, productTitle, productId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FAILED://操作失败
                end();
                String message = event.getMessage();
                int code = event.getCode();
                // Codes 3005 and 3006 show the server message as a toast, 3007 shows it in the tip
                // dialog, and any other failure code shows nothing. In every failure case the page
                // type is reset so that a later openWebPage opens nothing.
                if (code == 3005) {
                    showToast(message);
                } else if (code == 3006) {
                    showToast(message);
                } else if (code == 3007) {
                    showProductTipDialog(message);
                }
                end();
                Util.openPageType = 0;
                break;
            case ERROR://提示重试，以及错误返回码
                end();
                showTips(event.getCode(), event.getMessage());
                Util.openPageType = 0;
                break;
            default:
                break;
        }
    }


    //本地缓存贷款列表
    private void saveListCache(int start, int end, List<FindLoadListContent> contentList) {
        //缓存
        cacheInfo = new FindLoadListInfo();
        cacheInfo.setInfos(contentList);
        String jsonList;
        try {
            jsonList = UtilJson.toJson(cacheInfo);
            UtilsFile.setFindLoadList(DkHelperAppaction.getInstance(), jsonList);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }
    //商品列表监听
    AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter position is reduced by one to get the list index, for example position 1
            // becomes index 0. Any exception from the click handling is ignored.
            if (listInfo != null) {
                try {
                    //list中实际的位置（下标）
                    selectContent(contentList, position - 1);
                } catch (Exception e) {
                    //不处理...
                }
            }
        }
    };


    /**
     * 记录列表点击事件的统计
     * @param num
     * @param productTitle
     */
    private void recordLoanClick(int num, String productTitle) {
        // Two events are recorded: one with a fixed id and one whose id ends in num, so num 3
        // gives "loan_loanClick_3". A null title records nothing.
        if(productTitle != null){
            UtilEvent.onEventWithLabel(context, "loan_loanClick_id", "贷款-"+productTitle);
            UtilEvent.onEventWithLabel(context, "loan_loanClick_" + num, "贷款-"+productTitle);
        }
    }

    /**
     * 刷新列表页面
     */
    private void refreshListView() {
        // Load-more stays off when the current page equals the total; after onHelperChosen resets
        // both to 0, it is off until they differ.
        if (totalPage == currentPage) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
        // A new adapter is built on each refresh instead of updating the old one, so the list
        // always shows the contentList reference from the latest response.
        adapter = new FindloadAdapter(context, contentList, imageListener);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 空列表页面
     */
    private void updateEmptyState() {
        // A null list leaves both views as they were; an empty list hides the list and shows the
        // empty layout.
        if (contentList != null) {
            if (contentList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    //------------------筛选项配置---------------------

    /**
     * 顶部headbar的筛选按钮
     * 实现过滤的浮层设置
     */
    protected void showFilterPopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.bW, null, false);
        // A new popup and view tree are built on every open, so the popup fields always refer to
        // the latest popup; callers must call showAsDropDown afterwards.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable is set together with outside-touchable so that a tap outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //配置弹出层控件
        moneyInput = (EditText) popupView.findViewById(R.id.jb);
        timeGrid = (GridView) popupView.findViewById(R.id.jc);
        confirmButton = (Button) popupView.findViewById(R.id.ja);
        bindPopupViews();
    }

    //监听筛选按钮点击，监听过滤结果点击事件
    HelperChooseListener helperListener = new HelperChooseListener() {

        /**
         * 监听筛选按钮点击
         * @param view 被点击的控件
         * @param show 为true时展示筛选浮层，否则关闭正在显示的浮层
         */
        @Override
        public void onHelperViewChecked(View view, boolean show) {
            // Unlike the top-layout clicks in onClick, this path does not check filterReady or the
            // network before opening the popup.
            if (show) {
                //记录
                recordClickEvent(0);
                //实现过滤的浮层效果
                showFilterPopup();
                popupWindow.showAsDropDown(anchorView);
                //显示下箭头
                listenerAssignment.notifyHelperToggled(false);
            } else {
                // Clearing the field after dismiss means a later hide request with no popup open
                // does nothing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        }

        /**
         * 监听过滤结果点击事件
         * @param time  时间
         * @param money 金额
         */
        @Override
        public void onHelperChosen(String time, String money) {
            selectedMoney = money;
            selectedTime = time;
            moneyText.setText(selectedMoney + "元");
            timeText.setText(selectedTime + "个月");

            //重新加载列表
            currentPage = 0;
            totalPage = 0;
            end();
            checkNetwork();
        }

        /**
         * 设置弹框隐藏 之后的效果提示
         * @param show
         */
        @Override
        public void onHelperToggled(boolean show) {
            // true restores the right button's filter label, and false shows its cancel label
            // while the popup is open.
            if (show) {
                setLeftStutesBtn(true, false);
                right_btn_text.setText("筛选");
            } else {
                setLeftStutesBtn(false, false);
                right_btn_text.setText("取消");
            }
        }
    };
    /**
     * Starts true, is updated by the money watcher on every edit, and is read by the confirm
     * button and updateConfirmState.
     */
    private boolean validInput = true;//验证输入

    /**
     * 绑定过滤浮层显示所需要的时间和输入的金额
     */
    private void bindPopupViews() {
        // The watcher is added before setText, so setting the current amount runs afterTextChanged
        // and sets inputMoney and validInput from it. For example, "5000" gives inputMoney "5000"
        // with validInput true.
        addMoneyWatcher();
        //选项
        inputMoney = selectedMoney;
        // The term starts as the current selection, so confirming without tapping the grid keeps
        // the same term.
        selectedTimeAttr = selectedTime;
        moneyInput.setText(selectedMoney);
        chooseAdapter = new ChooseLoadAdapter(context, timeItems);

        //绑定
        timeGrid.setAdapter(chooseAdapter);
        // Marks the grid cell that matches the current term before the grid is drawn.
        chooseAdapter.setSelectedValue(selectedTime);
        chooseAdapter.notifyDataSetChanged();
        //只监听单个选择
        timeGrid.setOnItemClickListener(timeItemClickListener);
        confirmButton.setOnClickListener(confirmClickListener);
        popupWindow.setOnDismissListener(popupDismissListener);
    }

    /**
     * 选择月份监听
     */
    AdapterView.OnItemClickListener timeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            chooseAdapter.selectPosition(view, position);
            chooseAdapter.notifyDataSetChanged();
            // The chosen term is taken from the item's option attribute at the tapped position,
            // and this is the value confirm passes on.
            selectedTimeAttr = timeItems.get(position).getOptAttr();
        }
    };

    /**
     * 浮层关闭监听
     */
    PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Every dismissal runs this, including the one after a confirmed choice, so a confirm
            // records event 4 followed by event 5.
            recordClickEvent(5);
            listenerAssignment.notifyHelperToggled(true);
        }
    };

    /**
     * 确定按钮点击监听
     */
    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                recordClickEvent(4);
                if (validInput) {
                    // Checks run in this order: a decimal point, then "0", then a multiple of 100.
                    // For example, "1500" passes because 1500 % 100 == 0, while "1550" shows the
                    // multiple-of-100 toast. If validInput is false, inputMoney is null, so it is
                    // never dereferenced here. A value too large for int makes parseInt throw, and
                    // the outer catch shows an error toast.
                    if (inputMoney.contains(".")) {//包含小数点
                        //贷款金额不能有小数点
                        showCustomToast("贷款金额不能有小数点");
                    } else if (!inputMoney.equals("0")) {//输入项不为0
                        if (Integer.parseInt(inputMoney) % 100 == 0) {//100的整数倍
                            //关闭,显示金融结果列表
                            listenerAssignment.notifyHelperChosen(selectedTimeAttr, inputMoney);
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                        } else {//不为100的整数倍
                            showCustomToast("贷款金额必须为100的整数倍");
                        }
                    } else {
                        showCustomToast("贷款金额不能为0");
                    }
                }
            } catch (Exception e) {
                showCustomToast("贷款金额输入有误");
            }
        }
    };

    /**
     * 自定义背景的toast
     * @param msg
     */
    private void showCustomToast(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        View view = toast.getView();
        // The default toast view is kept and only its background is replaced with a color
        // resource.
        view.setBackgroundResource(R.color.le);
        toast.setView(view);
        toast.show();
    }

    /**
     * 填写用户金额输入框监听
     */
    private void addMoneyWatcher() {
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Empty text or text starting with "0" marks the input invalid. For example,
                // "0500" is rejected here before confirm checks the multiple of 100.
                if (content.equals("") || content == null) {//没有输入内容
                    validInput = false;
                    inputMoney = null;
                } else if (content.startsWith("0")) {//输入前是0
                    inputMoney = null;
                    validInput = false;
                } else {
                    inputMoney = content;//正常金额
                    validInput = true;
                }
                updateConfirmState();
            }
        });
    }

    //更新确认按钮状态
    private void updateConfirmState() {
        // The button is shown as selected when the input is invalid and as unselected when it is
        // valid.
        if (validInput) {
            confirmButton.setSelected(false);
        } else {
            confirmButton.setSelected(true);
        }
    }

    /**
     * 设置view的不同状态
     * @param state
     */
    private void setViewState(int state) {
        // State 0 shows loadingLayout and hides retry and error. State 1 shows the retry layout
        // and its button. State 2 shows the error layout. State 3 hides all three. Any other value
        // changes nothing.
        switch (state) {
            case 0://有数据
                loadingLayout.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            case 1://无网络，显示刷新按钮
                loadingLayout.setVisibility(View.INVISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                break;
            case 2://请求失败
                loadingLayout.setVisibility(View.INVISIBLE);
                retryLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                break;
            case 3://初始状态
                loadingLayout.setVisibility(View.INVISIBLE);
                retryLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 记录点击事件的统计数据
     * @param id
     */
    private void recordClickEvent(int code) {
        String label = null;
        // Codes 0, 1, 3, 4 and 5 have labels, and any other code, such as 2, records nothing.
        switch (code) {
            case 0:
                label = "贷款-筛选";
                break;
            case 1:
                label = "贷款-点击页面刷新";
                break;
            case 3:
                label = "贷款-返回首页";
                break;
            case 4:
                label = "贷款_筛选-确定筛选";
                break;
            case 5:
                label = "贷款_筛选-取消";
                break;
            default:
                break;
        }
        if (label != null) {
            UtilEvent.onEvent(context, label);
        }
    }
    /**
     * 内部类 实现ImageLoadingListener ，加载图片任务监听
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * A synchronized list shared by every instance, because the field is static.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());//线程安全
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips the animation; otherwise the view is cast to ImageView and fades
            // in over 500 ms.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                FadeInBitmapDisplayer.animate(imageView, 500);
            }
        }
    }

    /**
     * 位置信息广播接收者
     */
    private class LocatBroadCastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接受信息
            int taskId = intent.getIntExtra("data", 0);
            if (taskId != 0) {
                String latitude = LastingSharedPref.getInstance(context).getLantitude();//获取纬度
                String longitude = LastingSharedPref.getInstance(context).getLontitude();//获取经度
                // The coordinates are read from shared preferences rather than from the intent; if
                // either one is null, nothing happens and the page type stays set.
                if (latitude != null && longitude != null) {
                    //获取支持城市
                    requestSupportCity();
                }
            } else {//定位失败
                // On failure the page type is reset so that no product page opens, and a failure
                // toast is shown.
                Util.openPageType = 0;
                showToast("定位失败");
                end();
            }
            //注销广播接收者
            if (locateReceiver != null) {
                try {
                    unregisterReceiver(locateReceiver);
                } catch (Exception e) {
                }
            }
        }
    }
}
