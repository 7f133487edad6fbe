/*
 * Pairs one EditText with the executor that checks its text. The setters return the model for
 * chaining, and a null in either field makes EditTextValidator skip the model.
 */
package com.elmelor.utils.validations;

import android.text.TextUtils;
import android.widget.EditText;

public class ValidationModel {

    private ValidationExecutor executor;
    private EditText editText;

    public ValidationModel(EditText editText, ValidationExecutor executor) {
        this.editText = editText;
        this.executor = executor;
    }

    public EditText getEditText() {
        return editText;
    }

    public ValidationModel setEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public ValidationExecutor getExecutor() {
        return executor;
    }

    public ValidationModel setExecutor(ValidationExecutor executor) {
        this.executor = executor;
        return this;
    }

    public boolean isEmpty() {
        // True when there is no EditText or its text is null or empty.
        return editText == null || TextUtils.isEmpty(editText.getText());
    }
}
