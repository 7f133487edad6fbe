/*
 * Runs a two-step credit account registration inside container yj. initData picks the first or
 * second step fragment from the static flowType, prefers a fragment the FragmentManager already
 * restored into yj, and sets the StepView indicator to match. showRegisterStep2 swaps the
 * container to the second step. The Back key and the left title button both open a confirmation
 * dialog whose exit button logs an event and finishes. Activity results whose data carries flag 1
 * are forwarded to whichever fragment the field currently holds.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.elmelor.ui.fragment.FragmentBankRegStep1;
import com.elmelor.ui.fragment.FragmentBankRegStep12;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.StepView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * 银行注册账号
 */
public class BankRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The step fragment shown in yj; onActivityResult forwards to it, so it must be updated
     * whenever the container changes.
     */
    private Fragment fragment;
    private final static int FURST_TYPE = 1;
    private final static int SECOND_TYPE = 2;
    /**
     * Static, so every instance shares one value; initData reads it to choose the starting step.
     */
    private static int flowType = FURST_TYPE;
    private String sourcePage = null;
    private String sourceClick = null;
    private StepView stepView;

    @Override
    protected void initViews() {
        stepView = (StepView) findViewById(R.id.ani);
    }

    @Override
    protected void initData() {
        sourcePage = getIntent().getStringExtra("SourcePage");
        sourceClick = getIntent().getStringExtra("SourceClick");
        // Starts at the first step; only the SECOND_TYPE branch or a restored second-step fragment
        // raises it to 2.
        int step = FURST_TYPE;

        setRightStutesBtn(false, false, 0, "");
        if (flowType == FURST_TYPE) {
            fragment = FragmentBankRegStep1.newInstance();
        } else if (flowType == SECOND_TYPE) {
            fragment = FragmentBankRegStep12.newInstance();
            step = SECOND_TYPE;
        }

        // After recreation the FragmentManager has already put the old fragment back in yj; using
        // it keeps the field and the indicator in line with what is on screen.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.yj);
        if (restored != null) {
            fragment = restored;
            // Derives the step from the restored fragment's type, e.g. a restored
            // FragmentBankRegStep12 gives 2 and anything else gives 1.
            step = restored instanceof FragmentBankRegStep12 ? SECOND_TYPE : FURST_TYPE;
        }
        stepView.setStep(step);
        // Uses add only when the container holds no fragment yet; a fragment restored from saved
        // state is kept as it is.
        if (restored == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.yj, fragment).commit();
        }
        setTitle("注册征信账号");
    }

    /**
     * Uses replace so the first step is removed; with no back stack entry, and Back intercepted,
     * there is no return to step 1.
     */
    public void showRegisterStep2() {
        fragment = FragmentBankRegStep12.newInstance();
        stepView.setStep(SECOND_TYPE);
        // commit() only schedules the change, and it throws IllegalStateException if called after
        // the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.yj, fragment).commit();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bw;
    }

    @Override
    protected String getPageName() {
        return "注册征信账号";
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled; clicks from any other view do nothing.
        if (v == left) {
            showExitDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        // Back is consumed, so the system never handles Back itself and the only way out is the
        // exit dialog's confirm button; other keys go to the system.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出提示弹窗
     */
    public void showExitDialog() {
        // A new dialog is built on each call; cancel only dismisses it, while confirm logs event
        // 1, dismisses, then finishes the activity.
        final DialogUtils dialog = new DialogUtils();
        dialog.showTitleMessageDialog(this);
        dialog.getMessageView().setText("尚未完成信息填写，确定要退出吗？");
        dialog.getCancelButton().setText("取消");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.getConfirmButton().setText("退出");
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackRegisterEvent(1);
                dialog.dismissDialog();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent or a missing flag (default 0) drops the result, so the fragment never sees
        // it.
        if (data != null && data.getIntExtra("flag", 0) == 1) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 统计事件
     *
     * @param element 事件编号
     */
    private void trackRegisterEvent(int element) {
        // Codes outside 1 to 11 log nothing; this class itself only sends code 1.
        switch (element) {
            case 1:
                UtilEvent.onEvent(getApplicationContext(), "注册征信账号-返回");
                break;
            case 2:
                UtilEvent.onEvent(getApplicationContext(), "注册征信账号-同意服务协议");
                break;
            case 3:
                UtilEvent.onEvent(getApplicationContext(), "注册征信账号-《服务协议》");
                break;
            case 4:
                UtilEvent.onEvent(getApplicationContext(), "注册征信账号-换验证码");
                break;
            case 5:
                UtilEvent.onEvent(getApplicationContext(), "注册征信账号-下一步");
                break;
            case 6:
                UtilEvent.onEvent(getApplicationContext(), "注册征信账号-直接登录");
                break;
            case 7:
                UtilEvent.onEvent(getApplicationContext(), "下一步（填写补充信息）-密码可显示");
                break;
            case 8:
                UtilEvent.onEvent(getApplicationContext(), "下一步（填写补充信息）-获取动态码");
                break;
            case 9:
                UtilEvent.onEvent(getApplicationContext(), "下一步（填写补充信息）-提交");
                break;
            case 10:
                UtilEvent.onEvent(getApplicationContext(), "提交/注册成功-换图片验证码");
                break;
            case 11:
                UtilEvent.onEvent(getApplicationContext(), "提交/注册成功-ok");
                break;
        }
    }
}
