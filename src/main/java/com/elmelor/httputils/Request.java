package com.elmelor.httputils;

/**
 * FinalSocketImpl 的请求对象，与 com.elmelor.net.Request 相同(表单字段列表存于参数 "AjaxParams")
 */
public class Request<T> extends com.elmelor.net.Request<T> {
}
