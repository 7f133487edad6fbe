package com.elmelor.huanxin;

import android.support.v7.widget.RecyclerView;

import com.dkhelperpro.R;
import com.elmelor.activity.AppHost;
import com.elmelor.activity.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void homeServiceGridsChatEntrySignsIntoTheChatAndOpensIt() throws Exception {
        AppHost.runStartedServices();
        AppHost.signIn("13800000501");
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        RecyclerView services = (RecyclerView) main.findViewById(R.id.Rl);
        assertTrue(AppHost.runUntil(() -> services.getChildCount() > 0, 5000));
        // the grid's first entry is the online service
        services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Rs).performClick();
        LoginActivity login = AppHost.opened(LoginActivity.class);
        assertTrue(AppHost.runUntil(login::isFinishing, 5000));
        AppHost.opened(ChatActivity.class);
    }
}
