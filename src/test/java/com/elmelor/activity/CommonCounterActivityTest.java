package com.elmelor.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.entity.CaculateCounterNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonCounterActivityTest {

    @Test
    public void computesMonthlyRepaymentAndOpensDetails() throws Exception {
        // The home service grid opens the calculator with a plain intent (FragmentMainNew, case 6).
        CommonCounterActivity counter = Robolectric.buildActivity(CommonCounterActivity.class).setup().get();
        ((EditText) counter.findViewById(R.id.my)).setText("50");   // 50万
        ((EditText) counter.findViewById(R.id.mE)).setText("4.9");  // 4.9%, default term 30 years

        // Equal instalment: M = P·r·(1+r)^n / ((1+r)^n − 1), r = yearRate / 12.
        double p = 500000, r = 0.049 / 12, f = Math.pow(1 + r, 360);
        double monthly = p * r * f / (f - 1);
        assertEquals(String.format("%,.2f", monthly), ((TextView) counter.findViewById(R.id.ni)).getText().toString());
        assertEquals(String.format("%,.2f", monthly * 360), ((TextView) counter.findViewById(R.id.nj)).getText().toString());
        assertEquals(String.format("%,.2f", monthly * 360 - p), ((TextView) counter.findViewById(R.id.nk)).getText().toString());

        // Equal principal: the first month repays P/n plus a month's interest on all of P.
        ((RadioButton) counter.findViewById(R.id.nf)).setChecked(true);
        assertEquals(String.format("%,.2f", p / 360 + p * r), ((TextView) counter.findViewById(R.id.nq)).getText().toString());
        assertEquals(String.format("%,.2f", p * r * 361 / 2), ((TextView) counter.findViewById(R.id.ns)).getText().toString());

        counter.findViewById(R.id.mA).performClick();
        Intent next = shadowOf(counter).getNextStartedActivity();
        assertEquals(HouseCounterDetails.class.getName(), next.getComponent().getClassName());
        CaculateCounterNew sent = (CaculateCounterNew) next.getSerializableExtra("value");
        assertEquals(360, sent.getLoanMonth());
        Robolectric.buildActivity(HouseCounterDetails.class, next).setup();
    }
}
