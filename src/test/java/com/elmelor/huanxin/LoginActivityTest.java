package com.elmelor.huanxin;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dkhelperpro.R;
import com.elmelor.activity.AppHost;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.RealNameAuthActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void homeServiceGridsChatEntrySignsIntoTheChatWhereATypedMessageShowsAndAnAnswerLightsTheUnreadDot() throws Exception {
        AppHost.runStartedServices();
        AppHost.signIn("13800000501");
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        RecyclerView services = (RecyclerView) main.findViewById(R.id.Rl);
        assertTrue(AppHost.runUntil(() -> services.getChildCount() > 0, 5000));
        // the grid's first entry is the online service
        services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Rs).performClick();
        LoginActivity login = AppHost.opened(LoginActivity.class);
        assertTrue(AppHost.runUntil(login::isFinishing, 5000));
        ChatActivity chat = AppHost.opened(ChatActivity.class);

        // a typed message shows in the conversation
        ViewGroup conversation = (ViewGroup) chat.getSupportFragmentManager().findFragmentByTag("chatFragment").getView();
        ViewGroup inputBar = (ViewGroup) conversation.getChildAt(1);
        ((EditText) inputBar.getChildAt(0)).setText("我的贷款申请到哪一步了");
        inputBar.getChildAt(1).performClick();
        List<String> texts = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(chat, texts);
            return texts.contains("我的贷款申请到哪一步了");
        }, 5000));

        // the service answers later: a screen with the online-service button shows the unread dot
        RealNameAuthActivity screen = Robolectric.buildActivity(RealNameAuthActivity.class).setup().get();
        assertFalse(screen.getRightRedPointVisible());
        ChatClient.getInstance().chatManager().receive(new Message(Message.Type.TXT, "kefu", "您的申请正在审核中"));
        assertTrue(AppHost.runUntil(screen::getRightRedPointVisible, 2000));
    }
}
