/*
 * Shows a summary of a submitted loan application and then sends the user either to a
 * credit-report screen or back to the home screen. newInstance stores the two info objects as
 * arguments, onCreateView injects the views and runs bindData, and bindData fills the text fields
 * and then calls initReportInfo, which sets reportFlag. onClick reads reportFlag to decide between
 * opening a PopSubSuccess popup and going straight home. The popup reports the user's choice
 * through onResult, which logs an event, sets global Constants flags, starts the next activity and
 * finishes the host.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.BorrowMoneyActivity;
import com.elmelor.activity.CMBActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.MainActivity;
import com.elmelor.activity.SubmitSuccessWantLoanActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.PopSubSuccess;
import com.dkhelperpro.R;

public class ZhaoShangFragment extends BasicFragment implements View.OnClickListener, PopSubSuccess.CallBack {

	// 手机号码
	@InjectView(R.id.eC)
	TextView cmbPhoneNumber;
	// 姓名
	@InjectView(R.id.eA)
	TextView cmbName;
	// 性别
	@InjectView(R.id.eJ)
	TextView cnbGender;
	// 借款金额
	@InjectView(R.id.ey)
	TextView cmbJine;
	// 收入
	@InjectView(R.id.eu)
	TextView cmbIncome;
	// 借款期限
	@InjectView(R.id.eB)
	TextView cmbPeroid;
	// 借款用途
	@InjectView(R.id.eI)
	TextView cmbUsing;
	// 城市
	@InjectView(R.id.em)
	TextView cmbAddress;
	@InjectView(R.id.Jv)
	ImageView youISubAllImage;
	/**
	 * 查询按钮
	 */
	@InjectView(R.id.Jw)
	Button youISubBtn;
	/**
	 * Anchor view the popup is shown against in onClick.
	 */
	@InjectView(R.id.eG)
	RelativeLayout relativeLayout;

	// 银行申请借款信息
	private LoanApplicationInfo loanApplicationInfo;
	// 个人借款信息
	private LoanApplyInfo loanApplyInfo;
	/**
	 * Set in onCreateView by casting getActivity(), so hosting this fragment in any other activity
	 * throws ClassCastException there.
	 */
	private SubmitSuccessWantLoanActivity activity;

	/**
	 * 借款申请记录Id
	 */
	private String loanApplyId;
	/**
	 * 征信报告申请Id
	 */
	private String reportId;
	private Intent intent;
	/**
	 * 1 when the loan's report status is 2, otherwise 0; it decides whether a click opens the
	 * popup (0) or jumps home (1).
	 */
	private int reportFlag = 0;
	public PopSubSuccess popSubSuccess;

	/**
	 * The keys used here must match the ones bindData reads back with getSerializable.
	 */
	public static ZhaoShangFragment newInstance(LoanApplicationInfo loanApplicationInfo, LoanApplyInfo loanApplyInfo) {
		ZhaoShangFragment fragment = new ZhaoShangFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("loanApplicationInfo", loanApplicationInfo);
		bundle.putSerializable("loanApplyInfo", loanApplyInfo);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.aB, container, false);
		// Must run before bindData, which uses the injected fields and sets the click listener on
		// youISubBtn.
		ButterKnife.inject(this, rootView);
		activity = (SubmitSuccessWantLoanActivity) getActivity();
		bindData();

		return rootView;
	}

	private void bindData() {
		youISubBtn.setOnClickListener(this);
		Bundle bundle = getArguments();
		loanApplicationInfo = (LoanApplicationInfo) bundle.getSerializable("loanApplicationInfo");
		loanApplyInfo = (LoanApplyInfo) bundle.getSerializable("loanApplyInfo");
		cmbName.setText(loanApplicationInfo.getName());

		// The phone number comes from the saved code in the application object rather than from
		// loanApplicationInfo, and it is shown masked.
		cmbPhoneNumber.setText(UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode()));

		// 性别
		if (loanApplicationInfo.getGender().equals("0")) {
			cnbGender.setText(getString(R.string.hm));
		} else {
			cnbGender.setText(getString(R.string.gF));
		}
		cmbIncome.setText(getString(R.string.hP, loanApplicationInfo.getIncome()));
		// The amount string is parsed as a float and divided by 10000, e.g. "50000" becomes "5.0";
		// text that is not a number throws NumberFormatException.
		cmbJine.setText(getString(R.string.hK, "" + Float.parseFloat(loanApplicationInfo.getApplyAmount()) / 10000));
		int month = Integer.parseInt(loanApplicationInfo.getApplyPeroid());
		// Whole years are shown in years, e.g. 24 gives "2" with R.string.hr, while 18 stays as 18
		// months with R.string.hd; 0 also takes the year branch and shows "0".
		if (month % 12 == 0) {
			cmbPeroid.setText(getString(R.string.hr, "" + month / 12));
		} else {
			cmbPeroid.setText(getString(R.string.hd, month));
		}
		cmbUsing.setText(loanApplicationInfo.getApplyPurpose());
		cmbAddress.setText(loanApplicationInfo.getCityCode());

		initReportInfo();
	}

	private void initReportInfo() {
		// 已有借款申请记录Id
		loanApplyId = loanApplyInfo.getLoanApplyId();
		// 已有征信报告申请Id
		reportId = loanApplyInfo.getReportId();
		// 征信报告状态
		int reportStatus = Integer.parseInt(loanApplyInfo.getReportStatus());
		// Only status 2 sets the flag, and any other number resets it to 0; a status that is not
		// numeric throws in parseInt above.
		switch (reportStatus) {
			case 2:
				reportFlag = 1;
				break;
			default:
				reportFlag = 0;
		}
	}

	protected void onDataLoaded() {
	}

	@Override
	protected String getPageName() {
		return "招商银行消费贷-提交成功页";
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the injected view fields through the generated injector's reset.
		ButterKnife.reset(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Jw:
				// With flag 0 the popup anchors on relativeLayout; the result arrives in
				// onResult.
				if (reportFlag == 0) {
					// reportFlag is always 0 in this branch; this fragment is passed as the
					// callback that receives onResult.
					popSubSuccess = new PopSubSuccess(getActivity(), 0, reportFlag, this);
					popSubSuccess.show(relativeLayout);
				} else {
					// 跳转到首页
					Intent intent = new Intent();
					intent.setClass(activity, MainActivity.class);
					startActivity(intent);
					activity.finish();
				}
				break;
		}
	}

	@Override
	public void onResult(boolean confirmed) {
		// A new intent is built on every call, replacing the one stored in the field.
		intent = new Intent();
		if (confirmed) {
			trackResult(2);
			Constants.QUERY_SOURCE = 2;
			boolean checkCodeSuccess = LastingSharedPref.getInstance(activity).hasCreditReport();
			if (!checkCodeSuccess) {
				// The catch block builds the same destination without finishing CMBActivity and
				// BorrowMoneyActivity, so the user still navigates if closing those activities
				// fails.
				try {
					Constants.REPORT_JUMP_FLAG = 1;
					intent.setClass(activity, CreditReportHomeActivity.class);
					intent.putExtra("SourcePage","招商银行提交成功页");
					intent.putExtra("SourceClick","去查询");
					AppManager.getAppManager().finishActivity(CMBActivity.class);
					AppManager.getAppManager().finishActivity(BorrowMoneyActivity.class);
				}catch (Exception e){
					Constants.REPORT_JUMP_FLAG = 1;
					intent.setClass(activity, CreditReportHomeActivity.class);
					intent.putExtra("SourcePage","招商银行提交成功页");
					intent.putExtra("SourceClick","去查询");
					e.printStackTrace();
				}
			} else {
				try {
					// Null stored values become "" so the equals checks below cannot throw.
					String reportPwd = LastingSharedPref.getInstance(activity).getCustomValue("report_pwd");
					if (reportPwd == null) {
						reportPwd = "";
					}
					String cmbPwd = LastingSharedPref.getInstance(activity).getCustomValue("cmb_pwd");
					if (cmbPwd == null) {
						cmbPwd = "";
					}
					// An expired session sends the user to BankCreditReportActivity with a "flag"
					// extra of 1, and this branch leaves REPORT_JUMP_FLAG unchanged.
					if (UtilUI.isSessionExpired()){
						intent.setClass(activity, BankCreditReportActivity.class);
						intent.putExtra("flag",1);
						intent.putExtra("SourcePage","招商银行提交成功页");
						intent.putExtra("SourceClick","去查询");
					}else {
						// All three password cases build the same intent and set REPORT_JUMP_FLAG
						// to 1, so the stored passwords do not change where the user goes.
						if (reportPwd.equals("")) {
							if (cmbPwd.equals("")) {
								intent.setClass(activity, BankCreditReportActivity.class);
								intent.putExtra("SourcePage","招商银行提交成功页");
								intent.putExtra("SourceClick","去查询");
								Constants.REPORT_JUMP_FLAG = 1;
							} else {
								intent.setClass(activity, BankCreditReportActivity.class);
								intent.putExtra("SourcePage","招商银行提交成功页");
								intent.putExtra("SourceClick","去查询");
								Constants.REPORT_JUMP_FLAG = 1;
							}
						} else {
							intent.setClass(activity, BankCreditReportActivity.class);
							intent.putExtra("SourcePage","招商银行提交成功页");
							intent.putExtra("SourceClick","去查询");
							Constants.REPORT_JUMP_FLAG = 1;
						}

					}
					AppManager.getAppManager().finishActivity(CMBActivity.class);
					AppManager.getAppManager().finishActivity(BorrowMoneyActivity.class);
				}catch (Exception e){
					intent.setClass(activity, BankCreditReportActivity.class);
					intent.putExtra("SourcePage","招商银行提交成功页");
					intent.putExtra("SourceClick","去查询");
					Constants.REPORT_JUMP_FLAG = 1;
					e.printStackTrace();
				}

			}

				// Runs for both report branches; the host is finished so back navigation does not
				// return to this page.
				startActivity(intent);
				getActivity().finish();

		} else {
			// Declining logs event 1 and goes home; if starting MainActivity throws, the host is
			// still finished.
			trackResult(1);
			try {
				intent.setClass(activity, MainActivity.class);
				startActivity(intent);
				activity.finish();
			} catch (Exception e) {
				activity.finish();
			}
		}
	}

	/**
	 * 1 logs the "not now" event and 2 logs the "go query" event; any other value logs nothing.
	 */
	private void trackResult(int result) {
		switch (result) {
			case 1:
				UtilEvent.onEvent(activity, "招行消费贷-提交成功-暂不查询");
				break;
			case 2:
				UtilEvent.onEvent(activity, "招行消费贷-提交成功-去查询");
				break;
		}
	}
}
