package com.elmelor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.fragment.XYBindNewCreditCardFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmallCardLoanFormActivityTest {

    /**
     * Xiaoying: after identity, the basic info row goes on to the phone page, which finishes back onto the form; the card
     * row then opens binding (the form shows the steps done); a typed card number and the SMS code
     * bind it and the application is confirmed. The review asks for the ID photos again (the applicant lives outside the
     * ID card's city), the supplement page uploads them, the approved loan gets a typed debit card and is paid out, and
     * then it is repaid by the plan the result page opens.
     */
    @Test
    public void typedCreditCardIsBoundAndTheLoanRunsToRepayment() throws Exception {
        String phone = "13800000701";
        String token = AppHost.signIn(phone);
        // the identity step (it needs ID photos)
        JsonObject init = AppHost.post("/xiaoying/apply/init", token, "{}");
        AppHost.post("/xiaoying/access", token, "{\"name\":\"张三\",\"identity\":\"11010519491231002X\"}");
        AppHost.post("/xiaoying/nameAuth", token, "{\"name\":\"张三\",\"identity\":\"11010519491231002X\","
                + "\"idFrontUrl\":\"a.png\",\"idBackUrl\":\"b.png\",\"idHandUrl\":\"c.png\"}");

        // the form as the product page opens it for status 108
        LastingSharedPref.getInstance(RuntimeEnvironment.getApplication()).setFlowId(init.getAsJsonObject("content").get("flowId").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallCardLoanFormActivity.class)
                .putExtra("productName", "小赢卡贷").putExtra("productId", "104").putExtra("applyAmount", "5000")
                .putExtra("applyPeriod", "6个月").putExtra("month_Repay", "900");
        ActivityController<SmallCardLoanFormActivity> shown = Robolectric.buildActivity(SmallCardLoanFormActivity.class, intent).setup();
        SmallCardLoanFormActivity form = shown.get();
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.amf);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4, 10000));
        assertTrue(((CheckBox) form.findViewById(R.id.alP)).isChecked());
        assertFalse(form.findViewById(R.id.alQ).isShown());
        // basic info from its row: left once through its exit dialog, the form reloads and it is opened again
        tapRow(rows, 1);
        shown.pause().stop();
        BaseInfoAuthActivity left = AppHost.opened(BaseInfoAuthActivity.class);
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.dm).performClick();
        assertTrue(left.isFinishing());
        RecyclerView.Adapter<?> first = rows.getAdapter();
        shown.restart().start().resume();
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != first, 5000));
        tapRow(rows, 1);
        shown.pause().stop();
        // then filled in, and the phone page it goes on to finishes back onto the form
        BaseInfoAuthActivity basic = AppHost.opened(BaseInfoAuthActivity.class);
        basic.findViewById(R.id.afZ).performClick();
        shadowOf(basic).receiveResult(shadowOf(basic).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("city", "上海").putExtra("cityCode", "310100"));
        ((EditText) basic.findViewById(R.id.sZ)).setText("淮海路1号");
        for (int relation : new int[]{R.id.agd, R.id.age}) {
            basic.findViewById(relation).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Wf).performClick();
        }
        ((EditText) basic.findViewById(R.id.tt)).setText("李四");
        ((EditText) basic.findViewById(R.id.tu)).setText("13900000001");
        ((EditText) basic.findViewById(R.id.tv)).setText("王五");
        ((EditText) basic.findViewById(R.id.tw)).setText("13900000002");
        basic.findViewById(R.id.ej).performClick();
        MobileAuthActivity mobile = AppHost.awaitOpened(MobileAuthActivity.class);
        assertTrue(AppHost.runUntil(() -> mobile.findViewById(R.id.Kb).getVisibility() == View.VISIBLE, 5000));
        ((EditText) mobile.findViewById(R.id.uj)).setText("123456");
        mobile.findViewById(R.id.ej).performClick();
        assertTrue(AppHost.runUntil(() -> mobile.findViewById(R.id.Ly).getVisibility() == View.VISIBLE, 5000));
        ((EditText) mobile.findViewById(R.id.ur)).setText(AppHost.server().xiaoying().lastCode(phone));
        mobile.findViewById(R.id.ej).performClick();
        assertTrue(AppHost.runUntil(mobile::isFinishing, 5000));
        // the form loads its steps again: the card row is open now
        RecyclerView.Adapter<?> before = rows.getAdapter();
        shown.restart().start().resume();
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != before, 5000));
        tapRow(rows, 3);
        shown.pause().stop();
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

        // the card list that follows shows the bound card; back through the exit dialog, the form reloads with
        // every step done and only now offers submit, which is applied for and confirmed
        assertTrue(AppHost.runUntil(() -> footer(bind) != null, 10000));
        bind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.dm).performClick();
        RecyclerView.Adapter<?> unbound = rows.getAdapter();
        shown.restart().start().resume();
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != unbound && form.findViewById(R.id.alQ).isShown(), 5000));
        List<String> steps = new ArrayList<>();
        AppHost.texts(rows, steps);
        assertEquals(steps.toString(), 4, Collections.frequency(steps, "已完成"));
        form.findViewById(R.id.alQ).performClick();
        ActivityController<SmallCardConfirmActivity> confirmShown = Robolectric.buildActivity(SmallCardConfirmActivity.class,
                AppHost.awaitIntent(SmallCardConfirmActivity.class)).setup();
        // 编辑申请资料 brings the open form (singleTask) forward, closing the page above it: the form loads its steps
        // again and offers submit
        shown.pause().stop();
        confirmShown.get().findViewById(R.id.alJ).performClick();
        confirmShown.pause().stop().destroy();
        RecyclerView.Adapter<?> confirmed = rows.getAdapter();
        shown.restart().start().newIntent(AppHost.awaitIntent(SmallCardLoanFormActivity.class)).resume();
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != confirmed && form.findViewById(R.id.alQ).isShown(), 5000));
        form.findViewById(R.id.alQ).performClick();
        SmallCardConfirmActivity confirm = AppHost.awaitOpened(SmallCardConfirmActivity.class);
        assertTrue(((CheckBox) confirm.findViewById(R.id.alu)).isChecked());
        confirm.findViewById(R.id.alA).performClick();
        AppHost.awaitIntent(SmallCardApplyResultsActivity.class);
        assertTrue(AppHost.post("/loan/myLoanApplyList", token, "{}").toString().contains("\"productCode\":\"DMP20170215\""));

        // the review wants the ID photos again: from the product page, the result page asks for them
        SmallCardApplyResultsActivity supplementNeeded = resultPage(token, 107);
        supplementNeeded.findViewById(R.id.ala).performClick();
        SupplementActivity supplement = AppHost.awaitOpened(SupplementActivity.class);
        supplement.findViewById(R.id.agz).performClick();
        shadowOf(supplement).receiveResult(shadowOf(supplement).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_param_pic_path", AppHost.photo("front")));
        supplement.findViewById(R.id.afz).performClick();
        shadowOf(supplement).receiveResult(shadowOf(supplement).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_param_pic_path", AppHost.photo("back")));
        supplement.findViewById(R.id.agD).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.axp).performClick();
        shadowOf(supplement).receiveResult(shadowOf(supplement).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(AppHost.photo("hand")))));
        assertTrue(AppHost.runUntil(() -> supplement.findViewById(R.id.fk).isEnabled(), 10000));
        supplement.findViewById(R.id.fk).performClick();
        // the page is open below: the system hands it the new intent
        supplementNeeded.onNewIntent(AppHost.awaitIntent(SmallCardApplyResultsActivity.class));

        // approved: the repayment card is typed, its bank and city picked (the city first), and bound by its code
        SmallCardApplyResultsActivity approved = resultPage(token, 104);
        assertTrue(((CheckBox) approved.findViewById(R.id.akU)).isChecked());
        approved.findViewById(R.id.alo).performClick();
        XYBindDebitCardActivity debit = AppHost.awaitOpened(XYBindDebitCardActivity.class);
        assertTrue(AppHost.runUntil(() -> debit.findViewById(R.id.ej).isShown(), 5000));
        ((EditText) debit.findViewById(R.id.ty)).setText("6222020200112345678");
        debit.findViewById(R.id.awN).performClick();
        shadowOf(debit).receiveResult(shadowOf(debit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_param_city", "北京").putExtra("result_param_city_code", "110100"));
        debit.findViewById(R.id.awM).performClick();
        shadowOf(debit).receiveResult(shadowOf(debit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_param_bank_name", "工商银行").putExtra("result_param_bank_code", "ICBC"));
        assertEquals("北京", ((TextView) debit.findViewById(R.id.awN)).getText().toString());
        ((CheckBox) debit.findViewById(R.id.hw)).setChecked(true);
        debit.findViewById(R.id.ej).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != sms && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ur) != null, 5000));
        Dialog debitSms = ShadowDialog.getLatestDialog();
        ((EditText) debitSms.findViewById(R.id.ur)).setText(AppHost.server().xiaoying().lastCode(phone));
        debitSms.findViewById(R.id.eh).performClick();
        approved.onNewIntent(AppHost.awaitIntent(SmallCardApplyResultsActivity.class));

        // the loan is confirmed and paid out
        assertTrue(AppHost.runUntil(() -> approved.findViewById(R.id.ala).isEnabled() && approved.findViewById(R.id.aln).isShown(), 5000));
        approved.findViewById(R.id.ala).performClick();
        assertTrue(AppHost.runUntil(() -> approved.getString(R.string.HH).equals(((TextView) approved.findViewById(R.id.alr)).getText().toString()), 5000));

        // later, from the product page, the loan is being repaid in equal instalments, one row a month
        SmallCardApplyResultsActivity repaying = resultPage(token, 105);
        List<String> texts = new ArrayList<>();
        AppHost.texts(repaying, texts);
        assertTrue(texts.toString(), texts.contains("等额本息"));
        repaying.findViewById(R.id.ala).performClick();
        SmallCardRepayActivity repay = AppHost.awaitOpened(SmallCardRepayActivity.class);
        RecyclerView plan = (RecyclerView) repay.findViewById(R.id.amA);
        assertTrue(AppHost.runUntil(() -> plan.getAdapter() != null, 5000));
        assertEquals(6 + 1, plan.getAdapter().getItemCount());
    }

    /** The repayment card number typed digit by digit stays in the order typed, in groups of four. */
    @Test
    public void typedDebitCardNumberKeepsItsOrder() throws Exception {
        AppHost.signIn("13800000702");
        XYBindDebitCardActivity debit = Robolectric.buildActivity(XYBindDebitCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XYBindDebitCardActivity.class)).setup().get();
        EditText card = (EditText) debit.findViewById(R.id.ty);
        for (char digit : "6222020200112345678".toCharArray()) {
            card.getText().insert(card.getSelectionEnd(), String.valueOf(digit));
        }
        assertEquals("6222 0202 0011 2345 678", card.getText().toString());
    }

    /** Taps a row of the form (its steps in order). */
    private static void tapRow(RecyclerView rows, int position) throws Exception {
        rows.scrollToPosition(position);
        assertTrue(AppHost.runUntil(() -> rows.findViewHolderForAdapterPosition(position) != null, 2000));
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.alV).performClick();
    }

    /** The card list's footer (agreement and confirm) below its one card, scrolled into view. */
    private static View footer(XYBindCreditCardActivity bind) {
        RecyclerView cards = (RecyclerView) bind.findViewById(R.id.aiU);
        if (cards == null || cards.getAdapter() == null || cards.getAdapter().getItemCount() != 3) {
            return null;
        }
        cards.scrollToPosition(2);
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(2);
        return holder == null ? null : holder.itemView;
    }

    /** The result page as the product page opens it for the flow's status, which must be the one given. */
    private static SmallCardApplyResultsActivity resultPage(String token, int status) throws Exception {
        assertEquals(status, AppHost.post("/xiaoying/apply/init", token, "{}").getAsJsonObject("content").get("status").getAsInt());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallCardApplyResultsActivity.class)
                .putExtra("results", status).putExtra("productId", "104").putExtra("productName", "小赢卡贷");
        SmallCardApplyResultsActivity results = Robolectric.buildActivity(SmallCardApplyResultsActivity.class, intent).setup().get();
        assertTrue(AppHost.runUntil(() -> ((TextView) results.findViewById(R.id.alr)).length() > 0, 5000));
        return results;
    }

    private static Fragment newCardPage(XYBindCreditCardActivity bind) {
        for (Fragment f : bind.getSupportFragmentManager().getFragments()) {
            if (f instanceof XYBindNewCreditCardFragment) {
                return f;
            }
        }
        return null;
    }

    /** The basic info page opened again with the second contact's relation code (4 or 5) shows that code's relation. */
    @Test
    public void secondContactRelationCodeShowsItsOwnRelation() throws Exception {
        AppHost.signIn("13800000703");
        for (int code : new int[]{4, 5}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseInfoAuthActivity.class)
                    .putExtra("status", "2").putExtra("contact2type", code).putExtra("contact2name", "王五");
            BaseInfoAuthActivity basic = Robolectric.buildActivity(BaseInfoAuthActivity.class, intent).setup().get();
            assertEquals(basic.getString(code == 4 ? R.string.Kg : R.string.zO),
                    ((TextView) basic.findViewById(R.id.asK)).getText().toString());
        }
    }

    /**
     * The repayment plan asked for with a session another sign-in has replaced ends in an error: the page leaves its
     * loading state for the one whose button asks again.
     */
    @Test
    public void repayPlanErrorLeavesTheLoadingState() throws Exception {
        String phone = "13800000703";
        String token = AppHost.signIn(phone);
        // signed in again on another phone: the app's token now answers 1026
        AppHost.signIn(phone);
        LastingSharedPref.getInstance(RuntimeEnvironment.getApplication()).setLandCredentials(token, phone);
        SmallCardRepayActivity repay = Robolectric.buildActivity(SmallCardRepayActivity.class).setup().get();
        View window = repay.findViewById(R.id.amD);
        assertTrue(AppHost.runUntil(() -> window.findViewById(R.id.bR).isShown(), 5000));
        assertFalse(window.findViewById(R.id.bP).isShown());
    }

    /**
     * Back from the card scan on the page made again (its bank list not come yet): the confirmed number is kept, the
     * bank is left to pick.
     */
    @Test
    public void scannedDebitCardConfirmedBeforeTheBankListIsKept() throws Exception {
        AppHost.signIn("13800000704");
        ActivityController<XYBindDebitCardActivity> shown = Robolectric.buildActivity(XYBindDebitCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XYBindDebitCardActivity.class)).create().start();
        XYBindDebitCardActivity debit = shown.get();
        // the number confirmed after the scan (its request code 10001), handed back before the page resumes
        debit.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("result_param_card_no", "6222020200112345678"));
        shown.resume().visible();
        assertEquals("6222020200112345678", ((EditText) debit.findViewById(R.id.ty)).getText().toString().replace(" ", ""));
        assertEquals(debit.getString(R.string.aS), ((TextView) debit.findViewById(R.id.awM)).getText().toString());
    }

    /**
     * The repayment page's header 400 pixels tall, collapsed by 300 of them: the header text has faded out, it is not
     * shown again at another alpha.
     */
    @Test
    public void headerCollapsedPastItsFadeLeavesTheTextTransparent() throws Exception {
        AppHost.signIn("13800000705");
        SmallCardRepayActivity repay = Robolectric.buildActivity(SmallCardRepayActivity.class).setup().get();
        AppBarLayout bar = (AppBarLayout) repay.findViewById(R.id.amC);
        AppBarLayout.LayoutParams header = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
        header.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(new View(repay), header);
        assertTrue(AppHost.runUntil(() -> bar.getTotalScrollRange() == 400, 2000));

        repay.offsetChangedListener.onOffsetChanged(bar, -300);
        assertEquals(0, Color.alpha(((TextView) repay.findViewById(R.id.amh)).getCurrentTextColor()));
    }
}
