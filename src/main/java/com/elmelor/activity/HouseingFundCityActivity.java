/*
 * Lets the user pick one of four housing fund centres and passes the choice on as an Intent
 * holding cid, name and prePage. getLayoutId, initViews and initData override BaseActivity hooks:
 * initViews reads the "from" extra and initData sets the title and captures titleBase. onCreate
 * runs ButterKnife.inject so the row fields and clicks are bound. A row click logs a UtilEvent and
 * fills the intent. It then either opens HouseingFundActivity or returns the intent as the result,
 * depending on fromPage, and finally reports titleBase and the chosen name through DKHelperUpload.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

/**
 * 公积金城市
 */
public class HouseingFundCityActivity extends BaseActivity {

    @InjectView(R.id.acz)
    RelativeLayout relBeijing;
    @InjectView(R.id.acH)
    RelativeLayout relHangzhou;
    @InjectView(R.id.acO)
    RelativeLayout relNanjing;
    @InjectView(R.id.acG)
    RelativeLayout relGuangzhou;

    /**
     * The value "main" makes finishWithResult start the fund page itself; any other value, null
     * included, returns the choice as a result.
     */
    String fromPage;
    /**
     * Read once in initData and prefixed to every prePage value, for example titleBase + "|北京公积金".
     */
    private String titleBase;
    /**
     * Set by each row case before finishWithResult and read after the switch for the upload
     * report.
     */
    private String cityName;


    @Override
    protected int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    protected void initViews() {
        fromPage = getIntent().getStringExtra("from");
    }

    @Override
    protected void initData() {
        setTitle("选择公积金机构");
        setRightStutesBtn(false, false, 0, "");
        titleBase = getTitleBase();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected String getPageName() {
        return getString(R.string.nQ);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the four row fields and their click listeners; until this runs those fields are
        // null.
        ButterKnife.inject(this);
    }

    /**
     * The row cases differ only in event step, cid and name. For example, tapping the row with id
     * acO logs step 3, puts cid "16" and name "南京市公积金", and sets prePage to titleBase + "|南京市公积金".
     * It then hands the intent to finishWithResult. The DKHelperUpload report after the switch
     * still runs, because finish does not stop the current method.
     */
    @Override
    @OnClick({R.id.acz, R.id.acH, R.id.acO, R.id.acG})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.acz:
                reportEvent(1);
                intent.setClass(this, HouseingFundActivity.class);
                intent.putExtra("cid", "10");
                intent.putExtra("name", "北京公积金");
                intent.putExtra("prePage", titleBase+"|北京公积金");
                cityName = "北京公积金";
                finishWithResult(intent);
                break;
            case R.id.acH:
                reportEvent(2);
                intent.setClass(this, HouseingFundActivity.class);
                intent.putExtra("cid", "1");
                intent.putExtra("name", "杭州市公积金");
                intent.putExtra("prePage", titleBase+"|杭州市公积金");
                cityName = "杭州市公积金";
                finishWithResult(intent);
                break;
            case R.id.acO:
                reportEvent(3);
                intent.setClass(this, HouseingFundActivity.class);
                intent.putExtra("cid", "16");
                intent.putExtra("name", "南京市公积金");
                cityName = "南京市公积金";
                intent.putExtra("prePage", titleBase+"|南京市公积金");
                finishWithResult(intent);
                break;
            case R.id.acG:
                reportEvent(4);
                intent.setClass(this, HouseingFundActivity.class);
                intent.putExtra("cid", "15");
                intent.putExtra("name", "广州公积金");
                intent.putExtra("prePage", titleBase+"|广州公积金");
                cityName = "广州公积金";
                finishWithResult(intent);
                break;
            // Logs the back event and closes without setting a result or starting a page.
            case R.id.IS:
                reportEvent(0);
                finish();
                break;
        }
        DKHelperUpload.reportEvent(titleBase, cityName);
    }

    // Opened from the main page: go straight to the fund page; otherwise hand the choice back to the caller
    private void finishWithResult(Intent intent){
        // The constant is compared with equals, so a null fromPage goes to the result branch
        // without throwing.
        if ("main".equals(fromPage)) {
            startActivity(intent);
            finish();
        } else {
            // The caller receives cid, name and prePage in this intent.
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // The back event is logged after the inherited back handling; no result is set on this
        // path.
        super.onBackPressed();
        reportEvent(0);
    }

    /**
     * Step 0 maps to back, and steps 1 to 4 map to the four centres in the same order as the
     * onClick cases; any other step logs nothing.
     */
    private void reportEvent(int step) {
        switch (step) {
            case 0:
                UtilEvent.onEvent(this, "选择公积金机构-返回");
                break;
            case 1:
                UtilEvent.onEvent(this, "选择公积金机构-北京公积金中心");
                break;
            case 2:
                UtilEvent.onEvent(this, "选择公积金机构-杭州公积金中心");
                break;
            case 3:
                UtilEvent.onEvent(this, "选择公积金机构-南京公积金中心");
                break;
            case 4:
                UtilEvent.onEvent(this, "选择公积金机构-广州公积金中心");
                break;
        }
    }
}
