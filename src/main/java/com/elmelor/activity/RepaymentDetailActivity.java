/*
 * Opens a repayment reminder detail from a link whose scheme and host are both dkhelper and whose
 * path is /details. initViews checks those three parts and reads the id, token and repayType query
 * parameters, finishing the screen on any mismatch, missing value or bad number. initData then
 * picks a detail fragment and title by repayType (0 car, 1 house, 2 credit card, 3 other) and adds
 * the fragment to the R.id.yj container; getPageName builds on the title it stores. The back key
 * and the R.id.IS click share one exit path that reads and sets the shared Constants.pendingCount.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.elmelor.data.Constants;
import com.elmelor.ui.fragment.RepaymentNoticeDetailCreditCardNew;
import com.elmelor.ui.fragment.RepaymentNoticeDetailHouseNew;
import com.elmelor.ui.fragment.RepaymentNoticeDetailOthresNew;
import com.dkhelperpro.R;

/**
 * 还款提醒详情
 * 包含车贷详情、房贷详情、信用卡详情、其他提醒详情四种情况。
 */
public class RepaymentDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Empty until initViews copies the token query parameter; getToken exposes it.
     */
    private String token = "";
    private Fragment fragment;
    private String id;
    private int repayType;
    private String fragmentArg1;
    private String fragmentArg2;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.aN;
    }

    @Override
    protected void initViews() {
        try {
            Uri uri = getIntent().getData();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            boolean hostFlag = host != null && host.equals("dkhelper");
            String path = uri.getPath();
            boolean pathFlag = path != null && path.equals("/details");
            if (scheme != null && scheme.equals("dkhelper") && hostFlag
                    && pathFlag) {
                id = uri.getQueryParameter("id");
                // The parsed value is discarded: this only checks that id is a whole number, so a
                // null or non-numeric id such as "12a" throws and the catch below finishes the
                // screen.
                Integer.parseInt(id);
                token = uri.getQueryParameter("token");
                this.repayType = Integer.parseInt(uri
                        .getQueryParameter("repayType"));

                // Only 0 to 3 have a detail fragment in initData; for example, repayType=5
                // finishes here.
                if (repayType > 3 || repayType < 0) {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            // Covers a null link (getData returns null when the intent carries none), a missing
            // repayType and any parse failure.
            finish();
        }
    }

    @Override
    protected String getPageName() {
        return title + getString(R.string.zh);
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Returns the token taken from the link's query.
     */
    public String getToken() {
        return token;
    }

    public RepaymentDetailActivity getSelf() {
        return this;
    }

    @Override
    protected void initData() {
        String detailTitle = "";
        // Car (0) and house (1) both use the house detail fragment; only the title differs.
        if (repayType == 0) {
            fragment = RepaymentNoticeDetailHouseNew.newInstance(id,
                    fragmentArg1, fragmentArg2);
            detailTitle = "车贷还款详情";
        } else if (repayType == 1) {
            fragment = RepaymentNoticeDetailHouseNew.newInstance(id,
                    fragmentArg1, fragmentArg2);
            detailTitle = "房贷还款详情";
        } else if (repayType == 2) {
            fragment = RepaymentNoticeDetailCreditCardNew.newInstance(id,
                    fragmentArg1, fragmentArg2);
            detailTitle = "信用卡还款详情";
        } else if (repayType == 3) {
            fragment = RepaymentNoticeDetailOthresNew.newInstance(id,
                    fragmentArg1, fragmentArg2);
            detailTitle = "其他提醒详情";
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.yj, fragment).commit();
        // Stored so getPageName can put it in front of the page name string.
        title = detailTitle;
        setTitle(detailTitle);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IS:
                // A count of 0 opens MainActivityNew before leaving; setting it to 1 afterwards
                // means later exits through here only finish while it stays 1.
                if (Constants.pendingCount == 0) {
                    Intent intent = new Intent();
                    intent.setClass(RepaymentDetailActivity.this,
                            MainActivityNew.class);
                    startActivity(intent);
                }
                Constants.pendingCount = 1;
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the R.id.IS click. Other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constants.pendingCount == 0) {
                Intent intent = new Intent();
                intent.setClass(RepaymentDetailActivity.this,
                        MainActivityNew.class);
                startActivity(intent);
            }
            Constants.pendingCount = 1;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
