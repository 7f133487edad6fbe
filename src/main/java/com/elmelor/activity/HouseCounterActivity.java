/*
 * Mortgage calculator screen with three tabs: business loan, provident fund and combined loan,
 * each backed by a fragment in one container. The business fragment is added during setup. The
 * other two are created the first time their tab is selected and then kept; every selection hides
 * all created fragments and shows the chosen one. A radio group mirrors the selected tab, and
 * public static fields hold the current tab and the refresh flags across instances.
 */
package com.elmelor.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.HouseCounterBusinessFragment;
import com.elmelor.ui.fragment.HouseCounterCombineFragment;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class HouseCounterActivity extends BaseActivity {

    private RadioGroup radioGroup;
    private FrameLayout fragmentContainer;

    /**
     * Indexed by tab position; a null slot means that tab's fragment has not been created yet.
     */
    private Fragment[] fragments = new Fragment[3];
    private HouseCounterBusinessFragment businessFragment;
    private HouseCounterBusinessFragment providentFragment;
    private HouseCounterCombineFragment combineFragment;
    private TabLayout tabLayout;
    /**
     * Static, so the value outlives this activity and is shared by every instance.
     */
    public static int currentTab = 0;
    /**
     * Both refresh flags start true and are set true again by the afi click handler; nothing in
     * this class clears them.
     */
    public static boolean needRefreshBusiness =true;
    public static boolean needRefreshCombine =true;
    @Override
    protected void initViews() {
        setRightStutesBtn(false, false, 0, "");
        tabLayout = (TabLayout) findViewById(R.id.apS);
        radioGroup = (RadioGroup) findViewById(R.id.Fj);

        fragmentContainer = (FrameLayout) findViewById(R.id.yj);


    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        getIntent().getStringExtra("SourcePage");
        DKHelperUpload.reportEvent("房贷计算器页", getIntent().getStringExtra("SourceClick"));
        SpannableString businessTabText = new SpannableString("商业");
        // The size span covers only the first character (range 0 to 1) of the two-character label.
        businessTabText.setSpan(new AbsoluteSizeSpan(56), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setTitle("房贷计算器");
        int normalColor = getResources().getColor(R.color.lf);
        // Both colors come from the same resource, so selected and unselected tab text look the
        // same.
        int selectColor = getResources().getColor(R.color.lf);



        tabLayout.setTabTextColors(normalColor,selectColor);
        // This tab is selected before the listener is set below, so onTabSelected does not fire
        // for it. That is why fragment 0 is added directly.
        tabLayout.addTab(tabLayout.newTab().setText(businessTabText),true);
        tabLayout.addTab(tabLayout.newTab().setText(Html.fromHtml("<font style='font-size:56px'>公积金</font>")));
        tabLayout.addTab(tabLayout.newTab().setText(Html.fromHtml("<font style='font-size:56px'>组合</font>")));

        // One fragment class serves both business (0) and provident fund (1); the newInstance
        // argument tells them apart.
        businessFragment = HouseCounterBusinessFragment.newInstance(0);
        fragments[0] = businessFragment;
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.yj, fragments[0])
                .commit();

        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Updated first, so the radio button and the fragment chosen below use the new
                // position.
                currentTab = tab.getPosition();
                ((RadioButton) radioGroup.getChildAt(currentTab)).setChecked(true);

                // Every created fragment is hidden first, so exactly one is visible after the show
                // transaction below.
                hideAllFragments();

                // An existing fragment is reused as is, while a new one for tab 1 or 2 is added to
                // the container. Tab 0 never takes the creation branch because setup creates it.
                if (fragments[currentTab] != null) {

                    hideKeyboard();
                } else {
                    if (currentTab == 1) {
                        trackEvent(1);
                        providentFragment = HouseCounterBusinessFragment.newInstance(1);
                        fragments[1] = providentFragment;
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.yj, fragments[1])
                                .commit();
                        hideKeyboard();
                    } else if (currentTab == 2) {
                        trackEvent(2);
                        combineFragment = HouseCounterCombineFragment.newInstance();
                        fragments[2] = combineFragment;
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.yj, fragments[2])
                                .commit();
                        hideKeyboard();
                    }
                }
                // Runs for both a reused and a newly added fragment; the add and the show are
                // separate commits, which the fragment manager runs in order.
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(fragments[currentTab])
                        .commit();
            }

            // Unchecks the radio button of the tab being left, pairing with the check in
            // onTabSelected.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((RadioButton) radioGroup.getChildAt(tab.getPosition())).setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        hideKeyboard();
    }

    private void hideAllFragments() {

        // Each created fragment is hidden in its own transaction rather than in one combined
        // transaction.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                    getSupportFragmentManager().beginTransaction().hide(fragments[i]).commit();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gW;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.nC);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate, so the base class sees the flag during its own creation.
        setExsitFragment(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Marks both calculations for refresh and records the event; the case then falls into
            // default, which only breaks.
            case R.id.afi:
                needRefreshBusiness = true;
                needRefreshCombine = true;
                trackEvent(0);
            default:
                break;
        }
    }

    private void trackEvent(int id) {
        switch (id) {
            case 0:
                UtilEvent.onEvent(getApplicationContext(), "房贷计算器-我的");
                break;
            case 1:
                UtilEvent.onEvent(getApplicationContext(), "房贷计算器-商业_公积金");
                break;
            case 2:
                UtilEvent.onEvent(getApplicationContext(), "房贷计算器-组合");
                break;
            default:
                break;
        }
    }
}
