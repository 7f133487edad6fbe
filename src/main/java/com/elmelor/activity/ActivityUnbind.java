/*
 * Unbinds the stored credit-report account. A click on the button checks the network, shows
 * progress and builds an UnbindInfo holding the bound login name from LastingSharedPref. It then
 * sends that info through DKHelperService with request code 1. handleNetEvent passes only code 1
 * replies to handleUnbindResult. On success that method clears the stored name, closes
 * MyCreditReportActivity through MyAppManager and finishes this page. On failure or error it calls
 * end() and toasts the server message. initData registers the page with MyAppManager.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.Button;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.UnbindInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.MyAppManager;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class ActivityUnbind extends BaseActivity implements View.OnClickListener {

	private Button unbindButton;
	private boolean unbinding = false;
	private final Object lock = new Object();
	private UnbindInfo unbindInfo;

	@Override
	protected void initViews() {
		unbindButton = (Button) findViewById(R.id.fy);
	}

	@Override
	protected void initData() {
		setRightStutesBtn(false, false, 0, "");
		setTitle("解绑征信账号");
		unbindButton.setOnClickListener(this);
		MyAppManager.getInstance().addActivity(this);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aU;
	}

	@Override
	protected String getPageName() {
		return getString(R.string.gX);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fy:
			DKHelperUpload.reportEvent("征信解绑页", "解除当前征信报告");
			requestUnbind();
			break;
		default:
			break;
		}
		// This check runs after the switch, so a tap on the view held in left finishes the page.
		if (v == left) {
			finish();
		}
	}

	/**
	 * A fresh UnbindInfo is built on every request. If reading the preference throws, the
	 * exception is printed and the request still goes out without a login name set by this method.
	 */
	private void buildUnbindInfo() {
		unbindInfo = new UnbindInfo();
		try {
			LastingSharedPref sharedPref = LastingSharedPref
					.getInstance(DkHelperAppaction.getInstance());
			unbindInfo.setLoginName(sharedPref.getBindUserName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Step 1 logs the unbind tap to both UtilEvent and DKHelperUpload, step 2 logs a cancel to
	 * both, and step 3 logs success to UtilEvent only. Any other value logs nothing.
	 */
	private void reportStep(int step) {
		switch (step) {
		case 3:
			UtilEvent.onEvent(getApplicationContext(), "解绑-成功(我的页面)");
			break;
		case 1:
			UtilEvent.onEvent(getApplicationContext(), "解绑征信账号-解绑");
			DKHelperUpload.reportEvent("解绑征信账号", "解绑");
			break;
		case 2:
			UtilEvent.onEvent(getApplicationContext(), "解绑征信账号-取消");
			DKHelperUpload.reportEvent("解绑征信账号", "解绑征信账号-取消");
			break;
		default:
			break;
		}
	}

	private void requestUnbind() {
		// With no network a toast is shown and nothing is sent, so no progress indicator is
		// opened.
		if (!isNetworkAvailable()) {
			showToast(getString(R.string.yJ));
			return;
		}
		showProgress(false);
		reportStep(1);
		buildUnbindInfo();
		// Request code 1 must match the check in handleNetEvent, or the reply would be ignored.
		DKHelperService.getInstance().getUnbindAccount(unbindInfo,
				new NetEventType<>(getEventClass(),
						1, BaseResp.class, false));
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		if (event.type.requestCode != 1) {
			return;
		}
		handleUnbindResult(event);
	}

	private void handleUnbindResult(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			showToast("解绑成功");
			reportStep(3);
			try {
				LastingSharedPref sharedPref = LastingSharedPref
						.getInstance(DkHelperAppaction.getInstance());
				// Clearing the name and closing the report page share one try block. If the clear
				// throws, the page is not closed, but finish and end still run.
				sharedPref.clearBindUserName();
				MyAppManager.getInstance().finishActivity(MyCreditReportActivity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
			end();
			break;
		case FAILED:
			end();
			showToast(event.getMessage());
			break;
		case ERROR:
			end();
			showToast(event.getMessage());
			break;
		default:
			break;
		}
	}
}
