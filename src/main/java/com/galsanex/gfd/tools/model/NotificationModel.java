package com.galsanex.gfd.tools.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一条通知：图片、标题、点开的页面地址和打开它的 Activity 类名
 */
public class NotificationModel implements Serializable {
    public String title;
    public String image;
    public String url;
    public String destinationAndroidClass;

    public NotificationModel(JSONObject json) {
        title = json.optString("title");
        image = json.optString("image");
        url = json.optString("url");
        destinationAndroidClass = json.optString("destinationAndroidClass");
    }
}
