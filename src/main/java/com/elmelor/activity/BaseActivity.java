/*
 * A base activity that subclasses extend to share a title bar, a progress dialog, keyboard
 * handling, page analytics and network-event handling. onCreate fixes the order of setup: it
 * registers with AppManager and sets the content view, which inflates the title layout into
 * R.id.aqR and binds its views. It then runs initHandler, initViews, a login check, initData,
 * initExtras and initListeners, and registers with EventBus last; onDestroy undoes that
 * registration. NetEvents are passed to handleNetEvent only when their event class equals the
 * activity's runtime class, and errors go through showTips, which chooses a toast, the login
 * screen or a multi-login dialog. Work that may start off the main thread is posted to
 * messageHandler, a BasicHandler that drops messages once the activity is finishing.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.requestobject.notificationObj;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.reveiver.MessageNewReveiver;
import com.elmelor.service.MyInfoService;
import com.elmelor.utils.MyAppManager;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.StatusBarAbout;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilProgressDialog;
import com.elmelor.utils.UtilToast;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.galsanex.sdk.GFDAgent;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener {
    /** 标题 */
    public TextView title;
    /**
     * Bound to R.id.rq. A click on it finishes the activity directly, without the back-click
     * report that the left button sends.
     */
    public ImageView delete_image;
    /** 左边按钮文字 */
    public TextView left_text;
    /** 左边按钮 */
    public ImageView left;
    /** 右边按钮 */
    public RelativeLayout right_btn;
    /** 右边按钮文字 */
    public TextView right_btn_text;

    /**
     * Shown instead of right_btn_text when setRightStutesBtn runs in icon mode.
     */
    public ImageView right_image;
    public TextView title_locate;
    /**
     * setHide switches this bar between GONE and VISIBLE, either directly or through the message
     * that setTitleHide posts.
     */
    public LinearLayout base_re;

    /** 标题布局 */
    public LinearLayout base_title;
    /**
     * The R.id.aqR container found in the decor view. When the layout has no such view, it stays
     * null and neither the title views nor messageHandler are set up.
     */
    private LinearLayout titleLayout;
    public static final int REQ_COLLECT_OK = 100;
    public static final int REQ_LOAD = 200;

    /** 弹窗 */
    public DialogUtils dialog;
    public DialogUtils dialogUtils;

    protected static final int STATUS_SUCCESS = 0x1;
    protected static final int STATUS_FAILED = 0x2;
    protected static final int STATUS_PENDING = 0x3;
    protected static final int STATUS_LOADING = 0x4;
    protected static final int STATUS_EMPTY = 0x5;
    protected static final int STATUS_RETRY = 0x6;
    protected static final int STATUS_TIMEOUT = 0x7;
    protected static final int STATUS_CANCEL = 0x8;
    protected static final int DEFAULT_MASK = 0x99999;
    protected static final int MAX_RETRY_COUNT = 0x7;
    protected static final String REQ_MSG_KEY = "REQ_MSG";
    protected static final String REQ_STATUS_KEY = "REQ_STATUS";
    protected static final int MODE_ONE = 0x01;
    protected static final int MODE_TWO = 0x02;
    protected static final int MODE_THREE = 0x03;
    protected static final int MODE_FOUR = 0x04;
    protected static final int MODE_FIVE = 0x05;
    protected static final int MODE_SIX = 0x06;
    /** 软键盘管理器 */
    public InputMethodManager im;

    /**
     * Created by initHandler before initViews runs, so subclasses can use it from initViews
     * onward. A subclass can replace it by overriding initHandler.
     */
    public Handler mHandler;

    /** 右侧按钮上的红点 **/
    private ImageView redPointImage;
    /** 进度框 **/
    private UtilProgressDialog progressDialog;

    private String savedTitle;

    /**
     * Created in bindTitleViews on the main thread during onCreate, so the messages it handles run
     * on the main thread. Methods that post to it need the title container to exist.
     */
    private Handler messageHandler;
    /**
     * Set to true in icon mode and when the right button is hidden, and to false in text mode.
     */
    private boolean rightBtnIconMode = false;
    /**
     * When true, a click on the left button still sends the back report but does not call finish.
     */
    private boolean leftBtnBlocksExit = false;
    private String rightBtnText = null;
    /**
     * Bundle keys that handleException writes and BasicHandler reads back for msgWhatError.
     */
    private final String keyMessage = "KEY_MSG_MESSAGE";
    private final String keyStatusCode = "KEY_MSG_STUSE";

    /**
     * The what codes that BasicHandler's switch dispatches on. Any what value not matched there
     * falls to the generic error toast.
     */
    private final int msgWhatError = 50000;
    private final int msgWhatDismiss = 50001;
    private final int msgWhatHide = 50002;
    private final int msgWhatRedPoint = 50003;
    private boolean hasExistingFragment = false; // 为true时不在Activity中统计页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so that AppManager knows about this activity even while
        // the rest of setup runs. finish and onDestroy remove it again.
        AppManager.getAppManager().addActivity(this);
        // This goes through the overridden setContentView, so the title views are bound before
        // initViews and the rest of setup run.
        setContentView(getLayoutId());
        StatusBarAbout.setColor(this, ContextCompat.getColor(this, R.color.bH));

        // Kept in im because hideKeyboard uses this instance.
        im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Runs before initViews so that mHandler already exists when subclass setup code uses it.
        initHandler();
        initViews();
        // This check may call finish(), but onCreate still continues: initData, initExtras,
        // initListeners and the EventBus registration all run afterwards.
        this.checkLoginState();
        initData();
        initExtras();
        initListeners();
        // The activity receives events only after all init steps have run, so subscriber methods
        // see fully set-up views.
        EventBusProvider.getInstance().register(this);
    }

    // 有些需要在监听前集中处理的可重写该方法
    protected void initExtras() {

    }

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /** 创建mHandler，子类可重写 */
    protected void initHandler() {
        // A default BasicHandler, which handles only this class's what codes. Any other what value
        // ends in the generic error toast unless a subclass supplies its own handler.
        mHandler = new BasicHandler();
    }

    /**
     * 数据初始化
     */
    protected abstract void initData();

    /**
     * 事件监听
     */
    protected void initListeners() {
    }

    /**
     * 获得内容填充ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /** 获取页面名称 */
    protected abstract String getPageName();

    @Override
    public void onClick(View v) {
        // Every title view bound in bindTitleViews uses this listener. Ids with no case here fall
        // to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.IS:
                // The back report is sent even when leftBtnBlocksExit keeps the activity open.
                reportBackClick();
                if (!leftBtnBlocksExit) {
                    finish();
                }
                break;
            case R.id.rq:
                finish();
                break;
            case R.id.afi:
                if (!rightBtnIconMode) {
                }
                break;

            default:
                break;
        }
    }

    /**
     * A null title shows the fixed default text. A null title in setWebTitle shows an empty string
     * instead.
     */
    public void setTitle(String title) {
        if (title != null) {
            this.title.setText(title);
        } else {
            this.title.setText("示例应用");
        }
    }

    /**
     * Always returns a non-null string, and "" when the title has no text.
     */
    public String getTitleBase() {
        String title = "";
        if (this.title.getText() == null) {
            title = "";
        } else {
            title = this.title.getText().toString();
        }
        title = (TextUtils.isEmpty(title) ? "" : title);
        return title;
    }

    public void setWebTitle(String title) {
        if (title != null) {
            this.title.setText(title);
        } else {
            this.title.setText("");
        }
    }

    /**
     * Setting GONE also frees the bar's space in the layout.
     */
    public void setHide(boolean isHide) {
        if (isHide) {
            base_re.setVisibility(View.GONE);
        } else {
            base_re.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pass true when fragments record their own pages. onResume and onPause then skip the page
     * start and end calls for the activity and keep only the session calls.
     */
    public void setExsitFragment(boolean isExsit) {
        this.hasExistingFragment = isExsit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计页面
        if (!hasExistingFragment) {
            MobclickAgent.onPageStart(getPageName()); //统计页面
        }
        // The session call runs on every resume whatever the value of hasExistingFragment; the
        // same holds for onPause below.
        MobclickAgent.onResume(this);
        // Push delivery is resumed on each resume if it was stopped.
        if (JPushInterface.isPushStopped(DkHelperAppaction.getInstance())) {
            JPushInterface.resumePush(DkHelperAppaction.getInstance());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计页面
        if (!hasExistingFragment) {
            MobclickAgent.onPageEnd(getPageName()); //统计页面
        }
        MobclickAgent.onPause(this);

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Every call inflates another copy of R.layout.bA into the title container and binds the
        // views again. A second call would therefore add a second title bar.
        initTitleLayout(getWindow().getDecorView(), R.layout.bA);
    }

    /**
     * 初始化布局
     *
     * @param view
     * @param layoutid
     */
    private void initTitleLayout(View view, int layoutid) {

        titleLayout = (LinearLayout) view.findViewById(R.id.aqR);

        if (null != titleLayout) {
            // The view is inflated with no parent, and the LayoutParams set below supply its full
            // width and the fixed height from R.dimen.iE.
            View titleChild = LayoutInflater.from(this).inflate(layoutid, null);
            int titleHeight = getResources().getDimensionPixelSize(R.dimen.iE);
            titleChild.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, titleHeight));
            titleLayout.addView(titleChild);
            // Binding runs only after the title child has been added, so the title ids can be
            // found through the decor view.
            bindTitleViews(view);
        }
    }

    /**
     * 绑定标题栏控件
     *
     * @param view
     */
    protected void bindTitleViews(View view) {
        // Subclasses may override this method to bind more views. They must still set these fields
        // and create messageHandler, because the title methods and the handler posts rely on them.
        title = (TextView) view.findViewById(R.id.aqu);
        left_text = (TextView) view.findViewById(R.id.IV);
        left = (ImageView) view.findViewById(R.id.IS);
        right_image = (ImageView) view.findViewById(R.id.afl);
        delete_image = (ImageView) view.findViewById(R.id.rq);
        base_re = (LinearLayout) view.findViewById(R.id.bT);
        right_btn = (RelativeLayout) view.findViewById(R.id.afi);
        right_btn_text = (TextView) view.findViewById(R.id.afj);
        base_title = (LinearLayout) view.findViewById(R.id.bV);

        title_locate = (TextView) view.findViewById(R.id.aqF);

        redPointImage = (ImageView) view.findViewById(R.id.iO);

        // Every title control sends its click to this activity's onClick.
        left.setOnClickListener(this);
        left_text.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        right_btn_text.setOnClickListener(this);
        delete_image.setOnClickListener(this);
        title_locate.setOnClickListener(this);
        // A new handler is created on each bind, which replaces any earlier one.
        messageHandler = new BasicHandler();
    }

    // 获得标题部分
    public ViewGroup getTitleLayout() {
        return titleLayout;
    }

    /**
     * The show argument decides whether the button is visible. isBitmapType chooses between the
     * resId icon and the text, and only one of the two child views stays visible.
     */
    public void setRightStutesBtn(boolean show, boolean isBitmapType, int resId, String text) {
        if (show) {
            right_btn.setVisibility(View.VISIBLE);
            right_image.setVisibility(isBitmapType ? View.VISIBLE : View.GONE);
            right_btn_text.setVisibility(!isBitmapType ? View.VISIBLE : View.GONE);
            if (isBitmapType) {
                rightBtnIconMode = true;
                right_image.setImageResource(resId);
            } else {
                rightBtnIconMode = false;
                // Saved so that later red-point messages can check whether the button still shows
                // the chat text.
                rightBtnText = text;
                right_btn_text.setText(text);
                // In text mode text must not be null. The red point applies only when the text
                // matches R.string.fD; for any other text it is hidden with GONE.
                if (text.equals(this.getString(R.string.fD))) {

                    try {
                        // Reading the stored unread flag sets the dot's initial state. INVISIBLE
                        // keeps its space, while GONE below removes it.
                        if (LastingSharedPref.getInstance(getApplicationContext()).hasUnreadChat()) {
                            redPointImage.setVisibility(View.VISIBLE);
                        } else {
                            redPointImage.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    redPointImage.setVisibility(View.GONE);
                }
            }
        } else {
            // Hiding the button counts as icon mode. The button is INVISIBLE, so the title still
            // keeps its space.
            rightBtnIconMode = true;
            right_btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike setRightStutesBtn, this sets the dot directly and does not check the button text.
     */
    public void setRightRedPointVisible(boolean isVisible) {
        redPointImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public boolean getRightRedPointVisible() {
        return redPointImage.getVisibility() == View.VISIBLE;
    }

    /* 聊天有未读消息 */
    public void onEventAsync(ChatEvent event) {
        // This method may run off the main thread, so it only posts msgWhatRedPoint and
        // BasicHandler changes the view. Example: status 1 gives arg1 0, which shows the dot; any
        // other status gives arg1 1, which hides it with GONE.
        if (event != null) {
            String eventCode = event.getType();
            if (eventCode.equals("chat_new")) {
                if (event.getStatus() == 1) {
                    Message msg = messageHandler.obtainMessage(msgWhatRedPoint);
                    msg.arg1 = 0;
                    msg.sendToTarget();
                } else {
                    Message msg = messageHandler.obtainMessage(msgWhatRedPoint);
                    msg.arg1 = 1;
                    msg.sendToTarget();
                }
            }
        }
    }

    /**
     * Stores noExit for onClick whether or not the button is shown. When hidden, the button is
     * INVISIBLE and keeps its space.
     */
    public void setLeftStutesBtn(boolean show, boolean noExit) {
        leftBtnBlocksExit = noExit;
        if (show) {
            left.setVisibility(View.VISIBLE);
        } else {
            left.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both branches hide left_text and delete_image, so only the left icon can stay visible.
     */
    public void setLeftShow(boolean show) {
        if (show) {
            left.setVisibility(View.VISIBLE);
            left_text.setVisibility(View.GONE);
            delete_image.setVisibility(View.GONE);
        } else {
            left.setVisibility(View.GONE);
            delete_image.setVisibility(View.GONE);
            left_text.setVisibility(View.GONE);
        }
    }

    /**
     * An id of 0 selects R.drawable.eZ and any other value selects R.drawable.rh. Every call also
     * resets the title background to R.color.mZ.
     */
    public void setLiftBtnImage(int id) {
        left.setVisibility(View.VISIBLE);
        if (id == 0) {
            left.setImageResource(R.drawable.eZ);
        } else {
            left.setImageResource(R.drawable.rh);
        }
        base_title.setBackgroundResource(R.color.mZ);
    }

    public void setTitleBgResource(int id) {
        base_title.setBackgroundResource(id);
    }

    public void setTitleHide(boolean isHide) {

        // Posting lets callers on any thread hide the bar. The change happens later on the main
        // thread, through setHide.
        Message msg = messageHandler.obtainMessage(msgWhatHide);
        Bundle data = new Bundle();
        data.putBoolean("hide", isHide);
        msg.setData(data);
        msg.sendToTarget();
    }

    // 选择右键文字
    public void setRightColor(boolean select) {

        // The selected state is the inverse of the argument: true clears it and false sets it.
        if (select) {
            right_btn_text.setSelected(false);
        } else {

            right_btn_text.setSelected(true);
        }

    }

    /**
     * 判断网络是否可用
     *
     */
    public boolean isNetworkAvailable() {
        // Checks through the application instance rather than this activity.
        return NetWorkHelper.isNetworkAvailable(DkHelperAppaction.getInstance());
    }

    /**
     * 显示提示信息(Toast)
     */
    protected void showToastRes(int msg) {
        // Toasts use the application context, so they stay on screen after this activity closes.
        UtilToast.showToastById(DkHelperAppaction.getInstance(), msg, UtilToast.durationShort);
    }

    protected void showToast(String msg) {
        UtilToast.showToast(DkHelperAppaction.getInstance(), msg, UtilToast.durationShort);
    }

    /**
     * 弹出输入键盘
     */
    public void showKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput opens the keyboard when it is closed and closes it when it is open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            // Nothing happens when no view has focus. The second call also hides the keyboard
            // through the left button's window token whenever that button is bound.
            im.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            if (left != null) {
                im.hideSoftInputFromWindow(left.getWindowToken(),
                        0);
            }
        }
    }

    public boolean isShowKeyboard() {
        // The open keyboard covers the bottom of the window, so the visible frame ends more than a
        // quarter of the window's height above its bottom. The soft input mode doesn't matter.
        View decorView = getWindow().getDecorView();
        Rect visibleFrame = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        // Example: with a decor height of 1920 and a visible bottom of 1000, 920 is greater than
        // 480, so the result is true. With the bottom at 1920 the gap is 0 and the result is
        // false.
        return decorView.getHeight() - visibleFrame.bottom > decorView.getHeight() / 4;
    }

    /**
     * 进度条
     *
     * @param cancel
     */
    protected void showProgress(final boolean cancel) {
        // The dialog object is created once and reused. The isShowing check keeps repeated calls
        // from stacking dialogs.
        if (progressDialog == null) {
            progressDialog = new UtilProgressDialog();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.showProgressById(this, R.string.Cz, cancel);
        }
    }

    protected void showProgressWithRes(final boolean cancel, int res) {
        if (progressDialog == null) {
            progressDialog = new UtilProgressDialog();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.showProgressById(this, res, cancel);
        }
    }

    /**
     * 消除进度条
     */
    public void end() {
        if (progressDialog != null) {
            // Safe to call when no dialog was ever shown. The object is kept for reuse, and only
            // finish sets it to null.
            progressDialog.dismissProgress(this);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every startActivity, including those from overlay, forward and the dialog buttons,
        // applies transition type 2. startActivityForResult is not overridden and gets no such
        // transition.
        super.startActivity(intent);
        UtilUI.applyTransitionType2(this);
    }

    /**
     * 没有返回值：intent页面叠加
     *
     * @param cls
     */
    public void overlay(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 没有返回值：有参.intent页面叠加
     *
     * @param cls
     * @param bundle
     */
    public void overlay(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 有返回值：有参.intent页面叠加
     *
     * @param cls
     * @param bundle
     */
    public void overlayForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtras(bundle);
        // Results come back in onActivityResult with requestCode; the defaults here are
        // REQ_COLLECT_OK and REQ_LOAD.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 有返回值：intent页面叠加
     *
     * @param cls
     */
    public void overlayForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 没有返回值：无参.无叠加:新开后不支持返回
     *
     * @param cls
     */
    public void forward(Class<?> cls, boolean slide) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // On a new Intent, setFlags and addFlags both leave only FLAG_ACTIVITY_CLEAR_TOP set.
        if (slide) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        // The activity finishes right after the start, so the user cannot go back to this page.
        finish();
    }

    /**
     * 没有返回值：有参.无叠加
     *
     * @param cls
     * @param bundle
     */
    public void forward(Class<?> cls, Bundle bundle, boolean slide) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (slide) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // end and hideKeyboard run after super.finish, while the window still exists. Setting the
        // dialog to null lets a later showProgress create a new one.
        end();
        progressDialog = null;
        if (getCurrentFocus() != null) {
            hideKeyboard();
        }
        // Util.customFinishAnim applies to one finish only. It is reset here, so the next finish
        // uses transition type 1 again.
        if (Util.customFinishAnim) {
            overridePendingTransition(R.anim.J, R.anim.L);
            Util.customFinishAnim = false;
        } else {
            UtilUI.applyTransitionType1(this);
        }
        // onDestroy removes the activity again, so removal must accept an activity that is already
        // gone.
        AppManager.getAppManager().removeActivity(this);
        // Closing any of these three screens also clears the activities that MyAppManager tracks.
        if (this instanceof ActivityUnbind ||
                this instanceof MyCreditReportActivity ||
                this instanceof BankCreditReportActivity) {
            MyAppManager.getInstance().clearActivities();
        }
        // Closing the main activity clears the stored bank login status and sets the static
        // Constants.mainActivityClosed flag.
        if (this instanceof MainActivityNew) {
            LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).clearBankLoginStatus();
            Constants.mainActivityClosed = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checking both down and up means a tap outside the focused EditText closes the keyboard.
        // The event is always passed on to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                || ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否落在获取焦点的输入框之外, 是则隐藏键盘
     *
     * @param focusView
     * @param event
     * @return true:焦点在编辑框上且落点不在编辑框内 false:其他情况
     */
    protected boolean isTouchOutsideEditText(View focusView, MotionEvent event) {
        if (focusView != null && focusView instanceof EditText) // 编辑框获取到焦点
        {
            int coords[] = new int[2];
            focusView.getLocationInWindow(coords);
            int top = coords[1]; // 控件各个点坐标
            int bottom = top + focusView.getHeight();
            int left = coords[0];
            int right = left + focusView.getWidth();
            // The bounds are exclusive. Example: an EditText at (20,100) sized 200x50 covers x
            // 20–220 and y 100–150; a raw point of (120,130) returns false and one of (120,160)
            // returns true. A point exactly on an edge counts as outside.
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /*
     * dialog多点登陆
     */
    public void showMultiLoginDialog(final int code, String message) {
        // Any dialog still open is dismissed first, so only one login dialog is shown at a time.
        if (dialog != null) {
            dialog.dismissDialog();
        }
        dialog = new DialogUtils();
        // Both buttons share one Intent, and only the button that is clicked sets its class and
        // extras.
        final Intent intent = new Intent();
        // Codes 1026 and 1016 take the account branch; 2007 and 2008 take the credit-report
        // branch. For any other code a DialogUtils is created but no dialog is shown.
        if (code == 1026 || code == 1016) {
            dialog.showMessageDialogNoTitle(BaseActivity.this,
                    message, "重新登录", "退出");
            // The left button clears the stored credentials, marks a re-login with loginType 1 and
            // opens the login screen for a result.
            dialog.getLeftButton().setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Util.reLogin = true;
                            Util.loginType = 1;
                            LastingSharedPref.getInstance(getApplicationContext()).setLandCredentials(
                                    null, null);
                            EventBusProvider.getInstance().post("init_recommend");
                            intent.setClass(BaseActivity.this,
                                    LandAndRegisterActivitiy.class);
                            intent.putExtra("SourcePage", "多点登录弹窗");
                            intent.putExtra("SourceClick", "重新登录");
                            // This uses startActivityForResult, so the transition from the
                            // overridden startActivity is not applied.
                            BaseActivity.this.startActivityForResult(intent, 0);
                            dialog.dismissDialog();
                        }
                    });
            // The right button also clears the credentials, but resets the re-login flags and
            // returns to the main screen.
            dialog.getRightButton().setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Util.loginType = 0;
                            Util.reLogin = false;
                            // 清除用户数据保存
                            LastingSharedPref.getInstance(getApplicationContext()).setLandCredentials(
                                    null, null);
                            EventBusProvider.getInstance().post("init_recommend");
                            intent.setClass(BaseActivity.this,
                                    MainActivityNew.class);
                            BaseActivity.this.startActivity(intent);
                            dialog.dismissDialog();
                        }
                    });
            // Back cannot dismiss the dialog, so the user has to pick one of the two buttons.
            dialog.setDismissOnBack(false);

            // 红包判断
            MessageNewReveiver.sendMessageNewBroadcast(this,
                    "com.yixin.dkhepler.redpacket_no");
        } else if ((code == 2007 || code == 2008)
                && !(AppManager.getAppManager().currentActivity() instanceof BankCreditReportActivity)) {
            // This branch is skipped while the current activity is BankCreditReportActivity. When
            // it is taken, the stored credit-report user and session are cleared before the dialog
            // appears.
            Constants.creditReportUser = null;
            Constants.creditReportSession = null;
            dialog.showMessageDialogNoTitle(BaseActivity.this,
                    message, "重新登录", "退出");
            dialog.getLeftButton().setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // backToMain makes the next back press in onKeyDown open the main
                            // screen instead of finishing the activity.
                            Util.backToMain = true;
                            Util.creditReportEntry = 1;
                            intent.setClass(BaseActivity.this,
                                    BankCreditReportActivity.class);
                            intent.putExtra("flag", 0);
                            intent.putExtra("SourcePage",
                                    "信用报告多点登录页");
                            intent.putExtra("SourceClick",
                                    "重新登录");
                            BaseActivity.this.startActivity(intent);
                            dialog.dismissDialog();
                        }
                    });
            dialog.getRightButton().setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Util.backToMain = false;
                            intent.setClass(BaseActivity.this,
                                    MainActivityNew.class);
                            BaseActivity.this.startActivity(intent);
                            dialog.dismissDialog();
                        }
                    });
            dialog.setDismissOnBack(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: when Util.backToMain is true, back resets the flag and starts MainActivityNew;
        // this activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportBackClick();
            if (Util.backToMain) {
                Util.backToMain = false;
                Intent intent = new Intent();
                intent.setClass(BaseActivity.this, MainActivityNew.class);
                startActivity(intent);
            } else {
                finish();
            }
        }
        // Returning false for every key without calling super means the superclass's own key
        // handling, including its back handling, never runs here.
        return false;
    }

    /** 上传埋点——点击后退时 */
    protected void reportBackClick() {
        // Sends the R.string.HJ event under this page's name. Both the left button and the back
        // key call this method.
        DKHelperUpload.reportEvent(getPageName(), getString(R.string.HJ));
    }

    /**
     * 处理业务异常
     *
     * @param e
     */
    public void handleException(BusinessException e) {
        // The dialog is dismissed at once on the calling thread. The posted message then shows the
        // tips on the main thread, and BasicHandler calls end again first.
        end();
        Message msg = messageHandler.obtainMessage(msgWhatError);
        Bundle data = new Bundle();
        data.putInt(keyStatusCode, e.getCode());
        data.putString(keyMessage, e.getMessage());
        msg.setData(data);
        msg.sendToTarget();
    }

    public void handlepage(int page) {
        // 发送关闭进度框的消息
        Message msg = messageHandler.obtainMessage(msgWhatDismiss);
        // Posting msgWhatDismiss closes the progress dialog on the handler's thread.
        msg.sendToTarget();
    }

    /**
     * 温馨提示
     *
     * @param message
     */
    public void showTips(int code, String message) {
        // Example: 1016 opens the login screen directly with its own transition. 1026 and 2007 log
        // out of the GFDAgent SDK and open the multi-login dialog. Every other code, including
        // 2008, only shows a toast.
        if (code == 1026 || code == 1016 || code == 2007) {
            if (code == 1016) {
                Util.loginType = 1;
                Util.reLogin = true;
                overlay(LandAndRegisterActivitiy.class);
                overridePendingTransition(R.anim.I,
                        R.anim.J);
            } else {
                // 退出第三方SDK的登录
                GFDAgent gfdAgent = GFDAgent.getInstance();
                // The SDK logout runs before the dialog is built, so it happens whichever button
                // the user chooses.
                gfdAgent.logout();

                showMultiLoginDialog(code, message);
            }
        } else {
            showToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Removal and clearing repeat the steps in finish, so an activity destroyed without finish
        // is still cleaned up.
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        if (this instanceof ActivityUnbind ||
                this instanceof MyCreditReportActivity ||
                this instanceof BankCreditReportActivity) {
            MyAppManager.getInstance().clearActivities();
        }
        // Matches the registration at the end of onCreate.
        EventBusProvider.getInstance().unregister(this);
    }

    private class BasicHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 若当前Activity已经finish掉，则不再处理消息
            if (isFinishing()) {
                return;
            }

            // 取出消息的状态码以及描叙消息
            Bundle data = msg.getData();
            // The code defaults to 0 and the message to null when the message carries no data, as
            // the dismiss and red-point messages do.
            int code = data.getInt(keyStatusCode);
            String message = "";
            if (data != null) {
                message = data.getString(keyMessage);
            }

            // The base handleMessage runs before the switch.
            super.handleMessage(msg);
            switch (msg.what) {
                // The value of BusinessException.FAIL_NULL is defined elsewhere, so none of this
                // class's own what codes should equal it.
                case BusinessException.FAIL_NULL:
                    showToast(message);
                    end();
                    break;
                case msgWhatHide:
                    setHide(data.getBoolean("hide", false));
                    break;
                case msgWhatError:
                    end();
                    showTips(code, message);
                    break;
                case msgWhatDismiss:
                    end();
                    break;
                case msgWhatRedPoint:
                    // 聊天小红点
                    try {
                        // Only the chat text on the right button shows the dot. The empty catch
                        // swallows any exception, including when rightBtnText is still null
                        // because text mode was never used, and the dot then stays as it was.
                        if (redPointImage != null && rightBtnText.equals(BaseActivity.this.getString(R.string.fD))) {
                            // 有未读消息
                            if (msg.arg1 == 0) {
                                redPointImage.setVisibility(View.VISIBLE);
                            } else {
                                redPointImage.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Every unknown what code closes the progress dialog and shows the generic error
                // toast.
                default:
                    end();
                    showToast("系统异常，请您稍后再试");
                    break;
            }
        }
    }

    /**
     * 将指定ID的布局View转置为某个类型的View
     *
     * @param viewId view布局ID
     * @param <T>    转化类型
     * @return 转化后的View
     */
    protected <T extends View> T findViewWithType(@IdRes int viewId) {
        // The cast is unchecked. If T is the wrong type, a ClassCastException is thrown where the
        // caller assigns the result.
        return (T) findViewById(viewId);
    }

    /**
     * 检测登录状态是否失效
     */
    private void checkLoginState() {
        // The check applies only to RepaymentNoticeNewActivity opened from a push message. Every
        // other activity skips it.
        if (this instanceof RepaymentNoticeNewActivity) {
            RepaymentNoticeNewActivity activity = (RepaymentNoticeNewActivity) this;
            if (activity.isPushMsg()) {
                // Without a saved user code, the toast is shown and the main screen is started
                // only when Constants.mainActivityState is 0; then the activity finishes.
                if (!DkHelperAppaction.getInstance()
                        .hasSavedUserCode()) {
                    showToast("您的登录已失效~");
                    if (Constants.mainActivityState == 0) {
                        Intent intent = new Intent();
                        intent.setClass(this, MainActivityNew.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    String savedUserCode = DkHelperAppaction.getInstance().getSavedUserCode();
                    if (!TextUtils.isEmpty(savedUserCode)) {
                        String nowUserId = activity.getToken();
                        // A saved code that differs from the activity's token leads to the same
                        // exit without the toast. An empty saved code leaves the activity open.
                        if (!savedUserCode.equals(nowUserId)) {
                            if (Constants.mainActivityState == 0) {
                                Intent intent = new Intent();
                                intent.setClass(this, MainActivityNew.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * 网络事件回调方法,业务处理的部分.
     * <p/>
     *
     * @param event .
     */
    public final void onEventMainThread(NetEvent event) {
        // EventBus delivers each NetEvent to every registered activity. The class comparison makes
        // only the activity whose class matches event.type.eventClass handle it, and every live
        // instance of that class does so.
        if (event != null && event.type.eventClass == getEventClass()) {
            handleNetEvent(event);
        }
    }

    /**
     * 对网络事件传递参数进行封装.
     *
     * @return event type class
     */
    protected final Type getEventClass() {
        // Returns the runtime subclass, so requests made with this value come back only to
        // activities of the same class.
        return this.getClass();
    }

    /**
     * 网络事件的处理方法. <br>
     * 等同于使用EventBus时注册的订阅类中的处理方法
     * <p>
     * onEventMainThread (NetEvent event)
     * </p>
     *
     * @param event .
     */
    protected void handleNetEvent(NetEvent event) {

        // Subclasses that override this method should call super to keep the error handling. A
        // silent event type or the global Util.hideErrorTips flag suppresses the tips, but the
        // progress dialog still closes.
        if (event.getResult() == NetEvent.Result.ERROR) {
            end(); // 结束显示 进度框
            if (!event.type.silent && !Util.hideErrorTips) {
                showTips(event.getCode(), event.getMessage());
            }
        }

        // 如果和H5页面交互
        String productId = LastingSharedPref.getInstance(getApplicationContext())
                .getUploadId();

        // This runs on every matched event, whether it succeeded or failed.
        if (!TextUtils.isEmpty(productId)) {
            // The stored id is cleared before the request is sent, so each stored id is reported
            // once.
            LastingSharedPref.getInstance(getApplicationContext()).setUploadId(
                    "");
            notificationObj request = new notificationObj();
            request.setProductId(productId);
            // 执行H5接口，回调H5
            DKHelperService.getInstance().sendH5LoanReslut(
                    request,
                    new NetEventType<>(getEventClass(),
                            0, BaseResp.class, false));
        }
        // For any event except requestCode 300, MyInfoService starts while a start answer is stored and
        // a user code is saved.
        if (event.type.requestCode != 300
                && !TextUtils.isEmpty(LastingSharedPref.getInstance(
                getApplicationContext()).getStartAnswer())
                && DkHelperAppaction.getInstance().hasSavedUserCode()) {
            // The service is started again on each qualifying event, so the service has to handle
            // repeated start intents.
            startService(MyInfoService.getStartIntent(getApplicationContext()));
        }
    }

    // ---------- 子类沿用的其他写法 ----------

    public void setFullScreen(boolean fullScreen) {
        // Only adds the flag. Passing false leaves any fullscreen flag already set in place.
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Like handleException, but it runs the dismissal and the tips directly on the calling thread,
     * so callers should be on the main thread.
     */
    public void handleError(int code, String msg) {
        end();
        showTips(code, msg);
    }
}
