// Stand-in for the apmplus network-monitoring agent: sets the Retrofit client, wrapped so that each call is reported.
package com.alibaba.apmplus.agent.android.instrumentation.net.retrofit;

import com.alibaba.apmplus.agent.android.Agent;
import com.alibaba.apmplus.agent.android.instrumentation.net.TransactionData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;

public class RetrofitInstrumentation {

    public static RestAdapter.Builder setClient(RestAdapter.Builder builder, final Client client) {
        return builder.setClient(new Client() {
            @Override
            public Response execute(Request request) throws IOException {
                long start = System.currentTimeMillis();
                long sent = request.getBody() == null ? 0 : Math.max(request.getBody().length(), 0);
                try {
                    Response response = client.execute(request);
                    long received = response.getBody() == null ? 0 : Math.max(response.getBody().length(), 0);
                    Agent.reportTransaction(new TransactionData(request.getUrl(), request.getMethod(), start,
                            System.currentTimeMillis() - start, response.getStatus(), 0, sent, received,
                            headers(request.getHeaders()), headers(response.getHeaders()), null));
                    return response;
                } catch (IOException e) {
                    Agent.reportTransaction(new TransactionData(request.getUrl(), request.getMethod(), start,
                            System.currentTimeMillis() - start, 0, -1, sent, 0, headers(request.getHeaders()), null, e));
                    throw e;
                }
            }
        });
    }

    private static Map<String, List<String>> headers(List<Header> list) {
        Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        if (list != null) {
            for (Header header : list) {
                if (header.getName() == null) {
                    continue;
                }
                List<String> values = headers.get(header.getName());
                if (values == null) {
                    values = new ArrayList<String>();
                    headers.put(header.getName(), values);
                }
                values.add(header.getValue());
            }
        }
        return headers;
    }
}
