/*
 * Shows a list of loan products that the user narrows with three dropdown filters: type, amount
 * and period. Filter options come from a stored preference cache, from network request 301, or
 * from the bundled findloan_choose.txt asset. Each option list starts with a catch-all entry.
 * loadFindLoanList then sends request 302 with the codes of the chosen entries, and handleNetEvent
 * routes both replies back here. The static Util.findLoanNeedRefresh and Util.findLoanTypeCode let
 * other screens preselect a type. The unfiltered list is cached and reused when the page becomes
 * visible again. Signed-in users whose stored auth state is not "1" get an extra image card in the
 * list.
 */
package com.elmelor.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.FindLoanDetailActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.activity.ViewHistoryActivity;
import com.elmelor.adapter.FindLoanAdapter;
import com.elmelor.adapter.PopFindLoanAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FindLoadListContent;
import com.elmelor.entity.FindLoadListInfo;
import com.elmelor.entity.POrderSend;
import com.elmelor.entity.SearchInfo;
import com.elmelor.entity.json.FindLoadListInfoResp;
import com.elmelor.entity.json.ProductSearchResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.AdapterListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.MyItemDecoration;
import com.elmelor.views.POrderText;
import com.elmelor.views.PrivatePop;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FragmentFindLoan extends BasicFragment implements View.OnClickListener {

    /**
     * One preference file holds both cached replies, under the two keys below.
     */
    private static final String SharedPrefName = "save";
    private static final String SharedPrefFindLoan = "getFindLoan";
    private static final String SharedPrefFindLoanList = "getFindLoanList";

    private RecyclerView loanList;
    private RecyclerView popList;
    private POrderText typeFilter;
    private POrderText amountFilter;
    private POrderText periodFilter;
    private LinearLayout filterBar;
    private RelativeLayout emptyLayout;
    private BaseWindowLayout windowLayout;
    private TextView historyText;
    private PrivatePop popupWindow;

    /**
     * Raw option map from the last applied search reply. Its "53", "48" and "49" entries fill
     * typeItems, amountItems and periodItems. saveSearchCache and saveListCache write nothing
     * while it is still null.
     */
    private Map<String, List<SearchInfo>> searchMap;
    private List<SearchInfo> typeItems;
    private List<SearchInfo> amountItems;
    private List<SearchInfo> periodItems;
    /**
     * Rows currently shown, which may include the image card. The adapter listener uses positions
     * as indexes straight into this list.
     */
    private List<FindLoadListContent> contentList;
    private FindLoanAdapter loanAdapter;
    private PopFindLoanAdapter popAdapter;
    private Gson gson;
    /**
     * Body of the last successful list reply. It supplies the image card's URL when the list is
     * rebuilt from the cache or after resume.
     */
    private FindLoadListInfo listInfo;

    /**
     * Which filter the popup is working on: 1 is amount, 2 is period, and any other value,
     * normally 0, is type.
     */
    private int selectedTab = 0;
    /**
     * Each index points into its own option list, and 0 is the catch-all entry. All three are read
     * by loadFindLoanList when it builds the request.
     */
    private int typeIndex = 0;
    private int amountIndex = 0;
    private int periodIndex = 0;

    /**
     * Description of the selected type, set only when the type is the sole filter
     */
    private String productDescript;

    /**
     * Set by bindViews. It stops setUserVisibleHint from touching views before onCreateView has
     * run.
     */
    private boolean viewCreated = false;
    /**
     * Becomes true only when a list request is actually sent. Offline attempts leave it false, so
     * the next visible hint runs initData again.
     */
    private boolean dataLoaded = false;

    public static FragmentFindLoan newInstance() {
        return new FragmentFindLoan();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eo, null);
        bindViews(view);
        // A fragment already visible when its view is created gets no later visibility callback,
        // so loading starts here.
        if (getUserVisibleHint() && !dataLoaded) {
            initData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the image card on every resume, because the auth state may have changed on
        // another screen.
        refreshListAfterResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both checks can run in one call. Only one of them can match, since they need opposite
        // values of dataLoaded.
        if (viewCreated && isVisibleToUser && dataLoaded) {
            refreshOnVisible();
        }
        if (viewCreated && isVisibleToUser && (!dataLoaded)) {
            initData();
        }


    }

    /**
     * Chooses between reusing the cached unfiltered list and querying again. A pending external
     * refresh with no type code falls back to the cache. One with a type code always queries, so
     * loadFindLoanList can select that type. Without a pending refresh, the cache is reapplied
     * only when the retry window is showing or the list is empty.
     */
    private void refreshOnVisible() {
        if (Util.findLoanNeedRefresh) {
            if (TextUtils.isEmpty(Util.findLoanTypeCode)) {
                Util.findLoanNeedRefresh = false;
                // loadListCache reads the preferences again on every call, so this condition does
                // two lookups.
                if (loadListCache() != null && loadListCache().getContent().getInfos() != null) {
                    resetSelection();
                    showSearchResult();
                } else {
                    resetSelection();
                    loadFindLoanList();
                }
            } else {
                loadFindLoanList();
            }
        } else {
            // A non-empty list normally stays as it is. It is rebuilt from the cache only when the
            // retry window was left on top of it.
            if (contentList != null && !contentList.isEmpty()) {
                if (windowLayout.getVisibility() == View.VISIBLE && loadListCache() != null && loadListCache().getContent().getInfos() != null) {
                    resetSelection();
                    showSearchResult();
                    windowLayout.setVisibility(View.GONE);
                    loanList.setVisibility(View.VISIBLE);
                }
            } else {
                // A cached reply with a null infos list leads to neither branch here, so nothing
                // reloads.
                if (loadListCache() != null) {
                    if (loadListCache().getContent().getInfos() != null) {
                        resetSelection();
                        showSearchResult();
                    }
                } else {
                    resetSelection();
                    loadFindLoanList();
                }
            }
        }
    }

    /**
     * Shows the cached unfiltered list and resets all filters to their catch-all entries, because
     * the cache only ever holds the unfiltered result. It does nothing if there is no cache or it
     * has no infos.
     */
    private void showSearchResult() {
        if (loadListCache() != null && loadListCache().getContent().getInfos() != null) {
            windowLayout.setVisibility(View.GONE);
            loanList.setVisibility(View.VISIBLE);
            resetSelection();
            contentList = loadListCache().getContent().getInfos();
            emptyLayout.setVisibility(View.GONE);
            loanList.setAdapter(loanAdapter);
            // The boolean goes to the adapter and changes at seven rows here, but at five rows in
            // handleListResult.
            if (contentList.size() < 7) {
                loanAdapter.setContentData(contentList, productDescript, false);
            } else {
                loanAdapter.setContentData(contentList, productDescript, true);
            }

            // Logged-in users who are not verified get an image card, inserted at position 7 at most
            if (!contentList.isEmpty() && listInfo != null && !TextUtils.isEmpty(listInfo.getImgUrl()) && DkHelperAppaction.getInstance().hasSavedUserCode()) {
                String isAuth = LastingSharedPref.getInstance(getActivity()).getRealNameAuthState();
                if (TextUtils.isEmpty(isAuth) || !isAuth.equals("1")) {
                    FindLoadListContent findLoadListContent = new FindLoadListContent();
                    findLoadListContent.setImgUrl(listInfo.getImgUrl());
                    // With seven rows or fewer the card is appended. Otherwise it takes index 7.
                    // For example, 10 rows become 11, with the card at index 7 and the old row 7
                    // moved to index 8.
                    if (contentList.size() <= 7) {
                        contentList.add(findLoadListContent);
                    } else {
                        contentList.add(7, findLoadListContent);
                    }
                    // After insertion, the size test uses 8 here. Seven original rows plus the
                    // card give 8, which passes true.
                    loanAdapter.setContentDataWithTip(contentList, productDescript, listInfo.getImgUrl(), contentList.size() < 8 ? false : true);
                }
            }
        }
    }

    /**
     * One listener serves both adapters. The list adapter calls onAdapterItemSelected and the
     * popup adapter calls onAdapterItemUpdated.
     */
    AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void onAdapterItemSelected(int position) {
            Util.fromPage = 9;
            Util.smallCardEntry = 1;
            Bundle bundle = new Bundle();
            // Tapping the image card would pass its position too, and its row holds only an image
            // URL.
            bundle.putString("ProductName", contentList.get(position).getProductName());
            bundle.putInt("ProductID", contentList.get(position).getProductId());
            openActivity(FindLoanDetailActivity.class, bundle);
            UtilEvent.onEventWithLabel(getActivity(), "event_id_POrder", contentList.get(position).getProductName());
            DKHelperUpload.reportLoanPage(contentList.get(position).getProductName() + "|" + contentList.get(position).getProductId(), position);
        }

        // The popup shows only the list for selectedTab, so selectedTab tells which filter the
        // picked position belongs to. The other two indexes keep their values. The list is then
        // requested again with the combined selection.
        @Override
        public void onAdapterItemUpdated(int position, String name) {
            dismissPopup();
            switch (selectedTab) {
                case 1:
                    amountIndex = position;
                    amountFilter.setImageSelect(1);
                    amountFilter.setTextContent(name);
                    break;
                case 2:
                    periodIndex = position;
                    periodFilter.setImageSelect(1);
                    periodFilter.setTextContent(name);
                    break;
                default:
                    typeIndex = position;
                    typeFilter.setImageSelect(1);
                    typeFilter.setTextContent(name);
                    break;
            }
            DKHelperUpload.reportEventWithIndex("贷款页-弹窗", name, position);
            loadFindLoanList();
        }
    };
    /**
     * Tapping the retry window shown after a failed or offline load simply requests the list
     * again.
     */
    BaseWindowLayout.ClickWindowListener windowListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            loadFindLoanList();
        }
    };

    private void bindViews(View view) {
        loanList = (RecyclerView) findViewWithType(view, R.id.wv);
        typeFilter = (POrderText) findViewWithType(view, R.id.ww);
        amountFilter = (POrderText) findViewWithType(view, R.id.wr);
        periodFilter = (POrderText) findViewWithType(view, R.id.ws);
        filterBar = (LinearLayout) findViewWithType(view, R.id.wu);
        emptyLayout = (RelativeLayout) findViewWithType(view, R.id.wt);
        windowLayout = (BaseWindowLayout) findViewWithType(view, R.id.wm);
        historyText = (TextView) findViewWithType(view, R.id.wo);
        // Set only after every view field is bound, so callbacks that check viewCreated can use
        // them.
        viewCreated = true;
    }

    /**
     * Can run more than once, because offline attempts leave dataLoaded false. The option lists
     * are recreated here, so applySearchConditions never appends onto old entries.
     */
    protected void initData() {
        loanList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider is added only on the first run, when no adapter exists yet. Running again
        // would stack a second decoration.
        if (loanAdapter == null) {
            loanList.addItemDecoration(new MyItemDecoration());
        }
        loanAdapter = new FindLoanAdapter(getActivity(), adapterListener);
        typeFilter.setOnClickListener(this);
        amountFilter.setOnClickListener(this);
        periodFilter.setOnClickListener(this);
        windowLayout.setBaseClickListener(windowListener);
        historyText.setOnClickListener(this);


        initPopupWindow();
        contentList = new ArrayList<>();
        typeItems = new ArrayList<>();
        amountItems = new ArrayList<>();
        periodItems = new ArrayList<>();
        filterBar.setVisibility(View.GONE);
        gson = new Gson();

        // Cached options skip request 301 and go straight to the list request. Without a cache,
        // loadSearchConditions fetches them and its result handler loads the list.
        if (loadSearchCache() != null) {
            applySearchConditions(loadSearchCache());
            loadFindLoanList();
        } else {
            loadSearchConditions();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //历史浏览
            case R.id.wo:
                DKHelperUpload.reportEventWithExtra(getPageName(), getString(R.string.va), "4.7.0");
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    ViewHistoryActivity.start(this);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    openActivity(LandAndRegisterActivitiy.class, bundle);
                    getActivity().overridePendingTransition(R.anim.I, R.anim.J);
                }
                break;
            //关闭或打开类型弹框
            case R.id.ww:
                // Each filter button toggles. Tapping it while its own list is open closes the
                // popup. Tapping any other case switches selectedTab and refills the open popup.
                if (popupWindow.isShowing() && selectedTab == 0) {
                    dismissPopup();
                } else {
                    selectedTab = 0;
                    logSortType(1);
                    showPopupList(typeItems);
                }
                break;
            //关闭或打开金额弹框
            case R.id.wr:
                if (popupWindow.isShowing() && selectedTab == 1) {
                    dismissPopup();
                } else {
                    selectedTab = 1;
                    logSortType(2);
                    showPopupList(amountItems);
                }
                break;
            //关闭或打开期限弹框
            case R.id.ws:
                if (popupWindow.isShowing() && selectedTab == 2) {
                    dismissPopup();
                } else {
                    selectedTab = 2;
                    logSortType(3);
                    showPopupList(periodItems);
                }
                break;
            default:
                break;
        }
    }

    protected void setupPage() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.vI);
    }

    /**
     * Needs all three option lists to be non-empty, since it reads element 0 of each. It also
     * clears productDescript, because no single type is selected anymore.
     */
    private void resetSelection() {
        typeIndex = 0;
        amountIndex = 0;
        periodIndex = 0;
        typeFilter.setSelect(true);
        amountFilter.setSelect(false);
        periodFilter.setSelect(false);
        typeFilter.setImageSelect(1);
        amountFilter.setImageSelect(0);
        periodFilter.setImageSelect(0);
        // Shows the catch-all names, because all three indexes were just set to 0.
        typeFilter.setTextContent(typeItems.get(typeIndex).getName());
        amountFilter.setTextContent(amountItems.get(amountIndex).getName());
        periodFilter.setTextContent(periodItems.get(periodIndex).getName());
        productDescript = null;
    }

    /**
     * Expects the reply map to contain the "53", "48" and "49" keys. An empty or null map leaves
     * the lists empty but still shows the filter bar.
     */
    private void applySearchConditions(ProductSearchResp searchResp) {
        searchMap = searchResp.getContent();
        if (searchMap != null && !searchMap.isEmpty()) {
            // The leading catch-all entry has null codes. Index 0 therefore sends null codes, and
            // loadFindLoanList treats it as "no filter".
            typeItems.add(new SearchInfo("类型不限", null, null));
            typeItems.addAll(searchMap.get("53"));
            amountItems.add(new SearchInfo("金额不限", null, null));
            amountItems.addAll(searchMap.get("48"));
            periodItems.add(new SearchInfo("期限不限", null, null));
            periodItems.addAll(searchMap.get("49"));
            resetSelection();
        }
        filterBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the popup once, in initData. showPopupList and dismissPopup use it later, and onStop
     * closes it.
     */
    public void initPopupWindow() {
        View popWindow = LayoutInflater.from(getActivity()).inflate(R.layout.lf, null, false);
        popWindow.setFocusable(true);
        popWindow.setFocusableInTouchMode(true);
        popList = (RecyclerView) popWindow.findViewById(R.id.WK);
        popupWindow = new PrivatePop(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.mM)));
        // The popup does not take focus and does not close on outside touches. Closing is left to
        // the touch listener below, to the filter buttons and to onStop.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.dn);
        popupWindow.setContentView(popWindow);
        popWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup are consumed and leave it open. Any other touch that
                // reaches this root view, and is not taken by the list, closes it and returns false.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                } else {
                    popupWindow.dismiss();
                    return false;
                }
            }
        });
        // Covers every way the popup closes. The active filter's image state goes from 2 while
        // open back to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                switch (selectedTab) {
                    case 1:
                        amountFilter.setImageSelect(1);
                        break;
                    case 2:
                        periodFilter.setImageSelect(1);
                        break;
                    default:
                        typeFilter.setImageSelect(1);
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        popList.setLayoutManager(linearLayoutManager);
        popAdapter = new PopFindLoanAdapter(getActivity(), adapterListener);
    }

    /**
     * Safe to call when no popup is showing, because it then does nothing. It is used before
     * reacting to a choice from the list.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            switch (selectedTab) {
                case 1:
                    amountFilter.setImageSelect(1);
                    break;
                case 2:
                    periodFilter.setImageSelect(1);
                    break;
                default:
                    typeFilter.setImageSelect(1);
                    break;
            }
        }
    }

    /**
     * Opens the popup below the filter bar only if it is closed, so switching tabs refills the
     * open popup without reopening it. The current index for that tab is passed so its row shows
     * as chosen. Only the type list gets true as the third argument.
     */
    private void showPopupList(List<SearchInfo> list) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(filterBar, 0, 0);
        }
        popList.setAdapter(popAdapter);
        switch (selectedTab) {
            case 1:
                popAdapter.setData(list, amountIndex, false);
                typeFilter.setSelect(false);
                amountFilter.setSelect(true);
                periodFilter.setSelect(false);
                typeFilter.setImageSelect(0);
                amountFilter.setImageSelect(2);
                periodFilter.setImageSelect(0);
                break;
            case 2:
                popAdapter.setData(list, periodIndex, false);
                typeFilter.setSelect(false);
                amountFilter.setSelect(false);
                periodFilter.setSelect(true);
                typeFilter.setImageSelect(0);
                amountFilter.setImageSelect(0);
                periodFilter.setImageSelect(2);
                break;
            default:
                popAdapter.setData(list, typeIndex, true);
                typeFilter.setSelect(true);
                amountFilter.setSelect(false);
                periodFilter.setSelect(false);
                typeFilter.setImageSelect(2);
                amountFilter.setImageSelect(0);
                periodFilter.setImageSelect(0);
                break;
        }
    }

    /**
     * The codes sent ask for the three option groups that applySearchConditions reads. The reply
     * comes back through handleNetEvent as request 301.
     */
    private void loadSearchConditions() {
        if (isNetworkAvailable()) {
            POrderSend Psend = new POrderSend();
            Psend.setCodeTypeIds("53,48,49");
            showProgress(true);
            DKHelperService.getInstance().getSearch(Psend, new NetEventType<ProductSearchResp>(getEventClass(),
                    301, ProductSearchResp.class, false));
        } else {
            // Offline, the options still load from the asset. But loadFindLoanList then shows the
            // retry window, and dataLoaded stays false.
            dataLoaded = false;

            // Without network the filter options come from the bundled file
            String fileName = String.format(Locale.getDefault(), "findloan_choose.txt");
            // Removes every newline and space before parsing, including any spaces inside JSON
            // string values.
            String json = UtilText.readAssetText(getActivity(), fileName).replace("\n", "").replace(" ", "");
            ProductSearchResp jsonObj = gson.fromJson(json, ProductSearchResp.class);
            saveSearchCache(jsonObj);
            applySearchConditions(jsonObj);
            loadFindLoanList();
        }
    }

    /**
     * Needs the option lists to be filled, since it reads the selected entry of each one. A
     * pending external refresh first resets amount and period and picks the type whose code1
     * equals Util.findLoanTypeCode. It then clears both static values so the request is handled
     * once.
     */
    private void loadFindLoanList() {
        if (Util.findLoanNeedRefresh) {
            if (TextUtils.isEmpty(Util.findLoanTypeCode)) {
                typeIndex = 0;
            } else {
                // If several entries match, the last one wins. If none match, typeIndex keeps its
                // previous value. For example, with code1 values null, "x" and "y" and a type code
                // of "y", typeIndex becomes 2.
                for (int i = 0; i < typeItems.size(); i++) {
                    if (!TextUtils.isEmpty(typeItems.get(i).getCode1()) && typeItems.get(i).getCode1().equals(Util.findLoanTypeCode)) {
                        typeIndex = i;
                    }
                }
            }
            Util.findLoanNeedRefresh = false;
            Util.findLoanTypeCode = null;
            typeFilter.setSelect(true);
            amountFilter.setSelect(false);
            periodFilter.setSelect(false);
            typeFilter.setImageSelect(1);
            amountFilter.setImageSelect(0);
            periodFilter.setImageSelect(0);
            typeFilter.setTextContent(typeItems.get(typeIndex).getName());
            amountIndex = 0;
            periodIndex = 0;
            amountFilter.setTextContent(amountItems.get(amountIndex).getName());
            periodFilter.setTextContent(periodItems.get(periodIndex).getName());
        }
        if (isNetworkAvailable()) {

            // Marked as loaded when the request is sent, before any reply arrives.
            dataLoaded = true;

            // The type's description is passed to the adapter only when type is the single active
            // filter. For example, indexes type 2, amount 0 and period 0 use entry 2's
            // description, while type 2 with amount 1 gives null.
            if (amountIndex == 0 && periodIndex == 0 && typeIndex != 0) {
                productDescript = typeItems.get(typeIndex).getDescript();
            } else {
                productDescript = null;
            }

            // Catch-all entries add null codes, so the request is unfiltered when all three
            // indexes are 0.
            POrderSend Pend = new POrderSend(amountItems.get(amountIndex).getCode1(), amountItems.get(amountIndex).getCode2(),
                    periodItems.get(periodIndex).getCode1(), periodItems.get(periodIndex).getCode2(), typeItems.get(typeIndex).getCode1());

            showProgress(true);
            DKHelperService.getInstance().getNewProductList(Pend, new NetEventType<FindLoadListInfoResp>(getEventClass(),
                    302, FindLoadListInfoResp.class, false));
        } else {
            // Offline, the list is hidden rather than removed, and the retry window shows state 2.
            // Its click calls loadFindLoanList again.
            loanList.setVisibility(View.INVISIBLE);
            windowLayout.setVisibility(View.VISIBLE);
            windowLayout.setWindow(2);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        if (event.type.requestCode == 301) {
            handleSearchResult(event);
        } else if (event.type.requestCode == 302) {
            handleListResult(event);
        }
    }

    private void handleSearchResult(NetEvent event) {
        ProductSearchResp searchResp;
        switch (event.getResult()) {
            case SUCCESS:
                dismissProgress();
                searchResp = (ProductSearchResp) event.type.response;
                applySearchConditions(searchResp);
                // The map is applied first so that searchMap is set, since saveSearchCache writes
                // nothing while it is null.
                saveSearchCache(searchResp);
                loadFindLoanList();
                break;
            case FAILED:
                dismissProgress();
                // Fall back to the bundled filter options
                String fileName = String.format(Locale.getDefault(), "findloan_choose.txt");
                String json = UtilText.readAssetText(getActivity(), fileName).replace("\n", "").replace(" ", "");
                searchResp = gson.fromJson(json, ProductSearchResp.class);
                saveSearchCache(searchResp);
                applySearchConditions(searchResp);
                loadFindLoanList();
                break;
            case ERROR: {
                dismissProgress();
                // Fall back to the bundled filter options
                String fallbackFile = String.format(Locale.getDefault(), "findloan_choose.txt");
                String fallbackJson = UtilText.readAssetText(getActivity(), fallbackFile).replace("\n", "").replace(" ", "");
                searchResp = gson.fromJson(fallbackJson, ProductSearchResp.class);
                saveSearchCache(searchResp);
                applySearchConditions(searchResp);
                loadFindLoanList();
                break;
            }
            default:
                break;
        }
    }

    private void handleListResult(NetEvent event) {
        FindLoadListInfoResp listResp;
        switch (event.getResult()) {
            case SUCCESS:
                listResp = (FindLoadListInfoResp) event.type.response;
                listInfo = listResp.getContent();
                // A reply with no infos becomes an empty list, so the size checks and the empty
                // view below still work.
                contentList = listInfo.getInfos() != null ? listInfo.getInfos() : new ArrayList<FindLoadListContent>();
                loanList.setVisibility(View.VISIBLE);
                windowLayout.setVisibility(View.GONE);
                loanList.setAdapter(loanAdapter);
                // The boolean switches at five rows here. refreshListAfterResume uses the same
                // limit.
                if (contentList.size() < 5) {
                    loanAdapter.setContentData(contentList, productDescript, false);
                } else {
                    loanAdapter.setContentData(contentList, productDescript, true);
                }

                if (contentList != null && !contentList.isEmpty()) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Only the unfiltered result is cached, and only once
                if (typeIndex == 0 && amountIndex == 0 && periodIndex == 0 && loadListCache() == null) {
                    saveListCache(listResp);
                }

                // Logged-in users who are not verified get an image card, inserted at position 7 at most
                if (!contentList.isEmpty() && !TextUtils.isEmpty(listInfo.getImgUrl()) && DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    String isAuth = LastingSharedPref.getInstance(getActivity()).getRealNameAuthState();
                    if (TextUtils.isEmpty(isAuth) || !isAuth.equals("1")) {
                        FindLoadListContent findLoadListContent = new FindLoadListContent();
                        findLoadListContent.setImgUrl(listInfo.getImgUrl());
                        if (contentList.size() <= 7) {
                            contentList.add(findLoadListContent);
                        } else {
                            contentList.add(7, findLoadListContent);
                        }
                        // After the card is added, the size test is 6 here. For example, five rows
                        // plus the card give 6, which passes true.
                        loanAdapter.setContentDataWithTip(contentList, productDescript, listInfo.getImgUrl(), contentList.size() < 6 ? false : true);
                    }
                }
                dismissProgress();
                break;
            case FAILED:
                dismissProgress();
                showToast(event.getMessage());
                loanList.setVisibility(View.INVISIBLE);
                windowLayout.setVisibility(View.VISIBLE);
                // Unlike the offline path, this failure shows retry window state 3 together with
                // the server's message.
                windowLayout.setWindow(3);
                break;
            case ERROR: {
                // getCode is read before dismissProgress, and the same code is compared with the
                // three listed exceptions.
                int code = event.getCode();
                dismissProgress();
                // Only these three codes go to showError. Any other error just hides the
                // retry window.
                if (code == BusinessException.APP_OTHER_LAND || code == BusinessException.APP_OVERTIME
                        || code == BusinessException.CREDIT_OTHER_LAND) {
                    showError(event.getCode(), event.getMessage());
                } else {
                    windowLayout.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the popup when the fragment stops, so it does not stay attached after the page is
        // gone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void saveSearchCache(ProductSearchResp obj) {
        // Writes nothing until applySearchConditions has set searchMap, so the order of calls
        // matters.
        if (searchMap != null) {
            ComplexPreferences complexPreferences = ComplexPreferences.getInstance(getActivity(),
                    SharedPrefName, Context.MODE_PRIVATE);
            complexPreferences.put(SharedPrefFindLoan, obj);
            complexPreferences.commit();

        }
    }

    /**
     * Returns null when nothing is stored, and initData then fetches the options instead.
     */
    private ProductSearchResp loadSearchCache() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(getActivity(), SharedPrefName,
                Context.MODE_PRIVATE);
        return complexPreferences.get(SharedPrefFindLoan, ProductSearchResp.class);
    }

    private void saveListCache(FindLoadListInfoResp obj) {
        if (searchMap != null) {
            ComplexPreferences complexPreferences = ComplexPreferences.getInstance(getActivity(),
                    SharedPrefName, Context.MODE_PRIVATE);
            complexPreferences.put(SharedPrefFindLoanList, obj);
            complexPreferences.commit();
        }
    }

    /**
     * The stored reply is read again on each call, and nothing is kept in memory here.
     */
    private FindLoadListInfoResp loadListCache() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(getActivity(), SharedPrefName,
                Context.MODE_PRIVATE);
        return complexPreferences.get(SharedPrefFindLoanList, FindLoadListInfoResp.class);
    }

    /**
     * A two-button dialog. The left button only closes it, and the right button opens the location
     * settings before closing.
     */
    public void showLocationDialog(String message) {
        final DialogUtils dialog = new DialogUtils();
        dialog.showTitleMessageDialog(getActivity());
        dialog.getMessageView().setText(message);
        dialog.getLeftButton().setText("取消");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setText("立即开启");
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LocationServiceUtils.openLocationSettings(getActivity());
                dialog.dismissDialog();
            }
        });


    }

    /**
     * Maps 0 to 3 to report labels. Any other value reports a null label. The filter buttons pass
     * 1, 2 and 3.
     */
    private void logSortType(int stage) {
        String type = null;
        switch (stage) {
            case 0:
                type = "城市定位";
                break;
            case 1:
                type = "默认排序";
                break;
            case 2:
                type = "金额排序";
                break;
            case 3:
                type = "期限排序";
                break;
        }
        DKHelperUpload.reportEvent("贷款页", type);
    }

    /**
     * Does nothing until a list has been shown. Otherwise it takes out any image card and adds it
     * back only if the sign-in and auth checks still pass, so a user who has become verified stops
     * seeing it. The adapter is refreshed in every case.
     */
    private void refreshListAfterResume(){
       if (contentList != null && !contentList.isEmpty() && loanAdapter != null){
           // Remove the previous image card before deciding whether to show it again
           for (FindLoadListContent content : contentList){
               // Only the card carries an image URL, and the loop stops at the first match, which
               // avoids changing the list while iterating over it.
               if (!TextUtils.isEmpty(content.getImgUrl())){
                   contentList.remove(content);
                   break;
               }
           }
           if (listInfo != null && !TextUtils.isEmpty(listInfo.getImgUrl()) && DkHelperAppaction.getInstance().hasSavedUserCode()) {
               String isAuth = LastingSharedPref.getInstance(getActivity()).getRealNameAuthState();
               if (TextUtils.isEmpty(isAuth) || !isAuth.equals("1")) {
                   FindLoadListContent findLoadListContent = new FindLoadListContent();
                   findLoadListContent.setImgUrl(listInfo.getImgUrl());
                   // Same insertion rule as in the other two places: the card is appended at seven
                   // rows or fewer, and otherwise put at index 7.
                   if (contentList.size() <= 7) {
                       contentList.add(findLoadListContent);
                   } else {
                       contentList.add(7, findLoadListContent);
                   }
                   // The limit here is 6 with the card and 5 without it, the same values
                   // handleListResult uses.
                   loanAdapter.setContentDataWithTip(contentList, productDescript, listInfo.getImgUrl(), contentList.size() < 6 ? false : true);
               }else {
                   loanAdapter.setContentData(contentList, productDescript,contentList.size() < 5 ? false : true);
               }
           }else {
               loanAdapter.setContentData(contentList, productDescript,contentList.size() < 5 ? false : true);
           }
       }
    }

}
