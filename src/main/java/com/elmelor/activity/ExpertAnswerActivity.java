/*
 * Hosts the expert Q&A screen with two tabs: the user's own questions at position 0 and hot
 * questions at position 1, each a fragment in the container R.id.aL. The TabLayout drives
 * switching, a RadioGroup mirrors which tab is checked, and Util.currentTab exposes the current
 * position to other code. Fragments are added once and afterwards only hidden and shown, so each
 * keeps its state across switches. The right title button opens the ask screen for a user with a
 * saved code, or the login screen otherwise.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.FragmentAskMa;
import com.elmelor.ui.fragment.FragmentHotQuestion;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

/**
 * 专家答疑
 *
 */
public class ExpertAnswerActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;

    private RadioGroup tabGroup;

    /**
     * Indexed by tab position; slot 1 stays null until the hot-questions tab is first selected.
     */
    private Fragment[] fragments = new Fragment[2];

    /**
     * 当前选中的选项卡
     */
    private int currentTab = 0;

    /**
     * Becomes true on the first selection of tab 1, so only later selections of that tab are
     * reported.
     */
    private boolean tabSwitched = false;

    /**
     * 我的提问Fragment
     */
    private FragmentAskMa askFragment;

    /**
     * 热门问题Fragment
     */
    private FragmentHotQuestion hotFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class's
        // onCreate runs.
        setExsitFragment(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.F;
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.aN);
        tabGroup = (RadioGroup) findViewById(R.id.aM);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.kD));
        right_btn_text.setText(R.string.nU);
        int normalColor = getResources().getColor(R.color.lp);
        int selectedColor = getResources().getColor(R.color.lo);
        tabLayout.setTabTextColors(normalColor, selectedColor);

        //设置选项卡
        tabLayout.addTab(tabLayout.newTab().setText(R.string.xY), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.ny));

        askFragment = FragmentAskMa.newInstance();
        fragments[0] = askFragment;
        getSupportFragmentManager().beginTransaction().add(R.id.aL, fragments[0]).commit();
        tabGroup.getChildAt(0).setSelected(true);
        //页面渲染第一次时，切换修改默认选中。
        Util.currentTab = 0;
        /*
        * 切换选项卡
        * */
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
                // Must run before currentTab is updated, because hideCurrentFragment hides
                // fragments[currentTab], the fragment of the tab being left.
                hideCurrentFragment();

                currentTab = position;
				Util.currentTab = currentTab;
                // An existing fragment counts as a return visit (event 2), and only the first
                // visit to tab 1 creates and adds the hot-questions fragment (event 3). Slot 0 is
                // filled in initData, so position 0 never reaches the creation branch.
                if (null != fragments[position]) {
                    trackClick(2);
                } else {
                    if (position == 1) {
                        trackClick(3);
                        hotFragment = FragmentHotQuestion.newInstance();
                        fragments[1] = hotFragment;
                        getSupportFragmentManager().beginTransaction().add(R.id.aL, fragments[1]).commit();
                    }
                }
                // Runs for both a freshly added and an existing fragment; the add and show
                // transactions are committed in that order.
                getSupportFragmentManager().beginTransaction().show(fragments[position]).commit();
                // Example: the first switch from 0 to 1 reports nothing, switching back to 0
                // reports the my-questions event, and every later switch to 1 reports the
                // hot-questions event.
                if (0 == position) {
                    DKHelperUpload.reportEvent("热门问题列表页", "我的提问");
                } else {
                    if (!tabSwitched) {
                        tabSwitched = true;
                    } else {
                        DKHelperUpload.reportEvent("我的提问列表页", "热门问题");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((RadioButton) tabGroup.getChildAt(tab.getPosition())).setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.kK);
    }

    private void hideCurrentFragment() {
        getSupportFragmentManager().beginTransaction().hide(fragments[currentTab]).commit();
    }

    @Override
    public void onClick(View v) {
        Intent iAsk = new Intent();
        switch (v.getId()) {
            case R.id.IS:
                trackClick(0);
                finish();
                break;
            case R.id.afj:
                // askButtonClicked is recorded whether or not the user is logged in.
                Util.askButtonClicked = true;
                // With a saved user code, the ask screen opens for result with request code 121.
                // It receives whether the hot tab was active, plus source page and click labels
                // for its reporting.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    Util.openAskAfterLogin = false;
                    trackClick(1);
                    iAsk.setClass(this, IwantAskActivity.class);
                    iAsk.putExtra("form_activity", 0);
                    iAsk.putExtra("from_hot", currentTab == 1);
                    iAsk.putExtra("source_page", currentTab == 0 ? "我的提问列表页" : "热门问题列表页");
                    iAsk.putExtra("source_click", "我要提问");
                    startActivityForResult(iAsk, 121);
                    UtilUI.applyTransitionType2(this);
                } else {
                    // Otherwise Util.openAskAfterLogin is set true and the login/register screen
                    // is laid over this one, with the source labels in a bundle.
                    Util.openAskAfterLogin = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage", "专家答疑");
                    bundle.putString("SourceClick", "登录");
                    overlay(LandAndRegisterActivitiy.class, bundle);
                    overridePendingTransition(R.anim.I,
                            R.anim.J);

                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key records the same event (0) as the back button; the key is still
        // passed to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            trackClick(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps an event number to a string resource sent through UtilEvent: 0 back, 1 ask, 2
     * revisiting a tab, 3 first opening of the hot tab. Other numbers send nothing.
     */
    private void trackClick(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(this, getString(R.string.kE));
                break;
            case 1:
                UtilEvent.onEvent(this, getString(R.string.kH));
                break;
            case 2:
                UtilEvent.onEvent(this, getString(R.string.kI));
                break;
            case 3:
                UtilEvent.onEvent(this, getString(R.string.kF));
                break;
        }
    }
}
