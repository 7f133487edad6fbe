package com.elmelor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dkhelperpro.R;
import com.elmelor.views.SelectFormView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireActivityTest {

    /** Applying before the questionnaire is done opens it; the answers are saved, and the apply goes on to the product's form. */
    @Test
    public void answersAreSavedAndTheApplyGoesOn() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        String token = AppHost.signIn("13700000005");
        // the main screen loads the answer dictionary the questionnaire's wheels show
        Robolectric.buildActivity(MainActivityNew.class).setup();
        AppHost.runUntil(() -> false, 2000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindLoanDetailActivity.class)
                .putExtra("ProductName", "闪电贷").putExtra("ProductID", 101);
        FindLoanDetailActivity detail = Robolectric.buildActivity(FindLoanDetailActivity.class, open).setup().get();
        assertTrue(AppHost.runUntil(() -> "闪电贷".contentEquals(((android.widget.TextView) detail.findViewById(R.id.wZ)).getText()), 5000));
        detail.findViewById(R.id.wL).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        QuestionnaireActivity form = AppHost.opened(QuestionnaireActivity.class);
        assertTrue(AppHost.runUntil(() -> form.findViewById(R.id.fk).isShown(), 5000));

        // birthday from the date dialog, each shown question its first answer on the wheel
        form.findViewById(R.id.akb).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SelectFormView birthday = (SelectFormView) form.findViewById(R.id.akb);
        assertTrue(AppHost.runUntil(() -> "1990-01-01".equals(birthday.getValue()), 2000));
        for (int id : new int[]{R.id.akj, R.id.akl, R.id.akn, R.id.akm, R.id.aki, R.id.akk, R.id.akg, R.id.akf, R.id.ake, R.id.akd}) {
            if (form.findViewById(id).getVisibility() == View.VISIBLE) {
                form.findViewById(id).performClick();
                PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                picker.getContentView().findViewById(R.id.asz).performClick();
            }
        }
        form.findViewById(R.id.fk).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000));
        assertEquals(LoanApplicationNewActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        JsonObject profile = AppHost.post("/account/profile/showMyInfo", token, "{}")
                .getAsJsonObject("content").getAsJsonObject("userProfile");
        assertEquals("1", profile.get("questionStatus").getAsString());
        assertEquals("1990-01-01", profile.get("birthday").getAsString());
    }
}
