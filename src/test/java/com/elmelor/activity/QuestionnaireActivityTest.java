package com.elmelor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.entity.UserProfile;
import com.elmelor.utils.UserProfileParser;
import com.elmelor.views.SelectFormView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
        String token = answered("13700000005", "闪电贷", 101, null);
        AppHost.awaitIntent(LoanApplicationNewActivity.class);

        JsonObject profile = AppHost.post("/account/profile/showMyInfo", token, "{}")
                .getAsJsonObject("content").getAsJsonObject("userProfile");
        assertEquals("1", profile.get("questionStatus").getAsString());
        assertEquals("1990-01-01", profile.get("birthday").getAsString());
    }

    /** The profile kept on the phone, rewritten after the save, keeps the account's age and takes the birthday answered. */
    @Test
    public void theKeptProfileKeepsTheAgeAndTakesTheBirthday() throws Exception {
        AppHost.server();
        AppHost.post("/account/profile/save", AppHost.signIn("13700000007"), "{\"age\":\"30\"}");
        answered("13700000007", "闪电贷", 101, null);
        AppHost.awaitIntent(LoanApplicationNewActivity.class);

        UserProfile kept = UserProfileParser.getInstance().getUserProfile(RuntimeEnvironment.getApplication());
        assertEquals("30", kept.getAge());
        assertEquals("1990-01-01", kept.getBirthday());
    }

    /** A product whose conditions the user misses: after the questionnaire, the matching list holds the products lending the amount asked. */
    @Test
    public void theMatchingListFollowsTheAmountAsked() throws Exception {
        answered("13700000006", "工薪贷", 102, "40000");
        RecyclerView rows = (RecyclerView) AppHost.awaitOpened(RResultsActivity.class).findViewById(R.id.aiG);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != null, 5000));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount() - 2; i++) {
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.Vz)).getText().toString());
            assertEquals("40000", ((TextView) row.itemView.findViewById(R.id.Vo)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("小赢卡贷") && !names.contains("闪电贷"));
    }

    /** A new user opens the product, applies (with the amount, if given), and answers the questionnaire that opens; gives the token. */
    private static String answered(String phone, String productName, int productId, String amount) throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        String token = AppHost.signIn(phone);
        // the main screen loads the answer dictionary the questionnaire's wheels show
        Robolectric.buildActivity(MainActivityNew.class).setup();
        AppHost.runUntil(() -> false, 2000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindLoanDetailActivity.class)
                .putExtra("ProductName", productName).putExtra("ProductID", productId);
        FindLoanDetailActivity detail = Robolectric.buildActivity(FindLoanDetailActivity.class, open).setup().get();
        assertTrue(AppHost.runUntil(() -> productName.contentEquals(((TextView) detail.findViewById(R.id.wZ)).getText()), 5000));
        if (amount != null) {
            ((android.widget.EditText) detail.findViewById(R.id.xb)).setText(amount);
        }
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
        return token;
    }
}
