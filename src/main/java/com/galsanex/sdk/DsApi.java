package com.galsanex.sdk;

import android.net.Uri;

import com.elmelor.core.Config;
import com.galsanex.gfd.tools.StringUtils;
import com.galsanex.sdk.model.LoginUserInfo;

/**
 * 服务端地址：接口在 /gfd/api 下，H5 页面在 /gfd/h5 下
 */
public class DsApi {
    private static final String HOST = Config.getBaseUrl() + "/gfd";

    /** 接口地址，%s 为接口路径 */
    public static String apiUrlFormat = HOST + "/api%s";

    public static String homeUrl = HOST + "/h5/home.html";
    public static String recordsUrl = HOST + "/h5/records.html";
    public static String settingsUrl = HOST + "/h5/settings.html";
    public static String notificationUrl = HOST + "/h5/notification.html";
    public static String faqUrl = HOST + "/h5/faq.html";
    public static String privacyPolicyUrl = HOST + "/h5/privacy.html";
    /** 两个 %s：页面类型和手机号 */
    public static String loginUrl = HOST + "/h5/login.html?type=%s&mobile=%s";
    public static String registerUrl = HOST + "/h5/register.html?type=%s&mobile=%s";

    public static String appendCommonParams(String url) {
        return appendCommonParams(url, true);
    }

    /**
     * 加上应用和 SDK 的公共参数；withUser 为 true 且已登录时再加上 token 和 userId。空地址原样返回
     */
    public static String appendCommonParams(String url, boolean withUser) {
        if (StringUtils.isTrimBlank(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("appId", GFDAgent.getAppId())
                .appendQueryParameter("appVersion", GFDAgent.getAppVersion())
                .appendQueryParameter("sdkVersion", GFDAgent.SDK_VERSION)
                .appendQueryParameter("platform", "android");
        LoginUserInfo user = GFDAgent.getInstance().getLoginUserInfo();
        if (withUser && user != null) {
            builder.appendQueryParameter("token", user.getToken())
                    .appendQueryParameter("userId", user.getUserId());
        }
        return builder.build().toString();
    }

    /**
     * 站外页面：加上 appId 和平台
     */
    public static String buildUrl(String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("appId", GFDAgent.getAppId())
                .appendQueryParameter("platform", "android")
                .build().toString();
    }
}
