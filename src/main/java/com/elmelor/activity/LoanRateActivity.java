/*
 * Shows loan rates in two tabs, commercial (商业) and housing fund (公积金), each backed by a fragment
 * that a RadioGroup switches between. On window attach, rates are loaded first from the local
 * cache from UtilsFile.getRateList and then from the network. Both paths split the list by type
 * "1" and "2" into the commercial and fund rate and time fields. Only the commercial fragment is
 * handed its rate; the fund rate is kept and exposed through getGjjRate. The update-time and
 * description labels follow whichever tab is checked.
 */
package com.elmelor.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elmelor.entity.RateInfoZ1;
import com.elmelor.entity.json.RateInfoResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.GJJRateFragment;
import com.elmelor.ui.fragment.ShangDaiRateFragment;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 贷款利率查询
 */
public class LoanRateActivity extends BaseActivity {

    /**
     * Message 1 only ends the progress; message 2 also shows the "REQ_MSG" string from the message
     * data as a toast; any other value falls to Handler's default handling.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    end();
                    break;
                case 2:
                    end();
                    showToast(msg.getData().getString("REQ_MSG"));
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Passed with the rate request; handleNetEvent handles every event as a rate response without
     * checking this code.
     */
    public static final int REQUEST_RATE_CODE = 30;
    @SuppressWarnings("unused")
    private final Object lock = new Object();
    @SuppressWarnings("unused")
    private boolean rateLoaded = false;

    private RadioGroup tabGroup;
    private ShangDaiRateFragment shangDaiFragment;
    private GJJRateFragment gjjFragment;

    private FrameLayout fragmentContainer;
    private Handler handler;

    /**
     * Index 0 holds the commercial fragment, created in initData; index 1 holds the fund fragment,
     * created on the first switch to that tab.
     */
    private Fragment[] fragments = new Fragment[2];
    private TextView rateTimeText, rateDescText;
    /**
     * Null until the cache or the network supplies rates, and shown as "null" in the time label if
     * updateRateText runs before that.
     */
    private String shangDaiTime, gjjTime;
    private RadioButton shangDaiTab, gjjTab;
    private RateInfoZ1 shangDaiRate, gjjRate;

    /**
     * init views
     */
    @Override
    protected void initViews() {
        tabGroup = (RadioGroup) this.findViewById(R.id.afe);
        fragmentContainer = (FrameLayout) this.findViewById(R.id.yj);
        rateTimeText = (TextView) this.findViewById(R.id.axz);
        shangDaiTab = (RadioButton) this.findViewById(R.id.abr);
        gjjTab = (RadioButton) this.findViewById(R.id.abn);
        rateDescText = (TextView) this.findViewById(R.id.axA);
    }

    /**
     * Uses the group's child positions 0 and 1, not view ids. The checked tab gets color bo and
     * the other gets lt.
     */
    private void updateTabColors() {
        RadioButton secondTab = (RadioButton) tabGroup.getChildAt(1);
        RadioButton firstTab = (RadioButton) tabGroup.getChildAt(0);
        if (firstTab.isChecked()) {
            secondTab.setTextColor(getResources().getColor(R.color.lt));
            firstTab.setTextColor(getResources().getColor(R.color.bo));
        } else {
            firstTab.setTextColor(getResources().getColor(R.color.lt));
            secondTab.setTextColor(getResources().getColor(R.color.bo));
        }

    }

    /**
     * init Data
     */
    @Override
    protected void initData() {
        // Run once before the change listener exists so the colors match the initial check state.
        updateTabColors();
        setRightStutesBtn(false, false, 0, "");
        handler = new MyHandler();
        setTitle("贷款利率查询");
        getIntent().getStringExtra("SourcePage");
        getIntent().getStringExtra("SourceClick");
        shangDaiFragment = ShangDaiRateFragment.newInstance();
        fragments[0] = shangDaiFragment;
        // Only the commercial fragment is added at start, so loadLocalRates and handleNetEvent can
        // rely on fragments[0] being set.
        getSupportFragmentManager().beginTransaction().add(R.id.yj, fragments[0]).commit();
        tabGroup.getChildAt(0).setSelected(true);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateTabColors();
                // Every created fragment is hidden, then only the chosen one is shown; each hide
                // and show is a separate committed transaction.
                hideAllFragments();
                updateRateText();
                switch (checkedId) {
                    case R.id.abr:
                        trackTab(0);
                        DKHelperUpload.reportEvent("贷款利率查询", "商业贷款利率");
                        if (fragments[0] == null) {
                            fragments[0] = ShangDaiRateFragment.newInstance();
                            getSupportFragmentManager().beginTransaction().add(R.id.yj, fragments[0]).commit();
                        }
                        getSupportFragmentManager().beginTransaction().show(fragments[0]).commit();
                        break;
                    case R.id.abn:
                        trackTab(1);
                        DKHelperUpload.reportEvent("贷款利率查询", "公积金贷款利率");
                        if (fragments[1] == null) {
                            gjjFragment = GJJRateFragment.newInstance();
                            fragments[1] = gjjFragment;
                            getSupportFragmentManager().beginTransaction().add(R.id.yj, fragments[1]).commit();
                        }
                        getSupportFragmentManager().beginTransaction().show(fragments[1]).commit();
                        break;
                }
            }
        });
        // Fixed starting text, overwritten by updateRateText once cached or fetched rates arrive.
        rateTimeText.setText("最新利率更新时间为2015年10月16日");
    }

    /*
     *
     * (non-Javadoc)
     *
     * @see android.app.Activity#onAttachedToWindow()
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cache first, then network, so cached values show at once and a later successful response
        // overwrites them.
        loadLocalRates();
        requestRates();
    }

    /**
     * Returns false and changes nothing when there is no cache. In the list, type "1" fills the
     * commercial fields and type "2" fills the fund fields; a later entry of the same type
     * overwrites an earlier one, and other types are skipped.
     */
    private boolean loadLocalRates() {
        RateInfoResp cachedRates = UtilsFile.getRateList(this);
        if (cachedRates == null) {
            return false;
        }
        List<RateInfoZ1> rates = cachedRates.getContent().getLoanRateList();
        for (RateInfoZ1 rate : rates) {
            if (rate.getType().equals("1")) {
                shangDaiRate = rate;
                shangDaiTime = rate.getRateTime();
            } else if (rate.getType().equals("2")) {
                gjjRate = rate;
                gjjTime = rate.getRateTime();
            }
        }
        shangDaiFragment = (ShangDaiRateFragment) fragments[0];
        shangDaiFragment.updateRateInfo(shangDaiRate);
        updateRateText();
        return true;
    }

    /**
     * With the fund tab checked, the text is the prefix plus gjjTime and the description comes
     * from string KP. Otherwise it shows the commercial time and the fixed description.
     */
    private void updateRateText() {
        String time = "最新利率更新时间为" + shangDaiTime;
        String desc = "以上为央行公布的贷款基准利率，房贷、车贷以此为基准上浮或下调。消费、经营贷款各银行利率差异很大。";
        if (gjjTab.isChecked()) {
            time = "最新利率更新时间为" + gjjTime;
            desc = getResources().getString(R.string.KP);
        }
        rateTimeText.setText(time);
        rateDescText.setText(desc);
    }

    public RateInfoZ1 getGjjRate() {
        return gjjRate;
    }

    private void hideAllFragments() {
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                getSupportFragmentManager().beginTransaction().hide(fragments[i]).commit();
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    /*
     * (non-Javadoc)
     *
     * @see com.elmelor.activity.BaseActivity#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.aA;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.elmelor.activity.BaseActivity#getPageName()
     */
    @Override
    protected String getPageName() {
        return getString(R.string.wc);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    private void requestRates() {
        // Offline, nothing is requested and no message is shown, so any cached rates stay on
        // screen.
        if (!isNetworkAvailable()) {
            return;
        }
        DKHelperService.getInstance().getLoanRateList(null,
                new NetEventType(getEventClass(), REQUEST_RATE_CODE, RateInfoResp.class, false));
    }

    /*
     * (non-Javadoc)
     *
     * @see com.elmelor.activity.BaseActivity#handleNetEvent(com.elmelor.http.NetEvent)
     */
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Progress is ended for every result, before the switch.
        end();
        switch (event.getResult()) {
            case SUCCESS:

                RateInfoResp resp = (RateInfoResp) event.type.response;
                List<RateInfoZ1> rates = resp.getContent().getLoanRateList();
                rateLoaded = false;
                // The stored rates and times are refreshed, then pushed to the 商贷 fragment and
                // the labels.
                for (RateInfoZ1 rate : rates) {
                    if (rate.getType().equals("1")) {
                        shangDaiRate = rate;
                        shangDaiTime = rate.getRateTime();
                    } else if (rate.getType().equals("2")) {
                        gjjRate = rate;
                        gjjTime = rate.getRateTime();
                    }
                }
                shangDaiFragment = (ShangDaiRateFragment) fragments[0];
                shangDaiFragment.updateRateInfo(shangDaiRate);
                updateRateText();
                break;
            case FAILED:

                // Uses the server message when present, otherwise a fixed fallback text.
                showToast(event.getMessage() == null ? "提交失败~" : event.getMessage());
                break;

            default:
                break;
        }
    }

    private void trackTab(int index) {
        // Indexes 0 and 1 send the commercial and fund tab events; index 2 sends an empty event
        // name; other indexes send nothing.
        switch (index) {
            case 0:
                UtilEvent.onEvent(getApplicationContext(), "贷款利率查询-商业贷款利率");
                break;
            case 1:
                UtilEvent.onEvent(getApplicationContext(), "贷款利率查询-公积金贷款利率");
                break;
            case 2:
                UtilEvent.onEvent(getApplicationContext(), "");
                break;

            default:
                break;
        }
    }

}
