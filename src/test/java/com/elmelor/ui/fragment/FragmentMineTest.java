package com.elmelor.ui.fragment;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.activity.AppHost;
import com.elmelor.activity.DKBasicInfoActivity;
import com.elmelor.activity.DKRealNameAuthActivity;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.data.LastingSharedPref;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mine tab → the profile → real-name check; the verified name then shows on the profile. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMineTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void realNameCheckFromTheProfile() throws Exception {
        String token = AppHost.signIn("13700000020");
        AppHost.runStartedServices();
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((ViewPager) main.findViewById(R.id.Rq)).setCurrentItem(3);
        AppHost.runUntil(() -> false, 300);
        main.findViewById(R.id.s).performClick();

        DKBasicInfoActivity profile = AppHost.opened(DKBasicInfoActivity.class);
        assertTrue(AppHost.runUntil(() -> profile.findViewById(R.id.KF).isShown(), 5000));
        profile.findViewById(R.id.KG).performClick();

        DKRealNameAuthActivity auth = AppHost.opened(DKRealNameAuthActivity.class);
        ((EditText) auth.findViewById(R.id.uk)).setText("张三");
        ((EditText) auth.findViewById(R.id.tH)).setText("110105199003071247");
        auth.findViewById(R.id.dF).performClick();
        // on success the screen closes after its toast (2.5 s) and tells the profile
        assertTrue(AppHost.runUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return auth.isFinishing();
        }, 5000));
        assertEquals("1", LastingSharedPref.getInstance(auth).getRealNameAuthState());
        assertEquals("1", AppHost.post("/account/profile/showMyInfo", token, "{}")
                .getAsJsonObject("content").getAsJsonObject("userProfile").get("nameAuth").getAsString());
        assertTrue(profile.findViewById(R.id.Kz).isShown());
        assertEquals("张三", ((TextView) profile.findViewById(R.id.auN)).getText().toString());
    }
}
