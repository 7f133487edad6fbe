package com.elmelor.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class FragmentHaodaiStep1$1 implements TextWatcher {
    final FragmentHaodaiStep1 step;
    final EditText text;

    FragmentHaodaiStep1$1(FragmentHaodaiStep1 step, EditText text) {
        this.step = step;
        this.text = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String content = s.toString();
        // setText fires onTextChanged again. The second pass finds no space and stops, so this
        // cannot recurse endlessly.
        if (content.length() > 0) {
            if (content.contains(" ")) {
                content = content.replace(" ", "");
                int cursor = s.subSequence(0, start + count).toString().replace(" ", "").length();
                text.setText(content);
                text.setSelection(cursor);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
