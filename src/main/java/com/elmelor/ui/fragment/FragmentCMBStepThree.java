package com.elmelor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elmelor.activity.CMBActivity;
import com.elmelor.activity.SubmitSuccessFragmentActivity;
import com.elmelor.entity.CMBFragmentThree;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

/**
 * 招商银行消费贷 第三步(其他信息)：本行/他行贷款、房产、家庭负债，提交后申请完成(isEnd "1")
 */
public class FragmentCMBStepThree extends BasicFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /** 提交结果：1成功，2失败 */
    static final int MSG_SUCCESS = 1;
    static final int MSG_FAILED = 2;

    CMBActivity cmbActivity;
    Context context;
    /** 提交给服务器的第三步数据 */
    CMBFragmentThree params;
    LoanApplyResp loanApplyResp;
    boolean isRequesting = false;
    final Object lock = new Object();
    Handler handler = new StepHandler();

    private RadioGroup ownBankLoanGroup, otherBankLoanGroup, houseGroup;
    private EditText houseAddressEdit, familyDebtEdit;
    private Button submitButton;

    public static FragmentCMBStepThree newInstance() {
        return new FragmentCMBStepThree();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cmb_step_three, container, false);
        cmbActivity = (CMBActivity) getActivity();
        context = getActivity();
        ownBankLoanGroup = (RadioGroup) view.findViewById(R.id.cmb_three_own_bank_loan);
        otherBankLoanGroup = (RadioGroup) view.findViewById(R.id.cmb_three_other_bank_loan);
        houseGroup = (RadioGroup) view.findViewById(R.id.cmb_three_house);
        houseAddressEdit = (EditText) view.findViewById(R.id.cmb_three_house_address);
        familyDebtEdit = (EditText) view.findViewById(R.id.cmb_three_family_debt);
        submitButton = (Button) view.findViewById(R.id.cmb_three_submit);
        houseGroup.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    protected String getPageName() {
        return "招商银行消费贷-其他信息页";
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 有房产时填写房产地址
        houseAddressEdit.setVisibility(checkedId == R.id.cmb_three_house_yes ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cmb_three_submit) {
            UtilEvent.onEvent(context, "贷款申请--第三页--提交");
            submitForm();
        }
    }

    private void submitForm() {
        boolean hasHouse = houseGroup.getCheckedRadioButtonId() == R.id.cmb_three_house_yes;
        String houseAddress = houseAddressEdit.getText().toString().trim();
        if (hasHouse && TextUtils.isEmpty(houseAddress)) {
            showToast("请填写房产地址");
            return;
        }
        String familyDebt = familyDebtEdit.getText().toString().trim();
        params = new CMBFragmentThree();
        params.setLoanApplyId(cmbActivity.getLoanApplyResp().getContent().getLoanApplyId());
        params.setLoanInfoId(cmbActivity.getLoanApplyResp().getContent().getLoanInfoId());
        params.setProductId(cmbActivity.productId);
        params.setOwnBankLoanState(ownBankLoanGroup.getCheckedRadioButtonId() == R.id.cmb_three_own_bank_loan_yes ? "1" : "0");
        params.setOtherBankLoanState(otherBankLoanGroup.getCheckedRadioButtonId() == R.id.cmb_three_other_bank_loan_yes ? "1" : "0");
        params.setHouseState(hasHouse ? "1" : "0");
        params.setHouseAddress(hasHouse ? houseAddress : "");
        params.setFamilyDebtSum(TextUtils.isEmpty(familyDebt) ? "0" : familyDebt);
        params.setIsEnd("1");

        // 请求进行中时不重复提交
        if (isRequesting) {
            return;
        }
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.fm));
            return;
        }
        synchronized (lock) {
            isRequesting = true;
        }
        showProgress(false);
        new Thread(new SubmitTask(this)).start();
    }

    /** 申请完成，进入提交成功页 */
    private void showSuccess() {
        Intent intent = new Intent(context, SubmitSuccessFragmentActivity.class);
        intent.putExtra("SubmitSuccess_sum", 0);
        intent.putExtra("changeFragment", 0);
        intent.putExtra("loanName", getString(R.string.gv));
        intent.putExtra("loanApplicationInfo", cmbActivity.getLoanApplicationInfo());
        startActivity(intent);
        cmbActivity.finish();
    }

    /** 提交结果回到主线程处理 */
    class StepHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case MSG_SUCCESS:
                    showSuccess();
                    break;
                case MSG_FAILED:
                    String errMsg = msg.getData().getString("REQ_MSG");
                    showToast(TextUtils.isEmpty(errMsg) ? "提交失败~" : errMsg);
                    break;
                default:
                    break;
            }
        }
    }

    private static class SubmitTask
      implements Runnable
    {
      final FragmentCMBStepThree fragment;

      SubmitTask(FragmentCMBStepThree fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void run()
      {
        try
        {
          DKHelperRequestFactory.getService().requestCmbStepThree(this.fragment.context, this.fragment.params, new SubmitListener(this));
        }
        catch (BusinessException e)
        {
          e.printStackTrace();
          // Only BusinessException reaches the fragment's handler; other exceptions leave run().
          this.fragment.handleException(e);
        }
        finally
        {
          // The request is over, whatever its outcome
          synchronized (this.fragment.lock)
          {
            // Runs even when an unchecked exception escapes, so the flag never stays set after a
            // failed call.
            this.fragment.isRequesting = false;
          }
        }
      }
    }

	/**
	 * Result of the step-three submit. Stores the response on the fragment, then posts to its handler
	 * so the UI work runs on the main thread.
	 */
	private static class SubmitListener implements DKHelperRequestListener {
		final SubmitTask outer;

		SubmitListener(SubmitTask o) {
			outer = o;
		}

		@Override
		public void onSuccess(BaseResp data) {
			outer.fragment.loanApplyResp = (LoanApplyResp) data;
			outer.fragment.handler.obtainMessage(FragmentCMBStepThree.MSG_SUCCESS).sendToTarget();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			Message msg = outer.fragment.handler.obtainMessage(FragmentCMBStepThree.MSG_FAILED);
			Bundle extras = new Bundle();
			extras.putInt("REQ_STATUS", code);
			extras.putString("REQ_MSG", errMsg);
			msg.setData(extras);
			msg.sendToTarget();
		}
	}
}
