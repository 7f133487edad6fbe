package com.elmelor.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.dbhelp.ExecSQL;
import com.elmelor.views.ValidCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dkhelper.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreditReportHomeActivityTest {

    private static final String PHONE = "13911110013";
    private static final String BUREAU_NAME = "lisi2017";

    @Test
    public void signsInToTheBureauAndOpensTheBoundAccountsReport() throws Exception {
        StandInServer server = AppHost.server();
        AppHost.runStartedServices();
        AppHost.signIn(PHONE);
        String rptId = bureauAccountWithReport(server);

        // the Mine tab's "my credit report" row, the first time: the guide page, then the bureau sign-in
        Intent intent = new Intent(DkHelperAppaction.getInstance(), CreditReportHomeActivity.class)
                .putExtra("changeLoanCreditRep", 1).putExtra("SourcePage", "我的页");
        Robolectric.buildActivity(CreditReportHomeActivity.class, intent).setup().get().findViewById(R.id.qN).performClick();
        BankLoginActivity login = AppHost.opened(BankLoginActivity.class);
        ValidCodeView picture = (ValidCodeView) login.findViewById(R.id.aAs);
        assertTrue(AppHost.runUntil(() -> picture.getCodeImage().getDrawable() != null, 5000));
        ((EditText) login.findViewById(R.id.tb)).setText(BUREAU_NAME);
        ((EditText) login.findViewById(R.id.tc)).setText("pass1234");
        ((EditText) login.findViewById(R.id.td)).setText("abc123");
        login.findViewById(R.id.dI).performClick();
        assertTrue(AppHost.runUntil(login::isFinishing, 5000));
        // the account is kept among the bureau accounts on the phone
        assertTrue(ExecSQL.getInstance(login).queryIdByName(BUREAU_NAME) >= 0);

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

    /** An account registered at the bureau, its identity questions answered and the texted code entered: the report id. */
    private static String bureauAccountWithReport(StandInServer server) throws Exception {
        String sid = "\"sid\":\"" + AppHost.post("/credit/getRegisterRegCode", null, "{}").getAsJsonObject("content").get("sid").getAsString() + "\",";
        AppHost.post("/credit/verifyRegisterInfo", null, "{" + sid + "\"realName\":\"李四\",\"idCard\":\"110105199003071239\"}");
        AppHost.post("/credit/getPhVerifyCode", null, "{" + sid + "\"mobilePhone\":\"" + PHONE + "\"}");
        AppHost.post("/credit/saveCreditUserInfo", null, "{" + sid + "\"verifyCode\":\"" + server.creditBureau().lastCode(PHONE)
                + "\",\"loginName\":\"" + BUREAU_NAME + "\",\"password\":\"pass1234\"}");
        AppHost.post("/credit/signIn", null, "{" + sid + "\"loginName\":\"" + BUREAU_NAME + "\",\"password\":\"pass1234\"}");
        int questions = AppHost.post("/credit/getQuestions", null, "{" + sid.replace(",", "}")).getAsJsonObject("content")
                .getAsJsonArray("creditQuestions").size();
        AppHost.post("/credit/submitAnswers", null, "{" + sid + "\"answers\":\"" + "A".repeat(questions) + "\"}");
        return AppHost.post("/credit/verifySmsCode", null, "{" + sid + "\"searchCode\":\"" + server.creditBureau().lastCode(BUREAU_NAME) + "\"}")
                .getAsJsonObject("content").get("rptId").getAsString();
    }
}
