// Stand-in for the PPDai partner loan SDK: keeps its configuration, channel and user; it has no loan screens of its own.
package com.ppdai.loan;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PPDLoanAgent {
    private static final PPDLoanAgent instance = new PPDLoanAgent();
    private Context appContext;
    private String appSecret;
    private String channel;
    private String user;

    public static PPDLoanAgent getInstance() {
        return instance;
    }

    public void initApplication(Context context) {
        appContext = context.getApplicationContext();
    }

    public void initConfig(Context context, String secret, String rsaPublicKey, String rsaPrivateKey) {
        appSecret = secret;
    }

    public void initLoadChannelImage(Context context) {
    }

    public void onLaunchCreate(Activity activity) {
    }

    public void onLaunchResume(Activity activity) {
    }

    public void setEntityChannel(Context context, String entityChannel) {
        channel = entityChannel;
    }

    /** Starts the partner's loan flow for the user; the stand-in only records who entered it. */
    public void initLaunch(Activity activity, String phone) {
        if (appContext == null || appSecret == null) {
            Log.w("PPDLoanAgent", "initApplication and initConfig must run first");
            return;
        }
        user = phone;
        Log.d("PPDLoanAgent", "launch for " + phone + " on channel " + channel);
    }

    public void logout(Context context) {
        user = null;
    }
}
