/*
 * Lists every repayment bill for one id and lets a bill be marked repaid. initData reads the id
 * and title from the Intent and calls loadBills, which sends request code 0. The public
 * updateRepayStatus sends request code 1. handleNetEvent dispatches by code: onBillsResult fills
 * the list or picks a panel through showState. onUpdateResult removes the updated bill from the
 * bills list and refreshes the adapter. The loading and updating flags each allow one request of
 * their kind at a time and are cleared when its reply arrives. onResume reloads when
 * Util.needRefresh is 1.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elmelor.adapter.AllBillsAdapter;
import com.elmelor.entity.AllBillsZ;
import com.elmelor.entity.RepaymentContent;
import com.elmelor.entity.json.AllBillResp;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.requestobject.AllBillsObj;
import com.elmelor.entity.requestobject.UpdateRepayStatusObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilLog;
import com.dkhelperpro.R;

import java.util.List;

public class AllBillsActivity extends BaseActivity {

	/** 布局元素 */
	private ListView billList;
	private RelativeLayout emptyLayout;
	private RelativeLayout errorLayout;
	private RelativeLayout failedLayout;
	private Button homeButton;
	private Button retryButton;
	private AllBillsAdapter adapter;
	private List<RepaymentContent> bills;
	/** 标识参数 */
	private String billId;
	/**
	 * Id sent in the last status update, read in onUpdateResult to find the row to remove.
	 */
	private int pendingBillId;
	/**
	 * True from loadBills until onBillsResult. While it is set, further loads return at once.
	 */
	private boolean loading = false;
	private final Object loadLock = new Object();
	private boolean updating = false;
	private final Object updateLock = new Object();

	@Override
	protected void initViews() {
		billList = (ListView) findViewById(R.id.bZ);
		homeButton = (Button) findViewById(R.id.dC);
		emptyLayout = (RelativeLayout) findViewById(R.id.acC);
		errorLayout = (RelativeLayout) findViewById(R.id.ca);
		failedLayout = (RelativeLayout) findViewById(R.id.cb);
		retryButton = (Button) errorLayout.findViewById(R.id.er);
	}

	@Override
	protected void initData() {
		setRightStutesBtn(false, false, 0, "");
		retryButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing id extra gives the default -1, which becomes the string "-1". A null
			// intent leaves billId null.
			billId = intent.getIntExtra("id", -1) + "";
			setTitle(intent.getStringExtra("title") + " - " + getString(R.string.bg));
		}
		loadBills();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.bl;
	}

	@Override
	protected String getPageName() {
		return null;
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 需要时重新获取列表
		if (Util.needRefresh == 1) {
			// The flag is reset before loading, so one request from elsewhere causes exactly one
			// reload.
			Util.needRefresh = 0;
			loadBills();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.dC:// 回到首页
			Util.backToMain = true;
			Util.backToMainTarget = null;
			Bundle bundle = new Bundle();
			bundle.putInt("which", 1);
			overlay(MainActivityNew.class, bundle);
			break;
		case R.id.er:
			loadBills();
			break;
		default:
			break;
		}
	}

	private void loadBills() {
		// Without network the error panel with its retry button is shown and no request is sent.
		if (!isNetworkAvailable()) {
			showState(2);
			return;
		}
		// A load already in flight turns this call into a no-op. The flag is cleared only in
		// onBillsResult.
		if (loading) {
			return;
		}
		synchronized (loadLock) {
			loading = true;
		}
		showProgress(true);
		// State 4 hides the list and all three panels while the request runs.
		showState(4);
		AllBillsObj request = new AllBillsObj();
		request.setId(billId);
		DKHelperService.getInstance().replayDetail(request,
				new NetEventType<>(getEventClass(), 0,
						AllBillResp.class, false));
	}

	/**
	 * repayBillId is the bill id. It is kept in pendingBillId so the reply knows which row to drop.
	 * Only one update runs at a time.
	 */
	public void updateRepayStatus(int repayBillId) {
		if (!isNetworkAvailable()) {
			showToastRes(R.string.yJ);
			return;
		}
		if (updating) {
			return;
		}
		synchronized (updateLock) {
			updating = true;
		}
		showProgress(true);
		pendingBillId = repayBillId;
		UpdateRepayStatusObj request = new UpdateRepayStatusObj();
		request.setId(repayBillId);
		DKHelperService.getInstance().updateStatus(request,
				new NetEventType<>(getEventClass(), 1,
						BaseResp.class, false));
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		switch (event.type.requestCode) {
		case 0:// 全部账单
			onBillsResult(event);
			break;
		case 1:// 更新还款状态
			onUpdateResult(event);
			break;
		default:
			break;
		}
	}

	private void onBillsResult(NetEvent event) {
		// end() and the flag reset run before the result switch, so every outcome, unknown ones
		// included, allows the next load.
		end();
		synchronized (loadLock) {
			loading = false;
		}
		switch (event.getResult()) {
		case SUCCESS:// 成功
			UtilLog.logDebug("getAllBills", "getAllBills onSuccess");
			AllBillsZ content = ((AllBillResp) event.type.response)
					.getContent();
			// A null content leaves the views in state 4, with everything hidden.
			if (content != null) {
				bills = content.getDetails();
				if ((bills == null) || (bills.isEmpty())) {
					showState(1);
				} else {
					showState(0);
					adapter = new AllBillsAdapter(this, bills);
					billList.setAdapter(adapter);
				}
			}
			break;
		case FAILED:// 失败
			UtilLog.logDebug("getAllBills", "getAllBills onFailed");
			showState(3);
			break;
		case ERROR:// 错误
			UtilLog.logDebug("getAllBills", "getAllBills onError");
			// Error codes 1026 and 1016 leave the views as they are. Any other error code shows
			// the error panel.
			if ((event.getCode() == 1026)
					|| (event.getCode() == 1016)) {
				break;
			} else {
				showState(2);
			}
			break;
		default:
			break;
		}
	}

	private void onUpdateResult(NetEvent event) {
		end();
		synchronized (updateLock) {
			updating = false;
		}
		switch (event.getResult()) {
		case SUCCESS:// 成功
			UtilLog.logDebug("updateStatus", "updateStatus onSuccess");
			// This static flag is raised on every success, even when no row matches pendingBillId.
			RepaymentNoticeNewActivity.shouldRefresh = true;
			if ((bills != null) && (!bills.isEmpty())) {
				// The loop breaks right after the removal, so the for-each never advances over the
				// changed list. Example: ids [5, 8] with pendingBillId 8 leaves [5]. Ids [5] with
				// pendingBillId 5 leaves an empty list, which switches to state 1.
				for (RepaymentContent bill : bills) {
					if ((bill != null) && (bill.getId() == pendingBillId)) {
						bills.remove(bill);
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new AllBillsAdapter(this, bills);
					billList.setAdapter(adapter);
				}
				if (bills.isEmpty()) {
					showState(1);
				}
			}
			break;
		case FAILED:// 失败
			// Failures and errors only log, so the row stays in the list.
			UtilLog.logDebug("updateStatus", "updateStatus onFailed");
			break;
		case ERROR:// 错误
			UtilLog.logDebug("updateStatus", "updateStatus onError");
			break;
		default:
			break;
		}
	}

	/**
	 * 页面类型选择 0为正常，1为空，2为错误，3为失败，4为加载
	 */
	private void showState(int state) {
		// States 0 to 3 each show exactly one of the list, empty, error or failed views. State 4
		// hides all four, and any other value changes nothing.
		switch (state) {
		case 0:
			billList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			break;
		case 1:
			billList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			failedLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			break;
		case 2:
			billList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			billList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			break;
		case 4:
			billList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
