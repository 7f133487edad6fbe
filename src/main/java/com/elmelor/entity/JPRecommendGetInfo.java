/*
 * Pairs a list of text lines with a UserProfile object. The two are set independently, so nothing
 * keeps the lines in step with the profile.
 */
package com.elmelor.entity;

import java.util.List;

public class JPRecommendGetInfo {

    //用户画像描述数组，由于string类型，请展示，支持换行符，也可以自行拼接
    private List<String> userProfileContents;
    //用户画像
    private UserProfile userProfile;

    public List<String> getUserProfileContents() {
        return userProfileContents;
    }

    public void setUserProfileContents(List<String> userProfileContents) {
        this.userProfileContents = userProfileContents;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
