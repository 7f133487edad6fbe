package com.elmelor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.dbhelp.ExecSQL;
import com.elmelor.views.ValidCodeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import dkhelper.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditReportHomeActivityTest {

    private static final String PHONE = "13911110013";
    private static final String BUREAU_NAME = "lisi2017";

    @Test
    public void registersAtTheBureauAndOpensTheNewAccountsReport() throws Exception {
        StandInServer server = AppHost.server();
        AppHost.runStartedServices();
        String token = AppHost.signIn(PHONE);

        // never signed in to the bureau: the home grid's credit report, after the guide page, offers the registration
        Intent fromHome = new Intent(DkHelperAppaction.getInstance(), CreditReportHomeActivity.class)
                .putExtra("changeLoanCreditRep", 0).putExtra("SourcePage", "首页");
        Robolectric.buildActivity(CreditReportHomeActivity.class, fromHome).setup().get().findViewById(R.id.qN).performClick();
        BankCreditReportActivity page = AppHost.opened(BankCreditReportActivity.class);
        assertTrue(page.findViewById(R.id.bl_step1_next_btn).isShown());
        assertNull(page.findViewById(R.id.nP));
        // already registered: the registration's 登录 link turns the page to the bureau sign-in
        page.findViewById(R.id.blog_login_step1).performClick();
        assertTrue(AppHost.runUntil(() -> page.findViewById(R.id.dI) != null
                && ((ValidCodeView) page.findViewById(R.id.aAs)).getCodeImage().getDrawable() != null, 5000));

        // the Mine tab's "my credit report" row, the first time: the guide page, then the bureau sign-in; no account yet
        Intent intent = new Intent(DkHelperAppaction.getInstance(), CreditReportHomeActivity.class)
                .putExtra("changeLoanCreditRep", 1).putExtra("SourcePage", "我的页");
        Robolectric.buildActivity(CreditReportHomeActivity.class, intent).setup().get().findViewById(R.id.qN).performClick();
        AppHost.opened(BankLoginActivity.class).findViewById(R.id.fr).performClick();

        // registration: name and identity number, then the bureau texts a code to the phone and the account is made
        BankRegisterActivity register = AppHost.opened(BankRegisterActivity.class);
        ValidCodeView picture = (ValidCodeView) register.findViewById(R.id.bl_code_image);
        assertTrue(AppHost.runUntil(() -> picture.getCodeImage().getDrawable() != null, 5000));
        ((CheckBox) register.findViewById(R.id.b_agreement_checkbox)).setChecked(true);
        ((EditText) register.findViewById(R.id.bl_account_edit)).setText("李四");
        ((EditText) register.findViewById(R.id.bl_card_edit)).setText("110105199003071239");
        ((EditText) register.findViewById(R.id.bl_code_edit)).setText(server.creditBureau().lastPicture(PHONE));
        register.findViewById(R.id.bl_step1_next_btn).performClick();
        assertTrue(AppHost.runUntil(() -> register.findViewById(R.id.es) != null, 5000));
        ((EditText) register.findViewById(R.id.uh)).setText(PHONE);
        register.findViewById(R.id.es).performClick();
        assertTrue(AppHost.runUntil(() -> server.creditBureau().lastCode(PHONE) != null, 5000));
        ((EditText) register.findViewById(R.id.tT).findViewById(R.id.uv)).setText(BUREAU_NAME);
        ((EditText) register.findViewById(R.id.uj).findViewById(R.id.uv)).setText("pass1234");
        ((EditText) register.findViewById(R.id.ug)).setText(server.creditBureau().lastCode(PHONE));
        register.findViewById(R.id.dJ).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(register).peekNextStartedActivity() != null, 5000));

        // signed in with the picture's code: my credit report, for the new account
        DialogLoginCodeActivity code = AppHost.opened(DialogLoginCodeActivity.class);
        ValidCodeView codePicture = (ValidCodeView) code.findViewById(R.id.Wm);
        assertTrue(AppHost.runUntil(() -> codePicture.getCodeImage().getDrawable() != null, 5000));
        ((EditText) code.findViewById(R.id.Wn)).setText(server.creditBureau().lastPicture(PHONE));
        code.findViewById(R.id.Wl).performClick();
        assertTrue(AppHost.runUntil(code::isFinishing, 5000));
        // the account is kept among the bureau accounts on the phone
        assertTrue(ExecSQL.getInstance(code).queryIdByName(BUREAU_NAME) >= 0);
        MyCreditReportActivity first = AppHost.opened(MyCreditReportActivity.class);
        assertTrue(AppHost.runUntil(() -> BUREAU_NAME.equals(((TextView) first.findViewById(R.id.Ta)).getText().toString()), 5000));

        // once the bureau has the report, the Mine tab's row lists it and opens it
        String rptId = reportOf(server, token);
        Robolectric.buildActivity(CreditReportHomeActivity.class, intent).setup().get().findViewById(R.id.qN).performClick();
        MyCreditReportActivity mine = AppHost.opened(MyCreditReportActivity.class);
        ListView reports = (ListView) mine.findViewById(R.id.pA);
        assertTrue(AppHost.runUntil(() -> reports.getAdapter() != null && reports.getAdapter().getCount() == 1, 5000));
        assertEquals(BUREAU_NAME, ((TextView) mine.findViewById(R.id.Ta)).getText().toString());
        reports.performItemClick(reports.getChildAt(0), 0, 0);

        GetPersonalCreditActivity report = AppHost.opened(GetPersonalCreditActivity.class);
        assertEquals(rptId, report.getIntent().getStringExtra("SRID"));
        List<String> texts = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(report, texts);
            return texts.contains("李四");
        }, 5000));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d{4}年\\d{2}月\\d{2}日")));
    }

    /**
     * The registered account signed in at the bureau with the picture's code, its identity questions answered from what
     * 李四 knows of himself and the texted code entered: the report id.
     */
    private static String reportOf(StandInServer server, String token) throws Exception {
        String sid = "\"sid\":\"" + AppHost.post("/credit/getSignInVerifyCode", token, "{}").getAsJsonObject("content").get("sid").getAsString() + "\",";
        AppHost.post("/credit/signIn", token, "{" + sid + "\"loginName\":\"" + BUREAU_NAME + "\",\"password\":\"pass1234\",\"verifyCode\":\""
                + server.creditBureau().lastPicture(PHONE) + "\"}");
        JsonArray questions = AppHost.post("/credit/getQuestions", token, "{" + sid.replace(",", "}")).getAsJsonObject("content")
                .getAsJsonArray("creditQuestions");
        List<String> known = List.of("1990年", PHONE.substring(7), "招商银行", "中信银行", "建设银行", "工商银行", "2个");
        StringBuilder answers = new StringBuilder();
        for (JsonElement q : questions) {
            JsonArray selects = q.getAsJsonObject().getAsJsonArray("selects");
            JsonElement pick = selects.get(selects.size() - 1);
            for (JsonElement option : selects) {
                pick = known.contains(option.getAsJsonObject().get("text").getAsString()) ? option : pick;
            }
            answers.append(pick.getAsJsonObject().get("order").getAsString());
        }
        assertEquals(0, AppHost.post("/credit/submitAnswers", token, "{" + sid + "\"answers\":\"" + answers + "\"}").get("resCode").getAsInt());
        return AppHost.post("/credit/verifySmsCode", token, "{" + sid + "\"searchCode\":\"" + server.creditBureau().lastCode(BUREAU_NAME) + "\"}")
                .getAsJsonObject("content").get("rptId").getAsString();
    }

    /** A report is mailed to an address whose name and domain have more than one dot: 发送 asks, and its 发送 sends it. */
    @Test
    public void reportIsMailedToAnAddressWithSeveralDots() throws Exception {
        AppHost.server();
        AppHost.signIn("13911110015");
        Intent intent = new Intent(DkHelperAppaction.getInstance(), SendMailBoxActivity.class).putExtra("SendMailBoxActivity_rptId", "1");
        SendMailBoxActivity mail = Robolectric.buildActivity(SendMailBoxActivity.class, intent).setup().get();
        ((EditText) mail.findViewById(R.id.ajX)).setText("zhang.san@mail.example.com");
        mail.findViewById(R.id.ajV).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        ask.findViewById(R.id.dn).performClick();
        assertTrue(AppHost.runUntil(mail::isFinishing, 5000));
    }

    /** With part of the domain typed after the at sign, each suggestion is the name with a whole domain: "zhang@16" offers "zhang@163.com". */
    @Test
    public void mailSuggestionsCompleteAPartlyTypedDomain() throws Exception {
        AppHost.server();
        Intent intent = new Intent(DkHelperAppaction.getInstance(), SendMailBoxActivity.class).putExtra("SendMailBoxActivity_rptId", "1");
        SendMailBoxActivity mail = Robolectric.buildActivity(SendMailBoxActivity.class, intent).setup().get();
        AutoCompleteTextView input = (AutoCompleteTextView) mail.findViewById(R.id.ajX);
        input.setText("zhang@16");
        assertEquals("zhang@163.com", input.getAdapter().getItem(0));
    }
}
