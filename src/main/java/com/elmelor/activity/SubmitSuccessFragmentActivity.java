/*
 * Shows a submission-success page that hosts one of three result fragments in container EQ, picked
 * by the changeFragment extra. The SubmitSuccess_sum extra picks the mode. A value of 0 loads
 * LoanApplicationInfo and LoanApplyInfo, shows the tip and hides both title buttons, and back and
 * qd then do nothing here. Any other value loads MyLoanApplicationInfo, offers a product-details
 * right button and lets back finish. initData reads every extra before showFragment, because the
 * fragments are built from them, and afterwards opens the profile prompt when the stored profile
 * is empty.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.fragment.PPLoanSubFragment;
import com.elmelor.fragment.YiXinSubWLFragment;
import com.elmelor.ui.fragment.FragmentHaodaiDetailGeren;
import com.elmelor.ui.fragment.FragmentHaodaiDetailQiye;
import com.elmelor.utils.UtilSharedpreferences;
import com.dkhelperpro.R;

/**
 * 提交成功页面.
 */
public class SubmitSuccessFragmentActivity extends BaseActivity implements View.OnClickListener {

    // 上下文
    private Context context;

    private TextView tipView;

    // 标记
    private int submitSum;
    // 要显示的Fragment索引
    private int changeFragmentIndex;
    // 贷款金额
    private int loanSum;
    // 贷款名称(产品名称)
    private String loanName;

    private Fragment currentFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private FrameLayout frameLayout;

    // 贷款产品数据
    private LoanApplicationInfo loanApplicationInfo;
    private LoanApplyInfo loanApplyInfo;
    MyLoanApplicationInfo myLoanInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class's
        // onCreate runs.
        setExsitFragment(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        context = this;
        tipView = (TextView) findViewById(R.id.Ew);
    }

    @Override
    protected void initData() {
        setTitle("提交成功");
        submitSum = getIntent().getIntExtra("SubmitSuccess_sum", 0);
        changeFragmentIndex = getIntent().getIntExtra("changeFragment", 0);
        loanSum = getIntent().getIntExtra("loan_sum", 0);
        loanName = getIntent().getStringExtra("loanName");

        if (submitSum == 0) {
            setLeftStutesBtn(true, false);
            setRightStutesBtn(false, false, 0, "");
        } else {
            setRightStutesBtn(false, false, 0, "");
        }

        // Fragment index 0 needs the two objects loaded in this branch. Indexes 1 and 2 need
        // myLoanInfo, which is loaded only in the else branch, so changeFragment 1 or 2 requires a
        // nonzero SubmitSuccess_sum.
        if (submitSum == 0) {
            loanApplicationInfo = (LoanApplicationInfo) getIntent().getSerializableExtra("loanApplicationInfo");
            loanApplyInfo = (LoanApplyInfo) getIntent().getSerializableExtra("loanApplyInfo");
            tipView.setVisibility(View.VISIBLE);
            setRightStutesBtn(false, false, 0, "");
            setLeftStutesBtn(false, false);
        } else {
            myLoanInfo = (MyLoanApplicationInfo) getIntent().getSerializableExtra("MyLoanApplicationInfo");
            setRightStutesBtn(true, false, 0, "产品详情");
            tipView.setVisibility(View.GONE);
            right_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String productCode = myLoanInfo.getProductCode();

                    // Product type 1 opens MyFindLoanDetialActivity with the whole record under
                    // "myvorrow". Any other type opens BorrowMoneyActivity with only the product
                    // code under "content", plus the "mylaon" marker.
                    if (myLoanInfo.getProductType() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("myvorrow", myLoanInfo);
                        overlay(MyFindLoanDetialActivity.class, bundle);

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", productCode);
                        bundle.putString("mylaon", "mylaon");
                        overlay(BorrowMoneyActivity.class, bundle);
                    }
                }
            });
        }

        showFragment(changeFragmentIndex);

        // Runs after the fragment transaction is committed, so the prompt is launched only once
        // the page content has been set.
        if (UtilSharedpreferences.isStoredProfileEmpty()) {
            // 首次点击进入完善资料界面
            overlay(InformaionPromptActivity.class);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fq;
    }

    @Override
    protected String getPageName() {
        // Uses changeFragmentIndex, which keeps its default of 0 until initData reads the extra,
        // so a call before then returns the gk string.
        int titleResId = 0;
        switch (changeFragmentIndex) {
            case 0:
                titleResId = R.string.gk;
                break;
            case 1:
                // 好贷
                titleResId = R.string.gg;
                break;
            case 2:
                // 拍拍
                titleResId = R.string.gh;
                break;
        }
        return getString(titleResId);
    }


    public void showFragment(int index) {
        switch (index) {
            case 0:
                if (submitSum == 0) {
                    currentFragment = YiXinSubWLFragment.newInstance(loanApplicationInfo, loanApplyInfo);
                }
                break;
            case 1:
                // Only the loan type string "0" picks the personal fragment. Any other value,
                // including an empty string, picks the enterprise one.
                if (myLoanInfo.getLoanType().equals("0")) {
                    currentFragment = FragmentHaodaiDetailGeren.newInstance(myLoanInfo);
                } else {
                    currentFragment = FragmentHaodaiDetailQiye.newInstance(myLoanInfo);
                }
                break;
            case 2:
                currentFragment = PPLoanSubFragment.newInstance(myLoanInfo);
                break;
        }

        // Each call commits a replace into EQ, so the container holds just the fragment chosen
        // here.
        fragmentManager = getSupportFragmentManager();// v4包
        fragmentTransaction = fragmentManager.beginTransaction();// 开启一个事务
        fragmentTransaction.replace(R.id.EQ, currentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.qd:
                // In mode 0 this branch does nothing beyond super.onClick.
                if (submitSum != 0) {
                    finish();//返回事件
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super.onKeyDown. Back finishes the page only
        // when submitSum is nonzero.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (submitSum != 0) {
                    finish();// 返回事件
                }
                break;
            default:
                break;
        }
        return false;
    }

}
