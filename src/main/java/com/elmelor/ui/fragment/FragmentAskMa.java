/*
 * Shows the signed-in user's list of asked questions in a pull-to-refresh list and switches among
 * five exclusive layouts (no network, content, not logged in, empty, failed), plus a loading state
 * that hides them all. A load starts from checkLoginAndLoad when the view is built, from onResume
 * when one of several static Util flags is set, or from a pull, a reload click or a 121 result
 * from the ask screen. Each path runs loadList, then requestAskList, and the reply comes back
 * through handleNetEvent. The isLoading flag is set before a request and cleared in
 * handleListResult, so a second request is refused while one is pending. Item taps arrive through
 * a listener that is registered with ListenerManager in onResume and removed in onStop.
 */
package com.elmelor.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.IwantAskActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.activity.MyAskDetailActivity;
import com.elmelor.adapter.AskAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.AskListInfo;
import com.elmelor.entity.json.AskListResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.AskListClickListener;
import com.elmelor.listener.ListenerManager;
import com.elmelor.reveiver.AskNewReveiver;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.pulltorefresh.XListView;
import com.dkhelperpro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的追问
 */
public class FragmentAskMa extends BasicFragment implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Request code carried in the NetEventType so that handleNetEvent can route the reply to
     * handleListResult.
     */
    private static final int REQUEST_ASK_LIST = 0;
    private RelativeLayout noNetworkLayout;
    private Button reloadButton;
    private RelativeLayout contentLayout;
    private RelativeLayout notLoggedInLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout failedLayout;
    private Button askButton;
    private XListView listView;
    private TextView loginText;
    private AskAdapter adapter;
    /**
     * Rows shown by the adapter. It starts empty in setupListeners and each successful response
     * replaces it whole, so tapped positions index into the latest list.
     */
    private List<AskListInfo> askList;
    private boolean isPrepared = false;
    private boolean hasLoadedOnce = false;


    /**
     * Receives item taps. With a saved user code it opens MyAskDetailActivity with the tapped
     * row's topic id as a string; without one it switches to the not-logged-in layout.
     */
    AskListClickListener askListClickListener = new AskListClickListener(){
        @Override
        public void onAskItemClick(int position) {
            trackClick(2);
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                if (askList.size() == 0 || askList == null){
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyAskDetailActivity.class);
                intent.putExtra("form_ask", 0);
                intent.putExtra("topicId", String.valueOf(askList.get(position).getTopicId()));//即问题的id
                // These extras tell the detail screen, and its tracking, which page and which
                // control the user came from.
                intent.putExtra("source_page","我的提问列表页");
                intent.putExtra("source_click","问题列表");
                getActivity().startActivity(intent);
            } else {
                showState(2);
            }
        }
    };
    public static FragmentAskMa newInstance(){
        return new FragmentAskMa();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against
        // container.
        View v = inflater.inflate(R.layout.eN, null);
        noNetworkLayout = (RelativeLayout) v.findViewById(R.id.bm);
        // The reload button sits inside the no-network layout and is forced visible here; its
        // click reaches onClick, which reloads.
        reloadButton = (Button) noNetworkLayout.findViewById(R.id.er);
        reloadButton.setVisibility(View.VISIBLE);
        contentLayout = (RelativeLayout) v.findViewById(R.id.bn);
        notLoggedInLayout = (RelativeLayout) v.findViewById(R.id.bo);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.bp);
        failedLayout = (RelativeLayout)v.findViewById(R.id.bq);
        askButton = (Button)emptyLayout.findViewById(R.id.dD);
        listView = (XListView) v.findViewById(R.id.bj);
        loginText = (TextView)v.findViewById(R.id.bg);
        // Html.fromHtml renders the login word underlined.
        loginText.setText(Html.fromHtml("<u>登录</u>"));
        // setupListeners also starts the first load, so every view above must already be bound.
        setupListeners();
        return v;
    }

    private void setupListeners() {
        // The list is created before the first load, so the null and empty checks elsewhere see an
        // empty list rather than null until a response arrives.
        askList = new ArrayList<AskListInfo>();
        askButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        listView.setXListViewListener(this);
        // Only pull-down refresh is enabled, so onLoadMore stays empty and the whole list arrives
        // in one request.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        //检查登录并加载数据
        checkLoginAndLoad();
    }

    /**
     * Builds a new AskAdapter over the current list after each load instead of updating the old
     * one, and skips this when the fragment is detached. A null or empty list switches to the
     * empty layout.
     */
    private void updateAdapter() {
        if (askList != null && askList.size() > 0) {
            if (getActivity() != null) {
                adapter = new AskAdapter(getActivity(), askList);
                listView.setAdapter(adapter);
            }
        } else {
            //空状态
            showState(3);
        }
    }



    @Override
    public void onRefresh() {
        // Waits one second on a background thread, then on the main thread records the
        // pull-refresh event and calls loadList, which returns at once if a request is still
        // pending.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
               trackClick(1);
               loadList();
            };
        }.execute(
                (Void) null, (Void) null, (Void) null);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 121 is both the request code used to open IwantAskActivity and the result code expected
        // back. Only that pair reloads, and the loading state and progress are shown first.
        if(requestCode == 121 && resultCode == 121){
            showState(5);
            showProgress(true);
            loadList();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible, only the logged-out case is handled: it shows the
        // not-logged-in layout and does not reload.
        if(!hidden){
            if (!DkHelperAppaction.getInstance().hasSavedUserCode()) {
                showState(2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on every resume and removed in onStop, so taps reach this
        // fragment only while it is started.
        ListenerManager.setAskListClickListener("FragmentAskMa", askListClickListener);
        // Each static flag below is set elsewhere and cleared here before acting, so one event
        // gives one reload. If several are set together, later checkLoginAndLoad calls find
        // isLoading true and send no second request.
        if(Util.refreshAskList){
            Util.refreshAskList = false;
            checkLoginAndLoad();
        }
        // The login-from-this-page flag is honored only when Util.currentTab is not 1; otherwise
        // it stays set for a later resume.
        if(Util.loginFromAsk == 1&&Util.currentTab != 1){
               Util.loginFromAsk = 0 ;
            checkLoginAndLoad();
        }
        if(Util.refreshAskAfterEdit){
            Util.refreshAskAfterEdit = false;
            checkLoginAndLoad();
        }
        if(Util.refreshAskAfterDelete){
            Util.refreshAskAfterDelete = false;
            checkLoginAndLoad();
        }
        if(Util.hideAskAfterLogout){
            Util.hideAskAfterLogout = false;
            //用户未登录，显示未登录状态
            if (!DkHelperAppaction.getInstance().hasSavedUserCode()) {
                showState(2);
            }
        }
        //登录后自动进入我要提问页面
        if(Util.openAskAfterLogin){
            // onClick sets this flag when the user asks while logged out. After login, the ask
            // screen opens with request code 121 so that its result can reload the list.
            Util.openAskAfterLogin = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), IwantAskActivity.class);
                intent.putExtra("form_activity", 0);
                startActivityForResult(intent, 121);
                UtilUI.applyTransitionType2(getActivity());
            } else {
                showState(2);
            }
        }
    }

    /**
     * Entry point for loads that depend on login. With a saved user code it shows the loading
     * state and progress, then loads; without one it shows only the not-logged-in layout.
     */
    private void checkLoginAndLoad(){
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
            showState(5);
            showProgress(true);
            loadList();
        } else {
            showState(2);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        ListenerManager.removeAskListClickListener("FragmentAskMa");
    }

    /**
     * Maps a state code to layout visibility: 0 no network, 1 content, 2 not logged in, 3 empty, 4
     * failed, 5 loading with every layout hidden. Each case sets all five layouts, so the last
     * call decides what shows; any other code changes nothing.
     */
    private void showState(int state) {
        switch (state){
            case 0://没网状态
                noNetworkLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                notLoggedInLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                break;
            case 1://加载成功
                noNetworkLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                notLoggedInLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                break;
            case 2://未登录
                noNetworkLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                notLoggedInLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                break;
            case 3://无数据
                noNetworkLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                notLoggedInLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                break;
            case 4://加载失败
                noNetworkLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                notLoggedInLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                break;
            case 5://加载中
                noNetworkLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                notLoggedInLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getPageName() {
        return "问嘛列表页";
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.bg://登录
                // Marks that login started from this page; onResume reloads when it sees 1.
                Util.loginFromAsk = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("image", 1);
                bundle.putString("SourcePage", "我的追问页");
                bundle.putString("SourceClick", "登录");
                openActivity(LandAndRegisterActivitiy.class, bundle);
                getActivity().overridePendingTransition(R.anim.I, R.anim.J);
                break;
            case R.id.dD://我要提问
                //问题按钮是否点击
                Util.askButtonClicked = true;
                    if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                        Util.openAskAfterLogin = false;//已登录，直接跳转到提问页面，所以这个标志位是false
                        intent.setClass(getActivity(), IwantAskActivity.class);
                        intent.putExtra("form_activity", 0);
                        startActivityForResult(intent, 121);
                        UtilUI.applyTransitionType2(getActivity());
                    }else{
                        //在我要提问的时候，没登录，跳转到登录页面，登录成功后则直接进入我要提问页面
                        Util.openAskAfterLogin = true;//表明是从我要提问跳转过来的
                        Bundle loginBundle = new Bundle();
                        loginBundle.putInt("image", 1);
                        loginBundle.putString("SourcePage", "我的追问页");
                        loginBundle.putString("SourceClick", "我要提问");
                        openActivity(LandAndRegisterActivitiy.class, loginBundle);
                        getActivity().overridePendingTransition(R.anim.I, R.anim.J);
                    }
                    break;
            case R.id.er://没网重新加载
                // A reload from the no-network layout records its tracking event, then loads
                // without checking login.
                trackClick(0);
                showState(5);
                showProgress(true);
                loadList();
                break;
        }
    }

    /**
     * Formats the current local time as two-digit month and day, then 24-hour hour and minute, for
     * the pull header's last-refresh label.
     */
    private String currentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * Lock held around the writes to isLoading.
     */
    private final Object lock = new Object();
    /**
     * True from the moment a request is sent until handleListResult runs, so loadList drops any
     * call made in between.
     */
    private boolean isLoading = false;

    /**
     * Stamps the refresh time, then either sends the request or, when offline, ends the pull and
     * load animations. Offline it keeps any loaded rows visible with a toast, or shows the
     * no-network layout when nothing is loaded. The offline branch never sets isLoading, so the
     * next call can try again.
     */
    private void loadList() {
        if(isLoading){
            return;
        }
        listView.setRefreshTime(currentTime());
        if(isNetworkAvailable()){
            synchronized (lock){
                isLoading = true;
            }
            requestAskList();
         }else{
            listView.stopRefresh();
            listView.stopLoadMore();
            if(askList != null && !askList.isEmpty()){
                showState(1);
                showToast(getString(R.string.yJ));
            }else{
                showState(0);
            }
            dismissProgress();
        }
    }

    private void requestAskList() {
        // The NetEventType carries this fragment's event class, REQUEST_ASK_LIST and AskListResp,
        // so the reply reaches handleNetEvent already parsed as that type.
        DKHelperService.getInstance().getAskMaList(
                null,
                new NetEventType<AskListResp>(getEventClass(),
                        REQUEST_ASK_LIST, AskListResp.class, false));
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The superclass sees every event first; only REQUEST_ASK_LIST is routed further.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case REQUEST_ASK_LIST:
                handleListResult(event);
                break;
        }
    }

    private void handleListResult(NetEvent event) {
        // isLoading is cleared first on every result, so a failed or errored request does not
        // block later loads.
        synchronized (lock) {
            isLoading = false;
        }
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                AskListResp resp = (AskListResp) event.type.response;
                // The response's list replaces the old one. updateAdapter then shows the empty
                // layout if it is null or empty, overriding the content state set just below.
                askList = resp.getContent();
                showState(1);
                //刷新列表后发送广播
                AskNewReveiver.sendAskNewBroadcast(getActivity(), "com.example.dkhepler.asknew_no");
                listView.stopRefresh();
                updateAdapter();
                if (!hasLoadedOnce) {
                    hasLoadedOnce = true;
                }
                break;
            case FAILED:
                // The later showState(4) overrides this call, so a FAILED result ends the pull
                // header and leaves the failed layout showing.
                showState(1);
                listView.stopRefresh();
                showState(4);
                if (!hasLoadedOnce) {
                    hasLoadedOnce = true;
                }
                break;
            case ERROR:
                // An ERROR result stops the pull header and shows the rows already loaded, or the
                // no-network layout with its reload button when there are none.
                listView.stopRefresh();
                if (askList != null && !askList.isEmpty()) {
                    showState(1);
                } else {
                    showState(0);
                }
                if (!hasLoadedOnce) {
                    hasLoadedOnce = true;
                }
                break;
        }
    }

    /**
     * Records an analytics event through UtilEvent for scene 0 (reload click), 1 (pull refresh) or
     * 2 (list item tap); any other value records nothing.
     */
    private void trackClick(int trackScene) {
        //问嘛
        switch (trackScene){
            case 0:
                //专家答疑_我的提问-点击页面刷新
                UtilEvent.onEvent(this.activity,"专家答疑_我的提问-点击页面刷新");
                break;
            case 1:
                //专家答疑_我的提问-下拉刷新
                UtilEvent.onEvent(this.activity,"专家答疑_我的提问-下拉刷新");
                break;
            case 2:
                //专家答疑_我的提问-问题列表
                UtilEvent.onEvent(this.activity,"专家答疑_我的提问-问题列表");
                break;
        }
    }
}
