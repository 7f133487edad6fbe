/*
 * Tests whether a user profile, either the stored copy or one passed in, has any filled field, and
 * clears profiles. It also reports whether a non-empty bank password value is kept in lasting
 * preferences.
 */
package com.elmelor.utils;

import android.text.TextUtils;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.UserProfile;

public class UtilSharedpreferences {


    public static boolean isStoredProfileEmpty() {
        // Reads the object stored under the key userProfile in the preference file save, opened
        // with mode 0, and tests it with isProfileEmpty.
        UserProfile profile = ComplexPreferences.getInstance(DkHelperAppaction.getInstance(), "save", 0).get("userProfile", UserProfile.class);
        return isProfileEmpty(profile);
    }

    public static boolean isProfileEmpty(UserProfile userProfile) {

        // True only when all seventeen fields checked here are null or empty; a single filled
        // field, such as the email, makes the profile non-empty. Fields left out of this chain are
        // not checked.
        boolean isEmpty = TextUtils.isEmpty(userProfile.getName()) &&
                TextUtils.isEmpty(userProfile.getAge()) &&
                TextUtils.isEmpty(userProfile.getSex()) &&
                TextUtils.isEmpty(userProfile.getIdNo()) &&
                TextUtils.isEmpty(userProfile.getJob()) &&
                TextUtils.isEmpty(userProfile.getSalary()) &&
                TextUtils.isEmpty(userProfile.getAddress()) &&
                TextUtils.isEmpty(userProfile.getEstate()) &&
                TextUtils.isEmpty(userProfile.getCarState()) &&
                TextUtils.isEmpty(userProfile.getDebtState()) &&
                TextUtils.isEmpty(userProfile.getEmail()) &&
                TextUtils.isEmpty(userProfile.getShoppingTaobao()) &&
                TextUtils.isEmpty(userProfile.getCreditScore()) &&
                TextUtils.isEmpty(userProfile.getCreditOverdue()) &&
                TextUtils.isEmpty(userProfile.getCreditLimit()) &&
                TextUtils.isEmpty(userProfile.getSalaryType())&&
                TextUtils.isEmpty(userProfile.getPhoneRealName());
        return isEmpty;
    }

    public static UserProfile clearProfile(UserProfile userProfile) {
        // A null profile is returned as null without error.
        if (userProfile != null)
            userProfile.clear();
        return userProfile;
    }

    /** 本地是否保存了征信登录密码 */
    public static boolean isPasswordSaved() {
        try {
            // Any exception while reading the preference gives false.
            return !TextUtils.isEmpty(LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankPwd());
        } catch (Exception e) {
            return false;
        }
    }
}
