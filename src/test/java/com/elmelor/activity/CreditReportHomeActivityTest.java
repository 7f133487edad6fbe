package com.elmelor.activity;

import android.content.Intent;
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
        String token = AppHost.signIn(PHONE);
        String rptId = bureauAccountWithReport(server, token);

        // the Mine tab's "my credit report" row, the first time: the guide page, then the bureau sign-in
        Intent intent = new Intent(DkHelperAppaction.getInstance(), CreditReportHomeActivity.class)
                .putExtra("changeLoanCreditRep", 1).putExtra("SourcePage", "我的页");
        Robolectric.buildActivity(CreditReportHomeActivity.class, intent).setup().get().findViewById(R.id.qN).performClick();
        BankLoginActivity login = AppHost.opened(BankLoginActivity.class);
        ValidCodeView picture = (ValidCodeView) login.findViewById(R.id.aAs);
        assertTrue(AppHost.runUntil(() -> picture.getCodeImage().getDrawable() != null, 5000));
        ((EditText) login.findViewById(R.id.tb)).setText(BUREAU_NAME);
        ((EditText) login.findViewById(R.id.tc)).setText("pass1234");
        ((EditText) login.findViewById(R.id.td)).setText(server.creditBureau().lastPicture(PHONE));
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

    /**
     * An account registered at the bureau (each step with the code of the picture shown), its identity questions
     * answered from what 李四 knows of himself and the texted code entered: the report id.
     */
    private static String bureauAccountWithReport(StandInServer server, String token) throws Exception {
        String sid = "\"sid\":\"" + AppHost.post("/credit/getRegisterRegCode", token, "{}").getAsJsonObject("content").get("sid").getAsString() + "\",";
        AppHost.post("/credit/verifyRegisterInfo", token, "{" + sid + "\"realName\":\"李四\",\"idCard\":\"110105199003071239\",\"verifyCode\":\""
                + server.creditBureau().lastPicture(PHONE) + "\"}");
        AppHost.post("/credit/getPhVerifyCode", token, "{" + sid + "\"mobilePhone\":\"" + PHONE + "\"}");
        AppHost.post("/credit/saveCreditUserInfo", token, "{" + sid + "\"verifyCode\":\"" + server.creditBureau().lastCode(PHONE)
                + "\",\"loginName\":\"" + BUREAU_NAME + "\",\"password\":\"pass1234\"}");
        sid = "\"sid\":\"" + AppHost.post("/credit/getSignInVerifyCode", token, "{}").getAsJsonObject("content").get("sid").getAsString() + "\",";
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
}
