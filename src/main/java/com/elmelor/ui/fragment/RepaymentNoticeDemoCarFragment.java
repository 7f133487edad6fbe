/*
 * Shows a fixed layout with no input, handler or network work; each onCreateView call inflates it
 * anew, and the page name is reported as null.
 */
package com.elmelor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dkhelperpro.R;

public class RepaymentNoticeDemoCarFragment extends BasicFragment {

    /**
     * Left empty, so this screen handles no messages.
     */
    @Override
    protected void initHandler() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bK, null);
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
