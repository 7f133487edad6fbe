/*
 * Shows loan products as an expandable list of groups, taken first from the "loan_WantLoanResp"
 * entry in the "save" preferences and otherwise from a TYPE_WANT_LOAN network request whose result
 * is cached again. When the fragment is shown again and the list is more than a day old, the list
 * is refreshed. A child click acts on the product's effect status: it can show a toast, open a
 * detail page, run an update check, or open the product page, with login first if no user code is
 * saved. Two products first go through location, then a TYPE_SUPPORT_CITY request, then the
 * browser, with Util.productJumpType carrying the target through those steps. A "help me choose"
 * popup collects a loan term and amount and hands them on through ListenerAssignment.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elmelor.activity.FindLoanDetailActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.activity.ProductLoadChooseActivity;
import com.elmelor.activity.WebBrowser;
import com.elmelor.activity.WebBrowserFastmode;
import com.elmelor.adapter.ChooseLoadAdapter;
import com.elmelor.adapter.WantLoanAdapterNew;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppInit;
import com.elmelor.core.UpdateManager;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FindLoadTime;
import com.elmelor.entity.ProductLoadToDetailInfo;
import com.elmelor.entity.SupportCityInfo;
import com.elmelor.entity.WantLoanInfoZ;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.FindLoadTimeInfoResp;
import com.elmelor.entity.json.WantLoanResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.HelperChooseListener;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.listener.ListenerManager;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class FragmentLoad extends BasicFragment implements View.OnClickListener {
	/**
	 * Static, so every instance shares it. It is set when a status-3 click sends the user to
	 * login. onResume clears it and reopens the stored product if a user code now exists.
	 */
	public static boolean pendingReturn = false;
	private WantLoanAdapterNew loanAdapter;
	/**
	 * 86400000 ms is 24 hours. onHiddenChanged reloads when the time since the last successful
	 * load is greater than this.
	 */
	private int cacheIntervalMillis = 86400000;
	/**
	 * Each group holds a productList of children. The list is replaced by cached content in
	 * initData and by network content in saveWantLoanResp.
	 */
	private List<WantLoanInfoZ> loanGroups;

	/**
	 * 热门贷款列表
	 */
	private ExpandableListView loanListView;
	private RelativeLayout emptyLayout;
	private Button retryButton;
	private WantLoanResp cachedWantLoanResp;
	/**
	 * Gates the choose popup in chooseListener. It becomes true whenever a list is shown and false
	 * after a FAILED list response, even if an older list is still displayed.
	 */
	private boolean hasCachedData = false;

	/**
	 * 网络请求类型：热门贷款列表
	 */

	public final static int TYPE_WANT_LOAN = 1;
	/**
	 * 网络请求类型：所在城市是否支持该产品
	 */

	public final static int TYPE_SUPPORT_CITY = 2;
	/**
	 * 定位的广播接收者
	 */
	private LocatBroadCastReciever locateReceiver;

	/**
	 * A new popup is built each time the helper view is checked. It is set to null when it is
	 * dismissed through unchecking or choosing.
	 */
	private PopupWindow chooseLoadPopup;

	private FindLoadTimeInfoResp loadTimeResp;

	/**
	 * Term options for the popup grid. When no "chooseLoadTime" cache exists it holds seven
	 * default entries.
	 */
	private List<FindLoadTime> loadTimes;

	private ChooseLoadAdapter chooseLoadAdapter;

	private ProductLoadToDetailInfo productDetailInfo;

	/**
	 * This field and the next three are filled on a status-3 click. onResume after login and the
	 * location, support-city and browser chain read them later.
	 */
	private String selectedProductUrl;

	private String selectedProductId;

	private String selectedProductName;

	private String selectedProductCode;

	private Activity hostActivity;

	private ImageLoadingListener imageListener;

	private int selectedGroupPosition;

	private int selectedChildPosition;
	private ComplexPreferences prefs;

	private ListenerAssignment listenerAssignment;

	/**
	 * 点击帮我选时，弹出的popupWindow上的Views
	 */
	private EditText amountEdit;
	private GridView amountGrid;
	private Button confirmButton;

	/**
	 * 帮我选Popup中的相关数据
	 */
	private boolean amountValid;
	private String loanAmount;
	private String selectedLoanTerm;
	private boolean amountLocked = false;

	/**
	 * 热门贷款列表项点击事件监听
	 */
	ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Any exception, such as a NumberFormatException from parsing the status or product
			// id, silently ends the click and it still returns false.
			try {
				if (loanGroups != null) {
					Util.loanListClick = 0;
					// effectStatus 0 shows the product's statusMsg, 1 opens the detail page, 2
					// checks for updates and 3 opens the product page. Any other value does
					// nothing beyond tracking.
					int status = Integer.parseInt(loanGroups.get(groupPosition)
							.getProductList().get(childPosition)
							.getEffectStatus());
					selectedProductCode = loanGroups.get(groupPosition)
							.getProductList().get(childPosition)
							.getProductCode();
					String productId = loanGroups.get(groupPosition).getProductList()
							.get(childPosition).getProductId();
					String productName = loanGroups.get(groupPosition).getProductList()
							.get(childPosition).getProductName();
					String monthRate = loanGroups.get(groupPosition).getProductList()
							.get(childPosition).getMonthRate();
					trackLoanClick(productId, productName);
					if (status == 0) {
						// 未生效
						showToast(loanGroups.get(groupPosition).getProductList()
										.get(childPosition).getStatusMsg());

					} else if (status == 1) {
						// 跳转贷款详情页
						Util.smallCardEntry = 1;
						Bundle bundle = new Bundle();
						bundle.putString("ProductName", productName);
						// The detail page receives the id as an int, so a non-numeric productId
						// throws here and is swallowed by the catch above.
						bundle.putInt("ProductID", Integer.parseInt(productId));
						openActivity(FindLoanDetailActivity.class, bundle);

					} else if (status == 2) {
						// 需要更新
						if (!AppInit.getInstance().hasNewVersion()) {
							showToast("暂无更新");
					} else {
							checkAppUpdate();
						}

					} else if (status == 3) {
						// 到产品页H5，未登录时先去登录
						selectedProductName = productName;
						selectedProductId = productId;
						selectedGroupPosition = groupPosition;
						selectedChildPosition = childPosition;
						selectedProductUrl = loanGroups.get(groupPosition)
								.getProductList().get(childPosition)
								.getProductUrl();
						// A saved user code counts as logged in. Without one, the selection stored
						// above is kept for onResume.
						if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
							openProductPage(selectedProductName, selectedProductId, selectedGroupPosition, selectedChildPosition, selectedProductCode);
						} else {
							// Set before the login activity starts, so that returning to this
							// fragment resumes the product jump.
							pendingReturn = true;
							Bundle bundle = new Bundle();
							bundle.putInt("image", 1);
							bundle.putString("from", productName);
							bundle.putString("SourcePage", "贷款页");
							bundle.putString("SourceClick", productName);
							openActivity(LandAndRegisterActivitiy.class, bundle);
							hostActivity.overridePendingTransition(R.anim.I, R.anim.J);
						}
					}
				}
			} catch (Exception e) {
			}
			return false;
		}
	};

	/**
	 * 列表父项点击事件监听
	 */

	ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Consuming group clicks keeps every group expanded as showWantLoanList left it.
			return true;
		}

	};

	public static FragmentLoad newInstance() {
		return new FragmentLoad();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.oT, null);
		// initViews must run before initData, which attaches listeners to and toggles the views
		// found here.
		initViews(contentView);
		// 列表数据的初始化
		initData();
		return contentView;
	}

	private void initViews(View contentView) {
		listenerAssignment = new ListenerAssignment();
		loanListView = (ExpandableListView) contentView.findViewById(R.id.aBf);
		emptyLayout = (RelativeLayout) contentView.findViewById(R.id.aBg);
		retryButton = (Button) contentView.findViewById(R.id.er);
	}

	protected void initData() {
		// Captured before anything else because most later methods, including the receiver and the
		// dialogs, use hostActivity.
		hostActivity = getActivity();

		loanGroups = new ArrayList<WantLoanInfoZ>();
		loadTimes = new ArrayList<FindLoadTime>();
		productDetailInfo = new ProductLoadToDetailInfo();

		retryButton.setOnClickListener(this);

		// The same "save" file and key are written by saveWantLoanResp, so a response saved there
		// is what the next initData reads.
		prefs = ComplexPreferences.getInstance(getActivity(),
				"save", Context.MODE_PRIVATE);
		loadTimeResp = prefs.get("chooseLoadTime",
				FindLoadTimeInfoResp.class);
        // The first argument of each default entry is the value termItemClickListener stores, for
        // example "12" for the 12-month option.
        if (loadTimeResp == null) {
			// 如果保存的缓存不存在，就手动添加时间段
			loadTimes.add(new FindLoadTime("3", "3个月"));
			loadTimes.add(new FindLoadTime("6", "6个月"));
			loadTimes.add(new FindLoadTime("12", "12个月"));
			loadTimes.add(new FindLoadTime("18", "18个月"));
			loadTimes.add(new FindLoadTime("24", "24个月"));
			loadTimes.add(new FindLoadTime("36", "36个月"));
			loadTimes.add(new FindLoadTime("48", "48个月"));
		} else {
			// With a cached term response, only the items of its first content entry are used.
			loadTimes = loadTimeResp.getContent().get(0).getItems();
		}

		try {
			cachedWantLoanResp = prefs.get("loan_WantLoanResp",
					WantLoanResp.class);
			// A non-empty cache is shown at once with no network call. A null cache or an empty
			// list falls through to loadWantLoanData.
			if (cachedWantLoanResp != null) {
				// 本地缓存有数据时直接显示，否则请求网络
				loanGroups = cachedWantLoanResp.getContent();
				if (loanGroups != null && loanGroups.size() != 0) {
					hasCachedData = true;
					showWantLoanList();
				} else {
					loadWantLoanData();
				}
			} else {
				loadWantLoanData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		loanListView.setOnGroupClickListener(groupClickListener);
		loanListView.setOnChildClickListener(childClickListener);

	}

	// 点击列表项时跳转，然后回来时间能够顺利的跳转到对应的url
	@Override
	public void onResume() {
		super.onResume();
		// The listener is registered under this key while the fragment is resumed and removed
		// again in onStop.
		ListenerManager.setHelperChooseListener("fragmentLoad_choose", chooseListener);
		if (pendingReturn) {
			pendingReturn = false;
			if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
				openProductPage(selectedProductName, selectedProductId, selectedGroupPosition, selectedChildPosition, selectedProductCode);
			}
		}
	}

	/**
	 * 重新显示时，列表有数据且缓存超过有效期则刷新
	 */

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			try {

				// lastTime is the stamp written on each successful list load. Example: loaded at
				// 10:00 and shown again at 11:00 the next day gives 25 h, which exceeds 24 h and
				// triggers a reload. An empty list is never refreshed here.
				long lastTime = LastingSharedPref
						.getInstance(getActivity())
						.getNowTime();

				long nowTime = new Date().getTime();
				// 更新时间之间的判断
				if (loanGroups != null && loanGroups.size() != 0
						&& nowTime - lastTime > cacheIntervalMillis) {
					loadWantLoanData();
				} 
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected void initPage() {
	}

	/**
	 * 页面名称
	 */
	@Override
	protected String getPageName() {
		return getString(R.string.vI);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.er:
			trackEvent(1);
			// The empty layout is hidden before the reload. loadWantLoanData shows it again if the
			// device is still offline with no data.
			emptyLayout.setVisibility(View.GONE);
			loadWantLoanData();
			break;
		}
	}

	private String blankText(String text) {
		return "";
	}

	private void checkAppUpdate() {
		UpdateManager.getInstance().checkUpdate(hostActivity, hostActivity, true);
	}

	/**
	 *
	 * @param productName
	 *            产品名称
	 * @param productId
	 *            产品id
	 * @param productCode
	 *            产品编码
	 */

	private void openProductPage(String productName, String productId, int groupPosition,
			int childPosition, String productCode) {
		// The product code is checked before the id, so a product matching both uses jump type 1.
		// These two types need location and a city check before openBrowserPage. Every other
		// product opens WebBrowser at once with selectedProductUrl.
		if (productCode.equals("DMPBJSMS")) {
			Util.productJumpType = 1;
			requestLocation();
		} else if (productId.equals("62")) {
			Util.productJumpType = 2;
			requestLocation();
		} else {
			// 跳转到贷款产品页h5
			Bundle bundle = new Bundle();
			bundle.putInt("banner_is", 1);
			bundle.putString("url", selectedProductUrl);
			bundle.putString("title", productName);
			bundle.putString("productId", productId);
			bundle.putString("source_page", "贷款页");
			bundle.putString("source_click", productName);
			openActivity(WebBrowser.class, bundle);
		}
	}

	private void requestLocation() {
		// The receiver is registered before startLocation so the result broadcast is not missed.
		// Tag 3 passed here is the tag the receiver requires.
		if (isNetworkAvailable()) {
			if (LocationServiceUtils
					.isLocationEnabled(hostActivity)) {
				showProgress(false);
				// 注册定位监听
				registerLocateReceiver();
				LocationUtil
						.getInstance()
						.startLocation(hostActivity, 3);
			} else {
				showLocationDialog("请在“设置”-“定位服务”中确认“定位”和“贷嘛”是否为开启状态");
			}
		} else {
			showToast("网络异常，请检查您的网络");
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showWantLoanList() {
		// A fresh adapter collapses all groups, so getCount equals the group count at this point.
		// The loop then expands each group.
		imageListener = new AnimateFirstDisplayListener();
		loanAdapter = new WantLoanAdapterNew(hostActivity,
				loanGroups, imageListener);
		loanListView.setAdapter(loanAdapter);
		int count = loanListView.getCount();
		for (int i = 0; i < count; i++) {
			loanListView.expandGroup(i);
		}
		// The progress shown by loadWantLoanData or requestLocation is dismissed once the list
		// lays out.
		loanListView
				.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top,
							int right, int bottom, int oldLeft, int oldTop,
							int oldRight, int oldBottom) {
						dismissProgress();
					}
				});
	}

	/**
	 * 注册定位广播
	 */
	private void registerLocateReceiver() {
		// Listens for "com.dkhelper.locate". It is unregistered after its first broadcast in
		// onReceive and again, if still possible, in onStop.
		locateReceiver = new LocatBroadCastReciever();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dkhelper.locate");
		hostActivity.registerReceiver(locateReceiver, filter);
	}

	/**
	 * 弹出定位权限的Dialog
	 */
	DialogUtils dialogUtils;

	public void showLocationDialog(String text) {
		try {
			// dialogUtils is shared with showAlertDialog, so neither method opens a second dialog
			// while one is showing.
			if (dialogUtils == null || !dialogUtils.isShowing()) {
				dialogUtils = new DialogUtils();
				dialogUtils.showTitleMessageDialog(hostActivity);
				dialogUtils.getMessageView().setText(text);
				dialogUtils.getLeftButton().setText("取消");
				dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogUtils.dismissDialog();
					}
				});
				dialogUtils.getRightButton().setText("立即开启");
				dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LocationServiceUtils
								.openLocationSettings(hostActivity);
						dialogUtils.dismissDialog();
					}
				});
				dialogUtils.show(false);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Wrapped because the receiver may be null or already unregistered, and
			// unregisterReceiver throws in that case.
			hostActivity.unregisterReceiver(locateReceiver);
		} catch (Exception e) {
		}
		ListenerManager.removeHelperChooseListener("fragmentLoad_choose");
	}

	/**
	 * 热门贷款列表
	 */
	private void loadWantLoanData() {
		// Online, the result arrives later through handleNetEvent with TYPE_WANT_LOAN. Offline, an
		// existing list is shown again with a toast; otherwise the empty layout with its retry
		// button appears.
		if (isNetworkAvailable()) {
			showProgress(true);
			DKHelperService.getInstance().getTblistwithtype(null,
					new NetEventType<WantLoanResp>(getEventClass(), TYPE_WANT_LOAN,
							WantLoanResp.class, false));
		} else {
			if (loanGroups != null && loanGroups.size() != 0) {
				showToast("网络异常，请检查您的网络");
				hasCachedData = true;
				showWantLoanList();
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
			}
		}
	}

	private void saveWantLoanResp(WantLoanResp wantLoanResp) {
		ComplexPreferences preferences = ComplexPreferences.getInstance(
				getActivity(), "save",
				Context.MODE_PRIVATE);
		preferences.put("loan_WantLoanResp", wantLoanResp);
		preferences.commit();
		// The in-memory list follows the saved response. If getContent is null,
		// handleWantLoanEvent skips showing the list.
		loanGroups = wantLoanResp.getContent();
	}

	private final Object syncLock = new Object();

	/**
	 * 请求当前城市是否支持所选产品
	 */
	private void requestSupportCity() {
		if (isNetworkAvailable()) {
			// Reached only after a successful location broadcast. The server is asked about the
			// product stored by the last status-3 click.
			SupportCityInfo info = new SupportCityInfo();
			info.setProductId(selectedProductId);
			DKHelperService.getInstance().getSupportCity(info,
					new NetEventType<BaseResp>(getEventClass(), TYPE_SUPPORT_CITY,
							BaseResp.class, false));
		} else {
			showToast("网络异常，请检查您的网络");
		}
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		// The requestCode set when each NetEventType was built picks the handler.
		if (event.type.requestCode == TYPE_WANT_LOAN) {
			handleWantLoanEvent(event);
		} else if (event.type.requestCode == TYPE_SUPPORT_CITY) {
			handleSupportCityEvent(event);
		}
	}

	private void handleWantLoanEvent(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			try {
				final WantLoanResp response = (WantLoanResp) event.type.response;

				// A null response leaves the previous list in place, but the load time below is
				// still stamped.
				if (response != null) {
					saveWantLoanResp(response);
				}
				emptyLayout.setVisibility(View.GONE);

				LastingSharedPref
						.getInstance(getActivity())
						.setNowTime(
								new Date().getTime());

				if (loanGroups != null) {
					hasCachedData = true;
					showWantLoanList();
				}
				dismissProgress();
			} catch (Exception e) {
				e.printStackTrace();
				dismissProgress();
			}
			break;
		case FAILED:
			dismissProgress();
			// The popup is blocked after a failure even when an older list is visible. The toast
			// falls back to a string resource when the event carries no message.
			hasCachedData = false;
			if (loanGroups != null && loanGroups.size() != 0) {
				showToast(event.getMessage() == null ? getString(R.string.Ej)
						: event.getMessage());
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
			}
			break;
		case ERROR:
			try {
				// ERROR shows the empty layout even when a list already exists.
				emptyLayout.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
			break;
		}

	}

	/**
	 * 点击贷款页列表，触发网络请求，返回的是否支持该城市，然后进行跳转
	 */
	private void handleSupportCityEvent(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			try {
				// Only the SUCCESS result matters here. The response body is not inspected before
				// the browser opens.
				BaseResp response = (BaseResp) event.type.response;
				dismissProgress();
				openBrowserPage(selectedProductUrl, selectedProductName,
						selectedProductId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case FAILED:
			dismissProgress();
			String content = event.getMessage();
			int errorCode = event.getCode();
			// Codes 3005 and 3006 show a toast, 3007 shows a dialog and other codes stay silent.
			// Every FAILED or ERROR path resets the jump type so a later location result does not
			// reuse it.
			if (errorCode == 3005) {
				showToast(content);
			} else if (errorCode == 3006) {
				showToast(content);
			} else if (errorCode == 3007) {
				showAlertDialog(content);
			}
			Util.productJumpType = 0;
			break;
		case ERROR:
			dismissProgress();
			showError(event.getCode(), event.getMessage());
			Util.productJumpType = 0;
			break;
		default:
			break;
		}
	}

	private void openBrowserPage(String url, String productName, String productId) {
		dismissProgress();
		// The type is reset before the activity opens. Type 1 opens WebBrowserFastmode with choose
		// 0, type 2 opens WebBrowser with banner_is 1, and 0 or any other value opens nothing.
		if (Util.productJumpType == 1) {
			Util.productJumpType = 0;
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("title", productName);
			bundle.putString("productId", productId);
			bundle.putInt("choose", 0);
			bundle.putString("source_page", "贷款页");
			bundle.putString("source_click", productName);
			openActivity(WebBrowserFastmode.class, bundle);
		} else if (Util.productJumpType == 2) {
			Util.productJumpType = 0;
			Bundle bundle = new Bundle();
			bundle.putInt("banner_is", 1);
			bundle.putString("url", url);
			bundle.putString("title", productName);
			bundle.putString("productId", productId);
			bundle.putString("source_page", "贷款页");
			bundle.putString("source_click", productName);
			openActivity(WebBrowser.class, bundle); // 跳转到H5
		}
	}

	/**
	 * 显示dialog
	 * 
	 * @param text
	 *            　dialog的提示文字
	 */

	public void showAlertDialog(String text) {
		try {
			// The same guard as showLocationDialog, sharing the same dialogUtils field.
			if (dialogUtils == null || !dialogUtils.isShowing()) {
				dialogUtils = new DialogUtils();
				dialogUtils.showSingleButtonDialog(hostActivity, "提示", text, "知道了");
				dialogUtils.getMessageView().setText(text);
				dialogUtils.getRightButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								trackEvent(14);
								dialogUtils.dismissDialog();
							}
						});

				dialogUtils.show(false);
			}
		} catch (Exception e) {

		}
	}

	/**
     * 展示帮我选 popupWindow
     *
	 */
	protected  void showChooseLoadPopup() {

		View view = LayoutInflater.from(activity).inflate(
                R.layout.bW, null,
				false);
        chooseLoadPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
		chooseLoadPopup.setFocusable(true);
		chooseLoadPopup.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup and the back key can
		// dismiss it.
		chooseLoadPopup.setBackgroundDrawable(new BitmapDrawable());
		chooseLoadPopup.update();

		amountEdit = (EditText) view.findViewById(R.id.jb);
		amountGrid = (GridView) view.findViewById(R.id.jc);
		confirmButton = (Button) view.findViewById(R.id.ja);

		// Each popup opens with a 12-month term and an amount of 50000, treated as valid until the
		// text changes.
		selectedLoanTerm = "12";
		loanAmount = "50000";
		amountValid = true;

		setupPopupViews();
		updateConfirmButton();

	}

	private void setupPopupViews() {
		// The watcher is added before setText, so the initial amount passes through the same
		// validation as later typing.
		addAmountWatcher();

		amountEdit.setText(loanAmount);
		chooseLoadAdapter = new ChooseLoadAdapter(getActivity(),
				loadTimes);
		amountGrid.setAdapter(chooseLoadAdapter);
		// Preselects the default term so the grid matches selectedLoanTerm before any tap.
		chooseLoadAdapter.setSelectedValue(selectedLoanTerm);
		chooseLoadAdapter.notifyDataSetChanged();
		amountGrid.setOnItemClickListener(termItemClickListener);

		confirmButton.setOnClickListener(confirmClickListener);

		chooseLoadPopup.setOnDismissListener(popupDismissListener);

	}

	protected void showToast(String text) {
		Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		View view = toast.getView();
		// Keeps the system toast view and only replaces its background.
		view.setBackgroundResource(R.color.le);
		toast.setView(view);
		toast.show();
	}

	private void addAmountWatcher() {
		amountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String amountText = s.toString();

				// Empty text or a leading zero makes the amount invalid and null. For example
				// "0500" is rejected and "500" is accepted.
				if (amountText.equals("") || amountText == null) {
					loanAmount = null;
					amountValid = false;
				} else if (amountText.startsWith("0")) {
					loanAmount = null;
					amountValid = false;
				} else {
					loanAmount = amountText;
					amountValid = true;
				}

				updateConfirmButton();
			}
		});
	}

	/**
	 * The button's selected state is the inverse of amountValid, so an invalid amount shows it
	 * selected.
	 */
	private void updateConfirmButton() {
		if (amountValid) {
			confirmButton.setSelected(false);
		} else {
			confirmButton.setSelected(true);
		}
	}

	/**
	 * popup消失时的监听
	 */
	PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			trackEvent(5);
			// Closing the popup in any way reports the helper as toggled with true. Opening it
			// reports false.
			listenerAssignment.notifyHelperToggled(true);
		}
	};

	/**
	 * 选择时间段中的各个时间
	 */

	AdapterView.OnItemClickListener termItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			chooseLoadAdapter.selectPosition(view, position);
			chooseLoadAdapter.notifyDataSetChanged();
			// Stores the chosen entry's option value, such as "24", which is passed on by the
			// confirm button.
			selectedLoanTerm = loadTimes.get(position).getOptAttr();

		}
	};

	/**
	 * 点击帮我选popup中确认按钮的监听
	 */
	View.OnClickListener confirmClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			trackEvent(4);
			try {
				// An invalid amount makes the tap do nothing except tracking. Example: "50000" %
				// 100 is 0, so it is passed on; "50050" shows the multiple-of-100 toast. Text
				// beyond int range fails to parse and is swallowed.
				if (amountValid) {

					if (loanAmount.contains(".")) {
						showToast("贷款金额不能有小数点");
						return;
					} else if (loanAmount.equals("0")) {
						showToast("贷款金额不能为0");
						return;
					} else if (Integer.parseInt(loanAmount) % 100 == 0) {

						listenerAssignment.notifyHelperChosen(
								selectedLoanTerm, loanAmount);
					} else {
						showToast("贷款金额必须为100的整数倍");
						return;
					}
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * 点击帮我选按钮 点击之后，弹出选择时间的popup
	 * 
	 */
	HelperChooseListener chooseListener = new HelperChooseListener() {

		@Override
		public void onHelperViewChecked(View view, boolean isChecked) {
			if (isChecked) {
				// Without a shown list the popup is refused with a network toast. Otherwise it is
				// built, dropped below the toggling view and reported as opened.
				if (hasCachedData) {
					trackEvent(0);
					showChooseLoadPopup();
					chooseLoadPopup.showAsDropDown(view);
					listenerAssignment.notifyHelperToggled(false);
				} else {
					showToast("网络异常，请检查您的网络");
				}
			} else {
				// Unchecking closes and drops the popup. Its dismiss listener then reports the
				// toggle.
				if (chooseLoadPopup != null && chooseLoadPopup.isShowing()) {
					chooseLoadPopup.dismiss();
					chooseLoadPopup = null;
				}
			}
		}

		@Override
		public void onHelperToggled(boolean expanded) {
		}

		@Override
		public void onHelperChosen(String term, String amount) {
			// Closes the popup if open, then passes the term and amount to
			// ProductLoadChooseActivity under the fragment_time and fragment_money keys.
			if (chooseLoadPopup != null && chooseLoadPopup.isShowing()) {
				chooseLoadPopup.dismiss();
				chooseLoadPopup = null;
			}
			dismissProgress();
			Bundle bundle = new Bundle();
			bundle.putString("fragment_time", term);
			bundle.putString("fragment_money", amount);

			openActivity(ProductLoadChooseActivity.class, bundle);
		}

	};

	private void trackEvent(int position) {
		String eventName = null;
		// Only codes 0, 1, 3, 4 and 5 have names. Other codes, such as the 14 used by
		// showAlertDialog, send nothing.
		switch (position) {
		case 0:
			eventName = "贷款-筛选";
			break;
		case 1:
			eventName = "贷款-点击页面刷新";
			break;
		case 3:
			eventName = "贷款-返回首页";
			break;

		case 4:
			eventName = "贷款_筛选-确定筛选";
			break;
		case 5:
			eventName = "贷款_筛选-取消";
			break;
		default:
			break;
		}
		if (eventName != null) {
			UtilEvent.onEvent(hostActivity, eventName);
		}
	}

	private void trackLoanClick(String productId, String productName) {
		// Each click with a name sends two events: one under a shared key and one keyed by the
		// product id.
		if (productName != null) {
			UtilEvent.onEventWithLabel(hostActivity, "loan_loanClick_id",
					"贷款-" + productName);
			UtilEvent.onEventWithLabel(hostActivity,
					"loan_loanClick_" + productId, "贷款-" + productName);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private class LocatBroadCastReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Success needs a non-zero "data" extra and tag 3, which matches requestLocation. Any
			// other broadcast on this action resets the jump type and reports failure.
			int locationSuccess = intent.getIntExtra("data", 0);
			int locateTag = intent.getIntExtra("Location_tag", 0);
			if (locationSuccess != 0 && locateTag == 3) {
				// 请求步骤：定位成功后获取经纬度，然后请求网络判断是否开通
				String longitude = LastingSharedPref
						.getInstance(hostActivity)
						.getLontitude();
				String latitude = LastingSharedPref
						.getInstance(hostActivity)
						.getLantitude();
				// The coordinates are read from LastingSharedPref rather than the intent. If
				// either is null, no city request is made.
				if (longitude != null && latitude != null) {
					requestSupportCity();
				}
			} else {
				Util.productJumpType = 0;
				showToast("定位失败");
				dismissProgress();
			}
			// Unregistering after one broadcast means each requestLocation call handles exactly
			// one result.
			if (locateReceiver != null) {
				try {
					hostActivity.unregisterReceiver(locateReceiver);
				} catch (Exception e) {
				}
			}
		}
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImageUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedBitmap) {
			// Each successful load sets the bitmap and fades it in over 500 ms.
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				imageView.setImageBitmap(loadedBitmap);
				FadeInBitmapDisplayer.animate(imageView, 500);
			}
		}
	}

}
