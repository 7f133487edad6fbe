package com.elmelor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.entity.requestobject.WLDGetProviencesDetailInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ILoanFormActivityTest {

    /**
     * Wolaidai: the form's rows open the personal details, the company (its region picked province, city, district),
     * the emergency contact, the Zhima authorisation page and the photos; each saved part returns to the form, which
     * then offers the application and submits it.
     */
    @Test
    public void formPartsAreSavedAndTheApplicationSubmitted() throws Exception {
        String token = AppHost.signIn("13800000801");
        JsonObject init = AppHost.post("/wolaidai/apply/init", token, "{}");
        String id = init.getAsJsonObject("content").get("id").getAsString();
        // the form as the product page opens it for status -1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ILoanFormActivity.class)
                .putExtra("productId", "105").putExtra("id", id).putExtra("applyAmount", "10000")
                .putExtra("applyPeriod", "12个月").putExtra("month_Repay", "950").putExtra("productName", "我来贷")
                .putExtra("token", "wld-" + id).putExtra("productCode", "DMP20170510");
        ILoanFormActivity form = Robolectric.buildActivity(ILoanFormActivity.class, intent).setup().get();
        openRow(form, 0);
        assertFalse(form.findViewById(R.id.er).isShown()); // loaded: the retry button stays in its hidden window

        WLDPerMsgVerifyActivity person = AppHost.opened(WLDPerMsgVerifyActivity.class);
        assertFalse(person.findViewById(R.id.aBK).isEnabled()); // nothing filled in yet
        ((EditText) person.findViewById(R.id.aBP).findViewById(R.id.uv)).setText("张三");
        ((EditText) person.findViewById(R.id.aBM).findViewById(R.id.uv)).setText("11010519491231002X");
        assertFalse(person.findViewById(R.id.aBK).isEnabled()); // marriage and home address not chosen yet
        person.onSelected(1, 0); // the marriage pop-up's choice
        WLDGetProviencesDetailInfo province = new WLDGetProviencesDetailInfo();
        province.setCityCode("110000");
        province.setCityName("北京");
        person.onNewIntent(new Intent().putExtra("provience", province)); // as the region picker hands it back
        assertTrue(person.findViewById(R.id.aBK).isEnabled());
        person.findViewById(R.id.aBK).performClick();

        assertTrue(AppHost.runUntil(() -> person.isFinishing(), 5000));
        returnTo(form, id);
        JsonObject main = AppHost.post("/wolaidai/mainPage", token, "{\"id\":" + id + "}");
        assertEquals("2", main.getAsJsonObject("content").get("personStatus").getAsString());
        assertEquals("张三", main.getAsJsonObject("content").getAsJsonObject("personInfo").get("name").getAsString());

        // the company: name, phone and street typed, the entry date and the region picked
        openRow(form, 1);
        ILoanCompanyInfoAuthActivity company = AppHost.awaitOpened(ILoanCompanyInfoAuthActivity.class);
        ((EditText) company.findViewById(R.id.Dl)).setText("示例科技有限公司");
        ((EditText) company.findViewById(R.id.Do)).setText("02012345678");
        ((EditText) company.findViewById(R.id.CO)).setText("天河路1号");
        company.findViewById(R.id.Ds).performClick();
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.b)).updateDate(2015, 2, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        company.findViewById(R.id.CE).performClick();
        pick(AppHost.awaitOpened(WLDAddressActivity.class), "广东");
        pick(AppHost.awaitOpened(WLDAddressCityActivity.class), "广州市");
        pick(AppHost.awaitOpened(WLDAddressDistrictActivity.class), "天河区");
        company.onNewIntent(AppHost.awaitIntent(ILoanCompanyInfoAuthActivity.class));
        assertEquals("广东-广州市-天河区", ((TextView) company.findViewById(R.id.CN)).getText().toString());
        assertTrue(company.findViewById(R.id.CK).isEnabled());
        company.findViewById(R.id.CK).performClick();
        returnTo(form, id);

        // the emergency contact
        openRow(form, 2);
        WLDEmergencyContactAuthActivity contact = AppHost.awaitOpened(WLDEmergencyContactAuthActivity.class);
        ((RadioButton) contact.findViewById(R.id.abo)).setChecked(true);
        ((EditText) contact.findViewById(R.id.to)).setText("李四");
        ((EditText) contact.findViewById(R.id.tU)).setText("13900000001");
        contact.findViewById(R.id.dG).performClick();
        returnTo(form, id);

        // the credit row opens the partner's Zhima page, whose button tells the page bridge it is authorised
        openRow(form, 3);
        WebBrowser web = AppHost.awaitOpened(WebBrowser.class);
        WebView page = (WebView) web.findViewById(R.id.aBv);
        String html;
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("local_obj.hasAuthorized()"));
        Object bridge = shadowOf(page).getJavascriptInterface("local_obj");
        bridge.getClass().getMethod("hasAuthorized").invoke(bridge);
        returnTo(form, id);

        // the photos: ID front, back, in hand and a proof of employment, each picked from the gallery
        openRow(form, 4);
        ILoanUploadPhotoActivity photos = AppHost.awaitOpened(ILoanUploadPhotoActivity.class);
        int[] slots = {R.id.Hd, R.id.He, R.id.Hf, R.id.Hg};
        for (int i = 0; i < slots.length; i++) {
            photos.findViewById(slots[i]).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.axp).performClick();
            shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(AppHost.photo("iloan" + i)))));
        }
        assertTrue(AppHost.runUntil(() -> photos.findViewById(R.id.CK).isEnabled(), 10000));
        photos.findViewById(R.id.CK).performClick();
        returnTo(form, id);

        // all parts done: the form offers the application, which is submitted and shown under review
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dn) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.dn).performClick();
        MyLoanProgressCheckDetailNewActivity result = AppHost.awaitOpened(MyLoanProgressCheckDetailNewActivity.class);
        assertEquals("2", result.getIntent().getStringExtra("status"));
        List<String> texts = new ArrayList<>();
        AppHost.texts(result, texts);
        assertTrue(texts.toString(), texts.contains("我来贷"));
        assertEquals(2, AppHost.post("/wolaidai/apply/init", token, "{}").getAsJsonObject("content").get("status").getAsInt());
    }

    /** Clicks the form's row, scrolled into view. */
    private static void openRow(ILoanFormActivity form, int row) throws Exception {
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.Dp);
        assertTrue(AppHost.runUntil(() -> {
            rows.scrollToPosition(row);
            return rows.findViewHolderForAdapterPosition(row) != null;
        }, 10000));
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.alV).performClick();
    }

    /** A saved part opens the form again with its id; the form, already open, takes the intent and reloads. */
    private static void returnTo(ILoanFormActivity form, String id) throws Exception {
        Intent intent = AppHost.awaitIntent(ILoanFormActivity.class);
        assertEquals(id, intent.getStringExtra("keyID"));
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.Dp);
        RecyclerView.Adapter<?> before = rows.getAdapter();
        form.onNewIntent(intent);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != before, 5000));
    }

    /** Picks the region of that name from a region list. */
    private static void pick(Activity regions, String name) throws Exception {
        ListView list = (ListView) regions.findViewById(R.id.PX);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((WLDGetProviencesDetailInfo) list.getAdapter().getItem(i)).getCityName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }
}
