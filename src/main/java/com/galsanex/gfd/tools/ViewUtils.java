package com.galsanex.gfd.tools;

import android.app.Activity;
import android.view.View;

public class ViewUtils {

    public static View findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * invisible 为 true 时隐藏但保留位置，为 false 时显示
     */
    public static void setInvisible(View view, boolean invisible) {
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * gone 为 true 时隐藏且不占位置，为 false 时显示
     */
    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }
}
