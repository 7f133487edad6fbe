package com.elmelor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dkhelperpro.R;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.fragment.XYBindNewCreditCardFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmallCardLoanFormActivityTest {

    /** Xiaoying: after identity, basic info and phone, the card row opens binding; a typed card number and the SMS code bind it. */
    @Test
    public void typedCreditCardIsBoundFromTheForm() throws Exception {
        String phone = "13800000701";
        String token = AppHost.signIn(phone);
        // the steps before it (the identity step needs ID photos)
        JsonObject init = AppHost.post("/xiaoying/apply/init", token, "{}");
        AppHost.post("/xiaoying/access", token, "{\"name\":\"张三\",\"identity\":\"11010519491231002X\"}");
        AppHost.post("/xiaoying/nameAuth", token, "{\"name\":\"张三\",\"identity\":\"11010519491231002X\","
                + "\"idFrontUrl\":\"a.png\",\"idBackUrl\":\"b.png\",\"idHandUrl\":\"c.png\"}");
        AppHost.post("/xiaoying/collect", token, "{\"type\":\"1\",\"address\":\"朝阳路1号\",\"city\":\"{\\\"name\\\":\\\"北京\\\",\\\"code\\\":\\\"110100\\\"}\","
                + "\"emergencyContact\":\"{\\\"name\\\":\\\"李四\\\",\\\"mobile\\\":\\\"13900000001\\\",\\\"contactType\\\":1}\","
                + "\"frequentContact\":\"{\\\"name\\\":\\\"王五\\\",\\\"mobile\\\":\\\"13900000002\\\",\\\"contactType\\\":2}\"}");
        AppHost.post("/xiaoying/phoneAuth", token, "{\"phone\":\"" + phone + "\",\"servicePassword\":\"123456\"}");
        AppHost.post("/xiaoying/phoneInfoSub", token, "{\"smsCode\":\"" + AppHost.server().xiaoying().lastCode(phone) + "\"}");

        // the form as the product page opens it for status 108
        LastingSharedPref.getInstance(RuntimeEnvironment.getApplication()).setFlowId(init.getAsJsonObject("content").get("flowId").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallCardLoanFormActivity.class)
                .putExtra("productName", "小赢卡贷").putExtra("productId", "104").putExtra("applyAmount", "5000")
                .putExtra("applyPeriod", "6期").putExtra("month_Repay", "900");
        SmallCardLoanFormActivity form = Robolectric.buildActivity(SmallCardLoanFormActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.amf);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4, 10000));
        rows.scrollToPosition(3);
        assertTrue(AppHost.runUntil(() -> rows.findViewHolderForAdapterPosition(3) != null, 2000));
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.alV).performClick();
        XYBindCreditCardActivity bind = AppHost.opened(XYBindCreditCardActivity.class);

        // no card yet: the new-card page; the number is typed (the scan needs the OCR licence)
        assertTrue(AppHost.runUntil(() -> newCardPage(bind) != null && newCardPage(bind).getView() != null, 10000));
        Fragment page = newCardPage(bind);
        ((EditText) page.getView().findViewById(R.id.tx)).setText("6225880112345678");
        page.onActivityResult(10002, Activity.RESULT_OK, new Intent()
                .putExtra("result_param_bank_name", "招商银行").putExtra("result_param_bank_code", "CMB"));
        ((CheckBox) page.getView().findViewById(R.id.hw)).setChecked(true);
        assertTrue(page.getView().findViewById(R.id.ej).isEnabled());
        page.getView().findViewById(R.id.ej).performClick();

        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ur) != null, 5000));
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.ur)).setText(AppHost.server().xiaoying().lastCode(phone));
        sms.findViewById(R.id.eh).performClick();
        assertTrue(AppHost.runUntil(() -> !sms.isShowing(), 5000));
        JsonObject main = AppHost.post("/xiaoying/mainPage", token, "{}");
        assertEquals("2", main.getAsJsonObject("content").get("bindCreditCardStatus").getAsString());
    }

    private static Fragment newCardPage(XYBindCreditCardActivity bind) {
        for (Fragment f : bind.getSupportFragmentManager().getFragments()) {
            if (f instanceof XYBindNewCreditCardFragment) {
                return f;
            }
        }
        return null;
    }
}
