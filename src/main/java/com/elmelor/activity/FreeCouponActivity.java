/*
 * Lists the user's free-interest coupons and handles taps on them. initData sends the list request
 * with request code 0 when online, or shows the network-error panel otherwise. The reply switches
 * the screen among four panels through showState and builds a FreeCouponAdapter that calls back
 * into onCouponSelected. A tap on a type "0" coupon shows an instruction dialog; any other type is
 * stored in mMyRedPacketInfo and its status is requested with code 1, and the status reply picks
 * one of three dialogs built by showQuestionDialog. mRequesting keeps list requests from
 * overlapping, and onResume reloads the list whenever Util.needRefresh is 1.
 */
package com.elmelor.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.adapter.FreeCouponAdapter;
import com.elmelor.entity.MyRedPacketInfo;
import com.elmelor.entity.json.MyRedPacketResp;
import com.elmelor.entity.json.MyRedPacketStstusResp;
import com.elmelor.entity.requestobject.MyRedPacketStatus;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.reveiver.MessageNewReveiver;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilLog;
import com.elmelor.views.util.QuestionDialog;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 免息卷界面
 */
public class FreeCouponActivity extends BaseActivity implements FreeCouponAdapter.CallBack {

    /**
     * showState also takes the literal values 2, which shows freeCouponLoad, and 3, which shows
     * freeCouponLookword; these two have no constants.
     */
    private final static int STATE_CONTENT = 0;
    private final static int STATE_EMPTY = 1;
    private final static String LOG_TAG = "MyRedPacketActivity";
    @InjectView(R.id.aqR)
    LinearLayout titlebarContainer;
    @InjectView(R.id.yl)
    ListView freeCouponList;
    @InjectView(R.id.yo)
    RelativeLayout freeCouponRelAll;
    @InjectView(R.id.yk)
    RelativeLayout freeCouponEmpty;
    /**
     * Set when a list request is sent and cleared when its result arrives. While it is set,
     * requestRedPacketList sends nothing, so taps and onResume cannot stack list requests.
     */
    private boolean mRequesting = false;
    private FreeCouponAdapter mAdapter;
    @InjectView(R.id.bQ)
    ImageView baseImageChange;
    @InjectView(R.id.er)
    Button btnFresh;
    @InjectView(R.id.bU)
    TextView baseTextview;
    @InjectView(R.id.ym)
    RelativeLayout freeCouponLoad;
    @InjectView(R.id.yn)
    RelativeLayout freeCouponLookword;
    /**
     * Replaced by the content of each successful list response and passed straight to a new
     * adapter.
     */
    private List<MyRedPacketInfo> mMyRedPacketInfoList;
    private String mPreviousPage = "";

    /**
     * Every write to mRequesting is made while holding this lock.
     */
    private final Object mRequestLock = new Object();
    /**
     * The last tapped coupon whose type is not "0". It is set before its status request is sent,
     * so the status reply and the type 2 dialog action both read this coupon.
     */
    private MyRedPacketInfo mMyRedPacketInfo;
    /**
     * Filled in initData from the title, and used as the page name in every event this screen
     * reports.
     */
    private String pageName = "";

    @Override
    protected void initViews() {
        // Must run before any injected field is touched; initData and the result handlers all use
        // these views.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra replaces the empty default with null.
            mPreviousPage = intent.getStringExtra("pre_page");
        }
    }

    /**
     * 显示弹窗，按钮动作type如下：
     * 0：关闭弹窗
     * 1：复制微信公众号并关闭弹窗
     * 2：关闭弹窗并进入产品详情
     */
    private void showQuestionDialog(String title, String message, String positiveText, final int type, String showMore) {
        final Dialog dialog = new QuestionDialog(FreeCouponActivity.this, 280, 200, R.layout.fE, R.style.hU);
        dialog.show();

        TextView titleText = (TextView) dialog.findViewById(R.id.sx);
        TextView subtitleText = (TextView) dialog.findViewById(R.id.ss);
        LinearLayout dialogBody = (LinearLayout) dialog.findViewById(R.id.agy);//   弹窗部分

        // With no title, the subtitle gets its own margins and the dialog body gets a fixed width,
        // centred. A non-empty showMore picks the alE height instead of akp.
        if (TextUtils.isEmpty(title)) {// 无标题时隐藏标题并调整布局
            titleText.setVisibility(View.GONE);
            // 设置 margin
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            float margin = getResources().getDimension(R.dimen.ye);
            layoutParams.setMargins((int) margin,
                    (int) getResources().getDimension(R.dimen.abN),
                    (int) margin,
                    0);
            subtitleText.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            int defaultHeight = (int) getResources().getDimension(R.dimen.akp);

            int dialogHeight;
            if (!TextUtils.isEmpty(showMore)) {
                dialogHeight = (int) getResources().getDimension(R.dimen.alE);
            } else {
                dialogHeight = defaultHeight;
            }

            int width = (int) getResources().getDimension(R.dimen.amT);
            relativeParams.height = dialogHeight;
            relativeParams.width = width;
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            dialogBody.setLayoutParams(relativeParams);

        }
        // Back presses do not close the dialog; only the action button or the close button
        // dismisses it.
        dialog.setCancelable(false);

        // The title is set even when empty, where it has already been hidden above.
        titleText.setText(title);
        subtitleText.setText(message);


        Button okButton = (Button) dialog.findViewById(R.id.em);
        okButton.setText(positiveText);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 0 just closes the dialog, 1 copies a fixed text to the clipboard and
                // closes, and 2 closes and opens the product detail. Any other type leaves the
                // dialog open.
                switch (type) {
                    case 0:
                        dialog.dismiss();   //  取消
                        break;
                    case 1://  复制公众号到剪贴板
                        ClipboardManager clipboard;
                        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        clipboard.setText("example_account");//  复制公众号
                        showToast("复制成功，马上去微信领取吧”");
                        dialog.dismiss();
                        break;
                    case 2://进入产品详情
                        dialog.dismiss();
                        // With no coupon stored, nothing is opened but the event below is still
                        // reported. Otherwise Util.fromPage is set before FindLoanDetailActivity
                        // opens with the coupon's product name and id.
                        if(mMyRedPacketInfo != null){
                            Util.fromPage = 6;
                            Bundle bundle = new Bundle();
                            bundle.putString("ProductName", mMyRedPacketInfo.getProductName());
                            bundle.putInt("ProductID",mMyRedPacketInfo.getProductid());
                            overlay(FindLoanDetailActivity.class,bundle);
                        }
                        DKHelperUpload.reportEvent(pageName, "去贷款");
                        break;
                }
            }
        });

        // Closes the dialog whatever the type, without running the action.
        ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.EW);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void initData() {
        setTitle(getString(R.string.ya));
        pageName = getTitleBase();
        setRightStutesBtn(false, false, 0, "");
        btnFresh.setOnClickListener(this);
        // Offline, only the network-error panel is shown and no request is sent; the refresh
        // button can send it later.
        if (isNetworkAvailable()) {
            requestRedPacketList();
        } else {
            showState(2);
        }

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.T;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ya);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this screen checks its own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.IS:
                finish(); // 返回上级界面
                break;
            case R.id.afj://  使用说明
                DKHelperUpload.reportEvent(pageName, "使用说明");
                overlay(FreeCouponUsingInstructionsActivity.class);
                break;
            case R.id.er://  重新加载红包
                // The content panel is shown first so the error panel disappears. If a list
                // request is already in flight, requestRedPacketList sends nothing new.
                showState(STATE_CONTENT);
                requestRedPacketList();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared flag is reset to 0 before the request, so one set of the flag causes one
        // reload.
        if (Util.needRefresh == 1){
            // 需要刷新时重新请求红包列表
            Util.needRefresh = 0;
            showProgress(true);
            requestRedPacketList();
        }
    }

    /**
     * 请求红包列表
     */
    private void requestRedPacketList() {
        if (mRequesting) {
            return;
        }
        synchronized (mRequestLock) {
            mRequesting = true;
        }

        showProgress(true);

        // Sent with a null request object; request code 0 makes the reply come back to
        // handleRedPacketListResult.
        DKHelperService.getInstance().getMyRedPacket(null, new NetEventType<MyRedPacketResp>(this.getEventClass(), 0, MyRedPacketResp.class, false, true));

    }

    /**
     * 获取点击item后，红包对应的状态
     */
    private void requestRedPacketStatus(MyRedPacketStatus myRedPacketStatus) {
        // Offline, only a toast is shown; no progress display and no request.
        if (!isNetworkAvailable()) {
            showToastRes(R.string.JW);
        } else {
            showProgress(true);
            DKHelperService.getInstance().getMyRedPacketStatus(myRedPacketStatus, new NetEventType<MyRedPacketStstusResp>(this.getEventClass(), 1, MyRedPacketStstusResp.class, false));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 0://获取红包内容
                handleRedPacketListResult(event);
                break;
            case 1:    //获取红包领取的状态
                handleRedPacketStatusResult(event);
                break;
        }
    }

    private void handleRedPacketListResult(NetEvent event) {
        // The progress display is ended and mRequesting is cleared before the result is checked,
        // so success, failure and error all allow the next list request.
        end();
        synchronized (mRequestLock) {
            mRequesting = false;
        }
        switch (event.getResult()) {
            case SUCCESS:    //请求成功后显示使用说明按钮
                UtilLog.logDebug(LOG_TAG, "getMyRedPacket onSuccess");
                // The right-hand instructions button appears only after a successful load. The
                // broadcast below is sent on every success, including an empty list.
                setRightStutesBtn(true, false, 0, "使用说明");
                mMyRedPacketInfoList = ((MyRedPacketResp) event.type.response).getContent();
                // Example: a null list or one with 0 items shows the empty panel and builds no
                // adapter.
                if (mMyRedPacketInfoList == null || mMyRedPacketInfoList.isEmpty()) {//没有可领取的红包
                    showState(STATE_EMPTY);
                } else {
                    // A new adapter is built on each success, with this activity as the callback,
                    // so taps reach onCouponSelected.
                    mAdapter = new FreeCouponAdapter(this, mMyRedPacketInfoList, this);
                    freeCouponList.setAdapter(mAdapter);
                    showState(STATE_CONTENT);
                }
                // 发送红包界面的广播
                MessageNewReveiver.sendMessageNewBroadcast(getApplicationContext(), "com.yixin.dkhepler.redpacket_no");
                break;
            case FAILED:
                UtilLog.logDebug(LOG_TAG, "getMyRedPacket onFailed");
                // A failed request shows panel 3, the reload prompt.
                showState(3);
                break;
            case ERROR:
                UtilLog.logDebug(LOG_TAG, "getMyRedPacket onError : " + event.getCode());
                // Codes 1026 and 1016 go to showTips with the server message; any other error code
                // shows panel 2.
                if (event.getCode() == 1026 || event.getCode() == 1016) {
                    showTips(event.getCode(), event.getMessage());
                } else {
                    showState(2);
                }
                break;
        }
    }

    private void handleRedPacketStatusResult(NetEvent event) {
        end();
        // The response is cast before the switch because the FAILED case also reads its message.
        MyRedPacketStstusResp myRedPacketStstusResp = (MyRedPacketStstusResp) event.type.response;
        switch (event.getResult()) {

            case SUCCESS:
                UtilLog.logDebug(LOG_TAG, "getMyRedPacket onSuccess");
                if (myRedPacketStstusResp != null) {
                    // Needs both a non-empty status from the reply and a non-empty effective value
                    // on the coupon stored by onCouponSelected.
                    if (!TextUtils.isEmpty(myRedPacketStstusResp.getContent().getStatus())
                            &&!TextUtils.isEmpty(mMyRedPacketInfo.getIsEffective())) {
                        String effective = mMyRedPacketInfo.getIsEffective();
                        String typeExpress = mMyRedPacketInfo.getType();
                        String status = myRedPacketStstusResp.getContent().getStatus();
                        // Only a coupon with effective "1" and type "1" gets a dialog. Status "0"
                        // uses the copy action, "1" uses the close-only action, and "2" uses the
                        // product-detail action. Any other combination or status shows nothing.
                        if("1".equals(effective) && "1".equals(typeExpress)){
                            String tipText;
                            switch (status) {
                                case "0":
                                    //  成功领取
                                    tipText = "恭喜您\n" + "成功获得免息券奖励！";
                                    String freeCouponTextType = "请将放款截图与免息券截图，发送至示例官方微信公众号(example_account)领奖吧！";
                                    showQuestionDialog(tipText, freeCouponTextType, "点击复制微信公众号", 1, null);
                                    break;
                                case "1":
                                    //贷款申请提交成功
                                    tipText = "恭喜您\n" + "贷款申请提交成功！";
                                    String freeCouponSucceed = "成功放款后，请将放款截图与免息券截图，发送至示例官方微信公众号(example_account)领奖！";
                                    showQuestionDialog(tipText, freeCouponSucceed, "我知道了", 0, null);
                                    break;
                                case "2":
                                    //尚未申请该产品
                                    tipText = "";
                                    String freeCouponDetermine = "啊噢，您还未申请该产品呢，成功放款后才能使用哦！马上申请吧！";
                                    showQuestionDialog(tipText, freeCouponDetermine, "去借款", 2, null);

                                    break;

                            }
                        }

                    }
                }
                break;
            case FAILED:
                // A failed status request shows the message carried in the response object.
                showToast(myRedPacketStstusResp.getResMsg());
                break;
            // An error only ends the progress display, which was already done above.
            case ERROR:
                break;
            // Reached by any result other than the three named cases.
            default:
                showToast("请求失败！！！");
                break;
        }

    }

    /**
     * Exactly one of the four panels is visible after a known state. Any other value leaves all
     * visibility unchanged.
     */
    private void showState(int state) {
        switch (state) {
            case STATE_CONTENT:// 有内容
                freeCouponRelAll.setVisibility(View.VISIBLE);
                freeCouponEmpty.setVisibility(View.GONE);
                freeCouponLookword.setVisibility(View.GONE);
                freeCouponLoad.setVisibility(View.GONE);
                break;
            case STATE_EMPTY: // 没有内容
                freeCouponRelAll.setVisibility(View.GONE);
                freeCouponEmpty.setVisibility(View.VISIBLE);
                freeCouponLookword.setVisibility(View.GONE);
                freeCouponLoad.setVisibility(View.GONE);
                break;
            case 2: // 网络异常
                freeCouponRelAll.setVisibility(View.GONE);
                freeCouponEmpty.setVisibility(View.GONE);
                freeCouponLookword.setVisibility(View.GONE);
                freeCouponLoad.setVisibility(View.VISIBLE);
                break;
            case 3: // 点击重新加载
                freeCouponRelAll.setVisibility(View.GONE);
                freeCouponEmpty.setVisibility(View.GONE);
                freeCouponLookword.setVisibility(View.VISIBLE);
                freeCouponLoad.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCouponSelected(MyRedPacketInfo myRedPacketInfo) {
        //现金红包显示领取说明，其他类型查询红包状态
        if("0".equals(myRedPacketInfo.getType())){
            // A type "0" coupon sends no request and leaves mMyRedPacketInfo unchanged. Its dialog
            // has no title and a non-empty showMore, so the taller height is used, and the button
            // copies the account text.
            String message ="如您已成功放款，请将放款截图与免息券截图发送至示例官方微信公众号(example_account)，待工作人员审核确认后，为您发放现金红包。";
            String buttonText="点击复制微信公众号";
            showQuestionDialog("",message,buttonText,1,"more");
        }else{
            // Other types report the gift name as the event, store the coupon, and request its
            // status by product id and record id.
            DKHelperUpload.reportEvent(pageName,myRedPacketInfo.getGiftName());
            mMyRedPacketInfo = myRedPacketInfo;
            MyRedPacketStatus status = new MyRedPacketStatus();
            status.setProductId(mMyRedPacketInfo.getProductid());
            status.setRedbagrecordId(mMyRedPacketInfo.getId());
            requestRedPacketStatus(status);
        }
    }
}
