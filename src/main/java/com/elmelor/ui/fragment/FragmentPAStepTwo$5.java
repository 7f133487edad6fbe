package com.elmelor.ui.fragment;

import android.view.View;

import com.elmelor.views.util.DialogUtils;

/**
 * Confirm button of the dialog. It closes the dialog, then finishes the hosting activity and
 * leaves the form.
 */
class FragmentPAStepTwo$5 implements View.OnClickListener {
	final FragmentPAStepTwo outer;
	final DialogUtils dialog;

	FragmentPAStepTwo$5(FragmentPAStepTwo two, DialogUtils dialogUtils) {
		outer = two;
		dialog = dialogUtils;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
		outer.pingAnActivity.finish();
	}
}
