/*
 * Lets the user pick a city inside CityListActivity: the chosen name, and for list and hot-city
 * picks also its code, is saved in LastingSharedPref and returned with setResult before the
 * activity finishes. City data comes from the cached JSON under "cache_key_city_list" or, when
 * that is absent, from a request with code 301. Its reply flows through handleNetEvent and
 * handleCityResult into showCityList, which builds sorted SortModel rows, the side-bar letters and
 * a hot-city grid header. Location runs alongside: LocationUtil is started and a broadcast
 * receiver fills the located-city text. The dataLoaded flag holds back side-bar jumps until a list
 * is present.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.elmelor.activity.CityListActivity;
import com.elmelor.adapter.CityHeadViewAdapter;
import com.elmelor.adapter.CityListAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CityInfo;
import com.elmelor.entity.json.CityInfoResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.httputils.UtilJson;
import com.elmelor.utils.CacheManager;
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

/**
 * 城市列表
 * 
 */
public class CityListFragment extends BasicFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
		StickyListHeadersListView.OnStickyHeaderOffsetChangedListener{

	/**
	 * Host activity as its concrete type; the casts assume the host is a CityListActivity and fail
	 * otherwise.
	 */
	private CityListActivity cityListActivity;

	/**
	 * True only while a list is shown; the side-bar listener ignores touches while it is false.
	 */
	private boolean dataLoaded = false;

	//定位展示结果
	private TextView locationText;

	private MyGridView hotCityGrid;

	//广播接受定位结果
	private LocatBroadCastReciever locationReceiver;

	/**
	 * Current city data from the cache or the last successful reply; showCityList and
	 * buildHotCityHeader read it.
	 */
	private CityInfoResp cityInfo;

	//stickiheader view
	private View hotCityHeaderView;

	//无网络时显示，含刷新按钮
	private RelativeLayout contentLayout;

	//加载失败Layout
	private RelativeLayout failLayout;
	private TextView failText;
	private Button retryButton;

	//城市列表Layout
	private RelativeLayout loadingLayout;

	private TextView cityHeaderText;
	//重新定位
	private TextView locationRetryText;
	//排序比较
	private PinyinComparator pinyinComparator;

	//筛选列表字母
	private SideBar sideBar;
	private TextView letterHintText;

	//侧边栏字母
	private List<String> letters = new ArrayList<>();
	private StickyListHeadersListView listView;
	/**
	 * Static and public, so the last built list outlives this fragment and is shared by all
	 * instances; each showCityList call replaces it.
	 */
	public static List<SortModel> cityModels;

	/**
	 * Built in showCityList and null until then, which is why side-bar touches wait for
	 * dataLoaded.
	 */
	private CityListAdapter cityAdapter;

	//是否随偏移改变吸顶头透明度
	private boolean alphaEnabled = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.eS, container, false);

		contentLayout = (RelativeLayout)view.findViewById(R.id.jq);
		failLayout = (RelativeLayout)view.findViewById(R.id.jp);
		failText = (TextView)failLayout.findViewById(R.id.bi);
		retryButton = (Button)contentLayout.findViewById(R.id.er);
		retryButton.setVisibility(View.VISIBLE);
		loadingLayout = (RelativeLayout)view.findViewById(R.id.yb);
		retryButton.setOnClickListener(this);
		// Starts in state 0: loading layout shown, retry layout hidden.
		setContentState(0);

		//Activity引用
		cityListActivity = (CityListActivity)getActivity();
		//注册接收定位广播
		registerLocationReceiver();
		// Started after the receiver is registered, so a fast result is not missed.
		LocationUtil.getInstance().startLocation(getActivity(), 1);
		// Must run before showCityList below, which uses listView, sideBar and cityHeaderText.
		initViews(view);

		// A cached list is shown at once, with no request and no progress dialog; only a cache
		// miss goes to the network.
		if (null != (cityInfo = CacheManager.getInstance().getObject("cache_key_city_list", CityInfoResp.class))){
			showCityList();
		}else {
			loadCityList();
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// The retry button both relocates and reloads the list. The relocate text only starts
		// location again. The located city text picks that city; location stores no code for it.
		switch (v.getId()) {
		case R.id.er:
			UtilEvent.onEvent(cityListActivity, "当前选择城市-点击页面刷新");
			LocationUtil.getInstance().startLocation(getActivity(), 1);
			loadCityList();
			break;
		case R.id.auu:
			LocationUtil.getInstance().startLocation(getActivity(),
					1);
			break;
		case R.id.auv:
			trackCityEvent(0);
			Intent intent = new Intent();
			String cityName = locationText.getText().toString();
			LastingSharedPref.getInstance(cityListActivity).setLocatedCity(
					cityName);
			intent.putExtra("city", cityName);
			cityListActivity.setResult(Activity.RESULT_OK, intent);
			cityListActivity.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Switches between two layouts; values other than 0 and 1 change nothing. State 1 is used when
	 * there is no network and shows the layout that holds the retry button.
	 */
	private void setContentState(int state){
		switch (state){
			//显示列表
			case 0 :
				loadingLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				break;
			//显示无网络提示
			case 1 :
				loadingLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				break;
		}
	}
	private void registerLocationReceiver(){
		locationReceiver = new LocatBroadCastReciever();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dkhelper.locate");
		// Registered on the activity and removed from it in onDetach; the receiver only updates
		// locationText.
		cityListActivity.registerReceiver(locationReceiver, filter);
	}

	private void showCityList(){
		// Set first so side-bar touches work as soon as the adapter below is attached.
		dataLoaded = true;
		cityModels = buildSortModels();
		hotCityHeaderView = buildHotCityHeader();
		// The hot-city view becomes list position 0, so each city row sits one position after its
		// adapter index; onItemClick and the side-bar listener both correct for this.
		listView.addHeaderView(hotCityHeaderView);
		// Sorted before the adapter is built, so section positions match the shown order.
		Collections.sort(cityModels,pinyinComparator);
		cityAdapter = new CityListAdapter(getActivity(), cityModels,
				cityHeaderText,hotCityHeaderView);
		listView.setAdapter(cityAdapter);
		sideBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化View
	 */
	private void  initViews(View view){
		cityListActivity = (CityListActivity)getActivity();
		cityListActivity.hideKeyboard();
		locationText = (TextView)view.findViewById(R.id.auv);
		locationRetryText = (TextView)view.findViewById(R.id.auu);

		locationRetryText.setOnClickListener(this);

		cityHeaderText = (TextView)view.findViewById(R.id.AR);

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) view.findViewById(R.id.aky);
		letterHintText = (TextView) view.findViewById(R.id.sq);
		sideBar.setTextView(letterHintText);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				if (dataLoaded) {
					// The "热" entry scrolls to position 0, the hot-city header.
					if (s.equals("热")) {
						listView.setSelection(0);
					} else {
						int position = cityAdapter.getPositionForSection(s
								.charAt(0));
						// -1 means no city under that letter, so the list does not move; otherwise
						// the header adds 1, for example a section at adapter index 12 is selected
						// at list position 13.
						if (position != -1) {
							listView.setSelection(position + 1);
						}
					}
				}
			}
		});

		listView = (StickyListHeadersListView) view.findViewById(R.id.ny);
		listView.setOnItemClickListener(this);
		listView.setOnHeaderClickListener(this);
		listView.setOnStickyHeaderChangedListener(this);
		listView.setOnStickyHeaderOffsetChangedListener(this);

		// hide skyline vertical dividers by drawing list under sticky headers
		listView.setDrawingListUnderStickyHeader(true);

		listView.setAreHeadersSticky(true);
		listView.setStickyHeaderTopOffset(-10);
		listView.setFastScrollEnabled(true);
		listView.setFastScrollAlwaysVisible(true);

		// Clears the background and shows a waiting text until the location broadcast replaces it.
		locationText.setBackgroundDrawable(null);
		locationText.setText("定位中...");

	}

	/**
	 * Only a single uppercase letter A–Z becomes a section. Anything else is grouped under "#".
	 * For letters "B", "A", "1", the list sorts to "#", "A", "B", and then "热" is put in front.
	 * The resulting array is stored in the static SideBar.letters.
	 */
	private List<SortModel> buildSortModels() {

		List<SortModel> cityModels = new ArrayList<SortModel>();
		// The field still holds letters from any earlier build, so it is emptied first.
		letters.clear();
		List<CityInfo> cities = cityInfo
				.getContent().getAllCities();
		for (int i = 0; i < cities.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(cities.get(i).getCityName());
			PinYin2Abbreviation.toAbbreviation(cities.get(i)
					.getCityName());
			sortModel.setCityCode(cities.get(i).getCityCode());
			sortModel.setLetter(cities.get(i).getLetter());
			// 汉字转换成拼音
			HanyuParser parser = new HanyuParser();
			parser.toPinyin(cities
					.get(i).getCityName().trim());
			String letter = cities.get(i).getLetter();
			if (letter.matches("[A-Z]")) {
				sortModel.setSortLetters(letter.toUpperCase(Locale.getDefault()));
				// Each letter is added once, however many cities share it.
				if (!letters.contains(letter)) {
					letters.add(letter);
				}
			} else {
				sortModel.setSortLetters("#");
				if (!letters.contains("#")) {
					letters.add("#");
				}
			}

			cityModels.add(sortModel);
		}
		Collections.sort(letters);
		letters.add(0, "热");
		String[] sectionLetterArray = new String[letters.size()];
		SideBar.letters = letters.toArray(sectionLetterArray);
		// Redraws the side bar so the new letters appear.
		sideBar.invalidate();
		return cityModels;
	}


	@Override
	protected void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected String getPageName() {
		return null;
	}

	public void onLocateFinished() {


	}

	/**
	 * 拼接热门城市
	 * @return hotView
	 */
	private View buildHotCityHeader(){
		View hotView = LayoutInflater.from(cityListActivity).inflate(R.layout.bX, null);
		hotCityGrid = (MyGridView) hotView.findViewById(R.id.AC);
		List<CityInfo> hotCityList = cityInfo.getContent()
				.getHotCities();
		// Missing hot cities give an empty grid rather than a null list for the adapter.
		if (hotCityList == null) {
			hotCityList = new ArrayList<CityInfo>();
		}
		final CityHeadViewAdapter hotCityAdapter = new CityHeadViewAdapter(cityListActivity,
				hotCityList);
		hotCityGrid.setAdapter(hotCityAdapter);
		hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Logs the same event as a located-city or list pick.
				trackCityEvent(0);

				Intent intent = new Intent();
				CityInfo city = (CityInfo) hotCityAdapter.getItem(position);
				String cityName = city.getCityName();
				// Unlike the located-city text, a hot-city pick stores and returns the city code
				// as well.
				LastingSharedPref.getInstance(cityListActivity).setLocatedCity(
						cityName);
				LastingSharedPref.getInstance(cityListActivity)
						.setLocatedCityCode(city.getCityCode());
				intent.putExtra("city", cityName);
				intent.putExtra("cityCode",city.getCityCode());
				cityListActivity.setResult(Activity.RESULT_OK, intent);
				cityListActivity.finish();
			}
		});

		return hotView;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header,
			int offset) {
		if (alphaEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Fades the sticky header as it is pushed up: with a measured height of 40 and an
				// offset of 10 the alpha is 1 - 10/40 = 0.75, and at offset 0 it is fully opaque.
				// The float cast keeps the division from truncating to 0.
				header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
			int itemPosition, long headerId) {
		// A newly stuck header starts fully opaque, undoing any fade left from the previous one.
		header.setAlpha(1.0f);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the hot-city header, whose own grid handles clicks.
		if (position == 0) {
			return;
		}
		trackCityEvent(0);

		Intent intent = new Intent();

		// 列表第一项为热门城市头部
		SortModel city = (SortModel)cityAdapter.getItem(position - 1);
		// Name and code are saved before the result is set; for example, tapping list position 5
		// stores adapter item 4.
		LastingSharedPref.getInstance(cityListActivity).setLocatedCity(
				city.getName());
		LastingSharedPref.getInstance(cityListActivity)
				.setLocatedCityCode(city.getCityCode());
		intent.putExtra("city", city.getName());
		intent.putExtra("cityCode",city.getCityCode());
		cityListActivity.setResult(Activity.RESULT_OK, intent);
		cityListActivity.finish();
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {

	}

	/**
	 * 统计城市选择事件
	 * @param i 事件类型
	 */
	private void trackCityEvent(int i){
		switch(i)  {
			case 0 :
				UtilEvent.onEvent(cityListActivity, "当前选择城市-当前定位城市");
				break;
			default :
				break;
		}
	}

	@Override
	public void onDetach() {
		// Unregisters from the same activity the receiver was registered on in onCreateView.
		super.onDetach();
		//注销广播
		cityListActivity.unregisterReceiver(locationReceiver);
	}

	private class LocatBroadCastReciever extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			//返回的结果状态 0为失败
			int locationResult = intent.getIntExtra("data", 0);
			intent.getIntExtra("Location_tag", 0);
			// Any earlier background is cleared before the outcome is shown.
			locationText.setBackgroundDrawable(null);
			// Success needs a non-zero result, a stored city other than null or "全国", and both a
			// latitude and a longitude; every other case shows the failure text.
			if (locationResult != 0) {
				String lat = LastingSharedPref.getInstance(
						cityListActivity).getLantitude();
				String lon = LastingSharedPref.getInstance(
						cityListActivity).getLontitude();
				String locatedCity = LastingSharedPref.getInstance(
						cityListActivity).getLocatedGoingCity();
				if (null == locatedCity || locatedCity.equals("全国")) {
					locationText.setText("定位失败");
					// Removing the listener keeps the failure text from being picked as a city.
					locationText.setOnClickListener(null);
					locationText.setBackgroundDrawable(null);
				} else {
					if (null != lat && null != lon) {
						locationText.setText(locatedCity);
						// Only now does the located text become clickable, handled by the R.id.auv
						// case in onClick.
						locationText.setOnClickListener(CityListFragment.this);
					} else {
						locationText.setText("定位失败");
						locationText.setOnClickListener(null);
						locationText.setBackgroundDrawable(null);
					}
				}
			} else {
				locationText.setText("定位失败");
				locationText.setOnClickListener(null);
				locationText.setBackgroundDrawable(null);
			}
		}

	}

	/**
	 * 加载城市列表
	 */
	private void loadCityList(){
		// Without a network no request is sent and state 1 shows the retry button, whose click
		// restarts location and calls this method again.
		if (isNetworkAvailable()){
			showProgress(true);
			// Tagged with this fragment's class and code 301, so the reply returns only to
			// CityListFragment instances and is routed to handleCityResult.
			DKHelperService.getInstance().getCities(null,
					new NetEventType<CityInfoResp>(getEventClass(), REQUEST_CODE_301,
							CityInfoResp.class, false));

		}else {
			dataLoaded = false;
			setContentState(1);
		}
	}



	@Override
	protected void handleNetEvent(NetEvent event) {
		// Runs the base handling first, so for an ERROR result the dialog is already closed and a
		// tip may already be shown before this class reacts.
		super.handleNetEvent(event);
		switch (event.type.requestCode){
			case REQUEST_CODE_301:
				handleCityResult(event);
				break;
			default:
				break;
		}

	}

	private void handleCityResult(NetEvent event){
		switch (event.getResult()){
			case SUCCESS:
				cityInfo = (CityInfoResp)event.type.response;
				try {
					// Caches the reply as JSON under the key read in onCreateView, so the next
					// opening skips the request; a serialization failure is only logged and the
					// list is still shown.
					CacheManager.getInstance().putString("cache_key_city_list",UtilJson.toJson(cityInfo));
				} catch (BusinessException e) {
					e.printStackTrace();
				}
				setContentState(0);
				showCityList();
				dismissProgress();
				break;
			case FAILED:
				dataLoaded = false;
				dismissProgress();
				String message = event.getMessage();
				// A failed reply hides the loading layout and shows the fail layout; the server
				// message replaces its text only when non-empty.
				loadingLayout.setVisibility(View.GONE);
				failLayout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(message)){
					failText.setText(message);
				}
				sideBar.setVisibility(View.GONE);
				break;
			case ERROR:
				// An error reply leaves the message to the base class and only resets the layout
				// state and hides the side bar.
				dataLoaded = false;
				setContentState(0);
				dismissProgress();
				sideBar.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
}
