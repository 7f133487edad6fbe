/*
 * Shows the credit-card part of a credit report. initData reads rptId and loginName from the
 * launching intent, and loadData sends a type "1" query through DKHelperService with request code
 * 1. handleNetEvent routes the reply to handleRecordResult, which stores the content and takes the
 * overdue and normal card lists, replacing a null list with an empty one. It then shows either the
 * empty layout or the filled summary and both lists through showRecords. contentLayout stays
 * INVISIBLE from initViews until the first successful reply, and onResume reloads when the shared
 * Util.refreshFlag is 1.
 */
package com.elmelor.activity;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmelor.adapter.CreditCardRecordOneAdapter;
import com.elmelor.adapter.CreditCardRecordTwoAdapter;
import com.elmelor.entity.CreditCardList;
import com.elmelor.entity.CreditCardListTwo;
import com.elmelor.entity.CreditCardListZ;
import com.elmelor.entity.CreditCommonClassInfo;
import com.elmelor.entity.json.CreditCardListResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.utils.Util;
import com.elmelor.views.ListViewForScrollView;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡记录
 *
 */
public class CreditCardRecordActivity extends BaseActivity {
    /**
     * Same object as this activity; passed to the adapters built in showRecords.
     */
    private Context context;

    private ListViewForScrollView overdueListView;
    private ListViewForScrollView normalListView;

    /**
     * Rebuilt on each showRecords call, because handleRecordResult replaces overdueList and
     * normalList with new objects rather than adding to the old ones.
     */
    private CreditCardRecordOneAdapter overdueAdapter;
    private CreditCardRecordTwoAdapter normalAdapter;

    private TextView cardAccountCountView;
    private TextView closedAccountCountView;
    private TextView usedAmountView;
    private TextView overdueCountView;
    private TextView overdue90CountView;
    private TextView overdueListCountView;
    private TextView normalListCountView;

    private RelativeLayout emptyLayout;
    private RelativeLayout contentLayout;
    private ScrollView contentScrollView;

    // 信用卡详情内容
    private CreditCardListZ cardListData;

    /**
     * Start empty in initData and are swapped for the lists in each successful response.
     */
    private List<CreditCardList> overdueList;
    private List<CreditCardList> normalList;
    private List<CreditCardListTwo> otherCardList;

    /**
     * -1 when the intent has no "rptId" extra; it is sent as its decimal string, e.g. "-1".
     */
    private int rptId;
    private String loginName;
    /**
     * Sent as the type of every CreditCommonClassInfo request from this screen.
     */
    private String queryType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.cS;
    }

    @Override
    protected void initViews() {
        setTitle("信用卡记录");
        setRightStutesBtn(false, false, 0, "");

        context = this;

        cardAccountCountView = (TextView) findViewById(R.id.oY);
        closedAccountCountView = (TextView) findViewById(R.id.oZ);
        usedAmountView = (TextView) findViewById(R.id.pa);
        overdueCountView = (TextView) findViewById(R.id.pb);
        overdue90CountView = (TextView) findViewById(R.id.pc);
        overdueListCountView = (TextView) findViewById(R.id.pe);
        normalListCountView = (TextView) findViewById(R.id.pf);
        overdueListView = (ListViewForScrollView) findViewById(R.id.oR);
        normalListView = (ListViewForScrollView) findViewById(R.id.oS);

        contentLayout = (RelativeLayout) findViewById(R.id.oL);
        emptyLayout = (RelativeLayout) findViewById(R.id.oU);

        contentScrollView = (ScrollView) findViewById(R.id.oV);

        // INVISIBLE keeps its layout space; it turns VISIBLE on the first SUCCESS result.
        contentLayout.setVisibility(View.INVISIBLE);

        setBoldText(cardAccountCountView);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.hd);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        rptId = getIntent().getIntExtra("rptId", -1);
        loginName = getIntent().getStringExtra("loginName");

        overdueList = new ArrayList<CreditCardList>();
        normalList = new ArrayList<CreditCardList>();
        otherCardList = new ArrayList<CreditCardListTwo>();
        // First load; after this, loads happen only from onResume when refreshFlag is 1.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loadData, so one raised flag gives one reload even if
        // onResume runs again while the request is pending.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            loadData();
        }
    }

    /**
     * Needs a non-null cardListData and non-null lists, which handleRecordResult ensures first.
     * Counts are shown as the received strings plus a unit, e.g. an overdue count of "3" becomes
     * "3次".
     */
    private void showRecords() {
        // 逾期记录次数
        setCountColor(overdueCountView, cardListData.getOverdueCount());
        setCountColor(overdue90CountView, cardListData.getOverdue90Count());

        cardAccountCountView.setText(cardListData.getCardAccountCount());
        // e.g. a cardOverCount of "2" gives "已销户2账户".
        closedAccountCountView.setText("已销户" + cardListData.getCardOverCount()
                + "账户");
        usedAmountView.setText(cardListData.getUsedAllAmount() + "元");
        overdueCountView.setText(cardListData.getOverdueCount() + "次");
        overdue90CountView.setText(cardListData.getOverdue90Count() + "次");

        overdueAdapter = new CreditCardRecordOneAdapter(context, overdueList);
        overdueListView.setAdapter(overdueAdapter);
        normalAdapter = new CreditCardRecordTwoAdapter(context, normalList);
        normalListView.setAdapter(normalAdapter);

        // An empty overdue list gets the lp color and a non-empty one gets hk, the same color
        // setCountColor uses for nonzero counts.
        if (overdueList.size() == 0) {
            overdueListCountView.setTextColor(getResources().getColor(
                    R.color.lp));
        } else {
            overdueListCountView.setTextColor(getResources().getColor(
                    R.color.hk));
        }
        overdueListCountView.setText(overdueList.size() + "张");
        normalListCountView.setText(normalList.size() + "张");
    }

    /**
     * Exact string match with "0": a value such as "00" or "0.0" takes the nonzero color hk.
     */
    private void setCountColor(TextView textView, String count) {
        if (count.equals("0")) {
            textView.setTextColor(getResources().getColor(
                    R.color.mZ));
        } else {
            textView.setTextColor(getResources().getColor(R.color.hk));
        }
    }

    /**
     * Fake bold is set on the paint returned by this view's getPaint, so only this TextView is
     * drawn bold.
     */
    private void setBoldText(TextView textView) {
        TextPaint paint = textView.getPaint();
        paint.setFakeBoldText(true);
    }

    /**
     * With no network, only a toast is shown and no progress starts. Otherwise showProgress(true)
     * is matched by the end() calls in the SUCCESS, ERROR and FAILED branches of
     * handleRecordResult.
     */
    private void loadData() {
        if (isNetworkAvailable()) {
            showProgress(true);
            CreditCommonClassInfo info = new CreditCommonClassInfo();
            info.setRptId(String.valueOf(rptId));
            info.setLoginName(loginName);
            info.setType(queryType);
            // Request code 1 is the value handleNetEvent checks to route the reply, and
            // CreditCardListResp is the type the reply is later cast to.
            DKHelperService.getInstance().getCreditRptInfo(info,
                    new NetEventType<>(getEventClass(), 1,
                            CreditCardListResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(final NetEvent event) {
        super.handleNetEvent(event);
        // Only request code 1 is handled here; other codes get just the base class handling.
        if (event.type.requestCode == 1) {
            handleRecordResult(event);
        }
    }

    private void handleRecordResult(final NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    // The cast depends on the NetEventType built in loadData naming
                    // CreditCardListResp.
                    cardListData = ((CreditCardListResp) event.type.response)
                            .getContent();
                    contentLayout.setVisibility(View.VISIBLE);
                    // If getContent() or getCreditCardList() returns null, the
                    // NullPointerException goes to the catch, which ends the request and shows no
                    // message.
                    overdueList = cardListData.getCreditCardList()
                            .getOverdueList();
                    if (overdueList == null) {
                        overdueList = new ArrayList<CreditCardList>();
                    }
                    normalList = cardListData.getCreditCardList()
                            .getNormalList();
                    if (normalList == null) {
                        normalList = new ArrayList<CreditCardList>();
                    }

                    // Example: an empty overdue list and a normal list of 2 shows the content. Two
                    // empty lists show emptyLayout and skip showRecords, so the summary counts are
                    // not updated.
                    if ((overdueList == null || overdueList.size() <= 0)
                            && (normalList == null || normalList.size() <= 0)) {
                        setContentVisible(false);
                    } else {
                        setContentVisible(true);
                        showRecords();
                    }
                    end();
                } catch (Exception e) {
                    e.printStackTrace();
                    end();
                }
                break;
            // ERROR and FAILED behave the same: end the request and toast the event's message.
            case ERROR:
                end();
                showToast(event.getMessage());
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
            // Any other result is ignored and end() is not called.
            default:
                break;
        }
    }

    /**
     * After this call exactly one of emptyLayout and contentScrollView is visible.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            emptyLayout.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentScrollView.setVisibility(View.GONE);
        }
    }
}
