/*
 * Shows the result page after a loan application is repeated or fails, with recommended products
 * listed below the status text. When the "paipai" extra is not 2, the page reads product and
 * application data from the intent, builds a SubmissionFailSendInfo and asks DKHelperService for
 * recommendations; the reply comes back through handleNetEvent under request code 1 and fills the
 * list. When paipai is 2, nothing is requested: the fields come from Util's failPage statics and
 * the list from the "SubmissionFailInfo" preference, both written by onDestroy of an earlier
 * instance. Leaving by lookButton, the back key or the IS view goes through navigateBack, which
 * reads Util.fromPage and clears it for targets 1 to 8.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.RecommendAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.MainRecommendInfo;
import com.elmelor.entity.MainRecommendListZ;
import com.elmelor.entity.SubmissionFailSendInfo;
import com.elmelor.entity.json.MainRecommendResp;
import com.elmelor.entity.requestobject.recommendObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilPhone;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LoanApplicationTwoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds screen size, located city and product id for the recommendation request. It is rebuilt
     * on every launch whose paipai is not 2, in both initData and onNewIntent, and it is the
     * object requestRecommendations actually sends.
     */
    private SubmissionFailSendInfo sendInfo;

    private Button lookButton;
    private TextView statusTextOne;
    private TextView statusTextTwo;
    private ListView recommendListView;

    private String productName = "";
    /**
     * Replaced by the LOAN_APPLY_ID extra, which is null when absent. In mode 0 the value "1"
     * selects the other pair of status texts.
     */
    private String loanApplyId = "0";

    /**
     * Mode 0 is the repeat-application page and 1 is the failed-submission page. It comes from the
     * paipai extra, or from Util.failPageMode when paipai is 2. getPageName and onClick treat any
     * value other than 0 as the failure page.
     */
    private int mode;
    private int errorCode;

    private String productId = null;

    /**
     * Set from a FAILED or ERROR response, or restored from Util.failPageErrorMessage, and handed
     * back to Util in onDestroy.
     */
    private String errorMessage;
    private boolean loaded = false;
    /**
     * Rows behind the list. onItemClickListener indexes into it by the clicked position, so it
     * must be the same list the adapter was built from.
     */
    private List<MainRecommendInfo> products;
    /**
     * The last successful response. onDestroy saves it only when it is non-null.
     */
    private MainRecommendListZ recommendList;
    private static final String loanApplyIdKey = "loanApplyId";

    private TextView titleView;

    private RelativeLayout contentLayout;
    private RelativeLayout emptyLayout;

    /**
     * Stays null until a non-empty list is attached. onNewIntent uses null to decide whether a
     * paipai-2 intent should restore.
     */
    private RecommendAdapter adapter;

    @Override
    protected void initViews() {
        setRightStutesBtn(false, false, 0, "");
        lookButton = (Button) findViewById(R.id.OX);
        statusTextOne = (TextView) findViewById(R.id.Pf);
        recommendListView = (ListView) findViewById(R.id.OZ);
        statusTextTwo = (TextView) findViewById(R.id.Ph);
        titleView = (TextView) findViewById(R.id.Pg);
        contentLayout = (RelativeLayout) findViewById(R.id.Pa);
        emptyLayout = (RelativeLayout) findViewById(R.id.Pc);
        lookButton.setOnClickListener(this);
        recommendListView.setOnItemClickListener(onItemClickListener);
    }


    @Override
    protected void initData() {
        products = new ArrayList<>();
        try {
            // paipai 2 means reopen the earlier page state instead of loading anew.
            mode = getIntent().getIntExtra("paipai", 0);
            if (mode != 2) {
                productName = getIntent().getStringExtra("productName");
                productId = getIntent().getStringExtra("productId");
                loanApplyId = getIntent().getStringExtra("LOAN_APPLY_ID");
                DisplayMetrics displayMetrics = LoanApplicationTwoActivity.this.getResources().getDisplayMetrics();
                sendInfo = new SubmissionFailSendInfo();
                sendInfo.setCityCode(LastingSharedPref.getInstance(LoanApplicationTwoActivity.this).getLocatedCityCode());
                sendInfo.setPixWidth(String.valueOf(displayMetrics.widthPixels));
                sendInfo.setPixHeight(String.valueOf(displayMetrics.heightPixels));
                sendInfo.setProductId(productId);
                // Both layouts stay hidden until handleRecommendEvent picks content or empty.
                setViewState(2);
                if (mode == 0) {
                    setTitle("贷款申请");
                    // A missing LOAN_APPLY_ID leaves loanApplyId null, so equals throws here. The
                    // empty catch then ends initData before the request is sent. The paipai-2
                    // branch compares the other way round and accepts null.
                    if (loanApplyId.equals("1")) {
                        statusTextOne.setText(R.string.G);
                        statusTextTwo.setText(R.string.G);
                    } else {
                        statusTextTwo.setText(R.string.F);
                        statusTextOne.setText(R.string.F);
                    }
                } else if (mode == 1) {
                    setTitle("提交失败");
                    statusTextTwo.setText(R.string.F);
                    statusTextOne.setText(R.string.F);
                }
                // A failed application is shown: until its back or 去看看 sets 1, the result pages
                // return to it (paipai 2).
                Util.paipaiBackFlag = 0;
                requestRecommendations();
            } else {
                // These values were written by onDestroy of the previous instance. The saved mode
                // replaces 2, so getPageName and the tracking labels use the earlier page's mode.
                mode = Util.failPageMode;
                productName = Util.failPageProductName;
                productId = Util.failPageProductId;
                loanApplyId = Util.failPageLoanApplyId;
                errorMessage = Util.failPageErrorMessage;
                Util.failPageState = Util.failPageState;
                if (mode == 0) {
                    setTitle("贷款申请");
                    if ("1".equals(loanApplyId)) {
                        statusTextOne.setText(R.string.G);
                        statusTextTwo.setText(R.string.G);
                    } else {
                        statusTextTwo.setText(R.string.F);
                        statusTextOne.setText(R.string.F);
                    }
                } else if (mode == 1) {
                    setTitle("提交失败");
                    statusTextTwo.setText(R.string.F);
                    statusTextOne.setText(R.string.F);
                }
                // Shows the list saved under "SubmissionFailInfo" without any network request.
                restoreSavedList();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks that this screen has resumed; navigateBack sets the same flag before leaving.
        if (Util.resumeFlag == 0) {
            Util.resumeFlag = 1;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeats the branching of initData for a reused instance. It leaves the current title
        // untouched, and in mode 2 it also leaves the status texts untouched. In mode 2 a page
        // that shows its own list keeps it and its data; only one without a list restores.
        super.onNewIntent(intent);
        try {
            if (intent.getIntExtra("paipai", 0) != 2) {
                mode = intent.getIntExtra("paipai", 0);
                productName = intent.getStringExtra("productName");
                productId = intent.getStringExtra("productId");
                loanApplyId = intent.getStringExtra("LOAN_APPLY_ID");
                DisplayMetrics displayMetrics = LoanApplicationTwoActivity.this.getResources().getDisplayMetrics();
                sendInfo = new SubmissionFailSendInfo();
                sendInfo.setCityCode(LastingSharedPref.getInstance(LoanApplicationTwoActivity.this).getLocatedCityCode());
                sendInfo.setPixWidth(String.valueOf(displayMetrics.widthPixels));
                sendInfo.setPixHeight(String.valueOf(displayMetrics.heightPixels));
                sendInfo.setProductId(productId);
                setViewState(2);
                if (mode == 0) {
                    if (loanApplyId.equals("1")) {
                        statusTextOne.setText(R.string.G);
                        statusTextTwo.setText(R.string.G);
                    } else {
                        statusTextTwo.setText(R.string.F);
                        statusTextOne.setText(R.string.F);
                    }
                } else if (mode == 1) {
                    statusTextTwo.setText(R.string.F);
                    statusTextOne.setText(R.string.F);
                }
                Util.paipaiBackFlag = 0;
                requestRecommendations();
            } else if (adapter == null) {
                mode = Util.failPageMode;
                productName = Util.failPageProductName;
                productId = Util.failPageProductId;
                loanApplyId = Util.failPageLoanApplyId;
                errorMessage = Util.failPageErrorMessage;
                Util.failPageState = Util.failPageState;
                restoreSavedList();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jr;
    }

    @Override
    protected String getPageName() {
        // Mode 0 appends 重复申请页 and every other mode appends 提交失败页. A null productName yields the
        // text "null" before the suffix.
        String pageName = null;
        try {

            if (mode == 0) {
                pageName = productName + "重复申请页";
            } else {
                pageName = productName + "提交失败页";
            }
        } catch (Exception e) {

        }
        return pageName;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.IS:
                // navigateBack starts the next screen before finish removes this one.
                navigateBack();
                finish();
                break;
            case R.id.OX:
                DKHelperUpload.reportEvent("提交失败页", "去看看");
                Util.paipaiBackFlag = 1;
                // Mode 0 tracks the 贷款申请 label and every other mode tracks the 提交失败 label.
                if (mode == 0) {
                    trackButtonEvent(0);
                } else {
                    trackButtonEvent(1);
                }
                navigateBack();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Util.fromPage picks the screen to open before this one finishes. Targets 1 to 8 are
     * reset to 0 so each applies only once. Any other value, including 0, opens the main screen
     * and is left unchanged.
     */
    private void navigateBack() {
        if (Util.resumeFlag == 0) {
            Util.resumeFlag = 1;
        }
        if (Util.fromPage == 1) {

            Util.fromPage = 0;
            overlay(ProductSortActivity.class);
        } else if (Util.fromPage == 2) {
            Util.fromPage = 0;
            overlay(LoanRecommendListActivity.class);
        } else if (Util.fromPage == 3) {
            Util.fromPage = 0;
            // Unlike the other targets, this one passes the current title as the prePage extra.
            Intent intent = new Intent(LoanApplicationTwoActivity.this, MyLoanProgressCheckDetailNewActivity.class);
            intent.putExtra("prePage",getTitleBase());
            startActivity(intent);

        } else if (Util.fromPage == 4) {
            Util.fromPage = 0;
            // Target 4 opens this same class again.
            overlay(LoanApplicationTwoActivity.class);
        } else if (Util.fromPage == 5) {
            Util.fromPage = 0;
            overlay(IntelligenceDetailActivity.class);
        } else if (Util.fromPage == 6) {
            Util.fromPage = 0;
            overlay(FreeCouponActivity.class);
        } else if(Util.fromPage == 7) {
            Util.fromPage = 0;
            overlay(PrivateOrderActivity.class);
        } else if (Util.fromPage == 8) {
            Util.fromPage = 0;
            ViewHistoryActivity.start(this);
        } else {
            overlay(MainActivityNew.class, new Bundle());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Util.paipaiBackFlag = 1;
            navigateBack();
            finish();
        }
        return false;
    }

    /**
     * Labels are built from productName. In onClick, only indices 0 and 1 are chosen, depending on
     * mode.
     */
    private void trackButtonEvent(int index) {
        switch (index) {
            case 0:
                UtilEvent.onEvent(getApplicationContext(), productName + "-贷款申请-去看看");
                break;
            case 1:
                UtilEvent.onEvent(getApplicationContext(), productName + "-提交失败-去看看");
                break;
            case 2:
                UtilEvent.onEvent(getApplicationContext(), "我要贷款-去看看（已申请过本产品）");
                break;
            case 3:
                UtilEvent.onEvent(getApplicationContext(), "我要贷款-去看看-返回（已申请过本产品）");
                break;
            default:
                break;
        }
    }

    /**
     * Needs productId and sendInfo set first; both launch paths do this just before calling it.
     * When offline, only a toast is shown and the view state stays at 2, with both layouts hidden.
     */
    private void requestRecommendations() {
        if (isNetworkAvailable()) {
            recommendObj obj = new recommendObj();
            obj.setProductId(productId);
            obj.setPixWidth(UtilPhone.getScreenWidth((Context) (LoanApplicationTwoActivity.this)) + "");
            obj.setPixHeight(UtilPhone.getScreenHeight(LoanApplicationTwoActivity.this) + "");
            String cityCode = LastingSharedPref.getInstance(LoanApplicationTwoActivity.this).getLocatedCityCode();
            if (!TextUtils.isEmpty(cityCode)) {
                obj.setCityCode(cityCode);
            }
            showProgress(true);
            // Request code 1 is what handleNetEvent matches to route the reply to
            // handleRecommendEvent.
            DKHelperService.getInstance().progressRecommendProducts(sendInfo, new NetEventType<MainRecommendResp>(getEventClass(), 1, MainRecommendResp.class, false, true));
        } else {
            showToast("网络异常，请检查您的网络");
        }

    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        if (event.type.requestCode == 1) {
            handleRecommendEvent(event);
        }
    }

    private void handleRecommendEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                // Kept so that onDestroy can save it for a later paipai-2 launch.
                recommendList = ((MainRecommendResp) event.type.response).getContent();
                // Content is shown first, then switched to the empty layout when the product list
                // is null or has no items.
                setViewState(0);
                products = recommendList.getProductsInfo();
                if (products != null && products.size() != 0) {
                    adapter = new RecommendAdapter(LoanApplicationTwoActivity.this, products);
                    recommendListView.setAdapter(adapter);
                } else {
                    setViewState(1);
                }
                break;
            case FAILED:
                end();
                setViewState(1);
                errorCode = event.getCode();
                errorMessage = event.getMessage();
                // For code 3003 the server message replaces both status texts. Other failures keep
                // the texts set when the page opened.
                if (errorCode == 3003) {
                    statusTextTwo.setText(errorMessage);
                    statusTextOne.setText(errorMessage);
                }
                break;
            case ERROR:
                end();
                // Unlike FAILED, this case never replaces the status texts, whatever the code.
                errorCode = event.getCode();
                errorMessage = event.getMessage();

                setViewState(1);
                break;

            default:
                break;
        }
    }

    /**
     * 0 shows the list, 1 the empty layout, and 2 hides both while a request is pending. Any other
     * value changes nothing.
     */
    private void setViewState(int viewState) {
        switch (viewState) {
            case 0:
                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 1:
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These statics and the preference below are what a later paipai-2 launch reads in
        // initData or onNewIntent.
        Util.failPageMode = mode;
        Util.failPageProductName = productName;
        Util.failPageProductId = productId;
        Util.failPageLoanApplyId = loanApplyId;
        Util.failPageErrorMessage = errorMessage;
        // A page that only restored never sets recommendList, so the list saved earlier stays in
        // the preferences unchanged.
        if (recommendList != null) {
            ComplexPreferences mPrefs = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
            mPrefs.put("SubmissionFailInfo", recommendList);
            mPrefs.commit();
        }
    }

    /**
     * Changes nothing when no list was saved. The saved title reaches titleView only here; a fresh
     * response leaves the title view as it is.
     */
    public void restoreSavedList() {
        try {
            ComplexPreferences preferences = ComplexPreferences.getInstance(LoanApplicationTwoActivity.this, "save", Context.MODE_PRIVATE);
            MainRecommendListZ recommendListZ = preferences.get("SubmissionFailInfo", MainRecommendListZ.class);
            if (recommendListZ != null) {
                titleView.setText(recommendListZ.getTitle());
                products = recommendListZ.getProductsInfo();
                if (products != null && products.size() != 0) {
                    setViewState(0);
                    // When an adapter is already attached, it is only asked to redraw.
                    if (adapter == null) {
                        adapter = new RecommendAdapter(LoanApplicationTwoActivity.this, products);
                        recommendListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    setViewState(1);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Opens FindLoanDetailActivity with the clicked product's name and id, then reports the click
     * as name|id together with its position. Nothing happens while products is null.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (products != null) {
                Bundle bundle = new Bundle();
                bundle.putString("ProductName", products.get(position).getProductName());
                bundle.putInt("ProductID", products.get(position).getProductId());
                overlay(FindLoanDetailActivity.class, bundle);
                DKHelperUpload.reportEventWithIndex("提交失败页", products.get(position).getProductName() + "|" + products.get(position).getProductId(), position);
            }
        }
    };

    /**
     * Sets the loaded bitmap on the view and fades it in over 500 ms. A null bitmap leaves the
     * view untouched.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Shared by every instance and wrapped so that several threads can use it.
         */
        static final List<String> imageUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(loadedBitmap);
                FadeInBitmapDisplayer.animate(imageView, 500);
            }
        }
    }

}
