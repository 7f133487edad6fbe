package com.elmelor.activity;

import android.app.Dialog;
import android.content.Intent;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session codes of a screen's request: 1016 opens sign-in at once, 1026 asks first and signs out. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivitySessionTest {

    private static final String PHONE = "13700000031";

    @Test
    public void sessionCodesLeadToSignIn() throws Exception {
        AppHost.server();
        DkHelperAppaction app = DkHelperAppaction.getInstance();
        LastingSharedPref pref = LastingSharedPref.getInstance(app);

        // 1016: a token the server doesn't know; the loan-notice list's request opens sign-in as a re-login
        pref.setLandCredentials("no-such-token", PHONE);
        ActivityController<LoanInformListActivity> first = Robolectric.buildActivity(LoanInformListActivity.class).setup();
        Intent[] next = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = shadowOf(first.get()).getNextStartedActivity()) != null, 5000));
        assertEquals(LandAndRegisterActivitiy.class.getName(), next[0].getComponent().getClassName());
        assertTrue(Util.reLogin);
        assertEquals(1, Util.loginType);
        first.pause().stop().destroy();

        // 1026: the account signed in again elsewhere; the old token gets the re-login dialog with the server's message
        Util.reLogin = false;
        Util.loginType = 0;
        String old = AppHost.signIn(PHONE);
        AppHost.signIn(PHONE);
        pref.setLandCredentials(old, PHONE);
        LoanInformListActivity list = Robolectric.buildActivity(LoanInformListActivity.class).setup().get();
        assertTrue(AppHost.runUntil(() -> list.dialog != null && list.dialog.isDialogShowing(), 5000));
        assertFalse(Util.reLogin);
        Dialog shown = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        AppHost.texts(shown.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("您的账号已在其他设备登录，请重新登录") && texts.contains("退出"));

        list.dialog.getLeftButton().performClick();
        assertFalse(app.hasSavedUserCode());
        assertTrue(Util.reLogin);
        assertEquals(1, Util.loginType);
        ShadowActivity.IntentForResult login = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(LandAndRegisterActivitiy.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(0, login.requestCode);
        assertFalse(shown.isShowing());
    }

    /** With no keyboard open, a screen whose window leaves the soft input mode unset doesn't report it shown. */
    @Test
    public void keyboardCheckSaysHiddenWhileNoKeyboardIsOpen() throws Exception {
        AppHost.server();
        LoanInformListActivity list = Robolectric.buildActivity(LoanInformListActivity.class).setup().visible().get();
        assertEquals(0, list.getWindow().getAttributes().softInputMode);
        assertFalse(list.isShowKeyboard());
    }
}
