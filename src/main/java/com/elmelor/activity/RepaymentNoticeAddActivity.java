/*
 * Hosts one add-reminder form chosen by the targetType intent extra and guards leaving it while
 * the form has unsaved edits. initData reads targetType, showAddFragment maps it to a fragment and
 * a title, and the title is applied only after that call. The back key reads three static dirty
 * flags held by the form fragment classes. If any is set, a confirm dialog appears; confirming
 * clears all three flags before finishing, while cancelling keeps both the flags and the screen.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elmelor.ui.fragment.RepaymentNoticeAddCredit;
import com.elmelor.ui.fragment.RepaymentNoticeAddHouse;
import com.elmelor.ui.fragment.RepaymentNoticeAddOthers;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

public class RepaymentNoticeAddActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * 默认的targetType
     */
    public static final int defaultTargetType = 1;

    private FrameLayout container;
    private Fragment fragment;
    private String title;
    private int targetType;
    private RepaymentNoticeAddCredit creditFragment;
    private Intent intent;

    @Override
    protected void initViews() {
        container = (FrameLayout) findViewById(R.id.yj);
    }

    @Override
    protected void initData() {
        hideKeyboard();
        setRightStutesBtn(false, false, 0, "");
        intent = getIntent();
        targetType = intent.getIntExtra("targetType", defaultTargetType);
        showAddFragment();
        setTitle(title);
    }

    private void showAddFragment() {

        // Mapping: 1 credit card, 2 house purchase (house form with 1), 3 car purchase (house form
        // with 0), 4 other; for example, targetType 3 builds
        // RepaymentNoticeAddHouse.createInstance(0).
        switch (targetType) {
            case 1:
                fragment = RepaymentNoticeAddCredit.newInstance();
                title = "添加信用卡还款提醒";
                break;
            case 2:
                fragment = RepaymentNoticeAddHouse.createInstance(1);
                title = "添加购房还款提醒";
                break;
            case 3:
                fragment = RepaymentNoticeAddHouse.createInstance(0);
                title = "添加购车还款提醒";
                break;
            case 4:
                fragment = RepaymentNoticeAddOthers.newInstance();
                title = "添加其它提醒";
                break;
        }

        getSupportFragmentManager().beginTransaction()
                .add(R.id.yj, fragment).commit();

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aO;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IS:
                // Unlike the back key, this exit does not check the unsaved-change flags.
                finish();
                break;
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The flags are static, so they outlive this screen and are shared by every instance
            // of it.
            if (RepaymentNoticeAddHouse.infoChanged
                    || RepaymentNoticeAddOthers.hasChanged
                    || RepaymentNoticeAddCredit.dataChanged) {
                String message = "页面信息有变更，确定离开？";
                showLeaveDialog(message);
            } else {
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs for it.
            return true;
        }
        // Keys other than back reach default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void showLeaveDialog(String msg) {

        final DialogUtils dialog = new DialogUtils();
        dialog.showWideTitleDialog(this);
        dialog.getMessageView().setText(msg);
        dialog.getLeftButton().setText("取消");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setText("确定");
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared here because the static flags would otherwise keep their value after
                // this screen is gone.
                RepaymentNoticeAddHouse.infoChanged = false;
                RepaymentNoticeAddOthers.hasChanged = false;
                RepaymentNoticeAddCredit.dataChanged = false;
                dialog.dismissDialog();
                finish();
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
