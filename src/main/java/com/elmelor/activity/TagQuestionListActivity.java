/*
 * Shows a paged list of topics for one label and opens a topic's detail screen when a row is
 * tapped. initData reads the label from the launching intent and starts the first load.
 * requestData, guarded by the shared loading flag, sends requestTagList with the label id and
 * currentPage. The response comes back through handleNetEvent under request code 1.
 * handleTagListResult then appends the page, advances currentPage and switches the visible layout
 * through showState. Later pages are requested only through the list's manual load-more callback,
 * and the retry button sends the same request again after a failure or while offline.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elmelor.adapter.TagAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.TagListContent;
import com.elmelor.entity.json.TagListResp;
import com.elmelor.entity.requestobject.TagListObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.views.pulltorefresh.XListView;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: TagQuestionListActivity
 * @Description: 标签列表的话题界面
 */
public class TagQuestionListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{

    private static final String TAG = "TagQuestionListActivity";
    private XListView listView;
    private TagAdapter adapter;
    private List<TagListContent> contentList;
    private Context context;
    private RelativeLayout loadingLayout;
    private RelativeLayout listLayout;
    private RelativeLayout stateLayout2;
    private RelativeLayout stateLayout3;
    private RelativeLayout failedLayout;
    private RelativeLayout emptyLayout;
    private Button retryButton;
    private String labelName = "";
    /**
     * Set from the LabelId extra, or -1 when that extra is absent; it stays 0 if there is no
     * intent at all. It is sent with every page request.
     */
    private int labelId;
    private String sourcePage;
    private String sourceClick;

    /**
     * Index of the next page to request. It is incremented only after a non-empty page has been
     * appended, so an empty or failed response leaves it unchanged and the next request asks for
     * the same page again.
     */
    private int currentPage = 0;
    /**
     * Set when a request is sent and cleared at the top of handleTagListResult. While it is true,
     * requestData does nothing, so load-more and retry cannot stack requests.
     */
    private boolean loading = false;
    private final Object loadingLock = new Object();

    @Override
    protected void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.apX);
        listLayout = (RelativeLayout) findViewById(R.id.apY);
        stateLayout2 = (RelativeLayout) findViewById(R.id.apZ);
        stateLayout3 = (RelativeLayout) findViewById(R.id.aqa);
        failedLayout = (RelativeLayout) findViewById(R.id.aqb);
        emptyLayout = (RelativeLayout) findViewById(R.id.apV);
        listView = (XListView) findViewById(R.id.apW);
        // The retry button is looked up inside loadingLayout, so it is only visible when
        // showState(0) is active, which is the offline screen with no data.
        retryButton = (Button) loadingLayout.findViewById(R.id.er);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        // Pull-to-refresh is off, and load-more is on but not automatic, so later pages arrive
        // only when the user triggers onLoadMore.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(false);
    }

    @Override
    protected void initData() {
        context = this;
        Intent intent=getIntent();
        // Extras are read before setTitle and loadFirstPage because both the title and the first
        // request depend on them.
        if(intent!=null){
            labelName=intent.getStringExtra("LabelName");
            labelId=intent.getIntExtra("LabelId",-1);
            sourcePage=intent.getStringExtra("source_page");
            sourceClick=intent.getStringExtra("source_click");
        }
        setRightStutesBtn(false, false, 0, "");
        setTitle(labelName);
        loadFirstPage();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aT;
    }

    @Override
    protected String getPageName() {
        return labelName;
    }

    /**
     * @Title: refreshListView
     */
    private void refreshListView() {
        if ((contentList != null) && contentList.size() > 0) {
            // The first non-empty result creates the adapter with the application context. Later
            // results only notify the existing adapter after contentList has grown.
            if (adapter == null) {
                Context ctx = DkHelperAppaction.getInstance().getApplicationContext();
                adapter = new TagAdapter(ctx, contentList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The response handler calls this method before it increments currentPage, so on the
            // first page the check still sees 0. Example: a first page of 7 items gives 7 < 10,
            // which turns load-more off. A first page of 10 or more leaves it on.
            if (currentPage == 0 && contentList.size() < 10) {
                listView.setPullLoadEnable(false);
            }
        } else {

            // showState never touches emptyLayout, so the other layouts are hidden first and the
            // empty view is made visible separately.
            showState(5);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void checkLoginState() {
    }

    /**
     * @see com.elmelor.views.pulltorefresh.XListView.IXListViewListener#onLoadMore()
     */
    @Override
    public void onLoadMore() {
        // Only continues an existing list. The first page is requested by loadFirstPage or the
        // retry button, never by load-more.
        if ((contentList != null) && (!contentList.isEmpty())) {
            requestData();
        }
    }

    
    @Override
    public void onResume() {
        super.onResume();
        // Another screen sets the shared flag to 1 to ask for a reload. Resetting it to 0 first
        // makes the reload happen once per request.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            loadFirstPage();
        }
    }

    /**
     * @Title: loadFirstPage
     */
    private void loadFirstPage() {
        // All state layouts are hidden while the progress indicator runs. The response handler
        // then reveals the list or the failure layout.
        showState(5);
        showProgress(true);
        requestData();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * @Title: showState
     * @param state
     */
    private void showState(int state) {
        // Each of states 0 to 4 makes exactly one of the five layouts visible, state 5 hides all
        // of them, and any other value changes nothing.
        switch (state) {
            case 0:
                loadingLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                stateLayout2.setVisibility(View.GONE);
                stateLayout3.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                break;
            //加载成功
            case 1:
                loadingLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                stateLayout2.setVisibility(View.GONE);
                stateLayout3.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                break;
            case 2:
                loadingLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                stateLayout2.setVisibility(View.VISIBLE);
                stateLayout3.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                break;
            case 3:
                loadingLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                stateLayout2.setVisibility(View.GONE);
                stateLayout3.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                break;
            case 4:
                loadingLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                stateLayout2.setVisibility(View.GONE);
                stateLayout3.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                break;
            // 全部隐藏
            case 5:
                loadingLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                stateLayout2.setVisibility(View.GONE);
                stateLayout3.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.IS:
                this.finish();
                break;
                // Retry repeats the loadFirstPage sequence. It still passes through the loading
                // guard, so it is ignored while a request is in flight.
                case R.id.er:
                    showState(5);
                    showProgress(true);
                    requestData();
                    break;
            default:
                break;
        }
    }

    /**
     * @see com.elmelor.views.pulltorefresh.XListView.IXListViewListener#onRefresh()
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions from the list include header rows, so the header count is subtracted before
        // indexing contentList. Positions past the last item, such as the footer, fail the bound
        // check and are ignored.
        position = position - listView.getHeaderViewsCount();
        if (contentList != null && (!contentList.isEmpty()) && position <= contentList.size() - 1) {
            TagListContent bean = contentList.get(position);
            Intent intent = new Intent();
            intent.setClass(context, HotQuestionDetailActivity.class);
            intent.putExtra("form_taglist", true);
            intent.putExtra("topicId", bean.getTopicId());
            intent.putExtra("source_page", "");
            // The topic id is passed as the click source, and the same value is reported as an
            // event right after the detail screen starts.
            intent.putExtra("source_click", "" + bean.getTopicId());
            startActivity(intent);
            DKHelperUpload.reportEvent("",  "" + bean.getTopicId());
        }
    }

    /**
     * @Title: stopListLoading void
     */
    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void requestData() {
        if (!loading) {
            if (isNetworkAvailable()) {
                // The flag is set before the request is sent, so a second call that arrives before
                // the response finds loading true and returns.
                synchronized (loadingLock) {
                    loading = true;
                }
                requestTagList();
            } else {
                stopListLoading();
                // When offline with data already shown, the list stays visible and a toast
                // explains the failure. With no data, state 0 shows the layout that holds the
                // retry button. The loading flag is never set on this path.
                if ((contentList != null) && (!contentList.isEmpty())) {
                    showState(1);
                    showToast(getString(R.string.yJ));
                } else {
                    showState(0);
                }
                end();
            }
        }
    }

    /**
     * @Title: requestTagList
     */
    private void requestTagList() {
        TagListObj obj = new TagListObj();
        obj.setLabelId(labelId);
        obj.setCurrentPage(currentPage);
        // Request code 1 is what handleNetEvent uses to route the response back to
        // handleTagListResult.
        DKHelperService.getInstance().getTagQuestionList(obj, new NetEventType(getEventClass(), 1, TagListResp.class, false));
    }

    /**
     * @Title: handleTagListResult
     * @param event
     */
    private void handleTagListResult(NetEvent event) {
        synchronized (loadingLock) {
            // The flag is cleared before the result is inspected, so a failed or empty response
            // still allows the next load-more or retry.
            loading = false;
        }
        stopListLoading();
        end();
        switch (event.getResult()) {
            case SUCCESS:
                TagListResp response = (TagListResp) event.type.response;
                List<TagListContent> results = response.getContent().getResults();
                // An empty page marks the last loaded item with setLast(true) and turns load-more
                // off for good. currentPage is not advanced.
                if (results == null || results.isEmpty()) {
                    if (contentList != null && (!contentList.isEmpty())) {
                        TagListContent last = contentList.get(contentList.size() - 1);
                        last.setLast(true);
                    }
                    showState(1);
                    refreshListView();
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                    if (contentList == null) {
                        contentList = new ArrayList<TagListContent>();
                    }
                    // The list is created lazily on the first non-empty page and then only grows
                    // by appending each page in order.
                    contentList.addAll(results);
                    showState(1);
                    refreshListView();
                    currentPage++;
                }
                break;
            case FAILED:
                // A failed request replaces the whole view with the failure layout, even if pages
                // were already shown.
                showState(4);
                break;
            default:
                break;
        }
    }

    /**
     * @param event
     * @see com.elmelor.activity.BaseActivity#handleNetEvent(com.elmelor.http.NetEvent)
     */
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 1:
                handleTagListResult(event);
                break;
            default:
                break;
        }
    }
}
