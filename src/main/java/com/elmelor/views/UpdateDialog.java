/*
 * Shows a QuestionDialog that cannot be dismissed by the back key or by touching outside it. The
 * message view, content area, progress bar and confirm button are exposed as public fields, so the
 * caller can fill them in after show.
 */
package com.elmelor.views;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elmelor.views.util.QuestionDialog;
import com.dkhelperpro.R;

public class UpdateDialog {
    public QuestionDialog dialog;
    public TextView messageView;
    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public Button confirmButton;

    public void show(Context context) {
        dialog = new QuestionDialog(context, 280, 150, R.layout.dX, R.style.hU);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // These fields remain null until show has run, and each call to show replaces them with
        // the views of the new dialog.
        messageView = (TextView) dialog.findViewById(R.id.atl);
        contentLayout = (LinearLayout) dialog.findViewById(R.id.UR);
        progressBar = (ProgressBar) dialog.findViewById(R.id.US);
        confirmButton = (Button) dialog.findViewById(R.id.dq);

    }

    public void dismiss() {
        // The null check lets dismiss be called before show, and the isShowing check makes a
        // second call do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
