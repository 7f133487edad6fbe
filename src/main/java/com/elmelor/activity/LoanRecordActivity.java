/*
 * Shows the loan records of one credit report, with a summary block and separate lists for overdue
 * and normal loans. initData reads rptId and loginName from the intent and calls loadLoanRecords,
 * which sends a type "2" request under request code 1. handleNetEvent routes that code to
 * handleLoanResponse. That method stores the response content and swaps in its overdue and normal
 * lists, turning null into empty. It then picks the content or empty layout and, when there are
 * records, fills the views through showLoanRecord. onResume sends the same request again whenever
 * the shared Util.refreshFlag is 1.
 */
package com.elmelor.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmelor.adapter.LoanRecordOneAdapter;
import com.elmelor.adapter.LoanRecordTwoAdapter;
import com.elmelor.entity.CreditCommonClassInfo;
import com.elmelor.entity.CreditLoanList;
import com.elmelor.entity.CreditLoanListZ;
import com.elmelor.entity.json.CreditLoanListResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.elmelor.views.ListViewForScrollView;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name：LoanRecordActivity The remarks: 贷款记录页面
 */
public class LoanRecordActivity extends BaseActivity {
    /**
     * The views below are filled only by showLoanRecord, after a successful response. Until then
     * they keep their layout text.
     */
    private TextView loanAmountText;          // 借款总金额
    private TextView closeCountText;          // 已结清
    private TextView loanBalanceText;         // 借款余额
    private TextView overdueCountText;       // 逾期次数
    private TextView overdue90CountText;
    private TextView overdueListCountText;   // 逾期笔数
    private TextView normalListCountText;   // 未逾期笔数

    private ScrollView contentScrollView;
    private ListViewForScrollView overdueListView;
    private ListViewForScrollView normalListView;
    private RelativeLayout emptyLayout, loadingLayout;

    private Context context;
    private CreditLoanListZ loanRecordData;   // 贷款记录返回bean
    private LoanRecordOneAdapter overdueAdapter;
    private LoanRecordTwoAdapter normalAdapter;

    /**
     * Sent unchanged as the request type on every load; nothing in this class assigns it again.
     */
    private String loanType = "2";
    private String loginName;
    private int rptId;
    /**
     * Start empty in initData and are replaced by the response lists in handleLoanResponse, so
     * showLoanRecord builds its adapters over the lists of the latest successful response.
     */
    private List<CreditLoanList> overdueList;
    private List<CreditLoanList> normalList;

    @Override
    protected void initViews() {
        setTitle("\u8d37\u6b3e\u8bb0\u5f55");
        setRightStutesBtn(false, false, 0, "");
        context = this;

        loanAmountText = (TextView) findViewById(R.id.Pv);
        closeCountText = (TextView) findViewById(R.id.Pw);
        loanBalanceText = (TextView) findViewById(R.id.Px);
        overdueCountText = (TextView) findViewById(R.id.Py);
        overdue90CountText = (TextView) findViewById(R.id.Pz);

        overdueListCountText = (TextView) findViewById(R.id.PB);
        normalListCountText = (TextView) findViewById(R.id.PC);

        overdueListView = (ListViewForScrollView) findViewById(R.id.Po);
        normalListView = (ListViewForScrollView) findViewById(R.id.Pp);

        contentScrollView = (ScrollView) findViewById(R.id.Ps);
        emptyLayout = (RelativeLayout) findViewById(R.id.Pr);

        loadingLayout = (RelativeLayout) findViewById(R.id.Pi);
        // Starts invisible and is made visible only in handleLoanResponse, once a SUCCESS result
        // arrives.
        loadingLayout.setVisibility(View.INVISIBLE);
        setBoldText(loanAmountText);
    }

    @Override
    protected void initData() {
        // Both extras are read once here, and later reloads from onResume reuse them. A missing
        // rptId becomes -1 and is sent as the string "-1".
        rptId = getIntent().getIntExtra("rptId", -1);
        loginName = getIntent().getStringExtra("loginName");
        overdueList = new ArrayList<CreditLoanList>();
        normalList = new ArrayList<CreditLoanList>();
        loadLoanRecords();
    }

    /**
     * Each branch makes one of the two views visible and sets the other to GONE, so exactly one of
     * them shows at a time.
     */
    private void showContent(boolean hasRecords) {
        if (hasRecords) {
            emptyLayout.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 全局刷新标志为1时重新加载
        if (Util.refreshFlag == 1) {
            // The shared flag is cleared before loading, so this screen consumes it and a screen
            // resuming later sees 0 unless something sets it again.
            Util.refreshFlag = 0;
            loadLoanRecords();
        }
    }

    private void setBoldText(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jx;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ha);
    }

    /**
     * The count text is compared with "0" exactly: "0" gets colour mZ, and anything else, "00"
     * included, gets hk. A null value throws NullPointerException, which the catch in
     * handleLoanResponse absorbs after showContent(true) has already run.
     */
    private void setTextColorByCount(TextView textView, String value) {
        if (value.equals("0")) {
            textView.setTextColor(getResources().getColor(R.color.mZ));
        } else {
            textView.setTextColor(getResources().getColor(R.color.hk));
        }
    }

    /**
     * Must run after handleLoanResponse has set loanRecordData and both lists. Each call builds
     * new adapters, so a repeated load replaces the rows instead of appending to them.
     */
    private void showLoanRecord() {
        // 逾期次数的颜色
        setTextColorByCount(overdueCountText, loanRecordData.getOverdueCount());
        setTextColorByCount(overdue90CountText, loanRecordData.getOverdue90Count());

        loanAmountText.setText(loanRecordData.getLoanAmountCount());
        closeCountText.setText("\u5df2\u7ed3\u6e05" + loanRecordData.getCloseCount() + "\u7b14");
        loanBalanceText.setText(loanRecordData.getLoanAllBanlance() + "\u5143");
        overdueCountText.setText(loanRecordData.getOverdueCount() + "\u6b21");
        overdue90CountText.setText(loanRecordData.getOverdue90Count() + "\u6b21");

        // 逾期列表
        overdueAdapter = new LoanRecordOneAdapter(context, overdueList);
        overdueListView.setAdapter(overdueAdapter);
        // 正常列表
        normalAdapter = new LoanRecordTwoAdapter(context, normalList);
        normalListView.setAdapter(normalAdapter);

        // Only the overdue count changes colour, lp when its list is empty and hk otherwise; the
        // normal count keeps its layout colour.
        if (overdueList.size() == 0) { // 没有逾期记录
            overdueListCountText.setTextColor(getResources().getColor(R.color.lp));
        } else {
            overdueListCountText.setTextColor(getResources().getColor(R.color.hk));
        }
        // 设置逾期列表笔数和未逾期笔数
        overdueListCountText.setText(overdueList.size() + "\u7b14");
        normalListCountText.setText(normalList.size() + "\u7b14");
    }

    /**
     * 加载贷款记录
     */
    private void loadLoanRecords() {
        // Without a network only a toast appears; no progress is started and the views keep their
        // current state.
        if (isNetworkAvailable()) {
            showProgress(true);
            CreditCommonClassInfo info = new CreditCommonClassInfo();
            info.setRptId(String.valueOf(rptId));
            info.setLoginName(loginName);
            info.setType(loanType);
            // handleNetEvent matches request code 1 to send the reply to handleLoanResponse.
            DKHelperService.getInstance().getCreditRptInfo(info,
                    new NetEventType<>(getEventClass(), 1, CreditLoanListResp.class, false));
        } else {
            showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Events with any other request code get only the base handling.
        if (event.type.requestCode == 1) {
            handleLoanResponse(event);
        }
    }

    private void handleLoanResponse(NetEvent event) {
        switch (event.getResult()) {
        case SUCCESS:
            try {
                // Any exception from here on, such as null content or a null credit loan list,
                // lands in the catch, which still calls end().
                loanRecordData = ((CreditLoanListResp) event.type.response).getContent();
                loadingLayout.setVisibility(View.VISIBLE);
                overdueList = loanRecordData.getCreditLoanList().getOverdueList();
                normalList = loanRecordData.getCreditLoanList().getNormalList();
                // Null lists become empty ones, so the size checks and adapters below never
                // receive null.
                if (overdueList == null) {
                    overdueList = new ArrayList<CreditLoanList>();
                }
                if (normalList == null) {
                    normalList = new ArrayList<CreditLoanList>();
                }

                // && binds tighter than ||, so any overdue entry alone shows the content. A null
                // list is treated as an empty one.
                if (overdueList.size() > 0 || normalList.size() > 0 &&
                        (normalList != null || overdueList != null)) { // 正常有值
                    showContent(true);
                    showLoanRecord();
                } else {
                    // 展示空值界面
                    showContent(false);
                }
                // end() is reached on both the normal and exception paths of SUCCESS, as in FAILED
                // and ERROR; only a result matching no case skips it.
                end();
            } catch (Exception e) {
                e.printStackTrace();
                end();
            }
            break;
        case FAILED:
            end();
            event.getCode();
            showToast(event.getMessage());
            break;
        // Like FAILED, this case calls end() and shows the message.
        case ERROR:
            end();
            showToast(event.getMessage());
            break;
        default:
            break;
        }
    }
}
