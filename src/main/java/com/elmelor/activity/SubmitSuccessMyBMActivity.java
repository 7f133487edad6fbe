/*
 * Shows the detail screen for one submitted loan application. It reads a product name and a
 * serialized MyLoanApplicationInfo from the launching Intent, picks a detail fragment by the
 * application's product code, and swaps that fragment into the R.id.EA container. The scroll
 * content stays hidden until the fragment calls showContent. Until then the fragment can use
 * showStatus to show either a server message or a default error with a retry button. Retry clicks,
 * back clicks and the back key each log an analytics event chosen by the same product code, so the
 * code strings in loadFragment, trackRefresh, trackBack and getProductName must be kept in step.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.fragment.MineLoanCMBFragment;
import com.elmelor.fragment.MineLoanPAFragment;
import com.elmelor.fragment.PPLoanSubFragment;
import com.elmelor.fragment.PostOfficeMyBMFragment;
import com.elmelor.fragment.YiXinMyMBFragment;
import com.elmelor.fragment.YouIMyBMFragment;
import com.elmelor.ui.fragment.FragmentHaodaiDetailGeren;
import com.elmelor.ui.fragment.FragmentHaodaiDetailQiye;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

/**
 * Function : 我的贷款详情Activity
 */
public class SubmitSuccessMyBMActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Set to GONE at the start of every loadFragment call and set back to VISIBLE only by
     * showContent.
     */
    private ScrollView scrollContent; // 内容区域，加载成功后显示

    /**
     * Status overlay driven by showStatus; it and its child views are looked up in initData, so
     * showStatus must not be called before initData has run.
     */
    private RelativeLayout layoutStatus; // 状态
    private ImageView imageStatus; // 状态图片
    private TextView textStatus; // 状态信息
    private Button buttonRetry; // 点击重新加载
    /**
     * Same object as this activity; used as the context for UtilEvent calls.
     */
    private Context context;

    private String loanName; // 贷款产品名称
    /**
     * Read from the Intent extra "MyLoanApplicationInfo"; loadFragment and all three lookup
     * methods call getProductCode on it, so the extra must be present.
     */
    private MyLoanApplicationInfo loanInfo; // 用于传递过来的参数

    // fragment
    private Fragment currentFragment; // 当前显示的fragment
    private FragmentManager fragmentManager;
    /**
     * Reassigned on each loadFragment call; each transaction is committed once and not reused.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the flag is already in place during the base class's
        // creation work.
        setFullScreen(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        context = SubmitSuccessMyBMActivity.this;
        setRightStutesBtn(false, false, 0, "产品详情");
        scrollContent = (ScrollView) findViewById(R.id.EF);
    }

    @Override
    protected void initData() {
        // 获取传递的参数
        loanName = getIntent().getStringExtra("loanName");
        loanInfo = (MyLoanApplicationInfo) getIntent().getSerializableExtra(
                "MyLoanApplicationInfo");
        layoutStatus = (RelativeLayout) findViewById(R.id.Ax);
        imageStatus = (ImageView) layoutStatus.findViewById(R.id.aF);
        textStatus = (TextView) layoutStatus.findViewById(R.id.aH);
        buttonRetry = (Button) layoutStatus.findViewById(R.id.bt);
        // Only the retry button gets this activity as its click listener here; onClick also
        // handles the overlay id R.id.Ax in the same way.
        buttonRetry.setOnClickListener(this);

        // Runs after the status views are found, because a committed fragment such as
        // PPLoanSubFragment calls showStatus from its own onResume.
        loadFragment();

    }

    /**
     * 显示或隐藏状态界面，有信息时不显示重新加载按钮
     */
    public void showStatus(boolean visibility, String text) {
        // With visibility true, the text decides the mode: PPLoanSubFragment passes the server
        // message on request failure and "" when the network is down or an exception occurs.
        if (visibility) {
            layoutStatus.setVisibility(View.VISIBLE);
            // A non-empty message is treated as final: the overlay is disabled and the retry
            // button hidden.
            if (!TextUtils.isEmpty(text)) {
                imageStatus.setImageResource(R.drawable.aH);
                textStatus.setText(text);
                layoutStatus.setEnabled(false);
                buttonRetry.setVisibility(View.GONE);
            } else {
                imageStatus.setImageResource(R.drawable.aF);
                textStatus.setText(getString(R.string.L));
                layoutStatus.setEnabled(true);
                buttonRetry.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding ignores the text argument.
            layoutStatus.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fo;
    }

    @Override
    protected String getPageName() {
        // The page name is the fixed label from getProductName, not the loanName taken from the
        // Intent.
        return getProductName();
    }

    /**
     * 根据ProductCode动态加载相对应的fragment
     */
    public void loadFragment() {
        // 拿到对应的ProductCode
        String productCode = loanInfo.getProductCode();
        // Content stays hidden until the new fragment reports success through showContent.
        scrollContent.setVisibility(View.GONE);
        // Each branch sets the title, builds its fragment from loanInfo and logs a trackPage
        // index. For example, "DMPB65844629" gives PPLoanSubFragment and trackPage(1).
        if (productCode.equals("DMPB65844640")) {
            setTitle(loanName);
            currentFragment = YouIMyBMFragment.newInstance(loanInfo);
            trackPage(3);
        } else if (productCode.equals("DMPB65844641")) {
            setTitle(loanName);
            currentFragment = MineLoanCMBFragment.newInstance(loanInfo);
            trackPage(4);
        } else if (productCode.equals("DMPB65844642")) {
            // This branch uses a fixed title instead of loanName.
            setTitle("邮政储蓄银行...");
            currentFragment = PostOfficeMyBMFragment.newInstance(loanInfo);
            trackPage(5);
        } else if (productCode.equals("DMPB65844628")) {
            setTitle(loanName);
            // A loan type of "0" selects the personal fragment and any other value selects the
            // company fragment; equals is called on getLoanType, so the type must not be null.
            if (loanInfo.getLoanType().equals("0")) {
                // 个人好贷
                currentFragment = FragmentHaodaiDetailGeren
                        .newInstance(loanInfo);
            } else {
                // 企业好贷
                currentFragment = FragmentHaodaiDetailQiye.newInstance(loanInfo);
            }
            trackPage(2);
        } else if (productCode.equals("DMPB65844629")) {
            setTitle(loanName);
            currentFragment = PPLoanSubFragment.newInstance(loanInfo);
            trackPage(1);
        } else if (productCode.equals("DMPB69051865")) {
            setTitle(loanName);
            currentFragment = MineLoanPAFragment.newInstance(loanInfo);
            trackPage(6);
        } else {
            // 默认加载宜信普惠
            setTitle(loanName);
            // Any code not matched above falls through to this fragment and trackPage(0).
            currentFragment = YiXinMyMBFragment.newInstance(loanInfo);
            trackPage(0);
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes the fragment currently in R.id.EA, so a retry installs a fresh instance,
        // and that instance starts its own request when it resumes.
        fragmentTransaction.replace(R.id.EA, currentFragment);
        // commit only schedules the transaction; the fragment's views are created on a later pass
        // of the main thread.
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Retry hides the overlay, rebuilds the fragment and logs a refresh event for the
            // current product code.
            case R.id.bt:
                showStatus(false, "");// 隐藏框
                loadFragment();// 重新加载
                trackRefresh();
                break;
            // For this id only the back event is logged; the activity itself is not finished here.
            case R.id.qd:
                trackBack();
                break;
            // The overlay id is handled exactly like the retry button.
            case R.id.Ax:
                showStatus(false, "");// 隐藏框
                loadFragment();// 重新加载
                trackRefresh();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back event is logged after the base handling; loanInfo is still set at that point,
        // so trackBack can read the product code.
        super.onBackPressed();
        trackBack();
    }

    /**
     * 用于显示加载成功后的widget
     */
    public void showContent() {
        scrollContent.setVisibility(View.VISIBLE);
    }

    /**
     * 进入我的贷款申请页面的统计
     */
    private void trackPage(int type) {
        // The indexes match the ones loadFragment passes: 0 is the default branch, 1 to 6 are the
        // specific codes, and the default case logs nothing.
        switch (type) {
            case 0:
                UtilEvent.onEvent(context, "我的贷款申请-宜信普惠");
                break;
            case 1:
                UtilEvent.onEvent(context, "我的贷款申请-拍拍贷");
                break;
            case 2:
                UtilEvent.onEvent(context, "我的贷款申请-好贷");
                break;
            case 3:
                UtilEvent.onEvent(context, "我的贷款申请-你我贷");
                break;
            case 4:
                UtilEvent.onEvent(context, "我的贷款申请-招行消费贷");
                break;
            case 5:
                UtilEvent.onEvent(context, "我的贷款申请-邮储消费贷");
                break;
            case 6:
                UtilEvent.onEvent(context, "我的贷款申请-平安银行");
                break;
            default:
                break;
        }
    }

    /**
     * 刷新统计：我的贷款申请/产品名称-点击刷新
     */
    private void trackRefresh() {
        // Uses the same code-to-product table as loadFragment, with the same default for unknown
        // codes.
        String productCode = loanInfo.getProductCode();
        if (productCode.equals("DMPB65844640")) {
            UtilEvent.onEvent(context, "我的贷款申请/你我贷-点击刷新");
        } else if (productCode.equals("DMPB65844641")) {
            UtilEvent.onEvent(context, "我的贷款申请/招行消费贷-点击刷新");
        } else if (productCode.equals("DMPB65844642")) {
            UtilEvent.onEvent(context, "我的贷款申请/邮储消费贷-点击刷新");
        } else if (productCode.equals("DMPB65844628")) {
            UtilEvent.onEvent(context, "我的贷款申请/好贷-点击刷新");
        } else if (productCode.equals("DMPB65844629")) {
            UtilEvent.onEvent(context, "我的贷款申请/拍拍贷-点击刷新");
        } else if (productCode.equals("DMPB69051865")) {
            UtilEvent.onEvent(context, "我的贷款申请/平安-点击刷新");
        } else {
            UtilEvent.onEvent(context, "我的贷款申请/宜信普惠-点击刷新");
        }
    }

    /**
     * 返回统计：我的贷款申请/产品名称-返回
     */
    private void trackBack() {
        // Same code table as trackRefresh; called from both the click handler and onBackPressed.
        String productCode = loanInfo.getProductCode();
        if (productCode.equals("DMPB65844640")) {
            UtilEvent.onEvent(context, "我的贷款申请/你我贷-返回");
        } else if (productCode.equals("DMPB65844641")) {
            UtilEvent.onEvent(context, "我的贷款申请/招行消费贷-返回");
        } else if (productCode.equals("DMPB65844642")) {
            UtilEvent.onEvent(context, "我的贷款申请/邮储消费贷-返回");
        } else if (productCode.equals("DMPB65844628")) {
            UtilEvent.onEvent(context, "我的贷款申请/好贷-返回");
        } else if (productCode.equals("DMPB65844629")) {
            UtilEvent.onEvent(context, "我的贷款申请/拍拍贷-返回");
        } else if (productCode.equals("DMPB69051865")) {
            UtilEvent.onEvent(context, "我的贷款申请/平安-返回");
        } else {
            UtilEvent.onEvent(context, "我的贷款申请/宜信普惠-返回");
        }
    }

    /**
     * 返回产品名称
     */
    private String getProductName() {
        // Gives the fixed label for each known code, with the default label for any other code;
        // used as the page name.
        String productCode = loanInfo.getProductCode();
        if (productCode.equals("DMPB65844640")) {
            return "你我贷";
        } else if (productCode.equals("DMPB65844641")) {
            return "招行消费贷";
        } else if (productCode.equals("DMPB65844642")) {
            return "邮储消费贷";
        } else if (productCode.equals("DMPB65844628")) {
            return "好贷";
        } else if (productCode.equals("DMPB65844629")) {
            return "拍拍贷";
        } else if (productCode.equals("DMPB69051865")) {
            return "平安";
        } else {
            return "宜信普惠";
        }
    }

}
