package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.ui.fragment.FragmentHotQuestion;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

/**
 * 热门问题：热门问题列表(FragmentHotQuestion)，右上角"我要提问"
 */
public class HotQuestionActivity extends BaseActivity {

    private FragmentHotQuestion hotFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 页面统计由Fragment完成
        setExsitFragment(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_question;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setTitle("热门问题");
        setRightStutesBtn(true, false, 0, "我要提问");
        hotFragment = FragmentHotQuestion.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.hot_question_container, hotFragment).commit();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected String getPageName() {
        return "热门问题列表页";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.afi:
            case R.id.afj:
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    Intent intent = new Intent(this, IwantAskActivity.class);
                    intent.putExtra("form_activity", 0);
                    intent.putExtra("from_hot", true);
                    intent.putExtra("source_page", "热门问题列表页");
                    intent.putExtra("source_click", "我要提问");
                    // 提问成功(121)后由热门问题列表刷新
                    hotFragment.startActivityForResult(intent, 121);
                    UtilUI.applyTransitionType2(this);
                } else {
                    // 登录回来后由热门问题列表打开提问页
                    Util.askQuestionPending = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage", "热门问题列表页");
                    bundle.putString("SourceClick", "我要提问");
                    overlay(LandAndRegisterActivitiy.class, bundle);
                    overridePendingTransition(R.anim.I, R.anim.J);
                }
                break;
            default:
                break;
        }
    }
}
