// Stand-in for the apmplus network-monitoring agent: executes an Apache HttpClient request and reports how it went.
package com.alibaba.apmplus.agent.android.instrumentation.net.httpclient;

import com.alibaba.apmplus.agent.android.Agent;
import com.alibaba.apmplus.agent.android.instrumentation.net.TransactionData;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpclientInstrumentation {

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        long start = System.currentTimeMillis();
        long sent = 0;
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            sent = entity == null ? 0 : Math.max(entity.getContentLength(), 0);
        }
        try {
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            Agent.reportTransaction(new TransactionData(request.getURI().toString(), request.getMethod(), start,
                    System.currentTimeMillis() - start, response.getStatusLine().getStatusCode(), 0, sent,
                    entity == null ? 0 : Math.max(entity.getContentLength(), 0), headers(request), headers(response), null));
            return response;
        } catch (IOException e) {
            Agent.reportTransaction(new TransactionData(request.getURI().toString(), request.getMethod(), start,
                    System.currentTimeMillis() - start, 0, -1, sent, 0, headers(request), null, e));
            throw e;
        }
    }

    private static Map<String, List<String>> headers(HttpMessage message) {
        Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        for (Header header : message.getAllHeaders()) {
            List<String> values = headers.get(header.getName());
            if (values == null) {
                values = new ArrayList<String>();
                headers.put(header.getName(), values);
            }
            values.add(header.getValue());
        }
        return headers;
    }
}
