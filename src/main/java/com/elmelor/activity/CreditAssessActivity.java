/*
 * Shows one of four assessment reports (identity, operator, credit-card mail, commerce), chosen by
 * the "sum" extra. It fetches the report for the "id" extra and fills a view built for that type.
 * initData reads the extras, sets the action button from the caller's status list, then calls
 * showAssessView. showAssessView creates the view field and sends a request tagged 1 to 4.
 * handleNetEvent routes each response by that tag to a handler, which fills the view created
 * earlier, so a view must be built before its response arrives. windowLayout shows state 2 when
 * offline, 3 on failure and 0 on success, and a click on it repeats the request.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elmelor.entity.CreditReportDetailVos;
import com.elmelor.entity.RealNameReportInfo;
import com.elmelor.entity.json.AssessResp;
import com.elmelor.entity.json.CommerceResp;
import com.elmelor.entity.json.CreditMailResp;
import com.elmelor.entity.json.RealNameReportResp;
import com.elmelor.entity.requestobject.DKRealNameAuthReqObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.views.BaseWindowLayout;
import com.elmelor.views.CommerceView;
import com.elmelor.views.CreditMailView;
import com.elmelor.views.NameAuthenticationView;
import com.elmelor.views.PeratorVerificationView;
import com.dkhelperpro.R;

import java.util.List;

/***
 * Desc   : 信用评测页
 */
public class CreditAssessActivity extends BaseActivity {

    /**
     * Set by showAssessView and used as the prefix of analytics event names, for example "运营商评测" +
     * "结果报告页".
     */
    private String pageTitle;
    private Button actionButton;
    private LinearLayout contentLayout;
    private BaseWindowLayout windowLayout;
    private Context context;
    /**
     * Status strings are read as follows: "3" counts as complete, "0" or "1" as in progress, and
     * the first "1" marks the check that "继续检测" opens.
     */
    private List<CreditReportDetailVos> reports;
    /**
     * Valid values are 1 to 4. The default 0 matches no case, so no view is built and no request
     * is sent.
     */
    private int assessType;
    /**
     * Sent as the id of every report request and passed on to the full-report page.
     */
    private Integer reportId;
    /**
     * Set to true only when exactly four entries have status 3. It decides what the action button
     * does.
     */
    private boolean reportReady = false;
    /**
     * Retry handler: it repeats only the request for the current type and reuses the view built by
     * showAssessView, without rebuilding it.
     */
    BaseWindowLayout.ClickWindowListener windowClickListener = new BaseWindowLayout.ClickWindowListener() {
        @Override
        public void clickWindow() {
            switch (assessType) {
                case 1:
                    requestNameAuth();
                    break;
                case 2:
                    requestOperatorReport();
                    break;
                case 3:
                    requestCreditMailReport();
                    break;
                case 4:
                    requestCommerceReport();
                    break;
            }
        }
    };

    // 查看完整报告或继续检测
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (reportReady) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", reportId);
                overlay(CreditReportNewActivity.class, bundle);
                DKHelperUpload.reportEventWithExtra(pageTitle + "结果报告页", "查看完整报告", "5.0.0");
            } else {
                // If no report has status "1", findPendingReportType returns -1 and no case matches.
                // Nothing opens, but the "继续检测" event is still uploaded.
                switch (findPendingReportType()) {
                    case 1:
                        overlay(NameAuthenticationActivity.class);
                        break;
                    case 2:
                        overlay(LoanAssessmentOperatorActivity.class);
                        break;
                    case 3:
                        overlay(SelectBankActivity.class);
                        break;
                    case 4:
                        overlay(CommerceAuthActivity.class);
                        break;
                }
                DKHelperUpload.reportEventWithExtra(pageTitle + "结果报告页", "继续检测", "5.0.0");
            }
        }
    };
    // 姓名认证
    private NameAuthenticationView nameAuthView;
    // 运营商评测
    private PeratorVerificationView operatorView;
    // 信用卡评测
    private CreditMailView creditMailView;
    // 电商评测
    private CommerceView commerceView;

    @Override
    protected void initViews() {
        actionButton = (Button) findViewWithType(R.id.nI);
        contentLayout = (LinearLayout) findViewWithType(R.id.nJ);
        windowLayout = (BaseWindowLayout) findViewWithType(R.id.nB);
        // Kept so that showAssessView can construct the report views with this activity as their
        // context.
        context = this;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.Jv));
        setRightStutesBtn(false, false, 0, "");


        // The caller must pass a list under "status". updateActionButton and findPendingReportType loop
        // over it with no null check.
        reports = (List<CreditReportDetailVos>) getIntent().getSerializableExtra("status");
        // The "sum" extra carries the assessment type 1 to 4, not a count.
        assessType = getIntent().getIntExtra("sum", 0);
        reportId = getIntent().getIntExtra("id", 0);

        // Registered before any request, so the retry window works from the first failure.
        windowLayout.setBaseClickListener(windowClickListener);
        // Must run before the button can be clicked, because it sets both reportReady and the
        // button text.
        updateActionButton();
        actionButton.setOnClickListener(actionClickListener);
        // show Assess View
        showAssessView(assessType);
    }

    /**
     * Clears the previous view first, so a second call (from onResume) replaces the content rather
     * than stacking views. Each call creates a fresh view in the matching field and requests its
     * data. An unknown type leaves the layout empty.
     */
    public void showAssessView(int type) {
        contentLayout.removeAllViews();
        switch (type) {
            case 1:
                pageTitle = "身份认证信息";
                nameAuthView = new NameAuthenticationView(context);
                contentLayout.addView(nameAuthView);
                requestNameAuth();
                break;
            case 2:
                pageTitle = "运营商评测";
                operatorView = new PeratorVerificationView(context);
                contentLayout.addView(operatorView);
                requestOperatorReport();
                break;
            case 3:
                pageTitle = "信用卡评测";
                creditMailView = new CreditMailView(context);
                contentLayout.addView(creditMailView);
                requestCreditMailReport();
                break;
            case 4:
                pageTitle = "电商评测";
                commerceView = new CommerceView(context);
                contentLayout.addView(commerceView);
                requestCommerceReport();
                break;
        }
        setTitle(pageTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.refreshFlag is a shared static flag. It is cleared before the rebuild, so setting
        // it once triggers one reload.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            showAssessView(assessType);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cC;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Returns the type of the first report whose status is "1", or -1 when there is none. For
     * example, statuses 3, "1" with type "2", 0 give 2, which opens the operator screen. The type
     * must be a numeric string for Integer.valueOf.
     */
    private int findPendingReportType() {
        String type = "-1";
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).getStatus().equals("1")) {
                type = reports.get(i).getType();
                break;
            }
        }
        return Integer.valueOf(type);
    }

    /**
     * Counts complete (3) and in-progress (0 or 1) statuses. Example: 3,3,3,3 gives completeNum 4
     * and shows "查看完整报告". 3,3,2,2 gives goingNum 0 and hides the button. 3,1,0,2 gives goingNum 2
     * and shows "继续检测". Every status must be numeric.
     */
    private void updateActionButton() {
        int completeNum = 0;
        int goingNum = 0;
        for (int i = 0; i < reports.size(); i++) {
            boolean isCompleted = Integer.valueOf(reports.get(i).getStatus()) == 3;
            boolean isGoing = Integer.valueOf(reports.get(i).getStatus()) == 0 || Integer.valueOf(reports.get(i).getStatus()) == 1;
            if (isCompleted) completeNum++;
            if (isGoing) goingNum++;
        }
        if (completeNum == 4) {
            reportReady = true;
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("查看完整报告");
        } else if (goingNum == 0) {
            actionButton.setVisibility(View.GONE);
        } else {
            reportReady = false;
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("继续检测");
        }
    }

    /**
     * When offline, no request is sent and window state 2 is shown, which the user can click to
     * retry.
     */
    private void requestNameAuth() {
        if (isNetworkAvailable()) {
            // Paired with end(), which every result handler calls first.
            showProgress(false);
            DKRealNameAuthReqObj request = new DKRealNameAuthReqObj();
            request.setId(reportId);
            // The tag 1 passed here comes back as event.type.requestCode, and handleNetEvent uses it to
            // route the response. The tags 1 to 4 in the four request methods must match the cases
            // there.
            DKHelperService.getInstance().realNameReport(request, new NetEventType<>(getEventClass(), 1, RealNameReportResp.class, false));
        } else {
            windowLayout.setWindow(2);
        }
    }

    /**
     * Same pattern as requestNameAuth, but with tag 2 and an AssessResp response.
     */
    private void requestOperatorReport() {
        if (isNetworkAvailable()) {
            showProgress(false);
            DKRealNameAuthReqObj request = new DKRealNameAuthReqObj();
            request.setId(reportId);
            DKHelperService.getInstance().getTelReport(request, new NetEventType<>(getEventClass(), 2, AssessResp.class, false));
        } else {
            windowLayout.setWindow(2);
        }
    }

    /**
     * Same pattern, but with tag 3 and a CreditMailResp response.
     */
    private void requestCreditMailReport() {
        if (isNetworkAvailable()) {
            showProgress(false);
            DKRealNameAuthReqObj request = new DKRealNameAuthReqObj();
            request.setId(reportId);
            DKHelperService.getInstance().searchCredits(request, new NetEventType<>(getEventClass(), 3, CreditMailResp.class, false));
        } else {
            windowLayout.setWindow(2);
        }
    }

    /**
     * Same pattern, but with tag 4 and a CommerceResp response.
     */
    private void requestCommerceReport() {
        if (isNetworkAvailable()) {
            showProgress(false);
            DKRealNameAuthReqObj request = new DKRealNameAuthReqObj();
            request.setId(reportId);
            DKHelperService.getInstance().getBizReport(request, new NetEventType<>(getEventClass(), 4, CommerceResp.class, false));
        } else {
            windowLayout.setWindow(2);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first, and then the request code picks the handler.
        // Codes outside 1 to 4 are ignored here.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 1:
                handleNameAuthResult(event);
                break;
            case 2:
                handleOperatorResult(event);
                break;
            case 3:
                handleCreditMailResult(event);
                break;
            case 4:
                handleCommerceResult(event);
                break;
        }
    }

    private void handleNameAuthResult(NetEvent event) {
        // Closes the progress shown by the request on every result, before the outcome is checked.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                // nameAuthView exists only if showAssessView ran with type 1, which is what sends
                // this request.
                RealNameReportInfo content = ((RealNameReportResp) event.type.response).getContent();
                nameAuthView.setContents(content);
                windowLayout.setWindow(0);
                break;
            case FAILED:
                // Unlike the other three handlers, a failure here shows no toast.
                windowLayout.setWindow(3);
                break;
        }
    }

    private void handleOperatorResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                operatorView.setContents(((AssessResp) event.type.response).getContent());
                windowLayout.setWindow(0);
                break;
            case FAILED:
                showToast(event.getMessage());
                windowLayout.setWindow(3);
                break;
        }
    }

    private void handleCreditMailResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                creditMailView.setDatas(((CreditMailResp) event.type.response).getContent());
                windowLayout.setWindow(0);
                break;
            case FAILED:
                showToast(event.getMessage());
                windowLayout.setWindow(3);
                // For error code 13015, the default failure text is replaced with a "no card bill
                // data" message. Other codes keep the standard failure window.
                if(event.getCode() == 13015)
                    windowLayout.setText("您暂无信用卡账单数据\n请适当刷卡，积累信用");
                break;
        }
    }

    private void handleCommerceResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                commerceView.setContents(((CommerceResp) event.type.response).getContent());
                windowLayout.setWindow(0);
                break;
            case FAILED:
                showToast(event.getMessage());
                windowLayout.setWindow(3);
                break;
        }
    }

}
