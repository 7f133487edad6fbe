/*
 * Runs one loan-assessment verification, chosen by the "item" extra (0 carrier, 1 JD, 2 credit
 * card), by sending a request built from intent extras and the stored loan-assess id, then
 * reacting to the NetEvent that comes back. Request codes 0 to 3 pair each request method with its
 * handler: carrier, JD, card status, and card dynamic-parameter refresh. Results that need more
 * user input open a popup over contentLayout; the popups are built with this activity, and the
 * public request methods, getters and progress controls are what they can reach. Card status is
 * polled every five seconds while the server reports a waiting status. Most success and exit paths
 * finish this page and overlay IntelligencePhysicalActivity.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FetchStatusInfo;
import com.elmelor.entity.IdentityInfo;
import com.elmelor.entity.json.FetchStatusResp;
import com.elmelor.entity.json.IdentityAuthResp;
import com.elmelor.entity.json.JDAuthResp;
import com.elmelor.entity.requestobject.IdentityAuthObj;
import com.elmelor.entity.requestobject.JDAuthObj;
import com.elmelor.entity.requestobject.LoanAssessCardAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperGetReportStatus;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilToast;
import com.elmelor.views.PopWindowAuthCard;
import com.elmelor.views.PopWindowAuthIdentity;
import com.elmelor.views.PopWindowAuthJD;
import com.elmelor.views.util.CircleProgressView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * @Desc 贷款评测验证页：运营商、京东、信用卡
 */

public class VerifyLoanAssessmentActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "VerifyLoanAssessmentActivity";

	/**
	 * Set from the "item" extra; -1 when the extra is missing, which matches no case in
	 * handleIntent, so no request is sent and the title stays null.
	 */
	private int itemType;

	private RelativeLayout contentLayout;
	private CircleProgressView progressView;

	/**
	 * Each popup field holds the most recently created popup of its kind; a show call replaces it,
	 * and onKeyDown and the exit dialog's leave button check it.
	 */
	private PopWindowAuthIdentity identityPopup;
	private PopWindowAuthJD jdPopup;
	private PopWindowAuthCard cardPopup;

	private String title;

	/**
	 * Carrier credentials come from the intent; setServerPwd can replace the service password
	 * before a later requestIdentityAuth call.
	 */
	private String phone;
	private String serverPwd;

	/**
	 * JD credentials, read by requestJdAuth and replaceable through the setters below.
	 */
	private String account;
	private String accountPwd;

	/**
	 * sessionToken comes from the intent and is sent with every card request; imageCode holds the
	 * image code from the last card status 001 or 003 and is exposed by getImageCode.
	 */
	private String sessionToken;
	private String imageCode;

	/**
	 * When true, the exit and retry dialogs neither pause nor resume the progress animation.
	 */
	private boolean hideProgress = false;

	private Context context;

	@Override
	protected void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.aig);
		progressView = (CircleProgressView) findViewById(R.id.aip);
	}

	@Override
	protected void initData() {
		// Assigned before handleIntent runs, because every request method reads LastingSharedPref
		// through this context.
		this.context = this;
		setLeftStutesBtn(true, true);
		setRightStutesBtn(false, false, 0, "");

		// The progress ring starts before the first request, and handlers cancel it when the page
		// leaves.
		progressView.startAnimation(100.0F);

		Intent intent = getIntent();
		if(intent != null) {
			itemType = intent.getIntExtra("item", -1);
			// handleIntent reads itemType, so it must be assigned first.
			handleIntent(intent);
		}
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.oP;
	}

	@Override
	protected String getPageName() {
		// With a null title this produces "null页".
		return title + "页";
	}

	/**
	 * 设置不同的title, activity和network请求
	 * item: 0 运营商, 1 京东, 2 信用卡
	 */
	private void handleIntent(Intent intent) {
		switch (itemType) {
			case 0:
				title = getString(R.string.zb);
				phone = intent.getStringExtra("phone");
				serverPwd = intent.getStringExtra("server_pwd");
				// The first attempt passes nulls, so the optional SMS code and query password stay
				// unset in the request.
				requestIdentityAuth(null, null);
				break;

			case 1:
				title = getString(R.string.gf);
				account = intent.getStringExtra("account");
				accountPwd = intent.getStringExtra("account_pwd");
				// First JD attempt with no SMS code; a later popup can call requestJdAuth again
				// with one.
				requestJdAuth(null);
				break;

			case 2:
				title = getString(R.string.fd);
				sessionToken = intent.getStringExtra("sessionToken");
				// First card attempt with no image or SMS code; the response status decides
				// whether a popup asks for them.
				requestCardAuth(null, null);
				break;
		}

		setTitle(title);

	}

	/**
	 * 四个接口
	 */

	/**
	 *  验证运营商
	 */
	public void requestIdentityAuth(String smsCode, String searchPwd) {
		// An empty stored id means there is nothing to verify, so the page shows a toast and
		// closes; a non-numeric id would make Integer.valueOf throw NumberFormatException.
		String loanAssessId = LastingSharedPref.getInstance(context).getLoanAssessId();
		if(!TextUtils.isEmpty(loanAssessId)) {
			IdentityAuthObj obj = new IdentityAuthObj();
			obj.setId(Integer.valueOf(loanAssessId));
			obj.setPhone(phone);
			obj.setServePwd(serverPwd);

			if(!TextUtils.isEmpty(smsCode)) {
				obj.setSmsCode(smsCode);
			}

			if(!TextUtils.isEmpty(searchPwd)) {
				obj.setSearchPwd(searchPwd);
			}

			// Request code 0 sends the response to handleIdentityEvent; the codes 1, 2 and 3 below
			// do the same for the other handlers.
			DKHelperService.getInstance().telReportCheck(obj, new NetEventType<>(getEventClass(), 0, IdentityAuthResp.class, false));
		} else {
			showToast(getString(R.string.cr));
			finish();
		}

	}

	/**
	 * 验证京东
	 */
	public void requestJdAuth(String smsCode) {
		String loanAssessId = LastingSharedPref.getInstance(context).getLoanAssessId();
		if(!TextUtils.isEmpty(loanAssessId)) {
			JDAuthObj obj = new JDAuthObj();
			obj.setId(Integer.valueOf(loanAssessId));
			obj.setUserAccount(account);
			obj.setUserPwd(accountPwd);
			if(!TextUtils.isEmpty(smsCode)) {
				obj.setSmsCode(smsCode);
			}

			DKHelperService.getInstance().bizReportCheck(obj, new NetEventType<>(getEventClass(), 1, JDAuthResp.class, false));
		} else {
			showToast(getString(R.string.cr));
			finish();
		}

	}

	/**
	 * 验证信用卡
	 */
	public void requestCardAuth(String imageCode, String smsCode) {
		String loanAssessId = LastingSharedPref.getInstance(context).getLoanAssessId();
		if(!TextUtils.isEmpty(loanAssessId)) {
			LoanAssessCardAuthObj obj = new LoanAssessCardAuthObj();
			obj.setId(Integer.valueOf(loanAssessId));
			obj.setSessionToken(sessionToken);

			if(!TextUtils.isEmpty(imageCode)) {
				obj.setImageCode(imageCode);
			}
			if(!TextUtils.isEmpty(smsCode)) {
				obj.setSmsCode(smsCode);
			}

			DKHelperService.getInstance().fetchStatus(obj, new NetEventType<>(getEventClass(), 2, FetchStatusResp.class, false));
		} else {
			showToast(getString(R.string.cr));
			finish();
		}

	}

	/**
	 * 根据type变更动态验证，一般是刷新验证码
	 */
	public void requestCardByType(String type) {
		// Unlike the three verification requests, this one sends no loan-assess id and only checks
		// the network; its answer reaches handleRefreshEvent, which only refreshes the card
		// popup's image.
		if (isNetworkAvailable()) {
			LoanAssessCardAuthObj obj = new LoanAssessCardAuthObj();
			obj.setSessionToken(sessionToken);
			obj.setType(type);

			DKHelperService.getInstance().refreshDynamicParams(obj, new NetEventType<>(getEventClass(), 3, FetchStatusResp.class, false));
		} else {
			showToastRes(R.string.yJ);
		}
	}

	/**
	 * 服务密码的存取
	 */
	public void setServerPwd(String serverPwd) {
		this.serverPwd = serverPwd;
	}

	public String getServerPwd() {
		return serverPwd;
	}
	/**
	 * 京东用户名和密码的存取
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}

	public void setAccountPwd(String accountPwd) {
		this.accountPwd = accountPwd;
	}

	public String getAccountPwd() {
		return accountPwd;
	}

	/**
	 * 进度动画的暂停和继续
	 */
	public void showProgress() {
		// showProgress pauses the ring and dismissProgress resumes it.
		progressView.pauseAnimation();
	}

	public void dismissProgress() {
		progressView.resumeAnimation();
	}

	public void setHideProgress(boolean hideProgress) {
		this.hideProgress = hideProgress;
	}
	/**
	 * 处理加载过程中的逻辑
	 */
	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		// The requestCode given to NetEventType when the request was sent picks the handler; any
		// other code is ignored here.
		switch (event.type.requestCode) {
			case 0:
				handleIdentityEvent(event);
				break;
			case 1:
				handleJdEvent(event);
				break;
			case 2:
				handleCardEvent(event);
				break;
			case 3:
				handleRefreshEvent(event);
				break;
		}
	}

	private void handleIdentityEvent(NetEvent event) {
		// Both stay null unless the failure code is 4207, which carries the SMS details for popup
		// type 4; this local phone hides the field of the same name.
		String smsSent = null;
		String phone = null;
		if (!isFinishing()) {
			switch (event.getResult()) {
				case SUCCESS:
					UtilLog.logDebug(TAG, "telReportCheck onSuccess");
					IdentityAuthResp authResp = (IdentityAuthResp) event.type.response;
					String processToken = authResp.getContent().getProcessToken();

					// The process token is stored per kind (carrier here, JD below), so the two
					// flows keep separate tokens.
					LastingSharedPref.getInstance(context).setProcessTokenIdt(processToken);

					progressView.cancelAnimation();
					final DialogUtils dialogUtils = new DialogUtils();
					dialogUtils.showTitleContentDialog(context, getString(R.string.Ie), getString(R.string.cU), getString(R.string.vM));
					dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogUtils.dismissDialog();
							finish();
							// The flag is written after finish() on the click; finish only
							// schedules the close, so the lines after it still run.
							LastingSharedPref.getInstance(context).setNeedRefreshMain("1");
							overlay(IntelligencePhysicalActivity.class);
							DKHelperUpload.reportEventWithExtra("运营商评测页成功弹窗", "确定", "5.0.0");
						}
					});

					// The dialog can't be dismissed with back, so the only way out is the confirm
					// button.
					dialogUtils.setDismissOnBack(false);

					// The first argument matches itemType, 0 for carrier and 1 for JD; the
					// report-status task is scheduled before the init_reportstatus event is
					// posted.
					DKHelperGetReportStatus.getInstance().scheduleTask(0, true);
					EventBusProvider.getInstance().post("init_reportstatus");
					break;
				case FAILED:
					UtilLog.logDebug(TAG, "telReportCheck onFailed");
					// Only 4207 reads IdentityInfo from the response; 4208 reaches the same popup
					// type with null sms and phone values.
					if (event.getCode() == 4207) {
						IdentityAuthResp resp = (IdentityAuthResp) event.type.response;
						IdentityInfo info = resp.getContent();
						smsSent = info.getSendMsg();
						phone = info.getReceiver();
					}
					handleErrorCode(event.getCode(), event.getMessage(), smsSent, phone);
					break;
				case ERROR:
					UtilLog.logDebug(TAG, "telReportCheck onError : " + event.getCode());
					// Error codes 1026 and 1016 keep the page open with the ring still running;
					// any other error code cancels the ring and closes the page.
					if (event.getCode() != 1026 && event.getCode() != 1016) {
						progressView.cancelAnimation();
						finish();
					}
					break;
			}
		}
	}

	private void handleJdEvent(NetEvent event) {
		if (!isFinishing()) {
			switch (event.getResult()) {
				case SUCCESS:
					UtilLog.logDebug(TAG, "authJd onSuccess");
					JDAuthResp jdResp = (JDAuthResp) event.type.response;
					String processToken = jdResp.getContent().getProcessToken();

					LastingSharedPref.getInstance(context).setProcessTokenJd(processToken);

					final DialogUtils dialogUtils = new DialogUtils();
					dialogUtils.showTitleContentDialog(context, getString(R.string.Ie), getString(R.string.dn), getString(R.string.vM));
					dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogUtils.dismissDialog();
							finish();
							LastingSharedPref.getInstance(context).setNeedRefreshMain("1");
							overlay(IntelligencePhysicalActivity.class);
							DKHelperUpload.reportEventWithExtra("电商评测页成功弹窗", "确定", "5.0.0");
						}
					});
					dialogUtils.setDismissOnBack(false);

					DKHelperGetReportStatus.getInstance().scheduleTask(1, true);
					EventBusProvider.getInstance().post("init_reportstatus");
					break;
				case FAILED:
					UtilLog.logDebug(TAG, "authJd onFailed");
					handleErrorCode(event.getCode(), event.getMessage(), null, null);
					break;
				case ERROR:
					UtilLog.logDebug(TAG, "authJd onError : " + event.getCode());
					if (event.getCode() != 1026 && event.getCode() != 1016) {
						progressView.cancelAnimation();
						finish();
					}
					break;
			}
		}
	}

	private void handleCardEvent(NetEvent event) {
		if (!isFinishing()) {
			switch (event.getResult()) {
				case SUCCESS:
					UtilLog.logDebug(TAG, "authCard onSuccess");
					FetchStatusResp statusResp = (FetchStatusResp) event.type.response;
					FetchStatusInfo content = statusResp.getContent();
					// A null content or status does nothing: the ring keeps running and no further
					// poll is scheduled.
					if (content != null && content.getStatus() != null) {
						UtilLog.logDebug(TAG, "authCard status - " + content.getStatus());
						// Status 000 is done; 001 and 003 first save the image code and open card
						// popup types 1 and 2; 002 opens type 0 without touching imageCode.
						if (content.getStatus().equals("000")) {
							showToast("信用卡评测完成");
							progressView.cancelAnimation();
							finish();
							LastingSharedPref.getInstance(context).setNeedRefreshMain("1");
							EventBusProvider.getInstance().post("init_reportstatus");
							overlay(IntelligencePhysicalActivity.class);
						} else if (content.getStatus().equals("001")) {
							imageCode = content.getImageCode();
							showCardPopup(1);
						} else if (content.getStatus().equals("002")) {
							showCardPopup(0);
						} else if (content.getStatus().equals("003")) {
							imageCode = content.getImageCode();
							showCardPopup(2);
						} else if (statusCodes[0].contains(content.getStatus())) {//继续轮询一个时间节点
							// Handler() binds to the current thread's looper; after 5000 ms it
							// repeats the request with null codes, which gives another pass
							// through this handler.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									requestCardAuth(null, null);
								}
							}, 5 * 1000);
						} else if (statusCodes[1].contains(content.getStatus())) {
							// Shows the server's message and closes, without opening
							// IntelligencePhysicalActivity.
							showToast(content.getShowInfo());//提示，然后结束
							finish();
						} else {
							// Any status not matched above shows a dialog whose confirm button
							// closes this page and opens IntelligencePhysicalActivity.
							final DialogUtils dialogUtils = new DialogUtils();
							dialogUtils.showTitleContentDialog(context, getString(R.string.fq), getString(R.string.fr), getString(R.string.vM));
							dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogUtils.dismissDialog();
									finish();
									overlay(IntelligencePhysicalActivity.class);
								}
							});
							dialogUtils.setDismissOnBack(false);
						}
					}
					break;
				// For card verification, FAILED and ERROR both end the same way: cancel the ring,
				// toast the message, close and open IntelligencePhysicalActivity.
				case FAILED:
					UtilLog.logDebug(TAG, "authCard onFailed");
					progressView.cancelAnimation();
					showToast(event.getMessage());
					finish();
					overlay(IntelligencePhysicalActivity.class);
					break;
				case ERROR:
					UtilLog.logDebug(TAG, "authCard onError : " + event.getCode());
					progressView.cancelAnimation();
					showToast(event.getMessage());
					finish();
					overlay(IntelligencePhysicalActivity.class);
					break;
			}
		}
	}

	private void handleRefreshEvent(NetEvent event) {
		if (!isFinishing()) {
			switch (event.getResult()) {
				case SUCCESS:
					UtilLog.logDebug(TAG, "refreshDynamicParams onSuccess");
					FetchStatusResp statusResp = (FetchStatusResp) event.type.response;
					FetchStatusInfo content = statusResp.getContent();
					if (content != null && content.getStatus() != null) {
						// This local hides the field, so a refresh changes only the popup's image
						// and getImageCode still returns the value from the last status poll.
						String imageCode = content.getImageCode();
						if (!TextUtils.isEmpty(imageCode)) {
							cardPopup.showBase64Image(imageCode);
						}
					}
					break;
				case FAILED:
					UtilLog.logDebug(TAG, "refreshDynamicParams onFailed");
					showToast(event.getMessage());
					break;
				case ERROR:
					UtilLog.logDebug(TAG, "refreshDynamicParams onError : " + event.getCode());
					showToast(event.getMessage());
					break;
			}
		}
	}

	public String getImageCode() {
		return imageCode;
	}

	/**
	 * pop windows
	 */
	private void showIdentityPopup(int type) {
		// dialog comes from the base class and holds the exit or retry dialog; it is dismissed so
		// the popup isn't shown under it.
		if(dialog != null && dialog.isDialogShowing()) {
			dialog.dismissDialog();
		}
		// A new popup is built on every call, and the field keeps only the latest one.
		identityPopup = new PopWindowAuthIdentity(this, type);
		identityPopup.show(contentLayout);
	}

	private void showIdentityPopupWithInfo(int type, String info, String sendInfo, String smsSent) {
		if(dialog != null && dialog.isDialogShowing()) {
			dialog.dismissDialog();
		}
		identityPopup = new PopWindowAuthIdentity(this, type, info, sendInfo, smsSent);
		identityPopup.show(contentLayout);
	}

	private void showJdPopup(int type) {
		if(dialog != null && dialog.isDialogShowing()) {
			dialog.dismissDialog();
		}
		jdPopup = new PopWindowAuthJD(this, type);
		jdPopup.show(contentLayout);
	}

	private void showCardPopup(int type) {
		if(dialog != null && dialog.isDialogShowing()) {
			dialog.dismissDialog();
		}
		cardPopup = new PopWindowAuthCard(this, type);
		cardPopup.show(contentLayout);
	}

	/**
	 * 错误
	 */
	private void handleErrorCode(int errorCode, String errorMessage, String smsSent, String phone) {
		// Codes map to popups: 4203/4212 give carrier type 2 or JD type 0; 4204 gives carrier type
		// 3 for any itemType; 4206 gives carrier type 1, or JD type 1 with a toast; 4207/4208 give
		// type 4; 4205/4213 give type 5.
		switch (errorCode) {
			case 4203:
			case 4212:
				if(itemType == 0) {
					showIdentityPopupWithInfo(2, errorMessage, null, null);
				} else if(itemType == 1) {
					showJdPopup(0);
				}
				break;
			case 4204:
				showIdentityPopupWithInfo(3, errorMessage, null, null);

				break;
			case 4206:
				if(itemType == 0) {
					showIdentityPopupWithInfo(1, errorMessage, null, null);
				} else if(itemType == 1) {
					showJdPopup(1);
					showToast(errorMessage);
				}

				break;
			case 4207:
			case 4208:
				showIdentityPopupWithInfo(4, errorMessage, smsSent, phone);
				break;
			case 4205:
			case 4213:
				showIdentityPopup(5);

				break;
			// 4210 sets Util.isReportProcessing before opening IntelligencePhysicalActivity; 6040
			// instead flags the main page for refresh.
			case 4210:
				progressView.cancelAnimation();
				finish();
				Util.isReportProcessing = true;
				overlay(IntelligencePhysicalActivity.class);
				break;
			case 6040:
				progressView.cancelAnimation();
				finish();
				LastingSharedPref.getInstance(context).setNeedRefreshMain("1");
				overlay(IntelligencePhysicalActivity.class);
				break;
			default:
				// Unmapped codes show the server message as a long toast and close the page
				// without opening another activity.
				progressView.cancelAnimation();
				UtilToast.showToast(context, errorMessage, UtilToast.durationLong);
				finish();
				break;

		}

		// For these three codes the server message is shown as well, after the popup chosen above
		// has opened.
		if (errorCode == 4212 || errorCode == 4208 || errorCode == 4213) {
			UtilToast.showToast(context, errorMessage, UtilToast.durationLong);
		}
	}

	public void showExitDialog() {
		// Opens only when no dialog is showing, so a repeated back press or click while it is open
		// does nothing.
		if(dialog == null || (dialog != null && !dialog.isDialogShowing())) {
			if(!hideProgress) {
				progressView.pauseAnimation();
			}

			dialog = new DialogUtils();
			dialog.showFourTextDialog(context, getString(R.string.gq), getString(R.string.vN), getString(R.string.du), getString(R.string.go));
			dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Leaving closes the dialog and any popup still held, then opens
					// IntelligencePhysicalActivity and ends this page.
					dialog.dismissDialog();
					if(identityPopup != null) {
						identityPopup.dismiss();
					}
					if(jdPopup != null) {
						jdPopup.dismiss();
					}
					if(cardPopup != null) {
						cardPopup.dismiss();
					}

					overlay(IntelligencePhysicalActivity.class);
					finish();
					DKHelperUpload.reportEventWithExtra(title + "页弹窗", "离开", "5.0.0");
				}
			});

			dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Continuing resumes the ring paused above unless hideProgress is set, then
					// only closes the dialog.
					if(!hideProgress) {
						progressView.resumeAnimation();
					}
					dialog.dismissDialog();
					DKHelperUpload.reportEventWithExtra(title + "页弹窗", "继续评测", "5.0.0");
				}
			});

			dialog.setDismissOnBack(false);
		}
	}

	/**
	 * Uses the same texts and leave button as the exit dialog, but continuing reopens the popup of
	 * the given type for the current itemType.
	 */
	public void showRetryDialog(final int type) {
		if(dialog == null || (dialog != null && !dialog.isDialogShowing())) {
			if(!hideProgress) {
				progressView.pauseAnimation();
			}

			dialog = new DialogUtils();
			dialog.showFourTextDialog(context, getString(R.string.gq), getString(R.string.vN), getString(R.string.du), getString(R.string.go));
			dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismissDialog();
					overlay(IntelligencePhysicalActivity.class);
					finish();
					DKHelperUpload.reportEventWithExtra(title + "页弹窗", "离开", "5.0.0");
				}
			});

			dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!hideProgress) {
						progressView.resumeAnimation();
					}
					dialog.dismissDialog();
					// An itemType outside 0 to 2 reopens nothing and only closes the dialog.
					if(itemType == 0) {
						showIdentityPopup(type);
					} else if(itemType == 1) {
						showJdPopup(type);
					} else if(itemType == 2) {
						showCardPopup(type);
					}
					DKHelperUpload.reportEventWithExtra(title + "页弹窗", "继续评测", "5.0.0");
				}
			});

			dialog.setDismissOnBack(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// A click on this view opens the exit dialog, like the back key.
			case R.id.IS:
				showExitDialog();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is always consumed, so it never closes the page directly; it opens the exit dialog
		// only when no popup is showing.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if((identityPopup == null || (identityPopup != null && !identityPopup.isShowing()))
					&& (jdPopup == null || (jdPopup != null && !jdPopup.isShowing()))
					&& (cardPopup == null || (cardPopup != null && !cardPopup.isShowing()))) {
				showExitDialog();
			}
			result = true;
		} else {
			// Every other key goes to the base class unchanged.
			result = super.onKeyDown(keyCode, event);
		}

		return result;

	}

	/**
	 * 状态码列表
	 */
	private static final String[] statusCodes = new String[] {
			"100,101,116,118,200,201,208,300,301,400,401,402",//继续轮询
			"102,103,104,105,108,112,113,114,115,117,119,120,121,122,123,125,127"//提示 结束
	};
}
