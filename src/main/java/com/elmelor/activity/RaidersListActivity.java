/*
 * Shows a paged list of strategy articles backed by the shared Util.raidersCache list. initData
 * first draws any cached entries, then always sends a request. Responses arrive in handleNetEvent,
 * which stores the page and calls updateList to merge it into the cache and then rebuild or
 * refresh the adapter. Paging is cursor-based: lastPublishTime starts at "0", and after each
 * non-empty page it becomes the publish time of that page's last entry, which onLoadMore sends
 * back. Without a network, the request is replaced by a handler message that redraws the cache or
 * shows the no-network layout.
 */
package com.elmelor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.RaidersListAdapterNew;
import com.elmelor.entity.RaidersInfo;
import com.elmelor.entity.RaidersInfoList;
import com.elmelor.entity.json.RaidersResp;
import com.elmelor.entity.requestobject.RaiderListObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.pulltorefresh.XListView;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RaidersListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    public static final int PAGE_SIZE = 30;
    /**
     * Paging cursor sent with each request. "0" asks for the first page, and each non-empty page
     * replaces it with the publish time of its last entry.
     */
    private String lastPublishTime = "0";
    /**
     * Set by onLoadMore and read by updateList and showCachedData to decide whether to append to
     * the existing adapter or build a new one.
     */
    private boolean loadingMore = false;
    private RelativeLayout emptyLayout;
    private RelativeLayout failedLayout;
    private RelativeLayout noNetworkLayout;
    private Button retryButton;
    private TextView hintText;
    private RaidersListAdapterNew adapter;
    private XListView listView;
    /**
     * Holds only the most recent page from the server. The full list on screen lives in
     * Util.raidersCache.
     */
    private List<RaidersInfo> raidersList;
    private RaidersInfoList raidersInfoList;
    private ImageLoadingListener imageLoadingListener;

    /**
     * Total count as a string, taken from the server or from the cached Util.raidersTotal. It is
     * passed to the adapter and parsed by updateList.
     */
    private String total;

    @Override
    protected int getLayoutId() {

        return R.layout.nb;
    }

    @Override
    protected String getPageName() {
        return "攻略列表页";
    }

    @Override
    protected void initViews() {
        setTitle("贷款攻略");
        setRightStutesBtn(false, false, 0, "");
        listView = (XListView) findViewById(R.id.abb);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.abc);
        retryButton = (Button) noNetworkLayout.findViewById(R.id.er);
        retryButton.setVisibility(View.VISIBLE);
        emptyLayout = (RelativeLayout) findViewById(R.id.abd);
        failedLayout = (RelativeLayout) findViewById(R.id.abe);
        hintText = (TextView) findViewById(R.id.bl);
        hintText.setText(R.string.CV);
        raidersList = new ArrayList<RaidersInfo>();
    }

    @Override
    protected void initData() {
        retryButton.setOnClickListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(itemClickListener);
        try {
            // When earlier pages are cached, they are shown at once and load-more is enabled
            // again. The cursor is still reset so the request below fetches the first page again.
            // Any exception here is swallowed, so the request still runs.
            if (Util.raidersCache.size() != 0 && Util.raidersCache != null) {
                total = Util.raidersTotal;
                lastPublishTime = "0";
                listView.setPullLoadEnable(true);
                if (loadingMore) {
                    adapter.notifyDataSetChanged();
                } else {
                    setupAdapter();
                }
            }
        } catch (Exception e) {

        }

        showProgress(true);
        // Runs whether or not the cache was shown, so cached entries are replaced once a response
        // arrives.
        requestRaidersList();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            trackEvent(0);
            try {
                Intent intent = new Intent();
                intent.setClass(RaidersListActivity.this, WebStrategyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("isShare", 1);
                // List positions are one ahead of cache indexes here, so position 1 opens cache
                // entry 0. An out-of-range position throws and is swallowed by the catch, so
                // nothing opens.
                bundle.putSerializable("raiders", Util.raidersCache.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
                DKHelperUpload.reportEvent("攻略列表页", "攻略详情_" + Util.raidersCache.get(position - 1).getTitle());
            } catch (Exception e) {

            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Case 629145 is posted by requestRaidersList when offline. Cases 1 and 2 mirror the
        // success and failure branches of handleNetEvent.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        updateList();
                    } catch (Exception e) {
                    }
                    end();
                    break;
                case 2:
                    switchState(2);
                    end();
                    break;
                case 629145:
                    showCachedData();
                    end();
                    break;
            }
        };
    };

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.er:
                // Retry restarts paging from the first page and shows the list view before
                // requesting, so a cursor from a later page is not reused.
                lastPublishTime = "0";
                switchState(3);
                showProgress(true);
                requestRaidersList();
                break;
            case R.id.IS:
                trackEvent(1);
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Marking load-more makes updateList append the next page to the cache instead of clearing
        // it.
        loadingMore = true;
        requestRaidersList();
    }

    private void requestRaidersList() {
        if (isNetworkAvailable()) {
            RaiderListObj raiderListObj = new RaiderListObj();
            raiderListObj.setLastPublishTime(lastPublishTime);

            // The result is not returned here; it arrives later through handleNetEvent.
            DKHelperService.getInstance().getRaidersList(
                    raiderListObj,
                    new NetEventType<>(this.getEventClass(), PAGE_SIZE, RaidersResp.class,
                            false));
        } else
            handler.obtainMessage(629145).sendToTarget();
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);

        // The response is cast before the result is checked. On SUCCESS, its content feeds
        // updateList.
        RaidersResp resp = (RaidersResp) event.type.response;
        switch (event.getResult()) {
            case SUCCESS:
                raidersInfoList = resp.getContent();
                try {
                    // A failure inside updateList, such as a non-numeric total, is swallowed and
                    // leaves the list as it was.
                    updateList();
                } catch (Exception e) {
                }
                end();
                break;
            case FAILED:
                switchState(2);
                end();
                break;
        }
    }

    private void showCachedData() {
        try {
            if (Util.raidersCache.size() != 0 && Util.raidersCache != null) {
                total = Util.raidersTotal;
                listView.setPullLoadEnable(true);
                // When offline, the cursor becomes the publish time of the last cached entry, so a
                // later load-more continues after what is shown.
                lastPublishTime = Util.raidersCache.get(Util.raidersCache.size() - 1)
                        .getPublishTime();
                if (loadingMore) {
                    adapter.notifyDataSetChanged();
                } else {
                    setupAdapter();
                }
                showToast("网络异常，请检查您的网络");
            } else {
                // With nothing cached, the no-network layout replaces the list.
                switchState(0);
            }
        } catch (Exception e) {

        }

    }

    private void updateList() {
        raidersList = raidersInfoList.getLoanStrategyList();
        total = raidersInfoList.getTotal();
        Util.raidersTotal = raidersInfoList.getTotal();
        if (raidersList.size() != 0) {
            listView.setPullLoadEnable(true);
            lastPublishTime = raidersList.get(raidersList.size() - 1)
                    .getPublishTime();
            if (!loadingMore) {
                // A first-page response replaces the cache and a load-more response appends to it.
                // For example, with total "45", a first page of 30 clears the cache and fills it
                // with 30, and a load-more of 15 then brings it to 45.
                Util.raidersCache.clear();
            }
            Util.raidersCache.addAll(raidersList);

            if (loadingMore) {
                adapter.notifyDataSetChanged();
            } else {
                setupAdapter();
                // When the first page already holds the whole total, for example total "30" with
                // 30 entries, load-more is turned off and the adapter is told to highlight. With
                // total "45" it stays on. A non-numeric total throws NumberFormatException, which
                // the caller catches.
                if (Integer.parseInt(Util.raidersTotal) == raidersList.size()) {
                    listView.setPullLoadEnable(false);
                    adapter.setHighlightEnabled(true);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // An empty load-more page means no further entries, so load-more is turned off and the
            // adapter highlights. An empty first page shows the empty layout instead.
            if (loadingMore) {
                listView.setPullLoadEnable(false);
                adapter.setHighlightEnabled(true);
                adapter.notifyDataSetChanged();
            } else {
                switchState(1);
            }
        }
    }

    private void setupAdapter() {
        // Builds a new adapter over Util.raidersCache with the current total and image listener,
        // replacing any earlier adapter on the list.
        if (Util.raidersCache.size() != 0 || Util.raidersCache != null) {
            imageLoadingListener = new AnimateFirstDisplayListener();
            adapter = new RaidersListAdapterNew(this, Util.raidersCache, imageLoadingListener, total);
            listView.setAdapter(adapter);
        }
    }

    // 0: 无网络, 1: 无数据, 2: 加载失败, 3: 列表
    private void switchState(int state) {
        // Each case shows exactly one of the four views and hides the other three. Any other value
        // changes nothing.
        switch (state) {
            case 0:
                noNetworkLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                break;
            case 1:
                noNetworkLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                break;
            case 2:
                noNetworkLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case 3:
                noNetworkLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fades each successfully loaded image in over 500 ms. A null bitmap is left without
     * animation.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                FadeInBitmapDisplayer.animate(imageView, 500);
            }
        }
    }

    // 统计事件
    private void trackEvent(int what) {
        // 0 is sent when an article is opened and 1 when the back button is pressed. Other values
        // send nothing.
        switch (what) {
            case 0:
                UtilEvent.onEvent(this, "贷款攻略-攻略详情");
                break;
            case 1:
                UtilEvent.onEvent(this, "贷款攻略-首页");
                break;
        }
    }

}
