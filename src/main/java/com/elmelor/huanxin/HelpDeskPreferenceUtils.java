package com.elmelor.huanxin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 客服配置：租户id、项目id和客服IM号
 */
public class HelpDeskPreferenceUtils {

    private static final String PREFERENCE_NAME = "helpdesk_preferences";
    private static final String KEY_TENANT_ID = "tenant_id";
    private static final String KEY_PROJECT_ID = "project_id";
    private static final String KEY_IM_SERVICE_NUMBER = "im_service_number";

    private static HelpDeskPreferenceUtils instance;
    private final SharedPreferences sharedPreferences;

    private HelpDeskPreferenceUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized HelpDeskPreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new HelpDeskPreferenceUtils(context.getApplicationContext());
        }
        return instance;
    }

    public String getTenantId() {
        return sharedPreferences.getString(KEY_TENANT_ID, "YOUR_TENANT_ID");
    }

    public String getProjectId() {
        return sharedPreferences.getString(KEY_PROJECT_ID, "YOUR_PROJECT_ID");
    }

    public String getImServiceNumber() {
        return sharedPreferences.getString(KEY_IM_SERVICE_NUMBER, "YOUR_IM_SERVICE_NUMBER");
    }
}
