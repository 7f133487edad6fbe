/*
 * Hosts a car-loan calculator with two tabs: a loan-purchase page created up front and a
 * full-payment page created only on first selection. Each tab position is mirrored onto the
 * RadioButton at the same index of the RadioGroup, so the group needs a RadioButton child for
 * every tab. The public static fields hold state that lives beyond a single instance. onCreate()
 * calls setExsitFragment(true) before super.onCreate(), so the flag is already set when the
 * superclass's onCreate runs.
 */
package com.elmelor.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elmelor.fragment.CarCounterFragment;
import com.elmelor.fragment.CarFullFragment;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

/**
 * 车贷计算器
 *
 */
public class CarCounterActivity extends BaseActivity {

    private RadioGroup radioGroup;
    private CarCounterFragment loanFragment;
    private CarFullFragment fullFragment;
    public static String currentSourceClick = null;

    public static boolean isSubmitted = false;
    public static boolean isCanceled = false;
    // 车价输入与登录后自动收藏的标记，计算器页面重建后由CarCounterFragment读回
    public static String carPrice = null;
    public static boolean collectAfterLogin = false;

    // fragment数组
    private Fragment[] fragments = new Fragment[2];

    private TabLayout tabLayout;

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.gp);
        radioGroup = (RadioGroup) findViewById(R.id.gl);
        // Cleared on each creation so that a value from an earlier instance does not carry over.
        currentSourceClick = null;
    }

    @Override
    protected void initData() {
        setTitle("车贷计算器");

        String sourcePage = getIntent().getStringExtra("SourcePage");
        DKHelperUpload.reportEvent("车贷计算器页", getIntent().getStringExtra("SourceClick"));
        setRightStutesBtn(false, false, 0, "");

        // Both colours come from the same resource, so selected and unselected tab text look
        // alike.
        int defaultColor = getResources().getColor(R.color.lp);
        int checkColor = getResources().getColor(R.color.lp);
        tabLayout.setTabTextColors(defaultColor, checkColor);

        // Passing true selects the first tab when it is added. The listener is attached later, so
        // this selection triggers no tracking and no fragment switch.
        tabLayout.addTab(tabLayout.newTab().setText("贷款购车"), true);
        tabLayout.addTab(tabLayout.newTab().setText("全款购车"));

        loanFragment = CarCounterFragment.newInstance();

        // 初始化fragment数组
        fragments[0] = loanFragment;

        getSupportFragmentManager().beginTransaction().add(R.id.gf, fragments[0]).commit();
        // Marks the first RadioButton with setSelected rather than setChecked, to match the
        // initially selected tab.
        View radioButton = radioGroup.getChildAt(0);
        radioButton.setSelected(true);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);

                if (position == 0) {
                    trackTab(0);
                } else {
                    trackTab(1);
                }
                // Each hide, add and show is its own committed transaction, queued in that order.
                // On the first switch to position 1 this hides fragments[0], adds the new
                // CarFullFragment, then shows it; later switches reuse that fragment.
                hideAllFragments();

                // The lazy branch covers only position 1, so fragments[0] must already exist,
                // which initData guarantees.
                if (fragments[position] == null && position == 1) {
                    fullFragment = CarFullFragment.create();
                    fragments[1] = fullFragment;
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.gf, fragments[1]).commit();
                }

                getSupportFragmentManager().beginTransaction()
                        .show(fragments[position]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((RadioButton) radioGroup.getChildAt(tab.getPosition())).setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Resets the shared submit and cancel flags before recording the 我的 event.
            case R.id.afi:
                CarCounterActivity.isSubmitted = false;
                CarCounterActivity.isCanceled = false;
                trackTab(2);
                break;

            default:
                break;
        }
    }

    @Override
    protected String getPageName() {
        return getString(R.string.eY);
    }

    private void hideAllFragments() {
        // 隐藏之前所有fragment
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null)
                getSupportFragmentManager().beginTransaction().hide(fragments[i]).commit();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bI;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the calculator puts Util.counterType back to 0.
        Util.counterType = 0;
    }

    /**
     * 计算器友盟统计
     *
     * @param type 0:车贷计算器-贷款购车 1：车贷计算器-全款购车 2：车贷计算器-我的
     */
    private void trackTab(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(getApplicationContext(), "车贷计算器-贷款购车");
                break;
            case 1:
                UtilEvent.onEvent(getApplicationContext(), "车贷计算器-全款购车");
                break;
            case 2:
                UtilEvent.onEvent(getApplicationContext(), "车贷计算器-我的");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setExsitFragment(true);
        super.onCreate(savedInstanceState);
    }

}
