/*
 * Shows a fragment page that summarises the user's login state and offers shortcuts to loan
 * progress, credit report, favorites, coupons, view history, reminders, messages and invitations.
 * onCreateView binds the views in initViews, then initListeners sets the badges, the reminder text
 * and the click handlers. onResume and setUserVisibleHint repeat the badge refresh from static
 * flags on MainActivityNew, and onResume and onActivityResult redraw the login header through
 * refreshLoginState. Each row click lands in onClick, which either opens the target activity at
 * once or, for pages that need a logged-in user, sets a static pending flag and opens the login
 * screen. When the fragment resumes with a saved user code, onResume consumes each set flag and
 * opens the page the user asked for.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.BankLoginActivity;
import com.elmelor.activity.BaseActivity;
import com.elmelor.activity.CollectionActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.DKBasicInfoActivity;
import com.elmelor.activity.DKRealNameAuthActivity;
import com.elmelor.activity.FreeCouponActivity;
import com.elmelor.activity.HotQuestionActivity;
import com.elmelor.activity.InviteFriendActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.MessageActivity;
import com.elmelor.activity.MyBorrowMoneyApplyNewActivity1;
import com.elmelor.activity.MyCreditReportActivity;
import com.elmelor.activity.MyPageMoreActivity;
import com.elmelor.activity.RepaymentNoticeActivity;
import com.elmelor.activity.RepaymentNoticeNewActivity;
import com.elmelor.activity.ViewHistoryActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AllDocumentsInfo;
import com.elmelor.entity.DocumentInfo;
import com.elmelor.event.DKRealNameAuthStateChangedEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.MicroMsgHelper;
import com.elmelor.utils.SoftKeyboardUtils;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * One onClick method is the listener for every row and dispatches on the clicked view's id. A new
 * row therefore needs both a setOnClickListener call in initListeners and a case in onClick.
 */
public class FragmentMine extends BasicFragment implements View.OnClickListener {

    private static final int DEFAULT_TAB = 0;

    /**
     * These flags are static, so a request survives while the login activity is on top. onClick
     * sets one when a logged-out user taps a row. onResume clears it just before opening that
     * row's page, once a saved user code exists. A flag left set after the user backs out of login
     * stays set until a later resume finds a saved user code.
     */
    public static boolean pendingLoanProgress = false;
    public static boolean pendingCreditReport = false;
    public static boolean pendingCollection = false;
    public static boolean pendingFreeCoupon = false;
    public static boolean pendingViewHistory = false;
    private static FragmentMine mFragmentMine;
    private static int lastPage = DEFAULT_TAB;
    /**
     * Guards setUserVisibleHint, which can run before onCreateView has bound any views. It becomes
     * true only after initViews has assigned every view field.
     */
    private boolean viewCreated = false;
    private static int pendingTarget;

    private View messageView;
    private DialogUtils dialogUtils;
    private RelativeLayout userInfoRl;

    /**
     * Its value 100 is written to Util.fromPage before the loan application page is opened, both
     * in onClick and in onResume.
     */
    private static final int REQUEST_CODE_LOGIN = 100;

    private static final int REQUEST_CODE_PAGE = 11;
    private boolean pendingLogin;
    private RelativeLayout loggedInLayout;
    private TextView balanceText;
    private TextView balanceHintText;
    private TextView realNameText;
    private TextView loginText;
    private ImageView networkIcon;
    private View freeCouponView;
    private View creditReportView;
    private View collectionView;
    private View inviteFriendView;
    private View moreView;
    private View repaymentSettingView;
    private View feedbackView;
    private View loanProgressView;
    private View favoriteView;
    private View hotQuestionView;
    private View viewHistoryView;
    private BaseActivity mainActivity;
    private ImageView creditBadgeIcon;
    private ImageView couponBadgeIcon;
    private ImageView fyqMineGoArrowImage;
    private ImageView realNameIcon;
    private ImageView inviteBadgeIcon;
    private ImageView repaymentBadgeIcon;
    private TextView remindText;
    private boolean isInitialized = false;
    private int currentIndex = 0;
    private final Object stateLock = new Object();

    public static FragmentMine newInstance() {
        return new FragmentMine();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so layout parameters declared on the layout's root are not
        // resolved against the container. initViews must run before initListeners, because
        // initListeners dereferences the bound view fields.
        View view = inflater.inflate(R.layout.D, null);
        initViews(view);
        initListeners();
        return view;
    }

    /**
     * Re-reads the stored real-name state whenever a DKRealNameAuthStateChangedEvent is delivered,
     * so the header icon and prompt text update without waiting for a resume.
     */
    public void onEventMainThread(DKRealNameAuthStateChangedEvent event) {
        refreshRealNameState();
    }

    private void initViews(View view) {
        // The host is either shell, MainActivityNew or the old MainActivity; later code calls
        // mainActivity directly.
        mainActivity = (BaseActivity) getActivity();
        userInfoRl = (RelativeLayout) view.findViewById(R.id.s);
        feedbackView = view.findViewById(R.id.ahd);
        collectionView = view.findViewById(R.id.ahG);
        favoriteView = view.findViewById(R.id.ahg);
        moreView = view.findViewById(R.id.Sk);
        messageView = view.findViewById(R.id.RO);
        viewHistoryView = view.findViewById(R.id.ahf);
        inviteFriendView = view.findViewById(R.id.agI);
        loginText = (TextView) view.findViewById(R.id.q);
        networkIcon = (ImageView) view.findViewById(R.id.Ew);
        creditBadgeIcon = (ImageView) view.findViewById(R.id.EH);
        couponBadgeIcon = (ImageView) view.findViewById(R.id.EQ);
        fyqMineGoArrowImage = (ImageView) view.findViewById(R.id.o);
        inviteBadgeIcon = (ImageView) view.findViewById(R.id.Ex);
        repaymentBadgeIcon = (ImageView) view.findViewById(R.id.ER);
        loanProgressView = view.findViewById(R.id.afE);
        repaymentSettingView = view.findViewById(R.id.ahE);
        freeCouponView = view.findViewById(R.id.agm);
        hotQuestionView = view.findViewById(R.id.agn);
        balanceHintText = (TextView) view.findViewById(R.id.ays);
        creditReportView = view.findViewById(R.id.agi);

        loggedInLayout = (RelativeLayout) view.findViewById(R.id.p);
        balanceText = (TextView) view.findViewById(R.id.r);
        realNameIcon = (ImageView) view.findViewById(R.id.Hu);
        realNameText = (TextView) view.findViewById(R.id.awl);
        remindText = (TextView) view.findViewById(R.id.awE);
        // This is set last, so setUserVisibleHint touches the fields only once all of them are
        // non-null.
        viewCreated = true;
    }

    /**
     * Runs when the view is created and again each time the page becomes visible. Calling
     * setOnClickListener again replaces the listener, so repeat calls do not stack handlers.
     */
    private void initListeners() {
        // The two badges mirror static flags on MainActivityNew. The same checks run again in
        // onResume and setUserVisibleHint, because these three points are the only places where
        // the badges catch up with those flags.
        if (MainActivityNew.isNameAuthMissing) {
            inviteBadgeIcon.setVisibility(View.VISIBLE);
        } else {
            inviteBadgeIcon.setVisibility(View.GONE);
        }

        if (MainActivityNew.isIdAuthMissing) {
            repaymentBadgeIcon.setVisibility(View.VISIBLE);
        } else {
            repaymentBadgeIcon.setVisibility(View.GONE);
        }
        refreshRemindState();

        // The underline is applied to the paint here and again in the logged-out branch of
        // refreshLoginState. setFlags replaces all paint flags, so anti-aliasing has to be
        // switched back on right after it.
        loginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginText.getPaint().setAntiAlias(true);

        // Re-running this on each visible-page refresh simply reassigns the same listener to each
        // row.
        userInfoRl.setOnClickListener(this);
        realNameText.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        viewHistoryView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        loanProgressView.setOnClickListener(this);
        repaymentSettingView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        inviteFriendView.setOnClickListener(this);
        freeCouponView.setOnClickListener(this);
        creditReportView.setOnClickListener(this);
        hotQuestionView.setOnClickListener(this);
    }

    public void refreshLoginState() {
        // Chooses between two header layouts by whether DkHelperAppaction holds a saved user code.
        // When logged in, it hides the login link, shows the masked account and the view-history
        // count, and hands the real-name row to refreshRealNameState. When logged out, it shows
        // the underlined login link and a fixed hint, puts the arrow in its selected state and
        // hides the real-name prompt.
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
            fyqMineGoArrowImage.setSelected(false);
            loginText.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);

            // The secondary code goes through UtilBusiness.maskAccount before it is written into
            // balanceText.
            String phone = UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode());
            balanceText.setText(phone);
            int count = LastingSharedPref.getInstance(activity).getViewHistoryCount();
            // Caps the displayed count at two digits: a stored count of 7 shows "7", 99 shows
            // "99", and 150 shows "99+". The result fills the placeholder of the R.string.vb
            // format.
            String countText = count > 99 ? "99+" : String.valueOf(count);
            balanceHintText.setText(getString(R.string.vb, countText));
            refreshRealNameState();
        } else {
            fyqMineGoArrowImage.setSelected(true);
            loggedInLayout.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            loginText.setText("立即登录");
            loginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            loginText.getPaint().setAntiAlias(true);
            balanceHintText.setText(getString(R.string.va));
            realNameText.setVisibility(View.GONE);
        }
    }

    public void refreshRealNameState() {
        // Only the exact stored value "1" takes the first branch; null, empty or any other value
        // falls to the else branch. In the first branch only the icon changes and the prompt text
        // is hidden.
        String authState = LastingSharedPref.getInstance(activity).getRealNameAuthState();
        if (!TextUtils.isEmpty(authState) && authState.equals("1")) {
            realNameIcon.setImageResource(R.drawable.nB);
            realNameText.setVisibility(View.GONE);
        } else {
            realNameIcon.setImageResource(R.drawable.nO);
            // Reads an AllDocumentsInfo object stored under the key "documents_in_app" in the
            // "save" preferences. The prompt is shown only when that object exists, has a
            // real-name description, and that description's name is non-empty. Any missing piece
            // hides the prompt instead.
            AllDocumentsInfo documentsInfo = ComplexPreferences.getInstance(activity,
                    "save", Context.MODE_PRIVATE).get("documents_in_app",
                    AllDocumentsInfo.class);
            if (documentsInfo != null) {
                DocumentInfo authDesc = documentsInfo.getMy_nameAuthDesc();
                if (authDesc == null || TextUtils.isEmpty(authDesc.getName())) {
                    realNameText.setVisibility(View.GONE);
                } else {
                    realNameText.setText(authDesc.getName());
                    realNameText.setVisibility(View.VISIBLE);
                }
            } else {
                realNameText.setVisibility(View.GONE);
            }
        }
    }

    private void refreshRemindState() {
        // Uses the same stored AllDocumentsInfo as refreshRealNameState but takes the reminder
        // description. The reminder line is hidden whenever the object or the description is
        // missing, or its name is empty.
        AllDocumentsInfo documentsInfo = ComplexPreferences.getInstance(activity,
                "save", Context.MODE_PRIVATE).get("documents_in_app",
                AllDocumentsInfo.class);
        if (documentsInfo != null) {
            DocumentInfo remindDesc = documentsInfo.getMyRemindDesc();
            if (remindDesc == null || TextUtils.isEmpty(remindDesc.getName())) {
                remindText.setVisibility(View.GONE);
            } else {
                remindText.setText(remindDesc.getName());
                remindText.setVisibility(View.VISIBLE);
            }
        } else {
            remindText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getPageName() {
        // This resource string is also the first argument to several DKHelperUpload report calls
        // in onClick and in the call dialog.
        return getString(R.string.xo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mainActivity is assigned in initViews during onCreateView, which the fragment lifecycle
        // runs before onActivityCreated, so it is already set here.
        mainActivity.setRightColor(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continue the action that was interrupted by the login screen
        if (pendingLoanProgress && DkHelperAppaction.getInstance().hasSavedUserCode()) {
            pendingLoanProgress = false;
            Bundle bundle = new Bundle();
            bundle.putString("source_page", "我的页|贷款进度查询");
            bundle.putString("source_click", "贷款进度查询");
            // This matches the direct click path in onClick, so both routes set Util.fromPage the
            // same way before opening MyBorrowMoneyApplyNewActivity1.
            Util.fromPage = REQUEST_CODE_LOGIN;
            openActivity(MyBorrowMoneyApplyNewActivity1.class, bundle);
        }

        if (pendingViewHistory && DkHelperAppaction.getInstance().hasSavedUserCode()) {
            pendingViewHistory = false;
            ViewHistoryActivity.start(this);
        }

        if (pendingCreditReport && DkHelperAppaction.getInstance().hasSavedUserCode()) {
            pendingCreditReport = false;
            openCreditReport();
        }

        if (pendingCollection && DkHelperAppaction.getInstance().hasSavedUserCode()) {
            pendingCollection = false;
            Bundle bundle = new Bundle();
            bundle.putString("source_page", "我的页");
            bundle.putString("source_click", "我的收藏");
            openActivity(CollectionActivity.class, bundle);
        }

        if (pendingFreeCoupon && DkHelperAppaction.getInstance().hasSavedUserCode()) {
            pendingFreeCoupon = false;
            Bundle bundle = new Bundle();
            bundle.putString("pre_page", "我的页");
            bundle.putString("source_page", "我的页");
            bundle.putString("source_click", "我的免息券");
            openActivity(FreeCouponActivity.class, bundle);
        }

        // pendingLogin is cleared whether or not a login happened. LoginActivity opens with
        // message_to 0 only when a saved user code is present.
        if (pendingLogin) {
            pendingLogin = false;
            // 登录成功
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                Bundle bundle = new Bundle();
                bundle.putInt("message_to", 0);
                openActivity(LoginActivity.class, bundle);
            }
        }
        // Badge state is re-read on every resume, because the static flags it mirrors are only
        // read here and never observed.
        if (MainActivityNew.unreadActMessage) {
            creditBadgeIcon.setVisibility(View.VISIBLE);
        } else {
            creditBadgeIcon.setVisibility(View.GONE);
        }
        if (MainActivityNew.unreadOtherMessage) {
            couponBadgeIcon.setVisibility(View.VISIBLE);
        } else {
            couponBadgeIcon.setVisibility(View.GONE);
        }
        if (MainActivityNew.isNameAuthMissing) {
            inviteBadgeIcon.setVisibility(View.VISIBLE);
        } else {
            inviteBadgeIcon.setVisibility(View.GONE);
        }

        if (MainActivityNew.isIdAuthMissing) {
            repaymentBadgeIcon.setVisibility(View.VISIBLE);
        } else {
            repaymentBadgeIcon.setVisibility(View.GONE);
        }
        // Runs last, so the header reflects any login completed before this resume.
        refreshLoginState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guard skips the body until the views are bound and the page is being shown. Calling
        // initListeners here also re-runs its badge and reminder refresh, along with reattaching
        // the listeners.
        if (viewCreated && isVisibleToUser) {
            initListeners();
            // The network icon is shown when UtilApp.isAppVersionMatched returns false for the
            // host activity, and hidden otherwise.
            if (!UtilApp.isAppVersionMatched(mainActivity)) {
                networkIcon.setVisibility(View.VISIBLE);
            } else {
                networkIcon.setVisibility(View.GONE);
            }
            if (MainActivityNew.unreadActMessage) {
                creditBadgeIcon.setVisibility(View.VISIBLE);
            } else {
                creditBadgeIcon.setVisibility(View.GONE);
            }
            if (MainActivityNew.unreadOtherMessage) {
                couponBadgeIcon.setVisibility(View.VISIBLE);
            } else {
                couponBadgeIcon.setVisibility(View.GONE);
            }
            if (MainActivityNew.isNameAuthMissing) {
                inviteBadgeIcon.setVisibility(View.VISIBLE);
            } else {
                inviteBadgeIcon.setVisibility(View.GONE);
            }

            if (MainActivityNew.isIdAuthMissing) {
                repaymentBadgeIcon.setVisibility(View.VISIBLE);
            } else {
                repaymentBadgeIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Changes only couponBadgeIcon. A later onResume or setUserVisibleHint(true) recomputes that
     * badge from MainActivityNew.unreadOtherMessage and overwrites this value.
     */
    public void setBadgeVisibility(int visibility) {
        couponBadgeIcon.setVisibility(visibility);
    }


    @Override
    public void onClick(View v) {
        // Rows that need a login follow one pattern. With a saved user code they open their page
        // immediately. Otherwise they set the matching pending flag and open
        // LandAndRegisterActivitiy, whose "image" extra is 0 or 1 depending on the row. The header
        // row has no pending flag, so after logging in from it the user stays on this page.
        switch (v.getId()) {
            case R.id.s:
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    trackEvent(11);
                    DKBasicInfoActivity.start(activity);
                    DKHelperUpload.reportEvent("我的页", "查看个人信息");
                } else {
                    trackEvent(0);
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 0);
                    bundle.putString("SourcePage", "我的页");
                    bundle.putString("SourceClick", "立即登录");
                    openActivity(LandAndRegisterActivitiy.class, bundle);
                    // overridePendingTransition is called immediately after the activity is
                    // started, which is what makes Android apply these enter and exit animations
                    // to that transition.
                    mainActivity.overridePendingTransition(R.anim.I, R.anim.J);
                    DKHelperUpload.reportEvent("我的页", "立即登录");
                }
                break;
            case R.id.RO: {
                // 消息中心
                Bundle messageBundle = new Bundle();
                messageBundle.putString("SourcePage", "我的页|消息中心");
                messageBundle.putString("SourceClick", "消息中心");
                openActivity(MessageActivity.class, messageBundle);
                DKHelperUpload.reportEventWithExtra("我的页", "消息中心", "4.9.1");
                break;
            }
            case R.id.awl: {
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.HO));
                //实名认证
                DKRealNameAuthActivity.start(activity);
                break;
            }
            // The row bound to freeCouponView opens view history, so pendingViewHistory tracks its
            // deferred action. It passes only the "image" extra to the login screen.
            case R.id.agm:
                DKHelperUpload.reportEvent(getPageName(), getString(R.string.va));
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    ViewHistoryActivity.start(this);
                } else {
                    pendingViewHistory = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    openActivity(LandAndRegisterActivitiy.class, bundle);
                    mainActivity.overridePendingTransition(R.anim.I, R.anim.J);
                }
                break;
            case R.id.agn:// 热门问题
                openActivity(HotQuestionActivity.class);
                DKHelperUpload.reportEventWithExtra(getPageName(), "热门问题", "4.9.0");
                break;
            case R.id.afE:
                trackEvent(7);
                //贷款进度查询
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source_page", "我的页|贷款进度查询");
                    bundle.putString("pre_page", "我的页");
                    bundle.putString("source_click", "贷款进度查询");
                    Util.fromPage = REQUEST_CODE_LOGIN;
                    openActivity(MyBorrowMoneyApplyNewActivity1.class, bundle);
                    DKHelperUpload.reportEvent("我的页", "贷款进度查询");
                } else {
                    pendingLoanProgress = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage", "我的页");
                    bundle.putString("SourceClick", "我的贷款申请");
                    openActivity(LandAndRegisterActivitiy.class, bundle);
                    DKHelperUpload.reportEvent("我的页", "我的贷款申请");
                    mainActivity.overridePendingTransition(R.anim.I, R.anim.J);
                }
                break;
            case R.id.ahE:
                Bundle bundle = new Bundle();
                // Passes whether the repayment badge is showing right now, which is the
                // MainActivityNew.isIdAuthMissing value as it was last copied onto the badge.
                bundle.putBoolean("set_flag", repaymentBadgeIcon.getVisibility() == View.VISIBLE);
                openActivity(RepaymentNoticeNewActivity.class, bundle);

                DKHelperUpload.reportEventWithExtra(getPageName(), getString(R.string.Ec), "4.7.0");
                break;
            // The row bound to feedbackView runs the credit-report flow. The report event at the
            // end of this case is sent from both the logged-in and the logged-out branch.
            case R.id.ahd:
                // 我的征信报告
                trackEvent(8);
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    openCreditReport();
                } else {
                    pendingCreditReport = true;
                    Bundle creditLoginBundle = new Bundle();
                    creditLoginBundle.putInt("image", 1);
                    creditLoginBundle.putString("SourcePage", "我的页");
                    creditLoginBundle.putString("SourceClick", "我的征信报告");
                    openActivity(LandAndRegisterActivitiy.class, creditLoginBundle);
                    mainActivity.overridePendingTransition(R.anim.I, R.anim.J);
                }
                DKHelperUpload.reportEvent("我的页", "我的征信报告");
                break;
            case R.id.agI:
                //邀请好友赚现金
                trackEvent(12);
                // Tapping while the invite badge is visible records the click in LastingSharedPref
                // and clears MainActivityNew.isNameAuthMissing, so the next refresh hides the
                // badge. The badge view itself is not hidden here, and the invite page opens
                // either way.
                if (inviteBadgeIcon.getVisibility() == View.VISIBLE) {
                    LastingSharedPref.getInstance(mainActivity).setActivityClick("1");
                    final BaseActivity mainActivity = (BaseActivity) getActivity();
                    MainActivityNew.isNameAuthMissing = false;
                }
                Bundle inviteBundle = new Bundle();
                inviteBundle.putString("pre_page", "我的页");
                inviteBundle.putString("source_page", "我的页");
                inviteBundle.putString("source_click", "邀请好友赚现金");
                openActivity(InviteFriendActivity.class, inviteBundle);
                DKHelperUpload.reportEvent("我的页", "邀请好友赚现金");
                break;
            // The row bound to viewHistoryView opens free coupons and defers through
            // pendingFreeCoupon. Unlike the other login launches, it also passes a "from" extra.
            case R.id.ahf:
                //我的免息卷
                trackEvent(10);
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    Bundle couponBundle = new Bundle();
                    couponBundle.putString("pre_page", "我的页");
                    couponBundle.putString("source_page", "我的页");
                    couponBundle.putString("source_click", "我的免息券");
                    openActivity(FreeCouponActivity.class, couponBundle);
                } else {
                    pendingFreeCoupon = true;
                    Bundle couponLoginBundle = new Bundle();
                    couponLoginBundle.putInt("image", 0);
                    couponLoginBundle.putString("from", "我的免息券");
                    couponLoginBundle.putString("SourcePage", "我的页");
                    couponLoginBundle.putString("SourceClick", "我的免息券");
                    openActivity(LandAndRegisterActivitiy.class, couponLoginBundle);
                    mainActivity.overridePendingTransition(R.anim.I, R.anim.J);
                }
                DKHelperUpload.reportEvent("我的页", "我的免息券");
                break;
            case R.id.Sk:
                trackEvent(9);
                openActivity(MyPageMoreActivity.class);
                DKHelperUpload.reportEvent("我的页", "更多");
                break;
            case R.id.agi:
                DKHelperUpload.reportEventWithExtra(getPageName(), getString(R.string.uu), getString(R.string.Mh));
                // Copies a fixed resource string to the clipboard before the dialog appears, so
                // the text is already copied whether the user then taps call or cancel.
                SoftKeyboardUtils.copyToClipboard(activity, getString(R.string.IR));
                showCallDialog();
                break;
            // The row bound to collectionView opens the repayment reminder page with no login
            // check.
            case R.id.ahG:
                //还款提醒
                trackEvent(2);
                Bundle remindBundle = new Bundle();
                remindBundle.putString("source_page", "我的页");
                remindBundle.putString("source_click", "还款提醒");
                openActivity(RepaymentNoticeActivity.class, remindBundle);
                DKHelperUpload.reportEvent("我的页", "还款提醒");
                break;
            // The row bound to favoriteView opens CollectionActivity. Its trackEvent(3) fires only
            // in the logged-out branch, while the report event at the end fires from both
            // branches.
            case R.id.ahg:
                // 我的收藏
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    Bundle collectionBundle = new Bundle();
                    collectionBundle.putString("source_page", "我的页");
                    collectionBundle.putString("source_click", "我的收藏");
                    openActivity(CollectionActivity.class, collectionBundle);
                } else {
                    pendingCollection = true;
                    trackEvent(3);
                    Bundle collectionLoginBundle = new Bundle();
                    collectionLoginBundle.putInt("image", 1);
                    collectionLoginBundle.putString("SourcePage", "我的页");
                    collectionLoginBundle.putString("SourceClick", "我的收藏");
                    openActivity(LandAndRegisterActivitiy.class, collectionLoginBundle);
                    mainActivity.overridePendingTransition(R.anim.I, R.anim.J);
                }
                DKHelperUpload.reportEvent("我的页", "我的收藏");
                break;
            case R.id.IS:
                AppManager.getAppManager().removeActivity(mainActivity);
                mainActivity.finish();
                break;
        }
    }

    private void showCallDialog() {
        // Builds a centred, wrap-content dialog that ignores taps outside it. The cancel button
        // reports the tap and dismisses the dialog. The call button reports the tap and opens
        // MicroMsgHelper when it is available, or shows a toast otherwise, and leaves the dialog
        // open in both cases.
        final Dialog dialog = new Dialog(activity, R.style.cF);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dM, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();

        // getWindow can return null. In that case the dialog still shows, but without the centring
        // and wrap-content sizing.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        Button cancelBtn = (Button) view.findViewById(R.id.dN);
        Button callBtn = (Button) view.findViewById(R.id.ew);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DKHelperUpload.reportEventWithExtra(getPageName(), getString(R.string.HM), getString(R.string.Mh));
                dialog.dismiss();
            }
        });

        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DKHelperUpload.reportEventWithExtra(getPageName(), getString(R.string.HN), getString(R.string.Mh));
                if (MicroMsgHelper.isAvailable()) {
                    MicroMsgHelper.open(activity);
                } else {
                    showToast(getString(R.string.JU));
                }
            }
        });
        // The dialog is shown only while the fragment is attached; otherwise it is built and then
        // dropped.
        if (isAdded()) {
            dialog.show();
        }
    }

    private void openCreditReport() {
        // There are three outcomes. When isCreditpreoter is false, the credit report home page
        // opens. When it is true and a non-empty bound user name is stored, MyCreditReportActivity
        // opens. Otherwise BankLoginActivity opens with Constants.isFromCreditReport set to true.
        // Constants.creditReportSource is set to 0 in the first and third cases only.
        if (!LastingSharedPref.getInstance(mainActivity.getApplicationContext()).isCreditpreoter()) {
            Constants.creditReportSource = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("changeLoanCreditRep", 1);
            bundle.putString("SourcePage", "我的页");
            bundle.putString("SourceClick", "我的信用报告");
            openActivity(CreditReportHomeActivity.class, bundle);
        } else {
            try {
                // getBindUserName is read twice. A null or empty name falls through to the bank
                // login branch.
                if ((LastingSharedPref.getInstance(mainActivity).getBindUserName() != null && LastingSharedPref.getInstance(mainActivity).getBindUserName().length() > 0)) {
                    //去查看征信报告
                    Bundle bundle = new Bundle();
                    bundle.putString("SourcePage", "我的页");
                    bundle.putString("SourceClick", "我的信用报告");
                    openActivity(MyCreditReportActivity.class, bundle);
                } else {
                    Constants.isFromCreditReport = true;
                    Constants.creditReportSource = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("target", 0);
                    bundle.putInt("ActivityChange", 0);
                    bundle.putString("SourcePage", "我的页");
                    bundle.putString("SourceClick", "我的信用报告");
                    openActivity(BankLoginActivity.class, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the header for any request and result code, including a cancelled result and a
        // null data intent.
        refreshLoginState();
    }

    private void trackEvent(int event) {
        // Maps the small integer codes passed by onClick to analytics labels, which are sent
        // through UtilEvent with the application context. A code with no case, such as a negative
        // number or anything above 13, sends nothing.
        switch (event) {
            case 0:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-登录-注册");
                break;
            case 1:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-退出");
                break;
            case 2:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-还款提醒");
                break;
            case 3:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-我的收藏");
                break;
            case 4:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-意见反馈");
                break;
            case 5:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-关于");
                break;
            case 6:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "退出登录-确认");
                break;
            case 7:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-贷款进度查询");
                break;
            case 8:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-我的信用报告");
                break;
            case 9:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-更多");
                break;
            case 10:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-我的免息券");
                break;
            case 11:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-填写");
                break;
            case 12:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我的-邀请好友赚现金");
                break;
            case 13:
                UtilEvent.onEvent(mainActivity.getApplicationContext(), "我知道了");
                break;
            default:
                break;
        }
    }

}
