package com.elmelor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.dkhelperpro.R;
import com.elmelor.adapter.DemonstrationAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.Report;
import com.elmelor.utils.Util;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dkhelper.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntelligencePhysicalActivityTest {

    private static final String PHONE = "13911110012";

    @Test
    public void paidAssessmentRunsRealNameThenOperatorCheck() throws Exception {
        StandInServer server = AppHost.server();
        AppHost.runStartedServices();
        String token = AppHost.signIn(PHONE);
        // paid: the order, then the Alipay result as the pay page reports it
        String id = AppHost.post("/reportCheck2/getPayOrder", token, "{}").getAsJsonObject("content").get("id").getAsString();
        AppHost.post("/reportCheck2/getPayResult", token, "{\"id\":" + id + ",\"info\":\"{\\\"resultStatus\\\":\\\"9000\\\"}\"}");

        // the home assessment panel opens the check-up with the assessment's id
        Intent intent = new Intent(DkHelperAppaction.getInstance(), IntelligencePhysicalActivity.class)
                .putExtra("id", Integer.parseInt(id));
        IntelligencePhysicalActivity hub = Robolectric.buildActivity(IntelligencePhysicalActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) hub.findViewById(R.id.FF);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null, 5000));
        // loaded, the rows show without the status window's retry button
        assertFalse(hub.findViewById(R.id.er).isShown());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        NameAuthenticationActivity name = AppHost.opened(NameAuthenticationActivity.class);
        ((EditText) name.findViewById(R.id.Tm)).setText("王晓明"); // the ID number of the card and shop account of 张三
        ((EditText) name.findViewById(R.id.Tn)).setText("110105199003071239");
        name.findViewById(R.id.Ti).performClick();
        assertTrue(AppHost.runUntil(() -> "1".equals(LastingSharedPref.getInstance(name).getRealNameAuthState()), 5000));

        LoanAssessmentOperatorActivity operator = AppHost.opened(LoanAssessmentOperatorActivity.class);
        ((EditText) operator.findViewById(R.id.TK)).setText(PHONE);
        ((EditText) operator.findViewById(R.id.tL)).setText("123456");
        operator.findViewById(R.id.eR).performClick();

        // the operator texts a code; the check asks for it in a popup
        VerifyLoanAssessmentActivity verify = AppHost.opened(VerifyLoanAssessmentActivity.class);
        assertTrue(AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.tP)).setText(server.assessment().lastCode(PHONE));
        popup.findViewById(R.id.eE).performClick();

        assertTrue(AppHost.runUntil(() -> !verify.isFinishing() && server.assessment().lastCode(PHONE) == null, 5000));
        // the operator's report is being made (2): its status poll answers 4211 until it is done (3)
        String poll = "{\"processToken\":\"tel-" + id + "\",\"id\":" + id + "}";
        assertEquals("2", operatorStatus(token, id));
        int code = 4211;
        for (int i = 0; i < 60 && code == 4211; i++) {
            Thread.sleep(250);
            code = AppHost.post("/reportCheck2/getTelReportStatus", token, poll).get("resCode").getAsInt();
        }
        assertEquals(0, code);
        assertEquals("3", operatorStatus(token, id));

        // the card check: its row lists the issuers, an issuer opens the issuer's sign-in form
        IntelligencePhysicalActivity again = Robolectric.buildActivity(IntelligencePhysicalActivity.class, intent).setup().get();
        RecyclerView rowsAgain = (RecyclerView) again.findViewById(R.id.FF);
        assertTrue(AppHost.runUntil(() -> rowsAgain.getAdapter() != null && rowsAgain.findViewHolderForAdapterPosition(2) != null, 5000));
        // the operator's report: each of its four sections heads with its status in words
        rowsAgain.findViewHolderForAdapterPosition(1).itemView.performClick();
        CreditAssessActivity report = AppHost.awaitOpened(CreditAssessActivity.class);
        List<String> shown = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            shown.clear();
            AppHost.texts(report, shown);
            return shown.contains("【身份核验】:");
        }, 5000));
        assertEquals(shown.toString(), 4, Collections.frequency(shown, "已完成"));
        assertTrue(shown.toString(), shown.contains("手机号与身份证一致")); // the user's own number
        rowsAgain.findViewHolderForAdapterPosition(2).itemView.performClick();
        SelectBankActivity banks = AppHost.opened(SelectBankActivity.class);
        ListView bankList = (ListView) banks.findViewById(R.id.Qf);
        assertTrue(AppHost.runUntil(() -> bankList.getAdapter() != null && bankList.getAdapter().getCount() > 0, 5000));
        bankList.performItemClick(null, 0, 0);
        LoanAssessmentCardActivity card = AppHost.opened(LoanAssessmentCardActivity.class);
        List<String> texts = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(card, texts);
            return texts.contains("招商银行") && texts.contains("卡号") && texts.contains("查询密码");
        }, 5000));
        // the card of 张三, signed in with its ID number, is not the user's: its holder's name differs
        ((EditText) card.findViewById(R.id.afR).findViewById(R.id.mf)).setText("6225880112345678");
        ((EditText) card.findViewById(R.id.afR).findViewById(R.id.mk)).setText("123456");
        ((EditText) card.findViewById(R.id.afR).findViewById(R.id.mw)).setText("110105199003071239");
        card.findViewById(R.id.dV).performClick();
        String session = AppHost.awaitIntent(VerifyLoanAssessmentActivity.class).getStringExtra("sessionToken");
        AppHost.post("/reportCheck2/fetchStatus", token, "{\"sessionToken\":\"" + session + "\"}");
        AppHost.post("/reportCheck2/fetchStatus", token, "{\"sessionToken\":\"" + session + "\",\"smsCode\":\"" + server.assessment().lastCode(session) + "\"}");
        assertEquals("资料异常", AppHost.post("/reportCheck2/cardReport", token, "{\"id\":" + id + "}").getAsJsonObject("content")
                .getAsJsonObject("cardBaseInfo").get("resultDesc").getAsString());
    }

    private static String operatorStatus(String token, String id) throws Exception {
        JsonObject items = AppHost.post("/reportCheck2/index", token, "{\"id\":" + id + "}").getAsJsonObject("content");
        return items.getAsJsonArray("items").get(1).getAsJsonObject().get("status").getAsString();
    }

    /** The check-up result a loan result opens: 重新检测 asks first; its right button confirms and closes the dialog. */
    @Test
    public void checkUpResultConfirmsCheckingAgain() throws Exception {
        AppHost.server();
        AppHost.signIn("13911110013");
        IntelligenceDetailActivity result = Robolectric.buildActivity(IntelligenceDetailActivity.class).setup().get();
        result.findViewById(R.id.afj).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Button again = (Button) confirm.findViewById(R.id.dn);
        assertEquals("重新检测", again.getText().toString());
        again.performClick();
        assertFalse(confirm.isShowing());
    }

    /** Reloaded on its return (as after a new check-up), the result shows its list again, with one product footer. */
    @Test
    public void checkUpResultReloadedOnReturnShowsItsListOnce() throws Exception {
        AppHost.server();
        AppHost.signIn("13911110014");
        ActivityController<IntelligenceDetailActivity> controller = Robolectric.buildActivity(IntelligenceDetailActivity.class).setup();
        ExpandableListView list = (ExpandableListView) controller.get().findViewById(R.id.Fy);
        assertTrue(AppHost.runUntil(list::isShown, 5000));
        Util.needReloadReport = 1;
        controller.pause().resume();
        assertTrue(AppHost.runUntil(() -> Util.needReloadReport == 0 && list.isShown(), 5000));
        assertEquals(1, list.getFooterViewsCount());
    }

    /** A check-up section whose risk level has no icon is still listed, with its name. */
    @Test
    public void checkUpSectionWithAnUnmappedRiskLevelIsListed() throws Exception {
        Report section = new Report();
        section.setType("1");
        section.setTypeName("身份核验");
        section.setRiskLevel("0");
        section.setHitResult(new ArrayList<>());
        DemonstrationAdapter adapter = new DemonstrationAdapter(RuntimeEnvironment.getApplication());
        adapter.setReports(Collections.singletonList(section));
        View row = adapter.getGroupView(0, false, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("身份核验", ((TextView) row.findViewById(R.id.rd)).getText().toString());
    }
}
