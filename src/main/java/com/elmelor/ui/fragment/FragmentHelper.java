/*
 * Builds the helper page: a grid of nine tiles plus three fixed rows, each tap opening another
 * screen with a bundle that names this page and the tapped item. Taps record analytics through
 * trackEvent before navigating. Actions that need a saved user code send a signed-out user to the
 * sign-in page and set a pending flag, which onResume consumes once to finish the action. The
 * housing fund tile starts a network request whose reply, matched by request code in
 * handleNetEvent, picks between two follow-up screens. A badge image is toggled from stored
 * preferences, new-ask callbacks and chat events.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CarCounterActivity;
import com.elmelor.activity.CommonCounterActivity;
import com.elmelor.activity.CreditCardListActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.HotQuestionActivity;
import com.elmelor.activity.HouseCounterActivity;
import com.elmelor.activity.HouseingFundCityActivity;
import com.elmelor.activity.HouseingFundDetailActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.activity.LoanRateActivity;
import com.elmelor.activity.RepaymentNoticeNewActivity;
import com.elmelor.adapter.MainGridViewAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.MainGridViewInfo;
import com.elmelor.entity.json.HouseingHunkDetailResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.listener.AskNewListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.GrapeGridview;
import com.dkhelperpro.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the click listener for the three rows and as the AskNewListener, whose callback drives
 * the same badge as onResume and chat events.
 */
public class FragmentHelper extends BasicFragment implements View.OnClickListener, AskNewListener {
    /**
     * 点击间隔
     */
    private long lastClickTime = 0L;
    /**
     * A grid tap within 600 ms of the last accepted one is dropped: accepted at t=1000, a tap at
     * 1500 is ignored (500 < 600), one at 1600 passes.
     */
    private static final int CLICK_INTERVAL_MS = 600;
    /**
     * Last housing fund reply, stored by handleNetEvent whatever its result and read again by
     * MyHandler.
     */
    HouseingHunkDetailResp housingFundResp;
    /**
     * Set by grid position 3 when no user code is saved; read and cleared in onResume.
     */
    private boolean pendingHousingFundQuery = false;
    /**
     * Set by the online expert row when no user code is saved; read and cleared in onResume.
     */
    private boolean pendingExpertLogin = false;

    private RelativeLayout onlineExpertLayout;// 在线专家
    private RelativeLayout hotQuestionLayout;// 热门问题
    private RelativeLayout creditCardLayout;// 信用卡
    private GrapeGridview gridView;

    /**
     * Content of the last successful housing fund reply; MyHandler message 1 dereferences it, so
     * it must be set first.
     */
    private HouseingHunkDetailResp.ContentEntity housingFundContent;
    private List<MainGridViewInfo> gridItems;
    private MainGridViewAdapter gridAdapter;
    /**
     * Assigned only in initGrid, so onResume and openCreditReport rely on initGrid having run.
     */
    private Activity activity;
    private ImageView newBadgeView;
    /**
     * Becomes true in findViews; setUserVisibleHint touches views only after that.
     */
    private boolean viewCreated = false;
    /**
     * Request code sent with the housing fund request and matched in handleNetEvent.
     */
    public static final int REQUEST_HOUSING_FUND = 30;
    private Button buttonOne;
    private Button buttonTwo;
    private boolean unusedFlag = false;
    private boolean otherUnusedFlag = false;
    private final Object lock = new Object();

    /**
     * Passes the tapped position, which indexes gridItems in the order initGrid adds them.
     */
    AdapterView.OnItemClickListener onGridItemClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onGridItemClick(position);
        }
    };

    public static FragmentHelper newInstance() {
        return new FragmentHelper();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout's root layout_* attributes are not applied against a
        // container.
        View mainMenuView = inflater.inflate(R.layout.fi, null);
        // Must precede initGrid, which attaches listeners to the views found here.
        findViews(mainMenuView);
        initGrid();
        return mainMenuView;
    }

    /**
     * Empty, so showing or hiding this fragment does not refresh the badge.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // One-shot retry for a query tapped while DkHelperAppaction.getInstance().hasSavedUserCode() was false. The flag is
        // cleared before the check, so queryHousingFund() runs at most once, and only if the user
        // is now signed in.
        if (pendingHousingFundQuery) {
            pendingHousingFundQuery = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                queryHousingFund();
            }
        }
        // Same one-shot pattern for the online expert tap, set in onClick when the user was not
        // signed in.
        if (pendingExpertLogin) {
            pendingExpertLogin = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                Bundle bundle = new Bundle();
                bundle.putInt("message_to", 0);
                bundle.putString("source_page", "助手页");
                bundle.putString("source_click", "在线专家");
                openActivity(LoginActivity.class, bundle);
            }
        }

        // The badge follows the stored flag; an exception is printed and leaves the badge as it
        // was.
        try {
            if (LastingSharedPref.getInstance(activity).getHelperDian()) {
                newBadgeView.setVisibility(View.VISIBLE);
            } else {
                newBadgeView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has found the views, so this waits for
        // viewCreated. Each visible hint runs initGrid() again, rebuilding the grid and reattaching
        // the listeners.
        if (viewCreated && isVisibleToUser) {
            try {
                if (LastingSharedPref.getInstance(activity).getHelperDian()) {
                    newBadgeView.setVisibility(View.VISIBLE);
                } else {
                    newBadgeView.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            initGrid();
        }
    }

    /**
     * 初始化View
     */
    private void findViews(View view) {
        // These ids are the cases switched on in onClick: Bd online expert, Bf hot question, Be
        // credit card.
        onlineExpertLayout = (RelativeLayout) view.findViewById(R.id.Bd);
        hotQuestionLayout = (RelativeLayout) view.findViewById(R.id.Bf);
        creditCardLayout = (RelativeLayout) view.findViewById(R.id.Be);
        gridView = (GrapeGridview) view.findViewById(R.id.AY);

        newBadgeView = (ImageView) view.findViewById(R.id.Bb);
        viewCreated = true;

    }

    /**
     * 初始化数据，控件事件监听器
     */
    private void initGrid() {
        // Refreshed on each call, since setUserVisibleHint can call initGrid again.
        activity = getActivity();
        gridItems = new ArrayList<>();
        gridItems.add(new MainGridViewInfo(R.drawable.sc,"贷款计算"));
        gridItems.add(new MainGridViewInfo(R.drawable.sq,"房贷计算"));
        gridItems.add(new MainGridViewInfo(R.drawable.rX,"车贷计算"));
        gridItems.add(new MainGridViewInfo(R.drawable.sm,"公积金查询"));
        gridItems.add(new MainGridViewInfo(R.drawable.sh,"信用报告查询"));
        gridItems.add(new MainGridViewInfo(R.drawable.rP,"贷款利率"));
        gridItems.add(new MainGridViewInfo(R.drawable.sU,"还款提醒"));
        gridItems.add(new MainGridViewInfo(R.drawable.CV,"敬请期待"));
        // Ninth entry with drawable -1 and an empty title.
        gridItems.add(new MainGridViewInfo(-1,""));

        // A new adapter and list replace the previous ones on every call rather than updating
        // them.
        gridAdapter = new MainGridViewAdapter(activity, gridItems);
        gridView.setAdapter(gridAdapter);

        onlineExpertLayout.setOnClickListener(this);
        hotQuestionLayout.setOnClickListener(this);
        creditCardLayout.setOnClickListener(this);

        gridView.setOnItemClickListener(onGridItemClickListener);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getPageName() {
        // Page name comes from a string resource, not one of the hard-coded labels used elsewhere.
        return getString(R.string.mL);
    }

    /**
     * 避免点击过快
     */
    private boolean isFastClick() {
        // lastClickTime moves only on an accepted tap, so a burst is measured from its first tap:
        // taps at 0, 400 and 800 ms accept the first, drop 400, and accept 800.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Bd:
                // Tracked before the sign-in check, so every tap counts whichever path follows.
                trackEvent(0);
                // The online expert page opens only when the user is signed in and the network is available. When it is
                // false a message is shown instead.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 0);
                        openActivity(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                } else {
                    // Set before leaving, so onResume opens LoginActivity with its own extras once
                    // the user returns signed in.
                    pendingExpertLogin = true;
                    // 未登录进入登录页
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("from", getString(R.string.kD));
                    bundle.putString("SourcePage", "助手页");
                    bundle.putString("SourceClick", "在线专家");
                    openActivity(LandAndRegisterActivitiy.class, bundle);
                    // Called right after starting the activity so the custom enter and exit
                    // animations apply to that transition.
                    getActivity().overridePendingTransition(R.anim.I, R.anim.J);
                }
                break;
            case R.id.Bf:
                trackEvent(9);
                Bundle hotQuestionBundle = new Bundle();
                hotQuestionBundle.putString("source_page", "助手页");
                hotQuestionBundle.putString("source_click", "热门问题");
                openActivity(HotQuestionActivity.class, hotQuestionBundle);
                break;
            case R.id.Be:
                // Opens with no bundle and no trackEvent call, unlike the other rows.
                openActivity(CreditCardListActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Grid taps are throttled by isFastClick(), but the three layouts handled in onClick are not.
     * Positions match the order of gridItems in initGrid(), so 7 and 8 fall to default and do
     * nothing.
     */
    private void onGridItemClick(int position) {
        // A throttled tap returns before any bundle, tracking or navigation.
        if (isFastClick()) return;
        // One bundle for all cases; only the chosen case fills it.
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                trackEvent(2);
                bundle.putString("SourcePage", "助手页");
                bundle.putString("SourceClick", "贷款计算");
                openActivity(CommonCounterActivity.class, bundle);
                break;
            case 1:
                trackEvent(3);
                bundle.putString("SourcePage", "助手页");
                bundle.putString("SourceClick", "房贷计算");
                openActivity(HouseCounterActivity.class, bundle);
                break;
            case 2:
                trackEvent(4);
                bundle.putString("SourcePage", "助手页");
                bundle.putString("SourceClick", "车贷计算");
                openActivity(CarCounterActivity.class, bundle);
                break;
            case 3:
                trackEvent(7);
                // Signed in: the request runs now and its reply picks the next screen in
                // handleNetEvent.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    queryHousingFund();
                } else {
                    // Set before leaving so the next onResume can rerun queryHousingFund().
                    pendingHousingFundQuery = true;
                    bundle.putInt("image", 1);
                    bundle.putString("from", getString(R.string.KR));
                    bundle.putString("SourcePage", "助手页");
                    bundle.putString("SourceClick", getString(R.string.KR));
                    openActivity(LandAndRegisterActivitiy.class, bundle);
                    getActivity().overridePendingTransition(R.anim.I, R.anim.J);

                }
                break;
            case 4:    //信用报告查询
                trackEvent(6);
                openCreditReport();
                break;
            case 5:    //贷款利率
                trackEvent(5);
                bundle.putString("SourcePage", "助手页");
                bundle.putString("SourceClick", "贷款利率");
                openActivity(LoanRateActivity.class, bundle);
                break;
            case 6:    //还款提醒
                trackEvent(8);
                // Opens with no bundle, then reports a second event with an extra value.
                openActivity(RepaymentNoticeNewActivity.class);
                DKHelperUpload.reportEventWithExtra("助手页", getString(R.string.Ec), "4.7.0");
                break;
            default:
                break;
        }
    }

    /**
     * 信用报告查询
     */
    private void openCreditReport() {
        // Without a credit account it opens CreditReportHomeActivity; otherwise
        // BankCreditReportActivity opens with flag 1 if the session is expired, whitch 1 if the
        // stored status or bound name is empty, or whitch 0 if both are present.
        Bundle bundle = new Bundle();
        // Constants.creditReportSource is set on every path. Constants.creditReportEntry is set to 1 on every path except the
        // UtilUI.isSessionExpired() branch.
        Constants.creditReportSource = 3;
        if (!LastingSharedPref.getInstance(activity.getApplicationContext()).hasCreditAccount()) {
            Constants.creditReportEntry = 1;
            bundle.putInt("changeLoanCreditRep", 0);
            bundle.putString("SourcePage", "助手页");
            bundle.putString("SourceClick", "信用报告查询");
            openActivity(CreditReportHomeActivity.class, bundle);
        } else {
            try {
                // Nulls become "" so the equals checks below cannot throw; status null with name
                // "x" gives whitch 1.
                String reportStatus = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getCustomValue("report_status");
                if (reportStatus == null) {
                    reportStatus = "";
                }
                String bindUserName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBindUserName();
                if (bindUserName == null) {
                    bindUserName = "";
                }
                if (UtilUI.isSessionExpired()) {
                    bundle.putInt("flag", 1);
                    bundle.putString("SourcePage", "助手页");
                    bundle.putString("SourceClick", "信用报告查询");
                    openActivity(BankCreditReportActivity.class, bundle);
                } else {
                    if (reportStatus.equals("") || bindUserName.equals("")) {
                        bundle.putInt("whitch", 1);
                        bundle.putString("SourcePage", "助手页");
                        bundle.putString("SourceClick", "信用报告查询");
                        openActivity(BankCreditReportActivity.class, bundle);
                        Constants.creditReportEntry = 1;

                    } else {
                        bundle.putInt("whitch", 0);
                        bundle.putString("SourcePage", "助手页");
                        bundle.putString("SourceClick", "信用报告查询");
                        openActivity(BankCreditReportActivity.class, bundle);
                        Constants.creditReportEntry = 1;
                    }
                }

            } catch (Exception e) {
                bundle.putInt("whitch", 0);
                bundle.putString("SourcePage", "助手页");
                bundle.putString("SourceClick", "信用报告查询");
                openActivity(BankCreditReportActivity.class, bundle);
                Constants.creditReportEntry = 1;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewAskReceived(int status) {
        // Status 1 shows the badge; any other value hides it.
        if (status == 1) {
            newBadgeView.setVisibility(View.VISIBLE);
        } else {
            newBadgeView.setVisibility(View.INVISIBLE);
        }
    }

    public void onEventMainThread(ChatEvent event) {
        // Only the "chat_new" action is handled; code 1 shows the badge and any other code hides
        // it.
        if (event != null && event.getAction().equals("chat_new")) {
            int eventType = event.getCode();
            if (eventType == 1) {
                newBadgeView.setVisibility(View.VISIBLE);
            } else {
                newBadgeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 网络请求公积金
     */
    private void queryHousingFund() {
        // Without network only a toast is shown: no progress and no request.
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.yJ));
        } else {
            // handleNetEvent dismisses this progress on SUCCESS and on FAILED.
            showProgress(true);
            // Tagged with REQUEST_HOUSING_FUND and the reply class, so handleNetEvent can match
            // the event and cast its response.
            DKHelperService.getInstance().houseHunkISLogin(null, new NetEventType<>(getEventClass(), REQUEST_HOUSING_FUND, HouseingHunkDetailResp.class, false));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first; this fragment then acts only on its own request
        // code.
        super.handleNetEvent(event);
        if (REQUEST_HOUSING_FUND == event.type.requestCode) {
            // Stored before the result is checked, so a failed reply also replaces the previous
            // one.
            housingFundResp = (HouseingHunkDetailResp) event.type.response;
            switch (event.getResult()) {
                case SUCCESS:
                    housingFundContent = housingFundResp.getContent();
                    Bundle bundle = new Bundle();
                    // Isneed "1" leads to city selection; any other value sends the accumulation
                    // content, as JSON under "data", to the detail page.
                    if ("1".equals(housingFundContent.getIsneed())) {
                        bundle.putString("from", "main");
                        bundle.putString("prePage", "助手|公积金查询");
                        openActivity(HouseingFundCityActivity.class, bundle);
                    } else {
                        bundle.putString("data", new Gson().toJson(housingFundResp.getContent().getAccumulationContent()));
                        openActivity(HouseingFundDetailActivity.class, bundle);
                    }
                    dismissProgress();
                    break;
                case FAILED:
                    dismissProgress();
                    // The server message is preferred; a string resource is shown when it is null.
                    showToast(event.getMessage() == null ? getString(R.string.Ej) : event.getMessage());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handler
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = null;
            switch (msg.what) {
                // Repeats the SUCCESS branch of handleNetEvent. It reads housingFundContent and
                // housingFundResp, so a response must have been stored before message 1 arrives.
                case 1:
                    bundle = new Bundle();
                    if ("1".equals(housingFundContent.getIsneed())) {
                        bundle.putString("from", "main");
                        bundle.putString("prePage", "助手|公积金查询");
                        openActivity(HouseingFundCityActivity.class, bundle);
                    } else {
                        bundle.putString("data", new Gson().toJson(housingFundResp.getContent().getAccumulationContent()));
                        openActivity(HouseingFundDetailActivity.class, bundle);
                    }
                    dismissProgress();
                    break;
                case 2:
                    dismissProgress();
                    msg.getData().getInt("REQ_STATUS");
                    // Message 2 carries the error text under "REQ_MSG" in its data bundle; that
                    // text is the toast.
                    String errorMsg = msg.getData().getString("REQ_MSG");
                    showToast(errorMsg);
                    break;
                // Any other message only dismisses the progress.
                default:
                    dismissProgress();
                    break;
            }
        }
    }


    /**
     * Fades an image in only the first time its URI completes loading; the static synchronized
     * list is shared by every instance and loading thread.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> loadedImageUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // A URI already in the list is neither set nor animated again, so a repeat load
                // leaves the view as the loader set it.
                boolean firstDisplay = !loadedImageUris.contains(imageUri);
                if (firstDisplay) {
                    imageView.setImageBitmap(loadedBitmap);
                    // The fade lasts 500 ms.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedImageUris.add(imageUri);
                }
            }
        }
    }

    /**
     * Maps a type code to an analytics action and label; shown callers pass 0 and 2 through 9.
     */
    private void trackEvent(int type) {
        String actionId = null;
        String labelId = null;
        switch (type) {
            case 0:
                actionId = "助手页-在线专家";
                labelId = "在线专家";
                break;
            case 1:
                actionId = "助手页-贷款攻略";
                labelId = "贷款攻略";
                break;
            case 2:
                actionId = "助手页-贷款计算";
                labelId = "贷款计算";
                break;
            case 3:
                actionId = "助手页-房贷计算";
                labelId = "房贷计算";
                break;
            case 4:
                actionId = "助手页-车贷计算";
                labelId = "车贷计算";
                break;
            case 5:
                actionId = "助手页-贷款利率";
                labelId = "贷款利率";
                break;
            case 6:
                actionId = "助手页-信用报告查询";
                labelId = "信用报告查询";
                break;
            case 7:
                actionId = "助手页-公积金查询";
                labelId = "公积金查询";
                break;
            case 8:
                actionId = "助手页-还款提醒";
                labelId = "还款提醒";
                break;
            case 9:
                actionId = "助手页-热门问题";
                labelId = "热门问题";
                break;
        }
        // An unknown type leaves both null: the UtilEvent call is skipped, but the upload below
        // still runs with a null label.
        if (actionId != null) {
            UtilEvent.onEvent(getActivity(), actionId);
        }
        DKHelperUpload.reportEvent("助手页", labelId);
    }
}
