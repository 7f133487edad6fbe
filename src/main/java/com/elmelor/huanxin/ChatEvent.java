package com.elmelor.huanxin;

/**
 * Bus event payload. Fields a constructor does not take stay at 0 or null. ChatActivity posts
 * action "chat_new" with code 0, DemoHelper with code 1 on an incoming chat message.
 */
public class ChatEvent {
    private int code;
    private int count;
    private String action;
    private String value;

    public ChatEvent(String action, int code) {
        this.action = action;
        this.code = code;
    }

    public ChatEvent(String action, String value) {
        this.action = action;
        this.value = value;
    }

    public ChatEvent(String action, int code, int count) {
        this.action = action;
        this.code = code;
        this.count = count;
    }

    public ChatEvent(String action, String value, int code) {
        this.action = action;
        this.value = value;
        this.code = code;
    }

    public ChatEvent(String action, int code, int count, String value) {
        this.action = action;
        this.code = code;
        this.count = count;
        this.value = value;
    }

    public String getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // ---------- 其他页面沿用的写法：类型即action，数据即value，状态与位置即code ----------

    public String getType() {
        return action;
    }

    public String getData() {
        return value;
    }

    public int getPosition() {
        return code;
    }

    public int getState() {
        return code;
    }

    public int getStatus() {
        return code;
    }
}
