/*
 * Shows a layout with a single button. A tap opens MainActivityNew with an int extra "which" set
 * to 1, then reports a click event under fixed page and action labels. There are no arguments and
 * no state beyond the button reference.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elmelor.activity.MainActivityNew;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.dkhelperpro.R;

/**
 * 给你花额度预估
 */
public class GNHForecastFragment extends BasicFragment implements View.OnClickListener {


    private Button goToProductsButton;

    /**
     * 创建实例
     */
    public static GNHForecastFragment newInstance() {
        return new GNHForecastFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iS, container, false);
        goToProductsButton = (Button) view.findViewById(R.id.IX);
        goToProductsButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IX:
                // The Bundle is passed to openActivity. The event is reported after the activity
                // is requested.
                Bundle bundle = new Bundle();
                bundle.putInt("which", 1);
                openActivity(MainActivityNew.class, bundle);
                mobClick();
                break;
        }
    }

    private void mobClick() {
        DKHelperUpload.reportEvent("给你花额度预估", "去看看其他产品");
    }
    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return null;
    }
}
