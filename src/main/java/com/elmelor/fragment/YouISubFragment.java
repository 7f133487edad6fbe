/*
 * Shows the confirmation after a loan application is submitted. It fills the applicant fields from
 * its arguments, but takes the phone from the stored login name, and sets reportFlag from the
 * report status. Pressing the button either opens a PopSubSuccess popup, whose CallBack onResult
 * this class implements, or returns to MainActivity. The popup's answer either goes home or opens
 * a credit report screen, setting static Constants fields on the way. trackEvent logs each choice
 * as an analytics event.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.MainActivity;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.PopSubSuccess;
import com.elmelor.views.PopSubSuccess.CallBack;
import com.dkhelperpro.R;

public class YouISubFragment extends BasicFragment implements OnClickListener, CallBack{

	private Button submitButton;
	private Activity activity;
	public PopSubSuccess successPopup;
	private RelativeLayout popParent;
	private RelativeLayout stepLayout;
	private TextView nameView;
	private TextView mobileView;
	private TextView ageView;
	private TextView incomeView;
	private TextView amountView;
	private TextView periodView;
	private TextView cityView;
	
	/**
	 * 0 makes the button open the query popup; loadApplyInfo sets it to 1 when the report status
	 * is 2, which sends the user straight home.
	 */
	private int reportFlag = 0;
	private String loanApplyId;
	private LoanApplicationInfo applicationInfo;
	private LoanApplyInfo applyInfo;
	private String reportId;
	
	/**
	 * Both argument keys must match the ones initData reads back.
	 */
	public static YouISubFragment newInstance(LoanApplicationInfo loanApplicationInfo,LoanApplyInfo loanApplyInfo){
		YouISubFragment f = new YouISubFragment();
		Bundle args = new Bundle();
		args.putSerializable("loanApplicationInfo", loanApplicationInfo);
		args.putSerializable("loanApplyInfo",loanApplyInfo);
		f.setArguments(args);
		return f;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fF, container, false);
		activity = getActivity();
		popParent = (RelativeLayout) view.findViewById(R.id.JF);
		nameView = (TextView) view.findViewById(R.id.Jx);
		mobileView = (TextView) view.findViewById(R.id.Jy);
		ageView = (TextView) view.findViewById(R.id.Jz);
		incomeView = (TextView) view.findViewById(R.id.JA);
		amountView = (TextView) view.findViewById(R.id.JB);
		periodView = (TextView) view.findViewById(R.id.JC);
		cityView = (TextView) view.findViewById(R.id.JD);
		stepLayout = (RelativeLayout) view.findViewById(R.id.At);
		// Made visible here regardless of any status.
		stepLayout.setVisibility(View.VISIBLE);
		submitButton = (Button) view.findViewById(R.id.Jw);
		// Runs after the lookups, because initData writes into these views.
		initData();
		return view;
	}
	
	protected void initData() {
		submitButton.setOnClickListener(this);
		Bundle args = getArguments();
		applicationInfo = (LoanApplicationInfo) args.getSerializable("loanApplicationInfo");
		applyInfo = (LoanApplyInfo) args.getSerializable("loanApplyInfo");
		String phone = LastingSharedPref.getInstance(activity).getLandUsername();
		nameView.setText(applicationInfo.getName());
		mobileView.setText(UtilBusiness.maskAccount(phone));
		ageView.setText(applicationInfo.getAge()+"岁");
		incomeView.setText(Integer.parseInt(applicationInfo.getIncome()) + "元");
		double applyAmount = Double.parseDouble(applicationInfo.getApplyAmount());
		amountView.setText(applyAmount / 10000 + "万");
		periodView.setText(UtilText.formatPeriod(applicationInfo.getApplyPeroid()));
		cityView.setText(applicationInfo.getZoneName());
		// Runs last, so reportFlag is settled before any button click.
		loadApplyInfo();
	}

	protected void initView() {
		
	}

	@Override
	protected String getPageName() {
		return "你我贷/提交成功页";
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.Jw :
			trackEvent(0);
			if(reportFlag == 0) {
				// The popup is kept in a field because onResult dismisses it.
				successPopup = new PopSubSuccess(getActivity(), 0,reportFlag,YouISubFragment.this);
				successPopup.show(popParent);
			}else {
				openPage(MainActivity.class,false);
				activity.finish();
			}
			break;
		}
	}
	
	/**
	 * Example: a report status of "2" gives reportFlag 1, while "0" or "3" gives 0. A non-numeric
	 * status throws NumberFormatException from parseInt.
	 */
	private void loadApplyInfo() {
			loanApplyId = applyInfo.getLoanApplyId();
			reportId = applyInfo.getReportId();
			switch(Integer.parseInt(applyInfo.getReportStatus())) {
				case 2 : 
					reportFlag = 1;
					break;
				default : 
					reportFlag = 0;
					break;
			}
	}

	@Override
	public void onResult(boolean confirmed) {
		// successPopup was assigned in onClick before the popup was shown, so it is set when this
		// callback fires.
		successPopup.dismiss();
		if(!confirmed) {
			//暂不查询
			trackEvent(1);
			// If opening MainActivity throws, the activity is still finished.
			try {
				openPage(MainActivity.class,false);
				activity.finish();
			}catch(Exception e) {
				activity.finish();
			}
		}else {
			//去查询 && 已验证   or  去验证
			Bundle bundle = new Bundle();
			trackEvent(2);
			// Source 2 marks this submit-success page as the origin for the credit report screens.
			Constants.creditReportSource = 2;
			if(!LastingSharedPref.getInstance(activity).hasCreditReport()) {			
				Constants.creditReportEntry = 1;
				bundle.putString("SourcePage", "你我贷提交成功页");
				bundle.putString("SourceClick", "去查询");
				openActivity(CreditReportHomeActivity.class,bundle);
			} else {
				try {
					String status = LastingSharedPref.getInstance(activity)
							.getCustomValue("credit_status");
					if(status==null){
						status = "";
					}
					
					String stepStatus = LastingSharedPref
							.getInstance(activity).getCustomValue("step_status");
					if (stepStatus == null) {
						stepStatus = "";
					}

					// An expired session opens the bank report page with flag 1 and different
					// source tags, and leaves creditReportEntry unchanged.
					if(UtilUI.isSessionExpired()) {
						bundle.putInt("flag",1);		
						bundle.putString("SourcePage", "助手");
						bundle.putString("SourceClick", "信用报告查询");
						openActivity(BankCreditReportActivity.class,bundle);
					}else {
						if (status.equals("")) {
							if (stepStatus.equals("")) {
								Constants.creditReportEntry = 1;	
								bundle.putString("SourcePage", "你我贷提交成功页");
								bundle.putString("SourceClick", "去查询");
								openActivity(BankCreditReportActivity.class,bundle);
							} else {
								Constants.creditReportEntry = 1;	
								bundle.putString("SourcePage", "你我贷提交成功页");
								bundle.putString("SourceClick", "去查询");
								openActivity(BankCreditReportActivity.class,bundle);
							}
						} else {
							Constants.creditReportEntry = 1;
							bundle.putString("SourcePage", "你我贷提交成功页");
							bundle.putString("SourceClick", "去查询");
							openActivity(BankCreditReportActivity.class,bundle);
						}
					}
				} catch (Exception e) {
					Constants.creditReportEntry = 1;
					bundle.putString("SourcePage", "你我贷提交成功页");
					bundle.putString("SourceClick", "去查询");
					openActivity(BankCreditReportActivity.class,bundle);
					e.printStackTrace();
				}
			}			
			// Every confirmed route finishes the activity, so going back does not return to this
			// page.
			activity.finish();
		}
	}
	
	
	/**
	 * 0 logs the finish button, 1 declining the query, 2 going to query; any other value logs
	 * nothing.
	 */
	private void trackEvent(int eventFlag) {
		switch(eventFlag) {
		case 0:
			UtilEvent.onEvent(getActivity(), "你我贷-提交成功-完成");
			break;
		case 1:
			UtilEvent.onEvent(getActivity(), "你我贷-提交成功-暂不查询");
			break;
		case 2:
			UtilEvent.onEvent(getActivity(), "你我贷-提交成功-去查询");
			break;
		}
	}

}
