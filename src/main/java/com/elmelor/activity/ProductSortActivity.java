/*
 * Shows the product list for one loan category whose id and title arrive in the launching intent.
 * initViews reads the extras and pre-inflates the reload and error stubs. initData then sets up
 * the RecyclerView and either fills it from the JSON cached in LastingSharedPref or starts a
 * network request. The reply comes back through handleNetEvent, which fills the adapter, picks the
 * visible overlay stub through showState and writes a non-empty list back to the cache. A
 * lock-guarded flag, set in requestSortList and cleared in handleNetEvent, keeps at most one
 * request in flight.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.adapter.LoadSortAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.json.LoanSortInfoResp;
import com.elmelor.entity.requestobject.ProductSortListObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ProductSortActivity
 * @Description: 分类列表页
 */
public class ProductSortActivity extends BaseActivity implements
        View.OnClickListener, LoadSortAdapter.OnItemClickListener {

    /**
     * Written to Util.smallCardEntry each time a product in this list is opened.
     */
    public static final int  PAGE_TYPE_DEFAULT     = 1;

    // 页面显示状态
    private static final int STATE_CONTENT    = 0;
    private static final int STATE_EMPTY      = 1;
    private static final int STATE_NO_NETWORK = 2;
    private static final int STATE_ERROR      = 3;

    /**
     * Category id taken from the intent extra sortId, which is 0 when the extra is absent. It is
     * sent as the partition id and also keys the cache.
     */
    private              int  sortId;
    private              Context context;
    private              String titlebarTitle;
    private              String listTitle;

    @InjectView(R.id.titlebar_container) LinearLayout titlebarContainer;

    @InjectView(R.id.product_sort_recycler) RecyclerView productSortRecycler;

    /**
     * Items currently shown, replaced either by the cache load or by each successful reply.
     */
    private List<LoanSortInfoResp.ContentEntityIn> sortList;

    /**
     * productSortKong is shown for an empty list. productSortLoad, which holds the reload button,
     * is shown when offline. productLoadLookword, which holds the error text, is shown after a
     * failed request.
     */
    @InjectView(R.id.product_sort_kong) ViewStub productSortKong;
    @InjectView(R.id.product_sort_load) ViewStub productSortLoad;
    @InjectView(R.id.product_load_lookword) ViewStub productLoadLookword;

    private Button   retryButton;
    private TextView errorText;

    private LoadSortAdapter adapter;
    String errorMsg;
    /**
     * Image URL shared by the whole list. It is passed to the adapter with the items and saved in
     * the cache JSON under listImg.
     */
    private String listImageUrl;
    /**
     * True while a request is pending, and only read or written inside synchronized(lock).
     */
    private boolean requesting = false;
    private final Object lock = new Object();

    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        context = this;
        if (getIntent()!=null && getIntent().getExtras()!=null){
            // Inflating both stubs here provides retryButton and errorText before initData and
            // showState use them. Hiding them straight away keeps them off screen until a state
            // asks for them, since setVisibility on an inflated stub applies to its inflated view.
            retryButton = (Button) productSortLoad.inflate().findViewById(R.id.btn_reload);
            errorText = (TextView) productLoadLookword.inflate().findViewById(R.id.tv_error_msg);
            productSortLoad.setVisibility(View.GONE);
            productLoadLookword.setVisibility(View.GONE);

            // getInt yields 0 when sortId is missing, and the title falls back to the default
            // category name when absent.
            sortId = getIntent().getExtras().getInt("sortId");
            titlebarTitle = getIntent().getExtras().getString("title");
            if (titlebarTitle == null) titlebarTitle = "贷款分类";
            listTitle = getIntent().getStringExtra("list_title");
        }else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        setTitle(titlebarTitle);

        setRightStutesBtn(false, false, 0, "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        productSortRecycler.setLayoutManager(layoutManager);
        adapter = new LoadSortAdapter(context);
        productSortRecycler.setAdapter(adapter);

        // retryButton is assigned only in the extras branch of initViews, so this relies on that
        // branch having run.
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        // A non-empty cached list is shown without any request. An id that is marked as cached but
        // whose stored list is empty or unreadable still falls back to the network.
        if (!isCachedSort()){
            requestSortList();
        }else {
            sortList = loadCachedSort();
            if (sortList!=null&&!sortList.isEmpty()){
                showState(STATE_CONTENT);
                adapter.setData(sortList, listImageUrl);
                adapter.notifyDataSetChanged();
            }else {
                requestSortList();
            }
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The flag is cleared for both outcomes before branching, so the reload button can start a
        // new request even after a failure.
        super.handleNetEvent(event);
        synchronized(lock){
            requesting=false;
        }
        switch (event.getResult()) {
            case FAILED :
                end();
                // A null server message falls back to the request_failed string. errorMsg must be
                // set before showState(STATE_ERROR), because that state copies it into the error
                // text.
                errorMsg = event.getMessage() == null?getString(R.string.request_failed):event.getMessage();
                showState(STATE_ERROR);
                break;
            case SUCCESS :
                // The cast matches the LoanSortInfoResp.class given in the NetEventType built by
                // requestSortList.
                LoanSortInfoResp loanSortInfoResp = (LoanSortInfoResp) event.type.response;
                listImageUrl = loanSortInfoResp.getContent().getListImg();
                sortList=loanSortInfoResp.getContent().getInfors();
                // A null list changes no overlay. An empty list clears the adapter, then
                // STATE_EMPTY shows the empty stub and nothing is cached. Only a non-empty list is
                // saved, with its image URL stored under PARTITION_IMAGEURL.
                if (sortList!=null){
                    showState(STATE_CONTENT);
                    adapter.setData(sortList, listImageUrl);
                    adapter.notifyDataSetChanged();
                    if (sortList.size()==0){
                        showState(STATE_EMPTY);
                    }else{
                        saveSortCache(sortList);
                        LastingSharedPref.getInstance(this).putValueUnderKey(listImageUrl,"PARTITION_IMAGEURL");
                    }
                }
                // end() is called on both the failure and success paths.
                end();
                break;
        }
    }

    /**
     * 请求分类列表数据，同一时间只发起一个请求。
     */

    private void requestSortList() {
        // Without a network no request is sent, and the offline stub with its reload button is
        // shown instead.
        if (isNetworkAvailable()) {
            synchronized(lock){
                // Test and set happen under one lock, so a second call while a request is pending
                // returns without sending.
                if (requesting==false){
                    requesting=true;
                }else{
                    return;
                }
            }
            ProductSortListObj requestObject = new ProductSortListObj();
            requestObject.setPartitionId(new Integer(sortId));
            showProgress(true);
            // The reply is delivered later as a NetEvent to handleNetEvent.
            DKHelperService.getInstance().getProductSortInfo(requestObject,new NetEventType<>(getEventClass(), 1, LoanSortInfoResp.class, false));
        } else {
            showState(STATE_NO_NETWORK);
        }
    }

    /**
     * onItemClick passes the title and product name joined by a hyphen.
     */
    private void trackEvent(String event) {
        UtilEvent.onEvent(context, event);
    }

    @Override protected void initListeners() {
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_product_sort;
    }

    @Override protected String getPageName() {
        // For example, a title of 贷款分类 gives 贷款分类列表页.
        return titlebarTitle + "列表页";
    }

    @Override public void onItemClick(LoanSortInfoResp.ContentEntityIn item,
            int position) {
        // fromPage stays 1 while the detail page is open. It is reset to 0 only by the
        // title-bar back button or the back key.
        Util.fromPage = 1;
        Util.smallCardEntry = PAGE_TYPE_DEFAULT;

        Bundle bundle = new Bundle();
        bundle.putString("ProductName", item.getProductName());
        // parseInt throws NumberFormatException if the item's product id is not a decimal integer,
        // and this happens before the detail page opens.
        bundle.putInt("ProductID", Integer.parseInt(item.getProductId()));
        overlay(FindLoanDetailActivity.class, bundle);
        // Reports the tap with a list label, the product and the position. For example, title 贷款分类
        // and sortId 5 give the label 贷款分类列表页|5.
        DKHelperUpload.reportEventWithIndex(titlebarTitle+"列表页|"+sortId,item.getProductName()+"|"+item.getProductId(),position);
        trackEvent(titlebarTitle + "-" + item.getProductName());
    }

    @Override public void onClick(View v) {
        // The base handler runs before the two cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_back :
                Util.fromPage =0;
                break;
            case R.id.btn_reload :
                // Hiding every overlay first removes the error or offline stub. If the network is
                // still down, requestSortList shows the offline stub again.
                showState(STATE_CONTENT);
                requestSortList();
                break;
        }
    }

    /**
     * STATE_CONTENT hides all three stubs, and each other state shows exactly one. productSortKong
     * is not inflated in initViews, so making it visible inflates it on first use.
     */
    private void showState(int state) {
        switch (state) {
            case STATE_CONTENT :
                productSortKong.setVisibility(View.GONE);
                productLoadLookword.setVisibility(View.GONE);
                productSortLoad.setVisibility(View.GONE);
                break;
            case STATE_ERROR :
                productSortKong.setVisibility(View.GONE);
                productLoadLookword.setVisibility(View.VISIBLE);
                errorText.setText(errorMsg);
                productSortLoad.setVisibility(View.GONE);
                break;
            case STATE_EMPTY :
                productSortKong.setVisibility(View.VISIBLE);
                productLoadLookword.setVisibility(View.GONE);
                productSortLoad.setVisibility(View.GONE);
                break;
            case STATE_NO_NETWORK :
                productSortKong.setVisibility(View.GONE);
                productLoadLookword.setVisibility(View.GONE);
                productSortLoad.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears fromPage and still passes the key to the base class, so back navigation goes
        // ahead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Util.fromPage = 0;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Looks for sortId in the comma-separated id list using exact matches. For sortId 7, the list
     * 3,7,12 gives true while 17,27 gives false. An empty or missing list gives false.
     */
    private boolean isCachedSort(){
        String partitionIds = LastingSharedPref.getInstance(this).getPartitionIds();
        if (!TextUtils.isEmpty(partitionIds)){
            String[] partitionIdsList = partitionIds.split(",");
            if (partitionIdsList.length>0){
                String sortIdText = ""+sortId;
                for (String partitionId : partitionIdsList){
                    if (partitionId!=null&& partitionId.equals(sortIdText)){
                        return true;
                    }
                }
                return false;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     *利用Lasting缓存某个类型的一级列表信息
     */
    private void saveSortCache(List<LoanSortInfoResp.ContentEntityIn> list){
        // Builds one JSON object holding the items under content and the image URL under listImg.
        // The keys must match those read by loadCachedSort, and monthRate carries getMonthRage. If
        // a JSONException occurs, result stays null and nothing is stored.
        JSONObject dataPartition = new JSONObject();
        JSONArray dataContent = new JSONArray();
        JSONObject dataObj;
        String result = null;
        try {
            for (LoanSortInfoResp.ContentEntityIn item : list){
                dataObj = new JSONObject();
                dataObj.put("productId",item.getProductId());
                dataObj.put("logo",item.getLogo());
                dataObj.put("productName",item.getProductName());
                dataObj.put("persons",item.getPersons());
                dataObj.put("monthRate",item.getMonthRage());
                dataObj.put("productDesc",item.getProductDesc());
                dataObj.put("loanPeroidEx",item.getLoanPeroidEx());
                dataObj.put("avgPrice",item.getAvgPrice());
                dataObj.put("title",item.getTitle());
                dataObj.put("cornerLabel",item.getCornerLabel());
                dataContent.put(dataObj);
            }
            dataPartition.put("content",dataContent);
            dataPartition.put("listImg",listImageUrl);
            result = dataPartition.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(result)){
            // The JSON is stored per sortId, then the id is appended to the id list, or starts the
            // list when it is empty. The append happens on every save, so the same id can appear
            // more than once, which isCachedSort tolerates by stopping at the first match.
            LastingSharedPref.getInstance(this).setPartitionCache(sortId, result);
            String sortIdText = ""+sortId;
            String partitionIds = LastingSharedPref.getInstance(this).getPartitionIds();
            if (!TextUtils.isEmpty(partitionIds)){
                LastingSharedPref.getInstance(this).setPartitionIds(partitionIds+","+sortIdText);
            }else{
                LastingSharedPref.getInstance(this).setPartitionIds(sortIdText);
            }
        }
    }

    /**
     *获取利用Lasting缓存的内容，同时将图片地址设置到成员变量中
     */
    private List<LoanSortInfoResp.ContentEntityIn> loadCachedSort(){
        // Rebuilds the items from the stored JSON and sets listImageUrl as a side effect. It
        // returns null when nothing is stored, when content has no entries, or when content or
        // listImg is missing, since that throws before the list exists. persons and avgPrice
        // default to 0 and absent strings become empty through optInt and optString.
        String data = LastingSharedPref.getInstance(this).getPartitionCache(sortId);
        if (!TextUtils.isEmpty(data)) {
            // 解析中途出错时返回已解析的部分
            List<LoanSortInfoResp.ContentEntityIn> cache = null;
            try {
                JSONObject listJson = new JSONObject(data);
                JSONArray listArr = listJson.getJSONArray("content");
                listImageUrl = listJson.getString("listImg");
                int listLen = listArr.length();
                if (listLen<=0) return null;
                cache = new ArrayList<LoanSortInfoResp.ContentEntityIn>(listLen);
                for (int i = 0; i < listLen; i++){
                    JSONObject item = listArr.getJSONObject(i);
                    LoanSortInfoResp.ContentEntityIn loanSort = new LoanSortInfoResp.ContentEntityIn();
                    loanSort.setProductId(item.optString("productId"));
                    loanSort.setLogo(item.optString("logo"));
                    loanSort.setProductName(item.optString("productName"));
                    loanSort.setMonthRage(item.optString("monthRate"));
                    loanSort.setPersons(item.optInt("persons"));
                    loanSort.setProductDesc(item.optString("productDesc"));
                    loanSort.setLoanPeroidEx(item.optString("loanPeroidEx"));
                    loanSort.setAvgPrice(item.optInt("avgPrice"));
                    loanSort.setTitle(item.optString("title"));
                    loanSort.setCornerLabel(item.optString("cornerLabel"));
                    cache.add(loanSort);
                }
                return cache;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return cache;
        }else{
            return null;
        }
    }
}
