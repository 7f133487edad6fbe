/*
 * Fetches filter options and a matching product list from the service, and shows them behind three
 * filter tabs (sort, amount, deadline) that share one drop-down popup. Startup either reuses a
 * cached options response or requests one under request code 1. That result fills the amount and
 * deadline lists and then triggers the product request under code 2, whose result fills the list
 * and the name-auth banner. Popup picks and product taps arrive as ChatEvent objects in
 * onEventMainThread: a pick updates the active tab's index and reloads, and a tap opens the
 * product detail page. requestType records which request ran last, so the retry overlay and the
 * refresh flag checked in onResume repeat that request.
 */
package com.elmelor.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.PopPOrderAdapter;
import com.elmelor.adapter.PrivateOrderAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AllDocumentsInfo;
import com.elmelor.entity.DocumentInfo;
import com.elmelor.entity.POrderSend;
import com.elmelor.entity.RProductsInfo;
import com.elmelor.entity.RecommendProductsInfo;
import com.elmelor.entity.SearchInfo;
import com.elmelor.entity.json.ProductSearchResp;
import com.elmelor.entity.json.RecommendProductsResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.POrderText;
import com.elmelor.views.PrivatePop;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrivateOrderActivity extends BaseActivity implements View.OnClickListener {
    private Context                   context;
    /**
     * Tab header views. setImageSelect takes 0 for an inactive tab, 1 for the active tab with the
     * popup closed, and 2 while its popup is open.
     */
    private POrderText                sortText, amountText, deadlineText;
    private RecyclerView              popRecycler;
    private PopPOrderAdapter          popPOrderAdapter;
    /**
     * A single popup is reused by all three tabs; popRecycler inside it is refilled with the
     * active tab's rows each time it opens.
     */
    private PrivatePop                pPop;
    /**
     * Overlay for the offline and failed-request states; tapping it retries through
     * windowClickListener.
     */
    private BaseWindowLayout          windowLayout;
    private PrivateOrderAdapter       productAdapter;
    private RecyclerView              productRecycler;
    private TextView                  emptyText;
    private TextView                  nameAuthText;
    private ImageView                 closeAuthImage;
    private RelativeLayout            nameAuthLayout;
    private LinearLayout              filterLayout;
    private View                      headerView;

    /**
     * Rows from the last successful product response. Event positions from the list index into it,
     * and it stays null until a response arrives.
     */
    private List<RProductsInfo>       products;
    /**
     * Option rows for each tab. The amount and deadline lists start with a catch-all placeholder
     * whose codes are null, followed by the server's rows.
     */
    private List<SearchInfo>          sortItems, amountItems, deadlineItems;
    /**
     * Option lists keyed by code type id; only key "48" (feeding the amount tab) and key "49"
     * (feeding the deadline tab) are read.
     */
    private Map<String, List<SearchInfo>> searchContent;

    /**
     * Active tab: 0 is sort, 1 is amount and 2 is deadline. It decides which index a popup pick
     * updates and which arrow is reset on dismiss.
     */
    private int                       selectedTab     = 0;
    /**
     * Chosen row in each tab's list. Index 0 is the first row, which for amount and deadline is
     * the placeholder.
     */
    private int                       sortIndex       = 0, amountIndex = 0, deadlineIndex = 0;
    /**
     * Kind of the latest request: 0 for options, 1 for products. Each load sets it at its start,
     * so retries repeat the latest kind.
     */
    private int                       requestType     = 0;
    private String                    prepareData     = null;
    private boolean                   fromQuestion    = false;
    /**
     * Static, so once the banner is closed it stays hidden for every later instance of this screen
     * until the process ends.
     */
    private static boolean            authBannerClosed = false;

    private ListenerAssignment        listenerAssignment;

    @Override protected int getLayoutId() {
        return R.layout.mE;
    }

    @Override protected void initViews() {
        context = this;
        productRecycler = (RecyclerView) findViewById(R.id.VG);
        sortText = (POrderText) findViewById(R.id.VH);
        amountText = (POrderText) findViewById(R.id.VC);
        deadlineText = (POrderText) findViewById(R.id.VD);
        filterLayout = (LinearLayout) findViewById(R.id.VF);
        headerView = findViewById(R.id.aqR);
        emptyText = (TextView) findViewById(R.id.VE);
        windowLayout = (BaseWindowLayout) findViewById(R.id.VB);
        nameAuthLayout = (RelativeLayout) findViewWithType(R.id.ahy);
        closeAuthImage = (ImageView) findViewWithType(R.id.Ht);
        nameAuthText = (TextView) findViewWithType(R.id.awl);
    }

    @Override protected void initData() {
        setRightStutesBtn(true, false, 0, "浏览记录");
        setLeftStutesBtn(true, true);
        setTitle("量身推荐");

        prepareData = getIntent().getStringExtra("prepape");
        // When true, exitPage opens MainActivityNew instead of only finishing.
        fromQuestion = getIntent().getBooleanExtra("from_question", false);

        productRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The "POrder_list" tag matches the action that onEventMainThread handles for product
        // taps.
        productAdapter = new PrivateOrderAdapter(context, "POrder_list", false);

        sortText.setOnClickListener(this);
        amountText.setOnClickListener(this);
        deadlineText.setOnClickListener(this);

        nameAuthLayout.setOnClickListener(this);
        closeAuthImage.setOnClickListener(this);

        windowLayout.setBaseClickListener(windowClickListener);

        listenerAssignment = new ListenerAssignment();

        // Must run before any tab click, because onClick reads pPop, and showPopList uses the
        // popRecycler and popPOrderAdapter created here.
        showPopWindow();
        // The lists are created before the cache check, so both the cache path and
        // handleSearchResult can append to them.
        sortItems = new ArrayList<SearchInfo>();
        amountItems = new ArrayList<SearchInfo>();
        deadlineItems = new ArrayList<SearchInfo>();

        // Sort options are fixed locally. Only their position is sent to the server, as sortIndex.
        sortItems.add(new SearchInfo("默认排序", "0", "0"));
        sortItems.add(new SearchInfo("预计放款(从高到低)", "0", "0"));
        sortItems.add(new SearchInfo("预计成功率(从高到低)", "0", "0"));

        // The tab bar stays hidden until options are in place; both the cache path and
        // handleSearchResult make it visible.
        filterLayout.setVisibility(View.GONE);

        // With a cached search response the options request is skipped and recommendations load
        // directly. Any exception, such as a missing "48" or "49" key, discards the partial lists
        // and falls back to the options request.
        try {
            if (getCachedSearchResp() != null) {
                searchContent = getCachedSearchResp().getContent();
                if (searchContent != null) {
                    // The placeholder goes first, so index 0 means no limit. With amountIndex 0,
                    // the product request sends the placeholder's null codes.
                    amountItems.add(new SearchInfo("金额不限", null, null));
                    amountItems.addAll(searchContent.get("48"));
                    deadlineItems.add(new SearchInfo("期限不限", null, null));
                    deadlineItems.addAll(searchContent.get("49"));

                    // Initial arrow states: sort is active with its popup closed (1), and the
                    // other two are inactive (0).
                    sortText.setSelect(true);
                    amountText.setSelect(false);
                    deadlineText.setSelect(false);

                    sortText.setImageSelect(1);
                    amountText.setImageSelect(0);
                    deadlineText.setImageSelect(0);

                    sortText.setTextContent(sortItems.get(sortIndex).getName());
                    amountText.setTextContent(amountItems.get(amountIndex).getName());
                    deadlineText.setTextContent(deadlineItems.get(deadlineIndex).getName());
                }

                // This is shown even when the cached content map is null. The lists then stay
                // empty, and with the network available the get calls in loadRecommendProducts
                // throw; the catch below turns that into an options request.
                filterLayout.setVisibility(View.VISIBLE);
                loadRecommendProducts();
            } else {
                loadSearchData();
            }
        } catch (Exception e) {
            // Clearing keeps rows from doubling, because handleSearchResult appends its
            // placeholder and rows to these same lists.
            amountItems.clear();
            deadlineItems.clear();
            loadSearchData();
        }
    }

    @Override protected void initListeners() {

    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.IS:
                exitPage();
                break;
            case R.id.afj:
                DKHelperUpload.reportEventWithExtra(getPageName(), getString(R.string.va),
                        "4.9.1");
                // Opening the view history needs a saved user code. Without one,
                // LandAndRegisterActivitiy opens with "image" set to 1 in its bundle.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    ViewHistoryActivity.start(this);
                } else {
                    Bundle b = new Bundle();
                    b.putInt("image", 1);
                    overlay(LandAndRegisterActivitiy.class, b);
                    this.overridePendingTransition(R.anim.I, R.anim.J);
                }
                break;
            case R.id.VH:
                // Tapping the tab whose popup is open closes it. Otherwise the popup switches to
                // this tab's rows, reusing the window if it is already shown.
                if (pPop.isShowing() && selectedTab == 0) {
                    dismissPopWindow();
                } else {
                    selectedTab = 0;
                    reportTabClick(1);
                    showPopList(sortItems);
                }
                break;
            case R.id.VC:
                if (pPop.isShowing() && selectedTab == 1) {
                    dismissPopWindow();
                } else {
                    selectedTab = 1;
                    reportTabClick(2);
                    showPopList(amountItems);
                }
                break;
            case R.id.VD:
                if (pPop.isShowing() && selectedTab == 2) {
                    dismissPopWindow();
                } else {
                    selectedTab = 2;
                    reportTabClick(3);
                    showPopList(deadlineItems);
                }
                break;
            case R.id.ahy:
                DKRealNameAuthActivity.start(this);
                DKHelperUpload.reportEventWithExtra("量身推荐页", "实名认证入口",
                        "4.9.0");
                break;
            case R.id.Ht:
                // Closing sets the static flag, so refreshNameAuthBanner keeps the banner hidden
                // on later resumes and results.
                nameAuthLayout.setVisibility(View.GONE);
                authBannerClosed = true;
                DKHelperUpload.reportEventWithExtra("量身推荐页", "关闭实名认证入口",
                        "4.9.0");
                break;
        }
    }

    @Override protected String getPageName() {
        return "量身推荐页";
    }

    @Override protected void onResume() {
        super.onResume();
        // Rechecked on each resume, so a change to the stored auth state shows or hides the
        // banner.
        refreshNameAuthBanner();
        // The flag is consumed here. It is reset to 0 before reloading, so one raised flag causes
        // one reload of whichever request requestType records.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            switch (requestType) {
                case 0:
                    loadSearchData();
                    break;
                case 1:
                    loadRecommendProducts();
                    break;
            }
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        // Back goes through exitPage, so the fromQuestion case returns to the main screen. The
        // event is not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return false;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    /**
     * Opens the popup below the tab bar if it is closed and loads the given rows with the active
     * tab's chosen index marked. It then marks only the active tab as selected, with arrow state
     * 2.
     */
    private void showPopList(List<SearchInfo> items) {
        if (!pPop.isShowing()) {
            pPop.showAsDropDown(filterLayout, 0, 0);
        }
        popRecycler.setAdapter(popPOrderAdapter);
        switch (selectedTab) {
            case 0:
                popPOrderAdapter.setItems(items, sortIndex);
                sortText.setSelect(true);
                amountText.setSelect(false);
                deadlineText.setSelect(false);
                sortText.setImageSelect(2);
                amountText.setImageSelect(0);
                deadlineText.setImageSelect(0);
                break;
            case 1:
                popPOrderAdapter.setItems(items, amountIndex);
                sortText.setSelect(false);
                amountText.setSelect(true);
                deadlineText.setSelect(false);
                sortText.setImageSelect(0);
                amountText.setImageSelect(2);
                deadlineText.setImageSelect(0);
                break;
            case 2:
                popPOrderAdapter.setItems(items, deadlineIndex);
                sortText.setSelect(false);
                amountText.setSelect(false);
                deadlineText.setSelect(true);
                sortText.setImageSelect(0);
                amountText.setImageSelect(0);
                deadlineText.setImageSelect(2);
                break;
        }
    }

    /**
     * Builds the popup once. Its full-screen size lets the content cover the area below the tab
     * bar, and a touch on that content dismisses it.
     */
    public void showPopWindow() {
        View v = LayoutInflater.from(context).inflate(R.layout.lf, null);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);

        popRecycler = (RecyclerView) v.findViewById(R.id.WK);

        pPop = new PrivatePop(context);
        pPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        pPop.setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(context, R.color.mM)));
        // Not focusable, so key events such as back still reach the activity while the popup is
        // shown.
        pPop.setFocusable(false);
        pPop.setOutsideTouchable(false);
        pPop.setAnimationStyle(R.style.dn);

        pPop.setContentView(v);
        // Any touch other than ACTION_OUTSIDE dismisses the popup and is not consumed. Outside
        // touches are consumed without dismissing.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                boolean isConsumed;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    isConsumed = true;
                } else {
                    isConsumed = false;
                    pPop.dismiss();
                }
                return isConsumed;
            }
        });

        // A dismissal from any path, including the touch listener, resets the active tab's arrow
        // to 1.
        pPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                switch (selectedTab) {
                    case 0:
                        sortText.setImageSelect(1);
                        break;
                    case 1:
                        amountText.setImageSelect(1);
                        break;
                    case 2:
                        deadlineText.setImageSelect(1);
                        break;
                }
            }
        });

        // With scrolling disabled, only the option rows that fit in the popup's height can be
        // reached.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override public boolean canScrollVertically() {
                return false; //禁止上下滑动
            }
        };
        popRecycler.setLayoutManager(linearLayoutManager);

        popPOrderAdapter = new PopPOrderAdapter(context);

    }

    /**
     * Does nothing when pPop is null or already closed.
     */
    public void dismissPopWindow() {
        if (pPop != null && pPop.isShowing()) {
            pPop.dismiss();
            switch (selectedTab) {
                case 0:
                    sortText.setImageSelect(1);
                    break;
                case 1:
                    amountText.setImageSelect(1);
                    break;
                case 2:
                    deadlineText.setImageSelect(1);
                    break;
            }
        }

    }

    /**
     * Two actions are handled. "pop_recycler" carries the chosen popup row index in getCode and
     * its label in getValue. "POrder_list" carries a product position in getCode.
     */
    public void onEventMainThread(ChatEvent event) {
        if (event != null && event.getAction().equals("pop_recycler")) {
            dismissPopWindow();
            switch (selectedTab) {
                case 0:
                    sortIndex = event.getCode();
                    sortText.setImageSelect(1);
                    // For sort, rows 1 and 2 show a fixed shorter label instead of the full option
                    // text; row 0 shows the event value.
                    if (sortIndex == 2) {
                        sortText.setTextContent("成功率");
                    } else if (sortIndex == 1) {
                        sortText.setTextContent("预计放款");
                    } else {
                        sortText.setTextContent(event.getValue());
                    }
                    break;
                case 1:
                    amountIndex = event.getCode();
                    amountText.setImageSelect(1);
                    amountText.setTextContent(event.getValue());
                    break;
                case 2:
                    deadlineIndex = event.getCode();
                    deadlineText.setImageSelect(1);
                    deadlineText.setTextContent(event.getValue());
                    break;
            }

            DKHelperUpload.reportEventWithIndex("量身推荐页-弹窗", event.getValue(), event.getCode());
            // Every pick, including re-picking the current row, reloads products with all three
            // current indices.
            loadRecommendProducts();

        } else if (event != null && event.getAction().equals("POrder_list")) {
            Util.fromPage = 7;
            // The position indexes into products, so products must hold the rows the adapter
            // shows. For example, position 3 with product id 120 reports "name|120" with index 3,
            // and the same row fills the detail bundle.
            int position = event.getCode();
            UtilEvent.onEventWithLabel(context, "event_id_POrder",
                    products.get(position).getProductName());
            DKHelperUpload.reportEventWithIndex("量身推荐页", products.get(position).getProductName() + "|" +products.get(position).getProductId(),
                    position);
            Util.smallCardEntry = 1;
            Bundle b = new Bundle();
            b.putString("ProductName", products.get(position).getProductName());
            b.putInt("ProductID", products.get(position).getProductId());
            overlay(FindLoanDetailActivity.class, b);
        }

    }

    /**
     * With from_question set, opens MainActivityNew with its own transition instead of finishing;
     * otherwise the activity only finishes.
     */
    private void exitPage() {
        if (fromQuestion) {
            overlay(MainActivityNew.class);
            overridePendingTransition(R.anim.aj, R.anim.au);
        } else {
            finish();
        }
    }

    /**
     * Requests the option lists for code types "48,49" under request code 1, which handleNetEvent
     * routes to handleSearchResult. Offline, it shows the overlay in state 2 and sends nothing.
     */
    private void loadSearchData() {
        requestType = 0;
        if (isNetworkAvailable()) {
            POrderSend pOrderSend = new POrderSend();
            pOrderSend.setCodeTypeIds("48,49");
            showProgress(true);
            DKHelperService.getInstance().getSearch(pOrderSend,
                    new NetEventType<ProductSearchResp>(getEventClass(), 1,
                            ProductSearchResp.class, false));
        } else {
            windowLayout.setVisibility(View.VISIBLE);
            windowLayout.setWindow(2);
        }
    }

    /**
     * Retry handler for the overlay; it repeats the request kind stored in requestType.
     */
    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override public void clickWindow() {

            switch (requestType) {
                case 0:
                    loadSearchData();
                    break;
                case 1:
                    loadRecommendProducts();
                    break;
            }

        }
    };

    /**
     * Routes responses by the request code given to NetEventType: 1 from loadSearchData and 2 from
     * loadRecommendProducts. Other codes are left to BaseActivity.
     */
    @Override protected void handleNetEvent(NetEvent netEvent) {
        super.handleNetEvent(netEvent);
        if (netEvent.type.requestCode == 1) {
            handleSearchResult(netEvent);
        } else if (netEvent.type.requestCode == 2) {
            handleRecommendResult(netEvent);
        }
    }

    private void handleSearchResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                ProductSearchResp productSearchResp = (ProductSearchResp) netEvent.type.response;
                searchContent = productSearchResp.getContent();
                // The response is cached before parsing, so the next start skips this request.
                // cacheSearchResp stores nothing when the content map is null.
                cacheSearchResp(productSearchResp);
                // Placeholders are added even when the content is empty, so index 0 stays valid
                // for loadRecommendProducts.
                amountItems.add(new SearchInfo("金额不限", null, null));
                deadlineItems.add(new SearchInfo("期限不限", null, null));
                try {
                    // A null content map throws here. The empty catch then skips the tab setup,
                    // but the tab bar is still shown and products still load.
                    if (!searchContent.isEmpty()) {
                        if (searchContent.get("48") != null) {
                            amountItems.addAll(searchContent.get("48"));
                        }
                        if (searchContent.get("49") != null) {
                            deadlineItems.addAll(searchContent.get("49"));
                        }
                        sortText.setSelect(true);
                        sortText.setImageSelect(1);
                        amountText.setSelect(false);
                        amountText.setImageSelect(0);
                        deadlineText.setSelect(false);
                        deadlineText.setImageSelect(0);
                        sortText.setTextContent(sortItems.get(sortIndex).getName());
                        amountText.setTextContent(amountItems.get(amountIndex).getName());
                        deadlineText.setTextContent(deadlineItems.get(deadlineIndex).getName());
                    }
                } catch (Exception e) {
                }

                filterLayout.setVisibility(View.VISIBLE);
                end();
                loadRecommendProducts();
                break;
            case FAILED:
                end();
                // On failure the overlay switches to state 3. requestType is still 0, so a retry
                // repeats the options request.
                windowLayout.setWindow(3);
                break;
        }
    }

    /**
     * Builds the product query from sortIndex as a decimal string (index 2 sends "2"), the code
     * pairs of the chosen amount and deadline rows, and the located city code. Both lists must
     * hold their chosen index, or get throws.
     */
    private void loadRecommendProducts() {
        requestType = 1;
        if (isNetworkAvailable()) {
            POrderSend pOrderSend = new POrderSend(String.valueOf(sortIndex),
                    amountItems.get(amountIndex).getCode1(), amountItems.get(amountIndex).getCode2(),
                    deadlineItems.get(deadlineIndex).getCode1(), deadlineItems.get(deadlineIndex).getCode2(),
                    LastingSharedPref.getInstance(context).getLocatedCityCode(), null, null);
            showProgress(true);
            DKHelperService.getInstance().searchRecommendProducts(pOrderSend,
                    new NetEventType<RecommendProductsResp>(getEventClass(), 2,
                            RecommendProductsResp.class, false));
        } else {
            // Offline, the list is hidden and the overlay shown. requestType is already 1, so a
            // retry reloads products.
            productRecycler.setVisibility(View.INVISIBLE);
            windowLayout.setVisibility(View.VISIBLE);
            windowLayout.setWindow(2);
        }
    }

    private void handleRecommendResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                RecommendProductsResp recommendProductsResp = (RecommendProductsResp) netEvent.type.response;
                productRecycler.setVisibility(View.VISIBLE);
                // Only the first successful response is cached, and only while searchContent is
                // non-null; later results do not replace it.
                if (getCachedProductsResp() == null) {
                    cacheProductsResp(recommendProductsResp);
                }
                RecommendProductsInfo recommendProductsInfo = recommendProductsResp.getContent();
                if (recommendProductsInfo != null) {
                    // products is replaced before the adapter gets the rows, so tap positions
                    // match the rows shown.
                    products = recommendProductsInfo.getProductsInfo();
                    productRecycler.setAdapter(productAdapter);
                    productAdapter.setItems(products);
                    // The empty text shows for a null or empty list. A null content object leaves
                    // the previous rows and empty text unchanged.
                    if (products == null || products.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                }

                windowLayout.setVisibility(View.GONE);
                // The banner depends on products, so it is refreshed after they change.
                refreshNameAuthBanner();
                end();
                break;
            case FAILED:
                end();
                productRecycler.setVisibility(View.VISIBLE);
                windowLayout.setVisibility(View.VISIBLE);
                windowLayout.setWindow(3);
                break;
            // ERROR only hides the overlay.
            case ERROR:
                windowLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hides the banner first. It shows again only when it was not closed, products are non-empty,
     * the stored auth state is anything but "1", and the cached documents give a non-empty name
     * description, which becomes its text.
     */
    private void refreshNameAuthBanner() {
        nameAuthLayout.setVisibility(View.GONE);
        if (!authBannerClosed && products != null && !products.isEmpty()) {
            String localStatus = LastingSharedPref.getInstance(context)
                    .getRealNameAuthState();
            if (TextUtils.isEmpty(localStatus) || !localStatus.equals("1")) {
                AllDocumentsInfo documents = ComplexPreferences.getInstance(context, "save", Context.MODE_PRIVATE)
                        .get("documents_in_app", AllDocumentsInfo.class);
                if (documents != null) {
                    DocumentInfo documentInfo = documents.getMyNameAuthDesc();
                    if (documentInfo != null && !TextUtils.isEmpty(documentInfo.getName())) {
                        nameAuthText.setText(documentInfo.getName());
                        nameAuthLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Stores the response in the "save" preferences under "getSearchConent", the key
     * getCachedSearchResp reads, which lets initData skip the options request.
     */
    private void cacheSearchResp(ProductSearchResp resp) {
        if (searchContent != null) {
            ComplexPreferences preferences = ComplexPreferences.getInstance(context,
                    "save", Context.MODE_PRIVATE);
            preferences.put("getSearchConent", resp);
            preferences.commit();
        }
    }

    private ProductSearchResp getCachedSearchResp() {
        return ComplexPreferences.getInstance(context,
                "save", Context.MODE_PRIVATE).get("getSearchConent", ProductSearchResp.class);
    }

    /**
     * Stores the response in the same preferences under "getProductsList"; getCachedProductsResp
     * is read only to check whether a copy already exists.
     */
    private void cacheProductsResp(RecommendProductsResp resp) {
        if (searchContent != null) {
            ComplexPreferences preferences = ComplexPreferences.getInstance(context,
                    "save", Context.MODE_PRIVATE);
            preferences.put("getProductsList", resp);
            preferences.commit();
        }
    }

    private RecommendProductsResp getCachedProductsResp() {
        return ComplexPreferences.getInstance(context,
                "save", Context.MODE_PRIVATE).get("getProductsList", RecommendProductsResp.class);
    }

    /**
     * onClick passes 1 to 3 for the sort, amount and deadline tabs. An index outside 0 to 3
     * reports a null label.
     */
    private void reportTabClick(int index) {
        String tab = null;
        switch (index) {
            case 0:
                tab = "城市定位";
                break;
            case 1:
                tab = "默认排序";
                break;
            case 2:
                tab = "金额排序";
                break;
            case 3:
                tab = "期限排序";
                break;
        }
        DKHelperUpload.reportEvent("量身推荐页", tab);
    }
}
