/*
 * Shows a list of recommended loan products and sends the user from it to the next step for one
 * product: a web page, a native form, a status screen, a location check or an identity dialog.
 * loadIntentExtras copies the launch extras into fields, picks the adapter mode and starts the
 * recommendation request. Each network request carries a request code from 1 to 6, and
 * handleNetEvent uses that code to pick the handler that reads the response. The product code held
 * in productCode chooses the branch in continueApply, applyProduct, queryProgress and the identity
 * dialog. Paths that hand off to a flow replacing this screen set finishOnStop, and onStop then
 * finishes the activity.
 */
package com.elmelor.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.adapter.RResultsAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FindLoanDetailTime;
import com.elmelor.entity.GNHAccessInfo;
import com.elmelor.entity.GNHAppleInfo;
import com.elmelor.entity.ILoanInfo;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.PublicParamenterInfo;
import com.elmelor.entity.RProductsInfo;
import com.elmelor.entity.SmallCardAccessInfo;
import com.elmelor.entity.SmallCardLoanDetailInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.GNHAccessBesp;
import com.elmelor.entity.json.GNHAppleResp;
import com.elmelor.entity.json.ILoanResp;
import com.elmelor.entity.json.RResultsResp;
import com.elmelor.entity.json.SmallCardAccessResp;
import com.elmelor.entity.json.SmallCardLoanDetailResp;
import com.elmelor.event.ImmediatelyApplySuccessEvent;
import com.elmelor.event.SaveQuestionResultSuccessEvent;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.UserProfileParser;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.util.DialogUtils;
import com.ppdai.loan.PPDLoanAgent;

import java.io.Serializable;
import java.util.List;

/**
 * The fields hold the extras of the current launch so they can be forwarded to the questionnaire,
 * browser and form screens. Every call to loadIntentExtras overwrites them, including on
 * onNewIntent.
 */
public class RResultsActivity extends BaseActivity implements View.OnClickListener {
    private TextView actionText, titleText;
    private RecyclerView resultsList;
    private LinearLayout resultsLayout;
    private RResultsAdapter resultsAdapter;
    /**
     * Set from the last successful list response. It stays null before any response and may also
     * be null after one.
     */
    private List<RProductsInfo> products;
    /**
     * Read from the "enterWay" extra, default 0. A value of 1 sends the adapter's continue button
     * through applyProduct instead of continueApply, and gives adapter mode 2 when isPage is
     * false.
     */
    private int enterWay;

    private Context context;
    private String productName;
    private String productId;
    private String productCode;
    private String loanAmount;
    private String timeNew;
    private String timeSum;
    private String directUrl;
    private String activityCode;
    private BaseWindowLayout windowLayout;
    private String monthPay;
    /**
     * Defaults to -1 when the extra is absent. It is forwarded as the int "is_close" to the
     * browsers and as a string in the progress-detail data.
     */
    private int isClose;
    /**
     * When true, the page-mode title and action texts and adapter mode 0 are used. A null product
     * list then skips the list and continues the application at once.
     */
    private boolean isPage = false;
    /**
     * Passed to the RResultsAdapter constructor: 0 when isPage is true, otherwise 2 when enterWay
     * is 1, else 1.
     */
    private int adapterMode = 0;
    private List<FindLoanDetailTime> loanPeriods;

    /**
     * Set just before a hand-off to a screen that should replace this one. onStop checks it, so
     * the activity finishes once that screen covers it.
     */
    private boolean finishOnStop = false;

    /**
     * The receiver currently registered for location results, or null when none is registered.
     */
    private LocatBroadCastReciever locateReceiver;

    /**
     * Kept in a field so showLocationTipDialog can tell whether a tip is already on screen and
     * avoid stacking a second one.
     */
    private DialogUtils tipDialog;

    /**
     * Retry for the overlay window. loadProductList shows that window in mode 2 when offline, and
     * the list handler shows it in mode 1 when the request fails, so a click reruns the same
     * request.
     */
    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            loadProductList();
        }
    };

    /**
     * Callbacks from the list adapter: a product row, the "more" row and the bottom button, which
     * passes a status.
     */
    RResultsAdapter.ClickAdapterStatus adapterStatusListener = new RResultsAdapter.ClickAdapterStatus() {
        @Override
        public void onProductClick(RProductsInfo product, int position) {
            // Reports the tap with the product name, and the index reports it together with the
            // name, id and row position.
            UtilEvent.onEventWithLabel(context, "event_id_RResults", product.getProductName());
            DKHelperUpload.reportEventWithIndex("贷嘛提示页", product.getProductName() + "|" + product.getProductId(), position);
            // Sets the shared static entry flag before the product detail screen opens.
            Util.smallCardEntry = 1;
            Bundle bundle = new Bundle();
            bundle.putString("ProductName", product.getProductName());
            bundle.putInt("ProductID", product.getProductId());
            overlay(FindLoanDetailActivity.class, bundle);
        }

        @Override
        public void onMoreClick() {
            // The saved questionnaire status picks the target: 0 opens the questionnaire with
            // fromQ 2, and 1 opens the private order page. Any other value opens nothing, but the
            // event below is still reported.
            int quesStatus = LastingSharedPref.getInstance(RResultsActivity.this).getQuestionStatus();
            if (quesStatus == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("fromQ", 2);
                overlay(QuestionnaireActivity.class, bundle);
            } else if (quesStatus == 1){
                overlay(PrivateOrderActivity.class);
            }
            DKHelperUpload.reportEventWithExtra("贷嘛提示页", "更多适合您的产品", "4.8.0");
        }

        @Override
        public void onBottomClick(int status) {
            // Status 0 follows enterWay (1 applies through applyProduct, anything else continues
            // through continueApply). Status 1 always continues. Status 2 queries progress. Other
            // values are ignored.
            switch (status) {
                case 0:
                    UtilEvent.onEventWithLabel(context, "event_RResults_continue", "继续申请");
                    DKHelperUpload.reportEvent("贷嘛提示页|" + productId, "继续申请");
                    if (enterWay == 1) {
                        applyProduct();
                    } else {
                        continueApply();
                    }
                    break;
                case 1:
                    UtilEvent.onEventWithLabel(context, "event_RResults_continue", "继续申请");
                    DKHelperUpload.reportEvent("贷嘛提示页|" + productId, "继续申请");
                    continueApply();
                    break;
                case 2:
                    // Sets the shared static page marker to 100 before the progress query starts.
                    Util.fromPage = 100;
                    UtilEvent.onEventWithLabel(context, "event_RResults_continue", "进度查询");
                    DKHelperUpload.reportEvent("贷嘛提示页|" + productId, "进度查询");
                    queryProgress();
                    break;
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.nH;
    }

    @Override
    protected void initViews() {
        // Stored in a field because the anonymous listeners and the receiver use it to report
        // events and show dialogs.
        context = this;
        setTitle("贷嘛提示");
        // Shows the title bar's right button with the "refill info" label.
        setRightStutesBtn(true, false, 0, "重填信息");
        actionText = (TextView) findViewById(R.id.aiB);
        titleText = (TextView) findViewById(R.id.aiH);
        resultsList = (RecyclerView) findViewById(R.id.aiG);
        resultsLayout = (LinearLayout) findViewById(R.id.aiC);
        windowLayout = (BaseWindowLayout) findViewById(R.id.aiA);
    }

    @Override
    protected void initData() {
        // The layout manager is set once here. The adapter is attached only after a successful
        // list response.
        resultsList.setLayoutManager(new LinearLayoutManager(this));
        windowLayout.setBaseClickListener(windowClickListener);
        // Handles the first launch intent. Later intents arrive through onNewIntent and go through
        // the same method.
        loadIntentExtras(getIntent());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads every field, rebuilds the adapter and requests the list again for the new
        // intent, reusing this activity instance.
        loadIntentExtras(intent);
    }

    private void loadIntentExtras(Intent intent) {
        // Unchecked cast of the serializable extra. It is null when the extra is absent.
        loanPeriods = (List<FindLoanDetailTime>) intent.getSerializableExtra("loanPeriod");
        enterWay = intent.getIntExtra("enterWay", 0);
        productName = intent.getStringExtra("productName");
        productId = intent.getStringExtra("productId");
        productCode = intent.getStringExtra("productCode");
        loanAmount = intent.getStringExtra("loanAmount");
        timeNew = intent.getStringExtra("timeNew");
        timeSum = intent.getStringExtra("timeSum");
        // The keys "edirectUrl" and "mActivityCode" are the same ones onClick writes when it
        // forwards these values.
        directUrl = intent.getStringExtra("edirectUrl");
        activityCode = intent.getStringExtra("mActivityCode");
        monthPay = intent.getStringExtra("monthPay");
        isClose = intent.getIntExtra("isClose", -1);
        isPage = intent.getBooleanExtra("isPage", false);
        // Picks the header texts and the adapter mode. Example: isPage false and enterWay 1 gives
        // mode 2, while isPage true gives mode 0 whatever enterWay is.
        if (isPage) {
            titleText.setText(getString(R.string.EL));
            actionText.setText(getString(R.string.EJ));
            adapterMode = 0;
        } else {
            titleText.setText(getString(R.string.EM));
            actionText.setText(getString(R.string.EK));
            if (enterWay == 1) {
                adapterMode = 2;
            } else {
                adapterMode = 1;
            }
        }
        // A new adapter is built on every load so the mode can change between intents. It is
        // attached to the list only when products arrive.
        resultsAdapter = new RResultsAdapter(context, adapterMode);
        resultsAdapter.setClickListener(adapterStatusListener);

        // Must run after the extras are read, because the request uses productId and loanAmount.
        loadProductList();
    }

    @Override
    protected String getPageName() {
        return "贷嘛提示页";
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle its own clicks first. Here, IS closes the screen and afj
        // opens the questionnaire again.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.IS:
                goBack();
                break;
            case R.id.afj:
                UtilEvent.onEventWithLabel(context, "event_RResults_again", "重填信息");
                DKHelperUpload.reportEvent("贷嘛提示页|" + productId, "重填信息");
                Bundle bundle = new Bundle();
                // Forwards every extra under the keys loadIntentExtras reads, with isPage forced
                // to true and fromRR added.
                bundle.putSerializable("loanPeriod", (Serializable) loanPeriods);
                bundle.putInt("enterWay", enterWay);
                bundle.putString("productName", productName);
                bundle.putString("productId", productId);
                bundle.putString("productCode", productCode);
                bundle.putString("loanAmount", loanAmount);
                bundle.putString("timeNew", timeNew);
                bundle.putString("timeSum", timeSum);
                bundle.putString("edirectUrl", directUrl);
                bundle.putString("mActivityCode", activityCode);
                bundle.putString("monthPay", monthPay);
                bundle.putInt("isClose", isClose);
                bundle.putBoolean("isPage", true);
                bundle.putBoolean("fromRR", true);
                overlay(QuestionnaireActivity.class, bundle);
                break;
        }
    }

    // 完成问卷后关闭界面
    public void onEventMainThread(SaveQuestionResultSuccessEvent event) {
        // Only result code 2 closes this screen. Other codes leave it open.
        int resultCode = event.getResultCode();
        if (resultCode == 2) {
            finish();
        }
    }

    /**
     * BACK leads to finishing and is reported as handled. Other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the back key and the IS view. It only finishes this activity.
     */
    private void goBack() {
        finish();
    }

    /**
     * Being offline shows only a toast. DMP20160719 only starts the location check. DMPBJSMS opens
     * the fast-mode browser, and every other code opens the regular browser with an activity code,
     * which is empty when absent.
     */
    private void continueApply() {
        if (!isNetworkAvailable()) {
            showToastRes(R.string.yJ);
        } else {
            // The first code checked here is the location-gated product. Its browser opens later,
            // from the location receiver, so finishOnStop is not set on this branch.
            if (productCode.equals("DMP20160719")) {
                startLocationCheck();
            } else if (productCode.equals("DMPBJSMS")) {
                finishOnStop = true;
                Bundle bundle = new Bundle();
                bundle.putString("url", directUrl);
                bundle.putString("title", productName);
                // String.valueOf turns a null productId into the text "null", whereas the other
                // branch passes it as is.
                bundle.putString("productId", String.valueOf(productId));
                bundle.putInt("choose", 0);
                bundle.putInt("is_close", isClose);
                bundle.putBoolean("from_detail", true);
                overlay(WebBrowserFastmode.class, bundle);
            } else {
                finishOnStop = true;
                Bundle bundle = new Bundle();
                bundle.putInt("banner_is", 1);
                bundle.putString("url", directUrl);
                bundle.putString("title", productName);
                bundle.putInt("is_close", isClose);
                bundle.putBoolean("from_detail", true);
                bundle.putBoolean("boolRight", true);
                bundle.putString("productId", productId);
                // Forwards an empty string instead of null when no activity code was supplied.
                bundle.putString("activity_code", activityCode == null ? "" : activityCode);
                overlay(WebBrowser.class, bundle);
            }
        }
    }

    /**
     * Checks the network again, because the receiver path opens a browser page. An offline device
     * gets a toast; disabled location services get the settings tip.
     */
    private void startLocationCheck() {
        if (isNetworkAvailable()) {
            if (LocationServiceUtils.isLocationEnabled(context)) {
                showProgress(false);
                // The receiver is registered before location starts so that a fast result
                // broadcast is not missed. The value 3 is passed to LocationUtil unchanged.
                registerLocateReceiver();
                LocationUtil.getInstance().startLocation(this, 3);
            } else {
                showLocationTipDialog("请在“设置”-“定位服务”中确认“定位”和“贷嘛”是否为开启状态");
            }
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Builds a two-button dialog only when no tip dialog is showing. Cancel dismisses it; the
     * right button opens the location settings and then dismisses. Any exception while building is
     * swallowed, so nothing is shown.
     */
    public void showLocationTipDialog(String msg) {
        try {
            if (tipDialog == null || !tipDialog.isDialogShowing()) {
                tipDialog = new DialogUtils();
                tipDialog.showTitleMessageDialog(context);
                tipDialog.getMessageView().setText(msg);
                tipDialog.getLeftButton().setText("取消");
                tipDialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismissDialog();
                    }
                });
                tipDialog.getRightButton().setText("立即开启");
                tipDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocationServiceUtils.openLocationSettings(context);
                        tipDialog.dismissDialog();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each call creates a new receiver and overwrites the field. An earlier receiver that is still
     * registered is unregistered first.
     */
    private void registerLocateReceiver() {
        if (locateReceiver != null) {
            try {
                unregisterReceiver(locateReceiver);
            } catch (Exception e) {
            }
        }
        locateReceiver = new LocatBroadCastReciever();
        IntentFilter intentFilter = new IntentFilter();
        // The action string has to match the one used by whatever broadcasts the location result.
        intentFilter.addAction("com.dkhelper.locate");
        registerReceiver(locateReceiver, intentFilter);
    }

    /**
     * An inner, non-static class, so it reads productCode, directUrl and the other fields as they
     * are when the broadcast arrives.
     */
    private class LocatBroadCastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "data" extra reads as 0 and is handled as a failure.
            int locateResult = intent.getIntExtra("data", 0);
            if (locateResult != 0) {
                end();
                // The coordinates come from shared preferences, not from the broadcast. The
                // browser opens only when both are set and the product code is still the
                // location-gated one.
                String latitude = LastingSharedPref.getInstance(context).getLantitude();
                String lontitude = LastingSharedPref.getInstance(context).getLontitude();
                if (latitude != null && lontitude != null && productCode.equals("DMP20160719")) {
                    finishOnStop = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("banner_is", 1);
                    bundle.putString("url", directUrl);
                    bundle.putString("title", productName);
                    bundle.putInt("is_close", isClose);
                    bundle.putBoolean("from_detail", true);
                    bundle.putString("productId", String.valueOf(productId));
                    bundle.putString("activity_code", activityCode == null ? "" : activityCode);
                    overlay(WebBrowser.class, bundle);
                }
            } else {
                // On failure, the shared location state goes back to 0 before the toast.
                Util.locateState = 0;
                showToast("定位失败");
                end();
            }
            // The receiver unregisters itself after its first broadcast, on success or failure,
            // and clears the field if it still points to it.
            try {
                unregisterReceiver(this);
            } catch (Exception e) {
            }
            if (locateReceiver == this) {
                locateReceiver = null;
            }
        }
    }

    /**
     * Maps a product code to a native application screen, the imported loan agent, or a chat
     * event. An unmatched code does nothing, although applyProduct has already set finishOnStop.
     */
    private void openProductPage(String productCode) {
        if (productCode.equals("0000")) {
            Bundle bundle = new Bundle();
            // This target reads the periods under "loantime" rather than "loanPeriod", and gets a
            // loan_sum of 0.
            bundle.putSerializable("loantime", (Serializable) loanPeriods);
            bundle.putString("loanAmount", loanAmount);
            bundle.putString("timeNew", timeNew);
            bundle.putString("loanName", productName);
            bundle.putString("productId", productId);
            bundle.putInt("loan_sum", 0);
            overlay(LoanApplicationNewActivity.class, bundle);
        } else if (productCode.equals("DMPB65844629")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("loantime", (Serializable) loanPeriods);
            bundle.putString("loanAmount", loanAmount);
            bundle.putString("loanName", productName);
            bundle.putString("timeNew", timeNew);
            bundle.putString("productCode", productCode);
            bundle.putString("productId", productId);
            this.overlay(PPLoanActivity.class, bundle);
        } else if (productCode.equals("DMPC20160829")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("loantime", (Serializable) loanPeriods);
            bundle.putString("loanAmount", loanAmount);
            bundle.putString("loanName", productName);
            bundle.putString("timeNew", timeNew);
            bundle.putString("productCode", productCode);
            bundle.putString("productId", productId);
            this.overlay(YiXinGuangZhouActivity.class, bundle);
        } else if (productCode.equals("DM20160909")) {
            // Sets channel "1" on the loan agent, then launches it with the saved secondary code.
            PPDLoanAgent.getInstance().setEntityChannel(getApplicationContext(), "1");
            PPDLoanAgent.getInstance().initLaunch(this, DkHelperAppaction.getInstance().getSavedSecondaryCode());
        } else if (productCode.equals("DMP20170420")) {
            // Posts a chat event on the bus instead of opening a screen from here.
            EventBusProvider.getBus().post(new ChatEvent("GFDAgent", 0));
        }
    }

    /**
     * Request code 1 sends the response to handleProductListEvent. The city code comes from the
     * located city saved in preferences. Offline, the retry window is shown in mode 2.
     */
    private void loadProductList() {
        if (isNetworkAvailable()) {
            showProgress(true);
            PublicParamenterInfo publicParamenterInfo = new PublicParamenterInfo();
            publicParamenterInfo.setProductId(String.valueOf(productId));
            publicParamenterInfo.setAmount(loanAmount);
            publicParamenterInfo.setCityCode(LastingSharedPref.getInstance(context).getLocatedCityCode());
            DKHelperService.getInstance().applyNowGetRecommendProducts(publicParamenterInfo, new NetEventType(getEventClass(), 1, RResultsResp.class, false));
        } else {
            windowLayout.setVisibility(View.VISIBLE);
            windowLayout.setWindow(2);
        }
    }

    /**
     * Written by the small-card detail response and read again by handleSmallCardAccessEvent for
     * its flowId.
     */
    private SmallCardLoanDetailInfo loanDetail;

    /**
     * Stays 0 in this class, so the detail request always sends "0".
     */
    private int reapplyFlag = 0;

    /**
     * Request code 2. The response goes to handleSmallCardLoanDetailEvent, which picks the next
     * screen from its status.
     */
    private void loadSmallCardLoanDetail() {
        if (isNetworkAvailable()) {
            PublicParamenterInfo publicParamenterInfo = new PublicParamenterInfo();
            publicParamenterInfo.setIsReapply(String.valueOf(reapplyFlag));
            showProgress(true);
            DKHelperService.getInstance().smallCardDetail(publicParamenterInfo, new NetEventType(getEventClass(), 2, SmallCardLoanDetailResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    private void loadILoanDetail() {
        if (isNetworkAvailable()) {
            showProgress(true);
            // Request code 3, sent with no parameters. handleILoanEvent reads the response.
            DKHelperService.getInstance().autoLogin(null, new NetEventType(getEventClass(), 3, ILoanResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    private void loadGNHAppleDetail() {
        if (isNetworkAvailable()) {
            showProgress(true);
            // Request code 4, sent with no parameters. handleGNHAppleEvent reads the response.
            DKHelperService.getInstance().geinihuaApply(null, new NetEventType(getEventClass(), 4, GNHAppleResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Request code 5. The id number is sent through setIdentity, whereas the request in
     * submitGNHAccess uses setCardId.
     */
    private void submitSmallCardAccess(String name, String idCard) {
        if (isNetworkAvailable()) {
            PublicParamenterInfo publicParamenterInfo = new PublicParamenterInfo();
            publicParamenterInfo.setName(name);
            publicParamenterInfo.setIdentity(idCard);
            showProgress(true);
            DKHelperService.getInstance().smallCardAccess(publicParamenterInfo, new NetEventType(getEventClass(), 5, SmallCardAccessResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    private void submitGNHAccess(String name, String idCard) {
        if (isNetworkAvailable()) {
            PublicParamenterInfo publicParamenterInfo = new PublicParamenterInfo();
            publicParamenterInfo.setName(name);
            publicParamenterInfo.setCardId(idCard);
            showProgress(true);
            // Request code 6, answered in handleGNHAccessEvent.
            DKHelperService.getInstance().geinihuaAccess(publicParamenterInfo, new NetEventType(getEventClass(), 6, GNHAccessBesp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first. Request codes outside 1 to 6 are ignored here.
        super.handleNetEvent(event);
        if (event.type.requestCode == 1) {
            handleProductListEvent(event);
        } else if (event.type.requestCode == 2) {
            handleSmallCardLoanDetailEvent(event);
        } else if (event.type.requestCode == 3) {
            handleILoanEvent(event);
        } else if (event.type.requestCode == 4) {
            handleGNHAppleEvent(event);
        } else if (event.type.requestCode == 5) {
            handleSmallCardAccessEvent(event);
        } else if (event.type.requestCode == 6) {
            handleGNHAccessEvent(event);
        }
    }

    /**
     * Three product codes first ask the server for their application status, and the response
     * picks the screen. Every other code sets finishOnStop and opens its product page directly.
     */
    private void applyProduct() {
        if (productCode.equals("DMP20170215")) {
            loadSmallCardLoanDetail();
        } else if (productCode.equals("DMP20170510")) {
            loadILoanDetail();
        } else if (productCode.equals("DMP20170613")) {
            loadGNHAppleDetail();
        } else {
            finishOnStop = true;
            openProductPage(productCode);
        }
    }

    /**
     * Uses the same three status requests as applyProduct. Any other code opens the application
     * list without setting finishOnStop, so this screen stays underneath.
     */
    private void queryProgress() {
        if (productCode.equals("DMP20170215")) {
            loadSmallCardLoanDetail();
        } else if (productCode.equals("DMP20170510")) {
            loadILoanDetail();
        } else if (productCode.equals("DMP20170613")) {
            loadGNHAppleDetail();
        } else {
            overlay(MyBorrowMoneyApplyNewActivity1.class);
        }
    }

    /**
     * Every success posts ImmediatelyApplySuccessEvent. Example: with isPage true and null data,
     * both layouts are hidden, finishOnStop is set and the application continues at once. With
     * isPage false and null data, the layouts are hidden and the adapter gets null. FAILED shows
     * the retry window in mode 1; ERROR only ends the progress.
     */
    private void handleProductListEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                RResultsResp resp = (RResultsResp) event.type.response;
                products = resp.getContent().getData();
                boolean isEmpty = false;
                // isEmpty is set only for a null list. A non-null empty list goes to the adapter
                // like any other list.
                if (isPage && products == null) {
                    isEmpty = true;
                }
                if (products == null) {
                    windowLayout.setVisibility(View.GONE);
                    resultsLayout.setVisibility(View.GONE);
                } else {
                    windowLayout.setVisibility(View.GONE);
                    resultsLayout.setVisibility(View.VISIBLE);
                }
                if (isEmpty) {
                    finishOnStop = true;
                    if (enterWay == 1) {
                        applyProduct();
                    } else {
                        continueApply();
                    }
                } else {
                    resultsAdapter.setProducts(products);
                    resultsList.setAdapter(resultsAdapter);
                }
                break;
            case FAILED:
                end();
                windowLayout.setVisibility(View.VISIBLE);
                windowLayout.setWindow(1);
                break;
            case ERROR:
                end();
                break;
        }
    }

    /**
     * Every success posts ImmediatelyApplySuccessEvent and parses the status text into an int. A
     * parse failure or any other exception is printed, and then the flowId is not saved.
     */
    private void handleSmallCardLoanDetailEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                SmallCardLoanDetailResp resp = (SmallCardLoanDetailResp) event.type.response;
                loanDetail = resp.getContent();
                end();
                try {
                    if (loanDetail != null) {
                        int status = Integer.parseInt(loanDetail.getStatus());
                        switch (status) {
                            // Example: status 401 with isAuth "0" opens the identity dialog,
                            // prefilled from the saved profile. Status 401 with any other isAuth,
                            // or status 108, opens the loan form. The listed 10x codes open the
                            // results screen with the status as "results". Any other status shows
                            // the server message.
                            case 400:
                            case 404:
                                showToast(loanDetail.getStatusMsg());
                                break;
                            case 401:
                                if (loanDetail.getIsAuth().equals("0")) {
                                    UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
                                    showIdentityDialog(getString(R.string.lX), getString(R.string.lY), "继续", userProfile.getName(), userProfile.getIdNo());
                                } else {
                                    finishOnStop = true;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("productName", productName);
                                    bundle.putString("productId", String.valueOf(productId));
                                    bundle.putString("flowId", loanDetail.getFlowId());
                                    bundle.putString("applyAmount", loanAmount);
                                    bundle.putString("applyPeriod", timeNew);
                                    bundle.putString("month_Repay", monthPay);
                                    overlay(SmallCardLoanFormActivity.class, bundle);
                                }
                                break;
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 109:
                            case 111:
                                finishOnStop = true;
                                Bundle bundle = new Bundle();
                                bundle.putInt("results", status);
                                bundle.putString("productId", String.valueOf(productId));
                                bundle.putString("flowId", loanDetail.getFlowId());
                                bundle.putString("productName", productName);
                                bundle.putString("applyAmount", loanAmount);
                                bundle.putString("applyPeriod", timeNew);
                                bundle.putString("month_Repay", monthPay);
                                bundle.putString("pre_page", "小赢卡贷产品详情页");
                                overlay(SmallCardApplyResultsActivity.class, bundle);
                                break;
                            case 108:
                                finishOnStop = true;
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("productName", productName);
                                bundle1.putString("productId", String.valueOf(productId));
                                bundle1.putString("flowId", loanDetail.getFlowId());
                                bundle1.putString("applyAmount", loanAmount);
                                bundle1.putString("applyPeriod", timeNew);
                                bundle1.putString("month_Repay", monthPay);
                                overlay(SmallCardLoanFormActivity.class, bundle1);
                                break;
                            default:
                                showToast(loanDetail.getStatusMsg());
                                break;
                        }
                        // Runs after every handled status: a non-empty flowId is saved and an
                        // empty one clears the stored value to "".
                        if (!TextUtils.isEmpty(loanDetail.getFlowId())) {
                            LastingSharedPref.getInstance(this).setFlowId(loanDetail.getFlowId());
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
                String error = event.getMessage();
                event.getCode();
                showToast(error);
                break;
        }
    }

    /**
     * Status -1, 6 or 7 opens the form with the returned id. Statuses 2, 3, 4, 5 and 9 open the
     * progress detail with the gnh_ extras and leave this screen open. Status -2 asks for
     * identity, status 10 opens the confirm screen, and any other status does nothing further.
     */
    private void handleGNHAppleEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                GNHAppleResp resp = (GNHAppleResp) event.type.response;
                GNHAppleInfo gnhAppleInfo = resp.getContent();
                if (gnhAppleInfo.getStatus() == -1 || gnhAppleInfo.getStatus() == 6 || gnhAppleInfo.getStatus() == 7) {
                    finishOnStop = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    bundle.putInt("id", gnhAppleInfo.getId());
                    bundle.putString("applyAmount", loanAmount);
                    // This flow sends timeSum as the period, whereas the small-card flow sends
                    // timeNew.
                    bundle.putString("applyPeriod", timeSum);
                    bundle.putString("month_Repay", monthPay);
                    bundle.putString("productName", productName);
                    bundle.putString("productCode", productCode);
                    overlay(GNHFormActivity.class, bundle);
                } else if (gnhAppleInfo.getStatus() == 2 || gnhAppleInfo.getStatus() == 3 || gnhAppleInfo.getStatus() == 4 || gnhAppleInfo.getStatus() == 5 || gnhAppleInfo.getStatus() == 9) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_gnh", true);
                    bundle.putInt("gnh_status", gnhAppleInfo.getStatus());
                    bundle.putString("gnh_substatus", gnhAppleInfo.getSubStatus());
                    bundle.putString("gnh_tele", gnhAppleInfo.getConsultPhone());
                    bundle.putString("gnh_date", gnhAppleInfo.getApplyDate());
                    bundle.putString("gnh_name", gnhAppleInfo.getProductName());
                    bundle.putString("gnh_rec_id", gnhAppleInfo.getProductId());
                    overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                } else if (gnhAppleInfo.getStatus() == -2){
                    UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
                    showIdentityDialog(getString(R.string.lX), getString(R.string.lY), "继续", userProfile.getName(), userProfile.getIdNo());
                } else if (gnhAppleInfo.getStatus() == 10){
                    finishOnStop = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("ID", gnhAppleInfo.getId());
                    bundle.putString("geinihuaUserId", gnhAppleInfo.getGeinihuaUserId());
                    bundle.putString("productName", gnhAppleInfo.getProductName());
                    overlay(GNHConfirmActivity.class, bundle);
                }
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * Status -1 and statuses 6 and 7 open the form with the returned token. Status 900 shows a
     * toast. Every other status builds an application record and opens the progress detail with
     * productType 0, without setting finishOnStop.
     */
    private void handleILoanEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                EventBusProvider.getBus().post(new ImmediatelyApplySuccessEvent());
                ILoanResp resp = (ILoanResp) event.type.response;
                ILoanInfo iLoanInfo = resp.getContent();
                if (iLoanInfo.getStatus() == -1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    // getId can return null, so it is checked first; otherwise String.valueOf
                    // would store the text "null" instead of a null id.
                    if (iLoanInfo.getId() == null) {
                        bundle.putString("id", null);
                    } else {
                        bundle.putString("id", String.valueOf(iLoanInfo.getId()));
                    }
                    finishOnStop = true;
                    bundle.putString("applyAmount", loanAmount);
                    bundle.putString("applyPeriod", timeSum);
                    bundle.putString("month_Repay", monthPay);
                    bundle.putString("productName", productName);
                    bundle.putString("token", iLoanInfo.getToken());
                    bundle.putString("productCode", productCode);
                    bundle.putString("pre_page", productName + "产品详情页");
                    overlay(ILoanFormActivity.class, bundle);
                } else if (iLoanInfo.getStatus() == 6 || iLoanInfo.getStatus() == 7) {
                    finishOnStop = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    // For these statuses the form always gets a null id, whatever the response
                    // holds.
                    bundle.putString("id", null);
                    bundle.putString("applyAmount", loanAmount);
                    bundle.putString("applyPeriod", timeSum);
                    bundle.putString("month_Repay", monthPay);
                    bundle.putString("productName", productName);
                    bundle.putString("token", iLoanInfo.getToken());
                    bundle.putString("productCode", productCode);
                    bundle.putString("pre_page", productName + "产品详情页");
                    overlay(ILoanFormActivity.class, bundle);
                } else if (iLoanInfo.getStatus() == 900) {
                    showToast(getString(R.string.ot));
                } else {
                    MyLoanApplicationInfo myLoanApplicationInfo = new MyLoanApplicationInfo();
                    myLoanApplicationInfo.setProductName(productName);
                    myLoanApplicationInfo.setProductId(String.valueOf(productId));
                    myLoanApplicationInfo.setProductCode(productCode);
                    myLoanApplicationInfo.setIsClose(String.valueOf(isClose));
                    myLoanApplicationInfo.setConsultPhone(iLoanInfo.getConsultPhone());
                    myLoanApplicationInfo.setStatus(String.valueOf(iLoanInfo.getStatus()));
                    myLoanApplicationInfo.setApplyDate(iLoanInfo.getApplyTime());
                    Bundle bundle = new Bundle();
                    bundle.putInt("productType", 0);
                    bundle.putString("status", String.valueOf(iLoanInfo.getStatus()));
                    bundle.putSerializable("productDetail", myLoanApplicationInfo);
                    overlay(MyLoanProgressCheckDetailNewActivity.class, bundle);
                }
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * The dialog most recently built by showIdentityDialog. The access handlers hide the keyboard
     * through its focused view and then dismiss it.
     */
    private Dialog identityDialog;

    /**
     * On success the confirmed name and id number are written back to the saved user profile, and
     * the form opens with the flowId from the earlier detail response. FAILED leaves the dialog
     * open so the input can be corrected; ERROR closes it.
     */
    private void handleSmallCardAccessEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                SmallCardAccessResp resp = (SmallCardAccessResp) event.type.response;
                SmallCardAccessInfo smallCardAccessInfo = resp.getContent();
                end();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                identityDialog.dismiss();

                UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
                userProfile.setName(smallCardAccessInfo.getName());
                userProfile.setIdNo(smallCardAccessInfo.getIdentity());
                UserProfileParser.getInstance().saveUserProfile(this, userProfile);

                finishOnStop = true;
                Bundle bundle = new Bundle();
                bundle.putString("productName", productName);
                bundle.putString("productId", String.valueOf(productId));
                bundle.putString("flowId", loanDetail.getFlowId());
                bundle.putString("applyAmount", loanAmount);
                bundle.putString("applyPeriod", timeNew);
                bundle.putString("month_Repay", monthPay);
                overlay(SmallCardLoanFormActivity.class, bundle);
                break;
            case FAILED:
                end();
                String error = event.getMessage();
                event.getCode();
                showToast(error);
                break;
            case ERROR: {
                InputMethodManager errorImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                errorImm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                identityDialog.dismiss();
                break;
            }
        }
    }

    /**
     * Status 1 closes the dialog and opens the form with the returned id. Any other status closes
     * the dialog with a toast. FAILED keeps it open; ERROR closes it.
     */
    private void handleGNHAccessEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                GNHAccessBesp gnhAccessBesp = (GNHAccessBesp) event.type.response;
                GNHAccessInfo gnhAccessInfo = gnhAccessBesp.getContent();
                if (gnhAccessInfo.getStatus() == 1) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                    identityDialog.dismiss();

                    finishOnStop = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", String.valueOf(productId));
                    bundle.putInt("id", gnhAccessInfo.getId());
                    bundle.putString("applyAmount", loanAmount);
                    bundle.putString("applyPeriod", timeSum);
                    bundle.putString("month_Repay", monthPay);
                    bundle.putString("productName", productName);
                    bundle.putString("productCode", productCode);
                    overlay(GNHFormActivity.class, bundle);
                } else {
                    showToast("暂时不能申请该产品，换其他产品试试吧");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                    identityDialog.dismiss();
                }
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
            case ERROR: {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                identityDialog.dismiss();
                break;
            }
        }
    }

    /**
     * Builds a new dialog on each call. Null name or id values become empty text. The button's
     * enabled state is set here only when both fields are prefilled; otherwise it keeps the
     * layout's state until the first edit.
     */
    private void showIdentityDialog(String title, String message, String btnStr, String name, String idCard) {
        identityDialog = new Dialog(this, R.style.cF);
        View view = LayoutInflater.from(this).inflate(R.layout.fK, null);
        ImageView dialog_close = (ImageView) view.findViewById(R.id.Gn);
        dialog_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(identityDialog.getCurrentFocus().getWindowToken(), 0);
                identityDialog.dismiss();
            }
        });
        TextView dialog_title = (TextView) view.findViewById(R.id.axL);
        dialog_title.setText(title);
        TextView dialog_message = (TextView) view.findViewById(R.id.atd);
        dialog_message.setText(message);
        final Button dialog_btn = (Button) view.findViewById(R.id.eh);
        dialog_btn.setText(btnStr);
        final EditText dialog_name = (EditText) view.findViewById(R.id.tV);
        if (name == null) {
            name = "";
        }
        dialog_name.setText(name);
        final EditText dialog_id = (EditText) view.findViewById(R.id.tY);
        if (idCard == null) {
            idCard = "";
        }
        dialog_id.setText(idCard);
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
            // Example: a 2-character name with an 18-character id enables the button, while a 14-
            // or 19-character id disables it.
            dialog_btn.setEnabled(!TextUtils.isEmpty(name) && name.length() >= 2 && !TextUtils.isEmpty(idCard) && idCard.length() >= 15 && idCard.length() <= 18);
        }
        dialog_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable edit) {
                // strip spaces from the entered name
                String tmp = edit.toString();
                // setText runs this watcher again from inside itself. The second pass finds no
                // spaces, so it does not loop, and the cursor moves to the end.
                if (tmp.contains(" ")) {
                    String str = tmp.replace(" ", "");
                    dialog_name.setText(str);
                    dialog_name.setSelection(str.length());
                }
                String input = dialog_name.getText().toString();
                String idCard = dialog_id.getText().toString();
                // Re-reads both fields after the space removal and applies the same length rule as
                // the initial check.
                boolean enable = !TextUtils.isEmpty(input) && input.length() >= 2 && !TextUtils.isEmpty(idCard) && idCard.length() >= 15 && idCard.length() <= 18;
                dialog_btn.setEnabled(enable);
            }
        });
        dialog_id.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = dialog_name.getText().toString();
                String idCard = dialog_id.getText().toString();
                boolean enable = !TextUtils.isEmpty(input) && input.length() >= 2 && !TextUtils.isEmpty(idCard) && idCard.length() >= 15 && idCard.length() <= 18;
                dialog_btn.setEnabled(enable);
            }
        });
        identityDialog.setContentView(view);
        // Back and outside taps do not close the dialog. Only the close icon and the access
        // responses dismiss it.
        identityDialog.setCancelable(false);
        Window window = identityDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams;
            // Pinned to the top at full width, with no decor padding and a dark 0.8 dim behind it.
            window.setGravity(Gravity.TOP);
            window.getDecorView().setPadding(0, 0, 0, 0);
            layoutParams = window.getAttributes();
            // Full width, and height that fits the content.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setDimAmount(0.8f);
        }
        dialog_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks more strictly than the enable rule, with the name and id validators. The
                // product code then picks the access request; other codes send none. The event is
                // reported on every click, even when validation fails.
                if (TextUtils.isEmpty(dialog_name.getText().toString()) || (dialog_name.getText().toString().length() < 2) || (!UtilText.isValidName(dialog_name.getText().toString()))) {
                    showToast("请输入正确的姓名");
                } else if (TextUtils.isEmpty(dialog_id.getText().toString()) || (!UtilText.isValidIdCard(dialog_id.getText().toString()))) {
                    showToast("请输入正确的身份证号码");
                } else if (productCode.equals("DMP20170215")) {
                    submitSmallCardAccess(dialog_name.getText().toString(), dialog_id.getText().toString());
                } else if (productCode.equals("DMP20170613")) {
                    submitGNHAccess(dialog_name.getText().toString(), dialog_id.getText().toString());
                }
                DKHelperUpload.reportEventWithExtra(productName + "资质不符页", "身份认证弹窗-继续", "4.8.0");
            }
        });
        identityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        identityDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag lets a hand-off finish this screen only after the next one has covered it.
        if (finishOnStop) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters a receiver still waiting for a location result before the base teardown. An
        // exception here is swallowed and the field is cleared.
        if (locateReceiver != null) {
            try {
                unregisterReceiver(locateReceiver);
            } catch (Exception e) {
            }
            locateReceiver = null;
        }
        super.onDestroy();
    }

}
