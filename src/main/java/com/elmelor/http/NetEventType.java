package com.elmelor.http;

import java.lang.reflect.Type;

/**
 * 网络请求的类型：接收结果的页面、请求编号、响应类，以及解析后的响应数据
 */
public class NetEventType<T> {
    /**
     * 接收结果的页面 (BaseActivity/BasicFragment.getEventClass())
     */
    public Type eventClass;
    public Type type;
    /**
     * 请求编号，页面据此区分同一页面的不同请求
     */
    public int id;
    public int requestCode;
    public int requestId;
    public int requestType;
    public int eventId;
    public int eventCode;
    public int code;
    public int tag;
    public int what;
    public int typeId;
    public int requestMode;
    public int operation;
    public int urlId;
    /**
     * 响应解析成的类，BaseResp 的子类
     */
    public Class<T> respClass;
    /**
     * 出错时不提示
     */
    public boolean silent;
    /**
     * 成功的响应存入 ComplexPreferences("save")，键为 id
     */
    public boolean cacheable;
    /**
     * 发出请求的时间，页面用来丢弃过时的响应
     */
    public long requestTime;
    /**
     * 解析后的响应
     */
    public T data;
    public T response;
    public T result;
    public T resultClass;
    public T payload;
    public T resp;
    public T resultData;
    public T responseData;

    public NetEventType() {
    }

    public NetEventType(Type eventClass, int id, Class<T> respClass, boolean silent) {
        this.eventClass = this.type = eventClass;
        this.id = requestCode = requestId = requestType = eventId = eventCode = code = tag = what = typeId
                = requestMode = operation = urlId = id;
        this.respClass = respClass;
        this.silent = silent;
    }

    public NetEventType(Type eventClass, int id, Class<T> respClass, boolean silent, boolean cacheable) {
        this(eventClass, id, respClass, silent);
        this.cacheable = cacheable;
    }

    public NetEventType(Type eventClass, int id, Class<T> respClass, boolean silent, long requestTime) {
        this(eventClass, id, respClass, silent);
        this.requestTime = requestTime;
    }

    public void setData(T data) {
        this.data = response = result = resultClass = payload = resp = resultData = responseData = data;
    }

    @Override
    public String toString() {
        return "{ eventClass: " + eventClass + ", id: " + id + ", respClass: " + respClass + " }";
    }
}
