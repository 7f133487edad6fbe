/*
 * Shows the form overview for one loan product and drives its steps. initData reads the amount,
 * period, monthly repayment, product name and seed id from the launching Intent, shows them in a
 * collapsing header, and asks DKHelperService for the main page info under request code 1. The
 * reply's three statuses (auth name, base, credit) feed GNHFormAdapter and decide whether the
 * submit button shows. List taps come back as "GnHForm" ChatEvents that open the matching step.
 * Submitting sends request code 2, and its success opens GNHBindDebitCardActivity with user data
 * from the last main page reply. pendingAction records which of the two requests was last sent, so
 * a retry from the window layout or an onResume refresh repeats that one.
 */
package com.elmelor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.GNHFormAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.GNHAuthNameInfo;
import com.elmelor.entity.GNHMainPageInfo;
import com.elmelor.entity.GNHSeed;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.GNHMainPageResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilText;
import com.elmelor.views.BaseWindowLayout;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单总览页面
 */
public class GNHFormActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private BaseWindowLayout windowLayout;
    private RelativeLayout detailLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private CoordinatorLayout coordinatorLayout;

    private ImageView ivBack, ivChatBadge;
    private TextView tvTitle, tvService, tvTitleLeft, tvAmount, tvPeriod, tvRepay;
    private TextView tvTitleHint, tvAmountLabel;
    private RecyclerView recyclerView;
    private Button btnSubmit, btnReload;

    /**
     * A new dialog is built on each tap of the amount area, so it always shows the current
     * applyAmount, applyPeriod and monthRepay.
     */
    private DetailDialog detailDialog;
    private String productId, productCode, productName;
    /**
     * The "0" defaults are overwritten in initData by getStringExtra, which gives null for a
     * missing extra; trimUnit turns null or "" into "0".
     */
    private String applyAmount = "0";
    private String applyPeriod = "0";
    private String monthRepay = "0";
    private String titleOverride = null;

    /**
     * Rebuilt on every main page or submit request, so it never carries an id from an earlier
     * call.
     */
    private GNHSeed seed;
    /**
     * -2 means no "id" extra was passed. requestMainPage sends no id for both -2 and 0, but
     * submitApply sends seedId as it is.
     */
    private int seedId = -2;

    /**
     * Rebuilt on each successful main page reply, in the order auth name, base, credit.
     */
    private List<String> statusList; //各项认证状态
    private GNHMainPageInfo mainPageInfo;
    private GNHFormAdapter formAdapter;
    private MyLoanApplicationInfo loanApplicationInfo;
    /**
     * These hold until the first successful reply replaces them, so before that the base info and
     * credit steps show the toast instead of opening.
     */
    private String authNameStatus = "1"; //默认是1
    private String baseStatus = "0";
    private String creditStatus = "0";

    //操作
    private int pendingAction = 0;
    //滑动监听
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            // An offset of 0 or one at least as large as getTotalScrollRange() gives full opacity. In between, alpha
            // is 255 minus the offset size, not below 0, e.g. an offset of -55 gives 200.
            if (verticalOffset == 0) {
                setTitleAlpha(255);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                setTitleAlpha(255);
            } else {
                int alpha = Math.max(0, 255 - Math.abs(verticalOffset));
                setTitleAlpha(alpha);
            }
        }
    };
    /**
     * BaseWindowLayout calls clickWindow on its retry area, which resends whichever request
     * pendingAction names.
     */
    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            switch (pendingAction) {
                //获取主页信息
                case 0:
                    requestMainPage();
                    break;
                //提交申请
                case 1:
                    submitApply();
                    break;
            }
        }
    };


    @Override
    protected void initViews() {
        // Kept for the adapter, the dialog and UtilText formatting, which need a Context outside
        // callbacks.
        context = this;

        ivBack = (ImageView) findViewById(R.id.zD);
        ivChatBadge = (ImageView) findViewById(R.id.zF);
        tvTitle = (TextView) findViewById(R.id.Ak);
        tvService = (TextView) findViewById(R.id.zG);
        tvTitleLeft = (TextView) findViewById(R.id.zt);
        tvAmount = (TextView) findViewById(R.id.zs);
        tvAmountLabel = (TextView) findViewById(R.id.Ag);
        tvPeriod = (TextView) findViewById(R.id.Af);
        tvRepay = (TextView) findViewById(R.id.Ad);
        tvTitleHint = (TextView) findViewById(R.id.Ae);
        recyclerView = (RecyclerView) findViewById(R.id.Aq);
        btnSubmit = (Button) findViewById(R.id.An);
        windowLayout = (BaseWindowLayout) findViewById(R.id.Al);
        detailLayout = (RelativeLayout) findViewById(R.id.Aj);
        appBarLayout = (AppBarLayout) findViewById(R.id.Am);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.Ao);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.Ap);
        btnReload = (Button) findViewById(R.id.er);

    }

    @Override
    protected void initData() {
        productId = getIntent().getStringExtra("productId");
        productCode = getIntent().getStringExtra("productCode");
        // getIntExtra falls back to -2 when the extra is missing, which is the sentinel described
        // on the field.
        seedId = getIntent().getIntExtra("id", -2);
        applyAmount = getIntent().getStringExtra("applyAmount");
        applyPeriod = getIntent().getStringExtra("applyPeriod");
        monthRepay = getIntent().getStringExtra("month_Repay");
        productName = getIntent().getStringExtra("productName");
        setTitle(productName);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        tvTitle.setText(productName);
        collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.es));
        ivBack.setOnClickListener(this);
        tvService.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnReload.setOnClickListener(this);

        // Window states set elsewhere are 0 on a good reply, 2 with no network and 3 on a failed
        // reply.
        windowLayout.setBaseClickListener(windowClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        recyclerView.setNestedScrollingEnabled(false);

        //初始化金额等
        tvRepay.setText(monthRepay);
        // The amount is formatted by UtilBusiness, and the period has its unit removed. For
        // example "12个月" shows as "12".
        String amount = UtilBusiness.formatAmount(applyAmount, 2);
        String period = trimUnit(applyPeriod);
        tvAmount.setText(UtilText.formatAmountText(context, amount, 20, 16, true));
        tvPeriod.setText(UtilText.formatAmountText(context, period, 20, 0, false));

        //消息未读标识
        try {
            // If reading the persisted flag throws, the exception is only printed and the badge
            // keeps its layout visibility.
            if (LastingSharedPref.getInstance(context).getHelperDian()) {
                ivChatBadge.setVisibility(View.VISIBLE);
            } else {
                ivChatBadge.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first load happens here, after every view and listener is set up.
        requestMainPage();
    }

    //去除期限的单位
    public static String trimUnit(String origin) {
        // Only the last one or two characters are cut, once the string contains the unit anywhere.
        // "12个月" becomes "12", "30日" becomes "30", "6" stays "6", and null or "" gives "0".
        if (!TextUtils.isEmpty(origin)) {
            int length = origin.length();
            if (origin.contains("个月")) {
                length = length - 2;
                origin = origin.substring(0, length);
            } else if (origin.contains("日")) {
                length = length - 1;
                origin = origin.substring(0, length);
            }
        } else {
            origin = "0";
        }

        return origin;
    }

    /**
     * Sets all six header texts to white with the given alpha (0 to 255), so they fade together as
     * the app bar collapses.
     */
    public void setTitleAlpha(int alpha) {
        tvAmount.setTextColor(Color.argb(alpha, 255, 255, 255));
        tvPeriod.setTextColor(Color.argb(alpha, 255, 255, 255));
        tvTitleHint.setTextColor(Color.argb(alpha, 255, 255, 255));
        tvRepay.setTextColor(Color.argb(alpha, 255, 255, 255));
        tvTitleLeft.setTextColor(Color.argb(alpha, 255, 255, 255));
        tvAmountLabel.setTextColor(Color.argb(alpha, 255, 255, 255));
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fN;
    }

    @Override
    protected String getPageName() {
        // Uses the same page name prefix that trackClick reports events under.
        return productName + "表单总览页";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent on this running activity triggers a full reload rather than recreating the
        // page.
        super.onNewIntent(intent);
        // Without a "keyID" extra the previous seedId is kept; the page reloads either way.
        if (intent.hasExtra("keyID")) {
            seedId = intent.getIntExtra("keyID", -2);
        }

        requestMainPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //登录后跳转聊天
        if (Util.openChatAfterLogin) {
            Util.openChatAfterLogin = false;
            Bundle bundle = new Bundle();
            bundle.putInt("img_selected", 2);
            bundle.putString("Chat_Name", productName);
            overlay(LoginActivity.class, bundle);
        }

        // needRefresh is a global flag. It is cleared before the request is resent so the same
        // resume does not resend twice.
        if (Util.needRefresh == 1) {
            Util.needRefresh = 0;
            switch (pendingAction) {
                case 0:
                    requestMainPage();
                    break;
                case 1:
                    submitApply();
                    break;
            }
        }

        //跳转聊天
        if (Util.openChatAfterLogin) {
            Util.openChatAfterLogin = false;
            Bundle bundle = new Bundle();
            bundle.putInt("img_selected", 2);
            bundle.putString("Chat_Name", productName);
            overlay(LoginActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.zD:
                trackClick(10);
                finish();
                break;
            case R.id.zG:
                // With a saved user code the chat opens at once, given network. Otherwise the
                // login/register page opens and onResume opens the chat afterwards.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", productName);
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                } else {
                    Util.openChatAfterLogin = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage", productName);
                    bundle.putString("SourceClick", "在线专家");
                    overlay(LandAndRegisterActivitiy.class, bundle);
                    overridePendingTransition(R.anim.I, R.anim.J);
                }

                trackClick(9);
                break;

            case R.id.Aj:
                detailDialog = new DetailDialog(context, R.style.hU);
                detailDialog.show();
                //禁用手机返回键取消弹框
                detailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                trackClick(3);
                break;

            case R.id.An:
                trackClick(8);
                submitApply();
                break;

            case R.id.er:
                requestMainPage();
                break;
        }
    }

    //获取主页信息
    private void requestMainPage() {
        // With no network, only the window layout changes state, and no request or progress is
        // shown.
        if (isNetworkAvailable()) { //网络正常
            pendingAction = 0;
            seed = new GNHSeed();

            // For example, seedId 15 sends id 15, while -2 or 0 sends a null id.
            if (seedId != -2 && seedId != 0) {
                seed.setId(seedId);
            } else {
                seed.setId(null);
            }

            showProgress(true);
            // Request code 1 routes the reply to handleMainPageEvent through handleNetEvent.
            DKHelperService.getInstance().geinihuaMainPage(seed, new NetEventType<>(getEventClass(), 1, GNHMainPageResp.class, false));
        } else {
            windowLayout.setWindow(2);
        }
    }

    //提交申请
    private void submitApply() {
        // Without network this only toasts, and pendingAction stays as it was.
        if (isNetworkAvailable()) {
            pendingAction = 1;
            seed = new GNHSeed();
            // Unlike requestMainPage, seedId is sent unchanged here, including -2 or 0.
            seed.setId(seedId);

            showProgress(true);
            // Request code 2 routes the reply to handleBindEvent.
            DKHelperService.getInstance().geinihuaReceivedata(seed, new NetEventType<>(getEventClass(), 2, BaseResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    //处理事件
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Codes other than 1 and 2 are left to the base class only.
        if (event.type.requestCode == 1) {
            //获取主页信息
            handleMainPageEvent(event);
        } else if (event.type.requestCode == 2) {
            //提交申请
            handleBindEvent(event);
        }
    }

    private void handleMainPageEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                GNHMainPageResp mainPageResp = (GNHMainPageResp) event.type.response;
                GNHMainPageInfo content = mainPageResp.getContent();
                // A successful reply with null content only stops the progress; the list, statuses
                // and window keep their previous state.
                if (content != null) {
                    mainPageInfo = content;
                    windowLayout.setWindow(0);

                    authNameStatus = mainPageInfo.getAuthNameStatus();
                    baseStatus = mainPageInfo.getBaseStatus();
                    creditStatus = mainPageInfo.getCreditStatus();
                    //填充数据
                    statusList = new ArrayList<>();
                    statusList.add(authNameStatus);
                    statusList.add(baseStatus);
                    statusList.add(creditStatus);
                    formAdapter = new GNHFormAdapter(context, statusList);
                    recyclerView.setAdapter(formAdapter);
                    recyclerView.setHasFixedSize(true);

                    //判断是否显示提交按钮
                    if (authNameStatus.equals("2") && baseStatus.equals("2") && creditStatus.equals("2")) {
                        btnSubmit.setVisibility(View.VISIBLE);
                    } else {
                        btnSubmit.setVisibility(View.GONE);
                    }
                }

                end();
                break;
            case FAILED:
                end();
                btnSubmit.setVisibility(View.GONE);
                showToast(event.getMessage());
                // A failed reply shows the message and switches to the error state, which offers a
                // retry through windowClickListener.
                windowLayout.setWindow(3);
                break;
            case ERROR:
                // ERROR only hides the button; it does not call end() or change the window state.
                btnSubmit.setVisibility(View.GONE);
                break;
        }
    }

    private void handleBindEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                // Relies on mainPageInfo from an earlier successful main page reply for the user
                // id, name and ID card number.
                GNHBindDebitCardActivity.launch(this, seedId, mainPageInfo.getGeinihuaUserId(),
                        mainPageInfo.getUserName(), mainPageInfo.getUserIdcard(), productName);
                break;

            case FAILED:
                end();
                showToast(event.getMessage());
                break;
        }
    }


    /**
     * 列表项点击及新消息事件
     */
    public void onEventMainThread(ChatEvent event) {
        // Only events with action "GnHForm" (list taps, code 0 to 2) or "chat_new" (badge) are
        // acted on.
        if (event == null) {
            return;
        }
        if (event.getAction().equals("GnHForm")) {
            switch (event.getCode()) {
                //实名认证
                case 0:
                    Bundle authBundle = new Bundle();
                    authBundle.putString("status", mainPageInfo.getAuthNameStatus());
                    authBundle.putInt("id", mainPageInfo.getId());
                    authBundle.putString("name", mainPageInfo.getUserName());
                    authBundle.putString("idNo", mainPageInfo.getUserIdcard());
                    GNHAuthNameInfo info = mainPageInfo.getAuthNameInfo();
                    if (info != null) {
                        authBundle.putString("front", info.getId_positive());
                        authBundle.putString("back", info.getId_negative());
                        // The first OCR image is used, or "" when the list is null or empty.
                        String hand = info.getOcr_img() == null || info.getOcr_img().isEmpty() ? "" : info.getOcr_img().get(0);
                        authBundle.putString("hand", hand);
                    }
                    overlay(GnhRealNameAuthActivity.class, authBundle);
                    break;
                //基本信息
                case 1:
                    // Base info and credit auth open only once the auth name status is "2"; the
                    // auth name step itself is never gated.
                    if (!authNameStatus.equals("2")) {
                        showToast(getString(R.string.lZ));
                    } else {
                        GNHBasicInfoAuthActivity.start(this, seedId, mainPageInfo.getBaseInfo());
                    }
                    break;
                //信用授权
                case 2:
                    if (!authNameStatus.equals("2")) {
                        showToast(getString(R.string.lZ));
                    } else {
                        Bundle creditBundle = new Bundle();
                        creditBundle.putInt("id", mainPageInfo.getId());
                        creditBundle.putString("geinihuaUserId", mainPageInfo.getGeinihuaUserId());
                        creditBundle.putString("mailList", mainPageInfo.getMailListStatus());
                        creditBundle.putString("operator", mainPageInfo.getOperatorStatus());
                        creditBundle.putString("creditScore", mainPageInfo.getCreditScoreStatus());
                        overlay(GnhCreditAuthActivity.class, creditBundle);
                    }
                    break;
            }

            // The list position code doubles as the trackClick code, so 0 to 2 report the three
            // step names.
            trackClick(event.getCode());
        } else {
            if (event != null && event.getAction().equals("chat_new")) {
                if (event.getCode() == 1) {
                    // Code 1 shows the unread badge, and any other code hides it.
                    ivChatBadge.setVisibility(View.VISIBLE);
                } else {
                    ivChatBadge.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    private void trackClick(int code) {
        // Codes 0 to 10 map to report labels. Any other code reports a null item.
        String item = null;
        switch (code) {
            case 0:
                item = "实名认证";
                break;
            case 1:
                item = "基本信息认证";
                break;
            case 2:
                item = "信用授权";
                break;
            case 3:
                item = "金额期限区域";
                break;
            case 4:
                item = "弹框提示-修改金额期限";
                break;
            case 5:
                item = "弹框提示-继续申请";
                break;
            case 6:
                item = "立即提交弹框-我再想想";
                break;
            case 7:
                item = "立即提交弹框-立即提交";
                break;
            case 8:
                item = "立即提交";
                break;
            case 9:
                item = "在线客服";
                break;
            case 10:
                item = "返回";
                break;
        }

        // Every event is reported under the page name "<productName>表单总览页".
        DKHelperUpload.reportEvent(productName + "表单总览页", item);
    }


    /**
     * 金额期限提示弹窗
     */
    private class DetailDialog extends Dialog {
        /**
         * Shows the current amount, period and monthly repayment. The close button dismisses the
         * dialog and finishes the activity, while continue only dismisses it.
         */
        private Button btnClose, btnContinue;
        private TextView tvDialogAmount, tvDialogPeriod, tvDialogRepay;
        private TextView tvDialogHint;


        public DetailDialog(@NonNull Context context) {
            this(context, 0);
        }

        public DetailDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            // The inflated view is kept and passed to bindViews, which looks up the dialog's
            // widgets in it.
            View view = LayoutInflater.from(context).inflate(R.layout.hb, null);
            try {
                setContentView(view);
            } catch (OutOfMemoryError | Exception e) {
                System.gc();
            }

            //点击外面区域不会让dialog消失
            this.setCanceledOnTouchOutside(false);
            //设置dialog的width.height
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = this.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is the screen width less 100 pixels. For example, a 1080-pixel-wide screen
            // gives a 980-pixel dialog, centred, with height wrapping the content.
            params.width = dm.widthPixels - 100;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);

            bindViews(view);
        }

        private void bindViews(View view) {
            btnClose = (Button) view.findViewById(R.id.CP);
            btnContinue = (Button) view.findViewById(R.id.CQ);
            tvDialogAmount = (TextView) view.findViewById(R.id.CW);
            tvDialogPeriod = (TextView) view.findViewById(R.id.CY);
            tvDialogRepay = (TextView) view.findViewById(R.id.Da);
            tvDialogHint = (TextView) view.findViewById(R.id.Db);

            btnClose.setOnClickListener(buttonClickListener);
            btnContinue.setOnClickListener(buttonClickListener);
            tvDialogHint.setText(GNHFormActivity.this.getString(R.string.lW));
            tvDialogAmount.setText(UtilBusiness.formatAmount(applyAmount, 2) + "元");
            // The period is trimmed and then "个月" is appended, so "12个月" shows as "12个月".
            tvDialogPeriod.setText(trimUnit(applyPeriod) + "个月");
            tvDialogRepay.setText(monthRepay + "元");
        }

        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //去修改
                    case R.id.CP:
                        trackClick(4);
                        DetailDialog.this.dismiss();
                        // Finishing the activity after dismissing returns to the previous screen.
                        finish();
                        break;

                    case R.id.CQ:
                        trackClick(5);
                        DetailDialog.this.dismiss();
                        break;
                }
            }
        };
    }

}
