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
    /**
     * 请求编号，页面据此区分同一页面的不同请求
     */
    public int requestCode;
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
    public T response;

    public NetEventType() {
    }

    public NetEventType(Type eventClass, int id, Class<T> respClass, boolean silent) {
        this.eventClass = eventClass;
        this.requestCode = id;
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
        this.response = data;
    }

    @Override
    public String toString() {
        return "{ eventClass: " + eventClass + ", requestCode: " + requestCode + ", respClass: " + respClass + " }";
    }
}
