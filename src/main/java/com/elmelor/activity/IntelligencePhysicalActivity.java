/*
 * Runs a loan evaluation page: a header image, a list of evaluation rows (real-name, operator,
 * credit card, e-commerce) and a report button. Each load sends the evaluation id to the server as
 * request code 1. The reply fills the adapter, and counting the finished rows decides the button.
 * Tapping a row routes by its type and status to another screen, a waiting toast or a reset
 * request (code 3), whose reply returns that row to status 1 and shows a failure dialog. Replies
 * arrive in handleNetEvent, and the fields creditItems, evaluationId, evaluationType and
 * finishedCount carry state between these steps.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.elmelor.adapter.IntelligenceMAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CreditReportDetailVos;
import com.elmelor.entity.DemonstrationSendInfo;
import com.elmelor.entity.IPFunctionMianInfo;
import com.elmelor.entity.json.IPFunctionMianResp;
import com.elmelor.entity.json.ResetStatusResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.listener.ItemOnClickListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.MyItemDecoration;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.List;


/**
 * Implements View.OnClickListener so the report button's taps, registered in initData, reach
 * onClick below.
 */
public class IntelligencePhysicalActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Set only in initViews and read in initData for the display metrics and the adapter, so
     * initViews must have run before initData.
     */
    private Context context;

    private IntentFilter intentFilter;

    private ImageView topImage;

    private RecyclerView recyclerView;

    private BaseWindowLayout windowLayout;

    private Button reportButton;

    /**
     * Created in initData, but attached to the RecyclerView only in refreshList, after a
     * successful load that returned items.
     */
    private IntelligenceMAdapter adapter = null;

    /**
     * Server rows, indexed by position in the code: 0 real-name, 1 operator, 2 credit card, 3
     * e-commerce, matching the types listed at evaluationType.
     */
    private  List<CreditReportDetailVos> creditItems;

    private IPFunctionMianResp ipResponse;
    private IPFunctionMianInfo functionInfo;

    /**
     * Written by a row click just before submitStatusReset, then read by handleResetResult and
     * showResultDialog to pick the row to reset and the dialog text.
     */
    private int evaluationType;//1:实名认证,2:运营商评测,3:信用卡评测,4:电商评测

    private ScrollView mScrollView;

    private DisplayImageOptions options;

    private DialogUtils dialog;

    private boolean isLoggedIn = false;


    /**
     * Starts as the intent extra "id" (-1 if absent), is replaced by the server id after each
     * successful load, and is sent with every request and report screen.
     */
    private int evaluationId;
    /**
     * Operator failure count taken from each reset reply; above 3 with type 2, the result dialog
     * turns into a contact-service prompt.
     */
    private  int telErrorTimes=0;


    /**
     * Registered on windowLayout in initData; its callback reloads the page through
     * loadEvaluation.
     */
    BaseWindowLayout.ClickWindowListener clickWindowListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {

            loadEvaluation();
        }
    };


    @Override
    protected void initViews() {
        context = this;

        topImage = (ImageView)findViewWithType(R.id.FE);
        recyclerView = (RecyclerView)findViewWithType(R.id.FF);
        reportButton = (Button) findViewWithType(R.id.Fx);
        windowLayout = (BaseWindowLayout) findViewWithType(R.id.Fw);
    }

    @Override
    protected void initData() {
        setTitle("贷款评测");
        setLeftStutesBtn(true,false);
        setRightStutesBtn(true,false,0,"在线客服");
        // With no "id" extra, the first request sends the string "-1".
        evaluationId = getIntent().getIntExtra("id",-1);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Stretches the header to the full screen width; wrap-content height with adjustViewBounds
        // keeps the image's aspect ratio.
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        params.width = dm.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        topImage.setAdjustViewBounds(true);
        topImage.setLayoutParams(params);

        topImage.setMaxWidth(params.width);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyItemDecoration());

        reportButton.setOnClickListener(this);

        windowLayout.setBaseClickListener(clickWindowListener);
        // itemClickListener is a field initializer, so it already exists here and row taps reach
        // the routing further down.
        adapter = new IntelligenceMAdapter(context,itemClickListener);

        loadEvaluation();

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hp;
    }

    @Override
    protected String getPageName() {
        return "贷款评测";
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLoggedIn = DkHelperAppaction.getInstance().hasSavedUserCode();
        // Util.reloadFlag is a static flag; it is cleared before reloading, so one setting causes
        // one reload.
        if(Util.reloadFlag == 1) {
            Util.reloadFlag = 0;
            loadEvaluation();
        }

        // Opens the same chat screen as openOnlineService, but without its saved-user and network
        // checks.
        if (Util.pendingServiceChat) {
            Util.pendingServiceChat = false;
            Bundle bundle = new Bundle();
            bundle.putInt("img_selected", 2);
            bundle.putString("Chat_Name", "贷款评测页");
            overlay(LoginActivity.class, bundle);
        }

        // A persisted "1" forces another load; handleLoadResult writes "0" on success. This and
        // reloadFlag can both trigger a load in the same resume.
        String needRefreshStr = LastingSharedPref.getInstance(this).getNeedRefreshMain();

        if (needRefreshStr != null && needRefreshStr.equals("1"))
            loadEvaluation();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     *弹出窗
     */
    private void showUnfinishedDialog() {
        // Both texts get the remaining count 4 - finishedCount; with 3 rows finished they get 1.
        String content = getString(R.string.tc, 4 - finishedCount);
        String confirm = getString(R.string.tb, 4 - finishedCount);

        dialog = new DialogUtils();
        // The left button, "继续评测", only closes. The right button, "生成报告", logs an event, opens the
        // report for evaluationId and closes this page.
        dialog.showFourTextDialog(this,  content, confirm, "继续评测", "生成报告");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();

            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();

                DKHelperUpload.reportEventWithExtra("贷款评测页", "生成报告", "5.0.0");

                Bundle bundle = new Bundle();
                bundle.putInt("id", evaluationId);
                overlay(CreditReportNewActivity.class, bundle);
                finish();
            }
        });

        // Back cannot dismiss the dialog, so one of the two buttons must be chosen.
        dialog.setDismissOnBack(false);

    }

    /**
     *
     *弹出综合窗
     */
    private void showResultDialog(String content){

          String message ="";
          String buttonText="";
            // Only the operator type with telErrorTimes above 3 gets the contact-service text. At
            // 4 the user is sent to service, while at 3 they get the retry text. The click handler
            // checks the same condition again.
            if(telErrorTimes>3&&evaluationType==2){
               message= content+"评测多次失败，请联系客服";
               buttonText ="联系在线客服";
           }else {
                message = content + "评测失败，请重新评测";
                buttonText = "知道了";
            }
        dialog = new DialogUtils();

        dialog.showSingleButtonDialog(this, message, buttonText);

        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
               if(telErrorTimes>3&&evaluationType==2){
                   openOnlineService();
               }

            }
        });

    dialog.setDismissOnBack(false);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first. The report button is R.id.Fx, and two more ids are handled
        // here.
        switch (v.getId()) {
            case R.id.er:
              loadEvaluation();
                break;
            case R.id.afj:
               //联系在线客服
                openOnlineService();
                break;
            case R.id.Fx:
                // Only exactly 4 finished rows opens the report directly; any other count shows
                // the dialog listing what remains.
                if(finishedCount==4) {

                    DKHelperUpload.reportEventWithExtra("贷款评测页", "查看报告", "5.0.0");
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", evaluationId);
                    overlay(CreditReportNewActivity.class, bundle);
                    finish();
                }else {
                    showUnfinishedDialog();
                }

                break;

            default:
                break;
        }

    }

    /**
     * 联系在线客服
     */

    private void openOnlineService() {
        // Without a saved user code nothing happens, not even a toast.
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
            if (isNetworkAvailable()) {
                Bundle bundle = new Bundle();
                bundle.putInt("img_selected", 2);
                bundle.putString("Chat_Name", "贷款评测页");
                overlay(LoginActivity.class, bundle);
            } else {
                showToast("网络异常，请检查您的网络");
            }
        }
    }

    /**
     * 提交数据到接口
     */
    private void loadEvaluation(){
        // Request code 1 routes the reply to handleLoadResult. Offline, no request is sent and the
        // window is set to mode 2 instead.
        if(isNetworkAvailable()) {
            DemonstrationSendInfo info = new DemonstrationSendInfo();
            info.setId(String.valueOf(evaluationId));
            showProgress(true);
            DKHelperService.getInstance().reportMainPage(info, new NetEventType<>(getEventClass(), 1, IPFunctionMianResp.class, false));


        }else {
            windowLayout.setWindow(2);
        }
    }

    /**
     * The parameter shadows the field of the same name. Request code 3 routes the reply to
     * handleResetResult.
     */
    private void submitStatusReset(Integer evaluationType) {
        if(isNetworkAvailable()){
            DemonstrationSendInfo demonstrationSendInfo = new DemonstrationSendInfo();
            demonstrationSendInfo.setId(String.valueOf(evaluationId));
            demonstrationSendInfo.setType(evaluationType);
            showProgress(true);
            DKHelperService.getInstance().resetStatus(demonstrationSendInfo,new NetEventType<>(getEventClass(),3,ResetStatusResp.class,false));
        }else{
            showToast("网络异常，请检查您的网络");
        }
    }


    /**
     * 请求结果
     * @param ne
     */
    @Override
    protected void handleNetEvent(NetEvent ne) {
        // Dispatches on the request code given in NetEventType; any code other than 1 or 3 is
        // ignored.
        super.handleNetEvent(ne);

        switch (ne.type.requestCode){
            case 1:
                handleLoadResult(ne);
                break;
            case 3:
                handleResetResult(ne);
                break;
        }
    }

    private void handleLoadResult(NetEvent ne) {
        switch (ne.getResult()) {
            case SUCCESS:
                // Clears the persisted refresh flag, takes the server's id as evaluationId and
                // saves it as the loan assess id.
                LastingSharedPref.getInstance(this).setNeedRefreshMain("0");
                ipResponse = (IPFunctionMianResp) ne.type.response;
                functionInfo = ipResponse.getContent();
                evaluationId = functionInfo.getId();
                LastingSharedPref.getInstance(this).setLoanAssessId(String.valueOf(evaluationId));

                refreshList();
                // Window mode 0 follows a successful load; the FAILED branch below uses mode 3.
                // Any other result value does nothing.
                windowLayout.setWindow(0);
                end();
                break;
            case FAILED:
                end();
                showToast(ne.getMessage());
                windowLayout.setWindow(3);
                break;
        }
    }

    private void refreshList() {
        // When items are null, the list, the button and the adapter are left as they were.
        creditItems = functionInfo.getItems();
        if(creditItems != null) {
            // The count runs before the adapter update, so the button matches the rows. The
            // adapter is set again on each successful load.
            refreshProgress();
            adapter.setReports(creditItems);
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Used only to build the button text in refreshProgress.
     */
    private String mProgress;
    private int finishedCount=0;

    /**
     * Counts the rows whose status parses to 3; every status must be a numeric string or
     * Integer.valueOf throws. Under 2 finished hides the button. 2 or 3 shows a count such as
     * "3/4" through R.string.ta, and exactly 4 shows "查看报告". A count above 4 matches no branch and
     * leaves the button unchanged.
     */
    private void refreshProgress() {
        finishedCount = 0;

        for(int i=0;i<creditItems.size();i++) {

            boolean finished = Integer.valueOf(creditItems.get(i).getStatus())==3;
            if (finished) {
                finishedCount++;
            }
        }
        if(finishedCount>=2&&finishedCount<4) {
            reportButton.setVisibility(View.VISIBLE);
            mProgress = finishedCount + "/" +creditItems.size();
            reportButton.setText(getString(R.string.ta, mProgress));
        }else if(finishedCount<2) {
            reportButton.setVisibility(View.GONE);
        }else if(finishedCount==4){
            reportButton.setVisibility(View.VISIBLE);
            reportButton.setText("查看报告");
        }

    }

    private void handleResetResult(NetEvent ne) {
        switch (ne.getResult()) {
            case SUCCESS:
                end();
                // telErrorTimes is updated from the reply before any branch reads it.
                telErrorTimes=((ResetStatusResp)ne.type.response).getContent().getTelErrorTimes();

                // Each branch shows a failure dialog, puts its row back to status "1" labelled
                // "去认证", and refreshes that one position with a payload. Both operator branches
                // update row 1 in the same way; with a count of 3 the later branch runs, and the
                // dialog still offers a retry.
                if(evaluationType == 2 && telErrorTimes<3){
                    showResultDialog("运营商");
                    creditItems.get(1).setStatus("1");
                    creditItems.get(1).setStatusDesc("去认证");

                    adapter.setReports(creditItems);
                    adapter.notifyItemChanged(1,"per");
                }else if(evaluationType == 3){
                    showResultDialog("信用卡");
                    creditItems.get(2).setStatus("1");
                    creditItems.get(2).setStatusDesc("去认证");

                    adapter.setReports(creditItems);
                    adapter.notifyItemChanged(2,"cre");
                }else if(evaluationType == 4){
                    showResultDialog("电商");
                    creditItems.get(3).setStatus("1");
                    creditItems.get(3).setStatusDesc("去认证");

                    adapter.setReports(creditItems);
                    adapter.notifyItemChanged(3,"com");
                }else  if(evaluationType == 2 && telErrorTimes>=3){
                    showResultDialog("运营商");
                    creditItems.get(1).setStatus("1");
                    creditItems.get(1).setStatusDesc("去认证");

                    adapter.setReports(creditItems);
                    adapter.notifyItemChanged(1,"per");
                }
                // Recounts after the status change so finishedCount and the button follow the
                // reset row.
                refreshProgress();

                break;
            case FAILED:
                end();
                showToast(ne.getMessage());
                windowLayout.setWindow(3);
                break;
        }
    }



    /**
     * Passed to the adapter; receives the tapped row's data object and the int arguments index and
     * sum.
     */
    ItemOnClickListener itemClickListener = new ItemOnClickListener() {
        @Override
        public void onItemClicked(int index, int sum, Object data) {

            CreditReportDetailVos item = (CreditReportDetailVos) data;

            // type holds the row type (1 to 4, as listed at evaluationType) and status holds the
            // row status. Status 1 opens the evaluation, 2 means in progress, 3 opens the
            // finished result, and any other value asks the server for a reset.
            int type=Integer.valueOf(item.getType());
            int status=Integer.valueOf(item.getStatus());

            switch (type){
                case 1:
                    // A finished real-name row opens the assess screen with sum 1, the id and the
                    // whole list. Casting the list to Serializable needs a serializable list at
                    // runtime. Any other status opens name authentication.
                    if(status==3){
                        Bundle bundle = new Bundle();
                        bundle.putInt("sum",1);
                        bundle.putInt("id",evaluationId);
                        bundle.putSerializable("status", (Serializable) creditItems);
                        overlay(CreditAssessActivity.class,bundle);
                    }else{
                        overlay(NameAuthenticationActivity.class);
                    }
                    // Logged for every tap on this row, whichever branch ran.
                    DKHelperUpload.reportEventWithExtra("贷款评测页", "实名认证", "5.0.0");
                    break;
                case 2:
                    // Operator rows are usable only once row 0 (real-name) has status "3".
                    if(creditItems.get(0).getStatus().equals("3")){
                        if (status == 1) {
                            overlay(LoanAssessmentOperatorActivity.class);
                        } else if (status == 2) {
                            // Status 2 only shows a waiting toast and sends no request.
                            showToast("评测中，请耐心等待7分钟");
                        } else if(status==3){

                            Bundle bundle = new Bundle();
                            bundle.putInt("sum",2);
                            bundle.putInt("id",evaluationId);
                            bundle.putSerializable("status", (Serializable) creditItems);
                            overlay(CreditAssessActivity.class,bundle);
                        }else {
                            //下次评测
                            evaluationType=2;

                            // The field was set first so the reset reply knows which row to
                            // restore.
                            submitStatusReset(evaluationType);
                        }
                    }else {
                        showToast("请先实名认证");
                    }
                    DKHelperUpload.reportEventWithExtra("贷款评测页", "运营商评测", "5.0.0");

                    break;
                case 3:

                    // Blocks when row 1 has status "0", or when row 1 has status "1" and the row
                    // at index sum has status "0". The break leaves the switch, so the event below
                    // is not logged.
                    if(creditItems.get(1).getStatus().equals("0")||(creditItems.get(1).getStatus().equals("1")&&creditItems.get(sum).getStatus().equals("0"))) {
                        showToast("请先进行实名认证、运营商评测");
                        break;
                    }
                    if (status == 1) {
                        overlay(SelectBankActivity.class);
                    } else if (status == 2) {
                        showToast("评测中，请耐心等待1分钟");
                    } else if(status==3){

                        Bundle bundle = new Bundle();
                        bundle.putInt("sum",3);
                        bundle.putInt("id",evaluationId);
                        bundle.putSerializable("status", (Serializable) creditItems);
                        overlay(CreditAssessActivity.class,bundle);
                    }else {
                        //下次评测
                        evaluationType=3;
                        // Stores type 3 for handleResetResult, which restores row 2.
                        submitStatusReset(evaluationType);
                    }
                    DKHelperUpload.reportEventWithExtra("贷款评测页", "信用卡评测", "5.0.0");

                    break;
                case 4:
                    // Same gate as the credit-card row, including skipping the event log when
                    // blocked.
                    if(creditItems.get(1).getStatus().equals("0")||(creditItems.get(1).getStatus().equals("1")&&creditItems.get(sum).getStatus().equals("0"))) {
                        showToast("请先进行实名认证、运营商评测");
                        break;
                    }
                    if (status == 1) {
                        overlay(CommerceAuthActivity.class);
                    } else if (status == 2) {
                        showToast("评测中，请耐心等待4分钟");
                    }else if(status==3){

                        Bundle bundle = new Bundle();
                        bundle.putInt("sum",4);
                        bundle.putInt("id",evaluationId);
                        bundle.putSerializable("status", (Serializable) creditItems);
                        overlay(CreditAssessActivity.class,bundle);
                    }else {
                        //下次评测
                        evaluationType=4;

                        // Stores type 4 for handleResetResult, which restores row 3.
                        submitStatusReset(evaluationType);
                    }
                    DKHelperUpload.reportEventWithExtra("贷款评测页", "电商评测", "5.0.0");

                    break;

            }
        }
    };


    /**
     * Only the message "init_reportstatus" reloads the page; null or any other string is ignored.
     */
    public void onEventMainThread(String msg){
        if(msg!=null&&msg.equals("init_reportstatus")){
            loadEvaluation();
        }
    }
}
