/*
 * Shows one loan product's detail screen. It fetches the product by the id in the launch intent,
 * then fills the header, tags, condition, material and process lists, and a repayment calculator
 * driven by the amount field and the period picker. The apply button validates the amount locally
 * and may detour through login, with static flags read back in onResume. It then sends an
 * immediate-apply request whose status opens a result screen, a questionnaire, a per-product-code
 * flow (each with its own request, pending flag and reply handler) or an in-page WebView panel
 * that POSTs to the product's redirect URL. Network replies return through handleNetEvent keyed by
 * request code, and a pending flag per request ensures only a reply to a request this screen sent
 * is handled, once. The web panel shares state with the JavaScript bridge and with the
 * file-chooser callbacks that onActivityResult answers.
 */
package com.elmelor.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.apmplus.agent.android.instrumentation.webview.WebViewClient;
import com.bumptech.glide.Glide;
import com.elmelor.adapter.FindLoanDetailAdapter;
import com.elmelor.adapter.FindLoanDetailConditionAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.FindLoanDetailInfo;
import com.elmelor.entity.FindLoanDetailMaterials;
import com.elmelor.entity.FindLoanDetailProcess;
import com.elmelor.entity.FindLoanDetailTags;
import com.elmelor.entity.FindLoanDetailTime;
import com.elmelor.entity.GNHAccessInfo;
import com.elmelor.entity.GNHAppleInfo;
import com.elmelor.entity.ILoanInfo;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.PublicParamenterInfo;
import com.elmelor.entity.SmallCardAccessInfo;
import com.elmelor.entity.SmallCardLoanDetailInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.FindLoanDetailResp;
import com.elmelor.entity.json.GNHAccessBesp;
import com.elmelor.entity.json.GNHAppleResp;
import com.elmelor.entity.json.ILoanResp;
import com.elmelor.entity.json.ImmediatelyApplyResp;
import com.elmelor.entity.json.SmallCardAccessResp;
import com.elmelor.entity.json.SmallCardLoanDetailResp;
import com.elmelor.entity.requestobject.notificationObj;
import com.elmelor.event.ImmediatelyApplySuccessEvent;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.httputils.HttpManager;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.listener.FindLoanDetailListener;
import com.elmelor.net.util.RequestParamsBuilder;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.SpaceItemVDecoration;
import com.elmelor.utils.UserProfileParser;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.PopFindLoadDetailTime;
import com.elmelor.views.PopMessage;
import com.elmelor.views.ProgressWebView;
import com.elmelor.views.util.DialogUtils;
import com.elmelor.views.util.FlowLayout;
import com.elmelor.views.util.QuestionDialog;
import com.dkhelperpro.R;
import com.ppdai.loan.PPDLoanAgent;
import com.galsanex.sdk.GFDAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides its own views, relies on BaseActivity helpers used throughout: overlay to open screens
 * with a Bundle, showProgress and end for the progress indicator, showToast, isNetworkAvailable,
 * getEventClass for routing replies, and the right_btn and right_image views touched by the web
 * progress callback.
 */
public class FindLoanDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between two accepted taps on the apply button; a tap that lands
     * within 1000 ms of the last accepted one is dropped after being reported.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so it is shared by every instance of this screen: set true when apply sends an
     * unlogged user to login, then read and cleared in onResume to resend the apply request once
     * the user returns.
     */
    public static boolean DetialLand = false;
    /**
     * Request codes put into each NetEventType and matched in handleNetEvent; the identity,
     * small-card detail and apply-status requests use the literal codes 3, 5 and 4 instead of
     * named constants.
     */
    private static final int REQ_NOTIFY = 11;
    private static final int REQ_GNH_ACCESS = 112;
    private static final int REQ_ILOAN = 113;
    private static final int REQ_DETAIL = 1;
    private static final int REQ_IMMEDIATE_APPLY = 2;
    private TextView titleText;
    private ImageView collapseIcon;
    private ImageView backButton, logoImage, chatIcon, webBackIcon, webChatIcon, blinkView;
    private RelativeLayout chatLayout;
    private TextView toolbarTitle, descText, rateText, amountHint, periodHint, periodUnitText, monthPayText, webTitle,
            periodText, interestText, rateLabel, interestLabel, conditionTitle, materialsTitle, materialsHint, processTitle;
    private EditText amountEdit;
    private RecyclerView conditionRecycler, materialsRecycler, processRecycler;
    private RelativeLayout rateLayout, periodLayout, anchorLayout, conditionContainer, webChatLayout, webBackLayout;
    private FlowLayout tagsLayout;
    private Button applyButton;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private ViewStub errorStub, webStub;
    private BaseWindowLayout windowLayout;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout webLoadingLayout;
    private View webErrorView;
    private FindLoanDetailAdapter materialsAdapter, processAdapter;
    private FindLoanDetailConditionAdapter conditionAdapter;
    private ProgressWebView webView;
    private ProgressBar webProgress;
    private PopMessage tagPopup;
    private PopFindLoadDetailTime periodPopup;
    private FindLoanDetailInfo productInfo;
    private SmallCardLoanDetailInfo smallCardInfo;
    /**
     * These five lists start empty in initData and are replaced by the product's own lists when
     * the detail reply succeeds, so after that they may be null if the reply omits them.
     */
    private List<String> conditionList = null;
    private List<FindLoanDetailTags> tagList = null;
    private List<FindLoanDetailMaterials> materialList = null;
    private List<FindLoanDetailProcess> processList = null;
    /**
     * Period options for the picker; periodIndex points into this list and the first and last
     * entries form the period hint.
     */
    private List<FindLoanDetailTime> periodList = null;
    /**
     * Location broadcast receiver created per location attempt; it unregisters itself after its
     * first broadcast.
     */
    private LocatBroadCastReciever locateReceiver;
    /**
     * Shared by showTips and showRateTips, so at most one of those dialogs is tracked at a time
     * and a new one is built only when the current one is not showing.
     */
    private DialogUtils tipsDialog = null;
    private Dialog identityDialog;
    private Dialog webDialog;
    private Button chooserCameraButton, chooserFileButton, chooserExtraButton;
    /**
     * Single-Uri callback from the openFileChooser variants; the array form below comes from
     * onShowFileChooser. Whichever is set must be answered exactly once and then reset to null.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbacks;
    private Animation slideInAnim, slideOutAnim;
    private ObjectAnimator blinkAnimator;
    private Context context;
    /**
     * Set before the detail or notification request is sent and cleared when a detail reply is
     * handled; while it is true, loadProductDetail and requestNotification send nothing.
     */
    private boolean fromMain, requesting = false;
    /**
     * smallCardFromValue comes from the "smallcardfrom" intent extra and is sent as the reapply
     * flag; periodIndex is the picker's current position; resCode comes from the web page's JSON
     * result.
     */
    private int productId, smallCardFromValue = 0, periodIndex = 0, resCode;
    /**
     * Time in milliseconds of the last accepted apply tap, compared against MIN_CLICK_DELAY_TIME.
     */
    private long lastClickTime = 0;
    /**
     * periodValue is the bare period number and periodDisplay is that number plus its unit suffix;
     * monthPayValue is the last formatted result of calculateRepayment, "0" before any
     * calculation; amountRange is the range text reused in the out-of-range toast; uploadToken
     * identifies this page for event reports; photoPath is the camera output file.
     */
    private String activityCode = null, periodDisplay, materialsHeaderText, amountRange = null, periodValue,
            monthPayValue = "0", productName, smallCardFrom, uploadToken, photoPath = "", rateValue, resMsg;
    /**
     * Monitor used only around writes to requesting.
     */
    private final Object lock = new Object();
    /**
     * Each *PendingFlag is set when its request is sent and cleared when its reply is taken;
     * pendingTipsFlag holds a web result that arrived while the panel was hidden; webReturned
     * marks that the user has left the web panel so reopening reloads the page; webPageLoaded
     * gates the close confirmation; webPanelShown decides what the back key does.
     */
    private boolean detailPendingFlag = false, applyPendingFlag = false, identityPendingFlag = false,
            notifyPendingFlag = false, gnhApplePendingFlag = false, smallCardPendingFlag = false,
            gnhAccessPendingFlag = false, iloanPendingFlag = false, pendingTipsFlag = false,
            pageNeedsHistoryClearFlag = false, webReturned = false, unusedFlag = false,
            webPageLoaded = false, webPanelShown = false;
    /**
     * False until the detail reply is applied; the amount watchers check it because productInfo is
     * null before then.
     */
    private boolean detailLoaded = false;
    /**
     * Mirrors the amount field's focus so the blink cue is toggled by typing only while the field
     * is focused.
     */
    private boolean amountFocused = false;
    /**
     * Time in milliseconds when the web panel was last shown.
     */
    private long panelStartTime = 0L;
    /**
     * Written from the web client callbacks and read by the JavaScript bridge, which WebView calls
     * off the UI thread, hence volatile.
     */
    private volatile String webPageHost;

    /**
     * Fades the header text while the app bar collapses: fully expanded (offset 0) shows the fixed
     * page title, fully collapsed shows the product name and selects the collapse icon, and in
     * between the alpha is 255 minus the offset's size, so an offset of -100 gives alpha 155.
     */
    AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (verticalOffset == 0) {
                setToolbar1Alpha(255);
                collapseIcon.setSelected(false);
                titleText.setText("产品详情");
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                setToolbar1Alpha(255);
                collapseIcon.setSelected(true);
                titleText.setText(productName);
            } else {
                int alpha = 255 - Math.abs(verticalOffset);
                setToolbar1Alpha(alpha);
            }
        }
    };

    /**
     * The error window's retry tap simply reruns the detail request.
     */
    BaseWindowLayout.ClickWindowListener clickWindowListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            loadProductDetail();
        }
    };

    FindLoanDetailListener loanDetailListener = new FindLoanDetailListener() {

        // Shows the tag's content text in a popup anchored under anchorLayout; the second argument
        // is not used.
        @Override
        public void TagsOnClick(String tagText, int arg1) {
            tagPopup = new PopMessage(FindLoanDetailActivity.this, tagText);
            tagPopup.show(anchorLayout);
        }

        @Override
        public void ItemOnClick(int arg0, int arg1) {
        }

        // Called by the period popup with the chosen index. It stores the period value and rate
        // from that entry, builds the display text with that entry's own unit (value "6" with unit
        // "月" gives "6个月", any other unit gives "6日"), then recalculates only when an amount is
        // entered, otherwise it shows a toast.
        @Override
        public void TimeOnClick(String label, int selection) {
            periodIndex = selection;
            periodValue = periodList.get(selection).getPeroidVal();
            if (periodList.get(selection).getPeroidEx().equals("月")) {
                periodDisplay = periodValue + "个月";
            } else {
                periodDisplay = periodValue + "日";
            }
            periodText.setTextColor(ContextCompat.getColor(context, R.color.lH));
            periodText.setText(periodValue);
            rateValue = periodList.get(selection).getPeriodRate();
            if (!TextUtils.isEmpty(amountEdit.getText())) {
                // The calculation takes its unit from the product's default period unit, not from
                // the chosen entry's unit.
                calculateRepayment(rateValue, amountEdit.getText().toString(), periodValue,
                        productInfo.getDefaultLoanPeroidEx());
            } else {
                showToast("贷款金额不能为空");
            }
            DKHelperUpload.reportEventFrom(uploadToken, productName + "产品详情页" + "|" + productId, periodDisplay,
                    "4.6.0");
        }
    };

    /**
     * Binds every view once; both ViewStubs are inflated immediately so the error window and the
     * web panel views exist before initData configures them.
     */
    @Override
    protected void initViews() {
        context = this;
        collapseIcon = (ImageView) findViewWithType(R.id.wQ);
        backButton = (ImageView) findViewWithType(R.id.wP);
        titleText = (TextView) findViewWithType(R.id.wR);
        logoImage = (ImageView) findViewWithType(R.id.wY);
        toolbarTitle = (TextView) findViewWithType(R.id.wZ);
        descText = (TextView) findViewWithType(R.id.wX);
        tagsLayout = (FlowLayout) findViewWithType(R.id.xa);
        rateText = (TextView) findViewWithType(R.id.xd);
        monthPayText = (TextView) findViewWithType(R.id.xh);
        interestText = (TextView) findViewWithType(R.id.xg);
        amountEdit = (EditText) findViewWithType(R.id.xb);
        amountHint = (TextView) findViewWithType(R.id.xc);
        periodText = (TextView) findViewWithType(R.id.xk);
        periodHint = (TextView) findViewWithType(R.id.xn);
        conditionRecycler = (RecyclerView) findViewWithType(R.id.xo);
        materialsRecycler = (RecyclerView) findViewWithType(R.id.xp);
        processRecycler = (RecyclerView) findViewWithType(R.id.xq);
        chatLayout = (RelativeLayout) findViewWithType(R.id.wS);
        chatIcon = (ImageView) findViewWithType(R.id.wT);
        applyButton = (Button) findViewWithType(R.id.wL);
        appBarLayout = (AppBarLayout) findViewWithType(R.id.wK);
        collapsingToolbar = (CollapsingToolbarLayout) findViewWithType(R.id.wM);
        errorStub = (ViewStub) findViewWithType(R.id.wI);

        periodUnitText = (TextView) findViewWithType(R.id.xm);
        periodLayout = (RelativeLayout) findViewWithType(R.id.xl);
        rateLabel = (TextView) findViewWithType(R.id.xe);
        conditionTitle = (TextView) findViewWithType(R.id.xs);
        materialsTitle = (TextView) findViewWithType(R.id.xt);
        materialsHint = (TextView) findViewWithType(R.id.xu);
        processTitle = (TextView) findViewWithType(R.id.xv);
        interestLabel = (TextView) findViewWithType(R.id.xi);
        anchorLayout = (RelativeLayout) findViewWithType(R.id.wU);
        conditionContainer = (RelativeLayout) findViewWithType(R.id.xr);
        coordinatorLayout = (CoordinatorLayout) findViewWithType(R.id.wO);

        blinkView = (ImageView) findViewWithType(R.id.xj);
        rateLayout = (RelativeLayout) findViewWithType(R.id.xf);
        // After inflation, later setVisibility calls on errorStub act on the inflated layout,
        // which is how the error window is shown and hidden.
        View errorInnerView = errorStub.inflate();
        windowLayout = (BaseWindowLayout) errorInnerView.findViewById(R.id.bX);
        // The window layout is driven by the integer states passed to setWindow: this class uses 2
        // for no network or request error and 3 for a failed detail reply.
        windowLayout.setWindow(1);

        webStub = (ViewStub) findViewWithType(R.id.wV);
        View webInnerView = webStub.inflate();
        webView = (ProgressWebView) webInnerView.findViewById(R.id.aBv);
        webProgress = (ProgressBar) webInnerView.findViewById(R.id.Sw);
        webLoadingLayout = (LinearLayout) webInnerView.findViewById(R.id.Jw);
        webErrorView = webInnerView.findViewById(R.id.Jk);
        webBackIcon = (ImageView) webInnerView.findViewById(R.id.sk);
        webBackLayout = (RelativeLayout) webInnerView.findViewById(R.id.sl);
        webTitle = (TextView) webInnerView.findViewById(R.id.sn);
        webChatLayout = (RelativeLayout) webInnerView.findViewById(R.id.aBm);
        webChatIcon = (ImageView) webInnerView.findViewById(R.id.aBn);
        // The web panel stays hidden until showWebPanel, even though its WebView may already be
        // loading.
        webStub.setVisibility(View.GONE);
    }

    /**
     * Reads the launch extras (productId falls back to -1 when absent), wires layouts and
     * listeners, creates the adapters and starts the detail request; the adapters and web view
     * must be set up before loadProductDetail because its reply uses them.
     */
    @Override
    protected void initData() {
        setTitle("产品详情");
        setRightStutesBtn(false, false, 0, "");
        smallCardFromValue = getIntent().getIntExtra("smallcardfrom", 0);
        fromMain = getIntent().getBooleanExtra("from_main", false);
        activityCode = getIntent().getStringExtra("activity_code");
        productName = getIntent().getStringExtra("ProductName");
        productId = getIntent().getIntExtra("ProductID", -1);
        collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.es));
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        GridLayoutManager materialsLayoutManager = new GridLayoutManager(this, 4);
        GridLayoutManager processLayoutManager = new GridLayoutManager(this, 4);
        conditionRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Vertical spacing in pixels between condition rows.
        int space = 20;
        conditionRecycler.addItemDecoration(new SpaceItemVDecoration(space));
        materialsRecycler.setLayoutManager(materialsLayoutManager);
        processRecycler.setLayoutManager(processLayoutManager);
        conditionRecycler.setNestedScrollingEnabled(false);
        materialsRecycler.setNestedScrollingEnabled(false);
        processRecycler.setNestedScrollingEnabled(false);
        // Digits only, centred and wrapping instead of scrolling sideways.
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountEdit.setGravity(Gravity.CENTER);
        amountEdit.setSingleLine(false);
        amountEdit.setHorizontallyScrolling(false);
        windowLayout.setOnClickListener(null);
        rateLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        webChatLayout.setOnClickListener(this);
        webBackLayout.setOnClickListener(this);
        webChatIcon.setOnClickListener(this);
        webBackIcon.setOnClickListener(this);
        // Creates and starts the blink animator; it must run before any setBlinkEnabled(false),
        // which cancels that animator.
        setBlinkEnabled(true);
        windowLayout.setBaseClickListener(clickWindowListener);
        setupWebView();
        setupInputListeners();
        slideInAnim = AnimationUtils.loadAnimation(context, R.anim.ak);
        slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.au);
        periodList = new ArrayList<>();
        conditionList = new ArrayList<>();
        tagList = new ArrayList<>();
        materialList = new ArrayList<>();
        processList = new ArrayList<>();
        TextPaint titlePaint = toolbarTitle.getPaint();
        TextPaint ratePaint = rateText.getPaint();
        TextPaint monthPayPaint = monthPayText.getPaint();
        TextPaint interestPaint = interestText.getPaint();
        TextPaint conditionPaint = conditionTitle.getPaint();
        TextPaint materialsPaint = materialsTitle.getPaint();
        TextPaint processPaint = processTitle.getPaint();
        titlePaint.setFakeBoldText(true);
        ratePaint.setFakeBoldText(true);
        monthPayPaint.setFakeBoldText(true);
        interestPaint.setFakeBoldText(true);
        conditionPaint.setFakeBoldText(true);
        materialsPaint.setFakeBoldText(true);
        processPaint.setFakeBoldText(true);
        conditionAdapter = new FindLoanDetailConditionAdapter(context);
        materialsAdapter = new FindLoanDetailAdapter(context, 0);
        processAdapter = new FindLoanDetailAdapter(context, 1);
        if (!TextUtils.isEmpty(productName)) {
            webTitle.setText(productName);
        }
        // Shows the chat badge on both the header and the web panel when unread chat is stored; a
        // failure while reading it leaves the layout default.
        try {
            if (LastingSharedPref.getInstance(context).hasUnreadChat()) {
                chatIcon.setVisibility(View.VISIBLE);
                webChatIcon.setVisibility(View.VISIBLE);
            } else {
                chatIcon.setVisibility(View.INVISIBLE);
                webChatIcon.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the detail request now; its reply arrives later through handleNetEvent.
        loadProductDetail();
        uploadToken = DKHelperUpload.getCurrentPage();
    }

    /**
     * Applies the same alpha to the title and description, both white.
     */
    public void setToolbar1Alpha(int alpha) {
        toolbarTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
        descText.setTextColor(Color.argb(alpha, 255, 255, 255));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ez;
    }

    /**
     * Page name used for reporting: the product name, when known, followed by the fixed page
     * suffix.
     */
    @Override
    protected String getPageName() {
        return (!TextUtils.isEmpty(productName) ? productName : "") + "产品详情页";
    }

    /**
     * Resumes the three login detours. After login from apply (DetialLand or applyLoginState 1),
     * apply is resent if the product is loaded, otherwise the screen closes; after login from chat
     * the chat opens with the product name. Each path clears pendingTipsFlag and sets webReturned,
     * so the next web entry reloads the page instead of showing an old result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DetialLand) {
            DetialLand = false;
            pendingTipsFlag = false;
            webReturned = true;
            if (productInfo != null && productInfo != null) {
                requestImmediateApply();
            } else {
                finish();
                // Returning here skips the chat and applyLoginState checks for this resume.
                return;
            }
        }
        if (Util.chatLoginPending) {
            Util.chatLoginPending = false;
            pendingTipsFlag = false;
            webReturned = true;
            if (productInfo == null || productInfo.getProductName() == null) {
                return;
            }
            Bundle chatBundle = new Bundle();
            chatBundle.putInt("img_selected", 2);
            chatBundle.putString("Chat_Name", productInfo.getProductName());
            overlay(LoginActivity.class, chatBundle);
        }
        // applyLoginState is a static shared state; only the value 1 triggers a resend here, and
        // it is reset to 0 first so the resend happens once.
        if (Util.applyLoginState == 1) {
            Util.applyLoginState = 0;
            pendingTipsFlag = false;
            webReturned = true;
            if (productInfo != null && productInfo != null) {
                requestImmediateApply();
            } else {
                finish();
            }
        }
    }

    /**
     * Destroys the WebView after the base teardown so its page, bridge and callbacks stop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Event-bus handler for chat events. Type "chat_new" shows the badges when state is 1 and
     * hides them otherwise; type "GFDAgent" opens that agent screen with the stored login username
     * and the app's bar colour.
     */
    public void onEventMainThread(ChatEvent chatEvent) {
        if (chatEvent != null && chatEvent.getType().equals("chat_new")) {
            if (chatEvent.getState() == 1) {
                chatIcon.setVisibility(View.VISIBLE);
                webChatIcon.setVisibility(View.VISIBLE);
            } else {
                chatIcon.setVisibility(View.INVISIBLE);
                webChatIcon.setVisibility(View.INVISIBLE);
            }
        } else if (chatEvent != null && chatEvent.getType().equals("GFDAgent")) {
            GFDAgent.getInstance().setAgentNavBarColor(getResources().getColor(R.color.es));
            GFDAgent.show(this, LastingSharedPref.getInstance(this).getLandUsername());
        }
    }

    /**
     * One click handler for every wired view, switched on the view id after the base handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Web panel back: steps back through web history before offering to close the panel.
            case R.id.sl:
                handleBack();
                break;
            // Web panel close icon: the confirmation dialog appears only when the product allows
            // closing and a page has finished loading; otherwise the panel simply slides away.
            case R.id.sk:
                if (isCloseAllowed()) {
                    showConfirmDialog();
                } else {
                    hideWebPanel();
                }
                DKHelperUpload.reportEventFrom(uploadToken, productName + "|" + productId, "关闭", "4.6.0");
                break;
            // Both chat buttons need network. A saved user code opens chat directly; without one,
            // chatLoginPending is set so onResume opens chat after login returns.
            case R.id.aBm:
            case R.id.wS:
                if (!isNetworkAvailable()) {
                    showToast("网络异常，请检查您的网络");
                    break;
                } else {
                    if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", productInfo.getProductName());
                        overlay(LoginActivity.class, bundle);
                    } else {
                        Util.chatLoginPending = true;
                        Bundle loginBundle = new Bundle();
                        loginBundle.putInt("image", 1);
                        if (!TextUtils.isEmpty(productInfo.getProductName())) {
                            loginBundle.putString("from", productInfo.getProductName());
                        }
                        overlay(LandAndRegisterActivitiy.class, loginBundle);
                        overridePendingTransition(R.anim.I, R.anim.J);
                    }
                }
                DKHelperUpload.reportEventFrom(uploadToken, productName + "产品详情页" + "|" + productId, "在线客服", "4.6.0");
                break;
            case R.id.wP:
                DKHelperUpload.reportEventFrom(uploadToken, productName + "产品详情页", "返回", "4.6.0");
                finish();
                break;
            case R.id.xf:
                showRateTips();
                DKHelperUpload.reportEventWithExtra(productName + "产品详情页", "参考月费率", "4.8.0");
                break;
            // A new period popup is built each time and shown only when periods exist,
            // preselecting periodIndex.
            case R.id.xl:
                periodPopup = new PopFindLoadDetailTime();
                if (periodList != null && !periodList.isEmpty() && periodList.size() > 0) {
                    periodPopup.show(this, periodList, periodIndex, loanDetailListener);
                }
                DKHelperUpload.reportEventFrom(uploadToken, productName + "产品详情页" + "|" + productId, "期限", "4.6.0");
                break;
            // The tap is reported before the debounce, so every tap is reported but only one per
            // second goes on.
            case R.id.wL:
                DKHelperUpload.reportEventFrom(uploadToken, productName + "产品详情页" + "|" + productId, "马上申请", "4.6.0");
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                    break;
                }
                lastClickTime = currentTime;
                // Validation chain: the amount must be non-empty, not "0", without a decimal
                // point, a non-zero multiple of 100, and between the product's minimum and maximum
                // inclusive. With a range of 500 to 5000, 450 fails the multiple-of-100 check,
                // 6000 fails the range check and 3000 passes.
                if (!TextUtils.isEmpty(amountEdit.getText().toString()) && !amountEdit.getText().toString().equals("0")) {
                    String amountStr = amountEdit.getText().toString();
                    if (amountStr.contains(".")) {
                        showToast("贷款金额不能有小数点");
                    } else if (Integer.parseInt(amountStr) % 100 == 0 && Integer.parseInt(amountStr) != 0) {
                        if (Integer.parseInt(amountStr) < Integer.parseInt(productInfo.getLoanAmount())
                                || Integer.parseInt(amountStr) > Integer.parseInt(productInfo.getPeakLoanAmount())) {
                            showToast("金额需在" + amountRange + "之间");
                        } else {
                            // Without a saved user code, DetialLand is set and login opens; on
                            // return, onResume resends the apply request.
                            if (!DkHelperAppaction.getInstance().hasSavedUserCode()) {
                                DetialLand = true;
                                Bundle loginBundle = new Bundle();
                                loginBundle.putInt("image", 1);
                                if (!TextUtils.isEmpty(productInfo.getProductName())) {
                                    loginBundle.putString("from", productInfo.getProductName());
                                }
                                overlay(LandAndRegisterActivitiy.class, loginBundle);
                                overridePendingTransition(R.anim.I, R.anim.J);
                            } else {
                                // Already logged in: every pending login detour is cleared so
                                // onResume does not resend, and apply is sent now.
                                DetialLand = false;
                                Util.applyLoginState = 0;
                                Util.chatLoginPending = false;
                                requestImmediateApply();
                            }
                        }
                    } else {
                        showToast("贷款金额必须为100的整数倍");
                    }
                }
                break;
        }
    }

    /**
     * Sets the unit labels from the product's default period unit, then builds the amount range
     * hint and, when periods exist, the period hint.
     */
    private void showLoanHints() {
        String defaultUnit;
        if (productInfo.getDefaultLoanPeroidEx().equals("月")) {
            periodUnitText.setText("个月");
            rateLabel.setText("参考月费率");
            interestLabel.setText("月还款(元)");
            defaultUnit = "个月";
        } else {
            periodUnitText.setText("日");
            rateLabel.setText("参考日费率");
            interestLabel.setText("本息和(元)");
            defaultUnit = "日";
        }
        if (!TextUtils.isEmpty(productInfo.getPeakLoanAmount()) && !TextUtils.isEmpty(productInfo.getLoanAmount())) {
            String rangeText;
            // Ranges whose maximum reaches 10000 are shown in units of 10000: a minimum of 1000
            // and maximum of 50000 become 0.1 and 5.0 before formatting to two places with the
            // suffix 万; smaller ranges show the raw amounts, such as "500~5000元".
            if (Integer.parseInt(productInfo.getPeakLoanAmount()) >= 10000) {
                rangeText = UtilBusiness.formatAmount(String.valueOf(Float.parseFloat(productInfo.getLoanAmount()) / 10000f), 2) + "~" + UtilBusiness.formatAmount(String.valueOf(Float.parseFloat(productInfo.getPeakLoanAmount()) / 10000f), 2) + "万";
            } else {
                rangeText = productInfo.getLoanAmount() + "~" + productInfo.getPeakLoanAmount() + "元";
            }
            amountHint.setText("想借多少（" + rangeText + "）");
            amountRange = rangeText;
        }
        if (periodList == null || periodList.isEmpty()) {
            return;
        }
        // The hint uses the first and last entries as the ends of the range, so it reflects the
        // list's order; a single entry shows just that value.
        if (periodList.size() > 1) {
            periodHint.setText("想借多久（" + periodList.get(0).getPeroidVal() + "~" + periodList.get(periodList.size() - 1).getPeroidVal() + defaultUnit + "）");
        } else {
            periodHint.setText("想借多久（" + periodList.get(0).getPeroidVal() + defaultUnit + "）");
        }
    }

    /**
     * Moves periodIndex to the entry whose value equals periodValue (with duplicates, the last
     * match wins; with no match it keeps its old position), then sets the display text using the
     * product's default unit.
     */
    private void selectCurrentPeriod() {
        if (TextUtils.isEmpty(periodValue) || periodList == null || periodList.isEmpty() || periodList.size() == 0) {
            return;
        }
        for (int i = 0; i < periodList.size(); i++) {
            if (periodList.get(i).getPeroidVal().equals(periodValue)) {
                periodIndex = i;
            }
        }
        if (productInfo.getDefaultLoanPeroidEx().equals("月")) {
            periodDisplay = periodValue + "个月";
        } else {
            periodDisplay = periodValue + "日";
        }
        periodText.setText(periodValue);
    }

    /**
     * Rebuilds the tag row from tagList, clearing it first so a reload does not duplicate tags;
     * tags that are null or have no title are skipped.
     */
    private void addTagViews(FlowLayout flowLayout, final FindLoanDetailListener listener) {
        flowLayout.removeAllViews();
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        for (final FindLoanDetailTags tag : tagList) {
            if (tag != null && !TextUtils.isEmpty(tag.getTitle())) {
                View tagView = LayoutInflater.from(this).inflate(R.layout.eJ, flowLayout, false);
                RelativeLayout labelLayout = (RelativeLayout) tagView.findViewById(R.id.xy);
                TextView labelText = (TextView) tagView.findViewById(R.id.xx);
                ImageView clickIcon = (ImageView) tagView.findViewById(R.id.xw);
                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only tags flagged "1" as clickable report the tap and open the content
                        // popup; the same flag shows the tap icon.
                        if (tag.getIsClick().equals("1")) {
                            DKHelperUpload.reportEventFrom(uploadToken, productName + "产品详情页" + "|" + productId, tag.getTitle(), "4.6.0");
                            listener.TagsOnClick(tag.getLabelContent(), 1);
                        }
                    }
                });
                if (tag.getIsClick().equals("1")) {
                    clickIcon.setVisibility(View.VISIBLE);
                } else {
                    clickIcon.setVisibility(View.GONE);
                }
                // A highlight flag of "1" puts the tag background into its selected state.
                if (tag.getIsHighlight().equals("1")) {
                    labelLayout.setSelected(true);
                } else {
                    labelLayout.setSelected(false);
                }
                labelText.setText(tag.getTitle());
                flowLayout.addView(tagView);
            }
        }
    }

    /**
     * Hooks the amount field: typing toggles the cursor and the blink cue, and every change
     * recalculates the repayment once the detail has loaded.
     */
    private void setupInputListeners() {
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only after load and while focused: an empty field hides the cursor and blinks, a
                // non-empty one shows the cursor and stops blinking.
                if (detailLoaded && amountFocused) {
                    if (TextUtils.isEmpty(s.toString())) {
                        amountEdit.setCursorVisible(false);
                        setBlinkEnabled(true);
                    } else {
                        amountEdit.setCursorVisible(true);
                        setBlinkEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // A lone leading "0" is removed; clearing the text fires this watcher again with
                // empty text, and this call then carries on with the empty text too.
                if (s.toString().length() == 1 && input.equals("0")) {
                    s.clear();
                }
                // Before the detail arrives, productInfo is null, so the calculation below is
                // skipped.
                if (!detailLoaded) {
                    return;
                }
                amountEdit.setTextColor(ContextCompat.getColor(context, R.color.lH));
                calculateRepayment(rateValue, s.toString(), periodValue, productInfo.getDefaultLoanPeroidEx());
                updateApplyButtonState();
            }
        });
        // Focus reports the tap and stops the blink; losing focus restarts it.
        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                amountFocused = hasFocus;
                if (hasFocus) {
                    DKHelperUpload.reportEventFrom(uploadToken, productName + "产品详情页" + "|" + productId, "金额", "4.6.0");
                    setBlinkEnabled(false);
                } else {
                    setBlinkEnabled(true);
                }
            }
        });
    }

    /**
     * Enabling shows the cue and starts a fresh animator that fades alpha 1 to 0 to 1 over 1000
     * ms, repeating forever in reverse; disabling hides the cue and cancels the current animator.
     */
    private void setBlinkEnabled(boolean enable) {
        if (enable) {
            blinkView.setVisibility(View.VISIBLE);
            blinkAnimator = ObjectAnimator.ofFloat(blinkView, "alpha", new float[]{1, 0, 1});
            blinkAnimator.setDuration(1000L);
            blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
            blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
            blinkAnimator.start();
        } else {
            blinkView.setVisibility(View.INVISIBLE);
            blinkAnimator.cancel();
        }
    }

    /**
     * Marks the button selected when the amount is empty or "0"; the button still takes taps,
     * which the validation in onClick then filters.
     */
    private void updateApplyButtonState() {
        boolean isEmpty = TextUtils.isEmpty(amountEdit.getText().toString())
                || amountEdit.getText().toString().equals("0");
        if (!isEmpty) {
            amountEdit.setCursorVisible(true);
            applyButton.setSelected(false);
        } else {
            amountEdit.setCursorVisible(false);
            applyButton.setSelected(true);
        }
    }

    /**
     * Fills the interest and repayment figures from rate, amount and period; any empty input shows
     * zeros and leaves rateText unchanged.
     */
    private void calculateRepayment(String rate, String amount, String period, String periodEx) {
        boolean emptyInput = TextUtils.isEmpty(amount) || TextUtils.isEmpty(period) || TextUtils.isEmpty(rate);
        if (emptyInput) {
            interestText.setText("0");
            monthPayText.setText("0");
        } else {
            CaculateCounterNew counter;
            BigDecimal totalRepayment;
            BigDecimal repaidOfInterest;
            // The amount goes through a float before BigDecimal, so whole amounts up to 16777216
            // are exact while fractional ones carry float rounding.
            BigDecimal bigAmount = new BigDecimal(Float.parseFloat(amount));
            BigDecimal bigRate = new BigDecimal(rate);
            int monthPeriod = Integer.parseInt(period);
            // The rate is shown as a percentage: "0.0156" becomes 1.56 before formatting to two
            // places, then "%".
            rateText.setText(UtilBusiness.formatAmount(String.valueOf(Float.parseFloat(rate) * 100), 2) + "%");
            // Month products use the equal-installment calculator; the rate is passed as-is as its
            // rate value, and the monthly payment becomes monthPayValue.
            if (periodEx.equals("月")) {
                counter = new CaculateCounterNew();
                counter.setLoanPayment(bigAmount);
                counter.setLoanMonth(monthPeriod);
                counter.setYearRate(bigRate);
                CatulateCounterUtilNew.calculateEqualInstallmentTotal(counter);
                interestText.setText(UtilBusiness.formatAmount(String.valueOf(counter.getAllLixi()), 2));
                monthPayValue = UtilBusiness.formatAmount(String.valueOf(counter.getMonthPlay()), 2);
                monthPayText.setText(monthPayValue);
            } else if (periodEx.equals("日")) {
                // Daily products: interest = amount * daily rate * days, total = interest + amount
                totalRepayment = bigAmount.multiply(bigRate).multiply(new BigDecimal(monthPeriod)).add(bigAmount);
                // For example, 1000 at a daily rate of 0.0005 for 30 days gives interest 15 and a
                // total of 1015; for day products monthPayValue therefore holds the total, which
                // later screens receive as the repayment. A unit other than month or day leaves
                // the previous figures unchanged.
                repaidOfInterest = bigAmount.multiply(bigRate).multiply(new BigDecimal(monthPeriod));
                interestText.setText(UtilBusiness.formatAmount(String.valueOf(repaidOfInterest), 2));
                monthPayValue = UtilBusiness.formatAmount(String.valueOf(totalRepayment), 2);
                monthPayText.setText(monthPayValue);
            }
        }
    }

    /**
     * Builds the name and ID-card dialog, pre-filled from the stored profile, where null values
     * become empty. The submit button is enabled when the name has at least 2 characters and the
     * ID has 15 to 18. The dialog cannot be cancelled by back or outside taps; only its close icon
     * dismisses it.
     */
    private void showIdentityDialog(String title, String subtitle, String confirmText, String name, String cardId) {
        identityDialog = new Dialog(this, R.style.cF);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.fK, null);
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.Gn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the focused view's window before dismissing.
                imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                identityDialog.dismiss();
            }
        });

        TextView titleTextView = (TextView) dialogView.findViewById(R.id.axL);
        TextView subtitleTextView = (TextView) dialogView.findViewById(R.id.atd);
        titleTextView.setText(title);
        subtitleTextView.setText(subtitle);

        final Button submitButton = (Button) dialogView.findViewById(R.id.eh);
        submitButton.setText(confirmText);

        final EditText nameEdit = (EditText) dialogView.findViewById(R.id.tV);
        if (name == null) {
            name = "";
        }
        nameEdit.setText(name);

        final EditText idEdit = (EditText) dialogView.findViewById(R.id.tY);
        if (cardId == null) {
            cardId = "";
        }
        idEdit.setText(cardId);

        // The initial enable state is computed only when both fields are pre-filled; otherwise the
        // button keeps its layout default until the first edit.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cardId)) {
            submitButton.setEnabled(!(TextUtils.isEmpty(name) || name.length() < 2) && !(TextUtils.isEmpty(cardId) || cardId.length() < 15) && cardId.length() <= 18);
        }

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence chars, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nameInput = s.toString();
                // Spaces are stripped; setText fires this watcher again, and that second pass
                // finds no space and only recomputes the button state.
                if (nameInput.contains(" ")) {
                    nameInput = nameInput.replace(" ", "");
                    nameEdit.setText(nameInput);
                    nameEdit.setSelection(nameInput.length());
                }
                String currentName = nameEdit.getText().toString();
                String currentId = idEdit.getText().toString();
                boolean hasError = false;
                if (TextUtils.isEmpty(currentName) || currentName.length() < 2) {
                    hasError = true;
                }
                if (TextUtils.isEmpty(currentId) || currentId.length() < 15 || currentId.length() > 18) {
                    hasError = true;
                }
                submitButton.setEnabled(!hasError);
            }
        });

        idEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence chars, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentName = nameEdit.getText().toString();
                String currentId = idEdit.getText().toString();
                boolean hasError = false;
                if (TextUtils.isEmpty(currentName) || currentName.length() < 2) {
                    hasError = true;
                }
                if (TextUtils.isEmpty(currentId) || currentId.length() < 15 || currentId.length() > 18) {
                    hasError = true;
                }
                submitButton.setEnabled(!hasError);
            }
        });

        identityDialog.setContentView(dialogView);
        identityDialog.setCancelable(false);

        Window window = identityDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setDimAmount(0.8f);
        }

        // Submit checks the name and ID with the UtilText validators, then routes by product code:
        // DMP20170215 sends the identity check and DMP20170613 sends the card-info check; other
        // codes send nothing, though the tap is still reported.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(nameEdit.getText().toString()) && nameEdit.getText().toString().length() >= 2
                        && UtilText.isValidName(nameEdit.getText().toString())) {
                    if (!TextUtils.isEmpty(idEdit.getText().toString()) && UtilText.isValidIdCard(idEdit.getText().toString())) {
                        if (productInfo.getProductCode().equals("DMP20170215")) {
                            submitIdentity(nameEdit.getText().toString(), idEdit.getText().toString());
                        } else if (productInfo.getProductCode().equals("DMP20170613")) {
                            submitCardInfo(nameEdit.getText().toString(), idEdit.getText().toString());
                        }
                    } else {
                        showToast("请输入正确的身份证号码");
                    }
                } else {
                    showToast("请输入正确的姓名");
                }
                DKHelperUpload.reportEvent(productName + "产品详情页", "身份认证弹窗-继续");
            }
        });

        identityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        identityDialog.show();
    }

    /**
     * Native entry for products whose enter way is 1: three product codes each start their own
     * status request, and any other code goes to openLoanByCode.
     */
    private void routeByProductCode() {
        if (productInfo.getProductCode().equals("DMP20170215")) {
            requestSmallCardDetail();
        } else if (productInfo.getProductCode().equals("DMP20170510")) {
            requestILoan();
        } else if (productInfo.getProductCode().equals("DMP20170613")) {
            requestGnhApple();
        } else {
            openLoanByCode(productInfo.getProductCode());
        }
    }

    /**
     * Sends the detail request unless one is already in flight, so repeated retries do not stack
     * requests. Offline, the content is hidden and the error window shows state 2.
     */
    private void loadProductDetail() {
        if (isNetworkAvailable()) {
            if (!requesting) {
                synchronized (lock) {
                    requesting = true;
                }
                detailPendingFlag = true;
                PublicParamenterInfo request = new PublicParamenterInfo();
                request.setProductId(String.valueOf(productId));
                showProgress(true);
                DKHelperService.getInstance().getProductDetail(request, new NetEventType(getEventClass(), REQ_DETAIL, FindLoanDetailResp.class, false));
            }
        } else {
            coordinatorLayout.setVisibility(View.INVISIBLE);
            errorStub.setVisibility(View.VISIBLE);
            windowLayout.setWindow(2);
        }
    }

    /**
     * Small-card status request (code 5), sending the reapply flag from the launch extra.
     */
    private void requestSmallCardDetail() {
        if (isNetworkAvailable()) {
            smallCardPendingFlag = true;
            PublicParamenterInfo request = new PublicParamenterInfo();
            request.setIsReapply(String.valueOf(smallCardFromValue));
            showProgress(true);
            DKHelperService.getInstance().smallCardDetail(request,
                    new NetEventType(getEventClass(), 5, SmallCardLoanDetailResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Auto-login request with no parameters (code REQ_ILOAN); its reply decides which form or
     * status screen opens.
     */
    private void requestILoan() {
        if (isNetworkAvailable()) {
            iloanPendingFlag = true;
            showProgress(true);
            DKHelperService.getInstance().autoLogin(null,
                    new NetEventType(getEventClass(), REQ_ILOAN, ILoanResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Apply-status request with no parameters (code 4); its reply decides between form, identity
     * dialog, progress or confirmation screens.
     */
    private void requestGnhApple() {
        if (isNetworkAvailable()) {
            gnhApplePendingFlag = true;
            showProgress(true);
            DKHelperService.getInstance().geinihuaApply(null,
                    new NetEventType(getEventClass(), 4, GNHAppleResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Asks the server how this product may be applied for; the status in the reply drives
     * handleImmediateApplyResult.
     */
    private void requestImmediateApply() {
        if (isNetworkAvailable()) {
            applyPendingFlag = true;
            showProgress(true);
            PublicParamenterInfo request = new PublicParamenterInfo();
            request.setProductId(String.valueOf(productId));
            DKHelperService.getInstance().immediatelyApply(request,
                    new NetEventType(getEventClass(), REQ_IMMEDIATE_APPLY, ImmediatelyApplyResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Identity check for the small-card flow (code 3), sending the name and the ID as the identity
     * field.
     */
    private void submitIdentity(String name, String idCard) {
        if (isNetworkAvailable()) {
            identityPendingFlag = true;
            PublicParamenterInfo request = new PublicParamenterInfo();
            request.setName(name);
            request.setIdentity(idCard);
            showProgress(true);
            DKHelperService.getInstance().smallCardAccess(request,
                    new NetEventType(getEventClass(), 3, SmallCardAccessResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Identity check for the DMP20170613 flow, sending the ID as the card id field.
     */
    private void submitCardInfo(String name, String idCard) {
        if (isNetworkAvailable()) {
            gnhAccessPendingFlag = true;
            PublicParamenterInfo request = new PublicParamenterInfo();
            request.setName(name);
            request.setCardId(idCard);
            showProgress(true);
            DKHelperService.getInstance().geinihuaAccess(request,
                    new NetEventType(getEventClass(), REQ_GNH_ACCESS, GNHAccessBesp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Dispatches replies by request code after the base handling. A reply is taken only when its
     * pending flag is set, and the flag is cleared before the handler runs, so a repeated or
     * foreign event with the same code is ignored. The notification reply only clears its flag.
     */
    @Override
    protected void handleNetEvent(NetEvent netEvent) {
        super.handleNetEvent(netEvent);
        if (netEvent.type.requestCode == REQ_DETAIL) {
            if (detailPendingFlag) {
                detailPendingFlag = false;
                handleDetailResult(netEvent);
            }
        } else if (netEvent.type.requestCode == REQ_IMMEDIATE_APPLY) {
            if (applyPendingFlag) {
                applyPendingFlag = false;
                handleImmediateApplyResult(netEvent);
            }
        } else if (netEvent.type.requestCode == 3) {
            if (identityPendingFlag) {
                identityPendingFlag = false;
                handleIdentityResult(netEvent);
            }
        } else if (netEvent.type.requestCode == REQ_NOTIFY) {
            if (notifyPendingFlag) {
                notifyPendingFlag = false;
            }
        } else if (netEvent.type.requestCode == 5) {
            if (smallCardPendingFlag) {
                smallCardPendingFlag = false;
                handleSmallCardDetailResult(netEvent);
            }
        } else if (netEvent.type.requestCode == REQ_ILOAN) {
            if (iloanPendingFlag) {
                iloanPendingFlag = false;
                handleILoanResult(netEvent);
            }
        } else if (netEvent.type.requestCode == 4) {
            if (gnhApplePendingFlag) {
                gnhApplePendingFlag = false;
                handleGnhAppleResult(netEvent);
            }
        } else if (netEvent.type.requestCode == REQ_GNH_ACCESS) {
            if (gnhAccessPendingFlag) {
                gnhAccessPendingFlag = false;
                handleGnhAccessResult(netEvent);
            }
        }
    }

    /**
     * On success with status 1 the identity dialog closes and the form opens with the returned id
     * and the current amount, period and repayment; any other status closes the dialog with a
     * toast. FAILED keeps the dialog open and shows the message; ERROR closes the dialog.
     */
    private void handleGnhAccessResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                end();
                GNHAccessBesp accessResp = (GNHAccessBesp) netEvent.type.response;
                GNHAccessInfo accessInfo = accessResp.getContent();
                if (accessInfo.getStatus().intValue() == 1) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                    identityDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    bundle.putInt("id", accessInfo.getId());
                    bundle.putString("applyAmount", amountEdit.getText().toString());
                    bundle.putString("applyPeriod", periodValue);
                    bundle.putString("month_Repay", monthPayValue);
                    bundle.putString("productName", productInfo.getProductName());
                    bundle.putString("productCode", productInfo.getProductCode());
                    overlay(GNHFormActivity.class, bundle);
                } else {
                    showToast("暂时不能申请该产品，换其他产品试试吧");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                    identityDialog.dismiss();
                }
                break;
            case FAILED:
                end();
                showToast(netEvent.getMessage());
                break;
            case ERROR:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                identityDialog.dismiss();
                break;
        }
    }

    /**
     * Announces a successful apply on the event bus, then routes by status: -1, 6 and 7 open the
     * form; -2 opens the pre-filled identity dialog; 2, 3, 4, 5 and 9 open the progress detail
     * with the returned status fields; 10 opens the confirmation screen. Other statuses only close
     * the progress indicator.
     */
    private void handleGnhAppleResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                end();
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                GNHAppleResp appleResp = (GNHAppleResp) netEvent.type.response;
                GNHAppleInfo appleInfo = appleResp.getContent();
                if (appleInfo.getStatus() == -1 || appleInfo.getStatus() == 6 || appleInfo.getStatus() == 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    bundle.putInt("id", appleInfo.getId());
                    bundle.putString("applyAmount", amountEdit.getText().toString());
                    bundle.putString("applyPeriod", periodValue);
                    bundle.putString("month_Repay", monthPayValue);
                    bundle.putString("productName", productInfo.getProductName());
                    bundle.putString("productCode", productInfo.getProductCode());
                    overlay(GNHFormActivity.class, bundle);
                } else if (appleInfo.getStatus() == -2) {
                    UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
                    showIdentityDialog(getString(R.string.lX), getString(R.string.lY), "继续", userProfile.getName(), userProfile.getIdNo());
                } else if (appleInfo.getStatus() == 2 || appleInfo.getStatus() == 3 || appleInfo.getStatus() == 4 || appleInfo.getStatus() == 5 || appleInfo.getStatus() == 9) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_gnh", true);
                    bundle.putInt("gnh_status", appleInfo.getStatus());
                    bundle.putString("gnh_substatus", appleInfo.getSubStatus());
                    bundle.putString("gnh_tele", appleInfo.getConsultPhone());
                    bundle.putString("gnh_date", appleInfo.getApplyDate());
                    bundle.putString("gnh_name", appleInfo.getProductName());
                    bundle.putString("gnh_rec_id", appleInfo.getProductId());
                    overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                } else if (appleInfo.getStatus() == 10) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ID", appleInfo.getId());
                    bundle.putString("geinihuaUserId", appleInfo.getGeinihuaUserId());
                    bundle.putString("productName", productInfo.getProductName());
                    overlay(GNHConfirmActivity.class, bundle);
                }
                break;
            case FAILED:
                end();
                showToast(netEvent.getMessage());
                break;
        }
    }

    /**
     * Clears requesting first so a retry is possible after any outcome. On success it stores the
     * product and its lists, fills every section, applies the default amount, period and rate, and
     * preloads the web loan page in the hidden panel. FAILED shows error window state 3 and ERROR
     * state 2.
     */
    private void handleDetailResult(NetEvent netEvent) {
        synchronized (lock) {
            requesting = false;
        }
        switch (netEvent.getResult()) {
            case SUCCESS:
                coordinatorLayout.setVisibility(View.VISIBLE);
                errorStub.setVisibility(View.GONE);
                productInfo = ((FindLoanDetailResp) netEvent.type.response).getContent();
                periodList = productInfo.getLoanPeroid();
                conditionList = productInfo.getLoanCondition();
                tagList = productInfo.getLabelList();
                materialList = productInfo.getCertificatioMaterials();
                processList = productInfo.getApplyProcess();
                productName = productInfo.getProductName();

                if (!TextUtils.isEmpty(productName)) {
                    toolbarTitle.setText(productName);
                    webTitle.setText(productName);
                }
                if (!TextUtils.isEmpty(productInfo.getLogo())) {
                    String logoUrl = productInfo.getLogo();
                    // The logo is loaded by Glide with a placeholder, centre-cropped into the
                    // header image.
                    Glide.with(this).load(logoUrl).placeholder(R.drawable.mQ).centerCrop().into(logoImage);
                }
                addTagViews(tagsLayout, loanDetailListener);
                // The whole section is hidden only when all three lists are null; a non-null empty
                // list keeps the container but hides its own title and list.
                if (conditionList == null && materialList == null && processList == null) {
                    conditionContainer.setVisibility(View.GONE);
                } else {
                    conditionContainer.setVisibility(View.VISIBLE);
                    if (conditionList != null && conditionList.size() > 0) {
                        conditionTitle.setVisibility(View.VISIBLE);
                        conditionRecycler.setVisibility(View.VISIBLE);
                        conditionRecycler.setAdapter(conditionAdapter);
                        conditionAdapter.setConditions(conditionList);
                    } else {
                        conditionTitle.setVisibility(View.GONE);
                        conditionRecycler.setVisibility(View.GONE);
                    }
                    if (materialList != null && materialList.size() > 0) {
                        materialsTitle.setVisibility(View.VISIBLE);
                        materialsHint.setVisibility(View.VISIBLE);
                        materialsRecycler.setVisibility(View.VISIBLE);
                        materialsRecycler.setAdapter(materialsAdapter);
                        materialsAdapter.setMaterials(0, materialList);
                    } else {
                        materialsTitle.setVisibility(View.GONE);
                        materialsHint.setVisibility(View.GONE);
                        materialsRecycler.setVisibility(View.GONE);
                    }
                    if (processList != null && processList.size() > 0) {
                        processTitle.setVisibility(View.VISIBLE);
                        processRecycler.setVisibility(View.VISIBLE);
                        processRecycler.setAdapter(processAdapter);
                        processAdapter.setProcesses(1, processList);
                    } else {
                        processTitle.setVisibility(View.GONE);
                        processRecycler.setVisibility(View.GONE);
                    }
                }

                // The default amount is set while detailLoaded is still false, so the amount
                // watcher does not calculate here; the single explicit calculation below runs
                // after the flag is set.
                if (!TextUtils.isEmpty(productInfo.getDefaultAmount())) {
                    amountEdit.setText(productInfo.getDefaultAmount());
                }
                if (!TextUtils.isEmpty(productInfo.getDefaultLoanPeroid())) {
                    periodValue = productInfo.getDefaultLoanPeroid();
                }
                if (!TextUtils.isEmpty(productInfo.getProductDesc())) {
                    descText.setText(productInfo.getProductDesc());
                }
                // From here the amount watcher may recalculate, since productInfo is now set.
                detailLoaded = true;
                showLoanHints();
                selectCurrentPeriod();
                // The product's default rate stands until the user picks a period, which replaces
                // it with that period's rate.
                rateValue = productInfo.getDefaultLoanRate();
                calculateRepayment(rateValue, productInfo.getDefaultAmount(), periodValue,
                        productInfo.getDefaultLoanPeroidEx());
                updateApplyButtonState();
                // Preloads the web page only for eligible web products with a logged-in user and
                // network; routeLoanEntry later shows it.
                loadWebLoanPage();
                end();
                break;
            case FAILED:
                end();
                coordinatorLayout.setVisibility(View.INVISIBLE);
                errorStub.setVisibility(View.VISIBLE);
                windowLayout.setWindow(3);
                break;
            case ERROR:
                end();
                coordinatorLayout.setVisibility(View.INVISIBLE);
                errorStub.setVisibility(View.VISIBLE);
                windowLayout.setWindow(2);
                break;
        }
    }

    /**
     * Status -1 opens the form with the returned id (null when absent) and token; 6 and 7 open the
     * same form with a null id; 900 shows a fixed message; any other status opens the progress
     * detail built from product and reply fields.
     */
    private void handleILoanResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                end();
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                ILoanResp iloanResp = (ILoanResp) netEvent.type.response;
                ILoanInfo iloanInfo = iloanResp.getContent();
                if (iloanInfo.getStatus() == -1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    if (iloanInfo.getId() == null) {
                        bundle.putString("id", null);
                    } else {
                        bundle.putString("id", String.valueOf(iloanInfo.getId()));
                    }
                    bundle.putString("applyAmount", amountEdit.getText().toString());
                    bundle.putString("applyPeriod", periodValue);
                    bundle.putString("month_Repay", monthPayValue);
                    bundle.putString("productName", productInfo.getProductName());
                    bundle.putString("token", iloanInfo.getToken());
                    bundle.putString("productCode", productInfo.getProductCode());
                    bundle.putString("pre_page", productName + "产品详情页");
                    overlay(ILoanFormActivity.class, bundle);
                } else if (iloanInfo.getStatus() == 6 || iloanInfo.getStatus() == 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    bundle.putString("id", null);
                    bundle.putString("applyAmount", amountEdit.getText().toString());
                    bundle.putString("applyPeriod", periodValue);
                    bundle.putString("month_Repay", monthPayValue);
                    bundle.putString("productName", productInfo.getProductName());
                    bundle.putString("token", iloanInfo.getToken());
                    bundle.putString("productCode", productInfo.getProductCode());
                    bundle.putString("pre_page", productName + "产品详情页");
                    overlay(ILoanFormActivity.class, bundle);
                } else if (iloanInfo.getStatus() == 900) {
                    showToast(getString(R.string.ot));
                } else {
                    MyLoanApplicationInfo appInfo = new MyLoanApplicationInfo();
                    appInfo.setProductName(productInfo.getProductName());
                    appInfo.setProductId(String.valueOf(productId));
                    appInfo.setProductCode(productInfo.getProductCode());
                    appInfo.setIsClose(String.valueOf(productInfo.getIsClose()));
                    appInfo.setConsultPhone(iloanInfo.getConsultPhone());
                    appInfo.setStatus(String.valueOf(iloanInfo.getStatus()));
                    appInfo.setApplyDate(iloanInfo.getApplyTime());
                    Bundle bundle = new Bundle();
                    bundle.putInt("productType", 0);
                    bundle.putString("status", String.valueOf(iloanInfo.getStatus()));
                    bundle.putSerializable("productDetail", appInfo);
                    overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                }
                break;
            case FAILED:
                end();
                showToast(netEvent.getMessage());
                break;
        }
    }

    /**
     * On success the dialog closes and the returned name and identity are saved to the profile, so
     * later dialogs are pre-filled; the form then receives the flow id from smallCardInfo, which
     * the small-card status reply that opened this dialog had already set.
     */
    private void handleIdentityResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                SmallCardAccessResp accessResp = (SmallCardAccessResp) netEvent.type.response;
                SmallCardAccessInfo accessInfo = accessResp.getContent();
                end();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                identityDialog.dismiss();
                UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
                userProfile.setName(accessInfo.getName());
                userProfile.setIdNo(accessInfo.getIdentity());
                UserProfileParser.getInstance().saveUserProfile(this, userProfile);
                Bundle bundle = new Bundle();
                bundle.putString("productName", productInfo.getProductName());
                bundle.putString("productId", String.valueOf(productId));
                bundle.putString("flowId", smallCardInfo.getFlowId());
                bundle.putString("applyAmount", amountEdit.getText().toString());
                bundle.putString("applyPeriod", periodDisplay);
                bundle.putString("month_Repay", monthPayValue);
                overlay(SmallCardLoanFormActivity.class, bundle);
                break;
            case FAILED:
                end();
                showToast(netEvent.getMessage());
                break;
            case ERROR:
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                identityDialog.dismiss();
                break;
        }
    }

    /**
     * Announces the apply, then routes by the numeric status: 102 to 107, 109 and 111 open the
     * results screen with that status; 108 opens the form; 401 opens the identity dialog when not
     * yet verified ("0"), otherwise the form; 400, 404 and others show the server message. The
     * flow id is then stored, or stored as "" when absent.
     */
    private void handleSmallCardDetailResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                smallCardInfo = ((SmallCardLoanDetailResp) netEvent.type.response).getContent();
                end();
                try {
                    if (smallCardInfo != null) {
                        // A non-numeric status throws here; the catch below only prints it, so
                        // nothing is shown or stored.
                        int status = Integer.parseInt(smallCardInfo.getStatus());
                        switch (status) {
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 109:
                            case 111:
                                Bundle bundle = new Bundle();
                                bundle.putInt("results", status);
                                bundle.putString("productId", String.valueOf(productId));
                                bundle.putString("flowId", smallCardInfo.getFlowId());
                                bundle.putString("productName", productInfo.getProductName());
                                bundle.putString("applyAmount", amountEdit.getText().toString());
                                bundle.putString("applyPeriod", periodDisplay);
                                bundle.putString("month_Repay", monthPayValue);
                                bundle.putString("pre_page", "小赢卡贷产品详情页");
                                overlay(SmallCardApplyResultsActivity.class, bundle);
                                break;
                            case 108:
                                // Cases of a switch share one block scope, so the bundle declared
                                // in the first case is assigned again here instead of being
                                // redeclared.
                                bundle = new Bundle();
                                bundle.putString("productName", productInfo.getProductName());
                                bundle.putString("productId", String.valueOf(productId));
                                bundle.putString("flowId", smallCardInfo.getFlowId());
                                bundle.putString("applyAmount", amountEdit.getText().toString());
                                bundle.putString("applyPeriod", periodDisplay);
                                bundle.putString("month_Repay", monthPayValue);
                                overlay(SmallCardLoanFormActivity.class, bundle);
                                break;
                            case 400:
                                showToast(smallCardInfo.getStatusMsg());
                                break;
                            case 401:
                                if (smallCardInfo.getIsAuth().equals("0")) {
                                    UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
                                    showIdentityDialog(getString(R.string.lX), getString(R.string.lY), "继续", userProfile.getName(), userProfile.getIdNo());
                                } else {
                                    bundle = new Bundle();
                                    bundle.putString("productName", productInfo.getProductName());
                                    bundle.putString("productId", String.valueOf(productId));
                                    bundle.putString("flowId", smallCardInfo.getFlowId());
                                    bundle.putString("applyAmount", amountEdit.getText().toString());
                                    bundle.putString("applyPeriod", periodDisplay);
                                    bundle.putString("month_Repay", monthPayValue);
                                    overlay(SmallCardLoanFormActivity.class, bundle);
                                }
                                break;
                            case 404:
                                showToast(smallCardInfo.getStatusMsg());
                                break;
                            default:
                                showToast(smallCardInfo.getStatusMsg());
                                break;
                        }
                        if (!TextUtils.isEmpty(smallCardInfo.getFlowId())) {
                            LastingSharedPref.getInstance(this).setFlowId(smallCardInfo.getFlowId());
                        } else {
                            LastingSharedPref.getInstance(this).setFlowId("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FAILED:
                end();
                showToast(netEvent.getMessage());
                break;
        }
    }

    /**
     * Routes by the apply status: "0" opens the results screen as a page, "2" opens the
     * questionnaire, "3" opens the results screen not as a page, and "1" enters the product
     * itself, by product code for enter way 1 or through routeLoanEntry for enter way 3. Any other
     * status or enter way opens nothing.
     */
    private void handleImmediateApplyResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                end();
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                ImmediatelyApplyResp applyResp = (ImmediatelyApplyResp) netEvent.type.response;
                String status = applyResp.getContent().getStatus();
                if (status.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loanPeriod", (Serializable) periodList);
                    bundle.putInt("enterWay", productInfo.getEnterWay());
                    bundle.putString("productName", productInfo.getProductName());
                    bundle.putString("productId", String.valueOf(productInfo.getProductId()));
                    bundle.putString("productCode", productInfo.getProductCode());
                    bundle.putString("loanAmount", amountEdit.getText().toString());
                    bundle.putString("timeNew", periodDisplay);
                    bundle.putString("timeSum", periodValue);
                    bundle.putString("edirectUrl", productInfo.getRedirectUrl());
                    bundle.putString("mActivityCode", activityCode);
                    bundle.putString("monthPay", monthPayValue);
                    bundle.putInt("isClose", productInfo.getIsClose());
                    bundle.putBoolean("isPage", true);
                    overlay(RResultsActivity.class, bundle);
                } else if (status.equals("1")) {
                    if (productInfo.getEnterWay().intValue() == 1) {
                        routeByProductCode();
                    } else if (productInfo.getEnterWay().intValue() == 3) {
                        routeLoanEntry();
                    }
                } else if (status.equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loanPeriod", (Serializable) periodList);
                    bundle.putInt("enterWay", productInfo.getEnterWay());
                    bundle.putString("productName", productInfo.getProductName());
                    bundle.putString("productId", String.valueOf(productInfo.getProductId()));
                    bundle.putString("productCode", productInfo.getProductCode());
                    bundle.putString("loanAmount", amountEdit.getText().toString());
                    bundle.putString("timeNew", periodDisplay);
                    bundle.putString("timeSum", periodValue);
                    bundle.putString("edirectUrl", productInfo.getRedirectUrl());
                    bundle.putString("mActivityCode", activityCode);
                    bundle.putString("monthPay", monthPayValue);
                    bundle.putInt("isClose", productInfo.getIsClose());
                    bundle.putBoolean("isPage", false);
                    overlay(QuestionnaireActivity.class, bundle);
                } else if (status.equals("3")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loanPeriod", (Serializable) periodList);
                    bundle.putInt("enterWay", productInfo.getEnterWay());
                    bundle.putString("productName", productInfo.getProductName());
                    bundle.putString("productId", String.valueOf(productInfo.getProductId()));
                    bundle.putString("productCode", productInfo.getProductCode());
                    bundle.putString("loanAmount", amountEdit.getText().toString());
                    bundle.putString("timeNew", periodDisplay);
                    bundle.putString("timeSum", periodValue);
                    bundle.putString("edirectUrl", productInfo.getRedirectUrl());
                    bundle.putString("mActivityCode", activityCode);
                    bundle.putString("monthPay", monthPayValue);
                    bundle.putInt("isClose", productInfo.getIsClose());
                    bundle.putBoolean("isPage", false);
                    overlay(RResultsActivity.class, bundle);
                }
                break;
            case FAILED:
                end();
                showToast(netEvent.getMessage());
                break;
            case ERROR:
                end();
                break;
        }
    }

    /**
     * Web-style entry: offline shows a resource message; DMP20160719 first needs a location fix;
     * DMPBJSMS opens the full browser screen; any other product shows the in-page panel, whose
     * page was preloaded when the detail arrived.
     */
    private void routeLoanEntry() {
        if (!isNetworkAvailable()) {
            showToastRes(R.string.yJ);
        } else if (productInfo.getProductCode().equals("DMP20160719")) {
            startLocationLoan();
        } else if (productInfo.getProductCode().equals("DMPBJSMS")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", productInfo.getRedirectUrl());
            bundle.putString("title", productInfo.getProductName());
            bundle.putString("productId", String.valueOf(productId));
            bundle.putInt("choose", 0);
            bundle.putInt("is_close", productInfo.getIsClose());
            bundle.putBoolean("from_detail", true);
            overlay(WebBrowserFastmode.class, bundle);
        } else {
            showWebPanel();
            // A result the page reported while the panel was hidden is shown now; otherwise, if
            // the user had already left the panel, the page is posted again so a fresh session
            // starts.
            if (pendingTipsFlag) {
                pendingTipsFlag = false;
                showTips(resCode, resMsg);
            } else if (webReturned) {
                loadWebLoanPage();
            }
        }
    }

    /**
     * With location services on, shows progress, listens for the location broadcast and starts
     * locating; with them off, offers a dialog that opens location settings.
     */
    private void startLocationLoan() {
        if (isNetworkAvailable()) {
            if (LocationServiceUtils.isLocationEnabled(context)) {
                showProgress(false);
                registerLocateReceiver();
                LocationUtil.getInstance().startLocation(this, 3);
            } else {
                showTips("请在“设置”-“定位服务”中确认“定位”和“示例应用”是否为开启状态");
            }
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Listens for the app's own location action; the receiver unregisters itself after handling
     * one broadcast.
     */
    private void registerLocateReceiver() {
        locateReceiver = new LocatBroadCastReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dkhelper.locate");
        registerReceiver(locateReceiver, filter);
    }

    /**
     * Two-button dialog whose right button opens location settings; nothing happens while a tips
     * dialog is already showing, and any failure while building it is ignored.
     */
    public void showTips(String message) {
        try {
            if (tipsDialog == null || !tipsDialog.isShowing()) {
                tipsDialog = new DialogUtils();
                tipsDialog.showTitleMessageDialog(context);
                tipsDialog.getMessageView().setText(message);
                tipsDialog.getLeftButton().setText("取消");
                tipsDialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismissDialog();
                    }
                });
                tipsDialog.getRightButton().setText("立即开启");
                tipsDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocationServiceUtils.openLocationSettings(context);
                        tipsDialog.dismissDialog();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Single-button notice that the displayed rate is only a reference; skipped while a tips
     * dialog is already showing.
     */
    private void showRateTips() {
        if (tipsDialog == null || !tipsDialog.isShowing()) {
            tipsDialog = new DialogUtils();
            tipsDialog.showSingleButtonDialog(context, "提示", "展示利率仅供参考，实际利率以各家贷款页面展示为准", "我知道了");
            tipsDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismissDialog();
                }
            });
        }
    }

    /**
     * Opens the screen or SDK tied to each remaining product code with the current amount, period
     * and product fields; a code not listed opens nothing. DM20160909 launches its SDK with
     * channel "1" and the saved secondary code; DMP20170420 opens the agent screen with the stored
     * login username.
     */
    private void openLoanByCode(String productCode) {
        if (productCode.equals("0000")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("loantime", (Serializable) periodList);
            bundle.putString("loanAmount", amountEdit.getText().toString());
            bundle.putString("timeNew", periodDisplay);
            bundle.putInt("postionSun", periodIndex);
            bundle.putString("loanName", productInfo.getProductName());
            bundle.putString("productId", String.valueOf(productId));
            bundle.putInt("loan_sum", 0);
            overlay(LoanApplicationNewActivity.class, bundle);
        } else if (productCode.equals("DMPB65844629")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("loantime", (Serializable) periodList);
            bundle.putString("loanAmount", amountEdit.getText().toString());
            bundle.putString("loanName", productInfo.getProductName());
            bundle.putString("timeNew", periodDisplay);
            bundle.putString("productCode", productCode);
            bundle.putString("productId", String.valueOf(productId));
            overlay(PPLoanActivity.class, bundle);
        } else if (productCode.equals("DMPC20160829")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("loantime", (Serializable) periodList);
            bundle.putString("loanAmount", amountEdit.getText().toString());
            bundle.putString("loanName", productInfo.getProductName());
            bundle.putString("timeNew", periodDisplay);
            bundle.putString("productCode", productCode);
            bundle.putString("productId", String.valueOf(productId));
            overlay(YiXinGuangZhouActivity.class, bundle);
        } else if (productCode.equals("DM20160909")) {
            PPDLoanAgent.getInstance().setEntityChannel(getApplicationContext(), "1");
            PPDLoanAgent.getInstance().initLaunch(this, DkHelperAppaction.getInstance().getSavedSecondaryCode());
        } else if (productCode.equals("DMP20170420")) {
            GFDAgent.getInstance().setAgentNavBarColor(ContextCompat.getColor(this, R.color.es));
            GFDAgent.show(this, LastingSharedPref.getInstance(this).getLandUsername());
        }
    }

    /**
     * Offers camera or picker to the web page. The dialog is built once and reused, but its
     * listeners are set on each call so the file button uses the latest pickerType (0 picks
     * images, anything else any file). Cancelling answers the pending callback with null, since an
     * unanswered callback blocks later choosers; the buttons only dismiss, which does not fire the
     * cancel listener, so the callback stays pending for onActivityResult.
     */
    public void showFileChooser(final int pickerType) {
        if (webDialog == null) {
            webDialog = new QuestionDialog(context, 500, 200, R.layout.ha, R.style.hU);
        }
        webDialog.show();
        chooserCameraButton = (Button) webDialog.findViewById(R.id.sr);
        chooserFileButton = (Button) webDialog.findViewById(R.id.sw);
        webDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(null);
                    uploadCallbacks = null;
                } else if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                dialog.dismiss();
            }
        });
        chooserCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                webDialog.dismiss();
            }
        });
        chooserFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerType == 0) {
                    openImagePicker();
                } else {
                    openFilePicker();
                }
                webDialog.dismiss();
            }
        });
    }

    /**
     * Takes a photo into a timestamped file under the public DCIM folder, remembering its path for
     * onActivityResult; request code 2 selects the camera branch there.
     */
    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File photoDir = new File(picturesDir.getAbsolutePath() + File.separator + "browser-photos");
        photoDir.mkdirs();
        photoPath = photoDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(Intent.createChooser(captureIntent, "File Chooser"), 2);
    }

    /**
     * Image-only picker; request code 1 selects the picker branch in onActivityResult.
     */
    private void openImagePicker() {
        Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mediaIntent.addCategory(Intent.CATEGORY_OPENABLE);
        mediaIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(mediaIntent, "File Chooser"), 1);
    }

    /**
     * Any-type picker, using the same request code 1 as the image picker.
     */
    private void openFilePicker() {
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType("*/*");
        startActivityForResult(Intent.createChooser(fileIntent, "File Chooser"), 1);
    }

    /**
     * Configures the loan WebView: JavaScript and DOM storage on, an 8 MB (8 × 1024 × 1024 bytes)
     * app cache in the cache folder, the local_obj bridge, and remote debugging only in debuggable
     * builds.
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);

        String path = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCacheMaxSize(8388608L);
        settings.setAppCachePath(path);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        webView.requestFocus();
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        // Below KitKat, image loading starts off and onPageFinished turns it on, so text renders
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Chooses a default zoom from the screen density; densities not listed keep the WebView
        // default.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
    }

    /**
     * True only for enter way 3 products other than DMPBJSMS and DMP20160719, which open their own
     * browser screens instead of the panel.
     */
    private boolean isWebLoanAvailable() {
        return productInfo.getEnterWay().intValue() == 3
                && (productInfo.getProductCode() == null || !productInfo.getProductCode().equals("DMPBJSMS"))
                && !productInfo.getProductCode().equals("DMP20160719");
    }

    /**
     * POSTs the session fields to the product's redirect URL when the user is logged in, the
     * product is a web product and the network is up. webPageLoaded is reset so closing does not
     * offer confirmation until the new page finishes, and the history-clear flag is set for its
     * first finished page; a failure is only printed.
     */
    private void loadWebLoanPage() {
        if (DkHelperAppaction.getInstance().hasSavedUserCode() && isWebLoanAvailable() && isNetworkAvailable()) {
            try {
                pageNeedsHistoryClearFlag = true;
                webPageLoaded = false;
                WebChromeClient chromeClient = new WebChromeClientImpl();
                webView.setWebViewClient(new MyWebViewClient());
                webView.setWebChromeClient(chromeClient);
                String loanUrl = productInfo.getRedirectUrl();
                String postData = "token=" + DkHelperAppaction.getInstance().getSavedUserCode()
                        + "&mechine=" + HttpManager.getUserAgent(context)
                        + "&application=" + HttpManager.getAppInfo(context)
                        + "&content=" + RequestParamsBuilder.buildProductIdContextParams(context, String.valueOf(productId))
                        + "&ase=1";
                webView.postUrl(loanUrl, EncodingUtils.getBytes(postData, "base64"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Steps back in web history while possible; at the first page it either asks for confirmation
     * or hides the panel, as the close icon does.
     */
    private void handleBack() {
        if (!webView.canGoBack()) {
            if (isCloseAllowed()) {
                showConfirmDialog();
            } else {
                hideWebPanel();
            }
        } else {
            webView.goBack();
        }
    }

    /**
     * Every result is forwarded to the share SDK first. Code 1 is a picker result: the single
     * callback gets the data Uri only on RESULT_OK, the array callback gets the parsed data
     * string, and a cancelled pick with no data makes the parse fail and sends null. Code 2 is a
     * camera result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                if (uploadCallback != null) {
                    Uri result = null;
                    if (data != null && resultCode == RESULT_OK) {
                        result = data.getData();
                    }
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                } else if (uploadCallbacks != null) {
                    Uri[] results = null;
                    try {
                        results = new Uri[]{Uri.parse(data.getDataString())};
                    } catch (Exception e) {
                        results = null;
                    }
                    uploadCallbacks.onReceiveValue(results);
                    uploadCallbacks = null;
                } else {
                    uploadCallbacks.onReceiveValue(null);
                    uploadCallbacks = null;
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
            } catch (Exception e) {
                // With neither callback set the branch above throws; only a set one is answered here.
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(null);
                    uploadCallbacks = null;
                }
            }
        } else if (requestCode == 2) {
            // Camera result for the single callback: the data Uri if any, else the requested photo
            // file when it exists, which is also sent to the media scanner.
            if (uploadCallback != null) {
                try {
                    Uri result = null;
                    if (data != null && resultCode == RESULT_OK) {
                        result = data.getData();
                    }
                    // Camera apps that honour EXTRA_OUTPUT return no data; fall back to the file we asked for
                    if (result == null && data == null && resultCode == RESULT_OK) {
                        File photoFile = new File(photoPath);
                        if (photoFile.exists()) {
                            result = Uri.fromFile(photoFile);
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                            sendBroadcast(scanIntent);
                        }
                    }
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                } catch (Exception e) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
            } else if (uploadCallbacks != null) {
                // Camera result for the array callback: with extras, the data string is used if
                // present, otherwise the thumbnail bitmap in "data" is inserted into the media
                // store and its Uri is returned; empty extras answer null.
                if (data != null) {
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle == null || bundle.isEmpty()) {
                            uploadCallbacks.onReceiveValue(null);
                            uploadCallbacks = null;
                        } else {
                            Bitmap bitmap = (Bitmap) bundle.get("data");
                            Uri[] results;
                            if (data.getDataString() != null) {
                                results = new Uri[]{Uri.parse(data.getDataString())};
                            } else {
                                results = new Uri[]{Uri.parse(MediaStore.Images.Media.insertImage(
                                        getContentResolver(), bitmap, null, null))};
                            }
                            uploadCallbacks.onReceiveValue(results);
                            uploadCallbacks = null;
                        }
                    } catch (Exception e) {
                        uploadCallbacks.onReceiveValue(null);
                        uploadCallbacks = null;
                    }
                } else {
                    // Without any data, the requested photo file is returned if it exists,
                    // otherwise null.
                    try {
                        File photoFile = new File(photoPath);
                        Uri result = null;
                        if (photoFile.exists()) {
                            result = Uri.fromFile(photoFile);
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                            sendBroadcast(scanIntent);
                        }
                        if (result != null) {
                            Uri[] results = {result};
                            uploadCallbacks.onReceiveValue(results);
                            uploadCallbacks = null;
                        } else {
                            uploadCallbacks.onReceiveValue(null);
                            uploadCallbacks = null;
                        }
                    } catch (Exception e) {
                        uploadCallbacks.onReceiveValue(null);
                        uploadCallbacks = null;
                    }
                }
            }
        }
    }

    /**
     * Back is always consumed: with the panel shown it steps through web history, otherwise it
     * finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webPanelShown) {
                handleBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Slides the panel in and marks it shown so the back key and the bridge treat results as
     * visible.
     */
    private void showWebPanel() {
        panelStartTime = System.currentTimeMillis();
        webStub.startAnimation(slideInAnim);
        webStub.setVisibility(View.VISIBLE);
        webPanelShown = true;
    }

    /**
     * Slides the panel out; webReturned makes the next web entry reload the page.
     */
    private void hideWebPanel() {
        webStub.startAnimation(slideOutAnim);
        webStub.setVisibility(View.GONE);
        webReturned = true;
        webPanelShown = false;
    }

    /**
     * Close needs confirmation only when the product's close flag is 0 and the current page has
     * finished loading.
     */
    private boolean isCloseAllowed() {
        return (productInfo.getIsClose().intValue() == 0) && webPageLoaded;
    }

    /**
     * Compares the page host with the redirect URL's host ignoring case, so hosts that differ only
     * in letter case match; a missing host, product or redirect URL gives false.
     */
    private boolean isLoanPageHost(String host) {
        if (host == null || productInfo == null || TextUtils.isEmpty(productInfo.getRedirectUrl())) {
            return false;
        }
        String loanHost = Uri.parse(productInfo.getRedirectUrl()).getHost();
        return loanHost != null && loanHost.equalsIgnoreCase(host);
    }

    /**
     * Logs the dialog view, then offers three answers; each logs its own action, closes the dialog
     * and hides the panel, and only the "submitted" answer also notifies the server. The dialog
     * cannot be cancelled.
     */
    private void showConfirmDialog() {
        logUserAction(7);
        final Dialog confirmDialog = new QuestionDialog(context, 280, 200, R.layout.oW, R.style.hU);
        confirmDialog.show();
        confirmDialog.setCancelable(false);
        Button confirmButton = (Button) confirmDialog.findViewById(R.id.sz);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logUserAction(5);
                confirmDialog.dismiss();
                hideWebPanel();
                requestNotification();
                DKHelperUpload.reportEventWithExtra(productName + "-贷款确认弹窗页", "资料填写完成，已提交", "4.6.0");
            }
        });
        Button incompleteButton = (Button) confirmDialog.findViewById(R.id.su);
        incompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logUserAction(6);
                confirmDialog.dismiss();
                hideWebPanel();
                DKHelperUpload.reportEventWithExtra(productName + "-贷款确认弹窗页", "资料没填全，稍后提交", "4.6.0");
            }
        });
        Button cancelButton = (Button) confirmDialog.findViewById(R.id.sv);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logUserAction(9);
                confirmDialog.dismiss();
                hideWebPanel();
                DKHelperUpload.reportEventWithExtra(productName + "-贷款确认弹窗页", "不申请了", "4.6.0");
            }
        });
    }

    /**
     * Sends the H5 loan result for this product when online and no detail or notification request
     * is in flight; offline, the product id is recorded with setUploadId instead.
     */
    private void requestNotification() {
        if (isNetworkAvailable()) {
            if (!requesting) {
                synchronized (lock) {
                    requesting = true;
                }
                notifyPendingFlag = true;
                notificationObj notifyParams = new notificationObj();
                notifyParams.setProductId(String.valueOf(productId));
                DKHelperService.getInstance().sendH5LoanReslut(notifyParams,
                        new NetEventType(getEventClass(), REQ_NOTIFY, BaseResp.class, false));
            }
        } else {
            LastingSharedPref.getInstance(context).setUploadId(String.valueOf(productId));
        }
    }

    /**
     * Maps an action number to an analytics event name; this class calls it with 5, 6, 7 and 9,
     * and numbers outside 0 to 9 log nothing.
     */
    private void logUserAction(int action) {
        switch (action) {
            case 0:
                UtilEvent.onEvent(context, "产品详情页-返回");
                break;
            case 1:
                UtilEvent.onEvent(context, "产品详情页-准备资料");
                break;
            case 2:
                UtilEvent.onEvent(context, "产品详情页-申请条件");
                break;
            case 3:
                UtilEvent.onEvent(context, "产品详情页-点此免费查询征信报告");
                break;
            case 4:
                UtilEvent.onEvent(context, "产品详情页-马上申请");
                break;
            case 5:
                UtilEvent.onEvent(context, "贷款确认弹窗-资料填写完成，已提交");
                break;
            case 6:
                UtilEvent.onEvent(context, "贷款确认弹窗-资料没填全，稍后提交");
                break;
            case 7:
                UtilEvent.onEvent(context, "贷款申请-贷款确认弹窗");
                break;
            case 8:
                UtilEvent.onEvent(context, "产品详情页-在线专家");
                break;
            case 9:
                UtilEvent.onEvent(context, "贷款确认弹窗-不申请了");
                break;
        }
    }

    /**
     * Handles the location result: a non-zero "data" extra means success, and with stored
     * coordinates the product opens in the browser screen that fits its code. Failure resets the
     * shared locate state and shows a toast. The receiver unregisters itself on every broadcast,
     * ignoring an error if it is already unregistered.
     */
    private class LocatBroadCastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("data", 0) != 0) {
                end();
                String latitude = LastingSharedPref.getInstance(context).getLantitude();
                String longitude = LastingSharedPref.getInstance(context).getLontitude();
                if (latitude != null && longitude != null) {
                    if (productInfo.getProductCode().equals("DMPBJSMS")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", productInfo.getRedirectUrl());
                        bundle.putString("title", productInfo.getProductName());
                        bundle.putString("productId", String.valueOf(productId));
                        bundle.putInt("choose", 0);
                        bundle.putInt("is_close", productInfo.getIsClose());
                        bundle.putBoolean("from_detail", true);
                        overlay(WebBrowserFastmode.class, bundle);
                    } else if (productInfo.getProductCode().equals("DMP20160719")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("banner_is", 1);
                        bundle.putString("url", productInfo.getRedirectUrl());
                        bundle.putString("title", productInfo.getProductName());
                        bundle.putInt("is_close", productInfo.getIsClose());
                        bundle.putBoolean("from_detail", true);
                        bundle.putString("productId", String.valueOf(productId));
                        bundle.putString("activity_code", activityCode == null ? "" : activityCode);
                        overlay(WebBrowser.class, bundle);
                    }
                }
            } else {
                Util.locateState = 0;
                showToast("定位失败");
                end();
            }
            if (locateReceiver != null) {
                try {
                    unregisterReceiver(locateReceiver);
                } catch (Exception e) {
                }
            }
        }
    }

    // Bridge for the loan page: receives the page's JSON result text and supplies the user's phone number to pages on the loan page's host
    final class InJavaScriptLocalObj {
        /**
         * Called by the script injected in onPageFinished with the page's body text. Text that is
         * not JSON throws JSONException and is ignored, so ordinary pages report nothing. A result
         * is moved to the UI thread because bridge calls arrive on a WebView thread.
         */
        @JavascriptInterface
        public void showSource(String html) {
            try {
                JSONObject json = new JSONObject(html);
                resCode = Integer.valueOf(json.optString("resCode"));
                resMsg = json.optString("resMsg");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives before the user has opened or left the panel is
                        // kept for routeLoanEntry; otherwise it is shown at once. Either way the
                        // WebView is hidden until the next page finishes.
                        if (!webReturned && !webPanelShown) {
                            webReturned = true;
                            pendingTipsFlag = true;
                        } else {
                            showTips(resCode, resMsg);
                        }
                        webView.setVisibility(View.GONE);
                        webPageLoaded = false;
                    }
                });
            } catch (JSONException e) {
            }
        }

        /**
         * Gives the stored login username only to pages on the redirect URL's host, using the host
         * recorded by the web client callbacks; other hosts, or no stored value, get "".
         */
        @JavascriptInterface
        public String phoneNumber() {
            if (!isLoanPageHost(webPageHost)) {
                return "";
            }
            String phoneNumber = LastingSharedPref.getInstance(context).getLandUsername();
            if (phoneNumber == null) {
                phoneNumber = "";
            }
            return phoneNumber;
        }
    }

    /**
     * Keeps loading in the WebView except for APK links, the payment-domain links checked here and
     * dial links, which go to other apps.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // APK links ask first; the left button hands the URL to an outside app and reports the
            // download, the right one just closes the dialog.
            if (url.endsWith(".apk") && !isFinishing()) {
                final DialogUtils downloadDialog = new DialogUtils();
                downloadDialog.showMessageDialogNoTitle(context, getString(R.string.Mw), getString(R.string.My), getString(R.string.Mx));
                downloadDialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(url);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        downloadDialog.dismissDialog();
                        DKHelperUpload.reportEventFlag("download4H5", url + "|" + productId, true);
                    }
                });
                downloadDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadDialog.dismissDialog();
                    }
                });
                downloadDialog.setCancelable(true);
                return true;
            }
            if (url.contains("alipay.com")) {
                try {
                    // The URL is parsed as an intent URI limited to browsable handlers, with the
                    // explicit component cleared; if parsing or starting fails, the WebView loads
                    // the URL itself.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else if (url.startsWith("tel:")) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The host is recorded before the page can call the bridge, so phoneNumber checks the
            // page being loaded.
            webPageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Marks the page loaded and visible again, since showSource hides the WebView when a
            // result arrives, then injects the script that passes the body text to showSource.
            webPageHost = url == null ? null : Uri.parse(url).getHost();
            webPageLoaded = true;
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            super.onPageFinished(view, url);
            view.loadUrl("javascript:window.local_obj.showSource(document.body.innerText);");
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }

            // The page's cookies are stored after each finished page.
            LastingSharedPref.getInstance(context).setCookie(CookieManager.getInstance().getCookie(url));
            // History is cleared once after the first finished page of a POST, so back from there
            // reaches the panel exit instead of earlier pages.
            if (pageNeedsHistoryClearFlag) {
                webView.clearHistory();
                pageNeedsHistoryClearFlag = false;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // An SSL error cancels the load and swaps the loading view for the error view.
            handler.cancel();
            webLoadingLayout.setVisibility(View.GONE);
            webErrorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            webLoadingLayout.setVisibility(View.GONE);
            webErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes the page's file requests into showFileChooser and drives the panel's progress bar.
     */
    private class WebChromeClientImpl extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells WebView this class will answer the array callback, from
            // showFileChooser's cancel path or from onActivityResult.
            uploadCallbacks = filePathCallback;
            showFileChooser(0);
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            uploadCallback = filePathCallback;
            showFileChooser(0);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            uploadCallback = filePathCallback;
            showFileChooser(1);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            uploadCallback = filePathCallback;
            showFileChooser(0);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the base screen's right button is enabled and focused with its icon set, and
            // the bar hides; below 100 the bar is shown and updated.
            if (newProgress == 100) {
                right_image.setImageResource(R.drawable.Bj);
                right_btn.setClickable(true);
                right_btn.setFocusable(true);
                right_btn.setFocusableInTouchMode(true);
                right_btn.requestFocus();
                right_btn.requestFocusFromTouch();
                webProgress.setVisibility(View.GONE);
            } else {
                if (View.GONE == webProgress.getVisibility()) {
                    webProgress.setVisibility(View.VISIBLE);
                }
                webProgress.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
