/*
 * Shows the credit-report query records for one report, split into an agency tab and a personal
 * tab. initData reads rptId and loginName from the starting intent, wires the tab listener and
 * calls requestRecordData, which sends request code 1. handleNetEvent routes that code to
 * handleRecordResult. A successful response fills searchResult and the two lists, then switches
 * between the empty and content layouts. showResult then draws the count, the cut-off date and a
 * new fragment for the selected tab. Tab changes reuse the stored lists without a new request, and
 * onResume fetches again whenever the shared Util.refreshQueryRecord flag equals 1.
 */
package com.elmelor.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.CreditCommonClassInfo;
import com.elmelor.entity.CreditSearchList;
import com.elmelor.entity.CreditSearchListZ;
import com.elmelor.entity.json.CreditSearchListResp;
import com.elmelor.fragment.QueryRecordOneFragment;
import com.elmelor.fragment.QueryRecordTwoFragment;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilTime;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 征信查询记录Activity
 *
 */
public class QueryRecordActivity extends BaseActivity {
    private TextView tvTabOrgan;
    /** 查询次数 */
    private TextView tvCountLabel;
    /** 截至标签 */
    private TextView tvAbortTime;
    /** 查询记录tab按钮 */
    private RadioGroup tabGroup;
    /** 机构查询tab按钮 */
    private RadioButton organRadio;
    /** 个人查询tab按钮 */
    private RadioButton personalRadio;
    /** 征信内容布局 */
    private RelativeLayout resultContainer;
    /** 内容 */
    private RelativeLayout contentLayout;
    /** 空布局 */
    private RelativeLayout emptyLayout;
    private Context context;
    /** fragment 管理器 */
    private FragmentManager fragmentManager;
    /**
     * Taken anew in each showFragment call, because a FragmentTransaction can be committed only
     * once.
     */
    private FragmentTransaction fragmentTransaction;
    /** RptID */
    private int rptId;
    /** 用户帐号 */
    private String loginName;
    /** 查询类型 */
    private String queryType = "4";
    /**
     * Agency records from the latest successful response. initData starts it empty and
     * handleRecordResult replaces an absent list with an empty one, so fragments are not built
     * from null.
     */
    private List<CreditSearchList> organSearchList;
    /**
     * Personal records, kept under the same rules as organSearchList.
     */
    private List<CreditSearchList> singleSearchList;
    /**
     * Null until the first successful response, which is why showSearchCount returns early;
     * showResult runs only after it is set.
     */
    private CreditSearchListZ searchResult;
    /**
     * True while the agency tab is selected. showResult and showSearchCount read it, so a
     * refreshed response redraws the tab the user left open. It starts true to match
     * setTabTextColor(true) in initData.
     */
    private boolean organSelected = true;

    @Override
    protected int getLayoutId() {
        return R.layout.mS;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.gZ);
    }


    @Override
    protected void initViews() {
        setTitle("查询记录");
        setRightStutesBtn(false, false, 0, "");
        context = this;
        tvTabOrgan = (TextView) findViewById(R.id.aaf);
        tvCountLabel = (TextView) findViewById(R.id.aag);
        tvAbortTime = (TextView) findViewById(R.id.aah);

        tabGroup = (RadioGroup) findViewById(R.id.ZW);
        organRadio = (RadioButton) findViewById(R.id.ZY);
        personalRadio = (RadioButton) findViewById(R.id.ZZ);
        contentLayout = (RelativeLayout) findViewById(R.id.aae);
        emptyLayout = (RelativeLayout) findViewById(R.id.ZV);
        resultContainer = (RelativeLayout) findViewById(R.id.ZX);
        // Hidden until a response arrives, so the labels show nothing while loading; the SUCCESS
        // and FAILED branches make it visible.
        resultContainer.setVisibility(View.INVISIBLE);
        rptId = getIntent().getIntExtra("rptId", -1);
    }

    @Override
    protected void initData() {
        // Defaults to -1 when the caller passed no rptId, and that value is then sent as the
        // string "-1".
        rptId = getIntent().getIntExtra("rptId", -1);// 从上个界面传入的数值
        loginName = getIntent().getStringExtra("loginName");
        organSearchList = new ArrayList<CreditSearchList>();
        singleSearchList = new ArrayList<CreditSearchList>();
        //设置字体
        tvCountLabel.getPaint().setFakeBoldText(true);
        // Registered before the request, so tab switches already work while data is loading; they
        // then show the empty lists created above.
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
        setTabTextColor(true);
        //网络请求
        requestRecordData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 需要刷新时重新请求查询记录
        if (Util.refreshQueryRecord == 1) {
            // The flag is reset before fetching, so a later resume does not fetch again unless
            // something sets it back to 1.
            Util.refreshQueryRecord = 0;
            requestRecordData();
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 监听tab按钮
     */
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A new fragment is built on every switch from the list currently held, so switching
            // tabs never triggers a request.
            if (organRadio.getId() == checkedId) {
                logTabClick(0);
                setTabTextColor(true);
                organSelected = true; // 设置当前tab为机构查询
                showSearchCount();
                DKHelperUpload.reportEvent("征信机构查询页","机构查询");
                showFragment(QueryRecordOneFragment.newInstance(organSearchList));//显示机构查询列表
            } else if (personalRadio.getId() == checkedId) {
                logTabClick(1);
                setTabTextColor(false);
                organSelected = false; // 设置当前tab为个人查询
                showSearchCount();
                DKHelperUpload.reportEvent("征信个人查询页","个人查询");
                showFragment(QueryRecordTwoFragment.newInstance(singleSearchList));//显示个人查询列表
            }
        }
    };

    /**
     * 显示当前tab对应的查询次数
     */
    private void showSearchCount() {
        if (searchResult == null) {
            return;
        }
        if (organSelected) {
            // The count shown follows the selected tab: the agency count while organSelected is
            // true, the personal count otherwise.
            tvCountLabel.setText(searchResult.getAgencySearchCount());
        } else {
            tvCountLabel.setText(searchResult.getSingleSearchCount());
        }
    }


    /**
     * 切换tab
     */
    private void setTabTextColor(boolean organSelected) {
        // The parameter, not the field of the same name, picks the colours; callers update
        // organSelected themselves. The selected tab gets colour lw and the other gets lA.
        if (organSelected) {
            organRadio.setTextColor(getResources().getColor(R.color.lw));
            personalRadio.setTextColor(getResources().getColor(R.color.lA));
        } else {
            organRadio.setTextColor(getResources().getColor(R.color.lA));
            personalRadio.setTextColor(getResources().getColor(R.color.lw));
        }
    }

    /**
     * 显示征信查询结果
     */
    private void showResult() {
        showSearchCount();
        // Without an abort time the date label keeps its previous text.
        if (searchResult.getAbortTime() != null) {
            tvAbortTime.setText("截至" + UtilTime.reformatDateTime(searchResult.getAbortTime()));
        }
        if (organSelected) {
            showFragment(QueryRecordOneFragment.newInstance(organSearchList));
        } else {
            showFragment(QueryRecordTwoFragment.newInstance(singleSearchList));
        }
    }

    /**
     * 切换fragment
     *
     */
    public void showFragment(Fragment fragment) {
        // 获得fragment的管理工具
        fragmentManager = getSupportFragmentManager();
        // 获得fragment的事务
        fragmentTransaction = fragmentManager.beginTransaction();
        // 添加使用一个新的fragment替换另一个。
        fragmentTransaction.replace(R.id.aaa, fragment);
        // 确认事务
        fragmentTransaction.commit();
    }

    /**
     * 切换空视图
     * @param hasData 是否有数据
     */
    private void toggleEmptyView(boolean hasData) {
        // After each call exactly one of the two layouts is visible.
        if (hasData) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * tab点击事件
     * @param tabIndex tab序号
     */
    private void logTabClick(int tabIndex) {
        switch (tabIndex) {
            case 0:
                UtilEvent.onEvent(getApplicationContext(), "查询记录-机构查询");
                break;
            case 1:
                UtilEvent.onEvent(getApplicationContext(), "查询记录-个人查询");
                break;
            default:
                break;
        }
    }


    //请求类
    /**
     * 获取征信查询记录
     */
    private void requestRecordData() {
        // 判断网络情况
        if (isNetworkAvailable()) {
            // The progress indicator is closed by end() in handleRecordResult.
            showProgress(true);
            CreditCommonClassInfo request = new CreditCommonClassInfo();
            request.setRptId(String.valueOf(rptId));
            request.setLoginName(loginName);
            request.setType(queryType);
            // The request code 1 given here is what handleNetEvent checks to send the response to
            // handleRecordResult. rptId is sent as text, and queryType is always "4" on this
            // screen.
            DKHelperService.getInstance().getCreditRptInfo(request,
                    new NetEventType(getEventClass(), 1, CreditSearchListResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * 处理事件
     */
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        if (event.type.requestCode == 1) {
            handleRecordResult(event);
        }
    }

    /**
     * 解析获取征信查询记录
     */
    private void handleRecordResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    CreditSearchListResp resp = (CreditSearchListResp) event.type.response;
                    searchResult = resp.getContent();
                    resultContainer.setVisibility(View.VISIBLE);
                    // Any exception in this block, such as a missing nested list holder, falls to
                    // the catch, which still closes the progress indicator.
                    organSearchList = searchResult.getCreditSearchList().getOrganSearchList();
                    singleSearchList = searchResult.getCreditSearchList().getSingleSearchList();
                    // An absent list counts as empty, so both tabs can always show their list.
                    if (organSearchList == null) {
                        organSearchList = new ArrayList<CreditSearchList>();
                    }
                    if (singleSearchList == null) {
                        singleSearchList = new ArrayList<CreditSearchList>();
                    }
                    // The empty layout appears only when both lists are empty. Example: 0 agency
                    // and 3 personal records show the content layout. The agency tab then lists
                    // nothing, while the personal tab lists 3.
                    if (!(organSearchList.size() > 0) && !(singleSearchList.size() > 0)) {
                        toggleEmptyView(false);
                    } else {
                        toggleEmptyView(true);
                        showResult();
                    }
                    end();
                } catch (Exception e) {
                    e.printStackTrace();
                    end();
                }
                break;
            case FAILED:
                end();
                event.getCode();
                String message = event.getMessage();
                // Shown on failure as well, so the labels keep whatever they held before the
                // request.
                resultContainer.setVisibility(View.VISIBLE);
                showToast(message);
                break;
            case ERROR:
                showToast(event.getMessage());
                break;

            default:
                break;
        }
    }


}
