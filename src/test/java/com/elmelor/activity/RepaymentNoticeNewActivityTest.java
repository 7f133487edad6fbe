package com.elmelor.activity;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dkhelperpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepaymentNoticeNewActivityTest {

    @Test
    public void addsBillForPickedPlatformAndListsIt() throws Exception {
        AppHost.signIn("13900001717");
        RepaymentNoticeNewActivity home = Robolectric.buildActivity(RepaymentNoticeNewActivity.class).setup().get();
        assertTrue(AppHost.runUntil(() -> home.findViewById(R.id.agr).isShown() && home.findViewById(R.id.atm).isShown(), 5000)); // no bills yet
        home.findViewById(R.id.afu).performClick();

        RepayRemindSearchActivity search = AppHost.opened(RepayRemindSearchActivity.class);
        RecyclerView platforms = (RecyclerView) search.findViewById(R.id.aea);
        assertTrue(AppHost.runUntil(() -> platforms.getChildCount() > 1, 10000)); // sorted by pinyin off the main thread
        platforms.getChildAt(0).performClick();

        RepayRemindBillActivity bill = AppHost.opened(RepayRemindBillActivity.class);
        String platform = ((TextView) bill.findViewById(R.id.adn)).getText().toString();
        ((EditText) bill.findViewById(R.id.adj)).setText("1200");
        bill.onSelected(1, 0);                         // the period-type popup: monthly
        ((EditText) bill.findViewById(R.id.adp)).setText("6");
        ((EditText) bill.findViewById(R.id.adr)).setText("2");
        bill.onDateSet(null, System.currentTimeMillis()); // the date picker: today
        bill.findViewById(R.id.adk).performClick();
        assertTrue(AppHost.runUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        RepaymentNoticeNewActivity listed = AppHost.opened(RepaymentNoticeNewActivity.class);
        ListView bills = (ListView) listed.findViewById(R.id.aeq);
        assertTrue(AppHost.runUntil(() -> bills.getAdapter() != null && bills.getAdapter().getCount() == 1, 5000));
        List<String> texts = new ArrayList<>();
        AppHost.texts(bills.getChildAt(0), texts);
        assertTrue(texts.toString(), texts.contains(platform) && texts.contains("￥1200"));
        assertTrue(texts.toString(), texts.toString().contains("2/6"));

        // 设为已还: the second instalment is repaid, the list moves on to the third
        bills.getChildAt(0).findViewById(R.id.avb).performClick();
        assertTrue(AppHost.runUntil(() -> ((TextView) bills.getChildAt(0).findViewById(R.id.avi)).getText().toString().contains("3/6"), 5000));
    }

    /** The old reminders (Mine → 还款提醒): "其它" keeps its default time, this minute, and is listed as due today; a picked time is kept. */
    @Test
    public void addsOtherReminderDueAtItsDefaultTime() throws Exception {
        AppHost.signIn("13900001718");
        addOther("房租", null);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        addOther("物业", tomorrow);

        ListView rows = (ListView) Robolectric.buildActivity(RepaymentNoticeActivity.class).setup().get().findViewById(R.id.JG);
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));
        assertEquals("今天到期", ((TextView) rows.getChildAt(0).findViewById(R.id.avi)).getText().toString());
        assertEquals("1天到期", ((TextView) rows.getChildAt(1).findViewById(R.id.avi)).getText().toString());
    }

    /** 其它 with its one ticked channel (SMS) unticked: no channel is left, so it cannot be saved. */
    @Test
    public void otherReminderWithNoChannelCannotBeSaved() throws Exception {
        AppHost.signIn("13900001719");
        Robolectric.buildActivity(RepaymentNoticeActivity.class).setup().get().findViewById(R.id.afi).performClick();
        AppHost.opened(DialogActivity.class).findViewById(R.id.awg).performClick();
        RepaymentNoticeAddActivity add = AppHost.opened(RepaymentNoticeAddActivity.class);
        ((EditText) add.findViewById(R.id.tX)).setText("房租");
        ((CheckBox) add.findViewById(R.id.jM)).setChecked(false);
        assertFalse(add.findViewById(R.id.fd).isEnabled());
    }

    /** Mine → 还款提醒 → 其它: the date picked in the time dialog (if any) and a name; saved by SMS, monthly. */
    private void addOther(String name, Calendar picked) throws Exception {
        RepaymentNoticeActivity home = Robolectric.buildActivity(RepaymentNoticeActivity.class).setup().get();
        home.findViewById(R.id.afi).performClick();
        AppHost.opened(DialogActivity.class).findViewById(R.id.awg).performClick();

        RepaymentNoticeAddActivity add = AppHost.opened(RepaymentNoticeAddActivity.class);
        if (picked != null) {
            add.findViewById(R.id.aev).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((DatePicker) dialog.findViewById(R.id.b)).updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) add.findViewById(R.id.tX)).setText(name);
        assertTrue(add.findViewById(R.id.fd).isEnabled()); // SMS and 每月 are the defaults
        add.findViewById(R.id.fd).performClick();
        assertTrue(AppHost.runUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && add.isFinishing(), 5000));
    }
}
