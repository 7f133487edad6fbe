/*
 * Bundles a UserProfile with a list of profile content strings; both are held by reference, so
 * changes made through the returned list or profile show up in this object.
 */
package com.elmelor.entity;

import java.util.List;

public class UserBasicInfo {

    private UserProfile userProfile;

    private List<String> userProfileContents;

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
