package com.elmelor.ui.fragment;

import android.view.View;

import com.elmelor.views.util.DialogUtils;

/**
 * Cancel button of the confirm dialog. It closes the dialog and leaves the activity open.
 */
class FragmentPAStepTwo$4 implements View.OnClickListener {
	final FragmentPAStepTwo outer;
	final DialogUtils dialog;

	FragmentPAStepTwo$4(FragmentPAStepTwo two, DialogUtils dialogUtils) {
		outer = two;
		dialog = dialogUtils;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}
}
