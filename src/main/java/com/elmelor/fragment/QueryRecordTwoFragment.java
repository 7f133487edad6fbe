/*
 * Shows a list of CreditSearchList records in an expandable list whose groups are all expanded and
 * cannot be collapsed. newInstance puts the list into the fragment arguments under "data_two".
 * onCreateView reads the list back, finds the list view and calls setupAdapter. setupAdapter binds
 * the adapter, expands every group and swallows group clicks.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.elmelor.adapter.QueryRecordTwoAdapter;
import com.elmelor.entity.CreditSearchList;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.views.ExpandableListViewForScrollView;
import com.dkhelperpro.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryRecordTwoFragment extends BasicFragment {
    private List<CreditSearchList> records;
    private QueryRecordTwoAdapter adapter;
    private ExpandableListViewForScrollView listView;
    private Activity activity;

    /**
     * The cast to Serializable throws ClassCastException unless the list's runtime class
     * implements Serializable, as ArrayList does. Keeping the list in the arguments lets the
     * fragment be rebuilt with the same records.
     */
    public static QueryRecordTwoFragment newInstance(List<CreditSearchList> records) {
        QueryRecordTwoFragment fragment = new QueryRecordTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_two", (Serializable) records);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_record_two, container, false);
        activity = getActivity();
        records = new ArrayList<>();
        // Reads the list stored by newInstance under the same "data_two" key, so the fragment must
        // have been created through newInstance.
        records = (List<CreditSearchList>) getArguments().getSerializable("data_two");
        listView = (ExpandableListViewForScrollView) view.findViewById(R.id.query_record_two_list);
        setupAdapter();
        return view;
    }

    protected void onInitData() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.query_record_two_title);
    }

    private void setupAdapter() {
        adapter = new QueryRecordTwoAdapter(activity, records);
        listView.setAdapter(adapter);
        // Nothing is expanded yet, so every visible row is a group header and getCount equals the
        // group count. With three groups, for example, the loop expands groups 0, 1 and 2. This
        // step must come after setAdapter.
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }

        // Consume group clicks so that all groups stay expanded
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so the list's default expand and
                // collapse toggle never runs.
                return true;
            }
        });
    }
}
