/*
 * Intro page for the personal credit report, with one query button. A click logs an event, stores
 * setCreditpreoter(true), and openNextPage picks the next screen from changeLoanCreditRep, session
 * expiry and the saved bank and bound user names. openNextPage then reports the click and finishes
 * this page. The back key and the IS view use Constants.creditEntrance to either finish or open
 * MainActivityNew.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

/**
 * 个人信用报告引导页
 * 
 */
public class CreditReportHomeActivity extends BaseActivity {
	private Button queryButton;
	private Activity activity;
	/**
	 * Taken from the intent; 0, also the value when the extra is missing, selects the
	 * BankCreditReportActivity branch of openNextPage.
	 */
	private int changeLoanCreditRep = 0;
	private String sourcePage = null;
	private String sourceClick = null;

	@Override
	protected void initViews() {
		activity = this;
		queryButton = (Button) findViewById(R.id.qN);

		changeLoanCreditRep = getIntent().getIntExtra("changeLoanCreditRep", 0);
		sourcePage = getIntent().getStringExtra("SourcePage");
		sourceClick = getIntent().getStringExtra("SourceClick");

	}

	@Override
	protected void initData() {
		setTitle("信用报告查询");
		setRightStutesBtn(false, false, 0, "");

		// onClick below handles qN.
		queryButton.setOnClickListener(this);
	}

	private void openNextPage() {

		Bundle bundle = new Bundle();

		// Branch 0 always opens BankCreditReportActivity. Example: session not expired, with empty
		// bank and bound names, gives whitch 1; if either name has a value it gives whitch 0.
		if (changeLoanCreditRep == 0) {
			try {
				String userAccount = LastingSharedPref.getInstance(
						DkHelperAppaction.getInstance()).getBankUser();
				userAccount = (userAccount == null) ? "" : userAccount;
				String bindUserAccount = LastingSharedPref.getInstance(
						DkHelperAppaction.getInstance()).getBindUserName();
				bindUserAccount = (bindUserAccount == null) ? ""
						: bindUserAccount;
				// Expiry is checked first, so an expired session sends flag 1 without whitch even
				// when names are saved, and leaves retryCount as it was.
				if (UtilUI.isSessionExpired()) {
					bundle.putInt("flag", 1);
					bundle.putString("SourcePage", "信用报告引导页");
					bundle.putString("SourceClick", "查询个人信用报告");
					overlay(BankCreditReportActivity.class, bundle);
				} else if (userAccount.equals("")) {// 银行用户名为空
					if (bindUserAccount.equals("")) {// 绑定用户名为空(银行用户名和绑定用户名都为空)
						bundle.putInt("whitch", 1);
						bundle.putString("SourcePage", "信用报告引导页");
						bundle.putString("SourceClick", "查询个人信用报告");
						overlay(BankCreditReportActivity.class, bundle);
						Constants.retryCount = 1;
					} else {// 绑定用户名有值（绑定用户名有值，银行用户名为空）
						bundle.putInt("whitch", 0);
						bundle.putString("SourcePage", "信用报告引导页");
						bundle.putString("SourceClick", "查询个人信用报告");
						overlay(BankCreditReportActivity.class, bundle);
						Constants.retryCount = 1;
					}
				} else {// 银行用户名有值
					bundle.putInt("whitch", 0);
					bundle.putString("SourcePage", "信用报告引导页");
					bundle.putString("SourceClick", "查询个人信用报告");
					overlay(BankCreditReportActivity.class, bundle);
					Constants.retryCount = 1;
				}
			} catch (Exception e) {
				bundle.putInt("whitch", 0);
				bundle.putString("SourcePage", "信用报告引导页");
				bundle.putString("SourceClick", "查询个人信用报告");
				overlay(BankCreditReportActivity.class, bundle);
				Constants.retryCount = 1;
				e.printStackTrace();
			}
		} else {
			try {

				// A bound name that is non-null and not empty opens MyCreditReportActivity;
				// otherwise it opens BankLoginActivity with defaultEnabled set.
				if (LastingSharedPref.getInstance(activity).getBindUserName() != null
						&& LastingSharedPref.getInstance(activity)
								.getBindUserName().length() > 0) {// 已绑定用户名
					bundle.putString("SourcePage", "信用报告引导页");
					bundle.putString("SourceClick", "查询个人信用报告");
					overlay(MyCreditReportActivity.class, bundle);
				} else {// 未绑定用户名

					Constants.defaultEnabled = true;
					bundle.putInt("target", 0);
					bundle.putInt("ActivityChange", 0);
					bundle.putString("SourcePage", "信用报告引导页");
					bundle.putString("SourceClick", "查询个人信用报告");
					overlay(BankLoginActivity.class, bundle);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reported once per call, whichever branch ran.
		DKHelperUpload.reportEvent("信用报告引导页", "查询个人信用报告");
		try {

			AppManager.getAppManager().finishActivity(
					CreditReportHomeActivity.class);
			finish();
		} catch (Exception e) {

		} finally {

			// finish() also runs in finally, so the page closes even if AppManager throws.
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.qN:
			logEvent(0);
			LastingSharedPref.getInstance(this).setCreditpreoter(true);
			openNextPage();
			break;
		case R.id.IS:
			handleBack();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press (repeat count 0) is handled and consumed; repeats from a held key
		// go to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void handleBack() {
		// Entrance 0 or 3 just finishes this page; any other value opens MainActivityNew through
		// overlay.
		switch (Constants.creditEntrance) {
		case 0:
			finish();
			break;
		case 3:
			finish();
			break;
		default:
			overlay(MainActivityNew.class);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.de;
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected String getPageName() {
		return getString(R.string.gW);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Only type 0 logs an event.
	 */
	private void logEvent(int type) {
		switch (type) {
		case 0:
			UtilEvent.onEvent(getApplicationContext(),
                    "信用报告查询-信用报告查询介绍（第一次）");
			break;
		default:
			break;
		}
	}
}
