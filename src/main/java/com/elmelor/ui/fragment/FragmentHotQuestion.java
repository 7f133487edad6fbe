/*
 * Shows a paged, pull-to-refresh list of hot questions and switches among loading, content,
 * login-prompt, empty and network-error layouts through showState. Loads start from loadData,
 * onRefresh, onLoadMore, the retry button, onActivityResult and flags read in onResume, and all of
 * them go through loadHotQuestions. That method sets isLoading and sends a request whose reply
 * comes back through handleNetEvent to onHotQuestionList. The field lastSort is the paging cursor:
 * "0" asks for the first page and replaces the list, and any other value is the sort of the last
 * loaded item, so the reply is appended. Static flags on Util are read and cleared in onResume to
 * trigger reloads, login checks or the ask page.
 */
package com.elmelor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.HotQuestionDetailActivity;
import com.elmelor.activity.IwantAskActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.adapter.HotAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.HotQuestionListContent;
import com.elmelor.entity.json.HotQuestionListResp;
import com.elmelor.entity.requestobject.HotQuestionObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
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
 * 热门问题
 */
public class FragmentHotQuestion extends BasicFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	private static final String TAG = "FragmentHotQuestion";

	/** FragmentHotQuestion Obj */
	public static FragmentHotQuestion newInstance() {
		return new FragmentHotQuestion();
	}

	/** 默认状态, 同时用作热门问题列表的请求码 */
	private static final int DEFAULT_STATE = 0;

	/** xListView */
	private XListView listView;
	/** layouts */
	private RelativeLayout loadingLayout, contentLayout, loginPromptLayout,
			emptyLayout, networkErrorLayout;
	/** 重试 */
	private Button retryButton;
	/** 登录 */
	private TextView loginText;
	/** adapter */
	private HotAdapter adapter;
	/** 问题列表 */
	private List<HotQuestionListContent> questions;
	/** sort */
	private String lastSort = "0";
	/** mark */
	private boolean loadedOnce = false, isLoading = false;
	/** Lock */
	private final Object loadLock = new Object();


	/**
	 * Inflates the layout and caches the five state layouts, the list and the login link. The
	 * retry button sits inside the loading layout, so it appears whenever state 0 is shown.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fj, null);
		loadingLayout = (RelativeLayout) v.findViewById(R.id.Bw);
		retryButton = (Button) loadingLayout.findViewById(R.id.er);
		retryButton.setVisibility(View.VISIBLE);
		contentLayout = (RelativeLayout) v.findViewById(R.id.Bx);
		loginPromptLayout = (RelativeLayout) v.findViewById(R.id.By);
		emptyLayout = (RelativeLayout) v.findViewById(R.id.Bz);
		networkErrorLayout = (RelativeLayout) v.findViewById(R.id.BA);
		listView = (XListView) v.findViewById(R.id.Bu);
		loginText = (TextView) v.findViewById(R.id.bg);
		// Html.fromHtml is used only to underline the login link text.
		loginText.setText(Html.fromHtml("<u>登录</u>"));
		// Runs last because initList calls loadData, which reaches showState and touches every
		// layout field assigned above.
		initList();
		return v;
	}

	/** init */
	private void initList() {
		// The list exists before any request, so later code can append to it; HotAdapter is bound
		// to this same list object on the first non-empty result.
		questions = new ArrayList<>();
		retryButton.setOnClickListener(this);
		loginText.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(false);
		loadData();
	}

	/** 页面加载数据 */
	private void showList() {
		// The first call with data builds the adapter over the questions list itself, so later
		// clear/addAll calls only need notifyDataSetChanged. If the activity is gone, no adapter
		// is made and the next non-empty result tries again. With no data, all layouts are hidden
		// (state 5) and a toast is shown.
		if (questions != null && questions.size() > 0) {
			if (adapter == null) {
				if (getActivity() != null) {
					adapter = new HotAdapter(getActivity(), questions);
					listView.setAdapter(adapter);
				}
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			showState(5);
			showToast(getString(R.string.yD));
		}
	}

	/** 列表item点击进入详情页 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions include header views, so the header count is subtracted; with one header,
		// position 1 maps to questions index 0.
		int index = position - listView.getHeaderViewsCount();
		trackEvent(3);
		Intent intent = new Intent();
		intent.setClass(getActivity(), HotQuestionDetailActivity.class);
		intent.putExtra("topicId", String.valueOf(questions.get(index).getTopicId()));
		intent.putExtra("source_page", "热门问题列表页");
		intent.putExtra("source_click", "热门问题" + questions.get(index).getTopicId());
		getActivity().startActivity(intent);
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		trackEvent(1);
		// Resetting the cursor to "0" makes the reply replace the list instead of appending to it.
		lastSort = "0";
		if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
			loadHotQuestions();
		} else {
			showState(2);
		}
	}

	/** 上拉加载更多 */
	@Override
	public void onLoadMore() {
		trackEvent(2);
		// Does nothing while the list is empty. Otherwise the last item's sort becomes the cursor,
		// so the request asks for the page after it.
		if (questions != null && !questions.isEmpty()) {
			int lastIndex = questions.size() - 1;
			lastSort = questions.get(lastIndex).getSort();
			if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
				loadHotQuestions();
			} else {
				showState(2);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 121 matches the startActivityForResult call in onResume that opens the ask page;
		// only that result reloads from the first page.
		if (requestCode == 121 && resultCode == 121) {
			lastSort = "0";
			showState(5);
			showProgress(true);
			loadHotQuestions();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Becoming visible while logged out shows the login prompt without sending a request.
		if (!hidden && !DkHelperAppaction.getInstance().hasSavedUserCode()) {
			showState(2);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each flag is cleared before it acts, so it fires once. If several are set, loadData runs
		// several times, but after the first request starts, the isLoading check in
		// loadHotQuestions drops the later ones.
		if (Util.refreshHotQuestion) {
			Util.refreshHotQuestion = false;
			loadData();
		}
		// The login link in onClick sets this to 1, so coming back from the login screen reloads
		// the list.
		if (Util.loginRequested == 1) {
			Util.loginRequested = 0;
			loadData();
		}
		if (Util.reloadHotQuestion) {
			Util.reloadHotQuestion = false;
			loadData();
		}
		if (Util.checkLoginOnResume) {
			Util.checkLoginOnResume = false;
			if (!DkHelperAppaction.getInstance().hasSavedUserCode()) {
				showState(2);
			}
		}
		// Opens the ask page for result 121, which onActivityResult uses to reload the list
		// afterwards.
		if (Util.askQuestionPending) {/* 已登录时打开提问页面 */
			Util.askQuestionPending = false;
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

	/** 请求数据 */
	private void loadData() {
		// Always starts from the first page and hides all layouts (state 5) while the progress
		// indicator runs; logged-out users get the login prompt.
		lastSort = "0";
		if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
			showState(5);
			showProgress(true);
			loadHotQuestions();
		} else {
			showState(2);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/** 布局状态切换 */
	private void showState(int state) {
		// States: 0 loading layout (with retry), 1 content, 2 login prompt, 3 empty, 4 network
		// error, 5 everything hidden. Each case sets all five layouts, so at most one stays
		// visible; any other value leaves visibility unchanged.
		switch (state) {
		case DEFAULT_STATE:
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			networkErrorLayout.setVisibility(View.GONE);
			break;
		case 1:
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			loginPromptLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			networkErrorLayout.setVisibility(View.GONE);
			break;
		case 2:
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			networkErrorLayout.setVisibility(View.GONE);
			break;
		case 3:
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			networkErrorLayout.setVisibility(View.GONE);
			break;
		case 4:
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			networkErrorLayout.setVisibility(View.VISIBLE);
			break;
		case 5:
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			networkErrorLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/** 页面标题 */
	@Override
	protected String getPageName() {
		return getString(R.string.nA);
	}

	@Override
	protected void initData() {
	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		// Retry keeps the current lastSort, so a retry after a failed load-more asks for that same
		// page again. The login link sets loginRequested so that onResume reloads after login.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.er:
			trackEvent(0);
			showState(5);
			showProgress(true);
			loadHotQuestions();
			break;
		case R.id.bg:
			Util.loginRequested = 1;
			Bundle bundle = new Bundle();
			bundle.putInt("image", 1);
			bundle.putString("SourcePage", "热门问题页");
			bundle.putString("SourceClick", "登录");
			openActivity(LandAndRegisterActivitiy.class, bundle);
			getActivity().overridePendingTransition(R.anim.I,
					R.anim.J);
			break;
		default:
			break;
		}
	}

	/** 停止刷新 */
	private void stopListLoading() {
		// Both indicators are stopped because the caller does not track whether a refresh or a
		// load-more is running.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/** 请求热门问题列表数据 */
	private void requestHotQuestionList() {
		// The request carries only the sort cursor.
		HotQuestionObj hotQuestionObj = new HotQuestionObj();
		hotQuestionObj.setSort(lastSort);
		// DEFAULT_STATE is the request code, and handleNetEvent routes code 0 back to
		// onHotQuestionList.
		DKHelperService.getInstance().getHotQuestionList(hotQuestionObj,
				new NetEventType<>(getEventClass(), DEFAULT_STATE,
						HotQuestionListResp.class, false));
	}

	/** 网络返回数据 */
	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		switch (event.type.requestCode) {
		case DEFAULT_STATE:
			onHotQuestionList(event);
			break;
		default:
			break;
		}
	}

	/** 热门问题列表 */
	private void onHotQuestionList(NetEvent event) {
		// isLoading is cleared before any branch runs, so every outcome lets the next load
		// through.
		synchronized (loadLock) {
			isLoading = false;
		}
		dismissProgress();
		switch (event.getResult()) {
		case SUCCESS:
			Log.e(TAG, "getHotQuestionList onSuccess");
			HotQuestionListResp hotQuestionListResp = (HotQuestionListResp) event.type.response;
			List<HotQuestionListContent> pageQuestions = hotQuestionListResp.getContent().getResults();
			if (pageQuestions != null && !pageQuestions.isEmpty()) {
				boolean isNoMore = false;
				// A page of fewer than 10 items is treated as the last one: 7 items turn load-more
				// off, and exactly 10 keep it on.
				if (pageQuestions.size() < 10) {
					isNoMore = true;
					listView.setPullLoadEnable(false);
				} else {
					isNoMore = false;
					listView.setPullLoadEnable(true);
				}
				if (questions == null) {
					questions = new ArrayList<>();
				}
				if ("0".equals(lastSort)) {//sort == "0" : 第一页
					questions.clear();
				}
				questions.addAll(pageQuestions);
				// Only a short page that is appended marks its last item; a short first page gets
				// no marker.
				if (isNoMore && !lastSort.equals("0")) {
					questions.get(questions.size() - 1).setLast(true);
				}
				showState(1);
				stopListLoading();
				showList();
				dismissProgress();
				if (!loadedOnce) {
					loadedOnce = true;
				}
			} else {
				// An empty page marks the current last item and turns load-more off. If the list
				// is still empty, showList hides everything and shows a toast.
				if (questions != null && !questions.isEmpty()) {
					questions.get(questions.size() - 1).setLast(true);
				}
				showState(1);
				stopListLoading();
				showList();
				dismissProgress();
				listView.setPullLoadEnable(false);
			}
			break;
		case FAILED:
			// FAILED replaces the list with the network-error layout.
			Log.e(TAG, "getHotQuestionList onFailed");
			stopListLoading();
			showState(4);
			dismissProgress();
			if (!loadedOnce) {
				loadedOnce = true;
			}
			break;
		case ERROR:
			Log.e(TAG, "getHotQuestionList onError");
			// ERROR keeps the list visible and delegates to showError, whereas FAILED switches
			// to the network error layout.
			showState(1);
			stopListLoading();
			showError(event.getCode(), event.getMessage());
			dismissProgress();
			if (!loadedOnce) {
				loadedOnce = true;
			}
			break;
		}
	}

	/** 请求热门问题列表 */
	private void loadHotQuestions() {
		// Calls made while a request is pending are ignored. When offline, no request is sent: an
		// empty list falls back to the loading layout with its retry button, and a filled list
		// stays visible with a toast.
		if (!isLoading) {
			listView.setRefreshTime(getRefreshTime());
			if (isNetworkAvailable()) {
				synchronized (loadLock) {
					isLoading = true;
				}
				requestHotQuestionList();
			} else {
				stopListLoading();
				if (questions == null || questions.isEmpty()) {
					showState(DEFAULT_STATE);
				} else {
					showState(1);
					showToast(getString(R.string.yJ));
				}
				dismissProgress();
			}
		}
	}

	/** 获取刷新时间 */
	private String getRefreshTime() {
		// Builds a new formatter on each call and formats the current time as month-day
		// hour:minute for the list's refresh label.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		Date date = new Date();
		return simpleDateFormat.format(date);
	}

	/** 统计事件 */
	private void trackEvent(int i) {
		// Codes: 0 retry click, 1 pull refresh, 2 load more, 3 item click; other values log
		// nothing.
		switch (i) {
		case 0://点击重试
			UtilEvent.onEvent(this.activity, "专家答疑_热门问题-点击页面刷新");
			break;
		case 1://下拉刷新
			UtilEvent.onEvent(this.activity, "专家答疑_热门问题-下拉刷新");
			break;
		case 2://查看更多
			UtilEvent.onEvent(this.activity, "专家答疑_热门问题-查看更多");
			break;
		case 3://问题列表页
			UtilEvent.onEvent(this.activity, "专家答疑_热门问题-问题列表");
			break;
		default:
			break;
		}
	}

}
