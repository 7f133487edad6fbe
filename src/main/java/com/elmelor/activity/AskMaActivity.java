/*
 * Shows the user's ask list and switches between refresh, loading, login, empty and error panels.
 * A load sets the in-flight flag and starts LoadAskRunnable on a new thread. The request listener
 * then stores the list and posts a code to AskMessageHandler, which updates the views on the main
 * thread. Without a saved user code the login panel shows instead, and without a network the
 * cached list is used. One-shot flags in Util tell onResume() whether to reload or to open the ask
 * screen.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.AskAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.AskListInfo;
import com.elmelor.listener.AskListClickListener;
import com.elmelor.listener.ListenerManager;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.util.HeadFreshListView;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问嘛列表页面
 */
public class AskMaActivity extends BaseActivity implements View.OnClickListener {

    private boolean loaded = false;

    private RelativeLayout refreshLayout;
    private Button refreshButton;
    private RelativeLayout loadingLayout;
    private RelativeLayout loginLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;

    HeadFreshListView listView;
    private TextView loginText;

    private AskAdapter adapter;

    /**
     * Replaced by the request listener or by the cached response; AskItemClickListener indexes it
     * by list position.
     */
    List<AskListInfo> askList;
    Context appContext;
    /**
     * True while a request is in flight. requestAskList() skips new requests until LoadAskRunnable
     * or the listener clears it under requestLock.
     */
    boolean requesting = false;
    final Object requestLock = new Object();

    /**
     * Created along with the activity, so it is bound to the main thread's looper and applies all
     * load results to the views there.
     */
    Handler messageHandler = new AskMessageHandler(this);
    /**
     * Registered under the key FragmentAskMa in onResume() and removed in onStop().
     */
    AskListClickListener itemClickListener = new AskItemClickListener(this);

    protected void initViews() {
        setRightStutesBtn(false, false, 0, "");
        setTitle("专家答疑");
        refreshLayout = (RelativeLayout) findViewById(R.id.av);
        refreshButton = (Button) refreshLayout.findViewById(R.id.bt);
        refreshButton.setVisibility(View.VISIBLE);

        loadingLayout = (RelativeLayout) findViewById(R.id.aw);
        loginLayout = (RelativeLayout) findViewById(R.id.ax);
        emptyLayout = (RelativeLayout) findViewById(R.id.ay);
        errorLayout = (RelativeLayout) findViewById(R.id.az);

        listView = (HeadFreshListView) findViewById(R.id.as);
        loginText = (TextView) findViewById(R.id.ap);


        // Kept for the adapter, the analytics calls and the cache reads made from the handler.
        this.appContext = getApplicationContext();
    }

    @Override
    protected void initData() {

        // Uses views found in initViews(), so initViews() must have run first.
        loginText.setText(Html.fromHtml("<u>" + "登录" + "</u>"));

        askList = new ArrayList<AskListInfo>();

        refreshButton.setOnClickListener(this);
        loginText.setOnClickListener(this);

        listView.setonRefreshListener(new AskRefreshListener(this));

        loadData();

    }

    protected void afterInit() {

    }

    protected int getLayoutId() {
        return R.layout.bW;
    }

    protected String getPageName() {
        return "问嘛列表页";
    }

    @Override
    public void onResume() {
        super.onResume();
        ListenerManager.setAskListClickListener("FragmentAskMa", itemClickListener);
        // Each Util flag is cleared before it is acted on, so it fires only once. If two reload
        // flags are set, the first loadData() sets requesting, and the second finds it true and
        // skips the request.
        if (Util.askRefresh) {
            Util.askRefresh = false;
            loadData();
        }
        // loginFrom is 1 when this screen opened the login page, so coming back from it reloads
        // the list.
        if (Util.loginFrom == 1) {
            Util.loginFrom = 0;
            loadData();
        }
        if (Util.askReload) {
            Util.askReload = false;
            loadData();
        }
        // After a login change, the login panel replaces the list only when the user code is gone.
        if (Util.loginChanged) {
            Util.loginChanged = false;
            if (!DkHelperAppaction.getInstance().hasSavedUserCode()) {
                showState(2);
            }
        }
        if (Util.wantAsk) {
            Util.wantAsk = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                Bundle bundle = new Bundle();
                bundle.putInt("form_activity", 0);
                // Request code 121 is matched in onActivityResult() to reload the list after a new
                // question.
                overlayForResult(IwantAskActivity.class, bundle, 121);
                UtilUI.applyTransitionType2(this);

            } else {
                showState(2);
            }
        }
    }

    // 加载数据
    private void loadData() {
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
            // State 5 hides every panel so the list and the progress indicator show while the
            // request runs.
            showState(5);
            showProgress(true);
            requestAskList();
        } else {
            // 未登录
            showState(2);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt: {
                // Retry from the refresh panel; unlike loadData(), this path does not check for a
                // saved user code.
                trackEvent(0);
                showState(5);
                showProgress(true);
                requestAskList();
                break;
            }
            case R.id.ap: {
                trackEvent(1);
                // Makes onResume() reload once the login screen returns.
                Util.loginFrom = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("image", 1);
                overlay(LandAndRegisterActivitiy.class, bundle);
                this.overridePendingTransition(R.anim.t, R.anim.u);
                break;
            }
            case R.id.qd: {
                finish();
                break;
            }
        }
    }

    final void requestAskList() {
        // The check itself is not synchronized. The flag is set under requestLock before the
        // thread starts, so later calls on the main thread see it.
        if (!requesting) {
            if (isNetworkAvailable()) {
                synchronized (requestLock) {
                    requesting = true;
                }
                new Thread(new LoadAskRunnable(this)).start();
            } else {
                // Code 629145 makes the handler fall back to the cached list.
                messageHandler.obtainMessage(629145).sendToTarget();
            }
        }
    }

    /**
     * 显示列表
     **/
    final void showList() {
        if (askList != null && askList.size() > 0) {
            // A new adapter is built on every call. A missing or empty list shows the empty panel
            // (state 3) instead.
            adapter = new AskAdapter(appContext, askList);
            listView.setAdapter(adapter);
        } else {
            showState(3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 121:
                // Only result code 121 from the ask screen triggers a reload; any other result
                // leaves the list as it is.
                if (resultCode == 121 && requestCode == 121) {
                    showState(5);
                    showProgress(true);
                    requestAskList();
                }
                break;
        }
    }

    public void onStop() {
        super.onStop();
        ListenerManager.removeAskListClickListener("FragmentAskMa");
    }

    // 切换显示的状态布局，5 为全部隐藏
    void showState(int state) {
        // Each case shows at most one panel: 0 refresh, 1 loading, 2 login, 3 empty, 4 error.
        // Codes outside 0 to 5 change nothing.
        switch (state) {
            case 0: {
                refreshLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);

                break;
            }
            case 1: {
                refreshLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            }
            case 2: {
                refreshLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            }
            case 3: {
                refreshLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                break;
            }
            case 4: {
                refreshLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                refreshLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    void trackEvent(int eventTag) {
        // Tags 0 to 4 map to analytics events; any other tag records nothing.
        switch (eventTag) {
            case 0:
                // 点击页面刷新
                UtilEvent.onEvent(appContext, "问嘛列表页-点击页面刷新");
                break;
            case 1:
                // 登录
                UtilEvent.onEvent(appContext, "问嘛列表页-登录");
                break;
            case 2:
                // 我要提问
                UtilEvent.onEvent(appContext, "问嘛列表页-我要提问");
                break;
            case 3:
                // 下拉刷新
                UtilEvent.onEvent(appContext, "问嘛列表页-下拉刷新");
                break;
            case 4:
                // 点击我的问题详情页
                UtilEvent.onEvent(appContext, "问嘛列表页-点击我的问题详情页");
                break;
        }
    }
}
