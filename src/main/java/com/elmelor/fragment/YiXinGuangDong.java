/*
 * Shows a read-only summary of a loan application from the LoanApplicationInfo passed in the
 * arguments, with a single submit button. The button chooses the next screen from the shared
 * static flags Util.paipaiBackFlag and Util.fromPage, reports an event with the button text, and
 * finishes the host activity. The host must be a SubmitSuccessWantLoanActivity, because
 * onCreateView casts getActivity() to that type.
 */
package com.elmelor.fragment;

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

import com.elmelor.activity.FreeCouponActivity;
import com.elmelor.activity.IntelligenceDetailActivity;
import com.elmelor.activity.LoanApplicationTwoActivity;
import com.elmelor.activity.LoanRecommendListActivity;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.MyLoanProgressCheckDetailNewActivity;
import com.elmelor.activity.PrivateOrderActivity;
import com.elmelor.activity.ProductSortActivity;
import com.elmelor.activity.SubmitSuccessWantLoanActivity;
import com.elmelor.activity.ViewHistoryActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

/**
 * 广州
 */

public class YiXinGuangDong extends BasicFragment implements View.OnClickListener {

    @InjectView(R.id.kH)
    TextView cmbName;  //申请人姓名

    @InjectView(R.id.kJ)
    TextView cmbPhoneNumber;  //手机号

    @InjectView(R.id.ayD)
    TextView txtAge;

    @InjectView(R.id.ayU)
    TextView txtIncome;

    @InjectView(R.id.kF)
    TextView cmbJine; // 申请额度

    @InjectView(R.id.ayT)
    TextView txtImcomeType;  // 收入形式

    @InjectView(R.id.azL)
    TextView txtWorkTime; // 工作时间

    @InjectView(R.id.kt)
    TextView cmbAddress;


    @InjectView(R.id.aCz)
    ImageView youISubAllImage;

    @InjectView(R.id.aCI)
    RelativeLayout youISubRel;

    @InjectView(R.id.aCA)
    Button youISubBtn;

    @InjectView(R.id.acx)
    RelativeLayout relAdd;

    /**
     * Both values come from the arguments written by newInstance; initViews reads applicationInfo
     * without a null check, so the fragment must be created through newInstance.
     */
    private LoanApplicationInfo applicationInfo;
    private LoanApplyInfo applyInfo;

    /**
     * Set by a cast in onCreateView; used to finish the host after a button press and as the
     * context for analytics events.
     */
    private SubmitSuccessWantLoanActivity submitActivity;

	/**
	 * The page names are filled in initViews. successPageName labels the button report, and
	 * submitText captures the button label at click time.
	 */
	private String basicInfoPageName = "";
	private String successPageName = "";
	private String submitText = "";


    public static YiXinGuangDong newInstance(LoanApplicationInfo info, LoanApplyInfo applyInfo) {
        YiXinGuangDong fragment = new YiXinGuangDong();
        Bundle bundle = new Bundle();
        bundle.putSerializable("loanApplicationInfo", info);
        bundle.putSerializable("loanApplyInfo", applyInfo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pi, container, false);
        // Injection must come before initViews, which reads the injected fields.
        ButterKnife.inject(this, view);

        submitActivity = (SubmitSuccessWantLoanActivity) getActivity();

        initViews();
        return view;
    }

    private void initViews() {

        youISubBtn.setOnClickListener(this);

        Bundle bundle = getArguments();
        applicationInfo = (LoanApplicationInfo) bundle.getSerializable("loanApplicationInfo");
        applyInfo = (LoanApplyInfo) bundle.getSerializable("loanApplyInfo");

        //pageUploadString
		basicInfoPageName = "广州专享贷基本信息页";
        successPageName = "广州专享贷提交成功页";

        cmbName.setText(applicationInfo.getName());
        // The phone number comes from the value saved in DkHelperAppaction, not from
        // applicationInfo, and is shown masked by UtilBusiness.maskAccount.
        cmbPhoneNumber.setText(UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode()));
        txtAge.setText(getString(R.string.LX, applicationInfo.getAge().toString()));
        txtIncome.setText(getString(R.string.LY, applicationInfo.getIncome()));
        // The apply amount string is parsed as a float and divided by 10000 before formatting; for
        // example, "50000" becomes "5.0" inside R.string.LQ. A non-numeric amount makes parseFloat
        // throw.
        cmbJine.setText(getString(R.string.LQ, "" + Float.parseFloat(applicationInfo.getApplyAmount()) / 10000));
        txtImcomeType.setText(applicationInfo.getIncomeForm());
        txtWorkTime.setText(applicationInfo.getWorkyear());
        cmbAddress.setText(applicationInfo.getCityCode());
    }


    protected void initExtra() {
    }

    @Override
    protected String getPageName() {
        return "广州专享贷/提交成功页";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears every injected field through the injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aCA:
                // Shared state. While it is 0, the first press opens LoanApplicationTwoActivity
                // with paipai=2 and sets it to 1. After that, presses route by fromPage.
                if (Util.paipaiBackFlag == 0) {
                    Util.paipaiBackFlag = 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("paipai", 2);
                    openActivity(LoanApplicationTwoActivity.class, bundle);
                } else {
                    // Values 1, 2, 3, 5, 6, 7 and 8 each open their own screen and reset fromPage
                    // to 0. Any other value, including 0 and 4, opens MainActivityNew through
                    // openPage.
                    if (Util.fromPage == 1) {
                        Util.fromPage = 0;
                        openActivity(ProductSortActivity.class);
                    } else if (Util.fromPage == 2) {
                        Util.fromPage = 0;
                        openActivity(LoanRecommendListActivity.class);
                    } else if (Util.fromPage == 3) {
                        Util.fromPage = 0;
                        openActivity(MyLoanProgressCheckDetailNewActivity.class);
                    } else if (Util.fromPage == 5) {
                        Util.fromPage = 0;
                        openActivity(IntelligenceDetailActivity.class);
                    } else if (Util.fromPage == 6) {
                        Util.fromPage = 0;
                        openActivity(FreeCouponActivity.class);
                    } else if (Util.fromPage == 7) {
                        Util.fromPage = 0;
                        openActivity(PrivateOrderActivity.class);
                    }else if(Util.fromPage ==8){
                        Util.fromPage=0;
                        // Opens through ViewHistoryActivity's own start helper instead of
                        // openActivity.
                        ViewHistoryActivity.start(this);
                    }else {
                        openPage(MainActivityNew.class, false);
                    }
                }
                // The report runs on every branch and sends the button's current label.
                submitText = youISubBtn.getText().toString();
                DKHelperUpload.reportEvent(successPageName, submitText);

                // The host activity is finished after the next screen has been started, so this
                // summary does not stay on the back stack.
                submitActivity.finish();
                break;
        }
    }

    private void trackPingAnEvent(int pos) {
        // Positions 1 and 2 each log a fixed analytics event against the host activity; any other
        // position logs nothing.
        switch (pos) {
            case 1:  // 暂不查询
                UtilEvent.onEvent(submitActivity, "平安银行_提交成功-暂不查询");
                break;
            case 2: // 去查询
                UtilEvent.onEvent(submitActivity, "平安银行_提交成功-去查询");
                break;
        }
    }

}
