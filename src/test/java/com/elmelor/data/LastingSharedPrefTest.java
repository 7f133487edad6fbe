package com.elmelor.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmelor.appaction.DkHelperAppaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The credit bureau's user and password are kept DES-encrypted under the install's key and read back as saved. */
@RunWith(RobolectricTestRunner.class)
public class LastingSharedPrefTest {

    @Test
    public void bankUserAndPasswordRoundTripEncrypted() throws Exception {
        DkHelperAppaction app = DkHelperAppaction.getInstance();
        LastingSharedPref pref = LastingSharedPref.getInstance(app);
        SharedPreferences raw = app.getSharedPreferences(LastingSharedPref.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // nothing saved yet: no user, an empty password
        assertNull(pref.getBankUser());
        assertEquals("", pref.getBankPwd());

        pref.setBankUser("zhangsan_01");
        pref.setBankPwd("密码Pass#2017");
        String user = raw.getString(LastingSharedPref.BANK_USER_KEY, null);
        String pwd = raw.getString(LastingSharedPref.BANK_PWD_KEY, null);
        // stored as hex of whole DES blocks, not as the text
        assertTrue(user, user.matches("([0-9a-f]{16})+") && pwd.matches("([0-9a-f]{16})+"));
        assertFalse(pwd.contains("Pass"));
        assertEquals("zhangsan_01", pref.getBankUser());
        assertEquals("密码Pass#2017", pref.getBankPwd());

        // the next launch keeps the install's key, so what was saved still reads back
        pref.ensureUuid();
        assertEquals("zhangsan_01", pref.getBankUser());
        assertEquals("密码Pass#2017", pref.getBankPwd());
    }

    /** A reset location reads back as none, as before any was stored, not as the old coordinates. */
    @Test
    public void resetLocationForgetsTheStoredCoordinates() throws Exception {
        LastingSharedPref pref = LastingSharedPref.getInstance(DkHelperAppaction.getInstance());
        pref.setLantitude("31.2304");
        pref.setLontitude("121.4737");
        assertEquals("31.2304", pref.getLantitude());
        assertEquals("121.4737", pref.getLontitude());

        pref.resetLocation();
        assertNull(pref.getLantitude());
        assertNull(pref.getLontitude());
    }
}
