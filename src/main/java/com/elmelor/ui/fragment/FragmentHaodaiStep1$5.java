package com.elmelor.ui.fragment;

import android.view.View;

import com.elmelor.views.util.DialogUtils;

class FragmentHaodaiStep1$5 implements View.OnClickListener {
    final FragmentHaodaiStep1 outer;
    final DialogUtils dialog;

    FragmentHaodaiStep1$5(FragmentHaodaiStep1 step, DialogUtils utils) {
        outer = step;
        dialog = utils;
    }

    /**
     * Cancel only closes the dialog and leaves the user on this step.
     */
    @Override
    public void onClick(View v) {
        dialog.dismissDialog();

    }
}
