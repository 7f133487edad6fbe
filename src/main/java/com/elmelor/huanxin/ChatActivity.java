package com.elmelor.huanxin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elmelor.http.EventBusProvider;
import com.dkhelperpro.R;
import com.hyphenate.helpdesk.easeui.WelcomeMessageHandler;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.ui.BaseActivity;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

/**
 * chat activity, hosts a {@link ChatFragment}
 */
public class ChatActivity extends BaseActivity {
    private ChatFragment chatFragment;
    String imNumber;
    /**
     * Points at the live activity from onCreate until onDestroy clears it.
     */
    public static ChatActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fS);

        EventBusProvider.getBus().post(new ChatEvent("chat_new", 0));
        instance = this;

        chatFragment = new ChatFragment();
        Intent intent = getIntent();
        // Throws if the intent carries no extras. onNewIntent relies on imNumber being set here.
        imNumber = intent.getExtras().getString("extra_service_im_number");
        String welcome = WelcomeMessageHandler.getInstance(String.valueOf(HelpDeskPreferenceUtils.getInstance(this).getTenantId()), HelpDeskPreferenceUtils.getInstance(this).getProjectId());
        // Put on the intent before setArguments so the fragment's arguments include the welcome
        // message.
        intent.putExtra("welcome_message", welcome);
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.mX, chatFragment, "chatFragment").commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the recorder's media once the chat screen is gone.
        MediaManager.release();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the new intent from here on.
        setIntent(intent);
        String currentIm = intent.getStringExtra("extra_service_im_number");
        // a different service number restarts the activity
        if (imNumber.equals(currentIm)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first, then the activity finishes.
        chatFragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
