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
 * Singleton like DKHelperAuthClient, with the same converter, endpoint and hostname check but
 * shorter timeouts. It is built once at class load.
 */
public class DKHelperCreditClient {
    private static DKHelperCreditClient instance = new DKHelperCreditClient();
    private  DKHelperRetrofitService service;
    private final static String TAG = DKHelperCreditClient.class.getSimpleName();
    /**
     * 1 * 60 * 1000 = 60000 ms, i.e. one minute for both connect and read.
     */
    public static final long READ_TIMEOUT = 1 * 60 * 1000;
    public static final long CONNECT_TIMEOUT = 1 * 60 * 1000;
    private DKHelperCreditClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        client.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        // Delegates to the platform default HostnameVerifier.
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
        // The instanceof test is always true here, so the client is set through
        // RetrofitInstrumentation.
        service = (!(builder instanceof RestAdapter.Builder) ? builder.setClient(coreClient) : RetrofitInstrumentation.setClient(builder, coreClient)).build().create(DKHelperRetrofitService.class);
    }

    public DKHelperRetrofitService getService() {
        return service;
    }

    public static DKHelperCreditClient getInstance() {
        return instance;
    }

    /**
     * All calls are form-encoded POSTs whose outcome is posted on the event bus by
     * ResponseHandler.
     */
    protected interface DKHelperRetrofitService {
          /**
           * The /xiaoying paths get no special handling in ParseJsonProvider.
           */
          @FormUrlEncoded
          @POST("/xiaoying/nameAuth")
          public void realNameAuth(@FieldMap Map map, ResponseHandler callback);

          @FormUrlEncoded
          @POST("/xiaoying/collect")
          public void collectInfo(@FieldMap Map map, ResponseHandler callback);

          @FormUrlEncoded
          @POST("/xiaoying/supplement")
          public void supplement(@FieldMap Map map, ResponseHandler callback);


           /**
           * 人行征信接口
           * @param map
           * @param callback
           */

          @FormUrlEncoded
          @POST("/credit/signIn")
          public void getSignIn(@FieldMap Map map, ResponseHandler callback);

          /**
           * Not on ParseJsonProvider's list of paths that refresh Constants.G, unlike
           * /credit/signIn.
           */
          @FormUrlEncoded
          @POST("/credit/getSignInVerifyCode")
          public void getSignInVerifyCode(@FieldMap Map map, ResponseHandler callback);

          /**
           * 校验短信验证码
           * @param map
           * @param callback
           */
          @FormUrlEncoded
          @POST("/credit/verifySmsCode")
          public void getVerifySmsCode(@FieldMap Map map, ResponseHandler callback);

          /**
           * A successful parse of this path refreshes Constants.G in ParseJsonProvider. Renaming
           * the path changes that.
           */
          @FormUrlEncoded
          @POST("/credit/sendEmail")
          public void getSendEmail(@FieldMap Map map, ResponseHandler callback);

          /**
           * ParseJsonProvider matches this path by substring, so "/credit/getCreditRptList" also
           * covers getCreditRptListHistory.
           */
          @FormUrlEncoded
          @POST("/credit/getCreditRptList")
          public void getCreditRptList(@FieldMap Map map, ResponseHandler callback);

           /**
            * 查询征信报告列表
            * @param map
            * @param callback
            */
          @FormUrlEncoded
          @POST("/credit/getCreditRptListHistory")
          public void getCreditRptListHistory(@FieldMap Map map, ResponseHandler callback);


          /**
           * 查询征信详细
           * @param map
           * @param callback
           */
          
          @FormUrlEncoded
          @POST("/credit/getCreditRptInfo")
          public void getCreditRptInfo(@FieldMap Map map, ResponseHandler callback);

          /**
           * 用户注册，获取验证码
           * @param map
           * @param callback
           */
          @FormUrlEncoded
          @POST("/credit/getRegisterRegCode")
          public void getRegisterRegCode(@FieldMap Map map, ResponseHandler callback);

       /**
        * 保存用户信息
        * @param map
        * @param callback
        */
          @FormUrlEncoded
          @POST("/credit/saveCreditUserInfo")
          public void getSaveCreditUserInfo(@FieldMap Map map, ResponseHandler callback);


              /**
               * 验证注册信息
               * @param map
               * @param callback
               */
          
          @FormUrlEncoded
          @POST("/credit/verifyRegisterInfo")
          public void getVerifyRegisterInfo(@FieldMap Map map, ResponseHandler callback);

           /**
            * 获取问题
            * @param map
            * @param callback
            */

          @FormUrlEncoded
          @POST("/credit/getQuestions")
          public void getQuestions(@FieldMap Map map, ResponseHandler callback);

          /**
           * Responses to this path refresh Constants.G.
           */
          @FormUrlEncoded
          @POST("/credit/submitAnswers")
          public void getSubmitAnswers(@FieldMap Map map, ResponseHandler callback);

          /**
           * This path and the ones below do not refresh Constants.G.
           */
          @FormUrlEncoded
          @POST("/credit/getPhVerifyCode")
          public void getPhVerifyCode(@FieldMap Map map, ResponseHandler callback);


          @FormUrlEncoded
          @POST("/credit/getPdfCode")
          public void getPdfCode(@FieldMap Map map, ResponseHandler callback);


          @FormUrlEncoded
          @POST("/credit/getPdfDoc")
          public void getPdfDoc(@FieldMap Map map, ResponseHandler callback);

             /**
             * 解除账号绑定
             * @param map
             * @param callback
             */
          
          @FormUrlEncoded
          @POST("/credit/unbindAccount")
          public void getUnbindAccount(@FieldMap Map map, ResponseHandler callback);



    }

}
