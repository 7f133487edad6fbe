package com.elmelor.activity;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IwantAskActivityTest {

    private static final String TOPIC = "征信有两次逾期现在还能申请房贷吗";

    /**
     * "我要提问" on the hot questions sends the question; it is stored, and My questions, shown again, lists it; its
     * detail shows its tag, which opens the tag's list.
     */
    @Test
    public void askedQuestionIsStoredAndShownInMyQuestions() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        String token = AppHost.signIn("13800000525");
        // My questions (the first tab of the expert answers screen), open and empty, left for the hot questions
        ActivityController<ExpertAnswerActivity> expert = Robolectric.buildActivity(ExpertAnswerActivity.class).setup();
        AppHost.runUntil(() -> false, 1000);
        expert.pause().stop();
        HotQuestionActivity hot = Robolectric.buildActivity(HotQuestionActivity.class).setup().get();
        hot.findViewById(R.id.afj).performClick();
        IwantAskActivity ask = AppHost.opened(IwantAskActivity.class);
        ((EditText) ask.findViewById(R.id.Id)).setText(TOPIC);
        ask.findViewById(R.id.afj).performClick();
        assertTrue(AppHost.runUntil(ask::isFinishing, 5000));
        assertEquals(121, shadowOf(ask).getResultCode());

        JsonArray mine = AppHost.post("/questions/list", token, "{}").getAsJsonArray("content");
        assertEquals(1, mine.size());
        assertEquals(TOPIC, mine.get(0).getAsJsonObject().get("topic").getAsString());

        // back on My questions, the list is loaded again
        expert.restart().start().resume();
        List<String> texts = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(expert.get(), texts);
            return texts.contains(TOPIC);
        }, 5000));

        // the question takes the tags of the hot question the expert answered from: its chip opens that tag's list
        expert.get().findViewById(R.id.br).performClick();
        MyAskDetailActivity detail = AppHost.awaitOpened(MyAskDetailActivity.class);
        ViewGroup chips = (ViewGroup) detail.findViewById(R.id.xB);
        assertTrue(AppHost.runUntil(() -> chips.getChildCount() > 0, 5000));
        assertEquals("征信", ((TextView) chips.getChildAt(0)).getText().toString());
        chips.getChildAt(0).performClick();
        TagQuestionListActivity tagged = AppHost.awaitOpened(TagQuestionListActivity.class);
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(tagged, texts);
            return texts.contains("征信有逾期还能申请贷款吗");
        }, 5000));
    }
}
