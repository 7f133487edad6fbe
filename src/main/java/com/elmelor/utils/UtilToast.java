/*
 * Shows short messages as toasts. showToast and showToastById share one static Toast, so a new
 * message replaces the text of the one on screen instead of stacking, and cancelToast hides it.
 * showTitleToast builds a separate custom toast under the title bar of a BaseActivity and falls
 * back to showToast for other activities.
 */
package com.elmelor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.activity.BaseActivity;
import com.dkhelperpro.R;

public class UtilToast {

    public static int durationLong = Toast.LENGTH_LONG;
    public static int durationShort = Toast.LENGTH_SHORT;
    private static Toast currentToast = null;

    /**
     * The toast is built with the application context and duration of the first call only. Later calls change
     * only the text.
     */
    public static void showToast(Context context, String text, int duration) {
        if (currentToast == null) {
            currentToast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            currentToast.setText(text);
        }
        currentToast.show();
    }

    /**
     * Shares currentToast with showToast, so whichever method runs first fixes the duration for
     * both; the duration argument is ignored from then on.
     */
    public static void showToastById(Context context, int resourceId, int duration) {
        if (currentToast == null) {
            currentToast = Toast.makeText(context.getApplicationContext(), resourceId, duration);
        } else {
            currentToast.setText(resourceId);
        }
        currentToast.show();
    }

    public static void cancelToast() {
        // The toast is hidden but kept, so the next show call reuses it.
        if (currentToast != null)
            currentToast.cancel();
    }

    // 标题显示toast
    public static void showTitleToast(Activity activity, String msg) {
        // Each call builds a fresh toast that is not stored, so cancelToast does not reach it. Its
        // width is the title layout width minus 8 pixels. It is placed at the top with a y offset
        // equal to the title layout's bottom edge, which puts it just below the title.
        if (activity instanceof BaseActivity) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.title_toast, null);
            LinearLayout background = (LinearLayout) layout.findViewById(R.id.title_toast_background);
            TextView text = (TextView) layout.findViewById(R.id.title_toast_text);

            ViewGroup titleLayout = ((BaseActivity) activity).getTitleLayout();
            background.setLayoutParams(new LinearLayout.LayoutParams(titleLayout.getWidth() - 8, LinearLayout.LayoutParams.WRAP_CONTENT));
            text.setText(msg);
            Toast toast = new Toast(activity.getApplicationContext());
            toast.setView(layout);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, titleLayout.getBottom());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();

        } else
            showToast(activity, msg, Toast.LENGTH_SHORT);

    }
}
