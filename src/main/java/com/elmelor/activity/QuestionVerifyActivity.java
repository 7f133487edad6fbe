/*
 * Runs the timed question step of a credit-report verification: it fetches the questions, shows
 * them in a list, counts down ten minutes and submits the chosen answers. initData sets up the
 * timer, loginName and sid, clears the static answer strings and calls requestQuestions with
 * request code 1. handleNetEvent sends code 1 to handleQuestionResult and code 2 to
 * handleSubmitResult. A successful fetch starts the timer and binds the adapter; Submit first runs
 * checkAnswersFilled and only then calls submitAnswers. A successful submit returns result 112 to
 * the caller and finishes. Failures switch to the retry or fail layout, and codes 2007 and 2008
 * open a relogin dialog.
 */
package com.elmelor.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmelor.adapter.QuestionVerifyAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CreditCommonClassInfo;
import com.elmelor.entity.QuestionVerifyThreeInfo;
import com.elmelor.entity.QuestionVwerifyTwoInfo;
import com.elmelor.entity.SubmitAnswersInfo;
import com.elmelor.entity.json.QuestionVerifyResp;
import com.elmelor.entity.json.SubmitAnswersResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.QuestionVerifyListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilTime;
import com.elmelor.views.ListViewForScrollView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionVerifyActivity extends BaseActivity implements View.OnClickListener {

    /** 倒计时 */
    private TextView timerText;
    /** 标签 */
    private TextView tipText;
    /** 问题列表 */
    private ListViewForScrollView questionList;
    /** 提交申请 */
    private Button submitButton;
    private ScrollView scrollView;
    private RelativeLayout questionLayout;
    /** 加载时错误处理 */
    private RelativeLayout errorLayout;
    /** 加载时错误处理 */
    private RelativeLayout failLayout;
    /** 重新刷新 */
    private Button retryButton;
    private Context context;

    private QuestionVerifyAdapter questionAdapter;
    /**
     * The one dialog this screen keeps. Each new dialog replaces it, and showExitDialog and
     * onFinish dismiss the previous one first.
     */
    private DialogUtils dialog;
    /** 自定义倒计时 */
    private MyCountDownTimer countDownTimer;
    /** 记住所选答案文本 */
    public static String answer1 = "";
    /**
     * All five are static, so their values outlive a single instance of this screen. clearAnswers
     * resets them before every question fetch, and onClick joins them in order 1 to 5.
     */
    public static String answer2 = "";
    public static String answer3 = "";
    public static String answer4 = "";
    public static String answer5 = "";
    /** 用户账号 */
    private String loginName = null;
    /** 渠道号或登录账号 */
    private String sid;
    private QuestionVerifyThreeInfo verifyInfo;
    private List<QuestionVwerifyTwoInfo> questions;
    /** 问题答案 */
    private String answersText;
    /**
     * Receives the step numbers that verifyListener interprets: 0 to 4 for the first unanswered
     * question, and 7 once the list is bound.
     */
    private ListenerAssignment listenerAssignment;
    /** 未作答的题目序号 */
    private static final int STEP_THREE = 3;
    private static final int STEP_FOUR = 4;


    @Override
    protected int getLayoutId() {
        return R.layout.mY;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.hp);
    }

    @Override
    protected void initViews() {
        setTitle("问题验证");
        setRightStutesBtn(false, false, 0, "");
        setLeftStutesBtn(true,true );
        context = this;
        timerText = (TextView) findViewById(R.id.aaF);
        tipText = (TextView) findViewById(R.id.aaE);
        questionList = (ListViewForScrollView) findViewById(R.id.aaB);
        submitButton = (Button) findViewById(R.id.aay);
        scrollView = (ScrollView) findViewById(R.id.aaD);
        questionLayout = (RelativeLayout) findViewById(R.id.aaC);
        errorLayout = (RelativeLayout) findViewById(R.id.aaw);
        failLayout = (RelativeLayout) findViewById(R.id.aax);
        retryButton = (Button) errorLayout.findViewById(R.id.er);
        retryButton.setVisibility(View.VISIBLE);
        showLayoutState(0); // 加载状态
    }

    @Override
    protected void initData() {
        // 600000 ms is ten minutes, the limit named in the tip text, and onTick refreshes the
        // label about every 1002 ms. The timer is created here but started only after the
        // questions load.
        countDownTimer = new MyCountDownTimer(600000L, 1002L);
        listenerAssignment = new ListenerAssignment();
        submitButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        tipText.setText(Html.fromHtml("问题验证需要您回答以下5个<font color='#5a5a5a'>必答</font>问题，请在10分钟内提交。"));
        questions = new ArrayList<>();
        try {
            // If reading the stored bank user throws, loginName stays null; a stored null becomes
            // an empty string instead.
            String bankUser = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser();
            loginName = bankUser == null ? "" : bankUser;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shared Util.useChannelCode flag decides whether sid is the channel code or the
        // account number.
        if (Util.useChannelCode) {
            sid = Constants.channelCode;
        } else {
            sid = Constants.accountNo;
        }
        // Because the answers are static, values left by an earlier instance would otherwise count
        // as already answered.
        clearAnswers();
        //获取问题
        requestQuestions();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onStop under the same key, so the scroll callback
        // is tied to the time the screen is visible.
        ListenerManager.setQuestionVerifyListener("QuestionVerifyActivity", verifyListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.IS:
                logClickEvent(0);
                showExitDialog();
                break;
            //提交申请
            case R.id.aay:
                logClickEvent(1);
                // Joined in question order with no separator. Example: answers "A", "B", "C", "D",
                // "A" give "ABCDA".
                answersText = answer1 + answer2 + answer3 + answer4 + answer5;
                if (checkAnswersFilled()) {
                    // Any open dialog is dismissed before the submit request goes out.
                    if (dialog != null) {
                        dialog.dismissDialog();
                    }
                    submitAnswers(); // 提交问题答案
                }
                DKHelperUpload.reportEvent("征信问题验证页","提交申请");
                break;

            // The retry button lives in errorLayout, so this path follows the offline or ERROR
            // state: the screen returns to loading, the answers are cleared and the questions are
            // fetched again.
            case R.id.er:
                logClickEvent(4);
                showLayoutState(0); // 加载状态
                DKHelperUpload.reportEvent("征信问题验证页","刷新");
                clearAnswers();
                requestQuestions();
                break;
        }
    }

    /**
     * 重新登陆框
     */
    private void showReloginDialog(String message) {
        // Both shared values are cleared before the dialog appears, so whichever one initData
        // later picks for sid is null until something sets it again.
        Constants.accountNo = null;
        Constants.channelCode = null;
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(this, message, "重新登录", "退出");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

            // Relogin: shared flags are set, the bank credit report screen opens with the source
            // page and click in the bundle, and this screen finishes.
            @Override
            public void onClick(View v) {
                showLayoutState(0);
                Util.creditQueryStatus = 1;
                Util.needRelogin = true;
                Bundle bundle = new Bundle();
                bundle.putString("SourcePage", "征信身份验证码输入页");
                bundle.putString("SourceClick", "重新登录");
                overlay(BankCreditReportActivity.class, bundle);
                finish();
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {

            // Exit: creditVerifying is cleared and the main screen opens; this handler does not
            // finish this screen.
            @Override
            public void onClick(View v) {
                Util.creditVerifying = false;
                overlay(MainActivityNew.class);
                dialog.dismissDialog();
            }
        });
        dialog.setDismissOnBack(true);
    }

    /**
     * 清空已选答案
     */
    private void clearAnswers() {
        answer1 = "";
        answer2 = "";
        answer3 = "";
        answer4 = "";
        answer5 = "";
    }

    /**
     * 监听问题验证 当前的页面状态
     */
    QuestionVerifyListener verifyListener = new QuestionVerifyListener() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onQuestionVerified(int step) {
            View item;
            // 7 表示列表加载完成，其余为未作答题目的位置
            if (step != 7) {
                showToast("尚有题目没有作答，请作答完后提交!");
                item = questionList.getChildAt(step);
            } else {
                item = questionList.getChildAt(0);
            }
            // If no child exists at that index, the scroll goes to the top. Example: step 2
            // scrolls to the top of the third row.
            int scrollTop = item == null ? 0 : item.getTop();
            scrollView.smoothScrollTo(0, scrollTop);
        }
    };

    /**
     * 判断问题是否都填完内容了
     *
     * @return 是否全部作答
     */
    private boolean checkAnswersFilled() {
        // Checks the answers in order and stops at the first empty one, sending its zero-based
        // index. Example: answer1 "A" with answer2 empty sends 1 and returns false, so nothing is
        // submitted.
        if (!answer1.equals("")) {
            if (!answer2.equals("")) {
                if (!answer3.equals("")) {
                    if (!answer4.equals("")) {
                        if (answer5.equals("")) {
                            listenerAssignment.notifyQuestionVerified(STEP_FOUR);
                            return false;
                        } else {
                            return true;
                        }

                    } else {
                        listenerAssignment.notifyQuestionVerified(STEP_THREE);
                        return false;
                    }
                } else {
                    listenerAssignment.notifyQuestionVerified(2);
                    return false;
                }
            } else {
                listenerAssignment.notifyQuestionVerified(1);
                return false;
            }
        } else {
            listenerAssignment.notifyQuestionVerified(0);
            return false;
        }
    }

    /**
     * 加载问题验证的列表元素
     */
    private void bindQuestionAdapter() {
        // A new adapter is built each time from the current questions list, so a refetch replaces
        // the previous rows.
        questionAdapter = new QuestionVerifyAdapter(context, questions);
        questionList.setAdapter(questionAdapter);
        // Step 7 makes verifyListener scroll to the first row without a toast.
        listenerAssignment.notifyQuestionVerified(7);
    }

    /**
     * 设置页面状态
     *
     * @param state <br>
     *              0:加载状态<br>
     *              1:显示主界面<br>
     *              2:需要重新加载状态<br>
     *              3:错误提示刷新<br>
     */
    private void showLayoutState(int state) {
        switch (state) {
            case 0:
                /** 加载状态 */
                questionLayout.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                break;
            case 1:
                /** 主界面 */
                questionLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                break;
            case 2:
                /** 需要重新加载状态 */
                questionLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                break;
            case 3:
                /** 错误提示刷新 */
                questionLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        ListenerManager.removeQuestionVerifyListener("QuestionVerifyActivity");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called and false is returned for every key; back only opens the
        // exit dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * 退出验证
     */
    private void showExitDialog() {
        // Dismissing first keeps an earlier dialog from being left on screen when the field is
        // replaced.
        if (dialog != null) {
            dialog.dismissDialog();
        }
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(context, "确定要退出身份验证吗？", "取消", "退出");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logClickEvent(3);
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logClickEvent(2);
                if (dialog != null) {
                    dialog.dismissDialog();
                }
                // The timer is cancelled before finishing, so onFinish cannot show the timeout
                // dialog for a closing screen.
                countDownTimer.cancel(); // 停止定时器
                finish();
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 自定义倒计时
     */
    private final class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the ten minutes are up. The label is set to zero, and the user can either
            // leave or fetch a new set of questions.
            try {
                timerText.setText("00分00秒");
                if (dialog != null) {
                    dialog.dismissDialog();
                }
                dialog = new DialogUtils();
                dialog.showMessageDialogNoTitle(context, "您已超时，是否重新进行身份验证？", "取消", "验证");
                dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismissDialog();

                    }
                });
                dialog.getRightButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A new fetch; on success handleQuestionResult starts the timer again.
                        clearAnswers();
                        requestQuestions();
                        dialog.dismissDialog();
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are formatted by UtilTime for the minute-second label.
            timerText.setText(UtilTime.formatMinuteSecond(millisUntilFinished));
        }

    }

    private void logClickEvent(int clickId) {
        switch (clickId) {
            case 0:
                UtilEvent.onEvent(getApplicationContext(), "问题验证-返回");
                break;
            case 1:
                UtilEvent.onEvent(getApplicationContext(), "问题验证-提交申请");
                break;
            case 2:
                UtilEvent.onEvent(getApplicationContext(), "问题验证/返回-退出身份验证");
                break;
            case 3:
                UtilEvent.onEvent(getApplicationContext(), "问题验证/返回-取消退出身份验证");
                break;
            case 4:
                UtilEvent.onEvent(getApplicationContext(), "问题验证-点击页面刷新");
                break;
            default:
                break;
        }
    }

    /**
     * 获取问题列表
     */
    private void requestQuestions() {
        // When offline, no request is sent and the retry layout (state 2) is shown without a
        // progress indicator.
        if (isNetworkAvailable()) {
            // 联网状态
            showProgress(true);//对话框
            // 封装客户请求信息
            CreditCommonClassInfo request = new CreditCommonClassInfo();
            request.setLoginName(loginName);
            request.setSid(sid);
            // Request code 1 routes the response to handleQuestionResult.
            DKHelperService.getInstance().getQuestions(request,
                    new NetEventType(getEventClass(), 1, QuestionVerifyResp.class, false));// 请求问题列表

        } else {
            // 断网情况下错误提示
            showLayoutState(2);
        }
    }

    /**
     * 提交问题答案
     */
    private void submitAnswers() {
        if (isNetworkAvailable()) {
            // 网络Ok的情况下
            showProgress(true);
            CreditCommonClassInfo request = new CreditCommonClassInfo();
            request.setLoginName(loginName);
            request.setSid(sid);
            // answersText was built in onClick just before checkAnswersFilled passed.
            request.setAnswers(answersText);
            // Request code 2 routes the response to handleSubmitResult.
            DKHelperService.getInstance().getSubmitAnswers(request,
                    new NetEventType(getEventClass(), 2, SubmitAnswersResp.class, false));
        } else {
            // 断网的情况下
            showLayoutState(2);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        if (event.type.requestCode == 1) {
            handleQuestionResult(event);
        } else if (event.type.requestCode == 2) {
            handleSubmitResult(event);
        }
    }

    /**
     * 解析获取问题的返回数据
     */
    private void handleQuestionResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    end();//停止显示加载框
                    QuestionVerifyResp resp = (QuestionVerifyResp) event.type.response;
                    verifyInfo = resp.getContent();
                    showLayoutState(1);
                    if (questions.size() != 0) {
                        questions.clear();
                    }
                    // Records the time of this successful fetch in the shared
                    // Constants.lastUpdateTime.
                    Constants.lastUpdateTime = System.currentTimeMillis();
                    questions = verifyInfo.getCreditQuestions();
                    questionLayout.setVisibility(View.VISIBLE);
                    // The countdown starts only once the questions have arrived.
                    countDownTimer.start();
                    // 显示问题列表
                    bindQuestionAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    end();//停止显示加载框
                }
                break;
            case FAILED:

                end();//停止显示加载框
                int code = event.getCode();
                String message = event.getMessage();
                showLayoutState(3);//结束显示
                //如果是重新登陆则调用重新登陆框
                if (code == 2008 || code == 2007) {
                    showReloginDialog(message);
                }
                break;
            case ERROR:
                int errCode = event.getCode();
                // On ERROR the retry layout is shown; only these codes produce a dialog.
                showLayoutState(2);
                if (errCode == 2008 || errCode == 2007) {
                    showReloginDialog(event.getMessage());
                }
                end();//停止显示加载框
                break;
            default:
                break;
        }
    }

    /**
     * 解析提交问题的数据
     */
    private void handleSubmitResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    SubmitAnswersResp resp = (SubmitAnswersResp) event.type.response;
                    SubmitAnswersInfo submitInfo = resp.getContent();
                    // Stores the response's search time through setDraneVexTime before leaving.
                    LastingSharedPref.getInstance(context).setDraneVexTime(submitInfo.getSearchTime());
                    // Cancelled so the timeout dialog cannot appear after a successful submit.
                    countDownTimer.cancel();
                    showLayoutState(1);
                    Util.creditQueryStatus = 11;
                    Util.showQueryFinishButton = true;
                    DialogLoginCodeActivity.closeFlag = 1;
                    Constants.lastUpdateTime = System.currentTimeMillis();
                    end();
                    Intent intent = new Intent();
                    // 通知上一页已提交答案
                    intent.putExtra("isQues", 1);
                    // The caller receives result code 112 with the extra isQues set to 1.
                    setResult(112, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    end();//停止显示加载框
                    // A response that cannot be read shows the fail layout and keeps the screen
                    // open.
                    showLayoutState(3);
                }

                break;
            case FAILED:

                end();//停止显示加载框
                String message = event.getMessage();
                int code = event.getCode();
                showLayoutState(3);
                if (code == 2008 || code == 2007) {
                    showReloginDialog(message);
                }
                break;
            case ERROR:
                // On ERROR the layout stays as it was, so the answered questions remain on screen;
                // only codes 2008 and 2007 add the relogin dialog.
                int errorCode = event.getCode();
                if (errorCode == 2008 || errorCode == 2007) {
                    showReloginDialog(event.getMessage());
                }
                end();//停止显示加载框
                break;
            default:
                break;
        }
    }
}
