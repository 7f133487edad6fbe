package com.elmelor.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dkhelperpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CMBActivityTest {

    /** On the work step, the keyboard's action key in the company field is a plain key press. */
    @Test
    public void keyboardActionKeyOnTheWorkStep() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        AppHost.signIn("13911110044");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CMBActivity.class)
                .putExtra("productCode", "DMPB65844629").putExtra("productId", "102");
        CMBActivity page = Robolectric.buildActivity(CMBActivity.class, intent).setup().get();
        // the basic info's reply turns the page to the work step
        page.setStep(2);
        page.refreshStep();
        assertTrue(AppHost.runUntil(() -> page.findViewById(R.id.ko) != null, 5000));

        EditText company = (EditText) page.findViewById(R.id.ko);
        company.setText("某某公司");
        company.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertFalse(page.isFinishing());
    }
}
