/*
 * Shows a result screen with one button. Tapping the button opens MainActivityNew with "which" set
 * to 3 and logs the tap to two event trackers. newInstance stores a source page string in the
 * arguments, and onCreateView copies it into a field.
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
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class RResultsOneFragment extends BasicFragment implements View.OnClickListener{

    private Button submitButton;
    private String sourcePage;


    public static RResultsOneFragment newInstance(String source) {
        RResultsOneFragment fragment = new RResultsOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sourcePage", source);
        fragment.setArguments(bundle);

        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_r_results_one, container, false);
        submitButton  = (Button) view.findViewById(R.id.r_results_one_button);
        submitButton.setOnClickListener(this);
        // Requires arguments set by newInstance. A missing "sourcePage" key leaves the field null.
        sourcePage = getArguments().getString("sourcePage");
        return view;
    }

    protected void onInitData() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only ids listed here act on a click. The fragment registers itself on the submit button
        // alone.
        switch (v.getId()){
            case R.id.r_results_one_button:
                Bundle bundle = new Bundle();
                // RResultsTwoFragment's tip link sends the same "which" value of 3, so both
                // screens open MainActivityNew the same way.
                bundle.putInt("which", 3);
                openActivity(MainActivityNew.class, bundle);
                // DKHelperUpload gets a page label plus the action text, while UtilEvent gets only
                // the action text.
                DKHelperUpload.reportEvent("提交失败页", "去“我的”填信息");
                UtilEvent.onEvent(getActivity(),"去“我的”填信息");
                break;
        }
    }

}
