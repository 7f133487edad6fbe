/*
 * Shows one credit card's details, loaded by the "id" extra. The response fills the header (image,
 * name, a level/currency/fee line and an optional reason list). It is also posted on the event bus
 * as three keyed payloads for the basic, privilege and education tab fragments in the ViewPager.
 * The apply button opens the card's web page when a user code is saved. Otherwise it opens login
 * and sets Util.applyAfterLogin, which onResume reads to open the apply page on return. Tab
 * switches, retries and apply clicks upload analytics events named after the card.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elmelor.adapter.CreditCardDetailReasonAdapter;
import com.elmelor.adapter.MainPagerAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.CCDBasicInfo;
import com.elmelor.entity.CreditCardDetaiInfo;
import com.elmelor.entity.CreditCardListSend;
import com.elmelor.entity.CreditCardSend;
import com.elmelor.entity.json.CreditCardDetailResp;
import com.elmelor.fragment.CreditCardDetailBasicFragment;
import com.elmelor.fragment.CreditCardDetailEducationFragment;
import com.elmelor.fragment.CreditCardDetailPrivilegeFragment;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.NoNestedViewPager;
import com.dkhelperpro.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CreditCardDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Margin in dp given to both the left and right side of each tab by setTabSpacing.
     */
    private static int tabPaddingDp = 30;
    /**
     * Public and static, and replaced with a new list on each initData. Its order (basic,
     * privilege, education) must match tabTitles and the positions in onPageSelected.
     */
    public static List<Fragment> fragments;
    //信用卡ID
    private int cardId;
    //信用卡详情对象
    private CreditCardDetaiInfo cardInfo;
    //基本信息对象
    private List<CCDBasicInfo> basicInfoList;
    //信用卡图片
    private ImageView cardImage;
    //信用卡名称
    private TextView nameView;
    //等级、币种、年费
    private TextView levelView;
    //信用卡详情申请理由
    private RelativeLayout reasonLayout;
    //申请理由列表
    private RecyclerView reasonList;
    //申请理由列表适配器
    private CreditCardDetailReasonAdapter reasonAdapter;
    //信用卡详情页签
    private TabLayout tabLayout;
    //详情内容信息
    private NoNestedViewPager viewPager;
    //页签Adapter
    private MainPagerAdapter pagerAdapter;
    //页签标题
    private String[] tabTitles;
    private String sourceTag;
    private String extraTag;
    private String referrer;
    //申请按钮
    private Button webButton;
    // 无网、加载失败
    private BaseWindowLayout windowLayout;
    //滑动布局
    private NestedScrollView scrollView;

    @Override
    protected void initViews() {
        cardImage = (ImageView) findViewWithType(R.id.hQ);
        nameView = (TextView) findViewWithType(R.id.hR);
        levelView = (TextView) findViewWithType(R.id.hP);
        reasonLayout = (RelativeLayout) findViewWithType(R.id.hS);
        reasonList = (RecyclerView) findViewWithType(R.id.hU);
        tabLayout = (TabLayout) findViewWithType(R.id.hZ);
        viewPager = (NoNestedViewPager) findViewWithType(R.id.ia);
        windowLayout = (BaseWindowLayout) findViewWithType(R.id.hB);
        webButton = (Button) findViewWithType(R.id.hO);
        scrollView = (NestedScrollView) findViewWithType(R.id.hX);
    }

    @Override
    protected void initData() {
        setRightStutesBtn(false, false, 0, "");
        setTitle("详情");
        tabTitles = new String[]{"基本信息", "专属特权", "教你办卡"};
        // Each initData builds a new list, so this static field always refers to the latest
        // activity's fragments.
        fragments = new ArrayList<>();
        windowLayout.setBaseClickListener(windowClickListener);
        webButton.setOnClickListener(this);
        fragments.add(CreditCardDetailBasicFragment.newInstance());
        fragments.add(CreditCardDetailPrivilegeFragment.newInstance());
        fragments.add(CreditCardDetailEducationFragment.newInstance());
        // With three pages, a limit of 2 keeps every page's fragment retained instead of destroyed
        // when the user swipes away.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // getTabAt(i) relies on the tabs created by setupWithViewPager above. Each title comes
            // from tabTitles[i], so that array needs at least as many entries as the adapter has
            // pages.
            View tabView = tabLayout.getTabAt(i).setCustomView(R.layout.oC).getCustomView();
            TextView tabName = (TextView) tabView.findViewById(R.id.apO);
            tabName.setText(tabTitles[i]);
        }
        // Runs after the custom tab views are set, so their containers get the margins.
        setTabSpacing(this, tabLayout, tabPaddingDp, tabPaddingDp);
        reasonList.setLayoutManager(new LinearLayoutManager(this));
        reasonAdapter = new CreditCardDetailReasonAdapter(this);
        reasonList.setFocusable(false);
        // A placeholder, so code such as cardInfo.getName() in the listeners has an object to call
        // before the first response arrives.
        cardInfo = new CreditCardDetaiInfo();
        basicInfoList = new ArrayList<>();
        // Defaults to -1 when the extra is missing, and is sent to the server unchanged.
        cardId = getIntent().getIntExtra("id", -1);
        scrollView.smoothScrollTo(0, 0);
        requestCardDetail();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cF;
    }

    @Override
    protected String getPageName() {
        return "信用卡详情页";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared refresh flag is cleared before reloading, so one set of the flag causes one
        // reload.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            requestCardDetail();
        }
        // Set in onClick just before opening the login screen. It is cleared first, so the apply
        // page opens at most once on return, and only when the user is logged in.
        if (Util.applyAfterLogin) {
            Util.applyAfterLogin = false;
            if (!DkHelperAppaction.getInstance().hasSavedUserCode()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("banner_is", 0);
            // Uses the URL and name from the last successful detail response.
            bundle.putString("url", cardInfo.getUrl());
            bundle.putString("title", cardInfo.getName());
            overlay(WebBrowser.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the apply button is handled here. Other ids fall through to the base class call
        // above.
        switch (v.getId()) {
            case R.id.hO:
                // 已登录则打开申请页面
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("banner_is", 0);
                    bundle.putString("url", cardInfo.getUrl());
                    bundle.putString("title", cardInfo.getName());
                    overlay(WebBrowser.class, bundle);
                } else {
                    // 跳转登录
                    Util.applyAfterLogin = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("from", "信用卡详情页");
                    overlay(LandAndRegisterActivitiy.class, bundle);
                    // Replaces the default window animation for the login screen that was just
                    // started.
                    overridePendingTransition(R.anim.I, R.anim.J);
                }
                // Uploaded on every click, whether the user goes to the apply page or to login.
                DKHelperUpload.reportEventWithExtra(cardInfo.getName() + "卡详情页", "马上申请", "4.9.0");
                break;
            default:
                break;
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    DKHelperUpload.reportEventWithExtra(cardInfo.getName() + "卡详情页", "基本信息", "4.9.0");
                    break;
                case 1:
                    DKHelperUpload.reportEventWithExtra(cardInfo.getName() + "卡详情页", "专属特权", "4.9.0");
                    break;
                case 2:
                    DKHelperUpload.reportEventWithExtra(cardInfo.getName() + "卡详情页", "教你办卡", "4.9.0");
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    /**
     * 功能：设置标签的间距
     *
     * @param context  上下文
     * @param tabs     标签TabLayout
     * @param leftDip  左边间距（dp）
     * @param rightDip 右边间距（dp）
     */
    public static void setTabSpacing(Context context, final TabLayout tabs, final int leftDip, final int rightDip) {
        // Reads TabLayout's private field slidingTabIndicator (support 28) by reflection. It is the LinearLayout
        // holding one child per tab.
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;

        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);

        LinearLayout tabStripLayout = null;
        try {
            tabStripLayout = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels by multiplying by the screen density and truncating. For example,
        // a density of 3.0 and 30 dp give 90 px on each side.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);
        for (int i = 0; i < tabStripLayout.getChildCount(); i++) {
            View child = tabStripLayout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip width equally among the tabs after their
            // margins. Clearing the padding leaves only these margins as spacing.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Casts the context to Activity to reach its WindowManager, so callers must pass an Activity.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    // 窗口监听
    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            // Retry from the error or offline window: it reloads the detail and uploads a "刷新"
            // event.
            requestCardDetail();
            DKHelperUpload.reportEventWithExtra(cardInfo.getName() + "卡详情页", "刷新", "4.9.0");
        }
    };

    // 请求信用卡详情
    private void requestCardDetail() {
        if (isNetworkAvailable()) {
            CreditCardListSend request = new CreditCardListSend();
            request.setId(cardId);
            showProgress(true);
            DKHelperService.getInstance().creditCardDetail(request, new NetEventType<>(getEventClass(), 1, CreditCardDetailResp.class, false));
        } else {
            // Made visible here because a successful load sets the window to GONE.
            windowLayout.setVisibility(View.VISIBLE);
            windowLayout.setWindow(2);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Only request code 1, the detail request, is handled.
        if (event.type.requestCode == 1) {
            handleCardDetailResult(event);
        }
    }

    private void handleCardDetailResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                // Replaces the placeholder, so later clicks and analytics use this card's URL and
                // name.
                cardInfo = ((CreditCardDetailResp) event.type.response).getContent().getCreditCard();
                Glide.with(this)
                        .load(cardInfo.getImg())
                        .error(R.drawable.hB)
                        .placeholder(R.drawable.hB)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .skipMemoryCache(true)
                        .crossFade()
                        .into(cardImage);
                nameView.setText(cardInfo.getName());
                levelView.setText(cardInfo.getLevel() + " | " + cardInfo.getCurrency() + " | " + cardInfo.getFee());
                if (!TextUtils.isEmpty(cardInfo.getReason())) {
                    reasonLayout.setVisibility(View.VISIBLE);
                    List<String> strings = new ArrayList<>();
                    // Each newline-separated line becomes one row. For example, "A\nB" gives two
                    // reasons. The adapter is attached before the rows are set.
                    String[] reason = cardInfo.getReason().split("\n");
                    for (int i = 0; i < reason.length; i++) {
                        strings.add(reason[i]);
                    }
                    reasonList.setAdapter(reasonAdapter);
                    reasonAdapter.setReasons(strings);
                } else {
                    reasonLayout.setVisibility(View.GONE);
                }
                // Rebuilt on every response as six label/value rows in a fixed order.
                basicInfoList = new ArrayList<>();
                basicInfoList.add(new CCDBasicInfo("等级", cardInfo.getLevel()));
                basicInfoList.add(new CCDBasicInfo("币种", cardInfo.getCurrency()));
                basicInfoList.add(new CCDBasicInfo("发卡组织", cardInfo.getIssuingBank()));
                basicInfoList.add(new CCDBasicInfo("最长免息期", cardInfo.getFeePeriod()));
                basicInfoList.add(new CCDBasicInfo("积分规则", cardInfo.getPoint()));
                basicInfoList.add(new CCDBasicInfo("年费政策", cardInfo.getAnnuaFee()));
                // Each payload is tagged with a key ("Basic", "privilege", "education") naming the
                // tab it is for.
                EventBusProvider.getBus().post(new CreditCardSend<>("Basic", basicInfoList));
                EventBusProvider.getBus().post(new CreditCardSend<>("privilege", cardInfo.getInfo()));
                EventBusProvider.getBus().post(new CreditCardSend<>("education", cardInfo.getApplyCondition()));
                // Hides any error or offline window left over from an earlier failed attempt.
                windowLayout.setVisibility(View.GONE);
                // end() is called in both the success and failure branches, pairing with
                // showProgress in requestCardDetail.
                end();
                break;
            case FAILED:
                // 报错窗口
                windowLayout.setVisibility(View.VISIBLE);
                windowLayout.setWindow(3);
                end();
                break;
        }
    }

}
