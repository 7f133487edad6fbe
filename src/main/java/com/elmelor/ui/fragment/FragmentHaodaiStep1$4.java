package com.elmelor.ui.fragment;

import android.widget.CompoundButton;

class FragmentHaodaiStep1$4 implements CompoundButton.OnCheckedChangeListener {
    final FragmentHaodaiStep1 outer;

    FragmentHaodaiStep1$4(FragmentHaodaiStep1 step) {
        outer = step;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isCheck) {

        // loanType "0" is personal and "1" is enterprise. Unchecking one radio writes the other's
        // value, so both events agree on the result.
        if (buttonView == outer.personalRadio) {
            if (isCheck) {
                outer.loanType = "0";
            } else {
                outer.loanType = "1";
            }
        } else if (buttonView == outer.enterpriseRadio) {
            if (isCheck) {
                outer.loanType = "1";
            } else {
                outer.loanType = "0";
            }
        }
    }
}
