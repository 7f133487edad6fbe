/*
 * Base for one validation rule, where validate() reports whether the given text passes.
 */
package com.elmelor.utils.validations;

import android.content.Context;

public abstract class ValidationExecutor extends ValidationUtil {

    /**
     * Validate the text
     */
    public abstract boolean validate(Context context, String text);
}
