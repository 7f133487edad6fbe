package com.elmelor.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dkhelperpro.R;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dkhelper.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LandAndRegisterActivitiyTest {

    private static final String PHONE = "13912345678";

    @Test
    public void signUpWithTheTextedCodeThenSignInByPassword() throws Exception {
        StandInServer server = AppHost.server();
        DkHelperAppaction app = DkHelperAppaction.getInstance();
        // nobody signed in yet (the prefs singleton outlives earlier tests' apps)
        LastingSharedPref.getInstance(app).setLandCredentials(null, null);
        // the sign-in screen as the Mine tab's login-gated row opens it; its register link opens sign-up
        Intent gate = new Intent(app, LandAndRegisterActivitiy.class).putExtra("image", 0);
        Robolectric.buildActivity(LandAndRegisterActivitiy.class, gate).setup().get().findViewById(R.id.afj).performClick();
        RegisterActivity register = AppHost.opened(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.tQ)).setText(PHONE);
        register.findViewById(R.id.eu).performClick();
        assertTrue(AppHost.runUntil(() -> server.lastCode(PHONE) != null, 5000));
        ((EditText) register.findViewById(R.id.uu)).setText(server.lastCode(PHONE));
        ((EditText) register.findViewById(R.id.tR)).setText("secret88");
        ((CheckBox) register.findViewById(R.id.jF)).setChecked(true);
        register.findViewById(R.id.fa).performClick();
        assertTrue(AppHost.runUntil(app::hasSavedUserCode, 5000));

        // signed out, the account signs in through the password tab; a wrong password is refused
        LastingSharedPref.getInstance(app).setLandCredentials(null, null);
        LandAndRegisterActivitiy signIn = Robolectric.buildActivity(LandAndRegisterActivitiy.class, gate).setup().get();
        assertFalse(signIn.findViewById(R.id.NM).isShown());
        signIn.findViewById(R.id.arm).performClick();
        assertFalse(signIn.findViewById(R.id.ut).isShown());
        ((EditText) signIn.findViewById(R.id.NL)).setText(PHONE);
        ((EditText) signIn.findViewById(R.id.NM)).setText("secret89");
        signIn.findViewById(R.id.NJ).performClick();
        assertTrue(AppHost.runUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(app.hasSavedUserCode());
        ((EditText) signIn.findViewById(R.id.NM)).setText("secret88");
        signIn.findViewById(R.id.NJ).performClick();
        assertTrue(AppHost.runUntil(app::hasSavedUserCode, 5000));
    }

    /** A space typed after a partly entered number is dropped (the field keeps spaces only after the 3rd and 7th digit). */
    @Test
    public void aSpaceTypedAfterAPartlyEnteredNumberIsDropped() throws Exception {
        AppHost.server();
        Intent gate = new Intent(DkHelperAppaction.getInstance(), LandAndRegisterActivitiy.class).putExtra("image", 0);
        EditText phone = (EditText) Robolectric.buildActivity(LandAndRegisterActivitiy.class, gate).setup().get().findViewById(R.id.NL);
        phone.setText("1381");
        phone.append(" ");
        assertEquals("138 1", phone.getText().toString());
    }
}
