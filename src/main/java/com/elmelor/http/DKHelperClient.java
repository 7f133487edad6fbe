/*
 * Builds one shared Retrofit 1 client for a server that takes HTTP form posts, and exposes it as a
 * typed service. The static INSTANCE is created when the class initializes. Its private
 * constructor sets connect and read timeouts on an OkHttp client, wraps that client in an
 * OkClient, and builds a RestAdapter with logging off, a DKHelperConverter and the base URL from
 * Config. Callers use getInstance().getService() and call one interface method per request: it
 * posts its map as URL-encoded form fields to a path under that base URL and reports the outcome
 * to the ResponseHandler passed last.
 */
package com.elmelor.http;

import com.alibaba.apmplus.agent.android.instrumentation.net.retrofit.RetrofitInstrumentation;
import com.elmelor.core.Config;
import com.elmelor.data.HttpConstants;
import com.squareup.okhttp.OkHttpClient;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * All state is fixed once the constructor finishes. Every caller shares the one service proxy and
 * the OkHttp client behind it, so changing a timeout or the converter here affects every request
 * sent through this class.
 */
public class DKHelperClient {
    private static final String TAG = DKHelperClient.class.getSimpleName();

    // 30秒连接超时 30秒收数据超时
    public static final long CONNECT_TIMEOUT = 30000L;
    /**
     * Both values are milliseconds only because the constructor passes them with
     * TimeUnit.MILLISECONDS. A new value such as 15000L would mean 15 seconds, and switching the
     * unit needs the constructor changed as well. They are read once, when the client is built.
     */
    public static final long READ_TIMEOUT = 30000L;

    /**
     * Created eagerly during class initialization, which the JVM runs once under its own lock, so
     * there is exactly one instance without any synchronization here. Any exception from the
     * constructor, for example from Config.getBaseUrl(), escapes as ExceptionInInitializerError.
     * Later uses of the class then fail with NoClassDefFoundError.
     */
    private static DKHelperClient INSTANCE = new DKHelperClient();

    /**
     * Assigned once, in the constructor, to the proxy made by RestAdapter.create. getService hands
     * this same object to every caller.
     */
    private DKHelperRetrofitService service;

    /**
     * Private, so INSTANCE is the only instance. The settings chosen here hold for the life of the
     * process because nothing rebuilds the adapter.
     */
    private DKHelperClient() {
        // The OkHttp 2 client that performs every request. The OkClient built below wraps it so
        // that Retrofit uses these timeouts rather than its own defaults.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        // The read timeout limits each wait for data, not the whole call. A response that keeps
        // delivering bytes at least every 30 seconds is never cut off, while one that stalls for
        // 30 seconds fails with a network error.
        client.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);

        // With logging at NONE, request and response bodies are not written to the log. The
        // converter is given the charset name UTF-8 and handles response bodies; the form bodies
        // of this interface are built by Retrofit from the field maps and do not pass through it.
        // setEndpoint reads Config.getBaseUrl() once, so a base URL changed later is not picked
        // up, and a null or blank URL is rejected at this point.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setConverter(new DKHelperConverter("UTF-8"))
                .setEndpoint(Config.getBaseUrl());

        // OkClient adapts the OkHttpClient to Retrofit's Client interface. Without it Retrofit
        // would pick an HTTP client with default settings, and the timeouts above would not apply.
        OkClient coreClient = new OkClient(client);
        // builder is a non-null RestAdapter.Builder here, so the instanceof test is true, its
        // negation is false, and the right-hand branch runs. RetrofitInstrumentation.setClient
        // receives both the builder and coreClient, and its return value replaces builder before
        // build() is called. The left branch, a plain setClient, is not taken.
        builder = !(builder instanceof RestAdapter.Builder) ? builder.setClient(coreClient) : RetrofitInstrumentation.setClient(builder, coreClient);
        // build() fixes the endpoint, client, converter and log level. The proxy created next
        // sends every call through this adapter.
        RestAdapter adapter = builder.build();
        // Retrofit 1 returns a dynamic proxy and reads each method's annotations the first time
        // that method is called. A malformed path or a missing annotation therefore surfaces at
        // that call, not here.
        service = adapter.create(DKHelperRetrofitService.class);
    }

    /**
     * Returns the same proxy on each call. It cannot be null once INSTANCE exists, because the
     * constructor either assigns it or throws.
     */
    public DKHelperRetrofitService getService() {
        return service;
    }

    /**
     * The first use of the class triggers its initialization, which builds the client. There is no
     * way to reset or replace the instance.
     */
    public static DKHelperClient getInstance() {
        return INSTANCE;
    }

    /**
     * Each method describes one POST. Retrofit appends the annotation path to the base URL and
     * form-encodes the map; because the method returns void and ends with a callback, it runs the
     * request asynchronously and reports to that callback. Paths must be compile-time constants,
     * which HttpConstants.houseCalCollection satisfies for the last method. Being protected, the
     * type can be named only inside com.elmelor.http or in subclasses, and the private constructor
     * allows no subclass outside this file.
     */
    protected static interface DKHelperRetrofitService {
        @POST("/loan/authCreditReport")
        @FormUrlEncoded
        public void getAuthCreditReport(@FieldMap Map params,
                                        ResponseHandler callback);

        /**
         * 获取支持借款城市列表
         */
        @POST("/loan/supportCity")
        @FormUrlEncoded
        public void getSupportCity(@FieldMap Map params,
                                   ResponseHandler callback);

        @POST("/loan/paipai")
        @FormUrlEncoded
        public void getPaiPai(@FieldMap Map params,
                              ResponseHandler callback);

        @POST("/loan/getHaodaiZones")
        @FormUrlEncoded
        public void getHaodaiCities(@FieldMap Map params,
                                    ResponseHandler callback);

        /**
         * Posts to the same path as loanApplyMain and getLoanApply. The server cannot tell these
         * three apart, so only the fields the caller puts in the map decide what the request does.
         */
        @POST("/loan/loanApply")
        @FormUrlEncoded
        public void HaodaiSubmitStep1(@FieldMap Map params,
                                      ResponseHandler callback);

        /**
         * Same path as the next method, getLoanInfoSupplement and loanApplyAdd. The step in the
         * method name exists only on the client side, so any step-specific value must travel in
         * the map.
         */
        @POST("/loan/loanInfoSupplement")
        @FormUrlEncoded
        public void HaodaiSubmitStep2(@FieldMap Map params,
                                      ResponseHandler callback);

        /**
         * Identical to the previous method apart from its name, so calling either produces the
         * same request for the same map.
         */
        @POST("/loan/loanInfoSupplement")
        @FormUrlEncoded
        public void HaodaiSubmitStep3(@FieldMap Map params,
                                      ResponseHandler callback);

        /**
         * 刷新验证码接口
         */
        @POST("/user/getRandomCode")
        @FormUrlEncoded
        public void getRandomCode(@FieldMap Map params,
                                  ResponseHandler callback);
        /**
         * 信用卡Tab
         */
        @POST("/creditCard/creditCardTab")
        @FormUrlEncoded
        public void creditCardTab(@FieldMap Map params,
                                  ResponseHandler callback);

        /**
         * 信用卡列表
         */
        @POST("/creditCard/creditCardList")
        @FormUrlEncoded
        public void creditCardList(@FieldMap Map params,
                                   ResponseHandler callback);

        /**
         * 信用卡详情
         */
        @POST("/creditCard/creditCardDetail")
        @FormUrlEncoded
        public void creditCardDetail(@FieldMap Map params,
                                     ResponseHandler callback);

        @POST("/loan/loanH5")
        @FormUrlEncoded
        public void sendH5LoanReslut(@FieldMap Map params,
                                     ResponseHandler callback);

        /**
         * getRaidersList and getLoanStrategyList below both post to getLoanStrategyList. They
         * differ only in which map a caller builds.
         */
        @POST("/loan/getLoanStrategyList")
        @FormUrlEncoded
        public void getRaidersList(@FieldMap Map params,
                                   ResponseHandler callback);

        @POST("/loan/getLoanStrategyList")
        @FormUrlEncoded
        public void getLoanStrategyList(@FieldMap Map params,
                                        ResponseHandler callback);

        @POST("/refuse/detail")
        @FormUrlEncoded
        public void refuseDetail(@FieldMap Map params,
                                 ResponseHandler callback);

        @POST("/refuse/list")
        @FormUrlEncoded
        public void refuseList(@FieldMap Map params,
                               ResponseHandler callback);

        /**
         * 城市列表
         */
        @POST("/location/getCities")
        @FormUrlEncoded
        public void getCities(@FieldMap Map params,
                              ResponseHandler callback);

        /**
         * 批贷中推荐产品列表
         */
        @POST("/product/progressRecommendProducts")
        @FormUrlEncoded
        public void progressRecommendProducts(@FieldMap Map params,
                                              ResponseHandler callback);

        /**
         * refuseProducts sits under the product path. It is a different server call from
         * refuseList and refuseDetail above, which use their own refuse prefix.
         */
        @POST("/product/refuseProducts")
        @FormUrlEncoded
        public void refuseProducts(@FieldMap Map params,
                                   ResponseHandler callback);

        /**
         * 产品搜索列表
         */
        @POST("/product/searchRecommendProducts")
        @FormUrlEncoded
        public void searchRecommendProducts(@FieldMap Map params,
                                            ResponseHandler callback);

        @POST("/product/recommendByAppStart")
        @FormUrlEncoded
        public void recommendByAppStart(@FieldMap Map params,
                                        ResponseHandler callback);

        /**
         * 问卷信息提交
         */
        @POST("/loan/loanInfoSupplement")
        @FormUrlEncoded
        public void getLoanInfoSupplement(@FieldMap Map params,
                                          ResponseHandler callback);

        /**
         * 问卷提交
         */
        @POST("/product/questionnaire")
        @FormUrlEncoded
        public void questionNaire(@FieldMap Map params,
                                  ResponseHandler callback);

        /**
         * 问卷主产品提交
         */
        @POST("/loan/loanApply")
        @FormUrlEncoded
        public void loanApplyMain(@FieldMap Map params,
                                  ResponseHandler callback);

        /**
         * 问卷附加产品提交
         */
        @POST("/loan/loanInfoSupplement")
        @FormUrlEncoded
        public void loanApplyAdd(@FieldMap Map params,
                                 ResponseHandler callback);

        /**
         * 我的借款详情
         */
        @POST("/loan/myLoanApplyInfo")
        @FormUrlEncoded
        public void myLoanApplyDetail(@FieldMap Map params, ResponseHandler callback);

        /**
         * Same path as myLoanApplyDetail above and myLoanListProductDetail below, so the three
         * produce identical requests for an identical map.
         */
        @POST("/loan/myLoanApplyInfo")
        @FormUrlEncoded
        public void getMyLoanApplyInfo(@FieldMap Map params, ResponseHandler callback);

        /**
         * 借款大厅列表item推荐产品详情
         */
        @POST("/loan/myLoanApplyInfo")
        @FormUrlEncoded
        public void myLoanListProductDetail(@FieldMap Map params, ResponseHandler callback);

        /**
         * 借款大厅列表item删除
         */
        @POST("/loan/removeApplyRecord")
        @FormUrlEncoded
        public void myLoanListDelete(@FieldMap Map params, ResponseHandler callback);

        /**
         * A separate path from the myLoanApplyInfo used by the three methods above. Moving a
         * caller between them changes the server endpoint, not just the method name.
         */
        @POST("/loan/myLoanApplyInfo_new")
        @FormUrlEncoded
        public void getMyLoanApplyInfoNew(@FieldMap Map params, ResponseHandler callback);

        /**
         * 我的借款列表
         */
        @POST("/loan/myLoanApplyList")
        @FormUrlEncoded
        public void getMyLoanList(@FieldMap Map params, ResponseHandler callback);

        @POST("/loan/applyInfoShow")
        @FormUrlEncoded
        public void getScrollInfo(@FieldMap Map params, ResponseHandler callback);

        /**
         * app更新
         */
        @POST("/init/initAppDetail")
        @FormUrlEncoded
        public void getAppVersionDetail(@FieldMap Map params, ResponseHandler callback);

        /**
         * The third method on the loanApply path, after the step-one method near the top and
         * loanApplyMain. As with those, the map alone decides the request.
         */
        @POST("/loan/loanApply")
        @FormUrlEncoded
        public void getLoanApply(@FieldMap Map params, ResponseHandler callback);

        @POST("/loan/rateLoanInfo")
        @FormUrlEncoded
        public void getLoanRateList(@FieldMap Map params, ResponseHandler callback);

        @POST("/loan/recommendProducts")
        @FormUrlEncoded
        public void getProductRecommendInfo(@FieldMap Map params, ResponseHandler callback);

        @POST("/product/getProductsByPartition")
        @FormUrlEncoded
        public void getProductSortInfo(@FieldMap Map params, ResponseHandler callback);

        @POST("/loan/getProductTypeInput")
        @FormUrlEncoded
        public void getProductTypeInput(@FieldMap Map params, ResponseHandler callback);

        @POST("/loan/gzapply")
        @FormUrlEncoded
        public void loanYiXinGuangDong(@FieldMap Map params, ResponseHandler callback);

        @POST("/questions/labelList")
        @FormUrlEncoded
        public void getTagQuestionList(@FieldMap Map params, ResponseHandler callback);

        /**
         * 热门话题详情接口
         */
        @POST("/questions/hotQuestionsDetail")
        @FormUrlEncoded
        public void getHotQuestionDetail(@FieldMap Map params, ResponseHandler callback);

        /**
         * 评分接口
         */
        @POST("/questions/evaluation")
        @FormUrlEncoded
        public void evaluation(@FieldMap Map params, ResponseHandler callback);

        @POST("/questions/myEvaluationByTopicId")
        @FormUrlEncoded
        public void MyEvaluationByTopicId(@FieldMap Map params, ResponseHandler callback);

        /**
         * 热门话题列表
         */
        @POST("/questions/hotList")
        @FormUrlEncoded
        public void getHotQuestionList(@FieldMap Map params, ResponseHandler callback);

        /**
         * 我的话题问答列表
         */
        @POST("/questions/list")
        @FormUrlEncoded
        public void getAskMaList(@FieldMap Map params, ResponseHandler callback);

        /**
         * 我的话题问答详情
         */
        @POST("/questions/detail")
        @FormUrlEncoded
        public void getMyAskDetail(@FieldMap Map params,
                                   ResponseHandler callback);

        /**
         * 话题问答删除
         */
        @POST("/questions/delete")
        @FormUrlEncoded
        public void delMyAskDetail(@FieldMap Map params,
                                   ResponseHandler callback);

        /**
         * 话题问答标记已解决
         */
        @POST("/questions/resolve")
        @FormUrlEncoded
        public void resolveMyAsk(@FieldMap Map params,
                                 ResponseHandler callback);

        /**
         * 提问
         */
        @POST("/questions/ask")
        @FormUrlEncoded
        public void putQuestion(@FieldMap Map params,
                                ResponseHandler callback);

        /**
         * ask_add is a separate path from the ask path used by putQuestion above, so the two are
         * distinct server calls.
         */
        @POST("/questions/ask_add")
        @FormUrlEncoded
        public void addQuestion(@FieldMap Map params,
                                ResponseHandler callback);

        /**
         * 推广页详情
         */
        @POST("/init/adshow")
        @FormUrlEncoded
        public void getCampaignDitail(@FieldMap Map params,
                                      ResponseHandler callback);

        /**
         * feedBack接口
         */
        @POST("/user/feedBack")
        @FormUrlEncoded
        public void feedback(@FieldMap Map params,
                             ResponseHandler callback);

        @POST("/user/isMultiLogin")
        @FormUrlEncoded
        public void isMultiLogin(@FieldMap Map params,
                                 ResponseHandler callback);

        /**
         * 退出登录
         */
        @POST("/user/signOut")
        @FormUrlEncoded
        public void getSignOut(@FieldMap Map params, ResponseHandler callback);

        /**
         * 设置新密码
         */
        @POST("/user/setNewPwd")
        @FormUrlEncoded
        public void getSetNewPassWord(@FieldMap Map params, ResponseHandler callback);

        /**
         * 设置密码
         */
        @POST("/user/setPassword")
        @FormUrlEncoded
        public void setPassword(@FieldMap Map params, ResponseHandler callback);

        /**
         * The accumulationfund group uses separate paths for getloginparam, isneedlogin,
         * imagecode, login and layout (getHouseOutLogin). The shown code enforces no order among
         * them; any sequence is left to callers and the server.
         */
        @POST("/accumulationfund/getloginparam")
        @FormUrlEncoded
        public void getHouseLoginRes(@FieldMap Map params, ResponseHandler callback);

        /**
         * 判断是否需要登录
         */
        @POST("/accumulationfund/isneedlogin")
        @FormUrlEncoded
        public void houseHunkISLogin(@FieldMap Map params, ResponseHandler callback);

        /**
         * 获取验证码
         */
        @POST("/accumulationfund/imagecode")
        @FormUrlEncoded
        public void getHouseValidCOde(@FieldMap Map params, ResponseHandler callback);

        /**
         * 登录
         */
        @POST("/accumulationfund/login")
        @FormUrlEncoded
        public void getHouseLogin(@FieldMap Map params, ResponseHandler callback);

        /**
         * 注册获取验证码
         */
        @POST("/credit/getRegisterRegCode")
        @FormUrlEncoded
        public void getRegisterRegCode(@FieldMap Map params, ResponseHandler callback);

        @POST("/credit/saveCreditUserInfo")
        @FormUrlEncoded
        public void getSaveCreditUserInfo(@FieldMap Map params, ResponseHandler callback);

        /**
         * 验证手机号
         */
        @POST("/credit/getPhVerifyCode")
        @FormUrlEncoded
        public void getPhVerifyCode(@FieldMap Map params, ResponseHandler callback);

        @POST("/credit/verifyRegisterInfo")
        @FormUrlEncoded
        public void getVerifyRegisterInfo(@FieldMap Map params, ResponseHandler callback);

        /**
         * Signs in under the credit prefix. This path differs from user/signIn used by
         * getLandIDKHelper and from user/quickLogin, so the three reach separate server handlers.
         */
        @POST("/credit/signIn")
        @FormUrlEncoded
        public void getSignIn(@FieldMap Map params, ResponseHandler callback);

        @POST("/credit/getSignInVerifyCode")
        @FormUrlEncoded
        public void getSignInVerifyCode(@FieldMap Map params, ResponseHandler callback);

        @POST("/accumulationfund/layout")
        @FormUrlEncoded
        public void getHouseOutLogin(@FieldMap Map params, ResponseHandler callback);

        /**
         * 获取借款策略
         */
        @POST("/loan/getLatestLoanStrategy")
        @FormUrlEncoded
        public void getLatestLoanStrategy(@FieldMap Map params, ResponseHandler callback);

        /**
         * 注册
         */
        @POST("/user/signUp")
        @FormUrlEncoded
        public void getSignUp(@FieldMap Map params, ResponseHandler callback);

        /**
         * 注册获取验证码
         */
        @POST("/user/getRandomCode")
        @FormUrlEncoded
        public void getAuthenticationCode(@FieldMap Map params, ResponseHandler callback);

        @POST("/loan/applyNowGetRecommendProducts")
        @FormUrlEncoded
        public void applyNowGetRecommendProducts(@FieldMap Map params, ResponseHandler callback);

        @POST("/init/getBannerList")
        @FormUrlEncoded
        public void getBannerList(@FieldMap Map params, ResponseHandler callback);

        /**
         * 我的消息
         */
        @POST("/msgCenter/latestMsg")
        @FormUrlEncoded
        public void getMessageTypeAll(@FieldMap Map params, ResponseHandler callback);

        /**
         * 我的消息
         */
        @POST("/msgCenter/list")
        @FormUrlEncoded
        public void getMessageType(@FieldMap Map params, ResponseHandler callback);

        /**
         * 广告曝光
         */
        @POST("/init/adTopShow")
        @FormUrlEncoded
        public void adTopShow(@FieldMap Map params, ResponseHandler callback);

        @POST("/loan/hasAptitude")
        @FormUrlEncoded
        public void getHasAptitude(@FieldMap Map params, ResponseHandler callback);

        /**
         * getHasApplied and hasAppliedIDKHelper below both post to hasApplied and build identical
         * requests for the same map.
         */
        @POST("/loan/hasApplied")
        @FormUrlEncoded
        public void getHasApplied(@FieldMap Map params, ResponseHandler callback);

        @POST("/loan/hasApplied")
        @FormUrlEncoded
        public void hasAppliedIDKHelper(@FieldMap Map params, ResponseHandler callback);

        /**
         * 产品详情
         */
        @POST("/product/detailpage")
        @FormUrlEncoded
        public void getProductDetail(@FieldMap Map params, ResponseHandler callback);

        @POST("/product/tblistwithtype")
        @FormUrlEncoded
        public void getTblistwithtype(@FieldMap Map params, ResponseHandler callback);

        /**
         * 产品搜索
         */
        @POST("/product/getSearch")
        @FormUrlEncoded
        public void getSearch(@FieldMap Map params, ResponseHandler callback);

        /**
         * 用户评分及下载人数
         */
        @POST("/product/rateAndListNum")
        @FormUrlEncoded
        public void rateAndListNum(@FieldMap Map params, ResponseHandler callback);

        /**
         * list_hot here and homepage, used by getHotLoan below, are different paths despite the
         * similar names.
         */
        @POST("/product/list_hot")
        @FormUrlEncoded
        public void getHotLoanList(@FieldMap Map params, ResponseHandler callback);

        /**
         * 热门借款
         */
        @POST("/product/homepage")
        @FormUrlEncoded
        public void getHotLoan(@FieldMap Map params, ResponseHandler callback);

        /**
         * 查看浏览历史
         */
        @POST("/product/getProductLookRecords")
        @FormUrlEncoded
        public void getViewHistory(@FieldMap Map params, ResponseHandler callback);

        /**
         * 主页部分产品推荐
         */
        @POST("/product/mainPageRecommendProducts")
        @FormUrlEncoded
        public void mainPageRecommendProducts(@FieldMap Map params, ResponseHandler callback);

        @POST("/product/getNewProductList")
        @FormUrlEncoded
        public void getNewProductList(@FieldMap Map params, ResponseHandler callback);

        /**
         * 推荐产品
         */
        @POST("/product/recommendSuitProducts")
        @FormUrlEncoded
        public void getRecommendSuitProducts(@FieldMap Map params, ResponseHandler callback);

        /**
         * 登陆
         */
        @POST("/user/signIn")
        @FormUrlEncoded
        public void getLandIDKHelper(@FieldMap Map params, ResponseHandler callback);

        /**
         * 快速登陆
         */
        @POST("/user/quickLogin")
        @FormUrlEncoded
        public void quickLogin(@FieldMap Map params, ResponseHandler callback);

        /**
         * pick/page shares the pick prefix with getPickRecord, getPickPast and openRedPacket
         * further down. They are independent requests, and nothing here ties their order.
         */
        @POST("/pick/page")
        @FormUrlEncoded
        public void getActivityTop3(@FieldMap Map params, ResponseHandler callback);

        @POST("/product/getProductList")
        @FormUrlEncoded
        public void getChooseListNew(@FieldMap Map params, ResponseHandler callback);

        /**
         * Posts to user/validRandomCode. This is a different path from user/getRandomCode, which
         * getRandomCode and getAuthenticationCode both use and so send identical requests for
         * equal maps.
         */
        @POST("/user/validRandomCode")
        @FormUrlEncoded
        public void getvalidRandomCode(@FieldMap Map params, ResponseHandler callback);

        @POST("/product/partitionList")
        @FormUrlEncoded
        public void getPartitionList(@FieldMap Map params, ResponseHandler callback);

        @POST("/product/recommandLoanProduct")
        @FormUrlEncoded
        public void getRecommandLoanProduct(@FieldMap Map params, ResponseHandler callback);

        /**
         * 获取还款
         */
        @POST("/repay/list")
        @FormUrlEncoded
        public void getRepaymentList(@FieldMap Map params, ResponseHandler callback);

        /**
         * 获取首页功能
         */
        @POST("/init/getHomePageFunctions")
        @FormUrlEncoded
        public void getHomePageFunctions(@FieldMap Map params, ResponseHandler callback);

        /**
         * 获取首页信用卡信息
         */
        @POST("/init/creditCard")
        @FormUrlEncoded
        public void getHotCardList(@FieldMap Map params, ResponseHandler callback);

        /**
         * Both meta calls take their lookup keys from the map only. Nothing in their paths varies,
         * unlike the two save methods with a path placeholder further down.
         */
        @POST("/meta/code/getCodes")
        @FormUrlEncoded
        public void getCodesList(@FieldMap Map params, ResponseHandler callback);

        @POST("/meta/code/getDocumentBykey")
        @FormUrlEncoded
        public void getDocuments(@FieldMap Map params, ResponseHandler callback);

        /**
         * 提交基本资料
         */
        @POST("/reportCheck2/submitBasicParams")
        @FormUrlEncoded
        public void submitBasicParams(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/getReportByProcessToken")
        @FormUrlEncoded
        public void geinihuaGetReportByProcessToken(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/mainPage")
        @FormUrlEncoded
        public void geinihuaMainPage(@FieldMap Map params, ResponseHandler callback);

        /**
         * getPayOrder, getPayResult and getNewReport live under reportCheck2, while payReq and
         * getReport further down use creditCheck. Similar names therefore reach different
         * handlers; getNewReport and getReport, for example, are not the same call.
         */
        @POST("/reportCheck2/getPayResult")
        @FormUrlEncoded
        public void getPayResult(@FieldMap Map params, ResponseHandler callback);

        /**
         * 获取订单号
         */
        @POST("/reportCheck2/getPayOrder")
        @FormUrlEncoded
        public void getPayOrder(@FieldMap Map params, ResponseHandler callback);

        @POST("/reportCheck2/getReport")
        @FormUrlEncoded
        public void getNewReport(@FieldMap Map params, ResponseHandler callback);

        /**
         * The notice group covers noticeList, noticeDetail and updateStatus here, plus clean,
         * reset and set calls further down. All are independent POSTs that carry their identifiers
         * in the map.
         */
        @POST("/notice/noticeList")
        @FormUrlEncoded
        public void getRepaymentNoticeList(@FieldMap Map params, ResponseHandler callback);

        /**
         * 获取推送消息详情
         */
        @POST("/notice/noticeDetail")
        @FormUrlEncoded
        public void getRepaymentNoticeDetails(@FieldMap Map params, ResponseHandler callback);

        @POST("/notice/updateStatus")
        @FormUrlEncoded
        public void updateStatus(@FieldMap Map params, ResponseHandler callback);

        @POST("/loan/applyNow")
        @FormUrlEncoded
        public void immediatelyApply(@FieldMap Map params, ResponseHandler callback);

        /**
         * Same path as getMessageTypeAll, so the two methods send identical requests for the same
         * map.
         */
        @POST("/msgCenter/latestMsg")
        @FormUrlEncoded
        public void messageType(@FieldMap Map params, ResponseHandler callback);

        /**
         * 获取省名列表
         */
        @POST("/location/getAllProvience")
        @FormUrlEncoded
        void iLoanGetProviences(@FieldMap Map params, ResponseHandler callback);

        /**
         * 获取所在城市列表
         */
        @POST("/xiaoying/cityInfo")
        @FormUrlEncoded
        void cityInfo(@FieldMap Map params, ResponseHandler callback);

        /**
         * Fetches cities by a parent id. This is a different location path from getAllCityById,
         * which gnhGetAreaList uses near the end.
         */
        @POST("/location/getCityBySuperId")
        @FormUrlEncoded
        void iLoanGetCitys(@FieldMap Map params, ResponseHandler callback);

        @POST("/creditCheck/example")
        @FormUrlEncoded
        void example(@FieldMap Map params, ResponseHandler callback);

        @POST("/creditCheck/getMainPage")
        @FormUrlEncoded
        void getMainPage(@FieldMap Map params, ResponseHandler callback);

        @POST("/creditCheck/authCard")
        @FormUrlEncoded
        void authCard(@FieldMap Map params, ResponseHandler callback);

        @POST("/creditCheck/authBlackList")
        @FormUrlEncoded
        void authBlackList(@FieldMap Map params, ResponseHandler callback);

        @POST("/init/getHomePageFourFunction")
        @FormUrlEncoded
        void getFunctionList(@FieldMap Map params, ResponseHandler callback);

        @POST("/creditCheck/authContracts")
        @FormUrlEncoded
        void authContacts(@FieldMap Map params, ResponseHandler callback);

        @POST("/creditCheck/getReport")
        @FormUrlEncoded
        void getReport(@FieldMap Map params, ResponseHandler callback);

        @POST("/creditCheck/payReq")
        @FormUrlEncoded
        void payReq(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/preSubmit")
        @FormUrlEncoded
        void geinihuaPreSubmit(@FieldMap Map params, ResponseHandler callback);

        @POST("/wolaidai/mainPage")
        @FormUrlEncoded
        void iLoanMainPage(@FieldMap Map params, ResponseHandler callback);

        @POST("/wolaidai/autoLogin")
        @FormUrlEncoded
        void iLoanAutoLogin(@FieldMap Map params, ResponseHandler callback);

        /**
         * autoLogin and wldStatusCheck below share the apply/init path and send the same request.
         * iLoanAutoLogin just above uses a different autoLogin path.
         */
        @POST("/wolaidai/apply/init")
        @FormUrlEncoded
        void autoLogin(@FieldMap Map params, ResponseHandler callback);

        @POST("/wolaidai/apply/init")
        @FormUrlEncoded
        void wldStatusCheck(@FieldMap Map params, ResponseHandler callback);

        @POST("/wolaidai/loanApplication")
        @FormUrlEncoded
        void iLoanApplication(@FieldMap Map params, ResponseHandler callback);

        /**
         * {url} is replaced by the url argument, URL-encoded as a single path segment. "base"
         * gives .../save/base, while a value containing a slash such as "a/b" becomes a%2Fb rather
         * than two segments. A null argument makes Retrofit throw before any request is sent.
         */
        @POST("/wolaidai/save/{url}")
        @FormUrlEncoded
        void iLoanSavePerMsg(@Path("url") String url, @FieldMap Map params, ResponseHandler callback);

        /**
         * Same template as iLoanSavePerMsg, with the placeholder named type. For equal arguments
         * the two methods send the same request.
         */
        @POST("/wolaidai/save/{type}")
        @FormUrlEncoded
        void iLoanSave(@Path("type") String type, @FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/contactsUpload")
        @FormUrlEncoded
        void gnhContactsUpload(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/submit")
        @FormUrlEncoded
        void geinihuaSubmit(@FieldMap Map params, ResponseHandler callback);

        @POST("/pick/record")
        @FormUrlEncoded
        void getPickRecord(@FieldMap Map params, ResponseHandler callback);

        @POST("/pick/past")
        @FormUrlEncoded
        void getPickPast(@FieldMap Map params, ResponseHandler callback);

        @POST("/pick/open")
        @FormUrlEncoded
        void openRedPacket(@FieldMap Map params, ResponseHandler callback);

        @POST("/user/mygift")
        @FormUrlEncoded
        void getMyRedPacket(@FieldMap Map params, ResponseHandler callback);

        @POST("/user/queryRedBagStatus")
        @FormUrlEncoded
        void getMyRedPacketStatus(@FieldMap Map params, ResponseHandler callback);

        @POST("/user/redbagUserinfo")
        @FormUrlEncoded
        void getMyRedPacketUsingInstruction(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/access")
        @FormUrlEncoded
        void smallCardAccess(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/mainPage")
        @FormUrlEncoded
        void smallCardMainPage(@FieldMap Map params, ResponseHandler callback);

        /**
         * In this group apply/init, apply/base (three methods below), apply/loan, apply/confirm,
         * apply/queryPlan and apply/query are separate paths. The shown code enforces no order
         * between them.
         */
        @POST("/xiaoying/apply/init")
        @FormUrlEncoded
        void smallCardDetail(@FieldMap Map params, ResponseHandler callback);

        /**
         * smallCardApply, startXYApply and applyBase all post to apply/base and build identical
         * requests for the same map.
         */
        @POST("/xiaoying/apply/base")
        @FormUrlEncoded
        void smallCardApply(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/apply/base")
        @FormUrlEncoded
        void startXYApply(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/apply/base")
        @FormUrlEncoded
        void applyBase(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/apply/loan")
        @FormUrlEncoded
        void applyLoan(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/apply/confirm")
        @FormUrlEncoded
        void confirm(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/apply/queryPlan")
        @FormUrlEncoded
        void queryPlan(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/apply/query")
        @FormUrlEncoded
        void applyQuery(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/phoneAuth")
        @FormUrlEncoded
        void phoneAuth(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/phoneInfo")
        @FormUrlEncoded
        void phoneInfo(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/getapplinginfo")
        @FormUrlEncoded
        void getApplingInfo(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/phoneInfoSub")
        @FormUrlEncoded
        void getPhoneInfoSub(@FieldMap Map params, ResponseHandler callback);

        /**
         * cardCheck here and debitCardCheck next are separate paths. cardBind, used by
         * checkXYBankCardSmsCode, is a third one.
         */
        @POST("/xiaoying/cardCheck")
        @FormUrlEncoded
        void bindXYCreditCard(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/debitCardCheck")
        @FormUrlEncoded
        void bindXYDebitCard(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/cardList")
        @FormUrlEncoded
        void getXYCreditCardList(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/bankList")
        @FormUrlEncoded
        void getXYBankList(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/flushCode")
        @FormUrlEncoded
        void flushCode(@FieldMap Map params, ResponseHandler callback);

        @POST("/xiaoying/cardBind")
        @FormUrlEncoded
        void checkXYBankCardSmsCode(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/save")
        @FormUrlEncoded
        void gnhSaveBasicInfo(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/savescore")
        @FormUrlEncoded
        void geinihuaSaveScore(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/apply")
        @FormUrlEncoded
        void geinihuaApply(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/ocr")
        @FormUrlEncoded
        void geinihuaOocr(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/access")
        @FormUrlEncoded
        void geinihuaAccess(@FieldMap Map params, ResponseHandler callback);

        /**
         * cardCheck and cardBind under this prefix mirror the card-binding pair of the earlier
         * group but use a different path prefix, so the two flows share no server calls.
         */
        @POST("/geinihua/cardCheck")
        @FormUrlEncoded
        void gnhBindDebitCard(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/cardBind")
        @FormUrlEncoded
        void gnhCheckBankCardSmsCode(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/bankList")
        @FormUrlEncoded
        void gnhGetBankList(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/nameAuth")
        @FormUrlEncoded
        void geinihuaRealnameAuth(@FieldMap Map params, ResponseHandler callback);

        @POST("/geinihua/receivedata")
        @FormUrlEncoded
        void geinihuaReceivedata(@FieldMap Map params, ResponseHandler callback);

        @POST("/location/getAllCityById")
        @FormUrlEncoded
        void gnhGetAreaList(@FieldMap Map params, ResponseHandler callback);

        /**
         * getReportCheckStatus posts to mainPage and reportMainPage posts to index. Tracing a
         * request needs the annotation path, because the method name does not give it.
         */
        @POST("/reportCheck2/mainPage")
        @FormUrlEncoded
        void getReportCheckStatus(@FieldMap Map params, ResponseHandler callback);

        @POST("/reportCheck2/index")
        @FormUrlEncoded
        void reportMainPage(@FieldMap Map params, ResponseHandler callback);

        @POST("/reportCheck2/bankList")
        @FormUrlEncoded
        void bankList(@FieldMap Map params, ResponseHandler callback);

        @POST("/reportCheck2/fetchStatus")
        @FormUrlEncoded
        void fetchStatus(@FieldMap Map params, ResponseHandler callback);

        @POST("/reportCheck2/resetStatus")
        @FormUrlEncoded
        void resetStatus(@FieldMap Map params, ResponseHandler callback);

        @POST("/reportCheck2/basicParams")
        @FormUrlEncoded
        void basicParams(@FieldMap Map params, ResponseHandler callback);

        @POST("/reportCheck2/refreshDynamicParams")
        @FormUrlEncoded
        void refreshDynamicParams(@FieldMap Map params, ResponseHandler callback);

        @POST("/reportCheck2/realNameReport")
        @FormUrlEncoded
        void realNameReport(@FieldMap Map params, ResponseHandler callback);

        /**
         * searchCredits posts to cardReport. Search by the annotation value rather than the method
         * name when matching it to server-side handling.
         */
        @POST("/reportCheck2/cardReport")
        @FormUrlEncoded
        void searchCredits(@FieldMap Map params, ResponseHandler callback);

        @POST("/reportCheck2/getBizReport")
        @FormUrlEncoded
        void getBizReport(@FieldMap Map params, ResponseHandler callback);

        @POST("/reportCheck2/getTelReport")
        @FormUrlEncoded
        void getTelReport(@FieldMap Map params, ResponseHandler callback);

        @POST("/credit/getPdfCode")
        @FormUrlEncoded
        void getPdfCode(@FieldMap Map params, ResponseHandler callback);

        @POST("/credit/getPdfDoc")
        @FormUrlEncoded
        void getPdfDoc(@FieldMap Map params, ResponseHandler callback);

        /**
         * cleanNotice, cleanRepayStatus, resetNotices and setNotices are four separate paths
         * behind the delete, mark, modify and add methods. Which fields each one needs is decided
         * by the server, not checked here.
         */
        @POST("/notice/cleanNotice")
        @FormUrlEncoded
        void deleteRepaymentNotice(@FieldMap Map params, ResponseHandler callback);

        @POST("/notice/cleanRepayStatus")
        @FormUrlEncoded
        void markRepaymentNotice(@FieldMap Map params, ResponseHandler callback);

        @POST("/notice/resetNotices")
        @FormUrlEncoded
        void modifyRepaymentNotice(@FieldMap Map params, ResponseHandler callback);

        @POST("/notice/setNotices")
        @FormUrlEncoded
        void addRepaymentNotice(@FieldMap Map params, ResponseHandler callback);

        @POST("/notice/selectProducts")
        @FormUrlEncoded
        void selectProducts(@FieldMap Map params, ResponseHandler callback);

        @POST("/notice/replayList")
        @FormUrlEncoded
        void replayList(@FieldMap Map params, ResponseHandler callback);

        @POST("/notice/replayDetail")
        @FormUrlEncoded
        void replayDetail(@FieldMap Map params, ResponseHandler callback);

        @POST("/notice/saveReplay")
        @FormUrlEncoded
        void saveReplay(@FieldMap Map params, ResponseHandler callback);

        /**
         * saveUserAuth and save are separate profile paths, so dkRealNameAuth and
         * saveUserInformation cannot be swapped even if their maps look alike.
         */
        @POST("/account/profile/saveUserAuth")
        @FormUrlEncoded
        void dkRealNameAuth(@FieldMap Map params, ResponseHandler callback);

        @POST("/account/profile/save")
        @FormUrlEncoded
        void saveUserInformation(@FieldMap Map params, ResponseHandler callback);

        @POST("/account/profile/showMyInfo")
        @FormUrlEncoded
        void showMyInfo(@FieldMap Map params, ResponseHandler callback);

        /**
         * 收藏通用贷款计算结果
         */
        @POST(HttpConstants.houseCalCollection)
        @FormUrlEncoded
        void saveCommonCollect(@FieldMap Map params, ResponseHandler callback);
    }

}
