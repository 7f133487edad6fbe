package com.elmelor.ui.fragment;

import com.elmelor.views.InputCompleteTextWatcher;

/**
 * Forwards completeness of the two text fields to updateSaveButton, which also checks both
 * pickers.
 */
class FragmentPAStepTwo$3 implements
		InputCompleteTextWatcher.InputCompleteListener {
	final FragmentPAStepTwo outer;

	FragmentPAStepTwo$3(FragmentPAStepTwo two) {
		outer = two;
	}

	@Override
	public void onInputComplete(boolean complete) {
		outer.updateSaveButton(complete);
	}
}
