package com.elmelor.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.entity.FindLoanDetailTime;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PPLoanActivityTest {

    /** The Paipai form, opened as the product detail routes product DMPB65844629: the application is stored and the lender's page opens. */
    @Test
    public void formIsSubmittedAndTheLendersPageOpens() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        String token = AppHost.signIn("13700000006");
        // the product asks for a real-name check (a user without one is refused: 3003)
        AppHost.post("/account/profile/saveUserAuth", token, "{\"name\":\"张三\",\"idNumber\":\"11010519491231002X\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PPLoanActivity.class)
                .putExtra("loantime", new ArrayList<>(Arrays.asList(new FindLoanDetailTime("月", "12", "0.0075"),
                        new FindLoanDetailTime("月", "24", "0.0072"))))
                .putExtra("loanAmount", "50000").putExtra("loanName", "工薪贷").putExtra("timeNew", "24个月")
                .putExtra("productCode", "DMPB65844629").putExtra("productId", "102");
        PPLoanActivity form = Robolectric.buildActivity(PPLoanActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.Ym)).setText("张三");
        ((EditText) form.findViewById(R.id.Ya)).setText("30");
        ((EditText) form.findViewById(R.id.Yk)).setText("8000");
        form.findViewById(R.id.Yc).performClick();

        assertTrue(AppHost.runUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(WebBrowser.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/loan/redirectActivity"));
        JsonObject applied = AppHost.post("/loan/myLoanApplyList", token, "{}");
        assertTrue(applied.toString(), applied.toString().contains("\"applyAmount\":\"50000\"") && applied.toString().contains("\"applyPeroid\":\"24个月\""));
    }

    /** Opened with no period: the period picked on the picker completes the form, and it is submitted. */
    @Test
    public void periodPickedOnThePickerCompletesTheForm() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        String token = AppHost.signIn("13700000007");
        AppHost.post("/account/profile/saveUserAuth", token, "{\"name\":\"李四\",\"idNumber\":\"110105198506150030\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PPLoanActivity.class)
                .putExtra("loantime", new ArrayList<>(Arrays.asList(new FindLoanDetailTime("月", "12", "0.0075"))))
                .putExtra("loanAmount", "50000").putExtra("loanName", "工薪贷")
                .putExtra("productCode", "DMPB65844629").putExtra("productId", "102");
        PPLoanActivity form = Robolectric.buildActivity(PPLoanActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.Ym)).setText("李四");
        ((EditText) form.findViewById(R.id.Ya)).setText("30");
        ((EditText) form.findViewById(R.id.Yk)).setText("8000");
        form.findViewById(R.id.Yh).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Wf).performClick();
        assertEquals("12个月", ((TextView) form.findViewById(R.id.Yv)).getText().toString());
        form.findViewById(R.id.Yc).performClick();

        assertTrue(AppHost.runUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000));
        assertEquals(WebBrowser.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
