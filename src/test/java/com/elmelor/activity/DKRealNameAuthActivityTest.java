package com.elmelor.activity;

import android.widget.EditText;

import com.dkhelperpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The real-name screen takes only a resident ID number with a real birth date and the right check digit. */
@RunWith(RobolectricTestRunner.class)
public class DKRealNameAuthActivityTest {

    @Test
    public void idNumberCheckedBeforeItIsSent() throws Exception {
        AppHost.server();
        AppHost.signIn("13700000041");
        DKRealNameAuthActivity auth = Robolectric.buildActivity(DKRealNameAuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.uk)).setText("孙八");
        EditText id = (EditText) auth.findViewById(R.id.tH);
        String refused = auth.getString(R.string.cZ);

        String[] wrong = {
                "110105194912310021",  // check digit should be X
                "110105194902300020",  // born on 30 February
                "440304202801011236",  // born in the future
                "110105491301002",     // 15-digit form, month 13
        };
        for (String number : wrong) {
            type(id, number);
            ShadowToast.reset();
            auth.findViewById(R.id.dF).performClick();
            assertEquals(number, refused, ShadowToast.getTextOfLatestToast());
        }

        // the old 15-digit form passes the screen's check and is sent (the server refuses it: result 2)
        type(id, "110105491231002");
        ShadowToast.reset();
        auth.findViewById(R.id.dF).performClick();
        assertTrue(AppHost.runUntil(() -> auth.getString(R.string.JV).equals(ShadowToast.getTextOfLatestToast()), 5000));

        // a valid 18-digit number typed with a small x is sent and accepted
        type(id, "11010519491231002x");
        auth.findViewById(R.id.dF).performClick();
        assertTrue(AppHost.runUntil(() -> auth.getString(R.string.Ke).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Types the number key by key, through the field's input filter. */
    private static void type(EditText field, String number) {
        field.setText("");
        for (char c : number.toCharArray()) {
            field.append(String.valueOf(c));
        }
        assertEquals(number, field.getText().toString());
    }
}
