/*
 * Supplies the shared base for the app's fragments: it keeps the host activity, its contexts and
 * the input method manager from onAttach, and wraps progress dialogs, keyboard control, toasts,
 * page analytics and activity navigation. Network replies arrive through the event bus, registered
 * from onActivityCreated until onDestroyView. onEventMainThread passes on only events whose type
 * carries this fragment's runtime class. handleNetEvent then applies common error display and two
 * follow-up tasks before subclasses act on their own request codes. Error, page and tip handling
 * goes to the host only when it is a BaseActivity.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elmelor.activity.BaseActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.requestobject.notificationObj;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.service.MyInfoService;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilProgressDialog;
import com.elmelor.utils.UtilToast;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

/**
 * Fragment基类
 *
 */
public abstract class BasicFragment extends Fragment {

    /**
     * Base context of the host activity; handleNetEvent uses it for LastingSharedPref and to start
     * MyInfoService.
     */
    protected Context baseContext;

    /**
     * Application context of the host, used by isNetworkAvailable and showToast.
     */
    protected Context appContext;

    /**
     * Host activity captured in onAttach; the navigation, keyboard and dismissProgress helpers
     * read it, so they must not be called before attach.
     */
    protected Activity activity;

    /**
     * Never assigned in this class; a subclass can set it in initHandler, which onCreate calls.
     */
    protected Handler handler;

    /** 输入法领域对象 ,可以控制输入法的显示和隐藏*/
    protected InputMethodManager inputMethodManager;

    protected static final int VALUE_1 = 1;
    protected static final int VALUE_2 = 2;
    protected static final int VALUE_3 = 3;
    protected static final int VALUE_4 = 4;
    protected static final int VALUE_5 = 5;
    protected static final int VALUE_6 = 6;
    protected static final int VALUE_7 = 7;
    protected static final int VALUE_8 = 8;
    protected static final int VALUE_9 = 9;

    protected static final String REQ_STATUS_KEY = "REQ_STATUS";
    protected static final String REQ_MSG_KEY = "REQ_MSG";

    protected static final int REQUEST_CODE_301 = 301;
    protected static final int REQUEST_CODE_302 = 302;
    protected static final int REQUEST_CODE_303 = 303;
    protected static final int REQUEST_CODE_304 = 304;

    protected static final int REQUEST_CODE_629145 = 629145;

    /**
     * Created lazily by the show methods and reused by later calls; onDestroyView dismisses and
     * clears it, so the next view gets a new dialog.
     */
    private UtilProgressDialog progressDialog;

    /**
     * Runs before onCreate: activity, the contexts and inputMethodManager are set here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.baseContext = activity.getBaseContext();
        this.appContext = activity.getApplicationContext();

        this.inputMethodManager = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** 数据初始化，子类在视图建好后自行调用 */
    protected void initData() {
    }

    /** 创建本页的Handler（子类重写），在onCreate中调用 */
    protected void initHandler() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate and before any view exists, so a subclass's handler is ready
        // before network events can arrive from onActivityCreated on.
        initHandler();
    }

    /**
     * Registering here lets onEventMainThread receive network events. This runs each time the view
     * is created, matching the unregister in onDestroyView, not onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 注册事件总线
        EventBusProvider.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any open dialog before the reference is dropped; after that, nothing in this
        // class could reach the dialog to dismiss it.
        dismissProgress();
        progressDialog = null;

        // Balances the register in onActivityCreated, so a fragment whose view is gone receives no
        // more network events.
        EventBusProvider.getBus().unregister(this);
    }

    /**
     * 显示进度条
     * 
     * @param cancelable
     *            是否允许取消
     */
    protected void showProgress(boolean cancelable) {
        // Any exception while building or showing the dialog is caught and ignored, so a failed
        // show never reaches the caller; the other show methods and dismissProgress do the same.
        try {
            if (progressDialog == null)
                progressDialog = new UtilProgressDialog();
            progressDialog.showProgressById(getActivity(), R.string.Cz, cancelable);
        } catch (Exception e) {
        }
    }

    /**
     * 显示进度条
     * 
     * @param cancelable
     *            是否允许取消
     */
    protected void showProgressWithRes(boolean cancelable,int message) {
        try {
            if (progressDialog == null)
                progressDialog = new UtilProgressDialog();
            progressDialog.showProgressById(getActivity(), message, cancelable);
        } catch (Exception e) {
        }
    }

    /**
     * 显示进度条
     * 
     * @param cancelable
     *            是否允许取消
     */
    protected void showProgressWithText(boolean cancelable, String text) {
        try {
            if (progressDialog == null)
                progressDialog = new UtilProgressDialog();
            // A null text falls back to this default message; any other value is shown as given.
            String message = "处理中...";
            if (text != null) {
                message = text;
            }
            progressDialog.showProgress(getActivity(), message, cancelable);
        } catch (Exception e) {
        }
    }

    /** 获取进度条 */
    public UtilProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /** 隐藏进度条 */
    protected void dismissProgress() {
        try {
            if (progressDialog != null)
                progressDialog.dismissProgress(activity);
        } catch (Exception e) {
        }
    }

   @Override
    public void startActivity(Intent intent){
        super.startActivity(intent);
        // Runs after every start that passes through this override, including openActivity,
        // openActivityAndFinish and openPage; startActivityForResult does not pass through here.
        UtilUI.applyTransitionType2(getActivity());
    }

    /** 显示和隐藏键盘 */
    protected void toggleSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows, so calling it while the keyboard is open hides it; it looks
        // up a new manager instead of using inputMethodManager.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 隐藏键盘 */
    protected void hideSoftKeyboard() {
        View currentFocus = activity.getCurrentFocus();
        // Hiding needs a window token, so nothing is done when no view has focus.
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** 检查网络 */
    protected boolean isNetworkAvailable() {
        return NetWorkHelper.isNetworkAvailable(appContext);
    }

    /** 显示Toast */
    protected void showToast(String message) {
        UtilToast.showToast(appContext, message, UtilToast.durationShort);
    }

    /**
     * 显示异常信息
     */
    public void handleException(BusinessException exception) {
        dismissProgress();
        // The call is forwarded only when the host is a BaseActivity; any other host gets only the
        // dismissed progress dialog.
        if(getActivity() instanceof  BaseActivity){
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    /** 交给Activity处理页面*/
    public void handlePage(int type){
       dismissProgress();
        if(getActivity() instanceof  BaseActivity){
            ((BaseActivity) getActivity()).handlepage(type);
        }
    }

    /** 显示提示*/
    public void showTips(int code, String message){
        // Unlike handleException and handlePage, this leaves the progress dialog open.
        if(getActivity() instanceof  BaseActivity){
            ((BaseActivity) getActivity()).showTips(code, message);
        }
    }

    /**
     * 统计页面(非Activity)
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause using the same getPageName value, so every start has a
        // matching end.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    /**
     * Activity跳转
     *
      * @param cls
     *            目标Activity的实例
     */
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        startActivity(intent);
    }

    /**
     * Activity跳转
     *
     * @param cls
     *            目标Activity的实例
     * @param bundle
     *            拥有数据的Bundle
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Activity返回
     *
     * @param cls
     *            目标Activity的实例
     * @param bundle
     *            拥有数据的Bundle
     * @param requestCode
     *            请求码
     *
     */
    public void openActivityForResult(Class<?> cls, Bundle bundle,
                                      int requestCode) {

        Intent intent = new Intent();
        intent.setClass(activity, cls);
        intent.putExtras(bundle);
        // Uses the fragment's own startActivityForResult, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);

    }

    /**
     * Activity返回
     *
     * @param cls
     *            目标Activity的实例
     * @param requestCode
     *            请求码
     *
     */
    public void openActivityForResult(Class<?> cls,  int requestCode){

        Intent intent = new Intent();
        intent.setClass(activity, cls);
        startActivityForResult(intent, requestCode);

    }

    /**
     * Activity跳转并销毁当前的Activity
     *
     * @param cls
     *            目标Activity的实例
     */
    public void openActivityAndFinish(Class<?> cls,boolean clearTop) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if(clearTop){
            // setFlags replaces any existing flags; with CLEAR_TOP an instance of the target
            // already in the task is brought forward and the activities above it are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        // The host activity is finished right after the start, so Back does not return to it.
        activity.finish();
    }

    /**
     * Activity跳转并销毁当前的Activity
     *
     * @param cls
     *            目标Activity的实例
     * @param bundle
     *            拥有数据的Bundle
     */
    public void openActivityAndFinish(Class<?> cls, Bundle bundle,boolean clearTop) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if(clearTop){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        activity.finish();
    }

    // 页面统计名称
    protected String getPageName() {
        // Defaults to the subclass's simple name, for example CityListFragment; subclasses may
        // override it.
        return getClass().getSimpleName();
    }

    /**
     * 接收网络请求处理事件，只处理本页面发出的请求
     * @param event 网络请求事件
     */
    public final void onEventMainThread(final NetEvent event){
        // Declared final so every subclass keeps this filter; null events are dropped.
        if(event != null){
            // Compares Class references, so a request tagged with CityListFragment reaches every
            // registered CityListFragment instance and no other fragment type, not even a subclass
            // or superclass.
            if(event.type.eventClass == getEventClass()){
                handleNetEvent(event);
            }
        }
    }

    protected final Type getEventClass(){
        // Returns the runtime class, not BasicFragment, and is final, so outgoing requests and the
        // filter in onEventMainThread always use the same tag.
        return getClass();
    }

    /**
     * 网络请求事件（子类重写）
     * @param event 网络请求响应
     *
     */
    protected void handleNetEvent(NetEvent event){
        // 错误处理，统一：子类需要处理的可在重写是在父类调用此处把通用的一起处理
        if(event.getResult() == NetEvent.Result.ERROR){
            // Only ERROR results get this common handling; FAILED and other results skip the
            // block.
            dismissProgress();

            // Tips are suppressed for request types marked silent and whenever Util.isDebug is
            // set.
            if(!event.type.silent && !Util.isDebug){
                showTips(event.getCode(),event.getMessage());
            }
        }

        //发送H5申请结果
        String productId = LastingSharedPref.getInstance(baseContext).getUploadId();
        if(!TextUtils.isEmpty(productId)){

            // The id is cleared before the request is sent: the reply is tagged with this class
            // and comes back through this method, and with the id still stored it would be sent
            // again.
            LastingSharedPref.getInstance(baseContext).setUploadId("");
            notificationObj obj = new notificationObj();
            obj.setProductId(productId);
            DKHelperService.getInstance().sendH5LoanReslut(obj,
                    new NetEventType<>(
                            getEventClass(),
                            0,
                            BaseResp.class, false));
        }

        // 启动同步数据库服务
        if (event.type.requestCode != REQUEST_CODE_301 &&
                !TextUtils.isEmpty(LastingSharedPref.getInstance(baseContext).getStartAnswer()) &&
                DkHelperAppaction.getInstance().hasSavedUserCode()) {
            // Started on any event except request 301, and only when a start answer is stored and
            // a user code is saved; CityListFragment's city request uses 301, so its replies never
            // start the service.
            baseContext.startService(
                    MyInfoService.getStartIntent(
                            baseContext));
        }
    }

    /**
     * 通过id找到控件
     * @param view 根控件
     * @param id 控件ID
     * @param <T> 控件
     * @return 控件
     */
    protected <T extends View> T findViewWithType(View view,
                                                  int id) {
        // Unchecked cast: the type is inferred from the assignment, so a wrong target type fails
        // with ClassCastException in the caller, not here.
        return (T) view.findViewById(id);
    }

    // ---------- 子类沿用的其他写法 ----------

    protected void showKeyboard() {
        // Also a toggle; with SHOW_FORCED, once shown, the keyboard stays up until it is
        // explicitly hidden.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void showError(int code, String message) {
        // Closes the dialog first, then shows the tip through the host as showTips does.
        dismissProgress();
        showTips(code, message);
    }

    /**
     * Like openActivityAndFinish, but the host activity keeps running.
     */
    public void openPage(Class<?> cls, boolean clearTop) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
    }
}
