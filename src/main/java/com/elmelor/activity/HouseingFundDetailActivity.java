/*
 * Shows a signed-in housing-fund account from a JSON payload passed in the launching intent, split
 * into a summary tab and a record-list tab, and lets the user sign that account out. initViews
 * binds views and parses the intent, and initData then fills the balance, state, refresh time,
 * summary text and expandable detail list from the parsed object. Sign-out runs menu tap, bottom
 * popup, confirm dialog, requestExit, and then a network result that clears the saved "saveEntity"
 * preference and closes the page. recordEvent reports each of these taps, and the reported names
 * are prefixed by centerName.
 */
package com.elmelor.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elmelor.adapter.HouseingHunkDetailExpandAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.HouseingHunkDetail;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.google.gson.Gson;

/**
 * 已登录公积金详情
 */
public class HouseingFundDetailActivity extends BaseActivity {
    @InjectView(R.id.titlebar_container)
    LinearLayout titlebarContainer;
    @InjectView(R.id.lin_back)
    LinearLayout linBack;
    @InjectView(R.id.lin_menu)
    LinearLayout linMenu;
    /**
     * 左侧公积金余额
     */
    @InjectView(R.id.txt_count_left)
    TextView txtCountLeft;
    /**
     * 右侧公积金余额
     */
    @InjectView(R.id.txt_count_right)
    TextView txtCountRight;
    /**
     * 账号状态
     */
    @InjectView(R.id.txt_satus)
    TextView txtSatus;
    /**
     * 刷新日期
     */
    @InjectView(R.id.txt_time)
    TextView txtTime;
    @InjectView(R.id.txt_tab_left)
    TextView txtTabLeft;
    @InjectView(R.id.txt_tab_right)
    TextView txtTabRight;
    @InjectView(R.id.v_left)
    View vLeft;
    @InjectView(R.id.v_right)
    View vRight;
    @InjectView(R.id.txt_one_part)
    TextView txtOnePart;
    @InjectView(R.id.txt_two_part)
    TextView txtTwoPart;
    @InjectView(R.id.srv_summarize)
    ScrollView srvSummarize;
    @InjectView(R.id.ex_list_view)
    ExpandableListView exListView;
    @InjectView(R.id.img_delete)
    ImageView imgDelete;
    @InjectView(R.id.rel_pop)
    RelativeLayout relPop;
    @InjectView(R.id.lin_out)
    LinearLayout linOut;

    /**
     * Index of the shown tab, 0 for summary and 1 for detail; selectTab skips all view changes
     * when asked for the tab that is already current.
     */
    private int currentTab;
    public static final int requestCode = 30;
    /**
     * centerName ends up either empty or holding the intent's "center" value plus "_", so it can
     * be prepended directly to event names.
     */
    private String fromPage, centerName = "";
    private BaseResp baseResp;
    /**
     * Message handler installed by initHandler. Codes 1 and 2 duplicate the success and failure
     * branches of handleNetEvent, and every branch calls end().
     */
    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            String error;
            Bundle bundle;
            switch (msg.what) {
                case 1:
                    end();
                    showToast("公积金退出登录成功");
                    //删除存储的公积金信息
                    ComplexPreferences.getInstance(HouseingFundDetailActivity.this, "save", Context.MODE_PRIVATE).remove("saveEntity");
                    finish();
                    break;
                case 2:
                    end();
                    bundle = msg.getData();
                    error = bundle.getString("REQ_MSG") == null ? "提交失败~" : bundle
                            .getString("REQ_MSG");
                    showToast(error);
                    break;
                // The error text comes from msg.obj, with a fixed fallback when obj is null.
                case 629145:
                    error = msg.obj == null ? "数据异常~" : msg.obj.toString();
                    showToast(error);
                    end();
                    break;
                default:
                    end();
                    break;
            }
        }
    };
    private boolean pending = false;
    private final Object lock = new Object();
    HouseingHunkDetail hunkDetail;
    @Override
    protected void initViews() {
        ButterKnife.inject(this);
        setHide(true);
        exListView.setGroupIndicator(null);
        currentTab = 0;
        fromPage = getIntent().getStringExtra("from");
        centerName = getIntent().getStringExtra("center");
        // Adding "_" only when a name is present keeps event names like "公积金详情-返回" unprefixed when
        // no center was given.
        if (!TextUtils.isEmpty(centerName)){
            centerName = centerName+"_";
        }
        else{
            centerName = "";
        }
        // hunkDetail is read without a null check in initData, so the "data" extra must hold JSON
        // for a HouseingHunkDetail.
        hunkDetail = new Gson().fromJson(getIntent().getStringExtra("data"), HouseingHunkDetail.class);
    }
    @Override
    protected void initData() {
        setTitle("公积金详情");
        // currentTab was just set to 0, so this call changes no views; the starting tab appearance
        // comes from the layout.
        selectTab(0);
        if (!TextUtils.isEmpty(hunkDetail.getBalance())) {
            // Commas and spaces are removed so that "1,234.5" becomes "1234.5" before it is split
            // at the dot.
            String balance = hunkDetail.getBalance().replace(",", "")
                    .replace(" ", "");
            // For "1234.5", dotIndex is 4, the left view gets formatAmount("1234") plus ".", and
            // the fraction "5" is padded to "50". For "12.345" the fraction is cut to "34" with no
            // rounding.
            if (balance.contains(".")) {
                int dotIndex = balance.indexOf(".");
                String text = UtilText.formatAmount(balance.substring(0, dotIndex)) + ".";
                txtCountLeft.setText(text);
                text = balance.substring(dotIndex + 1, balance.length());
                // Only one "0" is added, which is enough because the fraction here is at most one
                // character short of two. An empty fraction, as in "12.", would become "0".
                if (text.length() > 2) {
                    text = text.substring(0, 2);
                } else if (text.length() < 2) {
                    text = text + "0";
                }
                txtCountRight.setText(text);
            } else {
                // Without a dot the balance is treated as a whole amount, so "800" shows
                // formatAmount("800") plus "." on the left and "00" on the right.
                String text = UtilText.formatAmount(balance) + ".";
                txtCountLeft.setText(text);
                text = "00";
                txtCountRight.setText(text);
            }
        }
        if (!TextUtils.isEmpty(hunkDetail.getState())) {
            txtSatus.setText(hunkDetail.getState());
        }
        if (!TextUtils.isEmpty(hunkDetail.getRefresh_time())) {
            txtTime.setText(hunkDetail.getRefresh_time());
        }
        //账户总览
        if (hunkDetail.getBrief() != null) {
            StringBuilder sb = new StringBuilder();
            if (hunkDetail.getBrief().getFirstContent() != null) {
                int size = hunkDetail.getBrief().getFirstContent().size();
                for (int i = 0; i < size; i++) {
                    HouseingHunkDetail.BriefEntity.FirstContentEntity firstContentEntity = hunkDetail.getBrief().getFirstContent().get(i);
                    String name = "";
                    if (firstContentEntity != null) {
                        name = firstContentEntity.getBriefName();
                    }
                    // A name longer than 7 characters keeps its first 6 plus "...", so an
                    // 8-character name shows as 6 characters and an ellipsis, while a 7-character
                    // name stays whole.
                    if (!TextUtils.isEmpty(name)&&name.length()>7) {
                        name = name.substring(0, 6) + "...";
                    }
                    // A null entry or an empty value still adds a line, "name: ", so the number of
                    // lines always matches the list size.
                    if (firstContentEntity != null && !TextUtils.isEmpty(firstContentEntity.getBriefValue())) {
                        sb.append(name+ ": " + firstContentEntity.getBriefValue() + "\n");
                    } else {
                        sb.append(name+ ": " + "\n");
                    }
                }
                // Removes the final "\n". When the list is empty, sb is empty and txtOnePart keeps
                // its layout text.
                int last = sb.toString().length();
                if (last > 1) {
                    txtOnePart.setText(sb.toString().substring(0, last - 1));
                }
            }
            // A missing second list counts as size 0, which hides txtTwoPart instead of leaving it
            // empty.
            int secSize = hunkDetail.getBrief().getSecContent() != null ? hunkDetail.getBrief().getSecContent().size() : 0;
            StringBuilder sb2 = new StringBuilder();
            if (secSize > 0) {
                txtTwoPart.setVisibility(View.VISIBLE);
                for (int i = 0; i < secSize; i++) {
                    HouseingHunkDetail.BriefEntity.SecContentEntity secContentEntity = hunkDetail.getBrief().getSecContent().get(i);
                    String name = "";
                    if (secContentEntity != null) {
                        name= secContentEntity.getBriefName();
                    }
                    if (!TextUtils.isEmpty(name) && name.length() > 7) {
                        name = name.substring(0,6)+"...";
                    }
                    if (secContentEntity != null && !TextUtils.isEmpty(secContentEntity.getBriefValue())) {
                        sb2.append(name+ ": " + secContentEntity.getBriefValue() + "\n");
                    } else {
                        sb2.append(name+ ": " + "\n");
                    }
                }
                // Unlike the first part, this text keeps its trailing newline.
                txtTwoPart.setText(sb2.toString());
            } else {
                txtTwoPart.setVisibility(View.GONE);
            }
        }
        //记录详情
        HouseingHunkDetailExpandAdapter adapter = new HouseingHunkDetailExpandAdapter(hunkDetail.getDetails(), this);
        exListView.setAdapter(adapter);
        if (hunkDetail.getDetails()!=null&&hunkDetail.getDetails().size()>0) {
            exListView.expandGroup(0);
        }
        LastingSharedPref.getInstance(this);
        // These two views are not in the @OnClick list, so they reach onClick only through these
        // registrations.
        relPop.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
    }
    @Override
    protected void initHandler() {
        super.initHandler();
        // Replaces the base handler with MyHandler, so messages sent to mHandler use the codes
        // handled above.
        mHandler = new MyHandler();
    }
    @Override
    protected void initListeners() {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_houseing_fund_detail;
    }

    /**
     * replace overwrites the centerName field itself, so after this runs, the prefix used by
     * recordEvent also lacks "中心". For example, "北京中心_" becomes "北京_".
     */
    @Override
    protected String getPageName() {
        String pageName = "";
        if (!TextUtils.isEmpty(centerName)) {
            centerName = centerName.replace("中心","");
            pageName = centerName+"详情页";
        }
        else{
            pageName = getString(R.string.page_name_housing_fund_detail);
        }
        return pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One dispatcher for all clickable views. The first four ids come from the injector's
     * debounced listeners, and rel_pop and img_delete come from initData.
     */
    @OnClick({R.id.lin_back, R.id.lin_menu, R.id.txt_tab_left, R.id.txt_tab_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                recordEvent(0);
                finish();
                break;
            case R.id.txt_tab_left:
                recordEvent(1);
                selectTab(0);
                break;
            case R.id.txt_tab_right:
                recordEvent(2);
                selectTab(1);
                break;
            case R.id.lin_menu:
                recordEvent(3);
                this.showPopup(linOut);
                break;
            // Sets Util.smallCardEntry, opens FindLoanDetailActivity with a fixed product name and
            // ID, and then closes this page.
            case R.id.rel_pop:
                recordEvent(8);
                Util.smallCardEntry = 1;
                Bundle bundle = new Bundle();
                bundle.putString("ProductName", "示例银行-示例贷款");
                bundle.putInt("ProductID", 58);
                overlay(FindLoanDetailActivity.class, bundle);
                finish();
                break;
            case R.id.img_delete:
                relPop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Logs a back event for the hardware back key and leaves the key handling to the superclass.
     * Back presses that the superclass turns into finish() still log here first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            recordEvent(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both branches set text colour, underline visibility and content visibility together, so the
     * tab labels and content panes cannot get out of sync.
     */
    private void selectTab(int tabIndex) {
        if (tabIndex == 0) {
            if (currentTab != 0) {
                txtTabLeft.setTextColor(getResources().getColor(R.color.tab_selected));
                vLeft.setVisibility(View.VISIBLE);
                txtTabRight.setTextColor(getResources().getColor(R.color.tab_normal));
                vRight.setVisibility(View.INVISIBLE);
                srvSummarize.setVisibility(View.VISIBLE);
                exListView.setVisibility(View.GONE);
                currentTab = 0;
            }
        } else {
            if (currentTab != 1) {
                txtTabLeft.setTextColor(getResources().getColor(R.color.tab_normal));
                vLeft.setVisibility(View.INVISIBLE);
                txtTabRight.setTextColor(getResources().getColor(R.color.tab_selected));
                vRight.setVisibility(View.VISIBLE);
                srvSummarize.setVisibility(View.GONE);
                exListView.setVisibility(View.VISIBLE);
                currentTab = 1;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Hides the promo banner whenever the activity stops, so the banner starts out hidden after
     * the user returns to the page.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (relPop.getVisibility() == View.VISIBLE) {
            relPop.setVisibility(View.GONE);
        }
    }
    private PopupWindow popupWindow;
    /**
     * Inflates popup_housing_fund_more and anchors it to the bottom of the window while the window
     * behind it is dimmed. The yes button leads on to the confirm dialog, and the no and back
     * buttons only close the popup.
     */
    private void showPopup(View view) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_housing_fund_more, null);
        Button btnYes = (Button) contentView.findViewById(R.id.btn_yes);
        Button btnNo = (Button) contentView.findViewById(R.id.btn_no);
        View btnBack = contentView.findViewById(R.id.btn_back);
        // A new popup is built on every menu tap, and the field keeps the latest one.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background drawable set together with focusable and outside-touchable, a tap
        // outside the popup or the back key dismisses it, and that in turn triggers the alpha
        // restore below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_animation);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // 监听控件
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击则隐藏popupwindow
                dismissPopup();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordEvent(4);
                showConfirmDialog("确定要退出当前公积金号吗？");
                dismissPopup();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordEvent(5);
                dismissPopup();
            }
        });
        // Dims the whole activity window to half opacity while the popup is up.
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Full opacity comes back 400 ms after dismissal, posted on the decor view, so the
                // restore runs on the UI thread after the popup's exit animation.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setWindowAlpha(1.0f);
                    }
                }, 400L);
            }
        });
    }

    /**
     * 描述：设置添加屏幕的背景透明度
     * @param bgAlpha    屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setWindowAlpha(float bgAlpha)
    {
        // Changes take effect only when the modified attributes are passed back to setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    /**
     * end() runs for every result, including unlisted ones, so the progress shown in requestExit
     * is closed whatever the outcome. SUCCESS clears the same "saveEntity" entry as MyHandler case
     * 1 before finishing.
     */
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        end();
        switch (event.getResult()) {
            case SUCCESS:
                showToast("公积金退出登录成功");
                //删除存储的公积金信息
                ComplexPreferences.getInstance(HouseingFundDetailActivity.this, "save", Context.MODE_PRIVATE).remove("saveEntity");
                finish();
                break;
            case FAILED:
                showToast(event.getMessage() == null ? "提交失败~" : event.getMessage());
                break;
            default:
                break;
        }
    }
    /**
     * 退出登录
     */
    private void requestExit() {
        // No request is sent and no progress is shown when the network check fails, which leaves
        // nothing for end() to close.
        if (!isNetworkAvailable()) {
            showToast(this.getString(R.string.network_unavailable));
        } else {
            showProgress(false);
            // requestCode 30 and BaseResp.class describe the expected response, and the call
            // passes null as its first argument.
            DKHelperService.getInstance().getHouseOutLogin(null, new NetEventType(getEventClass(),requestCode, BaseResp.class, false));
        }
    }
    /**
     * Each case sends one prefixed name through UtilEvent and then one unprefixed name under
     * "公积金详情页" through DKHelperUpload. For a type outside 0–8, no UtilEvent call is made and
     * reportEvent still receives a null event.
     */
    private void recordEvent(int eventType) {
        String event = null;
        switch (eventType) {
            case 0:
                event = "返回";
                UtilEvent.onEvent(this, centerName+"公积金详情-返回");
                break;
            case 1:
                event = "账户总览";
                UtilEvent.onEvent(this, centerName+"公积金详情-账户总览");
                break;
            case 2:
                event = "账户明细";
                UtilEvent.onEvent(this, centerName+"公积金详情-账户明细");
                break;
            case 3:
                event = "更多";
                UtilEvent.onEvent(this, centerName+"公积金详情-更多");
                break;
            case 4:
                event = "退出当前公积金账号";
                UtilEvent.onEvent(this, centerName+"退出当前公积金账号");
                break;
            case 5:
                event = "退出当前公积金账号-取消";
                UtilEvent.onEvent(this, centerName+"退出当前公积金账号-取消");
                break;
            case 6:
                event = "确定退出当前公积金账号-确定";
                UtilEvent.onEvent(this, centerName+"确定退出当前公积金账号-确定");
                break;
            case 7:
                event = "确定退出当前公积金账号-取消";
                UtilEvent.onEvent(this, centerName+"确定退出当前公积金账号-取消");
                break;
            case 8:
                event = "去看看";
                UtilEvent.onEvent(this, centerName+"公积金详情-去看看");
                break;
            default:
                break;
        }
        DKHelperUpload.reportEvent("公积金详情页", event);
    }
    /**
     * This is the last step before sign-out: cancel only closes the dialog and logs 7, while
     * confirm closes it, starts requestExit and logs 6.
     */
    public void showConfirmDialog(String msg) {
        final DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showWideTitleDialog(this);
        dialogUtils.getMessageView().setText(msg);
        dialogUtils.getLeftButton().setText(getString(R.string.cancel));
        dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
                recordEvent(7);
            }
        });
        dialogUtils.getRightButton().setText(R.string.confirm);
        // The dialog is dismissed before requestExit so that the progress indicator shows without
        // the dialog on top of it.
        dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismissDialog();
                requestExit();
                recordEvent(6);
            }
        });
    }
}
