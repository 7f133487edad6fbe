/*
 * Shows a loan search screen where the user picks a term from a horizontal list and enters an
 * amount, then pages through matching products fetched from the server. Tapping a product leads to
 * a detail screen, a web page, an update check or a location-gated check, depending on the
 * product's status. The term, list and product-check requests each run on a new worker thread,
 * guarded by a busy flag and its lock object. Results come back as message codes to the
 * main-thread handler, which updates the views. When a request fails or cannot be sent, the
 * handler falls back to term info and product pages cached through UtilsFile, and each successful
 * list page is written back to that cache. At startup onCreateView binds the views and
 * initListViews loads term info; the handler then selects a term and starts the first list load.
 */
package com.elmelor.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmelor.activity.FindLoadDetialActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.activity.WebBrowser;
import com.elmelor.activity.WebBrowserFastmode;
import com.elmelor.adapter.FindLoadRecycAdapter;
import com.elmelor.adapter.FindloadAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppInit;
import com.elmelor.core.UpdateManager;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FindLoadListContent;
import com.elmelor.entity.FindLoadListInfo;
import com.elmelor.entity.FindLoadTime;
import com.elmelor.entity.FindLoadTimeInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.FindLoadListInfoResp;
import com.elmelor.entity.json.FindLoadTimeInfoResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.SpaceItemDecoration;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.pulltorefresh.XListView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FragmentFindLoad extends BasicFragment implements View.OnClickListener,
		XListView.IXListViewListener {

	private static final int MSG_WHAT_111 = 0x6F;
	/**
	 * Posted when the list request could not be sent, either with no network or after a
	 * BusinessException, so the handler restores the cached page instead.
	 */
	private static final int MSG_LIST_NOT_SENT = 0x70;
	/**
	 * The handler case for this code reformats amount with UtilText.formatAmount, writes it back
	 * into the edit field and dismisses progress.
	 */
	private static final int MSG_FORMAT_AMOUNT = 0x71;

	private RecyclerView timeRecycler;

	private ClearEditText amountEdit;

	private RelativeLayout searchLayout;

	/**
	 * Static and not final, so it is shared by every instance. The watcher overwrites it with each
	 * valid entry, and onHiddenChanged uses it to restore the last valid amount.
	 */
	static String DEFAULT_AMOUNT = "5.0";

	private List<FindLoadTimeInfo> timeInfos;

	XListView listView;

	private RelativeLayout emptyLayout;

	List<FindLoadTime> findLoadTimes;

	/**
	 * Records which load failed: 0 for the term request when there is no network, and 1 for the
	 * list request.
	 */
	int loadState = 0;
	private boolean fromLoadMore = false;

	/**
	 * Option attribute of the chosen term, sent with every list request. handleTimeInfo presets it
	 * to the item whose attribute is "12", and a term click replaces it.
	 */
	String selectedOptAttr;
	/**
	 * Last amount text accepted by the watcher. Invalid input leaves the previous valid value
	 * here, but it clears amountValid.
	 */
	String amount;
	FindLoadTime selectedTime;

	private RelativeLayout stateRoot;
	private RelativeLayout refreshLayout;
	private RelativeLayout maintenanceLayout;
	private RelativeLayout loadFailedLayout;
	private RelativeLayout noDataLayout;


	/**
	 * Server paging position and total count. Case 7 replaces products when cursor is 0 and
	 * appends a page otherwise. refreshList offers load-more only while the two differ: with total
	 * 25, cursor 10 enables it and cursor 25 disables it.
	 */
	int cursor = 0;
	int total = 0;
	/**
	 * Accumulated products shown by listAdapter. nextProducts holds only the page just received,
	 * before it is appended.
	 */
	List<FindLoadListContent> products;
	List<FindLoadListContent> nextProducts;
	/**
	 * Written by the list worker thread before message 7 is posted, and replaced from the cache in
	 * case 6 and MSG_LIST_NOT_SENT. Item taps are ignored while it is null.
	 */
	FindLoadListInfo listInfo;
	/**
	 * Snapshot of cursor, total and products, built only so that saveListInfo can serialize it.
	 */
	private FindLoadListInfo pendingListInfo;
	/**
	 * productUrl through selectedIndex are captured when a product is tapped. onResume after login
	 * and handler case 8 after the product check reuse them to open the same product.
	 */
	String productUrl;
	String productName;
	int productId;
	private String productCode;
	private int selectedIndex;
	/**
	 * Replaced on every location request and unregistered in onStop.
	 */
	private LocatBroadCastReciever locateReceiver;

	private String extraParam;
	private ImageLoadingListener imageListener = new AnimateFirstDisplayListener();

	/**
	 * Set when a product needs a login first. onResume consumes it once and opens the product if a
	 * user code is now saved.
	 */
	private boolean pendingLocateResult = false;
	FindloadAdapter listAdapter;
	FindLoadRecycAdapter timeAdapter;

	public static FragmentFindLoad newInstance() {
		return new FragmentFindLoad();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.bN, null);

		timeRecycler = (RecyclerView) root.findViewById(R.id.lx);
		amountEdit = (ClearEditText) root.findViewById(R.id.lk);
		searchLayout = (RelativeLayout) root.findViewById(R.id.lz);
		listView = (XListView) root.findViewById(R.id.lm);
		emptyLayout = (RelativeLayout) root.findViewById(R.id.uK);
		stateRoot = (RelativeLayout) root.findViewById(R.id.mM);
		// Kept hidden until showState first makes it visible.
		stateRoot.setVisibility(View.INVISIBLE);
		refreshLayout = (RelativeLayout) root.findViewById(R.id.uL);
		maintenanceLayout = (RelativeLayout) root.findViewById(R.id.uN);
		loadFailedLayout = (RelativeLayout) root.findViewById(R.id.uM);
		noDataLayout = (RelativeLayout) root.findViewById(R.id.uO);

		// initAmountWatcher must run before setText. Setting the text fires the watcher, which
		// validates DEFAULT_AMOUNT and fills amount and amountValid before the term result
		// triggers the first list load.
		initListViews();
		initAmountWatcher();
		amountEdit.setText(DEFAULT_AMOUNT);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the product click that was interrupted by the login screen.
		if (pendingLocateResult) {
			pendingLocateResult = false;
			if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
				openProductUrl(productName, productId, selectedIndex,
						productCode);
			}
		}
		// Util.needRefresh is set to 1 when a load falls back and finds no usable cache, so
		// returning to the screen retries from term info.
		if (Util.needRefresh == 1) {
			Util.needRefresh = 0;
			showProgress(true);
			loadTimeInfo();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On being shown again, the amount is restored and the cursor reset so the next search
		// starts fresh. setText re-runs the watcher, which can set amountValid back to false.
		if (!hidden) {
             amount=DEFAULT_AMOUNT;
			 amountValid=true;
			 cursor=0;
			 amountEdit.setText(amount);
		}
	}

	/**
	 * Prepares the term list and product list, then starts the term info load that drives the rest
	 * of the startup. Pull-to-refresh and load-more stay off until refreshList turns load-more on
	 * from cursor and total.
	 */
	private void initListViews() {
		timeInfos = new ArrayList<>();
		findLoadTimes = new ArrayList<>();
		searchLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		loadFailedLayout.setOnClickListener(this);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		timeRecycler.setLayoutManager(layoutManager);
		timeRecycler.addItemDecoration(new SpaceItemDecoration(30));
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(itemClickListener);
		showProgress(true);
		loadTimeInfo();
	}

	private void initAmountWatcher() {
		amountEdit.addTextChangedListener(new TextWatcher() {
			private boolean ignoreChange = false;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Empty text is rejected with a format toast. Text that passes
				// UtilText.isValidAmount updates both amount and the static DEFAULT_AMOUNT, and
				// anything else only clears amountValid.
				String amountText = editable.toString();
				if (amountText.equals("") || amountText == null) {
					amountValid = false;
					showToast("您输入的金额格式不正确");
				} else {
					if (UtilText.isValidAmount(amountText)) {
						amount = amountText;
						DEFAULT_AMOUNT=amountText;
						amountValid = true;
					} else {
						amountValid = false;
						showToast("您输入的金额格式不正确");
					}
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lz:
			// Search resets cursor to 0 so case 7 replaces the list rather than appending, and it
			// clears the shown rows at once while the request runs.
			if (amountValid) {
				trackEvent(0);
				cursor=0;
				if (products != null) {
					products.clear();
					listAdapter.notifyDataSetChanged();
					listView.setPullLoadEnable(false);
				}
				showProgress(true);
				loadProductList();

			} else {
				showToast("您输入的金额格式不正确");
			}
			break;
		// The refresh state retries only the list load and keeps the current cursor.
		case R.id.uL:
			trackEvent(2);
			showProgress(true);
			loadProductList();
			break;
		// The load-failed state restarts from term info, which then chains into the list load.
		case R.id.uM:
			showProgress(true);
			loadTimeInfo();
			break;

		}
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * cursor still holds the server's last value, so case 7 appends the next page.
	 */
	@Override
	public void onLoadMore() {
		fromLoadMore = true;
		loadProductList();
	}

	protected void onFirstVisible() {

	}

	@Override
	protected String getPageName() {
		return "找贷款";
	}

	/**
	 * Ignored while a term request is in flight. The flag is set under timeLock before the thread
	 * starts and cleared by both callbacks and by finally. Message 1 carries no data: handler case
	 * 1 reads term info from the UtilsFile cache rather than from resp.
	 */
	private void loadTimeInfo() {
		if (!isTimeLoading) {
			if (isNetworkAvailable()) {
				synchronized (timeLock) {
					isTimeLoading = true;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							DKHelperRequestFactory.getService().requestFindLoadTimeInfo(getActivity(),
									new DKHelperRequestListener() {

										@Override
										public void onSuccess(BaseResp resp) {
											synchronized (timeLock) {
												isTimeLoading = false;
											}
											handler.obtainMessage(1)
													.sendToTarget();
										}

										@Override
										public void onFailure(int code,
												String message) {
											synchronized (timeLock) {
												isTimeLoading = false;
											}
											Message msg = handler
													.obtainMessage(2);
											Bundle data = new Bundle();
											data.putInt("REQ_STATUS", code);
											msg.setData(data);
											msg.sendToTarget();
										}
									});
						} catch (BusinessException e) {
							e.printStackTrace();
							handleException(e);
							handler.obtainMessage(629145).sendToTarget();
						} finally {
							synchronized (timeLock) {
								isTimeLoading = false;
							}
						}
					}
				}).start();
			} else {
				// With no network, message 629145 makes the handler try the cached term info.
				loadState = 0;
				handler.obtainMessage(629145).sendToTarget();
			}
		}
	}

	/**
	 * Ignored while a list request is in flight. It sends the selected term, the amount, the
	 * current cursor and two fixed "0" arguments. On success the content is stored in listInfo
	 * before message 7 is posted, so the handler reads it from the field.
	 */
	final void loadProductList() {

		if (!isListLoading) {
			if (isNetworkAvailable()) {
				synchronized (listLock) {
					isListLoading = true;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							DKHelperRequestFactory
									.getService()
									.requestFindLoadList(getActivity(), selectedOptAttr, amount,
											cursor, "0", "0",
											new DKHelperRequestListener() {

												@Override
												public void onSuccess(
														BaseResp resp) {
													synchronized (listLock) {
														isListLoading = false;
													}
													// The cast expects requestFindLoadList to deliver a
													// FindLoadListInfoResp.
													FindLoadListInfoResp jsonresp = (FindLoadListInfoResp) resp;
													listInfo = jsonresp
															.getContent();
													handler.obtainMessage(
															7)
															.sendToTarget();
												}

												@Override
												public void onFailure(
														int code, String message) {
													synchronized (listLock) {
														isListLoading = false;
													}
													Log.e("3", "3");
													Message msg = handler
															.obtainMessage(6);
													Bundle data = new Bundle();
													data.putInt("REQ_STATUS",
															code);
													msg.setData(data);
													msg.sendToTarget();
												}
											});
						} catch (BusinessException e) {
							e.printStackTrace();
							handleException(e);
							Log.e("4", "4");
							handler.obtainMessage(MSG_LIST_NOT_SENT).sendToTarget();
						} finally {
							synchronized (listLock) {
								isListLoading = false;
							}
						}
					}
				}).start();
			} else {
				// No network goes to the same cache fallback as a failed send.
				loadState = 1;
				handler.obtainMessage(MSG_LIST_NOT_SENT).sendToTarget();
			}
		}
	}

	/**
	 * Uses only the items of the first term group. The loop does not stop at a match, so the last
	 * item with attribute "12" wins. If none matches, selectedOptAttr keeps its earlier value.
	 * Empty content shows the load-failed state.
	 */
	private void handleTimeInfo(FindLoadTimeInfoResp resp) {
		timeInfos = resp.getContent();
		if (timeInfos != null && !timeInfos.isEmpty()) {
			findLoadTimes = timeInfos.get(0).getItems();

			for (int i = 0; i < findLoadTimes.size(); i++) {
				if (findLoadTimes.get(i).getOptAttr().equals("12")) {
					selectedOptAttr = findLoadTimes.get(i).getOptAttr();
					selectedTime = findLoadTimes.get(i);
				}
			}

			if ((findLoadTimes.size() != 0)) {
				 timeAdapter = new FindLoadRecycAdapter(
						getActivity(),findLoadTimes);
				timeRecycler.setAdapter(timeAdapter);
				timeAdapter.setOnItemClickLitener(timeItemClickListener);
			}

			// Term info chains straight into the first product load, but only if the amount is
			// valid.
			if (amountValid) {
				showProgress(true);
				loadProductList();
			} else {
				showToast("您输入的金额格式不正确");
			}

		} else {
			showState(0);
		}
	}

	/**
	 * pos indexes findLoadTimes. The choice is saved through LastingSharedPref.setFindloadTimeD,
	 * and cursor is reset so the new term's results replace the old list.
	 */
	FindLoadRecycAdapter.OnItemClickLitener timeItemClickListener = new FindLoadRecycAdapter.OnItemClickLitener() {

		@Override
		public void onItemClick(View view, int pos, String optAttr) {
			selectedTime = findLoadTimes.get(pos);
			selectedOptAttr = findLoadTimes.get(pos).getOptAttr();
			timeAdapter.notifyDataSetChanged();
			if (amountValid) {

				if (products != null) {
					products.clear();
					listAdapter.notifyDataSetChanged();
					listView.setPullLoadEnable(false);
				}
				LastingSharedPref.getInstance(getActivity())
						.setFindloadTimeD(pos);
				cursor = 0;
				showProgress(true);
				loadProductList();
			} else {
				showToast("您输入的金额格式不正确");
			}

		}

	};

	/**
	 * The parameters shadow the fields of the same names. The full accumulated list is serialized
	 * to JSON and stored through UtilsFile.setFindLoadList. A serialization failure is only
	 * printed, leaving the previous cache in place.
	 */
	private void saveListInfo(int cursor, int total,
			List<FindLoadListContent> productList) {
		pendingListInfo = new FindLoadListInfo();
		pendingListInfo.setCursor(cursor);
		pendingListInfo.setTotal(total);
		pendingListInfo.setInfos(productList);
		try {
			String json = UtilJson.toJson(pendingListInfo);
			UtilsFile.setFindLoadList(DkHelperAppaction.getInstance(), json);
		}catch (BusinessException e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new adapter on every call, binding the current products list, and enables load-more
	 * while the server cursor has not reached total.
	 */
	final void refreshList() {
		if (total == cursor) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		listAdapter = new FindloadAdapter(getActivity(), products, imageListener);
		listView.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Swaps between the empty layout and the list. A null products list leaves both views
	 * unchanged.
	 */
	final void updateEmptyState() {
		if (products != null) {
			if (products.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int pos, long id) {
			if (listInfo != null) {
				if (amountValid) {
					// The list position is reduced by one before indexing products, so row
					// positions are treated as one ahead of product indices.
					onProductClick(products, pos - 1);
				} else {
					showToast("您输入的金额格式不正确");
				}
				trackEvent(1);
			}
		}
	};

	/**
	 * Maps an index to an analytics event name sent through UtilEvent.onEvent. Indexes 0 to 2 are
	 * the search, detail and refresh actions, and 3 to 16 come from trackProductEvent. Any other
	 * index logs nothing.
	 */
	private void trackEvent(int position) {
		switch (position) {
		case 0:
			UtilEvent.onEvent(getActivity(), "找贷款-搜索");
			break;
		case 1:
			UtilEvent.onEvent(getActivity(), "找贷款--查看详情");
			break;
		case 2:
			UtilEvent.onEvent(getActivity(), "找贷款-点击页面刷新");
			break;
		case 3:
			UtilEvent.onEvent(getActivity(), "找贷款-宜信普惠");
			break;
		case 4:
			UtilEvent.onEvent(getActivity(), "找贷款-好贷");
			break;
		case 5:
			UtilEvent.onEvent(getActivity(), "找贷款-拍拍贷");
			break;
		case 6:
			UtilEvent.onEvent(getActivity(), "找贷款-手机贷");
			break;
		case 7:
			UtilEvent.onEvent(getActivity(), "找贷款-闪银");
			break;
		case 8:
			UtilEvent.onEvent(getActivity(), "找贷款-名校贷");
			break;
		case 9:
			UtilEvent.onEvent(getActivity(), "找贷款-你我贷");
			break;
		case 10:
			UtilEvent.onEvent(getActivity(), "找贷款-招行消费贷");
			break;
		case 11:
			UtilEvent.onEvent(getActivity(), "找贷款-邮储消费贷");
			break;
		case 12:
			UtilEvent.onEvent(getActivity(), "找贷款-宜人贷极速模式");
			break;
		case 13:
			UtilEvent.onEvent(getActivity(), "找贷款-平安银行");
			break;
		case 14:
			UtilEvent.onEvent(getActivity(), "找贷款-马上金融");
			break;
		case 15:
			UtilEvent.onEvent(getActivity(), "找贷款-发薪贷");
			break;
		case 16:
			UtilEvent.onEvent(getActivity(), "找贷款-融360");
			break;
		default:
			break;
		}
	}

	/**
	 * A nonzero "data" extra means location succeeded. The product check then runs only if both
	 * province and city were saved to LastingSharedPref. Zero shows a failure toast and dismisses
	 * the progress shown by requestLocation.
	 */
	private class LocatBroadCastReciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getIntExtra("data", 0) != 0) {
				String province = LastingSharedPref.getInstance(getActivity())
						.getCustomValue("province");
				String city = LastingSharedPref.getInstance(getActivity())
						.getLocatedCity();
				if (province != null && city != null) {
					checkProduct();
				}
			} else {
				showToast("提交失败");
				dismissProgress();
			}
		}
	}

	/**
	 * what selects the overlay: 0 load failed, 1 no data, 2 tap to refresh, 3 maintenance. Case 4
	 * hides all four while leaving stateRoot visible. Other values only make stateRoot visible.
	 */
	final void showState(int what) {
		stateRoot.setVisibility(View.VISIBLE);
		switch (what) {
		case 0:
			loadFailedLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			maintenanceLayout.setVisibility(View.GONE);
			break;
		case 1:
			loadFailedLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			maintenanceLayout.setVisibility(View.GONE);
			break;
		case 2:
			refreshLayout.setVisibility(View.VISIBLE);
			maintenanceLayout.setVisibility(View.GONE);
			loadFailedLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			break;
		case 3:
			refreshLayout.setVisibility(View.GONE);
			maintenanceLayout.setVisibility(View.VISIBLE);
			loadFailedLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			break;
		case 4:
			loadFailedLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			maintenanceLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Product fields are captured before branching so later steps can reuse them. effectStatus is
	 * parsed from a string, so non-numeric text throws. 0 shows the status message; 1 opens
	 * details; 2 shows the message and then checks for an update; 3 opens the product URL, going
	 * through login first when no user code is saved.
	 */
	private void onProductClick(List<FindLoadListContent> product, int pos) {
		if (product != null) {
			Util.pageFrom = 0;
			int effectStatus = Integer.parseInt(product.get(pos).getEffectStatus());
			productCode = product.get(pos).getProductCode();
			productId = product.get(pos).getProductId();
			productName = product.get(pos).getProductName();
			selectedIndex = pos;
			trackProductEvent(productCode);

			if (effectStatus == 0) {
				showToast(product.get(pos).getStatusMsg());
			} else if (effectStatus == 1) {
				Intent details = new Intent();
				details.setClass(getActivity(), FindLoadDetialActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("productId", products.get(pos));
				bundle.putSerializable("FindLoadTime", selectedTime);
				bundle.putString("productCode", productCode);
				// The amount is normalized through a double, so "5" is passed on as "5.0".
				bundle.putString("money",
						String.valueOf(Double.parseDouble(amount)));
				details.putExtras(bundle);
				startActivity(details);
			} else if (effectStatus == 2) {
				showToast(product.get(pos).getStatusMsg());
				if (!AppInit.getInstance().hasNewVersion()) {
					showToast("暂无更新");
				} else {
					checkAndUpdate();
				}
			} else if (effectStatus == 3) {
				productUrl = product.get(pos).getProductUrl();
				if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
					openProductUrl(productName, productId, pos, productCode);
				} else {
					pendingLocateResult = true;
					Intent loginIntent = new Intent();
					loginIntent.setClass(getActivity(), LandAndRegisterActivitiy.class);
					loginIntent.putExtra("image", 1);
					startActivity(loginIntent);
					getActivity().overridePendingTransition(R.anim.t,
							R.anim.u);
				}
			}
		}
	}

	private void checkAndUpdate() {
		UpdateManager.getInstance().checkUpdate(getActivity(), getActivity(), true);
	}

	/**
	 * productUrl is read from the field set in onProductClick, not from the parameters. The
	 * "DMPBJSMS" code goes through location and the product check and ends in openFastBrowser from
	 * handler case 8. Every other code opens WebBrowser directly.
	 */
	private void openProductUrl(String name, int productId, int pos, String code) {
		Intent intent = new Intent();

		if (code.equals("DMPBJSMS")) {
			requestLocation();
		} else {
			intent.setClass(getActivity(), WebBrowser.class);
			intent.putExtra("url", productUrl);
			intent.putExtra("title", name);
			intent.putExtra("banner_is", 1);
			intent.putExtra("productId", String.valueOf(productId));
			startActivity(intent);
		}
	}

	/**
	 * Reached from handler case 8 once the product check succeeds. It passes the captured url,
	 * name and id, with choose set to 0.
	 */
	private void openFastBrowser(Intent intent, String url, String name,
			int productId) {
		dismissProgress();
		intent.setClass(getActivity(), WebBrowserFastmode.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", name);
		bundle.putString("productId", String.valueOf(productId));
		bundle.putInt("choose", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The receiver is registered before startLocation so the result broadcast is caught. With
	 * location services off, a dialog offers to open settings instead.
	 */
	private void requestLocation() {
		if (LocationServiceUtils.isLocationEnabled(getActivity())) {
			showProgress(true);
			registerLocateReceiver();
			LocationUtil.getInstance().startLocation(getActivity(), 3);
		} else {
			showLocationDialog("请在“设置”-“定位服务”中确认“定位”和“易借通”是否为开启状态");
		}
	}

	private void registerLocateReceiver() {
		// A previous receiver is removed first so repeated requests do not stack registrations. An
		// exception from an already removed receiver is ignored.
		if (locateReceiver != null) {
			try {
				getActivity().unregisterReceiver(locateReceiver);
			} catch (Exception e) {
			}
		}
		// 自定义广播
		locateReceiver = new LocatBroadCastReciever();
		// 定义广播配置信息
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dkhelper.locate");
		getActivity().registerReceiver(locateReceiver, filter);
	}

	/**
	 * Two-button dialog: cancel only dismisses it, while confirm opens the location settings and
	 * then dismisses it.
	 */
	public void showLocationDialog(String message) {
		final DialogUtils dialog = new DialogUtils();
		dialog.showTwoButtonDialog(getActivity());
		dialog.getMessageView().setText(message);
		dialog.getCancelButton().setText("取消");
		dialog.getCancelButton().setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismissDialog();
					}
				});
		dialog.getConfirmButton().setText("立即开启");
		dialog.getConfirmButton().setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LocationServiceUtils.openLocationSettings(getActivity());
						dialog.dismissDialog();
					}
				});
	}

	@Override
	public void onStop() {
		super.onStop();

		// Any exception is ignored, which covers a receiver that was never registered or was
		// already removed.
		try {
			getActivity().unregisterReceiver(locateReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * The first four branches compare the code parameter and the rest compare the productCode
	 * field. This holds because onProductClick assigns productCode before calling. Codes that
	 * match no branch log no event.
	 */
	private void trackProductEvent(String code) {
		if (code.equals("DMPB65844639")) {
			trackEvent(6);
		} else if (code.equals("DMPB65844637")) {
			trackEvent(7);
		} else if (code.equals("DMPB65844638")) {
			trackEvent(8);
		} else if (code.equals("DMPBJSMS")) {
			trackEvent(12);
		} else if (productCode.equals("0000")) {
			trackEvent(3);
		} else if (productCode.equals("DMPB65844628")) {
			trackEvent(4);
		} else if (productCode.equals("DMPB65844629")) {
			trackEvent(5);
		} else if (productCode.equals("DMPB65844640")) {
			trackEvent(9);
		} else if (productCode.equals("DMPB65844641")) {
			trackEvent(10);
		} else if (productCode.equals("DMPB65844642")) {
			trackEvent(11);
		} else if (productCode.equals("DMPB69051865")) {
			trackEvent(13);
		} else if (productCode.equals("DMPB65844643")) {
			trackEvent(14);
		} else if (productCode.equals("DMPB65844644")) {
			trackEvent(15);
		} else if (productCode.equals("DMPB360")) {
			trackEvent(16);
		}

	}

	/**
	 * Guarded by isProductChecking in the same way as the other requests. An exception in the
	 * request logs and posts the same fallback message as a missing network.
	 */
	private void checkProduct() {
		// Success posts 8, which opens the fast browser with the captured product fields. Failure
		// passes the status code and the server message to case 9.
		if (!isProductChecking) {
			if (isNetworkAvailable()) {
				synchronized (productLock) {
					isProductChecking = true;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							DKHelperRequestFactory.getService().requestProductCheck(getActivity(),
									String.valueOf(productId),
									new DKHelperRequestListener() {

										@Override
										public void onSuccess(BaseResp resp) {
											synchronized (productLock) {
												isProductChecking = false;
											}
											handler.obtainMessage(8)
													.sendToTarget();
										}

										@Override
										public void onFailure(int code,
												String message) {
											synchronized (productLock) {
												isProductChecking = false;
											}
											Log.e("1", "1");
											Message msg = handler
													.obtainMessage(9);
											Bundle data = new Bundle();
											data.putInt("REQ_STATUS", code);
											data.putString("REQ_MSG", message);
											msg.setData(data);
											msg.sendToTarget();
										}
									});
						} catch (BusinessException e) {
							e.printStackTrace();
							handleException(e);
							Log.e("2", "2");
							handler.obtainMessage(629145).sendToTarget();
						} finally {
							synchronized (productLock) {
								isProductChecking = false;
							}
						}
					}
				}).start();
			} else {
				handler.obtainMessage(629145).sendToTarget();
			}
		}

	}

	/**
	 * Single-button notice whose confirm logs an event. The back key dismisses it but returns
	 * false, so the key event still reaches default handling.
	 */
	public void showAlertDialog(String message) {
		final DialogUtils dialog = new DialogUtils();
		dialog.showSingleButtonDialog(getActivity(), "提示", message, "知道了");
		dialog.getMessageView().setText(message);
		dialog.getConfirmButton().setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UtilEvent.onEvent(getActivity(), "宜人贷极速模式-知道了");
						dialog.dismissDialog();
					}
				});
		dialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismissDialog();
				}
				return false;
			}
		});
	}

	/**
	 * Gates every search, term click and product tap. It is set by the amount watcher and by
	 * onHiddenChanged.
	 */
	boolean amountValid = false;

	/**
	 * Each loaded bitmap is faded in over 500 ms; a null bitmap is ignored.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		static final List<String> loadedUris = Collections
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

	/**
	 * Each busy flag pairs with the lock after it. A flag is set before its request thread starts
	 * and cleared by the listener callbacks and by finally.
	 */
	boolean isTimeLoading = false;
	final Object timeLock = new Object();
	boolean isListLoading = false;
	final Object listLock = new Object();
	boolean isProductChecking = false;
	final Object productLock = new Object();
	/**
	 * All request results reach the UI through this handler on the main thread. Messages 1 and 2
	 * close a time-info request, 6 and 7 a list request, 8 and 9 a product check. MSG_LIST_NOT_SENT
	 * means the list request could not run, and 629145 means the time request could not run.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The success message carries no content, so term info is read from the cache.
				// With nothing cached, progress is dismissed and the current state stays on
				// screen.
				FindLoadTimeInfoResp resp = UtilsFile
						.getFindLoadTime(getActivity());
				if (resp != null) {
					showState(4);
					handleTimeInfo(resp);
				} else {
					dismissProgress();
				}
				break;
			case 2:
				// A failed term request still uses cached info when present. Otherwise needRefresh
				// lets onResume retry, and the no-data state is shown.
				FindLoadTimeInfoResp cachedTimeInfo = UtilsFile
						.getFindLoadTime(getActivity());
				if (cachedTimeInfo != null) {
					showState(4);
					handleTimeInfo(cachedTimeInfo);
				} else {
					Util.needRefresh = 1;
					showState(1);
					dismissProgress();
				}
				break;
			case 6:
				try {
				// A failed list request restores the cached page, including cursor and total, so
				// paging continues from there. Without usable cache the maintenance state is shown
				// and needRefresh is set. Exceptions in this case are swallowed.
				listInfo = UtilsFile
						.getFindLoadList(getActivity());
				if (listInfo != null) {
					showState(4);
					cursor = listInfo.getCursor();
					total = listInfo.getTotal();
					products = listInfo.getInfos();
					if (products != null) {
						refreshList();
					} else {
						 loadState = 1;
						Util.needRefresh = 1;
						showState(3);
					}
				} else {
					loadState = 1;
					Util.needRefresh = 1;
					showState(3);
				 }
				dismissProgress();
				} catch (Exception e) {
				}
				break;
			// listInfo was written by the worker thread before this message was posted. cursor 0
			// marks a fresh search, so the page replaces products. Any other cursor appends the
			// page to products. The whole accumulated list is then saved, so cases 6 and
			// MSG_LIST_NOT_SENT can restore it.
			case 7:
				showState(4);
				try {
					if (listInfo != null) {
						if (cursor == 0) {
							cursor = listInfo.getCursor();
							total = listInfo.getTotal();
							products = listInfo.getInfos();
							updateEmptyState();
						} else {
							nextProducts = new ArrayList<>();
							nextProducts = listInfo.getInfos();
							total = listInfo.getTotal();
							cursor = listInfo.getCursor();
							for (int i = 0; i < nextProducts.size(); i++) {
								products.add(nextProducts.get(i));
							}
						}
						saveListInfo(cursor, total, products);
						if (products != null) {
							refreshList();
						}
					}
					dismissProgress();
				} catch (Exception e) {
				}
				break;
			case 8:
				dismissProgress();
				Intent intent = new Intent();
				openFastBrowser(intent, productUrl, productName, productId);
				break;
			case 9:
				dismissProgress();
				String message = msg.getData().getString("REQ_MSG");
				int code = msg.getData().getInt("REQ_STATUS");
				// Codes 3005 and 3006 show the server message as a toast, and 3007 shows it in the
				// alert dialog. Any other code only dismisses progress.
				if (code == 3005) {
					showToast(message);
				} else if (code == 3006) {
					showToast(message);
				} else if (code == 3007) {
					showAlertDialog(message);
				}
				break;
			case MSG_LIST_NOT_SENT:
				try {
					// Restores the cached page as case 6 does, and also adds a network toast.
					// Without any cache the refresh state is shown so the user can retry by
					// tapping it.
					listInfo = UtilsFile
							.getFindLoadList(getActivity());
					if (listInfo != null) {
						showState(4);
						cursor = listInfo.getCursor();
						total = listInfo.getTotal();
						products = listInfo.getInfos();
						updateEmptyState();
						if (products != null) {
							refreshList();
						} else {
							loadState = 1;
							showState(2);
						}
						showToast("网络异常，请检查您的网络");
					} else {
						loadState = 1;
						showState(2);
					}
					dismissProgress();
				} catch (Exception e) {
				}
				break;
			case MSG_FORMAT_AMOUNT:
				amount = UtilText.formatAmount(amount);
				amountEdit.setText(amount);
				dismissProgress();
				break;
			case 629145:
				// With cached term info the normal selection and list load proceed. Otherwise a
				// network toast and the load-failed state let the user retry.
				FindLoadTimeInfoResp fallbackTimeInfo = UtilsFile
						.getFindLoadTime(getActivity());
				if (fallbackTimeInfo != null) {
					showState(4);
					handleTimeInfo(fallbackTimeInfo);
				} else {
					showToast("网络异常，请检查您的网络");
					showState(0);
					dismissProgress();
				}
				break;
			default:
				break;
			}
		}
	};
}
