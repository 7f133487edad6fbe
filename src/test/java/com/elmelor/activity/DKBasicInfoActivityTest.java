package com.elmelor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dkhelperpro.R;
import com.elmelor.entity.Codes;
import com.elmelor.entity.UserProfile;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.elmelor.views.SelectFormView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
    public void profileSavedBeforeRealNameAuth() throws Exception {
        AppHost.runStartedServices();
        String token = AppHost.signIn("13800000301");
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

        // before real-name auth the birthday is asked here too: its date dialog, then the other rows' first entries
        info.findViewById(R.id.akb).performClick();
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(date.isShowing());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SelectFormView birthday = (SelectFormView) info.findViewById(R.id.akb);
        assertTrue(AppHost.runUntil(() -> "1990-01-01".equals(birthday.getValue()), 2000));
        for (int field : new int[]{R.id.akj, R.id.akl, R.id.akm, R.id.ako, R.id.akh, R.id.akc, R.id.akf, R.id.ake, R.id.akd}) {
            if (info.findViewById(field).isShown()) {
                info.findViewById(field).performClick();
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.asz).performClick();
            }
        }
        info.findViewById(R.id.afj).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(info).getResultCode() == Activity.RESULT_OK, 5000));
        JsonObject profile = AppHost.post("/account/profile/showMyInfo", token, "{}").getAsJsonObject("content").getAsJsonObject("userProfile");
        assertEquals("1990-01-01", profile.get("birthday").getAsString());
        assertEquals("3", profile.get("workYears").getAsString());
    }

    /** The profile guide after a loan, opened before the dictionaries are cached: confirming an empty picker only closes it. */
    @Test
    public void emptyPickerConfirmOnlyCloses() throws Exception {
        AppHost.signIn("13800000302");
        LoadSuccessGuideInformaionActivity guide = Robolectric.buildActivity(LoadSuccessGuideInformaionActivity.class).setup().get();
        guide.findViewById(R.id.aka).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // run the click's posted work: butterknife takes no further click until it has run
        assertTrue(AppHost.runUntil(picker::isShowing, 5000));
        picker.getContentView().findViewById(R.id.eP).performClick();
        assertFalse(picker.isShowing());
        assertEquals("", ((RepaymentNoticeViewNoDelete) guide.findViewById(R.id.aka)).getValue());
    }

    /** On the my-info page the credit card state picked is saved as the other profile pages keep it (creditScore), and shown again. */
    @Test
    public void myInfoCreditStateIsSavedAndShownAgain() throws Exception {
        AppHost.runStartedServices();
        String token = AppHost.signIn("13800000302");
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((TabLayout) main.findViewById(R.id.Rm)).getTabAt(3).select();
        assertTrue(AppHost.runUntil(() -> ComplexPreferences.getInstance(main, "save", 0).get("dict_table_for_user_profile", Codes.class) != null
                && ComplexPreferences.getInstance(main, "save", 0).get("userProfile", UserProfile.class) != null, 10000));

        MyMessageActivity info = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        info.findViewById(R.id.oK).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.eP).performClick();
        assertEquals("有信用卡", ((RepaymentNoticeViewNoDelete) info.findViewById(R.id.oK)).getValue());
        info.findViewById(R.id.afj).performClick();
        assertTrue(AppHost.runUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JsonObject profile = AppHost.post("/account/profile/showMyInfo", token, "{}").getAsJsonObject("content").getAsJsonObject("userProfile");
        assertEquals("1", profile.has("creditScore") ? profile.get("creditScore").getAsString() : null);

        MyMessageActivity again = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertEquals("有信用卡", ((RepaymentNoticeViewNoDelete) again.findViewById(R.id.oK)).getValue());
    }

    /** The profile guide after a loan, saved while no profile is cached yet (the main screen not opened): the save ends and the guide closes. */
    @Test
    public void guideSavedWithNoCachedProfileCloses() throws Exception {
        String token = AppHost.signIn("13800000303");
        // the cache lives as long as the process: a profile cached by another case here is dropped
        ComplexPreferences.getInstance(RuntimeEnvironment.getApplication(), "save", 0).remove("userProfile");
        LoadSuccessGuideInformaionActivity guide = Robolectric.buildActivity(LoadSuccessGuideInformaionActivity.class).setup().get();
        ((EditText) guide.findViewById(R.id.aAe).findViewById(R.id.uv)).setText("zhang@mail.example.com");
        guide.findViewById(R.id.fd).performClick();
        assertTrue(AppHost.runUntil(guide::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject profile = AppHost.post("/account/profile/showMyInfo", token, "{}").getAsJsonObject("content").getAsJsonObject("userProfile");
        assertEquals("zhang@mail.example.com", profile.get("email").getAsString());
    }
}
