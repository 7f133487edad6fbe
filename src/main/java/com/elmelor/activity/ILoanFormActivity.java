/*
 * Shows the overview of a loan application form: the requested amount, period and monthly
 * repayment appear in a collapsing header whose text fades as it scrolls, and a list shows five
 * verification statuses fetched by loan id. The submit button appears only when all five statuses
 * equal "2". Events with action "ILoanForm" and codes 0 to 4 open the matching verification step,
 * and codes 1 to 4 also need the personal status to be "2". The three network requests tag their
 * responses with request codes 1, 2 and 3, which handleNetEvent dispatches. Each request also
 * stores its kind in loadType so the error window and onResume can repeat the last request.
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

import com.elmelor.adapter.ILoanFormAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.ILoanApplicationInfo;
import com.elmelor.entity.ILoanAutoLogin;
import com.elmelor.entity.ILoanEmergencyContactInfo;
import com.elmelor.entity.ILoanFormInfo;
import com.elmelor.entity.ILoanSeed;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.json.ILoanApplicationResp;
import com.elmelor.entity.json.ILoanAutoLoginResp;
import com.elmelor.entity.json.ILoanFormResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

public class ILoanFormActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView helpButton;
    private ImageView chatBadge;
    private TextView titleText;
    private TextView chatButton;
    private TextView limitLabel;
    private TextView amountText;
    private TextView periodLabel;
    private TextView periodText;
    private TextView repayText;
    private TextView amountLabel;
    private RecyclerView formList;
    private Button submitButton;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private CoordinatorLayout coordinatorLayout;
    private BaseWindowLayout windowLayout;
    private Button refreshButton;
    private RelativeLayout limitArea;
    private Context context;
    /**
     * Amount, period and repayment default to "0" but are overwritten in initData with intent
     * extras. The period keeps its unit suffix and is sent to the server unchanged when
     * submitting.
     */
    private String applyAmount = "0";
    private String applyPeriod = "0";
    private String monthRepay = "0";
    private String productId;
    private String loanId;
    private String productCode;
    private String productName;
    private String token = null;
    private String prePage;
    /**
     * Kind of the last request started: 0 is form status, 1 is submit application, 2 is credit
     * authorization. It is set before each request is sent, so a retry repeats whichever request
     * was last attempted.
     */
    private int loadType = 0;
    /**
     * Set only in onNewIntent and cleared once the submit prompt has been shown, so the first
     * status load after creation never shows the prompt.
     */
    private boolean showSubmitDialog = false;
    private ILoanFormInfo formInfo;
    private ILoanSeed seed;
    private MyLoanApplicationInfo applicationInfo;
    private DialogUtils dialogUtils;
    private DetailDialog detailDialog;
    //ILoan表单适配器
    private ILoanFormAdapter formAdapter;
    /**
     * Status strings in the order person, company, emergency contact, credit and ID photo, which
     * matches event codes 0 to 4 handled in onEventMainThread.
     */
    private List<String> statusList;
    private String personStatus, companyStatus, emergencyStatus, creditStatus, idcardStatus;

    @Override
    protected void initViews() {
        context = this;
        backButton = (ImageView) findViewById(R.id.CI);
        helpButton = (ImageView) findViewById(R.id.amj);
        chatBadge = (ImageView) findViewById(R.id.CL);
        titleText = (TextView) findViewById(R.id.Dw);
        chatButton = (TextView) findViewById(R.id.CM);
        limitLabel = (TextView) findViewById(R.id.CH);
        amountText = (TextView) findViewById(R.id.CG);
        periodLabel = (TextView) findViewById(R.id.Dn);
        periodText = (TextView) findViewById(R.id.Dm);
        repayText = (TextView) findViewById(R.id.Dj);
        amountLabel = (TextView) findViewById(R.id.Dk);
        formList = (RecyclerView) findViewById(R.id.Dp);
        submitButton = (Button) findViewById(R.id.CK);
        windowLayout = (BaseWindowLayout) findViewById(R.id.CJ);
        limitArea = (RelativeLayout) findViewById(R.id.Du);
        appBarLayout = (AppBarLayout) findViewById(R.id.Dx);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.Dy);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.Dz);
        refreshButton = (Button) findViewById(R.id.er);
    }

    @Override
    protected void initData() {
        // All display and request values come from the launching intent. A missing extra leaves
        // the field null.
        productId = getIntent().getStringExtra("productId");
        productCode = getIntent().getStringExtra("productCode");
        loanId = getIntent().getStringExtra("id");
        applyAmount = getIntent().getStringExtra("applyAmount");
        applyPeriod = getIntent().getStringExtra("applyPeriod");
        monthRepay = getIntent().getStringExtra("month_Repay");
        productName = getIntent().getStringExtra("productName");
        token = getIntent().getStringExtra("token");
        prePage = getIntent().getStringExtra("pre_page");
        setTitle(productName);
        // The same product name is shown both as the activity title and in the header text view.
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        titleText.setText(productName);
        //设置状态栏遮罩颜色
        collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.es));
        backButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        limitArea.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        windowLayout.setBaseClickListener(windowClickListener);
        formList.setLayoutManager(new LinearLayoutManager(this));
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        formList.setNestedScrollingEnabled(false);
        //填充金额期限数据
        repayText.setText(monthRepay);
        // The amount is formatted with precision argument 2, and the period is shown without its
        // unit, so "12个月" appears as "12".
        String finalMoney = UtilBusiness.formatAmount(applyAmount, 2);
        String finalPeriod = stripPeriodUnit(applyPeriod);
        amountText.setText(UtilText.formatAmountText(context, finalMoney, 20, 16, true));
        periodText.setText(UtilText.formatAmountText(context, finalPeriod, 20, 0, false));
        // The chat badge starts visible or invisible from a stored flag. If reading the flag
        // throws, the exception is only printed and the badge keeps its layout default.
        try {
            if (LastingSharedPref.getInstance(context).getHelperDian()) {
                chatBadge.setVisibility(View.VISIBLE);
            } else {
                chatBadge.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //查询表单状态
        requestFormStatus();
    }

    /**
     * Removes a trailing unit by length rather than by position, so it assumes the unit ends the
     * string. For example "12个月" loses two characters and gives "12", and "30日" loses one and
     * gives "30". Null or empty input gives "0", and a string with neither unit is returned
     * unchanged.
     */
    public static String stripPeriodUnit(String applyPeriod) {
        int periodLen = 0;
        String finalPeriod = applyPeriod;
        if (!TextUtils.isEmpty(applyPeriod)) {
            //注意下面判断条件的顺序，先判断'个月'，再判断'日'
            periodLen = applyPeriod.length();
            if (applyPeriod.contains("个月")) {
                finalPeriod = applyPeriod.substring(0, periodLen - 2);
            } else if (applyPeriod.contains("日")) {
                finalPeriod = applyPeriod.substring(0, periodLen - 1);
            }
        } else {
            finalPeriod = "0";
        }
        return finalPeriod;
    }

    /**
     * 滑动TextView颜色变化
     *
     * @param alpha
     */
    public void setTextAlpha(int alpha) {
        // All six header texts share one alpha and stay white, so they fade together as the header
        // moves.
        amountText.setTextColor(Color.argb(alpha, 255, 255, 255));
        periodText.setTextColor(Color.argb(alpha, 255, 255, 255));
        amountLabel.setTextColor(Color.argb(alpha, 255, 255, 255));
        repayText.setTextColor(Color.argb(alpha, 255, 255, 255));
        limitLabel.setTextColor(Color.argb(alpha, 255, 255, 255));
        periodLabel.setTextColor(Color.argb(alpha, 255, 255, 255));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hc;
    }

    @Override
    protected String getPageName() {
        // The same "product name plus 表单总览页" string is used as the page name for analytics reports
        // and as the previous-page value passed to sub-screens.
        return productName + "表单总览页";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "keyID" extra replaces the loan id only when present. Otherwise the status request
        // below reuses the current id.
        if (intent.getStringExtra("keyID") != null) {
            loanId = intent.getStringExtra("keyID");
        }
        //表单状态返回全部完成时弹出提交提示
        showSubmitDialog = true;
        requestFormStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by the chat button when the user has no saved login. It is consumed here
        // so that returning from the login screen opens the chat once.
        if (Util.openChatAfterLogin) {
            Util.openChatAfterLogin = false;
            Bundle bundle = new Bundle();
            bundle.putInt("img_selected", 2);
            bundle.putString("Chat_Name", productName);
            ILoanFormActivity.this.overlay(LoginActivity.class, bundle);
        }
        // A pending refresh flag is reset before retrying, so the retry runs only once per resume.
        if (Util.needRefresh == 1) {
            Util.needRefresh = 0;
            //按最后一次请求类型重新请求:0-表单状态,1-提交申请,2-信用授权
            switch (loadType) {
                case 0:
                    requestFormStatus();
                    break;
                case 1:
                    submitApplication();
                    break;
                case 2:
                    requestAutoLogin();
                    break;
            }
        }
        if (Util.openChatAfterLogin) {
            Util.openChatAfterLogin = false;
            Bundle bundle = new Bundle();
            bundle.putInt("img_selected", 2);
            bundle.putString("Chat_Name", productName);
            ILoanFormActivity.this.overlay(LoginActivity.class, bundle);
        }
    }

    //滑动监听器，根据偏移量更改TextView透明度
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when the bar is fully expanded and grows negative as it
            // collapses. For example, an offset of -100 gives alpha 155, and once |offset| reaches
            // the limit returned by getTotalScrollRange() the text is drawn fully opaque again.
            if (verticalOffset == 0) {//处于展开状态
                setTextAlpha(255);
            } else {
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    setTextAlpha(255);
                } else {//用255减去偏移量作为透明度
                    // Math.max clamps at 0 when the offset passes 255 before the scroll range is
                    // reached. For example, an offset of -300 with a range of 400 gives 255 - 300
                    // = -45, so alpha is 0.
                    int alpha = Math.max(0, 255 - Math.abs(verticalOffset));
                    setTextAlpha(alpha);
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //接口错误刷新按钮
            case R.id.er:
                requestFormStatus();
                break;
            //立即提交申请按钮
            case R.id.CK:
                // The click is reported before submitting, so it is recorded even when the device
                // is offline and only a toast appears.
                reportPageAction(10);
                submitApplication();
                break;
            case R.id.CI:
                // Back uses index 6 in recordEvent but index 12 in reportPageAction, because the
                // two methods number their events separately.
                recordEvent(6);
                reportPageAction(12);
                finish();
                break;
            case R.id.CM:
                // With a saved user code the chat opens directly if the network is up. Without
                // one, the login screen opens and openChatAfterLogin defers the chat to onResume.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", productName);
                        this.overlay(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                } else {
                    Util.openChatAfterLogin = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage", productName);
                    bundle.putString("SourceClick", "在线专家");
                    this.overlay(LandAndRegisterActivitiy.class, bundle);
                    overridePendingTransition(R.anim.I, R.anim.J);
                }
                reportPageAction(11);
                break;
            case R.id.Du:
                // The key listener returns true for every key, including back. Together with the
                // dialog refusing outside touches, this means only the dialog's own buttons can
                // close it.
                detailDialog = new DetailDialog(context, R.style.hU);
                detailDialog.show();
                detailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                recordEvent(5);
                reportPageAction(5);
                break;
        }
    }

    //点击弹窗监听器
    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            // Clicking the error window retries with the same loadType mapping that onResume uses.
            switch (loadType) {
                //按最后一次请求类型重新请求:0-表单状态,1-提交申请,2-信用授权
                case 0:
                    requestFormStatus();
                    break;
                case 1:
                    submitApplication();
                    break;
                case 2:
                    requestAutoLogin();
                    break;
            }
        }
    };

    /**
     * 查询表单认证状态
     */
    private void requestFormStatus() {
        if (isNetworkAvailable()) {
            // loadType is set only when the request actually goes out. When offline, the error
            // window switches to state 2 and no toast is shown.
            loadType = 0;
            //根据编号发起表单状态请求
            seed = new ILoanSeed();
            seed.setId(loanId);
            showProgress(true);
            // Request code 1 with the ILoanFormResp type sends the response to handleFormResponse.
            DKHelperService.getInstance().iLoanMainPage(seed, new NetEventType<>(ILoanFormActivity.this.getEventClass(), 1, ILoanFormResp.class, false));
        } else {
            windowLayout.setWindow(2);
        }
    }

    /**
     * 提交申请
     */
    private void submitApplication() {
        if (isNetworkAvailable()) {
            loadType = 1;
            //根据编号发起提交申请请求
            seed = new ILoanSeed();
            // The submission carries the loan id, the formatted-free raw amount string and the
            // period including its unit.
            seed.setId(loanId);
            seed.setAmout(applyAmount);
            seed.setTenor(applyPeriod);
            showProgress(true);
            // Request code 2 sends the response to handleApplicationResponse.
            DKHelperService.getInstance().iLoanApplication(seed, new NetEventType<>(ILoanFormActivity.this.getEventClass(), 2, ILoanApplicationResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * 请求授权
     */
    private void requestAutoLogin() {
        if (isNetworkAvailable()) {
            loadType = 2;
            showProgress(true);
            // No seed is passed here, and request code 3 sends the response to
            // handleAutoLoginResponse.
            DKHelperService.getInstance().iLoanAutoLogin(null, new NetEventType<>(ILoanFormActivity.this.getEventClass(), 3, ILoanAutoLoginResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // These codes must stay in step with the codes passed to NetEventType in the three request
        // methods.
        if (event.type.requestCode == 1) {
            handleFormResponse(event);
        } else if (event.type.requestCode == 2) {
            handleApplicationResponse(event);
        } else if (event.type.requestCode == 3) {
            handleAutoLoginResponse(event);
        }
    }

    /**
     * 表单状态查询响应
     */
    private void handleFormResponse(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                formInfo = ((ILoanFormResp) event.type.response).getContent();
                // If the content is null, the previous statuses and adapter stay in place, and
                // only the progress is ended.
                if (formInfo != null) {
                    //隐藏错误提示
                    windowLayout.setWindow(0);
                    personStatus = formInfo.getPersonStatus();
                    companyStatus = formInfo.getCompanyStatus();
                    emergencyStatus = formInfo.getEmergencyContactStatus();
                    creditStatus = formInfo.getCreditStatus();
                    idcardStatus = formInfo.getIdcardPhotoStatus();
                    statusList = new ArrayList<>();
                    statusList.add(personStatus);
                    statusList.add(companyStatus);
                    statusList.add(emergencyStatus);
                    statusList.add(creditStatus);
                    statusList.add(idcardStatus);
                    // A new adapter is built on every successful load instead of updating the old
                    // one, so the list always reflects the latest five statuses.
                    formAdapter = new ILoanFormAdapter(context, statusList);
                    formList.setAdapter(formAdapter);
                    formList.setHasFixedSize(true);
                    //判断全部认证是否完成-全部完成时展示可提交按钮，否则隐藏
                    if (personStatus.equals("2") && companyStatus.equals("2") && emergencyStatus.equals("2") && creditStatus.equals("2") && idcardStatus.equals("2")) {
                        submitButton.setVisibility(View.VISIBLE);
                        if (showSubmitDialog) {
                            showSubmitDialog = false;
                            //完成全部认证后，弹出提示栏
                            dialogUtils = new DialogUtils();
                            dialogUtils.showFourTextDialog(context, getString(R.string.oq), getString(R.string.or), getString(R.string.os), getString(R.string.oq));
                            // Both dialog buttons share buttonClickListener, which tells them
                            // apart by view id.
                            dialogUtils.getLeftButton().setOnClickListener(buttonClickListener);
                            dialogUtils.getRightButton().setOnClickListener(buttonClickListener);
                            dialogUtils.setDismissOnBack(false);
                        }
                    } else {
                        submitButton.setVisibility(View.GONE);
                    }
                }
                end();
                break;
            case FAILED:
                end();
                submitButton.setVisibility(View.GONE);
                showToast(event.getMessage());
                // A failed status query shows the toast message, hides the submit button and
                // switches the error window to state 3, where a click retries loadType 0.
                windowLayout.setWindow(3);
                break;
            case ERROR:
                submitButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 提交申请响应
     */
    private void handleApplicationResponse(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                ILoanApplicationInfo info = ((ILoanApplicationResp) event.type.response).getContent();
                // The application record combines server fields with the product id and code taken
                // from the intent. It is passed as a serializable extra to the progress detail
                // screen with "from" set to "1".
                applicationInfo = new MyLoanApplicationInfo();
                applicationInfo.setProductName(info.getProductName());
                applicationInfo.setProductId(productId);
                applicationInfo.setProductCode(productCode);
                applicationInfo.setIsClose(info.getIsClose());
                applicationInfo.setConsultPhone(info.getConsultPhone());
                applicationInfo.setStatus(info.getStatus());
                applicationInfo.setApplyDate(info.getAppliedTime());
                Bundle bundle = new Bundle();
                bundle.putInt("productType", 0);
                bundle.putString("status", String.valueOf(info.getStatus()));
                bundle.putSerializable("productDetail", applicationInfo);
                bundle.putString("from", "1");
                overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                showToast(getString(R.string.oK));
                end();
                break;
            case FAILED:
                end();
                // Failure code 12010 re-queries the form status instead of showing the message.
                // This also resets loadType to 0, so a later retry repeats the status query rather
                // than the submission.
                if (event.getCode() == 12010) {
                    requestFormStatus();
                } else {
                    showToast(event.getMessage());
                }
                break;
        }
    }

    /**
     * 信用授权自动登录响应
     */
    private void handleAutoLoginResponse(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                ILoanAutoLogin autoLogin = ((ILoanAutoLoginResp) event.type.response).getContent();
                Bundle bundle = new Bundle();
                bundle.putInt("banner_is", 1);
                // The authorization page is opened in WebBrowser at the URL returned by the
                // server. The product and loan id are passed along with it.
                bundle.putString("url", autoLogin.getUrl());
                bundle.putString("title", "信用授权");
                bundle.putBoolean("boolRight", true);
                bundle.putBoolean("main_free", true);
                bundle.putBoolean("arg_param_is_static_page", true);
                bundle.putString("productId", String.valueOf(productId));
                bundle.putString("productName", productName);
                bundle.putString("mID", loanId);
                overlay(WebBrowser.class, bundle);
                end();
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
        }
    }

    public void onEventMainThread(ChatEvent event) {
        // Only events with action "ILoanForm" or "chat_new" are handled here, and anything else is
        // ignored.
        if (event != null && event.getAction().equals("ILoanForm")) {
            //0-个人信息认证,1-公司信息认证,2-紧急联系人认证,3-信用授权,4-身份照片上传
            switch (event.getCode()) {
                case 0:
                    // Personal information is the only step that opens without a prerequisite. It
                    // receives the amount, period and the whole form info.
                    Bundle wldBundle = new Bundle();
                    wldBundle.putString("applyAmount", applyAmount);
                    wldBundle.putString("applyPeriod", applyPeriod);
                    wldBundle.putSerializable("iLoanFormInfo", formInfo);
                    wldBundle.putString("prePage", productName + "表单总览页");
                    overlay(WLDPerMsgVerifyActivity.class, wldBundle);
                    break;
                case 1:
                    //判断个人信息认证是否完成，未填写时给予提示
                    if (personStatus.equals("2")) {
                        Bundle companyBundle = new Bundle();
                        companyBundle.putSerializable("iLoanFormInfo", formInfo);
                        companyBundle.putString("pre_page", productName + "表单总览页");
                        overlay(ILoanCompanyInfoAuthActivity.class, companyBundle);
                    } else {
                        showToast(getString(R.string.oJ));
                    }
                    break;
                case 2:
                    //判断个人信息认证是否完成，未填写时给予提示
                    if (personStatus.equals("2")) {
                        Integer orderId = formInfo.getId();
                        List<ILoanEmergencyContactInfo> contacts = formInfo.getEmergencyContactInfo();
                        // A null order id is passed as null rather than "null". Only the first
                        // stored emergency contact is passed, or null when the list is empty or
                        // missing.
                        WLDEmergencyContactAuthActivity.start(this, orderId == null ? null : String.valueOf(orderId), contacts != null && contacts.size() > 0 ? contacts.get(0) : null);
                    } else {
                        showToast(getString(R.string.oJ));
                    }
                    break;
                case 3:
                    //判断个人信息认证是否完成，未填写时给予提示
                    if (personStatus.equals("2")) {
                        // The credit step does not open a screen directly. It requests an
                        // auto-login URL, and handleAutoLoginResponse then opens the browser.
                        requestAutoLogin();
                    } else {
                        showToast(getString(R.string.oJ));
                    }
                    break;
                case 4:
                    //判断个人信息认证是否完成，未填写时给予提示
                    if (personStatus.equals("2")) {
                        Bundle idcardBundle = new Bundle();
                        idcardBundle.putSerializable("iLoanFormInfo", formInfo);
                        idcardBundle.putString("pre_page", productName + "表单总览页");
                        overlay(ILoanUploadPhotoActivity.class, idcardBundle);
                    } else {
                        showToast(getString(R.string.oJ));
                    }
                    break;
            }
            // Both trackers receive the raw event code for every "ILoanForm" event, even a code
            // outside 0 to 4.
            recordEvent(event.getCode());
            reportPageAction(event.getCode());
        } else if (event != null && event.getAction().equals("chat_new")) {
            // Code 1 shows the new-message badge, and any other code hides it.
            if (event.getCode() == 1) {
                chatBadge.setVisibility(View.VISIBLE);
            } else {
                chatBadge.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 数据上传
     *
     * @param index
     */
    private void reportPageAction(int index) {
        String action = null;
        // Indices 0 to 4 match the form step codes, 5 to 9 cover the amount area and the dialog
        // buttons, and 10 to 12 cover submit, chat and back. An index outside 0 to 12 leaves
        // action null, and the event is still reported.
        switch (index) {
            //个人身份认证
            case 0:
                action = "个人信息认证";
                break;
            //公司信息认证
            case 1:
                action = "公司信息认证";
                break;
            //紧急联系人认证
            case 2:
                action = "紧急联系人认证";
                break;
            //信用授权
            case 3:
                action = "信用授权";
                break;
            //身份照片上传
            case 4:
                action = "身份照片上传";
                break;
            //金额期限区域
            case 5:
                action = "金额期限区域";
                break;
            //弹框提示-修改金额期限
            case 6:
                action = "弹框提示-修改金额期限";
                break;
            //弹框提示-继续申请
            case 7:
                action = "弹框提示-继续申请";
                break;
            //立即提交弹框-我再想想
            case 8:
                action = "立即提交弹框-我再想想";
                break;
            //立即提交弹框-立即提交
            case 9:
                action = "立即提交弹框-立即提交";
                break;
            //立即提交
            case 10:
                action = "立即提交";
                break;
            //在线客服
            case 11:
                action = "在线客服";
                break;
            //返回
            case 12:
                action = "返回";
                break;
        }
        DKHelperUpload.reportEvent(productName + "表单总览页", action);
    }

    /**
     * 记录用户的点击事件
     *
     * @param index
     */
    private void recordEvent(int index) {
        // This numbering differs from reportPageAction from index 6 on: here 6 is back, while
        // there 6 is the modify-amount dialog button. Indices outside 0 to 6 record nothing.
        switch (index) {
            //个人身份认证
            case 0:
                UtilEvent.onEventWithLabel(context, "event_id_il_form1", "个人信息认证");
                break;
            //公司信息认证
            case 1:
                UtilEvent.onEventWithLabel(context, "event_id_il_form2", "公司信息认证");
                break;
            //紧急联系人认证
            case 2:
                UtilEvent.onEventWithLabel(context, "event_id_il_form3", "紧急联系人认证");
                break;
            //信用授权
            case 3:
                UtilEvent.onEventWithLabel(context, "event_id_il_form4", "信用授权");
                break;
            //身份照片上传
            case 4:
                UtilEvent.onEventWithLabel(context, "event_id_il_form5", "身份照片上传");
                break;
            //金额期限区域
            case 5:
                UtilEvent.onEventWithLabel(context, "event_id_il_form6", "金额期限区域");
                break;
            //返回
            case 6:
                UtilEvent.onEventWithLabel(context, "event_id_il_form7", "返回");
                break;
        }
    }

    //弹窗监听器
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //我再想想按钮
                case R.id.dm:
                    reportPageAction(8);
                    dialogUtils.dismissDialog();
                    break;
                //立即提交按钮
                case R.id.dn:
                    reportPageAction(9);
                    dialogUtils.dismissDialog();
                    submitApplication();
                    break;
            }
        }
    };

    //金额期限提示弹窗
    private class DetailDialog extends Dialog {
        /**
         * Modal summary of the amount, period and repayment, opened from the header area. One
         * button leaves the form page and the other just closes the dialog.
         */
        private TextView amountValue, periodValue, repayValue;
        private Button confirmButton, cancelButton;

        public DetailDialog(@NonNull Context context) {
            this(context, 0);
        }

        public DetailDialog(@NonNull Context context, int theme) {
            super(context, theme);
            LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.hb, null);
            // If setting the content view throws, it only triggers a garbage collection, and
            // initDialogViews still runs on the inflated view.
            try {
                setContentView(view);
            } catch (OutOfMemoryError ome) {
                System.gc();
            } catch (Exception e) {
                System.gc();
            }
            //设置窗口属性
            this.setCanceledOnTouchOutside(false);
            DisplayMetrics metrics = new DisplayMetrics();
            ILoanFormActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            WindowManager.LayoutParams lp = null;
            Window window = getWindow();
            lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is the screen width minus 100 pixels, so a 1080-pixel-wide screen gives a
            // 980-pixel dialog, centered with wrap-content height.
            lp.width = metrics.widthPixels - 100;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            //初始化控件
            initDialogViews(view);
        }

        private void initDialogViews(View view) {
            confirmButton = (Button) view.findViewById(R.id.CP);
            cancelButton = (Button) view.findViewById(R.id.CQ);
            amountValue = (TextView) view.findViewById(R.id.CW);
            periodValue = (TextView) view.findViewById(R.id.CY);
            repayValue = (TextView) view.findViewById(R.id.Da);
            confirmButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
            amountValue.setText(UtilBusiness.formatAmount(applyAmount, 2) + "元");
            // A period without a unit gets "个月" appended. For example "12" becomes "12个月", while
            // "30日" is shown as is.
            periodValue.setText(applyPeriod != null && (applyPeriod.contains("个月") || applyPeriod.contains("日")) ? applyPeriod : applyPeriod + "个月");
            repayValue.setText(monthRepay + "元");
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // This button is reported as the modify-amount-and-period action. It closes
                    // the dialog and finishes the activity, returning to the previous screen.
                    case R.id.CP:
                        reportPageAction(6);
                        dismiss();
                        finish();
                        break;
                    // This button is reported as continue-applying and only closes the dialog, so
                    // the user stays on the form.
                    case R.id.CQ:
                        reportPageAction(7);
                        dismiss();
                        break;
                }
            }
        };
    }
}
