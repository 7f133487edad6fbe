// Stand-in for xUtils: the error an HTTP call or download ends with (transport failure or a non-2xx status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
