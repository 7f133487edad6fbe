/*
 * Shows a list of CreditSearchList records, passed in through arguments, in an
 * ExpandableListViewForScrollView. Every group is expanded on creation, and group clicks are
 * consumed so nothing can collapse. The four header texts are drawn with fake bold. The records go
 * from newInstance into the Bundle, then to onCreateView and on to QueryRecordOneAdapter in
 * initViews.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elmelor.adapter.QueryRecordOneAdapter;
import com.elmelor.entity.CreditSearchList;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.views.ExpandableListViewForScrollView;
import com.dkhelperpro.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryRecordOneFragment extends BasicFragment {
	private Activity activity;
	private ExpandableListViewForScrollView expandableList;
	private QueryRecordOneAdapter adapter;
	private TextView headerView1;
	private TextView headerView2;
	private TextView headerView3;
	private TextView headerView4;

	private List<CreditSearchList> creditSearchList;

	/**
	 * The cast requires the list to be a Serializable implementation such as ArrayList; otherwise
	 * it throws ClassCastException.
	 */
	public static QueryRecordOneFragment newInstance(
			List<CreditSearchList> records) {
		QueryRecordOneFragment fragment = new QueryRecordOneFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data_one", (Serializable) records);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mU, container, false);
		activity = getActivity();
		creditSearchList = new ArrayList<>();
		// Reads back the list stored under "data_one" by newInstance. It is handed to the adapter
		// as-is, so it may be null if the argument was null.
		creditSearchList = (List<CreditSearchList>) getArguments()
				.getSerializable("data_one");

		expandableList = (ExpandableListViewForScrollView) view
				.findViewById(R.id.aac);
		headerView1 = (TextView) view.findViewById(R.id.aai);
		headerView2 = (TextView) view.findViewById(R.id.aaj);
		headerView3 = (TextView) view.findViewById(R.id.aak);
		headerView4 = (TextView) view.findViewById(R.id.aal);

		initViews();
		return view;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected String getPageName() {
		return getString(R.string.hc);
	}

	private void initViews() {
		makeBold(headerView1);
		makeBold(headerView2);
		makeBold(headerView3);
		makeBold(headerView4);

		adapter = new QueryRecordOneAdapter(activity, creditSearchList);
		expandableList.setAdapter(adapter);
		// Read before any group is expanded, so the flat item count equals the number of groups.
		// It is captured once, so the expansions inside the loop do not move the bound.
		int groupCount = expandableList.getCount();
		for (int i = 0; i < groupCount; ++i) {
			expandableList.expandGroup(i);
		}
		// 屏蔽分组点击，保持全部展开
		expandableList
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes the click, so the default expand and collapse
						// toggle never runs and the groups stay open.
						return true;
					}
				});

	}

	private void makeBold(TextView textView) {
		// Makes the paint draw a synthetic bold without changing the typeface.
		textView.getPaint().setFakeBoldText(true);
	}
}
