/*
 * Enables or disables one view according to whether every registered field passes its rule. Models
 * are added first, then attachListeners() hooks each EditText so that any text change re-runs
 * updateEnabled(). isValid() runs the same checks without touching the view. A model lacking an
 * EditText or an executor counts as passing, so an empty list is valid.
 */
package com.elmelor.utils.validations;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

public class EditTextValidator {
    private Context context;
    private View view;
    private ArrayList<ValidationModel> models;

    public EditTextValidator(Context context) {
        init(context,null);
    }

    public EditTextValidator(Context context, View view) {
        init(context,view);
    }

    /**
     * context is handed to every executor on each check, and view stays null until setView() when
     * the one-argument constructor is used.
     */
    private void init(Context context, View view) {
        this.context = context;
        this.view = view;
        models = new ArrayList<>();
    }

    public EditTextValidator setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * A model added after attachListeners() gets no listener, and calling attachListeners() again
     * adds a second listener to each earlier field.
     */
    public EditTextValidator addModel(ValidationModel model) {
        models.add(model);
        return this;
    }

    /**
     * Listeners go only to models added before this call. A model without an EditText is skipped.
     */
    public EditTextValidator attachListeners() {
        for (ValidationModel model : models) {
            EditText et = model.getEditText();
            if (et == null) {
                continue;
            }
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateEnabled();
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }
        updateEnabled();
        return this;
    }

    /**
     * view must be set before this runs. A model missing its executor or EditText is skipped.
     */
    private void updateEnabled() {
        boolean valid = true;
        // Every model is checked even after a failure, so each executor runs on every change, and
        // the view is enabled only if none failed.
        for (ValidationModel model : models) {
            if (model.getExecutor() == null || model.getEditText() == null) {
                continue;
            }
            if (!model.getExecutor().validate(context, model.getEditText().getText().toString())) {
                view.setEnabled(false);
                valid = false;
            }
        }
        if (valid) {
            view.setEnabled(true);
        }
    }

    public boolean isValid() {
        for (ValidationModel model : models) {
            if (model.getExecutor() == null || model.getEditText() == null) {
                continue;
            }
            // Returns at the first failing model.
            if (!model.getExecutor().validate(context, model.getEditText().getText().toString())) {
                return false;
            }
        }
        return true;
    }

    public View getView() {
        return view;
    }
}
