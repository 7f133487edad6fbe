package com.elmelor.net;

import com.elmelor.core.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版请求对象：接口路径、加密后的请求内容(content)、附加参数以及响应类
 */
public class Request<T> {

    private String url;
    private String params;
    private Class<T> r_calzz;
    private Map<String, Object> parameters = new HashMap<String, Object>();

    /**
     * 以 "/" 开头的相对路径拼接服务器地址
     */
    public String getUrl() {
        return url != null && url.startsWith("/") ? Config.getBaseUrl() + url : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Class<T> getR_calzz() {
        return r_calzz;
    }

    public void setR_calzz(Class<T> r_calzz) {
        this.r_calzz = r_calzz;
    }

    public void addParameter(String key, String value) {
        parameters.put(key, value);
    }

    public Object getParameter(String key) {
        return parameters.get(key);
    }
}
