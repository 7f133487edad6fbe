/*
 * Shows a filterable list of credit cards. Options for usage, level, annual fee and bank come from
 * a preferences cache or a search request; each list gets an 'all' entry in front, and the
 * selected entry of each list goes into a card list request. One PrivatePop drop-down serves all
 * four filter tabs, switching between a list and a three-column grid, and clicks from the popup
 * and card adapters all go through itemClickListener. When the chosen bank has dates, a
 * collapsible header shows it, and opening a filter tab first collapses the AppBarLayout,
 * deferring the popup to the offset listener.
 */
package com.elmelor.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elmelor.adapter.CCListPopAdapter;
import com.elmelor.adapter.CreditCardListAdapter;
import com.elmelor.adapter.PopCreditCardListAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CreditCard;
import com.elmelor.entity.CreditCardListSend;
import com.elmelor.entity.POrderSend;
import com.elmelor.entity.SearchInfo;
import com.elmelor.entity.json.CreditCardListInfoResp;
import com.elmelor.entity.json.ProductSearchResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.ItemOnClickListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.PCreditCardText;
import com.elmelor.views.POrderText;
import com.elmelor.views.PrivatePop;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreditCardListActivity extends BaseActivity {
    //页面布局容器
    private RecyclerView cardRecyclerView;            //信用卡列表容器
    private RecyclerView popListView;                 //pop信用卡列表容器
    private RecyclerView popGridView;                 //pop年费网格容器

    //筛选按钮
    private POrderText usageFilterText;         //信用卡用途
    private POrderText levelFilterText;         //信用卡等级
    private POrderText yearFeeFilterText;       //年费
    private PCreditCardText bankText;                //弹出层按钮
    private PrivatePop filterPopup;                    //弹出层容器布局

    //页面布局
    private BaseWindowLayout cardListWindow;          //请求数据错误默认图
    /**
     * Error view for the options request; cardListWindow plays the same role for the card list
     * request.
     */
    private BaseWindowLayout searchWindow;
    private ImageView backButton;
    private ImageView bankImageView;
    private ImageView bankIconView;
    private TextView bankDescView;
    private TextView cardDateView;
    private TextView passDateView;
    private TextView emptyView;
    private RelativeLayout bankInfoLayout;

    /**
     * Popup anchors: bankTabLayout for the bank list, tabAnchorLayout for the other three tabs.
     */
    private RelativeLayout bankTabLayout;
    private LinearLayout tabAnchorLayout;
    private AppBarLayout appBarLayout;

    //适配器
    private CreditCardListAdapter cardAdapter;        //信用卡列表适配器
    private PopCreditCardListAdapter popCardAdapter;//pop信用卡列表适配器
    private CCListPopAdapter gridAdapter;               //pop年费网格适配器
    //集合
    private List<SearchInfo> usageList;              //信用卡用途数据集合
    private List<SearchInfo> levelList;              //信用卡等级数据集合
    private List<SearchInfo> yearFeeList;            //年费数据集合

    private List<SearchInfo> bankList;               //银行数据集合
    private List<CreditCard> cards;                   //信用卡列表数据集合
    private Map<String, List<SearchInfo>> searchContent;              //信用卡用途，等级，年费，银行数据集合

    private Context context;

    /**
     * Indices into usageList, levelList and yearFeeList; 0 is the prepended 'all' entry, and
     * loadCardList reads the entry at each index to build its request.
     */
    private int usageIndex = 0;         //用途点击哪个Item
    private int levelIndex = 0;         //等级点击哪个Item
    private int yearFeeIndex = 0;       //年费点击哪个Item
    /**
     * Index into bankList, 0 (all banks) by default; set from the intent name in bank mode or from
     * a popup click.
     */
    private int selectedBankIndex;   //银行点击哪个Item

    /**
     * Written only by appBarOffsetListener, so it stays false until the first offset callback
     * arrives.
     */
    private boolean appBarExpanded = false;
    /**
     * Set when selectTab collapses the bar instead of opening the popup; cleared by showPopList
     * and hidePopup so the deferred popup opens at most once.
     */
    private boolean pendingPopShow = false;
    /**
     * True when the selected bank has a card date or pass date; decides whether the header is
     * shown and whether tabs 0 to 2 must collapse the bar before opening.
     */
    private boolean hasBankDetail = false;

    private int currentTab = 0; // 0=usage, 1=level, 2=fee, 3=bank
    private String bankId;
    private String bankName;

    /**
     * Set at the start of each load, so the retry listeners and onResume re-run whichever request
     * was issued last, even one that never left the device.
     */
    private int requestType = 0; // 0= search, 1= list
    private int isBankMode = 0; // 0 = nothing selected, 1 = select by bank, 2 = select by usage
    @Override
    protected void initViews() {
        context = this;
        bankTabLayout   = (RelativeLayout) findViewWithType(R.id.iE);
        backButton      = (ImageView) findViewWithType(R.id.iF);
        bankText        = (PCreditCardText) findViewWithType(R.id.iG);
        appBarLayout    = (AppBarLayout) findViewWithType(R.id.ii);
        tabAnchorLayout = (LinearLayout) findViewWithType(R.id.ix);
        bankIconView    = (ImageView) findViewWithType(R.id.iy);
        bankDescView    = (TextView) findViewWithType(R.id.iA);
        cardDateView    = (TextView) findViewWithType(R.id.iB);
        passDateView    = (TextView) findViewWithType(R.id.iC);
        usageFilterText = (POrderText) findViewWithType(R.id.is);
        levelFilterText = (POrderText) findViewWithType(R.id.ir);
        yearFeeFilterText = (POrderText) findViewWithType(R.id.iq);
        cardRecyclerView = (RecyclerView) findViewWithType(R.id.iv);
        cardListWindow  = (BaseWindowLayout) findViewWithType(R.id.ig);
        searchWindow    = (BaseWindowLayout) findViewWithType(R.id.ih);
        bankImageView   = (ImageView) findViewWithType(R.id.iw);
        bankInfoLayout  = (RelativeLayout) findViewWithType(R.id.iz);
        emptyView       = (TextView) findViewWithType(R.id.iD);
    }

    @Override
    protected void initData() {
        setHide(true);
        setRightStutesBtn(false, false, 0, "");

        usageList = new ArrayList<>();
        levelList = new ArrayList<>();
        yearFeeList = new ArrayList<>();
        bankList = new ArrayList<>();

        backButton.setOnClickListener(this);
        bankText.setOnClickListener(this);
        usageFilterText.setOnClickListener(this);
        levelFilterText.setOnClickListener(this);
        yearFeeFilterText.setOnClickListener(this);
        cardListWindow.setBaseClickListener(windowRefreshListener);
        searchWindow.setBaseClickListener(searchRefreshListener);
        appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);

        cardRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        cardAdapter = new CreditCardListAdapter(context,itemClickListener);

        // The Name extra is matched as a bank name when isBank is 1 and as a usage name when it is
        // 2 (see indexOfSelected); until options arrive the bank button just shows it, or the
        // all-banks label if it is empty.
        isBankMode = getIntent().getIntExtra("isBank", 0);
        bankId = getIntent().getStringExtra("ID");
        bankName = getIntent().getStringExtra("Name");
        if (TextUtils.isEmpty(bankName)) {
            bankText.setTextContent("全部银行");
        } else {
            bankText.setTextContent(bankName);
        }
        initFilterPopup();

        // A cached response with non-empty content replaces the network call; applySearchData then
        // caches it again and loads the card list straight away.
        if (getCachedSearch() != null
                && getCachedSearch().getContent() != null
                && !getCachedSearch().getContent().isEmpty()) {
            applySearchData(getCachedSearch());
        } else {
            loadSearchData();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cG;
    }

    @Override
    protected String getPageName() {
        return "信用卡列表";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.refreshFlag is a shared one-shot signal: it is reset before the reload so one
        // setting triggers one replay of the last request type.
        if(Util.refreshFlag == 1){
            Util.refreshFlag= 0;
            switch (requestType){
                case 0:
                    loadSearchData();
                    break;
                case 1:
                    loadCardList();
                    break;
            }
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Tapping the tab whose popup is open closes it; tapping another filter tab while it is
        // open switches the content in place through selectTab.
        switch(view.getId()){
            case R.id.is:
                if (filterPopup.isShowing() && currentTab == 0) {
                    hidePopup();
                } else {
                    selectTab(0, usageList);
                }
                break;
            case R.id.ir:
                if (filterPopup.isShowing() && currentTab == 1) {
                    hidePopup();
                } else {
                    selectTab(1, levelList);
                }
                break;
            case R.id.iq:
                if (filterPopup.isShowing() && currentTab == 2) {
                    hidePopup();
                } else {
                    selectTab(2, yearFeeList);
                }
                break;
            case R.id.iF:
                finish();
                DKHelperUpload.reportEventWithExtra("信用卡列表页", "返回", "4.9.0");
                break;
            case R.id.iG:
                // The bank button closes the popup whatever tab is open, and opens the bank list
                // only once bank options have been loaded.
                if (filterPopup.isShowing()) {
                    hidePopup();
                } else if (!bankList.isEmpty()) {
                    selectTab(3, bankList);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 初始化筛选弹出层及其适配器
     */
    public void initFilterPopup(){
        // One popup view holds both the list (tabs 0, 1 and 3) and the grid (tab 2); showPopList
        // toggles their visibility and attaches the adapter each time.
        View popupView = LayoutInflater.from(context).inflate(R.layout.kV, null);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        popListView = (RecyclerView) popupView.findViewById(R.id.Wk);
        popGridView = (RecyclerView) popupView.findViewById(R.id.Wj);

        filterPopup = new PrivatePop(context);
        // The popup takes the full width and the height below its anchor.
        filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.mM)));
        // The popup is neither focusable nor outside-touchable, so closing it relies on the touch
        // listener below and on the tab buttons.
        filterPopup.setFocusable(false);
        filterPopup.setOutsideTouchable(false);
        filterPopup.setAnimationStyle(R.style.dn);
        filterPopup.setContentView(popupView);

        // ACTION_OUTSIDE events are consumed without closing; any other event reaching this root
        // view listener hides the popup and is not consumed.
        popupView.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View v, MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_OUTSIDE) { return true; }
            hidePopup(); return false; } });

        LinearLayoutManager listMgr = new LinearLayoutManager(context) { public boolean canScrollVertically() { return true; } };
        popListView.setLayoutManager(listMgr);
        // All three adapters report clicks to itemClickListener; the popup adapters send type 0,
        // the card adapter type 1.
        popCardAdapter = new PopCreditCardListAdapter(context, itemClickListener);

        // Three-column grid for the annual fee options, with horizontal and nested scrolling
        // turned off.
        GridLayoutManager gridMgr = new GridLayoutManager(context, 3) { public boolean canScrollHorizontally() { return false; } };
        popGridView.setLayoutManager(gridMgr); popGridView.setNestedScrollingEnabled(false);
        gridAdapter = new CCListPopAdapter(context, itemClickListener);
    }

    /**
     * Opens the popup under anchor only if it is not showing, then fills it for currentTab with
     * the stored selection index so the adapter can mark it. The open tab's icon gets state 2 and
     * the other filter tabs 0; the bank case passes true as the adapter's third argument, the list
     * filter cases false.
     */
    private void showPopList(View anchor, List<SearchInfo> data) {
        pendingPopShow = false;
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(anchor, 0, 0);
        }
        switch (currentTab) {
            case 0:
                popListView.setVisibility(View.VISIBLE);
                popGridView.setVisibility(View.GONE);
                popListView.setAdapter(popCardAdapter);
                popCardAdapter.setData(data, usageIndex, false);
                usageFilterText.setSelect(true);
                levelFilterText.setSelect(false);
                yearFeeFilterText.setSelect(false);
                usageFilterText.setImageSelect(2);
                levelFilterText.setImageSelect(0);
                yearFeeFilterText.setImageSelect(0);
                break;
            case 1:
                popListView.setVisibility(View.VISIBLE);
                popGridView.setVisibility(View.GONE);
                popListView.setAdapter(popCardAdapter);
                popCardAdapter.setData(data, levelIndex, false);
                usageFilterText.setSelect(false);
                levelFilterText.setSelect(true);
                yearFeeFilterText.setSelect(false);
                usageFilterText.setImageSelect(0);
                levelFilterText.setImageSelect(2);
                yearFeeFilterText.setImageSelect(0);
                break;
            case 2:
                popListView.setVisibility(View.GONE);
                popGridView.setVisibility(View.VISIBLE);
                popGridView.setAdapter(gridAdapter);
                gridAdapter.refreshItems(data, yearFeeIndex);
                usageFilterText.setSelect(false);
                levelFilterText.setSelect(false);
                yearFeeFilterText.setSelect(true);
                usageFilterText.setImageSelect(0);
                levelFilterText.setImageSelect(0);
                yearFeeFilterText.setImageSelect(2);
                break;
            case 3:
                popListView.setVisibility(View.VISIBLE);
                popGridView.setVisibility(View.GONE);
                popListView.setAdapter(popCardAdapter);
                popCardAdapter.setData(data, selectedBankIndex, true);
                bankText.setImageSelect(2);
                usageFilterText.setSelect(false);
                levelFilterText.setSelect(false);
                yearFeeFilterText.setSelect(false);
                usageFilterText.setImageSelect(0);
                levelFilterText.setImageSelect(0);
                yearFeeFilterText.setImageSelect(0);
                break;
        }
    }
    /**
     * Dismisses only when showing, then sets the current tab's icon back to 1 (filter tabs) or 0
     * (bank button). If the bar is collapsed while a bank header exists, it is expanded again
     * without animation.
     */
    public void hidePopup() {
        pendingPopShow = false;
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            switch (currentTab) {
                case 0: usageFilterText.setImageSelect(1); break;
                case 1: levelFilterText.setImageSelect(1); break;
                case 2: yearFeeFilterText.setImageSelect(1); break;
                case 3: bankText.setImageSelect(0); break;
            }
            if (!appBarExpanded && hasBankDetail) {
                appBarLayout.setExpanded(true, false); pendingPopShow = false;
            }
        }
    }
    /**
     * Records the tab first, since showPopList, hidePopup and item clicks all branch on
     * currentTab. Example: with a bank header showing and the bar expanded, tapping level
     * collapses the bar and sets pendingPopShow; appBarOffsetListener opens the popup once the
     * offset reaches the full scroll range. The bank tab always opens at once under bankTabLayout.
     */
    private void selectTab(int tab, List<SearchInfo> data) {
        currentTab = tab;
        if (tab == 3) { showPopList(bankTabLayout, data); return; }
        if (appBarExpanded && hasBankDetail) { appBarLayout.setExpanded(false, false); pendingPopShow = true; }
        else { showPopList(tabAnchorLayout, data); }
    }
    /**
     * Glide loads getImg into the large image and getImgUrl into the icon, using the placeholder
     * on error too, caching the result on disk and skipping the memory cache; the bar is expanded
     * whenever details are shown, otherwise both header views are hidden.
     */
    private void updateBankHeader() {
        hasBankDetail = !TextUtils.isEmpty(bankList.get(selectedBankIndex).getCardate())
                || !TextUtils.isEmpty(bankList.get(selectedBankIndex).getPassate());
        if (hasBankDetail) {
            bankInfoLayout.setVisibility(View.VISIBLE); bankImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(bankList.get(selectedBankIndex).getImg()).error(R.drawable.go).placeholder(R.drawable.go)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(true).crossFade().into(bankImageView);
            Glide.with(this).load(bankList.get(selectedBankIndex).getImgUrl()).error(R.drawable.bm).placeholder(R.drawable.bm)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(true).crossFade().into(bankIconView);
            bankDescView.setText(bankList.get(selectedBankIndex).getBankDesc());
            cardDateView.setText(bankList.get(selectedBankIndex).getCardate());
            passDateView.setText(bankList.get(selectedBankIndex).getPassate());
            if (!appBarExpanded) { appBarLayout.setExpanded(true, false); }
        } else { bankInfoLayout.setVisibility(View.GONE); bankImageView.setVisibility(View.GONE); }
    }
    /**
     * Requests the four option groups by code type id; the response map uses the same ids as keys,
     * which applySearchData reads. Offline it shows searchWindow in state 2 and sends nothing;
     * replies return through handleNetEvent with request code 1.
     */
    private void loadSearchData() {
        requestType = 0;
        if(super.isNetworkAvailable()) {
            POrderSend send= new POrderSend();
            send.setCodeTypeIds("59,60,62,-99");
            showProgress(true);
            DKHelperService.getInstance().getSearch(send, new NetEventType(getEventClass(), 1, ProductSearchResp.class, false));
        } else{
            searchWindow.setVisibility(View.VISIBLE);
            cardListWindow.setVisibility(View.GONE);
            searchWindow.setWindow(2);
        }
    }
    private void loadCardList() {
        requestType = 1;
        if(super.isNetworkAvailable()) {
            // Filters send the code1 of their selected entry and the bank sends its id; the
            // index-0 'all' entries were built with null arguments. The located city code is
            // added, and the reply returns with request code 2.
            CreditCardListSend send = new CreditCardListSend(
                    usageList.get(usageIndex).getCode1(),
                    levelList.get(levelIndex).getCode1(),
                    yearFeeList.get(yearFeeIndex).getCode1(),
                    bankList.get(selectedBankIndex).getId());
            send.setCityCode(LastingSharedPref.getInstance(context).getLocatedCityCode());
            showProgress(true);
            DKHelperService.getInstance().creditCardList(send, new NetEventType(getEventClass(), 2, CreditCardListInfoResp.class, false));
        } else{
            // Offline, the card list stays in layout but invisible while cardListWindow shows
            // state 2.
            cardRecyclerView.setVisibility(View.INVISIBLE);
            searchWindow.setVisibility(View.GONE);
            cardListWindow.setVisibility(View.VISIBLE);
            cardListWindow.setWindow(2);
        }
    }
    /**
     * Caches the response, then builds each option list as an 'all' entry followed by the group
     * under key 59, 60, 62 or -99. With isBank 1 or 2 the intent name picks the starting bank or
     * usage index. The usage tab starts selected, tab texts show the chosen names, then the header
     * and card list load. Empty content changes nothing and sends no card request.
     */
    private void applySearchData(ProductSearchResp resp) {
        searchContent = resp.getContent();
        cacheSearchData(resp);
        if (!searchContent.isEmpty()) {
            usageList.add(new SearchInfo("全部用途", null, null)); usageList.addAll(searchContent.get("59"));
            levelList.add(new SearchInfo("全部等级", null, null)); levelList.addAll(searchContent.get("60"));
            yearFeeList.add(new SearchInfo("年费不限", null, null)); yearFeeList.addAll(searchContent.get("62"));
            bankList.add(new SearchInfo("全部银行", null)); bankList.addAll(searchContent.get("-99"));
            if (isBankMode == 1) { selectedBankIndex = indexOfSelected(bankList, bankName); }
            else if (isBankMode == 2) { usageIndex = indexOfSelected(usageList, bankName); }
            usageFilterText.setSelect(true); levelFilterText.setSelect(false); yearFeeFilterText.setSelect(false);
            usageFilterText.setImageSelect(1); levelFilterText.setImageSelect(0); yearFeeFilterText.setImageSelect(0);
            usageFilterText.setTextContent(usageList.get(usageIndex).getName());
            levelFilterText.setTextContent(levelList.get(levelIndex).getName());
            yearFeeFilterText.setTextContent(yearFeeList.get(yearFeeIndex).getName());
            bankText.setImageSelect(0); bankText.setTextContent(bankList.get(selectedBankIndex).getBankName());
            updateBankHeader(); loadCardList();
        }
    }
    /**
     * Linear search, first match wins: by bank name when isBankMode is 1, by name when 2. Example:
     * if the intent name equals the bank name of the fourth bankList entry it returns 3; no match,
     * or another mode, returns 0, the 'all' entry.
     */
    private int indexOfSelected(List<SearchInfo> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (isBankMode == 1) {
                if (name.equals(list.get(i).getBankName())) return i;
            } else if (isBankMode == 2) {
                if (name.equals(list.get(i).getName())) return i;
            }
        }
        return 0;
    }

    /**
     * Routes replies by the request code given to NetEventType: 1 for the options, 2 for the card
     * list; other codes reach only the base handler.
     */
    @Override protected void handleNetEvent(NetEvent event){ super.handleNetEvent(event);
        if(event.type.requestCode == 1){ handleSearchEvent(event);
        }else if(event.type.requestCode == 2){ handleCardListEvent(event); }
    }

    private void handleSearchEvent(NetEvent event) {
        // Success applies the options, which also sends the card list request; failure shows
        // searchWindow in state 3.
        switch(event.getResult()){
            case SUCCESS: applySearchData((ProductSearchResp)event.type.response);
                searchWindow.setVisibility(View.GONE); cardListWindow.setVisibility(View.GONE);
                end(); break;
            case FAILED: searchWindow.setVisibility(View.VISIBLE); cardListWindow.setVisibility(View.GONE);
                searchWindow.setWindow(3); end(); break;
        }
    }
    private void handleCardListEvent(NetEvent event) {
        switch(event.getResult()){
            case SUCCESS:
                cards = ((CreditCardListInfoResp) event.type.response).getContent().getCreditCard();
                // A null or empty list shows emptyView instead of the RecyclerView; the adapter is
                // reattached on each non-empty result.
                if (cards == null || cards.size() == 0) {
                    cardRecyclerView.setVisibility(View.GONE); emptyView.setVisibility(View.VISIBLE);
                } else { emptyView.setVisibility(View.GONE); cardRecyclerView.setVisibility(View.VISIBLE);
                    cardRecyclerView.setAdapter(cardAdapter); cardAdapter.setCards(cards); }
                searchWindow.setVisibility(View.GONE); cardListWindow.setVisibility(View.GONE); end(); break;
            // Failure leaves the RecyclerView's visibility and data as they were and shows
            // cardListWindow in state 3.
            case FAILED: searchWindow.setVisibility(View.GONE); cardListWindow.setVisibility(View.VISIBLE);
                cardListWindow.setWindow(3); end(); break;
        }
    }

    /**
     * 点击事件
     * 应用场景:
     *  1.点击筛选弹出层item时,记录选中项并刷新信用卡列表        type 0
     *  2.点击信用卡列表item时,传入此信用卡id和信用卡图片   type 1
     */
    ItemOnClickListener itemClickListener = new ItemOnClickListener() {
        @Override
        public void onItemClicked(int type, int position, Object data) {
            // Popup clicks first call hidePopup, which still uses currentTab to reset the icon,
            // then store position as that tab's index, relabel it and reload cards; a bank choice
            // also refreshes the header. Example: choosing the third level option sets levelIndex
            // to 2.
            if(type == 0){ hidePopup();
                SearchInfo info = (SearchInfo) data;
                switch (currentTab){
                    case 0: usageIndex = position; usageFilterText.setImageSelect(1);
                        usageFilterText.setTextContent(info.getName());
                        DKHelperUpload.reportEventWithIndexExtra("筛卡列表页-筛选框", info.getName(), position,"4.9.0"); break;
                    case 1: levelIndex = position; levelFilterText.setImageSelect(1);
                        levelFilterText.setTextContent(info.getName());
                        DKHelperUpload.reportEventWithIndexExtra("筛卡列表页-筛选框", info.getName(), position,"4.9.0"); break;
                    case 2: yearFeeIndex = position; yearFeeFilterText.setImageSelect(1);
                        yearFeeFilterText.setTextContent(info.getName());
                        DKHelperUpload.reportEventWithIndexExtra("筛卡列表页-筛选框", info.getName(), position,"4.9.0"); break;
                    case 3: selectedBankIndex = position; bankText.setImageSelect(1);
                        bankText.setTextContent(info.getBankName());
                        DKHelperUpload.reportEventWithIndexExtra("筛卡列表页-筛选框", info.getBankName(), position,"4.9.0");
                        updateBankHeader(); break;
                }loadCardList();
            } else if(type == 1){
                // Card clicks open CreditCardDetailActivity with the card image URL under imageUrl
                // and its id under id.
                CreditCard creditCard = (CreditCard) data;
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", creditCard.getImg());
                bundle.putInt("id", creditCard.getId());
                overlay(CreditCardDetailActivity.class,bundle);
                DKHelperUpload.reportEventWithIndexExtra("信用卡列表页",creditCard.getName()+"|"+creditCard.getId(), position,"4.9.0");
            }
        }
    };
    /**
     * 再次刷新
     */
    BaseWindowLayout.ClickWindowListener windowRefreshListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            // Retries whichever request ran last, as recorded in requestType.
            switch (requestType){
                case 0: loadSearchData(); break;
                case 1: loadCardList() ; break;
            }
            DKHelperUpload.reportEventWithExtra("信用卡列表页", "刷新","4.9.0");
        }
    };
    BaseWindowLayout.ClickWindowListener searchRefreshListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            // Same retry as windowRefreshListener, attached to searchWindow.
            switch (requestType){
                case 0: loadSearchData(); break;
                case 1: loadCardList() ; break;
            }
            DKHelperUpload.reportEventWithExtra("信用卡列表页", "刷新","4.9.0");
        }
    };
    /**
     * Offset 0 means fully expanded. Once the offset's magnitude reaches appBarLayout.getTotalScrollRange(), the bar
     * counts as collapsed and a deferred popup opens. Offsets in between leave appBarExpanded
     * unchanged. Only tabs 0 to 2 are deferred; the bank tab never sets pendingPopShow.
     */
    AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if(verticalOffset == 0){
                appBarExpanded = true;
            }else{
                // Example: with a total scroll range of 300, an offset of -300 marks the bar
                // collapsed and, if pendingPopShow is set, opens the popup for tabs 0 to 2 under
                // tabAnchorLayout; showPopList clears the flag, so later collapses do not reopen
                // it.
                if(Math.abs(verticalOffset)>= appBarLayout.getTotalScrollRange()){
                    appBarExpanded = false;
                    if (pendingPopShow) {
                        switch (currentTab) {
                            case 0: showPopList(tabAnchorLayout, usageList); break;
                            case 1: showPopList(tabAnchorLayout, levelList); break;
                            case 2: showPopList(tabAnchorLayout, yearFeeList); break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Writes only when searchContent is non-null, which is why applySearchData assigns
     * searchContent before calling this; the whole response is stored under a fixed key in the
     * save preferences and committed.
     */
    private void cacheSearchData(ProductSearchResp resp) {
        if(searchContent!=null){
            ComplexPreferences preferences = ComplexPreferences.getInstance(context,"save",Context.MODE_PRIVATE);
            preferences.put("CreditCardSearchConent",resp);
            preferences.commit();
        }

    }

    /**
     * Reads back what cacheSearchData stored; initData treats a null result or empty content as no
     * cache.
     */
    private ProductSearchResp getCachedSearch() {
      return   ComplexPreferences.getInstance(context,"save",Context.MODE_PRIVATE).get("CreditCardSearchConent",ProductSearchResp.class);

    }
}
