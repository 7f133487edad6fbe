/*
 * Runs a two-step application flow that shows one step fragment at a time in container xd and
 * marks progress on two step indicators. initData reads productCode and productId from the
 * launching intent, then shows step 0. Later steps arrive through PostOfficeStepListener, which is
 * registered in ListenerManager in onResume, removed in onStop, and calls showFragment and
 * updateStepView with the same index. Activity results are forwarded to the current step fragment.
 * The back key and a click on qd both log an event and open a confirmation dialog whose confirm
 * button finishes the activity.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.elmelor.fragment.PostOfficeFragmentStep1;
import com.elmelor.fragment.PostOfficeFragmentStep2;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.PostOfficeListenner;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.StepViewNew;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * 邮储银行.
 */
public class PostOfficeLoanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indicators for step one and step two. They are assigned in initViews, so initViews has to
     * run before initData calls updateStepView.
     */
    private StepViewNew stepViewOne;
    private StepViewNew stepViewTwo;

    // 申请项数据
    private String productCode, productId;

    // 用于控制Fragment的显隐
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment currentFragment;

    // 事件监听
    PostOfficeListenner listener = new PostOfficeStepListener(this);

    @Override
    protected void initViews() {
        setRightStutesBtn(false, false, 0, "");
        setLeftStutesBtn(true, true);
        setTitle("邮政储蓄银行消费贷");
        stepViewOne = (StepViewNew) findViewById(R.id.xu);
        stepViewTwo = (StepViewNew) findViewById(R.id.xv);

    }

    @Override
    protected void initData() {
        //获取产品信息,以方便后续操作
        productCode = getIntent().getStringExtra("productCode");
        // Both extras must be read before showFragment(0), because the step one fragment is
        // created from productCode and productId.
        productId = getIntent().getStringExtra("productId");

        //初始化Fragment
        showFragment(0);
        updateStepView(0);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eK;
    }

    @Override
    protected String getPageName() {
        return "邮储/贷款申请页";
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListenerManager.setPostOfficeListener(getPageName(), listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This must use the same key as setPostOfficeListener, so both read getPageName().
        ListenerManager.removePostOfficeListener(getPageName());
    }

    /**
     * 切换Fragment.
     */
    public void showFragment(int index) {
        // Each call builds a new fragment instance and a new transaction. An index other than 0 or
        // 1 leaves currentFragment as it was.
        fragmentManager = getSupportFragmentManager();// v4包
        fragmentTransaction = fragmentManager.beginTransaction();// 开启一个事务
        switch (index) {
            case 0:
                currentFragment = PostOfficeFragmentStep1.newInstance(productCode, productId);
                break;
            case 1:
                currentFragment = PostOfficeFragmentStep2.newInstance(productId);
                // The animations are set before replace so that they apply to the step two
                // transition. Step one is shown without them.
                fragmentTransaction.setCustomAnimations(R.anim.x, R.anim.v);
                break;

            default:
                break;
        }
        fragmentTransaction.replace(R.id.xd, currentFragment);
        fragmentTransaction.commit();
    }

    /**
     * 更新状态颜色.
     *
     * @param index 当前步骤
     */
    void updateStepView(int index) {
        // Step 0 marks only the first indicator as current, with icon color cm. Step 1 marks both
        // as current, shows step two's left connector and recolors step one's icon with az, so the
        // first step stays marked after moving on.
        switch (index) {
            case 0:
                stepViewOne.setCurrent(true);
                stepViewOne.setIconColor(true, R.color.cm);
                break;
            case 1:
                stepViewTwo.setCurrent(true);
                stepViewTwo.setLeftVisible(true, R.color.az);
                stepViewOne.setCurrent(true);
                stepViewOne.setIconColor(true, R.color.az);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to whichever step fragment showFragment last created, so a request started
        // from either step is answered there.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.qd:
                //返回事件
                trackClick(0);
                showExitDialog();
                break;
            default:
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Back is answered with the exit dialog, and false is returned without calling
            // super.onKeyDown. All other keys keep the default handling and its return value.
            case KeyEvent.KEYCODE_BACK:
                trackClick(0);
                showExitDialog();
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * 提示信息确认对话框。
     */
    private void showExitDialog() {
        // Any dialog already held in the inherited dialogUtils field is dismissed first, so
        // repeated back presses leave at most one dialog open.
        if (dialogUtils != null) {
            dialogUtils.dismissDialog();
        }
        dialogUtils = new DialogUtils();
        dialogUtils.showMessageDialogNoTitle(this, "尚未完成信息填写，确定要返回吗？", "取消", "确定");
        // The left button is the 取消 one, passed as the third argument. It only closes the dialog
        // and logs event 2.
        dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUtils.dismissDialog();
                trackClick(2);
            }
        });
        // Confirming logs event 1 and then finishes the activity, ending the flow from whichever
        // step is showing.
        dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogUtils != null) {
                    dialogUtils.dismissDialog();
                }
                trackClick(1);
                finish();
                dialogUtils.dismissDialog();
            }
        });

    }
    private  void trackClick(int index) {

        // Index 0 is logged by both back paths, 1 by confirm and 2 by cancel. Any other index logs
        // nothing.
        switch (index) {
            case 0:
                // 点击返回键时的统计
                UtilEvent.onEvent(this, "邮储-返回列表页");
                break;
            case 1:
                UtilEvent.onEvent(this, "邮储（基本信息）提示-确定");
                break;
            case 2:
                UtilEvent.onEvent(this, "邮储（基本信息）提示-取消");
                break;
        }
    }
}
