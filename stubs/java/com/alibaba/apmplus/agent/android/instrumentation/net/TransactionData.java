// Stand-in for the apmplus network-monitoring agent: what was recorded about one HTTP call (timing, sizes, status, headers, error).
package com.alibaba.apmplus.agent.android.instrumentation.net;

import java.util.List;
import java.util.Map;

public class TransactionData {
    private final String url;
    private final String httpMethod;
    private final long startTime;
    private final long totalTime;
    private final int statusCode;
    private final int errorCode;
    private final long bytesSent;
    private final long bytesReceived;
    private final Map<String, List<String>> requestHeader;
    private final Map<String, List<String>> responseHeader;
    private final Throwable throwable;

    public TransactionData(String url, String httpMethod, long startTime, long totalTime, int statusCode, int errorCode,
                           long bytesSent, long bytesReceived, Map<String, List<String>> requestHeader,
                           Map<String, List<String>> responseHeader, Throwable throwable) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.startTime = startTime;
        this.totalTime = totalTime;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.requestHeader = requestHeader;
        this.responseHeader = responseHeader;
        this.throwable = throwable;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public long getStartTime() {
        return startTime;
    }

    /** When the call ended, in milliseconds since the epoch. */
    public long getTimestamp() {
        return startTime + totalTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** Non-zero when the call failed before an HTTP status came back. */
    public int getErrorCode() {
        return errorCode;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public Map<String, List<String>> getRequestHeader() {
        return requestHeader;
    }

    public Map<String, List<String>> getResponseHeader() {
        return responseHeader;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /** Bodies are not captured. */
    public String getRequestBody() {
        return null;
    }

    public String getResponseBody() {
        return null;
    }

    public String getRequestBodyFile() {
        return null;
    }

    public String getResponseBodyFile() {
        return null;
    }

    public String getContext() {
        return null;
    }

    @Override
    public String toString() {
        return "[url:" + url + "][httpMethod:" + httpMethod + "][statusCode:" + statusCode + "][errorCode:" + errorCode
                + "][totalTime:" + totalTime + "][bytesSent:" + bytesSent + "][bytesReceived:" + bytesReceived + "]";
    }
}
