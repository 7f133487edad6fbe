package com.elmelor.activity;

import com.dkhelperpro.R;
import com.elmelor.appaction.DkHelperAppaction;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings → sign out, confirmed; the session ends at the server and in the app. */
@RunWith(RobolectricTestRunner.class)
public class MyPageMoreActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void signOutEndsTheSession() throws Exception {
        String token = AppHost.signIn("13700000021");
        MyPageMoreActivity more = Robolectric.buildActivity(MyPageMoreActivity.class).setup().get();
        assertTrue(more.findViewById(R.id.awj).isShown());

        more.findViewById(R.id.awj).performClick();
        more.dialog.getRightButton().performClick();
        assertTrue(AppHost.runUntil(more::isFinishing, 5000));

        assertFalse(DkHelperAppaction.getInstance().hasSavedUserCode());
        // the old token no longer opens the profile: the server asks for a sign-in (1016)
        assertEquals(1016, AppHost.post("/account/profile/showMyInfo", token, "{}").get("resCode").getAsInt());
    }
}
