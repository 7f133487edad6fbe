// Stand-in for xUtils: the body of a synchronous reply, read as text in the configured charset.
package com.lidroid.xutils.http;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class ResponseStream {
    private final CloseableHttpClient client;
    private final HttpResponse response;
    private final String charset;

    public ResponseStream(CloseableHttpClient client, HttpResponse response, String charset) {
        this.client = client;
        this.response = response;
        this.charset = charset;
    }

    public String readString() throws IOException {
        try {
            return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), charset);
        } finally {
            client.close();
        }
    }
}
