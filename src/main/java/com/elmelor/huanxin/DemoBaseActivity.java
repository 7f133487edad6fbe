package com.elmelor.huanxin;

import com.hyphenate.helpdesk.easeui.ui.BaseActivity;

/**
 * 客服模块页面的基类
 */
public class DemoBaseActivity extends BaseActivity {
}
