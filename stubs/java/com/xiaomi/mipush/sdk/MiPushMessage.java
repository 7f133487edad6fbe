// Stand-in for the Xiaomi MiPush service: a pushed message (title, content, shown as a notification or passed through).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String title;
    private final String content;
    private final boolean notified;

    public MiPushMessage(String title, String content, boolean notified) {
        this.title = title;
        this.content = content;
        this.notified = notified;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isNotified() {
        return notified;
    }
}
