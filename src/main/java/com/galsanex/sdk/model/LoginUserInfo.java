/*
 * Holds the logged-in user's id, name and token, loaded from app preferences under the keys
 * userId, mobile and token, with an empty string when a key is absent.
 */
package com.galsanex.sdk.model;

import com.galsanex.gfd.tools.PreferenceUtils;
import com.galsanex.gfd.tools.StringUtils;
import com.galsanex.sdk.GFDAgent;

public class LoginUserInfo {
    private String userId;

    private String userName;

    private String token;


    public LoginUserInfo() {
        userId = PreferenceUtils.getPrefString(
                GFDAgent.getInstance().getAppContext(), "userId", "");
        userName = PreferenceUtils.getPrefString(GFDAgent
                .getInstance().getAppContext(), "mobile", "");
        token = PreferenceUtils.getPrefString(GFDAgent
                .getInstance().getAppContext(), "token", "");
    }


    public String getToken() {
        // A blank cached value is looked up again, so a token stored in preferences after this
        // object was built is still picked up.
        if (StringUtils.isTrimBlank(token)) {
            token = PreferenceUtils.getPrefString(GFDAgent
                    .getInstance().getAppContext(), "token", "");
        }
        return  token;
    }

    /**
     * Setters change only this object, not the preferences; a blank value set here is replaced by
     * the stored one on the next get.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        if (StringUtils.isTrimBlank(userName)) {
            userName = PreferenceUtils.getPrefString(GFDAgent
                    .getInstance().getAppContext(), "mobile", "");
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        if (StringUtils.isTrimBlank(userId)) {
            userId = PreferenceUtils.getPrefString(
                    GFDAgent.getInstance().getAppContext(), "userId", "");
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
