/*
 * Hosts the credit report query screen. On every resume, showFragmentByState reads the shared
 * Util.creditQueryStatus, puts the matching fragment into the container and marks the matching
 * tab. The afi button opens a first dialog that leads to showLogoutConfirmDialog, where confirming
 * blanks the account globals, resets the saved bank password and opens BankLoginActivity.
 * MyHandler takes status updates (what 1), which can switch the fragment at once, and session
 * codes 2007 or 2008 (what 2), which open showReloginDialog. Starting with intent extra flag 1
 * calls runBackgroundCheck, which starts a thread at most once, guarded by isChecking.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.fragment.CreditQueryFiveFragment;
import com.elmelor.fragment.CreditQueryFourFragment;
import com.elmelor.fragment.CreditQueryOneFragment;
import com.elmelor.fragment.CreditQueryThreeFragment;
import com.elmelor.utils.MyAppManager;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * 信用报告查询
 * 
 */
public class CreditReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows one of four query fragments, chosen by the shared Util.creditQueryStatus.
     */
    private FragmentManager fragmentManager;
    /**
     * Rebuilt on each switchFragment call; a committed transaction is not reused.
     */
    private FragmentTransaction fragmentTransaction;
    private Context context;

    /**
     * setTabSelected leaves exactly one of the three tab views selected, and it is never
     * firstTabView.
     */
    private TextView firstTabView;
    private TextView secondTabView;
    private LinearLayout thirdTabView;

    /**
     * Always a fresh instance from showFragmentByState; it replaces the previous fragment rather
     * than reusing it.
     */
    private Fragment currentFragment;

    /**
     * A Handler made with no arguments binds to the looper of the thread that creates it, and
     * handleMessage runs on that thread.
     */
    protected Handler handler;
    /**
     * Records whether the last what-1 message changed the status.
     */
    private boolean needRefresh;
    /**
     * channelCode when Util.useChannelCode is set, otherwise accountNo; read once in initViews.
     */
    private String loginAccount;
    /**
     * Stays null if reading the bound user name throws; a null result is otherwise turned into "".
     */
    private String userAccount = null;

    private TextView titleView;
    private DialogUtils dialogUtils;

    private BankLoginResultInfo loginResult;
    /**
     * runBackgroundCheck sets this under checkLock before starting its thread; once it is true,
     * later calls start no thread.
     */
    private boolean isChecking = false;
    private final Object checkLock = new Object();

    private final static int REQUEST_CODE_LOGIN = 21;
    private final static int REQUEST_CODE_EXIT = 22;

    @Override
    protected void initViews() {
        setTitle("信用报告查询");
        setRightStutesBtn(true, true, R.drawable.gF, "");

        context = this;
        MyAppManager.getInstance().addActivity(this);
        this.firstTabView = (TextView) findViewById(R.id.oa);
        this.secondTabView = (TextView) findViewById(R.id.ob);
        this.thirdTabView = (LinearLayout) findViewById(R.id.or);

        try {
            userAccount = LastingSharedPref.getInstance(
                    DkHelperAppaction.getInstance()).getBindUserName();
            userAccount = userAccount == null ? "" : userAccount;
        } catch (Exception e) {
            e.printStackTrace();
        }

        loginAccount = Util.useChannelCode ? Constants.channelCode
                : Constants.accountNo;

        handler = new MyHandler();

        // 带 flag=1 进入时启动后台检查
        Intent intent = getIntent();
        // A missing extra reads as -1, so only an explicit flag of 1 starts the check.
        if (intent != null && intent.getIntExtra("flag", -1) == 1) {
            runBackgroundCheck();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fragment is recreated and replaced each time, even when the
        // status has not changed.
        showFragmentByState();
    }

    private void showFragmentByState() {
        // Status 0 gives One, 11 gives Four and 10 gives Five, each with the second tab selected;
        // 12 gives Three with the third tab selected. Any other value, such as the 1 set in
        // showReloginDialog or -1, leaves the current fragment in place.
        switch (Util.creditQueryStatus) {
            case 0:
                setTabSelected(true);
                currentFragment = CreditQueryOneFragment.newInstance();
                switchFragment(currentFragment);
                break;
            case 11:
                setTabSelected(true);
                currentFragment = CreditQueryFourFragment.newInstance();
                switchFragment(currentFragment);
                break;
            case 12:
                setTabSelected(false);
                currentFragment = CreditQueryThreeFragment.newInstance();
                switchFragment(currentFragment);
                break;
            case 10:
                setTabSelected(true);
                currentFragment = CreditQueryFiveFragment.newInstance();
                switchFragment(currentFragment);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dd;
    }

    /**
     * commit() throws IllegalStateException if it runs after the activity has saved its state, and
     * it applies the replacement in container nZ asynchronously.
     */
    public void switchFragment(Fragment fragment) {
        this.fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.nZ, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * true selects only the second tab; false selects only the third.
     */
    private void setTabSelected(boolean isLogin) {
        if (isLogin) {
            this.thirdTabView.setSelected(false);
            this.firstTabView.setSelected(false);
            this.secondTabView.setSelected(true);
        } else {
            this.thirdTabView.setSelected(true);
            this.firstTabView.setSelected(false);
            this.secondTabView.setSelected(false);
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; this class handles only afi.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.afi:
                logEvent(0);
                // Kept in the field so the inner listener can dismiss this same dialog instance.
                dialogUtils = new DialogUtils();
                // This dialog only leads to the second dialog in showLogoutConfirmDialog. The logout
                // itself happens there.
                dialogUtils.showCancelableConfirmDialog(context);
                Button confirmButton = dialogUtils.getConfirmButton();
                confirmButton.setText("退出当前征信账号");
                confirmButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logEvent(1);
                                // The second dialog opens before the first is dismissed: log,
                                // show, then dismiss.
                                showLogoutConfirmDialog();
                                dialogUtils.dismissDialog();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Cancel logs event 3 and only dismisses. Exit logs event 2, sets accountNo and channelCode to
     * "", sets uploading, resets the saved bank password, starts BankLoginActivity with target 1
     * and finishes this activity.
     */
    public void showLogoutConfirmDialog() {
        final DialogUtils dialog = new DialogUtils();
        dialog.showWideTitleDialog(this);
        dialog.getMessageView().setText("确定要退出当前征信账号吗？");
        dialog.getLeftButton().setText("取消");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent(3);
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setText("退出");
        dialog.getRightButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logEvent(2);
                        // An exception here is only printed; steps that ran before it, such as
                        // blanking accountNo, stay in effect.
                        try {
                            Constants.accountNo = "";
                            Constants.channelCode = "";
                            Constants.uploading = true;
                            Intent intent = new Intent(
                                    CreditReportActivity.this,
                                    BankLoginActivity.class);
                            intent.putExtra("target", 1);
                            intent.putExtra("SourcePage", "信用报告查询页");
                            intent.putExtra("SourceClick", "退出");
                            LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).resetBankPwd();
                            startActivity(intent);
                            dialog.dismissDialog();
                            // finish() follows startActivity, so BankLoginActivity replaces this
                            // screen rather than stacking above it.
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Starts nothing while isChecking is true or when there is no network.
     */
    private void runBackgroundCheck() {
        if (!isChecking && isNetworkAvailable()) {
            synchronized (checkLock) {
                isChecking = true;
            }
            new Thread(checkRunnable).start();
        }
    }

    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Sets the account globals to null, unlike the "" used on logout. The left button sets the
     * status to 1, opens BankLoginActivity with target 0, toasts the timeout and finishes. The
     * right button clears Util.isCreditLogin and overlays MainActivityNew.
     */
    private void showReloginDialog(String msg) {
        Constants.accountNo = null;
        Constants.channelCode = null;
        dialogUtils = new DialogUtils();
        dialogUtils.showMessageDialogNoTitle(this, msg, "重新登录", "退出");

        dialogUtils.getLeftButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1 matches no case in showFragmentByState, so a later resume keeps the
                        // current fragment.
                        Util.creditQueryStatus = 1;
                        Intent intent = new Intent(
                                CreditReportActivity.this,
                                BankLoginActivity.class);
                        intent.putExtra("target", 0);
                        intent.putExtra("SourcePage", "信用报告查询页");
                        intent.putExtra("SourceClick", "重新登录");

                        startActivity(intent);
                        showToast("登录超时，请重新登录！");
                        finish();
                        dialogUtils.dismissDialog();
                    }
                });
        dialogUtils.getRightButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.isCreditLogin = false;
                        overlay(MainActivityNew.class);
                        dialogUtils.dismissDialog();
                    }
                });
        dialogUtils.setDismissOnBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying a flag extra, whatever its request or result code, opens
        // BankLoginActivity with no target extra and finishes this activity. Null data or a
        // missing flag does nothing.
        if (data != null && data.getIntExtra("flag", -1) != -1) {
            Intent intent = new Intent(CreditReportActivity.this,
                    BankLoginActivity.class);
            intent.putExtra("SourcePage", "信用报告查询页");
            intent.putExtra("SourceClick", "退出");
            startActivity(intent);
            finish();

        }
    }

    /**
     * Inner, non-static class, so it can call the activity's showFragmentByState and
     * showReloginDialog.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // query result type
                case 1:

                    try {
                        // msg.obj must print as an integer such as "12". A null or non-numeric obj
                        // is caught and printed, and the status stays unchanged.
                        int state = Integer.parseInt(msg.obj.toString());
                        // Example: with status 0, a message of 12 switches straight to the Three
                        // fragment. With status -1 there is no switch, but the line below still
                        // sets 12, so the next resume shows Three.
                        if (state != Util.creditQueryStatus && Util.creditQueryStatus != -1) {
                            needRefresh = true;
                            Util.creditQueryStatus = state;
                            showFragmentByState();
                        } else {
                            needRefresh = false;

                        }
                        // Runs on both branches, so the status always ends up equal to the message
                        // value.
                        Util.creditQueryStatus = state;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Only arg2 values 2007 and 2008 open the relogin dialog, with msg.obj's text
                    // as its message.
                    int code = msg.arg2;
                    if (code == 2008 || code == 2007) {
                        showReloginDialog(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Types 0 to 3 map to analytics events for the more button, the logout entry, the exit
     * confirmation and the cancel; any other type logs nothing.
     */
    private void logEvent(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(getApplicationContext(),
                        "信用报告查询-更多");
                break;
            case 1:
                UtilEvent.onEvent(getApplicationContext(),
                        "信用报告查询>更多-退出登录");
                break;
            case 2:
                UtilEvent.onEvent(getApplicationContext(),
                        "信用报告查询>更多>退出登录-退出");
                break;
            case 3:
                UtilEvent.onEvent(getApplicationContext(),
                        "信用报告查询>更多>退出登录-取消");
                break;
            default:
                break;
        }

    }
}
