package com.elmelor.ui.fragment;

import android.view.View;

import com.elmelor.views.util.DialogUtils;

class FragmentHaodaiStep1$6 implements View.OnClickListener {
    final FragmentHaodaiStep1 outer;
    final DialogUtils dialog;

    FragmentHaodaiStep1$6(FragmentHaodaiStep1 step, DialogUtils utils) {
        outer = step;
        dialog = utils;
    }

    /**
     * Confirm closes the dialog and also finishes the host activity, ending the flow.
     */
    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        outer.infoActivity.finish();

    }
}
