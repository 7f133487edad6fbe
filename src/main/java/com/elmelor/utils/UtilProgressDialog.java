/*
 * Shows and hides one arc-style loading dialog per instance. The dialog and its configuration are
 * held in fields, so each show first dismisses the previous dialog.
 */
package com.elmelor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.dkhelperpro.R;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.leo.simplearcloader.SimpleArcLoader;

public class UtilProgressDialog {

    private SimpleArcDialog arcDialog = null;
    private ArcConfiguration arcConfiguration;
    private ProgressBar progressBar;

    public void showProgressById(Activity activity, int resourceId, boolean cancel) {
        String text = activity.getString(resourceId);
        showProgress(activity, text, cancel);
    }

    /**
     * The configuration built here with the caller's text is reused by createArcConfiguration,
     * which only adds style and colors. Any exception while building or showing the dialog is
     * swallowed.
     */
    public void showProgress(final Activity activity, String text, boolean cancel) {

        dismissProgress(activity);
        try {
            arcConfiguration = new ArcConfiguration(activity);
            arcConfiguration.setText(text);

            arcDialog = new SimpleArcDialog(activity);
            arcDialog.setConfiguration(createArcConfiguration(activity));
            arcDialog.setCancelable(cancel);
            arcDialog.setCanceledOnTouchOutside(false);

            if (!arcDialog.isShowing())
                arcDialog.show();

        } catch (Exception e) {

        }
    }

    private ArcConfiguration createArcConfiguration(Activity context) {
        // The default progress text applies only when no configuration has been set yet.
        if (this.arcConfiguration == null) {
            this.arcConfiguration = new ArcConfiguration(context);
            this.arcConfiguration.setText(context.getResources().getString(R.string.progress_default_text));
        }
        this.arcConfiguration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        this.arcConfiguration.setColors(context.getResources().getIntArray(R.array.arc_loader_colors));
        return this.arcConfiguration;
    }

    public boolean dismissProgress(Activity activity) {
        boolean result = false;
        // Cancels only when the dialog is showing and the activity is not finishing. Otherwise the
        // reference is kept, false is returned and isShowing still reports the dialog.
        if (isShowing() && !activity.isFinishing()) {
            arcDialog.cancel();
            arcDialog = null;
            result = true;
        }
        return result;
    }

    public boolean isShowing() {
        return arcDialog != null && arcDialog.isShowing();
    }

    /**
     * Null before the first show and after a successful dismiss.
     */
    public Dialog getDialog() {
        return arcDialog;
    }
}
