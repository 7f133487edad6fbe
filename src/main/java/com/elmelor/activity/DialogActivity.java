/*
 * Shows a pop-up menu of four repayment reminder types with an enter and exit transition. Choosing
 * one starts RepaymentNoticeAddActivity through the running RepaymentNoticeActivity instance with
 * a targetType extra, then closes this activity. While the transition animates, it sends messages
 * 123 and 321 to RepaymentNoticeActivity's static handler. Every close calls that activity's
 * resetArrow.
 */
package com.elmelor.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;
import com.kale.activityoptions.anim.ViewAnimationListenerAdapter;
import com.kale.activityoptions.transition.TransitionCompat;
import com.kale.activityoptions.transition.TransitionListenerAdapter;

public class DialogActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_TARGET_TYPE = "targetType";

    private TextView mortgageButton;

    private TextView carLoanButton;

    private TextView creditCardButton;

    private TextView otherButton;

    /**
     * Any touch that no child view consumes closes the menu at once, without the exit transition
     * used for Back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void initViews() {
        carLoanButton = (TextView) findViewById(R.id.asC);
        mortgageButton = (TextView) findViewById(R.id.atr);
        creditCardButton = (TextView) findViewById(R.id.ayv);
        otherButton = (TextView) findViewById(R.id.awg);
        carLoanButton.setOnTouchListener(colorTouchListener);
        mortgageButton.setOnTouchListener(colorTouchListener);
        creditCardButton.setOnTouchListener(colorTouchListener);
        otherButton.setOnTouchListener(colorTouchListener);
        // Called here rather than in initData because the transition is started during view setup,
        // once all four buttons are bound.
        startTransition();
    }

    private void startTransition() {
        TransitionCompat.addViewAnimListener(new ViewAnimationListenerAdapter() {
            // Guards the exit message so 321 is sent once per listener, either at 90% of the exit
            // animation or at its end.
            boolean exitSent = false;

            @Override
            public void onViewAnimationStart(View view, Animator animator) {
                super.onViewAnimationStart(view, animator);
                // Message 123 is sent when the entering animation starts, but only while
                // RepaymentNoticeActivity.handlingMessage is true.
                if (RepaymentNoticeActivity.handlingMessage && TransitionCompat.isEnter) {
                    RepaymentNoticeActivity.handler.sendEmptyMessage(123);
                }
            }

            @Override
            public void onViewAnimationUpdate(View view, ValueAnimator animator, float currentValue) {
                super.onViewAnimationUpdate(view, animator, currentValue);
                if (RepaymentNoticeActivity.handlingMessage && !TransitionCompat.isEnter && currentValue >= 0.9f
                        && !exitSent) {
                    RepaymentNoticeActivity.handler.sendEmptyMessage(321);
                    exitSent = true;
                }
            }

            @Override
            public void onViewAnimationEnd(View view, Animator animator) {
                super.onViewAnimationEnd(view, animator);
                // Fallback when the update path never sent 321; unlike that path, it does not
                // check handlingMessage.
                if (!TransitionCompat.isEnter && !exitSent) {
                    RepaymentNoticeActivity.handler.sendEmptyMessage(321);
                    exitSent = true;
                }
            }
        });
        TransitionCompat.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Animator animator, Animation animation, boolean isEntering) {
                super.onTransitionEnd(animator, animation, isEntering);
            }
        });
        TransitionCompat.startTransition(this, getLayoutId());
    }

    @Override
    protected void initData() {
        carLoanButton.setOnClickListener(this);
        mortgageButton.setOnClickListener(this);
        creditCardButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        mortgageButton.setText(Html.fromHtml("<a style='a:hover{color:red;}'>添加房贷提醒</a>"));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dG;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.setClass(this, RepaymentNoticeAddActivity.class);
        int targetType;
        switch (v.getId()) {
            // Button to targetType and log type: car loan 3 and 1, mortgage 2 and 0, credit card 1
            // and 2, other 4 and 3. Any other id gets 3 and logs nothing.
            case R.id.asC:
                targetType = 3;
                logReminderType(1);
                break;
            case R.id.atr:
                targetType = 2;
                logReminderType(0);
                break;
            case R.id.ayv:
                targetType = 1;
                logReminderType(2);
                break;
            case R.id.awg:
                targetType = 4;
                logReminderType(3);
                break;
            default:
                targetType = 3;
                break;
        }
        intent.putExtra(EXTRA_TARGET_TYPE, targetType);
        // Launched from RepaymentNoticeActivity with request code 0, so the result goes to that
        // activity, not to this one, which finishes at once.
        RepaymentNoticeActivity.getInstance().startActivityForResult(intent, 0);
        finish();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back plays the exit transition instead of closing at once, which drives the exit
        // messages above.
        TransitionCompat.finishAfterTransition(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close path (outside touch, choice or Back), and needs a live
        // RepaymentNoticeActivity instance.
        RepaymentNoticeActivity.getInstance().resetArrow();
    }

    /**
     * Highlights a button while pressed and restores the normal color on release. Returning false
     * lets the click listener still receive the tap.
     */
    private View.OnTouchListener colorTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int selectedColor = getResources().getColor(R.color.ly);
            int normalColor =getResources().getColor(R.color.lz);
            if (MotionEvent.ACTION_UP == motionEvent.getAction()) {// 弹起的事件
                if (view == carLoanButton) {
                    carLoanButton.setTextColor(normalColor);
                } else if (view == mortgageButton) {
                    mortgageButton.setTextColor(normalColor);
                } else if (view == creditCardButton) {
                    creditCardButton.setTextColor(normalColor);
                }else if (view == otherButton) {
                    otherButton.setTextColor(normalColor);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {// 按下的事件
                if (view == carLoanButton) {
                    carLoanButton.setTextColor(selectedColor);
                } else if (view == mortgageButton) {
                    mortgageButton.setTextColor(selectedColor);
                } else if (view == creditCardButton) {
                    creditCardButton.setTextColor(selectedColor);
                } else if (view == otherButton) {
                    otherButton.setTextColor(selectedColor);
                }
            }
            return false;
        }
    };

    /**
     * Maps log types 0 to 3 to analytics event names; any other value logs nothing.
     */
    private void logReminderType(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(getApplicationContext(), "还款提醒-添加房贷提醒");
                break;
            case 1:
                UtilEvent.onEvent(getApplicationContext(), "还款提醒-添加车贷提醒");
                break;
            case 2:
                UtilEvent.onEvent(getApplicationContext(), "还款提醒-添加信用卡提醒");
                break;
            case 3:
                UtilEvent.onEvent(getApplicationContext(), "还款提醒-添加其它");
                break;
        }
    }
}
