/*
 * Collects a loan application form, loads the career, purpose and period choices, and submits the
 * application once a location fix arrives. Text watchers and popup picks write into one
 * LoanApplicationInfo and set validity flags, which updateBtn combines into canSubmit. A valid
 * submit starts location. The broadcast receiver copies the stored coordinates into the info and
 * calls doApp. doApp's worker thread posts the result to the handler, which opens a success screen
 * or a second application step. Network callbacks reach the UI through handler messages, and
 * boolean guards stop a second request of the same kind while one is running.
 */
package com.elmelor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FindLoadDetailContent;
import com.elmelor.entity.FindLoadDetailTime;
import com.elmelor.entity.GetProductTypeInputInfo;
import com.elmelor.entity.GetProductTypeInputTowInfo;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.GetProductTypeInputResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.LoanApplicationListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.LocationServiceUtils;
import com.elmelor.utils.LocationUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.PopLoanApplicationTransaction;
import com.elmelor.views.util.DialogUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 贷款申请界面
 */
public class LoanApplicationActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set by the apply callback on the worker thread and read by message 1 on the UI thread; the
	 * message is sent only after this assignment.
	 */
	LoanApplyResp loanApplyResp;
	private static final String loanApplyIdKey = "loanApplyId";
	EditText nameEdit;
	private View careerBox ;
	private View purposeBox;
	private View periodBox ;
	TextView careerText ;
	TextView purposeText;
	TextView periodText ;
	private EditText amountEdit ;

	private Button submitBtn ;
	Context context ;
	
	/**
	 * Amount from the intent in units of 10,000; initData multiplies it by 10000 for the amount
	 * field.
	 */
	String loanAmount = null ;
	/**
	 * Period label from the intent; shown as is and converted with UtilText.getPeriodValue when
	 * periods come from Constants, or from the server while loanAmount is non-null.
	 */
	String loanTime = null ;

	private PopLoanApplicationTransaction transaction;
	
	/**
	 * The application body: every watcher, popup pick, city choice and location fix writes into
	 * it, and it goes whole to applyLoan and to the success screen.
	 */
	LoanApplicationInfo info ;
	/**
	 * Replaced by the server content in the option-list callback; message 5 reads its JOB,
	 * LOAN_USE, LOAN_BANLANCE and LOAN_TIME lists.
	 */
	GetProductTypeInputInfo getTypeInput ;
	List<GetProductTypeInputTowInfo> job;
	List<GetProductTypeInputTowInfo> loanUse;
	List<GetProductTypeInputTowInfo> loanBanlance;
	/**
	 * Period choices, built from Constants.LOAN_PERIODS when loanSumType is 0 and otherwise
	 * replaced by the server list in message 5.
	 */
	List<GetProductTypeInputTowInfo> loanTimes;
	private List<FindLoadDetailTime> findLoadDetailTimes;
	private FindLoadDetailContent findLoadContent;
	RelativeLayout otherItem ;
	private RelativeLayout addresstLayout;
	private RelativeLayout locationlayout;
	private TextView locationText;
	LoanApplyInfo loanApplyInfo ;
	

	String loanName;
	
	private EditText etWorkCity ,etDetails;
	private RelativeLayout llRemind;
	private TextView tv_title;
	/**
	 * updateBtn enables submit only when isInputComplete, isNameLegal, isAmountLegal,
	 * isWorkCityLeagl, isDetailsLegal and locationSelected are all true; each one is set by a
	 * single watcher or selection.
	 */
	boolean isNameLegal = false ,isAmountLegal = false;
	private boolean isAddressLegal = false;
	boolean resubmitOnResume = false; // 返回界面时是否重新提交申请
	boolean isInputComplete = false ,isWorkCityLeagl = false ,isDetailsLegal = false;
	private boolean locationSelected = false;
	private boolean canSubmit = false ;// 是否允许提交
	private int activeCode = 0;
	/**
	 * Index of the current choice in each popup list, handed to showPopWindow and updated by the
	 * listener; periodSum may start from the intent's postionSun extra.
	 */
	int careerSum = 0;
	int loanSum = 0;
	private int amountSum = 0;
	int periodSum = 0;
	private String address ;
	private String pID;
	/**
	 * From the loan_sum extra, -1 when absent. With 0, periods come from Constants and the remind
	 * header is hidden. Any other value shows the header and takes periods from the server.
	 */
	int loanSumType;
	private LocatBroadCastReciever receiver;

	@Override
	protected void initViews() {
		setRightStutesBtn(false, false, 0, "");
		setLeftStutesBtn(false, true);
		context = this;
		// Registered under the same key that onDestroy removes; popup picks reach
		// onLoanApplicationChanged through it.
		ListenerManager.setLoanApplicationListener("LoanApplicationActivity",
				listener);
		nameEdit = (EditText) findViewById(R.id.et_name);
		careerBox = (RelativeLayout) findViewById(R.id.select_career_box);
		purposeBox = (RelativeLayout) findViewById(R.id.select_purpose_box);
		periodBox = (RelativeLayout) findViewById(R.id.select_period_box);
		careerText = (TextView) findViewById(R.id.tv_career);
		purposeText = (TextView) findViewById(R.id.tv_purpose);
		amountEdit = (EditText) findViewById(R.id.et_amount);
		periodText = (TextView) findViewById(R.id.tv_period);
		submitBtn = (Button) findViewById(R.id.btn_submit);
		otherItem = (RelativeLayout) findViewById(R.id.layout_other_item);
		etWorkCity = (EditText) findViewById(R.id.et_work_city);
		etDetails = (EditText) findViewById(R.id.et_details);
		llRemind=(RelativeLayout) findViewById(R.id.layout_remind);
		tv_title = (TextView) findViewById(R.id.tv_remind_title);
		locationlayout = (RelativeLayout) findViewById(R.id.layout_location);
		locationText = (TextView) findViewById(R.id.tv_location);
		// The option rows stay hidden until message 5 arrives or initData sees loanSumType 0;
		// INVISIBLE keeps their layout space.
		otherItem.setVisibility(View.INVISIBLE);
	}

	/**
	 * Registers the receiver on the first call; later calls keep the one already registered.
	 * onDestroy unregisters it.
	 */
	private void registerReceiver() {
		if (receiver != null) {
			return;
		}
		receiver = new LocatBroadCastReciever();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dkhelper.locate");
		registerReceiver(receiver, filter);
	}

	/** 定位完成后的广播接收器 **/
	private class LocatBroadCastReciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A data extra of 0, or no extra at all, is a failed fix; any other value counts as
			// success, and the coordinates are read from LastingSharedPref.
			int locationCode = intent.getIntExtra("data", 0);
			if (locationCode != 0) {
				String lat = LastingSharedPref.getInstance(LoanApplicationActivity.this).getLantitude();
				String lng = LastingSharedPref.getInstance(LoanApplicationActivity.this).getLontitude();
				// If either coordinate is missing, nothing is submitted and the loading is not
				// dismissed on this path.
				if (lat != null && lng != null) {
					info.setLat(lat);
					info.setLng(lng);
					doApp();
				}
			} else {
				// end() dismisses the loading that was shown before location started.
				showToast("提交失败");
				end();
			}
		}

	}

	@Override
	protected void initData() {
		getTypeInput = new GetProductTypeInputInfo();
		job = new ArrayList<GetProductTypeInputTowInfo>();
		loanUse = new ArrayList<GetProductTypeInputTowInfo>();
		loanBanlance = new ArrayList<GetProductTypeInputTowInfo>();
		loanTimes = new ArrayList<GetProductTypeInputTowInfo>();
		findLoadDetailTimes = new ArrayList<FindLoadDetailTime>();

		loanAmount = getIntent().getStringExtra("loanAmount");
		loanTime = getIntent().getStringExtra("timeNew");
		loanName = getIntent().getStringExtra("loanName");
		pID=getIntent().getStringExtra("productId");
		loanSumType = getIntent().getIntExtra("loan_sum", -1);
		periodSum = getIntent().getIntExtra("postionSun", 0);
		setTitle(loanName);
		info = new LoanApplicationInfo();
		careerBox.setOnClickListener(this);
		purposeBox.setOnClickListener(this);
		periodBox.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		locationlayout.setOnClickListener(this);
		info.setProductId(pID);
		// preventLegal attaches the amount watcher only later, so this setText doesn't reach it;
		// the info amount and isAmountLegal are therefore set here by hand. Example: "1.5" gives
		// 15000.0 and then "15000". The "0" pattern rounds to a whole number, so "1.23456" gives
		// 12345.6 and then "12346".
		if (!TextUtils.isEmpty(loanAmount)) {
			Double units = 10000 * Double.parseDouble(loanAmount);
			DecimalFormat df = new DecimalFormat("0");
			int wholeAmount = Integer.parseInt(df.format(units));
			amountEdit.setText(String.valueOf(wholeAmount));
			info.setApplyAmount(String.valueOf(wholeAmount));
			isAmountLegal = true;
		}
		try {
			String locatedCity = LastingSharedPref.getInstance(LoanApplicationActivity.this).getLocatedCity();
			// "全国" leaves the location unselected, so submit stays disabled. A null city throws at
			// equals and the catch leaves locationSelected false.
			if (locatedCity.equals("全国") || locatedCity == null) {
				locationText.setText("请选择");
				locationSelected = false;
			} else {
				locationText.setText(locatedCity);
				locationSelected = true;
				info.setZoneName(locatedCity);
			}
		} catch (Exception e) {
			
		}
		
		// Watchers are attached and the initial disabled state is set before the option lists are
		// requested in the background.
		preventLegal();
		updateBtn();
		GetLoanInfo();
		// With loanSumType 0, the period comes from the intent and the choices from Constants, so
		// the rows are shown at once.
		if (loanSumType == 0) {
			llRemind.setVisibility(View.GONE);
			otherItem.setVisibility(View.VISIBLE);
			periodText.setText(loanTime);
			info.setApplyPeroid(UtilText.getPeriodValue(loanTime));
			// 使用Constants中的贷款期限
			for (int i = 0; i < Constants.LOAN_PERIODS.size(); i++) {
				GetProductTypeInputTowInfo data = new GetProductTypeInputTowInfo(
						Constants.LOAN_PERIODS.get(i).getPeroidName(), Constants.LOAN_PERIODS.get(i)
								.getPeroidVal());
				loanTimes.add(data);
			}
		} else {
			llRemind.setVisibility(View.VISIBLE);
			// Other loan types greet the user with the masked saved code instead.
			tv_title.setText(UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode()) + " ， 您好 ！");
		}
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_loan_application;
	}

	@Override
	protected String getPageName() {
		return "示例金融-贷款申请";
	}

	/**
	 * Created while the activity is constructed on the main thread, so request callbacks posted
	 * from worker threads are handled on the UI thread. what 1 = apply result, 2 = apply failure,
	 * 5 = option lists loaded, 6 = option list failure.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Follows a successful apply request. resCode 0 opens the success screen with the
			// submitted info and the returned content. 3004 opens the second step with the
			// returned loanApplyId. Any other code only dismisses the loading.
			case 1:
				end();
				if (loanApplyResp.getResCode() == 0) {
					Intent intent = new Intent();
					intent.setClass(LoanApplicationActivity.this,
							SubmitSuccessFragmentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("SubmitSuccess_sum", 0);
				    bundle.putInt("changeFragment", 0);
					bundle.putString("loanName", loanName);
					bundle.putInt("loan_sum", loanSumType);
					bundle.putSerializable("loanApplicationInfo", info);
					bundle.putSerializable("loanApplyInfo", loanApplyInfo);							
					intent.putExtras(bundle);
					startActivity(intent);
				}else if (loanApplyResp.getResCode() == 3004) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), LoanApplicationTwoActivity.class);
					intent.putExtra("LoanApplicationTwoActivity", loanSumType);
					intent.putExtra("paipai", 2);
					intent.putExtra(loanApplyIdKey, loanApplyResp.getContent().getLoanApplyId());
					startActivity(intent);
				}
				break;
			// Both failure messages carry the server text under REQ_MSG, as built in the onFailure
			// callbacks.
			case 2 :
			case 6 :
				end();	
				showToast(msg.getData().getString("REQ_MSG"));
				break;
			case 5:
				try{
					otherItem.setVisibility(View.VISIBLE);
					// The first entry of each list becomes the default selection. An empty list
					// throws inside this try, but end() below still runs.
					if (getTypeInput != null) {
						
						job = getTypeInput.getJOB();
						loanUse = getTypeInput.getLOAN_USE();
						loanBanlance = getTypeInput.getLOAN_BANLANCE();							
						// 记录数据
						info.setProductCode("0000");
						// A null list leaves its row text unchanged, and onClick won't open its
						// popup.
						if (job != null) {
							careerText.setText(job.get(0).getName());
							info.setCareer(job.get(0).getName());
						}
						if (loanUse != null) {
							purposeText.setText(loanUse.get(0).getName());
							info.setApplyPurpose(loanUse.get(0).getName());
						}
						if (loanSumType != 0) {
							loanTimes = getTypeInput.getLOAN_TIME();
							if (loanTimes!=null) {
								// When the intent carried an amount, the intent's period label is
								// kept instead of the first server period.
								if (loanAmount != null) {
									periodText.setText(loanTime);
									info.setApplyPeroid(UtilText.getPeriodValue(loanTime));								
							    }else {
							    	periodText.setText(loanTimes.get(0).getName());
							    	info.setApplyPeroid(UtilText
											.getPeriodValue(loanTimes.get(0).getName()));
								}
							}					
						}
					}
				}catch (Exception e) {
				}
				end();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 防止非法输入
	 */
	private void preventLegal() {
		// 检查非法字串
		InputCompleteTextWatcher inputWatcher = new InputCompleteTextWatcher(
				new InputCompleteTextWatcher.InputCompleteListener() {
					@Override
					public void onInputComplete(boolean isComplete) {
						isInputComplete = isComplete;
					}
				});
		// isInputComplete follows whatever InputCompleteTextWatcher reports for these four fields,
		// and updateBtn reads it the next time it runs.
		inputWatcher.addWatchedView(nameEdit);
		inputWatcher.addWatchedView(etWorkCity);
		inputWatcher.addWatchedView(etDetails);
		inputWatcher.addWatchedView(amountEdit);

		// 输入事件
		nameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// The name is checked in upper case, so lower-case Latin letters pass whenever
				// their upper-case form does.
				info.setName(s.toString());
				if (UtilText.isValidName(s.toString().toUpperCase())) {
					isNameLegal = true;
				} else {
					isNameLegal = false;
				}
				updateBtn();
				
				// A single punctuation character gets a space put in front of it. That insert
				// fires this watcher again with length 2, so neither branch runs a second time.
				if (s.length() == 1 && s.toString().matches(".*[+。.,，\\\\/-]&*")) {
					s.insert(0, " ");
				} else if (s.length() == 1 && s.toString().matches(".* &*")) {
					showToast("申请人姓名为汉字或英文字符");
				}
			}
		});
		
		etWorkCity.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text makes the field valid; the pattern check below only shows a
				// toast and doesn't affect the submit state.
				isWorkCityLeagl = s.length() > 0;
				if (s.length() > 0) {
					
					if (!s.toString().matches(".*\u5e02&*")) {
						showToast("单位所在地为市级");
					}
					
				}
				
				updateBtn();
			}
		});
		
		etDetails.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// address keeps its last non-empty value when the field is cleared.
				isDetailsLegal = s.length() > 0;
				if (s.length() > 0) {
					address=s.toString();
				}
					
				updateBtn();
			}
		});
		
		amountEdit.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only emptiness is checked here; the non-zero multiple-of-100 rule is applied on
				// submit.
				if (s.length() > 0) { 
					isAmountLegal = true;
				} else {
					isAmountLegal = false;
				}
				info.setApplyAmount(s.toString());
				updateBtn();
			}
		});
	}

	/**
	 * The selected state serves as the disabled look and is true whenever any flag is false;
	 * canSubmit is the gate that the submit click reads.
	 */
	final void updateBtn() {
		if (isInputComplete && isNameLegal && isAmountLegal && isWorkCityLeagl && isDetailsLegal
				&& locationSelected) {
			submitBtn.setSelected(false);
			canSubmit = true;
		} else {
			submitBtn.setSelected(true);
			canSubmit = false;
		}
	}

	/**
	 * Offers to turn on location; the cancel button only closes the dialog.
	 */
	public void showLocationDialog(String content) {
		DialogUtils locationDialog = new DialogUtils();
		locationDialog.showTitleMessageDialog(this);
		locationDialog.getMessageView().setText(content);
		locationDialog.getLeftButton().setText("取消");
		locationDialog.getLeftButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						locationDialog.dismissDialog();
					}
				});
		locationDialog.getRightButton().setText("立即开启");
		locationDialog.getRightButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						locationDialog.dismissDialog();
						showProgress(true);
						// When the user chooses to enable location, resubmitOnResume marks the
						// application for resubmission. The next onResume that sees
						// Util.refreshFlag == 1 then calls doApp instead of reloading options.
						resubmitOnResume = true;
						// The fix then goes through the same receiver path as a normal submit.
						registerReceiver();
			
						LocationUtil.getInstance().startLocation(
								LoanApplicationActivity.this, 3);
					}
				});
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activeCode = 0;
		ListenerManager.removeLoanApplicationListener("LoanApplicationActivity");
		// unregisterReceiver throws when nothing was registered, as when the user never submitted;
		// the exception is ignored.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_back:
			logClickEvent(EVENTID_APPLY_CANCEL);
			showExitDialog();
			break;
		case R.id.select_career_box:
			hideKeyboard();
			// The popups need transaction, which onResume creates. They report back through
			// listener with tag 0, 1 or 3 and the chosen index.
			if (job != null) {
				transaction.showPopWindow(this, 0,
						job, careerSum);
			}
			break;
		case R.id.select_purpose_box:
			hideKeyboard();
			if (loanUse != null) {
				transaction.showPopWindow(this, 1,
						loanUse, loanSum);
			}
			break;
		case R.id.select_period_box:	
			hideKeyboard();
			if (loanTimes != null) {
				transaction.showPopWindow(this, 3,
						loanTimes, periodSum);
			}
			break;
		case R.id.layout_location:
			Intent intent=new Intent();
			intent.setClass(this, CityListActivity.class);
			// The chosen city comes back through onActivityResult, which doesn't check the request
			// code.
			startActivityForResult(intent, 1);
			
			break;
		case R.id.btn_submit:
			// Example: 15000 passes, while 15050 and 0 both get the multiple-of-100 toast.
			if (canSubmit) {
				if (UtilText.isValidName(info.getName())) {
					int amount = Integer.parseInt(info.getApplyAmount());
					if (amount != 0 && amount % 100 == 0) {
						// The receiver is registered before the fix starts, so the location
						// broadcast can reach it.
						if (LocationServiceUtils.isLocationEnabled(LoanApplicationActivity.this)) {
							showProgress(true);
							registerReceiver();
							LocationUtil.getInstance().startLocation(LoanApplicationActivity.this, 3);
						} else {
							showLocationDialog("请在“设置”-“定位服务”中确认“定位”和“示例应用”是否为开启状态");
						}
					} else {
						showToast("贷款金额必须为100的整数倍");
					}
				} else {
					showToast("姓名格式不正确");
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取数值
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with a city extra counts, whatever the request or result code; the city is
		// also saved, so the next initData starts with it.
		if (data != null  && data.getStringExtra("city")!=null) {
			String city = data.getStringExtra("city");
			locationText.setText(city);
			
			LastingSharedPref.getInstance(this).setLocatedCity(city);
			info.setZoneName(city);
			locationSelected = true;
			updateBtn();
		}
	}



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
     	// Back is handled here to ask for confirmation; returning false without calling super
     	// keeps the key from closing the activity directly.
     	if (keyCode == KeyEvent.KEYCODE_BACK) {
     		logClickEvent(EVENTID_APPLY_CANCEL);
			showExitDialog();
			return false;
     	}else {
		return super.onKeyDown(keyCode, event);
		}
    }

	private void showExitDialog() {
		// Closing any earlier dialog keeps repeated back presses from stacking dialogs in the
		// shared field.
		if (dialogUtils != null) {
			dialogUtils.dismissDialog();
		}
		dialogUtils = new DialogUtils();
		dialogUtils.showMessageDialogNoTitle(context, "尚未完成信息填写，确定要返回吗？",
				 "取消", "确定");
		dialogUtils.getLeftButton().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialogUtils != null) {
								dialogUtils.dismissDialog();
							}
						}
					});
		dialogUtils.getRightButton().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // refreshFlag is static and shared; it is reset before acting, so each raised flag is
        // handled once.
        if (Util.refreshFlag == 1) {
			Util.refreshFlag = 0;
			if (resubmitOnResume) {
				resubmitOnResume = false;
				doApp();
			} else {
				GetLoanInfo();// 获取职业 贷款用途 贷款时间信息等
			}

        }
        // A new popup helper on every resume; the selector clicks rely on it being set.
        transaction = new PopLoanApplicationTransaction();
    }

	boolean doAppLoan = false;
	final Object doAppLoanLock = new Object();

	/**
	 * 提交贷款申请 
	 */
	private void doApp() {
		// Returns at once while an earlier request is running; the finally block clears the flag
		// once applyLoan returns or throws.
		if (doAppLoan) {
			return;
		}  
		if (isNetworkAvailable()) {
			synchronized (doAppLoanLock) {
				doAppLoan = true;
			}
			// The city code is read from LastingSharedPref just before sending.
			info.setCityCode(LastingSharedPref.getInstance(this).getLocatedCityCode());
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						DKHelperRequestFactory
								.getService()
								.applyLoan(context,
										DkHelperAppaction.getInstance()
												.getSavedUserCode(), info,
										new DKHelperRequestListener() {

											@Override
											public void onSuccess(
													BaseResp resp) {
												loanApplyResp = (LoanApplyResp) resp;
												loanApplyInfo = loanApplyResp.getContent();
												handler.obtainMessage(1).sendToTarget();	
											}

											@Override
											public void onFailure(
													int reqStatus,
													String requestMsg) {
												 Message msg = handler.obtainMessage(2);
												 Bundle bundle = new Bundle();
												 bundle.putInt("REQ_STATUS", reqStatus);
												 bundle.putString("REQ_MSG", requestMsg);
												 msg.setData(bundle);
												 msg.sendToTarget();
											}
										});
					} catch (BusinessException e) {
						e.printStackTrace();
						// APP_OTHER_LAND marks the application for resubmission, which onResume
						// performs when Util.refreshFlag is 1.
						if (e.getCode() == BusinessException.APP_OTHER_LAND) {
							resubmitOnResume = true;
						}
						handleException(e);
					} finally {
						synchronized (doAppLoanLock) {
							doAppLoan = false;
						}
					}
				}
			}).start();
		} else {
			showToast("网络异常，请检查您的网络");
		}
	}
	
	boolean getCareerReq = false;
	final Object getCareerReqLock = new Object();
	/**
	 * 获取职业 ，贷款用途 ，资金余额，贷款时间
	 */
	private void GetLoanInfo() {
		if (getCareerReq) {
			return;
		} 
		if (isNetworkAvailable()) {
			synchronized (getCareerReqLock) {
				getCareerReq = true;
			}
			// This loading is dismissed by message 5 or 6.
			showProgress(true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						DKHelperRequestFactory.getService().getProductTypeInput(context, DkHelperAppaction.getInstance().getSavedUserCode(),
										new DKHelperRequestListener() {
											
											@Override
											public void onSuccess(
													BaseResp resp) {
												synchronized (getCareerReqLock) {
													// The flag is cleared in each callback as well as in
													// finally, so either path allows the next load.
													getCareerReq = false;
												}
												GetProductTypeInputResp getTypeInputResp = (GetProductTypeInputResp) resp;
												getTypeInput = getTypeInputResp.getContent();	
												handler.obtainMessage(5).sendToTarget();
		                                    }

											@Override
											public void onFailure(int reqStatus, String requestMsg) {
												synchronized (getCareerReqLock) {
													getCareerReq = false;
												}
												Message msg = handler.obtainMessage(6);
												Bundle bundle = new Bundle();
												bundle.putInt("REQ_STATUS", reqStatus);
												bundle.putString("REQ_MSG", requestMsg);
												msg.setData(bundle);
												msg.sendToTarget();
											}
										});
					} catch (BusinessException e) {
						e.printStackTrace();
						if(e.getCode() == BusinessException.APP_OTHER_LAND) {
							// Here the same code clears the resubmit mark, so the next flagged
							// onResume reloads the options instead.
							resubmitOnResume = false ;
						}
						handleException(e);
					} finally {
						synchronized (getCareerReqLock) {
							getCareerReq = false;
						}
					}
				}
			}).start();
		} else {
			showToast("网络异常，请检查您的网络");
		}
	}

	// 设置贷款金额
	private void setApplyAmount(String amount) {
		// Converts an amount in units of 10,000 to whole units. If formatAmount yields "1.5", the
		// product keeps scale 1 and is stored as "15000.0".
		amount = UtilText.formatAmount(amount);
		BigDecimal bigDecimal = new BigDecimal(amount).multiply(new BigDecimal(10000));
		info.setApplyAmount(bigDecimal.toString());
	}

	/**
	 * Reverse conversion. Dividing by 10000 always gives a terminating decimal, because 10000 has
	 * only the factors 2 and 5, so divide without a scale doesn't throw. Example: "15000" gives
	 * "1.5".
	 */
	private String toDisplayAmount(String applyAmount) {
		if (applyAmount.equals("") || applyAmount == null) {
			return "";
		} 
		BigDecimal bigDecimalA = new BigDecimal(applyAmount);
		return bigDecimalA.divide(new BigDecimal(10000)).toString();
	}

	private static final int EVENTID_APPLY_CANCEL = 1; // 贷款申请-返回
	private static final int EVENTID_APPLY_SUMBIT = 0; // 贷款申请-确定提交
	/**
	 * Maps the event ids to the analytics labels sent through UtilEvent.
	 */
	private void logClickEvent(int eventId) {
		switch (eventId) {
		case EVENTID_APPLY_SUMBIT:
			UtilEvent.onEvent(context, "贷款申请-确定提交");
			break;
		case EVENTID_APPLY_CANCEL:
			UtilEvent.onEvent(context, "贷款申请-返回)");
			break;

		default:
			break;
		}
	}
	/**
	 * Listener
	 */
	LoanApplicationListener listener = new LoanApplicationListener() {

		@Override
		public void onLoanApplicationChanged(int clickTag, int select) {
			// The tags match those onClick passes to showPopWindow: 0 career, 1 purpose, 3 period.
			// The index is kept for the next showPopWindow call. The chosen name goes to the row
			// text and to info, and the period is stored as UtilText.getPeriodValue of the name.
			switch (clickTag) {
			case 0:
				careerSum = select;	
				careerText.setText(job.get(select).getName());
				info.setCareer(job.get(select).getName());
				break;
			case 1:
				loanSum = select;
				// 更新UI
				purposeText.setText(loanUse.get(select).getName());
				info.setApplyPurpose(loanUse.get(select).getName());
				break;
			case 3:
				periodSum = select;
				periodText.setText(loanTimes.get(select)
						.getName());
				info.setApplyPeroid(UtilText.getPeriodValue(loanTimes.get(select)
						.getName()));
				break;

			default:
				break;
			}
		}
	};

}
