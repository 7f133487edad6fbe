/*
 * Runs the home screen: a banner carousel, three server-driven function areas (top grid, lower
 * row, amount grid), a fixed seven-entry loan-service row, hot loan and hot credit-card blocks, a
 * recommendation panel and an assessment card. setupPage() wires the views and sends the first
 * network requests once the view exists and the fragment is marked visible. Each response comes
 * back through handleNetEvent(), which routes by request code to a handler; the handler clears
 * that block's in-flight flag, sets its loaded flag on success and fills the views. Actions that
 * need a signed-in user set a pending flag and open login, and onResume() consumes those flags and
 * repeats the action if a saved user code now exists. The function lists fall back from the server
 * to a preferences cache and then to a bundled asset file.
 */
package com.elmelor.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.elmelor.activity.CreditCardDetailActivity;
import com.elmelor.activity.CreditCardListActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.CreditReportNewActivity;
import com.elmelor.activity.DKBasicInfoActivity;
import com.elmelor.activity.FindLoanDetailActivity;
import com.elmelor.activity.HouseingFundCityActivity;
import com.elmelor.activity.HouseingFundDetailActivity;
import com.elmelor.activity.IntelligencePhysicalActivity;
import com.elmelor.activity.InviteFriendActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.MyBorrowMoneyApplyNewActivity1;
import com.elmelor.activity.PrivateOrderActivity;
import com.elmelor.activity.ProductSortActivity;
import com.elmelor.activity.QuestionnaireActivity;
import com.elmelor.activity.RaidersListActivity;
import com.elmelor.activity.RepaymentNoticeNewActivity;
import com.elmelor.activity.WebBrowser;
import com.elmelor.adapter.MainAmountAreaAdapter;
import com.elmelor.adapter.MainFuctionDownAdapter;
import com.elmelor.adapter.MainFuctionTopAadpter;
import com.elmelor.adapter.MainHotCreditAdapter;
import com.elmelor.adapter.MainHotLoanAdapter;
import com.elmelor.adapter.MainServerAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.Config;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.BannerInfo;
import com.elmelor.entity.CreditCardRpt;
import com.elmelor.entity.HotCardZ;
import com.elmelor.entity.HotCreditCardContent;
import com.elmelor.entity.HotLoanContent;
import com.elmelor.entity.HotLoanZ;
import com.elmelor.entity.LoanAssessmentStatusInfo;
import com.elmelor.entity.LoanServerInfo;
import com.elmelor.entity.MainFuctionTopInfo;
import com.elmelor.entity.RateAndListNumInfo;
import com.elmelor.entity.ScrollInfoContent;
import com.elmelor.entity.json.BannerInfoResp;
import com.elmelor.entity.json.HotCreditCardResp;
import com.elmelor.entity.json.HotLoanInfoResp;
import com.elmelor.entity.json.HouseingHunkDetailResp;
import com.elmelor.entity.json.LoanAssessmentStatusResp;
import com.elmelor.entity.json.MainFuctionResp;
import com.elmelor.entity.json.RateAndListNumResp;
import com.elmelor.entity.requestobject.BannerListObj;
import com.elmelor.entity.requestobject.recommendObj;
import com.elmelor.event.SaveQuestionResultSuccessEvent;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.listener.MainItemClickListener;
import com.elmelor.request.DKHelperGetReportStatus;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilPhone;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.GrapeGridview;
import com.elmelor.views.NetworkImageHolderView;
import com.elmelor.views.pullscrollview.PullScrollViewListener;
import com.elmelor.views.pullscrollview.PullToRefreshLayout;
import com.elmelor.views.pullscrollview.PullableScrollView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 首页
 *
 */
public class FragmentMainNew extends BasicFragment implements View.OnClickListener,
        OnItemClickListener, PullableScrollView.ScrollViewListener {


    /**
     * Minimum gap in milliseconds between accepted banner clicks; isClickTooFrequent() compares
     * the time since the last accepted click against it.
     */
    private static final int DEBOUNCE_INTERVAL_MS = 600;
    /**
     * Request ids route each network result in handleNetEvent(), so every value here and the literal
     * 301 used for the main functions must stay distinct.
     */
    private static final int REQUEST_BANNER = 0;
    private static final int REQUEST_CODE_2 = 2;
    private static final int REQUEST_CODE_3 = 3;
    private static final int REQUEST_HOT_LOAN = 4;
    private static final int REQUEST_CODE_5 = 5;
    private static final int REQUEST_RATE_LIST = 6;
    private static final int REQUEST_HOUSING_FUND = 7;
    private static final int REQUEST_HOT_CARD = 8;
    private static final int REQUEST_ASSESSMENT = 9;

    /**
     * Values compared with a banner's multiId when its status is "4" in openBanner(); any other
     * multiId in that case is treated as an activity class name.
     */
    private static final String ACTION_INVITE_FRIEND = "action_invite_friend";
    private static final String ACTION_INTELLIGENCE = "action_intelligence";

    private static final String LOAN_REDIRECT_PATH = "/loan/redirectActivity";

    private static int bannerRetryCount = 0;

    /**
     * Candidate texts for the pull-to-refresh header; pickRandomTitle() picks one index uniformly
     * from 0 to length - 1, and the first entry is also its fallback text.
     */
    private static final int[] TITLE_STRING_IDS = {
            R.string.wG,
            R.string.wH,
            R.string.wI,
            R.string.wJ,
            R.string.wK,
            R.string.wL,
            R.string.wM
    };

    private GrapeGridview functionTopGrid;
    private RecyclerView functionDownList;
    private RecyclerView serverList;
    private RelativeLayout hotLoanLayout;
    private RelativeLayout hotCardLayout;
    private RelativeLayout bannerLayout;
    private RelativeLayout assessmentPanelLayout;
    private RelativeLayout applyStateLayout;
    private RelativeLayout testButtonLayout;
    private RelativeLayout pendingStateLayout;
    private RelativeLayout retryStateLayout;
    private RelativeLayout personalInfoLayout;
    private RelativeLayout applyNowLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout assessmentReportLayout;
    private TextView rateCountText;
    private TextView rateValueText;
    private GrapeGridview hotLoanGrid;
    private ListView hotCardListView;
    private TextView moreLoanText;
    private TextView moreCardText;
    private TextView cityTextSecondary;
    private TextView cityText;
    public Dialog locationDialog;
    /**
     * Banner tapped while logged out, kept so onResume() can open it after login while
     * pendingBannerLogin is set.
     */
    private BannerInfo selectedBanner;
    private MainActivityNew mainActivity;
    private TextView reportInfoText;
    private TextView assessmentActionText;

    private MainFuctionTopAadpter topFunctionAdapter;
    private MainFuctionDownAdapter downFunctionAdapter;

    /**
     * The three function lists come from one response under the keys "functionTop", "functionDown"
     * and "3"; they start empty in setupPage() and can become null when a response lacks a key.
     */
    private List<MainFuctionTopInfo> topFunctions;
    private List<MainFuctionTopInfo> downFunctions;
    private List<MainFuctionTopInfo> amountFunctions;
    private List<LoanServerInfo> serverInfos;

    /**
     * Position inside the list chosen by topTabType, saved only when a login-required function is
     * tapped while logged out, and read back in onResume().
     */
    private int selectedFunctionIndex;

    private ConvenientBanner bannerView;
    private PullToRefreshLayout pullToRefreshLayout;
    private Gson gson;

    private String allCardUrl;
    /**
     * Status string and id of the last shown assessment card; both stay null until
     * handleAssessmentResult() receives a card with show "1", and openCreditReport() and
     * openBanner() read them.
     */
    private String assessmentStatus;
    private String assessmentId;
    private PullableScrollView scrollView;

    private List<HotLoanContent> hotLoans;
    private List<ScrollInfoContent> scrollInfos;
    private List<HotCreditCardContent> hotCards;

    private MainAmountAreaAdapter amountAdapter;
    private GrapeGridview amountGrid;
    private LocatBroadCastReciever locatReceiver;

    /**
     * bannerResponse is kept after a successful banner load so onItemClick() can map a carousel
     * position back to its BannerInfo; bannerImageUrls holds the logos in the same order.
     */
    private List<String> bannerImageUrls;
    private BannerInfoResp bannerResponse;

    /**
     * Each data block has a flag pair: the Requesting flag blocks a second request while one is in
     * flight and is cleared at the top of its result handler whatever the outcome, and the Loaded
     * flag is set only on SUCCESS and tells refreshAllData() which blocks still need fetching. The
     * lock objects guard only the writes to the Requesting flags.
     */
    private boolean mainFunctionsLoaded = false;
    private boolean mainFunctionsRequesting = false;
    private final Object mainFunctionsLock = new Object();

    private boolean bannersLoaded = false;
    private boolean bannersRequesting = false;
    private final Object bannersLock = new Object();

    private boolean hotLoansLoaded = false;
    private boolean hotLoansRequesting = false;
    private final Object hotLoansLock = new Object();

    private boolean hotCardsLoaded = false;
    private boolean hotCardsRequesting = false;
    private final Object hotCardsLock = new Object();


    private boolean rateLoaded = false;
    private boolean rateRequesting = false;
    private final Object rateLock = new Object();

    private boolean assessmentLoaded = false;
    private boolean assessmentRequesting = false;
    private final Object assessmentLock = new Object();

    /**
     * Time of the last accepted banner click, updated only when isClickTooFrequent() accepts a
     * click.
     */
    private long lastDebounceClickTime = 0;
    /**
     * Each pending login flag marks an action started while logged out; onResume() clears it and,
     * if a saved user code now exists, runs the action. pendingWebFocusReset, pendingPrivateOrder
     * and pendingRateToast use the same set-then-consume pattern for other follow-ups.
     */
    private boolean pendingBannerLogin = false;
    private boolean pendingApplyLogin = false;
    private boolean pendingQuestionnaireLogin = false;
    private boolean pendingBorrowLogin = false;
    private boolean pendingCreditLogin = false;
    private boolean pendingChatLogin = false;
    private boolean pendingWebFocusReset = false;
    private boolean pendingPrivateOrder = false;
    private boolean pendingRateToast = false;
    /**
     * Which list the last tapped function came from: 0 top grid, 1 lower row, 2 amount grid. The
     * click listeners set it before handleTopItemClick() so onResume() looks up
     * selectedFunctionIndex in the matching list.
     */
    private int topTabType = 0;
    /**
     * userVisibleHint mirrors setUserVisibleHint(); viewsCreated turns true at the end of
     * bindViews(). onCreateView() needs both before it calls setupPage().
     */
    private boolean userVisibleHint = false;
    private boolean viewsCreated = false;
    /**
     * True only after setupPage() sent the banner, hot-loan and hot-card requests, which happens
     * only when isNetworkAvailable() is true.
     */
    private boolean dataRequested = false;



    /**
     * 顶部按钮点击事件
     */
    AdapterView.OnItemClickListener topItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // The tap position indexes topFunctions directly, so the grid's adapter has to be
            // built from that same list, as refreshTopFunctions() does.
            DKHelperUpload.reportEventWithIndexExtra("首页|头部区-" + topFunctions.get(arg2).getName(), topFunctions.get(arg2).getName(), arg2, "4.5.0");
            // Set before handleTopItemClick() because a login detour saves only the index;
            // onResume() uses this value to pick the list the index belongs to.
            topTabType = 0;
            handleTopItemClick(topFunctions, arg2);
        }
    };

    /**
     * 下面按钮点击事件
     */
    MainItemClickListener downItemClickListener = new MainItemClickListener() {
        @Override
        public void onItemClick(int type) {
            // The position given by the lower-row adapter indexes downFunctions, the list that
            // refreshDownFunctions() handed to that adapter.
            DKHelperUpload.reportEventWithIndexExtra("首页|专题区-" + downFunctions.get(type).getName(), downFunctions.get(type).getName(), type, "4.5.0");
            // Value 1 makes a post-login replay in onResume() read downFunctions.
            topTabType = 1;
            handleTopItemClick(downFunctions, type);
        }
    };

    /**
     * 金額按钮点击事件
     */
    AdapterView.OnItemClickListener amountItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // The tap position indexes amountFunctions, the list refreshAmountArea() passed to
            // amountAdapter.
            DKHelperUpload.reportEventWithIndexExtra("首页|金额区-" + amountFunctions.get(arg2).getName(), amountFunctions.get(arg2).getName(), arg2, "4.7.0");
            // Value 2 makes a post-login replay in onResume() read amountFunctions.
            topTabType = 2;
            handleTopItemClick(amountFunctions, arg2);
        }
    };

    /**
     * 各贷款监听
     */
    MainItemClickListener serverItemClickListener = new MainItemClickListener() {
        @Override
        public void onItemClick(int type) {
            // Cases 0, 1 and 3 need a saved user code; without one each sets its own pending flag
            // and opens login, and onResume() replays the case. The other cases open at once. The
            // analytics event is sent in every case, whether or not a login detour happened.
            switch (type) {
                case 0: // 在线客服
                    if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                        openChat();
                    } else {
                        pendingChatLogin = true; // 登录之后在打开该界面
                        goToLogin();
                    }
                    DKHelperUpload.reportEventWithExtra("首页|贷款服务", "在线客服", "4.9.1");
                    break;
                case 1: // 进度查询
                    if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                        // Util.fromPage is static state read by the next screen, so it is
                        // set before the activity opens.
                        Util.fromPage = 100;
                        openActivity(MyBorrowMoneyApplyNewActivity1.class);
                    } else {
                        pendingBorrowLogin = true;
                        goToLogin();
                    }
                    DKHelperUpload.reportEventWithExtra("首页|贷款服务", "进度查询", "4.9.1");
                    break;
                case 2: // 查征信报告
                    openCreditReportHome();
                    DKHelperUpload.reportEventWithExtra("首页|贷款服务", "查征信", "4.9.1");
                    break;
                case 3: // 查公积金
                    if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                        requestHousingFund();
                    } else {
                        pendingCreditLogin = true;
                        goToLogin();
                    }
                    DKHelperUpload.reportEventWithExtra("首页|贷款服务", "查公积金", "4.9.1");
                    break;
                case 4: //还款提醒
                    openActivity(RepaymentNoticeNewActivity.class);
                    DKHelperUpload.reportEventWithExtra("首页|贷款服务", "还款提醒", "4.9.1");
                    break;
                case 5: //贷款攻略
                    openActivity(RaidersListActivity.class);
                    DKHelperUpload.reportEventWithExtra("首页|贷款服务", "贷款攻略", "4.9.1");
                    break;
                case 6: // 贷款计算器
                    openActivity(CommonCounterActivity.class);
                    DKHelperUpload.reportEventWithExtra("首页|贷款服务", "贷款计算器", "4.9.1");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 热门贷款监听
     */

    AdapterView.OnItemClickListener hotLoanItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Ignores taps that arrive before handleHotLoanResult() has filled hotLoans.
            if (hotLoans == null || hotLoans.isEmpty()) {
                return;
            }
            HotLoanContent hotLoan = hotLoans.get(arg2);
            // Static flag set before the detail screen opens, as the loan-detail paths in
            // openLoanDetail() and openBanner() also do.
            Util.smallCardEntry = 1;
            Bundle bundle = new Bundle();
            bundle.putString("ProductName", hotLoan.getProductName());
            bundle.putInt("ProductID", hotLoan.getProductId());
            openActivity(FindLoanDetailActivity.class, bundle);
            DKHelperUpload.reportEventWithIndexExtra("首页|快贷通道", hotLoan.getProductName() + "|" + hotLoan.getProductId(), arg2, "4.9.1");

        }
    };

    /**
     * 热门信用卡监听
     */
    AdapterView.OnItemClickListener hotCardItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // Ignores taps that arrive before handleHotCardResult() has filled hotCards.
            if (hotCards == null || hotCards.isEmpty()) {
                return;
            }
            HotCreditCardContent cardContent = hotCards.get(arg2);
            // A null entry in the card list opens nothing and sends no event.
            if (cardContent != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", hotCards.get(arg2).getId());
                openActivity(CreditCardDetailActivity.class, bundle);
                DKHelperUpload.reportEventWithIndexExtra("首页|热门信用卡", cardContent.getName(), arg2, "4.7.0");
            }
        }
    };

    /**
     * Time of the last housing-fund result that was acted on; handleHousingResult() drops a result
     * arriving within 200 ms of it.
     */
    private long lastHousingClickTime = 0;
    /**
     * Carousel position of the last accepted banner click, passed as "position" to the screens
     * openBanner() opens; it stays -1 until a banner is clicked.
     */
    private int bannerPosition = -1;

    public static FragmentMainNew newInstance() {
        return new FragmentMainNew();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle layout) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container; the views are bound right after.
        View view = inflater.inflate(R.layout.jJ, null);
        bindViews(view);
        // setupPage() runs here only if the fragment was already marked visible and the full set
        // of requests has not gone out; setUserVisibleHint() only records the flag and never calls
        // setupPage() itself.
        if (viewsCreated && userVisibleHint && !dataRequested) {
            setupPage();
        }
        return view;
    }

    private void bindViews(View view) {
        // The host is cast to MainActivityNew, so this fragment must live in that activity; many
        // later calls use mainActivity as their context.
        mainActivity = (MainActivityNew) getActivity();
        functionTopGrid = (GrapeGridview) findViewWithType(view, R.id.QT);
        functionDownList = (RecyclerView) findViewWithType(view, R.id.QZ);
        serverList = (RecyclerView) findViewWithType(view, R.id.Rl);
        amountGrid = (GrapeGridview) findViewWithType(view, R.id.Rd);
        bannerView = (ConvenientBanner) view.findViewById(R.id.nb);
        bannerLayout = (RelativeLayout) view.findViewById(R.id.afB);
        headerLayout = (RelativeLayout) view.findViewById(R.id.Rw);
        assessmentReportLayout = (RelativeLayout) view.findViewById(R.id.agY);
        assessmentPanelLayout = (RelativeLayout) view.findViewById(R.id.agU);
        // The panel's children are looked up inside assessmentPanelLayout; showAssessmentState()
        // switches between applyStateLayout, pendingStateLayout and retryStateLayout.
        applyStateLayout = (RelativeLayout) assessmentPanelLayout.findViewById(R.id.agV);
        testButtonLayout = (RelativeLayout) assessmentPanelLayout.findViewById(R.id.afJ);
        pendingStateLayout = (RelativeLayout) assessmentPanelLayout.findViewById(R.id.agW);
        retryStateLayout = (RelativeLayout) assessmentPanelLayout.findViewById(R.id.agX);
        rateCountText = (TextView) assessmentPanelLayout.findViewById(R.id.auz);
        rateValueText = (TextView) assessmentPanelLayout.findViewById(R.id.auA);
        personalInfoLayout = (RelativeLayout) assessmentPanelLayout.findViewById(R.id.afI);
        applyNowLayout = (RelativeLayout) assessmentPanelLayout.findViewById(R.id.afG);
        hotLoanLayout = (RelativeLayout) view.findViewById(R.id.agG);
        hotCardLayout = (RelativeLayout) view.findViewById(R.id.agF);
        hotLoanGrid = (GrapeGridview) view.findViewById(R.id.AD);
        hotCardListView = (ListView) view.findViewById(R.id.Ql);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.acq);
        moreLoanText = (TextView) view.findViewById(R.id.auJ);
        moreCardText = (TextView) view.findViewById(R.id.arq);
        cityTextSecondary = (TextView) view.findViewById(R.id.QR);
        cityText = (TextView) view.findViewById(R.id.Rv);
        reportInfoText = (TextView) view.findViewById(R.id.axt);
        assessmentActionText = (TextView) view.findViewById(R.id.arS);
        scrollView = (PullableScrollView) view.findViewById(R.id.ajA);
        viewsCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleHint = isVisibleToUser;
    }

    private void setupPage() {
        // The provider states are read before the receiver is registered; the receiver is
        // registered on every run, even when no location request follows, and removes itself after
        // its first broadcast.
        boolean networkEnabled = LocationServiceUtils.isNetworkLocationEnabled(mainActivity);
        boolean gpsEnabled = LocationServiceUtils.isGpsEnabled(mainActivity);
        registerLocationReceiver();
        boolean locationServiceEnabled = LocationServiceUtils.isLocationEnabled(mainActivity);
        LastingSharedPref sharedPref = LastingSharedPref.getInstance(mainActivity);
        String locatedCity = sharedPref.getLocatedCity();
        // A missing, blank or "全国" city starts a new location attempt. Location services on with
        // neither the network nor the GPS provider enabled shows a network toast; with a provider
        // enabled, LocationUtil starts with argument 0, and the receiver accepts only broadcasts
        // whose Location_tag extra is 0. Location services off shows the settings dialog. A stored
        // real city skips all of this.
        if (locatedCity == null || locatedCity.trim().length() <= 0 || locatedCity.equals("全国")) {
            if (locationServiceEnabled) {
                if (!networkEnabled && !gpsEnabled) {
                    showToast("网络异常，请检查网络设置");
                } else {
                    LocationUtil.getInstance().startLocation(getActivity(), 0);
                }
            } else {
                showLocationDialog("请在“设置”-“定位服务”中确认“定位”和“本应用”是否为开启状态");
            }
        }

        // The lists are replaced with empty ones on each run; the top list is refilled from the
        // cache just below, the other two only from a server response.
        topFunctions = new ArrayList<>();
        downFunctions = new ArrayList<>();
        amountFunctions = new ArrayList<>();
        // gson has to exist before loadLocalMainFunctions() runs, which refreshTopFunctions() can
        // reach later in this method.
        gson = new Gson();
        // This horizontal manager is given to functionDownList further down, not to the top grid.
        LinearLayoutManager topDownLayoutManager = new LinearLayoutManager(getActivity());
        topDownLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        functionTopGrid.setOnItemClickListener(topItemClickListener);
        // The amount adapter gets data only in refreshAmountArea() after a successful function
        // response; until then amountGrid has no adapter.
        amountAdapter = new MainAmountAreaAdapter(getActivity());
        amountGrid.setOnItemClickListener(amountItemClickListener);
        scrollView.setScrollViewListener(this);

        headerLayout.setOnClickListener(this);
        applyStateLayout.setOnClickListener(this);
        testButtonLayout.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);
        applyNowLayout.setOnClickListener(this);
        retryStateLayout.setOnClickListener(this);

        moreLoanText.setOnClickListener(this);
        moreCardText.setOnClickListener(this);
        cityTextSecondary.setOnClickListener(this);
        cityText.setOnClickListener(this);
        assessmentReportLayout.setOnClickListener(this);
        hotLoanGrid.setOnItemClickListener(hotLoanItemClickListener);
        hotCardListView.setOnItemClickListener(hotCardItemClickListener);
        pullToRefreshLayout.setOnRefreshListener(new PullScrollViewListener());
        // One random header text is chosen per setupPage() run.
        pullToRefreshLayout.setText(pickRandomTitle());
        functionDownList.setLayoutManager(topDownLayoutManager);
        LinearLayoutManager serverLayoutManager = new LinearLayoutManager(getActivity());
        serverLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        serverList.setLayoutManager(serverLayoutManager);

        downFunctionAdapter = new MainFuctionDownAdapter(getActivity(), downItemClickListener);
        // A non-null cache shows its top list at once, before any network response arrives; the
        // cache is read from preferences on each call.
        if (loadCachedMainFunctions() != null) {
            topFunctions = loadCachedMainFunctions().getContent().get("functionTop");
            refreshTopFunctions();
        }
        // refreshLoginState() may already send the rate request here, independent of the network
        // check at the end of this method.
        refreshLoginState();
        setupServerGrid();

        // These two run every time; requestMainFunctions() checks isNetworkAvailable() itself and
        // otherwise falls back to cached or bundled functions.
        requestMainFunctions();
        requestAssessmentStatus();

        // When isNetworkAvailable() is false, dataRequested stays false, so the next onCreateView() runs
        // setupPage() again.
        if (isNetworkAvailable()) {
            dataRequested = true;
            requestBanners();
            requestHotLoans();
            requestHotCards();
        } else {
            dataRequested = false;
        }
    }

    /**
     * Accepts a click only if at least DEBOUNCE_INTERVAL_MS passed since the last accepted one,
     * and rejected clicks don't move the timestamp. Example: accepted at 1000 ms, a click at 1400
     * ms gives 400 < 600 and is rejected, while one at 1700 ms gives 700 and is accepted, storing
     * 1700.
     */
    private boolean isClickTooFrequent() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastDebounceClickTime < DEBOUNCE_INTERVAL_MS) {
            return true;
        }
        lastDebounceClickTime = currentTime;
        return false;
    }

    /** 网页调起贷款评测：同点击评测卡片 */
    public void onAssessmentCardClick() {
        // Runs the same branch as a tap on assessmentReportLayout, so openCreditReport() runs and
        // the same event is reported.
        onClick(assessmentReportLayout);
    }

    @Override
    public void onClick(View v) {
        // Click targets are matched by view id; the ids are those that setupPage() gave
        // setOnClickListener(this). headerLayout also has this listener but no case, so its taps
        // fall to default.
        switch (v.getId()) {
            case R.id.arq:
                Bundle bundle = new Bundle();
                bundle.putInt("isBank", 0);
                openActivity(CreditCardListActivity.class, bundle);
                DKHelperUpload.reportEventWithExtra("首页|热门信用卡-全部信用卡", "全部信用卡", "4.7.0");
                break;
            case R.id.Rv:
            case R.id.QR:
                // Request code 0; onActivityResult() ignores the code and only looks for a "city"
                // extra.
                openActivityForResult(CityListActivity.class, 0);
                DKHelperUpload.reportEventWithExtra("首页", "城市定位", "4.9.1");
                break;
            case R.id.agY:
                openCreditReport();
                // The event label is "去查询" when the status is "5" and "去评测" for any other status,
                // including null.
                DKHelperUpload.reportEventWithExtra("首页|贷款评测", (assessmentStatus != null && assessmentStatus.equals("5")) ? "去查询" : "去评测", "5.0.0");
                break;
            case R.id.agV:
            case R.id.afJ:
                // Logged in with questionnaire status 0 opens the test web page; any other status
                // fetches the rate data when online, which moves the panel to state 2 or 3. Unlike
                // the replay in onResume(), this path does not set pendingRateToast, so no toast
                // follows the result.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    LastingSharedPref sharedPref = LastingSharedPref.getInstance(mainActivity);
                    int questionStatus = sharedPref.getQuestionStatus();
                    if (questionStatus == 0) {
                        Bundle testPageBundle = new Bundle();
                        testPageBundle.putInt("banner_is", 0);
                        testPageBundle.putString("url", "https://www.loanapp.example/20180104testValue/index.html");
                        openActivity(WebBrowser.class, testPageBundle);
                    } else if (isNetworkAvailable()) {
                        requestRateAndListNum();
                    } else {
                        showToast(getString(R.string.yJ));
                    }
                } else {
                    pendingApplyLogin = true;
                    goToLogin();
                }
                DKHelperUpload.reportEventWithExtra("首页|智能推荐区", "测一测", "4.9.1");
                break;
            case R.id.auJ:
                // Util.findLoanTypeCode is cleared so the find-loan tab opens unfiltered.
                Util.findLoanNeedRefresh = true;
                Util.findLoanTypeCode = null;
                // The find-loan tab is reached by posting an event with index 1, not by opening an
                // activity; both static fields are set before the event is posted.
                EventBusProvider.getInstance().post(new ChatEvent("toFragmentFindLoan", 1));
                DKHelperUpload.reportEventWithExtra("首页|快贷通道-更多", "更多", "4.9.1");
                break;
            case R.id.afI:
                // Acts only when logged in; unlike the other panel buttons it starts no login when
                // logged out, but the event is still reported.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    DKBasicInfoActivity.start(getActivity());
                }
                DKHelperUpload.reportEventWithExtra("首页|智能推荐区", "个人信息", "4.9.1");
                break;
            case R.id.afG:
                // Same rule as the personal-info button: nothing opens without a saved user code,
                // yet the event is still reported.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    openActivity(PrivateOrderActivity.class);
                }
                DKHelperUpload.reportEventWithExtra("首页|智能推荐区", "立即申请|加载正常", "4.9.1");
                break;
            case R.id.agX:
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    LastingSharedPref sharedPref = LastingSharedPref.getInstance(mainActivity);
                    int questionStatus = sharedPref.getQuestionStatus();
                    // Status 0 opens the questionnaire and sets pendingPrivateOrder, so a later
                    // SaveQuestionResultSuccessEvent with result code 0 opens the private order
                    // screen. Status 1 opens that screen directly; any other status does nothing.
                    if (questionStatus == 0) {
                        pendingPrivateOrder = true;
                        Bundle questionnaireBundle = new Bundle();
                        questionnaireBundle.putInt("fromQ", 0);
                        openActivity(QuestionnaireActivity.class, questionnaireBundle);
                    } else if (questionStatus == 1) {
                        openActivity(PrivateOrderActivity.class);
                    }
                } else {
                    pendingQuestionnaireLogin = true;
                    goToLogin();
                }
                DKHelperUpload.reportEventWithExtra("首页|智能推荐区", "立即申请|加载失败", "4.9.1");
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent with a "city" extra updates both labels and stores the value under
        // "selected_city", whatever the request and result codes are.
        if (data != null && data.getStringExtra("city") != null) {
            cityText.setText(data.getStringExtra("city"));
            cityTextSecondary.setText(data.getStringExtra("city"));
            LastingSharedPref.getInstance(getActivity()).putCustomValue("selected_city", data.getStringExtra("city"));
        }
    }

    /**
     * Routes the assessment card by status. A null or empty status does nothing. Status "1", or no
     * saved user code, sets Util.pendingReportLogin and opens login, and handleAssessmentResult()
     * calls this method again after the next successful result that shows the card. Logged in, "2"
     * or "6" opens the pay web page with mID, "3" or "4" opens IntelligencePhysicalActivity and
     * "5" opens CreditReportNewActivity, the last two parsing assessmentId as an integer. Any
     * other status opens nothing.
     */
    public void openCreditReport() {
        if (!TextUtils.isEmpty(assessmentStatus)) {
            if (!assessmentStatus.equals("1") && DkHelperAppaction.getInstance().hasSavedUserCode()) {
                if (assessmentStatus.equals("2") || assessmentStatus.equals("6")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://www.loanapp.example/20180309pay/pay.html");
                    bundle.putString("mID", assessmentId);
                    bundle.putInt("banner_is", 0);
                    openActivity(WebBrowser.class, bundle);
                } else if (assessmentStatus.equals("3") || assessmentStatus.equals("4")) {
                    Bundle reportBundle = new Bundle();
                    reportBundle.putInt("id", Integer.valueOf(assessmentId));
                    openActivity(IntelligencePhysicalActivity.class, reportBundle);
                } else if (assessmentStatus.equals("5")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", Integer.valueOf(assessmentId));
                    openActivity(CreditReportNewActivity.class, bundle);
                }
            } else {
                Util.pendingReportLogin = true;
                goToLogin();
            }
        }
    }

    /**
     * Unregisters any earlier receiver first so repeated setupPage() runs don't stack
     * registrations, then listens for the "com.dkhelper.locate" action on the host activity.
     */
    private void registerLocationReceiver() {
        unregisterLocationReceiver();
        locatReceiver = new LocatBroadCastReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dkhelper.locate");
        getActivity().registerReceiver(locatReceiver, filter);
    }

    /**
     * Unregistering a receiver that already removed itself throws; the exception is swallowed so
     * onDestroy() and re-registration can call this without knowing the receiver's state.
     */
    private void unregisterLocationReceiver() {
        if (locatReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(locatReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * One-shot receiver: a broadcast with data 1 and Location_tag 0 shows the stored located city,
     * or "全国" when it is blank; any broadcast, matching or not, then unregisters it.
     */
    private class LocatBroadCastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int data = intent.getIntExtra("data", 0);
            int from = intent.getIntExtra("Location_tag", 0);
            if (data == 1 && from == 0) {
                LastingSharedPref sharedPref = LastingSharedPref.getInstance(getActivity());
                String locatedCity = sharedPref.getLocatedCity();
                if (locatedCity != null && locatedCity.trim().length() > 0) {
                    cityText.setText(locatedCity);
                    cityTextSecondary.setText(locatedCity);
                } else {
                    cityText.setText("全国");
                    cityTextSecondary.setText("全国");
                }
            }
            if (locatReceiver != null) {
                try {
                    getActivity().unregisterReceiver(locatReceiver);
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Consumes pendingPrivateOrder, which is set when the questionnaire was opened from the retry
     * view; a non-zero result code clears the flag without opening anything.
     */
    public void onEventMainThread(SaveQuestionResultSuccessEvent event) {
        if (pendingPrivateOrder) {
            pendingPrivateOrder = false;
            if (event.getResultCode() == 0) {
                openActivity(PrivateOrderActivity.class);
            }
        }
    }

    /**
     * String events: "init_recommend" re-evaluates the panel and refetches the assessment card,
     * "init_reportstatus" refetches only the card; null and other strings are ignored.
     */
    public void onEventMainThread(String evt) {
        if (evt != null) {
            if (evt.equals("init_recommend")) {
                refreshLoginState();
                requestAssessmentStatus();
            } else if (evt.equals("init_reportstatus")) {
                requestAssessmentStatus();
            }
        }
    }

    /**
     * Opens the login screen with image 1 and a custom transition; callers set their pending flag
     * before calling so onResume() can finish the action.
     */
    private void goToLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("image", 1);
        openActivity(LandAndRegisterActivitiy.class, bundle);
        getActivity().overridePendingTransition(R.anim.I, R.anim.J);
    }

    private void requestHousingFund() {
        // With isNetworkAvailable() false the request is not sent and a toast is shown instead.
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.yJ));
        } else {
            // The progress shown here is dismissed at the start of handleHousingResult().
            showProgress(true);
            DKHelperService.getInstance().houseHunkISLogin(null,
                    new NetEventType(getEventClass(), REQUEST_HOUSING_FUND, HouseingHunkDetailResp.class, false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with bannerView.stopTurning() in onPause().
        bannerView.startTurning(5000L);
        // Each pending flag is cleared before the login check, so the action is tried at most
        // once; if the user came back without logging in, the action is dropped.
        if (pendingBannerLogin) {
            pendingBannerLogin = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                openBanner(selectedBanner);
            }
        }
        // Util.pendingFunctionLogin is static and set by handleTopItemClick(); the saved index is
        // read from the list chosen by topTabType, and the function's type string is parsed as an
        // integer.
        if (Util.pendingFunctionLogin) {
            Util.pendingFunctionLogin = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                if (topTabType == 1) {
                    dispatchFunction(Integer.valueOf(downFunctions.get(selectedFunctionIndex).getType()), downFunctions
                            .get(selectedFunctionIndex).getMultiId(), downFunctions.get(selectedFunctionIndex).getDirectUrl(), downFunctions
                            .get(selectedFunctionIndex).getName());
                } else if (topTabType == 0) {
                    dispatchFunction(Integer.valueOf(topFunctions.get(selectedFunctionIndex).getType()), topFunctions.get(
                            selectedFunctionIndex).getMultiId(), topFunctions.get(selectedFunctionIndex).getDirectUrl(), topFunctions
                            .get(selectedFunctionIndex).getName());
                } else if (topTabType == 2) {
                    dispatchFunction(Integer.valueOf(amountFunctions.get(selectedFunctionIndex).getType()),
                            amountFunctions.get(selectedFunctionIndex).getMultiId(),
                            amountFunctions.get(selectedFunctionIndex).getDirectUrl(),
                            amountFunctions.get(selectedFunctionIndex).getName());
                }
            }
        }
        // Same branch as the test button in onClick(), except that pendingRateToast is set so a
        // successful rate result shows a toast.
        if (pendingApplyLogin) {
            pendingApplyLogin = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                LastingSharedPref sharedPref = LastingSharedPref.getInstance(mainActivity);
                int questionStatus = sharedPref.getQuestionStatus();
                if (questionStatus == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("banner_is", 0);
                    bundle.putString("url", "https://www.loanapp.example/20180104testValue/index.html");
                    openActivity(WebBrowser.class, bundle);
                } else if (isNetworkAvailable()) {
                    pendingRateToast = true;
                    requestRateAndListNum();
                } else {
                    showToast(getString(R.string.yJ));
                }
            }
        }
        // Replays the retry-view branch of onClick() after login, including setting
        // pendingPrivateOrder when the questionnaire opens.
        if (pendingQuestionnaireLogin) {
            pendingQuestionnaireLogin = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                LastingSharedPref sharedPref = LastingSharedPref.getInstance(mainActivity);
                int questionStatus = sharedPref.getQuestionStatus();
                if (questionStatus == 0) {
                    pendingPrivateOrder = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("fromQ", 0);
                    openActivity(QuestionnaireActivity.class, bundle);
                } else if (questionStatus == 1) {
                    openActivity(PrivateOrderActivity.class);
                }
            }
        }
        if (pendingBorrowLogin) {
            pendingBorrowLogin = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                Util.fromPage = 100;
                openActivity(MyBorrowMoneyApplyNewActivity1.class);
            }
        }
        if (pendingCreditLogin) {
            pendingCreditLogin = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                requestHousingFund();
            }
        }
        if (pendingChatLogin) {
            pendingChatLogin = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                openChat();
            }
        }

        // Set by openWebUrl(); on return from that web page the amount grid is made non-focusable
        // in both modes.
        if (pendingWebFocusReset) {
            pendingWebFocusReset = false;
            amountGrid.setFocusable(false);
            amountGrid.setFocusableInTouchMode(false);
        }

        // The city labels are reset from the stored located city on every resume, with "全国" when
        // none is stored.
        LastingSharedPref sharedPref = LastingSharedPref.getInstance(getActivity());
        String locatedCity = sharedPref.getLocatedCity();
        if (locatedCity != null && locatedCity.trim().length() > 0) {
            cityText.setText(locatedCity);
            cityTextSecondary.setText(locatedCity);
        } else {
            cityText.setText("全国");
            cityTextSecondary.setText("全国");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel started in onResume(), so it does not turn while the fragment is
        // paused.
        bannerView.stopTurning();
    }

    @Override
    public void onDestroy() {
        // Removes the location receiver before the fragment goes away, in case no broadcast
        // arrived to remove it.
        unregisterLocationReceiver();
        super.onDestroy();
    }

    /**
     * Builds the seven fixed service entries in index order 0 to 6, each with a name string and an
     * icon; the cases in serverItemClickListener use the same 0 to 6 numbering. The list is
     * rebuilt and a new adapter set on each call.
     */
    private void setupServerGrid(){
        serverInfos = new ArrayList<>();
        LoanServerInfo serverInfo;
        for (int i = 0; i < 7; i++) {
            serverInfo = new LoanServerInfo();
            switch (i) {
                case 0:
                    serverInfo.setName(R.string.kL);
                    serverInfo.setImage(R.drawable.ta);
                    break;
                case 1:
                    serverInfo.setName(R.string.CF);
                    serverInfo.setImage(R.drawable.tb);
                    break;
                case 2:
                    serverInfo.setName(R.string.MN);
                    serverInfo.setImage(R.drawable.tc);
                    break;
                case 3:
                    serverInfo.setName(R.string.lw);
                    serverInfo.setImage(R.drawable.td);
                    break;
                case 4:
                    serverInfo.setName(R.string.Ec);
                    serverInfo.setImage(R.drawable.te);
                    break;
                case 5:
                    serverInfo.setName(R.string.vX);
                    serverInfo.setImage(R.drawable.tf);
                    break;
                case 6:
                    serverInfo.setName(R.string.vQ);
                    serverInfo.setImage(R.drawable.tg);
                    break;
                default:
                    break;
            }
            serverInfos.add(serverInfo);
        }
        MainServerAdapter serverAdapter = new MainServerAdapter(getActivity(), serverItemClickListener, serverInfos);
        serverList.setAdapter(serverAdapter);
    }

    /**
     * Not logged in, or questionnaire status 0, shows the apply view (1). With the questionnaire
     * done and isNetworkAvailable() true, the panel is hidden (0) until the rate result shows state 2 or
     * 3. Otherwise the retry view (3) is shown.
     */
    private void refreshLoginState() {
        // Logged out, or logged in with questionnaire status 0, shows the apply view; a done
        // questionnaire hides the panel and fetches rates when online, and shows the retry view
        // when offline.
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
            LastingSharedPref sharedPref = LastingSharedPref.getInstance(mainActivity);
            int questionStatus = sharedPref.getQuestionStatus();
            if (questionStatus == 0) {
                showAssessmentState(1);
            } else if (isNetworkAvailable()) {
                showAssessmentState(0);
                requestRateAndListNum();
            } else {
                showAssessmentState(3);
            }
        } else {
            showAssessmentState(1);
        }
    }

    /**
     * State 0 hides the whole panel; states 1, 2 and 3 show it with exactly one of the apply,
     * pending and retry views visible. Any other value leaves visibility unchanged.
     */
    private void showAssessmentState(int state) {
        switch (state) {
            case 0:
                assessmentPanelLayout.setVisibility(View.GONE);
                break;
            case 1:
                assessmentPanelLayout.setVisibility(View.VISIBLE);
                applyStateLayout.setVisibility(View.VISIBLE);
                pendingStateLayout.setVisibility(View.GONE);
                retryStateLayout.setVisibility(View.GONE);
                break;
            case 2:
                assessmentPanelLayout.setVisibility(View.VISIBLE);
                applyStateLayout.setVisibility(View.GONE);
                pendingStateLayout.setVisibility(View.VISIBLE);
                retryStateLayout.setVisibility(View.GONE);
                break;
            case 3:
                assessmentPanelLayout.setVisibility(View.VISIBLE);
                applyStateLayout.setVisibility(View.GONE);
                pendingStateLayout.setVisibility(View.GONE);
                retryStateLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Picks a random index below TITLE_STRING_IDS.length; if getString() throws or yields an empty
     * text, the first id is used. Example: with seven ids, nextInt(7) returns 0 to 6.
     */
    private String pickRandomTitle() {
        String title = null;
        try {
            Random random = new Random();
            int index = random.nextInt(TITLE_STRING_IDS.length);
            title = getString(TITLE_STRING_IDS[index]);
        } catch (Exception e) {
        }
        return TextUtils.isEmpty(title) ? getString(R.string.wG) : title;
    }

    /**
     * isNeedLogin "1" requires a saved user code; without one the position is saved,
     * Util.pendingFunctionLogin is set and login opens, so onResume() replays it. Otherwise the
     * function runs only when its type string is non-empty, and that string is parsed with
     * Integer.valueOf, so it has to be numeric.
     */
    private void handleTopItemClick(List<MainFuctionTopInfo> functionList, int position) {
        if (!TextUtils.isEmpty(functionList.get(position).getIsNeedLogin()) && functionList.get(position).getIsNeedLogin().equals("1")) {
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                if (!TextUtils.isEmpty(functionList.get(position).getType())) {
                    dispatchFunction(Integer.valueOf(functionList.get(position).getType()), functionList.get(position).getMultiId(), functionList
                            .get(position).getDirectUrl(), functionList.get(position).getName());
                }
            } else {
                Util.pendingFunctionLogin = true;
                selectedFunctionIndex = position;
                Bundle bundle = new Bundle();
                bundle.putInt("image", 1);
                openActivity(LandAndRegisterActivitiy.class, bundle);
                getActivity().overridePendingTransition(R.anim.I, R.anim.J);
            }
        } else {
            if (!TextUtils.isEmpty(functionList.get(position).getType())) {
                dispatchFunction(Integer.valueOf(functionList.get(position).getType()), functionList.get(position).getMultiId(), functionList
                        .get(position).getDirectUrl(), functionList
                        .get(position).getName());
            }
        }
    }

    /**
     * Maps a function type to an action: 1 opens the find-loan tab filtered by multiId, 9 opens it
     * unfiltered, 10 switches to the credit-card tab with index 2, 2 credit report, 3 calculator,
     * 4 borrow applications, 5 web url, 6 activity by class name, 7 loan detail, 8 product sort.
     * Unknown types do nothing. Example: type 7 with multiId "42" and name N opens
     * FindLoanDetailActivity with ProductID 42 and ProductName N.
     */
    private void dispatchFunction(int type, String multiId, String url, String name) {
        switch (type) {
            case 1:
                Util.findLoanNeedRefresh = true;
                Util.findLoanTypeCode = multiId;
                EventBusProvider.getInstance().post(new ChatEvent("toFragmentFindLoan", 1));
                break;
            case 2:
                openCreditReportHome();
                break;
            case 3:
                openCommonCounter();
                break;
            case 4:
                openBorrowApply();
                break;
            case 5:
                openWebUrl(url);
                break;
            case 6:
                openActivityByName(multiId);
                break;
            case 7:
                openLoanDetail(multiId, name);
                break;
            case 8:
                openProductSort(name, multiId);
                break;
            case 9:
                Util.findLoanNeedRefresh = true;
                Util.findLoanTypeCode = null;
                EventBusProvider.getInstance().post(new ChatEvent("toFragmentFindLoan", 1));
                break;
            case 10:
                EventBusProvider.getInstance().post(new ChatEvent("toFragmentCreditCard", 2));
                break;
            default:
                break;
        }
    }

    /**
     * multiId has to parse as an integer; an empty or non-numeric value opens nothing.
     */
    private void openProductSort(String name, String multiId) {
        if (!TextUtils.isEmpty(multiId)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("sortId", Integer.valueOf(multiId));
                bundle.putString("title", name);
                openActivity(ProductSortActivity.class, bundle);
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Util.fromPage is set to 100 before the screen opens, as in the service row and the login
     * replay in onResume().
     */
    private void openBorrowApply() {
        Util.fromPage = 100;
        openActivity(MyBorrowMoneyApplyNewActivity1.class);
    }

    /**
     * Any exception from parsing multiId or opening the screen is swallowed, so a bad id opens
     * nothing.
     */
    private void openLoanDetail(String multiId, String name) {
        if (!TextUtils.isEmpty(multiId)) {
            try {
                Util.smallCardEntry = 1;
                Bundle bundle = new Bundle();
                bundle.putString("ProductName", name);
                bundle.putInt("ProductID", Integer.valueOf(multiId));
                openActivity(FindLoanDetailActivity.class, bundle);
            } catch (Exception e) {
            }
        }
    }

    /**
     * pendingWebFocusReset is set after the page opens; onResume() clears it and turns off focus
     * on amountGrid.
     */
    private void openWebUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("banner_is", 0);
        bundle.putString("url", url);
        bundle.putBoolean("main_free", true);
        openActivity(WebBrowser.class, bundle);
        pendingWebFocusReset = true;
    }


    /**
     * Checks only isNetworkAvailable(); callers handle the login requirement before reaching here.
     */
    private void openChat() {
        if (isNetworkAvailable()) {
            Bundle bundle = new Bundle();
            bundle.putInt("img_selected", 0);
            bundle.putString("Chat_Name", "首页");
            openActivity(LoginActivity.class, bundle);
        } else {
            showToast(getString(R.string.JW));
        }
    }


    private void openCommonCounter() {
        openActivity(CommonCounterActivity.class, new Bundle());
    }

    private void openBankBannerPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("banner_is", 0);
        bundle.putString("url", Config.getBaseUrl() + LOAN_REDIRECT_PATH);
        bundle.putString("title", getString(R.string.ln));
        bundle.putBoolean("main_free", true);
        openActivity(WebBrowser.class, bundle);
    }

    /**
     * multiId is taken as a simple class name under com.elmelor.activity. An unknown name
     * opens nothing.
     */
    private void openActivityByName(String multiId) {
        if (!TextUtils.isEmpty(multiId)) {
            Class cls;
            try {
                cls = Class.forName("com.elmelor.activity." + multiId);
                openActivity(cls);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    /**
     * Without a stored credit-report account, the home page opens. Otherwise
     * BankCreditReportActivity opens: with flag 1 if UtilUI.isSessionExpired(), with whitch 1 only
     * when both report status and card id are empty (null counts as empty), and with whitch 0 in
     * every other case, including any exception.
     */
    private void openCreditReportHome() {
        Bundle bundle = new Bundle();
        // These static fields are set on every path before a screen opens; creditReportEntry is
        // set to 1 on every path as well.
        Constants.creditReportSource = 3;
        if (!LastingSharedPref.getInstance(mainActivity.getApplicationContext()).hasCreditAccount()) {
            Constants.creditReportEntry = 1;
            bundle.putInt("changeLoanCreditRep", 0);
            openActivity(CreditReportHomeActivity.class, bundle);
        } else {
            try {
                // Missing values become empty strings so the equals checks below need no null
                // checks.
                String reportStatus = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getCustomValue("report_status");
                if (reportStatus == null) reportStatus = "";
                String cardId = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getCustomValue("card_id");
                if (cardId == null) cardId = "";
                if (UtilUI.isSessionExpired()) {
                    bundle.putInt("flag", 1);
                    openActivity(BankCreditReportActivity.class, bundle);
                } else if (reportStatus.equals("")) {
                    if (cardId.equals("")) {
                        bundle.putInt("whitch", 1);
                        openActivity(BankCreditReportActivity.class, bundle);
                        Constants.creditReportEntry = 1;
                    } else {
                        bundle.putInt("whitch", 0);
                        openActivity(BankCreditReportActivity.class, bundle);
                        Constants.creditReportEntry = 1;
                    }
                } else {
                    bundle.putInt("whitch", 0);
                    openActivity(BankCreditReportActivity.class, bundle);
                    Constants.creditReportEntry = 1;
                }
            } catch (Exception e) {
                bundle.putInt("whitch", 0);
                openActivity(BankCreditReportActivity.class, bundle);
                Constants.creditReportEntry = 1;
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the whole response under "MainFuctionResp" in the "save" preferences file; a response
     * with null content is not stored, so the previous cache stays.
     */
    private void cacheMainFunctions(MainFuctionResp response) {
        if (response.getContent() != null) {
            ComplexPreferences complexPreferences = ComplexPreferences.getInstance(getActivity(), "save", Context.MODE_PRIVATE);
            complexPreferences.put("MainFuctionResp", response);
            complexPreferences.commit();
        }
    }

    /**
     * Returns null when nothing is cached; callers call it repeatedly and each call reads from
     * preferences again.
     */
    private MainFuctionResp loadCachedMainFunctions() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(getActivity(), "save", Context.MODE_PRIVATE);
        return complexPreferences.get("MainFuctionResp", MainFuctionResp.class);
    }

    public void requestMainFunctions() {
        if (isNetworkAvailable()) {
            if (!mainFunctionsRequesting) {
                synchronized (mainFunctionsLock) {
                    mainFunctionsRequesting = true;
                }
                // Progress is dismissed in the SUCCESS, FAILED and ERROR branches of
                // handleMainFunctionsResult().
                showProgress(true);
                DKHelperService.getInstance().getHomePageFunctions(null,
                        new NetEventType(getEventClass(), 301, MainFuctionResp.class, false));
            }
        } else {
            // With isNetworkAvailable() false, the bundled defaults are used only when there is no
            // cache; otherwise what is already shown stays.
            if (loadCachedMainFunctions() == null) {
                refreshTopFunctions();
            }
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first; the switch then dispatches on the request code
        // carried by the NetEventType each request built. Codes without a case are ignored.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case REQUEST_BANNER:
                handleBannerResult(event);
                break;
            case REQUEST_HOT_LOAN:
                handleHotLoanResult(event);
                break;
            case REQUEST_RATE_LIST:
                handleRateResult(event);
                break;
            case REQUEST_HOUSING_FUND:
                handleHousingResult(event);
                break;
            case REQUEST_HOT_CARD:
                handleHotCardResult(event);
                break;
            case REQUEST_ASSESSMENT:
                handleAssessmentResult(event);
                break;
            case 301:
                handleMainFunctionsResult(event);
                break;
            default:
                break;
        }
    }

    private void handleMainFunctionsResult(NetEvent event) {
        synchronized (mainFunctionsLock) {
            // Cleared first so a new request can start whatever the outcome.
            mainFunctionsRequesting = false;
        }
        switch (event.getResult()) {
            case SUCCESS:
                mainFunctionsLoaded = true;
                dismissProgress();
                MainFuctionResp response = (MainFuctionResp) event.type.response;
                Map<String, List<MainFuctionTopInfo>> content = response.getContent();
                // Keys: "functionTop" for the top grid, "functionDown" for the lower row, "3" for
                // the amount area. A missing key leaves that list null; refreshTopFunctions()
                // refills the top list and refreshDownFunctions() hides the lower row.
                topFunctions = content.get("functionTop");
                downFunctions = content.get("functionDown");
                amountFunctions = content.get("3");
                // Caches only when the top list is non-empty, so an empty top list never
                // overwrites cached data.
                if (topFunctions != null && topFunctions.size() != 0) {
                    cacheMainFunctions(response);
                }
                refreshTopFunctions();
                refreshDownFunctions();
                refreshAmountArea();
                break;
            case FAILED:
                dismissProgress();
                // On failure, cached or already shown data stays; the bundled defaults load only
                // when there is no cache.
                if (loadCachedMainFunctions() == null) {
                    refreshTopFunctions();
                }
                break;
            case ERROR:
                dismissProgress();
                if (loadCachedMainFunctions() == null) {
                    refreshTopFunctions();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the bundled main_functions.txt asset, removes every newline and space character,
     * parses it with gson and caches it, so later loadCachedMainFunctions() calls find it. gson
     * comes from setupPage(), which has to have run first.
     */
    private List<MainFuctionTopInfo> loadLocalMainFunctions() {
        String fileName = String.format(Locale.getDefault(), "main_functions.txt");
        String jsonString = UtilText.readAssetText(getActivity(), fileName).replace("\n", "").replace(" ", "");
        MainFuctionResp defaultFunctions = gson.fromJson(jsonString, MainFuctionResp.class);
        cacheMainFunctions(defaultFunctions);
        return defaultFunctions.getContent().get("functionTop");
    }

    /**
     * Fallback order when topFunctions is null or empty: the cached top list if it is non-empty,
     * otherwise the bundled asset. A new adapter is set on each call, so the grid is rebuilt every
     * time.
     */
    private void refreshTopFunctions() {
        if (topFunctions == null || topFunctions.size() == 0) {
            if (loadCachedMainFunctions() != null && loadCachedMainFunctions().getContent().get("functionTop") != null && loadCachedMainFunctions().getContent().get("functionTop").size() != 0) {
                topFunctions = loadCachedMainFunctions().getContent().get("functionTop");
            } else {
                topFunctions = loadLocalMainFunctions();
            }
        }
        topFunctionAdapter = new MainFuctionTopAadpter(getActivity(), topFunctions);
        functionTopGrid.setAdapter(topFunctionAdapter);
    }

    /**
     * The adapter created in setupPage() is reused and given the new list; a null list hides the
     * row, while an empty list keeps it visible.
     */
    private void refreshDownFunctions() {
        if (downFunctions != null) {
            functionDownList.setVisibility(View.VISIBLE);
            functionDownList.setAdapter(downFunctionAdapter);
            downFunctionAdapter.setFunctions(downFunctions);
        } else {
            functionDownList.setVisibility(View.GONE);
        }
    }

    /**
     * amountFunctions may be null here; the adapter receives it as it is.
     */
    private void refreshAmountArea() {
        amountAdapter.setTopFunctions(amountFunctions);
        amountGrid.setAdapter(amountAdapter);
    }

    /**
     * Only SUCCESS with a non-empty list makes the block visible and sets a new adapter; any other
     * outcome leaves the block's visibility as it was, and hotLoansLoaded stays false, so a later
     * refreshAllData() requests it again.
     */
    private void handleHotLoanResult(NetEvent event) {
        synchronized (hotLoansLock) {
            hotLoansRequesting = false;
        }
        switch (event.getResult()) {
            case SUCCESS:
                hotLoansLoaded = true;
                HotLoanInfoResp loanResp = (HotLoanInfoResp) event.type.response;
                HotLoanZ hotLoanZ = loanResp.getContent();
                if (hotLoanZ != null) {
                    hotLoans = hotLoanZ.getInfos();
                    if (hotLoans != null && !hotLoans.isEmpty()) {
                        hotLoanLayout.setVisibility(View.VISIBLE);
                        MainHotLoanAdapter adapter = new MainHotLoanAdapter(mainActivity.getApplicationContext(), hotLoans);
                        hotLoanGrid.setAdapter(adapter);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern as the hot-loan handler; on success it also keeps the "all cards" url, and a
     * non-empty list shows the block and sizes the list to its content.
     */
    private void handleHotCardResult(NetEvent event) {
        synchronized (hotCardsLock) {
            hotCardsRequesting = false;
        }
        switch (event.getResult()) {
            case SUCCESS:
                hotCardsLoaded = true;
                UtilLog.logDebug("getHotCardlist", "getHotCardlist onSuccess");
                HotCreditCardResp creditCardResp = (HotCreditCardResp) event.type.response;
                HotCardZ hotCardZ = creditCardResp.getContent();
                if (hotCardZ != null) {
                    allCardUrl = hotCardZ.getAllUrl();
                    hotCards = hotCardZ.getCreditCard();
                    if (hotCards != null && !hotCards.isEmpty()) {
                        hotCardLayout.setVisibility(View.VISIBLE);
                        MainHotCreditAdapter adapter = new MainHotCreditAdapter(mainActivity.getApplicationContext(), hotCards);
                        hotCardListView.setAdapter(adapter);
                        // Called after setAdapter() because measureListHeight() reads the adapter
                        // to size the list.
                        measureListHeight(hotCardListView);
                    }
                }
                break;
            case FAILED:
                UtilLog.logDebug("getHotCardlist", "getHotCardlist onFailed");
                break;
            case ERROR:
                UtilLog.logDebug("getHotCardlist", "getHotCardlist onError");
                break;
            default:
                break;
        }
    }

    private void handleRateResult(NetEvent event) {
        synchronized (rateLock) {
            rateRequesting = false;
        }
        switch (event.getResult()) {
            case SUCCESS:
                rateLoaded = true;
                UtilLog.logDebug("getRateAndListNum", "getRateAndListNum onSuccess");
                RateAndListNumResp ratenumResp = (RateAndListNumResp) event.type.response;
                RateAndListNumInfo rateAndListNumInfo = ratenumResp.getContent();
                if (rateAndListNumInfo != null) {
                    try {
                        // Example: a max expect of 5000.0 has no fraction and shows "5000"; 5000.5
                        // shows "5000.5".
                        double amountNum = rateAndListNumInfo.getMaxExpect();
                        double ratenum = rateAndListNumInfo.getMaxRecommendProbability();
                        int listNum = rateAndListNumInfo.getMaxSize();
                        String amountNumStr = amountNum % 1 == 0 ? (int) amountNum + "": amountNum + "";
                        rateCountText.setText(amountNumStr);
                        // The probability is a fraction turned into a percentage: 0.5 gives 50.0,
                        // a whole number, so "50%"; 0.125 gives 12.5, shown through a float as
                        // "12.5%".
                        String rateNumStr = ratenum * 100 % 1 == 0 ? (int) (ratenum * 100) + "%" : (float) (ratenum * 100) + "%";
                        // The format resource receives the count and the percentage; the spans
                        // below find them with indexOf, so the formatted text must contain the
                        // count followed by the suffix character, and then the rate.
                        String text = getString(R.string.wA, listNum + "", rateNumStr);
                        String listNumStr = listNum + "\u6b3e";
                        int listNumStart = text.indexOf(listNumStr);
                        int listNumEnd = listNumStart + listNumStr.length();
                        int rateNumStart = text.indexOf(rateNumStr);
                        int rateNumEnd = rateNumStart + rateNumStr.length();
                        SpannableString spannable = new SpannableString(text);
                        // Four spans: style ks from the start up to the count, kt on the count
                        // with its suffix, ks up to the rate and kt on the rate; text after the
                        // rate gets no span.
                        spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.ks), 0, listNumStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.kt), listNumStart, listNumEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.ks), listNumEnd, rateNumStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.kt), rateNumStart, rateNumEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rateValueText.setText(spannable, TextView.BufferType.SPANNABLE);
                        // Content with a successful result moves the panel to state 2; FAILED and
                        // ERROR below move it to state 3, the retry view.
                        showAssessmentState(2);
                        if (pendingRateToast) {
                            pendingRateToast = false;
                            showToast(getString(R.string.IP));
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case FAILED:
                showAssessmentState(3);
                UtilLog.logDebug("getRateAndListNum", "getRateAndListNum onFailed");
                break;
            case ERROR:
                showAssessmentState(3);
                UtilLog.logDebug("getRateAndListNum", "getRateAndListNum onError");
                break;
            default:
                break;
        }
    }

    private void handleAssessmentResult(NetEvent event) {
        synchronized (assessmentLock) {
            assessmentRequesting = false;
        }
        switch (event.getResult()) {
            case SUCCESS:
                assessmentLoaded = true;
                UtilLog.logDebug("getReportCheckStatus", "getReportCheckStatus onSuccess");
                LoanAssessmentStatusResp assessmentStatusResp = (LoanAssessmentStatusResp) event.type.response;
                LoanAssessmentStatusInfo assessmentStatusInfo = assessmentStatusResp.getContent();
                if (assessmentStatusInfo != null) {
                    String show = assessmentStatusInfo.getShow();
                    // Only show "1" displays the card and stores its status and id; any other
                    // value, or null content, hides the card.
                    if (show != null && show.equals("1")) {
                        assessmentReportLayout.setVisibility(View.VISIBLE);
                        reportInfoText.setText(assessmentStatusInfo.getInfo());
                        assessmentStatus = assessmentStatusInfo.getStatus();
                        assessmentId = assessmentStatusInfo.getId();
                        LastingSharedPref sharedPref = LastingSharedPref.getInstance(mainActivity);
                        // The id is also saved in preferences as the report check id.
                        sharedPref.setReportCheckId(assessmentId);
                        if (assessmentStatus != null && assessmentStatus.equals("5")) {
                            assessmentActionText.setText(R.string.JA);
                        } else {
                            assessmentActionText.setText(R.string.JB);
                        }
                        // 初始化报告状态
                        if (assessmentStatusInfo.getTelStatus() == 2 && !TextUtils.isEmpty(assessmentStatusInfo.getMobileToken())) {
                            LastingSharedPref.getInstance(activity).setProcessTokenIdt(assessmentStatusInfo.getMobileToken());
                            DKHelperGetReportStatus.getInstance().scheduleTask(0, false);
                        }
                        if (assessmentStatusInfo.getCommerceStatus() == 2 && !TextUtils.isEmpty(assessmentStatusInfo.getBussinessToken())) {
                            LastingSharedPref.getInstance(activity).setProcessTokenJd(assessmentStatusInfo.getBussinessToken());
                            DKHelperGetReportStatus.getInstance().scheduleTask(1, false);
                        }
                        // Finishes a credit-report tap that was sent to login: openCreditReport()
                        // runs again with the fresh status and id.
                        if (Util.pendingReportLogin) {
                            Util.pendingReportLogin = false;
                            openCreditReport();
                        }
                    } else {
                        assessmentReportLayout.setVisibility(View.GONE);
                    }
                } else {
                    assessmentReportLayout.setVisibility(View.GONE);
                }
                break;
            case FAILED:
                UtilLog.logDebug("getReportCheckStatus", "getReportCheckStatus onFailed");
                break;
            case ERROR:
                UtilLog.logDebug("getReportCheckStatus", "getReportCheckStatus onError");
                break;
            default:
                break;
        }
        // Cleared on every outcome so a login-pending tap is not replayed by a later, unrelated
        // result.
        if (Util.pendingReportLogin) {
            Util.pendingReportLogin = false;
        }
    }

    /**
     * Progress is dismissed first in every case. A result within 200 ms of the last handled one is
     * dropped. On SUCCESS, isneed "1" opens the city picker with source extras; otherwise the
     * accumulation content is turned into JSON and passed to the detail screen. FAILED shows the
     * server message, or a default text when it is null; ERROR only dismisses progress.
     */
    private synchronized void handleHousingResult(NetEvent event) {
        dismissProgress();
        long cur = System.currentTimeMillis();
        if (cur - lastHousingClickTime < 200) {
            return;
        }
        lastHousingClickTime = cur;

        HouseingHunkDetailResp fundResp = (HouseingHunkDetailResp) event.type.response;
        switch (event.getResult()) {
            case SUCCESS:
                HouseingHunkDetailResp.ContentEntity content = fundResp.getContent();
                Bundle bundle = new Bundle();
                if ("1".equals(content.getIsneed())) {
                    bundle.putString("from", "main");
                    bundle.putString("prePage", "首页|查公积金");
                    openActivity(HouseingFundCityActivity.class, bundle);
                } else {
                    String json = new Gson().toJson(fundResp.getContent().getAccumulationContent());
                    bundle.putString("data", json);
                    openActivity(HouseingFundDetailActivity.class, bundle);
                }
                break;
            case FAILED:
                showToast(event.getMessage() == null ? getString(R.string.Ej)
                        : event.getMessage());
                break;
        }
    }

    /**
     * 计算热门信用卡列表的高度
     */
    private void measureListHeight(ListView mListView) {
        // 获取listview的adapter
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 固定列表高度
        int totalHeight = 0;
        // Each item is built fresh with getView(i, null, ...) and measured with measure(0, 0),
        // which passes unspecified specs so items report their natural height. Example: three
        // items of 100, 120 and 100 pixels with a 2-pixel divider give 320 + 2 × 2 = 324.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, mListView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 计算所有子项的高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight + (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        mListView.setLayoutParams(params);
    }

    /**
     * The whole response is kept for onItemClick(). An empty list leaves the banner area's
     * visibility as it was but still reaches setPages() with no images; a null list stops before
     * any carousel setup.
     */
    private void handleBannerResult(NetEvent event) {
        synchronized (bannersLock) {
            bannersRequesting = false;
        }
        switch (event.getResult()) {
            case SUCCESS:
                bannersLoaded = true;
                bannerResponse = (BannerInfoResp) event.type.response;
                bannerImageUrls = new ArrayList<>();
                List<BannerInfo> bannerInfos = bannerResponse.getContent().getAppBannerList();
                if (bannerInfos != null && !bannerInfos.isEmpty()) {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
                if (bannerInfos == null) {
                    break;
                }
                for (BannerInfo bannerInfo : bannerInfos) {
                    bannerImageUrls.add(bannerInfo.getLogo());
                }
                // Looping and the two-drawable indicator apply only with two or more banners; a
                // single banner is shown without looping.
                if(bannerInfos.size()>1){
                    bannerView.setCanLoop(true);
                    bannerView.setPageIndicator(new int[] {
                            R.drawable.nP, R.drawable.nQ })
                            .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
                }else{
                    bannerView.setCanLoop(false);
                }

                bannerView.setPages(new CBViewHolderCreator() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerImageUrls).setOnItemClickListener(this);
                break;
            default:
                break;
        }
    }

    private void retryBannerRequest() {
        if (bannerRetryCount < 3) {
            bannerRetryCount++;
            Handler delayHandler = new Handler();
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestBanners();
                }
            }, 1000);
        }
    }

    /**
     * Routes by banner status: "0" opens the web page with tracking extras and, when isShared is
     * "1" and shared content exists, the share extras; "3" opens the loan detail for a numeric
     * multiId; "4" maps multiId to an action. Other statuses, and "3" or "4" with an empty
     * multiId, open nothing.
     */
    private void openBanner(BannerInfo banner) {
        if (banner != null) {
            if ("0".equals(banner.getStatus())) {

                String bannerTitle = banner.getName();
                // The banner title is logged as an event label before the page opens.
                UtilEvent.onEventWithLabel(getActivity(), "banner_home_title", bannerTitle);

                Bundle bundle = new Bundle();
                bundle.putString("url", banner.getDirectUrl());
                bundle.putString("title", bannerTitle);
                bundle.putInt("banner_is", 0);
                bundle.putString("source_page","首页");
                bundle.putString("source_click","banner活动广告_" + banner.getId());
                bundle.putString("target_page","活动广告H5页_" + banner.getId());
                bundle.putInt("position",bannerPosition);
                bundle.putString("isShared", banner.getIsShared());
                if ("1".equals(banner.getIsShared())) {
                    if (banner.getSharedContent() != null) {
                        bundle.putString("share_title", banner.getSharedContent().getTitle());
                        bundle.putString("share_logoUrl", banner.getSharedContent().getLogoUrl());
                        bundle.putString("share_redirectUrl", banner.getSharedContent().getRedirectUrl());
                        bundle.putString("share_desc", banner.getSharedContent().getDesc());
                    }
                }
                openActivity(WebBrowser.class, bundle);
            } else if ("3".equals(banner.getStatus()) && !TextUtils.isEmpty(banner.getMultiId())) {
                try {
                    Util.smallCardEntry = 1;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_main", true);
                    bundle.putInt("ProductID", Integer.valueOf(banner.getMultiId()));
                    openActivity(FindLoanDetailActivity.class, bundle);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if ("4".equals(banner.getStatus()) && !TextUtils.isEmpty(banner.getMultiId())) {
                if (banner.getMultiId().equals(ACTION_INVITE_FRIEND)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pre_page","首页|banner");
                    bundle.putString("source_page", "首页");
                    bundle.putString("source_click", "banner活动广告_" + banner.getId());
                    bundle.putInt("position",bannerPosition);
                    openActivity(InviteFriendActivity.class,bundle);
                } else if (banner.getMultiId().equals(ACTION_INTELLIGENCE)) {
                    Bundle bundle = new Bundle();
                    // Needs assessmentId from a successful assessment status result;
                    // without a valid id nothing opens.
                    try {
                        // assessmentId is set only when a successful status result shows the card;
                        // a null or non-numeric id throws NumberFormatException here, which is
                        // swallowed.
                        bundle.putInt("id", Integer.valueOf(assessmentId));
                        openActivity(IntelligencePhysicalActivity.class, bundle);
                    } catch (NumberFormatException e) {
                    }
                } else {
                    // Any other multiId is taken as a simple class name under
                    // com.elmelor.activity, as in openActivityByName(); an unknown name opens
                    // nothing.
                    Class cls;
                    try {
                        cls = Class
                                .forName("com.elmelor.activity." + banner.getMultiId());
                        openActivity(cls);
                    } catch (ClassNotFoundException e) {
                    }
                }
            }
        }
    }

    /**
     * Debounced with isClickTooFrequent(), then checked against the stored banner list so an
     * out-of-range position is ignored. Status "1" banners do nothing and send no event.
     * isNeedLogin "0" opens at once; any other value needs a saved user code, or the banner is
     * saved for onResume() and login opens with source extras.
     */
    @Override
    public void onItemClick(int position) {// 轮播图点击
        if (isClickTooFrequent()) {
            return;
        }
        if (bannerResponse.getContent().getAppBannerList() == null || bannerResponse.getContent().getAppBannerList().isEmpty()) {
            return;
        }
        if (position > bannerResponse.getContent().getAppBannerList().size() - 1) {
            return;
        }
        BannerInfo banner = bannerResponse.getContent().getAppBannerList()
                .get(position);
        if (banner != null && !"1".equals(banner.getStatus())) {
            bannerPosition = position;
            if ("0".equals(banner.getIsNeedLogin())) {
                openBanner(banner);
            } else {
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    openBanner(banner);
                } else {
                    pendingBannerLogin = true;
                    selectedBanner = banner;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage", "首页");
                    bundle.putString("SourceClick", "banner活动广告_" + banner.getId());
                    openActivity(LandAndRegisterActivitiy.class, bundle);
                    getActivity().overridePendingTransition(R.anim.I, R.anim.J);
                }
            }
            DKHelperUpload.reportEventWithIndexExtra("首页|banner", banner.getName() + "|" + banner.getId(), position, "4.5.0");
        }

    }

    protected void initialize() {
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * 显示定位提示
     */
    public void showLocationDialog(String info) {
        // The left button only dismisses; the right one opens the system location settings first
        // and then dismisses.
        final DialogUtils dialog = new DialogUtils();
        dialog.showTitleMessageDialog(mainActivity);
        dialog.getMessageView().setText(info);
        dialog.getLeftButton().setText("取消");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setText("立即开启");
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LocationServiceUtils.openLocationSettings(mainActivity);
                dialog.dismissDialog();
            }
        });
    }

    /**
     * Skips when a banner request is already in flight; the request carries the screen width and
     * height as decimal strings.
     */
    public void requestBanners() {
        if (!bannersRequesting) {
            synchronized (bannersLock) {
                bannersRequesting = true;
            }
            BannerListObj obj = new BannerListObj();
            obj.setWidth(UtilPhone.getScreenWidth((Context) mainActivity) + "");
            obj.setHeight((UtilPhone.getScreenHeight(mainActivity)) + "");
            DKHelperService.getInstance().getBannerList(obj,
                    new NetEventType(getEventClass(), REQUEST_BANNER, BannerInfoResp.class,
                            false, true));
        }
    }


    public void requestHotLoans() {
        if (!hotLoansRequesting) {
            synchronized (hotLoansLock) {
                hotLoansRequesting = true;
            }
            DKHelperService.getInstance().getHotLoan(null,
                    new NetEventType(getEventClass(), REQUEST_HOT_LOAN, HotLoanInfoResp.class,
                            false, true));
        }
    }


    /**
     * Uses the stored located city code, whatever it holds; the rate request below adds it only
     * when non-empty.
     */
    public void requestHotCards() {
        if (!hotCardsRequesting) {
            synchronized (hotCardsLock) {
                hotCardsRequesting = true;
            }
            CreditCardRpt adInfo = new CreditCardRpt();
            adInfo.setCityCode(LastingSharedPref.getInstance(getActivity()).getLocatedCityCode());
            DKHelperService.getInstance().getHotCardList(adInfo, new NetEventType(getEventClass(), REQUEST_HOT_CARD,
                    HotCreditCardResp.class, false, true));
        }
    }

    /**
     * The city code is added only when non-empty, so an unset code leaves the request field unset.
     */
    public void requestRateAndListNum() {
        if (!rateRequesting) {
            synchronized (rateLock) {
                rateRequesting = true;
            }
            recommendObj request = new recommendObj();
            String cityCode = LastingSharedPref.getInstance(getActivity()).getLocatedCityCode();
            if (!TextUtils.isEmpty(cityCode)) {
                request.setCityCode(cityCode);
            }
            DKHelperService.getInstance().rateAndListNum(request, new NetEventType(getEventClass(), REQUEST_RATE_LIST, RateAndListNumResp.class, false, true));
        }
    }

    /**
     * Also reached from string events and refreshAllData(); the in-flight flag keeps these calls
     * from overlapping.
     */
    public void requestAssessmentStatus() {
        if (!assessmentRequesting) {
            synchronized (assessmentLock) {
                assessmentRequesting = true;
            }
            DKHelperService.getInstance().getReportCheckStatus(null, new NetEventType(getEventClass(), REQUEST_ASSESSMENT, LoanAssessmentStatusResp.class, false, true));
        }
    }

    /**
     * Refetches only the blocks that have not loaded yet, and only when isNetworkAvailable() is true.
     * The rate block goes through refreshLoginState() so the panel state is set with it.
     */
    public void refreshAllData() {
        if (isNetworkAvailable()) {
            if (!bannersLoaded) {
                requestBanners();
            }
            if (!hotLoansLoaded) {
                requestHotLoans();
            }
            if (!mainFunctionsLoaded) {
                requestMainFunctions();
            }
            if (!hotCardsLoaded) {
                requestHotCards();
            }
            if (!rateLoaded) {
                refreshLoginState();
            }
            if (!assessmentLoaded) {
                requestAssessmentStatus();
            }
        }
    }

    /**
     * Scroll distance in pixels over which the header fades in.
     */
    final int ALPHA_SCROLL_RANGE = 256;

    /**
     * Header alpha grows linearly from 0 at the top to 1 at ALPHA_SCROLL_RANGE and stays at 1
     * beyond it; negative offsets count as 0. Example: t = 64 gives 0.25, t = 128 gives 0.5, t =
     * 300 gives 1.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        float alpha;
        if (t >= ALPHA_SCROLL_RANGE) {
            alpha = 1f;
        } else {
            t = t < 0 ? 0 : t;
            alpha = (float) t / (float) ALPHA_SCROLL_RANGE;
        }

        headerLayout.setAlpha(alpha);
    }
}
