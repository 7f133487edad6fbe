package com.elmelor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.elmelor.entity.UserProfile;

/**
 * 本地保存的用户资料：ComplexPreferences "save" 中的 "userProfile"
 */
public class UserProfileParser {

    private static final String PREF_NAME = "save";
    private static final String KEY = "userProfile";

    private static UserProfileParser instance;

    public static synchronized UserProfileParser getInstance() {
        if (instance == null) {
            instance = new UserProfileParser();
        }
        return instance;
    }

    /** 读取资料，没有时返回空资料 */
    public UserProfile getUserProfile(Context context) {
        UserProfile profile = ComplexPreferences.getInstance(context, PREF_NAME, Context.MODE_PRIVATE)
                .get(KEY, UserProfile.class);
        return profile != null ? profile : new UserProfile();
    }

    public void saveUserProfile(Context context, UserProfile profile) {
        ComplexPreferences preferences = ComplexPreferences.getInstance(context, PREF_NAME, Context.MODE_PRIVATE);
        preferences.put(KEY, profile);
        preferences.commit();
    }

    /** 实名认证状态，未认证为"0" */
    public String getRealNameStatus(Context context) {
        String status = getUserProfile(context).getNameAuth();
        return TextUtils.isEmpty(status) ? "0" : status;
    }

    /** 基本资料：已填写为"1"，未填写为"0" */
    public String getBasicInfoStatus(Context context) {
        return UtilSharedpreferences.isProfileEmpty(getUserProfile(context)) ? "0" : "1";
    }
}
