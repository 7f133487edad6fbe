/*
 * Card-detail "Basic" tab that lists CCDBasicInfo items in a RecyclerView. The view starts with an
 * empty item list and no adapter. Data arrives through onEventMainThread as a CreditCardSend
 * event. Only events named "Basic" are used: their data becomes the list, and a new layout manager
 * and adapter are installed for each such event.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmelor.adapter.CCDBasicFragmentAdapter;
import com.elmelor.entity.CCDBasicInfo;
import com.elmelor.entity.CreditCardSend;
import com.elmelor.ui.fragment.BasicFragment;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片详情里--screen Basic
 */

public class CreditCardDetailBasicFragment extends BasicFragment {

    private RecyclerView recyclerView;
    private List<CCDBasicInfo> itemList;
    private CCDBasicFragmentAdapter adapter;

    public static CreditCardDetailBasicFragment newInstance() {
        return new CreditCardDetailBasicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bP, container, false);
        recyclerView = findViewWithType(view, R.id.hE);
        initList();
        return view;
    }

    protected void onLoadData() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    private void initList() {
        itemList = new ArrayList<>();
    }

    /**
     * The name check is exact and case-sensitive against "Basic". A null event, or any other name,
     * returns without touching the list.
     */
    public void onEventMainThread(CreditCardSend event) {
        if (event == null || !event.getName().equals("Basic")) {
            return;
        }

        // Unchecked cast of the event payload. If the data is null, itemList becomes null and the
        // RecyclerView keeps whatever it showed before.
        itemList = (List<CCDBasicInfo>) event.getData();
        if (itemList != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new CCDBasicFragmentAdapter(getActivity(), itemList);
            recyclerView.setAdapter(adapter);
        }
    }
}
