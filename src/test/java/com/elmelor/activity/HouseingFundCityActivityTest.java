package com.elmelor.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.views.ValidCodeView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dkhelper.server.Jobs;
import dkhelper.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HouseingFundCityActivityTest {

    private static final String PHONE = "13900001515";

    @Test
    public void picksCentreSignsInWithServerFormAndShowsAccount() throws Exception {
        StandInServer server = AppHost.server();
        String token = AppHost.signIn(PHONE);
        AppHost.runStartedServices(); // the start-up services, as at launch (the image loader the code picture needs)
        // the home tab's 查公积金, when the server says no fund account is bound yet
        Intent fromHome = new Intent(DkHelperAppaction.getInstance(), HouseingFundCityActivity.class)
                .putExtra("from", "main").putExtra("prePage", "首页|查公积金");
        Robolectric.buildActivity(HouseingFundCityActivity.class, fromHome).setup().get().findViewById(R.id.acz).performClick();

        HouseingFundActivity login = AppHost.opened(HouseingFundActivity.class);
        EditText paramName = (EditText) login.findViewById(R.id.BW);
        assertTrue(AppHost.runUntil(() -> paramName.getText().length() > 0, 5000));
        assertEquals("身份证号登录", paramName.getText().toString());
        // a Beijing fund account of the centre stand-in, and the code its image shows
        ((EditText) login.findViewById(R.id.BX)).setText("110101199001011234");
        ((EditText) login.findViewById(R.id.BT)).setText("123456");
        assertTrue(AppHost.runUntil(() -> server.jobs().lastImageCode(PHONE) != null, 5000));
        // the picture shown is the one the centre stand-in draws for the logged code
        ValidCodeView picture = (ValidCodeView) login.findViewById(R.id.aAs);
        assertTrue(AppHost.runUntil(() -> !picture.isLoading(), 5000));
        byte[] drawn = Jobs.codePicture(server.jobs().lastImageCode(PHONE));
        assertTrue(((BitmapDrawable) picture.getCodeImage().getDrawable()).getBitmap().sameAs(BitmapFactory.decodeByteArray(drawn, 0, drawn.length)));
        ((EditText) login.findViewById(R.id.ul)).setText(server.jobs().lastImageCode(PHONE));
        ((CheckBox) login.findViewById(R.id.jH)).setChecked(true);
        assertTrue(login.findViewById(R.id.eL).isEnabled());
        login.findViewById(R.id.eL).performClick();
        assertTrue(AppHost.runUntil(login::isFinishing, 5000));

        HouseingFundDetailActivity detail = AppHost.opened(HouseingFundDetailActivity.class);
        JsonObject bound = AppHost.post("/accumulationfund/isneedlogin", token, "{}").getAsJsonObject("content");
        assertEquals("0", bound.get("isneed").getAsString());
        JsonObject account = bound.getAsJsonObject("accumulationContent");
        assertEquals(account.get("state").getAsString(), ((TextView) detail.findViewById(R.id.txt_satus)).getText().toString());
        String balance = account.get("balance").getAsString();
        assertEquals(balance.substring(balance.indexOf('.') + 1), ((TextView) detail.findViewById(R.id.txt_count_right)).getText().toString());
    }

    /** A balance with one decimal digit, as 1500.5, shows fifty fen beside the whole yuan. */
    @Test
    public void balanceWithOneDecimalDigitShowsItsFen() throws Exception {
        AppHost.server();
        Intent intent = new Intent(DkHelperAppaction.getInstance(), HouseingFundDetailActivity.class)
                .putExtra("data", "{\"balance\":\"1500.5\",\"details\":[]}");
        HouseingFundDetailActivity detail = Robolectric.buildActivity(HouseingFundDetailActivity.class, intent).setup().get();
        assertEquals("50", ((TextView) detail.findViewById(R.id.txt_count_right)).getText().toString());
    }
}
