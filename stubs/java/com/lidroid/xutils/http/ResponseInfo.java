// Stand-in for xUtils: the result handed to a RequestCallBack when a call or download succeeds.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
