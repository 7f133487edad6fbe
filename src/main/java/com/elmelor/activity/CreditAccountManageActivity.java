/*
 * Shows the stored credit-report bank accounts, lets the user delete them in an edit mode, and
 * switches to another stored account through a captcha popup. Accounts are read from the database
 * through ExecSQL and shown in reverse query order. The adapter's checkbox callbacks keep
 * selectedAccounts and currentAccountSelected in step with the rows. Tapping a row that is not the
 * current account saves its name and password as pending and opens a popup that fetches a base64
 * captcha image; six typed characters allow a sign-in request. Both network replies arrive through
 * handleNetEvent, keyed by request code, and a successful sign-in writes the new session into the
 * static Constants and Util fields and the shared preferences before the page closes.
 */
package com.elmelor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.CreditAccountManageAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.dbhelp.ExecSQL;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.BankLoginValidInfo;
import com.elmelor.entity.CreditAccountManage;
import com.elmelor.entity.ValidCodeInfo;
import com.elmelor.entity.json.BankLoginResultResp;
import com.elmelor.entity.json.BankLoginValidInfoResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.ListViewForScrollView;
import com.elmelor.views.ValidCodeView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CreditDelete so the adapter can report each row checked or unchecked in edit mode,
 * through onAccountChecked and onAccountUnchecked.
 */
public class CreditAccountManageActivity extends BaseActivity implements View.OnClickListener,
		CreditAccountManageAdapter.CreditDelete {
	// 编辑状态下的操作按钮
	private TextView editButton;
	private TextView deleteButton;
	private TextView selectAllButton;
	private RelativeLayout bottomLayout;

	/**
	 * Created in initData; it stays null if loading the accounts throws there.
	 */
	private CreditAccountManageAdapter adapter;
	// 编辑信用账薄状态
	private boolean editMode = false;
	// "全选"状态
	private boolean selectAllPending = false;
	// 所有信用账户
	private List<CreditAccountManage> accounts;
	// 保存数据库中的信用账户
	private List<CreditAccountManage> dbAccounts;
	/**
	 * Set to this activity in initData and used for the database, preference, dialog and inflater
	 * calls.
	 */
	private Context context;
	private RelativeLayout newAccountLayout;
	/**
	 * Bank user name read from preferences. Tapping its row just closes the page, and selecting it
	 * for deletion sets currentAccountSelected.
	 */
	private String currentAccount;
	/**
	 * Names reported as checked by the adapter. Delete, select-all and the delete button colour
	 * all read this list.
	 */
	private List<String> selectedAccounts;
	private Button logoutButton;
	private ListViewForScrollView accountList;

	/**
	 * The three lists are created empty here; initData and the adapter callbacks fill them.
	 */
	@Override
	protected void initViews() {
		setTitle("人行征信账号管理");
		accountList = (ListViewForScrollView) findViewById(R.id.nF);
		logoutButton = (Button) findViewById(R.id.PT);
		newAccountLayout = (RelativeLayout) findViewById(R.id.PV);
		anchorView = findViewById(R.id.nD);
		bottomLayout = (RelativeLayout) findViewById(R.id.PU);
		editBottomBar = (RelativeLayout) findViewById(R.id.nG);
		editButton = (TextView) findViewById(R.id.afj);
		deleteButton = (TextView) findViewById(R.id.qP);
		selectAllButton = (TextView) findViewById(R.id.qR);
		accounts = new ArrayList<CreditAccountManage>();
		dbAccounts = new ArrayList<CreditAccountManage>();
		selectedAccounts = new ArrayList<String>();
	}

	@Override
	protected void initData() {
		try {
			currentAccount = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser();
			context = this;
			setRightStutesBtn(true, false, 0, "编辑");
			dbAccounts = ExecSQL.getInstance(context).queryAllAccounts();
			// Copies the query result backwards, so a result of [A, B, C] is shown as C, B, A.
			// deleteSelectedAccounts rebuilds the list the same way.
			for (int i = dbAccounts.size() - 1; i >= 0; i--) {
				accounts.add(dbAccounts.get(i));
			}
			adapter = new CreditAccountManageAdapter(accounts, context, currentAccount);
			accountList.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Listeners are attached outside the try, so the taps are wired even if the database read
		// throws (the adapter is then left null).
		accountList.setOnItemClickListener(itemClickListener);
		deleteButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		newAccountLayout.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
	}

	/**
	 * 设置布局
	 * 
	 * @return 页面布局
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.cB;
	}

	/**
	 * 设置页面名称
	 * 
	 * @return 页面名称
	 */
	@Override
	protected String getPageName() {
		return "人行征信账号管理页";
	}

	@Override
	public void onClick(View v) {
		// The whole switch runs inside a try whose catch is empty, so any exception from a tap is
		// dropped without a trace.
		super.onClick(v);
		try {
			switch (v.getId()) {
			case R.id.afj: // 编辑按钮
				trackEvent(EVENT_EDIT_CREDITACCOUNT_ID);
				// Leaving edit mode empties the selection. Entering edit mode unchecks every row
				// first, so each edit session starts with nothing selected.
				if (editMode) {
					if (selectedAccounts != null) {
						selectedAccounts.clear();
					}
					setLeftStutesBtn(false, false);
					editMode = false;
					setEditMode(false);
					adapter.setEditMode(false);
				} else {
					setLeftStutesBtn(true, false);
					adapter.setAllChecked(false);
					editMode = true;
					adapter.setEditMode(true);
					setEditMode(true);
				}
				reportAction(ACTION_EDIT);
				break;
			case R.id.PV: // 使用新账号
				trackEvent(EVENT_USE_NEW_CREDITACCOUNT_ID);
				// The new-account flow is flagged with creditLoginMode 1 before either report page
				// opens, each with an empty bundle.
				Util.creditLoginMode = 1;
				DKHelperUpload.reportEvent(PAGE_NAME_CREDITACCOUNTMANAGE, "使用新账号");
				Bundle bundle = new Bundle();
				if (Util.useFirstReportPage) {
					overlay(BankCreditReportActivity.class, bundle);
				} else {
					overlay(BankCreditReportTwoActivity.class, bundle);
				}
				break;
			case R.id.PT: // 退出当前账号
				trackEvent(EVENT_FINISH_CURRENT_CREDITACCOUNT_ID);
				reportAction(ACTION_LOGOUT);
				try {
					// Clears the session globals with the same values resetLoginAndExit uses, then
					// closes the page.
					Constants.accountNo = "";
					Constants.channelCode = "";
					Constants.uploading = true;
					Constants.syncing = false;
					Util.creditQueryStatus = 1;
					DialogLoginCodeActivity.closeFlag = 1;
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.qR:
				trackEvent(EVENT_SELECT_ALL_CREDITACCOUNT_ID);
				reportAction(ACTION_SELECT_ALL);
				// True means the next tap checks every row and the button then reads 取消全选; false
				// means the next tap unchecks all rows and it reads 全选. updateSelectAllState
				// resets the flag after single-row changes.
				if (selectAllPending) {
					selectAllPending = false;
					selectAllButton.setText("取消全选");
					adapter.setAllChecked(true);
				} else {
					selectAllPending = true;
					selectAllButton.setText("全选");
					adapter.setAllChecked(false);
				}
				break;
			case R.id.qP:
				trackEvent(EVENT_DELETE_CREDITACCOUNT_ID);
				reportAction(ACTION_DELETE);
				// With nothing selected the tap does nothing: there is no dialog and no database
				// call.
				if (selectedAccounts == null || selectedAccounts.size() == 0) {
					return;
				}
				// Deletion skips the prompt only when the flag is true and the signed-in account
				// is not among the selected rows. For example, 2 of 3 rows checked, neither of
				// them current, deletes at once. All rows checked leaves the flag false, so the
				// prompt is shown.
				if (selectAllPending && !currentAccountSelected) {
					deleteSelectedAccounts();
				} else {
					showDeleteConfirmDialog();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	// 清空当前登陆缓存资料，结束登陆界面
	private void resetLoginAndExit() {
		// Blanks the account number and channel code, turns uploading on and syncing off, sets
		// query status and closeFlag to 1, then closes the page.
		Constants.accountNo = "";
		Constants.channelCode = "";
		Constants.uploading = true;
		Constants.syncing = false;
		Util.creditQueryStatus = 1;
		DialogLoginCodeActivity.closeFlag = 1;
		finish();
	}

	/**
	 * True while the signed-in account is among the selected rows; it decides whether a deletion
	 * also signs out.
	 */
	private boolean currentAccountSelected = false;

	private void deleteSelectedAccounts() {
		try {
			if (selectedAccounts == null || selectedAccounts.size() == 0) {
				return;
			}
			// Deleting the signed-in account removes the rows and then signs out and closes the
			// page, so the list is not refreshed.
			if (currentAccountSelected) {
				currentAccountSelected = false;
				ExecSQL.getInstance(context).deleteByNames(selectedAccounts);
				selectedAccounts.clear();
				resetLoginAndExit();
			} else {
				ExecSQL.getInstance(context).deleteByNames(selectedAccounts);
				// The list is reloaded from the database rather than edited in memory, so it shows
				// exactly the rows that remain.
				dbAccounts = ExecSQL.getInstance(context).queryAllAccounts();
				accounts.clear();
				for (int i = dbAccounts.size() - 1; i >= 0; i--) {
					accounts.add(dbAccounts.get(i));
				}
				adapter.setAccounts(accounts);
				selectedAccounts.clear();
				// Once the selection is empty this turns the delete button back to its idle
				// colour.
				updateDeleteButtonState();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Any open prompt is dismissed first so only one is shown. The left button deletes and the
	 * right button only cancels.
	 */
	private void showDeleteConfirmDialog() {
		try {
			if (dialog != null) {
				dialog.dismissDialog();
			}
			dialog = new DialogUtils();
			dialog.showPromptDialog(context, "确定要删除当前征信账号吗", "删除", "取消");
			dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismissDialog();
					}
					// Deletion runs only after the user confirms with the left button.
					deleteSelectedAccounts();
					dialog.dismissDialog();
				}
			});
			dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismissDialog();
				}
			});
		} catch (Exception e) {
		}
	}

	// 切换编辑和完成
	private void setEditMode(boolean isEdit) {
		// In edit mode the logout button and the new-account row are hidden, so only the bottom
		// bar acts. INVISIBLE keeps their space, so the layout does not jump.
		if (isEdit) {
			logoutButton.setVisibility(View.INVISIBLE);
			newAccountLayout.setVisibility(View.INVISIBLE);
			// 显示底部按钮
			editBottomBar.setVisibility(View.VISIBLE);
			editButton.setText("完成");
		} else {
			logoutButton.setVisibility(View.VISIBLE);
			newAccountLayout.setVisibility(View.VISIBLE);
			// 隐藏底部按钮
			editBottomBar.setVisibility(View.INVISIBLE);
			editButton.setText("编辑");
		}
	}

	// 接口回调，当选择某个要删除的列表项后
	@Override
	public void onAccountChecked(String bankUserName) {
		// bankUserName must be non-null, because equals is called on it.
		trackEvent(EVENT_SELECT_CREDITACCOUNT_ID);
		if (bankUserName.equals(currentAccount)) {
			currentAccountSelected = true;
		}
		// A List allows duplicates, so each callback adds one entry.
		selectedAccounts.add(bankUserName);
		updateSelectAllState();
		updateDeleteButtonState();
	}

	// 接口回调，当取消选择某个删除的列表项后
	@Override
	public void onAccountUnchecked(String bankUserName) {
		if (bankUserName.equals(currentAccount)) {
			currentAccountSelected = false;
		}
		// List.remove(Object) drops only the first matching entry.
		selectedAccounts.remove(bankUserName);
		updateSelectAllState();
		updateDeleteButtonState();
	}

	/**
	 * Compares counts only. With 3 rows and 3 names selected, the flag becomes false and the
	 * button reads 取消全选; with 2 selected, the flag becomes true and it reads 全选.
	 */
	private void updateSelectAllState() {
		if (accounts.size() == selectedAccounts.size()) {
			selectAllPending = false;
			selectAllButton.setText("取消全选");
		} else {
			selectAllPending = true;
			selectAllButton.setText("全选");
		}
	}

	private void updateDeleteButtonState() {
		if (selectedAccounts != null && selectedAccounts.size() != 0) {
			// Colour le marks at least one selection and lq marks none. The button stays clickable
			// either way, and onClick returns early when the selection is empty.
			deleteButton.setTextColor(getResources().getColor(R.color.le));
		} else {
			deleteButton.setTextColor(getResources().getColor(R.color.lq));
		}
	}

	/**
	 * Row taps outside the edit flow: they either close the page or start a switch to another
	 * stored account.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				trackEvent(EVENT_SWITCH_ACCOUNT_ID);
				// position indexes accounts, the same list the adapter shows, so it stays valid
				// after the reload in deleteSelectedAccounts.
				String bankUserName = accounts.get(position).getBankUserName();
				DKHelperUpload.reportEventWithIndex("人行征信账号管理", bankUserName, position);
				// If currentAccount is null, this throws and the empty catch leaves the tap with
				// no effect.
				if (currentAccount.equals(bankUserName)) {
					finish();
				} else {
					// 弹出身份验证对话框，要求用户输入验证码
					pendingLoginName = bankUserName;
					// The password stored with the row is reused for the sign-in, so the user
					// types only the captcha.
					pendingPassword = accounts.get(position).getBankUserPass();
					// The popup opens only when the network is up, and it is not rebuilt while one
					// is already showing.
					if (isNetworkAvailable()) {
						// 不是当前的征信账号才进行重新认证
						if (validCodePopup != null && validCodePopup.isShowing()) {
							// 什么也不做
						} else {
							// Builds a fresh popup, which at once requests a new captcha, and
							// drops it below anchorView.
							initPopupViews();
							validCodePopup.showAsDropDown(anchorView);
						}
					} else {
						showToast("网络异常，请检查您的网络");
					}
				}
			} catch (Exception e) {
			}
		}

	};

	/**
	 * View the captcha popup is anchored below.
	 */
	private View anchorView;
	private ValidCodeView validCodeView;
	private Button confirmButton;
	/**
	 * Set to null whenever it is closed, so the next row tap builds a new one.
	 */
	private PopupWindow validCodePopup;
	private ImageView closeButton;
	/** 六个验证码字符的显示框 **/
	private TextView codeView1;
	private TextView codeView2;
	private TextView codeView3;
	private TextView codeView4;
	private TextView codeView5;
	private TextView codeView6;
	private RelativeLayout editBottomBar;

	/**
	 * Content of the captcha reply; its sid is sent back with the sign-in request.
	 */
	private BankLoginValidInfo loginValidInfo;
	private BankLoginResultInfo loginResult;
	/**
	 * Trimmed text of the captcha input; it stays null until the input first changes.
	 */
	private String validCode;
	private BankLoginResultInfo loginRequest;
	private ValidCodeInfo validCodeInfo;
	private EditText validCodeInput;
	/**
	 * The six single-character strings shown in codeView1 to codeView6; an empty string leaves a
	 * box blank.
	 */
	private String codeChar1 = "";
	private String codeChar2 = "";
	private String codeChar3 = "";
	private String codeChar4 = "";
	private String codeChar5 = "";
	private String codeChar6 = "";
	private boolean lock = false;
	private final Object lockObject = new Object();
	private String unusedFlag;

	/**
	 * Account chosen for the switch. It is written to preferences on success, and also by
	 * clearSessionAndExit.
	 */
	private String pendingLoginName = null;
	private String pendingPassword = null;

	protected void initPopupViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View popupView = inflater.inflate(R.layout.dF, null, false);
		// Full-screen popup whose last argument makes it focusable, so the captcha EditText can
		// take keyboard input.
		validCodePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		validCodePopup.setBackgroundDrawable(new BitmapDrawable());
		validCodePopup.update();
		validCodePopup.setAnimationStyle(R.style.jD);
		initPopupViews(popupView);
	}

	private void initPopupViews(View popupView) {
		validCodeView = (ValidCodeView) popupView.findViewById(R.id.VJ);
		confirmButton = (Button) popupView.findViewById(R.id.VI);
		codeView1 = (TextView) popupView.findViewById(R.id.UL);
		codeView2 = (TextView) popupView.findViewById(R.id.UM);
		codeView3 = (TextView) popupView.findViewById(R.id.UN);
		codeView4 = (TextView) popupView.findViewById(R.id.UO);
		codeView5 = (TextView) popupView.findViewById(R.id.UP);
		codeView6 = (TextView) popupView.findViewById(R.id.UQ);
		validCodeInput = (EditText) popupView.findViewById(R.id.VK);
		closeButton = (ImageView) popupView.findViewById(R.id.Es);
		// Confirm stays disabled until the input holds exactly six characters.
		confirmButton.setEnabled(false);

		confirmButton.setOnClickListener(popupClickListener);
		validCodeView.setOnClickListener(popupClickListener);
		closeButton.setOnClickListener(popupClickListener);
		bindCodeInput();
		// The captcha is fetched as soon as the popup views exist.
		requestValidCode();
	}

	private void bindCodeInput() {
		// This completion listener does nothing; the watcher is only registered on the input.
		InputCompleteTextWatcher.InputCompleteListener inputCompleteListener = new InputCompleteTextWatcher.InputCompleteListener() {

			@Override
			public void onInputComplete(boolean isComplete) {
			}
		};
		InputCompleteTextWatcher inputCompleteWatcher = new InputCompleteTextWatcher(inputCompleteListener);
		inputCompleteWatcher.addWatchedView(validCodeInput);

		validCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				validCode = s.toString().trim();
				// Disabled at the start of every change; only the six-character case enables it
				// again.
				confirmButton.setEnabled(false);
				try {
					int length = validCode.length();
					// Fills one box per typed character and blanks the rest. For "12a" (length 3),
					// boxes 1–3 get positions 1, 2 and 3 and boxes 4–6 are emptied. A length above
					// 6 matches no case, so the boxes keep their earlier text and confirm stays
					// disabled.
					switch (length) {
					case 0:
						codeChar1 = "";
						codeChar2 = "";
						codeChar3 = "";
						codeChar4 = "";
						codeChar5 = "";
						codeChar6 = "";
						refreshCodeViews();
						break;
					case 1:
						// Positions are passed to UtilText.getCharAt counting from 1.
						codeChar1 = UtilText.getCharAt(validCode, 1);
						codeChar2 = "";
						codeChar3 = "";
						codeChar4 = "";
						codeChar5 = "";
						codeChar6 = "";
						refreshCodeViews();
						break;
					case 2:
						codeChar1 = UtilText.getCharAt(validCode, 1);
						codeChar2 = UtilText.getCharAt(validCode, 2);
						codeChar3 = "";
						codeChar4 = "";
						codeChar5 = "";
						codeChar6 = "";
						refreshCodeViews();
						break;
					case 3:
						codeChar1 = UtilText.getCharAt(validCode, 1);
						codeChar2 = UtilText.getCharAt(validCode, 2);
						codeChar3 = UtilText.getCharAt(validCode, 3);
						codeChar4 = "";
						codeChar5 = "";
						codeChar6 = "";
						refreshCodeViews();
						break;
					case 4:
						codeChar1 = UtilText.getCharAt(validCode, 1);
						codeChar2 = UtilText.getCharAt(validCode, 2);
						codeChar3 = UtilText.getCharAt(validCode, 3);
						codeChar4 = UtilText.getCharAt(validCode, 4);
						codeChar5 = "";
						codeChar6 = "";
						refreshCodeViews();
						break;
					case 5:
						codeChar1 = UtilText.getCharAt(validCode, 1);
						codeChar2 = UtilText.getCharAt(validCode, 2);
						codeChar3 = UtilText.getCharAt(validCode, 3);
						codeChar4 = UtilText.getCharAt(validCode, 4);
						codeChar5 = UtilText.getCharAt(validCode, 5);
						codeChar6 = "";
						refreshCodeViews();
						break;
					case 6:
						codeChar1 = UtilText.getCharAt(validCode, 1);
						codeChar2 = UtilText.getCharAt(validCode, 2);
						codeChar3 = UtilText.getCharAt(validCode, 3);
						codeChar4 = UtilText.getCharAt(validCode, 4);
						codeChar5 = UtilText.getCharAt(validCode, 5);
						codeChar6 = UtilText.getCharAt(validCode, 6);
						confirmButton.setEnabled(true);
						refreshCodeViews();
						break;
					}
					// The selected state is set alongside enabled: length 6 clears selection and
					// any other length sets it.
					if (length == 6) {
						setConfirmState(true);
					} else {
						setConfirmState(false);
					}
				} catch (Exception e) {
				}
			}

		});
	}

	private void refreshCodeViews() {
		codeView1.setText(codeChar1);
		codeView2.setText(codeChar2);
		codeView3.setText(codeChar3);
		codeView4.setText(codeChar4);
		codeView5.setText(codeChar5);
		codeView6.setText(codeChar6);
	}

	/**
	 * Inverse mapping: a complete code sets the button unselected and an incomplete one sets it
	 * selected.
	 */
	private void setConfirmState(boolean isEnabled) {
		if (isEnabled) {
			confirmButton.setSelected(false);
		} else {
			confirmButton.setSelected(true);
		}
	}

	/**
	 * A new request is built for each submit from the pending name and password, the typed code
	 * and the sid of the last captcha reply. If no captcha reply has arrived, getSid throws after
	 * the first three fields are set, and the exception is only printed.
	 */
	private void buildLoginRequest() {
		loginRequest = new BankLoginResultInfo();
		try {
			loginRequest.setLoginName(pendingLoginName);
			loginRequest.setPassword(pendingPassword);
			loginRequest.setVerifyCode(validCode);
			loginRequest.setSid(loginValidInfo.getSid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Online, this shows the loading state and sends the request; the reply comes back in
	 * handleNetEvent as EVENT_VALIDCODE. Offline, the view leaves both loading and image mode and
	 * a toast is shown.
	 */
	private void requestValidCode() {
		if (isNetworkAvailable()) {
			validCodeView.setLoadingMode(true);
			DKHelperService.getInstance().getSignInVerifyCode(validCodeInfo,
					new NetEventType<BankLoginValidInfoResp>(getEventClass(), EVENT_VALIDCODE, BankLoginValidInfoResp.class, false));
		} else {
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			showToast(getString(R.string.yJ));
		}
	}

	/**
	 * The reply comes back in handleNetEvent as EVENT_LOGIN. Offline, only a toast is shown and
	 * nothing is sent.
	 */
	private void submitLogin() {
		if (isNetworkAvailable()) {
			showProgress(false);
			buildLoginRequest();
			DKHelperService.getInstance().getSignIn(loginRequest,
					new NetEventType<BankLoginResultResp>(getEventClass(), EVENT_LOGIN, BankLoginResultResp.class, false));
		} else {
			showToast(getString(R.string.yJ));
		}

	}

	private View.OnClickListener popupClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// The close button dismisses the popup and nulls it, so the next row tap builds it
			// again.
			case R.id.Es:
				if (validCodePopup != null && validCodePopup.isShowing()) {
					validCodePopup.dismiss();
					validCodePopup = null;
				}
				break;
			case R.id.VJ:
				trackEvent(EVENT_SWITCH_VALIDCODE_ID);
				DKHelperUpload.reportEvent(PAGE_NAME_CREDITACCOUNTMANAGE, "切换账号");
				// Taps are ignored while a captcha is loading, so only one request is in flight
				// from this button.
				if (validCodeView.isLoading()) {
					// 什么也不做
				} else {
					validCodeView.setLoadingMode(true);
					requestValidCode();
				}
				break;
			case R.id.VI:
				trackEvent(EVENT_SWITCH_VALIDCODE_OK_ID);
				// The sign-in is sent only when exactly six characters are present.
				if (validCode.length() == 6) {
					submitLogin();
				}
				break;
			}
		}
	};

	@Override
	protected void handleNetEvent(NetEvent event) {
		// The base class handles the event first. Request codes other than the two below are
		// ignored here.
		super.handleNetEvent(event);
		if (event.type.requestCode == EVENT_VALIDCODE) {
			handleValidCodeEvent(event);
		} else if (event.type.requestCode == EVENT_LOGIN) {
			handleLoginEvent(event);
		}
	}

	private void handleValidCodeEvent(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			try {
				// The response is cast to the type registered in requestValidCode. A bad cast, or
				// a failure in showValidCode, falls back to the non-image view state.
				loginValidInfo = ((BankLoginValidInfoResp) event.type.response).getContent();
				showValidCode();
			} catch (Exception e) {
				e.printStackTrace();
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
			}
			end();
			break;
		case FAILED:
			end();
			// Only the FAILED branch stamps lastUpdateTime.
			Constants.lastUpdateTime = System.currentTimeMillis();
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			break;
		case ERROR:
			end();
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			break;
		}
	}

	private void handleLoginEvent(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			try {
				// end() runs before onLoginSuccess, and it is skipped if the cast or getContent
				// throws.
				loginResult = ((BankLoginResultResp) event.type.response).getContent();
				end();
				onLoginSuccess();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case FAILED:
			end();
			// FAILED also clears the account number, which ERROR does not.
			Constants.accountNo = "";
			validCodeInput.setText("");
			codeChar1 = "";
			codeChar2 = "";
			codeChar3 = "";
			codeChar4 = "";
			codeChar5 = "";
			codeChar6 = "";
			refreshCodeViews();
			String msg = event.getMessage();
			int code = event.getCode();
			showToast(msg);
			// A listed error code can close the page through clearSessionAndExit; the lines below
			// still run, including a new captcha request.
			handleErrorCode(code);
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			// A fresh captcha is requested because the one just used cannot be resubmitted with a
			// new code.
			requestValidCode();
			break;
		case ERROR:
			validCodeInput.setText("");
			codeChar1 = "";
			codeChar2 = "";
			codeChar3 = "";
			codeChar4 = "";
			codeChar5 = "";
			codeChar6 = "";
			refreshCodeViews();
			showToast(event.getMessage());
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			// ERROR repeats the FAILED reset, but it calls end() last and leaves
			// Constants.accountNo untouched.
			requestValidCode();
			handleErrorCode(event.getCode());
			end();
			break;
		}
	}

	private void showValidCode() {
		// Syncing is switched on even when the reply carries no image.
		Constants.syncing = true;
		String base64Code = loginValidInfo.getVerifyCode();
		// An empty string leaves the view without an image. A null string throws here, and
		// handleValidCodeEvent catches it and resets the view.
		if (base64Code.length() > 0) {
			Bitmap validCodeBitmap = UtilApp.base64ToBitmap(base64Code);
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(true);
			validCodeView.setValidCode(validCodeBitmap);
		} else {
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
		}
	}

	private void onLoginSuccess() {
		try {
			Constants.sessionExpired = false;
			Constants.syncing = true;
			Constants.uploading = false;
			// accountNo and channelCode are written twice; the values that remain are the sid from
			// the sign-in reply, stored in both fields.
			Constants.accountNo = loginValidInfo.getSid();
			Constants.channelCode = "";
			Constants.lastUpdateTime = System.currentTimeMillis();
			Util.loginExpired = false;
			Constants.accountNo = loginResult.getSid();
			Constants.channelCode = loginResult.getSid();
			// 更新时间已经被改成了最新
			Constants.lastUpdateTime = System.currentTimeMillis();
			String searchTime = loginResult.getSearchTime();
			// A missing or empty search time is stored as null, so no earlier value survives the
			// switch.
			if (searchTime != null && !searchTime.isEmpty()) {
				LastingSharedPref.getInstance(context).setDraneVexTime(searchTime);
			} else {
				LastingSharedPref.getInstance(context).setDraneVexTime(null);
			}
			// Saving the switched account as the bank user makes it currentAccount the next time
			// this page opens.
			LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankUser(pendingLoginName);
			LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankPwd(pendingPassword);
			LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBindUserName(pendingLoginName);
			String queryStatus = loginResult.getQueryStatus();
			// A null status counts as 0. A non-numeric one throws NumberFormatException, which is
			// caught here, so the refresh flag, finish and the popup dismissal are all skipped.
			Util.creditQueryStatus = Integer.parseInt(queryStatus == null ? "0" : queryStatus);
			Util.needRefreshCredit = true;
			// finish() only schedules the close, so the popup is still dismissed in the same call.
			finish();
			if (validCodePopup != null && validCodePopup.isShowing()) {
				validCodePopup.dismiss();
				validCodePopup = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request codes matched in handleNetEvent; they must stay distinct.
	 */
	private static final int EVENT_VALIDCODE = 1;
	private static final int EVENT_LOGIN = 2;
	/***************************************************************************
	 * 处理错误信息，根据错误码判断是否需要清除用户信息，以及对应的退出事件
	 ****************************************************************************/

	private void handleErrorCode(int code) {
		// Only 2001, 2004, 2005 and 2006 end the session and close the page; any other code leaves
		// the popup open.
		switch (code) {
		case 2001:
		case 2004:
		case 2005:
		case 2006:
			clearSessionAndExit();
		}
	}

	/**
	 * reportAction also accepts 1, 4, 6 and 7 as bare literals; onClick passes only these four
	 * named actions.
	 */
	private static final int ACTION_EDIT = 0;
	private static final int ACTION_LOGOUT = 2;
	private static final int ACTION_SELECT_ALL = 3;
	private static final int ACTION_DELETE = 5;

	private static final String PAGE_NAME_CREDITACCOUNTMANAGE = "人行征信账号管理页";
	private static final String EVENT_SWITCH_CREDITACCOUNT = "人行征信账号管理_返回";
	private static final String EVENT_EDIT_CREDITACCOUNT = "人行征信账号管理_编辑";
	private static final String EVENT_SWITCH_ACCOUNT = "人行征信账号管理_切换账号";
	private static final String EVENT_USE_NEW_CREDITACCOUNT = "人行征信账号管理_使用新账号";
	private static final String EVENT_FINISH_CURRENT_CREDITACCOUNT = "人行征信账号管理_退出当前账号";
	private static final String EVENT_SELECT_ALL_CREDITACCOUNT = "人行征信账号管理-全选";
	private static final String EVENT_SELECT_CREDITACCOUNT = "人行征信账号管理-选择";
	private static final String EVENT_DELETE_CREDITACCOUNT = "人行征信账号管理-删除";

	/**
	 * These ids are the case labels in trackEvent, so each must stay unique.
	 */
	private static final int EVENT_SWITCH_CREDITACCOUNT_ID = 0;
	private static final int EVENT_EDIT_CREDITACCOUNT_ID = 1;
	private static final int EVENT_SWITCH_ACCOUNT_ID = 2;
	private static final int EVENT_USE_NEW_CREDITACCOUNT_ID = 3;
	private static final int EVENT_FINISH_CURRENT_CREDITACCOUNT_ID = 4;
	private static final int EVENT_SELECT_ALL_CREDITACCOUNT_ID = 5;
	private static final int EVENT_SELECT_CREDITACCOUNT_ID = 6;
	private static final int EVENT_DELETE_CREDITACCOUNT_ID = 7;

	private static final int EVENT_SWITCH_VALIDCODE_ID = 8;
	private static final int EVENT_SWITCH_VALIDCODE_OK_ID = 9;
	private static final String EVENT_SWITCH_VALIDCODE = "切换人行账号验证码-点击验证码";
	private static final String EVENT_SWITCH_VALIDCODE_OK = "切换人行账号验证码-OK";

	/***************************************************************************
	 * 登录出错后，清除会话信息并退出
	 ****************************************************************************/
	private void clearSessionAndExit() {
		// Resets the same session globals as resetLoginAndExit. It also stores the pending
		// credentials and dismisses the popup before closing.
		Constants.accountNo = "";
		Constants.channelCode = "";
		Constants.uploading = true;
		Constants.syncing = false;
		Util.creditQueryStatus = 1;
		DialogLoginCodeActivity.closeFlag = 1;
		try {
			// A failing preference write is ignored, so the page still closes.
			LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankUser(pendingLoginName);
			LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankPwd(pendingPassword);
		} catch (Exception e) {
		}
		if (validCodePopup != null && validCodePopup.isShowing()) {
			validCodePopup.dismiss();
			validCodePopup = null;
		}
		finish();
	}

	private void trackEvent(int id) {
		// An id matching no case leaves event null, and nothing is sent.
		String event = null;
		switch (id) {
		case EVENT_SWITCH_CREDITACCOUNT_ID:
			event = EVENT_SWITCH_CREDITACCOUNT;
			break;
		case EVENT_EDIT_CREDITACCOUNT_ID:
			event = EVENT_EDIT_CREDITACCOUNT;
			break;
		case EVENT_SWITCH_ACCOUNT_ID:
			event = EVENT_SWITCH_ACCOUNT;
			break;
		case EVENT_USE_NEW_CREDITACCOUNT_ID:
			event = EVENT_USE_NEW_CREDITACCOUNT;
			break;
		case EVENT_FINISH_CURRENT_CREDITACCOUNT_ID:
			event = EVENT_FINISH_CURRENT_CREDITACCOUNT;
			break;
		case EVENT_SELECT_ALL_CREDITACCOUNT_ID:
			event = EVENT_SELECT_ALL_CREDITACCOUNT;
			break;
		case EVENT_SELECT_CREDITACCOUNT_ID:
			event = EVENT_SELECT_CREDITACCOUNT;
			break;
		case EVENT_DELETE_CREDITACCOUNT_ID:
			event = EVENT_DELETE_CREDITACCOUNT;
			break;
		case EVENT_SWITCH_VALIDCODE_ID:
			event = EVENT_SWITCH_VALIDCODE;
			break;
		case EVENT_SWITCH_VALIDCODE_OK_ID:
			event = EVENT_SWITCH_VALIDCODE_OK;
			break;
		}
		if (event != null) {
			UtilEvent.onEvent(this, event);
		}
	}

	/***************************************************************************
	 * 用户点击后，统计用户点击情况
	 ****************************************************************************/
	private void reportAction(int action) {
		// No default branch, so an unlisted action is not reported.
		switch (action) {
		case ACTION_EDIT:
			DKHelperUpload.reportEvent(PAGE_NAME_CREDITACCOUNTMANAGE, "编辑");
			break;
		case 1:
			DKHelperUpload.reportEvent(PAGE_NAME_CREDITACCOUNTMANAGE, "切换账号");
			break;
		case ACTION_LOGOUT:
			DKHelperUpload.reportEvent(PAGE_NAME_CREDITACCOUNTMANAGE, "退出当前账号");
			break;
		case ACTION_SELECT_ALL:
			DKHelperUpload.reportEvent(PAGE_NAME_CREDITACCOUNTMANAGE, "全选");
			break;
		case 4:
			DKHelperUpload.reportEvent(PAGE_NAME_CREDITACCOUNTMANAGE, "选择");
			break;
		case ACTION_DELETE:
			DKHelperUpload.reportEvent(PAGE_NAME_CREDITACCOUNTMANAGE, "删除");
			break;
		case 6:
			DKHelperUpload.reportEvent(PAGE_NAME_CREDITACCOUNTMANAGE, "点击图片换一个");
			break;
		case 7:
			DKHelperUpload.reportEvent(PAGE_NAME_CREDITACCOUNTMANAGE, "确定");
			break;
		}
	}
}
