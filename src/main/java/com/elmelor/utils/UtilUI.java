/*
 * Collects small activity and view helpers: paired enter and exit animations for activity changes,
 * dp and pixel conversion, and turning off the soft keyboard for an EditText. A session check
 * reads and updates shared static state in Constants and Util.
 */
package com.elmelor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import com.elmelor.data.Constants;
import com.dkhelperpro.R;

import java.lang.reflect.Method;

public class UtilUI {

    // 在Activity.startActivity()或Activity.finish()之后使用
    public static void applyTransitionType1(Activity activity) {
        activity.overridePendingTransition(R.anim.transition1_enter, R.anim.transition1_exit);
    }

    public static void applyTransitionType2(Activity activity) {
        activity.overridePendingTransition(R.anim.transition2_enter, R.anim.transition2_exit);
    }

    public static void applyTransitionType3(Activity activity) {
        activity.overridePendingTransition(R.anim.transition3_enter, R.anim.transition3_exit);
    }

    public static void applyTransitionType4(Activity activity) {
        activity.overridePendingTransition(R.anim.transition4_enter, R.anim.transition4_exit);
    }

    public static void applyTransitionType5(Activity activity) {
        activity.overridePendingTransition(R.anim.transition5_enter, R.anim.transition5_exit);
    }

    public static void applyTransitionType6(Activity activity) {
        // Types 6 and 7 share the common exit animation; only their enter animation differs.
        activity.overridePendingTransition(R.anim.transition6_enter, R.anim.transition_common_exit);
    }

    public static void applyTransitionType7(Activity activity) {
        activity.overridePendingTransition(R.anim.transition7_enter, R.anim.transition_common_exit);
    }


    //根据手机的分辨率从 dip 的单位 转成为 px(像素)
    public static int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. At density
        // 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dipValue * scale + 0.5f);
    }

    //根据手机的分辨率从 px(像素) 的单位 转成为 dip
    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        //防止分母为0
        scale = scale == 0 ? 1.0f : scale;
        // At density 3.0, 100 px gives 33.33 + 0.5, so 33 dp.
        return (int) (px / scale + 0.5f);
    }

    public static void disableSoftKeyboard(Context context, EditText editText) {
        // On API 10 and lower the input type is cleared. Newer versions hide the keyboard through
        // the window mode when given an Activity, then switch it off on focus by calling a setter
        // through reflection.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            if (context instanceof Activity) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            Class<EditText> cls = EditText.class;
            boolean success = true;
            Method setSoftInputShownOnFocus;
            try {
                setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", Boolean.TYPE);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            // The second method name is tried only when looking up or invoking the first throws;
            // if both fail, the errors are only printed.
            if (!success) {
                try {
                    setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(editText, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns false only when an account number is set, the last update was under 30 minutes ago,
     * syncing is on, Util.sessionState is not -1 and no upload is running. In every other case it
     * returns true and sets Util.sessionState to 1, so a -1 state is overwritten by this call.
     */
    public static boolean isSessionExpired() {
        boolean needToEnterList = true;
        if (Constants.accountNo == null || Constants.accountNo.equals("")) {
            needToEnterList = true;
            Util.sessionState = 1;
        } else {
            // 1800000 ms = 30 minutes
            if (System.currentTimeMillis() - Constants.lastUpdateTime < 1800000L && Constants.syncing && Util.sessionState != -1 && !Constants.uploading)
                needToEnterList = false;
            else
                Util.sessionState = 1;
        }
        return needToEnterList;
    }
}
