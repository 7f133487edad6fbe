package com.elmelor.http;

import com.alibaba.apmplus.agent.android.instrumentation.net.retrofit.RetrofitInstrumentation;
import com.elmelor.core.Config;
import com.squareup.okhttp.OkHttpClient;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Process-wide singleton holding the Retrofit service for the identity and report-check endpoints.
 * It is built when the class loads, so Config.getBaseUrl() is read once.
 */
public class DKHelperAuthClient {
    private static DKHelperAuthClient instance = new DKHelperAuthClient();
    private  DKHelperRetrofitService service;
    private final static String TAG = DKHelperAuthClient.class.getSimpleName();
    /**
     * Milliseconds: 2 * 60 * 1000 = 120000, i.e. two minutes for both connect and read.
     */
    public static final long READ_TIMEOUT = 2 * 60 * 1000;
    public static final long CONNECT_TIMEOUT = 2 * 60 * 1000;

    private DKHelperAuthClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        client.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        // Each TLS hostname check is delegated to the platform default HostnameVerifier.
        client.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(new DKHelperConverter("UTF-8"))
                .setEndpoint(Config.getBaseUrl());
        OkClient coreClient = new OkClient(client);
        // The builder is always a RestAdapter.Builder, so the instrumented setClient branch is the
        // one taken.
        service = (!(builder instanceof RestAdapter.Builder) ? builder.setClient(coreClient) : RetrofitInstrumentation.setClient(builder, coreClient)).build().create(DKHelperRetrofitService.class);
    }

    public DKHelperRetrofitService getService() {
        return service;
    }

    public static DKHelperAuthClient getInstance() {

        return instance;
    }

   /**
    * Form-encoded POSTs. Results arrive through the ResponseHandler callback, not as a return
    * value.
    */
   protected interface DKHelperRetrofitService {

          @FormUrlEncoded
          @POST("/creditCheck/authIdentity")
          public void authIdentity(@FieldMap Map map, ResponseHandler callback);

          @FormUrlEncoded
          @POST("/creditCheck/authJd")
          public void authJd(@FieldMap Map map, ResponseHandler callback);

       @FormUrlEncoded
       @POST("/reportCheck2/bizReportCheck")
       public void bizReportCheck(@FieldMap Map map, ResponseHandler callback);

       @FormUrlEncoded
       @POST("/geinihua/mobileAuth")
       public void geinihuaMobileAuth(@FieldMap Map map, ResponseHandler callback);


       @FormUrlEncoded
       @POST("/reportCheck2/telReportCheck")
       public void telReportCheck(@FieldMap Map map, ResponseHandler callback);

    }

}
