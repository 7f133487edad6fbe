/*
 * Bare BasicFragment subclass with a no-argument factory, an empty initData, a null page name and
 * no view setup of its own.
 */
package com.elmelor.fragment;

import com.elmelor.ui.fragment.BasicFragment;

public class HaoDaiSubFragment extends BasicFragment{

    /**
     * 创建实例
     */
    public static HaoDaiSubFragment newInstance() {
        return new HaoDaiSubFragment();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return null;
    }
}
