/*
 * Collects the last step of a loan application: career, car state and house state are picked from
 * wheel popups, and two radio pairs set a married code and a card code. onCreateView binds views,
 * loads the option lists, wires listeners, fills choices from the stored user profile and then
 * from a saved draft, so the draft wins where both exist. Submitting runs a network request on a
 * worker thread and posts the outcome to MyHandler on the UI thread. A success clears the cached
 * drafts and opens the success screen. Stopping without a successful submit saves the current
 * choices as a draft.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elmelor.activity.SubmitSuccessHaodaiActivity;
import com.elmelor.data.Constants;
import com.elmelor.entity.HaoDaiSurnInfo;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.MyMessageProfile;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.HaoDaiSurnResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class FragmentHaodaiStep3 extends BasicFragment implements View.OnClickListener {
    /**
     * Goes into arg1 of the success message (what = 1) that submitTask posts to MyHandler.
     */
    private static final int ARG_SUCCESS_CODE = 0x111;
    private static final int ARG_RETRY_CODE = 0x222;
    /**
     * These three values select the popup in showPopup and must stay distinct, because showPopup
     * tests them one after another.
     */
    private static int TYPE_CAREER = 0;
    private static int TYPE_CAR_STATE = 1;
    private static int TYPE_HOUSE_STATE = 2;
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    Activity hostActivity;
    /**
     * 是否结婚
     */
    RadioButton marriedYesButton, marriedNoButton;
    RadioButton cardYesButton, cardNoButton;
    /**
     * Set to true on every updateSubmitButton call. Because it is static, it is shared by all
     * instances and stays true after this fragment is gone.
     */
    public static boolean formChecked = false;
    Activity parentActivity; // 宿主Activity
    private String productId;   // 产品ID
    String productName;        // 产品名称
    Handler messageHandler;
    private PopupWindow popupWindow;

    private WheelView careerWheel; // 职业
    private MyAdapterNoticeDate careerAdapter;
    private View careerPopupView;
    private TextView careerConfirmText;
    private WheelView carStateWheel;// 是否购车
    private MyAdapterNoticeDate carStateAdapter;
    private View carStatePopupView;
    private TextView carStateConfirmText;
    private WheelView houseStateWheel;// 是否购房
    private MyAdapterNoticeDate houseStateAdapter;
    private View housePopupView;
    private TextView houseConfirmText;
    private List<LoanPeriod> careerOptions; // 职业
    private List<LoanPeriod> carStateOptions; // 车辆情况
    private List<LoanPeriod> houseStateOptions; // 是否购房
    /* UI */
    private RepaymentNoticeViewNoDelete careerView, carStateView, houseStateView;
    private TextView careerValueText, carStateValueText, houseStateValueText;
    private Button submitButton; // 提交按钮
    /**
     * This is the last completeness flag reported by InputCompleteTextWatcher. updateSubmitButton
     * combines it with the three placeholder checks.
     */
    private boolean inputComplete;    // 标记输入框
    private String careerCode,carStateCode,houseStateCode;//职业,车辆情况,是否购房
    /**
     * Set only when MyHandler handles a success message. While true, onStop saves no draft.
     */
    private boolean submitted;
    String otherPageTitle; // 个人其他页
    String confirmLabel; // 确认提交
    String resultPageTitle; // 个人提交成功页/失败页
    /**
     * Filled by the success callback, the failure callback or a BusinessException. The finally
     * block of submitTask reads it to choose the result page title, where 0 selects the success
     * title.
     */
    int resultCode; // 结果代码
    String resultMessage; // 结果消息
    /**
     * Request object shared across steps: prefillFromProfile writes some fields early, submit()
     * rewrites all of them, and the worker thread reads it during the request.
     */
    HaodaiSubmitInfo submitInfo = new HaodaiSubmitInfo(); // 提交参数
    /**
     * Guards against a second submit while a request is in flight. It is set before the thread
     * starts and cleared in the finally block of submitTask.
     */
    boolean submitting = false;
    final Object submitLock = new Object(); // 提交同步锁

    /**
     * bindViews reads productId and productName back from these arguments, so a fragment created
     * without this factory has null arguments and fails in bindViews.
     */
    public static FragmentHaodaiStep3 newInstance(String productName,
                                                  String productId) {
        FragmentHaodaiStep3 fragment = new FragmentHaodaiStep3();

        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The view is inflated without a parent, so the layout's root layout parameters are not
        // applied against the container.
        View root = inflater.inflate(R.layout.cl, null);
        hostActivity = getActivity();
        parentActivity = getActivity();
        bindViews(root);
        // This must run before prefillFromProfile, which matches profile names against these
        // option lists, and before any popup opens, because the adapters need their lists.
        initOptionData(); // 初始化选项数据
        bindListeners();

        // Profile values are applied first and restoreSavedState runs second, so a saved draft
        // overrides the profile for every field the draft has set.
        prefillFromProfile();
        restoreSavedState();

        return root;
    }
    /*
	 * 初始化选项数据（职业、车辆状况、家庭状况）
	 */
    private void initOptionData() {
        // 从UtilsBusinessData获取选项数据
        careerOptions = UtilsBusinessData.getEmploymentTypes();
        carStateOptions = UtilsBusinessData.getVehicleOwnership();
        houseStateOptions = UtilsBusinessData.getHousingOwnership();
        // Each wheel gets its own adapter instance. All three share the same item layout, and only
        // the list set by setOptions differs.
        carStateAdapter = new MyAdapterNoticeDate(hostActivity);
        careerAdapter = new MyAdapterNoticeDate(hostActivity);
        houseStateAdapter = new MyAdapterNoticeDate(hostActivity);
        careerAdapter.setOptions(careerOptions);
        carStateAdapter.setOptions(carStateOptions);
        houseStateAdapter.setOptions(houseStateOptions);
        hideSoftKeyboard();
    }

    /**
     * Reads the arguments and finds every view. It also inflates the three popup contents once,
     * and later calls reuse those same views.
     */
    private void bindViews(View view) {
        handler = new MyHandler();

        // 提交按钮
        submitButton = (Button) view.findViewById(R.id.bK);

        // 获取传递的参数
        Bundle bundle = getArguments();
        productId = bundle.getString("productId");
        productName = bundle.getString("productName");

        careerView = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.DE);
        carStateView = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.Dv);
        houseStateView = (RepaymentNoticeViewNoDelete) view.findViewById(R.id.Dw);
        marriedYesButton = (RadioButton) view.findViewById(R.id.dW);
        marriedNoButton = (RadioButton) view.findViewById(R.id.dV);
        cardYesButton = (RadioButton) view.findViewById(R.id.dP);
        cardNoButton = (RadioButton) view.findViewById(R.id.dO);

        //车辆
        carStatePopupView = LayoutInflater.from(hostActivity).inflate(R.layout.dg, null);
        carStateWheel = (MyWheelView) carStatePopupView.findViewById(R.id.mj);
        carStateConfirmText = (TextView) carStatePopupView.findViewById(R.id.bE);
        //是否购房
        housePopupView = LayoutInflater.from(hostActivity).inflate(R.layout.dg, null);
        houseStateWheel = (MyWheelView) housePopupView.findViewById(R.id.mj);
        houseConfirmText = (TextView) housePopupView.findViewById(R.id.bE);
        //职业
        careerPopupView = LayoutInflater.from(hostActivity).inflate(R.layout.dg, null);
        careerWheel = (MyWheelView) careerPopupView.findViewById(R.id.mj);
        careerConfirmText = (TextView) careerPopupView.findViewById(R.id.bE);

        // These are the value texts inside each selector view. updateSubmitButton compares them
        // with the placeholder "请选择", and the watcher observes them.
        careerValueText = (TextView) careerView.findViewById(R.id.Hs);
        carStateValueText = (TextView) carStateView.findViewById(R.id.Hs);
        houseStateValueText = (TextView) houseStateView.findViewById(R.id.Hs);
    }

    /**
     * The button is enabled only when the watcher reports complete and none of the three selectors
     * still shows "请选择". For example, a chosen career and car state with the house still on "请选择"
     * keeps the button disabled.
     */
    private void updateSubmitButton(boolean inputComplete) {
        this.inputComplete = inputComplete;

        // The text is trimmed before the comparison, so surrounding spaces around the placeholder
        // still count as unselected.
        boolean displayCareer = careerValueText.getText().toString().trim().equals("请选择");
        boolean displayCarState = carStateValueText.getText().toString().trim().equals("请选择");
        boolean displayHouseState = houseStateValueText.getText().toString().trim().equals("请选择");
        submitButton.setEnabled(inputComplete && !displayCareer && !displayCarState && !displayHouseState);

        FragmentHaodaiStep3.formChecked = true;
    }

    /*
     * 绑定事件监听器
     */
    private void bindListeners() {
        // 输入框输入监听
        InputCompleteTextWatcher iw = new InputCompleteTextWatcher(
                new InputCompleteTextWatcher.InputCompleteListener() {
                    @Override
                    public void onInputComplete(boolean inputComplete) {
                        updateSubmitButton(inputComplete);
                    }
                }
        );
        iw.addWatchedView((TextView) careerView.findViewById(R.id.Hs));
        iw.addWatchedView((TextView) carStateView.findViewById(R.id.Hs));
        iw.addWatchedView((TextView) houseStateView.findViewById(R.id.Hs));
        // Evaluates the state once right away, so the button starts enabled or disabled correctly
        // before the user changes anything.
        iw.checkComplete();

        // 提交按钮
        submitButton.setOnClickListener(this);
        // The button, the selectors and the confirm texts all route to onClick. The confirm texts
        // share one id, so onClick handles them after its id switch.
        careerView.setOnClickListener(this);
        carStateView.setOnClickListener(this);
        houseStateView.setOnClickListener(this);
        houseConfirmText.setOnClickListener(this);//是否购房
        careerConfirmText.setOnClickListener(this);//职业
        carStateConfirmText.setOnClickListener(this);//车辆
        // Both buttons of each radio pair use the same listener. A switch inside a pair fires for
        // both buttons, and both callbacks lead to the same code.
        cardNoButton.setOnCheckedChangeListener(checkedListener);
        cardYesButton.setOnCheckedChangeListener(checkedListener);
        marriedNoButton.setOnCheckedChangeListener(checkedListener);
        marriedYesButton.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Any popup already showing is dismissed first, so at most one selector popup is open. The
     * chosen wheel is set up after showing so it starts at the last confirmed index.
     */
    private void showPopup(int type) {
        if (popupWindow != null) popupWindow.dismiss();
        if (type == TYPE_CAREER) {
            popupWindow = PopWindowUtil.showPopupWindow(hostActivity, careerPopupView);
            initCareerWheel(careerPopupView);
        } else if (type == TYPE_CAR_STATE) {
            popupWindow = PopWindowUtil.showPopupWindow(hostActivity, carStatePopupView);
            initCarStateWheel(carStatePopupView);
        } else if (type == TYPE_HOUSE_STATE) {
            popupWindow = PopWindowUtil.showPopupWindow(hostActivity, housePopupView);
            initHouseStateWheel(housePopupView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initCareerWheel(View view) {
        // Shows five rows at a time.
        careerWheel.setVisibleItems(5);
        careerWheel.setShadowColor(Color.BLACK,-2013265920,Color.TRANSPARENT);
        careerWheel.setViewAdapter(careerAdapter);
        // careerIndex is set only by a confirm in onClick or by restoreSavedState, so reopening
        // the popup starts at the last confirmed or restored choice.
        careerWheel.setCurrentItem(careerIndex);
        // Tapping the R.id.bg view in the popup closes it through onClick without changing the
        // selection.
        view.findViewById(R.id.bg).setOnClickListener(this);
    }

    private void initCarStateWheel(View view) {
        carStateWheel.setVisibleItems(5);
        carStateWheel.setShadowColor(Color.BLACK,-2013265920,Color.TRANSPARENT);
        carStateWheel.setViewAdapter(carStateAdapter);
        carStateWheel.setCurrentItem(carStateIndex);
        view.findViewById(R.id.bg).setOnClickListener(this);
    }

    private void initHouseStateWheel(View view) {
        houseStateWheel.setVisibleItems(5);
        houseStateWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
        houseStateWheel.setViewAdapter(houseStateAdapter);
        houseStateWheel.setCurrentItem(houseStateIndex);
        view.findViewById(R.id.bg).setOnClickListener(this);
    }
    /*
     * 提交信息
     */
    private void submit() {
        submitInfo.setAge(null);
        submitInfo.setProductId(productId);
        // This reads shared static state from Constants, so Constants.loanApplyResp must already
        // hold content when submit is called.
        submitInfo.setLoanApplyId(Constants.loanApplyResp.getContent().getLoanApplyId());
        submitInfo.setLoanInfoId(Constants.loanInfoId);
        submitInfo.setLoanType("0");
        submitInfo.setIsEnd("1");
        submitInfo.setCareer(careerCode);
        submitInfo.setCarState(carStateCode);
        submitInfo.setHouseState(houseStateCode);
        submitInfo.setMarraigeState(marriedStateCode);
        submitInfo.setCardState(cardStateCode);

        // While a request is running, repeated taps return here and no second thread starts.
        if (submitting) return;

        // With no network, only a toast is shown. submitting stays false, so the user can retry.
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.fm));
        } else {
            synchronized (submitLock) {
                submitting = true;
            }
            showProgress(false);
            // The request runs off the UI thread, and results reach the UI only through
            // messageHandler.
            new Thread(submitTask).start(); // 开启线程提交信息
        }
    }

    /**
     * Sends submitInfo through the request service. The callbacks post what = 1 on success or what
     * = 2 on failure to messageHandler. The finally block then clears submitting and uploads the
     * page titles together with resultCode and resultMessage.
     */
    private Runnable submitTask = new Runnable() {
        @Override
        public void run() {

            try {

                DKHelperRequestFactory.getService().submitHaodaiInfo(hostActivity, submitInfo, new DKHelperRequestListener() {

                    @Override
                    public void onSuccess(BaseResp baseResp) {
                        resultCode = baseResp.getResCode();
                        resultMessage = baseResp.getResMsg();
                        // The success response is cast to HaoDaiSurnResp so that its content can
                        // be passed to the success screen in MyHandler.
                        HaoDaiSurnResp surnResp= (HaoDaiSurnResp) baseResp;
                        surnInfo = surnResp.getContent();
                        Message msg = messageHandler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 =ARG_SUCCESS_CODE;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(int status, String message) {

                        resultCode = status;
                        resultMessage = message;
                        // The failure status and message travel in the message's Bundle under
                        // REQ_STATUS and REQ_MSG. MyHandler reads them from there, not from the
                        // fields.
                        Message msg = messageHandler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        bundle.putInt("REQ_STATUS",
                                status);
                        bundle.putString("REQ_MSG", message);
                        msg.setData(bundle);
                        msg.sendToTarget();
                    }
                });
            } catch (BusinessException ex) {
                resultCode = ex.getCode();
                resultMessage = ex.getMessage();
                ex.printStackTrace();
                handleException(ex);
            } finally {
                // submitting is cleared here whether the call returned or threw, which allows
                // another submit.
                synchronized (submitLock) {
                    submitting = false;
                }

                // A resultCode of 0 selects the success title and any other code selects the
                // failure title. For example, status 500 from onFailure produces the failure
                // title.
                if (resultCode == 0) {
                    resultPageTitle = productName + "个人提交成功页";
                } else {
                    resultPageTitle = productName + "个人提交失败页";
                }

                otherPageTitle = productName + "个人其他页";
                confirmLabel = "确认提交";
                DKHelperUpload.upload(otherPageTitle, confirmLabel, resultPageTitle,
                        "/loan/loanInfoSupplement", resultCode + "", resultMessage);
            }
        }
    };
    /**
     * Set by the success callback on the worker thread. MyHandler reads it when it builds the
     * success intent.
     */
    HaoDaiSurnInfo surnInfo;


    @Override
    protected void initHandler() {
        // submitTask posts through messageHandler, so this must have run before a submit, or
        // obtainMessage fails on null.
        messageHandler = new MyHandler();
    }

    @Override
    protected String getPageName() {
        return getString(R.string.db);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // Button, selector and close ids are handled here. The three confirm texts share R.id.bE
        // and fall through to default, and the identity checks below handle them.
        switch (v.getId()) {
            case R.id.bK: {
                submit();
                trackSubmitEvent(0);
                break;
            }
            case R.id.DE: {
                showPopup(TYPE_CAREER);
                break;
            }
            case R.id.Dv: {
                showPopup(TYPE_CAR_STATE);
                break;
            }
            case R.id.Dw: {
                showPopup(TYPE_HOUSE_STATE);
                break;
            }
            case R.id.bg: {
                dismissPopup();
                break;
            }
            default:
                break;
        }
        // Each confirm stores the wheel position as the new index, takes the code and label from
        // the same option, shows the label and closes the popup. For example, position 1 in the
        // car wheel sets carStateIndex to 1 and carStateCode to carStateOptions.get(1).getValue().
        if (v == carStateConfirmText) {

            int selectedItem = carStateWheel.getCurrentItem();
            carStateIndex = selectedItem;
            carStateCode=carStateOptions.get(selectedItem).getValue();
            carStateView.setValue(carStateOptions.get(selectedItem).getDispaly());
            dismissPopup();
        } else if (v == careerConfirmText) {

            int selectedItem = careerWheel.getCurrentItem();
            careerIndex = selectedItem;
            careerCode=careerOptions.get(selectedItem).getValue();
            careerView.setValue(careerOptions.get(selectedItem).getDispaly());
            dismissPopup();
        } else if (v == houseConfirmText) {

            int selectedItem = houseStateWheel.getCurrentItem();
            houseStateIndex = selectedItem;
            houseStateCode=houseStateOptions.get(selectedItem).getValue();
            houseStateView.setValue(houseStateOptions.get(selectedItem).getDispaly());
            dismissPopup();
        }
    }

    /**
     * Wheel positions remembered across popup openings. They start at 0 and are set by confirms or
     * restoreSavedState, and the wheel init methods apply them.
     */
    private int careerIndex = 0, carStateIndex = 0, houseStateIndex = 0;

    /**
     * Receives results from submitTask. Because the handler is created with the default
     * constructor, it handles messages on the looper of the thread that created it.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // obj carries the text to show, and a null obj falls back to "数据异常~".
                case 629145: // 异常
                    String text = msg.obj == null ? "数据异常~" : msg.obj.toString();
                    showToast(text);
                    dismissProgress();
                    break;
                // On success, submitted is marked true so onStop saves no draft, and the three
                // draft keys under "save" are removed.
                case 1: {
                    dismissProgress();
                    FragmentHaodaiStep3.this.submitted = true;

                    // 删除已提交的缓存数据
                    ComplexPreferences preferences = ComplexPreferences.getInstance(hostActivity, "save", Context.MODE_PRIVATE);
                    preferences.remove("haodaiOneEntity");
                    preferences.remove("haodaiGerenTwoEntity");
                    preferences.remove("haodaiGerenThereEntity");

                    // 更新个人资料
                    MyMessageProfile profile = Util.myMessageProfile;
                    profile.setJob(careerView.getValue());
                    profile.setEstate(houseStateView.getValue());
                    profile.setCarState(carStateView.getValue());

                    final int sum = msg.arg1;
                    // The success screen receives surnInfo and a SubmitSuccess_sum of 0. The host
                    // activity then finishes, so back navigation does not return to this form.
                    final Intent submitSuccessIntent = new Intent(parentActivity,
                            SubmitSuccessHaodaiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("haoDaiSurnInfo", surnInfo);
                    bundle.putInt("SubmitSuccess_sum",0);
                    submitSuccessIntent.putExtras(bundle);
                    parentActivity.startActivity(submitSuccessIntent);
                    parentActivity.finish();
                }
                break;
                // The status and message come from the Bundle. A null message becomes "提交失败~".
                // Only a toast is shown, and the form stays as it is for another attempt.
                case 2: {
                    dismissProgress();
                    int status = msg.getData().getInt(
                            "REQ_STATUS");
                    dismissProgress();
                    String message = msg.getData().getString(
                            "REQ_MSG");
                    if (message == null) {
                        message = "提交失败~";
                    }

                    showToast(message);
                    break;
                }

                default:
                    dismissProgress();
                    break;
            }
        }
    }

    /**
     * adapter
     */
    private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
        /**
         * This must be set through setOptions before a wheel uses the adapter. Both item count and
         * item text read it directly.
         */
        private List<LoanPeriod> options;

        /**
         * Each row inflates R.layout.cW, and the row's label goes into the text view R.id.Hs.
         */
        protected MyAdapterNoticeDate(Context context) {
            super(context, R.layout.cW);
            setItemTextResource(R.id.Hs);
        }

        public void setOptions(List<LoanPeriod> options){
            this.options = options;
        }
        @Override
        protected CharSequence getItemText(int index) {
            // The row text is the option's getDispaly value, the same value onClick shows after a
            // confirm.
            return options.get(index).getDispaly();
        }

        @Override
        public int getItemsCount() {
            return options.size();
        }
    }

    /**
     * 提示对话框
     *
     * @param content
     */
    public void showExitDialog(String content) {
        // Builds a two-button dialog with the given message. Cancel only closes it, while confirm
        // closes it and finishes the host activity.
        final DialogUtils dialogUtil = new DialogUtils();
        dialogUtil.showTitleMessageDialog(parentActivity);
        dialogUtil.getMessageView().setText(content);
        dialogUtil.getCancelButton().setText("取消");
        dialogUtil.getCancelButton().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogUtil.dismissDialog();
                    }
                });


        dialogUtil.getConfirmButton().setText("确定");
        dialogUtil.getConfirmButton().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogUtil.dismissDialog();
                        parentActivity.finish();
                    }
                });
    }

    private void dismissPopup() {
        // Safe to call with no popup ever shown, because the null check skips the dismiss.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * States 0 and 1 log the same event name, and any other state logs nothing. onClick passes 0
     * right after submit(), so the event is logged even when the submit was skipped.
     */
    private void trackSubmitEvent(int state) {
        switch (state) {
            case 0: {
                UtilEvent.onEvent(parentActivity,
                        "好贷网_其他（个人）-确认提交");
                break;
            }

            case 1: {
                UtilEvent.onEvent(parentActivity,
                        "好贷网_其他（个人）-确认提交");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Both codes default to "1" until a radio change or a restored draft sets them.
     */
    String marriedStateCode = "1";
    String cardStateCode = "1";
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Each button sets the code from its own checked state. Yes sets "1" when checked and
            // "0" when unchecked, and No does the reverse. Switching from Yes to No fires both
            // callbacks, and both leave the code at "0".
            if (buttonView == marriedYesButton) {
                if (isChecked) marriedStateCode = "1";
                else marriedStateCode = "0";
            } else if (buttonView == marriedNoButton) {
                if (isChecked) marriedStateCode = "0";
                else marriedStateCode = "1";
            }

            if (buttonView == cardYesButton) {
                if (isChecked) cardStateCode = "1";
                else cardStateCode = "0";
            } else if (buttonView == cardNoButton) {
                if (isChecked) cardStateCode = "0";
                else cardStateCode = "1";
            }
        }
    };
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog dateTimeDialog;

    @Override
    public void onStop() {
        super.onStop();

        // A draft is kept only while no submit has succeeded, and it is written again on every
        // stop.
        if (!submitted) {
            HaodaiSubmitInfo draft = new HaodaiSubmitInfo();
            String careerText = careerView.getValue();
            String carStateText = carStateView.getValue();
            String houseStateText = houseStateView.getValue();
            // A selector still showing "请选择" leaves its code unset in the draft. restoreSavedState
            // then skips it, because it restores only non-empty codes.
            if (!"请选择".equals(careerText)) {
                draft.setCareer(careerCode);
            }
            if (!"请选择".equals(carStateText)) {
                draft.setCarState(carStateCode);
            }
            if (!"请选择".equals(houseStateText)) {
                draft.setHouseState(houseStateCode);
            }
            // The radio codes are always stored, so a restored draft always sets both radio pairs.
            draft.setMarraigeState(marriedStateCode);
            draft.setCardState(cardStateCode);
            ComplexPreferences preferences = ComplexPreferences.getInstance(hostActivity, "save", Context.MODE_PRIVATE);
            // The draft goes under the key that restoreSavedState reads and that the success
            // branch of MyHandler removes.
            preferences.put("haodaiGerenThereEntity", draft);
            preferences.commit();
        }
    }

    /**
     * 以职业,车辆状况,家庭状况转化状态码 1-6
     *
     * @return
     */
    private String toStateCode(String label) {
        // Maps a label shown in the UI to a code from "1" to "6" by comparing it with string
        // resources. Career, car and house labels are checked together, so each code lists labels
        // from several groups. For example, a label equal to R.string.cW or R.string.ah gives "2".
        // Empty or unmatched labels give "".
        if (TextUtils.isEmpty(label)) return "";
        if (label.equals(getString(R.string.gc)) || label.equals(getString(R.string.ff)) || label.equals(getString(R.string.fj))) {
            return "1";
        } else if (label.equals(getString(R.string.cW)) || label.equals(getString(R.string.ah)) || label.equals(getString(R.string.dz))) {
            return "2";
        } else if (label.equals(getString(R.string.gb)) || label.equals(getString(R.string.ag)) || label.equals(getString(R.string.dx))) {
            return "3";
        } else if (label.equals(getString(R.string.cV)) || label.equals(getString(R.string.dA))) {
            return "4";
        } else if (label.equals(getString(R.string.ic)) || label.equals(getString(R.string.dy))) {
            return "5";
        } else if (label.equals(getString(R.string.fs))) {
            return "6";
        }
        return "";
    }

    /**
     * Loads the draft written by onStop. For each non-empty code it sets the label, the wheel
     * index and the code. Indices follow code minus one, so career code "3" gives index 2. An
     * unknown code leaves the label "" and the index unchanged, but the code is still assigned.
     */
    public void restoreSavedState() {
        //载入保存的状态
        ComplexPreferences preferences = ComplexPreferences.getInstance(hostActivity, "save", Context.MODE_PRIVATE);
        HaodaiSubmitInfo savedInfo = preferences.get("haodaiGerenThereEntity", HaodaiSubmitInfo.class);
        if (savedInfo != null) {
            String label = "";
            // label starts as "" and is reset before the car and house blocks, so an unmatched
            // code shows an empty label rather than the previous field's label.
            if(!TextUtils.isEmpty(savedInfo.getCareer())) {
                //职业
                switch (savedInfo.getCareer()) {
                    case "1":
                        label = getString(R.string.gc);
                        careerIndex = 0;
                        break;
                    case "2":
                        label = getString(R.string.cW);
                        careerIndex = 1;
                        break;
                    case "3":
                        label = getString(R.string.gb);
                        careerIndex = 2;
                        break;
                    case "4":
                        label = getString(R.string.cV);
                        careerIndex = 3;
                        break;
                    case "5":
                        label = getString(R.string.ic);
                        careerIndex = 4;
                        break;
                    case "6":
                        label = getString(R.string.fs);
                        careerIndex = 5;
                        break;
                }
                // Setting the label changes the watched text, which makes the watcher re-evaluate
                // the submit button.
                careerView.setValue(label);
                careerCode = savedInfo.getCareer();
            }
            if(!TextUtils.isEmpty(savedInfo.getCarState())){
                label ="";
                //车辆情况
                switch (savedInfo.getCarState()) {
                    case "1":
                        label = getString(R.string.ff);
                        carStateIndex = 0;
                        break;
                    case "2":
                        label = getString(R.string.ah);
                        carStateIndex = 1;
                        break;
                    case "3":
                        label = getString(R.string.ag);
                        carStateIndex = 2;
                        break;
                }
                carStateView.setValue(label);
                carStateCode =savedInfo.getCarState();

            }

            if(!TextUtils.isEmpty(savedInfo.getHouseState())) {
                label = "";
                //房产情况
                switch (savedInfo.getHouseState()) {
                    case "1":
                        label = getString(R.string.fj);
                        houseStateIndex = 0;
                        break;
                    case "2":
                        label = getString(R.string.dz);
                        houseStateIndex = 1;
                        break;
                    case "3":
                        label = getString(R.string.dx);
                        houseStateIndex = 2;
                        break;
                    case "4":
                        label = getString(R.string.dA);
                        houseStateIndex = 3;
                        break;
                    case "5":
                        label = getString(R.string.dy);
                        houseStateIndex = 4;
                        break;
                    case "6":
                        label = getString(R.string.fs);
                        houseStateIndex = 5;
                        break;
                }
                houseStateView.setValue(label);
                houseStateCode = savedInfo.getHouseState();

            }
            //已婚否 0/否
            if ("1".equals(savedInfo.getMarraigeState())) {
                marriedYesButton.setChecked(true);
            } else {
                marriedNoButton.setChecked(true);
            }
            // setChecked above has already run the radio listener. The stored value is then copied
            // over whatever code that listener set.
            marriedStateCode = savedInfo.getMarraigeState();
            //持有银行卡 0/否
            if ("1".equals(savedInfo.getCardState())) {
                cardYesButton.setChecked(true);
            } else {
                cardNoButton.setChecked(true);
            }
            cardStateCode = savedInfo.getCardState();

        }
    }

    /**
     * 从用户资料中预填信息
     */
    public void prefillFromProfile() {
        // Reads the stored user profile. For each of career, car and house, it turns the stored
        // code into a name using the profile's own code list, then applies it only if the name
        // equals one of this screen's option labels. Any exception inside is caught and shown as a
        // toast.
        try {
            ComplexPreferences preferences = ComplexPreferences.getInstance(hostActivity, "save", Context.MODE_PRIVATE);
            UserProfile user = preferences.get("userProfile", UserProfile.class);
            // 获取存储的用户信息不为空
            if (user != null) {

                // 职业
                String job = user.getJob();
                if (!TextUtils.isEmpty(job)) {
                    String name = "";
                    boolean match = false;
                    List<UserProfileEntity> careerEntities = user.getUserProfile_job();
                    if (careerEntities != null) {
                        for (int i = 0, len = careerEntities.size(); i < len; i++) {
                            UserProfileEntity item = careerEntities.get(i);
                            // The first entry whose code matches is used.
                            if (item.getCode().equals(job)) {
                                name = item.getName();
                                // This changes the in-memory profile object only. The object is
                                // not written back to preferences here.
                                user.setJob(name);
                                match = true;
                                break;
                            }
                        }
                    }
                    if (match) {
                        for (int i = 0; i < careerOptions.size(); i++) {
                            // Comparison is against getDisplayStr of each option. A name with no
                            // matching option leaves the selector on its placeholder.
                            if (name.equals(careerOptions.get(i).getDisplayStr())) {
                                careerView.setValue(name);
                                // The code comes from toStateCode on the display name, not from
                                // the profile code.
                                careerCode = toStateCode(name);
                                submitInfo.setCareer(careerCode);
                                break;
                            }
                        }
                    }
                }

                // 车辆状况
                String carState = user.getCarState();
                if (!TextUtils.isEmpty(carState)) {
                    String name = "";
                    boolean match = false;
                    List<UserProfileEntity> carStateEntities = user.getUserProfile_carState();
                    if (carStateEntities != null) {
                        for (int i = 0, len = carStateEntities.size(); i < len; i++) {
                            UserProfileEntity item = carStateEntities.get(i);
                            if (item.getCode().equals(carState)) {
                                name = item.getName();
                                user.setCarState(name);
                                match = true;
                                break;
                            }
                        }
                    }

                    if (match) {
                        for (int i = 0; i < carStateOptions.size(); i++) {
                            if (name.equals(carStateOptions.get(i).getDisplayStr())) {
                                carStateView.setValue(name);
                                carStateCode = toStateCode(name);
                                submitInfo.setCardState(carStateCode);
                                break;
                            }
                        }
                    }

                }

                // 家庭状况
                String houseState = user.getEstate();
                if (!TextUtils.isEmpty(houseState)) {
                    String name = "";
                    boolean match = false;
                    List<UserProfileEntity> houseStateEntities = user.getUserProfile_estate();
                    if (houseStateEntities != null) {
                        for (int i = 0, len = houseStateEntities.size(); i < len; i++) {
                            UserProfileEntity item = houseStateEntities.get(i);
                            if (item.getCode().equals(houseState)) {
                                name = item.getName();
                                user.setEstate(name);
                                match = true;
                                break;
                            }
                        }
                    }
                    if (match) {
                        for (int i = 0; i < houseStateOptions.size(); i++) {
                            if (name.equals(houseStateOptions.get(i).getDisplayStr())) {
                                houseStateView.setValue(name);
                                houseStateCode = toStateCode(name);
                                submitInfo.setHouseState(houseStateCode);
                                break;
                            }
                        }

                    }

                }


            }
        } catch (Exception e) {
            // Any exception from reading or matching the profile is swallowed here with a toast,
            // and the fields applied before the failure keep their values.
            showToast("");
        }


    }

}
