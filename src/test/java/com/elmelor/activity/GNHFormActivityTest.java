package com.elmelor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.entity.GNHProductCodes;
import com.elmelor.fragment.GNHContactInfoFragment;
import com.elmelor.fragment.GNHFamilyInfoFragment;
import com.elmelor.fragment.GNHJobInfoFragment;
import com.elmelor.utils.ComplexPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GNHFormActivityTest {

    /**
     * Geinihua: from the app's start (its dictionaries cached), the form's rows take the ID photos and the face check,
     * then job, family (each address picked province, city, county) and contacts; with the credit step done at the
     * partner, the form is submitted, a typed debit card is bound by its SMS code, and the confirmation applies.
     */
    @Test
    public void formFilledOnItsScreensBindsTypedDebitCardAndApplies() throws Exception {
        String phone = "13800000901";
        String token = AppHost.signIn(phone);
        AppHost.runStartedServices();
        Robolectric.buildActivity(MainActivityNew.class).setup();
        assertTrue(AppHost.runUntil(() -> ComplexPreferences.getInstance(RuntimeEnvironment.getApplication(), "save",
                Context.MODE_PRIVATE).get("gnh_product_codes", GNHProductCodes.class) != null, 10000));
        int id = AppHost.post("/geinihua/access", token, "{\"name\":\"张三\",\"cardId\":\"11010519491231002X\"}")
                .getAsJsonObject("content").get("id").getAsInt();

        // the credit step (GnhCreditAuthActivityTest runs its screen): operator and Zhima at the partner
        AppHost.post("/geinihua/mobileAuth", token, "{\"gnhApplyInfoId\":" + id + ",\"servePwd\":\"123456\"}");
        AppHost.post("/geinihua/mobileAuth", token, "{\"gnhApplyInfoId\":" + id + ",\"servePwd\":\"123456\",\"smsCode\":\""
                + AppHost.server().geinihua().lastCode(phone) + "\"}");
        AppHost.post("/geinihua/getReportByProcessToken", token, "{\"gnhApplyInfoId\":" + id + ",\"process_token\":\"gnh-" + id + "\"}");
        String page;
        try (InputStream in = new URL(AppHost.server().baseUrl() + "/geinihua/zhimaAuth?token=" + token).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher score = Pattern.compile("zhimaAuthorResult\\('(\\d+)'\\)").matcher(page);
        assertTrue(page, score.find());
        AppHost.post("/geinihua/savescore", token, "{\"id\":" + id + ",\"score\":" + score.group(1) + "}");

        // GNHFormActivity as the product page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GNHFormActivity.class)
                .putExtra("productId", "106").putExtra("id", id).putExtra("productCode", "DMP20170613")
                .putExtra("productName", "给你花").putExtra("applyAmount", "5000").putExtra("applyPeriod", "6");
        GNHFormActivity form = Robolectric.buildActivity(GNHFormActivity.class, intent).setup().get();

        // real-name: the ID's two sides from the gallery, then the face check in the hand slot
        openRow(form, 0);
        GnhRealNameAuthActivity realName = AppHost.awaitOpened(GnhRealNameAuthActivity.class);
        ImageView hand = (ImageView) realName.findViewById(R.id.iv_id_hand);
        assertEquals(1, hand.getDrawable().getLevel());
        for (int side : new int[]{R.id.iv_id_front, R.id.iv_id_back}) {
            realName.findViewById(side).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.axp).performClick();
            shadowOf(realName).receiveResult(shadowOf(realName).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(AppHost.photo("gnh" + side)))));
        }
        hand.performClick();
        assertTrue(AppHost.runUntil(() -> hand.getDrawable().getLevel() == 2 && realName.findViewById(R.id.btn_submit).isEnabled(), 10000));
        realName.findViewById(R.id.btn_submit).performClick();
        returnTo(form);

        // basic info: job, family and contacts
        openRow(form, 1);
        GNHBasicInfoAuthActivity basic = AppHost.awaitOpened(GNHBasicInfoAuthActivity.class);
        View job = step(basic, GNHJobInfoFragment.class);
        choose(job.findViewById(R.id.awT), 1);
        ((EditText) job.findViewById(R.id.tn)).setText("示例科技有限公司");
        job.findViewById(R.id.awO).performClick();
        pickAddress(basic, "广东", "广州市", "天河区");
        assertEquals("广东-广州市-天河区", ((TextView) job.findViewById(R.id.awO)).getText().toString());
        ((EditText) job.findViewById(R.id.tz)).setText("天河路1号");
        job.findViewById(R.id.eL).performClick();
        View family = step(basic, GNHFamilyInfoFragment.class);
        choose(family.findViewById(R.id.awU), 1);
        family.findViewById(R.id.awS).performClick();
        pickAddress(basic, "北京", "北京市", null);
        ((EditText) family.findViewById(R.id.tz)).setText("朝阳路1号");
        family.findViewById(R.id.eL).performClick();
        View contacts = step(basic, GNHContactInfoFragment.class);
        ((EditText) contacts.findViewById(R.id.et_family_name)).setText("李四");
        ((EditText) contacts.findViewById(R.id.et_family_phone)).setText("13900000001");
        ((EditText) contacts.findViewById(R.id.et_colleague_name)).setText("王五");
        ((EditText) contacts.findViewById(R.id.et_colleague_phone)).setText("13900000002");
        contacts.findViewById(R.id.btn_submit).performClick();
        returnTo(form);
        JsonObject main = AppHost.post("/geinihua/mainPage", token, "{}").getAsJsonObject("content");
        assertEquals("2", main.get("authNameStatus").getAsString());
        assertEquals("广州市", main.getAsJsonObject("baseInfo").get("company_city").getAsString());
        assertEquals("王五", main.getAsJsonObject("baseInfo").get("emergency_contact_person_b_name").getAsString());
        assertTrue(AppHost.runUntil(() -> form.findViewById(R.id.An).isShown(), 10000));
        form.findViewById(R.id.An).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000));
        GNHBindDebitCardActivity bind = AppHost.opened(GNHBindDebitCardActivity.class);

        // the card number is typed (the scan needs the OCR licence); the bank comes back from the bank list
        ((EditText) bind.findViewById(R.id.ty)).setText("6222020200112345678");
        ((EditText) bind.findViewById(R.id.tU)).setText(phone);
        bind.findViewById(R.id.awM).performClick();
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("result_param_bank_name", "工商银行").putExtra("result_param_bank_code", "ICBC"));
        assertTrue(bind.findViewById(R.id.ej).isEnabled());
        bind.findViewById(R.id.ej).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ur) != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.ur)).setText(AppHost.server().geinihua().lastCode(phone));
        sms.findViewById(R.id.eh).performClick();

        assertTrue(AppHost.runUntil(bind::isFinishing, 5000));

        // the confirmation offers the partner's terms; agreed to, the loan is applied for and its progress shown
        GNHConfirmActivity confirm = AppHost.awaitOpened(GNHConfirmActivity.class);
        assertEquals(id, confirm.getIntent().getIntExtra("ID", 0));
        assertTrue(AppHost.runUntil(() -> confirm.findViewById(R.id.zM) != null && confirm.findViewById(R.id.zM).isShown(), 5000));
        assertFalse(confirm.findViewById(R.id.er).isShown()); // loaded: no retry button over the terms
        assertEquals("20000", ((EditText) confirm.findViewById(R.id.zQ)).getText().toString());
        assertTrue(((CheckBox) confirm.findViewById(R.id.zH)).isChecked()); // agreed from the start, as the fragment's state is
        // the product's terms (3, 6, 12 months) at its rate, 1.5% a month: the form's 6 months dragged to on the term wheel
        assertEquals("12个月", ((TextView) confirm.findViewById(R.id.zT)).getText().toString());
        confirm.findViewById(R.id.zT).performClick();
        View terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView wheel = (WheelView) terms.findViewById(R.id.Wh);
        assertTrue(AppHost.runUntil(() -> wheel.getHeight() > 0, 2000));
        for (int step = 0, row = wheel.getHeight() / 5; step <= 2; step++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20 * step, step == 0 ? MotionEvent.ACTION_DOWN
                    : step == 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10, 2 * row + Math.min(step, 1) * row, 0));
        }
        terms.findViewById(R.id.Wf).performClick();
        ((EditText) confirm.findViewById(R.id.zQ)).setText(""); // an emptied amount is refused with a word
        confirm.findViewById(R.id.zM).performClick();
        assertEquals("贷款金额不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.zQ)).setText("5000");
        assertEquals("6个月", ((TextView) confirm.findViewById(R.id.zT)).getText().toString());
        assertEquals("908.33", ((TextView) confirm.findViewById(R.id.zI)).getText().toString()); // 5000 / 6 + 1.5%
        confirm.findViewById(R.id.zM).performClick();
        MyLoanProgressCheckDetailNewActivity progress = AppHost.awaitOpened(MyLoanProgressCheckDetailNewActivity.class);
        assertEquals(id, progress.getIntent().getIntExtra("gnh_apply_id", 0));
        // my loans lists it under that id, by which it is asked for
        JsonObject listed = AppHost.post("/loan/myLoanApplyList", token, "{}").getAsJsonObject("content")
                .getAsJsonArray("infos").get(0).getAsJsonObject();
        assertEquals(String.valueOf(id), listed.get("id").getAsString());
        assertEquals("6个月", listed.get("applyPeroid").getAsString());
        assertEquals(2, AppHost.post("/geinihua/apply", token, "{\"applyInfoId\":" + id + "}").getAsJsonObject("content").get("status").getAsInt());
    }

    /** Clicks the form's row, scrolled into view. */
    private static void openRow(GNHFormActivity form, int row) throws Exception {
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.Aq);
        assertTrue(AppHost.runUntil(() -> {
            rows.scrollToPosition(row);
            return rows.findViewHolderForAdapterPosition(row) != null;
        }, 10000));
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.alV).performClick();
    }

    /** A finished step opens the form again; the form, already open, takes the intent and reloads. */
    private static void returnTo(GNHFormActivity form) throws Exception {
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.Aq);
        RecyclerView.Adapter<?> before = rows.getAdapter();
        form.onNewIntent(AppHost.awaitIntent(GNHFormActivity.class));
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != before, 5000));
    }

    /** The view of the basic-info step now shown. */
    private static View step(GNHBasicInfoAuthActivity basic, Class<? extends Fragment> cls) throws Exception {
        Fragment[] step = new Fragment[1];
        assertTrue(AppHost.runUntil(() -> {
            for (Fragment f : basic.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    step[0] = f;
                }
            }
            return step[0] != null;
        }, 5000));
        return step[0].getView();
    }

    /** Opens a wheel field's pop-up, turns the wheel to the item and confirms it. */
    private static void choose(View field, int item) {
        field.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.aBC)).setCurrentItem(item);
        popup.findViewById(R.id.asz).performClick();
    }

    /** Picks province, city and county (null: the city has none) on the area screens; each hands the names back. */
    private static void pickAddress(Activity opener, String province, String city, String county) throws Exception {
        Intent provinceIntent = AppHost.awaitIntent(GNHProvinceActivity.class);
        GNHProvinceActivity provinces = Robolectric.buildActivity(GNHProvinceActivity.class, provinceIntent).setup().get();
        pickArea(provinces, R.id.aiV, province);
        Intent cityIntent = AppHost.awaitIntent(GNHCityActivity.class);
        GNHCityActivity cities = Robolectric.buildActivity(GNHCityActivity.class, cityIntent).setup().get();
        pickArea(cities, R.id.aiS, city);
        Intent countyIntent = AppHost.awaitIntent(GNHCountyActivity.class);
        GNHCountyActivity counties = Robolectric.buildActivity(GNHCountyActivity.class, countyIntent).setup().get();
        if (county != null) {
            pickArea(counties, R.id.aiT, county);
        }
        assertTrue(AppHost.runUntil(counties::isFinishing, 5000));
        shadowOf(cities).receiveResult(countyIntent, shadowOf(counties).getResultCode(), shadowOf(counties).getResultIntent());
        shadowOf(provinces).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(opener).receiveResult(provinceIntent, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
    }

    private static void pickArea(Activity screen, int listId, String name) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int row = i;
            list.scrollToPosition(row);
            assertTrue(AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(row) != null, 2000));
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            if (name.equals(((TextView) item.findViewById(R.id.art)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

}
