package com.elmelor.activity;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.dkhelperpro.R;
import com.elmelor.entity.Codes;
import com.elmelor.utils.ComplexPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DKBasicInfoActivityTest {

    @Test
    public void workYearsPickedByDraggingTheWheel() throws Exception {
        AppHost.runStartedServices();
        AppHost.signIn("13800000301");
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        // the dictionaries the wheel lists come with the main screen
        assertTrue(AppHost.runUntil(() -> ComplexPreferences.getInstance(main, "save", 0)
                .get("dict_table_for_user_profile", Codes.class) != null, 10000));
        ((TabLayout) main.findViewById(R.id.Rm)).getTabAt(3).select();
        main.findViewById(R.id.s).performClick();
        DKBasicInfoActivity info = AppHost.opened(DKBasicInfoActivity.class);

        info.findViewById(R.id.akn).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView wheel = (WheelView) picker.getContentView().findViewById(R.id.aBC);
        assertTrue(AppHost.runUntil(() -> wheel.getHeight() > 0, 2000));
        // drag up by two of its five rows: 1年以下 → 3年以上
        int row = wheel.getHeight() / 5;
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, action, 10, 4 * row - Math.min(step, 3) * row * 2 / 3, 0));
        }
        assertEquals(2, wheel.getCurrentItem());
        picker.getContentView().findViewById(R.id.asz).performClick();
        assertFalse(picker.isShowing());
        List<String> texts = new ArrayList<>();
        AppHost.texts(info, texts);
        assertTrue(texts.toString(), texts.contains("3年以上"));
    }
}
