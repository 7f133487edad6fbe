/*
 * Lets the user pick a city from a list fetched from the server and returns the choice to the
 * hosting activity. onCreateView shows the loading layout, starts location, sets up the list and
 * side bar, then requestCities sends request code 0. handleNetEvent passes that reply to
 * handleCityResult, which on success runs populateCities to build, sort and attach the city models
 * under a hot-city header. The dataLoaded flag keeps side-bar jumps off until a list is attached.
 * Picking a city in the list or in the hot-city grid saves its name and code to LastingSharedPref,
 * returns them as the result and finishes the activity.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.XiaoYingCityListActivity;
import com.elmelor.adapter.CityHeadViewAdapter;
import com.elmelor.adapter.CityListAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CityInfo;
import com.elmelor.entity.json.CityInfoResp;
import com.elmelor.entity.requestobject.XyCityInfoObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.PinYin2Abbreviation;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.MyGridView;
import com.dkhelperpro.R;
import com.sortlistview.HanyuParser;
import com.sortlistview.PinyinComparator;
import com.sortlistview.SideBar;
import com.sortlistview.SortModel;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class XiaoYingCityListFragment extends BasicFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener,
		StickyListHeadersListView.OnStickyHeaderChangedListener,
		StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {
	private View hotCityHeader;
	private CityListAdapter adapter;
	private Button retryButton;
	private RelativeLayout contentLayout, errorLayout, loadingLayout;
	private TextView headerView, letterHintView, errorTextView;
	private MyGridView hotCityGrid;
	private boolean headerFadeEnabled = true;
	private StickyListHeadersListView listView;
	/**
	 * Distinct section letters of the current list, sorted, with 热 put first; rebuilt by
	 * buildCityModels and copied into SideBar.letters.
	 */
	private List<String> sectionLetters = new ArrayList<String>();
	/**
	 * Static, so it is shared by all instances and outlives the fragment; populateCities replaces
	 * it and hands it to the adapter.
	 */
	public static List<SortModel> sortModels;
	private SideBar sideBar;
	private PinyinComparator pinyinComparator;
	/**
	 * False until populateCities runs, and set false again after an offline, failed or error
	 * request; while false, side-bar touches are ignored.
	 */
	private boolean dataLoaded = false;
	private XiaoYingCityListActivity activity;
	private CityInfoResp cityInfoResp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fC, container, false);
		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.jq);
		errorLayout = (RelativeLayout) rootView
				.findViewById(R.id.jp);
		errorTextView = (TextView) errorLayout.findViewById(R.id.bi);
		// The retry button sits inside contentLayout, so it can only be reached while showState(1)
		// shows that layout.
		retryButton = (Button) contentLayout.findViewById(R.id.er);
		retryButton.setVisibility(View.VISIBLE);
		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.yb);
		retryButton.setOnClickListener(this);
		// Starts in the loading state before anything is requested.
		showState(0);
		// The cast needs the host to be a XiaoYingCityListActivity.
		activity = (XiaoYingCityListActivity) getActivity();
		LocationUtil.getInstance().startLocation(getActivity(), 1);
		// initViews must come before requestCities, because a reply uses the listView, sideBar and
		// comparator that it sets.
		initViews(rootView);
		requestCities();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry repeats the start-up steps: a new location request and a new city request.
		case R.id.er:
			UtilEvent.onEvent(activity, "当前选择城市-点击页面刷新");
			LocationUtil.getInstance().startLocation(getActivity(), 1);
			requestCities();
			break;
		default:
			break;
		}

	}

	/**
	 * State 0 shows loading and hides content, 1 does the reverse, and any other value changes
	 * nothing.
	 */
	private void showState(int state) {
		switch (state) {
		case 0:
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			break;
		case 1:
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	private void populateCities() {
		// Set first so that side-bar jumps work as soon as the adapter below is attached.
		dataLoaded = true;
		sortModels = buildCityModels();
		hotCityHeader = createHotCityHeader();// 创建热门城市头部视图
		// The header takes list position 0, so list positions run one ahead of adapter positions.
		listView.addHeaderView(hotCityHeader);
		// buildCityModels only collects names and letters; sorting here gives the adapter the
		// pinyin order.
		Collections.sort(sortModels, pinyinComparator);
		adapter = new CityListAdapter(getActivity(),
				XiaoYingCityListFragment.sortModels, headerView, hotCityHeader);
		listView.setAdapter(adapter);
		sideBar.setVisibility(View.VISIBLE);
	}

	private void initViews(View rootView) {
		activity = (XiaoYingCityListActivity) getActivity();
		activity.hideKeyboard();
		headerView = (TextView) rootView.findViewById(R.id.AR);
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) rootView.findViewById(R.id.aky);
		letterHintView = (TextView) rootView.findViewById(R.id.sq);
		sideBar.setTextView(letterHintView);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (!dataLoaded) {
					return;
				}
				// 该字母首次出现的位置
				if (s.equals("热")) {
					// 热 stands for the hot-city header at position 0.
					listView.setSelection(0);
				} else {
					// Adapter positions leave out the header view, hence the +1; -1 means the
					// letter has no section, and the list does not move.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						listView.setSelection(position + 1);
					}
				}
			}
		});

		listView = (StickyListHeadersListView) rootView.findViewById(R.id.ny);
		listView.setOnItemClickListener(this);
		listView.setOnHeaderClickListener(this);
		listView.setOnStickyHeaderChangedListener(this);
		listView.setOnStickyHeaderOffsetChangedListener(this);
		listView.setDrawingListUnderStickyHeader(true);
		listView.setAreHeadersSticky(true);
		listView.setStickyHeaderTopOffset(-10);
		listView.setFastScrollEnabled(true);
		listView.setFastScrollAlwaysVisible(true);
	}

	/**
	 * 初始化城市的排序功能
	 */
	private List<SortModel> buildCityModels() {
		List<SortModel> sortModels = new ArrayList<SortModel>();
		// Cleared so a repeated load keeps no letters from an earlier list.
		sectionLetters.clear();
		List<CityInfo> allCities = cityInfoResp.getContent()
				.getAllCities();
		for (int i = 0; i < allCities.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(allCities.get(i).getCityName());
			PinYin2Abbreviation.toAbbreviation(allCities.get(i).getCityName());
			sortModel.setCityCode(allCities.get(i).getCityCode());
			// Only the first character of the trimmed name's pinyin is kept as the sort key.
			String pinyin = new HanyuParser().toPinyin(allCities.get(i)
					.getCityName().trim()).substring(0, 1);
			String sortString = pinyin.toUpperCase(Locale.getDefault());
			// Example: a pinyin starting with b becomes B and joins section B; a first character
			// outside A to Z, such as a digit, files the city under #.
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase(Locale.getDefault()));
				if (!sectionLetters.contains(sortString)) {
					sectionLetters.add(sortString);
				}
			} else {
				sortModel.setSortLetters("#");
				if (!sectionLetters.contains("#")) {
					sectionLetters.add("#");
				}
			}

			sortModels.add(sortModel);
		}
		// Plain string order puts # before A, so the letters #, S and B become 热, #, B, S.
		Collections.sort(sectionLetters);
		sectionLetters.add(0, "热");
		String[] letterArray = new String[sectionLetters.size()];

		// SideBar.letters is static, so the new letters are seen by every side bar; invalidate
		// redraws this one.
		SideBar.letters = sectionLetters.toArray(letterArray);
		sideBar.invalidate();
		return sortModels;
	}

	@Override
	protected String getPageName() {
		return null;
	}

	@Override
	protected void initHandler() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onRefresh() {
	}

	private View createHotCityHeader() {
		View header = LayoutInflater.from(activity).inflate(
				R.layout.bX, null);
		hotCityGrid = (MyGridView) header
				.findViewById(R.id.AC);
		List<CityInfo> hotCitys = cityInfoResp.getContent()
				.getHotCities();
		// A missing hot-city list becomes an empty one, so the grid adapter never gets null.
		if (hotCitys == null)
			hotCitys = new ArrayList<CityInfo>();
		final CityHeadViewAdapter headAdapter = new CityHeadViewAdapter(
				activity, hotCitys);
		hotCityGrid.setAdapter(headAdapter);
		hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The grid and the main list log the same event and return the same two extras.
				trackEvent(0);
				Intent intent = new Intent();
				CityInfo item = (CityInfo) headAdapter
						.getItem(position);
				String cityName = item.getCityName();
				LastingSharedPref.getInstance(activity)
						.setLocatedCity(cityName);
				LastingSharedPref.getInstance(activity)
						.setLocatedCityCode(item.getCityCode());
				intent.putExtra("city", cityName);
				intent.putExtra("cityCode", item.getCityCode());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
		return header;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onStickyHeaderChanged(StickyListHeadersListView listView,
			View header, int position, long headerId) {
		// A newly stuck header starts fully opaque again.
		header.setAlpha(1f);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
			View header, int offset) {
		if (headerFadeEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Fades as the header is pushed up: an offset of 20 on a 40-pixel header gives alpha 1
			// - 0.5 = 0.5.
			header.setAlpha(1 - (offset / (float) header.getMeasuredHeight()));
		}
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
	}

	/**
	 * 城市列表条目的监听事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Position 0 is the hot-city header, whose grid handles its own taps.
		if (position == 0) {
			return;
		}
		trackEvent(0);
		Intent intent = new Intent();
		// Minus one skips the header view.
		SortModel item = (SortModel) adapter.getItem(position - 1);
		LastingSharedPref.getInstance(activity).setLocatedCity(
				item.getName());
		LastingSharedPref.getInstance(activity).setLocatedCityCode(
				item.getCityCode());
		intent.putExtra("city", item.getName());
		intent.putExtra("cityCode", item.getCityCode());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * 统计事件
	 * 
	 * @param index
	 */
	private void trackEvent(int index) {
		// Only index 0 logs an event.
		switch (index) {
		case 0:
			UtilEvent.onEvent(activity, "当前选择城市-当前定位城市");
			break;
		default:
			break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void requestCities() {
		// Offline, nothing is sent: the content layout with the retry button is shown and side-bar
		// jumps stay off.
		if (isNetworkAvailable()) {
			showProgress(true);
			XyCityInfoObj obj = new XyCityInfoObj();
			obj.setCityType("1");
			// Request code 0 in the event type is what handleNetEvent later matches to route the
			// reply.
			DKHelperService.getInstance().cityInfo(obj,
					new NetEventType<CityInfoResp>(getEventClass(), 0,
							CityInfoResp.class, false));
		} else {
			dataLoaded = false;
			showState(1);
		}
	}

	@Override
	protected void handleNetEvent(NetEvent e) {
		super.handleNetEvent(e);
		// Only request code 0, the city list request, is handled here.
		if (e.type.requestCode == 0) {
			handleCityResult(e);
		}
	}

	private void handleCityResult(NetEvent e) {
		switch (e.getResult()) {
		case SUCCESS:
			// The response is kept because buildCityModels and createHotCityHeader read it during
			// populateCities.
			cityInfoResp = (CityInfoResp) e.type.response;
			showState(0);
			populateCities();
			dismissProgress();
			break;
		case FAILED:
			// Failure shows the error layout, with the server message when there is one, and hides
			// the side bar.
			dataLoaded = false;
			dismissProgress();
			String msg = e.getMessage();
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(msg)) {
				errorTextView.setText(msg);
			}
			sideBar.setVisibility(View.GONE);
			break;
		case ERROR:
			// Error goes back to the loading layout with no message and hides the side bar.
			dataLoaded = false;
			showState(0);
			dismissProgress();
			sideBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
