/*
 * A fragment that only inflates one fixed layout, with no page name and an empty handler setup.
 */
package com.elmelor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dkhelperpro.R;

public class RepaymentNoticeDemoItFragment extends BasicFragment
{
    @Override
    protected String getPageName()
    {
        return null;
    }

    @Override
    protected void initHandler()
    {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // The null parent means the layout's root parameters are not resolved against the
        // container, and the container argument is unused.
        return inflater.inflate(R.layout.hu, null);
    }
}
