/*
 * Lists repayment platforms for the user to pick one, with a letter side bar and live search.
 * loadProducts requests the list with request code 1, and handleProductsResult stores the reply in
 * allProducts and hands it to a PinYinAsyncTask, which onPause cancels and onResume restarts.
 * Every change in searchInput runs filterProducts, which matches the query against each product's
 * letter field or name, then swaps the adapter items or shows the empty view. isSearchIdle is
 * cleared by a tap on the search entry and set again by showSearchEntry from the cancel button or
 * the back key. A product tap opens RepayRemindBillActivity with showState 0 and its details, and
 * both manual-entry buttons open it with showState 1.
 */
package com.elmelor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.RepayRemindSearchAdapter;
import com.elmelor.entity.RepayRemindSearchInfo;
import com.elmelor.entity.json.SelectProductsResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.PinYinAsyncTask;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.SideBar;
import com.dkhelperpro.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动记账搜索
 */
public class RepayRemindSearchActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;

    private View searchEntryView;//搜索视图

    private ViewStub searchStub, errorStub;//字母侧边栏、错误提示
    private ClearEditText searchInput;//搜索输入框
    private TextView cancelView;

    private SideBar sideBar;
    private LinearLayoutManager layoutManager;

    private Button manualEntryButton;
    private BaseWindowLayout windowLayout;

    private RepayRemindSearchAdapter adapter;
    private List<RepayRemindSearchInfo> allProducts;

    /**
     * True while browsing; false from a tap on the search entry until cancel or back.
     */
    private boolean isSearchIdle = true;

    // 还款平台汉字转换成拼音的类
    private PinYinAsyncTask pinyinTask;

    /**
     * 无搜索结果
     */
    private RelativeLayout emptyLayout;

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewWithType(R.id.aea);
        searchStub = (ViewStub) findViewWithType(R.id.aeb);
        searchInput = (ClearEditText) findViewWithType(R.id.adP);
        cancelView = (TextView) findViewWithType(R.id.adO);
        searchEntryView = findViewWithType(R.id.aee);
        emptyLayout = (RelativeLayout) findViewWithType(R.id.adQ);

        errorStub = (ViewStub) findViewWithType(R.id.adL);
        // Both stubs are inflated at once. Later setVisibility calls on a ViewStub reach its
        // inflated view, so searchStub toggles the side bar and errorStub toggles the error
        // window.
        sideBar = (SideBar) searchStub.inflate().findViewById(R.id.aed);
        windowLayout = (BaseWindowLayout) errorStub.inflate().findViewById(R.id.bX);
        // Starts in window 1; loadProducts switches to 2 with no network, and a failed reply
        // switches to 3.
        windowLayout.setWindow(1);

        manualEntryButton = (Button) findViewWithType(R.id.adX);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.DX));
        setRightStutesBtn(false, false, 0, "");

        allProducts = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RepayRemindSearchAdapter(this);
        recyclerView.setAdapter(adapter);
        // Must be assigned before dataObserver is registered below, because onChanged dereferences
        // it.
        headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);

        windowLayout.setBaseClickListener(windowClickListener);
        searchEntryView.setOnClickListener(this);
        manualEntryButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        adapter.setOnItemClickListener(itemClickListener);
        adapter.registerAdapterDataObserver(dataObserver);
        sideBar.setOnTouchingLetterChangedListener(letterChangeListener);

        searchInput.addTextChangedListener(searchWatcher);
        // First load; the error window's click listener repeats it as a retry.
        loadProducts();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.nq;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.DX);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An AsyncTask runs only once, so a task that onPause cancelled is replaced by a new one
        // over the current allProducts.
        if (pinyinTask != null && pinyinTask.isCancelled()) {
            pinyinTask = new PinYinAsyncTask(adapter, allProducts, windowLayout);
            pinyinTask.execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a task that is still running is cancelled, which is what lets onResume know to
        // restart it.
        if (pinyinTask != null && pinyinTask.getStatus() == AsyncTask.Status.RUNNING) {
            pinyinTask.cancel(true);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.adO:
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                searchStub.setVisibility(View.VISIBLE);
                adapter.setHideBottom(false);
                adapter.notifyDataSetChanged();
                // Clearing the text fires searchWatcher, which refilters with "" and restores the
                // full list. showSearchEntry then shows the entry view again and sets the idle
                // flag back.
                searchInput.setText("");
                showSearchEntry();
                trackClick(3);
                break;
            case R.id.aee:
                // Enters search mode: hides the side bar and entry view and tells the adapter to
                // hide its bottom item.
                searchStub.setVisibility(View.GONE);
                searchEntryView.setVisibility(View.GONE);
                adapter.setHideBottom(true);
                adapter.notifyDataSetChanged();

                // Goes from true to false here; showSearchEntry sets it back only when it is
                // false, so the flag alternates between the two calls.
                isSearchIdle = !isSearchIdle;
                showKeyBord();
                searchInput.requestFocus();
                trackClick(2);
                break;
            case R.id.adX:
                Bundle bundle = new Bundle();
                // showState 1 opens the bill form in manual mode, with no product extras.
                bundle.putInt("showState", 1);
                overlay(RepayRemindBillActivity.class, bundle);
                trackClick(1);
                break;
        }
    }

    /**
     * 当前是搜索状态，然后点击手机返回键，取消搜索状态
     * <p/>
     * 非搜索状态下，点击返回手机返回键，关闭当前页面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In search mode, back leaves search mode like the cancel button does. Otherwise
                // it closes the page. The back key is reported as handled.
                if (!isSearchIdle) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    searchStub.setVisibility(View.VISIBLE);
                    adapter.setHideBottom(false);
                    searchInput.setText("");
                    showSearchEntry();
                } else {
                    finish();
                }
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 退出搜索状态时重新显示搜索入口
     */
    public void showSearchEntry() {
        // The guard makes repeat calls harmless: the entry view is shown and the flag set only
        // when search mode is active.
        if (!isSearchIdle) {
            searchEntryView.setVisibility(View.VISIBLE);
            isSearchIdle = !isSearchIdle;
        }
    }

    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            // Retry from the error window re-runs the full load, including the network check.
            loadProducts();
        }
    };

    RepayRemindSearchAdapter.OnItemClickListener itemClickListener = new RepayRemindSearchAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RepayRemindSearchInfo data, int position) {
            // These extras are the ones RepayRemindBillActivity.initData reads for the platform
            // form.
            Bundle bundle = new Bundle();
            bundle.putInt("showState", 0);
            bundle.putInt("id", data.getId());
            bundle.putString("productName", data.getName());
            bundle.putString("imageUrl", data.getImgSmall());
            overlay(RepayRemindBillActivity.class, bundle);

            // Reports the product as "name|id" together with its list position.
            DKHelperUpload.reportEventWithIndexExtra("请选择还款平台页", data.getName() + "|" + data.getId(), position, "4.7.0");
        }

        @Override
        public void onBottomClick() {
            Bundle bundle = new Bundle();
            bundle.putInt("showState", 1);
            overlay(RepayRemindBillActivity.class, bundle);
            trackClick(0);
        }
    };

    //StickyRecyclerHeadersDecoration 使用观察者模式监听RecyclerView数据的变化
    private StickyRecyclerHeadersDecoration headerDecoration; // Stick的头部
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // notifyDataSetChanged in filterProducts and the cancel path ends up here, so the
            // sticky headers are rebuilt whenever the item list changes.
            headerDecoration.invalidateHeaders();
        }
    };

    /**
     * 点击字母侧边栏时，根据字母在adapter中的位置滚动到对应的位置
     */
    SideBar.OnTouchingLetterChangedListener letterChangeListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Uses only the first character of the touched letter; a negative position means the
            // adapter has no match, and the list stays where it is.
            int position = adapter.findPositionForLetter(s.charAt(0));
            if (position >= 0)
                layoutManager.scrollToPositionWithOffset(position, 0);
        }
    };

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Refilters on each change with the whole current text, so clearing the box restores
            // the full list.
            filterProducts(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void filterProducts(String name) {
        /** 过滤后的list**/
        List<RepayRemindSearchInfo> searchBanks = new ArrayList<>();
        // An empty query takes the else branch and uses allProducts itself as the result.
        if (!TextUtils.isEmpty(name)) {
            searchBanks.clear();
            boolean noContainsAnyChinese = true;
            // 1、判断全部字符串是否为英文
            for (int i = 0; i < name.length(); i++) {
                // The query is lowercased only when every character is an ASCII letter, so "GS"
                // becomes "gs" while "G1" stays as typed.
                if ((name.charAt(i) >= 'A' && name.charAt(i) <= 'Z') || (name.charAt(i) >= 'a' && name.charAt(i) <= 'z'))
                    continue;
                noContainsAnyChinese = false;
                break;
            }
            if (noContainsAnyChinese) {
                name = name.toLowerCase();
            }

            for (RepayRemindSearchInfo card : allProducts) {
                String cardName = card.getName().trim();

                // The product's letter field, turned into a string, is what the query letters are
                // matched against.
                String pinYin = String.valueOf(card.getLetter());
                card.getAllPin();

                String curName = name.trim();

                // 2、如果只有一个字符，则先筛首字母，再筛名称
                if (curName.length() == 1) {
                    // For a single character: a match in the letter field wins, otherwise the
                    // product name must contain the query.
                    if (pinYin.contains(curName)) {
                        searchBanks.add(card);
                    } else if (cardName.contains(name))
                        searchBanks.add(card);
                } else
                // 3、如果多个字符，则先筛出首字母匹配的，再筛出名称包含的
                {
                    // Joins the query characters with commas, so "gs" becomes "g,s", and the
                    // letter field must contain that sequence, e.g. "g,s,y,h" would match.
                    String joinedLetters = "";
                    for (int i = 0; i < name.length(); i++) {
                        if (i < name.length() - 1) {
                            joinedLetters += name.substring(i, i + 1);
                        } else {
                            joinedLetters += name.substring(i);
                        }

                        if (i < name.length() - 1) {
                            joinedLetters += ",";
                        }
                    }

                    List<RepayRemindSearchInfo> list = new ArrayList<>();
                    if (pinYin.contains(joinedLetters)) {
                        searchBanks.add(card);
                    } else if (cardName.contains(name)) {
                        searchBanks.add(card);
                    } else if (list.size() > 0) {
                        searchBanks.add(card);

                    }
                }
            }


        } else {
            // No copy is made, so the adapter receives the same list object as allProducts.
            searchBanks = allProducts;
        }

        // On no match the list is only hidden, and the adapter keeps its previous items.
        if (searchBanks != null && searchBanks.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setItems(searchBanks);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    // 获取还款平台列表
    private void loadProducts() {
        // 判断网络是否可用
        if (isNetworkAvailable()) {
            showProgress(true);
            // Request code 1 routes the reply to handleProductsResult.
            DKHelperService.getInstance().selectProducts(null, new NetEventType<>(getEventClass(), 1, SelectProductsResp.class, false));
        } else {
            // With no network the error window is shown in state 2 instead of sending the request.
            errorStub.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            windowLayout.setWindow(2);
        }
    }

    // 网络请求回调
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        if (event.type.requestCode == 1) {
            handleProductsResult(event);
        }
    }

    /**
     * 获取平台信息
     */
    private void handleProductsResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                SelectProductsResp response = (SelectProductsResp) event.type.response;
                // Replaces the list that filterProducts searches; the adapter gets the data
                // through the pinyin task rather than directly here.
                allProducts = response.getContent();

                errorStub.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // 把平台名称转换成拼音格式
                pinyinTask = new PinYinAsyncTask(adapter, allProducts, windowLayout);
                // Kept in pinyinTask so that onPause can cancel it and onResume can restart it.
                pinyinTask.execute();
                break;
            case FAILED:
                end();
                recyclerView.setVisibility(View.GONE);
                errorStub.setVisibility(View.VISIBLE);
                // Window state 3 marks a failed request, as opposed to 2 for no network.
                windowLayout.setWindow(3);
                break;
            case ERROR:
                // ERROR only calls end() and leaves the views as they were.
                end();
                break;
        }
    }

    private void trackClick(int position) {
        String name = null;
        // 0 and 1 are the bottom and middle manual-entry buttons, 2 is the search entry and 3 is
        // cancel.
        switch (position) {
            case 0:
                name = "下部-手动输入";
                break;
            case 1:
                name = "中部-手动输入";
                break;
            case 2:
                name = "搜索";
                break;
            case 3:
                name = "取消";
                break;
        }
        if (name != null) {
            UtilEvent.onEvent(this, name);
        }
        // Sent for every call under the platform-selection page label, even when the name is null.
        DKHelperUpload.reportEventWithExtra("请选择还款平台页", name, "4.7.0");
    }
}
