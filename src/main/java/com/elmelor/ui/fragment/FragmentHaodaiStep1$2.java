package com.elmelor.ui.fragment;

import com.elmelor.views.InputCompleteTextWatcher;

class FragmentHaodaiStep1$2 implements InputCompleteTextWatcher.InputCompleteListener {
    final FragmentHaodaiStep1 outer;

    FragmentHaodaiStep1$2(FragmentHaodaiStep1 step) {
        outer = step;
    }

    /**
     * Forwards the completion state so the next button is re-evaluated.
     */
    @Override
    public void onInputComplete(boolean state) {
        FragmentHaodaiStep1.notifyInputComplete(outer, state);
    }
}
