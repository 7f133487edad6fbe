package com.elmelor.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Attached to the job field. Returning true consumes the Enter key, so no further handling
 * follows.
 */
class FragmentPAStepTwo$2 implements TextView.OnEditorActionListener {
	final FragmentPAStepTwo outer;

	FragmentPAStepTwo$2(FragmentPAStepTwo two) {
		outer = two;
	}

	// 屏蔽回车键；软键盘动作键传入的 event 为 null
	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
			return true;
		else
			return false;
	}
}
