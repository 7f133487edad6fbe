/*
 * Lists products from a QuestionnaireInfo in a RecyclerView and adds a tip text that opens
 * MainActivityNew with "which" set to 3. newInstance packs the questionnaire and a source page
 * into the arguments. onCreateView finds the views, then setupViews reads the arguments, wires the
 * tip listener and attaches the adapter. The adapter is attached only when getData() is non-null.
 * Tapping a product opens FindLoanDetailActivity with that product's name and id and reports the
 * choice to both trackers.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmelor.activity.FindLoanDetailActivity;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.adapter.RResultsTwoAdapter;
import com.elmelor.entity.QuestionnaireInfo;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class RResultsTwoFragment extends BasicFragment {

    private RecyclerView recyclerView;
    private RResultsTwoAdapter adapter;
    private QuestionnaireInfo questionnaire;
    private Activity activity;
    private TextView tipView;
    private String sourcePage;

    public static RResultsTwoFragment newInstance(QuestionnaireInfo info, String sourcePage) {
        RResultsTwoFragment fragment = new RResultsTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("products", info);
        bundle.putString("sourcePage", sourcePage);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_r_results_two, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.r_results_two_list);
        tipView = (TextView) view.findViewById(R.id.r_results_two_tip);
        setupViews();

        return view;
    }

    /**
     * Must run after the findViewById calls in onCreateView, because it dereferences tipView and
     * recyclerView.
     */
    private void setupViews() {
        activity = getActivity();
        questionnaire = (QuestionnaireInfo) getArguments().getSerializable("products");
        sourcePage = getArguments().getString("sourcePage");
        tipView.setOnClickListener(tipClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // When getData() is null, no adapter is set and the list shows nothing, but the tip link
        // still works.
        if (questionnaire.getData() != null) {
            adapter = new RResultsTwoAdapter(
                    getActivity(), questionnaire.getData(), itemClickListener);
            recyclerView.setAdapter(adapter);
        }
    }

    protected void onInitData() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Field initializers run at construction, before onCreateView. This listener reads
     * questionnaire only on click, and by then setupViews has assigned it.
     */
    RResultsTwoAdapter.ItemClickListener itemClickListener =
            new RResultsTwoAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The adapter passes a position that indexes directly into getData(), so it
                    // must come from the same list the adapter was built with.
                    Bundle bundle = new Bundle();
                    bundle.putString("ProductName",
                            questionnaire.getData().get(position).getProductName());
                    bundle.putInt("ProductID", questionnaire.getData().get(position).getProductId());
                    openActivity(FindLoanDetailActivity.class, bundle);
                    // The tracking label joins name and id with "|". For example, a product named
                    // "A" with id 12 is reported as "A|12", while UtilEvent gets only the name.
                    DKHelperUpload.reportEvent("提交失败页", questionnaire.getData().get(position).getProductName() +
                            "|" + questionnaire.getData().get(position).getProductId());

                    UtilEvent.onEvent(getActivity(), questionnaire.getData().get(position).getProductName());
                }
            };

    /**
     * Behaves like the button in RResultsOneFragment, differing only in the action text it
     * reports.
     */
    View.OnClickListener tipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("which", 3);
            openActivity(MainActivityNew.class, bundle);

            DKHelperUpload.reportEvent("提交失败页", "您可在“我的”中修改您的个人信息");
            UtilEvent.onEvent(getActivity(),"您可在“我的”中修改您的个人信息");
        }
    };
}
