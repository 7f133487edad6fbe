/*
 * Shows the details of one saved loan application. The fragment gets the application through its
 * arguments and fetches the full details on a new thread in each onResume. The request callbacks
 * post messages to a Handler, which fills the text views and shows or hides the report panel. The
 * host must be a SubmitSuccessMyBMActivity, whose showStatus and showContent switch between the
 * error state and the content. The underlined query link picks a credit report screen from stored
 * preferences and session state, and records the entry point in static Constants fields.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.MainActivity;
import com.elmelor.activity.SubmitSuccessMyBMActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.MyLoanDetailsZ;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.MyLoanDetailsResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

public class YouIMyBMFragment extends BasicFragment implements OnClickListener {

	private RelativeLayout stepLayout;
	private RelativeLayout reportLayout;
	
	private String reportStatus;	
	/**
	 * Set by casting getActivity() in onCreateView, so hosting this fragment in any other activity
	 * throws ClassCastException there.
	 */
	private SubmitSuccessMyBMActivity activity;
	
	private TextView nameView;
	private TextView mobileView;
	private TextView ageView;
	private TextView incomeView;
	private TextView amountView;
	private TextView periodView;
	private TextView cityView;
	private TextView queryReportView;
	
	private MyLoanApplicationInfo loanInfo;		
	
	/**
	 * The request listener writes these four fields on the worker thread, and fillData reads them
	 * once message 1 arrives.
	 */
	MyLoanDetailsZ loanDetails;
	HaodaiSubmitInfo applyInfo;
	HaodaiSubmitInfo personInfo;
	HaodaiSubmitInfo companyInfo;
	/**
	 * Carries only the loan apply id, set in initData, as the request parameter.
	 */
	HaodaiSubmitInfo submitInfo;
	/**
	 * Created in initData, which runs from onCreateView, so it exists before onResume starts
	 * requestTask. A no-arg Handler binds to the creating thread's Looper, here the main thread,
	 * so handleMessage can touch views.
	 */
	Handler handler;
	/**
	 * The argument key must match the one initData reads back.
	 */
	public static YouIMyBMFragment newInstance(MyLoanApplicationInfo loanApplicationInfo){
		YouIMyBMFragment f = new YouIMyBMFragment();
		Bundle args = new Bundle();
		args.putSerializable("myLoanApplicationInfo", loanApplicationInfo);
		f.setArguments(args);
		return f;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fE, container, false);
		activity = (SubmitSuccessMyBMActivity) getActivity();		
		nameView = (TextView) view.findViewById(R.id.Jh);
		mobileView = (TextView) view.findViewById(R.id.Ji);
		ageView = (TextView) view.findViewById(R.id.Jj);
		incomeView = (TextView) view.findViewById(R.id.Jk);
		amountView = (TextView) view.findViewById(R.id.Jl);
		periodView = (TextView) view.findViewById(R.id.Jm);
		cityView = (TextView) view.findViewById(R.id.Jn);
		queryReportView = (TextView) view.findViewById(R.id.Ju);
		// setFlags replaces every paint flag with the underline flag alone, so anti-aliasing is
		// turned back on in the next line.
		queryReportView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		queryReportView.getPaint().setAntiAlias(true);
		stepLayout = (RelativeLayout) view.findViewById(R.id.Jo);
		reportLayout = (RelativeLayout) view.findViewById(R.id.Jp);
		// Must run after the view lookups, because initData registers the click listener on
		// queryReportView.
		initData();
		return view;
	}
	
	/**
	 * Requires arguments holding a non-null application under "myLoanApplicationInfo", because its
	 * id is read at once.
	 */
	protected void initData() {
		handler = new MyHandler();
		Bundle args = getArguments();
		submitInfo = new HaodaiSubmitInfo();
		loanInfo = (MyLoanApplicationInfo) args.getSerializable("myLoanApplicationInfo");
		queryReportView.setOnClickListener(this);
		submitInfo.setLoanApplyId(loanInfo.getId());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The static flag is cleared before finishing, so it closes only one page.
		if(Util.finishLoanPage) {
			Util.finishLoanPage = false;
			getActivity().finish();
		} else {
			// Without a saved user code it opens MainActivity but does not finish this activity.
			// Without a network it shows the error status and sends no request.
			if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
				activity.showStatus(false, "");
				if (isNetworkAvailable()) {
					showProgress(false);
					new Thread(requestTask).start();
				}else {
					activity.showStatus(true, "");
				}
			} else {
				activity.startActivity(new Intent(activity,MainActivity.class));
			}
		}
	}
	
	protected void initView() {
		
	}

	@Override
	protected String getPageName() {
		return "我的贷款申请/你我贷";
	}

	/**
	 * Each resume starts a new thread with this task, so returning to the page reloads the
	 * details.
	 */
	private Runnable requestTask = new Runnable() {		
		@Override
		public void run() {
			try {
				DKHelperRequestFactory.getService().getMyLoanDetails(getActivity(), submitInfo, new DKHelperRequestListener() {
	
					@Override
					public void onSuccess(BaseResp response) {
						MyLoanDetailsResp myLoanDetailsResp = (MyLoanDetailsResp) response;
						loanDetails = myLoanDetailsResp.getContent();
						applyInfo = loanDetails.getLoanApplyInfo();
						personInfo = loanDetails.getLoanApplyInfoPerson();
						companyInfo = loanDetails.getLoanApplyInfoCompany();	
	
						// Message 1 means success; handleMessage then fills the views from the
						// fields set above.
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.sendToTarget();
					}
	
					@Override
					public void onFailure(int status, String msg) {
						// Message 2 carries the failure status and text in a Bundle; only REQ_MSG
						// is shown.
						Message message = handler.obtainMessage(2);
						Bundle bundle = new Bundle();
						bundle.putInt("REQ_STATUS", status);
						bundle.putString("REQ_MSG", msg);
						message.setData(bundle);
						message.sendToTarget();
					}
				});
	
			} catch (BusinessException e) {
				e.printStackTrace();
				handleException(e);
				// Message 629145 reports a BusinessException thrown while issuing the request,
				// shown as a status with empty text.
				Message message = handler.obtainMessage();
				message.what = 629145;
				message.sendToTarget();
			}
		}
	};
		
	class MyHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			// Every branch dismisses progress. Only message 1 shows content; 2 and 629145 show the
			// error status, and unknown codes only dismiss.
			switch (msg.what) {
			case 1:
				dismissProgress();
				fillData();
				activity.showContent();
				break;
			case 629145:
				activity.showStatus(true,"");
				dismissProgress();
				break;
			case 2:
				dismissProgress();
				dismissProgress();
				String failMsg = msg.getData().getString("REQ_MSG");
				activity.showStatus(true, failMsg);
				break;
			default:
				dismissProgress();
				break;
			}
		};
	};
	
	/**
	 * The income must parse as an int and the amount as a double, or these calls throw
	 * NumberFormatException. Example: an amount of "50000" becomes 50000.0 / 10000 = 5.0, shown as
	 * "5.0万".
	 */
	private void fillData() {
		nameView.setText(applyInfo.getName());
		mobileView.setText(UtilBusiness.maskAccount(applyInfo.getMobilePhone()));
		ageView.setText(applyInfo.getAge() + "岁");
		incomeView.setText(Integer.parseInt(applyInfo.getIncome()) + "元");
		double applyAmount = Double.parseDouble(applyInfo.getApplayAmount());
		amountView.setText(applyAmount / 10000 + "万");
		periodView
				.setText(UtilText.formatPeriod(applyInfo.getApplyPeroid()));
		cityView.setText(applyInfo.getCityName());
		// Stored before updateReportVisibility, which parses it as an int.
		reportStatus = loanDetails.getReportStatus();
		updateReportVisibility();		
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.Ju:
			// Source 3 marks this detail page as the origin for the credit report screens.
			Constants.creditReportSource = 3;
			Intent intent = new Intent();
			intent.putExtra("SourcePage", "你我贷详情页面");
			intent.putExtra("SourceClick", "查询信用报告");
			// With no stored credit report, the user goes to CreditReportHomeActivity instead of
			// the bank report page.
			if(!LastingSharedPref.getInstance(activity).hasCreditReport()) {
				Constants.creditReportEntry = 1;
				intent.setClass(activity, CreditReportHomeActivity.class);
			} else {
				try {
					String status = LastingSharedPref.getInstance(activity)
							.getCustomValue("credit_status");
					// A missing preference becomes "" so the equals checks below cannot hit a
					// null.
					if(status==null){
						status = "";
					}
					
					String stepStatus = LastingSharedPref
							.getInstance(activity).getCustomValue("step_status");
					if (stepStatus == null) {
						stepStatus = "";
					}

					// Every verified path opens BankCreditReportActivity. Only an expired session
					// adds flag=1 and leaves creditReportEntry unchanged.
					if(UtilUI.isSessionExpired()) {						
						intent.putExtra("flag",1);
						intent.setClass(activity, BankCreditReportActivity.class);
					}else {
						if (status.equals("")) {
							if (stepStatus.equals("")) {
								intent.setClass(activity, BankCreditReportActivity.class);
								Constants.creditReportEntry = 1;
							} else {
								intent.setClass(activity, BankCreditReportActivity.class);
								Constants.creditReportEntry = 1;
							}
						} else {
							intent.setClass(activity, BankCreditReportActivity.class);
							Constants.creditReportEntry = 1;
						}
					}
				} catch (Exception e) {
					intent.setClass(activity, BankCreditReportActivity.class);
					Constants.creditReportEntry = 1;
					e.printStackTrace();
				}
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 0 hides the panel but keeps its space, 1 and 2 remove it, 3 shows it; any other value leaves
	 * it as it is.
	 */
	private void setStepVisibility(int status) {
		switch(status) {
		case 0 :
			stepLayout.setVisibility(View.INVISIBLE);
			break;
		case 1 :
			stepLayout.setVisibility(View.GONE);
			break;
		case 2 :
			stepLayout.setVisibility(View.GONE);
			break;
		case 3 :
			stepLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Example: "2" or "3" removes the report panel, while "0", "1" and "4" show it. Other integers
	 * leave it unchanged, and non-numeric text throws NumberFormatException.
	 */
	private void updateReportVisibility() {
		switch(Integer.parseInt(reportStatus)){
		case 0 :
			reportLayout.setVisibility(View.VISIBLE);
			break;
		case 1 :
			reportLayout.setVisibility(View.VISIBLE);
			break;
		case 2 :
			reportLayout.setVisibility(View.GONE);
			break;
		case 3 :
			reportLayout.setVisibility(View.GONE);
			break;
		case 4 :
			reportLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

}
